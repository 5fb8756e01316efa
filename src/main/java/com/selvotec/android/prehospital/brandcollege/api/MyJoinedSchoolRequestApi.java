/*
 * Builds a paged request for the current user's joined schools and hands the reply to the fragment
 * that created it. The constructor fills every parameter as text. getApi and getClazz give the
 * base request its endpoint name and response type. The two callbacks then switch the fragment
 * between its data, empty and error states.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.entity.ApplyJoinSchoolFinishEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MyJoinedSchoolFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 已经加入的品牌学院
 */
public class MyJoinedSchoolRequestApi extends AbsAPIRequestNew<MyJoinedSchoolFragment, ApplyJoinSchoolFinishEntity>
{
    public MyJoinedSchoolRequestApi(MyJoinedSchoolFragment reference, int nowPage)
    {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("nowPage", nowPage + "");
        // Page size is fixed at 10, so callers move through the list by changing nowPage alone.
        putParams("pageSize", "10");
    }

    @Override
    public Class<ApplyJoinSchoolFinishEntity> getClazz()
    {
        return ApplyJoinSchoolFinishEntity.class;
    }

    @Override
    public String getApi()
    {
        return "doctorcollege_getJoinSchoolList";
    }

    @Override
    public void onSuccess(MyJoinedSchoolFragment fragment, ApplyJoinSchoolFinishEntity responseData)
    {
        // The fragment reference may be null by the time the reply arrives, and then the result is
        // dropped.
        if (fragment != null)
        {
            // A null or empty list shows the empty state and never reaches initData.
            if (responseData.content != null && responseData.content.size() > 0)
            {
                fragment.initData(responseData);
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            }
            else
            {
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            }
        }
    }

    @Override
    public void onError(MyJoinedSchoolFragment fragment, int errorCode, String msg)
    {
        if (fragment != null)
        {
            fragment.defaultErrorHandle(errorCode, msg);
        }
    }
}
