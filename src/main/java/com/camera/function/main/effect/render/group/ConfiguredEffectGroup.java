/*
 * Keeps a group's folder and parsed params, and stamps the group's face mode and tag onto every
 * effect it is given before the listener is told.
 */
package com.camera.function.main.effect.render.group;

import com.camera.function.main.effect.render.core.EffectChangeNotifier;
import com.camera.function.main.effect.render.core.NoneEffect;

/** The holder of a group effect: the effects of its config's folders drawn together. */
public class ConfiguredEffectGroup extends EffectChangeNotifier {
    public final String dir;
    public final GroupParams params;

    public ConfiguredEffectGroup(String dir, GroupParams params) {
        this.dir = dir;
        this.params = params;
    }

    /** The group's own face mode and tag go with whatever effect it is given. */
    @Override
    public void setEffect(NoneEffect effect) {
        // The effect passed in is changed in place, so it must not be null.
        effect.mode = params.mode;
        effect.tag = params.tag;
        super.setEffect(effect);
    }
}
