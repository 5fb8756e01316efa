/*
 * Refuses a consultation thread for a chosen reason id through flowref_refuseThread. On success it
 * hides the loading indicator, marks the fragment as successful and finishes the host activity,
 * which closes the detail screen. Errors go to the fragment's dealError.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.activity.netcase.RefusethreadEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;

/**
 * 拒绝该患者的网络请求列表
 *
 */

public class RefuseReasonApi extends AbsAPIRequestNew<FlowDetailFragment , RefusethreadEntity> {


    /***
     *
     * @param releaseReason  原因的ID
     */

    public RefuseReasonApi(FlowDetailFragment fragment , String threadId , String releaseReason ) {
        super( fragment );
        putParams( "spaceId" , User.getInstance().getUserId() + "" );
        putParams( "threadId" , threadId );
        // Only the reason id changes between calls; the two fields below are fixed for every
        // refusal.
        putParams( "releaseReason" , releaseReason );
        //拒绝原因输入框内容,默认传空
        putParams( "reasonDetail" , "" );
        //推荐其他医生,默认传空
        putParams( "recommend" , "" );
    }

    @Override
    public Class<RefusethreadEntity> getClazz() {
        return RefusethreadEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_refuseThread";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment , RefusethreadEntity entity) {
        // If the fragment is no longer attached, getActivity returns null and nothing runs. This
        // guard keeps the hide, status and finish calls from acting on a detached fragment.
        if ( fragment.getActivity() != null ){
            fragment.hideLoading();
            fragment.setFragmentStatus( AbsBaseFragment.FRAGMENT_STATUS_SUCCESS );
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onError(FlowDetailFragment fragment , int errorCode , String msg) {
        fragment.dealError( errorCode , msg );
    }

}
