/*
 * Re-exports the billing product id under the app's own constants class.
 */
package com.sytenia.s21.ultra.camera.s21camera.utility;

public class ConstantsApp {
    /** The same product that S21Handler.isShowAds checks. */
    public static final String PRODUCT_ID_REMOVEADS = ConstantsS21.PRODUCT_ID_REMOVEADS;
}
