/*
 * Shows one patient's menzhen record inside a PatientsDetailTabActivity tab, and lets the doctor
 * message that patient or share an article from a paged list. getPatientMenZhen resolves
 * patientsId by local id, then by server id, then by the menzhen counterpart, and each screen
 * build goes through it. initView picks the full or the empty layout; init, initData and
 * loadViewContent then fill the header, course list and input bar in that order, because later
 * steps read views and mPhoneNum set by earlier ones. Requests go through the API helper or
 * VolleyProxy, and replies arrive in onEntityCallback, onEntityListCallback and onActionCallBack,
 * matched by service name. The article panel's state lives in mArticlList, articleInfo,
 * articlePageId and refreshAble, which the scroll listener, setArticleState and the list callback
 * update together.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.PreferenceUtils;
import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.view.CusRelativeLayout;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.CreateNewCaseActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.SelectGroupActivity;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientDiseaseListAdapter;
import com.selvotec.android.doctor.adapter.patientsmanage.ReplyTemplateAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Must be hosted under a PatientsDetailTabActivity, because initView and the doctor-level callback
 * cast getParent() to it and read its bundle.
 */
public class PatientsFromMenZhenActivity extends ProfileLogicActivity implements View.OnClickListener {
    /**
     * Server id of the patient's group, sent as "groupId" with every message and article share.
     */
    private String groupId;
    /**
     * Id from the parent's bundle; it may be a local numeric id or a server id, and
     * getPatientMenZhen tries both.
     */
    String patientsId;
    Patient mPatient;
    SelvotecDialog dialogContent;
    private Map<String , String> map;
    String patientType;
    private LinearLayout footView;
    /**
     * 1-based page index for the article request; it is reset to 1 on resume, when the panel
     * closes and before the template icon toggles it.
     */
    private int articlePageId = 1;
    private PageEntity pageEntity = new PageEntity();
    /**
     * Pages of articles are appended here; each entry is treated as a Map, and a "checked" key
     * marks the selected one.
     */
    private List<Object> mArticlList = new ArrayList<Object>();
    private ReplyTemplateAdapter mArticleAdapter;
    /**
     * The selected article entry, or null when nothing is selected; onSendArticleClick refuses to
     * send while it is null.
     */
    private Map<String, Object> articleInfo;
    /**
     * Blocks further page requests while one is pending: the scroll listener clears it when it
     * asks for a page, and the list callback sets it again only when a full page of 5 came back.
     */
    private boolean refreshAble = true;
    private RelativeLayout rl_attention;
    /**
     * On each text change the send button is set VISIBLE or INVISIBLE, depending on whether the
     * button's own trimmed text is non-empty.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            TextView sendMessage_tv = (TextView) findViewById(R.id.send_message_btn);
            boolean hasText = sendMessage_tv.getText().toString().trim().length() > 0;
            setEnable(sendMessage_tv, hasText);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Single selection: every "checked" mark is cleared first, then the tapped entry is marked and
     * stored. A tap on the footer row (position equal to the list size) clears the marks and
     * returns, leaving articleInfo unchanged.
     */
    private AdapterView.OnItemClickListener onArticleClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            clearChecked();
            if (position < 0 || position >= mArticlList.size()) return;
            articleInfo = (Map<String, Object>) mArticlList.get(position);
            ((Map<String, Object>) mArticlList.get(position)).put("checked", "checked");
            mArticleAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Loads the next page once the last row, counting the footer, is on screen. With 5 articles
     * plus the footer, totalItemCount is 6; firstVisiableItem 2 and visibleItemCount 4 give 6, so
     * page 2 is requested and refreshAble drops to false until the reply.
     */
    private AbsListView.OnScrollListener articleScrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        public void onScroll(AbsListView absListView, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
            // Fewer than 5 loaded articles means the first page was short, so there is nothing
            // more to page in.
            if (mArticlList.size() < 5) return;
            if ((firstVisiableItem + visibleItemCount == totalItemCount) && refreshAble) {
                articlePageId = articlePageId + 1;
                getArticleList();
                refreshAble = false;
            }
        }
    };
    /**
     * Filled by the doctoruser_isLevel3Or4 reply; a value of "4" selects the notice text that
     * mentions SMS.
     */
    String doctorLevel = "";
    /**
     * On any message it moves focus to the input field, hides the keyboard and opens the template
     * panel.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            send_message_et.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(send_message_et.getWindowToken(), 0);
            findViewById(R.id.layout_template).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * An empty id finishes the activity and yields null. Otherwise "42" is tried as local id 42
     * first, and "abc" makes Integer.valueOf throw, so only findByServerId("abc") is tried. A
     * record that is not menzhen is replaced by getMenzhenPatient(), so the result may still be
     * null.
     */
    private Patient getPatientMenZhen(String id){
        if(StringUtils.isEmpty(id)){
            finish();
            return null;
        }
        // An id that is not numeric cannot be a local id, so only the server id lookup applies.
        Patient mPatient = null;
        try {
            mPatient = Patient.find(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            mPatient = null;
        }
        if (mPatient == null)
        {
            mPatient = Patient.findByServerId(id);
        }

        if(mPatient != null && !mPatient.isMenzhen()){
            mPatient = mPatient.getMenzhenPatient();
        }

        return mPatient;
    }

    //初始化控件
    public void initView() {
        // The parent tab's bundle supplies the id, so this can only run after the activity is
        // attached to its parent.
        patientsId = ((PatientsDetailTabActivity) getParent()).getBundle().getString("patientId");
        mPatient = getPatientMenZhen(patientsId);

        // A resolvable patient gets the full layout; otherwise the "no record" layout with a
        // create button is shown, and none of the fields below are set.
        if(mPatient != null){
            setContentView(R.layout.activity_patient_from_menzhen);
            // A fresh PageEntity, since initView can run several times over the activity's life.
            pageEntity = new PageEntity();

            layout_dynamic_bottom = (LinearLayout) findViewById(R.id.layout_dynamic_bottom);
            // The bottom input bar stays hidden until onEntityCallback decides from the doctor
            // level that it may show.
            layout_dynamic_bottom.setVisibility(View.GONE);

            send_message_et = (EditText) findViewById(R.id.send_group_message);
            send_message_et.setHint(getResources().getString(R.string.send_message));
            send_message_et.addTextChangedListener(watcher);
            // When the input field gains focus, the template panel is closed and
            // setArticleState(false) hides the overlay, so the keyboard and the panel are never
            // open together.
            send_message_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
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

            // init must come before initData, which writes into the header views init looks up;
            // initArticle then binds the article list.
            init();
            initArticle();
            // Assumes the resolved patient has a group; getPatientGroup() is dereferenced
            // directly.
            groupId = mPatient.getPatientGroup().getServerId();
            String patientId = mPatient.getServerId();
            map = new HashMap<String, String>();
            // The single-entry map is keyed by server id and sent with every message and article
            // share. Its value is the patient's source type.
            patientType = mPatient.getSource();
            // For server id "123" with source "2", the map holds the single entry "123" to "2",
            // which later becomes "123:2," in the request.
            map.put(patientId + "", patientType);
        }else{
            // 门诊病人不存在时显示“无门诊病历”
            setContentView(R.layout.activity_patients_from_menzhen_none);
            ((TextView) findViewById(R.id.startCreateDisease)).setOnClickListener(new View.OnClickListener() {
                // Resolves the patient again without the menzhen swap, so the create screen
                // receives the base record's local id. When the record has no group, the default
                // group's id is sent instead.
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    Patient patient = null;
                    try {
                        patient = Patient.find(Integer.valueOf(patientsId));
                    } catch (NumberFormatException e) {
                        patient = null;
                    }
                    if (patient == null)
                    {
                        patient = Patient.findByServerId(patientsId);
                    }
                    if (patient != null)
                    {
                        Intent intent = new Intent(PatientsFromMenZhenActivity.this, CreateNewCaseActivity.class);
                        intent.putExtra("patientId", patient.getId());
                        if (patient.getPatientGroup() != null)
                        {
                            intent.putExtra("source_groupID", patient.getPatientGroup().getId());
                        } else
                        {
                            PatientGroup pgroup = new PatientGroup();
                            intent.putExtra("source_groupID", pgroup.getDefaultGroup().getId());
                        }
                        intent.putExtra("Show_state", false);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // The article list restarts from page 1 each time the tab comes back.
        super.onResume();

        articlePageId = 1;
        // A null course container means init never ran, so the empty layout was shown. If the
        // patient can be resolved now, the full screen is built; otherwise the empty layout stays.
        if (show_patient_content_bottom == null){
            mPatient = getPatientMenZhen(patientsId);
            if(mPatient == null){
                return;
            }
            initView();
            initData();
            loadViewContent();
        }else{
            // After onCreate built the full layout, this branch runs on the first resume too, so
            // the layout is built a second time there.
            if(mPatient != null){
                show_patient_content_bottom.removeAllViews();
                initView();
                initData();
                loadViewContent();
            }else{
                finish();
            }
        }

        // The doctor level is asked for on every resume; its reply decides whether the input bar
        // shows.
        requestDoctorLevel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio started through AudioPlayUtil when the tab leaves the foreground.
        AudioPlayUtil.getInstance().stopPlay();
    }

    /**
     * Queues a parameterless request; onEntityCallback recognises the reply by the same service
     * name.
     */
    public void requestDoctorLevel(){
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest(){
            @Override
            public String getApi() {
                return "doctoruser_isLevel3Or4";
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
    }

    /**
     * The adapter is given mArticlList, and new pages are announced through
     * notifyEmptyDataSetChanged in the list callback.
     */
    public void initArticle() {
        lv_template = (ListView) findViewById(R.id.lv_template);
        // The footer is inflated once and reused across initView calls, unless it is still
        // attached to a previous list.
        if (footView == null || footView.getParent() != null) {
            footView = (LinearLayout) getLayoutInflater().inflate(R.layout.gesture_listview_header, null);
        }
        // The footer's loading row starts hidden; getArticleList shows it while a page is loading.
        footView.findViewById(R.id.head_contentLayout).setVisibility(View.GONE);
        ((TextView) footView.findViewById(R.id.head_tipsTextView)).setText("正在加载");
        ((TextView) footView.findViewById(R.id.head_lastUpdatedTextView)).setText("");
        mArticleAdapter = new ReplyTemplateAdapter(this, mArticlList, null);
        lv_template.setAdapter(mArticleAdapter);
        lv_template.addFooterView(footView);
        lv_template.setOnItemClickListener(onArticleClickListener);
        lv_template.setOnScrollListener(articleScrollListener);

    }

    private ListView lv_template;
    private Toast toast;
    private LinearLayout layout_dynamic_bottom;
    TextView name;
    TextView group;
    TextView diagnose_and_bz;
    TextView sex;
    TextView provience;
    TextView patient_source;
    ListView lv_show_patient_content;
    LinearLayout ly_PatientsDiseaseInformation;
    RelativeLayout ry_PatientsBasicInformation;
    LinearLayout show_patient_content;
    ImageView iv_show_patient_content;
    /**
     * Besides holding the course views, its being null tells onResume that the full layout was
     * never built.
     */
    LinearLayout show_patient_content_bottom;
    RelativeLayout rl_listfoot;
    View lv_item_patient_info;
    /**
     * The course entries last shown; it is replaced, not appended, on each reload.
     */
    List<PatientCourse> pcList;

    /* 控制病历主页的初始化结构和控件属性 */
    private void init() {
        // The course list starts in the collapsed state on every build.
        state_show_patient_content = false;
        show_patient_content = (LinearLayout) findViewById(R.id.show_patient_content);
        lv_show_patient_content = (ListView) findViewById(R.id.lv_show_patient_content);
        // A new header view is inflated on each init call and added to the course list with the
        // delete footer.
        lv_item_patient_info = View.inflate(this, R.layout.item_patient_info, null);
        rl_listfoot = (RelativeLayout) View.inflate(this, R.layout.item_patient_list_foot_del, null);
        name = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_name);
        group = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_group);
        diagnose_and_bz = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_diagnose_and_bz);
        sex = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_sex);
        provience = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_province);
        patient_source = (TextView) lv_item_patient_info.findViewById(R.id.tv_patient_ly);
        ly_PatientsDiseaseInformation = (LinearLayout) lv_item_patient_info.findViewById(R.id.ly_PatientsDiseaseInformation);
        ry_PatientsBasicInformation = (RelativeLayout) lv_item_patient_info.findViewById(R.id.ry_PatientsBasicInformation);
        lv_show_patient_content.addHeaderView(lv_item_patient_info);
        lv_show_patient_content.addFooterView(rl_listfoot);
        show_patient_content_bottom = (LinearLayout) lv_item_patient_info.findViewById(R.id.show_patient_content_bottom);
        ((CusRelativeLayout) findViewById(R.id.linearLayout)).setCusRelativeHeightChange(change);
        iv_show_patient_content = (ImageView) lv_item_patient_info.findViewById(R.id.iv_show_patient_content);
        // Flips the collapsed or expanded flag, swaps the icon and rebuilds the course list for
        // the new flag; both branches differ only in the flag value.
        iv_show_patient_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (state_show_patient_content) {
                    state_show_patient_content = false;
                    setDrawable(iv_show_patient_content, state_show_patient_content);
                    show_patient_content_bottom.removeAllViews();
                    showBottom_listview();
                } else {
                    state_show_patient_content = true;
                    setDrawable(iv_show_patient_content, state_show_patient_content);
                    show_patient_content_bottom.removeAllViews();
                    showBottom_listview();
                }
            }
        });

        // Opens the basic-information screen with the patient resolved fresh at click time, not
        // the cached mPatient.
        ry_PatientsBasicInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                Intent intent = new Intent(PatientsFromMenZhenActivity.this, PatientsBasicInformationActivity.class);
                Patient patient = getPatientMenZhen(patientsId);
                intent.putExtra("patient", patient);
                startActivity(intent);
            }
        });

        rl_attention = (RelativeLayout) lv_item_patient_info.findViewById(R.id.rl_attention);
        // An attention value of 0 means not marked, so the tap marks the patient, and any other
        // value unmarks. The labels are then redrawn from mPatient, so they show whatever value
        // the service leaves on that object.
        lv_item_patient_info.findViewById(R.id.rl_attention).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                int flag = mPatient.getIsAttention();
                if (flag == 0) {
                    new PatientCaseSvc(getApplicationContext()).markAttention(mPatient);
                    showToast("您已重点关注此患者");
                } else {
                    new PatientCaseSvc(getApplicationContext()).markNotAttention(mPatient);
                    showToast("您已取消关注此患者");
                }
                patientIsAttention(view);
            }
        });
    }

    /**
     * Set by the first keyboard-hidden event, which is only recorded; later events act.
     */
    boolean zoomInSeen;
    /**
     * True when the template panel is GONE, read just before each toggle decision.
     */
    boolean current_state;
    /**
     * Called by CusRelativeLayout when its height changes: shrinking is logged as the keyboard
     * appearing and growing as it hiding.
     */
    CusRelativeLayout.CusRelativeHeightChange change = new CusRelativeLayout.CusRelativeHeightChange() {
        @Override
        public void onHeightZoomOut() {
            UtilLog.i("", "输入法展示");
            current_state = findViewById(R.id.layout_template).getVisibility() == View.GONE;
            if (!current_state) {
                setArticleState(false);
            }
            View view_show = findViewById(R.id.view_show);
            if (view_show != null) {
                view_show.setVisibility(View.VISIBLE);
                view_show.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }

        @Override
        public void onHeightZoomIn() {
            UtilLog.i("", "输入法隐藏");
            if (!zoomInSeen) {
                zoomInSeen = true;
            } else {
                current_state = findViewById(R.id.layout_template).getVisibility() == View.GONE;
                if (!current_state) {
                    setArticleState(true);
                }
                View view_show = findViewById(R.id.view_show);
                if (view_show != null) {
                    view_show.setVisibility(View.GONE);
                    view_show.setBackgroundColor(getResources().getColor(R.color.black_shade));
                }
            }
        }
    };

    /**
     * True selects the zx icon for the expanded state; false selects the dx icon.
     */
    public void setDrawable(ImageView imageView, boolean selector) {
        Drawable drawable = null;
        if (selector) {
            drawable = getResources().getDrawable(R.drawable.icon_patient_case_zx);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_patient_case_dx);
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * Set in initData and read by loadViewContent, so initData must run first.
     */
    private String mPhoneNum;

    private void initData() {
        if (mPatient != null) {
            name.setText(mPatient.getName());
            group.setText(mPatient.getPatientGroup().getName());
            // Joins diagnosis and remark with a comma: "A" and "B" give "A,B", only "B" gives "B",
            // and neither hides the whole section.
            String str_diagnose_and_bz = "";
            if (StringUtils.isNotEmpty(mPatient.getDiagnose())) {
                str_diagnose_and_bz = mPatient.getDiagnose();
            }
            if (StringUtils.isNotEmpty(mPatient.getRemark())) {
                if (StringUtils.isNotEmpty(str_diagnose_and_bz)) {
                    str_diagnose_and_bz = str_diagnose_and_bz + ",";
                }
                str_diagnose_and_bz = str_diagnose_and_bz + mPatient.getRemark();
            }
            if (StringUtils.isEmpty(str_diagnose_and_bz)) {
                ly_PatientsDiseaseInformation.setVisibility(View.GONE);
            } else {
                ly_PatientsDiseaseInformation.setVisibility(View.VISIBLE);
            }

            diagnose_and_bz.setText("我的诊断/备注：" + str_diagnose_and_bz);
            sex.setText(TextUtil.getSex(mPatient.getSex()));
            String realAddress = null;
            String province = mPatient.getProvince();
            String city = mPatient.getCity();
            // Equal province and city are shown once: "X" and "X" give "X", while "X" and "Y" give
            // "X  Y" with two spaces.
            if (province.equals(city)) {
                realAddress = province;
            } else {
                realAddress = province + "  " + city;
            }
            provience.setText(realAddress);
            mPhoneNum = mPatient.getPhone();
            patient_source.setText(mPatient.getSourceDesc());
            // Refreshed here as well as in initView, from the same getSource() value.
            patientType = mPatient.getSource();

            patientIsAttention(rl_attention);

            if(mPatient.hasPatientCourse()) {
                iv_show_patient_content.setVisibility(View.VISIBLE);
            } else {
                iv_show_patient_content.setVisibility(View.GONE);
            }

            // 始终隐藏
            iv_show_patient_content.setVisibility(View.GONE);
        }
    }

    boolean state_show_patient_content;

    /**
     * Resets the course list to collapsed, reloads it and applies the grey overlay for the phone
     * number.
     */
    private void loadViewContent() {
        if (mPatient != null) {
            state_show_patient_content = false;
            showBottom_listview();
            showGrayView(mPhoneNum);
        }
    }

    /**
     * With no phone number, a grey overlay covers the bar and both the template icon and the input
     * field are disabled.
     */
    private void showGrayView(String phone) {
        if (phone.length() == 0) {
            findViewById(R.id.view_show_gray).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_template)).setClickable(false);
            ((EditText) findViewById(R.id.send_group_message)).setEnabled(false);
        } else {
            findViewById(R.id.view_show_gray).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_template)).setClickable(true);
            ((EditText) findViewById(R.id.send_group_message)).setEnabled(true);
        }
    }

    /**
     * Dispatches by the clicked view's id; views with no case here are ignored.
     */
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Sends the patient's local id, and, when a group exists, its local and server ids, to
            // the group picker.
            case R.id.change_group_View: {
                Patient mPatient = getPatientMenZhen(patientsId);
                Intent in = new Intent(this, SelectGroupActivity.class);
                in.putExtra("from", "ShowPatientCaseActivity");
                if (mPatient != null && mPatient.getPatientGroup() != null) {
                    in.putExtra("group", mPatient.getPatientGroup().getId());
                    in.putExtra("groupServerId", mPatient.getPatientGroup().getServerId());
                }
                in.putExtra("patientid", mPatient.getId());
                startActivity(in);
            }
            break;
            // Only shows the confirmation; the delete itself runs in onDialogRightClick.
            case R.id.del_patient_case_btn:
                String content = "将在本地和云端删除该病历所有信息及附件，确定删除吗？";
                showDialog(content);
                break;
            // A tap on the overlay closes the panel and the keyboard and resets paging.
            case R.id.view_show:
                articlePageId = 1;
                send_message_et.setSelected(false);
                send_message_et.clearFocus();
                setArticleState(false);
                hideInputMethod(v);
                break;
            case R.id.iv_template:
                articlePageId = 1;
                send_message_et.setSelected(false);
                send_message_et.clearFocus();
                // A GONE panel makes current_state true, so setArticleState opens it and loads
                // page 1; a visible panel gets closed.
                current_state = findViewById(R.id.layout_template).getVisibility() == View.GONE ? true : false;
                setArticleState(current_state);
                break;
            // Blank or whitespace-only text is not sent.
            case R.id.send_message_btn:
                String message = send_message_et.getText().toString().trim();
                if (message.length() > 0) {
                    postMessage(message);
                }
            break;
            // Opens the exploration screen for this patient's local id and clears the stored
            // "sp_newstate_key" preference.
            case R.id.add_disease:
                Intent intent = new Intent(PatientsFromMenZhenActivity.this, ExplorPatientCaseActivity.class);

                Patient mPatient = getPatientMenZhen(patientsId);
                int patientId = mPatient.getId();
                intent.putExtra("state","PatientsFromMenZhenActivity");
                intent.putExtra("forme","yes");
                intent.putExtra("patientId",patientId);

                intent.putExtra("Show_state", false);
                startActivity(intent);
                PreferenceUtils.removeAnyKey(this, "sp_newstate_key");
                break;
        }

    }
    /**
     * True clears the selection and the loaded list before asking for a page, so the reply's
     * entries are not added to stale rows; it then hides the keyboard and opens the panel. False
     * resets paging, closes the panel and refocuses the input field.
     */
    private void setArticleState(boolean sea) {
        if (sea) {
            articleInfo = null;
            if (mArticlList != null && mArticlList.size() > 0) mArticlList.clear();
            getArticleList();
            findViewById(R.id.view_show).setVisibility(View.VISIBLE);
            UtilLog.i(TAG, "mArticlList.size():" + mArticlList.size());
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(send_message_et.getWindowToken(), 0);
            findViewById(R.id.layout_template).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
        } else {
            articlePageId = 1;
            findViewById(R.id.view_show).setVisibility(View.GONE);
            findViewById(R.id.layout_template).setVisibility(View.GONE);
            findViewById(R.id.iv_template).setBackgroundResource(R.drawable.selector_dynamic_bottom_icon);
            send_message_et.requestFocus();
        }
    }

    /**
     * The "modify" right tag is what sets this delete dialog apart from the notice dialog in
     * onDialogRightClick.
     */
    private void showDialog(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.app_name));
        bundle.putString("left", getString(R.string.cancel));
        bundle.putString("right", getString(R.string.confirm));
        bundle.putString("rightTag", "modify");
        bundle.putString("content", content);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    SelvotecDialogNotifaction replyNoticeDialog;
    /**
     * The notice text depends on doctorLevel: "4" mentions SMS or in-site message, any other value
     * only in-site message.
     */
    private void showReplyNoticeDialog(){
        Bundle bundle = new Bundle();
        bundle.putString("button","我知道了");
        bundle.putString("rightTag","notifaction");
        if ("4".equals(doctorLevel)){
            bundle.putString("content", "此消息将以短信或站内信形式发送给此分组的患者");
        } else {
            bundle.putString("content", "此消息将以站内信形式发送给此分组的患者");
        }
        replyNoticeDialog = SelvotecDialogNotifaction.newInstance(bundle);
        replyNoticeDialog.show(getSupportFragmentManager(),getString(R.string.app_name));
    }

    public void onDialogLeftClick(View view) {
        dialogContent.dismiss();
    }

    /**
     * A tag of "notifaction" closes the notice dialog; any other tag counts as delete
     * confirmation. That deletes the patient through PatientCaseSvc and closes the parent with
     * result 100.
     */
    public void onDialogRightClick(View view) {
        if(view.getTag().toString().equals("notifaction")){
            replyNoticeDialog.dismiss();
        } else {
            dialogContent.dismiss();
            if (mPatient != null) {
                new PatientCaseSvc(this).deletePatient(mPatient);
                getParent().setResult(100);
                getParent().finish();
            }
        }

    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its space and the bar does not reflow.
     */
    private void setEnable(TextView tv, boolean enable) {
        if (tv != null) {
            if (enable) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Removes the "checked" mark from every entry; entries must be Maps or the cast throws.
     */
    private void clearChecked() {
        for (Object type : mArticlList) {
            ((Map<String, Object>) type).remove("checked");
        }
    }

    /**
     * Each map entry becomes "id:type," with a trailing comma, so the single entry gives e.g.
     * "123:2,". The reply arrives in onActionCallBack, which removes the progress shown here.
     */
    public void postMessage(final String content) {
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "patientclub_sendMessage4Patients";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (map.size() > 0) {
                    StringBuffer idAndVerStr = new StringBuffer();
                    Iterator<String> names = map.keySet().iterator();
                    while (names.hasNext()) {
                        String key = names.next();
                        idAndVerStr.append(key + ":" + map.get(key) + ",");
                    }
                    params.put("patientIdAndTypeMaps", idAndVerStr.toString());
                } else {
                    params.put("patientIdAndTypeMaps", "");
                }
                params.put("groupId", groupId);
                params.put("content", content);
                return params;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    /**
     * The request goes out only when SelvotecApplication.addCommant returns false for this service
     * name. The page size of 5 matches the 5 checked by the scroll listener and the list callback,
     * and the footer's loading row is shown until the reply.
     */
    public void getArticleList() {
        String com = "patientclub_getArtcleList";
        if (!SelvotecApplication.addCommant(com)) {
            VolleyProxy volley = new VolleyProxy(this);
            volley.setServiceName(com);
            volley.setGetParam("pageId", articlePageId);
            volley.setGetParam("pageSize", "5");
            volley.commit();
            if (footView != null) {
                footView.findViewById(R.id.head_contentLayout).setVisibility(View.VISIBLE);
                footView.findViewById(R.id.head_progressBar).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same "id:type," encoding as postMessage, with the chosen articleId in place of the text.
     */
    public void postArticle(final String articleId) {

        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "patientclub_shareArticle4Patients";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (map.size() > 0) {
                    StringBuffer idAndVerStr = new StringBuffer();
                    Iterator<String> names = map.keySet().iterator();
                    while (names.hasNext()) {
                        String key = names.next();
                        idAndVerStr.append(key + ":" + map.get(key) + ",");
                    }
                    params.put("patientIdAndTypeMaps", idAndVerStr.toString());
                } else {
                    params.put("patientIdAndTypeMaps", "");
                }
                params.put("groupId", groupId);
                params.put("articleId", articleId);
                return params;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    /**
     * Every reply clears the progress indicator first; only the doctor-level reply is handled
     * further, and only when the full layout exists.
     */
    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();

        if ("doctoruser_isLevel3Or4".equals(actionName) && errorCode == 0 && layout_dynamic_bottom !=null) {
            String isLevel4 = getMapValueByKey(entity, "islevel3or4");
            doctorLevel = getMapValueByKey(entity, "doctorLevel");
            String doctorLevels = "1234";
            // The bar shows when islevel3or4 is "1", or when doctorLevel occurs in "1234" and the
            // parent bundle's isHasFlow is true. For example, level "3" with isHasFlow true shows
            // it, and level "5" with islevel3or4 "0" hides it.
            if (isLevel4.equals("1") || (doctorLevels.indexOf(doctorLevel)!=-1 && ((PatientsDetailTabActivity) getParent()).getBundle().getBoolean("isHasFlow"))) {
                layout_dynamic_bottom.setVisibility(View.VISIBLE);
            } else {
                layout_dynamic_bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends a successful page and copies its paging data. refreshAble becomes true only for a
     * full page: 5 entries allow the next request, while 3 stop paging.
     */
    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        removeProgress();
        if (actionName.equals("patientclub_getArtcleList")) {
            if (errorCode == 0 && entitys != null) {
                mArticlList.addAll(entitys);
                if (page != null) pageEntity.pageEntity(page);
                if (mArticleAdapter != null) {
                    mArticleAdapter.notifyEmptyDataSetChanged();
                    refreshAble = entitys.size() == 5;
                    // An empty list after the append means no articles at all, so the list and its
                    // loading hints give way to the empty text.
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
                    // The footer's loading row is hidden after every successful page, full or
                    // short.
                    if (footView != null) {
                        if (footView.findViewById(R.id.head_contentLayout) != null) {
                            footView.findViewById(R.id.head_contentLayout).setVisibility(View.GONE);
                        }
                        if (footView.findViewById(R.id.head_progressBar) != null) {
                            footView.findViewById(R.id.head_progressBar).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * After a share, the overlay and panel are closed and the selection is cleared; after a
     * message, the input text is cleared. Both show the notice dialog and keep the keyboard
     * hidden.
     */
    @Override
    public void onActionCallBack(String actionName, int errorCode, String msg) {
        super.onActionCallBack(actionName, errorCode, msg);
        removeProgress();
        if (actionName.equals("patientclub_shareArticle4Patients")) {
            findViewById(R.id.view_show).setVisibility(View.GONE);
            showReplyNoticeDialog();
            articleInfo = null;
            findViewById(R.id.layout_template).setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else if (actionName.equals("patientclub_sendMessage4Patients")) {
            showReplyNoticeDialog();
            send_message_et.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * An entry with no "articleId" is shared with an empty id.
     */
    public void onSendArticleClick(View v) {
        if (articleInfo == null) {
            Toast.makeText(this, "请先选择文章", Toast.LENGTH_SHORT).show();
        } else {
            Object articleIdValue = articleInfo.get("articleId");
            postArticle(articleIdValue == null ? "" : articleIdValue.toString());
        }
    }

    /**
     * Any result with data is passed on as this activity's result, and RESULT_OK also closes the
     * parent. Result 100 with a true "DEL" extra closes this tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data != null) {
            setResult(resultCode, data);
            if (resultCode == RESULT_OK) {
                getParent().finish();
            }
        }

        if (resultCode == 100 && data != null ) {
            if (data.getBooleanExtra("DEL",false)) finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UtilLog.e(TAG, "=======================onKeyDown=========finish===================");
        // The back key closes the tab before default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // The default back handling still runs after finish().
        return super.onKeyDown(keyCode, event);
    }

    //点击显示病程
    public void showBottom_listview() {
        // Resolves the patient again and builds a new adapter over the courses for the current
        // collapsed or expanded flag; a null list shows as empty.
        Patient patient = getPatientMenZhen(patientsId);
        if (patient != null) {
            pcList = patient.getPatientCourseList(state_show_patient_content);
            if (pcList == null)
                pcList = new ArrayList<PatientCourse>();
            PatientDiseaseListAdapter listAdapter = new PatientDiseaseListAdapter(this, pcList);
            lv_show_patient_content.setAdapter(listAdapter);
        }
    }

   /**
    * Looks up both labels inside the given view, which is the attention row, and shows the general
    * one when the attention value is 0 and the focus one otherwise.
    */
   private void patientIsAttention(View convertView){
       TextView tv_choose_general = (TextView) convertView.findViewById(R.id.tv_choose_general);
       TextView tv_choose_focus = (TextView) convertView.findViewById(R.id.tv_choose_focus);
       if(mPatient.getIsAttention() == 0){
           tv_choose_general.setVisibility(View.VISIBLE);
           tv_choose_focus.setVisibility(View.GONE);
       }else{
           tv_choose_general.setVisibility(View.GONE);
           tv_choose_focus.setVisibility(View.VISIBLE);
       }
   }

    /**
     * A single Toast is reused with a new view each call, so its gravity and duration are set only
     * once.
     */
    public void showToast(String text) {
        TextView tv = (TextView) View.inflate(this, R.layout.new_layout_tip, null);
        tv.setText(text);
        if (toast == null) {
            toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(tv);
        toast.show();
    }
    private EditText send_message_et;
}
