/*
 * Shows the doctor's patient vote summary header and passes tag data to a sibling
 * PatientVotePagesFragment that is found by id in the activity. On the first resume with a network
 * it sends one request, and onRefresh sends it again. On success the response content, used as
 * IPatientVoteTotal, chooses which of two header layouts the view stub inflates. The matching bind
 * method then looks up that layout's views, and initHead fills them and marks the fragment
 * successful. A ticket count of "0" sends the sibling to its empty view instead of giving it the
 * tags.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorhonnrreflect.api.PatientVoteTotalApi;
import com.selvotec.android.posttreatment.doctorhonnrreflect.entity.TabsEntity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.patientvoteinterface.IPatientVoteTotal;

/**
 * 病友投票Fragment
 */
public class PatientVoteFragment extends AbsBaseFragment {
    /**
     * Compared with the trimmed ticket count to decide whether the tag pages show their empty
     * view.
     */
    private final String ZERO = "0";
    @InjectView(R.id.patientVote_viewStub)
    ViewStub mPatientVoteViewStub;
    /**
     * The header views stay null until a bind method inflates the stub. Each bind method sets only
     * the views of its own layout, so fields such as mCurative_effect stay null with the lack
     * layout.
     */
    private TextView mHeat_range;
    private ImageView mHeat_describe;
    private TextView mPatient_vote_tickets;
    private TextView mTechnical_Rank;
    private TextView mCollege_Rank;
    private RatingBar mCurative_effect;
    private TextView mEfficacy_Satisfaction;
    private RatingBar mManner_ratingBar;
    private TextView mAttitude_atisfaction;
    private TextView mRecommend_heart_line;
    private LinearLayout mRecommend_heart_ling_linearLayout;
    private TextView mPatient_vote_ticket_add;
    private TextView mVertical_line_two;
    private RelativeLayout mRecommend_heart_relative_layout;
    private View mContentView;
    private IPatientVoteTotal mPatientVoteTotalDate;
    PatientVotePagesFragment mPatientVotePagesFragment;
    /**
     * Stays true until the first request is sent, so later resumes do not fetch again; after an
     * offline first resume it remains true and the next resume tries again.
     */
    private boolean mfirstResume = true;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.patientvote_fragment_content;

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.patientvote_fragment_empty;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Kept because the bind methods look up the inflated header views inside this view.
        mContentView = contentView;
        //获取标签等数据
        mPatientVotePagesFragment = (PatientVotePagesFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.patientVotePagesFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume either shows the error state when offline or sends the request and
        // clears the flag.
        if (mfirstResume && !NetWorkUtil.checkNetWork())
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        else if (mfirstResume) {
            sendRequest();
            mfirstResume = false;

        }
    }

    private void sendRequest() {
        HelperFactory
                .getInstance()
                .getAPIHelper()
                .putNewAPI(
                        new PatientVoteTotalApi<>(this, TabsEntity.class, "doctoruser_getDoctorRecommendInfo", new PatientVoteTotalApi.IPatientResponse<TabsEntity>() {
                            @Override
                            public void onDateSuccess(PatientVoteFragment patientVoteFragment, TabsEntity tabsEntity) {

                                // The header is built only when there is content and the fragment
                                // is still attached to an activity.
                                if (tabsEntity != null && tabsEntity.getContent() != null && patientVoteFragment.getActivity() != null) {

                                    patientVoteFragment.refreshPatientVoteFragment(tabsEntity.getContent());
                                }
                            }

                            @Override
                            public void onDateError(PatientVoteFragment patientVoteFragment, int errorCode, String msg) {
                                ToastUtil.shortShow(msg);
                                // Any request failure shows the error state, and the toast carries
                                // the server message.
                                setFragmentStatus(FRAGMENT_STATUS_ERROR);

                            }


                        }
                        )
                );
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A manual refresh sends the request again without checking the network or the
        // first-resume flag.
        sendRequest();
    }

    /**
     * new patientVote fragment UI
     */
    public void refreshPatientVoteFragment(IPatientVoteTotal patientVoteTotalDate) {
        if (patientVoteTotalDate != null) {
            initHead(patientVoteTotalDate);
        }
    }

    private void initHead(IPatientVoteTotal patientVoteTotalDate) {
        // True selects the layout with rating bars and satisfaction texts; false selects the
        // shorter lack layout.
        boolean patientVoteFragmentHeadState = patientVoteTotalDate.getIPatientVoteFragmentHeadState();
        if (patientVoteFragmentHeadState) {//全都有的情况
            // The layout resource must be set before inflate, which the bind method calls; a
            // ViewStub inflates only once, so the header can be built once per view.
            mPatientVoteViewStub.setLayoutResource(R.layout.patientvote_fragment_content_header_all);
            bindViewAll();
            //设置疗效满意度
            mCurative_effect.setRating(patientVoteTotalDate.getIEffcacyFloat());
            //设置态度满意度
            mManner_ratingBar.setRating(patientVoteTotalDate.getIMannerFloat());
            mEfficacy_Satisfaction.setText(patientVoteTotalDate.getIEffcacyString());
            mAttitude_atisfaction.setText(patientVoteTotalDate.getIMannerString());
            // In the full layout the flag shows or hides the faculty rank line and its block
            // together.
            if (patientVoteTotalDate.isIShowFacultyAndFacultyList()) {
                mRecommend_heart_line.setVisibility(View.VISIBLE);
                mRecommend_heart_ling_linearLayout.setVisibility(View.VISIBLE);
            } else {
                mRecommend_heart_line.setVisibility(View.GONE);
                mRecommend_heart_ling_linearLayout.setVisibility(View.GONE);
            }
        } else {//缺失情况
            mPatientVoteViewStub.setLayoutResource(R.layout.patientvote_fragment_content_header_lack);
            bindViewsLack();
            // In the lack layout the flag swaps the second divider for the recommend block, so
            // only one of them is visible.
            if (patientVoteTotalDate.isIShowFacultyAndFacultyList()) {
                mVertical_line_two.setVisibility(View.GONE);
                mRecommend_heart_relative_layout.setVisibility(View.VISIBLE);
            } else {
                mVertical_line_two.setVisibility(View.VISIBLE);
                mRecommend_heart_relative_layout.setVisibility(View.GONE);
            }
        }
        //设置标签
        if (patientVoteTotalDate.getIPatientTickets().trim().equals(ZERO)) {
            // A ticket count of "0" after trimming sends the tag pages to their empty view.
            mPatientVotePagesFragment.showEmptyView();
        } else {
            // The cast holds for data from sendRequest, whose callback passes
            // tabsEntity.getContent().
            mPatientVotePagesFragment.dealTags((TabsEntity.ContentEntity) patientVoteTotalDate);//更新病友和tab
        }

        //是否显示+号
        if (patientVoteTotalDate.getIsShowAdd()) {
            // The plus sign next to the ticket count is shown only when the data asks for it.
            mPatient_vote_ticket_add.setVisibility(View.VISIBLE);
        } else {
            mPatient_vote_ticket_add.setVisibility(View.GONE);
        }
        // Both layouts bind these views, so they are filled whichever header was inflated.
        mHeat_range.setText(patientVoteTotalDate.getIPatientVoteHeatalue());
        mHeat_describe.setImageResource(patientVoteTotalDate.getIPatientVoteHeatRecouseId());
        mPatient_vote_tickets.setText(patientVoteTotalDate.getIPatientTickets());
        // Ranks are written only when the faculty block is shown; otherwise the layout's own text
        // stays.
        if (patientVoteTotalDate.isIShowFacultyAndFacultyList()) {
            mTechnical_Rank.setText(patientVoteTotalDate.getITechnicalRank());
            mCollege_Rank.setText(patientVoteTotalDate.getICollegeRank());
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected stub field when the view is destroyed.
        ButterKnife.reset(this);
    }

    private void bindViewsLack() {
        // Inflating replaces the stub with the chosen layout, and the views are then looked up in
        // the fragment's content view.
        mPatientVoteViewStub.inflate();
        mHeat_range = (TextView) mContentView.findViewById(R.id.heat_range);
        mHeat_describe = (ImageView) mContentView.findViewById(R.id.heat_describe);
        mPatient_vote_tickets = (TextView) mContentView.findViewById(R.id.patient_vote_tickets);
        mTechnical_Rank = (TextView) mContentView.findViewById(R.id.technical_Rank);
        mCollege_Rank = (TextView) mContentView.findViewById(R.id.college_Rank);
        mPatient_vote_ticket_add = (TextView) mContentView.findViewById(R.id.patient_vote_ticket_add);
        mRecommend_heart_relative_layout = (RelativeLayout) mContentView.findViewById(R.id.recommend_heart_relative_layout);
        mVertical_line_two = (TextView) mContentView.findViewById(R.id.vertical_line_two);
    }

    private void bindViewAll() {
        // Same order as bindViewsLack: inflate first, then look up views that exist only in the
        // full layout.
        mPatientVoteViewStub.inflate();
        mHeat_range = (TextView) mContentView.findViewById(R.id.heat_range);
        mHeat_describe = (ImageView) mContentView.findViewById(R.id.heat_describe);
        mPatient_vote_tickets = (TextView) mContentView.findViewById(R.id.patient_vote_tickets);
        mPatient_vote_ticket_add = (TextView) mContentView.findViewById(R.id.patient_vote_ticket_add);
        mCurative_effect = (RatingBar) mContentView.findViewById(R.id.curative_effect);
        mEfficacy_Satisfaction = (TextView) mContentView.findViewById(R.id.efficacy_Satisfaction);
        mManner_ratingBar = (RatingBar) mContentView.findViewById(R.id.manner_ratingBar);
        mAttitude_atisfaction = (TextView) mContentView.findViewById(R.id.attitude_atisfaction);
        mTechnical_Rank = (TextView) mContentView.findViewById(R.id.technical_Rank);
        mCollege_Rank = (TextView) mContentView.findViewById(R.id.college_Rank);
        mRecommend_heart_line = (TextView) mContentView.findViewById(R.id.recommend_heart_line);
        mRecommend_heart_ling_linearLayout = (LinearLayout) mContentView.findViewById(R.id.recommend_heart_linearLayout);
    }

}
