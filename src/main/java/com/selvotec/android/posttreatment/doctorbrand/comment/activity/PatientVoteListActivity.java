/*
 * Shows one doctor's patient-vote summary as a list header, with a paged list of votes below it.
 * onViewCreated binds the views, builds the header and the list, and requests the header data.
 * initHeaderData fills the header and the title-bar item, picks the first disease, and starts the
 * list request. initListData then replaces or appends rows, depending on nowPage. The fields
 * is2YearsAgo, diseaseId and nowPage steer every list request, and a response is dropped if the
 * tab or disease has changed since it was sent. The two vote tabs appear twice: in the header and
 * in a pinned bar, llTopView, that appears once the list has scrolled past the header card.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.tag.FlowLayout;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.comment.adapter.PaitentCommentAdapter;
import com.selvotec.android.posttreatment.doctorbrand.comment.entity.PatientVoteHeaderInfoEntity;
import com.selvotec.android.posttreatment.doctorbrand.comment.entity.PatientVoteListEntity;
import com.selvotec.android.posttreatment.doctorbrand.comment.helper.TagAdapter;
import com.selvotec.android.posttreatment.doctorbrand.comment.helper.TagFlowLayout;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.prehospital.brandcollege.views.ScrollMonitorListView;
import com.selvotec.libs.router.Router;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 我的患者投票详情列表
 */

public class PatientVoteListActivity extends BaseActivity implements ScrollMonitorListView.OnLoadMoreListener,
        ScrollMonitorListView.OnScrollChangedListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    /**
     * Filled by the generated injector when ButterKnife.inject runs; each id here must exist in
     * activity_patient_vote_and_comment.
     */
    @InjectView(R.id.lv_comment)
    ScrollMonitorListView lvComment;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.tv_left_item)
    TextView tvLeftItem;
    @InjectView(R.id.center_line)
    View centerLine;
    @InjectView(R.id.tv_right_item)
    TextView tvRightItem;
    @InjectView(R.id.line_left)
    View lineLeft;
    @InjectView(R.id.line_right)
    View lineRight;
    @InjectView(R.id.ll_line_view)
    LinearLayout llLineView;
    @InjectView(R.id.ll_top_view)
    LinearLayout llTopView;
    //头部的View
    private View headerView;
    //推荐热度
    private TextView tvRecommendHot;
    //推荐标签
    private ImageView heatDescribe;
    //患者投票票数
    private TextView patientVoteTickets;
    //疗效满意度
    private TextView efficacySatisfaction;
    //态度满意度
    private TextView attitudeAtisfaction;
    //专长(学术)排名
    private TextView technicalRank;
    //总体(学院)排名
    private TextView collegeRank;
    //两年内投票数
    private TextView tvHeaderLeftItem;
    //两年前投票数
    private TextView tvHeaderRightItem;
    //疗效打分
    private RatingBar curativeEffect;
    //态度打分
    private RatingBar mannerRatingBar;
    private View recommendHeartLine;
    private LinearLayout llRecommendHeart;
    private LinearLayout llTagView;
    private TagFlowLayout headerFlowLayoutDiseaseTag;
    private LinearLayout llTagLayout; //整体病种的布局
    private ImageView ivHeaderMoreTags; //展开按钮
    //头布局的line
    private View headerLineLeft, headerLineRight;

    //疾病列表
    private List<PatientVoteHeaderInfoEntity.ContentBean.DiseaseVoteListBean> diseaseVoteList;
    /**
     * These values are sent as the is2YearsAgo request parameter, as "0" or "1".
     */
    private static final int NOT_2YEARS_AGO = 0; //两年之内
    private static final int IS_2YEARS_AGO = 1;  //两年之前
    //默认选择的是第一个病种
    private String diseaseId = "";
    //当前的页数
    private int nowPage = 1;
    //当前是否展示两年之前的投票
    private int is2YearsAgo = NOT_2YEARS_AGO;
    //两年内投票数量
    private String voteCntIn2Years;
    //预警的Url
    private String warningUrl;
    //titleBar
    private TitleBarLayout.TitleBar titleBar;

    private LinearLayout llDoctorCommentEmpty;  //无数据
    private LinearLayout llLoading; //加载中
    private LinearLayout errorLayout; //错误
    private Button btnReload;
    private LinearLayout llAllEmptyView; //完全无数据
    private TextView revice2dBarcodeTextView;
    /**
     * headerViewHeight, carViewHeight and tagPosition are recomputed in the header's scroll
     * listener; carViewHeight is the scroll threshold that onScroll uses for the pinned bar.
     */
    private int headerViewHeight; //整个头部的View高度
    private int carViewHeight; //整个头部除去标签区域的高度
    private int tagPosition; //标签区域的高度
    private PaitentCommentAdapter paitentCommentAdapter;
    private TagAdapter<PatientVoteHeaderInfoEntity.ContentBean.DiseaseVoteListBean> headerDiseaseTagAdapter;
    private List<PatientVoteListEntity.ContentBean> patientVoteList;
    /**
     * Size of the tag layout's getmAllViews list, compared with 2 to decide whether the expand
     * arrow is shown.
     */
    private int flowLayoutViewNum = 0;
    /**
     * True while the tag area is expanded to unlimited lines; toggled by the arrow in onClick.
     */
    private boolean hasOpen = false;
    private TextView tvTwoYears;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_vote_and_comment;
    }

    @Override
    protected void onViewCreated(View rootView) {
        // Must run first, since initListView attaches listeners to injected views such as
        // tvLeftItem and lvComment.
        ButterKnife.inject(this);
        setStatus(2);
        initListView();
        swipeLayout.setOnRefreshListener(this);
        // Runs after initListView because its callback writes into the header views created there.
        getHeaderInfo();
    }

    private void initListView() {
        // Inflated without a parent and added as the list's header, so it scrolls with the votes
        // and takes list position 0.
        headerView = View.inflate(this, R.layout.activity_patient_vote_header, null);
        //第一部分的推荐热度、推荐标签和票数
        tvRecommendHot = (TextView) headerView.findViewById(R.id.tv_recommend_hot);
        heatDescribe = (ImageView) headerView.findViewById(R.id.heat_describe);
        patientVoteTickets = (TextView) headerView.findViewById(R.id.patient_vote_tickets);

        //两个满意度的文字
        efficacySatisfaction = (TextView) headerView.findViewById(R.id.efficacy_Satisfaction);
        attitudeAtisfaction = (TextView) headerView.findViewById(R.id.attitude_atisfaction);

        //专长（学术）和总体（学院）排名
        technicalRank = (TextView) headerView.findViewById(R.id.technical_Rank);
        collegeRank = (TextView) headerView.findViewById(R.id.college_Rank);

        //两年之内和两年之前的投票数
        tvHeaderLeftItem = (TextView) headerView.findViewById(R.id.tv_header_left_item);
        tvHeaderRightItem = (TextView) headerView.findViewById(R.id.tv_header_right_item);

        //两个满意度的星星
        curativeEffect = (RatingBar) headerView.findViewById(R.id.curative_effect);
        mannerRatingBar = (RatingBar) headerView.findViewById(R.id.manner_ratingBar);

        //推荐标签以及分割内容 线
        recommendHeartLine = headerView.findViewById(R.id.recommend_heart_line);
        llRecommendHeart = (LinearLayout) headerView.findViewById(R.id.ll_recommend_heart);
        llTagView = (LinearLayout) headerView.findViewById(R.id.ll_tag_view);
        headerFlowLayoutDiseaseTag = (TagFlowLayout) headerView.findViewById(R.id.header_flow_layout_disease_tag);
        llTagLayout = (LinearLayout) headerView.findViewById(R.id.ll_tag_layout);

        //头布局的两个Line
        headerLineLeft = headerView.findViewById(R.id.header_line_left);
        headerLineRight = headerView.findViewById(R.id.header_line_right);
        //tag中更多展开按钮
        ivHeaderMoreTags = (ImageView) headerView.findViewById(R.id.iv_header_more_tags);
        //无数据,加载中和重新加载
        llDoctorCommentEmpty = (LinearLayout) headerView.findViewById(R.id.ll_doctor_comment_empty);
        llLoading = (LinearLayout) headerView.findViewById(R.id.ll_loading);
        errorLayout = (LinearLayout) headerView.findViewById(R.id.error_layout);
        btnReload = (Button) headerView.findViewById(R.id.btn_refresh);
        llAllEmptyView = (LinearLayout) headerView.findViewById(R.id.ll_all_empty_view);
        revice2dBarcodeTextView = (TextView) headerView.findViewById(R.id.revice_2d_barcode_textView);

        tvTwoYears = (TextView) headerView.findViewById(R.id.tv_two_years);
        // Registers the height listener on the header before the header is attached to the list.
        initHeaderHeight();

        btnReload.setOnClickListener(this);
        tvLeftItem.setOnClickListener(this);
        tvRightItem.setOnClickListener(this);
        tvHeaderLeftItem.setOnClickListener(this);
        tvHeaderRightItem.setOnClickListener(this);
        ivHeaderMoreTags.setOnClickListener(this);

        lvComment.setOnScrollChangedListener(this);
        lvComment.setOnLoadMoreListener(this);
        // Added before setAdapter, an order that older Android releases require for list headers.
        lvComment.addHeaderView(headerView);
        lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                // Each click handler passes its arguments to MobileDispatcher.monitorListener
                // before doing its own work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/comment/activity/PatientVoteListActivity$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                //减去头布局
                int actualPosition = position - 1;
                // Position 0 is the header, so position 1 maps to index 0. The bounds check skips
                // the header and any position past the loaded votes.
                if (actualPosition >= 0 && actualPosition < patientVoteList.size()) {
                    PatientVoteDetailActivity.startActivity(PatientVoteListActivity.this, patientVoteList.get(actualPosition).getId());
                }
            }
        });
        //适配器
        paitentCommentAdapter = new PaitentCommentAdapter(this);
        lvComment.setAdapter(paitentCommentAdapter);
    }

    /**
     * 初始化头布局的高度
     */
    private void initHeaderHeight() {
        // Recomputes the heights on each scroll because the header grows and shrinks as tags
        // expand and status panels switch. The visible empty, error or loading panel is subtracted
        // so that only the card counts. For example, a 900 px header with a 300 px loading panel
        // and a 100 px tag area gives headerViewHeight 600 and carViewHeight 500.
        headerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // While the all-empty view is shown, the old heights are kept; onScroll ignores
                // that state as well.
                if (llAllEmptyView.getVisibility() != View.VISIBLE) {
                    if (llDoctorCommentEmpty.getVisibility() == View.VISIBLE) {
                        headerViewHeight = headerView.getHeight() - llDoctorCommentEmpty.getHeight();
                    } else if (errorLayout.getVisibility() == View.VISIBLE) {
                        headerViewHeight = headerView.getHeight() - errorLayout.getHeight();
                    } else if (llLoading.getVisibility() == View.VISIBLE) {
                        headerViewHeight = headerView.getHeight() - llLoading.getHeight();
                    } else {
                        headerViewHeight = headerView.getHeight();
                    }
                    tagPosition = llTagView.getHeight();
                    carViewHeight = headerViewHeight - tagPosition;
                }
            }
        });
    }

    /**
     * 获得头部信息
     */
    private void getHeaderInfo() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcomment_listDetail");
        builder.clazz(PatientVoteHeaderInfoEntity.class);
        builder.put("doctorId", "" + User.getInstance().getDoctorOwnerId());
        builder.callback(new RequestCallback() {
                    @Override
                    public void onReceived(long key, BaseRequest request, ResponseEntity response) {
                        // setStatus(3) is applied to every response first, and then setStatus(4)
                        // follows for a null response or a non-zero error code.
                        setStatus(3);
                        if (response == null) {
                            setStatus(4);
                            return;
                        }
                        // Only errorCode 0 counts as success; any other code shows the server's
                        // msg, and the list is never requested.
                        switch (response.errorCode) {
                            case 0:
                                initHeaderData((PatientVoteHeaderInfoEntity) response);
                                break;
                            default:
                                setStatus(4);
                                ToastUtil.longShow(response.msg);
                                break;
                        }
                    }
                });
        builder.request();
    }

    private void initHeaderData(PatientVoteHeaderInfoEntity entity) {
        diseaseVoteList = entity.getContent().getDiseaseVoteList();

        PatientVoteHeaderInfoEntity.ContentBean.CommentInfoBean commentInfo = entity.getContent().getCommentInfo();
        // Kept in a field so the title item's click can open it later; if it is empty, the click
        // does nothing.
        warningUrl = commentInfo.noteUrl;

        // Relies on titleBar having been stored by onTitleBarCreated before the header response
        // arrives.
        TitleBarItem rightItem1 = titleBar.newRightItem();
        rightItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/comment/activity/PatientVoteListActivity$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (!TextUtils.isEmpty(warningUrl)) {
                    PatientVoteWarningWebViewActivity.startWebViewActivity(PatientVoteListActivity.this, warningUrl);
                }
            }
        });
        // Picks the title item's style. If isShowAlert is "0", or cheatTimes is "0" or null, the
        // item shows the blue "说明" default. Otherwise cheatTimes "1", "2" and "3" give yellow,
        // orange and red "预警", and any other value falls back to the default. Because of the null
        // check here, the switch below never receives null, which would throw in a string switch.
        if ("0".equals(commentInfo.isShowAlert) || "0".equals(commentInfo.cheatTimes) || commentInfo.cheatTimes == null) {
            rightItem1.setText("说明");
            rightItem1.setTextColor(R.color.color_48aeff);
            rightItem1.setTextIcon(R.drawable.warning_default, -1, -1, -1);
        } else {
            switch (commentInfo.cheatTimes) {
                case "1":
                    rightItem1.setText("预警");
                    rightItem1.setTextColor(R.color.color_fec552);
                    rightItem1.setTextIcon(R.drawable.warning_yellow, -1, -1, -1);
                    break;
                case "2":
                    rightItem1.setText("预警");
                    rightItem1.setTextColor(R.color.color_ff8c28);
                    rightItem1.setTextIcon(R.drawable.warning_orange, -1, -1, -1);
                    break;
                case "3":
                    rightItem1.setText("预警");
                    rightItem1.setTextColor(R.color.color_ff4d52);
                    rightItem1.setTextIcon(R.drawable.warning_red, -1, -1, -1);
                    break;
                default:
                    rightItem1.setText("说明");
                    rightItem1.setTextColor(R.color.color_48aeff);
                    rightItem1.setTextIcon(R.drawable.warning_default, -1, -1, -1);
                    break;
            }
        }
        // The two-year note is shown only with a real hot label; an empty label is replaced by
        // "暂无患者推荐" and also hides the note.
        if (!TextUtils.isEmpty(commentInfo.getHot())) {
            tvRecommendHot.setText(commentInfo.getHot());
            //无推荐或核实中时，隐藏两年说明
            if ("暂无患者推荐".equals(commentInfo.getHot()) || "推荐数据核实中".equals(commentInfo.getHot())) {
                tvTwoYears.setVisibility(View.GONE);
            } else {
                tvTwoYears.setVisibility(View.VISIBLE);
            }
        } else {
            tvRecommendHot.setText("暂无患者推荐");
            tvTwoYears.setVisibility(View.GONE);
        }

        // Caps the shown count at 9999, so "12345" displays as "9999". A value that doesn't parse
        // as an int is shown unchanged, and an empty one shows "0".
        if (org.apache.commons.lang.StringUtils.isEmpty(commentInfo.getVoteCntIn2Years())) {
            patientVoteTickets.setText("0");
        } else {
            try {
                if (Integer.parseInt(commentInfo.getVoteCntIn2Years()) > 9999) {
                    patientVoteTickets.setText("9999");
                } else {
                    patientVoteTickets.setText(commentInfo.getVoteCntIn2Years());
                }
            } catch (Exception e) {
                patientVoteTickets.setText(commentInfo.getVoteCntIn2Years());
            }

        }
        //推荐图标
        if ("1".equals(commentInfo.getTags())) {
            heatDescribe.setImageDrawable(getResources().getDrawable(R.drawable.brand_common_hot));
        } else if ("2".equals(commentInfo.getTags())) {
            heatDescribe.setImageDrawable(getResources().getDrawable(R.drawable.brand_common_recommend));
        }
        //两颗星星
        if (TextUtils.isEmpty(commentInfo.getRate1Precent()) || TextUtils.isEmpty(commentInfo.getRate2Precent())) {
            curativeEffect.setVisibility(View.GONE);
            mannerRatingBar.setVisibility(View.GONE);

            efficacySatisfaction.setText("暂无统计");
            attitudeAtisfaction.setText("暂无统计");
            efficacySatisfaction.setTextColor(getResources().getColor(R.color.color_text_666));
            attitudeAtisfaction.setTextColor(getResources().getColor(R.color.color_text_666));
        } else {
            curativeEffect.setVisibility(View.VISIBLE);
            mannerRatingBar.setVisibility(View.VISIBLE);

            // Stars come from getIMannerFloat, so a "90%" rate gives 4.5 stars.
            curativeEffect.setRating(getIMannerFloat(commentInfo.getRate1Precent()));
            mannerRatingBar.setRating(getIMannerFloat(commentInfo.getRate2Precent()));

            //滿意度顯示
            efficacySatisfaction.setText(commentInfo.getRate1Precent() + "满意");
            attitudeAtisfaction.setText(commentInfo.getRate2Precent() + "满意");
            efficacySatisfaction.setTextColor(getResources().getColor(R.color.brand_ff4d52));
            attitudeAtisfaction.setTextColor(getResources().getColor(R.color.brand_ff4d52));
        }

        //专长（学院）
        if (TextUtils.isEmpty(commentInfo.getHospitalFacultyList()) || TextUtils.isEmpty(commentInfo.getFacultyList())) {
            recommendHeartLine.setVisibility(View.GONE);
            llRecommendHeart.setVisibility(View.GONE);
        } else {
            recommendHeartLine.setVisibility(View.VISIBLE);
            llRecommendHeart.setVisibility(View.VISIBLE);

            technicalRank.setText(commentInfo.getITechnicalRank());
            collegeRank.setText(commentInfo.getICollegeRank());
        }

        //判断是否空页面
        if (org.apache.commons.lang.StringUtils.isEmpty(commentInfo.getVoteCnt()) || "0".equals(commentInfo.getVoteCnt())) {
            llAllEmptyView.setVisibility(View.VISIBLE);
            llTagView.setVisibility(View.GONE);
            revice2dBarcodeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/doctorbrand/comment/activity/PatientVoteListActivity$5",
                            "onClick", "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(PatientVoteListActivity.this, "doctor_servicestar_lqewm3");
                    //获取物料的h5Url进行跳转
                    if ("".equals(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))) {
                        MaterialActivity.startActivity(PatientVoteListActivity.this);
                    } else {
                        Router.go(PatientVoteListActivity.this, -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
                    }
                }
            });
        } else {
            // voteCntIn2Years is stored before initHeaderTagFlowLayout runs, because that method
            // hides the tags when the value is "0". A missing value is stored as "0" for the same
            // reason.
            if (!TextUtils.isEmpty(commentInfo.getVoteCntIn2Years())) {
                voteCntIn2Years = commentInfo.getVoteCntIn2Years();
                // The header tab and the pinned-bar tab get the same text so the two bars match.
                tvHeaderLeftItem.setText("两年内投票 " + commentInfo.getVoteCntIn2Years());
                tvLeftItem.setText("两年内投票 " + commentInfo.getVoteCntIn2Years());
            } else {
                voteCntIn2Years = "0";
                tvHeaderLeftItem.setText("两年内投票 " + 0);
                tvLeftItem.setText("两年内投票 " + 0);
            }
            if (!TextUtils.isEmpty(commentInfo.getVoteCnt2YearsAgo())) {
                tvHeaderRightItem.setText("两年前投票 " + commentInfo.getVoteCnt2YearsAgo());
                tvRightItem.setText("两年前投票 " + commentInfo.getVoteCnt2YearsAgo());
            } else {
                tvHeaderRightItem.setText("两年前投票 " + 0);
                tvRightItem.setText("两年前投票 " + 0);
            }

            // The tag adapter marks index 0 as selected, which matches the first disease id chosen
            // just below.
            initHeaderTagFlowLayout();
            if (diseaseVoteList != null && diseaseVoteList.size() > 0) {
                diseaseId = diseaseVoteList.get(0).getId();
            } else {
                diseaseId = "";
            }
            // Clears the adapter and shows the loading panel before the first list request.
            showLoadingView();
            getListInfo(is2YearsAgo, diseaseId);
        }
    }

    /**
     * 初始化Flowlayout
     */
    private void initHeaderTagFlowLayout() {
        /**
         *如果没有数据则进行如下的设置
         */
        if ("0".equals(voteCntIn2Years) || diseaseVoteList == null || diseaseVoteList.size() == 0) {
            // Returns before an adapter or click listener is set, so no tags are shown and no tag
            // click can start a request.
            llTagLayout.setVisibility(View.GONE);
            return;
        }
        //设置最大展示行数
        headerFlowLayoutDiseaseTag.setMaxShowLineNumber(2);
        //设置最大选择数量
        headerFlowLayoutDiseaseTag.setMaxSelectCount(1);
        //设置是否反选
        headerFlowLayoutDiseaseTag.setIsReverseSelected(true);

        //设置被选中的颜色
        headerFlowLayoutDiseaseTag.setFlowTagSelectedColor(R.color.blue_48aeff);
        //设置未被选中的颜色
        headerFlowLayoutDiseaseTag.setFlowTagUnSelectedColor(R.color.blue_48aeff);
        headerFlowLayoutDiseaseTag.setMarginLeft(ACommonHelper.dp2px(this, 3));
        headerFlowLayoutDiseaseTag.setMarginRight(ACommonHelper.dp2px(this, 3));
        headerFlowLayoutDiseaseTag.setMarginTop(ACommonHelper.dp2px(this, 3));
        headerFlowLayoutDiseaseTag.setMarginBottom(ACommonHelper.dp2px(this, 3));
        // Runs on every layout pass and recounts the tag views. The expand arrow is shown only
        // when the count is over 2 and the recent tab is active.
        headerFlowLayoutDiseaseTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerFlowLayoutDiseaseTag.initShowState();
                flowLayoutViewNum = headerFlowLayoutDiseaseTag.getmAllViews().size();
                //判断是否大于两行，需要展开
                if (flowLayoutViewNum > 2 && is2YearsAgo == NOT_2YEARS_AGO) {
                    ivHeaderMoreTags.setVisibility(View.VISIBLE);
                } else {
                    ivHeaderMoreTags.setVisibility(View.GONE);
                }
            }
        });
        final LayoutInflater mInflater = LayoutInflater.from(this);
        headerDiseaseTagAdapter = new TagAdapter<PatientVoteHeaderInfoEntity.ContentBean.DiseaseVoteListBean>(diseaseVoteList) {
            @Override
            public View getView(FlowLayout parent, int position, PatientVoteHeaderInfoEntity.ContentBean.DiseaseVoteListBean diseaseVoteInfo) {
                // Reads the item by position from diseaseVoteList and builds the label as name, a
                // space, and the count. A missing count becomes "0", so a disease with an empty
                // cnt reads "name 0".
                String diseaseName = diseaseVoteList.get(position).getName();
                String diseaseNum = diseaseVoteList.get(position).getCnt();
                if (TextUtils.isEmpty(diseaseNum)) {
                    diseaseNum = "0";
                }
                TextView tv = (TextView) mInflater.inflate(R.layout.activity_doctor_comment_flow_item, headerFlowLayoutDiseaseTag, false);
                tv.setText(diseaseName + " " + diseaseNum);
                return tv;
            }
        };
        headerFlowLayoutDiseaseTag.setAdapter(headerDiseaseTagAdapter);
        headerFlowLayoutDiseaseTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag tap starts over at page 1 for the tapped disease, marks it selected, and
                // reloads; returning true reports the tap as handled.
                nowPage = 1;
                diseaseId = diseaseVoteList.get(position).getId();
                headerDiseaseTagAdapter.setSelectedPos(position);
                showLoadingView();
                getListInfo(is2YearsAgo, diseaseId);
                return true;
            }
        });
        headerDiseaseTagAdapter.setSelectedPos(0);
    }

    /**
     * Turns a percentage string such as "96%" into a five-star rating. The last character is
     * dropped and the number divided by 20, so "96%" gives 4.8. A value that fails to parse gives
     * 0.
     */
    private float getIMannerFloat(String precent) {
        float result = 0;
        if (!org.apache.commons.lang.StringUtils.isEmpty(precent)) {
            try {
                String attitudeS = new String(precent);
                result = Float.parseFloat(attitudeS.substring(0, attitudeS.length() - 1)) / 20;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 获得列表详情的数据
     */
    private void getListInfo(final int nowState, final String nowId) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcomment_showList");
        builder.clazz(PatientVoteListEntity.class);
        // The older tab has no disease filter, so "" is sent. The callback still compares nowId,
        // the tracked id, with diseaseId.
        if (IS_2YEARS_AGO == nowState) {
            //没有病种列表
            builder.put("diseaseId", "");
        } else {
            builder.put("diseaseId", nowId);
        }
        builder.put("is2YearsAgo", "" + nowState);
        builder.put("doctorId", "" + User.getInstance().getDoctorOwnerId());
        builder.put("nowPage", "" + nowPage);
        // Each page requests 10 votes.
        builder.put("pageSize", "10");
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long key, BaseRequest request, ResponseEntity response) {
                // Drops stale responses: if the user switched tab or disease while this request
                // was in flight, the result is ignored. For example, tapping disease B while A is
                // loading discards A's response.
                if ((is2YearsAgo == nowState) && nowId.equals(diseaseId)) {
                    // All status panels and the pull-refresh spinner are cleared before the
                    // response decides which one, if any, to show again.
                    hiddenLoading();
                    hideLoadingView();
                    hideErrorView();
                    hideEmptyView();
                    if (response == null) {
                        showErrorView();
                        return;
                    }
                    switch (response.errorCode) {
                        case 0:
                            initListData((PatientVoteListEntity) response);
                            break;
                        default:
                            showErrorView();
                            ToastUtil.longShow(response.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    private void initListData(PatientVoteListEntity response) {
        // Page 1 replaces both the backing list and the adapter data. An empty first page shows
        // the empty panel instead and leaves patientVoteList as it was.
        if (nowPage == 1) {
            if (response.getContent() != null && response.getContent().size() > 0) {
                patientVoteList = response.getContent();
                //设置数据给adapter
                paitentCommentAdapter.setData(response.getContent());
            } else {
                showEmptyView();
            }
        } else {
            // A later page appends to both lists. An empty later page rolls nowPage back, so if
            // page 3 comes back empty, nowPage returns to 2 and the next loadMore asks for page 3
            // again.
            if (response.getContent() != null && response.getContent().size() > 0) {
                patientVoteList.addAll(response.getContent());
                paitentCommentAdapter.addData(response.getContent());
                lvComment.setLoadingMoreFinished();
            } else {
                nowPage--;
                ToastUtil.longShow("没有更多数据了");
                lvComment.setLoadingMoreFinished();
            }
        }
    }

    /**
     * 改变两个tv和其两个下面的横线
     */
    private void selectTagChangeLine(boolean isLeftItem) {
        // Styles the header tabs and the pinned tabs alike: the chosen side gets blue text and a
        // blue 2 px line, and the other side black text and a grey 1 px line. The heights are raw
        // pixels.
        ViewGroup.LayoutParams headerLineLeftLayoutParams = headerLineLeft.getLayoutParams();
        ViewGroup.LayoutParams lineLeftLayoutParams = lineLeft.getLayoutParams();

        ViewGroup.LayoutParams headerLineRightLayoutParams = headerLineRight.getLayoutParams();
        ViewGroup.LayoutParams lineRightLayoutParams = lineRight.getLayoutParams();
        if (isLeftItem) {
            headerLineLeft.setBackgroundResource(R.color.blue_48aeff);
            headerLineLeftLayoutParams.height = 2;
            lineLeft.setBackgroundResource(R.color.blue_48aeff);
            lineLeftLayoutParams.height = 2;

            headerLineRight.setBackgroundResource(R.color.brand_dcdcdc);
            headerLineRightLayoutParams.height = 1;
            lineRight.setBackgroundResource(R.color.brand_dcdcdc);
            lineRightLayoutParams.height = 1;

            tvLeftItem.setTextColor(getResources().getColor(R.color.blue_48aeff));
            tvHeaderLeftItem.setTextColor(getResources().getColor(R.color.blue_48aeff));

            tvRightItem.setTextColor(getResources().getColor(R.color.black));
            tvHeaderRightItem.setTextColor(getResources().getColor(R.color.black));
            // The tag area comes back on the recent tab unless there are no recent votes.
            if ("0".equals(voteCntIn2Years)) {
                llTagLayout.setVisibility(View.GONE);
            } else {
                llTagLayout.setVisibility(View.VISIBLE);
            }
            // A request is made only when the tab actually changes, so tapping the tab already
            // selected just restyles it.
            if (is2YearsAgo != NOT_2YEARS_AGO) {
                is2YearsAgo = NOT_2YEARS_AGO;
                nowPage = 1;
                showLoadingView();
                getListInfo(is2YearsAgo, diseaseId);
            }
        } else {
            llTagLayout.setVisibility(View.GONE);

            headerLineLeft.setBackgroundResource(R.color.brand_dcdcdc);
            headerLineLeftLayoutParams.height = 1;
            lineLeft.setBackgroundResource(R.color.brand_dcdcdc);
            lineLeftLayoutParams.height = 1;

            headerLineRight.setBackgroundResource(R.color.blue_48aeff);
            headerLineRightLayoutParams.height = 2;
            lineRight.setBackgroundResource(R.color.blue_48aeff);
            lineRightLayoutParams.height = 2;

            tvLeftItem.setTextColor(getResources().getColor(R.color.black));
            tvHeaderLeftItem.setTextColor(getResources().getColor(R.color.black));

            tvRightItem.setTextColor(getResources().getColor(R.color.blue_48aeff));
            tvHeaderRightItem.setTextColor(getResources().getColor(R.color.blue_48aeff));
            if (is2YearsAgo != IS_2YEARS_AGO) {
                is2YearsAgo = IS_2YEARS_AGO;
                nowPage = 1;
                showLoadingView();
                getListInfo(is2YearsAgo, diseaseId);
            }
        }
        // The params are set again so the new heights take effect through a fresh layout.
        headerLineLeft.setLayoutParams(headerLineLeftLayoutParams);
        lineLeft.setLayoutParams(lineLeftLayoutParams);

        headerLineRight.setLayoutParams(headerLineRightLayoutParams);
        lineRight.setLayoutParams(lineRightLayoutParams);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/doctorbrand/comment/activity/PatientVoteListActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.tv_left_item:
            case R.id.tv_header_left_item:
                selectTagChangeLine(true);
                break;
            case R.id.tv_right_item:
            case R.id.tv_header_right_item:
                selectTagChangeLine(false);
                break;
            case R.id.iv_header_more_tags:
                // Collapsing returns to two lines and scrolls the list back to the top, where the
                // header starts.
                if (hasOpen) {
                    headerFlowLayoutDiseaseTag.setMaxShowLineNumber(2);
                    ivHeaderMoreTags.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                    lvComment.setSelection(0);
                    hasOpen = false;
                } else {
                    headerFlowLayoutDiseaseTag.setMaxShowLineNumber(Integer.MAX_VALUE);
                    ivHeaderMoreTags.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                    hasOpen = true;
                }
                break;
            // Retries only the list request, with the current tab and disease; the header is not
            // fetched again.
            case R.id.btn_refresh:
                nowPage = 1;
                showLoadingView();
                getListInfo(is2YearsAgo, diseaseId);
                break;
        }
    }

    /**
     * 创建
     *
     * @param titlebar
     */
    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("我的患者投票");
        // Stored for initHeaderData, which adds the warning item to this bar.
        this.titleBar = titlebar;
    }

    @Override
    public void loadMore() {
        // Raised before the request; initListData undoes the increase if the page comes back
        // empty.
        nowPage++;
        getListInfo(is2YearsAgo, diseaseId);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off in the getListInfo callback, and only when that response is
        // not stale.
        showLoading();
        nowPage = 1;
        showLoadingView();
        getListInfo(is2YearsAgo, diseaseId);
    }

    /**
     * 滚动监听
     *
     * @param mScrollY
     */
    @Override
    public void onScroll(int mScrollY) {
        // Shows the pinned tab bar once the scroll reaches carViewHeight and hides it above that;
        // for example, with a threshold of 500, a scroll of 520 shows it and 480 hides it. While
        // carViewHeight is 0, before any measurement, the bar is left as it is.
        if (llAllEmptyView.getVisibility() != View.VISIBLE) {
            if (carViewHeight > 0 && mScrollY >= carViewHeight) {
                llTopView.setVisibility(View.VISIBLE);
            } else if (carViewHeight > 0 && mScrollY < carViewHeight) {
                llTopView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 加载中视图
     */
    private void showLoadingView() {
        // Each show method runs only when its panel isn't already visible. It clears the adapter,
        // blocks load-more with setIsNoMoreData(true), and hides the other two panels; each hide
        // method unblocks load-more again.
        if (llLoading.getVisibility() != View.VISIBLE) {
            paitentCommentAdapter.setData(new ArrayList<>());
            lvComment.setIsNoMoreData(true);
            errorLayout.setVisibility(View.GONE);
            llDoctorCommentEmpty.setVisibility(View.GONE);
            llLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingView() {
        if (llLoading.getVisibility() != View.GONE) {
            llLoading.setVisibility(View.GONE);
            lvComment.setIsNoMoreData(false);
        }
    }

    /**
     * 空视图
     */
    private void showEmptyView() {
        if (llDoctorCommentEmpty.getVisibility() != View.VISIBLE) {
            paitentCommentAdapter.setData(new ArrayList<>());
            lvComment.setIsNoMoreData(true);
            llLoading.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            llDoctorCommentEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (llDoctorCommentEmpty.getVisibility() != View.GONE) {
            llDoctorCommentEmpty.setVisibility(View.GONE);
            lvComment.setIsNoMoreData(false);
        }
    }

    /**
     * 错误视图
     */
    private void showErrorView() {
        if (errorLayout.getVisibility() != View.VISIBLE) {
            paitentCommentAdapter.setData(new ArrayList<>());
            lvComment.setIsNoMoreData(true);
            llLoading.setVisibility(View.GONE);
            llDoctorCommentEmpty.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorLayout.getVisibility() != View.GONE) {
            errorLayout.setVisibility(View.GONE);
            lvComment.setIsNoMoreData(false);
        }
    }

    private void showLoading() {
        if (!swipeLayout.isRefreshing()) {
            // Places the spinner 0 to 100 px from the top before starting it, when it isn't
            // already running.
            swipeLayout.setProgressViewOffset(false, 0, 100);
            swipeLayout.setRefreshing(true);
        }
    }

    private void hiddenLoading() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }


    @Override
    public void onReload() {
        // Refetches the header, which then resets the tags and requests page 1 of the list.
        nowPage = 1;
        getHeaderInfo();
    }

    /**
     * Starts this screen from another activity; no extras are needed, since the doctor id comes
     * from User.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PatientVoteListActivity.class);
        activity.startActivity(intent);
    }
}
