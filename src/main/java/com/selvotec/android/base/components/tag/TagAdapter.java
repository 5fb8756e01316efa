/*
 * Supplies tag data and item views to TagFlowLayout and holds the positions to pre-check. Each
 * change to that selection, and each notifyDataChanged, reaches the one registered listener, which
 * rebuilds every tag view.
 */
package com.selvotec.android.base.components.tag;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a {@link TagFlowLayout}: the data, a view per tag ({@link #getView}) and the
 * positions to show checked when the layout takes the adapter (setSelectedList).
 */
public abstract class TagAdapter<T> {

    /**
     * The tags; a caller may swap the list and then call notifyDataChanged().
     */
    public List<T> mTagDatas;
    /**
     * The positions shown checked when the layout (re)builds its tags.
     */
    public final Set<Integer> mCheckedPosList = new HashSet<Integer>();
    /**
     * Only one listener: a new one replaces the old, and with none set notifyDataChanged does
     * nothing.
     */
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // Copies into an ArrayList so the tag list can grow or shrink, unlike the fixed-size list
        // from Arrays.asList.
        mTagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * The positions shown checked; the layout is told at once.
     */
    public void setSelectedList(int... positions) {
        // Duplicate positions collapse in the set, so setSelectedList(2, 2, 5) checks 2 and 5.
        Set<Integer> set = new HashSet<Integer>();
        for (int pos : positions) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces the earlier selection; a null set checks nothing.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    /**
     * Checks only the tag at position; the layout is told at once.
     */
    public void setSelectedPos(int position) {
        setSelectedList(position);
    }

    Set<Integer> getPreCheckedList() {
        // Returns the set itself, not a copy; TagFlowLayout copies it before use.
        return mCheckedPosList;
    }

    public int getCount() {
        // A null list counts as no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
