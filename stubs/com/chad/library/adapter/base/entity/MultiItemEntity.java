package com.chad.library.adapter.base.entity;

/**
 * Part of the small working replacement for BaseRecyclerViewAdapterHelper 2.x (not served by a
 * registry here): an item that picks its own row layout in a BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
