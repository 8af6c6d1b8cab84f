/*
 * Runs the app's billing, ads, analytics and remote config through static members that every
 * activity shares. initSDK sets up billing, the ad networks, Flurry and StartApp. Each show*
 * method then asks isShowAds whether any ad may appear and reads the ADS_TYPE preference: 1 hands
 * the request to AdsHelper, and any other value uses StartApp. A Flurry config fetch picks the URL
 * that AppConfigHandler loads. One counter spaces interstitials across calls, and one static
 * dialog is shown and dismissed through showDialog and dismissDialog. initBilling must run before
 * any ad method, because isShowAds reads billingProcessor.
 */
package com.sytenia.s21.ultra.camera.s21camera.mainfactory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.view.ViewCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.sytenia.s21.ultra.camera.s21camera.datahandler.AppConfigHandler;
import com.sytenia.s21.ultra.camera.s21camera.moreapp.MoreApp;
import com.sytenia.s21.ultra.camera.s21camera.rateapp.RateApp;
import com.sytenia.s21.ultra.camera.s21camera.updateapp.UpdateApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.Arrays;
import java.util.Map;

import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.ADS_TYPE_DEFAULT;
import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.APP_NAME;
import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.ID_FLURRY;
import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.ID_STARTAPP;
import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.LICENSE_KEY;
import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.MERCHANT_ID;
import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.PRODUCT_ID_REMOVEADS;
import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.TAG;
import static com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21.URL_APP_CONFIG_DEFAULT;

/**
 * Has only static members, so its fields live for the whole process and persist across activity
 * changes.
 */
public class S21Handler
{
    /**
     * Stays null until initBilling runs; isShowAds dereferences it, so ad calls made earlier
     * throw, and their catch blocks swallow the exception.
     */
    public static BillingProcessor billingProcessor;
    /**
     * Becomes true only in onBillingInitialized and is never reset; until then purchaseFunc and
     * subsFunc do nothing and report nothing.
     */
    private static boolean readyToPurchase = false;
    /**
     * One process-wide counter shared by both showFullAdsLate overloads, so calls from different
     * screens add to the same count.
     */
    private static int countShowAds = 0;

    /**
     * Each step runs in order inside one try, so an exception from any step skips the rest; a
     * failure in the Flurry setup, for example, leaves StartApp uninitialized.
     */
    public static void initSDK(final Activity activity)
    {
        try
        {
            initBilling(activity);
            // This is the only assignment of mCurrentActivity, so showDialog compares against the
            // activity given here.
            mCurrentActivity = activity;
            AudienceNetworkAds.initialize(activity);
            MobileAds.initialize(activity, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus)
                {
                    // The callback only logs each adapter's description and latency; it does not
                    // gate any later ad call.
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for(String adapterClass : statusMap.keySet())
                    {
                        AdapterStatus status = statusMap.get(adapterClass);
                        Log.d(APP_NAME, String.format(
                                "Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }
                }
            });
            AdSettings.addTestDevice("792d0ca9-6769-4add-8126-8a3abc2e409c");
            new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList("3DE60368E3EAC01468CEFB194FE60AB1"));
            // Flurry must be built before FlurryConfig is used below, because the config listener
            // and fetch rely on an active Flurry session.
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10000)
                    .withLogLevel(Log.VERBOSE)
                    .build(activity, ID_FLURRY);
            final FlurryConfig mFlurryConfig = FlurryConfig.getInstance();
            // The listener is registered before fetchConfig so that no fetch callback is lost.
            mFlurryConfig.registerListener(new FlurryConfigListener()
            {
                @Override
                public void onFetchSuccess()
                {
                    // Activating the fetched values is what later triggers onActivateComplete,
                    // where the config URL is read.
                    mFlurryConfig.activateConfig();
                    Log.d(TAG, "onFetchSuccess");
                }
                @Override
                public void onFetchNoChange()
                {
                    Log.d(TAG, "onFetchNoChange");
                }
                @Override
                public void onFetchError(boolean isRetrying)
                {
                    Log.d(TAG, "onFetchError");
                    // A failed fetch still loads app config, from the built-in default URL.
                    AppConfigHandler appConfigHandler = new AppConfigHandler(activity, URL_APP_CONFIG_DEFAULT);
                    appConfigHandler.execute();
                }
                @Override
                public void onActivateComplete(boolean isCache)
                {
                    Log.d(TAG, "onActivateComplete");
                    // getString returns URL_APP_CONFIG_DEFAULT when the key is absent; the null
                    // branch below still falls back to that same default.
                    String URL_APP_CONFIG = mFlurryConfig.getString("URL_APP_CONFIG3", URL_APP_CONFIG_DEFAULT);
                    if(URL_APP_CONFIG != null)
                    {
                        AppConfigHandler appConfigHandler = new AppConfigHandler(activity, URL_APP_CONFIG);
                        appConfigHandler.execute();
                    }
                    else
                    {
                        AppConfigHandler appConfigHandler = new AppConfigHandler(activity, URL_APP_CONFIG_DEFAULT);
                        appConfigHandler.execute();
                    }
                    Log.d(TAG, URL_APP_CONFIG);
                }
            });
            // Starts the fetch; the result comes back asynchronously through the listener above.
            mFlurryConfig.fetchConfig();

            //Start StartApp
            StartAppSDK.init(activity, ID_STARTAPP, true);
            // Turning off StartApp's automatic interstitial and splash leaves only the explicit
            // StartAppAd.showAd calls in this class to show its ads.
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new BillingProcessor on each call and replaces the static one, so the handlers
     * below capture the latest activity.
     */
    public static void initBilling(final Activity activity)
    {
        // An unavailable billing service is only logged; the processor is still created and
        // initialized.
        if (!BillingProcessor.isIabServiceAvailable(activity))
        {
            Log.d(TAG, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        billingProcessor = new BillingProcessor(activity, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler()
        {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details)
            {
                Log.d(TAG, "onProductPurchased: " + productId);
                // Records the purchase as a boolean preference keyed by the product id; isShowAds
                // checks billingProcessor.isPurchased, not this preference.
                SharedPreferencesApp.setBool(activity, productId, true);
            }
            @Override
            public void onBillingError(int errorCode, Throwable error)
            {
                Log.d(TAG, "onBillingError: " + Integer.toString(errorCode));
            }
            @Override
            public void onBillingInitialized()
            {
                Log.d(TAG, "onBillingInitialized");
                readyToPurchase = true;
            }
            @Override
            public void onPurchaseHistoryRestored()
            {
                Log.d(TAG, "onPurchaseHistoryRestored");
                // Restored products and subscriptions are only logged here; nothing is written to
                // preferences.
                for (String sku : billingProcessor.listOwnedProducts())
                {
                    Log.d(TAG, "Owned Managed Product: " + sku);
                }
                for (String sku : billingProcessor.listOwnedSubscriptions())
                {
                    Log.d(TAG, "Owned Subscription: " + sku);
                }
            }
        });
        // Initialization runs asynchronously and ends in onBillingInitialized, which sets
        // readyToPurchase.
        billingProcessor.initialize();
    }
    public static void purchaseFunc(Activity activity, String productId)
    {
        if(readyToPurchase)
        {
            billingProcessor.purchase(activity, productId);
        }
    }
    public static void subsFunc(Activity activity, String productId)
    {
        if (readyToPurchase)
        {
            billingProcessor.subscribe(activity, productId);
        }
    }
    // Ads Functions

    public static Boolean isShowAds(Activity activity)
    {
        // All three must hold: the remove-ads product not owned, the ADS_ENABLE preference equal
        // to 1 (1 when unset), and a live connection; any one failing suppresses every ad type.
        if (!billingProcessor.isPurchased(PRODUCT_ID_REMOVEADS) && SharedPreferencesApp.getInt(activity, "ADS_ENABLE", 1) == 1
                && UtilityApp.isConnected(activity))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * In each path where this method is not delegating to AdsHelper, it hides the named view
     * itself; on the AdMob path, hiding is left to AdsHelper.
     */
    public static void showFullAndHide(final Activity activity, String adUnitKey, String viewNameToHide)
    {
        try
        {
            if (isShowAds(activity))
            {
                if (SharedPreferencesApp.getInt(activity, "ADS_TYPE", ADS_TYPE_DEFAULT) == 1)
                {
                    Log.d(TAG, "Ads is Admob");
                    AdsHelper.showFullAndHide(activity, adUnitKey, viewNameToHide);
                }
                else
                {
                    Log.d(TAG, "Ads is StartApp");
                    StartAppAd.showAd(activity);
                    // StartApp's showAd does not block, so the view is hidden right after the ad
                    // is requested, not when it closes.
                    UtilityApp.setGone(activity, viewNameToHide);
                }
            }
            else
            {
                Log.d(TAG, "Ads is not Enable or No Internet");
                UtilityApp.setGone(activity, viewNameToHide);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void showFullAds(Activity activity, String adUnitKey)
    {
        try
        {
            if (isShowAds(activity))
            {
                if (SharedPreferencesApp.getInt(activity, "ADS_TYPE", ADS_TYPE_DEFAULT) == 1)
                {
                    Log.d(TAG, "Ads is Admob");
                    AdsHelper.showFullAds(activity, adUnitKey);
                }
                else
                {
                    Log.d(TAG, "Ads is StartApp");
                    StartAppAd.showAd(activity);
                }
            }
            else
            {
                Log.d(TAG, "Ads is not Enable or No Internet");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * The view's context must be an Activity; otherwise the cast throws ClassCastException here,
     * outside the guarded method.
     */
    public static void showFullAds(View view, String adUnitKey)
    {
        Activity activity = (Activity) view.getContext();
        showFullAds(activity, adUnitKey);
    }
    /**
     * Navigation to intent happens whether or not an ad is shown; only is_finish equal to 1 closes
     * the current activity, any other value keeps it.
     */
    public static void showFullAdsAndNext(Activity activity, String adUnitKey, Intent intent, int is_finish)
    {
        try
        {
            if (isShowAds(activity))
            {
                int typeAds = SharedPreferencesApp.getInt(activity, "ADS_TYPE", ADS_TYPE_DEFAULT);
                if (typeAds == 1)
                {
                    Log.d(TAG, "Ads is Admob");
                    // On AdMob, starting the intent and finishing are left to
                    // AdsHelper.showFullAndNext.
                    AdsHelper.showFullAndNext(activity, adUnitKey, intent, is_finish);
                }
                else
                {
                    Log.d(TAG, "Ads is StartApp");
                    activity.startActivity(intent);
                    if (is_finish == 1)
                    {
                        activity.finish();
                    }
                    // On the StartApp path, the next activity is started first and the ad is
                    // requested on the old activity afterwards, even when finish has already been
                    // called on it.
                    StartAppAd.showAd(activity);
                }
            }
            else
            {
                Log.d(TAG, "Ads is not Enable or No Internet");
                activity.startActivity(intent);
                if (is_finish == 1)
                {
                    activity.finish();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // An exception in the ad path still moves the user on, so a failing ad SDK does not
            // block navigation.
            activity.startActivity(intent);
            if (is_finish == 1)
            {
                activity.finish();
            }
        }
    }
    public static void showFullAdsAndNext(Activity activity, String adUnitKey, String activityClassName, int is_finish)
    {
        // activityClassName must be a fully qualified class name inside this package.
        // FLAG_ACTIVITY_NEW_TASK is added to every launch made through this overload.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName(activity, activityClassName);
        showFullAdsAndNext(activity, adUnitKey, intent, is_finish);
    }
    public static void showFullAdsLate(Activity activity, String adUnitKey, int first, int next)
    {
        try
        {
            Log.d(TAG, "First & Show: " + first + "  " + next);
            countShowAds++;
            Log.d(TAG, "Count Show Ads: " + countShowAds);
            // Ads fire on call first, then every (next - first) calls. For example,
            // first=3 and next=5 shows on calls 3, 5, 7, 9 and so on, because the counter returns
            // to 3 after each hit. If next is not above first, the second check never
            // repeats.
            if (countShowAds == first)
            {
                showFullAds(activity, adUnitKey);
            }
            if (countShowAds == next)
            {
                showFullAds(activity, adUnitKey);
                // Resetting to first rather than 0 means the gap after the first cycle is
                // next - first calls.
                countShowAds = first;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same counting as the overload above, with first and next read from the FIRST_SHOW and
     * NEXT_SHOW preferences and falling back to the ConstantsS21 defaults.
     */
    public static void showFullAdsLate(Activity activity, String adUnitKey)
    {
        try
        {
            int FIRST_SHOW = SharedPreferencesApp.getInt(activity, "FIRST_SHOW", ConstantsS21.FIRST_SHOW);
            int NEXT_SHOW = SharedPreferencesApp.getInt(activity, "NEXT_SHOW", ConstantsS21.NEXT_SHOW);
            Log.d(TAG, "First & Show: " + FIRST_SHOW + "  " + NEXT_SHOW);
            countShowAds++;
            Log.d(TAG, "Count Show Ads: " + countShowAds);
            if (countShowAds == FIRST_SHOW)
            {
                showFullAds(activity, adUnitKey);
            }
            if (countShowAds == NEXT_SHOW)
            {
                showFullAds(activity, adUnitKey);
                // Resetting to FIRST_SHOW with defaults of, say, 3 and 5 gives ads on calls 3, 5,
                // 7, and so on, since the counter reaches 4 rather than 3 after a reset.
                countShowAds = FIRST_SHOW;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Every path ends the activity: AdsHelper handles it for AdMob, and the other paths show
     * viewBackName and finish after a 2500 ms delay.
     */
    public static void showExitAds(final Activity activity, String adUnitKey, String viewBackName)
    {
        try
        {
            if (isShowAds(activity))
            {
                if (SharedPreferencesApp.getInt(activity, "ADS_TYPE", ADS_TYPE_DEFAULT) == 1)
                {
                    Log.d(TAG, "Ads is Admob");
                    AdsHelper.showExitAds(activity, adUnitKey, viewBackName);
                }
                else
                {
                    UtilityApp.setVisible(activity, viewBackName);
                    // Without an AdMob exit ad, viewBackName is shown and the activity finishes 2500
                    // ms later. Every non-AdMob branch, including the error path, ends the
                    // activity the same way.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            activity.finish();
                        }
                    }, 2500);
                }
            }
            else
            {
                Log.d(TAG, "Ads is not Enable or No Internet");
                UtilityApp.setVisible(activity, viewBackName);
                // The Handler is created on the calling thread, so this method must be called from
                // a thread with a Looper, normally the main thread.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        activity.finish();
                    }
                }, 2500);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            UtilityApp.setVisible(activity, viewBackName);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.finish();
                }
            }, 2500);
        }
    }
    /**
     * Banners are placed inside the view named nameView; no fallback view is used if the name does
     * not resolve.
     */
    public static void showBanner(Activity activity, String adUnitKey, String nameView)
    {
        try
        {
            if (isShowAds(activity))
            {
                if (SharedPreferencesApp.getInt(activity, "ADS_TYPE", ADS_TYPE_DEFAULT) == 1)
                {
                    AdsHelper.showBanner(activity, adUnitKey, nameView);
                }
                else
                {
                    Log.d(TAG, "Ads is StartApp");
                    // Resolves nameView to an id through UtilityApp.getIdView; an unresolved name
                    // reaches StartAppHelper as null and throws there, which the catch below
                    // absorbs.
                    ViewGroup bannerContainer = activity.findViewById(UtilityApp.getIdView(activity, nameView));
                    StartAppHelper.showBanner(activity, bannerContainer);
                }
            }
            else
            {
                Log.d(TAG, "Ads is not Enable or No Internet");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void showBanner(View view, String adUnitKey, String nameView)
    {
        Activity activity = (Activity) view.getContext();
        showBanner(activity, adUnitKey, nameView);
    }
    public static void showBanner(View view, String adUnitKey, ViewGroup viewGroup)
    {
        Activity activity = (Activity) view.getContext();
        showBanner(activity, adUnitKey, viewGroup);
    }
    /**
     * Used directly and by the View overload; StartApp still gets a banner here despite the log
     * message.
     */
    public static void showBanner(Activity activity, String adUnitKey, ViewGroup viewGroup)
    {
        try
        {
            if (isShowAds(activity))
            {
                if (SharedPreferencesApp.getInt(activity, "ADS_TYPE", ADS_TYPE_DEFAULT) == 1)
                {
                    AdsHelper.showBanner(activity, adUnitKey, viewGroup);
                }
                else
                {
                    Log.d(TAG, "Ads is StartApp and no banner");
                    StartAppHelper.showBanner(activity, viewGroup);
                }
            }
            else
            {
                Log.d(TAG, "Ads is not Enable or No Internet");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Native ads exist only on the AdMob path; with StartApp selected nothing is added to
     * viewGroup.
     */
    public static void showNative(Activity activity, String adUnitKey, ViewGroup viewGroup)
    {
        try
        {
            if (isShowAds(activity))
            {
                if (SharedPreferencesApp.getInt(activity, "ADS_TYPE", ADS_TYPE_DEFAULT) == 1)
                {
                    AdsHelper.showNative(activity, adUnitKey, viewGroup);
                }
                else
                {
                    Log.d(TAG, "Ads is StartApp and no native");
                }
            }
            else
            {
                Log.d(TAG, "Ads is not Enable or No Internet");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void showNative(Activity activity, String adUnitKey, String nameView)
    {
        try
        {
            if (isShowAds(activity))
            {
                if (SharedPreferencesApp.getInt(activity, "ADS_TYPE", ADS_TYPE_DEFAULT) == 1)
                {
                    AdsHelper.showNative(activity, adUnitKey, nameView);
                }
                else
                {
                    Log.d(TAG, "Ads is StartApp and no native");
                }
            }
            else
            {
                Log.d(TAG, "Ads is not Enable or No Internet");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void showNative(View view, String adUnitKey, String nameView)
    {
        Activity activity = (Activity) view.getContext();
        showNative(activity, adUnitKey, nameView);
    }
    public static void showNative(View view, String adUnitKey, ViewGroup viewGroup)
    {
        Activity activity = (Activity) view.getContext();
        showNative(activity, adUnitKey, viewGroup);
    }
    /**
     * Drives three throttled prompts from one pair of preferences. With FIRST_SHOW 3 and NEXT_SHOW
     * 5, the rate prompt is passed 2 and 4 and the more-apps prompt 5 and 7.
     */
    public static void showOnResume(Activity activity, String adUnitKey)
    {
        try
        {
            int FIRST_SHOW = SharedPreferencesApp.getInt(activity, "FIRST_SHOW", ConstantsS21.FIRST_SHOW);
            int NEXT_SHOW = SharedPreferencesApp.getInt(activity, "NEXT_SHOW", ConstantsS21.NEXT_SHOW);
            // showFullAdsLate reads the same two preferences again and advances the shared ad
            // counter once per call.
            S21Handler.showFullAdsLate(activity, adUnitKey);
            RateApp.rateAppLate(activity, FIRST_SHOW-1, NEXT_SHOW-1, 0);
            MoreApp.showMoreAppLate(activity, FIRST_SHOW+2, NEXT_SHOW+2, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // check update app
    public static void checkUpdate(final Activity activity)
    {
        try
        {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // versionCode is the integer build number, so the check compares builds, not version
            // name strings.
            int verCode = pInfo.versionCode;
            if (verCode < SharedPreferencesApp.getInt(activity, "VER_CODE", 1))
            {
                String PKG_NAME = SharedPreferencesApp.getString(activity, "PKG_NAME", "");
                if (!PKG_NAME.equals(""))
                {
                    // Check package name
                    if (!activity.getPackageName().equals(PKG_NAME))
                    {
                        // Check app Installed
                        if (!UtilityApp.isInstalled(PKG_NAME, activity))
                        {
                            UpdateApp updateApp = new UpdateApp(activity);
                            updateApp.show();
                        }
                        else
                        {
                            Log.e(TAG, "AppUpdate is Installed");
                        }
                    }
                    else
                    {
                        UpdateApp updateApp = new UpdateApp(activity);
                        updateApp.show();
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only one loading dialog exists at a time; showDialog replaces it and DismissTask closes it.
     */
    private static Dialog loadingDialog;
    private static Activity mCurrentActivity;
    /**
     * Kept so that a repeated dismissDialog call can cancel a dismissal still pending.
     */
    private static DismissTask mDismissTask;
    /**
     * Skips a null or finishing activity. A dialog already showing for the activity saved by
     * initSDK is kept; any other existing dialog is cancelled and rebuilt for the caller.
     */
    public static void showDialog(final Activity activity)
    {
        try
        {
            Log.d(TAG, "Show Dialog");
            if (activity == null || activity.isFinishing())
            {
                return;
            }
            if (loadingDialog != null)
            {
                // Comparing with mCurrentActivity means a call from any other activity always
                // rebuilds the dialog, even when one is already visible.
                if (loadingDialog.isShowing() && activity.equals(mCurrentActivity))
                {
                    return;
                }
                else
                {
                    loadingDialog.cancel();
                    loadingDialog.dismiss();
                    loadingDialog = null;
                    Log.d(TAG, "Remove Dialog");
                }
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            RelativeLayout rltContent = new RelativeLayout(activity);
/////////////////////////////// Background of Dialog ///////////////////////////////
            GradientDrawable dialogBackground = new GradientDrawable();
            dialogBackground.setColor(Color.parseColor("#EFF0F1"));
            dialogBackground.setCornerRadius(10);
            dialogBackground.setStroke(2, Color.WHITE);

            rltContent.setBackground(dialogBackground);
            loadingDialog.setContentView(rltContent);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(loadingDialog.getWindow().getAttributes());
            try
            {
                // Sizes the window to 99 percent of the display; a 1080-pixel-wide screen gives
                // 1069 pixels, since the cast truncates 1069.2.
                int width = (int) (displayMetrics.widthPixels*0.99);
                lp.width = width;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }
            try
            {
                int height = (int) (displayMetrics.heightPixels*0.99);
                lp.height = height;

            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }
            loadingDialog.getWindow().setAttributes(lp);
            // A transparent window background leaves only the rounded GradientDrawable visible
            // behind the content.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            try
            {
                int width = (int) (displayMetrics.widthPixels*0.99);
                // setLayout applies the same 99 percent size again after setAttributes, so the
                // size holds even if the window recomputes its attributes.
                loadingDialog.getWindow().setLayout(width, (int) (displayMetrics.heightPixels*0.99));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }

            /////////////////////////////// ProgressBar ///////////////////////////////
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(150, 150);

            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ProgressBar progressBar = new ProgressBar(activity);
            // View.generateViewId exists only from API 17; older devices use the ViewCompat
            // equivalent. The id is needed for the BELOW rule on the text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                progressBar.setId(View.generateViewId());
            }
            else
            {
                progressBar.setId(ViewCompat.generateViewId());
            }
            progressBar.setLayoutParams(params);
            rltContent.addView(progressBar);

            /////////////////////////////// Text Description ///////////////////////////////
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Places the text under the progress bar, which is why the bar needs an id before this
            // rule is added.
            params.addRule(RelativeLayout.BELOW, progressBar.getId());
            TextView txtDes = new TextView(activity);
            txtDes.setText("Loading...");
            txtDes.setTextColor(Color.BLACK);
            txtDes.setLayoutParams(params);
            rltContent.addView(txtDes);

            loadingDialog.setCanceledOnTouchOutside(false);
            // The dialog ignores back presses and outside touches, so dismissDialog is the only
            // way this code closes it.
            loadingDialog.setCancelable(false);
            // Construction happens on the calling thread, but show is posted to the activity's UI
            // thread.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.d(TAG, "Showing Dialog");
                    loadingDialog.show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Acts only when the dialog is showing at call time. It cancels any pending DismissTask and
     * starts a new one, so repeated calls dismiss once.
     */
    public static void dismissDialog()
    {
        try
        {
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                if (mDismissTask != null)
                {
                    if (!mDismissTask.isCancelled())
                    {
                        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the
                        // older task will not dismiss the dialog.
                        mDismissTask.cancel(true);
                    }
                    mDismissTask = null;
                }
                mDismissTask = new DismissTask();
                mDismissTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Does no background work; it exists so that the dismissal runs in onPostExecute on the main
     * thread after a pass through the thread pool.
     */
    private static class DismissTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                // Checks again, because the dialog may have been replaced or closed between
                // dismissDialog and this callback.
                if (loadingDialog != null && loadingDialog.isShowing())
                {
                    Log.d(TAG, "DissmissDialog");
                    loadingDialog.dismiss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
