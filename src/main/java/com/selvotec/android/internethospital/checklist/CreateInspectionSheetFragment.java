/*
 * Screen where a doctor fills in an examination order for one patient and sends it to the server.
 * Patient data and the team id come from the host activity's intent; the chosen check items, the
 * typed texts and the hospital choice are kept in the shared CheckDraft singleton, so
 * saveInfoToDraft and restoreFromDraft let the form survive leaving and re-entering. Three text
 * fields accept voice input through a microphone dialog, and length filters plus live counters
 * limit and show the non-blank length of each text. Pressing next runs checkData, asks for
 * confirmation and then submit posts everything in one request.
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
import com.selvotec.android.internethospital.checklist.dialog.CheckSheetCommitDialog;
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
 * Also serves as listener for the commit dialog, through submit, and for the voice dialog, through
 * listenFinish.
 */
public class CreateInspectionSheetFragment extends AbsPreBaseFragment implements CheckSheetCommitDialog.CheckSheetCommitDialogListener, IFlyTekDialog.IFlyTekListenFinish {

    @InjectView(R.id.et_tentative_diagnosis)
    EditText etTentativeDiagnosis;
    @InjectView(R.id.et_inspection_subject)
    EditText etInspectionSubject;
    @InjectView(R.id.et_remark)
    EditText etRemark;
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
    @InjectView(R.id.rg_check_hospital)
    RadioGroup rgCheckHospital;
    @InjectView(R.id.et_hospital_specific)
    EditText etHospitalSpecific;
    @InjectView(R.id.tv_first_length)
    TextView tvFirstLength;
    @InjectView(R.id.tv_other_length)
    TextView tvOtherLength;
    @InjectView(R.id.tv_check_length)
    TextView tvCheckLength;
    @InjectView(R.id.fl_check_second)
    FlowLayout flCheckSecond;
    @InjectView(R.id.iv_sound_check_items)
    ImageView ivSoundCheckItems;
    @InjectView(R.id.tv_add_subject)
    TextView tvAddSubject;
    @InjectView(R.id.tv_check_hospital_title)
    TextView tvCheckHospitalTitle;
    @InjectView(R.id.tv_check_hospital_hint)
    TextView tvCheckHospitalHint;
    /**
     * Confirmation dialog built anew on each successful check in onClick; its own buttons dismiss
     * it through this field.
     */
    Dialog submitDialog;
    /**
     * Progress dialog created in initView and shown for the whole duration of a submit request.
     */
    WaitingDialog waitingDialog;
    IFlyTekDialog iFlyTekDialog;
    /**
     * Host activity's intent, captured in resetPatientInfo; submit and the add-subject click both
     * read the team id and patient info from it.
     */
    private Intent intent;
    /**
     * Hospital requirement chosen in the radio group: -1 means none yet, 0 to 3 follow the four
     * radio buttons and select the hospitalType sent by submit.
     */
    private int chooseHospital = -1;

    @Override
    protected int getContentLayout() {
        return R.layout.create_inspection_sheet_fragment_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be bound before initView, which touches almost every injected field.
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields after the base class has torn down the view.
        ButterKnife.reset(this);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void submit() {
        // Shown before the request and dismissed in both callbacks, so every outcome closes it.
        waitingDialog.showDialog();
        RequestBuilder builder = new RequestBuilder();
        builder.api("doctorchecksheet_submitCheckSheet");
        builder.put("doctorTeamHotId", intent.getStringExtra("doctorTeamHotId"));
        // Assumes the intent still carries the patientInfo extra; resetPatientInfo reads the same
        // extra.
        builder.put("patientId", ((CheckListPatientInfo) intent.getParcelableExtra("patientInfo")).patientId);
        builder.put("firstCheck", etTentativeDiagnosis.getText().toString().trim());
        // Relies on checkData having run, so chooseHospital is 0 to 3 here; with -1 no
        // hospitalType would be put at all. Only the specific-hospital case also sends the typed
        // hospital name.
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
                builder.put("hospitalName", etHospitalSpecific.getText().toString().trim());
                break;
        }
        builder.put("note", etRemark.getText().toString().trim());
        // Draft item text and typed items are joined directly with no separator added here, so any
        // separator has to come from getAllItemsStr.
        builder.put("checkItemStr", CheckDraft.getInstance().getAllItemsStr() + etInspectionSubject.getText().toString().trim());
        builder.put("type", "EXAMINE");
        builder.request(new RequestCallbackV3<SubmitCheckSheetEntity>() {
            @NonNull
            @Override
            public Class<SubmitCheckSheetEntity> getClazz() {
                return SubmitCheckSheetEntity.class;
            }

            @Override
            public boolean onSuccess(@NonNull APIRequest request, @NonNull SubmitCheckSheetEntity t) {
                waitingDialog.dismissDialog();
                // Only a non-empty checkSheetId counts as success; a response without one is shown
                // as a failure even though the request itself succeeded.
                if (t != null && t.content != null && !TextUtils.isEmpty(t.content.checkSheetId)) {
                    ToastUtil.longShow("提交成功");
                    getActivity().finish();
                    // After closing this screen, the event is broadcast so other check-list
                    // screens subscribed on the default bus can close as well.
                    EventBus.getDefault().post(new CloseAllCheckEvent());
                } else {
                    ToastUtil.longShow("提交失败");
                }
                return false;
            }

            @Override
            public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String message) {
                waitingDialog.dismissDialog();
                // The server message is shown as is; it may be null.
                ToastUtil.longShow(message);
                return false;
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets its own toast:
     * diagnosis, items, hospital choice, then the specific hospital name. Returns true only if all
     * pass.
     */
    public boolean checkData() {
        boolean result = false;
        String mTentativeDiagnosis = etTentativeDiagnosis.getText().toString().trim();
        if (TextUtils.isEmpty(mTentativeDiagnosis)) {
            ToastUtil.longShow("您未输入初步诊断");
        } else {
            String mInspectionSubject = etInspectionSubject.getText().toString().trim();
            // Items are missing only when the typed text is empty and the draft also has no
            // selected items; either source alone is enough.
            if (TextUtils.isEmpty(mInspectionSubject) && CheckDraft.getInstance().getSelectCount() == 0) {
                ToastUtil.longShow("您未添加检验项目");
            } else {
                if (chooseHospital == -1) {
                    ToastUtil.longShow("您未选择对检查医院的要求");
                } else {
                    String specificHospital = etHospitalSpecific.getText().toString().trim();
                    // The hospital name is required only for choice 3, whose edit text
                    // initCheckHospital makes visible.
                    if (chooseHospital == 3 && TextUtils.isEmpty(specificHospital)) {
                        ToastUtil.longShow("您未输入指定医院或检验机构名称");
                    } else {
                        result = true;
                    }
                }

            }

        }
        return result;
    }

    private void initView() {
        // Each edit text gets the same scroll touch helper keyed by its own id, so long text can
        // scroll inside the field.
        etTentativeDiagnosis.setOnTouchListener(new EditTextScrollListent(R.id.et_tentative_diagnosis, etTentativeDiagnosis));
        etTentativeDiagnosis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, the same count the length filter enforces,
                // and switches to a second color when that count is 0.
                tvFirstLength.setText(Str.toString(s.toString().trim().length()));
                if(s.toString().trim().length()>0){
                    tvFirstLength.setTextColor(Color.parseColor("#646464"));
                }else {
                    tvFirstLength.setTextColor(Color.parseColor("#ff4d52"));
                }
            }
        });
        // Diagnosis is capped at 40 non-blank-edge characters; items, remark and hospital name use
        // 200, 100 and 50 below.
        etTentativeDiagnosis.setFilters(new InputFilter[]{new MaxTextLengthFilter(40)});

        etInspectionSubject.setOnTouchListener(new EditTextScrollListent(R.id.et_inspection_subject,etInspectionSubject));
        etInspectionSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCheckLength.setText(Str.toString(s.toString().trim().length()));
                if(s.toString().trim().length()>0){
                    tvCheckLength.setTextColor(Color.parseColor("#646464"));
                }else {
                    tvCheckLength.setTextColor(Color.parseColor("#ff4d52"));
                }
            }
        });
        etInspectionSubject.setFilters(new InputFilter[]{new MaxTextLengthFilter(200)});
        etInspectionSubject.setHint("可手动或语音输入检验项目");

        etRemark.setOnTouchListener(new EditTextScrollListent(R.id.et_remark,etRemark));
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOtherLength.setText(Str.toString(s.toString().trim().length()));
                if(s.toString().trim().length()>0){
                    tvOtherLength.setTextColor(Color.parseColor("#646464"));
                }else {
                    tvOtherLength.setTextColor(Color.parseColor("#ff4d52"));
                }
            }
        });
        etRemark.setFilters(new InputFilter[]{new MaxTextLengthFilter(100)});
        etRemark.setHint("患者做检验前注意事项等");

        etHospitalSpecific.setOnTouchListener(new EditTextScrollListent(R.id.et_hospital_specific,etHospitalSpecific));
        etHospitalSpecific.setFilters(new InputFilter[]{new MaxTextLengthFilter(50)});

        tvAddSubject.setText("继续添加检验项目 >");
        tvCheckHospitalTitle.setText("患者做检验的医院：");
        tvCheckHospitalHint.setText("为保证检验质量，您对患者做检验医院的要求");
        // Must exist before any submit, since submit shows and dismisses it without checking.
        waitingDialog = WaitingDialog.getDialog(getActivity()).setCotnentText("正在提交");
        // Order matters: the intent is read first for later use, and the radio and text listeners
        // are all in place before restoreFromDraft, so restored text updates the counters and
        // restored radio checks set chooseHospital and the hospital field's visibility.
        resetPatientInfo();
        initCheckHospital();
        dealCheckSecondItems();
        restoreFromDraft();
    }

    /**
     * Rebuilds the chip row from scratch out of the draft's selected items; it is public so the
     * row can be refreshed again after the draft changes.
     */
    public void dealCheckSecondItems() {
        flCheckSecond.removeAllViews();
        List<CheckDraft.FirstAndSecondItem> items = CheckDraft.getInstance().getAllItems();
        if (items.size() > 0) {
            flCheckSecond.setVisibility(View.VISIBLE);
        } else {
            flCheckSecond.setVisibility(View.GONE);

        }
        for (CheckDraft.FirstAndSecondItem item : items) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_second_check, null);
            TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            tvItem.setText(item.secondName);
            // The tag ties each chip to its draft item so the delete handler removes the right
            // one.
            view.setTag(item);
            flCheckSecond.addView(view);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/internethospital/checklist/CreateInspectionSheetFragment$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Removes the chip from the row and its second-level item from the draft,
                    // keeping both in step; the row hides once its last chip is gone.
                    flCheckSecond.removeView(view);
                    CheckDraft.FirstAndSecondItem item = (CheckDraft.FirstAndSecondItem) view.getTag();
                    CheckDraft.getInstance().removeSecondItem(item.firstId, item.secondId);
                    if (flCheckSecond.getChildCount() == 0) {
                        flCheckSecond.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void resetPatientInfo() {
        // Stores the intent in the field as well; with no intent the labels keep their layout
        // text.
        intent = getActivity().getIntent();
        if (intent != null) {
            CheckListPatientInfo patientInfo = intent.getParcelableExtra("patientInfo");
            tvPatientName.setText("患者信息: " + patientInfo.patientName);
            // Sex and age are joined with single spaces and a leading space.
            tvPatientInfo.setText(" " + patientInfo.patientSex + " " + patientInfo.patientAge);
            tvPatientArea.setText("所在地区: " + patientInfo.patientProvince);
        }
    }

    private void initCheckHospital() {
        rgCheckHospital.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                List<Object> list = new ArrayList<>();
                list.add(group);
                list.add(Integer.valueOf(checkedId));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/internethospital/checklist/CreateInspectionSheetFragment$6",
                        "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
                // Reads the current checked id rather than the callback argument; both agree for a
                // normal check. With no button checked, the default branch hides the hospital
                // field but leaves chooseHospital as it was.
                switch (group.getCheckedRadioButtonId()) {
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

    /**
     * One handler for all clickable views, which are told apart by id; the ids here match the
     * click bindings set up in the injector.
     */
    @OnClick({R.id.iv_sound_check_items, R.id.bt_sound_remark, R.id.bt_sound_tentative_diagnosis, R.id.tv_add_subject, R.id.bt_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sound_check_items:
                showIFlyTekDialog(etInspectionSubject);
                break;
            case R.id.bt_sound_remark:
                showIFlyTekDialog(etRemark);
                break;
            case R.id.bt_sound_tentative_diagnosis:
                showIFlyTekDialog(etTentativeDiagnosis);
                break;
            case R.id.bt_next:


                // The confirmation dialog is only built and shown once every check has passed.
                if (checkData()) {
                    submitDialog = DialogUtils.get2BtnDialog(getActivity(), "", "确认开以上检验项目给患者?", "再想想", "发给患者", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/internethospital/checklist/CreateInspectionSheetFragment$7",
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
                                    "com/selvotec/android/internethospital/checklist/CreateInspectionSheetFragment$8",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            // The confirm button starts the request first, then closes the dialog;
                            // the other button only closes it.
                            submit();
                            if (submitDialog.isShowing()) {
                                submitDialog.dismiss();
                            }
                        }
                    });
                    submitDialog.show();
                }

                break;
            case R.id.tv_add_subject:
                // Opens the item picker with the same team id and patient info this screen
                // received.
                ChooseCheckClassActivity.startActivityAsInspection(getActivity(), intent.getStringExtra("doctorTeamHotId"), (CheckListPatientInfo) intent.getParcelableExtra("patientInfo"), -1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    private void showIFlyTekDialog(final EditText editText) {
        // All three voice buttons are disabled before the permission request so a second dialog
        // cannot start meanwhile; they are re-enabled on denial or in listenFinish.
        setButtonClickable(false);
        PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
            @Override
            public void onDenied() {
                setButtonClickable(true);
            }

            @Override
            public void onGranted() {
                // A new dialog is made for each request, bound to the edit text that should
                // receive the recognized text.
                iFlyTekDialog = new IFlyTekDialog(getActivity(), editText);
                iFlyTekDialog.setListenFinish(CreateInspectionSheetFragment.this);
                iFlyTekDialog.beginListen();
            }
        });

    }

    @Override
    public void onResume() {
        UmengUtil.umengClick(getActivity(), "workstation_Openinspectionapplication2");
        super.onResume();
    }

    @Override
    public void listenFinish(boolean isFinish, int cursorPosition) {
        setButtonClickable(true);
    }

    private void setButtonClickable(boolean clickable) {
        bt_sound_remark.setClickable(clickable);
        bt_sound_tentative_diagnosis.setClickable(clickable);
        ivSoundCheckItems.setClickable(clickable);
    }

    /**
     * Copies the trimmed form state into the shared draft, storing empty strings for blank fields;
     * the hospital choice is stored even when it is still -1.
     */
    public void saveInfoToDraft() {
        if (!TextUtils.isEmpty(etTentativeDiagnosis.getText().toString().trim())) {
            CheckDraft.getInstance().setFirstCheck(etTentativeDiagnosis.getText().toString().trim());
        }else {
            CheckDraft.getInstance().setFirstCheck("");
        }
        if (!TextUtils.isEmpty(etInspectionSubject.getText().toString().trim())) {
            CheckDraft.getInstance().setHandSecondItems(etInspectionSubject.getText().toString().trim());
        }else {
            CheckDraft.getInstance().setHandSecondItems("");
        }
        CheckDraft.getInstance().setChooseHospitalType(chooseHospital);
        if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {
            CheckDraft.getInstance().setOther(etRemark.getText().toString().trim());
        }else {
            CheckDraft.getInstance().setOther("");
        }
        if (!TextUtils.isEmpty(etHospitalSpecific.getText().toString().trim())) {
            CheckDraft.getInstance().setSpectificHospitalDetail(etHospitalSpecific.getText().toString().trim());
        }else {
            CheckDraft.getInstance().setSpectificHospitalDetail("");
        }
    }

    /**
     * Mirror of saveInfoToDraft. The final assignment also covers a stored -1, where no radio
     * button is checked and the listener never runs.
     */
    private void restoreFromDraft() {
        etTentativeDiagnosis.setText(CheckDraft.getInstance().getFirstCheck());
        etInspectionSubject.setText(CheckDraft.getInstance().getHandSecondItems());
        etHospitalSpecific.setText(CheckDraft.getInstance().getSpectificHospitalDetail());
        etRemark.setText(CheckDraft.getInstance().getOther());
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
            default:
                break;
        }
        chooseHospital = CheckDraft.getInstance().getChooseHospitalType();
    }

    /**
     * Caps the number of characters a field may hold, not counting whitespace at the start or end
     * of the text. It works out how many characters the field would keep after the edit and lets
     * in only as much of the new input as still fits.
     */
    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        /**
         * @param source 新输入的字符串
         * @param start  新输入内容的起始下标
         * @param end    新输入内容的结束下标（不含）
         * @param dest   输入之前文本框内容
         * @param dstart 被替换区间的起始下标
         * @param dend   被替换区间的结束下标（不含）
         * @return 允许输入的内容，null 表示原样接受
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 获取原本的输入框内容
            StringBuilder keepOriginal = new StringBuilder();
            // The whole source is inserted and the replaced range is not removed; this buffer is
            // used only to measure the edge whitespace.
            keepOriginal.append(dest.toString());
            // 插入新输入的内容，得到输入后的完整内容
            keepOriginal.insert(dstart, source);
            // 首尾空白字符的长度，不计入字数
            int sum;
            // 新输入的多字符内容以空格或换行结尾时，扣除其自身的首尾空白
            if (source.length() > 1 && (source.toString().endsWith(" ") || source.toString().endsWith("\n"))) {
                // Example: dest "ab", pasting "cd " at 2 gives "abcd ", so the combined text has 1
                // edge-whitespace character, and the pasted text's own trailing space (1) is taken
                // off, leaving sum 0.
                sum = (keepOriginal.toString().length() - keepOriginal.toString().trim().length() - (source.toString().length() - source.toString().trim().length()));
            } else {
                sum = (keepOriginal.toString().length() - keepOriginal.toString().trim().length());
            }
            // Length of dest that stays after the edit, minus edge whitespace. Example: max 40,
            // dest "  ab", typing "c" at 4: the combined text is "  abc", sum is 2, so dst is 4 -
            // 2 - 0 = 2 and keep is 38.
            int dst = dest.length() - sum - (dend - dstart);
            int keep = mMaxLength - dst;
            // dst turns negative when sum exceeds what dest keeps, as when typing " " into an
            // empty field (dst -1, keep 41); the cap brings keep back to the maximum.
            if (keep > mMaxLength) {
                keep = mMaxLength;
            }
            // 新输入的文字长度大于剩余的长度
            if (keep < end - start) {
                // The toast is shown whenever the input does not fit, whether it is cut short or
                // dropped entirely.
                ToastUtil.longShow("最多" + mMaxLength + "字哦");
            }
            // Example: with 40 counted characters at max 40, keep is 0 and the typed character is
            // dropped; when keep covers the whole input, null accepts it unchanged; otherwise only
            // the first keep characters are inserted.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
