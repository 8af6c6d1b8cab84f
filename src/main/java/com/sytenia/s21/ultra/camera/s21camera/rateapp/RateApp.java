/*
 * A five-star rating dialog. Tapping a star records the rating, highlights that many stars and
 * swaps the banner and status text. Submit stores the "isRate" flag and logs a Flurry event.
 * Ratings of 4 or 5 go to the market page, and 1 to 3 open an email feedback chooser; either way
 * the dialog is dismissed, and the host activity finishes when exit is 1. rateAppNow always shows
 * the dialog. rateAppLate shows it only at certain call counts, and only until the flag is set.
 */
package com.sytenia.s21.ultra.camera.s21camera.rateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

public class RateApp extends Dialog {
    private Activity mActivity;
    private ImageView star1View, star2View, star3View,
            star4View, star5View, banner;
    private Button btnSubmit;
    private TextView txtStatus;
    /**
     * star stays 0 until a star is tapped, and starChosen is what allows submitting.
     */
    private int star;
    private boolean starChosen = false;
    /**
     * 1 means the host activity is finished after submitting or pressing back; any other value
     * leaves it running.
     */
    private int exit;
    /**
     * Static, so it is shared by every call to rateAppLate for the life of the process and is not
     * saved across restarts.
     */
    private static int countShowRate;


    public RateApp(Activity activity, final int exit) {
        super(activity);
        mActivity = activity;
        this.exit = exit;
        // Has to come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(UtilityApp.getIdLayout(activity, "_dialog_rate"));
        star1View = findViewById(UtilityApp.getIdView(mActivity, "star1"));
        star2View = findViewById(UtilityApp.getIdView(mActivity, "star2"));
        star3View = findViewById(UtilityApp.getIdView(mActivity, "star3"));
        star4View = findViewById(UtilityApp.getIdView(mActivity, "star4"));
        star5View = findViewById(UtilityApp.getIdView(mActivity, "star5"));
        banner = findViewById(UtilityApp.getIdView(mActivity, "banner"));
        btnSubmit = findViewById(UtilityApp.getIdView(mActivity, "btnSubmit"));
        txtStatus = findViewById(UtilityApp.getIdView(mActivity, "txtStatus"));

        // Each star handler follows the same pattern: for star N, stars 1 to N show the pressed
        // image and the rest show normal. For example, tapping star 3 presses stars 1 to 3 and
        // resets 4 and 5. Tapping another star later overwrites the rating.
        star1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 1;
                starChosen = true;
                star1View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star2View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                star3View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                star4View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                star5View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_1_star"));
                txtStatus.setText("Thank you for your reported.");
            }
        });

        star2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 2;
                starChosen = true;
                star1View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star2View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star3View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                star4View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                star5View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_2_star"));
                txtStatus.setText("I will always improve the app.");
            }
        });

        star3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 3;
                starChosen = true;
                star1View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star2View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star3View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star4View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                star5View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_3_star"));
                txtStatus.setText("Let me know your suggestions.");
            }
        });

        star4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 4;
                starChosen = true;
                star1View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star2View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star3View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star4View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star5View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_normal"));
                banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_4_star"));
                txtStatus.setText("Thank you so much for your review!");
            }
        });

        star5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 5;
                starChosen = true;
                star1View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star2View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star3View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star4View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                star5View.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_stars_pressed"));
                banner.setImageResource(UtilityApp.getIdDrawable(mActivity, "_ic_rate_5_star"));
                txtStatus.setText("Great! Please continue to use the app");
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen star, only a toast appears and the dialog stays open.
                if (starChosen == true) {
                    // Set before branching, so any submitted rating counts as rated; rateAppLate
                    // reads this flag and stops showing the dialog.
                    SharedPreferencesApp.setBool(getContext(), "isRate", true);
                    // Ratings of 4 and 5 take this branch and log the same event name. For
                    // example, a rating of 3 goes to the email branch instead.
                    if (star > 3) {
                        UtilityApp.gotoMarket(getContext(), getContext().getPackageName());
                        FlurryAgent.logEvent("Rate 5 star");
                        mDismissDialog(activity);
                        if (exit == 1) {
                            mActivity.finish();
                        }
                    } else {
                        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                        // mailto, with the subject prefilled; the chooser title is empty.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", ConstantsS21.MAIL, null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + ConstantsS21.APP_NAME);
                        mActivity.startActivity(Intent.createChooser(emailIntent, ""));

                        FlurryAgent.logEvent("Rate 1 star");
                        mDismissDialog(activity);
                        if (exit == 1) {
                            mActivity.finish();
                        }
                    }
                } else {
                    Toast.makeText(activity, "Please select star to rating!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Dismissing against a dead window can throw, so this returns early if the activity is
     * destroyed. On devices older than API 17, where isDestroyed is unavailable, it checks
     * isFinishing instead. It dismisses only if the dialog is showing.
     */
    public void mDismissDialog(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed())
                return;
        } else {
            if (activity.isFinishing())
                return;
        }
        if (isShowing())
            dismiss();
    }

    /**
     * Shows the dialog regardless of the "isRate" flag or the counter.
     */
    public static void rateAppNow(Activity activity, final int exit) {
        RateApp rateApp = new RateApp(activity, exit);
        rateApp.show();
        FlurryAgent.logEvent("Show Rate App");
    }

    /**
     * While the user has not rated, each call increments countShowRate. The dialog shows when the
     * count reaches firstShow or nextshow, and after nextshow the count is reset to firstShow. For
     * example, with firstShow 3 and nextshow 6, it shows on calls 3 and 6, then on call 9, and
     * every 3 calls after that. Exceptions are only printed.
     */
    public static void rateAppLate(Activity activity, int firstShow, int nextshow, final int exit) {
        try {
            if (SharedPreferencesApp.getBool(activity, "isRate", false) != true) {
                Log.d(ConstantsS21.TAG, "First & Show Rate: " + firstShow + "  " + nextshow);
                countShowRate++;
                Log.d(ConstantsS21.TAG, "Count Show Rate: " + countShowRate);
                if (countShowRate == firstShow) {
                    new RateApp(activity, exit).show();
                    FlurryAgent.logEvent("Show Rate App");
                }
                if (countShowRate == nextshow) {
                    new RateApp(activity, exit).show();
                    countShowRate = firstShow;
                    FlurryAgent.logEvent("Show Rate App");
                }
            } else {
                // Once rated, no dialog is shown and only the exit behaviour remains. In the
                // unrated case, finishing is left to the dialog's buttons.
                if (exit == 1) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the default cancel so that back both closes the dialog and, when exit is 1,
     * finishes the host activity.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        if (exit == 1) {
            mActivity.finish();
        }
    }
}
