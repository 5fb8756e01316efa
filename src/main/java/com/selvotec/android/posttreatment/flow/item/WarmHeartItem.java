/*
 * Builds one row of a treatment-flow list that shows a warm heart a patient sent, and handles taps
 * on it. getConvertView inflates a new row and passes the row's entity to bindWarmHeart, which
 * shows one of two layouts: a read-only one for other doctors, or, for the doctor who owns the
 * space, a read or unread state with its own click behaviour. The row-view fields and the activity
 * are overwritten on each bind, so they always point at the most recently bound row. The item
 * subscribes to EventBus when it is built and unsubscribes when a WarmEvent arrives.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.present.TextViewFixTouchConsume;
import com.selvotec.android.biz.present.WarmHeartListActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.selvotec.android.basic.flow.entity.WarmHeartDialogEvent;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.entity.WarmEvent;
import com.selvotec.android.posttreatment.flow.entity.WarmHeartDialogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WarmHeartItem extends BaseItem {
    /**
     * 暖心未查看
     */
    private static final String WARM_HEART_UNLOOK_STATUS = "0";
    /**
     * 暖心已查看
     */
    private static final String WARM_HEART_LOOK_STATUS = "1";
    /**
     * 暖心状态 1
     */
    private static final String WARM_HEART_STATUS_1 = "1";
    /**
     * 暖心状态 3
     */
    private static final String WARM_HEART_STATUS_3 = "3";
    /**
     * 暖心状态 4，此状态下不加载暖心图片
     */
    private static final String WARM_HEART_STATUS_4 = "4";
    /**
     * Host activity taken from the last getConvertView call; the listeners and the span read it
     * when they fire.
     */
    Activity activity;
    TextView flow_warm_heart;
    TextView flow_warm_heart_text;
    TextView warm_heart_remark;
    TextView warm_heart_post_time;
    RelativeLayout rl_flow_warmheart_post;
    /**
     * Counts setOnlyOneClick calls since the last reset; isOnlyOneClick reads it and a
     * WarmHeartDialogEvent clears it.
     */
    private int onlyOneClick = 0;
    private Activity mActivity;
    /**
     * 防止一次点击出现多次dialog弹出的情况
     */
    private Dialog mDialog;
    /**
     * Shared listener handed to the dialogs built for read warm hearts; its close button dismisses
     * whichever dialog mDialog currently holds.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // Passes the tapped view and the listener's class and method signature to the
            // monitoring agent before any handling.
            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/WarmHeartItem$1",
                    "onClick", "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
            // 点击按钮关闭弹窗
            case R.id.only_one_btn:
                mDialog.dismiss();
                break;
            default:
                break;
            }
        }
    };

    public WarmHeartItem() {
	EventBus.getDefault().register(this);
    }

    @Override
    public View getConvertView(Activity activity, final View convertView,
	    int position,
	    List<FlowDetailEntity.ContentEntity.DetailInfoEntity> data,
	    String userType) {
	// A fresh row is inflated on every call and convertView is never reused, so each row gets its
	// own listeners and images.
	View resultView = LayoutInflater.from(activity).inflate(
		R.layout.biz_casepost_warmheart_received_item, null);
	if (activity != null) {
	    this.activity = activity;
	    // 绑定数据
	    bindWarmHeart(data.get(position), data.get(position)
		    .getFirstWarmheart(), resultView);
	}
	return resultView;
    }

    /**
     * 设置暖心
     */
    private void bindWarmHeart(
	    FlowDetailEntity.ContentEntity.DetailInfoEntity item,
	    FlowDetailEntity.ContentEntity.WarmHeartEntity warmHeartBean,
	    View resultView) {
	flow_warm_heart_text = (TextView) resultView
		.findViewById(R.id.tv_flow_warm_heart_text);
	flow_warm_heart = (TextView) resultView
		.findViewById(R.id.tv_flow_warm_heart_click);
	rl_flow_warmheart_post = (RelativeLayout) resultView
		.findViewById(R.id.rl_flow_warmheart_post);
	warm_heart_remark = (TextView) resultView
		.findViewById(R.id.tv_warm_heart_remark);
	warm_heart_post_time = (TextView) resultView
		.findViewById(R.id.tv_case_post_time);
	warm_heart_remark.setVisibility(View.GONE);
	String orderId = item.getPostId();// 暖心订单id
	String imageUrl = warmHeartBean.getImageUrl();
	String warmNum = warmHeartBean.getWarmHeart();// 暖心个数
	String warmName = warmHeartBean.getName();// 暖心名称
	String warmStatus = warmHeartBean.getStatus();// 暖心状态
	String statusDesc = warmHeartBean.getStatusDesc();// 暖心状态描述
	String medicalTracsSayHi = warmHeartBean.getWarmHeartRemark();// 暖心备注
	String notesInterests = warmHeartBean.getWarmHeartUrl();// 暖心链接
	String nameKey = warmHeartBean.getNameKey();// 暖心type
	String warmheartSpaceRead = warmHeartBean.getIsSpaceRead();// 是否已读，0表示未读，1表示已读
	String ctime = item.getPostTime();// 患者发送暖心时间
	warm_heart_post_time.setText(ctime);
	// The link is appended only when a remark exists, so an empty remark stays empty and does not
	// turn into a bare link.
	if (!TextUtils.isEmpty(medicalTracsSayHi)) {
	    medicalTracsSayHi = medicalTracsSayHi + notesInterests;
	}
	// The space id is compared as text with the logged-in user's numeric id, so only the space
	// owner gets the interactive layout.
	if (!warmHeartBean.getSpaceId().equals(
		String.valueOf(User.getInstance().getUserId()))) {
	    // 非本人身份查看
	    showOtherDoctorWarmHeart(resultView, imageUrl, warmStatus);
	} else {
	    // 医生本人查看
	    showDoctorSelfWarmHeart(resultView, warmNum, warmName, imageUrl,
		    statusDesc, medicalTracsSayHi, warmStatus,
		    orderId, nameKey, warmheartSpaceRead);
	}
    }

    /**
     * 医生本人查看时显示暖心状态，点击可领取暖心或查看已领取的暖心
     */
    private void showDoctorSelfWarmHeart(View resultView, String warmNum,
	    String warmName, String imageUrl, String statusDesc,
	    String medicalTracsSayHi, String warmStatus,
	    String orderId, String nameKey,
	    String warmheartSpaceRead) {
	// Skips rebinding while a warm-heart dialog is open. isSpaceRead "1" takes the read path and
	// "0" the unread path; any other value leaves the row as inflated, with no click handler.
	if (mDialog == null || !mDialog.isShowing()) {
	    if (warmheartSpaceRead.equals(WARM_HEART_STATUS_1)) {
		// 已阅读
		doWarmHeartAccepted(resultView, warmNum, warmName, imageUrl,
			statusDesc, nameKey);
	    } else if (warmheartSpaceRead.equals(WARM_HEART_UNLOOK_STATUS)) {
		// 未阅读
		doWarmHeartReceive(resultView, orderId);
	    }
	}
    }

    /**
     * 展示其他医生查看的暖心
     */
    private void showOtherDoctorWarmHeart(View resultView, String imageUrl,
	    String warmStatus) {
	// Status "4" and a null or empty URL both keep the layout's default icon. Any other case loads
	// the remote image, with the warm-heart drawable as placeholder.
	if (!warmStatus.equals(WARM_HEART_STATUS_4) && imageUrl != null
		&& imageUrl.length() != 0) {
	    ImageView flow_warm_heart_icon = (ImageView) resultView
		    .findViewById(R.id.iv_flow_warm_heart_icon);
	    HelperFactory.getInstance().getImaghelper()
		    .load(imageUrl, flow_warm_heart_icon,
			    R.drawable.flow_post_warm_heart);
	}
	flow_warm_heart.setTextColor(activity.getResources().getColor(
		R.color.white_gray));
	// Only the tip text is set here; the click label keeps its layout text, and no click handler
	// is attached.
	flow_warm_heart_text.setText(R.string.send_warmHeart_tip);
    }

    /**
     * 已阅读
     */
    private void doWarmHeartAccepted(View resultView, String warmNum,
	    String warmName, String imageUrl, String statusDesc, String nameKey) {
	flow_warm_heart.setTextColor(activity.getResources().getColor(
		R.color.white_gray));
	flow_warm_heart_text.setText(warmNum + "个暖心  " + warmName);
	flow_warm_heart.setText(activity.getResources().getString(
		R.string.click_to_looked));
	String nameKeyResult = WarmHeartDialogUtils.getWarmHeartNameKey(nameKey);
	ImageView flow_warm_heart_icon = (ImageView) resultView
		.findViewById(R.id.iv_flow_warm_heart_icon);
	// When the name-key lookup returns the key unchanged, a bundled drawable is used; otherwise
	// the icon is loaded from imageUrl.
	if (TextUtils.equals(nameKeyResult, nameKey)) {
	    flow_warm_heart_icon.setImageResource(WarmHeartDialogUtils
		    .findResIdByPosition(nameKey));
	} else {
	    HelperFactory.getInstance().getImaghelper()
		    .load(imageUrl, flow_warm_heart_icon,
			    R.drawable.flow_post_warm_heart);
	}
	rl_flow_warmheart_post.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/WarmHeartItem$3",
			"onClick", "onClick(Landroid/view/View;)V");
		// Reusing the shared mDialog guard means a second tap while the dialog is showing does
		// nothing, instead of stacking another dialog.
		if (mDialog == null || !mDialog.isShowing()) {
		    // The title is formatted from a string resource, with the count and name as format
		    // arguments.
		    String title = activity.getString(
			    R.string.warm_heart_num_and_name, warmNum,
			    warmName);
		    mDialog = DialogUtils.getDoctorRecieveWarmHeart(activity,
			    onClickListener, nameKey, imageUrl, title,
			    activity.getResources().getString(
				    R.string.receive_warmHeart_tip));
		    mDialog.show();
		}
	    }
	});
    }

    /**
     * 未阅读，点击领取暖心
     */
    private void doWarmHeartReceive(final View resultView,
                                    final String orderId) {
        // The patient's name comes from whichever of the two known host activities is showing the
        // list. Other hosts leave the layout's default text.
        if (activity instanceof FlowDetailActivity) {
            FlowDetailActivity activity1 = (FlowDetailActivity) activity;
            flow_warm_heart_text.setText(activity1.getPatientName()
                    + "送来一份暖心");
        }else if (activity instanceof OtherDetailActivity) {
            OtherDetailActivity activity1 = (OtherDetailActivity) activity;
            flow_warm_heart_text.setText(activity1.getPatientName()
                    + "送来一份暖心");
        }

        // The unread state uses an orange label and the local warm-heart icon, which sets it apart
        // from the grey read state.
        flow_warm_heart.setTextColor(activity.getResources().getColor(
                R.color.orange_ff8c28));
        ImageView flow_warm_heart_icon = (ImageView) resultView
                .findViewById(R.id.iv_flow_warm_heart_icon);
        flow_warm_heart_icon.setImageResource(R.drawable.flow_post_warm_heart);
        flow_warm_heart.setText(activity.getString(R.string.click_to_look));
        rl_flow_warmheart_post.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/WarmHeartItem$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The 500 ms gate stops a double tap from starting two fetches. Each accepted tap
                // builds a new helper, gives it this row's order id, and then asks for all warm
                // hearts still to be received from this patient.
                if (!isFastClick()) {
                    WarmHeartDialogUtils warmHeartDialogUtils = new WarmHeartDialogUtils(
                            activity);
                    warmHeartDialogUtils.setmOrderId(orderId);
                    if (activity instanceof FlowDetailActivity) {
                        FlowDetailActivity activity1 = (FlowDetailActivity) activity;
                        warmHeartDialogUtils
                                .getAllNeedReceiveWarmHeartList(activity1
                                        .getPatientId());
                    }else if (activity instanceof OtherDetailActivity) {
                        OtherDetailActivity activity1 = (OtherDetailActivity) activity;
                        warmHeartDialogUtils
                                .getAllNeedReceiveWarmHeartList(activity1
                                        .getPatientId());
                    }
                }
            }
        });
    }


    /**
     * Time of the last accepted click. Starting at 0 means the first click is always accepted,
     * because the current time is far more than 500 ms later.
     */
    private long lastClickTime = 0;
    private long curClickTime = 1000;

    /**
     * 判断是否存在快速点击事件，快速点击则不重复执行原指令
     */
    public synchronized boolean isFastClick() {

        // Within 500 ms of the last accepted click it returns true and leaves the stored time
        // alone. Otherwise the assignment records the new time, and both branches of the inner
        // conditional give false. Example: accepted at 10 000, a tap at 10 300 returns true, and a
        // tap at 10 600 returns false and stores 10 600.
        long time = System.currentTimeMillis();
        return time - lastClickTime < 500 ? true : ((lastClickTime = time) == 0 ? false
                : false);
    }

    /**
     * 已取消
     */
    private void doWarmHeartCancel(View resultView, String warmNum, String warmName,
	    String imageUrl, String statusDesc, String nameKey) {
	// Same icon and title logic as the read state, but the label shows the server's status
	// description, and the dialog uses the not-received tip.
	flow_warm_heart.setTextColor(activity.getResources().getColor(
		R.color.white_gray));
	flow_warm_heart_text.setText(warmNum + "个暖心  " + warmName);
	flow_warm_heart.setText(statusDesc);
	String nameKeyResult = WarmHeartDialogUtils.getWarmHeartNameKey(nameKey);
	ImageView flow_warm_heart_icon = (ImageView) resultView
		.findViewById(R.id.iv_flow_warm_heart_icon);
	if (TextUtils.equals(nameKeyResult, nameKey)) {
	    flow_warm_heart_icon.setImageResource(WarmHeartDialogUtils
		    .findResIdByPosition(nameKey));
	} else {
	    HelperFactory.getInstance().getImaghelper()
		    .load(imageUrl, flow_warm_heart_icon,
			    R.drawable.flow_post_warm_heart);
	}
	rl_flow_warmheart_post.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/WarmHeartItem$5",
			"onClick", "onClick(Landroid/view/View;)V");
		// Uses the same open-dialog guard as the read state, so the two paths cannot both have a
		// dialog showing through mDialog.
		if (mDialog == null || !mDialog.isShowing()) {
		    String title = activity.getString(
			    R.string.warm_heart_num_and_name, warmNum,
			    warmName);
		    mDialog = DialogUtils.getDoctorRecieveWarmHeart(activity,
			    onClickListener, nameKey, imageUrl, title,
			    activity.getResources().getString(
				    R.string.no_receive_warmHeart_tip));
		    mDialog.show();
		}
	    }
	});
    }

    /**
     * 处理点击跳转到暖心列表备注信息
     */
    private ClickableSpan mClickableSpan = new ClickableSpan() {

	@Override
	public void onClick(View widget) {
	    // Acts only when the span sits in the remark view: it logs the click event and opens the
	    // warm-heart list screen.
	    switch (widget.getId()) {
	    case R.id.tv_warm_heart_remark:
		UmengUtil.umengClick(activity, "myGiftCmmnctPgButtonClick");
		WarmHeartListActivity.startActivity(activity);
		break;
	    default:
		break;
	    }
	}

	@Override
	public void updateDrawState(TextPaint ds) {
	    // Draws the link text blue without the default underline.
	    ds.setColor(activity.getResources().getColor(R.color.blue));
	    ds.setUnderlineText(false);
	}
    };

    /**
     * 备注中含链接时，去掉标签并为链接文字设置点击跳转
     */
    private void initWarmHeartRemark(String warmHeartRemark) {
	// An empty remark hides the view. A remark with no "href" is shown as it is.
	if (!warmHeartRemark.equals("")) {
	    if (warmHeartRemark.contains("href")) {
		// Expects exactly one tag pair around the link text: it removes both tags and keeps the
		// text between them. Example: "See <a href=x>list</a> now" gives first "<" 4, first ">"
		// 13, last "<" 18 and last ">" 21, so the text becomes "See list now" and the span runs
		// from 4 to 4+(18-13-1)=8, covering "list".
		int leftArrowFirstIndex = warmHeartRemark.indexOf("<");
		int rightArrowFirstIndex = warmHeartRemark.indexOf(">");
		int leftArrowSecondIndex = warmHeartRemark.lastIndexOf("<");
		int rightArrowSecondIndex = warmHeartRemark.lastIndexOf(">");
		String notesInterestsString = warmHeartRemark
			.substring(0, leftArrowFirstIndex)
			+ warmHeartRemark
				.substring(rightArrowFirstIndex + 1,
					leftArrowSecondIndex)
			+ warmHeartRemark.substring(rightArrowSecondIndex + 1);
		SpannableString spannableString = new SpannableString(
			notesInterestsString);
		int start = leftArrowFirstIndex;
		int end = start
			+ (leftArrowSecondIndex - rightArrowFirstIndex - 1);
		spannableString.setSpan(mClickableSpan, start, end,
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		warm_heart_remark
			.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
				.getInstance());
		// The view itself is made neither focusable nor clickable, so taps on the span are handled
		// by the movement method set above.
		warm_heart_remark.setFocusable(false);
		warm_heart_remark.setClickable(false);
		warm_heart_remark.setLongClickable(false);
		warm_heart_remark.setText(spannableString);
	    } else {
		warm_heart_remark.setText(warmHeartRemark);
	    }
	    warm_heart_remark.setVisibility(View.VISIBLE);
	} else {
	    warm_heart_remark.setVisibility(View.GONE);
	}
    }

    public void setOnlyOneClick() {
	onlyOneClick++;
    }

    public void cleanOnlyOneClick() {
	onlyOneClick = 0;
    }

    /**
     * True only after two or more increments since the last reset. For example, one call leaves 1
     * and gives false; a second leaves 2 and gives true.
     */
    public boolean isOnlyOneClick() {
	if (onlyOneClick > 1) {
	    return true;
	}
	return false;
    }

    /**
     * EventBus delivers posted WarmHeartDialogEvent objects here by method name, and each one
     * resets the click counter.
     */
    public void onEvent(WarmHeartDialogEvent event) {
	cleanOnlyOneClick();
    }
    
    public void onEvent(WarmEvent event) {
	// After a WarmEvent this item no longer receives events, including the counter resets.
	EventBus.getDefault().unregister(this);
    }

}
