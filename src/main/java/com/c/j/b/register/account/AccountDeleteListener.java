/*
 * Click handler for a row's delete button. It passes its bound account to the adapter's listener,
 * if one is set when the click happens.
 */
package com.c.j.b.register.account;

import android.view.View;

import com.sdk.social.Account;

class AccountDeleteListener implements View.OnClickListener {
    private final Account account;
    final AccountAdapter adapter;

    AccountDeleteListener(AccountAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAccountDelete(this.account);
        }

    }
}
