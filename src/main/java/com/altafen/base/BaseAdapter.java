/*
 * Base list adapter that keeps the context, the caller's list (held by reference, not copied) and
 * an inflater made from that context. Subclasses supply getView and read these through the
 * getters.
 */
package com.altafen.base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 列表适配器基类，子类只需实现 getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private Context context;
    private List<T> list;
    private LayoutInflater layoutInflater;

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard; position must lie within 0 to size minus 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }
}
