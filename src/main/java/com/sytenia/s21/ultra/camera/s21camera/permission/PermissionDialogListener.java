/*
 * Callback contract for the two PermissionDialog buttons.
 */
package com.sytenia.s21.ultra.camera.s21camera.permission;

import android.app.Dialog;

public interface PermissionDialogListener {

    void onGrant(Dialog dialog);

    void onLater(Dialog dialog);

}
