/*
 * Hands a post row to one of two renderers chosen by FlowDetailHelper.getTplType for the entry and
 * spaceId: "doctor" goes to the right-side item and "patient" to the left-side item. Any other
 * value returns convertView exactly as passed in, which may be null.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;

import java.util.List;

public class PostItem extends BaseItem {

    public ImageView imageView;

    private LeftPostItem mLeftPostItem = new LeftPostItem();

    /**
     * The right-side renderer receives this instance as a constructor argument.
     */
    private RightPostItem mRightPostItem = new RightPostItem(this);

    public PostItem() {
        super();
    }

    @Override
    public View getConvertView(Activity context, View convertView,
                               int position, List<DetailInfoEntity> entity, String spaceId) {

        // The template type is computed separately for each comparison; the chosen renderer
        // replaces convertView with the view it returns.
        if (FlowDetailHelper.getTplType(entity.get(position), spaceId).equals("doctor")) {
            convertView = mRightPostItem.getConvertView(context, convertView, position, entity, spaceId);
        } else if (FlowDetailHelper.getTplType(entity.get(position), spaceId).equals("patient")) {
            convertView = mLeftPostItem.getConvertView(context, convertView, position, entity, spaceId);
        }

        return convertView;
    }

}
