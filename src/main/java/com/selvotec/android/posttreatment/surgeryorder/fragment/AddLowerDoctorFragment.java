/*
 * Runs a form for adding a lower-level doctor with faculty, name and mobile number. init binds the
 * views and restores typed text. onClick validates through checkInput and matchPhone, then
 * submitAddDoctor hands an AddLowerDoctor request to the API helper. submitSuccess posts the new
 * doctor as an OrderDetailEntity.LowerDoctor on EventBus. onSaveInstanceState and init share three
 * bundle keys, so they must stay in step.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.surgeryorder.api.AddLowerDoctor;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;
import com.selvotec.android.posttreatment.surgeryorder.listening.TextNumberListening;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class AddLowerDoctorFragment extends AbsBaseFragment implements View.OnClickListener {
    @InjectView(R.id.doctor_faculty_ed)
    EditText doctor_faculty;
    @InjectView(R.id.doctor_name_ed)
    EditText doctor_name;
    @InjectView(R.id.doctor_contact_ed)
    EditText doctor_contact;//手机号码
    @InjectView(R.id.address_book_iv)
    ImageView address_book;//调用通讯录
    @InjectView(R.id.add_doctor_determine_bt)
    Button add_doctor_determine;//确定

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_add_lower_doctor;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Binding must come first: the restore below and every listener call use the injected
        // fields, which are null until inject runs.
        ButterKnife.inject(this, view);
        // On a fresh start the bundle is null and the fields keep their layout text; after
        // recreation the values saved in onSaveInstanceState are put back.
        if (savedInstanceState != null) {

            doctor_faculty.setText(savedInstanceState.getString("doctor_faculty"));
            doctor_name.setText(savedInstanceState.getString("doctor_name"));
            doctor_contact.setText(savedInstanceState.getString("doctor_contact"));


        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        add_doctor_determine.setOnClickListener(this);
        address_book.setOnClickListener(this);

        // Each field gets a TextNumberListening built with its own message string, the number 10
        // and the field it watches.
        doctor_faculty.addTextChangedListener(
                new TextNumberListening(getString(R.string.surgeryorder_input_doctor_faculty_number), 10, doctor_faculty));
        doctor_name.addTextChangedListener(
                new TextNumberListening(getString(R.string.surgeryorder_input_doctor_name_number), 10, doctor_name));
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Reports every click to MobileDispatcher, with this class path and the method signature,
        // before the id is dispatched.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryorder/fragment/AddLowerDoctorFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.add_doctor_determine_bt:
                // The analytics event is logged on every tap, even when the fast-click check or
                // validation then stops the submit.
                UmengUtil.umengClick(getActivity(), "sconfirmnewdoctor_click");
                // Submission runs only when Utils.isFastClick returns false and checkInput passes;
                // otherwise nothing is sent.
                if (!Utils.isFastClick()) {
                    if (checkInput()) {
                        submitAddDoctor();
                    }
                }
                break;
            case R.id.address_book_iv:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Started on the host activity, not the fragment, so the pick result goes to the
                // activity's onActivityResult with request code 4081.
                getActivity().startActivityForResult(intent, 4081);
                break;
            default:
                break;
        }
    }

    private void submitAddDoctor() {
        String faculty = doctor_faculty.getText().toString().trim();
        String name = doctor_name.getText().toString().trim();
        String contact = doctor_contact.getText().toString().trim();
        // The intent extra named cooperateHospitalId becomes the first AddLowerDoctor argument
        // after this fragment; the other three values are trimmed field text.
        String caseId = getActivity().getIntent().getStringExtra("cooperateHospitalId");

        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new AddLowerDoctor(this, caseId, faculty, name, contact));
    }

    /**
     * 新建下级医生成功
     */
    public void submitSuccess(String lowerDoctorId) {
        // Builds the payload from the id passed in and the current field text, read without
        // trimming; isCheckd keeps its default false.
        OrderDetailEntity.LowerDoctor lowerDoctor = new OrderDetailEntity.LowerDoctor();
        lowerDoctor.id = lowerDoctorId;
        lowerDoctor.facultyName = doctor_faculty.getText().toString();
        lowerDoctor.name = doctor_name.getText().toString();
        EventBus.getDefault().post(lowerDoctor);
    }

    public void setDoctor_contact(String phone_number) {
        // An empty or null number shows a long toast but does not return, so the field is still
        // set to the given value.
        if (StringUtils.isEmpty(phone_number)) {
            ToastUtil.longShow("暂不支持该系统，请手动添加");
        }
        doctor_contact.setText(phone_number);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read back in init; renaming one without the other loses that
        // field on recreation.
        if (outState != null) {
            outState.putString("doctor_faculty", doctor_faculty.getText().toString());
            outState.putString("doctor_name", doctor_name.getText().toString());
            outState.putString("doctor_contact", doctor_contact.getText().toString());
        }
    }

    private boolean checkInput() {
        // Checks run in the order faculty, name, contact, then format, and stop at the first
        // failure with its own toast; trimming makes input of only whitespace count as empty.
        if (doctor_faculty.getText().toString().trim().length() <= 0) {
            ToastUtil.longShow(getString(R.string.surgeryorder_input_doctor_faculty_null));
            return false;
        } else if (doctor_name.getText().toString().trim().length() <= 0) {
            ToastUtil.longShow(getString(R.string.surgeryorder_input_doctor_name_null));
            return false;
        } else if (doctor_contact.getText().toString().trim().length() <= 0) {
            ToastUtil.longShow(getString(R.string.surgeryorder_input_doctor_contact_null));
            return false;
        } else {
            if (!matchPhone(doctor_contact.getText().toString().trim())) {
                ToastUtil.longShow(getString(R.string.surgeryorder_input_doctor_contact_error));
                return false;
            }
            return true;
        }
    }

    /**
     * 验证手机号码
     */
    private boolean matchPhone(String phone) {
        // Accepts exactly 11 digits starting with 1: 12345678901 matches, while 1234567890 (10
        // digits) or any string with a plus sign or spaces does not. Blank input returns false
        // before the pattern is compiled.
        String strPattern = "^1[0-9]{10}$";
        if (!StringUtils.isBlank(phone)) {
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(phone);
            if (m.matches()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    @Override
    public void setFragmentType(int type) {

    }
}
