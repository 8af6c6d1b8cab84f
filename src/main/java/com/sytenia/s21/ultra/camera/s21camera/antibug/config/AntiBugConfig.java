/*
 * A serializable settings object, so it can ride in an intent extra into the new process that
 * shows the crash screen; the restart class is its only required value.
 */
package com.sytenia.s21.ultra.camera.s21camera.antibug.config;

import android.app.Activity;

import java.io.Serializable;

/**
 * What the crash screen offers: a restart into the given activity, or only closing the app.
 */
public class AntiBugConfig implements Serializable {
    private boolean showRestartButton = true;
    private Class<? extends Activity> restartActivityClass;
    /**
     * Boxed so an unset drawable stays null; the constructor leaves it unset and leaves the
     * restart button on.
     */
    private Integer errorDrawable;

    public AntiBugConfig(Class<? extends Activity> restartActivityClass) {
        this.restartActivityClass = restartActivityClass;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public Integer getErrorDrawable() {
        return errorDrawable;
    }
}
