/*
 * Shows recorded entities (photos, voice clips, text inputs, DICOM items) in a grid that always
 * ends with one extra "plus" cell, and grows its height to fit every row. The inner ListAdapter
 * holds the backing list. The add, remove and set methods change that list, call
 * notifyDataSetChanged, may scroll to the end, and post an EventBus StateCallBack saying whether
 * the list is empty. Each entity's class picks a view type, and the matching adapter item is built
 * once per new view and stored as its tag. Photo and voice deletions from item callbacks go into
 * mDeleteList only when setOldList supplied them, while removeAtIndex records every entry it
 * removes.
 */
package com.selvotec.android.base.components.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.DicomAdapterItem;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.adapter.InputAdapterItem;
import com.selvotec.android.doctor.recording.adapter.PhotoAdapterItem;
import com.selvotec.android.doctor.recording.adapter.VoiceAdapterItem;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.DicomEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.StateCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomGridView extends GridView implements InputAdapterItem.IInputAdapterItem, VoiceAdapterItem.IVoiceAdapterItem, PhotoAdapterItem.IPhotoAdapterItem {

	protected ListAdapter<BaseEntity> mListAdapter;

	/**
	 * Holds the entities removed by the user, returned by getDeleteList. onDelete avoids
	 * duplicates here, but addDeletedItem does not.
	 */
	public List<BaseEntity> mDeleteList;
	/**
	 * Holds the entities that existed before editing, filled by setOldList. Only photo and voice
	 * deletions of these entries are recorded.
	 */
	public List<BaseEntity> mOldList;
	/**
	 * Passed to each PhotoAdapterItem when it is created, so a change reaches only views created
	 * afterwards, not recycled ones.
	 */
	private boolean isItemClick;
	/**
	 * Returned to items through getShowDeleteBtn. Set by setOpenDeleteBtn and reset to false when
	 * the list becomes empty.
	 */
	private boolean isOpen;

	/**
	 * 是否滚动到底部
	 */
	private boolean isOpenSmoothEnd = false;

	public CustomGridView(Context context) {
		super(context);
		initData();
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	/**
	 * Every constructor ends here, so the adapter is attached before any add call. Its backing
	 * list stays null until setList or add creates one.
	 */
	private void initData() {
		mDeleteList = new ArrayList<>();
		mOldList = new ArrayList<>();
		mListAdapter = new ListAdapter<>();
		setAdapter(mListAdapter);
	}

	/**
	 * 批量添加
	 */
	public void add(ArrayList<BaseEntity> list) {
		// When there is no list, or it is empty, the caller's list itself becomes the backing list
		// instead of being appended to.
		if (isListNull()) {
			setList(list);
		} else {
			mListAdapter.addList(list);
		}
		mListAdapter.notifyDataSetChanged();
		smoothEnd();
		isPostListViewEmpty();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height of Integer.MAX_VALUE >> 2 is the largest size that fits beside the two
		// mode bits of a MeasureSpec. It lets the grid measure tall enough for all rows, so it
		// shows every cell instead of scrolling inside its parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 单个添加
	 */
	public void add(BaseEntity entity) {
		// When no list is set yet, a new backing list is created before the entity is appended.
		if (mListAdapter.getList() == null) {
			mListAdapter.setList(new ArrayList<BaseEntity>());
		}
		mListAdapter.add(entity);
		mListAdapter.notifyDataSetChanged();
		smoothEnd();
		isPostListViewEmpty();
	}

	public void removeAtIndex(int index) {
		if (!isListNull()) {
			// The entity is recorded as deleted before removal, with no check against mOldList.
			// The index must be below the data size, because the plus cell is not in the list.
			addDeletedItem(mListAdapter.getList().get(index));
			mListAdapter.getList().remove(index);
			mListAdapter.notifyDataSetChanged();
			smoothEnd();
			isPostListViewEmpty();
		}
	}

	public void smoothEnd() {
		if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
			if (isOpenSmoothEnd) {
				// Only data positions are targeted: with 3 entities the grid scrolls to position
				// 2, not to the plus cell at 3.
				smoothScrollToPosition(mListAdapter.getList().size() - 1);
			}
		}
	}

	public void setIsOpenSmoothEnd(boolean isOpenSmoothEnd) {
		this.isOpenSmoothEnd = isOpenSmoothEnd;
	}

	public boolean isListNull() {
		// True for a null adapter, a null list or zero entries, so an empty list and a missing
		// list are treated alike.
		return mListAdapter == null || mListAdapter.getList() == null || mListAdapter.getList().size() < 1;
	}

	public void setList(ArrayList<BaseEntity> list) {
		mListAdapter.setList(list);
		mListAdapter.notifyDataSetChanged();
		smoothEnd();
	}

	public void clear() {
		// The list is emptied in place, so a list earlier passed to setList is emptied too. No
		// empty-state event is posted here.
		if (null != mListAdapter && null != mListAdapter.getList()) {
			mListAdapter.getList().clear();
			mListAdapter.notifyDataSetChanged();
		}
	}

	public List<BaseEntity> getData() {
		return mListAdapter.getList();
	}

	/**
	 * The number of item view type.
	 */
	private static final int TYPE_COUNT = 4;

	/**
	 * {@inheritDoc}
	 */
	protected int getAbsViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getAbsItemViewType(int position) {
		// At the trailing plus position getItem returns null, so every instanceof test fails and
		// -1 comes back.
		final BaseEntity entity = (BaseEntity) getItemAtPosition(position);
		if (entity instanceof PhotoEntity) {
			return TYPE_ITEM_PHOTO;
		} else if (entity instanceof VoiceEntity) {
			return TYPE_ITEM_VOICE;
		} else if (entity instanceof InputEntity) {
			return TYPE_ITEM_INPUT;
		} else if (entity instanceof DicomEntity) {
			return TYPE_ITEM_DICOM;
		} else {
			return -1;
		}
	}

	public void setIsItemClick(boolean flag) {
		isItemClick = flag;
	}

	/**
	 * A view item for photo.
	 */
	private static final int TYPE_ITEM_PHOTO = 0;

	/**
	 * A view item for voice.
	 */
	private static final int TYPE_ITEM_VOICE = 1;

	/**
	 * A view item for input.
	 */
	private static final int TYPE_ITEM_INPUT = 2;

	/**
	 * A view item for dicom.
	 */
	private static final int TYPE_ITEM_DICOM = 3;

	/**
	 * {@inheritDoc}
	 */
	protected AbsHorizontalAdapterItem getAbsAdapterItem(int itemViewType) {
		// Each photo item receives isItemClick as it stands at creation. The DICOM item is given
		// null instead of this grid as its callback.
		AbsHorizontalAdapterItem item = null;
		switch (itemViewType) {
		case TYPE_ITEM_PHOTO:
			item = new PhotoAdapterItem(this, isItemClick);
			break;
		case TYPE_ITEM_VOICE:
			item = new VoiceAdapterItem(this);
			break;
		case TYPE_ITEM_INPUT:
			item = new InputAdapterItem(this);
			break;
		case TYPE_ITEM_DICOM:
			item = new DicomAdapterItem(null);
			break;
		}
		return item;
	}

	/**
	 * {@inheritDoc}
	 */
	protected AbsHorizontalAdapterItem getAbsAdapterItem() {
		// getView calls this only when the view type count is 1, which a TYPE_COUNT of 4 rules
		// out.
		return null;
	}

	/**
	 * List adapter for constructing list data view.
	 *
	 */
	private class ListAdapter<T> extends BaseAdapter {

		/**
		 * The outer grid reaches this list through getList and changes it directly.
		 */
		private List<T> mList;

		public List<T> getList() {
			return mList != null ? mList : null;
		}

		private void setList(List<T> list) {
			mList = list;
		}

		/**
		 * addList and add both do nothing while mList is null, which is why the outer add methods
		 * set or create a list first.
		 */
		private void addList(List<T> list) {
			if (mList != null) {
				mList.addAll(list);
			}
		}

		private void add(T entity) {
			if (mList != null) {
				mList.add(entity);
			}
		}

		@Override
		public int getCount() {
			// Counts one extra slot for the plus cell: a null list gives 1, and 3 entities give 4.
			return mList == null ? 1 : mList.size() + 1;
		}

		@Override
		public T getItem(int position) {
			// Positions at or past the list size, such as the plus cell, yield null.
			return mList != null && position < mList.size() ? mList.get(position) : null;
		}

		@Override
		public int getItemViewType(int position) {
			return getAbsItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return getAbsViewTypeCount();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AbsHorizontalAdapterItem item = null;
			// The last position, and every position while the list is null or empty, gets the plus
			// layout. That layout is inflated afresh each time and is never reused through a tag.
			if (mList != null && mList.size() != 0 && position != getCount() - 1) {
				if (null == convertView) {
					if (getViewTypeCount() != 1) {
						final int itemViewType = getItemViewType(position);
						item = getAbsAdapterItem(itemViewType);
					} else {
						item = getAbsAdapterItem();
					}
					convertView = LayoutInflater.from(getContext()).inflate(item.getItemLayout(), null, false);
					item.init(convertView);
					convertView.setTag(item);
				} else {
					// A recycled view carries the item built for it, so inflation and init are not
					// repeated; only bindData runs again.
					item = (AbsHorizontalAdapterItem) convertView.getTag();
				}

				item.bindData(getItem(position), position);
			} else {
				convertView = createPlusContentView();
			}

			return convertView;
		}

		private View createPlusContentView() {
			return LayoutInflater.from(getContext()).inflate(R.layout.show_item_layout, null, false);
		}
	}

	@Override
	public void onDelete(PhotoEntity entity) {
		// Removal finds the entity through equals. The deletion is recorded only for entities from
		// mOldList, and only once.
		mListAdapter.getList().remove(entity);
		if ((mOldList.contains(entity)) && (!mDeleteList.contains(entity))) {
			mDeleteList.add(entity);
		}
		mListAdapter.notifyDataSetChanged();
		isPostListViewEmpty();
	}

	@Override
	public void onShowImg(PhotoEntity photoEntity) {
		// pagerIndex counts photos only. For [voice, photo A, input, photo B], tapping B collects
		// [A, B] and opens the browser at index 1.
		int pagerIndex = 0;
		int tempIndex = 0;
		ArrayList<PhotoEntity> photo = new ArrayList<>();
		for (BaseEntity baseEntity : mListAdapter.getList()) {
			if (baseEntity instanceof PhotoEntity) {
				if (photoEntity.equals(baseEntity)) {
					pagerIndex = tempIndex;
				}
				photo.add((PhotoEntity) baseEntity);
				tempIndex++;
			}
		}
		BrowsePicturesActivity.startBrowsePicturesActivity(HelperFactory.getInstance().getTopActivity(), pagerIndex, photo, 0x15FFDD);
	}

	@Override
	public void onDelete(VoiceEntity entity) {
		mListAdapter.getList().remove(entity);
		if ((mOldList.contains(entity)) && (!mDeleteList.contains(entity))) {
			mDeleteList.add(entity);
		}
		mListAdapter.notifyDataSetChanged();
		isPostListViewEmpty();
	}

	public ImageView imageView;

	@Override
	public void onDelete(InputEntity entity) {
		// Text inputs are removed without being recorded in mDeleteList.
		mListAdapter.getList().remove(entity);
		mListAdapter.notifyDataSetChanged();
		isPostListViewEmpty();
	}

	@Override
	public boolean getShowDeleteBtn() {
		return isOpen;
	}

	@Override
	public void stopVoice(ImageView imageView) {
		if (imageView != null) {
			imageView.clearAnimation();
			imageView.setImageResource(R.drawable.a_icon_voice_play_left_3);
		}
		// Keeps the last view passed in, which is null when none was given.
		this.imageView = imageView;
	}

	public void isPostListViewEmpty() {
		// getCount includes the plus cell, so emptiness is judged from the data list itself.
		if (isListNull()) {
			// An empty grid also turns delete buttons off, so they start closed when entries are
			// added again.
			isOpen = false;
			// One state code is posted when the list is empty and another when it has entries.
			// Subscribers on the default EventBus receive them.
			EventBus.getDefault().post(new StateCallBack(1044481));
		} else {
			EventBus.getDefault().post(new StateCallBack(1044482));
		}
	}

	public void setOpenDeleteBtn(boolean adapterHide) {
		isOpen = adapterHide;
		// The refresh rebinds the visible items so they read the new value from getShowDeleteBtn.
		mListAdapter.notifyDataSetChanged();
	}

	public void setOldList(List<BaseEntity> mOldList) {
		if ((mOldList != null) && (mOldList.size() > 0)) {
			// Entries are appended, so calling this twice keeps the entries from both calls. Null
			// or empty input is ignored.
			this.mOldList.addAll(mOldList);
		}
	}

	public List<BaseEntity> getDeleteList() {
		return mDeleteList;
	}

	public void addDeletedItem(BaseEntity baseEntity) {
		mDeleteList.add(baseEntity);
	}
}
