/*
 * Turns each adapter item into a checkable tag inside a FlowLayout and tracks which positions are
 * checked. setAdapter or an adapter change calls changeAdapter, which removes all children and
 * wraps each item view in a TagView frame. It also applies the adapter's pre-checked positions and
 * wires a click handler per tag. A tap goes first to OnTagClickListener, then to doSelect.
 * doSelect keeps the selection limit, updates the frames and their text colour, and reports a copy
 * of the set to OnSelectListener. Child index equals adapter position throughout.
 */
package com.selvotec.android.base.components.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags from a {@link TagAdapter}. A tap checks a tag (the tag's view
 * shows android:state_checked); with setMaxSelectCount(1) (the default) checking one unchecks the
 * other, with -1 any number may be checked. A tap on a checked tag unchecks it only after
 * setIsReverseSelected(true). Text tags can take a text colour for each state
 * (setFlowTagSelectedColor / setFlowTagUnSelectedColor).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Selection cap: 1 gives swap-on-tap single choice, and 0 or below sets no cap.
     */
    private int mSelectedMax = 1;
    private boolean mIsReverseSelected = false;
    /**
     * Adapter positions counted as checked; getSelectedList and OnSelectListener receive copies of
     * it.
     */
    private final Set<Integer> mSelectedView = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    /**
     * Colour resource ids; 0 means no colour is applied.
     */
    private int mSelectedColorRes = 0;
    private int mUnSelectedColorRes = 0;
    /**
     * Optional view whose visibility onLayout switches.
     */
    private View mExpandBtn = null;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        /**
         * A tag was tapped; true when the tap is handled here, so the layout leaves the checked
         * state as it is; false lets the layout check or uncheck the tag.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registers this layout so the adapter's selection calls and notifyDataChanged rebuild the
        // tags; a null adapter throws here.
        mTagAdapter.setOnDataChangedListener(this);
        // Drops the old positions before changeAdapter loads the new adapter's pre-checked ones.
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * Whether a tap on a checked tag unchecks it.
     */
    public void setIsReverseSelected(boolean isReverseSelected) {
        mIsReverseSelected = isReverseSelected;
    }

    /**
     * At most count tags checked at once; -1 for any number.
     */
    public void setMaxSelectCount(int count) {
        // Only a limit below the current selection size clears it, and -1 never does. Example:
        // with three checked, setMaxSelectCount(2) empties the set.
        if (mSelectedView.size() > count && count >= 0) {
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    /**
     * Text colour (resource) of checked text tags; 0 leaves the colour as the tag view sets it.
     */
    public void setFlowTagSelectedColor(int colorRes) {
        mSelectedColorRes = colorRes;
        // Recolours existing tags now; changeAdapter colours tags built later.
        updateTagColors();
    }

    /**
     * Text colour (resource) of unchecked text tags; 0 leaves the colour as the tag view sets it.
     */
    public void setFlowTagUnSelectedColor(int colorRes) {
        mUnSelectedColorRes = colorRes;
        updateTagColors();
    }

    /**
     * A view (e.g. a "more" arrow) shown while the tags need more lines than are shown
     * (setMaxShowLineNumber) and hidden otherwise; null for none.
     */
    public void setExpandBtn(View expandBtn) {
        mExpandBtn = expandBtn;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mExpandBtn != null) {
            // More rows than the cap means some tags are hidden, so 4 rows with a cap of 3 show
            // the button; with no cap it stays gone.
            final int visibility = getmAllViews().size() > getMaxShowLineNumber() ? View.VISIBLE : View.GONE;
            if (mExpandBtn.getVisibility() != visibility) {
                // Not during this layout pass: the button may sit in the same parent.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mExpandBtn != null) {
                            mExpandBtn.setVisibility(visibility);
                        }
                    }
                });
            }
        }
    }

    private void updateTagColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                updateTagColor((TagView) child);
            }
        }
    }

    private void updateTagColor(TagView tagView) {
        int colorRes = tagView.isChecked() ? mSelectedColorRes : mUnSelectedColorRes;
        // Only the frame's first child is coloured, and only when it is a TextView; other tag
        // views keep their own colours.
        if (colorRes != 0 && tagView.getChildCount() > 0 && tagView.getChildAt(0) instanceof TextView) {
            ((TextView) tagView.getChildAt(0)).setTextColor(getResources().getColor(colorRes));
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the layout's selection through it.
        return new HashSet<Integer>(mSelectedView);
    }

    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        // Copied so the loop reads a fixed set of positions.
        HashSet<Integer> preChecked = new HashSet<Integer>(mTagAdapter.getPreCheckedList());
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // Lets the item view take the frame's states, so a state_checked selector on it
            // follows the frame.
            tagView.setDuplicateParentStateEnabled(true);
            // The item's own params, margins included, move to the frame, which is the FlowLayout
            // child; inside the frame the item simply wraps its content.
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                tagViewContainer.setLayoutParams(generateDefaultLayoutParams());
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            if (preChecked.contains(i)) {
                tagViewContainer.setChecked(true);
            }
            updateTagColor(tagViewContainer);
            // The inner view takes no clicks, so taps reach the frame's listener.
            tagView.setClickable(false);
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean handled = mOnTagClickListener != null
                            && mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    if (!handled) {
                        doSelect(tagViewContainer, position);
                    }
                }
            });
        }
        // The selection set starts as the adapter's pre-checked positions.
        mSelectedView.addAll(preChecked);
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Single choice with one tag already checked swaps them: tapping tag 4 while tag 1 is
            // checked leaves {4}.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                // 单选: 取消原来的选中
                Iterator<Integer> iterator = mSelectedView.iterator();
                Integer preIndex = iterator.next();
                // The stored position serves as the child index, since changeAdapter adds one
                // frame per position in order.
                TagView pre = (TagView) getChildAt(preIndex);
                if (pre != null) {
                    pre.setChecked(false);
                    updateTagColor(pre);
                }
                child.setChecked(true);
                updateTagColor(child);
                mSelectedView.remove(preIndex);
                mSelectedView.add(position);
            } else {
                // At the cap, a tap on an unchecked tag is ignored and no listener fires; for
                // example, a cap of 3 with three tags checked.
                if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                    return;
                }
                child.setChecked(true);
                updateTagColor(child);
                mSelectedView.add(position);
            }
        } else {
            // A checked tag is unchecked by a tap only after setIsReverseSelected(true); otherwise
            // the tap does nothing.
            if (!mIsReverseSelected) {
                return;
            }
            child.setChecked(false);
            updateTagColor(child);
            mSelectedView.remove(position);
        }
        // Reached only when the selection changed.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
        }
    }

    @Override
    public void onChanged() {
        // Any adapter change resets the selection to the adapter's pre-checked positions.
        mSelectedView.clear();
        changeAdapter();
    }

    /**
     * The checkable frame around each tag view.
     */
    static class TagView extends FrameLayout implements Checkable {
        /**
         * Merged into the drawable state while checked; onCreateDrawableState reserves one extra
         * slot for it.
         */
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Refreshes the drawable state only when the value really changes.
            if (this.isChecked != checked) {
                this.isChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
