/*
 * Runs a form that issues a surgery order for one patient. It shows the patient passed in the host
 * activity's intent and asks the server for cooperating hospitals. It collects a preliminary
 * diagnosis, a planned operation and a doctor's note, typed or spoken, plus an optional surgery
 * date, and submits them once. init binds the views, restores typed text, reads clinicId, queues
 * the hospital request and wires the listeners. updateUI stores the hospital result, which
 * startSuccessActivity later reads for the helper phone, charge name and price. The date picker
 * fills timeEntity, which createDoctumentRequest turns into the request's date text.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.TextUtil;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.clinicwidget.DateSelectDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.surgeryorder.Utils.EditTextScrollListent;
import com.selvotec.android.posttreatment.surgeryorder.activity.EmitSurgeryCardSuccessActivity;
import com.selvotec.android.posttreatment.surgeryorder.api.AddCooperationHospitalApi;
import com.selvotec.android.posttreatment.surgeryorder.api.CreateDocumentApi;
import com.selvotec.android.posttreatment.surgeryorder.api.GetCooperationHospitalApi;
import com.selvotec.android.posttreatment.surgeryorder.entity.CooperationHospitalListEntity;
import com.selvotec.android.posttreatment.surgeryorder.entity.TimeEntity;
import com.selvotec.android.posttreatment.surgeryorder.listening.TextNumberListening;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.android.posttreatment.widget.StandardDialog;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EmitSurgeryCardFragment extends AbsBaseFragment implements View.OnClickListener {
    /**
     * Holds the last non-null hospital result given to updateUI; until one arrives it stays null,
     * and startSuccessActivity then sends an empty charge name and price.
     */
    CooperationHospitalListEntity entity;
    @InjectView(R.id.surgery_patient_content_tv)
    TextView patient_content;
    @InjectView(R.id.surgery_patient_location_tv)
    TextView patient_location;
    @InjectView(R.id.next_one_tv)
    TextView next_one_tv;
    @InjectView(R.id.next_one_et)
    EditText next_one_et;
    @InjectView(R.id.next_one_iv)
    ImageView next_one_iv;
    @InjectView(R.id.next_two_tv)
    TextView next_two_tv;
    @InjectView(R.id.next_two_et)
    EditText next_two_et;
    @InjectView(R.id.next_two_iv)
    ImageView next_two_iv;
    @InjectView(R.id.next_three_et)
    EditText next_three_et;
    @InjectView(R.id.next_three_iv)
    ImageView next_three_iv;
    @InjectView(R.id.cooper_hospital_tv)
    TextView cooper_hospital_tv;
    @InjectView(R.id.cooper_hospital_layout)
    LinearLayout cooper_hospital_layout;
    @InjectView(R.id.not_cooper_hospital_tv)
    TextView not_cooper_hospital;
    @InjectView(R.id.add_cooper_hospital_tv)
    TextView add_cooper_hospital;
    @InjectView(R.id.open_surgery_order_bt)
    Button open_surgery_order;
    //手术日期
    @InjectView(R.id.surgery_time_choose)
    TextView surgery_time_choose;
    @InjectView(R.id.surgery_time_show)
    TextView surger_time_show;
    @InjectView(R.id.surgery_time_rechoose)
    ImageView surgery_time_rechoose;
    /**
     * Created on first use by showIncreaseHospitalDialog and reused on later calls.
     */
    public StandardDialog dialog;
    /**
     * Empty until updateUI receives a non-null result; passed unchanged to the success page.
     */
    public String helperPhoneNumber = "";
    /**
     * Submission latch that the open-order click sets just before the request goes out; nothing in
     * this class clears it, so a second valid tap sends nothing.
     */
    public boolean isFirst = false;
    private String clinicId;
    /**
     * Stays empty until a date is confirmed in the picker; createDoctumentRequest checks isEmpty,
     * and reselection reads its year, month and day back.
     */
    private TimeEntity timeEntity = new TimeEntity();
    CheckListPatientInfo patientInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_emit_surgery_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding must come first because every later step in init reads the injected fields.
        ButterKnife.inject(this, contentView);
        // Restores the three inputs under the same keys that onSaveInstanceState writes; this
        // happens before initViewInfo attaches the text watchers.
        if (savedInstanceState != null) {
            next_one_et.setText(savedInstanceState.getString("next_one"));
            next_two_et.setText(savedInstanceState.getString("next_two"));
            next_three_et.setText(savedInstanceState.getString("next_three"));
        }
        // Taken from the host activity's intent and only forwarded to CreateDocumentApi.
        clinicId = getActivity().getIntent().getStringExtra("clinicId");
        loadData();
        initViewInfo();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Queues the hospital-list request with this fragment as its argument; nothing here waits
        // for it, so the form works before updateUI runs.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetCooperationHospitalApi(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString("next_one", next_one_et.getText().toString());
            outState.putString("next_two", next_two_et.getText().toString());
            outState.putString("next_three", next_three_et.getText().toString());
        }
    }

    @Override
    public void setFragmentType(int type) {

    }

    /**
     * 跳转到发单成功页面
     */
    public void startSuccessActivity(String documentId) {
        // Uses entity from updateUI; while the hospital list has failed or not yet arrived, entity
        // is null and the charge name and price go as empty texts.
        EmitSurgeryCardSuccessActivity.startEmitSurgerySuccessActivity(getActivity(), documentId, helperPhoneNumber, entity == null ? "" : entity.content.chargeName, entity == null ? "" : entity.content.price);
        // Closing the host activity right after starting the success page keeps back navigation
        // from returning to the submitted form.
        getActivity().finish();
    }

    /**
     * 跟新UI合作信息
     */

    public void updateUI(CooperationHospitalListEntity entity) {
        // A null result keeps any earlier entity and phone number instead of clearing them.
        if (entity != null) {
            helperPhoneNumber = entity.content.helperPhoneNumber;
            this.entity = entity;
        }
        // Example: a list of two hospitals makes the layout visible and adds two new TextViews,
        // each with 10 px top padding. An empty list or a null result shows the not-cooperating
        // text instead. New views are appended to whatever the layout already holds.
        if (entity != null && entity.content.hospitalList.size() > 0) {
            CooperationHospitalListEntity.Content mContent = entity.content;
            cooper_hospital_tv.setText(getString(R.string.surgeryorder_cooperation_hospital_number));
            cooper_hospital_layout.setVisibility(View.VISIBLE);
            not_cooper_hospital.setVisibility(View.GONE);

            for (CooperationHospitalListEntity.Hospital hospital : mContent.hospitalList) {
                TextView tv = new TextView(getActivity());
                tv.setText(hospital.name);
                tv.setPadding(0, 10, 0, 0);
                cooper_hospital_layout.addView(tv);
            }
        } else {
            cooper_hospital_tv.setText(getString(R.string.surgeryorder_not_cooperation_hospital_tv));
            cooper_hospital_layout.setVisibility(View.GONE);
            not_cooper_hospital.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交完医院之后  在发单页面添加一条消息
     */
    public void showIncreaseHospitalDialog() {
        // Only one dialog instance is kept, and its button, title, message and gravity are set
        // again on each call.
        if (dialog == null) {
            dialog = new StandardDialog(getActivity());
        }
        dialog.setLeftAndRightButtonText("知道了", null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleIsShow(false);
        dialog.setTitleAndMsg("", "已收到信息，您可以继续开手术单。\n\n医助会在1天内与您联系，注意接听来自010的电话。");
        dialog.setGravity(Gravity.LEFT);
        dialog.showDialog();
    }

    private void initViewInfo() {
        TextUtil.setBigTextView(next_one_tv, 6, 10, 15, 0xFF999999);
        TextUtil.setBigTextView(next_two_tv, 6, 10, 15, 0xFF999999);

        //语音识别
        next_one_iv.setOnClickListener(this);
        next_two_iv.setOnClickListener(this);
        next_three_iv.setOnClickListener(this);

        add_cooper_hospital.setOnClickListener(this);
        open_surgery_order.setOnClickListener(this);

        next_one_et.addTextChangedListener(new TextNumberListening(getString(R.string.surgeryorder_preliminary_tosat), 50, next_one_et));
        next_two_et.addTextChangedListener(new TextNumberListening(getString(R.string.surgeryorder_fitting_operation_tosat), 20, next_two_et));
        next_three_et.addTextChangedListener(new TextNumberListening(getString(R.string.surgeryorder_surgery_tell_tosat), 200, next_three_et));
        next_three_et.setOnTouchListener(new EditTextScrollListent(R.id.next_three_et, next_three_et));


        // The intent must carry patientInfo, and patientSex and patientAge must be non-null,
        // because String.concat throws on a null argument. A blank name is shown as 姓名无.
        patientInfo = getActivity().getIntent().getParcelableExtra("patientInfo");
        String nameStr = StringUtils.isBlank(patientInfo.patientName) ? "姓名无" : patientInfo.patientName;
        //姓名和性别
        patient_content.setText(nameStr.concat("   ").concat(patientInfo.patientSex).concat("   ").concat(patientInfo.patientAge));
        // Example: name Li, sex 男 and age 45 show as "Li   男   45岁". An age that already contains
        // 岁 gets no second one, and an empty age gets none.
        if (!TextUtils.isEmpty(patientInfo.patientAge)) {
            if (!patientInfo.patientAge.contains("岁")) {
                patient_content.append("岁");
            }
        }
        //患者地址
        patient_location.setText(patientInfo.patientProvince);
        //选择及重新选择手术时间
        surgery_time_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/surgeryorder/fragment/EmitSurgeryCardFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The first choice opens the picker on today; the two handlers below reopen it on
                // the stored date.
                selectSurgeryTime(false);
            }
        });
        surgery_time_rechoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/surgeryorder/fragment/EmitSurgeryCardFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                selectSurgeryTime(true);
            }
        });
        surger_time_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/surgeryorder/fragment/EmitSurgeryCardFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                selectSurgeryTime(true);
            }
        });
    }

    /**
     * 检查是否有数据输入
     */

    public boolean checkIsInput() {
        // Counts raw length without trimming, so spaces alone count as input here, unlike in
        // checkInput.
        return next_one_et.getText().toString().length()>0 ||
                next_two_et.getText().toString().length()>0 ||
                next_three_et.getText().toString().length()>0;
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        // Checks the fields in order and toasts only the first problem: the preliminary diagnosis
        // first, then the planned operation. The doctor's note may stay empty, and text that is
        // blank after trimming counts as empty.
        boolean isCheck = false;
        if (next_one_et.getText().toString().trim().length() == 0) {
            ToastUtil.longShow(getString(R.string.surgeryorder_input_preliminary_tosat));
        } else if (next_two_et.getText().toString().trim().length() == 0) {
            ToastUtil.longShow(getString(R.string.surgeryorder_input_fitting_operation_tosat));
        } else {
            isCheck = true;
        }
        return isCheck;
    }

    /**
     * 显示语音识别的dialog
     */
    private IFlyTekDialog iFlyTekDialog;

    private void showTalkDialog(final EditText inputContent) {
        // Fast taps are dropped before the permission request. Once the microphone is granted, a
        // network check runs, and a new IFlyTekDialog bound to the given field starts listening,
        // replacing the earlier reference. A denial does nothing.
        if (!Utils.isFastClick()) {
            PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
                @Override
                public void onGranted() {
                    if (NetWorkUtil.isNetworkConnected()) {
                        iFlyTekDialog = new IFlyTekDialog(getActivity(), inputContent);
                        iFlyTekDialog.beginListen();
                    } else {
                        ToastUtil.longShow("网络不给力！");
                    }
                }

                @Override
                public void onDenied() {

                }
            });

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause report under the same key, so the two calls pair up.
        UmengUtil.umengOnFragmentResume(this, "ssetuporder_click");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.umengOnFragmentPauseOnBase(this, "ssetuporder_click");
    }

    private void createDoctumentRequest() {
        String primaryTell = next_one_et.getText().toString();
        String trialTell = next_two_et.getText().toString();
        String doctorTell = next_three_et.getText().toString();
        // With no confirmed date the date goes as an empty string; otherwise year, month and day
        // are joined with hyphens, while the screen shows them joined with dots.
        String timeChoose = timeEntity.isEmpty() ? "" : timeEntity.getYear() + "-" + timeEntity.getMonth() + "-" + timeEntity.getDay();
        //提交开单请求
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new CreateDocumentApi(this, patientInfo.patientId, primaryTell, trialTell, doctorTell, clinicId, timeChoose));
    }


    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Every click first passes the view and this class's onClick signature to
        // MobileDispatcher, then is handled by view id.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryorder/fragment/EmitSurgeryCardFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.next_one_iv://初步诊断
                showTalkDialog(next_one_et);
                break;
            case R.id.next_two_iv://拟手术方案
                showTalkDialog(next_two_et);
                break;
            case R.id.next_three_iv://手术大夫告知
                showTalkDialog(next_three_et);
                break;
            case R.id.add_cooper_hospital_tv://新增合作医院
                if (!Utils.isFastClick()) {
                    UmengUtil.umengClick(getActivity(), "snewhospital_click");
                    addCooperHospital();
                }
                break;
            case R.id.open_surgery_order_bt:
                if (!Utils.isFastClick()) {
                    UmengUtil.umengClick(getActivity(), "ssetuporder_click");
                    //输入检查通过后开单，只提交一次
                    if (checkInput()) {
                        if (!isFirst) {
                            isFirst = true;
                            createDoctumentRequest();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 新增合作医院
     */
    private void addCooperHospital() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new AddCooperationHospitalApi(this));
    }

    /**
     * 选择手术时间
     *
     * @param isReChoose 表示是否重新选择
     */
    private void selectSurgeryTime(boolean isReChoose) {
        final Calendar c = Calendar.getInstance();

        // c holds the moment the picker opened; it is the lower bound for the chosen date and is
        // moved one year ahead inside onConfirm.
        DateSelectDialog dateSelectDialog = new DateSelectDialog(c.get(Calendar.YEAR), c.get(Calendar.YEAR) + 3, 4);
        if (isReChoose) {
            // Reselection seeds the picker from timeEntity, which holds the last confirmed date.
            dateSelectDialog.setCurrentItem(timeEntity.getYear(), timeEntity.getMonth(), timeEntity.getDay());
        } else {
            // Calendar months are zero-based, hence the +1 when seeding the picker with today.
            dateSelectDialog.setCurrentItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        }

        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String year, String month, String day) {
                String dateTime = year + "." + DateUtil.dealTimeStr(month) + "." + DateUtil.dealTimeStr(day);
                Calendar chooseTime = Calendar.getInstance();
                // chooseTime keeps the current time of day and is created after c, so choosing
                // today is not before c and passes, while yesterday is before it and is rejected.
                // The month is shifted back by one for Calendar.
                chooseTime.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

                //当前日期和所选日期相比较
                boolean before = chooseTime.before(c);
                if (before) {
                    ToastUtil.longShow("不能选择过去的时间");
                } else {
                    //当前日期+1年和所选日期比较
                    c.set(c.get(Calendar.YEAR) + 1, c.get(Calendar.MONTH), c.get(Calendar.DATE));
                    if (chooseTime.after(c)) {
                        // chooseTime's time of day is later than c's, so exactly the same date a
                        // year on still counts as after c; this same-date test lets it through.
                        // Example: opened on day 10 of a month in year Y, day 10 of that month in
                        // Y+1 passes, and day 11 shows the toast.
                        if (!(c.get(Calendar.YEAR) == chooseTime.get(Calendar.YEAR) && c.get(Calendar.MONTH) == chooseTime.get(Calendar.MONTH) && c.get(Calendar.DATE) == chooseTime.get(Calendar.DATE))) {
                            ToastUtil.longShow("手术日期须从现在起一年以内");
                            return;
                        }
                    }
                    // Only an accepted date swaps the choose prompt for the shown date and the
                    // reselect icon, and updates timeEntity.
                    surgery_time_choose.setVisibility(View.GONE);
                    surger_time_show.setVisibility(View.VISIBLE);
                    surgery_time_rechoose.setVisibility(View.VISIBLE);
                    surger_time_show.setText(dateTime);
                    timeEntity.setDate(year, month, day);
                }
            }
        });
        dateSelectDialog.show(getFragmentManager(), "dateSelectDialog");
    }
}
