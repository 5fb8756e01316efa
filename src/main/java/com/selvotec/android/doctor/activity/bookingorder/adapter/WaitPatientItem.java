/*
 * Binds one waiting booking order to a list row and turns the row's two attendance buttons into
 * calls on the fragment. getItemLayout names the row layout, init binds the views through
 * ButterKnife and registers this item as the buttons' click listener, and bindData fills the row
 * from one ContentEntity. bindData writes the texts, shows or hides views by "1" flags, and stores
 * the order id as the tag of both buttons. It then defers name and province to the next layout
 * pass, so their widths can be weighed against a placeholder view. onClick reads the tag back and
 * calls completeBookingOrder or breakBookingOrder on the fragment.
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

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderWaitePatientListFragment;
import com.selvotec.android.doctor.activity.bookingorder.entity.WaittingOrderListEntity;
import com.selvotec.android.doctor.activity.bookingorder.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

public class WaitPatientItem extends AbsAdapterItem<WaittingOrderListEntity.ContentEntity> implements View.OnClickListener {

    @InjectView(R.id.order_date)
    TextView orderDate;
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
    @InjectView(R.id.icon_plus_live)
    ImageView iconPlusLive;
    @InjectView(R.id.order_disease)
    TextView orderDisease;
    @InjectView(R.id.idType)
    TextView orderidType;
    @InjectView(R.id.idNumber)
    TextView orderidNumber;
    @InjectView(R.id.icon_status)
    ImageView iconStatus;
    @InjectView(R.id.pre_wait_icon_fuzhen)
    ImageView pre_wait_icon_fuzhen;
    @InjectView(R.id.patient_come)
    TextView patientCome;
    @InjectView(R.id.patient_no_come)
    TextView patientNoCome;
    @InjectView(R.id.ll_patient_show)
    LinearLayout llPatientShow;
    @InjectView(R.id.pre_wait_title_layout)
    LinearLayout pre_wait_title_layout;
    @InjectView(R.id.zhanwei)
    View zhanwei;
    /**
     * Width of the placeholder view in pixels, where 0 means it has not been measured yet. The
     * field is static, so the first non-zero width read in a layout callback is shared by every
     * row from then on, and half of it is the threshold used by setWeight.
     */
    private static  int mflowWidth = 0 ;
    /**
     * The only flag value that means show. equals is called on the constant, so a null flag is
     * treated as hidden rather than failing.
     */
    private static final String IS_SHOW_VIEW = "1";
    /**
     * Receives the complete and break calls made by onClick.
     */
    private BookingOrderWaitePatientListFragment bookingOrderWaitePatientListFragment;


    public WaitPatientItem(BookingOrderWaitePatientListFragment bookingOrderWaitePatientListFragment) {
        this.bookingOrderWaitePatientListFragment = bookingOrderWaitePatientListFragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_bookingorder_wait;
    }

    @Override
    public void init(View contentView) {
        // Fills the @InjectView fields from contentView. This must come before the listener calls
        // below, which would otherwise meet null buttons.
        ButterKnife.inject(this, contentView);

        patientCome.setOnClickListener(this);
        patientNoCome.setOnClickListener(this);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one writes "". This way a recycled
     * row never keeps the previous item's text.
     */
    private void setText(TextView tv, String string) {
        if (TextUtils.isEmpty(string)) {
            tv.setText("");
        } else {
            tv.setText(string);
        }
    }

    /**
     * Only the exact string "1" makes the view VISIBLE; null, "0", " 1" or any other value give
     * GONE.
     */
    private void isShowView(View view, String isShow) {
        if (IS_SHOW_VIEW.equals(isShow)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * When the follow-up flag is "1" the extra icon shows the follow-up image. Otherwise, when
     * orderType is "1", the live icon is hidden and its image moves into the extra icon, which is
     * shown.
     */
    private void shouFuzhenAndXianChang(String isFuzhen,String orderType) {
        // The live icon first follows orderType, and the branches below may override it. With
        // isFuzhen "1" and orderType "1", both icons show and the extra one carries the follow-up
        // image. With isFuzhen "0" and orderType "1", only the extra icon shows, carrying the live
        // image.
        isShowView(iconPlusLive,orderType);
        if (IS_SHOW_VIEW.equals(isFuzhen)) {
            pre_wait_icon_fuzhen.setBackgroundResource(R.drawable.pre_icon_plus_fuzhen);
            pre_wait_icon_fuzhen.setVisibility(View.VISIBLE);
        } else if (IS_SHOW_VIEW.equals(orderType)) {
            iconPlusLive.setVisibility(View.GONE);
            pre_wait_icon_fuzhen.setBackgroundResource(R.drawable.pre_icon_plus_live);
            pre_wait_icon_fuzhen.setVisibility(View.VISIBLE);
        } else {
            pre_wait_icon_fuzhen.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(WaittingOrderListEntity.ContentEntity item) {
        // name and province are final because the layout callback below reads them after bindData
        // has returned.
        final String name = item.getPatientName();
        String sex = item.getSex();
        String age = item.getAge();
        final String province = item.getNewProvince();
        String disease = item.getDisease();
        String idStatus = item.getPictureStatus();
        String typt = item.getIdType();
        String idNumber = item.getIdNumber();
        String orderType = item.getOrderType();
        String time = item.getTime();
        String tag = item.getScheduleStr();
        String doctorId = item.getId();
        String isShowButton = item.getIsShowButton();
        boolean isFirst = item.isNewDate();

        setText(orderDate,time);
        setText(orderSex,sex);
        setText(orderAge,age);
        setText(orderDisease,disease);
        setText(orderTag,tag);
        setText(orderidType,typt);
        setText(orderidNumber,idNumber);


        // Only the empty case is written here. Non-empty name and province are written in the
        // layout callback, after their lengths are measured.
        if (TextUtils.isEmpty(name)) {
            orderName.setText("");
        }
        if (TextUtils.isEmpty(province)) {
            orderCity.setText("");
        }

        // With an empty id the tags are cleared, so the buttons ignore clicks.
        if (!TextUtils.isEmpty(doctorId)) {
            // The tag carries the value of item.getId(); onClick reads it back and passes it to
            // the fragment.
            patientCome.setTag(doctorId);
            patientNoCome.setTag(doctorId);
        } else {
            patientCome.setTag(null);
            patientNoCome.setTag(null);
        }
        // The button row appears only when isShowButton is exactly "1".
        isShowView(llPatientShow, isShowButton);

        shouFuzhenAndXianChang(item.getIsFuZhen(), orderType);

        // The date title row is shown only for an item flagged as the first of a new date.
        if (isFirst) {
            pre_wait_title_layout.setVisibility(View.VISIBLE);
        }else{
            pre_wait_title_layout.setVisibility(View.GONE);
        }

        // A null or non-numeric status counts as 0 and hides the icon; any other number leaves the
        // icon as the recycled row had it.
        switch (NumberUtils.toInt(idStatus)) {
            case 0:
                iconStatus.setVisibility(View.GONE);
                break;
            case 1:
                iconStatus.setVisibility(View.VISIBLE);
                iconStatus.setBackgroundResource(R.drawable.booking_order_weijiuzhen);
                break;
            case 2:
                iconStatus.setVisibility(View.VISIBLE);
                iconStatus.setBackgroundResource(R.drawable.booking_order_jiuzhen);
                break;
            default:
                break;
        }
        //占位宽度计算

        zhanwei.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once per bindData, at the next layout pass, when zhanwei has a size. If the
                // width read is still 0, mflowWidth stays 0 and a later callback measures again.
                if(mflowWidth==0){
                    mflowWidth = zhanwei.getWidth();
                }
                float nameLenght = ViewUtils.getTextViewLength(name);
                float provinceLenght = ViewUtils.getTextViewLength(province);
                orderName.setText(name);
                orderCity.setText(province);
                // The placeholder is hidden once it has been measured. Later rows rely on the
                // stored static width rather than on this view.
                zhanwei.setVisibility(View.GONE);
                setWeight(orderName, nameLenght);
                setWeight(orderCity, provinceLenght);
                // Removing the listener here limits it to one run per binding. Without it, every
                // later layout of the row would rerun the weighting, and each rebind would stack
                // another listener.
                zhanwei.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            // A text longer than half the placeholder width gets weight 1, which gives it a share
            // of the row's spare space; otherwise it gets weight 0. The half uses integer
            // division: with a width of 601 the threshold is 300, so length 320 gives weight 1 and
            // length 250 gives weight 0.
            private void setWeight(TextView textView, float lenght) {
                // The cast requires that the TextView sits directly in a LinearLayout; any other
                // parent's params would throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                if (lenght > mflowWidth / 2) {
                    params.weight = 1;
                } else {
                    params.weight = 0;
                }
                textView.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Hands the clicked view and this method's signature to MobileDispatcher.monitorListener
        // before the click is handled.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list,"com/selvotec/android/doctor/activity/bookingorder/adapter/WaitPatientItem","onClick","onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.patient_come:
                if (null != view.getTag()) {
                    String doctorId = view.getTag().toString();
                    // The tag is the id stored by bindData. With a null tag, neither fragment call
                    // is made.
                    bookingOrderWaitePatientListFragment.completeBookingOrder(doctorId);
                }
                break;
            case R.id.patient_no_come:
                if (null != view.getTag()) {
                    String doctorId = view.getTag().toString();
                    bookingOrderWaitePatientListFragment.breakBookingOrder(doctorId);
                }
                break;
            default:
                break;
        }

    }
    
}
