/*
 * Flattens sections into list positions: section s takes one header row, then
 * getCountForSection(s) item rows. For example, sections of 2 and 3 items give a header at 0,
 * items at 1 to 2, a header at 3 and items at 4 to 6. The layout is computed by walking the
 * sections and is cached, so the subclass is asked for counts once until notifyDataSetChanged or
 * notifyDataSetInvalidated clears every cache. The final ListAdapter methods route each position
 * to the subclass's section methods, with -1 as a header row's index in its section. Header view
 * types are numbered after item view types, so the two kinds are recycled apart.
 */
package com.selvotec.android.biz.vipConsultation.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * <p>Description: 分组列表适配器. Lays sections out in one list: each section is its header row
 * followed by its items. Subclasses give the sections, their items and the two kinds of views;
 * PinnedHeaderListView keeps the header of the top section pinned.</p>
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 0;

    /** list position → section, filled lazily and cleared on data change */
    private final SparseArray<Integer> mSectionPositionCache = new SparseArray<Integer>();
    /** section → first list position (its header) */
    private final SparseArray<Integer> mSectionCache = new SparseArray<Integer>();
    /** section → items in it */
    private final SparseArray<Integer> mSectionCountCache = new SparseArray<Integer>();
    /**
     * -1 means not yet computed; each is cached on first use.
     */
    private int mCount = -1;
    private int mSectionCount = -1;

    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before the list is told, so the list's next questions are
        // answered from the new data.
        clearCaches();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCaches();
        super.notifyDataSetInvalidated();
    }

    private void clearCaches() {
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();
        mCount = -1;
        mSectionCount = -1;
    }

    /**
     * @return all items plus one header row a section
     */
    @Override
    public final int getCount() {
        if (mCount >= 0) {
            return mCount;
        }
        int count = 0;
        // Sections of 2 and 3 items give 2 + 1 + 3 + 1 = 7 rows.
        for (int i = 0; i < internalGetSectionCount(); i++) {
            count += internalGetCountForSection(i);
            count++; // 分组头
        }
        mCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int positionInSection = getPositionInSectionForPosition(position);
        // Header rows have no item, so they give null here and -1 from getItemId.
        return positionInSection < 0 ? null : getItem(section, positionInSection);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int positionInSection = getPositionInSectionForPosition(position);
        return positionInSection < 0 ? -1 : getItemId(section, positionInSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        // Headers go to getSectionHeaderView and items go to getItemView, with their index in the
        // section.
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // Header types are offset by the item type count: with one item type the header type
            // is 1, out of 2 in all. Android needs every type below getViewTypeCount, which holds
            // while subclass types stay below their counts.
            return getItemViewTypeCount() + getSectionHeaderViewType(getSectionForPosition(position));
        }
        return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
    }

    /**
     * @return the section that the list position lies in
     */
    public final int getSectionForPosition(int position) {
        // Section i covers positions from its start up to start + count + 1. With sections of 2
        // and 3, position 4 falls in 3 to 6 and gives 1. A position past the end falls back to 0
        // and is not cached.
        Integer cachedSection = mSectionPositionCache.get(position);
        if (cachedSection != null) {
            return cachedSection;
        }
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionCount = internalGetCountForSection(i);
            int sectionEnd = sectionStart + sectionCount + 1;
            if (position >= sectionStart && position < sectionEnd) {
                mSectionPositionCache.put(position, i);
                return i;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    /**
     * @return the item index in its section, or -1 for the header row
     */
    public int getPositionInSectionForPosition(int position) {
        // Position 4 is in section 1, which starts at 3, so it is 4 - 3 - 1 = 0, the first item.
        // Position 3 gives -1, the header.
        int section = getSectionForPosition(position);
        int sectionStart = getSectionStart(section);
        return position - sectionStart - 1;
    }

    private int getSectionStart(int section) {
        Integer cached = mSectionCache.get(section);
        if (cached != null) {
            return cached;
        }
        int start = 0;
        // A section starts after all earlier items plus one header each: after a 2-item section 0,
        // section 1 starts at 3.
        for (int i = 0; i < section; i++) {
            start += internalGetCountForSection(i) + 1;
        }
        mSectionCache.put(section, start);
        return start;
    }

    public final boolean isSectionHeader(int position) {
        int section = getSectionForPosition(position);
        // A position is a header only when it is the first position of its section.
        return getSectionStart(section) == position;
    }

    /**
     * Defaults for one item type and one header type. Overrides must keep types from 0 up to their
     * count minus one.
     */
    public int getItemViewType(int section, int position) {
        return ITEM_VIEW_TYPE;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public int getSectionHeaderViewType(int section) {
        return HEADER_VIEW_TYPE;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    private int internalGetCountForSection(int section) {
        // Cached so the walks in getCount, getSectionStart and getSectionForPosition call the
        // subclass once per section.
        Integer cachedSectionCount = mSectionCountCache.get(section);
        if (cachedSectionCount != null) {
            return cachedSectionCount;
        }
        int sectionCount = getCountForSection(section);
        mSectionCountCache.put(section, sectionCount);
        return sectionCount;
    }

    private int internalGetSectionCount() {
        if (mSectionCount >= 0) {
            return mSectionCount;
        }
        mSectionCount = getSectionCount();
        return mSectionCount;
    }
}
