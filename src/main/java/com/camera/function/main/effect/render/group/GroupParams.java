/*
 * Filled by parseGroupParams, which stores the folder paths already resolved against the group's
 * own folder.
 */
package com.camera.function.main.effect.render.group;

import java.util.ArrayList;
import java.util.List;

/** A group effect's config: the effect folders drawn together. */
public class GroupParams {
    public int mode;
    public String tag;
    public final List<String> folders = new ArrayList<>();
}
