/*
 * An exit-confirmation dialog that hosts a native ad in its rlAdsExit container. Cancel only
 * dismisses. Confirm dismisses and then asks S21Handler to show the "FULL_EXIT" full-screen ad
 * with the back-view name given at construction. Both buttons dismiss through mDismissDialog,
 * which first checks that the activity is still alive.
 */
package com.sytenia.s21.ultra.camera.s21camera.backads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sytenia.s21.ultra.camera.s21camera.mainfactory.AdsHelper;
import com.sytenia.s21.ultra.camera.s21camera.mainfactory.S21Handler;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

public class DialogExitApp extends Dialog {
    private Activity mActivity;

    private RelativeLayout rlAdsExit;
    private Button btnCancel;
    private Button btnConfirm;

    /**
     * adUnitKey picks the native ad placed in rlAdsExit, and viewBackName is only passed on to the
     * exit ad when the user confirms.
     */
    public DialogExitApp(final Activity activity, String adUnitKey, final String viewBackName) {
        super(activity);
        mActivity = activity;
        // The title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(UtilityApp.getIdLayout(activity, "_dialog_exit"));

        btnCancel = findViewById(UtilityApp.getIdView(mActivity, "btn_cancel"));
        btnConfirm = findViewById(UtilityApp.getIdView(mActivity, "btn_confirm"));
        rlAdsExit = findViewById(UtilityApp.getIdView(mActivity, "rlAdsExit"));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDismissDialog(activity);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDismissDialog(activity);
                S21Handler.showExitAds(activity,"FULL_EXIT",viewBackName);
            }
        });

        // Runs after the views are bound, so rlAdsExit is available as the ad container.
        AdsHelper.showNativeExit(activity,adUnitKey,rlAdsExit);
    }

    /**
     * isDestroyed exists only from API 17, so older versions check isFinishing instead. The
     * isShowing check skips a dismiss when the dialog is already closed.
     */
    public void mDismissDialog(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        } else {
            if (activity.isFinishing()) return;
        }
        if (isShowing()) dismiss();
    }

    @Override
    public void onBackPressed() {
        // The back key dismisses directly, without the activity-alive check.
        dismiss();
    }
}
