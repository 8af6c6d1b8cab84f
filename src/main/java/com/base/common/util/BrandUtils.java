/*
 * Each check normalizes the package name and tests it for one fixed fragment, and a null name
 * always gives false. DeviceUtils.useSystemCameraDir combines all of the checks.
 */
package com.base.common.util;

/**
 * Tells the app variants apart by package name; each variant keeps its pictures in a DCIM folder
 * of its own. Dots, underscores and case are ignored, so "com.x.s21.camera" is an S21 camera.
 */
public class BrandUtils {

    private static boolean packageContains(String pkg, String name) {
        // The name is lowercased and then its dots and underscores are removed, so each fragment
        // must be written in lowercase with no separators. Example: "com.Foo_Bar.ones10.camera"
        // becomes "comfoobarones10camera", which contains "ones10camera".
        return pkg != null && pkg.toLowerCase().replace(".", "").replace("_", "").contains(name);
    }

    public static boolean isS21Camera(String pkg) {
        // A name containing either fragment matches, so both spellings count as this variant.
        return packageContains(pkg, "s21camera") || packageContains(pkg, "s21ultracamera");
    }

    public static boolean isOs13Camera(String pkg) {
        return packageContains(pkg, "os13camera");
    }

    public static boolean isCoolMiCamera(String pkg) {
        return packageContains(pkg, "coolmicamera");
    }

    public static boolean isOneS10Camera(String pkg) {
        return packageContains(pkg, "ones10camera");
    }

    public static boolean isS20Camera(String pkg) {
        return packageContains(pkg, "s20camera");
    }

    public static boolean isSCamera2(String pkg) {
        return packageContains(pkg, "scamera2");
    }

    public static boolean isMixCamera(String pkg) {
        return packageContains(pkg, "mixcamera");
    }

    public static boolean isOneHwCamera(String pkg) {
        return packageContains(pkg, "onehwcamera");
    }

    public static boolean isPhotoEditor(String pkg) {
        return packageContains(pkg, "photoeditor");
    }
}
