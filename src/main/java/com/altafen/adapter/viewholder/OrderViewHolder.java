/*
 * Plain holder of an order row's views: a pay image, amount, time, number and status text, and a
 * layout.
 */
package com.altafen.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.widget.NoScrollListView;

/**
 * @description:全部订单
 */
public class OrderViewHolder {
    public ImageView goPay;
    /**
     * A NoScrollListView, so one order row can nest a list of its own items.
     */
    public NoScrollListView listView;
    public TextView amountText;
    public TextView orderTime;
    public TextView orderNumber;
    public TextView orderstatus;
    public LinearLayout undetermined_text;
}
