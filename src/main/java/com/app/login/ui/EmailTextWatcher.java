/*
 * Filters the email field as the user types by replacing its content with
 * RegisterFragment.sanitizeEmail's result; the other two callbacks do nothing.
 */
package com.app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class EmailTextWatcher implements TextWatcher {
   final RegisterFragment fragment;

   EmailTextWatcher(RegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      String text = this.fragment.emailEdit.getText().toString();
      String newStr = RegisterFragment.sanitizeEmail(text);
      // The field is rewritten only when sanitizing changed something. setText fires this watcher
      // again, and on that pass the text is already clean, so the loop stops.
      if (!text.equals(newStr)) {
         this.fragment.emailEdit.setText(newStr);
         // Puts the cursor after the last character, since setText moves it.
         this.fragment.emailEdit.setSelection(newStr.length());
      }

   }

   public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
   }

   public void afterTextChanged(Editable s) {
   }
}
