/*
 * Hosts a photo body-editing screen: the image at the launch intent's input path is drawn by a
 * PhotoSurfaceView as a deformable mesh, and four overlay views mark the region each tool works
 * on. Seek bars warp the mesh vertices, either inline (a bulge inside a circle, a vertical stretch
 * about a line) or through photoView.slim, and each run of drags on one bar becomes one history
 * entry. Done renders the warped mesh, plus any placed tattoo image, into a new bitmap. Undo and
 * redo walk photoView's mesh history alongside a parallel list of breast centre points. Save
 * scales the result and writes JPEG or PNG on a background task before opening the share screen.
 */
package com.bramerel.adjustbody;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.ShareActivity;
import com.base.common.save.ImageSize;
import com.base.common.save.SaveCallback;
import com.base.common.save.SaveDialog;
import com.base.common.save.SaveOptions;
import com.base.common.toast.Toaster;
import com.base.common.util.BrandUtils;
import com.base.common.util.DeviceUtils;
import com.base.common.util.MediaScanUtils;
import com.base.common.util.SaveUtils;
import com.base.common.loading.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Single screen whose behaviour depends on currentMode, the three bar flags, centreRecorded and
 * the paired centre-point lists. Every handler below reads or resets some of this shared state.
 */
public class AdjustLegActivity
        extends AppCompatActivity
{

    /**
     * Each of these flags stays false until the first release of its bar after a reset. That
     * release adds a history entry and sets the flag, and later releases update the same entry
     * instead. resetSlimBody and resetLegSeekBars clear them.
     */
    public boolean slimBodyChanged;
    public boolean legStretchChanged;
    public boolean legSlimChanged;
    PhotoSurfaceView photoView;
    AdjustLegView legView;
    SlimerWaistView waistView;
    PlumpBreastView breastView;
    AbdominalMusclesView muscleView;
    /**
     * Reused rectangles that receive a copy of waistView's or legView's region on every progress
     * event. For the leg stretch only top and bottom are refreshed, because only the vertical
     * centre is read.
     */
    Rect waistRect, legRect;
    TextView selectedKindText;
    ImageButton backButton, saveButton, lastButton, nextButton;
    View slimBodyLayout, plumperLayout, longerLegLayout, tattooLayout;
    View slimWaistLayout, plumpLayout, longLegPanel, tattooMusclePanel, tattooKindPanel;
    View selectedKindPanel, doneOrCancelPanel;
    private ImageButton compareButton, cancelButton, doneButton;
    SeekBar slimBodySeekBar, circleSizeSeekBar, plumperSeekBar, legStretchSeekBar, legSlimSeekBar;
    /**
     * The save task currently running, if any. A new confirmation cancels it before starting
     * another.
     */
    SaveTask saveTask;
    SaveOptions saveOptions;
    /**
     * Bitmap taken from photoView when Save is tapped. prepareBitmapForSave then replaces it with
     * a scaled copy, and that copy is what SaveTask writes.
     */
    Bitmap currentBitmap;
    /**
     * Timestamp pattern for generated file names: eight digits, an underscore and six digits
     * between IMG_ and the extension.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private ImageView backToTattooView;
    private ImageButton skullListButton, animalTattooButton, coloredTattooButton, abdominalMusclesButton;
    RecyclerView muscleList;
    MuscleListAdapter muscleAdapter;
    /**
     * Which tool is open: 0 none, 1 waist, 2 breast, 3 legs, 4 tattoo. The compare button, the
     * Back key and Done branch on it, and resetEditing returns it to 0.
     */
    int currentMode = 0;
    /**
     * True once the current run of breast-bar drags has stored its centre point and history entry.
     * resetBreast clears it.
     */
    boolean centreRecorded = false;
    List< Point > centrePoints;//预备存放型体点的list
    /**
     * Index of the newest kept entry in centrePoints, or -1 before any point is added. historySize
     * counts the kept points plus those parked in redoPoints after undo, because undo lowers the
     * index but not the size.
     */
    int historyIndex = - 1;
    private int historySize = 0;
    /**
     * Centre points removed by undo, newest last. Redo pops from the end, and addCentrePoint
     * empties the list when a new point arrives after an undo.
     */
    List< Point > redoPoints;
    /**
     * Lets any part of the app close this screen, with the exit animation, by sending a local
     * broadcast whose action is receiver_finish. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver()
    {

        @Override
        public final void onReceive( Context context , Intent intent )
        {
            if ( intent != null )
            {
                String action = intent.getAction();
                if ( action != null )
                {
                    if ( action.equals( "receiver_finish" ) )
                    {
                        AdjustLegActivity.this.finish();
                        AdjustLegActivity.this.overridePendingTransition( 0 , R.anim.activity_out );
                    }
                }
            }
        }
    };
    private String inputPath;
    /**
     * Starts as the launch intent's output_path. Save may replace it with a timestamped DCIM path,
     * and SaveTask may swap its extension.
     */
    String outputPath;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.operation_layout );

        // Pairs with the unregister in onDestroy. LocalBroadcastManager only delivers broadcasts
        // sent within this app's process.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "receiver_finish" );
        LocalBroadcastManager.getInstance( this ).registerReceiver( this.finishReceiver , intentFilter );

        photoView = ( PhotoSurfaceView ) findViewById( R.id.origin );//绘制图片的view
        legView = ( AdjustLegView ) findViewById( R.id.operate_line );//长腿操作的那根线
        longLegPanel = findViewById( R.id.longLeg_ll );//长腿的panel
        waistView = ( SlimerWaistView ) findViewById( R.id.slimWaist_line );//苗条腰操作的view
        slimWaistLayout = findViewById( R.id.slimerWaist_ll );//苗条腰的操作panel
        breastView = ( PlumpBreastView ) findViewById( R.id.plumper_line );//丰胸的那根线
        plumpLayout = findViewById( R.id.plump_ll );//丰胸的操作panel
        muscleView = ( AbdominalMusclesView ) findViewById( R.id.cover_muscle );//纹身的那个拖动的图片
        tattooMusclePanel = findViewById( R.id.tattoo_muscle_ll );//纹身图案列表的panel
        tattooKindPanel = findViewById( R.id.tattoo_kind_ll );//选择纹身种类的panel
        backToTattooView = ( ImageView ) findViewById( R.id.back_to_tattoo );
        skullListButton = ( ImageButton ) findViewById( R.id.skull_list_ib );//骷髅的按钮
        animalTattooButton = ( ImageButton ) findViewById( R.id.animal_tattoo_list_ib );//动物的按钮
        coloredTattooButton = ( ImageButton ) findViewById( R.id.colored_tattoo_list_ib );//彩色的按钮
        abdominalMusclesButton = ( ImageButton ) findViewById( R.id.abdominal_muscles_list_ib );//肌肉的按钮
        slimBodySeekBar = ( SeekBar ) findViewById( R.id.slim_body );//苗条信息的seekBar
        circleSizeSeekBar = ( SeekBar ) findViewById( R.id.circle_size );
        plumperSeekBar = ( SeekBar ) findViewById( R.id.plumper );
        legStretchSeekBar = ( SeekBar ) findViewById( R.id.changeStrength );
        legSlimSeekBar = ( SeekBar ) findViewById( R.id.slimWaist );
        muscleList = ( RecyclerView ) findViewById( R.id.muscle_list );
        cancelButton = ( ImageButton ) findViewById( R.id.cancelBtn );//取消的那个按钮
        doneButton = ( ImageButton ) findViewById( R.id.doneBtn );//完成的那个按钮
        selectedKindText = ( TextView ) findViewById( R.id.selected_kind_tv );
        backButton = ( ImageButton ) findViewById( R.id.backBtn );
        saveButton = ( ImageButton ) findViewById( R.id.saveBitmap );
        compareButton = ( ImageButton ) findViewById( R.id.compareBtn );
        lastButton = ( ImageButton ) findViewById( R.id.lastBtn );
        nextButton = ( ImageButton ) findViewById( R.id.nextBtn );
        slimBodyLayout = findViewById( R.id.slim_body_ll );
        plumperLayout = findViewById( R.id.plumper_ll );
        longerLegLayout = findViewById( R.id.longerLeg_ll );
        tattooLayout = findViewById( R.id.tattoo_ll );
        doneOrCancelPanel = findViewById( R.id.done_or_cancel );
        selectedKindPanel = findViewById( R.id.selected_kind_ll );
        waistRect = new Rect();
        legRect = new Rect();

        // A missing input file leaves photoView without a bitmap. Exceptions while decoding are
        // swallowed, and the output path is still passed to photoView afterwards.
        Intent startIntent = getIntent();
        if ( startIntent != null )
        {
            inputPath = startIntent.getStringExtra( "input_path" );
            outputPath = startIntent.getStringExtra( "output_path" );
            String path = inputPath;

            try
            {
                if ( new File( path ).exists() )
                {
                    final Bitmap bitmap = BitmapFactory.decodeFile( path );
                    photoView.setBitmap( bitmap , true );
                    // The overlay limits depend on photoView's scale and horizontal offset, so
                    // they are read in a runnable posted to the view, which runs on a later turn
                    // of the main thread after setBitmap. Each overlay gets the displayed image
                    // height (bitmap height times scale) and dx, the same values the
                    // LineLimitListener supplies later.
                    photoView.post( new Runnable()
                    {

                        @Override
                        public final void run()
                        {
                            legView.setLimit( bitmap.getHeight() * photoView.getScale() , photoView.getDx() );
                            waistView.setLimit( bitmap.getHeight() * photoView.getScale() , photoView.getDx() );
                            breastView.setLimit( bitmap.getHeight() * photoView.getScale() , photoView.getDx() );
                            muscleView.setLimit( bitmap.getHeight() * photoView.getScale() , photoView.getDx() );
                        }
                    } );
                }
            }
            catch ( Exception e )
            {
            }
            photoView.setOutPutPath( outputPath );
        }
        // Overlays stay hidden until a tool is opened, and all four are given the same photoView.
        waistView.setVisibility( View.INVISIBLE );
        breastView.setVisibility( View.INVISIBLE );
        legView.setVisibility( View.INVISIBLE );
        muscleView.setVisibility( View.INVISIBLE );
        waistView.setmPhotoSurfaceView( photoView );
        breastView.setmPhotoSurfaceView( photoView );
        legView.setmPhotoSurfaceView( photoView );
        muscleView.setmPhotoSurfaceView( photoView );


//        seek bar
        slimBodySeekBar.setMax( 100 );
        // Progress 0 to 100 is multiplied by 0.001 to give photoView.slim a strength from 0 to
        // 0.1; progress 40 gives 0.04. Only user drags warp the mesh. setProgress calls from the
        // reset methods report fromUser false, so they leave the mesh alone.
        slimBodySeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {

            public final void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser )
            {
                if ( fromUser )
                {
                    // The region is copied field by field into the reused waistRect rather than
                    // passing waistView.region itself.
                    waistRect.left = waistView.region.left;
                    waistRect.top = waistView.region.top;
                    waistRect.right = waistView.region.right;
                    waistRect.bottom = waistView.region.bottom;
                    photoView.slim( waistRect , ( float ) progress * 0.001F );
                }
            }

            // While a drag lasts, the waist overlay is hidden and undo and redo become fully
            // transparent. onStopTrackingTouch shows the overlay again and restores the real alpha
            // through updateNavigationAlpha.
            public final void onStartTrackingTouch( SeekBar seekBar )
            {
                waistView.setVisibility( View.INVISIBLE );
                lastButton.setAlpha( 0.0F );
                nextButton.setAlpha( 0.0F );
            }

            public final void onStopTrackingTouch( SeekBar seekBar )
            {
                waistView.setVisibility( View.VISIBLE );
                // The first release after a reset adds one history entry and later releases
                // overwrite it, so a run of drags on this bar is a single undo step.
                if ( ! slimBodyChanged )
                {
                    photoView.addHistory();
                    slimBodyChanged = true;
                }
                else
                {
                    photoView.updateHistory();
                }
                updateNavigationAlpha();
            }
        } );
        // Range 0 to 500. onProgressChanged turns this into a strength of progress times 0.01, so
        // 0 to 5.
        plumperSeekBar.setMax( 500 );
        plumperSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {

            public final void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser )
            {
                if ( fromUser )
                {
                    PhotoSurfaceView view = photoView;
                    float centreX = breastView.centreX;
                    float centreY = breastView.centreY;
                    float radius = breastView.getRadius();
                    float strength = ( float ) progress * 0.01F;
                    // Every progress event starts again from baseVerts, so the bulge reflects the
                    // bar's current position instead of adding up over events.
                    System.arraycopy( view.baseVerts , 0 , view.plumpVerts , 0 , view.plumpVerts.length );
                    view.mappedPoint[ 0 ] = centreX;
                    view.mappedPoint[ 1 ] = centreY;
                    // map the centre from screen into bitmap coordinates
                    view.inverseMatrix.reset();
                    // Inverting displayMatrix maps the overlay's screen-space centre into bitmap
                    // coordinates. mappedPoint is overwritten in place with the result.
                    view.displayMatrix.invert( view.inverseMatrix );
                    view.inverseMatrix.mapPoints( view.mappedPoint );
                    view.displayMatrix.getValues( view.matrixValues );
                    // matrixValues[0] is the horizontal display scale, so the screen radius is
                    // divided by it: a radius of 140 on a view scaled by 2 becomes 70 bitmap
                    // pixels.
                    float bitmapRadius = radius / view.matrixValues[ 0 ];
                    // The square around the circle is clamped to the bitmap: left and top floor at
                    // 0, and right and bottom cap at width or height minus 1. With a centre at x
                    // 30 and radius 70, left is 0 and right is 100. The box only filters vertices
                    // cheaply before the exact distance test.
                    int left = ( int ) ( view.mappedPoint[ 0 ] - bitmapRadius < 0.0F ? 0.0F : view.mappedPoint[ 0 ] - bitmapRadius );
                    int top = ( int ) ( ! ( view.mappedPoint[ 1 ] - bitmapRadius < 0.0F ) ? view.mappedPoint[ 1 ] - bitmapRadius : 0.0F );
                    int right = ( int ) ( view.mappedPoint[ 0 ] + bitmapRadius > view.meshBitmap.getWidth() ? view.meshBitmap.getWidth() - 1 : view.mappedPoint[ 0 ] + bitmapRadius );
                    int bottom = ( int ) ( view.mappedPoint[ 1 ] + bitmapRadius > view.meshBitmap.getHeight() ? view.meshBitmap.getHeight() - 1 : view.mappedPoint[ 1 ] + bitmapRadius );
                    float radiusSquared = bitmapRadius * bitmapRadius;
                    // Maps strength 0 to 5 onto a factor from 0.5 to 1.5. Progress 250 gives
                    // strength 2.5 and factor (5 + 5) / 10 = 1.0.
                    float factor = ( strength * 2.0F + 5.0F ) / 10.0F;
                    // Vertices are stored as interleaved x,y pairs, so the loop steps by two over
                    // vertexCount*2 entries, and yIndex is the y that belongs to each x.
                    for ( int xIndex = 0 ; xIndex < view.vertexCount * 2 ; xIndex += 2 )
                    {
                        if ( left <= view.plumpVerts[ xIndex ] && view.plumpVerts[ xIndex ] <= right )
                        {
                            int yIndex = xIndex + 1;
                            if ( top <= view.plumpVerts[ yIndex ] && view.plumpVerts[ yIndex ] <= bottom )
                            {
                                float dx = view.plumpVerts[ xIndex ] - view.mappedPoint[ 0 ];
                                float dy = view.plumpVerts[ yIndex ] - view.mappedPoint[ 1 ];
                                float distanceSquared = dx * dx + dy * dy;
                                if ( distanceSquared <= radiusSquared )
                                {
                                    // push the point outwards from the centre
                                    double distance = Math.sqrt( distanceSquared );
                                    double dirX = dx / distance;
                                    double dirY = dy / distance;
                                    double ratio = distance / bitmapRadius;
                                    double shifted = ratio - 1.0;
                                    // The outward shift is distance times shifted squared times
                                    // ratio times factor. It is zero at the centre and at the rim
                                    // and largest in between. With factor 1 and ratio 0.5, shifted
                                    // is -0.5 and the term is 0.25 * 0.5 = 0.125, so a point 20 px
                                    // out moves to 22.5 px in the same direction.
                                    double newDistance = distance * ( 1.0 - shifted * shifted * ratio * ( double ) ( - factor ) );
                                    // Adding 0.5 before the int cast rounds non-negative
                                    // coordinates to the nearest whole pixel.
                                    view.plumpVerts[ xIndex ] = ( int ) ( dirX * newDistance + view.mappedPoint[ 0 ] + 0.5 );
                                    view.plumpVerts[ yIndex ] = ( int ) ( newDistance * dirY + view.mappedPoint[ 1 ] + 0.5 );
                                }
                            }
                        }
                    }
                    // Only verts is drawn, so the bulged copy is moved there before drawMesh.
                    // plumpVerts remains the working copy for the next event.
                    System.arraycopy( view.plumpVerts , 0 , view.verts , 0 , view.verts.length );
                    view.drawMesh();
                    view.plumpChanged = true;
                }
            }

            public final void onStartTrackingTouch( SeekBar seekBar )
            {
                breastView.setVisibility( View.INVISIBLE );
                lastButton.setAlpha( 0.0F );
                nextButton.setAlpha( 0.0F );
            }

            // The first release in a run stores the circle's centre through addCentrePoint
            // together with a new history entry, which keeps centrePoints in step with photoView's
            // history for undo. Later releases only update that entry.
            public final void onStopTrackingTouch( SeekBar seekBar )
            {
                breastView.setVisibility( View.VISIBLE );
                if ( ! centreRecorded )
                {
                    AdjustLegActivity.this.addCentrePoint( breastView.getCentrePoint() );
                    photoView.addHistory();
                    centreRecorded = true;
                }
                else
                {
                    photoView.updateHistory();
                }
                updateNavigationAlpha();
            }
        } );

        // Progress 0 to 210 becomes a radius of progress + 60, so 60 to 270, and the starting
        // progress 80 stands for radius 140. This setProgress runs before the listener is
        // attached, so it does not call setRadius itself.
        circleSizeSeekBar.setMax( 210 );
        circleSizeSeekBar.setProgress( 80 );
        circleSizeSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {

            public final void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser )
            {
                // There is no fromUser check here, so any progress change, by the user or by code,
                // resizes the circle.
                breastView.setRadius( progress + 60 );
            }

            public final void onStartTrackingTouch( SeekBar seekBar )
            {
                // The radius bar only hides undo and redo during a drag. It adds no history entry,
                // because resizing the circle does not change the mesh.
                lastButton.setAlpha( 0.0F );
                nextButton.setAlpha( 0.0F );
            }

            public final void onStopTrackingTouch( SeekBar seekBar )
            {
                updateNavigationAlpha();
            }
        } );

        // Range 0 to 200, which the 0.001 factor below turns into a strength from 0 to 0.2.
        legStretchSeekBar.setMax( 200 );
        legStretchSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {

            public final void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser )
            {
                if ( fromUser )
                {
                    // Only the vertical bounds are copied, because only legRect.centerY() is read
                    // below.
                    legRect.top = legView.region.top;
                    legRect.bottom = legView.region.bottom;
                    PhotoSurfaceView view = photoView;
                    Rect rect = legRect;
                    float strength = ( float ) progress * 0.001F;
                    // Until a base edit has happened, the stretch starts from originalVerts; after
                    // one, it starts from baseVerts. Either way each event recomputes from that
                    // start, so the stretch does not build up across events.
                    if ( ! view.baseChanged )
                    {
                        System.arraycopy( view.originalVerts , 0 , view.stretchVerts , 0 , view.stretchVerts.length );
                    }
                    else
                    {
                        System.arraycopy( view.baseVerts , 0 , view.stretchVerts , 0 , view.stretchVerts.length );
                    }
                    view.displayMatrix.getValues( view.matrixValues );
                    // Converts the line's screen y into bitmap y using the translation
                    // matrixValues[5] and the scale matrixValues[0]. A centre at screen y 600 with
                    // translation 100 and scale 0.5 gives (600 - 100) / 0.5 = 1000.
                    float centreY = ( rect.centerY() - view.matrixValues[ 5 ] ) / view.matrixValues[ 0 ];
                    float height = view.meshBitmap.getHeight();
                    // stretch every point vertically away from the centre line
                    for ( int xIndex = 0 ; xIndex < view.vertexCount * 2 ; xIndex += 2 )
                    {
                        int yIndex = xIndex + 1;
                        float offset = view.stretchVerts[ yIndex ] - centreY;
                        // The weight falls linearly from 1 on the centre line to 0 a full bitmap
                        // height away. With height 1000, centre 500 and progress 100 (strength
                        // 0.1), a vertex at 700 has offset 200 and weight 0.8, so it moves by 16
                        // to 716. A vertex at 300 moves up to 284.
                        double weight = ( height - Math.abs( offset ) ) / height;
                        view.stretchVerts[ yIndex ] = ( float ) ( view.stretchVerts[ yIndex ] + weight * offset * strength );
                    }
                    System.arraycopy( view.stretchVerts , 0 , view.verts , 0 , view.verts.length );
                    view.drawMesh();
                    view.meshChanged = true;
                }
            }

            public final void onStartTrackingTouch( SeekBar seekBar )
            {
                legView.setVisibility( View.INVISIBLE );
                lastButton.setAlpha( 0.0F );
                nextButton.setAlpha( 0.0F );
                // Starting a stretch drag zeroes the leg slim bar. That setProgress is not from
                // the user, so it moves the thumb back without warping the mesh.
                legSlimSeekBar.setProgress( 0 );
            }

            public final void onStopTrackingTouch( SeekBar seekBar )
            {
                legView.setVisibility( View.VISIBLE );
                // The first release after a reset adds a history entry and later releases
                // overwrite it, so a run of drags on this bar is one undo step. Clearing
                // legSlimChanged makes the next waist-bar release add its own entry instead of
                // overwriting this one.
                if ( ! legStretchChanged )
                {
                    photoView.addHistory();
                    legStretchChanged = true;
                    legSlimChanged = false;
                }
                else
                {
                    photoView.updateHistory();
                }
                updateNavigationAlpha();
            }
        } );

        // Range 0 to 100, scaled like the waist bar to a strength of 0 to 0.1, and applied by
        // photoView.slim over the full legView region.
        legSlimSeekBar.setMax( 100 );
        legSlimSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {

            public final void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser )
            {
                if ( fromUser )
                {
                    legRect.left = legView.region.left;
                    legRect.top = legView.region.top;
                    legRect.right = legView.region.right;
                    legRect.bottom = legView.region.bottom;
                    photoView.slim( legRect , ( float ) progress * 0.001F );
                }
            }

            public final void onStartTrackingTouch( SeekBar seekBar )
            {
                legView.setVisibility( View.INVISIBLE );
                lastButton.setAlpha( 0.0F );
                nextButton.setAlpha( 0.0F );
                // Zeroes the stretch bar without warping, the mirror of the stretch bar's start
                // handler.
                legStretchSeekBar.setProgress( 0 );
            }

            public final void onStopTrackingTouch( SeekBar seekBar )
            {
                legView.setVisibility( View.VISIBLE );
                // Mirrors the stretch bar: clearing legStretchChanged makes a following stretch
                // release start a new history entry.
                if ( ! legSlimChanged )
                {
                    photoView.addHistory();
                    legSlimChanged = true;
                    legStretchChanged = false;
                }
                else
                {
                    photoView.updateHistory();
                }
                updateNavigationAlpha();
            }
        } );

        // Each tool button shows its own panel and overlay, hides the others along with back and
        // save, and sets currentMode. The three mesh tools also reveal undo and redo and refresh
        // their alpha.
        slimBodyLayout.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                lastButton.setVisibility( View.VISIBLE );
                nextButton.setVisibility( View.VISIBLE );
                backButton.setVisibility( View.INVISIBLE );
                saveButton.setVisibility( View.INVISIBLE );
                selectedKindPanel.setVisibility( View.GONE );
                slimWaistLayout.setVisibility( View.VISIBLE );
                plumpLayout.setVisibility( View.GONE );
                longLegPanel.setVisibility( View.GONE );
                tattooKindPanel.setVisibility( View.GONE );
                currentMode = 1;
                doneOrCancelPanel.setVisibility( View.VISIBLE );
                selectedKindText.setText( R.string.small_waist );
                waistView.setVisibility( View.VISIBLE );
                breastView.setVisibility( View.GONE );
                legView.setVisibility( View.GONE );
                muscleView.setVisibility( View.GONE );
                updateNavigationAlpha();
            }
        } );
        plumperLayout.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                lastButton.setVisibility( View.VISIBLE );
                nextButton.setVisibility( View.VISIBLE );
                backButton.setVisibility( View.INVISIBLE );
                saveButton.setVisibility( View.INVISIBLE );
                selectedKindPanel.setVisibility( View.GONE );
                slimWaistLayout.setVisibility( View.GONE );
                plumpLayout.setVisibility( View.VISIBLE );
                longLegPanel.setVisibility( View.GONE );
                tattooKindPanel.setVisibility( View.GONE );
                doneOrCancelPanel.setVisibility( View.VISIBLE );
                currentMode = 2;
                selectedKindText.setText( R.string.large_chest );
                breastView.setVisibility( View.VISIBLE );
                waistView.setVisibility( View.GONE );
                legView.setVisibility( View.GONE );
                muscleView.setVisibility( View.GONE );
                updateNavigationAlpha();
            }
        } );

        longerLegLayout.setOnClickListener( new View.OnClickListener()
        {
            public final void onClick( View view )
            {
                lastButton.setVisibility( View.VISIBLE );
                nextButton.setVisibility( View.VISIBLE );
                backButton.setVisibility( View.INVISIBLE );
                saveButton.setVisibility( View.INVISIBLE );
                selectedKindPanel.setVisibility( View.GONE );
                slimWaistLayout.setVisibility( View.GONE );
                plumpLayout.setVisibility( View.GONE );
                longLegPanel.setVisibility( View.VISIBLE );
                tattooKindPanel.setVisibility( View.GONE );
                currentMode = 3;
                doneOrCancelPanel.setVisibility( View.VISIBLE );
                selectedKindText.setText( R.string.long_legs );
                breastView.setVisibility( View.GONE );
                waistView.setVisibility( View.GONE );
                legView.setVisibility( View.VISIBLE );
                muscleView.setVisibility( View.GONE );
                updateNavigationAlpha();
            }
        } );

        // Opens the tattoo kind picker first and sets mode 4. Unlike the mesh tools, it leaves the
        // undo and redo buttons as they are.
        tattooLayout.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                backButton.setVisibility( View.INVISIBLE );
                saveButton.setVisibility( View.INVISIBLE );
                selectedKindPanel.setVisibility( View.GONE );
                slimWaistLayout.setVisibility( View.GONE );
                plumpLayout.setVisibility( View.GONE );
                longLegPanel.setVisibility( View.GONE );
                tattooKindPanel.setVisibility( View.VISIBLE );
                tattooMusclePanel.setVisibility( View.GONE );
                currentMode = 4;
                doneOrCancelPanel.setVisibility( View.VISIBLE );
                selectedKindText.setText( R.string.tattoos );
                waistView.setVisibility( View.GONE );
                breastView.setVisibility( View.GONE );
                legView.setVisibility( View.GONE );
                muscleView.setVisibility( View.VISIBLE );
            }
        } );

        // Each kind button builds a fresh horizontal list with a new MuscleListAdapter. The
        // adapter's second argument selects the kind: 0 here, and 1, 2 and 3 for the next three
        // buttons. The adapter is handed muscleView, and the picker panel gives way to the list.
        skullListButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager( AdjustLegActivity.this , LinearLayoutManager.HORIZONTAL , false );
                muscleList.setLayoutManager( linearLayoutManager );
                muscleAdapter = new MuscleListAdapter( AdjustLegActivity.this , 0 );
                muscleAdapter.muscleView = muscleView;
                muscleList.setAdapter( muscleAdapter );
                tattooMusclePanel.setVisibility( View.VISIBLE );
                tattooKindPanel.setVisibility( View.GONE );
            }
        } );

        animalTattooButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager( AdjustLegActivity.this , LinearLayoutManager.HORIZONTAL , false );
                muscleList.setLayoutManager( linearLayoutManager );
                muscleAdapter = new MuscleListAdapter( AdjustLegActivity.this , 1 );
                muscleAdapter.muscleView = muscleView;
                muscleList.setAdapter( muscleAdapter );
                tattooMusclePanel.setVisibility( View.VISIBLE );
                tattooKindPanel.setVisibility( View.GONE );
            }
        } );
        coloredTattooButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager( AdjustLegActivity.this , LinearLayoutManager.HORIZONTAL , false );
                muscleList.setLayoutManager( linearLayoutManager );
                muscleAdapter = new MuscleListAdapter( AdjustLegActivity.this , 2 );
                muscleAdapter.muscleView = muscleView;
                muscleList.setAdapter( muscleAdapter );
                tattooMusclePanel.setVisibility( View.VISIBLE );
                tattooKindPanel.setVisibility( View.GONE );
            }
        } );

        abdominalMusclesButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager( AdjustLegActivity.this , LinearLayoutManager.HORIZONTAL , false );
                muscleList.setLayoutManager( linearLayoutManager );
                muscleAdapter = new MuscleListAdapter( AdjustLegActivity.this , 3 );
                muscleAdapter.muscleView = muscleView;
                muscleList.setAdapter( muscleAdapter );
                tattooMusclePanel.setVisibility( View.VISIBLE );
                tattooKindPanel.setVisibility( View.GONE );
            }
        } );

        // Confirms the open tool. photoView's editing is finished and cleared, the current mesh is
        // rendered into a new bitmap of the bitmap's size that replaces the mesh source, and
        // resetEditing closes the tool panels.
        doneButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                photoView.finishEditing( true );
                photoView.clearEditing();
                if ( currentMode == 4 )
                {
                    // In tattoo mode the mesh and the placed tattoo are drawn into one new bitmap.
                    // With no tattoo bitmap or matrix, the photo is left unchanged and only
                    // muscleView is reset.
                    PhotoSurfaceView surfaceView = photoView;
                    Bitmap bitmap = muscleView.getmBitmap();
                    Matrix matrix = muscleView.getmMatrix();
                    if ( bitmap != null )
                    {
                        if ( matrix != null )
                        {
                            Bitmap bakedBitmap = Bitmap.createBitmap( surfaceView.bitmapWidth , surfaceView.bitmapHeight , Bitmap.Config.ARGB_8888 );
                            Canvas canvas = new Canvas( bakedBitmap );
                            canvas.drawBitmapMesh( surfaceView.meshBitmap , PhotoSurfaceView.MESH , PhotoSurfaceView.MESH , surfaceView.verts , 0 , null , 0 , null );
                            surfaceView.displayMatrix.getValues( surfaceView.matrixValues );
                            // The tattoo matrix places the image in screen space. Translating by
                            // minus the display translation and then scaling by the inverse
                            // display scale moves it into bitmap space: with translation 40 and
                            // scale 2, screen x 140 lands at (140 - 40) / 2 = 50. The x scale is
                            // used for both axes.
                            float x = surfaceView.matrixValues[2];
                            float y = surfaceView.matrixValues[5];
                            matrix.postTranslate( - x , - y );
                            x = 1.0F / surfaceView.matrixValues[0];
                            y = 1.0F / surfaceView.matrixValues[0];
                            matrix.postScale( x , y );
                            canvas.drawBitmap( bitmap , matrix , null );
                            // The warp is now part of bakedBitmap, so verts returns to the
                            // undistorted grid before the new bitmap becomes the mesh source.
                            System.arraycopy( surfaceView.originalVerts , 0 , surfaceView.verts , 0 , surfaceView.originalVerts.length );
                            surfaceView.setBitmap( bakedBitmap , false );
                        }
                    }
                    muscleView.reset();
                }
                else
                {
                    // Rendering the mesh and then resetting verts to originalVerts keeps the
                    // picture the same while making the undistorted grid the new starting point
                    // for later warps.
                    PhotoSurfaceView surfaceView = photoView;
                    final Bitmap bitmap = Bitmap.createBitmap( surfaceView.bitmapWidth , surfaceView.bitmapHeight , Bitmap.Config.ARGB_8888 );
                    new Canvas( bitmap ).drawBitmapMesh( surfaceView.meshBitmap , PhotoSurfaceView.MESH , PhotoSurfaceView.MESH , surfaceView.verts , 0 , null , 0 , null );
                    System.arraycopy( surfaceView.originalVerts , 0 , surfaceView.verts , 0 , surfaceView.originalVerts.length );
                    surfaceView.setBitmap( bitmap , false );
                }
                resetEditing();
            }
        } );

        cancelButton.setOnClickListener( new View.OnClickListener()
        {

            // In mode 4 the placed tattoo is removed first. revertToStart then closes the tool and
            // calls finishEditing(false) on photoView.
            public final void onClick( View view )
            {
                if ( currentMode == 4 )
                {
                    muscleView.reset();
                }
                revertToStart();
            }
        } );
        backButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                finish();
                overridePendingTransition( 0 , R.anim.activity_out );
            }
        } );

        saveButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                // If getSaveBitmap returns null, the output path below is still chosen, but no
                // dialog or save follows.
                currentBitmap = photoView.getSaveBitmap();
                // The first matching check picks a timestamped IMG_ .jpg path under DCIM. If none
                // match, the path from the launch intent is kept.
                if ( DeviceUtils.useSystemCameraDir() )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isS21Camera( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "S21 Camera" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isOs13Camera( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isCoolMiCamera( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isOneS10Camera( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "one s10 camera" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isS20Camera( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isSCamera2( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isMixCamera( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isOneHwCamera( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                else if ( BrandUtils.isPhotoEditor( getPackageName() ) )
                {
                    outputPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateFormat.format( new Date() ) + ".jpg" ).getPath();
                }
                if ( currentBitmap != null )
                {
                    // While the preference adjustbody_save_dialog_need_show keeps its default of
                    // true, the dialog is shown. Once it has been turned off, the stored quality
                    // and format are reused, and if either is missing the dialog is shown anyway.
                    if ( ! PreferenceManager.getDefaultSharedPreferences( getApplicationContext() ).getBoolean( "adjustbody_save_dialog_need_show" , true ) )
                    {
                        String quality = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() ).getString( "adjustbody_save_quality_without_show_save_dialog" , null );
                        String format = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() ).getString( "adjustbody_save_format_without_show_save_dialog" , null );
                        if ( quality == null )
                        {
                            AdjustLegActivity.this.showSaveDialog();
                            return;
                        }
                        if ( format == null )
                        {
                            AdjustLegActivity.this.showSaveDialog();
                            return;
                        }
                        // Size choices are computed from currentBitmap's dimensions and passed to
                        // the dialog together with the stored quality and format.
                        ArrayList< ImageSize > sizes = SaveUtils.getImageSizes( getResources() , AdjustLegActivity.this.currentBitmap.getWidth() , AdjustLegActivity.this.currentBitmap.getHeight() );
                        SaveDialog saveDialog = new SaveDialog( AdjustLegActivity.this , quality , format , AdjustLegActivity.this.outputPath , sizes , new SaveCallback()
                        {

                            // Same flow as in showSaveDialog: store the choices when showAgain is
                            // false, scale the bitmap, cancel any running save and start a new
                            // SaveTask on currentBitmap.
                            public final void onConfirm( SaveOptions options , boolean showAgain )
                            {
                                if ( ! showAgain )
                                {
                                    PreferenceManager.getDefaultSharedPreferences( getApplicationContext() ).edit().putBoolean( "adjustbody_save_dialog_need_show" , false ).apply();
                                    String qualityName = SaveUtils.getQuality( options );
                                    PreferenceManager.getDefaultSharedPreferences( getApplicationContext() ).edit().putString( "adjustbody_save_quality_without_show_save_dialog" , qualityName ).putString( "adjustbody_save_format_without_show_save_dialog" , options.format ).apply();
                                }
                                AdjustLegActivity.this.saveOptions = options;
                                // A failed scale ends here with an error toast, so no task is
                                // started.
                                if ( ! AdjustLegActivity.this.prepareBitmapForSave() )
                                {
                                    Toaster.makeText( AdjustLegActivity.this , R.string.error ).show();
                                    return;
                                }
                                if ( AdjustLegActivity.this.saveTask != null )
                                {
                                    AdjustLegActivity.this.saveTask.cancel( true );
                                }
                                AdjustLegActivity.this.saveTask = new SaveTask();
                                AdjustLegActivity.this.saveTask.execute( new Bitmap[] {
                                        AdjustLegActivity.this.currentBitmap
                                } );
                            }

                            public final void onError()
                            {
                                Toaster.makeText( AdjustLegActivity.this , R.string.error ).show();
                            }
                        } );
                        // When the dialog exposes a confirm button, clicking it from code confirms
                        // with the stored choices without showing the dialog. Otherwise the dialog
                        // is shown.
                        if ( saveDialog.confirmButton == null )
                        {
                            saveDialog.show();
                        }
                        else
                        {
                            saveDialog.confirmButton.performClick();
                        }
                    }
                    else
                    {
                        AdjustLegActivity.this.showSaveDialog();
                    }
                }
            }
        } );

        // Undo. The breast centre list and photoView's history are stepped back separately, and
        // each keeps index 0 as a base that is never undone.
        lastButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                if ( AdjustLegActivity.this.centrePoints.size() > 0 )
                {
                    Point point = null;
                    if ( AdjustLegActivity.this.historyIndex > 0 )
                    {
                        // The newest centre point moves to redoPoints, and the overlay's centre
                        // becomes the new last point. At historyIndex 0 nothing moves and
                        // setCentrePoint receives null.
                        AdjustLegActivity.this.redoPoints.add( AdjustLegActivity.this.centrePoints.get( AdjustLegActivity.this.historyIndex ) );
                        AdjustLegActivity.this.centrePoints.remove( AdjustLegActivity.this.historyIndex );
                        AdjustLegActivity.this.historyIndex -= 1;
                        point = AdjustLegActivity.this.centrePoints.get( AdjustLegActivity.this.centrePoints.size() - 1 );
                    }
                    AdjustLegActivity.this.breastView.setCentrePoint( point );
                }
                PhotoSurfaceView surfaceView = photoView;
                // step the mesh history back by one
                if ( surfaceView.historyIndex > 0 )
                {
                    // With history [A, B, C] at index 2, C moves to redoHistory, B is copied into
                    // verts and the index becomes 1. Setting baseChanged and calling saveBaseVerts
                    // make B the starting point for the next warp.
                    surfaceView.redoHistory.add( surfaceView.history.get( surfaceView.historyIndex ) );
                    surfaceView.history.remove( surfaceView.historyIndex );
                    System.arraycopy( surfaceView.history.get( surfaceView.historyIndex - 1 ) , 0 , surfaceView.verts , 0 , surfaceView.verts.length );
                    surfaceView.historyIndex--;
                    surfaceView.drawMesh();
                    surfaceView.meshChanged = true;
                    surfaceView.baseChanged = true;
                    surfaceView.saveBaseVerts();
                }
                AdjustLegActivity.this.updateNavigationAlpha();
                // Clearing every bar and flag after undo makes the next drag on any bar add a
                // fresh history entry instead of overwriting the restored one.
                AdjustLegActivity.this.resetSlimBody();
                AdjustLegActivity.this.resetBreast();
                AdjustLegActivity.this.resetLegSeekBars();
            }
        } );

        nextButton.setOnClickListener( new View.OnClickListener()
        {

            public final void onClick( View view )
            {
                // Redo pops the newest parked centre point back onto centrePoints and advances
                // historyIndex. The mesh side is handled by photoView.redo().
                if ( AdjustLegActivity.this.redoPoints.size() > 0 )
                {
                    PlumpBreastView plumpBreastView = AdjustLegActivity.this.breastView;
                    AdjustLegActivity activity = AdjustLegActivity.this;
                    int last = activity.redoPoints.size() - 1;
                    Point point = null;
                    if ( last >= 0 )
                    {
                        point = activity.redoPoints.get( last );
                        activity.redoPoints.remove( last );
                        ++ activity.historyIndex;
                        activity.centrePoints.add( point );
                    }
                    plumpBreastView.setCentrePoint( point );
                }
                photoView.redo();
                AdjustLegActivity.this.updateNavigationAlpha();
                // The bars and flags are cleared for the same reason as after undo, so the next
                // drag adds a new entry.
                AdjustLegActivity.this.resetLegSeekBars();
                AdjustLegActivity.this.resetSlimBody();
                AdjustLegActivity.this.resetBreast();
            }
        } );

        // Whenever photoView reports a new height, scale and dx, every overlay receives the
        // displayed height (height times scale) and dx, the same computation as at startup.
        photoView.setLineLimitListener( new PhotoSurfaceView.LineLimitListener()
        {

            @Override
            public final void onLineLimitChanged( int height , float scale , int dx )
            {
                float limit = ( float ) height * scale;
                legView.setLimit( limit , dx );
                waistView.setLimit( limit , dx );
                breastView.setLimit( limit , dx );
                muscleView.setLimit( limit , dx );
            }
        } );
        // Moving the leg line changes the region the leg bars work on, so both bars and their
        // flags are reset. Setting baseChanged makes the stretch bar start from baseVerts
        // afterwards rather than originalVerts.
        legView.setChangeListener( new AdjustLegView.LegChangeListener()
        {

            @Override
            public final void onChanged()
            {
                resetLegSeekBars();
                photoView.meshChanged = true;
                photoView.baseChanged = true;
                photoView.saveBaseVerts();
            }
        } );
        // Moving the waist region resets the waist bar and its flag, so the next drag adds its own
        // history entry over the current shape.
        waistView.setChangeListener( new SlimerWaistView.WaistChangeListener()
        {

            @Override
            public final void onChanged()
            {
                resetSlimBody();
                photoView.meshChanged = true;
                photoView.baseChanged = true;
                photoView.saveBaseVerts();
            }
        } );
        // Unlike the other two overlays, a breast change does not set meshChanged or baseChanged.
        // onCentrePointAdded records a centre straight into the undo list.
        breastView.setChangeListener( new PlumpBreastView.BreastChangeListener()
        {

            @Override
            public final void onChanged()
            {
                resetBreast();
                photoView.saveBaseVerts();
            }

            @Override
            public final void onCentrePointAdded( Point point )
            {
                addCentrePoint( point );
            }
        } );
        // Returns from a tattoo list to the kind picker without clearing the selection.
        backToTattooView.setOnClickListener( new View.OnClickListener()
        {
            public final void onClick( View view )
            {
                tattooKindPanel.setVisibility( View.VISIBLE );
                tattooMusclePanel.setVisibility( View.GONE );
            }
        } );
        // Both lists are created before onCreate returns, so they exist before any listener that
        // reads them can fire.
        this.centrePoints = new ArrayList< Point >();
        this.redoPoints = new ArrayList< Point >();
        // Holding the button compares against compareVerts. The mode checks decide which overlay
        // is hidden during the press and shown again on release.
        this.compareButton.setOnTouchListener( new View.OnTouchListener()
        {

            public final boolean onTouch( View view , MotionEvent event )
            {
                // While the button is pressed the compare mesh is drawn and the current tool's
                // overlay is hidden. Release redraws the edited mesh and shows the overlay again.
                // Other actions only consume the event.
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        PhotoSurfaceView surfaceView = photoView;
                        // The canvas is locked directly from photoView's holder. Drawing happens
                        // inside try, so unlockCanvasAndPost in finally still runs whenever a
                        // canvas was obtained.
                        surfaceView.canvas = surfaceView.holder.lockCanvas();
                        try
                        {
                            if ( surfaceView.canvas != null )
                            {
                                surfaceView.canvas.drawColor( Color.rgb( 0 , 0 , 0 ) );
                                surfaceView.canvas.concat( surfaceView.displayMatrix );
                                // compareVerts is drawn under the same display matrix as the
                                // normal view, so the comparison lines up with the edited image.
                                surfaceView.canvas.drawBitmapMesh( surfaceView.meshBitmap , PhotoSurfaceView.MESH , PhotoSurfaceView.MESH , surfaceView.compareVerts , 0 , null , 0 , null );
                            }
                        }
                        catch ( Exception e )
                        {
                            // drawing failures are ignored
                        }
                        finally
                        {
                            if ( surfaceView.canvas != null )
                            {
                                surfaceView.holder.unlockCanvasAndPost( surfaceView.canvas );
                            }
                        }
                        if ( currentMode == 1 )
                        {
                            waistView.setVisibility( View.INVISIBLE );
                        }
                        else if ( currentMode == 2 )
                        {
                            breastView.setVisibility( View.INVISIBLE );
                        }
                        else if ( currentMode == 3 )
                        {
                            legView.setVisibility( View.INVISIBLE );
                        }
                        else if ( currentMode == 0 )
                        {
                            // show the original bitmap
                            PhotoSurfaceView originalView = photoView;
                            // With no tool open, a second lock draws originalBitmap over the
                            // compare mesh, so the press shows the unedited photo. In mode 4 no
                            // branch applies, so the tattoo overlay stays visible during the
                            // press.
                            originalView.canvas = originalView.holder.lockCanvas();
                            try
                            {
                                if ( originalView.canvas != null )
                                {
                                    originalView.canvas.drawColor( Color.rgb( 0 , 0 , 0 ) );
                                    originalView.canvas.drawBitmap( originalView.originalBitmap , originalView.displayMatrix , null );
                                }
                            }
                            catch ( Exception e )
                            {
                                // drawing failures are ignored
                            }
                            finally
                            {
                                if ( originalView.canvas != null )
                                {
                                    originalView.holder.unlockCanvasAndPost( originalView.canvas );
                                }
                            }
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                        // Release always redraws the current mesh first, and mode 0 draws it
                        // again. A mode outside 0 to 4 hides all four overlays.
                        photoView.drawMesh();
                        if ( currentMode == 1 )
                        {
                            waistView.setVisibility( View.VISIBLE );
                            return true;
                        }
                        else if ( currentMode == 2 )
                        {
                            breastView.setVisibility( View.VISIBLE );
                            return true;
                        }
                        else if ( currentMode == 3 )
                        {
                            legView.setVisibility( View.VISIBLE );
                            return true;
                        }
                        else if ( currentMode == 4 )
                        {
                            muscleView.setVisibility( View.VISIBLE );
                            return true;
                        }
                        else if ( currentMode == 0 )
                        {
                            photoView.drawMesh();
                            return true;
                        }
                        else
                        {
                            waistView.setVisibility( View.GONE );
                            breastView.setVisibility( View.GONE );
                            legView.setVisibility( View.GONE );
                            muscleView.setVisibility( View.GONE );
                            return true;
                        }
                }
                return true;
            }
        } );
    }

    /**
     * Returns the screen to the tool-selection state: mode 0, with only back, save, the kind panel
     * and compare visible. Overlays are hidden, the tattoo selection is cleared to -1, and all
     * bars and their history flags are reset. photoView's mesh and history are not touched.
     */
    final void resetEditing()
    {
        backButton.setVisibility( View.VISIBLE );
        saveButton.setVisibility( View.VISIBLE );
        selectedKindPanel.setVisibility( View.VISIBLE );
        doneOrCancelPanel.setVisibility( View.GONE );
        slimWaistLayout.setVisibility( View.GONE );
        plumpLayout.setVisibility( View.GONE );
        longLegPanel.setVisibility( View.GONE );
        tattooKindPanel.setVisibility( View.GONE );
        currentMode = 0;
        waistView.setVisibility( View.GONE );
        breastView.setVisibility( View.GONE );
        legView.setVisibility( View.GONE );
        muscleView.setVisibility( View.GONE );
        tattooMusclePanel.setVisibility( View.GONE );
        if ( muscleAdapter != null )
        {
            muscleAdapter.selectedPosition = - 1;
            muscleAdapter.notifyDataSetChanged();
        }
        resetSlimBody();
        resetBreast();
        resetLegSeekBars();
        lastButton.setVisibility( View.INVISIBLE );
        nextButton.setVisibility( View.INVISIBLE );
        compareButton.setVisibility( View.VISIBLE );
    }

    /**
     * Appends a centre point, first dropping any redo points when the newest kept entry is not the
     * last. For example, with historySize 3, historyIndex 1 and one parked point, the size falls
     * to 2 and the redo list empties, and the add then makes the index 2 and the size 3. The first
     * call moves from -1 and 0 to 0 and 1.
     */
    public final void addCentrePoint( Point point )
    {
        if ( this.historyIndex != this.historySize - 1 )
        {
            this.historySize -= this.redoPoints.size();
            this.redoPoints.clear();
        }
        ++ this.historyIndex;
        ++ this.historySize;
        this.centrePoints.add( point );
    }

    /**
     * Zeroing through setProgress does not warp, because fromUser is false. Clearing the flag
     * makes the next release add a new history entry.
     */
    final void resetSlimBody()
    {
        slimBodySeekBar.setProgress( 0 );
        slimBodyChanged = false;
    }

    /**
     * Same pattern for the breast bar: the thumb returns to 0, and the next release stores a new
     * centre point and entry.
     */
    final void resetBreast()
    {
        plumperSeekBar.setProgress( 0 );
        centreRecorded = false;
    }

    /**
     * Both leg bars and both flags are reset together, because the two bars share legView's
     * region.
     */
    final void resetLegSeekBars()
    {
        legStretchSeekBar.setProgress( 0 );
        legSlimSeekBar.setProgress( 0 );
        legStretchChanged = false;
        legSlimChanged = false;
    }

    /**
     * Undo is fully opaque only when photoView holds more than one history entry, because the
     * first entry is the base. Redo is opaque when any redo entry exists. Otherwise each dims to
     * 0.3 but stays clickable.
     */
    public final void updateNavigationAlpha()
    {
        if ( photoView.getHistorySize() > 1 )
        {
            lastButton.setAlpha( 1.0F );
        }
        else
        {
            lastButton.setAlpha( 0.3F );
        }
        if ( photoView.getRedoHistorySize() > 0 )
        {
            nextButton.setAlpha( 1.0F );
        }
        else
        {
            nextButton.setAlpha( 0.3F );
        }
    }

    @Override
    public boolean onKeyDown( int keyCode , KeyEvent event )
    {
        // Inside a tool, Back cancels the tool; otherwise it leaves with the exit animation.
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if ( this.currentMode > 0 )
            {
                revertToStart();
            }
            else
            {
                finish();
                overridePendingTransition( 0 , R.anim.activity_out );
            }
            // Returning true consumes Back in both branches, so the default handling does not run
            // as well.
            return true;
        }
        return super.onKeyDown( keyCode , event );
    }

    /**
     * Closes the tool, calls finishEditing(false) and trims the centre history back to its first
     * point, with index 0 and size 1 and every redo point dropped. centrePoints must hold at least
     * one point, because get(0) throws on an empty list.
     */
    final void revertToStart()
    {
        resetEditing();
        photoView.finishEditing( false );
        Point point = this.centrePoints.get( 0 );
        this.centrePoints.clear();
        this.centrePoints.add( point );
        this.redoPoints.clear();
        this.historyIndex = 0;
        this.historySize = 1;
    }

    /**
     * Starts the screen with the two paths under the keys onCreate reads. An empty or null input
     * returns without starting anything. The action is the literal string null, and the enter
     * animation pairs with the exit animation used when finishing.
     */
    public static void launch( Activity activity , String input , String output )
    {
        if ( TextUtils.isEmpty( input ) )
        {
            return;
        }
        Intent intent = new Intent( activity , AdjustLegActivity.class );
        intent.setAction( "null" );
        intent.putExtra( "input_path" , input );
        intent.putExtra( "output_path" , output );
        activity.startActivity( intent );
        activity.overridePendingTransition( R.anim.activity_in , 0 );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if ( this.finishReceiver != null )
        {
            // Matches the registration in onCreate, so the receiver no longer holds this activity
            // after it is destroyed.
            LocalBroadcastManager.getInstance( this ).unregisterReceiver( this.finishReceiver );
        }
    }

    /**
     * Opens the dialog preset to quality Original and format .jpg, with size choices computed from
     * currentBitmap, which must be non-null here. Confirming stores the choices when showAgain is
     * false, scales the bitmap and starts a SaveTask in place of any running one.
     */
    final void showSaveDialog()
    {
        ArrayList< ImageSize > sizes = SaveUtils.getImageSizes( getResources() , this.currentBitmap.getWidth() , this.currentBitmap.getHeight() );
        SaveDialog saveDialog = new SaveDialog( this , "Original" , ".jpg" , this.outputPath , sizes , new SaveCallback()
        {

            public final void onConfirm( SaveOptions options , boolean showAgain )
            {
                if ( ! showAgain )
                {
                    PreferenceManager.getDefaultSharedPreferences( getApplicationContext() ).edit().putBoolean( "adjustbody_save_dialog_need_show" , false ).apply();
                    String qualityName = SaveUtils.getQuality( options );
                    PreferenceManager.getDefaultSharedPreferences( getApplicationContext() ).edit().putString( "adjustbody_save_quality_without_show_save_dialog" , qualityName ).putString( "adjustbody_save_format_without_show_save_dialog" , options.format ).apply();
                }
                AdjustLegActivity.this.saveOptions = options;
                if ( ! AdjustLegActivity.this.prepareBitmapForSave() )
                {
                    Toaster.makeText( AdjustLegActivity.this , R.string.error ).show();
                    return;
                }
                if ( AdjustLegActivity.this.saveTask != null )
                {
                    AdjustLegActivity.this.saveTask.cancel( true );
                }
                AdjustLegActivity.this.saveTask = new SaveTask();
                AdjustLegActivity.this.saveTask.execute( new Bitmap[] {
                        AdjustLegActivity.this.currentBitmap
                } );
            }

            public final void onError()
            {
                Toaster.makeText( AdjustLegActivity.this , R.string.error ).show();
            }
        } );
        saveDialog.show();
    }

    /**
     * Scales currentBitmap uniformly so its width matches the chosen size's width, keeping the
     * aspect ratio. A width of 4000 and a target of 1000 give scale 0.25, so a 4000 by 3000 image
     * becomes 1000 by 750. Missing options or size, any exception, or running out of memory return
     * false and leave currentBitmap unscaled.
     */
    final boolean prepareBitmapForSave()
    {
        if ( this.saveOptions == null )
        {
            return false;
        }
        ImageSize imageSize = this.saveOptions.imageSize;
        if ( imageSize == null )
        {
            return false;
        }
        int targetWidth = imageSize.width;
        try
        {
            int width = this.currentBitmap.getWidth();
            int height = this.currentBitmap.getHeight();
            float scale = ( ( float ) targetWidth * 1.0F ) / ( float ) width;
            Matrix matrix = new Matrix();
            matrix.postScale( scale , scale );
            // Filtering is on, so the scaled pixels are smoothed. The new bitmap replaces
            // currentBitmap, which is what SaveTask later receives.
            this.currentBitmap = Bitmap.createBitmap( this.currentBitmap , 0 , 0 , width , height , matrix , true );
        }
        catch ( Exception exception )
        {
            return false;
        }
        catch ( OutOfMemoryError outOfMemoryError )
        {
            return false;
        }
        return true;
    }

    /**
     * Writes at quality 100 after deleting any existing file at the path. Returns false for a null
     * or recycled bitmap, or when opening, writing or closing throws, and true once flush and
     * close succeed.
     */
    public static boolean saveJpeg( Bitmap bitmap , String path )
    {
        if ( bitmap != null )
        {
            if ( ! bitmap.isRecycled() )
            {
                File file = new File( path );
                if ( file.exists() )
                {
                    file.delete();
                }
                try
                {
                    FileOutputStream fos = new FileOutputStream( file );
                    bitmap.compress( Bitmap.CompressFormat.JPEG , 100 , fos );
                    fos.flush();
                    fos.close();
                    return true;
                }
                catch ( Exception e )
                {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Same steps as saveJpeg, but in PNG format. PNG is lossless, so compress ignores the quality
     * argument.
     */
    public static boolean savePng( Bitmap bitmap , String path )
    {
        if ( bitmap != null )
        {
            if ( ! bitmap.isRecycled() )
            {
                File file = new File( path );
                if ( file.exists() )
                {
                    file.delete();
                }
                try
                {
                    FileOutputStream fos = new FileOutputStream( file );
                    bitmap.compress( Bitmap.CompressFormat.PNG , 100 , fos );
                    fos.flush();
                    fos.close();
                    return true;
                }
                catch ( Exception e )
                {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Runs the file write off the main thread. onPreExecute shows a loading dialog, doInBackground
     * writes the bitmap through saveBitmapFile, and onPostExecute dismisses the dialog and, 200 ms
     * later, opens the share screen or shows an error.
     */
    final class SaveTask
            extends AsyncTask
    {

        private Dialog loadingDialog;

        private SaveTask()
        {
        }

        protected final Object doInBackground( Object[] params )
        {
            // The bitmap array given to execute arrives as Object[], so it is cast back to
            // Bitmap[] before being handed on.
            return saveBitmapFile( ( Bitmap[] ) params );
        }

        protected final void onPostExecute( final Object result )
        {
            final
            Boolean saved = ( Boolean ) result;
            super.onPostExecute( saved );
            loadingDialog.dismiss();
            // After the delay, success starts ShareActivity with the final outputPath and hands
            // that path to the media scanner. Either way saveOptions is cleared, so a later save
            // needs a new confirmation.
            new Handler().postDelayed( new Runnable()
            {

                public final void run()
                {
                    if ( saved )
                    {
                        Intent intent = new Intent( AdjustLegActivity.this , ShareActivity.class );
                        intent.putExtra( "enter_from_camera" , false );
                        intent.putExtra( "extra_output" , outputPath );
                        startActivity( intent );
                        overridePendingTransition( R.anim.activity_in , 0 );
                        new MediaScanUtils.MediaScanner( getApplicationContext() , outputPath );
                    }
                    else
                    {
                        Toaster.makeText( AdjustLegActivity.this , R.string.error ).show();
                    }
                    saveOptions = null;
                }
            } , 200L );
        }

        /**
         * Writes the first bitmap to outputPath after creating its parent folders. An empty path,
         * missing options or a format other than .png or .jpg yield false, as does any exception,
         * including the one raised for a path with no parent folder.
         */
        private Boolean saveBitmapFile( Bitmap... bitmaps )
        {
            if ( TextUtils.isEmpty( outputPath ) )
            {
                return Boolean.FALSE;
            }
            if ( saveOptions == null )
            {
                return Boolean.FALSE;
            }
            try
            {
                new File( outputPath ).getParentFile().mkdirs();
                String format = saveOptions.format;
                // replace swaps every occurrence of the other extension in the path, so
                // /x/IMG_1.jpg becomes /x/IMG_1.png before writing.
                if ( ".png".equals( format ) )
                {
                    // outputPath is rewritten here (and for .jpg below) on the background thread
                    // and read again in onPostExecute, so the share screen and the media scan get
                    // the name of the format written.
                    outputPath = outputPath.replace( ".jpg" , ".png" );
                    return savePng( bitmaps[ 0 ] , outputPath );
                }
                if ( ".jpg".equals( format ) )
                {
                    outputPath = outputPath.replace( ".png" , ".jpg" );
                    return saveJpeg( bitmaps[ 0 ] , outputPath );
                }
                return Boolean.FALSE;
            }
            catch ( Exception exception )
            {
                return Boolean.FALSE;
            }
        }

        @Override
        protected final void onPreExecute()
        {
            // The loading dialog is created and shown on the main thread before doInBackground
            // starts, and onPostExecute dismisses it.
            super.onPreExecute();
            loadingDialog = new LoadingDialog( AdjustLegActivity.this );
            loadingDialog.show();
        }
    }
}
