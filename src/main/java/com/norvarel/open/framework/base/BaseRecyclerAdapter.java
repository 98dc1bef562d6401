/*
 * Adapter over a list of T that turns an empty list into a single placeholder row. getItemCount
 * reports 1 and getItemViewType reports -1, createItemViewHolder then inflates getEmptyLayoutId,
 * and bindViewHolder skips convertItem. Subclasses supply the layouts and fill rows in convertItem
 * through a SparseViewHolder.
 */
package com.norvarel.open.framework.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.open.framework.base.adapter.SparseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    
    protected LayoutInflater inflater;
    /**
     * Never null: a null constructor argument becomes a new ArrayList, while a non-null list is
     * used as given, so its owner also sees the changes replaceAll makes.
     */
    protected final List<T> items;

    protected final Context context;


    public abstract void convertItem(SparseViewHolder viewHolder, int position, T item);
    public abstract int getItemLayoutId(int viewType);

    public abstract int getEmptyLayoutId(int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns a SparseViewHolder.
        bindViewHolder((SparseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }



    public SparseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // -1 is the placeholder type set by getItemViewType; getEmptyLayoutId also receives -1.
        if (viewType == -1){
            return new SparseViewHolder(context, inflater.inflate(getEmptyLayoutId(viewType), parent,
                    false));
        }
        return new SparseViewHolder(context, inflater.inflate(getItemLayoutId(viewType), parent, false));
    }

    public void bindViewHolder(SparseViewHolder viewHolder, int position) {
        if (items.size() > 0) {
            convertItem(viewHolder, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list gives a count of 1 and type -1; three items give a count of 3 and
        // the superclass's default type, 0.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position){
        return items.size() > 0 ? super.getItemViewType(position) : -1;
    }

    public void replaceAll(Collection<T>data){
        // Copied first because data may be the items list itself, which clearing would otherwise
        // empty before addAll.
        List<T> copy = new ArrayList<T>(data);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }
}
