/*
 * Shows the signed-in user's followed colleges, a row of faculties and the colleges under the
 * chosen faculty, and lets the user follow or unfollow a college. Each user action only queues a
 * request with the shared API helper and hands this fragment along. The public update methods
 * store the lists they receive in the public fields and push them into the three grid adapters.
 * Click handlers read those same fields by position, so a list must have been set by an update
 * before its grid is tapped. The edit toggle and the followed-college adapter share an editing
 * flag that shows or hides each item's remove icon.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.entity.MyFocusCollegeListEntity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.CollegeCancelFocusRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.CollegeFocusRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.MyFocusCollegeListRequest;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;

public class MyCollegeFragment extends AbsPreBaseFragment {

    @InjectView(R.id.gv_my_focus_college)
    GridView mMyCollegeGridView;
    @InjectView(R.id.gv_hospital_office)
    GridView mHospitalOfficeGridView;

    @InjectView(R.id.gv_other_college)
    GridView mOtherCollegeGridView;
    @InjectView(R.id.tv_my_college_status)
    TextView mMyCollegeStatus;

    @InjectView(R.id.ll_my_focus_college)
    LinearLayout mMyFocusCollegeParent;

    @InjectView(R.id.tv_my_focus_college)
    TextView               mMyFocusCollege;
    private GridAllOfficeAdapter mGridAllOfficeAdapter;

    private GridMyFocusCollegeAdapter mGridOtherFocusCollegeAdapter;
    private GridMyFocusCollegeAdapter mGridMyFocusCollegeAdapter;

    /**
     * These lists are the ones last delivered by the update methods, and the click handlers index
     * into them by grid position.
     */
    public ArrayList<MyFocusCollegeListEntity.CollegeEntity> followColleges;

    public ArrayList<MyFocusCollegeListEntity.OfficeEntity> faculties;

    public ArrayList<MyFocusCollegeListEntity.CollegeEntity> chooseCollegeList;

    /**
     * Mirrors the followed-college adapter's editing flag; onClick flips both together.
     */
    private boolean isEditting;

    /**
     * facultyId holds the last faculty tapped, and collegeId holds the last college picked for
     * removal; the reused dialog reads collegeId when confirmed.
     */
    public int facultyId;

    public String collegeId;

    /**
     * The adapter creates this on the first remove tap and reuses it afterwards; updateMyCollegeUI
     * dismisses it when present.
     */
    public SimpleDialog dialog;

    @Override public void setFragmentType(int fragmentType) {

    }

    /**
     * Requests again on every resume, not only on first creation, passing faculty 0 and status 0.
     */
    @Override public void onResume() {
        super.onResume();
        loadData(0, 0);
    }

    @Override protected void init(Bundle savedInstanceState, View contentView) {
        // Injection has to come first, because every line below dereferences the injected grid
        // fields.
        ButterKnife.inject(this, contentView);
        // Both college grids use the same adapter class, created with no list and editing off;
        // they stay empty until an update method supplies data.
        mGridMyFocusCollegeAdapter = new GridMyFocusCollegeAdapter(getActivity(), null, false);
        mMyCollegeGridView.setAdapter(mGridMyFocusCollegeAdapter);
        setGridViewItemClick();

        mGridOtherFocusCollegeAdapter = new GridMyFocusCollegeAdapter(getActivity(), null, false);
        mOtherCollegeGridView.setAdapter(mGridOtherFocusCollegeAdapter);

        mGridAllOfficeAdapter = new GridAllOfficeAdapter(getActivity(), null);
        mHospitalOfficeGridView.setAdapter(mGridAllOfficeAdapter);
        // Tapping a faculty makes it the only checked one, redraws the row, then reloads with that
        // faculty and status 2. With four faculties and position 2 tapped, the flags end as 0, 0,
        // 1, 0.
        mHospitalOfficeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<MyFocusCollegeListEntity.OfficeEntity> OfficeList = faculties;
                facultyId = faculties.get(position).facultyId;
                for (MyFocusCollegeListEntity.OfficeEntity mOffice : OfficeList) mOffice.isChecked = 0;
                faculties.get(position).isChecked = 1;
                mGridAllOfficeAdapter.setOfficeList(faculties);
                mGridAllOfficeAdapter.notifyDataSetChanged();
                loadData(faculties.get(position).facultyId, 2);
            }
        });
        // Tapping a suggested college follows it at once, using the id from chooseCollegeList at
        // the same position.
        mOtherCollegeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                focusCollege(chooseCollegeList.get(position).collegeId);
            }
        });
    }

    /**
     * Opening a college is suppressed while the adapter is in editing mode, so taps then only
     * reach the remove icons.
     */
    private void setGridViewItemClick() {
        mMyCollegeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mGridMyFocusCollegeAdapter.isEdtting()) {
                    MyFocusCollegeListEntity.CollegeEntity item =
                            (MyFocusCollegeListEntity.CollegeEntity) mGridMyFocusCollegeAdapter.getItem(position);
                    CourseTrainingHomeActivity.startActivity(getActivity(), item.collegeId, item.collegeName);
                }
            }
        });
    }

    @Override protected int getContentLayout() {
        return R.layout.pre_mycollegefragment_layout;
    }

    /**
     * Requests page 1 with size 999 for the current user, so one page covers the whole list;
     * refreshDateStatus is passed to the request unchanged.
     */
    public void loadData(int facultyId, int refreshDateStatus) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new MyFocusCollegeListRequest(this, "" + User.getInstance().getUserId(), facultyId, 1, 999,
                        refreshDateStatus));
    }

    /**
     * 取消关注
     */
    public void cancelFocusCollege(String collegeId) {
        // Follow and unfollow only queue a request carrying this fragment; neither touches the
        // grids here.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new CollegeCancelFocusRequest(this, "" + User.getInstance().getUserId(), collegeId));
    }

    public void focusCollege(String collegeId) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new CollegeFocusRequest(this, "" + User.getInstance().getUserId(), collegeId));
    }

    /**
     * Dismisses any open confirm dialog first, even when the response is empty. A null entity or
     * content leaves the grids as they are. A non-empty list shows the grid and the edit toggle.
     * An empty list shows the placeholder text and makes the toggle invisible while keeping its
     * space.
     */
    public void updateMyCollegeUI(MyFocusCollegeListEntity myFocusCollegeListEntity) {
        if (dialog != null) dialog.dismissDialog();
        if (myFocusCollegeListEntity == null || myFocusCollegeListEntity.content == null) {
        } else {
            this.followColleges = myFocusCollegeListEntity.content.followColleges;
            ArrayList<MyFocusCollegeListEntity.CollegeEntity> followColleges =
                    myFocusCollegeListEntity.content.followColleges;
            if (followColleges != null && followColleges.size() != 0) {
                mMyFocusCollege.setVisibility(View.GONE);
                mMyFocusCollegeParent.setVisibility(View.VISIBLE);
                mMyCollegeStatus.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                calculateHeight(followColleges));
                mMyFocusCollegeParent.setLayoutParams(params);
                mGridMyFocusCollegeAdapter.setList(followColleges);
                mGridMyFocusCollegeAdapter.notifyDataSetChanged();
            } else {
                mMyFocusCollege.setVisibility(View.VISIBLE);
                mMyFocusCollegeParent.setVisibility(View.GONE);
                mMyCollegeStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the faculty list and pre-checks its first entry, so the first faculty appears
     * selected before any tap; the list is then handed to the adapter.
     */
    public void updateOfficeUI(MyFocusCollegeListEntity myFocusCollegeListEntity) {
        if (myFocusCollegeListEntity == null || myFocusCollegeListEntity.content == null) {
        } else {
            faculties = myFocusCollegeListEntity.content.faculties;
            if(faculties.size() > 0) {
                faculties.get(0).isChecked = 1;
            }
            mGridAllOfficeAdapter.setOfficeList(faculties);
            mGridAllOfficeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The click handler indexes chooseCollegeList, so this field and the adapter's list are set to
     * the same object.
     */
    public void updateOtherCollegeUI(MyFocusCollegeListEntity myFocusCollegeListEntity) {
        if (myFocusCollegeListEntity == null || myFocusCollegeListEntity.content == null) {
        } else {
            chooseCollegeList = myFocusCollegeListEntity.content.chooseCollegeList;
            mGridOtherFocusCollegeAdapter.setList(chooseCollegeList);
            mGridOtherFocusCollegeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appending an empty string turns a null message into the text null instead of passing null to
     * the toast.
     */
    public void focusCollegeUI(String message) {
        ToastUtil.longShow(message + "");
    }

    /**
     * Only emptiness affects the result: 1 or 20 colleges both give 116 dp converted to pixels for
     * the current screen, and a null or empty list gives 0.
     */
    public int calculateHeight(ArrayList<MyFocusCollegeListEntity.CollegeEntity> followColleges) {
        if (followColleges == null || followColleges.size() == 0) {
            return 0;
        }
        return ACommonHelper.dp2px(getActivity(), 116);
    }

    /**
     * Returns true as soon as one college name is longer than four characters, and an empty list
     * returns false. Both the list and each name must be non-null.
     */
    public boolean isIncludeBigDate(ArrayList<MyFocusCollegeListEntity.CollegeEntity> followColleges) {
        for (MyFocusCollegeListEntity.CollegeEntity college : followColleges) {
            if (college.collegeName.length() > 4) {
                return true;
            }
        }
        return false;
    }


    /**
     * Each tap flips between editing and normal mode, swapping the label and redrawing the grid so
     * every item's remove icon appears or disappears.
     */
    @OnClick(R.id.tv_my_college_status) public void onClick(View tvMyCollegeStatus) {
        if (!isEditting) {
            isEditting = true;
            mMyCollegeStatus.setText("完成");
            mGridMyFocusCollegeAdapter.setmIsEditting(true);
            mGridMyFocusCollegeAdapter.notifyDataSetChanged();
        } else {
            isEditting = false;
            mMyCollegeStatus.setText("编辑");
            mGridMyFocusCollegeAdapter.setmIsEditting(false);
            mGridMyFocusCollegeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the injected view fields once the view is torn down; the update methods use those
     * fields.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Binds a list of colleges to a grid item layout that shows the logo and name, plus a remove
     * icon that is visible only while editing. It reads and writes the fragment's collegeId and
     * dialog fields.
     */
    private class GridMyFocusCollegeAdapter extends BaseAdapter {

        ArrayList<MyFocusCollegeListEntity.CollegeEntity> mList;
        Context                                           mContext;
        boolean                                           mIsEditting;

        public GridMyFocusCollegeAdapter(Context context, ArrayList<MyFocusCollegeListEntity.CollegeEntity> list, boolean isEditting) {
            mContext = context;
            mList = list;
            mIsEditting = isEditting;
        }

        public void setmIsEditting(boolean isEditting) {
            mIsEditting = isEditting;
        }

        public boolean isEdtting() {
            return mIsEditting;
        }

        @Override public int getCount() {
            // A null list counts as empty, which is the state until setList is called.
            return mList == null ? 0 : mList.size();
        }

        public void setList(ArrayList<MyFocusCollegeListEntity.CollegeEntity> mList) {
            this.mList = mList;
        }

        /**
         * Appends into the existing list object, so setList must have supplied a non-null list
         * first.
         */
        public void addList(ArrayList<MyFocusCollegeListEntity.CollegeEntity> mList) {
            this.mList.addAll(mList);
        }

        @Override public Object getItem(int position) {
            return mList.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi") @Override public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.pre_college_item, null);
            final ImageView mEdit = (ImageView) view.findViewById(R.id.iv_edit);
            ImageView mCollegeIcon = (ImageView) view.findViewById(R.id.iv_college_icon);
            TextView mCollegeName = (TextView) view.findViewById(R.id.iv_college_name);
            HelperFactory.getInstance()
                    .getImaghelper()
                    .load(mList.get(position).collegeLogo, mCollegeIcon, R.drawable.tz_defult_attention_college);
            mCollegeName.setText(mList.get(position).collegeName);
            if (mIsEditting) {
                mEdit.setVisibility(View.VISIBLE);
            } else {
                mEdit.setVisibility(View.GONE);
            }
            // Each item's listener captures its own position, so the tapped item's id is copied
            // into the fragment's collegeId before the dialog opens.
            mEdit.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    final String collegeName = mList.get(position).collegeName;
                    collegeId = mList.get(position).collegeId;
                    showAssistantDoctorDialog(collegeName);
                }
            });

            return view;
        }

        private void showAssistantDoctorDialog(String collegeName) {
            // The dialog and its listener are built only once. The confirm handler reads collegeId
            // at click time, which is why the tapped id is kept in that field instead of being
            // passed in.
            if (dialog == null) {
                dialog = SimpleDialog.getDialog(mContext);
                dialog.setButton1Text("是").setButton2Text("否").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                    @Override public void onButton2Click() {
                        dialog.dismissDialog();
                    }

                    // Confirming only sends the unfollow request and does not dismiss the dialog
                    // here; updateMyCollegeUI dismisses it when it next runs.
                    @Override public void onButton1Click() {
                        cancelFocusCollege(collegeId);
                    }
                });
            }
            String title = "确定不再关注此学院";
            dialog.setCotnentText(title);
            dialog.showDialog();
        }
    }
}
