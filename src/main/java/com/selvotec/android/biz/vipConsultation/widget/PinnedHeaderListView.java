/*
 * Paints the header of the section at the top of a list over its rows, and moves it up as the next
 * section's header arrives. Every scroll runs onScroll: it asks the adapter for the top section,
 * then gets and measures that section's header view. It also hides the in-list header row once
 * that row reaches the top, and sets mHeaderOffset when the next header comes within the pinned
 * header's height. dispatchDraw then paints the pinned view at that offset after the rows. The
 * list is its own scroll listener, so a caller's listener is only stored and called from onScroll
 * and onScrollStateChanged. OnItemClickListener turns raw positions into section and item indexes.
 */
package com.selvotec.android.biz.vipConsultation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * <p>Description: 分组头固定的列表. With a SectionedBaseAdapter the header of the section at the top
 * stays pinned while its items scroll under it, and is pushed up by the next section's header.
 * Clicks are reported by section and item through OnItemClickListener.</p>
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The caller's scroll listener; it is called first on every scroll event, before any pinning
     * work.
     */
    private OnScrollListener mOnScrollListener;

    /**
     * What the list needs of its adapter to pin headers.
     */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);

        int getCount();
    }

    /**
     * Null when the adapter does not implement PinnedSectionedHeaderAdapter; the list still shows
     * it, but nothing is pinned.
     */
    private PinnedSectionedHeaderAdapter mAdapter;
    /**
     * The view drawn pinned at the top. It is reused while the header view type stays the same,
     * and set to null on a new adapter or when nothing is pinned.
     */
    private View mCurrentHeader;
    private int mCurrentHeaderViewType = 0;
    /**
     * Vertical shift of the pinned header: 0 at rest, negative while the next section's header
     * pushes it up.
     */
    private float mHeaderOffset;
    private final boolean mShouldPin = true;
    private int mCurrentSection = 0;
    /**
     * Width mode from the last onMeasure, used to measure the pinned header, which is not a child
     * of the list.
     */
    private int mWidthMode;

    public PinnedHeaderListView(Context context) {
        super(context);
        // super is called so the list itself gets scroll events; the overridden
        // setOnScrollListener would only store this as the caller's listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Drops the pinned view, which came from the previous adapter.
        mCurrentHeader = null;
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Header views added with addHeaderView come before the adapter's rows.
        firstVisibleItem -= getHeaderViewsCount();
        // A negative firstVisibleItem means header views added with addHeaderView are still on
        // screen, so nothing is pinned until they scroll off.
        if (mAdapter == null || mAdapter.getCount() == 0 || !mShouldPin || firstVisibleItem < 0) {
            mCurrentHeader = null;
            mHeaderOffset = 0.0f;
            // Makes visible again any row that an earlier scroll hid. getChildAt returns null for
            // indexes outside the children, and the null check skips those.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View header = getChildAt(i);
                if (header != null) {
                    header.setVisibility(VISIBLE);
                }
            }
            return;
        }

        int section = mAdapter.getSectionForPosition(firstVisibleItem);
        int viewType = mAdapter.getSectionHeaderViewType(section);
        // A view of another header type can't be reused, so null is passed and the adapter makes a
        // new one.
        mCurrentHeader = getSectionHeaderView(section, mCurrentHeaderViewType != viewType ? null : mCurrentHeader);
        // Measures again in case the adapter bound new content that requested layout.
        ensurePinnedHeaderLayout(mCurrentHeader);
        mCurrentHeaderViewType = viewType;

        mHeaderOffset = 0.0f;

        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            if (mAdapter.isSectionHeader(i)) {
                // A header row's child index is its distance from the first visible adapter row,
                // plus the header views still on screen before it.
                View header = getChildAt(i - firstVisibleItem + getHeaderViewsCountVisible());
                if (header == null) {
                    continue;
                }
                float headerTop = header.getTop();
                float pinnedHeaderHeight = mCurrentHeader.getMeasuredHeight();
                header.setVisibility(VISIBLE);
                // Push-up case: with a pinned height of 40 and a header whose top is at 30 and
                // height is 40, the offset is 30 - 40 = -10, so the pinned header's bottom meets
                // that header's top. A header whose top is at or above 0 is hidden, because the
                // pinned copy covers it.
                if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
                    mHeaderOffset = headerTop - header.getHeight();
                } else if (headerTop <= 0) {
                    header.setVisibility(INVISIBLE);
                }
            }
        }

        // Redraws so dispatchDraw paints the pinned header at its new offset.
        invalidate();
    }

    /**
     * Header views of the list that are still on screen before the first adapter row.
     */
    private int getHeaderViewsCountVisible() {
        // The first visible position counts header views too: with 2 header views and a first
        // visible position of 1, 1 header view is still on screen.
        int hidden = getFirstVisiblePosition();
        return Math.max(0, getHeaderViewsCount() - hidden);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private View getSectionHeaderView(int section, View oldView) {
        // Layout is forced only for a new section or a new view; a reused view of the same section
        // keeps its measured size.
        boolean shouldLayout = section != mCurrentSection || oldView == null;
        View view = mAdapter.getSectionHeaderView(section, oldView, this);
        if (shouldLayout) {
            ensurePinnedHeaderLayout(view);
            mCurrentSection = section;
        }
        return view;
    }

    private void ensurePinnedHeaderLayout(View header) {
        // Nothing is measured unless the view asked for layout, so calling this on every scroll is
        // cheap.
        if (header.isLayoutRequested()) {
            // The pinned view gets the list's measured width, under the width mode last given to
            // the list.
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);
            int heightSpec;
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            // A positive fixed height in the header's layout params is used exactly; otherwise the
            // header takes the height its content wants.
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            header.measure(widthSpec, heightSpec);
            // Laid out at the origin; the canvas translation in dispatchDraw puts it in place.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first, so the pinned header is painted over them.
        super.dispatchDraw(canvas);
        if (mAdapter == null || !mShouldPin || mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(0, mHeaderOffset);
        // The clip is set after the translation, so it spans the header's own height from its
        // shifted top.
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; the superclass keeps calling this list, which forwards each
        // event.
        mOnScrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    public void setOnItemClickListener(PinnedHeaderListView.OnItemClickListener listener) {
        // The section-aware listener is registered like any item click listener; its onItemClick
        // does the position mapping.
        super.setOnItemClickListener(listener);
    }

    /**
     * Reports a click on an item by its section and its index in the section, or on a section
     * header. Rows of header views added with addHeaderView are not reported.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            SectionedBaseAdapter adapter;
            // The adapter is unwrapped from HeaderViewListAdapter when header or footer views were
            // added. Either way it must be a SectionedBaseAdapter, or the cast throws
            // ClassCastException.
            if (adapterView.getAdapter() instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) adapterView.getAdapter();
                adapter = (SectionedBaseAdapter) wrapperAdapter.getWrappedAdapter();
            } else {
                adapter = (SectionedBaseAdapter) adapterView.getAdapter();
            }
            int headerCount = adapterView instanceof ListView ? ((ListView) adapterView).getHeaderViewsCount() : 0;
            // With 1 header view, a click at raw position 4 is adapter position 3. Clicks outside
            // the adapter's rows, such as header and footer views, return without a callback.
            int position = rawPosition - headerCount;
            if (position < 0 || position >= adapter.getCount()) {
                return;
            }
            int section = adapter.getSectionForPosition(position);
            int sectionPosition = adapter.getPositionInSectionForPosition(position);
            // -1 marks the section's header row.
            if (sectionPosition == -1) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, sectionPosition, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }
}
