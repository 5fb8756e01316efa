/*
 * Edit row for an image with a caption. bindData loads the picture from a web address or a local
 * file and ties the caption box to the entity's subTitle. init hides the keyboard when a touch on
 * the row misses both the drag handle and the caption area. Touches on the caption record this
 * row's position and the cursor offset on the shared adapter.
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

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.patienteducation.article.activities.ArticleEditActivity;
import com.selvotec.android.patienteducation.article.adapter.ArticleEditListAdapter;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 图片类型编辑
 */
public class EditImageItem extends EditBaseItem<BaseIArticleEntity> {
    /**
     * Prefix that marks a web image address; "https" addresses also match it.
     */
    public static final String HTTP = "http";
    private ArticleEditActivity articleEditActivity;
    @InjectView(R.id.image_edit_text)
    public EditText mImageEditText;
    @InjectView(R.id.edit_image)
    public ImageView mImageView;
    @InjectView(R.id.handle)
    ImageView handle;
    private ArticleEditListAdapter adapter;

    public EditImageItem(ArticleEditActivity articleEditActivity, int position, ArticleEditListAdapter adapter) {
        super(articleEditActivity, position);
        this.articleEditActivity = articleEditActivity;
        this.adapter = adapter;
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
        mImageEditText.setFocusable(true);
        mImageEditText.setFocusableInTouchMode(true);
        mImageEditText.setClickable(true);
        mImageEditText.requestFocus();
    }

    /**
     * 清除焦点
     */
    @Override
    public void clearFocus() {
        mImageEditText.clearFocus();
    }

    @Override
    public int getItemLayout() {
        return R.layout.ppt_article_edit_image_item;
    }

    /**
     * init
     * 1) 绑定点击ListView空白区域的事件,隐藏键盘
     * @param contentView
     */
    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);

        // Returns false so the row's normal touch handling is not blocked.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/adapter/item/EditImageItem$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                if (isTouchBlanKArea(event))
                    KeyBoardManager.hide(articleEditActivity);
                return false;
            }
        });
    }

    /**
     * bindData
     * 1)本地图片或网络图片的绑定
     * 2)图片说明输入框添加触摸事件，有焦点时显示键盘，记录光标位置
     * 3)监听文字的变化事件，修改数据实体
     * @param baseArticalEntity
     */
    @Override
    public void bindData(final BaseIArticleEntity baseArticalEntity) {
        //1.本地图片或网络图片的绑定
        if (!StringUtils.isEmpty(baseArticalEntity.turl) && baseArticalEntity.turl.startsWith(HTTP)) {
            HelperFactory.getInstance().getImaghelper().load(baseArticalEntity.turl, mImageView, R.drawable.article_default_image);
        } else if (!StringUtils.isEmpty(baseArticalEntity.url) && baseArticalEntity.url.startsWith(HTTP)) {
            HelperFactory.getInstance().getImaghelper().load(baseArticalEntity.url, mImageView, R.drawable.article_default_image);
        } else if(!StringUtils.isEmpty(baseArticalEntity.url)) {
            HelperFactory.getInstance().getImaghelper().load(mImageView, new File(baseArticalEntity.url), R.drawable.article_default_image);
        }

        //2.图片说明输入框添加触摸事件，有焦点时显示键盘，记录光标位置
        mImageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/adapter/item/EditImageItem$2", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Checked on every touch event, not only on release, so the keyboard is shown
                // while the caption already has focus.
                if (mImageEditText.hasFocus()) {
                    KeyBoardManager.show(mImageEditText);
                }
                adapter.setTouchItemPosition(position);
                // Gets the character offset nearest the touch point and keeps it with the row
                // position on the adapter.
                adapter.setCursorPosition(mImageEditText.getOffsetForPosition(event.getX(), event.getY()));
                return false;
            }
        });

        //3.监听文字的变化事件，修改数据实体
        mImageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caption is stored in subTitle. Each edit, and the setText below, replaces it
                // and refreshes the activity's delete view.
                baseArticalEntity.subTitle = s.toString();
                articleEditActivity.adjustDeleteView();
            }
        });

        // Set after the watcher is added, so binding itself writes the same caption back once.
        mImageEditText.setText(baseArticalEntity.subTitle);
    }

    /**
     * 设置光标位置
     * @param position 编辑框光标位置
     */
    @Override
    public void setEditTextCursorPosition(int position) {
        // Only positions up to the caption length are applied. For example, with a 5-character
        // caption, 5 places the cursor at the end and 6 is ignored.
        if (mImageEditText.getText().toString().length() >= position) {
            mImageEditText.setSelection(position);
        }
    }

    /**
     * 是否隐藏键盘：触摸点既不在拖动把手上，也不在图片下方的编辑框内
     * @param event 触摸事件
     * @return 是否为空白区域
     */
    public boolean isTouchBlanKArea(MotionEvent event){
        // True when the touch is outside the handle and also outside the caption area. The
        // caption's top bound is its own top plus the image height. For example, with caption top
        // 10 and image height 200, any touch with y less than 210 counts as blank, as does one
        // left of, right of or below the caption.
        return !(event.getX() < handle.getRight() && event.getX() > handle.getLeft()
                && event.getY() > handle.getTop() && event.getY() < handle.getBottom())
                && (event.getX() < mImageEditText.getLeft()
                || event.getX() > mImageEditText.getRight()
                || event.getY() < (mImageEditText.getTop() + mImageView.getHeight())
                || event.getY() > mImageEditText.getBottom());
    }
}
