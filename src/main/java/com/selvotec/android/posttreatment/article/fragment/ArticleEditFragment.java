/*
 * Runs the article editing screen. A header EditText edits the title held by the host
 * ArticleEditActivity's entity, and a drag-sortable list backed by ArticleEditListAdapter holds
 * the paragraph entries. A footer area opens a popup that appends title, text or image entries.
 * onAttach must store the host before init and the header setup read its entity. Image picks go
 * through PhotoAlbumListActivity and come back as an EventBus PhotoCallBack, which onEvent turns
 * into an image entry before closing the popup. Scrolling, touches outside the title field and
 * opening the popup all hide the keyboard.
 */
package com.selvotec.android.posttreatment.article.fragment;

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

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;
import com.selvotec.android.posttreatment.article.adapter.ArticleEditListAdapter;
import com.selvotec.android.posttreatment.article.entity.BaseIArticleEntity;
import com.selvotec.android.posttreatment.article.view.EditAddPopView;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;
import com.selvotec.android.posttreatment.casefolder.patientcourse.PhotoAlbumListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import de.greenrobot.event.EventBus;

public class ArticleEditFragment extends AbsBaseListFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Maximum title length in chars; afterTextChanged cuts longer input back to this size, so a
     * 30-char paste keeps chars 0 to 27.
     */
    public static final int TITLE_MAX_LENGTH = 28;
    @InjectView(R.id.edit_list)
    protected DragSortListView listView = null;
    private ArticleEditListAdapter adapter;
    private PopupWindow mAddPopupWindow;
    private EditText mTitleEditText;
    private RelativeLayout mAddLayout;
    private ArticleEditActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // the header, the adapter and the title watcher all depend on this host.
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

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // Registration lets onEvent receive the PhotoCallBack posted after an album pick.
        EventBus.getDefault().register(this);
        this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Injection fills listView, which the listener setup below needs before setRemoveListener
        // is called.
        ButterKnife.inject(this, contentView);
        DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // A drop onto the same slot is ignored. Otherwise the item is removed first and
                // then inserted: with [A, B, C], drop(0, 2) removes A to give [B, C] and inserts
                // it at 2, giving [B, C, A].
                if (from != to) {
                    BaseIArticleEntity item = (BaseIArticleEntity) adapter.getItem(from);
                    adapter.remove(from);
                    adapter.insert(item, to);
                }
            }
        };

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
                // Only the start of a finger drag reacts. It hides the keyboard and clears the
                // adapter's touched row by passing -1.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    //滑动干掉键盘
                    KeyBoardManager.hide(getActivity());
                    adapter.setTouchItemPosition(-1);
                    // The header is detached and re-added through addListViewHeader only when
                    // headerView exists and the list currently has a header attached.
                    if (headerView != null) {
                        if (listView.getHeaderViewsCount() > 0) {
                            listView.removeHeaderView(headerView);
                            addListViewHeader();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setDragEnabled(true);
        // The adapter can be created after the listeners because they read the adapter field only
        // when an event fires.
        adapter = new ArticleEditListAdapter(mActivity);
        listView.setOnItemSelectedListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitHeader(View v) {
        mTitleEditText = (EditText) v.findViewById(R.id.edit_header_title);
        // The field starts from the host entity's stored title, and the watcher below writes every
        // later edit back through setArticleTitle.
        mTitleEditText.setText(mActivity.getEntity().getArticalDetailTitle());
        mTitleEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                // Touching the title clears the adapter's touched row and returns false, so the
                // EditText still handles the touch itself.
                adapter.setTouchItemPosition(-1);
                return false;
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
                // Over-long text is cut to its first TITLE_MAX_LENGTH chars. The setText call runs
                // this watcher again with 28 chars, and that nested call takes the else branch.
                // setSelection then puts the cursor at the end of the cut text.
                if (s.toString().length() > TITLE_MAX_LENGTH) {
                    ToastUtil.shortShow("标题字数过长");
                    mTitleEditText.setText(s.toString().substring(0, TITLE_MAX_LENGTH)); //保留前28个字符
                    mTitleEditText.setSelection(TITLE_MAX_LENGTH);
                    mActivity.getEntity().setArticleTitle(s.toString().substring(0, TITLE_MAX_LENGTH));
                } else {
                    mActivity.getEntity().setArticleTitle(s.toString());
                }
                mActivity.adjustDeleteView();
            }
        });
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                boolean hasHidedKeyBoard = false;
                // The touch point is compared with the EditText's left, right, top and bottom. A
                // touch outside hides the keyboard and returns true, which consumes the event. A
                // touch inside returns false.
                if (event.getX() < mTitleEditText.getLeft() || event.getX() > mTitleEditText.getRight() || event.getY() < mTitleEditText.getTop() || event.getY() > mTitleEditText.getBottom()) {
                    //点击了输入框外,还属于头部view,隐藏键盘
                    KeyBoardManager.hide(getActivity());
                    hasHidedKeyBoard = true;
                }
                //是否进一步触发View自身相应的touch事件
                return hasHidedKeyBoard;
            }
        });
    }

    @Override
    protected void onInitFooter(View v) {

        mAddLayout = (RelativeLayout) v.findViewById(R.id.edit_footer);
        mAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                showAddPopWindow();
            }
        });

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                // Touches outside the add area hide the keyboard. Returning false in every case
                // leaves the add area's own click handling working.
                if (event.getX() < mAddLayout.getLeft() || event.getX() > mAddLayout.getRight() || event.getY() < mAddLayout.getTop() || event.getY() > mAddLayout.getBottom()) {
                    //点击了添加区域外,还属于底部view,隐藏键盘
                    KeyBoardManager.hide(getActivity());
                }
                //是否进一步触发View自身相应的touch事件
                return false;
            }
        });

    }

    /**
     * Builds a new full-screen popup on each call and stores it in mAddPopupWindow, which the
     * button listeners and onEvent dismiss. The title and text buttons append an empty entry with
     * paragraphType 3 or 1 and close the popup at once. The image button leaves the popup open
     * until onEvent receives a picked photo.
     */
    private void showAddPopWindow() {
        KeyBoardManager.hide(getActivity());
        EditAddPopView viewGroup = new EditAddPopView(getActivity());
        viewGroup.setmCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mAddPopupWindow.dismiss();
            }
        });
        viewGroup.setAddTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "articleeditinsertlittletitleclick");
                BaseIArticleEntity entiy = new BaseIArticleEntity();
                entiy.paragraphType = String.valueOf(3);
                adapter.add(entiy);
                mAddPopupWindow.dismiss();
            }
        });

        viewGroup.setAddContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "articleeditinsertparagraphclick");
                BaseIArticleEntity entiy = new BaseIArticleEntity();
                entiy.paragraphType = String.valueOf(1);
                adapter.add(entiy);
                mAddPopupWindow.dismiss();

            }
        });

        viewGroup.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "articleeditinsertphotoclick");
                PhotoAlbumListActivity.startPhotoAlbumListActivity(getActivity(), 0, "TYPE_CREATECOURSE", 1);
            }
        });


        mAddPopupWindow = new PopupWindow(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAddPopupWindow.setAnimationStyle(R.style.ppt_PopupWindowAnimation);
        // A background drawable together with setFocusable(true) lets the back key and touches
        // outside the window dismiss it.
        mAddPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAddPopupWindow.setFocusable(true);
        // mAddLayout supplies the window to attach to. Gravity.CENTER with zero offsets places the
        // full-screen popup over the screen.
        mAddPopupWindow.showAtLocation(mAddLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Appends an image entry with paragraphType 2 and the given url at the end of the adapter;
     * onEvent calls this with the first picked photo.
     */
    public void addImageItem(String url) {
        BaseIArticleEntity entiy = new BaseIArticleEntity();
        entiy.paragraphType = String.valueOf(2);
        entiy.url = url;
        adapter.add(entiy);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // No item factory is supplied; the rows come from the ArticleEditListAdapter set in init.
        return null;
    }

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // While a row is selected, the list takes focus only when no child wants it, so views
        // inside the row can get focus. The adapter is then asked to focus that row's view.
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        adapter.getFocus(position, view);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With nothing selected, the list takes focus ahead of its children.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @SuppressWarnings("unused")
    public void onEvent(PhotoCallBack event) {
        // Acts only when a popup has been shown and the callback carries at least one photo; only
        // the first photo's url is used.
        if (event != null) {
            if (mAddPopupWindow != null) {
                if (event.getData() != null && event.getData().size() > 0) {
                    addImageItem(event.getData().get(0).url);
                    mAddPopupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Scans char by char and stops at the first char that isEmojiCharacter rejects, showing it in
     * a toast and returning true; an empty string returns false. A supplementary char, such as
     * most emoji, is stored as two surrogate chars in 0xD800 to 0xDFFF. Those fall outside every
     * accepted range, so the check catches it at its first half.
     */
    public boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                ToastUtil.shortShow(codePoint);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是非Emoji的普通字符
     *
     * @param codePoint 比较的单个字符
     * @return 是普通字符时返回true
     */
    private boolean isEmojiCharacter(char codePoint) {
        // Returns true for 0x0, tab, line feed, carriage return and chars in 0x20 to 0xD7FF or
        // 0xE000 to 0xFFFD. Other control chars below 0x20, surrogates, 0xFFFE and 0xFFFF give
        // false.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
