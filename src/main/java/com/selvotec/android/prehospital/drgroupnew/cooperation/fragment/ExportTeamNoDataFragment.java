/*
 * Shows the no-team screen: team, doctor and patient counts, a notice, an optional banner, and
 * buttons whose visibility follows the server data. init marks the fragment successful, binds the
 * annotated views, and reads the DoctorTeamHomeEntity.Content that the host placed under the "key"
 * argument. initView then fills the views from that entity's noTeamInfo. A single onClick handles
 * title_right, create-team and back by view id.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.home.MuiltyDialogManager;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationMailListActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.entity.DoctorTeamHomeEntity;
import com.selvotec.libs.webview.WebPageRouter;

import org.apache.commons.lang.StringUtils;

public class ExportTeamNoDataFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_count_info)
    public TextView mTvCountInfo;
    @InjectView(R.id.banner_view)
    public BannerView mBannerView;
    @InjectView(R.id.tv_create_my_team)
    public TextView mTvCreateMyTeam;
    @InjectView(R.id.title_back)
    public ImageView mTvBack;
    @InjectView(R.id.tv_team_export_player)
    public TextView mTvPlayer;
    @InjectView(R.id.flow_layout)
    public FlowLayout mFlowLayout;
    DoctorTeamHomeEntity.Content mEntity;

    private MuiltyDialogManager mDialogManager;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Views must be bound before initView uses them. If the "key" entry is missing, mEntity is
        // null and initView returns before touching any view.
        ButterKnife.inject(this, contentView);
        mEntity = (DoctorTeamHomeEntity.Content) getArguments().getSerializable("key");
        initView();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_export_team_no_data_layout;
    }

    @OnClick({R.id.title_right, R.id.tv_create_my_team, R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                DoctorCooperationMailListActivity.startActivity(getActivity());
                break;
            case R.id.title_back:
                getActivity().finish();
                break;
            case R.id.tv_create_my_team:
                // Opens the entity's webUrl through the app's web page router.
                WebPageRouter.go(getActivity(), mEntity.webUrl);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // If the entity or its noTeamInfo is missing, nothing is filled and the layout's defaults
        // stay.
        if (mEntity == null || mEntity.noTeamInfo == null) return;
        // The back button is only ever made visible here, never hidden, so in other cases it keeps
        // the layout's setting. The flag comes from ExportTeamFragment.
        if (mEntity.isMailList) {
            mTvBack.setVisibility(View.VISIBLE);
        }
        // The create button shows only for the exact value "1" and is hidden for null, empty or
        // any other value.
        if (StringUtils.isNotEmpty(mEntity.noTeamInfo.createButton) && "1".equals(mEntity.noTeamInfo.createButton)) {
            mTvCreateMyTeam.setVisibility(View.VISIBLE);
        } else {
            mTvCreateMyTeam.setVisibility(View.GONE);
        }
        // The three counts are formatted into the doctor_group_count resource and rendered as
        // HTML, so the resource can style the numbers.
        mTvCountInfo.setText(Html.fromHtml(getString(R.string.doctor_group_count, mEntity.noTeamInfo.teamCount,
                mEntity.noTeamInfo.doctorCount, mEntity.noTeamInfo.patientCount)));
        mTvPlayer.setText(Html.fromHtml(getString(R.string.export_team_notice)));
        // The banner is set up only when the advertisement and its banner both exist; otherwise
        // the banner view keeps its layout visibility.
        if (mEntity.advertisement != null && mEntity.advertisement.getBanner() != null) {
            initBanner(mEntity.advertisement.getBanner());
        }
        mFlowLayout.setHorizontalSpacing(30);
        mFlowLayout.setVerticalSpacing(30);

    }


    private void initBanner(AdAboutInfoEntity.BannerBean bannerBean) {

        // A null banner, a null list or an empty list all hide the banner view. Otherwise it is
        // shown with the ad list and a fixed click key.
        if (bannerBean == null || bannerBean.getLists() == null || bannerBean.getLists().size() <= 0) {
            mBannerView.setVisibility(View.GONE);
        } else {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setUmengClickKey("doctor_ad_08");
            mBannerView.setAdvertiseInfos(bannerBean.getLists());
        }

    }

}
