/*
 * Static state and small platform queries used by several screens: the face-detection flags, the
 * cached share targets, the choice of picture folder, the share Uri and the EXIF rotation. The two
 * flags are volatile, so a write made on one thread is visible to reads on other threads.
 * shareApps is a plain field that ShareActivity replaces as a whole.
 */
package com.base.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.base.common.ShareAppInfo;
import com.blankj.utilcode.util.b;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Device-wide state and queries shared by the screens.
 */
public class DeviceUtils {

    /** Set when the face detection asked for by the beauty editor has ended with points. */
    public static volatile boolean faceDetectFinished;

    /** Set when that face detection has failed. */
    public static volatile boolean faceDetectFailed;

    /** The apps that accept a shared image, as last queried. */
    public static List<ShareAppInfo> shareApps = new ArrayList<>();

    /**
     * True when pictures go into the system camera folder DCIM/Camera: the running app is none of
     * the variants that keep a folder of their own (see BrandUtils).
     */
    public static boolean useSystemCameraDir() {
        // The package name comes from b.a() rather than from a Context argument, so this method
        // takes no parameters.
        String pkg = b.a().getPackageName();
        // True only when none of the checks match; a name that matches any one fragment keeps its
        // own folder.
        return !(BrandUtils.isS21Camera(pkg) || BrandUtils.isOs13Camera(pkg) || BrandUtils.isCoolMiCamera(pkg)
                || BrandUtils.isOneS10Camera(pkg) || BrandUtils.isS20Camera(pkg) || BrandUtils.isSCamera2(pkg)
                || BrandUtils.isMixCamera(pkg) || BrandUtils.isOneHwCamera(pkg) || BrandUtils.isPhotoEditor(pkg));
    }

    /** The activities that take an ACTION_SEND of an image, in the order the system lists them. */
    public static List<ShareAppInfo> queryShareApps(Context context) {
        List<ShareAppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Flag 0 applies no filtering flags. Each ResolveInfo becomes one ShareAppInfo, and no
        // match gives an empty list.
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
            ShareAppInfo info = new ShareAppInfo();
            info.packageName = resolveInfo.activityInfo.packageName;
            info.activityName = resolveInfo.activityInfo.name;
            // The label and icon are loaded once per query here, so ShareActivity can build its
            // rows without calling PackageManager again.
            info.label = resolveInfo.loadLabel(pm);
            info.icon = resolveInfo.loadIcon(pm);
            apps.add(info);
        }
        return apps;
    }

    /** The app's FileProvider content Uri for the file (file_paths.xml); share it with read permission granted. */
    public static Uri providerUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider". If it doesn't match a provider
        // declared by the app, or the file is outside its paths, getUriForFile throws, and
        // ShareActivity catches that.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The clockwise rotation, in degrees, that the EXIF orientation of the image asks for. */
    public static int getRotationDegree(String path) {
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL, which gives 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also give 0, because only the pure
                // rotations are mapped.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // If the file can't be read, the ExifInterface constructor throws, and this is
            // reported as no rotation.
            return 0;
        }
    }
}
