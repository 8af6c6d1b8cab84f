package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for AndroidUtilCode (Blankj) PermissionUtils, with the obfuscated member names the app
 * calls (no registry serves them). b(String[]) makes a request for permissions or permission
 * groups; field a is the rationale listener, b the callback told of denials, c the theme hook run
 * on the request screen; d() asks. The asking happens in the transparent PermissionActivity.
 */
public final class PermissionUtils {

    /** Rationale listener: it is handed a request that, when continued (a()), asks again. */
    public interface b {
        void a(a_2 callback);

        interface a_2 {
            void a();
        }
    }

    /** Told of the permissions still denied; the list holds those denied for good. */
    public interface a_2 {
        void a(List<String> deniedForever);
    }

    /** Run on the request screen as it is created. */
    public interface d {
        void a(Activity activity);
    }

    public b a;
    public a_2 b;
    public d c;

    static PermissionUtils current;
    final List<String> permissions = new ArrayList<>();

    private PermissionUtils(String[] names) {
        Set<String> set = new LinkedHashSet<>();
        for (String name : names) {
            set.addAll(expand(name));
        }
        permissions.addAll(set);
    }

    public static PermissionUtils b(String[] permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(String... permissions) {
        Context context = com.blankj.utilcode.util.b.a();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions not yet granted; nothing happens when all are granted. */
    public void d() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        permissions.retainAll(missing);
        current = this;
        Context context = com.blankj.utilcode.util.b.a();
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A permission group name stands for its permissions (those this app asks for). */
    static List<String> expand(String name) {
        // Only three group names are expanded in this stub; any other name passes through
        // unchanged. The library's PermissionConstants also maps the calendar, contacts, location,
        // phone, sensors and SMS groups.
        switch (name) {
            case "android.permission-group.CAMERA":
                return Arrays.asList("android.permission.CAMERA");
            case "android.permission-group.STORAGE":
                return Arrays.asList("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
            case "android.permission-group.MICROPHONE":
                return Arrays.asList("android.permission.RECORD_AUDIO");
            default:
                return Arrays.asList(name);
        }
    }

    /** The transparent screen that asks for the permissions of the current request. */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final PermissionUtils request = current;
            if (request == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                finish();
                return;
            }
            if (request.c != null) {
                request.c.a(this);
            }
            boolean rationale = false;
            for (String permission : request.permissions) {
                rationale |= shouldShowRequestPermissionRationale(permission);
            }
            if (rationale && request.a != null) {
                request.a.a(new b.a_2() {
                    @Override
                    public void a() {
                        ask(request);
                    }
                });
            } else {
                ask(request);
            }
        }

        void ask(PermissionUtils request) {
            requestPermissions(request.permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            PermissionUtils request = current;
            current = null;
            finish();
            if (request == null || request.b == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                    if (!shouldShowRequestPermissionRationale(names[i])) {
                        deniedForever.add(names[i]);
                    }
                }
            }
            if (!denied.isEmpty()) {
                request.b.a(deniedForever);
            }
        }
    }
}
