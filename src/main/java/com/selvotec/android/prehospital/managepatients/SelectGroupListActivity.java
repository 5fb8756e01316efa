/*
 * Screen for choosing patient groups. It hosts a SelectGroupListFragment declared in its layout
 * and shows a "完成" text button in the action bar. The fragment recolours this button through
 * changeRightState, and a tap on it calls the fragment's onComplete. The create-group text opens
 * the fragment's create-group dialog. Callers launch the screen through startActivity with a
 * request code, passing the selected group ids, entry type, patient id and an optional team id as
 * extras.
 */
package com.selvotec.android.prehospital.managepatients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 选择分组
 */
public class SelectGroupListActivity extends AbsPreBaseActivity {
    private TextView mActionBarRightView = null;
    private SelectGroupListFragment mFragment;
    /**
     * Intent extra key for the team id. It is protected so that classes in this package can read
     * the same key.
     */
    protected static final String KEY_TEAM_ID = "key_team_id";
    @InjectView(R.id.tv_create_group)
    TextView mTvCreateGroup;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_select_group_list;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // The fragment comes from the layout set through getLayoutID, so onActionBarRight and
        // onClick depend on this lookup having found it.
        mFragment = (SelectGroupListFragment) getSupportFragmentManager().findFragmentById(R.id.biz_fragment_select_group_list);

    }


    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return TextHelper.getString(R.string.groups_list_title);
    }


    @Override
    protected Object getActionBarRightValue() {
        // Builds the right-hand button and keeps it in mActionBarRightView, which changeRightState
        // recolours later, so that method needs this one to have run first.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.color_text_afafaf));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mActionBarRightView.setText("完成");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int padding_2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding, padding_2, 0, padding_2);

        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View v) {
        super.onActionBarRight(v);
        // Finishing is left to the fragment, which holds the selection.
        mFragment.onComplete();
    }

    public void changeRightState(boolean isSelect) {
        if (isSelect) {
            // color_48aeff marks that something is selected; otherwise the text returns to the
            // starting color_text_afafaf.
            mActionBarRightView.setTextColor(getResources().getColor(R.color.color_48aeff));
        } else {
            mActionBarRightView.setTextColor(getResources().getColor(R.color.color_text_afafaf));
        }
    }

    @OnClick(R.id.tv_create_group)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_group:
                mFragment.showCreateGroupDialog();
                break;
            default:
                break;
        }
    }


    public static void startActivity(Activity activity, int requestcode, int type, long patientId, List<Long> selectedGroups) {
        // Same launch with no team id, so the KEY_TEAM_ID extra is null.
        startActivity(activity, requestcode, type, patientId, selectedGroups, null);
    }

    public static void startActivity(Activity activity, int requestcode, int type, long patientId, List<Long> selectedGroups, String teamId) {
        // With a null group list nothing is launched and the caller gets no result.
        if (selectedGroups != null) {
            Intent intent = new Intent(activity, SelectGroupListActivity.class);
            Bundle bundle = new Bundle();
            // The list is stored as a Serializable, so its runtime type must be serializable (an
            // ArrayList is), or the cast throws ClassCastException.
            bundle.putSerializable("groupId", (Serializable) selectedGroups);
            intent.putExtras(bundle);
            intent.putExtra("entry_type", type);
            intent.putExtra("patientId", patientId);
            intent.putExtra(KEY_TEAM_ID, teamId);
            activity.startActivityForResult(intent, requestcode);
        }
    }


}
