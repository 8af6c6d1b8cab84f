package com.blankj.utilcode.util;

/**
 * Stand-in for AndroidUtilCode (Blankj) SizeUtils, under the obfuscated name the app calls:
 * a(float) turns dp into px.
 */
public final class d {

    public static int a(float dp) {
        return (int) (dp * b.a().getResources().getDisplayMetrics().density + 0.5f);
    }
}
