/*
 * Form where the user enters study and work history and the reason for joining a training class.
 * schoolId, type and sourceId come from the host activity's intent extras. loadData validates both
 * fields and the network, shows a loading dialog and queues ApplyJoinSchoolDateRequest with this
 * fragment. updateUI handles the returned entity, opening the finish page and posting a refresh
 * event on success, while checkChanged lets the host activity decide whether leaving needs
 * confirmation.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;
import com.selvotec.android.prehospital.brandcollege.entity.ApplyJoinSchoolEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RefreshEvent;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.ApplyJoinSchoolDateRequest;

import de.greenrobot.event.EventBus;

/**
 * 基层中心-我的-品牌学院课程与培训-申请加入培训班-申请第一页
 */

public class ApplyJoinSchoolFragment extends AbsPreBaseFragment {

    @InjectView(R.id.et_study_work_intro)
    EditTextCountDown etStudyWorkIntro;
    @InjectView(R.id.et_join_reason)
    EditTextCountDown etJoinReason;

    private String schoolId;
    private String type;
    private String sourceId;


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // The content is marked as loaded at once, since the form needs no fetch before display.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        initView();

    }


    private void initView() {
        // Without extras, all three identifiers stay null and are passed as null in the request.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId");
            type = bundle.getString("type");
            sourceId = bundle.getString("sourceId");
        }
    }

    public void loadData() {
        // checkData runs first, so an empty field shows its toast and the network check is
        // skipped. A failed network check returns without sending a request.
        if (!(checkData() && NetWorkUtil.checkNetWork())) {
            return;
        }
        LoadingDialog loadingDialog = LoadingDialog.getLoadingDialogInstance();
        // The dialog text means "Saving".
        loadingDialog.show(getFragmentManager(), "正在保存");
        String experience = etStudyWorkIntro.getContent();
        String reason = etJoinReason.getContent();
        // The fragment itself is passed in along with the two texts and the three identifiers.
        ApplyJoinSchoolDateRequest request = new ApplyJoinSchoolDateRequest(this, experience, reason, schoolId, type, sourceId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);

    }

    public boolean checkData() {
        boolean isChecked = false;
        String studyWorkIntro = etStudyWorkIntro.getContent();
        String joinReason = etJoinReason.getContent();

        // The fields are checked in order, so when both are empty only the study and work history
        // prompt appears.
        if (studyWorkIntro.length() == 0) {
            ToastUtil.longShow("请填写学习、工作经历");
        } else if (joinReason.length() == 0) {
            ToastUtil.longShow("请填写申请加入培训班的原因");
        } else {
            isChecked = true;
        }
        return isChecked;
    }

    public boolean checkChanged() {
        String studyWorkIntro = etStudyWorkIntro.getContent();
        String joinReason = etJoinReason.getContent();

        // True when either field has text. For example, history "a" with an empty reason gives
        // true, and both empty gives false.
        return !(TextUtils.isEmpty(studyWorkIntro) && TextUtils.isEmpty(joinReason));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_applyjoinschoolfragment_layout;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.bt_next)
    public void onClick() {
        // Same isFastClick guard as the action-bar submit in the host activity.
        if (!Utils.isFastClick())
            loadData();
    }

    public void updateUI(ApplyJoinSchoolEntity applyJoinSchoolEntity) {
        if (applyJoinSchoolEntity == null) {
            return;
        }
        // Content whose isSuccess is not the string "1" leaves the form open with no message.
        if (!"1".equals(applyJoinSchoolEntity.content.isSuccess)) {
            return;
        }
        // The finish page is started before this activity finishes, and RefreshEvent(true) is
        // posted to the default EventBus for any subscribers.
        ApplyJoinSchoolFinishActivity.startActivity(getActivity(), applyJoinSchoolEntity.content.applyId);
        EventBus.getDefault().post(new RefreshEvent(true));
        getActivity().finish();
    }
}
