/*
 * Fetches a red packet's basic info for FlowDetailFragment from ApiConsts.RED_PACKET_BASIC_INFO,
 * keyed by redPackageId. On success the RedPacketBasicInfo reply goes to getPacketInfoSuccess. On
 * failure the error code and message go unchanged to getPacketInfoFail, which decides how to
 * react.
 */
package com.selvotec.android.biz.redpacket.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.redpacket.consts.ApiConsts;
import com.selvotec.android.biz.redpacket.entity.RedPacketBasicInfo;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;

public class RedPacketInfoApiInFlow extends AbsAPIRequestNew<FlowDetailFragment, RedPacketBasicInfo> {

    /**
     * Parameter key for the id, spelled as in RedPacketInfoApiMe and RedPacketDetailApi.
     */
    private static final String RED_PACKET_ID = "redPackageId";

    public RedPacketInfoApiInFlow(FlowDetailFragment reference, String redPacketId) {
        super(reference);
        putParams(RED_PACKET_ID, redPacketId);

    }

    @Override
    public Class<RedPacketBasicInfo> getClazz() {
        return RedPacketBasicInfo.class;
    }

    @Override
    public String getApi() {
        return ApiConsts.RED_PACKET_BASIC_INFO;
    }

    @Override
    public void onSuccess(FlowDetailFragment flowDetailFragment, RedPacketBasicInfo redPacketBasicInfo) {
        flowDetailFragment.getPacketInfoSuccess(redPacketBasicInfo);
    }

    @Override
    public void onError(FlowDetailFragment flowDetailFragment, int errorCode, String errorMsg) {
        flowDetailFragment.getPacketInfoFail(errorCode, errorMsg);
    }
}
