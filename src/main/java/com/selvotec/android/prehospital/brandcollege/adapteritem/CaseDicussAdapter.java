/*
 * Lists case-discussion topics with two row types: a topic row, and a single placeholder row shown
 * while the empty flag is set. setDataList replaces the list and addData appends to it, and both
 * refresh the view. getView reuses topic rows through a ViewHolder kept as the view tag and hands
 * each record to bindData. bindData fills the text, the reply count and the first attachment's
 * preview. Taps are forwarded to CourseTrainingHomeActivity, so the context given to the
 * constructor must be that activity.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.CaseDiscussEntity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class CaseDicussAdapter extends BaseAdapter {
    private List<CaseDiscussEntity.Content> mList;
    private LayoutInflater mInflater;
    private Context mCtx;
    private String schoolId;
    /**
     * While true the adapter reports exactly one row, the placeholder, whatever mList holds.
     */
    private boolean empty;

    public void setEmpty(boolean empty) {
        this.empty = empty;
        notifyDataSetChanged();
    }

    public CaseDicussAdapter(Context mCtx, String schoolId) {
        this.mCtx = mCtx;
        this.mInflater = LayoutInflater.from(mCtx);
        this.schoolId = schoolId;

    }

    /**
     * Keeps the caller's list object itself, so later addData calls append to that same list.
     */
    public void setDataList(List<CaseDiscussEntity.Content> courseList) {
        mList = courseList;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use, so appending works before any setDataList.
     */
    public void addData(List<CaseDiscussEntity.Content> data) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // e.g. with empty set and 20 topics loaded, the count is still 1.
        if (empty) return 1;
        else return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // The placeholder row has no backing item.
        return empty ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is the placeholder and 1 a topic. The type depends only on the flag, never on
     * position, and getViewTypeCount reports 2 so that each type is recycled separately.
     */
    @Override
    public int getItemViewType(int position) {
        return empty ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_case_discuss_layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // position indexes mList directly, because no header row shifts the topic rows.
            CaseDiscussEntity.Content course = mList.get(position);
            bindData(course, viewHolder, position);
        } else {
            // The placeholder ignores convertView and is inflated anew on every call.
            convertView = mInflater.inflate(R.layout.course_tab_empty, parent, false);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_empty);
            tv.setText("暂无话题");
        }
        return convertView;

    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tv_title;
        @InjectView(R.id.tv_info)
        TextView tv_info;
        @InjectView(R.id.tz_video_icon)
        ImageView tz_video_icon;
        @InjectView(R.id.tv_time)
        TextView tv_time;
        @InjectView(R.id.tv_discuss)
        TextView tv_discuss;
        @InjectView(R.id.tz_video_icon_cent)
        ImageView tz_video_icon_cent;
        @InjectView(R.id.tz_video_lenght_tv)
        TextView tz_video_lenght_tv;

        @InjectView(R.id.rl_item)
        RelativeLayout rl_item;

        @InjectView(R.id.tz_video_icon_layout)
        RelativeLayout tz_video_icon_layout;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * A null entry skips all binding, so the holder's views keep the previous record.
     */
    public void bindData(final CaseDiscussEntity.Content entity, ViewHolder viewHolder, int position) {
        if (entity != null) {
            // A fresh listener on each bind captures this entity, so a reused row reports the
            // topic it now shows. The cast on click throws ClassCastException for any other
            // context.
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/adapteritem/CaseDicussAdapter$1", "onClick", "onClick(Landroid/view/View;)V");
                    ((CourseTrainingHomeActivity)mCtx).onItemCaseClick(entity);
                }
            });
            viewHolder.tv_title.setText(entity.communicationTitle);
            viewHolder.tv_info.setText(entity.doctorName + " " + entity.hospitalFaculty);
            viewHolder.tv_time.setText(entity.ctime);
            // replyNum is a string. Null, empty or "0" hides the count, while e.g. "5" shows the
            // label followed by 5.
            if (!TextUtils.isEmpty(entity.replyNum) && !"0".equals(entity.replyNum)) {
                viewHolder.tv_discuss.setVisibility(View.VISIBLE);
                viewHolder.tv_discuss.setText("讨论" + entity.replyNum);
            }
            else {
                viewHolder.tv_discuss.setVisibility(View.GONE);
            }
            // Only the first attachment decides the preview image and whether the play overlay
            // shows.
            if (entity.attachmentList != null && entity.attachmentList.size() > 0) {
                viewHolder.tz_video_icon_layout.setVisibility(View.VISIBLE);
                if ("1".equals(entity.attachmentList.get(0).attachmentType)) {//图片
                    viewHolder.tz_video_icon_cent.setVisibility(View.GONE);
                    viewHolder.tz_video_lenght_tv.setVisibility(View.GONE);
                }
                else {//视频
                    viewHolder.tz_video_icon_cent.setVisibility(View.VISIBLE);
                    viewHolder.tz_video_lenght_tv.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(entity.attachmentList.get(0).duration)) {
                        viewHolder.tz_video_lenght_tv.setVisibility(View.GONE);
                    } else {
                        viewHolder.tz_video_lenght_tv.setVisibility(View.GONE);
                        viewHolder.tz_video_lenght_tv.setText(entity.attachmentList.get(0).duration);
                    }
                }
                // Without a thumbnail URL no load is made, and the image view keeps whatever it
                // last showed.
                if (!TextUtils.isEmpty(entity.attachmentList.get(0).thumbnaiImg))
                    HelperFactory.getInstance().getImaghelper().load(entity.attachmentList.get(0).thumbnaiImg, viewHolder.tz_video_icon, R.drawable.icon_load_fail);
            } else {
                viewHolder.tz_video_icon_layout.setVisibility(View.GONE);
            }
        }
    }
}
