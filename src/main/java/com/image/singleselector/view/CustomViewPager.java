/*
 * Adds nothing to ViewPager; the two constructors let it be created in code or inflated from
 * layout XML, where the attribute set arrives.
 */
package com.image.singleselector.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager the picker's viewer and the camera's beauty panel page with.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
