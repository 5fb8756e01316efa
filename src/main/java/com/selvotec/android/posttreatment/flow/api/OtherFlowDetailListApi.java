/*
 * Loads one ten-row page of case posts for a patient and case within a given space, and serves two
 * screens: FlowDetailFragment and OtherDetailFragment. Both success and error pick the target by
 * instanceof checks on the fragment passed in, so any other AbsBaseFragment subclass receives no
 * callback. For OtherDetailFragment, error code 8371 is handled here with a dialog that closes the
 * whole activity. All other errors reach that fragment's dealError.
 */
package com.selvotec.android.posttreatment.flow.api;

import android.view.View;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.OtherDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历详情
 *
 */

public class OtherFlowDetailListApi extends AbsAPIRequestNew<AbsBaseFragment, FlowDetailEntity> {

    public OtherFlowDetailListApi(AbsBaseFragment fragment, int currentPage, String patientId, String caseId, String caseType, String tabType,String spaceId) {
        super(fragment);
        // The page number is sent as text. The page size of 10 is written here directly and does
        // not use GetNetConsultInfoApi's constant.
        putParams("pageId", currentPage + "");
        putParams("pageSize", "10");
        putParams("patientId", patientId);
        // The space id comes from the caller's argument, not from the User singleton.
        putParams("spaceId", spaceId);
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("caseId", caseId);
        putParams("caseType", caseType);
        putParams("tabType", tabType);
        UtilLog.d("FlowDetail", "pageId = " + currentPage
                + " ;pageSize = " + "10" + " ; patientId = " + patientId
                + " ;spaceId = " + HelperFactory.getInstance().getGlobalHelper().getSpaceId() + " ;userId = " + User.getInstance().getUserId()
                + " ;caseId = " + caseId + " ;caseType = " + caseType + " ;tabType = " + tabType);
    }

    @Override
    public Class<FlowDetailEntity> getClazz() {
        return FlowDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "newflow_getCasePostListBySpaceIdAndPaitentId";
    }

    @Override
    public void onSuccess(AbsBaseFragment fragment, FlowDetailEntity response) {
        // This log line calls getContent().getDetailInfo().toString() before dispatching. The
        // reply's content and detail info must therefore be non-null for either fragment to
        // receive dealSuccess.
        UtilLog.e("FlowDetail", "onSuccess detailInfo = " + response.getContent().getDetailInfo().toString());
        if (fragment instanceof FlowDetailFragment) {
            ((FlowDetailFragment) fragment).dealSuccess(response);
        } else if (fragment instanceof OtherDetailFragment) {
            ((OtherDetailFragment) fragment).dealSuccess(response);
        }
    }

    /**
     * The fragment parameter is final because the anonymous click listener below uses it to reach
     * the host activity.
     */
    @Override
    public void onError(final AbsBaseFragment fragment, int errorCode, String msg) {
        UtilLog.e("FlowDetail", "onError msg = " + msg);
        if (fragment instanceof FlowDetailFragment) {
            ((FlowDetailFragment) fragment).dealError(errorCode, msg);
        } else if (fragment instanceof OtherDetailFragment) {
            // For OtherDetailFragment, code 8371 is not forwarded to the fragment. The server
            // message is shown in a dialog instead.
            if (errorCode == 8371) {
                final GeneralDialog dialog = new GeneralDialog(fragment.getActivity());
                // The title and message go on the builder first; the positive button is attached
                // afterwards, and show is called last.
                dialog.builder().setTitle("温馨提示")
                        .setMsg(msg);
                dialog.setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view is wrapped in a list and passed to MobileDispatcher
                        // with the listener's descriptor before the dialog is handled.
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/api/OtherFlowDetailListApi$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // The dialog is dismissed before the activity is finished, so it is closed
                        // before the detail screen goes away.
                        dialog.dismiss();
                        fragment.getActivity().finish();
                    }
                });
                dialog.show();

            } else {
                ((OtherDetailFragment) fragment).dealError(errorCode, msg);
            }
        }

    }


}
