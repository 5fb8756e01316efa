/*
 * Backs the article editor's list of content blocks, reading and changing the activity entity's
 * getNewContentInfo list directly rather than a copy. add, insert and remove change that list and
 * then call notifyDataSetChanged. getView builds a fresh row item for each position, binds the
 * block, and gives focus and a cursor position only to the row at touchItemPosition. listenFinish,
 * called back by IFlyTekDialog, stores a new cursor position and refreshes, so the focused row
 * picks up that cursor on the next getView.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.patienteducation.article.activities.ArticleEditActivity;
import com.selvotec.android.patienteducation.article.adapter.item.EditBaseItem;
import com.selvotec.android.patienteducation.article.adapter.item.EditContentItem;
import com.selvotec.android.patienteducation.article.adapter.item.EditImageItem;
import com.selvotec.android.patienteducation.article.adapter.item.EditTitleItem;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;

public class ArticleEditListAdapter extends BaseAdapter implements IFlyTekDialog.IFlyTekListenFinish {
	public int position;
	/**
	 * The value -1 means no row should take focus. getView checks both equality and the -1 case
	 * before focusing.
	 */
	public int touchItemPosition = -1;
	/**
	 * Cursor index applied to the focused row's edit text on the next getView. It is set by
	 * setCursorPosition or listenFinish.
	 */
	public int cursorPosition;
	/**
	 * Holds only the flag passed to listenFinish or setIsFlyTekListenFinish, and is read back
	 * through isFlyTekListenFinish.
	 */
	private boolean isListenFinish = false;
	ArticleEditActivity activity;

	public ArticleEditListAdapter(ArticleEditActivity articleEditActivity) {
		activity = articleEditActivity;
	}

	 public void setCursorPosition(int cursorPosition) {
		this.cursorPosition = cursorPosition;
	}

	@Override
	public int getCount() {
		// The null check and the size both read getNewContentInfo.
		return (activity.getEntity().getNewContentInfo()==null) ? 0:activity.getEntity().getNewContentInfo().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.getEntity().getNewContentInfo().get(position);
	}

	 public void add(BaseIArticleEntity mBaseIArticleEntity){
        activity.getEntity().getNewContentInfo().add(mBaseIArticleEntity);
	    notifyDataSetChanged();
	}
	 /**
	  * The activity adjusts its delete view after the block is gone and before the list is
	  * redrawn.
	  */
	 public void remove(int position){
		 this.activity.getEntity().getNewContentInfo().remove(position);
		 activity.adjustDeleteView();
		 notifyDataSetChanged();
	 }
	/**
	 * Later blocks shift up by one index, so their positions change for the next getView.
	 */
	public void insert(BaseIArticleEntity mBaseIArticleEntity,int position){
		   activity.getEntity().getNewContentInfo().add(position, mBaseIArticleEntity);
		   notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Codes 1, 2 and 3 select the content, image and title row items.
		int  itemType = activity.getEntity().getNewContentInfo().get(position).getItemType();
		AbsAdapterItem item = null;
		switch (itemType) {
		case 1:
			item = new EditContentItem(activity,position,this);
			break;
		case 2:
			item = new  EditImageItem(activity, position, this);
			break;
		case 3:
			item = new EditTitleItem(activity,position,this);
			break;
		}
		// Inflates a new layout on every call and ignores any recycled convertView. Each row
		// therefore gets its own item object, which is stored in the tag for getFocus.
		convertView = LayoutInflater.from(this.activity).inflate(item.getItemLayout(), null, false);
		// The item is initialised with the new view before the entity is bound to it.
		item.init(convertView);
		item.bindData(activity.getEntity().getNewContentInfo().get(position));
		convertView.setTag(item);
		
		// 输入框获取焦点
		if (position == touchItemPosition && touchItemPosition != -1) {
			((EditBaseItem) item).setFocus();
			// 设置输入框光标
			((EditBaseItem) item).setEditTextCursorPosition(cursorPosition);
		} else {
			((EditBaseItem) item).clearFocus();
		}
		return convertView;	     
	}
	/**
	 * Reads the EditBaseItem that getView stored as the view's tag, and does nothing if there is
	 * no tag.
	 */
	public void getFocus(int position,View convertView){		
			EditBaseItem item = (EditBaseItem) convertView.getTag();
			if (item != null) {
				item.setFocus();
			}			
	}
	/**
	 * 设置获取焦点的position
	 * @param touchItemPosition
	 */
	public void setTouchItemPosition(int touchItemPosition) {
		// Takes effect on the next getView, for example after notifyDataSetChanged.
		this.touchItemPosition = touchItemPosition;
	}
	

	public boolean isFlyTekListenFinish(){
		return this.isListenFinish;
	}
	
	public void setIsFlyTekListenFinish(boolean isFinish){
		this.isListenFinish = isFinish;
	}

	@Override
	public void listenFinish(boolean isFlyTekListenFinish, int cursorPosition) {
		// The notify below rebuilds every row. The row at touchItemPosition then receives this
		// cursor through setEditTextCursorPosition.
		this.cursorPosition = cursorPosition;
		this.isListenFinish = isFlyTekListenFinish;
		notifyDataSetChanged();
	}
}
