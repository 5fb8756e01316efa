/*
 * Checks through doctorcollege_isRecuritOver whether the recruitment given by recuritId is over,
 * for UnApprovalListFragment. Both callbacks close the loading dialog first. A usable reply opens
 * the pass dialog with the over flag. A failure runs the fragment's default error handling and
 * then sets its error status.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.entity.checkQuotaEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.UnApprovalListFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class CheckQuotaAvailableRequest extends AbsAPIRequestNew<UnApprovalListFragment, checkQuotaEntity> {
    public CheckQuotaAvailableRequest(UnApprovalListFragment fragment, String recuritId) {
        super(fragment);
        putParams("userId", String.valueOf(User.getInstance().getUserId()));
        putParams("recuritId",recuritId);
    }

    @Override
    public Class<checkQuotaEntity> getClazz() {
        return checkQuotaEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_isRecuritOver";
    }

    @Override
    public void onSuccess(UnApprovalListFragment fragment, checkQuotaEntity jsonObject) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // The dialog opens only when content exists and its isOver string is non-empty; otherwise
        // the loading dialog simply closes and nothing else is shown. The flag passed on comes
        // from the entity's isOver() method, not from the raw string.
        if (null != jsonObject.content && !TextUtils.isEmpty(jsonObject.content.isOver))
          fragment.showPassDialog(jsonObject.content.isOver());
    }

    @Override
    public void onError(UnApprovalListFragment fragment, int errorCode, String errorMessage) {
    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        fragment.defaultErrorHandle(errorCode,errorMessage);
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
