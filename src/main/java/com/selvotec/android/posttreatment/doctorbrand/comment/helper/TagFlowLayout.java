/*
 * Extends the shared tag flow layout so that each tag view takes fixed margins and its text colour
 * and selected state follow whether it is checked. addView applies the margins as each child
 * arrives, so the margin setters must be called before the adapter is set. Colours are reapplied
 * after setAdapter, after onChanged and in initShowState, so the colour setters take effect at the
 * next of those calls.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.selvotec.android.base.components.tag.TagAdapter;

/**
 * The shared tag layout with the settings of the patient vote header: margins around every tag
 * and the text colours of selected and unselected tags (colour resources).
 */
public class TagFlowLayout extends com.selvotec.android.base.components.tag.TagFlowLayout {

    private int mMarginLeft;
    private int mMarginRight;
    private int mMarginTop;
    private int mMarginBottom;
    /** colour resource ids, 0 = leave the tag's own colour */
    private int mSelectedColorRes;
    private int mUnSelectedColorRes;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMarginLeft(int marginLeftPx) {
        mMarginLeft = marginLeftPx;
    }

    public void setMarginRight(int marginRightPx) {
        mMarginRight = marginRightPx;
    }

    public void setMarginTop(int marginTopPx) {
        mMarginTop = marginTopPx;
    }

    public void setMarginBottom(int marginBottomPx) {
        mMarginBottom = marginBottomPx;
    }

    public void setFlowTagSelectedColor(int colorRes) {
        mSelectedColorRes = colorRes;
    }

    public void setFlowTagUnSelectedColor(int colorRes) {
        mUnSelectedColorRes = colorRes;
    }

    /**
     * Params of any other type pass through unchanged. For MarginLayoutParams, any margins already
     * in them are overwritten.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every tag (the frame the shared layout puts around each tag view) gets the margins.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
        }
        super.addView(child, index, params);
    }

    @Override
    public void setAdapter(TagAdapter adapter) {
        // applyTagColors runs after the base call, so it colours the children that are present
        // once the base adapter handling is done.
        super.setAdapter(adapter);
        applyTagColors();
    }

    @Override
    public void onChanged() {
        super.onChanged();
        applyTagColors();
    }

    /**
     * Brings the tags' colours in line with their selection. Called from a global layout
     * listener, so it asks for no new layout.
     */
    public void initShowState() {
        applyTagColors();
    }

    private void applyTagColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            boolean checked = tag instanceof Checkable && ((Checkable) tag).isChecked();
            int colorRes = checked ? mSelectedColorRes : mUnSelectedColorRes;
            // The colour goes to the first child of a tag frame, or to the tag itself when the tag
            // is not a ViewGroup or has no children.
            View content = tag instanceof ViewGroup && ((ViewGroup) tag).getChildCount() > 0
                    ? ((ViewGroup) tag).getChildAt(0) : tag;
            // setSelected runs even when the colour resource is 0, so state-list drawables on the
            // content still follow the check. For example, a checked tag with mSelectedColorRes 0
            // is marked selected but keeps its text colour.
            content.setSelected(checked);
            if (colorRes != 0 && content instanceof TextView) {
                ((TextView) content).setTextColor(getResources().getColor(colorRes));
            }
        }
    }
}
