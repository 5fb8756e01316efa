/*
 * Binds one MessageListEntity.Content to a message row. It shows the sender name and department,
 * the time, the title and the source text, and shows iv_zan only for UpVoteInfo messages.
 */
package com.selvotec.android.prehospital.brandcollege.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;

public class MessageListItem extends ListViewItem {

    private TextView tv_name;
    private TextView tv_doctor_info;
    private TextView tv_time;
    private ImageView iv_zan;
    private TextView tv_desc;
    private TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_message_list;
    }

    @Override
    protected void onViewCreated(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_doctor_info = (TextView) view.findViewById(R.id.tv_doctor_info);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    protected void onDataBind(Object object, int position) {
        // The cast assumes every bound object is a Content; anything else throws
        // ClassCastException.
        MessageListEntity.Content bean = (MessageListEntity.Content) object;

        tv_name.setText(bean.senderName);
        tv_doctor_info.setText(bean.senderDepartment);

        tv_time.setText(bean.time);
        // Comparing from the literal handles a null sourceType, which just hides the icon. Setting
        // visibility in both branches means a rebind never keeps the icon left from earlier data.
        if ("UpVoteInfo".equals(bean.sourceType)) {
            iv_zan.setVisibility(View.VISIBLE);
        } else {
            iv_zan.setVisibility(View.GONE);
        }

        tv_desc.setText(bean.sourceContent);
        tv_title.setText(bean.title);
    }
}
