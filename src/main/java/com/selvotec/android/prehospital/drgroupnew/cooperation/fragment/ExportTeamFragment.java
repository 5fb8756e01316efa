/*
 * Holds the team home area and chooses which child fragment fills it from the server's team info.
 * init, onResume and setUserVisibleHint(true) each ask GetExportTeamInfoUtil for the info with
 * this fragment as callback, and the latter two also show the loading state. onResponse tags the
 * entity with mIsFromMailList, puts it and the page info in a bundle, and places a new child in
 * rl_content. A popup advertisement in the response goes to a MuiltyDialogManager created on first
 * use. For the flag to reach the child, setIsFromMailList must be called before a response
 * arrives.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.home.MuiltyDialogManager;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroupnew.cooperation.GetExportTeamInfoUtil;
import com.selvotec.android.prehospital.drgroupnew.cooperation.entity.DoctorTeamHomeEntity;

import org.apache.commons.lang.StringUtils;

public class ExportTeamFragment extends AbsBaseFragment implements GetExportTeamInfoUtil.GetExportTeamInfoResponse {
    private boolean mIsFromMailList;
    /**
     * Created with the first popup and reused after that, so a later response replaces its data
     * instead of building a new manager.
     */
    private MuiltyDialogManager mDialogManager;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        GetExportTeamInfoUtil.getExportTeamInfo(this, 1, "", "");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_export_team_layout;
    }

    public void initAdvertiseDialog(AdAboutInfoEntity.PopupBean popupBean) {
        if (popupBean == null) {
            return;
        }
        if (mDialogManager == null) {
            mDialogManager = new MuiltyDialogManager(getActivity(), "doctor_ad_07", 7);
        }
        mDialogManager.setDataInfo(popupBean.getLists());
        // The popup is shown only while this fragment is visible to the user; otherwise the data
        // is stored but nothing appears.
        if (getUserVisibleHint()) {
            mDialogManager.showNext();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            GetExportTeamInfoUtil.getExportTeamInfo(this, 1, "", "");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        GetExportTeamInfoUtil.getExportTeamInfo(this, 1, "", "");
    }

    @Override
    public void onResponse(DoctorTeamHomeEntity.Content entity, DoctorTeamHomeEntity.PageInfo pageInfo) {
        // Set before the entity is serialized into the child's arguments, because
        // ExportTeamNoDataFragment reads the flag from there to show its back button.
        entity.isMailList = mIsFromMailList;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", entity);
        bundle.putSerializable("pageInfo", pageInfo);
        // Only the exact value "1" selects the team home; null, empty or any other value leads to
        // the no-team screen.
        if (StringUtils.isNotEmpty(entity.hasTeam) && "1".equals(entity.hasTeam)) {
            Fragment doctorCooperationHome = new DoctorCooperationHomeFragment();
            doctorCooperationHome.setArguments(bundle);
            transaction.replace(R.id.rl_content, doctorCooperationHome);
        } else {
            Fragment exportTeamFragment = new ExportTeamNoDataFragment();
            exportTeamFragment.setArguments(bundle);
            transaction.replace(R.id.rl_content, exportTeamFragment);
        }
        // commitAllowingStateLoss lets the replace go through even when the response arrives after
        // the host saved its state, though the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        if (entity.advertisement != null) {
            initAdvertiseDialog(entity.advertisement.getPopup());
        }
    }

    @Override
    public void onError() {
        // On error the status is still set to success: the loading state ends and the content area
        // keeps whatever child was last placed, if any.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    public void setIsFromMailList(boolean isFromMailList) {
        this.mIsFromMailList = isFromMailList;
    }
}
