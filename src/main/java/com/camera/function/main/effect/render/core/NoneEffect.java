/*
 * mode starts at 0 and tag at no_need_face; subclasses overwrite both in their constructors, from
 * their params or from fixed values.
 */
package com.camera.function.main.effect.render.core;

/**
 * An effect drawn over the preview: this one draws nothing (passthrough); the others extend it with
 * their folder and params. The GL drawing is the renderer's. {@link #mode} is the face mode the
 * renderer needs for it and {@link #tag} says whether it needs a face ("need_face", "no_need_face").
 */
public class NoneEffect {
    public int mode;
    public String tag = "no_need_face";
}
