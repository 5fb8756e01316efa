/*
 * Shows one voice activity from the member club: a header with the author, title, voice clips and
 * comment count, and a paged list of comments below it. init reads "activityId" from the host
 * activity's intent and loads page 1. The page-1 response fills the header, stores topicId and
 * replaces the list, and each later page appends its comments. Posting a comment or deleting one
 * reloads from page 1, and deleting the whole activity finishes the host. Callbacks cast
 * getActivity() to ClubArticleDetailsActivity, so this fragment must be hosted by that activity,
 * and the RecordingHelperManager lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.selvotec.android.biz.memberclub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClubArticleDetailsFragment extends AbsBaseDragListFragment {

    private RoundCornerImageView rciv_header;
    private TextView tv_name_faultyname;
    private TextView tv_time_comment;
    private LinearLayout ll_voice_list;
    private RelativeLayout rl_empty_layout;

    /**
     * Starts in the visibility set by the header layout and is made visible only when a response's
     * onDelete is "1". No code here hides it again.
     */
    private TextView tv_delete_detail;

    private ImageView iv_sanjia;
    private TextView tv_title;

    /**
     * Taken only from a page-1 response. Until one arrives it stays null, and addCommentSubmit
     * sends nothing.
     */
    private String topicId;

    /**
     * Read from the intent extra "activityId" in init. If it is blank, request returns before
     * sending anything.
     */
    private String activityId;

    /**
     * The 1-based comment page most recently asked for. Page 1 also rebuilds the header, and
     * higher pages only append comments.
     */
    private int pageId = 1;
    private TextView tv_all_commment_cnt;
    private View line;

    @Override
    protected void onFresh() {
        // Resetting to 1 sends the response down the page-1 branch, so the header is refreshed and
        // the comment list is replaced rather than appended to.
        pageId = 1;
        request(activityId, Str.toString(pageId));
    }

    @Override
    protected void onNextPage() {
        // The page counter is bumped before the request and rolled back only when there is no
        // network, so a failed or empty next page still advances it; the following scroll asks for
        // the page after that.
        pageId++;
        request(activityId, Str.toString(pageId));
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.activity_club_article_details_header_layout;
    }

    @Override
    protected int getEmptyLayout() {
        return super.getEmptyLayout();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ClubArticleDetailsItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The downloader is initialised before the first request, whose response builds the voice
        // players. The initial load uses the field's starting value of 1.
        activityId = getActivity().getIntent().getStringExtra("activityId");
        RecordingHelperManager.initDownloader();
        request(activityId, Str.toString(pageId));
    }

    @Override
    protected void onInitHeader(View headerView) {
        super.onInitHeader(headerView);
        // These header views are held in fields because the response handlers and initAuthorInfo,
        // initVoiceList and initComment write into them later.
        iv_sanjia = (ImageView) headerView.findViewById(R.id.iv_sanjia);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        rciv_header = (RoundCornerImageView) headerView.findViewById(R.id.rciv_header);
        tv_name_faultyname = (TextView) headerView.findViewById(R.id.tv_name_faultyname);
        tv_time_comment = (TextView) headerView.findViewById(R.id.tv_time_comment);
        ll_voice_list = (LinearLayout) headerView.findViewById(R.id.ll_voice_list);
        rl_empty_layout = (RelativeLayout) headerView.findViewById(R.id.rl_empty_layout);
        tv_all_commment_cnt = (TextView) headerView.findViewById(R.id.tv_all_commment_cnt);
        tv_delete_detail = (TextView) headerView.findViewById(R.id.tv_delete_detail);
        line = headerView.findViewById(R.id.line);
        // Deleting the activity asks for confirmation first. The negative button only reports the
        // click, and the positive button sends the delete using the same "activityId" extra that
        // init read.
        tv_delete_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Each click handler first hands the view and its method descriptor to
                // MobileDispatcher.monitorListener, then does its own work.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/ClubArticleDetailsFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");

                new GeneralDialog(getActivity()).builder().//
                        setMsg("确认删除该活动吗？").//
                        setNegativeButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/biz/memberclub/ClubArticleDetailsFragment$1$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                }).//
                        setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/biz/memberclub/ClubArticleDetailsFragment$1$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        requestDeleteArticle(getActivity().getIntent().getStringExtra("activityId"));
                    }
                }).//
                        show();
            }
        });

        // Passing null clears the list's divider between comment rows.
        setDivider(null);
    }

    /**
     * Posts editText as a comment from the current user, typed "Doctor", on the "Voice" topic. It
     * needs topicId, so it does nothing until a page-1 response has been handled. Only a success
     * whose commentId is non-empty closes the host's dialog and reloads from page 1. A success
     * with an empty id leaves the dialog open, and a failure shows the server's msg.
     */
    public void addCommentSubmit(String editText) {
        if (!StringUtils.isBlank(topicId)) {
            new BaseRequest.Builder().api("doctormemberclub_createComment").//
                    clazz(AddCommentEntity.class).//
                    put("topicId", topicId).//
                    put("topicType", "Voice").//
                    put("commentUserType", "Doctor").//
                    put("commentUserId", "" + User.getInstance().getUserId()).//
                    put("content", editText).//
                    callback(new RequestCallbackV2<AddCommentEntity>() {
                @Override
                public void onSuccess(long tag, BaseRequest request, AddCommentEntity response) {
                    if (!Str.isEmpty(response.content.commentId)) {
                        ((ClubArticleDetailsActivity) getActivity()).closeDialog();
                        //再次请求网络重新刷新界面
                        onFresh();
                    }
                }

                @Override
                public void onFailed(long tag, BaseRequest request, AddCommentEntity response) {
                    ToastUtil.longShow(response.msg);
                }
            }).request();
        }
    }

    /**
     * 获取现在时间
     *
     * @return 返回短时间格式 yyyy-MM-dd
     */
    public String GetNowDate() {
        // A new formatter is built on every call. The result is the current date in the default
        // time zone as a four-digit year, two-digit month and two-digit day joined by hyphens.
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dt);
    }

    /**
     * The pageId parameter shadows the field, so this.pageId names the counter. For example, if
     * the counter is at 3 and there is no network, it goes back to 2.
     */
    private void request(String id, String pageId) {
        // Without network the request is skipped, a next page's counter steps back, and pullDone
        // still ends the refresh or loading indicator for this attempt.
        if (!NetWorkUtil.checkNetWork()) {
            if (Integer.valueOf(pageId) > 1) {
                this.pageId--;
            }
            pullDone();
            return;
        }
        // A blank activity id sends nothing.
        if (StringUtils.isBlank(id)) {
            return;
        }

        // The loading status is set before sending. Each callback then replaces it with the
        // success or error status.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);

        new BaseRequest.Builder().api("doctormemberclub_getActivityDetail").//
                put("activityId", id).//
                put("activityType", "Voice").//
                put("userType", "Doctor").//
                put("page", pageId).//
                clazz(ClubArticleDetailsEntity.class).//
                callback(new RequestCallbackV2<ClubArticleDetailsEntity>() {
            @Override
            public void onSuccess(long tag, BaseRequest request, ClubArticleDetailsEntity response) {
                // Success passes true to the host's hideSendPan, and failure passes false.
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                ((ClubArticleDetailsActivity) getActivity()).hideSendPan(true);
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.content.onDelete)) {
                    //	该值等于1时可以删除该活动
                    if ("1".equals(response.content.onDelete)) {
                        tv_delete_detail.setVisibility(View.VISIBLE);
                    }
                }
                // This tests the page string captured for this request, not the field. A late
                // page-1 response is therefore still treated as page 1 even if the counter has
                // since moved.
                if (Integer.valueOf(pageId) == 1) {
                    topicId = response.content.topicId;
                    initAuthorInfo(response);
                    initVoiceList(response);
                    initComment(response);
                } else {
                    // Later pages are appended to the rows already shown, and only when the page
                    // has comments. An empty or missing page leaves the list unchanged.
                    List nextPageData = getData();
                    if (response.content.comment != null && response.content.comment.data != null && response.content.comment.data.size() > 0) {
                        nextPageData.addAll(response.content.comment.data);
                        setData(nextPageData);
                        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    }
                }
                // Both branches end the pull-to-refresh or load-more indicator here.
                pullDone();
            }

            @Override
            public void onFailed(long tag, BaseRequest request, ClubArticleDetailsEntity response) {
                // A failure sets the error status, shows the server's msg and still ends the
                // indicator.
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                ((ClubArticleDetailsActivity) getActivity()).hideSendPan(false);
                ToastUtil.longShow(response.msg);
                pullDone();
            }
        }).request();
    }

    /**
     * Every update here is nested under a non-null author. When author is missing, the title, time
     * and counts are not updated either. A blank value leaves the view's earlier text in place.
     */
    private void initAuthorInfo(ClubArticleDetailsEntity response) {
        if (response.content.author != null) {
            if (org.apache.commons.lang.StringUtils.isNotBlank(response.content.author.sanJiaTag)) {
                // Only the exact value "1" shows the marker image.
                if ("1".equals(response.content.author.sanJiaTag)) {
                    iv_sanjia.setVisibility(View.VISIBLE);
                }
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(response.content.title)) {
                tv_title.setText(response.content.title);
            }

            if (response.content.author != null && org.apache.commons.lang.StringUtils.isNotBlank(response.content.author.imageUrl)) {
                HelperFactory.getInstance().getImaghelper().load(response.content.author.imageUrl, rciv_header);
            }
            // The subtitle is written only when name, grade, hospital and faculty are all
            // non-blank. They are joined with single spaces, so "A", "B", "C" and "D" become "A B
            // C D".
            if (response.content.author != null && org.apache.commons.lang.StringUtils.isNotBlank(response.content.author.name) && org.apache.commons.lang.StringUtils.isNotBlank(response.content.author.grade) && org.apache.commons.lang.StringUtils.isNotBlank(response.content.author.hospital) && org.apache.commons.lang.StringUtils.isNotBlank(response.content.author.faculty)) {
                tv_name_faultyname.setText(response.content.author.name + " " + response.content.author.grade + " " + response.content.author.hospital + " " + response.content.author.faculty);
            }
            // Both ctime and commentCnt must be non-blank. With commentCnt "3", the first line
            // reads as the prefix, ctime, two spaces and then 3 followed by the comment suffix,
            // and the heading reads as the all-comments label followed by (3).
            if (org.apache.commons.lang.StringUtils.isNotBlank(response.content.ctime) && org.apache.commons.lang.StringUtils.isNotBlank(response.content.commentCnt)) {
                tv_time_comment.setText("发表于" + response.content.ctime + "  " + response.content.commentCnt + "条评论");
                tv_all_commment_cnt.setText("全部评论(" + response.content.commentCnt + ")");
            }
        }
    }

    /**
     * The clip views are rebuilt only when the response has at least one clip. A null or empty
     * voice list keeps whatever views were there. One row is added per VoiceInfo, in list order.
     */
    private void initVoiceList(ClubArticleDetailsEntity response) {
        if (response.content.voice != null && response.content.voice.size() > 0) {
            ll_voice_list.removeAllViews();
            for (int i = 0; i < response.content.voice.size(); i++) {
                ll_voice_list.addView(createVoiceView(response.content.voice.get(i).duration, response.content.voice.get(i).voiceUrl));
            }
        }
    }

    /**
     * The empty-state view is shown when data is an empty list and hidden otherwise. When comment
     * or its data is null, neither the list nor the empty-state view is touched.
     */
    private void initComment(ClubArticleDetailsEntity response) {
        if (response.content.comment != null && response.content.comment.data != null) {
            if (response.content.comment.data.size() > 0) {
                rl_empty_layout.setVisibility(View.GONE);
            } else {
                rl_empty_layout.setVisibility(View.VISIBLE);
            }
            setData(response.content.comment.data);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    private View createVoiceView(String voiceTime, final String filePath) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_club_arcitle_voice, null);
        final ImageView iv_sound = (ImageView) contentView.findViewById(R.id.iv_sound);

        // The bubble width grows with the clip length: 120 dp plus 2 dp per second, so a duration
        // of "15" gives 150 dp at a fixed height of 40 dp. The duration must be an integer string,
        // or Integer.valueOf throws NumberFormatException.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ACommonHelper.dp2px(getActivity(), 120 + 2 * Integer.valueOf(voiceTime)), ACommonHelper.dp2px(getActivity(), 40));

        iv_sound.setLayoutParams(params);

        TextView tv_sound_time = (TextView) contentView.findViewById(R.id.tv_sound_time);
        // The label is the duration followed by a double-quote character.
        tv_sound_time.setText(voiceTime + "\"");

        final TextView tv_voice_hint = (TextView) contentView.findViewById(R.id.tv_voice_hint);

        RelativeLayout btn_play = (RelativeLayout) contentView.findViewById(R.id.btn_play);

        // Each clip gets its own CommonAudioPlayer, bound to btn_play with the clip's URL and
        // duration, and init() is called last, after every setter. The listeners only change the
        // hint line under the bubble.
        new CommonAudioPlayer(getActivity())
                .setUrlAndDuration(filePath, voiceTime)
                .setPlayView(btn_play)
                .setPlayAfterDown(true)
                .setOnDownloadListener(new CommonAudioPlayer.OnDownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onError() {
                        // The download callbacks set the hint to failed, downloading, or
                        // ready-to-listen, and "ready" also turns the hint grey (#999999).
                        tv_voice_hint.setText("下载失败...");
                    }

                    @Override
                    public void onUpdate() {
                        tv_voice_hint.setText("正在下载...");
                    }

                    @Override
                    public void onSuccess() {
                        tv_voice_hint.setText("点击试听");
                        tv_voice_hint.setTextColor(Color.parseColor("#999999"));
                    }
                })
                .setOnPlayClickListener(new CommonAudioPlayer.OnPlayClickListener() {
                    @Override
                    public boolean onRecordingPlayClick(CommonAudioPlayer player) {
                        return false;
                    }

                    @Override
                    public void onStart(int duration) {
                    }

                    @Override
                    public void onResume() {
                        // Resume and every playback update set the hint to playing in blue
                        // (#48AEFF).
                        tv_voice_hint.setText("正在播放...");
                        tv_voice_hint.setTextColor(Color.parseColor("#48AEFF"));
                    }

                    @Override
                    public void onPlay(String curTimeBuffer) {
                        tv_voice_hint.setText("正在播放...");
                        tv_voice_hint.setTextColor(Color.parseColor("#48AEFF"));
                    }

                    @Override
                    public void onPause() {
                        // Pausing and finishing both set the hint back to grey (#999999).
                        // Completion also restores the ready-to-listen text.
                        tv_voice_hint.setText("暂停播放");
                        tv_voice_hint.setTextColor(Color.parseColor("#999999"));
                    }

                    @Override
                    public void onCompleted() {
                        tv_voice_hint.setText("点击试听");
                        tv_voice_hint.setTextColor(Color.parseColor("#999999"));
                    }
                })
                .init();

        return contentView;
    }

    /**
     * One row of the comment list. It is a non-static inner class so its click handlers can reach
     * getActivity() and requestDeleteComment on the fragment. init binds the row's views once, and
     * bindData is then called with each comment shown in that row.
     */
    public class ClubArticleDetailsItem extends AbsAdapterItem<ClubArticleDetailsEntity.CommentInfo.Comment> {

        private RoundCornerImageView rciv_header;
        private TextView tv_doctor_name;
        private TextView tv_doctor_job;
        private TextView tv_comment;
        private TextView tv_comment_time;
        private TextView tv_delete_comment;

        @Override
        public int getItemLayout() {
            return R.layout.item_club_article_details_comment_layout;
        }

        @Override
        public void init(View rootView) {
            rciv_header = (RoundCornerImageView) rootView.findViewById(R.id.rciv_header);
            tv_doctor_name = (TextView) rootView.findViewById(R.id.tv_doctor_name);
            tv_doctor_job = (TextView) rootView.findViewById(R.id.tv_doctor_job);
            tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
            tv_comment_time = (TextView) rootView.findViewById(R.id.tv_comment_time);
            tv_delete_comment = (TextView) rootView.findViewById(R.id.tv_delete_comment);
        }

        @Override
        public void bindData(final ClubArticleDetailsEntity.CommentInfo.Comment data) {

            // Each field is written only when non-blank. A blank value leaves whatever the view
            // already showed in that row.
            if (org.apache.commons.lang.StringUtils.isNotBlank(data.imageUrl)) {
                HelperFactory.getInstance().getImaghelper().load(data.imageUrl, rciv_header);
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(data.commentUserName)) {
                tv_doctor_name.setText(data.commentUserName);
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(data.description)) {
                tv_doctor_job.setText(data.description);
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(data.comments)) {
                tv_comment.setText(data.comments);
            }
            if (org.apache.commons.lang.StringUtils.isNotBlank(data.ctime)) {
                tv_comment_time.setText(data.ctime);
            }
            // Only the exact value "1" shows the delete button. Rows are reused by the adapter, so
            // any other value hides the button and clears its listener.
            if ("1".equals(data.canDelete)) {
                tv_delete_comment.setVisibility(View.VISIBLE);
                // The click asks for confirmation first. The final data parameter lets the
                // positive button delete exactly the comment this row was bound to.
                tv_delete_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/biz/memberclub/ClubArticleDetailsFragment$ClubArticleDetailsItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        new GeneralDialog(getActivity()).builder().//
                                setMsg("确定删除吗？").//
                                setNegativeButton("再想想", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/biz/memberclub/ClubArticleDetailsFragment$ClubArticleDetailsItem$1$2",
                                        "onClick", "onClick(Landroid/view/View;)V");
                            }
                        }).//
                                setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/biz/memberclub/ClubArticleDetailsFragment$ClubArticleDetailsItem$1$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                requestDeleteComment(data);
                            }
                        }).//
                                show();
                    }
                });
            } else {
                tv_delete_comment.setVisibility(View.GONE);
                tv_delete_comment.setOnClickListener(null);
            }
        }
    }

    /**
     * Deletes one comment by its commentId. Only isDeleteSuccess equal to "1" reloads from page 1
     * and shows the server's msg. Any other success value changes nothing on screen, and a failure
     * shows msg.
     */
    private void requestDeleteComment(ClubArticleDetailsEntity.CommentInfo.Comment data) {
        new BaseRequest.Builder().api("doctormemberclub_deleteComment").//
                put("commentId", data.commentId).//
                clazz(DeleteCommentEntity.class).
                callback(new RequestCallbackV2<DeleteCommentEntity>() {
            @Override
            public void onSuccess(long tag, BaseRequest request, DeleteCommentEntity response) {
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.content.isDeleteSuccess)) {
                    if ("1".equals(response.content.isDeleteSuccess)) {
                        onFresh();
                        ToastUtil.longShow(response.msg);
                    }
                }
            }

            @Override
            public void onFailed(long tag, BaseRequest request, DeleteCommentEntity response) {
                ToastUtil.longShow(response.msg);
            }
        }).request();
    }

    /**
     * Deletes the whole activity. Only isDeleteSuccess equal to "1" shows the msg and finishes the
     * host activity, and a failure shows msg.
     */
    private void requestDeleteArticle(String activityId) {
        new BaseRequest.Builder().api("doctormemberclub_deleteActivity").//
                put("activityId", activityId).//
                clazz(DeleteCommentEntity.class).
                callback(new RequestCallbackV2<DeleteCommentEntity>() {
            @Override
            public void onSuccess(long tag, BaseRequest request, DeleteCommentEntity response) {
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.content.isDeleteSuccess)) {
                    if ("1".equals(response.content.isDeleteSuccess)) {
                        ToastUtil.longShow(response.msg);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailed(long tag, BaseRequest request, DeleteCommentEntity response) {
                ToastUtil.longShow(response.msg);
            }
        }).request();
    }

    @Override
    public void onResume() {
        // Each lifecycle hook notifies RecordingHelperManager before calling the superclass.
        RecordingHelperManager.onAppResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        RecordingHelperManager.onAppPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        RecordingHelperManager.onDestory();
        super.onDestroy();
    }

    /**
     * Response model for doctormemberclub_getActivityDetail, given to BaseRequest through clazz.
     * Every value, counts and durations included, is a String and is parsed where it is used, for
     * example a voice duration through Integer.valueOf in createVoiceView.
     */
    public static final class ClubArticleDetailsEntity extends ResponseEntity {
        public Content content;

        public static final class Content {
            public String commentCnt;

            public String title;
            public String ctime;
            public String topicId;
            public CommentInfo comment;

            public AuthorInfo author;

            public List<VoiceInfo> voice;

            public String onDelete;//	该值等于1时可以删除该活动

        }

        public static final class AuthorInfo {
            public String sanJiaTag;
            public String imageUrl;
            public String grade;
            public String name;
            public String hospital;
            public String faculty;
        }

        public static final class VoiceInfo {
            public String duration;
            public String voiceUrl;
        }

        public static final class CommentInfo {

            /**
             * The comments for the requested page. On page 1 they replace the list, and on later
             * pages they are appended.
             */
            public List<Comment> data;
            public PageInfo pageInfo;

            public static final class Comment {
                public String imageUrl;
                public String commentUserName;
                public String description;
                public String comments;
                public String ctime;
                public String canDelete;//1代表可以删除
                public String commentId;
            }

            public static final class PageInfo {
                public String pageId;
                public String pageSize;
                public String totalPage;
                public String total;
            }
        }
    }

    /**
     * Response model for creating a comment. addCommentSubmit treats a non-empty commentId as
     * success.
     */
    public static final class AddCommentEntity extends ResponseEntity {
        public Content content;

        public static final class Content {
            public String commentId;
        }
    }

    /**
     * The same model serves both doctormemberclub_deleteComment and
     * doctormemberclub_deleteActivity. In both, only isDeleteSuccess equal to "1" triggers
     * follow-up work.
     */
    public static final class DeleteCommentEntity extends ResponseEntity {
        public Content content;

        public static final class Content {
            public String isDeleteSuccess;
        }
    }
}
