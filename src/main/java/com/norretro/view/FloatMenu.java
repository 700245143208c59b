/*
 * Builds a floating menu panel for a host Activity from an inflated layout and a set of clickable
 * items whose visibility comes from FeatureFlags. The constructor stores each item's flag once and
 * wires every item to onClick; later show and hide passes only touch items whose stored flag is
 * VISIBLE. A click first hides the menu through SDKMenuManager and then, when an account exists,
 * opens SDKActivity with a winType extra, shows a dialog, starts a clean task or shows the topic.
 * showAnim and hideAnim run horizontal scale animations whose listener classes receive this menu,
 * and a badge over the service item shows a count.
 */
package com.norretro.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.account.AccountManager;
import com.core.account.ActionTracker;
import com.sdk.social.Account;
import com.core.app.InstalledAppsUtil;
import com.sdk.ui.dialog.DialogFactory;
import com.core.module.clean.config.CleanConfig;
import com.core.module.clean.task.CleanNotifier;
import com.core.module.clean.task.CleanTask;
import com.core.module.clean.task.CleanUtils;
import com.c.social.facebook.ActivityHolder;
import com.c.social.facebook.support.FeatureFlags;
import com.c.social.facebook.support.WinType;
import com.sdk.util.DensityUtil;
import com.sdk.util.ResourceHelper;
import com.vsgm.sdk.SDKActivity;

public class FloatMenu extends FrameLayout implements View.OnClickListener {

	private View mainView;

	private TextView mNoteNum;
	/**
	 * Kept even when no badge view exists; the badge is shown only while this is above zero.
	 */
	private int mNoteCount = 0;

	/**
	 * Each holds the visibility value read from FeatureFlags in init and acts as a gate in
	 * setItemVisible, so an item hidden by its flag is never revealed by a show pass.
	 */
	private int isAccountAvaiable;
	private int isHomePageAvaiable;
	private int isGiftAvaiable;
	private int isServiceAvaiable;
	private int isFBAvaiable;
	private int isCleanAvaiable;
	private int isTopicAvaiable;

	Activity mActivity;

	public FloatMenu(Activity activity) {
		super(activity);
		this.mActivity = activity;
		init(activity);
	}

	/**
	 * The layout must be inflated before any findViewById call. initNoteNum runs last because it
	 * reads isServiceAvaiable, which is set just above it.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("vsgm_tony_float_menu"), this);
		mainView = findViewById(ResourceHelper.getViewId("menu_main_view"));

		View tvAccount = findViewById(ResourceHelper.getViewId("tvAccount"));
		tvAccount.setOnClickListener(this);
		isAccountAvaiable = FeatureFlags.getMenuVisibility("menu_account");
		tvAccount.setVisibility(isAccountAvaiable);

		View tvGift = findViewById(ResourceHelper.getViewId("tvGift"));
		tvGift.setOnClickListener(this);
		isGiftAvaiable = FeatureFlags.getMenuVisibility("menu_gift");
		tvGift.setVisibility(isGiftAvaiable);

		View tvHomePage = findViewById(ResourceHelper.getViewId("tvHomePage"));
		tvHomePage.setOnClickListener(this);
		isHomePageAvaiable = FeatureFlags.getMenuVisibility("menu_homepage");
		tvHomePage.setVisibility(isHomePageAvaiable);

		View tvService = findViewById(ResourceHelper.getViewId("tvService"));
		tvService.setOnClickListener(this);
		isServiceAvaiable = FeatureFlags.getMenuVisibility("menu_service");
		tvService.setVisibility(isServiceAvaiable);

		View tvFB = findViewById(ResourceHelper.getViewId("tvFB"));
		tvFB.setOnClickListener(this);
		isFBAvaiable = FeatureFlags.getMenuVisibility("menu_facebook");
		tvFB.setVisibility(isFBAvaiable);

		View tvClean = findViewById(ResourceHelper.getViewId("tvClean"));
		tvClean.setOnClickListener(this);
		isCleanAvaiable = FeatureFlags.getMenuVisibility("menu_clean");
		tvClean.setVisibility(isCleanAvaiable);

		View tvTopic = findViewById(ResourceHelper.getViewId("tvTopic"));
		tvTopic.setOnClickListener(this);
		isTopicAvaiable = FeatureFlags.getMenuVisibility("menu_topic");
		tvTopic.setVisibility(isTopicAvaiable);

		// The hide item has no flag, so it is always clickable.
		findViewById(ResourceHelper.getViewId("tvHidden")).setOnClickListener(this);

		initNoteNum(tvService);
	}

	/**
	 * The badge is created only when the service item is visible. Otherwise mNoteNum stays null
	 * and every badge method returns early. The closing setNoteNumVisible(true) shows nothing yet,
	 * because the count starts at 0.
	 */
	private void initNoteNum(View serviceItem) {
		if (isServiceAvaiable == View.VISIBLE) {
			mNoteNum = new TextView(mActivity);
			mNoteNum.setBackgroundResource(ResourceHelper
					.getDrawableId("vsgm_tony_float_num_bg"));
			mNoteNum.setTextColor(Color.WHITE);
			mNoteNum.setGravity(Gravity.CENTER);
			mNoteNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			mNoteNum.setPadding(0, 0, DensityUtil.dip2px(mActivity, 3),
					DensityUtil.dip2px(mActivity, 4));
			// A 20dp square pinned top-right with a 6dp right margin. It is added after the
			// inflated layout, so it draws above it.
			int size = DensityUtil.dip2px(mActivity, 20);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = DensityUtil.dip2px(mActivity, 6);
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			addView(mNoteNum, lp);
		}
		setNoteNumVisible(true);
	}

	/**
	 * The count is stored before the null check so setNoteNumVisible can still use it. For
	 * example, 3 shows "3", while 0 or a negative value goes to cleanNoteNum, which resets the
	 * count to 0 and hides the badge.
	 */
	public void setNoteNum(int count) {
		this.mNoteCount = count;

		if (mNoteNum == null) {
			return;
		}

		if (mNoteCount > 0) {
			mNoteNum.setText("" + count);
			mNoteNum.setVisibility(View.VISIBLE);
		} else {
			cleanNoteNum();
		}
	}

	public void cleanNoteNum() {
		mNoteCount = 0;
		setNoteNumVisible(false);
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the badge keeps its space. With visible true and a count
	 * of 0 the result is still INVISIBLE.
	 */
	public void setNoteNumVisible(boolean visible) {
		if (null == mNoteNum) {
			return;
		}
		mNoteNum.setVisibility(visible && mNoteCount > 0 ? View.VISIBLE
				: View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The menu is hidden before branching, so every click closes it, even when the account is
		// null and nothing else happens. The clean branch shows it again.
		AccountManager am = AccountManager.getInstance();
		Intent i = new Intent(mActivity, SDKActivity.class);
		Account account = am.getAccount();
		SDKMenuManager.getInstance(mActivity).hideMenuView();
		if (account != null) {
			if (v.getId() == ResourceHelper.getViewId("tvAccount")) {
				ActionTracker.trackMenuClick(1);
				i.putExtra("winType", WinType.Account.toString());
				mActivity.startActivity(i);
			} else if (v.getId() == ResourceHelper.getViewId("tvHomePage")) {
				ActionTracker.trackMenuClick(2);
				// An account whose type equals "0", ignoring case, gets the upgrade dialog instead
				// of the web page.
				if (account.getType().equalsIgnoreCase("0")) {
					showUpgradeDialog();
				} else {
					i.putExtra("URL", am.getHomePageUrl());
					i.putExtra("requestToken", true);
					i.putExtra("winType", WinType.Web.toString());
					mActivity.startActivity(i);
				}
			} else if (v.getId() == ResourceHelper.getViewId("tvGift")) {
				ActionTracker.trackMenuClick(3);
				if (account.getType().equalsIgnoreCase("0")) {
					showUpgradeDialog();
				} else {
					i.putExtra("URL", am.getGiftUrl());
					i.putExtra("winType", WinType.Web.toString());
					i.putExtra("requestToken", true);
					mActivity.startActivity(i);
				}
			} else if (v.getId() == ResourceHelper.getViewId("tvService")) {
				ActionTracker.trackMenuClick(4);
				// A non-empty service key opens the Services window with no URL. A null or empty
				// key falls back to a Web window on the service URL.
				if (am.getServiceKey() != null && am.getServiceKey().length() > 0) {
					i.putExtra("winType", WinType.Services.toString());
				} else {
					i.putExtra("URL", am.getServiceUrl());
					i.putExtra("winType", WinType.Web.toString());
				}
				mActivity.startActivity(i);
			} else if (v.getId() == ResourceHelper.getViewId("tvHidden")) {
				Resources res = mActivity.getResources();
				String okBtn = res.getString(ResourceHelper
						.getStringId("vsgm_tony_btn_done"));
				String cancelBtn = res.getString(ResourceHelper
						.getStringId("vsgm_tony_btn_cancel"));
				String message = res.getString(ResourceHelper
						.getStringId("okgame_menu_hide_msg"));
				AlertDialog.Builder builder = DialogFactory.createBuilder(mActivity,
						"CosMixGame", message);
				builder.setNegativeButton(cancelBtn, null);
				// The confirm button hands this menu to DismissFloatMenuClickListener. The cancel
				// button has no listener, so it only closes the dialog.
				builder.setPositiveButton(okBtn,
						new DismissFloatMenuClickListener(this));
				builder.show();
			} else if (v.getId() == ResourceHelper.getViewId("tvFB")) {
				i.putExtra("URL", am.getFacebookUrl());
				i.putExtra("winType", WinType.Web.toString());
				mActivity.startActivity(i);
			} else if (v.getId() == ResourceHelper.getViewId("tvClean")) {
				// Reopens the menu, starts a clean task that reports to the manager's notifier,
				// then shows the clean view with whether the cleaner package is installed and
				// whether a store link exists.
				SDKMenuManager.getInstance(mActivity).showMenuView();
				CleanNotifier cleanNotifier = SDKMenuManager.getInstance(
						mActivity).getCleanNotifiter();
				startCleanProcess(cleanNotifier);
				SDKMenuManager.getInstance(mActivity).showCleanView(
						isInstalled(), hasGPLink());
				ActionTracker.trackMenuClick(8);
			} else if (v.getId() == ResourceHelper.getViewId("tvTopic")) {
				ActivityHolder.getInstance().showTopic();
			}
		}
	}

	/**
	 * Refreshes the topic flag first, so a newly enabled topic item takes part. It then applies
	 * the given visibility only to flag-enabled items. The badge follows: it shows only for
	 * VISIBLE with a count above 0.
	 */
	final void setItemVisible(int visible) {
		updateTopic();
		if (isAccountAvaiable == View.VISIBLE) {
			findViewById(ResourceHelper.getViewId("tvAccount"))
					.setVisibility(visible);
		}
		if (isGiftAvaiable == View.VISIBLE) {
			findViewById(ResourceHelper.getViewId("tvGift")).setVisibility(
					visible);
		}
		if (isHomePageAvaiable == View.VISIBLE) {
			findViewById(ResourceHelper.getViewId("tvHomePage")).setVisibility(
					visible);
		}
		if (isServiceAvaiable == View.VISIBLE) {
			findViewById(ResourceHelper.getViewId("tvService")).setVisibility(
					visible);
		}
		if (isCleanAvaiable == View.VISIBLE) {
			findViewById(ResourceHelper.getViewId("tvClean")).setVisibility(
					visible);
		}
		if (isFBAvaiable == View.VISIBLE) {
			findViewById(ResourceHelper.getViewId("tvFB")).setVisibility(
					visible);
		}
		if (isTopicAvaiable == View.VISIBLE) {
			findViewById(ResourceHelper.getViewId("tvTopic")).setVisibility(
					visible);
		}
		setNoteNumVisible(visible == View.VISIBLE);
	}

	/** true: show in left */
	public void setDirection(boolean left) {
		// Puts 54dp of padding on the side given by left and 0 on the other. For example, left
		// true gives left padding 54dp and right padding 0, and false mirrors it. Top and bottom
		// padding are kept.
		int padding_small = DensityUtil.dip2px(mActivity, 54);
		int padding_big = DensityUtil.dip2px(mActivity, 0);
		if (left) {
			mainView.setPadding(padding_small, mainView.getPaddingTop(),
					padding_big, mainView.getPaddingBottom());
		} else {
			mainView.setPadding(padding_big, mainView.getPaddingTop(),
					padding_small, mainView.getPaddingBottom());
		}
		invalidate();
	}

	/**
	 * Acts only when the flag has changed since the last read. A newly VISIBLE topic item is set
	 * INVISIBLE so it stays hidden until setItemVisible reveals it, and measure(0, 0) re-measures
	 * with unspecified specs so the item's space is counted. Any other flag value is applied
	 * directly.
	 */
	public void updateTopic() {
		if (isTopicAvaiable != FeatureFlags.getMenuVisibility("menu_topic")) {
			isTopicAvaiable = FeatureFlags.getMenuVisibility("menu_topic");
			if (isTopicAvaiable == View.VISIBLE) {
				findViewById(ResourceHelper.getViewId("tvTopic")).setVisibility(
						View.INVISIBLE);
				measure(0, 0);
			} else {
				findViewById(ResourceHelper.getViewId("tvTopic")).setVisibility(isTopicAvaiable);
			}
		}
	}

	/**
	 * Hides the items, then scales the width from 0 to 1.1 over 150ms and hands anim2, which
	 * settles from 1.1 to 1.0 over 100ms, to the first animation's listener. The pivot x is 0.1 of
	 * the width when left and 0.9 otherwise, and the height scale stays at 1.0.
	 */
	public void showAnim(boolean left) {
		setDirection(left);
		setItemVisible(INVISIBLE);
		float point = left ? 0.1f : 0.9f;
		ScaleAnimation anim1 = new ScaleAnimation(0.0f, 1.1f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, point,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim1.setDuration(150);

		ScaleAnimation anim2 = new ScaleAnimation(1.1f, 1.0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, point,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim2.setDuration(100);
		anim2.setAnimationListener(new ShowAnimationEndListener(this));

		anim1.setAnimationListener(new ShowAnimationStartListener(this, anim2));

		startAnimation(anim1);
	}

	/**
	 * Hides the items before collapsing the width from 1.0 to 0 over 150ms around the same side
	 * pivot. HideAnimationEndListener receives this menu.
	 */
	public void hideAnim(boolean left) {
		setItemVisible(INVISIBLE);
		float point = left ? 0.1f : 0.9f;

		ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, point,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(150);
		anim.setAnimationListener(new HideAnimationEndListener(this));
		startAnimation(anim);
	}

	/**
	 * Same dialog shape as the hide prompt, but the confirm button goes to
	 * UpgradeAccountClickListener with this menu.
	 */
	private void showUpgradeDialog() {
		Resources res = mActivity.getResources();
		String okBtn = res.getString(ResourceHelper
				.getStringId("vsgm_tony_btn_done"));
		String cancelBtn = res.getString(ResourceHelper
				.getStringId("vsgm_tony_btn_cancel"));
		String message = res.getString(ResourceHelper
				.getStringId("vsgm_tony_float_dialog_upgrade_account"));
		AlertDialog.Builder builder = DialogFactory.createBuilder(mActivity, "CosMixGame",
				message);
		builder.setNegativeButton(cancelBtn, null);
		builder.setPositiveButton(okBtn, new UpgradeAccountClickListener(this));
		builder.show();
	}

	/**
	 * Each click builds a new task in CleanConfig.CLEAN_MODE, and the notifier is attached before
	 * start().
	 */
	private void startCleanProcess(CleanNotifier cleanNotifier) {
		CleanTask task = new CleanTask(CleanConfig.CLEAN_MODE);
		task.setNotifier(cleanNotifier);
		task.start();
	}

	/**
	 * A null or empty package name returns false without asking InstalledAppsUtil.
	 */
	private boolean isInstalled() {
		String packageName = CleanUtils.getCleanerPackage();
		if (TextUtils.isEmpty(packageName)) {
			return false;
		} else {
			return InstalledAppsUtil.isInstalled(getContext(), packageName);
		}
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so this is true only for a non-empty link.
	 */
	private boolean hasGPLink() {
		String url = CleanUtils.getGooglePlayLink();
		return !TextUtils.isEmpty(url);
	}
}
