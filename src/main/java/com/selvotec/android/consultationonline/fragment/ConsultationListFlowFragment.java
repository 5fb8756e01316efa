/*
 * Shows one consultation's message flow as a list that loads older posts when pulled down, topped
 * by a header with patient, case, attachment, supplement and doctor details. loadData queues a
 * ConsultationFlowApi request keyed by the activity's advisory id and the lastPostId cursor, and
 * the results come back through onSuccess or onError. The first page ("0" cursor) clears postsList
 * and keeps its entity as the only source the header is drawn from. Later pages are added in front
 * of the older list. Voice clips in the header share one playback state (lastSound, lastImageView,
 * animationDrawable), so starting a clip first stops the one before it.
 */
package com.selvotec.android.consultationonline.fragment;

import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.biz.familydoctor.PhoneCallActivity;
import com.selvotec.android.consultationonline.activity.ConsultationFlowActivity;
import com.selvotec.android.consultationonline.adapter.ConsultationFlowHeaderDicomAdapter;
import com.selvotec.android.consultationonline.adapter.ConsultationFlowHeaderPhotosAdapter;
import com.selvotec.android.consultationonline.api.ConsultationFlowApi;
import com.selvotec.android.consultationonline.entity.ConsulationAttachmentUrls;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.consultationonline.entity.PatientDicomInfos;
import com.selvotec.android.consultationonline.util.ConsultationFlowEntityHelper;
import com.selvotec.android.consultationonline.util.ConsultationFlowItemViewTypeHelper;
import com.selvotec.android.consultationonline.util.StopLeftEvent;
import com.selvotec.android.consultationonline.util.StopRightEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.HeaderPictureActivity;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.base.components.horizontallistview.HorizontalListView;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊流程 list 界面
 */
public class ConsultationListFlowFragment extends AbsBaseDragListFragment {

    /**
     * Backs the list adapter. Each page of older posts is inserted at index 0, so the list stays
     * in chronological order and is cleared only when the cursor is back at "0".
     */
    private List<ConsultationFlowEntity.Posts> postsList = new ArrayList<ConsultationFlowEntity.Posts>();
    /**
     * Paging cursor sent with every request. "0" marks the first page, and onSuccess and onError
     * both test for it. After each non-unConfirm success it is replaced by the server's
     * lastPostId.
     */
    private String lastPostId = "0";
    /**
     * Copied from the response's communication.end. The value "1" shows the header and makes
     * onFresh refuse further pulls. It stays null until a non-unConfirm page arrives, and null
     * also refuses pulls.
     */
    private String end = null;
    /**
     * Maps post types to item view types and adapter items. It must exist before any of the
     * view-type overrides below run.
     */
    private ConsultationFlowItemViewTypeHelper mConsultationFlowItemViewTypeHelper;
    /**
     * 医生信息
     */
    View headerView;
    TextView tvListFlowHeaderDiagnose;
    TextView tvListFlowHeaderAim;
    TextView tvListFlowHeaderSummary;
    ImageView ivListFlowHeaderDoctorImg;
    TextView tvListFlowHeaderDoctorName;
    TextView tvListFlowHeaderDoctorGrade;
    TextView tvListFlowHeaderDoctorHispital;
    TextView tvListFlowHeaderDoctorPrice;
    TextView tvListFlowHeaderDoctorPriceHint;
    HorizontalListView hlvListFlowHeaderPhotos;
    HorizontalListView hlv_list_video;
    HorizontalListView hlvListDicom;
    TextView tvpatient;
    /**
     * The clip most recently started from the header. reset and the completion listener clear its
     * isPlay flag.
     */
    private ConsultationFlowEntity.Sound lastSound;
    private ConsultationFlowActivity mActivity;
    TextView tv_photo_empty;
    TextView tv_video_empty;
    private TextView tvVideoTime;
    private TextView tvVideoHint;
    TextView tv_addinfo;
    TextView tvDicomtitle;
    private LinearLayout ll_aim_container;
    private LinearLayout ll_summary_container;
    private LinearLayout ll_add_info_container;
    private View vDivider;
    ImageView mIvCall;
    /**
     * Response of the first page. setHeaderView always reads from this entity, never from later
     * pages, and other classes can fetch it through getFirstConsultationFlowEntity.
     */
    private ConsultationFlowEntity firstConsultationFlowEntity;

    @Override
    protected void onRefresh() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        refresh();
    }

    @Override
    protected void onFresh() {
        if (isNotFresh()) {
            pullDone();
            ToastUtil.longShow("没有更多内容了");
        } else {
            loadData();
        }
    }

    @Override
    protected void onNextPage() {
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.fragment_consultation_list_flow_header;
    }

    @Override
    protected void onInitHeader(View view) {
        headerView = view;
        tvpatient = (TextView) view.findViewById(R.id.list_flow_header_patient);
        tvListFlowHeaderDiagnose = (TextView) view.findViewById(R.id.list_flow_header_diagnose);
        tvListFlowHeaderAim = (TextView) view.findViewById(R.id.list_flow_header_aim);
        tvListFlowHeaderSummary = (TextView) view.findViewById(R.id.list_flow_header_summary);
        initPhotoView(view);
        ivListFlowHeaderDoctorImg = (ImageView) view.findViewById(R.id.list_flow_header_docter_img);
        tvListFlowHeaderDoctorName = (TextView) view.findViewById(R.id.list_flow_header_doctor_name);
        tvListFlowHeaderDoctorGrade = (TextView) view.findViewById(R.id.list_flow_header_doctor_grade);
        tvListFlowHeaderDoctorHispital = (TextView) view.findViewById(R.id.list_flow_header_doctor_hospital);
        tvListFlowHeaderDoctorPrice = (TextView) view.findViewById(R.id.list_flow_header_docter_prace);
        tvListFlowHeaderDoctorPriceHint = (TextView) view.findViewById(R.id.list_flow_header_docter_prace_hint);
        tvVideoTime = (TextView) view.findViewById(R.id.tv_video_time);
        tvVideoHint = (TextView) view.findViewById(R.id.tv_video_hint);
        vDivider = view.findViewById(R.id.v_divider);
        mIvCall = (ImageView) view.findViewById(R.id.iv_call);
        // Opens the phone-call screen for this consultation's advisory id. The icon is only
        // visible when the first page's isShowTel is "1" (see setHeaderView).
        mIvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each listener in this class hands its arguments to
                // MobileDispatcher.monitorListener together with its own class and method
                // descriptor, then goes on with its real work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/fragment/ConsultationListFlowFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                PhoneCallActivity.startActivityFromConsultationOnLine(mActivity, mActivity.getAdvisoryId());
            }
        });
        ll_aim_container = (LinearLayout) view.findViewById(R.id.ll_aim_container);
        ll_summary_container = (LinearLayout) view.findViewById(R.id.ll_summary_container);
        ll_add_info_container = (LinearLayout) view.findViewById(R.id.ll_add_info_container);
    }

    private void initPhotoView(View view) {
        tv_photo_empty = (TextView) view.findViewById(R.id.tv_photo_empty);
        hlvListFlowHeaderPhotos = (HorizontalListView) view.findViewById(R.id.hlv_list_flow_header_photos);
        tv_video_empty = (TextView) view.findViewById(R.id.tv_video_empty);
        hlv_list_video = (HorizontalListView) view.findViewById(R.id.hlv_list_video);
        tv_addinfo = (TextView) view.findViewById(R.id.tv_addinfo);
        hlvListDicom = (HorizontalListView) view.findViewById(R.id.hlv_list_dicom);
        tvDicomtitle = (TextView) view.findViewById(R.id.tv_dicom_title);
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.fragment_consultation_list_flow_footer;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        return mConsultationFlowItemViewTypeHelper.getAbsAdapterItem(viewType);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return mConsultationFlowItemViewTypeHelper.getItemTypeCount();
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // The view type comes from the type field of the post at that position in postsList, so
        // positions here index postsList directly.
        return mConsultationFlowItemViewTypeHelper.getItemViewType(postsList.get(position).type);
    }

    @Override
    protected void init(Bundle state) {
        // 设置加载状态
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // Cached for later callbacks. onSuccess checks it for null before touching any views.
        mActivity = (ConsultationFlowActivity) getActivity();
        // The header is detached from the start. Only showHeaderView attaches it, once the
        // response says the template is unConfirm or the flow has ended.
        hideHeaderView();
        setDivider(null);
        listView.setSelector(R.color.transparent);
        // Returns false so the touch still reaches the list's scrolling and item clicks. On a down
        // press it only hides the soft keyboard.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/fragment/ConsultationListFlowFragment$2", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                //监听点击事件,当点击空白处时关闭键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyBoardManager.hide(getActivity());
                }
                return false;
            }
        });
        // Starts the first request with lastPostId "0".
        loadData();
    }

    @Override
    protected void init(Bundle state, View contentView) {
        // Created before super.init so that it already exists if the base setup calls
        // getAbsViewTypeCount or getAbsAdapterItem, which would otherwise dereference null.
        mConsultationFlowItemViewTypeHelper = new ConsultationFlowItemViewTypeHelper(getActivity());
        super.init(state, contentView);
    }

    private void loadData() {
        // The fragment is passed as the callback target. The API helper later delivers onSuccess
        // or onError, and lastPostId selects which page is fetched.
        ConsultationFlowApi consultationFlowApi = new ConsultationFlowApi(this, mActivity.getAdvisoryId(), lastPostId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(consultationFlowApi);
    }

    /**
     * consultationFlowApi请求成功
     */
    public void onSuccess(final ConsultationFlowEntity consultationFlowEntity) {
        // A null activity means the fragment is no longer attached, so the response is dropped
        // without updating anything.
        if (mActivity != null) {
            mActivity.hideLoading();
            // 对数据进行处理
            if (consultationFlowEntity == null || consultationFlowEntity.content == null) {
                ((ConsultationFlowActivity) getActivity()).setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                ToastUtil.longShow("可能服务端数据出错！");
                return;
            }
            ((ConsultationFlowActivity) getActivity()).setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            // Ends the pull indicator, whether the request came from the first load, refresh or a
            // pull.
            pullDone();
            // 更新订单基础信息可查看
            mActivity.setIsShowBasic(consultationFlowEntity.content.isShowBasic);
            // 判断是否是第一次加载
            if ("0".equals(lastPostId)) {
                // Only the first page resets the list and replaces the stored entity. The entity
                // is also handed to ConsultationFlowEntityHelper, and the activity is told to show
                // its reply footer.
                postsList.clear();
                firstConsultationFlowEntity = consultationFlowEntity;
                ConsultationFlowEntityHelper.getInstance().setData(firstConsultationFlowEntity);
                ((ConsultationFlowActivity) getActivity()).showFootReplyFragment();
            }
            // The video hint, time and divider are hidden on every response. Only showVideoTips
            // turns them back on, so their visibility always reflects the latest response.
            tvVideoHint.setVisibility(View.GONE);
            tvVideoTime.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
            // With an unConfirm template, the header and video tips are shown, but no posts are
            // added and neither end nor lastPostId changes.
            if (isTemplateUnConfirm(consultationFlowEntity)) {
                showHeaderView();
                showVideoTips(consultationFlowEntity);
            } else {
                end = consultationFlowEntity.content.communication.end;
                if (isEnd(end)) {
                    showHeaderView();
                } else {
                    hideHeaderView();
                }
                if (!consultationFlowEntity.content.communication.posts.isEmpty()) {
                    // Disables transcript scrolling so that inserting older posts does not make
                    // the list jump to the bottom.
                    setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);// 使list处于静止状态
                    postsList.addAll(0, consultationFlowEntity.content.communication.posts); //add to front
                    setData(postsList);
                    listView.requestFocus();
                    // The index given is the count of new posts, which is where the former first
                    // post now sits. For example, 10 new posts in front of 20 old ones move the
                    // old first post from index 0 to index 10.
                    setSelectionFromTop(consultationFlowEntity.content.communication.posts.size(), 0);
                }
                // Advances the cursor even when posts is empty, so the next pull asks from the
                // server-given position.
                lastPostId = consultationFlowEntity.content.communication.lastPostId;
            }
        }

    }

    private void showVideoTips(ConsultationFlowEntity consultationFlowEntity) {
        // Only advisoryType "3" gets the divider, hint and appointment time. Other types keep them
        // hidden as set in onSuccess.
        if ("3".equals(consultationFlowEntity.content.advisoryType)) {
            // 在这添加视频问诊提示
            vDivider.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(consultationFlowEntity.content.note)) {
                tvVideoHint.setVisibility(View.VISIBLE);
                tvVideoHint.setText(consultationFlowEntity.content.note);
                if (("unConfirm".equals(consultationFlowEntity.content.template)) && "3".equalsIgnoreCase(consultationFlowEntity.content.advisoryType)) {
                    tvVideoHint.setVisibility(View.GONE);
                }
            }

            // The time line is shown only when dueTime is non-empty. When the task is not done
            // ("1") under an unConfirm template of type "3", the placeholder "待预约" is shown in
            // place of the due time.
            if (!TextUtils.isEmpty(consultationFlowEntity.content.dueTime)) {
                tvVideoTime.setVisibility(View.VISIBLE);
                if ("unConfirm".equals(consultationFlowEntity.content.template) && "3".equalsIgnoreCase(consultationFlowEntity.content.advisoryType)) {
                    if ("1".equalsIgnoreCase(consultationFlowEntity.content.isTaskDone)) {
                        tvVideoTime.setText(getString(R.string.video_order_time, consultationFlowEntity.content.dueTime));
                    } else {
                        tvVideoTime.setText(getString(R.string.video_order_time, "待预约"));
                    }
                } else {
                    tvVideoTime.setText(getString(R.string.video_order_time, consultationFlowEntity.content.dueTime));
                }
            }
        }
    }

    /**
     * consultationFlowApi请求失败
     */
    public void onError(int e, String s) {
        // 首次拉取错误后，fragment走error页逻辑
        if (e == 3400001 || e == 3400002) {
            ((ConsultationFlowActivity) getActivity()).setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            ToastUtil.longShow(s);
        } else {
            // Other failures only turn into the full error page when nothing has loaded yet.
            // During a later pull the existing list stays and only the indicator and toast react.
            if ("0".equals(lastPostId)) {
                ((ConsultationFlowActivity) getActivity()).setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
            pullDone();
            ToastUtil.longShow(s);
        }
    }

    private boolean isTemplateUnConfirm(ConsultationFlowEntity consultationFlowEntity) {
        // Compared case-sensitively with "unConfirm". A null template yields false rather than
        // throwing.
        return "unConfirm".equals(consultationFlowEntity.content.template);
    }

    private void hideHeaderView() {
        listView.removeHeaderView(headerView);

    }


    private void showHeaderView() {
        // Removing first keeps the header from being attached twice when several successes each
        // call this, before it is added again and refilled from the first page's entity.
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);
        setHeaderView(firstConsultationFlowEntity);
    }

    private void setHeaderView(ConsultationFlowEntity firstConsultationFlowEntity) {
        // Without a stored first-page entity or its content, the header keeps whatever views it
        // already had.
        if (firstConsultationFlowEntity == null || firstConsultationFlowEntity.content == null) return;
        if (firstConsultationFlowEntity.content.patientInfo != null) {
            final ConsultationFlowEntity.PatientInfo patientInfo = firstConsultationFlowEntity.content.patientInfo;
            // One line joins name, sex and age with single spaces. A null part prints as "null".
            tvpatient.setText(patientInfo.name + " " + patientInfo.sex + " " + patientInfo.age);
        }
        if (firstConsultationFlowEntity.content.bingLiInfo != null) {
            tvListFlowHeaderDiagnose.setText(firstConsultationFlowEntity.content.bingLiInfo.diagnose);
            // The aim line disappears when empty, while its voice clips are handled separately by
            // addVoiceView.
            if (TextUtils.isEmpty(firstConsultationFlowEntity.content.bingLiInfo.aim)) {
                tvListFlowHeaderAim.setVisibility(View.GONE);
            } else {
                tvListFlowHeaderAim.setVisibility(View.VISIBLE);
                tvListFlowHeaderAim.setText(firstConsultationFlowEntity.content.bingLiInfo.aim);
            }
            addVoiceView(ll_aim_container, firstConsultationFlowEntity.content.bingLiInfo.aimSound);
            tvListFlowHeaderSummary.setText(firstConsultationFlowEntity.content.bingLiInfo.summary);
            addVoiceView(ll_summary_container, firstConsultationFlowEntity.content.bingLiInfo.summarySound);
            // attachmentUrls feed the photo strip and filmImageUrls feed the video strip. Both
            // show their empty hint when the list is null or empty.
            setPhotoView(firstConsultationFlowEntity.content.bingLiInfo.attachmentUrls, hlvListFlowHeaderPhotos, tv_photo_empty);
            setPhotoView(firstConsultationFlowEntity.content.bingLiInfo.filmImageUrls, hlv_list_video, tv_video_empty);
            setDicomView(firstConsultationFlowEntity.content.bingLiInfo.patientDicomInfos, hlvListDicom, tvDicomtitle);
        }
        // 处理补述
        dealWithSupplement(ll_add_info_container, firstConsultationFlowEntity.content.supplyBingLi, tv_addinfo);
        if (firstConsultationFlowEntity.content.countryDoctorInfo != null) {
            HelperFactory.getInstance().getImaghelper().load(firstConsultationFlowEntity.content.countryDoctorInfo.headImage, ivListFlowHeaderDoctorImg, R.drawable.icon_default_doctor_head);
            // The large image URL is captured as final so that the click listener opens the
            // version current when the header was built.
            final String largeUrl = firstConsultationFlowEntity.content.countryDoctorInfo.largeHeadImgUrl;
            ivListFlowHeaderDoctorImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/consultationonline/fragment/ConsultationListFlowFragment$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                    HeaderPictureActivity.startActivityForResult(getActivity(), largeUrl, false, true);
                }
            });
            tvListFlowHeaderDoctorName.setText(firstConsultationFlowEntity.content.countryDoctorInfo.name);
            tvListFlowHeaderDoctorGrade.setText(firstConsultationFlowEntity.content.countryDoctorInfo.grade);
            tvListFlowHeaderDoctorHispital.setText(firstConsultationFlowEntity.content.countryDoctorInfo.hospital+" "+firstConsultationFlowEntity.content.countryDoctorInfo.hospitalFaculty);
            // Price and price hint always share visibility, and both are hidden when price is
            // empty.
            if (TextUtils.isEmpty(firstConsultationFlowEntity.content.countryDoctorInfo.price)) {
                tvListFlowHeaderDoctorPrice.setVisibility(View.GONE);
                tvListFlowHeaderDoctorPriceHint.setVisibility(View.GONE);
            } else {
                tvListFlowHeaderDoctorPrice.setVisibility(View.VISIBLE);
                tvListFlowHeaderDoctorPriceHint.setVisibility(View.VISIBLE);
                tvListFlowHeaderDoctorPrice.setText(firstConsultationFlowEntity.content.countryDoctorInfo.price);
            }
        }
        // isShowTel:1 显示电话图标,0不显示
        if ("1".equalsIgnoreCase(firstConsultationFlowEntity.content.isShowTel)) {
            mIvCall.setVisibility(View.VISIBLE);
        } else {
            mIvCall.setVisibility(View.GONE);
        }

    }

    private void addVoiceView(LinearLayout ll_container, List<ConsultationFlowEntity.Sound> SoundList) {
        // A null or empty list hides the whole container, leaving its previous children in place
        // but invisible.
        if (SoundList == null || SoundList.size() == 0) {
            ll_container.setVisibility(View.GONE);
            return;
        }
        // 处理语音
        ll_container.setVisibility(View.VISIBLE);
        // Clears earlier items because the header can be rebuilt on every success, and re-adding
        // without this would duplicate clips.
        ll_container.removeAllViews();
        for (ConsultationFlowEntity.Sound sound : SoundList) {
            dealWithVoice(sound, ll_container);
        }
    }

    private void dealWithVoice(final ConsultationFlowEntity.Sound sound, LinearLayout ll_container) {
        // Called with the clip's URL as each clip's view is built, before the user taps it.
        FileUtils.loadingPlay(sound.url);
        View voiceItem = View.inflate(getContext(), R.layout.consultation_item_voice, null);
        RelativeLayout voiceLayout = (RelativeLayout) voiceItem.findViewById(R.id.post_content);
        final TextView mVoice_time = (TextView) voiceItem.findViewById(R.id.tv_voice_time);
        final ImageView iconVoice = (ImageView) voiceItem.findViewById(R.id.icon_voice);
        // 设置playVoice长度
        int minVoiceLength = DensityUtils.dip2px(getContext(), 100);
        // Bubble width ranges from 100dp up to the screen width minus 180dp, in pixels.
        int maxVoiceLength = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 180);
        int realVoiceTime = 0;
        if (!TextUtils.isEmpty(sound.duration)) {
            try {
                // An empty or non-numeric duration leaves 0 seconds, so the clip shows "0''" at
                // the minimum width.
                realVoiceTime = Integer.parseInt(sound.duration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mVoice_time.setText(toTime(realVoiceTime));
        // Grows by (max - min) / 60 per second and reaches max at 60 s. For example, a 1080 px
        // screen at density 3 gives min 300 and max 540, so 4 px per second, and a 15 s clip
        // becomes 360 px wide.
        int voiceLayoutLength = (int) (minVoiceLength + ((float) (maxVoiceLength - minVoiceLength) / 60) * realVoiceTime); // 按时长在最小与最大长度间线性插值
        ViewGroup.LayoutParams layoutParams = voiceLayout.getLayoutParams(); //取控件当前的布局参数
        layoutParams.width = voiceLayoutLength;// 控件的宽强制设成xx
        voiceLayout.setLayoutParams(layoutParams); //使设置好的布局参数应用到控件
        voiceItem.findViewById(R.id.post_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/fragment/ConsultationListFlowFragment$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Posts both stop events on the default EventBus for any other subscribed players,
                // then reset stops this fragment's previous clip before the new one is marked
                // playing.
                EventBus.getDefault().post(new StopRightEvent());
                EventBus.getDefault().post(new StopLeftEvent());
                reset();
                sound.isPlay = true;
                lastSound = sound;
                // Recorded before playback so that reset and the completion listener can restore
                // this icon later.
                lastImageView = iconVoice;
                startDrawableAnimation(iconVoice);
                //开始播放
                // 播放声音
                AudioPlayUtil apu = AudioPlayUtil.getInstance();
                FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = new FlowDetailEntity.ContentEntity.DetailInfoEntity();
                // Passes the shared completion listener and a new, empty DetailInfoEntity along
                // with the URL and icon.
                apu.playSound(getActivity(),
                        sound.url, playCompletListener, iconVoice, detailInfoEntity);
            }
        });
        ll_container.addView(voiceItem);
    }

    private String toTime(int time) {
        // Under 60 s only seconds are shown, so 45 becomes "45''". Otherwise minutes get a leading
        // zero and seconds are padded to two digits, so 125 becomes "02'05''" and 150 becomes
        // "02'30''".
        String toTimeString;
        if (time < 60) {
            toTimeString = time + "''";
        } else {
            int seconds = time % 60; //秒
            if (seconds < 10) {
                // xx'0x''
                toTimeString = "0" + time / 60 + "'0" + seconds + "''";

            } else {
                // xx'x''
                toTimeString = "0" + time / 60 + "'" + seconds + "''";
            }
        }
        return toTimeString;
    }
    /**
     * The running frame animation of the playing clip's icon, stopped by reset and by the
     * completion listener.
     */
    private AnimationDrawable animationDrawable;
    ImageView lastImageView;
    // 播放完成回调
    AudioPlayUtil.PlayCompletListener playCompletListener = new AudioPlayUtil.PlayCompletListener() {
        @Override
        public void OnCompletionListener(ImageView image, FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity) {
            // Restores lastImageView rather than the image argument, and clears the flag of
            // lastSound, which is the most recently started clip.
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            lastImageView.setBackgroundResource(R.drawable.consultation_voice_left);
            lastSound.isPlay = false;
        }
    };

    public void reset() {
        // Acts only while a clip is marked playing, so calling it with nothing playing, or before
        // any clip, does nothing. It is public so the hosting screen can stop header playback.
        if (lastSound != null && lastSound.isPlay) {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            lastImageView.setBackgroundResource(R.drawable.consultation_voice_left);
            lastSound.isPlay = false;
        }
    }

    public boolean getPlay() {
        // Returns false before any clip has been tapped.
        return lastSound != null ? lastSound.isPlay : false;
    }

    private void startDrawableAnimation(ImageView iconVoice) {
        iconVoice.setBackgroundResource(R.drawable.consultation_voice_left_list);
        // The background set just above is an animation list, which is why the cast is made and
        // the frames are started. The drawable is kept in the field so it can be stopped later.
        animationDrawable = (AnimationDrawable) iconVoice.getBackground();
        animationDrawable.start();
    }


    private void dealWithSupplement(LinearLayout ll_container, List<ConsultationFlowEntity.SupplyBingLi> supplyBingLiList, TextView tv_addinfo) {
        // With no supplements, both the container and its title are hidden.
        if (supplyBingLiList == null || supplyBingLiList.size() == 0) {
            ll_container.setVisibility(View.GONE);
            tv_addinfo.setVisibility(View.GONE);
            return;
        }
        // 处理补述
        tv_addinfo.setVisibility(View.VISIBLE);
        ll_container.setVisibility(View.VISIBLE);
        ll_container.removeAllViews();
        // One inflated item per supplement, each carrying its own DICOM strip, text, voice clips
        // and image strip.
        for (int i = 0; i < supplyBingLiList.size(); i++) {
            ConsultationFlowEntity.SupplyBingLi supplementBean = supplyBingLiList.get(i);
            View supplementItem = View.inflate(getContext(), R.layout.consultation_item_supplement, null);
            HorizontalListView hlv_list_dicom = (HorizontalListView) supplementItem.findViewById(R.id.hlv_list_dicom);
            if (supplementBean.supplyDicomInfos == null || supplementBean.supplyDicomInfos.isEmpty()) {
                hlv_list_dicom.setVisibility(View.GONE);
            } else {
                setDicomListAdapter(supplementBean.supplyDicomInfos, hlv_list_dicom);
                hlv_list_dicom.setVisibility(View.VISIBLE);
            }
            TextView tv_supplement = (TextView) supplementItem.findViewById(R.id.tv_supplement);
            if (TextUtils.isEmpty(supplementBean.supplyText)) {
                tv_supplement.setVisibility(View.GONE);
            } else {
                tv_supplement.setVisibility(View.VISIBLE);
                tv_supplement.setText(supplementBean.supplyText);
            }
            LinearLayout ll_list_voice = (LinearLayout) supplementItem.findViewById(R.id.ll_list_voice);
            ll_list_voice.removeAllViews();
            // Each supplement's clips go through the same addVoiceView path, so they share the
            // header's single playback state.
            addVoiceView(ll_list_voice, supplementBean.supplySound);
            // list_video List<ConsulationAttachmentUrls> supplyImage
            HorizontalListView hlv_list_video = (HorizontalListView) supplementItem.findViewById(R.id.hlv_list_video);
            // Images here have no empty hint; listViewSetAdapter just hides the strip when there
            // is nothing to show.
            listViewSetAdapter(supplementBean.supplyImage, hlv_list_video);
            View view_line = supplementItem.findViewById(R.id.view_line);
            // The separator is hidden only under the last item. With 3 supplements, items 0 and 1
            // show it and item 2 does not.
            if (i == supplyBingLiList.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
            ll_container.addView(supplementItem);
        }
    }

    private void setPhotoView(List<ConsulationAttachmentUrls> attachmentUrls, HorizontalListView listView, TextView tv_empty) {
        // A null or empty list hides the strip and shows the given empty hint.
        if (attachmentUrls == null || attachmentUrls.isEmpty()) {
            listView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        if (attachmentUrls.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            listViewSetAdapter(attachmentUrls, listView);
        } else {
            listView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a photos adapter plus a touch listener that lets horizontal drags scroll the strip
     * inside the vertical list.
     */
    private void listViewSetAdapter(List<ConsulationAttachmentUrls> attachmentUrls, HorizontalListView listView) {
        if (attachmentUrls == null || attachmentUrls.isEmpty()) {
            listView.setVisibility(View.GONE);
            return;
        }
        final ConsultationFlowHeaderPhotosAdapter headerPhotosAdapter = new ConsultationFlowHeaderPhotosAdapter(getActivity(), attachmentUrls);
        listView.setAdapter(headerPhotosAdapter);
        // The down point is kept across events of one gesture, while curP is recreated per event
        // and stays (0,0) except on a move.
        final PointF downP = new PointF();
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/fragment/ConsultationListFlowFragment$6", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                PointF curP = new PointF();
                int act = event.getAction();
                if (act == MotionEvent.ACTION_DOWN) {
                    downP.y = event.getY();
                    downP.x = event.getX();
                } else if (act == MotionEvent.ACTION_MOVE) {
                    curP.y = event.getY();
                    curP.x = event.getX();
                }
                // Only move events reach this check. Down, up and other events return false and
                // leave interception unchanged.
                if (curP.x != 0 || curP.y != 0) {
                    //垂直滑动小于水平滑动，将滑动事件传递给HorizontalListView,向水平方向滚动
                    if (Math.abs(curP.y - downP.y) < Math.abs(curP.x - downP.x)) {
                        ((HorizontalListView) v).requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else {
                        //垂直滑动大于水平滑动的时候，让ListView继续获取事件。
                        ((HorizontalListView) v).requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                return false;
            }
        });
    }

    private void setDicomView(List<PatientDicomInfos> attachmentUrls, HorizontalListView listView, TextView tv_empty) {
        // Here the second view is the DICOM title rather than an empty hint, so it is hidden along
        // with the list when there is nothing to show.
        if (attachmentUrls == null || attachmentUrls.isEmpty()) {
            listView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
            return;
        }
        // When images exist, the title and the strip are both shown.
        if (attachmentUrls.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.VISIBLE);
            setDicomListAdapter(attachmentUrls, listView);
        } else {
            listView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Same as listViewSetAdapter but for DICOM entries: it hides the strip on null or empty input
     * and uses the same touch rule for horizontal versus vertical drags.
     */
    private void setDicomListAdapter(List<PatientDicomInfos> attachmentUrls, HorizontalListView listView) {
        if (attachmentUrls == null || attachmentUrls.isEmpty()) {
            listView.setVisibility(View.GONE);
            return;
        }
        final ConsultationFlowHeaderDicomAdapter headerDicomAdapter = new ConsultationFlowHeaderDicomAdapter(getActivity(), attachmentUrls);
        listView.setAdapter(headerDicomAdapter);
        final PointF downP = new PointF();
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/fragment/ConsultationListFlowFragment$7", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                PointF curP = new PointF();
                int act = event.getAction();
                if (act == MotionEvent.ACTION_DOWN) {
                    downP.y = event.getY();
                    downP.x = event.getX();
                } else if (act == MotionEvent.ACTION_MOVE) {
                    curP.y = event.getY();
                    curP.x = event.getX();
                }
                // As in the photo strip, the direction is decided from the down point and the
                // current move point, and the parent ListView keeps the gesture when the vertical
                // distance is at least as large.
                if (curP.x != 0 || curP.y != 0) {
                    //垂直滑动小于水平滑动，将滑动事件传递给HorizontalListView,向水平方向滚动
                    if (Math.abs(curP.y - downP.y) < Math.abs(curP.x - downP.x)) {
                        ((HorizontalListView) v).requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else {
                        //垂直滑动大于水平滑动的时候，让ListView继续获取事件。
                        ((HorizontalListView) v).requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Public so the hosting screen can change how the list follows new items. onSuccess disables
     * following before inserting older posts.
     */
    public void setTranscriptMode(int mode) {
        listView.setTranscriptMode(mode);
    }

    private boolean isEnd(String s) {
        // Only the exact string "1" counts as ended. null and any other value leave the header
        // hidden.
        return "1".equals(s);
    }

    private boolean isNotFresh() {
        // True when end is null or "1". onFresh then skips the request and only shows a toast.
        return null == end || "1".equals(end);
    }

    public ConsultationFlowEntity getFirstConsultationFlowEntity() {
        return firstConsultationFlowEntity;
    }

    public List<ConsultationFlowEntity.Posts> getConsultationFlowEntityPosts() {
        // Returns the field itself, so callers see later insertions and clears.
        return postsList;
    }

    public void refresh() {
        // Resetting the cursor to "0" makes the next success clear the list and replace the
        // first-page entity. Clearing end lets pulls work again once that response arrives.
        lastPostId = "0";
        end = null;
        loadData();
    }
}
