/*
 * Shows one group doctor's profile and lets the user send that doctor an invitation. init casts
 * the hosting activity, finds the views, reads a ClusterDoctorInfoEntity from the activity
 * intent's "data" extra and passes it to bindData. bindData fills the views, stores the entity and
 * decides whether the add button appears. A click on that button reads the stored entity's
 * doctorId, shows a waiting dialog and hands a PhaSendInviteApi request to the shared API helper.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGetClusterDoctorInfoActivity;
import com.selvotec.android.pharma.doctorgroup.api.PhaSendInviteApi;
import com.selvotec.android.pharma.doctorgroup.entity.ClusterDoctorInfoEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PhaGetClusterDoctorInfoFragment extends AbsPreBaseFragment implements View.OnClickListener {
    private PhaGetClusterDoctorInfoActivity mActivity;
    private RoundImageView doctorIcon;
    private TextView doctorName;
    private TextView doctorHospital;
    private TextView hospitalFacultyName;
    private TextView doctorGoodAt;
    private TextView doctorGrade;
    /**
     * Set only in bindData and read in onClick, so the add button must not be clickable before
     * bindData has run.
     */
    private ClusterDoctorInfoEntity infoEntity;
    private Button btnAdd;
    /**
     * Replaced with a new WaitingDialog on each add click.
     */
    public WaitingDialog dialog;

    @Override
    protected int getContentLayout() {
        return R.layout.pha_get_cluster_doctor_info_fragment_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The hosting activity must be a PhaGetClusterDoctorInfoActivity, or this cast throws
        // ClassCastException.
        mActivity = (PhaGetClusterDoctorInfoActivity) getActivity();
        initView(contentView);
        // This local shadows the field; the field is filled inside bindData.
        ClusterDoctorInfoEntity infoEntity = (ClusterDoctorInfoEntity) getActivity().getIntent().getSerializableExtra("data");
        bindData(infoEntity);
    }

    @Override
    public void setFragmentType(int type) {

    }

    private void initView(View contentView) {
        doctorIcon = (RoundImageView) contentView.findViewById(R.id.pha_cv_doctor_head);
        doctorName = (TextView) contentView.findViewById(R.id.pha_tv_doctor_name);
        doctorHospital = (TextView) contentView.findViewById(R.id.pha_tv_doctor_hospitalname);
        hospitalFacultyName = (TextView) contentView.findViewById(R.id.pha_tv_doctor_hospitalfacultyname);
        doctorGoodAt = (TextView) contentView.findViewById(R.id.pha_tv_doctor_good);
        doctorGrade = (TextView) contentView.findViewById(R.id.pha_tv_doctor_grade);
        btnAdd = (Button) contentView.findViewById(R.id.pha_btn_add);
        // Starts hidden so it cannot be tapped before bindData decides its visibility.
        btnAdd.setVisibility(View.GONE);
        btnAdd.setOnClickListener(this);
    }

    public void bindData(ClusterDoctorInfoEntity infoEntity) {
        mActivity.setActionBarTitle("群组医生");
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        this.infoEntity = infoEntity;
        // infoEntity and its content must be non-null, or these reads throw NullPointerException.
        HelperFactory.getInstance().getImaghelper().load(infoEntity.content.headImgUrl, doctorIcon);
        doctorName.setText(infoEntity.content.doctorName);
        doctorGrade.setText(infoEntity.content.doctorGrade);
        doctorHospital.setText(infoEntity.content.hospitalName);
        // A description of "cardiology" is shown as "擅长:cardiology".
        doctorGoodAt.setText(String.format("擅长:%s", infoEntity.content.description));
        hospitalFacultyName.setText(infoEntity.content.hospitalFacultyName);
        // Offer the add button only if not yet related and the doctor is not the current user
        if (infoEntity.content.relationStatus.equals("1") && !infoEntity.content.spaceId.equals(User.getInstance().getSpaceId() + "")) {
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Passes the clicked view, wrapped in a list, to the monitoring agent along with this
        // class, method and signature names.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/fragment/PhaGetClusterDoctorInfoFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pha_btn_add:
                // The analytics event is recorded only when Config.RELEASE is true.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "mydoctorgroup_doctordetailadd");
                }
                String doctorId = infoEntity.content.doctorId;
                // The invite API takes a list of doctor ids; here it always holds exactly one.
                ArrayList<String> doctorIdList = new ArrayList<>();
                doctorIdList.add(doctorId);
                dialog = WaitingDialog.getDialog(getActivity());
                dialog.setCotnentText("您的邀请正在发送");
                dialog.showDialog();
                PhaSendInviteApi mApi = new PhaSendInviteApi(this, doctorIdList);
                // The request goes to the shared API helper; this method does not handle the
                // result or close the dialog.
                HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
                break;
        }
    }
}
