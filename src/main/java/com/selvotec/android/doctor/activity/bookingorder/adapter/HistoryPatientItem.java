/*
 * Fills one row of the booking-order list from a HistoryOrderListEntity.ContentEntity. init binds
 * the views through ButterKnife. bindData, which needs those bound fields, writes the text views,
 * shows or hides the date header and divider, and picks the marker icons through
 * showFuzhenAndXianChang. The name and city text are written later, inside a one-shot
 * global-layout listener on zhanwei. That listener stores the width of zhanwei in the class-wide
 * mflowWidth and uses it to give each of those two TextViews a layout weight of 1 or 0.
 */
package com.selvotec.android.doctor.activity.bookingorder.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.entity.HistoryOrderListEntity;
import com.selvotec.android.doctor.activity.bookingorder.util.ViewUtils;

/**
 * 历史预约单的item
 */
public class HistoryPatientItem extends AbsAdapterItem<HistoryOrderListEntity.ContentEntity> {
    /**
     * Width of zhanwei, shared by every HistoryPatientItem because it is static. It is read only
     * while it is still 0, so the first non-zero width is kept, and later rows use it even if
     * their own width differs.
     */
    private static int mflowWidth=0;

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
    @InjectView(R.id.icon_plus_live)
    ImageView iconPlusLive;
    @InjectView(R.id.pre_icon_fuzhen)
    ImageView iconfuzhen;
    /**
     * Exists only to be measured for its width in the layout listener; after that it is set to
     * GONE.
     */
    @InjectView(R.id.zhanwei)
    View zhanwei;
    @InjectView(R.id.pre_date_title_layoyt)
    RelativeLayout pre_date_title_layoyt;

    @Override
    public int getItemLayout() {
        return R.layout.item_bookingorder_history;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    /**
     * A flag counts only when it is exactly "1", and "1".equals also accepts null. Both flags "1":
     * iconPlusLive visible, fuzhen drawable on iconfuzhen. Only isfuzhen "1": iconPlusLive gone,
     * fuzhen drawable shown. Only mOrderType "1": iconPlusLive is hidden again and its live
     * drawable goes to iconfuzhen. Neither: both gone. iconPlusLive therefore stays visible only
     * when both flags are "1".
     */
    private void showFuzhenAndXianChang(String isfuzhen, String mOrderType) {
        if ("1".equals(mOrderType)) {
            iconPlusLive.setVisibility(View.VISIBLE);
        } else {
            iconPlusLive.setVisibility(View.GONE);
        }

        if ("1".equals(isfuzhen)) {
            iconfuzhen.setBackgroundResource(R.drawable.pre_icon_plus_fuzhen);
            iconfuzhen.setVisibility(View.VISIBLE);
        } else if ("1".equals(mOrderType)) {
            // Reverts the VISIBLE set above, so the live marker appears once, on iconfuzhen,
            // rather than on both icons.
            iconPlusLive.setVisibility(View.GONE);
            // iconfuzhen is made visible on this branch to carry the live drawable.
            iconfuzhen.setBackgroundResource(R.drawable.pre_icon_plus_live);
            iconfuzhen.setVisibility(View.VISIBLE);
        } else {
            iconfuzhen.setVisibility(View.GONE);
        }
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so every text view gets either its value or "".
     * The exceptions are name and city: here they are only cleared when empty, and non-empty
     * values are written in the layout callback after measuring.
     */
    @Override
    public void bindData(HistoryOrderListEntity.ContentEntity bean) {
        final String patientName;
        String sex;
        final String newProvince;
        String disease;
        String age;
        String date;
        String status;
        String mOrderType;
        String isFuZhen;
        final String tag;
        final boolean isNewDate;//标记是否为新的一天
        patientName=bean.getPatientName();
        newProvince=bean.getNewProvince();
        sex = bean.getSex();
        age = bean.getAge();
        disease = bean.getDisease();
        date = bean.getTime();
        status = bean.getStatus();
        mOrderType = bean.getOrderType();
        tag = bean.getScheduleStr();

        isNewDate = bean.isNewDate();

        // A non-empty name is deliberately not set here; the listener sets it together with its
        // weight.
        if (TextUtils.isEmpty(patientName)) {
            orderName.setText("");
        }
        if (TextUtils.isEmpty(newProvince)) {
            orderCity.setText("");
        }
        if (TextUtils.isEmpty(sex)) {
            orderSex.setText("");
        } else {
            orderSex.setText(sex);

        }
        if (TextUtils.isEmpty(age)) {
            orderAge.setText("");
        } else {
            orderAge.setText(age);
        }
        if (TextUtils.isEmpty(disease)) {
            orderDisease.setText("");
        } else {
            orderDisease.setText(disease);
        }
        if (TextUtils.isEmpty(date)) {
            orderDate.setText("");
        } else {
            orderDate.setText(date);
        }
        if (TextUtils.isEmpty(tag)) {
            orderTag.setText("");
        }else {
            orderTag.setText(tag);
        }
        if (TextUtils.isEmpty(status)) {
            orderStatus.setText("");
        } else {
            orderStatus.setText(status);
        }
        // The first row of a new day shows the date header and divider. Other rows use GONE, so
        // the header takes no space instead of leaving a blank gap.
        if(isNewDate){
            pre_date_title_layoyt.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else{
            pre_date_title_layoyt.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // /是否复诊
        isFuZhen = bean.getIsFuZhen();
        showFuzhenAndXianChang(isFuZhen, mOrderType);

        // Each bind adds its own listener. It runs on the next global layout, when zhanwei has a
        // measured width, and removes itself at the end, so each listener runs once. patientName
        // and newProvince are final so that this callback can capture them.
        zhanwei.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A 0 read means zhanwei is not laid out yet; the field then stays 0 and a later
                // callback tries again. While it is 0, mflowWidth / 2 is 0, so any positive text
                // length gets weight 1.
                if(mflowWidth ==0){
                    mflowWidth =zhanwei.getWidth();
                }
                float namelength=ViewUtils.getTextViewLength(patientName);
                float provincelengh=ViewUtils.getTextViewLength(newProvince);

                orderName.setText(patientName);
                orderCity.setText(newProvince);
                zhanwei.setVisibility(View.GONE);

                setWeight(orderName,namelength);
                setWeight(orderCity,provincelengh);

                zhanwei.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            // Gives the view weight 1 when its text length is above half of mflowWidth, else
            // weight 0. The half uses int division: with mflowWidth 301 the limit is 150, so a
            // length of 150.5 gets weight 1 and 150.0 gets weight 0. The cast requires the
            // TextView's parent to be a LinearLayout. setLayoutParams requests a relayout so the
            // new weight takes effect.
            private void setWeight(TextView textView,float temnamelength){
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)textView.getLayoutParams();
                if(temnamelength>mflowWidth/2){
                    params.weight=1.0f;
                }else{
                    params.weight=0.0f;
                }
                textView.setLayoutParams(params);
            }
        });
    }
}
