package com.norretro.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.social.facebook.support.FeatureFlags;
import com.sdk.util.DensityUtil;
import com.sdk.util.ResourceHelper;

/**
 * The floating icon over the game: a tap toggles the menu; a drag moves it, and on release it
 * docks to the nearer side edge and keeps that position, or, dropped on the delete target, asks
 * to hide the menu. Left alone it fades.
 */
public class FloatIcon extends FrameLayout implements View.OnClickListener {

    static final long FADE_DELAY = 3000;

    boolean isMenuShowing;
    boolean isMoveing;

    private final Activity mActivity;
    private final TextView mNoteNum;
    private int mNoteCount;
    private AbsoluteLayout.LayoutParams mParams;
    private final Runnable mAlphaTask = new AlphaAnimTask(this);
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mStartX, mStartY;

    public FloatIcon(Activity activity, int size) {
        super(activity);
        mActivity = activity;
        setId(ResourceHelper.getViewId("vsgm_float_icon"));
        ImageView icon = new ImageView(activity);
        icon.setImageResource(ResourceHelper.getDrawableId("vsgm_tony_float_icon"));
        addView(icon, new LayoutParams(size, size));

        mNoteNum = new TextView(activity);
        mNoteNum.setBackgroundResource(ResourceHelper.getDrawableId("vsgm_tony_float_num_bg"));
        mNoteNum.setTextColor(Color.WHITE);
        mNoteNum.setGravity(Gravity.CENTER);
        mNoteNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        int badge = DensityUtil.dip2px(activity, 16);
        addView(mNoteNum, new LayoutParams(badge, badge, Gravity.TOP | Gravity.RIGHT));
        setNoteNumVisible(false);

        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        setOnClickListener(this);
    }

    public void setParams(AbsoluteLayout.LayoutParams params) {
        mParams = params;
    }

    public void setMenuShowing(boolean showing) {
        isMenuShowing = showing;
    }

    /** True when the icon is docked on the left edge. */
    public boolean isLeft() {
        return mParams.x == 0;
    }

    /** Puts the icon back where the last drag started. */
    public void resetPosition() {
        mParams.x = mStartX;
        mParams.y = mStartY;
    }

    public void setNoteNum(int count) {
        mNoteCount = count;
        mNoteNum.setText(String.valueOf(count));
        setNoteNumVisible(!isMenuShowing);
    }

    public void setNoteNumVisible(boolean visible) {
        mNoteNum.setVisibility(visible && mNoteCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** Fades the icon after a while unless the menu shows or the icon is dragged by then. */
    public void startViewAlphe() {
        removeCallbacks(mAlphaTask);
        postDelayed(mAlphaTask, FADE_DELAY);
    }

    public void resetViewAlphe() {
        removeCallbacks(mAlphaTask);
        clearAnimation();
    }

    final void alphaAnim() {
        AlphaAnimation fade = new AlphaAnimation(1f, 0.5f);
        fade.setDuration(500);
        fade.setFillAfter(true);
        startAnimation(fade);
    }

    @Override
    public void onClick(View v) {
        SDKMenuManager.getInstance(mActivity).updateMenuView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SDKMenuManager manager = SDKMenuManager.getInstance(mActivity);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dx = (int) (event.getRawX() - mDownX);
        int dy = (int) (event.getRawY() - mDownY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mParams.x;
                mStartY = mParams.y;
                isMoveing = false;
                resetViewAlphe();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMoveing && Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    break;
                }
                if (!isMoveing) {
                    isMoveing = true;
                    if (isMenuShowing) {
                        manager.updateMenuView();
                    }
                    manager.createDeleteView();
                }
                mParams.x = Math.max(0, Math.min(dm.widthPixels - mParams.width, mStartX + dx));
                mParams.y = Math.max(0, Math.min(dm.heightPixels - mParams.height, mStartY + dy));
                manager.setViewPosition(this, mParams.x, mParams.y);
                manager.updateDeteleView();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isMoveing) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                } else {
                    isMoveing = false;
                    if (!manager.mDeleteView.isDelete()) {
                        dock(manager, dm);
                    }
                    manager.hideDeleteView();
                }
                startViewAlphe();
                break;
        }
        return true;
    }

    /** Moves the icon to the nearer side edge and stores its position in percent. */
    private void dock(SDKMenuManager manager, DisplayMetrics dm) {
        int freeX = dm.widthPixels - mParams.width;
        int freeY = dm.heightPixels - mParams.height;
        mParams.x = mParams.x < freeX / 2 ? 0 : freeX;
        manager.setViewPosition(this, mParams.x, mParams.y);
        FeatureFlags.setIconPosition(mParams.x == 0 ? 0 : 100, freeY > 0 ? mParams.y * 100 / freeY : 0);
    }
}
