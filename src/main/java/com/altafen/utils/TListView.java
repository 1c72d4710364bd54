/*
 * A ListView that slides every attached TSlidLayout row back to its closed position.
 * hideAllMenuView visits only the current child views. hideMenu searches each one depth-first and
 * stops at the first TSlidLayout on a branch rather than looking inside it.
 */
package com.altafen.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 放 TSlidLayout 列表项的 ListView，可收起所有打开的菜单
 */
public class TListView extends ListView {

    public TListView(Context context) {
        super(context);
    }

    public TListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideAllMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            hideMenu(getChildAt(i));
        }
    }

    private void hideMenu(View view) {
        if (view instanceof TSlidLayout) {
            ((TSlidLayout) view).hideMenu();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideMenu(group.getChildAt(i));
            }
        }
    }
}
