/*
 * Hosts the fragment found in its layout under the title meaning "select doctor", and relays the
 * results of the screens it opens back to its own caller. Callers start it for a result with two
 * string lists as extras: the preselected clusters and the preselected space ids. When a child
 * returns RESULT_OK with request code 1 or 2, the selection extras are copied into a fresh result
 * and this activity finishes. Result code 222 instead hands a searched cooperation set to the
 * fragment and keeps the screen open.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGetCooperationAndClusterlistFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.HashSet;

public class PhaGetCooperationAndClusterlistActivity extends AbsPreBaseActivity {
	/**
	 * Request codes 1 and 2 tell onActivityResult which child answered, and so whether the cluster
	 * hash map is relayed as well as the two lists.
	 */
	public static final int SEARCH_COOPERATION_AND_CLUSTERLIST_REQUEST_CODE = 1;
	public static final int SELECT_CLUSTERLIST_REQUEST_CODE = SEARCH_COOPERATION_AND_CLUSTERLIST_REQUEST_CODE+1;
	public static final int REQUEST_CODE_GETCOOLIST = 256;
	PhaGetCooperationAndClusterlistFragment mFragent;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent means later getIntent calls return the newest extras rather
		// than the ones this instance was first created with.
		setIntent(intent);
	}
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "选择医生";
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_pha_get_cooperation_and_clusterlist;
	}

	@Override
	protected void init() {
		mFragent = (PhaGetCooperationAndClusterlistFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_pha_get_cooperation_and_clusterlist);
	}
	
	/**
	 * Both lists travel as Serializable extras under fixed keys, and the result comes back to the
	 * caller's onActivityResult under requestCode.
	 */
	public static void startActivityForResult(Activity context ,ArrayList<String> selectClusterList,ArrayList<String> selectSpaceIdList, int requestCode) {
		Intent intent = new Intent(context, PhaGetCooperationAndClusterlistActivity.class);
		intent.putExtra("select_cooperation_and_clusterlist_selectcluster_key", selectClusterList);
		intent.putExtra("select_cooperation_and_clusterlist_selectspaceid_key", selectSpaceIdList);
		context.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code, not the request code; for RESULT_OK both request-code
		// checks run in turn, and they can't both match.
		switch (resultCode) {
		case Activity.RESULT_OK:
		// For a search child, only the space id list and the cluster list are copied into the new
		// result before finishing, so the choice reaches this activity's caller in one step.
		if (requestCode == SEARCH_COOPERATION_AND_CLUSTERLIST_REQUEST_CODE) {
			Intent intent = new Intent();
			intent.putExtra("result_select_spaceid_list_key", data.getSerializableExtra("result_select_spaceid_list_key"));
			intent.putExtra("result_select_cluster_list_key", data.getSerializableExtra("result_select_cluster_list_key"));
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		// The cluster-select child also returns a hash map, which is passed on along with the two
		// lists.
		if (requestCode == SELECT_CLUSTERLIST_REQUEST_CODE) {
			Intent intent = new Intent();
			intent.putExtra("result_select_spaceid_list_key", data.getSerializableExtra("result_select_spaceid_list_key"));
			intent.putExtra("result_select_cluster_list_key", data.getSerializableExtra("result_select_cluster_list_key"));
			intent.putExtra("result_select_cluster_hash_map_key", data.getSerializableExtra("result_select_cluster_hash_map_key"));
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		break;
		// 222 is a custom result code and is accepted for any request code; the returned HashSet
		// is cast without a type check.
		case 222:
			//搜索回传数据
			@SuppressWarnings("unchecked")
			HashSet<PhaCooperationItemEntity> selectCooperationSet = (HashSet<PhaCooperationItemEntity>) data.getSerializableExtra("searchCooperSet");
			mFragent.resetData(selectCooperationSet);
		// The 222 case falls into default, which only breaks, so nothing more runs.
		default:
			break;
		}
	}

}
