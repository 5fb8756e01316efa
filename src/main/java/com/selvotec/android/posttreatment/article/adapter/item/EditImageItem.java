/*
 * Renders one image paragraph in the article editor list: an image plus an editable caption stored
 * in the entity's subTitle. init binds the views and hides the keyboard for touches outside the
 * handle and the caption. bindData loads the image from a remote or a local source and reports
 * caption touches to the shared ArticleEditListAdapter. It also copies caption edits into the
 * entity and refreshes the activity's delete view.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;
import com.selvotec.android.posttreatment.article.adapter.ArticleEditListAdapter;
import com.selvotec.android.posttreatment.article.entity.BaseIArticleEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class EditImageItem extends EditBaseItem<BaseIArticleEntity> {
    /**
     * Prefix test for remote addresses; addresses that begin with "https" also match it.
     */
    public static final String HTTP = "http";

    @InjectView(R.id.image_edit_text)
    public EditText mImageEditText;

    @InjectView(R.id.edit_image)
    public ImageView mImageView;

    @InjectView(R.id.handle)
    ImageView handle;

    private ArticleEditActivity articleEditActivity;

    private ArticleEditListAdapter adapter;

    public EditImageItem(ArticleEditActivity articleEditActivity, int position, ArticleEditListAdapter adapter) {
        super(articleEditActivity, position);
        this.articleEditActivity = articleEditActivity;
        this.adapter = adapter;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public void setFocus() {
        mImageEditText.setFocusable(true);
        mImageEditText.setFocusableInTouchMode(true);
        mImageEditText.setClickable(true);
        mImageEditText.requestFocus();
    }

    @Override
    public void clearFocus() {
        mImageEditText.clearFocus();
    }

    @Override
    public int getItemLayout() {
        return R.layout.ppt_article_edit_image_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                if (isTouchBlanKArea(event))
                {
                    KeyBoardManager.hide(articleEditActivity);
                }
                return false;
            }
        });
    }

    @Override
    public void bindData(final BaseIArticleEntity baseIArticleEntity) {
        // image
        if (!StringUtils.isEmpty(baseIArticleEntity.turl) && baseIArticleEntity.turl.startsWith(HTTP)) {
            HelperFactory
                    .getInstance()
                    .getImaghelper()
                    .load(baseIArticleEntity.turl,
                            mImageView,
                            R.drawable.article_default_image);
        } else if (!StringUtils.isEmpty(baseIArticleEntity.url) && baseIArticleEntity.url.startsWith(HTTP)) {
            HelperFactory
                    .getInstance()
                    .getImaghelper()
                    .load(baseIArticleEntity.url, mImageView, R.drawable.article_default_image);
        } else if (!StringUtils.isEmpty(baseIArticleEntity.url)) {
            HelperFactory
                    .getInstance()
                    .getImaghelper()
                    .load(mImageView, new File(baseIArticleEntity.url), R.drawable.article_default_image);
        }

        mImageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                // Each touch records this item's position and the caption's character offset under
                // the finger with the adapter. Returning false lets the EditText handle the touch
                // normally.
                adapter.setTouchItemPosition(position);
                adapter.setCursorPosition(mImageEditText.getOffsetForPosition(event.getX(), event.getY()));
                return false;
            }
        });

        // Edits copy the caption into subTitle of the entity captured for this bind, then ask the
        // activity to re-check its delete view.
        mImageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                baseIArticleEntity.subTitle = s.toString();
                articleEditActivity.adjustDeleteView();
            }
        });

        // Setting the text fires the caption's watchers, so subTitle is written back and
        // adjustDeleteView runs during the bind.
        mImageEditText.setText(baseIArticleEntity.subTitle);

    }

    @Override
    public void setEditTextCursorPosition(int position) {
        // A position beyond the caption length is ignored. For a 5-character caption, position 5
        // is accepted and position 6 is not.
        if (mImageEditText.getText().toString().length() >= position)
            mImageEditText.setSelection(position);
    }

    public boolean isTouchBlanKArea(MotionEvent event) {
        // Same test as the content item, except that the caption's top edge is moved down by the
        // image height. With a caption top of 300 and an image height of 200, a touch at y 450
        // counts as blank unless it falls within the handle.
        return !(event.getX() < handle.getRight()
                && event.getX() > handle.getLeft()
                && event.getY() > handle.getTop()
                && event.getY() < handle.getBottom())
                && (event.getX() < mImageEditText.getLeft()
                || event.getX() > mImageEditText.getRight()
                || event.getY() < mImageEditText.getTop() + mImageView.getHeight()
                || event.getY() > mImageEditText.getBottom());
    }
}
