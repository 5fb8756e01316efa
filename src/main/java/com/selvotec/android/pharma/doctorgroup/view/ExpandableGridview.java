/*
 * Shows a titled grid of doctor members with a toggle that switches between a single row and the
 * full list. The constructor reads the column count and initial expand state from attributes, but
 * the layout is inflated only when setData supplies the list and title. The inner adapter reads
 * the outer view's list and expand flag directly, so the toggle flips the flag and sets a fresh
 * adapter to make the grid recount. Each cell loads the member's head image with a default
 * drawable and shows the member's name.
 */
package com.selvotec.android.pharma.doctorgroup.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorTeamFlowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title ExpandableGridview
 * @Package com.selvotec.android.pharma.doctorgroup.view
 * @Description 可展开的gridview
 */
public class ExpandableGridview extends LinearLayout {

    /**
     * Expand state and data belong to each instance; setData replaces only this instance's list.
     */
    private boolean isExpand = false;
    /**
     * Null until setData is called; init and the adapter call size() on it, so it must be a
     * non-null list.
     */
    private List<ExportDoctorTeamFlowEntity.DoctorMemberInfos> mDoctorMemberInfos;
    private TextView tvExpandTitle;
    private XGridView gvExpand;
    private TextView tvExpand;
    private MyAdapter mMyAdapter;
    /**
     * Columns per row, which is also the number of members shown while collapsed; defaults to 5.
     */
    private int numColumns = 5;
    private Context mContext;

    public ExpandableGridview(Context context) {
        this(context, null);
    }

    public ExpandableGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableGridview);
        // Index 1 of the styleable array is read as the initial expand flag and index 0 as the
        // column count, falling back to false and 5 when the attribute is absent.
        isExpand = typedArray.getBoolean(1, false);
        numColumns = typedArray.getInteger(0, 5);
        // Releases the TypedArray once both values have been copied out.
        typedArray.recycle();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableGridview(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Must be called before setTvExpandTitle or any click, since the child views exist only after
     * init inflates them.
     */
    public void setData(List<ExportDoctorTeamFlowEntity.DoctorMemberInfos> doctorMemberInfos, String expandTitle) {
        mDoctorMemberInfos = doctorMemberInfos;

        init(mContext, expandTitle);
    }

    private void init(final Context context, String expandTitle) {
        // Attaches the layout as children of this LinearLayout, which lets the findViewById calls
        // below resolve.
        LayoutInflater.from(context).inflate(R.layout.view_expandable_gridview, this, true);

        tvExpandTitle = (TextView) findViewById(R.id.tv_expand_title);
        tvExpand = (TextView) findViewById(R.id.tv_expand);
        gvExpand = (XGridView) findViewById(R.id.gv_expand);

        setTvExpandTitle(expandTitle);
        // When there are no more members than columns (for example, 4 members and 5 columns),
        // everything fits in one row and the toggle is hidden. Otherwise the toggle is shown with
        // the label for the current state.
        if (mDoctorMemberInfos.size() <= numColumns) {
            tvExpand.setVisibility(View.GONE);
        } else {
            tvExpand.setVisibility(View.VISIBLE);
            setTvExpand(isExpand);
        }
        gvExpand.setNumColumns(numColumns);
        mMyAdapter = new MyAdapter(context,numColumns);
        gvExpand.setAdapter(mMyAdapter);

        tvExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/view/ExpandableGridview$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // A new adapter is set instead of notifying the old one, and its getCount reads
                // the flipped isExpand; for example, 8 members go from 5 cells to 8 and back.
                isExpand = !isExpand;
                mMyAdapter = new MyAdapter(context,numColumns);
                gvExpand.setAdapter(mMyAdapter);

                setTvExpand(isExpand);
            }
        });

    }

    private void setTvExpand(boolean isExpand) {

        if (isExpand) {
            Drawable nav_up = HelperFactory.getInstance().getContext().getResources().getDrawable(R.drawable.book_history_text_title_up_arrow);
            // setCompoundDrawables draws a drawable with the bounds it already has, so its bounds
            // are first set to its minimum size; without them it would have no size.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvExpand.setCompoundDrawables(null, null, nav_up, null);
            // When expanded, the toggle shows the up arrow with "收起" (collapse); when collapsed,
            // it shows the down arrow with "展开" (expand).
            tvExpand.setText("收起");
        } else {
            Drawable nav_up = HelperFactory.getInstance().getContext().getResources().getDrawable(R.drawable.book_history_text_title_down_arrow);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvExpand.setCompoundDrawables(null, null, nav_up, null);
            tvExpand.setText("展开");
        }
    }


    public void setTvExpandTitle(String title) {
        tvExpandTitle.setText(title);
    }


    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private int numColumns;

        public MyAdapter(Context context,int numColumns) {
            this.mContext = context;
            this.numColumns = numColumns;
        }

        @Override
        public int getCount() {
            // Shows every member when they fit in one row; otherwise it shows numColumns cells
            // while collapsed and all members while expanded. With 7 members and 5 columns, that
            // gives 5 or 7.
            return mDoctorMemberInfos.size() <= numColumns ? mDoctorMemberInfos.size() : (isExpand ? mDoctorMemberInfos.size() : numColumns);
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not used; getView reads the view's list directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Always 0, so item ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            Log.d("",position+","+mDoctorMemberInfos.get(position).name);

            // Each cell is inflated once and its views are cached in a Holder tag; reused cells
            // only receive a new image and text below.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_gridview, null);
                holder = new Holder();

                holder.iv = (RoundImageView) convertView.findViewById(R.id.iv_item_gridview);
                // The corner radius and grey stroke are set only when the cell is created, because
                // recycled cells keep them.
                holder.iv.setRectAdius(6);
                holder.iv.setStokeColor(convertView.getResources().getColor(R.color.color_cccccc));

                holder.tv = (TextView) convertView.findViewById(R.id.tv_item_btn);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The default doctor head drawable is passed to the image loader together with this
            // member's headImage.
            HelperFactory.getInstance().getImaghelper().loadImg(mDoctorMemberInfos.get(position).headImage, holder.iv, R.drawable.icon_default_doctor_head);
            holder.tv.setText(mDoctorMemberInfos.get(position).name);
            return convertView;
        }

    }

    /**
     * Caches the image and name views of one grid cell.
     */
    public static class Holder {
        RoundImageView iv;
        TextView tv;
    }

}
