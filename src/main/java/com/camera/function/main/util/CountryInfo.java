/*
 * Plain static slots: null and false until some code assigns them.
 */
package com.camera.function.main.util;

/** The device's country, as the camera screen read it at start. */
public class CountryInfo {
    public static String countryCode;
    public static boolean isChinaRegion;
}
