/*
 * Lets the doctor enter a phone number and an address, validates them, and sends one ApplyCardApi
 * request at a time. The host calls checkInfoIsCorrect and then commitData. The API calls back
 * dealSuccess, which saves the values and closes the page with a result code, or dealError, which
 * shows the message and allows a retry. The host must be EditDoctorDeliveryAddressActivity.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.me.servicestar.EditDoctorDeliveryAddressActivity;
import com.selvotec.android.basic.me.servicestar.api.ApplyCardApi;
import com.selvotec.android.basic.me.servicestar.entity.ApplyCardEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 填写邮寄电话与地址，申请服务之星卡片（邀请卡、桌牌、报到单）
 */
public class EditDoctorDeliveryAddressFragment extends AbsBaseFragment {

    TextView tvName;
    EditText etPhone;
    EditText etDeliveryAddress;

    /**
     * 请求进行中不能再次提交；失败后恢复，成功则关闭页面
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
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        etPhone = (EditText) contentView.findViewById(R.id.et_phone);
        etDeliveryAddress = (EditText) contentView.findViewById(R.id.et_delivery_address);
        // The name is shown only for display and is not sent with the request.
        tvName.setText(User.getInstance().getDoctorName());
        // 填入上次申请成功时保存的地址和电话
        etDeliveryAddress.setText(HelperFactory.getInstance().getGlobalHelper().getCardCordApplyAddress());
        etPhone.setText(HelperFactory.getInstance().getGlobalHelper().getCardCordApplyPhone());
        // The digit filter runs before the 11-character limit, and both apply to typing and to
        // pasting.
        etPhone.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 只允许输入数字
                for (int i = start; i < end; i++) {
                    // One non-digit rejects the whole inserted text. Pasting "138-1234" inserts
                    // nothing, while "1381234" is kept.
                    if (!Character.isDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(11)});
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    public boolean checkInfoIsCorrect() {
        // The value is trimmed before checking, and commitData sends the same trimmed text.
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            ToastUtil.longShow(getResources().getString(R.string.brand_material_toast_phone_empty));
            return false;
        } else if (!phone.matches("1[34578][0-9]{9}")) {
            ToastUtil.longShow(getResources().getString(R.string.brand_material_toast_phone_error));
            return false;
        }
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

    /**
     * 提交申请；调用前应先checkInfoIsCorrect
     */
    public void commitData() {
        // If there is no network or a request is pending, nothing happens. canApply is cleared
        // before the request is queued, so a quick second tap is ignored.
        if (NetWorkUtil.checkNetWork() && canApply) {
            canApply = false;
            // The cast requires the host to be EditDoctorDeliveryAddressActivity; any other host
            // throws ClassCastException.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new ApplyCardApi(this,
                    etPhone.getText().toString().trim(),
                    etDeliveryAddress.getText().toString().trim(),
                    ((EditDoctorDeliveryAddressActivity) getActivity()).getCardType()));
        }
    }

    public void dealSuccess(ApplyCardEntity applyCardEntity) {
        // The response may arrive after the page has closed; in that case nothing is saved.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // These saved values are the ones init fills in on the next visit.
        HelperFactory.getInstance().getGlobalHelper().putCardCordApplyAddress(etDeliveryAddress.getText().toString().trim());
        HelperFactory.getInstance().getGlobalHelper().putCardCordApplyPhone(etPhone.getText().toString().trim());
        // canApply is not reset here because the page finishes right after.
        getActivity().setResult(((EditDoctorDeliveryAddressActivity) getActivity()).getCode());
        getActivity().finish();
    }

    public void dealError(int errorCode, String msg) {
        // Re-enables submission so the doctor can correct the input and retry.
        canApply = true;
        ToastUtil.longShow(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, "doctor_servicestar_address");
    }
}
