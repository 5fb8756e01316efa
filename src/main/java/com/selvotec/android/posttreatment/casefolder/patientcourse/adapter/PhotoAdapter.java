package com.selvotec.android.posttreatment.casefolder.patientcourse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.casefolder.patientcourse.entity.ImageSelect;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Grid of one album's photos, loaded from their local files, each with a mark that shows whether
 * it is selected. Cell i is photo i; a tap is handled by the grid's item click listener.
 */
public class PhotoAdapter extends BaseAdapter {

    private final List<ImageSelect> content;
    private final Context mContext;

    public PhotoAdapter(List<ImageSelect> content, Context context) {
        this.content = content;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return content == null ? 0 : content.size();
    }

    @Override
    public ImageSelect getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.show_photo_layout, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.important_image);
            holder.check = (ImageView) convertView.findViewById(R.id.show_ischeck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageSelect imageSelect = content.get(position);
        Picasso.with(mContext).load(new File(imageSelect.getPath())).placeholder(R.drawable.icon_load_image)
                .error(R.drawable.icon_load_fail).fit().into(holder.image);
        holder.check.setImageResource(imageSelect.isIsSelected() ? R.drawable.icon_duplate_chosen
                : R.drawable.icon_duplate_new_unchosen);
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        ImageView check;
    }
}
