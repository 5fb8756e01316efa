/*
 * Shows the home screen of one thematic project: a banner, four entry tiles and an optional
 * incentive entry, each opening its own screen. init binds the views, reads the project id from
 * the host activity's intent and queues a ThematicHomeApi request, and onRefresh queues the same
 * request again. initData takes a ThematicHomeEntity, shows or hides the views and fills them, and
 * stores the incentive title and URL that toIncentive later opens. Each click path first logs a
 * Umeng event, then starts its activity.
 */
package com.selvotec.android.pharma.activities.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.pharma.activities.activity.DocTaskManagerActivity;
import com.selvotec.android.pharma.activities.activity.PhaArticleAndVideoActivity;
import com.selvotec.android.pharma.activities.activity.PhaQuestionnaireActivity;
import com.selvotec.android.pharma.activities.activity.ThematicDetailActivity;
import com.selvotec.android.pharma.activities.activity.ThematicHomeAvtivity;
import com.selvotec.android.pharma.activities.api.ThematicHomeApi;
import com.selvotec.android.pharma.activities.entity.ThematicHomeEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class ThematicHomeFragment extends AbsPreBaseFragment {

    @InjectView(R.id.pha_fragment_thematic_home_banner_image)
    ImageView mPhaFragmentThematicHomeBannerImage;
    @InjectView(R.id.pha_fragment_thematic_home_banner_text_layout)
    LinearLayout mPhaFragmentThematicHomeBannerTextLayout;
    @InjectView(R.id.pha_fragment_thematic_home_banner_text)
    TextView mPhaFragmentThematicHomeBannerText;
    @InjectView(R.id.pha_fragment_thematic_home_utils_1)
    LinearLayout mPhaFragmentThematicHomeUtils1;
    @InjectView(R.id.pha_fragment_thematic_home_utils_2)
    LinearLayout mPhaFragmentThematicHomeUtils2;
    @InjectView(R.id.pha_fragment_thematic_home_utils_3)
    LinearLayout mPhaFragmentThematicHomeUtils3;
    @InjectView(R.id.pha_fragment_thematic_home_utils_4)
    LinearLayout mPhaFragmentThematicHomeUtils4;
    @InjectView(R.id.pha_fragment_thematic_home_incentive)
    TextView mPhaFragmentThematicHomeIncentive;
    @InjectView(R.id.action_line1)
    View action_line1;
    @InjectView(R.id.action_line2)
    View action_line2;

    /**
     * The ids listed here are the same seven that get listeners in the view injector. An id
     * outside the switch falls to default and nothing happens.
     */
    @OnClick({R.id.pha_fragment_thematic_home_utils_1, R.id.pha_fragment_thematic_home_utils_2, R.id.pha_fragment_thematic_home_utils_3, R.id.pha_fragment_thematic_home_utils_4, R.id.pha_fragment_thematic_home_banner_image, R.id.pha_fragment_thematic_home_banner_text, R.id.pha_fragment_thematic_home_incentive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pha_fragment_thematic_home_utils_1://问卷调查
                toQuestionnaire();
                break;
            case R.id.pha_fragment_thematic_home_utils_2://患者教育
                toPatientEducation();
                break;
            case R.id.pha_fragment_thematic_home_utils_3://患者教育视频
                toPatientEducationVideo();
                break;
            case R.id.pha_fragment_thematic_home_utils_4://任务管理
                toTaskManager();
                break;
            case R.id.pha_fragment_thematic_home_banner_image://专题简介
                toThematticDetail();
                break;
            case R.id.pha_fragment_thematic_home_banner_text://专题简介
                toThematticDetail();
                break;
            case R.id.pha_fragment_thematic_home_incentive://政策沿革/其他

                toIncentive();
                break;
            default:
                break;
        }
    }

    /**
     * incentiveTitle and incentiveUrl are set only by initData, so both are still null if the
     * incentive entry is tapped before any data has arrived.
     */
    private void toIncentive() {
        UmengUtil.umengClick(getActivity(), "pharmaproject_policy");
        WebViewActivity.startWebViewActivity(getActivity(), incentiveTitle, incentiveUrl);
    }

    private void toTaskManager() {
        UmengUtil.umengClick(getActivity(), "pharmaproject_taskmanage");
        // activityId is null here when the intent carried no "thematicId" extra.
        DocTaskManagerActivity.startDocTaskManagerActivity(getActivity(), activityId);
    }

    private void toPatientEducationVideo() {
        UmengUtil.umengClick(getActivity(), "pharmaproject_video");
        // Opens the same screen as toPatientEducation; only the mode constant differs, VIDEO here
        // and ARTICLE there.
        PhaArticleAndVideoActivity.startActivity(getActivity(), PhaArticleAndVideoActivity.VIDEO, activityId);
    }

    private void toPatientEducation() {
        UmengUtil.umengClick(getActivity(), "pharmaproject_article");
        PhaArticleAndVideoActivity.startActivity(getActivity(), PhaArticleAndVideoActivity.ARTICLE, activityId);
    }

    private void toQuestionnaire() {
        UmengUtil.umengClick(getActivity(), "pharmaproject_questionnaire");
        PhaQuestionnaireActivity.startActivity(getActivity(), activityId);
    }

    private void toThematticDetail() {
        UmengUtil.umengClick(getActivity(), "pharmaproject_introduction");
        ThematicDetailActivity.startThematicDetailAvtivity(getActivity(), activityId);
    }

    /**
     * activityId is set once in init and reused by every request and click, while incentiveUrl and
     * incentiveTitle change on each initData call.
     */
    String activityId;
    String incentiveUrl;
    String incentiveTitle;

    /**
     * Left empty; the type value is ignored.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Must run before anything touches the view fields, because initData and the click
        // handlers rely on them being non-null.
        ButterKnife.inject(this, view);
        // getStringExtra returns null when the extra is absent, and that null is then passed to
        // the request and to every screen opened from here.
        activityId = getActivity().getIntent().getStringExtra("thematicId");
        // The fragment passes itself to the request together with the project id.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ThematicHomeApi(this, activityId));
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Runs after the base refresh and queues a fresh request with the id stored in init.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ThematicHomeApi(this, activityId));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pha_fragment_thematic_home;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, so initData must only run while the view exists.
        ButterKnife.reset(this);
    }

    /**
     * A null entity or a null content changes nothing.
     */
    public void initData(ThematicHomeEntity thematicHomeEntity) {
        if (thematicHomeEntity == null || thematicHomeEntity.content == null) {
            return;
        }
        if (thematicHomeEntity.content != null && thematicHomeEntity.content.isShowActive != null) {
            // "0" hides the incentive text and both action lines; any other non-null value, for
            // example "1", shows all three; a null isShowActive leaves their visibility as it was.
            if ("0".equals(thematicHomeEntity.content.isShowActive)) {
                mPhaFragmentThematicHomeIncentive.setVisibility(View.GONE);
                action_line1.setVisibility(View.GONE);
                action_line2.setVisibility(View.GONE);
            } else {
                mPhaFragmentThematicHomeIncentive.setVisibility(View.VISIBLE);
                action_line1.setVisibility(View.VISIBLE);
                action_line2.setVisibility(View.VISIBLE);
            }
        }

        // The incentive text is only replaced when a title is present, so a null title keeps the
        // previous text.
        if (thematicHomeEntity.content != null && thematicHomeEntity.content.incentiveTitle != null) {
            mPhaFragmentThematicHomeIncentive.setText(thematicHomeEntity.content.incentiveTitle);
        }

        // The cast requires the host to be a ThematicHomeAvtivity; any other host throws
        // ClassCastException here.
        ThematicHomeAvtivity activity = (ThematicHomeAvtivity) getActivity();
        activity.setTitle(thematicHomeEntity.content.activityTitle);
        // Both null and "" hide the banner image; any other URL shows it and passes it to the
        // image helper with the pha_activits_banner_bg drawable.
        if (thematicHomeEntity.content.bannerUrl != null && !thematicHomeEntity.content.bannerUrl.equals("")) {
            mPhaFragmentThematicHomeBannerImage.setVisibility(View.VISIBLE);
            HelperFactory
                    .getInstance()
                    .getImaghelper()
                    .load(thematicHomeEntity.content.bannerUrl, mPhaFragmentThematicHomeBannerImage,
                            R.drawable.pha_activits_banner_bg);
        } else {
            mPhaFragmentThematicHomeBannerImage.setVisibility(View.GONE);
        }
        // The whole text layout is hidden when the banner title is null or "", so no empty text
        // row is shown.
        if (thematicHomeEntity.content.bannerTitle != null && !thematicHomeEntity.content.bannerTitle.equals("")) {
            mPhaFragmentThematicHomeBannerTextLayout.setVisibility(View.VISIBLE);
            mPhaFragmentThematicHomeBannerText.setText(thematicHomeEntity.content.bannerTitle);
        } else {
            mPhaFragmentThematicHomeBannerTextLayout.setVisibility(View.GONE);
        }

        // Both values are stored even when null, unlike the text update above, so toIncentive
        // always uses the values from the latest response.
        incentiveUrl = thematicHomeEntity.content.incentiveUrl;
        incentiveTitle = thematicHomeEntity.content.incentiveTitle;
    }
}
