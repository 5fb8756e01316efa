/*
 * Asks redpackage_redpackagelist for one page of red packet history for a month, sending the page
 * number as pageId and the month string unchanged. A reply goes to the fragment's onSuccess. An
 * error changes the fragment's status only while its current page is 1, so a failure on a later
 * page leaves the list already shown.
 */
package com.selvotec.android.biz.redpacket.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.redpacket.RedPacketHistoryFragment;
import com.selvotec.android.biz.redpacket.entity.RedPacketHistoryResponse;

public class RedPacketHistoryApi extends AbsAPIRequestNew<RedPacketHistoryFragment, RedPacketHistoryResponse> {

    public RedPacketHistoryApi(RedPacketHistoryFragment reference, int nowPage, String month) {
        super(reference);
        // The page is sent as decimal text, so nowPage 3 becomes "3".
        putParams("pageId", String.valueOf(nowPage));
        putParams("month", month);
    }

    @Override
    public Class<RedPacketHistoryResponse> getClazz() {
        return RedPacketHistoryResponse.class;
    }

    @Override
    public String getApi() {
        return "redpackage_redpackagelist";
    }

    @Override
    public void onSuccess(RedPacketHistoryFragment redPacketHistoryFragment, RedPacketHistoryResponse redPacketHistoryResponse) {
        redPacketHistoryFragment.onSuccess(redPacketHistoryResponse);
    }

    @Override
    public void onError(RedPacketHistoryFragment reference, int errorCode, String errorMsg) {
        if (reference.getNowPage() == 1) {//设置第一次list请求报错的状态
            reference.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }
}
