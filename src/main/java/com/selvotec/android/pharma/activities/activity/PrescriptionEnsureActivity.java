/*
 * Shows a prescription for confirmation, built from a CommitRecipeRequestEntity passed in the
 * Intent: one inflated row per drug, the patient info, and a diagnosis field capped at 20
 * characters. Tapping a row puts a copy of that drug into the shared PrescribeInfoHelper singleton
 * and opens AddMedicalActivity. onActivityResult reads the edited drug back from that helper,
 * writes it into mRecipeEntity.drugInfos and rebuilds every row. The sign button validates input,
 * fetches the doctor's phone until a verification dialog exists, and sends or resumes a code
 * countdown through the shared CountTimer. A verified code arrives in onVertificationSuccess,
 * which submits the whole prescription; the back key instead offers to give up the order through a
 * separate request.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.activity.AddMedicalActivity;
import com.selvotec.android.onlineprescribe.entity.CommitRecipeRequestEntity;
import com.selvotec.android.onlineprescribe.entity.GetDoctorPhoneEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;
import com.selvotec.android.onlineprescribe.entity.SendVerifyCode4RecipeEntity;
import com.selvotec.android.onlineprescribe.view.CountTimer;
import com.selvotec.android.onlineprescribe.view.VertifyCodeDialogUtils;
import com.selvotec.android.pharma.activities.entity.CommitPrescripEntity;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Implements OnVerificationSuccessListener, so onVertificationSuccess is where an entered code
 * enters this class before submission.
 */
public class PrescriptionEnsureActivity extends BaseActivity implements VertifyCodeDialogUtils.OnVerificationSuccessListener {

    /**
     * These three fields are assigned by PrescriptionEnsureActivity$$ViewInjector.inject and
     * nulled by its reset, which write them directly from outside this class.
     */
    @InjectView(R.id.ll_medicine_list)
    public LinearLayout mLayoutMedicineList;
    @InjectView(R.id.tv_patient_info)
    public TextView mTvPatientInfo;
    @InjectView(R.id.et_disease_diagnose)
    public EditText mEvDiagnose;

    /**
     * Set as the activity result only when the doctor picks the return-to-consultation button in
     * the success dialog; every other finishing path sets RESULT_OK or no result.
     */
    public static final int RESULT_CODE_BACK_TO_NET_RESULT = 0xFF89;
    /**
     * Request code used when AddMedicalActivity is started from a drug row; onActivityResult acts
     * only on results carrying this code.
     */
    public final int EDIT_MEDICINE = 0x2537;
    /**
     * Read from the Intent in onViewCreated. Its drugInfos list is what the rows display and what
     * commitPrescriptionInfo serializes, and row edits replace entries in it by index.
     */
    private CommitRecipeRequestEntity mRecipeEntity;
    private String mPatientInfo;
    /**
     * Used only as the orderId parameter of the give-up request.
     */
    private String mOrderId;
    /**
     * mVertifyDialog and mVertifyUtils are created together on the first phone lookup whose
     * response has content. onClick treats a null mVertifyUtils as the signal to fetch the phone
     * again.
     */
    private Dialog mVertifyDialog;
    private VertifyCodeDialogUtils mVertifyUtils;
    /**
     * Progress dialog shown only while the give-up request is in flight.
     */
    private AwaitingDialog mDialog;
    /**
     * Changed only through setResend; it controls whether a successful send also shows a "sent"
     * toast.
     */
    private boolean isResend = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_ensure_layout;
    }

    @Override
    protected void onViewCreated(View view) {
        // Binding has to run first, because initViews reads and writes mLayoutMedicineList,
        // mTvPatientInfo and mEvDiagnose.
        ButterKnife.inject(this);
        UmengUtil.umengClick(this, "medclinic_recipeconfirm_visit");
        // The keys match those written by startActivity. If prescripEntity is missing,
        // mRecipeEntity stays null and initViews builds no rows and attaches no diagnosis watcher.
        mRecipeEntity = (CommitRecipeRequestEntity) getIntent().getSerializableExtra("prescripEntity");
        mPatientInfo = getIntent().getStringExtra("patientInfo");
        mOrderId = getIntent().getStringExtra("orderId");
        mDialog = new AwaitingDialog();
        // Resets the shared helper, then stores a new info entity whose content and recipeInfo are
        // already allocated, so each visit starts from fresh shared state.
        PrescribeInfoHelper.getInstance().initPrescribeInfosEntity();
        PrescribeInfosEntity entity = new PrescribeInfosEntity();
        entity.content = new PrescribeInfosEntity.ContentBean();
        entity.content.recipeInfo = new PrescribeInfosEntity.RecipeInfo();
        PrescribeInfoHelper.getInstance().savePrescribeInfosEntity(entity);
        initViews();
    }

    private void initViews() {
        if (mRecipeEntity != null) {
            // Removes existing rows so a rebuild after an edit does not append duplicates. Row i
            // always matches drugInfos index i, which checkInputContentRight relies on.
            mLayoutMedicineList.removeAllViews();
            if (mRecipeEntity.drugInfos != null && mRecipeEntity.drugInfos.size() > 0) {
                for (int i = 0; i < mRecipeEntity.drugInfos.size(); i++) {
                    View item = View.inflate(this, R.layout.medicine_use_detail_layout, null);
                    final PrescribeDrugEntity drugEntity = mRecipeEntity.drugInfos.get(i);
                    final TextView medicineName = (TextView) item.findViewById(R.id.tv_medicine_name);
                    final TextView medicineNameTag = (TextView) item.findViewById(R.id.tv_medicine_name_tag);

                    final TextView medicineUsageMethod = (TextView) item.findViewById(R.id.tv_medicine_usage_method);
                    final TextView medicineUsageMethodTag = (TextView) item.findViewById(R.id.tv_medicine_usage_method_tag);

                    final TextView medicineCount = (TextView) item.findViewById(R.id.tv_medicine_count);
                    final RelativeLayout rl_medicine_usage_note = (RelativeLayout) item.findViewById(R.id.rl_medicine_usage_note);
                    final TextView medicineCountTag = (TextView) item.findViewById(R.id.tv_medicine_count_tag);

                    final TextView medicineNoticeInfo = (TextView) item.findViewById(R.id.tv_medicine_noticeinfo);
                    final TextView medicineNoticeInfoTag = (TextView) item.findViewById(R.id.tv_medicine_noticeinfo_tag);

                    // Builds the usage line from whichever parts are non-empty, in the order
                    // dosage, useAgeNum, useage, frequency, then days. For example, dosage "2",
                    // useage "oral" and takeDays "5" give "2 oral 用药5天"; null or empty parts are
                    // skipped.
                    StringBuffer strUsage = new StringBuffer();
                    if (StringUtils.isNotEmpty(drugEntity.dosage)) {
                        strUsage.append(drugEntity.dosage + " ");
                    }
                    if (StringUtils.isNotEmpty(drugEntity.useAgeNum)) {
                        strUsage.append(drugEntity.useAgeNum + " ");
                    }
                    if (StringUtils.isNotEmpty(drugEntity.useage)) {
                        strUsage.append(drugEntity.useage + " ");
                    }
                    if (StringUtils.isNotEmpty(drugEntity.frequency)) {
                        strUsage.append(drugEntity.frequency + " ");
                    }
                    if (StringUtils.isNotEmpty(drugEntity.takeDays)) {
                        strUsage.append("用药" + drugEntity.takeDays + "天");
                    }
                    // Three cases. Usage text present: show it with its tag and hide the note row.
                    // Usage empty but noticeInfo present: hide the usage text, tag and note row.
                    // Both empty: hide the usage text but show the tag and note row.
                    if (StringUtils.isNotEmpty(strUsage.toString())) {
                        //有值
                        rl_medicine_usage_note.setVisibility(View.GONE);
                        medicineUsageMethod.setVisibility(View.VISIBLE);
                        medicineUsageMethodTag.setVisibility(View.VISIBLE);
                        medicineUsageMethod.setText(strUsage.toString());
                    } else {
                        //无值
                        medicineUsageMethod.setVisibility(View.GONE);
                        if (StringUtils.isNotEmpty(drugEntity.noticeInfo)) {
                            medicineUsageMethodTag.setVisibility(View.GONE);
                            rl_medicine_usage_note.setVisibility(View.GONE);
                        } else {
                            medicineUsageMethodTag.setVisibility(View.VISIBLE);
                            rl_medicine_usage_note.setVisibility(View.VISIBLE);
                        }
                    }


                    //药品及规格
                    if (StringUtils.isNotEmpty(drugEntity.drugName) && StringUtils.isNotEmpty(drugEntity.drugSpacifictions)) {
                        medicineNameTag.setVisibility(View.VISIBLE);
                        medicineName.setVisibility(View.VISIBLE);
                        medicineName.setText(drugEntity.drugName + " " + drugEntity.drugSpacifictions);
                    } else {
                        medicineNameTag.setVisibility(View.GONE);
                        medicineName.setVisibility(View.GONE);
                    }

                    //数量
                    if (StringUtils.isNotEmpty(drugEntity.drugNum) && StringUtils.isNotEmpty(drugEntity.drugTrueNum)) {
                        medicineCountTag.setVisibility(View.VISIBLE);
                        medicineCount.setVisibility(View.VISIBLE);
                        medicineCount.setText(drugEntity.drugTrueNum + drugEntity.drugNum);
                    } else {
                        medicineCountTag.setVisibility(View.GONE);
                        medicineCount.setVisibility(View.GONE);
                    }

                    //注意事项
                    if (StringUtils.isNotEmpty(drugEntity.noticeInfo)) {
                        medicineNoticeInfoTag.setVisibility(View.VISIBLE);
                        medicineNoticeInfo.setVisibility(View.VISIBLE);
                        medicineNoticeInfo.setText(drugEntity.noticeInfo);
                    } else {
                        medicineNoticeInfoTag.setVisibility(View.GONE);
                        medicineNoticeInfo.setVisibility(View.GONE);
                    }

                    // The editor is handed this copy rather than the list element.
                    // mRecipeEntity.drugInfos changes only when onActivityResult writes the edited
                    // drug back.
                    final PrescribeDrugEntity tempEntity = new PrescribeDrugEntity(mRecipeEntity.drugInfos.get(i));

                    //若用法用量为空的情况下，不给展示“用药注意”
                    if (StringUtils.isEmpty(strUsage.toString())) {
                        tempEntity.noticeInfo = "";
                    }


                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> args = new ArrayList<>();
                            args.add(v);
                            // Reports the click to the monitoring dispatcher with the view and
                            // this handler's identity strings before any app logic runs.
                            MobileDispatcher.monitorListener(args,
                                    "com/selvotec/android/pharma/activities/activity/PrescriptionEnsureActivity$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            UmengUtil.umengClick(PrescriptionEnsureActivity.this, "medclinic_recipeconfirm_drugmodify");
                            ArrayList<PrescribeDrugEntity> list = new ArrayList<>();
                            list.add(tempEntity);
                            // The helper's drug list gets a single element here. onActivityResult
                            // later requires more than one element and treats index 1 as the
                            // edited drug.
                            PrescribeInfoHelper.getInstance().saveDrugInfos(list);
                            AddMedicalActivity.startActivity(PrescriptionEnsureActivity.this, tempEntity, false, EDIT_MEDICINE, false, "", true);
                        }
                    });

                    mLayoutMedicineList.addView(item);
                }
            }

            //填充病人基本信息
            if (StringUtils.isNotEmpty(mPatientInfo)) {
                mTvPatientInfo.setText(mPatientInfo);
            }

            //填充病症
            if (StringUtils.isEmpty(mEvDiagnose.getText().toString().trim()) && mRecipeEntity.diagnosisArr != null && mRecipeEntity.diagnosisArr.size() > 0) {
                mEvDiagnose.setText(mRecipeEntity.diagnosisArr.get(0));
            }

            mEvDiagnose.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Measures the trimmed text, so surrounding spaces never count toward the
                    // limit. At 23 trimmed characters it shows a toast, replaces the text with the
                    // first 20 and puts the cursor at 20. That setText fires this watcher again,
                    // but the length is now 20, so it stops.
                    if (null != s) {
                        int length = s.toString().trim().length();
                        if (length > 20) {
                            ToastUtil.shortShow("最多输入20个字");
                            mEvDiagnose.setText(s.toString().trim().substring(0, 20));
                            mEvDiagnose.setSelection(s.toString().trim().substring(0, 20).length());
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.btn_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:

                // With no network, the toast is the only effect: nothing is validated and no
                // request is made.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.ptt_video_net_error);
                } else {
                    UmengUtil.umengClick(this, "medclinic_recipeconfirm_next");
                    if (checkInputContentRight()) {
                        //需要异步获取医生手机号码
                        if (mVertifyUtils == null) {
                            BaseRequest.Builder builder = new BaseRequest.Builder();
                            builder.api("recipedetail_getDoctorPhone");
                            builder.clazz(GetDoctorPhoneEntity.class);
                            builder.request(new RequestCallbackV2<GetDoctorPhoneEntity>() {
                                @Override
                                public void onSuccess(long operationTag, BaseRequest request, GetDoctorPhoneEntity responseEntity) {
                                    // A response without content leaves mVertifyUtils null, so the
                                    // next sign tap fetches the phone again.
                                    if (responseEntity != null && responseEntity.content != null) {
                                        mVertifyUtils = new VertifyCodeDialogUtils(PrescriptionEnsureActivity.this);
                                        mVertifyDialog = mVertifyUtils.InputCertificateDialog(PrescriptionEnsureActivity.this, responseEntity.content.doctorPhone);
                                        // A positive remaining time on the shared CountTimer means
                                        // a code was already requested, so the countdown resumes
                                        // from that time instead of sending another code.
                                        if (CountTimer.getCountTimer().getTime() > 0L) {
                                            //如果时间大于0，表示已获取验证码，直接进行倒计时
                                            mVertifyUtils.startCountDown(CountTimer.getCountTimer().getTime());
                                        } else {
                                            //发送验证码
                                            sendVertifyCode();
                                            // sendVertifyCode only starts the request, so
                                            // beforeCountDown runs immediately. The request's
                                            // callback later switches the dialog to startCountDown
                                            // or errorCountDown.
                                            mVertifyUtils.beforeCountDown();
                                        }
                                        mVertifyDialog.show();
                                        mVertifyUtils.showKeyBoard();
                                    } else {
                                        ToastUtil.longShow("服务端数据有误啦~");
                                    }
                                }

                                @Override
                                public void onFailed(long operationTag, BaseRequest request, GetDoctorPhoneEntity errorEntity) {
                                    // The failure message comes straight from the error entity's
                                    // msg.
                                    ToastUtil.longShow(errorEntity.msg);
                                }
                            });
                        } else {
                            // On later taps the same dialog and helper are reused, with the same
                            // choice between resuming the countdown and sending a new code.
                            if (CountTimer.getCountTimer().getTime() > 0L) {
                                //如果时间大于0，表示已获取验证码，直接进行倒计时
                                mVertifyUtils.startCountDown(CountTimer.getCountTimer().getTime());
                            } else {
                                //发送验证码
                                sendVertifyCode();
                                mVertifyUtils.beforeCountDown();
                            }
                            mVertifyDialog.show();
                            mVertifyUtils.showKeyBoard();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 检查填写内容的正确性
     */
    private boolean checkInputContentRight() {
        // Stops at the first problem and shows one toast. The diagnosis is checked before the drug
        // rows, using trimmed length: "a" fails the two-character minimum and "ab" passes.
        boolean check = true;
        if (mEvDiagnose.getText().toString().trim().length() == 0) {
            ToastUtil.longShow("请填写疾病诊断");
            check = false;
        } else if (mEvDiagnose.getText().toString().trim().length() < 2) {
            ToastUtil.longShow("疾病诊断最少输入2个字");
            check = false;
        } else {
            // Walks the rendered rows and uses the same index i into drugInfos, which holds
            // because initViews adds one row per drug in list order.
            int listSize = mLayoutMedicineList.getChildCount();
            for (int i = 0; i < listSize; i++) {
                TextView tvUsage = (TextView) mLayoutMedicineList.getChildAt(i).findViewById(R.id.tv_medicine_usage_method);
                // A row fails only when its usage text is empty and its drug's noticeInfo is also
                // empty, matching the case in initViews that shows the note row.
                if (tvUsage.getText().toString().length() <= 0) {
                    if (StringUtils.isEmpty(mRecipeEntity.drugInfos.get(i).noticeInfo)) {
                        ToastUtil.longShow("请填写药品用法用量");
                        check = false;
                        break;
                    }
                }
            }
        }
        return check;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the drug editor when the shared list holds more than one
        // drug. Otherwise mRecipeEntity and the rows are left unchanged.
        if (requestCode == EDIT_MEDICINE && resultCode == Activity.RESULT_OK && PrescribeInfoHelper.getInstance().getDrugInfos().size() > 1) {
            PrescribeDrugEntity entity = PrescribeInfoHelper.getInstance().getDrugInfos().get(1);
            entity.setEdited(true);
            // The edited entity's index field decides which position in drugInfos it replaces, so
            // it must hold that drug's position in this list.
            mRecipeEntity.drugInfos.set(entity.index, entity);
            // Empties the shared list once the edit has been copied into mRecipeEntity, then
            // rebuilds every row from the updated list.
            PrescribeInfoHelper.getInstance().getDrugInfos().clear();
            initViews();
        }
    }

    /**
     * The callback uses mVertifyUtils without a null check, so this must only run after onClick
     * has created it. Both callers shown in onClick satisfy that.
     */
    public void sendVertifyCode() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipe_sendCode4Recipe");
        builder.clazz(SendVerifyCode4RecipeEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long operationTag, BaseRequest request, ResponseEntity responseEntity) {
                // Success needs both errorCode 0 and content.isSuccess equal to "1". Any other
                // isSuccess value restores the button silently, while a non-zero errorCode also
                // shows the server's message.
                if (responseEntity.errorCode == 0) {
                    String isSuccess = ((SendVerifyCode4RecipeEntity) responseEntity).content.isSuccess;
                    //发送成功
                    if (StringUtils.isNotEmpty(isSuccess) && isSuccess.equals("1")) {
                        mVertifyUtils.startCountDown();
                        if (isResend) {
                            ToastUtil.longShow("发送成功");
                        }
                    } else {
                        //发送失败按钮恢复
                        mVertifyUtils.errorCountDown();
                    }
                } else {
                    //发送失败按钮恢复
                    mVertifyUtils.errorCountDown();
                    ToastUtil.longShow(responseEntity.msg);
                }
            }
        });
        builder.request();
    }

    private void giveUpOrderRequest() {
        // The progress dialog is shown with a single-space message and dismissed when any response
        // arrives.
        if (null != mDialog) {
            // Show is skipped only if mDialog is null, which cannot happen after onViewCreated.
            mDialog.show(this, " ");
        }
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("mdclinicorder_giveUpOrder");
        builder.put("orderId", mOrderId);
        builder.clazz(ResponseEntity.class);

        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long operationTag, BaseRequest request, ResponseEntity responseEntity) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Only errors are reported. A successful give-up produces no message, and the
                // caller has already finished the activity by then.
                if (responseEntity.errorCode != 0) {
                    ToastUtil.longShow(responseEntity.msg);
                }
            }
        });
        builder.request();
    }

    private void commitPrescriptionInfo() {

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipedetail_prescribe");
        builder.put("patientId", mRecipeEntity.patientId);
        builder.put("sourceId", mRecipeEntity.sourceId);
        builder.put("oldRecipeDetailId", mRecipeEntity.oldRecipeDetailId);
        builder.put("type", mRecipeEntity.type);
        builder.put("noticeInfo", mRecipeEntity.noticeInfo);
        // The diagnosis sent is the trimmed text from the input field, not anything from
        // diagnosisArr.
        builder.put("diagnosis", mEvDiagnose.getText().toString().trim());
        builder.put("sourceType", mRecipeEntity.sourceType);
        // drugInfos is sent as one JSON string produced by Gson from the current list, including
        // any edits written back in onActivityResult.
        builder.put("drugInfos", new Gson().toJson(mRecipeEntity.drugInfos));
        // verifyCode is set by onVertificationSuccess just before this method runs.
        builder.put("verifyCode", mRecipeEntity.verifyCode);

        builder.clazz(CommitPrescripEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long operationTag, BaseRequest request, ResponseEntity responseEntity) {
                // A non-zero errorCode shows the message and leaves the screen open, so the doctor
                // can sign again.
                if (responseEntity.errorCode == 0) {
                    final CommitPrescripEntity.ContentBean successEntity = ((CommitPrescripEntity) responseEntity).getContent();
                    // Only a successful value of "1" shows the dialog that cannot be cancelled by
                    // back or outside touch. Any other value shows a one-button message that also
                    // ends with RESULT_OK.
                    if (!StringUtils.isEmpty(successEntity.getSuccessful()) && successEntity.getSuccessful().equals("1")) {
                        final GeneralDialog dialog = new GeneralDialog(PrescriptionEnsureActivity.this);
                        dialog.builder()
                                .setTitle(successEntity.getSuccessTitle())
                                .setCancelable(false)
                                .setCancelableOnTouchOutside(false)
                                .setMsg(successEntity.getSuccessContent())
                                .setNegativeButton("返回网上咨询", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> args = new ArrayList<>();
                                        args.add(v);
                                        MobileDispatcher.monitorListener(args,
                                                "com/selvotec/android/pharma/activities/activity/PrescriptionEnsureActivity$6$2",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        UmengUtil.umengClick(PrescriptionEnsureActivity.this, "medclinic_submitsuccess_toonlineconsult");
                                        // This is the one path that returns
                                        // RESULT_CODE_BACK_TO_NET_RESULT; the other button returns
                                        // RESULT_OK.
                                        PrescriptionEnsureActivity.this.setResult(RESULT_CODE_BACK_TO_NET_RESULT);
                                        PrescriptionEnsureActivity.this.finish();
                                    }
                                })
                                .setPositiveButton("继续抢单", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> args = new ArrayList<>();
                                        args.add(v);
                                        MobileDispatcher.monitorListener(args,
                                                "com/selvotec/android/pharma/activities/activity/PrescriptionEnsureActivity$6$1",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        UmengUtil.umengClick(PrescriptionEnsureActivity.this, "medclinic_submitsuccess_graborder");
                                        PrescriptionEnsureActivity.this.setResult(Activity.RESULT_OK);
                                        PrescriptionEnsureActivity.this.finish();
                                    }
                                });
                        dialog.show();
                    } else {
                        final GeneralDialog dialog = new GeneralDialog(PrescriptionEnsureActivity.this);
                        dialog.builder().setMsg(successEntity.getSuccessContent())
                                .setNegativeButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> args = new ArrayList<>();
                                        args.add(v);
                                        MobileDispatcher.monitorListener(args,
                                                "com/selvotec/android/pharma/activities/activity/PrescriptionEnsureActivity$6$3",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        PrescriptionEnsureActivity.this.setResult(Activity.RESULT_OK);
                                        PrescriptionEnsureActivity.this.finish();
                                    }
                                });
                        dialog.show();
                    }
                } else {
                    ToastUtil.longShow(responseEntity.msg);
                }
            }
        });
        builder.request();
    }

    /**
     * Only changes whether a successful code send also shows a toast.
     */
    public void setResend(boolean resend) {
        isResend = resend;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("处方确认");
    }

    @Override
    protected void onBackKeyPressed() {
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder()
                .setTitle("您还没有开药成功，放弃这个订单么？")
                .setNegativeButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keep-thinking button does nothing beyond reporting the click to the
                        // monitoring dispatcher.
                        List<Object> args = new ArrayList<>();
                        args.add(v);
                        MobileDispatcher.monitorListener(args,
                                "com/selvotec/android/pharma/activities/activity/PrescriptionEnsureActivity$8", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                })
                .setPositiveButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> args = new ArrayList<>();
                        args.add(v);
                        MobileDispatcher.monitorListener(args,
                                "com/selvotec/android/pharma/activities/activity/PrescriptionEnsureActivity$7", "onClick",
                                "onClick(Landroid/view/View;)V");
                        UmengUtil.umengClick(PrescriptionEnsureActivity.this, "medclinic_recipeconfirm_giveup");
                        // finish() is called right after the give-up request starts, without
                        // waiting for its response and without setting a result.
                        giveUpOrderRequest();
                        PrescriptionEnsureActivity.this.finish();
                    }
                });
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every finger-down anywhere on screen hides an active soft keyboard. The event is then
        // dispatched normally, so touches still reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyBoardManager.isActive(this)) {
                KeyBoardManager.hide(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The extra keys must match those read in onViewCreated. The caller's requestCode comes back
     * with the result set by the submit dialogs.
     */
    public static void startActivity(Activity activity, CommitRecipeRequestEntity entity, String patientInfo, String orderId, int requestCode) {
        Intent intent = new Intent(activity, PrescriptionEnsureActivity.class);
        intent.putExtra("prescripEntity", entity);
        intent.putExtra("orderId", orderId);
        intent.putExtra("patientInfo", patientInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onVertificationSuccess(String vertifyCode) {
        // The dialog is dismissed first if it is showing. The code is then stored on the recipe,
        // because commitPrescriptionInfo reads it from mRecipeEntity.verifyCode.
        if (mVertifyDialog != null && mVertifyDialog.isShowing()) {
            mVertifyDialog.dismiss();
        }
        mRecipeEntity.verifyCode = vertifyCode;
        commitPrescriptionInfo();
    }
}
