/*
 * Shows a panel of nine image buttons, three framing ratios and six collage grids, and switches
 * the host camera screen between them. One shared click listener handles every button. Each branch
 * may log an analytics event and changes the mode in the host CameraMainActivity, through
 * exitCollageMode, a local broadcast, or applyCollageLayout with a grid string. It then shows the
 * activity's auto-collage snap button only for grids, gives only the chosen button its selected
 * drawable, and hides the activity's collage background view. The static collageActive flag holds
 * the grid choice for code with no reference to the fragment, and the host must be a
 * CameraMainActivity because onCreateView casts to it.
 */
package com.camera.function.main.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Owns no camera state beyond the static flag; every visible effect of a click lands either on its
 * own nine buttons or on views and methods of the host activity.
 */
public class CollageFragment extends Fragment {

    /**
     * The nine buttons are kept as fields because each click rewrites the icon of all nine, not
     * only the one tapped; that full rewrite is what leaves exactly one button showing a selected
     * drawable after any click.
     */
    private ImageButton ratio16x9Button;
    private ImageButton ratio1x1Button;
    private ImageButton ratio4x3Button;
    private ImageButton collage1x2Button;
    private ImageButton collage2x1Button;
    private ImageButton collage2x2Button;
    private ImageButton collage1x3Button;
    private ImageButton collage3x1Button;
    private ImageButton collage3x3Button;
    /**
     * Set in onCreateView from getActivity(); the listener relies on it both to change modes and
     * to find views outside this fragment's layout, and no click can arrive before it is set
     * because the buttons only exist after inflation.
     */
    private CameraMainActivity activity;
    private View rootView;

    /**
     * Static, so it outlives any one fragment instance and is shared by all of them; the six grid
     * branches set it true, the 1x1 and default branches set it false, and the 16x9 and 4x3
     * branches do not write it.
     */
    public static boolean collageActive = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment framework adds the returned view
        // to container itself; passing container still lets the layout root take its layout
        // parameters from that parent.
        rootView = inflater.inflate(R.layout.fragment_collage,container,false);
        // Casting here throws ClassCastException if any other activity type hosts the fragment,
        // which makes the CameraMainActivity host a hard requirement.
        activity = (CameraMainActivity) this.getActivity();
        ratio16x9Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_16x9);
        ratio1x1Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_1x1);
        ratio4x3Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_4x3);
        collage1x2Button = (ImageButton) rootView.findViewById(R.id.ib_collage_1x2);
        collage2x1Button = (ImageButton) rootView.findViewById(R.id.ib_collage_2x1);
        collage2x2Button = (ImageButton) rootView.findViewById(R.id.ib_collage_2x2);
        collage1x3Button = (ImageButton) rootView.findViewById(R.id.ib_collage_1x3);
        collage3x1Button = (ImageButton) rootView.findViewById(R.id.ib_collage_3x1);
        collage3x3Button = (ImageButton) rootView.findViewById(R.id.ib_collage_3x3);

        // All nine buttons share one listener, which tells them apart by view id in its switch.
        ratio16x9Button.setOnClickListener(clickListener);
        ratio1x1Button.setOnClickListener(clickListener);
        ratio4x3Button.setOnClickListener(clickListener);
        collage1x2Button.setOnClickListener(clickListener);
        collage2x1Button.setOnClickListener(clickListener);
        collage2x2Button.setOnClickListener(clickListener);
        collage1x3Button.setOnClickListener(clickListener);
        collage3x1Button.setOnClickListener(clickListener);
        collage3x3Button.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created as a field initializer, so it already exists when onCreateView hands it to the
     * buttons; the switch cases use R.id values, which Java accepts as case labels only while they
     * are compile-time constants.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The snap button belongs to the activity's layout, not this fragment's, so it is
            // looked up through the activity on every click; each named case below then sets its
            // visibility.
            final ImageButton snapButton = (ImageButton) activity.findViewById(R.id.ib_auto_collage);
            switch (v.getId()) {
                // 16:9 choice: logs the full-screen event and asks the activity to leave collage
                // mode before any icon changes.
                case R.id.ib_ratio_16x9:
                    MobclickAgent.onEvent(activity, "main_click_fullscreen");
                    activity.exitCollageMode();
                    // No grid is active in this mode, so the collage snap button is hidden.
                    snapButton.setVisibility(View.INVISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    // Every branch, default included, ends by hiding the activity's collage
                    // background view, so choosing any option leaves that view hidden.
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // The 1:1 choice differs from the other two ratios: it logs no event and does not
                // call exitCollageMode; instead it clears the flag and posts a cancel_collage_mode
                // intent, which reaches only receivers registered with LocalBroadcastManager in
                // this app's process for that action.
                case R.id.ib_ratio_1x1:
                    collageActive = false;
                    // LocalBroadcastManager.sendBroadcast queues delivery on the main thread, so
                    // those receivers run after this click handler returns, after the icon changes
                    // below.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cancel_collage_mode"));
                    snapButton.setVisibility(View.INVISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1_slt);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // 4:3 choice: when the application reports a scene effect, a removal broadcast is
                // posted first; being a queued local broadcast, its receivers run after this
                // handler, so also after exitCollageMode.
                case R.id.ib_ratio_4x3:
                    if (CameraApplication.hasSceneEffect) {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
                    }
                    MobclickAgent.onEvent(activity, "main_click_43");
                    activity.exitCollageMode();
                    snapButton.setVisibility(View.INVISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3_slt);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // Grid choice: each of the six grid branches keeps the same order, setting the
                // flag, logging its event, passing the activity a layout string that matches the
                // button (here 1x2), showing the snap button, then marking this button selected.
                case R.id.ib_collage_1x2:
                    collageActive = true;
                    MobclickAgent.onEvent(activity, "collage_click_12");
                    activity.applyCollageLayout("1x2");
                    // The snap button is shown only in grid modes; the ratio branches hide it
                    // again.
                    snapButton.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    // Only the tapped grid gets its _slt drawable; all three ratio buttons go back
                    // to their plain icons.
                    collage1x2Button.setImageResource(R.drawable.collage_1x2_slt);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // Same steps as the 1x2 branch, with 2x1 as the layout string and 21 as the event
                // suffix.
                case R.id.ib_collage_2x1:
                    collageActive = true;
                    MobclickAgent.onEvent(activity, "collage_click_21");
                    activity.applyCollageLayout("2x1");
                    snapButton.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1_slt);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // Same steps as the 1x2 branch, with 2x2 as the layout string and 22 as the event
                // suffix.
                case R.id.ib_collage_2x2:
                    collageActive = true;
                    MobclickAgent.onEvent(activity, "collage_click_22");
                    activity.applyCollageLayout("2x2");
                    snapButton.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2_slt);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // Same steps as the 1x2 branch, with 1x3 as the layout string and 13 as the event
                // suffix.
                case R.id.ib_collage_1x3:
                    collageActive = true;
                    MobclickAgent.onEvent(activity, "collage_click_13");
                    activity.applyCollageLayout("1x3");
                    snapButton.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3_slt);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // Same steps as the 1x2 branch, with 3x1 as the layout string and 31 as the event
                // suffix.
                case R.id.ib_collage_3x1:
                    collageActive = true;
                    MobclickAgent.onEvent(activity, "collage_click_31");
                    activity.applyCollageLayout("3x1");
                    snapButton.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1_slt);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // Last grid case; adding a grid takes a new button field, a findViewById and
                // setOnClickListener in onCreateView, a case here, and a plain-icon reset for that
                // button in every other case.
                case R.id.ib_collage_3x3:
                    collageActive = true;
                    MobclickAgent.onEvent(activity, "collage_click_33");
                    activity.applyCollageLayout("3x3");
                    snapButton.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3_slt);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                // Reached only for a view id that no case names, since every button wired in
                // onCreateView has its own case; it clears the flag and shows 16:9 as selected but
                // calls no activity mode method and leaves the snap button as it was.
                default:
                    collageActive = false;
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

}
