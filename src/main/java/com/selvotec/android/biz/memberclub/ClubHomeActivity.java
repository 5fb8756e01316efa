/*
 * Shows a member club's home screen: a header with club info, member counts and pending tasks,
 * above a paged timeline of club activities. onRecyclerViewCreated reads clubId from the intent,
 * binds the header views and calls requestFirst. Pull-down and onReload reset currentPageId to 1,
 * clear activityInfos and repeat that call, while pull-up asks requestActivityInfo for the next
 * page. Both requests end in refreshPage, which rebuilds the header only on page 1 and appends the
 * returned activities to activityInfos, the list that getData hands to the base list screen.
 * ClubMemberActivityItem draws each activity either as a pinned block of links or as a normal row
 * with voice bars and comments.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.libs.router.Router;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 会员团 首页
 */
public class ClubHomeActivity extends BaseListActivity {

    /**
     * The generated ClubHomeActivity$$ViewInjector fills these fields from the inflated header
     * layout, not from the activity's own content view. They are null until onRecyclerViewCreated
     * has called ButterKnife.inject.
     */
    @InjectView(R.id.model2)
    LinearLayout model2;
    @InjectView(R.id.tv_club_home_name)
    TextView tv_club_home_name;
    @InjectView(R.id.gv_team_logo)
    GroupView gv_team_logo;
    @InjectView(R.id.tv_club_home_top_doctor)
    TextView tv_club_home_top_doctor;
    @InjectView(R.id.tv_all_member_number)
    TextView tv_all_member_number;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.tv_goto_activity_details)
    TextView tv_goto_activity_details;
    @InjectView(R.id.tv_all_comment_number)
    TextView tv_all_comment_number;

    /**
     * Backing list returned by getData. Refreshes clear it and each successful page response
     * appends to it, so rows keep page order.
     */
    private ArrayList<MemberClubEntity.ActivityInfo> activityInfos = new ArrayList();
    /**
     * Club id from the intent extra. Both requests send it as memberClubId, and onClick passes it
     * to the screens it opens.
     */
    private String clubId = "";
    // 服务介绍 的跳转 url
    private String serviceIntroUrl = "";
    public String sayTitle = "";

    /**
     * Looked up in the content view rather than the header. Its click opens the say-to-member
     * dialog.
     */
    ImageView iv_say_to_member;

    /**
     * Response model for both the club detail call and the paged activity list call; BaseRequest
     * fills it from the class passed to clazz. Counts and flags arrive as strings, so the code
     * compares them with literals such as "0" and "1" or parses them with Integer.valueOf.
     */
    private static final class MemberClubEntity extends ResponseEntity {
        public Content content;

        public static final class ClubInfo {
            public String doctorTeamName;
            public List<String> imgUrls; // 头像
            public String leaderDoctor;  // 医生
            public String allMember;     // 全部
            public String processMember; // 处理中
            public String addedMember;   // 新增
            public String taskCnt;       // 待办
            public String serviceIntroUrl;   // 介绍页面网址
            public String isOpenFdService; // 传给成员管理页
        }

        public static final class TaskInfo {
            public String title;
            public String urlDesc;
            public String taskCnt;
            public String url;
        }

        public static final class ActivityCnt {
            public String allCnt;  // 全部活动数量
        }

        public static final class PageInfo {
            public String page;
            public String size;
            public String totalPage;
            public String total;
        }

        public static final class ZhiDingItem {
            public String contentText;  // 显示文本
            public String jumpUrl;      // 链接
        }

        public static final class PublishVoice {
            public String duration; // 声音时间  用来控制 ui 条的长度
        }

        public static final class ZhiDingArea {
            public ArrayList<PublishVoice> voices;  // 声音
            public ArrayList<ZhiDingItem> jumpArea;  // 置顶的
        }

        public static final class Comment {
            public String userName;
            public String comment;
        }

        public static final class Comments {
            public String commentCnt; // 评论数量
            public ArrayList<Comment> commentList; // 评论 list 为 null 就隐藏 下面的区域
        }

        /**
         * stick decides how a row renders and whether it can be tapped. "1" draws only the pinned
         * link area. "0" draws voices and comments and, when activityId is non-blank, opens the
         * detail screen on tap.
         */
        public static final class ActivityInfo extends ResponseEntity {
            public String stick;  // 是否置顶  1 是置顶 0 不是置顶
            public String authorImageUrl;
            public String authorName;
            public String publishTime;  // 活动时间
            public String title;        // 标题
            public String activityId;   // 是否可以跳转  如果这个字段不为空
            public ZhiDingArea contentData;  // 置顶和声音
            public String contentText;
            public Comments comments;
        }

        /**
         * data holds this page's activities. clubInfo, taskList and activityCnt are read only when
         * the page-1 response rebuilds the header.
         */
        public static final class Content {
            public ClubInfo clubInfo;

            public ArrayList<ActivityInfo> data;
            public PageInfo pageInfo;
            public ActivityCnt activityCnt;  // 查看更多活动数量
            public List<TaskInfo> taskList;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_home;
    }

    @Override
    protected void onRecyclerViewCreated(View view) {
        // Read before any request, because requestFirst and every later page call send this value.
        // getStringExtra gives null when the extra is absent.
        clubId = (getIntent().getStringExtra("clubId"));
        iv_say_to_member = (ImageView) view.findViewById(R.id.iv_say_to_member);
        // The dialog fragment is created on the first click and reused after that. A click for
        // which Utils.isFastClick returns true is ignored.
        iv_say_to_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Hands the view and a listener descriptor to MobileDispatcher before the click
                // logic runs. Every View listener in this class starts the same way.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/ClubHomeActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (!Utils.isFastClick()) {
                    if (mSayToMemberDialogFragment == null)
                        mSayToMemberDialogFragment = new SayToMemberDialogFragment();
                    mSayToMemberDialogFragment.show(getSupportFragmentManager(), "SayToMember");
                }
            }
        });
        // The header is inflated with a null parent and bound by ButterKnife before addHeaderView,
        // so every @InjectView field, including iv_back and tv_setting, comes from this layout.
        // refreshPage writes into these fields, so this binding must happen before requestFirst.
        View headerView = LayoutInflater.from(this).inflate(R.layout.club_member_home_header_layout, null);
        ButterKnife.inject(this, headerView);
        addHeaderView(headerView);

        // Pull-down restarts from page 1. It empties the list and calls requestFirst, which
        // fetches the club detail again and so also rebuilds the header.
        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                currentPageId = 1;
                activityInfos.clear();
                requestFirst(clubId);
            }
        });
        // currentPageId is incremented before the request is built, so the first pull-up after a
        // refresh asks for page 2.
        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                requestActivityInfo(clubId, "" + (++currentPageId));
            }
        });
        // 请求数据
        requestFirst(clubId);
    }

    /**
     * Created lazily on the first say-to-member click and kept for later shows.
     */
    private SayToMemberDialogFragment mSayToMemberDialogFragment;

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        return null;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.empty_member_club_activitys_layout;
    }

    /**
     * Kept in a field so that the close icon and the touch listener can dismiss the first-run tip
     * dialog.
     */
    private Dialog setTipDialog;

    /**
     * Shows the tip only while the "club_first_set" preference is false, and sets that preference
     * to true right after showing. The tip therefore appears once, even if the user never taps
     * close, and not on later launches.
     */
    private void dealFirstShowSetPopupWindow() {
        if (!SharedPreferencesHelper.getInstace().getBooleanValue("club_first_set")) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_club_set_tip, null);
            TextView tvContent1 = (TextView) contentView.findViewById(R.id.tv_content1);
            // The Html markup colours the two phrases with #FB6C4C font tags.
            tvContent1.setText(Html.fromHtml("问诊<font color='#FB6C4C'>不限次</font>或<font color='#FB6C4C'>限n次</font>"));
            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/ClubHomeActivity$4",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (setTipDialog != null)
                        setTipDialog.dismiss();
                }
            });
            setTipDialog = new Dialog(this, R.style.dialog_translucent);
            setTipDialog.setContentView(contentView);
            setTipDialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is canceled when touched outside the window's bounds.
            // With the close icon and outside touches, a touch anywhere on the full-screen content
            // view is a third way to dismiss the dialog.
            contentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    list.add(motionEvent);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/ClubHomeActivity$5",
                            "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                    setTipDialog.dismiss();//使自定义的dialog消失
                    return false;//不消费触摸事件
                }
            });
            setTipDialog.show();
            WindowManager.LayoutParams lp = setTipDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            setTipDialog.getWindow().setAttributes(lp);//控制自定义dialog的大小

            SharedPreferencesHelper.getInstace().putBooleanValue("club_first_set", true);
        }
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        // The title bar is hidden. Going back goes through iv_back in the header.
        titlebar.hide();
    }

    @Override
    public List getData() {
        // Returns the live list, so new rows appear by appending to it and calling
        // notifyDataSetChanged.
        return activityInfos;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        // Every row uses the same item class whatever type is passed.
        return new ClubMemberActivityItem();
    }

    @Override
    public void onItemClickListener(int position, Object obj) {
        // Only non-pinned rows navigate. Stick "0" with a non-blank activityId opens
        // ClubArticleDetailsActivity; stick "1", a blank stick or any other value does nothing.
        // The cast assumes obj comes from activityInfos.
        MemberClubEntity.ActivityInfo entity = (MemberClubEntity.ActivityInfo) obj;
        if (StringUtils.isNotBlank(entity.stick)) {
            if ("0".equals(entity.stick)) {
                if (!StringUtils.isBlank(entity.activityId)) {
                    ClubArticleDetailsActivity.startActivity(this, entity.activityId);
                }
            }
        }
    }

    // 活动时间线的列表项
    public final class ClubMemberActivityItem extends ListViewItem {

        View line;  // 首项隐藏

        LinearLayout ll_container_comment;  // 评论大部分隐藏的原因是服务端返回的值为空的时候 整个 ll 都是需要隐藏的，置顶隐藏的原因是置顶时这个区域是不显示的

        ImageView iv_comment;

        LinearLayout ll_container_voice;

        TextView tv_club_member_title;

        LinearLayout ll_zhiding;

        TextView tv_zhiding_icon;

        RoundCornerImageView rciv_club_member_header_img;

        TextView tv_club_member_name;

        TextView tv_time;

        TextView tv_comment_number;

        RelativeLayout root;

        @Override
        protected int getLayoutId() {
            return R.layout.item_club_member_activity_layout;
        }

        @Override
        protected void onViewCreated(View convertView) {
            // Views are looked up once for each created row and reused by every onDataBind call.
            // Each bind must therefore set again any visibility or child views that an earlier
            // entity changed.
            line = convertView.findViewById(R.id.line);
            ll_container_comment = (LinearLayout) convertView.findViewById(R.id.ll_container_comment);
            iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
            ll_container_voice = (LinearLayout) convertView.findViewById(R.id.ll_container_voice);
            rciv_club_member_header_img = (RoundCornerImageView) convertView.findViewById(R.id.rciv_club_member_header_img);
            tv_club_member_title = (TextView) convertView.findViewById(R.id.tv_club_member_title);
            ll_zhiding = (LinearLayout) convertView.findViewById(R.id.ll_zhiding);
            tv_zhiding_icon = (TextView) convertView.findViewById(R.id.tv_zhiding_icon);
            tv_club_member_name = (TextView) convertView.findViewById(R.id.tv_club_member_name);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_comment_number = (TextView) convertView.findViewById(R.id.tv_comment_number);
            root = (RelativeLayout) convertView.findViewById(R.id.root);
        }

        @Override
        protected void onDataBind(Object object, int position) {
            // 第一项隐藏上边的线
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // The row whose position equals the last index of activityInfos gets 100 dp of bottom
            // padding, and every other row gets 20 dp. With 12 activities that row is position 11.
            if (position == activityInfos.size() - 1) {
                //最底部的留出更大的间距
                root.setPadding(0, 0, 0, ACommonHelper.dp2px(ClubHomeActivity.this, 100));
            } else {
                root.setPadding(0, 0, 0, ACommonHelper.dp2px(ClubHomeActivity.this, 20));
            }

            final MemberClubEntity.ActivityInfo entity = (MemberClubEntity.ActivityInfo) object;

            // Each of these fields is written only when non-blank. A blank value leaves whatever
            // the reused view already shows.
            if (StringUtils.isNotBlank(entity.authorImageUrl)) {
                HelperFactory.getInstance().getImaghelper().load(entity.authorImageUrl, rciv_club_member_header_img);
            }
            if (StringUtils.isNotBlank(entity.authorName)) {
                tv_club_member_name.setText(entity.authorName);
            }
            if (StringUtils.isNotBlank(entity.publishTime)) {
                tv_time.setText(entity.publishTime);
            }
            if (StringUtils.isNotBlank(entity.title)) {
                tv_club_member_title.setText(entity.title);
            }
            // Only the exact string "1" counts as pinned; null and every other value take the
            // normal branch. Pinned rows read contentData without a null check, so their
            // contentData must be present.
            if ("1".equals(entity.stick)) {
                // 置顶只显示置顶区域，隐藏其他区域
                if (entity.contentData.jumpArea != null && !entity.contentData.jumpArea.isEmpty()) {
                    setZhiDingContent(entity.contentData.jumpArea);
                }
                ll_zhiding.setVisibility(View.VISIBLE);
                tv_zhiding_icon.setVisibility(View.VISIBLE);
                // 隐藏不需要绘制的东西
                iv_comment.setVisibility(View.GONE);
                // Pinned rows hide the voice and comment containers without clearing them, so
                // child views from an earlier non-pinned bind stay attached but invisible.
                ll_container_voice.setVisibility(View.GONE);
                ll_container_comment.setVisibility(View.GONE);
                tv_comment_number.setVisibility(View.GONE);
            } else {
                // 非置顶隐藏置顶区域，显示其他区域
                ll_zhiding.setVisibility(View.GONE);
                tv_zhiding_icon.setVisibility(View.GONE);
                iv_comment.setVisibility(View.VISIBLE);
                ll_container_voice.setVisibility(View.VISIBLE);
                ll_container_comment.setVisibility(View.VISIBLE);
                tv_comment_number.setVisibility(View.VISIBLE);
                // 评论数量为空或为0时 隐藏数字和评论图标
                if (entity.comments != null && StringUtils.isNotBlank(entity.comments.commentCnt) && !"0".equals(entity.comments.commentCnt)) {
                    tv_comment_number.setText(entity.comments.commentCnt);
                    tv_comment_number.setVisibility(View.VISIBLE);
                    iv_comment.setVisibility(View.VISIBLE);
                } else {
                    tv_comment_number.setVisibility(View.GONE);
                    iv_comment.setVisibility(View.GONE);
                }
                // contentData must be non-null for non-pinned items too. The container is
                // cleared first, so no views from an earlier bound row remain.
                ll_container_voice.removeAllViews();
                if (entity.contentData.voices != null && !entity.contentData.voices.isEmpty()) {
                    for (int i = 0; i < entity.contentData.voices.size(); i++) {
                        ll_container_voice.addView(createVoiceView(entity.contentData.voices.get(i)));
                    }
                }
                ll_container_comment.removeAllViews();
                // Comment lines are added in list order. The container is shown only when
                // commentList is non-empty, whatever commentCnt says.
                if (entity.comments != null && entity.comments.commentList != null && !entity.comments.commentList.isEmpty()) {
                    for (int i = 0; i < entity.comments.commentList.size(); i++) {
                        ll_container_comment.addView(createCommentView(entity.comments.commentList.get(i)));
                    }
                    // 评论数超过 5 条时 添加查看全部 点击进入详情页
                    if (entity.comments != null && StringUtils.isNotBlank(entity.comments.commentCnt) && Integer.valueOf(entity.comments.commentCnt) > 5) {
                        View v = LayoutInflater.from(ClubHomeActivity.this).inflate(R.layout.look_all_comments_layout, null);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/biz/memberclub/ClubHomeActivity$ClubMemberActivityItem$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                //点击要进去 详情页
                                if (!StringUtils.isBlank(entity.activityId)) {
                                    ClubArticleDetailsActivity.startActivity(ClubHomeActivity.this, entity.activityId);
                                }
                            }
                        });
                        ll_container_comment.addView(v);
                    }
                    ll_container_comment.setVisibility(View.VISIBLE);
                } else {
                    ll_container_comment.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 函数功能：设置置顶区域内容
         */
        private void setZhiDingContent(ArrayList<MemberClubEntity.ZhiDingItem> list) {
            // Cleared first so that a reused row drops the links from its earlier entity. The
            // first link gets no extra top padding; each later link gets 10 dp through
            // createZhiDingItemView.
            ll_zhiding.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    ll_zhiding.addView(createZhiDingItemView(list.get(i), true));
                } else {
                    ll_zhiding.addView(createZhiDingItemView(list.get(i), false));
                }
            }
        }

        /**
         * 函数功能：创建置顶项
         */
        private View createZhiDingItemView(final MemberClubEntity.ZhiDingItem item, boolean isAddMargin) {
            View v = LayoutInflater.from(ClubHomeActivity.this).inflate(R.layout.item_zhiding_layout, null);
            TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
            if (isAddMargin) {
                //第一个不需要 padding
                tv_content.setPadding(0, ACommonHelper.dp2px(ClubHomeActivity.this, 10), 0, 0);
            }
            tv_content.setText(item.contentText);
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/memberclub/ClubHomeActivity$ClubMemberActivityItem$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Opens the item's jumpUrl through Router.go with -1 as the second argument,
                    // the same call used for to-do tasks.
                    Router.go(ClubHomeActivity.this, -1, item.jumpUrl);
                }
            });
            return v;
        }

        /**
         * 函数功能：动态创建声音
         * 声音条宽度随时长增加
         */
        private View createVoiceView(MemberClubEntity.PublishVoice voice) {
            View v = LayoutInflater.from(ClubHomeActivity.this).inflate(R.layout.item_club_member_activity_voice_layout, null);
            LinearLayout ll_voice = (LinearLayout) v.findViewById(R.id.ll_voice);
            // The bar width grows 2 dp per second over a 120 dp base. For example, duration "15"
            // gives 15*2+120 = 150 dp. A blank duration keeps the layout's default width; a
            // non-numeric one throws here.
            if (StringUtils.isNotBlank(voice.duration)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ACommonHelper.dp2px(ClubHomeActivity.this, Integer.valueOf(voice.duration) * 2 + 120), LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_voice.setLayoutParams(params);
            }
            // Uses the same blank check as the width, so a blank duration also leaves the layout's
            // own time text. Duration "15" shows as 15".
            TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
            if (StringUtils.isNotBlank(voice.duration)) {
                tv_time.setText(voice.duration + "\"");
            }
            return v;
        }

        /**
         * 函数功能：创建评论项
         */
        private View createCommentView(MemberClubEntity.Comment comment) {
            View v = LayoutInflater.from(ClubHomeActivity.this).inflate(R.layout.item_member_club_activity_comment, null);
            TextView tv_comment_content = (TextView) v.findViewById(R.id.tv_comment_content);
            // Both parts must be non-blank, or the layout's default text stays. The span covers
            // the name plus the full-width colon: for userName "abc" it runs from 0 to 4
            // exclusive, colouring "abc：" and leaving the comment in the view's normal colour.
            if (StringUtils.isNotBlank(comment.comment) && StringUtils.isNotBlank(comment.userName)) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff222222"));
                SpannableString spannableString = new SpannableString(comment.userName + "：" + comment.comment);
                spannableString.setSpan(colorSpan, 0, comment.userName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_comment_content.setText(spannableString);
            }
            return v;
        }
    }

    /**
     * Handles the four header clicks that the generated injector wires. Only tv_setting adds a
     * Utils.isFastClick check on top of the injector's debouncing. isOpenFdService stays "" until
     * a club detail response brings a non-blank value.
     */
    @OnClick({R.id.iv_back, R.id.tv_setting, R.id.tv_goto_activity_details, R.id.tv_all_member_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_setting: //设置
                if (!Utils.isFastClick()) {
                    ServiceSetActivity.starActivity(this, clubId, serviceIntroUrl);
                }
                break;
            case R.id.tv_goto_activity_details:   // 跳转 活动列表
                ClubActivitysListActivity.startActivity(this, clubId);
                break;
            case R.id.tv_all_member_number: //跳转成员管理
                ClubMemberManageActivity.startActivity(this, clubId, "0",isOpenFdService);
                break;
        }
    }

    /**
     * Also injected from the header layout by the same injector.
     */
    @InjectView(R.id.tv_all_number)
    TextView tvAllMember;
    @InjectView(R.id.tv_doing_number)
    TextView tvDoingMember;
    @InjectView(R.id.tv_new_number)
    TextView tvNewMember;
    @InjectView(R.id.tv_to_do_tip)
    TextView tvToDoTip;
    @InjectView(R.id.ll_wait_container)
    LinearLayout llWaitContainer;
    @InjectView(R.id.tv_empty_wait)
    TextView tvEmptyWait;
    @InjectView(R.id.tv_setting)
    TextView tvSetting;
    @InjectView(R.id.tv_activities_empty)
    TextView tv_activities_empty;

    // 当前页 从1开始
    private int currentPageId = 1;

    /**
     * 函数功能：请求第一页数据
     */
    private void requestFirst(final String clubId) {
        // Without a network it stops the pull indicator and sets status 4, the same path a failed
        // request takes. Status 2 is set before sending and 3 on success.
        if (!NetWorkUtil.checkNetWork()) {
            refreshComplete();
            setStatus(4);
        } else {
            setStatus(2);
            // Fetches the club detail and the first page of activities in one call. Success goes
            // to refreshPage, which sees currentPageId 1 and rebuilds the header as well.
            new BaseRequest.Builder()
                    .api("doctormemberclub_getMemberClubDetail")
                    .clazz(MemberClubEntity.class)
                    .put("memberClubId", clubId)
                    .callback(new RequestCallbackV2<MemberClubEntity>() {
                        @Override
                        public void onSuccess(long requestId, BaseRequest request, MemberClubEntity entity) {
                            setStatus(3);
                            refreshPage(entity);
                        }

                        @Override
                        public void onFailed(long requestId, BaseRequest request, MemberClubEntity entity) {
                            refreshComplete();
                            setStatus(4);
                        }
                    }).request();
        }
    }

    /**
     * 函数功能：请求分页活动数据
     * pageId 服务器页 从1开始
     */
    private void requestActivityInfo(final String clubId, String pageId) {
        // Same status flow as requestFirst, but calls the paged list API with pageId. By the time
        // this runs currentPageId is above 1, so refreshPage leaves the header alone.
        if (!NetWorkUtil.checkNetWork()) {
            refreshComplete();
            setStatus(4);
        } else {
            setStatus(2);
            new BaseRequest.Builder()
                    .api("doctormemberclub_listActivityByType")
                    .clazz(MemberClubEntity.class)
                    .put("memberClubId", clubId)
                    .put("page", pageId)
                    .callback(new RequestCallbackV2<MemberClubEntity>() {
                        @Override
                        public void onSuccess(long requestId, BaseRequest request, MemberClubEntity entity) {
                            setStatus(3);
                            refreshPage(entity);
                        }

                        @Override
                        public void onFailed(long requestId, BaseRequest request, MemberClubEntity entity) {
                            refreshComplete();
                            setStatus(4);
                        }
                    }).request();
        }
    }

    /**
     * Appends a non-empty page and notifies the adapter. For a null or empty page the no-more-data
     * toast shows only after page 1; on page 1 the header's tv_activities_empty text covers that
     * case instead.
     */
    private void initActivityList(final ArrayList<MemberClubEntity.ActivityInfo> list) {
        if (list != null && !list.isEmpty()) {
            activityInfos.addAll(list);
            notifyDataSetChanged();
        } else {
            if (currentPageId > 1)
                ToastUtil.longShow("没有更多数据了!");
        }
    }

    /**
     * Stops the pull indicator first, then rebuilds the header only for page 1. entity.content
     * must be non-null here, because data is read from it directly.
     */
    private void refreshPage(MemberClubEntity entity) {
        refreshComplete();
        if (currentPageId == 1)
            initHeaderView(entity);
        // listview 添加活动
        initActivityList(entity.content.data);
    }

    /**
     * 函数功能：初始化头部数据view
     */
    private void initHeaderView(final MemberClubEntity entity) {
        // 首次弹出popup
        dealFirstShowSetPopupWindow();
        // 初始化 团基本信息
        initClubInfo(entity);
        // 初始化 待办list
        initToDoTaskList(entity);
        // Shows the header's empty-activities text when the first page holds no activities.
        if (entity.content.data != null && !entity.content.data.isEmpty()) {
            tv_activities_empty.setVisibility(View.GONE);
        } else {
            tv_activities_empty.setVisibility(View.VISIBLE);
        }
        // With allCnt "12" the text reads 全部（12）. A missing count leaves the earlier text.
        if (entity.content.activityCnt != null && StringUtils.isNotBlank(entity.content.activityCnt.allCnt)) {
            tv_all_comment_number.setText("全部（" + entity.content.activityCnt.allCnt + "）");
        }
    }

    /**
     * 函数功能：初始化待办
     */
    private void initToDoTaskList(MemberClubEntity memberClubEntity) {
        // Any of these conditions shows the empty text instead of tasks, including
        // clubInfo.taskCnt "0" even when taskList has entries. The container is hidden in that
        // case but not cleared.
        if (memberClubEntity.content == null || memberClubEntity.content.taskList == null || memberClubEntity.content.clubInfo == null || TextUtils.isEmpty(memberClubEntity.content.clubInfo.taskCnt) || "0".equalsIgnoreCase(memberClubEntity.content.clubInfo.taskCnt) || memberClubEntity.content.taskList.size() == 0) {
            llWaitContainer.setVisibility(View.GONE);
            tvEmptyWait.setVisibility(View.VISIBLE);
        } else {
            // Old task rows are removed before new ones are added, because every page-1 response
            // rebuilds the list.
            llWaitContainer.removeAllViews();
            llWaitContainer.setVisibility(View.VISIBLE);
            tvEmptyWait.setVisibility(View.GONE);
            for (int i = 0; i < memberClubEntity.content.taskList.size(); i++) {
                // Only index 0 is passed isFirst true, so only the first task row shows its
                // view_line divider.
                if (i == 0) {
                    addToDoTask(memberClubEntity.content.taskList.get(i), true);
                } else {
                    addToDoTask(memberClubEntity.content.taskList.get(i), false);
                }
            }
        }
    }

    /**
     * 函数功能：添加待办项
     */
    private void addToDoTask(final MemberClubEntity.TaskInfo toDoTaskInfo, boolean isFirst) {
        // A null entry is skipped. If the first entry is null, no row shows the divider, because
        // later entries still get isFirst false.
        if (toDoTaskInfo != null) {
            View taskView = LayoutInflater.from(this).inflate(R.layout.item_club_to_do_task, null);
            TextView tvTitle = (TextView) taskView.findViewById(R.id.tv_title);
            TextView tvNumber = (TextView) taskView.findViewById(R.id.tv_number);
            TextView tvGo = (TextView) taskView.findViewById(R.id.tv_go);
            View line = taskView.findViewById(R.id.view_line);
            if (isFirst) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            tvTitle.setText(toDoTaskInfo.title);
            tvNumber.setText(toDoTaskInfo.taskCnt);
            tvGo.setText(toDoTaskInfo.urlDesc);
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/ClubHomeActivity$8",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Opens the task's url through Router.go, the same way pinned links do.
                    Router.go(ClubHomeActivity.this, -1, toDoTaskInfo.url);
                }
            });
            llWaitContainer.addView(taskView);
        }
    }

    /**
     * Passed to member management. It stays "" until clubInfo carries a non-blank value, and a
     * later blank value keeps the earlier one.
     */
    private String isOpenFdService = "";

    /**
     * 函数功能：初始化团基本信息
     */
    private void initClubInfo(final MemberClubEntity entity) {
        // Without clubInfo nothing in the club section changes. Text fields update only when
        // non-blank, but the three member counts and the to-do tip are always set; taskCnt "3",
        // for example, gives 3个待处理.
        if (entity.content == null || entity.content.clubInfo == null)
            return;
        if (StringUtils.isNotBlank(entity.content.clubInfo.isOpenFdService)) {
            isOpenFdService = entity.content.clubInfo.isOpenFdService;
        }
        if (StringUtils.isNotBlank(entity.content.clubInfo.serviceIntroUrl)) {
            serviceIntroUrl = entity.content.clubInfo.serviceIntroUrl;
        }
        if (StringUtils.isNotBlank(entity.content.clubInfo.doctorTeamName))
            tv_club_home_name.setText(entity.content.clubInfo.doctorTeamName);
        if (entity.content.clubInfo.imgUrls != null)
            initHeader(entity);
        if (StringUtils.isNotBlank(entity.content.clubInfo.leaderDoctor))
            tv_club_home_top_doctor.setText(entity.content.clubInfo.leaderDoctor);
        // 成员数量和待办数字
        tvAllMember.setText(entity.content.clubInfo.allMember);
        tvDoingMember.setText(entity.content.clubInfo.processMember);
        tvNewMember.setText(entity.content.clubInfo.addedMember);
        tvToDoTip.setText(entity.content.clubInfo.taskCnt + "个待处理");
    }

    Bitmap[] mBitmaps;

    /**
     * Four copies of the default_doc drawable, decoded through BitmapInjector, are set on the
     * GroupView as placeholders before setImageUrls receives the real URLs.
     */
    private void initHeader(MemberClubEntity entity) {
        final int imageListSize = 4;
        mBitmaps = new Bitmap[imageListSize];
        for (int i = 0; i < imageListSize; i++) {
            mBitmaps[i] = BitmapInjector.decodeResource(getResources(), R.drawable.default_doc, "android.graphics.BitmapFactory", "decodeResource");
        }
        gv_team_logo.setImageBitmaps(mBitmaps);
        if (entity.content.clubInfo.imgUrls != null)
            gv_team_logo.setImageUrls(entity.content.clubInfo.imgUrls);
    }

    /**
     * Callers supply the id that onRecyclerViewCreated reads back from the "clubId" extra.
     */
    public static void startActivity(Activity act, String clubId) {
        Intent t = new Intent(act, ClubHomeActivity.class);
        t.putExtra("clubId", clubId);
        act.startActivity(t);
    }

    /**
     * Performs the same reset as pull-down, after the base class's own reload handling.
     */
    @Override
    public void onReload() {
        super.onReload();
        currentPageId = 1;
        activityInfos.clear();
        requestFirst(clubId);
    }
}
