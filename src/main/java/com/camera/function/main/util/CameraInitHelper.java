package com.camera.function.main.util;

import android.content.Context;

import java.util.List;

/**
 * The downloadable effect lists the camera screen shows per tab (urls, icons, titles, tags) with
 * the count each tab expects once loaded: the lists of StickerLists (tabs 2 to 6) under the names the
 * camera screen uses.
 */
public class CameraInitHelper {
    public static List<String> newEffectUrls = StickerLists.secondTabUrls;
    public static List<String> newEffectIcons = StickerLists.secondTabPreviews;
    public static List<String> newEffectTitles = StickerLists.secondTabTitles;
    public static List<String> newEffectTags = StickerLists.secondTabExtras;
    public static int newEffectCount;
    public static List<String> summerEffectUrls = StickerLists.thirdTabUrls;
    public static List<String> summerEffectIcons = StickerLists.thirdTabPreviews;
    public static int summerEffectCount;
    public static List<String> glassesEffectUrls = StickerLists.fourthTabUrls;
    public static List<String> glassesEffectIcons = StickerLists.fourthTabPreviews;
    public static int glassesEffectCount;
    public static List<String> sceneEffectUrls = StickerLists.fifthTabUrls;
    public static List<String> sceneEffectIcons = StickerLists.fifthTabPreviews;
    public static int sceneEffectCount;
    public static List<String> frameEffectUrls = StickerLists.sixthTabUrls;
    public static List<String> frameEffectIcons = StickerLists.sixthTabPreviews;
    public static int frameEffectCount;

    /** Loads the sticker tabs' lists from the effect server (start-up loading, off the main thread). */
    public static void initStickers(Context context) {
        StickerLists.load(context);
        newEffectCount = StickerLists.secondTabCount;
        summerEffectCount = StickerLists.thirdTabCount;
        glassesEffectCount = StickerLists.fourthTabCount;
        sceneEffectCount = StickerLists.fifthTabCount;
        frameEffectCount = StickerLists.sixthTabCount;
    }
}
