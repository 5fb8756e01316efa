/*
 * Renders an expert-circle conversation entry: disease name, time, name, text and a horizontal
 * strip of photo thumbnails. bindData turns the entry's image URL pairs into PhotoEntity items for
 * the strip. It also wires a tap on any thumbnail to open ShowDetaileActivity at that position.
 * The Context passed in is kept for that tap, and init must inject the views before bindData runs.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.components.horizontallistview.library.widget.AdapterView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.ShowDetaileActivity;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.prehospital.base.components.customhlist.PreCustomHListView;

import java.util.ArrayList;

/**
 * 专家----和专家【圈】会话
 */
public class MyConversationAdapterItemTop extends AbsAdapterItem<ConversationInfo> {


    @InjectView(R.id.pre_type1_time)
    TextView pre_type1_time;
    @InjectView(R.id.pre_type1_item7_detail)
    TextView pre_type1_item7_detail;
    @InjectView(R.id.pre_type1_item4_pic)
    PreCustomHListView customHListView;
    @InjectView(R.id.pre_type1_item1_name)
    TextView pre_type1_item1_name;
    @InjectView(R.id.pre_type1_item3_disease)
    TextView pre_type1_item3_disease;

    @InjectView(R.id.pre_type1_item4)
    TextView pre_type1_item4;


    /**
     * Must be an Activity, because the click handler casts it to one when it opens the photo
     * viewer.
     */
    Context context;

    public MyConversationAdapterItemTop(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type1_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ConversationInfo conversationInfo) {

        // Holds one PhotoEntity per URL pair, in order. Three pairs give three entries, each with
        // thumbnailUrl taken from smallUrl and net_url from bigUrl.
        ArrayList<BaseEntity> result = new ArrayList<BaseEntity>();
        //smallUrl 小图 bigUrl 大图
        if (conversationInfo.imgUrlArr != null && conversationInfo.imgUrlArr.size() > 0) {
            for (int i = 0; i < conversationInfo.imgUrlArr.size(); i++) {
                PhotoEntity bean = new PhotoEntity();
                bean.thumbnailUrl = conversationInfo.imgUrlArr.get(i).smallUrl;
                bean.net_url = conversationInfo.imgUrlArr.get(i).bigUrl;
                result.add(bean);
            }

            //图片
            customHListView.setList(result);

        }

        // Each bind replaces the old listener with a new one. The listener reads the strip's list
        // at tap time instead of capturing result, so it opens whatever list the strip holds.
        customHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
                mData.list = customHListView.getData();
                // Passes the full list together with the tapped position, rather than only the
                // tapped photo.
                ShowDetaileActivity.startShowDetaileActivity((Activity) context, mData, position);
            }
        });

        // Hides the strip and its label when there are no images, and shows them again
        // for a later entry with images.
        if (conversationInfo.imgUrlArr == null || conversationInfo.imgUrlArr.size() == 0) {
            // setList is skipped for an entry with no images, so whatever list the strip already
            // holds stays in it, hidden.
            customHListView.setVisibility(View.GONE);
            pre_type1_item4.setVisibility(View.GONE);
        } else {
            customHListView.setVisibility(View.VISIBLE);
            pre_type1_item4.setVisibility(View.VISIBLE);
        }
        pre_type1_item3_disease.setText(conversationInfo.diseaseName);
        pre_type1_time.setText(conversationInfo.ctime);
        pre_type1_item7_detail.setText(conversationInfo.content);
        pre_type1_item1_name.setText(conversationInfo.name);

    }
}
