/*
 * Attached to the spinner itself: opens the account menu under the spinner, using the spinner's
 * measured width as the menu width.
 */
package com.app.login.ui;

import android.view.View;

class AccountSpinnerClickListener implements View.OnClickListener {

    final MainLoginFragment owner;

    AccountSpinnerClickListener(MainLoginFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.accountMenu.show(owner.accountSpinner, owner.accountAdapter, owner.accountSpinner.getMeasuredWidth());
    }
}
