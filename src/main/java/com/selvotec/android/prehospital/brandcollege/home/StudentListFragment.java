/*
 * Shows a school's member list in a pull-to-refresh list: a title row with the founder and
 * administrators, then a student-count title with the students, above a header chosen by the
 * viewer's role. loadData queues a GetStudentListApi for the current page of ten, using the
 * schoolId read from the host activity's intent. initDate receives each response: page 1 rebuilds
 * the whole list, the role header and the founder/admin cache, and later pages only append
 * students. The cache seeds the preselected doctors when a member's discussion is opened. Invites
 * go through DiscussDoctorSelectActivity, and its selection comes back in onActivityResult and is
 * sent as comma-joined space ids.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.pulllistview.PadListView;
import com.selvotec.android.prehospital.brandcollege.adapteritem.StringGroupAdapterItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.StudentListAdapterItem;
import com.selvotec.android.prehospital.brandcollege.api.GetStudentListApi;
import com.selvotec.android.prehospital.brandcollege.entity.StudentListResponseEntity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.InviteMemberListAPI;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.InviteMembersAPI;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.IsApplyJoinSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovalActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * des : 学员列表
 */
public class StudentListFragment extends AbsPreBasePullListFragment implements StudentListAdapterItem.OnClickCaseHistoryDiscussListener {
    /**
     * Sent as the "from" extra when opening the doctor selector.
     */
    public static final String BRAND_COLLEGE = "brandCollege";
    /**
     * Request code for the doctor selector; onActivityResult handles only this code.
     */
    private static final int INVITE_CODE = 666;
    /**
     * Role codes compared with equals against the role string from the first-page response.
     */
    public static final String ADMIN = "0";
    public static final String STUDENT = "1";
    public static final String TOURIST = "2";

    /**
     * View types for list rows; getAbsViewTypeCount returns 4 to match these four values, 0 to 3.
     */
    public static final int TITLE = 0;
    public static final int FOUNDER = 1;
    public static final int ADMINISTRATOR = 2;
    public static final int Student = 3;

    @InjectView(R.id.pre_student_join_training_class)
    TextView preStudentJoinTrainingClass;
    @InjectView(R.id.pre_student_admin_header)
    LinearLayout preStudentAdminHeader;
    @InjectView(R.id.pre_student_admin_header_tv)
    TextView preStudentAdminHeaderTv;
    @InjectView(R.id.pre_student_join_layout)
    LinearLayout preStudentJoinLayout;
    @InjectView(R.id.pre_student_viewAnimator)
    ViewAnimator preStudentViewAnimator;

    /**
     * One-based page number; realoadData resets it to 1, and initDate rebuilds the whole list only
     * when it is 1.
     */
    private int mPageId = 1;
    /**
     * Set in initDate from the page count; getMode reads it to decide whether the list can still
     * page forward.
     */
    private boolean mIsMoreData = false;
    /**
     * Null until the first page arrives, so items created before then get setTourist(false) and
     * setAdmin(false).
     */
    private String role;// 0:管理员;1:学员;2:游客
    private String schoolId;
    /**
     * Founder followed by administrators from the latest first-page response;
     * onClickCaseHistoryDiscuss turns each entry into a preselected, undeletable doctor.
     */
    private final ArrayList<StudentListResponseEntity.ContentBean.FounderEntity> mFounderAdminDoctorList = new ArrayList<>();

    @Override
    protected void onFresh() {

    }

    @Override
    protected void onNextPage() {
        // The page is advanced before the request, so initDate sees the new number and appends
        // rather than rebuilds.
        mPageId++;
        loadData();
    }

    @Override
    protected int getMode() {
        // Picks between two list modes depending on whether more pages remain; refreshMode in
        // initDate re-reads this after every response.
        return mIsMoreData ? 2 : 4;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_fragment_student_list_layout_header;
    }

    @Override
    protected void onInitHeader(View headerView) {
        // Fills the header fields through the generated injector; setListHeaderType uses them, so
        // this must run before the first response.
        ButterKnife.inject(this, headerView);
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_student_list_layout;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        // Builds the row item for a view type. Founder and administrator rows learn whether the
        // viewer is a tourist, and student rows learn whether the viewer is an admin. The role is
        // read when the item is created, and an unknown type yields null.
        AbsAdapterItem absAdapterItem = null;
        switch (viewType) {
            case TITLE:
                absAdapterItem = new StringGroupAdapterItem(this, "", null);
                break;
            case FOUNDER:
                absAdapterItem = new StudentListAdapterItem(getActivity(), FOUNDER, this);
                ((StudentListAdapterItem) absAdapterItem).setTourist(TOURIST.equals(role));
                break;
            case ADMINISTRATOR:
                absAdapterItem = new StudentListAdapterItem(getActivity(), ADMINISTRATOR, this);
                ((StudentListAdapterItem) absAdapterItem).setTourist(TOURIST.equals(role));
                break;
            case Student:
                absAdapterItem = new StudentListAdapterItem(getActivity(), Student, this);
                ((StudentListAdapterItem) absAdapterItem).setAdmin(ADMIN.equals(role));
                break;
        }
        return absAdapterItem;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 4;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // The type comes from the runtime class of the data element. A String such as the
        // student-count title becomes TITLE, and any unmatched class also falls back to TITLE.
        Object obj = getData().get(position);
        int viewType = TITLE;
        if (obj instanceof String) {
            viewType = TITLE;
        } else if (obj instanceof StudentListResponseEntity.ContentBean.FounderBean) {
            viewType = FOUNDER;
        } else if (obj instanceof StudentListResponseEntity.ContentBean.AdministratorsBean) {
            viewType = ADMINISTRATOR;
        } else if (obj instanceof StudentListResponseEntity.ContentBean.StudentListBean) {
            viewType = Student;
        }
        return viewType;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // The list view is found inside the content layout and handed to the base init in place of
        // the root view.
        PadListView mListView = (PadListView) view.findViewById(R.id.pre_student_list);
        super.init(savedInstanceState, mListView);
        setListDividerHeight(0);
        // schoolId comes from the host activity's "schoolId" extra and is passed unchanged to
        // every request this fragment sends.
        schoolId = getActivity().getIntent().getStringExtra("schoolId");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The zero divider height is applied again on each start, as well as in init.
        setListDividerHeight(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the invite request code is handled; the selection is read back as
        // a serializable ArrayList.
        if (requestCode == INVITE_CODE && resultCode == Activity.RESULT_OK) {
            List<CooperationDoctorEntity.DoctorListEntity> list = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("select_dr_list");
            // Joins space ids with commas and then drops the trailing one: ids 11 and 12 give
            // "11,12," and then "11,12". An empty selection gives "", and the invite request is
            // still sent.
            String spaceIds = "";
            for (CooperationDoctorEntity.DoctorListEntity item : list) {
                spaceIds += item.spaceId + ",";
            }
            if (spaceIds.endsWith(",")) {
                spaceIds = spaceIds.substring(0, spaceIds.length() - 1);
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new InviteMembersAPI(this, schoolId, spaceIds));
        }
    }

    private void loadData() {
        // Fixed page size of 10, sent as a string like the page number.
        String pageSize = 10 + "";

        GetStudentListApi api = new GetStudentListApi(this, schoolId, mPageId + "", pageSize);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when the fragment becomes visible while its view is already shown; other
        // cases rely on onResume.
        if (isVisibleToUser && this.isVisible()) {
            loadData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while user-visible reloads from page 1, so returning to this screen
        // refreshes the list.
        if (getUserVisibleHint()) {
            realoadData();
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the header fields once the view is gone; onInitHeader injects them again for a new
        // view.
        ButterKnife.reset(this);
    }

    /**
     * 邀请成员
     */
    public void inviteMember() {
        // Queues the request for the school's invitable members, passing this fragment to the
        // request.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new InviteMemberListAPI(this, schoolId));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void initDate(StudentListResponseEntity content) {
        int pageCount = 0;

        // The page count arrives as a string; a null or non-numeric value parses as 0, which
        // leaves no further pages. On page 1 of "3", mIsMoreData is true; on page 3 it is false.
        try {
            pageCount = Integer.parseInt(content.getPageInfo().getPageCount());
        } catch (NumberFormatException e) {
            pageCount = 0;
        }
        mIsMoreData = mPageId < pageCount;
        // Only the first page sets the role header, refills the founder/admin cache and replaces
        // the data. Later pages append their students without any title row.
        if (mPageId == 1) {
            setListHeaderType(content);
            mFounderAdminDoctorList.clear();
            mFounderAdminDoctorList.add(content.getContent().getFounder());
            mFounderAdminDoctorList.addAll(content.getContent().getAdministrators());
            List list = new ArrayList<>();
            // 创始人、管理员
            list.add("创始人、管理员");
            list.add(content.getContent().getFounder());
            List<StudentListResponseEntity.ContentBean.AdministratorsBean> adminList = content.getContent().getAdministrators();
            if (adminList.size() > 0) {
                list.addAll(content.getContent().getAdministrators());
                // setLast marks the final row of the founder/admin group: the last administrator,
                // or the founder when there are none.
                adminList.get(adminList.size() - 1).setLast(true);
            } else {
                content.getContent().getFounder().setLast(true);
            }

            // 学员
            if (content.getContent().getStudentList().size() > 0) {
                // 第一个添加学员长度标题
                list.add(String.format("学员(%s)", content.getContent().getStudentNum()));
                list.addAll(content.getContent().getStudentList());
            }
            setData(list);
        } else {
            addData(content.getContent().getStudentList());
        }
        // Ends the pull gesture, reapplies the paging mode from mIsMoreData and shows the list as
        // loaded.
        pullDone();
        refreshMode();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * 设置headerview
     */
    private void setListHeaderType(StudentListResponseEntity content) {
        // Stores the role for later row creation. A null role, or a value matching no case, leaves
        // the header and invite button as they were.
        role = content.getContent().getRole();
        if (role != null) {
            // The cast requires the host to be a StudentListActivity, which controls the invite
            // button.
            StudentListActivity activity = (StudentListActivity) getActivity();
            switch (role) {
                case ADMIN:
                    // The animator is emptied and refilled so that only the current role's header
                    // is shown; a student gets no header at all.
                    preStudentViewAnimator.removeAllViews();
                    preStudentViewAnimator.addView(preStudentAdminHeader);
                    // Shows the number of applications waiting for review, and the click opens the
                    // approval screen for this school.
                    preStudentAdminHeaderTv.setText(String.format("申请列表，目前待审核%s人", content.getContent().getWaitAuditNum()));
                    preStudentAdminHeaderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> monitorArgs = new ArrayList<>();
                            monitorArgs.add(v);
                            // Each click is reported to the monitoring dispatcher before it is
                            // handled.
                            MobileDispatcher.monitorListener(monitorArgs,
                                    "com/selvotec/android/prehospital/brandcollege/home/StudentListFragment$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            ApprovalActivity.startActivity(getActivity(), schoolId);
                        }
                    });
                    activity.setInviteButtonVisible(true);
                    break;
                case STUDENT:
                    preStudentViewAnimator.removeAllViews();
                    activity.setInviteButtonVisible(false);
                    break;
                case TOURIST:
                    preStudentViewAnimator.removeAllViews();
                    preStudentViewAnimator.addView(preStudentJoinLayout);
                    preStudentJoinTrainingClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> monitorArgs = new ArrayList<>();
                            monitorArgs.add(v);
                            MobileDispatcher.monitorListener(monitorArgs,
                                    "com/selvotec/android/prehospital/brandcollege/home/StudentListFragment$2", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            // Ignores rapid repeat taps so the join request is not queued twice.
                            if (isFastDoubleClick()) {
                                return;
                            }
                            HelperFactory.getInstance().getAPIHelper()
                                    .putNewAPI(new IsApplyJoinSchoolRequest(StudentListFragment.this, schoolId, "1"));
                        }
                    });

                    activity.setInviteButtonVisible(false);
                    break;
            }
        }
    }

    /**
     * Restarts from page 1 so that initDate rebuilds the list; both onResume and onRefresh use it.
     */
    protected void realoadData() {
        mPageId = 1;
        loadData();
    }

    @Override
    protected void onRefresh() {
        realoadData();
    }

    public void goToDiscussDoctorSelect(CooperationDoctorEntity.ContentEntity content) {
        Intent intent = new Intent(getActivity(), DiscussDoctorSelectActivity.class);
        // The member list travels to the selector, and the result comes back under INVITE_CODE to
        // onActivityResult.
        intent.putExtra("memberList", content);
        intent.putExtra("from", BRAND_COLLEGE);
        getActivity().startActivityForResult(intent, INVITE_CODE);
    }

    @Override
    public void onClickCaseHistoryDiscuss(StudentListResponseEntity.ContentBean.FounderEntity item) {
        // LinkedHashSet keeps insertion order: founder, then administrators, then the clicked
        // member.
        LinkedHashSet<CooperationDoctorEntity.DoctorListEntity> selectList = new LinkedHashSet<>();
        for (StudentListResponseEntity.ContentBean.FounderEntity entity : mFounderAdminDoctorList) {
            CooperationDoctorEntity.DoctorListEntity userEntity = new CooperationDoctorEntity.DoctorListEntity();
            // Both spaceId and doctorId are filled from the member's userId.
            userEntity.spaceId = entity.getUserId();
            userEntity.doctorName = entity.getDoctorName();
            userEntity.headImgUrl = entity.getHeadImage();
            userEntity.doctorId = entity.getUserId();
            userEntity.doctorGrade = entity.getDoctorGrade();
            userEntity.hospitalName = entity.getDoctorHospital();
            userEntity.hospitalFacultyName = entity.getDoctorFaculty();
            // Existing founder and admin entries start selected and cannot be removed in the next
            // screen.
            userEntity.isSelect = true;
            userEntity.isUnDeletable = true;
            selectList.add(userEntity);
        }
        // The clicked member is appended last and is also passed as the target doctor of the
        // detail screen.
        CooperationDoctorEntity.DoctorListEntity userEntity = new CooperationDoctorEntity.DoctorListEntity();
        userEntity.spaceId = item.getUserId();
        userEntity.doctorName = item.getDoctorName();
        userEntity.headImgUrl = item.getHeadImage();
        userEntity.doctorId = item.getUserId();
        userEntity.doctorGrade = item.getDoctorGrade();
        userEntity.hospitalName = item.getDoctorHospital();
        userEntity.hospitalFacultyName = item.getDoctorFaculty();
        userEntity.isSelect = true;
        userEntity.isUnDeletable = true;
        selectList.add(userEntity);

        // Copied into an ArrayList, the type that onActivityResult casts the same "select_dr_list"
        // key back to.
        ArrayList<CooperationDoctorEntity.DoctorListEntity> doctorList = new ArrayList<>();
        doctorList.addAll(selectList);

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_school", true);
        bundle.putString("school_id", schoolId);
        bundle.putSerializable("select_dr_list", doctorList);
        DoctorCooperationDetailActivity.startActivityFromSchool(getActivity(),
                userEntity, bundle);
    }
}
