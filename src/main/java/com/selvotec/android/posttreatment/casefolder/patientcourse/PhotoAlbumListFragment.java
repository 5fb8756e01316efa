/*
 * Lists the device's photo albums inside the album-list activity and opens an album when one is
 * tapped. loadData asks PhotoUpAlbumHelper to gather the albums with this fragment as callback.
 * getAlbumList then either shows the activity's empty layout or stores the list and hands it to
 * the base list. Taps forward the activity's selected count, type and maximum, plus the group id
 * and name when both came in the launching intent.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.casefolder.patientcourse.entity.PhotoUpImageBucketEntity;
import com.selvotec.android.posttreatment.casefolder.patientcourse.utils.PhotoUpAlbumHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumListFragment extends AbsBaseListFragment implements PhotoUpAlbumHelper.GetAlbumList {

    /**
     * Kept in step with the list given to setData, so a tapped position indexes the same album
     * that is shown.
     */
    private List<PhotoUpImageBucketEntity> mList = new ArrayList<>();
	String groupName; //分组名字
	Long groupId; //分组ID
	boolean hasGroup;//是否需要创建病历栏目

    @Override
    protected void init(Bundle saveInstanceState) {
        loadData();
    }

    @Override
    protected void init(Bundle saveInstance, View view) {
        super.init(saveInstance, view);
		Intent intent = getActivity().getIntent();
		groupName = intent.getStringExtra(PhotoAlbumListActivity.GROUPNAME);
		groupId = intent.getLongExtra(PhotoAlbumListActivity.GROUPID,0);
		// A group counts only when the name is non-null and the id is non-zero; a missing id reads
		// as 0.
		if(groupName == null || groupId == 0){
			hasGroup = false;
		}else {
			hasGroup = true;
		}
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PhotoAlbumListAdapterItem();
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getContentLayout() {
        return super.getContentLayout();
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
		// Without a group, the shorter starter is used so that no group data is passed on.
		if(hasGroup){
			AlbumItemActivity.startAlbumItemActivity(
					HelperFactory.getInstance().getTopActivity(),
					mList.get(position),
					((PhotoAlbumListActivity)getActivity()).hasSelectedCount,
					((PhotoAlbumListActivity)getActivity()).type,
					((PhotoAlbumListActivity)getActivity()).maxSelectedNum,
					groupId,
					groupName
			);
		}else{
			AlbumItemActivity.startAlbumItemActivity(
					HelperFactory.getInstance().getTopActivity(),
					mList.get(position),
					((PhotoAlbumListActivity)getActivity()).hasSelectedCount,
					((PhotoAlbumListActivity)getActivity()).type,
					((PhotoAlbumListActivity)getActivity()).maxSelectedNum
			);
		}

    }

    /**
     * The helper is obtained through getHelper, given this fragment as listener and run with
     * execute(false); getAlbumList is its result callback.
     */
    private void loadData() {
        PhotoUpAlbumHelper photoUpAlbumHelper = PhotoUpAlbumHelper.getHelper();
        photoUpAlbumHelper.init(getActivity());
        photoUpAlbumHelper.setGetAlbumList(this);
        photoUpAlbumHelper.execute(false);
    }

    @Override
    public void getAlbumList(List<PhotoUpImageBucketEntity> photoUpImageBucketList) {
        PhotoAlbumListActivity activity = (PhotoAlbumListActivity) getActivity();
        // The activity may already be gone when the callback arrives, in which case the result is
        // dropped.
        if (activity != null) {
            if (photoUpImageBucketList.size() == 0) {
                // 空页面状态
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                activity.showEmptyLayout(true);
            } else {
                activity.showEmptyLayout(false);
                // mList is replaced before setData, so onItemClick indexes the same albums the
                // adapter shows.
                mList = photoUpImageBucketList;
                setData(photoUpImageBucketList);
                updata();
            }
        }
    }
}
