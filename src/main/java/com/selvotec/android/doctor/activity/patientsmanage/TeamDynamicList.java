/*
 * Shows one patient group's feed of dynamics as a paged list and lets a qualified doctor share an
 * article or send a message to the whole group. onCreate reads the group from the launch intent
 * and builds both the feed list and an article picker list. onResume resets paging and then either
 * asks the server for page 1 or, when offline, fills the feed from a reversed on-disk cache keyed
 * by server group id. Server replies come back through onEntityListCallback, onEntityCallback and
 * onActionCallBack, which branch on the action name and update the shared pageId, articlePageId
 * and refreshAble state. A CusRelativeLayout height listener, fired as the soft keyboard shows or
 * hides, opens and reloads the article picker.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.android.comm.view.CusRelativeLayout;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.activity.cache.SaveLocalCache;
import com.selvotec.android.doctor.adapter.patientsmanage.ReplyTemplateAdapter;
import com.selvotec.android.doctor.adapter.patientsmanage.TeamDynamicListAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.share.SendMessageHelper;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.support.v7a.appcompat.utils.memcache.ObjectPersistencHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Inherits the list, the progress display and the network callbacks from ProfileLogicListActivity,
 * and handles clicks from the bottom bar and the article rows.
 */
public class TeamDynamicList extends ProfileLogicListActivity implements View.OnClickListener {
    /**
     * Paging info copied from the last feed reply. Its page count is compared with pageId to
     * decide whether the "more" header row stays visible.
     */
    private PageEntity pageEntity = new PageEntity();
    private TeamDynamicListAdapter adapter;
    private String groupName;
    /**
     * Member count from the intent. It appears in the title and is copied into patients on every
     * resume.
     */
    private int groupNum;
    /**
     * Paging info for the article picker. It is filled from replies, but nothing in this class
     * reads it.
     */
    private PageEntity pageArticleEntity = new PageEntity();
    /**
     * Next feed page to request. It starts at 1, is reset by onReset and the send-message success
     * path, and goes up only when a full page arrives and more pages remain.
     */
    private int pageId = 1;
    /**
     * Next article page to request. The scroll listener increments it before each load; onResume,
     * view_show taps and setArticleState(false) set it back to 1.
     */
    private int articlePageId = 1;
    /**
     * Gate for article paging. It is cleared as soon as a page request fires and set again only
     * when a reply holds exactly 5 items, so a short page stops further loads.
     */
    private boolean refreshAble = true;
    private View headerView;
    private String serverGroupId;
    /**
     * Group id sent to the server, used as the cache key and passed on to other screens.
     * onActivityResult may replace it with the id of another group.
     */
    private String patientServerId;
    /**
     * Local group id. It is only passed on, as a string, to the search screen.
     */
    private int loacleGroupId;
    private LinearLayout layout_dynamic_bottom;
    /**
     * Member count that decides whether the share and send buttons are enabled. It is set from
     * groupNum on resume and from the picked group in onActivityResult.
     */
    private int patients;

    private String isLevel4 = "";
    /**
     * This group's cached dynamics as read from the cache file. They are shown in reverse order
     * when the device is offline.
     */
    private List<Map<String, Object>> mDynamicCache = new ArrayList<Map<String, Object>>();
    private ListView lv_template;
    private RadioGroup rgReplyTemplate;
    private ReplyTemplateAdapter mArticleAdapter;
    /**
     * Rows of the article picker, held as maps; at most one carries a "checked" key after a tap.
     */
    private List<Object> mArticlList = new ArrayList<Object>();
    private LinearLayout footView;
    /**
     * Clears every mark first, then marks the tapped row and remembers it in articleInfo, so only
     * one article is selected. The bounds check skips the footer row: with 5 articles the footer
     * sits at position 5 and fails the test.
     */
    private AdapterView.OnItemClickListener onArticleClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clearChecked();
            if (position >= 0 && position < mArticlList.size()) {
                articleInfo = (Map<String, Object>) mArticlList.get(position);
                ((Map<String, Object>) mArticlList.get(position)).put("checked", "checked");
                mArticleAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Article currently chosen in the picker. It is set to null after a share and whenever the
     * picker is reloaded.
     */
    private Map<String, Object> articleInfo;

    private String title;
    private EditText send_message;
    private LinearLayout show_buttom;
    /**
     * When true, the next feed reply scrolls to the bottom. That first reply clears it, so later
     * pages loaded through "more" scroll toward the top instead.
     */
    boolean show_bottom = true;
    private String doctorLevel = "";

    /**
     * Handles any message the same way: it hides the keyboard attached to send_message and shows
     * the article template panel.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(send_message.getWindowToken(), 0);
            findViewById(R.id.layout_template).setVisibility(View.VISIBLE);
        }
    };


    /**
     * Puts the local id under "groupId_1" as an int. onCreate reads that key only when no string
     * "groupId" extra is present.
     */
    public static void startTeamDynamicListActivity(Activity context, int groupId, String serverGroupId, String groupName, int groupNum) {
        Intent intent = new Intent(context, TeamDynamicList.class);
        intent.putExtra("groupId_1", groupId);
        intent.putExtra("serverGroupId", serverGroupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupNum", groupNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_team_dynamic_list);
        // Supports two kinds of launch. A string "groupId" extra sets only the local id, parsed
        // with Integer.valueOf, which throws on non-numeric text; serverGroupId, groupName and
        // groupNum then keep their defaults.
        String groupId = this.getIntent().getExtras().getString("groupId");
        if (groupId == null) {
            this.loacleGroupId = this.getIntent().getExtras().getInt("groupId_1");
            this.serverGroupId = this.getIntent().getExtras().getString("serverGroupId");
            this.groupName = this.getIntent().getStringExtra("groupName");
            this.groupNum = this.getIntent().getExtras().getInt("groupNum");
        } else this.loacleGroupId = Integer.valueOf(groupId);
        patientServerId = serverGroupId;
        // For example, groupName "A" with groupNum 3 gives "A(3人)".
        title = groupName + "(" + groupNum + "人)";
        // The header carries the layout_more row, which onEntityListCallback shows or hides. It is
        // added before setListAdapter.
        getListView().addHeaderView(headerView = getLayoutInflater().inflate(R.layout.view_dynamic_header, null));
        layout_dynamic_bottom = (LinearLayout) findViewById(R.id.layout_dynamic_bottom);
        // The bottom bar stays hidden until the doctoruser_isLevel3Or4 reply decides whether to
        // show it.
        layout_dynamic_bottom.setVisibility(View.GONE);
        adapter = new TeamDynamicListAdapter(this, getmList(), null);
        adapter.setGroupId(patientServerId);
        setListAdapter(adapter);
        init();
    }

    @Override
    protected String getEmptyTip() {
        return "暂无组动态";
    }

    /**
     * Runs each time the screen returns, and is also called directly after a share or send action,
     * so each call clears the feed and starts again from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        title = groupName + "(" + groupNum + "人)";
        patients = groupNum;
        onReset();
        articlePageId = 1;
        if (isNetworkConnected()) {
            // While online, the whole cache file is deleted before the refetch. The list callback
            // then writes each received entry back through SaveLocalCache.saveWebCacheData.
            ObjectPersistencHelper.getInstance().delObjectFiles(getApplicationContext(), SaveLocalCache.FILENAME);
            if (findViewById(R.id.layout_reload_dynamic) != null)
                ((RelativeLayout) findViewById(R.id.layout_reload_dynamic)).setVisibility(View.GONE);
            requestGroupList();
        } else {
            // The cache file holds a map from server group id to that group's list of dynamic
            // maps. When the file is missing, the screen is left unchanged.
            Map<String, Object> allLocalDynamicData = (Map<String, Object>) ObjectPersistencHelper.getInstance().readObjectFromFile(getApplicationContext(), SaveLocalCache.FILENAME);
            if (allLocalDynamicData != null) {
                mDynamicCache = (List<Map<String, Object>>) allLocalDynamicData.get(patientServerId);

                List<Map<String, Object>> mLocalDynamicList = new ArrayList<Map<String, Object>>();
                //reverse list.
                if (mDynamicCache != null) {
                    // Builds a reversed copy for display: cached [a, b, c] is shown as [c, b, a].
                    for (int i = mDynamicCache.size() - 1; i >= 0; i--) {
                        mLocalDynamicList.add(mDynamicCache.get(i));
                    }
                }
                if (mLocalDynamicList != null && mLocalDynamicList.size() > 0) {
                    ((RelativeLayout) findViewById(R.id.layout_reload_dynamic)).setVisibility(View.GONE);
                    getmList().addAll(mLocalDynamicList);
                    adapter.notifyEmptyDataSetChanged();
                } else
                    ((RelativeLayout) findViewById(R.id.layout_reload_dynamic)).setVisibility(View.VISIBLE);
            }
        }
        // The level request is sent whether or not a network is present.
        requestDoctorLevel();
        // A group with no members keeps the bottom bar hidden here. The later level reply can
        // still show it, with its buttons disabled because patients is 0.
        if (groupNum == 0 && layout_dynamic_bottom != null) {
            layout_dynamic_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Refetches the current page whenever a view is passed in. The reload panel is hidden only
     * when a network is present.
     */
    public void onDynamicReloadClick(View v) {
        if (v != null) {
            if (isNetworkConnected() && findViewById(R.id.layout_reload_dynamic) != null)
                ((RelativeLayout) findViewById(R.id.layout_reload_dynamic)).setVisibility(View.GONE);
            requestGroupList();
        }
    }

    @Override
    protected String onInitTitle() {

        return groupName + "(" + groupNum + "人)";
    }

    /**
     * Clears the feed and resets pageId and show_bottom, so the next reply starts a fresh list and
     * scrolls to the bottom.
     */
    @Override
    protected void onReset() {
        super.onReset();
        if (findViewById(R.id.view_show).getVisibility() == View.VISIBLE) {
            findViewById(R.id.view_show).setVisibility(View.GONE);
        }
        getmList().clear();
        pageId = 1;
        show_bottom = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only sends the request; onEntityCallback handles the reply under the same action name.
     */
    public void requestDoctorLevel() {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("doctoruser_isLevel3Or4");
        volley.commit();
    }

    /**
     * Hides the send/share area when the global doctor level is 0 or the doctor is unconfirmed. It
     * then wires the keyboard height listener and the article picker. The picker's footer reads
     * "正在加载" and stays hidden until getArticleList runs.
     */
    public void init() {
        show_buttom = (LinearLayout) findViewById(R.id.show_buttom);
        int doctorRole = HelperFactory.getInstance().getGlobalHelper().getDoctorLevel();
        if (doctorRole == 0 || HelperFactory.getInstance().getGlobalHelper().getIsConfirmed() == 0) {
            show_buttom.setVisibility(View.GONE);
        }
        ((CusRelativeLayout) findViewById(R.id.linearLayout)).setCusRelativeHeightChange(change);
        lv_template = (ListView) findViewById(R.id.lv_template);
        // The footer reuses the pull-to-refresh header layout; its content row starts hidden.
        footView = (LinearLayout) getLayoutInflater().inflate(R.layout.gesture_listview_header, null);
        footView.findViewById(R.id.head_contentLayout).setVisibility(View.GONE);
        ((TextView) footView.findViewById(R.id.head_tipsTextView)).setText("正在加载");
        ((TextView) footView.findViewById(R.id.head_lastUpdatedTextView)).setText("");
        mArticleAdapter = new ReplyTemplateAdapter(this, mArticlList, null);
        lv_template.setAdapter(mArticleAdapter);
        lv_template.addFooterView(footView);
        lv_template.setOnItemClickListener(onArticleClickListener);
        lv_template.setOnScrollListener(articleScrollListener);
    }

    /**
     * Loads the next article page once the last row, counting the footer, is on screen and at
     * least 5 articles are loaded.
     */
    private AbsListView.OnScrollListener articleScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // For example, 5 articles plus the footer make totalItemCount 6. With firstVisibleItem
            // 2 and 4 rows visible the sum is 6, so page 2 is requested and refreshAble turns
            // false until the reply arrives.
            if (mArticlList.size() >= 5 && firstVisibleItem + visibleItemCount == totalItemCount) {
                if (refreshAble) {
                    articlePageId++;
                    getArticleList();
                    refreshAble = false;
                }
            }
        }
    };


    /**
     * Opens the flow detail when the row's layout_patient view holds a map tag with a non-empty
     * id; the patient id may be empty.
     */
    @Override
    protected void onListItemClick(ListView listView, View v, int position, long id) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        View view = v.findViewById(R.id.layout_patient);
        if (view != null) {
            if (view.getTag() != null && view.getTag() instanceof Map<?, ?>) {
                Map<String, Object> map = (Map<String, Object>) view.getTag();
                Object obj = map.get("id");
                String postId = obj == null ? "" : obj.toString();
                obj = map.get("patientid");
                String patientid = obj == null ? "" : obj.toString();
                if (!postId.equals("")) {
                    FlowDetailActivity.startActivity(this, "flow", postId, patientid, "", "");
                }
            }
        }
    }

    /**
     * Applies the same rule as onListItemClick to a map passed in directly: nothing happens for a
     * null map or an empty id.
     */
    public void showNetCaseDetail(Map<String, Object> map) {
        if (map != null) {
            Object obj = map.get("id");
            String postId = obj == null ? "" : obj.toString();
            obj = map.get("patientid");
            String patientid = obj == null ? "" : obj.toString();
            if (!postId.equals("")) {
                FlowDetailActivity.startActivity(this, "flow", postId, patientid, "", "");
            }
        }
    }

    /**
     * Removes the selection mark from every article. Each element is cast to a map.
     */
    private void clearChecked() {
        for (Iterator<Object> iterator = mArticlList.iterator(); iterator.hasNext(); ) {
            Object node = iterator.next();
            ((Map<String, Object>) node).remove("checked");
        }
    }

    /**
     * The page size of 5 matches the checks for fewer than 5 entries in onEntityListCallback. The
     * progress shown here is removed in every entity and action callback.
     */
    public void requestGroupList() {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("patientclub_getNewDynamicPostList");
        volley.setGetParam("groupId", patientServerId);
        volley.setGetParam("userId", User.getInstance().getUserId() + "");
        volley.setGetParam("pageId", pageId);
        volley.setGetParam("pageSize", "5");
        volley.commit();
        showProgress();
    }

    /**
     * Skips the request when SelvotecApplication.addCommant returns true for this action name.
     * Otherwise it shows the footer spinner, which the reply hides again.
     */
    public void getArticleList() {
        if (!SelvotecApplication.addCommant("patientclub_getArtcleList")) {
            VolleyProxy volley = new VolleyProxy(this);
            volley.setServiceName("patientclub_getArtcleList");
            volley.setGetParam("pageId", articlePageId);
            volley.setGetParam("pageSize", "5");
            volley.commit();
            ((LinearLayout) footView.findViewById(R.id.head_contentLayout)).setVisibility(View.VISIBLE);
            ((ProgressBar) footView.findViewById(R.id.head_progressBar)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        super.onErrorCallBack(actionName, errorCode, msg);
    }

    @Override
    protected boolean isNetworkConnected() {
        return super.isNetworkConnected();
    }

    /**
     * Calls super first, then removes progress for every action before branching on the action
     * name.
     */
    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        removeProgress();
        if (actionName.equals("patientclub_getNewDynamicPostList")) {
            if (errorCode == 0) {
                if (entitys != null) {
                    // Walks the page backwards and saves each entry to the cache under this group.
                    // An empty id is stored as "0".
                    for (int i = entitys.size() - 1; i >= 0; i--) {
                        Map<String, Object> node = entitys.get(i);
                        String id = (String) node.get("id");
                        if (TextUtils.isEmpty(id)) {
                            id = "0";
                        }
                        String patientid = getMapValueByKey(node, "patientid");
                        String type = getMapValueByKey(node, "type");
                        String content = getMapValueByKey(node, "content");
                        String owner = getMapValueByKey(node, "owner");
                        String identifier = getMapValueByKey(node, "identifier");
                        String time = getMapValueByKey(node, "time");
                        String doctor = getMapValueByKey(node, "doctor");
                        String top = getMapValueByKey(node, "top");
                        String title = getMapValueByKey(node, "title");
                        System.out.println("==wf=node:" + node + " / " + patientid + " / " + type + " / " + content + " / " + content + " / " + identifier + " / " + time + " / " + doctor);
                        SaveLocalCache.saveWebCacheData(id, patientServerId, patientid, type, content,
                                owner, time, doctor, identifier, top, title);
                    }

                    // Each fetched page is inserted at the top, so page 2 sits above page 1. That
                    // is why the first load scrolls to the bottom.
                    getmList().addAll(0, entitys);

                    // When page is null, pageEntity keeps the values from the previous reply.
                    if (page != null) {
                        pageEntity.pageEntity(page);
                    }

                    // The "more" row is hidden on the last page or on a short page. For example,
                    // with pageCount 3 and pageId 1, a full page of 5 shows the row and moves
                    // pageId to 2. At pageId 3, or with only 4 entries, the row is hidden and
                    // pageId stays the same.
                    if (pageId == pageEntity.getPageCount() && entitys.size() > 0)
                        headerView.findViewById(R.id.layout_more).setVisibility(View.GONE);
                    else if (entitys.size() < 5)
                        headerView.findViewById(R.id.layout_more).setVisibility(View.GONE);
                    else {
                        headerView.findViewById(R.id.layout_more).setVisibility(View.VISIBLE);
                        pageId++;
                    }
                    adapter.notifyEmptyDataSetChanged();
                    // The article template panel is hidden after every feed load.
                    findViewById(R.id.layout_template).setVisibility(View.GONE);

                    // The first load after a reset jumps to the last row; later loads select
                    // position 4 near the top, where the header sits at position 0.
                    if (show_bottom) {
                        show_bottom = false;
                        scrollMyListViewToBottom();
                    } else {
                        scrollMyListViewToTop();
                    }
                }
            }
        } else if (actionName.equals("patientclub_getArtcleList")) {
            if (errorCode == 0) {
                if (entitys != null) {
                    UtilLog.i(TAG, "entitys.size:" + entitys.size());
                    mArticlList.addAll(entitys);

                    if (page != null) {
                        pageArticleEntity.pageEntity(page);
                    }
                    // Only a full page of exactly 5 lets the scroll listener ask for another page.
                    if (entitys.size() == 5) {
                        refreshAble = true;
                    } else {
                        refreshAble = false;
                    }
                    if (mArticleAdapter != null) {
                        mArticleAdapter.notifyDataSetChanged();
                        // An empty picker shows the empty1 text in place of the list. In both
                        // cases the footer content and spinner are hidden afterwards.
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
                        footView.findViewById(R.id.head_contentLayout).setVisibility(View.GONE);
                        footView.findViewById(R.id.head_progressBar).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();

        // Shows the bar when islevel3or4 is "1" or when doctorLevel occurs as a substring of
        // "1234"; for example, "3" and "34" both match. The export row is always hidden, and the
        // click listeners are attached again on each reply.
        if ("doctoruser_isLevel3Or4".equals(actionName) && errorCode == 0) {
            if (layout_dynamic_bottom != null) {
                String isLevel4 = getMapValueByKey(entity, "islevel3or4");
                doctorLevel = getMapValueByKey(entity, "doctorLevel");
                String doctorLevels = "1234";
                if (!isLevel4.equals("1") && doctorLevels.indexOf(doctorLevel) == -1) {
                    layout_dynamic_bottom.setVisibility(View.GONE);
                } else {
                    layout_dynamic_bottom.setVisibility(View.VISIBLE);
                    layout_dynamic_bottom.findViewById(R.id.rl_patients_export_data).setVisibility(View.GONE);
                    findViewById(R.id.rl_patients_share_article).setOnClickListener(this);
                    findViewById(R.id.rl_patients_send_message).setOnClickListener(this);

                    // With no members in the group, a toast appears and both buttons are disabled.
                    if (patients == 0) {
                        Toast.makeText(getApplicationContext(), "此分组暂无患者", Toast.LENGTH_LONG).show();
                        ((RelativeLayout) findViewById(R.id.rl_patients_share_article)).setEnabled(false);
                        ((RelativeLayout) findViewById(R.id.rl_patients_send_message)).setEnabled(false);
                    } else {
                        ((RelativeLayout) findViewById(R.id.rl_patients_share_article)).setEnabled(true);
                        ((RelativeLayout) findViewById(R.id.rl_patients_send_message)).setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * For share and send actions, a notice dialog is shown and onResume reloads the feed.
     * errorCode is not checked.
     */
    @Override
    public void onActionCallBack(String actionName, int errorCode, String msg) {
        super.onActionCallBack(actionName, errorCode, msg);
        removeProgress();

        if (actionName.equals("patientclub_shareArticle4OneGroup")) {
            findViewById(R.id.view_show).setVisibility(View.GONE);
            showReplyNoticeDialog();
            findViewById(R.id.layout_template).setVisibility(View.GONE);
            // Drops the shared article so the next picker session starts with nothing selected.
            articleInfo = null;
            onResume();
        } else if (actionName.equals("patientclub_sendMessage4OneGroup")) {
            showReplyNoticeDialog();
            send_message.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            onResume();
        }
    }

    SelvotecDialogNotifaction replyNoticeDialog;

    /**
     * The notice text depends on doctorLevel: only "4" mentions SMS delivery.
     */
    private void showReplyNoticeDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        bundle.putString("rightTag", "notifaction");
        if ("4".equals(doctorLevel))
            bundle.putString("content", "此消息将以短信或站内信形式发送给此分组的患者");
        else
            bundle.putString("content", "此消息将以站内信形式发送给此分组的患者");
        replyNoticeDialog = SelvotecDialogNotifaction.newInstance(bundle);
        replyNoticeDialog.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    /**
     * replyNoticeDialog is set only by showReplyNoticeDialog, so these handlers expect that dialog
     * to have been shown.
     */
    public void onDialogLeftClick(View v) {
        replyNoticeDialog.dismiss();
    }

    /**
     * Besides closing the dialog, this scrolls the feed to its newest row at the bottom.
     */
    public void onDialogRightClick(View v) {
        replyNoticeDialog.dismiss();
        scrollMyListViewToBottom();
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.rl_patients_share_article:
                ShareArticleActivity.startShareArticleActivityFromGroupDynamic(this, 40969, patientServerId);
                break;
            case R.id.rl_patients_send_message: {
                // On success, resets paging by hand and clears the list before refetching page 1.
                // It does not call onReset, so view_show keeps its visibility.
                SendMessageHelper.getInstance().showDialog2Group(this, patientServerId, new SendMessageHelper.OnSendMessageListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.longShow(getResources().getString(R.string.toast_share_tips6));
                        pageId = 1;
                        show_bottom = true;
                        getmList().clear();
                        requestGroupList();
                    }

                    @Override
                    public void onError(int errorCode) {
                        ToastUtil.longShow(TeamDynamicList.this.getResources().getString(R.string.toast_share_tips5));
                    }
                });
                break;
            }
            // Requests pageId, which the last full reply has already advanced.
            case R.id.tv_more: {
                requestGroupList();
                break;
            }
            // Tapping the overlay resets article paging, drops focus from the input and hides the
            // keyboard.
            case R.id.view_show: {
                articlePageId = 1;
                if (send_message != null) {
                    send_message.setSelected(false);
                    send_message.clearFocus();
                }
                setArticleState(false);
                hideInputMethod(view);
                break;
            }
            // Opens the article detail screen with the id from the row's map tag, or an empty
            // string when the map has no id.
            case R.id.article_layout: {
                if (view.getTag() != null && view.getTag() instanceof Map<?, ?>) {
                    Object articleIdValue = ((Map<String, Object>) view.getTag()).get("id");
                    String articleId = articleIdValue == null ? "" : articleIdValue.toString();
                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("articleId", articleId);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Reacts as the layout shrinks and grows. The log lines mark these as the keyboard showing and
     * hiding.
     */
    CusRelativeLayout.CusRelativeHeightChange change = new CusRelativeLayout.CusRelativeHeightChange() {
        @Override
        public void onHeightZoomOut() {
            UtilLog.i("", "输入法展示");
            findViewById(R.id.view_show).setVisibility(View.VISIBLE);
            // When the template panel is visible while the keyboard opens, setArticleState(false)
            // runs, which only resets articlePageId.
            current_state = findViewById(R.id.layout_template).getVisibility() == View.GONE;
            if (!current_state) {
                setArticleState(false);
            }
        }

        @Override
        public void onHeightZoomIn() {
            UtilLog.i("", "输入法隐藏");
            findViewById(R.id.view_show).setVisibility(View.GONE);
            // The first grow event only sets bool. From the second one on, a visible template
            // panel triggers a full article reload.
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
     * True when the template panel is hidden, as measured on the last height change.
     */
    boolean current_state;
    /**
     * Stays false until the first grow event, which is therefore skipped.
     */
    boolean bool;
    private TextView tv_title;

    /**
     * Passing true clears the selection and the article list, requests articlePageId, shows the
     * overlay, hides the keyboard and shows the template panel. Passing false only resets
     * articlePageId to 1.
     */
    private void setArticleState(boolean state) {
        if (state) {
            articleInfo = null;
            if (mArticlList != null && mArticlList.size() > 0) {
                mArticlList.clear();
            }
            getArticleList();
            findViewById(R.id.view_show).setVisibility(View.VISIBLE);
            UtilLog.i(TAG, "mArticlList.size():" + mArticlList.size());
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            findViewById(R.id.layout_template).setVisibility(View.VISIBLE);
        } else {
            articlePageId = 1;
        }
    }

    /**
     * Reports whether another article page may be loaded; it simply returns refreshAble.
     */
    private boolean getArticleState() {

        return refreshAble;
    }

    /**
     * Toggles visibility between VISIBLE and GONE rather than the enabled state; a null view is
     * ignored.
     */
    private void setEnable(TextView tv, boolean bool) {
        if (tv != null) {
            if (bool) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the search screen only when the launch intent carried an "attention" or "all" extra
     * with matching text; otherwise it does nothing.
     */
    public void onRightClick(View v) {
        if (getIntent().getExtras().getString("attention") != null && getIntent().getExtras().getString("attention").equals("attention")) {
            Intent intent = new Intent(this, SearchAllListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("groupId", patientServerId);
            intent.putExtra("localGroupId", loacleGroupId + "");
            intent.putExtra("attention", "attention");
            startActivity(intent);
        } else if (getIntent().getExtras().getString("all") != null && getIntent().getExtras().getString("all").equals("all")) {
            Intent intent = new Intent(this, SearchAllListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("groupId", patientServerId);
            intent.putExtra("localGroupId", loacleGroupId + "");
            intent.putExtra("all", "all");
            startActivity(intent);
        }

    }

    /**
     * Posted so the selection happens after the list lays out its new data. With 10 rows, the
     * header is at position 0 and the rows at 1 to 10, so setSelection(10) reaches the last row.
     */
    private void scrollMyListViewToBottom() {
        getListView().post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                getListView().setSelection(getmList().size());
            }
        });
    }

    private void scrollMyListViewToTop() {
        getListView().post(new Runnable() {
            @Override
            public void run() {
                getListView().setSelection(4);
            }
        });
    }

    /**
     * On RESULT_OK, switches to the group named by the returned "groupId" when it exists locally,
     * and updates the title bar and patients. The onResume that follows recomputes title and
     * patients from groupName and groupNum.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String groupServerId = data.getStringExtra("groupId");
            PatientGroup group = PatientGroup.findByServerId(groupServerId);
            if (group != null) {
                this.patientServerId = data.getStringExtra("groupId");
                this.loacleGroupId = group.getId();
            }


            if (group != null) {
                tv_title = (TextView) findViewById(R.id.tv_title);
                int count = group.getCount();
                String name = group.getName();
                tv_title = (TextView) findViewById(R.id.tv_title);
                tv_title.setText(name + "(" + count + "人)");
                title = name + "(" + count + "人)";
                patients = count;

                if (count == 0 && layout_dynamic_bottom != null) {
                    layout_dynamic_bottom.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * Refetches the feed at the current pageId after the parent's handling.
     */
    @Override
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
        super.onParentActivityResult(requestCode, resultCode, data);
        requestGroupList();
    }

    /**
     * Clickable text span that starts the stored intent from the stored context when tapped.
     */
    public class MyURLSpan extends ClickableSpan {
        Intent intent;
        Context context;

        public MyURLSpan(String url, Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void onClick(View view) {
            NBSEventTrace.onClickEvent(view);

            context.startActivity(intent);
        }


    }


}
