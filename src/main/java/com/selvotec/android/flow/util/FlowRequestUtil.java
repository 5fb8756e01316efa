/*
 * Builds two base-flow API calls with BaseRequest.Builder. Each call sets the api name, adds its
 * string parameters, names the class the response is parsed into, and hands the request to the
 * given callback.
 */
package com.selvotec.android.flow.util;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.NoticeUnreadNumEntity;

public class FlowRequestUtil {

    /**
     * Unlike requestFlowNoticeCount, passes back the long returned by builder.request instead of
     * dropping it.
     */
    public static long requestFlowDetail(String baseFlowId, String workStationNavigation, String offset,
                                              RequestCallbackV2<FlowDetailV2Entity> requestCallbackV2) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_getBaseFlowDetail");
        builder.put("baseFlowId", baseFlowId);
        builder.put("workStationNavigation", workStationNavigation);
        builder.put("offset", offset);
        builder.clazz(FlowDetailV2Entity.class);
        return builder.request(requestCallbackV2);

    }

    public static void requestFlowNoticeCount(String baseFlowId, RequestCallbackV2<NoticeUnreadNumEntity> callback) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_getBaseFlowNoticeUnreadCount");
        builder.put("baseFlowId", baseFlowId);
        builder.clazz(NoticeUnreadNumEntity.class);
        builder.request(callback);
    }

}
