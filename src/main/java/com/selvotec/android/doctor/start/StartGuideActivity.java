/*
 * Decides what a launch shows and where it leads next. On first launch, when no start-guide flag
 * is stored, it fills a ViewPager with three guide images; tapping the last image stores the flag
 * and then follows the returning-launch path. On later launches, if the ad switch is "1" and a
 * user is logged in, a full-screen dialog that cannot be cancelled shows the cached ad image or
 * GIF, or a bundled GIF. It also downloads the next ad image, and after 3500 ms it routes onward
 * unless isPass is already set; otherwise it routes at once. startIndex picks the gesture-password
 * page, home or login, then finishes this activity, while ad file locations rotate through current
 * and previous paths in shared preferences.
 */
package com.selvotec.android.doctor.start;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.home.extension.MultiPointWebActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.activity.me.PrivacyPasswordAcitvity;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.flow.video.FileUtils;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 启动引导页面，设置密码， 登录
 * 对权限进行管控，开屏广告延迟3500ms
 */
public class StartGuideActivity extends ProfileActivity {

	/**
	 * Request code used when opening the ad target page; onActivityResult matches it to continue
	 * routing once that page returns ADVERTISEMENT_RESULT_CODE.
	 */
	public static final int START_GUIDE_ADVERTISE_REQUESTCODE = 21;
    // 各个导航页面
    private ViewPager mViewPager;

    /**
     * Shows a downloaded ad that is not a GIF, decoded as a bitmap; it is hidden whenever a GIF is
     * shown.
     */
    private ImageView mIvContent;

    /**
     * Shows either the downloaded GIF ad or the bundled anim.gif placeholder.
     */
    private GifImageView mGifContent;

    // 广告页面
    Dialog adPageDialog;

    /**
     * Set by the skip button and by a tap through to the ad target, so the delayed 3500 ms
     * runnable knows not to route a second time.
     */
    private boolean isPass = false;

    /**
     * True while the bundled placeholder GIF is shown; the GIF click handler opens an ad target
     * only when this is false.
     */
    private boolean isShowDefault = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);

        // When required permissions are missing, SplashActivity is started with CLEAR_TOP, and
        // execution still falls through to super.onCreate and the mIsFinishing check below.
        if (!PermissionCheckUtil.checkNecessaryPermissions(StartGuideActivity.this)) {
            Intent intent = new Intent(StartGuideActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        super.onCreate(savedInstanceState);
        // mIsFinishing is inherited state; when it is set, layout and routing are skipped
        // entirely.
        if (mIsFinishing) {
            return;
        }

        setContentView(R.layout.new_viewpaper);
        // A stored value above zero means the guide pages were already passed (onStartClick saves
        // 1); null or 0 shows the guide pages first.
        Integer startGuide = ShareData.getStartGuide(StartGuideActivity.this, "SHARE_FILE_START_GUIDE_5.0");
        if (startGuide != null && startGuide > 0) {
            // 显示开机广告
            showAnimationPage();
        } else {
            initView();
        }
    }

    /**
     * 显示自定义动画与广告页
     */
    private void showAnimationPage() {
        // The ad is shown only when the stored isAdShow value is exactly "1" and the user is
        // logged in; otherwise the else branch routes immediately.
        if ("1".equals(SharedPreferencesHelper.getInstace().getTrueValue("isAdShow"))
                && User.getInstance().isLogined()) {
            adPageDialog = new Dialog(this, R.style.FloatNormalDialogStyle);
            // Both cancel options are off, so neither a back press nor an outside touch can close
            // the ad. It ends only through skip, the ad target, the timer or onDestroy.
            adPageDialog.setCanceledOnTouchOutside(false);
            adPageDialog.setCancelable(false);
            adPageDialog.setContentView(R.layout.home_adpage_dialog);
            TextView tv_pass = (TextView) adPageDialog.findViewById(R.id.tv_pass);
            tv_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Each click is first reported to the monitoring dispatcher, together with the
                    // listener's class name and method signature, and only then handled; the other
                    // listeners follow the same pattern.
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/start/StartGuideActivity$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // isPass is set before startIndex so that the pending 3500 ms runnable does
                    // nothing when it fires.
                    isPass = true;
                    startIndex();
                }
            });

            // 广告的动画图片ImageView
            mIvContent = (ImageView) adPageDialog.findViewById(R.id.iv_content);
            mGifContent = (GifImageView) adPageDialog.findViewById(R.id.gif_content);
            Drawable gif = null;
            try {
                // A stored current path that points to an existing file wins: a name ending in
                // "gif" is decoded as a GifDrawable, and anything else as a bitmap. A missing path
                // or missing file falls back to assets anim.gif with isShowDefault true. For
                // example, an existing ".../123_banner.gif" gives the GIF view with isShowDefault
                // false.
                if (!TextUtils.isEmpty(getCurrentPath())) {
                    File file = new File(getCurrentPath());
                    if (file.exists()) {
                        isShowDefault = false;
                        // This suffix check is case-sensitive; downloadPic lowercases stored file
                        // names, so downloaded GIFs match it.
                        if (file.getAbsolutePath().endsWith("gif")) {
                            gif = new GifDrawable(file);
                        }else {
                            FileInputStream fis = new FileInputStream(file);
                            Bitmap bitmap = BitmapInjector.decodeStream(fis, "android.graphics.BitmapFactory", "decodeStream");
                            mIvContent.setImageBitmap(bitmap);
                            mIvContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/doctor/start/StartGuideActivity$2", "onClick",
                                            "onClick(Landroid/view/View;)V");
                                    // The ad target opens only when checkNetWork passes and the
                                    // stored mPreAdAction equals "1"; in every other case the tap
                                    // does nothing.
                                    if (NetWorkUtil.checkNetWork()) {
                                        if (SharedPreferencesHelper.getInstace().getTrueValue("mPreAdAction").equals("1")) {
                                            UmengUtil.umengClick(StartGuideActivity.this, "doctor_ad_01");
                                            isPass = true;
                                            // The ad page is opened for a result, so this activity
                                            // stays alive and onActivityResult resumes routing.
                                            // isPass keeps the timer from routing in the meantime.
                                            MultiPointWebActivity.startActivity(StartGuideActivity.this,
                                                    SharedPreferencesHelper.getInstace().getValue(
                                                            "mPreAdvertiseId"),
                                                    SharedPreferencesHelper.getInstace().getValue("mPreAdItemId"),
                                                    SharedPreferencesHelper.getInstace().getValue("mPreAdItemType"),
                                                    SharedPreferencesHelper.getInstace().getValue("mPreAdTitle"),
                                                    START_GUIDE_ADVERTISE_REQUESTCODE);

                                        }

                                    }
                                }
                            });
                        }

                    }else{
                        isShowDefault = true;
                        gif = new GifDrawable(getAssets(), "anim.gif");
                    }

                } else {
                    isShowDefault = true;
                    gif = new GifDrawable(getAssets(), "anim.gif");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A non-null gif switches visibility so only the GIF view shows. For a bitmap ad the
            // two views keep the visibility the layout gives them.
            if (gif != null) {
                mGifContent.setVisibility(View.VISIBLE);
                mIvContent.setVisibility(View.GONE);
                mGifContent.setImageDrawable(gif);
                mGifContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/start/StartGuideActivity$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // With the placeholder GIF (isShowDefault true), taps are ignored, so the
                        // bundled animation never opens an ad target.
                        if (!isShowDefault && NetWorkUtil.checkNetWork()) {
                            if (SharedPreferencesHelper.getInstace().getTrueValue("mPreAdAction").equals("1")) {
                                UmengUtil.umengClick(StartGuideActivity.this, "doctor_ad_01");
                                isPass = true;
                                MultiPointWebActivity.startActivity(StartGuideActivity.this,
                                        SharedPreferencesHelper.getInstace().getValue(
                                                "mPreAdvertiseId"),
                                        SharedPreferencesHelper.getInstace().getValue("mPreAdItemId"),
                                        SharedPreferencesHelper.getInstace().getValue("mPreAdItemType"),
                                        SharedPreferencesHelper.getInstace().getValue("mPreAdTitle"),
                                        START_GUIDE_ADVERTISE_REQUESTCODE);
                            }
                        }
                    }
                });
            }
            // The image stored under mAdImage is fetched for the next launch; it does not change
            // what the current dialog shows.
            if (NetWorkUtil.isNetworkConnected()) {
                String imagePath = SharedPreferencesHelper.getInstace().getValue("mAdImage");
                if (imagePath != null) {
                    String targetPath = getCacheImgPath();
                    downloadPic(imagePath, targetPath);
                }
            }

            // Window attributes are set after show() so that the dialog fills the screen in both
            // dimensions.
            adPageDialog.show();
            Window dialogWindow = adPageDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(p);
            Handler mHandler = new Handler();
            // After 3500 ms, routing runs only if isPass is still false. Skip has already routed,
            // and an ad tap defers routing to onActivityResult.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Start and End calls bracket the runnable body for the monitoring
                    // dispatcher.
                    MobileDispatcher.CloudwiseThreadStart();
                    if (isPass) {
                        // 已经跳过广告
                    } else {
                        // 没跳过广告
                        startIndex();
                    }
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 3500);
        } else {
            startIndex();
        }
    }

    /**
     * 获取广告图片本地路径
     */
    private String getCacheImgPath() {
        // Builds the "anim" target under the app's external Pictures directory and deletes any
        // existing entry there before the download writes to it; File.delete does not remove a
        // non-empty directory.
        File filesDir = new File(StartGuideActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "anim");
        String path = filesDir.getPath();
        if (filesDir.exists()) {
            filesDir.delete();
        }
        return path;
    }

    /**
     * 保存广告图片
     */
    private void downloadPic(String URL, String targetPath) {
        // The stored copy is named from the URL's last path segment, lowercased. For example,
        // ".../Ad/Banner.GIF" becomes "banner.gif", so the gif suffix check matches.
        final String fileName = Uri.parse(URL).getLastPathSegment().toLowerCase();
        HttpUtils httpUtils = new HttpUtils();
        // Failure and progress are ignored, so on failure the current path stays unchanged and the
        // same ad shows again next time.
        httpUtils.download(URL, targetPath, true, false, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                // On success, the paths rotate: the file at the previous path is deleted, the
                // current path becomes the previous one, and the download becomes the new current
                // file. For example, with previous A and current B, A is deleted, previous becomes
                // B and current becomes C, so the file just displayed is kept one more round.
                if (!TextUtils.isEmpty(getPreviousPath())) {
                    File file = new File(getPreviousPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (!TextUtils.isEmpty(getCurrentPath())) {
                    savePreviousPath(getCurrentPath());
                }
                // The millisecond prefix gives each copy a distinct name, so it never overwrites
                // the current file that the open dialog may be showing.
                File file = new File(StartGuideActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_" + fileName);
                FileUtils.copyFile(arg0.result, file);
                saveCurrentPath(file.getAbsolutePath());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_GUIDE_ADVERTISE_REQUESTCODE) {
            // Only this result code from the ad page triggers routing and closes this activity.
            if (resultCode == MultiPointWebActivity.ADVERTISEMENT_RESULT_CODE) {
                startIndex();
                finish();
            }
        }
    }

    /**
     * current_ad_path names the file that the next ad dialog displays.
     */
    public void saveCurrentPath(String path) {
        SharedPreferencesHelper.getInstace().putValue("current_ad_path", path);
    }

    /**
     * previous_ad_path names the file deleted on the next successful download.
     */
    public void savePreviousPath(String path) {
        SharedPreferencesHelper.getInstace().putValue("previous_ad_path", path);
    }
    public String getCurrentPath() {
        return SharedPreferencesHelper.getInstace().getValue("current_ad_path");
    }
    public String getPreviousPath() {
        return SharedPreferencesHelper.getInstace().getValue("previous_ad_path");
    }
    /**
     * 判断跳转到哪里
     */
    private void startIndex() {
        // 用户已登陆
        Long userId = User.getInstance().getUserId();
        // A user id above zero counts as logged in.
        if (userId > 0) {
            String phonedate = ShareData.getPHONEDATE(StartGuideActivity.this, "SHARE_FILE_MIMA");
            // Any phone date other than the empty string stored under SHARE_FILE_MIMA leads to the
            // gesture-password page; the empty string goes home.
            if (!"".equals(phonedate)) {
                gotoSetPassword();
            } else {
                gotoHome();
            }
        } else {
            // 无验证
            gotoLogin();
        }
        // Finishing after the target starts keeps a back press from returning to the guide or ad
        // screen.
        this.finish();
    }

    /**
     * 调转到设置手势密码页面去设置手势密码
     */
    private void gotoSetPassword() {
        Intent intent = new Intent(StartGuideActivity.this, PrivacyPasswordAcitvity.class);
        // Both extras are 1 and are read by the password page to select its setup and login mode.
        intent.putExtra("state", 1);// 设置页面类别
        intent.putExtra("state_login", 1);// 登陆类别
        startActivity(intent);
    }

    /**
     * 主页
     */
    private void gotoHome() {
        Intent intent = new Intent(StartGuideActivity.this, LoginAndRegisterActivity.class);
        // over_step is the only difference between the home path and gotoLogin, since both open
        // LoginAndRegisterActivity.
        intent.putExtra("over_step", true);
        startActivity(intent);
    }

    /**
     * 登陆
     */
    private void gotoLogin() {
        startActivity(new Intent(StartGuideActivity.this, LoginAndRegisterActivity.class));
    }

    /**
     * 点击进入
     */
    public void onStartClick() {

        // 不用重新显示引导页了
        ShareData.saveStartGuide(StartGuideActivity.this, "SHARE_FILE_START_GUIDE_5.0", 1);
        // After the guide, a first launch takes the same ad-or-route path as later launches; the
        // guide pager stays underneath the ad dialog.
        showAnimationPage();
    }

    /**
     * 初始化导航页面
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Only the last of the three pages gets a click listener, so the guide can be left only
        // from its final image.
        int[] resIds = {R.drawable.icon_guide_first, R.drawable.icon_guide_second, R.drawable.icon_guide_three};
        final View[] ivs = new View[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            final ImageView im = new ImageView(this);
            im.setImageResource(resIds[i]);
            im.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (i == resIds.length - 1) {
                im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/start/StartGuideActivity$6",
                                "onClick", "onClick(Landroid/view/View;)V");
                        onStartClick();
                    }
                });
            }
            ivs[i] = im;
        }
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return ivs.length;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object is its view, because instantiateItem returns the view itself,
                // so an identity comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are reused from the array; destroyItem removes a view before it can be
                // added again, so a view never has two parents.
                container.addView(ivs[position]);
                return ivs[position];
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled and released so that it is not left attached to the destroyed
        // activity's window.
        if (adPageDialog != null) {
            adPageDialog.cancel();
            adPageDialog = null;
        }
    }

}
