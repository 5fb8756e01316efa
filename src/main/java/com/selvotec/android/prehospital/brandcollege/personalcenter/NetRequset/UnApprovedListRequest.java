/*
 * Loads one page of join applications awaiting audit for a school through
 * doctorcollege_studentToAudit, on behalf of the logged-in user. Replies with content go to
 * UnApprovalListFragment.callBackData. Errors either finish the host activity, or call pulldone,
 * show the message, run default handling and set the error status.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.UnApprovedEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.UnApprovalListFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class UnApprovedListRequest extends AbsAPIRequestNew<UnApprovalListFragment, UnApprovedEntity> {


    public UnApprovedListRequest(UnApprovalListFragment fragment, String schoolId, String pageid, String pagesize)
    {
        super(fragment);
        putParams("userId", String.valueOf(User.getInstance().getUserId()));
        putParams("schoolId", schoolId);
        // Page number and page size arrive as strings from the caller and are sent unchanged.
        putParams("nowPage", pageid);
        putParams("pageSize",pagesize);
    }

    @Override
    public Class<UnApprovedEntity> getClazz() {
        return UnApprovedEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_studentToAudit";
    }

    @Override
    public void onSuccess(UnApprovalListFragment childFragment, UnApprovedEntity responseEntity) {
        // Only a null entity or null content is skipped; the host activity is not checked before
        // delivery.
        if (null != responseEntity && null != responseEntity.content)
        childFragment.callBackData(responseEntity);
    }

    @Override
    public void onError(UnApprovalListFragment childFragment, int errorCode, String errorMessage) {
        if (childFragment.getActivity() != null) {
            // Code 81205 finishes the activity and then shows the message. Every other code calls
            // pulldone first, then shows the message, runs default handling and sets the error
            // status. Nothing happens when the fragment has no activity.
            if (errorCode == 81205) {
                childFragment.getActivity().finish();
                ToastUtil.longShow(errorMessage);
            } else{
                childFragment.pulldone();
                ToastUtil.longShow(errorMessage);
                childFragment.defaultErrorHandle(errorCode, errorMessage);
                childFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
            }


        }
    }
}
