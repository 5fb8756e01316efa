/*
 * Binds one PatientFeedBackListEntity.ItemEntity to a feedback row, setting the content text, the
 * date and a face icon. The icon is chosen from faceType.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;

public final class PatientFeedbackListViewItem extends ListViewItem {

    private ImageView mIconView;
    private TextView mContentView;
    private TextView mTimeView;

    @Override
    protected int getLayoutId() {
        return R.layout.list_view_item_netconsult_patient_feedback;
    }

    @Override
    protected void onViewCreated(View view) {
        // Looks up the icon, content and time views once so onDataBind can fill them.
        mIconView = (ImageView) view.findViewById(R.id.iv_icon);
        mContentView = (TextView) view.findViewById(R.id.feedback_content);
        mTimeView = (TextView) view.findViewById(R.id.feedback_time);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        // Data of another type throws ClassCastException here. A null bean leaves the views
        // unchanged.
        PatientFeedBackListEntity.ItemEntity bean = (PatientFeedBackListEntity.ItemEntity) data;
        if (bean != null) {
            mContentView.setText(bean.content);
            mTimeView.setText(bean.date);
            // Putting the literal first makes the test null-safe: a null or any value other than
            // "1" shows the smiling icon.
            if ("1".equals(bean.faceType)) {
                mIconView.setImageResource(R.drawable.ic_cry);
            } else {
                mIconView.setImageResource(R.drawable.ic_smile);
            }
        }
    }
}
