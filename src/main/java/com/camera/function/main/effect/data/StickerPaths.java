/*
 * Derives the sticker folders from EffectStorage: the custom folder is the download folder itself,
 * and the root is that folder's sibling named stickers.
 */
package com.camera.function.main.effect.data;

import com.camera.function.main.effect.storage.EffectStorage;

import java.io.File;

/** The sticker folders: the downloaded stickers, and the wave/emojis/other folders of the sticker tabs. */
public class StickerPaths {
    public static String getCustomStickerDir() {
        return EffectStorage.getDownloadDir();
    }

    /**
     * Example: a download folder of .../files/collage gives .../files/stickers.
     */
    public static String getStickerRootDir() {
        return new File(EffectStorage.getDownloadDir()).getParent() + File.separator + "stickers";
    }
}
