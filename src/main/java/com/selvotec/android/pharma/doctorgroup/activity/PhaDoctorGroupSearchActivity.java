/*
 * Search screen over doctor groups, group members, clusters and cooperation entries. It swaps
 * between two layout fragments, a keyword-history list and a result list: typing shows history,
 * and submitting a keyword shows results plus a bottom select-all/confirm bar. An int extra picks
 * one of five modes, which sets the hint, the confirm button text and what confirm and back
 * return. The result fragment holds all selection state. This activity reads the fragment's lists
 * on confirm or back to build the result intent and, in the delete modes, queues a delete request
 * that is handed the fragment.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.api.PhaDeleteGroupMemberApi;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaDoctorGroupKeySearchHistoryFragment;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaDoctorGroupSearchResultFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 我的医生群搜索界面
 */
public class PhaDoctorGroupSearchActivity extends AbsPreBaseActivity
        implements View.OnClickListener {

    /**
     * Bundle keys written by the static start helpers. The type key is read back from getIntent()
     * in init, onClick, handleBack and setBtnConfirm, and defaults to the doctor-group mode when
     * absent.
     */
    public static final String PHA_SEARCH_DATA_KEY = "data_key";
    public static final String PHA_SEARCH_TYPE_KEY = "type_key";
    //医生群
    public static final int PHA_SEARCH_TYPE_DOCTOR_GROUP = 0;
    //群成员
    public static final int PHA_SEARCH_TYPE_GROUP_MEMBER = 1;
    //删除群成员
    public static final int PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER = 2;
    //添加人群
    public static final int PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST = 3;
    //添加分群
    public static final int PHA_SEARCH_TYPE_ALL_GROUP = 4;

    private EditText mSearchEdit;
    private ImageView mSearchClear;
    private TextView noDoctor;
    private PhaDoctorGroupKeySearchHistoryFragment mHistoryFragment;
    private PhaDoctorGroupSearchResultFragment mFragment;
    private TextView tvSearchListCancel;
    public RelativeLayout mBottomRootView;
    private LinearLayout mLlSelectAll;
    public ImageView mImgSelectAll;
    public Button mBtnDelete;
    /**
     * onClick never changes this flag; it changes only through setDoctorSelectAll, and the
     * select-all click sets each member to its negation.
     */
    private boolean isSelectAll;
    /**
     * Mode and cluster id are captured once in init. onNewIntent does not refresh these two
     * fields, while code that calls getIntent() directly sees the new extras.
     */
    private int type;
    private String clusterId;

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports each click, with its view, to a monitoring dispatcher before handling it.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/activity/PhaDoctorGroupSearchActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.iv_search_home_clear:
                // Clearing the text fires onTextChanged, which switches back to the history list
                // and reopens the keyboard.
                mSearchEdit.setText("");
                break;
            case R.id.tv_search_list_cancel:
                // handleBack sets the mode's result before finish, so cancelling returns the same
                // data as the back key.
                handleBack();
                finish();
                break;
            case R.id.pha_delete_group_member_ll_select_all:
                // In modes 3 and 4 the fragment selects its own lists. In every other mode each
                // member in the result list is set to the opposite of isSelectAll; for example,
                // isSelectAll false marks every member selected. updata refreshes the list
                // afterwards in all cases.
                int type = getIntent().getIntExtra(PHA_SEARCH_TYPE_KEY, PHA_SEARCH_TYPE_DOCTOR_GROUP);
                // 添加人群
                if (type == PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST) {
                    mFragment.selectAllCooperationAndClusterList();
                } else if (type == PHA_SEARCH_TYPE_ALL_GROUP) {   // 添加分群
                    mFragment.selectAllCluster();
                } else if (mFragment.resultAllMemberList != null) {
                    for (int i = 0; i < mFragment.resultAllMemberList.size(); i++) {
                        mFragment.resultAllMemberList.get(i).isSelect = !isSelectAll;
                    }
                }
                mFragment.updata();
                break;
            case R.id.pha_delete_group_member_btn_delete_confirm:
                // Modes 0 and 1 fall through to the final branch, which calls deleteGroupMember
                // without setting a result or closing the screen.
                int type1 = getIntent().getIntExtra(PHA_SEARCH_TYPE_KEY, PHA_SEARCH_TYPE_DOCTOR_GROUP);
                // Mode 3 returns the ids of the selected clusters and a copy of the selected
                // cooperation set, with RESULT_OK. finish() does not return, so the later checks
                // still run, but the last branch excludes modes 3 and 4.
                if (type1 == PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST) {
                    Intent intent1 = new Intent();

                    ArrayList<String> selectClusterList = new ArrayList<>();
                    for (int i = 0; i < mFragment.clusterList.size(); i++) {
                        if (mFragment.clusterList.get(i).isSelect) {
                            selectClusterList.add(mFragment.clusterList.get(i).clusterId);
                        }
                    }
                    ArrayList<PhaCooperationItemEntity> selectCooperationList = new ArrayList<>();
                    selectCooperationList.addAll(mFragment.selectCooperationSet);
                    intent1.putExtra("result_select_spaceid_list_key", selectCooperationList);
                    intent1.putExtra("result_select_cluster_list_key", selectClusterList);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
                if (type1 == PHA_SEARCH_TYPE_ALL_GROUP) {

                    // Mode 4 returns the fragment's selected cluster list under "data". When that
                    // list is null, nothing is returned and the screen stays open.
                    if (mFragment.selectClusterList != null) {

                        Intent intent1 = new Intent();
                        intent1.putExtra("data", mFragment.selectClusterList);
                        setResult(RESULT_OK, intent1);
                        finish();
                    }
                }
                // 删除群成员：调删除接口
                if (type1 == PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER) {

                    if (mFragment.groupAllMemberList != null) {

                        Intent intent1 = new Intent();
                        ArrayList<DoctorClusterInfoEntityMemberListItem> selectedMemberList = new ArrayList<DoctorClusterInfoEntityMemberListItem>();
                        // The selection is filtered from the group's full member list, not only
                        // from the current search hits.
                        for (DoctorClusterInfoEntityMemberListItem member : mFragment.groupAllMemberList) {
                            if (member.isSelect) {
                                selectedMemberList.add(member);
                            }
                        }
                        // With a cluster id of "-2" no request is sent and the selection is only
                        // handed back. Otherwise the comma-joined spaceIds are sent for this
                        // cluster, with the fragment passed to the request. The result code is 3,
                        // not RESULT_OK, and "source" marks the result as coming from search.
                        if (!"-2".equals(clusterId)) {
                            //远程删除群成员
                            String spaceIds = getSelectMember(selectedMemberList);
                            LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();
                            mParams.put("clusterId", clusterId);
                            mParams.put("spaceIds", spaceIds);
                            PhaDeleteGroupMemberApi mApi = new PhaDeleteGroupMemberApi(mFragment, mParams);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
                        }
                        intent1.putExtra("source", "search");
                        intent1.putExtra("data", selectedMemberList);
                        setResult(3, intent1);
                        finish();
                    }

                } else if (type1 != PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST && type1 != PHA_SEARCH_TYPE_ALL_GROUP) {
                    // 删除群成员：调删除接口
                    deleteGroupMember();
                }
                break;
        }

    }

    /**
     * Joins the spaceId of each selected item, prefixing each with a comma: selected ids 7 and 9
     * give ",7,9". A null or empty list, or one with nothing selected, gives "".
     */
    public String getSelectMember(ArrayList<DoctorClusterInfoEntityMemberListItem> groupAllMemberList) {
        String member = "";
        if (groupAllMemberList != null && groupAllMemberList.size() > 0) {
            for (int i = 0; i < groupAllMemberList.size(); i++) {
                DoctorClusterInfoEntityMemberListItem bean = groupAllMemberList.get(i);
                if (bean.isSelect) {
                    member = member + "," + bean.spaceId;
                }
            }
        }
        return member;
    }

    private void deleteGroupMember() {
        if (mFragment.resultAllMemberList != null) {
            // Reads clusterId from the current intent rather than the field, so it follows
            // onNewIntent. The ids come from the fragment's own selection, and nothing is sent
            // when the result list is null.
            String clusterId = getIntent().getStringExtra("clusterId");
            //远程删除群成员
            String spaceIds = mFragment.getSelectMember();
            LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();
            mParams.put("clusterId", clusterId);
            mParams.put("spaceIds", spaceIds);
            PhaDeleteGroupMemberApi mApi = new PhaDeleteGroupMemberApi(mFragment, mParams);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so that later getIntent() reads use the new extras.
        setIntent(intent);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.pha_activity_my_doctor_group_search;
    }


    @Override
    protected void init() {
        mSearchEdit = (EditText) findViewById(R.id.et_search_home);
        mSearchClear = (ImageView) findViewById(R.id.iv_search_home_clear);
        tvSearchListCancel = (TextView) findViewById(R.id.tv_search_list_cancel);
        mBottomRootView = (RelativeLayout) findViewById(R.id.pha_delete_group_member_rl_select_all);
        mLlSelectAll = (LinearLayout) findViewById(R.id.pha_delete_group_member_ll_select_all);
        mImgSelectAll = (ImageView) findViewById(R.id.pha_delete_group_member_iv_select_all);
        mImgSelectAll.setImageResource(R.drawable.select_off);
        mBtnDelete = (Button) findViewById(R.id.pha_delete_group_member_btn_delete_confirm);
        mLlSelectAll.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mSearchClear.setOnClickListener(this);
        tvSearchListCancel.setOnClickListener(this);
        setListener();
        // Both fragments are looked up by id. They must be found before showHistoryFragment, which
        // shows one, hides the other and also uses mBottomRootView.
        mHistoryFragment = (PhaDoctorGroupKeySearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_doctor_groups_history_list);
        mFragment = (PhaDoctorGroupSearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_list_result);
        noDoctor = (TextView) findViewById(R.id.tv_search_list_no_doctor);
        showHistoryFragment();
        type = getIntent().getIntExtra(PHA_SEARCH_TYPE_KEY, PHA_SEARCH_TYPE_DOCTOR_GROUP);
        // Only the two member modes get a doctor-name hint; the other modes keep the layout's
        // hint.
        if (type == PHA_SEARCH_TYPE_GROUP_MEMBER || type == PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER) {
            mSearchEdit.setHint("请输入医生名称");
        }
        clusterId = getIntent().getStringExtra("clusterId");
        //隐藏底部全选栏
        mBottomRootView.setVisibility(View.GONE);
    }


    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    /**
     * 触摸屏幕空白区域隐藏键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked. The event is always passed on to super, so taps on other
        // views still work.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev) && KeyBoardManager.isActive(PhaDoctorGroupSearchActivity.this)) {
                KeyBoardManager.hide(PhaDoctorGroupSearchActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //判断是否应该隐藏软键盘
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Hides the keyboard only when the focused view is an EditText and the touch lies outside
        // its bounds. Example: a field at left 20, top 100, 300 wide and 40 high; a touch at (50,
        // 120) is inside and returns false, while one at (50, 200) returns true. Points on the
        // edge count as outside because the tests are strict.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            //获取当前控件的location坐标
            v.getLocationInWindow(l);
            //控件左上角坐标
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),  //控件的高度
                    right = left + v.getWidth();  //控件的宽度
            //判断控件是否处在点击范围之内
            if (event.getX() > left && event.getY() > top && event.getX() < right && event.getY() < bottom) {
                //点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focus, or focus on a view that is not an EditText, never hides the keyboard.
        return false;
    }

    private void showHistoryFragment() {
        // Runs on every text change, so any edit returns to the history list and hides the select
        // bar. The null check fetches the history fragment again if it was not found earlier.
        mBottomRootView.setVisibility(View.GONE);
        if (mHistoryFragment == null) {
            mHistoryFragment = (PhaDoctorGroupKeySearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_doctor_groups_history_list);
        }
        showFragment(mHistoryFragment);
        mHistoryFragment.initPage();
        hideFragment(mFragment);
    }

    private void showResultFragment() {

        // Empties the previous hits before showing the result list; the fragment's other selection
        // lists are left as they are.
        if (mFragment.resultAllMemberList != null) {
            mFragment.resultAllMemberList.clear();
        }
        mBottomRootView.setVisibility(View.VISIBLE);
        KeyboardUtil.hideSoftInput(PhaDoctorGroupSearchActivity.this);
        hideFragment(mHistoryFragment);
        showFragment(mFragment);
        noDoctor.setVisibility(View.GONE);
    }

    private void setListener() {
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key as well as the search action. The handler returns
                // true for every action, so each one is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    showResultFragment();
                    noDoctor.setVisibility(View.GONE);
                    KeyBoardManager.hide(PhaDoctorGroupSearchActivity.this);
                    String content = mSearchEdit.getText().toString().trim();

                    // A blank keyword shows a tip and still searches with an empty string. Only
                    // non-blank keywords are saved to history.
                    if (StringUtils.isBlank(content)) {
                        ToastUtil.longShow(R.string.toast_patietns_list_key_search_tip1);
                        search("");
                    } else {
                        mHistoryFragment.saveHistory(content);
                        search(content);
                    }
                }
                return true;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon shows only while there is text. Emptying the field also reopens
                // the keyboard.
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.GONE);
                    KeyboardUtil.showSoftInput(PhaDoctorGroupSearchActivity.this, mSearchEdit);
                }
                showHistoryFragment();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * The result fragment runs the search itself with the given keyword.
     */
    private void search(String content) {
        mFragment.keySearch(content);

    }

    private void showFragment(AbsPreBaseListFragment t) {
        // Each call commits its own transaction. Commit is asynchronous, so the show or hide
        // applies after the current call returns.
        getSupportFragmentManager().beginTransaction().show(t).commit();
    }

    private void hideFragment(AbsPreBaseListFragment t) {
        getSupportFragmentManager().beginTransaction().hide(t).commit();
    }

    public void onEvent(String keywords) {
        // setText fires onTextChanged, which switches to history. showResultFragment must come
        // after it so that the result list is what stays visible. The cursor is then moved to the
        // end of the text.
        mSearchEdit.setText(keywords);
        showResultFragment();
        search(keywords);
        //设置光标的位置 mSearchEdit.getText() 类型为editebe
        Selection.setSelection(mSearchEdit.getText(), mSearchEdit.getText().toString().length());
    }

    /**
     * Stores the list and the mode in a bundle. startActivity expects no result, so the confirm
     * and back results only reach callers that use the ForResult helpers.
     */
    public static void startActivity(Context context, ArrayList mData, int type) {
        Intent intent = new Intent(context, PhaDoctorGroupSearchActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(PHA_SEARCH_DATA_KEY, mData);
        mBundle.putInt(PHA_SEARCH_TYPE_KEY, type);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, ArrayList mData, int type, int requestCode) {
        Intent intent = new Intent(activity, PhaDoctorGroupSearchActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(PHA_SEARCH_DATA_KEY, mData);
        mBundle.putInt(PHA_SEARCH_TYPE_KEY, type);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResultWithClusterId(Activity activity, ArrayList mData, int type, int requestCode, String clusterId) {
        Intent intent = new Intent(activity, PhaDoctorGroupSearchActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(PHA_SEARCH_DATA_KEY, mData);
        mBundle.putInt(PHA_SEARCH_TYPE_KEY, type);
        // The cluster id is read in init and again by deleteGroupMember.
        mBundle.putString("clusterId", clusterId);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Sets the mode's result before super handles the back key and closes the screen. The
            // key is not consumed here.
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        int type = getIntent().getIntExtra(PHA_SEARCH_TYPE_KEY, PHA_SEARCH_TYPE_DOCTOR_GROUP);
        // Back in mode 2 returns the selected members with RESULT_OK and sends no delete request,
        // unlike confirm, which uses code 3. Mode 4 returns code 111 with the cluster list, and
        // mode 3 returns code 222 with the cooperation set. Modes 0 and 1 set no result.
        if (type == PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER) {
            if (mFragment.groupAllMemberList != null) {
                Intent intent = new Intent();
                ArrayList<DoctorClusterInfoEntityMemberListItem> selectedMemberList = new ArrayList<DoctorClusterInfoEntityMemberListItem>();
                for (DoctorClusterInfoEntityMemberListItem member : mFragment.groupAllMemberList) {
                    if (member.isSelect) {
                        selectedMemberList.add(member);
                    }
                }
                intent.putExtra("data", selectedMemberList);
                setResult(RESULT_OK, intent);
            }
        } else if (type == PHA_SEARCH_TYPE_ALL_GROUP) {
            Intent intentToAllGroupBtn = new Intent();
            intentToAllGroupBtn.putExtra("searchClusterSet", mFragment.selectClusterList);
            setResult(111, intentToAllGroupBtn);
        } else if (type == PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST) {
            Intent result = new Intent();
            result.putExtra("searchCooperSet", mFragment.selectCooperationSet);
            setResult(222, result);
        }
    }

    public void setBtnConfirm(int size) {
        int type = getIntent().getIntExtra(PHA_SEARCH_TYPE_KEY, PHA_SEARCH_TYPE_DOCTOR_GROUP);
        // Modes 3 and 4 show a confirm count; for example, size 5 gives "确定(5)". Other modes show
        // a delete count capped in text at 99, so 120 gives "删除(99+)". A size of 0 disables the
        // button in every mode.
        if (type == PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST || type == PHA_SEARCH_TYPE_ALL_GROUP) {
            if (size > 0) {
                mBtnDelete.setEnabled(true);
                mBtnDelete.setText(String.format("确定(%s)", size + ""));
            } else {
                mBtnDelete.setEnabled(false);
                mBtnDelete.setText("确定");
            }
        } else if (size == 0) {
            mBtnDelete.setEnabled(false);
            mBtnDelete.setText("删除");
        } else {
            mBtnDelete.setEnabled(true);
            if (size > 99) {
                mBtnDelete.setText("删除(99+)");
            } else {
                mBtnDelete.setText("删除(" + size + ")");
            }
        }
    }

    public void setDoctorSelectAll(boolean isSelectAll) {
        // Keeps this flag in step with the fragment's isSelectClusterAll and swaps the check icon.
        // init starts with a different, off-state icon.
        PhaDoctorGroupSearchActivity.this.isSelectAll = isSelectAll;
        mFragment.isSelectClusterAll = isSelectAll;
        if (isSelectAll) {
            mImgSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            mImgSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

}
