/*
 * A pager that shows a list of photos. A caller packs the photo list, the start index and an
 * optional save-to-local flag into the intent, and init reads them back, fills a ViewPager with an
 * ImagesAdapter and keeps the action-bar title as "current/total" while pages change. A bottom
 * entry that opens the older BrowsePicturesActivity on the same photos is shown once a global flag
 * is set. A long press on the title sets that flag.
 */
package com.selvotec.android.posttreatment.flow.browsepicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowBrowsePictureActivity extends AbsBaseActivity {

    /**
     * These extras keys are shared by the two start methods and by init, so renaming one breaks
     * the pairing.
     */
    public final static String BUNDLE_PAGERDATA = "pagerData";
    public final static String BUNDLE_PAGERINDEX = "pagerIndex";
    public final static String BUNDLE_LOCAL = "isCanSaveToLoacal";
    @InjectView(R.id.vp_lookohoto)
    ViewPager mViewpager;
    @InjectView(R.id.browsepictures_rl_bottom)
    RelativeLayout mBottom;
    @InjectView(R.id.browsepictures_tv_delete)
    TextView mTvDelete;

    /**
     * The same list is handed on to the old viewer when its entry is clicked.
     */
    ArrayList<PhotoEntity> photoEntities;
    /**
     * Tracks the visible page: it is set from the intent, updated by the page listener, and read
     * by the title and by the old-viewer entry.
     */
    private int pagerIndex;
    boolean isCanSaveToLoacal = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_browse_picture;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        Bundle bundle = getIntent().getExtras();
        pagerIndex = bundle.getInt(BUNDLE_PAGERINDEX);
        // Defaults to true when the extra is absent, as it is when the three-argument start method
        // is used.
        isCanSaveToLoacal = bundle.getBoolean(BUNDLE_LOCAL,
                true);
        photoEntities = (ArrayList<PhotoEntity>) bundle.getSerializable(BUNDLE_PAGERDATA);
        // A missing or empty list skips all pager setup and only shows a toast. The activity stays
        // open with an empty pager.
        if (photoEntities != null && photoEntities.size() >= 1) {
            setActionbarTitle();
            SetOldVersionSeePicEntrance();
            ImagesAdapter adapter = new ImagesAdapter(getSupportFragmentManager(), photoEntities);
            adapter.setIsCanSaveToLocal(isCanSaveToLoacal);
            mViewpager.setAdapter(adapter);
            // The listener is attached after this initial setCurrentItem, so the title for the
            // starting page comes from the setActionbarTitle call above.
            mViewpager.setCurrentItem(pagerIndex);
            mViewpager.setOnPageChangeListener(onPageViewChangeListener);
        } else {
            ToastUtil.longShow("数据传递有误！");
        }
    }

    /**
     * onlongClick获取进入旧版看图入口
     */
    private void SetOldVersionSeePicEntrance() {
        // Once the flag has been stored, every later opening shows the entry at once. Otherwise a
        // long press on the action bar's title view, found by the platform title id, stores the
        // flag and shows the entry on this screen.
        if (HelperFactory.getInstance().getGlobalHelper().isShowOldSeePic()) {
            showOldVersionSeePicEntranceView();
        } else {
            TextView textView = (TextView) ButterKnife.findById(actionBar.getCustomView(), android.R.id.title);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/browsepicture/FlowBrowsePictureActivity$1",
                            "onLongClick", "onLongClick(Landroid/view/View;)Z");
                    HelperFactory.getInstance().getGlobalHelper().putIsShowOldSeePic(true);
                    showOldVersionSeePicEntranceView();
                    // Reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    /**
     * 添加进入旧版看图入口视图
     */
    private void showOldVersionSeePicEntranceView() {
        mBottom.setVisibility(View.VISIBLE);
        // The bottom bar's delete text view is reused as the old-viewer entry, and its text and
        // click handling are replaced.
        mTvDelete.setText("进入旧版看图");
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/browsepicture/FlowBrowsePictureActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Uses pagerIndex at click time, so the old viewer opens on the page currently
                // shown.
                BrowsePicturesActivity.startBrowsePicturesActivity(FlowBrowsePictureActivity.this, pagerIndex,
                        photoEntities);
            }
        });

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    private void setActionbarTitle() {
        StringBuilder sb = new StringBuilder();
        // Converts the zero-based index to one-based. For example, pagerIndex 2 with five photos
        // gives "3/5", and index 0 gives "1/5".
        if (pagerIndex == 0)
            sb.append(1);
        else {
            sb.append(pagerIndex + 1);
        }
        sb.append("/");
        sb.append(photoEntities.size());
        setActionBarTitle(sb.toString());
    }

    ViewPager.OnPageChangeListener onPageViewChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pagerIndex = position;
            setActionbarTitle();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public static void startBrowsePicturesActivity(Activity context, int pagerIndex,
            ArrayList<PhotoEntity> photoEntities) {
        Intent intent = new Intent(context,
                FlowBrowsePictureActivity.class);
        Bundle bundle = new Bundle();
        // The list travels as a Serializable extra, so its PhotoEntity items must be serializable
        // for the intent to be delivered.
        bundle.putSerializable(FlowBrowsePictureActivity.BUNDLE_PAGERDATA, photoEntities);
        bundle.putInt(FlowBrowsePictureActivity.BUNDLE_PAGERINDEX, pagerIndex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startBrowsePicturesActivity(Activity context, int pagerIndex,
            ArrayList<PhotoEntity> photoEntities, boolean isCanSaveToLoacal) {
        Intent intent = new Intent(context,

                FlowBrowsePictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FlowBrowsePictureActivity.BUNDLE_PAGERDATA, photoEntities);
        bundle.putInt(FlowBrowsePictureActivity.BUNDLE_PAGERINDEX, pagerIndex);

        bundle.putBoolean(BUNDLE_LOCAL, isCanSaveToLoacal);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
