package com.camera.function.main.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloadable effect lists the camera screen shows per tab (urls, icons, titles, tags) with
 * the count each tab expects once loaded.
 */
public class CameraInitHelper {
    public static List<String> newEffectUrls = new ArrayList<>();
    public static List<String> newEffectIcons = new ArrayList<>();
    public static List<String> newEffectTitles = new ArrayList<>();
    public static List<String> newEffectTags = new ArrayList<>();
    public static int newEffectCount;
    public static List<String> summerEffectUrls = new ArrayList<>();
    public static List<String> summerEffectIcons = new ArrayList<>();
    public static int summerEffectCount;
    public static List<String> glassesEffectUrls = new ArrayList<>();
    public static List<String> glassesEffectIcons = new ArrayList<>();
    public static int glassesEffectCount;
    public static List<String> sceneEffectUrls = new ArrayList<>();
    public static List<String> sceneEffectIcons = new ArrayList<>();
    public static int sceneEffectCount;
    public static List<String> frameEffectUrls = new ArrayList<>();
    public static List<String> frameEffectIcons = new ArrayList<>();
    public static int frameEffectCount;
}
