/*
 * Lets the user pick clusters from a list shown in an embedded MyClusterListFragment, then returns
 * the choice to the caller. The caller starts it through startActivityForResult with the full
 * cluster list and a set of selected ids. init binds the views, finds the fragment and wires the
 * clicks. The search row hands the list to PhaDoctorGroupSearchActivity under request code 1, and
 * onActivityResult feeds the returned id set back into the fragment. Confirm packs the fragment's
 * id list, selection map and spaceIdSet into the result and finishes.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.PhaClusterListItemEntity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.MyClusterListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 选择群组（集群列表）
 */
public class MyClusterListActivity extends AbsBaseActivity implements View.OnClickListener {

    MyClusterListFragment myClusterListFragment;

    /**
     * Extra key for the cluster list. startActivityForResult writes it with the same literal and
     * the search click reads it through this constant, so the two strings must stay equal.
     */
    public static final String PHA_CLUSTER_LIST = "phaClusterList";

    public static final String SELECTED_SET = "selectedSet";

    @InjectView(R.id.layout_search)
    RelativeLayout rlLaySearch;
    //全选

    @InjectView(R.id.pha_get_cooperation_and_clusterlist_rl_select_all)
    public RelativeLayout rl_ctrl;

    @InjectView(R.id.pha_get_cooperation_and_clusterlist_ll_select_all)
    LinearLayout llSelectAll;


    @InjectView(R.id.pha_get_cooperation_and_clusterlist_iv_select_all)
    public ImageView selectIcon;


    //确定按钮
    @InjectView(R.id.pha_get_cooperation_and_clusterlist_btn_confirm)
    public Button sure;


    @Override
    protected int getLayoutID() {
        return R.layout.biz_pha_my_cluster_list_activity;
    }

    @Override
    protected void init() {
        // Must run before the listener calls below, which would otherwise hit null fields.
        ButterKnife.inject(this);
        // The fragment comes from the layout by id; onClick and onActivityResult both depend on it
        // being present.
        myClusterListFragment = (MyClusterListFragment) getSupportFragmentManager().findFragmentById(R.id.my_cluster_list_fragment);

        llSelectAll.setOnClickListener(this);
        sure.setOnClickListener(this);
        rlLaySearch.setOnClickListener(this);

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择群组";
    }

    @Override
    protected void onActionBarLeft(View view) {
        finish();
    }


    /**
     * The request code is passed straight to from.startActivityForResult. The caller then gets
     * back the three result keys that the confirm click sets.
     */
    public static void startActivityForResult(Activity from, ArrayList<PhaClusterListItemEntity> phaClusterListItemEntities, HashSet<String> selectSpaceIdSet, int REQ_SELECT_CLUSTER) {
        Intent intent = new Intent(from, MyClusterListActivity.class);
        intent.putExtra("phaClusterList", phaClusterListItemEntities);
        intent.putExtra("selectedSet", selectSpaceIdSet);
        from.startActivityForResult(intent, REQ_SELECT_CLUSTER);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to MobileDispatcher, with the view as the only argument, before
        // dispatching on the view id.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/activity/MyClusterListActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.layout_search:
                // Reads back the list the caller passed in; if that extra was never set, null is
                // handed on to the search screen.
                ArrayList<PhaClusterListItemEntity> allClistMyClusterList = (ArrayList<PhaClusterListItemEntity>) getIntent().getSerializableExtra(PHA_CLUSTER_LIST);

                // Request code 1 is the value onActivityResult checks for to treat the result as
                // coming from the search.
                PhaDoctorGroupSearchActivity.startActivityForResult(this,allClistMyClusterList,PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_ALL_GROUP, 1);

                break;
            //全选
            case R.id.pha_get_cooperation_and_clusterlist_ll_select_all:
                myClusterListFragment.selectAll();

                break;
            //确定
            case R.id.pha_get_cooperation_and_clusterlist_btn_confirm:
                Intent intent = new Intent();

                intent.putExtra("result_select_cluster_list_key", myClusterListFragment.getClusterIdList());
                intent.putExtra("result_select_cluster_hash_map_key", myClusterListFragment.getSelectedClusterMap());
                // Copies the fragment's spaceIdSet into a new ArrayList so it can be stored as a
                // Serializable extra.
                ArrayList<PhaCooperationItemEntity> spaceIdList = new ArrayList<PhaCooperationItemEntity>(myClusterListFragment
                        .spaceIdSet);
                intent.putExtra("result_select_spaceid_list_key", spaceIdList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code first; the request code is only checked inside the RESULT_OK
        // case.
        switch (resultCode) {
            case Activity.RESULT_OK:
                /**搜索后*/
                if (requestCode == 1) {
                    HashSet<String> clusterSet = (HashSet<String>) data.getSerializableExtra("data");
                    // A null or empty set leaves both the fragment's selection and the select-all
                    // icon unchanged.
                    if (clusterSet != null && clusterSet.size() > 0) {
                        myClusterListFragment.resetData(clusterSet);
                        // 根据选择结果来选择是否全选
                        if (clusterSet.size() == myClusterListFragment.phaClusterListItemEntities.size()) {
                            selectIcon.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
                        } else {
                            selectIcon.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
                        }
                    }
                }
                break;
            // Result code 111 is handled for any request code. The set is passed to resetData
            // without the checks above, and selectIcon is left as it was.
            case 111:
                /**选择后*/
                HashSet<String> searchClusterSet = (HashSet<String>) data.getSerializableExtra("searchClusterSet");
                //1.重置数据
                myClusterListFragment.resetData(searchClusterSet);
                break;

        }
    }
}
