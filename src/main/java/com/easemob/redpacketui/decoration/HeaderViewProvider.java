package com.easemob.redpacketui.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives the header view of the item at a position, the same instance for every item under one header.
 */
public interface HeaderViewProvider {

    View getHeaderView(RecyclerView parent, int position);
}
