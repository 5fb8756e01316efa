/*
 * A single text-paragraph row of the article editor. init binds the views and hides the keyboard
 * when a touch lands outside the text box and the handle. bindData wires the focus, voice-input,
 * length-limit and touch listeners and then shows the paragraph text. Edits are written straight
 * back into the bound entity's paragraphContent. The shared ArticleCreateListAdapter records which
 * row and character offset were touched and whether voice input has finished, so bindData must run
 * after init.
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

import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateListAdapter;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EditContentItem extends
        EditBaseItem<ArticleBaseEntity> {

    @InjectView(R.id.edit_content)
    EditText mContentEditText;

    @InjectView(R.id.handle)
    ImageView handle;

    @InjectView(R.id.iv_voice_input)
    ImageView mVoiceInput;

    private ArticleCreateActivity articleCreateActivity;
    private ArticleCreateListAdapter adapter;
    /**
     * Counted with String.length, meaning UTF-16 chars, not visible glyphs.
     */
    public static final int MAX_TEXT_LENGTH = 10000;

    public EditContentItem(ArticleCreateActivity articleCreateActivity, int position, ArticleCreateListAdapter adapter) {
        super(articleCreateActivity, position);
        this.articleCreateActivity = articleCreateActivity;
        this.adapter = adapter;
    }

    @Override
    public int getItemLayout() {
        return R.layout.ppt_article_edit_content_item;
    }

    @Override
    public void init(View contentView) {
        // Must run before any use of the three view fields, which are null until this fills them.
        ButterKnife.inject(this, contentView);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                // Passes the view and event to MobileDispatcher before the handler's own logic;
                // the same pattern appears in each listener below.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/item/EditContentItem$1",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                if (isTouchBlanKArea(event)) {
                    KeyBoardManager.hide(articleCreateActivity);
                }
                // Returning false lets the touch continue to other handlers even after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    public void bindData(final ArticleBaseEntity baseEntity) {
        mContentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard opens on focus only right after voice input is flagged finished,
                // and the flag is cleared so a later ordinary focus does not reopen it.
                if (hasFocus && adapter.isFlyTekListenFinish()) {
                    adapter.setIsFlyTekListenFinish(false);
                    KeyBoardManager.showDelay(mContentEditText);
                }
            }
        });

        mVoiceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/item/EditContentItem$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Taps that isFastClick reports as too quick are ignored, so repeated taps do not
                // stack permission requests or dialogs.
                if (!Utils.isFastClick()) {
                    PermissionUtil.getInstance().requestMicroPhone(articleCreateActivity, new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            // The dialog, placed on the current top activity, targets this row's
                            // EditText; the adapter is registered as its finish listener, and the
                            // focus handler above reads adapter.isFlyTekListenFinish.
                            IFlyTekDialog iFlyTekDialog = new IFlyTekDialog(HelperFactory.getInstance().getTopActivity(), mContentEditText);
                            adapter.setTouchItemPosition(position);
                            iFlyTekDialog.setListenFinish(adapter);
                            iFlyTekDialog.beginListen();
                        }

                        // Denial does nothing; no message is shown.
                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });

        //控制字数不超过1万
        mContentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editString = s.toString();
                // Example: a paste that makes the text 10,005 chars shows the toast, cuts it to
                // the first 10,000, and puts the caret at the end. setText triggers this method
                // again with exactly 10,000 chars, which passes the check.
                if (editString.length() > MAX_TEXT_LENGTH) {
                    ToastUtil.longShow(String.format("字数不能超过%s字", MAX_TEXT_LENGTH));
                    editString = editString.substring(0, MAX_TEXT_LENGTH);
                    mContentEditText.setText(editString);
                    mContentEditText.setSelection(MAX_TEXT_LENGTH);
                }
                // Runs on every change, so the entity always holds the current (possibly
                // truncated) text that the editor later reads.
                baseEntity.paragraphContent = editString;
                articleCreateActivity.adjustDeleteView();
            }
        });

        mContentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/item/EditContentItem$5",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Stops the parent list from taking over the gesture while the text box is
                // touched, so the text can scroll or select; it is released again on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                adapter.setTouchItemPosition(position);
                // getOffsetForPosition turns the touch point into a character offset; together
                // with the row position, this tells the adapter where the caret was placed.
                adapter.setCursorPosition(mContentEditText.getOffsetForPosition(event.getX(), event.getY()));
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                // Returning false keeps the EditText's own touch handling, such as focus and caret
                // placement, working.
                return false;
            }
        });
        // Set after the watcher is added, so binding also writes the text into the entity, calls
        // adjustDeleteView and applies the length limit.
        mContentEditText.setText(baseEntity.paragraphContent);
    }

    public boolean isTouchBlanKArea(MotionEvent event) {
        // A point strictly inside the handle's bounds or inclusively inside the text box's bounds
        // is not blank. Example: for a handle spanning 0–40 on both axes, the point (5,5) returns
        // false.
        if (((event.getX() < handle.getRight() && event.getX() > handle.getLeft()) && (event.getY() > handle.getTop() && event.getY() < handle.getBottom())) ||
                ((event.getX() >= mContentEditText.getLeft() && event.getX() <= mContentEditText.getRight()) && (event.getY() >= mContentEditText.getTop() && event.getY() <= mContentEditText.getBottom()))) {
            return false;
        }
        return true;
    }

    /**
     * This row keeps its text in the bound entity, so setData ignores its argument and getData
     * returns null.
     */
    @Override
    public void setData(Object data) {
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public void setFocus() {
        // The view is made focusable, including in touch mode, first, because requestFocus fails
        // on a view that cannot take focus.
        mContentEditText.setFocusable(true);
        mContentEditText.setFocusableInTouchMode(true);
        mContentEditText.setClickable(true);
        mContentEditText.requestFocus();
    }

    @Override
    public void clearFocus() {
        mContentEditText.clearFocus();
    }

    @Override
    public void setEditTextCursorPosition(int position) {
        // A position past the end is ignored instead of letting setSelection throw. Example: for
        // the text "abc", 3 puts the caret at the end and 4 does nothing.
        if (mContentEditText.getText().toString().length() >= position) {
            mContentEditText.setSelection(position);
        }
    }
}
