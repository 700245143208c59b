/*
 * Full-screen, non-cancelable dialog hosting an image picker view. onCreate asks
 * ImagePickerManager for a new picker in the given mode and sizes it to the display height minus
 * the status bar. The picker's results go through PickerDialogListener, which dismisses the dialog
 * before passing them on to the caller's listener. The back key goes to the picker rather than
 * closing the dialog.
 */
package com.c.j.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.norretro.view.ImagePickerView;
import com.norretro.view.ImagePickerView.ImagePickerViewListener;

public class PickerDialog extends Dialog {
   private Activity activity;
   private ImagePickerView picker;
   private int mode;
   /**
    * Package-visible so PickerDialogListener can forward results; when it is null, results are
    * dropped after dismissal.
    */
   ImagePickerViewListener listener;

   public PickerDialog(Activity activity, int mode, ImagePickerViewListener listener) {
      super(activity, android.R.style.Theme_NoTitleBar);
      this.activity = activity;
      this.listener = listener;
      this.mode = mode;
   }

   public PickerDialog(Activity activity, ImagePickerViewListener listener) {
      // Mode 0 is the default that ImagePickerManager.showPicker relies on.
      this(activity, 0, listener);
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Back presses and outside touches don't dismiss the dialog; it closes only through the
      // picker's callbacks.
      this.setCancelable(false);
      this.initPicker();
   }

   private void initPicker() {
      this.picker = ImagePickerManager.getInstance().createPicker(this.activity, this.mode);

      // Status bar height is read from the platform's internal dimen resource
      int statusBarHeight = 0;
      try {
         Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
         Object dimens = dimenClass.newInstance();
         int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
         statusBarHeight = this.activity.getResources().getDimensionPixelSize(resourceId);
      } catch (Exception e) {
         e.printStackTrace();
      }

      int displayHeight = this.activity.getResources().getDisplayMetrics().heightPixels;
      // For example, a 1920-pixel display with a 72-pixel status bar gives a 1848-pixel picker.
      ViewGroup.LayoutParams pickerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayHeight - statusBarHeight);
      this.addContentView(this.picker, pickerParams);
      this.picker.setFocusable(true);
      this.picker.requestFocus();
      this.picker.setImagePickerListener(new PickerDialogListener(this));
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // A back key press is handed to the picker and consumed; all other keys get default
      // handling.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
         this.picker.onBackPressed();
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }
}
