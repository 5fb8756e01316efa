/*
 * Shows one article from an ArticleContentEntity in a fixed layout. Text views hold the title,
 * time and read count, a WebView holds the HTML body, and a footer shows author info, an
 * open-in-web link and the host activity's send-to-patient row. Views are bound with ButterKnife
 * in init and released in onDestroyView. refreshArticlePcFragmentSelf runs the head, body and foot
 * builders in that order and sets SUCCESS only when all three succeed. Error-view toggling and a
 * pull refresh work through the host activity and the error layout.
 */
package com.selvotec.android.posttreatment.article.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class ArticleDetailPCFragment extends AbsBaseFragment {


    /**
     * Set by the caller; the share click does nothing while it is empty.
     */
    public String mArticleID;
    String MIME_TYPE_HTML = "text/html";
    /**
     * Holds the HTML most recently loaded into the WebView; each refresh overwrites it.
     */
    String LOAD_HTML = "";
    @InjectView(R.id.articlepcDetial_webview)
    WebView webView;
    @InjectView(R.id.article_pc_content_layout)
    LinearLayout mArticlePcContentLayout;
    @InjectView(R.id.article_Title)
    TextView mArticleTitle;
    @InjectView(R.id.article_reportTime)
    TextView mArticleReportTime;
    @InjectView(R.id.article_readCount)
    TextView mArticleReadCount;
    @InjectView(R.id.article_detail_show_in_webview)
    TextView mArticleDetailShowInWebview;
    @InjectView(R.id.article_detail_doctor_name_and_grade)
    TextView mArticleDetailDoctorNameAndGrade;
    @InjectView(R.id.article_detail_doctor_hospital_and_class)
    TextView mArticleDetailDoctorHospitalAndClass;
    private View mError_view_nonet;
    private View mError_view_empty;
    /**
     * Stays null when the host is another activity type; then the footer skips the send row and
     * onRefresh does nothing.
     */
    private ArticleDetailPCActivity mArticlePCActivity;

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_artical_detial_pc_fragment_layout;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding must happen before webView is used on the next lines.
        ButterKnife.inject(this, contentView);
        FragmentActivity activity = getActivity();
        if (activity instanceof ArticleDetailPCActivity) {
            mArticlePCActivity = (ArticleDetailPCActivity) activity;
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on so scripts embedded in the loaded article HTML can run.
        webSettings.setJavaScriptEnabled(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are null from here until the next init.
        ButterKnife.reset(this);
    }


    /**
     * Returns true only when head, body and foot all succeed. A null entity or a detached fragment
     * returns false and leaves the status unchanged. The three builders are separate statements,
     * so all run even if an earlier one fails. Example: content present but oldContentInfo empty
     * gives head true, body false and foot true, so the status is ERROR and the method returns
     * false.
     */
    public boolean refreshArticlePcFragmentSelf(final ArticleContentEntity mContentEntity) {
        boolean flag = false;
        if (mContentEntity == null)
            return flag;
        if (getActivity() == null) {
            return false;
        }
        boolean initHeadViewOK = initHeadView(mContentEntity, mArticlePcContentLayout);
        boolean initWebViewOK = initBodyWebView(mContentEntity, mArticlePcContentLayout);
        boolean initFoot = initFootShareView(mContentEntity, mArticlePcContentLayout);
        if (!initHeadViewOK || !initWebViewOK || !initFoot) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        if (!initHeadViewOK || !initWebViewOK || !initFoot)
            flag = false;
        else
            flag = true;
        return flag;
    }

    private boolean initFootShareView(final ArticleContentEntity mContentEntity, LinearLayout mArticlePcContentLayout) {
        String articalDetailDoctorInfo = mContentEntity.getArticalDetailDoctorInfo();
        String articalDetailHospitalInfo = mContentEntity.getArticalDetailHospitalInfo();
        // Missing doctor or hospital text hides the view with INVISIBLE, which keeps its space in
        // the layout.
        if (StringUtils.isNotEmpty(articalDetailDoctorInfo)) {
            mArticleDetailDoctorNameAndGrade.setText(articalDetailDoctorInfo);
        } else {
            mArticleDetailDoctorNameAndGrade.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(articalDetailHospitalInfo)) {
            mArticleDetailDoctorHospitalAndClass.setText(articalDetailHospitalInfo);
        } else {
            mArticleDetailDoctorHospitalAndClass.setVisibility(View.INVISIBLE);
        }
        mArticleDetailShowInWebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                String articalDetailTitle = mContentEntity.getArticalDetailTitle();
                String articalNetDetailURL = mContentEntity.getArticalNetDetailURL();
                // An empty title or URL becomes a single space before the web view activity
                // starts.
                articalDetailTitle = StringUtils.isEmpty(articalDetailTitle) ? " " : articalDetailTitle;
                articalNetDetailURL = StringUtils.isEmpty(articalNetDetailURL) ? " " : articalNetDetailURL;
                WebViewActivity.startWebViewActivity(getActivity(), articalDetailTitle, articalNetDetailURL);
            }
        });
        // The send row is shown only when the host is ArticleDetailPCActivity. This method always
        // returns true.
        if(mArticlePCActivity != null){
            mArticlePCActivity.mSendToPatientRl.setVisibility(View.VISIBLE);
            mArticlePCActivity.mArticleDetailShareToPatientTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    if (StringUtils.isNotEmpty(mArticleID)) {
                        MassSelectGroupActivity.startActivityForResult(
                                getActivity(),
                                PageType.FOLLOW_UP_SHARE_ARTICLES, mArticleID, "", 11, "");
                    }
                }
            });
        }
        return true;
    }

    private boolean initBodyWebView(final ArticleContentEntity mContentEntity, LinearLayout mArticlePcContentLayout) {
        boolean flag = false;
        // Succeeds only when the content's HTML is non-empty. It loads with a null base URL and
        // history URL as UTF-8 text/html.
        if (mContentEntity != null && mContentEntity.content != null) {
            LOAD_HTML = mContentEntity.content.oldContentInfo;
            if (StringUtils.isNotEmpty(LOAD_HTML)) {
                webView.loadDataWithBaseURL(null, LOAD_HTML, MIME_TYPE_HTML, "UTF-8",null);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Fails only when the entity or its content is null. Missing fields get placeholders: an empty
     * title shows two spaces, a missing time shows a fixed placeholder after the label, and a
     * missing count shows 0.
     */
    private boolean initHeadView(final ArticleContentEntity mContentEntity, LinearLayout mArticlePcContentLayout) {
        boolean initOK = false;
        if (mContentEntity != null && mContentEntity.content != null) {
            String articleTitle = mContentEntity.content.articleTitle;
            String articleReportTimte = mContentEntity.content.createTime;
            String articleReadCount = mContentEntity.content.articleHits;
            if (StringUtils.isNotEmpty(articleTitle)) {
                mArticleTitle.setText(articleTitle);
            } else {
                mArticleTitle.setText("  ");
            }

            if (StringUtils.isNotEmpty(articleReportTimte)) {
                mArticleReportTime.setText("发表于: " + articleReportTimte);
            } else {
                mArticleReportTime.setText("发表于: 未知时间");
            }
            if (StringUtils.isNotEmpty(articleReadCount)) {
                // For example, an articleHits value of "15" is placed between the two fixed text
                // pieces, giving a label containing 15.
                mArticleReadCount.setText("已读" + articleReadCount + "次");
            } else {
                mArticleReadCount.setText("已读0次");
            }
            initOK = true;
        } else {
            initOK = false;
        }
        return initOK;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (mArticlePCActivity != null) {
            mArticlePCActivity.refreshContentFragment();
        }
    }

    @Override
    protected int getFragmentStatus() {
        return super.getFragmentStatus();
    }

    /**
     * Public accessor for the protected status.
     */
    public int getArticlePCFragmentStatus() {
        return getFragmentStatus();
    }

    @Override
    protected int getErrorLayout() {
        return R.layout.article_detial_error;
    }

    /**
     * Shows the no-network view and hides the empty view; does nothing until onErrorLayoutInit has
     * found both.
     */
    public void setErrorViewNoNet() {
        if (mError_view_nonet == null || mError_view_empty == null) {
            return;
        }
        mError_view_nonet.setVisibility(View.VISIBLE);
        mError_view_empty.setVisibility(View.GONE);
    }

    public void setErrorViewEmpty() {
        if (mError_view_empty == null || mError_view_nonet == null) {
            return;
        }
        mError_view_nonet.setVisibility(View.GONE);
        mError_view_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onErrorLayoutInit(View errorView) {
        super.onErrorLayoutInit(errorView);
        mError_view_nonet = errorView.findViewById(R.id.article_detail_error_nonet);
        mError_view_empty = errorView.findViewById(R.id.article_detail_error_empty);
    }
}
