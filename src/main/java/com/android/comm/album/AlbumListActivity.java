/*
 * Lets the user pick one photo folder and returns its directory path to the caller, together with
 * the selection it was handed at start. A caller launches it through the static helper, which
 * packs the selection into the intent. init reads the selection back, and AlbumListFragment calls
 * onPhotoFolderSelected to finish with RESULT_OK. The right action-bar button cancels, and the
 * back key finishes with RESULT_OK but no data.
 */
package com.android.comm.album;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.comm.album.bean.Photo;
import com.android.comm.album.bean.PhotoFolder;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends AbsBaseActivity {
	/**
	 * The same extra key is read in init and written again into the result, so all three uses must
	 * stay in step.
	 */
	public static void startActivityForResult(Activity activity, ArrayList<Photo> selectedLocalPhotos, int command) {
		Intent intent = new Intent(activity, AlbumListActivity.class);
		intent.putParcelableArrayListExtra("SELECTED_LOCAL_PHOTO", selectedLocalPhotos);
		activity.startActivityForResult(intent, command);
	}

	private TextView mTvActionBarLeft;
	private TextView mTvActionBarTitle;
	private TextView mTvActionBarRight;
	private ArrayList<Photo> mSelectedLocalPhotos = new ArrayList<>();

	@Override
	protected int getLayoutID() {
		return R.layout.activity_album_list;
	}

	@Override
	protected void init() {
		findViews();
		initActionBarView();

		// Read after the views are set up; this replaces the empty default list with whatever the
		// caller sent, and onPhotoFolderSelected passes it back without this class changing it.
		mSelectedLocalPhotos = getIntent().getParcelableArrayListExtra("SELECTED_LOCAL_PHOTO");
	}

	private void initActionBarView() {
		mTvActionBarLeft.setVisibility(View.GONE);
		mTvActionBarTitle.setText("相册");
		mTvActionBarRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				// Reports the click, with the listener's class, method name and signature, before
				// acting on it.
				MobileDispatcher.monitorListener(list, "com/android/comm/album/AlbumListActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void findViews() {
		mTvActionBarLeft = (TextView) findViewById(R.id.album_action_bar_left);
		mTvActionBarTitle = (TextView) findViewById(R.id.album_action_bar_title);
		mTvActionBarRight = (TextView) findViewById(R.id.album_action_bar_right);
	}

	/**
	 * Called by AlbumListFragment with the tapped folder; the caller gets the folder path under
	 * ALBUM_PATH plus the selection it sent.
	 */
	public void onPhotoFolderSelected(PhotoFolder photoFolder) {
		Intent intent = new Intent();
		intent.putExtra("ALBUM_PATH", photoFolder.dirPath);
		intent.putParcelableArrayListExtra("SELECTED_LOCAL_PHOTO", mSelectedLocalPhotos);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed here and ends with RESULT_OK and a null result intent, unlike a
			// folder pick, which always attaches extras.
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
