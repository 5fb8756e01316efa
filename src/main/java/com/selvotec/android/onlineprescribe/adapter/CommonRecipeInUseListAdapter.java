/*
 * Feeds a ListView of common prescriptions, each row showing a title, a check icon and a delete
 * icon. When isPrescribe is true, a row works as single-choice selection: selectIndex and
 * preImageView track the checked row, and the owning fragment's edit state follows whether
 * anything is selected. A tap on a row's delete icon stores its position in deleteIndex and opens
 * the prescription detail screen with request code 8. The caller later applies that removal
 * through deleteByIndex. When isPrescribe is false, a tap records the row in selectIndex and opens
 * the same detail screen.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.activity.InCommonUseRecipeListFragment;
import com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonRecipeInUseListAdapter extends BaseAdapter
{

	private Activity activity;

    private InCommonUseRecipeListFragment inCommonUseRecipeListFragment;

    private boolean isPrescribe;

	private List<CommonRecipeInUseEntity> commonPresList;

	/**
	 * Position of the checked row, or -1 when no row is checked.
	 */
	private int selectIndex = -1;

	/**
	 * Position waiting for removal by deleteByIndex, or -1 when none is pending.
	 */
	private int deleteIndex = -1;

    /**
     * Check icon of the currently checked row, kept so a new choice can uncheck it directly
     * without rebinding the list.
     */
    private ImageView preImageView;

	public CommonRecipeInUseListAdapter(Activity activity, InCommonUseRecipeListFragment inCommonUseRecipeListFragment, boolean isPrescribe)
	{
		this.activity = activity;
        this.inCommonUseRecipeListFragment = inCommonUseRecipeListFragment;
        this.isPrescribe = isPrescribe;
	}

	public List<CommonRecipeInUseEntity> getData()
	{
		return commonPresList;
	}

	/**
	 * Precondition: deleteIndex must hold a valid position set by a delete tap. With -1,
	 * List.remove is given an out-of-range index. The selection is shifted so it keeps pointing at
	 * the same entity. For example, with selectIndex 3 and deleteIndex 1, selectIndex becomes 2.
	 * With both at 3, the selection is cleared to -1.
	 */
	public void deleteByIndex()
	{

		if (deleteIndex == selectIndex)
		{
			selectIndex = -1;
		}
		else if (selectIndex > deleteIndex)
		{
			selectIndex--;
		}
		commonPresList.remove(deleteIndex);
		deleteIndex = -1;
	}

	public void setData(List<CommonRecipeInUseEntity> commonPresList)
	{
		// The list is stored by reference, so later changes the caller makes to it appear in the
		// adapter. Nothing here calls notifyDataSetChanged.
		this.commonPresList = commonPresList;
	}

	public int getSelected()
	{
		return selectIndex;
	}

	public void setSelected(int selectIndex)
	{
		this.selectIndex = selectIndex;
	}

	public int getDelete()
	{
		return deleteIndex;
	}

	@Override
	public int getCount()
	{
		// Requires setData to have been called first; a null list fails here.
		return commonPresList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return commonPresList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call and convertView is not reused, so listeners and
		// the check state are rebuilt each time. With an empty or null list the method returns
		// null.
		View convert = null;
		if (commonPresList != null && commonPresList.size() > 0)
		{
			convert = View.inflate(activity, R.layout.onlineprescribe_item_recipe, null);
			final ViewHolder viewHolder = new ViewHolder(convert);
			TextView tvRecipeName = viewHolder.tvRecipeName;
			tvRecipeName.setText(commonPresList.get(position).getCommonPresTitle());
            if (isPrescribe)
            {
                viewHolder.iv_check.setVisibility(View.VISIBLE);

                // Binding a row also drives the fragment's edit state: any bind with nothing
                // selected turns it off, and binding the selected row turns it on.
                if (selectIndex == -1)
                {
                    inCommonUseRecipeListFragment.setEditState(false);
                }
                else if (position == selectIndex)
                {
                    viewHolder.iv_check.setSelected(true);
                    // Remembers the checked icon so that tapping a different row can uncheck it.
                    preImageView = viewHolder.iv_check;
                    inCommonUseRecipeListFragment.setEditState(true);
                }
                else
                {
                    viewHolder.iv_check.setSelected(false);
                }

                // Captured as final so the click listener below can mark this row's icon.
                final ImageView imageView = viewHolder.iv_check;
                viewHolder.ll_name.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<Object>();
                        list.add(v);
                        // Passes the clicked view and a description of this listener to
                        // MobileDispatcher before the click is handled.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/CommonRecipeInUseListAdapter$1", "onClick", "onClick(Landroid/view/View;)V");
                        imageView.setSelected(true);
                        // A repeated tap on the already checked row skips unchecking, so its icon
                        // stays selected.
                        if (preImageView != null && selectIndex != position)
                        {
                            preImageView.setSelected(false);
                        }

                        preImageView = imageView;
                        selectIndex = position;
                        inCommonUseRecipeListFragment.setEditState(true);
                    }
                });

                viewHolder.ivDelete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<Object>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/CommonRecipeInUseListAdapter$2", "onClick", "onClick(Landroid/view/View;)V");
                        // Records the row for deleteByIndex; the actual removal waits for the
                        // detail screen's result.
                        deleteIndex = position;
                        PrescriptionPageDetailActivity.startActivityForResult(activity, false, commonPresList.get(position), 8);
                    }
                });
            }
            else
            {
                // In this mode editing is always enabled, whatever the selection.
                inCommonUseRecipeListFragment.setEditState(true);

                viewHolder.iv_check.setVisibility(View.GONE);
                viewHolder.llRecipeLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<Object>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/CommonRecipeInUseListAdapter$3", "onClick", "onClick(Landroid/view/View;)V");
                        // Stores the tapped position before opening detail, so getSelected tells
                        // the caller which row was opened.
                        selectIndex = position;
                        PrescriptionPageDetailActivity.startActivityForResult(activity, false, commonPresList.get(position), 8);
                    }
                });
            }
        }
		return convert;
	}

	/**
	 * Holds the row widgets of one inflated row; ButterKnife fills the annotated fields from the
	 * given view.
	 */
	static class ViewHolder
	{
		@InjectView(R.id.ll_recipe)LinearLayout llRecipeLayout;
		@InjectView(R.id.tv_recipe_name)TextView tvRecipeName;
		@InjectView(R.id.iv_recipe_delete)ImageView ivDelete;
        @InjectView(R.id.iv_check)ImageView iv_check;
        @InjectView(R.id.ll_name)LinearLayout ll_name;

        ViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
	}
}
