/*
 * Edit row for a body paragraph. init binds the views and hides the keyboard when a touch on the
 * row falls outside both the drag handle and the edit box; bindData then wires the edit box to the
 * entity. Typed text flows back into the entity's paragraphContent. Touches and the voice-input
 * button record this row's position and cursor offset on the shared adapter. The adapter also
 * holds the flag that decides whether gaining focus reopens the keyboard after voice input.
 */
package com.selvotec.android.patienteducation.article.adapter.item;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.FlyTekUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.patienteducation.article.activities.ArticleEditActivity;
import com.selvotec.android.patienteducation.article.adapter.ArticleEditListAdapter;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 正文类型编辑
 */
public class EditContentItem extends EditBaseItem<BaseIArticleEntity> {
    private ArticleEditActivity articleEditActivity;//发文的activity
    @InjectView(R.id.edit_content)
    EditText mContentEditText;//内容编辑框EditText
    @InjectView(R.id.handle)
    ImageView handle;
    @InjectView(R.id.iv_voice_input)
    ImageView mVoiceInput;
    private ArticleEditListAdapter adapter;

    /**
     * 构造函数
     */
    public EditContentItem(ArticleEditActivity articleEditActivity, int position, ArticleEditListAdapter adapter) {
        super(articleEditActivity, position);
        this.articleEditActivity = articleEditActivity;
        this.adapter = adapter;
    }

    @Override
    public int getItemLayout() {
        return R.layout.ppt_article_edit_content_item;
    }

    /**
     * init
     * 1）绑定List的Item上的View事件
     * @param contentView
     */
    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);

        // Returning false leaves the touch unconsumed, so the row's normal touch handling still
        // runs after the keyboard check.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                // The view and event are handed to the monitoring dispatcher before the row's own
                // handling runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/adapter/item/EditContentItem$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                if (isTouchBlanKArea(event))
                    KeyBoardManager.hide(articleEditActivity);//隐藏键盘
                return false;
            }
        });
    }

    /**
     * bindData
     * 1)编辑框获取焦点时，若语音输入已结束则延迟显示键盘
     * 2)添加语音输入
     * 3)监听文本变化，修改数据源
     * 4)添加触摸到EditText获取光标位置，设置触摸的位置，抬起时若有焦点则显示键盘
     * @param baseArticalEntity
     */
    @Override
    public void bindData(final BaseIArticleEntity baseArticalEntity) {
        //1.编辑框获取焦点时，若语音输入已结束则延迟显示键盘
        mContentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when focus is gained and the adapter reports that voice input has
                // finished. The flag is cleared first, so later focus changes do not reopen the
                // keyboard until it is set again.
                if (hasFocus) {
                    if (adapter.isFlyTekListenFinish()) {
                        //语音输入提示停止
                        adapter.setIsFlyTekListenFinish(false);
                        KeyBoardManager.showDelay(mContentEditText);
                    }
                }
            }
        });

        //2.添加语音输入
        mVoiceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/adapter/item/EditContentItem$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Records which row started voice input before the dialog opens, so the adapter
                // holds the target row.
                adapter.setTouchItemPosition(position);
                FlyTekUtil.showDialog(HelperFactory.getInstance().getTopActivity(), mContentEditText, adapter);
            }
        });

        //3.监听文本变化，修改数据源
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the setText at the end of bindData, writes the whole text
                // back to the entity and lets the activity update its delete view.
                baseArticalEntity.paragraphContent = s.toString();
                articleEditActivity.adjustDeleteView();
            }
        });

        //4.添加触摸到EditText获取光标位置，设置触摸的位置，抬起时若有焦点则显示键盘
        mContentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/adapter/item/EditContentItem$5", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Stops the parent list from intercepting the gesture as a scroll while the finger
                // is on the edit box. The block is released again only on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                adapter.setTouchItemPosition(position);
                // Gets the character offset under the touch point; for example, a tap just after
                // the third character of "hello" gives 3. The offset is stored on the adapter
                // together with the row position.
                adapter.setCursorPosition(mContentEditText.getOffsetForPosition(event.getX(), event.getY()));

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mContentEditText.hasFocus()) {
                            KeyBoardManager.show(mContentEditText);
                        }
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement work as usual.
                return false;
            }
        });

        // Runs after the watcher is attached, so it fires afterTextChanged once with the entity's
        // own text.
        mContentEditText.setText(baseArticalEntity.paragraphContent);
    }

    @Override
    public void setData(Object object) {
    }

    @Override
    public String getData() {
        return null;
    }

    /**
     * 设置焦点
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
        // Positions past the end are ignored. With text "abc" (length 3), a position of 3 puts the
        // cursor at the end, while 4 leaves the selection unchanged.
        if (mContentEditText.getText().toString().length() >= position) {
            mContentEditText.setSelection(position);
        }
    }

    /**
     * 是否隐藏键盘：触摸点既不在拖动把手上，也不在编辑框内
     * @param event 触摸事件
     * @return 是否为空白区域
     */
    public boolean isTouchBlanKArea(MotionEvent event){
        // True only when the touch is outside the handle and also outside the edit box bounds. The
        // handle test is strict, so a point on its edge counts as outside it. The edit-box test is
        // strict too, so a point on its edge counts as inside. Example: handle 0..40 by 0..80,
        // edit box top 0 and bottom 150. A touch at (20, 40) is on the handle and returns false;
        // one at (300, 200) lies below the box and returns true.
        return !(event.getX() < handle.getRight() && event.getX() > handle.getLeft()
                && event.getY() > handle.getTop() && event.getY() < handle.getBottom())
                && (event.getX() < mContentEditText.getLeft()
                || event.getX() > mContentEditText.getRight()
                || event.getY() < mContentEditText.getTop()
                || event.getY() > mContentEditText.getBottom());
    }
}
