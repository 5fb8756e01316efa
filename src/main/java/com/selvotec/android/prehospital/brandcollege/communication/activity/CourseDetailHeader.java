/*
 * Builds the header view for a course or discussion detail screen and fills it from a
 * CourseDetailEntity.Content. The constructor inflates a hidden layout and injects its views.
 * bindData then stores the content, shows the header and runs setViewContent, which picks the
 * course or discussion branch by type. It also fills the author row, image grid, case-history
 * card, video and document rows. Click handlers read the stored content when the click happens and
 * start playback, image browsing, PDF download, voting or deletion requests. The vote and delete
 * callbacks update that content in place or finish the host activity.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.video.VideoActivity;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.articleManagement.PdfActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.PdfLoader;
import com.selvotec.android.prehospital.brandcollege.communication.entity.DeleteCommunicateEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseDetailEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.UpVoteEntity;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;
import com.selvotec.android.prehospital.brandcollege.home.BingliDetailActivity;
import com.selvotec.android.prehospital.brandcollege.video.txPlayer.TxVideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 详情头部容器
 */
public class CourseDetailHeader implements View.OnClickListener {
    /**
     * Host screen. It is used as the Context for new views and dialogs, and the reply and vote
     * paths cast it to the detail activity that matches type.
     */
    private Activity activity;
    private View contentView;
    @InjectView(R.id.iv_doctor_face)
    RoundImageView ivDoctorFace;
    @InjectView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @InjectView(R.id.tv_level_hospital)
    TextView tvLevelAndHospital;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.layout_medias)
    LinearLayout layoutMedias;
    @InjectView(R.id.btn_delete)
    View btnDelete;
    @InjectView(R.id.tv_reply)
    TextView tv_reply;
    @InjectView(R.id.view_line)
    View view_line;
    @InjectView(R.id.view_line1)
    View view_line1;
    @InjectView(R.id.ll_bingli)
    LinearLayout ll_bingli;
    @InjectView(R.id.rl_bingli)
    RelativeLayout rl_bingli;
    @InjectView(R.id.tv_sex_age)
    TextView tv_sex_age;
    @InjectView(R.id.tv_diagnosis)
    TextView tv_diagnosis;
    @InjectView(R.id.ll_add_video)
    LinearLayout ll_add_video;
    @InjectView(R.id.rl_video)
    RelativeLayout rl_video;
    @InjectView(R.id.tv_video_name)
    TextView tv_video_name;
    @InjectView(R.id.tv_video_desc)
    TextView tv_video_desc;
    @InjectView(R.id.ll_add_file)
    LinearLayout ll_add_file;
    @InjectView(R.id.tv_file_name)
    TextView tv_file_name;
    @InjectView(R.id.tv_file_size)
    TextView tv_file_size;
    @InjectView(R.id.tv_remind)
    TextView tv_remind;
    @InjectView(R.id.tv_zan)
    TextView tv_zan;
    @InjectView(R.id.ll_vote)
    LinearLayout ll_vote;
    @InjectView(R.id.tv_zan_text)
    TextView tv_zan_text;
    @InjectView(R.id.tv_time)
    TextView tv_time;

    /**
     * The action button of the document row. refreshPdfState sets its label, and the click
     * listener in initPdfView uses that label to decide what to do.
     */
    @InjectView(R.id.tv_pdf_status)
    TextView mTvPdfButton;
    @InjectView(R.id.tv_file_status)
    TextView mTvPdfStatus;
    @InjectView(R.id.ll_webview)
    LinearLayout ll_webview;//富文本所在布局
    @InjectView(R.id.article_detail_webview)
    WebView webView;//富文本内容

    private AwaitingDialog mLoadingDialog;
    /**
     * Any value other than 1 takes the discussion branch in setViewContent and
     * deleteCommunicateRequest, but onClick and showDelConfirmDialog test for 0 explicitly.
     */
    private int type;//1课程   0讨论

    /**
     * Null until bindData runs. The click listeners read it when clicked rather than when bound,
     * and aboutVote changes its vote fields in place.
     */
    private CourseDetailEntity.Content detailContent;
    /**
     * Width 0 makes getThumbView give each thumbnail weight 1 so the four cells share the row
     * width. Height -2 is the value of LayoutParams.WRAP_CONTENT. setMediasLayout resets both
     * before building each grid.
     */
    private int thumbWidth = 0;
    private int thumbHeight = -2;
    private Resources resources;

    /**
     * Non-null only while a download started from the document row is running. refreshPdfState
     * shows the cancel label in that state, and the download listener sets it back to null when
     * the download ends or is cancelled.
     */
    public PdfLoader mPdfLoader;

    String content;
    /**
     * Created on the first delete request and reused afterwards.
     */
    private Dialog delConfirmDialog;

    /**
     * The header stays GONE until bindData supplies content. inject must follow the inflate
     * because it looks the annotated ids up inside contentView.
     */
    public CourseDetailHeader(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
        this.mLoadingDialog = new AwaitingDialog();
        resources = activity.getResources();
        contentView = View.inflate(activity, R.layout.college_course_detail_header, null);
        contentView.setVisibility(View.GONE);
        ButterKnife.inject(this, contentView);

    }

    /**
     * Returns the same root on every call. It stays hidden until bindData is called.
     */
    public View getHeaderView() {
        return contentView;
    }

    /**
     * Can be called again with new content: setMediasLayout clears the old thumbnails and every
     * row sets its own visibility. A null argument still makes the header visible, but
     * setViewContent then leaves every view as it was.
     */
    public void bindData(CourseDetailEntity.Content content) {
        this.detailContent = content;
        contentView.setVisibility(View.VISIBLE);
        setViewContent();
    }

    private void setViewContent() {
        if (detailContent != null) {
            HelperFactory.getInstance().getImaghelper().load(detailContent.headImg, ivDoctorFace);
            String doctorName = detailContent.doctorName;
            tvDoctorName.setText(doctorName);
            String haspitalFaculty = detailContent.hospitalFaculty;
            tvLevelAndHospital.setText(haspitalFaculty);
            String date = detailContent.ctime;
            tvDate.setText(date);
            if (type == 1) {
                dealWithCourse();
            } else {
                dealWithDiscuss();
            }
            // The reply click goes to this class's onClick, which calls into the host activity for
            // the current type.
            tv_reply.setOnClickListener(this);
            setMediasLayout(detailContent.attachmentList);
            setDelBtn();
            setCaseHistory();

            if (TextUtils.isEmpty(detailContent.remindNames)) {
                tv_remind.setVisibility(View.GONE);
            } else {
                tv_remind.setVisibility(View.VISIBLE);
                tv_remind.setText("提到了：" + detailContent.remindNames);
            }
            // The video row is shown only when a video attachment exists; otherwise it is hidden
            // so that content from an earlier bind does not remain.
            if (null != detailContent.videoAttachment) {
                ll_add_video.setVisibility(View.VISIBLE);
                tv_video_name.setText(detailContent.videoAttachment.name);
                tv_video_desc.setText(detailContent.videoAttachment.intro);
                tv_time.setText(detailContent.videoAttachment.duration);
                rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Attachment type "5" plays only when status is "3"; status "2" shows a
                        // rejection toast, and any other status shows an under-review toast. Other
                        // attachment types go to playSmallVideo. The course or discussion id is
                        // chosen by type and passed with "1" or "0".
                        if (!Utils.isFastClick()) {
                            if ("5".equals(detailContent.videoAttachment.attachmentType)) {//腾讯云
                                if ("3".equals(detailContent.videoAttachment.status)) {
                                    if (type == 1) {
                                        TxVideoPlayActivity.startActivity(activity, detailContent.courseId, "1");
                                    } else {
                                        TxVideoPlayActivity.startActivity(activity, detailContent.communicationId, "0");
                                    }
                                } else if ("2".equals(detailContent.videoAttachment.status)) {
                                    ToastUtil.longShow("视频审核未通过，请联系管理员");
                                } else {
                                    ToastUtil.longShow("视频审核中，请稍后再试");
                                }
                            } else {
                                playSmallVideo(detailContent.videoAttachment);
                            }
                        }
                    }
                });
            } else {
                ll_add_video.setVisibility(View.GONE);
            }
            if (null != detailContent.documentAttachment) {
                ll_add_file.setVisibility(View.VISIBLE);
                tv_file_name.setText(detailContent.documentAttachment.name);
                //计算PDF大小并显示
                long pdfTotalSize = 0;
                // An empty or unparseable size leaves pdfTotalSize at 0, which is then shown as "0
                // B".
                if (!TextUtils.isEmpty(detailContent.documentAttachment.size)) {
                    try {
                        pdfTotalSize = Long.parseLong(detailContent.documentAttachment.size);
                    } catch (Exception e) {
                    }
                }
                // Integer division gives whole megabytes, so 5000000 bytes shows "4M". initPdfView
                // replaces this text at once with a finer format.
                tv_file_size.setText(pdfTotalSize / 1024 / 1024 + "M");
                initPdfView(detailContent.documentAttachment.url, pdfTotalSize);
            } else {
                ll_add_file.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the course title and description. Exactly one of the web view and the plain text view
     * can be visible, chosen by sourceType, and both stay hidden when the description is empty. It
     * then shows the vote control and voter list, which only the course branch uses.
     */
    private void dealWithCourse() {
        String title = detailContent.courseTitle;
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        if ("RICHTEXT_ARTICLE".equals(detailContent.sourceType)) {//富文本
            tvContent.setVisibility(View.GONE);
            if (TextUtils.isEmpty(detailContent.courseDescription)) {
                ll_webview.setVisibility(View.GONE);
            } else {
                ll_webview.setVisibility(View.VISIBLE);
                dealWithWeb(detailContent.courseDescription);
            }
        } else {
            ll_webview.setVisibility(View.GONE);
            if (TextUtils.isEmpty(detailContent.courseDescription)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(detailContent.courseDescription);
            }
        }
        // Made visible explicitly because dealWithDiscuss hides it, and the same header layout
        // serves both types.
        tv_zan.setVisibility(View.VISIBLE);
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.isFastClick()) {
                    aboutVote();
                }

            }
        });
        // Sets the vote label and icon first, then the voter list; aboutVote repeats the same two
        // steps after a successful vote.
        voteDrawable();
        upVote(detailContent.upVoteList);
    }

    /**
     * An empty count or "0" shows the bare label; otherwise the count is appended, so "12" becomes
     * the label plus 12. isUpVote "1" selects the orange icon and colour, and any other value
     * selects grey. setBounds is required because setCompoundDrawables draws a drawable only at
     * the bounds already set on it.
     */
    private void voteDrawable() {
        if (!TextUtils.isEmpty(detailContent.upVoteNum)
                && !"0".equals(detailContent.upVoteNum)) {
            tv_zan.setText("赞" + detailContent.upVoteNum);
        } else {
            tv_zan.setText("赞");
        }
        if ("1".equals(detailContent.isUpVote)) {//已赞
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_zan_orange);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);
            tv_zan.setTextColor(activity.getResources().getColor(R.color.brand_ff8c28));
        } else {//没赞过
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_zan_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);
            tv_zan.setTextColor(activity.getResources().getColor(R.color.hint_color));
        }
    }

    /**
     * upVoteList is shown as a single ready-made string; when it is empty, the whole voter row is
     * hidden.
     */
    private void upVote(String upVoteList) {//点赞人列表的展现
        if (!TextUtils.isEmpty(upVoteList)) {
            ll_vote.setVisibility(View.VISIBLE);
            tv_zan_text.setText(upVoteList);
        } else {
            ll_vote.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the communication title and description with the same web or text choice as the course
     * branch. It hides the vote control, the voter list and both divider lines, which only this
     * branch touches.
     */
    private void dealWithDiscuss() {
        String title = detailContent.communicationTitle;
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        if ("RICHTEXT_ARTICLE".equals(detailContent.sourceType)) {//富文本
            tvContent.setVisibility(View.GONE);
            if (TextUtils.isEmpty(detailContent.communicationDescription)) {
                ll_webview.setVisibility(View.GONE);
            } else {
                ll_webview.setVisibility(View.VISIBLE);
                dealWithWeb(detailContent.communicationDescription);
            }
        } else {
            ll_webview.setVisibility(View.GONE);
            if (TextUtils.isEmpty(detailContent.communicationDescription)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(detailContent.communicationDescription);
            }
        }
        //讨论隐藏了赞和点赞人列表
        tv_zan.setVisibility(View.GONE);
        ll_vote.setVisibility(View.GONE);

        view_line.setVisibility(View.GONE);
        view_line1.setVisibility(View.GONE);
    }

    //富文本内容显示
    private void dealWithWeb(String content) {
        // Starts with MATCH_PARENT and switches to WRAP_CONTENT on API 19 and lower. JavaScript is
        // turned on, and from API 21 mixed HTTP and HTTPS content is allowed. With a null base URL
        // the page loads as about:blank, so relative links in the HTML have no base. Empty content
        // is never loaded; both callers check for it before calling.
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (android.os.Build.VERSION.SDK_INT <= 19) {
            webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(ws.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        String MIME_TYPE_HTML = "text/html";
        String LOAD_HTML = content;
        if (!TextUtils.isEmpty(LOAD_HTML)) {
            webView.loadDataWithBaseURL(null, LOAD_HTML, MIME_TYPE_HTML, "UTF-8", null);
        }
    }

    /**
     * Picks the unit by size. Examples: 500 gives "500 B"; 2048 gives "2.0 KB"; 150000 is about
     * 146.5 KB and, being 100 or more, gives "146 KB"; 5000000 is about 4.77 MB and gives "4.8
     * MB". A negative size shows "0 B".
     */
    private void initPdfView(final String pdfUrl, final long pdfTotalSize) {
        final long KB = 1024;
        final long MB = KB * 1024;
        final long GB = MB * 1024;
        if (pdfTotalSize < KB) {
            tv_file_size.setText(String.format(Locale.getDefault(), "%d B", pdfTotalSize < 0 ? 0 : pdfTotalSize));
        } else if (pdfTotalSize < MB) {
            float kbSize = (float) pdfTotalSize / KB;
            tv_file_size.setText(String.format(kbSize >= 100 ? "%.0f KB" : "%.1f KB", kbSize));
        } else if (pdfTotalSize < GB) {
            float mbSize = (float) pdfTotalSize / MB;
            tv_file_size.setText(String.format(mbSize >= 100 ? "%.0f MB" : "%.1f MB", mbSize));
        } else {
            float gbSize = (float) pdfTotalSize / GB;
            tv_file_size.setText(String.format(Locale.getDefault(), "%.1f GB", gbSize));
        }

        // The button label must be set before any click, because the listener below acts on the
        // label text.
        refreshPdfState();

        mTvPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                TextView tvButton = (TextView) v;
                CharSequence text = tvButton.getText();
                // The download and re-download labels cancel any loader still held before starting
                // a new one, so this header holds at most one download at a time.
                if ("下载".equals(text) || "重新下载".equals(text)) {
                    if (mPdfLoader != null) {
                        mPdfLoader.cancel(true);
                        mPdfLoader = null;
                    }
                    mPdfLoader = PdfLoader.download(activity, pdfUrl, pdfTotalSize, mPdfDownloadListener);
                } else if ("取消".equals(text)) {
                    if (mPdfLoader != null) {
                        mPdfLoader.cancel(true);
                        mPdfLoader = null;
                    }
                    // mPdfLoader is already null here, so the refresh falls back to checking the
                    // local file.
                    refreshPdfState();
                } else if ("查看".equals(text)) {
                    // The view label opens PdfActivity with the same URL and size that were used
                    // for the download.
                    PdfActivity.startActivity(activity, "好大夫在线", pdfUrl, pdfTotalSize);
                }
            }
        });
    }

    /**
     * While a loader is held, only the button changes, to the cancel label. Otherwise the local
     * file derived from the attachment URL is checked: result 0 shows the downloaded status with
     * the view label, and any other result shows the not-downloaded status with the download
     * label. It reads documentAttachment.url, so it must only run when a document attachment
     * exists.
     */
    private void refreshPdfState() {
        if (mPdfLoader != null) {
            mTvPdfButton.setText("取消");
        } else {
            File f = PdfLoader.convertToFileName(activity, detailContent.documentAttachment.url);
            int state = PdfLoader.checkFile(f);
            if (state == 0) {
                mTvPdfStatus.setText("已下载");
                mTvPdfButton.setText("查看");
            } else {
                mTvPdfStatus.setText("未下载");
                mTvPdfButton.setText("下载");
            }
        }
    }

    /**
     * Progress is text only. The end and cancel callbacks clear mPdfLoader before calling
     * refreshPdfState so that the button moves back to view or download.
     */
    private final PdfLoader.PdfDownloadListener mPdfDownloadListener = new PdfLoader.PdfDownloadListener() {
        @Override
        public void onPdfDownloadStart(String pdfUrl) {
            refreshPdfState();
            mTvPdfStatus.setText("0%");
        }

        @Override
        public void onPdfDownloadProgress(String pdfUrl, long downloadedSize, long totalSize) {
            // The guard prevents division by zero. For 750 of 1000 bytes, 750*100/1000 gives
            // "75%". Multiplying before dividing keeps whole percentages, which dividing first
            // would reduce to 0.
            if (totalSize > 0) {
                int progress = (int) (downloadedSize * 100 / totalSize);
                mTvPdfStatus.setText(progress + "%");
            }
        }

        @Override
        public void onPdfDownloadEnd(String pdfUrl, File pdfFile, boolean success, String failedMsg) {
            mPdfLoader = null;
            refreshPdfState();
            // The toast appears only when a failure message is present, whatever the value of
            // success.
            if (!TextUtils.isEmpty(failedMsg)) {
                ToastUtil.longShow(failedMsg);
            }
        }

        @Override
        public void onPdfDownloadCancel(String pdfUrl) {
            mPdfLoader = null;
            refreshPdfState();
        }
    };

    /**
     * Converts the attachment into the entity that VideoActivity expects. The size is turned from
     * bytes into megabytes, so "10485760" becomes "10.0"; an empty or unparseable size becomes
     * "0.0".
     */
    private void playSmallVideo(CourseDetailEntity.BigVideoAttachment media) {
        FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity video = new FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity();
        video.setAttachmentId(media.attachmentId);
        float size = 0;
        if (StringUtils.isNotEmpty(media.size)) {
            try {
                size = Float.parseFloat(media.size) / 1024 / 1024;//字节转兆（M）
            } catch (Exception e) {
            }
        }
        video.setSize(String.valueOf(size));
        video.setUrl(media.url);
        video.setTurl(media.thumbnaiImg);
        VideoActivity.startVideoActivity(video, activity);
    }


    /**
     * The case-history card is shown and made clickable only when a case attachment exists. The
     * click opens the course or discussion variant of the detail screen, chosen by type.
     */
    private void setCaseHistory() {
        if (detailContent.bingLiAttachment != null) {
            rl_bingli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Utils.isFastClick()) {
                        if (type == 1) {//课程
                            BingliDetailActivity.startActivityFromCourse(activity, detailContent.courseId);
                        } else {//讨论
                            BingliDetailActivity.startActivityFromDiscuss(activity, detailContent.communicationId);
                        }
                    }
                }

            });
            ll_bingli.setVisibility(View.VISIBLE);
            // Shows name, sex and age separated by spaces, with sex and age first passed through
            // CollegeUtils.trimEmpty. When there is no diagnosis, a "none" placeholder is shown.
            tv_sex_age.setText(detailContent.bingLiAttachment.patientName + " " + CollegeUtils.trimEmpty(detailContent.bingLiAttachment.patientSex)
                    + " " + CollegeUtils.trimEmpty(detailContent.bingLiAttachment.patientAge));
            tv_diagnosis.setText(TextUtils.isEmpty(detailContent.bingLiAttachment.patientDiagnose) ? "疾病诊断：暂无" : "疾病诊断：" + detailContent.bingLiAttachment.patientDiagnose);
        } else {
            ll_bingli.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the button's space so the header row keeps its width when
     * deletion is not allowed.
     */
    private void setDelBtn() {
        if ("1".equals(detailContent.isCanDelete)) {
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(this);
        } else {
            btnDelete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lays out every attachment in rows of four, using ceiling division for the row count. For
     * example, 5 attachments give 2 rows, and the second row holds 1 thumbnail and 3 invisible
     * placeholders. Each cell except the fourth is followed by a gap view, and rows after the
     * first get a top margin. A null list hides the grid; an empty list shows it with no rows.
     */
    private void setMediasLayout(List<CourseEntity.AttachmentList> medias) {
        if (medias == null) {
            layoutMedias.setVisibility(View.GONE);
            return;
        }
        if (layoutMedias.getChildCount() > 0) {
            layoutMedias.removeAllViews();
        }
        layoutMedias.setVisibility(View.VISIBLE);
        int len = medias.size();
        thumbWidth = 0;
        thumbHeight = -2;
        int rawCount;
        if (len % 4 == 0) {
            rawCount = len / 4;
        } else {
            rawCount = len / 4 + 1;
        }
        for (int rawIndex = 0; rawIndex < rawCount; rawIndex++) {
            LinearLayout li = new LinearLayout(activity);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (rawIndex > 0) {
                llp.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_8);
            }
            li.setLayoutParams(llp);
            for (int i = 0; i < 4; i++) {
                int _index = rawIndex * 4 + i;
                if (_index >= len) {
                    View v = getEmptyMediaView();
                    li.addView(v);

                } else {
                    CourseEntity.AttachmentList media = medias.get(_index);
                    View v = getThumbView(media);
                    li.addView(v);
                }
                if (i < 3) {
                    View magin = getMaginView();
                    li.addView(magin);
                }
            }
            layoutMedias.addView(li);
        }
    }

    /**
     * Uses width 0 with weight 1 so each thumbnail takes an equal share next to the fixed gaps.
     * Thumbnails that fail to load show the icon_load_fail image. The attachment is also stored as
     * the view's tag.
     */
    private View getThumbView(final CourseEntity.AttachmentList media) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(thumbWidth, thumbHeight);
        if (thumbWidth == 0) {
            llp.weight = 1.0f;
        }
        SquareImageView v = new SquareImageView(activity);
        v.setLayoutParams(llp);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        HelperFactory.getInstance().getImaghelper().load(media.thumbnaiImg, v,R.drawable.icon_load_fail);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.isFastClick()) {
                    onImageClick(media);
                }
            }
        });
        v.setTag(media);
        return v;
    }

    // 用于填充左右两边空位
    private View getEmptyMediaView() {
        // The weight matches a thumbnail cell, so a partly filled last row keeps the same cell
        // widths as full rows.
        View v = new View(activity);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.weight = 1.0f;
        v.setLayoutParams(llp);
        v.setVisibility(View.INVISIBLE);
        return v;
    }

    // 图片间的间隔
    private View getMaginView() {
        // A fixed gap of dimen_8 pixels between cells in a row; it is also used as the top margin
        // of later rows in setMediasLayout.
        View v = new View(activity);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dimen_8), ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(llp);
        return v;
    }

    /**
     * Collects only attachments of type "1" as photos to browse. The start position is the clicked
     * item's indexOf in the full attachment list, which is -1 if that item is not in the list.
     */
    private void onImageClick(CourseEntity.AttachmentList media) {// 图片点击监听
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        // 循环设置图片地址
        for (CourseEntity.AttachmentList a : detailContent.attachmentList) {
            if ("1".equals(a.attachmentType)) {
                PhotoEntity pp = new PhotoEntity();
                pp.net_url = a.url;
                pp.murl = a.compressUrl;
                pp.thumbnailUrl = a.thumbnaiImg;
                photos.add(pp);
            }
        }
        // 点击图片在附件列表中的位置
        int index = detailContent.attachmentList.indexOf(media);
        BrowsePicturesActivity.startBrowsePicturesActivity(this.activity, index, photos, 4386);// 浏览图片
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_reply:
                // For a course, the reply click is guarded against fast repeats and the host is
                // cast to CourseDetailActivity; for a discussion, the host is cast to
                // DiscussDetailActivity without that guard. A host of the wrong class throws
                // ClassCastException here.
                if (type == 1) {
                    if (!Utils.isFastClick()) {
                        ((CourseDetailActivity) activity).showReplyView();
                        ((CourseDetailActivity) activity).setPosition();
                    }
                } else if (type == 0) {
                    ((DiscussDetailActivity) activity).showReplyView();
                }
                break;
            case R.id.btn_delete:
                if (!Utils.isFastClick()) {
                    showDelConfirmDialog();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The message is picked by type, but the dialog is built only on the first call, so later
     * calls reuse both the dialog and its first message. Cancel only dismisses; the delete button
     * dismisses and then sends the request.
     */
    private void showDelConfirmDialog() {
        if (type == 1) {
            content = "是否删除当前课程？";
        } else if (type == 0) {
            content = "是否删除当前讨论？";
        }
        if (delConfirmDialog == null) {
            delConfirmDialog = DialogUtils.get2BtnDialog(activity, content, "", "取消", "删除",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (delConfirmDialog != null && delConfirmDialog.isShowing()) {
                                delConfirmDialog.dismiss();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (delConfirmDialog != null && delConfirmDialog.isShowing()) {
                                delConfirmDialog.dismiss();
                            }
                            deleteCommunicateRequest();
                        }
                    });
        }
        delConfirmDialog.show();
    }

    //删除课程或讨论请求
    private void deleteCommunicateRequest() {
        // A course uses the removeCourse API with courseId and succeeds when content.isSuccess is
        // "1". A discussion uses the removeCommunication API with communicationId and schoolId and
        // succeeds when isOk returns true. On success the host gets RESULT_OK and finishes; every
        // failure shows the server message. The loading dialog is hidden before the response is
        // examined.
        showLoadingDialog(true);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        if (type == 1) {//课程
            builder.api("doctorcollege_removeCourse");
            builder.put("courseId", detailContent.courseId);
            builder.clazz(UpVoteEntity.class);
        } else {
            builder.api("communication_removeCommunication");
            builder.put("communicationId", detailContent.communicationId);
            builder.put("schoolId", detailContent.schoolId);
            builder.clazz(DeleteCommunicateEntity.class);
        }
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long reqId, BaseRequest request,
                                   ResponseEntity response) {
                showLoadingDialog(false);
                if (response.errorCode == 0) {
                    if (type == 1) {//课程
                        if ("1".equals(((UpVoteEntity) response).content.isSuccess)) {
                            ToastUtil.longShow("删除成功");
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            ToastUtil.longShow(response.msg);
                        }
                    } else {//讨论
                        DeleteCommunicateEntity deleteCommunicateEntity = (DeleteCommunicateEntity) response;
                        if (deleteCommunicateEntity.isOk()) {
                            ToastUtil.longShow("删除成功");
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            ToastUtil.longShow(response.msg);
                        }
                    }
                } else {
                    ToastUtil.longShow(response.msg);
                }
            }
        });
        builder.request();
    }

    /**
     * Showing is skipped when the dialog is already up, so repeated calls do not stack it. Hiding
     * calls dismiss unconditionally.
     */
    public void showLoadingDialog(boolean show) {
        if (show) {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show(activity, null);
            }
        } else {
            mLoadingDialog.dismiss();
        }
    }

    //加赞
    public void aboutVote() {
        // Without a network connection, the method only shows a toast. Otherwise the current
        // isUpVote picks the cancel or add API. The source id is always courseId, which matches
        // the vote control being visible only in the course branch.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
        } else {
            showLoadingDialog(true);
            BaseRequest.Builder builder = new BaseRequest.Builder();
            if ("1".equals(detailContent.isUpVote)) {
                builder.api("doctorcollege_cancelUpVotePublish");//取消点赞
            } else {
                builder.api("doctorcollege_addUpVotePublish");//点赞
            }
            builder.put("sourceType", Str.toString(type));
            builder.put("sourceId", detailContent.courseId);
            builder.put("schoolId", detailContent.schoolId);
            builder.clazz(UpVoteEntity.class);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long reqId, BaseRequest request,
                                       ResponseEntity response) {
                    showLoadingDialog(false);
                    if (response.errorCode == 0) {
                        ((CourseDetailActivity) activity).isRefresh = true;
                        // The host is marked for refresh whenever errorCode is 0. The local vote
                        // state is flipped and the count and names are copied from the response
                        // only when isSuccess is "1"; otherwise nothing changes and no toast is
                        // shown.
                        UpVoteEntity upVoteEntity = (UpVoteEntity) response;
                        if (upVoteEntity.content != null && "1".equals(upVoteEntity.content.isSuccess)) {
                            if ("1".equals(detailContent.isUpVote)) {
                                detailContent.isUpVote = "0";//取消赞
                            } else {
                                detailContent.isUpVote = "1";//点赞
                            }
                            detailContent.upVoteNum = upVoteEntity.content.upVoteNum;
                            detailContent.upVoteList = upVoteEntity.content.upVoteName;
                            upVote(detailContent.upVoteList);
                            voteDrawable();
                        }
                    } else {
                        ToastUtil.longShow(response.msg);
                    }
                }
            });
            builder.request();
        }
    }
}
