/*
 * Fetches a URL with GET and returns the whole body as a UTF-8 string. It logs and returns null
 * for a non-200 status, a timeout or any other error, and the finally block always disconnects.
 */
package com.sytenia.s21.ultra.camera.s21camera.datahandler;

import android.util.Log;

import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of a JSON document; null when there is no answer.
 */
public class UrlJsonHandler {

    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // Ten seconds for connecting and ten for every read, so a dead server ends the call
            // rather than blocking its thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until end of stream and writes only the n valid bytes of each;
            // a 5000-byte body is written as 4096 bytes, then 904.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(ConstantsS21.TAG, "makeServiceCall: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
