/*
 * Parses effect configuration JSON in three forms: a sticker params file from the app's assets
 * into its frame list and duration, a group config whose effect names are joined to the group
 * folder, and malformed input that must throw JSONException. It also checks that an
 * EffectChangeNotifier given a sticker effect with a mode and tag passes them to a listener
 * registered afterwards.
 */
package com.camera.function.main.effect.render.core;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.camera.function.main.effect.render.group.GroupParams;
import com.camera.function.main.effect.render.sticker.StickerEffect;
import com.camera.function.main.effect.render.sticker.StickerParams;
import com.camera.function.main.effect.util.io.StreamUtil;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EffectConfigParserTest {
    @Test
    public void localStickerConfigParsesIntoItsFramesAndModeReachesTheListener() throws Exception {
        String json = StreamUtil.readString(RuntimeEnvironment.getApplication().getAssets().open("effect/hearts/params.txt"));
        StickerParams params = EffectConfigParser.parseStickerParams(json);
        assertEquals(Arrays.asList("heart_1.png", "heart_2.png"), params.images);
        assertEquals(120, params.duration);

        final Object[] told = new Object[2];
        EffectChangeNotifier notifier = new EffectChangeNotifier();
        // The effect is set before any listener exists, and the notifier must still deliver its
        // mode and tag once setListener is called.
        notifier.setEffect(new StickerEffect("hearts", EffectConfigParser.parseStickerParams("{\"mode\":2,\"tag\":\"need_face\",\"images\":[]}")));
        notifier.setListener(new EffectChangeNotifier.EffectListener() {
            @Override
            public void onFaceModeChanged(int mode, String tag) {
                told[0] = mode;
                told[1] = tag;
            }
        });
        assertEquals(2, told[0]);
        assertEquals("need_face", told[1]);
    }

    @Test
    public void groupConfigResolvesItsFoldersAgainstTheEffectFolder() throws Exception {
        GroupParams params = EffectConfigParser.parseGroupParams("/e/party", "{\"effects\":[\"a\",\"b\"]}");
        // Each name is joined to the folder with a slash, so a and b become /e/party/a and
        // /e/party/b.
        assertEquals(Arrays.asList("/e/party/a", "/e/party/b"), params.folders);
    }

    @Test(expected = JSONException.class)
    public void configWithoutItsImagesThrows() throws Exception {
        // images is required, so a config holding only a duration is rejected.
        EffectConfigParser.parseStickerParams("{\"duration\":100}");
    }

    @Test(expected = JSONException.class)
    public void textThatIsNotJsonThrows() throws Exception {
        EffectConfigParser.parseShaderParams("not json");
    }
}
