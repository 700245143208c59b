/*
 * Receives the account of a row whose delete button or label was tapped.
 */
package com.c.j.b.register.account;

import com.sdk.social.Account;

public interface AccountActionListener {
    void onAccountDelete(Account account);

    void onAccountSelect(Account account);
}
