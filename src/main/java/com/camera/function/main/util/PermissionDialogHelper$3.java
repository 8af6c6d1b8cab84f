/*
 * Same settings jump as PermissionDialogHelper$1 but stateless: it takes the context from the
 * clicked dialog instead of holding an activity.
 */
package com.camera.function.main.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** "Settings" on the microphone permission denied-forever dialog: opens the app's system settings. */
public class PermissionDialogHelper$3 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requires the DialogInterface to be a Dialog; any other implementation throws
        // ClassCastException here.
        Context context = ((Dialog) dialog).getContext();
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
