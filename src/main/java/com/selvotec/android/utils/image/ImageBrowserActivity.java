/*
 * Shows a pager over an image list passed in the intent, and KEY_TYPE bit flags decide which
 * delete, select and rotate controls appear. onViewCreated reads the extras, then builds the title
 * bar, bottom bar, pager, receiver and buttons in that order. A null list finishes the activity at
 * once, which is why onDestroy checks the pager and receiver for null. Deleting removes entries
 * from imageList, the same list object given to the adapter, and collects them for the caller on
 * back. Rotation goes to SaveRotatePhotoService, and SavePhotoReceiver reloads the adapter when
 * the saved file's broadcast arrives.
 */
package com.selvotec.android.utils.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.utils.image.adapter.ImageBrowserAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <h1>相册界面</h1>
 * <ul>
 * <li>本地图片，可以切换全屏</li>
 * </ul>
 */

public class ImageBrowserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bit flags combined with OR into KEY_TYPE. For example, TYPE_SELECTABLE | TYPE_ROTATABLE = 6
     * shows the checker, confirm and rotate buttons.
     */
    public static final int TYPE_DEFAULT = 0x00000000;
    public static final int TYPE_DELETABLE = 0x00000001;
    public static final int TYPE_SELECTABLE = 0x00000002;
    public static final int TYPE_ROTATABLE = 0x00000004;
    /**
     * Intent extra keys; getExtras reads them.
     */
    public static final String KEY_IMAGE_LIST = "KEY_IMAGE_LIST";
    public static final String KEY_SELECT_INDEX = "KEY_SELECT_INDEX";
    public static final String KEY_TYPE = "KEY_TYPE";

    private TextView tvTitle;
    private TextView btnTitieRight;
    private TextView tvChecker;
    private View btnBack;
    private View btnDelete;
    private View btnTurnLeft;
    private View btnTurnRight;
    private Button btnConfirm;
    /**
     * Stays null until onViewCreated, so showLoading and dismissLoading check it first.
     */
    private View loadingView = null;

    private ViewPager viewPager;

    private View layoutBottom;//底部按钮栏

    private ImageBrowserAdapter adapter;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private ArrayList<ImageBaseEntity> imageList;// intent传递过来的图片列表

    private ArrayList<ImageBaseEntity> selectedImageList = new ArrayList<>();//选中的照片列表

    private ArrayList<ImageBaseEntity> deletedImageList = new ArrayList<>();//删除的图片列表

    /**
     * Mask of TYPE_ flags from the intent. A missing extra gives 0 (TYPE_DEFAULT), which hides the
     * whole bottom bar.
     */
    private int type;

    /**
     * Built on the first delete click and reused afterwards, so its text and listeners come from
     * that first call.
     */
    private Dialog deleteConfirmDlg;

    /**
     * 当前图片序号
     */
    private int curImageIndex;

    /**
     * Toggled only by fullScreenOrNot.
     */
    private boolean isFullScreen;

    private SavePhotoReceiver savePhotoReceiver;
    private View titleView;


    /**
     * 打开图片浏览器,从指定位置开始
     */
    public static void startActivity(Context context, ArrayList<ImageBaseEntity> list, int index) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra(KEY_IMAGE_LIST, list);
        intent.putExtra(KEY_SELECT_INDEX, index);
        intent.putExtra(KEY_TYPE, TYPE_DEFAULT);
        context.startActivity(intent);
    }

    /**
     * Needs an attached fragment, because getActivity supplies the context.
     */
    public static void startActivity(Fragment fragment, ArrayList<ImageBaseEntity> list, int index) {
        startActivity(fragment.getActivity(), list, index);
    }

    /**
     * 打开图片浏览器,从指定位置开始，可以指定删除、选择、旋转功能
     */
    public static void startActivityForResult(Activity activity, ArrayList<ImageBaseEntity> list, int index, int type, int requestCode) {
        Intent intent = new Intent(activity, ImageBrowserActivity.class);
        intent.putExtra(KEY_IMAGE_LIST, list);
        intent.putExtra(KEY_SELECT_INDEX, index);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result goes to the fragment's own onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, ArrayList<ImageBaseEntity> list, int index, int type, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImageBrowserActivity.class);
        intent.putExtra(KEY_IMAGE_LIST, list);
        intent.putExtra(KEY_SELECT_INDEX, index);
        intent.putExtra(KEY_TYPE, type);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Select-and-rotate mode (mask 6). Selectable mode hides the delete button even when its bit
     * is set.
     */
    public static void startActivity4Select(Fragment fragment, ArrayList<ImageBaseEntity> list, int index, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImageBrowserActivity.class);
        intent.putExtra(KEY_IMAGE_LIST, list);
        intent.putExtra(KEY_SELECT_INDEX, index);
        intent.putExtra(KEY_TYPE, TYPE_SELECTABLE | TYPE_ROTATABLE);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 图片列表为空时直接finish，视图和广播接收器都未初始化
        if (viewPager != null) {
            // Detaching the listener stops pager callbacks into this activity after it is
            // destroyed.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeAllViews();
        }
        adapter = null;
        viewPager = null;
        if (savePhotoReceiver != null) {
            // Registered in onViewCreated; unregistering is required to avoid leaking the
            // receiver.
            unregisterReceiver(savePhotoReceiver);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        // The shared title bar is hidden because the layout carries its own at layoutTitleBar,
        // which initTitleBar wires up.
        titlebar.hide();
    }

    private void initTitleBar() {
        titleView = findViewById(R.id.layoutTitleBar);
        // The back and delete button ids come from the com.suirui.zhumu resource class, and
        // onClick matches them against the same ids.
        btnBack = titleView.findViewById(com.suirui.zhumu.R.id.btnBack);
        tvTitle = (TextView) titleView.findViewById(R.id.tvTitle);
        btnTitieRight = (TextView) titleView.findViewById(R.id.tvTitieRight);
        tvChecker = (TextView) titleView.findViewById(R.id.tvChecker);

        btnBack.setOnClickListener(this);
        btnTitieRight.setOnClickListener(this);
        tvChecker.setOnClickListener(this);
    }

    @Override
    protected void onViewCreated(View contentView) {
        // Must run first, because the list, start index and type drive every later step.
        getExtras();
        // Only a missing list is rejected here; an empty list continues on.
        if (imageList == null) {
            ToastUtil.shortShow("图片列表不可空");
            finish();
            return;
        }

        initTitleBar();

        loadingView = findViewById(R.id.loading);
        layoutBottom = findViewById(R.id.layoutBottom);
        btnTurnLeft = findViewById(R.id.btnTurnLeft);
        btnTurnRight = findViewById(R.id.btnTurnRight);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnDelete = findViewById(com.suirui.zhumu.R.id.btnDelete);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        btnConfirm.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnTurnLeft.setOnClickListener(this);
        btnTurnRight.setOnClickListener(this);

        initViewPager();

        // Must follow initViewPager, because the receiver captures the adapter it creates.
        registerReceiver();

        initButtons();
    }

    private void initViewPager() {

        adapter = new ImageBrowserAdapter(this, imageList);
        viewPager.setAdapter(adapter);

        pageChangeListener = new ViewPager.OnPageChangeListener() {

            // Fires while pages move, so the "n/size" title and checker badge update during a
            // swipe. For example, position 2 of 5 shows "3/5".
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int size = imageList.size();
                setTitleBarText(String.format("%d/%d", position + 1, size));
                setActionBarRightValue(imageList.get(position));
                curImageIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                UtilLog.i("onPageSelected position = " + position);
                // Shows the loading view for the new page; dismissLoading is public so it can be
                // hidden from outside.
                showLoading();
                curImageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                UtilLog.i("onPageScrollStateChanged state = " + state);
            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);
        // Moves to the start index taken from KEY_SELECT_INDEX, which defaults to 0.
        viewPager.setCurrentItem(curImageIndex);
    }

    private void setActionBarRightValue(ImageBaseEntity image) {

        // contains and indexOf rely on ImageBaseEntity.equals, so network images match by id and
        // local ones by path.
        boolean isSelected = selectedImageList != null && selectedImageList.contains(image);
        if (isSelected) {
            int index = selectedImageList.indexOf(image);
            // The badge shows the 1-based place in the selection order. From 100 on it shows "N";
            // for example, index 99 gives 100, so "N".
            String checkIndex = index + 1 > 99 ? "N" : String.valueOf(index + 1);
            tvChecker.setText(checkIndex);
            tvChecker.setBackgroundResource(R.drawable.icon_album_selected_bg);
        } else {
            tvChecker.setText(null);
            tvChecker.setBackgroundResource(R.drawable.icon_album_unselected_bg);
        }
    }


    private void registerReceiver() {
        // Listens for the "saveResultReceiver" action; its broadcasts go to
        // SavePhotoReceiver.onReceive.
        savePhotoReceiver = new SavePhotoReceiver(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("saveResultReceiver");
        registerReceiver(savePhotoReceiver, filter);
    }

    /**
     * Order matters here: the selectable block runs after the deletable one and hides delete. So
     * type 3 shows the checker and confirm but no delete. The bottom bar shows whenever any flag
     * is set.
     */
    private void initButtons() {

        if (isDeletable())
            btnDelete.setVisibility(View.VISIBLE);
        else
            btnDelete.setVisibility(View.GONE);

        if (isSelectable()) {
            tvChecker.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        } else {
            tvChecker.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
        }

        if (isRotatable()) {
            btnTurnLeft.setVisibility(View.VISIBLE);
            btnTurnRight.setVisibility(View.VISIBLE);
        } else {
            btnTurnLeft.setVisibility(View.GONE);
            btnTurnRight.setVisibility(View.GONE);
        }

        if (isRotatable() || isDeletable() || isSelectable()) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    public void dismissLoading() {
        if (loadingView != null)
            loadingView.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }

    private boolean isDeletable() {
        // Each check masks a single bit and compares it with that bit's value, so other flags do
        // not interfere.
        return (type & TYPE_DELETABLE) == 0x01;
    }

    private boolean isSelectable() {
        return (type & TYPE_SELECTABLE) == 0x02;
    }

    private boolean isRotatable() {
        return (type & TYPE_ROTATABLE) == 0x04;
    }

    private void getExtras() {
        Intent intent = getIntent();
        // The unchecked cast relies on the list being put in as an ArrayList of ImageBaseEntity by
        // the start helpers. Missing extras give a null list, index 0 and type 0.
        imageList = (ArrayList<ImageBaseEntity>) intent.getSerializableExtra(KEY_IMAGE_LIST);
        curImageIndex = intent.getIntExtra(KEY_SELECT_INDEX, 0);
        type = intent.getIntExtra(KEY_TYPE, 0);
    }

    /**
     * 设置标题
     */
    private void setTitleBarText(CharSequence title) {
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Each click is reported, with its view, to MobileDispatcher before it is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/utils/image/ImageBrowserActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.btnConfirm:
                onConfirmClick();
                break;
            case R.id.btnTurnLeft:
                // Left rotates by -90 degrees and right by +90, handed to startRotate.
                startRotate(-90);
                break;
            case R.id.btnTurnRight:
                startRotate(90);
                break;
            case com.suirui.zhumu.R.id.btnDelete:
                onDeleteClick();
                break;
            case com.suirui.zhumu.R.id.btnBack:
                onBackKeyPressed();
                break;
            case R.id.tvTitieRight:
                onTitleRightClick();
                break;
            case R.id.tvChecker:
                onCheckerClick();
                break;
        }
    }

    private void onTitleRightClick() {

    }

    private void onCheckerClick() {

    }

    /**
     * Returns the selection under KEY_SELECTED_IMAGES with RESULT_OK and closes the activity.
     */
    private void onConfirmClick() {
        Intent data = new Intent();
        data.putExtra(ImageSelectorContants.KEY_SELECTED_IMAGES, selectedImageList);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onDeleteClick() {
        showDeleteDialog(getString(R.string.image_browser_ensure_delete));
    }

    private void showDeleteDialog(String content) {

        if (deleteConfirmDlg == null) {
            // "取消" only closes the dialog; "确定" closes it and removes the current image.
            deleteConfirmDlg = DialogUtils.get2BtnDialog(this, content, null, "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/utils/image/ImageBrowserActivity$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (deleteConfirmDlg != null && deleteConfirmDlg.isShowing()) {
                        deleteConfirmDlg.cancel();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/utils/image/ImageBrowserActivity$3",
                            "onClick", "onClick(Landroid/view/View;)V");

                    if (deleteConfirmDlg != null && deleteConfirmDlg.isShowing()) {
                        deleteConfirmDlg.cancel();
                    }

                    // Trace: with 3 images, deleting index 2 leaves size 2, so curImageIndex is
                    // clamped to 1 and the title reads "2/2". Deleting the last remaining image
                    // leaves the list empty and goes back with the deleted list.
                    ImageBaseEntity curImage = imageList.get(curImageIndex);
                    deletedImageList.add(curImage);

                    imageList.remove(curImageIndex);
                    if (imageList.isEmpty()) {
                        onBackKeyPressed();
                    } else {
                        int curSize = imageList.size();
                        if (curImageIndex >= curSize)
                            curImageIndex = curSize - 1;
                        // Setting the adapter again makes the pager rebuild its pages from the
                        // shortened list.
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(curImageIndex);
                        setTitleBarText(String.format("%d/%d", curImageIndex + 1, curSize));
                    }

                }
            });
        }

        deleteConfirmDlg.show();
    }

    private void startRotate(int degree) {
        // Asks SaveRotatePhotoService to rotate by the given degrees, passing the current image's
        // path as saveFilePath. The loading view stays up until SavePhotoReceiver dismisses it.
        ImageBaseEntity photo = adapter.getCurrentPhoto(curImageIndex);
        Intent service = new Intent(this, SaveRotatePhotoService.class);
        service.putExtra("degree", degree);
        service.putExtra("saveFilePath", photo.path);
        startService(service);
        showLoading();
    }

    /**
     * Enables or disables both rotate buttons together.
     */
    public void setRotateButtonEnabled(boolean enabled) {
        btnTurnLeft.setEnabled(enabled);
        btnTurnRight.setEnabled(enabled);
    }

    /**
     * Toggles full screen. Leaving it brings the bottom bar back only when a flag needs it,
     * matching initButtons.
     */
    public void fullScreenOrNot() {
        if (isFullScreen) {
            titleView.setVisibility(View.VISIBLE);
            if (isRotatable() || isDeletable() || isSelectable()) {
                layoutBottom.setVisibility(View.VISIBLE);
            }
            isFullScreen = false;
        } else {
            titleView.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
            isFullScreen = true;
        }
    }

    @Override
    protected void onBackKeyPressed() {
        // The delete result is set only when something was removed; otherwise the result stays as
        // before, RESULT_CANCELED unless confirm already set one.
        if (deletedImageList != null && !deletedImageList.isEmpty()) {
            Intent data = new Intent();
            data.putExtra(ImageSelectorContants.KEY_DELETED_IMAGES, deletedImageList);
            setResult(ImageSelectorContants.RESULT_CODE_DELETE_IMAGE, data);
        }
        super.onBackKeyPressed();
    }

    /**
     * Holds the adapter passed at registration and reloads it after a rotated file is saved.
     */
    public class SavePhotoReceiver extends BroadcastReceiver {
        private ImageBrowserAdapter adapter = null;

        SavePhotoReceiver(ImageBrowserAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onReceive(Context context, Intent data) {
            if (data == null) {
                return;
            }
            // A missing saveResult counts as success, so a broadcast carrying only a path still
            // reloads the adapter.
            boolean isSaveSuccess = data.getBooleanExtra("saveResult", true);
            String path = data.getStringExtra("path");
            UtilLog.i("path = " + path);
            // Without a path it returns before dismissLoading, so the loading view stays visible.
            if (path == null) {
                return;
            }
            File file = new File(path);
            // Drops Picasso's cached copy of the file so the reload reads the rotated image. The
            // loading view is dismissed on both success and failure.
            Picasso.with(context).invalidate(file);
            if (isSaveSuccess) {
                adapter.reLoadPhoto();
            }
            dismissLoading();
        }
    }

}
