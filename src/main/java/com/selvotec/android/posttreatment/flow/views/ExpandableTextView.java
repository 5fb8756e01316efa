/*
 * Adds nothing to BaseExpandableTextView. Its two constructors only pass the context and the XML
 * attributes on, so all expanding, collapsing and button handling comes from the base class.
 */
package com.selvotec.android.posttreatment.flow.views;

import android.content.Context;
import android.util.AttributeSet;

import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.BaseExpandableTextView;

/**
 * 流程里可展开的长文本 (thanks letter): the text shows a few lines and a "展开" / "收起" button
 * when it is longer.
 */
public class ExpandableTextView extends BaseExpandableTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
