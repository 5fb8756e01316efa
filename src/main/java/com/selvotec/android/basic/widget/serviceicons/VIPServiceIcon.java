/*
 * vip图标 (VIP icon): a tap first asks the server for the doctor's family-doctor (member) service
 * status while a loading dialog shows. The answer then picks the screen. If the service is open,
 * the consultation list opens. If not, the invite list or the apply page opens, depending on the
 * entrance type. The refreshDialog field is shared by showLoading, hideLoading and the request
 * guard, and it marks whether a request is in flight.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.biz.familydoctor.ApplyForFamilyDoctorInfoActivity;
import com.selvotec.android.biz.familydoctor.FamilyDoctorInviteListActivity;
import com.selvotec.android.biz.familydoctor.NetConsultListActivity;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorStatusEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * vip图标
 */

public class VIPServiceIcon extends DefaultServiceIconBase {

    /**
     * Non-null while a status request is pending; hideLoading resets it to null.
     */
    private FreshDialog refreshDialog;

    public VIPServiceIcon(Context context) {
        super(context);
    }

    public VIPServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VIPServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewClick() {
        // Rapid repeat taps are dropped before logging or any request.
        if (ClickUtil.isFastClick()) {
            return;
        }
        UmengUtil.umengClick(getContext(), "home_VIPmanage");
        getFamilyDoctorStatus();
    }

    private void getFamilyDoctorStatus() {
        // A request starts only when no loading dialog is showing, so a second tap during a
        // pending request does not send a duplicate.
        if (refreshDialog == null || !refreshDialog.isShowing()) {
            showLoading();

            AbsAPIRequest request = new AbsAPIRequest() {
                @Override
                public String getApi() {
                    return "index_getFamilyDoctorStatus";
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Appending "" turns each value into the string form the params map needs.
                    params.put("userId", User.getInstance().getUserId() + "");
                    params.put("spaceId", User.getInstance().getSpaceId() + "");
                    return params;
                }
            };

            HelperFactory.getInstance().getAPIHelper().putAPI(request, new AbsAPIResponse<FamilyDoctorStatusEntity>() {
                @Override
                public void onSuccess(FamilyDoctorStatusEntity responseData) {
                    final Activity activity = HelperFactory.getInstance().getTopActivity();
                    // The response may arrive after the user has left; nothing is touched if there
                    // is no top activity or it is finishing.
                    if (activity != null && !activity.isFinishing()) {
                        hideLoading();
                        if (responseData != null && responseData.getContent() != null) {
                                // "1" means the member service is open. An unWaitingProcessCnt of
                                // "0" opens the list on its "tab_all" tab, and any other count
                                // opens it with the default tab.
                                if ("1".equals(responseData.getContent().getIsOpenFamilyDoctorService())) {
                                    String unWaitingProcessCnt = responseData.getContent().getUnWaitingProcessCnt();
                                    if ("0".equals(unWaitingProcessCnt))
                                        NetConsultListActivity.startActivity(activity, "tab_all");
                                    else
                                        NetConsultListActivity.startActivity(activity);
                                } else {
                                    // Service not open: entrance type "invite" opens the invite
                                    // list, and any other type opens the apply page titled
                                    // 开通医生会员服务 ("enable doctor membership service"). Both receive
                                    // the fdWebView value from the response.
                                    if ("invite".equals((getEntrance().getType()))) {
                                        FamilyDoctorInviteListActivity.startActivity(activity, responseData.getContent().getFdWebView());
                                    } else {
                                        ApplyForFamilyDoctorInfoActivity.startActivity(activity, responseData.getContent().getFdWebView(), "开通医生会员服务");
                                    }
                                }
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    final Activity activity = HelperFactory.getInstance().getTopActivity();
                    if (activity != null && !activity.isFinishing()) {
                        hideLoading();
                        // Shows the server's error message as a long toast after closing the
                        // loading dialog.
                        ToastUtil.longShow(msg);
                    }
                }

                @Override
                public Class<FamilyDoctorStatusEntity> getClazz() {
                    return FamilyDoctorStatusEntity.class;
                }
            });
        }
    }

    private void showLoading() {
        // A new dialog is built on the current top activity for each request, replacing any
        // earlier reference.
        refreshDialog = new FreshDialog(HelperFactory.getInstance().getTopActivity());
        refreshDialog.showDialog(this);
    }

    private void hideLoading() {
        if (refreshDialog != null) {
            // Clearing the reference lets the check in getFamilyDoctorStatus allow the next
            // request.
            refreshDialog.dismiss();
            refreshDialog = null;
        }
    }
}
