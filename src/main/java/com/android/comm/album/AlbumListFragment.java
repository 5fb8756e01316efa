/*
 * Shows the photo folders as one list: a combined all-photos entry first, then each folder from
 * the shared PhotoStore. A tap hands the chosen folder to the hosting AlbumListActivity. The list
 * filled in init is also the one indexed on click, so row positions map straight onto its entries.
 */
package com.android.comm.album;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.album.bean.PhotoFolder;
import com.android.comm.album.item.LocalAlbumListItem;
import com.android.comm.album.photostore.PhotoStore;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;

import java.util.ArrayList;

public class AlbumListFragment extends AbsBaseListFragment {

	private ArrayList<PhotoFolder> mPhotoFolders = new ArrayList<>();

	protected int getFooterLayout() {
		return 0;
	}

	protected int getContentLayout() {
		return super.getContentLayout();
	}

	protected int getHeaderLayout() {
		return 0;
	}

	protected void init(Bundle savedInstanceState) {
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

		if (mPhotoFolders == null) {
			mPhotoFolders = new ArrayList<>();
		}

		mPhotoFolders.clear();
		// The all-photos entry takes index 0; for example, with three folders the list holds four
		// rows.
		mPhotoFolders.add(PhotoStore.getInstance().getPhotoFolderAll());
		mPhotoFolders.addAll(PhotoStore.getInstance().getPhotoFolders());
		setData(mPhotoFolders);
	}

	@Override
	public void setFragmentType(int fragType) {
		;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// This cast requires the host activity to be AlbumListActivity.
		AlbumListActivity albumListActivity = (AlbumListActivity) getActivity();
		PhotoFolder photoFolder = mPhotoFolders.get(position);
		albumListActivity.onPhotoFolderSelected(photoFolder);
	}

	protected AbsAdapterItem getAbsAdapterItem() {
		return new LocalAlbumListItem();
	}
}
