/*
 * Floating panel that plays a cleaning animation sequence and then shows the speed-up result.
 * showAnim fades and scales the panel in, showCleaningAnim spins the icon, showCleanFinishAnim
 * grows the background through an AnimationValue callback, and hideCleaningAnim fades the panel
 * out. Each listener built here receives this view. The two flags set by showAnim, for an
 * installed app and an extension, choose the hide delay, the result icon and texts, and whether a
 * tap on the background opens an app. Taps are accepted only while mAllowClick is true, which
 * showAnim resets to false, and mHasClick blocks repeat taps.
 */
package com.norretro.view;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.social.clean.CleanResult;
import com.core.module.clean.task.CleanNotifier;
import com.core.module.clean.task.CleanUtils;
import com.sdk.util.DensityUtil;
import com.sdk.util.ResourceHelper;

public class FloatCleanView extends FrameLayout implements View.OnClickListener, CleanNotifier {

    /**
     * Hide delay in milliseconds, set by showAnim to 5000 when an app or extension is offered and
     * to 1000 otherwise.
     */
    long mHideDelayDuration = 1000l;

    private View mCleanView;

    ImageView mExtendsView;
    View mCleanBgView;
    /**
     * Starting background width and the width it may grow by, both set in showCleanFinishAnim for
     * the width callback.
     */
    int mCleanBgWidth;
    int mAnimationWidth;

    TextView mSpeedUpTextView;
    TextView mSpeedUpTextViewSec;

    private ImageView mCleanAnimIcon;
    private AnimationSet mAnimation;
    private AnimationValue mAnimationValue;

    private boolean mHasInstallApp = false;
    private boolean mHasExtendion = false;

    CleanResult mResult;

    private Activity mActivity;

    /**
     * showAnim resets this to false, so taps on the background are ignored until other code in the
     * package sets it true.
     */
    boolean mAllowClick = false;

    /**
     * Set on the first accepted tap so that later taps do nothing.
     */
    boolean mHasClick = false;

    Runnable mHideTask = new HideCleanAnimTask(this);

    public FloatCleanView(Activity context) {
        super(context);
        mActivity = context;
        init(context);
        setOnClickListener(this);
    }

    private void init(Activity ctx) {
        // Inflates into this FrameLayout itself, so each findViewById below searches the inflated
        // layout.
        LayoutInflater.from(ctx).inflate(ResourceHelper.getLayoutId("vsgm_tony_float_clear_view"), this);

        mCleanView = findViewById(ResourceHelper.getViewId("clean_complete_view"));
        mCleanBgView = findViewById(ResourceHelper.getViewId("clean_icon_bg"));

        mCleanAnimIcon = (ImageView) findViewById(ResourceHelper.getViewId("clean_icon"));
        mSpeedUpTextView = (TextView) findViewById(ResourceHelper.getViewId("accelerate_text"));
        mSpeedUpTextViewSec = (TextView) findViewById(ResourceHelper.getViewId("accelerate_text_second"));
        mExtendsView = (ImageView) findViewById(ResourceHelper.getViewId("extension_icon"));

        // The whole view and the background both use this listener, but onClick acts only on the
        // background id.
        mCleanBgView.setOnClickListener(this);
    }

    /**
     * A dir of 0 sets only the left margin to margin; any other dir sets the right margin to
     * margin and the left to a 0 dp conversion. Gravity is right in both cases.
     */
    public void setLayoutMargin(int dir, int margin) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        if (dir == 0) {
            layoutParams.leftMargin = margin + DensityUtil.dpToPx(mActivity, 0f);
        } else {
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = DensityUtil.dpToPx(mActivity, 0f);
        }

        layoutParams.gravity = Gravity.RIGHT;

        mCleanView.setLayoutParams(layoutParams);
    }

    /**
     * Width starts at 0, so the background takes no width until it is changed later; height is the
     * given size minus 4 dp. The background's parent params must be RelativeLayout.LayoutParams,
     * or the cast throws.
     */
    public void setCleanBgAnimSize(int clearnSize) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCleanBgView.getLayoutParams();
        params.width = 0;
        params.height = clearnSize - DensityUtil.dpToPx(mActivity, 4f);
        mCleanBgView.setLayoutParams(params);
    }

    public void showAnim(boolean hasInstallApp, boolean hasExtenstion) {
        mHasInstallApp = hasInstallApp;
        mHasExtendion = hasExtenstion;

        // Clicks stay blocked from the start of the show animation.
        mAllowClick = false;
        if (mHasInstallApp || mHasExtendion) {
            mHideDelayDuration = 5000l;
        } else {
            mHideDelayDuration = 1000l;
        }

        // The fade-and-scale set is built once and reused on later calls. It fades from 0 to 1 and
        // scales from 70% to full size around a point 10% across and halfway down, over 300 ms.
        if (mAnimation == null) {
            mAnimation = new AnimationSet(true);
            ScaleAnimation scaleAnim = new ScaleAnimation(
                    0.7f, 1f, 0.7f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation alphaAninm = new AlphaAnimation(0, 1);
            mAnimation.addAnimation(alphaAninm);
            mAnimation.addAnimation(scaleAnim);
            mAnimation.setDuration(300l);

            mAnimation.setAnimationListener(new ShowAnimListener(this));
        }

        // Left padding is half the icon width; before layout getWidth returns 0, which gives no
        // padding.
        mCleanBgView.setPadding(mCleanAnimIcon.getWidth() / 2, 0, 0, 0);
        mCleanView.startAnimation(mAnimation);
    }

    private RotateAnimation mRotateAnimation;

    final void showCleaningAnim() {
        // Built once and reused: six full turns (2160 degrees) about the icon center over 1800 ms,
        // easing in and out.
        if (mRotateAnimation == null) {
            mRotateAnimation = new RotateAnimation(0, 2160, Animation.RELATIVE_TO_SELF,
                    0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            mRotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            mRotateAnimation.setDuration(1800l);

            mRotateAnimation.setAnimationListener(new CleaningAnimListener(this));
        }

        mCleanAnimIcon.startAnimation(mRotateAnimation);

    }

    final void showCleanFinishAnim() {
        // A new AnimationValue is made on each call, unlike the cached show and spin animations.
        // It runs for 500 ms with the width callback and a speed-up listener.
        mAnimationValue = new AnimationValue();
        mAnimationValue.setAnimationListener(new SpeedUpAnimationListener(this));
        mAnimationValue.setDuration(500l);
        mAnimationValue.setAnimationCallback(new CleanBgWidthCallback(this));

        mCleanBgWidth = 0;
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mCleanView.getLayoutParams();
        // Because mCleanBgWidth was just set to 0, the range is the view width minus both margins
        // minus 2 dp. For example, a 300 px view with a left margin of 20, right of 0 and 2 dp as
        // 4 px gives 276 px. The panel's params must be FrameLayout.LayoutParams, which
        // setLayoutMargin sets.
        mAnimationWidth = this.getWidth() - params.leftMargin - params.rightMargin
                - mCleanBgWidth - DensityUtil.dpToPx(mActivity, 2f);

        mCleanBgView.startAnimation(mAnimationValue);
    }

    final void hideCleaningAnim() {
        // Skips the fade when this view is not visible, so no end listener is started for a hidden
        // panel.
        if (this.getVisibility() != View.VISIBLE) {
            return;
        }

        // Fades the panel from opaque to clear over 500 ms before the end listener runs.
        AlphaAnimation alphaAinm = new AlphaAnimation(1f, 0);
        alphaAinm.setDuration(500l);
        alphaAinm.setAnimationListener(new CleanEndAnimationListener(this));

        mCleanView.startAnimation(alphaAinm);
    }


    final void speedAccelerateSuccess(String speedUpText, String deepAccLink, String speedUpValue) {
        // speedUpText must hold one %s, which is replaced by the orange percentage; e.g. "Faster by
        // %s" with "30" becomes "Faster by <orange> 30%</orange>".
        String speedUpDesc = String.format(speedUpText,
                "<font color=\"#ff802c\"> " + speedUpValue + "%</font>");
        mSpeedUpTextView.setText(Html.fromHtml(speedUpDesc));

        mExtendsView.setVisibility(View.VISIBLE);

        // With neither an app nor an extension, shows the finish icon with 5 dp side padding and a
        // fixed second line. Otherwise it shows the extension icon with 10 dp right padding, and
        // the deep link HTML followed by the more-fluent string.
        if (!mHasInstallApp && !mHasExtendion) {
            mExtendsView.setImageResource(ResourceHelper.getDrawableId("vsgm_tony_float_clean_speed_up_finish_icon"));
            mExtendsView.setPadding(DensityUtil.dpToPx(mActivity, 5f), 0,
                    DensityUtil.dpToPx(mActivity, 5f), 0);
            mSpeedUpTextViewSec.setVisibility(View.VISIBLE);
            mSpeedUpTextViewSec.setText(ResourceHelper.getStringId("okgame_clean_deep_has_speed_up"));
        } else {
            mExtendsView.setImageResource(ResourceHelper.getDrawableId("vsgm_tony_float_clean_extends_icon"));
            mExtendsView.setPadding(DensityUtil.dpToPx(mActivity, 5f), 0,
                    DensityUtil.dpToPx(mActivity, 10f), 0);
            mSpeedUpTextViewSec.setVisibility(View.VISIBLE);
            mSpeedUpTextViewSec.setText(Html.fromHtml(deepAccLink + getContext().getString(ResourceHelper.getStringId("okgame_clean_deep_more_fluent"))));

        }
    }

    /**
     * Uses the same icon choice as speedAccelerateSuccess but leaves the first text line
     * unchanged. With neither flag the second line is hidden; otherwise it shows content followed
     * by the surprise string, rendered as HTML.
     */
    final void noSpeedCanAccelerate(String content) {
        mExtendsView.setVisibility(View.VISIBLE);

        if (!mHasInstallApp && !mHasExtendion) {
            mExtendsView.setImageResource(ResourceHelper.getDrawableId("vsgm_tony_float_clean_speed_up_finish_icon"));
            mExtendsView.setPadding(DensityUtil.dpToPx(mActivity, 5f), 0,
                    DensityUtil.dpToPx(mActivity, 5f), 0);
            mSpeedUpTextViewSec.setVisibility(View.GONE);
        } else {
            mExtendsView.setImageResource(ResourceHelper.getDrawableId("vsgm_tony_float_clean_extends_icon"));
            mExtendsView.setPadding(DensityUtil.dpToPx(mActivity, 5f), 0,
                    DensityUtil.dpToPx(mActivity, 10f), 0);
            mSpeedUpTextViewSec.setVisibility(View.VISIBLE);
            mSpeedUpTextViewSec.setText(Html.fromHtml(content + getContext().getString(ResourceHelper.getStringId("okgame_clean_deep_more_supprise"))));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps count only on the background and only when an app or extension is offered; taps on
        // other views are ignored.
        if (v.getId() == ResourceHelper.getViewId("clean_icon_bg")
                && (mHasInstallApp || mHasExtendion)) {
            if (mAllowClick && !mHasClick) {
                // The flag is set before acting, so a second tap during the fade-out is ignored.
                mHasClick = true;
                clicked();
                hideCleaningAnim();

                // The menu manager is asked to refresh its view after the panel starts hiding.
                SDKMenuManager.getInstance(mActivity).updateMenuView();
            }
        }
    }

    /**
     * Opens the top package if it is non-empty and installed. Otherwise it opens the store page of
     * the backup package, and does nothing when that is empty too.
     */
    private void clicked() {
        String top = CleanUtils.getTopPackage();
        if ((!TextUtils.isEmpty(top)) && com.core.app.InstalledAppsUtil.isInstalled(
                getContext(), top)) {
            com.core.app.InstalledAppsUtil.openApp(getContext(), top);
        } else {
            String pkg = CleanUtils.getBackupPackage();
            if (!TextUtils.isEmpty(pkg)) {
                com.core.app.InstalledAppsUtil.openAppStore(getContext(), pkg);
            }
        }
    }

    /**
     * Stores the result in mResult, replacing any earlier one, and logs its value at error level
     * under the tag "clean".
     */
    @Override
    public void finishClean(CleanResult result) {
        Log.e("clean", result.getValue() + "");
        mResult = result;
    }
}
