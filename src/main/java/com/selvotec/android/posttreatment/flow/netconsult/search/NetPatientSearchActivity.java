/*
 * Runs the patient search screen: a text box, a history list and a result fragment, with a
 * presenter handling history storage. onViewCreated binds the views, builds the presenter and
 * hands it to the result fragment. setSearchInputListener, showSearchHistorys and
 * clearHistoryDataComplete form the view side of the contract. Searches go to the fragment
 * starting at page 1 and replace the history panel with the results panel. A chosen case comes
 * back through onActivityResult and is returned to the caller along with the received data.
 */
package com.selvotec.android.posttreatment.flow.netconsult.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.search.SearchDoctorHistoryAdapter;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Description:搜索页面
 */
public class NetPatientSearchActivity extends BaseActivity implements NetPatientSearchContract.View {
    /**
     * 编辑检索内容
     */
    @InjectView(R.id.et_search_home)
    EditText etSearchContent;
    /**
     * 清除检索内容
     */
    @InjectView(R.id.iv_search_home_clear)
    ImageView ivSearchClear;
    /**
     * 搜索和取消的切换
     */
    @InjectView(R.id.tv_search_list_cancel)
    TextView tvSearchAndCancel;
    /**
     * 搜索历史记录
     */
    @InjectView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @InjectView(R.id.ll_fragment_view)
    LinearLayout llSearchResult;
    @InjectView(R.id.lv_history_keywords)
    ListView lvHistorys;
    @InjectView(R.id.tv_clear_history)
    TextView tvClearHistory;
    private SearchDoctorHistoryAdapter searchDoctorHistoryAdapter;
    /**
     * Result fragment found in the layout; it runs searches and holds the case the user picked.
     */
    private NetPatientSearchFragment searchFragment;

    private NetPatientSearchContract.Presenter searchPresenter;
    /**
     * Value of the "from" extra set by startActivity; null when the extra is absent.
     */
    protected String mFrom;
    /**
     * Request code that onActivityResult checks before returning a selected case.
     */
    protected static final int SELECT_CONSULT_REQUEST_CODE = 0x1212;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_all_patient_search;
    }

    @Override
    protected void onViewCreated(View view) {
        // Views must be bound first, because showDelay and all the listeners below use the
        // injected fields.
        ButterKnife.inject(this);
        searchPresenter = new NetPatientSearchPresenter(this, this);
        // The fragment is declared in the layout, so it is fetched by id rather than added; the
        // cast needs that id to hold a NetPatientSearchFragment.
        searchFragment = (NetPatientSearchFragment) getSupportFragmentManager().findFragmentById(R.id
                .fragment_search_result);
        searchFragment.setPresenter(searchPresenter);
        KeyBoardManager.showDelay(etSearchContent);

        Intent intent = getIntent();
        if (intent != null) {
            mFrom = intent.getStringExtra("from");
        }
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.hide();
    }

    /**
     * The from value comes back as mFrom in onViewCreated; the caller receives the result through
     * its own onActivityResult with requestCode.
     */
    public static void startActivity(Activity activity, String from, int requestCode) {
        Intent intent = new Intent(activity, NetPatientSearchActivity.class);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @阐述 设置搜索框的点击事件
     */
    @Override
    public void setSearchInputListener() {
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED also covers the Enter key of a hardware keyboard, so
                // either key starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    KeyBoardManager.hide(NetPatientSearchActivity.this);
                    String text = etSearchContent.getText().toString().trim();
                    // Blankness is judged on the trimmed text, but the untrimmed text is what gets
                    // searched, so " ab " is searched with its spaces.
                    if (StringUtils.isBlank(text)) {
                        ToastUtil.longShow("输入内容不能为空");
                    } else {
                        if (NetWorkUtil.isNetworkConnected()) {
                            // Page 1 starts a new search, and the history panel is hidden so only
                            // the results show.
                            searchFragment.search(etSearchContent.getText().toString(), 1);
                            llSearchHistory.setVisibility(View.GONE);
                            llSearchResult.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.longShow(R.string.no_internet);
                        }
                    }
                }
                // Returning true consumes every editor action, including actions not handled
                // above.
                return true;
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { // 输入的时候

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { // 输入之前的

            }

            @Override
            public void afterTextChanged(Editable s) { // 输入之后的
                // The clear icon shows only while the box holds text.
                String content = s.toString();
                if (content != null && !TextUtils.isEmpty(content)) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                }
                // Keeps the cursor at the end after each change, then reloads history; a non-empty
                // history reopens the history panel and hides the results.
                etSearchContent.setSelection(etSearchContent.getText().length());
                showSearchHistorys(searchPresenter.loadHistoryData());
            }
        });

        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/search/NetPatientSearchActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Clearing the text fires afterTextChanged, which hides this icon and reloads the
                // history.
                etSearchContent.setText("");
            }
        });
        tvSearchAndCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/search/NetPatientSearchActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Drops the presenter reference before closing the screen.
                searchPresenter = null;
                finish();
            }
        });
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/search/NetPatientSearchActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Clearing is left to the presenter; this click does not change the panels itself.
                searchPresenter.clearHistoryData();
            }
        });
    }

    /**
     * 显示搜索历史记录
     *
     * @param searchContents
     */
    @Override
    public void showSearchHistorys(final ArrayList<String> searchContents) {
        // A null or empty history leaves both panels as they are, so any results stay visible.
        if (searchContents != null && searchContents.size() != 0) {
            llSearchHistory.setVisibility(View.VISIBLE);
            llSearchResult.setVisibility(View.GONE);
            // A new adapter and a new click listener are set on every call, replacing the previous
            // ones.
            searchDoctorHistoryAdapter = new SearchDoctorHistoryAdapter(searchContents, this);
            lvHistorys.setAdapter(searchDoctorHistoryAdapter);
            lvHistorys.setDivider(null);
            lvHistorys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Object> list = new ArrayList<>();
                    list.add(parent);
                    list.add(view);
                    list.add(Integer.valueOf(position));
                    list.add(Long.valueOf(id));
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/netconsult/search/NetPatientSearchActivity$6",
                            "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                    if (NetWorkUtil.isNetworkConnected()) {
                        // Filling the box fires the text watcher, which reopens the history panel;
                        // setting visibility after the search is what leaves the results showing.
                        etSearchContent.setText(searchContents.get(position));
                        searchFragment.search(searchContents.get(position), 1);
                        llSearchHistory.setVisibility(View.GONE);
                        llSearchResult.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.longShow(R.string.no_internet);
                    }
                }
            });
        }
    }

    @Override
    public void clearHistoryDataComplete() {
        // Once history is cleared, neither the history panel nor an old result panel stays on
        // screen.
        llSearchHistory.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.GONE);
    }

    /**
     * 输入框隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on below, so taps
        // still reach their targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view = getCurrentFocus();
            if (isShouldHideSoftInput(view, ev)) {
                if (KeyBoardManager.isActive(this)) {
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideSoftInput(View view, MotionEvent event) {
        boolean ret = false;
        // Only a focused EditText can trigger hiding; null focus or another view returns false.
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);

            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();

            // Bounds are strict: for a box at left 20, top 100, 300 wide and 40 high, a tap at x
            // 150, y 120 keeps the keyboard, while a tap at x 320 on the right edge hides it.
            if (event.getX() > left && event.getY() > top && event.getX() < right && event.getY() < bottom) {
                // 当前点击区域在编辑区域内 保留键盘
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 17 on this request code is handled; any other result leaves this screen
        // open.
        if (requestCode == SELECT_CONSULT_REQUEST_CODE && resultCode == 17) {
            // The case picked in the fragment is added under "caseInfo" to the received extras;
            // the whole intent then goes back with RESULT_OK and the screen closes.
            NetConsultEntity.ContentEntity.CaseListEntity curSelectedCase = searchFragment.mCaseListEntity;
            if (curSelectedCase != null) {
                Bundle bundle = data.getExtras();
                bundle.putSerializable("caseInfo", curSelectedCase);
                data.putExtras(bundle);
            }

            setResult(RESULT_OK, data);
            finish();
        }
    }
}
