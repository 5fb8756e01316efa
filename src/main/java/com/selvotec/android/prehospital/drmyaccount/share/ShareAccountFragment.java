/*
 * Shows a doctor's name-card details and shares them to social platforms or SMS through the Umeng
 * social library. init binds the views, wires six share buttons to onClick and queues a
 * GetConversationApi request. That request's onSuccess fills the views and writes the share fields
 * into docInfoMap, and onRefresh queues the same request again. onClick later reads docInfoMap to
 * build either a UMWeb page or a plain text message. onResume re-checks which share clients are
 * installed and greys out the icons of those that are missing.
 */
package com.selvotec.android.prehospital.drmyaccount.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.utils.SilenceUMShareListener;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareAccountFragment extends AbsPreBaseFragment implements View.OnClickListener {
    @InjectView(R.id.pre_doctor_photo)
    ImageView preDoctorPhoto;
    @InjectView(R.id.pre_doctor_name)
    TextView preDoctorName;
    @InjectView(R.id.pre_doctor_fautle)
    TextView preDoctorFautle;
    @InjectView(R.id.pre_doctor_hospital)
    TextView preDoctorHospital;
    @InjectView(R.id.pre_doctor_hospital1)
    TextView preDoctorHospital1;
    @InjectView(R.id.pre_doctor_hospital2)
    TextView preDoctorHospital2;
    @InjectView(R.id.pre_l1)
    LinearLayout preL1;
    @InjectView(R.id.pre_patient_pingjia)
    TextView prePatientPingjia;
    @InjectView(R.id.pre_patient_pingjia_number)
    TextView prePatientPingjiaNumber;
    @InjectView(R.id.pre_patient_liaoxiao)
    TextView prePatientLiaoxiao;
    @InjectView(R.id.pre_patient_taidu)
    TextView prePatientTaidu;
    @InjectView(R.id.pre_huanzhe_pingjia_l1)
    LinearLayout preHuanzhePingjiaL1;
    @InjectView(R.id.pre_patien_piangjia_layout)
    RelativeLayout prePatienPiangjiaLayout;
    @InjectView(R.id.pre_laiyuan)
    TextView preLaiyuan;
    @InjectView(R.id.pre_r2)
    RelativeLayout preR2;
    @InjectView(R.id.pre_patient_total)
    TextView prePatientTotal;
    @InjectView(R.id.pre_jiahao_success)
    TextView preJiahaoSuccess;
    @InjectView(R.id.pre_expert_paper)
    TextView preExpertPaper;
    @InjectView(R.id.pre_doctorinfo_line)
    LinearLayout preDoctorinfoLine;
    @InjectView(R.id.pre_mylinearlayout)
    ShareDoctorInfoLinearlayout pre_mylinearlayout;
    @InjectView(R.id.pre_wx)
    TextView preWx;
    @InjectView(R.id.pre_wx_circle)
    TextView preWxCircle;
    @InjectView(R.id.pre_sina_blog)
    TextView preSinaBlog;
    @InjectView(R.id.pre_qq)
    TextView preQq;
    @InjectView(R.id.pre_qzone)
    TextView preQzone;
    @InjectView(R.id.pre_message)
    TextView preMessage;
    /**
     * Assigned in init. isInstalledClient dereferences it on every resume, and onResume swallows
     * any exception from that call.
     */
    private UMShareAPI mShareApi;
    /**
     * Shared state between the request callback and the share actions. The keys are headImgUrl,
     * doctorName, doctorGrade, Satisfaction, specialize, hospitalName and personalWebsite.
     * onSuccess and its judge helpers write them; getPlatformShareContent and shareSms read them.
     * Each later response overwrites the earlier values.
     */
    private Map<String, String> docInfoMap = new HashMap<>();

    /**
     * Overrides the base method with an empty body, so the passed type is discarded.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // Must come first: the listener registrations below dereference fields that are null until
        // injection.
        ButterKnife.inject(this, contentView);
        preWx.setOnClickListener(this);
        preWxCircle.setOnClickListener(this);
        preSinaBlog.setOnClickListener(this);
        preQq.setOnClickListener(this);
        preQzone.setOnClickListener(this);
        preMessage.setOnClickListener(this);
        mShareApi = UMShareAPI.get(getContext());
        // A failure while building or queuing the request is only printed. The fragment is then
        // left without data and its status is not changed here.
        try {
            GetConversationApi api = new GetConversationApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the icons follow clients installed or removed while the fragment
        // was in the background. Any exception is ignored.
        try {
            isInstalledClient();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Queues a fresh request like init does, but without a try block, so a failure here
        // propagates to the caller.
        GetConversationApi api = new GetConversationApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_sharedoctroinfo_layout;
    }


    /**
     * Request whose response is parsed into ShareDocotoInfoEntity, as declared by getClazz. It
     * hands the fragment given to the constructor back to onSuccess or onError.
     */
    public static class GetConversationApi extends AbsAPIRequestNew<ShareAccountFragment, ShareDocotoInfoEntity> {

        public GetConversationApi(ShareAccountFragment reference) {
            super(reference);
            // The space id is read once, when the request is constructed, so the request carries
            // the value current at that moment.
            putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        }

        @Override
        public Class<ShareDocotoInfoEntity> getClazz() {
            return ShareDocotoInfoEntity.class;
        }

        @Override
        public String getApi() {

            return "doctoruser_getNameCardInfosByDoctorId";
        }

        @Override
        public void onSuccess(final ShareAccountFragment shareAccountFragment, final ShareDocotoInfoEntity shareDocotoInfoEntity) {
            try {
                // Returns without touching views when the fragment reference is null or no longer
                // attached to an activity.
                if (null == shareAccountFragment || null == shareAccountFragment.getActivity()) {
                    return;
                }
                // default_doc is passed as the fallback image for the photo view.
                HelperFactory.getInstance().getImaghelper().load(shareDocotoInfoEntity.content.headImgUrl, shareAccountFragment.preDoctorPhoto, R.drawable.default_doc);
                shareAccountFragment.docInfoMap.put("headImgUrl", shareDocotoInfoEntity.content.headImgUrl);
                shareAccountFragment.preDoctorName.setText(shareDocotoInfoEntity.content.doctorName);
                shareAccountFragment.docInfoMap.put("doctorName", shareDocotoInfoEntity.content.doctorName);
                // doctorGrade的文字
                judgedoctorGrade(shareAccountFragment, shareDocotoInfoEntity);
                // 是否加号成功的判断
                judgeisBookingOpened(shareAccountFragment, shareDocotoInfoEntity);
                // 擅长
                shareAccountFragment.pre_mylinearlayout.setText(shareDocotoInfoEntity.content.specialize);

                // Counts are concatenated as they arrive, with no formatting or null handling.
                shareAccountFragment.prePatientTotal.setText("总患者数 " + shareDocotoInfoEntity.content.patientCnt);
                shareAccountFragment.preExpertPaper.setText("专家文章 " + shareDocotoInfoEntity.content.articleCnt);
                shareAccountFragment.prePatientPingjiaNumber.setText(" " + shareDocotoInfoEntity.content.voteCount);
                // judgeeffect reads voteCount, effect and attitude to decide both which rating
                // views to hide and the Satisfaction share text.
                judgeeffect(shareAccountFragment, shareDocotoInfoEntity);
                judgespecialize(shareAccountFragment, shareDocotoInfoEntity);
                // 医生的医院，医院科室
                judgehospitalFacultyList(shareAccountFragment, shareDocotoInfoEntity);
                // hospitalName goes only into the share map, while the views show the entries of
                // hospitalFacultyList.
                shareAccountFragment.docInfoMap.put("hospitalName", shareDocotoInfoEntity.content.hospitalName);

                // personalWebsite is both the share link URL and the target of the link view
                // below.
                shareAccountFragment.docInfoMap.put("personalWebsite", shareDocotoInfoEntity.content.personalWebsite);
                // 医生个人主页
                shareAccountFragment.preLaiyuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // The clicked view, a class path and a method descriptor are passed to
                        // MobileDispatcher.monitorListener before the handler goes on.
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/drmyaccount/share/ShareAccountFragment$GetConversationApi$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // An empty or null website makes the click a no-op instead of launching an
                        // intent with an empty URI.
                        if (TextUtils.isEmpty(shareDocotoInfoEntity.content.personalWebsite)) {
                            return;
                        }
                        Uri uri = Uri.parse(shareDocotoInfoEntity.content.personalWebsite);
                        // ACTION_VIEW opens the URI in whatever installed app handles it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        shareAccountFragment.startActivity(intent);
                    }
                });

                // Reached only when every step above completed. All steps share one try block, so
                // an exception anywhere skips the later steps and this status.
                shareAccountFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Example: specialize "X" stores "擅长X" as the share description, while an empty value
         * stores "". The view itself always receives the raw text.
         */
        private void judgespecialize(final ShareAccountFragment shareAccountFragment, final ShareDocotoInfoEntity shareDocotoInfoEntity) {
            if (shareDocotoInfoEntity.content.specialize.equals("")) {
                shareAccountFragment.docInfoMap.put("specialize", "");
            } else {
                shareAccountFragment.docInfoMap.put("specialize", "擅长" + shareDocotoInfoEntity.content.specialize);
            }
        }

        /**
         * Shows at most three entries; entries past the third are ignored. The second and third
         * views are only ever made visible here, so their starting visibility comes from the
         * layout. An empty list leaves all three views untouched.
         */
        private void judgehospitalFacultyList(final ShareAccountFragment shareAccountFragment, final ShareDocotoInfoEntity shareDocotoInfoEntity) {
            if (shareDocotoInfoEntity.content.hospitalFacultyList.size() > 0) {
                shareAccountFragment.preDoctorHospital.setText(shareDocotoInfoEntity.content.hospitalFacultyList.get(0));
                if (shareDocotoInfoEntity.content.hospitalFacultyList.size() > 1) {
                    shareAccountFragment.preDoctorHospital1.setVisibility(View.VISIBLE);
                    shareAccountFragment.preDoctorHospital1.setText(shareDocotoInfoEntity.content.hospitalFacultyList.get(1));
                }
                if (shareDocotoInfoEntity.content.hospitalFacultyList.size() > 2) {
                    shareAccountFragment.preDoctorHospital2.setVisibility(View.VISIBLE);
                    shareAccountFragment.preDoctorHospital2.setText(shareDocotoInfoEntity.content.hospitalFacultyList.get(2));
                }
            }
        }

        /**
         * A voteCount of exactly "0" hides both rating labels and clears Satisfaction. Otherwise
         * an empty effect hides the whole rating block, and a non-empty one fills both labels.
         * Satisfaction takes the larger of effect and attitude, and a tie goes to effect. Example:
         * effect "95%" and attitude "98%" parse to 95 and 98, and because 95 < 98 the result is
         * "患者满意度98%". When only one of the two is non-empty, that one is used; when both are
         * empty, the result is "".
         */
        private void judgeeffect(final ShareAccountFragment shareAccountFragment, final ShareDocotoInfoEntity shareDocotoInfoEntity) {
            if (shareDocotoInfoEntity.content.voteCount.equals("0")) {
                shareAccountFragment.prePatientLiaoxiao.setVisibility(View.GONE);
                shareAccountFragment.prePatientTaidu.setVisibility(View.GONE);
                shareAccountFragment.docInfoMap.put("Satisfaction", "");
            } else {
                //没有满意度信息隐藏该显示块
                if (shareDocotoInfoEntity.content.effect.equals("")) {
                    shareAccountFragment.preHuanzhePingjiaL1.setVisibility(View.GONE);
                } else if (!shareDocotoInfoEntity.content.effect.equals("")) {
                    shareAccountFragment.prePatientLiaoxiao.setText("疗效" + shareDocotoInfoEntity.content.effect);
                    shareAccountFragment.prePatientTaidu.setText("态度" + shareDocotoInfoEntity.content.attitude);
                } else {
                    shareAccountFragment.prePatientLiaoxiao.setVisibility(View.GONE);
                    shareAccountFragment.prePatientTaidu.setVisibility(View.GONE);
                }
                if (!shareDocotoInfoEntity.content.effect.equals("") && !shareDocotoInfoEntity.content.attitude.equals("")) {
                    try {
                        // Drops the last character of each value before parsing. A one-character
                        // or non-numeric remainder throws NumberFormatException, which is handled
                        // by falling back to attitude.
                        if (Integer.parseInt(shareDocotoInfoEntity.content.effect.substring(0, shareDocotoInfoEntity.content.effect.length() - 1)) < Integer.parseInt(shareDocotoInfoEntity.content.attitude.substring(0, shareDocotoInfoEntity.content.attitude.length() - 1))) {
                            shareAccountFragment.docInfoMap.put("Satisfaction", "患者满意度" + shareDocotoInfoEntity.content.attitude);
                        } else {
                            shareAccountFragment.docInfoMap.put("Satisfaction", "患者满意度" + shareDocotoInfoEntity.content.effect);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        shareAccountFragment.docInfoMap.put("Satisfaction", "患者满意度" + shareDocotoInfoEntity.content.attitude);
                    }
                } else if (shareDocotoInfoEntity.content.effect.equals("") && !shareDocotoInfoEntity.content.attitude.equals("")) {
                    shareAccountFragment.docInfoMap.put("Satisfaction", "患者满意度" + shareDocotoInfoEntity.content.attitude);
                } else if (!shareDocotoInfoEntity.content.effect.equals("") && shareDocotoInfoEntity.content.attitude.equals("")) {
                    shareAccountFragment.docInfoMap.put("Satisfaction", "患者满意度" + shareDocotoInfoEntity.content.effect);
                } else {
                    shareAccountFragment.docInfoMap.put("Satisfaction", "");
                }
            }
        }

        /**
         * Only the exact string "1" shows the booking count; any other value hides the view.
         */
        private void judgeisBookingOpened(final ShareAccountFragment shareAccountFragment, final ShareDocotoInfoEntity shareDocotoInfoEntity) {
            if (shareDocotoInfoEntity.content.isBookingOpened.equals("1")) {
                shareAccountFragment.preJiahaoSuccess.setText("成功加号 " + shareDocotoInfoEntity.content.bookingCnt);
            } else {
                shareAccountFragment.preJiahaoSuccess.setVisibility(View.GONE);
            }
        }

        /**
         * With a grade, the map gets the grade alone and the view shows the grade, a space and the
         * education. Without one, both the map and the view get only the education.
         */
        private void judgedoctorGrade(final ShareAccountFragment shareAccountFragment, final ShareDocotoInfoEntity shareDocotoInfoEntity) {
            if (!shareDocotoInfoEntity.content.doctorGrade.equals("")) {
                shareAccountFragment.docInfoMap.put("doctorGrade", shareDocotoInfoEntity.content.doctorGrade);
                shareAccountFragment.preDoctorFautle.setText(shareDocotoInfoEntity.content.doctorGrade + " " + shareDocotoInfoEntity.content.doctorEducate);
            } else {
                shareAccountFragment.docInfoMap.put("doctorGrade", shareDocotoInfoEntity.content.doctorEducate);
                shareAccountFragment.preDoctorFautle.setText(shareDocotoInfoEntity.content.doctorEducate);
            }

        }

        /**
         * Sets the error status first, then passes the code and message to the base class's
         * default error handling.
         */
        @Override
        public void onError(final ShareAccountFragment shareAccountFragment, final int errorCode, final String msg) {
            shareAccountFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            shareAccountFragment.defaultErrorHandle(errorCode, msg);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields once the view is gone, so they must not be used until the next
        // init.
        ButterKnife.reset(this);
    }

    /**
     * Dispatches by view id. Ids outside the switch do nothing beyond the monitorListener call.
     * The buttons stay clickable even when isInstalledClient has greyed them.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drmyaccount/share/ShareAccountFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_wx:
                sharePlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.pre_wx_circle:
                sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.pre_sina_blog:
                sharePlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.pre_qq:
                sharePlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.pre_qzone:
                sharePlatform(SHARE_MEDIA.QZONE);
                break;
            case R.id.pre_message:
                shareSms();
                break;
        }
    }

    /**
     * 校验客户端
     */
    private void isInstalledClient() {
        // Checks each of the five platforms the same way: an uninstalled client gets the _g icon
        // and grey text, and an installed one gets the _c icon. The installed branch sets only the
        // icon and leaves the text color as it is. SMS is not checked and always gets its _c icon.
        if (!mShareApi.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            preWx.setCompoundDrawables(null, setDrawable(R.drawable.wechat_g), null, null);
            preWx.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_color_999999));

        } else {
            preWx.setCompoundDrawables(null, setDrawable(R.drawable.wechat_c), null, null);
        }
        if (!mShareApi.isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)) {
            preWxCircle.setCompoundDrawables(null, setDrawable(R.drawable.friend_g), null, null);
            preWxCircle.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_color_999999));
        } else {
            preWxCircle.setCompoundDrawables(null, setDrawable(R.drawable.friend_c), null, null);
        }
        if (!mShareApi.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
            preQq.setCompoundDrawables(null, setDrawable(R.drawable.qq_g), null, null);
            preQq.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_color_999999));
        } else {
            preQq.setCompoundDrawables(null, setDrawable(R.drawable.qq_c), null, null);
        }
        if (!mShareApi.isInstall(getActivity(), SHARE_MEDIA.QZONE)) {
            preQzone.setCompoundDrawables(null, setDrawable(R.drawable.space_g), null, null);
            preQzone.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_color_999999));
        } else {
            preQzone.setCompoundDrawables(null, setDrawable(R.drawable.space_c), null, null);
        }
        if (!mShareApi.isInstall(getActivity(), SHARE_MEDIA.SINA)) {
            preSinaBlog.setCompoundDrawables(null, setDrawable(R.drawable.wibo_g), null, null);
            preSinaBlog.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_color_999999));
        } else {
            preSinaBlog.setCompoundDrawables(null, setDrawable(R.drawable.wibo_c), null, null);
        }
        preMessage.setCompoundDrawables(null, setDrawable(R.drawable.message_c), null, null);
    }


    /**
     * 第三方平台分享内容：
     * 网页链接 标题 描述 缩略图
     */
    public UMWeb getPlatformShareContent() {
        // Built on each click, so it reflects the latest docInfoMap. The title joins name,
        // hospital, grade and Satisfaction with spaces. Example: "A", "B", "C" and an empty
        // Satisfaction give "A B C " with a trailing space.
        UMWeb qrCodeShareImage = new UMWeb(docInfoMap.get("personalWebsite"));
        qrCodeShareImage.setTitle(docInfoMap.get("doctorName") + " " + docInfoMap.get("hospitalName") + " " + docInfoMap.get("doctorGrade") + " " + docInfoMap.get("Satisfaction"));
        qrCodeShareImage.setDescription(docInfoMap.get("specialize"));
        // Falls back to the bundled default_doc image when no head image URL was stored.
        if (!TextUtils.isEmpty(docInfoMap.get("headImgUrl"))) {
            qrCodeShareImage.setThumb(new UMImage(getContext(), docInfoMap.get("headImgUrl")));
        } else {
            qrCodeShareImage.setThumb(new UMImage(getContext(), R.drawable.default_doc));
        }
        return qrCodeShareImage;
    }

    /**
     * 分享平台
     */
    private void sharePlatform(SHARE_MEDIA platform) {
        // The platform comes from onClick, and SilenceUMShareListener is set as the share
        // callback.
        new ShareAction(getActivity())
                .setPlatform(platform)
                .withMedia(getPlatformShareContent())
                .setCallback(new SilenceUMShareListener())
                .share();
    }

    /**
     * 分享短信
     */
    private void shareSms() {
        // Joins six fields with spaces, ending with the website URL, because SMS is sent as plain
        // text instead of a web card.
        String smsText = docInfoMap.get("doctorName") + " " + docInfoMap.get("hospitalName") + " " + docInfoMap.get("doctorGrade") + " " + docInfoMap.get("Satisfaction") + " " + docInfoMap.get("specialize") + " " + docInfoMap.get("personalWebsite");
        new ShareAction(getActivity())
                .withText(smsText)
                .setPlatform(SHARE_MEDIA.SMS)
                .setCallback(new SilenceUMShareListener())
                .share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base implementation.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private Drawable setDrawable(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
        // minimum size. Without this the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


}
