package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 筛选条件的文字列表: one text row per item. The selected row gets the selected background, the
 * others the normal one; a tap selects the row and reports it to the OnItemClickListener.
 */
public class TextAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mListData;
    private final int mSelectedDrawableId;
    private final int mNormalDrawableId;
    private int mSelectedPos = -1;
    private String mSelectedText = "";
    /** sp; 0 keeps the TextView's default */
    private float mTextSize;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            setSelectedPosition(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    };

    /**
     * @param selectedDrawableId background of the selected row
     * @param normalDrawableId   background of the other rows
     */
    public TextAdapter(Context context, List<String> listData, int selectedDrawableId, int normalDrawableId) {
        mContext = context;
        mListData = listData;
        mSelectedDrawableId = selectedDrawableId;
        mNormalDrawableId = normalDrawableId;
    }

    public TextAdapter(Context context, String[] arrayData, int selectedDrawableId, int normalDrawableId) {
        this(context, Arrays.asList(arrayData), selectedDrawableId, normalDrawableId);
    }

    /**
     * Selects the row and redraws the list; an index outside the list is ignored.
     */
    public void setSelectedPosition(int pos) {
        setSelectedPositionNoNotify(pos);
        notifyDataSetChanged();
    }

    /**
     * Selects the row without redrawing, for use before the adapter is shown.
     */
    public void setSelectedPositionNoNotify(int pos) {
        if (mListData != null && pos >= 0 && pos < mListData.size()) {
            mSelectedPos = pos;
            mSelectedText = mListData.get(pos);
        }
    }

    /**
     * Selects the first row with this text; text that is in no row clears the selection.
     */
    public void setSelectedString(String text) {
        mSelectedText = text;
        mSelectedPos = mListData == null || text == null ? -1 : mListData.indexOf(text);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPos;
    }

    public String getSelectedText() {
        return mSelectedText;
    }

    public void setTextSize(float textSizeSp) {
        mTextSize = textSizeSp;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public String getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setSingleLine();
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        view.setTag(position);
        if (mTextSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        }
        String text = getItem(position);
        view.setText(text);
        boolean selected = position == mSelectedPos;
        view.setSelected(selected);
        view.setBackgroundResource(selected ? mSelectedDrawableId : mNormalDrawableId);
        view.setOnClickListener(mOnClickListener);
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
