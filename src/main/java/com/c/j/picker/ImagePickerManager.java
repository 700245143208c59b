/*
 * Lazily created singleton that builds picker views and shows them in a full-screen PickerDialog.
 * Both show methods post the dialog's creation to the activity's UI thread, so callers on other
 * threads can use them. createPicker keeps the newest view, which is replaced each time a dialog
 * is created.
 */
package com.c.j.picker;

import android.app.Activity;

import com.norretro.view.ImagePickerView;
import com.norretro.view.ImagePickerView.ImagePickerViewListener;

public class ImagePickerManager {
   private ImagePickerView picker;
   private static ImagePickerManager instance;

   private ImagePickerManager() {
   }

   public static ImagePickerManager getInstance() {
      if (instance == null) {
         instance = new ImagePickerManager();
      }

      return instance;
   }

   public ImagePickerView createPicker(Activity activity, int mode) {
      this.picker = new ImagePickerView(activity, mode);
      return this.picker;
   }

   public void showPicker(Activity activity, ImagePickerViewListener listener) {
      activity.runOnUiThread(new ShowPickerRunnable(this, activity, listener));
   }

   public void showPickerWithMode(Activity activity, ImagePickerViewListener listener, int mode) {
      activity.runOnUiThread(new ShowPickerWithModeRunnable(this, activity, mode, listener));
   }
}
