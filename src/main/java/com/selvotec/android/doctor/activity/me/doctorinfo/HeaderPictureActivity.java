/*
 * Shows a doctor's avatar full screen from a URL and lets the user replace it with a camera shot,
 * a gallery image or the server's default. Picasso fetches the image into a Target held in a field
 * and hands it to a SubsamplingScaleImageView, while an EmptyLayout tracks the load and error
 * states. Replacing goes through HeaderSelectDialog, and onActivityResult routes camera and
 * gallery results into CutHeadActivity. The cropped bytes come back, are saved as a PNG and are
 * posted by PostFileClient. Both the upload and the default reset end by dropping the cached 60dp
 * avatar and finishing with RESULT_OK.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.album.helper.CameraUtil;
import com.android.comm.consts.Config;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilsContext;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.cache.ImageLoader;
import com.selvotec.android.doctor.activity.me.CutHeadActivity;
import com.selvotec.android.doctor.activity.me.GetImgPathHelper;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.HeaderSelectDialog;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.browsepicture.EmptyLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 头像图片界面
 */
public class HeaderPictureActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.inject in onViewCreated and nulled by ButterKnife.reset in onDestroy;
     * the Picasso target checks them for null because it can fire later.
     */
    @InjectView(R.id.imageView)
    SubsamplingScaleImageView mImageView;
    @InjectView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    /**
     * Avatar URL from the "headUrl" extra; a blank value makes loadPhoto skip the request and go
     * straight to state 2.
     */
    private String headUrl;

    /**
     * Static, so the capture file outlives this instance; onActivityResult uses it only if the
     * camera returns RESULT_OK and the file still exists.
     */
    private static File mImageFile;

    /**
     * From the "isClickFinish" extra, default false; when true, a tap on the image closes the
     * screen with RESULT_OK.
     */
    private boolean isClickFinish;

    /**
     * Request codes for the gallery, camera and crop launches; onActivityResult branches on them,
     * so they must stay distinct.
     */
    private final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 255;
    private final static int CAPTURE_CAMERA_ACTIVITY_REQUEST_CODE = 254;

    public static final int REQUEST_IMAGE_CROP = 2000;

    private Dialog mProgressDialog;

    /**
     * Static target size for Picasso's resize, computed once per process in onViewCreated and
     * reused while both values are non-zero.
     */
    public static int HEIGHT;
    public static int WIDTH;
    /**
     * Created lazily on the first upload and then reused, keeping the same action name and
     * callback.
     */
    PostFileClient postFileClient;
    /**
     * Passes only the URL, so the other extras fall back to their defaults: the title bar stays
     * shown and a tap on the image does nothing.
     */
    public static void startActivityForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, HeaderPictureActivity.class);
        intent.putExtra("headUrl", url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Always launches with request code 0; unlike the other overload, it lets the caller hide the
     * title bar and make a tap on the image finish the screen.
     */
    public static void startActivityForResult(Activity activity, String url, boolean isOpenActionBar,
                                              boolean isClickFinish) {
        Intent intent = new Intent(activity, HeaderPictureActivity.class);
        intent.putExtra("headUrl", url);
        intent.putExtra("isOpenActionBar", isOpenActionBar);
        intent.putExtra("isClickFinish", isClickFinish);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar tb) {
        tb.setTitle("头像");
        // Defaults to true, so callers that don't send the extra keep the title bar.
        boolean isOpenActionBar = getIntent().getBooleanExtra("isOpenActionBar", true);
        if (!isOpenActionBar) {
            tb.hide();
        }
        TitleBarItem mRightItem = tb.newRightItem();
        mRightItem.setText("更换头像");
        mRightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/me/doctorinfo/HeaderPictureActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                //友盟统计
                UmengUtil.umengClick(HeaderPictureActivity.this,"myinfo_picture");
                // Checked before the dialog opens, so none of the three choices starts without a
                // connection; the upload and default paths check again later.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.no_internet);
                    return;
                }
                HeaderSelectDialog mSelectDialog = HeaderSelectDialog.getInstance(
                        HeaderPictureActivity.this, new HeaderSelectDialog.IHeaderInfo() {
                            @Override
                            public void takePhoto() {
                                // The camera starts only once the permission is granted; a denial
                                // leaves the screen unchanged.
                                PermissionUtil.getInstance().requestCamera(HeaderPictureActivity.this, new OnPermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        startIntentCamera();
                                    }

                                    @Override
                                    public void onDenied() {

                                    }
                                });
                            }

                            @Override
                            public void album() {
                                startIntentImage();
                            }

                            @Override
                            public void selectDefault() {
                                postDefaultHeadImg();
                            }
                        });
                mSelectDialog.showDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_header_pic;
    }

    @Override
    public void onReload() {
        // Reloads the photo before the base reload handling runs.
        loadPhoto();
        super.onReload();
    }

    @Override
    protected void onViewCreated(View activityRootView) {
        ButterKnife.inject(this);
        //从Intent中提取头像的URL
        headUrl = getIntent().getStringExtra("headUrl");

        // setListener reads this flag, so it must be set before setListener is called below.
        isClickFinish = getIntent().getBooleanExtra("isClickFinish", false);

        // Uses the top activity's display metrics.
        DisplayMetrics dm = UtilsContext.getCurrentDisplayMetrics(HelperFactory.getInstance().getTopActivity());
        // Example: a 480x800 screen gives WIDTH 480 and a HEIGHT below 800, and both are raised to
        // the floors, so Picasso is asked for 720x1280; a larger screen keeps its own width and
        // its height less the action bar.
        if (HEIGHT == 0 || WIDTH == 0) {
            HEIGHT = dm.heightPixels - UtilsContext.dip2px(HelperFactory.getInstance().getTopActivity(), HelperFactory.getInstance().getContext().getResources().getDimension(R.dimen.abc_action_bar_default_height));
            WIDTH = dm.widthPixels;
            if (HEIGHT < 1280) {
                HEIGHT = 1280;
            }
            if (WIDTH < 720) {
                WIDTH = 720;
            }
        }
        setListener();
        loadPhoto();
    }

    /**
     * Either starts a Picasso load in state 1 or, with no connection or no URL, goes straight to
     * state 2, the same state every image error path sets; both the reload button and onReload
     * call it again.
     */
    private void loadPhoto() {
        //初始状态
        if (NetWorkUtil.isNetworkConnected() && !StringUtils.isBlank(headUrl)) {
            mEmptyLayout.setState(1);
            // resize with centerInside fits the bitmap within WIDTH by HEIGHT and keeps its aspect
            // ratio.
            Picasso.with(this).load(headUrl).resize(WIDTH, HEIGHT).centerInside().into(target);
        } else {
            mEmptyLayout.setState(2);
        }
    }

    private void setListener() {
        // The empty layout's reload button retries loadPhoto, which checks the network and the URL
        // again.
        mEmptyLayout.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler first reports the view and a handler descriptor to
                // MobileDispatcher, then does its own work.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/me/doctorinfo/HeaderPictureActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                loadPhoto();
            }
        });
        // Registered only when isClickFinish is set.
        if (isClickFinish) {
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/me/doctorinfo/HeaderPictureActivity$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    finishActivity();
                }
            });
        }

        // The layout is marked loaded by the image view's own onImageLoaded, not by Picasso's
        // callback; any preview, image or tile error shows state 2.
        mImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onImageLoaded() {
                mEmptyLayout.setLoadSuccess();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                mEmptyLayout.setState(2);
            }

            @Override
            public void onImageLoadError(Exception e) {
                mEmptyLayout.setState(2);
            }

            @Override
            public void onTileLoadError(Exception e) {
                mEmptyLayout.setState(2);
            }

            @Override
            public void onPreviewReleased() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Recycling releases the view's bitmaps, and reset then nulls the injected fields so that
        // late callbacks find null.
        super.onDestroy();
        if (mImageView != null) {
            mImageView.recycle();
        }
        ButterKnife.reset(this);
    }

    /**
     * 选择图片的Intent
     */
    private void startIntentImage() {
        Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    private void startIntentCamera() {
        // A busy camera is reported with a toast and nothing is launched.
        if (CameraUtil.isCameraInUse()) {
            ToastUtil.longShow("摄像头已禁用，或其他应用在使用");
        } else {
            // The analytics event is sent only in release builds.
            if (Config.RELEASE) {
                MobclickAgent.onEvent(this, "AddRecord_TakePhoto");
            }

            // 拍照前，先判断文件是否存在，不存在，则需要先创建
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                File file = ImageUtils.getDirctoryByName("attachment");
                if (file != null) {
                    // 设置拍照
                    mImageFile = new File(file, System.currentTimeMillis() + ".jpg");
                    if (mImageFile.exists()) {
                        mImageFile.delete();
                    }
                    // A failed create is only logged, and the camera is still launched with the
                    // Uri.
                    try {
                        mImageFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // EXTRA_OUTPUT makes the camera write the full-size photo to this file rather
                    // than return a thumbnail, which is why onActivityResult reads mImageFile and
                    // not data.
                    Uri imageFileUri = Uri.fromFile(mImageFile);
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                            imageFileUri);
                    startActivityForResult(intentCamera,
                            CAPTURE_CAMERA_ACTIVITY_REQUEST_CODE);
                } else {
                    ToastUtil.longShow("打开相机失败");
                }
            } else {
                ToastUtil.longShow("您的sdcard不能读写，请确认您的sdcard是否是可写状态");
            }
        }
    }


    /**
     * Asks the server to switch to the default avatar through the same action the upload uses,
     * sending the user id and default 1 with no file.
     */
    private void postDefaultHeadImg() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        } else {
            showProgress("加载中");
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctoruser_updateDoctorHeadImage");
            builder.clazz(ResponseEntity.class);
            builder.put("userId", String.valueOf(User.getInstance().getUserId()));//用户id
            builder.put("default", "1");//是否设置为默认图片，0-否，1-是
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long id, BaseRequest request, ResponseEntity response) {
                    // The dialog is closed before the response is checked; a null response then
                    // leaves the screen open with no message.
                    closeProgress();
                    if (response != null) {
                        if (response.errorCode != 0) {
                            ToastUtil.longShow(response.msg);
                        } else {
                            //从网络更新了之后删除本地头像压缩后缓存
                            int dp60 = UtilsContext.dip2px(HeaderPictureActivity.this,
                                    60f);
                            // The cache key is built from the stored user image value and a 60dp
                            // square size, the same key the upload callback deletes.
                            HelperFactory.getInstance().getSoundHelper().delete(ImageLoader.getCacheKey(ShareData.getPHONEDATE(HeaderPictureActivity.this, "SHARE_FILE_USER_IMG"), dp60, dp60));
                            finishActivity();
                        }
                    }
                }
            });
            builder.request();
        }
    }

    private void finishActivity() {
        // Both success paths and the image tap return RESULT_OK, so the caller can't tell which of
        // them happened.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void showProgress(String message) {
        // Overwrites the field, so closeProgress dismisses only the dialog shown last; calling
        // closeProgress again does nothing once the field is null.
        mProgressDialog = DialogUtils.getProgressDialog(this, message);
        mProgressDialog.show();
    }

    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result depends on the static file, not on data, since EXTRA_OUTPUT put the
        // photo there.
        if (requestCode == CAPTURE_CAMERA_ACTIVITY_REQUEST_CODE
                && resultCode == Activity.RESULT_OK && mImageFile != null && mImageFile.exists()) {
            cutHeadFromCamera(mImageFile.getAbsolutePath());
        } else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            // A gallery result with no data does nothing, and a missing Uri only shows a toast.
            if (data == null) {
                return;
            }
            //获取图片文件的路径
            Uri uri = data.getData();
            String imgSrc;
            if (uri != null) {
                //imgSrc为本地的图片
                imgSrc = GetImgPathHelper.getPath(HeaderPictureActivity.this, uri);
                cutHead(imgSrc);
            } else {
                ToastUtil.longShow("读取图片失败");
                return;
            }
        } else if (requestCode == REQUEST_IMAGE_CROP && data != null) {
            byte[] bis = data.getByteArrayExtra("bitmap");
            Bitmap image = BitmapInjector.decodeByteArray(bis, 0, bis.length, "android.graphics.BitmapFactory", "decodeByteArray");
            // The bitmap is written to a PNG named by the current time before it is recycled, so
            // the upload works from the file, not the bitmap.
            File file = ImageUtils.bitmapToFile(image, "SelvotecImg", System.currentTimeMillis() + ".png");
            uploadImage(file);
            if (image != null) {
                image.recycle();
            }
        }
    }


    /**
     * 裁剪头像
     */
    public void cutHeadFromCamera(String path) {
        // Unlike cutHead, this skips an empty path without a message.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(this, CutHeadActivity.class);
            intent.putExtra("head_path", path);
            startActivityForResult(intent, REQUEST_IMAGE_CROP);
        }
    }

    /**
     * 裁剪头像
     */
    public void cutHead(String path) {
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(this, CutHeadActivity.class);
            intent.putExtra("head_path", path);
            startActivityForResult(intent, REQUEST_IMAGE_CROP);
        } else {
            ToastUtil.longShow("文件格式不支持！");
        }
    }


    /**
     * 上传本地图片文件
     *
     * @param file
     */
    private void uploadImage(File file) {
        // The network is checked before the file, so an offline user sees the connection message
        // even when the file failed to write.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(
                    "您的互联网好像没有连接，请连接之后再试");
            return;
        }

        if (file == null) {
            ToastUtil.longShow("读取图片文件失败");
            return;
        }

        if (postFileClient == null) {
            postFileClient = new PostFileClient();
            postFileClient.setActionName("doctoruser_updateDoctorHeadImage");
            postFileClient.setCallBack(callBack);
        }
        // The file and parameters are set on every call, after the one-time setup above; the
        // progress dialog is shown only after the post is started.
        postFileClient.setPostFile(file);
        postFileClient.setPostParam("userId", User.getInstance().getUserId());
        postFileClient.setPostParam("type", "image");
        postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
        postFileClient.asyncPost();
        showProgress("头像上传中");
    }

    /**
     * Every callback except the list one closes the progress dialog.
     */
    private RequestCallBack callBack = new RequestCallBack() {

        @Override
        public void onErrorCallBack(String action, int errorCode, String errMsg) {
            // An error with code 0 or no message closes the dialog without a toast.
            if (errorCode != 0 && errMsg != null) {
                ToastUtil.longShow(errMsg);
            }
            closeProgress();
        }

        @Override
        public void onEntityListCallback(String action, int errorCode, String errMsg,
                                         List<Map<String, Object>> entityInfoList, PageEntity pageEntity) {
        }

        // On success the cached avatar under the 60dp sized key is removed, as on the default path.
        @Override
        public void onEntityCallback(String action, int errorCode, String errMsg,
                                     Map<String, Object> entityInfo) {
            //上传成功后删除一下本地缓存
            int dp60 = UtilsContext.dip2px(HeaderPictureActivity.this, 60f);
            HelperFactory.getInstance().getSoundHelper().delete(ImageLoader.getCacheKey(ShareData.getPHONEDATE(HeaderPictureActivity.this, "SHARE_FILE_USER_IMG"), dp60, dp60));
            // Confirmed doctors get the pending_notice message before the screen closes.
            if (User.getInstance().isConfirmedDoctor()) {
                ToastUtil.longShow(R.string.pending_notice);
            }
            closeProgress();
            finishActivity();
        }

        @Override
        public void onActionCallBack(String action, int errorCode, String errMsg) {
            closeProgress();
        }

    };
    /**
     * Kept in a field because Picasso holds a Target only weakly; a local target could be
     * collected before the bitmap arrives.
     */
    private Target target = new Target() {
        //图片加载成功的回调
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            if (mImageView != null && bitmap != null) {
                // cachedBitmap tells the view the bitmap is shared, so the view does not recycle
                // it itself; the EmptyLayout is marked loaded later, by onImageLoaded.
                ImageSource imageSource = ImageSource.cachedBitmap(bitmap);
                mImageView.setImage(imageSource);
            }
        }

        //图片加载失败的回调
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Shows a toast, then sets state 2 unless onDestroy has already reset the views.
            ToastUtil.longShow("图片加载失败");
            if (mEmptyLayout != null) {
                mEmptyLayout.setState(2);
            }
        }

        //图片开始加载前的回调
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };
}
