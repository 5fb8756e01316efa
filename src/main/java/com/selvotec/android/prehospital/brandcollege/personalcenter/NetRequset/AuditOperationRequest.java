/*
 * Submits an audit decision on one join application for a school through
 * doctorcollege_auditOperate, as the logged-in user. The decision is a status plus a refusal
 * reason. A reply counts as success only when its content carries a non-empty isSuccess other than
 * "0"; that triggers UnApprovalListFragment.onOperationSucceed. Errors are mapped by code to
 * finishing the activity, refreshing the list or setting the error status.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.AuditOperationEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.UnApprovalListFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class AuditOperationRequest extends AbsAPIRequestNew<UnApprovalListFragment, AuditOperationEntity> {
    public AuditOperationRequest(UnApprovalListFragment fragment, String schoolId, String applyId, String status, String refuseReason) {
        super(fragment);
        putParams("userId", String.valueOf(User.getInstance().getUserId()));
        putParams("schoolId",schoolId);
        putParams("applyId", applyId);
        putParams("status",status);
        // refuseReason is always put, whatever status is sent.
        putParams("refuseReason",refuseReason);


    }

    @Override
    public Class<AuditOperationEntity> getClazz() {
        return AuditOperationEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_auditOperate";
    }

    @Override
    public void onSuccess(UnApprovalListFragment fragment, AuditOperationEntity jsonObject) {
        // Example: isSuccess "1" or "2" calls onOperationSucceed. "0", an empty string, or null
        // content shows the generic try-again toast instead.
        if (null != jsonObject.content && !TextUtils.isEmpty(jsonObject.content.isSuccess) && !"0".equals(jsonObject.content.isSuccess))
            fragment.onOperationSucceed();
        else
            ToastUtil.longShow("出错了，请再试一次");
    }

    @Override
    public void onError(UnApprovalListFragment fragment, int errorCode, String errorMessage) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // Errors are shown only while the activity exists and is not finishing. After the toast,
        // 81205 finishes the activity and 81403 does nothing more. 81404 and 81405 reload the list
        // through refresh, and any other code sets the error status.
        if (null != fragment.getActivity() && !fragment.getActivity().isFinishing()) {
            ToastUtil.longShow(errorMessage);
            if (errorCode == 81205)
                fragment.getActivity().finish();
            else if (errorCode == 81403)
                ;
            else if (errorCode == 81404 || errorCode == 81405) {
                fragment.refresh();
            } else {
                fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
            }
        }
    }
}
