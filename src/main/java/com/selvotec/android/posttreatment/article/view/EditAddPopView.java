/*
 * A compound view that inflates its option layout into itself and exposes its four ImageViews (add
 * title, add content, add image and close) only through click-listener setters. Every constructor
 * calls init, so the setters work right after construction, whether the view is built in code or
 * from XML.
 */
package com.selvotec.android.posttreatment.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvotec.android.doctor.R;

/**
 * 功能：添加标题、内容、图片选项
 */
public class EditAddPopView extends RelativeLayout {

    private ImageView mAddTitleImage;
    private ImageView mAddContentImage;
    private ImageView mAddImageImage;
    private ImageView mCloseImage;

    public EditAddPopView(Context context) {
        super(context);
        init(context);
    }

    public EditAddPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditAddPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context c) {
        // Passing this view as the root attaches the inflated children to this RelativeLayout,
        // which is why findViewById on this view finds them.
        inflate(c, R.layout.ppt_edit_add_pop_layout, this);

        mAddTitleImage = (ImageView) findViewById(R.id.add_title_image);
        mAddContentImage = (ImageView) findViewById(R.id.add_content_image);
        mAddImageImage = (ImageView) findViewById(R.id.add_image_image);
        mCloseImage = (ImageView) findViewById(R.id.add_close);
    }

    public void setAddTitleClickListener(View.OnClickListener onClickListener) {
        mAddTitleImage.setOnClickListener(onClickListener);
    }

    public void setAddContentClickListener(View.OnClickListener onClickListener) {
        mAddContentImage.setOnClickListener(onClickListener);
    }

    public void setAddImageClickListener(View.OnClickListener onClickListener) {
        mAddImageImage.setOnClickListener(onClickListener);
    }

    public void setmCloseClickListener(View.OnClickListener onClickListener) {
        mCloseImage.setOnClickListener(onClickListener);
    }
}
