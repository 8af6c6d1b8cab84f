/*
 * Button listener bound to one activity: on click it opens the system app-details settings page
 * for that activity's own package, addressed by a package: URI built from its package name.
 */
package com.camera.function.main.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** "Settings" on the camera permission denied-forever dialog: opens the app's system settings. */
public class PermissionDialogHelper$1 implements DialogInterface.OnClickListener {
    private final Activity activity;

    public PermissionDialogHelper$1(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
