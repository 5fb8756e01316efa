/*
 * Shows a list of doctors from intent extras and lets the user pick one, returning it to the
 * calling screen. When opened from the transfer-discussion screen it lists the content's remind
 * list as given. Otherwise it flattens the cooperation groups and shows only the ten doctors with
 * the highest non-zero cooperation counts. Selection lives in each entity's isSelect flag, and
 * doctors already in discussion are skipped when selecting. The host activity holds the confirm
 * button, a shared selection list and a select-all flag, which this fragment reads and updates
 * after each change.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSearchActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDrInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 医生协作列表  Fragment
 *
 */
public class DoctorSelectCommonFragment extends AbsPreBaseListFragment implements View.OnClickListener {
    public static final String DISCUSS_DOCTOR = "discuss_doctor";
    // 传入已选 dr 列表时的参数
    public static final String SELECT_DR_LIST = "select_dr_list";
    /**
     * Static, so it is shared by every instance; init assigns it before loadData runs, because
     * loadData and the counting code use it to reach the confirm button.
     */
    public static DoctorSelectCommonActivity mActivity;
    private LinearLayout btnSearchDoctor, doctorSelectActtivity;
    /**
     * Number of doctors in the displayed top-ten list that are not in discussion;
     * getDiscussDoctorNum compares it with the selected count to drive the select-all state.
     */
    public int allContact = 0;
    /**
     * Raw flattened list mixing each group's initial with that group's doctor entities, so loops
     * over it check instanceof before casting.
     */
    public List list = new ArrayList();
    /**
     * Every doctor from all cooperation groups, holding the same objects as list, so a flag set
     * through one is seen through the other.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> doctorListEntities = new ArrayList<>();
    /**
     * Top-ten subset of doctorListEntities built by sortDoctorListEntities; this is what the
     * adapter shows outside the transfer-discussion path.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> doctorListCommon = new ArrayList<>();
    /**
     * The chosen doctor that onSubmit returns; it is set by clicks, by the activity's entity, and
     * by binding any selected row.
     */
    private CooperationDoctorEntity.DoctorListEntity entity;
    private CooperationDoctorEntity.ContentEntity content;
    /**
     * Doctors passed in as already selected; initData marks matching rows by spaceId.
     */
    private ArrayList<DiscussDrInfo> mDoctorList = new ArrayList<>();
    /**
     * Scratch reference reused by the marking loops.
     */
    private CooperationDoctorEntity.DoctorListEntity mEntity;
    private ArrayList<DiscussDrInfo> discussDoctorList;//讨论中的医生不可再选
    /**
     * Filled by posttingDate with the last list index before each group and once after the last
     * group. For two groups of an initial plus two and three doctors, it becomes [-1, 2, 6].
     */
    public List<Integer> indexList = new ArrayList<>();
    /**
     * Set from the position whose view type was last requested; bindData compares it with the data
     * size to hide the divider on the last row.
     */
    private int currentIndex = 0;//当前处理的item位置
    private TextView tv_differentdoctorlist;
    private String FromWhere;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_doctor_cooperation_list;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_activity_discuss_doctor_select_commom_header;
    }

    @Override
    protected void onInitHeader(View header) {
        btnSearchDoctor = (LinearLayout) header.findViewById(R.id.pre_ll_header_search);
        doctorSelectActtivity = (LinearLayout) header.findViewById(R.id.doctor_select_acttivity);
        tv_differentdoctorlist = (TextView) header.findViewById(R.id.tv_differentdoctorlist);
        btnSearchDoctor.setOnClickListener(this);
        doctorSelectActtivity.setOnClickListener(this);
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getAbsViewTypeCount() {
        // Two types are declared, but getAbsItemViewType always returns 1 and every type maps to
        // the doctor row.
        return 2;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        return new DoctorDetailAdapterItem();
    }

    @Override
    protected int getAbsItemViewType(int position) {
        currentIndex = position;
        return 1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first: loadData and getDiscussDoctorNum use mActivity, and the casts fail if
        // the host is another activity.
        mActivity = ((DoctorSelectCommonActivity) getActivity());
        mDoctorList = (ArrayList<DiscussDrInfo>) getActivity().getIntent().getSerializableExtra(SELECT_DR_LIST);
        FromWhere = getActivity().getIntent().getStringExtra("FromWHere");
        discussDoctorList = (ArrayList<DiscussDrInfo>) getActivity().getIntent().getSerializableExtra(DISCUSS_DOCTOR);
        // Null-checked before equals, so a missing extra falls back to the common-contacts label.
        if (FromWhere != null && FromWhere.equals("ApplyTransferCureActivity")) {//当从转诊讨论页跳过来的时候，改变常用联系人的名文案为讨论中的医生
            tv_differentdoctorlist.setText("讨论中的医生");
        } else {
            tv_differentdoctorlist.setText("常用联系人");
        }
        // Loading comes before counting so the selected count and select-all state reflect the
        // loaded flags.
        loadData();
        getDiscussDoctorNum();
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        super.init(savedInstanceState, rootView);
        // Opaque light gray in ARGB, behind the list and the empty layout.
        rootView.setBackgroundColor(0xFFF0F0F0);
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_cooperation_doctor_none;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        super.onEmptyLayoutInit(emptyView);
        Button btnDrListNoneSearch = (Button) emptyView.findViewById(R.id.pre_btn_cooperation_invite);
        btnDrListNoneSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClickView) {
                List<Object> trackArgs = new ArrayList<>();
                trackArgs.add(onClickView);
                MobileDispatcher.monitorListener(trackArgs,
                        "com/selvotec/android/pharma/doctorgroup/activity/DoctorSelectCommonFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The analytics event is sent only in release builds; the navigation below runs
                // either way.
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "mydoctorgroup_invitedoctor");
                String spaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
                // Invitation needs a non-empty space id from the global helper; otherwise a toast
                // is shown and nothing opens.
                if (!TextUtils.isEmpty(spaceId)) {
                    NotificationDoctorActivity.startActivity(getActivity(), "");
                } else {
                    ToastUtil.longShow("您还未认证，无法发起转诊");
                }
            }
        });
    }

    private void loadData() {
        content = (CooperationDoctorEntity.ContentEntity) getActivity().getIntent().getSerializableExtra("contentEntity");//医生列表
        // This path shows remindList as given, with no sorting or top-ten cut. Only the
        // selectedDoctorID extra marks rows, and the confirm button shows only if the list has
        // entries.
        if (FromWhere != null && FromWhere.equals("ApplyTransferCureActivity")) {
            if (content != null && content.remindList != null && content.remindList.size() > 0) {
                setSelectedDoctoricon(content.remindList);
                setData(content.remindList);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                mActivity.btnConfirm.setVisibility(View.VISIBLE);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                mActivity.btnConfirm.setVisibility(View.GONE);
            }

        } else {
            // A null content passes null on, and posttingDate treats that like an empty list.
            posttingDate(content == null ? null : content.cooperationList);
        }
        // A missing content shows the empty layout on both branches above.
        if (content == null) {
            mActivity.setBtnHide(true);
        } else {
            mActivity.setBtnHide(false);
        }
    }

    /**
     * Sets isSelect on every entity whose spaceId equals the selectedDoctorID extra; it never
     * clears other flags, so earlier marks stay.
     */
    private void setSelectedDoctoricon(List<CooperationDoctorEntity.DoctorListEntity> doctorListEntities){
        String selectedDoctorID = getActivity().getIntent().getStringExtra("selectedDoctorID");
        if (!TextUtils.isEmpty(selectedDoctorID)) {
            for (int j = 0; j < doctorListEntities.size(); j++) {
                CooperationDoctorEntity.DoctorListEntity mEnti = doctorListEntities.get(j);
                if (mEnti.spaceId.equals(selectedDoctorID)) {
                    mEnti.isSelect = true;
                }
            }
        }
    }
    //判断 哪些 是 选中的
    public void initData() {
        // First pass: rows matching the passed-in selected list become selected, except doctors
        // already in discussion.
        if (mDoctorList != null && mDoctorList.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
                    mEntity = (CooperationDoctorEntity.DoctorListEntity) list.get(i);
                    for (int j = 0; j < mDoctorList.size(); j++) {
                        if (mEntity.spaceId.equals(mDoctorList.get(j).getSpaceId()) && !mEntity.isDiscuss) {
                            mEntity.isSelect = true;
                        }
                    }
                }
            }
        }
        // Second pass: the activity's list overrides the flags. A matching row copies that entry's
        // isSelect, a row with no match is cleared, and rows in discussion are left alone.
        if (mActivity.arrayList != null && mActivity.arrayList.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
                    mEntity = (CooperationDoctorEntity.DoctorListEntity) list.get(i);
                    boolean isexit = false;
                    int arrayListSize = mActivity.arrayList.size();
                    if (arrayListSize <= 0) {
                        return;
                    }
                    for (int j = 0; j < arrayListSize; j++) {
                        if (mEntity.spaceId.equals(mActivity.arrayList.get(j).spaceId) && !mEntity.isDiscuss) {
                            mEntity.isSelect = mActivity.arrayList.get(j).isSelect;
                            isexit = true;
                        }
                        // The unmatched case is decided only after the last entry has been
                        // compared, so a match anywhere in the list wins.
                        if (j == arrayListSize - 1 && (!isexit) && !mEntity.isDiscuss) {
                            mEntity.isSelect = false;
                        }
                    }
                }
            }
        }
        // An empty but non-null activity list means nothing is chosen, so every selectable doctor
        // is cleared. These are the same objects as the rows in list.
        if (mActivity.arrayList != null && mActivity.arrayList.size() == 0) {
            for (int i = 0; i < doctorListEntities.size(); i++) {
                if (!doctorListEntities.get(i).isDiscuss) {
                    doctorListEntities.get(i).isSelect = false;//除开“讨论中”的医生
                }
            }
        }

        if (mActivity.entity != null) {//底部的确定按钮启动
            mActivity.btnConfirm.setEnabled(true);
            entity = mActivity.entity;//被选中的医生
        }
        // Recount before refreshing so the confirm button and select-all state match the new
        // flags; currentIndex is reset for the rebind.
        getDiscussDoctorNum();
        currentIndex = 0;
        updata();
    }

    /*
    判断是否 已经选中
     */
    public void initDatanew(CooperationDoctorEntity.DoctorListEntity object) {
        if (object != null) {
            // Single selection by doctorId on content.remindList, so content and its remind list
            // must be present, as on the transfer-discussion path. Rows with another id are
            // cleared.
            for (CooperationDoctorEntity.DoctorListEntity entitytemp : content.remindList) {
                if (object.doctorId.equals(entitytemp.doctorId)) {
                    entitytemp.isSelect = true;
                } else {
                    entitytemp.isSelect = false;
                }
            }
        }
        if (mActivity.entity != null) {
            mActivity.btnConfirm.setEnabled(true);
            entity = mActivity.entity;//被选中的医生
        }
        updata();
    }

    /**
     * Runs after initData in posttingDate, so a doctor in the discussion list ends up marked
     * in-discussion and unselected whatever initData set.
     */
    public void initDiscussData() {
        if (discussDoctorList != null && discussDoctorList.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
                    mEntity = (CooperationDoctorEntity.DoctorListEntity) list.get(i);
                    for (int j = 0; j < discussDoctorList.size(); j++) {
                        if (mEntity.spaceId.equals(discussDoctorList.get(j).getSpaceId()) && !mEntity.isDiscuss) {
                            mEntity.isSelect = false;
                            mEntity.isDiscuss = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * This can only set the activity's flag to false, when some selectable doctor is unselected;
     * the caller must set it to true beforehand.
     */
    public void isSelectAll() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
                if ((!((CooperationDoctorEntity.DoctorListEntity) list.get(i)).isDiscuss) && (!((CooperationDoctorEntity.DoctorListEntity) list.get(i)).isSelect)) {//除去讨论中的，其余选中
                    mActivity.isSelectAll = false;
                }
            }
        }
    }

    private void posttingDate(List<CooperationDoctorEntity.ContentEntity.CooperationListEntity> content) {
        if (content == null || content.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            mActivity.btnConfirm.setVisibility(View.GONE);
            return;
        }
        for (CooperationDoctorEntity.ContentEntity.CooperationListEntity entity : content) {
            // Records the index before this group's initial is appended, so the first entry is -1.
            indexList.add(list.size() - 1);
            list.add(entity.initial);
            list.addAll(entity.doctorList);
            doctorListEntities.addAll(entity.doctorList);
        }
        btnSearchDoctor.setEnabled(true);
        indexList.add(list.size() - 1);
        // Flags are settled on the full list before sorting, so the top-ten subset shares the same
        // marked objects.
        initData();
        initDiscussData();
        sortDoctorListEntities();
        // Counted on the top-ten list after sorting, because select-all is judged against the rows
        // actually shown.
        allContact = 0;
        for (CooperationDoctorEntity.DoctorListEntity entity : doctorListCommon) {
            if (entity.isDiscuss == false) {
                allContact++;
            }
        }
        // The selectedDoctorID extra is applied after the passed-in selections, so it can add a
        // mark but never clears one.
        setSelectedDoctoricon(doctorListCommon);
        mActivity.btnConfirm.setVisibility(View.VISIBLE);
        setData(doctorListCommon);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        getDiscussDoctorNum();//除开讨论中的医生
    }

    // 按协作次数降序，保留前 10 个协作次数不为 0 的医生
    private void sortDoctorListEntities() {
        // Sorts a copy of all doctors by cooperation count, highest first, then keeps up to ten
        // whose trimmed count is not "0". Counts 5, 0, 12 and 3 keep 12, 5 and 3. The local list
        // below shadows the field and is only a temporary buffer.
        doctorListCommon.addAll(doctorListEntities);
        // Collections.sort is stable, so doctors with equal counts keep their input order; a count
        // that is not an integer makes the comparator throw NumberFormatException.
        Collections.sort(doctorListCommon, new CommonDoctorSort());
        ArrayList<CooperationDoctorEntity.DoctorListEntity> doctorListEntities = new ArrayList<>();
        Iterator<CooperationDoctorEntity.DoctorListEntity> entity = doctorListCommon.iterator();
        while (entity.hasNext() && doctorListEntities.size() < 10) {
            CooperationDoctorEntity.DoctorListEntity doctor = entity.next();
            if (!doctor.cooperationCnt.trim().equals("0"))
                doctorListEntities.add(doctor);
        }
        doctorListCommon.clear();
        doctorListCommon.addAll(doctorListEntities);
    }

    private int selectedDoctorNum;
    private int selectedCommonDoctorNum;

    /**
     * Counts selected doctors outside discussion in the full list for the confirm button, then in
     * the shown top-ten list for select-all. With allContact 4, four selected gives true and three
     * gives false; with allContact 0 the activity's own flag is kept.
     */
    private void getDiscussDoctorNum() {
        selectedDoctorNum = 0;
        for (int i = 0; i < doctorListEntities.size(); i++) {
            if (!doctorListEntities.get(i).isDiscuss && doctorListEntities.get(i).isSelect) {
                ++selectedDoctorNum;
            }
        }
        mActivity.setBtnConfirm(selectedDoctorNum);
        selectedCommonDoctorNum = 0;
        for (int i = 0; i < doctorListCommon.size(); i++) {
            if (!doctorListCommon.get(i).isDiscuss && doctorListCommon.get(i).isSelect) {
                ++selectedCommonDoctorNum;
            }
        }
        if (allContact != 0) {
            if (allContact == selectedCommonDoctorNum) {
                mActivity.setDoctorSelectAll(true);
            } else {
                mActivity.setDoctorSelectAll(false);
            }
        } else {
            mActivity.setDoctorSelectAll(mActivity.isSelectAll);
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> trackArgs = new ArrayList<>();
        trackArgs.add(parent);
        trackArgs.add(view);
        trackArgs.add(Integer.valueOf(position));
        trackArgs.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(trackArgs,
                "com/selvotec/android/pharma/doctorgroup/activity/DoctorSelectCommonFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        int datalen = getData().size();
        // Position 0 is the header, so data index is position - 1; the header and non-doctor rows
        // are ignored.
        if (position == 0 || !(getData().get(position - 1) instanceof CooperationDoctorEntity.DoctorListEntity)) {
            return;
        }
        mActivity.btnConfirm.setEnabled(true);
        entity = (CooperationDoctorEntity.DoctorListEntity) getData().get(position - 1);
        entity.isSelect = true;
        // Single select: every other row is cleared. Rows sharing the clicked spaceId are skipped
        // and keep their flag. The cast assumes the data holds only doctor entities, which is true
        // for both setData calls.
        for (int i = 0; i < datalen; i++) {
            CooperationDoctorEntity.DoctorListEntity entitytemp = (CooperationDoctorEntity.DoctorListEntity) getData().get(i);
            if (entity.spaceId.equals(entitytemp.spaceId)) {
                continue;
            }
            entitytemp.isSelect = false;
        }
        updata();
        // Passes a count of one directly instead of recounting, since a click leaves exactly one
        // chosen doctor.
        mActivity.setBtnConfirm(1);
    }

    public void onSubmit() {
        // If nothing was chosen here but the caller passed a selected doctor, that doctor is
        // echoed back; otherwise entity is returned, which may be null.
        if (entity == null && getActivity().getIntent().getSerializableExtra("selectedDoctorEntity") != null) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("selectedDoctor", getActivity().getIntent().getSerializableExtra("selectedDoctorEntity")));
        } else {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("selectedDoctor", entity));
        }
        getActivity().finish();
    }

    /**
     * Sets or clears every displayed doctor except those in discussion, then recounts before
     * refreshing so the button text and select-all state follow.
     */
    public void selectAll(boolean issellectall) {
        int len = getData().size();
        for (int i = 0; i < len; i++) {
            if (getData().get(i) instanceof CooperationDoctorEntity.DoctorListEntity) {
                if (!((CooperationDoctorEntity.DoctorListEntity) getData().get(i)).isDiscuss)
                    ((CooperationDoctorEntity.DoctorListEntity) getData().get(i)).isSelect = issellectall;
            }
        }
        getDiscussDoctorNum();
        updata();//列表数据更新
    }

    @Override
    public void onClick(View view) {
        List<Object> trackArgs = new ArrayList<>();
        trackArgs.add(view);
        MobileDispatcher.monitorListener(trackArgs,
                "com/selvotec/android/pharma/doctorgroup/activity/DoctorSelectCommonFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.pre_ll_header_search:
                // Rereads contentEntity from the intent and flattens all cooperation groups, so
                // search covers every doctor, not just the top ten.
                CooperationDoctorEntity.ContentEntity contenttp = (CooperationDoctorEntity.ContentEntity) mActivity.getIntent().getSerializableExtra("contentEntity");//医生列表
                ArrayList<CooperationDoctorEntity.DoctorListEntity> doctorListEntitiestp = new ArrayList<>();
                for (CooperationDoctorEntity.ContentEntity.CooperationListEntity entity : contenttp.cooperationList) {
                    doctorListEntitiestp.addAll(entity.doctorList);
                }
                DiscussDoctorSearchActivity.startDiscussDoctorSearchActivityFromDocSelectCommom(getActivity(), doctorListEntitiestp,"oneClick");
                break;
            case R.id.doctor_select_acttivity://转诊常用联系人
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "doctortransfer_addresslist");
                // The current choice is passed on with the same precedence as onSubmit, so the
                // next screen opens with it marked.
                Intent intent = new Intent(mActivity, PhaDoctorSelectActivity.class);
                intent.putExtra("source", "DoctorSelectCommonFragment");
                if (entity == null && getActivity().getIntent().getSerializableExtra("selectedDoctorEntity") != null) {
                    intent.putExtra("selectedDoctorEntity", getActivity().getIntent().getSerializableExtra("selectedDoctorEntity"));
                } else {
                    intent.putExtra("selectedDoctorEntity", entity);
                }
                CooperationDoctorEntity.ContentEntity content = (CooperationDoctorEntity.ContentEntity) mActivity.getIntent().getSerializableExtra("contentEntity");//医生列表
                intent.putExtra("contentEntityCommon", content);
                // Started through the activity with request code 256, so the result goes to the
                // activity's onActivityResult.
                mActivity.startActivityForResult(intent, 256);

                break;
        }
    }

    /**
     * 医生详细列表项
     */
    class DoctorDetailAdapterItem extends AbsAdapterItem<CooperationDoctorEntity.DoctorListEntity> {

        private ImageView ivDrSelect;
        private RoundCornerImageView ivDrImg;
        private TextView tvDrName, tvDrHospital, dividerLineDoctor;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_select_dis_doctor;
        }

        @Override
        public void init(View contentView) {
            ivDrSelect = (ImageView) contentView.findViewById(R.id.pre_item_iv_coodr_sel);
            ivDrImg = (RoundCornerImageView) contentView.findViewById(R.id.pre_item_iv_coodr_img);
            tvDrName = (TextView) contentView.findViewById(R.id.pre_item_tv_coodr_name);
            tvDrHospital = (TextView) contentView.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);
            dividerLineDoctor = (TextView) contentView.findViewById(R.id.divider_line_doctor);

        }

        @Override
        public void bindData(final CooperationDoctorEntity.DoctorListEntity doctorDetail) {
            // Binding a selected row also makes it the fragment's chosen doctor, so entity follows
            // whatever is drawn as checked.
            if (doctorDetail.isSelect) {
                ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
                entity = doctorDetail;
            } else
                ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
            // Set after the checkbox icon, so the invited icon replaces the checked or unchecked
            // state for doctors in discussion.
            if (doctorDetail.isDiscuss) {
                ivDrSelect.setImageResource(R.drawable.pre_doctor_have_invite);
            }
            HelperFactory.getInstance().getImaghelper()
                    .check_load(doctorDetail.headImgUrl, ivDrImg, R.drawable.default_doc);
            tvDrName.setText(doctorDetail.doctorName);
            // Hospital and faculty share one line, joined by four spaces.
            tvDrHospital.setText(doctorDetail.hospitalName + "    " + doctorDetail.hospitalFacultyName);
            // currentIndex comes from the last view-type request, so the last row loses its
            // divider only when that request came for this position.
            if (currentIndex == getData().size() - 1)
                dividerLineDoctor.setVisibility(View.GONE);
            else
                dividerLineDoctor.setVisibility(View.VISIBLE);
        }
    }

    class CommonDoctorSort implements Comparator<CooperationDoctorEntity.DoctorListEntity> {
        @Override
        public int compare(CooperationDoctorEntity.DoctorListEntity o1, CooperationDoctorEntity.DoctorListEntity o2) {
            // Counts are trimmed and parsed as integers; comparing num2 with num1 gives descending
            // order.
            Integer num1 = Integer.parseInt(o1.cooperationCnt.trim());
            Integer num2 = Integer.parseInt(o2.cooperationCnt.trim());
            return num2.compareTo(num1);
        }

    }
}
