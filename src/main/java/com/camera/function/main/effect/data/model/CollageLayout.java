package com.camera.function.main.effect.data.model;

/** A sticker effect (its folder lies in the filter folder). */
public class CollageLayout extends BurstController {
    public CollageLayout(String name, int type, String folder, String id) {
        super(name, type, folder, id);
    }
}
