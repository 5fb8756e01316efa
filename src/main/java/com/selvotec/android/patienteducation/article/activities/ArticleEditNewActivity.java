/*
 * Runs an article editor whose content is a vertical stack of rows inside llArticleEdit: a title
 * row at child 0, then body, subtitle and photo rows. Each row after the title is backed by a
 * BaseIArticleEntity in the newContentInfo list of mArticleContentEntity. The add and delete
 * helpers keep that list in step with the rows, so row i (i ≥ 1) pairs with list entry i − 1. Rows
 * report focus changes and delete requests through two shared listeners, and the EditText recorded
 * there decides where new photos, subtitles and dictated words are placed. A speech recognizer
 * writes recognised words into the focused or last field and starts a new session after each
 * applied result. Leaving the screen compares the content with a JSON snapshot to choose between
 * finishing at once and offering to save a draft. Publishing validates the content, drops empty
 * rows and passes the entity to a classification screen.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.google.gson.Gson;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.RecogniseVoice;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;
import com.selvotec.android.patienteducation.article.view.ArticleEditAddPhotoView;
import com.selvotec.android.patienteducation.article.view.ArticleEditBodyView;
import com.selvotec.android.patienteducation.article.view.ArticleEditLittleTitleView;
import com.selvotec.android.patienteducation.article.view.ArticleEditRelativeLayout;
import com.selvotec.android.patienteducation.article.view.ArticleEditTitleView;
import com.selvotec.android.patienteducation.article.view.BaseArticleEditView;
import com.selvotec.android.patienteducation.article.view.KeyboardLayout;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 编辑图文页面
 */

public class ArticleEditNewActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.inject in onViewCreated, so nothing may touch them
     * before that call has run.
     */
    @InjectView(R.id.rl_transparent)
    RelativeLayout rlTransparent;
    @InjectView(R.id.rl_voice_start)
    RelativeLayout rlVoiceStart;
    @InjectView(R.id.rl_content)
    RelativeLayout rlContent;
    @InjectView(R.id.sv_article_items)
    ScrollView scrollView;
    @InjectView(R.id.ll_article_edit)
    LinearLayout llArticleEdit;
    @InjectView(R.id.rl_main)
    RelativeLayout rlMain;
    @InjectView(R.id.ll_bottom_tab_button)
    LinearLayout llBottomTabButton;
    @InjectView(R.id.iv_voice_speaking)
    GifImageView ivVoiceSpeaking;
    @InjectView(R.id.iv_icon_voice)
    ImageView ivVoice;
    @InjectView(R.id.tv_speak)
    TextView tvSpeak;
    @InjectView(R.id.iv_voice_start)
    ImageView ivVoiceStart;
    @InjectView(R.id.main_kl)
    KeyboardLayout keyboardLayoutMain;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_edit_new;
    }
    /**
     * The article being edited. After the title row, its newContentInfo list holds one entity per
     * row, in row order.
     */
    private ArticleContentEntity mArticleContentEntity;
    private int mArticleType;
    /**
     * JSON of the content, taken once the rows are built for an edit. isConformFinish compares the
     * current JSON with it to tell whether anything changed.
     */
    private String mJsonBeforeModify;
    /**
     * The EditText that most recently reported focus, or that a tap on empty space picked.
     * clearFocus moves the view focus away but leaves this reference set, and no code here sets it
     * back to null. Later inserts therefore keep targeting this field.
     */
    private EditText mOnFocusedEditText;
    public static final String ARTICLE_ENTITY = "entity";
    public static final String ARTICLE_TYPE = "type";
    public static final String ARTICLE_REQUEST_CODE = "request_code";//回传参数

    /**
     * Values of ARTICLE_TYPE. initView builds an empty document for 0 and loads the passed entity
     * for both 1 and 2. Later, isConformFinish and setArticleResultCode treat 1 and 2 differently
     * from 0.
     */
    public static final int CREATE_ARTICLE = 0;//新建图文
    public static final int EDIT_ARTICLE_FROM_ARTICLE = 1;//从图文编辑图文
    public static final int EDIT_ARTICLE_FROM_DRAFT = 2;//从草稿编辑图文

    /**
     * Used as the request code when opening the classification screen. onActivityResult compares
     * the returned result code with this same value.
     */
    public static final int PUBLISH_ARTICLE_REQUEST_CODE = 44287;
    public static final int PULLDOWN_REFRESH_LIST = 101;
    /**
     * Gates whether recognizer results are written into the text. It starts true and is turned off
     * by pausing, the back key, publishing, tapping the speaking image, the finish button, a
     * recognition error, or focusing a row while isSpeaking is false.
     */
    private boolean isVoiceToWord = true;    //是否开启语音识别
    private boolean isPublishSuccess = false;//是否发表成功
    private boolean isVoiceClicked = false;    //点击语音
    private boolean isSoftKeyboardShow = false;    //判断软键盘是否开启
    private boolean isNoFocus = false;    //为true时在清除焦点后隐藏bottom
    /**
     * Set once dictated text has been written into the last row while no field was focused, and
     * cleared by the finish button. While it is set, focusing a row leaves isVoiceToWord on.
     */
    private boolean isSpeaking = false;
    private SpeechRecognizer mSpeechRecognizer;

    @Override
    protected void onViewCreated(View view) {
        // Must come first, because addLayoutListener, initView and the rlMain listener below all
        // use the injected views.
        ButterKnife.inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The entity extra may be absent. With no type extra the type defaults to CREATE_ARTICLE,
        // which builds a fresh entity anyway. An edit type with no entity makes
        // initFromArticleDetail add nothing.
        mArticleContentEntity = (ArticleContentEntity) getIntent().getSerializableExtra(ARTICLE_ENTITY);
        mArticleType = getIntent().getIntExtra(ARTICLE_TYPE, CREATE_ARTICLE);
        // 初始化识别对象
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
        // 设置语音后端点检测的最大等待时长
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
        // The keyboard listener is installed before any row exists, so isSoftKeyboardShow is
        // tracked from the start.
        addLayoutListener();
        initView();
        rlMain.setOnClickListener(parentLayoutOnClickListener);
    }

    private void initView() {
        // An unknown type matches no case and leaves llArticleEdit empty.
        switch (mArticleType) {
            case CREATE_ARTICLE:
                // For a new article the snapshot is taken before any row is added. isConformFinish
                // never compares it for this type, since that type uses the empty-words check
                // instead.
                mArticleContentEntity = new ArticleContentEntity();
                mJsonBeforeModify = mArticleContentEntity.arrayToJson();
                addTitle("");//默认标题为空
                ArticleEditBodyView articleEditBodyView = createBodyView("", true);
                // Position 1 inserts the body directly under the title and puts its entity at list
                // index 0. The new document is therefore [title, empty body].
                addArticleView((ArticleEditRelativeLayout) articleEditBodyView.getView(), 1);
                break;
            case EDIT_ARTICLE_FROM_ARTICLE:
                initFromArticleDetail();
                break;
            case EDIT_ARTICLE_FROM_DRAFT:
                initFromArticleDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 语音转文字初始化
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            UtilLog.d("TAG", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                UtilLog.i("TAG", code + "===================================");
                mSpeechRecognizer = SpeechRecognizer
                        .createRecognizer(ArticleEditNewActivity.this, mInitListener);
                // 设置语音后端点检测的最大等待时长
                mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Stops the current listening session after the base teardown, so no result arrives for a
        // finished screen.
        super.onDestroy();
        stopSpeaking();
    }

    public BaseArticleEditView.onEditTextOnFocusedListener onEditTextOnFocusedListener = new BaseArticleEditView.onEditTextOnFocusedListener() {
        @Override
        public void onFocused(EditText editText) {
            if (!isSpeaking) {
                isVoiceToWord = false;
            }
            mOnFocusedEditText = editText;
            // Walks the rows until it reaches the one that owns the focused field. The net effect
            // is that the bottom toolbar is shown, except when the focused row is the title and
            // the soft keyboard is up, in which case it is hidden. If no row matches, the toolbar
            // is set visible on every pass.
            for (int i = 0; i < llArticleEdit.getChildCount(); i++) {
                ArticleEditRelativeLayout articleEditView = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(i);
                if (mOnFocusedEditText != articleEditView.getBodyEditText()) {
                    llBottomTabButton.setVisibility(View.VISIBLE);
                } else {
                    if (articleEditView.getViewType() == ArticleEditRelativeLayout.TITLE_VIEW) {
                        if (isSoftKeyboardShow) {
                            llBottomTabButton.setVisibility(View.GONE);
                        }
                    } else {
                        llBottomTabButton.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }

        }
    };

    /**
     * 删除编辑块，并根据前后块的类型决定删除方式
     */
    public BaseArticleEditView.onDeleteViewListener onDeleteViewListener = new BaseArticleEditView.onDeleteViewListener() {
        @Override
        public void onDelete(View articleEditView) {
            if (llArticleEdit.getChildCount() > 0) {
                for (int i = 0; i < llArticleEdit.getChildCount(); i++) {
                    ArticleEditRelativeLayout articleEditViewCurrent = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(i);
                    ArticleEditRelativeLayout deletedView = (ArticleEditRelativeLayout) articleEditView;
                    if (deletedView == articleEditViewCurrent) {
                        // Subtitle and photo rows. The row above is read at i − 1, and the title
                        // at child 0 always exists above any such row. The row below may be null
                        // when the deleted row is last.
                        if (deletedView.getViewType() == ArticleEditRelativeLayout.LITTLE_TITLE_VIEW || deletedView.getViewType() == ArticleEditRelativeLayout.PHOTO_VIEW) {
                            ArticleEditRelativeLayout articleEditBefore = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(i - 1);
                            ArticleEditRelativeLayout articleEditNext = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(i + 1);
                            if (articleEditBefore.getViewType() == ArticleEditRelativeLayout.BODY_VIEW) {
                                if (articleEditNext != null && articleEditNext.getViewType() == ArticleEditRelativeLayout.BODY_VIEW) {
                                    // This row sits between two bodies and the body below is
                                    // empty. The first call removes the row, and the second
                                    // removes the empty body, which has moved up to index i.
                                    // Example: [title, body A, subtitle, empty body] with the
                                    // subtitle at i = 2 becomes [title, body A].
                                    if (TextUtils.isEmpty(articleEditNext.getBodyEditText().getText())) {
                                        deleteArticleView(i);
                                        deleteArticleView(i);
                                        if (isSoftKeyboardShow) {
                                            KeyBoardManager.hide(ArticleEditNewActivity.this);
                                        }
                                        clearFocus();
                                        return;
                                    }
                                    // The body below has text: the row is removed unless it is the
                                    // last child. A subtitle or photo at the very end therefore
                                    // stays put.
                                    if (!(i == llArticleEdit.getChildCount() - 1)) {
                                        deleteArticleView(i);
                                        if (isSoftKeyboardShow) {
                                            KeyBoardManager.hide(ArticleEditNewActivity.this);
                                        }
                                        clearFocus();
                                        return;
                                    }
                                } else if (!(i == llArticleEdit.getChildCount() - 1)) {
                                    deleteArticleView(i);
                                    if (isSoftKeyboardShow) {
                                        KeyBoardManager.hide(ArticleEditNewActivity.this);
                                    }
                                    clearFocus();
                                    return;
                                }
                            } else if (!(i == llArticleEdit.getChildCount() - 1)) {
                                deleteArticleView(i);
                                if (isSoftKeyboardShow) {
                                    KeyBoardManager.hide(ArticleEditNewActivity.this);
                                }
                                clearFocus();
                                return;
                            }
                        } else {
                            // Body rows: removed when a body sits directly above, which merges
                            // nothing but leaves the body above as the next row. Otherwise the row
                            // is removed only when it is not the last child, so a lone final body
                            // under a subtitle or photo is kept.
                            ArticleEditRelativeLayout articleEditBefore = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(i - 1);
                            if (articleEditBefore.getViewType() == ArticleEditRelativeLayout.BODY_VIEW) {
                                deleteArticleView(i);
                                if (isSoftKeyboardShow) {
                                    KeyBoardManager.hide(ArticleEditNewActivity.this);
                                }
                                clearFocus();
                            } else if (!(i == llArticleEdit.getChildCount() - 1)) {
                                deleteArticleView(i);
                                if (isSoftKeyboardShow) {
                                    KeyBoardManager.hide(ArticleEditNewActivity.this);
                                }
                                clearFocus();
                                return;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 点击空白区域时，让最后一个编辑框获取焦点并弹出键盘
     */
    private View.OnClickListener parentLayoutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only while no field has been focused yet. It picks the last row's EditText,
            // makes it focusable, focuses it and opens the keyboard. Since mOnFocusedEditText is
            // never reset, later taps on empty space do nothing.
            if (mOnFocusedEditText == null) {
                ArticleEditRelativeLayout articleEditView =
                        (ArticleEditRelativeLayout) llArticleEdit.getChildAt(llArticleEdit.getChildCount() - 1);
                mOnFocusedEditText = articleEditView.getBodyEditText();
                mOnFocusedEditText.setFocusable(true);
                mOnFocusedEditText.setFocusableInTouchMode(true);
                mOnFocusedEditText.requestFocus();
                KeyBoardManager.show(mOnFocusedEditText);
            }
        }
    };




    @Override
    public void onPause() {
        // Returns the voice panel to its idle look and stops results from being applied. The
        // recognizer itself is not stopped here, so a session already running can still end and
        // call onResult, which then ignores the text.
        if (isVoiceToWord) {
            isVoiceToWord = false;
            ivVoiceSpeaking.setVisibility(View.GONE);
            tvSpeak.setText("点击开始说话");
            ivVoiceStart.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    @Override
    protected void onBackKeyPressed() {
        // The title is copied from its row into the entity before showDraftDialog. This way the
        // change check and any saved draft both see the current title.
        if (isVoiceToWord) {
            isVoiceToWord = false;
            ivVoiceSpeaking.setVisibility(View.GONE);
            tvSpeak.setText("点击开始说话");
            ivVoiceStart.setVisibility(View.VISIBLE);
        }
        filterTitleSpace();
        showDraftDialog();
    }

    /**
     * @param entity                新建文章时可为空
     * @param type:
     *                              0 新建文章
     *                              1 编辑文章(已发布的图文)进来
     *                              2 编辑草稿箱里面的文章
     * @param requestCode           回传请求码
     * @param isHaveGroupOrPatientInfo 是否传入分组页面信息
     */
    public static void startArticleEditActivityForResult(Activity activity,
                                               ArticleContentEntity entity, int type,
                                               int requestCode, boolean isHaveGroupOrPatientInfo) {
        // The request code goes both into an extra and into startActivityForResult. When entity is
        // null no entity extra is added, and the editor then starts from the type alone.
        Intent intent = new Intent(activity, ArticleEditNewActivity.class);
        if (entity != null) {
            intent.putExtra(ARTICLE_ENTITY, entity);
        }
        intent.putExtra("isHaveGroupOrPatientInfo", isHaveGroupOrPatientInfo);
        intent.putExtra(ARTICLE_TYPE, type);
        intent.putExtra(ARTICLE_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.clean();
        titlebar.setTitle("图文患教");
        TitleBarItem titleBarItem = titlebar.newLeftItem();
        titleBarItem.setText("取消");
        // Cancel runs the same path as the back key, so both lead to the finish-or-save-draft
        // choice.
        titleBarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyPressed();
            }
        });
        TitleBarItem rightTitleBarItem = titlebar.newRightItem();
        rightTitleBarItem.setText("发表");
        rightTitleBarItem.setIcon(R.drawable.shape_button_bg_blue);
        rightTitleBarItem.getTextView().setTextColor(Color.parseColor("#FFFFFF"));
        rightTitleBarItem.getTextView().setPadding(Eutils.getDp2Px(8), Eutils.getDp2Px(2), Eutils.getDp2Px(8), Eutils.getDp2Px(2));
        // The "发表" item starts publishing through publishOnClickListener.
        rightTitleBarItem.setOnClickListener(publishOnClickListener);
    }

    /**
     * 发表
     */
    private View.OnClickListener publishOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isVoiceToWord) {
                isVoiceToWord = false;
                ivVoiceSpeaking.setVisibility(View.GONE);
                tvSpeak.setText("点击开始说话");
                ivVoiceStart.setVisibility(View.VISIBLE);
            }
            filterTitleSpace();
            if (StringUtils.isBlank(mArticleContentEntity.getArticalDetailTitle())) {
                ToastUtil.longShow("请输入标题");
            } else if (mArticleContentEntity.isInputContentNull()) {
                ToastUtil.longShow("请输入正文");
            } else {
                filterLittleTitleAndContentSpace();
                // A missing article id is sent as "0". An existing one is passed unchanged.
                String articleId = StringUtils.isEmpty(mArticleContentEntity.getArticleId()) ? "0" : mArticleContentEntity.getArticleId();
                boolean isHaveGroupOrPatientInfo = getIntent().getBooleanExtra("isHaveGroupOrPatientInfo", false);
                SelectArticleClassificationActivity.startSelectArticleClassificationActivityForResult(
                        ArticleEditNewActivity.this, articleId, mArticleContentEntity,
                        PUBLISH_ARTICLE_REQUEST_CODE, isHaveGroupOrPatientInfo);
            }
        }
    };

    private void initFromArticleDetail() {
        // Builds rows for an existing article: the title first, then one row per list entry in
        // list order.
        if (mArticleContentEntity != null) {
            addTitle(TextUtils.isEmpty(mArticleContentEntity.getArticalDetailTitle()) ? "" : mArticleContentEntity.getArticalDetailTitle());
            if (mArticleContentEntity.getNewContentInfo() != null && mArticleContentEntity.getNewContentInfo().size() > 0) {
                for (int i = 0; i < mArticleContentEntity.getNewContentInfo().size(); i++) {
                    switch (mArticleContentEntity.getNewContentInfo().get(i).getItemType()) {
                        // These helpers add rows straight to the layout without touching the list,
                        // because the entities are already in newContentInfo in this order. That
                        // keeps row i + 1 paired with entry i. Entries of any other item type get
                        // no row, which shifts that pairing for the entries after them.
                        case BaseIArticleEntity.IMAGE:
                            addPhoto(mArticleContentEntity.getNewContentInfo().get(i));
                            break;
                        case BaseIArticleEntity.CONTENT:
                            addContent(mArticleContentEntity.getNewContentInfo().get(i));
                            break;
                        case BaseIArticleEntity.TITLE:
                            addLittleTitle(mArticleContentEntity.getNewContentInfo().get(i));
                            break;
                        default:
                            break;
                    }
                }
            }
            // Makes sure the document ends with a body row. Position 0 appends both the view and
            // its entity. Because the snapshot is taken after this, the added empty body counts as
            // part of the unchanged state.
            ArticleEditRelativeLayout articleEditViewLast = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(llArticleEdit.getChildCount() - 1);
            if (articleEditViewLast.getViewType() != ArticleEditRelativeLayout.BODY_VIEW) {
                addArticleView((ArticleEditRelativeLayout) createBodyView("", false).getView(), 0);
            }
            mJsonBeforeModify = mArticleContentEntity.arrayToJson();
        }
    }

    /**
     * Every row factory attaches the shared delete and focus listeners, which is how rows reach
     * onDelete and onFocused.
     */
    private ArticleEditAddPhotoView createPhotoView(BaseIArticleEntity articleEntity) {
        ArticleEditAddPhotoView articleEditAddPhotoView = new ArticleEditAddPhotoView(this, "", "", articleEntity);
        articleEditAddPhotoView.setOnDeleteViewListener(onDeleteViewListener);
        articleEditAddPhotoView.setOnEditTextOnFocusedListener(onEditTextOnFocusedListener);
        return articleEditAddPhotoView;
    }

    private ArticleEditAddPhotoView createPhotoView(String url) {
        BaseIArticleEntity articleEntity = new BaseIArticleEntity();
        articleEntity.url = url;
        // A new photo entity has paragraphType "2", the given url, and every other text field
        // empty.
        articleEntity.paragraphType = "2";
        articleEntity.paragraphContent = "";
        articleEntity.turl = "";
        articleEntity.subTitle = "";
        articleEntity.paragraphId = "";
        articleEntity.attachmentIds = "";
        ArticleEditAddPhotoView articleEditAddPhotoView = new ArticleEditAddPhotoView(this, "", "", articleEntity);
        articleEditAddPhotoView.setOnDeleteViewListener(onDeleteViewListener);
        articleEditAddPhotoView.setOnEditTextOnFocusedListener(onEditTextOnFocusedListener);
        return articleEditAddPhotoView;
    }

    private ArticleEditBodyView createBodyView(BaseIArticleEntity articleEntity) {
        ArticleEditBodyView articleEditBodyView = new ArticleEditBodyView(this, articleEntity);
        articleEditBodyView.setOnDeleteViewListener(onDeleteViewListener);
        articleEditBodyView.setOnEditTextOnFocusedListener(onEditTextOnFocusedListener);
        return articleEditBodyView;
    }

    private ArticleEditBodyView createBodyView(String content, boolean isTheLastOne) {
        BaseIArticleEntity articleEntity = new BaseIArticleEntity();
        articleEntity.url = "";
        // A new body entity has paragraphType "1" and the given text, with every other field
        // empty.
        articleEntity.paragraphType = "1";
        articleEntity.paragraphContent = content;
        articleEntity.turl = "";
        articleEntity.subTitle = "";
        articleEntity.paragraphId = "";
        articleEntity.attachmentIds = "";
        ArticleEditBodyView articleEditBodyView = new ArticleEditBodyView(this, articleEntity);
        articleEditBodyView.setOnDeleteViewListener(onDeleteViewListener);
        articleEditBodyView.setOnEditTextOnFocusedListener(onEditTextOnFocusedListener);
        return articleEditBodyView;
    }

    private ArticleEditLittleTitleView createLittleTitleView(BaseIArticleEntity articleEntity) {
        // A null entity is passed when a brand-new subtitle is wanted, as in addLittleTitle.
        ArticleEditLittleTitleView articleEditLittleTitleView = new ArticleEditLittleTitleView(this, articleEntity);
        articleEditLittleTitleView.setOnDeleteViewListener(onDeleteViewListener);
        articleEditLittleTitleView.setOnEditTextOnFocusedListener(onEditTextOnFocusedListener);
        return articleEditLittleTitleView;
    }

    private void deleteArticleView(final int position) {
        // Expects a row index of 1 or more, since the title at child 0 has no list entry and list
        // index position − 1 is removed. When the list is null or empty only the view is removed.
        // Example: deleting row 3 removes list entry 2.
        llArticleEdit.removeViewAt(position);
        if (mArticleContentEntity != null) {
            if (mArticleContentEntity.getNewContentInfo() == null) {
                return;
            }
            if (mArticleContentEntity.getNewContentInfo().size() == 0) {
                return;
            } else
                mArticleContentEntity.getNewContentInfo().remove(position - 1);
        }
    }


    private void addArticleView(ArticleEditRelativeLayout articleEditRelativeLayout, int position) {
        // Creates the list on first use, so a content object with no list can still take rows.
        if (mArticleContentEntity.getNewContentInfo() == null) {
            mArticleContentEntity.content.newContentInfo = new ArrayList<BaseIArticleEntity>();
        }
        // Position 0 means append: the row goes last and its entity is added at the end. Any other
        // position p inserts the row at child p and its entity at index p − 1. Example: p = 3
        // places the row after children 0–2 and the entity after entries 0 and 1.
        if (position == 0) {
            llArticleEdit.addView(articleEditRelativeLayout);
            mArticleContentEntity.getNewContentInfo().add(articleEditRelativeLayout.getBaseIArticleEntity());
        } else {
            llArticleEdit.addView(articleEditRelativeLayout, position);
            mArticleContentEntity.getNewContentInfo().add(position - 1, articleEditRelativeLayout.getBaseIArticleEntity());
        }
    }

    /**
     * Used only while loading an existing article. The entity is already in the list, so only the
     * view is added.
     */
    private void addPhoto(BaseIArticleEntity articleEntity) {
        ArticleEditAddPhotoView articleEditBodyView = createPhotoView(articleEntity);
        llArticleEdit.addView(articleEditBodyView.getView());
        clearFocus();
    }

    /**
     * 在当前焦点位置插入图片，没有焦点时插入到末尾
     */
    private void addPhoto(String url) {
        // Both stay 0 when the focused field belongs to no body, subtitle or photo row, for
        // example the title. The default case then puts the photo at child 1.
        int editViewIndex = 0;
        int viewType = 0;
        if (mOnFocusedEditText != null) {
            for (int i = 0; i < llArticleEdit.getChildCount(); i++) {
                ArticleEditRelativeLayout articleEditView = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(i);
                if (articleEditView != null) {
                    if (articleEditView.getViewType() == ArticleEditRelativeLayout.BODY_VIEW) {
                        if (mOnFocusedEditText == articleEditView.getBodyEditText()) {
                            editViewIndex = i;
                            viewType = ArticleEditRelativeLayout.BODY_VIEW;
                            break;
                        }
                    } else if (articleEditView.getViewType() == ArticleEditRelativeLayout.LITTLE_TITLE_VIEW) {
                        if (mOnFocusedEditText == articleEditView.getBodyEditText()) {
                            editViewIndex = i;
                            viewType = ArticleEditRelativeLayout.LITTLE_TITLE_VIEW;
                            break;
                        }
                    } else if (articleEditView.getViewType() == ArticleEditRelativeLayout.PHOTO_VIEW) {
                        if (mOnFocusedEditText == articleEditView.getBodyEditText()) {
                            editViewIndex = i;
                            viewType = ArticleEditRelativeLayout.PHOTO_VIEW;
                            break;
                        }
                    }
                }
            }
            ArticleEditRelativeLayout articleEditViewNext = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(editViewIndex + 1);
            ArticleEditRelativeLayout articleEditViewCurrent = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(editViewIndex);
            // getSelectionStart can be −1 when the field has no selection, and the cases below
            // treat −1 like position 0.
            int index = mOnFocusedEditText.getSelectionStart();
            String text = mOnFocusedEditText.getText().toString();
            switch (viewType) {
                // Subtitle row: with the cursor after position 0 the photo goes below it.
                // Otherwise the photo takes the subtitle's place, and a subtitle row holding the
                // same entity is put back directly below the photo.
                case ArticleEditRelativeLayout.LITTLE_TITLE_VIEW:
                    // Subtitle row focused with the cursor after position 0: the new photo goes below
                    // it.
                    if (!(index < 0) && !(index == 0)) {
                        ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                        addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex + 1);
                    } else {
                        // Cursor at the start of a subtitle row: the row is rebuilt as a subtitle
                        // view holding the same entity, and the new photo goes above it.
                        ArticleEditLittleTitleView articleEditLittleTitleView =
                                createLittleTitleView(articleEditViewCurrent.getBaseIArticleEntity());
                        ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                        deleteArticleView(editViewIndex);
                        addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex);
                        addArticleView((ArticleEditRelativeLayout) articleEditLittleTitleView.getView(), editViewIndex + 1);
                    }
                    break;
                case ArticleEditRelativeLayout.BODY_VIEW:
                    if (text.length() > 0) {
                        // Cursor at the start of non-empty text: the body is taken out, the photo
                        // takes its index, and a body built over the same entity goes right below.
                        // The text therefore moves under the photo unchanged.
                        if (index < 0 || index == 0) {
                            ArticleEditBodyView articleEditBodyView =
                                    createBodyView(articleEditViewCurrent.getBaseIArticleEntity());
                            deleteArticleView(editViewIndex);
                            ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                            addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex);
                            addArticleView((ArticleEditRelativeLayout) articleEditBodyView.getView(), editViewIndex + 1);
                        } else if (index >= text.length()) {
                            // Cursor at the end: the photo goes right after the body. When this
                            // body was the last row, an empty body is also appended so the
                            // document still ends in a body.
                            if (articleEditViewNext == null) {
                                ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                                addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex + 1);
                                addArticleView((ArticleEditRelativeLayout) createBodyView("", false).getView(), 0);
                            } else {
                                ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                                addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex + 1);
                            }
                        } else if (index < text.length()) {
                            // Cursor inside the text splits the body. With "abcdef" and the cursor
                            // at 2, the rows become body "ab", the photo, then body "cdef". The
                            // original entity leaves the list and two new entities take its place.
                            String beforeString = text.substring(0, index);
                            String afterString = text.substring(index);
                            deleteArticleView(editViewIndex);
                            ArticleEditBodyView articleEditBodyViewTop = createBodyView(beforeString, false);
                            addArticleView((ArticleEditRelativeLayout) articleEditBodyViewTop.getView(), editViewIndex);
                            ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                            addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex + 1);
                            ArticleEditBodyView articleEditBodyViewBottom = createBodyView(afterString, false);
                            addArticleView((ArticleEditRelativeLayout) articleEditBodyViewBottom.getView(), editViewIndex + 2);
                        }
                    } else {
                        // Empty body. When it is the last row, it is replaced by the photo and a
                        // body over the same entity is appended after it. Otherwise the empty body
                        // is simply replaced by the photo.
                        if (articleEditViewNext == null) {
                            ArticleEditBodyView articleEditLittleTitleViewBottom =
                                    createBodyView(articleEditViewCurrent.getBaseIArticleEntity());
                            deleteArticleView(editViewIndex);
                            ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                            addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex);
                            addArticleView((ArticleEditRelativeLayout) articleEditLittleTitleViewBottom.getView(), 0);
                        } else {
                            deleteArticleView(editViewIndex);
                            ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                            addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex);
                        }
                    }
                    break;
                case ArticleEditRelativeLayout.PHOTO_VIEW:
                    // A focused photo row gets the new photo directly after it, whatever its
                    // caption text holds.
                    if (text.length() > 0) {
                        ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                        addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex + 1);
                    } else {
                        ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                        addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex + 1);
                    }

                    break;
                default:
                    // No body, subtitle or photo row matched, so editViewIndex is 0. The photo
                    // goes at child 1 right under the title, and an empty body is appended at the
                    // end.
                    ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                    addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), editViewIndex + 1);
                    addArticleView((ArticleEditRelativeLayout) createBodyView("", false).getView(), 0);
                    break;
            }
            clearFocus();
        } else {
            // No field has been focused yet, so the photo goes at the end. If the last row is
            // empty, that row is removed and appended again after the photo over the same entity.
            // Otherwise the photo is appended and a new empty body follows it.
            ArticleEditRelativeLayout articleEditViewCurrent =
                    (ArticleEditRelativeLayout) llArticleEdit.getChildAt(llArticleEdit.getChildCount() - 1);
            if (TextUtils.isEmpty(articleEditViewCurrent.getBodyEditText().getText().toString())) {
                deleteArticleView(llArticleEdit.getChildCount() - 1);
                ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), 0);
                addArticleView((ArticleEditRelativeLayout)
                        createBodyView(articleEditViewCurrent.getBaseIArticleEntity()).getView(), 0);
            } else {
                ArticleEditAddPhotoView articleEditAddPhotoView = createPhotoView(url);
                addArticleView((ArticleEditRelativeLayout) articleEditAddPhotoView.getView(), 0);
                addArticleView((ArticleEditRelativeLayout) createBodyView("", false).getView(), 0);
            }
            // Scrolls to the bottom so the newly appended rows come into view.
            scrollViewFocusDown(false);
        }
    }

    private void addTitle(String title) {
        // The title row gets only the focus listener, so it never asks to be deleted. The build
        // paths call this first, which keeps it at child 0.
        ArticleEditTitleView articleEditTitleView = new ArticleEditTitleView(this);
        articleEditTitleView.setOnEditTextOnFocusedListener(onEditTextOnFocusedListener);
        articleEditTitleView.setTitle(title);
        llArticleEdit.addView(articleEditTitleView.getView());
        clearFocus();
    }

    private void addLittleTitle(BaseIArticleEntity articleEntity) {
        // Used only while loading: the entity is already listed, so just the view is added.
        ArticleEditLittleTitleView articleEditLittleTitleView = createLittleTitleView(articleEntity);
        llArticleEdit.addView(articleEditLittleTitleView.getView());
        clearFocus();
    }

    /**
     * 在当前焦点位置插入小标题，没有焦点时插入到末尾
     *
     * @param position 不为0时作为插入位置
     */
    private void addLittleTitle(int position) {
        int editViewIndex = 0;
        int viewType = 0;
        ArticleEditRelativeLayout articleEditViewCurrent = null;
        if (mOnFocusedEditText != null) {
            // Starts at 1 to skip the title. If nothing matches, viewType stays 0 and
            // articleEditViewCurrent is left at the last row scanned. The position argument, when
            // not 0, overrides the computed insert index in most branches.
            for (int i = 1; i < llArticleEdit.getChildCount(); i++) {
                articleEditViewCurrent = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(i);
                if (articleEditViewCurrent.getViewType() == ArticleEditRelativeLayout.BODY_VIEW) {
                    if (mOnFocusedEditText == articleEditViewCurrent.getBodyEditText()) {
                        editViewIndex = i;
                        viewType = ArticleEditRelativeLayout.BODY_VIEW;
                        break;
                    }
                } else if (articleEditViewCurrent.getViewType() == ArticleEditRelativeLayout.LITTLE_TITLE_VIEW) {
                    if (mOnFocusedEditText == articleEditViewCurrent.getBodyEditText()) {
                        editViewIndex = i;
                        viewType = ArticleEditRelativeLayout.LITTLE_TITLE_VIEW;
                        break;
                    }
                } else if (articleEditViewCurrent.getViewType() == ArticleEditRelativeLayout.PHOTO_VIEW) {
                    if (mOnFocusedEditText == articleEditViewCurrent.getBodyEditText()) {
                        editViewIndex = i;
                        viewType = ArticleEditRelativeLayout.PHOTO_VIEW;
                        break;
                    }
                }
            }
            int index = mOnFocusedEditText.getSelectionStart();
            String text = mOnFocusedEditText.getText().toString();
            switch (viewType) {
                case ArticleEditRelativeLayout.BODY_VIEW:
                    // The focused body is empty, so it is replaced by a new subtitle. If it was
                    // the last row, a body over the old entity is appended again after the
                    // subtitle, so the document still ends in a body. The position argument is not
                    // used on this path.
                    if (TextUtils.isEmpty(mOnFocusedEditText.getText().toString())) {//如果焦点的editText是空
                        ArticleEditRelativeLayout articleEditView =
                                (ArticleEditRelativeLayout) llArticleEdit.getChildAt(llArticleEdit.getChildCount() - 1);
                        if (mOnFocusedEditText == articleEditView.getBodyEditText()) { //如果是最后一个
                            deleteArticleView(editViewIndex);
                            addArticleView((ArticleEditRelativeLayout) createLittleTitleView(null).getView(), editViewIndex);
                            addArticleView((ArticleEditRelativeLayout) createBodyView(articleEditViewCurrent.getBaseIArticleEntity()).getView(), 0);
                        } else {
                            deleteArticleView(editViewIndex);
                            addArticleView((ArticleEditRelativeLayout) createLittleTitleView(null).getView(), editViewIndex);
                        }
                    } else if (index < 0 || index == 0) {
                        ArticleEditLittleTitleView articleEditLittleTitleViewBottom = createLittleTitleView(null);
                        ArticleEditBodyView articleEditBodyView = createBodyView(articleEditViewCurrent.getBaseIArticleEntity());
                        deleteArticleView(editViewIndex);
                        if (position != 0) {
                            editViewIndex = position;
                        }
                        addArticleView((ArticleEditRelativeLayout) articleEditLittleTitleViewBottom.getView(), editViewIndex);
                        addArticleView((ArticleEditRelativeLayout) articleEditBodyView.getView(), editViewIndex + 1);
                    } else if (index < text.length()) {
                        String beforeString = text.substring(0, index);
                        String afterString = text.substring(index);
                        ArticleEditBodyView articleEditBodyViewTop = createBodyView(beforeString, false);
                        deleteArticleView(editViewIndex);
                        addArticleView((ArticleEditRelativeLayout) articleEditBodyViewTop.getView(), editViewIndex);
                        ArticleEditLittleTitleView articleEditLittleTitleViewMiddle = createLittleTitleView(null);
                        if (position == 0) {
                            editViewIndex++;
                        } else {
                            editViewIndex = position;
                        }
                        addArticleView((ArticleEditRelativeLayout) articleEditLittleTitleViewMiddle.getView(), editViewIndex);
                        ArticleEditBodyView articleEditBodyViewBottom = createBodyView(afterString, false);
                        addArticleView((ArticleEditRelativeLayout) articleEditBodyViewBottom.getView(), editViewIndex + 1);
                    } else if (index >= text.length()) {
                        ArticleEditRelativeLayout articleEditView =
                                (ArticleEditRelativeLayout) llArticleEdit.getChildAt(editViewIndex + 1);
                        if (articleEditView == null) {
                            if (position == 0) {
                                editViewIndex++;
                            } else {
                                editViewIndex = position;
                            }
                            addArticleView((ArticleEditRelativeLayout) createLittleTitleView(null).getView(), editViewIndex);
                            ArticleEditBodyView articleEditLittleTitleViewBottom = createBodyView("", false);
                            addArticleView((ArticleEditRelativeLayout) articleEditLittleTitleViewBottom.getView(), 0);
                        } else {
                            if (position == 0) {
                                editViewIndex++;
                            } else {
                                editViewIndex = position;
                            }
                            addArticleView((ArticleEditRelativeLayout) createLittleTitleView(null).getView(), editViewIndex);
                        }
                    }
                    break;
                case ArticleEditRelativeLayout.LITTLE_TITLE_VIEW:
                    if (!(index < 0) && !(index == 0)) {
                        // This condition is always true when reached; the subtitle goes below the
                        // focused subtitle.
                        if (index >= text.length() || index < text.length()) {
                            // The new subtitle is placed directly under the focused subtitle.
                            addArticleView((ArticleEditRelativeLayout) createLittleTitleView(null).getView(), editViewIndex + 1);
                        }
                    } else {
                        // Cursor at the start of a subtitle row: a new subtitle goes above it, and
                        // the row is rebuilt as a subtitle view over the same entity.
                        ArticleEditLittleTitleView articleEditLittleTitleViewTop = createLittleTitleView(null);
                        // Cursor at the start of a subtitle: the new empty subtitle goes above it,
                        // and a subtitle over the old entity goes right below.
                        ArticleEditLittleTitleView articleEditLittleTitleViewBottom = createLittleTitleView(articleEditViewCurrent.getBaseIArticleEntity());
                        deleteArticleView(editViewIndex);
                        addArticleView((ArticleEditRelativeLayout) articleEditLittleTitleViewTop.getView(), editViewIndex);
                        addArticleView((ArticleEditRelativeLayout) articleEditLittleTitleViewBottom.getView(), editViewIndex + 1);
                    }
                    break;
                default:
                    // Reached when the title or a photo is focused, or when nothing matched.
                    // editViewIndex goes from 0 to 1, so the subtitle lands right under the title
                    // unless position overrides it.
                    if (position == 0) {
                        editViewIndex++;
                    } else {
                        editViewIndex = position;
                    }
                    addArticleView((ArticleEditRelativeLayout) createLittleTitleView(null).getView(), editViewIndex);
                    break;
            }
            clearFocus();
        } else {
            // No field has been focused yet: a subtitle is added at the end only when the last row
            // is a body. An empty last body is moved below the new subtitle. A non-empty one is
            // followed by a new empty body. In any other case nothing is added, but the view still
            // scrolls.
            ArticleEditRelativeLayout articleEditView =
                    (ArticleEditRelativeLayout) llArticleEdit.getChildAt(llArticleEdit.getChildCount() - 1);
            if (articleEditView != null) {
                if (articleEditView.getViewType() == ArticleEditRelativeLayout.BODY_VIEW) {
                    EditText bodyEditText = articleEditView.getBodyEditText();
                    if (bodyEditText != null) {
                        String text = bodyEditText.getText().toString();
                        if (text.length() == 0) {
                            ArticleEditBodyView articleEditBodyViewLast = createBodyView(articleEditView.getBaseIArticleEntity());
                            deleteArticleView(llArticleEdit.getChildCount() - 1);
                            addArticleView((ArticleEditRelativeLayout) createLittleTitleView(null).getView(), 0);
                            addArticleView((ArticleEditRelativeLayout) articleEditBodyViewLast.getView(), 0);
                        } else {
                            addArticleView((ArticleEditRelativeLayout) createLittleTitleView(null).getView(), 0);
                            addArticleView((ArticleEditRelativeLayout) createBodyView("", false).getView(), 0);
                        }
                    }
                }
            }
            scrollViewFocusDown(false);

        }
    }

    /**
     * 添加正文块
     */
    private void addContent(BaseIArticleEntity articleEntity) {
        // Used only while loading: adds the view for an entity that is already listed and, unlike
        // the other load helpers, does not call clearFocus.
        ArticleEditBodyView articleEditBodyView = createBodyView(articleEntity);
        llArticleEdit.addView(articleEditBodyView.getView());
    }

    private void clearFocus() {
        // Moves focus onto the keyboard layout so no row keeps it, but only after some field has
        // been focused. mOnFocusedEditText keeps pointing at the old field.
        if (mOnFocusedEditText != null) {
            keyboardLayoutMain.setFocusable(true);
            keyboardLayoutMain.setFocusableInTouchMode(true);
            keyboardLayoutMain.requestFocusFromTouch();
        }
        // isNoFocus is set by the voice button. The toolbar is hidden once on the next clearFocus,
        // and the flag is then reset.
        if (isNoFocus) {
            llBottomTabButton.setVisibility(View.GONE);
            isNoFocus = false;
        }
    }

    /**
     * 发表结果及相册返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to PUBLISH_ARTICLE_REQUEST_CODE marks the publish as done.
        // isPublishSuccess has to be set before setArticleResultCode reads it.
        switch (resultCode) {
            case PUBLISH_ARTICLE_REQUEST_CODE:
                isPublishSuccess = true;
                setArticleResultCode();
                finish();
                break;
            default:
                break;
        }
        // 17 is the request code onClick passes to the photo wall. Only the first selected photo
        // is inserted, at the current focus position.
        if (requestCode == 17 && data != null) {
            ArrayList<PhotoEntity> photos = (ArrayList) data.getSerializableExtra("selected_photos");
            addPhoto(photos.get(0).url);
        }
    }

    public void addLayoutListener() {
        keyboardLayoutMain.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean b, int keyboardHeight) {
                // Stored for onFocused and the voice button, which both need to know whether the
                // keyboard is up.
                isSoftKeyboardShow = b;
                if (b) {    //软键盘弹出时隐藏语音面板
                    rlVoiceStart.setVisibility(View.GONE);
                    // With the keyboard up, the toolbar is hidden while the title is focused and
                    // shown for any other row.
                    if (mOnFocusedEditText != null) {
                        for (int i = 0; i < llArticleEdit.getChildCount(); i++) {
                            ArticleEditRelativeLayout articleEditView = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(i);
                            if (mOnFocusedEditText == articleEditView.getBodyEditText()) {
                                if (articleEditView.getViewType() == ArticleEditRelativeLayout.TITLE_VIEW) {// 如果是标题
                                    llBottomTabButton.setVisibility(View.GONE);
                                } else {
                                    llBottomTabButton.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // This is the second half of the voice-button flow. onClick hid the keyboard
                    // and set isVoiceClicked, and the voice panel opens only once the keyboard
                    // reports itself hidden. The flag is then cleared so later keyboard hides
                    // leave the panel alone.
                    if (isVoiceClicked) {
                        llBottomTabButton.setVisibility(View.GONE);
                        rlVoiceStart.setVisibility(View.VISIBLE);
                        isVoiceClicked = false;
                    }
                }
            }
        });
    }


    /**
     * 请求语音
     */
    private void startSpeaking() {
        // Each call requests microphone permission and, once it is granted, starts a new listening
        // session with a new listener. onResult calls this again after writing text, so dictation
        // continues in back-to-back sessions. If permission is denied, nothing happens.
        PermissionUtil.getInstance().requestMicroPhone(this, new OnPermissionListener() {
            @Override
            public void onGranted() {
                mSpeechRecognizer.startListening(new RecognizerListener() {

                    @Override
                    public void onVolumeChanged(int volume, byte[] data) {

                    }

                    @Override
                    public void onBeginOfSpeech() {
                    }

                    @Override
                    public void onEndOfSpeech() {
                    }

                    @Override
                    public void onResult(RecognizerResult result, boolean isLast) {
                        // Without a network connection the panel returns to idle and the result is
                        // dropped. isVoiceToWord is left as it was.
                        if (!NetWorkUtil.isNetworkConnected()) {
                            ToastUtil.longShow(getString(R.string.net_break));
                            ivVoiceSpeaking.setVisibility(View.GONE);
                            tvSpeak.setText("点击开始说话");
                            rlTransparent.setVisibility(View.GONE);
                            ivVoiceStart.setVisibility(View.VISIBLE);
                        } else {
                            if (isVoiceToWord) {
                                try {
                                    // Parses the result JSON and joins the w text of every cw
                                    // entry under every ws entry, in order.
                                    RecogniseVoice words = new Gson().fromJson(result.getResultString(), RecogniseVoice.class);
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (RecogniseVoice.RecogniseWords recogniseWords : words.ws) {
                                        for (RecogniseVoice.RecogniseWords.CreateWord createWord : recogniseWords.cw) {
                                            stringBuilder.append(createWord.w);
                                        }
                                    }
                                    EditText lastEditText = null;
                                    // With no focused field, dictation goes into the last row's
                                    // EditText, and the view is scrolled down after each insert.
                                    if (mOnFocusedEditText == null) {
                                        ArticleEditRelativeLayout articleEditView =
                                                (ArticleEditRelativeLayout) llArticleEdit.getChildAt(llArticleEdit.getChildCount() - 1);
                                        lastEditText = articleEditView.getBodyEditText();
                                    }
                                    if (lastEditText != null) {
                                        int index = lastEditText.getSelectionStart();
                                        String text = lastEditText.getText().toString();
                                        final Editable edit = lastEditText.getEditableText();
                                        // Text is inserted at the cursor only when the cursor is
                                        // strictly inside the text. A cursor at 0, at −1 or at the
                                        // end appends instead. Example: "hello" with the cursor at
                                        // 2 and result "XY" gives "heXYllo", while the cursor at 0
                                        // gives "helloXY".
                                        if (!(index <= 0) && index < text.length()) {
                                            edit.insert(index, stringBuilder.toString());
                                            scrollViewFocusDown(true);
                                            isSpeaking = true;
                                        } else {
                                            edit.append(stringBuilder.toString());
                                            scrollViewFocusDown(true);
                                            isSpeaking = true;
                                        }
                                        startSpeaking();
                                    } else {
                                        int index = mOnFocusedEditText.getSelectionStart();
                                        final String text = mOnFocusedEditText.getText().toString();
                                        final Editable edit = mOnFocusedEditText.getEditableText();
                                        if (!(index <= 0) && index < text.length()) {
                                            edit.insert(index, stringBuilder.toString());
                                        } else {
                                            edit.append(stringBuilder.toString());
                                        }
                                        startSpeaking();
                                    }
                                } catch (Exception e) {
                                    ToastUtil.longShow("            语音转文字出错\n请尝试在设置中开启好大夫录音权限");
                                    isVoiceToWord = false;
                                    ivVoiceSpeaking.setVisibility(View.GONE);
                                    tvSpeak.setText("点击开始说话");
                                    rlTransparent.setVisibility(View.GONE);
                                    ivVoiceStart.setVisibility(View.VISIBLE);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(SpeechError error) {
                        // As in onResult, a lost network connection resets the panel whatever the
                        // error is.
                        if (!NetWorkUtil.isNetworkConnected()) {
                            ivVoiceSpeaking.setVisibility(View.GONE);
                            tvSpeak.setText("点击开始说话");
                            rlTransparent.setVisibility(View.GONE);
                            ivVoiceStart.setVisibility(View.VISIBLE);
                            ToastUtil.longShow(getString(R.string.net_break));
                        } else {
                            // While voice mode is on, an error ends it and resets the panel before
                            // the error code picks the message. With voice mode already off, the
                            // error is ignored.
                            if (isVoiceToWord) {
                                UtilLog.i("SpeechError", "" + error.getErrorCode());
                                isVoiceToWord = false;
                                ivVoiceSpeaking.setVisibility(View.GONE);
                                tvSpeak.setText("点击开始说话");
                                rlTransparent.setVisibility(View.GONE);
                                ivVoiceStart.setVisibility(View.VISIBLE);
                                if (error.getErrorCode() == 20006) {// 弹框提示没权限
                                    showNoticeOpenPermissonDialog();
                                } else if (error.getErrorCode() != 10118) {// 10118 时不提示
                                    ToastUtil.longShow("            语音转文字出错\n请尝试在设置中开启好大夫录音权限");
                                }
                            }
                        }
                    }

                    @Override
                    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

                    }
                });
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 停止语音
     */
    public void stopSpeaking() {
        // Stops only the current session. The recognizer object stays in place for the next
        // startSpeaking.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
        }
    }

    /**
     * 无改动时直接退出，否则提示是否存草稿
     */
    public void showDraftDialog() {
        // The keyboard is hidden before the dialog may appear.
        KeyBoardManager.hide(this);
        if (isConformFinish()) {
            finish();
        } else {
            showSaveDraftDialog();
        }
    }

    private boolean isFromEditArticle() {
        return mArticleType == EDIT_ARTICLE_FROM_ARTICLE || mArticleType == EDIT_ARTICLE_FROM_DRAFT;
    }

    public boolean isConformFinish() {
        // A new article finishes without asking only when no words were entered. An edited article
        // finishes without asking only when its JSON equals the snapshot, so typing and then
        // deleting the same text counts as unchanged.
        return (mArticleType == CREATE_ARTICLE && mArticleContentEntity.isContentWordsEmpty())
                || (isFromEditArticle() && mJsonBeforeModify.equals(mArticleContentEntity.arrayToJson()));
    }

    private void showSaveDraftDialog() {
        GeneralDialog dialog =
                new GeneralDialog(this);
        // The dialog cannot be dismissed by tapping outside it. "不保存" finishes without setting a
        // result, while "保存" writes the draft, sets the result and finishes.
        dialog.builder().setCancelableOnTouchOutside(false).setNegativeButton("不保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDraft();
                ToastUtil.longShow("保存成功");
                finish();
            }
        }).setTitle("是否保存本次编辑？").show();
    }

    private void saveDraft() {
        ArticleHelper.getInstance().savaEntityToFile(mArticleContentEntity);
        // Unless a publish already succeeded, this sets PULLDOWN_REFRESH_LIST as the result.
        setArticleResultCode();
    }

    /**
     * 过滤标题中的空格
     */
    private void filterTitleSpace() {
        ArticleEditRelativeLayout articleEditView = (ArticleEditRelativeLayout) llArticleEdit.getChildAt(0);
        // replaceAll takes a regex, and here it matches only the plain space character, so " My
        // Title " becomes "MyTitle" while tabs and other whitespace stay.
        mArticleContentEntity.content.articleTitle = articleEditView.getBodyEditText().getText().toString().replaceAll(" ", "");
    }

    /**
     * 删除空的小标题和空的正文段落（最后一个正文除外）
     */
    private void filterLittleTitleAndContentSpace() {
        // List entry i belongs to row i + 1, hence deleteArticleView(i + 1). After a removal, i is
        // decremented so the entry that moved into index i is checked next. Example: [body "x",
        // empty subtitle, empty body, empty body] ends as [body "x", empty body], because the last
        // body is kept even when empty.
        for (int i = 0; i < mArticleContentEntity.getNewContentInfo().size(); i++) {
            switch (mArticleContentEntity.getNewContentInfo().get(i).getItemType()) {
                case BaseIArticleEntity.CONTENT:
                    if (TextUtils.isEmpty(mArticleContentEntity.getNewContentInfo().get(i).paragraphContent)) {
                        if (i != mArticleContentEntity.getNewContentInfo().size() - 1) {
                            deleteArticleView(i + 1);
                            i--;
                        }
                    }
                    break;
                case BaseIArticleEntity.TITLE:
                    if (TextUtils.isEmpty(mArticleContentEntity.getNewContentInfo().get(i).subTitle)) {
                        deleteArticleView(i + 1);
                        i--;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setArticleResultCode() {
        // The distinct result code is given only for an already published article that was
        // published again. Every other case gets PULLDOWN_REFRESH_LIST.
        if (mArticleType == EDIT_ARTICLE_FROM_ARTICLE && isPublishSuccess) {
            setResult(6601);
        } else {
            setResult(PULLDOWN_REFRESH_LIST);
        }
    }

    private void showNoticeOpenPermissonDialog() {
        GeneralDialog generalDialog =
                new GeneralDialog(ArticleEditNewActivity.this).builder().setCancelableOnTouchOutside(false).setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        // Chooses the message by API level: above LOLLIPOP_MR1 (API 22) one string is used, and up
        // to it another.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            generalDialog.setMsg(getString(R.string.audio_is_used));
        } else {
            generalDialog.setMsg(getString(R.string.ptt_request_audio_permission));
        }
        generalDialog.show();
    }

    /**
     * 让ScrollView滚动到底部
     *
     * @param isSpeaking 是否在语音识别
     */
    private void scrollViewFocusDown(final boolean isSpeaking) {
        // Posted so that it runs after the layout pass for rows just added, when the scroll range
        // already includes them.
        scrollView.post(new Runnable() {
            public void run() {
                // Whether fullScroll moved or not, the same steps follow: focus is moved off the
                // rows, the toolbar is hidden once if isNoFocus was set, and it is hidden again
                // during dictation.
                if (scrollView.fullScroll(View.FOCUS_DOWN)) {
                    if (mOnFocusedEditText != null) {
                        keyboardLayoutMain.setFocusable(true);
                        keyboardLayoutMain.setFocusableInTouchMode(true);
                        keyboardLayoutMain.requestFocusFromTouch();
                    }
                    if (isNoFocus) {
                        llBottomTabButton.setVisibility(View.GONE);
                        isNoFocus = false;
                    }
                    if (isSpeaking) {
                        llBottomTabButton.setVisibility(View.GONE);
                    }
                } else {
                    if (mOnFocusedEditText != null) {
                        keyboardLayoutMain.setFocusable(true);
                        keyboardLayoutMain.setFocusableInTouchMode(true);
                        keyboardLayoutMain.requestFocusFromTouch();
                    }
                    if (isNoFocus) {
                        llBottomTabButton.setVisibility(View.GONE);
                        isNoFocus = false;
                    }
                    if (isSpeaking) {
                        llBottomTabButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @OnClick({R.id.iv_voice_start, R.id.iv_voice_speaking, R.id.rl_voice_button, R.id.rl_add_photo, R.id.rl_add_title, R.id.tv_voice_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finish button: ends dictation, stops the recognizer, shows the toolbar again and
            // hides the voice panel.
            case R.id.tv_voice_complete:
                isSpeaking = false;
                isVoiceToWord = false;
                llBottomTabButton.setVisibility(View.VISIBLE);
                rlVoiceStart.setVisibility(View.GONE);
                rlTransparent.setVisibility(View.GONE);
                ivVoiceSpeaking.setVisibility(View.GONE);
                ivVoiceStart.setVisibility(View.VISIBLE);
                tvSpeak.setText("点击开始说话");
                clearFocus();
                stopSpeaking();
                break;

            case R.id.iv_voice_start:
                // Start button: turns on voice mode, shows the speaking animation and hides the
                // keyboard and toolbar before listening begins. If the GIF asset fails to load,
                // the exception is only printed and listening still starts.
                isVoiceToWord = true;
                ivVoiceStart.setVisibility(View.GONE);
                ivVoiceSpeaking.setVisibility(View.VISIBLE);
                rlTransparent.setVisibility(View.VISIBLE);
                tvSpeak.setText("点击结束语音输入");
                try {
                    Drawable drawable = new GifDrawable(getAssets(), "article_edit_speaking.gif");
                    ivVoiceSpeaking.setBackground(drawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                KeyBoardManager.hide(this);
                llBottomTabButton.setVisibility(View.GONE);
                startSpeaking();
                break;

            case R.id.iv_voice_speaking:
                // Tapping the speaking animation stops applying results and returns the panel to
                // idle, but does not stop the recognizer.
                isVoiceToWord = false;
                ivVoiceSpeaking.setVisibility(View.GONE);
                ivVoiceStart.setVisibility(View.VISIBLE);
                llBottomTabButton.setVisibility(View.GONE);
                rlTransparent.setVisibility(View.GONE);
                tvSpeak.setText("点击开始说话");
                break;

            case R.id.rl_voice_button:
                // With the keyboard up, the panel waits for the keyboard listener to report it
                // hidden. Otherwise it opens now, and isNoFocus lets the following clearFocus or
                // scroll hide the toolbar.
                if (isSoftKeyboardShow) {//如果软键盘开启
                    KeyBoardManager.hide(this);
                    isVoiceClicked = true;
                } else {    //如果软键盘未开启
                    isNoFocus = true;
                    rlVoiceStart.setVisibility(View.VISIBLE);
                    llBottomTabButton.setVisibility(View.GONE);
                    if (mOnFocusedEditText == null) { //如果焦点为空
                        scrollViewFocusDown(false);
                    } else {
                        clearFocus();
                    }
                }
                break;
            case R.id.rl_add_photo:
                // Opens the photo wall with request code 17, which onActivityResult checks before
                // inserting the returned photo.
                LocalPhotoWallActivity.startActivityForResult(this, 0, 1, 17, "ArticleEdit");
                break;
            case R.id.rl_add_title:
                // Passing 0 lets the focused field alone decide where the subtitle goes.
                addLittleTitle(0);
                break;
            default:

                break;
        }
    }
}
