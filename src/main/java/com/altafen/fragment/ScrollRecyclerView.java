/*
 * A RecyclerView that claims any drag moving at least as far horizontally as vertically and stops
 * its ancestors from intercepting it. onInterceptTouchEvent records the down position and measures
 * each move against that point.
 */
package com.altafen.fragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollRecyclerView extends RecyclerView {

    private float lastX;
    private float lastY;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent e) {
       // Starts from RecyclerView's own decision, which down and other unhandled actions keep
       // unchanged.
       boolean intercept = super.onInterceptTouchEvent(e);
       switch (e.getAction()) {
           case MotionEvent.ACTION_DOWN:
               lastX = e.getX();
               lastY = e.getY();
               break;

           case MotionEvent.ACTION_UP:
               // An up event is never intercepted, so a tap that ends here still reaches the child
               // views.
               intercept = false;
               break;
           case MotionEvent.ACTION_MOVE:
               // Deltas are measured from the down point, not the previous move. Example: dx 10,
               // dy 10 intercepts because a tie counts as horizontal, while dx 5, dy 12 leaves the
               // decision to the superclass.
               float deltaX = e.getX() - lastX;
               float deltaY = e.getY() - lastY;
               // Take horizontal drags away from the parent
               if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                   intercept = true;
                   requestDisallowInterceptTouchEvent(true);
               }
               break;
       }
       return intercept;
   }
}
