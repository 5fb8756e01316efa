/*
 * Screen for writing an article, opened in one of three modes read from the intent: create a new
 * article, edit one reached from an article, or edit one from the draft list. init loads the
 * ArticleContentEntity for that mode, preferring a locally saved draft with the same article id,
 * and snapshots its JSON so that leaving can tell whether anything changed. Back and the title's
 * left button both go through showDraftDialog, which either finishes at once, offers to delete the
 * draft or offers to save it through ArticleHelper. The right button checks the title and content,
 * then hands the entity to SelectArticleClassificationActivity; a matching result marks publishing
 * as done and closes the screen with a result code.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;
import com.selvotec.android.posttreatment.article.ourinterface.SaveDataInterface;
import com.selvotec.android.posttreatment.article.view.ArticleTitleView;
import com.selvotec.android.posttreatment.casefolder.guide.GuideImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class ArticleEditActivity extends AbsBaseActivity implements SaveDataInterface{

    /**
     * Set in init by the helper that matches the page type; the dialogs, the checks and getEntity
     * all read it afterwards.
     */
    private ArticleContentEntity mContentEntity;
    /**
     * 编辑标题
     */
    @InjectView(R.id.edit_title)
    public ArticleTitleView mArticleTitleView;
    /**
     * 删除
     */
    @InjectView(R.id.artical_delete)
    public TextView mArticalDelete;

    /**
     * Holds one of CREATE_ARTICAL, EDIT_ARTICAL_FROM_ARTICEL or EDIT_ARTICAL_FROM_DRAFT. init
     * replaces it from the ARTICLE_TYPE extra and falls back to create mode when the extra is
     * missing.
     */
    private int mCurrentPageType = CREATE_ARTICAL;

    /**
     * Set only when onActivityResult receives the publish code. Together with the
     * edit-from-article mode, it makes setArticleResultCode choose 6601 instead of 8011.
     */
    private boolean isPublishSuccess = false;


    public static final String ARTICLE_ENTITY = "entity";

    public static final String ARTICLE_REQUEST_CODE = "request_code";

    public static final int CREATE_ARTICAL = 0;

    public static final int EDIT_ARTICAL_FROM_ARTICEL = 1;

    public static final int EDIT_ARTICAL_FROM_DRAFT = 2;

    public static final String ARTICLE_TYPE = "type";

    /**
     * Request code passed to the classification screen; onActivityResult also compares the
     * returned result code against this value.
     */
    public static final int PUBLISH_ARTICLE_REQUEST_CODE = 0xACFF;

    /**
     * JSON of the entity as it was loaded, before any edits. isConformFinish compares it with the
     * current JSON to decide whether an edit mode may close without asking.
     */
    private String jsonBeforeModify;

    @Override
    protected int getLayoutID() {
        return R.layout.ppt_activity_article_edit_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guide check runs on every resume but shows at most once, because showGuidePage
        // clears the stored flag. Page tracking is reported only in the two edit modes, matching
        // onPause.
        showGuidePage();
        switch (mCurrentPageType){
            case EDIT_ARTICAL_FROM_ARTICEL:
            case EDIT_ARTICAL_FROM_DRAFT:
                UmengUtil.umengOnActivityResume(this,"articleeditpage");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        switch (mCurrentPageType){
            case EDIT_ARTICAL_FROM_ARTICEL:
            case EDIT_ARTICAL_FROM_DRAFT:
                UmengUtil.umengOnActivityPause(this,"articleeditpage");
                break;
        }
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
        // Injection must come first, because the init helpers below write to mArticleTitleView and
        // mArticalDelete, which stay null until then.
        ButterKnife.inject(this);
        mCurrentPageType = getIntent().getIntExtra(ARTICLE_TYPE, CREATE_ARTICAL);
        switch (mCurrentPageType) {
            case CREATE_ARTICAL:
                initDataFromCreateArticle();
                break;
            case EDIT_ARTICAL_FROM_ARTICEL:
                initDataFromArticleDetail();
                break;
            case EDIT_ARTICAL_FROM_DRAFT:
                initDataFromDraftList();
                break;
        }

        // Publish path: a blank title or unfinished content stops with a toast. Otherwise an
        // entity with an empty article id is sent with id "0", for example "" becomes "0" while
        // "42" stays "42". The isHaveGroupOrPatientInfo extra is passed on unchanged.
        mArticleTitleView.setRightOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // 检测标题是否为空
				if (StringUtils.isBlank(mContentEntity
						.getArticalDetailTitle())) {
                    ToastUtil.shortShow("请输入文章标题");
                } else if (mContentEntity.isInputContentNull()) {
                    ToastUtil.shortShow("文章未编辑完成");
				} else {
					String id = StringUtils.isEmpty(mContentEntity
							.getArticleId()) ? "0" : mContentEntity
							.getArticleId();
					boolean isHaveGroupOrPatientInfo = getIntent()
							.getBooleanExtra("isHaveGroupOrPatientInfo", false);
					SelectArticleClassificationActivity
							.startSelectArticleClassificationActivityForResult(
									ArticleEditActivity.this, id,
									mContentEntity, PUBLISH_ARTICLE_REQUEST_CODE,
									isHaveGroupOrPatientInfo);
                }
            }
        });

        // The left button behaves like back, so both ways out share the same close, save or delete
        // decision.
        mArticleTitleView.setLeftOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                showDraftDialog();
            }
        });

    }

    /**
     * No per-change bookkeeping is kept here; showDraftDialog reads the entity's current state at
     * the moment of leaving.
     */
    @Override
    public void OnTextChange() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so only the dialog logic decides whether the page
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDraftDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDraftDialog(){
        // The keyboard is hidden before finishing or showing a dialog, so it does not remain open
        // over either.
        KeyBoardManager.hide(this);
        // The order of checks decides the outcome. Example: a new article with typed words fails
        // the first check because it is not empty, and fails the second because it is in create
        // mode, so the save dialog is shown.
        if(isConformFinish()) {
            finish();
        }else if(isConfirmShowDeleteDraftDialog()){
            showDeleteDraftDialog();
        }else{
            showSaveDraftDialog();
        }
    }


    private void initDataFromCreateArticle(){
        mArticleTitleView.setTitle("创建文章");

        // Create mode starts from an empty entity and snapshots that empty state. The delete label
        // stays grey and unclickable until adjustDeleteView enables it.
        mContentEntity = new ArticleContentEntity();
        jsonBeforeModify = mContentEntity.arrayToJson();
        //在创建文章下删除按钮应该是不可点击的
        mArticalDelete.setTextColor(Color.parseColor("#999999"));
        mArticalDelete.setClickable(false);
    }

    private void initDataFromArticleDetail(){
        mArticleTitleView.setTitle("编缉文章");
        // If a local draft with the same article id exists, it replaces the passed entity and a
        // toast tells the user. The snapshot is taken after the swap, so leaving the draft
        // unchanged counts as no change.
        mContentEntity = (ArticleContentEntity)getIntent().getSerializableExtra(ARTICLE_ENTITY);
        ArticleContentEntity localDraftEntity = null;
        if(StringUtils.isNotEmpty(mContentEntity.getArticleId())){
            localDraftEntity = ArticleHelper.getInstance().getArticleById(mContentEntity.getArticleId());
        }
        if(localDraftEntity != null){
            ToastUtil.shortShow("本篇文章您已经编辑");
            mContentEntity = localDraftEntity;
        }
        jsonBeforeModify = mContentEntity.arrayToJson();
    }

    private void initDataFromDraftList(){
        mArticleTitleView.setTitle("编缉文章");
        // Uses the same lookup as initDataFromArticleDetail, but without the toast.
        mContentEntity = (ArticleContentEntity)getIntent().getSerializableExtra(ARTICLE_ENTITY);
        ArticleContentEntity localDraftEntity = null;
        if(StringUtils.isNotEmpty(mContentEntity.getArticleId())){
            localDraftEntity = ArticleHelper.getInstance().getArticleById(mContentEntity.getArticleId());
        }
        if(localDraftEntity != null){
            mContentEntity = localDraftEntity;

        }
        jsonBeforeModify = mContentEntity.arrayToJson();
    }

    private void setArticleResultCode(){
        // Returns 6601 only when the page was opened from an article and publishing succeeded;
        // every other call sets 8011. Example: publishing in create mode still yields 8011.
        if(mCurrentPageType == EDIT_ARTICAL_FROM_ARTICEL && isPublishSuccess){
            setResult(6601);
        }else{
            setResult(8011);
        }
    }

    private boolean isConfirmShowDeleteDraftDialog(){
        // True only in the two edit modes while the content words are empty, for example a draft
        // whose text has all been removed.
        return (mCurrentPageType == EDIT_ARTICAL_FROM_DRAFT || mCurrentPageType == EDIT_ARTICAL_FROM_ARTICEL)
                && mContentEntity.isContentWordsEmpty();
    }

    public boolean isConformFinish(){
        // Create mode may close silently only while the content words are empty. The edit modes
        // may close silently only when the current JSON equals the snapshot; any difference leads
        // to a dialog.
        return (mCurrentPageType == CREATE_ARTICAL
                && mContentEntity.isContentWordsEmpty()) ||
                (isFromEditArticle() && jsonBeforeModify.equals(mContentEntity.arrayToJson()));
    }

    private boolean isFromEditArticle(){
        return mCurrentPageType == EDIT_ARTICAL_FROM_ARTICEL || mCurrentPageType == EDIT_ARTICAL_FROM_DRAFT;
    }

    /**
     * Discard finishes without setting a result code. Saving writes a new draft file through
     * ArticleHelper and sets the result code before finishing.
     */
    private void showSaveDraftDialog(){
        GeneralDialog generalDialog = new GeneralDialog(this);
        generalDialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        finish();
                    }
                })
                .setPositiveButton("暂存草稿", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        ArticleHelper.getInstance().savaEntityToFile(mContentEntity);
                        setArticleResultCode();
                        finish();
                    }
                })
                .setMsg("您的文章还未发表，是否存为草稿，下次打开时可继续编辑")
                .show();
    }

    /**
     * Reached only for edit-mode articles with empty content. Discard leaves the stored draft file
     * in place, while delete removes the file named by content.draftName and then sets the result
     * code.
     */
    private void showDeleteDraftDialog(){
        GeneralDialog generalDialog = new GeneralDialog(this);
        generalDialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        finish();
                    }
                })
                .setPositiveButton("删除草稿", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        ArticleHelper.getInstance().deleteArtileFile(mContentEntity.content.draftName);
                        setArticleResultCode();
                        finish();
                    }
                })
                .setMsg("您是否放弃本次改动")
                .show();
    }

    /**
     * Cancel only closes the dialog. Delete removes the file named by the entity's draftName; if
     * no file has that name, deleteArtileFile returns false and the screen still finishes.
     */
    public void showDeleteArticleDialog(){
        GeneralDialog generalDialog = new GeneralDialog(this);
        generalDialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                    }
                })
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        ArticleHelper.getInstance().deleteArtileFile(mContentEntity.content.draftName);
                        setArticleResultCode();
                        finish();
                    }
                })
                .setMsg("您将删除正在编辑的文章全文")
                .show();
    }

    public ArticleContentEntity getEntity(){
        // Returns the live entity held by this screen, not a copy.
        return mContentEntity;
    }

    public static void startArticleEditActivityForResult(Activity activity, ArticleContentEntity entity, int type,int requestCode,boolean isHaveGroupOrPatientInfo) {
        // The entity extra is left out when it is null, but both edit-mode init helpers read it
        // without a null check, so the edit types need an entity. requestCode is stored as an
        // extra and also used to start the activity.
        Intent mIntent = new Intent(activity, ArticleEditActivity.class);
        if(entity != null){
            mIntent.putExtra(ARTICLE_ENTITY, entity);
        }
        mIntent.putExtra("isHaveGroupOrPatientInfo",isHaveGroupOrPatientInfo);
        mIntent.putExtra(ARTICLE_TYPE, type);
        mIntent.putExtra(ARTICLE_REQUEST_CODE, requestCode);
        activity.startActivityForResult(mIntent,requestCode);
    }

    /**
     * 根据文章内容调整删除view
     */
    public void adjustDeleteView(){
        // The label is disabled only in create mode while there are no content words; any edit
        // mode, or any text at all, enables it.
        if(mContentEntity.isContentWordsEmpty() && mCurrentPageType == CREATE_ARTICAL){
            mArticalDelete.setTextColor(Color.parseColor("#999999"));
            mArticalDelete.setClickable(false);
        }else{
            mArticalDelete.setTextColor(Color.parseColor("#48aeff"));
            mArticalDelete.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to PUBLISH_ARTICLE_REQUEST_CODE is acted on: it marks
        // publishing as done, sets this screen's result and closes the editor. Any other result
        // leaves the screen open.
        switch (resultCode){
            case PUBLISH_ARTICLE_REQUEST_CODE:
                isPublishSuccess = true;
                setArticleResultCode();
                finish();
            break;
        }
    }

    @OnClick({R.id.artical_pre_view, R.id.artical_delete})
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Preview hides the keyboard and opens the detail screen with the current entity. Delete
        // always asks for confirmation before anything is removed.
        switch (view.getId()) {
            case R.id.artical_pre_view:
                KeyBoardManager.hide(this);
                UmengUtil.umengClick(this,"articleeditpreviewclick");
                ArticleDetialActivity.startArticleDetialActivityForPreview(this,mContentEntity);
                break;
            case R.id.artical_delete:
                UmengUtil.umengClick(this,"articleeditdeleteclick");
                showDeleteArticleDialog();
                break;
            default:
                break;
        }
    }

    public void showGuidePage(){
        // The guide appears only in create mode and only while the global flag is set. The flag is
        // cleared right after showing, so the guide appears once.
        if(mCurrentPageType == CREATE_ARTICAL && HelperFactory.getInstance().getGlobalHelper().isShowCreateArticleGuide()){
            GuideImageView guideImageView = new GuideImageView();
            guideImageView.initDialog(ArticleEditActivity.this,new int[]{R.drawable.ptt_add_module,R.drawable.ptt_article_preview,R.drawable.ptt_edge_scroll});
            guideImageView.showGuide();
            HelperFactory.getInstance().getGlobalHelper().putIsShowCreateArticleGuide(false);
        }
    }
}
