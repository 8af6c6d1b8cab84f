/*
 * Lets the user pick two images, a source from a scenery list and a second layer from a border
 * list, and shows them stacked in an ExposureView before handing both layers to
 * ExposureChangeActivity. Each side has a collapsed toggle image and a list that expands from one
 * row to all eleven entries. Position 1 in either list broadcasts a gallery request instead, and
 * onResume later reads the chosen file path back from default SharedPreferences. The edit button
 * fills the static bitmaps, size and crop fields and then starts the next activity, which reads
 * them through the static getters. Local broadcasts "close_more_list" and "receiver_finish"
 * collapse the lists or close the screen.
 */
package com.example.blendexposure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.util.DeviceUtils;
import com.blankj.utilcode.util.d;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DoubleExposureActivity extends AppCompatActivity {

	/**
	 * Static, so the values stay readable through the static getters after startActivity and
	 * outlive this instance until they are overwritten.
	 */
	static Bitmap sharedBitmap, layerOneBitmap, layerTwoBitmap;
	/**
	 * Width and height of exposureView.scaleBitmap applied to the current source, refreshed each
	 * time the source changes.
	 */
	public static int sharedWidth,sharedHeight;
	/**
	 * Rectangle the gallery source was drawn into inside the view-sized canvas; null for resource
	 * sources and for gallery images that are not portrait.
	 */
	public static  RectF cropRect;
	ExposureView exposureView;
	/**
	 * Start as entry 0 of each resource array, so the toggles and the edit default agree before
	 * any choice is made.
	 */
	Bitmap srcBitmap, dstBitmap;
	private ConstraintLayout rootLayout;
	private TextView editButton;
	// srcChosen为true,意味着已选择了源图片;srcChosen为false,编辑时使用列表第一项图片;
	ConstraintHeightListView leftList;
	ConstraintHeightListView rightList;
	ImageView leftToggle, rightToggle;
	private LeftListAdapter leftAdapter;
	private RightListAdapter rightAdapter;
	ArrayList<Integer> leftItems;
	ArrayList<Integer> rightItems;
	/**
	 * Row count each adapter reports while its list is collapsed, so only item 0 is listed.
	 */
	private int collapsedCount = 1;
	/**
	 * Expanded state of the left and right lists, read by the adapters' getCount.
	 */
	boolean firstShowMore = false;
	boolean secondShowMore = false;
	boolean srcChosen = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_double_exposure);
		// closeReceiver touches leftList, rightList and exposureView, which are all assigned later
		// in onCreate; it is unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("close_more_list");
		intentFilter.addAction("receiver_finish");
		LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);

		srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scenery_1);
		dstBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.border_1);
		leftItems = new ArrayList<>();
		rightItems = new ArrayList<>();

		// Entry 1 of both arrays is R.drawable.pic, and its row is handled by the click listeners
		// as the gallery button rather than as a picture.
		int[] borderResIds = {
				R.drawable.border_1,
				R.drawable.pic,
				R.drawable.border_2,
				R.drawable.border_3,
				R.drawable.border_4,
				R.drawable.border_5,
				R.drawable.border_6,
				R.drawable.border_7,
				R.drawable.border_8,
				R.drawable.border_9,
				R.drawable.border_10,
		};

		int[] sceneryResIds = {
				R.drawable.scenery_1,
				R.drawable.pic,
				R.drawable.scenery_2,
				R.drawable.scenery_3,
				R.drawable.scenery_4,
				R.drawable.scenery_5,
				R.drawable.scenery_6,
				R.drawable.scenery_7,
				R.drawable.scenery_8,
				R.drawable.scenery_9,
				R.drawable.scenery_10
		};

		// Both helpers copy exactly 11 ids, so each array needs at least 11 entries or an
		// ArrayIndexOutOfBoundsException is thrown.
		addRightItems(borderResIds);
		addLeftItems(sceneryResIds);

		rootLayout = findViewById(R.id.root);
		// Tapping the empty root broadcasts close_more_list, which closeReceiver handles by
		// collapsing whichever list is open.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				LocalBroadcastManager.getInstance(DoubleExposureActivity.this).sendBroadcast(new Intent("close_more_list"));
			}
		});
		exposureView = findViewById(R.id.exposure);
		exposureView.setMovable(true);
		ViewGroup.LayoutParams layoutParams = exposureView.getLayoutParams();
		// Width is the screen width and height the screen height minus d.a(205.0F); onResume uses
		// the same two values as desWidth and desHeight, so they must be changed together.
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		layoutParams.height = getResources().getDisplayMetrics().heightPixels - d.a(205.0F);
		exposureView.setLayoutParams(layoutParams);
		leftToggle = (ImageView) findViewById(R.id.list1_image);
		rightToggle = (ImageView) findViewById(R.id.list2_image);
		leftToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flipping firstShowMore from false to true makes LeftListAdapter report every
				// item instead of collapsedCount.
				leftToggle.setVisibility(View.GONE);
				leftList.setVisibility(View.VISIBLE);
				firstShowMore = !firstShowMore;
				exposureView.setIsFirstShowMore(true);
			}
		});
		rightToggle.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				rightToggle.setVisibility(View.GONE);
				rightList.setVisibility(View.VISIBLE);
				secondShowMore = !secondShowMore;
				exposureView.setIsSecondShowMore(true);
			}
		});
		// The toggle listeners above reference leftList and rightList before they are assigned
		// here; this is fine because those listeners only run on a click.
		leftList = (ConstraintHeightListView) findViewById(R.id.list1);
		leftAdapter = new LeftListAdapter(leftItems);
		leftList.setAdapter(leftAdapter);
		rightList = (ConstraintHeightListView) findViewById(R.id.list2);
		rightAdapter = new RightListAdapter(rightItems);
		rightList.setAdapter(rightAdapter);

		//listView的item点击事件
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// Any position except the gallery row decodes the resource id stored at that
				// position.
				if (position != 1) {
					srcBitmap = BitmapFactory.decodeResource(getResources(), leftItems.get(position));

					//记录图片的大小
					exposureView.setFirstBitmap(srcBitmap);
					sharedWidth = exposureView.scaleBitmap(srcBitmap).getWidth();
					sharedHeight = exposureView.scaleBitmap(srcBitmap).getHeight();
					sharedBitmap = srcBitmap;
					// Cleared because a resource source is not drawn into a gallery crop
					// rectangle.
					cropRect = null;

					firstShowMore = false;
					// Drops any pan or zoom that was applied to the previous layers.
					exposureView.matrix.reset();		//清除缩放效果
					srcChosen = true;
					exposureView.setIsFirstShowMore(false);
					leftList.setVisibility(View.GONE);
					leftToggle.setVisibility(View.VISIBLE);
					leftToggle.setImageResource(leftItems.get(position));
				} else {
					// Only broadcasts the request; the new bitmap arrives in onResume. After 300
					// ms both lists collapse and the toggles show srcBitmap and dstBitmap as they
					// are at that moment.
					LocalBroadcastManager.getInstance(DoubleExposureActivity.this).sendBroadcast(new Intent("src_select_from_gallery"));
					getWindow().getDecorView().postDelayed(new Runnable() {
						@Override
						public void run() {
							leftList.setVisibility(View.GONE);
							leftToggle.setVisibility(View.VISIBLE);
							leftToggle.setImageBitmap(srcBitmap);
							rightList.setVisibility(View.GONE);
							rightToggle.setVisibility(View.VISIBLE);
							rightToggle.setImageBitmap(dstBitmap);
							exposureView.setIsFirstShowMore(false);
						}
					}, 300);
				}
			}
		});

		//listView的item点击事件
		rightList = (ConstraintHeightListView) findViewById(R.id.list2);
		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Mirrors the left list but only changes the second layer, so sharedBitmap,
				// cropRect, the shared size and srcChosen are left untouched.
				if (position != 1) {
					dstBitmap = BitmapFactory.decodeResource(getResources(), rightItems.get(position));
					exposureView.setSecondBitmap(dstBitmap);

					secondShowMore = false;
					exposureView.matrix.reset();
					exposureView.setIsSecondShowMore(false);
					rightList.setVisibility(View.GONE);
					rightToggle.setVisibility(View.VISIBLE);
					rightToggle.setImageResource(rightItems.get(position));
				} else {
					LocalBroadcastManager.getInstance(DoubleExposureActivity.this).sendBroadcast(new Intent("dst_select_from_gallery"));
					getWindow().getDecorView().postDelayed(new Runnable() {
						@Override public void run() {
							rightList.setVisibility(View.GONE);
							rightToggle.setVisibility(View.VISIBLE);
							rightToggle.setImageBitmap(dstBitmap);
							leftList.setVisibility(View.GONE);
							leftToggle.setVisibility(View.VISIBLE);
							leftToggle.setImageBitmap(srcBitmap);
							exposureView.setIsSecondShowMore(false);
						}
					}, 300);
				}
			}
		});

		editButton = (TextView) findViewById(R.id.edit_button);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(DoubleExposureActivity.this, ExposureChangeActivity.class);
				// Layer index 1 is captured on every edit; layer 0 is captured in both branches
				// below.
				layerTwoBitmap = exposureView.getLayerBitmap(1);

				// With no source chosen, the shared fields are rebuilt from a fresh decode of
				// leftItems.get(0), so stale static values from an earlier instance are not passed
				// on.
				if (!srcChosen) {
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), leftItems.get(0));
					layerOneBitmap = exposureView.getLayerBitmap(0);

					sharedBitmap = bitmap;
					cropRect = null;
					sharedWidth = exposureView.scaleBitmap(bitmap).getWidth();
					sharedHeight = exposureView.scaleBitmap(bitmap).getHeight();
				} else {
					layerOneBitmap = exposureView.getLayerBitmap(0);
				}

				// ExposureChangeActivity must find the static fields already set, so they are all
				// assigned before this call.
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in, 0);
			}
		});
	}

	/**
	 * Inflates a new row on every getView call without reusing convertView, and brings both lists
	 * to the top of their parent's drawing order each time a row is built.
	 */
	final class LeftListAdapter extends BaseAdapter {

		ArrayList<Integer> items = new ArrayList<>();

		LeftListAdapter(ArrayList<Integer> items) {
			// Keeps the activity's own leftItems list rather than a copy, so the field initializer
			// above is always replaced.
			this.items = items;
		}

		@Override
		public int getCount() {
			if (firstShowMore) {
				return items.size();
			} else
				return collapsedCount;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int id) {
			// The position is used as the row id.
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = View.inflate(DoubleExposureActivity.this, R.layout.listview_ltem, null);
			ImageView iconView = rootView.findViewById(R.id.icon);
			iconView.setImageResource(items.get(position));
			leftList.bringToFront();
			rightList.bringToFront();
			return rootView;
		}
	}

	/**
	 * Same as LeftListAdapter but driven by secondShowMore, and it does not reorder the views.
	 */
	final class RightListAdapter extends BaseAdapter {
		ArrayList<Integer> items = new ArrayList<>();

		RightListAdapter(ArrayList<Integer> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			if (secondShowMore) {
				return items.size();
			} else
				return collapsedCount;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = View.inflate(DoubleExposureActivity.this, R.layout.listview_ltem, null);
			ImageView iconView = rootView.findViewById(R.id.icon);
			iconView.setImageResource(items.get(position));

			return rootView;
		}
	}

	private void addLeftItems(int[] items) {
		// Copies a fixed 11 ids regardless of items.length.
		for (int i = 0; i < 11; ++i) {
			leftItems.add(items[i]);
		}
	}

	private void addRightItems(int[] items) {
		for (int i = 0; i < 11; ++i) {
			rightItems.add(items[i]);
		}
	}
	/**
	 * These return null until a selection or an edit has set the field.
	 */
	public static Bitmap getSharedBitmap() {
		return sharedBitmap;
	}
	public static Bitmap getLayerOneBitmap() {
		return layerOneBitmap;
	}
	public static Bitmap getLayerTwoBitmap() {
		return layerTwoBitmap;
	}

	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Gallery paths come back through default SharedPreferences; each key is set back to null
		// after handling, so a later resume does not load the same file again.
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(DoubleExposureActivity.this);
		String path = defaultSharedPreferences.getString("src_gallery_path", null);
		if (path != null) {
			Bitmap galleryBitmap = BitmapFactory.decodeFile(path);
			// Rotation from DeviceUtils is applied to the pixels so the bitmap is upright before
			// it is measured.
			int rotationDegrees = DeviceUtils.getRotationDegree(path);
			Matrix matrix = new Matrix();
			matrix.postRotate(rotationDegrees);
			// Rotates by the angle from DeviceUtils.getRotationDegree. A null decode leaves
			// rotatedBitmap null, which leads to the error toast.
			Bitmap rotatedBitmap = galleryBitmap == null ? null : Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
			if (rotatedBitmap != null) {
				// Kept as the source unless the portrait branch below replaces it with the
				// letterboxed canvas.
				srcBitmap = Bitmap.createBitmap(rotatedBitmap);
				int srcWidth = rotatedBitmap.getWidth();
				int srcHeight = rotatedBitmap.getHeight();

				int desWidth = getResources().getDisplayMetrics().widthPixels;
				int desHeight = getResources().getDisplayMetrics().heightPixels - d.a(205.0F);

				// Only portrait sources are fitted into the desWidth by desHeight canvas; square
				// and landscape images keep their own size, with cropRect null.
				if (srcHeight > srcWidth) {
					// Width the image would have if scaled to the full height. Example: desHeight
					// 1715 and a 2000x3000 source give 1715 / 1.5 = 1143.33, rounded to 1143,
					// which is wider than a 1080 screen and so takes the width-fitted branch.
					int fittedWidth = Math.round(desHeight * 1.0f / (srcHeight * 1.0f / srcWidth * 1.0f));
					if (fittedWidth > desWidth) {
						// Too wide when height-fitted, so it is fitted to the width and centred
						// vertically. Example: a 1000x1100 source gives scale 1.08, fittedHeight
						// 1188, top (1715 - 1188) / 2 = 263.5.
						float scale = desWidth * 1.0f / srcWidth * 1.0f;
						if (desHeight > srcHeight) {
							float fittedHeight = srcHeight * scale;
							cropRect = new RectF(0, (desHeight - fittedHeight) / 2.0f, desWidth, fittedHeight + (desHeight - fittedHeight) / 2.0f);
						} else {
							float fittedHeight = srcHeight * scale;
							cropRect = new RectF(0, (desHeight - fittedHeight) / 2.0f, desWidth, fittedHeight + (desHeight - fittedHeight) / 2.0f);
						}
					} else {
						// Fitted to full height and centred horizontally. With fittedWidth 858 the
						// integer division gives left 111 and right 969.
						cropRect = new RectF((desWidth - fittedWidth) / 2, 0, fittedWidth + (desWidth - fittedWidth) / 2, desHeight);
					}

					// The canvas matches the view size; areas outside cropRect stay transparent,
					// and ARGB_4444 stores each channel in 4 bits.
					Bitmap outputBitmap = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_4444);
					Canvas canvas = new Canvas(outputBitmap);
					final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setDither(true);
					paint.setFilterBitmap(true);
					// A null source rectangle draws the whole rotated bitmap scaled into cropRect.
					canvas.drawBitmap(rotatedBitmap, null, cropRect, paint);

					srcBitmap = Bitmap.createBitmap(outputBitmap);

				} else {
					cropRect = null;
				}

				exposureView.setFirstBitmap(srcBitmap);
				// The shared size is taken from the final bitmap, so for portrait gallery images
				// it reflects the letterboxed canvas and not the original file.
				sharedWidth = exposureView.scaleBitmap(srcBitmap).getWidth();
				sharedHeight = exposureView.scaleBitmap(srcBitmap).getHeight();
				sharedBitmap = srcBitmap;
				firstShowMore = false;
				exposureView.matrix.reset();		//清除缩放效果
				srcChosen = true;
				exposureView.setIsFirstShowMore(firstShowMore);
				// Only the toggle image is set here; the list visibility was already reset by the
				// delayed runnable in the click listener.
				leftToggle.setImageBitmap(srcBitmap);
			} else {
				// A failed decode shows this toast, and the key is still cleared below, so the
				// same path is not tried again.
				Toast.makeText(this, "Error!", Toast.LENGTH_LONG).show();
			}
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("src_gallery_path", null).apply();
		}
		// The second layer is rotated but neither fitted nor cropped, and none of the shared
		// source fields change.
		path = PreferenceManager.getDefaultSharedPreferences(DoubleExposureActivity.this).getString("dst_gallery_path", null);
		if (path != null) {
			Bitmap galleryBitmap = BitmapFactory.decodeFile(path);
			int rotationDegrees = DeviceUtils.getRotationDegree(path);
			Matrix matrix = new Matrix();
			matrix.postRotate(rotationDegrees);
			Bitmap rotatedBitmap = galleryBitmap == null ? null : Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
			if (rotatedBitmap != null) {
				dstBitmap = Bitmap.createBitmap(rotatedBitmap);

				exposureView.setSecondBitmap(dstBitmap);
				secondShowMore = false;
				exposureView.matrix.reset();
				exposureView.setIsSecondShowMore(secondShowMore);
				rightToggle.setImageBitmap(dstBitmap);
			} else {
				Toast.makeText(this, "Error!", Toast.LENGTH_LONG).show();
			}
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("dst_gallery_path", null).apply();
		}
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Only the flags are reset here; list visibility and the ExposureView flags stay as they
		// are.
		firstShowMore = false;
		secondShowMore = false;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		if (closeReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
		}
	}

	/**
	 * Ignores a null intent or action. close_more_list collapses each expanded list, setting its
	 * flag back to false and telling exposureView. receiver_finish closes the screen with the exit
	 * animation.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override public final void onReceive(Context context, Intent data) {
			if (data != null) {
				String action = data.getAction();
				if (action != null) {
					if (action.equals("close_more_list")) {
						if (firstShowMore) {
							leftList.setVisibility(View.GONE);
							leftToggle.setVisibility(View.VISIBLE);
							firstShowMore = !firstShowMore;
							exposureView.setIsFirstShowMore(firstShowMore);
						}
						if (secondShowMore) {
							rightList.setVisibility(View.GONE);
							rightToggle.setVisibility(View.VISIBLE);
							secondShowMore = !secondShowMore;
							exposureView.setIsSecondShowMore(secondShowMore);
						}
					} else if (action.equals("receiver_finish")) {
						finish();
						overridePendingTransition(0, R.anim.activity_out);
					}
				}
			}
		}
	};

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same exit animation as receiver_finish and consumes the event;
		// every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
