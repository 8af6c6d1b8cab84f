/*
 * Turns the JSON text of an effect's params.txt into the params object for each effect kind; each
 * method parses the string afresh and fills a new params object field by field. Optional keys fall
 * back to defaults through the opt getters, while required ones (images, effects, image) use the
 * get getters and throw when absent. Face shader and makeup configs default to mode 1 and
 * need_face; the other kinds default to mode 0 and no_need_face.
 */
package com.camera.function.main.effect.render.core;

import com.camera.function.main.effect.render.face.FaceShaderParams;
import com.camera.function.main.effect.render.group.GroupParams;
import com.camera.function.main.effect.render.makeup.MakeupParams;
import com.camera.function.main.effect.render.shader.ShaderParams;
import com.camera.function.main.effect.render.sticker.StickerParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Reads an effect folder's params.txt (JSON). Every config may give "mode" (the face mode the
 * renderer needs, default 0) and "tag" ("need_face" / "no_need_face", default "no_need_face").
 * A config that is not JSON, or lacks a required key, throws JSONException.
 */
public class EffectConfigParser {
    public static ShaderParams parseShaderParams(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        ShaderParams params = new ShaderParams();
        params.mode = config.optInt("mode", 0);
        params.tag = config.optString("tag", "no_need_face");
        // optDouble also returns the default when the value cannot be read as a number; the double
        // is then narrowed to float.
        params.intensity = (float) config.optDouble("intensity", 1.0);
        return params;
    }

    /** "images": the frames (file names in the folder), "duration": ms per frame. */
    public static StickerParams parseStickerParams(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        StickerParams params = new StickerParams();
        params.mode = config.optInt("mode", 0);
        params.tag = config.optString("tag", "no_need_face");
        // Throws when images is missing or is not an array, so a sticker without frames is
        // rejected.
        JSONArray images = config.getJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            params.images.add(images.getString(i));
        }
        // Example: 10 frames at the default 100 ms play one full cycle in 1 s.
        params.duration = config.optInt("duration", 100);
        params.anchor = config.optString("anchor", "screen");
        return params;
    }

    public static FaceShaderParams parseFaceShaderParams(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        FaceShaderParams params = new FaceShaderParams();
        params.mode = config.optInt("mode", 1);
        params.tag = config.optString("tag", "need_face");
        params.intensity = (float) config.optDouble("intensity", 1.0);
        return params;
    }

    /** "effects": the sub-folders (of dir) whose effects are drawn together, in order. */
    public static GroupParams parseGroupParams(String dir, String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        GroupParams params = new GroupParams();
        params.mode = config.optInt("mode", 0);
        params.tag = config.optString("tag", "no_need_face");
        JSONArray effects = config.getJSONArray("effects");
        for (int i = 0; i < effects.length(); i++) {
            // Each entry is resolved against dir: dir /x/grp with entry a gives /x/grp/a.
            params.folders.add(new File(dir, effects.getString(i)).getPath());
        }
        return params;
    }

    /** "image": the makeup texture in the folder, "color" (#RRGGBB) and "opacity" (0..1). */
    public static MakeupParams parseMakeupParams(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        MakeupParams params = new MakeupParams();
        params.mode = config.optInt("mode", 1);
        params.tag = config.optString("tag", "need_face");
        // Required: getString throws when image is missing, unlike the optional color and opacity
        // below.
        params.image = config.getString("image");
        params.color = config.optString("color", "#000000");
        params.opacity = (float) config.optDouble("opacity", 1.0);
        return params;
    }
}
