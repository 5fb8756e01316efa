/*
 * Filters a list that the hosting search activity passes in its intent under "data_key" by a
 * keyword, in one of five modes chosen by the intent's "type_key", and reacts to taps in the way
 * that mode needs. keySearch checks the keyword and the network, then startSearch hands off to a
 * mode-specific filter, which calls setData and setFragmentStatus. Taps and the select-all methods
 * flip isSelect flags and update the shared selection sets, then updata recounts the selection and
 * pushes the count and select-all state to the activity before the base list refreshes. A member
 * tap in group-member mode starts a request and shows a progress dialog, which
 * handleGetclusterdoctorinfoSuccess or handleGetclusterdoctorinfoError close.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorGroupSearchActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGetClusterDoctorInfoActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupDetailsActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.ClusterListItemAdapter;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaDeleteGroupMemberListAdapterItem;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaGetCooperaionAndClusterListSearchItemAdapter;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaGroupAllMemberListAdapterItem;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaMyGroupListAdapterItem;
import com.selvotec.android.pharma.doctorgroup.api.PhaGetClusterDoctorInfoApi;
import com.selvotec.android.pharma.doctorgroup.entity.ClusterDoctorInfoEntity;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.entity.MyDoctorGroupDetail;
import com.selvotec.android.pharma.doctorgroup.entity.PhaClusterListItemEntity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索医生群
 */
public class PhaDoctorGroupSearchResultFragment extends
        AbsPreBaseListFragment {
    /**
     * Set in init; setFragmentStatus and the counters use it for the bottom bar, the confirm
     * button and the select-all state, so those calls need init to have run first.
     */
    private PhaDoctorGroupSearchActivity mActivity;
    /**
     * Assigned only in getAbsAdapterItem; the other methods read "type_key" from the intent again
     * into a local variable of the same name.
     */
    private int type;
    /**
     * Last non-blank keyword that keySearch accepted, replayed by onRefresh.
     */
    private String mKeyContent;
    // 记录讨论选中的医生人数
    //记录删除选中的医生人数
    private int selectedDoctorNum;
    //加载进度框
    private ProgressBarDialog waitDialog;
    //记录选中的簇id
    public HashSet<String> selectClusterList = new HashSet<String>();
    //记录选中的簇下面存在的医生id
    HashSet<PhaCooperationItemEntity> phaCooperationItemEntities = new HashSet<>();

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    /**
     * Picks the row adapter from the intent's "type_key" (default 0); any value outside the five
     * known modes returns null.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        type = getActivity().getIntent().getIntExtra(
                "type_key", 0);
        if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DOCTOR_GROUP) {
            return new PhaMyGroupListAdapterItem();
        } else if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GROUP_MEMBER) {
            return new PhaGroupAllMemberListAdapterItem();
        } else if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER) {
            return new PhaDeleteGroupMemberListAdapterItem();
        } else if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST) {
            return new PhaGetCooperaionAndClusterListSearchItemAdapter();
        } else if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_ALL_GROUP) {
            return new ClusterListItemAdapter();
        } else {
            return null;
        }
    }

    /**
     * The cast fails with ClassCastException unless the host is PhaDoctorGroupSearchActivity,
     * whose bottom bar and button setters the rest of the class calls.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = (PhaDoctorGroupSearchActivity) getActivity();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * Each branch casts getData().get(position) to the row type its mode's search placed in the
     * list, so the mode read here must match the one used by startSearch.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view,
                            int position, long id) {
        super.onItemClick(parent, view, position, id);
        int type = getActivity().getIntent().getIntExtra(
                "type_key", 0);
        switch (type) {
            // Has no break on purpose: after the group detail screen opens, control falls into
            // default and the search activity closes.
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DOCTOR_GROUP:
                MyDoctorGroupDetail.MyDoctorGroupItemDetail itemDetail = (MyDoctorGroupDetail.MyDoctorGroupItemDetail) getData()
                        .get(position);
                PhaGroupDetailsActivity.startActivity(getActivity(),
                        itemDetail.id);
                // 打开详情后同样关闭搜索页
            default:
                // Reached by fall-through from the doctor-group case and by any unlisted mode,
                // such as the default 0, and in both cases finishes the host activity.
                getActivity().finish();
                break;
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GROUP_MEMBER:      //群成员列表搜索
                DoctorClusterInfoEntityMemberListItem itemDetail1 = (DoctorClusterInfoEntityMemberListItem) getData()
                        .get(position);
                String spaceId = itemDetail1.spaceId;
                // The dialog is created once and reused on later taps; only the two
                // handleGetclusterdoctorinfo methods dismiss it.
                if (NetWorkUtil.checkNetWork()) {
                    if (waitDialog == null) {
                        waitDialog = ProgressBarDialog.getDialog(getActivity());
                    }
                    waitDialog.showDialog();
                    // Passes this fragment to the API along with the tapped member's spaceId, and
                    // queues the request on the shared API helper.
                    PhaGetClusterDoctorInfoApi mApi = new PhaGetClusterDoctorInfoApi(this, spaceId);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
                }
                break;
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER:    //删除群成员
                DoctorClusterInfoEntityMemberListItem itemDetail3 = (DoctorClusterInfoEntityMemberListItem) getData()
                        .get(position);
                // Every cached member with the tapped spaceId is set to the inverse of the tapped
                // row's flag, which flips the selection; updata then recounts it for the delete
                // button.
                for (int i = 0; i < groupAllMemberList.size(); i++) {
                    if (groupAllMemberList.get(i).spaceId.equals(itemDetail3.spaceId)) {
                        groupAllMemberList.get(i).isSelect = !itemDetail3.isSelect;
                    }
                }
                updata();
                break;
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST:         //圈医、簇列表
                Object itemObj = getData().get(position);
                if (itemObj instanceof PhaCooperationItemEntity) {
                    PhaCooperationItemEntity cooperationItemEntity = (PhaCooperationItemEntity) itemObj;
                    // Unavailable doctors ignore taps entirely, with no flag change and no
                    // recount.
                    if (cooperationItemEntity.isUnavailable) {
                        return;
                    }
                    cooperationItemEntity.isSelect = !cooperationItemEntity.isSelect;
                    if (cooperationItemEntity.isSelect) {
                        selectCooperationSet.add(cooperationItemEntity);
                    } else {
                        selectCooperationSet.remove(cooperationItemEntity);
                        // Clearing isSelectAll means the next selectAllCooperationAndClusterList
                        // call toggles it to true and selects every doctor again.
                        isSelectAll = false;
                    }
                }
                if (itemObj instanceof PhaClusterListItemEntity) {
                    PhaClusterListItemEntity clusterListItemEntity = (PhaClusterListItemEntity) itemObj;
                    clusterListItemEntity.isSelect = !clusterListItemEntity.isSelect;
                    ArrayList<PhaCooperationItemEntity> spaceIdList = clusterListItemEntity.spaceIdList;
                    // A cluster with a null or empty member list still flips its own flag, but it
                    // changes no doctor selection.
                    if (spaceIdList != null && spaceIdList.size() > 0) {
                        if (clusterListItemEntity.isSelect) {
                            selectCooperationSet.addAll(spaceIdList);
                        } else {
                            // Removing the cluster's members can drop doctors that other sources
                            // still select, so the set is rebuilt next: doctors flagged in the
                            // intent data and members of other selected clusters in clusterList
                            // are added back. For example, if doctor D belongs to selected
                            // clusters A and B, deselecting A removes D, and the loop over B
                            // restores D.
                            selectCooperationSet.removeAll(spaceIdList);
                            for (Object obj : (ArrayList<Object>) getActivity().getIntent().getSerializableExtra("data_key")) {
                                if (obj instanceof PhaCooperationItemEntity && ((PhaCooperationItemEntity) obj).isSelect) {
                                    selectCooperationSet.add((PhaCooperationItemEntity) obj);
                                }
                            }
                            for (PhaClusterListItemEntity otherCluster : clusterList) {
                                if (otherCluster.isSelect && otherCluster.spaceIdList != null) {
                                    selectCooperationSet.addAll(otherCluster.spaceIdList);
                                }
                            }
                        }
                        // Each visible doctor keeps a set of the cluster ids that selected it;
                        // this adds or removes the tapped cluster's id for doctors whose spaceId
                        // matches one of its members.
                        if (cooperationList != null && cooperationList.size() > 0) {
                            for (PhaCooperationItemEntity spaceIdItem : spaceIdList) {
                                for (int i = 0; i < cooperationList.size(); i++) {
                                    if (cooperationList.get(i).spaceId.equals(spaceIdItem.spaceId)) {
                                        if (clusterListItemEntity.isSelect) {
                                            cooperationList.get(i).clusterList.add(clusterListItemEntity.clusterId);
                                        } else {
                                            cooperationList.get(i).clusterList.remove(clusterListItemEntity.clusterId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                updata();
                break;
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_ALL_GROUP:     //簇列表
                Object itemObjCluster = getData().get(position);
                if (itemObjCluster instanceof PhaClusterListItemEntity) {
                    PhaClusterListItemEntity clusterListItemEntity = (PhaClusterListItemEntity) itemObjCluster;
                    // Unavailable clusters ignore taps.
                    if (clusterListItemEntity.isUnavailable) {
                        return;
                    }
                    clusterListItemEntity.isSelect = !clusterListItemEntity.isSelect;
                    if (clusterListItemEntity.isSelect) {
                        phaCooperationItemEntities.addAll(clusterListItemEntity.spaceIdList);
                        selectClusterList.add(clusterListItemEntity.clusterId);
                    } else {
                        //取消选中后按仍选中的簇重新收集医生
                        selectClusterList.remove(clusterListItemEntity.clusterId);
                        HashSet<PhaCooperationItemEntity> currentSelectItemSpaceIdList = new HashSet<>();
                        // In type 4 clusterList gathers every cluster that searchClusterList has
                        // shown, including ones that are no longer visible.
                        ArrayList<PhaClusterListItemEntity> phaClusterListItemEntityArrayList = clusterList;
                        for (int i = 0; i < phaClusterListItemEntityArrayList.size(); i++) {
                            if (phaClusterListItemEntityArrayList.get(i).isSelect) {
                                currentSelectItemSpaceIdList.addAll(phaClusterListItemEntityArrayList.get(i).spaceIdList);
                            }
                        }
                        // The set is replaced with one built only from clusters that are still
                        // selected, rather than having items removed, so a doctor shared with
                        // another selected cluster stays counted. For example, if clusters
                        // A={D1,D2} and B={D2} are selected, deselecting A leaves {D2}.
                        phaCooperationItemEntities = currentSelectItemSpaceIdList;
                        // Makes the next selectAllCluster call select again instead of clearing.
                        isSelectClusterAll = false;
                    }
                }
                updata();
                break;
        }

    }

    @Override
    protected void onRefresh() {
        // Re-runs the last accepted keyword through the same validation and search path.
        keySearch(mKeyContent);
    }

    public void keySearch(String keyContent) {
        // A blank keyword, after trimming, shows a toast and the empty state and keeps the
        // previous mKeyContent. Matching later uses the untrimmed keyword, so leading or trailing
        // spaces must appear in the names.
        if (TextUtils.isEmpty(keyContent.trim())) {
            ToastUtil.longShow("请输入搜索关键词");
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            setKeyContent(keyContent);
            // All the searches filter local intent data, but a disconnected network still shows
            // the error state and skips the search.
            if (!NetWorkUtil.isNetworkConnected()) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_LOADING);
                startSearch(keyContent);
            }
        }
    }

    private void startSearch(String keyContent) {
        int type = getActivity().getIntent().getIntExtra(
                "type_key", 0);
        // Both member modes share one filter. Any other mode does nothing here, so the fragment
        // stays in the loading state.
        switch (type) {
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DOCTOR_GROUP:
                searchDoctorGroup(keyContent);
                break;
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GROUP_MEMBER:
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER:
                searchDoctorGroupAllMember(keyContent);
                break;
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST:
                searchCoopearionAndClusterList(keyContent);
                break;
            case PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_ALL_GROUP:
                searchClusterList(keyContent);
                break;
        }
    }

    /**
     * Case-sensitive substring match on clusterName. For example, the keyword "A" keeps "Team A"
     * and drops "team a".
     */
    private void searchClusterList(String keyContent) {
        ArrayList<PhaClusterListItemEntity> resultList = new ArrayList<PhaClusterListItemEntity>();
        ArrayList<PhaClusterListItemEntity> clusterList = (ArrayList<PhaClusterListItemEntity>) getActivity()
                .getIntent().getSerializableExtra("data_key");
        for (int i = 0; i < clusterList.size(); i++) {
            PhaClusterListItemEntity clusterListItemEntity = clusterList.get(i);
            if (clusterListItemEntity.clusterName.indexOf(keyContent) != -1) {
                resultList.add(clusterListItemEntity);
            }
        }
        // Matches are appended to the field clusterList without clearing it, so the deselect
        // branch of onItemClick can rebuild selections from every cluster found so far.
        this.clusterList.addAll(resultList);
        // Clusters already flagged as selected in the intent data seed the member set and the
        // selected cluster ids, so the first count shows the earlier choices.
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).isSelect) {
                phaCooperationItemEntities.addAll(resultList.get(i).spaceIdList);
                selectClusterList.add(resultList.get(i).clusterId);
            }
        }

        // With no match, setData is not called and only the empty state is set.
        if (resultList.size() > 0) {
            setData(resultList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    public void setKeyContent(String keyContent) {
        this.mKeyContent = keyContent;
    }

    /**
     * Loaded from the intent once and then reused; resultClusterList is cleared and refilled on
     * each search.
     */
    ArrayList<MyDoctorGroupDetail.MyDoctorGroupItemDetail> doctorClusterList = null;
    ArrayList<MyDoctorGroupDetail.MyDoctorGroupItemDetail> resultClusterList = new ArrayList<>();

    private void searchDoctorGroup(String keyContent) {
        resultClusterList.clear();
        // A missing "data_key" extra shows the empty state and leaves the cache null, so the next
        // search tries the intent again.
        if (doctorClusterList == null) {
            Serializable mObj = getActivity().getIntent().getSerializableExtra("data_key");
            if (mObj == null) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            } else {
                doctorClusterList = (ArrayList<MyDoctorGroupDetail.MyDoctorGroupItemDetail>) mObj;
            }
        }
        for (MyDoctorGroupDetail.MyDoctorGroupItemDetail itemDetail : doctorClusterList) {
            if (itemDetail.name.indexOf(keyContent) != -1) {
                resultClusterList.add(itemDetail);
            }
        }
        if (resultClusterList.size() > 0) {
            setData(resultClusterList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    /**
     * Cached member list from the intent; the delete-member tap branch also writes selection flags
     * into it.
     */
    public ArrayList<DoctorClusterInfoEntityMemberListItem> groupAllMemberList = null;
    /**
     * Visible matches; getDiscussDoctorNum and getSelectMember read the selection from this list,
     * not from the whole cache.
     */
    public ArrayList<DoctorClusterInfoEntityMemberListItem> resultAllMemberList = new ArrayList<>();

    private void searchDoctorGroupAllMember(String keyContent) {
        resultAllMemberList.clear();
        if (groupAllMemberList == null) {
            Serializable mObj = getActivity().getIntent().getSerializableExtra("data_key");
            if (mObj == null) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            } else {
                groupAllMemberList = (ArrayList<DoctorClusterInfoEntityMemberListItem>) mObj;
            }
        }
        for (DoctorClusterInfoEntityMemberListItem itemDetail : groupAllMemberList) {
            // Keeps members whose doctorName contains the keyword, except the current user, whose
            // numeric spaceId is turned into text with + "" for the comparison.
            if (itemDetail.doctorName.indexOf(keyContent) != -1 &&
                    !itemDetail.spaceId.equals(User.getInstance().getSpaceId() + "")) {
                resultAllMemberList.add(itemDetail);
            }
        }
        if (resultAllMemberList.size() > 0) {
            setData(resultAllMemberList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    /**
     * Filtered doctors, filtered clusters and the chosen doctors for the doctor-and-cluster mode.
     * The all-group mode also appends to clusterList.
     */
    public ArrayList<PhaCooperationItemEntity> cooperationList = new ArrayList<>();
    public ArrayList<PhaClusterListItemEntity> clusterList = new ArrayList<>();
    public HashSet<PhaCooperationItemEntity> selectCooperationSet = new HashSet<>();

    private void searchCoopearionAndClusterList(String keyContent) {
        // All three are rebuilt on every search, so selections made during an earlier search
        // survive only through the isSelect flags on the intent objects.
        cooperationList.clear();
        clusterList.clear();
        selectCooperationSet.clear();
        ArrayList<Object> objList = (ArrayList<Object>) getActivity().getIntent().getSerializableExtra("data_key");
        for (int i = 0; i < objList.size(); i++) {
            Object itemObj = objList.get(i);
            if (itemObj instanceof PhaCooperationItemEntity) {
                PhaCooperationItemEntity cooperationItemEntity = (PhaCooperationItemEntity) itemObj;
                // Every doctor's cluster-id set is created if needed and emptied, even when the
                // doctor does not match the keyword, so the cluster tracking restarts with each
                // search.
                if (cooperationItemEntity.clusterList == null) {
                    cooperationItemEntity.clusterList = new HashSet<String>();
                }
                cooperationItemEntity.clusterList.clear();
                if (cooperationItemEntity.doctorName.indexOf(keyContent) != -1) {
                    cooperationList.add(cooperationItemEntity);
                }
                // Preselected doctors join the set even when the keyword hides them, so the count
                // covers doctors that are not shown.
                if (cooperationItemEntity.isSelect) {
                    selectCooperationSet.add(cooperationItemEntity);
                }
            }
            if (itemObj instanceof PhaClusterListItemEntity) {
                PhaClusterListItemEntity clusterListItemEntity = (PhaClusterListItemEntity) itemObj;
                if (clusterListItemEntity.clusterName.indexOf(keyContent) != -1) {
                    clusterList.add(clusterListItemEntity);
                }
            }
        }
        if (cooperationList.size() > 0 || clusterList.size() > 0) {
            // Doctors come first and clusters after them in the shown list.
            ArrayList<Object> resultList = new ArrayList<>();
            resultList.addAll(cooperationList);
            resultList.addAll(clusterList);
            setData(resultList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    @Override
    public void setFragmentStatus(int fragmentStatus) {
        super.setFragmentStatus(fragmentStatus);
        // The bottom bar is hidden while loading, on error and when empty. On success it shows
        // only in the three selection modes, not for doctor-group or group-member searches. Any
        // other status leaves it as it was.
        switch (fragmentStatus) {
            case FRAGMENT_STATUS_ERROR:
            case FRAGMENT_STATUS_LOADING:
            case FRAGMENT_STATUS_EMPTY:
                mActivity.mBottomRootView.setVisibility(View.GONE);
                break;
            case FRAGMENT_STATUS_SUCCESS:
                int type = getActivity().getIntent().getIntExtra(
                        "type_key", 0);
                if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DOCTOR_GROUP || type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GROUP_MEMBER) {
                    mActivity.mBottomRootView.setVisibility(View.GONE);
                } else {
                    mActivity.mBottomRootView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /***********************************设置讨论群选中医生个数开始*************************************/
    private void getDiscussDoctorNum() {
        // Counts only the visible matches. Select-all is true when every visible row is selected,
        // which also holds when the list is empty (0 == 0).
        if (resultAllMemberList != null) {
            selectedDoctorNum = 0;
            int size = resultAllMemberList.size();
            for (int i = 0; i < size; i++) {
                if (resultAllMemberList.get(i).isSelect) {
                    selectedDoctorNum++;
                }
            }
            mActivity.setBtnConfirm(selectedDoctorNum);
            mActivity.setDoctorSelectAll(selectedDoctorNum == resultAllMemberList.size());
        }
    }

    /**
     * 刷新list列表
     */
    @Override
    public void updata() {
        // Recounting runs before super.updata so the activity's button and select-all state match
        // the flags when the list redraws. Doctor-group and group-member modes only refresh.
        int type = getActivity().getIntent().getIntExtra("type_key", 0);
        if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER) {
            getDiscussDoctorNum();
        }
        if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GET_COOPERATION_AND_CLUSTERLIST) {
            getCooperationNumber();
        }
        if (type == PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_ALL_GROUP) {
            getSelectMemberFromCluster();
        }
        super.updata();
    }

    /**
     * 统计被选中簇下的医生人数
     */
    private void getSelectMemberFromCluster() {
        // Strips the current user from the member set before counting. For example, selected
        // clusters with members {self, D1, D2} give a count of 2.
        if (phaCooperationItemEntities != null) {
            ArrayList<PhaCooperationItemEntity> removeList = null;
            Iterator iterator = phaCooperationItemEntities.iterator();
            while (iterator.hasNext()) {
                PhaCooperationItemEntity itemEntity = (PhaCooperationItemEntity) iterator.next();
                String spaceId = itemEntity.spaceId;
                if (!TextUtils.isEmpty(spaceId) && spaceId.equals(User.getInstance().getSpaceId() + "")) {
                    if (removeList == null) {
                        removeList = new ArrayList<>();
                    }
                    removeList.add(itemEntity);
                }
            }
            if (removeList != null) {
                phaCooperationItemEntities.removeAll(removeList);
            }
            selectedDoctorNum = 0;
            // The loop only copies the set size into selectedDoctorNum.
            int size = phaCooperationItemEntities.size();
            for (int i = 0; i < size; i++) {
                selectedDoctorNum++;
            }
            mActivity.setBtnConfirm(selectedDoctorNum);
            // Select-all compares the number of selected cluster ids with the number of shown
            // rows, so ids kept from earlier searches count toward it.
            mActivity.setDoctorSelectAll(selectClusterList.size() == getData().size());
        }
    }

    /**
     * 返回选中医生String
     *
     * @return 以逗号拼接的选中医生spaceId
     */
    public String getSelectMember() {
        // Each selected visible member adds a comma before its spaceId, so the result starts with
        // a comma: spaceIds 11 and 12 give ",11,12", and no selection gives "".
        String result = "";
        if (resultAllMemberList != null && resultAllMemberList.size() > 0) {
            for (int i = 0; i < resultAllMemberList.size(); i++) {
                DoctorClusterInfoEntityMemberListItem item = resultAllMemberList.get(i);
                if (item.isSelect) {
                    result += "," + item.spaceId;
                }
            }
        }
        return result;
    }

    /**
     * 统计圈子列表中选中的医生人数（排除自己）
     */
    public void getCooperationNumber() {
        // Same self-exclusion as the cluster counter. Here select-all compares the doctor count
        // with getData().size(), which also counts the cluster rows.
        if (selectCooperationSet != null) {
            ArrayList<PhaCooperationItemEntity> removeList = null;
            Iterator iterator = selectCooperationSet.iterator();
            while (iterator.hasNext()) {
                PhaCooperationItemEntity itemEntity = (PhaCooperationItemEntity) iterator.next();
                String spaceId = itemEntity.spaceId;
                if (!TextUtils.isEmpty(spaceId) && spaceId.equals(User.getInstance().getSpaceId() + "")) {
                    if (removeList == null) {
                        removeList = new ArrayList<>();
                    }
                    removeList.add(itemEntity);
                }
            }
            if (removeList != null) {
                selectCooperationSet.removeAll(removeList);
            }
            selectedDoctorNum = 0;
            int size = selectCooperationSet.size();
            for (int i = 0; i < size; i++) {
                selectedDoctorNum++;
            }
            mActivity.setBtnConfirm(selectedDoctorNum);
            mActivity.setDoctorSelectAll(selectedDoctorNum == getData().size());
        }
    }

    /**
     * Toggled by selectAllCooperationAndClusterList and cleared when a single doctor is
     * deselected.
     */
    public boolean isSelectAll = false;

    /**
     * 全选圈子跟簇列表
     */
    public void selectAllCooperationAndClusterList() {
        // The set is cleared first, so turning select-all on keeps only the visible doctors and
        // drops preselected doctors hidden by the keyword. Turning it off leaves the set empty.
        isSelectAll = !isSelectAll;
        selectCooperationSet.clear();
        for (PhaCooperationItemEntity cooperationItemEntity : cooperationList) {
            cooperationItemEntity.isSelect = isSelectAll;
            if (isSelectAll) {
                selectCooperationSet.add(cooperationItemEntity);
            } else {
                selectCooperationSet.remove(cooperationItemEntity);
            }
        }
        // The count set here is raw; updata immediately recounts it through getCooperationNumber,
        // which excludes the current user, and overrides this value.
        mActivity.setBtnConfirm(isSelectAll ? cooperationList.size() : 0);
        updata();
    }
    //是否全选簇标记位
    public boolean isSelectClusterAll = false;

    //全选或取消全选簇跟簇下面的医生
    public void selectAllCluster() {
        // Every row is cast to PhaClusterListItemEntity, so this only works in all-group mode.
        // Unavailable clusters keep their flag and add nothing.
        isSelectClusterAll = !isSelectClusterAll;
        for (int i = 0; i < getData().size(); i++) {
            PhaClusterListItemEntity itemEntity = (PhaClusterListItemEntity) getData().get(i);
            if (itemEntity.isUnavailable == true) {
                continue;
            }
            itemEntity.isSelect = isSelectClusterAll;
            if (isSelectClusterAll) {
                phaCooperationItemEntities.addAll(itemEntity.spaceIdList);
                selectClusterList.add(itemEntity.clusterId);
                isSelectClusterAll = true;
            } else {
                phaCooperationItemEntities.removeAll(itemEntity.spaceIdList);
                selectClusterList.remove(itemEntity.clusterId);
                isSelectClusterAll = false;
            }
        }
        updata();
    }

    /************************判断簇，医生跳转逻辑**************************************/
    public void handleGetclusterdoctorinfoSuccess(ClusterDoctorInfoEntity infoEntity) {
        // The request was started from a group-member row tap, so the dialog shown there is closed
        // first.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
        String relationStatus = infoEntity.content.relationStatus;
        String spaceId = infoEntity.content.spaceId;
        String doctorId="";
        // The cast assumes group-member mode, whose rows are
        // DoctorClusterInfoEntityMemberListItem.
        ArrayList<DoctorClusterInfoEntityMemberListItem> memberList=(ArrayList<DoctorClusterInfoEntityMemberListItem>)getData();
        // relationStatus "1" or "2", or a result for the current user, opens the cluster doctor
        // info screen; "3" opens the cooperation detail screen; any other value opens nothing.
        if ((relationStatus.equals("1") ||
                relationStatus.equals("2") || spaceId.equals(User.getInstance().getSpaceId()+"")))
        {
            // For another doctor, doctorId comes from the first shown member with the same spaceId
            // and stays "" if none matches. For the current user it is always "".
            if(!spaceId.equals(User.getInstance().getSpaceId()+"")){
                for(int i=0;i<memberList.size();i++){
                    if(memberList.get(i).spaceId.equals(spaceId)){
                       doctorId=memberList.get(i).doctorId;
                       break;
                    }
                }
            }else{
                doctorId="";
            }
            PhaGetClusterDoctorInfoActivity.startActivity(getActivity(),doctorId,infoEntity);
        }else  if (relationStatus.equals("3")){
            DoctorCooperationDetailActivity.startActivity(getActivity(),infoEntity.content.doctorName,infoEntity.content.doctorGrade,infoEntity.content.hospitalName,
                    infoEntity.content.hospitalFacultyName,infoEntity.content.headImgUrl,infoEntity.content.spaceId);

        }

    }


    public void handleGetclusterdoctorinfoError() {
        // On failure only the dialog closes, with no navigation and no message here.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
    }
    //用来记录不可用的簇列表的数目
    private int  unavailableCount = 0;
    /**
     * Returns true when the selected cluster count equals the row count. Otherwise it scans: any
     * available but unselected cluster gives false, and a list that is all unavailable gives
     * false. For example, [unavailable, selected] gives true, [unavailable, unavailable] gives
     * false, and an empty or null list gives false.
     */
    public boolean isSelectAllForSearchClusterList(){
        List arrayObj=getData();
        if(arrayObj!=null&&arrayObj instanceof ArrayList){
            ArrayList<PhaClusterListItemEntity> itemEntities=(ArrayList<PhaClusterListItemEntity>)arrayObj;
            if(itemEntities!=null&&itemEntities.size()>0){
                if(selectClusterList.size()==itemEntities.size()){
                    return true;
                }else {
                    // Reset before each scan, so the count reflects only the current rows.
                    unavailableCount = 0;
                    for(int i=0;i<itemEntities.size();i++){
                        if(itemEntities.get(i).isUnavailable==false){
                            if(!itemEntities.get(i).isSelect){
                                return false;
                            }
                        }else{
                            unavailableCount++;
                            continue;
                        }
                    }
                    return unavailableCount==itemEntities.size()?false:true;
                }
            }else{
                return false;
            }

        }
        return false;
    }


};
