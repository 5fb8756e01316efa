/*
 * List row for one PatientInfoListTypeDataNew entry: a type label, a time, optional text with its
 * icon, and a horizontal strip of list items. bindData stores the entry in a field, fills the
 * labels and hides whatever is empty. Taps on the strip reach MyIHorizontalListViewItemClick,
 * whose three handlers all call goShowDetaile. That opens ShowDetaileActivity on the top activity
 * with the stored entry and the tapped position. The field is replaced on every bindData, so a tap
 * acts on the entry last bound to this row.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class PatientInfoListType3Adapteritem extends  AbsAdapterItem<PatientInfoListTypeDataNew> {
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.list_new)
    HorizontalListViewNew list_new;
    @InjectView(R.id.imgtext)
    ImageView imgtext;

    @Override
    public int getItemLayout() {
        return R.layout.a_item_patientinfo_adapter_type2;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);


    }

    /**
     * Last entry bound. goShowDetaile reads it, so it is null until bindData has run.
     */
    private PatientInfoListTypeDataNew patientInfoListTypeData;
    @Override
    public void bindData(PatientInfoListTypeDataNew patientInfoListTypeData) {
        this.patientInfoListTypeData = patientInfoListTypeData;
        String type_str = patientInfoListTypeData.type;
        String text_str = patientInfoListTypeData.text;
        String time_str = patientInfoListTypeData.time;


        type.setText(type_str);

        // The "未分类" type shows a blank time and other types show time_str. Clearing the time keeps
        // a reused row from showing an old one.
        if (!"未分类".equals(type_str)) {
            time.setText(time_str);
        } else {
            time.setText("");
        }
        // The text and its icon are shown or hidden together; null or empty text hides both.
        if (StringUtils.isNotEmpty(text_str)) {
            text.setVisibility(View.VISIBLE);
            imgtext.setVisibility(View.VISIBLE);
            text.setText(text_str);
        } else {
            text.setVisibility(View.GONE);
            imgtext.setVisibility(View.GONE);

        }

        // A null or empty list hides the strip without binding it, so no click handler is set for
        // such rows.
        if (patientInfoListTypeData.list == null || patientInfoListTypeData.list.size() == 0) {
            list_new.setVisibility(View.GONE);
        } else {
            list_new.setVisibility(View.VISIBLE);
            // A new handler is set on each bind, and it reads patientInfoListTypeData at tap time.
            list_new.setItemOnClick(new MyIHorizontalListViewItemClick());
            // The list is passed through a raw ArrayList cast, so at runtime it must be an
            // ArrayList or the cast throws ClassCastException.
            list_new.setList((ArrayList) patientInfoListTypeData.list);
        }
    }



    /**
     * Voice, photo and input taps are handled alike: each one forwards its position to
     * goShowDetaile.
     */
    public class MyIHorizontalListViewItemClick implements HorizontalListViewNew.IHorizontalListViewNew{

        @Override
        public void onClickVoice(int postion) {

            goShowDetaile(postion);
        }

        @Override
        public void onClickPhoto(int postion) {
            goShowDetaile(postion);
        }

        @Override
        public void onClickInput(int postion) {
            goShowDetaile(postion);
        }
    }

    /**
     * 去查看详情页 界面
     */
    public void goShowDetaile(int postion){
        UtilLog.i("= = PatientInfoListType3 Adapteritem" + "postion" + postion);

        // The item holds no Context of its own, so the top activity from HelperFactory starts the
        // detail screen.
        ShowDetaileActivity.startShowDetaileActivity(HelperFactory.getInstance().getTopActivity(), patientInfoListTypeData,postion);

    }
}
