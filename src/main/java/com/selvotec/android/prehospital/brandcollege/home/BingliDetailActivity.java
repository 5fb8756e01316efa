/*
 * Displays a patient case record opened from either a course or a discussion: a header with
 * patient details above a paged list of remark entries. The start helpers put the id and source
 * type into the Intent; onRecyclerViewCreated reads them, builds the header and sends the first
 * request. getDataRequest picks the API and id key from type and sends the current pageId, and
 * onRequestSuccess routes the matching response to onGetDataSuccess, which fills the header on
 * page 1, appends entries to bingliList and advances pageId. Pulling down clears the list and
 * restarts at page 1; pulling up asks for the next page.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.CourseDiscussBingliEntity;
import com.selvotec.android.prehospital.brandcollege.home.adapter.BingliAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历详情页
 */
public class BingliDetailActivity extends BaseListActivity implements ListViewLayout.PullDownListener, ListViewLayout.PullUpListener {

    private String id;
    private int type;
    /**
     * Id of the latest data request, used in onRequestSuccess to tell its response apart from
     * other requests.
     */
    private long getDataRequestId;
    private final ArrayList<CourseDiscussBingliEntity.Bingli> bingliList = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and rises only after a response with content is handled.
     */
    private int pageId = 1;
    private static final int PAGE_SIZE = 20;
    private View headerView;
    private TextView tvPatientInfo;
    private TextView tvDiagnose;
    private TextView tvRemark;
    private TextView tvListTitle;
    /**
     * Set from each response and passed to every new BingliAdapterItem, so items created before
     * the first response get false.
     */
    private boolean isPostData;
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final int TYPE_COURSE = 1;
    private static final int TYPE_DISCUSS = 2;


    /**
     * 开启页面，同时传入从课程中获取的id
     */
    public static void startActivityFromCourse(Context context, String courseId) {
        Intent intent = new Intent(context, BingliDetailActivity.class);
        intent.putExtra(KEY_ID, courseId);
        intent.putExtra(KEY_TYPE, TYPE_COURSE);
        context.startActivity(intent);
    }

    /**
     * 开启页面，同时传入从讨论中获取的id
     */
    public static void startActivityFromDiscuss(Context context, String courseId) {
        Intent intent = new Intent(context, BingliDetailActivity.class);
        intent.putExtra(KEY_ID, courseId);
        intent.putExtra(KEY_TYPE, TYPE_DISCUSS);
        context.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("病历详情");
    }

    @Override
    protected void onRecyclerViewCreated(View container) {
        // Extras must be read before getDataRequest, which uses id and type.
        getExtras();
        setCanPullDown(this);
        // Pull-up is enabled here, but setPatientInfo may turn it off once the first page arrives.
        setCanPullUp(this);
        initHeaderView();
        // Without a connection no request is sent and status 4 is set, the same status used for an
        // empty response.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            setStatus(4);
        } else {
            setStatus(2);
            getDataRequest();
        }
    }

    private void initHeaderView() {
        View view = View.inflate(this, R.layout.header_course_discuss_bingli, null);
        headerView = view;
        tvPatientInfo = (TextView) view.findViewById(R.id.tvPatientInfo);
        tvDiagnose = (TextView) view.findViewById(R.id.tvDiagnose);
        tvRemark = (TextView) view.findViewById(R.id.tvRemark);
        tvListTitle = (TextView) view.findViewById(R.id.tvListTitle);
        addHeaderView(view);
    }

    private void getExtras() {
        Intent intent = getIntent();
        id = intent.getStringExtra(KEY_ID);
        // A missing type extra falls back to the course API.
        type = intent.getIntExtra(KEY_TYPE, TYPE_COURSE);
    }

    @Override
    public List getData() {
        return bingliList;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        // The type argument is ignored, so every row uses the same item class.
        return new BingliAdapterItem(this, isPostData);
    }

    @Override
    public void onItemClickListener(int position, Object o) {

    }

    private void resetAdapter() {
        mListView.setAdapter(this);
    }

    private void getDataRequest() {
        BaseRequest.Builder builder = newRequestBuilder();
        // Any type other than TYPE_DISCUSS, including unknown values, goes to the course endpoint
        // with a courseId key.
        switch (type) {
            case TYPE_DISCUSS:
                builder.api("communication_getCommunicationBingLiDetail");
                builder.put("communicationId", id);
                break;
            case TYPE_COURSE:
            default:
                builder.api("doctorcollege_getCourseBingLiDetail");
                builder.put("courseId", id);
                break;
        }
        builder.put("nowPage", String.valueOf(pageId));
        builder.put("pageSize", String.valueOf(PAGE_SIZE));
        builder.clazz(CourseDiscussBingliEntity.class);
        // Only the latest id is kept, so a response to an earlier, overlapping request is not
        // handled as list data.
        getDataRequestId = builder.request();
    }

    @Override
    public void onPullDown() {
        // The page reset has to come first so the new request asks for page 1.
        resetPageInfo();
        getDataRequest();
    }

    private void resetPageInfo() {
        pageId = 1;
        bingliList.clear();
        // Clearing and notifying empties the list at once, before the new page arrives.
        notifyDataSetChanged();
    }

    @Override
    public void onPullUp() {
        getDataRequest();
    }

    @Override
    protected void onRequestSuccess(long requestId, BaseRequest request, ResponseEntity response) {
        // Status and refresh completion run for every successful request, before the id check.
        setStatus(3);
        refreshComplete();
        if (requestId == getDataRequestId) {
            onGetDataSuccess((CourseDiscussBingliEntity) response);
        }
        super.onRequestSuccess(requestId, request, response);
    }

    private void onGetDataSuccess(CourseDiscussBingliEntity entity) {
        // A null body or content sets status 4 and leaves pageId unchanged, so the next pull asks
        // for the same page.
        if (null == entity || null == entity.content) {
            setStatus(4);
            return;
        }
        CourseDiscussBingliEntity.Content content = entity.content;
        isPostData = content.isPostData();
        // Example: the first load with pageId 1 fills the header and the list, and pageId becomes
        // 2; if a later pull-up returns an empty remark list, a toast is shown and pageId stays 2,
        // so the next pull asks for page 2 again.
        if (pageId == 1) {
            setPatientInfo(content);
            bingliList.addAll(content.remark);
            notifyDataSetChanged();
        } else if (content.remark.isEmpty()) {
            ToastUtil.shortShow(R.string.no_more);
            return;
        } else {
            bingliList.addAll(content.remark);
            notifyDataSetChanged();
        }
        pageId++;
    }

    private void setPatientInfo(CourseDiscussBingliEntity.Content content) {
        StringBuffer patientInfoBuffer = new StringBuffer();
        // Joins name, sex and age with single spaces; StringBuffer writes a null field as the text
        // null.
        patientInfoBuffer.append(content.patientName).append(" ").append(content.patientSex).append(" ").append(content.patientAge);
        tvPatientInfo.setText(patientInfoBuffer);
        tvDiagnose.setText("疾病诊断：" + (null == content.patientDiagnose ? "" : content.patientDiagnose));
        // Post-data cases hide the remark line and keep paging; other cases show the remark and
        // turn pull-up off by passing null.
        if (content.isPostData()) {
            tvRemark.setVisibility(View.GONE);
            tvListTitle.setText("患者自述：");
            setCanPullUp(this);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText("病历备注：" + (null == content.patientRemark ? "" : content.patientRemark));
            tvListTitle.setText("备注记录：");
            setCanPullUp(null);
        }
    }

    @Override
    protected boolean onRequestFailed(long requestId, BaseRequest request, ResponseEntity response) {
        return super.onRequestFailed(requestId, request, response);
    }

}
