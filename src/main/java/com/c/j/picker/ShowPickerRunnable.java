/*
 * Posted to the activity's UI thread by ImagePickerManager.showPicker, since building and showing
 * a dialog is UI work. run creates a default-mode PickerDialog with the given listener and shows
 * it.
 */
package com.c.j.picker;

import android.app.Activity;

import com.norretro.view.ImagePickerView.ImagePickerViewListener;

class ShowPickerRunnable implements Runnable {
   private final Activity activity;
   private final ImagePickerViewListener listener;
   final ImagePickerManager manager;

   ShowPickerRunnable(ImagePickerManager manager, Activity activity, ImagePickerViewListener listener) {
      this.manager = manager;
      this.activity = activity;
      this.listener = listener;
   }

   public void run() {
      PickerDialog dialog = new PickerDialog(this.activity, this.listener);
      dialog.show();
   }
}
