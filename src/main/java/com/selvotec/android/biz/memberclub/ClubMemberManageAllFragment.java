/*
 * Member list for the all-members tab. It adds a header with a total label, loads from the
 * all-members endpoint, and opens a member's flow screen when a row with a baseFlowId is tapped.
 * Each successful page rewrites the header label with the reported total.
 */
package com.selvotec.android.biz.memberclub;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;

import org.apache.commons.lang.StringUtils;

public class ClubMemberManageAllFragment extends ClubMemberManageAbsFragment{
    private TextView tv_member_new_add;

    @Override
    protected int getHeaderLayout() {
        return R.layout.header_club_member_manage;
    }

    @Override
    protected void onInitHeader(View view) {
        super.onInitHeader(view);
        tv_member_new_add= (TextView) view.findViewById(R.id.tv_member_new_add);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 0 is the header, so the data index is one less; for example, tapping position 3
        // opens data row 2.
        if (position>0){
            ClubMemberManageEntity.ItemInfo item = (ClubMemberManageEntity.ItemInfo) getData().get(position - 1);
            if(StringUtils.isNotBlank(item.baseFlowId)){
                MultiOwnFlowActivity.startActivity(getActivity(), item.baseFlowId);
            }
        }
    }

    @Override
    protected String requestUrl() {
        return "doctormemberclub_getAllMember";
    }

    @Override
    protected void onEntitySuccess(ClubMemberManageEntity entity) {
        // A blank total leaves the label as it was; otherwise it shows the total with this tab's
        // prefix.
        if(StringUtils.isNotBlank(entity.content.pageInfo.total)){
            tv_member_new_add.setText("所有会员:"+entity.content.pageInfo.total+"位");
        }
    }
}
