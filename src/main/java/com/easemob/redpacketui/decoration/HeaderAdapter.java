package com.easemob.redpacketui.decoration;

/**
 * The items under sticky headers: items with the same id share one header; a negative id has none.
 * A RecyclerView.Adapter already has both methods.
 */
public interface HeaderAdapter {

    long getItemId(int position);

    int getItemCount();
}
