/*
 * Builds the editing screen for an article: a title box in the list header, a drag-sortable list
 * of paragraphs, and an add button in the footer that opens a popup to append paragraphs. All
 * paragraph data lives in the host activity's entity, and ArticleCreateListAdapter reads and
 * changes it there. The fragment only forwards drags, removals, adds and focus changes to the
 * adapter. Images arrive later as a PhotoCallBack EventBus event, after the photo picker started
 * from the popup returns. createArticle queues a save request built from the serialized content
 * and the entity's course id and title.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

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
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.EditAddPopView;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;
import com.selvotec.android.prehospital.brandcollege.articleManagement.api.CollegeSaveArticleAPI;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleBaseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleDetailEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArticleCreateFragment extends AbsBaseListFragment implements AdapterView.OnItemSelectedListener {
    public static final String TAG = "ArticleCreateFragment";
    /**
     * Host activity, cast in onAttach; the adapter and the title watcher read and write its
     * entity.
     */
    private ArticleCreateActivity mActivity;
    @InjectView(R.id.edit_list)
    protected DragSortListView listView = null;
    private EditText mTitleEditText;
    private PopupWindow mAddPopupWindow;
    private RelativeLayout mAddLayout;
    private ArticleCreateListAdapter adapter;
    /**
     * Upper bound on title characters, enforced in the title TextWatcher by truncating the text.
     */
    public static final int TITLE_MAX_LENGTH = 28;

    /**
     * The cast throws ClassCastException if the host is not an ArticleCreateActivity, so the
     * fragment can only be used inside that activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (ArticleCreateActivity) activity;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_article_edit_fragment_layout;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_edit_fragment_title_header;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.pre_edit_fragment_add_footer;
    }

    /**
     * Returns null; this fragment sets its own ArticleCreateListAdapter on listView in init rather
     * than using the base item mechanism.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    /**
     * The view injection must run before any use of listView. The drop and remove listeners read
     * the adapter field only when they fire, so it may be created after they are registered but
     * must exist before setAdapter.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        EventBus.getDefault().register(this);
        // Marks the fragment as loaded right away, since the content comes from the activity's
        // entity rather than a request.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);
        DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Moving an item is done as remove then insert on the same list. For example, with
                // [A, B, C] and drop(0, 2), removing A gives [B, C] and inserting at 2 gives [B,
                // C, A]. The same-position case is skipped.
                if (from != to) {
                    ArticleBaseEntity item = (ArticleBaseEntity) adapter.getItem(from);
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
        // When a finger starts scrolling, hides the keyboard and clears the adapter's touched row
        // so no row is redrawn focused. It also detaches the header and rebuilds it through
        // addListViewHeader, but only if a header view exists and is still attached.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    KeyBoardManager.hide(getActivity());
                    adapter.setTouchItemPosition(-1);

                    if (headerView != null && listView.getHeaderViewsCount() > 0) {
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

        adapter = new ArticleCreateListAdapter(mActivity);
        listView.setOnItemSelectedListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * Fills the title box from the entity's courseTitle and wires three listeners. Touching the
     * box clears the adapter's focused row. Editing the box writes the title back. Touching the
     * header outside the box hides the keyboard.
     */
    @Override
    protected void onInitHeader(View v) {
        mTitleEditText = (EditText) v.findViewById(R.id.edit_header_title);
        mTitleEditText.setText(mActivity.getEntity().content.courseTitle);
        mTitleEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                list.add(motionEvent);
                // Passes the listener's arguments and a descriptor string to
                // MobileDispatcher.monitorListener before the handler's own work; the other
                // listeners in this class do the same.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment$4",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                adapter.setTouchItemPosition(-1);

                // Returns false so the EditText still receives the touch and can take focus.
                return false;
            }
        });
        mTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Truncation calls setText, which runs afterTextChanged again. For example, 30
                // characters are cut to 28, and that second pass takes the else branch and stores
                // the 28-character title. The cursor is then moved to the end of the shortened
                // text.
                if (editable.toString().length() > TITLE_MAX_LENGTH) {
                    ToastUtil.longShow("标题字数过长");
                    mTitleEditText.setText(editable.toString().substring(0, TITLE_MAX_LENGTH));
                    mTitleEditText.setSelection(TITLE_MAX_LENGTH);
                    mActivity.getEntity().content.courseTitle = editable.toString().substring(0, TITLE_MAX_LENGTH);
                } else {
                    mActivity.getEntity().content.courseTitle = editable.toString();
                }
                // Runs after every edit so the activity can update its delete view from the new
                // title.
                mActivity.adjustDeleteView();
            }
        });

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                list.add(motionEvent);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment$6",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");

                boolean isOnTouch = false;

                // The bounds test compares the event's coordinates within the header to the title
                // box's left, top, right and bottom. A touch outside the box is consumed and hides
                // the keyboard; a touch inside is left alone.
                if (motionEvent.getX() < mTitleEditText.getLeft() || motionEvent.getX() > mTitleEditText
                        .getRight() || motionEvent.getY() < mTitleEditText.getTop() || motionEvent.getY() > mTitleEditText.getBottom()) {
                    isOnTouch = true;
                    KeyBoardManager.hide(getActivity());
                }

                return isOnTouch;
            }
        });
    }

    @Override
    protected void onInitFooter(View v) {
        mAddLayout = (RelativeLayout) v.findViewById(R.id.edit_footer);

        mAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment$7",
                        "onClick", "onClick(Landroid/view/View;)V");
                showAddPopWindow();
            }
        });

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                list.add(motionEvent);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment$8",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Hides the keyboard for touches outside the add button. It always returns false,
                // so the button's click handling still runs.
                if (motionEvent.getX() < mAddLayout.getLeft() || motionEvent.getX() > mAddLayout.getRight() 
                        || motionEvent.getY() < mAddLayout.getTop() || motionEvent.getY() > mAddLayout.getBottom()) {
                    KeyBoardManager.hide(getActivity());
                }
                
                return false;
            }
        });
    }

    /**
     * A new popup view and PopupWindow are built on every call, replacing mAddPopupWindow, so the
     * dismiss calls always act on the latest popup. The title and content buttons append an empty
     * paragraph and dismiss. The image button only starts the photo picker; dismissal waits for
     * onEvent.
     */
    private void showAddPopWindow() {
        KeyBoardManager.hide(getActivity());

        EditAddPopView view = new EditAddPopView(getActivity());
        view.setmCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment$9",
                        "onClick", "onClick(Landroid/view/View;)V");
                mAddPopupWindow.dismiss();
            }
        });
        view.setAddTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment$10",
                        "onClick", "onClick(Landroid/view/View;)V");
                ArticleBaseEntity entity = new ArticleBaseEntity();

                // The entity is given paragraphType "3" before it is appended to the adapter.
                entity.paragraphType = String.valueOf(3);
                adapter.add(entity);
                mAddPopupWindow.dismiss();
            }
        });
        view.setAddContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment$11",
                        "onClick", "onClick(Landroid/view/View;)V");
                ArticleBaseEntity entity = new ArticleBaseEntity();

                entity.paragraphType = String.valueOf(1);
                adapter.add(entity);
                mAddPopupWindow.dismiss();
            }
        });
        view.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment$12",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The popup stays open here. onEvent closes it once a picked photo arrives.
                LocalPhotoWallActivity.startActivityForResult(getActivity(), 0, 1, 17, "ArticleCreateFragment");
            }
        });
        mAddPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAddPopupWindow.setAnimationStyle(R.style.ppt_PopupWindowAnimation);
        // With a background drawable and focusable set, the popup gets back-key and outside-touch
        // dismissal and takes the keyboard focus.
        mAddPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAddPopupWindow.setFocusable(true);
        mAddPopupWindow.showAtLocation(mAddLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Appends an image paragraph (paragraphType "2") with the given url at the end of the list and
     * refreshes the view.
     */
    public void addImageItem(String url) {
        ArticleBaseEntity entity = new ArticleBaseEntity();
        entity.paragraphType = String.valueOf(2);
        entity.url = url;
        adapter.add(entity);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment", "onItemSelected",
                "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // Allows the row's children to take focus after the row itself, then asks the adapter to
        // focus the selected row's item.
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        adapter.getFocus(position, view);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleCreateFragment",
                "onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
        // Returns focus priority to the list itself when nothing is selected.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * Handles picked photos posted on the EventBus, which init registered for. It does nothing
     * unless the popup was opened at least once and the data list is non-null and non-empty. Only
     * the first photo's url is added. The popup is dismissed only after an image was added.
     */
    public void onEvent(PhotoCallBack photoCallBack) {
        if (photoCallBack != null && mAddPopupWindow != null) {
            if(photoCallBack.getData()==null){
                return;
            }
            if(photoCallBack.getData().size()>0){
                addImageItem(photoCallBack.getData().get(0).url);
            }else{
                return;
            }
            mAddPopupWindow.dismiss();
        }
    }

    /**
     * Builds a save request from the course id, the current user id turned into a string, the
     * given content and the entity's title, passing two empty strings for the last arguments, and
     * hands it to the shared API helper to run.
     */
    public void createArticle(String content, ArticleDetailEntity mContentEntity) {
        CollegeSaveArticleAPI api = new CollegeSaveArticleAPI(this
                , mContentEntity.content.courseId,
                User.getInstance().getUserId() + "", content, mContentEntity.content.courseTitle, "", "");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }
}
