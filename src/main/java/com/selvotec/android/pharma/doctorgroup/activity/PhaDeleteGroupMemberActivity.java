/*
 * Lets the user pick members of a doctor group and remove them. PhaDeleteGroupMemberFragment holds
 * memberList and the per-item isSelect flags, while this activity owns the bottom bar with
 * select-all and delete; showSelectAll, setDoctorSelectAll and setBtnConfirm are the public entry
 * points for updating that bar. The clusterId extra chooses how deletion works: for "-2" the
 * selection is removed locally and the rest is returned to the caller, otherwise a delete request
 * is queued. Results from a search screen mark matching members as selected before the list is
 * redrawn.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.api.PhaDeleteGroupMemberApi;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaDeleteGroupMemberFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PhaDeleteGroupMemberActivity extends AbsPreBaseActivity implements View.OnClickListener {


    private RelativeLayout mBottomRootView;
    private LinearLayout mLlSelectAll;
    private ImageView mImgSelectAll;
    private Button mBtnDelete;
    private PhaDeleteGroupMemberFragment mFragment;
    public boolean isSelectAll;
    public static final int SEARCH_DELETE_GROUP_MEMBER_REQUEST = 0x01;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent, and so the clusterId read on delete,
        // reflect the newest launch.
        setIntent(intent);
    }

    @Override
    protected String getActionBarTitle() {
        return "删除成员";
    }

    @Override
    public void setActionBarTitle(String title) {
        super.setActionBarTitle(title);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pha_delete_group_member;
    }

    @Override
    protected void init() {
        mBottomRootView = (RelativeLayout) findViewById(R.id.pha_delete_group_member_rl_select_all);
        mLlSelectAll = (LinearLayout) findViewById(R.id.pha_delete_group_member_ll_select_all);
        mImgSelectAll = (ImageView) findViewById(R.id.pha_delete_group_member_iv_select_all);
        mBtnDelete = (Button) findViewById(R.id.pha_delete_group_member_btn_delete_confirm);
        mLlSelectAll.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mFragment = (PhaDeleteGroupMemberFragment) getSupportFragmentManager().
                findFragmentById(R.id.fragment_in_pha_delete_group_member);
    }

    public void showSelectAll() {
        mBottomRootView.setVisibility(View.VISIBLE);
    }

    public void setDoctorSelectAll(boolean isSelect) {
        // isSelectAll mirrors the icon, and the select-all click relies on it to choose the
        // opposite state.
        isSelectAll=isSelect;
        if (isSelectAll) {
            mImgSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            mImgSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Example: 0 disables the button and shows plain 删除, 5 shows 删除(5), and 150 is capped at
     * 删除(99+).
     */
    public void setBtnConfirm(int number) {
        if(number==0){
            mBtnDelete.setEnabled(false);
            mBtnDelete.setText("删除");
        }else{
            mBtnDelete.setEnabled(true);
            if(number>99){
                mBtnDelete.setText("删除(99+)");
            }else{
                mBtnDelete.setText("删除(" + number + ")");
            }
        }

    }

    public static void startActivityForResult(Activity activity, ArrayList<DoctorClusterInfoEntityMemberListItem> mList, String clusterId) {
        Intent intent = new Intent(activity, PhaDeleteGroupMemberActivity.class);
        intent.putExtra("data", mList);
        intent.putExtra("clusterId", clusterId);
        // Request code 2 is the one PhaCreateDoctorGroupActivity checks to rebuild its doctor list
        // from this screen's result.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/activity/PhaDeleteGroupMemberActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pha_delete_group_member_ll_select_all:
                mFragment.isSelectAll();
                // Passing the opposite of the current isSelectAll makes the bar toggle, so a
                // second tap undoes the first.
                mFragment.selectAll(!isSelectAll);
                break;
            case R.id.pha_delete_group_member_btn_delete_confirm:
                String clusterId=getIntent().getStringExtra("clusterId");
                    // clusterId "-2" takes the local path with no network call; the extra must be
                    // present, since equals is called on it.
                    if (clusterId.equals("-2")) {
                    // Selected items are gathered first and removed afterwards, so memberList is
                    // not changed while it is being looped over.
                    ArrayList<DoctorClusterInfoEntityMemberListItem> selectList = new ArrayList<>();
                    for (int i = 0; i < mFragment.memberList.size(); i++) {
                        DoctorClusterInfoEntityMemberListItem item = mFragment.memberList.get(i);
                        if (item.isSelect) {
                            selectList.add(item);
                        }
                    }
                    mFragment.memberList.removeAll(selectList);
                    Intent mIntent = new Intent();
                    mIntent.putExtra("source",PhaCreateDoctorGroupActivity.SOURCE_DELETE);
                    // The caller receives the remaining members, not the deleted ones, tagged as
                    // SOURCE_DELETE so that PhaCreateDoctorGroupActivity refreshes with upDrList.
                    mIntent.putExtra("data", mFragment. memberList);
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    // Otherwise the selected members' spaceIds and the clusterId go into a delete
                    // request, which is built with the fragment and handed to the API helper; this
                    // screen stays open.
                    String spaceIds = mFragment.getSelectMember();
                    LinkedHashMap<String,String> mParams = new LinkedHashMap<>();
                    mParams.put("clusterId", clusterId);
                    mParams.put("spaceIds", spaceIds);
                    PhaDeleteGroupMemberApi mApi = new PhaDeleteGroupMemberApi(mFragment, mParams);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFragment != null) {
            // Because onActivityResult runs before onResume, this refresh comes after any
            // selections marked from a search result.
            mFragment.updata();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_DELETE_GROUP_MEMBER_REQUEST) {
            if (data != null && data.getSerializableExtra("data") != null) {
                ArrayList<DoctorClusterInfoEntityMemberListItem> resultList = (
                        ArrayList<DoctorClusterInfoEntityMemberListItem>) data.getSerializableExtra("data");
                // For each returned member, the first entry in memberList with the same spaceId is
                // marked selected; entries already selected stay selected, and unmatched results
                // are ignored.
                for (int i = 0; i < resultList.size(); i++) {
                    for (int j = 0; j < mFragment.memberList.size(); j++) {
                        if (resultList.get(i).spaceId.equals(mFragment.memberList.get(j).spaceId)) {
                            mFragment.memberList.get(j).isSelect = true;
                            break;
                        }
                    }
                }
            }
            switch (resultCode) {
                // RESULT_OK and 0, which is RESULT_CANCELED, both redraw the list and recount the
                // selection, since selections may have been marked above in either case.
                case RESULT_OK://删除按钮
                case 0://取消按钮
                    mFragment.setData(mFragment.memberList);
                    mFragment.getDiscussDoctorNum();
                    break;

                // Code 3 passes the search screen's data straight up as RESULT_OK and closes this
                // screen as well.
                case 3://添加成功
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;

            }
        }
    }
}
