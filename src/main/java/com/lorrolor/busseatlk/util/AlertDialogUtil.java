/*
 * Builds an error dialog with the shared error title, the given message and one OK button wired to
 * the caller's listener, returned as an unshown builder the caller can still adjust.
 */
package com.lorrolor.busseatlk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorrolor.busseatlk.R;

public class AlertDialogUtil {
    public static AlertDialog.Builder getErrorAlertDialogBuilder(Context context, String desc,
                                                                 DialogInterface.OnClickListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(desc)
                .setTitle(R.string.error_title_error)
                .setCancelable(false)
                .setPositiveButton("OK", dialogListener);
        return builder;
    }
}
