package com.selvotec.android.base.test;

import android.os.Bundle;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseHorizontalListFragment;
import com.selvotec.android.base.components.horizontallistview.library.widget.HListView;
import com.selvotec.android.doctor.R;

/**
 * Horizontal list fragment that shows Person rows, using a PersonAdapterItem for every
 * position.
 */
public class TestABSHListFragment extends AbsBaseHorizontalListFragment<Person> {
    @Override
    protected int getContentLayout() {
        return R.layout.a_hlist;
    }

    @Override
    protected void init(Bundle savedInstanceState, HListView listview) {
        // Sets the fragment's initial status; the code passes the value through as is.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int position) {
        return new PersonAdapterItem();
    }

    /**
     * With the single view type the list asks this overload, so it supplies the same item.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PersonAdapterItem();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }
}
