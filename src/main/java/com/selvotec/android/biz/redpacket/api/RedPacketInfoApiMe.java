/*
 * The same basic-info request, bound to MeFragment instead. It sends redPackageId to
 * ApiConsts.RED_PACKET_BASIC_INFO, forwards the RedPacketBasicInfo reply to getPacketInfoSuccess,
 * and forwards any error to getPacketInfoFail.
 */
package com.selvotec.android.biz.redpacket.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.MeFragment;
import com.selvotec.android.biz.redpacket.consts.ApiConsts;
import com.selvotec.android.biz.redpacket.entity.RedPacketBasicInfo;

public class RedPacketInfoApiMe extends AbsAPIRequestNew<MeFragment, RedPacketBasicInfo> {

    private static final String RED_PACKET_ID = "redPackageId";

    public RedPacketInfoApiMe(MeFragment reference, String redPacketId) {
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
    public void onSuccess(MeFragment meFragment, RedPacketBasicInfo redPacketBasicInfo) {
        meFragment.getPacketInfoSuccess(redPacketBasicInfo);
    }

    /**
     * Code and message reach the fragment unchanged, so the fragment is where error codes are told
     * apart.
     */
    @Override
    public void onError(MeFragment meFragment, int errorCode, String errorMsg) {
        meFragment.getPacketInfoFail(errorCode, errorMsg);
    }
}
