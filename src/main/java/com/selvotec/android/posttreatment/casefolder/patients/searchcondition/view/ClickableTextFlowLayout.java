/*
 * Flow layout of text chips built from a list of strings. setDate inflates one child per string
 * and records it, and clearState, setSelectItem and initState repaint the recorded children's
 * backgrounds to mark the selection. The two background drawables can be swapped through setters
 * before those calls.
 */
package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ClickableTextFlowLayout extends FlowLayout
{
    /**
     * Every child added by setDate, in insertion order; the state methods walk only this list.
     */
    private List<View> viewList = new ArrayList<>();

    /*
    select view bcg id
     */
    private int selectedResourceId = R.drawable.view_filter_selected_bg;

    /*
    unselect view bcg id
     */
    private int unselectedResourceId = R.drawable.view_filter_not_selelct_bg;

    /**
     * Called by setDate once for each child it creates, with that child cast to TextView; no code
     * here calls it on a tap.
     */
    private OnSelectListener mOnSelectListener;
    public interface OnSelectListener
    {
        void onSelect(TextView textView);
    }
    public ClickableTextFlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    /*
    set child view
     */
    public void setDate(int textViewId, List<String> stringList)
    {
        // A zero layout id, or a null or empty list, leaves the layout unchanged.
        if(stringList == null || stringList.isEmpty() || textViewId == 0)
        {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int n = stringList.size();
        for (int i = 0; i < n; i++)
        {
            // Inflated with this layout as the parent for its layout params but not attached;
            // addView attaches it after its text is set.
            View v =  inflater.inflate(textViewId, this, false);
            setChildView(v, stringList.get(i));
            addView(v);
            viewList.add(v);
            // The tag is the child's index within this call, so it restarts at 0 on each call;
            // initState looks for tag 0.
            v.setTag(i);
            if(mOnSelectListener != null)
                mOnSelectListener.onSelect((TextView)v);
        }
        invalidate();
    }

    /*
    clear the select state
     */
    public void clearState()
    {
        for(View v : viewList)
        {
            v.setBackgroundResource(unselectedResourceId);
        }
    }

    /*
    set selected item
     */
    public void setSelectItem(String text)
    {
        for(View v : viewList)
        {
            // Matches by exact text. Every child with equal text is highlighted and all others are
            // reset, so text with no match clears them all.
            if(((TextView)v).getText().toString().equals(text))
            {
                v.setBackgroundResource(selectedResourceId);
            }
            else
            {
                v.setBackgroundResource(unselectedResourceId);
            }

        }
    }

    public void initState()
    {
        for(View v : viewList)
        {
            // Compares with a boxed Integer 0, which matches the int tag boxed in setDate; for
            // children tagged 0, 1 and 2, only the first is highlighted.
            if(v.getTag().equals(0))
            {
                v.setBackgroundResource(selectedResourceId);
            }
            else
            {
                v.setBackgroundResource(unselectedResourceId);
            }

        }
    }

    /**
     * Children that are not TextViews are added with no text; subclasses can override this to fill
     * other views.
     */
    protected void setChildView(View v, String text)
    {
        if(v instanceof TextView)
        {
            TextView tx = (TextView)v;
            tx.setText(text);
        }
    }

    public void setOnSelectListener(OnSelectListener sl)
    {
        this.mOnSelectListener = sl;
    }
    /**
     * Takes effect on the next clearState, setSelectItem or initState call; current backgrounds
     * are not repainted.
     */
    public void setSelectedResourceId(int id)
    {
        this.selectedResourceId = id;
    }
    public void setUnselectedResourceId(int id)
    {
        this.unselectedResourceId = id;
    }
}
