/*
 * Shows the camera settings from camera_preferences, minus the flash and video-size entries of the
 * camera facing not in use, and disables picture review in collage mode, as the fragment's
 * arguments say. A tap on a nested screen does not open it in place. Instead onPreferenceTreeClick
 * copies the arguments, adds the screen's key under ARG_SCREEN and puts a new instance in this
 * fragment's place. The new instance's onCreate inflates the whole file again and then makes that
 * screen the root.
 */
package com.camera.function.main.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The camera settings. Options of the other camera facing are left out; a nested screen opens as a
 * new fragment on the back stack under its own title.
 */
public class CameraPrefsFragment extends PreferenceFragment {
    /**
     * Argument key of the nested screen to show; when it is absent the top screen is shown.
     */
    static final String ARG_SCREEN = "screen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.camera_preferences);
        Bundle args = getArguments();
        boolean front = args != null && args.getBoolean("isCameraFacingFront", false);
        boolean collage = args != null && args.getBoolean("isCollageMode", false);
        // The flash entry and the video size entry of the other facing are dropped, so only the
        // camera in use offers its options.
        remove("category_camera", front ? "preference_flash" : "preference_front_flash");
        remove("screen_video_size", front ? "rear_camera_video_size" : "front_camera_video_size");
        // A collage shows no review after the shot, so the option has no effect there.
        findPreference("preference_review_pictures").setEnabled(!collage);
        String screenKey = args == null ? null : args.getString(ARG_SCREEN);
        if (screenKey != null) {
            setPreferenceScreen((PreferenceScreen) findPreference(screenKey));
        }
    }

    private void remove(String groupKey, String key) {
        ((PreferenceGroup) findPreference(groupKey)).removePreference(findPreference(key));
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference instanceof PreferenceScreen) {
            Bundle args = new Bundle(getArguments());
            args.putString(ARG_SCREEN, preference.getKey());
            Fragment nested = new CameraPrefsFragment();
            nested.setArguments(args);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state. The back stack entry makes Back return to the parent screen.
            getFragmentManager().beginTransaction().replace(R.id.prefs_container, nested).addToBackStack(null).commitAllowingStateLoss();
            ((CameraSettingsActivity) getActivity()).titleView.setText(preference.getTitle());
            // Returning true stops the default handling, which would open the nested screen as a
            // dialog.
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
