/*
 * Cancel-button listener that only dismisses the dialog it was clicked in; it keeps no state.
 */
package com.camera.function.main.util;

import android.content.DialogInterface;

/** "Cancel" on the camera permission denied-forever dialog: closes it. */
public class PermissionDialogHelper$2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
