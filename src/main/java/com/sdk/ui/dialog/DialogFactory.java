package com.sdk.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the SDK's alert dialogs.
 */
public class DialogFactory {

    public static AlertDialog.Builder createBuilder(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    public static AlertDialog.Builder createBuilder(Context context, String title, int messageId) {
        return createBuilder(context, title, context.getString(messageId));
    }
}
