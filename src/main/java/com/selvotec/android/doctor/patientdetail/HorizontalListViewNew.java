/*
 * Horizontal list that shows a mixed list of BaseEntity items, choosing a cell type for each:
 * photo, voice and input entities each get their own adapter item, which inflates its layout and
 * binds the entity. Every constructor creates the inner adapter, and setList swaps in the caller's
 * list and refreshes. Each cell item is created with this view as its click callback. The view
 * passes taps on to the IHorizontalListViewNew set through setItemOnClick as bare positions, and
 * only logs when none is set.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.base.components.horizontallistview.library.widget.HListView;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewNew extends HListView implements VoiceAdapterItemNew.IVoiceAdapterItemNew,
        PhotoAdapterItemNew.IPhotoAdapterItem, InputAdapterItemNew.IInputAdapterItem {

  /**
   * Receives item taps by position only; the entity passed up from the cell is not forwarded.
   */
  public interface IHorizontalListViewNew {
    void onClickVoice(int position);

    void onClickPhoto(int position);

    void onClickInput(int position);
  }

  private IHorizontalListViewNew iHorizontalListViewNew;

  /**
   * View type codes; TYPE_COUNT equals the number of codes so the recycler keeps a separate pool
   * of cells for each type.
   */
  private static final int TYPE_ITEM_PHOTO = 0;
  private static final int TYPE_ITEM_VOICE = 1;
  private static final int TYPE_ITEM_INPUT = 2;
  private static final int TYPE_COUNT = 3;

  public HorizontalListViewNew(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initData();
  }

  public HorizontalListViewNew(Context context, AttributeSet attrs) {
    super(context, attrs);
    initData();
  }

  public HorizontalListViewNew(Context context) {
    super(context);
    initData();
  }

  protected ListAdapter<BaseEntity> mListAdapter;

  /**
   * Runs from each constructor, so the adapter exists before any setList call.
   */
  private void initData() {
    setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    mListAdapter = new ListAdapter<BaseEntity>();
    setAdapter(mListAdapter);

  }

  protected int getAbsViewTypeCount() {
    return TYPE_COUNT;
  }

  protected int getAbsItemViewType(int position) {
    // Picks the type by the entity's class, for example a VoiceEntity gives 1; null or any other
    // BaseEntity subtype gives -1, which no case in getAbsAdapterItem(int) matches.
    BaseEntity baseEntity = (BaseEntity) getItemAtPosition(position);
    return baseEntity instanceof PhotoEntity ? TYPE_ITEM_PHOTO :
        baseEntity instanceof VoiceEntity ? TYPE_ITEM_VOICE :
                baseEntity instanceof InputEntity ? TYPE_ITEM_INPUT :
                         -1;
  }

  protected AbsHorizontalAdapterItem getAbsAdapterItem() {
    return null;
  }

  /**
   * Builds a fresh cell item for the given type, each calling back into this view; an unmatched
   * type returns null.
   */
  protected AbsHorizontalAdapterItem getAbsAdapterItem(int Type) {
    AbsHorizontalAdapterItem absHorizontalAdapterItem = null;
    switch (Type) {
      case TYPE_ITEM_PHOTO:
        absHorizontalAdapterItem = new PhotoAdapterItemNew(this);
        break;
      case TYPE_ITEM_VOICE:
        absHorizontalAdapterItem = new VoiceAdapterItemNew(this);
        break;
      case TYPE_ITEM_INPUT:
        absHorizontalAdapterItem = new InputAdapterItemNew(this);
        break;
    }
    return absHorizontalAdapterItem;
  }

  @Override
  public void onClickVoice(VoiceEntity voiceEntity, int position) {
    UtilLog.i("= =onClickVoice Success");
    if (iHorizontalListViewNew != null) {
      iHorizontalListViewNew.onClickVoice(position);
    } else {
      UtilLog.i("= =IHorizontalListViewNew is not");
    }
  }

  @Override
  public void onClickPhoto(PhotoEntity photoEntity, int position) {
    UtilLog.i("= =onClickPhoto Success");
    if (iHorizontalListViewNew != null) {
      iHorizontalListViewNew.onClickPhoto(position);
    } else {
      UtilLog.i("= =IHorizontalListViewNew is not");
    }
  }

  @Override
  public void onClickInput(InputEntity inputEntity, int position) {
    UtilLog.i("= =onClickInput Success");
    if (iHorizontalListViewNew != null) {
      iHorizontalListViewNew.onClickInput(position);
    } else {
      UtilLog.i("= =IHorizontalListViewNew is not");
    }
  }

  /**
   * Adapter over a list the caller owns: setList stores the reference itself, and add and addList
   * do nothing until a list has been set.
   */
  private class ListAdapter<T> extends BaseAdapter {
    private List<T> mList;

    private void setList(List<T> list) {
      mList = list;
    }

    public List<T> getList() {
      return mList != null ? mList : null;
    }

    private void addList(List<T> list) {
      if (mList != null) {
        mList.addAll(list);
      }
    }

    private void add(T o) {
      if (mList != null) {
        mList.add(o);
      }
    }

    @Override
    public int getCount() {
      return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
      // Only the upper bound is checked: position 3 in a three-item list returns null.
      return mList != null && position <= getCount() - 1 ? mList.get(position) : null;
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
      // The position doubles as the item id.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A new cell is inflated only when no recycled view is offered. The holder created for it is
      // kept as the view's tag, so a recycled view, which the list only returns for the same type,
      // reuses its holder.
      AbsHorizontalAdapterItem holder = null;
      if (convertView == null) {
        if (getViewTypeCount() != 1) {
          int type = getItemViewType(position);
          holder = getAbsAdapterItem(type);
        } else {
          holder = getAbsAdapterItem();
        }
        // Inflated with no parent, so the parent does not apply layout params from the item
        // layout's root.
        convertView = LayoutInflater.from(getContext()).inflate(holder.getItemLayout(), null, false);
        holder.init(convertView);
        convertView.setTag(holder);
      } else {
        holder = (AbsHorizontalAdapterItem) convertView.getTag();
      }
      // Binds on every call, reading mList directly, so recycled views show the data for their new
      // position.
      holder.bindData(mList.get(position), position);
      return convertView;
    }

  }

  /**
   * Uses the caller's list as is and redraws the list.
   */
  public void setList(ArrayList<BaseEntity> list) {
    mListAdapter.setList(list);
    mListAdapter.notifyDataSetChanged();
  }

  // 给ListView设置Item监听
  public void setItemOnClick(IHorizontalListViewNew l) {
    this.iHorizontalListViewNew = l;
  }

}
