/*
 * Cuts a URL or path down to its file name; null gives null, and a trailing slash gives an empty
 * string.
 */
package com.base.common.util;

public class UrlUtils {

    /** The last segment of a URL or path, without any query: ".../packs/abc.zip?x=1" gives "abc.zip". */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
