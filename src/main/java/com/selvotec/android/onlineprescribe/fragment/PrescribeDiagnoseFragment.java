/*
 * Collects up to five free-text diagnoses for a prescription. init binds the views, caps each box
 * at 15 characters and prefills the boxes from the prescription data held by PrescribeInfoHelper.
 * Boxes three to five sit in rows that the add control reveals one per tap, and the add control
 * hides itself once row five is shown. The next button saves the non-empty, trimmed entries back
 * to PrescribeInfoHelper and opens the medicine screen. goBackCheck saves the same list and then
 * finishes the activity with RESULT_OK.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.activity.PrescribeOpenMedicineActivity;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;

import java.util.ArrayList;

public class PrescribeDiagnoseFragment extends AbsBaseFragment {

    @InjectView(R.id.et_first_diagnose)
    EditText etDiagnoseOne;
    @InjectView(R.id.et_two_diagnose)
    EditText etDiagnoseTwo;
    @InjectView(R.id.et_three_diagnose)
    EditText etDiagnoseThree;
    @InjectView(R.id.et_four_diagnose)
    EditText etDiagnoseFour;
    @InjectView(R.id.et_five_diagnose)
    EditText etDiagnoseFive;
    @InjectView(R.id.btn_diagnose)
    TextView btnDiagnose;
    @InjectView(R.id.tv_add_diagnose)
    TextView tvAddDiagonse;
    @InjectView(R.id.tv_prescribe_diagnose_name)
    TextView tvPrescribeDiagnoseName;
    @InjectView(R.id.ll_three)
    LinearLayout llThree;
    @InjectView(R.id.ll_four)
    LinearLayout llFour;
    @InjectView(R.id.ll_five)
    LinearLayout llFive;


    //数据
    private ArrayList<String> diagonseList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_prescribe_diagnose;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Success status is set at once because nothing is loaded here. The data comes from
        // PrescribeInfoHelper, which already holds it.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        UmengUtil.umengClick(getActivity(), "prescribe_diagnose_visit");
        // Injection must come before setEditChangeListener and setView, because both dereference
        // the bound fields and would hit null otherwise.
        ButterKnife.inject(this, contentView);
        setEditChangeListener(etDiagnoseOne, 15);
        setEditChangeListener(etDiagnoseTwo, 15);
        setEditChangeListener(etDiagnoseThree, 15);
        setEditChangeListener(etDiagnoseFour, 15);
        setEditChangeListener(etDiagnoseFive, 15);
        setView();
    }

    @OnClick({R.id.rl_content_view, R.id.btn_diagnose, R.id.tv_add_diagnose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_content_view:
                //隐藏键盘
                KeyboardUtil.hideSoftInput(getActivity());
                break;
            case R.id.btn_diagnose:
                UmengUtil.umengClick(getActivity(), "prescribe_diagnose_next");
                ArrayList<String> diagnoseList = getDiagnoseList();
                // If every box is blank after trimming, the user gets a toast and stays on this
                // page with nothing saved.
                if (diagnoseList.size() == 0) {
                    ToastUtil.longShow("疾病诊断不可为空");
                } else {
                    //保存诊断并进入开药页面
                    PrescribeInfoHelper.getInstance().saveDiagnosis(diagnoseList);
                    // This line runs only after the diagnoses are stored, so the medicine screen
                    // reads the updated list from PrescribeInfoHelper.
                    PrescribeOpenMedicineActivity.startActivity(getActivity());
                }
                break;
            case R.id.tv_add_diagnose:
                dealDiagnoseLayouts();
                break;
        }
    }


    /**
     * Enforces a character limit by cutting the text back in onTextChanged. For example, with a
     * limit of 15, pasting 20 characters gives rest = 15 - 20 = -5. The text is cut to its first
     * 15 characters, the cursor goes to the end, and a centred toast "最多15字" appears.
     */
    public void setEditChangeListener(final EditText editText, final int limit) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //去掉监听器
                editText.removeTextChangedListener(this);
                // The watcher is detached above because the setText below fires onTextChanged
                // again. Without detaching, that call would re-enter this method.
                int rest = limit - s.toString().length();
                if (rest < 0) {
                    editText.setText(s.subSequence(0, limit));
                    //截断后把光标移到最后
                    editText.invalidate();
                    // setText puts the cursor back at the start, so the selection is moved to the
                    // new end of the text.
                    editText.setSelection(editText.getText().length());
                    Toast toast = Toast.makeText(getActivity(), "最多" + limit + "字", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                //恢复监听器
                editText.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Reads the boxes in order one to five, trims each entry and skips empty results. Gaps are
     * closed up: boxes "A", "", " B " give ["A", "B"]. A saved entry's position can therefore
     * differ from the box it came from.
     */
    private ArrayList<String> getDiagnoseList() {
        ArrayList<String> diagnoseList = new ArrayList<>();
        if (!TextUtils.isEmpty(etDiagnoseOne.getText().toString().trim())) {
            diagnoseList.add(etDiagnoseOne.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(etDiagnoseTwo.getText().toString().trim())) {
            diagnoseList.add(etDiagnoseTwo.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(etDiagnoseThree.getText().toString().trim())) {
            diagnoseList.add(etDiagnoseThree.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(etDiagnoseFour.getText().toString().trim())) {
            diagnoseList.add(etDiagnoseFour.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(etDiagnoseFive.getText().toString().trim())) {
            diagnoseList.add(etDiagnoseFive.getText().toString().trim());
        }

        return diagnoseList;
    }

    /**
     * Reveals the first hidden row in the order three, four, five. Only revealing row five hides
     * the add control, so after three taps the control is gone. Only GONE is treated as hidden.
     */
    private void dealDiagnoseLayouts() {
        if (llThree.getVisibility() == View.GONE) {
            llThree.setVisibility(View.VISIBLE);
        } else if (llFour.getVisibility() == View.GONE) {
            llFour.setVisibility(View.VISIBLE);
        } else if (llFive.getVisibility() == View.GONE) {
            llFive.setVisibility(View.VISIBLE);
            tvAddDiagonse.setVisibility(View.GONE);
        }
    }

    /**
     * 设置界面
     */
    private void setView() {
        // When the helper has no entity or no content, nothing is prefilled and diagonseList stays
        // the empty list it started as.
        PrescribeInfosEntity prescribeInfosEntity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();
        if (prescribeInfosEntity != null && prescribeInfosEntity.content != null) {
            // From here on, diagonseList refers to the entity's own diagnosisArr list rather than
            // a separate list.
            diagonseList = prescribeInfosEntity.content.recipeInfo.diagnosisArr;
            tvPrescribeDiagnoseName.setText(
                    prescribeInfosEntity.content.patientInfo.patientName + " " +
                            prescribeInfosEntity.content.patientInfo.patientSex + " " +
                            prescribeInfosEntity.content.patientInfo.patientAge + " " +
                            prescribeInfosEntity.content.patientInfo.patientArea);
            setTextToView();
        }
    }

    /**
     * 按已有诊断的个数填充到界面
     */
    private void setTextToView() {
        // A null list is replaced with an empty one. Boxes one and two are filled whenever the
        // list is long enough, even with empty strings. Boxes three to five are filled, and their
        // rows shown, only for non-empty entries. For example, with four entries whose third is
        // "", row three is left as it is and row four is shown. A list longer than five falls to
        // default and fills nothing.
        if (diagonseList == null) {
            diagonseList = new ArrayList<>();
        } else if (diagonseList.size() != 0) {
            switch (diagonseList.size()) {
                case 1:
                    etDiagnoseOne.setText(diagonseList.get(0));
                    break;
                case 2:
                    etDiagnoseOne.setText(diagonseList.get(0));
                    etDiagnoseTwo.setText(diagonseList.get(1));
                    break;
                case 3:
                    etDiagnoseOne.setText(diagonseList.get(0));
                    etDiagnoseTwo.setText(diagonseList.get(1));
                    if (!TextUtils.isEmpty(diagonseList.get(2)))
                        setTextToEditView(llThree, etDiagnoseThree, diagonseList.get(2));
                    break;
                case 4:
                    etDiagnoseOne.setText(diagonseList.get(0));
                    etDiagnoseTwo.setText(diagonseList.get(1));
                    if (!TextUtils.isEmpty(diagonseList.get(2)))
                        setTextToEditView(llThree, etDiagnoseThree, diagonseList.get(2));
                    if (!TextUtils.isEmpty(diagonseList.get(3)))
                        setTextToEditView(llFour, etDiagnoseFour, diagonseList.get(3));
                    break;
                case 5:
                    etDiagnoseOne.setText(diagonseList.get(0));
                    etDiagnoseTwo.setText(diagonseList.get(1));
                    if (!TextUtils.isEmpty(diagonseList.get(2)))
                        setTextToEditView(llThree, etDiagnoseThree, diagonseList.get(2));
                    if (!TextUtils.isEmpty(diagonseList.get(3)))
                        setTextToEditView(llFour, etDiagnoseFour, diagonseList.get(3));
                    if (!TextUtils.isEmpty(diagonseList.get(4))) {
                        setTextToEditView(llFive, etDiagnoseFive, diagonseList.get(4));
                        // 五条诊断已满，隐藏添加按钮
                        tvAddDiagonse.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the row before filling it, so prefilled text in rows three to five is never left
     * hidden.
     */
    private void setTextToEditView(LinearLayout llEdit, EditText etResult, String text) {
        llEdit.setVisibility(View.VISIBLE);
        etResult.setText(text);
    }


    /**
     * Unlike the next button, this saves even an empty list and does not warn. It then returns
     * RESULT_OK to the caller that started this screen for a result.
     */
    public void goBackCheck() {
        PrescribeInfoHelper.getInstance().saveDiagnosis(getDiagnoseList());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

}
