/*
 * Screen where a doctor fills in a check sheet for one patient and sends it. It reads the patient
 * and team ID from the host activity's intent and shows the patient summary. It binds the
 * diagnosis, check-item, remark and hospital-name fields, each with a length limit and, for three
 * of them, a live character counter. Check items chosen elsewhere are kept in the `CheckDraft`
 * singleton, shown as removable chips, and sent together with the typed items. Form values can be
 * saved into and restored from that same draft. The send button first validates, then asks for
 * confirmation, and only then sends the request, closing the activity on success.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.internethospital.checklist.entity.SubmitCheckSheetEntity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;
import com.selvotec.android.posttreatment.surgeryorder.Utils.EditTextScrollListent;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建新增检查单
 */
public class CreateCheckSheetFragment extends AbsPreBaseFragment implements IFlyTekDialog.IFlyTekListenFinish {
    @InjectView(R.id.et_tentative_diagnosis)
    EditText etTentativeDiagnosis;
    @InjectView(R.id.et_inspection_subject)
    EditText etInspectionSubject;
    @InjectView(R.id.et_remark)
    EditText etRemark;
    @InjectView(R.id.tv_subject_tip)
    TextView tvSubjectTip;
    @InjectView(R.id.bt_sound_remark)
    ImageView bt_sound_remark;
    @InjectView(R.id.bt_sound_tentative_diagnosis)
    ImageView bt_sound_tentative_diagnosis;
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.tv_patient_info)
    TextView tvPatientInfo;
    @InjectView(R.id.tv_patient_area)
    TextView tvPatientArea;
    @InjectView(R.id.tv_first_length)
    TextView tvFirstLength;
    @InjectView(R.id.rg_check_hospital)
    RadioGroup rgCheckHospital;
    @InjectView(R.id.et_hospital_specific)
    EditText etHospitalSpecific;
    @InjectView(R.id.tv_other_length)
    TextView tvOtherLength;
    @InjectView(R.id.tv_check_length)
    TextView tvCheckLength;
    @InjectView(R.id.fl_check_second)
    FlowLayout flCheckSecond;
    @InjectView(R.id.iv_sound_check_items)
    ImageView ivSoundCheckItems;
    /**
     * Set from the host activity in `resetPatientInfo`. `submit` and the add-subject click read
     * its "doctorTeamHotId" and "patientInfo" extras, so both depend on that call having run.
     */
    Intent intent;
    /**
     * -1 means no choice yet. Values 0 to 3 follow the four radio buttons and decide which
     * "hospitalType" value `submit` sends.
     */
    private int chooseHospital = -1;
    /**
     * A new dialog is created each time microphone permission is granted, so this holds only the
     * most recent dictation.
     */
    IFlyTekDialog iFlyTekDialog;
    WaitingDialog waitingDialog;
    /**
     * Kept as a field because its own button listeners refer back to it to dismiss it.
     */
    Dialog submitDialog;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection comes first because every step after it reads the bound view fields.
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        UmengUtil.umengClick(getActivity(), "workstation_Openinspectionapplication1");
        initView();
    }


    /**
     * Sends the form as a submitCheckSheet request, and is reached only after `checkData` passes
     * and the user confirms. The waiting dialog opens before the request and is dismissed in both
     * callbacks.
     */
    private void submit() {
        waitingDialog.showDialog();
        RequestBuilder builder = new RequestBuilder();
        builder.api("doctorchecksheet_submitCheckSheet");
        builder.put("doctorTeamHotId", intent.getStringExtra("doctorTeamHotId"));
        builder.put("patientId", ((CheckListPatientInfo) intent.getParcelableExtra("patientInfo")).patientId);
        String mTentativeDiagnosis = etTentativeDiagnosis.getText().toString().trim();
        builder.put("firstCheck", mTentativeDiagnosis);
        // With -1 or any value outside 0..3, neither "hospitalType" nor "hospitalName" is sent.
        // Only case 3 adds the typed hospital name.
        switch (chooseHospital) {
            case 0:
                builder.put("hospitalType", "HIGH");
                break;
            case 1:
                builder.put("hospitalType", "LOW");
                break;
            case 2:
                builder.put("hospitalType", "ALL");
                break;
            case 3:
                builder.put("hospitalType", "SPECIAL");
                String specificHospital = etHospitalSpecific.getText().toString().trim();
                builder.put("hospitalName", specificHospital);
                break;
        }
        String remark = etRemark.getText().toString().trim();
        builder.put("note", remark);
        String mInspectionSubject = etInspectionSubject.getText().toString().trim();

        // The draft's item string and the hand-typed text are joined directly, with no separator
        // added here.
        builder.put("checkItemStr", CheckDraft.getInstance().getAllItemsStr() + mInspectionSubject);
        builder.put("type", "CHECK");
        builder.request(new RequestCallbackV3<SubmitCheckSheetEntity>() {
            @NonNull
            @Override
            public Class<SubmitCheckSheetEntity> getClazz() {
                return SubmitCheckSheetEntity.class;
            }

            @Override
            public boolean onSuccess(@NonNull APIRequest request, @NonNull SubmitCheckSheetEntity t) {
                waitingDialog.dismissDialog();
                // Success counts only when the response carries a non-empty checkSheetId. The
                // activity is finished and a `CloseAllCheckEvent` is posted on the default
                // EventBus for any subscribers.
                if (t != null && t.content != null && !TextUtils.isEmpty(t.content.checkSheetId)) {
                    ToastUtil.longShow("提交成功");
                    getActivity().finish();
                    EventBus.getDefault().post(new CloseAllCheckEvent());
                } else {
                    ToastUtil.longShow("提交失败");
                }
                return false;
            }

            @Override
            public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String message) {
                waitingDialog.dismissDialog();
                ToastUtil.longShow(message);
                return false;
            }
        });
    }

    /**
     * 检查数据
     *
     * @return
     */
    public boolean checkData() {
        boolean isOnComplete = true;
        String mTentativeDiagnosis = etTentativeDiagnosis.getText().toString().trim();
        if (TextUtils.isEmpty(mTentativeDiagnosis)) {
            ToastUtil.longShow("您未输入初步诊断");
            isOnComplete = false;
            return isOnComplete;
        }
        String mInspectionSubject = etInspectionSubject.getText().toString().trim();
        if (TextUtils.isEmpty(mInspectionSubject) && CheckDraft.getInstance().getSelectCount() == 0) {
            ToastUtil.longShow("您未添加检查项目");
            isOnComplete = false;
            return isOnComplete;
        }
        if (chooseHospital == -1) {
            ToastUtil.longShow("您未选择对检查医院的要求");
            isOnComplete = false;
            return isOnComplete;
        }
        String specificHospital = etHospitalSpecific.getText().toString().trim();
        if (chooseHospital == 3 &&
                TextUtils.isEmpty(specificHospital)) {
            ToastUtil.longShow("您未输入指定医院或检验机构名称");
            isOnComplete = false;
            return isOnComplete;
        }

        return isOnComplete;
    }

    private void initView() {
        // Each text field gets a scroll touch listener, a watcher that updates its counter, and a
        // length filter. `setFilters` replaces any filters the field already had, so the limits
        // set here (40, 200, 100 and 50) are the ones in force.
        etTentativeDiagnosis.setOnTouchListener(new EditTextScrollListent(R.id.et_tentative_diagnosis, etTentativeDiagnosis));
        etTentativeDiagnosis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  ab " shows 2. It switches to the
                // second color when the trimmed text is empty.
                tvFirstLength.setText(Str.toString(s.toString().trim().length()));
                if (s.toString().trim().length() > 0) {
                    tvFirstLength.setTextColor(Color.parseColor("#646464"));
                } else {
                    tvFirstLength.setTextColor(Color.parseColor("#ff4d52"));
                }
            }
        });
        etTentativeDiagnosis.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(40)
        });
        etInspectionSubject.setOnTouchListener(new EditTextScrollListent(R.id.et_inspection_subject, etInspectionSubject));
        etInspectionSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCheckLength.setText(Str.toString(s.toString().trim().length()));
                if (s.toString().trim().length() > 0) {
                    tvCheckLength.setTextColor(Color.parseColor("#646464"));
                } else {
                    tvCheckLength.setTextColor(Color.parseColor("#ff4d52"));
                }
            }
        });
        etInspectionSubject.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(200)
        });
        etRemark.setOnTouchListener(new EditTextScrollListent(R.id.et_remark, etRemark));
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOtherLength.setText(Str.toString(s.toString().trim().length()));
                if (s.toString().trim().length() > 0) {
                    tvOtherLength.setTextColor(Color.parseColor("#646464"));
                } else {
                    tvOtherLength.setTextColor(Color.parseColor("#ff4d52"));
                }
            }
        });
        etRemark.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(100)
        });
        etHospitalSpecific.setOnTouchListener(new EditTextScrollListent(R.id.et_hospital_specific, etHospitalSpecific));
        etHospitalSpecific.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(50)
        });
        // Created here because `submit` calls `showDialog` on it without a null check.
        waitingDialog = WaitingDialog.getDialog(getActivity()).setCotnentText("正在提交");
        // Fills the patient header and sets `intent`, which later clicks and `submit` need.
        resetPatientInfo();
        tvSubjectTip.setText("检查项目：");
        // Order matters. Chips are built from the draft, and the radio listener is attached before
        // `restoreFromDraft`, so checking a restored button runs the listener and shows or hides
        // the hospital-name field. Because the watchers already exist, the counters also update
        // from the restored text.
        dealCheckSecondItems();
        initCheckHospital();
        restoreFromDraft();
    }

    /**
     * Rebuilds every chip from `CheckDraft` on each call and hides the layout when the draft has
     * no items.
     */
    public void dealCheckSecondItems() {
        flCheckSecond.removeAllViews();
        List<CheckDraft.FirstAndSecondItem> allItems = CheckDraft.getInstance().getAllItems();
        if (allItems.size() > 0) {
            flCheckSecond.setVisibility(View.VISIBLE);
        } else {
            flCheckSecond.setVisibility(View.GONE);
        }
        for (CheckDraft.FirstAndSecondItem item :
                allItems) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_second_check, null);
            TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            tvItem.setText(item.secondName);
            // The tag carries the draft item so the delete handler can remove it by `firstId` and
            // `secondId`.
            view.setTag(item);
            flCheckSecond.addView(view);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/internethospital/checklist/CreateCheckSheetFragment$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Removes the chip from the screen and its entry from the draft. The layout is
                    // hidden once the last chip is gone.
                    flCheckSecond.removeView(view);
                    CheckDraft.FirstAndSecondItem tag = (CheckDraft.FirstAndSecondItem) view.getTag();
                    CheckDraft.getInstance().removeSecondItem(tag.firstId, tag.secondId);
                    if (flCheckSecond.getChildCount() == 0) {
                        flCheckSecond.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Reads the "patientInfo" extra into the three header texts. This is skipped only when the
     * activity has no intent.
     */
    public void resetPatientInfo() {
        intent = getActivity().getIntent();
        if (intent != null) {
            CheckListPatientInfo patientInfo = intent.getParcelableExtra("patientInfo");
            tvPatientName.setText("患者信息: " + patientInfo.patientName);
            tvPatientInfo.setText(" " + patientInfo.patientSex + " " + patientInfo.patientAge);
            tvPatientArea.setText("所在地区: " + patientInfo.patientProvince);
        }
    }

    /**
     * Maps the checked button to 0..3 and shows the hospital-name field only for the
     * specific-hospital button. In the default branch, for example a cleared group, the field is
     * hidden but `chooseHospital` keeps its previous value.
     */
    private void initCheckHospital() {
        rgCheckHospital.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                List<Object> list = new ArrayList<>();
                list.add(radioGroup);
                list.add(Integer.valueOf(i));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/internethospital/checklist/CreateCheckSheetFragment$6", "onCheckedChanged",
                        "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_sanjia:
                        chooseHospital = 0;
                        etHospitalSpecific.setVisibility(View.GONE);
                        break;
                    case R.id.rb_erjia:
                        chooseHospital = 1;
                        etHospitalSpecific.setVisibility(View.GONE);
                        break;
                    case R.id.rb_all:
                        chooseHospital = 2;
                        etHospitalSpecific.setVisibility(View.GONE);
                        break;
                    case R.id.rb_specific:
                        chooseHospital = 3;
                        etHospitalSpecific.setVisibility(View.VISIBLE);
                        break;
                    default:
                        etHospitalSpecific.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.create_inspection_sheet_fragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields after the view is torn down.
        ButterKnife.reset(this);
    }

    /**
     * One handler for every bound click, branching on view ID. The next button validates, then
     * shows a two-button dialog. The first button only dismisses it; the second calls `submit` and
     * then dismisses it.
     */
    @OnClick({R.id.bt_sound_tentative_diagnosis, R.id.tv_add_subject, R.id.iv_sound_check_items, R.id.bt_sound_remark, R.id.bt_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                if (checkData()) {
                    submitDialog = DialogUtils.get2BtnDialog(getActivity(), "",
                            "确认开以上检查项目给患者?", "再想想", "发给患者", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/internethospital/checklist/CreateCheckSheetFragment$7",
                                            "onClick", "onClick(Landroid/view/View;)V");
                                    if (submitDialog.isShowing()) {
                                        submitDialog.dismiss();
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/internethospital/checklist/CreateCheckSheetFragment$8",
                                            "onClick", "onClick(Landroid/view/View;)V");
                                    submit();
                                    if (submitDialog.isShowing()) {
                                        submitDialog.dismiss();
                                    }
                                }
                            });
                    submitDialog.show();
                }
                break;
            case R.id.bt_sound_tentative_diagnosis:
                showIFlyTekDialog(etTentativeDiagnosis);
                break;
            case R.id.bt_sound_remark:
                showIFlyTekDialog(etRemark);
                break;
            case R.id.tv_add_subject:
                // Opens `ChooseCheckClassActivity` with the team ID, the patient info and -1. The
                // items chosen there end up in `CheckDraft`.
                ChooseCheckClassActivity.startActivityAsCheck(getActivity(), intent.getStringExtra("doctorTeamHotId"), (CheckListPatientInfo) intent.getParcelableExtra("patientInfo"), -1);
                break;
            case R.id.iv_sound_check_items:
                showIFlyTekDialog(etInspectionSubject);
                break;
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    /**
     * All three voice buttons are disabled first, so only one dictation runs at a time. They are
     * re-enabled if permission is denied, or through `listenFinish` once listening ends. On grant,
     * the new dialog writes into the given field.
     */
    private void showIFlyTekDialog(final EditText editText) {
        // 不允许点击其他语音按钮
        setButtonClickable(false);
        PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {

            @Override
            public void onDenied() {
                setButtonClickable(true);
            }

            @Override
            public void onGranted() {
                iFlyTekDialog = new IFlyTekDialog(getActivity(), editText);
                iFlyTekDialog.setListenFinish(CreateCheckSheetFragment.this);
                iFlyTekDialog.beginListen();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 听录结束
    @Override
    public void listenFinish(boolean isFinish, int cursorPosition) {
        setButtonClickable(true);
    }

    // 设置按钮是否可用
    private void setButtonClickable(boolean canClic) {
        bt_sound_remark.setClickable(canClic);
        bt_sound_tentative_diagnosis.setClickable(canClic);
        ivSoundCheckItems.setClickable(canClic);
    }

    /**
     * Copies each trimmed field into `CheckDraft`, storing an empty string when blank. It also
     * stores `chooseHospital` as is, including -1.
     */
    public void saveInfoToDraft() {
        String mTentativeDiagnosis = etTentativeDiagnosis.getText().toString().trim();
        if (!TextUtils.isEmpty(mTentativeDiagnosis)) {
            CheckDraft.getInstance().setFirstCheck(mTentativeDiagnosis);
        } else {
            CheckDraft.getInstance().setFirstCheck("");
        }
        String mInspectionSubject = etInspectionSubject.getText().toString().trim();
        if (!TextUtils.isEmpty(mInspectionSubject)) {
            CheckDraft.getInstance().setHandSecondItems(mInspectionSubject);
        } else {
            CheckDraft.getInstance().setHandSecondItems("");
        }
        CheckDraft.getInstance().setChooseHospitalType(chooseHospital);
        String remark = etRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            CheckDraft.getInstance().setOther(remark);
        } else {
            CheckDraft.getInstance().setOther("");
        }
        String specificHospital = etHospitalSpecific.getText().toString().trim();
        if (!TextUtils.isEmpty(specificHospital)) {
            CheckDraft.getInstance().setSpectificHospitalDetail(specificHospital);
        } else {
            CheckDraft.getInstance().setSpectificHospitalDetail("");
        }
    }

    /**
     * Puts the draft's texts back into the fields and checks the matching radio button, which runs
     * the radio listener.
     */
    private void restoreFromDraft() {
        etTentativeDiagnosis.setText(CheckDraft.getInstance().getFirstCheck());
        etInspectionSubject.setText(CheckDraft.getInstance().getHandSecondItems());
        etRemark.setText(CheckDraft.getInstance().getOther());
        etHospitalSpecific.setText(CheckDraft.getInstance().getSpectificHospitalDetail());
        switch (CheckDraft.getInstance().getChooseHospitalType()) {
            case 0:
                rgCheckHospital.check(R.id.rb_sanjia);
                break;
            case 1:
                rgCheckHospital.check(R.id.rb_erjia);
                break;
            case 2:
                rgCheckHospital.check(R.id.rb_all);
                break;
            case 3:
                rgCheckHospital.check(R.id.rb_specific);
                break;
        }
        // Assigned again from the draft so a value with no matching button, such as -1, is also
        // carried over.
        chooseHospital = CheckDraft.getInstance().getChooseHospitalType();
    }

    /**
     * 限制输入内容的长度
     */
    class MaxTextLengthFilter implements InputFilter
    {
        private int mMaxLength;

        public MaxTextLengthFilter(int max)
        {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // Builds the text as it would be after inserting `source` at `dstart`. It inserts
            // rather than replacing the range up to `dend`.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(dest.toString());
            stringBuilder.insert(dstart, source);
            int trimLength;
            // When a multi-character `source` ends in a space or newline, the whitespace trimmed
            // from `source` itself is subtracted from the whitespace trimmed from the combined
            // text.
            if (source.length() > 1 && (source.toString().endsWith(" ") || source.toString().endsWith("\n"))) {
                int mLength = stringBuilder.toString().length() - stringBuilder.toString().trim().length();
                trimLength = source.toString().length() - source.toString().trim().length();
                trimLength = mLength - trimLength;
            } else {
                trimLength = stringBuilder.toString().length() - stringBuilder.toString().trim().length();
            }
            // Example: `dest` is "  abc" and "d" is typed at the end. The combined text "  abcd"
            // trims by 2, so `destCount` is 5 - 2 = 3.
            int destCount = dest.length() - trimLength;
            int nStart = dstart;
            int nEnd = dend;

            //计算剩余长度
            int keep = (mMaxLength - (destCount - (nEnd - nStart)));

            // Replacing a selection longer than the counted text can push `keep` past the limit,
            // so it is capped.
            if (keep > mMaxLength) {
                keep = mMaxLength;
            }

            // Example: 38 counted characters and a 5-character paste give `keep` 2, which is less
            // than 5, so the toast is shown.
            if (keep < end - start) {
                ToastUtil.longShow("最多" + mMaxLength + "字哦");
            }

            // An empty result refuses the input, null accepts it unchanged, and the last branch
            // keeps the first `keep` characters, so the paste above becomes its first 2
            // characters.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; //keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
