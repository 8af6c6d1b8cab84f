/*
 * Downloads a JSON config from mUrl on a background thread and copies its fields into
 * SharedPreferencesApp. The sections are read in order: AppConfig, NotiInfo, Admob (ad unit ids
 * for the keys in adUnitKeys), then AppMoreInfo. A missing or mistyped key throws JSONException,
 * which ends parsing, while values stored before that point remain. Back on the UI thread,
 * onPostExecute schedules the notification alarm when the stored STATUS is 1. Because it reads the
 * stored value, a STATUS saved by an earlier run still counts.
 */
package com.sytenia.s21.ultra.camera.s21camera.datahandler;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.sytenia.s21.ultra.camera.s21camera.notification.AlarmNoti;
import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigHandler extends AsyncTask<Void, Void, Void> {
    /**
     * Static, so each construction overwrites the URL and activity that every instance reads.
     */
    public static String mUrl;
    public static Activity mActivity;
    /**
     * Each key is looked up in Admob.AD_UNIT and stored under the same name, e.g. the id at
     * AD_UNIT.FULL_START is saved as "FULL_START".
     */
    ArrayList<String> adUnitKeys = new ArrayList<>();
    public AppConfigHandler(Activity activity, String url){
        mActivity = activity;
        mUrl = url;
        adUnitKeys.add("FULL_START");
        adUnitKeys.add("FULL_CAMERA");
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        Log.e(ConstantsS21.TAG, "TimeStart");
        UrlJsonHandler httpHandler = new UrlJsonHandler();
        String jsonStr = httpHandler.makeServiceCall(mUrl);
        Log.e(ConstantsS21.TAG, "Response from url: " + jsonStr);
        // A null response skips parsing and leaves every stored preference as it was.
        if (jsonStr != null) {
            try {
                // Each getJSONObject, getString or getInt throws on a missing key, so the order of
                // writes matters. If AppConfig has no ABOUT3, the values up to ADS_TYPE are
                // already stored, but FIRST_SHOW and NEXT_SHOW are not, since they are read before
                // being saved.
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONObject AppConfig = jsonObj.getJSONObject("AppConfig");
                String APP_NAME = AppConfig.getString("APP_NAME");
                SharedPreferencesApp.setString(mActivity,"APP_NAME",APP_NAME);
                String PKG_NAME = AppConfig.getString("PKG_NAME");
                SharedPreferencesApp.setString(mActivity,"PKG_NAME",PKG_NAME);
                // org.json getInt also accepts numeric strings, so "3" gives 3, while a
                // non-numeric value throws.
                int VER_CODE = AppConfig.getInt("VER_CODE");
                SharedPreferencesApp.setInt(mActivity,"VER_CODE",VER_CODE);
                String VER_NAME = AppConfig.getString("VER_NAME");
                SharedPreferencesApp.setString(mActivity,"VER_NAME",VER_NAME);
                int COMPULSORY = AppConfig.getInt("COMPULSORY");
                SharedPreferencesApp.setInt(mActivity,"COMPULSORY",COMPULSORY);
                int ADS_ENABLE = AppConfig.getInt("ADS_ENABLE");
                SharedPreferencesApp.setInt(mActivity,"ADS_ENABLE",ADS_ENABLE);
                int ADS_TYPE = AppConfig.getInt("ADS_TYPE");
                SharedPreferencesApp.setInt(mActivity,"ADS_TYPE",ADS_TYPE);
                int FIRST_SHOW = AppConfig.getInt("FIRST_SHOW");
                int NEXT_SHOW = AppConfig.getInt("NEXT_SHOW");
                String ABOUT1 = AppConfig.getString("ABOUT1");
                String ABOUT2 = AppConfig.getString("ABOUT2");
                String ABOUT3 = AppConfig.getString("ABOUT3");
                SharedPreferencesApp.setInt(mActivity,"FIRST_SHOW",FIRST_SHOW);
                SharedPreferencesApp.setInt(mActivity,"NEXT_SHOW",NEXT_SHOW);
                SharedPreferencesApp.setString(mActivity,"ABOUT1",ABOUT1);
                SharedPreferencesApp.setString(mActivity,"ABOUT2",ABOUT2);
                SharedPreferencesApp.setString(mActivity,"ABOUT3",ABOUT3);

                JSONObject NotiInfo = jsonObj.getJSONObject("NotiInfo");
                int STATUS = NotiInfo.getInt("STATUS");
                // HOUR and MINUTE are stored as strings, not ints.
                String HOUR = NotiInfo.getString("HOUR");
                String MINUTE = NotiInfo.getString("MINUTE");
                String TITLE = NotiInfo.getString("TITLE");
                String CONTENT = NotiInfo.getString("CONTENT");
                SharedPreferencesApp.setInt(mActivity,"STATUS",STATUS);
                SharedPreferencesApp.setString(mActivity,"HOUR",HOUR);
                SharedPreferencesApp.setString(mActivity,"MINUTE",MINUTE);
                SharedPreferencesApp.setString(mActivity,"TITLE",TITLE);
                SharedPreferencesApp.setString(mActivity,"CONTENT",CONTENT);

                JSONObject Admob = jsonObj.getJSONObject("Admob");
                String ADMOB_APP_ID = Admob.getString("APP_ID");
                SharedPreferencesApp.setString(mActivity,"ADMOB_APP_ID",ADMOB_APP_ID);

                JSONObject AD_UNIT_ADMOB= Admob.getJSONObject("AD_UNIT");
                // Every key in adUnitKeys must exist in AD_UNIT. A missing one throws before
                // AppMoreInfo is reached.
                for (int i = 0; i < adUnitKeys.size(); i++){
                    String Ads_ID = AD_UNIT_ADMOB.getString(adUnitKeys.get(i));
                    SharedPreferencesApp.setString(mActivity,adUnitKeys.get(i),Ads_ID);
                }

                JSONArray appMoreInfo = jsonObj.getJSONArray("AppMoreInfo");
                // Stores only the first entry whose package is not installed, under fixed keys,
                // then stops. With entries A (installed), B, C, B is saved and C is never read.
                // For installed entries only PKG_NAME is read, so their other fields may be
                // absent. If all are installed, the APPMORE keys keep their earlier values.
                for (int i = 0; i < appMoreInfo.length();i++){
                    JSONObject AppMore = appMoreInfo.getJSONObject(i);
                    String APPMORE_PKG_NAME = AppMore.getString("PKG_NAME");
                    if(!UtilityApp.isInstalled(APPMORE_PKG_NAME,mActivity)) {
                        String APPMORE_NAME = AppMore.getString("APPMORE_NAME");
                        String URL_ICON = AppMore.getString("URL_ICON");
                        String URL_COVER = AppMore.getString("URL_COVER");
                        String SHORT_DES = AppMore.getString("SHORT_DES");
                        String DOWNLOAD = AppMore.getString("DOWNLOAD");
                        String RATING = AppMore.getString("RATING");
                        String SIZE = AppMore.getString("SIZE");
                        SharedPreferencesApp.setString(mActivity,"APPMORE_PKG_NAME",APPMORE_PKG_NAME);
                        SharedPreferencesApp.setString(mActivity,"APPMORE_NAME",APPMORE_NAME);
                        SharedPreferencesApp.setString(mActivity,"URL_ICON",URL_ICON);
                        SharedPreferencesApp.setString(mActivity,"URL_COVER",URL_COVER);
                        SharedPreferencesApp.setString(mActivity,"SHORT_DES",SHORT_DES);
                        SharedPreferencesApp.setString(mActivity,"DOWNLOAD",DOWNLOAD);
                        SharedPreferencesApp.setString(mActivity,"RATING",RATING);
                        SharedPreferencesApp.setString(mActivity,"SIZE",SIZE);
                        break;
                    }
                }
            } catch (JSONException e) {
                Log.e(ConstantsS21.TAG, "Json parsing error: " + e.getMessage());
            }
        } else {
            Log.e(ConstantsS21.TAG, "Couldn't get json from server.");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.e(ConstantsS21.TAG, "TimeFinish");

        try {
            // STATUS defaults to 0 when it was never stored, so no alarm is set on a first run
            // whose fetch failed.
            if (SharedPreferencesApp.getInt(mActivity,"STATUS",0)==1){
                AlarmNoti.setAlarmNotification(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
