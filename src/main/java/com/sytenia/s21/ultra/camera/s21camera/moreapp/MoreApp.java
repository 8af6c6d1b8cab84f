/*
 * Shows a dialog that promotes another app, using the package name, texts and image URLs stored in
 * preferences. showMoreApp and showMoreAppLate open it only when a package name is stored and that
 * app is not installed; showMoreAppLate also waits for a shared static counter to reach a set
 * value. show() runs onCreate, which binds the views by resource name and then calls setupMoreApps
 * to fill them and attach click handlers. Each way of closing the dialog also finishes the host
 * activity when exit is 1.
 */
package com.sytenia.s21.ultra.camera.s21camera.moreapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.flurry.android.FlurryAgent;
import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;
import com.squareup.picasso.Picasso;

public class MoreApp extends Dialog {
    private Activity mActivity;
    private TextView txt_app_name;
    private TextView txt_shortdes;
    private TextView txt_rating;
    private TextView txt_download;
    private TextView txt_size;
    private ImageView img_icon;
    private ImageView img_cover;
    private ImageView img_close_ads;
    private ShimmerFrameLayout btn_download;
    /**
     * 1 means each path that closes the dialog (install click, close icon, back, error, app
     * already installed) also calls mActivity.finish(); any other value leaves the activity open.
     */
    private int exit =0;

    public MoreApp(Activity activity,int exit) {
        super(activity);
        this.mActivity = activity;
        this.exit = exit;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(UtilityApp.getIdLayout(mActivity,"_dialog_moreapp"));
        // The window size and background are set after the content, giving full width and
        // wrap-content height with no dialog frame drawn behind the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txt_app_name = (TextView) findViewById(UtilityApp.getIdView(mActivity,"txt_app_name"));
        txt_shortdes = (TextView) findViewById(UtilityApp.getIdView(mActivity,"txt_shortdes"));
        txt_rating = (TextView) findViewById(UtilityApp.getIdView(mActivity,"txt_rating"));
        txt_download = (TextView) findViewById(UtilityApp.getIdView(mActivity,"txt_download"));
        txt_size = (TextView) findViewById(UtilityApp.getIdView(mActivity,"txt_size"));
        img_icon = (ImageView) findViewById(UtilityApp.getIdView(mActivity,"img_icon"));
        img_cover = (ImageView) findViewById(UtilityApp.getIdView(mActivity,"img_cover"));
        img_close_ads = (ImageView) findViewById(UtilityApp.getIdView(mActivity,"img_close_ads"));
        btn_download = (ShimmerFrameLayout) findViewById(UtilityApp.getIdView(mActivity,"btn_download"));
        // The button stays fully opaque (base alpha 1) while a band at alpha 0.1 sweeps across it;
        // dropoff 0.3 sets how soft the band's edges are.
        Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                .setBaseAlpha(1)
                .setDropoff(0.3f)
                .setHighlightAlpha(0.1f)
                .build();
        btn_download.setShimmer(shimmer);

        // This must run last because it writes to the views bound above. It runs inside the first
        // show(), which is why mDismissDialog may have to post its dismiss.
        setupMoreApps();
    }

    /**
     * Static, so all calls to showMoreAppLate in the process share one count; no other method
     * changes it.
     */
    private static int count = 0;

    /**
     * Shows the dialog on every call while the promoted app is configured and not installed. Any
     * exception is printed and swallowed, so a failure only means no dialog.
     */
    public static void showMoreApp(Activity activity,int exit) {
        try {
            String APPMORE_PKG_NAME = SharedPreferencesApp.getString(activity, "APPMORE_PKG_NAME", "");
            // An empty stored name means no app is configured, so nothing is shown.
            if (APPMORE_PKG_NAME != null & !APPMORE_PKG_NAME.equals("")) {
                if (!UtilityApp.isInstalled(APPMORE_PKG_NAME, activity)) {
                    MoreApp moreAppDialog = new MoreApp(activity,exit);
                    moreAppDialog.show();
                    FlurryAgent.logEvent("Show More App");
                } else {
                    Log.d(ConstantsS21.TAG, "App More is installed");
                }

            } else {
                Log.d(ConstantsS21.TAG, "App More Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows on the call where count reaches first, then every next minus first calls after that.
     * Example with first=2 and next=5: calls 1, 3 and 4 show nothing, call 2 shows, call 5 shows
     * and resets count to 2, so call 8 shows next.
     */
    public static void showMoreAppLate(Activity activity, int first,  int next,int exit) {
        try {
            String APPMORE_PKG_NAME = SharedPreferencesApp.getString(activity, "APPMORE_PKG_NAME", "");
            if (APPMORE_PKG_NAME != null & !APPMORE_PKG_NAME.equals("")) {
                // Building the dialog has no visible effect; onCreate and setupMoreApps run only
                // if show() is reached below.
                MoreApp moreAppDialog = new MoreApp(activity,exit);
                if (!UtilityApp.isInstalled(APPMORE_PKG_NAME, activity)) {
                    Log.d(ConstantsS21.TAG,"First & Show MoreApp: "+first + "  "+ next);
                    count++;
                    Log.d(ConstantsS21.TAG,"Count Show More: "+count);
                    if (count == first) {
                        moreAppDialog.show();
                        FlurryAgent.logEvent("Show More App");
                    }
                    if (count == next) {
                        moreAppDialog.show();
                        // Resetting to first rather than 0 skips the initial delay, so later shows
                        // come at the fixed interval.
                        count = first;
                        FlurryAgent.logEvent("Show More App");
                    }
                } else {
                    Log.d(ConstantsS21.TAG, "App More is installed");
                }
            } else {
                Log.d(ConstantsS21.TAG, "App More Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog only while the host activity is still alive, so it never dismisses a
     * dialog whose activity has already been destroyed or is finishing.
     */
    public void mDismissDialog(Activity activity) {
        // isDestroyed exists only from API 17, so older versions check isFinishing instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        } else {
            if (activity.isFinishing()) {
                return;
            }
        }

        if (isShowing()) {
            dismiss();
        } else {
            // Called from setupMoreApps during the first show(), before the dialog counts as
            // showing: dismiss once that show() is done.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    /**
     * Reads every value from preferences again when the dialog is created. If the app was
     * installed after showMoreApp checked, the dialog closes itself through mDismissDialog instead
     * of showing.
     */
    public  void setupMoreApps() {


        final String APPMORE_PKG_NAME = SharedPreferencesApp.getString(mActivity, "APPMORE_PKG_NAME", "");
        final String APPMORE_NAME = SharedPreferencesApp.getString(mActivity, "APPMORE_NAME", "");
        // Only the two image URLs have non-empty defaults; a missing name or text key leaves that
        // view blank.
        final String URL_ICON = SharedPreferencesApp.getString(mActivity, "URL_ICON", "https://play-lh.googleusercontent.com/yQLrnjyw7txCswTQBMn2x7FeUCvrXi7CuHdmKcMK-6ug_kACo9_ttLXdQGOxR3UM8F0=s180-rw");
        final String URL_COVER = SharedPreferencesApp.getString(mActivity, "URL_COVER", "https://play-lh.googleusercontent.com/RbMIapcFHWCtLuGCVgpLeiGNlGzBxO0gIj1y5nbz6mg2ekRQ80vc_GSO65JiWgA0CA");
        String SHORT_DES = SharedPreferencesApp.getString(mActivity, "SHORT_DES", "");
        String DOWNLOAD = SharedPreferencesApp.getString(mActivity, "DOWNLOAD", "");
        String RATING = SharedPreferencesApp.getString(mActivity, "RATING", "");
        String SIZE = SharedPreferencesApp.getString(mActivity, "SIZE", "");


        try {
            // With an empty package name no branch runs, so the dialog stays up showing the
            // layout's own content and no click handlers.
            if (!APPMORE_PKG_NAME.equals("")) {
                {
                    if (!UtilityApp.isInstalled(APPMORE_PKG_NAME, mActivity)) {

                        txt_app_name.setText(APPMORE_NAME);
                        txt_shortdes.setText(SHORT_DES);
                        txt_rating.setText(RATING);
                        txt_download.setText(DOWNLOAD);
                        txt_size.setText(SIZE);
                        // Picasso loads these images asynchronously, so the dialog can appear
                        // before they are filled in.
                        Picasso.with(mActivity).load(URL_ICON).into(img_icon);
                        Picasso.with(mActivity).load(URL_COVER).into(img_cover);

                        // The button, cover and icon each do the same thing: log the click, open
                        // the store page through UtilityApp.gotoMarket, close, and finish the
                        // activity when exit is 1. They call dismiss() directly because the dialog
                        // is already showing by the time the user clicks.
                        btn_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FlurryAgent.logEvent("Click Install");

                                UtilityApp.gotoMarket(mActivity, APPMORE_PKG_NAME);

                                dismiss();

                                if (exit == 1) {
                                    mActivity.finish();
                                }

                            }
                        });
                        img_cover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FlurryAgent.logEvent("Click Install");

                                UtilityApp.gotoMarket(mActivity, APPMORE_PKG_NAME);
                                dismiss();
                                if (exit == 1) {
                                    mActivity.finish();
                                }
                            }
                        });
                        img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FlurryAgent.logEvent("Click Install");

                                UtilityApp.gotoMarket(mActivity, APPMORE_PKG_NAME);
                                dismiss();
                                if (exit == 1) {
                                    mActivity.finish();
                                }
                            }
                        });
                        // Only the close icon goes through mDismissDialog and its check on the
                        // activity's state.
                        img_close_ads.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDismissDialog(mActivity);
                                if (exit == 1) {
                                    mActivity.finish();
                                }
                            }
                        });

                    } else {
                        mDismissDialog(mActivity);
                        if (exit == 1) {
                            mActivity.finish();
                        }
                    }
                }
            }
        }catch (Exception  e){
            // Any failure while filling the views, such as a missing view, closes the dialog the
            // same way the close icon does.
            e.printStackTrace();
            mDismissDialog(mActivity);
            if (exit == 1) {
                mActivity.finish();
            }
        }
    }


    /**
     * super is not called, so Dialog's default cancel does not run; back follows the same path as
     * the close icon.
     */
    @Override
    public void onBackPressed() {
        mDismissDialog(mActivity);
        if(exit ==1){
            mActivity.finish();
        }
    }

}
