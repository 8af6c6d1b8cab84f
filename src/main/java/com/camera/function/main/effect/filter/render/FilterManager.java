package com.camera.function.main.effect.filter.render;

/** The activity's filter manager (the renderer's side; not rebuilt). */
public class FilterManager {
}
