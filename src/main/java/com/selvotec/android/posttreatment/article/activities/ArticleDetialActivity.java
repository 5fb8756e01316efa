/*
 * Shows one article in either detail mode, where it is fetched from the server by id, or preview
 * mode, where the entity arrives in the launching intent, with a header offering back, share and a
 * popup for delete or edit. init reads the intent and sets up the header for the chosen type; the
 * first onResumeFragments then calls refreshDetailFragment, which either queues
 * GetArticleDetailsAPI or hands the entity straight to the embedded fragment. mArticalData is the
 * shared state: it is filled from the intent or by the request's onSuccess, and share and edit
 * read it later. Outcomes travel back to the launching screen as setResult codes.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.ShareContent;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.api.DeleteArticleFormIDAPI;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;
import com.selvotec.android.posttreatment.article.entity.ArticleDeleteEntity;
import com.selvotec.android.posttreatment.article.entity.ArticleIDPostEntity;
import com.selvotec.android.posttreatment.article.fragment.ArticleDetailFragment;
import com.selvotec.android.patienteducation.article.view.utils.LocalImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("unused")
public class ArticleDetialActivity extends AbsBaseActivity {
    /**
     * Values for the type extra; any other value leaves the header as the layout defines it, and
     * refreshDetailFragment then loads nothing.
     */
    public static final int ARTICAL_PREVIEW = 409;
    public static final int ARTICAL_DETAIL = 512;
    public static final int CLOSE_ARTICLE_DETIAL_CODE = 6601;
    static final String ARTICLE_ID = "articleId";
    private static final String TYPE_STRING = "type";
    private static final String ENTITY_STRING = "entity";
    /**
     * Holds the entity from the intent in preview mode; in detail mode it stays null until
     * GetArticleDetailsAPI succeeds.
     */
    private ArticleContentEntity mArticalData;
    private int type;
    private String articleId;
    @InjectView(R.id.action_title)
    TextView mArticalTitle;
    @InjectView(R.id.action_back)
    ImageView mBackImageViewBtn;
    @InjectView(R.id.action_bar_right_one)
    ImageView mShareImageViewBtn;
    @InjectView(R.id.action_bar_right_two)
    ImageView mMoreChoseImageViewBtn;
    private PopupWindow mPopupWindow;
    private ArticleDetailFragment mArticalDetailFrament;
    /**
     * Limits the initial load to the first onResumeFragments, so returning from the editor or the
     * share screen does not reload.
     */
    private boolean mFirstResume = true;

    /*********************************
     * sendToPatient
     **********************************/
    @InjectView(R.id.article_detail_share_to_patient)
    public TextView mArticleDetailShareToPatientTextView;
    @InjectView(R.id.send_to_patient_rl)
    public RelativeLayout mSendToPatientRL;

    @Override
    protected int getLayoutID() {
        return R.layout.posttreatment_activity_article_detail;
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

    /**
     * Injection has to come before initTypeView, which writes to the injected header views, and
     * the fragment lookup has to come before it too, because initTypeView sets the fragment's
     * mIsPreview; a missing type extra defaults to ARTICAL_DETAIL.
     */
    @Override
    protected void init() {
        ButterKnife.inject(this);
        initPopupWindow();
        final Intent intent = getIntent();
        type = intent.getIntExtra(TYPE_STRING, ARTICAL_DETAIL);
        articleId = intent.getStringExtra(ARTICLE_ID);
        mArticalData = (ArticleContentEntity) intent.getSerializableExtra(ENTITY_STRING);
        mArticalDetailFrament = (ArticleDetailFragment) getSupportFragmentManager().findFragmentById(
                R.id.artical_detail_fragment);
        initTypeView();
    }

    public int getType() {
        return type;
    }

    /**
     * Branches on the child's resultCode, not the requestCode: a child returning 6601 makes this
     * screen pass 8011 up and close, while a child returning 8011 only passes 8011 up and the
     * screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case CLOSE_ARTICLE_DETIAL_CODE:
                setResult(8011);
                finish();
                break;
            case 8011:
                setResult(8011);
                break;
            default:
                break;
        }
    }

    /**
     * Setting a background drawable, here fully transparent, together with outside-touchable lets
     * a tap outside the popup dismiss it.
     */
    private void initPopupWindow() {
        /**
         * 使用PopupWindow
         * */
        View view = View.inflate(this, R.layout.ptt_popupwindow_contentview, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // 设置背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        TextView text_up = (TextView) view.findViewById(R.id.text_up);
        TextView text_down = (TextView) view.findViewById(R.id.text_down);
        // The upper entry opens the delete confirmation and the lower entry opens the editor; both
        // dismiss the popup first.
        text_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mPopupWindow.dismiss();
                deleteArticleDialog(ArticleDetialActivity.this);
            }
        });
        text_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mPopupWindow.dismiss();
                UmengUtil.umengClick(ArticleDetialActivity.this, "articleeditpage");
                // This writes into the shared entity itself, so mArticalData keeps articleHits at
                // "0" after the editor returns.
                mArticalData.content.articleHits = "0";
                ArticleEditActivity.startArticleEditActivityForResult(ArticleDetialActivity.this, mArticalData, 1, 8011, false);
            }
        });
    }

    /**
     * 删除文章对话框
     */
    private void deleteArticleDialog(final Activity activity) {
        // The request is built up front but is only queued when the user confirms; it deletes by
        // the articleId taken from the intent.
        final DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity> deleteArticleFormIDAPI = new DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity>(new Fragment(), articleId, ArticleDeleteEntity.class) {

            @Override
            public void onDeleteSuccess(final Fragment ref, final ArticleDeleteEntity entity) {
                if (null != entity && null != entity.content) {
                    try {
                        // Success means content.success parses to 1; a non-numeric value throws
                        // NumberFormatException and ends in the same failure toast. A null entity
                        // or null content shows nothing at all.
                        if (Integer.valueOf(entity.content.success) == 1) {
                            // Announces the deleted id on the default EventBus so subscribers can
                            // react, then returns 8022 to the launcher and closes this screen.
                            EventBus.getDefault().post(new ArticleIDPostEntity(articleId));
                            if (activity != null) {
                                activity.setResult(8022);
                                activity.finish();
                            }
                        } else {
                            ToastUtil.shortShow(R.string.article_deletefaile);
                        }
                    } catch (Exception e) {
                        ToastUtil.shortShow(R.string.article_deletefaile);
                    }
                }

            }

            @Override
            public void onDeleteError(final Fragment ref, final int errCode, final String errorMsg) {
                ToastUtil.shortShow(errorMsg);
            }
        };
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.builder();
        dialog.setTitle("您确定要删除吗(无法找回)? ");
        dialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
            }
        });
        dialog.setPositiveButton("删除", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // With no network the confirm does nothing and gives no message.
                if (NetWorkUtil.checkNetWork()) {
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(deleteArticleFormIDAPI);
                }
            }
        });
        dialog.show();
    }

    /**
     * Detail mode shows share and more with a back arrow, preview mode hides both and shows a
     * close icon, and both modes hide the send-to-patient bar; the fragment's mIsPreview flag
     * follows the mode.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initTypeView() {
        switch (type) {
            case ARTICAL_DETAIL:
                mArticalTitle.setText(R.string.artical_detail);
                mShareImageViewBtn.setVisibility(View.VISIBLE);
                mMoreChoseImageViewBtn.setVisibility(View.VISIBLE);
                mBackImageViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_left_blue));
                mArticalDetailFrament.mIsPreview = false;
                mSendToPatientRL.setVisibility(View.GONE);
                break;
            case ARTICAL_PREVIEW:
                mArticalTitle.setText(R.string.preview);
                mShareImageViewBtn.setVisibility(View.GONE);
                mMoreChoseImageViewBtn.setVisibility(View.GONE);
                mBackImageViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.close_icon));
                mArticalDetailFrament.mIsPreview = true;
                mSendToPatientRL.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Share and more act only once the fragment reports FRAGMENT_STATUS_SUCCESS, which is also the
     * point at which mArticalData has been set in detail mode.
     */
    @OnClick({ R.id.action_back, R.id.action_bar_right_one, R.id.action_bar_right_two })
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_bar_right_one:
                if (NetWorkUtil.checkNetWork()) {
                    if (mArticalDetailFrament.mGetFragmentStatus() == AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
                        if (NetWorkUtil.checkNetWork()) {
                            // The shared text is the article title, two spaces, the article URL,
                            // then a newline and a fixed suffix.
                            final String shareContent = mArticalData.content.articleTitle + "  " + mArticalData.content.articleUrl + "\n ——来自好大夫在线";
                            ShareContent.share(this, shareContent);
                        }
                    }
                }
                break;
            case R.id.action_bar_right_two:
                // 编辑
                if (mArticalDetailFrament.mGetFragmentStatus() == AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
                    // The popup is anchored below the more button, shifted 5dp left and 5dp down,
                    // with the dp values converted to pixels.
                    mPopupWindow.showAsDropDown(mMoreChoseImageViewBtn, -SelvotecApplication.getDptoPx(5), SelvotecApplication.getDptoPx(5));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opened with plain startActivity, so no result code reaches the caller; the entity travels
     * serialized in the intent.
     */
    public static void startArticleDetialActivityForPreview(Activity context, ArticleContentEntity data) {
        Intent intent = new Intent(context, ArticleDetialActivity.class);
        intent.putExtra(TYPE_STRING, ARTICAL_PREVIEW);
        intent.putExtra(ENTITY_STRING, data);
        context.startActivity(intent);
    }

    /**
     * Opened with request code 8011, so the caller receives the 8011 and 8022 results set by this
     * screen.
     */
    public static void startArticalDetialActivity(Activity context, int type, String articleId) {
        Intent intent = new Intent(context, ArticleDetialActivity.class);
        intent.putExtra(TYPE_STRING, type);
        intent.putExtra(ARTICLE_ID, articleId);
        context.startActivityForResult(intent, 8011);
    }

    /**
     * An inner class, so its callbacks write straight into the activity's fields and fragment; it
     * sends the id as the "id" parameter and parses the reply into ArticleContentEntity.
     */
    class GetArticleDetailsAPI extends AbsAPIRequestNew<ArticleDetailFragment, ArticleContentEntity> {

        public GetArticleDetailsAPI(ArticleDetailFragment uiReferenceLack, String articleId) {
            super(uiReferenceLack);
            putParams("id", articleId);
        }

        @Override
        public Class<ArticleContentEntity> getClazz() {
            return ArticleContentEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorarticle_getArticleDetail";
        }

        /**
         * Stamps the requested id onto the returned entity and the fragment, so later edits carry
         * it, then lets the fragment render the entity for the current type.
         */
        @Override
        public void onSuccess(final ArticleDetailFragment ref, final ArticleContentEntity jsonObject) {
            mArticalData = jsonObject;
            mArticalData.content.id = articleId;
            mArticalDetailFrament.mArticleID = articleId;
            mArticalDetailFrament.refreshArticleDetailFrgmentSelf(type, mArticalData);
        }

        /**
         * Shows the empty view only when connected and a message is present; for example,
         * connected with an empty message falls through to the no-network view. Marking the
         * fragment as errored keeps share and more disabled.
         */
        @Override
        public void onError(final ArticleDetailFragment ref, final int errCode, final String errorMsg) {

            if (ArticleDetialActivity.this != null) {
                if (NetWorkUtil.isNetworkConnected() && StringUtils.isNotEmpty(errorMsg)) {
                    mArticalDetailFrament.setErrorViewEmpty();
                } else {
                    mArticalDetailFrament.setErrorViewNoNet();
                }
                if (StringUtils.isNotEmpty(errorMsg)) {
                    ToastUtil.shortShow(errorMsg);
                }
                mArticalDetailFrament.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
            }
        }
    }

    /**
     * The status is set to loading first; preview mode renders synchronously, and if no entity was
     * passed the fragment stays in the loading state.
     */
    public void refreshDetailFragment() {
        mArticalDetailFrament.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_LOADING);
        switch (type) {
            case ARTICAL_DETAIL:
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetArticleDetailsAPI(mArticalDetailFrament, articleId));
                break;
            case ARTICAL_PREVIEW:
                if (mArticalData != null) {
                    mArticalDetailFrament.refreshArticleDetailFrgmentSelf(type, mArticalData);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Every exit path here (back, successful delete, result 6601) runs through this override, so
     * the popup is closed before the activity's window goes away, and the local image loader's
     * cache is cleared.
     */
    @Override
    public void finish() {
        /***********************************
         * 关闭帖子后消失
         ***********************************/
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        LocalImageLoader.clearCash();
        super.finish();
    }

    /**
     * Runs once the fragments have resumed, so the fragment found in init is ready to receive data
     * when the first load starts.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mFirstResume) {
            mFirstResume = !mFirstResume;
            refreshDetailFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
