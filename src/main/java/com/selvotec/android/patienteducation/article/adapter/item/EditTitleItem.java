/*
 * Edit row for a title. init hides the keyboard when a touch on the row misses both the drag
 * handle and the title area, and bindData ties the edit box to the entity's subTitle. Touches on
 * the edit box show the keyboard if it already has focus. They also record this row's position and
 * the cursor offset on the shared adapter.
 */
package com.selvotec.android.patienteducation.article.adapter.item;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.patienteducation.article.activities.ArticleEditActivity;
import com.selvotec.android.patienteducation.article.adapter.ArticleEditListAdapter;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题类型编辑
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

    public EditTitleItem(ArticleEditActivity articleEditActivity, int position, ArticleEditListAdapter adapter) {
        super(articleEditActivity, position);
        this.articleEditActivity = articleEditActivity;
        this.adapter = adapter;
    }

    @Override
    public int getItemLayout() {
        return R.layout.ppt_article_edit_title_item;
    }

    /**
     * 1)绑定ListView空白区域的触摸事件,点击空白区域隐藏键盘
     * @param contentView
     */
    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);

        // Returning false keeps the row's own touch handling running after the keyboard check.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/adapter/item/EditTitleItem$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                if (isTouchBlanKArea(event))
                    KeyBoardManager.hide(articleEditActivity);
                return false;
            }
        });
    }

    /**
     * bindData
     * 1)触摸时有焦点则显示键盘，记录光标位置
     * 2)监听文字的变化事件，修改数据实体
     * @param baseArticalEntity
     */
    @Override
    public void bindData(final BaseIArticleEntity baseArticalEntity) {
        //1.触摸时有焦点则显示键盘，记录光标位置
        mContentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/adapter/item/EditTitleItem$2", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Runs on every touch event while the box has focus, before the position and
                // offset are recorded.
                if (mContentEditText.hasFocus()) {
                    KeyBoardManager.show(mContentEditText);
                }
                adapter.setTouchItemPosition(position);
                // Gets the offset of the character nearest the touch; for example, a tap before
                // the first character gives 0.
                adapter.setCursorPosition(mContentEditText.getOffsetForPosition(event.getX(), event.getY()));
                return false;
            }
        });

        //2.监听文字的变化事件，修改数据实体
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Titles are stored in subTitle, the same field name the image row uses for its
                // caption. Each edit replaces it and refreshes the delete view in the activity.
                baseArticalEntity.subTitle = s.toString();
                articleEditActivity.adjustDeleteView();
            }
        });

        // Called after the watcher is attached, so binding fires afterTextChanged once with the
        // existing title.
        mContentEditText.setText(baseArticalEntity.subTitle);
    }

    @Override
    public void setData(Object object) {
    }

    @Override
    public String getData() {
        return null;
    }

    /**
     * 设置获取焦点
     */
    @Override
    public void setFocus() {
        mContentEditText.setFocusable(true);
        mContentEditText.setFocusableInTouchMode(true);
        mContentEditText.setClickable(true);
        mContentEditText.requestFocus();
    }

    /**
     * 清除焦点
     */
    @Override
    public void clearFocus() {
        mContentEditText.clearFocus();
    }

    /**
     * 设置光标位置
     * @param position 编辑框光标位置
     */
    @Override
    public void setEditTextCursorPosition(int position) {
        // Offsets beyond the title length are skipped. With a 10-character title, 10 moves the
        // cursor to the end and 11 changes nothing.
        if (mContentEditText.getText().toString().length() >= position) {
            mContentEditText.setSelection(position);
        }
    }

    /**
     * 是否隐藏键盘：触摸点既不在拖动把手上，也不在标题区域内
     * @param event 触摸事件
     * @return 是否为空白区域
     */
    public boolean isTouchBlanKArea(MotionEvent event){
        // True when the touch lies outside the handle and also outside the title area. The left,
        // right and bottom bounds come from the edit box, while the top bound comes from the
        // enclosing rl_title_item layout. For example, with layout top 0 and edit-box bottom 120,
        // only touches with y greater than 120, or beside the box, count as blank.
        return !(event.getX() < handle.getRight() && event.getX() > handle.getLeft()
                && event.getY() > handle.getTop() && event.getY() < handle.getBottom())
                && (event.getX() < mContentEditText.getLeft()
                || event.getX() > mContentEditText.getRight()
                || event.getY() < rl_title_item.getTop()
                || event.getY() > mContentEditText.getBottom());
    }
}
