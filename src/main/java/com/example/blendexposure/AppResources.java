package com.example.blendexposure;

/**
 * The resources DoubleExposureActivity names, by kind; each value is the app's R value.
 */
public final class AppResources {

	public static final class LayoutRes {
		public static final int activity_double_exposure = R.layout.activity_double_exposure;
		public static final int listview_ltem = R.layout.listview_ltem;
	}

	public static final class IdRes {
		public static final int root = R.id.root;
		public static final int exposure = R.id.exposure;
		public static final int list1_image = R.id.list1_image;
		public static final int list2_image = R.id.list2_image;
		public static final int list1 = R.id.list1;
		public static final int list2 = R.id.list2;
		public static final int edit_button = R.id.edit_button;
		public static final int icon = R.id.icon;
	}

	public static final class DrawableRes {
		public static final int scenery_1 = R.drawable.scenery_1;
		public static final int scenery_2 = R.drawable.scenery_2;
		public static final int scenery_3 = R.drawable.scenery_3;
		public static final int scenery_4 = R.drawable.scenery_4;
		public static final int scenery_5 = R.drawable.scenery_5;
		public static final int scenery_6 = R.drawable.scenery_6;
		public static final int scenery_7 = R.drawable.scenery_7;
		public static final int scenery_8 = R.drawable.scenery_8;
		public static final int scenery_9 = R.drawable.scenery_9;
		public static final int scenery_10 = R.drawable.scenery_10;
		public static final int border_1 = R.drawable.border_1;
		public static final int border_2 = R.drawable.border_2;
		public static final int border_3 = R.drawable.border_3;
		public static final int border_4 = R.drawable.border_4;
		public static final int border_5 = R.drawable.border_5;
		public static final int border_6 = R.drawable.border_6;
		public static final int border_7 = R.drawable.border_7;
		public static final int border_8 = R.drawable.border_8;
		public static final int border_9 = R.drawable.border_9;
		public static final int border_10 = R.drawable.border_10;
		public static final int pic = R.drawable.pic;
	}

	public static final class AnimRes {
		public static final int activity_in = R.anim.activity_in;
		public static final int activity_out = R.anim.activity_out;
	}
}
