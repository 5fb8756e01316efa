/*
 * A form for entering a delivery phone and address for service-star materials. init binds the
 * views and fills in the doctor name, plus the phone and address saved from an earlier successful
 * submission. It then restricts phone input, marks the page loaded and opens the keyboard on the
 * phone field. checkInfoIsCorrect validates the fields. commitData queues a MaterialAddressAPI
 * request with the trimmed text and the activity's card type. On success the values are saved and
 * the activity closes with its result code; on error submission is enabled again.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialAddressActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.MaterialAddressAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.MaterialAddressEntity;

import org.apache.commons.lang.StringUtils;

public class MaterialAddressFragment extends AbsBaseFragment {

    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_delivery_address)
    EditText etDeliveryAddress;

    private String phoneNumber;
    private String deliveryAddress;

    /**
     * Cleared when a request is queued and set again only by dealError, so repeated taps send one
     * request. On success the activity finishes instead.
     */
    private boolean canApply = true;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.brand_fragment_material_address;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        initViewValue();
        initViewFilter();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        KeyboardUtil.showSoftInputDelay(getActivity(), etPhone);
    }

    private void initViewValue() {
        tvName.setText(User.getInstance().getDoctorName());
        deliveryAddress = HelperFactory.getInstance().getGlobalHelper().getCardCordApplyAddress();
        phoneNumber = HelperFactory.getInstance().getGlobalHelper().getCardCordApplyPhone();
        etDeliveryAddress.setText(deliveryAddress);
        etPhone.setText(phoneNumber);
    }

    private void initViewFilter() {
        // Two filters run in order: the digit check below, then a LengthFilter that caps the field
        // at 11 characters, the length the phone pattern requires.
        etPhone.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the first character of each inserted chunk is tested. Anything outside '0'
                // to '9', the characters between '/' and ':', makes the whole chunk be dropped.
                // Empty input, as from deletions, passes through.
                if (source.length() != 0) {
                    char temp = source.charAt(0);
                    if ('/' >= temp || temp >= ':') {
                        source = "";
                    }
                }
                return source;
            }
        }, new InputFilter.LengthFilter(11)});
    }

    public boolean checkInfoIsCorrect() {
        // The phone is checked first, and && stops at the first failure, so each check shows at
        // most one toast.
        return checkPhoneInfoIsCorrect() && checkAddressInfoIsCorrect();
    }

    private boolean checkPhoneInfoIsCorrect() {
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            ToastUtil.longShow(getResources().getString(R.string.brand_material_toast_phone_empty));
            return false;
        } else if (!phone.matches("1[34578][0-9]{9}")) {
            ToastUtil.longShow(getResources().getString(R.string.brand_material_toast_phone_error));
            return false;
        }
        return true;
    }

    private boolean checkAddressInfoIsCorrect() {
        String address = etDeliveryAddress.getText().toString().trim();
        if (StringUtils.isBlank(address)) {
            ToastUtil.longShow(getResources().getString(R.string.brand_material_toast_address_empty));
            return false;
        } else if (address.length() < 5 || address.length() > 100) {
            ToastUtil.longShow(getResources().getString(R.string.brand_material_toast_address_error));
            return false;
        }
        return true;
    }

    public void commitData() {
        // Without network, or while a request is pending, the call does nothing and shows no
        // message.
        if (NetWorkUtil.checkNetWork() && canApply) {
            canApply = false;
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new MaterialAddressAPI(this,
                    etPhone.getText().toString().trim(),
                    etDeliveryAddress.getText().toString().trim(),
                    ((MaterialAddressActivity) getActivity()).getCardType()));
        }
    }

    public void dealSuccess(MaterialAddressEntity applyCardEntity) {
        // The response can arrive after the activity has gone, and in that case nothing is saved
        // or finished.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // 保存已填写过的地址和电话
        HelperFactory.getInstance().getGlobalHelper().putCardCordApplyAddress(etDeliveryAddress.getText().toString().trim());
        HelperFactory.getInstance().getGlobalHelper().putCardCordApplyPhone(etPhone.getText().toString().trim());
        // The result code is whatever MaterialAddressActivity.getCode returns. It is set before
        // finish so the caller receives it.
        getActivity().setResult(((MaterialAddressActivity) getActivity()).getCode());
        getActivity().finish();
    }

    public void dealError(int errorCode, String msg) {
        canApply = true;
        ToastUtil.longShow(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, "doctor_servicestar_address");
    }
}
