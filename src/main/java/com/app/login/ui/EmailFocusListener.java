/*
 * Validates the registration email field when it loses focus. An empty value shows the field's
 * hint, and a non-empty value that fails the fragment's email check shows a format error message.
 */
package com.app.login.ui;

import android.view.View;

class EmailFocusListener implements View.OnFocusChangeListener {
   final RegisterFragment fragment;

   EmailFocusListener(RegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onFocusChange(View view, boolean focus) {
      // Nothing is shown while the fragment is being removed or while input checks are off, so no
      // message pops up during teardown.
      if (!this.fragment.isRemoving() && this.fragment.isInputCheckEnabled()) {
         String email = this.fragment.emailEdit.getText().toString().trim();
         if (!focus) {
            if (email.length() == 0) {
               this.fragment.showHint(this.fragment.emailEdit.getHint());
            } else if (!this.fragment.isValidEmail(email)) {
               this.fragment.showMessage(this.fragment.getStringId("okgame_email_format_error"));
            }
         }

      }
   }
}
