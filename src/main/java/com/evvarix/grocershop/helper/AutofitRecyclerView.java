/*
 * Grid list that fits as many columns as its measured width allows, taking android:columnWidth
 * from XML as the width of one column. Every constructor installs a one-span GridLayoutManager,
 * and each measure pass resets the span count: a width of 1080 px with columnWidth 300 px gives
 * 1080 / 300 = 3 columns, and a width below one column still gives 1.
 */
package com.evvarix.grocershop.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {
    public GridLayoutManager layoutManager;
    public int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // -1 is kept when the attribute is absent, and onMeasure then leaves the grid at one
            // column.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        layoutManager = new GridLayoutManager(getContext(), 1);

        setLayoutManager(layoutManager);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }
}
