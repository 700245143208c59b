/*
 * Routes actions on account rows back into the owning login fragment. A delete asks the user to
 * confirm, and a select closes the menu and shows the chosen account.
 */
package com.app.login.ui;

import android.view.View;

import com.sdk.social.Account;
import com.c.j.b.register.account.AccountActionListener;

/**
 * 接口回调更新账号
 */
class AccountListenerImpl implements AccountActionListener {

    final MainLoginFragment owner;

    AccountListenerImpl(MainLoginFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAccountDelete(Account account)
    {
        //删除用户的账号
        owner.showDeleteConfirm(account);
    }

    @Override
    public void onAccountSelect(Account account)
    {
        owner.accountMenu.close();
        owner.currentAccount = account;
        // A null selection hides the bind button instead of calling showAccount, which reads the
        // account's type.
        if (owner.currentAccount != null)
            owner.showAccount(owner.currentAccount);
        else
            owner.bindingButton.setVisibility(View.GONE);
    }
}
