/*
 * Filled by EffectConfigParser.parseFaceShaderParams; its mode and tag are then copied into
 * FaceShaderEffect.
 */
package com.camera.function.main.effect.render.face;

/** A face shader effect's config: its fragment shader (the folder's glsl file) and intensity. */
public class FaceShaderParams {
    public int mode;
    public String tag;
    public float intensity;
    public String glsl;
}
