/*
 * Posts the chosen video consultation time for one advisory. The fragment that built the request
 * then gets setVideoExecTimeSuccess with the parsed entity, or setTimeFail with the error code and
 * message.
 */
package com.selvotec.android.consultationonline.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.consultationonline.entity.SetVideoExecuteTimeEntity;
import com.selvotec.android.consultationonline.fragment.FootFragment;

/**
 * 设定视频会诊时间, dateTime 为秒数
 */
public class SetVideoExecutionTimeApi extends AbsAPIRequestNew<FootFragment, SetVideoExecuteTimeEntity> {
    public SetVideoExecutionTimeApi(FootFragment fragment, String advisoryId, String dateTime) {
        super(fragment);
        putParams("advisoryId", advisoryId);
        // dateTime is passed through unchanged, so the caller must already hold it in seconds, as
        // the class comment states.
        putParams("dateTime", dateTime);
    }

    @Override
    public Class<SetVideoExecuteTimeEntity> getClazz() {
        return SetVideoExecuteTimeEntity.class;
    }

    @Override
    public String getApi() {
        return "advisory_setVideoExecutionTime";
    }

    @Override
    public void onSuccess(FootFragment fragment, SetVideoExecuteTimeEntity entity) {
        // The result is ignored if the fragment or its activity is gone or finishing. onError
        // below uses the same guard.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.setVideoExecTimeSuccess(entity);
        }
    }

    @Override
    public void onError(FootFragment fragment, int errorCode, String msg) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.setTimeFail(errorCode, msg);
        }
    }
}
