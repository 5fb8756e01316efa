/*
 * Shows the paged list of successfully invited doctors, with pull-to-refresh and load-more.
 * currentPageId counts the pages already received and is also the page number loadData sends, so
 * the first request asks for page 0. dealSuccess advances it, then either replaces the list or
 * appends to it. On the first page it replaces the list and also sets the activity's header title.
 * onFresh and onRefresh reset it to 0 before asking again. Errors on the first page go to the
 * default error handling, and later ones only show a toast.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Bundle;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.InvitedDoctorAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.item.InvitedDoctorItem;

/**
 * 已邀请成功的医生列表
 */

public class InvitedDoctorFragment extends AbsBaseDragListFragment {

    /**
     * Example: after three successful loads it is 3, and with a pageCount of 3, onNextPage stops
     * requesting.
     */
    private int currentPageId;
    /**
     * Taken from the latest successful response, and onNextPage reads its page count.
     */
    private InvitedDoctorEntity.PageInfoEntity mPageInfoEntity;

    @Override
    protected void onFresh() {
        if (NetWorkUtil.checkNetWork()) {
            resetParams();
            loadData();
        } else {
            // Without network the pull indicator is only dismissed, and the current list stays.
            pullDone();
        }
    }

    @Override
    protected void onNextPage() {
        if (currentPageId == mPageInfoEntity.getPageCount()) {
            ToastUtil.longShow(getResources().getString(R.string.brand_common_no_more_data));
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
            setBackground(getResources().getColor(R.color.brand_ededed));
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        resetParams();
        loadData();
    }

    private void resetParams() {
        currentPageId = 0;
    }

    private void loadData() {
        InvitedDoctorAPI getInvitedDoctorsAPI = new InvitedDoctorAPI(this, currentPageId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getInvitedDoctorsAPI);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    public void dealSuccess(InvitedDoctorEntity invitedDoctorEntity) {
        pullDone();
        // A missing body or list on the first page means there is nothing to show, so the empty
        // state is used. On a later page, the data already shown stays and the status is success.
        if (invitedDoctorEntity == null || invitedDoctorEntity.getContent() == null || invitedDoctorEntity.getContent().getDoctors() == null) {
            if (currentPageId == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
            return;
        }
        mPageInfoEntity = invitedDoctorEntity.getPageInfo();
        // Incremented before the check below, so a value of 1 marks the first page just received.
        currentPageId++;
        if (currentPageId == 1) {
            setData(invitedDoctorEntity.getContent().getDoctors());
            ((InvitedDoctorActivity) getActivity()).setHeaderViewValue(invitedDoctorEntity.getContent().getTitle());
        } else {
            addData(invitedDoctorEntity.getContent().getDoctors());
        }
    }

    public void dealError(int errorCode, String msg) {
        pullDone();
        // On the first page there is no list to fall back on, so the full error handling is used.
        // Later pages keep their list and only show a toast.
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
