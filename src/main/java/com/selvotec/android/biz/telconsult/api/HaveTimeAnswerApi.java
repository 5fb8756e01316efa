/*
 * Sends payment_seeDisease for an order on behalf of a TelOrderDetailFragment, passing the current
 * user's id and the order id. On success it finishes the fragment's activity and starts
 * FreeActivity. On error it closes the fragment's progress indicator and toasts the server
 * message.
 */
package com.selvotec.android.biz.telconsult.api;

import android.content.Intent;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.TelOrderDetailFragment;
import com.selvotec.android.biz.telconsult.entity.HaveSeeDisease;
import com.selvotec.android.doctor.activity.FreeActivity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

public class HaveTimeAnswerApi extends AbsAPIRequestNew<TelOrderDetailFragment, HaveSeeDisease>
{


    public HaveTimeAnswerApi(TelOrderDetailFragment reference, String orderId) {
        super(reference);
        // Parameters are fixed at construction, so the user id is the one the User singleton holds
        // when the request is built, not when it is sent.
        putParams("userId", String.valueOf(User.getInstance().getUserId()));
        putParams("orderId", orderId);
    }

    @Override
    public String getApi() {
        return "payment_seeDisease";
    }

    @Override
    public Class<HaveSeeDisease> getClazz() {
        return HaveSeeDisease.class;
    }

    @Override
    public void onSuccess(TelOrderDetailFragment telOrderDetailFragment, HaveSeeDisease result) {
        // The host activity is finished before FreeActivity starts; on this path the
        // HaveSeeDisease result is not read and progress is not closed.
        telOrderDetailFragment.getActivity().finish();
        telOrderDetailFragment.startActivity(new Intent(telOrderDetailFragment.getActivity(), FreeActivity.class));
    }

    @Override
    public void onError(TelOrderDetailFragment telOrderDetailFragment, int errorCode, String msg) {
        telOrderDetailFragment.closeProgress();
        ToastUtil.longShow(msg);
    }
}
