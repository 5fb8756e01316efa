/*
 * Row for one patient-case discussion post, filled from a TrainingHomeEntity.Course. init injects
 * the views through ButterKnife and keeps the root view. bindData writes the doctor, time and
 * patient fields, with fixed fallback text for an empty name or diagnosis. It maps the case status
 * to a state icon and loads the portrait through the image helper. Tapping the row reports the
 * click to MobileDispatcher and opens OnlinePatientCaseDetailActivity for the course's patient
 * case, launched from the activity passed to the constructor.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingHomeEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiscussPostListItem extends AbsAdapterItem<TrainingHomeEntity.Course> {

    @Override
    public int getItemLayout() {
        return R.layout.college_discuss_post_item;
    }

    @InjectView(R.id.ivPortrait)
    ImageView ivPortrait;

    @InjectView(R.id.tvUserInfo)
    TextView tvUserInfo;

    @InjectView(R.id.tvDiscussTime)
    TextView tvDiscussTime;

    @InjectView(R.id.tvPatientName)
    TextView tvPatientName;

    @InjectView(R.id.tvPatientSex)
    TextView tvPatientSex;

    @InjectView(R.id.tvPatientAge)
    TextView tvPatientAge;

    @InjectView(R.id.tvIllnessState)
    TextView tvIllnessState;

    @InjectView(R.id.ivDiscussionState)
    ImageView ivDiscussionState;

    private View contentView;

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        this.contentView = contentView;
    }

    @Override
    public void bindData(final TrainingHomeEntity.Course course) {
        // Doctor name and faculty are joined with no separator, so "Dr" and "ICU" become "DrICU".
        // A null field prints as "null" through String.format.
        tvUserInfo.setText(String.format(Locale.ENGLISH, "%s%s", course.doctorName, course.hospitalFaculty));
        tvDiscussTime.setText(course.ctime);//时间部分
        // TextUtils.isEmpty treats null and "" alike, so both get the fallback label.
        if (TextUtils.isEmpty(course.patientName)) {
            tvPatientName.setText("姓名无");
        } else {
            tvPatientName.setText(course.patientName);
        }
        tvPatientSex.setText(course.patientSex);//性别
        tvPatientAge.setText(course.patientAge);//年龄
        if (TextUtils.isEmpty(course.patientCaseDiagnose)) {
            tvIllnessState.setText("无");
        } else {
            tvIllnessState.setText(course.patientCaseDiagnose);
        }
        // A result of -1 means the status is not known, and the status image is then left as it
        // was.
        final int drawableId = getDiscussStateDrawable(course.patientCaseStatus);//病例状态
        if (drawableId != -1) {
            ivDiscussionState.setImageResource(drawableId);
        }
        // A null or empty URL sets the default portrait directly. Otherwise the loader is given
        // the same default drawable alongside the URL.
        if (TextUtils.isEmpty(course.headImg)) {
            ivPortrait.setImageResource(R.drawable.default_doc);
        } else {
            HelperFactory.getInstance().getImaghelper().pica_load(course.headImg, ivPortrait, R.drawable.default_doc);
        }

        //点击事件
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view plus this listener's class path and method signature to
                // MobileDispatcher before navigating.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/DiscussPostListItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(activity, course.patientCaseId);
            }
        });
    }

    /**
     * Maps case status "1", "2" or "3" to a state drawable and anything else to -1. A null state
     * also maps to -1.
     */
    private static int getDiscussStateDrawable(String state) {
        int drawableId = -1;
        if (state == null) {
            return drawableId;
        }
        // A String switch calls equals on the value, so null must be rejected above or the switch
        // would throw a NullPointerException.
        switch (state) {
            case "1"://讨论中
                drawableId = R.drawable.college_discuss_state_discussing;
                break;
            case "2"://等待回复
                drawableId = R.drawable.college_discuss_state_waitreply;
                break;
            case "3"://有新消息
                drawableId = R.drawable.college_discuss_state_news;
                break;
        }
        return drawableId;
    }

    /**
     * Activity that launches the case detail page, set once by the constructor.
     */
    private Activity activity;

    public DiscussPostListItem(Activity activity) {
        this.activity = activity;
    }
}
