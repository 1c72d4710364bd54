// Stand-in for SmartRefreshLayout's ClassicsFooter (not served): the "load more" line under the list.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Always this one text; the library's ClassicsFooter changes its text with the loading
        // state.
        setText("上拉加载更多");
    }
}
