/*
 * List row for one team message: getLayoutId names the layout, onViewCreated binds its views, and
 * onDataBind fills them from a DoctorTeamHomeEntity.Message, including a marker whose visibility
 * follows a flag.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroupnew.cooperation.entity.DoctorTeamHomeEntity;

public class DoctorTeamMessageItem extends ListViewItem {
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.tv_disease)
    TextView tvDisease;
    @InjectView(R.id.tv_at)
    TextView tvAt;
    @InjectView(R.id.tv_msg)
    TextView tvMsg;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    private Context context;
    /**
     * The context is kept so string resources can be read while binding.
     */
    public DoctorTeamMessageItem(Context context){
        this.context = context;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.item_doctorteam_message_info;
    }

    @Override
    protected void onViewCreated(View view) {
        // onDataBind uses every bound field, so binding must be done before it runs.
        ButterKnife.inject(this,view);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        // data is cast without a check, so this item must only be fed Message objects.
        DoctorTeamHomeEntity.Message item = (DoctorTeamHomeEntity.Message) data;
        tvName.setText(item.patientName);
        // Joins sex, age and area with single spaces; string concatenation turns a null part into
        // the text "null".
        tvInfo.setText(item.sex + " " + item.age + " " + item.patientArea);
        // diseaseName is formatted into the teaminfo_msgdisease resource and parsed as HTML, so
        // the resource's markup controls its styling.
        tvDisease.setText(Html.fromHtml(context.getResources().getString(R.string.teaminfo_msgdisease, item.diseaseName)));
        // Hides the marker unless the flag is "1", in which case it is shown.
        if (!"1".equals(item.isAnybodyAtMeRedPoint)) {
            tvAt.setVisibility(View.GONE);
        } else {
            tvAt.setVisibility(View.VISIBLE);
        }
        tvMsg.setText(item.replyContent);
        tvTime.setText(item.replyTime);
    }
}
