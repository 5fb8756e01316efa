/*
 * Builds the group-picking screen in code rather than from a layout file. A select-all link sits
 * on top, a FrameLayout hosting GroupsListTableFragment fills the middle, and a send bar sits at
 * the bottom. The fragment owns the group list and the selected count. This activity reads them,
 * and for select-all it writes the isSelected flags and the count back and asks the fragment to
 * redraw. updateBottom keeps both labels in step with the count after every tick, after select-all
 * and once at start.
 */
package com.selvotec.android.posttreatment.table;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.List;

/**
 * 按分组发放调查表: the doctor ticks patient groups, then "发放" checks the groups' patients and
 * opens the questionnaire list for them (GroupsListTableFragment does the checks and the sending).
 * The entry type is the request code: 4082 问诊表, 4083 康复调查表.
 */
public class SelectGroupListActivityTable extends AbsBaseActivity {

    /**
     * Extra under which startSelectGroupsActivity stores the request code; init reads it back and
     * passes it to the fragment as its entry type.
     */
    private static final String EXTRA_ENTRY_TYPE = "entry_type";

    private GroupsListTableFragment mFragment;
    private TextView mTvSend;
    private TextView mTvSelectAll;

    public static void startSelectGroupsActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectGroupListActivityTable.class);
        intent.putExtra(EXTRA_ENTRY_TYPE, requestCode);
        // The same number goes in as both the extra and the request code, so the caller gets it
        // back in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        // The view tree is built and set with setContentView in init, so no layout resource is
        // given.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择分组";
    }

    @Override
    protected void init() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        mTvSelectAll = new TextView(this);
        mTvSelectAll.setText("全选");
        mTvSelectAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvSelectAll.setTextColor(0xFF46A0F0);
        mTvSelectAll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTvSelectAll.setPadding(dp(15), dp(10), dp(15), dp(10));
        mTvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GroupAndCountEntity> groups = mFragment.getPatients();
                // With 5 groups and 3 ticked, 3 < 5, so every group gets ticked. With 5 of 5
                // ticked, every group is cleared. A null list passes true, which selectAll then
                // ignores.
                selectAll(groups == null || mFragment.getSelectedNum() < groups.size());
            }
        });
        content.addView(mTvSelectAll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        // Height 0 with weight 1 lets the fragment take all the space the two text bars leave.
        content.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mTvSend = new TextView(this);
        mTvSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvSend.setTextColor(0xFFFFFFFF);
        mTvSend.setBackgroundColor(0xFF46A0F0);
        mTvSend.setGravity(Gravity.CENTER);
        mTvSend.setPadding(0, dp(12), 0, dp(12));
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, sending is refused with a toast. Otherwise the fragment
                // collects the ticked groups' patients and carries on from there.
                if (mFragment.getSelectedNum() <= 0) {
                    ToastUtil.shortShow("请选择分组");
                    return;
                }
                mFragment.getAllPatient();
            }
        });
        content.addView(mTvSend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);

        // The fragment is added after setContentView, so R.id.fl_container already exists when the
        // transaction runs.
        mFragment = new GroupsListTableFragment();
        mFragment.setEntryType(getIntent().getIntExtra(EXTRA_ENTRY_TYPE, 0));
        mFragment.setOnPatientItemClickListener(new GroupsListTableFragment.OnPatientItemClickListener() {
            @Override
            public void onItemClick(GroupAndCountEntity patient) {
                updateBottom();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment).commit();
        // Sets both labels once before any tick, from whatever count the new fragment reports.
        updateBottom();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Ticks every group (true) or none (false).
     */
    public void selectAll(boolean isSelectAll) {
        List<GroupAndCountEntity> groups = mFragment.getPatients();
        if (groups == null) {
            return;
        }
        for (GroupAndCountEntity group : groups) {
            group.isSelected = isSelectAll;
        }
        // The count is set directly instead of being recounted from the flags, so it must agree
        // with the loop above: 0 when clearing, the list size when selecting all.
        mFragment.setSelectedNum(isSelectAll ? groups.size() : 0);
        mFragment.update();
        updateBottom();
    }

    private void updateBottom() {
        int num = mFragment.getSelectedNum();
        mTvSend.setText(num > 0 ? "发放(" + num + ")" : "发放");
        List<GroupAndCountEntity> groups = mFragment.getPatients();
        // "取消全选" shows only when the list is non-empty and every group is ticked. An empty list
        // keeps "全选", so 0 >= 0 never reads as all ticked.
        mTvSelectAll.setText(groups != null && !groups.isEmpty() && num >= groups.size() ? "取消全选" : "全选");
    }
}
