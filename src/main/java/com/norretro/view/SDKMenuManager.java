/*
 * A process-wide singleton lays a transparent AbsoluteLayout over the activity's decor view and
 * manages four floating views inside it: a menu, a delete target, an icon and a clean-animation
 * view. popupMenu creates them in a fixed order, because later views are sized from earlier ones,
 * and dismissMenu detaches and drops them. The public update, show and hide methods toggle
 * visibility and recompute absolute positions from the shared LayoutParams. The constructor also
 * starts the Facebook SDK from the account config, and onResume and onPause report app activation
 * to it.
 */
package com.norretro.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.sdk.account.AccountManager;
import com.sdk.ui.dialog.DialogFactory;
import com.core.module.clean.task.CleanNotifier;
import com.c.social.facebook.support.FeatureFlags;
import com.sdk.util.DensityUtil;
import com.sdk.util.ResourceHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.json.JSONObject;

public class SDKMenuManager {
	public static final String MENU_TAG = "VsgmMenu";
	/**
	 * Set on the first getInstance call and cleared by destory; later calls ignore their activity
	 * argument.
	 */
	private static SDKMenuManager instance;
	private Activity mActivity;
	private AbsoluteLayout mContainer;
	private FloatMenu mFloatMenu;
	private FloatCleanView mFloatCleanView;
	FloatIcon mFloatIcon;
	DeleteView mDeleteView;

	private AbsoluteLayout.LayoutParams mCleanViewParams;
	private AbsoluteLayout.LayoutParams mMenuParams;
	private AbsoluteLayout.LayoutParams mIconParams;
	private AbsoluteLayout.LayoutParams mDeleteParams;
	private int mMenuWidth, mMenuHeight;

	private int mScreenWidth, mScreenHeight;

	public static SDKMenuManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new SDKMenuManager(activity);
		}
		return instance;
	}

	private SDKMenuManager(Activity activity) {
		mActivity = activity;
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		mContainer = new AbsoluteLayout(mActivity);
		mContainer.setTag(MENU_TAG);
		// Fully transparent, so only the child views are seen over the game.
		mContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));

		ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        // Tagged with MENU_TAG so other code can find this overlay among the decor view's
        // children.
        decor.addView(mContainer, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

		JSONObject config = AccountManager.getInstance().getConfig(activity);
		// A missing config skips SDK setup, and any exception from a missing "FBid" key or from
		// initialization is swallowed, so onResume and onPause then do nothing.
		if (config != null) {
			try {
				FacebookSdk.setApplicationId(config.getString("FBid"));
				FacebookSdk.sdkInitialize(activity);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Must run after createMenuView and createIconView: its width is mMenuWidth plus the icon
	 * width, and mIconParams must already be set.
	 */
	private void createCleanAnimView() {
		if (mFloatCleanView == null) {
			mFloatCleanView = new FloatCleanView(mActivity);
			// Measured unconstrained so that updateCleanAnimView can centre it on the icon using
			// its natural height.
			mFloatCleanView.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			if (mCleanViewParams == null)
				mCleanViewParams = new AbsoluteLayout.LayoutParams(mMenuWidth
						+ mIconParams.width, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
			mFloatCleanView.setCleanBgAnimSize(mMenuHeight);
			mContainer.addView(mFloatCleanView, mCleanViewParams);
			mFloatCleanView.setVisibility(View.INVISIBLE);
		}
	}

	public void removeCleanAnimView() {
		if (mFloatCleanView != null) {
			removeView(mFloatCleanView);
			mFloatCleanView = null;
		}
	}

	private void createIconView() {
		if (mFloatIcon == null) {
			mFloatIcon = new FloatIcon(mActivity, mMenuHeight);
			// stored position as percentages: x is 0 (left) or 100 (right), y is 0..100
			int[] iconPosition = FeatureFlags.getIconPosition();
			if (iconPosition != null) {
				// Any x other than exactly 0 or 100 falls back to the left edge, and an
				// out-of-range y falls back to the top.
				if (iconPosition[0] != 0 && iconPosition[0] != 100) {
					iconPosition[0] = 0;
				}
				if (iconPosition[1] < 0 || iconPosition[1] > 100) {
					iconPosition[1] = 0;
				}
			} else {
				iconPosition = new int[2];
			}
			// The percentages map onto the screen minus the icon size, so 100 keeps the square
			// icon fully on screen. For example, on a 1080x1920 screen with mMenuHeight 150 and a
			// position of {100, 50}, left = 930*100/100 = 930 and top = 1770*50/100 = 885.
			int left = (mScreenWidth - mMenuHeight) * iconPosition[0] / 100;
			int top = (mScreenHeight - mMenuHeight) * iconPosition[1] / 100;
			// The icon is a square whose side is the menu's measured height, which is why
			// createMenuView must run first.
			mIconParams = new AbsoluteLayout.LayoutParams(mMenuHeight,
					mMenuHeight, left, top);
			mFloatIcon.setParams(mIconParams);
			mContainer.addView(mFloatIcon, mIconParams);
			mFloatIcon.invalidate();
			mFloatIcon.startViewAlphe();
		}
	}

	private void removeView(View view) {
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(view);
		}
	}

	/**
	 * Clamps (x, y) so the view's measured box stays on screen, then lays it out directly. For
	 * example, x = 1000 for a 150-wide view on a 1080 screen becomes 930.
	 */
	public void setViewPosition(View view, int x, int y) {
		int newx = x;
		int newy = y;
		if (newx < 0) {
			newx = 0;
		}
		if (newx > mScreenWidth - view.getMeasuredWidth()) {
			newx = mScreenWidth - view.getMeasuredWidth();
		}
		if (newy < 0) {
			newy = 0;
		}
		if (newy > mScreenHeight - view.getMeasuredHeight()) {
			newy = mScreenHeight - view.getMeasuredHeight();
		}
		view.layout(newx, newy, newx + view.getMeasuredWidth(), newy
				+ view.getMeasuredHeight());
		view.invalidate();
	}

	public void removeIconView() {
		if (mFloatIcon != null) {
			removeView(mFloatIcon);
			mFloatIcon = null;
		}
	}

	private void createMenuView() {
		if (mFloatMenu == null) {
			mFloatMenu = new FloatMenu(mActivity);
			mFloatMenu.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			// These measured sizes later size the icon and the clean view, and right-align the
			// menu.
			mMenuWidth = mFloatMenu.getMeasuredWidth();
			mMenuHeight = mFloatMenu.getMeasuredHeight();
			if (mMenuParams == null)
				mMenuParams = new AbsoluteLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						0, 0);
			mContainer.addView(mFloatMenu, mMenuParams);
			mFloatMenu.setVisibility(View.INVISIBLE);
		}
	}

	public void removeMenuView() {
		if (mFloatMenu != null) {
			removeView(mFloatMenu);
			mFloatMenu = null;
		}
	}

	public void createDeleteView() {
		if (mDeleteView == null) {
			mDeleteView = new DeleteView(mActivity);
			// The target is 70% of a 133x104 dp box, centred horizontally and resting on the
			// bottom edge of the screen.
			int width = (int) (DensityUtil.dip2px(mActivity, 133.0F) * 0.7);
			int height = (int) (DensityUtil.dip2px(mActivity, 104.0F) * 0.7);
			if (mDeleteParams == null)
				mDeleteParams = new AbsoluteLayout.LayoutParams(width, height,
						(mScreenWidth - width) / 2, mScreenHeight - height);
			mContainer.addView(mDeleteView, mDeleteParams);
			mDeleteView.setVisibility(View.INVISIBLE);
		}
	}

	public void updateCleanAnimView(boolean hasInstallApp, boolean hasExtension) {
		// Acts as a toggle: a visible clean view is hidden, otherwise it is placed and animated.
		if (mFloatCleanView.getVisibility() == View.VISIBLE) {
			mFloatCleanView.setVisibility(View.INVISIBLE);
		} else {
			if (mIconParams.x == 0) {
				mCleanViewParams.x = 0;
				// Vertically centred on the icon; for example, icon y 885, icon height 150 and
				// clean height 100 give y = 885 + 25 = 910.
				mCleanViewParams.y = mIconParams.y
						+ (mFloatIcon.getHeight() - mFloatCleanView.getHeight())
						/ 2;
			} else {
				// When the icon is not at the left edge, it lines up with the menu's x, which
				// updateMenuView sets.
				mCleanViewParams.x = mMenuParams.x;
				mCleanViewParams.y = mIconParams.y
						+ (mFloatIcon.getHeight() - mFloatCleanView.getHeight())
						/ 2;
			}
			mFloatCleanView.setVisibility(View.VISIBLE);
			setCleanViewPosition(mFloatCleanView, mCleanViewParams.x,
					mCleanViewParams.y);

			mFloatCleanView.setVisibility(View.VISIBLE);
			mFloatCleanView.showAnim(hasInstallApp, hasExtension);
		}
	}

	public void removeDeleteView() {
		if (mDeleteView != null) {
			removeView(mDeleteView);
			mDeleteView = null;
		}
	}

	public void updateIconView() {
		mFloatIcon.setNoteNumVisible(true);
		mFloatMenu.setNoteNumVisible(false);
		mFloatMenu.setVisibility(View.INVISIBLE);
		mFloatIcon.setMenuShowing(false);
		mFloatIcon.invalidate();
		mContainer.invalidate();
	}

	public void updateDeteleView() {
		mDeleteView.setVisibility(View.VISIBLE);
		// The delete view's status is updated from whether the icon currently overlaps the target.
		mDeleteView.updateDeteleStatus(isReadyToDelete());
	}

	public void hideMenuView() {
		mFloatIcon.setNoteNumVisible(true);
		mFloatMenu.setNoteNumVisible(false);
		mFloatMenu.setVisibility(View.INVISIBLE);
		mFloatIcon.setMenuShowing(false);
		mFloatIcon.startViewAlphe();
	}

	public void showCleanView(boolean hasInstallApp, boolean hasExtension) {
		updateCleanAnimView(hasInstallApp, hasExtension);
	}

	/**
	 * Unlike setViewPosition, x is clamped by the menu's width, not the view's own width, and y
	 * has only an upper bound.
	 */
	private void setCleanViewPosition(View view, int x, int y) {
		int newx = x;
		int newy = y;
		if (newx < 0) {
			newx = 0;
		}
		if (newx > mScreenWidth - mFloatMenu.getMeasuredWidth()) {
			newx = mScreenWidth - mFloatMenu.getMeasuredWidth();
		}
		if (newy > mScreenHeight - view.getMeasuredHeight()) {
			newy = mScreenHeight - view.getMeasuredHeight();
		}
		view.layout(newx, newy, newx + view.getMeasuredWidth(), newy
				+ view.getMeasuredHeight());
		view.invalidate();
	}

	public CleanNotifier getCleanNotifiter() {
		// The clean view is returned as the notifier, so this is null before popupMenu or after
		// dismissMenu.
		return mFloatCleanView;
	}

	public void updateMenuView() {
		// Toggles the menu: it hides it with an animation if visible, otherwise it opens it beside
		// the icon.
		if (mFloatMenu.getVisibility() == View.VISIBLE) {
			mFloatMenu.hideAnim(mFloatIcon.isLeft());
			hideMenuView();
		} else {
			mFloatMenu.updateTopic();
			mFloatMenu.setVisibility(View.VISIBLE);
			mFloatIcon.setNoteNumVisible(false);
			mFloatMenu.setNoteNumVisible(true);
			// An icon at x == 0 opens the menu from the left edge; any other x right-aligns the
			// menu with the screen edge.
			if (mIconParams.x == 0) {
				mMenuParams.x = 0;
				mMenuParams.y = mIconParams.y;
			} else {
				mMenuParams.x = mScreenWidth - mFloatMenu.getMeasuredWidth();
				mMenuParams.y = mIconParams.y;
			}
			mFloatMenu.setVisibility(View.VISIBLE);
			mFloatIcon.setMenuShowing(true);
			setViewPosition(mFloatMenu, mMenuParams.x, mMenuParams.y);
			mFloatMenu.showAnim(mFloatIcon.isLeft());
			mFloatCleanView
					.setLayoutMargin(mIconParams.x, mFloatIcon.getWidth());
		}
	}

	public void hideDeleteView() {
		// The confirmation dialog appears only when the delete view reports a drop. The icon is
		// hidden while the dialog is open, and the three listeners receive this manager to act on
		// the answer.
		if (mDeleteView.isDelete()) {
			mFloatIcon.resetPosition();
			setViewPosition(mFloatIcon, mIconParams.x, mIconParams.y);

			Resources res = mActivity.getResources();

			String okStr = res.getString(ResourceHelper
					.getStringId("vsgm_tony_btn_done"));
			String cancelStr = res.getString(ResourceHelper
					.getStringId("vsgm_tony_btn_cancel"));

			String text = res.getString(ResourceHelper
					.getStringId("okgame_menu_hide_msg"));

			AlertDialog.Builder builder = DialogFactory.createBuilder(mActivity,
					"CosMixGame", text);
			builder.setNegativeButton(cancelStr,
					new ShowFloatIconClickListener(this));
			builder.setPositiveButton(okStr,
					new DismissSdkMenuClickListener(this));
			builder.setOnCancelListener(new ShowFloatIconCancelListener(this));
			builder.show();

			mFloatIcon.setVisibility(View.INVISIBLE);
		}
		mDeleteView.setVisibility(View.INVISIBLE);
	}

	private boolean isReadyToDelete() {
		// True when the icon's box overlaps the target horizontally and its bottom reaches the
		// target's top. For example, an icon at x 465, width 150, y 1780, height 150 against a
		// target at x 447, width 186, y 1847 gives 615 >= 447, 465 <= 633 and 1930 >= 1847.
		return (mIconParams.x + mIconParams.width >= mDeleteParams.x
				&& mIconParams.x <= mDeleteParams.x + mDeleteParams.width && mIconParams.y
				+ mIconParams.height >= mDeleteParams.y);
	}

	public void popupMenu() {
		// Order matters: the menu sets mMenuWidth and mMenuHeight, the icon uses mMenuHeight, and
		// the clean view uses both plus mIconParams.
		createMenuView();
		createDeleteView();
		createIconView();
		createCleanAnimView();
	}

	public void dismissMenu() {
		removeIconView();
		removeMenuView();
		removeDeleteView();
		removeCleanAnimView();
	}

	public void destory() {
		// Only the static reference is cleared; the views stay attached unless dismissMenu was
		// called first.
		instance = null;
	}

	public void showMenuView() {
		mFloatIcon.setNoteNumVisible(false);
		mFloatMenu.setNoteNumVisible(true);
		mFloatMenu.setVisibility(View.VISIBLE);
		mFloatIcon.setMenuShowing(true);
		mFloatIcon.resetViewAlphe();
	}

	public boolean isVisible() {
		// Also false once destory has cleared the singleton, even while this object still holds an
		// icon.
		return instance != null && mFloatIcon != null
				&& mFloatIcon.getVisibility() == View.VISIBLE;
	}

	public void onResume() {
		// Both calls go through only when the constructor's SDK setup succeeded and an application
		// id is set.
		if (FacebookSdk.isInitialized()
				&& FacebookSdk.getApplicationId() != null) {
			AppEventsLogger.activateApp(mActivity,
					FacebookSdk.getApplicationId());
		}
	}

	public void onPause() {
		if (FacebookSdk.isInitialized()
				&& FacebookSdk.getApplicationId() != null) {
			AppEventsLogger.deactivateApp(mActivity,
					FacebookSdk.getApplicationId());
		}
	}

	public void setServiceNoteNum(int count) {
		// Each view is null-checked, so the count can be set before popupMenu or after dismissMenu
		// without effect.
		if (mFloatIcon != null)
			mFloatIcon.setNoteNum(count);
		if (mFloatMenu != null)
			mFloatMenu.setNoteNum(count);
	}
}
