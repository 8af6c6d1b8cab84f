/*
 * Checks two rules of S21Handler after initBilling. isShowAds is true only while the ADS_ENABLE
 * preference allows it and the active network is connected. The static counter of showFullAdsLate
 * follows a fixed cycle across calls.
 */
package com.sytenia.s21.ultra.camera.s21camera.mainfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class S21HandlerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        S21Handler.initBilling(activity);
    }

    @Test
    public void adsShowOnlyWhenEnabledAndConnected() {
        // With nothing stored yet and Robolectric's default connected network, ads are expected
        // on.
        assertTrue(S21Handler.isShowAds(activity));

        // A value of 0 turns ads off even while connected. Setting it back to 1 afterwards means
        // the last false can come only from the network.
        SharedPreferencesApp.setInt(activity, "ADS_ENABLE", 0);
        assertFalse(S21Handler.isShowAds(activity));

        SharedPreferencesApp.setInt(activity, "ADS_ENABLE", 1);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network exists but is DISCONNECTED, which must count as no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(S21Handler.isShowAds(activity));
    }

    @Test
    public void lateFullAdsShowOnFirstThenEveryGap() throws Exception {
        // countShowAds is static, so it is reset through reflection. Otherwise a value left by
        // another test in the same JVM would shift the whole expected sequence.
        java.lang.reflect.Field count = S21Handler.class.getDeclaredField("countShowAds");
        count.setAccessible(true);
        count.setInt(null, 0);
        // The counter expected after each of seven calls with the arguments 3 and 5. It climbs 1,
        // 2, 3, 4, then falls back to 3 and alternates 4, 3.
        int[] expected = {1, 2, 3, 4, 3, 4, 3};
        for (int i = 0; i < expected.length; i++) {
            S21Handler.showFullAdsLate(activity, "FULL_CAMERA", 3, 5);
            assertEquals("after call " + (i + 1), expected[i], count.getInt(null));
        }
    }
}
