/*
 * Bridges the picker view's results to its dialog. On cancel or pick, it dismisses the dialog
 * first and then forwards the result to the caller's listener, when one was given.
 */
package com.c.j.picker;

import com.norretro.view.ImagePickerView.ImagePickerViewListener;

class PickerDialogListener implements ImagePickerViewListener {
   final PickerDialog dialog;

   PickerDialogListener(PickerDialog dialog) {
      this.dialog = dialog;
   }

   public void onCancel() {
      this.dialog.dismiss();
      if (this.dialog.listener != null) {
         this.dialog.listener.onCancel();
      }

   }

   public void onPick(String... paths) {
      this.dialog.dismiss();
      if (this.dialog.listener != null) {
         this.dialog.listener.onPick(paths);
      }

   }
}
