/*
 * Shows a bottom-anchored invitation dialog whose rows share a doctor invite through the Umeng
 * share API (WeChat chat, WeChat Moments, QQ, QZone), open a face-to-face QR code dialog, or open
 * the SMS contact-invite screen. getInstance stores the share info as a serializable argument, and
 * onCreateView reads it back via handleArgs before any row can be tapped. onCreateView also greys
 * out the icons of platforms whose apps are not installed. onCreate registers with the default
 * EventBus and onDestroy unregisters, so a ShareSuccessEvent posted in between shows a toast.
 * onStart stretches the window to full screen width.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.SilenceUMShareListener;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.InviteDoctorEventShareInfo;
import com.selvotec.android.onlineprescribe.event.ShareSuccessEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请DialogFragment
 */

public class InviteDoctorShareDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * dismissDialog finds the dialog by this tag, so callers must show it under this tag or the
     * close button does nothing.
     */
    public static final String DIALOGFRAGMENT_TAG = "dialogfragment_invite_doctor";

    /**
     * Filled by handleArgs during onCreateView; every share row and the face-to-face row read it
     * in onClick.
     */
    private InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity mShareInfoEntity;
    /**
     * Obtained in onCreate, which runs before onCreateView, so setShareView can rely on it for its
     * install checks.
     */
    private UMShareAPI mShareAPI;

    /**
     * Icon views that setShareView swaps between normal and grey drawables; their rows stay
     * clickable either way.
     */
    private ImageView mIvWxFriend;
    private ImageView mIvWxCirlce;
    private ImageView mIvQQFriend;
    private ImageView mIvQQZone;

    /**
     * Factory that passes the share info through the arguments Bundle under "shareInfo", the same
     * key handleArgs reads back.
     */
    public static InviteDoctorShareDialogFragment getInstance(InviteDoctorEventShareInfo.ContentEntity
                                                                      .ShareInfoEntity shareInfo) {
        InviteDoctorShareDialogFragment dialogFragment = new InviteDoctorShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("shareInfo", shareInfo);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(true);

        // Paired with the unregister in onDestroy; while registered, onEvent receives
        // ShareSuccessEvent posts.
        EventBus.getDefault().register(this);

        mShareAPI = UMShareAPI.get(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs once the dialog window exists, so these attributes override its defaults: width
        // becomes the display width in pixels (e.g. 1080 on a 1080x1920 screen), height wraps the
        // content, and gravity pins it to the bottom edge.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns, so this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);

        View view = inflater.inflate(R.layout.dialogfragment_invite_doctor, container);
        TextView tvclose = (TextView) view.findViewById(R.id.tv_invite_doctor_close);
        LinearLayout llShareWeiXinFriend = (LinearLayout) view.findViewById(R.id.ll_invite_doctor_share_weixin_friend);
        LinearLayout llShareWeinXinZone = (LinearLayout) view.findViewById(R.id.ll_invite_doctor_share_weixin_zone);
        LinearLayout llShareFacetoface = (LinearLayout) view.findViewById(R.id.ll_invite_doctor_share_facetoface);
        LinearLayout llShareQQFriend = (LinearLayout) view.findViewById(R.id.ll_invite_doctor_share_qq_friend);
        LinearLayout llShareQQZone = (LinearLayout) view.findViewById(R.id.ll_invite_doctor_share_qq_zone);
        LinearLayout llShareSms = (LinearLayout) view.findViewById(R.id.ll_invite_doctor_share_sms);
        mIvWxFriend = (ImageView) view.findViewById(R.id.iv_invite_doctor_share_weixin_friend);
        mIvWxCirlce = (ImageView) view.findViewById(R.id.iv_invite_doctor_share_weixin_zone);
        mIvQQFriend = (ImageView) view.findViewById(R.id.iv_invite_doctor_share_qq_friend);
        mIvQQZone = (ImageView) view.findViewById(R.id.iv_invite_doctor_share_qq_zone);

        // The close text and all six share rows route to this class's onClick, which dispatches on
        // view id.
        tvclose.setOnClickListener(this);
        llShareWeiXinFriend.setOnClickListener(this);
        llShareWeinXinZone.setOnClickListener(this);
        llShareFacetoface.setOnClickListener(this);
        llShareQQFriend.setOnClickListener(this);
        llShareQQZone.setOnClickListener(this);
        llShareSms.setOnClickListener(this);

        // Must run before any click, since onClick dereferences mShareInfoEntity.
        handleArgs();
        setShareView();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        return view;
    }

    /**
     * For each of the four app platforms, asks the share API whether its app is installed and
     * picks the normal drawable if so, else the "_gray" one.
     */
    private void setShareView() {
        int resId;

        if (mShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            resId = R.drawable.invite_doctor_share_wxfriend;
        } else {
            resId = R.drawable.invite_doctor_share_wxfriend_gray;
        }
        mIvWxFriend.setImageResource(resId);

        if (mShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)) {
            resId = R.drawable.invite_doctor_share_circle;
        } else {
            resId = R.drawable.invite_doctor_share_circle_gray;
        }
        mIvWxCirlce.setImageResource(resId);

        if (mShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
            resId = R.drawable.invite_doctor_share_qq;
        } else {
            resId = R.drawable.invite_doctor_share_qq_gray;
        }
        mIvQQFriend.setImageResource(resId);

        if (mShareAPI.isInstall(getActivity(), SHARE_MEDIA.QZONE)) {
            resId = R.drawable.invite_doctor_share_qzone;
        } else {
            resId = R.drawable.invite_doctor_share_qzone_gray;
        }
        mIvQQZone.setImageResource(resId);
    }

    /**
     * If the "shareInfo" argument is absent, getSerializable returns null and the field stays
     * null.
     */
    private void handleArgs() {
        mShareInfoEntity = (InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity)
                getArguments().getSerializable("shareInfo");
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view, with this class and method signature strings, to
        // MobileDispatcher before the click is handled.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/onlineprescribe/activity/InviteDoctorShareDialogFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // Each platform case builds a ShareAction with its platform, a link card from that
        // platform's own ShareInfo, and a SilenceUMShareListener callback.
        switch (view.getId()) {
            case R.id.ll_invite_doctor_share_weixin_friend:
                new ShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(getShareContent(mShareInfoEntity.getWeixin()))
                        .setCallback(new SilenceUMShareListener())
                        .share();

                break;
            case R.id.ll_invite_doctor_share_weixin_zone:
                new ShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(getShareContent(mShareInfoEntity.getWeixinmoment()))
                        .setCallback(new SilenceUMShareListener())
                        .share();

                break;
            case R.id.ll_invite_doctor_share_facetoface:
                // The face-to-face dialog opens only when a QR code is present; it is shown
                // through the child fragment manager so it nests under this dialog.
                if (mShareInfoEntity.getQrcode() != null) {
                    FacetofaceShareDialogFragment instance = FacetofaceShareDialogFragment.getInstance(mShareInfoEntity.getQrcode());
                    instance.show(getChildFragmentManager(), "dialogfragment_invite_doctor_facetoface");
                }

                break;
            case R.id.ll_invite_doctor_share_qq_friend:
                new ShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(getShareContent(mShareInfoEntity.getQq()))
                        .setCallback(new SilenceUMShareListener())
                        .share();

                break;
            case R.id.ll_invite_doctor_share_qq_zone:
                new ShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(getShareContent(mShareInfoEntity.getQqzone()))
                        .setCallback(new SilenceUMShareListener())
                        .share();

                break;
            case R.id.ll_invite_doctor_share_sms:
                // Uses the no-argument overload, so the SMS screen opens without preselected
                // contacts.
                InviteDoctorSmsActivity.startActivity(getActivity());
                break;
            case R.id.tv_invite_doctor_close:
                dismissDialog();
                break;
        }
    }

    /**
     * Builds a web link card from the platform's ShareInfo (url, title, content as description);
     * the thumbnail always comes from the entity's head image URL, so it is the same on every
     * platform.
     */
    private UMWeb getShareContent(InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity.ShareInfo info) {
        UMWeb umWeb = new UMWeb(info.getUrl());
        umWeb.setTitle(info.getTitle());
        umWeb.setDescription(info.getContent());
        umWeb.setThumb(new UMImage(getContext(), mShareInfoEntity.getHeadImgUrl()));

        return umWeb;
    }

    /**
     * Looks itself up by DIALOGFRAGMENT_TAG in the fragment manager rather than calling dismiss()
     * directly; if no fragment carries that tag, nothing is dismissed.
     */
    public void dismissDialog() {
        Fragment fragment = getFragmentManager().findFragmentByTag(InviteDoctorShareDialogFragment.DIALOGFRAGMENT_TAG);
        if (fragment != null) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.dismiss();
        }
    }

    /**
     * EventBus handler, called by name for ShareSuccessEvent posts while this fragment is
     * registered.
     */
    public void onEvent(ShareSuccessEvent event) {
        ToastUtil.longShow("分享成功，您可继续邀请");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
