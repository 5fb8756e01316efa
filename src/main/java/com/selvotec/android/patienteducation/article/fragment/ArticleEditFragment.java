/*
 * Runs the article editing screen as a list fragment, with a title field in the header, a
 * drag-sortable list of paragraph entries in the middle and an add button in the footer. The host
 * activity supplies the article entity, and every title edit writes back to it and calls the
 * host's adjustDeleteView. init has to run before the other handlers, because it injects listView
 * and creates the adapter that every later listener changes. The footer opens a popup that either
 * appends entries to the adapter directly or starts the album picker, whose result comes back
 * through onResultFromAlbum. Touch, scroll and focus handlers decide when the keyboard hides and
 * which views may take focus.
 */
package com.selvotec.android.patienteducation.article.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.album.LocalPhotoWallActivity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleEditActivity;
import com.selvotec.android.patienteducation.article.adapter.ArticleEditListAdapter;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;
import com.selvotec.android.patienteducation.article.view.EditAddPopView;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 文章编辑列表的页面
 * <p/>
 * <pre>
 * 文件名：ArticleEditFragment.java
 * </pre>
 */
public class ArticleEditFragment extends AbsBaseListFragment implements AdapterView.OnItemSelectedListener {
    public static final String TAG = "ArticleEditFragment";
    /**
     * Cap on title length in chars. afterTextChanged cuts longer input down to this many.
     */
    public static final int TITLE_MAX_LENGTH = 28;

    /**
     * Host captured in onAttach. It holds the article entity and receives adjustDeleteView calls.
     */
    private ArticleEditActivity mActivity;

    @InjectView(R.id.edit_list)
    protected DragSortListView listView = null;

    private ArticleEditListAdapter adapter;

    /**
     * Replaced by a new window on each showAddPopWindow call, and null until the first call.
     */
    private PopupWindow mAddPopupWindow;
    private RelativeLayout mAddLayout;

    private EditText mTitleEditText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (ArticleEditActivity) activity;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ppt_article_edit_fragment_layout;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.ppt_edit_fragment_title_header;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.ppt_edit_fragment_add_footer;
    }

    /**
     * Returns no item factory; the list rows come from the ArticleEditListAdapter that init sets.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle saveInstanceState, View contentView) {
        super.init(saveInstanceState, contentView);
        // Status is set to success at once, because this fragment starts no load of its own.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Injection must come before every use of listView below, or the field would still be null
        // here.
        ButterKnife.inject(this, contentView);

        // Reorders the list by moving an entry. For example, drop(1, 3) removes the item at 1, so
        // the later rows shift up, and then inserts it at index 3 of the shortened list. Equal
        // positions change nothing.
        DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                if (from != to) {
                    BaseIArticleEntity item = (BaseIArticleEntity) adapter.getItem(from);
                    adapter.remove(from);
                    adapter.insert(item, to);
                }
            }
        };

        // A removal in the list widget deletes the adapter entry at that same position.
        DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
            @Override
            public void remove(int which) {
                adapter.remove(which);
            }
        };
        listView.setRemoveListener(onRemove);
        listView.setDropListener(onDrop);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger-driven scroll reacts; flings and idle states are
                // ignored. It hides the keyboard, clears the adapter's touched position with -1,
                // and removes and re-adds the header view when one is attached.
                if(scrollState==SCROLL_STATE_TOUCH_SCROLL){
                    KeyBoardManager.hide(getActivity());
                    adapter.setTouchItemPosition(-1);
                    //重新添加列表头部
                    if(headerView!= null &&  listView.getHeaderViewsCount() > 0){
                        listView.removeHeaderView(headerView);
                        addListViewHeader();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setDragEnabled(true);

        // Created after the listeners above. They read the adapter field only when they are
        // invoked, so it only has to exist before the first callback.
        adapter = new ArticleEditListAdapter(mActivity);

        listView.setOnItemSelectedListener(this);

        listView.setAdapter(adapter);
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    protected void onInitHeader(View headerView) {
        mTitleEditText = (EditText) headerView.findViewById(R.id.edit_header_title);
        // The title is filled from the host's entity, so onAttach must already have run.
        mTitleEditText.setText(mActivity.getEntity().getArticalDetailTitle());

        // Touching the title clears the adapter's touched position. It returns false, so the
        // EditText still handles the touch as usual.
        mTitleEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                // Passes the listener's arguments, together with its class, method name and
                // signature, to the monitoring dispatcher before the handling itself.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment$4", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                adapter.setTouchItemPosition(-1);
                return false;
            }
        });

        mTitleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the title has focus, the list lets its rows take focus; otherwise the list
                // takes focus before its children.
                if(hasFocus){
                    listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }else{
                    listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                }
            }
        });

        mTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting the text up to 30 chars shows a toast, keeps the first 28 chars
                // and puts the cursor at 28. That setText fires this watcher again with 28 chars,
                // so the else branch stores the same title and adjustDeleteView runs a second
                // time.
                if(s.toString().length() > TITLE_MAX_LENGTH){
                    ToastUtil.longShow("标题字数过长");
                    mTitleEditText.setText(s.toString().substring(0, TITLE_MAX_LENGTH));
                    mTitleEditText.setSelection(TITLE_MAX_LENGTH);
                    mActivity.getEntity().setArticleTitle(s.toString().substring(0, TITLE_MAX_LENGTH));
                }else{
                    mActivity.getEntity().setArticleTitle(s.toString());
                }
                mActivity.adjustDeleteView();
            }
        });
        // Consumes touches that land outside the title field's bounds and hides the keyboard.
        // Touches inside return false and reach the field.
        headerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment$7", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                boolean isConsume = false;
                if(event.getX() < mTitleEditText.getLeft()
                        || event.getX() > mTitleEditText.getRight()
                        || event.getY() < mTitleEditText.getTop()
                        || event.getY() > mTitleEditText.getBottom()){
                    KeyBoardManager.hide(getActivity());
                    isConsume = true;
                }
                return isConsume;
            }
        });
    }




    @Override
    protected void onInitFooter(View footerView) {
        // The footer's add layout opens the add popup when clicked.
        mAddLayout = (RelativeLayout) footerView.findViewById(R.id.edit_footer);
        mAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment$8", "onClick",
                        "onClick(Landroid/view/View;)V");
                showAddPopWindow();
            }
        });
        // Hides the keyboard for touches outside the add layout. It always returns false, so
        // clicks on the layout still fire.
        footerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment$9", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                if(event.getX() < mAddLayout.getLeft()
                        || event.getX() > mAddLayout.getRight()
                        || event.getY() < mAddLayout.getTop()
                        || event.getY() > mAddLayout.getBottom()){
                    KeyBoardManager.hide(getActivity());
                }
                return false;
            }
        });
    }

    /**
     * 文章编辑添加item的初始化
     */
    private void showAddPopWindow() {
        // Builds a fresh pop view and window on every call. The close, title and content buttons
        // dismiss whichever window mAddPopupWindow holds at the moment of the click.
        KeyBoardManager.hide(getActivity());
        EditAddPopView mAddPopView = new EditAddPopView(getActivity());
        mAddPopView.setmCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment$10", "onClick",
                        "onClick(Landroid/view/View;)V");
                mAddPopupWindow.dismiss();
            }
        });
        mAddPopView.setAddTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment$11", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "articleeditinsertlittletitleclick");
                BaseIArticleEntity entity = new BaseIArticleEntity();
                // Each add button appends an entry at the end of the list, with its own paragraph
                // type code.
                entity.paragraphType = String.valueOf(3);
                adapter.add(entity);
                mAddPopupWindow.dismiss();
            }
        });

        mAddPopView.setAddContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment$12", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "articleeditinsertparagraphclick");
                BaseIArticleEntity entity = new BaseIArticleEntity();
                entity.paragraphType = String.valueOf(1);
                adapter.add(entity);
                mAddPopupWindow.dismiss();
            }
        });

        mAddPopView.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment$13", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "articleeditinsertphotoclick");
                // Starts the album picker without dismissing the popup; onResultFromAlbum closes
                // it once a photo comes back.
                LocalPhotoWallActivity.startActivityForResult(getActivity(), 0, 1,
                        17, ArticleEditFragment.TAG);
            }
        });

        mAddPopupWindow = new PopupWindow(mAddPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAddPopupWindow.setAnimationStyle(R.style.ppt_PopupWindowAnimation);
        // Together with the background drawable, setFocusable lets the popup take focus and key
        // input away from the screen beneath it.
        mAddPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAddPopupWindow.setFocusable(true);
        // The footer layout serves only as the anchor that supplies the window; with MATCH_PARENT
        // size and CENTER gravity the popup covers the screen.
        mAddPopupWindow.showAtLocation(mAddLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Appends an image entry at the end of the list, storing the given path as its url.
     */
    public void addImageItem(String filePath) {
        BaseIArticleEntity entity = new BaseIArticleEntity();
        entity.paragraphType = String.valueOf(2);
        entity.url = filePath;
        adapter.add(entity);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(position);
        list.add(id);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment", "onItemSelected",
                "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // A selected row may take focus, and the adapter moves focus into the view at that
        // position.
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        adapter.getFocus(position, view);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/patienteducation/article/fragment/ArticleEditFragment", "onNothingSelected",
                "onNothingSelected(Landroid/widget/AdapterView;)V");
        // When the selection clears, the list again takes focus before its rows.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    public void onResultFromAlbum(ArrayList<PhotoEntity> photoList) {
        // Only the first photo is used, and an empty list throws IndexOutOfBoundsException. The
        // null check covers a result that arrives before any popup was built.
        PhotoEntity photoEntity = photoList.get(0);
        addImageItem(photoEntity.url);
        if (mAddPopupWindow != null)
            mAddPopupWindow.dismiss();
    }

    /**
     * Scans char by char and returns true at the first char that isEmojiCharacter rejects, showing
     * that char in a long toast. An empty string returns false. A character outside the Basic
     * Multilingual Plane is stored as two surrogate chars, which lie outside every accepted range,
     * so such text returns true.
     */
    public boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) //如果不能匹配,则该字符是Emoji表情
            {
                ToastUtil.longShow(codePoint);
                return true;
            }
        }
        return false;
    }
    /**
     * True for the listed single values and ranges; containsEmoji treats false as an emoji.
     */
    private boolean  isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
