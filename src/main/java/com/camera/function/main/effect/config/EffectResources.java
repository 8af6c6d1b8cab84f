/*
 * Gives the root of the local effect folders, which is EffectStorage's filter folder under the app
 * files dir.
 */
package com.camera.function.main.effect.config;

import com.camera.function.main.effect.storage.EffectStorage;

/** Where the local effect folders lie. */
public class EffectResources {
    public static String getRootDir() {
        return EffectStorage.getFilterDir();
    }
}
