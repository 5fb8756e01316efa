/*
 * Keeps one RadioButton checked at any nesting depth. It attaches a shared listener to each button
 * in its subtree and a hierarchy listener to each nested group, so buttons added later are also
 * tracked. mCheckedId holds the current id. Programmatic changes raise mProtectFromCheckedChange
 * so the shared listener ignores its own echoes. Every change of mCheckedId goes through
 * setCheckedId, which notifies OnCheckedChangeListener.
 */
package com.selvotec.android.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可嵌套的RadioGroup：RadioButton可以放在子布局中（如与红点一起放在RelativeLayout里），
 * 整个层级中同一时刻只有一个RadioButton被选中
 */
public class NestRadioGroup extends LinearLayout {

    private int mCheckedId = View.NO_ID;
    /**
     * True only while a button's state is changed by code, so the resulting callbacks do not
     * re-enter the selection logic.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CheckedStateTracker();

    public NestRadioGroup(Context context) {
        super(context);
        init();
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnHierarchyChangeListener(new HierarchyChangeListener());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks the whole inflated tree. A button inflated as checked becomes the selection, and a
        // later checked button unchecks an earlier one.
        trackChildren(this);
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, true);
        }
    }

    /**
     * 选中指定id的RadioButton，并取消其余的选中状态；传入View.NO_ID时清除选中
     */
    public void check(int id) {
        // A repeated id returns without notifying. NO_ID is not short-circuited, so clearCheck
        // always notifies, even when nothing was checked.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, which is how nested buttons are reached. An id
        // that does not belong to a RadioButton is ignored.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    /**
     * 给层级中的每个RadioButton挂上选中监听，已选中的作为当前选中项
     */
    private void trackChildren(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // A generated id is needed because the selection is recorded and found again by
                // id.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mCheckedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // This group already got its listener in init. Nested groups get one here so buttons
            // added to them later are tracked.
            if (group != this) {
                group.setOnHierarchyChangeListener(new HierarchyChangeListener());
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                trackChildren(group.getChildAt(i));
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange) {
                return;
            }
            // Uncheck callbacks carry no new selection and are ignored.
            if (!isChecked) {
                return;
            }
            mProtectFromCheckedChange = true;
            if (mCheckedId != View.NO_ID) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            // Recorded after the old button is unchecked, so listeners see the new id.
            setCheckedId(buttonView.getId());
        }
    }

    private class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            trackChildren(child);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaches the shared listener from a removed button; only a RadioButton child is
            // handled here.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
        }
    }
}
