/*
 * Shows a paged list of people in a school who can be reminded, built from the founder, admins and
 * students returned by ReferDoctorListAPI, with title strings placed between the groups. init
 * reads the school id, role, previously selected doctors and the remind-all flag from the activity
 * intent, then requests page 1. The public handlers dealSuccess and dealError take the results:
 * the first page replaces the data and later pages append students. onItemClick keeps each row's
 * selected flag, mSelectedDoctorsName and the remind-all row in step, and getSelectedDoctorList
 * turns the selected rows back into DoctorListEntity objects. For role "1" there is no remind-all
 * row and at most 10 people may be picked.
 */
package com.selvotec.android.prehospital.brandcollege.communication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.casediscuss.entity.DoctorSelectMemberEntity;
import com.selvotec.android.prehospital.brandcollege.communication.api.ReferDoctorListAPI;
import com.selvotec.android.prehospital.brandcollege.communication.entity.RemindPeopleListEntity;
import com.selvotec.android.prehospital.brandcollege.communication.item.RemindAllDoctorItem;
import com.selvotec.android.prehospital.brandcollege.communication.item.RemindDoctorMemberItem;
import com.selvotec.android.prehospital.brandcollege.communication.item.RemindDoctorTitleItem;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 提醒其他人（医生列表）
 */
public class RemindDoctorListFragment extends AbsPreBasePullListFragment {

    /**
     * 多类型ITEM
     * 标题
     */
    private static final int ITEM_TYPE_TITLE = 0;
    /**
     * 成员
     */
    private static final int ITEM_TYPE_MEMBER = 1;
    /**
     * 提醒全部
     */
    private static final int ITEM_TYPE_REMIND_ALL = 2;
    /**
     * 最大可选的医生数目
     */
    private static final int MAX_DOCTOR_SELECT_COUNT = 10;

    /**
     * 当前页数
     */
    private int mCurrentPage;
    /**
     * 学校ID
     */
    private String mSchoolId;
    /**
     * 接口翻页信息
     */
    private RemindPeopleListEntity.PageInfoEntity mPageInfoEntity;
    /**
     * 是否选过了提醒全部（是否选中了提醒全部）
     */
    private boolean mIsRemindAll;
    /**
     * 可选择（提醒）的成员总数
     */
    private int mSelectableCount;
    /**
     * 所有已选中的医生列表（上一页传过来）
     */
    private ArrayList<CooperationDoctorEntity.DoctorListEntity> mSelectedDoctorList;

    /**
     * 当前所有已选中的医生名，用来显示
     */
    private final List<String> mSelectedDoctorsName = new ArrayList<String>();
    /**
     * 当前用户角色
     */
    private String mRole = null;


    /**
     * Returns 4 before any page is loaded, when page info is missing, or once mCurrentPage reaches
     * the page count, and 2 otherwise. For example, with a page count of "3" the mode is 2 after
     * pages 1 and 2, and 4 after page 3.
     */
    @Override
    protected int getMode() {
        return (mCurrentPage == 0 || mPageInfoEntity == null
                || mCurrentPage >= Integer.parseInt(mPageInfoEntity.getPageCount()))
                ? 4 : 2;
    }

    @Override
    protected void onFresh() {
        //do nothing
    }

    /**
     * Without a network no request is made, and pullDone ends the pending pull so the list does
     * not stay in its loading state.
     */
    @Override
    protected void onNextPage() {
        if (NetWorkUtil.checkNetWork()) {
            loadData();
        } else {
            pullDone();
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.college_fragment_remind_doctor_empty;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    /**
     * Must agree with getAbsViewTypeCount (3). Any unknown type falls back to a title item.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        AbsAdapterItem item;
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                item = new RemindDoctorTitleItem();
                break;
            case ITEM_TYPE_MEMBER:
                item = new RemindDoctorMemberItem();
                break;
            case ITEM_TYPE_REMIND_ALL:
                item = new RemindAllDoctorItem();
                break;
            default:
                item = new RemindDoctorTitleItem();
                break;
        }
        return item;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 3;
    }

    /**
     * Title strings and nulls use the title view. The founder (type 1), admins (type 2) and
     * students (type 3) all share the member view, and only type 0, the remind-all row, gets its
     * own view.
     */
    @Override
    protected int getAbsItemViewType(int position) {
        Object obj = getData().get(position);
        if (obj == null || obj instanceof String || !(obj instanceof DoctorSelectMemberEntity)) {
            return ITEM_TYPE_TITLE;
        }
        DoctorSelectMemberEntity entity = (DoctorSelectMemberEntity) obj;
        return (entity.getType() != 0 ? ITEM_TYPE_MEMBER : ITEM_TYPE_REMIND_ALL);
    }

    /**
     * The selected list is iterated without a null check, so the intent must carry it.
     * mCurrentPage is still 0 here, so loadData asks for page 1.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        mSchoolId = intent.getStringExtra("school_id");
        mRole = intent.getStringExtra("role");
        mSelectedDoctorList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>)
                intent.getSerializableExtra("selected_doctor_list");
        mIsRemindAll = intent.getBooleanExtra("is_remind_all", false);

        for (CooperationDoctorEntity.DoctorListEntity entity : mSelectedDoctorList) {
            mSelectedDoctorsName.add(entity.doctorName);
        }

        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        setListDividerHeight(0);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * position indexes getData() directly. Only the remind-all row can be an entity at position 0:
     * for role "1", and whenever that row is left out, row 0 is a title string and the method
     * returns early.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = getData().get(position);
        if (obj == null || !(obj instanceof DoctorSelectMemberEntity)) {
            return;
        }
        DoctorSelectMemberEntity entity = (DoctorSelectMemberEntity) obj;
        if (!entity.isSelectable()) {
            return;
        }
        //处理提醒成员的选择逻辑
        if (entity.isSelected()) {
            // Unchecking remind-all clears every row's selection and the whole name list,
            // including names carried over from the intent.
            if (position == 0) {
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i) instanceof DoctorSelectMemberEntity) {
                        //取消提醒全部
                        ((DoctorSelectMemberEntity) getData().get(i)).setSelected(false);
                        mIsRemindAll = false;
                    }
                }
                //清空所有已选成员
                mSelectedDoctorsName.clear();
            } else {
                // mSelectableCount counts the remind-all row plus every member row, so size ==
                // count - 1 means every member was selected. For example, with the remind-all row
                // and 4 members the count is 5; unchecking one of the 4 selected members also
                // unchecks row 0.
                if (!mRole.equals("1") && mSelectedDoctorsName.size() == mSelectableCount - 1) {
                    //取消提醒全部
                    ((DoctorSelectMemberEntity) getData().get(0)).setSelected(false);
                    mIsRemindAll = false;
                }
                //移除当前选择的成员
                entity.setSelected(false);
                removeSelectedDoctor(entity);
            }
        } else {
            // Checking remind-all empties the name list first and then re-adds the name of every
            // member row, so earlier picks are not counted twice.
            if (position == 0) {
                //提醒全部
                ((DoctorSelectMemberEntity) getData().get(0)).setSelected(true);
                mIsRemindAll = true;
                //清空所有已选成员
                mSelectedDoctorsName.clear();
                // Starts at 1 because row 0 is the remind-all row itself, which has no
                // FounderEntity data to add.
                for (int i = 1; i < getData().size(); i++) {
                    if (getData().get(i) instanceof DoctorSelectMemberEntity) {
                        ((DoctorSelectMemberEntity) getData().get(i)).setSelected(true);
                        addSelectedDoctor((DoctorSelectMemberEntity) getData().get(i));
                    }
                }
            } else {
                //已选择的成员数目超出最大限制，无法进行选择
                if (mSelectedDoctorsName.size() >= MAX_DOCTOR_SELECT_COUNT && mRole.equals("1")) {
                    // For role "1", once 10 names are held, an 11th pick is refused with a toast
                    // and nothing changes.
                    ToastUtil.longShow(getString(R.string.college_toast_max_remind_doctor_count,
                            MAX_DOCTOR_SELECT_COUNT));
                    return;
                }
                // Here size == count - 2 means this pick completes the set. With a count of 5 and
                // 3 names already chosen, picking the 4th member also checks row 0.
                if (!mRole.equals("1") && mSelectedDoctorsName.size() == mSelectableCount - 2) {
                    //提醒全部
                    ((DoctorSelectMemberEntity) getData().get(0)).setSelected(true);
                    mIsRemindAll = false;
                }
                //选择当前成员
                entity.setSelected(true);
                // The wrapped BaseAdapter is notified after this branch, so every changed flag is
                // redrawn at once.
                addSelectedDoctor(entity);
            }
        }
        ((BaseAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }

    /**
     * 添加已选中的医生
     */
    private void addSelectedDoctor(DoctorSelectMemberEntity item) {
        // Admin and student rows go through the same FounderEntity cast, so this relies on their
        // data being FounderEntity instances.
        RemindPeopleListEntity.ContentEntity.FounderEntity founderEntity =
                (RemindPeopleListEntity.ContentEntity.FounderEntity) item.getData();
        mSelectedDoctorsName.add(founderEntity.getDoctorName());
    }

    /**
     * 移除已选中的医生
     */
    private void removeSelectedDoctor(DoctorSelectMemberEntity item) {
        // List.remove(Object) removes only the first equal name, so two members sharing a name
        // share one entry in the list.
        RemindPeopleListEntity.ContentEntity.FounderEntity founderEntity =
                (RemindPeopleListEntity.ContentEntity.FounderEntity) item.getData();
        mSelectedDoctorsName.remove(founderEntity.getDoctorName());
    }

    /**
     * Requests page mCurrentPage + 1 with a page size of "10". mCurrentPage only advances on a
     * successful response with content, so a failed request is retried for the same page.
     */
    private void loadData() {
        ReferDoctorListAPI api = new ReferDoctorListAPI(this, mSchoolId, mCurrentPage + 1, "10");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * A null response shows the empty state on the first page and keeps the success state
     * otherwise. Page info is updated only when the response carries it, so the last known page
     * count stays in use.
     */
    public void dealSuccess(RemindPeopleListEntity entity) {
        pullDone();
        if (entity == null) {
            setFragmentStatus(mCurrentPage == 0 ? FRAGMENT_STATUS_EMPTY : FRAGMENT_STATUS_SUCCESS);
            return;
        }

        List<Object> list = new ArrayList<Object>();
        if (entity.getPageInfo() != null) {
            mPageInfoEntity = entity.getPageInfo();
        }
        RemindPeopleListEntity.ContentEntity contentEntity = entity.getContent();
        if (contentEntity != null) {
            RemindPeopleListEntity.ContentEntity.FounderEntity founder = contentEntity.getFounder();
            List<RemindPeopleListEntity.ContentEntity.AdminListEntity> adminList = contentEntity.getAdminList();
            List<RemindPeopleListEntity.ContentEntity.StudentListEntity> studentList =
                    contentEntity.getStudentList();

            // On the first page the rows are built in order: the optional remind-all row, a title,
            // the founder, the admins, a student title and then the students, with every entity
            // adding one to mSelectableCount. For example, a founder, 1 admin and 2 students for
            // role "2" give 7 rows and a count of 5.
            if (mCurrentPage == 0) {
                //第一页加入提醒全部item
                if (adminList.size() + studentList.size() > 0 && !mRole.equals("1")) {
                    // Type 0 marks the remind-all row. It starts checked when the intent said
                    // remind-all.
                    DoctorSelectMemberEntity remindAllEntity = new DoctorSelectMemberEntity(null, 0,
                            true, mIsRemindAll);
                    mSelectableCount++;
                    list.add(remindAllEntity);
                }

                //设置title
                if (founder != null || adminList.size() > 0) {
                    // A single title covers both the founder and the admins, and it appears if
                    // either one is present.
                    list.add("创始人、管理员");
                }
                if (founder != null) {
                    boolean isSelected = checkSelected(founder.getCollegeUserId());
                    DoctorSelectMemberEntity founderEntity =
                            new DoctorSelectMemberEntity(founder, ITEM_TYPE_MEMBER, true, isSelected);
                    list.add(founderEntity);
                    mSelectableCount++;
                }
                if (adminList.size() > 0) {
                    for (RemindPeopleListEntity.ContentEntity.AdminListEntity adminListEntity : adminList) {
                        boolean isSelected = checkSelected(adminListEntity.getCollegeUserId());
                        DoctorSelectMemberEntity adminEntity =
                                new DoctorSelectMemberEntity(adminListEntity, 2, true, isSelected);
                        list.add(adminEntity);
                        mSelectableCount++;
                    }
                }
                if (studentList.size() > 0) {
                    // The student title shows the record count from the page info, not the number
                    // of students on this page.
                    list.add(String.format("学员(%s)", mPageInfoEntity.getRecordCount()));

                    for (RemindPeopleListEntity.ContentEntity.StudentListEntity studentListEntity :
                            studentList) {
                        boolean isSelected = checkSelected(studentListEntity.getCollegeUserId());
                        DoctorSelectMemberEntity studentEntity =
                                new DoctorSelectMemberEntity(studentListEntity, 3, true, isSelected);
                        list.add(studentEntity);
                        mSelectableCount++;
                    }
                }
                //刷新数据
                setData(list);
            } else {
                // Later pages append only student rows, with no titles and no remind-all row, so
                // row 0 keeps its meaning.
                if (studentList.size() > 0) {
                    for (RemindPeopleListEntity.ContentEntity.StudentListEntity studentListEntity :
                            studentList) {
                        boolean isSelected = checkSelected(studentListEntity.getCollegeUserId());
                        UtilLog.i("####### isSelected " + isSelected);
                        DoctorSelectMemberEntity studentEntity =
                                new DoctorSelectMemberEntity(studentListEntity, 3, true, isSelected);
                        list.add(studentEntity);
                        mSelectableCount++;
                    }
                }
                //加载下一页的数据
                addData(list);
            }
            // The page advances only when content was present, so a response without content
            // leaves the next request on the same page.
            mCurrentPage++;
        }
        // Refreshes the mode after mCurrentPage has moved, so getMode sees the page just loaded.
        refreshMode();
        // mCurrentPage is 1 right after the first successful page, so the empty state appears only
        // when that page produced no rows.
        setFragmentStatus((mCurrentPage == 1 && list.size() <= 0) ? FRAGMENT_STATUS_EMPTY : FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * On the first page the default error handling takes over, while on later pages only a toast
     * is shown and the rows already loaded stay.
     */
    public void dealError(int error, String msg) {
        pullDone();
        if (mCurrentPage == 0) {
            defaultErrorHandle(error, msg);
        } else {
            ToastUtil.longShow(msg);
        }
    }

    /**
     * 从当前所有列表item里获取已选中的医生
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> getSelectedDoctorList() {
        // Rebuilds the result from the rows' selected flags rather than from mSelectedDoctorsName.
        // The LinkedHashSet keeps the rows' order.
        Set<CooperationDoctorEntity.DoctorListEntity> doctorListEntities =
                new LinkedHashSet<CooperationDoctorEntity.DoctorListEntity>();
        ArrayList<CooperationDoctorEntity.DoctorListEntity> result =
                new ArrayList<CooperationDoctorEntity.DoctorListEntity>();

        List<Object> itemList = getData();
        //非角色"1"时第一个列表项是提醒全部，从第二个列表项开始
        for (int i = mRole.equals("1") ? 0 : 1; i < itemList.size(); i++) {
            // The start index skips row 0 for roles other than "1". That row is the remind-all
            // row, or else a title that would be skipped anyway.
            Object obj = itemList.get(i);
            if (obj == null || !(obj instanceof DoctorSelectMemberEntity)) {
                continue;
            }
            DoctorSelectMemberEntity entity = (DoctorSelectMemberEntity) obj;
            if (!entity.isSelectable() || !entity.isSelected()) {
                continue;
            }
            RemindPeopleListEntity.ContentEntity.FounderEntity founderEntity =
                    (RemindPeopleListEntity.ContentEntity.FounderEntity) entity.getData();
            CooperationDoctorEntity.DoctorListEntity doctorListEntity = new CooperationDoctorEntity.DoctorListEntity();
            // Both spaceId and doctorId take the collegeUserId. checkSelected later matches
            // previous selections by spaceId.
            doctorListEntity.spaceId = founderEntity.getCollegeUserId();
            doctorListEntity.doctorName = founderEntity.getDoctorName();
            doctorListEntity.headImgUrl = founderEntity.getHeadImg();
            doctorListEntity.doctorId = founderEntity.getCollegeUserId();
            doctorListEntity.doctorGrade = founderEntity.getGrade();
            doctorListEntity.hospitalFacultyName = founderEntity.getHospitalFaculty();
            doctorListEntity.isSelect = true;
            doctorListEntities.add(doctorListEntity);
        }
        //所有列表成员都选中时，添加空的对象表示提醒全部
        if (!mRole.equals("1") && doctorListEntities.size() == mSelectableCount - 1) {
            // When every member row is selected, an extra entry with an empty doctorId is appended
            // to mark remind-all. With a count of 5 this happens at 4 selected members.
            CooperationDoctorEntity.DoctorListEntity doctorListEntity =
                    new CooperationDoctorEntity.DoctorListEntity();
            doctorListEntity.doctorId = "";
            doctorListEntities.add(doctorListEntity);
        }

        result.addAll(doctorListEntities);
        return result;
    }

    /**
     * 根据已有的已选中医生列表判断是否选中
     */
    private boolean checkSelected(String userId) {
        // With no previous list nothing is preselected, since this check comes before the self
        // check, and that includes the current user.
        if (mSelectedDoctorList == null) {
            return false;
        }
        // The current user's row, matched through the spaceId, is always preselected.
        if (userId.equals("" + User.getInstance().getSpaceId())) {
            //如果是医生本人，返回已选中
            return true;
        }
        //非提醒全部
        if (!mIsRemindAll) {
            // Without remind-all, a row is preselected only if some earlier selection has the same
            // spaceId. With remind-all, every row is preselected.
            for (CooperationDoctorEntity.DoctorListEntity doctorListEntity : mSelectedDoctorList) {
                if (TextUtils.equals(doctorListEntity.spaceId, userId)) {
                    return true;
                }
            }
        } else {
            //提醒全部的话，一律全选
            return true;
        }
        return false;
    }
}
