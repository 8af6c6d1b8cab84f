/*
 * Plain compile-time values read across the start-up layer; only URL_APP_CONFIG_DEFAULT is
 * computed, once, when the class loads.
 */
package com.sytenia.s21.ultra.camera.s21camera.utility;

/**
 * Constants of the start-up layer: log tag, SDK ids, billing product, remote config address and
 * the ad schedule defaults.
 */
public class ConstantsS21 {
    /**
     * The log tag that UrlJsonHandler writes its errors under.
     */
    public static final String TAG = "S21Camera";
    public static final String APP_NAME = "S21 Camera";
    public static final String ID_FLURRY = "";
    public static final String ID_STARTAPP = "";
    /**
     * Billing keys: none is made here. The licence key is a text that is no key, so the billing
     * library's signature check refuses every purchase result (an empty key would skip it).
     */
    public static final String LICENSE_KEY = "no-key";
    public static final String MERCHANT_ID = null;
    public static final String PRODUCT_ID_REMOVEADS = "remove_ads";
    /** Names no real host; the setting "s21.config.url" points the app at the config server. */
    public static final String URL_APP_CONFIG_DEFAULT = System.getProperty("s21.config.url", "http://config.invalid/app_config.json");
    /** 1 is AdMob, anything else StartApp. */
    public static final int ADS_TYPE_DEFAULT = 1;
    public static final int FIRST_SHOW = 3;
    public static final int NEXT_SHOW = 5;
    public static final String MAIL = "feedback@example.com";
}
