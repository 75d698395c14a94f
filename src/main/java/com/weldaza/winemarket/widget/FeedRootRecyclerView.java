package com.weldaza.winemarket.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView used as the root list of a feed screen.
 */
public class FeedRootRecyclerView extends RecyclerView {

    public FeedRootRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FeedRootRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedRootRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
