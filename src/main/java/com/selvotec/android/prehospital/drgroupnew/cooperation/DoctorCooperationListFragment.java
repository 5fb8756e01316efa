/*
 * Shows the doctor-cooperation home page: a header with entries for the user's doctor groups, the
 * cooperation network and search, above a list that mixes String section titles with doctor rows.
 * All data arrives through fragment arguments in init, and no request is made here. A non-empty
 * list goes to the adapter and updateUIData fills the header views; an empty list shows the empty
 * layout, whose own copies of those views updateUIDataInEmpty fills. getAbsItemViewType picks a
 * title or doctor row for each entry and records the position in currentIndex, which the doctor
 * row then reads to decide its divider.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.activity.PhaMyDoctorGroupActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 医生合作主页面
 */
public class DoctorCooperationListFragment extends AbsPreBaseListFragment implements View.OnClickListener {

    /**
     * Doctor count as text from the arguments; it is displayed capped at "999+".
     */
    private String cooperationDoctor;
    /**
     * Group count as text; a positive value is shown, otherwise the label is hidden.
     */
    private String mClusterCnt;
    /**
     * Unread flag for the groups entry, read by both update methods.
     */
    private String clusterIsRead;

    /**
     * Each header view has an "_empty" twin in the empty layout, because init shows either layout
     * depending on the list.
     */
    private ImageView iv_doctor_group_red, iv_doctor_group_red_empty;
    private TextView tv_groups_tips_num, tv_groups_tips_num_empty;
    private TextView group_num, group_num_empty;
    private TextView tv_groups_tips_1, tv_groups_tips_1_empty;
    private TextView tv_groups_tips_2, tv_groups_tips_2_empty;

    /**
     * Raw row list: String entries are section titles and the rest are DoctorListEntity rows;
     * ListView positions run one higher because of the header.
     */
    public ArrayList list;
    /**
     * Positions whose doctor row hides its divider line, matched against currentIndex.
     */
    public ArrayList<Integer> indexList;
    /**
     * View type ids; getAbsViewTypeCount returns 2 to cover both.
     */
    private final int INITIAL_TYPE = 0;
    private final int DOCTOR_TYPE = 1;
    private RelativeLayout rl_doctor_group;
    private RelativeLayout rl_net_cooperation;
    /**
     * Position last passed to getAbsItemViewType, read by
     * DoctorCooperationListAdapterItem.bindData.
     */
    private int currentIndex = 0;
    /**
     * Optional receiver of the list view. It must be set before init(Bundle, View) runs, or it
     * never gets the list.
     */
    private OnScrollDoctor onScrollDoctor;

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_activity_doctor_cooperation_header1;
    }

    @Override
    protected void onInitHeader(View view) {
        LinearLayout llHeaderSearch = (LinearLayout) view.findViewById(R.id.ll_header_search);
        llHeaderSearch.setOnClickListener(this);
        rl_doctor_group = (RelativeLayout) view.findViewById(R.id.rl_doctor_group);
        rl_net_cooperation = (RelativeLayout) view.findViewById(R.id.rl_net_cooperation);
        iv_doctor_group_red = (ImageView) view.findViewById(R.id.iv_doctor_group_red);
        tv_groups_tips_num = (TextView) view.findViewById(R.id.tv_groups_tips_num);
        group_num = (TextView) view.findViewById(R.id.group_num);
        tv_groups_tips_1 = (TextView) view.findViewById(R.id.tv_groups_tips_1);
        tv_groups_tips_2 = (TextView) view.findViewById(R.id.tv_groups_tips_2);
        rl_doctor_group.setOnClickListener(this);
        rl_net_cooperation.setOnClickListener(this);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_doctor_cooperation_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyContainer) {
        LinearLayout llHeaderSearch = (LinearLayout) emptyContainer.findViewById(R.id.ll_header_search);
        llHeaderSearch.setOnClickListener(this);
        iv_doctor_group_red_empty = (ImageView) emptyContainer.findViewById(R.id.iv_doctor_group_red);
        tv_groups_tips_num_empty = (TextView) emptyContainer.findViewById(R.id.tv_groups_tips_num);
        group_num_empty = (TextView) emptyContainer.findViewById(R.id.group_num);
        tv_groups_tips_1_empty = (TextView) emptyContainer.findViewById(R.id.tv_groups_tips_1);
        tv_groups_tips_2_empty = (TextView) emptyContainer.findViewById(R.id.tv_groups_tips_2);
        View rl_doctor_group_empty = emptyContainer.findViewById(R.id.rl_doctor_group);
        View rl_net_cooperation_empty = emptyContainer.findViewById(R.id.rl_net_cooperation);

        rl_doctor_group_empty.setOnClickListener(this);
        rl_net_cooperation_empty.setOnClickListener(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_doctor_cooperation_list;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 2;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // The row bound next reads this to learn its position, so the view type must be requested
        // for a position just before that row is bound.
        currentIndex = position;
        // The adapter position indexes list directly, without the header offset that onItemClick
        // subtracts.
        if (list.get(position) instanceof String) {
            return INITIAL_TYPE;
        }
        return DOCTOR_TYPE;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        if (type == INITIAL_TYPE) {
            return new DoctorCooperationListTitleItem();
        }
        return new DoctorCooperationListAdapterItem();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Rows here come from getAbsAdapterItem(int), chosen per view type.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The "list" argument is required, since its size is read right below.
        cooperationDoctor = getArguments().getString("cooperationDoctor");
        mClusterCnt = getArguments().getString("mClusterCnt");
        clusterIsRead = getArguments().getString("clusterIsRead");
        list = getArguments().getParcelableArrayList("list");
        indexList = getArguments().getIntegerArrayList("indexList");

        // An empty list shows the empty layout and fills its views. Otherwise the header views are
        // filled, which relies on onInitHeader having already found them.
        if (list.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            updateUIDataInEmpty();
        } else {
            setData(list);
            updateUIData();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // Resource 0 removes the content view's background.
        contentView.setBackgroundResource(0);
        if (onScrollDoctor != null) {
            // The content view is cast to ListView and passed to the listener so it can track
            // scrolling.
            onScrollDoctor.setOnScrollDoctor((ListView) contentView);
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * 条目的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Packs the click arguments for the monitoring dispatcher before normal handling.
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(parent);
        monitorArgs.add(view);
        monitorArgs.add(Integer.valueOf(position));
        monitorArgs.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/prehospital/drgroupnew/cooperation/DoctorCooperationListFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(parent, view, position, id);
        // Position 0 is the header, and list indexes are position minus one, so position 3 reads
        // list element 2.
        if (position == 0) {
            return;
        }
        // Title rows do nothing when tapped.
        if (list.get(position - 1) instanceof String) {
            return;
        } else {
            DoctotrCooperationInfo.ContentEntity.CooperationListEntity.DoctorListEntity listEntity = (DoctotrCooperationInfo.ContentEntity.CooperationListEntity.DoctorListEntity) getData().get(position - 1);
            // The detail page is started from the home activity with the doctor's display fields
            // and spaceId.
            DoctorCooperationDetailActivity.startActivity(HelperFactory.getInstance().getHomeActivity(), listEntity.doctorName, listEntity.doctorGrade, listEntity.hospitalName, listEntity.hospitalFacultyName, listEntity.headImgUrl, listEntity.spaceId);
        }
    }

    @Override
    public void onClick(View view) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(view);
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/prehospital/drgroupnew/cooperation/DoctorCooperationListFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // The header and the empty layout share these ids, so one switch serves clicks from both.
        switch (view.getId()) {
            case R.id.rl_doctor_group://我的医生群组
                // Analytics events are sent only when Config.RELEASE is set.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "mydoctorgroup");
                }
                // Opening the groups page hides the header's unread dot.
                iv_doctor_group_red.setVisibility(View.INVISIBLE);
                PhaMyDoctorGroupActivity.startActivity(HelperFactory.getInstance().getHomeActivity());
                break;
            case R.id.rl_net_cooperation://合作网络
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "DoctorCollaboration_CollaborationNetwork");
                }
                DoctorMapActivity.startActivity(HelperFactory.getInstance().getHomeActivity());
                break;
            case R.id.ll_header_search:
                // Search gets the space id held by the global helper.
                String spaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
                DoctorCooperationListSearchActivity.startActivity(HelperFactory.getInstance().getHomeActivity(), spaceId);
                break;
        }
    }

    public void updateUIData() {
        if (!TextUtils.isEmpty(cooperationDoctor)) {
            // After trimming, cooperationDoctor must be a decimal integer, otherwise parseInt
            // throws NumberFormatException.
            Integer doctornumber = Integer.parseInt(cooperationDoctor.trim());
            if (doctornumber > 0) {
                tv_groups_tips_num.setVisibility(View.VISIBLE);
                tv_groups_tips_2.setVisibility(View.VISIBLE);
                // Counts up to 999 show as given, and 1000 or more show "999+"; for example " 1200
                // " displays "999+" and "42" displays "42".
                String s = doctornumber < 1000 ? cooperationDoctor.trim() : "999+";
                tv_groups_tips_num.setText(s);
            } else {
                // A zero or negative count replaces the first tip with a no-doctors message and
                // hides the number and the second tip.
                tv_groups_tips_1.setText("合作网络中暂无医生");
                tv_groups_tips_num.setVisibility(View.GONE);
                tv_groups_tips_2.setVisibility(View.GONE);
            }
        } else {
            tv_groups_tips_1.setText("合作网络中暂无医生");
            tv_groups_tips_num.setVisibility(View.GONE);
            tv_groups_tips_2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mClusterCnt)) {
            Integer groupnumber = Integer.parseInt(mClusterCnt.trim());
            // A count of 3 shows "3" followed by the groups suffix. Zero, negative or empty makes
            // the label INVISIBLE, so it keeps its space.
            if (groupnumber > 0) {
                group_num.setText(groupnumber + "个群组");
            } else {
                group_num.setVisibility(View.INVISIBLE);
            }
        } else {
            group_num.setVisibility(View.INVISIBLE);
        }
        // An empty or missing flag leaves the dot as it is; "1" in any case shows it and any other
        // value hides it.
        if (!TextUtils.isEmpty(clusterIsRead)) {
            if ("1".equalsIgnoreCase(clusterIsRead)) {
                iv_doctor_group_red.setVisibility(View.VISIBLE);
            } else {
                iv_doctor_group_red.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateUIDataInEmpty() {
        // Applies the same rules as updateUIData to the empty layout's views, so a change to one
        // belongs in both.
        if (!TextUtils.isEmpty(cooperationDoctor)) {
            Integer doctornumber = Integer.parseInt(cooperationDoctor.trim());
            if (doctornumber > 0) {
                tv_groups_tips_num_empty.setVisibility(View.VISIBLE);
                tv_groups_tips_2_empty.setVisibility(View.VISIBLE);
                String s = doctornumber < 1000 ? cooperationDoctor.trim() : "999+";
                tv_groups_tips_num_empty.setText(s);
            } else {
                tv_groups_tips_1_empty.setText("合作网络中暂无医生");
                tv_groups_tips_num_empty.setVisibility(View.GONE);
                tv_groups_tips_2_empty.setVisibility(View.GONE);
            }
        } else {
            tv_groups_tips_1_empty.setText("合作网络中暂无医生");
            tv_groups_tips_num_empty.setVisibility(View.GONE);
            tv_groups_tips_2_empty.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mClusterCnt)) {
            Integer groupnumber = Integer.parseInt(mClusterCnt.trim());
            if (groupnumber > 0) {
                group_num_empty.setText(groupnumber + "个群组");
            } else {
                group_num_empty.setVisibility(View.INVISIBLE);
            }
        } else {
            group_num_empty.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(clusterIsRead)) {
            if ("1".equalsIgnoreCase(clusterIsRead)) {
                iv_doctor_group_red_empty.setVisibility(View.VISIBLE);
            } else {
                iv_doctor_group_red_empty.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 描述：医生合作列表下面的item
     */
    public class DoctorCooperationListAdapterItem extends AbsAdapterItem<DoctotrCooperationInfo.ContentEntity.CooperationListEntity.DoctorListEntity> {
        /**
         * Views of a doctor row, found in init and refilled by each bindData.
         */
        private ImageView doctorPicture;
        private TextView doctorNameItem, doctorHospitalItem;
        private TextView dividerLineDoctor;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_doctor_cooperation;
        }

        @Override
        public void init(View contentView) {
            doctorPicture = (ImageView) contentView.findViewById(R.id.doctor_picture);
            doctorNameItem = (TextView) contentView.findViewById(R.id.doctor_name_item);
            doctorHospitalItem = (TextView) contentView.findViewById(R.id.doctor_hospital_item);
            dividerLineDoctor = (TextView) contentView.findViewById(R.id.divider_line_doctor);
        }

        @Override
        public void bindData(DoctotrCooperationInfo.ContentEntity.CooperationListEntity.DoctorListEntity doctor) {
            // A null URL shows the default avatar directly; otherwise the image helper loads the
            // URL with the same default as placeholder.
            if (doctor.headImgUrl == null) {
                doctorPicture.setImageResource(R.drawable.default_doc);
            } else {
                HelperFactory.getInstance().getImaghelper().load(doctor.headImgUrl, doctorPicture, R.drawable.default_doc);
            }
            if (TextUtils.isEmpty(doctor.doctorName)) {
                doctorNameItem.setText("姓名无");
            } else {
                doctorNameItem.setText(doctor.doctorName);
            }
            if (doctor.hospitalName == null) {
                doctorHospitalItem.setText("");
            } else {
                doctorHospitalItem.setText(doctor.hospitalName);
            }
            // Hospital and faculty combine, so "H" and "F" give "H   F". With no hospital only "F"
            // shows, and with no faculty only the hospital or nothing shows.
            if (TextUtils.isEmpty(doctorHospitalItem.getText().toString())) {
                if (doctor.hospitalFacultyName != null) {
                    doctorHospitalItem.setText(doctor.hospitalFacultyName);
                }
            } else {
                if (doctor.hospitalFacultyName != null) {
                    doctorHospitalItem.setText(doctorHospitalItem.getText().toString() + "   " + doctor.hospitalFacultyName);

                }
            }
            // currentIndex is the position from the latest getAbsItemViewType call. Positions in
            // indexList get no divider, so indexList [4] hides the line only on row 4.
            if (indexList.contains(currentIndex)) {
                dividerLineDoctor.setVisibility(View.GONE);
            } else {
                dividerLineDoctor.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 描述:标题的条目
     */
    public class DoctorCooperationListTitleItem extends AbsAdapterItem<String> {
        private TextView doctorTitle;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_doctor_cooperation_title;
        }

        @Override
        public void init(View contentView) {
            doctorTitle = (TextView) contentView.findViewById(R.id.doctor_title);
        }

        @Override
        public void bindData(String data) {
            // A null title leaves whatever text the view already holds.
            if (data != null) {
                doctorTitle.setText(data);
            }
        }
    }

    public void setOnScrollDoctorListener(OnScrollDoctor onScrollDoctor) {
        // Store the listener before init(Bundle, View) runs so that it receives the list view.
        this.onScrollDoctor = onScrollDoctor;
    }

    /**
     * Callback that receives the fragment's ListView once the content view is set up.
     */
    public interface OnScrollDoctor {
        void setOnScrollDoctor(ListView lv);
    }
}
