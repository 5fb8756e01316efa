/*
 * Shows one patient education article, fetches it from the server and offers share and delete
 * actions. init reads the article id from the intent, marks the embedded ArticleDetailPCFragment
 * as loading and queues GetArticlePCDetialsAPI. On success the response is stored in
 * mContentEntity, and the overflow popup and bottom bar are built from it before the fragment
 * renders it. The action bar icons and popup items read that stored entity, and they act only once
 * the fragment reports FRAGMENT_STATUS_SUCCESS. Deleting asks for confirmation, queues a delete
 * request and, on success, posts an EventBus event and closes with a result code.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.CommonShareDialog;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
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
import com.selvotec.android.patienteducation.article.fragment.ArticleDetailPCFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 * @Description: 文章详情Activity
 */
public class ArticleDetailPCActivity extends AbsBaseActivity {
    /**
     * Set from the return value of refreshArticlePcFragmentSelf. checkFragmentState requires it
     * together with the fragment's success status before sharing.
     */
    private boolean mIsArticlePcFragmentShowing = false;
    @InjectView(R.id.action_bar_right_two)
    ImageView mDeleteImageView;
    @InjectView(R.id.action_bar_right_one)
    ImageView mShareImageView;
    @InjectView(R.id.action_back)
    ImageView mActionBack;
    @InjectView(R.id.action_title)
    TextView mActionTitle;

    /**
     * The id and quote keys are private, so other screens pass these extras through the
     * startArticlePCActivity helpers below.
     */
    private static final String ARTICLE_ID = "articleid";
    private static final String ARTICLE_ISQUOTE = "isquote";
    public static final String ENTITY = "entity";
    @InjectView(R.id.rl_bottom)
    public RelativeLayout llBottomView;
    @InjectView(R.id.tv_send)
    public TextView mArticleDetailShareToPatientTextView;
    @InjectView(R.id.bottomEmptyView1)
    public View bottomEmptyView1;
    @InjectView(R.id.tv_quote)
    public TextView mArticleDetailtoquoteTextView;
    @InjectView(R.id.bottomEmptyView2)
    public View bottomEmptyView2;
    @InjectView(R.id.tv_delete)
    public TextView mArticleDetaildeleteTextView;

    private String mArticleId;
    private boolean mArticleIsQuote;
    private ArticleDetailPCFragment mArticlePcFragment;
    private PopupWindow mPopupWindow;
    private ArticleContentEntity mContentEntity;
    /**
     * Read from the "source" extra. A non-empty value hides the delete icon, which is how
     * startArticlePCActivityReadOnly opens a view-only screen.
     */
    private String source;


    @Override
    protected int getLayoutID() {
        return R.layout.article_detial_pc_webview_activity;
    }

    @Override
    protected void init() {
        UtilLog.e("==========================" + getClass().getName());
        // Must run before any field below is used, because the fields stay null until injection.
        ButterKnife.inject(this);
        Intent i = getIntent();
        mShareImageView.setVisibility(View.GONE);
        mArticleId = i.getStringExtra(ARTICLE_ID);
        // Defaults to false when the caller used an overload that does not pass the flag.
        mArticleIsQuote = i.getBooleanExtra(ARTICLE_ISQUOTE, false);
        source = getIntent().getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            mDeleteImageView.setVisibility(View.GONE);
        }
        mActionTitle.setText(R.string.artical_detail);
        // The fragment is declared in the layout, so it already exists once the layout is set.
        mArticlePcFragment = (ArticleDetailPCFragment) getSupportFragmentManager().findFragmentById(R.id.artical_detial_pc_fragment);
        mArticlePcFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_LOADING);
        // 隐藏掉文章发送给病人
        mArticleDetailShareToPatientTextView.setVisibility(View.GONE);
        // Sends the article id as the "id" parameter. The reply arrives in
        // GetArticlePCDetialsAPI.onSuccess or onError.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetArticlePCDetialsAPI(mArticlePcFragment, mArticleId));
    }

    /**
     * Starts true and is only ever cleared, in onSuccess. When it is false the delete item is left
     * out of the popup.
     */
    private boolean isDelete = true;
    private static int actionType;

    /**
     * Called from onSuccess, so the popup does not exist until the article has loaded. The share
     * item and its divider are always hidden. The delete item and the first divider are hidden
     * when isDelete is false. The text_share item opens the share dialog.
     */
    private void initPopupWindow() {


        View contentView = View.inflate(this, R.layout.ptt_popupwindow_contentview, null);
        mPopupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        // Outside touches together with a non-null background let a tap outside the popup dismiss
        // it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        TextView contentView_delete = (TextView) contentView
                .findViewById(R.id.text_up);
        TextView contentView_share = (TextView) contentView
                .findViewById(R.id.text_down);
        View lin1 = contentView.findViewById(com.selvotec.media.R.id.line1);
        View lin2 = contentView.findViewById(R.id.line2);
        if (actionType == 102) {
            contentView_delete.setVisibility(View.GONE);
        }
        if (isDelete == false) {
            contentView_delete.setVisibility(View.GONE);
            lin1.setVisibility(View.GONE);
        }

        contentView_share.setVisibility(View.GONE);
        lin2.setVisibility(View.GONE);
        TextView contentView_edit = (TextView) contentView
                .findViewById(R.id.text_share);

        contentView_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to MobileDispatcher with the listener's class name and method
                // signature, before the real handling runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetailPCActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                mPopupWindow.dismiss();
                deleteArticleDialog(ArticleDetailPCActivity.this);
            }
        });

        contentView_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetailPCActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                mPopupWindow.dismiss();
                // 分享
                if (!NetWorkUtil.checkNetWork() || ArticleDetailPCActivity.this == null || ArticleDetailPCActivity.this.isFinishing()) {
                    return;
                }

                // mContentEntity is filled only on a successful load, so sharing waits for that
                // status.
                if (mArticlePcFragment.getArticlePCFragmentStatus() != AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
                    return;
                }
                new CommonShareDialog(ArticleDetailPCActivity.this).setTitle(mContentEntity.content.articleTitle)
                        .setText(mContentEntity.content.doctorName)
                        .setThumb(mContentEntity.content.doctorHeadImg)
                        .setUrl(mContentEntity.content.articleUrl)
                        .open(getSupportFragmentManager().beginTransaction());
            }
        });

    }

    @OnClick({R.id.action_back, R.id.action_bar_right_one, R.id.action_bar_right_two})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_bar_right_two:
                // The popup is created only in onSuccess, so it is shown only after a successful
                // load.
                if (mArticlePcFragment.getArticlePCFragmentStatus() == AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
                    // Anchors the popup under the overflow icon, shifted 5dp left and 5dp down.
                    mPopupWindow.showAsDropDown(mDeleteImageView, -Eutils.getDp2Px(5), Eutils.getDp2Px(5));
                }
                break;
            case R.id.action_bar_right_one:
                // checkFragmentState shows its own "please wait" toast when the page is not ready.
                if (NetWorkUtil.checkNetWork() && checkFragmentState()) {
                    new CommonShareDialog(this).setTitle(mContentEntity.content.articleTitle)
                            .setText(mContentEntity.content.doctorName)
                            .setThumb(mContentEntity.content.doctorHeadImg)
                            .setUrl(mContentEntity.content.articleUrl)
                            .open(getSupportFragmentManager().beginTransaction());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the delete request first and queues it only when the user confirms. Cancelling sends
     * nothing.
     */
    private void deleteArticleDialog(final Activity activity) {
        final DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity> mDeleteArticleFormIDAPI = new DeleteArticleFormIDAPI<Fragment, ArticleDeleteEntity>(
                new Fragment(), mArticleId, ArticleDeleteEntity.class) {
            @Override
            public void onDeleteSuccess(Fragment fragment,
                                        ArticleDeleteEntity response) {
                if (response == null || response.content == null) {
                    return;
                }
                try {
                    // The success field is a string parsed as an integer. With "1" the article id
                    // is broadcast on EventBus and the screen closes. Any other number shows the
                    // failure toast. A non-numeric or null value throws, and the catch block shows
                    // the same toast.
                    if (Integer.valueOf(response.content.success) == 1) {
                        EventBus.getDefault().post(
                                new ArticleIDPostEntity(mArticleId));
                        if (ArticleDetailPCActivity.this == null) {
                            return;
                        }
                        // finish() below replaces this result with RESULT_OK when isDataChanged is
                        // set.
                        setResult(8022);
                        finish();
                    } else {
                        ToastUtil.longShow(R.string.article_deletefaile);
                    }

                } catch (Exception ex) {
                    ToastUtil.longShow(R.string.article_deletefaile);
                }

            }

            @Override
            public boolean isNeedReference() {
                return false;
            }

            @Override
            public void onDeleteError(Fragment fragment, int errorCode,
                                      String msg) {
                ToastUtil.longShow(msg);
            }
        };
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.builder();
        dialog.setTitle("您确定要删除吗(无法找回)? ");
        // The cancel handler only reports the click. Dismissing the dialog is left to
        // GeneralDialog.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetailPCActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        });
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/activities/ArticleDetailPCActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Without a network connection the confirmation does nothing.
                if (NetWorkUtil.checkNetWork()) {

                    HelperFactory.getInstance().getAPIHelper()
                            .putNewAPI(mDeleteArticleFormIDAPI);
                }
            }
        });
        dialog.show();
    }

    /**
     * 检查HTML页面是否加载完毕
     */
    private boolean checkFragmentState() {

        // Both must hold: the fragment accepted the content, and its status is success.
        if (mIsArticlePcFragmentShowing
                && mArticlePcFragment.getArticlePCFragmentStatus() == AbsBaseFragment.FRAGMENT_STATUS_SUCCESS) {
            return true;
        } else {
            ToastUtil.longShow("请等待页面完全加载");
            return false;
        }
    }

    /**
     * Request for one article's detail. The fragment is its reference, the API name is fixed and
     * the article id is its only parameter.
     */
    class GetArticlePCDetialsAPI extends AbsAPIRequestNew<ArticleDetailPCFragment, ArticleContentEntity> {

        public GetArticlePCDetialsAPI(ArticleDetailPCFragment reference, String id) {
            super(reference);
            putParams("id", id);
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
        public void onSuccess(ArticleDetailPCFragment articleDetailPCFragment, ArticleContentEntity response) {
            if (response == null || ArticleDetailPCActivity.this == null) {
                return;
            }
            mContentEntity = response;
            // Quoted articles and operate types "0" and "1" lose the popup delete item. It stays
            // only for any other type, such as "2".
            if (mArticleIsQuote) {
                isDelete = false; // 引用文章
            }
            if (mContentEntity.content.articleOperateType.equals("0")) {
                isDelete = false;
            }

            if (mContentEntity.content.articleOperateType.equals("1")) {
                isDelete = false;
            }
            initPopupWindow();
            refreshButtomView();
            // Runs last, so the content reaches the fragment after the controls that depend on it
            // are set.
            refreshContentFragment();
        }

        @Override
        public void onError(ArticleDetailPCFragment articleDetialPCFragment, int errorCode, String msg) {
            if (ArticleDetailPCActivity.this == null) {
                return;
            }
            if (NetWorkUtil.isNetworkConnected() && StringUtils.isNotEmpty(msg)) {
                mArticlePcFragment.setErrorViewEmpty();
            } else {
                mArticlePcFragment.setErrorViewNoNet();
            }
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtil.longShow(msg);
            }
            // Setting ERROR keeps the share and overflow actions disabled, since they require
            // SUCCESS.
            mArticlePcFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Hands the fragment the article id, then the loaded entity. The fragment's return value
     * decides whether sharing is allowed.
     */
    public void refreshContentFragment() {
        if (ArticleDetailPCActivity.this == null) {
            return;
        }
        mArticlePcFragment.mArticleID = mArticleId;
        mIsArticlePcFragmentShowing = mArticlePcFragment.refreshArticlePcFragmentSelf(mContentEntity);
    }

    /**
     * These starters open the screen for a result, so the caller receives 8022 after a delete or
     * RESULT_OK after a data change.
     */
    public static void startArticlePCActivity(Fragment mainDoctorFragmentPCNew,
                                              String id, boolean isquote, int requestCode) {
        Intent intent = new Intent(mainDoctorFragmentPCNew.getActivity(),
                ArticleDetailPCActivity.class);
        intent.putExtra(ARTICLE_ID, id);
        intent.putExtra(ARTICLE_ISQUOTE, isquote);
        mainDoctorFragmentPCNew.startActivityForResult(intent, requestCode);
    }

    public static void startArticlePCActivity(Activity mainDoctorActivity,
                                              String id, boolean isquote, int requestCode) {
        Intent intent = new Intent(mainDoctorActivity,
                ArticleDetailPCActivity.class);
        intent.putExtra(ARTICLE_ID, id);
        intent.putExtra(ARTICLE_ISQUOTE, isquote);
        mainDoctorActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes no quote flag, so init reads false.
     */
    public static void startArticlePCActivity(Activity mainDoctorActivity,
                                              String id, int requestCode) {
        Intent intent = new Intent(mainDoctorActivity,
                ArticleDetailPCActivity.class);
        intent.putExtra(ARTICLE_ID, id);
        mainDoctorActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the screen without expecting a result. The non-empty source hides the delete icon in
     * init.
     */
    public static void startArticlePCActivityReadOnly(Activity from,
                                                      String articleId, String source) {
        Intent intent = new Intent(from, ArticleDetailPCActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra("source", source);
        from.startActivity(intent);
    }

    /**
     * Operate type "0" shows the quote button, "1" shows the delete button and "2" hides both with
     * their spacers. Any other value leaves the views as the layout set them.
     */
    public void refreshButtomView() {

        if (mContentEntity.content.articleOperateType.equals("0")) {// 显示引用按钮
            mArticleDetailtoquoteTextView.setVisibility(View.VISIBLE);
            bottomEmptyView2.setVisibility(View.VISIBLE);
        } else if (mContentEntity.content.articleOperateType.equals("1")) {// 显示删除按钮
            mArticleDetaildeleteTextView.setVisibility(View.VISIBLE);
            bottomEmptyView1.setVisibility(View.VISIBLE);
        } else if (mContentEntity.content.articleOperateType.equals("2")) {// 不能删除和引用
            mArticleDetailtoquoteTextView.setVisibility(View.GONE);
            mArticleDetaildeleteTextView.setVisibility(View.GONE);
            bottomEmptyView1.setVisibility(View.GONE);
            bottomEmptyView2.setVisibility(View.GONE);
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
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the soft keyboard stays hidden after returning to this
        // screen.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private boolean isDataChanged = false;

    /**
     * Toggles rather than sets, so two calls cancel out and finish reports no change.
     */
    public void setDataChanged() {
        isDataChanged = !isDataChanged;
    }

    @Override
    public void finish() {
        if (isDataChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    public boolean isArticlePcFragmentShowing() {
        return mIsArticlePcFragmentShowing;
    }

}
