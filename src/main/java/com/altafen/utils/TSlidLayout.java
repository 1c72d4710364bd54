/*
 * A horizontal scroll row that holds a content view one screen wide followed by a menu, so
 * scrolling left reveals the menu. On release the row snaps fully open or fully closed, and
 * TListView closes it through hideMenu.
 */
package com.altafen.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 左滑显示右侧菜单的列表项：addItemAndMenu 放入内容和菜单
 */
public class TSlidLayout extends HorizontalScrollView {

    /** 所在列表的位置 */
    public int pos;

    private View menu;

    public TSlidLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public TSlidLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void addItemAndMenu(View item, View menu) {
        this.menu = menu;
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Making the item exactly one screen wide pushes the menu just past the right edge.
        row.addView(item, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                LinearLayout.LayoutParams.MATCH_PARENT));
        row.addView(menu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Earlier content is removed because a HorizontalScrollView accepts only one child, so
        // repeated calls still leave one row.
        removeAllViews();
        addView(row);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && menu != null) {
            // The row opens once it is past half the menu width. With a 200-pixel menu, a release
            // at scrollX 120 snaps to 200, and a release at 80 snaps back to 0.
            if (getScrollX() > menu.getWidth() / 2) {
                smoothScrollTo(menu.getWidth(), 0);
            } else {
                hideMenu();
            }
            return true;
        }
        return handled;
    }

    public void hideMenu() {
        smoothScrollTo(0, 0);
    }
}
