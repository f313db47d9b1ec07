package com.easemob.redpacketui.decoration;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reads the orientation and the reverse flag of the list's LinearLayoutManager.
 */
public class OrientationProvider {

    public int getOrientation(RecyclerView parent) {
        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }

    public boolean isReversed(RecyclerView parent) {
        return ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
    }
}
