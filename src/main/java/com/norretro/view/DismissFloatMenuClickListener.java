/*
 * Dismisses the SDK menu when a float-menu dialog button is pressed, using the manager instance
 * fetched for that menu's activity.
 */
package com.norretro.view;

import android.content.DialogInterface;

class DismissFloatMenuClickListener implements DialogInterface.OnClickListener {
    final FloatMenu floatMenu;

    DismissFloatMenuClickListener(FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    public void onClick(DialogInterface dialog, int which) {
        SDKMenuManager.getInstance(this.floatMenu.mActivity).dismissMenu();
    }
}
