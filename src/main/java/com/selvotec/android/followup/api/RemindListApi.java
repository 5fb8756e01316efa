/*
 * Fetches one page of reminder notices for the current user and returns it to the
 * NoticeRemindListFragment given to the constructor. Success goes to successCallBack with the
 * entity, and failure goes to errorCallBack with the message only.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.NoticeRemindListFragment;
import com.selvotec.android.followup.entity.RemindListEntity;

public class RemindListApi extends AbsAPIRequestNew<NoticeRemindListFragment, RemindListEntity> {

    public RemindListApi(NoticeRemindListFragment noticeRemindListFragment, String pageId) {
        super(noticeRemindListFragment);
        putParams("spaceId", "" + User.getInstance().getUserId());
        // pageId is sent exactly as the caller gives it, while pageSize is fixed at "20", so
        // callers choose only which page to load, never how large it is.
        putParams("pageId", pageId);
        putParams("pageSize", "20");
    }

    @Override
    public Class<RemindListEntity> getClazz() {
        return RemindListEntity.class;
    }

    @Override
    public String getApi() {
        return "XfPlan_remindLIst";
    }

    @Override
    public void onSuccess(NoticeRemindListFragment noticeRemindListFragment, RemindListEntity remindListEntity) {
        noticeRemindListFragment.successCallBack(remindListEntity);
    }

    /**
     * The error code is dropped before the fragment is told.
     */
    @Override
    public void onError(NoticeRemindListFragment noticeRemindListFragment, int errorCode, String msg) {
        noticeRemindListFragment.errorCallBack(msg);
    }
}
