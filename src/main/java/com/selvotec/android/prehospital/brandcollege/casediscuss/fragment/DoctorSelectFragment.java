/*
 * Shows a school's founder, administrators and students as a paged list with section titles, and
 * lets the user tick members to add to doctors already chosen, which arrive in the activity
 * intent. init fills mAddDoctorSet with those doctors and the user's own id, then asks for page
 * one through DoctorSelectAPI, whose callbacks land in dealSuccess or dealError. The first page
 * replaces the list with titles and all roles, and later pages append students only. Clicks toggle
 * rows under a cap of fifty ids, and getSelectedDoctorList merges the incoming doctors with the
 * ticked rows.
 */
package com.selvotec.android.prehospital.brandcollege.casediscuss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.casediscuss.api.DoctorSelectAPI;
import com.selvotec.android.prehospital.brandcollege.casediscuss.entity.DoctorSelectMemberEntity;
import com.selvotec.android.prehospital.brandcollege.casediscuss.item.DoctorSelectMemberItem;
import com.selvotec.android.prehospital.brandcollege.casediscuss.item.DoctorSelectTitleItem;
import com.selvotec.android.prehospital.brandcollege.entity.StudentListResponseEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class DoctorSelectFragment extends AbsPreBasePullListFragment {

    private static final int ITEM_TYPE_TITLE = 0;
    private static final int ITEM_TYPE_MEMBER = 1;
    /**
     * Checked against the size of mAddDoctorSet, which also holds the incoming doctors and the
     * user's own id.
     */
    private static final int MAX_DOCTOR_SELECT_COUNT = 50;

    private String mSchoolId;
    /**
     * Number of pages loaded so far, so 0 means nothing has loaded yet. It decides between
     * replacing and appending rows, which error handling is used, and whether the screen is shown
     * as empty.
     */
    private int mCurrentPage;
    private ArrayList<CooperationDoctorEntity.DoctorListEntity> mSelectedDoctorList;
    private StudentListResponseEntity.PageInfoBean mPageInfoEntity;
    /**
     * Holds the spaceIds of the incoming doctors, the user's own spaceId, and the userIds of rows
     * ticked here. Its size drives the selection cap.
     */
    private final HashSet<String> mAddDoctorSet = new HashSet<>();

    /**
     * Pull-to-refresh loads nothing; only next-page pulls fetch data.
     */
    @Override
    protected void onFresh() {

    }

    @Override
    protected void onNextPage() {
        // Without a network no request is made, and pullDone closes the pull straight away.
        if (NetWorkUtil.checkNetWork()) {
            loadData();
        } else {
            pullDone();
        }
    }

    @Override
    protected int getMode() {
        // Mode 2 only after the first page and while pages remain, otherwise 4. With pageCount
        // "3", page 2 gives 2 and page 3 gives 4. pageCount must be a decimal string, or parseInt
        // throws.
        boolean enablePull = mCurrentPage != 0 && (mPageInfoEntity != null && mCurrentPage < Integer.parseInt(mPageInfoEntity.getPageCount()));
        return enablePull ? 2 : 4;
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

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        AbsAdapterItem absAdapterItem;
        // Any unknown type falls back to a title row.
        switch (type) {
            case ITEM_TYPE_TITLE:
                absAdapterItem = new DoctorSelectTitleItem();
                break;
            case ITEM_TYPE_MEMBER:
                absAdapterItem = new DoctorSelectMemberItem();
                break;
            default:
                absAdapterItem = new DoctorSelectTitleItem();
        }
        return absAdapterItem;
    }

    @Override
    protected int getAbsViewTypeCount() {
        // One view type each for ITEM_TYPE_TITLE and ITEM_TYPE_MEMBER.
        return 2;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Only DoctorSelectMemberEntity rows are members; String section titles, nulls and any
        // other object render as titles.
        int itemViewType = ITEM_TYPE_TITLE;
        Object itemObj = getData().get(position);
        if (itemObj != null && !(itemObj instanceof String)) {
            if (itemObj instanceof DoctorSelectMemberEntity) {
                itemViewType = ITEM_TYPE_MEMBER;
            }
        }
        return itemViewType;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        mSchoolId = intent.getStringExtra("school_id");
        // The extra must be present, because the loop below iterates it without a null check.
        mSelectedDoctorList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) intent.getSerializableExtra("selected_doctor_list");
        for (CooperationDoctorEntity.DoctorListEntity doctor : mSelectedDoctorList) {
            // Incoming doctors are keyed by spaceId, so they count toward the cap before any
            // click.
            mAddDoctorSet.add(doctor.spaceId);
        }
        // 添加自己
        mAddDoctorSet.add("" + User.getInstance().getSpaceId());
        // With no network the screen shows the error state and requests nothing; otherwise it
        // shows loading and asks for page one.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setListDividerHeight(0);
    }

    @Override
    public void setFragmentType(int fragmentType) {
        // do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemObj = getData().get(position);
        if (itemObj != null && itemObj instanceof DoctorSelectMemberEntity) {
            DoctorSelectMemberEntity entity = (DoctorSelectMemberEntity) itemObj;
            // Only rows built as selectable react, so incoming doctors and the user, who are
            // marked selected but not selectable, cannot be unticked here.
            if (entity.isSelectable()) {
                if (entity.isSelected()) {
                    entity.setSelected(false);
                    removeSelectedDoctor(entity);
                } else {
                    // The cap is checked only when ticking, and unticking is always allowed. With
                    // 48 incoming doctors plus the user the set holds 49, so one more tick passes
                    // and the next is refused.
                    if (mAddDoctorSet.size() >= MAX_DOCTOR_SELECT_COUNT) {
                        ToastUtil.longShow(getString(R.string.college_toast_max_doctor_count, MAX_DOCTOR_SELECT_COUNT));
                        return;
                    }
                    entity.setSelected(true);
                    addSelectedDoctor(entity);
                }
                // The list adapter is assumed to be a HeaderViewListAdapter; the wrapped adapter
                // is redrawn to show the new tick.
                BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void addSelectedDoctor(DoctorSelectMemberEntity item) {
        // Administrator and student rows are cast the same way, so their data must be
        // FounderEntity instances.
        StudentListResponseEntity.ContentBean.FounderEntity entity = (StudentListResponseEntity.ContentBean.FounderEntity) item.getData();
        // Stored under userId, the same value that checkSelected compares with spaceId.
        mAddDoctorSet.add(entity.getUserId());
    }

    private void removeSelectedDoctor(DoctorSelectMemberEntity item) {
        StudentListResponseEntity.ContentBean.FounderEntity entity = (StudentListResponseEntity.ContentBean.FounderEntity) item.getData();
        // Only ids added by clicks are removed this way, because incoming rows are not selectable.
        mAddDoctorSet.remove(entity.getUserId());
    }

    private void loadData() {
        // Asks for the page after the last one loaded, ten rows at a time.
        DoctorSelectAPI api = new DoctorSelectAPI(this, mSchoolId, mCurrentPage + 1, "10");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    public void dealSuccess(StudentListResponseEntity entity) {
        pullDone();
        if (entity == null) {
            // A null reply shows the empty state when nothing has loaded and otherwise keeps the
            // rows already shown.
            setFragmentStatus(mCurrentPage == 0 ? FRAGMENT_STATUS_EMPTY : FRAGMENT_STATUS_SUCCESS);
        } else {
            if (entity.getPageInfo() != null) {
                // Page info is replaced only when the reply carries it, so a reply without it
                // leaves the old page count in place.
                mPageInfoEntity = entity.getPageInfo();
            }
            StudentListResponseEntity.ContentBean contentBean = entity.getContent();
            if (contentBean != null) {
                StudentListResponseEntity.ContentBean.FounderEntity founderEntity = contentBean.getFounder();
                List<StudentListResponseEntity.ContentBean.AdministratorsBean> administratorsBeanList = contentBean.getAdministrators();
                List<StudentListResponseEntity.ContentBean.StudentListBean> studentListBeanList = contentBean.getStudentList();
                List<Object> list = new ArrayList<>();
                boolean isSelected;
                if (mCurrentPage == 0) {
                    list.add("创始人、管理员");
                    if (founderEntity != null) {
                        isSelected = checkSelected(founderEntity.getUserId());
                        list.add(new DoctorSelectMemberEntity(founderEntity, 1, !isSelected, isSelected));
                    }
                    // The administrator and student lists are read without null checks and must be
                    // non-null whenever content is present.
                    if (administratorsBeanList.size() > 0) {
                        for (StudentListResponseEntity.ContentBean.AdministratorsBean bean : administratorsBeanList) {
                            isSelected = checkSelected(bean.getUserId());
                            list.add(new DoctorSelectMemberEntity(bean, 2, !isSelected, isSelected));
                        }
                    }
                    if (studentListBeanList.size() > 0) {
                        // The student title shows the total from getStudentNum, not the number of
                        // rows on this page.
                        list.add(String.format("学员(%s)", contentBean.getStudentNum()));
                        for (StudentListResponseEntity.ContentBean.StudentListBean bean : studentListBeanList) {
                            isSelected = checkSelected(bean.getUserId());
                            list.add(new DoctorSelectMemberEntity(bean, 3, !isSelected, isSelected));
                        }
                    }
                    setData(list);
                } else {
                    // Later pages carry only students; founder and administrators appear once,
                    // from page one.
                    if (studentListBeanList.size() > 0) {
                        for (StudentListResponseEntity.ContentBean.StudentListBean bean : studentListBeanList) {
                            isSelected = checkSelected(bean.getUserId());
                            list.add(new DoctorSelectMemberEntity(bean, 3, !isSelected, isSelected));
                        }
                    }
                    addData(list);
                }
                // The counter moves only when content came back, so a reply without content makes
                // the next request ask for the same page again.
                mCurrentPage++;
            }
            // Runs after mCurrentPage and mPageInfoEntity are updated, the two values getMode
            // reads.
            refreshMode();
            setFragmentStatus(mCurrentPage == 0 ? FRAGMENT_STATUS_EMPTY : FRAGMENT_STATUS_SUCCESS);
        }
    }

    public void dealError(int errorCode, String msg) {
        pullDone();
        // A failed first page goes to the default error handling, while a failed later page only
        // shows a toast and keeps the loaded rows.
        if (mCurrentPage == 0) {
            defaultErrorHandle(errorCode, msg);
        } else {
            ToastUtil.longShow(msg);
        }
    }

    public ArrayList<CooperationDoctorEntity.DoctorListEntity> getSelectedDoctorList() {
        // A LinkedHashSet keeps the incoming doctors first, then ticked rows in list order.
        // Duplicates are dropped only as far as DoctorListEntity's equals allows.
        LinkedHashSet<CooperationDoctorEntity.DoctorListEntity> set = new LinkedHashSet<>();
        if (mSelectedDoctorList != null && mSelectedDoctorList.size() > 0) {
            set.addAll(mSelectedDoctorList);
        }
        List itemList = getData();
        for (Object itemObj : itemList) {
            if (itemObj != null && itemObj instanceof DoctorSelectMemberEntity) {
                DoctorSelectMemberEntity item = (DoctorSelectMemberEntity) itemObj;
                // Selectable and selected means ticked on this screen; incoming doctors and the
                // user fail isSelectable and are not rebuilt here.
                if (item.isSelectable() && item.isSelected()) {
                    StudentListResponseEntity.ContentBean.FounderEntity entity = (StudentListResponseEntity.ContentBean.FounderEntity) item.getData();
                    CooperationDoctorEntity.DoctorListEntity doctor = new CooperationDoctorEntity.DoctorListEntity();
                    // Both spaceId and doctorId take the row's userId.
                    doctor.spaceId = entity.getUserId();
                    doctor.doctorName = entity.getDoctorName();
                    doctor.headImgUrl = entity.getHeadImage();
                    doctor.doctorId = entity.getUserId();
                    doctor.doctorGrade = entity.getDoctorGrade();
                    doctor.hospitalName = entity.getDoctorHospital();
                    doctor.hospitalFacultyName = entity.getDoctorFaculty();
                    doctor.isSelect = true;
                    set.add(doctor);
                }
            }
        }
        ArrayList<CooperationDoctorEntity.DoctorListEntity> list = new ArrayList<>();
        list.addAll(set);
        return list;
    }

    private boolean checkSelected(String userId) {
        boolean isSelected = false;
        // With no incoming list this returns false, even for the user's own row.
        if (mSelectedDoctorList != null) {
            // 判断是否是自己
            if (userId.equals("" + User.getInstance().getSpaceId())) {
                isSelected = true;
            } else {
                for (CooperationDoctorEntity.DoctorListEntity doctor : mSelectedDoctorList) {
                    if (TextUtils.equals(doctor.spaceId, userId)) {
                        isSelected = true;
                        break;
                    }
                }
            }
        }
        return isSelected;
    }
}
