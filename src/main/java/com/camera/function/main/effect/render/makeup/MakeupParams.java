/*
 * Filled by parseMakeupParams; color is kept as the config's string (default #000000), and opacity
 * defaults to 1.
 */
package com.camera.function.main.effect.render.makeup;

/** A makeup effect's config: its texture, colour and opacity. */
public class MakeupParams {
    public int mode;
    public String tag;
    public String image;
    public String color;
    public float opacity;
}
