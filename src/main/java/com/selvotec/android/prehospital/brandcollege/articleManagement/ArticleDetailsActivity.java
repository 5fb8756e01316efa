/*
 * Shows one article either as a live detail page fetched from the server or as a local preview of
 * an unsaved entity, with the content drawn by an embedded ArticleDetailsFragment. The intent's
 * type extra picks the mode in initData. Every onResumeFragments then calls refreshDetailFragment,
 * which in detail mode queues GetArticleDetailsAPI and in preview mode hands the stored entity
 * straight to the fragment. The request's success callback stores the result in mArticleData and
 * fills the bottom bar, whose collect and edit rows act on that stored entity. Collection requests
 * report back through onAddCollectionSuccess and onCancelCollectionSuccess.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.utils.LocalImageLoader;
import com.selvotec.android.prehospital.brandcollege.articleManagement.api.AddToArticleCollectionAPI;
import com.selvotec.android.prehospital.brandcollege.articleManagement.api.CancelArticleCollectionAPI;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleDetailEntity;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class ArticleDetailsActivity extends AbsBaseActivity {

    public static final int ARTICLE_PREVIEW = 0x199;//声明为预览模式
    public static final int ARTICLE_DETAIL = 0x200;//声明为文章详情模式

    /**
     * Holds ARTICLE_PREVIEW or ARTICLE_DETAIL once initData has run; the fragment reads it through
     * getType to decide which headers and footers to build.
     */
    public int type;
    @InjectView(R.id.tv_middle_line)
    public TextView tvMiddleLine;
    @InjectView(R.id.rl_article_edit)
    public RelativeLayout rlArticleEdit;
    @InjectView(R.id.tv_article_collect)
    public TextView tvArticleCollect;
    @InjectView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    private ArticleDetailsFragment mArticleDetailFragment;
    private ArticleDetailEntity mArticleData;
    /**
     * Intent key for the article id in detail mode, read by initData together with the private
     * TYPE_STRING and ENTITY_STRING keys.
     */
    static final String ARTICLE_ID = "articleId";
    private String articleId;
    @InjectView(R.id.action_title)
    TextView mArticleTitle;
    @InjectView(R.id.action_back)
    ImageView mBackImageViewBtn;
    private static final String TYPE_STRING = "type";//传递的文章详情Activity的未知，预览或者是详情页
    private static final String ENTITY_STRING = "entity";//传递的文章的所以信息

    /**
     * @return 0x199--预览模式;0x200--详情模式
     */
    public int getType() {
        return type;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_article_detail;
    }

    @Override
    protected void init() {
        // Views must be injected before initData, which sets their text, images and visibility.
        ButterKnife.inject(this);

        initData();
    }

    private void initData() {
        // A missing type extra falls back to detail mode; any other value matches neither case and
        // leaves articleId, mArticleData and the fragment's mIsPreview unset.
        type = getIntent().getIntExtra(TYPE_STRING, ARTICLE_DETAIL);

        // The fragment is declared in the layout, so it already exists here; it must be found
        // before the mode branches set mIsPreview on it.
        mArticleDetailFragment = (ArticleDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.artical_detail_fragment);

        switch (type) {
            case ARTICLE_DETAIL:
                mArticleTitle.setText(R.string.artical_detail);
                mBackImageViewBtn.setImageResource(com.selvotec.android.utils.R.drawable.icon_arrow_left_blue);
                mArticleDetailFragment.mIsPreview = false;
                articleId = getIntent().getStringExtra(ARTICLE_ID);
                llBottomLayout.setVisibility(View.VISIBLE);
                break;
            case ARTICLE_PREVIEW:
                mArticleTitle.setText(R.string.preview);
                mBackImageViewBtn.setImageResource(R.drawable.close_icon);
                mArticleDetailFragment.mIsPreview = true;
                // In preview the entity arrives serialized in the intent and no request is made;
                // in detail mode mArticleData stays null until the request succeeds.
                mArticleData = (ArticleDetailEntity) getIntent().getSerializableExtra(ENTITY_STRING);
                llBottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void initBottom(ArticleDetailEntity articleContentEntity) {
        // Any isCollection value other than "0", including null, is shown as already collected.
        if ("0".equals(articleContentEntity.content.isCollection)) {
            tvArticleCollect.setText("收藏");
        } else {
            tvArticleCollect.setText("取消收藏");
        }

        // Only "1" shows the edit row and the divider line beside it.
        if ("1".equals(articleContentEntity.content.isEdit)) {
            rlArticleEdit.setVisibility(View.VISIBLE);
            tvMiddleLine.setVisibility(View.VISIBLE);
        } else {
            rlArticleEdit.setVisibility(View.GONE);
            tvMiddleLine.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_article_collect, R.id.action_back, R.id.rl_article_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.rl_article_collect:
                // Before the detail request succeeds there is no entity or course id, so taps on
                // collect do nothing.
                if (mArticleData == null) {
                    break;
                }
                UmengUtil.umengClick(view.getContext(), "scartcol");
                // The label text doubles as the collection state: "收藏" means not yet collected, so
                // the add request is sent, and any other label sends the cancel request. The
                // success callbacks flip the label, which keeps the next tap consistent.
                if ("收藏".equals(tvArticleCollect.getText())) {
                    // Both requests pass the fragment as their reference and use the course id
                    // that onSuccess copied from the intent.
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new AddToArticleCollectionAPI(mArticleDetailFragment, "" + User.getInstance().getUserId(), mArticleData.content.courseId));
                } else {
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new CancelArticleCollectionAPI(mArticleDetailFragment, "" + User.getInstance().getUserId(), mArticleData.content.courseId));
                }
                break;
            case R.id.rl_article_edit:
                ArticleCreateActivity.startArticleEditActivity(this, mArticleData);
                break;
        }
    }

    /**
     * 添加收藏成功
     */
    public void onAddCollectionSuccess() {
        ToastUtil.longShow("收藏成功");
        tvArticleCollect.setText("取消收藏");
    }

    /**
     * 取消收藏成功
     */
    public void onCancelCollectionSuccess() {
        ToastUtil.longShow("取消收藏成功");
        tvArticleCollect.setText("收藏");
    }

    @Override
    public void finish() {
        // The back button and the error exit both go through finish, so each clears the local
        // image cache first.
        LocalImageLoader.clearCash();//清除入缓存文件
        super.finish();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs on every resume, so the article is reloaded after returning from another screen
        // such as the edit screen.
        refreshDetailFragment();
    }


    public void refreshDetailFragment() {
        // The loading status is set before the branch, so a preview with no entity stays in the
        // loading status.
        mArticleDetailFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_LOADING);
        switch (type) {
            case ARTICLE_DETAIL:
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetArticleDetailsAPI(mArticleDetailFragment, articleId));
                break;
            case ARTICLE_PREVIEW:
                if (null != mArticleData) {
                    mArticleDetailFragment.refreshArticleDetailFragmentSelf(ARTICLE_PREVIEW, mArticleData);
                }
                break;
        }
    }

    /**
     * Inner, non-static request class, so its callbacks read and write the activity's
     * mArticleData, articleId and llBottomLayout directly.
     */
    class GetArticleDetailsAPI extends AbsAPIRequestNew<ArticleDetailsFragment, ArticleDetailEntity> {

        public GetArticleDetailsAPI(ArticleDetailsFragment reference, String articleId) {
            super(reference);
            putParams("userId", "" + User.getInstance().getUserId());
            putParams("courseId", articleId);
        }

        @Override
        public Class<ArticleDetailEntity> getClazz() {
            return ArticleDetailEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorcollege_getArticleCourseInfo";
        }


        @Override
        public void onSuccess(ArticleDetailsFragment articleDetailFragment, ArticleDetailEntity articleContentEntity) {
            // Results are dropped when the fragment is detached or the body has no content, and
            // the fragment then stays in its loading status.
            if (articleDetailFragment.getActivity() != null && articleContentEntity != null && articleContentEntity.content != null) {
                //拿到数据
                mArticleData = articleContentEntity;
                // courseId is overwritten with the id from the intent, so later collect and cancel
                // requests use the id this page was opened with.
                mArticleData.content.courseId = articleId;
                mArticleDetailFragment.mArticleID = articleId;
                initBottom(articleContentEntity);
                mArticleDetailFragment.refreshArticleDetailFragmentSelf(ARTICLE_DETAIL, mArticleData);
            }
        }

        @Override
        public void onError(ArticleDetailsFragment articleDetailFragment, int errno, String error) {
            // No network, an errno of zero or an empty message all show the no-network view.
            if (!NetWorkUtil.isNetworkConnected() || 0 == errno || TextUtils.isEmpty(error)) {
                mArticleDetailFragment.setErrorViewNoNet();
            } else {
                mArticleDetailFragment.setErrorViewEmpty();
                // For the listed codes the message is toasted and the page closes at once, and the
                // return skips the error status below. For example errno 81102 with a message
                // toasts, finishes and returns.
                switch (errno) {
                    case 81101:
                    case 81102:
                    case 81201:
                    case 81205:
                    case 81301:
                    case 81305:
                    case 81313:
                        ToastUtil.longShow(error);
                        ArticleDetailsActivity.this.finish();
                        return;
                }
            }
            // Other failures that carry a message toast it and also hide the bottom bar; every
            // path that reaches here ends in the error status.
            if (StringUtils.isNotEmpty(error)) {
                ToastUtil.longShow(error);
                llBottomLayout.setVisibility(View.GONE);
            }
            mArticleDetailFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * The preview launch carries the whole entity as a serializable extra, which initData reads
     * back with getSerializableExtra.
     */
    public static void startActivityForPreview(Activity activity, ArticleDetailEntity entity) {
        Intent intent = new Intent(activity, ArticleDetailsActivity.class);
        intent.putExtra(TYPE_STRING, ArticleDetailsActivity.ARTICLE_PREVIEW);
        intent.putExtra(ENTITY_STRING, entity);
        activity.startActivity(intent);
    }

    /**
     * 进入文章详情Activity
     *
     * @param activity  activity
     * @param articalID 文章id
     */
    public static void startActivityForDetails(Activity activity, String articalID) {
        Intent intent = new Intent(activity, ArticleDetailsActivity.class);
        intent.putExtra(TYPE_STRING, ArticleDetailsActivity.ARTICLE_DETAIL);
        intent.putExtra(ArticleDetailsActivity.ARTICLE_ID, articalID);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getActionBarLayoutID() {
        return R.layout.ptt_blank_aciton_bar;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }


    @Override
    protected void onDestroy() {
        // Unregisters from the default bus only when it is currently registered there.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
