/*
 * Keeps the selection state for choosing cooperating doctors by spaceId and clusters: a set of
 * cluster ids, a set of spaceIds, and a map from each cluster id to the spaceIds chosen under it.
 * The two sets are packed into a Bundle and sent to PhaGetCooperationAndClusterlistActivity for a
 * result. handleResultData then merges the returned lists and map back into the same state, so
 * repeated rounds add up. deleteCooperationBySpaceId removes one doctor everywhere and drops
 * clusters left with no doctor; the map itself is never sent out.
 */
package com.selvotec.android.pharma.doctorgroup.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGetCooperationAndClusterlistActivity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * @description : 选择合作管理医生和会话列表管理类，支持多会话,多合作管理医生的添加和删除，获取选择的合作管理医生和会话列表 使用方法：
 *              1、获取管理类对象，manager = new SelectCooperationAndClusterListManager();
 *              2、添加选择的合作管理医生spacerid list或者会话id
 *              3、manager.addCluster(),manager.addCooperation()
 *              4、跳转选择页面，对结果进行处理onactivityresult中
 *              manager.handleResultData(Intent data)
 *              5、根据需求获取选择的cluster list,spaceid list
 * 
 *              或者 直接调用manager.startSelectCooperationAndClusterListForResult(
 *              )进行跳转
 */
public class SelectCooperationAndClusterListManager {
	// 选择的会话ID,对应拓扑图的cluster
	public final static String SELECT_CLUSTERLIST_KEY = "select_cooperation_and_clusterlist_selectcluster_key";

	/**
	 * Key for the chosen spaceIds in the outgoing bundle; the three RESULT keys name the extras
	 * read back by handleResultData.
	 */
	public final static String SELECT_COOPERATION_KEY = "select_cooperation_and_clusterlist_selectspaceid_key";

	public static final String RESULT_SELECT_SPACEID_LIST_KEY = "result_select_spaceid_list_key";

	public static final String RESULT_SELECT_CLUSTER_LIST_KEY = "result_select_cluster_list_key";

	public static final String RESULT_SELECT_CLUSTER_HASH_MAP_KEY = "result_select_cluster_hash_map_key";

	private HashSet<String> selectClusterSet = new HashSet<String>();

	/**
	 * SpaceIds of the chosen doctors; being a set, adding the same doctor twice keeps one entry.
	 */
	private HashSet<String> selectSpaceIdSet = new HashSet<String>();

	// 一个会话对应多个合作医生的map
	private HashMap<String, HashSet<String>> selectClusterMap = new HashMap<String, HashSet<String>>();

	public SelectCooperationAndClusterListManager() {
	}

	/**
	 * 
	 * @param spaceId
	 *            要删除的某个合作管理医生Id
	 */
	public void deleteCooperationBySpaceId(String spaceId) {
		if (TextUtils.isEmpty(spaceId)) {
			return;
		}
		if (selectClusterMap != null) {
			// Removals are collected and applied after the loop, because removing map entries
			// directly while iterating its entrySet would throw ConcurrentModificationException.
			ArrayList<String> removeList = new ArrayList<String>();
			Iterator<Map.Entry<String, HashSet<String>>> iter = selectClusterMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, HashSet<String>> entry = iter
						.next();
				String clusterId = entry.getKey();
				HashSet<String> spaceIdSet = entry.getValue();
				if (spaceIdSet == null) {
					removeList.add(clusterId);
				}
				if (spaceIdSet.contains(spaceId)) {
					spaceIdSet.remove(spaceId);
				}
				// A cluster that just lost its last doctor, e.g. c1 holding only s1 when s1 is
				// deleted, is removed from both the map and selectClusterSet.
				if (spaceIdSet.size() <= 0) {
					removeList.add(clusterId);
				}
			}
			for (int i = 0; i < removeList.size(); i++) {
				selectClusterMap.remove(removeList.get(i));
				selectClusterSet.remove(removeList.get(i));
			}
			removeList.clear();
		}
		selectSpaceIdSet.remove(spaceId);
	}

	/**
	 * 获取选择的合作管理医生spaceid
	 */
	public HashSet<String> getSelectCooperationList() {
		// Removing the user's own spaceId changes the stored set itself, so the returned set, and
		// every bundle built from it, leaves the user out.
		String curDoctorSpaceId = "" + User.getInstance().getSpaceId();
		if (selectSpaceIdSet.contains(curDoctorSpaceId)) {
			selectSpaceIdSet.remove(curDoctorSpaceId);
		}
		return selectSpaceIdSet;

	}

	/**
	 * 获取选择的clsuterId
	 */
	public HashSet<String> getSelectClusterList() {
		// Returns the stored set directly, so changes made by the caller alter the manager's
		// state.
		return selectClusterSet;
	}

	/**
	 * 添加选择的cluster
	 */
	public void addCluster(HashSet<String> list) {
		if (list == null) {
			return;
		}
		if (selectClusterSet == null) {
			selectClusterSet = new HashSet<String>();
		}
		selectClusterSet.addAll(list);
	}

	/**
	 * 添加选择的合作管理医生
	 */
	public void addCooperation(HashSet<PhaCooperationItemEntity> list) {
		// An empty set is ignored; otherwise each entity's spaceId is added, and duplicates
		// collapse in the set.
		if (list == null || list.size() <= 0) {
			return;
		}
		if (selectSpaceIdSet == null) {
			selectSpaceIdSet = new HashSet<String>();
		}
		Iterator<PhaCooperationItemEntity> iterator = list.iterator();
		PhaCooperationItemEntity itemEntity;
		while (iterator.hasNext()) {
			itemEntity = iterator.next();
			selectSpaceIdSet.add(itemEntity.spaceId);
		}

	}

	/**
	 * 添加选择的clustermap
	 */
	public void addClusterMap(HashMap<String, HashSet<String>> map) {
		if (map == null || map.size() <= 0) {
			return;
		}
		Iterator<Map.Entry<String, HashSet<String>>> resultClusterIter = map
				.entrySet().iterator();
		while (resultClusterIter.hasNext()) {
			Map.Entry<String, HashSet<String>> resultEntry = resultClusterIter
					.next();
			String resultClusterId = resultEntry.getKey();
			HashSet<String> resultSpaceIdSet = resultEntry.getValue();
			// Each spaceId is merged into the cluster's existing set, or a new set is made; e.g.
			// existing c1 -> {s1} merged with c1 -> {s1, s2} gives c1 -> {s1, s2}.
			Iterator<String> resultSpaceIter = resultSpaceIdSet.iterator();
			while (resultSpaceIter.hasNext()) {
				String resultSpaceId = resultSpaceIter.next();
				HashSet<String> curSpaceIdSet = selectClusterMap
						.get(resultClusterId);
				// 如果存在，则在原有的基础上增加对应的spaceid
				if (null != curSpaceIdSet) {
					curSpaceIdSet.add(resultSpaceId);
					// 如果不存在，则在selectClusterMap里增加一个新的，把对应的<clusterid,
					// resultspaceid>保存一份
				} else {
					curSpaceIdSet = new HashSet<String>();
					curSpaceIdSet.add(resultSpaceId);
					selectClusterMap.put(resultClusterId, curSpaceIdSet);
				}

			}
		}
	}

	/**
	 * 生成跳转的bundle数据对象
	 */
	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		// 已经选择的clusterList和spaceidList
		bundle.putSerializable(SELECT_CLUSTERLIST_KEY, getSelectClusterList());
		// Because getSelectCooperationList is called here, building a bundle also strips the
		// current user's spaceId from the stored set.
		bundle.putSerializable(SELECT_COOPERATION_KEY,
				getSelectCooperationList());

		return bundle;
	}

	/**
	 * 从activity跳到选择合作管理界面，for result
	 * 
	 * @param mActivity
	 */
	public void startSelectCooperationAndClusterListForResult(Activity mActivity) {
		Intent intent = new Intent(mActivity,
				PhaGetCooperationAndClusterlistActivity.class);
		intent.putExtras(getBundle());
		// Uses request code 4, so the caller's onActivityResult must check for 4; the overload
		// below takes any code.
		mActivity.startActivityForResult(intent, 4);
	}

	/**
	 * 从activity跳到选择合作管理界面，for result
	 * 
	 * @param mActivity
	 */
	public void startSelectCooperationAndClusterListForResult(
			Activity mActivity, int requestcode) {

		Intent intent = new Intent(mActivity,
				PhaGetCooperationAndClusterlistActivity.class);
		intent.putExtras(getBundle());
		mActivity.startActivityForResult(intent, requestcode);
	}

	/**
	 * 处理结果，根据应用需求，对返回的数据进行加工处理，内部统一把数据存放到map里
	 * 
	 * @param data
	 */
	public void handleResultData(Intent data) {
		// 根据返回的结果，设置值
		ArrayList<PhaCooperationItemEntity> resultCooperationList = (ArrayList<PhaCooperationItemEntity>) data
				.getSerializableExtra(RESULT_SELECT_SPACEID_LIST_KEY);
		// 保存选择的合作管理医生spaceidList
		if (resultCooperationList != null) {
			// A missing extra is skipped; the list is turned into a set before merging.
			HashSet<PhaCooperationItemEntity> resultspaceidlist = new HashSet<PhaCooperationItemEntity>(
					resultCooperationList);
			addCooperation(resultspaceidlist);
		}

		ArrayList<String> resultclustert = (ArrayList<String>) data
				.getSerializableExtra(RESULT_SELECT_CLUSTER_LIST_KEY);
		// 保存返回的cluster列表
		if (resultclustert != null && resultclustert.size() > 0) {
			// An empty cluster list is skipped like a missing one; duplicates collapse when copied
			// into the set.
			HashSet<String> resultClusterList = new HashSet<String>(resultclustert);
			addCluster(resultClusterList);
		}
		// 保存cluster和spaceid的map
		HashMap<String, HashSet<String>> resulthashshoplist = (HashMap<String, HashSet<String>>) data
				.getSerializableExtra(RESULT_SELECT_CLUSTER_HASH_MAP_KEY);
		// 如果map有效
		if (resulthashshoplist != null && resulthashshoplist.size() > 0) {
			// The map is merged, not replaced, so clusters chosen in earlier rounds keep their
			// doctors.
			addClusterMap(resulthashshoplist);
		}
	}

}
