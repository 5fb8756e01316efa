/*
 * Runs the patient-groups screen. It shows a patient-count tip, a search box, a share-to-me area,
 * a sync prompt, a create-group dialog and a "more" popup menu. init binds the views, calls
 * openEventBus once, then initData sets the loading status and starts an asynchronous count query.
 * The query's callback caches the count and calls initView. initView sets the tip and decides from
 * the user role whether the more button and the share layout show, then marks the fragment
 * successful. Event-bus onEvent handlers re-run initData or adjust the sync bar and share badge.
 * onResume re-checks the network for the sync bar.
 */
package com.selvotec.android.doctor.groups.groups;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.DialogWritable;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.basic.home.IShareReFresh;
import com.selvotec.android.basic.home.ShareInfoHelper;
import com.selvotec.android.basic.home.UpdateShareCallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynEndCallBack;
import com.selvotec.android.doctor.async.SynManager;
import com.selvotec.android.doctor.async.SynTipCallBack;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindow;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindowEntity;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.patients.InputSearchConditionActivity;
import com.selvotec.android.doctor.share.SendMessageHelper;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.sqlite.FindTypePatientsCountRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientGroupRequest;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.sharepatientcase.SharePatientCaseListActivity;
import com.selvotec.android.posttreatment.table.SelectGroupListActivityTable;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The shareRefresh callback from IShareReFresh is posted back as an UpdateShareCallBack event,
 * which the onEvent(UpdateShareCallBack) handler below consumes.
 */
public class GroupsFragment extends AbsBaseFragment implements IShareReFresh, PatientDetailPopupWindow.PopListOnItemClickListener {

    public static final String ACTION_GETDOCTORINFO = "com.selvotec.android.groupfragment.getdoctorinfo.action";
    public static final int SHARE2OTHER_REQUESTCODE = 2;
    public static final int SHARE2ME_REQUESTCODE = 1;
    /**
     * Always passed as the update flag when opening share-to-others, while share-to-me passes the
     * current isUpdate.
     */
    private static final boolean SHARE2OTHER_BOOLEAN = false;
    @InjectView(R.id.tv_syn_now)
    TextView mTvSynNow;
    @InjectView(R.id.tv_syn_ask)
    TextView mTvSynAsk;
    @InjectView(R.id.rl_syn_ask)
    RelativeLayout mRl_syn_ask;
    @InjectView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_more)
    ImageView ivMore;
    @InjectView(R.id.ptt_share2me_layout)
    RelativeLayout mShare2MeLayout;
    @InjectView(R.id.ptt_mypatient_share)
    ImageView mMyPatientShare;
    @InjectView(R.id.tv_groups_tips)
    TextView mTvTips;
    @InjectView(R.id.et_groups_search_edit)
    EditText mEtSearchContent;
    @InjectView(R.id.iv_groups_search_clear)
    ImageView mIvSearchClear;
    @InjectView(R.id.ll_fragment_groups)
    public LinearLayout ll_fragment_groups;

    /**
     * Ensures openEventBus is called at most once per instance, even if init runs again for a new
     * view.
     */
    private Boolean mHasRegEventBus = false;
    private DialogWritable mCreateDialog;
    private PatientDetailPopupWindow mPatientDetailPopupWindow;
    private DialogWaiting mDialogWaiting;
    /**
     * Holds the last count returned by the query, so onEvent(DoctorInfo) can rebuild the view
     * without querying again. It stays 0 until the first callback arrives.
     */
    private long mPatientCounts;
    /**
     * Read only in init, so setNeedTitleBar must be called before the view is created.
     */
    private Boolean mNeedTitleBar = false;
    /**
     * Set by reFresh from share events and forwarded when the share-to-me list is opened.
     */
    private boolean isUpdate = false;
    private ShareInfoHelper mShareInfoHelper;
    /**
     * Holds the label's layout text, captured in init, so initTips can restore it after showing
     * the no-network message in the same view.
     */
    private CharSequence mSynAskText;

    /**
     * Popup menu labels paired with the tags that popListOnItemClick switches on. The four tags
     * must stay distinct.
     */
    private final String SHARE_ARTICLE = "分享文章";
    private final int SHARE_ARTICLE_TAG = 1;
    private final String SEND_NOTICE = "群发通知";
    private final int SEND_NOTICE_TAG = 2;
    private final String WEN_ZHEN = "问诊表";
    private final int WEN_ZHEN_TAG = 3;
    private final String KANG_FU = "康复调查表";
    private final int KANG_FU_TAG = 4;

    /**
     * The flag is set before the fragment is attached, so init sees it and shows the title bar.
     */
    public static GroupsFragment createForHome() {
        GroupsFragment f = new GroupsFragment();
        f.setNeedTitleBar();
        return f;
    }

    /**
     * Single handler for every id in the annotation. An id outside the switch does nothing.
     */
    @OnClick({R.id.iv_groups_search_senior, R.id.groups_share2me, R.id.groups_share2others, R.id.tv_groups_create_group, R.id.iv_more, R.id.rl_syn_ask, R.id.iv_groups_search_clear})
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_groups_search_senior:
                // 高级筛选
                InputSearchConditionActivity.startActivity(getActivity());
                break;
            case R.id.iv_groups_search_clear:
                // 清除搜索框内搜索内容
                if (mEtSearchContent != null) {
                    mEtSearchContent.setText("");
                }
                break;
            case R.id.groups_share2me:
                //分享给我/ 给我分享
                SharePatientCaseListActivity.startSharePatientCaseActivityForResult(getActivity(), SHARE2ME_REQUESTCODE, SHARE2ME_REQUESTCODE, isUpdate);
                break;
            case R.id.groups_share2others:
                //给别人分享
                SharePatientCaseListActivity.startSharePatientCaseActivityForResult(getActivity(), SHARE2OTHER_REQUESTCODE, SHARE2OTHER_REQUESTCODE, SHARE2OTHER_BOOLEAN);
                break;
            case R.id.tv_groups_create_group:
                showCreateGroupDialog();
                break;
            case R.id.iv_more:
                createPopUpWindow(v);
                break;
            case R.id.rl_syn_ask:
                startSyn();
                break;
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_groups;
    }

    @Override
    protected void init(Bundle bundle, View contentView) {
        // Must run first, because every following line reads a bound field, starting with
        // mTvSynAsk.
        ButterKnife.inject(this, contentView);
        mSynAskText = mTvSynAsk.getText();
        mShareInfoHelper = new ShareInfoHelper(this);
        if (!mHasRegEventBus) {
            openEventBus();
            mHasRegEventBus = true;
        }

        // Hidden by default, so only fragments built with setNeedTitleBar show the bar and its
        // fixed title.
        llTitleBar.setVisibility(View.GONE);
        if (mNeedTitleBar) {
            llTitleBar.setVisibility(View.VISIBLE);
            tvTitle.setText("我的患者");
        }

        contentView.setBackgroundColor(getResources().getColor(R.color.groups_layout_gray));
        // initPopUpWindow must come before initData. The count callback reaches
        // updateGroupsActivityAction, which calls setList on the popup.
        initPopUpWindow();
        initShare2MeLayout();
        initData();
        setListener();

        // 下边的功能是用来隐藏小键盘的
        ll_fragment_groups.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                setupUI(v);
                return false;
            }
        });

    }


    /**
     * When offline, the sync bar shows the no-network text and becomes unclickable, so tapping it
     * cannot start a sync. When online, the bar's text is restored, the bar is hidden, and
     * SynManager.isSynData is called. From then on, onEvent(SynTipCallBack) is what shows the bar
     * again.
     */
    private void initTips() {
        if (!NetWorkUtil.isNetworkConnected()) {
            mTvSynAsk.setText(getString(R.string.content_noNet_share_to_me));
            mRl_syn_ask.setVisibility(View.VISIBLE);
            mTvSynAsk.setVisibility(View.VISIBLE);
            mTvSynNow.setVisibility(View.GONE);
            mRl_syn_ask.setClickable(false);
        } else {
            mRl_syn_ask.setClickable(true);
            mTvSynAsk.setText(mSynAskText);
            mTvSynNow.setVisibility(View.VISIBLE);
            mRl_syn_ask.setVisibility(View.GONE);
            SynManager mHomeSynDataManager = new SynManager();
            mHomeSynDataManager.isSynData();
        }
    }

    /**
     * The status leaves loading only through the query callbacks: initView sets success and
     * onError sets error.
     */
    private void initData() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        findAllCount();
    }

    // 如果键盘打开，点击空白部分键盘关闭
    public void setupUI(View view) {
        KeyBoardManager.hide(getActivity());
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    NBSEventTrace.onTouchEvent(v, event);
                    KeyBoardManager.hide(getActivity());
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }


    private void setListener() {
        if (mEtSearchContent != null) {
            // 点击键盘上的搜索键或回车键，执行搜索
            mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // IME_NULL also covers the Enter key, so both Enter and the search action run
                    // the search and consume the event.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
                        keySearch();
                        handled = true;
                    }
                    return handled;
                }
            });

            // 搜索框内容改变时，显示隐藏的清除按钮
            mEtSearchContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button is visible exactly when the box holds at least one
                    // character. Text made only of spaces still shows it.
                    if (mIvSearchClear != null) {
                        if (s != null && s.length() > 0) {
                            mIvSearchClear.setVisibility(View.VISIBLE);
                        } else {
                            mIvSearchClear.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * 搜索
     */
    private void keySearch() {
        // The text is trimmed, so "  ab " searches for "ab". Empty or whitespace-only input only
        // shows a tip toast.
        String content = mEtSearchContent.getText().toString().trim();
        UtilLog.d("keySearch：content==" + content);
        // 空
        if (StringUtils.isBlank(content)) {
            ToastUtil.shortShow(getResources().getString(R.string.toast_patietns_list_key_search_tip1));
        } else {
            KeySearchActivity.startActivity(getActivity(), content);
        }
    }

    private void findAllCount() {
        // Runs asynchronously through the shared database helper. The result arrives in
        // MyFindTypePatientsCountRequest.onCallBack or onError.
        HelperFactory.getInstance().getDbHelper().exe(new MyFindTypePatientsCountRequest(1));
    }

    /**
     * 创建小组
     */
    public void showCreateGroupDialog() {
        UtilLog.v("showCreateGroupDialog: ");

        // Built lazily once and then reused. The button handler refers to the mCreateDialog field,
        // so later shows keep the same dialog.
        if (mCreateDialog == null) {
            mCreateDialog = new DialogWritable();
            mCreateDialog.setButtonOne(this.getActivity().getResources().getString(R.string.dialog_cancel))
                    .setButtonTwo(this.getActivity().getResources().getString(R.string.dialog_ok))
                    .setDTitle(this.getActivity().getResources().getString(R.string.dialog_new_group))
                    .setEditHint(this.getActivity().getResources().getString(R.string.dialog_new_group_hint))
                    .setDOnClick(new IDialog() {
                        @Override
                        public boolean onKeyBack() {
                            return false;
                        }

                        @Override
                        public void onClickButton(View v) {
                            KeyBoardManager.hide(getActivity());
                            switch (v.getId()) {
                                case R.id.dialog_writable_left:
                                    mCreateDialog.dismiss();
                                    break;
                                case R.id.dialog_writable_right:
                                    // Only a non-blank name closes the dialog and creates the
                                    // group. A blank name keeps the dialog open and shows an error
                                    // toast.
                                    if (StringUtils.isNotBlank(mCreateDialog.getEditTextContent())) {
                                        mCreateDialog.dismiss();
                                        UtilLog.v("onClickButton: create group name == " + mCreateDialog.getEditTextContent()
                                                + ";ct==" + System.currentTimeMillis());
                                        createGroup(mCreateDialog.getEditTextContent());
                                    } else {
                                        ToastUtil.shortShow(R.string.dialog_new_group_error_no_content);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }

        mCreateDialog.showD();
    }

    /**
     * Shows the waiting dialog before the asynchronous insert. Both MyCreatePatientGroupRequest
     * callbacks dismiss it.
     */
    private void createGroup(String gName) {
        UtilLog.v("createGroup: gName==" + gName);
        showWDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientGroupRequest(gName));
    }

    private void showWDialog() {
        if (mDialogWaiting == null) {
            // Created on first use and kept, so dismissWDialog does nothing until a wait has been
            // shown once.
            mDialogWaiting = com.selvotec.android.base.components.dialog.Dialog.getDialogWaiting();
        }

        mDialogWaiting.setContent(this.getActivity().getResources().getString(R.string.dialog_mode1)).showD();
    }

    private void dismissWDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }

    private void initView(Long patientsCount) {
        // The header tip's format string is filled with the count, so a count of 12 puts 12 into
        // its placeholder.
        mTvTips.setText(String.format(TextHelper.getString(R.string.groups_header_tips), patientsCount));
        UtilLog.e("initView------UserRole=" + HelperFactory.getInstance().getGlobalHelper().getUserRole() + ";IsConfirmed=" + HelperFactory.getInstance().getGlobalHelper().getDoctorInfo().content.isConfirmed);
        UtilLog.e("initView------getDoctorInfo=" + HelperFactory.getInstance().getGlobalHelper().getDoctorInfo());

        // Both are first set to true and then overridden, so the final state depends only on the
        // role and the count. For example, role 4 with 0 patients hides the more button but shows
        // the share layout. Any other role hides both.
        setIsShowMore(true);
        setShare2MeLayoutVisiable(true);
        // 已认证:分享功能
        if (HelperFactory.getInstance().getGlobalHelper().getUserRole() == 4 && patientsCount > 0) {
            setIsShowMore(true);// 有患者时才显示右上角更多
        } else {
            setIsShowMore(false);
        }
        if (HelperFactory.getInstance().getGlobalHelper().getUserRole() == 4) {
            setShare2MeLayoutVisiable(true);// 认证
        } else {
            setShare2MeLayoutVisiable(false);
        }
        // This is the only place that moves the fragment from loading to success.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private void setIsShowMore(boolean isShow) {
        // Showing the more button also rebuilds the popup menu items.
        updateGroupsActivityAction(isShow);// 更新右上角
    }

    /**
     * 判断出现分享到我层
     */
    private void initShare2MeLayout() {
        if (HelperFactory.getInstance().getGlobalHelper().getUserRole() == 4) {
            // 已认证可出现分享到我
            setShare2MeLayoutVisiable(true);
        } else {
            // 未认证不出现分享到我
            setShare2MeLayoutVisiable(false);
        }
    }

    /**
     * 设置分享到我层的显示与隐藏
     */
    private void setShare2MeLayoutVisiable(boolean isShow) {
        if (isShow) {
            mShare2MeLayout.setVisibility(View.VISIBLE);
        } else {
            mShare2MeLayout.setVisibility(View.GONE);
        }
    }

    private void initPopUpWindow() {
        mPatientDetailPopupWindow = new PatientDetailPopupWindow(getActivity());
    }

    private void createPopUpWindow(View view) {
        UtilLog.d("----createPopUpWindow");
        if (mPatientDetailPopupWindow != null) {
            // The offset is passed negated to showAsDropDown, which shifts the popup left of the
            // more button's left edge.
            int dx = UtilsContext.dip2px(getActivity(), 90);
            UtilsContext.dip2px(getActivity(), 0);
            mPatientDetailPopupWindow.showAsDropDown(view, -dx , 0);
        }
    }

    /**
     * Rebuilds the menu list on every call. Share article and send notice are always present. The
     * two survey entries are added only when the follow-up URL is not blank, so a blank URL gives
     * a two-item menu with tags 1 and 2.
     */
    public void updateGroupsActivityAction(boolean visible) {
        if (visible) {
            ivMore.setVisibility(View.VISIBLE);
            List<PatientDetailPopupWindowEntity> mPoplist = new ArrayList<PatientDetailPopupWindowEntity>();
            setPatientDetailPopupWindowEntity(mPoplist, SHARE_ARTICLE, SHARE_ARTICLE_TAG);
            setPatientDetailPopupWindowEntity(mPoplist, SEND_NOTICE, SEND_NOTICE_TAG);

            if (HelperFactory.getInstance().getGlobalHelper().getFollowupUrl() != null
                    && StringUtils.isNotBlank(HelperFactory.getInstance().getGlobalHelper().getFollowupUrl())) {
                setPatientDetailPopupWindowEntity(mPoplist, WEN_ZHEN, WEN_ZHEN_TAG);
                setPatientDetailPopupWindowEntity(mPoplist, KANG_FU, KANG_FU_TAG);
            }

            mPatientDetailPopupWindow.setList(mPoplist);
            // Item clicks come back to popListOnItemClick with the entity's tag.
            mPatientDetailPopupWindow.setOnItemClickListener(this);
        } else {
            ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one menu entry whose tag is the constant that popListOnItemClick matches.
     */
    private void setPatientDetailPopupWindowEntity(List mPoplist, String string, int i) {
        PatientDetailPopupWindowEntity entity = new PatientDetailPopupWindowEntity();
        entity.name = string;
        entity.tag = i;
        mPoplist.add(entity);
    }


    @Override
    public void popListOnItemClick(int tag) {
        // Each branch checks the network first. When offline it shows a toast and breaks without
        // opening anything. The numeric arguments are passed on unchanged.
        switch (tag) {
            case SHARE_ARTICLE_TAG://分享文章
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getResources().getString(R.string.no_network));
                    break;
                }
                ShareArticleActivity.startShareArticleActivityFromGroup(getActivity(), 40961);
                break;
            case SEND_NOTICE_TAG://群发通知

                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getResources().getString(R.string.no_network));
                    break;
                }
                SendMessageHelper.getInstance().startActivity(getActivity());

                break;
            case WEN_ZHEN_TAG://问诊表
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getResources().getString(R.string.no_network));
                    break;
                }
                SelectGroupListActivityTable.startSelectGroupsActivity(getActivity(), 4082);

                break;
            case KANG_FU_TAG://康复调查表
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getResources().getString(R.string.no_network));
                    break;
                }
                SelectGroupListActivityTable.startSelectGroupsActivity(getActivity(), 4083);
                break;
            default:
                break;
        }
    }

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the sync bar follows the current network
        // state.
        initTips();
    }


    public void startSyn() {
        // Offline it only shows a toast. Online it starts the sync helper with the fixed argument
        // 17.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.shortShow(getResources().getString(R.string.ptt_noNet_syn));
        } else {
            HelperFactory.getInstance().getSynHelper().startSyn(17);
        }
    }


    /**
     * A GroupsEvent with the refresh flag set reloads the count. MyCreatePatientGroupRequest posts
     * one after a successful insert.
     */
    public void onEvent(GroupsEvent event) {
        UtilLog.d("onEvent:GroupsEvent ct==" + System.currentTimeMillis());
        if (event == null) {
            return;
        }
        if (event.isRefresh()) {
            initData();
        }
    }

    public void onEvent(SynTipCallBack callBack) {
        UtilLog.e("是否需要同步");
        if (callBack != null) {
            // The event data is cast to int. 34 shows the sync bar, 35 hides it, and any other
            // value leaves it unchanged.
            switch ((int) callBack.getData()) {
                case 34:
                    mRl_syn_ask.setVisibility(View.VISIBLE);
                    break;
                case 35:
                    mRl_syn_ask.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The share layout is re-checked for every sync end. Only a successful sync reloads the count,
     * and data 4 or 6 hides the sync bar.
     */
    public void onEvent(SynEndCallBack callBack) {
        UtilLog.d("------------同步回调---------onEvent: callBack.isSuccess=" + callBack.isSuccess());
        initShare2MeLayout();

        if (callBack != null) {
            if (callBack.isSuccess()) {
                initData();
            }
            switch ((int) callBack.getData()) {
                case 4:
                    mRl_syn_ask.setVisibility(View.GONE);
                    break;
                case 6:
                    mRl_syn_ask.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any non-null UpdateCaseCallBack reloads the count.
     */
    public void onEvent(UpdateCaseCallBack event) {
        UtilLog.d("onEvent:UpdateCaseCallBack ct==" + System.currentTimeMillis());
        if (event == null) {
            return;
        }
        initData();
    }

    public void onEvent(DoctorInfo doctorInfo) {
        UtilLog.d("onEvent:DoctorInfo ct==" + System.currentTimeMillis());
        // Reuses the cached count, so role-dependent visibility updates without a database query.
        initView(mPatientCounts);
    }

    public void onEvent(EditCaseEvent callBack) {

        // Reloads only when the edit event asks for a refresh.
        if (callBack.mIsRefresh) {
            UtilLog.d("onEvent: EditCase , groups need to refresh ");
            initData();
        }

    }

    /**
     * An inner, non-static class, so its callbacks can update the fragment's fields and views
     * directly.
     */
    class MyFindTypePatientsCountRequest extends FindTypePatientsCountRequest {

        public MyFindTypePatientsCountRequest(int type) {
            super(type);
        }

        @Override
        public void onCallBack(Long patientsCount) {
            UtilLog.d("--查询所有小组数量 onCallBack: patientsCount==" + patientsCount + ";ct==" + System.currentTimeMillis());
            // The count is cached before initView so that later DoctorInfo events reuse it.
            mPatientCounts = patientsCount;
            initView(patientsCount);
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("onError: error==" + error.msg + ";ct==" + System.currentTimeMillis());
            // The error status is set before the superclass's own error handling runs.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }

    class MyCreatePatientGroupRequest extends CreatePatientGroupRequest {
        public MyCreatePatientGroupRequest(String g_name) {
            super(g_name);
        }

        @Override
        public void onCallBack(PatientGroup patientGroup) {
            UtilLog.d("onCallBack: success to create patient group id==" + patientGroup.getId() + "," + "name==" + patientGroup.getName() + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.shortShow(R.string.dialog_new_group_success_tips);
            // 发送刷新消息
            GroupsEvent e = new GroupsEvent();
            e.setRefresh(true);
            UtilLog.d("onCallBack，post ct == " + System.currentTimeMillis());
            HelperFactory.getInstance().eventPost(e);
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.shortShow(R.string.dialog_new_group_error_tips);
            super.onError(error);
        }
    }

    private void reFresh(boolean isUpdate) {
        // The stored flag goes into the next share-to-me launch. true shows the share badge and
        // false hides it.
        this.isUpdate = isUpdate;
        if (isUpdate) {
            mMyPatientShare.setVisibility(View.VISIBLE);
        } else {
            mMyPatientShare.setVisibility(View.GONE);
        }
    }

    public void setNeedTitleBar() {
        mNeedTitleBar = true;
    }

    /**
     * Leaves outState untouched, so this fragment saves no state of its own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the nested group-list fragment when this view is destroyed.
        // commitAllowingStateLoss lets the removal commit even after state is saved, and any
        // IllegalStateException is swallowed so teardown continues.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_groups_list);
        if (fragment != null) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public void shareRefresh(boolean noShare) {
        //有新分享true  没有false
        UtilLog.i("shareRefresh==" + noShare);
        HelperFactory.getInstance().eventPost(new UpdateShareCallBack().reFreshShare(noShare));
    }

    public void onEvent(UpdateShareCallBack callBack) {
        // A null event is ignored. Otherwise its data is cast to boolean and passed to reFresh.
        if (callBack != null) {
            boolean noShare = (boolean) callBack.getData();
            UtilLog.i("GroupsFragment==onEvent==" + noShare);
            reFresh(noShare);
        }
    }
}
