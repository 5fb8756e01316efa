/*
 * Shows one row of the article edit list, which edits the entity's subtitle text. init attaches
 * the views and puts a touch listener on the whole row that hides the keyboard when a touch lands
 * outside both the handle and the text box. bindData then sets up the text box: a touch reports
 * this row's position and the touched character offset to the adapter, and each edit writes the
 * text back into the entity and asks the activity to adjust its delete view. setFocus and
 * setEditTextCursorPosition put focus and the caret back into the text box.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;
import com.selvotec.android.posttreatment.article.adapter.ArticleEditListAdapter;
import com.selvotec.android.posttreatment.article.entity.BaseIArticleEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 标题
 */
public class EditTitleItem extends EditBaseItem<BaseIArticleEntity> {


    @InjectView(R.id.edit_title)
    EditText mContentEditText;
    @InjectView(R.id.handle)
    ImageView handle;

    @InjectView(R.id.rl_title_item)
    RelativeLayout rl_title_item;




    ArticleEditActivity articleEditActivity;
    private ArticleEditListAdapter adapter;

    public EditTitleItem(ArticleEditActivity activity, int position, ArticleEditListAdapter adapter) {
        super(activity,position);
        this.articleEditActivity = activity;
        this.adapter = adapter;

    }

    @Override
    public int getItemLayout() {
        return R.layout.ppt_article_edit_title_item;
    }

    @Override
    public void init(View convertView) {

        ButterKnife.inject(this, convertView);

        // Returning false leaves the touch unconsumed, so the row still handles it normally after
        // the blank-area check.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                if(isTouchBlanKArea(event)) {
                    KeyBoardManager.hide(articleEditActivity);
                }
                return false;
            }
        });
    }

    @Override
    public void bindData(final BaseIArticleEntity baseArticalEntity) {

        // Records which row and which character offset were touched before the text box handles
        // the event, and returns false so normal editing and caret placement still happen.
        mContentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                adapter.setTouchItemPosition(position);
                adapter.setCursorPosition(mContentEditText.getOffsetForPosition(event.getX(), event.getY()));
                return false;
            }
        });

        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                baseArticalEntity.subTitle = s.toString();
                articleEditActivity.adjustDeleteView();
            }
        });
        // The watcher is added before setText, so filling the box also runs afterTextChanged once.
        // That writes the same subtitle back into the entity and calls adjustDeleteView.
        mContentEditText.setText(baseArticalEntity.subTitle);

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
        mContentEditText.setFocusable(true);
        mContentEditText.setFocusableInTouchMode(true);
        mContentEditText.setClickable(true);
        mContentEditText.requestFocus();
    }

    @Override
    public void clearFocus() {
        mContentEditText.clearFocus();
    }

    /**
     * The length check drops out-of-range offsets. With the text "abc" (length 3), 3 places the
     * caret at the end and 4 is ignored.
     */
    @Override
    public void setEditTextCursorPosition(int cursorPosition) {
        if(mContentEditText.getText().toString().length() >= cursorPosition) {
            mContentEditText.setSelection(cursorPosition);
        }
    }


    /**
     * A touch strictly inside the handle's bounds never counts as blank. Otherwise it is blank
     * when x falls left or right of the text box, when y is above the row layout's top, or when y
     * is below the text box's bottom. All other points return false.
     */
    public boolean isTouchBlanKArea(MotionEvent event) {

        if ((event.getX()  < handle.getRight()) &&
                (event.getX() > handle.getLeft()) &&
                (event.getY() > handle.getTop()) &&
                (event.getY() < handle.getBottom())) {
            return false;
        }

        if ((event.getX() < mContentEditText.getLeft()) ||
                (event.getX() > mContentEditText.getRight()) ||
                (event.getY() < rl_title_item.getTop()) ||
                (event.getY() > mContentEditText.getBottom())) {
            return true;
        }

        return false;
    }
}
