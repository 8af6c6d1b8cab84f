/*
 * Receives the result of SaveDialog's confirm button; cancel reports nothing.
 */
package com.base.common.save;

public interface SaveCallback {

    /** The user confirmed these options; showNextTime is false when the dialog should be skipped from now on. */
    void onConfirm(SaveOptions options, boolean showNextTime);

    /** No size could be offered or chosen. */
    void onError();
}
