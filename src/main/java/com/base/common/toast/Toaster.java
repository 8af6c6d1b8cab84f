/*
 * Each makeText call wraps a new short Toast in a new Toaster. The setters pass straight through
 * to that one toast, and show and cancel act only on it, so cancelling never affects toasts made
 * by other Toaster instances.
 */
package com.base.common.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The app's toast wrapper: one android.widget.Toast built from the application context, so a
 * toast outlives the screen that asked for it.
 */
public class Toaster {

    private final Toast toast;

    private Toaster(Toast toast) {
        this.toast = toast;
    }

    public static Toaster makeText(Context context, CharSequence text) {
        return new Toaster(makeToast(context, text));
    }

    public static Toaster makeText(Context context, int resId) {
        // The resource text is looked up first, so both overloads end in makeToast.
        return makeText(context, context.getResources().getText(resId));
    }

    public static Toast makeToast(Context context, CharSequence text) {
        // The duration starts as LENGTH_SHORT; setDuration can change it before show.
        return Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
