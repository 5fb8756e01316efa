/*
 * Renders one row of the order list and sends its clicks back to the BeautyOrderListActivity it
 * was built with. getItemLayout names the row layout, init fills the view fields through
 * ButterKnife, and bindData then fills them from one order object. bindData lets dealBtns pick the
 * visible action buttons by the order's status string. The click handlers capture that order and
 * pass detail navigation, refund decisions and video-room entry to the activity. enterVideoRoom
 * shows and hides the activity's mLoadingDialog and numErrorDialog, so those dialogs are state
 * shared with the activity.
 */
package com.selvotec.android.beauty.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.beauty.BeautyOrderDetail;
import com.selvotec.android.beauty.BeautyOrderListActivity;
import com.selvotec.android.beauty.entity.BeautyOrderInfo;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.doctor.libs.zhumu.HDFZhuMuSDK;

import java.util.ArrayList;
import java.util.List;

public class BeautyListAdapter extends AbsAdapterItem {

    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_call_number)
    TextView tvCallNumber;
    @InjectView(R.id.tv_video_time)
    TextView tvVideoTime;
    @InjectView(R.id.tv_commit_time)
    TextView tvCommitTime;
    @InjectView(R.id.tv_one)
    TextView tvOne;
    @InjectView(R.id.tv_two)
    TextView tvTwo;
    @InjectView(R.id.ll_btns)
    LinearLayout llBtns;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.ll_action_btns)
    LinearLayout llActionBtns;
    @InjectView(R.id.iv_red)
    ImageView ivRed;
    @InjectView(R.id.tv_enter_room)
    TextView tvEnterRoom;
    @InjectView(R.id.tv_fuzhen_tag)
    TextView tvFuZhenTag;
    @InjectView(R.id.tv_sex_age)
    TextView tvSexAge;
    @InjectView(R.id.tv_img_tag)
    TextView tvImgTag;
    @InjectView(R.id.ll_item_content)
    LinearLayout llItemContent;

    /**
     * Receives detail navigation and every button action. The three button handlers return early
     * if it is null or finishing.
     */
    private BeautyOrderListActivity beautyListActivity;
    /**
     * Passed unchanged to refuseRefund, activeRefund and agreeRefund.
     */
    private AbsBaseDragListFragment fragment;

    public BeautyListAdapter(BeautyOrderListActivity beautyListActivity, AbsBaseDragListFragment fragment) {
        this.beautyListActivity = beautyListActivity;
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_beauty_info;
    }

    @Override
    public void init(View view) {
        // Must run before bindData; until then every @InjectView field is null.
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(Object obj) {
        // A null object changes nothing, so the row keeps the text and listeners of the order
        // bound to it before.
        if (obj != null) {
            final BeautyOrderInfo beautyOrderInfo = (BeautyOrderInfo) obj;
            tvName.setText(beautyOrderInfo.patientName);
            tvStatus.setText(beautyOrderInfo.statusDesc);
            // Optional values go through setText, so a missing value hides its line instead of
            // leaving a blank gap.
            setText(tvCallNumber, beautyOrderInfo.mobile);
            setText(tvVideoTime, beautyOrderInfo.videoTime);
            setText(tvCommitTime, beautyOrderInfo.submitTime);

            // Flags arrive as strings. Only "1" shows the marker; null or any other value hides
            // it, because "1".equalsIgnoreCase(null) is false.
            if ("1".equalsIgnoreCase(beautyOrderInfo.isHasRed)) {
                ivRed.setVisibility(View.VISIBLE);
            } else {
                ivRed.setVisibility(View.GONE);
            }
            // If status is empty, dealBtns is skipped, and the button visibility left by the order
            // bound to this row before stays as it was.
            if (!TextUtils.isEmpty(beautyOrderInfo.status)) {
                dealBtns(beautyOrderInfo);
            }

            if ("1".equalsIgnoreCase(beautyOrderInfo.isShowReview)) {
                tvFuZhenTag.setVisibility(View.VISIBLE);
            } else {
                tvFuZhenTag.setVisibility(View.GONE);
            }

            if ("1".equalsIgnoreCase(beautyOrderInfo.isHasImgs)) {
                tvImgTag.setVisibility(View.VISIBLE);
            } else {
                tvImgTag.setVisibility(View.GONE);
            }
            // Joined with a single space, e.g. sex "A" and age "B" give "A B".
            tvSexAge.setText(beautyOrderInfo.patientSex + " " + beautyOrderInfo.patientAge);
            // 点击事件
            llItemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler first passes the clicked view and a descriptor naming itself to
                    // MobileDispatcher.monitorListener, then does its own work.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/adapter/BeautyListAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Opens the detail screen for this order's id from the list activity.
                    BeautyOrderDetail.startActivity(beautyListActivity, beautyOrderInfo.id, -1);
                }
            });
            // What tvOne does depends on status and matches the label dealBtns gave it: under "6"
            // it calls refuseRefund, under "4" activeRefund. For any other status a click does
            // nothing.
            tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/adapter/BeautyListAdapter$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // The click can arrive after the activity has started finishing, so the
                    // handler returns before calling into it.
                    if (beautyListActivity == null || beautyListActivity.isFinishing()) {
                        return;
                    }
                    if ("6".equalsIgnoreCase(beautyOrderInfo.status)) {
                        beautyListActivity.refuseRefund(beautyOrderInfo.id, fragment);
                    } else if ("4".equalsIgnoreCase(beautyOrderInfo.status)) {
                        beautyListActivity.activeRefund(beautyOrderInfo.id, fragment);
                    }
                }
            });
            // The tip text is set without a visibility check, unlike the optional fields above.
            tvTip.setText(beautyOrderInfo.subTitle);
            // tvTwo acts only under status "6", where dealBtns labels it as agreeing.
            tvTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/adapter/BeautyListAdapter$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (beautyListActivity == null || beautyListActivity.isFinishing()) {
                        return;
                    }
                    if ("6".equalsIgnoreCase(beautyOrderInfo.status)) {
                        beautyListActivity.agreeRefund(beautyOrderInfo.id, fragment);
                    }
                }
            });

            tvEnterRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/adapter/BeautyListAdapter$4",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (beautyListActivity == null || beautyListActivity.isFinishing()) {
                        return;
                    }
                    // Only status "3" enters a room. roomId is checked again at click time: if it
                    // is empty, a centered toast tells the user it is not video time yet, which
                    // matches the waiting label dealBtns showed.
                    if ("3".equalsIgnoreCase(beautyOrderInfo.status)) {
                        if (TextUtils.isEmpty(beautyOrderInfo.roomId)) {
                            ToastUtil.shortShow("别着急，还没到视频时间呢", Gravity.CENTER, 0, 0);
                        } else {
                            enterVideoRoom(beautyOrderInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Visibility follows the value. Null or "" clears the text and hides the view, so stale text
     * from an earlier order cannot show. Any non-empty string is shown, e.g. "a" displays "a".
     */
    private void setText(TextView textView, String value) {
        if (value != null && !TextUtils.isEmpty(value) && value.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 进入视频页面
     *
     * @param beautyOrderInfo
     */
    private void enterVideoRoom(BeautyOrderInfo beautyOrderInfo) {
        // The loading dialog appears before the join. Each callback below except
        // onMeetingConnected hides it if it is still showing.
        beautyListActivity.mLoadingDialog.show();
        // Joins through HelperFactory's current top activity rather than the list activity,
        // passing the order's roomId and the doctor name from User.
        HDFZhuMuSDK.getInstance().joinMeetingRoom(HelperFactory.getInstance().getTopActivity(),
                beautyOrderInfo.roomId, User.getInstance().getDoctorName(), new HDFZhuMuSDK.StatusListener() {
                    @Override
                    public void onInitializeError(int zoomCode, int internalCode) {
                        if (beautyListActivity.mLoadingDialog.isShowing()) {
                            beautyListActivity.mLoadingDialog.hide();
                        }
                        ToastUtil.longShow("加载失败，请重试");
                    }

                    @Override
                    public void onMeetingConnected(int zoomCode, int internalCode) {
                    }

                    @Override
                    public void onMeetingReadyToJoin(int zoomCode, int internalCode) {
                        // 进入会议流程
                        if (beautyListActivity.mLoadingDialog.isShowing()) {
                            beautyListActivity.mLoadingDialog.hide();
                        }
                    }

                    @Override
                    public void onNetworkError(int event, int zoomCode, int internalCode) {
                        if (beautyListActivity.mLoadingDialog.isShowing()) {
                            beautyListActivity.mLoadingDialog.hide();
                        }
                        ToastUtil.longShow("连接失败，请检查网络");
                    }

                    @Override
                    public void onMeetingNotExist(int event, int zoomCode, int internalCode) {
                        if (beautyListActivity.mLoadingDialog.isShowing()) {
                            beautyListActivity.mLoadingDialog.hide();
                        }
                        beautyListActivity.numErrorDialog.show();
                    }
                });
    }

    /**
     * Sets button visibility for each status. Every branch touches only some of the widgets; the
     * ones it leaves alone keep the state from an earlier binding of this row.
     */
    private void dealBtns(BeautyOrderInfo beautyOrderInfo) {
        // Called only when status is non-empty, so this string switch never receives null.
        switch (beautyOrderInfo.status) {
            case "4":
                tvEnterRoom.setVisibility(View.GONE);
                // Under "4" the review flag wins over refund. If isShowReview is "1", the action
                // area is hidden whatever isShowRefund says. Otherwise the area shows, either with
                // only tvOne labeled as a refund or with both buttons hidden.
                if ("1".equalsIgnoreCase(beautyOrderInfo.isShowReview)) {
                    llActionBtns.setVisibility(View.GONE); // 显示复诊
                } else {
                    if ("1".equalsIgnoreCase(beautyOrderInfo.isShowRefund)) {
                        llActionBtns.setVisibility(View.VISIBLE); // 显示退款
                        tvOne.setVisibility(View.VISIBLE);
                        tvTwo.setVisibility(View.GONE);
                        tvOne.setText("退款");
                    } else {
                        llActionBtns.setVisibility(View.VISIBLE); // 都不显示
                        tvOne.setVisibility(View.GONE);
                        tvTwo.setVisibility(View.GONE);
                    }
                }
                break;
            // Statuses "2" and "7" show neither the action area nor the room button.
            case "2":
            case "7":
                tvEnterRoom.setVisibility(View.GONE);
                llActionBtns.setVisibility(View.GONE);
                break;
            case "3":
                llActionBtns.setVisibility(View.GONE);
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.GONE);
                tvEnterRoom.setVisibility(View.VISIBLE); // 进入房间

                // Label and background follow roomId. An empty roomId gives a gray button saying
                // to wait for video; a non-empty one gives a blue button for entering video.
                if (TextUtils.isEmpty(beautyOrderInfo.roomId)) {
                    tvEnterRoom.setText("等待视频");
                    tvEnterRoom.setBackgroundResource(R.drawable.shape_gray_sex_corner_cccccc);
                } else {
                    tvEnterRoom.setText("进入视频");
                    tvEnterRoom.setBackgroundResource(R.drawable.shape_blue_btn_sex_radius);
                }
                break;
            // Status "6" shows both buttons: tvOne labeled as refuse, and tvTwo labeled as agree
            // with a blue background. This matches the handlers in bindData.
            case "6":
                llActionBtns.setVisibility(View.VISIBLE);
                tvEnterRoom.setVisibility(View.GONE);
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.VISIBLE);
                tvOne.setText("拒绝");
                tvTwo.setText("同意");
                tvTwo.setBackgroundResource(R.drawable.shape_blue_btn_sex_radius);
                break;

            // Any status not listed above hides the action area and the room button.
            default:
                tvEnterRoom.setVisibility(View.GONE);
                llActionBtns.setVisibility(View.GONE);
                break;
        }
    }
}
