/*
 * Gives MenuAdapter fixed labels for the listed colour-effect values, registered in its
 * constructor; any value that is not among the pairs is shown as its raw string.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** Pro-mode colour effects ("none" is shown as standard). */
public class ColorAdapter extends MenuAdapter {

    public ColorAdapter(Context context, List<String> items) {
        super(context, items);
        addLabels("none", "Standard", "mono", "Mono", "negative", "Negative", "solarize", "Solarize",
                "sepia", "Sepia", "posterize", "Posterize", "whiteboard", "Whiteboard", "blackboard", "Blackboard",
                "aqua", "Aqua");
    }
}
