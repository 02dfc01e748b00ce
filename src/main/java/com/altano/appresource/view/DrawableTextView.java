/*
 * Provides a text view that gives all its compound drawables, left, top, right and bottom, one
 * fixed size taken from the drawableWidth and drawableHeight attributes. The constructor reads
 * those attributes and takes the drawables the superclass already set from XML. It gives each
 * non-null drawable bounds from 0,0 to width,height and hands them back through
 * setCompoundDrawables, which uses those bounds instead of the intrinsic size.
 */
package com.altano.appresource.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.altano.appresource.R;

public class DrawableTextView extends AppCompatTextView {

    private Drawable leftDrawable = null;
    private Drawable topDrawable = null;
    private Drawable rightDrawable = null;
    private Drawable bottomDrawable = null;

    private int drawableWidth;
    private int drawableHeight;

    public DrawableTextView(Context context) {
        this(context,null);

    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        // Only attributes present in XML are visited, so a size that was not given stays 0.
        int count = a. getIndexCount();
        for (int i=0; i<count;i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.DrawableTextView_drawableWidth) {
                drawableWidth =  a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DrawableTextView_drawableHeight) {
                drawableHeight = a.getDimensionPixelSize(attr, 0);
            }
        }

        // The array holds four entries in left, top, right, bottom order, with null where no
        // drawable was set.
        Drawable[] draws = getCompoundDrawables();
         leftDrawable = draws[0];
         topDrawable = draws[1];
         rightDrawable = draws[2];
         bottomDrawable = draws[3];

        // If a size attribute is missing, the bounds are zero in that dimension, so the drawable
        // takes up no space in that direction.
        if (leftDrawable!=null)
        leftDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        if (rightDrawable!=null)
        rightDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        if (topDrawable!=null)
        topDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        if (bottomDrawable!=null)
        bottomDrawable.setBounds(0, 0, drawableWidth, drawableHeight);

        // Unlike the WithIntrinsicBounds variant, this call keeps the bounds set above. Drawables
        // assigned later through other setters are not resized by this class.
        setCompoundDrawables(leftDrawable,topDrawable,rightDrawable,bottomDrawable);

    }


}
