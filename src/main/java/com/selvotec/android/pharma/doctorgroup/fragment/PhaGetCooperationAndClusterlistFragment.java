/*
 * Shows a doctor's cooperation groups and discussion groups so the user can pick cooperation-group
 * members and return them to the calling screen. On start it reads the already-joined group ids
 * from the host activity's intent, binds the views and fires the list request. bindData then
 * flattens the response, marks already-joined entries unavailable on a pool thread and reveals the
 * content after a delay. Item taps, the select-all row and resetData all edit the shared
 * allCooperationList flags and mSelectCooperationSet, and once a change is made they refresh the
 * select-all icon and confirm button through resetSelectAllState. Confirm hands the selected
 * entities back as the activity result.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.MyClusterListActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorGroupSearchActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGetCooperationAndClusterlistActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaGetCooperationListAdapter;
import com.selvotec.android.pharma.doctorgroup.api.PhaGetCooperationAndClusterlistApi;
import com.selvotec.android.pharma.doctorgroup.entity.PhaClusterListItemEntity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationListItemEntity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaGetCooperationAndClusterlistEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 医生申请加入指定组界面（他的合作组和讨论组）-- Fragment
 */
public class PhaGetCooperationAndClusterlistFragment extends AbsPreBaseFragment implements View.OnClickListener {

    /**
     * Host activity, cast in init; initData reads the joined-group extras from its intent, so it
     * must be set before initData runs.
     */
    private PhaGetCooperationAndClusterlistActivity mActivity;

    private LinearLayout mLlSelectAll;
    private ImageView mIvSelectAll;
    private Button mBtnConfirm;
    private RelativeLayout mBottomRoot;

    /**我的合作组*/
    private RelativeLayout mRlMyCoo;
    /**我的讨论组*/
    private RelativeLayout mRlMyClu;
    /**我的讨论组－－Title*/
    private TextView mTvMyClu;
    /**我的合作组－－Title*/
    private TextView mTvMyCoo;
    /**我的讨论组－－ICON*/
    private ImageView mIvMyClu;
    /**我的合作组－－Listview*/
    private ListView mLvMyCoo;

    /**
     * Adapter over allCooperationList itself, so clearing or refilling that list and then calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private PhaGetCooperationListAdapter mCooAdapter;

    /**
     * Pool used for the unavailable-marking pass and as the first hop of resetSelectAllState;
     * results always come back to the screen through mainHandler.
     */
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /**
     * Main-looper handler; every view update and every selection toggle runs through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**所有的合作组数据*/
    public ArrayList<PhaCooperationItemEntity> allCooperationList = new ArrayList<PhaCooperationItemEntity>();
    /**所有的讨论组数据*/
    public ArrayList<PhaClusterListItemEntity> allClusterList = new ArrayList<PhaClusterListItemEntity>();
    /**已经加入的合作组*/
    public HashSet<String> selectCooperationIdList = new HashSet<String>();
    /**已经加入的讨论组*/
    public HashSet<String> selectClusterIdList = new HashSet<String>();
    /**选中的合作组BEAN*/
    public HashSet<PhaCooperationItemEntity> mSelectCooperationSet = new HashSet<PhaCooperationItemEntity>();
    /**是否全选*/
    private boolean isSelectAll = false;

    /**搜索框*/
    private View searchView;
    /**数据的BEAN*/
    private PhaGetCooperationAndClusterlistEntity listEntity;

    @Override
    protected int getContentLayout() {
        return R.layout.pha_get_cooperation_and_clusterlist_fragment_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The order matters: initData needs mActivity, initView creates the views and adapter that
        // bindData writes to, and only then is the request started.
        mActivity = (PhaGetCooperationAndClusterlistActivity) getActivity();
        initData();
        initView(contentView);
        doRequest();
    }

    @Override
    protected int getEmptyLayout() {
        // Layout shown when bindData finds both lists empty and sets the empty status.
        return R.layout.pre_fragment_cooperation_doctor_none;
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        super.onEmptyLayoutInit(view);
        // 邀请医生
        Button mBtnInviteDoctor = (Button) view.findViewById(R.id.pre_btn_cooperation_invite);
        mBtnInviteDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/fragment/PhaGetCooperationAndClusterlistFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The analytics event is sent only in release builds; the invite logic below runs
                // either way.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "mydoctorgroup_invitedoctor");// 我的医生组,邀请医生
                }

                // 首先验证是否实名认证
                String spaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
                // An empty space id means the user is not verified, so only a toast is shown and
                // no screen is opened.
                if (TextUtils.isEmpty(spaceId)) {
                    ToastUtil.longShow("您还未认证，无法邀请医生");
                } else {
                    NotificationDoctorActivity.startActivity(getActivity(), "");
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        //已经加入的讨论组
        Serializable selectCluster = mActivity.getIntent().getSerializableExtra(
                "select_cooperation_and_clusterlist_selectcluster_key");
        // The instanceof check is already false for null; any extra that is missing or not a
        // HashSet leaves the empty default set in place.
        if (selectCluster != null && selectCluster instanceof HashSet) {
            selectClusterIdList = (HashSet<String>) selectCluster;
        }
        //已经加入的合作组
        Serializable selectCooperation = mActivity.getIntent().getSerializableExtra(
                "select_cooperation_and_clusterlist_selectspaceid_key");
        if (selectCooperation != null && selectCooperation instanceof HashSet) {
            selectCooperationIdList = (HashSet<String>) selectCooperation;
        }
    }

    /**
     * Shows the loading state first; the API object is given this fragment and queued on the
     * shared API helper.
     */
    private void doRequest() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        PhaGetCooperationAndClusterlistApi mApi = new PhaGetCooperationAndClusterlistApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
    }

    private void initView(View contentView) {
        //左下角的View
        mLlSelectAll = (LinearLayout) contentView
                .findViewById(R.id.pha_get_cooperation_and_clusterlist_ll_select_all);
        mIvSelectAll = (ImageView) contentView
                .findViewById(R.id.pha_get_cooperation_and_clusterlist_iv_select_all);
        mBtnConfirm = (Button) contentView
                .findViewById(R.id.pha_get_cooperation_and_clusterlist_btn_confirm);
        mBottomRoot = (RelativeLayout) contentView
                .findViewById(R.id.pha_get_cooperation_and_clusterlist_rl_select_all);

        // Both bottom controls route to this fragment's onClick and are told apart by view id.
        mLlSelectAll.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        //我的合作组 + 我的讨论组
        mRlMyClu = (RelativeLayout) contentView.findViewById(R.id.pha_rl_my_clusterlist);
        mRlMyCoo = (RelativeLayout) contentView.findViewById(R.id.pha_rl_my_cooperation);
        mTvMyClu = (TextView) contentView.findViewById(R.id.pha_tv_my_clusterlist);
        mTvMyCoo = (TextView) contentView.findViewById(R.id.pha_tv_my_cooperation);
        mIvMyClu = (ImageView) contentView.findViewById(R.id.pha_iv_my_clusterlist_icon);
        mLvMyCoo = (ListView) contentView.findViewById(R.id.pha_listview_my_cooperation);

        searchView = contentView.findViewById(R.id.layout_search);
        searchView.setOnClickListener(this);

        mRlMyClu.setOnClickListener(this);
        // The cooperation header gets this listener too, but onClick has no case for its id, so
        // its click only reaches the monitor call.
        mRlMyCoo.setOnClickListener(this);

        //点击合作组ITEM
        mLvMyCoo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/fragment/PhaGetCooperationAndClusterlistFragment$2",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The position is used directly as an index into allCooperationList, which backs
                // the adapter one row per entry.
                handleCooperationList(position);
            }
        });

        // The null check keeps an existing adapter if initView runs again on the same instance.
        if (mCooAdapter == null) {
            mCooAdapter = new PhaGetCooperationListAdapter(getActivity(), allCooperationList);
            mLvMyCoo.setAdapter(mCooAdapter);
        }
    }

    /**
     * Stores the response and rebuilds both lists in place so the adapter keeps pointing at the
     * same list object.
     */
    public void bindData(PhaGetCooperationAndClusterlistEntity content) {
        listEntity = content;

        allCooperationList.clear();
        //循环装填合作组列表
        for (int i = 0; i < content.content.cooperationList.size(); i++) {
            PhaCooperationListItemEntity entity = content.content.cooperationList.get(i);
            allCooperationList.addAll(entity.doctorList);
        }

        //讨论组列表
        allClusterList.clear();
        allClusterList.addAll(content.content.clusterList);
        int clusterListMemberCount = content.content.clusterList.size();
        // The title shows the discussion-group count, for example 4 groups gives "我的讨论群组(4)"; the
        // ternary never lets a negative reach the text.
        mTvMyClu.setText(String.format("我的讨论群组(%d)", clusterListMemberCount < 0 ? 0 : clusterListMemberCount));

        int cooperationListMemberCount = allCooperationList.size();

        // Marking runs on a pool thread, so the notify below can run before the unavailable flags
        // are set; resetSelectAllState, posted from that thread, refreshes the bottom bar
        // afterwards.
        initRequestData();
        mCooAdapter.notifyDataSetChanged();

        // Empty only when both lists are empty; one discussion group and no cooperation rows still
        // show the content.
        if (clusterListMemberCount <= 0 && cooperationListMemberCount <= 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            // 延迟3秒后展示内容
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 3 * 1000);
        }
    }

    /**
     * 1.初始化在多线程中进行
     * 2.展示在handler中操作
     */
    private void initRequestData() {
        // Marks each entry whose id is in the matching joined set as unavailable, so it can't be
        // tapped or bulk-selected.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                //是否已经被加入合作组
                if (allCooperationList != null && allCooperationList.size() > 0
                        && selectCooperationIdList != null && selectCooperationIdList.size() > 0) {
                    for (int i = 0; i < allCooperationList.size(); i++) {
                        String spaceId = allCooperationList.get(i).spaceId;
                        allCooperationList.get(i).isUnavailable = selectCooperationIdList.contains(spaceId);
                    }
                }

                //是否已经被加入讨论组
                if (allClusterList != null && allClusterList.size() > 0
                        && selectClusterIdList != null && selectClusterIdList.size() > 0) {
                    for (int i = 0; i < allClusterList.size(); i++) {
                        String clusterId = allClusterList.get(i).clusterId;
                        allClusterList.get(i).isUnavailable = selectClusterIdList.contains(clusterId);
                    }
                }

                // Safe to call from this pool thread because resetSelectAllState does its view
                // work on the main looper.
                resetSelectAllState();
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    /**
     * Intentionally does nothing for this screen; the fragment type isn't used here.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/fragment/PhaGetCooperationAndClusterlistFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.layout_search:
                // Passes a copy of the cooperation rows typed as Object, with request code 1; the
                // result is handled outside this fragment.
                ArrayList<Object> arrayList = new ArrayList<>();
                arrayList.addAll(allCooperationList);
                PhaDoctorGroupSearchActivity.startActivityForResult(getActivity(),
                        arrayList, PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST, 1);
                break;
            case R.id.pha_get_cooperation_and_clusterlist_ll_select_all: {
                //全选
                doSelectAll();
                break;
            }
            case R.id.pha_get_cooperation_and_clusterlist_btn_confirm: {
                //确认操作
                Intent mIntent = new Intent();
                ArrayList<PhaCooperationItemEntity> entityArray = new ArrayList<>();
                entityArray.addAll(mSelectCooperationSet);

                mIntent.putExtra("result_select_spaceid_list_key", entityArray);
                getActivity().setResult(Activity.RESULT_OK, mIntent);
                getActivity().finish();
                break;
            }
            case R.id.pha_rl_my_clusterlist: {
                // Request code 2; the discussion list is sent along with the joined cooperation id
                // set.
                MyClusterListActivity.startActivityForResult(getActivity(), allClusterList,
                        selectCooperationIdList, 2);
                break;
            }
        }
    }

    //全选
    private void doSelectAll() {
        // Toggles the select-all flag on the main thread and applies it to every available row,
        // skipping unavailable ones.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                isSelectAll = !isSelectAll;

                if (!isSelectAll) {
                    // Turning select-all off clears the whole set, including entries added through
                    // resetData that may not match any row.
                    mSelectCooperationSet.clear();
                }

                for (int i = 0; i < allCooperationList.size(); i++) {
                    PhaCooperationItemEntity itemEntity = allCooperationList.get(i);

                    if (!itemEntity.isUnavailable) {
                        if (isSelectAll) {
                            mSelectCooperationSet.add(itemEntity);
                            itemEntity.isSelect = true;
                        } else {
                            mSelectCooperationSet.remove(itemEntity);
                            itemEntity.isSelect = false;
                        }
                    }
                }

                //重置全选按钮状态
                resetSelectAllState();

                // The redraw is posted as a separate message so it runs after this toggle pass
                // finishes.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        mCooAdapter.notifyDataSetChanged();
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    //处理点击合作组ITEM
    private void handleCooperationList(final int position) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                //对ITEM状态的处理
                if (allCooperationList != null && allCooperationList.size() > 0) {
                    PhaCooperationItemEntity itemEntity = allCooperationList.get(position);

                    // Unavailable rows ignore taps, and this early return also skips the redraw
                    // and the bottom-bar refresh.
                    if (itemEntity.isUnavailable) {
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        return;
                    }
                    itemEntity.isSelect = !itemEntity.isSelect;

                    // The set mirrors the row flag: selecting adds the entity, deselecting removes
                    // it.
                    if (itemEntity.isSelect) {
                        mSelectCooperationSet.add(itemEntity);
                    } else {
                        mSelectCooperationSet.remove(itemEntity);
                    }
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        mCooAdapter.notifyDataSetChanged();
                        //设置全选按钮的状态
                        resetSelectAllState();
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    //重置全选按钮状态
    private void resetSelectAllState() {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        // Updates the cached flag from the current rows before choosing the icon,
                        // so the next doSelectAll toggle starts from the true state.
                        isSelectAll = isSelectAll();
                        mIvSelectAll.setImageResource(isSelectAll ? R.drawable.select_on : R.drawable.select_off);
                        //重置提交按钮的状态和文字
                        if (mSelectCooperationSet.size() > 0) {
                            mBtnConfirm.setEnabled(true);
                            mBtnConfirm.setText(String.format("确定(%s)", "" + mSelectCooperationSet.size()));
                        } else {
                            mBtnConfirm.setEnabled(false);
                            mBtnConfirm.setText("确定");
                        }
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    /**
     * Returns true only when every available row is selected; unavailable rows don't count, so two
     * rows both unavailable give true.
     */
    public boolean isSelectAll() {
        boolean flag = true;

        // An empty list returns false and also sets the off icon and disables the select-all row
        // here; nothing in this class enables the row again.
        if (allCooperationList.size() == 0) {
            flag = false;
            mIvSelectAll.setImageResource(R.drawable.select_off);
            mLlSelectAll.setEnabled(false);
        }

        for (PhaCooperationItemEntity itemEntity : allCooperationList) {
            if (!itemEntity.isUnavailable && !itemEntity.isSelect) {
                flag = false;
                break;
            }
        }

        return flag;
    }

    /**
     * Takes selections made elsewhere: only entries flagged isSelect are used, each added to the
     * selected set and its spaceId matched against every row.
     */
    public void resetData(HashSet<PhaCooperationItemEntity> selectedList) {
        ArrayList<PhaCooperationItemEntity> selectedArray = new ArrayList<>(selectedList);
        for (int i = 0; i < selectedArray.size(); i++) {
            if (selectedArray.get(i).isSelect) {
                mSelectCooperationSet.add(selectedArray.get(i));
                for (int j = 0; j < allCooperationList.size(); j++) {
                    // Matching goes by spaceId, so a row is flagged even when it is a different
                    // object; set membership still follows the entity's own equals and hashCode,
                    // and a passed entry with a null spaceId throws NullPointerException here.
                    if (selectedArray.get(i).spaceId.equals(allCooperationList.get(j).spaceId)) {
                        allCooperationList.get(j).isSelect = true;
                    }
                }
            }
        }
        // Redraws the rows and refreshes the icon and confirm count once the whole batch has been
        // applied.
        mCooAdapter.notifyDataSetChanged();
        resetSelectAllState();
    }
}
