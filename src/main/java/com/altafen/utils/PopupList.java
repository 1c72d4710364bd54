/*
 * Shows a horizontal row of white text items in a dark, focusable popup at the touch's raw screen
 * coordinates. The listener can veto the popup through showPopupList. It gets the chosen item's
 * index through onPopupListClick, together with the view and list position the popup was opened
 * for.
 */
package com.altafen.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按弹出的横向菜单，显示在按下的位置
 */
public class PopupList {

    private final Context mContext;

    public PopupList(Context context) {
        mContext = context;
    }

    public void showPopupListWindow(final View contextView, final int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, final PopupListListener listener) {
        // A null listener lets the popup show. The same view is passed as both of the first two
        // arguments.
        if (listener != null && !listener.showPopupList(contextView, contextView, contextPosition)) {
            return;
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xCC000000);
        // The last argument makes the popup focusable, so it receives key events such as back.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < popupItemList.size(); i++) {
            // Each item's index is copied into a final local because the loop variable cannot be
            // captured by the click listener.
            final int position = i;
            TextView textView = new TextView(mContext);
            textView.setText(popupItemList.get(i));
            textView.setTextColor(Color.WHITE);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onPopupListClick(contextView, contextPosition, position);
                    }
                }
            });
            layout.addView(textView);
        }
        // A background is set, here a transparent one, so that touches outside dismiss the popup
        // on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // rawX and rawY are screen coordinates, so with TOP|START gravity they act as offsets from
        // the screen's top-left corner.
        popupWindow.showAtLocation(contextView, Gravity.TOP | Gravity.START, (int) rawX, (int) rawY);
    }

    public interface PopupListListener {

        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
