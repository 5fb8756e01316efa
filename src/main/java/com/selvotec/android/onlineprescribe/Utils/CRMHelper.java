/*
 * Shows a GeneralDialog on the fragment's activity; its confirm button leads to sendRequest, which
 * checks the network, puts a SendSuggestionApi call on the shared API helper and reports the
 * outcome in a toast. Each button click is first handed to MobileDispatcher.monitorListener with
 * the listener's class and method names. No state is kept besides the fragment, so every call
 * builds a new dialog and every confirm a new request.
 */
package com.selvotec.android.onlineprescribe.Utils;

import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.api.SendSuggestionApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the doctor's assistant (医助) to call the doctor back about raising prescription orders:
 * after the doctor confirms, a suggestion goes to the server through doctoruser_sendSuggestion,
 * the same call the follow-up list uses for its callback request.
 */
public class CRMHelper {

    /**
     * Sent unchanged as the only request parameter, under the key suggestion.
     */
    private static final String SUGGESTION = "【在线处方】提升处方订单，请医助回电";

    private AbsBaseFragment mFragment;

    public CRMHelper(AbsBaseFragment fragment) {
        this.mFragment = fragment;
    }

    public void requestCRMHelper() {
        // A fragment that is no longer attached has no activity to host the dialog, so nothing is
        // shown.
        if (mFragment.getActivity() == null) {
            return;
        }
        // Touches outside the dialog do not close it.
        new GeneralDialog(mFragment.getActivity())
                .builder()
                .setTitle("医助会在两个工作日内给您回电")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only reports the click; no request is made.
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/Utils/CRMHelper$2",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/Utils/CRMHelper$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        sendRequest();
                    }
                })
                .show();
    }

    private void sendRequest() {
        // Without a network nothing is sent, and this class shows no toast.
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        HelperFactory.getInstance().getAPIHelper().putAPI(new SendSuggestionApi(new SendSuggestionApi.SendSuggestionRequest() {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("suggestion", SUGGESTION);
                return map;
            }
        }, new SendSuggestionApi.SendSuggestionResponse() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Neither outcome is passed back to the caller, and onError's code and message are
                // not shown to the user.
                ToastUtil.longShow("提交成功");
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow("提交失败");
            }
        }));
    }
}
