/*
 * Shows a queue of pending warm-heart gift orders as animated dialogs inside a FlowDetailActivity,
 * one order at a time. getAllNeedReceiveWarmHeartList fetches the orders, stores them in the
 * static mlist and opens the dialog for the order at index. Clicking the grab button sends that
 * order id through ReceiveWarmHeartAPI; on success the top panel animates away to reveal a receive
 * panel with the gift details. That panel's button either advances index and rebuilds the dialog
 * for the next order, or closes and asks the activity to refresh the case. The dialog views, the
 * current order's fields and index are instance fields that each showMoneyDialog call rebinds.
 */
package com.selvotec.android.posttreatment.flow.entity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.api.GetAllNeedReceiveWarmHeartAPI;
import com.selvotec.android.posttreatment.flow.api.ReceiveWarmHeartAPI;
import com.selvotec.android.basic.flow.entity.WarmHeartDialog;
import com.selvotec.android.basic.flow.entity.WarmHeartDialogEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WarmHeartDialogUtils {

    /**
     * Host screen; every path that uses it casts it to FlowDetailActivity, so callers must pass
     * that type.
     */
    private Activity mActivity;
    private String mImageUrl;
    private String mWarmHeartNum;
    private String mWarmHeartName;
    /**
     * Order id of the gift on screen; ReceiveWarmHeart sends it to the server.
     */
    private String mPresentOrderId;
    private String mPrice;
    private String nameKey;
    /**
     * Order id to bring to the front of mlist before the next dialog is built; see sortList.
     */
    private String mOrderId;

    /**
     * Position in mlist of the order on screen; starts at 0 and only grows through setIndex.
     */
    private int index = 0;
    /**
     * Current dialog; replaced by each showMoneyDialog call, so the click handlers dismiss the
     * newest one.
     */
    private WarmHeartDialog moneyDialog;
    private TextView flow_warmheart_dialog_text_close;
    private TextView flow_receive_warmheart_dialog_text_close;
    private Animation mLoadingAnimation;
    private RelativeLayout warm_heart_top;
    private RelativeLayout flow_warm_heart_receive_dialog;

    private RelativeLayout warm_heart_top_view;
    private ImageView warm_heart_bottom_view;
    private TextView send_warmHeart_patient_name;
    private TextView send_warmHeart_name;
    private ImageView warm_heart_icon;
    private TextView warm_heart_patient_name, warm_heart_name, warm_heart_num;
    private Button warm_heart;
    /**
     * Frame animation on the grab button, created on its first click; stopAnim tolerates it still
     * being null.
     */
    private AnimationDrawable anim;
    /**
     * Static, so one list is shared by every instance; constructing with a list replaces it for
     * all of them.
     */
    public static List<PresentOrderEntity.PresentOrder> mlist;

    public WarmHeartDialogUtils(Activity activity, List<PresentOrderEntity.PresentOrder> list) {
        mActivity = activity;
        mlist = list;
    }

    public WarmHeartDialogUtils(Activity activity) {
        mActivity = activity;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    /**
     * Advances to the next order; the only caller checks isNext first, keeping index below the
     * list size.
     */
    private void setIndex() {
        index++;
    }

    private int getIndex() {
        return index;
    }


    /**
     * 初始化
     *
     * @param nameKey
     * @param presentOrderId
     * @param imageUrl
     * @param num
     * @param name
     * @param price
     */
    private void setWarmHeartDialog(String nameKey, String presentOrderId, String imageUrl, String num,
                                    String name, String price) {
        // Copies the order's values into fields that ReceiveWarmHeart and
        // initWarmHeartReceiveDialog read later.
        this.nameKey = nameKey;
        this.mPresentOrderId = presentOrderId;
        this.mImageUrl = imageUrl;
        this.mWarmHeartNum = num;
        this.mWarmHeartName = name;
        this.mPrice = price;
    }

    private void showMoneyDialogList() {
        sortList();
        // The order at index is loaded only if mlist exists; index must be below the list size for
        // get to succeed.
        if (mlist != null && mlist.get(getIndex()) != null) {
            PresentOrderEntity.PresentOrder presentOrderEntity = mlist.get(getIndex());
            setWarmHeartDialog(presentOrderEntity.getNameKey(),
                    presentOrderEntity.getPresentOrderId(), presentOrderEntity.getImageUrl(),
                    presentOrderEntity.getWarmHeart(), presentOrderEntity.getName(),
                    presentOrderEntity.getPrice());
            showMoneyDialog();
        }

    }

    /**
     * 当mOrderId不为空，将集合mlist 元素排序。将要展示的放在第一个
     */
    private void sortList() {
        // Nothing to reorder without a list or a target order id set through setmOrderId.
        if (mlist == null || getmOrderId() == null) {
            return;
        }
        // Moves the first order whose id matches to the front: for [A, B, C] with C matching at i
        // = 2, add gives [C, A, B, C] and removing i + 1 = 3 drops the old copy, leaving [C, A,
        // B]; break stops after one move.
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i) != null) {
                if (mlist.get(i).getPresentOrderId().equals(getmOrderId())) {
                    mlist.add(0, mlist.get(i));
                    mlist.remove(i + 1);
                    break;
                }
            }
        }
    }

    /**
     * 判断mlist是否还有下一个元素，或者mlist是否有会元素（mlist.size（）>0 ）
     */
    private boolean isNext() {
        // True only while an order follows the one at index: with 3 orders, index 0 or 1 gives
        // true and index 2 gives false.
        if (mlist != null && mlist.size() > 0 && (mlist.size() - 1 > index)) {
            return true;
        } else {
            return false;
        }
    }

    private void showMoneyDialog() {
        if (mActivity != null) {
            // Both the grab panel and the receive panel live in this one inflated layout;
            // showOpenMoneyDialog later swaps between them.
            moneyDialog = new WarmHeartDialog(mActivity, R.style.customeDialogbg);
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.biz_flow_warm_heart_dialog, null);
            moneyDialog.setContentView(dialogView);
            mLoadingAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.biz_warmheart_dialog_smalltobig);
            final ImageView btGrabnMoney = (ImageView) dialogView.findViewById(R.id.btGrabnMoney);
            // Must run before the close listener below is attached, since it is what looks up
            // flow_warmheart_dialog_text_close.
            initShowMoneyDialog(dialogView);
            initReceiveMoneyDialog(dialogView, mActivity);
            btGrabnMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Reports the click to the MobileDispatcher monitoring agent with this
                    // listener's class and method names.
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/entity/WarmHeartDialogUtils$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(mActivity, "warmHeartHitsContinueReceive");
                    // Posts WarmHeartDialogEvent before the request; the button background becomes
                    // a frame animation that keeps playing until stopAnim runs in a response
                    // callback.
                    EventBus.getDefault().post(new WarmHeartDialogEvent());
                    anim = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.warmheart_dialog);
                    btGrabnMoney.setBackgroundDrawable(anim);
                    ReceiveWarmHeart();
                    anim.start();
                }
            });
            flow_warmheart_dialog_text_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/entity/WarmHeartDialogUtils$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Closing from the grab panel posts WarmHeartDialogEvent but, unlike the
                    // receive panel's close, does not refresh the case.
                    EventBus.getDefault().post(new WarmHeartDialogEvent());
                    moneyDialog.dismiss();

                }
            });
            if (mActivity != null) {
                moneyDialog.show();
                // Plays the small-to-big entry animation on the whole dialog content once it is
                // shown.
                dialogView.startAnimation(mLoadingAnimation);
            }
        }
    }


    /**
     * Binds the receive panel's views; its close button is wired only when the activity is
     * non-null and the view exists.
     */
    private void initReceiveMoneyDialog(final View dialogView, final Activity activity) {
        warm_heart_icon = (ImageView) dialogView.findViewById(R.id.iv_warm_heart_icon);
        warm_heart_patient_name = (TextView) dialogView.findViewById(R.id.tv_warm_heart_patient_name);
        warm_heart_name = (TextView) dialogView.findViewById(R.id.iv_warm_heart_name);
        warm_heart_num = (TextView) dialogView.findViewById(R.id.iv_warm_heart_num);
        warm_heart = (Button) dialogView.findViewById(R.id.bn_warm_heart);
        flow_receive_warmheart_dialog_text_close = (TextView) dialogView.findViewById(R.id.iv_flow_receive_warmheart_dialog_text_close);
        if (activity != null) {
            // The cast requires the host to be a FlowDetailActivity; the patient name shown on the
            // panel is read from it.
            FlowDetailActivity detailActivity = ((FlowDetailActivity) activity);
            if (warm_heart_patient_name != null) {
                warm_heart_patient_name.setText(detailActivity.getPatientName());
            }

            if (flow_receive_warmheart_dialog_text_close != null) {
                flow_receive_warmheart_dialog_text_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/entity/WarmHeartDialogUtils$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        if (moneyDialog != null) {
                            moneyDialog.dismiss();
                        }
                        // Dismisses the dialog if one exists, then asks the host to reload the
                        // case through refreshCase.
                        FlowDetailActivity detailActivity = ((FlowDetailActivity) activity);
                        detailActivity.refreshCase();
                    }
                });
            }
        }
    }

    private void initShowMoneyDialog(View dialogView) {
        warm_heart_top = (RelativeLayout) dialogView.findViewById(R.id.top);
        flow_warm_heart_receive_dialog = (RelativeLayout) dialogView.findViewById(R.id.rl_flow_warm_heart_receive_dialog);
        warm_heart_top_view = (RelativeLayout) dialogView.findViewById(R.id.top_view);
        warm_heart_bottom_view = (ImageView) dialogView.findViewById(R.id.iv_bottom_bottom);
        send_warmHeart_patient_name = (TextView) dialogView.findViewById(R.id.tv_send_warmHeart_patient_name);
        send_warmHeart_name = (TextView) dialogView.findViewById(R.id.tv_send_warmHeart_name);
        flow_warmheart_dialog_text_close = (TextView) dialogView.findViewById(R.id.iv_flow_warmheart_dialog_text_close);
        if (mActivity != null) {
            // Builds the highlighted invitation text before the patient name is filled in.
            initWarmHeartName(send_warmHeart_name);
            FlowDetailActivity detailActivity = ((FlowDetailActivity) mActivity);
            if (send_warmHeart_patient_name != null) {
                send_warmHeart_patient_name.setText(detailActivity.getPatientName());
            }
        }

    }


    private void ReceiveWarmHeart() {
        // Sends the current mPresentOrderId; the result arrives later through one of the two
        // callbacks below.
        HelperFactory.getInstance().getAPIHelper().putAPI(new ReceiveWarmHeartAPI.ReceiveWarmHeartRequest() {
            @Override
            public String getOrderId() {
                return mPresentOrderId;
            }
        }, new ReceiveWarmHeartAPI.ReceiveWarmHeartResponse() {
            @Override
            public void onSuccess(ReceiveWarmHeartEntity entity) {
                // Only a non-null entity whose content reports success opens the receive panel,
                // passing the total amount; every other outcome stops the button animation and
                // shows a toast.
                if (entity != null && entity.content != null && entity.content.isSuccess()) {
                    showOpenMoneyDialog(entity.content.getSumAmount());
                } else {
                    stopAnim();
                    ToastUtil.longShow(R.string.warm_heart_receive_fail);
                }
            }

            @Override
            public void onError(int error_code, String msg) {
                stopAnim();
                ToastUtil.longShow(msg);
            }
        });
    }

    private void stopAnim() {
        if (anim != null) {
            anim.stop();
        }
    }

    private void showOpenMoneyDialog(String content) {
        stopAnim();
        initWarmHeartReceiveDialog(content);
        // The top panel and the bottom image slide out together at a linear pace; setFillAfter
        // keeps each at its end position instead of snapping back.
        Animation top = AnimationUtils.loadAnimation(mActivity, R.anim.warmheart_dialog_top_out);
        LinearInterpolator lin = new LinearInterpolator();
        top.setInterpolator(lin);
        top.setFillAfter(true);
        warm_heart_top_view.startAnimation(top);

        final Animation bottom = AnimationUtils.loadAnimation(mActivity, R.anim.warmheart_dialog_bottom_out);
        bottom.setInterpolator(lin);
        bottom.setFillAfter(true);
        warm_heart_bottom_view.startAnimation(bottom);
        // The receive panel appears as the bottom animation starts, and the grab panel leaves the
        // layout only when it ends, so the two overlap during the slide.
        bottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                flow_warm_heart_receive_dialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                warm_heart_top.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    private void initWarmHeartName(TextView send_warmHeart_name) {
        String msg = mActivity.getResources().getString(R.string.give_warm_heart);
        // Highlights from the character after 您 to the character after 心: with 您 at 2 and 心 at 6,
        // TextUtil receives 3 and 7. A missing character makes indexOf return -1, so that bound
        // becomes 0.
        int start = msg.indexOf("您");
        int end = msg.indexOf("心");
        send_warmHeart_name.setText(msg);
        TextUtil.setHeighLightTextView(send_warmHeart_name, start + 1, end + 1, mActivity.getResources().getColor(R.color.orange_fa8d1p));
    }


    /**
     * 领取暖心成功后展示暖心图标
     *
     * @param content
     */
    private void initWarmHeartReceiveDialog(String content) {
        // getWarmHeartNameKey returns the key unchanged for the six known keys, so those get a
        // bundled icon from findResIdByPosition; other keys load mImageUrl with
        // flow_post_warm_heart as the placeholder.
        String nameKey = getWarmHeartNameKey(this.nameKey);
        if (TextUtils.equals(nameKey, this.nameKey)) {
            warm_heart_icon.setImageResource(findResIdByPosition(this.nameKey));
        } else {
            HelperFactory.getInstance().getImaghelper()
                    .load(mImageUrl, warm_heart_icon, R.drawable.flow_post_warm_heart);
        }
        warm_heart_name.setText(mWarmHeartNum + "个暖心 " + mWarmHeartName);
        // The same server total fills both the count and the value in yuan.
        warm_heart_num.setText("累计收到" + content + "个暖心，价值" + content + "元");

        // The button label depends on whether another order waits after this one.
        if (isNext()) {
            warm_heart.setText(R.string.look_warm_heart_again);
        } else {
            warm_heart.setText(R.string.receive_warm_heart_close);
        }
        warm_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/entity/WarmHeartDialogUtils$7", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(mActivity, "warmHeartHitsContinueReceive");
                // With another order pending, closes this dialog, moves index forward, replaces
                // mOrderId with an empty string and builds the next dialog; otherwise closes and
                // refreshes the case.
                if (isNext()) {
                    moneyDialog.dismiss();
                    setIndex();
                    setmOrderId("");
                    showMoneyDialogList();
                } else {
                    moneyDialog.dismiss();
                    FlowDetailActivity detailActivity = ((FlowDetailActivity) mActivity);
                    detailActivity.refreshCase();
                }
            }
        });
    }

    /**
     * 查询所有待领取的暖心订单列表
     */
    public void getAllNeedReceiveWarmHeartList(final String patientId) {
        // Fetches pending orders for the patient; an empty list shows nothing and posts no event,
        // while an error shows the message and posts WarmHeartDialogEvent.
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetAllNeedReceiveWarmHeartAPI.GetAllNeedReceiveWarmHeartRequest() {
            @Override
            public String getPatientId() {
                return patientId;
            }
        }, new GetAllNeedReceiveWarmHeartAPI.GetAllNeedReceiveWarmHeartResponse() {
            @Override
            public void onSuccess(PresentOrderEntity entity) {
                if (entity != null && entity.content != null && entity.content.presentOrderList.size() > 0) {
                    // the constructor stores the list in the shared static mlist
                    new WarmHeartDialogUtils(mActivity, entity.content.presentOrderList);
                    // Runs on this instance, which reads the static list just replaced together
                    // with its own index and mOrderId.
                    showMoneyDialogList();
                }
            }

            @Override
            public void onError(int error_code, String msg) {
                ToastUtil.longShow(msg);
                EventBus.getDefault().post(new WarmHeartDialogEvent());
            }
        });
    }

    /**
     * Maps the six known name keys to bundled icons; any other value, null included, gets
     * icon_default_image.
     */
    public static int findResIdByPosition(String nameKey) {
        int resId = 0;
        if (TextUtils.equals(nameKey, "xiaoxiaoxinyi")) {
            resId = R.drawable.icon_warm_heart_one;
        } else if (TextUtils.equals(nameKey, "xinyiduoduo")) {
            resId = R.drawable.icon_warm_heart_two;
        } else if (TextUtils.equals(nameKey, "nuannuanxinyi")) {
            resId = R.drawable.icon_warm_heart_three;
        } else if (TextUtils.equals(nameKey, "chengxinchengyi")) {
            resId = R.drawable.icon_warm_heart_four;
        } else if (TextUtils.equals(nameKey, "xinyimanman")) {
            resId = R.drawable.icon_warm_heart_five;
        } else if (TextUtils.equals(nameKey, "yihuantongxin")) {
            resId = R.drawable.icon_warm_heart_six;
        } else {
            resId = R.drawable.icon_default_image;
        }
        return resId;
    }

    /**
     * Returns the argument when it is one of the six keys findResIdByPosition knows, and the
     * initial nameKeyDefault otherwise.
     */
    public static String getWarmHeartNameKey(String nameKey) {
        String nameKeyDefault = "";
        if (TextUtils.equals(nameKey, "xiaoxiaoxinyi")) {
            nameKeyDefault = "xiaoxiaoxinyi";
        } else if (TextUtils.equals(nameKey, "xinyiduoduo")) {
            nameKeyDefault = "xinyiduoduo";
        } else if (TextUtils.equals(nameKey, "nuannuanxinyi")) {
            nameKeyDefault = "nuannuanxinyi";
        } else if (TextUtils.equals(nameKey, "chengxinchengyi")) {
            nameKeyDefault = "chengxinchengyi";
        } else if (TextUtils.equals(nameKey, "xinyimanman")) {
            nameKeyDefault = "xinyimanman";
        } else if (TextUtils.equals(nameKey, "yihuantongxin")) {
            nameKeyDefault = "yihuantongxin";
        }
        return nameKeyDefault;
    }


}
