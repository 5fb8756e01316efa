/*
 * Shows a member-count line above a member list and lets the user pick which member category the
 * list searches. init finds the child NetConsultAllListFragment by its tag, registers a listener
 * that rewrites the count text, and builds the three category labels. The selection dialog reports
 * a position, which is stored in typePosition and passed to the list as a one-based search type
 * string. The count text always uses the category chosen last, so typePosition has to change
 * before the list reports its next count.
 */
package com.selvotec.android.biz.familydoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.familydoctor.view.FamilyDoctorSelectItemDilaog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class NetConsultSelectTypeFragment extends AbsBaseFragment {
    private TextView mTvNum;
    /**
     * Category labels in dialog order; an index into this list is both the dialog position and
     * typePosition, so the order must stay all, managed, ended.
     */
    private ArrayList<String> mItems;
    private NetConsultAllListFragment mAllListFragment;

    // 区分筛选更改时，该选择哪一个
    // 0：全部会员
    // 1：管理中会员
    // 2：已结束会员
    private int typePosition = 0;

    @Override
    protected void init(Bundle bundle, View rootView) {
        mTvNum = (TextView) rootView.findViewById(R.id.tv_num);

        // 选择搜索类型
        rootView.findViewById(R.id.tv_select).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/biz/familydoctor/NetConsultSelectTypeFragment$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        openSelectSearchTypeDialog();
                    }
                });
        mItems = new ArrayList<String>();
        mItems.add("全部会员");
        mItems.add("管理中会员");
        mItems.add("已结束会员");

        // Found by tag in the child fragment manager, so a child fragment with this tag must
        // already be attached when init runs.
        mAllListFragment = (NetConsultAllListFragment) getChildFragmentManager().findFragmentByTag("NetConsultAllListFragment");
        mAllListFragment.setOnMemeberChangeListener(new NetConsultAllListFragment.OnMemberChangeListener() {
            @Override
            public void onMemberChange(String number) {
                // Example: with typePosition 1 and number "12", the text becomes the second label
                // followed by "：12人".
                mTvNum.setText(mItems.get(typePosition) + "：" + number + "人");
            }
        });
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.netconsult_select_type_framgent;
    }

    private void openSelectSearchTypeDialog() {
        FamilyDoctorSelectItemDilaog dilaog = new FamilyDoctorSelectItemDilaog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("item", mItems);
        dilaog.setArguments(bundle);
        dilaog.setOnSelectedListener(new FamilyDoctorSelectItemDilaog.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                // Position 0 becomes search type "1", 1 becomes "2" and 2 becomes "3".
                // typePosition is set before the list is told, so the count the list reports next
                // carries the new category label.
                String sign = String.valueOf(position + 1);
                typePosition = position;
                mAllListFragment.setSearchType(sign);
            }
        });
        dilaog.show(getChildFragmentManager(), "FamilyDoctorSelectItemDilaog");
    }
}
