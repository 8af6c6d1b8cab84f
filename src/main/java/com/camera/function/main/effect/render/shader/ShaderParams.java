/*
 * Filled by parseShaderParams, which sets mode, tag and intensity, with intensity defaulting to 1.
 */
package com.camera.function.main.effect.render.shader;

/** A shader effect's config: its fragment shader (the folder's glsl file) and intensity. */
public class ShaderParams {
    public int mode;
    public String tag;
    public float intensity;
    public String glsl;
}
