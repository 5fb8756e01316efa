/*
 * Shows reply templates from entity maps, one row per template, with each row giving a title, a
 * category and a selection marker. HTML is stripped from the title, and a missing category shows a
 * default label. The marker is green when the map has any "checked" value and white when it has
 * none.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.Eutils;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class ReplyTemplateAdapter extends ListAdapter {


    public ReplyTemplateAdapter(FragmentActivity context, List<Object> data, PageEntity page) {


        super(context,data,page);

    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_article_list, null);
        }
        Map<String, Object> contact = getEntity(position);
        Object obj = contact.get("title");

        TextView title = (TextView) convertView.findViewById(R.id.tvArticleTitle);
        // A missing title becomes an empty string before stripping, so stripHtml never gets null.
        title.setText(Eutils.stripHtml(obj == null ? "" : obj.toString()));

        obj = contact.get("category");

        TextView category = (TextView) convertView.findViewById(R.id.tv_article_category);
        category.setText(obj == null ? "暂无分类" : obj.toString());

        obj = contact.get("checked");
        ImageView iv_radio = (ImageView) convertView.findViewById(R.id.iv_chosen);
        // Only the presence of a value counts here. A "checked" entry holding Boolean.FALSE is
        // still non-null and still shows green, so callers must remove the key to clear the
        // choice.
        if(obj!=null){

            iv_radio.setBackgroundResource(R.drawable.icon_radio_green);
        }else {

            iv_radio.setBackgroundResource(R.drawable.icon_radio_white);
        }
        return convertView;
    }
}
