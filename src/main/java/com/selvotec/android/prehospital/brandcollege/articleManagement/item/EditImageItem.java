/*
 * Shows one image block in the article editor list. The block has an image loaded from the
 * entity's remote or local address, and a caption box whose text is written back into the entity's
 * subTitle. init binds the views and must run before bindData, setFocus or the cursor methods,
 * since all of them use those views. A touch on the caption stores the item position and the
 * character offset under the finger on the shared adapter, and a touch on the row's blank area
 * hides the keyboard. Each text change asks the activity to reposition its delete view.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.item;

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
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateListAdapter;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleBaseEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 编辑图片控件
 */
public class EditImageItem extends EditBaseItem<ArticleBaseEntity> {
    /**
     * Prefix test for remote addresses. startsWith also accepts https addresses, because they
     * begin with these four letters.
     */
    public static final String HTTP = "http";
    public
    @InjectView(R.id.edit_image)
    ImageView mImageView;
    public
    @InjectView(R.id.image_edit_text)
    EditText mImageEditText;

    @InjectView(R.id.handle)
    ImageView handle;

    private ArticleCreateListAdapter adapter;

    private ArticleCreateActivity articleCreateActivity;

    public EditImageItem(ArticleCreateActivity context, int position, ArticleCreateListAdapter adapter) {
        super(context, position);
        this.articleCreateActivity = context;
        this.adapter = adapter;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public String getData() {
        return null;
    }

    /**
     * Focus is enabled first, including in touch mode, because requestFocus does not give focus to
     * a view that cannot hold it.
     */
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
        return R.layout.pre_article_edit_image_item;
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
                // Each touch is first handed to the monitor with the view, the event and the
                // listener's signature. Returning false leaves the event unconsumed, so other
                // handling of it continues.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/item/EditImageItem$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                if (isTouchBlanKArea(event)) {
                    KeyBoardManager.hide(articleCreateActivity);
                }
                return false;
            }
        });
    }

    /**
     * The image source is chosen in order: turl if it is a non-empty http address, else url if it
     * is one, else a non-empty url read as a local file path. When no branch applies, the image
     * view is left untouched. For example, an empty turl and a url of /sdcard/a.jpg loads the
     * file, with the default article drawable passed along.
     */
    @Override
    public void bindData(final ArticleBaseEntity articleBaseEntity) {
        if (!StringUtils.isEmpty(articleBaseEntity.turl) && articleBaseEntity.turl.startsWith(HTTP)) {
            HelperFactory.getInstance().getImaghelper().load(articleBaseEntity.turl,
                    mImageView, R.drawable.article_default_image);
        } else if (!StringUtils.isEmpty(articleBaseEntity.url) && articleBaseEntity.url.startsWith(HTTP)) {
            HelperFactory.getInstance().getImaghelper().load(articleBaseEntity.url,
                    mImageView, R.drawable.article_default_image);
        } else if (!StringUtils.isEmpty(articleBaseEntity.url)) {
            HelperFactory.getInstance().getImaghelper().load(mImageView, new File(articleBaseEntity.url), R.drawable.article_default_image);
        }

        //获取焦点和光标位置，为了增加删除按钮
        mImageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/item/EditImageItem$2", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                //更新触摸的ImageItemView位置
                adapter.setTouchItemPosition(position);
                // Stores on the adapter, next to the item position, the index of the character
                // nearest the touch point in the caption.
                adapter.setCursorPosition(mImageEditText.getOffsetForPosition(event.getX(), event.getY()));
                return false;
            }
        });

        mImageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                articleBaseEntity.subTitle = s.toString();

                //调整删除按钮位置
                articleCreateActivity.adjustDeleteView();
            }
        });
        // Setting the text after the watcher is attached fires afterTextChanged once. This writes
        // subTitle back unchanged and adjusts the delete view.
        mImageEditText.setText(articleBaseEntity.subTitle);

    }

    /**
     * A position equal to the length puts the cursor at the end. With the text abc, 3 places it
     * after c, while 4 is ignored.
     */
    @Override
    public void setEditTextCursorPosition(int position) {
        //setSelection时注意position不能超过text长度，否则会越界
        if (mImageEditText.getText().toString().length() >= position) {
            mImageEditText.setSelection(position);
        }
    }

    // 触摸点既不在拖动手柄上，也不在输入框内时视为空白区域
    public boolean isTouchBlanKArea(MotionEvent ev) {
        // The first group is true when the touch lies outside the handle's bounds, with edges
        // counting as outside. The second group is true when the touch lies outside the caption
        // box, whose top is pushed down by the image height. With the caption top at 0 and an
        // image 200 high, a touch at y 150 beside the handle counts as blank.
        return (!(ev.getX() < handle.getRight()) || !(ev.getX() > handle.getLeft())
                || !(ev.getY() > handle.getTop()) || !(ev.getY() < handle.getBottom())) &&
                (ev.getX() < mImageEditText.getLeft() || ev.getX() > mImageEditText.getRight()
                        || ev.getY() < mImageEditText.getTop() + mImageView.getHeight() || ev.getY() > mImageEditText.getBottom());
    }

}
