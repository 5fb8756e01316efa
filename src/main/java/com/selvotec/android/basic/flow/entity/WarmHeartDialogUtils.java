/*
 * Shows a dialog on a case detail screen for each present order returned for a patient, one entry
 * at a time, and sends a receive request when the grab button is tapped.
 * getAllNeedReceiveWarmHeartList stores the fetched orders in the static mlist.
 * showMoneyDialogList then picks the entry at index, copies its fields and has showMoneyDialog
 * build the dialog. A successful receive slides the top panel away to reveal a result panel. The
 * result button either advances index and reopens the dialog for the next entry, or closes it and
 * refreshes the case. The Activity passed in must be a CaseDetailActivity.
 */
package com.selvotec.android.basic.flow.entity;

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
import com.selvotec.android.basic.flow.api.GetAllNeedReceiveWarmHeartAPI;
import com.selvotec.android.basic.flow.api.ReceiveWarmHeartAPI;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.CaseDetailActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WarmHeartDialogUtils {
	private RelativeLayout warm_heart_top;
	private RelativeLayout warm_heart_top_view;
	// 获取暖心列表的Mlist
	public static List<PresentOrderEntity.PresentOrder> mlist;
	private WarmHeartDialog moneyDialog;
	private ImageView warm_heart_bottom_view;
	private TextView send_warmHeart_patient_name, send_warmHeart_name;
	private RelativeLayout flow_warm_heart_receive_dialog;

	// 全局Activity用来加载获取数据
	private Activity mActivity;
	/**
	 * Position in mlist of the entry currently shown; it only grows, through setIndex, when the
	 * user moves on to the next entry.
	 */
	private int index = 0;
	private TextView flow_receive_warmheart_dialog_text_close;
	private ImageView warm_heart_icon;
	private TextView warm_heart_patient_name, warm_heart_name, warm_heart_num;
	private Button warm_heart;
	private String mPresentOrderId;
	private String mImageUrl;
	private String mWarmHeartNum;
	private String mWarmHeartName;
	private TextView flow_warmheart_dialog_text_close;
	private String nameKey;
	private String mPrice;
	/**
	 * Frame animation placed on the grab button while the receive request runs; stopAnim ends it
	 * on every response path.
	 */
	private AnimationDrawable anim;
	/**
	 * Present order id that sortList moves to the front of mlist before an entry is picked; it is
	 * cleared when the user moves on.
	 */
	private String mOrderId;
	private Animation mLoadingAnimation;

	public String getmOrderId() {
		return mOrderId;
	}

	public void setmOrderId(String mOrderId) {
		this.mOrderId = mOrderId;
	}

	public WarmHeartDialogUtils(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * mlist is static, so every instance sees the list given to the most recent call of this
	 * constructor.
	 */
	public WarmHeartDialogUtils(Activity activity,
			List<PresentOrderEntity.PresentOrder> list) {
		this.mActivity = activity;
		this.mlist = list;
	}

	private void setIndex() {
		this.index++;
	}

	private int getIndex() {
		return this.index;
	}

	/**
	 * 设置界面上的数据
	 **/
	private void setWarmHeartDialog(String nameKey, String presentOrderId,
			String imageUrl, String warmHeartNum, String warmHeartName,
			String price) {
		this.nameKey = nameKey;
		this.mPresentOrderId = presentOrderId;
		this.mImageUrl = imageUrl;
		this.mWarmHeartNum = warmHeartNum;
		this.mWarmHeartName = warmHeartName;
		this.mPrice = price;
	}

	/**
	 * 展示页面
	 */
	private void showMoneyDialogList() {
		sortList();
		// Nothing is shown when mlist is null or the slot at index holds null. The entry's fields
		// are copied into instance state because the receive request and result panel read them
		// from there, not from the list.
		if (mlist != null && mlist.get(getIndex()) != null) {
			PresentOrderEntity.PresentOrder presentOrderEntity;
			presentOrderEntity = mlist.get(getIndex());
			setWarmHeartDialog(presentOrderEntity.getNameKey(),
					presentOrderEntity.getPresentOrderId(),
					presentOrderEntity.getImageUrl(),
					presentOrderEntity.getWarmHeart(),
					presentOrderEntity.getName(), presentOrderEntity.getPrice());
			showMoneyDialog();
		}
	}

	/**
	 * 优先展示点击的那一个横幅
	 */
	private void sortList() {
		// Moves the first entry whose id equals mOrderId to position 0 and keeps the others in
		// order. For example, [A,B,C] with C matching becomes [C,A,B,C] after the add and [C,A,B]
		// after removing index 3. A null mOrderId or no match leaves the list unchanged.
		if (mlist != null && getmOrderId() != null) {
			for (int i = 0; i < mlist.size(); i++) {
				if (mlist.get(i) != null
						&& mlist.get(i).getPresentOrderId()
								.equals(getmOrderId())) {
					mlist.add(0, mlist.get(i));
					mlist.remove(i + 1);
					return;
				}
			}
		}
	}

	/**
	 * 判断list集合是否为空或者是否由下一个 如果为空或没有下一个则！不会自动跳转
	 */
	private boolean isNext() {
		// True only when at least one entry follows index. With three entries, index 0 or 1 gives
		// true and index 2 gives false.
		if (mlist != null && mlist.size() > 0
				&& mlist.size() - 1 > index) {
			return true;
		} else
			return false;
	}

	/**
	 * 暖心Dialog
	 */
	private void showMoneyDialog() {
		if (mActivity != null) {
			// Each call builds a new dialog and inflated view, and the init methods below rebind
			// every view field to that view.
			moneyDialog = new WarmHeartDialog(mActivity,
					R.style.customeDialogbg);
			View longbitmap = LayoutInflater.from(mActivity).inflate(
					R.layout.biz_flow_warm_heart_dialog, null);

			moneyDialog.setContentView(longbitmap);

			mLoadingAnimation = AnimationUtils.loadAnimation(mActivity,
					R.anim.biz_warmheart_dialog_smalltobig);

			final ImageView btGrabnMoney = (ImageView) longbitmap
					.findViewById(R.id.btGrabnMoney);

			// Both init steps must run before the listeners below, since
			// flow_warmheart_dialog_text_close is only assigned inside initShowMoneyDialog.
			initShowMoneyDialog(longbitmap);

			initReceiveMoneyDialog(longbitmap, mActivity);
			// 一键领钱
			btGrabnMoney
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<Object> list = new ArrayList<>();
							list.add(v);
							// Each click handler in this class first reports the clicked view to
							// MobileDispatcher, with the handler's class and method signature,
							// before doing its own work.
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/basic/flow/entity/WarmHeartDialogUtils$1",
									"onClick", "onClick(Landroid/view/View;)V");
							UmengUtil.umengClick(mActivity,
									"warmHeartHitsReceive");
							// Posts WarmHeartDialogEvent before the request is sent; the close
							// button and a failed list load post the same event.
							EventBus.getDefault().post(
									new WarmHeartDialogEvent());
							anim = (AnimationDrawable) mActivity
									.getResources().getDrawable(
											R.drawable.warmheart_dialog);
							// The button background becomes the frame animation, started once the
							// request call returns; it runs until a response handler calls
							// stopAnim.
							btGrabnMoney.setBackgroundDrawable(anim);
							// 一键领取暖心接口请求
							ReceiveWarmHeart();
							anim.start();
						}
					});
			// 关闭访问
			flow_warmheart_dialog_text_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/basic/flow/entity/WarmHeartDialogUtils$2",
							"onClick", "onClick(Landroid/view/View;)V");
					EventBus.getDefault().post(new WarmHeartDialogEvent());
					// Closing from the grab panel dismisses without refreshing the case, unlike
					// the close on the result panel.
					moneyDialog.dismiss();
				}
			}) ;

			moneyDialog.show();
			// The whole inflated layout plays the entrance animation loaded above once the dialog
			// is shown.
			longbitmap.startAnimation(mLoadingAnimation);

		}

	}

	/**
	 * 页面信息展示2标题
	 */
	private void initReceiveMoneyDialog(View longbitmap, final Activity activity) {
		warm_heart_icon = (ImageView) longbitmap
				.findViewById(R.id.iv_warm_heart_icon);
		warm_heart_patient_name = (TextView) longbitmap
				.findViewById(R.id.tv_warm_heart_patient_name);
		warm_heart_name = (TextView) longbitmap
				.findViewById(R.id.iv_warm_heart_name);
		warm_heart_num = (TextView) longbitmap
				.findViewById(R.id.iv_warm_heart_num);
		warm_heart = (Button) longbitmap.findViewById(R.id.bn_warm_heart);
		flow_receive_warmheart_dialog_text_close = (TextView) longbitmap
				.findViewById(R.id.iv_flow_receive_warmheart_dialog_text_close);
		
		if (null != activity) {
			// Throws ClassCastException for any Activity that is not a CaseDetailActivity; the
			// patient name is read from it.
			CaseDetailActivity caseDetailActivity = (CaseDetailActivity) activity;

			if (null != warm_heart_patient_name) {
				warm_heart_patient_name
						.setText(caseDetailActivity.getPatientName());
			}	
			if(null != flow_receive_warmheart_dialog_text_close){
				flow_receive_warmheart_dialog_text_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/basic/flow/entity/WarmHeartDialogUtils$3",
								"onClick", "onClick(Landroid/view/View;)V");
						// Closing the result panel dismisses the dialog if one exists and then
						// always asks the activity to refresh the case.
						if (null != moneyDialog) {
							moneyDialog.dismiss();
							}
							((CaseDetailActivity) activity).refreshCase();
						}
				});

			}

		}

	}

	/**
	 * 金额款弹框初始化
	 */
	private void initShowMoneyDialog(View longbitmap) {

		warm_heart_top = (RelativeLayout) longbitmap
				.findViewById(android.support.design.R.id.top);
		flow_warm_heart_receive_dialog = (RelativeLayout) longbitmap
				.findViewById(R.id.rl_flow_warm_heart_receive_dialog);
		warm_heart_top_view = (RelativeLayout) longbitmap
				.findViewById(R.id.top_view);

		warm_heart_bottom_view = (ImageView) longbitmap
				.findViewById(R.id.iv_bottom_bottom);

		send_warmHeart_patient_name = (TextView) longbitmap
				.findViewById(R.id.tv_send_warmHeart_patient_name);
		send_warmHeart_name = (TextView) longbitmap
				.findViewById(R.id.tv_send_warmHeart_name);

		flow_warmheart_dialog_text_close = (TextView) longbitmap
				.findViewById(R.id.iv_flow_warmheart_dialog_text_close);
		
		if (null != mActivity) {
			// The title text and its highlight are set before the patient name; see
			// initWarmHeartName for the highlighted range.
			initWarmHeartName(send_warmHeart_name);

			CaseDetailActivity caseDetailActivity = (CaseDetailActivity) mActivity;

			if (null != send_warmHeart_patient_name) {
				send_warmHeart_patient_name
						.setText(caseDetailActivity.getPatientName());
			}
		}

	}

	/**
	 * 请求领取后的接口
	 */
	private void ReceiveWarmHeart() {
		// Sends the receive request for mPresentOrderId, the entry currently shown. A response
		// counts as success only when the entity, its content and content.isSuccess() all hold.
		// Otherwise, and on onError, the button animation stops and a toast appears, while the
		// dialog stays open on the grab panel.
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putAPI(
						new ReceiveWarmHeartAPI.ReceiveWarmHeartRequest() {
							@Override
							public String getOrderId() {
								return mPresentOrderId;
							}
						},
						new ReceiveWarmHeartAPI.ReceiveWarmHeartResponse() {
							@Override
							public void onSuccess(ReceiveWarmHeartEntity entity) {
								if (null == entity || entity.content == null
										|| !entity.content.isSuccess()) {
										stopAnim();
									ToastUtil
											.longShow(R.string.warm_heart_receive_fail);
									return;
								}
								// The sum amount string is passed on and shown as both the gift
								// count and the price in yuan.
								showOpenMoneyDialog(entity.content.getSumAmount());
							}

							@Override
							public void onError(int errorcode, String msg) {
								stopAnim();
								ToastUtil.longShow(msg);
							}
						});

	}
	
	private void stopAnim(){
		if (null != anim) {
			anim.stop();
		}
	}

	/**
	 * 成功后打开横幅
	 */
	private void showOpenMoneyDialog(String count) {
		// The button animation is stopped and the result panel filled before the slide-out
		// animations start, so the panel holds the right data when it turns visible.
		stopAnim();
		initWarmHeartReceiveDialog(count);
		Animation tomouttopLayoutAnim = AnimationUtils.loadAnimation(mActivity,
				R.anim.warmheart_dialog_top_out);
		LinearInterpolator lin = new LinearInterpolator();
		tomouttopLayoutAnim.setInterpolator(lin);
		// 设置动画后停留在View上面
		tomouttopLayoutAnim.setFillAfter(true);

		warm_heart_top_view.startAnimation(tomouttopLayoutAnim);

		Animation tomoutButtomLayoutAnim = AnimationUtils.loadAnimation(
				mActivity, R.anim.warmheart_dialog_bottom_out);
		tomoutButtomLayoutAnim.setInterpolator(lin);
		tomoutButtomLayoutAnim.setFillAfter(true);

		warm_heart_bottom_view.startAnimation(tomoutButtomLayoutAnim);

		// The bottom animation drives the switch: the result panel is made visible when it starts,
		// and the whole top container is set GONE when it ends.
		tomoutButtomLayoutAnim
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						flow_warm_heart_receive_dialog
								.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						warm_heart_top.setVisibility(View.GONE);

					}
				});
	}

	/**
	 * 初始化标题
	 *
	 * @param send_warmHeart_name
	 */
	private void initWarmHeartName(TextView send_warmHeart_name) {
		String sou = mActivity.getResources().getString(R.string.give_warm_heart);
		// The highlight runs from just after the first 您 to one past the first 心. If either
		// character is absent, indexOf gives -1 and that bound becomes 0.
		int start = sou.indexOf("您");
		int end = sou.indexOf("心");
		send_warmHeart_name.setText(sou);
		TextUtil.setHeighLightTextView(send_warmHeart_name, start + 1, end + 1, mActivity
				.getResources().getColor(R.color.orange_fa8d1p));
	}

	/**
	 * 领取成功后需要赋值
	 *
	 * @param count
	 *            领取后的值
	 */
	private void initWarmHeartReceiveDialog(String count) {
		// getWarmHeartNameKey returns its argument only for the six known keys, so equality here
		// means a bundled icon exists. Any other key loads mImageUrl, with flow_post_warm_heart as
		// the placeholder.
		String nameKey2 = getWarmHeartNameKey(this.nameKey);
		if (TextUtils.equals(nameKey2, this.nameKey)) {
			warm_heart_icon.setImageResource(findResIdByPosition(this.nameKey));
		} else {
			HelperFactory
					.getInstance()
					.getImaghelper()
					.load(mImageUrl, warm_heart_icon,
							R.drawable.flow_post_warm_heart);
		}
		warm_heart_name.setText(mWarmHeartNum + "个暖心 " + mWarmHeartName);
		warm_heart_num.setText("累计收到" + count + "个暖心,价值"
				+ count + "元");
		// The label depends on isNext, and the same check is repeated when the button is clicked.
		if (this.isNext()) {
			warm_heart.setText(R.string.receive_warm_heart_again);
		} else {
			warm_heart.setText(R.string.receive_warm_heart_close);
		}
		warm_heart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/basic/flow/entity/WarmHeartDialogUtils$7",
						"onClick", "onClick(Landroid/view/View;)V");
				UmengUtil.umengClick(mActivity,
						"warmHeartHitsContinueReceive");
				// Moving on dismisses this dialog and advances index. It also clears mOrderId, so
				// sortList stops lifting the clicked entry back to the front, then builds a fresh
				// dialog for the next entry. On the last entry the dialog is dismissed and the
				// case refreshed.
				if (isNext()) {
					moneyDialog.dismiss();
					setIndex();
					setmOrderId("");
					showMoneyDialogList();
				} else {
					moneyDialog.dismiss();
					((CaseDetailActivity) mActivity).refreshCase();
				}

			}
		});
	}

	/**
	 * Fetches the present orders for patientId. A non-empty list replaces the static mlist through
	 * the two-argument constructor, and this instance then shows the entry at its own index, which
	 * is 0 for a new instance. A null entity or content, or an empty list, shows nothing. On error
	 * the message is toasted and WarmHeartDialogEvent is posted.
	 */
	public void getAllNeedReceiveWarmHeartList(final String patientId) {
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putAPI(
						new GetAllNeedReceiveWarmHeartAPI.GetAllNeedReceiveWarmHeartRequest() {
							@Override
							public String getPatientId() {
								return patientId;
							}
						},
						new GetAllNeedReceiveWarmHeartAPI.GetAllNeedReceiveWarmHeartResponse() {
							@Override
							public void onSuccess(PresentOrderEntity entity) {
								if (entity != null
										&& entity.content != null
										&& entity.content.presentOrderList
												.size() > 0) {
									// 构造时写入静态的mlist
									new WarmHeartDialogUtils(
											mActivity,
											entity.content.presentOrderList);
									showMoneyDialogList();
								}

							}

							@Override
							public void onError(int errorcode, String msg) {
								ToastUtil.longShow(msg);
								// 否则 展示关闭
								EventBus.getDefault().post(
										new WarmHeartDialogEvent());
							}

						});
	}

	/**
	 * 通过nameKey获取,本地资源id
	 */
	public static int findResIdByPosition(String nameKey) {
		// Maps each of the six known keys to its bundled icon. Any other value, including null,
		// gets icon_default_image, so the initial -1 is never returned.
		int id = -1;
		if (TextUtils.equals(nameKey, "xiaoxiaoxinyi")) {
			id = R.drawable.icon_warm_heart_one;
		} else if (TextUtils.equals(nameKey, "xinyiduoduo")) {
			id = R.drawable.icon_warm_heart_two;
		} else if (TextUtils.equals(nameKey, "nuannuanxinyi")) {
			id = R.drawable.icon_warm_heart_three;
		} else if (TextUtils.equals(nameKey, "chengxinchengyi")) {
			id = R.drawable.icon_warm_heart_four;
		} else if (TextUtils.equals(nameKey, "xinyimanman")) {
			id = R.drawable.icon_warm_heart_five;
		} else if (TextUtils.equals(nameKey, "yihuantongxin")) {
			id = R.drawable.icon_warm_heart_six;
		} else {
			id = R.drawable.icon_default_image; // 默认图
		}
		return id;
	}

	/**
	 * 通过nameKey设置固定的图片 TODO 如果新增了类型，这里要修改！
	 */
	public static String getWarmHeartNameKey(String nameKey) {
		// Returns the key unchanged when it is one of the six names and an empty string otherwise;
		// findResIdByPosition must list the same names.
		String key = "";
		if (TextUtils.equals(nameKey, "xiaoxiaoxinyi")) {
			key = "xiaoxiaoxinyi";
		} else if (TextUtils.equals(nameKey, "xinyiduoduo")) {
			key = "xinyiduoduo";
		} else if (TextUtils.equals(nameKey, "nuannuanxinyi")) {
			key = "nuannuanxinyi";
		} else if (TextUtils.equals(nameKey, "chengxinchengyi")) {
			key = "chengxinchengyi";
		} else if (TextUtils.equals(nameKey, "xinyimanman")) {
			key = "xinyimanman";
		} else if (TextUtils.equals(nameKey, "yihuantongxin")) {
			key = "yihuantongxin";
		}
		return key;
	}
}
