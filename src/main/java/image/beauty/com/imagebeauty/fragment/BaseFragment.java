package image.beauty.com.imagebeauty.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of the beauty editor's steps.
 */
public abstract class BaseFragment extends Fragment {
}
