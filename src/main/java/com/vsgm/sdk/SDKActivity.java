package com.vsgm.sdk;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.app.login.ui.AccountFragment;
import com.app.login.ui.BaseFragment;
import com.app.login.ui.ChangePasswordFragment;
import com.app.login.ui.MainLoginFragment;
import com.app.login.ui.RegisterFragment;
import com.app.login.ui.ServicesFragment;
import com.app.login.ui.SignInFragment;
import com.app.login.ui.WebFragment;
import com.branefen.community.ui.forum.CommunityFragment;
import com.c.social.facebook.ActivityHolder;
import com.c.social.facebook.FinishReceiver;
import com.c.social.facebook.support.WinType;
import com.norretro.facebook.SdkFacebookDialog;
import com.sdk.util.ResourceHelper;

import java.util.Arrays;

/**
 * The SDK's window over the game. The "winType" extra names the window it shows; the other
 * extras go to that window's fragment.
 */
public class SDKActivity extends FragmentActivity {

    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId("vsgm_tony_sdk"));
        finishReceiver = new FinishReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter(ActivityHolder.ACTION_FINISH));
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createWindow(getIntent().getStringExtra("winType"));
        if (fragment == null) {
            finish();
            return;
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceHelper.getViewId("content"), fragment).commit();
    }

    private Fragment createWindow(String winType) {
        if (WinType.Web.toString().equals(winType)) {
            return new WebFragment();
        }
        if (WinType.Services.toString().equals(winType)) {
            return new ServicesFragment();
        }
        if (WinType.Login.toString().equals(winType)) {
            return new MainLoginFragment();
        }
        if (WinType.Account.toString().equals(winType)) {
            return new AccountFragment();
        }
        if (WinType.ChangePassword.toString().equals(winType)) {
            return new ChangePasswordFragment();
        }
        if (WinType.UpgradeAccount.toString().equals(winType)) {
            return new RegisterFragment();
        }
        if (WinType.RCLogin.toString().equals(winType)) {
            return new SignInFragment();
        }
        if (WinType.Community.toString().equals(winType)) {
            return new CommunityFragment();
        }
        // The Facebook dialog shows over the game, the game request answers its callback; this window closes.
        int facebookPage = Arrays.asList(WinType.FacebookLike.toString(), WinType.FBShare.toString(),
                WinType.FbLogin.toString()).indexOf(winType);
        if (facebookPage >= 0) {
            new SdkFacebookDialog(ActivityHolder.getInstance().getActivity(), facebookPage).show();
        }
        if (WinType.FbInviteFriend.toString().equals(winType)) {
            ActivityHolder.getInstance().sendInvite(this, getIntent().getStringExtra("friend_ids"));
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceHelper.getViewId("content"));
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
