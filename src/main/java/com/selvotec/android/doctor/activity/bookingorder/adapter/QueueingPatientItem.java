/*
 * Fills one row of the queueing list from a QueueingOrderListEntity.ContentEntity. init binds the
 * views, and bindData writes sex, age, disease and the id fields, then shows iv_fuzhen only when
 * isFuZhen is "1". Name and city are set in a one-shot global-layout listener on zhanwei. That
 * listener stores zhanwei's width in the static mflowWidth and gives each TextView weight 1 when
 * its text is longer than half that width, else 0.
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
import com.selvotec.android.doctor.activity.bookingorder.entity.QueueingOrderListEntity;
import com.selvotec.android.doctor.activity.bookingorder.util.ViewUtils;

/**
 * 排队预约单的item
 */
public class QueueingPatientItem extends AbsAdapterItem<QueueingOrderListEntity.ContentEntity> {
    /**
     * Shared by every QueueingPatientItem; only the first non-zero width of zhanwei is stored.
     */
    private static int mflowWidth = 0;

    @InjectView(R.id.order_name)
    TextView orderName;
    @InjectView(R.id.order_sex)
    TextView orderSex;
    @InjectView(R.id.order_age)
    TextView orderAge;
    @InjectView(R.id.order_city)
    TextView orderCity;
    @InjectView(R.id.order_disease)
    TextView orderDisease;
    @InjectView(R.id.idType)
    TextView orderidType;
    @InjectView(R.id.idNumber)
    TextView orderidNumber;
    @InjectView(R.id.zhanwei)
    View zhanwei;
    @InjectView(R.id.pre_queueing_fuzhen_iv)
    ImageView iv_fuzhen;

    @Override
    public int getItemLayout() {
        return R.layout.item_bookingorder_queueing;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    /**
     * Maps null and "" to "" so reused rows show nothing rather than old text.
     */
    private void setText(TextView view, String value) {
        if (TextUtils.isEmpty(value)) view.setText("");
        else view.setText(value);
    }

    @Override
    public void bindData(QueueingOrderListEntity.ContentEntity bean) {
        final String patientName;
        String sex;
        final String newProvince;
        String disease;
        String age;
        String idType;
        String idNumber;
        patientName = bean.getPatientName();
        sex = bean.getSex();
        age = bean.getAge();
        newProvince = bean.getNewProvince();
        disease = bean.getDisease();
        idType = bean.getIdType();
        idNumber = bean.getIdNumber();

        // Only clears here; a non-empty name is written later by the listener along with its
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
        setText(orderidType, idType);
        setText(orderidNumber, idNumber);

        // The flag counts only when exactly "1"; null or any other value hides the icon.
        if ("1".equals(bean.isFuZhen)) {
            iv_fuzhen.setVisibility(View.VISIBLE);
        } else {
            iv_fuzhen.setVisibility(View.GONE);
        }
        // Added on each bind. It waits for the next layout so zhanwei has a real width, and
        // unregisters itself after one run.
        zhanwei.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A 0 read leaves mflowWidth at 0 for a later retry. Until then mflowWidth / 2 is
                // 0, so any positive length gives weight 1.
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

            // Compares against mflowWidth / 2 using int division: with mflowWidth 500 the limit is
            // 250, so 251 gives weight 1 and 250 gives 0. The cast needs a LinearLayout parent.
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
