/*
 * Callback for a tap on an adapter row, given the row's position.
 */
package com.altafen.community;

public interface OnItemClickListener {
      void onItemClick(int position);
}
