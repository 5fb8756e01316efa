/*
 * Shows one article, picked by an id passed in the launching intent, inside a fragment, and lets
 * the user share it or delete it from the server. init queues a detail request, and its success
 * callback stores the entity and hands it to the fragment. The fragment's refresh result and load
 * status then gate the share and delete buttons. Deletion goes through a confirmation dialog and a
 * delete request. On success it posts the id on the event bus and finishes with a result code.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.ShareContent;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.api.DeleteArticleFormIDAPI;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;
import com.selvotec.android.posttreatment.article.entity.ArticleDeleteEntity;
import com.selvotec.android.posttreatment.article.entity.ArticleIDPostEntity;
import com.selvotec.android.posttreatment.article.fragment.ArticleDetailPCFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

public class ArticleDetailPCActivity extends AbsBaseActivity {
    /**
     * Intent extra key: startArticlePCActivity writes the article id under it and init reads it
     * back.
     */
    private static final String ARTICLE_ID = "articleid";
    public static final String ENTITY = "entity";

    /**
     * Only the detail request's onSuccess assigns this, always with a non-null entity. It stays
     * null until then.
     */
    private ArticleContentEntity mContentEntity;

    private String mArticleId;

    private ArticleDetailPCFragment mArticlePcFragment;

    /**
     * Set only from refreshContentFragment, so it can be true only after mContentEntity holds a
     * response.
     */
    private boolean mIsArticlePcFragmentShowing = false;

    /**
     * These fields are filled by ButterKnife.inject in init and must not be read before it.
     */
    @InjectView(R.id.action_bar_right_two)
    ImageView mDeleteImageView;
    @InjectView(R.id.action_bar_right_one)
    ImageView mShareImageView;
    @InjectView(R.id.action_back)
    ImageView mActionBack;
    @InjectView(R.id.action_title)
    TextView mActionTitle;
    @InjectView(R.id.article_detail_share_to_patient)
    public TextView mArticleDetailShareToPatientTextView;
    @InjectView(R.id.send_to_patient_rl)
    public RelativeLayout mSendToPatientRl;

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
    protected int getLayoutID() {
        return R.layout.ptt_article_detial_pc_webview_activity;
    }

    @Override
    protected void init() {
        // Must come first, because every following line uses an injected view.
        ButterKnife.inject(this);
        Intent i = getIntent();
        // The second action-bar slot serves as the delete button, so it is given the delete icon
        // here.
        mDeleteImageView.setImageDrawable(getResources().getDrawable(R.drawable.delete_icon));
        mArticleId = i.getStringExtra(ARTICLE_ID);
        mActionTitle.setText(R.string.artical_detail);

        // The fragment is declared in the layout and found by id. It is marked loading until the
        // detail request reports back.
        mArticlePcFragment = (ArticleDetailPCFragment) getSupportFragmentManager().findFragmentById(R.id.artical_detial_pc_fragment);
        mArticlePcFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_LOADING);
        mSendToPatientRl.setVisibility(View.GONE);
        // Queues the detail request for this id. The result comes back through
        // GetArticlePCDetialsAPI's onSuccess or onError.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetArticlePCDetialsAPI(mArticlePcFragment, mArticleId));
    }

    @OnClick({R.id.action_bar_right_two, R.id.action_bar_right_one, R.id.action_back})
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.action_bar_right_one:
                // checkFragmentState passes only after a successful refresh, and that only happens
                // once mContentEntity is non-null, so the dereference below has data.
                if (NetWorkUtil.checkNetWork() && checkFragmentState()) {
                    // The share text is the title, two spaces, the URL, then a newline and a fixed
                    // attribution line. For example, a title "Care" and a URL "u" give "Care  u"
                    // followed by that line.
                    String shareTitle = mContentEntity.content.articleTitle + "  " +
                                        mContentEntity.content.articleUrl + "\n ——来自好大夫在线";
                    ShareContent.share(this, shareTitle);
                }
                break;
            case R.id.action_bar_right_two:
                if (NetWorkUtil.checkNetWork() && checkFragmentState()) {
                    deleteArticleDialog(this);
                }
                break;
            case R.id.action_back:
                finish();
                break;
        }
    }

    /**
     * Both conditions must hold: the fragment accepted the content, and its own status is success.
     * Otherwise the user gets a wait-for-loading toast and false is returned.
     */
    private boolean checkFragmentState() {
        boolean fragmentState;
        if (mIsArticlePcFragmentShowing && mArticlePcFragment.getArticlePCFragmentStatus() == AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
            fragmentState = true;
        } else {
            fragmentState = false;
            ToastUtil.shortShow("请等待页面完全加载");
        }
        return fragmentState;
    }

    private void deleteArticleDialog(Activity mContext) {
        // The request is built here but queued only when the user confirms in the dialog. A new
        // blank Fragment is passed as its related object.
        final DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity> deleteArticleFormIDAPI = new DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity>(new Fragment(), mArticleId, ArticleDeleteEntity.class) {
            @Override
            public void onDeleteSuccess(Fragment articleListFragment, ArticleDeleteEntity entiry) {
                // A missing body or content is ignored without any message.
                if (entiry == null || entiry.content == null) return;
                try {
                    // Only a value of 1 counts as deleted. Any other value, or one that
                    // Integer.valueOf throws on, shows the deletion-failed message through the
                    // catch below.
                    if (Integer.valueOf(entiry.content.success) == 1) {
                        // Posts the deleted id so event-bus subscribers can react to the deletion.
                        EventBus.getDefault().post(new ArticleIDPostEntity(mArticleId));
                        if (ArticleDetailPCActivity.this != null) {
                            // 8022 is returned to the activity that launched this one through
                            // startActivityForResult.
                            ArticleDetailPCActivity.this.setResult(8022);
                            ArticleDetailPCActivity.this.finish();
                        }

                    } else {
                        ToastUtil.shortShow(R.string.article_deletefaile);
                    }
                } catch (Exception e) {
                    ToastUtil.shortShow(R.string.article_deletefaile);
                }
            }

            @Override
            public boolean isNeedReference() {
                return false;
            }

            @Override
            public void onDeleteError(Fragment articleListFragment, int errorCode, String msg) {
                // The server's message is shown unchanged.
                ToastUtil.shortShow(msg);
            }
        };
        GeneralDialog dialog = new GeneralDialog(mContext);
        dialog.builder();
        dialog.setTitle("您确定要删除吗(无法找回)? ");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
            }
        });
        // The network is checked again at confirm time, because it may have changed while the
        // dialog was open. If the check fails, nothing is queued here.
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                if (NetWorkUtil.checkNetWork()) {
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(deleteArticleFormIDAPI);
                }
            }
        });
        dialog.show();
    }

    /**
     * Passes the id and the loaded entity to the fragment. The fragment's boolean return becomes
     * the flag that checkFragmentState reads.
     */
    public void refreshContentFragment() {
        // 刷新内容
        if (ArticleDetailPCActivity.this == null) {
            return;
        }
        mArticlePcFragment.mArticleID = mArticleId;
        mIsArticlePcFragmentShowing = mArticlePcFragment.refreshArticlePcFragmentSelf(mContentEntity);
    }

    /**
     * Launches for a result, so the caller's onActivityResult receives 8022 after a successful
     * delete.
     */
    public static void startArticlePCActivity(Activity context, String mArticleID, int requestCordArticle) {
        Intent articlePCDetialIntent = new Intent(context, ArticleDetailPCActivity.class);
        articlePCDetialIntent.putExtra(ARTICLE_ID, mArticleID);
        context.startActivityForResult(articlePCDetialIntent, requestCordArticle);
    }

    /**
     * Detail request tied to the fragment. It sends the article id as the "id" parameter to the
     * doctorarticle_getArticleDetail API and parses the reply into ArticleContentEntity.
     */
    class GetArticlePCDetialsAPI extends AbsAPIRequestNew<ArticleDetailPCFragment, ArticleContentEntity> {

        public GetArticlePCDetialsAPI(ArticleDetailPCFragment relatedDetailFragment, String id) {
            super(relatedDetailFragment);
            putParams("id", id);
        }

        @Override
        public Class<ArticleContentEntity> getClazz() {
            return ArticleContentEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorarticle_getArticleDetail";
        }

        @Override
        public void onSuccess(ArticleDetailPCFragment articleDetailFragment, ArticleContentEntity entity) {
            // On a null entity the fragment stays in the loading status and share and delete
            // remain blocked.
            if (entity == null || ArticleDetailPCActivity.this == null) return;
            mContentEntity = entity;
            refreshContentFragment();
        }

        @Override
        public void onError(ArticleDetailPCFragment articleDetailFragment, int errcode, String errmsg) {
            if (ArticleDetailPCActivity.this == null) return;
            // Chooses the error view. If the device is connected and a message came back, the
            // empty view is shown; in every other case the no-network view is shown.
            if (NetWorkUtil.isNetworkConnected() && StringUtils.isNotEmpty(errmsg)) {
                mArticlePcFragment.setErrorViewEmpty();
            } else {
                mArticlePcFragment.setErrorViewNoNet();
            }
            if (StringUtils.isNotEmpty(errmsg)) {
                ToastUtil.shortShow(errmsg);
            }
            // The error status keeps checkFragmentState returning false, so share and delete stay
            // disabled.
            mArticlePcFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }


    /**
     * Runs on every resume, so the soft keyboard stays hidden each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
