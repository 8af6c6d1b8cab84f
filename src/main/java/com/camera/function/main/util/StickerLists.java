package com.camera.function.main.util;

import java.util.ArrayList;

/**
 * The online effect lists of the sticker tabs 2 to 6 (new, summer, glasses, scenes, frames): the
 * download urls and preview images of each tab's effects (tab 2 also titles and tags), and how many
 * each tab holds once its list is complete.
 */
public class StickerLists {
    public static final ArrayList<String> secondTabUrls = new ArrayList<>();
    public static final ArrayList<String> secondTabPreviews = new ArrayList<>();
    public static final ArrayList<String> secondTabTitles = new ArrayList<>();
    public static final ArrayList<String> secondTabExtras = new ArrayList<>();
    public static int secondTabCount;
    public static final ArrayList<String> thirdTabUrls = new ArrayList<>();
    public static final ArrayList<String> thirdTabPreviews = new ArrayList<>();
    public static int thirdTabCount;
    public static final ArrayList<String> fourthTabUrls = new ArrayList<>();
    public static final ArrayList<String> fourthTabPreviews = new ArrayList<>();
    public static int fourthTabCount;
    public static final ArrayList<String> fifthTabUrls = new ArrayList<>();
    public static final ArrayList<String> fifthTabPreviews = new ArrayList<>();
    public static int fifthTabCount;
    public static final ArrayList<String> sixthTabUrls = new ArrayList<>();
    public static final ArrayList<String> sixthTabPreviews = new ArrayList<>();
    public static int sixthTabCount;
}
