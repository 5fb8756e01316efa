/*
 * Lets the user add a consultation place by choosing a province and city in an address dialog,
 * typing a place name and confirming. The dialog callbacks fill mProvince, mCity and the location
 * label. addPlace checks that state, the typed name and the network, then shows a loading dialog
 * and queues an IncreaseBusinessLocationApi that carries this fragment. callBack builds a
 * DiagnosisPlace from the same state and hands it back to the activity as result code 10.
 * exitAddPlace asks for confirmation before finishing when a province or a name has been entered.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.business.api.IncreaseBusinessLocationApi;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.widget.AddressSelectDialog;

public class IncreaseDiaPlaceFragment extends AbsBaseFragment implements AddressSelectDialog.GetAddressStringListener, AddressSelectDialog.GetAddressPositionListener {

    @InjectView(R.id.tv_show_place)
    TextView tvLocation;

    @InjectView(R.id.ed_add_place)
    EditText edPlace;

    /**
     * Province and city indices from the address dialog's position callback.
     */
    private int mOpenProvincePosition;
    private int mOpenCityPosition;
    /**
     * Selection state. A null or empty mProvince means no address has been chosen yet, which both
     * addPlace and exitAddPlace check for. mDistrict is passed as-is to the API and into the
     * result.
     */
    private String mProvince = null;
    private String mCity = null;
    private String mDistrict = null;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_business_increase_place_setting_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The page is marked loaded at once, because nothing is fetched before the form is shown.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);

        // This only warns; the form stays usable, and addPlace checks the network again before it
        // sends anything.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @OnClick({R.id.btn_sure, R.id.lay_place_choice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_place_choice:
                initAddressSelectDialog();
                break;

            case R.id.btn_sure:
                addPlace();
                break;

            default:
                break;

        }
    }

    @Override
    public void getAddressPositionSelect(int parentPosition, int childPosition) {
        this.mOpenProvincePosition = parentPosition;
        this.mOpenCityPosition = childPosition;
    }

    @Override
    public void getStringNameSelect(String citySelected) {
        // Expects text shaped like "Province-City". The regex splits on one or more dashes, so
        // "A--B" gives "A" and "B". When the two parts are equal only the province is shown;
        // otherwise both are formatted together.
        if (!TextUtils.isEmpty(citySelected)) {
            mProvince = citySelected.split("[-]+")[0];
            mCity = citySelected.split("[-]+")[1];
            String showCity = mProvince;
            if (!mProvince.equals(mCity)) {
                showCity = getString(R.string.biz_account_open_account_city_format, mProvince, mCity);
            }
            tvLocation.setText(showCity);
        }
    }

    private void initAddressSelectDialog() {
        AddressSelectDialog dialog = new AddressSelectDialog();
        dialog.setClickListener(this);
        dialog.setPositionListener(this);
        // Every time the dialog opens, the selection starts at index 0, 0.
        dialog.setCurrentItem(0, 0);
        dialog.show(getFragmentManager(), "Address");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
    }

    /**
     * Checks run in this order: an address is chosen, the name is not empty, the name is at most
     * 50 characters, the network is up. The first check that fails shows its toast and stops. For
     * example, a 51-character name with a province chosen gets the too-long toast. When all checks
     * pass, the loading dialog is shown and the request is queued with this fragment attached.
     */
    public void addPlace() {
        if (TextUtils.isEmpty(mProvince)) {
            ToastUtil.longShow(getResources().getString(R.string.biz_business_add_place_business_null));
        } else if (TextUtils.isEmpty(edPlace.getText().toString())) {
            ToastUtil.longShow(getResources().getString(R.string.biz_business_add_place_null));
        } else if (edPlace.getText().toString().length() > 50) {
            ToastUtil.longShow(getResources().getString(R.string.biz_business_add_place_textmore));
        } else if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        } else {
            LoadingDialog.getLoadingDialogInstance().show(getActivity().getSupportFragmentManager(), getString(R.string.please_wait));
            IncreaseBusinessLocationApi api = new IncreaseBusinessLocationApi(IncreaseDiaPlaceFragment.this, edPlace.getText().toString(), mProvince, mCity, mDistrict);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    public void exitAddPlace() {
        // The form counts as changed when a province is chosen or the name has text; only then
        // does it ask before leaving.
        if (!TextUtils.isEmpty(mProvince) || !TextUtils.isEmpty(edPlace.getText().toString())) {
            final DialogHorizontalButton mDialogExit = Dialog
                    .getDialogHorizontalButton()
                    .setDPosition(1)
                    .setButtonOne("确定")
                    .setButtonTwo("我再想想");
            mDialogExit.setContent("您输入的信息还没有保存，\n确定离开么？");
            mDialogExit.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        // Left button: close the dialog and finish the activity, dropping the
                        // input.
                        case R.id.tv_dialog_horizontal_left:
                            //确认
                            mDialogExit.closeDialog();
                            getActivity().finish();
                            break;

                        case R.id.tv_dialog_horizontal_right:
                            //我再想想
                            mDialogExit.closeDialog();
                            break;
                        default:
                            break;
                    }
                }

                // The back key only dismisses the dialog and returns true, so the key is consumed
                // and the page stays open.
                @Override
                public boolean onKeyBack() {
                    mDialogExit.dismiss();
                    return true;
                }
            })//监听
                    .showD(getActivity().getSupportFragmentManager());
        } else {
            getActivity().finish();
        }
    }


    /**
     * Builds the result for a saved place from the current form state. mProvince must be set here,
     * because equals is called on it.
     */
    public void callBack(String placeId) {
        ConsultationLocationListEntity.DiagnosisPlace item = new ConsultationLocationListEntity.DiagnosisPlace();
        item.locationId = placeId;
        item.locationName = edPlace.getText().toString();
        item.province = mProvince;

        // For these four province names the city is sent empty; any other province keeps mCity.
        if (item.province.equals("北京") || item.province.equals("天津") || item.province.equals("上海") || item.province.equals("重庆")) {
            item.city = "";
        } else {
            item.city = mCity;
        }
        item.district = mDistrict;
        item.isBusiness = "1";

        Intent intent = new Intent();
        intent.putExtra("DiagnosisPlace", item);
        // The caller receives result code 10 with the place under the key "DiagnosisPlace";
        // onBackPressed then closes the page.
        getActivity().setResult(10, intent);
        getActivity().onBackPressed();
    }
}
