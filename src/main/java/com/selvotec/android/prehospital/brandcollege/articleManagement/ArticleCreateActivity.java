/*
 * Screen for writing a new article or editing an existing one. It holds the article model while an
 * embedded fragment edits it, then sends the finished paragraphs to that fragment for saving.
 * initData chooses the mode once: an entity passed in the intent means edit, otherwise a local
 * draft or a blank entity means create. A JSON snapshot taken at that point is compared with the
 * current model to decide whether leaving needs a prompt and whether an edit needs saving. Saving
 * an edit flattens paragraphs into items, uploads photos that lack an attachment id, patches the
 * returned ids in and passes the JSON to the fragment; new articles go to the category picker
 * instead.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.PublishArticleSuccessDialog;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleBaseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleDetailEntity;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleItemEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleCreateActivity extends AbsBaseActivity implements UploadManager.UploadRequest
{
    /**
     * Intent extra key for an article to edit; its presence alone selects edit mode.
     */
    private static final String ARTICLE_ENTITY = "entity";

    /**
     * Model shared with the preview, the category picker, draft saving and publishing; compared
     * against jsonBeforeModify.
     */
    private ArticleDetailEntity mContentEntity;

    // 是否上传资源成功
    private boolean mUploadResourceSuccess = false;

    private ArticleCreateFragment mFragment;
    /**
     * Either CREATE_ARTICLE or EDIT_ARTICLE, set in initData.
     */
    private int mCurrentPageType = 0;

    private static  final  int CREATE_ARTICLE = 0;
    private static  final  int EDIT_ARTICLE = 1;
    /**
     * paragraphType value for a photo paragraph, the only kind whose image gets uploaded.
     */
    private static  final  String TYPE_PHOTO = "2";
    private static  final  String SCHOOL_ID = "schoolId";

    /**
     * Photos still to upload; entry k belongs to the item at mAttachmentIdPosition entry k, and
     * getBaseEntity fills both lists together.
     */
    private final ArrayList<BaseEntity> mBaseEntities = new ArrayList<>();
    private final List<Integer> mAttachmentIdPosition = new ArrayList<>();
    /**
     * JSON of the model when the screen opened; equality with the current JSON means nothing was
     * changed.
     */
    private String jsonBeforeModify;
    private final List<ArticleItemEntity> mContentInfoEntityList = new ArrayList<>();

    @InjectView(R.id.tv_title_right_action)
    TextView tvTitleRight;
    @InjectView(R.id.tv_title_name)
    public TextView tvTitleName;
    @InjectView(R.id.rl_article_delete)
    RelativeLayout rlArticleDelete;
    @InjectView(R.id.article_delete)
    public TextView mArticleDelete;

    @Override
    protected int getLayoutID() {
        // A window feature requested after content is set throws, so this relies on the layout id
        // being read before setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        return R.layout.pre_activity_article_edit_layout;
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
    protected void init() {
        // Views are bound before initData touches them, and this registration pairs with the
        // unregister in onDestroy.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        // The fragment is declared in the layout, so it exists once the content view is set.
        mFragment = (ArticleCreateFragment)getSupportFragmentManager().findFragmentById(R.id.article_edit_fragment);
        initData();
    }

    private void initData() {
        if(getIntent().getSerializableExtra(ARTICLE_ENTITY) != null) {
            mContentEntity = (ArticleDetailEntity)getIntent().getSerializableExtra(ARTICLE_ENTITY);
            mCurrentPageType = EDIT_ARTICLE;
            tvTitleName.setText("编缉文章");
            tvTitleRight.setText("保存");
            // Edit mode hides the bar holding the draft delete action.
            rlArticleDelete.setVisibility(View.GONE);
        } else {
            // Without an incoming entity, the first stored draft is reopened if there is one; the
            // title then reads as editing, but the mode stays create.
            if (ArticleHelper.getInstance().readLocalArticle().size() != 0) {
                mContentEntity = ArticleHelper.getInstance().readLocalArticle().get(0);
                tvTitleName.setText("编缉文章");
            } else {
                mContentEntity = new ArticleDetailEntity();
                tvTitleName.setText("创建文章");
            }
            tvTitleRight.setText("下一步");
            mCurrentPageType = CREATE_ARTICLE;
            rlArticleDelete.setVisibility(View.VISIBLE);
            // Greys out delete while a new article has no words yet.
            adjustDeleteView();
        }
        // Taken after the model is fixed, so any later change makes arrayToJson differ from this
        // string.
        jsonBeforeModify = mContentEntity.arrayToJson();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so leaving always goes through the same checks as the back
        // icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDraftDialog();
            return true;
        }
        // Other keys are passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard, then leaves at once if nothing would be lost; otherwise edit mode offers
     * to discard the changes and create mode offers to keep a draft.
     */
    private void showDraftDialog() {
        KeyBoardManager.hide(this);
        if (isConformFinish()) {
            finish();
        } else {
            if (mCurrentPageType == EDIT_ARTICLE) {
                showDeleteDraftDialog();
            } else {
                showSaveDraftDialog();
            }
        }
    }

    private boolean isConformFinish() {
        // True for a new article with no words, or when the JSON matches the snapshot; reopening a
        // draft and changing nothing therefore finishes without a prompt.
        return (mCurrentPageType == CREATE_ARTICLE && mContentEntity.isContentWordsEmpty()) || jsonBeforeModify.equals(mContentEntity.arrayToJson());
    }

    public ArticleDetailEntity getEntity() {
        return mContentEntity;
    }

    public void adjustDeleteView() {
        // Delete is disabled only for an empty new article; setClickable(false) keeps taps from
        // reaching onClick.
        if(mContentEntity.isContentWordsEmpty() && mCurrentPageType == CREATE_ARTICLE) {
            mArticleDelete.setTextColor(getResources().getColor(R.color.pre_text_gray_999));
            mArticleDelete.setClickable(false);
        } else {
            mArticleDelete.setTextColor(getResources().getColor(R.color.pre_color_48aeff));
            mArticleDelete.setClickable(true);
        }
    }

    /**
     * 新建文章
     * @param activity
     */
    public static void startArticleCreateActivity(Activity activity , String schoolId) {
        Intent intent = new Intent(activity, ArticleCreateActivity.class);
        // An empty school id is left out, so onClick later uses the plain category picker.
        if (!TextUtils.isEmpty(schoolId)) {
            intent.putExtra(SCHOOL_ID, schoolId);
        }
        activity.startActivity(intent);
    }

    /**
     * 编辑文章
     * @param activity
     */
    public static void startArticleEditActivity(Activity activity, ArticleDetailEntity entity) {
        Intent intent = new Intent(activity, ArticleCreateActivity.class);
        // A null entity adds no extra, which opens create mode with the stored draft if any.
        if (entity != null) {
            intent.putExtra(ARTICLE_ENTITY, entity);
        }
        activity.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.artical_pre_view, R.id.tv_title_right_action, R.id.article_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showDraftDialog();
                break;
            case R.id.artical_pre_view:
                KeyBoardManager.hide(this);
                ArticleDetailsActivity.startActivityForPreview(this, mContentEntity);
                break;
            case R.id.tv_title_right_action:
                // Rapid repeated taps on the action button are ignored.
                if (!Utils.isFastClick()) {
                    // The title must be non-blank and the content complete before anything
                    // proceeds; each failure shows a toast and returns.
                    if (StringUtils.isBlank(mContentEntity.content.courseTitle)) {
                        ToastUtil.longShow("请输入文章标题");
                        return;
                    }
                    if (mContentEntity.isInputContentNull()) {
                        ToastUtil.longShow("文章未编辑完成");
                        return;
                    }
                    if (mCurrentPageType == CREATE_ARTICLE) {
                        String articleId;
                        // A new article that has no server id yet is passed on as "0".
                        if (StringUtils.isEmpty(mContentEntity.content.courseId)) {
                            articleId = "0";
                        } else {
                            articleId = mContentEntity.content.courseId;
                        }
                        // The school id given at launch decides which category-picker entry is
                        // used.
                        if (TextUtils.isEmpty(getIntent().getStringExtra(SCHOOL_ID))) {
                            SelectArticleCategoryActivity.startSelectArticleClassificationActivity(this, articleId, mContentEntity);
                        } else {
                            SelectArticleCategoryActivity.startActivityWithSchoolId(this, articleId, mContentEntity, getIntent().getStringExtra(SCHOOL_ID));
                        }
                    } else {
                        // An edit with no changes finishes at once with the success toast and
                        // sends nothing.
                        if (jsonBeforeModify.equals(mContentEntity.arrayToJson())) {
                            ToastUtil.longShow("保存成功！");
                            finish();
                        } else {
                            // getBaseEntity has to run first, because publishArticle reads the
                            // lists it fills.
                            getBaseEntity();
                            publishArticle();
                        }
                    }
                }
                break;
            case R.id.article_delete:
                showDeleteArticleDialog();
                break;
        }
    }

    /**
     * Appends to mContentInfoEntityList, which getBaseEntity clears before rebuilding it.
     */
    private void AddContentInfoEntity(String attachmentId, String paragraphContent, String paragraphType,
                                      String subTitle) {
        ArticleItemEntity entity = new ArticleItemEntity();
        entity.setParagraphContent(paragraphContent);
        entity.setParagraphType(paragraphType);
        entity.setArticleAttachmentId(attachmentId);
        entity.setSubTitle(subTitle);
        mContentInfoEntityList.add(entity);
    }

    private void getBaseEntity() {
        // All three lists and the upload flag are reset so that a save from the action button
        // starts from the current model.
        mContentInfoEntityList.clear();
        mAttachmentIdPosition.clear();
        mBaseEntities.clear();
        mUploadResourceSuccess = false;
        if (!mContentEntity.isInputContentNull()) {
            ArrayList<ArticleBaseEntity> articleList = mContentEntity.content.appContentInfo;
            ArticleBaseEntity entity;
            for(int i = 0;i < articleList.size();i++) {
                entity = articleList.get(i);
                String attachmentId;
                String paragraphContent;
                String subTitle;
                // A missing attachment id becomes "0" in the item, but the check below tests the
                // raw field, so a photo paragraph without an id is still queued.
                attachmentId = entity.attachmentIds == null ? "0":entity.attachmentIds;
                paragraphContent = entity.paragraphContent == null ? "":entity.paragraphContent;
                subTitle = entity.subTitle == null ? "":entity.subTitle;
                AddContentInfoEntity(attachmentId, paragraphContent, entity.paragraphType, subTitle);
                // Example: paragraphs [text, photo without id, photo with id, photo without id]
                // queue positions 1 and 3 with their urls.
                if (StringUtils.isEmpty(entity.attachmentIds) && TYPE_PHOTO.equals(entity.paragraphType)) {
                    mAttachmentIdPosition.add(i);
                    BaseEntity baseEntity = new PhotoEntity();
                    baseEntity.url = entity.url;
                    mBaseEntities.add(baseEntity);
                }
            }
        }
    }

    private void publishArticle(){
        // Without network nothing is shown or sent.
        if(NetWorkUtil.checkNetWork()) {
            LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(),"正在保存");
            // Upload runs only when photos are queued and no earlier upload succeeded; a retry
            // after a successful upload sends the already patched items straight to the fragment.
            if(mBaseEntities.size() > 0 && !mUploadResourceSuccess) {
                uploadResource();
            } else {
                Gson gs = new Gson();
                String contentInfo = gs.toJson(mContentInfoEntityList);
                // createArticle receives the items as a JSON array together with the model.
                mFragment.createArticle(contentInfo, mContentEntity);
            }
        }
    }

    private void uploadResource() {
        UploadResManager mUploadResManager = new UploadResManager();
        // This activity is passed as the callback, so onSuccess, onError or cancel below report
        // the outcome.
        UploadManager mUploadManager = new UploadManager(mUploadResManager,mBaseEntities,this);
        mUploadResManager.upload(mUploadManager);
    }

    @Override
    public void onSuccess(String attachmentIds, List<String> attachmentIdList) {
        // A null id list is handled like a failed upload.
        if(attachmentIdList != null) {
            mUploadResourceSuccess = true;
            int position = 0;
            for(int i = 0;i < mAttachmentIdPosition.size();i++) {
                // Ids fill the queued positions in upload order: with positions [1,3] and ids
                // [a,b], item 1 gets a and item 3 gets b; a shorter non-empty list stops after its
                // last id, leaving later items at "0".
                mContentInfoEntityList.get(mAttachmentIdPosition.get(i)).setArticleAttachmentId(attachmentIdList.get(position));
                position++;
                if (position == attachmentIdList.size()) {
                    break;
                }
            }
            Gson gs = new Gson();
            String contentInfo = gs.toJson(mContentInfoEntityList);
            mFragment.createArticle(contentInfo, mContentEntity);
        } else {
            // Failure closes the loading dialog and offers to publish again.
            dismissWDialog();
            showErrorDialog();
        }
    }

    @Override
    public void onError() {
        dismissWDialog();
        showErrorDialog();
    }

    @Override
    public void cancel() {
        dismissWDialog();
        showErrorDialog();
    }

    private void showSaveDraftDialog() {
        final GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setPositiveButton("暂存草稿", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The draft is written locally, and initData reopens it the next time create mode
                // starts.
                ArticleHelper.getInstance().saveEntityToFile(mContentEntity);
                finish();
            }
        }).setMsg("您的文章还未发表，是否存为草稿，下次打开时可继续编辑")
                .show();
    }

    private void showDeleteDraftDialog() {
        final GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("放弃编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).setMsg("编辑后尚未保存，是否放弃编辑")
                .show();
    }

    private void showDeleteArticleDialog() {
        final GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the stored draft through ArticleHelper and closes the screen.
                ArticleHelper.getInstance().deleteArticleDraft();
                finish();
            }
        }).setMsg("您将删除正在编辑的文章全文")
                .show();

    }

    public void onSaveArticleSuccess() {
        ToastUtil.longShow("保存成功！");
        finish();
    }


    public void showErrorDialog() {
        PublishArticleSuccessDialog generalDialog = new PublishArticleSuccessDialog(this).builder()
                .setTitle("抱歉，发表失败")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setPositiveButton("再次发表", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry calls publishArticle with the lists as last built, so an upload
                        // that already succeeded is not repeated.
                        publishArticle();
                    }
                });
        generalDialog.show();
    }

    public void showNoAuthorityDialog(String msg) {
        PublishArticleSuccessDialog generalDialog = new PublishArticleSuccessDialog(this).builder().setTitle(msg)
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        generalDialog.show();
    }

    public void dismissWDialog() {
        // The loading dialog is a shared instance; dismissAllowingStateLoss avoids an exception if
        // the activity has already saved its state.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    /**
     * Any CloseArticleProcessEvent posted on the bus closes this screen.
     */
    public void onEvent(CloseArticleProcessEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The check lets onDestroy proceed even if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 17 that carry data are not handled here; the photo list and its
        // source flag are rebroadcast as a PhotoCallBack on the bus.
        if (requestCode == 17 && data != null) {
            // 返回的页面来源
            String pageSource = data.getStringExtra("flag");
            // 返回的图片实体的集合
            @SuppressWarnings("unchecked")
            ArrayList<PhotoEntity> photoEntities = (ArrayList<PhotoEntity>) data
                    .getSerializableExtra("selected_photos");
            PhotoCallBack entity = new PhotoCallBack(photoEntities, pageSource);
            EventBus.getDefault().post(entity);
        }
    }

}
