/*
 * Inflates the attachment grid layout, binds it with ButterKnife, and exposes the grid's entries
 * for reading through getListData. The binding exists only between onCreateView and onDestroyView.
 */
package com.selvotec.android.prehospital.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvotec.android.base.components.gridview.CustomGridView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 展示附件（图片、语音、文字）网格的 fragment，布局与 com.selvotec.android.doctor.recording.FragmentShowData 相同。
 * 需要增删附件的页面用的是 doctor.recording.FragmentShowData；这里只展示与读取。
 */
public class FragmentShowData extends Fragment {

    CustomGridView gd_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.a_fragment_showdata, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the ButterKnife binding so that this fragment does not keep the views of the
        // destroyed layout.
        ButterKnife.reset(this);
    }

    /**
     * 网格中当前的附件，view 未创建时为 null
     */
    public List<BaseEntity> getListData() {
        return gd_content == null ? null : gd_content.getData();
    }
}
