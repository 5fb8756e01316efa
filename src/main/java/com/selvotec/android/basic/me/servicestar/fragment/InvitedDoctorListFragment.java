/*
 * Loads the invited-doctor list one page at a time. init, pull-to-refresh and refresh reset the
 * page counter and reload. onNextPage asks for further pages until the server's page count is
 * reached. The API calls back dealSuccess or dealError. currentPageId and mPageInfoEntity decide
 * whether a result replaces the list or is appended to it.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.os.Bundle;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.basic.me.servicestar.InvitedDoctorActivity;
import com.selvotec.android.basic.me.servicestar.api.GetInvitedDoctorsAPI;
import com.selvotec.android.basic.me.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.basic.me.servicestar.item.InvitedDoctorItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 我邀请的医生列表，分页加载（每页10条）
 */
public class InvitedDoctorListFragment extends AbsBaseDragListFragment {

    /**
     * 已加载的页数，0表示还没有数据，也是下一次请求的页号
     */
    private int currentPageId;
    /**
     * Holds the paging info from the latest successful response. It is null until then, so
     * onNextPage always tries a load first.
     */
    private InvitedDoctorEntity.PageInfoEntity mPageInfoEntity;

    @Override
    protected void onFresh() {
        if (NetWorkUtil.checkNetWork()) {
            // Resetting to 0 makes the reply take the replace branch in dealSuccess.
            currentPageId = 0;
            loadData();
        } else {
            pullDone();
        }
    }

    @Override
    protected void onNextPage() {
        // With a pageCount of 3, three successful loads leave currentPageId at 3. The fourth pull
        // then shows the no-more-data toast instead of sending a request.
        if (mPageInfoEntity != null && currentPageId >= mPageInfoEntity.getPageCount()) {
            ToastUtil.longShow(getResources().getString(R.string.common_no_more_data));
            pullDone();
        } else if (NetWorkUtil.checkNetWork()) {
            loadData();
        } else {
            pullDone();
        }
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new InvitedDoctorItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        if (NetWorkUtil.checkNetWork()) {
            loadData();
        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        currentPageId = 0;
        loadData();
    }

    private void loadData() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetInvitedDoctorsAPI(this, currentPageId));
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    public void dealSuccess(InvitedDoctorEntity entity) {
        pullDone();
        // A reply without a doctor list marks the page empty only when nothing has loaded yet;
        // otherwise the existing rows stay.
        if (entity == null || entity.getContent() == null || entity.getContent().getDoctors() == null) {
            setFragmentStatus(currentPageId == 0 ? FRAGMENT_STATUS_EMPTY : FRAGMENT_STATUS_SUCCESS);
            return;
        }
        mPageInfoEntity = entity.getPageInfo();
        // Incremented only on success, so after a failed page the next pull requests the same page
        // again.
        currentPageId++;
        // Page 1 replaces the adapter's data and sets the header title from the response; later
        // pages are appended.
        if (currentPageId == 1) {
            setData(entity.getContent().getDoctors());
            if (getActivity() instanceof InvitedDoctorActivity) {
                ((InvitedDoctorActivity) getActivity()).setHeaderViewValue(entity.getContent().getTitle());
            }
        } else {
            addData(entity.getContent().getDoctors());
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    public void dealError(int errorCode, String msg) {
        pullDone();
        // If nothing has loaded yet, the base class shows its full error state. Once rows exist,
        // only a toast appears and the list is kept.
        if (currentPageId == 0) {
            defaultErrorHandle(errorCode, msg);
        } else {
            ToastUtil.longShow(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, "doctor_registration_myinvitation");
    }
}
