/*
 * Caches a row's label and delete button so recycled rows skip findViewById.
 */
package com.c.j.b.register.account;

import android.widget.ImageButton;
import android.widget.TextView;

final class AccountViewHolder {
    public TextView userIdText;
    public ImageButton deleteButton;
}
