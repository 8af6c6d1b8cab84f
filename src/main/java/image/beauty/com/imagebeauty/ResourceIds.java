package image.beauty.com.imagebeauty;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The beauty module's resources, as the app's R holds them.
 */
public final class ResourceIds {
    public static final class LayoutIds {
        public static final int fragment_beauty_smoother = R.layout.fragment_beauty_smoother;
    }
}
