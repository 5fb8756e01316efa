/*
 * List row for one patient of a questionnaire, created by FillingQuestionnaireFragment for each
 * row. `init` looks up the row's views once, and `bindData` then fills them from an `InfosEntity`
 * each time a row is shown. `bindData` calls `changeStatus` first, which switches labels, icons
 * and text colour between the unfilled and filled styles. The row's click listener decides, by the
 * same status string, whether to open the flow detail screen or the questionnaire web page. The
 * fragment passed in supplies both the resources and the activity used for launching.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：填写问卷ListView的Item
 */
public class FillingQuestionnaireFilterItem extends AbsAdapterItem<FillingQuestionnaireEntity.ContentEntity.InfosEntity>
    implements View.OnClickListener
{

    /**
     * Row views found in init and rewritten on every bindData, so a reused row never keeps values
     * from an earlier patient.
     */
    TextView tvTeamName, name, tvNameRight, tvNameMid, addr, age, sex, tvFillTime, tvFillTimeContent, tvSendTime, tvSendTimeContent, tvGroup,
        tvGroupContant;

    ImageView imgNameRight;

    RelativeLayout llName, rlFillingQuestionnaireListItemLayout;

    LinearLayout llSendTime, llFillTime, llGroup, llSexAgeAddr;

    /**
     * Owning fragment; its resources give the colours and its activity is the context for the
     * screens opened on click.
     */
    FillingQuestionnaireFragment fragment;

    /**
     * Package-private constructor, so instances are made by the fragment's getAbsAdapterItem.
     */
    FillingQuestionnaireFilterItem(FillingQuestionnaireFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout()
    {
        return R.layout.filling_questionnaire_list_item;
    }

    @Override
    public void init(View contentView)
    {
        // This id comes from the com.suirui.zhumu R class, while all other ids here come from the
        // app's own R class.
        name = (TextView)contentView.findViewById(com.suirui.zhumu.R.id.name);
        tvNameRight = (TextView)contentView.findViewById(R.id.tv_name_right);
        tvNameMid = (TextView)contentView.findViewById(R.id.tv_name_mid);
        imgNameRight = (ImageView)contentView.findViewById(R.id.img_name_right);
        llName = (RelativeLayout)contentView.findViewById(R.id.ll_name);
        tvTeamName = (TextView)contentView.findViewById(R.id.tv_team_name);
        llSexAgeAddr = (LinearLayout)contentView.findViewById(R.id.ll_sex_age_addr);
        sex = (TextView)contentView.findViewById(R.id.sex);
        age = (TextView)contentView.findViewById(R.id.age);
        addr = (TextView)contentView.findViewById(R.id.addr);
        llSendTime = (LinearLayout)contentView.findViewById(R.id.ll_send_time);
        tvSendTimeContent = (TextView)contentView.findViewById(R.id.tv_send_time_content);
        tvSendTime = (TextView)contentView.findViewById(R.id.tv_send_time);
        llFillTime = (LinearLayout)contentView.findViewById(R.id.ll_fill_time);
        tvFillTimeContent = (TextView)contentView.findViewById(R.id.tv_fill_time_content);
        tvFillTime = (TextView)contentView.findViewById(R.id.tv_fill_time);
        llGroup = (LinearLayout)contentView.findViewById(R.id.ll_group);
        tvGroupContant = (TextView)contentView.findViewById(R.id.tv_group_contant);
        tvGroup = (TextView)contentView.findViewById(R.id.tv_group);
        rlFillingQuestionnaireListItemLayout = (RelativeLayout)contentView.findViewById(R.id.rl_filling_questionnaire_list_item_layout);

    }

    /**
     * Status styling is applied before the detail texts are set, and every field is written on
     * each call, because the same view object is rebound for different patients.
     */
    @Override
    public void bindData(final FillingQuestionnaireEntity.ContentEntity.InfosEntity data)
    {
        name.setText(data.patientName);
        changeStatus(data.status);
        sex.setText(data.patientSex);
        age.setText(data.patientAge);
        addr.setText(data.patientCity);
        tvSendTimeContent.setText(data.startTime);
        tvFillTimeContent.setText(data.receiptTime);
        tvGroupContant.setText(data.groupName);
        // The team line is shown only for a non-empty team name; it is set to GONE otherwise so
        // that a recycled row drops the previous patient's team and takes no space.
        if (data.doctorTeamName != null && !TextUtils.isEmpty(data.doctorTeamName))
        {
            tvTeamName.setVisibility(View.VISIBLE);
            tvTeamName.setText(data.doctorTeamName);
        }else{
            tvTeamName.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this row's data, so a tap always acts on
        // the patient currently shown.
        rlFillingQuestionnaireListItemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The tap is reported to the monitoring agent before it is routed.
                MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/prehospital/questionnaire/FillingQuestionnaireFilterItem$1", "onClick",
                    "onClick(Landroid/view/View;)V");
                // An unfilled entry opens the flow detail screen for this patient, expecting a
                // result under request code 257; every other status opens the questionnaire web
                // page at goHref.
                if ("未填写".equals(data.status))
                {
                    FlowDetailActivity.startActivityForResult(fragment.getActivity(), "flow", null, data.patientId, data.patientName, "",
                        257);
                }
                else
                {
                    ScaleWebActivity.startActivity(fragment.getActivity(), data.goHref);
                }

            }
        });
    }

    /**
     * Only reports the click to the monitoring agent; the row's routing is done by the listener
     * set in bindData.
     */
    @Override
    public void onClick(View v)
    {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
            "com/selvotec/android/prehospital/questionnaire/FillingQuestionnaireFilterItem", "onClick",
            "onClick(Landroid/view/View;)V");
    }

    /**
     * Picks one colour resource and one set of label, icon and visibility states from the status.
     * For example, status "未填写" hides the fill-time line, shows "去交流" in orange and sets the
     * middle tag to "[未填写]". Any other status shows the fill-time line and "详情" in blue, and
     * blanks the tag.
     */
    private void changeStatus(String status)
    {
        int textColor;
        Resources mResources = fragment.getResources();
        if ("未填写".equals(status))
        {
            textColor = R.color.color_text_999;
            // 有未填写的时候，隐藏“填写时间”，并将名字后面的“详情，变为“【未填写】去交流”
            llFillTime.setVisibility(View.GONE);
            tvNameRight.setTextColor(mResources.getColor(R.color.color_ff8c28));
            tvNameRight.setText("去交流");
            imgNameRight.setBackgroundResource(R.drawable.filling_questionnaire_exchange);
            tvNameMid.setText("[" + status + "]");
            tvNameMid.setVisibility(View.VISIBLE);
        }
        else
        {
            textColor = R.color.color_000000;
            llFillTime.setVisibility(View.VISIBLE);
            tvNameRight.setText("详情");
            tvNameRight.setTextColor(mResources.getColor(R.color.color_48aeff));
            imgNameRight.setBackgroundResource(R.drawable.filling_questionnaire_detail);
            tvNameMid.setText("");
            // INVISIBLE rather than GONE keeps the tag's space, so the name-row layout does not
            // shift between the two styles.
            tvNameMid.setVisibility(View.INVISIBLE);
        }
        // The chosen colour is applied to every label and value after the branch, so both styles
        // recolour the same ten views.
        sex.setTextColor(mResources.getColor(textColor));
        age.setTextColor(mResources.getColor(textColor));
        addr.setTextColor(mResources.getColor(textColor));

        tvSendTime.setTextColor(mResources.getColor(textColor));
        tvSendTimeContent.setTextColor(mResources.getColor(textColor));
        tvFillTimeContent.setTextColor(mResources.getColor(textColor));
        tvFillTime.setTextColor(mResources.getColor(textColor));
        tvGroupContant.setTextColor(mResources.getColor(textColor));
        tvGroup.setTextColor(mResources.getColor(textColor));
    }
}
