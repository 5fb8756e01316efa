/*
 * Lists replies to a course, showing the author avatar, shortened names, hospital faculty, time
 * and emoji-rendered content. Each row has a reply or delete action that calls back into
 * CourseDetailActivity. setData replaces the list and addData appends to it, and both notify the
 * list to redraw. getView reuses rows through a ViewHolder and binds the ReplyInfolist at that
 * position. Rows whose isSelfReply is "1" show only delete; all others show only reply. The
 * context must be a CourseDetailActivity, because both click handlers cast it to one.
 */
package com.selvotec.android.prehospital.brandcollege.communication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity;
import com.selvotec.android.prehospital.brandcollege.home.view.EmojiParser;

import java.util.ArrayList;
import java.util.List;

public class CourseReplyAdapter
        extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CourseEntity.ReplyInfolist> dataList;
    private Context context;
    private View clickItem;

    public CourseReplyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list counts as zero rows, so the adapter can be attached before any data arrives.
     */
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Keeps the caller's list by reference. A null argument clears the view back to zero rows.
     */
    public void setData(List<CourseEntity.ReplyInfolist> data) {
        this.dataList = data;
        this.notifyDataSetChanged();
    }

    /**
     * Creates the list on first use, so pages can be appended before any setData. replyInfolist
     * itself must be non-null for addAll.
     */
    public void addData(List<CourseEntity.ReplyInfolist> replyInfolist) {
        if (dataList == null)
            dataList = new ArrayList<>();
        dataList.addAll(replyInfolist);
        notifyDataSetChanged();

    }

    /**
     * Returns the same list the adapter draws from, so changes made to it show after the next
     * notify.
     */
    public List<CourseEntity.ReplyInfolist> getData() {
        return this.dataList;
    }

    @Override
    public CourseEntity.ReplyInfolist getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.college_course_reply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CourseEntity.ReplyInfolist item = getItem(position);
        HelperFactory.getInstance().getImaghelper().load(item.collegeUserHeadImg, holder.ivDoctorFace);

        String doctorName;
        // Names longer than six characters are cut to their first six characters plus "...". For
        // example, an eight-character name shows six characters and the dots. collegeUserName must
        // be non-null here.
        if (item.collegeUserName.length() <= 6) {//长度不超过六直接显示
            doctorName = item.collegeUserName;
        } else {
            doctorName = item.collegeUserName.substring(0, 6) + "...";
        }

        //回复谁
        if (TextUtils.isEmpty(item.replyCollegeUserName)) {
            holder.tvDoctorName.setText(doctorName);
        } else {
            // The same six-character rule applies to the addressee. The header then reads author,
            // the " 回复 " separator, then addressee.
            String replyToName = "";

            if (item.replyCollegeUserName.length() <= 6) {//长度不超过六直接显示
                replyToName = item.replyCollegeUserName;
            } else {
                replyToName = item.replyCollegeUserName.substring(0, 6) + "...";
            }
            holder.tvDoctorName.setText(doctorName + " 回复 " + replyToName);

        }

        holder.tvLevelHospital.setText(item.collegeUserHospitalFaculty);
        holder.tvDate.setText(item.ctime);
        // The content goes through EmojiParser before display, so emoji codes render as images.
        holder.tvReplyContent.setText(EmojiParser.getInstance(context).getImageStyleChar(item.content, 45));

        // This field is overwritten by every row bound, so it holds the last-bound row's layout,
        // not necessarily the row that was tapped. The reply handler receives the tapped row's own
        // layout instead.
        clickItem = holder.rl_parent;
        final View rowParent = holder.rl_parent;
        //显示回复或者删除按钮
        if ("1".equals(item.isSelfReply)) {//1本人回复
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.tv_reply.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_reply.setVisibility(View.VISIBLE);
            // The reply listener is only set on this branch. On self rows the button is hidden, so
            // any listener left on a recycled view cannot be reached.
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/communication/adapter/CourseReplyAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    ((CourseDetailActivity)context).replyOnClick(item, rowParent, position);
                }
            });
        }
        // The delete listener is set on every row, hidden or not, and passes the bound item to
        // deleteOnClick.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/communication/adapter/CourseReplyAdapter$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                ((CourseDetailActivity)context).deleteOnClick(item);
            }
        });

        return convertView;
    }

    class ViewHolder {
        public RoundImageView ivDoctorFace;
        public TextView tvDoctorName;
        public TextView tvLevelHospital;
        public TextView tvDate;
        public TextView tvReplyContent;
        public TextView tv_reply;
        public TextView tv_delete;
        public RelativeLayout rl_parent;

        /**
         * Looks up each child view once per inflated row, so reused rows skip findViewById.
         */
        public ViewHolder(View contentView) {
            rl_parent=(RelativeLayout)contentView.findViewById(R.id.rl_parent);
            ivDoctorFace = (RoundImageView) contentView.findViewById(R.id.iv_doctor_face);
            tvDoctorName = (TextView) contentView.findViewById(R.id.tv_doctor_name);
            tvLevelHospital = (TextView) contentView.findViewById(R.id.tv_level_hospital);
            tvDate = (TextView) contentView.findViewById(R.id.tv_date);
            tvReplyContent = (TextView) contentView.findViewById(R.id.tv_content);
            tv_reply = (TextView) contentView.findViewById(R.id.tv_reply);
            tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
        }
    }
}
