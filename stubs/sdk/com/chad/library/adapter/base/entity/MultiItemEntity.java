package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's row model that names its own view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
