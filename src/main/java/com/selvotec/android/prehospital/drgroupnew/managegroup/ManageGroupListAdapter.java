/*
 * Backs the fragment's group list with two row kinds. An entry whose group sid is empty gets a
 * plain title row. Any other entry gets a row with its name, a drag handle and a settings icon
 * whose picture follows isSetted; tapping that icon opens SettingGroupActivity for the group's
 * sid. remove and insert change the shared list in place and refresh the view, so a row can be
 * moved by removing it and inserting it elsewhere. getSortIndex then writes the sids in their
 * current order as a JSON-style string array.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;

import java.util.ArrayList;
import java.util.List;

public class ManageGroupListAdapter extends BaseAdapter {
    private ManageGroupListFragment mFragment;
    private List<GroupAndCountEntity> mGroupAndCountEntities;

    public ManageGroupListAdapter(ManageGroupListFragment fragment, List<GroupAndCountEntity> groupAndCountEntities) {
        mFragment = fragment;
        mGroupAndCountEntities = groupAndCountEntities;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must refresh the view
     * afterwards.
     */
    public void setDatas(List<GroupAndCountEntity> datas){
        this.mGroupAndCountEntities = datas;
    }

    @Override
    public int getCount() {
        return mGroupAndCountEntities.size();
    }

    @Override
    public Object getItem(int location) {
        return mGroupAndCountEntities.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values from getItemViewType, so that a recycled view always comes
        // back with the holder layout of its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        GroupAndCountEntity entity = mGroupAndCountEntities.get(position);
        // A null or empty sid gives type 0, the same test getView uses to choose the plain layout.
        if(entity != null && TextUtils.isEmpty(entity.patientGroup.getSid())){
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int location, View view, ViewGroup parent) {
        final GroupAndCountEntity entity =  mGroupAndCountEntities.get(location);
        // Captured as final so the click listener below opens the sid of the row bound at that
        // time.
        final String groupId = entity.patientGroup.getSid();
        if(TextUtils.isEmpty(entity.patientGroup.getSid())){  //无组标识的
            ViewHolder viewHolder;
            if(view == null){
                //this is new view item
                view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.pre_item_manage_group_list_no_sid, null);
                viewHolder = new ViewHolder();
                viewHolder.tvTitle = (TextView)view.findViewById(R.id.manage_group_no_sid_name);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }
            viewHolder.tvTitle.setText(entity.patientGroup.getName());
        }else{
            ViewHolder viewHolder;
            if(view == null){
                //this is new view item
                view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.pre_item_manage_group_list, null);
                viewHolder = new ViewHolder();
                viewHolder.tvTitle = (TextView)view.findViewById(R.id.manage_group_name);
                viewHolder.ivDragHandle = (TextView) view.findViewById(R.id.drag_handle);
                viewHolder.ivSetting = (ImageView) view.findViewById(R.id.pre_image_setting);
                viewHolder.viewLine = view.findViewById(R.id.pre_manage_group_line);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }
            viewHolder.tvTitle.setText(entity.patientGroup.getName());
            // Only the value 1 shows the done icon; any other value shows the plain edit icon.
            if(entity.isSetted == 1){  //已设置
                viewHolder.ivSetting.setImageResource(R.drawable.icon_edit_group_set_done);
            }else{
                viewHolder.ivSetting.setImageResource(R.drawable.icon_edit_group);
            }
            // A new listener is set on every bind, replacing the one from the row this view showed
            // before recycling.
            viewHolder.ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/drgroupnew/managegroup/ManageGroupListAdapter$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(mFragment.getActivity(), "GroupManager_setautofollowup");
                    SettingGroupActivity.startActivity(mFragment.getActivity(), groupId);
                }
            });

        }
        return view;
    }

    static class ViewHolder{
        TextView tvTitle;
        TextView ivDragHandle;
        ImageView ivSetting;
        View viewLine;
    }

    /**
     * Index-based; the positions of all later entries shift down by one.
     */
    public void remove(int location) {
        //删掉
        mGroupAndCountEntities.remove(location);
        notifyDataSetChanged();
    }

    /**
     * Adds at ToLocation and shifts later entries up, so it must be between 0 and the list size.
     */
    public void insert(GroupAndCountEntity entity, int ToLocation) {
        mGroupAndCountEntities.add(ToLocation,entity);
        notifyDataSetChanged();
    }
    public String getSortIndex(){
        StringBuilder sb =new StringBuilder();
        sb.append("[");
        for (GroupAndCountEntity entity:mGroupAndCountEntities ) {
            String sid = entity.patientGroup.getSid();
            // Null and empty sids are skipped, so plain rows never appear in the sort string.
            if(sid != null && !sid.equals("")){
                sb.append("\"").append(sid).append("\"").append(",");
            }
        }
        //去除末尾的最后一个","
        if(sb.length() > 1){
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }



}
