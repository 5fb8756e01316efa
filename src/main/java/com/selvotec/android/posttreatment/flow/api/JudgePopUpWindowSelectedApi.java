/*
 * Sends one thread id to flowref_getProposalBindType. On success it hands the parsed
 * JudgeSelectedNumberEntity to FlowDetailFragment.selectMehtod, which works out which selection
 * float window to show. Failures go to the fragment's dealError, the same handler OpenCaseAPI,
 * SetCaseCloseAPI and RefuseReasonApi use.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.JudgeSelectedNumberEntity;

/**
 * 判断选择 FloatWindow 的显示
 *
 */

public class JudgePopUpWindowSelectedApi extends AbsAPIRequestNew<FlowDetailFragment , JudgeSelectedNumberEntity> {

    /**
     * 判断选择 FloatWindow 的显示
     */
    public JudgePopUpWindowSelectedApi(FlowDetailFragment fragment , String threadId) {
        super( fragment );
        // threadId is the only parameter; this request does not send a user id.
        putParams( "threadId" , threadId );
    }

    @Override
    public Class<JudgeSelectedNumberEntity> getClazz() {
        return JudgeSelectedNumberEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_getProposalBindType";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment , JudgeSelectedNumberEntity entity) {
        fragment.selectMehtod( entity );
    }

    @Override
    public void onError(FlowDetailFragment fragment , int errorCode , String msg) {
        fragment.dealError( errorCode , msg );
    }
}
