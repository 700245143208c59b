/*
 * Posted to the activity's UI thread by ImagePickerManager.showPickerWithMode, since building and
 * showing a dialog is UI work. run creates a PickerDialog in the stored mode with the given
 * listener and shows it.
 */
package com.c.j.picker;

import android.app.Activity;

import com.norretro.view.ImagePickerView.ImagePickerViewListener;

class ShowPickerWithModeRunnable implements Runnable {
   private final Activity activity;
   private final int mode;
   private final ImagePickerViewListener listener;
   final ImagePickerManager manager;

   ShowPickerWithModeRunnable(ImagePickerManager manager, Activity activity, int mode, ImagePickerViewListener listener) {
      this.manager = manager;
      this.activity = activity;
      this.mode = mode;
      this.listener = listener;
   }

   public void run() {
      PickerDialog dialog = new PickerDialog(this.activity, this.mode, this.listener);
      dialog.show();
   }
}
