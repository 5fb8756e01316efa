/*
 * Shows the outpatient management page: up to four entry rows whose visibility, description text
 * and red-dot counts come from one index_getForeignTreatmentInfo request. onReload checks
 * connectivity, then getHeaderInfo fetches the entity and initView applies it. initView also
 * stores evectionApplyStatus, isOpenJiahao, isHave and isOpenVipConsultation. onViewClicked later
 * reads these fields to choose the screen a row opens, so a click before the response arrives uses
 * their defaults, null or false. initView never changes the visibility of the business row, so
 * that row stays as the layout defines it.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.vipConsultation.business.IntroduceActivity;
import com.selvotec.android.biz.vipConsultation.VIPAllOrderListActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderApplyAuditActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderOpenServicesActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderTabActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flyknife.entity.ForeignTreatmentInfoEntity;

public class ClinicManagementActivity extends BaseActivity {

    @InjectView(R.id.rl_business)
    RelativeLayout rlBusiness;

    @InjectView(R.id.rl_booking)
    RelativeLayout rlBooking;

    @InjectView(R.id.rl_vip_consultation)
    RelativeLayout rlVipConsultation;

    @InjectView(R.id.tv_booking_red_point)
    TextView tvBookingRedPoint;

    @InjectView(R.id.rl_doctor)
    RelativeLayout rl_doctor;

    @InjectView(R.id.tv_doctor_red_point)
    TextView tv_doctor_red_point;

    @InjectView(R.id.tv_desc)
    TextView tv_desc;

    @InjectView(R.id.tv_vip_desc)
    TextView tvVipDesc;

    @InjectView(R.id.tv_vip_red_point)
    TextView tvVipRedPoint;

    /**
     * "0" or "1" opens the apply screen and "2" opens the reception screen. Any other value,
     * including null, makes the business row do nothing.
     */
    private String evectionApplyStatus;

    /**
     * Set to true when registration.isEverOpenRegistration is "1". True sends the doctor row to
     * the station list; false sends it to the add-station screen.
     */
    private boolean isHave = false;
    /**
     * Booking state read in onViewClicked: "0" opens the open-services screen, "2" opens the audit
     * screen, and anything else opens the booking tabs.
     */
    private String isOpenJiahao;

    /**
     * "1" opens the VIP order list; any other value, including null, opens the introduction
     * screen.
     */
    private String isOpenVipConsultation;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_clinic_management;
    }

    @Override
    protected void onViewCreated(View view) {
        getWindow().setBackgroundDrawableResource(com.suirui.zhumu.R.color.white);
        ButterKnife.inject(this);
        onReload();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("门诊管理");
    }

    @Override
    public void onReload() {
        // With no network the request is never sent; the page shows a toast and moves to status 4.
        if (NetWorkUtil.isNetworkConnected() == false) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
        } else {
            setStatus(2);
            getHeaderInfo();
            super.onReload();
        }
    }

    /**
     * 获取门诊管理header
     */
    private void getHeaderInfo() {
        BaseRequest.Builder requestBuiler = new BaseRequest.Builder();
        requestBuiler.api("index_getForeignTreatmentInfo");
        requestBuiler.clazz(ForeignTreatmentInfoEntity.class);
        requestBuiler.callback(new RequestCallback() {

            @Override
            public void onReceived(long l, BaseRequest baseRequest, ResponseEntity entity) {
                // Status 3 is set first and then overwritten with 4 when the entity is null or
                // errorCode is nonzero, so only the success path ends at 3.
                setStatus(3);
                if (entity == null) {
                    setStatus(4);
                } else {
                    switch (entity.errorCode) {
                        case 0:
                            // The cast depends on clazz(ForeignTreatmentInfoEntity.class) having
                            // been set on the builder above.
                            initView((ForeignTreatmentInfoEntity) entity);
                            break;
                        default:
                            setStatus(4);
                            ToastUtil.longShow(entity.msg);
                            break;
                    }
                }
            }
        });
        requestBuiler.request();
    }

    private void initView(ForeignTreatmentInfoEntity foreignTreatmentInfoEntity) {
        // getContent() is dereferenced with no null check.
        ForeignTreatmentInfoEntity.ContentBean.BookingBean booking = foreignTreatmentInfoEntity.getContent()
                .getBooking();
        //外出会诊
        ForeignTreatmentInfoEntity.ContentBean.EvectionBean evection = foreignTreatmentInfoEntity.getContent()
                .getEvection();
        // Assigned even when evection is null, so a reload clears any earlier status.
        evectionApplyStatus = null != evection ? evection.getEvectionApplyStatus() : null;

        //预约加号
        if (null != booking && !"0".equals(booking.getIsShowJiahao())) {
            // The row shows unless isShowJiahao is "0"; a null value still shows it, because
            // "0".equals(null) is false.
            rlBooking.setVisibility(View.VISIBLE);
            isOpenJiahao = booking.getIsOpenJiahao();
            // isValidNum rejects null, empty, "0" and "-1". A count of "3" shows a red dot reading
            // 3, while "0" hides the dot.
            if (isValidNum(booking.getJiahaoRedTipCnt())) {
                tvBookingRedPoint.setText(booking.getJiahaoRedTipCnt());
                tvBookingRedPoint.setVisibility(View.VISIBLE);
            } else {
                tvBookingRedPoint.setVisibility(View.GONE);
            }
        } else {
            rlBooking.setVisibility(View.GONE);
        }

        // 名医加号
        ForeignTreatmentInfoEntity.ContentBean.Registration registration = foreignTreatmentInfoEntity.getContent()
                .getRegistration();
        // Unlike the booking row, the doctor row appears only when isShowRegistration is exactly
        // "1".
        if (null != registration && "1".equals(registration.isShowRegistration)) {
            rl_doctor.setVisibility(View.VISIBLE);

            if ("1".equals(registration.isEverOpenRegistration)) {
                isHave = true;
            } else {
                isHave = false;
            }

            // An empty description leaves tv_desc with the text it already had, either from the
            // layout or from an earlier load.
            if (!TextUtils.isEmpty(registration.registrDesc)) {
                tv_desc.setText(registration.registrDesc);
            }

            if (isValidNum(registration.registrRedTipCnt)) {
                tv_doctor_red_point.setText(registration.registrRedTipCnt);
                tv_doctor_red_point.setVisibility(View.VISIBLE);
            } else {
                tv_doctor_red_point.setVisibility(View.GONE);
            }

        } else {
            rl_doctor.setVisibility(View.GONE);
        }

        //vip会诊
        ForeignTreatmentInfoEntity.ContentBean.Consultation consultation = foreignTreatmentInfoEntity.getContent()
                .getConsultation();
        if (null != consultation && "1".equals(consultation.isShowConsultation)) {
            isOpenVipConsultation = consultation.isOpenConsultation;
            if (!TextUtils.isEmpty(consultation.consultationDesc)) {
                tvVipDesc.setText(consultation.consultationDesc);
            }

            // Only null, empty and "0" hide this count; unlike isValidNum, this check would show
            // "-1".
            if (!TextUtils.isEmpty(consultation.consultationRedTipCnt) && !"0".equals(consultation.consultationRedTipCnt)) {
                tvVipRedPoint.setVisibility(View.VISIBLE);
                tvVipRedPoint.setText(consultation.consultationRedTipCnt);
            } else {
                tvVipRedPoint.setVisibility(View.GONE);
            }

            rlVipConsultation.setVisibility(View.VISIBLE);
        } else {
            rlVipConsultation.setVisibility(View.GONE);
        }

    }

    /**
     * Returns false for null, empty, "0" or "-1", and true for every other string without checking
     * that it is numeric, so "abc" returns true.
     */
    protected boolean isValidNum(String num) {
        if (num == null || num.isEmpty() || "0".equals(num) || "-1".equals(num)) {
            return false;
        }
        return true;
    }

    @OnClick({R.id.rl_business, R.id.rl_booking, R.id.rl_doctor, R.id.rl_vip_consultation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_business:
                // 外出会诊入口
                if ("0".equals(evectionApplyStatus) || "1".equals(evectionApplyStatus)) {
                    FieldClinicalReceptionApplyActivity.startActivity(this);
                } else if ("2".equals(evectionApplyStatus)) {
                    FieldClinicalReceptionActivity.startActivity(this);
                }
                break;
            case R.id.rl_doctor:
                if (isHave) {
                    ClinicStationListActivity.startActivity(this);
                } else {
                    AddClinicStationActivity.startActivity(this);
                }
                break;
            case R.id.rl_booking:
                // A null or unknown isOpenJiahao falls through to the same tab screen that "1"
                // opens.
                if ("0".equals(isOpenJiahao)) {
                    //未开通
                    startActivity(new Intent(this, BookingOrderOpenServicesActivity.class));
                } else if ("1".equals(isOpenJiahao)) {
                    startActivity(new Intent(this, BookingOrderTabActivity.class));
                } else if ("2".equals(isOpenJiahao)) {
                    //审核中
                    startActivity(new Intent(this, BookingOrderApplyAuditActivity.class));
                } else {
                    startActivity(new Intent(this, BookingOrderTabActivity.class));
                }

                break;
            case R.id.rl_vip_consultation:
                // isOpenVipConsultation is set only when the consultation row is shown, so it
                // stays null, and leads to the introduction, until a response marks the row
                // visible.
                if ("1".equals(isOpenVipConsultation)) {
                    // vip会诊订单列表页面
                    VIPAllOrderListActivity.startVIPAllOrderListActivity(this, 0);
                } else {
                    startActivity(new Intent(this, IntroduceActivity.class));
                }
                break;
        }
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ClinicManagementActivity.class);
        activity.startActivity(intent);
    }
}
