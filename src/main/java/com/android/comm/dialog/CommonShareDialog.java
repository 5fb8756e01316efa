/*
 * Shows a bottom-anchored share sheet whose grid lists share platforms and sends a web link (URL,
 * title, text, thumbnail) to the one the user taps. Callers configure it with the chainable
 * setters, then call open or show. onCreateDialog fills in a default platform list if none was
 * set, and initView wires GridAdapter and the click handlers over the shared mShareMedias array.
 * The order of that array decides both the grid cells and which platform a tapped position shares
 * to, and isInstall removes rejected platforms from it before display. Email goes through a system
 * chooser; every other platform goes through ShareAction, whose success and error results are
 * passed to the optional CallBack.
 */
package com.android.comm.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonShareDialog extends DialogFragment {

    /**
     * Platforms shown in the grid, already filtered by isInstall. Grid position i maps to index i
     * here, so the array has to stay the same while the dialog is showing.
     */
    private SHARE_MEDIA[] mShareMedias;
    /**
     * Package name fragments suited to checkInstallByPackName, which matches by substring rather
     * than by equality.
     */
    public static final String PACKAGE_NAME_MMS   = "com.android.mms";
    public static final String PACKAGE_NAME_EMAIL = "com.android.email";
    /**
     * Host activity used by the share SDK, for inflating grid cells and for launching intents. The
     * one-argument constructor sets it; otherwise onCreate does.
     */
    private Activity           mActivity;
    private String             mShareTitle;
    private String             mShareText;
    private String             mShareUrl;
    private String             mShareThumb;
    /**
     * Thumbnail used when mShareThumb is empty. If this is also null, getShareImage falls back to
     * a bundled drawable.
     */
    private UMImage            mDefaultUMImage;
    private GridView           gv_common_share;
    private TextView           tv_common_cancel_dialog;
    private GridAdapter mGridAdapter;
    /**
     * Optional listener; while it is null, share results are ignored.
     */
    private CallBack           mCallBack;

    /**
     * No-arg constructor that the system uses when it recreates the fragment. mActivity stays null
     * until onCreate.
     */
    public CommonShareDialog() {
        this.mShareTitle = "";
        this.mShareText = "";
        this.mShareUrl = "";
        this.mShareThumb = "";
    }

    /**
     * Lint is suppressed because fragments are expected to have no constructor arguments. The
     * activity passed here is lost on recreation, and onCreate covers that by reading
     * getActivity().
     */
    @SuppressLint("ValidFragment")
    public CommonShareDialog(Activity act) {
        this.mShareTitle = "";
        this.mShareText = "";
        this.mShareUrl = "";
        this.mShareThumb = "";
        this.mActivity = act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.mActivity == null)
            this.mActivity = this.getActivity();
        // Restores what onSaveInstanceState wrote, using the same keys. A missing string comes
        // back empty. If the saved media value is not a SHARE_MEDIA array, the field stays null
        // and onCreateDialog rebuilds the default list.
        if (savedInstanceState != null) {
            this.mShareTitle = savedInstanceState.getString("share_title", "");
            this.mShareText = savedInstanceState.getString("share_text", "");
            this.mShareUrl = savedInstanceState.getString("share_url", "");
            this.mShareThumb = savedInstanceState.getString("share_thumb", "");
            Object medias = savedInstanceState.getSerializable("share_medias");
            if (medias instanceof SHARE_MEDIA[])
                this.mShareMedias = (SHARE_MEDIA[]) medias;
        }
    }

    /**
     * Saves only the four strings and the filtered media array; the default thumbnail and the
     * callback live only in fields and are not written here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("share_title", this.mShareTitle);
        outState.putString("share_text", this.mShareText);
        outState.putString("share_url", this.mShareUrl);
        outState.putString("share_thumb", this.mShareThumb);
        outState.putSerializable("share_medias", this.mShareMedias);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty array counts as unset, so if setShareMedia filtered out every platform, the
        // default list is tried instead.
        if (this.mShareMedias == null || this.mShareMedias.length == 0)
            this.initDefaultMedias();
        View contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.common_share_dialog, (ViewGroup)null);
        this.initView(contentView);
        AlertDialog dialog = (new AlertDialog.Builder(this.getActivity(), R.style.AlertDialogStyle)).setView(contentView).create();
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // Insets of 15 dp on the sides and 23 dp at the bottom keep the sheet off the screen
        // edges.
        win.getDecorView().setPadding(ACommonHelper.dp2px(this.getActivity(), 15), 0, ACommonHelper.dp2px(this.getActivity(), 15), ACommonHelper.dp2px(this.getActivity(), 23));
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        // Full width, height of the content. Set after setGravity so the sheet sits along the
        // bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return dialog;
    }

    /**
     * Builds the six-platform default list and keeps, in the same order, only the platforms
     * isInstall accepts. For example, with no QQ app both QQ and QZONE drop out, while SMS stays
     * unless the SDK lookup throws.
     */
    private void initDefaultMedias() {
        this.mShareMedias = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SMS,
                SHARE_MEDIA.SINA};
        ArrayList<SHARE_MEDIA> installedMedias = new ArrayList<SHARE_MEDIA>();
        SHARE_MEDIA[] shareMedias = this.mShareMedias;
        int count = shareMedias.length;
        for (int loop = 0; loop < count; ++loop) {
            SHARE_MEDIA shareMedia = shareMedias[loop];
            if (this.isInstall(shareMedia))
                installedMedias.add(shareMedia);
        }
        // toArray with a zero-length array allocates a result of the right size. The result is
        // empty if nothing passed the check.
        this.mShareMedias = installedMedias.toArray(new SHARE_MEDIA[0]);
    }

    /**
     * Each setter stores a value that is read only later, when sharing, and returns this so calls
     * can be chained before open.
     */
    public CommonShareDialog setTitle(@NonNull String title) {
        this.mShareTitle = title;
        return this;
    }

    public CommonShareDialog setText(@NonNull String text) {
        this.mShareText = text;
        return this;
    }

    public CommonShareDialog setUrl(@NonNull String url) {
        this.mShareUrl = url;
        return this;
    }

    public CommonShareDialog setThumb(@NonNull String thumb) {
        this.mShareThumb = thumb;
        return this;
    }

    public CommonShareDialog setDefaultThumb(@NonNull UMImage defaultThumb) {
        this.mDefaultUMImage = defaultThumb;
        return this;
    }

    /**
     * Builds the image from mActivity, so it relies on the instance having been created with the
     * Activity constructor.
     */
    public CommonShareDialog setDefaultThumb(@DrawableRes int resId) {
        this.mDefaultUMImage = new UMImage(this.mActivity, resId);
        return this;
    }

    /**
     * Replaces the platform list, then filters it with isInstall, keeping the order. If no
     * platform passes, onCreateDialog falls back to the default list. Call it before the dialog is
     * shown, because the adapter reads this array.
     */
    public CommonShareDialog setShareMedia(SHARE_MEDIA... medias) {
        this.mShareMedias = medias;
        ArrayList<SHARE_MEDIA> installedMedias = new ArrayList<SHARE_MEDIA>();
        SHARE_MEDIA[] shareMedias = this.mShareMedias;
        int count = shareMedias.length;
        for (int loop = 0; loop < count; ++loop) {
            SHARE_MEDIA shareMedia = shareMedias[loop];
            if (this.isInstall(shareMedia))
                installedMedias.add(shareMedia);
        }
        this.mShareMedias = installedMedias.toArray(new SHARE_MEDIA[0]);
        return this;
    }

    /**
     * Finds the views in the inflated share layout and binds the cancel button and the grid. Each
     * listener first reports the event to MobileDispatcher.monitorListener with its class and
     * method signature, then acts on it.
     */
    private void initView(View v) {
        this.gv_common_share = (GridView)v.findViewById(R.id.gv_common_share);
        this.tv_common_cancel_dialog = (TextView)v.findViewById(R.id.tv_common_cancel_dialog);
        this.tv_common_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/android/comm/dialog/CommonShareDialog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // dismissAllowingStateLoss avoids the exception that dismiss would throw if the
                // tap lands after the state has been saved.
                CommonShareDialog.this.dismissAllowingStateLoss();
            }
        });
        this.mGridAdapter = new GridAdapter();
        this.gv_common_share.setAdapter(this.mGridAdapter);
        this.gv_common_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/android/comm/dialog/CommonShareDialog$2", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The grid position indexes straight into mShareMedias, matching
                // GridAdapter.getItem.
                CommonShareDialog.this.doShare(CommonShareDialog.this.mShareMedias[position]);
            }
        });
    }

    /**
     * 检测是否安装
     */
    private boolean isInstall(SHARE_MEDIA media) {
        // QZONE is checked through QQ. SMS and EMAIL are accepted without any check, and every
        // other platform asks the share SDK. Any Throwable, such as a failed SDK lookup, counts as
        // not installed.
        boolean isInstall;
        try {
            isInstall = true;
            UMShareAPI umShareAPI = UMShareAPI.get(this.mActivity);
            if (media == SHARE_MEDIA.QZONE) {
                isInstall = umShareAPI.isInstall(this.mActivity, SHARE_MEDIA.QQ);
            } else if (media != SHARE_MEDIA.SMS && media != SHARE_MEDIA.EMAIL) {
                UtilLog.d("media = " + media + "isinstall = " + umShareAPI.isInstall(this.mActivity, media));
                isInstall = umShareAPI.isInstall(this.mActivity, media);
            }
        } catch (Throwable e) {
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * Queries the activities that accept a plain-text ACTION_SEND and returns the first one whose
     * package name contains the given string. Returns null when nothing matches or the query finds
     * nothing. Because the match is by substring, passing PACKAGE_NAME_MMS also matches any
     * package whose name contains that text.
     */
    public ActivityInfo checkInstallByPackName(String packageName) {
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        List resInfo = this.mActivity.getPackageManager().queryIntentActivities(it, 0);
        if(resInfo != null && !resInfo.isEmpty()) {
            Iterator iterator = resInfo.iterator();
            while(iterator.hasNext()) {
                ResolveInfo info = (ResolveInfo)iterator.next();
                ActivityInfo activityInfo = info.activityInfo;
                if(activityInfo.packageName.contains(packageName)) {
                    return activityInfo;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Chooses the thumbnail in priority order: a non-empty mShareThumb string, then
     * mDefaultUMImage, then the bundled default drawable, so the result is never null.
     */
    private UMImage getShareImage() {
        Object umImage = this.mDefaultUMImage;
        if (!TextUtils.isEmpty(this.mShareThumb))
            umImage = new UMImage(this.mActivity, this.mShareThumb);
        if (umImage == null)
            umImage = new UMImage(this.getContext(), R.drawable.brand_common_share_img_default);
        return (UMImage)umImage;
    }

    /**
     * Can be called directly without a tap. It builds the same UMWeb card as doShare and forwards
     * onResult and onError to mCallBack, but it has no email case and does no logging.
     */
    public void share(SHARE_MEDIA media) {
        UMWeb umWeb = new UMWeb(this.mShareUrl);
        umWeb.setTitle(this.mShareTitle);
        umWeb.setDescription(this.mShareText);
        umWeb.setThumb(this.getShareImage());
        (new ShareAction(this.mActivity)).withMedia(umWeb).setPlatform(media).setCallback(new UMShareListener() {
            public void onStart(SHARE_MEDIA share_media) {
            }

            public void onResult(SHARE_MEDIA share_media) {
                if (CommonShareDialog.this.mCallBack != null)
                    CommonShareDialog.this.mCallBack.onSuccess(share_media);
            }

            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (CommonShareDialog.this.mCallBack != null)
                    CommonShareDialog.this.mCallBack.onFailed(share_media, throwable);
            }

            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).share();
    }

    /**
     * Routes the tapped platform. EMAIL opens a mailto chooser with the title as the subject;
     * every other platform sends a UMWeb link card through ShareAction. The dialog itself stays
     * open afterwards.
     */
    private void doShare(SHARE_MEDIA media) {
        if (SHARE_MEDIA.EMAIL == media) {
            Uri uri = Uri.parse("mailto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, this.mShareTitle);
            // No separator is added, so text "ab" and url "cd" produce the body "abcd".
            intent.putExtra(Intent.EXTRA_TEXT, this.mShareText + this.mShareUrl);
            try {
                // The chooser lets the user pick a mail app. If starting it fails, the error is
                // only printed, so nothing reaches mCallBack on this path.
                this.mActivity.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UMWeb umWeb = new UMWeb(this.mShareUrl);
            umWeb.setTitle(this.mShareTitle);
            umWeb.setDescription(this.mShareText);
            umWeb.setThumb(this.getShareImage());
            (new ShareAction(this.mActivity)).withMedia(umWeb).setPlatform(media).setCallback(new UMShareListener() {
                public void onStart(SHARE_MEDIA share_media) {
                    UtilLog.d("start===");
                }

                public void onResult(SHARE_MEDIA share_media) {
                    UtilLog.d("success===");
                    if (CommonShareDialog.this.mCallBack != null)
                        CommonShareDialog.this.mCallBack.onSuccess(share_media);
                }

                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    UtilLog.d(throwable.toString());
                    if (CommonShareDialog.this.mCallBack != null)
                        CommonShareDialog.this.mCallBack.onFailed(share_media, throwable);
                }

                // A cancelled share reaches neither CallBack method.
                public void onCancel(SHARE_MEDIA share_media) {
                }
            }).share();
        }
    }

    /**
     * Stores the listener used by both share paths; it has to be set before the user taps a
     * platform to receive that result.
     */
    public CommonShareDialog setCallBack(@NonNull CallBack callback) {
        this.mCallBack = callback;
        return this;
    }

    /**
     * 绑定数据
     */
    private void bindData(TextView tv, int pos){
        // Sets the label and top icon for the platform at pos. A platform with no case here leaves
        // the cell's current text and icon unchanged.
        switch (mShareMedias[pos]){
            case WEIXIN:
                tv.setText("微信好友");
                // setCompoundDrawables uses the drawable's existing bounds, which setDrawable has
                // already set.
                tv.setCompoundDrawables(null,setDrawable(R.drawable.wechat_c),null,null);
                break;
            case WEIXIN_CIRCLE:
                tv.setText("朋友圈");
                tv.setCompoundDrawables(null,setDrawable(R.drawable.friend_c),null,null);
                break;
            case QQ:
                tv.setText("QQ好友");
                tv.setCompoundDrawables(null,setDrawable(R.drawable.qq_c),null,null);
                break;
            case QZONE:
                tv.setText("QQ空间");
                tv.setCompoundDrawables(null,setDrawable(R.drawable.space_c),null,null);
                break;
            case SMS:
                tv.setText("短信");
                tv.setCompoundDrawables(null,setDrawable(R.drawable.message_c),null,null);
                break;
            case SINA:
                tv.setText("新浪微博");
                tv.setCompoundDrawables(null,setDrawable(R.drawable.wibo_c),null,null);
                break;
            case EMAIL:
                tv.setText("邮件");
                tv.setCompoundDrawables(null,setDrawable(R.drawable.email_c),null,null);
                break;
        }
    }

    /**
     * 设置drawable
     */
    private Drawable setDrawable(int resources){
        Drawable drawable=getResources().getDrawable(resources);
        // Without bounds, setCompoundDrawables would not draw the icon, so the bounds are set to
        // the drawable's minimum size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Shows the dialog under the tag "share" using the given transaction, which show then commits.
     */
    public void open(FragmentTransaction fragmentTransaction) {
        this.show(fragmentTransaction, "share");
    }

    /**
     * Keeps the cell's TextView in the view tag so that recycled cells skip findViewById.
     */
    static class ShareViewHolder {
        TextView iv_common_share;
    }

    /**
     * Backed directly by mShareMedias: the count is the array length and each item id is its
     * position.
     */
    private class GridAdapter extends BaseAdapter {
        private GridAdapter() {
        }

        public int getCount() {
            return CommonShareDialog.this.mShareMedias.length;
        }

        public Object getItem(int position) {
            return CommonShareDialog.this.mShareMedias[position];
        }

        public long getItemId(int position) {
            return (long)position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ShareViewHolder shareViewHolder;
            // Inflates only when there is no recycled view; otherwise it reuses the holder stored
            // in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(CommonShareDialog.this.mActivity).inflate(R.layout.item_common_share_dialog, (ViewGroup)null);
                shareViewHolder = new ShareViewHolder();
                shareViewHolder.iv_common_share = (TextView)convertView.findViewById(R.id.iv_common_share);
                convertView.setTag(shareViewHolder);
            } else {
                shareViewHolder = (ShareViewHolder)convertView.getTag();
            }
            CommonShareDialog.this.bindData(shareViewHolder.iv_common_share, position);
            return convertView;
        }
    }

    /**
     * Receives share outcomes from ShareAction. Cancellations and the email path report nothing
     * here.
     */
    public interface CallBack {
        void onSuccess(SHARE_MEDIA media);

        void onFailed(SHARE_MEDIA media, Throwable throwable);
    }
}
