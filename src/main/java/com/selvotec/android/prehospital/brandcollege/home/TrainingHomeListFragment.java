/*
 * Shows a school's training home: a header with school details, a block of notice, lecture and
 * recruit rows, and a paged list of courses split by tab. onResume calls loaderData, which sends a
 * TrainingHomeRequest; updateUI applies the home response by storing content, building the header
 * and filling the list. Picking a tab changes courseType and calls initItemTabData, and scrolling
 * calls onNextPage; both go through loadNextData, and nextPageUpdateUI applies the page response.
 * The list mixes marker Strings with Course objects, and getAbsItemViewType maps each entry to an
 * item type. Most methods read content.role, so they need updateUI to have run first.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.TextUtil;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.adapteritem.CommunicatePostListItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.DiscussPostListItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.MakeCaseDiscussItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.NewCommunicateMessageItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.OnePhotoCourseItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.SchoolListTabItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.TrainingStudentTabItem;
import com.selvotec.android.prehospital.brandcollege.articleManagement.CloseArticleProcessEvent;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingHomeEntity;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingListEntity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.DeleteCommunicateRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.DeleteReplyRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.IsApplyJoinSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.PayCourseRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.SchoolHomeNextPageRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.TrainingHomeRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovalActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitListActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitmentActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitListEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class TrainingHomeListFragment extends AbsPreBasePullListFragment {

    /**
     * Tab counters taken from the home response; refreshCount hands them to the student tab item
     * and sums two of them into the course number.
     */
    private int mCountPatientCase;
    private int mCountUnlearned;
    private int mCountStudied;
    private ListView listView;
    private String schoolId;
    private String schoolName;
    RelativeLayout not_auditnum_layout;
    TextView tz_wait_student;
    LinearLayout traininghome_dcmin_layout;
    LinearLayout head_custom_cent_layout;
    RoundImageView college_doctor_icon;
    TextView departementcollege_title;
    TextView dean_info_tv;
    TextView student_number_tv;
    TextView course_number_tv;
    TextView teacher_remarks_tv;
    LinearLayout tz_dep_gray_custom_view;
    TextView department_head_cent_but;
    TrainingHomeEntity.Content content;
    TrainingHomeActivity activity;
    /**
     * Item view type ids returned by getAbsItemViewType and resolved to adapter items by
     * getAbsAdapterItem(int); they run from 1 to 9.
     */
    private final int LIST_TYPE_TAB_STUDENT = 1;
    private final int LIST_TYPE_STRING = 2;
    private final int LIST_TYPE_NOPHOTO_ARTICLE = 3;
    private final int LIST_TYPE_PHOTO_ARTICLE = 4;
    private final int LIST_TYPE_VIDEO_OR_ONE_PHOTO = 5;
    private final int LIST_TYPE_DISCUSS = 6;
    private final int LIST_TYPE_COMMUNICATION = 7;
    private final int LIST_TYPE_MAKE_CASE_DISCUSS = 8;
    private final int LIST_TYPE_NEW_COMMUNICATE_MESSAGE = 9;

    /**
     * Shared item instances: getAbsAdapterItem returns these same objects each time, so the
     * selected tab, counts, empty flag and message number set on them survive list rebuilds.
     */
    SchoolListTabItem listTabItem;
    NewCommunicateMessageItem mNewMessageItem;
    TrainingStudentTabItem studentTabItem;

    /**
     * Marker strings placed in the data list at index 1 so getAbsItemViewType can tell these rows
     * from course rows.
     */
    private final String ITEM_TYPE_MAKE_CASE_DISCUSS = "MakeCaseDiscuss";
    private final String ITEM_TYPE_NEW_COMMUNICATE_MESSAGE = "NewCommunicateMessage";

    /**
     * Unread message count from the last home response; it is reset to "" on each resume and kept
     * only when it parses to a number above zero.
     */
    private String mMessageNum;
    /**
     * Created again on every onResume; the operate dialog is toggled around delete requests, and
     * the waiting dialog covers tab switches.
     */
    private AwaitingDialog mOperateDialog, mWaitingDialog;
    /**
     * Paging mode returned by getMode; refMode sets it to 4 when a loaded page is short and to 2
     * when it is full.
     */
    private int MODE = 2;
    /**
     * Page counter: loaderData and initItemTabData reset it to 1, and onNextPage increments it
     * before each request, so the first scroll load asks for page 2.
     */
    private int nowPage = 1;
    /**
     * Current tab code sent with every list request; nextPageUpdateUI drops responses whose type
     * no longer matches it.
     */
    public String courseType = "6";
    TrainingHomeEntity.Course course;

    public int errorCode = 0;

    /**
     * Per-tab caches filled by initCourseList and read by initDataList; they stay null until
     * assigned.
     */
    List articleList;
    List voidList;
    List alreadyLearmList;

    /**
     * Cleared before each list request in loadNextData; nothing in this class sets it back to
     * true, so only the public setter can do that.
     */
    private boolean isRequestCallBack = true;

    @Override
    protected void onFresh() {
    }

    @Override
    protected void onNextPage() {
        // Incremented before the request, so the page number sent is always one past the last page
        // loaded.
        nowPage++;
        loadNextData(String.valueOf(nowPage), false);
    }

    /**
     * Picks the student endpoint for role "1" and the other endpoint for every other role, then
     * queues the request. isFirstCourse travels with the request, so the response can tell whether
     * it replaces the list or appends to it.
     */
    private void loadNextData(String page, boolean isFirstCourse) {
        isRequestCallBack = false;
        String url;
        if ("1".equals(content.role)) {
            url = "doctorcollege_getContentList4Student";
        } else {
            url = "doctorcollege_getContentList4Other";
        }
        HelperFactory.getInstance().getAPIHelper()
                .putNewAPI(new SchoolHomeNextPageRequest(this, schoolId, page, courseType, url,
                        isFirstCourse, content.role));
    }

    public boolean getIsRequestCallBack() {
        return isRequestCallBack;
    }

    public void setIsRequestCallBack(boolean requestCallBack) {
        isRequestCallBack = requestCallBack;
    }

    /**
     * Applies a list response. When it is the first page of a tab, it rebuilds the list with the
     * tab marker at index 0 and any extra row at index 1. Otherwise it appends the page and ends
     * the pull. In both cases it refreshes the counts and closes the waiting dialog.
     */
    public void nextPageUpdateUI(String type, TrainingListEntity response, boolean isFirstCourse) {
        // A response for a tab the user has already left is discarded, so it cannot overwrite the
        // list of the current tab; only the dialog is closed.
        if (!TextUtils.equals(type, this.courseType) ) {
            closeWaitingDialog();
            return;
        }
        if (isFirstCourse) {
            List data = response.content;
            if (data == null) {
                data = new ArrayList();
            }
            if ("1".equals(content.role)) {
                // The empty flag is set before the marker is added, so it reflects only the course
                // count; for example, an empty page gives true, and the list then holds just the
                // marker.
                studentTabItem.isShowEmpty = data.size() == 0;
                data.add(0, "学员");
            } else {
                listTabItem.isShowEmpty = data.size() == 0;
                data.add(0, "管理员游客");
            }

            // The size test passes only when at least one course follows the marker, so empty tabs
            // get no extra row.
            if (data.size() > 1 && courseType.equals("5")) {
                data.add(1, ITEM_TYPE_MAKE_CASE_DISCUSS);
            }

            // For tab "6" with mMessageNum "3" and two courses, the list becomes marker,
            // NewCommunicateMessage, course, course; parseInt runs only after the emptiness check
            // and still throws on non-numeric text.
            if (data.size() > 1 && courseType.equals("6") && StringUtils.isNotEmpty(mMessageNum) && Integer.parseInt(mMessageNum) > 0) {
                data.add(1, ITEM_TYPE_NEW_COMMUNICATE_MESSAGE);
            }

            setData(data);
            refMode(data);
        } else {
            addData(response.content);
            refMode(response.content);
            pullDone();
        }
        refreshCount();
        closeWaitingDialog();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loaderData();
    }

    /**
     * Picks the paging mode from the size of the list just loaded. For tab "5" the cutoff is 21
     * and for the others it is 20; for example, 19 items give MODE 4 and 20 items on tab "6" give
     * MODE 2. It then calls refreshMode so the base class reads the new value through getMode.
     */
    private void refMode(List data) {
        if (courseType.equals("5")) {
            if (data == null || data.size() < 21) {
                MODE = 4;
            } else {
                MODE = 2;
            }
        } else {
            if (data == null || data.size() < 20) {
                MODE = 4;
            } else {
                MODE = 2;
            }
        }
        refreshMode();
    }

    @Override
    public void pullDone() {
        super.pullDone();
    }

    @Override
    protected int getMode() {
        return MODE;
    }

    /**
     * Packs the header fields of content into a Bundle; content is null until the first updateUI,
     * so calling this earlier throws.
     */
    public Bundle getTrainingData() {
        Bundle mBundle = new Bundle();
        mBundle.putString("schoolName", content.schoolName);
        mBundle.putString("schoolId", content.schoolId);
        mBundle.putString("schoolImg", content.schoolLogo);
        mBundle.putString("schoolIntro", content.intro);
        mBundle.putString("facultyId", content.facultyIds);
        mBundle.putString("founderLogo", content.founderLogo);
        return mBundle;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.tz_header_departementcollege_home_layout;
    }

    @Override
    protected void onInitHeader(View headView) {
        // Binds the header views and their click handlers. The centre button goes through
        // isFastDoubleClick so a quick second tap is ignored.
        departementcollege_title = (TextView) headView.findViewById(R.id.tz_header_departementcollege_title);
        college_doctor_icon = (RoundImageView) headView.findViewById(R.id.tz_college_doctor_icon);

        college_doctor_icon.setRectAdius(6f);
        dean_info_tv = (TextView) headView.findViewById(R.id.tz_header_dean_info_tv);
        student_number_tv = (TextView) headView.findViewById(R.id.tz_head_student_number_tv);
        course_number_tv = (TextView) headView.findViewById(R.id.tz_head_course_number_tv);
        teacher_remarks_tv = (TextView) headView.findViewById(R.id.tz_head_teacher_remarks_tv);
        tz_wait_student = (TextView) headView.findViewById(R.id.tz_wait_student);
        traininghome_dcmin_layout = (LinearLayout) headView.findViewById(R.id.tz_traininghome_dcmin_layout);
        head_custom_cent_layout = (LinearLayout) headView.findViewById(R.id.tz_gray_custom_view);
        not_auditnum_layout = (RelativeLayout) headView.findViewById(R.id.tz_not_auditnum_layout);
        department_head_cent_but = (TextView) headView.findViewById(R.id.tz_department_head_cent_but);
        department_head_cent_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    headCentButtonClick();
                }
            }
        });
        tz_dep_gray_custom_view = (LinearLayout) headView.findViewById(R.id.tz_dep_gray_custom_view);
        student_number_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.umengClick(getActivity(), "sccchometomember");
                StudentListActivity.startActivity(getActivity(), schoolId);
            }
        });
        course_number_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row after the header views, which is the tab marker row; it
                // does nothing while the list is empty.
                if (getData().size() > 0) {
                    listView.setSelection(listView.getHeaderViewsCount());
                }
            }
        });
        not_auditnum_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApprovalActivity.startActivity(getActivity(), schoolId);
            }
        });
    }

    /**
     * Role "2" asks the server about joining the school. Role "0" opens recruitment, and when
     * localPatientNum is 50 or more it passes an operation with the doctor area filled in. Here
     * parseInt is not guarded, so non-numeric text throws. Other roles do nothing, and
     * initHeadCentButton hides the button for them anyway.
     */
    private void headCentButtonClick() {
        UmengUtil.umengClick(getActivity(), "sccchometojoin");
        if ("2".equals(content.role)) {
            HelperFactory.getInstance().getAPIHelper()
                    .putNewAPI(new IsApplyJoinSchoolRequest(this, schoolId, "1"));
        } else if ("0".equals(content.role)) {
            if (Integer.parseInt(content.localPatientNum) < 50) {
                RecruitmentActivity.startActivity(getActivity(), schoolId);
            } else {
                RecruitListEntity.ContentBean.ListBean.OperationBean operation = new RecruitListEntity.ContentBean.ListBean.OperationBean();
                operation.setArea(content.doctorArea + "  ");
                RecruitmentActivity.startActivity(getActivity(), operation, schoolId);
            }
        }
    }

    /**
     * Fills the header from content; String.concat throws on a null argument, so founderName,
     * doctorGrade and founderHospital must all be non-null.
     */
    private void initHeaderData(TrainingHomeEntity.Content content) {
        HelperFactory.getInstance().getImaghelper().pica_load(content.schoolLogo, college_doctor_icon,
                R.drawable.default_doc);
        departementcollege_title.setText(content.schoolName);
        dean_info_tv.setText(content.founderName.concat("  ").concat(content.doctorGrade)
                .concat("  ").concat(content.founderHospital));
        student_number_tv.setText(String.format(Locale.ENGLISH, "成员%s", content.studentNum));
        course_number_tv.setText(String.format(Locale.ENGLISH, "课程%s", content.courseNum));
        initDynamicView(content);
        initHeadCentButton(content.role);
        initHeadNotAuditNumLayout(content.role, content.notAuditNum);
        initHeadeRemarks(content);
    }

    /**
     * Renders guideWords as HTML, then finds the first place where localPatientNum appears in the
     * plain text and passes that range to TextUtil.setBigTextView. For example, with "有120位" and
     * "120", start is 1 and end is 4. contains throws if localPatientNum is null.
     */
    private void initHeadeRemarks(TrainingHomeEntity.Content content) {
        department_head_cent_but.setText(content.guideBtn);
        teacher_remarks_tv.setText(Html.fromHtml(content.guideWords));
        String teacher_remarks = teacher_remarks_tv.getText().toString();
        if (teacher_remarks.contains(content.localPatientNum)) {
            int start = teacher_remarks.indexOf(content.localPatientNum);
            int end = start + content.localPatientNum.length();
            TextUtil.setBigTextView(teacher_remarks_tv, start, end, 20, -29656);
        }
        Log.i("devlog", teacher_remarks);
        teacher_remarks_tv.setVisibility(content.role.equals("1") ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a remark text from role and patient count; a count that fails to parse stays 0, which
     * picks the short text for either role.
     */
    private String createRemarksStr(TrainingHomeEntity.Content content) {
        int num = 0;
        try {
            num = Integer.parseInt(content.localPatientNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String remarks = "";
        if ("0".equals(content.role)) {// 科室管理员
            if (num < 50) {
                remarks = "发布招募，可以去招募符合条件的学员，进而形成您的全国医疗网络";
            } else {
                remarks = "近2年，您在".concat(content.doctorArea).concat("有")
                        .concat(content.localPatientNum).concat("位患者，去")
                        .concat(content.doctorArea).concat("招募合作医生，建立诊疗点吧");
            }
        } else {
            if (num < 50) {
                remarks = "加入培训班，跟老师学习，得到老师认可，与老师组成诊疗集团";
            } else {
                remarks = "在【".concat(content.doctorArea).concat("】共有").concat(content.localPatientNum)
                        .concat("位患者找").concat(content.founderName).concat("大夫就诊");
            }
        }
        return remarks;
    }

    /**
     * Hidden first so a later load with zero pending applications clears a banner shown earlier;
     * it is shown only for role "0" when the count is not "0".
     */
    private void initHeadNotAuditNumLayout(String role, String notAuditNum) {
        not_auditnum_layout.setVisibility(View.GONE);
        if ("0".equals(role) && !"0".equals(notAuditNum)) {
            not_auditnum_layout.setVisibility(View.VISIBLE);
            tz_wait_student.setText("有".concat(notAuditNum).concat("个学员申请等待您的审批"));
        }
    }

    /**
     * Roles "0" and "2" see the centre button and its gray area; every other role, including "1",
     * has both hidden.
     */
    private void initHeadCentButton(String role) {
        if ("0".equals(role)) {// 科室管理员
            tz_dep_gray_custom_view.setVisibility(View.VISIBLE);
            department_head_cent_but.setVisibility(View.VISIBLE);
        } else if ("2".equals(role)) {
            tz_dep_gray_custom_view.setVisibility(View.VISIBLE);
            department_head_cent_but.setVisibility(View.VISIBLE);
        } else {
            department_head_cent_but.setVisibility(View.GONE);
            tz_dep_gray_custom_view.setVisibility(View.GONE);
        }
    }

    /**
     * Invoked by EventBus once this fragment is registered in init; it closes the host activity.
     */
    public void onEvent(CloseArticleProcessEvent event) {
        getActivity().finish();
    }

    /**
     * Rebuilds the lecture, notice and recruit rows in that order. The layout becomes visible when
     * any of the three objects exists, but a row is added only when its id is non-empty.
     * removeAllViews runs first so repeated loads do not stack rows. The divider and the gray line
     * are appended only when at least one row went in.
     */
    private void initDynamicView(TrainingHomeEntity.Content content) {
        boolean isShow = false;
        if (content.notice != null || content.recruit != null || content.lecture != null) {
            isShow = true;
        }
        if (isShow) {
            traininghome_dcmin_layout.setVisibility(View.VISIBLE);
            traininghome_dcmin_layout.removeAllViews();
            View view = LinearLayout.inflate(activity, R.layout.tz_includ_gary_line, null);
            boolean added = false;
            if (content.lecture != null) {
                if (!StringUtils.isEmpty(content.lecture.courseId)) {
                    traininghome_dcmin_layout.setVisibility(View.VISIBLE);
                    traininghome_dcmin_layout.addView(createrLecture(content.lecture));
                    added = true;
                }
            }
            if (content.notice != null) {
                if (!StringUtils.isEmpty(content.notice.noticeId)) {
                    traininghome_dcmin_layout.addView(createrNotice(content.notice));
                    added = true;
                }
            }

            if (content.recruit != null) {
                if (!StringUtils.isEmpty(content.recruit.recruitId)) {
                    traininghome_dcmin_layout.setVisibility(View.VISIBLE);
                    traininghome_dcmin_layout.addView(createrRecruit(content.recruit));
                    added = true;
                }
            }
            if (added) {
                traininghome_dcmin_layout.addView(makeGrayLine());
                traininghome_dcmin_layout.addView(view);
            }
        }
    }

    /**
     * Makes a full-width (match parent) divider whose height is the 0.5 dimension resource.
     */
    private View makeGrayLine() {
        final View v = new View(activity);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dimen_0_5)));
        v.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        return v;
    }

    /**
     * The row shows the title followed by the start time in full-width parentheses; tapping it
     * opens the lecture with schoolId and courseId.
     */
    private View createrLecture(final TrainingHomeEntity.Lecture lecture) {
        View at = createrDynamicView("讲座：", lecture.title + "（" + lecture.startTime + "）");
        at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LectureActivity.startActivity(getActivity(), schoolId, lecture.courseId);
            }
        });
        return at;
    }

    private View createrRecruit(final TrainingHomeEntity.Recruit recruit) {
        View at = createrDynamicView("招募：", recruit.title);
        at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitListActivity.startActivity(getActivity(), schoolId, recruit.recruitId);
            }
        });
        return at;

    }

    private View createrNotice(final TrainingHomeEntity.Notice notice) {
        View at = createrDynamicView("公告：", notice.title);
        at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListActivity.startActivity(getActivity(), schoolId, notice.noticeId);
            }
        });
        return at;
    }

    /**
     * Inflates one row with a null parent, so the root's XML layout_ attributes are dropped and
     * the parent's default layout params apply when the row is added.
     */
    private View createrDynamicView(String type, String dcinfoContent) {
        View dcminview = LinearLayout.inflate(activity,
                R.layout.tz_head_traininghome_dcinfo_layout, null);
        TextView tv = (TextView) dcminview.findViewById(R.id.tz_head_dcinfo_content_tv);
        TextView tvtype = (TextView) dcminview.findViewById(R.id.tz_traing_dynamic_tz);
        tv.setText(dcinfoContent);
        tvtype.setText(type);
        return dcminview;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected int getAbsViewTypeCount() {
        // Covers the type ids 1 to 9 declared above.
        return 10;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // String entries are matched by value, so only the four known markers map to their own
        // types; a Course goes through courseType, and anything else falls back to the base class.
        Object object = getData().get(position);
        if (object instanceof String && ITEM_TYPE_MAKE_CASE_DISCUSS.equals(object.toString())) {
            return LIST_TYPE_MAKE_CASE_DISCUSS;
        } else if (object instanceof String && ITEM_TYPE_NEW_COMMUNICATE_MESSAGE.equals(object.toString())) {
            return LIST_TYPE_NEW_COMMUNICATE_MESSAGE;
        } else if (object instanceof String && "学员".equals(object.toString())) {
            return LIST_TYPE_TAB_STUDENT;
        } else if (object instanceof String && "管理员游客".equals(object.toString())) {
            return LIST_TYPE_STRING;
        } else if (object instanceof TrainingHomeEntity.Course) {
            return courseType((TrainingHomeEntity.Course) object);
        }

        return super.getAbsItemViewType(position);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        // Tab and message rows reuse the shared instances, while course rows get a new item object
        // on each call.
        switch (type) {
            case LIST_TYPE_TAB_STUDENT:
                return studentTabItem;
            case LIST_TYPE_STRING:
                return listTabItem;
            case LIST_TYPE_VIDEO_OR_ONE_PHOTO:
                return new OnePhotoCourseItem(this);
            case LIST_TYPE_DISCUSS:
                return new DiscussPostListItem(getActivity());
            case LIST_TYPE_COMMUNICATION:
                return new CommunicatePostListItem(this);
            case LIST_TYPE_MAKE_CASE_DISCUSS:
                return new MakeCaseDiscussItem(this);
            case LIST_TYPE_NEW_COMMUNICATE_MESSAGE:
                return mNewMessageItem;
            default:
                break;

        }
        return super.getAbsAdapterItem(type);
    }

    /**
     * Type "4" always maps to the discuss item, whatever the tab. Otherwise tab "6" gives the
     * communication item and every other tab gives the one-photo item. For example, a type "1"
     * course on tab "2" is shown with OnePhotoCourseItem.
     */
    private int courseType(TrainingHomeEntity.Course object) {
        if (StringUtils.equals("4", object.type)) {
            return LIST_TYPE_DISCUSS;
        } else if (StringUtils.equals("6", courseType)) {
            return LIST_TYPE_COMMUNICATION;
        } else {
            return LIST_TYPE_VIDEO_OR_ONE_PHOTO;
        }
    }

    /**
     * Maps the number of course images to an item type: 1 image gives one-photo, 3 give the photo
     * article, and any other count, such as 0 or 2, gives the no-photo article.
     */
    private int articleType(TrainingHomeEntity.Course object) {
        if (object.courseImageUrl.size() == 1) {
            return LIST_TYPE_VIDEO_OR_ONE_PHOTO;
        } else if (object.courseImageUrl.size() == 3) {
            return LIST_TYPE_PHOTO_ARTICLE;
        } else {
            return LIST_TYPE_NOPHOTO_ARTICLE;
        }
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        // The root view must be the ListView, since it is cast directly; zero divider height
        // leaves spacing to the item layouts.
        super.init(savedInstanceState, rootView);
        rootView.setBackgroundResource(com.suirui.zhumu.R.color.white);
        listView = (ListView) rootView;
        listView.setVerticalScrollBarEnabled(true);
        listView.setDividerHeight(0);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initParam must run first, because the three shared items are built with schoolId from
        // the intent.
        initParam();
        listTabItem = new SchoolListTabItem(this, schoolId);
        studentTabItem = new TrainingStudentTabItem(this, schoolId);
        mNewMessageItem = new NewCommunicateMessageItem(this, schoolId);
    }

    public void setMessageNum() {
        mNewMessageItem.setMessageNum(mMessageNum);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the loading state, rebuilds both dialogs, clears the message count
        // and reloads page 1, so returning from another screen always refreshes the data; the host
        // must be a TrainingHomeActivity or the cast throws.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        activity = (TrainingHomeActivity) getActivity();
        mOperateDialog = new AwaitingDialog();
        mWaitingDialog = new AwaitingDialog();
        mMessageNum = "";

        loaderData();
    }

    private void loaderData() {
        nowPage = 1;
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new TrainingHomeRequest(this, schoolId, courseType));
    }

    /**
     * 刷新界面接口
     */

    public void updateUI(TrainingHomeEntity trainingHome) {
        // initData runs before the header is built, so role "1" never shows a recruit row and role
        // "2" never shows a notice row; content is set first because refreshCount and setListDate
        // read its role.
        content = initData(trainingHome.content);
        activity.setActionBarRight(content);
        String role = content.role;
        // 管理员
        activity.tz_traininghome_floating_button.setVisibility("0".equals(role) ? View.VISIBLE : View.GONE);

        // 学员
        activity.composerButtonsWrapperTemp.setVisibility("1".equals(role) ? View.VISIBLE : View.GONE);
        // These counters come from the same object as content, since initData returns its
        // argument.
        mCountUnlearned = trainingHome.content.getCountUnlearned();
        mCountStudied = trainingHome.content.getCountStudied();
        mCountPatientCase = trainingHome.content.getCountPatientCase();
        initHeaderData(content);
        refreshCount();
        setListDate(trainingHome);
    }

    private void initParam() {
        Intent intent = getActivity().getIntent();
        this.schoolId = intent.getStringExtra("schoolId");
        this.schoolName = intent.getStringExtra("schoolName");
    }

    @Override
    public void setFragmentType(int type) {

    }

    // role 1 学员
    private void refreshCount() {
        // For role "1" the course number is recomputed as studied plus unlearned, replacing the
        // server's courseNum; for example, 3 studied and 5 unlearned give "课程8". Other roles keep
        // the header value.
        if ("1".equals(content.role)) {
            studentTabItem.setTabCount(mCountUnlearned, mCountStudied, mCountPatientCase);
            course_number_tv.setText(String.format(Locale.ENGLISH, "课程%s", mCountStudied + mCountUnlearned));

        }
    }

    private TrainingHomeEntity.Content initData(TrainingHomeEntity.Content content) {
        if ("1".equals(content.role)) {
            content.recruit = null;
        }

        if ("2".equals(content.role)) {
            content.notice = null;
        }

        return content;
    }

    /**
     * Syncs the tab item, keeps a positive message count, then builds the list from a copy of
     * courseList so the response's own list is not changed by the marker inserts. isShowEmpty runs
     * before the marker goes in, so its refMode and empty flag count courses only.
     */
    private void setListDate(TrainingHomeEntity trainingHome) {
        refreshCurrentTab();
        if (StringUtils.isNotEmpty(trainingHome.content.messageNum) && Integer.parseInt(trainingHome.content.messageNum) > 0) {
            mMessageNum = trainingHome.content.messageNum;
            mNewMessageItem.setMessageNum(mMessageNum);
        }
        List courseList = new ArrayList();
        if (trainingHome.content.courseList != null) {
            courseList.addAll(trainingHome.content.courseList);
        }

        isShowEmpty(courseList,trainingHome.content.role);
        // The marker decides which tab row heads the list: "学员" for role "1" and "管理员游客" for every
        // other role.
        courseList.add(0, "1".equals(trainingHome.content.role) ? "学员" : "管理员游客");

        if (courseList.size() > 1 && courseType.equals("5")) {
            courseList.add(1, ITEM_TYPE_MAKE_CASE_DISCUSS);
        }

        if (courseList.size() > 1 && courseType.equals("6") && StringUtils.isNotEmpty(mMessageNum) && Integer.parseInt(mMessageNum) > 0) {
            courseList.add(1, ITEM_TYPE_NEW_COMMUNICATE_MESSAGE);
        }

        setData(courseList);
    }

    /**
     * Updates the paging mode from the course list, then sets the empty flag on whichever tab item
     * matches the role; only that item is touched.
     */
    private void isShowEmpty(List courseList,String role) {
        refMode(courseList);
        if (courseList.size() > 0) {
            if("1".equals(role)){
                studentTabItem.isShowEmpty =false;
            }else{
                listTabItem.isShowEmpty = false;
            }
        } else {
            if("1".equals(role)){
                studentTabItem.isShowEmpty =true;
            }else{
                listTabItem.isShowEmpty = true;
            }

        }
    }

    /**
     * Fallback used when courseType is empty: role "1" starts on "3" and every other role on "6".
     */
    private void initCourseType() {
        if (content.role.equals("1")) {
            //学员默认选中未学课程
            courseType = "3";
        } else {
            courseType = "6";
        }
    }

    /**
     * Each selector returns early when its tab is already current, so tapping the active tab sends
     * no request. Otherwise it sets the code and reloads page 1 for it.
     */
    public void tabItemSelectorCommunicate() {
        if("6".equals(courseType)){
            return;
        }
        courseType = "6";
        initItemTabData();
    }

    public void tabItemSelectorArticle() {
        if (("1").equals(courseType)){
            return;
        }
        courseType = "1";
        initItemTabData();
    }

    public void tabItemSelectorVideo() {
        if (("2").equals(courseType)){
            return;
        }
        courseType = "2";
        initItemTabData();
    }

    public void tabItemSelectorDiscuss() {
        if (("5").equals(courseType)){
            return;
        }
        courseType = "5";
        initItemTabData();
        UmengUtil.umengClick(getActivity(), "sccchometocase");
    }

    /**
     * Pushes the current tab code and role to the tab item that heads the list for this role.
     */
    private void refreshCurrentTab() {
        if (content.role.equals("1")) {
            studentTabItem.setCurrentSelected(courseType);
            studentTabItem.setUserRole(content.role);
        } else {
            listTabItem.setCurrentSelected(courseType);
            listTabItem.setUserRole(content.role);
        }
    }

    public String getRole() {
        return content.role;
    }

    /**
     * Shows the waiting dialog, which nextPageUpdateUI closes, then resets to page 1 and requests
     * with isFirstCourse true so the response replaces the list instead of appending to it.
     */
    private void initItemTabData() {
        mWaitingDialog.show(getActivity(), null);
        if (TextUtils.isEmpty(courseType)) {
            initCourseType();
        }
        refreshCurrentTab();
        nowPage = 1;
        loadNextData("" + nowPage, true);
    }

    public void alreadyLearn() {
        if(("4").equals(courseType)){
            return;
        }
        courseType = "4";
        initItemTabData();
    }

    public void unLearn() {
        if(("3").equals(courseType)){
            return;
        }
        courseType = "3";
        initItemTabData();
    }

    /**
     * Stores a list under the cache for its tab code; codes "6" and "3" write into
     * content.courseList and are skipped while content is null.
     */
    private void initCourseList(List list, String courseType) {
        if ("6".equals(courseType)) {
            if (content == null) {
                return;
            }
            content.courseList = list;
        }
        if ("1".equals(courseType)) {
            articleList = list;
        }
        if ("2".equals(courseType)) {
            voidList = list;
        }
        if ("3".equals(courseType)) {
            if (content == null) {
                return;
            }
            content.courseList = list;
        }
        if ("4".equals(courseType)) {
            alreadyLearmList = list;
        }
    }

    /**
     * Remembers the tapped course. Role "2" gets the join dialog instead of the course. Every
     * other role logs an analytics event chosen by isFree and type; for example, isFree "0" with
     * type "2" logs "sccchometochargevideo". Role "0" then opens the detail directly, and other
     * roles go through the payment check. course.type must be non-null for the equals calls.
     */
    public void onItemCourseClick(TrainingHomeEntity.Course course) {
        this.course = course;
        if ("2".equals(content.role)) {
            showAssistantDoctorDialog(null);
        } else {
            if ("0".equals(course.isFree)) {
                if (course.type.equals("2")) {
                    UmengUtil.umengClick(getActivity(), "sccchometochargevideo");
                } else if (course.type.equals("1")) {
                    UmengUtil.umengClick(getActivity(), "sccchometochargeart");
                }
            } else {
                if (course.type.equals("2")) {
                    UmengUtil.umengClick(getActivity(), "sccchometofreevideo");
                } else if (course.type.equals("1")) {
                    UmengUtil.umengClick(getActivity(), "sccchometofreeart");
                }
            }

            if ("0".equals(content.role)) {
                startCourseDetallActvity();
            } else {
                isFree(course);
            }
        }
    }

    /**
     * Only a course with both isFree and isPay equal to "0" triggers the payment request, sent
     * with the current user's space id behind a loading dialog; any other combination opens the
     * detail.
     */
    private void isFree(TrainingHomeEntity.Course course) {
        if ("0".equals(course.isFree) && "0".equals(course.isPay)) {
            LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), " ");
            HelperFactory.getInstance().getAPIHelper()
                    .putNewAPI(new PayCourseRequest(this, course.courseId, String.valueOf(User
                            .getInstance().getSpaceId())));
        } else {
            startCourseDetallActvity();
        }
    }


    public void startCourseDetallActvity() {
    }

    public void showAssistantDoctorDialog(String msgContent) {
        // The dialog and its click listener are created once and reused; later calls only change
        // the message text.
        if (simpleDialog == null) {
            simpleDialog = SimpleDialog.getDialog(getActivity());
            simpleDialog.setButton1Text("我再想想").setButton2Text("申请加入").setDialogClick(
                    new SimpleDialog.IOnSimpleDialogCilck() {

                        @Override
                        public void onButton2Click() {
                            startApplyJoinSchoolActivity();
                            simpleDialog.dismissDialog();
                        }

                        @Override
                        public void onButton1Click() {
                            simpleDialog.dismissDialog();
                        }
                    });
        }
        // A null or empty message falls back to the string resource.
        String msg = StringUtils.isEmpty(msgContent) ? getString(R.string.brandcollege_no_permission_browse_course)
                : msgContent;
        simpleDialog.setCotnentText(msg);
        simpleDialog.showDialog();
    }

    private void startApplyJoinSchoolActivity() {
        Bundle b = new Bundle();
        b.putString("schoolId", schoolId);
        b.putString("type", "1");
        ApplyJoinSchoolActivity.startApplyJoinSchoolActivity(getActivity(), b);
    }

    private SimpleDialog simpleDialog;

    /**
     * Builds a fresh list from the cache for the given tab code and updates the paging mode from
     * it; addAll throws if that cache is still null.
     */
    private List initDataList(TrainingHomeEntity.Content content, String type) {
        List list = new ArrayList();
        if ("1".equals(type)) {
            list.addAll(content.courseList);
            refMode(content.courseList);
        }
        if ("1".equals(type)) {
            list.addAll(articleList);
            refMode(articleList);
        }
        if ("2".equals(type)) {
            list.addAll(voidList);
            refMode(voidList);
        }
        if ("3".equals(type)) {
            list.addAll(content.courseList);
            refMode(content.courseList);
        }
        if ("4".equals(type)) {
            list.addAll(alreadyLearmList);
            refMode(alreadyLearmList);
        }
        return list;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 64539 && resultCode == 1) {
            startCourseDetallActvity();
        }
    }

    public TrainingHomeEntity.Content getTrainingHomeContent() {
        return content;
    }

    /**
     * showDeleteCommunicateDialog calls this after sending a delete request, which shows the
     * operate dialog while it is hidden.
     */
    public void toggleOperateDialog() {
        if (mOperateDialog != null && mOperateDialog.isShowing()) {
            mOperateDialog.dismiss();
        } else {
            mOperateDialog.show(getActivity(), "");
        }
    }

    /**
     * The dismiss is posted 200 ms later on a Handler bound to the calling thread's Looper, so
     * this must run on a thread with a Looper, such as the main thread.
     */
    public void closeWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mWaitingDialog.dismiss();
                }
            }, 200);
        }
    }

    /*完成图文删除回复或者删除帖子功能*/
    public void showDeleteCommunicateDialog(final String id, final boolean isDeleteCommunicate) {
        // builder() is called before setMsg and the button setters.
        final GeneralDialog deleteCommunicateDialog = new GeneralDialog(getActivity());
        deleteCommunicateDialog.builder().setMsg("确定删除吗?");
        deleteCommunicateDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCommunicateDialog.dismiss();
                // The network check runs after the confirm dialog is dismissed; when offline, only
                // a toast is shown and no request is sent.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(getString(R.string.net_break));
                } else {
                    // The flag picks the request: true deletes the whole post and false deletes
                    // one reply, both scoped to schoolId.
                    if (isDeleteCommunicate) {
                        HelperFactory.getInstance().getAPIHelper().putNewAPI(new DeleteCommunicateRequest(
                                TrainingHomeListFragment.this, id, schoolId));
                    } else {
                        HelperFactory.getInstance().getAPIHelper().putNewAPI(new DeleteReplyRequest(
                                TrainingHomeListFragment.this, id, schoolId));
                    }
                    toggleOperateDialog();
                }
            }
        });

        deleteCommunicateDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCommunicateDialog.dismiss();
            }
        });

        deleteCommunicateDialog.show();
    }
}
