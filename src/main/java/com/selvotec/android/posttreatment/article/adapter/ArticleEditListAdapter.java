/*
 * Adapter for the article editing list. It reads and changes the content list held by the
 * ArticleEditActivity's entity and keeps no list of its own. Each row is built by an
 * AbsAdapterItem chosen from the entry's item type: 1 for content text, 2 for an image, 3 for a
 * title. add, remove and insert change that list and refresh the view. The row set through
 * setTouchItemPosition gets focus and the cursor at cursorPosition on every rebuild, and
 * listenFinish stores a new cursor position and refreshes.
 */
package com.selvotec.android.posttreatment.article.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;
import com.selvotec.android.posttreatment.article.adapter.item.EditBaseItem;
import com.selvotec.android.posttreatment.article.adapter.item.EditContentItem;
import com.selvotec.android.posttreatment.article.adapter.item.EditImageItem;
import com.selvotec.android.posttreatment.article.adapter.item.EditTitleItem;
import com.selvotec.android.posttreatment.article.entity.BaseIArticleEntity;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;

/**
 * 文章编辑界面列表的Adapter
 */
public class ArticleEditListAdapter extends BaseAdapter implements IFlyTekDialog.IFlyTekListenFinish {
    // 当前获得焦点的条目位置, -1 表示没有
    public int touchItemPosition = -1;

    public int position;
    /**
     * Set by listenFinish or setIsFlyTekListenFinish and read through isFlyTekListenFinish.
     */
    private boolean isListenFinish = false;

    /**
     * Cursor offset that getView applies to the focused row's edit text when it rebuilds that row.
     */
    public int cursorPosition;
    ArticleEditActivity activity;

    public void setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
    }

    public ArticleEditListAdapter(ArticleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Returns 0 when the content list is null, otherwise counts
        // getNewContentInfo, the same list that getItem and getView read.
        if (activity.getEntity().getNewContentInfo() == null) {
            return 0;
        }
        return activity.getEntity().getNewContentInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.getEntity().getNewContentInfo().get(position);
    }

    public void add(BaseIArticleEntity s) {
        activity.getEntity().getNewContentInfo().add(s);
        notifyDataSetChanged();
    }

    public void remove(int arg0) {

        // adjustDeleteView runs after the entry is removed and before the refresh, so the activity
        // already sees the shorter list.
        activity.getEntity().getNewContentInfo().remove(arg0);
        activity.adjustDeleteView();
        notifyDataSetChanged();
    }

    public void insert(BaseIArticleEntity s, int arg0) {
        // Under the List contract, arg0 may equal the current size to append at the end; a larger
        // index throws IndexOutOfBoundsException.
        activity.getEntity().getNewContentInfo().add(arg0, s);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AbsAdapterItem item = null;
        int type = activity.getEntity().getNewContentInfo().get(position).getItemType();

        switch (type) {
            case 1:
                item = new EditContentItem(activity, position, this);
                break;
            case 2:
                item = new EditImageItem(activity, position, this);
                break;
            case 3:
                item = new EditTitleItem(activity, position, this);
                break;
            default:
        }
        // convertView is never reused: each call inflates a new row, so every row's item holder
        // belongs to the current position.
        convertView = LayoutInflater.from(activity).inflate(item.getItemLayout(), null, false);
        item.init(convertView);
        item.bindData(activity.getEntity().getNewContentInfo().get(position));
        convertView.setTag(item);

        // Only the touched row gets focus and the cursor; every other row clears focus explicitly,
        // so a rebuilt row does not keep focus from an earlier position.
        if (position == touchItemPosition && touchItemPosition != -1) {
            ((EditBaseItem) item).setFocus();
            ((EditBaseItem) item).setEditTextCursorPosition(cursorPosition);
        } else {
            ((EditBaseItem) item).clearFocus();
        }

        return convertView;
    }

    /**
     * 得到焦点
     */
    public void getFocus(int position, View view) {
        // Reads the EditBaseItem that getView stored as the view's tag; a view with no tag is
        // ignored.
        EditBaseItem item = (EditBaseItem) view.getTag();
        if (item != null) {
            item.setFocus();
        }
    }

    public void setTouchItemPosition(int touchItemPosition) {
        this.touchItemPosition = touchItemPosition;
    }

    public boolean isFlyTekListenFinish() {
        return isListenFinish;
    }

    public void setIsFlyTekListenFinish(boolean isListenFinish) {
        this.isListenFinish = isListenFinish;
    }

    @Override
    public void listenFinish(boolean isListenFinish, int cursorPosition) {
        // Storing the cursor before notifyDataSetChanged lets the rebuild place the focused row's
        // cursor at this new offset.
        this.cursorPosition = cursorPosition;
        this.isListenFinish = isListenFinish;
        notifyDataSetChanged();
    }
}
