/*
 * Lets a doctor filter locally stored patients by sex, province and city, source and group, page
 * through the results, and then pick patients to receive a group message or a shared article, or
 * ask for a data export by email. onResume, resetData and onStartSearchClick clear mList and call
 * getSearchByConditionList, which reads the filter widgets, queries Patient.findAllByCondition,
 * fills mList and builds the summary line. The send-message button switches to a selection mode
 * (clickFlag "1"), where row taps toggle each Patient's checked state and the map of server id to
 * source, and unSelectedPatients remembers manual deselections across page loads. Server requests
 * go through VolleyProxy, and their results come back through onEntityCallback,
 * onEntityListCallback and onActionCallBack, keyed by service name. Many branches depend on the
 * launching intent's extras "fromWhere", "type", "menzhen" and "localGroupId".
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.dialog.SelvotecDialogContent;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.android.comm.view.CusRelativeLayout;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.adapter.patientsmanage.ReplyTemplateAdapter;
import com.selvotec.android.doctor.adapter.patientsmanage.SearchConditionListAdapter;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnItemSelectedListener so that all four filter spinners share one callback, though
 * only the province spinner changes anything there.
 */
public class SearchListByConditionActivity extends ProfileLogicListActivity implements AdapterView.OnItemSelectedListener {

    private ListView listView;
    /**
     * Selected-patient count shown as "已选择N个患者": it goes up or down by one per tap in selection
     * mode and is recomputed on select-all and unselect-all.
     */
    private int checkNum;
    private SearchConditionListAdapter conditionListAdapter;
    private TextView tv_show;
    private ScrollView layout_condition;
    private ImageView ib_searchtext_delete;
    private EditText et_searchtext_search;
    private RelativeLayout save_data, send_message, layout_condition_result, layout_listview;
    /**
     * Filter state for the local query. sex holds the checked radio button's label text, and the
     * other fields are filled from spinner positions in getSearchByConditionList.
     */
    private String sex, province, city, patientSource, patientGroupId, patientSourceContent, patientGroupContent;
    private ArrayList<String> list;
    private RadioGroup radioGroup;
    private LinearLayout layout_condition_bottom;
    /**
     * Row of Consts.PATIENT_CITIES that the city spinner was built from, so that
     * getSearchByConditionList can turn the city position back into a name.
     */
    private int selectProvinceIndex = 0;
    private CheckBox check_chosen;
    private LinearLayout no_patient_layout, layout_bottom;
    private TextView tv_title, tv_search_result;
    /**
     * mapKeyList is rebuilt by every getSourceData call; its index i pairs with source spinner
     * position i+1, because position 0 is the "全部来源" placeholder.
     */
    private List<String> groupIdList, mapKeyList;
    private LinearLayout innerLayout, all_unChosen, all_chosen;
    /**
     * "0" makes a row tap open the patient detail screen; "1" means selection mode, where a tap
     * toggles the patient in the group-send selection.
     */
    private String clickFlag = "0";
    private EditText search_edit;
    private ImageView search_white_btn,iv_chosen;
    /**
     * Patient rows shared with conditionListAdapter. It is final, so every adapter built here
     * wraps this same list and sees later additions.
     */
    private final List<Object> mList = new ArrayList<Object>();
    /**
     * Selected patients, keyed by server id with the patient source as value; posted as
     * "patientIdAndTypeMaps" by postMessage and postArticle.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private PageEntity pageEntity = new PageEntity();
    private ListView lv_template;
    private LinearLayout footView;
    /**
     * Article rows as server maps; the row whose map holds "checked" is the one drawn as selected.
     */
    private List<Object> mArticlList = new ArrayList<Object>();
    /**
     * The tapped article's map; null until a row is tapped, and reset when the template panel
     * reopens or an article is sent.
     */
    private Map<String, Object> articleInfo;
    private ReplyTemplateAdapter mArticleAdapter;
    private EditText send_message_et;
    private List<String> groupIDList;
    /**
     * 1-based page of the local patient query; getSearchByConditionList loads this page and looks
     * at pageId+1 for the load-more label.
     */
    private int pageId = 1;
    /**
     * Sex code passed to the query: "" for 全部, "0" for 男, "1" for 女. It keeps its previous value
     * when the label matches none of these.
     */
    private String strSex = "";
    /**
     * Gate for article paging: it stays false while a request is pending and becomes true only
     * when the last page returned exactly five rows.
     */
    private boolean refreshAble = true;
    /**
     * "allChecked" or "allUnChecked" while selection mode has a select-all or unselect-all in
     * effect, so that onLoadMore applies the same state to newly loaded rows; "" otherwise.
     */
    private String isAllChosenShow = "";
    private int articlePageId = 1;
    private boolean isShowBottom = false;
    /**
     * Level string from the doctoruser_isLevel3Or4 reply; "4" switches the wording of the
     * send-notice dialog.
     */
    private String doctorLevel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first because it calls setContentView; init must come before initTitle
        // because tv_title is looked up in init.
        initAll();
    }

    /**
     * Also called from resetData, so every view field and listener is rebound against a freshly
     * inflated layout.
     */
    public void initAll() {
        initView();
        init();
        initTitle();
    }

    public void initTitle() {
        tv_title.setText("按条件查找患者");
    }

    public void initView() {
        // Replaces the whole view tree, so views and listeners bound before this call no longer
        // belong to what is on screen.
        setContentView(R.layout.activity_search_by_condition);
        listView = (ListView) findViewById(R.id.listView);
        send_message_et = (EditText) findViewById(R.id.send_group_message);
        send_message_et.addTextChangedListener(watcher);
        layout_condition = (ScrollView) findViewById(R.id.scrollView_layout);
        // A "fromWhere" extra of "importent" (attention mode) reveals the group filter row.
        if (getIntent().getExtras().getString("fromWhere") != null) {
            if (getIntent().getExtras().getString("fromWhere").equals("importent")) {
                ((TextView) findViewById(R.id.tv_group)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.layout_group)).setVisibility(View.VISIBLE);
            }
        }
        // When the message box gains focus, any open template panel is closed and
        // setArticleState(false) hides the panel and hands focus back to the box.
        send_message_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (findViewById(R.id.layout_template).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.layout_template).setVisibility(View.GONE);
                        findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
                        findViewById(R.id.iv_template).requestFocus();
                    }
                    // false here means the panel is to be hidden, matching setArticleState's
                    // parameter.
                    current_state = false;
                    setArticleState(current_state);
                }
            }
        });
        no_patient_layout = (LinearLayout) findViewById(R.id.no_patient_layout);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        layout_condition_bottom = (LinearLayout) findViewById(R.id.layout_condition_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen restarts both pagers and leaves selection mode before page 1
        // of the patients is reloaded.
        articlePageId = 1;
        pageId = 1;
        clickFlag = "0";
        if (search_edit != null) {
            search_edit.setText("");
            search_edit.clearFocus();
        }
        if (mList != null) {
            mList.clear();
        }
        // Fills mList before the new adapter is made; the adapter wraps the same list, so it shows
        // these rows.
        getSearchByConditionList();
        conditionListAdapter = new SearchConditionListAdapter(SearchListByConditionActivity.this, mList, null);
        listView.setAdapter(conditionListAdapter);
        if (conditionListAdapter != null) {
            conditionListAdapter.notifyDataSetChanged();
        }

        // 获取医生级别
        requestDoctorLevel();
    }

    /**
     * The reply is handled in onEntityCallback under the same service name, where it decides what
     * the bottom bar shows.
     */
    public void requestDoctorLevel() {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("doctoruser_isLevel3Or4");
        volley.commit();
    }

    /**
     * Returns true for any text that has something left after trimming. Empty or blank input shows
     * a centred toast and returns false, e.g. "   " fails.
     */
    public boolean checkSearchContent(String content) {
        boolean isValid = false;
        if (!content.equals("") && !content.trim().toString().equals("")) {
            isValid = true;
        } else {
            Toast t = Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, -100);
            t.show();
        }
        return isValid;
    }

    public void init() {
        CusRelativeLayout layout = (CusRelativeLayout) findViewById(R.id.linearLayout);
        layout.setCusRelativeHeightChange(change);
        search_edit = (EditText) findViewById(R.id.search_edit_home);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME_NULL covers an Enter key that arrives without an IME action, so both paths
                // start the search.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
                    String searchContent = search_edit.getText().toString().trim();
                    if (checkSearchContent(searchContent)) {
                        Intent intent = new Intent(SearchListByConditionActivity.this, SearchListActivity.class);
                        intent.putExtra("searchContent", searchContent);
                        // Query type for the result screen: attention when either "type" or
                        // "fromWhere" is "importent", clinic when the "menzhen" extra equals
                        // "menzhen", otherwise all patients.
                        if ((getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("importent"))
                                || (getIntent().getExtras().getString("fromWhere") != null && getIntent().getExtras().getString("fromWhere").equals("importent"))) {
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_ATTENTION);
                        } else if (getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")) {
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_MENZHEN);
                        } else {
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_ALL);
                        }
                        // Passed through as it is, including null when the screen was opened
                        // without a local group.
                        String searchGroupId = getIntent().getExtras().getString("localGroupId");
                        intent.putExtra("searchGroupId", searchGroupId);
                        startActivity(intent);
                    }
                    // Reported as handled even when validation fails, so the IME does not take its
                    // default action on an empty search.
                    handled = true;
                }
                return handled;
            }
        });
        search_white_btn = (ImageView) findViewById(R.id.search_white_btn);
        search_white_btn.setVisibility(View.VISIBLE);
        search_white_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Reopens the condition panel and hides the current results so that the filters
                // can be changed.
                layout_condition.setVisibility(View.VISIBLE);
                layout_condition_result.setVisibility(View.GONE);
                layout_listview.setVisibility(View.GONE);
            }
        });
        ib_searchtext_delete = (ImageView) findViewById(R.id.search_clear_btn);
        // Same view id as search_edit, so both fields refer to the one search box.
        et_searchtext_search = (EditText) findViewById(R.id.search_edit_home);
        ib_searchtext_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                et_searchtext_search.setText("");
            }
        });
        et_searchtext_search.addTextChangedListener(new MyTextWatcher());
        save_data = (RelativeLayout) findViewById(R.id.save_data);
        layout_condition_result = (RelativeLayout) findViewById(R.id.layout_condition_result);
        layout_listview = (RelativeLayout) findViewById(R.id.layout_listview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_search_result = (TextView) findViewById(R.id.tv_search_result);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_sex);
        // Only the label text is stored here; getSearchByConditionList turns it into the numeric
        // code the query needs.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                int radioButtonId = arg0.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                sex = rb.getText().toString();
            }
        });
        ((Spinner) findViewById(R.id.spProvince)).setOnItemSelectedListener(this);
        ((Spinner) findViewById(R.id.spCity)).setOnItemSelectedListener(this);
        ((Spinner) findViewById(R.id.spinner_source)).setOnItemSelectedListener(this);
        ((Spinner) findViewById(R.id.spinner_group)).setOnItemSelectedListener(this);

        // Uses the same array resource that getSearchByConditionList indexes to get the province
        // name, so the two must stay in step.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.patient_province, R.layout.cus_simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.spProvince)).setAdapter(adapter);

        // getSourceData also rebuilds mapKeyList as a side effect, and position 0 of this adapter
        // is "全部来源".
        List<String> sourceList = getSourceData();
        ArrayAdapter<String> adapterSource = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sourceList);
        adapterSource.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.spinner_source)).setAdapter(adapterSource);

        // Position 0 is "全部"; getGroupIdData returns a list with "0" at index 0, so spinner
        // positions index both lists the same way.
        List<String> groupList = getGroupData();
        ArrayAdapter<String> adapterGroup = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, groupList);
        adapterGroup.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.spinner_group)).setAdapter(adapterGroup);
        lv_template = (ListView) findViewById(R.id.lv_template);
        // The footer serves as the article loading indicator; its content stays hidden until
        // getArticleList starts a request.
        footView = (LinearLayout) getLayoutInflater().inflate(R.layout.gesture_listview_header, null);
        footView.findViewById(R.id.head_contentLayout).setVisibility(View.GONE);
        ((TextView) footView.findViewById(R.id.head_tipsTextView)).setText("正在加载");
        ((TextView) footView.findViewById(R.id.head_lastUpdatedTextView)).setText("");
        mArticleAdapter = new ReplyTemplateAdapter(SearchListByConditionActivity.this, mArticlList, null);
        lv_template.setAdapter(mArticleAdapter);
        lv_template.addFooterView(footView);
        lv_template.setOnItemClickListener(onArticleClickListener);
        lv_template.setOnScrollListener(articleScrollListener);
        // onResume replaces this adapter, but both wrap the same mList.
        conditionListAdapter = new SearchConditionListAdapter(SearchListByConditionActivity.this, mList, null);
        listView.setAdapter(conditionListAdapter);
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button for the search box is shown only while the box holds text.
            if (s.length() > 0) {
                ib_searchtext_delete.setVisibility(View.VISIBLE);
            } else {
                ib_searchtext_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Watches the group-message box. The send button's visibility follows that button's own label
     * text, and the search clear button follows the typed length.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            TextView sendMessage_tv = (TextView) findViewById(R.id.send_message_btn);
            boolean bool = sendMessage_tv.getText().toString().trim().length() > 0;
            setEnable(sendMessage_tv, bool);
            if (s.length() > 0) {
                ib_searchtext_delete.setVisibility(View.VISIBLE);
            } else {
                ib_searchtext_delete.setVisibility(View.GONE);
            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout. A null view is ignored.
     */
    private void setEnable(TextView tv, boolean bool) {
        if (tv != null) {
            if (bool) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Height changes of the root layout stand in for the soft keyboard appearing (zoom out) or
     * going away (zoom in).
     */
    CusRelativeLayout.CusRelativeHeightChange change = new CusRelativeLayout.CusRelativeHeightChange() {

        @Override
        public void onHeightZoomOut() {
            UtilLog.i("", "输入法展示");
            // true when the template panel is already hidden; when it is showing, it is closed so
            // that the keyboard and the panel never share the screen.
            current_state = findViewById(R.id.layout_template).getVisibility() == View.GONE;
            if (!current_state) {
                setArticleState(false);
            }
        }

        @Override
        public void onHeightZoomIn() {
            UtilLog.i("", "输入法隐藏");
            // bool starts false, so the first keyboard-hidden event only arms the flag; later ones
            // reload and show the template panel when it is visible.
            if (!bool) {
                bool = true;
            } else {
                current_state = findViewById(R.id.layout_template).getVisibility() == View.GONE;
                if (!current_state) {
                    setArticleState(true);
                }
            }
        }
    };

    /**
     * Strips the "checked" marker from every article map so that at most one row is marked after
     * the next tap.
     */
    private void clearChecked() {
        for (Object type : mArticlList) {
            ((Map) type).remove("checked");
        }
    }

    private AdapterView.OnItemClickListener onArticleClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            clearChecked();
            // The bounds check drops taps on the footer row, whose position equals the article
            // count.
            if (position >= 0 && position < mArticlList.size()) {
                articleInfo = (Map<String, Object>) mArticlList.get(position);
                ((Map) mArticlList.get(position)).put("checked", "checked");
                mArticleAdapter.notifyDataSetChanged();
            }
        }
    };

    private AbsListView.OnScrollListener articleScrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last row, footer included, is visible. With five articles plus the
            // footer, totalItemCount is 6, so seeing rows 0–5 requests page 2; refreshAble then
            // blocks repeats until the reply arrives.
            if (firstVisibleItem + visibleItemCount == totalItemCount && refreshAble) {
                articlePageId++;
                getArticleList();
                refreshAble = false;
            }
        }
    };

    public void getArticleList() {
        // The request is sent only when SelvotecApplication.addCommant returns false for this action
        // name.
        if (!SelvotecApplication.addCommant("patientclub_getArtcleList")) {
            VolleyProxy volley = new VolleyProxy(this);
            volley.setServiceName("patientclub_getArtcleList");
            volley.setGetParam("pageId",articlePageId);
            // Page size 5 must match the `entitys.size() == 5` test in onEntityListCallback that
            // decides whether more pages exist.
            volley.setGetParam("pageSize","5");
            volley.commit();
            // Shows the footer spinner while the request is in flight; onEntityListCallback hides
            // it again.
            footView.findViewById(R.id.head_contentLayout).setVisibility(View.VISIBLE);
            footView.findViewById(R.id.head_progressBar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shares the chosen article with the selected patients and their group; the result arrives in
     * onActionCallBack as "patientclub_shareArticle4Patients".
     */
    public void postArticle(String articleId) {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("patientclub_shareArticle4Patients");
        if (map.size() > 0) {
            // Each selected patient becomes "serverId:source," with a trailing comma, e.g. two
            // entries give "a:1,b:2,", in the map's iteration order. An empty selection sends "".
            StringBuffer idAndVerStr = new StringBuffer();
            for (String key : map.keySet()) {
                idAndVerStr.append(key + ":" + map.get(key) + ",");
            }
            volley.setPostParams("patientIdAndTypeMaps", idAndVerStr.toString());
        } else {
            volley.setPostParams("patientIdAndTypeMaps", "");
        }
        // An intent-supplied local group id takes precedence over the group spinner.
        if (getIntent().getExtras().getString("localGroupId") != null) {
            patientGroupId = getIntent().getExtras().getString("localGroupId");
        } else {
            // Spinner position 0 is "全部", meaning no group filter.
            if ((int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId() == 0) {
                patientGroupId = "";
            } else {
                patientGroupId = getGroupIdData().get((int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId());
            }
        }
        // An empty local group id, meaning all groups, is sent as an empty server group id.
        String groupServerId = patientGroupId.equals("") ? "" : PatientGroup.find(Integer.valueOf(patientGroupId)).getServerId();
        volley.setPostParams("groupId", groupServerId);
        volley.setPostParams("articleId", articleId);
        volley.commit();
        // The progress indicator is removed in onActionCallBack or onEntityCallback.
        showProgress();
    }

    /**
     * Sends free text to the selected patients; this follows the same steps as postArticle, except
     * for how an empty group is encoded.
     */
    public void postMessage(String content) {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("patientclub_sendMessage4Patients");
        if (map.size() > 0) {
            StringBuffer idAndVerStr = new StringBuffer();
            for (String key : map.keySet()) {
                idAndVerStr.append(key + ":" + map.get(key) + ",");
            }
            volley.setPostParams("patientIdAndTypeMaps", idAndVerStr.toString());
        } else {
            volley.setPostParams("patientIdAndTypeMaps", "");
        }
        if (getIntent().getExtras().getString("localGroupId") != null) {
            patientGroupId = getIntent().getExtras().getString("localGroupId");
        } else {
            if ((int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId() == 0) {
                patientGroupId = "";
            } else {
                patientGroupId = getGroupIdData().get((int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId());
            }
        }
        String groupServerId = patientGroupId.equals("") ? "" : PatientGroup.find(Integer.valueOf(patientGroupId)).getServerId();
        // Unlike postArticle, an empty group is sent to the server as "0", not as an empty string.
        if (groupServerId.equals("")) {
            groupServerId = "0";
        }
        volley.setPostParams("groupId", groupServerId);
        volley.setPostParams("content", content);
        volley.commit();
        showProgress();
    }

    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        // Every entity reply clears the progress indicator, whatever its service name.
        removeProgress();
        UtilLog.i(TAG, "onEntityCallback-->actionName:" + actionName + ",errorCode:" + errorCode + ",errMsg:" + errMsg);
        if ("doctoruser_isLevel3Or4".equals(actionName)) {
            doctorLevel = getMapValueByKey(entity, "doctorLevel");
            // The level counts when it occurs as a substring of "1234", e.g. "3" matches and "5"
            // does not; the islevel3or4 flag "1" also qualifies.
            String doctorLevels = "1234";
            if (errorCode == 0 && layout_bottom != null) {
                if (getMapValueByKey(entity, "islevel3or4").equals("1") || doctorLevels.indexOf(doctorLevel) != -1) {
                    if (getIntent().getExtras().getString("fromWhere") != null
                            && getIntent().getExtras().getString("fromWhere").equals("importent")) {
                        // In attention mode the bottom bar stays hidden even for a qualifying
                        // doctor.
                        layout_bottom.setVisibility(View.GONE);
                    } else {
                        layout_bottom.setVisibility(View.VISIBLE);
                        save_data = (RelativeLayout) findViewById(R.id.save_data);
                    }

                } else {
                    // A doctor who does not qualify still gets the bottom bar, but without the
                    // send-message entry.
                    layout_bottom.setVisibility(View.VISIBLE);
                    findViewById(R.id.send_message).setVisibility(View.GONE);
                }

            }

        }

    }

    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        UtilLog.i(TAG, "onEntityListCallback=-->actionName:" + actionName + ",errorCode:" + errorCode + ",errMsg:" + errMsg);
        // Only successful article-list replies are handled; each reply's rows are appended to the
        // list already shown.
        if (actionName.equals("patientclub_getArtcleList") && errorCode == 0 && entitys != null) {
            mArticlList.addAll(entitys);
            if (page != null) {
                pageEntity.pageEntity(page);
            }
            // Exactly five rows means another page may exist; e.g. three rows end the paging for
            // this panel opening.
            refreshAble = entitys.size() == 5;
            if (mArticleAdapter != null) {
                mArticleAdapter.notifyEmptyDataSetChanged();
                // An empty list replaces the template list with the empty1 text; otherwise the
                // list and its footer tips are shown.
                if (mArticlList.size() == 0) {
                    ((ListView) findViewById(R.id.lv_template)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.empty1)).setVisibility(View.VISIBLE);
                    ((TextView) footView.findViewById(R.id.head_tipsTextView)).setVisibility(View.GONE);
                    ((ProgressBar) findViewById(R.id.head_progressBar)).setVisibility(View.GONE);
                } else {
                    ((ListView) findViewById(R.id.lv_template)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.empty1)).setVisibility(View.GONE);
                    ((TextView) footView.findViewById(R.id.head_tipsTextView)).setVisibility(View.VISIBLE);
                    ((ProgressBar) findViewById(R.id.head_progressBar)).setVisibility(View.VISIBLE);
                }
                // The footer loading content is hidden after every reply, whichever branch ran
                // above.
                footView.findViewById(R.id.head_contentLayout).setVisibility(View.GONE);
                footView.findViewById(R.id.head_progressBar).setVisibility(View.GONE);
            }
        }
    }

    public void onSendArticleClick(View v) {
        isAllChosenShow = "";
        // Nothing is sent until an article row has been tapped and recorded in articleInfo.
        if (articleInfo == null) {
            Toast.makeText(getApplicationContext(), "请先选择文章", 3000).show();
        } else {
            Object articleIdValue = articleInfo.get("articleId");
            // A missing "articleId" is posted as an empty string.
            postArticle(articleIdValue == null ? "" : articleIdValue.toString());
        }
    }

    /**
     * Holds whether the template panel was hidden when last checked; passed to setArticleState,
     * where true opens the panel.
     */
    boolean current_state;

    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.iv_template:
                // Opening the template panel always starts the article list from page 1.
                articlePageId = 1;
                send_message_et.setSelected(false);
                send_message_et.clearFocus();
                // Toggles the panel: hidden now means open it, visible means close it.
                current_state = findViewById(R.id.layout_template).getVisibility() == View.GONE;
                setArticleState(current_state);
                break;
            case R.id.send_message_btn:
                isAllChosenShow = "";
                // Needs at least one selected patient; a message that is empty after trimming is
                // ignored without a toast.
                if (map.size() > 0) {
                    String message = send_message_et.getText().toString().trim();
                    if (message.length() > 0) {
                        postMessage(message);
                    }
                } else {
                    Toast.makeText(this, "请先选择患者", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 模板是否展示
     *
     * @param state
     */
    private void setArticleState(boolean state) {
        // Opening clears the old selection and rows, blocks scroll paging until the reply,
        // requests page articlePageId and hides the keyboard before showing the panel.
        if (state) {
            articleInfo = null;
            if (mArticlList != null && mArticlList.size() > 0) {
                mArticlList.clear();
            }
            refreshAble = false;
            getArticleList();
            UtilLog.i(TAG, "mArticlList.size():" + mArticlList.size());
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(send_message_et.getWindowToken(), 0);
            findViewById(R.id.layout_template).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
        } else {
            // Closing resets the article page and gives focus back to the message box.
            articlePageId = 1;
            findViewById(R.id.layout_template).setVisibility(View.GONE);
            findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
            send_message_et.requestFocus();
        }
    }

    /**
     * Starts false, so onHeightZoomIn ignores the first keyboard-hidden event.
     */
    boolean bool;

    /**
     * Reapplies manual deselections, redraws the rows and refreshes the count. tv_show is bound
     * only once selection mode has started, and the calls that reach here come from selection
     * mode.
     */
    private void dataChanged() {
        removeUnSelectedData();
        conditionListAdapter.notifyDataSetChanged();
        tv_show.setText("已选择" + checkNum + "个患者");

    }

    /**
     * For every loaded patient whose id is in unSelectedPatients, the checkmark is cleared and the
     * server id is dropped from the selection map.
     */
    private void removeUnSelectedData() {
        for (Object item : mList) {
            Patient patient = (Patient) item;
            for (Patient subPatient : unSelectedPatients) {
                if (subPatient.getId() == patient.getId()) {
                    patient.setChecked("");
                    map.remove(patient.getServerId());
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> view, View arg1, int position, long arg3) {
        // Position 0 of each spinner is a placeholder, drawn gray; any real choice is drawn black.
        if (position == 0 && arg1 instanceof TextView) {
            ((TextView) arg1).setTextColor(getResources().getColor(R.color.aphagray));
        } else if (position != 0 && arg1 instanceof TextView) {
            ((TextView) arg1).setTextColor(getResources().getColor(R.color.black));
        }
        switch (view.getId()) {
            // 患者筛选---选择省份
            case R.id.spProvince:
                // Consts.PATIENT_CITIES has one row per province position; that row becomes the
                // city spinner's items.
                Object[] cities = Consts.PATIENT_CITIES[position];
                ArrayAdapter<Object> array_adapter = new ArrayAdapter<Object>(SearchListByConditionActivity.this, R.layout.cus_simple_spinner_item, cities);
                array_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                ((Spinner) findViewById(R.id.spCity)).setAdapter(array_adapter);
                selectProvinceIndex = position;
                // Two entries mean a placeholder plus a single city, so that city is selected
                // automatically.
                if (cities.length == 2) {
                    ((Spinner) findViewById(R.id.spCity)).setSelection(1);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    public void setData(final int pageId) {
    }

    /**
     * Loads the next page and, if select-all or unselect-all is in effect, applies it to the
     * combined list.
     */
    public void onLoadMore(View v) {
        // The next page is derived from the row count, e.g. 10 loaded rows give page 3.
        int curentPageId = mList.size() / 5;
        pageId = curentPageId + 1;
        getSearchByConditionList();
        if (isAllChosenShow.equals("allChecked")) {
            clickFlag = "1";
            if (clickFlag.equals("1")) {
                for (int i = 0; i < mList.size(); i++) {
                    ((Patient) mList.get(i)).setChecked("checked");
                    // Every loaded row, the new ones included, is ticked and added to the
                    // selection; dataChanged then unticks those in unSelectedPatients.
                    map.put(((Patient) mList.get(i)).getServerId(), ((Patient) mList.get(i)).getSource());
                }
                // e.g. 10 rows with 2 manual deselections give a count of 8.
                checkNum = mList.size()-unSelectedPatients.size();

                dataChanged();
            }
        } else if (isAllChosenShow.equals("allUnChecked")) {
            // Unselect-all clears every row and the whole selection map.
            for (int i = 0; i < mList.size(); i++) {
                ((Patient) mList.get(i)).setChecked("");
                map.clear();
            }
            checkNum = 0;
            dataChanged();
        }

    }

    /**
     * 添加待群发取消的患者个体
     *
     * @param patient
     */
    private void addUnSelectedPatients(Patient patient) {
        // Called when a row is unticked in selection mode; removeUnSelectedPatients drops the
        // entry again when that row is ticked.
        unSelectedPatients.add(patient);
    }

    /**
     * 移除待群发取消的患者个体
     *
     * @param patientId
     */
    private void removeUnSelectedPatients(int patientId) {
        // The iterator's remove is used so that entries can be dropped during the loop; every
        // entry with the given id is removed.
        Iterator<Patient> iterator = unSelectedPatients.iterator();
        while (iterator.hasNext()) {
            Patient patient = iterator.next();
            if (patientId == patient.getId()) {
                iterator.remove();
            }
        }
    }

    /**
     * Patients the doctor unticked by hand; dataChanged reapplies the untick after select-all and
     * after each page load.
     */
    private List<Patient> unSelectedPatients = new ArrayList<Patient>();//待取消的患者

    /**
     * Leaves selection mode: forgets manual deselections, returns to page 1 and rebuilds the
     * screen through resetData.
     */
    public void onCancelClick(View v) {
        if (unSelectedPatients != null && unSelectedPatients.size() > 0)
            unSelectedPatients.clear();
        pageId = 1;
        resetData();
        isAllChosenShow = "";
    }

    /**
     * 清除信息，初始化页面
     */
    private void resetData() {
        for (int i = 0; i < mList.size(); i++) {
            ((Patient) mList.get(i)).setChecked("");
        }
        map.clear();
        checkNum = 0;
        clickFlag = "0";
        // Re-inflates the layout, so the filter widgets start from their defaults while the sex
        // and strSex fields keep their last values.
        initAll();
        // Restores the browsing layout that the selection mode hid.
        layout_listview.setVisibility(View.VISIBLE);
        layout_condition.setVisibility(View.GONE);
        layout_condition_result.setVisibility(View.VISIBLE);
        layout_bottom.setVisibility(View.VISIBLE);
        layout_condition_bottom.setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.search_layout)).setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(R.id.new_layout_for_back_arrow)).setVisibility(View.VISIBLE);
        if (mList != null) {
            mList.clear();
        }
        getSearchByConditionList();
        conditionListAdapter = new SearchConditionListAdapter(SearchListByConditionActivity.this, mList, null);
        listView.setAdapter(conditionListAdapter);
        // The new adapter wraps the same mList, which getSearchByConditionList filled just above.
        conditionListAdapter.notifyDataSetChanged();


    }


    /**
     * Turns the filter widgets into query values, appends the page pageId of matching patients to
     * mList, sets the load-more label and builds the summary line; it returns early when a spinner
     * id is out of range.
     */
    public void getSearchByConditionList() {
        // For ArrayAdapter-backed spinners the item id equals the position, so "0" is the
        // placeholder and means no filter.
        String provinceId = (int) ((Spinner) findViewById(R.id.spProvince)).getSelectedItemId() + "";
        if (provinceId.trim().equals("0")) {
            province = "";
        } else {
            province = getResources().getStringArray(R.array.patient_province)[(int) ((Spinner) findViewById(R.id.spProvince)).getSelectedItemId()] + "";
        }
        String cityId = (int) ((Spinner) findViewById(R.id.spCity)).getSelectedItemId() + "";
        if (cityId.trim().equals("0")) {
            city = "";
        } else {
            // The city name comes from the row chosen in onItemSelected, so it must follow the
            // current province selection.
            city = Consts.PATIENT_CITIES[selectProvinceIndex][(int) ((Spinner) findViewById(R.id.spCity)).getSelectedItemId()] + "";
        }
        String sourceId = (int) ((Spinner) findViewById(R.id.spinner_source)).getSelectedItemId() + "";
        if (sourceId.trim().equals("0")) {
            patientSource = "";
        } else {
            // On an out-of-range source id the method returns before any rows are loaded or the
            // layout is changed.
            if ((int) ((Spinner) findViewById(R.id.spinner_source)).getSelectedItemId() > mapKeyList.size() || (int) ((Spinner) findViewById(R.id.spinner_source)).getSelectedItemId() < 0) {
                return;
            }
            // Minus one skips the "全部来源" placeholder, e.g. position 2 gives mapKeyList.get(1).
            patientSource = mapKeyList.get((int) ((Spinner) findViewById(R.id.spinner_source)).getSelectedItemId() - 1);
        }
        // Label text of the chosen source, used only for the summary line.
        patientSourceContent = getSourceData().get((int) ((Spinner) findViewById(R.id.spinner_source)).getSelectedItemId());
        patientGroupContent = getGroupData().get((int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId());
        if ((int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId() > getGroupIdData().size() || (int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId() < 0) {
            return;
        }

        // The intent's localGroupId takes precedence over the group spinner, as in postMessage and
        // postArticle.
        if (getIntent().getExtras().getString("localGroupId") != null) {
            patientGroupId = getIntent().getExtras().getString("localGroupId");
        } else {
            if ((int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId() == 0) {
                patientGroupId = "";
            } else {
                patientGroupId = getGroupIdData().get((int) ((Spinner) findViewById(R.id.spinner_group)).getSelectedItemId());
            }
        }

        // Turns the radio label into the query code; a null sex becomes "" so the later equals
        // checks have a value.
        if (sex != null) {
            if (sex.equals("全部")) {
                strSex = "";
            } else if (sex.equals("男")) {
                strSex = "0";
            } else if (sex.equals("女")) {
                strSex = "1";
            }
        } else {
            sex = "";
        }
        System.out.println("============================strSex:" + strSex);
        System.out.println("============================patientSource:" + patientSource);
        System.out.println("============================province:" + province);
        System.out.println("============================city:" + city);
        System.out.println("============================patientGroupId:" + patientGroupId);

        // Attention mode queries with QUERY_TYPE_ATTENTION; the next page is also fetched, and its
        // size sets the load-more label.
        if (getIntent().getExtras().getString("fromWhere") != null
                && getIntent().getExtras().getString("fromWhere").equals("importent")) {
            mList.addAll(Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_ATTENTION, pageId));
            int size = Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_ATTENTION, pageId + 1).size();
            // A next page of more than five rows counts one row fewer, e.g. 6 rows give
            // "点击获取下5条信息" and 3 rows give 3.
            if (size > 5) {
                showLoadMoreView(size - 1);
            } else {
                showLoadMoreView(size);
            }
            // More than five rows on the current page means another page exists: the extra last
            // row is removed from mList and the load-more text is shown.
            if (Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_ATTENTION, pageId).size() > 5) {
                ((TextView) findViewById(R.id.loadMore)).setVisibility(View.VISIBLE);
                mList.remove(mList.size() - 1);
            } else {
                ((TextView) findViewById(R.id.loadMore)).setVisibility(View.GONE);
            }

        } else if (getIntent().getExtras().getString("fromWhere") != null
                && getIntent().getExtras().getString("fromWhere").equals("menzhen")) {
            mList.addAll(Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_MENZHEN, pageId));
            int size = Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_MENZHEN, pageId + 1).size();
            if (size > 5) {
                showLoadMoreView(size - 1);
            } else {
                showLoadMoreView(size);
            }
            if (Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_MENZHEN, pageId).size() > 5) {
                ((TextView) findViewById(R.id.loadMore)).setVisibility(View.VISIBLE);
                mList.remove(mList.size() - 1);
            } else {
                ((TextView) findViewById(R.id.loadMore)).setVisibility(View.GONE);
            }
        } else {
            // Every other launch queries all patients, with the same page and load-more handling.
            mList.addAll(Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_ALL, pageId));
            int size = Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_ALL, pageId + 1).size();
            if (size > 5) {
                showLoadMoreView(size - 1);
            } else {
                showLoadMoreView(size);
            }
            if (Patient.findAllByCondition(strSex, patientSource, province, city, patientGroupId, PatientGroup.QUERY_TYPE_ALL, pageId).size() > 5) {
                ((TextView) findViewById(R.id.loadMore)).setVisibility(View.VISIBLE);
                mList.remove(mList.size() - 1);
            } else {
                ((TextView) findViewById(R.id.loadMore)).setVisibility(View.GONE);
            }
            System.out.println("===================查找后的mList：" + mList.size());
        }


        // The summary joins the sex, source, location and group pieces, adding "•" only after a
        // non-empty piece, e.g. 男, all sources, province P with city C and all groups give
        // "男•P•C".
        final String str_one;
        if (sex.equals("全部") || sex.equals("")) {
            str_one = "";
        } else {
            str_one = sex;
        }
        final String str_two;
        if (str_one.equals("")) {
            if (patientSourceContent.equals("全部来源") || patientSourceContent.equals("")) {
                str_two = "";
            } else {
                str_two = patientSourceContent;
            }
        } else {
            if (patientSourceContent.equals("全部来源") || patientSourceContent.equals("")) {
                str_two = "";
            } else {
                str_two = "•" + patientSourceContent;
            }
        }
        final String str_three;
        // A city that is empty or equal to the province shows the province alone; "全国" or an empty
        // province drops the location piece entirely.
        if (str_one.equals("") && str_two.equals("")) {
            if (city.equals("") || province.equals(city)) {
                if (province.equals("全国") || province.equals("")) {
                    str_three = "";
                } else {
                    str_three = province;
                }
            } else {
                if (province.equals("全国") || province.equals("")) {
                    str_three = "";
                } else {
                    str_three = province + "•" + city;
                }
            }
        } else {
            if (city.equals("") || province.equals(city)) {
                if (province.equals("全国") || province.equals("")) {
                    str_three = "";
                } else {
                    str_three = "•" + province;
                }
            } else {
                if (province.equals("全国") || province.equals("")) {
                    str_three = "";
                } else {
                    str_three = "•" + province + "•" + city;
                }
            }
        }
        String str_four;
        // The group piece is left out for "全部"; it gets a "•" only when an earlier piece is
        // present.
        if (str_one.equals("") && str_two.equals("") && str_three.equals("")) {
            if (patientGroupContent.equals("全部")) {
                str_four = "";
            } else {
                str_four = patientGroupContent;
            }
        } else {
            if (patientGroupContent.equals("全部")) {
                str_four = "";
            } else {
                str_four = "•" + patientGroupContent;
            }
        }

        // No rows shows the no-patient view, plus the summary when any filter is set.
        if (mList.size() == 0) {
            layout_listview.setVisibility(View.GONE);
            no_patient_layout.setVisibility(View.VISIBLE);

            if (!(str_one.equals("") && str_two.equals("") && str_three.equals("") && str_four.equals(""))) {
                tv_search_result.setVisibility(View.VISIBLE);
                tv_search_result.setText(str_one + str_two + str_three + str_four);
            } else {
                tv_search_result.setVisibility(View.GONE);
            }

        } else {
            // In attention mode the bottom bar stays hidden even when results exist.
            if (getIntent().getExtras().getString("fromWhere") != null) {
                if (getIntent().getExtras().getString("fromWhere").equals("importent")) {
                    isShowBottom = true;
                    layout_bottom.setVisibility(View.GONE);
                }
            }
            layout_condition_result.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.search_white_btn)).setVisibility(View.GONE);
            layout_listview.setVisibility(View.VISIBLE);

            save_data = (RelativeLayout) findViewById(R.id.save_data);
            // The export entry asks for an email address; postEmail runs after the dialog's right
            // button passes checkEmailContent.
            save_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    showEmailDialog();
                }
            });

            no_patient_layout.setVisibility(View.GONE);
            if (str_one.equals("") && str_two.equals("") && str_three.equals("") && str_four.equals("")) {
                tv_search_result.setVisibility(View.GONE);
            } else {
                tv_search_result.setVisibility(View.VISIBLE);
                tv_search_result.setText(str_one + str_two + str_three + str_four);
            }
            conditionListAdapter.notifyDataSetChanged();
            send_message = (RelativeLayout) findViewById(R.id.send_message);
            // Enters selection mode: switches the header and bottom bars and ticks every loaded
            // row; onLoadMore carries the "allChecked" state over to later pages.
            send_message.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    NBSEventTrace.onClickEvent(arg0);
                    clickFlag = "1";
                    isAllChosenShow = "allChecked";
                    if (tv_search_result != null) {
                        tv_search_result.setVisibility(View.GONE);
                    }
                    ((LinearLayout) findViewById(R.id.search_layout)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.item_right_arrow)).setVisibility(View.GONE);
                    ((RelativeLayout) findViewById(R.id.new_layout_for_back_arrow)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.btn_title_cancel)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_title)).setText("群发消息");
                    layout_bottom.setVisibility(View.GONE);
                    layout_condition_bottom.setVisibility(View.VISIBLE);
                    iv_chosen = (ImageView) findViewById(R.id.iv_chosen);
                    tv_show = (TextView) findViewById(R.id.all_chosen_count);
                    all_unChosen = (LinearLayout) findViewById(R.id.all_unChosen);
                    all_chosen = (LinearLayout) findViewById(R.id.all_chosen);
                    // all_chosen is shown while everything is selected; tapping it unselects all,
                    // forgets manual deselections and swaps in all_unChosen.
                    all_chosen.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            NBSEventTrace.onClickEvent(arg0);
                            if (unSelectedPatients != null && unSelectedPatients.size() > 0)
                                unSelectedPatients.clear();
                            all_chosen.setVisibility(View.GONE);
                            all_unChosen.setVisibility(View.VISIBLE);
                            isAllChosenShow = "allUnChecked";
                            for (int i = 0; i < mList.size(); i++) {
                                ((Patient) mList.get(i)).setChecked("");
                                map.clear();
                            }
                            checkNum = 0;
                            dataChanged();
                        }
                    });
                    all_unChosen.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            NBSEventTrace.onClickEvent(arg0);
                            all_chosen.setVisibility(View.VISIBLE);
                            all_unChosen.setVisibility(View.GONE);
                            isAllChosenShow = "allChecked";
                            // "Select all" ticks every loaded row. It does not clear
                            // unSelectedPatients, so dataChanged() unticks those patients again in
                            // the rows, and checkNum leaves them out.
                            for (int i = 0; i < mList.size(); i++) {
                                ((Patient) mList.get(i)).setChecked("checked");
                                map.put(((Patient) mList.get(i)).getServerId(), ((Patient) mList.get(i)).getSource());
                            }
                            checkNum = mList.size() - unSelectedPatients.size();
                            dataChanged();
                        }
                    });
                    // Entering selection mode selects every loaded row; dataChanged then clears
                    // any row still listed in unSelectedPatients.
                    for (int i = 0; i < mList.size(); i++) {
                        ((Patient) mList.get(i)).setChecked("checked");
                        map.put(((Patient) mList.get(i)).getServerId(), ((Patient) mList.get(i)).getSource());
                    }
                    checkNum = mList.size();
                    dataChanged();
                    listView.setOnItemClickListener(null);
                    listView.setOnLongClickListener(null);
                    // Re-installs the row listener, which now sees clickFlag "1" and toggles
                    // selection.
                    clickFlag();

                }
            });
            // Installs the row listener in browsing mode, where clickFlag is "0" and taps open
            // patient details.
            clickFlag();

        }
    }

    public void clickFlag() {
        // The listener reads the clickFlag field at tap time, so the one listener serves both
        // browsing and selection mode.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (clickFlag.equals("0")) {
                    // Positions past the loaded rows are ignored; the patient's group server id
                    // comes from the stored record for its server id.
                    if (position < mList.size()) {
                        String serverPatientId = ((Patient) mList.get(position)).getServerId();
                        String groupId = Patient.findByServerId(serverPatientId).getPatientGroup().getServerId();
                        Intent intent = new Intent(SearchListByConditionActivity.this, PatientsDetailTabActivity.class);
                        System.out.println("=============serverPatientId:" + serverPatientId);
                        intent.putExtra("patientId", serverPatientId);
                        intent.putExtra("groupId", groupId);
                        startActivity(intent);
                    }
                } else if (((Patient) mList.get(position)) != null && position >= 0 && position < mList.size()) {
                    if (((Patient) mList.get(position)) != null) {
                        // Toggles one patient: unticking removes it from the map, lowers the count
                        // and records the deselection; ticking does the reverse and forgets the
                        // deselection.
                        if (((Patient) mList.get(position)).getChecked().equals("checked")) {
                            ((Patient) mList.get(position)).setChecked("");
                            map.remove((((Patient) mList.get(position)).getServerId()));
                            checkNum--;
                            addUnSelectedPatients(((Patient) mList.get(position)));
                        } else {
                            ((Patient) mList.get(position)).setChecked("checked");
                            map.put(((Patient) mList.get(position)).getServerId(), ((Patient) mList.get(position)).getSource());
                            checkNum++;
                            removeUnSelectedPatients(((Patient) mList.get(position)).getId());

                        }
                    }
                    dataChanged();

                }
            }
        });
    }

    /**
     * Group names for the spinner, with "全部" at position 0. As a side effect it rebuilds
     * groupIdList without a placeholder; attention mode lists only attention groups.
     */
    public List<String> getGroupData() {
        List<String> groupNameList = new ArrayList<String>();
        List<Object> mList = new ArrayList<Object>();
        groupIdList = new ArrayList<String>();
        if (getIntent().getExtras().getString("fromWhere") != null
                && getIntent().getExtras().getString("fromWhere").equals("importent")) {
            mList.addAll(PatientGroup.findAllByAttetion());
        } else {
            mList.addAll(PatientGroup.findAll());

        }
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 1; i < mList.size() + 1; i++) {
            PatientGroup group = (PatientGroup) mList.get(i - 1);
            groupNameList.add(group.getName());
            groupIdList.add(group.getId() + "");
        }
        groupNameList.add(0, "全部");
        return groupNameList;
    }

    //映射
    public List<String> getGroupIdData() {
        List<String> groupNameList = new ArrayList<String>();
        List<Object> mList = new ArrayList<Object>();
        groupIdList = new ArrayList<String>();
        if (getIntent().getExtras().getString("fromWhere") != null
                && getIntent().getExtras().getString("fromWhere").equals("importent")) {
            mList.addAll(PatientGroup.findAllByAttetion());
        } else {
            mList.addAll(PatientGroup.findAll());
        }
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 1; i < mList.size() + 1; i++) {
            PatientGroup group = (PatientGroup) mList.get(i - 1);
            groupNameList.add(group.getName());
            groupIdList.add(group.getId() + "");
        }
        groupNameList.add(0, "全部");
        groupIdList.add(0, "0");
        return groupIdList;
    }

    /**
     * Keys and labels are added in the same loop over one HashMap, so mapKeyList[i] pairs with
     * label i+1 once "全部来源" is put in front.
     */
    public List<String> getSourceData() {
        Map<String, String> sourceMap = new HashMap<String, String>();
        sourceMap.putAll(Patient.getSourceDefineMap());
        mapKeyList = new ArrayList<String>();
        List<String> mapValueList = new ArrayList<String>();
        for (Map.Entry<String, String> entry : sourceMap.entrySet()) {
            mapKeyList.add(entry.getKey());
            mapValueList.add(entry.getValue());
        }
        mapValueList.add(0, "全部来源");
        return mapValueList;
    }

    /**
     * Runs a new search with the current filter values, replacing the loaded rows, then closes the
     * condition panel.
     */
    public void onStartSearchClick(View v) {
        if (mList != null) {
            mList.clear();
        }
        getSearchByConditionList();
        layout_condition.setVisibility(View.GONE);
    }

    /**
     * Requests a data export to the given address; the result is toasted in onActionCallBack.
     */
    public void postEmail(String email) {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("patientclub_postExportRequest");
        volley.setPostParams("email", email);
        volley.commit();

    }

    @Override
    public void onActionCallBack(String actionName, int errorCode, String msg) {
        super.onActionCallBack(actionName, errorCode, msg);
        removeProgress();
        if (actionName.equals("patientclub_postExportRequest")) {
            if (errorCode == 0) {
                Toast.makeText(getApplicationContext(), "提交成功！", 5000).show();
            }
        } else if (actionName.equals("patientclub_shareArticle4Patients")) {
            if (errorCode == 0) {
                // A shared article clears the article selection and closes the template panel
                // behind the notice dialog.
                showReplyNoticeDialog();
                articleInfo = null;
                findViewById(R.id.layout_template).setVisibility(View.GONE);
            }


        } else if (actionName.equals("patientclub_sendMessage4Patients")) {
            if (errorCode == 0) {
                // A sent message empties the box and hides the keyboard.
                send_message_et.setText("");
                showReplyNoticeDialog();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }


    }

    SelvotecDialogContent emailDialogContent;
    String s;

    /**
     * onDialogRightClick checks that the tapped view's tag is "email" before it reads the typed
     * address.
     */
    private void showEmailDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "请填写接收数据的邮箱");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "email");
        bundle.putString("email", "email");
        bundle.putString("content_hint", "填写邮箱");
        emailDialogContent = SelvotecDialogContent.newInstance(bundle);
        emailDialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        if (emailDialogContent != null) {
            emailDialogContent.dismissDialog();
        }
    }

    /**
     * Serves both dialogs. Once the notice dialog has been shown, every later right-button click
     * also dismisses it and runs resetData, which leaves selection mode.
     */
    public void onDialogRightClick(View v) {
        if (emailDialogContent != null) {
            if (v.getTag().equals("email")) {
                s = emailDialogContent.getDialogContent();
                if (checkEmailContent(s)) {
                    emailDialogContent.dismissDialog();
                    postEmail(s);
                }
            }
        }
        if (replyNoticeDialog != null) {
            replyNoticeDialog.dismiss();
            resetData();
        }
    }

    public boolean checkEmailContent(String email) {
        boolean isValid = true;

        // The pattern wants a local part of letters, digits, "_", "-" or ".", then "@", then
        // dotted labels or a bracketed dotted number prefix, ending in a 2–4 letter suffix or 1–3
        // digits. Empty input and non-matching input each get their own toast.
        if (!email.equals("")) {
            String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";//正則表達式
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(email);
            if (!m.matches()) {
                isValid = false;
                Toast.makeText(getApplicationContext(), "邮箱格式错误", Toast.LENGTH_LONG).show();
            }
        } else {
            isValid = false;
            Toast.makeText(getApplicationContext(), "请输入邮箱地址", Toast.LENGTH_LONG).show();
        }
        return isValid;
    }

    /**
     * pageTip is empty at the check, so the label is always "点击获取下N条信息" with the given count.
     */
    private void showLoadMoreView(int size) {
        String pageTip = "";
        if (pageTip == null || pageTip.length() == 0) {
            pageTip = "点击获取下" + size + "条信息";
        }
        ((TextView) findViewById(R.id.loadMore)).setText(pageTip);
    }

    SelvotecDialogNotifaction replyNoticeDialog;

    private void showReplyNoticeDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        bundle.putString("rightTag", "notifaction");
        // Level "4" uses wording that mentions SMS as well as in-app messages; every other level
        // mentions in-app messages only.
        if ("4".equals(doctorLevel)) {
            bundle.putString("content", "此消息将以短信或站内信形式发送给此分组的患者");
        } else {
            bundle.putString("content", "此消息将以站内信形式发送给此分组的患者");
        }
        replyNoticeDialog = SelvotecDialogNotifaction.newInstance(bundle);
        replyNoticeDialog.show(getSupportFragmentManager(), getString(R.string.app_name));
    }
}
