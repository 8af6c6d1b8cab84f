/*
 * Shows a just-taken photo from the path in the launching intent and lets the user keep, discard,
 * edit or share it. onCreate decodes the file and sizes the preview from its aspect ratio,
 * choosing dark or light controls. It then rotates the pixels by the EXIF tag, hides the share
 * panel and starts a background thread that fills the per-app installed flags the share buttons
 * read. The saved flag decides the way out: the save button sets it and hands the path to
 * ShareActivity after a short delay, while cancel and back delete the file and its MediaStore row
 * unless it is set. An orientation listener, enabled only between onResume and onPause, turns the
 * preview as the device is tilted, and onDestroy releases the receiver, the bitmap and any pending
 * handler message.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ShareActivity;
import com.base.common.ShareAppInfo;
import com.base.common.toast.Toaster;
import com.base.common.util.DeviceUtils;
import com.base.common.util.MediaScanUtils.MediaScanner;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.util.DecorateToolUtil;
import com.camera.function.main.util.ScreenUtil;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraShowPictureActivity extends AppCompatActivity implements View.OnClickListener {

	private FrameLayout rootView;
	private FrameLayout bottomLayout;


	private LinearLayout buttonLayout;
	private LinearLayout cancelLayout;
	private FrameLayout saveLayout;
	private LinearLayout editLayout;
	private ImageView cancelButton;
	private ImageView saveButton;
	private ImageView editButton;
	private TextView backText;
	private TextView saveText;
	private TextView editText;
	private RotateLoading progressBar;

	private LinearLayout instagramLayout;
	private LinearLayout twitterLayout;
	private LinearLayout whatsappLayout;
	private LinearLayout facebookLayout;
	private LinearLayout linkedinLayout;
	private LinearLayout moreLayout;
	private LinearLayout downButtonLayout;
	LinearLayout sharePanel;


	/**
	 * Set to true only in the full-screen branch of onCreate, where the controls switch to light
	 * icons and white text over a bottom background; the square and 4:3 branches set it to false.
	 */
	private boolean useLightUi = false;


	/**
	 * Filled in by loadShareApps on a background thread and only ever set to true; until that
	 * thread finishes they stay false, so a share tap that early shows the not-installed toast.
	 */
	boolean facebookInstalled;
	boolean instagramInstalled;
	boolean twitterInstalled;
	boolean whatsappInstalled;
	boolean linkedinInstalled;

	/**
	 * Absolute path taken from the "saved_image_file" extra; it is null when the extra is absent,
	 * which leaves the preview empty.
	 */
	String savedImagePath;
	/**
	 * Set only by the save tap; while false, cancel and back delete the photo and its MediaStore
	 * row before closing, and once true they just close.
	 */
	private boolean saved;
	/**
	 * originalRotation keeps the rotation extra as received, while rotation starts from the same
	 * value with 90 and 270 replaced by 0, and then tracks the last angle the orientation listener
	 * chose.
	 */
	float originalRotation;
	float rotation;
	/**
	 * Holds the EXIF-corrected copy shown in imageView; this activity recycles it in onDestroy.
	 */
	Bitmap rotatedBitmap;


	ImageView imageView;

	int pendingRotation;

	/**
	 * Forms the time part of the file name given to the editor's output.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	/**
	 * Runs on the main thread; message 0 is posted 500 ms after the save tap, so the spinner shows
	 * briefly before the hand-off to ShareActivity.
	 */
	private Handler finishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (progressBar != null) {
					progressBar.stop();
				}
				if (saveButton != null) {
					saveButton.setVisibility(View.VISIBLE);
					saveButton.setImageResource(R.drawable.review_save);
				}

				// ShareActivity receives the saved path and a flag marking entry from the camera;
				// this screen then finishes, so it is not left underneath.
				Intent intent = new Intent(CameraShowPictureActivity.this, ShareActivity.class);
				intent.putExtra("enter_from_camera", true);
				intent.putExtra("extra_output", savedImagePath);
				startActivity(intent);

				finish();
				overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
			}
		}
	};
	/**
	 * Lets other screens close this one through a local broadcast with the action
	 * "receiver_finish"; it is registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action.equals("receiver_finish")) {
						finish();
						overridePendingTransition(0, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
					}
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception or OutOfMemoryError during setup, for example while decoding a very large
		// photo, is caught at the end and simply finishes the activity.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_show_picture);


			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("receiver_finish");
			LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);

			// Created up front so deleteImage can show it while the file is removed; it is shown
			// in onPreExecute and dismissed in onPostExecute.
			progressDialog = new ProgressDialog(CameraShowPictureActivity.this);
			progressDialog.setMessage("Exiting...");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);

			savedImagePath = getIntent().getStringExtra("saved_image_file");
			// Only 90 and 270 are reset to 0 here; any other value, such as 180, is kept as the
			// listener's starting angle.
			originalRotation = rotation = getIntent().getIntExtra("saved_image_rotation", 0);
			if (rotation == 270) {
				rotation = 0;
			} else if (rotation == 90) {
				rotation = 0;

			}



			rootView = (FrameLayout) findViewById(R.id.root_view);
			bottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);


			imageView = (ImageView) findViewById(com.umeng.umcrash.R.id.image);

			buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
			cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
			saveLayout = (FrameLayout) findViewById(R.id.save_layout);
			editLayout = (LinearLayout) findViewById(R.id.edit_layout);
			cancelButton = (ImageView) findViewById(R.id.btn_cancel);
			saveButton = (ImageView) findViewById(R.id.btn_save);
			editButton = (ImageView) findViewById(R.id.btn_edit);
			progressBar = (RotateLoading) findViewById(R.id.progress_bar);
			backText = (TextView) findViewById(R.id.back_text);
			saveText = (TextView) findViewById(R.id.save_text);
			editText = (TextView) findViewById(R.id.edit_text);

			rootView.setOnClickListener(this);
			cancelLayout.setOnClickListener(this);
			saveLayout.setOnClickListener(this);
			editLayout.setOnClickListener(this);
			findViewById(R.id.share_layout).setOnClickListener(this);

			DecorateToolUtil.adjustLayout(buttonLayout, this);

			if (savedImagePath != null) {
				// The file is decoded at full size, and the aspect ratio of this unrotated bitmap
				// picks one of the three layouts below.
				Bitmap bitmap = BitmapFactory.decodeFile(savedImagePath);
				if (bitmap != null) {
					// Ratios are compared exactly as floats. A 4000x3000 bitmap gives 4000f/3000f,
					// which rounds to the same float as 4f/3 and takes the 4:3 branch, while
					// 4000x3001 misses both checks and falls to the full-screen branch.
					float whRatio = bitmap.getWidth() * 1f / (bitmap.getHeight() * 1f);
					//1:1
					if (whRatio == 1.0f) {
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
						// A square photo gets a screen-wide square view, e.g. 1080 x 1080 on a
						// 1080-pixel-wide screen, with dark icons and black text on white.
						layoutParams.width = ScreenUtil.getScreenWidth();
						layoutParams.height = ScreenUtil.getScreenWidth();
						imageView.setLayoutParams(layoutParams);
						//按钮背景 文字颜色
						cancelButton.setImageResource(R.drawable.review_cancel_dark);
						saveButton.setImageResource(R.drawable.review_save);
						editButton.setImageResource(R.drawable.review_edit_dark);
						rootView.setBackgroundColor(Color.WHITE);
						bottomLayout.setBackground(null);
						backText.setTextColor(Color.BLACK);
						saveText.setTextColor(Color.BLACK);
						editText.setTextColor(Color.BLACK);
						useLightUi = false;
					} else if (whRatio == (4f / 3) || whRatio == (3f / 4)) {
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
						layoutParams.width = ScreenUtil.getScreenWidth();
						// Both 4:3 and 3:4 photos get a height of width times 4/3; on a
						// 1080-pixel-wide screen that is 360 * 4 = 1440, and CENTER_INSIDE fits
						// the picture within it.
						layoutParams.height = Math.round((ScreenUtil.getScreenWidth() / 3f) * 4);
						imageView.setLayoutParams(layoutParams);
						//按钮背景 文字颜色
						cancelButton.setImageResource(R.drawable.review_cancel_dark);
						saveButton.setImageResource(R.drawable.review_save);
						editButton.setImageResource(R.drawable.review_edit_dark);
						rootView.setBackgroundColor(Color.WHITE);
						bottomLayout.setBackground(null);
						backText.setTextColor(Color.BLACK);
						saveText.setTextColor(Color.BLACK);
						editText.setTextColor(Color.BLACK);
						useLightUi = false;
					} else {
						// Any other ratio fills the whole screen with CENTER_CROP, so edges may be
						// cut off, and the controls switch to light icons and white text over the
						// ic_bottom_bg background.
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
						layoutParams.width = ScreenUtil.getScreenWidth();
						layoutParams.height = ScreenUtil.getScreenHeight();
						imageView.setLayoutParams(layoutParams);
						//按钮背景 文字颜色
						cancelButton.setImageResource(R.drawable.review_cancel_light);
						saveButton.setImageResource(R.drawable.review_save);
						editButton.setImageResource(R.drawable.review_edit_light);
						rootView.setBackgroundColor(Color.WHITE);
						bottomLayout.setBackgroundResource(R.drawable.ic_bottom_bg);
						backText.setTextColor(Color.WHITE);
						saveText.setTextColor(Color.WHITE);
						editText.setTextColor(Color.WHITE);
						useLightUi = true;
					}

					// The decoded pixels do not follow the EXIF orientation. The tag is read and
					// applied here, and an unreadable tag leaves exifRotation at 0, so the image is shown
					// as stored.
					int exifRotation = 0;
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(savedImagePath);
						int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
							exifRotation = 270;
						} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
							exifRotation = 90;
						} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
							exifRotation = 180;
						} else {
							exifRotation = 0;
						}
					} catch (IOException e) {
					}

					// postRotate by 90 or 270 swaps width and height in the result, so a 4000x3000
					// stored image is shown as 3000x4000, though the layout above was still chosen
					// from the stored shape; with exifRotation 0 the matrix is the identity, and
					// the filter flag smooths the resampling.
					Matrix rotateMatrix = new Matrix();
					rotateMatrix.postRotate(exifRotation);
					rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(),
							bitmap.getHeight(), rotateMatrix, true);
					if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
						imageView.setImageBitmap(rotatedBitmap);
					}
				}
			}

			// The share panel is wired here but starts hidden: it is made visible, slid down by
			// its own height over 20 ms and set GONE when the animation ends; the share tap in
			// onClick slides it back up.
			sharePanel = (LinearLayout) findViewById(R.id.my_snackbar);
			instagramLayout = (LinearLayout) findViewById(R.id.share_instagram);
			twitterLayout = (LinearLayout) findViewById(R.id.share_twitter);
			whatsappLayout = (LinearLayout) findViewById(R.id.share_whatsapp);
			facebookLayout = (LinearLayout) findViewById(R.id.share_facebook);
			linkedinLayout = (LinearLayout) findViewById(R.id.share_linkedin);
			moreLayout = (LinearLayout) findViewById(R.id.share_more);
			downButtonLayout = (LinearLayout) findViewById(R.id.down_btn);
			sharePanel.setVisibility(View.VISIBLE);
			ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", 0, sharePanel.getHeight());
			animator.setDuration(20);
			animator.start();
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					sharePanel.setVisibility(View.GONE);
				}
			});


			// The share-app query runs off the main thread; the five installed flags it sets are
			// read later by the share buttons below.
			new Thread(new Runnable() {
				@Override
				public void run() {
					loadShareApps();
				}
			}).start();

			// Each named share button logs the chosen app and, if that app was found, sends an
			// ACTION_SEND image intent restricted to its package; a missing image file leaves
			// EXTRA_STREAM unset, and any failure is ignored.
			facebookLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "facebook");
					if (facebookInstalled) {
						try {
							Intent intent = new Intent(Intent.ACTION_SEND);
							File imageFile = new File(savedImagePath);
							if (imageFile.exists() && imageFile.isFile()) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									intent.setType("image/*");
									Uri uri = toContentUri(imageFile);
									intent.putExtra(Intent.EXTRA_STREAM, uri);
								} else {
									intent.setType("image/*");
									intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
								}
							}
							intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
							intent.putExtra(Intent.EXTRA_TEXT, "");

							intent.setPackage("com.facebook.katana");

							// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the
							// content Uri.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

							// Even with the package set, the intent goes through a chooser titled
							// with the image_share string.
							startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
						} catch (Exception e) {
						}
					} else {
						try {
							Toaster.makeText(CameraShowPictureActivity.this, "You have not installed this app").show();
						} catch (Exception ex) {
						}
					}
				}
			});

			// Same flow as the button above, with its own package name and event label.
			instagramLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "instagram");
					if (instagramInstalled) {
						try {
							Intent intent = new Intent(Intent.ACTION_SEND);
							File imageFile = new File(savedImagePath);
							if (imageFile.exists() && imageFile.isFile()) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									intent.setType("image/*");
									Uri uri = toContentUri(imageFile);
									intent.putExtra(Intent.EXTRA_STREAM, uri);
								} else {
									intent.setType("image/*");
									intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
								}
							}
							intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
							intent.putExtra(Intent.EXTRA_TEXT, "");

							intent.setPackage("com.instagram.android");

							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

							startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
						} catch (Exception e) {
						}
					} else {
						try {
							Toaster.makeText(CameraShowPictureActivity.this, "You have not installed this app").show();
						} catch (Exception ex) {
						}
					}

				}
			});

			// Same flow as the buttons above, with its own package name and event label.
			twitterLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "twitter");
					if (twitterInstalled) {
						try {
							Intent intent = new Intent(Intent.ACTION_SEND);
							File imageFile = new File(savedImagePath);
							if (imageFile.exists() && imageFile.isFile()) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									intent.setType("image/*");
									Uri uri = toContentUri(imageFile);
									intent.putExtra(Intent.EXTRA_STREAM, uri);
								} else {
									intent.setType("image/*");
									intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
								}
							}
							intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
							intent.putExtra(Intent.EXTRA_TEXT, "");

							intent.setPackage("com.twitter.android");

							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

							startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
						} catch (Exception e) {
						}
					} else {
						try {
							Toaster.makeText(CameraShowPictureActivity.this, "You have not installed this app").show();
						} catch (Exception ex) {
						}
					}
				}
			});

			// Same flow as the buttons above, with its own package name and event label.
			whatsappLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "whatsapp");
					if (whatsappInstalled) {
						try {
							Intent intent = new Intent(Intent.ACTION_SEND);
							File imageFile = new File(savedImagePath);
							if (imageFile.exists() && imageFile.isFile()) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									intent.setType("image/*");
									Uri uri = toContentUri(imageFile);
									intent.putExtra(Intent.EXTRA_STREAM, uri);
								} else {
									intent.setType("image/*");
									intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
								}
							}
							intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
							intent.putExtra(Intent.EXTRA_TEXT, "");

							intent.setPackage("com.whatsapp");

							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

							startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
						} catch (Exception e) {
						}
					} else {
						try {
							Toaster.makeText(CameraShowPictureActivity.this, "You have not installed this app").show();
						} catch (Exception ex) {
						}
					}
				}
			});

			// Same flow as the buttons above, with its own package name and event label.
			linkedinLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "linkedin");
					if (linkedinInstalled) {
						try {
							Intent intent = new Intent(Intent.ACTION_SEND);
							File imageFile = new File(savedImagePath);
							if (imageFile.exists() && imageFile.isFile()) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									intent.setType("image/*");
									Uri uri = toContentUri(imageFile);
									intent.putExtra(Intent.EXTRA_STREAM, uri);
								} else {
									intent.setType("image/*");
									intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
								}
							}
							intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
							intent.putExtra(Intent.EXTRA_TEXT, "");

							intent.setPackage("com.linkedin.android");

							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

							startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
						} catch (Exception e) {
						}
					} else {
						try {
							Toaster.makeText(CameraShowPictureActivity.this, "You have not installed this app").show();
						} catch (Exception ex) {
						}
					}
				}
			});

			// The more button sets no package, so the chooser lists every app that accepts an
			// image; it checks no installed flag and catches only Resources.NotFoundException.
			moreLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(CameraShowPictureActivity.this, "review_click_share");
					try {
						Intent intent = new Intent(Intent.ACTION_SEND);
						File imageFile = new File(savedImagePath);
						if (imageFile.exists() && imageFile.isFile()) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								intent.setType("image/*");
								Uri uri = toContentUri(imageFile);
								intent.putExtra(Intent.EXTRA_STREAM, uri);
							} else {
								intent.setType("image/*");
								intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
							}
						}
						intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
						intent.putExtra(Intent.EXTRA_TEXT, "");

						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

						startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
					} catch (Resources.NotFoundException e) {
					}
				}
			});

			// Slides the share panel down by its height over 350 ms and sets it GONE at the end,
			// as the root-view tap and the back key also do.
			downButtonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", 0, sharePanel.getHeight());
					animator.setDuration(350);
					animator.start();
					animator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							sharePanel.setVisibility(View.GONE);
						}
					});
				}
			});

			// Maps the device angle to one of four bands: 0-44 and 315-359 give 0, 45-134 give
			// -90, 135-224 give -180 and 225-314 give -270. Nothing happens while the angle stays
			// in the band that rotation already holds.
			orientationListener = new OrientationEventListener(this) {
				@Override
				public void onOrientationChanged(int orientation) {
					if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
						return;
					}
					int targetRotation = 0;
					orientation = orientation % 360;
					if (orientation < 45) {
						targetRotation = 0;
					} else if (orientation >= 45 && orientation < 135) {
						targetRotation = -90;
					} else if (orientation >= 135 && orientation < 225) {
						targetRotation = -180;
					} else if (orientation >= 225 && orientation < 315) {
						targetRotation = -270;
					} else {
						targetRotation = 0;
					}
					if (rotation == targetRotation) {
						return;
					}
					// If the target is upright and rotation holds 90, 180 or 270, the target
					// becomes -270, -180 or -90 respectively, the same position written as a
					// negative angle.
					if (targetRotation == 0) {
						if (rotation == 90) {
							targetRotation = -270;
						} else if (rotation == 180) {
							targetRotation = -180;
						} else if (rotation == 270) {
							targetRotation = -90;
						}
					} else if (targetRotation == 90) {
						targetRotation = 270;
					} else if (targetRotation == 180) {
						targetRotation = 180;
					} else if (targetRotation == 270) {
						targetRotation = 90;
					}
					// The view angle is originalRotation minus rotation, animated over 350 ms.
					// Example: with originalRotation 90 and rotation 0, turning the device to 100
					// degrees gives a target of -90, so the view turns from 90 to 180. rotation is
					// updated as soon as the animation starts.
					ValueAnimator rotationAnimator = ValueAnimator.ofFloat(originalRotation - rotation, originalRotation - targetRotation);

					rotationAnimator.setDuration(350);
					rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							float value = (float) valueAnimator.getAnimatedValue();
							imageView.setRotation(value);
						}
					});
					rotationAnimator.start();
					rotation = targetRotation;
				}
			};

			// The window background is removed; rootView sets its own white background in each
			// layout branch above.
			getWindow().setBackgroundDrawable(null);
		} catch (Exception e) {
			finish();
		} catch (OutOfMemoryError error) {
			finish();
		}
	}

	/**
	 * Matches by substring rather than suffix, so "a.jpg.tmp" counts as an image while mixed case
	 * such as ".Jpg" does not; a null path throws inside the try and yields false.
	 */
	private static boolean isImageFile(String path) {
		boolean isImageFile = false;
		try {
			String[] imageExtensions = {
					".jpg", ".png", ".bmp", ".gif",
					".JPG", ".PNG", ".BMP", ".GIF"
			};
			for (int i = 0; i < imageExtensions.length; i++) {
				String extName = imageExtensions[i];
				if (path.contains(extName)) {
					isImageFile = true;
					break;
				}
			}
		} catch (Exception e) {

		}
		return isImageFile;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.root_view:
				// Tapping the photo area only hides the share panel when it is showing; otherwise
				// the tap does nothing.
				if (sharePanel != null && sharePanel.getVisibility() == View.VISIBLE) {
					ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", 0, sharePanel.getHeight());
					animator.setDuration(350);
					animator.start();
					animator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							sharePanel.setVisibility(View.GONE);
						}
					});
				}
				break;
			case R.id.cancel_layout:
				// An unsaved photo is deleted in the background and the activity finishes in
				// onPostExecute; a saved one is kept and the screen just closes.
				if (!saved) {
					deleteImage();
				} else {
					finish();
					overridePendingTransition(0, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
				}
				break;
			case R.id.save_layout:
				// Disabling saveLayout stops a second tap from queueing another message; the
				// hand-off to ShareActivity happens in finishHandler after 500 ms.
				saved = true;
				saveLayout.setEnabled(false);
				saveButton.setVisibility(View.GONE);
				progressBar.start();
				finishHandler.sendEmptyMessageDelayed(0, 500);
				break;
			case R.id.edit_layout:
				// Paths without a listed image extension, including null, are ignored.
				if (!isImageFile(savedImagePath)) {
					return;
				}
				String saveDirPath = "";
				// The output goes to DCIM/Camera or DCIM/S21 Camera depending on
				// DeviceUtils.useSystemCameraDir(), and the folder is created if needed; the name
				// is IMG_ plus the current time in yyyyMMdd_HHmmss form plus .jpg.
				if (DeviceUtils.useSystemCameraDir()) {
					saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
				} else {
					saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "S21 Camera";
				}
				File saveDir = new File(saveDirPath);
				if (!saveDir.exists()) {
					saveDir.mkdirs();
				}

				String editOutputPath = new File(saveDir, "IMG_" + dateFormat.format(new Date()) + ".jpg").getAbsolutePath();
				// Editing does not set saved, so backing out of this screen later still deletes
				// the original file.
				EditImageActivity.start(CameraShowPictureActivity.this, savedImagePath,
						editOutputPath, "single_image_to_edit");
				MobclickAgent.onEvent(CameraShowPictureActivity.this, "picture_preview_click_edit");
				break;
			case R.id.share_layout:
				MobclickAgent.onEvent(CameraShowPictureActivity.this, "review_click_share");
				// The panel is made visible before it slides up from its height to 0 over 350 ms,
				// so it is drawn while it animates in.
				sharePanel.setVisibility(View.VISIBLE);
				ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", sharePanel.getHeight(), 0);
				animator.setDuration(350);
				animator.start();
				break;
			default:
				break;
		}
	}

	/**
	 * Clears any earlier list, then, under a lock on the class, replaces DeviceUtils.shareApps
	 * with a fresh query and sets a flag for each of five package names found. Matching uses
	 * contains, so a package whose name merely includes one of them also sets that flag. Flags are
	 * never reset to false here, and any exception or OutOfMemoryError is swallowed, leaving them
	 * as they were.
	 */
	public final void loadShareApps() {
		try {
			if (DeviceUtils.shareApps != null && DeviceUtils.shareApps.size() > 0) {
				DeviceUtils.shareApps.clear();
			}
			synchronized (CameraShowPictureActivity.class) {
				DeviceUtils.shareApps = DeviceUtils.queryShareApps(this.getApplicationContext());
				if (DeviceUtils.shareApps.size() > 0) {
					for (ShareAppInfo info : DeviceUtils.shareApps) {
						if (info.packageName.contains("com.facebook.katana")) {
							facebookInstalled = true;
						}
						if (info.packageName.contains("com.instagram.android")) {
							instagramInstalled = true;
						}
						if (info.packageName.contains("com.twitter.android")) {
							twitterInstalled = true;
						}
						if (info.packageName.contains("com.whatsapp")) {
							whatsappInstalled = true;
						}
						if (info.packageName.contains("com.linkedin.android")) {
							linkedinInstalled = true;
						}
					}
				}
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
	}

	/**
	 * Created in onCreate and enabled only while the activity is resumed; it stays null if setup
	 * failed before it was created, which the try blocks in onResume and onPause absorb.
	 */
	OrientationEventListener orientationListener;

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same name.
		MobclickAgent.onPageStart("CameraShowPictureActivity");
		MobclickAgent.onResume(this);
		try {
			orientationListener.enable();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CameraShowPictureActivity");
		MobclickAgent.onPause(this);
		try {
			orientationListener.disable();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases what onCreate set up: the local receiver, the rotated bitmap and any message
		// still pending from a save tap, so a late message cannot start ShareActivity after
		// destruction.
		try {
			if (finishReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
			}
			if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
				rotatedBitmap.recycle();
				rotatedBitmap = null;
			}
			if (finishHandler != null) {
				finishHandler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it first closes an open share panel, and otherwise follows the
		// same keep-or-delete rule as the cancel button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (sharePanel != null && sharePanel.getVisibility() == View.VISIBLE) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationY", 0, sharePanel.getHeight());
				animator.setDuration(350);
				animator.start();
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						sharePanel.setVisibility(View.GONE);
					}
				});
			} else {
				if (!saved) {
					deleteImage();
				} else {
					finish();
					overridePendingTransition(0, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the MediaStore content Uri for the file. An existing row is looked up by its _data
	 * path. If none exists, the app's FileProvider gives one for a file that exists, and null is
	 * returned for a missing file.
	 */
	public final Uri toContentUri(File file) {
		File inputFile = new File(file.getAbsolutePath());
		String filePath = inputFile.getAbsolutePath();
		// The match on _data is exact, so the path must be in the same absolute form that
		// MediaStore stored.
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			Uri baseUri = Uri.parse("content://media/external/images/media");
			cursor.close();
			return Uri.withAppendedPath(baseUri, String.valueOf(id));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (inputFile.exists()) {
				return DeviceUtils.providerUri(this, inputFile);
			} else {
				return null;
			}
		}
	}

	/**
	 * onPreExecute shows the progress dialog on the main thread, doInBackground removes the file,
	 * and onPostExecute dismisses the dialog and finishes, so the activity closes whether or not
	 * deletion worked.
	 */
	private void deleteImage() {
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] params) {
				deleteImageFile();
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
				}
				CameraShowPictureActivity.this.finish();
				overridePendingTransition(0, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				//show 'progressdialog'
				try {
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.show();
					}
				} catch (Exception e) {
				}
			}

			// Scans every row of the external images table, deletes the first row whose _data
			// equals the file path, then deletes the file itself; nothing happens if the file is
			// already gone, and all failures are swallowed.
			private Void deleteImageFile() {
				try {
					File imgFile = new File(savedImagePath);
					if (imgFile.exists()) {
						String[] projection = new String[2];
						projection[0] = "_id";
						projection[1] = "_data";
						Cursor cursor = getContentResolver()
								.query(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										projection, null,
										null, null);
						String dataPath;
						String imageId;
						if (cursor != null) {
							while (cursor.moveToNext()) {
								dataPath = cursor.getString(cursor
										.getColumnIndexOrThrow("_data"));
								if (dataPath != null) {
									// The comparison uses getPath, which is the path string
									// exactly as it was passed in the extra.
									if (dataPath.equals(imgFile.getPath())) {
										imageId = cursor.getString(cursor
												.getColumnIndexOrThrow("_id"));
										getContentResolver()
												.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
														"_id="
																+ String.valueOf(imageId), null);
										break;
									}
								}
							}
							cursor.close();
						}
						new MediaScanner(getApplicationContext(), imgFile.getPath());
						imgFile.delete();
					}
				} catch (Exception e) {
				}
				return null;
			}
		}.execute();
	}

	/**
	 * Created in onCreate and used only by deleteImage.
	 */
	private ProgressDialog progressDialog;
}
