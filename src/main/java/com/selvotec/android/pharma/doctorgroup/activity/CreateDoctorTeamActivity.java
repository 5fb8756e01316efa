/*
 * Hosts the team create and edit form, whose logic lives in CreateDoctorTeamFragment, and routes
 * action bar, back, dialog and result events to it. startActivity passes the "list", "clusterId"
 * and "teamId" extras, and getActionBarTitle picks the title from which of them are set. The
 * public list field holds the chosen doctors. onActivityResult appends to it or rebuilds it from
 * other screens' results, then tells the fragment to refresh. Submitting checks the network first
 * and otherwise calls the fragment's addTeam; backing out either closes at once or asks the
 * fragment to show its cancel dialog.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.fragment.CreateDoctorTeamFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * @description: 创建专家团队
 */
public class CreateDoctorTeamActivity extends AbsPreBaseActivity {

    private CreateDoctorTeamFragment mFragment;
    /**
     * Values of the "source" extra in a request-code-2 result; each one picks a different fragment
     * refresh.
     */
    public static final String SOURCE_DELETE = "deleteGroupMember";
    public static final String SOURCE_SEARCH = "search";

    /**
     * Chosen doctors; SELECT_DR results add to it and request-code-2 results replace it.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> list = new ArrayList<>();
    public Patient patient = new Patient();

    /**
     * Request codes used when starting screens for a result; onActivityResult matches SELECT_DR,
     * 2, SELECT_TEAM_LEADER (0x100, i.e. 256) and SET_TEAM_INTRODUCE.
     */
    public static final int SELECT_DR = 1;

    public static final int SELECT_TEAM_LEADER = 0x100;

    public static final int SET_LOCATION_TIME = 0x03;

    public static final int SET_TEAM_INTRODUCE = 0x04;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            intent.getSerializableExtra("data");
        }
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_create_doctor_team;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // The choice depends on which extras are non-null. clusterId alone or list alone gives the
        // create title, teamId alone gives the edit title, and any other mix gives an empty title.
        // E.g. DoctorGroupToTeamActivity passes only a clusterId, so the create title shows.
        String clusterId = getIntent().getStringExtra("clusterId");
        ArrayList<CooperationDoctorEntity.DoctorListEntity> list = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) getIntent().getSerializableExtra("list");

        String teamId = getIntent().getStringExtra("teamId");
        return clusterId != null && list == null && teamId == null ? "建立专家团队" : clusterId == null && list == null && teamId != null ? "专家团队编辑" : clusterId == null && list != null && teamId == null ? "建立专家团队" : "";
    }

    @Override
    protected Object getActionBarRightValue() {
        // Builds a new text view for the submit button each time this is called. Padding is
        // padding_10 on the left, the "two" dimen on top and bottom, and none on the right.
        TextView mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        mActionBarRightView.setText("提交");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int padding_2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding, padding_2, 0, padding_2);
        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View view) {
        // The Umeng event is sent before the network check, so offline taps are counted too.
        UmengUtil.umengClick(this, "mydoctorteam_submit");
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            // When offline, the fragment is put in its error status and nothing is submitted.
            mFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        } else {
            mFragment.addTeam();
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, so it does not stay over the dialog or the previous
        // screen.
        KeyboardUtil.hideSoftInput(this);
        // Editing an existing team with no edit made closes at once. Creating a team, or editing
        // after a change, asks first through the fragment's cancel dialog.
        if (mFragment.WhereFrom.equals(mFragment.WhereFrom_EditTeam) && !mFragment.isClickedForEdit) {
            finish();
        } else {
            mFragment.showCancleDialog();
        }
    }

    @Override
    protected void init() {
        // Every handler here uses mFragment without a null check, so this lookup of the fragment
        // declared in the layout has to succeed before any of them runs.
        mFragment = (CreateDoctorTeamFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_in_create_team);
    }

    public void onDialogLeftClick(View v) {
        // toggleSoftInput flips the keyboard state with HIDE_NOT_ALWAYS, then the click goes on to
        // the fragment; onDialogRightClick does the same.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        mFragment.onDialogLeftClick(v);
    }

    public void onDialogRightClick(View v) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mFragment.onDialogRightClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Each request code below is tested with its own if,
        // so at most one branch matches.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 选中专家回传
                if (requestCode == SELECT_DR) {
                    // Picked doctors are appended, not merged, so no de-duplication happens
                    // against doctors already in the list.
                    ArrayList<CooperationDoctorEntity.DoctorListEntity> newList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("select_dr_list");
                    list.addAll(newList);

                    mFragment.upDrList();
                }
                // Requires data and its "data" extra, then rebuilds list from scratch, copying
                // five fields of each member; e.g. a result with two members leaves exactly two
                // entries.
                if (requestCode == 2 && data != null && data.getSerializableExtra("data") != null) {
                    ArrayList<DoctorClusterInfoEntityMemberListItem> mList = (ArrayList<DoctorClusterInfoEntityMemberListItem>) data.getSerializableExtra("data");
                    list.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        CooperationDoctorEntity.DoctorListEntity item = new CooperationDoctorEntity.DoctorListEntity();
                        item.doctorName = mList.get(i).doctorName;
                        item.headImgUrl = mList.get(i).headImgUrl;
                        item.hospitalFacultyName = mList.get(i).hospitalFacultyName;
                        item.hospitalName = mList.get(i).hospitalName;
                        item.spaceId = mList.get(i).spaceId;
                        list.add(item);
                    }
                    // SOURCE_DELETE refreshes with upDrList and SOURCE_SEARCH with
                    // upDrListByDelete. Any other source updates list without refreshing the
                    // fragment.
                    String source = data.getStringExtra("source");
                    if (SOURCE_DELETE.equals(source)) {
                        mFragment.upDrList();
                    } else if (SOURCE_SEARCH.equals(source)) {
                        mFragment.upDrListByDelete();
                    }
                }
                // 选中组长回调
                if (requestCode == SELECT_TEAM_LEADER) {
                    CooperationDoctorEntity.DoctorListEntity selectedDoctor = (CooperationDoctorEntity.DoctorListEntity) data.getSerializableExtra("selectedDoctor");
                    // A null pick keeps the current leader.
                    if (selectedDoctor != null) {
                        mFragment.setTeamLeader(selectedDoctor);
                    }
                }
                if (requestCode == SET_TEAM_INTRODUCE) {
                    String introduceString = data.getStringExtra("introduceString");
                    // Empty text keeps the current introduction.
                    if (!TextUtils.isEmpty(introduceString))
                        mFragment.setTeamIntroduce(introduceString);
                }

                break;
            default:
                break;
        }
    }


    /**
     * All three extras are put even when null; getActionBarTitle reads them to choose the title.
     */
    public static void startActivity(Activity mContext, ArrayList<CooperationDoctorEntity.DoctorListEntity> list, String clusterId, String teamId) {
        Intent intent = new Intent(mContext, CreateDoctorTeamActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("clusterId", clusterId);
        intent.putExtra("teamId", teamId);
        mContext.startActivity(intent);
    }

}
