/*
 * Lists the three pictures of the kind given at construction as square 64 dp image cells.
 * selectedPosition is -1 while nothing is chosen and decides which cell is highlighted on bind. A
 * tap sets it, rebinds every row and, when muscleView is set, decodes the picture and passes it to
 * setmBitmap, which restarts its placement.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The pictures of one tattoo kind (0 skull, 1 animal, 2 coloured, 3 abdominal muscles). A tap
 * marks the item and lays its picture over the photo in muscleView.
 */
public class MuscleListAdapter
        extends RecyclerView.Adapter< MuscleListAdapter.Holder >
{

    /**
     * Rows are indexed by the kind given to the constructor; a kind outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException there.
     */
    private static final int[][] KINDS = {
            { R.drawable.tattoo_skull_1 , R.drawable.tattoo_skull_2 , R.drawable.tattoo_skull_3 } ,
            { R.drawable.tattoo_animal_1 , R.drawable.tattoo_animal_2 , R.drawable.tattoo_animal_3 } ,
            { R.drawable.tattoo_colored_1 , R.drawable.tattoo_colored_2 , R.drawable.tattoo_colored_3 } ,
            { R.drawable.tattoo_muscle_1 , R.drawable.tattoo_muscle_2 , R.drawable.tattoo_muscle_3 }
    };
    private final Context context;
    private final int[] items;
    /**
     * Set by the caller after construction; until then a tap only moves the highlight.
     */
    public AbdominalMusclesView muscleView;
    public int selectedPosition = - 1;

    public MuscleListAdapter( Context context , int kind )
    {
        this.context = context;
        this.items = KINDS[ kind ];
    }

    @Override
    public Holder onCreateViewHolder( ViewGroup parent , int viewType )
    {
        // 64 dp in pixels, for example 192 px at density 3, with an eighth of it (24 px) as
        // padding on each side.
        int size = ( int ) ( 64 * context.getResources().getDisplayMetrics().density );
        ImageView imageView = new ImageView( context );
        imageView.setLayoutParams( new RecyclerView.LayoutParams( size , size ) );
        int padding = size / 8;
        imageView.setPadding( padding , padding , padding , padding );
        return new Holder( imageView );
    }

    @Override
    public void onBindViewHolder( final Holder holder , int position )
    {
        ImageView imageView = ( ImageView ) holder.itemView;
        imageView.setImageResource( items[ position ] );
        imageView.setBackgroundColor( position == selectedPosition ? Color.rgb( 255 , 64 , 129 ) : Color.TRANSPARENT );
        imageView.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // The holder's adapter position is read at tap time, not the position captured at
                // bind.
                selectedPosition = holder.getAdapterPosition();
                // Rebinding every row removes the old highlight and draws the new one.
                notifyDataSetChanged();
                if ( muscleView != null )
                {
                    // A new bitmap is decoded on every tap, even when the same item is tapped
                    // again.
                    muscleView.setmBitmap( BitmapFactory.decodeResource( context.getResources() , items[ selectedPosition ] ) );
                }
            }
        } );
    }

    @Override
    public int getItemCount()
    {
        return items.length;
    }

    static final class Holder
            extends RecyclerView.ViewHolder
    {

        Holder( View itemView )
        {
            super( itemView );
        }
    }
}
