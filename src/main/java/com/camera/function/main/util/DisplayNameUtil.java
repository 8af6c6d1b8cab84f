/*
 * Turns dashes into underscores, splits on them, drops empty pieces and upper-cases each word's
 * first letter while keeping the rest: "continuous-picture" gives "Continuous Picture" and "a__b"
 * gives "A B".
 */
package com.camera.function.main.util;

/** Camera setting values ("continuous_picture", "auto") as shown: words capitalised. */
public class DisplayNameUtil {
    public static String getDisplayName(String value) {
        StringBuilder name = new StringBuilder();
        for (String word : value.replace('-', '_').split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
