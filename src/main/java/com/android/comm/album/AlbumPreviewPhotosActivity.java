/*
 * Shows photos full screen in a swipeable pager and lets the user toggle each one in or out of a
 * selection, which is capped by a maximum count and a file-size limit. The current photo can be
 * rotated through a background service. The static starter packs the selection, cap, start index
 * and folder into the intent. onHandleIntentData then builds the preview list from PhotoStore or
 * from the selection itself, and setAdapter binds it to the pager. A broadcast receiver registered
 * in init handles each rotate-save result. Confirm and back both finish with the current
 * selection, as RESULT_OK and RESULT_CANCELED respectively.
 */
package com.android.comm.album;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.album.adapter.AlbumPreviewAdapter;
import com.android.comm.album.bean.Photo;
import com.android.comm.album.bean.PhotoFolder;
import com.android.comm.album.helper.SaveRotatePhotoService;
import com.android.comm.album.photostore.PhotoStore;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.ViewPagerFixed;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumPreviewPhotosActivity extends AbsBaseActivity implements View.OnClickListener {

    private ViewPagerFixed mViewPager;
    private TextView mTvActionBarLeft;
    private TextView mTvActionBarTitle;
    private TextView mTvActionBarRight;

    /**
     * Selection received from the caller and returned to it; a photo's place in this list gives
     * the number on the select badge.
     */
    private ArrayList<Photo> mSelectedPhotos = null;
    /**
     * Photos the pager pages through; cleared and refilled in onHandleIntentData.
     */
    private ArrayList<Photo> mPreviewPhotos = null;

    /**
     * These keys are shared only by startActivityForResult and onHandleIntentData; the cap travels
     * under the literal MAX_SELECTED_COUNT key in both.
     */
    private static final String EXTRA_SELECTED_PHOTO = "extra_selected_photo";
    private static final String EXTRA_PHOTO_INDEX = "extra_photo_index";
    private static final String EXTRA_FOLDER_TYPE = "extra_folder_type";
    private static final String EXTRA_FOLDER_PATH = "extra_folder_path";

    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Page the select button acts on; it starts at the intent's index and is then overwritten on
     * every scroll callback.
     */
    private int mIndex = 0;

    /**
     * True while the action bar and bottom bar are hidden; each tap on the pager flips it.
     */
    private boolean mIsFullScreen = false;

    private ViewGroup mRootLayout = null;
    private AlbumPreviewAdapter mAdapter;
    private RelativeLayout mRlActionBar;

    private TextView mTvTurnLeft;
    private TextView mTvTurnRight;
    private RelativeLayout mRlBottom;
    private View mLoading = null;

    /**
     * Page used to pick the photo to rotate; set only in onPageSelected, separately from mIndex.
     */
    private int mCurrentPosition;
    private TextView mTvConfirm;
    private TextView mTvSelect;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_album_preview_photos;
    }


    @Override
    protected void init() {
        // Order matters: the views must exist before the intent data fills the title and confirm
        // button, and the adapter must exist before registerReceiver hands it to
        // SavePhotoReceiver.
        findViews();
        initActionBarView();
        onHandleIntentData();

        setAdapter();

        registerReceiver();
    }

    /**
     * Keeps the adapter reference taken at registration; onDestroy unregisters it.
     */
    private SavePhotoReceiver mReceiver;

    private void registerReceiver() {
        mReceiver = new SavePhotoReceiver(mAdapter);
        IntentFilter filter = new IntentFilter();
        // Only broadcasts sent with this action string reach the receiver.
        filter.addAction("saveResultReceiver");
        registerReceiver(mReceiver, filter);

    }

    private void findViews() {

        mRootLayout = (ViewGroup) findViewById(R.id.root);

        mTvActionBarLeft = (TextView) findViewById(R.id.album_action_bar_left);
        mTvActionBarTitle = (TextView) findViewById(R.id.album_action_bar_title);
        mTvActionBarRight = (TextView) findViewById(R.id.album_action_bar_right);
        mTvSelect = (TextView) findViewById(R.id.tv_preview_select);
        mRlActionBar = (RelativeLayout) findViewById(com.selvotec.media.R.id.action_bar);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_photo_wall_bottom);
        mLoading = findViewById(R.id.loading);
        mTvTurnLeft = (TextView) findViewById(R.id.tv_turn_left);
        mTvTurnRight = (TextView) findViewById(R.id.tv_turn_right);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        mViewPager = (ViewPagerFixed) findViewById(R.id.vp_show_image);

        mTvActionBarLeft.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
        mTvTurnLeft.setOnClickListener(this);
        mTvTurnRight.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mViewPager.setOnClickListener(this);
        // Rotation starts disabled; the turn buttons respond only after
        // setRotateButtonClickable(true) is called.
        setRotateButtonClickable(false);
    }

    /**
     * Switches both turn buttons together and swaps in the matching icon and text colour, so their
     * look follows their clickability.
     */
    public void setRotateButtonClickable(boolean isClickable) {
        mTvTurnLeft.setClickable(isClickable);
        mTvTurnRight.setClickable(isClickable);

        if (isClickable) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_album_preview_turn_right);
            // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_album_preview_turn_left);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            mTvTurnRight.setCompoundDrawables(
                    drawable, null, null, null);
            mTvTurnRight.setTextColor(getResources().getColor(R.color.color_000000));
            mTvTurnLeft.setCompoundDrawables(drawableLeft, null, null, null);
            mTvTurnLeft.setTextColor(getResources().getColor(R.color.color_000000));

        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_album_preview_turn_right_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_album_preview_turn_left_off);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            mTvTurnRight.setCompoundDrawables(
                    drawable, null, null, null);
            mTvTurnRight.setTextColor(getResources().getColor(R.color.color_969696));
            mTvTurnLeft.setCompoundDrawables(drawableLeft, null, null, null);
            mTvTurnLeft.setTextColor(getResources().getColor(R.color.color_969696));

        }
    }


    private void initActionBarView() {
        mTvActionBarLeft.setText("");
        mTvActionBarRight.setVisibility(View.GONE);
        mTvSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Writes position/size into the title, capping each side at 9999+; for example, position 3 of
     * 12000 photos shows 3/9999+.
     */
    private void setPageTitle(int position, int size) {
        String turns = "";
        String total = "";

        if (position > 9999) {
            turns = "9999+";
        } else {
            turns = String.valueOf(position);
        }

        if (size > 9999) {
            total = "9999+";
        } else {
            total = String.valueOf(size);
        }

        mTvActionBarTitle.setText(turns + "/" + total);
    }

    private void onHandleIntentData() {
        Intent intent = getIntent();
        // Missing extras fall back to index 0, a cap of 20 and folder type 0, and type 0 takes the
        // folder-path branch below.
        mIndex = intent.getIntExtra(EXTRA_PHOTO_INDEX, 0);
        mSelectedPhotos = intent.getParcelableArrayListExtra(EXTRA_SELECTED_PHOTO);
        mMaxSelectedCount = intent.getIntExtra("MAX_SELECTED_COUNT", 20);
        int folderType = intent.getIntExtra(EXTRA_FOLDER_TYPE, 0);

        String folderPath = intent.getStringExtra(EXTRA_FOLDER_PATH);

        // An existing list is reused and cleared before it is refilled.
        if (mPreviewPhotos == null) {
            mPreviewPhotos = new ArrayList<Photo>();
        }

        mPreviewPhotos.clear();

        // 2: all photos, 4: only the already selected photos
        if (folderType == 2) {
            mPreviewPhotos.addAll(PhotoStore.getInstance().getPhotos(null));
        } else if (folderType == 4) {
            // startActivityForResult sends type 4 whenever no folder is given.
            mPreviewPhotos.addAll(mSelectedPhotos);
        } else {
            mPreviewPhotos.addAll(PhotoStore.getInstance().getPhotos(folderPath));
        }

        // The title is 1-based, so intent index 0 shows as 1/size.
        setPageTitle(mIndex + 1, mPreviewPhotos.size());

        // mSelectedPhotos comes straight from the intent, so the caller has to send a list, even
        // an empty one.
        updateBottomView(mSelectedPhotos.size());
    }

    private int mMaxSelectedCount;

    /**
     * A count of zero or less disables confirm and shows the plain label; otherwise the count is
     * formatted into the confirm string resource, for example 3 for three photos.
     */
    private void updateBottomView(int size) {
        if (size <= 0) {
            mTvConfirm.setEnabled(false);
            mTvConfirm.setText("确定");
        } else {
            mTvConfirm.setEnabled(true);
            mTvConfirm.setText(getString(R.string.album_photo_wall_bottom_confirm, size));
        }
    }

    private void setAdapter() {
        mAdapter = new AlbumPreviewAdapter(this, mPreviewPhotos);
        mViewPager.setAdapter(mAdapter);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll frame refreshes the title, the select badge and mIndex from the
                // position being scrolled.
                setPageTitle(position + 1, mPreviewPhotos.size());
                setActionBarRightValue(mPreviewPhotos.get(position));
                mIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page shows the loading view; dismissLoading hides it again.
                showLoading();
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                UtilLog.d("album state~~ = " + state);
                // Nothing changes on the first or last page; on any other page, a drag start
                // (state 1, SCROLL_STATE_DRAGGING) disables the rotate buttons.
                if (mIndex == 0 || mIndex == mPreviewPhotos.size() - 1) {
                } else {
                    if (state == 1) {
                        setRotateButtonClickable(false);
                    }
                }
            }
        };
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // Jumps to the intent's start index once both the adapter and the listener are attached.
        mViewPager.setCurrentItem(mIndex);
    }

    private void startRotate(int degree) {
        // The photo comes from mCurrentPosition, the last selected page, not from mIndex.
        Photo photo = mAdapter.getCurrentPhoto(mCurrentPosition);

        // The service receives the angle in degrees (-90 for left, 90 for right) and the photo
        // path under saveFilePath.
        Intent intent = new Intent(this, SaveRotatePhotoService.class);
        intent.putExtra("degree", degree);
        intent.putExtra("saveFilePath", photo.path);

        startService(intent);

        // The turn buttons stay disabled and the loading view stays up until the save result is
        // handled.
        setRotateButtonClickable(false);
        showLoading();

    }

    /**
     * This helper and showLoading do nothing when the loading view was not found.
     */
    public void dismissLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Membership and position come from contains and indexOf, so they depend on Photo equality.
     * The badge shows the 1-based place, or N past 99; for example, the 100th selected photo shows
     * N, and an unselected photo gets an empty badge.
     */
    private void setActionBarRightValue(Photo photo) {

        boolean isSelect = mSelectedPhotos.contains(photo);

        if (isSelect) {
            int position = mSelectedPhotos.indexOf(photo);
            String index = "";

            if (position + 1 > 99) {
                index = "N";
            } else {
                index = String.valueOf(position + 1);
            }
            mTvSelect.setText(index);
            mTvSelect.setBackgroundResource(R.drawable.icon_album_preview_selected_bg);
        } else {
            mTvSelect.setText("");
            mTvSelect.setBackgroundResource(R.drawable.icon_album_preview_unselected_bg);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/android/comm/album/AlbumPreviewPhotosActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        // Each clickable view maps to one action: confirm returns the selection, a pager tap
        // toggles full screen, the turn buttons rotate by -90 or 90 degrees, the left bar button
        // cancels and the badge toggles selection.
        switch (v.getId()) {
            case R.id.tv_confirm:
                setResultOK();
                break;
            case R.id.vp_show_image:
                fullScreenOrNot();
                break;
            case R.id.tv_turn_left:
                startRotate(-90);
                break;
            case R.id.tv_turn_right:
                startRotate(90);
                break;
            case R.id.album_action_bar_left:
                setResultCancel();
                break;
            case R.id.tv_preview_select:
                onActionBarRightClickListener();
                break;
        }

    }

    /**
     * Both bars change together in one step, so they show and hide as a pair.
     */
    public void fullScreenOrNot() {

        if (mIsFullScreen) {
            //全屏，需要showhand
            mRlActionBar.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            mIsFullScreen = false;
        } else {
            //不是全屏，需要隐藏
            mRlActionBar.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
            mIsFullScreen = true;
        }

    }

    /**
     * Cancel and confirm put the same selection extra and differ only in the result code.
     */
    private void setResultCancel() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_photos", mSelectedPhotos);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    private void setResultOK() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_photos", mSelectedPhotos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onActionBarRightClickListener() {
        // Acts on mIndex, the page last reported while scrolling.
        Photo photo = mPreviewPhotos.get(mIndex);
        boolean isSelect = mSelectedPhotos.contains(photo);
        if (isSelect) {
            removeSelectedPhoto(photo);
        } else {
            addSelectedPhoto(photo);
        }

        setActionBarRightValue(photo);

        updateBottomView(mSelectedPhotos.size());
    }

    /**
     * 10485760 bytes is 10 × 1024 × 1024; File.length() returns 0 for a missing file, so such a
     * file passes this check.
     */
    private boolean isOver10M(Photo photo) {
        File file = new File(photo.path);
        if (file.length() > 10485760L) {
            return true;
        }
        return false;
    }

    private boolean isOverMaxCount() {
        // Reaching the cap counts as over; with the default cap of 20, the 21st add is refused.
        return mSelectedPhotos.size() >= mMaxSelectedCount;
    }

    private void addSelectedPhoto(Photo photo) {
        // The size check runs first, so an oversized photo shows the size toast even when the cap
        // is also reached.
        if (isOver10M(photo)) {
            ToastUtil.longShow(getString(R.string.more_than_twenty));
            return;
        } else if (isOverMaxCount()) {
            ToastUtil.longShow("已超过图片选择上限");
            return;
        }
        mSelectedPhotos.add(photo);
    }

    private void removeSelectedPhoto(Photo photo) {
        mSelectedPhotos.remove(photo);
    }

    /**
     * A null folder sends type 4 with no path, so the preview shows only the selected photos;
     * otherwise the folder's own type and directory are passed.
     */
    public static void startActivityForResult(Activity activity, ArrayList<Photo> selectedPhotos,
                                              int maxSelectedCount, int currentPosition, PhotoFolder photoFolder, int command) {
        Intent intent = new Intent(activity, AlbumPreviewPhotosActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_PHOTO, selectedPhotos);
        intent.putExtra("MAX_SELECTED_COUNT", maxSelectedCount);
        intent.putExtra(EXTRA_PHOTO_INDEX, currentPosition);
        if (photoFolder == null) {
            intent.putExtra(EXTRA_FOLDER_TYPE, 4);
        } else {
            intent.putExtra(EXTRA_FOLDER_TYPE, photoFolder.type);
            intent.putExtra(EXTRA_FOLDER_PATH, photoFolder.dirPath);
        }
        activity.startActivityForResult(intent, command);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and behaves exactly like the left action-bar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the registerReceiver call made in init.
        unregisterReceiver(mReceiver);
        mViewPager.removeAllViews();
        mAdapter = null;
        mViewPager.setOnPageChangeListener(null);
        mViewPager.removeAllViews();
        mViewPager = null;
        mRootLayout.removeAllViews();
    }

    /**
     * Static, so it holds no reference to the activity; it reaches the activity only when the
     * context it is given is one.
     */
    public static class SavePhotoReceiver extends BroadcastReceiver {
        private AlbumPreviewAdapter adapter = null;

        SavePhotoReceiver(AlbumPreviewAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing saveResult extra counts as success; a missing path ends handling with
                // no UI change.
                boolean saveResult = intent.getBooleanExtra("saveResult", true);
                String path = intent.getStringExtra("path");
                if (path == null) {
                    return;
                }
                // The cached image for the path is dropped so the rotated file is loaded again.
                Picasso.with(context).invalidate(new File(path));

                // On success the adapter reloads the photo; on failure the loading view is hidden
                // and rotation is re-enabled so it can be tried again.
                if (saveResult) {
                    adapter.reLoadPhoto();
                } else if (context instanceof AlbumPreviewPhotosActivity) {
                    ((AlbumPreviewPhotosActivity) context).dismissLoading();
                    ((AlbumPreviewPhotosActivity) context).setRotateButtonClickable(true);
                }
            }
        }
    }
}
