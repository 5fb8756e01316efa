/*
 * Shows a result screen after something is published and lets the user open its detail page. init
 * binds the button, reads the host PublishSuccessActivity's from value and picks the button label.
 * A click reads schoolId, plus noticeId or recruitId, from the host activity's intent, opens the
 * matching detail screen and finishes the host. The host must be a PublishSuccessActivity, since
 * init casts getActivity() to it.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitDetailActivity;

/**
* 业务功能：PublishSuccessFragment 发布成功展示界面
*/
public class PublishSuccessFragment extends AbsPreBaseFragment {

    @InjectView(R.id.btn_go_to_details) Button btnGoToDetails;

    private PublishSuccessActivity mActivity;

    /**
     * inject must run before initViews, because initViews writes to btnGoToDetails.
     */
    @Override protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        mActivity = (PublishSuccessActivity) getActivity();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        initViews();

    }

    /**
     * 初始化views
     */
    private void initViews() {
        // Any other from value keeps the button text set by the layout.
        if ("noticeCreate".equals(mActivity.from)) {
            btnGoToDetails.setText("查看公告信息");
        } else if ("fromRecruit".equals(mActivity.from)) {
            btnGoToDetails.setText("查看招募信息");
        }
    }

    @Override protected int getContentLayout() {
        return R.layout.pre_fragment_notice_publish_success_layout;
    }

    @Override public void setFragmentType(int i) {

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound button so no view reference outlives the destroyed view.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_go_to_details) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_to_details:
                onClickDetails();
                break;
            default:
                break;
        }
    }

    /**
     * Extras are read from the host's launch intent, so whoever opened PublishSuccessActivity must
     * have put schoolId and noticeId or recruitId; missing ones arrive as null.
     */
    private void onClickDetails() {

        //跳转到公告详情界面
        if ("noticeCreate".equals(mActivity.from)) {
            String schoolId = getActivity().getIntent().getStringExtra("schoolId");
            String noticeId = getActivity().getIntent().getStringExtra("noticeId");
            NoticeDetailActivity.startActivity(getActivity(), schoolId, noticeId);
        } else if ("fromRecruit".equals(mActivity.from)) {
            String schoolId = getActivity().getIntent().getStringExtra("schoolId");
            String recruitId = getActivity().getIntent().getStringExtra("recruitId");
            Intent intent = new Intent(getActivity(), RecruitDetailActivity.class);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("recruitId", recruitId);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a RecruitDetailActivity already in the task and
            // closes the activities above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
        }
        // The host finishes for every from value, so an unknown source closes the screen without
        // opening anything.
        getActivity().finish();
    }

}
