package com.camera.function.main.effect;

public class GlassesEffectAdapter {
}
