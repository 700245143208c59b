package com.norretro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame that tells its callback of every touch inside it and still passes the touch on to its
 * children.
 */
public class TouchCallbackView extends FrameLayout {

    public interface TouchCallback {
        void onTouch(MotionEvent event);
    }

    private TouchCallback touchCallback;

    public TouchCallbackView(Context context) {
        super(context);
    }

    public TouchCallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchCallback(TouchCallback callback) {
        touchCallback = callback;
    }

    /**
     * The callback sees each event before the children and cannot stop it; the return value is the
     * children's, so the callback never decides whether the touch is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchCallback != null) {
            touchCallback.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
