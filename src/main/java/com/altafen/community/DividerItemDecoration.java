/*
 * Draws a drawable divider after each child of a RecyclerView and reserves room for it. For
 * vertical lists getItemOffsets adds size() pixels below each item; for horizontal lists it adds
 * them to the right. onDraw paints the drawable into exactly that gap, inset by the margin at both
 * ends. Both methods use size(), so the reserved gap and the painted thickness always match.
 */
package com.altafen.community;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分隔线：orientation 为 LinearLayoutManager.VERTICAL/HORIZONTAL，drawableId 为分隔线图，
 * margin 为分隔线两端留白(px)
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mMargin;

    public DividerItemDecoration(Context context, int orientation, int drawableId, int margin) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
        mMargin = margin;
    }

    private int size() {
        // Thickness is the drawable's intrinsic height for vertical lists and its width otherwise.
        // A drawable with no intrinsic size reports -1, and 0 would hide the divider, so both
        // become 1; a 2-pixel drawable stays 2.
        int size = mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return Math.max(size, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached to the parent are visited, so only those items get a
        // divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts past the child's bottom margin. For example, a 1080-pixel-wide parent
                // with no padding and a margin of 30 gets a divider from x 30 to 1050.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft() + mMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - mMargin, top + size());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop() + mMargin,
                        left + size(), parent.getHeight() - parent.getPaddingBottom() - mMargin);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets the gap.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }
}
