/*
 * Shows a red packet dialog and opens the packet through an API call when its button is tapped. A
 * caller gets an instance from builder, fills the texts and packet id with setPacketMsg, and may
 * attach close and result listeners. onOpenClick spins the button and sends the id; the response
 * is stored in fields and handled one second later by a success or fail task posted on a shared
 * static Handler. dismiss sets two Consts flags back to true whenever a showing dialog closes.
 */
package com.selvotec.android.biz.redpacket.dialog;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.biz.redpacket.RedPacketDetailActivity;
import com.selvotec.android.biz.redpacket.consts.Consts;
import com.selvotec.android.biz.redpacket.entity.OpenPacketEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;

import java.util.HashMap;
import java.util.Map;

public class RedPacketDialog extends Dialog {
    private static final String PACKET_ID = "redPackageId";
    @InjectView(R.id.packet_type)
    TextView packageType;
    @InjectView(R.id.package_content)
    TextView packageContent;
    @InjectView(R.id.package_msg)
    TextView pacakgetMsg;
    @InjectView(R.id.packet_bottom)
    TextView packetBottom;
    @InjectView(R.id.red_packet_open_btn)
    ImageView openBtn;

    private Context context;
    private SupplyDataHelper supplyDataHelper;
    /**
     * Stays null until setPacketMsg runs; it is sent with the open request and passed to the
     * detail screen.
     */
    private String packetId;
    /**
     * Written in onSuccess and read by openPacketSuccessTask one second later.
     */
    private OpenPacketEntity openPacketInfo;

    private ObjectAnimator rotateAnimator;

    private OnCloseListener onCloseListener;
    private OpenPacketResultListener resultListener;
    /**
     * Code and message of the last failed open, read by openPacketFailTask.
     */
    private int errorCodes;
    private String errorMsg;

    public RedPacketDialog(Context context) {
        super(context);
        init(context);
    }

    public RedPacketDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Inflates the layout with no parent and injects the view fields, so setPacketMsg can use them
     * right after construction. A back press closes the dialog; a touch outside does not.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.biz_dialog_red_packet, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        ButterKnife.inject(this, view);
        supplyDataHelper = new SupplyDataHelper();
    }

    public RedPacketDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    public RedPacketDialog setResultListener(OpenPacketResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public static RedPacketDialog builder(Context context) {
        return new RedPacketDialog(context, R.style.FloatNormalDialogStyle);
    }

    /**
     * Joins topic1 and topic2 into one view on two lines; a null topic shows as the text "null"
     * because the strings are joined with +.
     */
    public RedPacketDialog setPacketMsg(String packetId, String packetType, String packetMsg, String topic1, String topic2, String bottomTip) {
        packageType.setText(packetType);
        pacakgetMsg.setText(packetMsg);
        packageContent.setText(topic1 + "\n" + topic2);
        packetBottom.setText(bottomTip);
        this.packetId = packetId;
        return this;
    }

    /**
     * The listener is told before dismiss; a back press closes the dialog without calling it.
     */
    @OnClick(R.id.close)
    void onClose() {
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        dismiss();
    }

    /**
     * With no network it only shows a toast. Otherwise, unless isFastDoubleClick reports a repeat
     * tap, the button is made unclickable so no second request starts while one is pending, and
     * the spin begins.
     */
    @OnClick(R.id.red_packet_open_btn)
    void onOpenClick() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
        } else if (!supplyDataHelper.isFastDoubleClick()) {
            openBtn.setClickable(false);
            rotate();
            HelperFactory.getInstance().getAPIHelper().putAPI(new AbsAPIRequest() {
                @Override
                public String getApi() {
                    return "redpackage_openredpackage";
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(PACKET_ID, packetId);
                    return params;
                }
            }, new AbsAPIResponse<OpenPacketEntity>() {
                @Override
                public void onSuccess(OpenPacketEntity openPacketEntity) {
                    openPacketInfo = openPacketEntity;
                    // The 1000 ms delay keeps the spin visible for at least one second after the
                    // response arrives.
                    handler.postDelayed(openPacketSuccessTask, 1000);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    errorCodes = errorCode;
                    errorMsg = msg;
                    handler.postDelayed(openPacketFailTask, 1000);
                }

                @Override
                public Class getClazz() {
                    return OpenPacketEntity.class;
                }
            });
        }
    }

    /**
     * Static, so every dialog posts to one Handler bound to the thread that first loaded this
     * class; handleMessage adds nothing.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Stops the spin and makes the button clickable before reading the result. Only a result of
     * "1" counts as opened: the listener is told, the detail screen starts with packetId and the
     * dialog closes. A missing body or any other result shows a toast and leaves the dialog open
     * for another try.
     */
    private Runnable openPacketSuccessTask = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                rotateAnimator.end();
            }
            rotateAnimator = null;
            openBtn.setClickable(true);
            if (openPacketInfo != null && openPacketInfo.getContent() != null) {
                if (openPacketInfo.getContent().getResult().equals("1")) {
                    if (resultListener != null) {
                        resultListener.openPacketSuccess();
                    }
                    RedPacketDetailActivity.startActivity(context, packetId);
                    dismiss();
                } else {
                    ToastUtil.longShow(R.string.no_network);
                }
            } else {
                ToastUtil.longShow(R.string.no_network);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };
    private Runnable openPacketFailTask = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                rotateAnimator.end();
            }
            rotateAnimator = null;
            openBtn.setClickable(true);
            // Codes 3300001 and 3300002 show the server message, notify the listener and close the
            // dialog; any other code shows the no-internet string and keeps the dialog open.
            switch (errorCodes) {
                case 3300001:
                case 3300002:
                    ToastUtil.longShow(errorMsg);
                    if (resultListener != null) {
                        resultListener.openPacketFail();
                    }
                    dismiss();
                    break;
                default:
                    ToastUtil.longShow(R.string.no_internet);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    /**
     * Does nothing unless the dialog is showing, so a result task that runs after the user already
     * closed it makes no second dismiss.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            if (!Consts.canOpen) {
                Consts.canOpen = true;
            }
            if (!Consts.canOpenInFlow) {
                Consts.canOpenInFlow = true;
            }
            super.dismiss();
        }
    }

    /**
     * One turn about the vertical axis every 1500 ms, repeating until a result task calls end.
     */
    @TargetApi(11)
    private void rotate() {
        rotateAnimator = ObjectAnimator.ofFloat(openBtn, "rotationY", 0F, 360F);
        rotateAnimator.setDuration(1500);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.start();
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * openPacketFail fires only for the two handled error codes.
     */
    public interface OpenPacketResultListener {
        void openPacketSuccess();

        void openPacketFail();
    }
}
