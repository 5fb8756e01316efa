/*
 * Base ViewGroup for adapter-backed views. It holds item click and long-click listeners and
 * forwards clicks to them. It answers position and item lookups through getAdapter and
 * getFirstVisiblePosition, which a subclass supplies. The subclass owns the adapter, the children
 * and what is visible; this class maps a child to a position only by its child index.
 */
package com.selvotec.android.base.components.horizontallistview.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A ViewGroup whose children come from an {@link Adapter} (the base of {@link HListView}), with
 * item click and long-click listeners in the form of android.widget.AdapterView.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;
    /**
     * This row id is reported when there is no adapter or the position is negative.
     */
    public static final long INVALID_ROW_ID = Long.MIN_VALUE;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnItemClickListener {
        /**
         * @param parent   the AdapterView where the click happened
         * @param view     the item view that was clicked
         * @param position position of the item in the adapter
         * @param id       row id of the item
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // performItemLongClick reaches the listener only while the view is long-clickable, so
        // setting a listener turns that on. Setting null leaves it on.
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        mOnItemLongClickListener = listener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    /**
     * Calls the OnItemClickListener, if there is one; true when it was called.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener != null) {
            // The click sound plays only when a listener will receive the click.
            playSoundEffect(SoundEffectConstants.CLICK);
            mOnItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    /**
     * Calls the OnItemLongClickListener, if there is one and the view is long-clickable; its
     * answer tells whether the long click was consumed.
     */
    public boolean performItemLongClick(View view, int position, long id) {
        if (mOnItemLongClickListener != null && isLongClickable()) {
            return mOnItemLongClickListener.onItemLongClick(this, view, position, id);
        }
        return false;
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract View getSelectedView();

    public abstract void setSelection(int position);

    public abstract int getFirstVisiblePosition();

    public abstract int getLastVisiblePosition();

    /**
     * Number of items of the adapter, 0 without one.
     */
    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        // A negative position gives null without asking the adapter. Positions past the end are
        // passed to the adapter unchanged.
        return (adapter == null || position < 0) ? null : adapter.getItem(position);
    }

    public long getItemIdAtPosition(int position) {
        T adapter = getAdapter();
        return (adapter == null || position < 0) ? INVALID_ROW_ID : adapter.getItemId(position);
    }

    /**
     * Adapter position of view (a child or a descendant of one), or INVALID_POSITION.
     */
    public int getPositionForView(View view) {
        // Climbs from view to the ancestor directly under this view; that ancestor's child index
        // plus the first visible position is the answer. A parent that is not a View ends the
        // climb as INVALID_POSITION. Example: with first visible position 10, a match at index 2
        // gives 12.
        View listItem = view;
        try {
            View v;
            while ((v = (View) listItem.getParent()) != null && !v.equals(this)) {
                listItem = v;
            }
        } catch (ClassCastException e) {
            return INVALID_POSITION;
        }
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).equals(listItem)) {
                return getFirstVisiblePosition() + i;
            }
        }
        return INVALID_POSITION;
    }
}
