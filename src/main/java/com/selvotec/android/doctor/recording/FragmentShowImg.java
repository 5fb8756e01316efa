/*
 * Displays one photo and moves the base fragment's status from loading to success or error as the
 * image helper calls back. The photo comes from a local file path when url is set, or else from
 * net_url. newInstance stores the entity in the arguments, onAttach reads it back, and init
 * injects the view and runs the load; onRefresh runs the same load again. After a successful load
 * a PhotoViewAttacher wraps the image view: a tap posts two EventBus events, and a long press,
 * when saving is allowed, opens a two-option dialog whose first option inserts the bitmap into the
 * media store. WIDTH and HEIGHT are static, so the decode size computed once is shared by every
 * instance.
 */
package com.selvotec.android.doctor.recording;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.dialog.SelvotecVertiaclDialog;
import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.MyViewPagerOnclickImp;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.event.CloseBrowsePictures;
import com.selvotec.android.doctor.util.ToastUtil;
import com.squareup.picasso.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FragmentShowImg extends AbsBaseFragment {
    /**
     * Argument key under which newInstance stores the PhotoEntity and onAttach reads it back.
     */
    public static final String DATA = "baseentity";
    public static final String TAG = "FragmentShowImg";

    @InjectView(R.id.iv_item_img)
    View iv_item_img;
    PhotoEntity photoEntity;

    PhotoViewAttacher mAttacher;

    /**
     * Decode size in pixels passed to both load paths and to MyRunnable. Both are zero until the
     * first newInstance call fills them, and later calls leave them as they are.
     */
    public static int WIDTH;
    public static int HEIGHT;
    private SelvotecVertiaclDialog listdialog;
    /**
     * Changed through setIsCanSaveToLoacal and read when the long press happens, not when the
     * listener is created.
     */
    private boolean isCanSaveToLocal = true;

    public static FragmentShowImg newInstance(final PhotoEntity photo) {
        final FragmentShowImg mFragmentShowImg = new FragmentShowImg();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, photo);
        mFragmentShowImg.setArguments(bundle);
        final DisplayMetrics localDisplayMetrics =
                UtilsContext.getCurrentDisplayMetrics(HelperFactory.getInstance().getTopActivity());
        // Only the first call computes the size. Example: on a 1080x1920 screen where the
        // subtracted bar height comes to 150 px, height is 1770 and width 1080, neither is below
        // its floor, and the stored values become 2160 and 3540. A 480x800 screen is instead
        // raised to 720x1024 and ends as 1440x2048.
        if ((FragmentShowImg.HEIGHT == 0) || (FragmentShowImg.WIDTH == 0)) {
            // 解码尺寸：屏幕高度减去标题栏高度，设下限后放大2倍
            FragmentShowImg.HEIGHT = localDisplayMetrics.heightPixels - UtilsContext.dip2px(
                    HelperFactory.getInstance().getTopActivity(), HelperFactory.getInstance().getContext()
                            .getResources()
                            .getDimension(R.dimen.abc_action_bar_default_height));
            FragmentShowImg.WIDTH = localDisplayMetrics.widthPixels;
            UtilLog.i("= =FragmentShowImg HEIGHT:" + FragmentShowImg.HEIGHT + "WIDTH:" + FragmentShowImg.WIDTH);
            if (FragmentShowImg.HEIGHT < 1024) {
                FragmentShowImg.HEIGHT = 1024;
            }
            if (FragmentShowImg.WIDTH < 720) {
                FragmentShowImg.WIDTH = 720;
            }
            // Compound assignment with a double narrows the product back to int, so 1080 becomes
            // exactly 2160.
            FragmentShowImg.WIDTH *= 2.0;
            FragmentShowImg.HEIGHT *= 2.0;
        }
        return mFragmentShowImg;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Expects the bundle set by newInstance. Android keeps the arguments when it re-creates
        // the fragment, so photoEntity is restored then too; loadingPhoto dereferences it and
        // needs it set.
        photoEntity = (PhotoEntity) getArguments().getSerializable(DATA);
    }

    public void setIsCanSaveToLoacal(boolean isCanSaveToLoacal) {
        isCanSaveToLocal = isCanSaveToLoacal;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_showimg;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        UtilLog.i("= =FragmentShowImg init");
        // 加载中
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // Views must be injected before loadingPhoto runs, because the load casts iv_item_img to
        // ImageView and draws into it.
        ButterKnife.inject(this, contentView);
        loadingPhoto();
    }

    /*
     * 加载图片
     */
    private void loadingPhoto() {
        // The local path takes priority, and net_url is tried only when url is null or empty. When
        // both are empty nothing loads and the status stays at loading.
        if (StringUtils.isNotEmpty(photoEntity.url)) {
            // This overload takes a File and receives the static WIDTH and HEIGHT as its target
            // size.
            HelperFactory.getInstance().getImaghelper().load((ImageView) iv_item_img, new File(photoEntity.url),
                    new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            // 加载成功
                            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                            // On this path the long-press listener gets the bitmap shown in the
                            // view, when the drawable holds one.
                            Drawable drawable = ((ImageView) iv_item_img).getDrawable();
                            Bitmap bitmap = drawable instanceof BitmapDrawable
                                    ? ((BitmapDrawable) drawable).getBitmap() : null;
                            // The attacher is created only after the drawable is in the view, and
                            // it carries both the tap and the long-press listener.
                            mAttacher = new PhotoViewAttacher((ImageView) iv_item_img);
                            mAttacher.setOnPhotoTapListener(onPhotoTapListener);
                            mAttacher.setOnLongClickListener(new MyPhotoLongItemListener(bitmap));
                            // MyRunnable decodes the file again on a background thread into its
                            // own field. The long-press listener keeps the bitmap taken from the
                            // view above.
                            new Thread(new MyRunnable(bitmap)).start();
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            // mAttacher is non-null here only if an earlier load in this fragment
                            // succeeded; on a first load it is still null.
                            if (mAttacher != null) {
                                mAttacher.cleanup();
                            }
                            // 加载失败
                            setFragmentStatus(FRAGMENT_STATUS_ERROR);
                        }
                    }, WIDTH, HEIGHT);
        } else if (StringUtils.isNotEmpty(photoEntity.net_url)) {
            // Network path: this overload is given icon_load_fail as a drawable resource and hands
            // the decoded bitmap to onSuccess.
            HelperFactory.getInstance().getImaghelper().load(photoEntity.net_url, (ImageView) iv_item_img, R.drawable.icon_load_fail, new ICallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    ((ImageView) iv_item_img).setImageBitmap(bitmap);
                    // The bitmap is set on the view before the attacher wraps it.
                    mAttacher = new PhotoViewAttacher((ImageView) iv_item_img);
                    mAttacher.setOnPhotoTapListener(onPhotoTapListener);
                    UtilLog.i("= =net callback is success start setlonglistener");
                    // This network path hands the loaded bitmap to the listener.
                    mAttacher.setOnLongClickListener(new MyPhotoLongItemListener(bitmap));
                }

                @Override
                public void onError() {
                    if (mAttacher != null) {
                        mAttacher.cleanup();
                    }
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                }
            }, WIDTH, HEIGHT);
        }
    }

    /*
     * 刷新回调
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Repeats the same source choice, so a refresh after an error retries whichever of url or
        // net_url applies.
        loadingPhoto();
    }

    @Override
    public void setFragmentType(int type) {
    }

    /**
     * Started only from the local-file success path. It replaces its bitmap field with a new
     * decode of photoEntity.url at WIDTH x HEIGHT, wrapped in the MobileDispatcher start and end
     * calls.
     */
    class MyRunnable implements Runnable {

        public Bitmap bitmap;

        MyRunnable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            bitmap = ImageUtils.decodeBitmap(photoEntity.url, WIDTH, HEIGHT);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }

    }

    /**
     * Holds the bitmap captured when the load succeeded. onLongClick offers to save it, and
     * saveImage writes it through savefile.
     */
    private class MyPhotoLongItemListener implements View.OnLongClickListener {

        public MyPhotoLongItemListener(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        Bitmap bitmap;
        String url;

        @Override
        public boolean onLongClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // The clicked view is handed to MobileDispatcher before any handling, even when saving
            // is disabled.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/doctor/recording/FragmentShowImg$MyPhotoLongItemListener", "onLongClick",
                    "onLongClick(Landroid/view/View;)Z");

            if (isCanSaveToLocal) {
                final Bundle bundle = new Bundle();
                bundle.putString("one", "保存原图到手机");
                bundle.putString("two", "取消");
                // listdialog holds the open dialog, and each button callback sets it back to null.
                listdialog = SelvotecVertiaclDialog.newInstance(bundle);
                listdialog.setListener(new SelvotecVertiaclDialog.MyClickListener() {

                    @Override
                    public void onClickOne(View view) {
                        listdialog = null;
                        // A null bitmap, for example a local drawable that was not a
                        // BitmapDrawable, makes the first option do nothing, so no failure toast
                        // appears from this path.
                        if (bitmap != null) {
                            saveImage();
                        }
                    }

                    @Override
                    public void onClickTwo(View view) {
                        listdialog = null;
                    }

                    @Override
                    public void onClickThree(View view) {
                        listdialog = null;
                    }
                });
                // The dialog is added as a child fragment with an empty tag.
                // commitAllowingStateLoss lets the commit go through even after the state has been
                // saved, and in that case the dialog may not come back after a restore.
                getChildFragmentManager().beginTransaction().add(listdialog, "").commitAllowingStateLoss();
            }
            // Returns true in both cases, so the long press is consumed even when saving is off
            // and no dialog appears.
            return true;
        }

        public void saveImage() {
            if (bitmap != null) {
                UtilLog.i("= =MyPhotoLongItemListener");
                savefile(bitmap);
            } else {
                UtilLog.i("= =MyPhotoLongItemListener is Error: bitmap is null");
                ToastUtil.longShow("保存失败！");
            }

        }

        /*
         * 保存bitmap
         */
        private void savefile(Bitmap bitmap) {
            // The name is the current time in milliseconds plus .png; for example, a clock reading
            // of 123456 gives 123456.png.
            String filename = System.currentTimeMillis() + ".png";
            if (bitmap != null) {
                UtilLog.i("= =MyPhotoLongItemListener is Success");
                try {
                    UtilLog.i("= =MyPhotoLongItemListener is Success");
                    // If the insert fails, the exception is printed and a failure toast is shown.
                    MediaStore.Images.Media.insertImage(
                            HelperFactory.getInstance().getTopActivity().getContentResolver(), bitmap, filename, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.longShow("保存失败！");
                    return;
                }
                // Reached only when insertImage did not throw. The URI in the scan broadcast is
                // built from the bare file name.
                HelperFactory
                        .getInstance()
                        .getTopActivity()
                        .sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                                        + filename)));
                // The path shown in the success toast is built from a fixed folder plus the file
                // name.
                String path = "/sdcard/DCIM/CAMERA/" + filename;
                ToastUtil.longShow("图片保存成功：" + path);
            } else {
                UtilLog.i("= =MyPhotoLongItemListener is Error");
                ToastUtil.longShow("保存失败！");
            }
        }
    }

    /**
     * A single tap on the photo posts MyViewPagerOnclickImp and then CloseBrowsePictures on the
     * default EventBus. What happens next is up to the subscribers to those events.
     */
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            UtilLog.i("= =OnPhotoTapListener");
            EventBus.getDefault().post(new MyViewPagerOnclickImp());
            EventBus.getDefault().post(new CloseBrowsePictures());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mAttacher stays null if no load succeeded, so the attacher is cleaned up only when one
        // was created.
        if (mAttacher != null) {
            mAttacher.cleanup();
        }
    }
}
