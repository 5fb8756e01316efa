package com.selvotec.android.doctor.activity.myservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.telconsult.TelOrderNewActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderApplyAuditActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderOpenServicesActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderTabActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyAuditActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyShowActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Screen listing the doctor's paid services (booking, phone, case consult), refreshed from the
 * server on every resume.
 */
public class MyServiceActivity extends ProfileLogicActivity
{

    RelativeLayout btn_book;
    RelativeLayout btn_tel;
    /**
     * Booking state from "isOpenedJiahao": 0 opens the open-services screen, 1 the tab screen, any
     * other value the audit screen.
     */
    int book_state = 0;
    int tel_state = 0;
    /**
     * Copy of "isOpenedPhone" used to route the phone button: 1 new orders, 2 audit, 0 apply; any
     * other value makes the click do nothing.
     */
    int isApply;
    private static final int REQUST_BOOK = 65281;
    private static final int REQUST_TEL = 65282;
    private static final int REQUST_CODE_CASE = 65283;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_myservice);
        btn_tel = (RelativeLayout) findViewById(R.id.btn_tel);
        btn_book = (RelativeLayout) findViewById(R.id.btn_book);
    }

    @Override
    protected String onInitTitle()
    {
        return getString(R.string.my_service);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so returning from any child screen reloads the service states and
        // red-dot counts.
        requestNewCase();
    }

    private void requestNewCase()
    {
        BaseAPIForOld api = new BaseAPIForOld(MyServiceActivity.this, new AbsAPIRequest()
        {
            @Override
            public String getApi()
            {
                return "payment_get3ServiceMsg";
            }

            @Override
            public Map<String, String> getParams()
            {
                Map<String, String> requestMap = new HashMap<String, String>();
                requestMap.put("userId", String.valueOf(User.getInstance().getUserId()));
                return requestMap;
            }

        },
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        // The spinner is cleared in onEntityCallback, which runs for any API name, not only this
        // one.
        showProgress();
    }

    @Override
    public void onEntityCallback(String apiName, int source, String msg, Map<String, Object> entity)
    {
        super.onEntityCallback(apiName, source, msg, entity);
        removeProgress();
        if ("payment_get3ServiceMsg".equals(apiName))
        {
            // A null entity leaves the buttons and states as they were before the request.
            if (entity != null)
            {
                isShow(entity);
            }
        }

    }

    private void isShow(Map<String, Object> entity)
    {
        removeProgress();
        if ("1".equals(getMapValueByKey(entity, "isShowPhone"))) {
            btn_tel.setVisibility(View.VISIBLE);
        } else {
            btn_tel.setVisibility(View.GONE);
        }

        if ("1".equals(getMapValueByKey(entity, "isShowJiahao"))) {
            btn_book.setVisibility(View.VISIBLE);
        } else {
            btn_book.setVisibility(View.GONE);
        }
        String value = getMapValueByKey(entity, "isOpenedJiahao");
        // An empty value keeps the earlier book_state; a non-numeric value throws
        // NumberFormatException.
        if (value.length() > 0) {
            book_state = Integer.parseInt(value);

            // Any non-zero state, including audit, hides the "waiting to open" marker.
            if (book_state != 0) {
                findViewById(R.id.waite_book_open).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.waite_book_open).setVisibility(View.VISIBLE);
            }
        }
        value = getMapValueByKey(entity, "isOpenedPhone");
        if (value.length() > 0) {
            tel_state = Integer.parseInt(value);
            if (tel_state != 0) {
                findViewById(R.id.waite_tel_open).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.waite_tel_open).setVisibility(View.VISIBLE);
            }
        }
        value = getMapValueByKey(entity, "isJiahaoRedTip");
        if (value.length() > 0) {
            int redTip = Integer.parseInt(value);
            if (redTip == 0) {
                findViewById(R.id.book_new).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.book_new).setVisibility(View.VISIBLE);
            }
        }
        value = getMapValueByKey(entity, "isZixunRedTip");
        if (value.length() > 0) {
            int redTip = Integer.parseInt(value);
            if (redTip == 0) {
                findViewById(R.id.case_new).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.case_new).setVisibility(View.VISIBLE);
            }
        }
        value = getMapValueByKey(entity, "isPhoneRedTip");
        if (value.length() > 0) {
            int redTip = Integer.parseInt(value);
            if (redTip == 0) {
                findViewById(R.id.tel_new).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.tel_new).setVisibility(View.VISIBLE);
            }
        }
        // The red dots set above are always hidden here, so only the numeric count badges are left
        // showing.
        setViewVisibility(R.id.book_new, View.GONE);
        setViewVisibility(R.id.case_new, View.GONE);
        setViewVisibility(R.id.tel_new, View.GONE);
        String tel_new_count = getMapValueByKey(entity, "isPhoneRedTipCnt");
        String book_new_count = getMapValueByKey(entity, "isJiahaoRedTipCnt");
        String case_new_count = getMapValueByKey(entity, "isZixunRedTipCnt");
        // "0" and empty both hide the badge; anything else must parse as an int or the parse
        // throws.
        if ("0".equals(book_new_count) || StringUtils.isEmpty(book_new_count)) {
            setViewVisibility(R.id.tv_book_new_count, View.GONE);

        } else {
            setViewVisibility(R.id.tv_book_new_count, View.VISIBLE);
            int count = Integer.parseInt(book_new_count);
            // Counts are capped for the badge, e.g. 150 shows "99+", while 42 shows "42".
            if (count > 99) {
                setTextValue(R.id.tv_book_new_count, "99+");
            } else {
                setTextValue(R.id.tv_book_new_count, count + "");
            }
        }

        if ("0".equals(case_new_count) || StringUtils.isEmpty(case_new_count)) {
            setViewVisibility(R.id.tv_case_new_count, View.GONE);
        } else {
            setViewVisibility(R.id.tv_case_new_count, View.VISIBLE);
            int count = Integer.parseInt(case_new_count);
            if (count > 99) {
                setTextValue(R.id.tv_case_new_count, "99+");
            } else {
                setTextValue(R.id.tv_case_new_count, count + "");
            }
        }

        if ("0".equals(tel_new_count) || StringUtils.isEmpty(tel_new_count)) {

            setViewVisibility(R.id.tv_tel_new_count, View.GONE);
        } else {
            setViewVisibility(R.id.tv_tel_new_count, View.VISIBLE);
            int count = Integer.parseInt(tel_new_count);
            if (count > 99) {
                setTextValue(R.id.tv_tel_new_count, "99+");
            } else {
                setTextValue(R.id.tv_tel_new_count, count + "");
            }
        }
        // Like the guarded parse above, an empty "isOpenedPhone" keeps the earlier isApply.
        value = getMapValueByKey(entity, "isOpenedPhone");
        if (StringUtils.isNotEmpty(value)) {
            isApply = Integer.valueOf(value);
        }

    }

    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_case:
                Intent intent = new Intent(MyServiceActivity.this, NetConsultActivity.class);
                startActivityForResult(intent, REQUST_CODE_CASE);
                break;
            case R.id.btn_tel:
                Intent telOrder;
                if (isApply == 1) {
                    telOrder = new Intent(MyServiceActivity.this, TelOrderNewActivity.class);
                    this.startActivityForResult(telOrder, REQUST_TEL);
                } else if (isApply == 2) {
                    Intent audit = new Intent(MyServiceActivity.this, TelOrderApplyAuditActivity.class);
                    this.startActivityForResult(audit, REQUST_TEL);
                } else if (isApply == 0) {
                    Intent applyShow = new Intent(MyServiceActivity.this, TelOrderApplyShowActivity.class);
                    this.startActivityForResult(applyShow, REQUST_TEL);
                }
                break;
            case R.id.btn_book:
                if (book_state == 0) {
                    Intent intentBook = new Intent(MyServiceActivity.this, BookingOrderOpenServicesActivity.class);

                    startActivityForResult(intentBook, REQUST_BOOK);
                } else if (book_state == 1) {
                    Intent intentBook = new Intent(MyServiceActivity.this, BookingOrderTabActivity.class);

                    startActivityForResult(intentBook, REQUST_BOOK);
                } else {
                    Intent intentBook = new Intent(MyServiceActivity.this, BookingOrderApplyAuditActivity.class);

                    startActivityForResult(intentBook, REQUST_BOOK);
                }

                break;
            default:
                break;
        }
    }

}
