/*
 * Shows a selectable list of the doctor's most frequent collaborators, at most ten, for choosing
 * doctors to join a case discussion. The host activity's intent supplies the grouped contacts, the
 * doctors already picked and those already in the discussion. posttingDate flattens the groups,
 * applies both kinds of marks, keeps the top ten by cooperation count and hands them to the list.
 * The shown entries are the same objects as in the full doctor list, so a tap here also changes
 * counts taken over all doctors. Taps and select-all recount through getDiscussDoctorNum, which
 * drives the activity's confirm and select-all controls, and onSubmit returns the newly chosen
 * doctors as the activity result.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity.ContentEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity.ContentEntity.CooperationListEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity.DoctorListEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DiscussDoctorSelectCommonFragment extends AbsPreBaseListFragment implements View.OnClickListener {

    /**
     * Host activity, set in init and used by every handler to update the activity's controls;
     * being static, it is shared by all instances of this fragment.
     */
    public static DiscussDoctorSelectCommonActivity mActivity;

    private LinearLayout btnSearchDoctor;

    private LinearLayout doctorSelectActtivity;

    /**
     * Number of shown common doctors not already in the discussion; zero makes getDiscussDoctorNum
     * disable select-all instead of setting its checked state.
     */
    public int allContact = 0;

    /**
     * Selected doctors not yet in the discussion, counted over all contacts and over the common
     * list; getDiscussDoctorNum recounts both from scratch each time.
     */
    private int selectedDoctorNum, selectedCommonDoctorNum;

    /**
     * Flattened contacts: each group's initial followed by its doctors, so only some entries are
     * DoctorListEntity and every loop over it checks the type first.
     */
    public List list = new ArrayList();

    /**
     * Every doctor from all groups, without the initials; the confirm count and the submit result
     * are computed from this list.
     */
    public ArrayList<DoctorListEntity> doctorListEntities = new ArrayList<DoctorListEntity>();

    /**
     * Up to ten doctors with the highest nonzero cooperation count; this is what the adapter
     * shows, and it holds the same objects as doctorListEntities.
     */
    public ArrayList<DoctorListEntity> doctorListCommon = new ArrayList<DoctorListEntity>();

    private DoctorListEntity mEntity;

    /**
     * Replaced in init by the SELECT_DR_LIST extra, which leaves it null when the extra is absent;
     * initData checks for that.
     */
    private ArrayList<DiscussDrInfo> mDoctorList = new ArrayList<>();

    /**
     * Doctors already in the discussion, from the DISCUSS_DOCTOR extra; they show the invited icon
     * and cannot be toggled.
     */
    private ArrayList<DiscussDrInfo> discussDoctorList;

    public static final String SELECT_DR_LIST = "select_dr_list";

    public static final String DISCUSS_DOCTOR = "discuss_doctor";

    /**
     * Cap used when the launching intent has no canSelectNumber extra.
     */
    public static final int DEFAULT_MAX_SELECT_NUMBER = 200;

    /**
     * Maximum team size; onSubmit refuses once discussed plus selected doctors reach it.
     */
    private int intExtraNumber;

    /**
     * Index of the last row before each group's initial, plus the final row index; groups of 2 and
     * 3 doctors give [-1, 2, 6].
     */
    public List<Integer> indexList = new ArrayList<>();

    /**
     * 在getAbsItemViewType方法中被初始化
     */
    private int currentIndex = 0;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_doctor_cooperation_list;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_activity_discuss_doctor_select_commom_header;
    }

    @Override
    protected void onInitHeader(View headerView) {
        btnSearchDoctor = (LinearLayout) headerView.findViewById(R.id.pre_ll_header_search);
        doctorSelectActtivity = (LinearLayout) headerView.findViewById(R.id.doctor_select_acttivity);
        btnSearchDoctor.setOnClickListener(this);
        doctorSelectActtivity.setOnClickListener(this);
        // Search stays disabled until posttingDate has loaded at least one group, since the search
        // screen is handed doctorListEntities.
        btnSearchDoctor.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(v);
        // Reports the click and its view to the monitoring agent before the switch handles it.
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/DiscussDoctorSelectCommonFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_ll_header_search:
                // Opens the search screen with all contacts and the same selection cap.
                DiscussDoctorSearchActivity.startDiscussDoctorSearchActivity(mActivity, doctorListEntities, intExtraNumber);
                break;
            case R.id.doctor_select_acttivity:
                Intent intent = new Intent(mActivity, DiscussDoctorSelectActivity.class);
                // Passes the same contacts payload on under the key contentEntityCommon with the
                // cap; the activity starts it, so the result for request code 256 goes to the
                // activity rather than this fragment.
                ContentEntity content = (ContentEntity) mActivity.getIntent().getSerializableExtra("contentEntity");
                intent.putExtra("contentEntityCommon", content);
                intent.putExtra("canSelectNumber", intExtraNumber);
                mActivity.startActivityForResult(intent, 256);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getAbsViewTypeCount() {
        // getAbsItemViewType reports type 1 for every row, and getAbsAdapterItem(int) builds the
        // same item for any type.
        return 2;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int paramInt) {
        return new DoctorDetailAdapterItem();
    }

    @Override
    protected int getAbsItemViewType(int paramInt) {
        // Records the row position so bindData can hide the divider on the last row; the divider
        // is right only if this runs for a row just before it is bound.
        currentIndex = paramInt;
        return 1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extras and cap must be read before loadData, which marks selections against
        // mDoctorList and discussDoctorList.
        mActivity = (DiscussDoctorSelectCommonActivity) getActivity();
        mDoctorList = (ArrayList<DiscussDrInfo>) getActivity().getIntent().getSerializableExtra(SELECT_DR_LIST);
        discussDoctorList = (ArrayList<DiscussDrInfo>) getActivity().getIntent().getSerializableExtra(DISCUSS_DOCTOR);
        intExtraNumber = mActivity.getIntent().getIntExtra("canSelectNumber", DEFAULT_MAX_SELECT_NUMBER);
        loadData();
        // With no contacts, allContact stays 0, so this recount leaves select-all unavailable.
        getDiscussDoctorNum();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // fragment背景色
        contentView.setBackgroundColor(0xfff0f0f0);
    }

    private void loadData() {
        // The contentEntity extra must be present; its cooperationList is read without a null
        // check.
        ContentEntity content = (ContentEntity) getActivity().getIntent().getSerializableExtra("contentEntity");
        posttingDate(content.cooperationList);
    }

    /**
     * 给医生圈传递过来的以选择的医生去重,并初始化list.
     */
    public void initData() {
        // Marks doctors that were already chosen, matching by spaceId and skipping those already
        // in the discussion.
        if (mDoctorList != null && mDoctorList.size() != 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i) instanceof DoctorListEntity) {
                    mEntity = (DoctorListEntity) list.get(i);
                    for (int j = 0, mDoctorListSize = mDoctorList.size(); j < mDoctorListSize; j++) {
                        if (mEntity.spaceId.equals(mDoctorList.get(j).getSpaceId()) && !mEntity.isDiscuss) {
                            mEntity.isSelect = true;
                        }
                    }
                }
            }
        }
        // The activity's own selection list overrides the first pass: a matching spaceId copies
        // that entry's isSelect, and a doctor with no match is cleared on the last inner
        // iteration. Example: arrayList holds A selected and B unselected; A becomes selected, B
        // unselected, and C, absent, unselected.
        if (mActivity.arrayList != null && mActivity.arrayList.size() != 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i) instanceof DoctorListEntity) {
                    mEntity = (DoctorListEntity) list.get(i);
                    boolean isChoose = false;
                    for (int j = 0, mDoctorListSize = mActivity.arrayList.size(); j < mDoctorListSize; j++) {
                        if (mEntity.spaceId.equals(mActivity.arrayList.get(j).spaceId) && !mEntity.isDiscuss) {
                            mEntity.isSelect = mActivity.arrayList.get(j).isSelect;
                            isChoose = true;
                        }
                        if (j == mDoctorListSize - 1 && !isChoose && !mEntity.isDiscuss) {
                            mEntity.isSelect = false;
                        }
                    }
                }
            }
        }
        // A non-null but empty activity list means nothing is selected, so every doctor not in the
        // discussion is cleared.
        if (mActivity.arrayList != null && mActivity.arrayList.size() == 0) {
            for (int z = 0, mSize = doctorListEntities.size(); z < mSize; z++) {
                if (!doctorListEntities.get(z).isDiscuss) {
                    doctorListEntities.get(z).isSelect = false;
                }
            }
        }
        getDiscussDoctorNum();
        // Clears the recorded row position; getAbsItemViewType sets it again as rows are drawn.
        currentIndex = 0;
        updata();
    }

    /**
     * 给已发起医生讨论传递过来的医生去重,并初始化list.
     */
    public void initDiscussData() {

        // Doctors already in the discussion become isDiscuss and lose any selection, so selection
        // counts skip them and taps are ignored, though onSubmit still counts them against the
        // cap. It runs after initData, so this wins over selections carried in.
        if (discussDoctorList != null && discussDoctorList.size() != 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i) instanceof DoctorListEntity) {
                    mEntity = (DoctorListEntity) list.get(i);
                    for (int j = 0, discussDoctorListSize = discussDoctorList.size(); j < discussDoctorListSize; j++) {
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
     * Only ever clears the activity's isSelectAll flag: one undiscussed, unselected doctor
     * anywhere in the full list is enough, and nothing here sets it back to true.
     */
    public void isSelectAll() {
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i) instanceof DoctorListEntity) {
                if (!((DoctorListEntity) list.get(i)).isDiscuss && !((DoctorListEntity) list.get(i)).isSelect) {
                    mActivity.isSelectAll = false;
                }
            }
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_cooperation_doctor_none;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {
        super.onEmptyLayoutInit(emptyLayout);
        Button button = (Button) emptyLayout.findViewById(R.id.pre_btn_cooperation_invite);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> monitorArgs = new ArrayList<>();
                monitorArgs.add(v);
                MobileDispatcher.monitorListener(monitorArgs,
                        "com/selvotec/android/prehospital/drgroupnew/casediscuss/DiscussDoctorSelectCommonFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The analytics event is sent only in release builds; the invite screen opens
                // either way.
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "mydoctorgroup_invitedoctor");
                NotificationDoctorActivity.startActivity(getActivity(), "");
            }
        });
    }

    /**
     * 根据数据设置状态
     *
     * @param cooperationListEntity 返回的entity对象
     */
    private void posttingDate(List<CooperationListEntity> cooperationListEntity) {
        // No groups shows the empty layout and skips all marking, leaving allContact at 0.
        if (cooperationListEntity == null || cooperationListEntity.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            // 设置数据
            for (CooperationListEntity en : cooperationListEntity) {
                indexList.add(list.size() - 1);
                list.add(en.initial);
                list.addAll(en.doctorList);
                doctorListEntities.addAll(en.doctorList);
            }
            // Search and select-all are offered only once contacts exist.
            btnSearchDoctor.setEnabled(true);
            mActivity.rlSelectAll.setVisibility(View.VISIBLE);
            indexList.add(list.size() - 1);
            // Marks the shared doctor objects; the top-ten list built next holds the same objects
            // and so carries these marks.
            initData();
            initDiscussData();
            sortDoctorListEntities();
            //去掉已发起医生讨论的人数
            allContact = 0;
            // For a common list of four doctors with one already discussed, allContact ends at 3.
            for (int i = 0, size = doctorListCommon.size(); i < size; i++) {
                if (!doctorListCommon.get(i).isDiscuss) {
                    allContact++;
                }
            }
            // Only the common list goes to the adapter, not the grouped list.
            setData(doctorListCommon);
            // Recounts now that allContact and doctorListCommon are filled, since the count inside
            // initData ran while both were empty.
            getDiscussDoctorNum();
        }
    }

    /**
     * 对常联系医生的列表进行排序
     */
    private void sortDoctorListEntities() {
        // ArrayList.addAll copies references, so selection flags stay shared with
        // doctorListEntities.
        doctorListCommon.addAll(doctorListEntities);
        // Sorts by descending cooperation count; a cooperationCnt that is not a whole number makes
        // the comparator throw.
        Collections.sort(doctorListCommon, new CommonDoctorSort());
        ArrayList<DoctorListEntity> doctorListTwo = new ArrayList<>();
        for (Iterator<DoctorListEntity> iterator = doctorListCommon.iterator(); iterator.hasNext(); ) {
            DoctorListEntity doctorListEntity = iterator.next();
            // Keeps the first ten in sorted order whose count is not "0"; the loop still walks the
            // rest but adds nothing. Counts 5, 0 and 2 sort to 5, 2, 0 and leave two doctors.
            if (doctorListTwo.size() < 10) {
                if (!doctorListEntity.cooperationCnt.trim().equals("0")) {
                    doctorListTwo.add(doctorListEntity);
                }
            }
        }
        doctorListCommon.clear();
        doctorListCommon.addAll(doctorListTwo);
    }

    /**
     * 根据当前选中的医生的数量控制选择医生按钮的显示
     */
    private void getDiscussDoctorNum() {
        // The confirm button gets the total chosen over every contact, not only the visible ones.
        selectedDoctorNum = 0;
        for (int i = 0, size = doctorListEntities.size(); i < size; i++) {
            if (!doctorListEntities.get(i).isDiscuss && doctorListEntities.get(i).isSelect) {
                selectedDoctorNum++;
            }
        }
        mActivity.setBtnConfirm(selectedDoctorNum);

        selectedCommonDoctorNum = 0;
        for (int j = 0, size = doctorListCommon.size(); j < size; j++) {
            if (!doctorListCommon.get(j).isDiscuss && doctorListCommon.get(j).isSelect) {
                selectedCommonDoctorNum++;
            }
        }
        // Select-all shows checked only when every undiscussed common doctor is selected;
        // allContact 3 with 2 selected gives unchecked, and allContact 0 makes it unavailable.
        if (allContact != 0) {
            if (allContact == selectedCommonDoctorNum) {
                mActivity.setDoctorSelectAll(true);
            } else {
                mActivity.setDoctorSelectAll(false);
            }
        } else {
            mActivity.setDoctorSelectUnaviable();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(parent);
        monitorArgs.add(view);
        monitorArgs.add(Integer.valueOf(position));
        monitorArgs.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/DiscussDoctorSelectCommonFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // Position 0 is the header row, so data indexes run one behind list positions.
        if (position == 0) {
            return;
        }
        if (getData().get(position - 1) instanceof DoctorListEntity) {
            DoctorListEntity doctorListEntity = (DoctorListEntity) getData().get(position - 1);
            if (!doctorListEntity.isDiscuss) {
                // This adjustment is overwritten by the full recount in getDiscussDoctorNum below,
                // which also updates the confirm button.
                if (doctorListEntity.isSelect) {
                    selectedDoctorNum--;
                } else {
                    selectedDoctorNum++;
                }
                doctorListEntity.isSelect = !doctorListEntity.isSelect;
                // isSelectAll checks the whole contact list, not just the shown rows.
                isSelectAll();
                getDiscussDoctorNum();
                mActivity.setBtnConfirm(selectedDoctorNum);
                updata();
            } else {
                return;
            }
        }
    }

    public void onSubmit() {
        // Counts both discussed and newly selected doctors against the cap.
        int selectSum = 0;
        for (int i = 0, doctorListEntitiesSize = doctorListEntities.size(); i < doctorListEntitiesSize; i++) {
            if (doctorListEntities.get(i).isDiscuss || doctorListEntities.get(i).isSelect) {
                selectSum++;
            }
        }
        // Rejects once the count reaches the cap: with the default 200, 199 passes and 200 shows
        // the toast.
        if (selectSum > intExtraNumber - 1) {
            ToastUtil.longShow("团队成员不能超过" + intExtraNumber + "位!");
        } else {
            // Only newly selected doctors are returned; those already in the discussion are left
            // out.
            ArrayList<DoctorListEntity> selectDrInfos = new ArrayList<>();
            for (int i = 0, doctorListEntitiesSizeNew = doctorListEntities.size(); i < doctorListEntitiesSizeNew; i++) {
                DoctorListEntity entity = doctorListEntities.get(i);
                if (!entity.isDiscuss && entity.isSelect) {
                    selectDrInfos.add(entity);
                }
            }
            // The result uses SELECT_DR_LIST, the same key init reads prior picks from.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(SELECT_DR_LIST, selectDrInfos));
            getActivity().finish();
        }
    }

    /**
     * Applies only to the shown common list, skipping discussed doctors; because entries are
     * shared, the full list and the confirm count change too.
     */
    public void selectAll(boolean selectAll) {
        for (int i = 0, size = getData().size(); i < size; i++) {
            if (getData().get(i) instanceof DoctorListEntity && !((DoctorListEntity) getData().get(i)).isDiscuss) {
                ((DoctorListEntity) getData().get(i)).isSelect = selectAll;
            }
        }
        getDiscussDoctorNum();
        updata();
    }

    /**
     * Binds one doctor row: checkbox or invited icon, photo, name, hospital with faculty, and a
     * divider hidden on the last row.
     */
    class DoctorDetailAdapterItem extends AbsAdapterItem<DoctorListEntity> {
        // 是否选择的小图标
        private ImageView ivDrSelect;

        // 医生的图片
        private RoundCornerImageView ivDrImg;

        // 医生的名字
        private TextView tvDrName;

        // 医生所在医院的名字和科室
        private TextView tvDrHospital;

        private TextView dividerLineDoctor;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_select_dis_doctor;
        }

        @Override
        public void init(View convertView) {
            ivDrSelect = (ImageView) convertView.findViewById(R.id.pre_item_iv_coodr_sel);
            ivDrImg = (RoundCornerImageView) convertView.findViewById(R.id.pre_item_iv_coodr_img);
            tvDrName = (TextView) convertView.findViewById(R.id.pre_item_tv_coodr_name);
            tvDrHospital = (TextView) convertView.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);
            dividerLineDoctor = (TextView) convertView.findViewById(R.id.divider_line_doctor);
        }

        @Override
        public void bindData(DoctorListEntity data) {
            if (data.isSelect) {
                ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
            } else {
                ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
            }

            // Set after the checkbox image so a discussed doctor always shows the invited icon.
            if (data.isDiscuss) {
                ivDrSelect.setImageResource(R.drawable.pre_doctor_have_invite);
            }

            HelperFactory.getInstance().getImaghelper().check_load(data.headImgUrl, ivDrImg, R.drawable.default_doc);

            tvDrName.setText(data.doctorName);

            // Hospital and faculty share one line, separated by four spaces.
            tvDrHospital.setText(data.hospitalName + "    " + data.hospitalFacultyName);

            // Relies on currentIndex from getAbsItemViewType; only the last row of the shown list
            // hides its divider.
            if(currentIndex==getData().size()-1){
                dividerLineDoctor.setVisibility(View.GONE);
            }else{
                dividerLineDoctor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 对常联系医生的列表按照被邀参与团队次数排序
     */
    class CommonDoctorSort implements Comparator<DoctorListEntity> {

        @Override
        public int compare(DoctorListEntity lhs, DoctorListEntity rhs) {
            // Trims spaces before parsing; non-numeric text throws NumberFormatException and
            // aborts the sort.
            Integer numLeft = Integer.parseInt(lhs.cooperationCnt.trim());
            Integer numRight = Integer.parseInt(rhs.cooperationCnt.trim());
            // Arguments are reversed so larger counts come first: 3, 10 and 0 sort as 10, 3, 0.
            return numRight.compareTo(numLeft);
        }
    }
}
