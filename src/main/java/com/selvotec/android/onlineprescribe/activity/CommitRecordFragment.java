/*
 * Shows the review state of five submitted items (avatar, ID card, certification, licence and
 * proCer) and sends the user either to a resubmission screen or through contact options. init
 * binds views, sets the bottom section's visibility from the host activity's page origin, colours
 * three texts, builds a notice dialog and queues OpenOnlinePrescriptionTaskApi. Each resume or
 * refresh queues GetCommitRecordApi. setCommitRecordData then fills each item's status icon and
 * image and stores its status string in a field. Only after that does it attach the row click
 * handlers that read those strings. The contact flows chain small dialogs, and SendAdviceAPI posts
 * a suggestion and shows the prepared notice when it succeeds.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.SelvotecDialogContact;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.CommitRecordTextShowUtils;
import com.selvotec.android.onlineprescribe.api.GetCommitRecordApi;
import com.selvotec.android.onlineprescribe.entity.CommitedRecordEntity;
import com.selvotec.android.onlineprescribe.widget.CountRecordDialogFragment;
import com.selvotec.android.posttreatment.flow.api.OpenOnlinePrescriptionTaskApi;
import com.selvotec.android.posttreatment.flow.entity.OpenOnlinePrescriptionTaskEntity;

import java.util.ArrayList;
import java.util.List;

public class CommitRecordFragment extends AbsBaseFragment {
    @InjectView(R.id.individual_info_text)
    TextView tvIndividualInfoText;
    @InjectView(R.id.certificate_text)
    TextView tvCertificateText;
    @InjectView(R.id.connect_help)
    TextView tvConnectHelp;

    @InjectView(R.id.doctor_icon_rl)
    RelativeLayout rlDoctorIcon;
    @InjectView(R.id.id_card_rl)
    RelativeLayout rlIdCardRl;
    @InjectView(R.id.certified_rl)
    RelativeLayout rlCertified;
    @InjectView(R.id.practicing_certified_rl)
    RelativeLayout rlPracticingCertified;
    @InjectView(R.id.title_certified_rl)
    RelativeLayout rlTitleCertified;

    @InjectView(R.id.doctor_icon)
    ImageView ivDoctorIcon;//头像图片
    @InjectView(R.id.id_card_icon)
    ImageView ivIdCardIcon;//身份证信息提交记录图片
    @InjectView(R.id.certified_icon)
    ImageView ivCertified;//行医资格提交图片
    @InjectView(R.id.practicing_certified_icon)
    ImageView ivPracticingCertified;//执业证书图片
    @InjectView(R.id.title_certified_icon)
    ImageView ivTitleCertified;//职称图片

    @InjectView(R.id.doctor_pic_plus_icon)
    ImageView ivDoctorPicPlusIcon;//头像加号图标
    @InjectView(R.id.id_card_plus_icon)
    ImageView ivIdCardPlusIcon;//身份证加号图标
    @InjectView(R.id.certified_plus_icon)
    ImageView ivCertifiedPlusIcon;
    @InjectView(R.id.practicing_certified_plus_icon)
    ImageView ivPracticingCertifiedPlusIcon;//执业证书加号图标
    @InjectView(R.id.title_certified_plus_icon)
    ImageView ivTitleCertifiedPlusIcon;//职称加号图标

    @InjectView(R.id.doctor_icon_status)
    ImageView ivDoctorIconStatus;//头像状态图标
    @InjectView(R.id.id_card_status_icon)
    ImageView ivIdCardStatusIcon;//身份证状态图标
    @InjectView(R.id.certified_status_icon)
    ImageView ivCertifiedStatus;//取得执业资格证书状态图标
    @InjectView(R.id.practicing_certified_status_icon)
    ImageView ivPracticingCertifiedStatus;//执业证书状态图标
    @InjectView(R.id.title_certified_status_icon)
    ImageView ivTitleCertifiedStatus;//职称状态图标
    @InjectView(R.id.layout_bottom_liability)
    View layoutBottomLiability;
    @InjectView(R.id.tv_contact_dr_ass)
    TextView mTvContactDrAss;

    /**
     * Replaced by a new instance on every showDialog call; only the latest one is kept.
     */
    private CountRecordDialogFragment mDialog;

    /**
     * Statuses come from the record entity as strings and are compared with equals on these
     * constants, so a null status matches none of them.
     */
    private static final String NO_COMMIT_STATUS="0";//未提交
    private static final String IN_REVIEW_STATUS="1";//审核中
    private static final String PASS_CHECK_STATUS="2";//审核通过
    private static final String NO_PASS_STATUS="3";//审核不通过

    /**
     * Type keys passed to CommitCertificateImageActivity when a row is tapped. Each identifies the
     * item of the row that was tapped.
     */
    public static final String AVATAR_TYPE="avatar";
    public static final String ID_CARD_INFO="IDcard";
    public static final String LICENCE_TYPE="licence";
    public static final String CERTIFICATION_TYPE="certification";
    public static final String PROCER_TYPE="proCer";
    public static final String CHECK_RECORD_TYPE="checkRecord";

    /**
     * Last status seen for each item. The set...Data methods write these fields and
     * setOnClickListener reads them. When a later response skips an item, that item's field keeps
     * the status from an earlier response.
     */
    public String idCardStatus;
    public String doctorIconStatus;//头像
    public String practicingCertifiedStatus;//执业证书
    public String titleCertifiedStatus;//职称
    public String certifiedStatus;//取得执业资格证书

    /**
     * Assigned in init by casting getActivity(); the cast throws ClassCastException if this
     * fragment is hosted by any other activity type.
     */
    private CommitRecordActivity mActivity;

    /**
     * Span attached to the connect-help text; a tap on it opens the contact-options dialog through
     * showHelp.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            showHelp();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call keeps the default link colour and style; only the underline is
            // switched off.
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 去掉下划线
        }
    };
    /**
     * Notice dialog built once in setPhoneTip and shown by SendAdviceAPI on success, so
     * setPhoneTip has to run before any suggestion is sent.
     */
    private DialogFragmentAccess mDialogCallAssistant;
    /**
     * Non-null only while the help-me-open dialog is up, which stops a second one from stacking on
     * top.
     */
    private SelvotecDialogContact mHelpMeOpenDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.onlineprescribe_commit_record_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState,View contentView) {
        // Binding comes first because every later step touches an injected view. mActivity must be
        // set before initBottomLiability and setSpecialTextColor read it.
        ButterKnife.inject(this, contentView);
        mActivity= (CommitRecordActivity) getActivity();
        initBottomLiability();
        setSpecialTextColor();
        setPhoneTip();
        setOpenOnlinePrescriptionTask();
    }

    private void setOpenOnlinePrescriptionTask() {
        // Queued once per init with this fragment as reference, unlike the record request, which
        // is repeated on every resume.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new OpenOnlinePrescriptionTaskApi(this));
    }

    @OnClick({R.id.tv_contact_dr_ass})
    public void onClick(View view){
        // Only the contact entry is registered for this method, so the switch has a single case.
        switch (view.getId()){
            case R.id.tv_contact_dr_ass:
                showHelpMeOpenDialog();
                break;
        }
    }

    private void initBottomLiability(){
        String pageFrom=mActivity.getPageFrom();
        // TextUtils.equals accepts null, so a null page origin counts as not "setting" and the
        // section is shown.
        if(TextUtils.equals("setting",pageFrom)){
            layoutBottomLiability.setVisibility(View.GONE);
        }else{
            layoutBottomLiability.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The record is fetched again every time the fragment becomes visible, for example after
        // returning from CommitCertificateImageActivity.
        getCommitRecord();
    }

    @Override
    public void setFragmentType(int bottomFilterStatus) {

    }

    @Override
    protected void onRefresh() {
        // Shares getCommitRecord with onResume, so both go through the same network check.
        getCommitRecord();
    }

    private void getCommitRecord(){

        // Without a network the fragment switches to its error state and no request is queued; a
        // refresh runs the same check again.
        if(!NetWorkUtil.checkNetWork()){
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        GetCommitRecordApi commitRecordApi=new GetCommitRecordApi(this);
        // Here the request is only handed to the shared API helper. The views stay unchanged until
        // record data is passed to setCommitRecordData.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(commitRecordApi);
    }

    public void setCommitRecordData(CommitedRecordEntity commitedRecordEntity){
        // An entity without content leaves all views and status fields as they were, and no row
        // listeners are set.
        if(commitedRecordEntity.content==null){
            return;
        }
        // The five setters write only status fields and views. setOnClickListener must come last,
        // because each listener captures the value its status field holds at the moment it is set.
        setCertificationData(commitedRecordEntity);
        setProCerData(commitedRecordEntity);
        setAvatarData(commitedRecordEntity);
        setLicenceData(commitedRecordEntity);
        setIdCardData(commitedRecordEntity);
        setOnClickListener();
    }

    ////设置行医资格证
    private void setCertificationData(CommitedRecordEntity commitedRecordEntity){
        // An item is drawn only when the entity has it and its status is non-empty; otherwise its
        // views and status field keep their earlier state. For status "0" the plus icon replaces
        // the image. For any other value the image is shown and filled from the first URL.
        if(commitedRecordEntity.isCertificationNoEmpty()&&!TextUtils.isEmpty(commitedRecordEntity.getCertificationStatus())){
            setCommitStatusImage(ivCertifiedStatus,commitedRecordEntity.getCertificationStatus());
            certifiedStatus=commitedRecordEntity.getCertificationStatus();
            if(NO_COMMIT_STATUS.equals(commitedRecordEntity.getCertificationStatus())){
                ivCertifiedPlusIcon.setVisibility(View.VISIBLE);
                ivCertified.setVisibility(View.GONE);
            }else{
                ivCertifiedPlusIcon.setVisibility(View.GONE);
                ivCertified.setVisibility(View.VISIBLE);
                setCommitImage(commitedRecordEntity.getCertificationImageList(),ivCertified);
            }
        }
    }

    //设置职称证书
    private void setProCerData(CommitedRecordEntity commitedRecordEntity){
        // Same steps as the certification item, applied to the proCer views and
        // titleCertifiedStatus.
        if(commitedRecordEntity.isProCerNoEmpty()&&!TextUtils.isEmpty(commitedRecordEntity.getProCerStatus())){
            setCommitStatusImage(ivTitleCertifiedStatus,commitedRecordEntity.getProCerStatus());
            titleCertifiedStatus=commitedRecordEntity.getProCerStatus();
            if(NO_COMMIT_STATUS.equals(commitedRecordEntity.getProCerStatus())){
                ivTitleCertifiedPlusIcon.setVisibility(View.VISIBLE);
                ivTitleCertified.setVisibility(View.GONE);
            }else{
                ivTitleCertifiedPlusIcon.setVisibility(View.GONE);
                ivTitleCertified.setVisibility(View.VISIBLE);
                setCommitImage(commitedRecordEntity.getProCerImageList(),ivTitleCertified);
            }
        }
    }

    ////设置头像
    private void setAvatarData(CommitedRecordEntity commitedRecordEntity){
        // A status outside the four known codes, such as "5", still hides the plus icon and loads
        // the image, while setCommitStatusImage leaves the status icon unchanged.
        if(commitedRecordEntity.isAvatarNoEmpty()&&!TextUtils.isEmpty(commitedRecordEntity.getAvatarStatus())){
            setCommitStatusImage(ivDoctorIconStatus,commitedRecordEntity.getAvatarStatus());
            doctorIconStatus=commitedRecordEntity.getAvatarStatus();
            if(NO_COMMIT_STATUS.equals(commitedRecordEntity.getAvatarStatus())){
                ivDoctorPicPlusIcon.setVisibility(View.VISIBLE);
                ivDoctorIcon.setVisibility(View.GONE);
            }else{
                ivDoctorPicPlusIcon.setVisibility(View.GONE);
                ivDoctorIcon.setVisibility(View.VISIBLE);
                setCommitImage(commitedRecordEntity.getAvatarImageList(),ivDoctorIcon);
            }
        }
    }

    private void setIdCardData(CommitedRecordEntity commitedRecordEntity){
        // Checks isIdCardInfo instead of a ...NoEmpty method; the remaining steps match the other
        // items.
        if(commitedRecordEntity.isIdCardInfo()&&!TextUtils.isEmpty(commitedRecordEntity.getIdCardStatus())){
            setCommitStatusImage(ivIdCardStatusIcon,commitedRecordEntity.getIdCardStatus());
            idCardStatus=commitedRecordEntity.getIdCardStatus();
            if(NO_COMMIT_STATUS.equals(commitedRecordEntity.getIdCardStatus())){
                ivIdCardPlusIcon.setVisibility(View.VISIBLE);
                ivIdCardIcon.setVisibility(View.GONE);
            }else{
                ivIdCardPlusIcon.setVisibility(View.GONE);
                ivIdCardIcon.setVisibility(View.VISIBLE);
                setCommitImage(commitedRecordEntity.getIdCardImageList(),ivIdCardIcon);
            }
        }
    }

    ////设置执业证书
    private void setLicenceData(CommitedRecordEntity commitedRecordEntity){
        // Licence data goes to the practising-certificate views and the practicingCertifiedStatus
        // field.
        if(commitedRecordEntity.isLicenceNoEmpty()&&!TextUtils.isEmpty(commitedRecordEntity.getLicenceStatus())){
            setCommitStatusImage(ivPracticingCertifiedStatus,commitedRecordEntity.getLicenceStatus());
            practicingCertifiedStatus=commitedRecordEntity.getLicenceStatus();
            if(NO_COMMIT_STATUS.equals(commitedRecordEntity.getLicenceStatus())){
                ivPracticingCertifiedPlusIcon.setVisibility(View.VISIBLE);
                ivPracticingCertified.setVisibility(View.GONE);
            }else{
                ivPracticingCertifiedPlusIcon.setVisibility(View.GONE);
                ivPracticingCertified.setVisibility(View.VISIBLE);
                setCommitImage(commitedRecordEntity.getLicenceImageList(),ivPracticingCertified);
            }
        }
    }

    private void setCommitImage(List<String>imageList,ImageView imageView){
        // Only the first URL is used. For example, ["", "b.jpg"] loads nothing because the first
        // entry is empty, and the view keeps whatever it showed before.
        if(imageList==null||imageList.size()<=0||TextUtils.isEmpty(imageList.get(0))){
            return;
        }
        String url=imageList.get(0);
        // The image is requested at 266 by 200 through the shared image helper.
        HelperFactory.getInstance().getImaghelper().load(url,imageView,266,200);//网络加载图片(大图)
    }

    private void setCommitStatusImage(ImageView imageView,String Status){
       // A null or unknown status sets no drawable, so the icon from the layout or from an earlier
       // call stays in place.
       if(NO_COMMIT_STATUS.equals(Status)){
           imageView.setImageResource(R.drawable.no_commit_status_icon);
       }else if(IN_REVIEW_STATUS.equals(Status)){
           imageView.setImageResource(R.drawable.doing_check_staus_icon);
       }else if(PASS_CHECK_STATUS.equals(Status)){
           imageView.setImageResource(R.drawable.has_pass_status_icon);
       }else if(NO_PASS_STATUS.equals(Status)){
           imageView.setImageResource(R.drawable.no_pass_status_icon);
       }
    }

    private void setOnClickListener(){
        // Each call captures the current status field for its row. The rows do not depend on each
        // other, so the order of these calls does not change the result.
        setClickPlusIconListener(doctorIconStatus,rlDoctorIcon,AVATAR_TYPE);
        setClickPlusIconListener(certifiedStatus,rlCertified,CERTIFICATION_TYPE);
        setClickPlusIconListener(practicingCertifiedStatus,rlPracticingCertified,LICENCE_TYPE);
        setClickPlusIconListener(titleCertifiedStatus,rlTitleCertified,PROCER_TYPE);
        setClickPlusIconListener(idCardStatus,rlIdCardRl,ID_CARD_INFO);
    }

    public void setSpecialTextColor() {
        // CommitRecordTextShowUtils splits each text into two colours using the given number pair.
        // Only the connect-help text receives clickableSpan, so only that text opens showHelp.
        tvIndividualInfoText.setText(CommitRecordTextShowUtils.getTwoColorText(tvIndividualInfoText, mActivity, null,
                getString(R.string.commit_record_individual_info_text), R.color.black, R.color.red, 6, 7));
        tvCertificateText.setText(CommitRecordTextShowUtils.getTwoColorText(tvCertificateText, mActivity, null,
                getString(R.string.commit_record_certificate_text), R.color.black, R.color.red, 6, 7));
        tvConnectHelp.setText(CommitRecordTextShowUtils.getTwoColorText(tvConnectHelp, mActivity, clickableSpan,
                getString(R.string.commit_record_connect_help), R.color.color_666666, R.color.blue, 5, 10));
    }

    private void showDialog() {
       mDialog = new CountRecordDialogFragment();
       // The host activity is handed to the dialog before it is shown.
       mDialog.setActivity(mActivity);
       mDialog.show(getFragmentManager(), "CountRecordDialogFragment");
    }

    private void setClickPlusIconListener(final String status, View view, final String certificationType){
         view.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 List<Object> list = new ArrayList<>();
                 list.add(v);
                 MobileDispatcher.monitorListener(list,
                         "com/selvotec/android/onlineprescribe/activity/CommitRecordFragment$2", "onClick",
                         "onClick(Landroid/view/View;)V");
                 // The dialog or screen opens only for a non-empty status that is neither "1" (in
                 // review) nor "2" (passed). "0", "3" or any other value opens it, while null, "",
                 // "1" and "2" do nothing. Example: with status "3" and the global flag false,
                 // CountRecordDialogFragment is shown. With the flag true,
                 // CommitCertificateImageActivity starts with this row's type key and the page
                 // origin.
                 if (!IN_REVIEW_STATUS.equals(status) && !PASS_CHECK_STATUS.equals(status)&&!TextUtils.isEmpty(status)) {
                     if (!HelperFactory.getInstance().getGlobalHelper().getIstClickDialogBtn()) {
                         showDialog();
                     } else {
                         CommitCertificateImageActivity.startCommitCertificateImageActivity(mActivity,certificationType,mActivity.getPageFrom());
                     }
                 }
             }
         });
    }

    public void showHelpMeOpenDialog(){
        // The null check keeps a second dialog from stacking. The field is cleared on every button
        // press and on back, so the next call builds a fresh dialog.
        if(mHelpMeOpenDialog==null){
            mHelpMeOpenDialog=new SelvotecDialogContact();
            mHelpMeOpenDialog.setAssistantCallBackText("\u8bf7\u533b\u52a9\u5e2e\u6211\u5f00\u901a\u5728\u7ebf\u6267\u533b");
            mHelpMeOpenDialog.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_assistant://网络联系
                            // Sends a suggestion with adviceType "3"; isFromRecipe false goes out
                            // as "0".
                            SendAdviceAPI s = new SendAdviceAPI(CommitRecordFragment.this, "3",false);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(s);
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_leave_word://留言
                            CommitRecordFragment.this.getActivity().startActivity(new Intent(CommitRecordFragment.this.getActivity(), AdviceActivity.class));
                            break;
                    }
                    // Every button, including any not handled in the switch, closes and clears the
                    // dialog.
                    if (mHelpMeOpenDialog != null) {
                        mHelpMeOpenDialog.dismiss();
                        mHelpMeOpenDialog = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    mHelpMeOpenDialog.dismiss();
                    mHelpMeOpenDialog = null;
                    return true;
                }
            });
            mHelpMeOpenDialog.show(getFragmentManager(),"HelpMeOpenDialog");
        }
    }

    public void showHelp() {
        // Same guard-and-clear pattern as showHelpMeOpenDialog, with an added phone option; the
        // dialog is shown with an empty tag.
        if (mDialogContact == null) {
            mDialogContact = new SelvotecDialogContact();
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_call://电话联系
                            showCallAssistant();
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant://网络联系
                            // The one-argument constructor sends adviceType "1" and isFromRecipe
                            // "1".
                            SendAdviceAPI s = new SendAdviceAPI(CommitRecordFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(s);
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_leave_word://留言
                            CommitRecordFragment.this.getActivity().startActivity(new Intent(CommitRecordFragment.this.getActivity(), AdviceActivity.class));
                            break;
                    }
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }

    private SelvotecDialogCallAssistant mDialogCall;
    private SelvotecDialogContact mDialogContact;


    /**
     * 电话联系
     */
    public void showCallAssistant() {
        // Only the call button dials. Any button press closes and clears the dialog.
        if (mDialogCall == null) {
            mDialogCall = new SelvotecDialogCallAssistant();
            mDialogCall.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_doc_assistant_call://呼叫
                            assistantCall();
                            break;
                    }
                    mDialogCall.dismiss();
                    mDialogCall = null;
                }

                @Override
                public boolean onKeyBack() {
                    mDialogCall.dismiss();
                    mDialogCall = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }
    public void dealOpenOnlinePrescriptionTaskSuccess(OpenOnlinePrescriptionTaskEntity taskEntity){
        // The result is ignored once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Sets the global flag to true only when it is not set yet; nothing here sets it back to
        // false.
        if(!HelperFactory.getInstance().getGlobalHelper().isOpenOnlineprescriptionTaskAdd()){
            HelperFactory.getInstance().getGlobalHelper().putIsOpenOnlineprescriptionTaskAdd(true);
        }
    }

    /**
     * Being static, it holds no hidden reference to an enclosing fragment. The fragment is passed
     * as reference, and each callback receives a CommitRecordFragment as its first argument.
     */
    public static class SendAdviceAPI extends AbsAPIRequestNew<CommitRecordFragment,ResponseData> {

        public SendAdviceAPI(CommitRecordFragment reference) {
            super(reference);
            putParams("adviceType","1");
            putParams("isFromRecipe","1");
        }
        public SendAdviceAPI(CommitRecordFragment reference, String adviceType, boolean isFromRecipe) {
            super(reference);
            putParams("adviceType",adviceType);
            // The boolean is sent as "1" or "0"; for example, false gives "0".
            putParams("isFromRecipe",isFromRecipe ? "1" : "0");

        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            // Both constructors post to this same request name; they differ only in the two
            // parameters.
            return "doctoruser_sendSuggestion";
        }


        @Override
        public void onSuccess(CommitRecordFragment homeServiceFragment, ResponseData doctorInfo) {
            if (homeServiceFragment == null || doctorInfo == null)
                return;
            // Shows the notice built in setPhoneTip, which init runs before any suggestion can be
            // sent.
            homeServiceFragment.mDialogCallAssistant.showNewD();
        }

        @Override
        public void onError(CommitRecordFragment newIndexFragment, int errorCode, String msg) {
            // Every error shows the same toast; the error code and message are not shown to the
            // user.
            ToastUtil.longShow(R.string.send_advice_fail);
        }

    }

    /**
     * 拨打客服电话
     */
    public void assistantCall() {
        // The number from HdfBaseInfo is passed to PhoneUtil unchanged.
        String telNum = HdfBaseInfo.getInstance().getHdfPhone();
        PhoneUtil.callPhone(getActivity(),telNum);
    }

    /**
     * 联系客服弹框
     */
    public void setPhoneTip() {
        // Builds the notice once without showing it. Its tag, content and single button label are
        // set here, and its clicks go to DialogContactAssistant.
        mDialogCallAssistant = Dialog.getDialogAccess()
                .setDialogTag("Dialog_Assistant")
                .setDContent("\u533b\u751f\u52a9\u7406\u5df2\u7ecf\u6536\u5230\u60a8\u7684\u4fe1\u606f\uff0c\u5c06\u4f1a\u5728\u5de5\u4f5c\u65f6\u95f4\uff0809:30-21:00\uff09\u5c3d\u5feb\u8054\u7cfb\u60a8")
                .setButtonOne("\u6211\u77e5\u9053\u4e86")
                .setDOnClick(new DialogContactAssistant());

    }

    class DialogContactAssistant implements IDialog {
        @Override
        public void onClickButton(View view) {
            // The dialog is closed only if it is showing, so an extra click does nothing.
            if (mDialogCallAssistant.isShowing()) {
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack() {
            // Returns false on back, unlike the other dialog handlers here, which dismiss their
            // dialog and return true.
            return false;
        }
    }
}
