/*
 * Runs when the user confirms deleting a saved account. It removes the account from the account
 * store, reloads the adapter from the store and closes the menu, then decides what the login
 * screen shows next.
 */
package com.app.login.ui;

import android.content.DialogInterface;

import com.sdk.account.AccountManager;
import com.sdk.social.Account;

class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    final MainLoginFragment owner;
    private final Account account;

    DeleteAccountClickListener(MainLoginFragment owner, Account accoutn)
    {
        this.owner = owner;
        account = accoutn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.removeAccount(account.getUserid());
        owner.accountAdapter.setAccounts(accountManager.getAccounts());
        owner.accountAdapter.notifyDataSetChanged();
        owner.accountMenu.close();

        // With no accounts left, the full login panel replaces the quick panel. Otherwise the
        // first remaining entry becomes current: deleting one of three accounts shows index 0 of
        // the remaining two.
        if (owner.accountAdapter.getCount() <= 0)
        {
            owner.showFullLoginPanel();
        }
        else
        {
            owner.currentAccount = owner.accountAdapter.getAccount(0);
            owner.showAccount(owner.currentAccount);
        }
    }
}
