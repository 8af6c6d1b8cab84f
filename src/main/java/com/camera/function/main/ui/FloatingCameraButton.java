/*
 * Draws a camera-action icon as a bitmap centred on a movable point and turns touches on it into
 * taps or drags. A press inside the icon's square swaps in the pressed variant chosen by
 * getPressedRes. Moving past the system touch slop drags the point within the screen bounds.
 * Lifting without a drag calls the OnFloatingClickListener, which must be set before the first tap
 * because ACTION_UP calls it directly. The start point comes from two default SharedPreferences
 * floats, and the getters expose the current point.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.sytenia.s21.ultra.camera.s21camera.R;

public class FloatingCameraButton extends View {

    Context context;
    private Paint paint;
    private Bitmap bitmap;
    /**
     * halfSize is half the bitmap height and serves both axes, so the hit area is a square as wide
     * as the bitmap is tall: a 120 px bitmap gives halfSize 60 and accepts taps within 60 px of
     * the point each way.
     */
    private float positionX, positionY, halfSize = 0;
    private int screenWidth, screenHeight;
    private int imageRes;

    private OnFloatingClickListener clickListener;
    private float touchDownX, touchDownY;

    interface OnFloatingClickListener {
        void onFloatingClick();
    }

    private int touchSlop;
    /**
     * Set during ACTION_MOVE and read at ACTION_UP, so it carries across events whether the
     * gesture became a drag.
     */
    private  boolean dragged = false;

    public FloatingCameraButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // System distance in pixels a finger may wander before the gesture counts as a drag rather
        // than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        imageRes = R.drawable.ic_floating_take_photo;
        bitmap = BitmapFactory.decodeResource(getResources(), imageRes);
        // Integer division happens before widening to float, so an odd height of 101 gives 50, not
        // 50.5.
        halfSize = bitmap.getHeight()/2;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Defaults put the icon flush against the view's left edge, since x equals halfSize, and
        // at half the screen height.
        positionX = PreferenceManager.getDefaultSharedPreferences(context).getFloat("float_button_position_x", halfSize);
        positionY = PreferenceManager.getDefaultSharedPreferences(context).getFloat("float_button_position_y", screenHeight/2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.RED);
        // Recomputed on each draw because setImageResource or a press can swap in a bitmap of
        // another size.
        halfSize = bitmap.getHeight()/2;
        canvas.drawBitmap(bitmap, (positionX - halfSize),(positionY - halfSize),paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getVisibility() != View.VISIBLE) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Returning false for a down outside the square means this view gets no later
                // events of that gesture, so touches away from the icon reach the views beneath
                // it.
                if (touchDownY < positionY - halfSize || touchDownY > positionY + halfSize
                        || touchDownX < positionX - halfSize || touchDownX > positionX + halfSize) {
                    return false;
                }
                bitmap = BitmapFactory.decodeResource(getResources(), getPressedRes());
                break;
            case MotionEvent.ACTION_UP:
                // A drag only resets the flag while a tap reports a click; either way the normal
                // bitmap comes back.
                if (dragged){
                    dragged = false;
                }else{
                    clickListener.onFloatingClick();
                }
                bitmap = BitmapFactory.decodeResource(getResources(), imageRes);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Each move is measured from the down point, not the last position: with slop 16
                // and a down at y 900, a move to 910 changes nothing while 920 marks a drag and
                // sets positionY to 920.
                if(Math.abs(moveX - touchDownX) > touchSlop || Math.abs(moveY - touchDownY) > touchSlop){
                    dragged = true;
                    // Axes are bounded separately, so a finger past one screen edge stops only
                    // that axis while the other keeps following.
                    if (moveX > halfSize && moveX < (screenWidth - halfSize))
                        positionX = moveX;
                    if (moveY > halfSize && moveY < (screenHeight - halfSize) )
                        positionY = moveY;
                }
                invalidate();
                return true;
        }
        // Reached after a press inside the icon and for actions not listed, such as cancel; the
        // view redraws and consumes the event.
        invalidate();
        return true;
    }

    public void setOnFloatingClickListener(OnFloatingClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Also changes the base icon that getPressedRes maps from and that ACTION_UP restores.
     */
    public void setImageResource(int resource) {
        this.imageRes = resource;
        this.bitmap = BitmapFactory.decodeResource(getResources(), resource);
        this.invalidate();
    }

    /**
     * Any icon other than the three listed falls back to the generic pressed take-photo drawable.
     */
    public int getPressedRes() {
        switch (this.imageRes) {
            case R.drawable.ic_floating_take_photo:
                return R.drawable.ic_floating_take_photo_pressed;
            case R.drawable.ic_record:
                return R.drawable.ic_record_pressed;
            case R.drawable.ic_record_end:
                return R.drawable.ic_record_end_pressed;
            default:
                return R.drawable.ic_take_photo_pressed;
        }
    }

    public float getFloatButtonPositionX(){
        return positionX;
    }

    public  float getFloatButtonPositionY(){
        return positionY;
    }

}
