/*
 * Hosts two pages in a ViewPager: downloaded videos at index 0 and uploaded videos at index 1.
 * Above them sit two tabs and a sliding indicator, plus an edit mode for deleting selected items.
 * init reads the start index, builds the pager and selects the tab. The pager listener moves the
 * indicator while scrolling and, on selection, updates tab colors, mIndex and the edit button.
 * mIndex decides which fragment receives every edit, delete, count and selection query.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.personalcenter.newUpload.NewVideoUploadFragment;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;
import com.selvotec.android.prehospital.brandcollege.video.txdownload.NewVideoDownloadFragment;

import java.util.ArrayList;

/**
 * 视频下载及上传管理模块
 */
public class VideoDownloadUploadActivity extends AbsPreBaseActivity {

    @InjectView(R.id.tv_edit)
    TextView mTvEdit;// 编辑
    @InjectView(R.id.rl_delete)
    RelativeLayout mRlDelete;// 删除所在RelativeLayout
    @InjectView(R.id.btn_delete)
    Button mBtnDelete;// 删除
    @InjectView(R.id.iv_back)
    ImageView mIvBack;// 返回
    @InjectView(R.id.tv_download)
    TextView mTvDownload;// 已下载
    @InjectView(R.id.rl_download)
    RelativeLayout mRlDownload;// 已下载所在RelativeLayout
    @InjectView(R.id.tv_upload)
    TextView mTvUpload;// 已上传
    @InjectView(R.id.rl_upload)
    RelativeLayout mRlUpload;// 已上传所在RelativeLayout
    @InjectView(R.id.view_indicator)
    View mViewIndicator;// 游标View
    @InjectView(R.id.viewpager_body)
    VideoDownloadUploadViewPager mViewPagerBody;// 碎片容器ViewPager
    private NewVideoDownloadFragment mVideoDownloadFragment;// 视频已下载碎片
    private NewVideoUploadFragment mVideoUploadFragment;// 视频已上传碎片
    private boolean mIsEdit;// 是否处于编辑状态
    /**
     * Makes initIndicator run only on the first window focus.
     */
    private boolean mIsFirst = true;
    private SimpleDialog mDeleteDialog;// 删除提示对话框
    private RelativeLayout.LayoutParams mIndicatorParams;// 游标View布局参数
    /**
     * Stays 0 until initIndicator runs on the first window focus.
     */
    private Integer mIndicatorWidth = 0;// 游标View宽度
    private Integer mViewPagerWidth = 0;// 碎片容器ViewPager宽度
    /**
     * Every branch that picks the download or upload fragment reads this field, so it must track
     * the pager's page.
     */
    private int mIndex;// 当前碎片位置 0-已下载 1-已上传

    public static void startActivity(Activity activity, boolean isDonwload) {
        Intent intent = new Intent(activity, VideoDownloadUploadActivity.class);
        // Passing true starts on the download page (0); passing false starts on the upload page
        // (1).
        intent.putExtra("index", isDonwload ? 0 : 1);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.college_activity_video_download_upload;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // Expects the "index" extra that startActivity puts in; other launches need to supply it.
        mIndex = getIntent().getExtras().getInt("index");
        initViewPager();
        selectTab(mIndex);
        // Called here so the edit button's visibility matches the starting page's list.
        refreshEditButtonState();
    }

    // 加载ViewPager
    private void initViewPager() {
        // Kept and mutated in place by indicatorMove and initIndicator.
        mIndicatorParams = (RelativeLayout.LayoutParams) mViewIndicator.getLayoutParams();// 获取游标View布局参数
        ArrayList<Fragment> fragmentList = new ArrayList<>();// 碎片集合
        mVideoDownloadFragment = new NewVideoDownloadFragment();// 视频已下载碎片
        mVideoUploadFragment = new NewVideoUploadFragment();// 视频已上传碎片
        fragmentList.add(mVideoDownloadFragment);// 添加到碎片集合
        fragmentList.add(mVideoUploadFragment);
        VideoDownloadUploadAdapter fragmentAdapter = new VideoDownloadUploadAdapter(
                getSupportFragmentManager(), fragmentList);
        mViewPagerBody.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float percent, int offset) {
                // offset is the page's pixel offset, which indicatorMove scales down to the
                // indicator's width.
                indicatorMove(position, offset);
            }

            public void onPageSelected(int position) {
                changeTxtColor(position);// 已下载与已上传字体颜色变化
                mIndex = position;
                refreshEditButtonState();
            }
        });
        mViewPagerBody.setAdapter(fragmentAdapter);// 设置碎片容器适配器
    }

    private void indicatorMove(int position, int offsetPixels) {
        // Example: tab width 300, pager width 1080, position 0, offset 540 give 0 + 540/1080*300 =
        // 150, so the bar sits halfway between the tabs.
        mIndicatorParams.leftMargin = (int) (mIndicatorWidth * position + (double) offsetPixels
                / mViewPagerWidth * mIndicatorWidth);
        mViewIndicator.setLayoutParams(mIndicatorParams);
    }

    private void initIndicator() {
        // Widths are read here rather than in init because views report 0 until laid out. The
        // indicator takes the download tab's width.
        int width = mRlDownload.getWidth();
        mViewPagerWidth = mViewPagerBody.getWidth();// 获取碎片容器ViewPager宽度
        mIndicatorWidth = width;
        mIndicatorParams.width = width;
        mIndicatorParams.leftMargin = 0;
        // When starting on the upload page, the bar starts one tab width to the right.
        if (mIndex == 1) {
            mIndicatorParams.leftMargin = width;
        }
        mViewIndicator.setLayoutParams(mIndicatorParams);
    }

    // 已下载与已上传字体颜色变化
    private void changeTxtColor( int index) {
        int highlightColor = getResources().getColor(R.color.blue_48aeff);
        int lowlightColor= getResources().getColor(R.color.gray_666666);
        // Indexes other than 0 and 1 leave both colors unchanged.
        switch (index) {
            case 0:// 已下载
                mTvDownload.setTextColor(highlightColor);
                mTvUpload.setTextColor(lowlightColor);
                break;
            case 1:// 已上传
                mTvUpload.setTextColor(highlightColor);
                mTvDownload.setTextColor(lowlightColor);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can change many times; the flag keeps later focus changes from resetting
        // the indicator.
        if (mIsFirst) {
            mIsFirst = false;
            initIndicator();// 初始化游标View
        }
    }

    @OnClick({ R.id.tv_edit, R.id.iv_back, R.id.rl_download, R.id.rl_upload,
            R.id.btn_delete })
    public void onClick(View v) {
        // Returns without acting when CollegeUtils.isFastClick() reports true.
        if (CollegeUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                // Leaves with RESULT_CANCELED so a caller waiting for a result sees no change.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_edit:// 编辑
                setEdit(!isEdit());
                break;
            case R.id.btn_delete:// 删除
                // Created once. Its confirm button reads mIndex at click time, so deletion goes to
                // the fragment of the page currently shown.
                if (mDeleteDialog == null) {
                    mDeleteDialog = SimpleDialog.getDialog(this).setCotnentText("是否确定删除任务").setButton1Text("确定").setButton2Text("取消").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            mDeleteDialog.dismissDialog();
                            if (mIndex == 0) {// 已下载
                                 mVideoDownloadFragment.deleteSelectedItem();
                            } else {// 已经上传
                                mVideoUploadFragment.deleteSelectedItem();
                            }
                        }

                        @Override
                        public void onButton2Click() {
                            mDeleteDialog.dismissDialog();
                        }
                    });
                }
                mDeleteDialog.showDialog();
                break;
            case R.id.rl_download:// 下载栏
                selectTab(0);
                break;
            case R.id.rl_upload:// 上传栏
                selectTab(1);
                break;
        }
    }

    // 是否处于编辑状态
    public boolean isEdit() {
        return mIsEdit;
    }

    // 设置视频下载、上传编辑状态
    public void setEdit(boolean isEdit) {
        // Unchanged states are a no-op, so fragments are not reset twice.
        if (mIsEdit != isEdit) {// 如果编辑状态不同
            mIsEdit = isEdit;
            // Swiping is locked while editing, so the page being edited stays in place.
            mViewPagerBody.setCanScroll(!mIsEdit);// 设置碎片页容器是否可滑动
            if (mIndex == 0) {// 已下载碎片
                // Only the current page's fragment clears its selection and refreshes.
                mVideoDownloadFragment.resetSelectedAndRefresh();
            } else {// 已上传碎片
                mVideoUploadFragment.resetSelectedAndRefresh();
            }
            if (mIsEdit) {// 处于编辑状态
                // 显示删除按钮
                mRlDelete.setVisibility(View.VISIBLE);
                // 显示取消
                mTvEdit.setText("取消");
                // Delete starts enabled only if the current fragment already reports a selected
                // item.
                refreshDeleteButtonState();
            } else {// 处于非编辑状态
                // 隐藏删除按钮
                mRlDelete.setVisibility(View.GONE);
                mTvEdit.setText("编辑");
            }
            // Leaving edit mode can follow a deletion, so visibility is re-checked against the
            // current count.
            refreshEditButtonState();
        }
    }

    // 刷新编辑按钮状态
    public void refreshEditButtonState() {
        if (mIndex == 0) {// 已下载碎片
            // The edit button hides when the current list has zero items.
            mTvEdit.setVisibility(mVideoDownloadFragment.getListItemCount() <= 0 ? View.GONE
                    : View.VISIBLE);
        } else {// 已上传碎片
            mTvEdit.setVisibility(mVideoUploadFragment.getListItemCount() <= 0 ? View.GONE
                    : View.VISIBLE);
        }
    }

    // 刷新删除按钮状态
    public void refreshDeleteButtonState() {
        if (mIndex == 0) {// 已下载碎片
            // Fragments can call this after their selection changes to keep the button's enabled
            // state in step.
            mBtnDelete.setEnabled(mVideoDownloadFragment.hasItemSelected());
        } else {// 已上传碎片
            mBtnDelete.setEnabled(mVideoUploadFragment.hasItemSelected());
        }
    }

    // 选中已下载或已上传
    private void selectTab(int position) {
        // Tab taps are ignored while editing, matching the swipe lock set in setEdit.
        if (!mIsEdit) {// 是否处于编辑状态
            mViewPagerBody.setCurrentItem(position);// 设置碎片容器当前页
        }
    }

    // 保存视频信息到数据库 清除监听
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Upload data is written to the database before both managers' listeners are removed.
        VideoHelper.getNewUploadManager().notifyDataToDatabase();
        VideoHelper.getNewUploadManager().removeListener();
        VideoHelper.getNewDownloadManager().removeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
