/*
 * A click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.c.j.b.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
