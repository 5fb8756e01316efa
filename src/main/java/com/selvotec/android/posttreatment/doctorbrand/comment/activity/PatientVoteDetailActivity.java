/*
 * Shows one patient vote: a header with the vote's details and a paged list of replies, both
 * loaded from the "doctorcomment_detail" API. onRecyclerViewCreated reads commentId, inflates and
 * binds the header, wires the reply button and sends the first request. Each successful response
 * refills the header and either replaces or extends the reply list, depending on nowPage. The pull
 * listeners change nowPage and send the request again. postList is the list that getData hands to
 * the base list screen, so it is only ever changed in place.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.app.PttBaseUtils;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.activity.me.PrivacyPasswordAcitvity;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.comment.adapter.VoteDetailCommentAdapter;
import com.selvotec.android.posttreatment.doctorbrand.comment.entity.PatientVoteDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者投票详情
 */
public class PatientVoteDetailActivity extends BaseListActivity {

    /**
     * These fields are bound from the inflated header view and not from the activity layout,
     * because initHeaderView passes that view to ButterKnife.inject.
     */
    @InjectView(R.id.iv_header_line)
    RoundImageView ivHeaderLine;
    @InjectView(R.id.iv_patient_header)
    RoundImageView ivPatientHeader;
    @InjectView(R.id.fl_header)
    FrameLayout flHeader;
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.tv_patient_disease)
    TextView tvPatientDisease;
    @InjectView(R.id.tv_effect)
    TextView tvEffect;
    @InjectView(R.id.tv_attitude)
    TextView tvAttitude;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_objective)
    TextView tvObjective;
    @InjectView(R.id.tv_method)
    TextView tvMethod;
    @InjectView(R.id.tv_reason)
    TextView tvReason;
    @InjectView(R.id.tv_way)
    TextView tvWay;
    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_respond)
    TextView tvRespond;
    @InjectView(R.id.ll_banner_empty)
    LinearLayout llBannerEmpty;
    @InjectView(R.id.ll_effect_and_attitude)
    LinearLayout llEffectAndAttitude;

    /**
     * Unlike the injected fields, these two are looked up in the activity's own layout by
     * findViewById.
     */
    private LinearLayout llBottomView;
    private TextView tvReply;

    /**
     * Taken from the launching URI's query when the intent carries data, otherwise from the
     * "commentId" extra; it can remain null if neither supplies it.
     */
    private String commentId;
    /**
     * nowPage is the 1-based page sent with each request; pageCount is read only from responses
     * for page 1 and bounds pull-up loading.
     */
    private int nowPage = 1;
    private int pageCount = 0;
    /**
     * Returned by getData, so it is cleared and refilled rather than reassigned; a new list object
     * would not be seen through getData's earlier result.
     */
    private List<PatientVoteDetailEntity.ContentBean.PostListBean> postList = new ArrayList<>();

    /**
     * Launches the screen with the comment id as the "commentId" extra, the fallback source that
     * onRecyclerViewCreated reads when the intent has no URI.
     */
    public static void startActivity(Activity activity, String commentId) {
        Intent intent = new Intent(activity, PatientVoteDetailActivity.class);
        intent.putExtra("commentId", commentId);
        activity.startActivity(intent);
    }

    @Override
    protected void onRecyclerViewCreated(View view) {
        setStatus(2);
        Intent intent = getIntent();
        // A URI takes precedence over the extra; a URI without a commentId query parameter leaves
        // commentId null even when the extra is present.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                commentId = uri.getQueryParameter("commentId");
            } else {
                commentId = intent.getStringExtra("commentId");
            }
        }
        // The header must be inflated and bound before any response arrives, since initHeaderData
        // writes straight into its fields.
        initHeaderView();
        llBottomView = (LinearLayout) findViewById(R.id.ll_bottom_view);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyCommentActivity.startActivity(PatientVoteDetailActivity.this, commentId);
            }
        });
        // The first page is requested with nowPage still at 1, so its response takes the replace
        // branch of initListData.
        getPatientVoteDetailInfo();
        boolean isFromPush = getIntent().getBooleanExtra("is_from_push", false);//是否是从推送过来的
        if (isFromPush) {
            checkPrivacyPassword();
        }
    }

    /**
     * For a logged-in user (id above 0), the privacy password screen opens only when this is the
     * sole activity counted by PttBaseUtils and the stored "SHARE_FILE_MIMA" value is anything
     * other than an empty string. A user who is not logged in is sent to the login screen, and
     * this screen closes.
     */
    private void checkPrivacyPassword() {
        if (User.getInstance().getUserId() > 0) {
            int size = PttBaseUtils.getActivitySize();
            if (size <= 1 && !"".equals(ShareData.getPHONEDATE(this, "SHARE_FILE_MIMA"))) {
                Intent intent = new Intent(this, PrivacyPasswordAcitvity.class);
                intent.putExtra("state", 1);//表示需要锁屏
                intent.putExtra("state_login", 2);//表示是推送过来的通知
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(getApplicationContext(), LoginAndRegisterActivity.class));
            finish();
        }
    }

    /**
     * The header is inflated without a parent and added above the list rows, and its views are
     * bound into this activity's fields.
     */
    private void initHeaderView() {
        View view = View.inflate(this, R.layout.activity_patient_comment_detail_header, null);
        ButterKnife.inject(this, view);
        addHeaderView(view);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("患者投票详情");
    }

    /**
     * Builds the request for the current nowPage with a fixed page size of 10. setStatus(3) runs
     * for every reply; a null response then switches to status 4. Error code 0 refills both the
     * header and the list, and 38000001 shows the server message and closes the screen. Any other
     * code switches to status 4 and shows the message.
     */
    private void getPatientVoteDetailInfo() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcomment_detail");
        builder.clazz(PatientVoteDetailEntity.class);
        builder.put("commentId", commentId);
        builder.put("nowPage", nowPage + "");
        builder.put("pageSize", "10");
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long reqId, BaseRequest request, ResponseEntity response) {
                setStatus(3);
                if (response == null) {
                    setStatus(4);
                } else {
                    switch (response.errorCode) {
                        case 0:
                            PatientVoteDetailEntity patientVoteDetailEntity = (PatientVoteDetailEntity) response;
                            initHeaderData(patientVoteDetailEntity);
                            initListData(patientVoteDetailEntity);
                            break;
                        case 38000001:
                            ToastUtil.longShow(response.msg);
                            finish();
                            break;
                        default:
                            setStatus(4);
                            ToastUtil.longShow(response.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * 处理HeaderData
     *
     * @param data
     */
    private void initHeaderData(PatientVoteDetailEntity data) {
        // Runs after every successful response, including later pages, so the header always
        // reflects the latest reply.
        PatientVoteDetailEntity.ContentBean.CommentInfoBean commentInfo = data.getContent().getCommentInfo();
        ivHeaderLine.setRectAdius(6);
        ivPatientHeader.setRectAdius(6);
        tvPatientName.setText(commentInfo.getName());
        if (!TextUtils.isEmpty(commentInfo.getDisease())) {
            tvPatientDisease.setVisibility(View.VISIBLE);
            tvPatientDisease.setText(commentInfo.getDisease());
        } else {
            tvPatientDisease.setVisibility(View.GONE);
        }
        // The effect and attitude row is shown only when both values are non-empty; if either one
        // is missing, the whole row is hidden.
        if (TextUtils.isEmpty(commentInfo.getEffect()) || TextUtils.isEmpty(commentInfo.getAttitude())) {//效果、态度
            llEffectAndAttitude.setVisibility(View.GONE);
        } else {
            llEffectAndAttitude.setVisibility(View.VISIBLE);
            tvEffect.setText(commentInfo.getEffect());
            tvAttitude.setText(commentInfo.getAttitude());
        }
        // An empty vote text gets a fixed placeholder; otherwise the text is prefixed with the
        // type description and a full-width colon.
        if (TextUtils.isEmpty(commentInfo.getContent())) {
            tvContent.setText("该投票无文字分享");
        } else {
            tvContent.setText(commentInfo.getTypeDesc() + "：" + commentInfo.getContent());
        }
        tvTime.setText(commentInfo.getTime());
        tvObjective.setText("看病目的：" + commentInfo.getPurpose());
        tvMethod.setText("治疗方式：" + commentInfo.getRemedy());
        tvReason.setText("选择该医生就诊的理由：" + commentInfo.getReason());
        tvWay.setText("本次挂号途径：" + commentInfo.getApproach());
        tvStatus.setText("目前病情状况：" + commentInfo.getIllCondition());
        // The unit "元" is stripped before parsing, so "0元" becomes "0", parses to 0f and is shown
        // as "未填写". "200元" parses to 200f, which is not zero, so the original "200元" is shown with
        // its unit.
        String price = commentInfo.getCost().replace("元", "");
        if (Str.toFloat(price) == 0f) {
            price = "未填写";
        } else {
            price = commentInfo.getCost();
        }
        tvPrice.setText(commentInfo.costTypeStr + "：" + price);
        // The reply count comes from the page info, not from the size of postList.
        tvRespond.setText("本投票回应(" + data.getPageInfo().getRecordCount() + ")");
    }

    /**
     * Page 1 replaces the list and resets the pull listeners; any later page is appended.
     */
    private void initListData(PatientVoteDetailEntity data) {
        if (nowPage == 1) {
            if (data.getPageInfo() != null) {
                // The page count is parsed only when the page count string is present; a
                // non-numeric page count throws here.
                if (!TextUtils.isEmpty(data.getPageInfo().getPageCount())) {
                    pageCount = Integer.parseInt(data.getPageInfo().getPageCount());
                }
            }
            // When the first page is empty, the list is cleared, the empty banner is shown, and
            // the pull-up listener is set to null. The pull-down listener is registered only in
            // the non-empty branch below.
            if (data.getContent().getPostList() == null || data.getContent().getPostList().size() == 0) {
                postList.clear();
                llBannerEmpty.setVisibility(View.VISIBLE);
                setCanPullUp(null);
            } else {
                llBannerEmpty.setVisibility(View.GONE);
                postList.clear();
                postList.addAll(data.getContent().getPostList());
                setCanPullUp(new ListViewLayout.PullUpListener() {
                    @Override
                    public void onPullUp() {
                        // Example: with nowPage 3 and pageCount 3 the toast is shown and no
                        // request is sent; with nowPage 2 the page becomes 3 and a request is
                        // sent.
                        if (nowPage >= pageCount) {
                            ToastUtil.longShow("没有更多数据了");
                        } else {
                            nowPage++;
                            getPatientVoteDetailInfo();
                        }
                    }
                });
                setCanPullDown(new ListViewLayout.PullDownListener() {
                    @Override
                    public void onPullDown() {
                        // Resetting to 1 makes the response take the replace branch, so the list
                        // is rebuilt from the first page.
                        nowPage = 1;
                        getPatientVoteDetailInfo();
                    }
                });
            }
        } else {
            // An empty later page rolls nowPage back, so the next pull-up asks for the same page
            // number again.
            if (data.getContent().getPostList() == null || data.getContent().getPostList().size() == 0) {
                ToastUtil.longShow("没有更多数据了");
                nowPage--;
            } else {
                postList.addAll(data.getContent().getPostList());
            }
        }
        // The pull indicator is stopped before the adapter is told that postList changed.
        refreshComplete();
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return postList;
    }

    @Override
    public ListViewItem getAdapterItem(int pos) {
        // A new VoteDetailCommentAdapter item is created for each position requested.
        return new VoteDetailCommentAdapter(this);
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        // Returning null adds no divider between reply rows.
        return null;
    }

    @Override
    public void onItemClickListener(int pos, Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_comment_detail;
    }
}
