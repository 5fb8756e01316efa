/*
 * Drives a list of flow detail entries whose rows come in several layouts. The layout names are
 * fetched once from FlowAdapterFactory. getItemViewType maps each entry's template type to its
 * index in that list, so recycling only reuses matching layouts. getView hands row building back
 * to the same factory, along with the entry list and the space id.
 */
package com.selvotec.android.posttreatment.flow.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlowDetailAdapter extends BaseAdapter {
    private Activity mContext;
    public List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfos;
    private LayoutInflater mInflater;
    /**
     * Ordered layout names: a name's index is its view type, and the list size is the view type
     * count.
     */
    private List<String> viewTypes;
    private String mSpaceId;

    public FlowDetailAdapter(Activity context, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> detailInfoEntitys, String spaceId) {
        mDetailInfos = detailInfoEntitys;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        viewTypes = FlowAdapterFactory.getInstance().getViewTypes();
        mSpaceId = spaceId;
    }

    @Override
    public int getCount() {
        return mDetailInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetailInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        String type = FlowDetailHelper.getTplType(mDetailInfos.get(position),mSpaceId);
        // An empty template type, or one not in viewTypes, yields -1, which Android treats as a
        // type whose views are not recycled. Example: with viewTypes [text, image], an entry of
        // type image gets 1.
        return StringUtils.isEmpty(type) ? -1 : viewTypes.indexOf(type);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row building takes the template type from the entry itself, while getItemViewType asks
        // FlowDetailHelper, passing the space id.
        String type = mDetailInfos.get(position).getTplType();
        return FlowAdapterFactory.getInstance().getConvertView(mContext, type, convertView, position, mDetailInfos, mSpaceId);
    }
}
