/*
 * A dialog with the LoadingDialog style and the dialog_loading layout. The caller must show and
 * dismiss it, since back presses and outside touches are ignored.
 */
package com.base.common.loading;

import android.app.Dialog;
import android.content.Context;

import com.sytenia.s21.ultra.camera.s21camera.R;

/** A modal spinner shown while work runs; it cannot be cancelled by the user. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
