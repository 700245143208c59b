package com.norretro.facebook;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.c.social.facebook.ActivityHolder;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.sdk.social.api.FacebookHelper;
import com.sdk.util.ResourceHelper;

import java.util.Arrays;

/**
 * The Facebook dialog: like, share and friends pages behind radio tabs. The open one is kept in
 * {@link #dialog} until it is dismissed.
 */
public class SdkFacebookDialog extends Dialog {

    static final String[] TABS = {"radio_like", "radio_share", "radio_friends"};

    static SdkFacebookDialog dialog;

    final ViewPager viewPager;
    final FacebookPagerAdapter pagerAdapter;

    /** Opens on the given page: 0 like, 1 share, 2 friends. */
    public SdkFacebookDialog(Context context, int page) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId("vsgm_tony_fb_dialog"));
        View friendsPage = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("vsgm_tony_fb_friends"), null);
        friendsPage.findViewById(ResourceHelper.getViewId("fb_invite_btn")).setOnClickListener(new InviteClickListener());
        friendsPage.findViewById(ResourceHelper.getViewId("fb_web_btn")).setOnClickListener(new OpenWebClickListener(friendsPage));
        pagerAdapter = new FacebookPagerAdapter(new View[] {new FbLikeView(context), new FbShareView(context), friendsPage});
        viewPager = (ViewPager) findViewById(ResourceHelper.getViewId("fb_pager"));
        viewPager.setAdapter(pagerAdapter);
        findViewById(ResourceHelper.getViewId("fb_close")).setOnClickListener(new DialogDismissListener(this));
        RadioGroup tabs = (RadioGroup) findViewById(ResourceHelper.getViewId("fb_tabs"));
        tabs.setOnCheckedChangeListener(new RadioCheckedListener(this));
        tabs.check(ResourceHelper.getViewId(TABS[page]));
        dialog = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }

    /** Runs the action with a signed-in Facebook user; with none, logs in first. */
    static void checkFbLogin(Runnable action) {
        if (AccessToken.getCurrentAccessToken() != null) {
            action.run();
            return;
        }
        LoginManager manager = LoginManager.getInstance();
        manager.registerCallback(FacebookHelper.getInstance().createCallbackManager(), new FacebookLoginCallback(action));
        manager.logInWithReadPermissions(ActivityHolder.getInstance().getActivity(), Arrays.asList("public_profile"));
    }
}
