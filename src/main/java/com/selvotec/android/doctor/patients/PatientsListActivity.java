/*
 * Hosts a patient list fragment and wraps it with a search bar, a bottom action bar and an action
 * bar button. The launching intent, built by one of the two static start methods, carries the
 * entry type and group data. handleIntent copies these into fields and into the fragment. The
 * fragment reports each loaded list through a callback to initParams, which toggles the bottom
 * actions by doctor status and list size. Click handlers open other screens or dialogs using the
 * same group fields, and returned results or bus events reload the fragment. init must inject
 * views and find the fragment before setListener registers callbacks on them.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.patientsmanage.TeamDynamicList;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynEndCallBack;
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.helper.FilterHelper;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patientcourse.SearchListActivity;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import selvotec.sqlite.doctor.Patient;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 比较全面的病人列表中心
 * 集中所有入口的病人列表管理
 */
public class PatientsListActivity extends AbsDoctorActivity {
    /**
     * These ten fields are filled by ButterKnife.inject in init and set back to null by the
     * injector's reset. They are null before init, which is why some handlers check
     * mEtSearchContent and mIvSearchClear first.
     */
    @InjectView(R.id.patients_bottom)
    LinearLayout mPatientsBottom;
    @InjectView(R.id.tv_patients_search_tips)
    TextView mTvTips;
    @InjectView(R.id.rl_patients_share_article)
    RelativeLayout mRlShare;
    @InjectView(R.id.rl_patients_send_message)
    RelativeLayout mRlSendMsg;
    @InjectView(R.id.rl_patients_export_data)
    RelativeLayout mRlExportData;
    @InjectView(R.id.et_header_search_edit)
    EditText mEtSearchContent;
    @InjectView(R.id.iv_header_search_clear)
    ImageView mIvSearchClear;
    @InjectView(R.id.layout_search)
    RelativeLayout mRlSearch;
    @InjectView(R.id.rl_create_patient)
    RelativeLayout mRlCreate;
    @InjectView(R.id.image_header_search_senior_btn)
    ImageView mIvSeniorSearch;

    /**
     * handleIntent finds this in the layout. After init it is used without a null check everywhere
     * except the two onEvent methods.
     */
    private PatientsListFragment mFragment;
    /**
     * The server id and the local id are read from the intent only for entry types 65281 and
     * 65297. Otherwise they stay null and 0, which sends share and send to their not-synced
     * dialogs.
     */
    private String mGroupSId;
    private long mGroupId;
    private int mEntryType;
    private String mGroupName;
    /**
     * Size of the latest list reported by the fragment, passed to TeamDynamicList from the action
     * bar button.
     */
    private int mPatientNum;
    /**
     * Created on first use by showExportDataDialog and reused for every later opening.
     */
    private ExportDataDialog mExportDialog;

    @OnClick({R.id.rl_patients_share_article, R.id.rl_patients_send_message, R.id.rl_patients_export_data, R.id.iv_header_search_clear, R.id.image_header_search_senior_btn, R.id.tv_header_create_new_case})
    public void onClick(View view) {
        // Reports the click to the event tracing agent before the switch handles it.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            //跳转到我的内容库页面
            case R.id.rl_patients_share_article:
                share();
                break;
            //群发消息
            case R.id.rl_patients_send_message:
                send();
                break;
            //导出病历到邮箱
            case R.id.rl_patients_export_data:
                showExportDataDialog();
                break;
            //病友关键字搜索――清除
            case R.id.iv_header_search_clear:
                // Clearing the text fires onTextChanged with an empty string, which hides this
                // same clear button.
                if (mEtSearchContent != null) {
                    mEtSearchContent.setText("");
                }
                break;

            //病友列表－条件搜索
            case R.id.image_header_search_senior_btn:
                InputSearchConditionActivity.startActivity(this, 65297, mGroupId, mGroupSId);
                break;

            //创建新病例
            case R.id.tv_header_create_new_case:
                // mGroupName is null when the second start method launched this screen, because
                // that method writes no group name.
                CreateCaseActivity.startCreateNewCaseActivity(this, 65299, mGroupId, mGroupName);
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_patients_list;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        openEventBus();
        handleIntent();
        setListener();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // The fragment is looked up by its container id rather than created here. If it is
        // missing, the setter calls below throw on null.
        mFragment = (PatientsListFragment) getSupportFragmentManager().
                findFragmentById(R.id.fragment_patients_list);

        // Falls back to 65280 when the caller gave no entry type. No case in this class handles
        // that value, so no group data is read.
        mEntryType = intent.getIntExtra("entry_type", 65280);
        mFragment.setEntryType(mEntryType);
        mGroupName = intent.getStringExtra("group_name");
        // For example, entry_type 65281 with groupId 12 and serverId "s1" leaves mGroupId at 12
        // and hands both ids and the name to the fragment. Any other type keeps 0 and null.
        if (mEntryType == 65281
                || mEntryType == 65297) {
            mGroupId = intent.getLongExtra("groupId", 0);
            mGroupSId = intent.getStringExtra("serverId");
            mFragment.setGroupId(mGroupId);
            mFragment.setGroupSId(mGroupSId);
            mFragment.setGroupName(mGroupName);
        }

    }

    /**
     * The data callback runs initParams each time the fragment delivers a list, so the title and
     * button states follow reloads triggered by onActivityResult and the events.
     */
    private void setListener() {
        //传入数据回调
        mFragment.setOnDataCallBackListener(new OnDataCallBackListener<List<Patient>>() {
            @Override
            public void onDataCallBack(List<Patient> patients) {
                initParams(patients);
            }
        });

        if (mEtSearchContent != null) {
            //输入法回车键——进行关键字搜索
            mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean res = false;
                    // IME_NULL covers the Enter key when the editor has no search action.
                    // Returning true consumes the action so default handling does not also run.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_NULL) {
                        keySearch();
                        res = true;
                    }
                    return res;
                }
            });
            //监听搜索关键字显示清除按钮
            mEtSearchContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mIvSearchClear != null) {
                        // Null or empty text hides the clear button with GONE, so it takes no
                        // space in the search bar.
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

    //根据进入的条件,判断是否现实底部功能模块
    private void initParams(List<Patient> patients) {
        // Only this entry type puts the count in the title. For example, group name Heart with 3
        // patients gives Heart(3人).
        if (mEntryType == 65281) {
            int size = patients.size();
            setActionBarTitle(mGroupName + "(" + patients.size() + "人)");
        }
        // The branch below gives the full bar only when both the doctor level and the confirmation
        // flag are non-zero. A zero in either one leads to the reduced bar.
        mPatientNum = patients.size();


        //底部模块的显示逻辑
        if (HelperFactory.getInstance().getGlobalHelper().getDoctorLevel() != 0
                && HelperFactory.getInstance().getGlobalHelper().getIsConfirmed() != 0) {
            //高级、主治医生,认证通过,四个功能按钮都应该显示

            mPatientsBottom.setVisibility(View.VISIBLE);
            // With an empty list, search and every action are disabled and any typed keyword is
            // cleared. The cleared text also hides the clear button through the text watcher.
            if (patients.size() == 0) {
                UtilLog.v("患者数为0，底部功能不可点击");
                mEtSearchContent.setEnabled(false);
                mEtSearchContent.setText("");
                mIvSeniorSearch.setEnabled(false);
                mRlShare.setEnabled(false);
                mRlSendMsg.setEnabled(false);
                mRlExportData.setEnabled(false);
            } else {
                mEtSearchContent.setEnabled(true);
                mIvSeniorSearch.setEnabled(true);
                mRlShare.setEnabled(true);
                mRlSendMsg.setEnabled(true);
                mRlExportData.setEnabled(true);
            }
        } else {
            //初级,未认证,两个功能按钮不应该显示
            UtilLog.v("initParams: 0 level or unconfirmed doctor , both share and send function should be enabled");
            // Share and send are hidden with GONE here. Export stays and follows the same
            // empty-list rule as the other branch.
            mPatientsBottom.setVisibility(View.VISIBLE);
            mRlShare.setVisibility(View.GONE);
            mRlSendMsg.setVisibility(View.GONE);
            if (patients.size() == 0) {
                UtilLog.v("initParams: both 0 or unConfirmed doctor and none patient , export data should be enabled");
                mEtSearchContent.setEnabled(false);
                mEtSearchContent.setText("");
                mIvSeniorSearch.setEnabled(false);
                mRlExportData.setEnabled(false);
            } else {
                mEtSearchContent.setEnabled(true);
                mIvSeniorSearch.setEnabled(true);
                mRlExportData.setEnabled(true);
            }
        }

        //不同的列表进入条件,底部显示不同,同时还要考虑认证与否
        switch (mEntryType) {
            // A condition search result shows neither keyword search nor create. Its tips line
            // becomes visible only when the fragment's tips are non-blank; otherwise mTvTips keeps
            // its layout visibility.
            case 65297: {
                mRlSearch.setVisibility(View.GONE);
                mRlCreate.setVisibility(View.GONE);
                if (!StringUtils.isBlank(mFragment.getConditionTips())) {
                    mTvTips.setText(mFragment.getConditionTips());
                    mTvTips.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    private void keySearch() {
        // The keyword is trimmed, so text made only of spaces counts as blank and shows the hint
        // toast instead of searching.
        String content = mEtSearchContent.getText().toString().trim();
        UtilLog.d("keySearch：content==" + content);
        if (StringUtils.isBlank(content)) {
            ToastUtil.shortShow(getResources().getString(R.string.toast_patietns_list_key_search_tip1));
        } else {
            // The group id is sent as a string, so an entry without group data searches with "0".
            SearchListActivity.startSearchListActivity(this, content, String.valueOf(mGroupId), 40966);
        }
    }

    private void send() {
        // Opening the next screen needs both a non-blank server id and a non-empty
        // getFilteredSidPatients list. Otherwise the not-synced dialog is shown instead.
        if (StringUtils.isBlank(mGroupSId) ||
                mFragment.getFilteredSidPatients().size() == 0) {
            showNoSynSendDialog();
        } else {
            // Entry types other than these two match no case, and the click does nothing.
            switch (mEntryType) {
                //如果是病友列表页
                case 65281: {
                    SelectPatientsActivity.startSelectPatientsActivity(this, 40962, 65286, mGroupId, (mGroupSId));
                    break;
                }
                //条件搜索结果
                case 65297: {
                    // The entity is read from the extras written by the second start method.
                    // getExtras returns null when the intent has no extras, and that throws here.
                    SearchByConditionEntity entity = (SearchByConditionEntity) getIntent().getExtras().get(
                            "entity");
                    SelectPatientsActivity.startSelectPatientsActivity(this,
                            40962,
                            65300,
                            mGroupId, (mGroupSId), entity);
                    break;
                }
            }
        }
    }

    //没有同步到服务器提示框
    private void showNoSynShareDialog() {
        UtilLog.v("group have not syn");
        // Each call builds a new single-button dialog whose only action is to dismiss it. The send
        // and dynamics variants below repeat this pattern.
        final DialogFragmentAccess dialog = Dialog.getDialogAccess();
        dialog.setDContent(TextHelper.getString(R.string.dialog_patients_group_no_syn_share))
                .setButtonOne(TextHelper.getString(R.string.dialog_know)).setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public boolean onKeyBack() {
                return false;
            }
        }).showD();
    }

    //没有同步到服务器提示框
    private void showNoSynSendDialog() {
        UtilLog.v("group have not syn");
        final DialogFragmentAccess dialog = Dialog.getDialogAccess();
        dialog.setDContent(TextHelper.getString(R.string.dialog_patients_group_no_syn_send))
                .setButtonOne(TextHelper.getString(R.string.dialog_know)).setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public boolean onKeyBack() {
                return false;
            }
        }).showD();
    }

    //未同步到服务器,没有动态提示框
    private void showNoDynamicSynDialog() {
        UtilLog.v("group have not syn");
        // Shown by the action bar button when the group has no server id.
        final DialogFragmentAccess dialog = Dialog.getDialogAccess();
        dialog.setDContent(TextHelper.getString(R.string.dialog_patients_group_no_dynamic_syn))
                .setButtonOne(TextHelper.getString(R.string.dialog_know)).setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public boolean onKeyBack() {
                return false;
            }
        }).showD();
    }

    private void share() {
        if (StringUtils.isBlank(mGroupSId) ||
                mFragment.getFilteredSidPatients().size() == 0) {
            showNoSynShareDialog();
        } else {
            UtilLog.v("share： SId size==" + mFragment.getFilteredSidPatients().size());
            switch (mEntryType) {
                case 65281: {
                    SelectPatientsActivity.startSelectPatientsActivity(this, 40962, 65287, mGroupId, (mGroupSId));
                    break;
                }
                case 65297: {
                    SearchByConditionEntity entity = (SearchByConditionEntity) getIntent().getExtras().get(
                            "entity");
                    SelectPatientsActivity.startSelectPatientsActivity(this,
                            40962,
                            65301
                            , mGroupId, (mGroupSId),
                            entity);
                    break;
                }
            }
        }
    }

    private void showExportDataDialog() {
        // The dialog and its listener are built once; later clicks only show the stored instance
        // again.
        if (mExportDialog == null) {
            mExportDialog = new ExportDataDialog();
            mExportDialog.setButtonOne(getResources().getString(R.string.dialog_cancel))
                    .setButtonTwo(getResources().getString(R.string.dialog_ok)).setDOnClick(
                    new IDialog() {
                        @Override
                        public void onClickButton(View view) {
                            switch (view.getId()) {
                                case R.id.dialog_export_data_left:
                                    if (mExportDialog != null) {
                                        mExportDialog.dismiss();
                                    }
                                    break;
                                case R.id.dialog_export_data_right:
                                    // The right button validates in two steps. A blank address
                                    // shows the first tip and a non-email address shows the
                                    // second. Only a valid address starts the export and closes
                                    // the dialog, so an invalid entry leaves the dialog open for
                                    // correction.
                                    if (!StringUtils.isBlank(mExportDialog.getEditTextContent())) {
                                        if (FilterHelper.matchEmail(mExportDialog.getEditTextContent())) {
                                            mFragment.exportData(mExportDialog.getEditTextContent());
                                            if (mExportDialog != null) {
                                                mExportDialog.dismiss();
                                            }
                                        } else {
                                            ToastUtil.shortShow(getResources().getString(R.string.toast_export_data_tips2));
                                        }

                                    } else {
                                        ToastUtil.shortShow(getResources().getString(R.string.toast_export_data_tips1));
                                    }

                                    break;
                            }
                            // Runs after either button and asks the window to keep the soft
                            // keyboard hidden.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }

                        @Override
                        public boolean onKeyBack() {
                            return false;
                        }
                    }
            );
        }
        mExportDialog.showD();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * Reads the entry type from the intent rather than from the field, so the title does not
     * depend on whether handleIntent has already run.
     */
    @Override
    protected String getActionBarTitle() {
        //获取标题
        mEntryType = getIntent().getIntExtra("entry_type", 65280);
        String title;
        switch (mEntryType) {
            // initParams later replaces this default with the group name and count once the
            // fragment reports a list.
            case 65281:
                //这里的标题暂时取不到
                title = TextHelper.getString(R.string.patients_list_title_default);
                break;
            case 65297:
                title = TextHelper.getString(R.string.patients_list_title_condition_search);
                break;
            default:
                title = super.getActionBarTitle();
                break;
        }
        return title;
    }

    @Override
    protected Object getActionBarRightValue() {
        //只有病友列表显示动态
        mEntryType = getIntent().getIntExtra("entry_type", 65280);
        // Only entry type 65281 gets the right-side text; every other type keeps whatever the base
        // class returns.
        return mEntryType == 65281 ? TextHelper.getString(R.string.patients_list_title_right) : super.getActionBarRightValue();
    }

    @Override
    protected void onActionBarRight(View actionBar) {
        // The network is checked before the server id, so when offline the user sees the
        // no-network toast even for an unsynced group.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.shortShow(getResources().getString(R.string.no_network));
        } else if (StringUtils.isBlank(mGroupSId)) {
            UtilLog.d("onActionBarRight: patient list's group server id is no exist , cannot go to dynamic page ");
            showNoDynamicSynDialog();
        } else {
            //可以进入动态页面
            TeamDynamicList.startTeamDynamicListActivity(this, (int) mGroupId, mGroupSId,
                    mGroupName, mPatientNum);
        }
    }

    @Override
    protected void setActionBarTitle(String title) {
        super.setActionBarTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UtilLog.d("onActivityResult: reqCode:" + requestCode + ",resCode:" + resultCode + ",data" + data);
        // On any of these three result codes the list reloads and result 40964 is set, so the
        // screen that started this one for a result is told as well.
        if (resultCode == 40966 || resultCode == 40963
                || resultCode == 40964) {
            mFragment.loadData();
            setResult(40964);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEvent(SynEndCallBack callBack) {//同步回调
        // Reloads only after a successful sync. The null check covers events that arrive before
        // handleIntent has found the fragment.
        if (mFragment != null && callBack.isSuccess()) {
            UtilLog.d("onEvent: syn callback is success , patient list need to refresh ");
            mFragment.loadData();
        }
    }

    public void onEvent(EditCaseEvent callBack) {//编辑病例成功
        // mIsRefresh decides whether an edited case needs the list reloaded.
        if (mFragment != null && callBack.mIsRefresh) {
            UtilLog.d("onEvent: EditCase , patient list need to refresh ");
            mFragment.loadData();
        }
    }

    /**
     * 启动某个特定分组的病人列表
     */
    public static void startPatientsListActivity(Activity act, int requestCode, int type, long groupId, String groupName, String groupSId) {
        // handleIntent, getActionBarTitle and getActionBarRightValue read back the intent keys
        // written here.
        Intent intent = new Intent(act, PatientsListActivity.class);
        UtilLog.i("startPatientsListActivity: groupId==" + groupId + ";groupSId==" + groupSId + ";groupName==" + groupName + ";currentTime==" + System.currentTimeMillis());
        intent.putExtra("entry_type", type);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("serverId", groupSId);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动 搜索条件==>搜索结果列表
     */
    public static void startPatientsListActivity(Activity act, int requestCode, int type,
                                                 long groupId, String groupSId, String tip, SearchByConditionEntity entity) {
        // This variant stores the tips under conditionTips and writes no group name, so mGroupName
        // stays null on this path.
        Intent intent = new Intent(act, PatientsListActivity.class);
        UtilLog.i("startPatientsListActivity: groupId==" + groupId + ";groupSId==" + groupSId + ";tip==" + tip);
        intent.putExtra("entry_type", type);
        intent.putExtra("groupId", groupId);
        intent.putExtra("serverId", groupSId);
        intent.putExtra("conditionTips", tip);
        // Changes the caller's entity so it carries the group id before it is serialized into the
        // extras. A null entity throws here.
        entity.g_id = groupId;
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        intent.putExtras(bundle);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 点击EditText范围外时需要隐藏输入法
     *
     * @return true为想要隐藏输入法
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // The touch is compared in window coordinates, matching getLocationInWindow. For example,
        // an EditText at (20, 100) sized 200 by 50 spans x 20 to 220 and y 100 to 150. A touch at
        // (50, 120) is inside and keeps the keyboard, while (300, 120) returns true. The
        // comparisons are strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getY() > top
                    && event.getX() < right && event.getY() < bottom) {
                // 点击输入框中的位置，不能隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        // A null focus, or a focused view that is not an EditText, never hides the keyboard.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial down touch is checked, and the event is always passed on, so hiding the
        // keyboard never swallows the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (KeyBoardManager.isActive(this)) {
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
