/*
 * Lets the user enter a consultation place name and, when the toggle is on, pick a province and
 * city from an address dialog before submitting them. init binds the views and wires the toggle
 * and the choice row, but only when the network is up. The toggle sets isEvection and either
 * enables the row or greys it out and clears the choice. Clicking the row opens
 * AddressSelectDialog, whose two callbacks land in getAddressPositionSelect and
 * getStringNameSelect. addPlace checks the input and queues IncreaseConsultationLocationApi, and
 * callBack hands a location id back through the host activity's result.
 */
package com.selvotec.android.biz.vipConsultation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.vipConsultation.api.IncreaseConsultationLocationApi;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.widget.AddressSelectDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IncreaseDiaPlaceFragment extends AbsBaseFragment implements AddressSelectDialog.GetAddressStringListener, AddressSelectDialog.GetAddressPositionListener{

    @InjectView(R.id.lay_place_choice)
    RelativeLayout layPlaceChoice;

    @InjectView(R.id.tb_place_evection)
    ToggleButton tbEvection;

    @InjectView(R.id.tv_place_evection)
    TextView tvPlace;

    @InjectView(R.id.tv_place_to_choice)//跳转
    ImageView tvToChoicePlace;

    @InjectView(R.id.tv_show_place)
    TextView tvLocation;
    @InjectView(R.id.tv_place_title)
    TextView tvPlaceTitle;

    @InjectView(R.id.ed_add_place)
    EditText edPlace;

    /**
     * Province and city indexes last reported by the address dialog through
     * getAddressPositionSelect.
     */
    private int mOpenProvincePosition;
    private int mOpenCityPosition;
    /**
     * These stay null until a place is picked, and initLayPlace resets them to null. addPlace
     * sends them as they are, so with the toggle off the request carries null province, city and
     * district.
     */
    private String mProvince = null;
    private String mCity = null;
    private String mDistrict = null;
    /**
     * True only while the toggle is checked. It decides whether a row click opens the dialog and
     * whether addPlace requires a province.
     */
    private boolean isEvection = false;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_vip_increase_place_setting_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The status is set to success before injection, so the content shows at once with no
        // loading phase.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);
        // Listeners are attached only if the network is up when init runs. Offline, this call
        // leaves the toggle and row without listeners and only shows a toast.
        if (NetWorkUtil.isNetworkConnected()){
            tbEvection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    List<Object> list = new ArrayList<>();
                    list.add(buttonView);
                    list.add(Boolean.valueOf(isChecked));
                    // The callback's arguments are reported to the monitoring agent before the
                    // handler's own logic runs.
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/vipConsultation/IncreaseDiaPlaceFragment$1", "onCheckedChanged",
                            "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
                    if (isChecked) {
                        // The analytics event is sent only in release builds.
                        if (Config.RELEASE){
                            MobclickAgent.onEvent(getActivity(), "UMengVipIncreaseDiaPlaceBusiness");
                        }
                        isEvection = true;
                        layPlaceChoice.setClickable(true);
                        tvPlaceTitle.setTextColor(getResources().getColor(R.color.text_color));
                        tvLocation.setTextColor(getResources().getColor(R.color.text_color));
                    } else {
                        // Unchecking clears any chosen province and city and greys the row out
                        // again.
                        initLayPlace();
                    }
                }
            });
            layPlaceChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/vipConsultation/IncreaseDiaPlaceFragment$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // setOnClickListener makes the row clickable again, so this flag check is what
                    // blocks the dialog while the toggle is off.
                    if (isEvection){
                        initAddressSelectDialog();
                    }
                }
            });
        }else{
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        }
    }
    /**
     * Puts the place section back into its "no trip" state. The fields, text colours, displayed
     * text and clickability are reset together so they stay consistent.
     */
    private void initLayPlace(){
        isEvection = false;
        mProvince = null;
        mCity = null;
        mDistrict = null;
        tvPlaceTitle.setTextColor(getResources().getColor(R.color.gray_ac));
        tvLocation.setTextColor(getResources().getColor(R.color.gray_ac));
        tvLocation.setText("");
        layPlaceChoice.setClickable(false);
    }
    /**
     * Called back by the address dialog with the selected province and city indexes.
     */
    @Override
    public void getAddressPositionSelect(int position, int position2) {
        mOpenProvincePosition = position;
        mOpenCityPosition = position2;
    }

    @Override
    public void getStringNameSelect(String stringName) {
        // An empty selection is ignored, which keeps any earlier choice. For "A-B", or "A--B"
        // since the split is on runs of hyphens, mProvince becomes "A" and mCity becomes "B". The
        // district is not set here.
        if (!TextUtils.isEmpty(stringName)) {
            mProvince = stringName.split("[-]+")[0];
            mCity = stringName.split("[-]+")[1];
            String mChoicePlace = getString(R.string.biz_account_open_account_city_format, mProvince, mCity);
            tvLocation.setText(mChoicePlace);
        }
    }
    private void initAddressSelectDialog() {
        AddressSelectDialog dialog = new AddressSelectDialog();
        dialog.setClickListener(this);
        dialog.setPositionListener(this);
        // The dialog opens at the first province and city each time, not at the last indexes
        // stored above.
        dialog.setCurrentItem(0, 0);
        dialog.show(getFragmentManager(), "Address");
    }

    /**
     * The checks run in order: first the place name, then the province (only when the toggle is
     * on), then the network. Each failure shows a toast and sends nothing.
     */
    public void addPlace(){
        if (TextUtils.isEmpty(edPlace.getText().toString())){
            ToastUtil.longShow(getResources().getString(R.string.biz_add_place_null));
        }else if (isEvection && TextUtils.isEmpty(mProvince)){
            ToastUtil.longShow(getResources().getString(R.string.biz_choice_place_null));
        }else{
            if (NetWorkUtil.isNetworkConnected()){
                // The status is switched to loading before the request is queued with the shared
                // API helper.
                setFragmentStatus(FRAGMENT_STATUS_LOADING);
                IncreaseConsultationLocationApi consultationLocationApi = new IncreaseConsultationLocationApi(this,edPlace.getText().toString(),isEvection,mProvince,mCity,mDistrict);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(consultationLocationApi);
            }else{
                ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
            }
        }
    }

    /**
     * If a place name has been typed, a confirmation dialog appears first: the left button only
     * closes it, and the right button closes it and finishes the activity. With an empty name the
     * activity finishes at once.
     */
    public void exitAddPlace(){
        if (!TextUtils.isEmpty(edPlace.getText().toString())) {
            final DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1).setButtonOne("再想想").setButtonTwo("取消");
            mDialogExit.setContent("咨询地点还没有存储，\n确定要取消吗？");
            mDialogExit.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_horizontal_left:
                            mDialogExit.closeDialog();
                            break;
                        case R.id.tv_dialog_horizontal_right:
                            mDialogExit.closeDialog();
                            getActivity().finish();
                            break;
                    }
                }
                @Override
                public boolean onKeyBack() {
                    mDialogExit.dismiss();
                    return true;
                }
            }).showD(getActivity().getSupportFragmentManager());
        } else {
            getActivity().finish();
        }
    }

    /**
     * Puts locationId into the result intent under result code 10, then closes through
     * onBackPressed.
     */
    public void callBack(String locationId){
        Intent intent = new Intent();
        intent.putExtra("locationId",locationId);
        getActivity().setResult(10,intent);
        getActivity().onBackPressed();
    }


    /**
     * Left empty; the fragment does not react to a type change.
     */
    @Override
    public void setFragmentType(int type) {

    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
    }

}
