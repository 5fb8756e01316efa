/*
 * Shows one patient list, picked by intent extras: the "importent" attention list, a "menzhen"
 * group found by "groupId", or a local group found by "localGroupId". Rows load in pages from
 * local Patient and PatientGroup queries, with a tap-to-load-more footer. Every full reload calls
 * setContentView and then wires the search, create-case and bottom-bar buttons again, so no view
 * or listener survives a reload. The shared patientList, map and clickFlag fields switch the list
 * between browsing, where a tap opens a patient, and a multi-select mode whose checked patients
 * can be sent a message or an article through VolleyProxy services. Replies come back through
 * onEntityCallback, onEntityListCallback and onActionCallBack, and dialog buttons through
 * onDialogLeftClick and onDialogRightClick.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.dialog.SelvotecDialogContent;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.android.comm.view.CusRelativeLayout;
import com.android.comm.view.ScrollStateView;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.activity.cache.SaveLocalCache;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.CreateNewCaseActivity;
import com.selvotec.android.doctor.adapter.patientsmanage.ReplyTemplateAdapter;
import com.selvotec.android.doctor.adapter.patientsmanage.SearchConditionListAdapter;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全部病历
 */
public class SearchAllListActivity extends ProfileLogicListActivity {
    private TextView tv_title;
    private ImageView search_white_btn;
    private LinearLayout all_unChosen;
    private LinearLayout all_chosen;
    private ImageView iv_chosen;
    private RelativeLayout save_data;
    private RelativeLayout send_message;
    private EditText send_message_et;
    private EditText search_edit;
    private EditText et_searchtext_search;
    private ListView listView;
    int listViewIndex;
    private ScrollStateView scrollview;
    private ImageView ib_searchtext_delete;//清除按钮
    private SearchConditionListAdapter listAdapter;
    private LinearLayout importent_patient_layout;
    /*************************指定文章相关－－开始*******************************/
    private ListView lv_template;
    private LinearLayout footView;//模板底部加载的view
    /**
     * Paging data copied from each article-list reply in onEntityListCallback. initData replaces
     * it with a fresh object whenever it inflates the list layout.
     */
    private PageEntity pageEntity = new PageEntity();//dataset的pageentity
    /**
     * Article rows from patientclub_getArtcleList, each one a Map. A "checked" key marks the row
     * picked in the article panel, and setArticleState(true) empties the list before a new fetch.
     */
    private List<Object> mArticlList = new ArrayList<>();
    /**
     * Rows of the patient list, all Patient objects stored as Object, so every reader casts them
     * back. SearchConditionListAdapter is built on this same list object. The code therefore
     * clears and refills it in place instead of assigning a new list, and the adapter sees the new
     * rows after notifyDataSetChanged.
     */
    private List<Object> patientList = new ArrayList<>();

    private ReplyTemplateAdapter mArticleAdapter;
    /**
     * Mode flag. "0" means browsing, where a row tap opens the patient. "1" means multi-select,
     * which the send_message button turns on. resetData() and onResume set it back to "0". setData
     * and the 4-argument resetData also read it to choose margins and footer visibility.
     */
    private String clickFlag = "0";
    /**
     * Checked patients, keyed by server id, with each patient's source as the value. postMessage
     * and postArticle flatten it into "id:source," pairs, and the send button refuses to post
     * while it is empty.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private boolean refreshAble = true;//图文列表 是否可刷新
    /**
     * Whether layout_bottom should show after resetData() rebuilds the screen. It is set from the
     * doctor-level reply in onEntityCallback.
     */
    private boolean isShowBottom = false;
    private SelvotecDialog dialogContent;
    private LinearLayout layout_bottom;
    private LinearLayout layout_condition_bottom;
    private int patientsCount;
    /**
     * Select-all state that onLoadMore uses to apply choices to newly loaded rows. "allChecked"
     * means every row was ticked and later unticks are kept in unSelectedPatients. "allUnChecked"
     * means select-all was cleared and later ticks are kept in SelectedPatients. "" applies
     * outside select mode and after a send or cancel.
     */
    private String isAllChosenShow = "";
    /**
     * Count of checked rows shown in all_chosen_count. Each row toggle moves it by one, and the
     * select-all controls set it to the row count or to zero.
     */
    private int checkNum;
    private LinearLayout layout_search_list;
    private LinearLayout layout_dynamic_bottom;
    /**
     * Server id of the group of the patient last returned to onActivityResult with RESULT_OK.
     * InitTitle falls back to it when no group extra applies, and it is sent back in this
     * activity's result intent.
     */
    private String groupResultId = "";
    private TextView tv_show;
    /**
     * Copy of the "localGroupId" extra, set in onCreate only when that extra exists.
     * onEntityCallback uses a non-empty value to choose the group-based bottom-bar rules.
     */
    private String fromAllGroupId;
    /**
     * Next article page to request, starting at 1. The scroll listener increments it, and opening
     * the panel from its icon or closing the panel sets it back to 1.
     */
    private int articlePageId = 1;
    /**
     * Index saved by a long press, used together with deletePatient when onDialogRightClick
     * handles a confirmed removal.
     */
    private int mPosition;
    private String groupServerId = "";
    private Patient deletePatient;
    /**
     * Passed as is to SaveLocalCache.saveLocalCacheData when a patient is removed. Nothing in this
     * class sets it to true.
     */
    private boolean isAddPatient = false;
    boolean show_state = false;
    /**
     * Level string from the doctoruser_isLevel3Or4 reply. A value of "4" selects the longer
     * wording of the notice shown after a successful send.
     */
    private String doctorLevel = "";

    /**
     * Rows unticked while isAllChosenShow is "allChecked". They are matched by patient id, so
     * onLoadMore can untick them again after the page reload.
     */
    private List<Patient> unSelectedPatients = new ArrayList<Patient>();
    /**
     * Rows ticked one by one. After select-all has been cleared, onLoadMore ticks the rows whose
     * ids appear here and rebuilds map from this list.
     */
    private List<Patient> SelectedPatients = new ArrayList<Patient>();

    /*************************指定文章相关－－结束*******************************/

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            send_message_et.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(send_message.getWindowToken(), 0);
            findViewById(R.id.layout_template).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
        }
    };

    /**
     * The "localGroupId" extra is copied before initAll so that fromAllGroupId is ready before the
     * doctor-level reply reaches onEntityCallback. getExtras() is used without a null check
     * throughout, so the activity must be started with extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getExtras().getString("localGroupId") != null){
            fromAllGroupId = getIntent().getExtras().getString("localGroupId");
        }
        initAll();
    }

    /**
     * Loads page one in two steps. initData(1) inflates the layout and fills patientList while it
     * builds views. Then the list is emptied and setData(1) fills it again and attaches the tap
     * and long-press listeners. Without the clear in between, page one would appear twice.
     */
    public void initAll(){
        initData(1);
        if (patientList.size() > 0) {
            patientList.clear();
        }
        setData(1);
    }

    /**
     * The full rebuild runs again on every return to the screen, so changes made elsewhere to
     * groups or patients show up. articlePageId goes back to 1, and the doctor level is requested
     * again, which sets the bottom bar once more.
     */
    @Override
    protected void onResume(){
        super.onResume();
        articlePageId = 1;
        initData(1);
        if (patientList.size() > 0) {
            patientList.clear();
        }
        setData(1);
        // The search box is emptied, focus is moved to layout_search, and clickFlag goes back to
        // browsing. The inner check covers a layout that has no layout_search.
        if (search_edit != null) {
            search_edit.setText("");
            if(findViewById(R.id.layout_search) == null){
               return;
            }
            findViewById(R.id.layout_search).requestFocus();
            search_edit.clearFocus();//避免activity跳回来直接弹出输入法
            clickFlag = "0";
        }
        requestDoctorLevel();
    }

    /**
     * 查询是否为三、四级医生
     */
    public void requestDoctorLevel() {
        // The reply comes back in onEntityCallback under the same service name and decides which
        // bottom-bar buttons appear.
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("doctoruser_isLevel3Or4");
        volley.commit();
    }

    /**
     * Picks the layout. With no attention patients and type "importent" it shows the empty layout
     * and sets nothing else, so the list fields stay as they were. Otherwise it inflates the list
     * layout, adds page pageId to patientList using the same three-way choice as setData, and
     * wires the views. setContentView replaces every view, so each listener has to be set again
     * here.
     */
    public void initData(int pageId) {
        if (Patient.queryAttentionCount() == 0 && getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("importent")) {
            setContentView(R.layout.activity_no_focus_patient);
            ((TextView) findViewById(R.id.tv_title)).setText("重点关注的病历");
        } else {
            setContentView(R.layout.activity_search_list_by_condition);
            layout_search_list = (LinearLayout) findViewById(R.id.layout_search_list);
            layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
            layout_condition_bottom = (LinearLayout) findViewById(R.id.layout_condition_bottom);
            send_message_et = (EditText) findViewById(R.id.send_group_message);
            send_message_et.addTextChangedListener(watcher);
            listView = (ListView) findViewById(R.id.listView);
            layout_dynamic_bottom = (LinearLayout) findViewById(R.id.layout_dynamic_bottom);
            pageEntity = new PageEntity();
            save_data = (RelativeLayout) findViewById(R.id.save_data);
            send_message = (RelativeLayout) findViewById(R.id.send_message);
            importent_patient_layout = (LinearLayout) findViewById(R.id.importent_patient_layout);
            PatientGroup patientGroup = null;
            // Each of the three branches pages the same way. The rows of page pageId are added.
            // The next page is queried only to fill in the load-more tip, which is reduced by one
            // when it is over five. If this page holds more than five rows, the last row is
            // dropped and the footer is shown. Example: page 1 returns 6 rows and page 2 returns
            // 3, so 5 rows show and the tip offers 3.
            if (getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("importent")) {
                patientList.addAll(Patient.findAllAttationList(pageId));
                int size = Patient.findAllAttationList(pageId + 1).size();//判断是否还需要loadMore
                if (size > 5) {
                    showLoadMoreView(size - 1);
                } else {
                    showLoadMoreView(size);
                }
                if(Patient.findAllAttationList(pageId).size() > 5){
                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
                    patientList.remove(patientList.size() - 1);
                }else{
                    findViewById(R.id.loadMore).setVisibility(View.GONE);
                }
            } else if (getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")) {
                // "menzhen" lists look up their group through the "groupId" extra, not
                // "localGroupId". Integer.valueOf throws if that extra is missing or not a number.
                patientGroup = PatientGroup.find(Integer.valueOf(getIntent().getExtras().getString("groupId")));
                patientList.addAll(patientGroup.getMenzhenPatientListByPager(pageId));
                int size = patientGroup.getMenzhenPatientListByPager(pageId + 1).size();//判断是否还需要loadMore
                if (size > 5) {
                    showLoadMoreView(size - 1);
                } else {
                    showLoadMoreView(size);
                }
                if(patientGroup.getMenzhenPatientListByPager(pageId).size() > 5){
                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
                    // When more rows exist, the footer gets a 50dp bottom margin from dip2px,
                    // which converts to pixels for the current screen density.
                    TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    layout.setMargins(0, 0, 0, UtilsContext.dip2px(this, 50));
                    findViewById(R.id.loadMore).setLayoutParams(layout);
                    patientList.remove(patientList.size() - 1);
                }else{
                    findViewById(R.id.loadMore).setVisibility(View.GONE);
                }
            } else {
                // If the local group is not found, initData stops here, before the search button,
                // initView, InitTitle and init are wired.
                patientGroup = PatientGroup.find(Integer.valueOf(getIntent().getExtras().getString("localGroupId")));
                if(patientGroup == null){
                    return;
                }
                patientList.addAll(patientGroup.getPatientListByPager(pageId));
                int size = patientGroup.getPatientListByPager(pageId + 1).size();//判断是否还需要loadMore
                if(patientGroup.getPatientListByPager(pageId).size() == 0){
                    importent_patient_layout.setVisibility(View.VISIBLE);//结果为空的时候会出现提示语句
                }else{
                    importent_patient_layout.setVisibility(View.GONE);//消除结果为空的时候会出现提示语句
                }
                if (size > 5) {
                    showLoadMoreView(size - 1);
                } else {
                    showLoadMoreView(size);
                }
                if(patientGroup.getPatientListByPager(pageId).size() > 5){
                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
                    TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    layout.setMargins(0, 0, 0, UtilsContext.dip2px(this, 50));
                    findViewById(R.id.loadMore).setLayoutParams(layout);
                    patientList.remove(patientList.size() - 1);
                }else{
                    findViewById(R.id.loadMore).setVisibility(View.GONE);
                }
            }
            search_white_btn = (ImageView) findViewById(R.id.search_white_btn);
            search_white_btn.setVisibility(View.VISIBLE);
            // The filter button passes the list type and group id to
            // SearchListByConditionActivity. For "menzhen" lists, fromWhere is overwritten with
            // "menzhen". Otherwise it carries the "type" extra, which may be null.
            search_white_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    Intent intent = new Intent(SearchAllListActivity.this, SearchListByConditionActivity.class);
                    intent.putExtra("fromWhere",getIntent().getExtras().getString("type"));
                    if(getIntent().getExtras().getString("menzhen") != null
    	                   && getIntent().getExtras().getString("menzhen").equals("menzhen")){
                    	intent.putExtra("fromWhere","menzhen");
                    }
                    intent.putExtra("localGroupId", getIntent().getExtras().getString("localGroupId"));
                    startActivity(intent);
                }
            });
            // Order matters here. initView creates listAdapter, which setData checks before it
            // attaches the click handlers. init uses send_message_et, which is found above.
            initView();
            InitTitle();
            // 初始化指定文章列表
            init();
        }
    }

    /**
     * Wires the create-case, search and clear controls, then builds the patient adapter on
     * patientList. The adapter is created only when save_data was found in the current layout.
     */
    public void initView() {
        TextView create_new_case = (TextView) findViewById(R.id.create_new_case);
        create_new_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(SearchAllListActivity.this,
                        CreateNewCaseActivity.class);
                String groupID = "0";
                String fromWhere = "";
                if (getIntent().getExtras().getString("localGroupId") != null) {
                    groupID = getIntent().getExtras().getString("localGroupId");
                }
                if(getIntent().getExtras().getString("menzhen") != null){
	                fromWhere = getIntent().getExtras().getString("menzhen");
	            }
                intent.putExtra("source_groupID", Integer.valueOf(groupID));
                intent.putExtra("fromWhere",fromWhere);
                if(getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")){
                    intent.putExtra("Show_state",true);
                } else {
                    intent.putExtra("Show_state",false);
                }
                startActivity(intent);
            }
        });
        tv_title = ((TextView) findViewById(R.id.tv_title));
        search_edit = (EditText) findViewById(R.id.search_edit_home);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                // The IME search action and the unspecified action (a plain Enter) both start a
                // search. The method returns true even when checkSearchContent rejects an empty
                // query, so the key event counts as handled in both cases.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {// 如果是搜索事件和默认的回车事件都给予响应
                    String searchContent = search_edit.getText().toString().trim();
                    String Iddsc;
                    // 3 is the value of EditorInfo.IME_ACTION_SEARCH. The label is used only in
                    // the log line.
                    if (actionId == 3) {
                        Iddsc = "EditorInfo.IME_ACTION_SEARCH";
                    } else {
                        Iddsc = "EditorInfo.IME_ACTION_UNSPECIFIED";
                    }
                    UtilLog.i(TAG, "搜索：" + searchContent + " || " + "actionId:" + Iddsc);
                    bool = true;
                    if (checkSearchContent(searchContent)) {
                        Intent intent = new Intent(SearchAllListActivity.this, SearchListActivity.class);
                        intent.putExtra("searchContent", searchContent);
                        //根据病历组信息设置搜索结果的加载类型
                        if (getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("importent")) {
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_ATTENTION);
                        } else if (getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")) {
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_MENZHEN);
                        } else {
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_ALL);
                        }
                        String searchGroupId = getIntent().getExtras().getString("localGroupId");
                        intent.putExtra("searchGroupId", searchGroupId);
                        // SINGLE_TOP reuses a SearchListActivity that is already on top instead of
                        // stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
                return bool;
            }
        });
        ib_searchtext_delete = (ImageView) findViewById(R.id.search_clear_btn);
        // This finds the same view as search_edit, so the clear button and the watcher act on the
        // search box itself.
        et_searchtext_search = (EditText) findViewById(R.id.search_edit_home);
        ib_searchtext_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                et_searchtext_search.setText("");
            }
        });
        et_searchtext_search.addTextChangedListener(new MyTextWatcher());
        if (save_data != null) {
            save_data.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    showEmailDialog();
                }
            });
            // The adapter keeps a reference to patientList, so later in-place clears and refills
            // reach it once notifyDataSetChanged is called.
            listAdapter = new SearchConditionListAdapter(this, patientList, null);
            listView.setAdapter(listAdapter);
        }
    }

    /**
     * Builds the "name(count人)" title from the first source that applies: the attention count, the
     * "menzhen" group's menzhen count, the local group's patient count, or the group whose server
     * id is in groupResultId. Example: a local group named A with 12 patients gives "A(12人)". If
     * the lookup finds nothing, the title is left unchanged.
     */
    public void InitTitle() {
        if (getIntent().getExtras().getString("type") != null
                && getIntent().getExtras().getString("type").equals("importent")) {
            int importPatientsCount = Patient.queryAttentionCount();
            String titleName = "重点关注病历";
            ((TextView) findViewById(R.id.tv_title)).setText(titleName + "(" + importPatientsCount + "人)");
        } else if (getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")) {
            if (getIntent().getExtras().getString("groupId") != null) {
                PatientGroup titleGroup = PatientGroup.find(Integer.valueOf(getIntent().getExtras().getString("groupId")));
                if (titleGroup != null) {
                    String titleGroupName = titleGroup.getName();
                    int titleGroupPatientsCount = titleGroup.getMenzhenCount();
                    ((TextView) findViewById(R.id.tv_title)).setText(titleGroupName + "(" + titleGroupPatientsCount + "人)");
                }
            }
        } else if (getIntent().getExtras().getString("localGroupId") != null) {
            PatientGroup titleGroup = PatientGroup.find(Integer.valueOf(getIntent().getExtras().getString("localGroupId")));
            if (titleGroup != null) {
                String titleGroupName = titleGroup.getName();
                int titleGroupPatientsCount = titleGroup.getPatientCount();
                ((TextView) findViewById(R.id.tv_title)).setText(titleGroupName + "(" + titleGroupPatientsCount + "人)");
            }
        } else if (groupResultId.length() > 0) {
            PatientGroup titleGroup = PatientGroup.findByServerId(groupResultId);
            if (titleGroup != null) {
                String titleGroupName = titleGroup.getName();
                int titleGroupPatientsCount = titleGroup.getPatientCount();
                ((TextView) findViewById(R.id.tv_title)).setText(titleGroupName + "(" + titleGroupPatientsCount + "人)");
            }
        }
    }

    public void onLoadMore(View view) {
        // The next page is derived from how many rows are loaded. For example, 10 rows is page 2,
        // so page 3 is requested. Rows of that page that are already loaded are dropped, so a page
        // that shrank after a removal is not shown twice.
        int curentPageId = patientList.size()/5;
        setData(curentPageId + 1);
        removeDuplicatePatients();
        listAdapter.notifyDataSetChanged();
        // New rows arrive unticked, so select mode applies the choice again. Under "allChecked",
        // every row is ticked and added to map, then the ids in unSelectedPatients are unticked,
        // and checkNum becomes the row count minus those. Example: 10 rows with 2 unticked give
        // checkNum 8.
        if (isAllChosenShow.equals("allChecked")) {
            clickFlag = "1";
            if (clickFlag.equals("1")) {
                for (int ii = 0; ii < patientList.size(); ii++) {
                    ((Patient) patientList.get(ii)).setChecked("checked");
                    String serverId = ((Patient) patientList.get(ii)).getServerId();
                    String type = ((Patient) patientList.get(ii)).getSource();
                    map.put(serverId, type);
                }
                removeUnSelectedData();
                checkNum = patientList.size()-unSelectedPatients.size();
                dataChanged();
            }
        } else if (isAllChosenShow.equals("allUnChecked")) {
            // Under "allUnChecked", every row is unticked and map is emptied. Then the rows in
            // SelectedPatients are ticked again by removeSelectedData, and map and checkNum are
            // rebuilt from that list alone.
            for (int ii = 0; ii < patientList.size(); ii++) {
                ((Patient) patientList.get(ii)).setChecked("");
                map.clear();
            }
            removeUnSelectedData();
            removeSelectedData();
            for (Patient mSelectedPatient : SelectedPatients) {
                map.put(mSelectedPatient.getServerId(), mSelectedPatient.getSource());
            }
            checkNum = SelectedPatients.size();
            dataChanged();
        }
    }
    /**
     * One pass over patientList that keeps the first row for each patient id and removes later
     * ones through the iterator. Seen ids are kept in a List, so each check scans it.
     */
    private void removeDuplicatePatients() {
        List<Integer> ids = new ArrayList<Integer>();
        Iterator<Object> iterator = patientList.iterator();
        while (iterator.hasNext()) {
            int id = ((Patient) iterator.next()).getId();
            if (ids.contains(id)) {
                iterator.remove();
            } else {
                ids.add(id);
            }
        }
    }

    //全选状态下点击加载更多后的数据处理
    private void addUnSelectedPatients(Patient unSelectedPatient){
        // The same patient can be added more than once. removeUnSelectedPatients deletes every
        // entry with that id, so ticking the row again clears all copies.
        unSelectedPatients.add(unSelectedPatient);
    }
    
    private void addSelectedPatients(Patient SelectedPatient){
    	SelectedPatients.add(SelectedPatient);
    }
    
    /**
     * Removes every entry that has the given patient id. The iterator's remove keeps the loop
     * valid while entries are deleted.
     */
    private void removeUnSelectedPatients(int unPatientID){
    	 Iterator<Patient> iterator = unSelectedPatients.iterator();
         Patient next ;
         while(iterator.hasNext()){
         	next = iterator.next();
         	if(unPatientID == next.getId()){
         		 iterator.remove();
         	}
         }
    }
    
    /**
     * Mirror of removeUnSelectedPatients for SelectedPatients. It also removes all entries with
     * the id.
     */
    private void removeSelectedPatients(int SelectedPatientID){
   	 Iterator<Patient> iterator = SelectedPatients.iterator();
        Patient next;
        while(iterator.hasNext()){
        	next = iterator.next();
        	if(SelectedPatientID == next.getId()){
        		iterator.remove();
        	}
        }
   }

    /**
     * Leaves select mode. Both choice lists and the rows are cleared, resetData() rebuilds the
     * screen in browsing mode, the article panel is hidden, and isAllChosenShow is cleared so
     * onLoadMore no longer applies choices.
     */
    public void onCancelClick(View v) {
        if(unSelectedPatients != null){
        	unSelectedPatients.clear();
        }
        if(SelectedPatients != null){
        	SelectedPatients.clear();
        }
        if (patientList != null && patientList.size() > 0) {
            patientList.clear();
        }
        if(unSelectedPatients !=null && unSelectedPatients.size()>0){
            unSelectedPatients.clear();
        }
        resetData();
        if(findViewById(R.id.layout_template)!=null)
            findViewById(R.id.layout_template).setVisibility(View.GONE);
        isAllChosenShow = "";
    }

    /**
     * Returns to browsing mode. Rows are unticked, map is emptied, checkNum is zeroed and
     * clickFlag is set to "0" before the rebuild, because setData reads clickFlag to pick list
     * margins. initData inflates a new layout, so a new adapter is put on the new listView. The
     * bottom bar then follows isShowBottom.
     */
    private void resetData() {
        for (int i = 0; i < patientList.size(); i++) {
            ((Patient) patientList.get(i)).setChecked("");
        }
        map.clear();
        checkNum = 0;
        clickFlag = "0";
        ((TextView) findViewById(R.id.item_right_arrow)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_chosen)).setVisibility(View.GONE);
        if (patientList != null && patientList.size() > 0) {
            patientList.clear();
        }
        initData(1);
        InitTitle();
        if (patientList != null) {
            patientList.clear();
        }
        setData(1);
        listAdapter = new SearchConditionListAdapter(this, patientList, null);
        listView.setAdapter(listAdapter);

        if (layout_bottom != null) {
            if (isShowBottom) {
                layout_bottom.setVisibility(View.VISIBLE);
            } else {
                layout_bottom.setVisibility(View.GONE);
            }
        }
    }

    //请求数据并显示在列表上
    public void setData(int pageId) {
    	// Adds page pageId to patientList for the list type named in the extras and updates the
    	// load-more footer. It does nothing when the current layout has no loadMore view. When
    	// listAdapter exists, it also wires send_message, the row tap and the long press, so it
    	// has to run after initView.
    	if(findViewById(R.id.loadMore) != null){
            PatientGroup patientGroup = null;
	            if (getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("importent")) {
	            	patientList.addAll(Patient.findAllAttationList(pageId));
	                int size = Patient.findAllAttationList(pageId + 1).size();//判断是否还需要loadMore
	                if (size > 5) {
	                    showLoadMoreView(size - 1);
	                } else {
	                    showLoadMoreView(size);
	                }
	                if(Patient.findAllAttationList(pageId).size() > 5){
	                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
	                    patientList.remove(patientList.size() - 1);
	                }else{
	                    findViewById(R.id.loadMore).setVisibility(View.GONE);
	                }
	            } else if (getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")) {
	                patientGroup = PatientGroup.find(Integer.valueOf(getIntent().getExtras().getString("groupId")));
	                patientList.addAll(patientGroup.getMenzhenPatientListByPager(pageId));
	                int size = patientGroup.getMenzhenPatientListByPager(pageId + 1).size();//判断是否还需要loadMore
	                if (size > 5) {
	                    showLoadMoreView(size - 1);
	                } else {
	                    showLoadMoreView(size);
	                }
	                if(patientGroup.getMenzhenPatientListByPager(pageId).size() > 5){
	                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
	                    patientList.remove(patientList.size() - 1);
	                }else{
                        findViewById(R.id.loadMore).setVisibility(View.GONE);
	                    //当病历结构数不够一页且大于5个的时候，保持原有高度
	                    if(patientList.size() > 5){
		                    TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
		                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
	                		if(clickFlag.equals("1")){
		                        layout.setMargins(0, 0, 0, UtilsContext.dip2px(this, 100));
	                		}else{
		                        layout.setMargins(0, 0, 0, UtilsContext.dip2px(this, 50));
	                		}
		                    findViewById(R.id.listView).setLayoutParams(layout);
	                    }
	                }
	                // Page 2 is queried whatever pageId is. A group with no second page gets a
	                // fixed 50dp list margin, which replaces any margin set in the branch above.
	                int patientGroupListSize =  patientGroup.getMenzhenPatientListByPager(2).size();
	                if(patientGroupListSize == 0){
	                	TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
	                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
	                    layout.setMargins(0, 0, 0, UtilsContext.dip2px(this, 50));
	                    findViewById(R.id.listView).setLayoutParams(layout);
	                }
	            } else {
	                patientGroup = PatientGroup.find(Integer.valueOf(getIntent().getExtras().getString("localGroupId")));
	                if(patientGroup == null){
	                	return;
	                }
	                patientList.addAll(patientGroup.getPatientListByPager(pageId));
	                int size = patientGroup.getPatientListByPager(pageId + 1).size();//判断是否还需要loadMore
	                if (size > 5) {
	                    showLoadMoreView(size-1);
	                } else {
	                    showLoadMoreView(size);
	                }
	                if(patientGroup.getPatientListByPager(pageId).size() > 5){
	                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
	                    patientList.remove(patientList.size() - 1);
	                }else{
                        findViewById(R.id.loadMore).setVisibility(View.GONE);
	                    //当病历结构数不够一页且大于5个的时候，保持原有高度
	                    if(patientList.size() > 5){
		                    TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
		                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

	                		if(clickFlag.equals("1")){
		                        layout.setMargins(0, 0, 0, UtilsContext.dip2px(this, 100));
	                		}else{
		                        layout.setMargins(0, 0, 0, UtilsContext.dip2px(this, 50));
	                		}
		                    findViewById(R.id.listView).setLayoutParams(layout);
	                    }
	                }
	                int patientGroupListSize =  patientGroup.getPatientListByPager(2).size();
	                if(patientGroupListSize == 0){
	                	TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
	                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
	                    layout.setMargins(0, 0, 0, UtilsContext.dip2px(this, 50));
	                    findViewById(R.id.listView).setLayoutParams(layout);
	                }
	            }
	            if(listAdapter != null){
                listAdapter.notifyDataSetChanged();
                send_message = (RelativeLayout) findViewById(R.id.send_message);
                if (send_message != null) {
                    // Tapping send_message enters select mode: clickFlag becomes "1" and
                    // isAllChosenShow "allChecked". Search, create and back are hidden, cancel is
                    // shown, the title changes, and the condition bottom bar replaces
                    // layout_bottom. Every loaded row is then ticked and added to map, checkNum is
                    // set to the row count, and clickFlag() installs the row handler again.
                    send_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTrace.onClickEvent(view);
                            if(findViewById(R.id.layout_template)!=null)
                                findViewById(R.id.layout_template).setVisibility(View.GONE);
                            if(unSelectedPatients!=null && unSelectedPatients.size()>0){
                                unSelectedPatients.clear();
                            }
                            clickFlag = "1";
                            show_state = true;
                            isAllChosenShow = "allChecked";
                            ((LinearLayout) findViewById(R.id.layout_search)).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.create_new_case)).setVisibility(View.GONE);
                            ((RelativeLayout) findViewById(R.id.new_layout_for_back_arrow)).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.btn_title_cancel)).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.tv_title)).setText("群发消息");
                            layout_bottom.setVisibility(View.GONE);
                            layout_condition_bottom.setVisibility(View.VISIBLE);
                            // A 100dp bottom margin goes on the footer when it is visible, and on
                            // the list itself otherwise.
                            if (clickFlag.equals("1")) {
                                if(((TextView) findViewById(R.id.loadMore)).getVisibility() == View.VISIBLE){
                                    TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
                                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                                    layout.setMargins(0, 0, 0, UtilsContext.dip2px(SearchAllListActivity.this, 100));
                                    ((TextView) findViewById(R.id.loadMore)).setLayoutParams(layout);
                                }else{
                                    TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
                                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                                    layout.setMargins(0, 0, 0, UtilsContext.dip2px(SearchAllListActivity.this, 100));
                                    findViewById(R.id.listView).setLayoutParams(layout);
                                }
                            } else {
                                if (getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("importent")) {
                                    return;
                                }
                                TableLayout.LayoutParams layout = new TableLayout.LayoutParams(
                                        TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                                layout.setMargins(0, 0, 0, UtilsContext.dip2px(SearchAllListActivity.this, 50));
                                ((TextView) findViewById(R.id.loadMore)).setLayoutParams(layout);
                            }

                            if (listView != null) {
                                // Clearing the tap listener means no tap reaches the browsing
                                // handler before clickFlag() installs it again at the end of this
                                // block.
                                listView.setOnItemClickListener(null);
                                listView.setOnLongClickListener(null);
                                iv_chosen = (ImageView) findViewById(R.id.iv_chosen);
                                tv_show = (TextView) findViewById(R.id.all_chosen_count);
                                all_unChosen = (LinearLayout) findViewById(R.id.all_unChosen);
                                all_chosen = (LinearLayout) findViewById(R.id.all_chosen);
                                // all_chosen is shown while every row is ticked. Tapping it
                                // unticks all rows, adds each to unSelectedPatients, empties map
                                // and SelectedPatients, zeroes checkNum and switches to
                                // all_unChosen.
                                all_chosen.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTrace.onClickEvent(v);
                                        all_chosen.setVisibility(View.GONE);
                                        all_unChosen.setVisibility(View.VISIBLE);
                                        isAllChosenShow = "allUnChecked";
                                        for (int ii = 0; ii < patientList.size(); ii++) {
                                            ((Patient) patientList.get(ii)).setChecked("");
                                            addUnSelectedPatients((Patient) patientList.get(ii));
                                            map.clear();
                                        }
                                        SelectedPatients.clear();
                                        checkNum = 0;
                                        dataChanged();
                                    }
                                });
                                // all_unChosen does the reverse. It empties unSelectedPatients,
                                // ticks every row, adds each to SelectedPatients and map, sets
                                // checkNum to the row count and switches back to all_chosen.
                                all_unChosen.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTrace.onClickEvent(v);
                                        if(unSelectedPatients  != null && unSelectedPatients.size() > 0){
                                            unSelectedPatients.clear();
                                        }
                                        all_chosen.setVisibility(View.VISIBLE);
                                        all_unChosen.setVisibility(View.GONE);
                                        isAllChosenShow = "allChecked";
                                        for (int ii = 0; ii < patientList.size(); ii++) {
                                            ((Patient) patientList.get(ii)).setChecked("checked");
                                            addSelectedPatients((Patient) patientList.get(ii));
                                            String serverId = ((Patient) patientList.get(ii)).getServerId();
                                            String type = ((Patient) patientList.get(ii)).getSource();
                                            map.put(serverId, type);
                                        }
                                        unSelectedPatients.clear();
                                        checkNum = patientList.size();
                                        dataChanged();
                                    }
                                });
                                for (int ii = 0; ii < patientList.size(); ii++) {
                                    ((Patient) patientList.get(ii)).setChecked("checked");
                                    String serverId = ((Patient) patientList.get(ii)).getServerId();
                                    String type = ((Patient) patientList.get(ii)).getSource();
                                    map.put(serverId, type);
                                }
                                checkNum = patientList.size();
                                dataChanged();
                                clickFlag();
                            }
                        }
                    });
	            clickFlag();
                // Removal is offered only in browsing mode, outside the "importent" list, outside
                // the default group named by the "title" extra, and for a position inside
                // patientList. Returning true consumes the long press, so no row tap follows it.
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long patientId) {
                        if (
                                !clickFlag.equals("1") && (getIntent().getExtras().getString("type") == null
                                        || !getIntent().getExtras().getString("type").equals("importent"))) {
                        	//当进入的病历组为系统默认分组时，禁用移除病历
                        	if(getIntent().getExtras().getString("title").contains("默认分组")){
                        		return false;
                        	}
                            if (position < patientList.size() && position >= 0) {
                                deletePatient = (Patient) patientList.get(position);
                                mPosition = position;
                                showDialog("确定移除该患者吗?");
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                });
            	}
            }
        }
    }

    /**
     * Installs the row-tap handler. It reads clickFlag on each tap, so one listener serves both
     * modes. Browsing opens ExplorPatientCaseActivity with the int id for "menzhen" lists, and
     * PatientsDetailTabActivity with the id as a String otherwise. Select mode toggles the row.
     */
    public void clickFlag() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
            	UtilLog.e(TAG, "--------clickFlag----------" + clickFlag);
            	UtilLog.e(TAG, "--------patientId1----------" + ((Patient) patientList.get(position)).getId());
            	UtilLog.e(TAG, "--------getServerId----------" + ((Patient) patientList.get(position)).getServerId());
                if (clickFlag.equals("0")) {
                    if (getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")) {
                        int local_patientID = ((Patient) patientList.get(position)).getId();
                        //点击门诊病历时跳转
                        Intent intent = new Intent(SearchAllListActivity.this,ExplorPatientCaseActivity.class);
                        intent.putExtra("patientId", local_patientID);
                        intent.putExtra("from", "searchAllList");
                        startActivity(intent);
                    } else {
                        String patientId = String.valueOf(((Patient) patientList.get(position)).getId());
                        boolean hasFlow = ((Patient) patientList.get(position)).isHasFlow();

                        Intent intent = new Intent(SearchAllListActivity.this, PatientsDetailTabActivity.class);
                        intent.putExtra("patientId", patientId);
                        intent.putExtra("isHasFlow",hasFlow);
                        intent.putExtra("groupId", getIntent().getExtras().getString("groupId"));
                        intent.putExtra("clientGroupId",getIntent().getExtras().getString("localGroupId"));
                        startActivity(intent);
                    }
                } else {
                    // A toggle keeps five things in step: the row's checked flag, map, checkNum,
                    // and the two choice lists. The patient moves from one list to the other by
                    // id.
                    if (((Patient) patientList.get(position)).getChecked().equals("checked")) {
                        ((Patient) patientList.get(position)).setChecked("");
                        String serverid = ((Patient) patientList.get(position)).getServerId();
                        map.remove(serverid);
                        checkNum -= 1;
                        addUnSelectedPatients((Patient) patientList.get(position));
                        int patientID = ((Patient) patientList.get(position)).getId();
                        removeSelectedPatients(patientID);
                    } else {
                        ((Patient) patientList.get(position)).setChecked("checked");
                        String serverid = ((Patient) patientList.get(position)).getServerId();
                        String type = ((Patient) patientList.get(position)).getSource();
                        map.put(serverid, type);
                        checkNum += 1;
                        addSelectedPatients((Patient) patientList.get(position));
                        int patientID = ((Patient) patientList.get(position)).getId();
                        removeUnSelectedPatients(patientID);
                    }
                    // all_chosen appears once checkNum reaches the number of loaded rows, and
                    // all_unChosen otherwise. Example: with 5 rows, ticking the fifth one makes
                    // checkNum 5, so all_chosen shows.
                    if(checkNum >= patientList.size()){
                    	all_chosen.setVisibility(View.VISIBLE);
                        all_unChosen.setVisibility(View.GONE);
                    }else{
                    	all_chosen.setVisibility(View.GONE);
                        all_unChosen.setVisibility(View.VISIBLE);
                    }
                    dataChanged();
                }
            }
        });
    }

    /**
     * Refreshes the rows and the selected-count label. tv_show is found when send_message enters
     * select mode, and every caller here runs after that.
     */
    private void dataChanged() {
        listAdapter.notifyDataSetChanged();
        tv_show.setText("已选择" + checkNum + "个患者");
    }
    
  //从全选状态点击加载更多到关联数据列表中遍历取消选中状态（重点在于处理全选状态下非选中状态数据）
    private void removeUnSelectedData(){
    	Iterator<Object> temp = patientList.iterator();
		Patient mPatient;
		while (temp.hasNext( )) {
			mPatient = (Patient) temp.next( );
			for(Patient mUnSelectedPatient : unSelectedPatients){
				if(mUnSelectedPatient.getId() == mPatient.getId()){
					mPatient.setChecked("");
				}
			}
		}
    }
    
    /**
     * The same id matching as removeUnSelectedData, but it sets the flag to "checked" instead of
     * clearing it.
     */
    private void removeSelectedData(){
    	 Iterator<Object> temp = patientList.iterator();
 		Patient mPatient;
        while (temp.hasNext( )) {
         	mPatient = (Patient) temp.next( );
         	for(Patient mSelectedPatient : SelectedPatients){
         		if(mSelectedPatient.getId() == mPatient.getId()){
         			mPatient.setChecked("checked");
 				}
         	}
         }
    }

    /****************************************"指定文章"页面逻辑控制代码-Start *******************************************************/
    public void init() {
        ((CusRelativeLayout) findViewById(R.id.linearLayout)).setCusRelativeHeightChange(change);
        // Sets up the article panel for the newly inflated layout. The footer is taken from the
        // gesture header layout with its content part hidden. The adapter works on mArticlList,
        // the tap and scroll listeners are added, and a focus listener goes on the message box.
        lv_template = ((ListView) findViewById(R.id.lv_template));
        footView = ((LinearLayout) getLayoutInflater().inflate(R.layout.gesture_listview_header, null));
        footView.findViewById(R.id.head_contentLayout).setVisibility(
                View.GONE);
        ((TextView) footView.findViewById(R.id.head_tipsTextView)).setText("正在加载");
        ((TextView) footView.findViewById(R.id.head_lastUpdatedTextView)).setText("");

        mArticleAdapter = new ReplyTemplateAdapter(this, mArticlList, null);
        lv_template.setAdapter(mArticleAdapter);
        lv_template.addFooterView(footView);
        lv_template.setOnItemClickListener(onArticleClickListener);
        lv_template.setOnScrollListener(articleScrollListener);
        // Focusing the message box closes the article panel if it is open, returns the icon to its
        // normal drawable, and sets current_state to false through setArticleState(false).
        send_message_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (findViewById(R.id.layout_template).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.layout_template).setVisibility(View.GONE);
                        findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
                        findViewById(R.id.iv_template).requestFocus();
                    }
                    current_state = false;
                    setArticleState(current_state);
                }
            }
        });
    }

    /**
     * Removes the "checked" key from every article map, so at most one article is marked after a
     * tap.
     */
    private void clearChecked() {
        Iterator iterator = mArticlList.iterator();
        while (iterator.hasNext()) {
            Object articleInfo = iterator.next();
            ((Map)articleInfo).remove("checked");
        }
    }

    /**
     * 选择文章后更新选中状态
     */
    private AdapterView.OnItemClickListener onArticleClickListener = new AdapterView.OnItemClickListener() {
        // The tapped article's map is stored in articleInfo for onSendArticleClick, after the
        // earlier mark is cleared. The range check skips the footer, whose position equals the
        // number of articles.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clearChecked();
            if (position >= 0 && position < mArticlList.size()) {
                articleInfo = (Map) mArticlList.get(position);
                ((Map) mArticlList.get(position)).put("checked", "checked");
                mArticleAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * No request is made when SelvotecApplication.addCommant returns true for this service name.
     * Otherwise page articlePageId is requested with five items, and the footer's progress shows
     * until onEntityListCallback hides it.
     */
    public void getArticleList() {
        if (SelvotecApplication.addCommant("patientclub_getArtcleList")) {
            return;
        }
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("patientclub_getArtcleList");
        volley.setGetParam("pageId", articlePageId);
        volley.setGetParam("pageSize", "5");
        volley.commit();
        if (footView != null && footView.findViewById(R.id.head_contentLayout) != null
                && footView.findViewById(R.id.head_progressBar) != null) {
            footView.findViewById(R.id.head_contentLayout)
                    .setVisibility(View.VISIBLE);
            footView.findViewById(R.id.head_progressBar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * map is flattened into "serverId:source," pairs in HashMap order, with a trailing comma. An
     * empty map sends an empty string. Example: one entry p1 with source 2 sends "p1:2,". The
     * reply is handled in onActionCallBack.
     */
    public void postArticle(String articleIdStr) {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("patientclub_shareArticle4Patients");
        if (map.size() > 0) {
            StringBuffer idAndVerStr = new StringBuffer(); // 拼接勾选患者的ID和source
            for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();) {
                String key2 = iter.next();
                idAndVerStr.append(key2 + ":" + map.get(key2) + ",");
            }
            volley.setPostParams("patientIdAndTypeMaps", idAndVerStr.toString());
        } else {
            volley.setPostParams("patientIdAndTypeMaps", "");
        }
        volley.setPostParams("groupId", getIntent().getExtras().getString("groupId"));
        volley.setPostParams("articleId", articleIdStr);
        volley.commit();
        showProgress();
    }

    /**
     * Same patient payload and group id as postArticle, with the message text sent in place of an
     * article id.
     */
    public void postMessage(String content) {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("patientclub_sendMessage4Patients");
        if (map.size() > 0) {
        	StringBuffer idAndVerStr = new StringBuffer(); // 拼接勾选患者的ID和source
        	for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();) {
        		String key2 = iter.next();
        		idAndVerStr.append(key2 + ":" + map.get(key2) + ",");
        	}
            volley.setPostParams("patientIdAndTypeMaps", idAndVerStr.toString());
        } else {
            volley.setPostParams("patientIdAndTypeMaps", "");
        }
        volley.setPostParams("groupId", getIntent().getExtras().getString("groupId"));
        volley.setPostParams("content", content);
        volley.commit();
        showProgress();
    }

    /**
     * The article picked in the panel. It is cleared when the panel reloads or a share succeeds,
     * and onSendArticleClick will not post while it is null.
     */
    private Map<String, Object> articleInfo;

    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();
        // Only the doctor-level reply is handled here. "importent" and "menzhen" lists keep the
        // bottom bar hidden. Otherwise an isLevel4 of "1", or a doctorLevel found inside "1234"
        // (for example "3" at index 2), gives the full bar. Any other level, such as "5", keeps
        // only save_data.
        if("doctoruser_isLevel3Or4".equals(actionName) && errorCode == 0){
            String isLevel4 = getMapValueByKey(entity, "islevel3or4");

            if(layout_bottom != null){
            	if((getIntent().getExtras().getString("type") != null
                        && getIntent().getExtras().getString("type").equals("importent")) 
                		|| (getIntent().getExtras().getString("menzhen") != null
                        && getIntent().getExtras().getString("menzhen").equals("menzhen"))){
                    layout_bottom.setVisibility(View.GONE);
                    isShowBottom = false;
                }else{
                	doctorLevel = getMapValueByKey(entity, "doctorLevel");

                    String notShowBottomLevel = "1234";
                    if(fromAllGroupId.length() > 0){
                        PatientGroup titleGroup = PatientGroup.find(Integer.valueOf(getIntent().getExtras().getString("localGroupId")));
                        if(titleGroup != null){
                            int titleGroupPatientsCount = titleGroup.getPatientCount();
                            if(isLevel4.equals("1")||notShowBottomLevel.indexOf(doctorLevel) != -1){
                                layout_bottom.setVisibility(View.VISIBLE);
                                isShowBottom = true;
                                // With the full bar and an empty group, the bar stays visible but
                                // is covered by view_show_gray, and send_message and save_data
                                // stop taking clicks.
                                if(titleGroupPatientsCount == 0){
                                    findViewById(R.id.view_show_gray).setVisibility(View.VISIBLE);

                                    ((RelativeLayout) findViewById(R.id.send_message)).setClickable(false);
                                    ((RelativeLayout) findViewById(R.id.save_data)).setClickable(false);
                                }else{
                                    findViewById(R.id.view_show_gray).setVisibility(View.GONE);
                                    ((RelativeLayout) findViewById(R.id.send_message)).setClickable(true);
                                    ((RelativeLayout) findViewById(R.id.save_data)).setClickable(true);
                                }
                            }else{
                                // Lower levels lose the bar entirely when the group is empty.
                                // Otherwise they keep only save_data.
                                if(titleGroupPatientsCount == 0){
                                    layout_bottom.setVisibility(View.GONE);
                                    isShowBottom = false;
                                }else{
                                    layout_bottom.setVisibility(View.VISIBLE);
                                    findViewById(R.id.send_message).setVisibility(View.GONE);

                                    findViewById(R.id.save_data).setVisibility(View.VISIBLE);
                                    isShowBottom = true;
                                }
                            }
                        }
                    }else{
                        if(isLevel4.equals("1")||notShowBottomLevel.indexOf(doctorLevel) != -1){
                        	//导出病历、群发消息、转发文章
                            layout_bottom.setVisibility(View.VISIBLE);
                            isShowBottom = true;
                        }else{
                        	//其他医生只能导出病历
                            layout_bottom.setVisibility(View.VISIBLE);
                            findViewById(R.id.send_message).setVisibility(View.GONE);
                            findViewById(R.id.save_data).setVisibility(View.VISIBLE);
                            isShowBottom = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 成功返回图文时的逻辑处理
     */
    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        // Adds each article page to the list. A page of exactly five sets refreshAble, so
        // scrolling to the end fetches the next page, and a shorter page stops further fetches.
        // Example: pages of 5, 5 and then 2 articles load three pages and stop.
        if(actionName.equals("patientclub_getArtcleList")&& errorCode == 0 && entitys != null){
            if (mArticlList != null && entitys.size() > 0)
                mArticlList.addAll(entitys);
            if (page != null) {
                pageEntity.pageEntity(page);
            }
            if (entitys.size() == 5) {
                refreshAble = true;
            } else {
                refreshAble = false;
            }
            if (mArticleAdapter != null) {
                mArticleAdapter.notifyDataSetChanged();
                // An empty article list hides lv_template and shows empty1. The footer's content
                // and progress are hidden after every successful reply.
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
                if (footView != null) {
                    if (footView.findViewById(R.id.head_contentLayout) != null)
                        footView.findViewById(R.id.head_contentLayout).setVisibility(View.GONE);
                    if (footView.findViewById(R.id.head_progressBar) != null)
                        footView.findViewById(R.id.head_progressBar).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 当移动到最后一个时，如果refreshAble==true(上一页满5条)，加载下一页文章
     */
    private AbsListView.OnScrollListener articleScrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        // totalItemCount counts the footer, so the end is reached when the footer comes into view.
        // Example: 5 articles plus the footer make 6 items; a first visible index of 2 with 4
        // visible reaches 6, and page 2 is requested. refreshAble is dropped at once, so further
        // scroll events wait for the reply.
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (refreshAble) {
                    articlePageId++;
                    getArticleList();
                    refreshAble = false;
                }
            }
        }
    };

    /**
     * isAllChosenShow is cleared before posting, so onLoadMore stops applying choices. An article
     * without an "articleId" is sent with an empty id.
     */
    public void onSendArticleClick(View v) {
        isAllChosenShow = "";
        if (articleInfo == null) {
            Toast.makeText(this,"请先选择文章",Toast.LENGTH_SHORT).show();
        } else {
            Object articleIdValue = articleInfo.get("articleId");
            String articleId = (articleIdValue == null ? "" : articleIdValue.toString());
            postArticle(articleId);
        }
    }


    /****************************************"指定文章"页面逻辑控制代码-End *******************************************************/

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~其它功能~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.view_shade: //点击空白灰色部分隐藏键盘
                this.hideInputMethod(view);
                break;
            case R.id.iv_template://点击指定文章
                articlePageId = 1;//文章列表重头开始获取
                send_message_et.setSelected(false);
                send_message_et.clearFocus();
                // current_state is true when the panel is hidden, so each tap on the icon toggles
                // it: a hidden panel opens and fetches page 1, and a visible one closes.
                current_state = findViewById(R.id.layout_template).getVisibility() == View.GONE;
                setArticleState(current_state);
                break;
            case R.id.send_message_btn:
                isAllChosenShow = "";
                final String message = send_message_et.getText().toString().trim();
                // A blank message is ignored without feedback. A message with no checked patient
                // shows a toast instead of posting.
                if (message.length() > 0) {
                	if(map.size() > 0){
	                    postMessage(message);
                	}else{
                		Toast.makeText(getApplicationContext(), "请先选择患者", 3000).show();
                	}
                }
                break;
            default:
                break;
        }
    }

    /**
     * true empties the articles and the pick, requests page articlePageId, hides the keyboard and
     * shows the panel. false sets the page back to 1, hides the panel and moves focus to
     * send_message.
     */
    private void setArticleState(boolean state) {
        if (state) {
            if (mArticlList != null && mArticlList.size() > 0)
                mArticlList.clear();
            articleInfo = null;
            getArticleList();
            UtilLog.i(TAG, "mArticlList.size():" + mArticlList.size());
            InputMethodManager inputManager =     //隐藏键盘
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(send_message.getWindowToken(), 0);

            findViewById(R.id.layout_template).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
        } else {
            articlePageId = 1;//文章列表重头开始获取
            findViewById(R.id.layout_template).setVisibility(
                    View.GONE);
            findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
            send_message.requestFocus();
        }
    }

    /**
     * Shared by the icon tap, the focus listener and change. It is true when the article panel was
     * found hidden.
     */
    boolean current_state;

    /**
     * Reacts to the root layout changing height. onHeightZoomOut shows the grey shade and closes
     * an open article panel, leaving current_state false. onHeightZoomIn hides the shade and,
     * after its first call, opens the panel again while current_state is false.
     */
    CusRelativeLayout.CusRelativeHeightChange change = new CusRelativeLayout.CusRelativeHeightChange() {
        @Override
        public void onHeightZoomOut() {
            UtilLog.i("", "输入法展示");
            View view = findViewById(R.id.view_shade);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            current_state = findViewById(R.id.layout_template)
                    .getVisibility() == View.GONE;
            if (!current_state) {
                setArticleState(false);
            }
        }
        @Override
        public void onHeightZoomIn() {
            UtilLog.i("", "输入法隐藏");
            View view = findViewById(R.id.view_shade);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            /**
             * 第一次触发onHeightZoomIn时只把bool置为true，不展开文章列表
             */
            if(!bool){
                bool = true;
            }else if(!current_state){
                setArticleState(true);
            }
        }
    };
    boolean bool;

    /**
     * dialogContent stays set until a dialog button clears it, which is how onDialogRightClick
     * tells that a removal was confirmed.
     */
    private void showDialog(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("left", getString(R.string.cancel));
        bundle.putString("right", getString(R.string.confirm));
        bundle.putString("rightTag", "modify");
        bundle.putString("content", content);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(this.getSupportFragmentManager(),
                getString(R.string.app_name));
    }

    /**
     * Cancel closes the removal dialog and the email dialog. The email dialog reference is kept,
     * so a later right click still checks it.
     */
    public void onDialogLeftClick(View v) {
        if (dialogContent != null) {
            dialogContent.dismiss();
            dialogContent = null;
        }
        if (emailDialogContent != null) {
            emailDialogContent.dismissDialog();
        }
    }

    SelvotecDialogContent emailDialogContent;
    SelvotecDialogNotifaction replyNoticeDialog;
    String s;

    /**
     * Shows a toast and returns false for an empty address or one that fails the pattern. The
     * pattern takes a local part of letters, digits, underscore, dash or dot, then "@", then
     * either one or more labels that each end in a dot followed by a two-to-four letter ending, or
     * a bracketed numeric form. A domain with no dot fails.
     */
    public boolean checkEmailContent(String content) {
        if (!content.equals("")) {
            String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(content);
            if (!m.matches()) {
                Toast.makeText(getApplicationContext(), "邮箱格式错误", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "请输入邮箱地址", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Rejects an empty query with a centred toast moved up 100 pixels.
     */
    public boolean checkSearchContent(String content) {
        if (content.equals("") || content.trim().toString().equals("")) {
            Toast t = Toast.makeText(SearchAllListActivity.this, "请输入搜索关键词", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, -100);
            t.show();
            return false;
        }
        return true;
    }

    /**
     * Requests an export sent to the given address. onActionCallBack closes the email dialog when
     * the request succeeds.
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
                emailDialogContent.dismissDialog();
                Toast.makeText(getApplicationContext(),"提交成功！",5000).show();
            }
        } else if (actionName.equals("patientclub_shareArticle4Patients")) {
            if (errorCode == 0) {//指定文章推送成功
                showReplyNoticeDialog();
                articleInfo = null;
                findViewById(R.id.layout_template).setVisibility(
                        View.GONE);
            }
        } else if (actionName.equals("patientclub_sendMessage4Patients")) {
            if (errorCode == 0) {//群发信息推送成功
                send_message_et.setText("");
                showReplyNoticeDialog();
                this.getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }
    /**
     * 群发消息或推送文章成功后的提示框
     */
    private void showReplyNoticeDialog() {
        // The level "4" wording also mentions SMS. Other levels say the message goes only as an
        // in-app letter.
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        bundle.putString("rightTag","notifaction");
        if ("4".equals(doctorLevel)) {
            bundle.putString("content","此消息将以短信或站内信形式发送给此分组的患者");
        } else {
            bundle.putString("content","此消息将以站内信形式发送给此分组的患者");
        }
        replyNoticeDialog = SelvotecDialogNotifaction.newInstance(bundle);
        replyNoticeDialog.show(this.getSupportFragmentManager(),
                getString(R.string.app_name));
    }
    /***************************回复信息、群发消息有信息展开***************************/
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Attached to send_message_et in initData. Each text change evaluates send_message_btn
            // again through setEnable.
            TextView sendMessage_tv = (TextView) findViewById(R.id.send_message_btn);
            boolean bool = sendMessage_tv.getText().toString().trim().length() > 0;
            setEnable(sendMessage_tv, bool);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * INVISIBLE, not GONE, keeps the view's space, so the row does not shift as the button appears
     * and disappears. A null view is ignored.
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
     * onDialogRightClick treats a right click whose view tag is "email" as submitting this dialog.
     */
    private void showEmailDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title","请填写接收数据的邮箱");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "email");
        bundle.putString("email", "email");
        bundle.putString("content_hint", "填写邮箱");
        emailDialogContent = SelvotecDialogContent.newInstance(bundle);
        emailDialogContent.show(this.getSupportFragmentManager(),
                getString(R.string.app_name));
    }

    /**
     * Handles the open dialogs in turn. A send notice leads to resetData(). A confirmed removal
     * moves the patient. A right click tagged "email" submits the address.
     */
    public void onDialogRightClick(View v) {
        if (replyNoticeDialog != null) {
            replyNoticeDialog.dismiss();
            resetData();
            replyNoticeDialog = null;
        }
        if (dialogContent != null) {
            dialogContent.dismiss();
            dialogContent = null;
            //把患者从当前分组移到默认分组
            PatientGroup group = deletePatient.getPatientGroup();
            PatientCaseSvc caseSvc = new PatientCaseSvc(getApplicationContext());
            caseSvc.mvToDefaultGroup(deletePatient);
            // The row leaves patientList at the long-pressed index. SaveLocalCache records the
            // move, using the "groupId" extra as the group's server id.
            patientList.remove(mPosition);
            int patientID = deletePatient.getId();
            String patientServerId = deletePatient.getServerId();
            groupServerId = getIntent().getExtras().getString("groupId");
            SaveLocalCache.saveLocalCacheData(groupServerId, patientID, patientServerId, group, isAddPatient);
            Toast.makeText(getApplicationContext(), "移除成功", 3000).show();
            if(group != null){
                int count = group.getCount();
                String name = group.getName();
                tv_title = ((TextView) findViewById(R.id.tv_title));
                tv_title.setText(name + "(" + count + "人)");
                if(count == 0&&layout_bottom != null){
                    layout_bottom.setVisibility(View.GONE);
                }
            }
            listAdapter.notifyDataSetChanged();
        }
        // Only a right click whose tag is "email" submits. The text is kept in s and posted when
        // checkEmailContent accepts it.
        if (emailDialogContent != null && v.getTag().equals("email")) {
            s = emailDialogContent.getDialogContent();
            if (checkEmailContent(s))
                postEmail(s);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UtilLog.e(TAG, "=======================onKeyDown=========finish===================");
        // Only the Back key finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理resultCode为100和RESULT_OK的返回结果，刷新对应分组的列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 100 reloads a group: with "DEL" true it comes from "GroupID", otherwise it is
        // the group of "PatientID". RESULT_OK (-1) reloads the returned patient's group, stores
        // its server id in groupResultId and opens that patient unless the list is "menzhen". It
        // then passes the group id back as this activity's result.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            UtilLog.i(TAG, "onActivityResult |||| intent == null");
            return;
        }
        if(resultCode == 100){
        	if(data.getBooleanExtra("DEL",false)){
        		int gID = data.getIntExtra("GroupID",-1);
        		if(gID != -1){
        			PatientGroup mGroup = PatientGroup.find(gID);
        			String localGroupResultId = "" + mGroup.getId();
        			String patientServerId = mGroup.getServerId();
        			resetData(1, localGroupResultId, patientServerId,0);
        		}
        	}else{
        		int patientId = data.getIntExtra("PatientID",-1);
        		if(patientId > 0){
        			Patient aPatient = Patient.find(patientId);
        			PatientGroup patientGroup = aPatient.getPatientGroup();
        			String localGroupResultId = "" + patientGroup.getId();
        			String patientServerId = patientGroup.getServerId();
        			resetData(1, localGroupResultId, patientServerId,0);
        		}
        	}
        }else if(resultCode == -1) {
        	if(data.getIntExtra("PatientID",-1) != -1){
	        	int patientId = data.getIntExtra("PatientID",-1);
	        	Patient aPatient = Patient.find(patientId);
	        	PatientGroup patientGroup = aPatient.getPatientGroup();
	            String localGroupResultId = "" + patientGroup.getId();
	            groupResultId = patientGroup.getServerId();
	        	String patientServerId = Patient.find(patientId).getServerId();
	            resetData(1, localGroupResultId, patientServerId,patientId);
	            if(getIntent().getExtras().getString("menzhen") != null
	                   && getIntent().getExtras().getString("menzhen").equals("menzhen")){
                    //门诊病历无需跳转
                    return;
                }
	            Intent intent = new Intent(SearchAllListActivity.this, PatientsDetailTabActivity.class);
	            intent.putExtra("patientId", String.valueOf(patientId));
	            intent.putExtra("groupId", groupResultId);
	            startActivity(intent);
        	}
        	// The result is set even when no PatientID came back. In that case groupResultId keeps
        	// its earlier value.
        	Intent data1 = new Intent();
        	Intent in = data1.putExtra("groupId", groupResultId);
            setResult(Activity.RESULT_OK,in);
        }
    }

    /**
     * Reloads page pageId of the given group without inflating a new layout, so the existing
     * adapter is only notified. In select mode the footer stays hidden even when more rows exist.
     * The bottom bar follows User.getIsLevel4(): a value of 1 shows it unless the list is empty,
     * and other values show it with send_message and save_data hidden. "importent" and "menzhen"
     * lists hide it.
     */
    private void resetData(int pageId,String localGroupResultId,String patientServerId,int DefaultPatientId) {
        if (patientList.size() > 0) {
            patientList.clear();
        }
        PatientGroup patientGroup = null;
        if (getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("importent")) {
            patientList.addAll(Patient.findAllAttationList(pageId));
            int size = Patient.findAllAttationList(pageId + 1).size();//判断是否还需要loadMore
            if (size > 5) {
                showLoadMoreView(size - 1);
            } else {
                showLoadMoreView(size);
            }
            if(Patient.findAllAttationList(pageId).size() > 5){
                if(clickFlag.equals("0")){
                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.loadMore).setVisibility(View.GONE);
                }
                patientList.remove(patientList.size() - 1);
            }else{
                findViewById(R.id.loadMore).setVisibility(View.GONE);
            }
        } else if (getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")) {
            patientGroup = PatientGroup.find(Integer.valueOf(localGroupResultId));
            patientList.addAll(patientGroup.getMenzhenPatientListByPager(pageId));
            int size = patientGroup.getMenzhenPatientListByPager(pageId + 1).size();//判断是否还需要loadMore
            if (size > 5) {
                showLoadMoreView(size-1);
            } else {
                showLoadMoreView(size);
            }
            if(patientGroup.getMenzhenPatientListByPager(pageId).size() > 5){
                if(clickFlag.equals("0")){
                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.loadMore).setVisibility(View.GONE);
                }
                patientList.remove(patientList.size() - 1);
            }else{
                findViewById(R.id.loadMore).setVisibility(View.GONE);
            }
        } else {
            patientGroup = PatientGroup.find(Integer.valueOf(localGroupResultId));
            if(patientGroup == null){
                return;
            }
            patientList.addAll(patientGroup.getPatientListByPager(pageId));
            int size = patientGroup.getPatientListByPager(pageId + 1).size();//判断是否还需要loadMore
            if (size > 5) {
                showLoadMoreView(size - 1);
            } else {
                showLoadMoreView(size);
            }
            if(patientGroup.getPatientListByPager(pageId).size() > 5){
                if(clickFlag.equals("0")){
                    findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.loadMore).setVisibility(View.GONE);
                }
                patientList.remove(patientList.size() - 1);
            }else{
                findViewById(R.id.loadMore).setVisibility(View.GONE);
            }
        }

        if (getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("importent")) {
            layout_bottom.setVisibility(View.GONE);
            save_data = (RelativeLayout) findViewById(R.id.save_data);
        } else {
        	//3、4级医生可以使用底部菜单栏，其余医生看不到菜单按钮
            if (User.getInstance().getIsLevel4() == 1) {
            	if(patientList.size() == 0){
            		layout_bottom.setVisibility(View.GONE);
            	}else{
            		layout_bottom.setVisibility(View.VISIBLE);
                    save_data = (RelativeLayout) findViewById(R.id.save_data);
            	}
            } else {
                layout_bottom.setVisibility(View.VISIBLE);
                findViewById(R.id.send_message).setVisibility(View.GONE);
                findViewById(R.id.save_data).setVisibility(View.GONE);
            }
            if(getIntent().getExtras().getString("menzhen") != null
                   && getIntent().getExtras().getString("menzhen").equals("menzhen")){
                layout_bottom.setVisibility(View.GONE);
            }
        }

        // The filter button is wired again so it carries localGroupResultId instead of the
        // intent's own "localGroupId".
        search_white_btn = (ImageView) findViewById(R.id.search_white_btn);
        search_white_btn.setVisibility(View.VISIBLE);
        search_white_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(SearchAllListActivity.this, SearchListByConditionActivity.class);
                intent.putExtra("fromWhere",getIntent().getExtras().getString("type"));
                if(getIntent().getExtras().getString("menzhen") != null
	                   && getIntent().getExtras().getString("menzhen").equals("menzhen")){
                	intent.putExtra("fromWhere","menzhen");
                }
                intent.putExtra("localGroupId", localGroupResultId);
                startActivity(intent);
            }
        });
        // With an adapter present, the create and search handlers are rewired for the new group,
        // the title shows that group's name and count, and the article panel is set up again.
        if(listAdapter != null){
	        listAdapter.notifyDataSetChanged();
	        resultInitView(localGroupResultId);
	        PatientGroup group = PatientGroup.find(Integer
	                .parseInt(localGroupResultId));
	        if (group != null) {
	            int count = group.getCount();
	            String name = group.getName();
	            tv_title = ((TextView) findViewById(R.id.tv_title));
	            tv_title.setText(name + "(" + count + "人)");
	        }
	        init();
        }
    }

    /**
     * Same wiring as initView, except that the create-case and search intents use resultGroupId,
     * and the search intent is started without FLAG_ACTIVITY_SINGLE_TOP.
     */
    public void resultInitView(final String resultGroupId) {
        TextView create_new_case = (TextView) findViewById(R.id.create_new_case);
        create_new_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(SearchAllListActivity.this,CreateNewCaseActivity.class);
                String groupID = resultGroupId;
                String fromWhere = "";
                if(getIntent().getExtras().getString("menzhen") != null){
	                fromWhere = getIntent().getExtras().getString("menzhen");
	            }
                intent.putExtra("source_groupID", Integer.valueOf(groupID));
                intent.putExtra("fromWhere",fromWhere);
                if(getIntent().getExtras().getString("menzhen") != null && getIntent().getExtras().getString("menzhen").equals("menzhen")){
                    intent.putExtra("Show_state",true);
                } else {
                    intent.putExtra("Show_state",false);
                }
                startActivity(intent);
            }
        });

        search_edit = (EditText) findViewById(R.id.search_edit_home);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {// 如果是搜索事件和默认的回车事件都给予响应
                    String searchContent = search_edit.getText().toString().trim();
                    bool = true;
                    if (checkSearchContent(searchContent)) {
                        Intent intent = new Intent(SearchAllListActivity.this, SearchListActivity.class);
                        intent.putExtra("searchContent", searchContent);
                        if (getIntent().getExtras().getString("type") != null
                                && getIntent().getExtras().getString("type").equals("importent")) {         //根据病历组信息设置搜索结果的加载类型
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_ATTENTION);
                        } else if (getIntent().getExtras().getString("menzhen") != null
                                && getIntent().getExtras().getString("menzhen").equals("menzhen")) {
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_MENZHEN);
                        } else {
                            intent.putExtra("queryType", PatientGroup.QUERY_TYPE_ALL);
                        }
                        intent.putExtra("searchGroupId", resultGroupId);
                        startActivity(intent);
                    }
                }
                return bool;
            }
        });
        ib_searchtext_delete = (ImageView) findViewById(R.id.search_clear_btn);
        et_searchtext_search = (EditText) findViewById(R.id.search_edit_home);
        ib_searchtext_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                et_searchtext_search.setText("");

            }
        });
        et_searchtext_search.addTextChangedListener(new MyTextWatcher());
        if (save_data != null) {
            save_data.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    showEmailDialog();
                }
            });
        }
    }

    /**
     * Puts size into the footer's tip text. For example, size 3 gives a tip that offers the next 3
     * items.
     */
    private void showLoadMoreView(final int size) {// 设置"加载更多"的提示文字
        String pageTip = "";
        final TextView head_tipsTextView = ((TextView) findViewById(R.id.loadMore));
        if (pageTip == null || pageTip.length() == 0) {
            pageTip = "点击获取下" + size + "条信息";
        }
        head_tipsTextView.setText(pageTip);
    }
    
    /**
	 * EditText监听器
	 * 
	 */
	private class MyTextWatcher implements TextWatcher {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear button follows whether the search box holds any characters, spaces
			// included.
			if (s.length() > 0) {
				ib_searchtext_delete.setVisibility(View.VISIBLE);
			} else {
				ib_searchtext_delete.setVisibility(View.GONE);
			}
		}
	}
}
