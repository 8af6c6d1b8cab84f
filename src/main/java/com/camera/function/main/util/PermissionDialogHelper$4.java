/*
 * Stateless cancel-button listener: dismissing the clicked dialog is all it does.
 */
package com.camera.function.main.util;

import android.content.DialogInterface;

/** "Cancel" on the microphone permission denied-forever dialog: closes it. */
public class PermissionDialogHelper$4 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
