/*
 * Asks the server whether the current user's clusters are over their limit, sending the user id as
 * ownerSpaceId. An errorCode of 0 lets the intro fragment go on loading its page, but only while
 * it sits in a PhaMyDoctorGroupActivity. Any other code, or a transport error, is shown as a
 * toast.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.PhaMyDoctorGroupActivity;
import com.selvotec.android.pharma.doctorgroup.fragment.MyExpertTeamIntroduceFragment;

public class CheckTeamNumberApi extends AbsPhaAPIRequestNew<MyExpertTeamIntroduceFragment, ResponseData> {
    public CheckTeamNumberApi(MyExpertTeamIntroduceFragment reference) {
        super(reference);
        // The numeric id is joined to an empty string to make the String value the parameter
        // needs.
        putParams("ownerSpaceId", "" + User.getInstance().getUserId());
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "doctorcluster_isdoctorclusteroverranging";
    }

    @Override
    public void onSuccess(MyExpertTeamIntroduceFragment mFragment, ResponseData responseData) {
        // A missing fragment or detached activity drops the reply, so no UI call runs on a gone
        // screen.
        if (mFragment == null || mFragment.getActivity() == null) {
            return;
        }
        if (responseData.errorCode==0) {
            //未超出数量限制时继续加载页面
            if(mFragment.getActivity()!=null&&mFragment.getActivity() instanceof PhaMyDoctorGroupActivity) {
                mFragment.loadDataToWhichPage();
            }
        }else{
            ToastUtil.longShow(responseData.msg);
        }
    }

    @Override
    public void onError(MyExpertTeamIntroduceFragment mFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
    }
}
