/*
 * Backs a single-choice list of diagnosis places. setDatas copies the places into mList and adds a
 * false flag to states for each one. getView draws each row's name and radio button from those two
 * lists. A row click clears every flag, sets only the clicked one, records selectPosition and
 * diagnosisPlace, and redraws the list. Callers read those two fields to learn the pick; they stay
 * -1 and null until the first click.
 */
package com.selvotec.android.biz.vipConsultation.business.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDeletePlaceAdapter extends BaseAdapter {

    /**
     * Rows shown by the list. setDatas clears and refills this same object, so the reference never
     * changes.
     */
    private ArrayList<ConsultationLocationListEntity.DiagnosisPlace> mList = new ArrayList<ConsultationLocationListEntity.DiagnosisPlace>();
    private Context context;

    /**
     * 当前被选中的位置
     */
    public int selectPosition = -1;

    /**
     * Place from the last clicked row; it is null before any click and setDatas does not reset it.
     */
    public ConsultationLocationListEntity.DiagnosisPlace diagnosisPlace;

    /**
     * One checked flag per row, read by position in getView. It must hold at least as many entries
     * as mList, or states.get throws IndexOutOfBoundsException.
     */
    public ArrayList<Boolean> states = new ArrayList<Boolean>();

    public ChoiceDeletePlaceAdapter(Context context) {
        super();
        this.context = context;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row brings its cached ViewHolder in its tag, so the three id lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.biz_vip_choice_dia_place_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is set only when present. When isBusiness equals "1", Html.fromHtml turns the
        // name plus a red font-tagged suffix into a styled span.
        if (!(TextUtils.isEmpty(mList.get(position).locationName))) {
            Spanned span;
            if (!TextUtils.isEmpty(mList.get(position).isBusiness) && mList.get(position).isBusiness.equals("1")) {
                span = Html.fromHtml(mList.get(position).locationName + "<font color='#FF4D52'>(出差)</FONT>");
                holder.mHosName.setText(span);
            } else {
                holder.mHosName.setText(mList.get(position).locationName);
            }
        }
        // The checked state comes from states, not from the recycled RadioButton, so a reused row
        // shows the flag of its current position.
        holder.mRadioSelcet.setChecked(states.get(position));

        // Final copy so the anonymous listener can reach this row's holder.
        final ViewHolder clickHolder = holder;
        holder.mLayPlace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                // Passes the clicked view and a class and method descriptor to MobileDispatcher
                // before the selection is handled.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/adapter/ChoiceDeletePlaceAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Clearing every flag first leaves at most one true entry. For example, clicking
                // row 2 after row 0 leaves only index 2 true.
                intClickState();//点击时初始化状态
                selectPosition = position;
                diagnosisPlace = mList.get(position);
                states.set(position, true);
                clickHolder.mRadioSelcet.setChecked(true);
                // The redraw makes every visible row re-read states, which unchecks the row that
                // was chosen before.
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    /**
     * Holds the row's click area, radio button and name view, found by id once per inflated row.
     */
    static class ViewHolder {
        public RelativeLayout mLayPlace;//选择地点的相对布局
        public RadioButton mRadioSelcet;
        public TextView mHosName;


        public ViewHolder(View view) {
            mLayPlace = (RelativeLayout) ButterKnife.findById(view, R.id.lay_choice_dia_place);
            mRadioSelcet = (RadioButton) ButterKnife.findById(view, R.id.vip_diapalce_item_select);
            mHosName = (TextView) ButterKnife.findById(view, R.id.vip_diapalce_item_name);
        }
    }

    /**
     * Replaces the rows. Passing a null list throws at addAll.
     */
    public void setDatas(ArrayList<ConsultationLocationListEntity.DiagnosisPlace> list) {
        if (mList != null) {
            mList.clear();
        }
        mList.addAll(list);

        // add(i, false) inserts a false flag at indices 0 to n-1, ahead of any flags states
        // already holds.
        for (int i = 0; i < list.size(); i++) {
            states.add(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every flag to false without changing how many flags there are.
     */
    public void intClickState() {
        for (int i = 0; i < states.size(); i++) {
            states.set(i, false);
        }
    }
}
