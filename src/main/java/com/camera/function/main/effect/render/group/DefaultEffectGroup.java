package com.camera.function.main.effect.render.group;

import com.camera.function.main.effect.render.core.EffectChangeNotifier;

/** The renderer's holder of one effect. */
public class DefaultEffectGroup extends EffectChangeNotifier {
}
