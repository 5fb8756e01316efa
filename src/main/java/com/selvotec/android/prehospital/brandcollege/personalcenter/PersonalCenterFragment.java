package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.entity.PersonCenterEntity;
import com.selvotec.android.prehospital.brandcollege.home.MyCollectionActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.PersonalCenterDateRequest;

/**
 * Description:个人中心首页
 */
public class PersonalCenterFragment extends AbsPreBaseFragment {

    @InjectView(R.id.iv_doctor_head)
    RoundImageView mDoctorHead;

    @InjectView(R.id.tv_doctor_name)
    TextView mDoctorName;

    @InjectView(R.id.tv_hospital_office)
    TextView mHospitalOffice;

    PersonCenterEntity mPersonCenterEntity;

    @InjectView(R.id.tv_my_patient_distribution_line)
    TextView tvMyPatientDistributionLine;

    @InjectView(R.id.rl_my_patient_distribution)
    RelativeLayout rlMyPatientDistribution;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        view.setBackgroundResource(R.color.bg_gray);
        mDoctorHead.setRectAdius(8);
    }

    @OnClick({R.id.rl_study_history, R.id.rl_my_collection, R.id.rl_my_college, R.id.rl_my_school, R.id.rl_my_down_up, R.id.rl_my_patient_distribution, R.id.rl_advise_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_study_history:
                //学习历史
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "sccencerrec");
                MyLearningRecordActivity.startActivity(getActivity());
                break;
            case R.id.rl_my_collection:
                //我的收藏
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "sccentercol");
                MyCollectionActivity.startActivity(getActivity());
                break;
            case R.id.rl_my_college:
                //我的学院
                MyCollegeActivity.startMyCollegeActivity(getActivity());
                break;
            case R.id.rl_my_school:
                //我的班课
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "sccentermycocenter");
                MySchoolActivity.startMySchoolActivity(getActivity());
                break;
            case R.id.rl_my_down_up:
                //视频上传下载
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "sccenterupdown");
                VideoDownloadUploadActivity.startActivity(getActivity(), true);
                break;
            case R.id.rl_my_patient_distribution:
                //我的患者分布
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "sccentermypatient");
                PatientDistributionActivity.startActivity(getActivity());
                break;
            case R.id.rl_advise_back:
                //意见反馈
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "sccenterhelp");
                FeedbackActivity.startActivity(getActivity());
                break;
        }
    }

    private void showPublicPromptDialog() {
        final SimpleDialog simpleDialog = SimpleDialog.getDialog(getActivity());
        simpleDialog.setButton1Text("暂不创建").setButton2Text("好的").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

            @Override
            public void onButton1Click() {
                simpleDialog.dismissDialog();
            }

            @Override
            public void onButton2Click() {
                ChooseSchoolOfficeActivity.startActivity(getActivity(), null, false);
                simpleDialog.dismissDialog();
            }
        });
        String str = "发布文章或视频时，需要先创建一个培训班哦";
        simpleDialog.setCotnentText(str);
        simpleDialog.setContentTextGravity(Gravity.CENTER);
        simpleDialog.showDialog();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_personalcenterfragment_layout;
    }

    /**
     * @Description: 获取网络数据
     */
    private void loadData() {


        long doctorId = User.getInstance().getUserId();
        PersonalCenterDateRequest request = new PersonalCenterDateRequest(this, doctorId + "");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    /**
     * @Description: 更新UI
     */
    public void updateUI(PersonCenterEntity personCenterEntity) {
        if (personCenterEntity != null) {
            mPersonCenterEntity = personCenterEntity;
            HelperFactory.getInstance().getImaghelper().load(personCenterEntity.content.headImage, mDoctorHead);
            mDoctorName.setText(personCenterEntity.content.doctorName);
            mHospitalOffice.setText(personCenterEntity.content.doctorHospital + "  " + personCenterEntity.content.doctorFaculty);
            initView(personCenterEntity.content.is4Grade);
        }
    }

    private void initView(int is4Grade) {
        //0：否  1：是。
        if (is4Grade == 1) {
            tvMyPatientDistributionLine.setVisibility(View.VISIBLE);
            rlMyPatientDistribution.setVisibility(View.VISIBLE);
        } else {
            tvMyPatientDistributionLine.setVisibility(View.GONE);
            rlMyPatientDistribution.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
