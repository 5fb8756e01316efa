/*
 * Lists replies on a communication detail page. setData swaps in a new list and calls
 * notifyDataSetInvalidated. getView reuses rows through a ViewHolder and loads the issuer avatar.
 * It shows the issuer name cut to six characters, grade and hospital joined by a space, and the
 * time. A reply addressed to someone starts with a blue "回复name：" prefix followed by the content;
 * otherwise only the content shows.
 */
package com.selvotec.android.prehospital.brandcollege.communication.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CommunicateDetailEntity;

import java.util.ArrayList;

public class DetailReplyAdapter
        extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<CommunicateDetailEntity.ReplyInfo> dataList;
    private Context context;
    /**
     * An opaque blue that colors the reply-to prefix, created once and reused for every row.
     */
    private ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xff48aeff);

    public DetailReplyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list counts as zero rows, so the adapter can be attached before data is set.
     */
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the list by reference. A null argument shows no rows.
     */
    public void setData(ArrayList<CommunicateDetailEntity.ReplyInfo> data) {
        this.dataList = data;
        this.notifyDataSetInvalidated();
    }

    @Override
    public CommunicateDetailEntity.ReplyInfo getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The row is inflated only when there is no view to reuse, and its views are cached in the
        // ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.college_item_communicate_detail_reply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommunicateDetailEntity.ReplyInfo item = getItem(position);
        HelperFactory.getInstance().getImaghelper().load(item.issuerImgUrl, holder.ivDoctorFace);
            String doctorName;
        // Names longer than six characters are cut to six plus "..."; issuerName must be non-null
        // here.
        if (item.issuerName.length() <= 6 ) {//长度不超过六直接显示
            doctorName = item.issuerName;
        } else {
            doctorName = item.issuerName.substring(0, 6) + "...";
        }

        holder.tvDoctorName.setText(doctorName);
        holder.tvLevelHospital.setText(item.grade + " " + item.hospital);
        holder.tvDate.setText(item.ctime);
        // TextUtils.isEmpty counts null and "" as empty, and either case shows the plain content.
        if (TextUtils.isEmpty(item.replyName))
            holder.tvReplyContent.setText(item.content);
        else {
            // The span runs from 0 to the prefix length and is exclusive at both ends, so the
            // content appended after it keeps the default color. For example, the name "AB" gives
            // the five-character prefix "回复AB：", colored over 0 to 5.
            SpannableString replyName = new SpannableString("回复" + item.replyName + "：");
            replyName.setSpan(blueSpan, 0, replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvReplyContent.setText(replyName);
            holder.tvReplyContent.append(item.content);
        }

        return convertView;
    }

    class ViewHolder {
        public RoundImageView ivDoctorFace;
        public TextView tvDoctorName;
        public TextView tvLevelHospital;
        public TextView tvDate;
        public TextView tvReplyContent;

        public ViewHolder(View contentView) {
            ivDoctorFace = (RoundImageView) contentView.findViewById(R.id.iv_doctor_face);
            tvDoctorName = (TextView) contentView.findViewById(R.id.tv_doctor_name);
            tvLevelHospital = (TextView) contentView.findViewById(R.id.tv_level_hospital);
            tvDate = (TextView) contentView.findViewById(R.id.tv_date);
            tvReplyContent = (TextView) contentView.findViewById(R.id.tv_content);
        }
    }
}
