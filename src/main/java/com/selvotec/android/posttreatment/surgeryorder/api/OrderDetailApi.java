/*
 * Fetches a document together with its order detail through
 * doctoroperation_getdocumentandorderdetail and delivers the result to
 * ReservationsInfoActivity.initFragment. isNeedReference returns false, and the callbacks use the
 * stored activity rather than the fragment passed in. Results are dropped if the activity is null
 * or finishing. On error a placeholder OrderDetailEntity carrying errorCode and msg is passed, so
 * initFragment takes both success and failure through one entry point.
 */
package com.selvotec.android.posttreatment.surgeryorder.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;

public class OrderDetailApi extends AbsAPIRequestNew<Fragment, OrderDetailEntity> {

    private static final String SPACE_ID = "spaceId";
    ReservationsInfoActivity activity;

    public OrderDetailApi(Fragment reference, String documentId,ReservationsInfoActivity activity) {
        super(reference);
        this.activity = activity;
        putParams(SPACE_ID, String.valueOf(User.getInstance().getSpaceId()));
        putParams("documentId", documentId);
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<OrderDetailEntity> getClazz() {
        return OrderDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_getdocumentandorderdetail";
    }

    @Override
    public void onSuccess(Fragment reference, OrderDetailEntity object) {
        if (activity == null || activity.isFinishing())
            return;
        activity.initFragment(object);
    }

    @Override
    public void onError(Fragment reference, int errorCode, String msg) {
        if (activity == null || activity.isFinishing())
            return;
        // The placeholder entity has only errorCode and msg set; its other fields keep their
        // defaults.
        OrderDetailEntity object = new OrderDetailEntity();
        object.errorCode = errorCode;
        object.msg = msg;
        activity.initFragment(object);
        ToastUtil.longShow(msg);

    }
}
