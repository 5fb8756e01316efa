/*
 * Shows the title block of the article editor list: a title box whose text is written into the
 * entity's subTitle, a drag handle and the row around them. init binds the views and must run
 * before bindData or the focus and cursor methods. A touch on the title box stores the item
 * position and the character offset under the finger on the shared adapter. A touch outside both
 * the handle and the title box hides the keyboard, and every text change asks the activity to
 * reposition its delete view.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.item;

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
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateListAdapter;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleBaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑标题
 */
public class EditTitleItem extends EditBaseItem<ArticleBaseEntity> {

  @InjectView(R.id.edit_title)
  EditText mContentEditText;

  @InjectView(R.id.handle)
  ImageView handle;

  @InjectView(R.id.rl_title_item)
  RelativeLayout rl_title_item;

  ArticleCreateActivity articleCreateActivity;

  private ArticleCreateListAdapter adapter;

  public EditTitleItem(ArticleCreateActivity context, int position, ArticleCreateListAdapter adapter) {
    super(context, position);
    this.articleCreateActivity = context;
    this.adapter = adapter;
  }

  @Override
  public int getItemLayout() {
    return R.layout.ppt_article_edit_title_item;
  }

  @Override
  public void init(View view) {
    ButterKnife.inject(this, view);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        list.add(event);
        // The touch goes to the monitor first. The listener then hides the keyboard if the touch
        // is blank, and returns false so the event stays unconsumed.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/articleManagement/item/EditTitleItem$1", "onTouch",
                "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        if (isTouchBlanKArea(event)) {
          KeyBoardManager.hide(articleCreateActivity);
        }
        return false;
      }
    });
  }


  /**
   * The watcher writes into subTitle, the same field the image item uses for its caption. The
   * touch listener records where in the title the touch landed.
   */
  @Override
  public void bindData(final ArticleBaseEntity baseArticalEntity) {

    //获取焦点和光标位置，为了增加删除按钮
    mContentEditText.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        list.add(event);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/articleManagement/item/EditTitleItem$2", "onTouch",
                "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        //更新触摸的ItemView位置
        adapter.setTouchItemPosition(position);
        adapter.setCursorPosition(mContentEditText.getOffsetForPosition(event.getX(), event.getY()));
        return false;
      }
    });

    mContentEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        baseArticalEntity.subTitle = editable.toString();

        //调整删除按钮位置
        articleCreateActivity.adjustDeleteView();
      }
    });
    // Calling setText after addTextChangedListener fires afterTextChanged once, so the delete view
    // is adjusted as soon as the row is bound.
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
   * Requests past the text length are dropped. For the title hello, 5 sets the cursor after o and
   * 6 does nothing.
   */
  @Override
  public void setEditTextCursorPosition(int position) {
    //setSelection时注意position不能超过text长度，否则会越界
    if (mContentEditText.getText().toString().length() >= position) {
      mContentEditText.setSelection(position);
    }
  }

  // 触摸点既不在拖动手柄上，也不在输入框内时视为空白区域
  public boolean isTouchBlanKArea(MotionEvent ev) {
    // A touch is blank when it lies outside the handle's open rectangle and also outside the title
    // box. The row's top, not the box's top, is the upper bound. With the row top at 0 and the box
    // top at 30, a touch at y 10 within the box's width is not blank.
    return (!(ev.getX() < handle.getRight()) || !(ev.getX() > handle.getLeft())
            || !(ev.getY() > handle.getTop()) || !(ev.getY() < handle.getBottom())) &&
            (ev.getX() < mContentEditText.getLeft() || ev.getX() > mContentEditText.getRight()
            || ev.getY() < rl_title_item.getTop() || ev.getY() > mContentEditText.getBottom());
  }

}
