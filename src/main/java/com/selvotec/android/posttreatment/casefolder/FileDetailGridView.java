/*
 * A grid of recorded attachments (photos, voice clips, text inputs and DICOM entries) that
 * measures to its full content height and picks a row view per entity type. An inner BaseAdapter
 * holds its own list, and setList copies entries into it. getView asks getAbsItemViewType and
 * getAbsAdapterItem for a matching adapter item, keeps it as the row's tag and rebinds it when the
 * row is recycled. The photo, voice and input items call back into the grid through the three
 * implemented interfaces to delete entries, browse photos, stop voice playback and ask whether
 * delete buttons show. add, removeAtIndex and each onDelete then post a StateCallBack on EventBus
 * reflecting whether entries remain.
 */
package com.selvotec.android.posttreatment.casefolder;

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

public class FileDetailGridView extends GridView implements InputAdapterItem.IInputAdapterItem, VoiceAdapterItem.IVoiceAdapterItem, PhotoAdapterItem.IPhotoAdapterItem
{
    /**
     * View type codes 0 to 3, with TYPE_COUNT 4; BaseAdapter needs every type from getItemViewType
     * to be below getViewTypeCount.
     */
    private static final int TYPE_ITEM_PHOTO = 0;
    private static final int TYPE_ITEM_VOICE = TYPE_ITEM_PHOTO + 1;
    private static final int TYPE_ITEM_INPUT = TYPE_ITEM_VOICE + 1;
    private static final int TYPE_ITEM_DICOM = TYPE_ITEM_INPUT + 1;
    private static final int TYPE_COUNT = TYPE_ITEM_DICOM + 1;
    /**
     * The adapter's own list is the grid's data; getData returns that live list, not a copy.
     */
    protected ListAdapter<BaseEntity> mListAdapter;
    /**
     * Entities deleted through onDelete that were also in mOldList, each recorded once, for
     * callers of getDeleteList.
     */
    public List<BaseEntity> mDeleteList;
    /**
     * Entities registered through setOldList; only these are tracked as deletions.
     */
    public List<BaseEntity> mOldList;
    public ImageView imageView;
    /**
     * Whether rows show delete buttons, read by the items through getShowDeleteBtn; it is forced
     * back to false when the grid empties.
     */
    private boolean isOpen;
    /**
     * While false, smoothEnd does nothing, so list changes do not scroll to the last row.
     */
    private boolean isOpenSmoothEnd = false;
    public FileDetailGridView(Context context)
    {
        super(context);
        initData();
    }

    public FileDetailGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initData();
    }

    public FileDetailGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initData();
    }

    private void initData()
    {
        mDeleteList = new ArrayList<BaseEntity>();
        mOldList = new ArrayList<BaseEntity>();
        mListAdapter = new ListAdapter<BaseEntity>();
        setAdapter(mListAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // An AT_MOST spec this large lets the grid measure every row, so it takes its full content
        // height inside a scrolling parent instead of scrolling itself. The shift by 2 keeps the
        // size within the bits MeasureSpec leaves beside its mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void add(BaseEntity obj)
    {
        // Appends the item, also when the grid is still empty.
        if (mListAdapter != null && mListAdapter.mList != null)
        {
            mListAdapter.mList.add(obj);
            mListAdapter.notifyDataSetChanged();
            smoothEnd();
            isPostListViewEmpty();
        }
    }

    public void removeAtIndex(int index)
    {
        if (!isListNull())
        {
            // An index outside 0 to size minus one makes ArrayList throw
            // IndexOutOfBoundsException.
            mListAdapter.mList.remove(index);
            mListAdapter.notifyDataSetChanged();
            smoothEnd();
            isPostListViewEmpty();
        }
    }

    public void smoothEnd()
    {
        if (mListAdapter.mList != null && mListAdapter.mList.size() > 0 && isOpenSmoothEnd)
        {
            // Scrolls to the last position, for example index 4 when there are five entries.
            smoothScrollToPosition(mListAdapter.mList.size() - 1);
        }
    }

    public void setIsOpenSmoothEnd(boolean bool)
    {
        isOpenSmoothEnd = bool;
    }

    public boolean isListNull()
    {
        return mListAdapter == null || mListAdapter.mList == null || mListAdapter.mList.size() < 1;
    }

    /**
     * The adapter's entries are replaced with a copy of list, which must be non-null. Unlike add
     * and removeAtIndex, this posts no StateCallBack.
     */
    public void setList(ArrayList<BaseEntity> list)
    {
        mListAdapter.setList(list);
        mListAdapter.notifyDataSetChanged();
        smoothEnd();
    }

    public void clear()
    {
        if (mListAdapter != null && mListAdapter.mList != null)
        {
            mListAdapter.mList.clear();
            mListAdapter.notifyDataSetChanged();
        }
    }

    public List<BaseEntity> getData()
    {
        return mListAdapter.mList;
    }

    protected int getAbsViewTypeCount()
    {
        return TYPE_COUNT;
    }

    protected int getAbsItemViewType(int position)
    {
        // The checks run in the order PhotoEntity, VoiceEntity, InputEntity, DicomEntity, and an
        // entity matching none of them gets -1.
        BaseEntity entity = (BaseEntity) getItemAtPosition(position);
        if (entity instanceof PhotoEntity)
        {
            return TYPE_ITEM_PHOTO;
        }
        else if (entity instanceof VoiceEntity)
        {
            return TYPE_ITEM_VOICE;
        }
        else if (entity instanceof InputEntity)
        {
            return TYPE_ITEM_INPUT;
        }
        else if (entity instanceof DicomEntity)
        {
            return TYPE_ITEM_DICOM;
        }
        else
        {
            return -1;
        }
    }

    protected AbsHorizontalAdapterItem getAbsAdapterItem(int type)
    {
        AbsHorizontalAdapterItem absAdapterItem = null;
        switch (type)
        {
            case TYPE_ITEM_PHOTO:
                absAdapterItem = new PhotoAdapterItem(FileDetailGridView.this);
                break;
            case TYPE_ITEM_VOICE:
                absAdapterItem = new VoiceAdapterItem(FileDetailGridView.this);
                break;
            case TYPE_ITEM_INPUT:
                absAdapterItem = new InputAdapterItem(FileDetailGridView.this);
                break;
            case TYPE_ITEM_DICOM:
                // The DICOM item gets no callback listener, unlike the other three types.
                absAdapterItem = new DicomAdapterItem(null);
                break;
        }
        return absAdapterItem;
    }

    /**
     * getView uses this only when the view type count is 1, which TYPE_COUNT of 4 rules out here.
     */
    protected AbsHorizontalAdapterItem getAbsAdapterItem()
    {
        return null;
    }

    @Override
    public void onDelete(PhotoEntity entity)
    {
        mListAdapter.mList.remove(entity);
        // Only entities that came from setOldList are recorded, and each only once; any other
        // entity is just removed.
        if (mOldList.contains(entity) && !mDeleteList.contains(entity))
        {
            mDeleteList.add(entity);
        }
        mListAdapter.notifyDataSetChanged();
        isPostListViewEmpty();
    }

    @Override
    public void onShowImg(PhotoEntity entity)
    {
        // pager is the tapped photo's index among photos only. For [voice, photo A, input, photo
        // B], tapping B gives pager 1 and the list [A, B].
        int pager = 0;
        int tempIndex = 0;
        ArrayList<PhotoEntity> photo = new ArrayList<PhotoEntity>();
        for (BaseEntity baseEntity : mListAdapter.mList)
        {
            if (baseEntity instanceof PhotoEntity)
            {
                if (entity.equals(baseEntity))
                {
                    pager = tempIndex;
                }
                photo.add((PhotoEntity) baseEntity);
                tempIndex++;
            }
        }
        BrowsePicturesActivity.startBrowsePicturesActivity(HelperFactory.getInstance().getTopActivity(), pager, photo);
    }

    @Override
    public void onDelete(VoiceEntity entity)
    {
        mListAdapter.mList.remove(entity);
        if (mOldList.contains(entity) && !mDeleteList.contains(entity))
        {
            mDeleteList.add(entity);
        }
        mListAdapter.notifyDataSetChanged();
        isPostListViewEmpty();
    }

    @Override
    public void onDelete(InputEntity entity)
    {
        // Unlike photo and voice deletes, input entries are not recorded in mDeleteList.
        mListAdapter.mList.remove(entity);
        mListAdapter.notifyDataSetChanged();
        isPostListViewEmpty();
    }

    @Override
    public boolean getShowDeleteBtn()
    {
        return isOpen;
    }

    @Override
    public void stopVoice(ImageView iv)
    {
        if (iv != null)
        {
            iv.clearAnimation();
            iv.setImageResource(R.drawable.a_icon_voice_play_left_3);
        }
        // The field is overwritten even when iv is null.
        imageView = iv;
    }

    // Posts whether any attachments remain
    public void isPostListViewEmpty()
    {
        if (getCount() < 1)
        {
            // An empty grid also switches the delete-button flag off before the state is posted.
            isOpen = false;
            EventBus.getDefault().post(new StateCallBack(1044481));
        }
        else
        {
            EventBus.getDefault().post(new StateCallBack(1044482));
        }
    }

    public void setOpenDeleteBtn(boolean bool)
    {
        isOpen = bool;
        // Refreshes all rows so that each item reads getShowDeleteBtn again.
        mListAdapter.notifyDataSetChanged();
    }

    public void setOldList(List<BaseEntity> list)
    {
        // Null or empty lists are ignored, and entries accumulate across calls.
        if (list != null && list.size() > 0)
        {
            mOldList.addAll(list);
        }
    }

    public List<BaseEntity> getDeleteList()
    {
        return mDeleteList;
    }

    private class ListAdapter<T> extends BaseAdapter
    {
        /**
         * Starts empty; setList refills it in place rather than replacing it.
         */
        private List<T> mList = new ArrayList<T>();

        public List<T> getList()
        {
            return mList != null ? mList : null;
        }

        private void setList(List<T> list)
        {
            if (mList == null)
            {
                mList = new ArrayList<T>();
            }
            mList.clear();
            mList.addAll(list);
        }

        private void addList(List<T> list)
        {
            if (mList != null)
            {
                mList.addAll(list);
            }
        }

        private void add(T obj)
        {
            if (mList != null)
            {
                mList.add(obj);
            }
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public T getItem(int position)
        {
            return mList.get(position);
        }


        @Override
        public int getViewTypeCount()
        {
            return getAbsViewTypeCount();
        }

        @Override
        public int getItemViewType(int position)
        {
            return getAbsItemViewType(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row inflates the layout of the item chosen for its view type and stores that
            // item as the view's tag. A recycled row, which the grid hands back only for the same
            // type, reuses its tagged item. Both paths then bind the entity at position.
            AbsHorizontalAdapterItem absAdapterItem = null;
            if (convertView == null)
            {
                if (getViewTypeCount() != 1)
                {
                    int listPosition = getItemViewType(position);
                    absAdapterItem = getAbsAdapterItem(listPosition);
                }
                else
                {
                    absAdapterItem = getAbsAdapterItem();
                }
                convertView = LayoutInflater.from(getContext()).inflate(absAdapterItem.getItemLayout(), null, false);
                absAdapterItem.init(convertView);
                convertView.setTag(absAdapterItem);
            }
            else
            {
                absAdapterItem = (AbsHorizontalAdapterItem) convertView.getTag();
            }
            absAdapterItem.bindData(mList.get(position), position);
            return convertView;
        }
    }
}
