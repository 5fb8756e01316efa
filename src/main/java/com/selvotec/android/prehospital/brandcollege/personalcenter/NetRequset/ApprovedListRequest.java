/*
 * Loads the list of students already audited for a school through
 * doctorcollege_studentHasAudittedList, on behalf of the logged-in user. A reply that has content
 * reaches ApprovedListFragment.callBackData only while the host activity is alive. Errors either
 * close the activity or go to the fragment's default handling and error status.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.ApprovedEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovedListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class ApprovedListRequest extends AbsAPIRequestNew<ApprovedListFragment, ApprovedEntity> {


    public ApprovedListRequest(ApprovedListFragment fragment, String schoolId)
    {
        super(fragment);
        // userId is read from the global User instance, not from the caller, so the fragment only
        // supplies the school id.
        putParams("userId", String.valueOf(User.getInstance().getUserId()));
        putParams("schoolId", schoolId);
    }

    @Override
    public Class<ApprovedEntity> getClazz() {
        return ApprovedEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_studentHasAudittedList";
    }

    @Override
    public void onSuccess(ApprovedListFragment childFragment, ApprovedEntity responseEntity) {
        // Delivery is skipped when the entity or its content is null, or when the host activity is
        // gone or finishing, so a torn-down fragment is never updated.
        if (null != responseEntity && null != responseEntity.content && null != childFragment.getActivity() && !childFragment.getActivity().isFinishing())
        {
            childFragment.callBackData(responseEntity);
        }
    }

    @Override
    public void onError(ApprovedListFragment childFragment, int errorCode, String errorMessage)
    {
        if (childFragment.getActivity() != null) {
            // Error code 81205 finishes the host activity and then shows the message. Every other
            // code shows the message, runs default handling and sets the error status. Nothing
            // happens when the fragment has no activity.
            if (errorCode == 81205) {
                childFragment.getActivity().finish();
                ToastUtil.longShow(errorMessage);
            } else{
                ToastUtil.longShow(errorMessage);
                childFragment.defaultErrorHandle(errorCode, errorMessage);
                childFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
            }


        }
    }
}
