/*
 * Submits the doctor entered in the assistant invitation form, then offers two ways to leave. init
 * reads the four values from the launching intent, shows the name, and copies the present price
 * and cooperation intentions from the InviteDao singleton. It then calls loadData, which queues a
 * request to the invitation API. A successful request sets the success or empty state, and errors
 * go to the default handler. Finish returns to HomeActivity, and continue resets part of the DAO
 * and starts again at district and province selection.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroup.entity.SubmitDoctorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生信息提交成功
 */
public class AidInviteSubmitFragment extends AbsPreBaseFragment implements View.OnClickListener{

    @InjectView(R.id.pre_aid_invite_doctorname)
    TextView pre_aid_invite_doctorname;
    @InjectView(R.id.pre_aid_invate_finish)
    Button pre_aid_invate_finish;
    @InjectView(R.id.pre_aid_invite_continue)
    Button pre_aid_invite_continue;
     /**
      * These two fields are filled in init before the request is built, because the
      * LoadDateRequest constructor copies them. Read any earlier, they are still empty strings.
      */
     String presentPrice = "";
     String cooperationIntentionArr ="";
    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_aidinvite_submit;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this,contentView);
        Intent intent = getActivity().getIntent();
        String doctoryName = intent.getStringExtra("doctorName");
        String hospital = intent.getStringExtra("hospital");
        String hospitalFacultyName = intent.getStringExtra("hospitalFacultyName");
        String phone = intent.getStringExtra("phone");
        // A missing doctorName extra shows as "null" in the label, because string concatenation
        // turns a null reference into that text.
        pre_aid_invite_doctorname.setText(doctoryName+ " 医生的信息已经提交");
        pre_aid_invate_finish.setOnClickListener(this);
        pre_aid_invite_continue.setOnClickListener(this);

        InviteDao mInviteDao = InviteDao.getInstance();
        presentPrice = InviteDao.getInstance().getmPresentPrice();

        // The DAO list is copied into an Integer array and serialized with Gson. A list holding 1
        // and 3 is sent as the JSON text [1,3], and an empty list is sent as [].
        Integer[] arr = new Integer[mInviteDao.getmCooperationIntentionArr().size()];
        for (int i = 0;i<arr.length;i++){
            arr[i] = mInviteDao.getmCooperationIntentionArr().get(i);
        }
        cooperationIntentionArr =  new Gson().toJson(arr);



        // This call runs last so that presentPrice and cooperationIntentionArr are already set
        // when the request constructor reads them.
        loadData(doctoryName,hospital,hospitalFacultyName,phone);
    }

    public void loadData(String doctoryName,String hospital,String hospitalFacultyName,String phone){
        LoadDateRequest abapi = new LoadDateRequest(this);
        abapi.setParams(doctoryName,hospital,hospitalFacultyName,phone);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(abapi);
    }
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/AidInviteSubmitFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()){
            case R.id.pre_aid_invate_finish:
                // Finish opens HomeActivity and closes this screen. Continue first calls
                // clearPartValue on the shared invitation state, then reopens province selection
                // and closes this screen.
                Intent finishIntent = new Intent(getActivity(),HomeActivity.class);
                getActivity().startActivity(finishIntent);
                getActivity().finish();
                break;
            case R.id.pre_aid_invite_continue:
                InviteDao.getInstance().clearPartValue();
                DistrictAndProvinceActivity.startActitity(getActivity());
                getActivity().finish();
                break;
        }
    }
    /**
     * The constructor adds spaceId from the global helper together with the fragment's current
     * presentPrice and cooperationIntentionArr. setParams then adds the four doctor fields, so
     * each request carries seven parameters.
     */
    protected static class LoadDateRequest extends AbsAPIRequestNew<AidInviteSubmitFragment, SubmitDoctorEntity> {
        private String doctorName ="";
        public LoadDateRequest(AidInviteSubmitFragment reference) {
            super(reference);
            putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            putParams("presentPrice",reference.presentPrice);
            putParams("cooperationIntentionArr",reference.cooperationIntentionArr);
        }

        public void setParams(String doctorName,String hospital,String hospitalFacultyName,String phone) {
            this.doctorName = doctorName;
            putParams("doctorName",doctorName);
            putParams("hospital",hospital);
            putParams("hospitalFacultyName",hospitalFacultyName);
            putParams("phone",phone);
        }
        @Override
        public Class<SubmitDoctorEntity> getClazz() {
            return SubmitDoctorEntity.class;
        }


        @Override
        public String getApi() {
            return "doctorgroup_sendInvitationBydoctorInfo";
        }

        @Override
        public void onSuccess(AidInviteSubmitFragment aidInviteFragment, SubmitDoctorEntity submitDoctorEntity) {
            // Only the string "1" in content.isSuccess counts as success, and any other value
            // shows the empty state.
            if (submitDoctorEntity.content.isSuccess.equals("1")){
                aidInviteFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }else{
                aidInviteFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }

        }

        @Override
        public void onError(AidInviteSubmitFragment aidInviteFragment, int errorCode, String msg) {
            // The base class's default error handling runs first, and the error is logged after
            // it.
            aidInviteFragment.defaultErrorHandle(errorCode,msg);
            UtilLog.e("errorCode->" + errorCode  + "===msg->" + msg);
        }
    }
}
