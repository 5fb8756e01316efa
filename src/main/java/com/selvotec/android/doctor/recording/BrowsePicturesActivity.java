/*
 * Shows a list of PhotoEntity images full screen in a swipeable pager, starting at a given index,
 * with the title "current/total". The caller passes the list, the start index and optional flags
 * in the Intent extras through one of the static start methods. init reads them back and builds
 * one FragmentShowImg per photo. When pageTag equals TAG_BROWSE, a bottom bar with a delete button
 * is shown. After the dialog is confirmed, the current index is posted on EventBus as
 * DeletePhotoCallBack and the photo is removed from the local list. A posted CloseBrowsePictures
 * event finishes the activity.
 */
package com.selvotec.android.doctor.recording;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.event.CloseBrowsePictures;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.ViewPagerFixed;
import com.selvotec.android.prehospital.base.components.dialog.GeneralDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览图片
 */
public class BrowsePicturesActivity extends AbsBaseActivity {

    /**
     * Only TAG_BROWSE is ever compared in init. NO_BROWSE, any other value, or the default 0 when
     * no tag was passed all hide the delete bar.
     */
    public static final int NO_BROWSE = 0x1122;//不需要删除按钮
    public static final int TAG_BROWSE = 1441757;//需要删除按钮
    @InjectView(R.id.vp_lookohoto)
    ViewPagerFixed vp_lookPhoto;
    @InjectView(R.id.browsepictures_rl_bottom)
    RelativeLayout mBottom_rl;

    PicturesAdapter picturesAdapter;
    /**
     * Passed to every page fragment when it is created. It defaults to true when the extra is
     * missing.
     */
    boolean isCanSaveToLoacal = true;
    /**
     * Zero-based index of the visible page. The page listener and refreshPage keep it current, and
     * delete dialogs send it.
     */
    int pagerIndex;
    int pageTag;
    /**
     * The adapter holds this same list, so removals in refreshPage show up in the pager after
     * notifyDataSetChanged.
     */
    ArrayList<PhotoEntity> photoEntities;
    public static final String BUNDLE_PAGERINDEX = "pagerIndex";
    public static final String BUNDLE_PAGERDATA = "pagerData";
    public static final String BUNDLE_PAGERTAG = "pageTag";
    public static final String BUNDLE_LOCAL = "isCanSaveToLoacal";

    /**
     * This overload passes neither a tag nor a save flag, so the delete bar is hidden and saving
     * stays enabled.
     */
    public static void startBrowsePicturesActivity(Activity activity, int pagerIndex, ArrayList<PhotoEntity> imageList) {
        Intent intent = new Intent(activity, BrowsePicturesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_PAGERINDEX, pagerIndex);
        bundle.putSerializable(BUNDLE_PAGERDATA, imageList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startBrowsePicturesActivity(Activity activity, int pagerIndex, ArrayList<PhotoEntity> imageList, boolean isCanSaveToLoacal) {
        Intent intent = new Intent(activity, BrowsePicturesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_PAGERINDEX, pagerIndex);
        bundle.putSerializable(BUNDLE_PAGERDATA, imageList);
        bundle.putBoolean(BUNDLE_LOCAL, isCanSaveToLoacal);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 需要支持删除功能，必须使用此接口
     *
     * @param activity
     * @param pagerIndex
     * @param imageList
     * @param pageTag
     */
    public static void startBrowsePicturesActivity(Activity activity, int pagerIndex, ArrayList<PhotoEntity> imageList, int pageTag) {
        // Only pageTag equal to TAG_BROWSE shows the delete bar.
        Intent intent = new Intent(activity, BrowsePicturesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_PAGERINDEX, pagerIndex);
        bundle.putSerializable(BUNDLE_PAGERDATA, imageList);
        bundle.putInt(BUNDLE_PAGERTAG, pageTag);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_browsepictures;
    }


    @Override
    protected void init() {
        // Views must be injected before init touches mBottom_rl or vp_lookPhoto.
        ButterKnife.inject(this);
        Bundle bundle = getIntent().getExtras();
        isCanSaveToLoacal = bundle.getBoolean(BUNDLE_LOCAL, true);
        // A missing index reads as 0, so the first photo is shown.
        pagerIndex = bundle.getInt(BUNDLE_PAGERINDEX);
        photoEntities = (ArrayList<PhotoEntity>) bundle.getSerializable(BUNDLE_PAGERDATA);
        pageTag = bundle.getInt(BUNDLE_PAGERTAG);
        // With no photos, only a toast is shown: nothing is registered on EventBus and the pager
        // gets no adapter.
        if (photoEntities == null || photoEntities.size() < 1) {
            ToastUtil.longShow("数据传递有误！");
        } else {
            // Registration makes onEvent(CloseBrowsePictures) receive posts. It happens only when
            // there is data to show.
            EventBus.getDefault().register(this);
            setActionbarTitle();
            if (pageTag == TAG_BROWSE) {
                setBottomLayout(true);
            } else {
                setBottomLayout(false);
            }
            picturesAdapter = new PicturesAdapter(getSupportFragmentManager(), photoEntities);
            vp_lookPhoto.setAdapter(picturesAdapter);
            // The listener is attached after setCurrentItem, so the start page's title comes from
            // the setActionbarTitle call above and not from onPageSelected.
            vp_lookPhoto.setCurrentItem(pagerIndex);
            vp_lookPhoto.setOnPageChangeListener(onPageViewChangeListener);
        }
    }

    private void setBottomLayout(boolean isShow) {
        if (isShow) {
            mBottom_rl.setVisibility(View.VISIBLE);
        } else {
            mBottom_rl.setVisibility(View.GONE);
        }
    }

    ViewPager.OnPageChangeListener onPageViewChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            pagerIndex = i;
            setActionbarTitle();
        }
    };


    private void setActionbarTitle() {
        StringBuilder title = new StringBuilder();
        // Both branches show the one-based position; for example, pagerIndex 2 with five photos
        // gives "3/5".
        if (pagerIndex == 0) {
            title.append(1);
        } else {
            title.append(pagerIndex + 1);
        }
        title.append("/").append(photoEntities.size());
        setActionBarTitle(title.toString());
    }

    @OnClick({R.id.browsepictures_tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browsepictures_tv_delete:
                delete();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 delivers posted events to public methods named onEvent by parameter type. Any
     * CloseBrowsePictures post closes this screen.
     */
    public void onEvent(CloseBrowsePictures closeBrowsePictures) {
        finish();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    private void delete() {
        String ensureMessage = getResources().getString(R.string.pre_ensure_delete_image);
        showDeleteDialog(ensureMessage);
    }

    private void showDeleteDialog(String content) {
        GeneralDialog deleteDialog = new GeneralDialog(this).builder().setTitle(content).setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // The cancel handler only reports the click to MobileDispatcher. Nothing
                        // is removed.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/recording/BrowsePicturesActivity$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/recording/BrowsePicturesActivity$2",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // The event is posted before the local removal, so subscribers get the
                        // index the photo had in the list before it was removed.
                        EventBus.getDefault().post(new DeletePhotoCallBack(pagerIndex));
                        refreshPage();
                    }
                });
        deleteDialog.show();
    }

    /**
     * Three cases are handled. With one photo, the activity finishes without removing it. Deleting
     * the last of three (index 2) removes it and moves the index to 1, and the title becomes
     * "2/2". Deleting index 0 of three keeps the index, so the next photo slides in, and the title
     * becomes "1/2".
     */
    private void refreshPage() {
        if (photoEntities.size() == 1) {
            finish();
        } else if (pagerIndex == photoEntities.size() - 1) {
            photoEntities.remove(pagerIndex);
            pagerIndex -= 1;
            picturesAdapter.notifyDataSetChanged();
            setActionbarTitle();
        } else {
            photoEntities.remove(pagerIndex);
            picturesAdapter.notifyDataSetChanged();
            setActionbarTitle();
        }
    }


    class PicturesAdapter extends FragmentStatePagerAdapter {
        private ArrayList<PhotoEntity> list;

        public PicturesAdapter(FragmentManager fm, ArrayList<PhotoEntity> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list shows an empty pager, not a crash.
            return list != null ? list.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each requested position, and it reads isCanSaveToLoacal
            // at that moment.
            FragmentShowImg fragment = FragmentShowImg.newInstance(list.get(position));
            fragment.setIsCanSaveToLoacal(isCanSaveToLoacal);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a deleted photo's fragment is not reused at a shifted position.
            return POSITION_NONE;
        }
    }
}
