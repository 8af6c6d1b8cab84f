/*
 * Holds, in a static field, one shared loader object together with the effect listener that object
 * carries.
 */
package com.camera.function.main.effect.util.task;

import com.camera.function.main.effect.render.core.EffectChangeNotifier;

/** The running effect load and the listener told of its effect's face mode (dropped on destroy). */
public class EffectLoader {
    public static EffectLoader instance;
    public EffectChangeNotifier.EffectListener listener;
}
