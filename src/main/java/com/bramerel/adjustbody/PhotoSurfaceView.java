/*
 * Draws into its surface through a mesh. verts holds (x, y) pairs in bitmap pixels; drawMesh maps
 * them to the screen through displayMatrix, and getSaveBitmap draws them again at the bitmap's
 * size. setBitmap must be called first, and it resets every vertex array to the undistorted grid
 * kept in originalVerts. fitBitmap works out the fit again whenever the bitmap or the view size
 * changes, and passes it to the LineLimitListener so that overlays can follow. A tool rewrites
 * verts starting from baseVerts or originalVerts, copies of verts are pushed onto history with
 * historyIndex on the newest one, and finishEditing ends the tool.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo through a 31 x 31 bitmap mesh, fitted and centred in the view. The body tools
 * move the mesh vertices (slim here; plump and stretch in AdjustLegActivity), and the history
 * lists keep one vertex array per undo step of the current tool.
 */
public class PhotoSurfaceView
        extends SurfaceView
        implements SurfaceHolder.Callback
{

    public interface LineLimitListener
    {
        /**
         * Receives the bitmap's height in its own pixels, the fit scale, and the left inset dx in
         * view pixels.
         */
        void onLineLimitChanged( int height , float scale , int dx );
    }

    /**
     * Cells per side; the grid has MESH + 1 points each way, so 32 x 32 = 1024 vertices, or 2048
     * floats per array.
     */
    static final int MESH = 31;
    int vertexCount = ( MESH + 1 ) * ( MESH + 1 );
    /**
     * The mesh that drawMesh and getSaveBitmap draw.
     */
    float[] verts = new float[ vertexCount * 2 ];
    /**
     * The starting point for slim when baseChanged is set; saveBaseVerts updates it.
     */
    float[] baseVerts = new float[ vertexCount * 2 ];
    float[] plumpVerts = new float[ vertexCount * 2 ];
    float[] stretchVerts = new float[ vertexCount * 2 ];
    /**
     * The undistorted grid that setBitmap rebuilds; slim starts from it when baseChanged is false.
     */
    float[] originalVerts = new float[ vertexCount * 2 ];
    float[] compareVerts = new float[ vertexCount * 2 ];
    /**
     * A scratch array that slim fills before copying it into verts.
     */
    private float[] slimVerts = new float[ vertexCount * 2 ];
    float[] mappedPoint = new float[ 2 ];
    float[] matrixValues = new float[ 9 ];
    Matrix displayMatrix = new Matrix();
    Matrix inverseMatrix = new Matrix();
    Bitmap meshBitmap, originalBitmap;
    int bitmapWidth, bitmapHeight;
    /**
     * meshChanged is set once a tool has moved verts, and baseChanged makes slim start from
     * baseVerts. setBitmap and finishEditing clear all three.
     */
    boolean meshChanged, baseChanged, plumpChanged;
    List< float[] > history = new ArrayList< float[] >();
    List< float[] > redoHistory = new ArrayList< float[] >();
    /**
     * Index of the newest history entry, the one updateHistory overwrites.
     */
    int historyIndex;
    Canvas canvas;
    SurfaceHolder holder;
    private float scale = 1.0F;
    private int dx;
    private String outputPath;
    private LineLimitListener lineLimitListener;

    public PhotoSurfaceView( Context context , AttributeSet attrs )
    {
        super( context , attrs );
        holder = getHolder();
        holder.addCallback( this );
    }

    /**
     * Takes a new mesh source with an undistorted grid and a history of one entry. The first
     * bitmap is also kept as the original that compare shows.
     */
    public void setBitmap( Bitmap bitmap , boolean first )
    {
        meshBitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        if ( first )
        {
            originalBitmap = bitmap;
        }
        int index = 0;
        for ( int row = 0 ; row <= MESH ; row++ )
        {
            // Rows and columns are spaced evenly across the bitmap: for a bitmap 3100 px wide the
            // columns are 100 px apart, and the last vertex sits exactly on the right edge.
            float y = bitmapHeight * row / ( float ) MESH;
            for ( int column = 0 ; column <= MESH ; column++ )
            {
                originalVerts[ index++ ] = bitmapWidth * column / ( float ) MESH;
                originalVerts[ index++ ] = y;
            }
        }
        // Every working array starts as the undistorted grid, so no earlier edit carries over to
        // the new bitmap.
        System.arraycopy( originalVerts , 0 , verts , 0 , verts.length );
        System.arraycopy( originalVerts , 0 , baseVerts , 0 , verts.length );
        System.arraycopy( originalVerts , 0 , compareVerts , 0 , verts.length );
        meshChanged = baseChanged = plumpChanged = false;
        // Runs after verts has been reset, so the new history's only entry is the undistorted
        // grid.
        clearEditing();
        fitBitmap();
        drawMesh();
    }

    private void fitBitmap()
    {
        // Before layout the view is 0 x 0; onSizeChanged calls this again once the view has a
        // size.
        if ( meshBitmap == null || getWidth() == 0 || getHeight() == 0 )
        {
            return;
        }
        // Fit-inside scale. Example: a 3000 x 4000 bitmap in a 1080 x 1920 view gives min(0.36,
        // 0.48) = 0.36, so dx = 0 and the photo is shown 1440 px high, 240 px from the top.
        scale = Math.min( getWidth() / ( float ) bitmapWidth , getHeight() / ( float ) bitmapHeight );
        dx = ( int ) ( ( getWidth() - bitmapWidth * scale ) / 2 );
        // Maps bitmap pixels onto the centred rect; drawMesh concatenates this matrix, and slim
        // uses its inverse.
        displayMatrix.setRectToRect( new RectF( 0 , 0 , bitmapWidth , bitmapHeight ) ,
                new RectF( dx , ( getHeight() - bitmapHeight * scale ) / 2 , getWidth() - dx , ( getHeight() + bitmapHeight * scale ) / 2 ) ,
                Matrix.ScaleToFit.FILL );
        if ( lineLimitListener != null )
        {
            lineLimitListener.onLineLimitChanged( bitmapHeight , scale , dx );
        }
    }

    @Override
    protected void onSizeChanged( int w , int h , int oldw , int oldh )
    {
        super.onSizeChanged( w , h , oldw , oldh );
        fitBitmap();
    }

    public float getScale()
    {
        return scale;
    }

    public int getDx()
    {
        return dx;
    }

    public void setOutPutPath( String outputPath )
    {
        this.outputPath = outputPath;
    }

    public void setLineLimitListener( LineLimitListener listener )
    {
        lineLimitListener = listener;
    }

    /**
     * Squeezes the mesh inside the screen rect towards its vertical centre line, most at the
     * rect's middle height and not at all at its top and bottom. Strength 0.1 squeezes the
     * middle row to 70% of the rect's width.
     */
    public void slim( Rect screenRect , float strength )
    {
        if ( meshBitmap == null )
        {
            return;
        }
        // Every call starts again from the base mesh rather than from the last slim result, so
        // calls with a new strength replace the effect instead of adding to it.
        System.arraycopy( baseChanged ? baseVerts : originalVerts , 0 , slimVerts , 0 , slimVerts.length );
        RectF rect = new RectF( screenRect );
        displayMatrix.invert( inverseMatrix );
        // The screen rect is converted into bitmap pixels so it can be compared with the vertices.
        inverseMatrix.mapRect( rect );
        float halfWidth = rect.width() / 2 , halfHeight = rect.height() / 2;
        // A rect with no width or no height leaves the mesh unchanged.
        for ( int xIndex = 0 ; xIndex < vertexCount * 2 && halfWidth > 0 && halfHeight > 0 ; xIndex += 2 )
        {
            float offsetX = slimVerts[ xIndex ] - rect.centerX();
            // offsetY is scaled to -1..1 over the rect's height, so 1 - offsetY² is 1 on the
            // middle row and 0 at the top and bottom edges.
            float offsetY = ( slimVerts[ xIndex + 1 ] - rect.centerY() ) / halfHeight;
            if ( Math.abs( offsetX ) <= halfWidth && Math.abs( offsetY ) <= 1 )
            {
                // Each vertex moves towards the centre line by a share of its distance from it.
                // Example: strength 0.1 and offsetY 0.5 give 3 x 0.1 x 0.75, so the vertex moves
                // 22.5% of the way in.
                slimVerts[ xIndex ] -= offsetX * 3 * strength * ( 1 - offsetY * offsetY );
            }
        }
        System.arraycopy( slimVerts , 0 , verts , 0 , verts.length );
        drawMesh();
        meshChanged = true;
    }

    public void saveBaseVerts()
    {
        // Makes the current mesh the source for the next slim, once baseChanged is set.
        System.arraycopy( verts , 0 , baseVerts , 0 , verts.length );
    }

    /**
     * Adds the current mesh as a new undo step; the steps that were undone before are dropped.
     */
    public void addHistory()
    {
        redoHistory.clear();
        // A copy is stored, so later edits to verts leave this step unchanged.
        history.add( verts.clone() );
        historyIndex = history.size() - 1;
    }

    public void updateHistory()
    {
        // Overwrites the newest step with the current mesh instead of adding a new one.
        history.set( historyIndex , verts.clone() );
    }

    public void redo()
    {
        if ( redoHistory.isEmpty() )
        {
            return;
        }
        // The last undone step goes back onto the end of history and is shown; nothing happens
        // when there is no undone step.
        float[] entry = redoHistory.remove( redoHistory.size() - 1 );
        history.add( entry );
        historyIndex = history.size() - 1;
        System.arraycopy( entry , 0 , verts , 0 , verts.length );
        drawMesh();
        // The redone mesh becomes the new base, so the next slim starts from it.
        meshChanged = baseChanged = true;
        saveBaseVerts();
    }

    public int getHistorySize()
    {
        return history.size();
    }

    public int getRedoHistorySize()
    {
        return redoHistory.size();
    }

    /**
     * Ends a tool. Cancel returns the mesh to the tool's first history entry.
     */
    public void finishEditing( boolean done )
    {
        // Cancel restores history entry 0, the mesh from when the history last started, and starts
        // a new history from it; done keeps verts and the history unchanged.
        if ( ! done && ! history.isEmpty() )
        {
            System.arraycopy( history.get( 0 ) , 0 , verts , 0 , verts.length );
            saveBaseVerts();
            clearEditing();
            drawMesh();
        }
        // The flags are cleared whether the tool ended with done or with cancel.
        meshChanged = baseChanged = plumpChanged = false;
    }

    /**
     * Starts a fresh history whose only entry is the current mesh.
     */
    public void clearEditing()
    {
        history.clear();
        redoHistory.clear();
        // A copy of verts, so later edits leave this entry unchanged.
        history.add( verts.clone() );
        historyIndex = 0;
    }

    public void drawMesh()
    {
        if ( meshBitmap == null )
        {
            return;
        }
        // lockCanvas returns null while the surface doesn't exist; nothing is drawn then, and
        // surfaceCreated draws again once it does.
        canvas = holder.lockCanvas();
        if ( canvas != null )
        {
            try
            {
                // Fills the whole surface with black first, so the area outside the fitted photo
                // is black.
                canvas.drawColor( Color.rgb( 0 , 0 , 0 ) );
                canvas.concat( displayMatrix );
                canvas.drawBitmapMesh( meshBitmap , MESH , MESH , verts , 0 , null , 0 , null );
            }
            finally
            {
                // Posted in finally so the canvas is always unlocked, even if drawing throws.
                holder.unlockCanvasAndPost( canvas );
            }
        }
    }

    /**
     * The photo as it is shown now, at the bitmap's own size.
     */
    public Bitmap getSaveBitmap()
    {
        if ( meshBitmap == null )
        {
            return null;
        }
        // Drawn without displayMatrix, so vertices in bitmap pixels give a picture at the bitmap's
        // own size, whatever the view's size.
        Bitmap bitmap = Bitmap.createBitmap( bitmapWidth , bitmapHeight , Bitmap.Config.ARGB_8888 );
        new Canvas( bitmap ).drawBitmapMesh( meshBitmap , MESH , MESH , verts , 0 , null , 0 , null );
        return bitmap;
    }

    @Override
    public void surfaceCreated( SurfaceHolder holder )
    {
        // The surface does not keep its pixels across creation or resizing, so the mesh is drawn
        // again each time.
        drawMesh();
    }

    @Override
    public void surfaceChanged( SurfaceHolder holder , int format , int width , int height )
    {
        drawMesh();
    }

    @Override
    public void surfaceDestroyed( SurfaceHolder holder )
    {
    }
}
