/*
 * Builds the account screen with two buttons and handles their clicks. The first button opens a
 * password change screen, or an account upgrade form when the current account's type string is
 * "0". The second switches account through ActivityHolder and closes the host activity.
 * onCreateView and onClick each test the account type on their own, so the button label and the
 * screen it opens agree only while both tests match.
 */
package com.app.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.c.social.facebook.ActivityHolder;
import com.c.social.facebook.support.WinType;

public class AccountFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(getLayoutId("vsgm_tony_account"));
        
        setTitle(getStringByName("vsgm_tony_account"));
        showBackButton();
        
        TextView passwordBtn = (TextView)parent.findViewById(getViewId("btnChnagePassword"));
        View switchBtn = parent.findViewById(getViewId("btnSwitchAccount"));
        
        passwordBtn.setOnClickListener(this);
        switchBtn.setOnClickListener(this);
        
        Account acc = AccountManager.getInstance().getAccount();
        // Type "0" accounts get the upgrade label instead of the default text. The comparison
        // ignores case, and getAccount must return an account here.
        if (acc.getType().equalsIgnoreCase("0")) {
            passwordBtn.setText(getResources().getString(getStringId("vsgm_tony_btn_upgrade")));
        }
        
        return parent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getViewId("btnChnagePassword")) {

            Fragment newFragment = new ChangePasswordFragment();
            
            Account acc = AccountManager.getInstance().getAccount();
            // This is the same test as in onCreateView. Type "0" swaps the password screen for
            // RegisterFragment, and its winType argument tells it to run as an account upgrade.
            if (acc.getType().equalsIgnoreCase("0")) {
                Fragment upgradeFragment = new RegisterFragment();
                Bundle args = new Bundle();
                args.putString("winType", WinType.UpgradeAccount.toString());
                upgradeFragment.setArguments(args);
                newFragment = upgradeFragment;
            }

            FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
            // Adding the transaction to the back stack lets Back return to this screen. The new
            // fragment replaces whatever is in the container with id "content".
            transaction.addToBackStack(null);
            transaction.replace(getViewId("content"), newFragment);
            transaction.commit();
            
            
        } else if (v.getId() == getViewId("btnSwitchAccount")) {
            ActivityHolder.getInstance().switchAccount();
            this.getActivity().finish();
        }
    }

}
