/*
 * Caches each child view by id in a SparseArray, so repeated binds of a recycled row skip
 * findViewById. The getters cast the cached view, so asking for the wrong type of id throws
 * ClassCastException.
 */
package com.norvarel.open.framework.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row's holder that finds each child view by id once and keeps it.
 */
public class SparseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public SparseViewHolder(Context context, View itemView) {
        super(itemView);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    private View getView(int id) {
        View view = views.get(id);
        // A lookup that finds nothing stores null, which reads as absent, so that id is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
