/*
 * Shows a read-only preview of a prescription taken from the shared PrescribeInfoHelper entity,
 * with a collapsible patient panel, and drives the signing step. Tapping sign goes, by the host's
 * commitType, either straight to an SMS verification dialog or first to a server check that the
 * existing prescription may still be edited. The dialog is built lazily once the doctor's phone
 * number has been fetched, and a successful code entry submits the prescription through
 * CommitRecipeNewApi. Each API object is given this fragment, and the public methods
 * canEditRecipeDetailSuccess, canEditRecipeDetailShowDialog and commitRecipeSuccess handle the
 * outcomes. State is shared with the host SignatureActivity through its commitType field, and with
 * later screens through the helper entity rewritten after a commit.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.view.XListView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.adapter.MedicineInSignAdapter;
import com.selvotec.android.onlineprescribe.api.CanEditRecipeDetailNewApi;
import com.selvotec.android.onlineprescribe.api.CommitRecipeNewApi;
import com.selvotec.android.onlineprescribe.api.SendVerifyCode4RecipeApi;
import com.selvotec.android.onlineprescribe.entity.CommitRecipeRequestEntity;
import com.selvotec.android.onlineprescribe.entity.CommitRecipeResponseEntity;
import com.selvotec.android.onlineprescribe.entity.GetDoctorPhoneEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;
import com.selvotec.android.onlineprescribe.view.CountTimer;
import com.selvotec.android.onlineprescribe.view.VertifyCodeDialogUtils;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the verification listener so the code dialog created with this fragment can hand the
 * entered code back through onVertificationSuccess.
 */
public class SignatureFragment extends AbsBaseFragment implements VertifyCodeDialogUtils.OnVerificationSuccessListener {

    @InjectView(R.id.iv_sign_up_down) ImageView ivSignUpDown;
    @InjectView(R.id.tv_sign_allergy) TextView tvSignAllergy;
    @InjectView(R.id.tv_sign_gravidity) TextView tvSignGravidity;
    @InjectView(R.id.tr_sign_gravidity) TableRow trSignGravidity;
    @InjectView(R.id.tv_sign_illness) TextView tvSignIllness;
    @InjectView(R.id.tr_sign_illness) TableRow trSignIllness;
    @InjectView(R.id.tl_sign_info) TableLayout tlSignInfo;
    @InjectView(R.id.tv_content_title) TextView tvContentTitle;
    @InjectView(R.id.tv_recipe_sign) TextView tvRecipeSign;
    @InjectView(R.id.tv_patient_msg_in_content) TextView tvPatientMsgInContent;
    @InjectView(R.id.tv_patient_department_in_content) TextView tvPatientDepartmentInContent;
    @InjectView(R.id.tv_recipe_time_in_content) TextView tvRecipeTimeInContent;
    @InjectView(R.id.tv_disease_in_content) TextView tvDiseaeInContent;
    @InjectView(R.id.tv_rp_tip_in_content) TextView tvRpTipInContent;
    @InjectView(R.id.list_medicine) XListView listMedicine;
    @InjectView(R.id.iv_sign_tag) ImageView ivSignTag;
    @InjectView(R.id.tv_doctor_name_tip_in_content) TextView tvDoctorNameTipInContent;
    @InjectView(R.id.tv_doctor_name_in_content) TextView tvDoctorNameInContent;
    @InjectView(R.id.ll_doctor_name_in_content) LinearLayout llDoctorNameInContent;
    @InjectView(R.id.tv_check_tip_in_content) TextView tvCheckTipInContent;
    @InjectView(R.id.tv_check_in_content) TextView tvCheckInContent;
    @InjectView(R.id.ll_check_in_content) LinearLayout llCheckInContent;
    @InjectView(R.id.tv_check_drug_tip_in_content) TextView tvCheckDrugTipInContent;
    @InjectView(R.id.tv_check_drug_in_content) TextView tvCheckDrugInContent;
    @InjectView(R.id.ll_check_drug_in_content) LinearLayout llCheckDrugInContent;
    @InjectView(R.id.tv_attention_in_content) TextView tvAttentionInContent;
    @InjectView(R.id.btn_alter) TextView btnAlter;
    @InjectView(R.id.tv_sign_allergy_tip) TextView tvSignAllergyTip;
    @InjectView(R.id.btn_sign) TextView btnSign;
    @InjectView(R.id.ll_buttons_in_bottom) LinearLayout llButtonsInBottom;
    @InjectView(R.id.tv_recipe_num) TextView tvRecipeNum;
    @InjectView(R.id.ll_recipe_content) LinearLayout llRecipeContent;
    @InjectView(R.id.tv_suggest_hint) TextView tvSuggestHint;
    @InjectView(R.id.ll_rp_doctor_name_in_content) LinearLayout llRpDoctorNameInContent;
    @InjectView(R.id.tv_sign_gravidity_hint) TextView tvSignGravidityHint;

    @InjectView(R.id.tv_sign_name) TextView tvSignName;

    /**
     * Null until the doctor-phone lookup in showDialog first succeeds; from then on it and
     * vertifyDialog are reused, and startCountDown and errorCountDown rely on it already existing.
     */
    private VertifyCodeDialogUtils dialogUtils;
    private Dialog vertifyDialog;
    /**
     * Read once in init; every later method reads the prescription through this reference, and
     * init fills the views only when it and its content are non-null.
     */
    private PrescribeInfosEntity mPrescribeInfosEntity;
    /**
     * True while the patient panel is collapsed; onClick uses it to choose between launch and
     * packup.
     */
    private boolean isPackUp;
    public boolean isClickRestartSendCode = false;

    /**
     * Lets only the first pre-draw pass collapse the panel; later passes leave whatever state the
     * user chose.
     */
    private boolean isFirstGetLineCount = true;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // Binding must come first, because initWidget and every init method below touch the
        // injected views.
        ButterKnife.inject(this, contentView);

        initWidget();

        // With no entity or no content, the views keep their layout defaults and only the loaded
        // status below is set.
        mPrescribeInfosEntity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();

        if (mPrescribeInfosEntity != null && mPrescribeInfosEntity.content != null) {
            initPatientData();
            initRecipeData();
            initDoctorData();
            initComInfo();
        }

        // Logs the page-visit analytics event, then marks the fragment as loaded even when no
        // prescription data was found.
        UmengUtil.umengClick(getActivity(), "prescribe_previewrecipe_visit");
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Collapsing is deferred until just before the first draw, after tvSignName has been laid out
     * with its text. The listener stays registered and returns true so every draw proceeds, but
     * the flag makes packup run only once.
     */
    private void initWidget() {

        tvSignName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // ButterKnife.reset nulls this field in onDestroyView while the listener stays
                // attached to the old view tree, so the check keeps a late pre-draw from calling
                // packup on cleared fields.
                if (null != tvSignName) {
                    if (isFirstGetLineCount) {
                        isFirstGetLineCount = false;
                        packup();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Collapses the panel: the name, allergy and pregnancy values each drop to one line ending in
     * an ellipsis, and the complaint row is hidden. The pregnancy row keeps whatever visibility
     * initPatientData or launch last gave it.
     */
    private void packup() {
        isPackUp = true;
        ivSignUpDown.setImageResource(R.drawable.onlinerecipe_blue_arrow_down);
        tvSignName.setSingleLine(true);
        tvSignName.setEllipsize(TextUtils.TruncateAt.END);
        tvSignName.requestLayout();
        tvSignAllergy.setSingleLine(true);
        tvSignAllergy.setEllipsize(TextUtils.TruncateAt.END);
        tvSignAllergy.requestLayout();
        tvSignGravidity.setSingleLine(true);
        tvSignGravidity.setEllipsize(TextUtils.TruncateAt.END);
        tvSignGravidity.requestLayout();
        trSignIllness.setVisibility(View.GONE);
    }


    /**
     * Expands the panel by lifting every line limit, then re-derives the pregnancy and complaint
     * rows from the patient info using the same precedence as initPatientData.
     */
    private void launch() {
        isPackUp = false;
        ivSignUpDown.setImageResource(R.drawable.onlinerecipe_blue_arrow_up);
        tvSignName.setSingleLine(false);
        tvSignName.setMaxLines(Integer.MAX_VALUE);
        tvSignName.requestLayout();
        tvSignAllergy.setSingleLine(false);
        tvSignAllergy.setMaxLines(Integer.MAX_VALUE);
        // The allergy label and value are forced visible here, whatever their earlier state.
        tvSignAllergyTip.setVisibility(View.VISIBLE);
        tvSignAllergy.setVisibility(View.VISIBLE);
        tvSignAllergy.requestLayout();
        tvSignGravidity.setSingleLine(false);
        tvSignGravidity.setMaxLines(Integer.MAX_VALUE);
        tvSignGravidity.requestLayout();
        if (mPrescribeInfosEntity != null && mPrescribeInfosEntity.content != null && mPrescribeInfosEntity.content.patientInfo != null) {
            // An expected date wins over reproductive history; for example, with both filled in,
            // the row shows the due-date label with expectedDate, and with both empty the row is
            // hidden.
            if (!TextUtils.isEmpty(mPrescribeInfosEntity.content.patientInfo.expectedDate)) {
                trSignGravidity.setVisibility(View.VISIBLE);
                tvSignGravidityHint.setText("预产期：");
                tvSignGravidity.setText(mPrescribeInfosEntity.content.patientInfo.expectedDate);
            } else if (!TextUtils.isEmpty(mPrescribeInfosEntity.content.patientInfo.reproductiveHistory)) {
                trSignGravidity.setVisibility(View.VISIBLE);
                tvSignGravidityHint.setText("妊娠期：");
                tvSignGravidity.setText(mPrescribeInfosEntity.content.patientInfo.reproductiveHistory);
            } else {
                trSignGravidity.setVisibility(View.GONE);
            }
            // An empty complaint keeps its row hidden after expanding as well, so the panel looks
            // the same either way for such a patient.
            if (TextUtils.isEmpty(mPrescribeInfosEntity.content.patientInfo.complaint)) {
                trSignIllness.setVisibility(View.GONE);
            } else {
                trSignIllness.setVisibility(View.VISIBLE);
                tvSignIllness.setText(mPrescribeInfosEntity.content.patientInfo.complaint);
            }
        }
    }

    /**
     * Writes the same "name sex age area" text, joined by single spaces, into both the collapsible
     * header and the patient line of the content card. For example, "Li F 30 X" comes from those
     * four values, and a null part is concatenated as the text null.
     */
    private void initPatientData() {
        if (mPrescribeInfosEntity.content.patientInfo != null) {
            tvSignName.setText(mPrescribeInfosEntity.content.patientInfo.patientName
                    + " " + mPrescribeInfosEntity.content.patientInfo.patientSex
                    + " " + mPrescribeInfosEntity.content.patientInfo.patientAge
                    + " " + mPrescribeInfosEntity.content.patientInfo.patientArea);
            tvSignAllergy.setText(mPrescribeInfosEntity.content.patientInfo.allergicHistory);
            // Same label-and-value choice as in launch, applied once at load time so the row is
            // correct before the first collapse.
            if (!TextUtils.isEmpty(mPrescribeInfosEntity.content.patientInfo.expectedDate)) {
                trSignGravidity.setVisibility(View.VISIBLE);
                tvSignGravidityHint.setText("预产期：");
                tvSignGravidity.setText(mPrescribeInfosEntity.content.patientInfo.expectedDate);
            } else if (!TextUtils.isEmpty(mPrescribeInfosEntity.content.patientInfo.reproductiveHistory)) {
                trSignGravidity.setVisibility(View.VISIBLE);
                tvSignGravidityHint.setText("妊娠期：");
                tvSignGravidity.setText(mPrescribeInfosEntity.content.patientInfo.reproductiveHistory);
            } else {
                trSignGravidity.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(mPrescribeInfosEntity.content.patientInfo.complaint)) {
                trSignIllness.setVisibility(View.GONE);
            } else {
                trSignIllness.setVisibility(View.VISIBLE);
                tvSignIllness.setText(mPrescribeInfosEntity.content.patientInfo.complaint);
            }
            tvPatientMsgInContent.setText(mPrescribeInfosEntity.content.patientInfo.patientName
                    + " " + mPrescribeInfosEntity.content.patientInfo.patientSex
                    + " " + mPrescribeInfosEntity.content.patientInfo.patientAge
                    + " " + mPrescribeInfosEntity.content.patientInfo.patientArea);
        }
    }

    /**
     * Delegates to the dialog helper; callers must only use it after showDialog has created
     * dialogUtils.
     */
    public void startCountDown() {
        dialogUtils.startCountDown();
    }

    /**
     * Fills the diagnosis text and the medicine list, and tells the host activity which commit
     * type applies. Without recipe info, all three are left unset here, and dealSign later reads
     * whatever commitType the activity already had.
     */
    private void initRecipeData() {
        // The list is made non-focusable so it does not take focus from the rest of the preview
        // layout.
        listMedicine.setFocusable(false);
        if (mPrescribeInfosEntity.content.recipeInfo != null) {
            tvDiseaeInContent.setText(getDiagnoseText());
            if (mPrescribeInfosEntity.content.recipeInfo.drugInfos != null) {
                MedicineInSignAdapter medicineInSingAdapter = new MedicineInSignAdapter(getActivity(), mPrescribeInfosEntity.content.recipeInfo.drugInfos);
                listMedicine.setVisibility(View.VISIBLE);
                listMedicine.setAdapter(medicineInSingAdapter);
            } else {
                // A null drug list hides the list view entirely instead of showing an empty
                // adapter.
                listMedicine.setVisibility(View.GONE);
            }
            //设置提交类型
            if (getActivity() instanceof SignatureActivity) {
                ((SignatureActivity) getActivity()).commitType = Str.toInt(mPrescribeInfosEntity.content.recipeInfo.type);
            }
        }

    }

    /**
     * A single diagnosis is shown bare, while two or more are numbered from 1 and separated by
     * newlines, with none after the last. For example, ["A","B"] gives "1.A", newline, "2.B";
     * ["A"] gives "A"; and a null or empty list gives an empty string.
     */
    private String getDiagnoseText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mPrescribeInfosEntity.content.recipeInfo.diagnosisArr != null
                && mPrescribeInfosEntity.content.recipeInfo.diagnosisArr.size() > 0) {
            int size = mPrescribeInfosEntity.content.recipeInfo.diagnosisArr.size();
            if (size == 1) {
                stringBuilder.append(mPrescribeInfosEntity.content.recipeInfo.diagnosisArr.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    if (i == size - 1) {
                        stringBuilder.append(i + 1).append(".").append(mPrescribeInfosEntity.content.recipeInfo.diagnosisArr.get(i));
                    } else {
                        stringBuilder.append(i + 1).append(".").append(mPrescribeInfosEntity.content.recipeInfo.diagnosisArr.get(i)).append("\n");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Background precedence: medicine-suggestion mode is always white. Otherwise an isErDoctor of
     * "1" (compared ignoring case) gives #D9FFD1 plus a green badge, and anything else gives
     * white. The department and doctor texts are filled only when doctorInfo is present, the
     * doctor text being "name grade".
     */
    private void initDoctorData() {
        if (mPrescribeInfosEntity.content.doctorInfo != null) {
            if (PrescribeInfoHelper.getInstance().isMedicineSuggestion()) {
                llRecipeContent.setBackgroundColor(Color.WHITE);
            } else if ("1".equalsIgnoreCase(mPrescribeInfosEntity.content.recipeInfo.isErDoctor)) {//急诊处方笺显示急诊特殊标识
                llRecipeContent.setBackgroundColor(Color.parseColor("#D9FFD1"));
                tvRecipeSign.setBackgroundResource(R.drawable.onlinerecipe_shape_green);
            } else {
                llRecipeContent.setBackgroundColor(Color.WHITE);
            }
            tvPatientDepartmentInContent.setText("科别：" + mPrescribeInfosEntity.content.doctorInfo.facultyInfo);
            tvDoctorNameInContent.setText(mPrescribeInfosEntity.content.doctorInfo.doctorName + " " +
                    mPrescribeInfosEntity.content.doctorInfo.doctorGrade);
        }

    }

    /**
     * Turns the content card into the medication-advice form: it sets the title and hides the
     * prescription-only parts (badge, tag, number, Rp tip, hint, Rp doctor row, check rows,
     * attention). It runs after initDoctorData, so tvRecipeSign ends up hidden even when that
     * method gave it the green badge.
     */
    private void initComInfo() {
        tvContentTitle.setText("用药建议");
        tvRecipeSign.setVisibility(View.GONE);
        tvRecipeTimeInContent.setVisibility(View.VISIBLE);
        tvCheckTipInContent.setVisibility(View.VISIBLE);
        tvCheckDrugTipInContent.setVisibility(View.VISIBLE);
        ivSignTag.setVisibility(View.GONE);
        tvRecipeNum.setVisibility(View.GONE);
        tvRpTipInContent.setVisibility(View.GONE);
        tvSuggestHint.setVisibility(View.GONE);
        llRpDoctorNameInContent.setVisibility(View.GONE);
        llCheckInContent.setVisibility(View.GONE);
        llCheckDrugInContent.setVisibility(View.GONE);
        tvAttentionInContent.setVisibility(View.GONE);
        // With no comInfo, the date line stays visible with whatever text the layout gives it.
        if (mPrescribeInfosEntity.content.comInfo != null) {
            // The date shown is the device's current date as year-month-day with dashes, not
            // recipeDay itself; recipeDay only decides whether the line appears.
            if (!TextUtils.isEmpty(mPrescribeInfosEntity.content.comInfo.recipeDay)) {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date = sDateFormat.format(new Date());
                tvRecipeTimeInContent.setText(date);
            } else {
                tvRecipeTimeInContent.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.onlinerecipe_fragment_signature;
    }

    /**
     * Clears the injected fields once the view hierarchy is released; the pre-draw listener in
     * initWidget checks tvSignName for exactly this case.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    /**
     * Each branch logs its own analytics event before acting. The arrow toggles the patient panel
     * on isPackUp, modify finishes the host activity unless it is already finishing, and sign
     * hands over to dealSign.
     */
    @OnClick({R.id.iv_sign_up_down, R.id.btn_alter, R.id.btn_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sign_up_down:
                UmengUtil.umengClick(getActivity(), "prescribe_previewrecipe_showpatientinfo");
                if (isPackUp) {
                    launch();
                } else {
                    packup();
                }
                break;
            case R.id.btn_alter:
                UmengUtil.umengClick(getActivity(), "prescribe_previewrecipe_modify");
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
            case R.id.btn_sign:
                UmengUtil.umengClick(getActivity(), "prescribe_previewrecipe_sign");
                dealSign();
            default:
                break;
        }
    }

    /**
     * Types 1 and 2 go straight to verification. Type 3 first asks the server whether
     * oldRecipeDetailId may still be edited, and reaches showDialog only through
     * canEditRecipeDetailSuccess. Any other value, or a host that is not a SignatureActivity, does
     * nothing. commitType was set in initRecipeData from recipeInfo.type.
     */
    private void dealSign() {
        if (getActivity() instanceof SignatureActivity) {
            switch (((SignatureActivity) getActivity()).commitType) {
                case 1://草稿
                    showDialog();
                    break;
                case 2://正式
                    showDialog();
                    break;
                case 3://修改，请求是否可以修改接口
                    getISCanAlter(mPrescribeInfosEntity.content.recipeInfo.oldRecipeDetailId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求检查处方是否可编辑
     *
     * @param recipeDetailID
     */
    private void getISCanAlter(String recipeDetailID) {
        // Without a network, the user sees a toast and no request is made. Otherwise the loading
        // dialog stays up until canEditRecipeDetailSuccess or canEditRecipeDetailShowDialog
        // dismisses it.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            return;
        } else {
            LoadingDialog.getLoadingDialogInstance().show(getChildFragmentManager(), "加载中");
        }
        // The request is queued through the shared API helper and carries this fragment with it.
        CanEditRecipeDetailNewApi api = new CanEditRecipeDetailNewApi(this, recipeDetailID);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    @Override
    public void onVertificationSuccess(String vertifyCode) {
        // Closes the code dialog if it is still showing, then submits using the code the user
        // entered.
        if (vertifyDialog != null && vertifyDialog.isShowing()) {
            vertifyDialog.dismiss();
        }
        commitRecipe(vertifyCode);
    }

    private void commitRecipe(String vertifyCode) {
        // The same network guard as getISCanAlter; the loading dialog opened here is not closed
        // anywhere in this class.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            return;
        } else {
            LoadingDialog.getLoadingDialogInstance().show(getChildFragmentManager(), "加载中");
        }

        CommitRecipeRequestEntity recipeRequestEntity = new CommitRecipeRequestEntity();
        // Every request field is copied from the preview entity, so what is submitted is exactly
        // what was previewed.
        recipeRequestEntity.patientId = mPrescribeInfosEntity.content.patientInfo.patientId;
        if (1 == Str.toInt(mPrescribeInfosEntity.content.recipeInfo.type)) {   //处方类型为草稿时带上sourceType和sourceId，否则置空
            recipeRequestEntity.sourceId = mPrescribeInfosEntity.content.recipeInfo.sourceId;
            recipeRequestEntity.sourceType = mPrescribeInfosEntity.content.recipeInfo.sourceType;
        } else {
            recipeRequestEntity.sourceId = "";
            recipeRequestEntity.sourceType = "";
        }
        recipeRequestEntity.verifyCode = vertifyCode;
        recipeRequestEntity.diagnosisArr = mPrescribeInfosEntity.content.recipeInfo.diagnosisArr;
        // The type is sent as a string; concatenating with an empty string turns a null type into
        // the text null.
        recipeRequestEntity.type = "" + mPrescribeInfosEntity.content.recipeInfo.type;
        recipeRequestEntity.drugInfos = mPrescribeInfosEntity.content.recipeInfo.drugInfos;
        //oldRecipeDetailId为空时传空串
        if (TextUtils.isEmpty(mPrescribeInfosEntity.content.recipeInfo.oldRecipeDetailId)) {
            recipeRequestEntity.oldRecipeDetailId = "";
        } else {
            recipeRequestEntity.oldRecipeDetailId = mPrescribeInfosEntity.content.recipeInfo.oldRecipeDetailId;
        }
        recipeRequestEntity.recipeProperty = mPrescribeInfosEntity.content.recipeProperty;
        CommitRecipeNewApi commitRecipeNewApi = new CommitRecipeNewApi(this, recipeRequestEntity);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(commitRecipeNewApi);
    }

    /**
     * 检查处方可编辑后调用
     */
    public void canEditRecipeDetailSuccess() {
        // The loading dialog from getISCanAlter is dismissed allowing state loss, so this works
        // even after the fragment's state has been saved.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        showDialog();
    }

    /**
     * The first call fetches the doctor's phone through recipedetail_getDoctorPhone and builds the
     * dialog in the callback; later calls reuse the same dialog. In both paths a countdown still
     * running on the shared CountTimer resumes from its remaining time instead of sending a new
     * code. Only when that time is zero or less is a fresh code requested, so reopening within the
     * countdown does not resend.
     */
    public void showDialog() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            return;
        }

        // dialogUtils stays null until a lookup succeeds with content, so a failed or empty reply
        // makes the next tap repeat the lookup.
        if (dialogUtils == null) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("recipedetail_getDoctorPhone");
            builder.clazz(GetDoctorPhoneEntity.class);
            builder.request(new RequestCallbackV2<GetDoctorPhoneEntity>() {
                @Override
                public void onSuccess(long id, BaseRequest request, GetDoctorPhoneEntity entity) {
                    // A reply lacking content is reported with a toast, and no dialog is built.
                    if (entity != null && entity.content != null) {
                        dialogUtils = new VertifyCodeDialogUtils(SignatureFragment.this);
                        vertifyDialog = dialogUtils.InputCertificateDialog(getActivity(), entity.content.doctorPhone);
                        if (CountTimer.getCountTimer().getTime() > 0) {
                            dialogUtils.startCountDown(CountTimer.getCountTimer().getTime());
                        } else {
                            sendVertifyCode();
                            dialogUtils.beforeCountDown();
                        }
                        vertifyDialog.show();
                        dialogUtils.showKeyBoard();
                    } else {
                        ToastUtil.longShow("服务端数据有误啦~");
                    }

                }

                @Override
                public void onFailed(long id, BaseRequest request, GetDoctorPhoneEntity entity) {
                    ToastUtil.longShow(entity.msg);
                }
            });
        } else {
            // The same countdown-or-send choice as in the success callback, followed by showing
            // the existing dialog and keyboard.
            if (CountTimer.getCountTimer().getTime() > 0) {
                dialogUtils.startCountDown(CountTimer.getCountTimer().getTime());
            } else {
                sendVertifyCode();
                dialogUtils.beforeCountDown();
            }
            vertifyDialog.show();
            dialogUtils.showKeyBoard();
        }

    }

    /**
     * Queues a SendVerifyCode4RecipeApi request through the shared API helper. showDialog calls it
     * only when no countdown is running, immediately before dialogUtils.beforeCountDown.
     */
    public void sendVertifyCode() {
        SendVerifyCode4RecipeApi api = new SendVerifyCode4RecipeApi(this, "2");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * 接口请求失败显示弹窗
     */
    public void canEditRecipeDetailShowDialog(String msg) {
        // Closes the loading dialog from getISCanAlter before showing msg as the title of a dialog
        // that touches outside cannot dismiss.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        new GeneralDialog(getActivity()).builder().setTitle(msg).setCancelableOnTouchOutside(false).setPositiveButton("知道了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click, with a class and method descriptor, to MobileDispatcher's
                // monitoring before the handler does its own work.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/SignatureFragment$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Broadcasts this class's full name as the action, with no commitSuccess extra,
                // then finishes the host, so the user cannot stay on a preview the server refused.
                Intent intent = new Intent();
                intent.setAction("com.selvotec.android.onlineprescribe.activity.SignatureFragment");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        }).show();
    }

    /**
     * Broadcasts the same action as canEditRecipeDetailShowDialog but with commitSuccess set to
     * true, then posts FlowFreshEvent("0") on EventBus and finishes the host.
     */
    public void commitRecipeSuccess(CommitRecipeResponseEntity commitRecipeResponseEntity) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent();
            intent.setAction("com.selvotec.android.onlineprescribe.activity.SignatureFragment");
            intent.putExtra("commitSuccess", true);
            getActivity().sendBroadcast(intent);
        }

        //通知流转页面刷新
        EventBus.getDefault().post(new FlowFreshEvent("0"));

        if (getActivity() != null) {
            getActivity().finish();
        }
        // Rewrites the shared entity so it now describes a committed formal prescription (type
        // "2") whose oldRecipeDetailId is the new recipeDetailId, so a later preview built from it
        // reads type "2" and refers to the prescription just created.
        PrescribeInfoHelper.getInstance().getPrescribeInfosEntity().content.recipeInfo.type = "2";
        PrescribeInfoHelper.getInstance().getPrescribeInfosEntity().content.recipeInfo.oldRecipeDetailId = commitRecipeResponseEntity.content.recipeDetailId;
        PrescribeInfoHelper.getInstance().getPrescribeInfosEntity().content.commitSuccessed = true;
        if (getActivity() != null) {
            // Opens MedicinePriceActivity with the new id and the title, content, link and doctor
            // notice from the response, using the host as context even though it is already
            // finishing.
            MedicinePriceActivity.startActivity(getActivity(), commitRecipeResponseEntity.content.recipeDetailId, true, commitRecipeResponseEntity.content.successTitle, commitRecipeResponseEntity.content.successContent, commitRecipeResponseEntity.content.jumpUrl, commitRecipeResponseEntity.content.noticeInfoForDoctor);
        }
    }

    /**
     * Delegates to the dialog helper, and like startCountDown it depends on showDialog having
     * created dialogUtils.
     */
    public void errorCountDown() {
        dialogUtils.errorCountDown();
    }

}
