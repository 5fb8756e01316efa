/*
 * Shows the clusters passed in the host activity's intent as a selectable list and tracks which
 * clusters, and which of their members, the user has picked. init reads the cluster list and the
 * already-selected space ids, locks clusters that overlap those ids, then fills the list and the
 * confirm count. Taps, select-all and resetData all update clusterIdList, selectedClusterMap and
 * spaceIdSet together. After each change, setSureBtnNum prunes spaceIdSet and writes its size onto
 * the activity's confirm button, and setSelectIcon keeps isSelectAll in step with the activity's
 * select-all checkbox.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.activity.MyClusterListActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.ClusterListItemAdapter;
import com.selvotec.android.pharma.doctorgroup.entity.PhaClusterListItemEntity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MyClusterListFragment extends AbsBaseListFragment {
    public HashSet<PhaCooperationItemEntity> spaceIdSet = new HashSet<>(); // 用来存储合作信息的集合，不允许重复的集合
    /**
     * Host activity, cast in init; its rl_ctrl, sure and selectIcon views are driven from here, so
     * this fragment only works inside MyClusterListActivity.
     */
    private MyClusterListActivity mActivity;
    private HashSet<String> selectedSet = new HashSet<>(); // 已选中的数据spaceId
    public List<PhaClusterListItemEntity> phaClusterListItemEntities; // 我的集群列表
    private HashMap<String, HashSet<String>> selectedClusterMap;
    /**
     * Ids of the selected clusters in the order they were picked; its size plus unClickCount is
     * compared with the row count to decide whether everything is selected.
     */
    private ArrayList<String> clusterIdList = new ArrayList<>();
    public boolean isSelectAll = false; // item是否全选之后状态
    /**
     * Number of clusters left unavailable by setItemClickable; they can never be toggled, so they
     * count as selected in the select-all check.
     */
    private int unClickCount = 0;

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
        return new ClusterListItemAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = (MyClusterListActivity) getActivity();
        phaClusterListItemEntities = (List<PhaClusterListItemEntity>) mActivity.getIntent().getSerializableExtra("phaClusterList");
        selectedSet = (HashSet<String>) mActivity.getIntent().getSerializableExtra("selectedSet");
        selectedClusterMap = new HashMap<>();
        setItemClickable(); // 设置可点击的item
        setItemData();
        setSureBtnNum(); // 设置选择人数
    }


    /**
     * Re-checks only items already flagged unavailable: an item stays locked, and is counted in
     * unClickCount, when any of its space ids is in selectedSet; otherwise it is unlocked.
     * Example: ids {a,b,c} with selectedSet {b} leaves 2 after removal, and 2 != 3, so the item
     * stays locked.
     */
    private void setItemClickable() {
        for (int i = 0; i < phaClusterListItemEntities.size(); i++) {
            if (phaClusterListItemEntities.get(i).isUnavailable) {
                HashSet<String> currentItemSpaceIdList = new HashSet<>(phaClusterListItemEntities.get(i).getSpaceIdList());
                currentItemSpaceIdList.removeAll(selectedSet);
                if (currentItemSpaceIdList.size() == phaClusterListItemEntities.get(i).getSpaceIdList().size()) {
                    phaClusterListItemEntities.get(i).isUnavailable = false;
                } else {
                    phaClusterListItemEntities.get(i).isUnavailable = true;
                    unClickCount++;
                }
            }
        }
    }

    private void setItemData() {
        if (phaClusterListItemEntities != null && phaClusterListItemEntities.size() > 0) {
            setData(phaClusterListItemEntities);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    @Override
    public void setFragmentStatus(int fragmentStatus) {
        super.setFragmentStatus(fragmentStatus);
        // The bottom control bar appears only for a success status with a non-empty list, so the
        // empty or error state never shows select-all or confirm.
        if (phaClusterListItemEntities != null && phaClusterListItemEntities.size() > 0 && fragmentStatus == FRAGMENT_STATUS_SUCCESS) {
            mActivity.rl_ctrl.setVisibility(View.VISIBLE);
        } else {
            mActivity.rl_ctrl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean temp = true;
        HashSet<PhaCooperationItemEntity> saveSet = new HashSet<>();
        // An unavailable row is only marked selected; counts, the icon and the list are not
        // refreshed.
        if (phaClusterListItemEntities.get(position).isUnavailable) {
            phaClusterListItemEntities.get(position).isSelect = true;
        } else {
            phaClusterListItemEntities.get(position).isSelect = !phaClusterListItemEntities.get(position).isSelect;
            if (!phaClusterListItemEntities.get(position).isSelect) {
                // On deselect, spaceIdSet is rebuilt from every cluster that is still selected
                // rather than by subtracting this one, so members shared with another selected
                // cluster stay counted.
                for (int i = 0; i < phaClusterListItemEntities.size(); i++) {
                    if (phaClusterListItemEntities.get(i).isSelect) {
                        saveSet.addAll(phaClusterListItemEntities.get(i).spaceIdList);
                    }
                }
                // 更新数据
                spaceIdSet = saveSet;
                selectedClusterMap.remove(phaClusterListItemEntities.get(position).clusterId);
                clusterIdList.remove(phaClusterListItemEntities.get(position).clusterId);
            } else {
                clusterIdList.add(phaClusterListItemEntities.get(position).clusterId);
                spaceIdSet.addAll(phaClusterListItemEntities.get(position).spaceIdList);
                selectedClusterMap.put(phaClusterListItemEntities.get(position).clusterId, phaClusterListItemEntities.get(position).getSpaceIdList());
            }
            // 设置选中
            setSelectIcon(clusterIdList.size() + unClickCount != getData().size() ? false : temp);
            setSureBtnNum(); // 设置选择人数
            updata();
        }

    }

    /**
     * Flips isSelectAll and applies it to every available item, while unavailable ones keep their
     * state. Selecting adds each cluster id once and merges its members into spaceIdSet;
     * deselecting subtracts each cluster's members directly. If no item is available, the icon is
     * never redrawn even though isSelectAll has flipped.
     */
    public void selectAll() {
        isSelectAll = !isSelectAll;
        int size = phaClusterListItemEntities.size();
        for (int i = 0; i < size; i++) {
            if (!phaClusterListItemEntities.get(i).isUnavailable) {// 当前item不可点击,无法改变状态。
                phaClusterListItemEntities.get(i).isSelect = isSelectAll;
                if (isSelectAll) {
                    if (!clusterIdList.contains(phaClusterListItemEntities.get(i).clusterId)) {
                        clusterIdList.add(phaClusterListItemEntities.get(i).clusterId);
                    }
                    spaceIdSet.addAll(phaClusterListItemEntities.get(i).spaceIdList);
                    selectedClusterMap.put(phaClusterListItemEntities.get(i).clusterId, phaClusterListItemEntities.get(i).getSpaceIdList());
                    isSelectAll = true;
                } else {
                    spaceIdSet.removeAll(phaClusterListItemEntities.get(i).spaceIdList);
                    selectedClusterMap.remove(phaClusterListItemEntities.get(i).clusterId);
                    clusterIdList.remove(phaClusterListItemEntities.get(i).clusterId);
                    isSelectAll = false;
                }
                setSelectIcon(isSelectAll);
            }
        }
        // 设置选择人数
        setSureBtnNum();
        updata();
    }

    public HashMap<String, HashSet<String>> getSelectedClusterMap() {
        return selectedClusterMap;
    }

    /**
     * 设置选择人数或者天加相关按钮
     */
    private void setSureBtnNum() {
        ArrayList<PhaCooperationItemEntity> removeList = new ArrayList<>();
        Iterator<PhaCooperationItemEntity> iterator = spaceIdSet.iterator();
        while (iterator.hasNext()) {
            PhaCooperationItemEntity itemEntity = iterator.next();
            String spaceId = itemEntity.spaceId;
            // 当前集合数据剔除的主要是当前登录的数据以及集群已有的成员信息
            if (!TextUtils.isEmpty(spaceId) && spaceId.equals("" + User.getInstance().getSpaceId())) {
                removeList.add(itemEntity);
            }
            if (selectedSet.contains(itemEntity.spaceId)) {
                removeList.add(itemEntity);
            }
        }
        if (removeList != null) {
            spaceIdSet.removeAll(removeList);
        }
        // Example: four entries, one being the current user and one already selected, leave 2, so
        // the button is enabled and reads 确定(2); zero disables it and shows the plain label.
        int number = spaceIdSet.size();
        if (number > 0) {
            mActivity.sure.setEnabled(true);
            mActivity.sure.setText(String.format("确定(%s)", "" + number));
        } else {
            mActivity.sure.setEnabled(false);
            mActivity.sure.setText("确定");
        }
    }

    /**
     * 重置数据
     *
     * @param clusterIdList
     */
    public void resetData(HashSet<String> clusterIdList) {
        // Null or empty input does nothing. Otherwise each available item whose id is in the set
        // becomes selected, and every available item that is then selected, including ones
        // selected before this call, is appended to clusterIdList and put into selectedClusterMap.
        // The select-all icon is not recomputed here.
        if (clusterIdList != null && clusterIdList.size() > 0) {
            for (int i = 0; i < phaClusterListItemEntities.size(); i++) {
                if (!phaClusterListItemEntities.get(i).isUnavailable) {
                    String clusterId = phaClusterListItemEntities.get(i).clusterId;
                    if (clusterIdList.contains(clusterId)) {
                        phaClusterListItemEntities.get(i).isSelect = true;
                        spaceIdSet.addAll(phaClusterListItemEntities.get(i).spaceIdList);
                    }
                    if (phaClusterListItemEntities.get(i).isSelect) {
                        this.clusterIdList.add(phaClusterListItemEntities.get(i).clusterId);
                        selectedClusterMap.put(phaClusterListItemEntities.get(i).clusterId, phaClusterListItemEntities.get(i).getSpaceIdList());
                        spaceIdSet.addAll(phaClusterListItemEntities.get(i).spaceIdList);
                    }
                }
            }
            setSureBtnNum();
            updata();
        }
    }

    public ArrayList<String> getClusterIdList() {
        return clusterIdList;
    }

    /**
     * 设置选中图标
     *
     * @param flag
     */
    public void setSelectIcon(boolean flag) {
        // Keeps isSelectAll equal to the drawn icon, so the next selectAll call flips from what
        // the user sees.
        isSelectAll = flag;
        if (flag) {
            mActivity.selectIcon.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            mActivity.selectIcon.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }
}
