/*
 * Shows a horizontal, scrollable strip of recorded entries (photos, voice clips and text inputs),
 * backed by one list held in an inner adapter. Callers feed entries through add or setList. Each
 * change notifies the adapter, may scroll to the last entry, and from the add methods posts an
 * EventBus state event saying whether the strip is now empty. Each row is built by an item object
 * chosen from the entry's class, and those items call back into this view to delete an entry, open
 * the photo browser, ask whether delete buttons show, or stop voice playback. Deleted photos and
 * voices that were passed in earlier through setOldList are collected in a delete list for the
 * caller to read.
 */
package com.selvotec.android.prehospital.base.components.customhlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.base.components.horizontallistview.library.widget.HListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.adapter.InputAdapterItem;
import com.selvotec.android.doctor.recording.adapter.VoiceAdapterItem;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.StateCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PreCustomHListView extends HListView implements InputAdapterItem.IInputAdapterItem,
        VoiceAdapterItem.IVoiceAdapterItem, PrePhotoAdapterItem.IPhotoAdapterItem {

    /**
     * Delete-button switch that every item reads through getShowDeleteBtn; it is set by
     * setOpenDeleteBtn and forced off when the strip becomes empty.
     */
    private boolean isOpen;
    /**
     * View types must stay in 0..TYPE_COUNT-1, since BaseAdapter requires each getItemViewType
     * result to be below getViewTypeCount.
     */
    private static final int TYPE_COUNT = 3;
    private static final int TYPE_ITEM_PHOTO = 0;
    private static final int TYPE_ITEM_VOICE = 1;
    private static final int TYPE_ITEM_INPUT = 2;
    public ImageView imageView;
    private int position;
    public List<BaseEntity> mDeleteList;//来自于编辑的删除内容
    protected ListAdapter<BaseEntity> mListAdapter;
    public List<BaseEntity> mOldList;//编辑过来的内容
    /**
     * Off by default, so smoothEnd does nothing until setIsOpenSmoothEnd(true) is called.
     */
    private boolean isOpenSmoothEnd = false;

    public PreCustomHListView(Context context) {
        super(context);
        initData();
    }

    public PreCustomHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public PreCustomHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    /**
     * Every constructor runs this, so both lists and the adapter exist before any public method is
     * called; the adapter starts with a null list.
     */
    private void initData() {
        mDeleteList = new ArrayList<>();
        mOldList = new ArrayList<>();
        //创建实例
        mListAdapter = new ListAdapter<>();
        // 添加适配器
        setAdapter(mListAdapter);
    }

    /**
     * When the strip is empty (null list or zero entries), the given list itself becomes the
     * backing list, so later changes to the strip also change the caller's list; otherwise its
     * entries are appended to the current one.
     */
    public void add(ArrayList<BaseEntity> sicknessItemBases) {
        if (isListNull()) {
            setList(sicknessItemBases);
        } else {
            mListAdapter.addList(sicknessItemBases);
        }
        mListAdapter.notifyDataSetChanged();
        smoothEnd();
        isPostListViewEmpty();
    }

    /**
     * When no list is set yet, a new backing list is created before the entry is appended.
     */
    public void add(BaseEntity baseEntity) {
        if (mListAdapter.mList == null) {
            mListAdapter.setList(new ArrayList<BaseEntity>());
        }
        mListAdapter.add(baseEntity);
        mListAdapter.notifyDataSetChanged();
        smoothEnd();
        isPostListViewEmpty();
    }

    public void smoothEnd() {
        // Scrolls to the last index only when the flag is on and at least one entry exists; for
        // example, 5 entries scroll to position 4.
        if (mListAdapter.mList != null && mListAdapter.mList.size() > 0 && isOpenSmoothEnd) {
            smoothScrollToPosition(mListAdapter.mList.size() - 1);
        }
    }

    public void setIsOpenSmoothEnd(boolean isOpenSmoothEnd) {
        this.isOpenSmoothEnd = isOpenSmoothEnd;
    }

    public boolean isListNull() {
        // True when the adapter, its list or its entries are missing, so a non-null but empty list
        // also counts as null here.
        return !(mListAdapter != null && mListAdapter.mList != null && mListAdapter.getCount() > 0);
    }

    /**
     * Unlike the add methods, this posts no empty or non-empty event.
     */
    public void setList(ArrayList<BaseEntity> sicknessItemBases) {
        mListAdapter.setList(sicknessItemBases);
        mListAdapter.notifyDataSetChanged();
        smoothEnd();
    }

    /**
     * Empties the list in place instead of dropping it, so a list passed earlier to setList is
     * emptied too; no event is posted.
     */
    public void clear() {
        if (mListAdapter != null && mListAdapter.mList != null) {
            mListAdapter.mList.clear();
            mListAdapter.notifyDataSetChanged();
        }
    }

    public List<BaseEntity> getData() {
        // Returns the backing list itself, or null if none has been set yet.
        return mListAdapter.mList;
    }

    private class ListAdapter<T> extends BaseAdapter {
        private List<T> mList;

        public List<T> getList() {
            return this.mList != null ? this.mList : null;
        }

        private void setList(List<T> mList) {
            this.mList = mList;
        }

        private void addList(List<T> mList) {
            // Both adders do nothing while no list is set, which is why the outer add methods
            // create or set one first.
            if (this.mList != null) {
                this.mList.addAll(mList);
            }
        }

        private void add(T baseTemplateInfoModel) {
            if (this.mList != null) {
                this.mList.add(baseTemplateInfoModel);
            }
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public T getItem(int position) {
            // Positions past the end give null rather than throwing.
            if ((mList == null) || (position > (getCount() - 1))) {
                return null;
            }
            return mList.get(position);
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
            AbsHorizontalAdapterItem item;
            // A fresh view gets a new item chosen by view type, which inflates the layout and
            // binds its child views once. The item is kept in the tag, so a recycled view reuses
            // it and only bindData runs again.
            if (convertView == null) {
                if (getViewTypeCount() != 1) {
                    int type = getItemViewType(position);
                    item = getAbsAdapterItem(type);
                } else {
                    // Reached only by a subclass that reports a single view type; here the count
                    // is 3.
                    item = getAbsAdapterItem();
                }
                convertView = LayoutInflater.from(getContext()).inflate(item.getItemLayout(), null, false);
                item.init(convertView);
                convertView.setTag(item);
            } else {
                item = (AbsHorizontalAdapterItem) convertView.getTag();
            }
            item.bindData(mList.get(position), position);
            return convertView;
        }
    }

    //-----------------getAbstractHListAdapterItem--------------------
    protected int getAbsViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Maps the entity class to a view type, checked in the order photo, voice, input; any other
     * class gives -1.
     */
    protected int getAbsItemViewType(int position) {
        BaseEntity baseEntity = (BaseEntity) getItemAtPosition(position);
        if (baseEntity instanceof PhotoEntity) {
            return TYPE_ITEM_PHOTO;
        } else if (baseEntity instanceof VoiceEntity) {
            return TYPE_ITEM_VOICE;
        } else if (baseEntity instanceof InputEntity) {
            return TYPE_ITEM_INPUT;
        } else {
            return -1;
        }
    }

    /**
     * Each item gets this view as its callback, so its delete and show taps arrive in the onDelete
     * and onShowImg methods below.
     */
    protected AbsHorizontalAdapterItem getAbsAdapterItem(int type) {
        switch (type) {
            case TYPE_ITEM_PHOTO:
                return new PrePhotoAdapterItem(this);
            case TYPE_ITEM_VOICE:
                return new VoiceAdapterItem(this);
            case TYPE_ITEM_INPUT:
                return new InputAdapterItem(this);
        }
        return null;
    }

    protected AbsHorizontalAdapterItem getAbsAdapterItem() {
        return null;
    }

    /**
     * 删除照片的回调方法
     *
     * @param photoEntity
     */
    @Override
    public void onDelete(PhotoEntity photoEntity) {
        // Removal relies on the entity's equals. Only entities that came in through setOldList are
        // recorded for deletion, and each at most once.
        mListAdapter.mList.remove(photoEntity);
        //mOldList 存在 执行删除
        if (mOldList.contains(photoEntity) && !mDeleteList.contains(photoEntity)) {
            mDeleteList.add(photoEntity);
        }
        mListAdapter.notifyDataSetChanged();
        isPostListViewEmpty();
    }

    @Override
    public void onShowImg(PhotoEntity photoEntity) {
        // The index is counted among photos only, because the browser receives just the photos.
        // For entries [voice, photo A, input, photo B], tapping B opens position 1 of [A, B]; if
        // the tapped photo is not found, position stays 0.
        int position = 0;
        int tempPosition = 0;
        ArrayList<PhotoEntity> mPhotoEntities5 = new ArrayList<>();
        for (BaseEntity baseEntity : mListAdapter.mList) {
            if (baseEntity instanceof PhotoEntity) {
                if (photoEntity.equals(baseEntity)) {
                    position = tempPosition;
                }
                mPhotoEntities5.add((PhotoEntity) baseEntity);
                tempPosition++;
            }
        }
        BrowsePicturesActivity.startBrowsePicturesActivity(HelperFactory.getInstance().getTopActivity(), position, mPhotoEntities5);
    }

    /**
     * 录音删除的回调方法
     *
     * @param mVoiceEntity
     */
    @Override
    public void onDelete(VoiceEntity mVoiceEntity) {
        mListAdapter.mList.remove(mVoiceEntity);
        //mOldList 存在 执行删除
        if (mOldList.contains(mVoiceEntity) && !mDeleteList.contains(mVoiceEntity)) {
            mDeleteList.add(mVoiceEntity);
        }
        mListAdapter.notifyDataSetChanged();
        isPostListViewEmpty();
    }

    @Override
    public void onDelete(InputEntity mInputEntity) {
        // Text inputs are removed without being recorded in the delete list.
        mListAdapter.mList.remove(mInputEntity);
        mListAdapter.notifyDataSetChanged();

        isPostListViewEmpty();
    }

    @Override
    public boolean getShowDeleteBtn() {
        return isOpen;
    }

    @Override
    public void stopVoice(ImageView imageView) {
        //停止播放
        if (imageView != null) {
            // Stops any running animation and resets the icon; the given view is kept in the field
            // even when it is null.
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.a_icon_voice_play_left_3);
        }
        this.imageView = imageView;
    }

    public void isPostListViewEmpty() {
        // Counts through the list view rather than the adapter list. An empty strip also switches
        // the delete buttons off, and each state posts its own code so listeners can tell which
        // one holds.
        if (getCount() < 1) {
            isOpen = false;
            EventBus.getDefault().post(new StateCallBack(1044481));
        } else {
            EventBus.getDefault().post(new StateCallBack(1044482));
        }
    }

    public void setOpenDeleteBtn(boolean isOpen) {
        this.isOpen = isOpen;
        // Rebinding makes every visible item read getShowDeleteBtn again and show or hide its
        // delete button.
        mListAdapter.notifyDataSetChanged();
    }

    public void setOldList(List<BaseEntity> fromObject) {
        // Appends, so repeated calls add up and entries are not deduplicated; null or empty input
        // is ignored.
        if (fromObject != null && fromObject.size() > 0) {
            mOldList.addAll(fromObject);
        }
    }

    public List<BaseEntity> getDeleteList() {
        return mDeleteList;
    }
}
