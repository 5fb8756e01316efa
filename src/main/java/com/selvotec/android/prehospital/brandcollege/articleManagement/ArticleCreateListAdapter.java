/*
 * Exposes the host activity entity's paragraph list to a ListView and changes that list in place
 * for add, insert and remove, refreshing after each change. Each row is built by an editor item
 * chosen by the paragraph's item type. The row whose index matches touchItemPosition is focused
 * and gets its cursor set to cursorPosition. Voice-input completion updates the cursor and a
 * finished flag, then redraws the list.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.android.prehospital.brandcollege.articleManagement.item.EditBaseItem;
import com.selvotec.android.prehospital.brandcollege.articleManagement.item.EditContentItem;
import com.selvotec.android.prehospital.brandcollege.articleManagement.item.EditImageItem;
import com.selvotec.android.prehospital.brandcollege.articleManagement.item.EditTitleItem;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleBaseEntity;

public class ArticleCreateListAdapter extends BaseAdapter implements IFlyTekDialog.IFlyTekListenFinish {
    public int cursorPosition;
    public int position;
    ArticleCreateActivity activity;
    /**
     * Index of the row to show focused; -1 means no row.
     */
    public int touchItemPosition = -1;

    public void setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
    }


    public ArticleCreateListAdapter(ArticleCreateActivity articalEditNewActivity) {

        this.activity = articalEditNewActivity;

    }

    /**
     * Returns 0 when getNewContentInfo() is null; otherwise returns the size of
     * getArticalDetialContentList().
     */
    @Override
    public int getCount() {
        return activity.getEntity().getNewContentInfo() == null ? 0 : activity
                .getEntity().getArticalDetialContentList().size();

    }

    @Override
    public Object getItem(int position) {
        return activity.getEntity().getNewContentInfo().get(position);
    }

    public void add(ArticleBaseEntity entity) {
        activity.getEntity().getNewContentInfo().add(entity);
        notifyDataSetChanged();
    }

    /**
     * Also tells the activity to update its delete view, since removing a paragraph changes what
     * can be deleted.
     */
    public void remove(int which) {
        activity.getEntity().getNewContentInfo().remove(which);
        activity.adjustDeleteView();
        notifyDataSetChanged();
    }

    public void insert(ArticleBaseEntity item, int position) {
        activity.getEntity().getNewContentInfo().add(position, item);
        notifyDataSetChanged();
    }

    /**
     * The id is just the position, so ids move with the rows after a drag or removal.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call, without reusing convertView. Types 1, 2 and 3 select the
     * content, image and title editors. Any other type yields an empty View with no tag. The focus
     * check needs both a match and a position other than -1, so a cleared touchItemPosition
     * focuses nothing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        AbsAdapterItem item = null;
        int type = activity.getEntity().getNewContentInfo().get(position)
                .getItemType();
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
                break;
        }
        if (item == null) {
            v = new View(activity);
        } else {
            v = LayoutInflater.from(activity).inflate(
                    item.getItemLayout(), null, false);
            item.init(v);
            item.bindData(activity.getEntity().getNewContentInfo().get(position));
            v.setTag(item);
            if (position == touchItemPosition && touchItemPosition != -1) {
                ((EditBaseItem)item).setFocus();
                ((EditBaseItem)item).setEditTextCursorPosition(cursorPosition);
            } else {
                ((EditBaseItem)item).clearFocus();
            }

        }
        return v;
    }

    /**
     * Reads the editor item that getView stored as the row's tag. Rows without an item have a null
     * tag and are skipped.
     */
    public void getFocus(int position, View v) {
        EditBaseItem item = (EditBaseItem) v.getTag();
        if (item != null) {
            item.setFocus();
        }
    }

    public void setTouchItemPosition(int touchItemPosition) {
        this.touchItemPosition = touchItemPosition;
    }

    private boolean isListenFinish = false;

    public boolean isFlyTekListenFinish() {
        return isListenFinish;
    }

    public void setIsFlyTekListenFinish(boolean isFlyTekListenFinish) {
        this.isListenFinish = isFlyTekListenFinish;
    }

    /**
     * Called when voice input ends. It stores the cursor position and the finished flag, then
     * refreshes so the focused row is rebuilt with that cursor.
     */
    @Override
    public void listenFinish(boolean isListenFinish, int cursorPosition) {
        setCursorPosition(cursorPosition);
        setIsFlyTekListenFinish(isListenFinish);
        notifyDataSetChanged();
    }
}
