/*
 * Edits a doctor's basic profile: sex, birthday and, for confirmed doctors, the professional and
 * teaching grades. The DoctorInfo from the launching intent is shown on screen, and the sex and
 * birthday pickers send each change to doctoruser_modifyDoctorInfo through postEdit. postEdit
 * updates both the view and doctorInfo once the server answers with errorCode 0. The grade rows
 * instead open separate edit screens using data fetched by initData, and a successful return from
 * them triggers a refetch. The isEdit flag, set by any accepted change, decides in upData whether
 * the updated doctorInfo is handed back to the caller when the screen closes.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.DoctorBaseEntity;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.DoctorInfoEntity;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.DateSelectDialog;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.DoctorBaseInfoWheelSelectDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoctorBaseInfoActivity extends BaseActivity {
    /**
     * Request codes for the grade and teaching-grade edit screens; onActivityResult matches them
     * again and treats both the same way.
     */
    private static final int REQUEST_GRADE = 1;
    private static final int REQUEST_EDU_GRADE = 2;


    @InjectView(R.id.tv_sex)
    public EditText tv_sex;
    @InjectView(R.id.tv_bir)
    public EditText tv_bir;
    @InjectView(R.id.tv_bir_des)
    public TextView tv_bir_des;
    @InjectView(R.id.tv_grade)
    public EditText tv_grade;
    @InjectView(R.id.tv_edu_grade)
    public EditText tv_edu_grade;
    @InjectView(R.id.ll_grade)
    public LinearLayout ll_grade;
    @InjectView(R.id.ll_edu_grade)
    public LinearLayout ll_edu_grade;
    @InjectView(R.id.line1)
    public View line1;
    @InjectView(R.id.line2)
    public View line2;

    private Dialog mProgressDialog;

    /**
     * Working copy of the profile taken from the launching intent. It must be present, because
     * onViewCreated reads its fields right away. postEdit and initBaseInfo update it before upData
     * returns it to the caller.
     */
    DoctorInfoEntity.DoctorInfo doctorInfo;

    private DoctorBaseInfoWheelSelectDialog sexDialog;
    private DoctorBaseInfoWheelSelectDialog gradeDialog;
    private DoctorBaseInfoWheelSelectDialog eduGradeDialog;
    private ArrayList<String> sexArray = new ArrayList<>();
    private ArrayList<String> gradeArray;
    private ArrayList<String> eduGradeArray;
    /**
     * Becomes true once any change is accepted, either by the server in postEdit or by an edit
     * screen returning RESULT_OK. upData sets a result only when it is true.
     */
    private boolean isEdit = false;

    /**
     * Passes the profile under the "doctorInfo" key, the same key that onViewCreated reads and
     * upData writes back. The caller receives the result in onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity activity, DoctorInfoEntity.DoctorInfo doctorInfo, int requestCode) {
        Intent intent = new Intent(activity, DoctorBaseInfoActivity.class);
        intent.putExtra("doctorInfo", doctorInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("基本信息");
        titleBar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
        TitleBarItem backItem = titleBar.newLeftItem();
        backItem.setText("返回");
        // The listener first reports the click to MobileDispatcher with its class and method
        // descriptor. It then leaves through upData, exactly as the hardware back key does.
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/me/doctorinfo/DoctorBaseInfoActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                upData();
            }
        });
    }

    /**
     * Back is consumed by returning true, so the default handling does not run; upData finishes
     * the screen after possibly setting a result. All other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                upData();
                res = true;
                break;
            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }

        return res;
    }

    /**
     * If nothing was changed, no result is set and the caller sees the default cancelled result.
     * Otherwise the caller gets RESULT_OK together with the edited doctorInfo.
     */
    private void upData() {
        if (isEdit) {
            Intent intent = new Intent();
            intent.putExtra("doctorInfo", doctorInfo);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_doctor_base_info;
    }

    @Override
    protected void onViewCreated(View contentView) {
        // Views must be bound before any of the fields below are touched.
        ButterKnife.inject(this);
        sexArray.add("男");
        sexArray.add("女");
        doctorInfo = (DoctorInfoEntity.DoctorInfo) getIntent().getSerializableExtra("doctorInfo");

        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.88f);
        SpannableString spannableString = new SpannableString("出生日期（仅自己可见）");
        // Shrinks the text from index 5 onward, the parenthetical note, to 88% size. The end index
        // is taken from the text the view already holds before setText replaces it.
        spannableString.setSpan(sizeSpan01, 5, tv_bir_des.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_bir_des.setText(spannableString);

        tv_sex.setText(doctorInfo.sex);
        // Keeps only the date part of a timestamp; for example, "1987-05-03 00:00:00" becomes
        // "1987-05-03", which is the form selectDate parses.
        if (!TextUtils.isEmpty(doctorInfo.birthday) && doctorInfo.birthday.contains(" ")) {
            doctorInfo.birthday = doctorInfo.birthday.split(" ")[0];
        }
        tv_bir.setText(doctorInfo.birthday);
        // Unconfirmed doctors get neither grade row nor its separators, and no server fetch is
        // made. doctorBasenfo therefore stays null, and grade clicks do nothing.
        if(!User.getInstance().isConfirmedDoctor()){
            ll_grade.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            ll_edu_grade.setVisibility(View.GONE);
        }else{
            tv_grade.setText(doctorInfo.grade);
            tv_edu_grade.setText(doctorInfo.educateGrade);
            ll_grade.setVisibility(View.VISIBLE);
            ll_edu_grade.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            initData();
        }

    }

    /**
     * Grade data returned by doctoruser_getdoctorgrades. It stays null until initData succeeds,
     * and onClick checks it before opening either grade screen.
     */
    private DoctorBaseEntity.DoctorBasenfo doctorBasenfo;
    /**
     * Copies the server's grades into doctorInfo, so they travel back with the result. Each grade
     * whose status is "1" is shown with a "（审核中）" (under review) suffix in a highlight color;
     * otherwise it is shown plainly in black_text.
     */
    private void initBaseInfo(){
        if(doctorBasenfo != null){
            doctorInfo.grade = doctorBasenfo.grade;
            doctorInfo.educateGrade = doctorBasenfo.educateGrade;

            if("1".equals(doctorBasenfo.gradeStatus)){
                tv_grade.setText(doctorBasenfo.grade + "（审核中）");
                tv_grade.setTextColor(Color.parseColor("#FFAC06"));
            } else {
                tv_grade.setText(doctorBasenfo.grade);
                tv_grade.setTextColor(getResources().getColor(R.color.black_text));
            }

            if("1".equals(doctorBasenfo.educateGradeStatus)){
                tv_edu_grade.setText(doctorBasenfo.educateGrade + "（审核中）");
                tv_edu_grade.setTextColor(Color.parseColor("#FFAC06"));
            } else {
                tv_edu_grade.setText(doctorBasenfo.educateGrade);
                tv_edu_grade.setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }



    @OnClick({R.id.tv_sex, R.id.ll_sex, R.id.tv_grade, R.id.ll_grade,
            R.id.ll_bir, R.id.tv_bir, R.id.ll_edu_grade, R.id.tv_edu_grade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.tv_grade:
            case R.id.ll_grade:
                if (doctorBasenfo != null) {
                    DoctorGradeEditActivity.startActivityForResult(this, doctorBasenfo.grade,
                            doctorBasenfo.grades, doctorBasenfo.gradeImg, doctorBasenfo.gradeImgId, REQUEST_GRADE);
                }
                break;
            case R.id.ll_bir:
            case R.id.tv_bir:
                selectDate(doctorInfo.birthday);
                break;
            case R.id.ll_edu_grade:
            case R.id.tv_edu_grade:
                if (doctorBasenfo != null) {
                    DoctorEduGradeEditActivity.startActivityForResult(this, doctorBasenfo.educateGrade,
                            doctorBasenfo.educateGrades, doctorBasenfo.educateGradeImg, doctorBasenfo.educateGradeImgId, REQUEST_EDU_GRADE);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Fetches grade data for the current user. Without a network connection it shows a toast and
     * sets status 4 without sending a request. Otherwise it sets status 2 before the call and 3 on
     * a response, then 4 again if the response or its content is null.
     */
    private void initData() {
        //检查网络状态
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
            return;
        }

        setStatus(2);

        final BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctoruser_getdoctorgrades");
        builder.clazz(DoctorBaseEntity.class);
        builder.put("userId", "" + User.getInstance().getUserId());
        builder.callback(new RequestCallbackV2() {
            @Override
            public void onSuccess(final long requestId, final BaseRequest request, final ResponseEntity response) {
                setStatus(3);
                if (response == null) {
                    setStatus(4);
                    return;
                }
                final DoctorBaseEntity entity = (DoctorBaseEntity) response;
                if (entity.content == null) {
                    setStatus(4);
                    return;
                }
                // Only a non-null content is stored; the grade lists are kept for the wheel
                // pickers, and initBaseInfo renders the values.
                doctorBasenfo = entity.content;
                gradeArray = entity.content.grades;
                eduGradeArray = entity.content.educateGrades;
                initBaseInfo();
            }

            @Override
            public void onFailed(final long requestId, final BaseRequest request, final ResponseEntity response) {
                setStatus(4);
                ToastUtil.longShow(response.msg);
            }
        });
        builder.request();
    }


    /**
     * Sends a single field change as a key and value pair while a progress dialog is shown. Only
     * errorCode 0 counts as success: the given view then shows the value, the matching doctorInfo
     * field is updated for sex, birthday, grade or educateGrade, and isEdit is set. A non-zero
     * code shows the server message. A null response only closes the dialog.
     */
    private void postEdit(final String key, final String value, final TextView editText) {
        showProgress("保存中");
        final BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctoruser_modifyDoctorInfo");
        builder.clazz(ResponseEntity.class);
        builder.put("key", key);
        builder.put("value", value);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
                closeProgress();
                if (response != null) {
                    if (response.errorCode != 0) {
                        ToastUtil.longShow(response.msg);
                    } else {
                        isEdit = true;
                        editText.setText(value);
                        if (key.equals("sex")) {
                            doctorInfo.sex = value;
                        } else if (key.equals("birthday")) {
                            doctorInfo.birthday = value;
                        } else if (key.equals("grade")) {
                            doctorInfo.grade = value;
                        } else if (key.equals("educateGrade")) {
                            doctorInfo.educateGrade = value;
                        }
                        // Confirmed doctors are also told that the change is pending.
                        if(User.getInstance().isConfirmedDoctor()){
                            ToastUtil.longShow(R.string.pending_notice);
                        }
                    }
                }
            }
        });
        builder.request();

    }


    /**性别选择器
     */
    public void showSexDialog() {
        // The wheel starts on the option matching the field's text. getIndex returns 2 for an
        // empty or unmatched value, which is one past the two options.
        sexDialog = new DoctorBaseInfoWheelSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DoctorBaseInfoWheelSelectDialog.DATA_ARRAY, sexArray);
        bundle.putInt("type", 1);
        if (sexArray != null) {
            int selectedIndex;
            selectedIndex = getIndex(sexArray, tv_sex.getText().toString().trim());
            bundle.putInt(DoctorBaseInfoWheelSelectDialog.SELECTED_INDEX, selectedIndex);
        }
        sexDialog.setArguments(bundle);
        sexDialog.setSexSelectListener(new DoctorBaseInfoWheelSelectDialog.SexSelectListener() {
            @Override
            public void getSexSelect(String seld) {
                // The chosen value is only posted here; tv_sex and doctorInfo.sex change once the
                // server accepts it.
                postEdit("sex", seld, tv_sex);
            }
        });
        sexDialog.show(getSupportFragmentManager(), "");
    }

    /**职称选择器
     */

    public void showGradeDialog() {
        // With no grade yet, the wheel starts at "副主任医师" (associate chief physician); otherwise it
        // starts at the text shown. If gradeArray is null, no SELECTED_INDEX is put in the bundle.
        gradeDialog = new DoctorBaseInfoWheelSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DoctorBaseInfoWheelSelectDialog.DATA_ARRAY, gradeArray);
        if (gradeArray != null) {
            int selectedIndex;
            if (TextUtils.isEmpty(doctorInfo.grade)) {
                selectedIndex = getIndex(gradeArray, "副主任医师");
            } else {
                selectedIndex = getIndex(gradeArray, tv_grade.getText().toString().trim());
            }
            bundle.putInt(DoctorBaseInfoWheelSelectDialog.SELECTED_INDEX, selectedIndex);
        }
        gradeDialog.setArguments(bundle);
        gradeDialog.setGradeSelectListener(new DoctorBaseInfoWheelSelectDialog.GradeSelectListener() {
            @Override
            public void getGradeSelect(String seld) {
                postEdit("grade", seld, tv_grade);
            }
        });
        gradeDialog.show(getSupportFragmentManager(), "");
    }

    /**教授职称选择器
     */
    public void showEduGradeDialog() {
        // Works like showGradeDialog, but starts at "副教授" (associate professor) when educateGrade
        // is empty, and posts the key educateGrade.
        eduGradeDialog = new DoctorBaseInfoWheelSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DoctorBaseInfoWheelSelectDialog.DATA_ARRAY, eduGradeArray);
        if (eduGradeArray != null) {
            int selectedIndex;
            if (TextUtils.isEmpty(doctorInfo.educateGrade)) {
                selectedIndex = getIndex(eduGradeArray, "副教授");
            } else {
                selectedIndex = getIndex(eduGradeArray, tv_edu_grade.getText().toString().trim());
            }
            bundle.putInt(DoctorBaseInfoWheelSelectDialog.SELECTED_INDEX, selectedIndex);
        }
        eduGradeDialog.setArguments(bundle);
        eduGradeDialog.setEduGradeSelectListener(new DoctorBaseInfoWheelSelectDialog.EduGradeSelectListener() {
            @Override
            public void getEduGradeSelect(String seld) {
                postEdit("educateGrade", seld, tv_edu_grade);
            }
        });
        eduGradeDialog.show(getSupportFragmentManager(), "");
    }

    // 未找到时返回列表长度
    private int getIndex(ArrayList<String> arrayList, String target) {
        // A linear scan that stops at the first equal string, so with duplicates the earliest one
        // wins. A null list or target gives 0. For example, ["男","女"] with "女" gives 1, and with
        // "" it gives 2.
        int i = 0;
        if (arrayList != null && target != null)
            for (; i < arrayList.size(); i++) {
                if (target.equals(arrayList.get(i))) {
                    break;
                }
            }


        return i;
    }

    private void selectDate(String defaultDate) {
        Calendar c = Calendar.getInstance();
        final DateSelectDialog dateSelectDialog = new DateSelectDialog(1900, c.get(Calendar.YEAR) + 1,
                c.get(Calendar.YEAR) - 1900 + 1);
        // Calendar.MONTH counts from zero, hence the + 1; the latest selectable date is today.
        dateSelectDialog.setMaximumTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
        dateSelectDialog.setCanToNext(false);
        if (!TextUtils.isEmpty(defaultDate)) {
            //选择日期界面显示已有日期
            try {
                // Only a value with exactly three hyphen-separated parts preselects the wheel; for
                // example, "1987-05-03" gives 1987, 5, 3. A non-numeric part throws
                // NumberFormatException, which is caught, and no date is preselected here.
                if (defaultDate.contains("-")) {
                    String[] today = defaultDate.split("-");
                    if (today.length == 3) {
                        dateSelectDialog.setCurrentItem(Integer.parseInt(today[0]),
                                Integer.parseInt(today[1]),
                                Integer.parseInt(today[2]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty birthday starts the wheel at 1 January 1987.
            dateSelectDialog.setCurrentItem(1987, 1, 1);
        }
        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener() {
            // Joins year, month and day with hyphens after passing month and day through
            // DateUtil.dealTimeStr, then posts the result. tv_bir and doctorInfo.birthday change
            // only when the server accepts it.
            public void onConfirm(String year, String month, String day) {
                //拼接日期并提交修改
                String dateJson = year + "-"
                        + DateUtil.dealTimeStr(month) + "-"
                        + DateUtil.dealTimeStr(day);
                postEdit("birthday", dateJson, tv_bir);
            }
        });

        dateSelectDialog.show(getSupportFragmentManager(), "dateSelectDialog");

    }

    /**
     * Each call replaces mProgressDialog with a new dialog. closeProgress dismisses it and clears
     * the field, so calling closeProgress again does nothing.
     */
    public void showProgress(String msg) {
        mProgressDialog = DialogUtils.getProgressDialog(this,msg);
        mProgressDialog.show();
    }

    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * RESULT_OK from a grade edit screen means a grade was changed there. The screen marks itself
     * edited and reloads grade data, so the text and review status are current. Any other result
     * or request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_GRADE:
                case REQUEST_EDU_GRADE:
                    isEdit = true;
                    initData();
                    break;
                default:
                    break;
            }
        }
    }
}
