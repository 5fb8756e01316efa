/*
 * Adds to the shared tag adapter a record of one selected position, which setSelectedPos passes on
 * to the base class's selection.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.helper;

import java.util.List;

/**
 * Tags of the patient vote header: the shared tag adapter with a single selected position.
 */
public abstract class TagAdapter<T> extends com.selvotec.android.base.components.tag.TagAdapter<T> {

    /**
     * Stays -1 until setSelectedPos is first called. Only setSelectedPos updates it, so a
     * selection changed through the base class alone leaves this value stale.
     */
    private int mSelectedPos = -1;

    public TagAdapter(List<T> datas) {
        super(datas);
    }

    /**
     * Shows the tag at position as the only selected one; the layout is redrawn at once.
     */
    public void setSelectedPos(int position) {
        mSelectedPos = position;
        setSelectedList(position);
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }
}
