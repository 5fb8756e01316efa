/*
 * Binds the views of the edit-team layout into the fields of an EditDoctorTeamActivity and wires
 * their clicks, using ButterKnife's Finder to look each view up by id in the given source. inject
 * casts each found view to the field's declared type and assigns it. The three tappable containers
 * also get a DebouncingOnClickListener that forwards the tapped view to target.onViewClicked,
 * which tells them apart by id. reset nulls the same ten fields, so it pairs with inject and has
 * to list every field inject sets.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.AmuseScrollGridView;

public class EditDoctorTeamActivity$$ViewInjector {
    /**
     * The description string names the field, and the method where one is bound, so
     * findRequiredView can report which binding failed when the id is absent. The cast after each
     * lookup fails if the layout uses a different view type.
     */
    public static void inject(ButterKnife.Finder finder, final EditDoctorTeamActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.create_expert_team_gridview, "field 'mCreateExpertTeamGridview'");
        target.mCreateExpertTeamGridview = (AmuseScrollGridView) view;
        view = finder.findRequiredView(source, R.id.pha_create_group_framgnet_tv_length, "field 'mPhaCreateGroupFramgnetTvLength'");
        target.mPhaCreateGroupFramgnetTvLength = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_create_expert_team_all_member, "field 'mRlCreateExpertTeamAllMember' and method 'onViewClicked'");
        target.mRlCreateExpertTeamAllMember = (RelativeLayout) view;
        // Debouncing drops a repeated tap that arrives in quick succession, so onViewClicked runs
        // once per burst; p0 is the clicked container itself.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_team_name, "field 'mTvTeamName'");
        target.mTvTeamName = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_create_expert_team_name, "field 'mLlCreateExpertTeamName' and method 'onViewClicked'");
        target.mLlCreateExpertTeamName = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_team_disease_notice_state, "field 'mTvTeamDiseaseNoticeState'");
        target.mTvTeamDiseaseNoticeState = (TextView) view;
        view = finder.findRequiredView(source, R.id.create_team_disease_detail, "field 'mCreateTeamDiseaseDetail'");
        target.mCreateTeamDiseaseDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_create_expert_team_disease, "field 'mLlCreateExpertTeamDisease' and method 'onViewClicked'");
        target.mLlCreateExpertTeamDisease = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price_tip, "field 'mTvPriceTip'");
        target.mTvPriceTip = (TextView) view;
    }

    /**
     * Drops the view references that inject set; the click listeners stay attached to the views
     * themselves.
     */
    public static void reset(EditDoctorTeamActivity target) {
        target.mCreateExpertTeamGridview = null;
        target.mPhaCreateGroupFramgnetTvLength = null;
        target.mRlCreateExpertTeamAllMember = null;
        target.mTvTeamName = null;
        target.mLlCreateExpertTeamName = null;
        target.mTvTeamDiseaseNoticeState = null;
        target.mCreateTeamDiseaseDetail = null;
        target.mLlCreateExpertTeamDisease = null;
        target.mTvPrice = null;
        target.mTvPriceTip = null;
    }
}
