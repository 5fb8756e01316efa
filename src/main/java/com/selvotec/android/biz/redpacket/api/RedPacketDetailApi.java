/*
 * Asks the redpackage_redpackagedetailinfo endpoint for the detail of one red packet, sending
 * redPackageId as its only parameter. getClazz names RedPacketDetailResponse as the reply type,
 * and onSuccess forwards that reply to the fragment given at construction.
 */
package com.selvotec.android.biz.redpacket.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.redpacket.RedPacketDetailFragment;
import com.selvotec.android.biz.redpacket.entity.RedPacketDetailResponse;

//     红包明细接口
//     参数 redPackageId：红包id

public class RedPacketDetailApi extends AbsAPIRequestNew<RedPacketDetailFragment, RedPacketDetailResponse> {

    /**
     * The fragment goes to the base class as the reference that onSuccess and onError later
     * receive.
     */
    public RedPacketDetailApi(String redPackageId, RedPacketDetailFragment reference) {
        super(reference);
        // The id is sent as given, under the key redPackageId, the same key the basic-info
        // requests use.
        putParams("redPackageId", redPackageId);
    }

    @Override
    public Class getClazz() {
        return RedPacketDetailResponse.class;
    }

    @Override
    public String getApi() {
        return "redpackage_redpackagedetailinfo";
    }

    @Override
    public void onSuccess(RedPacketDetailFragment redPacketDetailFragment, RedPacketDetailResponse redPacketDetailResponse) {
        redPacketDetailFragment.onSuccess(redPacketDetailResponse);
    }

    @Override
    public void onError(RedPacketDetailFragment reference, int errorCode, String errorMsg) {
        // Every error sets the fragment to status FRAGMENT_STATUS_ERROR, whatever the code or message. errorMsg is
        // not used here.
        reference.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
