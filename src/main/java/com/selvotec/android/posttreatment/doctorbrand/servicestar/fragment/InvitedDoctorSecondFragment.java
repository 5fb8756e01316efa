/*
 * A second paged list of invited doctors, with its own empty layout and the same currentPageId
 * scheme. currentPageId counts the pages received and is the page number sent with each
 * InvitedDoctorSecondAPI request. Unlike InvitedDoctorFragment, dealSuccess advances the counter
 * only when a page has at least one doctor. It always sets the status at the end, based on whether
 * any page has been received. On the first page it also passes the content to the activity for its
 * last-invite icon and its header.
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
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorSecondActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.InvitedDoctorSecondAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.item.InvitedDoctorSecondItem;

import java.util.List;

/**
 * 已邀请成功的医生列表
 */

public class InvitedDoctorSecondFragment extends AbsBaseDragListFragment {

    /**
     * Stays 0 until a non-empty page arrives, so if the first response has an empty list, the next
     * load-more asks for page 0 again.
     */
    private int currentPageId;
    private InvitedDoctorEntity.PageInfoEntity mPageInfoEntity;

    @Override
    protected void onFresh() {
        if (NetWorkUtil.checkNetWork()) {
            resetParams();
            loadData();
        } else {
            pullDone();
        }
    }

    @Override
    protected void onNextPage() {
        // Example: with pageCount 2 and two non-empty pages received, currentPageId is 2 and no
        // request is sent.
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
    protected int getEmptyLayout() {
        // Shown when dealSuccess sets the empty status.
        return R.layout.brand_fragment_invited_doctor_empty;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new InvitedDoctorSecondItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        if (NetWorkUtil.checkNetWork()) {
            loadData();
        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            setBackground(getResources().getColor(R.color.color_gray_ededed));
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
        InvitedDoctorSecondAPI getInvitedDoctorsAPI = new InvitedDoctorSecondAPI(this, currentPageId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getInvitedDoctorsAPI);
    }

    @Override
    protected int getContentLayout() {
        return super.getContentLayout();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    public void dealSuccess(InvitedDoctorEntity invitedDoctorEntity) {
        pullDone();
        InvitedDoctorEntity.ContentEntity contentEntity = null;
        if (invitedDoctorEntity != null) {
            // Page info is kept even when the content is missing, so onNextPage uses the newest
            // page count.
            mPageInfoEntity = invitedDoctorEntity.getPageInfo();
            contentEntity = invitedDoctorEntity.getContent();
        }
        if (contentEntity != null) {
            // Runs whenever the first page has content, even if its doctor list is empty, so the
            // activity's icon state is still updated.
            if (currentPageId == 0) {
                ((InvitedDoctorSecondActivity) getActivity()).setLookLastInviteIconState(contentEntity);
            }
            List<InvitedDoctorEntity.ContentEntity.DoctorsEntity> doctorList = contentEntity.getDoctors();
            if (doctorList != null && !doctorList.isEmpty()) {
                if (currentPageId == 0) {
                    setData(doctorList);
                    ((InvitedDoctorSecondActivity) getActivity()).setHeaderViewValue(contentEntity);
                } else {
                    addData(doctorList);
                }
                // Advanced only after data was shown, so an empty or missing list never counts as
                // a page.
                currentPageId++;
            }
        }
        // Example: a first response with no doctors leaves currentPageId at 0 and shows the empty
        // layout. A later empty page leaves it above 0 and keeps the success status.
        setFragmentStatus(currentPageId == 0 ? FRAGMENT_STATUS_EMPTY : FRAGMENT_STATUS_SUCCESS);
    }

    public void dealError(int errorCode, String msg) {
        pullDone();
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
