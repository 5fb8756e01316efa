/*
 * Fills one row of the booking-order list from a NewBookingOrderEntity.ContentEntity. init binds
 * the views, and bindData writes the texts through setText, sets the marker icons through
 * showFuzhenAndXianChang and toggles the date header and divider. As in the other item classes,
 * the name and city are written inside a one-shot layout listener on zhanwei. That listener
 * records zhanwei's width in the static mflowWidth and sets each TextView's weight to 1 or 0.
 */
package com.selvotec.android.doctor.activity.bookingorder.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.entity.NewBookingOrderEntity;
import com.selvotec.android.doctor.activity.bookingorder.util.ViewUtils;

/**
 * 待审批预约单的item
 */
public class NeedApprovePatientItem extends AbsAdapterItem<NewBookingOrderEntity.ContentEntity> {
    /**
     * Static width of zhanwei, shared by all NeedApprovePatientItem rows and separate from the
     * other item classes' fields of the same name. It is captured once, from the first non-zero
     * measurement.
     */
    private static int mflowWidth = 0;
    @InjectView(R.id.order_date)
    TextView orderDate;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.order_name)
    TextView orderName;
    @InjectView(R.id.order_sex)
    TextView orderSex;
    @InjectView(R.id.order_age)
    TextView orderAge;
    @InjectView(R.id.order_city)
    TextView orderCity;
    @InjectView(R.id.order_tag)
    TextView orderTag;
    @InjectView(R.id.order_disease)
    TextView orderDisease;
    @InjectView(R.id.status)
    TextView orderStatus;
    @InjectView(R.id.zhanwei)
    View zhanwei;
    @InjectView(R.id.pre_needap_title_layout)
    LinearLayout pre_needap_title_layout;
    @InjectView(R.id.icon_plus_live_need)
    ImageView icon_plus_live_need;
    @InjectView(R.id.pre_icon_fuzhen_need)
    ImageView pre_icon_fuzhen_need;

    @Override
    public int getItemLayout() {
        // Every @InjectView id below must exist in this layout, or init throws.
        return R.layout.item_bookingorder_need_approve;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    /**
     * Null and "" both map to "", so a recycled row never keeps an older value in these views.
     */
    private void setText(TextView view, String value) {
        if (TextUtils.isEmpty(value)) view.setText("");
        else view.setText(value);
    }

    /**
     * Both flags count only when equal to "1"; null is safe with "1".equals. Both "1": live icon
     * and fuzhen drawable shown. Only isfuzhen "1": live icon hidden, fuzhen drawable shown. Only
     * mOrderType "1": the live icon is hidden and its drawable moves to pre_icon_fuzhen_need.
     * Neither: both hidden.
     */
    private void showFuzhenAndXianChang(String isfuzhen, String mOrderType) {
        // /预约单标签
        if ("1".equals(mOrderType)) {
            icon_plus_live_need.setVisibility(View.VISIBLE);
        } else {
            icon_plus_live_need.setVisibility(View.GONE);
        }

        if ("1".equals(isfuzhen)) {
            pre_icon_fuzhen_need.setBackgroundResource(R.drawable.pre_icon_plus_fuzhen);
            pre_icon_fuzhen_need.setVisibility(View.VISIBLE);
        } else if ("1".equals(mOrderType)) {
            // Reverts the VISIBLE set at the top so the live marker is not shown twice.
            icon_plus_live_need.setVisibility(View.GONE);
            // pre_icon_fuzhen_need is made visible here to carry the live marker.
            pre_icon_fuzhen_need.setBackgroundResource(R.drawable.pre_icon_plus_live);
            pre_icon_fuzhen_need.setVisibility(View.VISIBLE);
        } else {
            pre_icon_fuzhen_need.setVisibility(View.GONE);
        }
    }

    /**
     * Dereferences the injected fields, so init must already have run on this row's layout.
     */
    @Override
    public void bindData(NewBookingOrderEntity.ContentEntity bean) {
        final String patientName;
        String sex;
        final String newProvince;
        String disease;
        String age;
        String date;
        String status;
        String mOrderType;
        String isFuZhen;
        String tag;
        final boolean isNewDate;//标记是否为新的一天
        date = bean.getTime();
        patientName = bean.getPatientName();
        sex = bean.getSex();
        newProvince = bean.getNewProvince();
        disease = bean.getDisease();
        age = bean.getAge();
        status = bean.getStatus();
        tag = bean.getScheduleStr();
        isNewDate = bean.isNewDate();
        setText(orderDate, date);

        // Non-empty name and city are left for the listener, which sets each together with its
        // weight.
        if (TextUtils.isEmpty(patientName)) {
            orderName.setText("");
        }
        setText(orderSex, sex);

        if (TextUtils.isEmpty(newProvince)) {
            orderCity.setText("");
        }

        setText(orderAge, age);
        setText(orderDisease, disease);
        setText(orderTag, tag);
        setText(orderStatus, status);
        // /是否复诊
        isFuZhen = bean.isFuZhen;
        mOrderType = bean.getOrderType();
        // The fuzhen flag is read from the public field isFuZhen, while the order type comes from
        // its getter.
        showFuzhenAndXianChang(isFuZhen, mOrderType);
        // Only the first row of a day shows the header and divider; GONE removes them from layout
        // on other rows.
        if (isNewDate) {
            pre_needap_title_layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            pre_needap_title_layout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        // One listener per bind. It runs on the next global layout, when zhanwei can be measured,
        // then unregisters itself so it runs once.
        zhanwei.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A 0 width means zhanwei is not laid out; the value stays 0 and a later callback
                // retries. Meanwhile, half of 0 is 0, so any non-empty text gets weight 1.
                if (mflowWidth == 0) {
                    mflowWidth = zhanwei.getWidth();
                }
                float namelength = ViewUtils.getTextViewLength(patientName);
                float provincelengh = ViewUtils.getTextViewLength(newProvince);

                orderName.setText(patientName);
                orderCity.setText(newProvince);
                zhanwei.setVisibility(View.GONE);

                setWeight(orderName, namelength);
                setWeight(orderCity, provincelengh);

                zhanwei.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            // Weight 1 if the length exceeds mflowWidth / 2, which is int division. With
            // mflowWidth 400 the limit is 200: length 210 gives weight 1 and 180 gives 0. The
            // parent must be a LinearLayout for the cast to succeed.
            private void setWeight(TextView textView, float temnamelength) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                if (temnamelength > mflowWidth / 2) {
                    params.weight = 1.0f;
                } else {
                    params.weight = 0.0f;
                }
                textView.setLayoutParams(params);
            }
        });

    }


}
