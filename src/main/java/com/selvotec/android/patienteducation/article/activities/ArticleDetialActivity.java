/*
 * Shows one patient-education article in one of three modes, chosen by the type intent extra: a
 * preview of an entity passed in the intent, a detail page loaded from the server by article id,
 * or a detail page opened from a follow-up plan without the bottom bar. init reads the extras,
 * finds the embedded ArticleDetailFragment and styles the action bar for the mode, and the first
 * onResumeFragments call starts the load. For server loads, GetArticleDetailsAPI.onSuccess stores
 * the response and builds the bottom bar and the more-menu popup from it before passing it to the
 * fragment. The popup offers delete, edit and share.
 */
package com.selvotec.android.patienteducation.article.activities;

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

import com.android.comm.dialog.CommonShareDialog;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.api.DeleteArticleFormIDAPI;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;
import com.selvotec.android.patienteducation.article.entity.ArticleDeleteEntity;
import com.selvotec.android.patienteducation.article.entity.ArticleIDPostEntity;
import com.selvotec.android.patienteducation.article.fragment.ArticleDetailFragment;
import com.selvotec.android.patienteducation.article.view.utils.LocalImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class ArticleDetialActivity extends AbsBaseActivity {

    /**
     * Intent extra key for the article id. It is package-private, so other classes in this package
     * can use it.
     */
    static final String ARTICLE_ID = "articleId";

    /**
     * Fragment embedded in the layout, found by id in init. It renders the article and holds the
     * load status that gates share and the more menu.
     */
    private ArticleDetailFragment mArticalDetailFrament;

    /**
     * 这一部分是预览文章型页面
     */
    public static final int ARTICAL_PREVIEW = 409;
    /**
     * 这一部分是文章详情页
     */
    public static final int ARTICAL_DETAIL = 512;
    /**
     * 这一部分是从随访计划进入文章详情页，不显示底部栏
     */
    public static final int ARTICAL_FROM_FOLLOW_UP = 513;
    /**
     * intent data key string
     */
    private static final String ENTITY_STRING = "entity";
    /**
     * Intent extra key for the mode. init falls back to ARTICAL_DETAIL when the extra is absent.
     */
    private static final String TYPE_STRING = "type";
    /**
     * 结果码：关闭文章详情页
     */
    public static final int CLOSE_ARTICLE_DETIAL_CODE = 6601;
    /**
     * Static, so every instance shares the last value stored. Only the Activity overload of
     * startArticalDetialActivity sets it, and initPopupWindow hides edit and delete when it equals
     * 102.
     */
    private static int actionType;
    @InjectView(R.id.action_title)
    TextView mArticalTitle;
    @InjectView(R.id.action_back)
    ImageView mBackImageViewBtn;
    @InjectView(R.id.action_bar_right_one)
    ImageView mShareImageViewBtn;
    @InjectView(R.id.action_bar_right_two)
    ImageView mMoreChoseImageViewBtn;
    @InjectView(R.id.tv_delete)
    public TextView mArticleDetaildeleteTextView;
    @InjectView(R.id.bottomEmptyView1)
    public View bottomEmptyView1;
    @InjectView(R.id.tv_quote)
    public TextView mArticleDetailtoquoteTextView;
    @InjectView(R.id.bottomEmptyView2)
    public View bottomEmptyView2;
    @InjectView(R.id.tv_send)
    public TextView mArticleDetailShareToPatientTextView;
    @InjectView(R.id.rl_bottom)
    public RelativeLayout llBottomView;

    /**
     * The article being shown. In preview mode it is the intent's entity; otherwise it is null
     * until GetArticleDetailsAPI.onSuccess replaces it with the server response. The popup, share
     * and bottom-bar code all dereference its content.
     */
    private ArticleContentEntity mArticalData;
    private String articleId;
    //标记是否是第一次resume到该页面
    private boolean mFirstResume = true;
    /**
     * One of the three ARTICAL_ constants. It drives initTypeView and refreshDetailFragment and is
     * passed to the fragment along with the data.
     */
    private int type;

    /**
     * Built only in GetArticleDetailsAPI.onSuccess, so it stays null in preview mode and until the
     * first detail load succeeds.
     */
    private PopupWindow mPopupWindow;
    /**
     * Copied from the loaded content in refreshButtomView: "0" shows quote, "1" shows delete, and
     * "2" hides both.
     */
    private String articleOperateType;
    /**
     * Parsed from the content's price string and left at 0 when that string is empty. Any value
     * above 0 makes the edit entry ask for confirmation first.
     */
    private float articlePrice = 0;

    /**
     * Flipped by setDataChanged. When it is true at finish, the result becomes RESULT_OK.
     */
    private boolean isDataChanged = false;


    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_article_detail;
    }

    @Override
    protected void init() {
        UtilLog.e("==========================" + getClass().getName());
        // Injection must come before initTypeView, which writes to the injected views, and the
        // fragment lookup must also come first, since initTypeView sets the fragment's preview
        // flag.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        type = intent.getIntExtra(TYPE_STRING, ARTICAL_DETAIL);
        articleId = intent.getStringExtra(ARTICLE_ID);
        // Only the preview launcher puts this extra, so in the other two modes this starts as
        // null.
        mArticalData = (ArticleContentEntity) intent.getSerializableExtra(ENTITY_STRING);
        mArticalDetailFrament = (ArticleDetailFragment) getSupportFragmentManager().findFragmentById(R.id.artical_detail_fragment);
        initTypeView();
    }

    /**
     * Lets other classes read the mode chosen at launch.
     */
    public int getType() {
        return type;
    }

    /**
     * Switches on resultCode only; the request code is ignored. 101 is passed on to this screen's
     * caller, and CLOSE_ARTICLE_DETIAL_CODE also passes on 101 and closes the screen. finish
     * replaces the result with RESULT_OK when isDataChanged is true, so 6601 with the flag set
     * ends as RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 101:
                setResult(101);
                break;
            case CLOSE_ARTICLE_DETIAL_CODE:
                setResult(101);
                finish();
                break;
        }
    }


    /**
     * Builds the more-menu popup from the loaded article. It is called from onSuccess after
     * refreshButtomView, so mArticalData.content is already set. text_up deletes, text_down edits
     * and text_share shares.
     */
    private void initPopupWindow() {

        View contentView = View.inflate(this, R.layout.ptt_popupwindow_contentview, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setTouchable(true);
        // Outside touches close the popup. Setting a background drawable lets that work on older
        // Android versions.
        mPopupWindow.setOutsideTouchable(true);

        // Alpha 0, so only the content view's own look shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView text_up = (TextView) contentView.findViewById(R.id.text_up);
        TextView text_down = (TextView) contentView.findViewById(R.id.text_down);
        TextView text_share = (TextView) contentView.findViewById(R.id.text_share);

        // line1 comes from another module's R class. Both dividers are hidden together with edit
        // and delete, so no stray divider is left.
        View line1 = contentView.findViewById(com.selvotec.media.R.id.line1);
        View line2 = contentView.findViewById(R.id.line2);

        // With actionType 102, or operateType "0" or "1", only share remains. For example,
        // operateType "2" opened with request code 100 shows all three entries.
        if (actionType == 102 || mArticalData.content.articleOperateType.equals("0")
                || mArticalData.content.articleOperateType.equals("1")) {
            text_up.setVisibility(View.GONE);
            text_down.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        text_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler first reports the click and its view to MobileDispatcher, then logs
                // a named click event through UmengUtil.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetialActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(ArticleDetialActivity.this, "Tuwen_delete");
                // Closed before the confirm dialog opens, so the popup does not stay on top of it.
                mPopupWindow.dismiss();
                deleteArticleDialog(ArticleDetialActivity.this);
            }
        });
        text_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetialActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(ArticleDetialActivity.this, "Tuwen_edit");
                mPopupWindow.dismiss();
                // Re-parses the price at click time. For example, "9.9" gives 9.9 and takes the
                // warning path; an empty price keeps the earlier value, which is 0 unless set
                // before.
                if (mArticalData.content != null && StringUtils.isNotEmpty(mArticalData.content.getPrice())) {
                    articlePrice = Float.valueOf(mArticalData.content.getPrice());
                }
                if (articlePrice > 0) {
                    final GeneralDialog dialog = new GeneralDialog(ArticleDetialActivity.this);
                    dialog.builder();
                    dialog.setTitle("该文章为付费文章，请谨慎修改。 ");
                    // "Think again" only reports the click and does not open the editor.
                    dialog.setNegativeButton("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/patienteducation/article/activities/ArticleDetialActivity$2$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                        }
                    });
                    dialog.setPositiveButton("去修改", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/patienteducation/article/activities/ArticleDetialActivity$2$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            UmengUtil.umengClick(ArticleDetialActivity.this, "articleeditpage");
                            // The hit count on the shared entity is reset to "0" before the entity
                            // is passed to the edit screen.
                            mArticalData.content.articleHits = "0";
                            ArticleEditNewActivity.startArticleEditActivityForResult(ArticleDetialActivity.this, mArticalData, 1, 101, false);
                        }
                    });
                    dialog.show();
                } else {
                    UmengUtil.umengClick(ArticleDetialActivity.this, "articleeditpage");
                    mArticalData.content.articleHits = "0";
                    ArticleEditNewActivity.startArticleEditActivityForResult(ArticleDetialActivity.this, mArticalData, 1, 101, false);
                }
            }
        });
        text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetialActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(ArticleDetialActivity.this, "Tuwen_Share");
                mPopupWindow.dismiss();
                // Share needs both a network and a fragment that finished loading. The same gate
                // guards the action-bar share button in onClick.
                if (NetWorkUtil.checkNetWork()
                        && mArticalDetailFrament.mGetFragmentStatus() == AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
                    if (NetWorkUtil.checkNetWork()) {
                        new CommonShareDialog(ArticleDetialActivity.this).
                                setTitle(mArticalData.content.articleTitle).
                                setText(mArticalData.content.doctorName).
                                setThumb(mArticalData.content.doctorHeadImg).
                                setUrl(mArticalData.content.articleUrl).
                                open(getSupportFragmentManager().beginTransaction());
                    }
                }
            }
        });
    }

    /**
     * Builds the delete request first and queues it only when the user confirms and the network
     * check passes. Its reference is a new Fragment that is never attached.
     */
    private void deleteArticleDialog(Activity activity) {
        final DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity> putNewAPI = new DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity>(new Fragment(), articleId, ArticleDeleteEntity.class) {
            @Override
            public void onDeleteSuccess(android.support.v4.app.Fragment fragment, ArticleDeleteEntity deleteEntity) {
                try {
                    if (deleteEntity != null && deleteEntity.content != null) {
                        // success is a string parsed to an int. A value of 1 posts an
                        // ArticleIDPostEntity on the default EventBus, sets result 8022 and
                        // finishes. Any other value, or an exception while parsing, shows the
                        // delete-failed toast. A null entity or content shows nothing.
                        if (Integer.valueOf(deleteEntity.content.success) == 1) {
                            EventBus.getDefault().post(new ArticleIDPostEntity(articleId));
                            if (ArticleDetialActivity.this != null) {
                                ArticleDetialActivity.this.setResult(8022);
                                ArticleDetialActivity.this.finish();
                            }
                        } else {
                            ToastUtil.longShow(R.string.article_deletefaile);
                        }
                    }
                } catch (Exception e) {

                    ToastUtil.longShow(R.string.article_deletefaile);
                }
            }

            @Override
            public void onDeleteError(android.support.v4.app.Fragment fragment, int errorCode, String msg) {
                // Shows the server's message unchanged.
                ToastUtil.longShow(msg);
            }
        };

        final GeneralDialog dialog = new GeneralDialog(activity);
        dialog.builder();
        dialog.setTitle("您确定要删除吗(无法找回)? ");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetialActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        });
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetialActivity$6", "onClick",
                        "onClick(Landroid/view/View;)V");
                // 真正执行删除操作
                if (NetWorkUtil.checkNetWork()) {
                    // Right after queueing, result 101 is set and the screen closes. With no
                    // network nothing is queued and nothing else happens.
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(putNewAPI);
                    setResult(101);
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sets the title, action-bar buttons and back icon for each mode; all three hide the share
     * icon. Preview swaps back for a close icon, marks the fragment as preview and hides send.
     * Detail shows the more button. Follow-up logs a click event and hides the whole bottom bar.
     * Any other type leaves the layout's defaults.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initTypeView() {
        switch (type) {
            case ARTICAL_PREVIEW:
                mArticalTitle.setText(R.string.preview);
                mShareImageViewBtn.setVisibility(View.GONE);
                mMoreChoseImageViewBtn.setVisibility(View.GONE);
                mBackImageViewBtn.setImageDrawable(this.getResources().getDrawable(R.drawable.close_icon));
                mArticalDetailFrament.mIsPreview = true;
                mArticleDetailShareToPatientTextView.setVisibility(View.GONE);
                break;
            case ARTICAL_DETAIL:
                mArticalTitle.setText(R.string.artical_detail);
                mShareImageViewBtn.setVisibility(View.GONE);
                mMoreChoseImageViewBtn.setVisibility(View.VISIBLE);
                mBackImageViewBtn.setImageDrawable(this.getResources().getDrawable(com.selvotec.android.utils.R.drawable.icon_arrow_left_blue));
                mArticalDetailFrament.mIsPreview = false;
                mArticleDetailShareToPatientTextView.setVisibility(View.GONE);
                break;
            case ARTICAL_FROM_FOLLOW_UP:
                UmengUtil.umengClick(this, "Tuwen_fageihuanzhe");
                mArticalTitle.setText(R.string.artical_detail);
                mShareImageViewBtn.setVisibility(View.GONE);
                mMoreChoseImageViewBtn.setVisibility(View.GONE);
                mBackImageViewBtn.setImageDrawable(this.getResources().getDrawable(com.selvotec.android.utils.R.drawable.icon_arrow_left_blue));
                mArticalDetailFrament.mIsPreview = false;
                llBottomView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns 0 until a price has been parsed, either in refreshButtomView or in the edit handler.
     */
    public float getPrice() {
        return articlePrice;
    }

    /**
     * Null until refreshButtomView runs after a successful load.
     */
    public String getArticleOperateType() {
        return articleOperateType;
    }

    /**
     * Wired through the view injector's debounced listeners. Back finishes. Share needs a network
     * and a loaded fragment. More needs a loaded fragment, then shows the popup under its button,
     * offset -78dp across and 2dp down in pixels, for example -234 and 6 px at density 3.
     */
    @OnClick({R.id.action_back, R.id.action_bar_right_two, R.id.action_bar_right_one})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_bar_right_one:
                if (NetWorkUtil.checkNetWork()
                        && mArticalDetailFrament.mGetFragmentStatus() == AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
                    if (NetWorkUtil.checkNetWork()) {
                        new CommonShareDialog(this).
                                setTitle(mArticalData.content.articleTitle).
                                setText(mArticalData.content.doctorName).
                                setThumb(mArticalData.content.doctorHeadImg).
                                setUrl(mArticalData.content.articleUrl).
                                open(getSupportFragmentManager().beginTransaction());
                    }

                }
                break;
            case R.id.action_bar_right_two:
                if (mArticalDetailFrament.mGetFragmentStatus() == AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
                    mPopupWindow.showAsDropDown(mMoreChoseImageViewBtn, UtilsContext.dip2px(this, -78.0F), UtilsContext.dip2px(this, 2.0F)); //设置弹窗位置
                }
                break;
        }
    }

    /**
     * Toggles rather than sets, so calls cancel in pairs: one call gives true, two give false, and
     * finish then leaves the result alone.
     */
    public void setDataChanged() {
        isDataChanged = !isDataChanged;
    }

    @Override
    public void finish() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        LocalImageLoader.clearCash();

        if (isDataChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Loads only on the first resume, so coming back from the edit or share screens does not
        // reload. The flag is cleared before the load starts.
        if (mFirstResume) {
            mFirstResume = !mFirstResume;
            refreshDetailFragment();
        }
    }

    /**
     * Puts the fragment into the loading state first. In preview mode it then hands the intent's
     * entity straight to the fragment, doing nothing when that entity is null. Detail and
     * follow-up modes both queue GetArticleDetailsAPI with the article id.
     */
    public void refreshDetailFragment() {
        mArticalDetailFrament.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_LOADING);
        switch (type) {
            case ARTICAL_PREVIEW:
                if (mArticalData != null) {
                    mArticalDetailFrament.refreshArticleDetailFrgmentSelf(ARTICAL_PREVIEW, mArticalData);
                }
                break;
            case ARTICAL_DETAIL:
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetArticleDetailsAPI(
                        mArticalDetailFrament, articleId));
                break;
            case ARTICAL_FROM_FOLLOW_UP:
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetArticleDetailsAPI(
                        mArticalDetailFrament, articleId));
                break;
        }
    }

    /**
     * Copies operateType and price from the loaded content, then shows quote and its spacer for
     * "0", delete and its spacer for "1", or hides both for "2". Any other value leaves visibility
     * unchanged. mArticalData.content must be non-null here.
     */
    public void refreshButtomView() {
        articleOperateType = mArticalData.content.articleOperateType;
        if (mArticalData.content != null && StringUtils.isNotEmpty(mArticalData.content.getPrice())) {
            articlePrice = Float.valueOf(mArticalData.content.getPrice());
        }
        if (mArticalData.content.articleOperateType.equals("0")) {
            mArticleDetailtoquoteTextView.setVisibility(View.VISIBLE);
            bottomEmptyView2.setVisibility(View.VISIBLE);
        } else if (mArticalData.content.articleOperateType.equals("1")) {
            mArticleDetaildeleteTextView.setVisibility(View.VISIBLE);
            bottomEmptyView1.setVisibility(View.VISIBLE);
        } else if (mArticalData.content.articleOperateType.equals("2")) {
            mArticleDetailtoquoteTextView.setVisibility(View.GONE);
            mArticleDetaildeleteTextView.setVisibility(View.GONE);
            bottomEmptyView1.setVisibility(View.GONE);
            bottomEmptyView2.setVisibility(View.GONE);
        }
    }

    /**
     * Detail request keyed by article id, with the fragment as its reference. Its callbacks write
     * straight into the activity's fields.
     */
    class GetArticleDetailsAPI extends AbsAPIRequestNew<ArticleDetailFragment, ArticleContentEntity> {

        public GetArticleDetailsAPI(ArticleDetailFragment reference, String articleID) {
            super(reference);
            // The id is sent as parameter "id".
            putParams("id", articleID);
        }


        @Override
        public Class<ArticleContentEntity> getClazz() {
            return ArticleContentEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorarticle_getArticleDetailNew";
        }

        @Override
        public void onSuccess(ArticleDetailFragment reference, ArticleContentEntity articleContentEntity) {
            // Order matters: the intent's id is written onto the content, then the bottom bar and
            // popup are built from the new data, and only then does the fragment get the data with
            // the current mode.
            mArticalData = articleContentEntity;
            mArticalData.content.id = articleId;
            mArticalDetailFrament.mArticleID = articleId;
            refreshButtomView();
            initPopupWindow();
            mArticalDetailFrament.refreshArticleDetailFrgmentSelf(type, mArticalData);
        }

        @Override
        public void onError(ArticleDetailFragment reference, int errorCode, String errorMsg) {
            if (ArticleDetialActivity.this == null) {
                return;
            }
            if (NetWorkUtil.isNetworkConnected() && StringUtils.isNotEmpty(errorMsg)) {
                mArticalDetailFrament.setErrorViewEmpty();
            } else {
                mArticalDetailFrament.setErrorViewNoNet();
            }
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtil.longShow(errorMsg);
            }
            mArticalDetailFrament.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }


    /**
     * Starts preview mode without asking for a result, passing the entity under the key that init
     * reads back.
     */
    public static void startArticleDetialActivityForPreview(Activity activity, ArticleContentEntity entity) {
        Intent intent = new Intent(activity, ArticleDetialActivity.class);
        intent.putExtra(TYPE_STRING, ARTICAL_PREVIEW);
        intent.putExtra(ENTITY_STRING, entity);
        activity.startActivity(intent);
    }

    /**
     * Uses actionType only as the request code. Unlike the Activity overload, it leaves the static
     * actionType unchanged, so the popup checks whatever value was stored before.
     */
    public static void startArticalDetialActivity(Fragment fragment, int type, String articleId, int actionType) {
        Intent intent = new Intent(fragment.getActivity(), ArticleDetialActivity.class);
        intent.putExtra(TYPE_STRING, type);
        intent.putExtra(ARTICLE_ID, articleId);
        fragment.startActivityForResult(intent, actionType);
    }

    public static void startArticalDetialActivity(Activity activity, int type, String articleId, int actionType) {
        // Stored statically before starting, so the new screen's popup can compare it with 102; it
        // also serves as the request code.
        ArticleDetialActivity.actionType = actionType;
        Intent intent = new Intent(activity, ArticleDetialActivity.class);
        intent.putExtra(TYPE_STRING, type);
        intent.putExtra(ARTICLE_ID, articleId);
        activity.startActivityForResult(intent, actionType);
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
        super.onDestroy();
    }
}
