/*
 * Shows another doctor's request to form a cooperation network with the user, and lets the user
 * accept or refuse it. init reads the doctor name, head image URL, work detail and invitation id
 * from the hosting activity's intent. It fills the header views, wires both buttons to onClick,
 * queues a request for the letter text and builds the refusal dialog once. Accepting, from the
 * button or the dialog's second button, stores the invitation details in the InviteDao singleton
 * and opens CooperationActivity only when a network type is reported. The nested request classes
 * take the fragment as their reference and receive it back in onSuccess and onError.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroup.entity.ReceuveApplyLetterEntity;
import com.selvotec.android.prehospital.drgroup.entity.SubmitDoctorEntity;
import com.selvotec.android.prehospital.drgroup.invite.CooperationActivity;
import com.selvotec.android.prehospital.drgroup.invite.InviteDao;
import com.selvotec.android.prehospital.drgroup.invite.MyReceivedInvitationActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ReceiveApplyResultFragment extends AbsPreBaseFragment implements View.OnClickListener{
    @InjectView(R.id.pre_receive_doctor_head_img)
    ImageView pre_receive_doctor_head_img;
    @InjectView(R.id.pre_receive_doctor_name)
    TextView  pre_receive_doctor_name;
    @InjectView(R.id.pre_receive_hospital_name )
    TextView  pre_receive_hospital_name;
    @InjectView(R.id.pre_receive_apply_msg_tv)
    TextView pre_receive_apply_msg_tv;
    @InjectView(R.id.pre_receive_apply_invate_tv)
    TextView pre_receive_apply_invate_tv;

    @InjectView(R.id.pre_receive_apply_accept)
    Button pre_receive_apply_accept;
    @InjectView(R.id.pre_receive_apply_refuse)
    Button pre_receive_apply_refuse;

    String doctorname;
    String headimgurl;
    String doctorworkdetail;
    String invitationId;
    SimpleDialog baseDialog;

    @Override
    protected int getContentLayout()
    {
        return R.layout.pre_fragment_receive_apply_result;
    }

    @Override
    public void setFragmentType(int fragmentType)
    {

    }


    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        // The success status switches the base fragment to its content layout.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Injection must come before any widget access below, or every widget field is still null.
        ButterKnife.inject(this, contentView);
        Intent intent=getActivity().getIntent();
        this.doctorname=intent.getStringExtra("doctorname");
        this.headimgurl=intent.getStringExtra("headimgurl");
        this.doctorworkdetail=intent.getStringExtra("doctorworkdetail");
        this.invitationId=intent.getStringExtra("invitationId");
        // The image is loaded only for a non-null, non-empty URL; otherwise the ImageView keeps
        // its layout default.
        if(headimgurl!=null&&!headimgurl.equals("")){
            HelperFactory.getInstance().getImaghelper().load(headimgurl, pre_receive_doctor_head_img);
        }
        pre_receive_doctor_name.setText(doctorname);
        pre_receive_hospital_name.setText(doctorworkdetail);
        // If the doctorname extra is absent, string concatenation puts the text "null" at the
        // start of this line.
        pre_receive_apply_invate_tv.setText(doctorname + "医生申请与您组建医生合作网络");
        pre_receive_apply_accept.setOnClickListener(this);
        pre_receive_apply_refuse.setOnClickListener(this);
        loadData(invitationId);
        // The dialog is built after the extras are read because its message embeds doctorname and
        // doctorworkdetail.
        initDialog();
    }

    //加载邀请函数据
    private void loadData(String applicationId){
        // The request carries the invitation id as applicationId; its result arrives in
        // LoadDataRequest.onSuccess, which writes the letter into pre_receive_apply_msg_tv.
        LoadDataRequest request=new LoadDataRequest(this,applicationId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }
    @Override
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        if(v.getId()==R.id.pre_receive_apply_accept){
            // A null net type counts as offline, so a short toast is shown and nothing is
            // navigated.
            if(HelperFactory.getInstance().getAppInfoHelper().getNetType()!=null){
                InviteDao in=InviteDao.getInstance();
                in.setmDoctorName(doctorname);
                // These InviteDao values are the same ones the dialog's accept button sets, so
                // both accept paths leave the singleton in the same state before
                // CooperationActivity starts.
                in.setmIsSpace("1");
                in.setmSource("2");
                in.setmApplicationId(invitationId);
                CooperationActivity.startActitity(getActivity(), invitationId);
            }else{
                ToastUtil.shortShow("您的互联网好像没有连接，请连接后再试");
            }
        }else if(v.getId()==R.id.pre_receive_apply_refuse){
            // Refusing does not contact the server here; it only opens the confirmation dialog
            // built in init.
            showDialog();
        }


    }
    protected static class LoadDataRequest extends AbsAPIRequestNew<ReceiveApplyResultFragment, ReceuveApplyLetterEntity>
    {
        public LoadDataRequest(ReceiveApplyResultFragment reference,String applicationId){
            super(reference);
            putParams("applicationId",applicationId);
        }
        @Override
        public Class<ReceuveApplyLetterEntity> getClazz() {
            return ReceuveApplyLetterEntity.class;
        }
        @Override
        public String getApi() {
            return "doctorgroup_showLetterByApplicationId";
        }
        @Override
        public void onSuccess(ReceiveApplyResultFragment receiveApplyResultFragment, ReceuveApplyLetterEntity receuveApplyLetterEntity) {
            // onError is empty, so on failure the message view keeps whatever the layout shows.
            receiveApplyResultFragment.pre_receive_apply_msg_tv.setText(receuveApplyLetterEntity.content.letter);
        }
        @Override
        public void onError(ReceiveApplyResultFragment receiveApplyResultFragment, int errorCode, String msg) {

        }
    }

    public void initDialog(){
        // The message is fixed when the dialog is first built, e.g. with doctorname "A" it starts
        // "A医生是", followed by the work detail.
        String msg=doctorname+"医生是"+doctorworkdetail+",真诚希望邀请您一起合作。您确定要拒绝吗？";
        // The null check means later calls reuse the first dialog and its message, even if the
        // fields have changed since.
        if(baseDialog==null) {
            baseDialog = SimpleDialog.getDialog(getActivity()).setButton1Text("确定拒绝").setButton2Text("接受申请组建合作网络").
                    setCotnentText(msg).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                @Override
                public void onButton1Click() {
                    ReceiveApplyRefusedActivity.startReceiveApplyRefusedActivity(getActivity(), doctorname, invitationId);
                    // The dialog is dismissed only after the refusal screen is started with the
                    // doctor name and invitation id.
                    baseDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    // Dismissing first keeps the dialog from staying open over
                    // CooperationActivity, or over the offline toast.
                    baseDialog.dismissDialog();
                    if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                        InviteDao in = InviteDao.getInstance();
                        in.setmDoctorName(doctorname);
                        in.setmIsSpace("1");
                        in.setmApplicationId(invitationId);
                        in.setmSource("2");
                        CooperationActivity.startActitity(getActivity(), invitationId);
                    } else {
                        ToastUtil.shortShow("您的互联网好像没有连接，请连接后再试");
                    }

                }
            });
        }
    }
    public void showDialog(){
        // Without this guard, a call made before initDialog has run would throw a
        // NullPointerException.
        if(baseDialog!=null){
            baseDialog.showDialog();
        }
    }
    //拒绝请求
    protected static class RefuseRequest extends AbsAPIRequestNew<ReceiveApplyResultFragment, SubmitDoctorEntity>
    {
        public RefuseRequest(ReceiveApplyResultFragment reference,String invitationId){
            super(reference);
            // Refusal is sent with the spaceId held by the global helper and the invitation id as
            // applicationId.
            putParams("spaceId",HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            putParams("applicationId",invitationId);
        }
        @Override
        public Class<SubmitDoctorEntity> getClazz() {
            return SubmitDoctorEntity.class;
        }
        @Override
        public String getApi() {
            return "doctorgroup_refuseApplicationByApplicationId";
        }
        @Override
        public void onSuccess(ReceiveApplyResultFragment receiveApplyResultFragment, SubmitDoctorEntity submitDoctorEntity) {
            // Any isSuccess other than "1" shows a failure toast, but the code still moves on to
            // the received-invitation list below.
            if(!submitDoctorEntity.content.isSuccess.equals("1")){
                ToastUtil.shortShow("发生了一点意外,拒绝失败了~");
            }
            receiveApplyResultFragment.startReceiveApplyActivity();
        }
        @Override
        public void onError(ReceiveApplyResultFragment receiveApplyResultFragment, int errorCode, String msg) {

        }
    }
    public void startReceiveApplyActivity(){
        MyReceivedInvitationActivity.startMyReceivedInvitationActivity(getActivity());
        // Finishing the host activity removes this screen from the back stack, so Back does not
        // return to a request already answered.
        getActivity().finish();
    }

}
