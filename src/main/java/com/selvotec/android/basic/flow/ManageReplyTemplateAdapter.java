/*
 * Adapts a list of reply templates to rows that show each template's value, and supports
 * reordering by removing and inserting. The adapter keeps the exact list it is given.
 * ManageReplyTemplateFragment passes its own mQuickReplyList, so drag moves and deletions done
 * here also change the list the fragment later uploads and reads on click.
 */
package com.selvotec.android.basic.flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.basic.flow.entity.ReplyTemplateEntity;
import com.selvotec.android.doctor.R;

import java.util.List;

public class ManageReplyTemplateAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, not a copy; remove and insert mutate it directly.
     */
    List<ReplyTemplateEntity.ContentEntity.QuickReplyListEntity> mQuickReplyListEntities;

    public ManageReplyTemplateAdapter(Context context, List<ReplyTemplateEntity.ContentEntity.QuickReplyListEntity> quickReplyListEntities) {
        this.context = context;
        mQuickReplyListEntities = quickReplyListEntities;
    }

    @Override
    public int getCount() {
        return mQuickReplyListEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mQuickReplyListEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows move.
        return position;
    }

    /**
     * Both mutators call notifyDataSetChanged so the list view redraws at once.
     */
    public void remove(int position) {
        mQuickReplyListEntities.remove(position);
        notifyDataSetChanged();
    }

    public void insert(ReplyTemplateEntity.ContentEntity.QuickReplyListEntity quickReplyListEntity, int position) {
        // The item is inserted before the element currently at position; position may equal the
        // size, which appends.
        mQuickReplyListEntities.add(position, quickReplyListEntity);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyTemplateEntity.ContentEntity.QuickReplyListEntity quickReplyListEntity = mQuickReplyListEntities.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with a null parent and caches both child views in a ViewHolder tag, so
            // recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_common_message, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = ((TextView) convertView.findViewById(R.id.tv_common_language));
            viewHolder.ivDragHandle = ((TextView) convertView.findViewById(R.id.drag_handle));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the title is filled in; the drag handle view keeps its layout content.
        viewHolder.tvTitle.setText(quickReplyListEntity.getValue());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView ivDragHandle;
    }
}
