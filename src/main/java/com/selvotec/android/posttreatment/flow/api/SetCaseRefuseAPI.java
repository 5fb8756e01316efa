/*
 * Builds the request that refuses one thread, identified by threadId. The reply or error goes back
 * to the FlowDetailFragment given at construction through its dealSuccess and dealError methods.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.SetCaseRefuseEntity;

public class SetCaseRefuseAPI extends AbsAPIRequestNew<FlowDetailFragment, SetCaseRefuseEntity> {
    public SetCaseRefuseAPI(FlowDetailFragment reference, String threadId) {
        super(reference);
        // The current user's id is sent under the parameter name spaceId, not userId as in the
        // case privacy requests.
        putParams("spaceId", User.getInstance().getUserId() + "");
        putParams("threadId", threadId);
    }

    @Override
    public Class<SetCaseRefuseEntity> getClazz() {
        return SetCaseRefuseEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_refuseThread";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment, SetCaseRefuseEntity entity) {
        fragment.dealSuccess(entity);
    }

    @Override
    public void onError(FlowDetailFragment fragment, int code, String msg) {
        fragment.dealError(code, msg);
    }
}
