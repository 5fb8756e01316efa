/*
 * Builds a vertical white bottom panel from a list of state entries, turning each entry's tylType
 * code into a row of views: button rows, yellow hints with an optional countdown, text-and-button
 * groups, a service box, an input box, plain text, or a one-time upgrade prompt for unknown codes.
 * setStateData drives everything, appending rows to a single LinearLayout that callers fetch with
 * getContentView. Clicks go through the shared ButtonOperator as a scheme type and params, either
 * from per-button listeners or from this class's own onClick, which reads a Scheme stored as the
 * view tag. The presenter, button operator and bottom view provider are set through setters and
 * must be in place before setStateData whenever entries need them.
 */
package com.selvotec.android.flow.bottombox;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.StateDataEntity;
import com.selvotec.android.flow.presenter.BottomViewContract;
import com.selvotec.android.flow.templet.ButtonOperator;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener only for sub-hint layouts in yellow hints, which carry their Scheme
 * in the view tag.
 */
public class StateBox implements View.OnClickListener {

  private BaseFlowActivity mContext;

  private BottomViewContract.Presenter mPresenter;

  private LinearLayout mContentView;
  private final Resources mResources;
  /**
   * Field-level flag, never reset, so the upgrade prompt is added at most once per StateBox even
   * across several setStateData calls.
   */
  private boolean isAddSupportView = false;
  /**
   * When null, every button click is ignored after its guards.
   */
  private ButtonOperator mButtonOperator;
  private BottomViewProvider mBottomViewProvider;
  private SupplyDataHelper supplyDataHelper = new SupplyDataHelper();
  /**
   * Only one countdown runs per StateBox; starting a new one cancels the previous timer.
   */
  private CountDownTimer mCountDownTimer;

  public StateBox(BaseFlowActivity context) {
    this.mContext = context;
    this.mResources = mContext.getResources();
    initContentView();
  }

  /**
   * The root container that every add method appends to. Nothing in this class removes children,
   * so each setStateData call adds to what is already shown.
   */
  private void initContentView() {
    mContentView = new LinearLayout(mContext);
    mContentView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mContentView.setOrientation(LinearLayout.VERTICAL);
    mContentView.setBackgroundColor(Color.WHITE);
  }

  /**
   * Entries are rendered in list order, and each one appends its views below the previous ones. A
   * null list throws, and an entry with an empty tylType is skipped. Example: codes "4001",
   * "9999", "9998" give a button row, then one upgrade prompt, with nothing for the second unknown
   * code.
   */
  public void setStateData(List<StateDataEntity> dataList) {
    int size = dataList.size();
    for (int i = 0; i < size; i++) {

      StateDataEntity data = dataList.get(i);

      if (TextUtils.isEmpty(data.tylType)) {
        continue;
      }

      switch (data.tylType) {
        case "4001":
        case "4002":
        case "4003":
          addButtonView(data);
          break;
        case "4004":
          addYelowHintViewNoOverlap(data);
          break;
        case "4005":
          addYelowHintView(data);
          break;
        case "4008":
          addButtonTextGroup(data);
          break;
        case "4010":
          addServiceView(data);
          break;
        case "4011":
          // Reads mPresenter and mBottomViewProvider directly, so both setters must run before an
          // entry with this code arrives.
          addInputView();
          break;
        case "4012":
          addOnlyTextView(data);
          break;
        // 其他状态增加一个版本太低的提示
        default:
          if (!isAddSupportView) {
            addNoSupportView();
            isAddSupportView = true;
          }
          break;
      }
    }
  }

  /**
   * 添加按钮、文本组合
   */

  private void addButtonTextGroup(StateDataEntity stateDataEntity) {

    // A missing entry, a null data list or an empty data list adds nothing.
    if (stateDataEntity == null || stateDataEntity.data == null || stateDataEntity.data.size() <= 0) {
      return;
    }

    for (int i = 0; i < stateDataEntity.data.size(); i++) {
      final StateDataEntity.DataInfo dataInfo = stateDataEntity.data.get(i);
      // Each DataInfo gets its own inflated row. Padding views are toggled afterwards from whether
      // text and button ended up visible.
      View buttonTextGroupsView = View.inflate(mContext, R.layout.layout_flow_button_text, null);
      TextView tvText = (TextView) buttonTextGroupsView.findViewById(R.id.tv_text);
      TextView tvBtn = (TextView) buttonTextGroupsView.findViewById(R.id.tv_btn);

      View btnPadding = buttonTextGroupsView.findViewById(R.id.view_btn_padding);
      View tvPadding = buttonTextGroupsView.findViewById(R.id.view_text_padding);
      View viewBtnLastPadding = buttonTextGroupsView.findViewById(R.id.view_btn_last_padding);
      View viewContentLastPadding = buttonTextGroupsView.findViewById(R.id.view_content_last_padding);
      boolean isShowText = false;
      boolean isShowButton = false;

      if (TextUtils.isEmpty(dataInfo.content)) { // content 为空
        tvText.setVisibility(View.GONE);
        isShowText = false;
      } else {  // content 不为空
        isShowText = true;
        tvText.setVisibility(View.VISIBLE);
        tvText.setText(Html.fromHtml(dataInfo.content));
      }

      // The button is shown only when it has a scheme with a non-empty type and non-empty text;
      // otherwise it is hidden.
      if (dataInfo.button != null && dataInfo.button.scheme != null
          && !TextUtils.isEmpty(dataInfo.button.scheme.type)
          && !TextUtils.isEmpty(dataInfo.button.text)) { //Button 不为空
        isShowButton = true;
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText(dataInfo.button.text);
        tvBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/StateBox$1",
                "onClick", "onClick(Landroid/view/View;)V");
            if (mButtonOperator != null) {
              // Passes empty strings for the confirm text and coordinate, unlike state buttons,
              // which forward both.
              mButtonOperator.dealOperation(dataInfo.button.scheme.type,
                  dataInfo.button.scheme.params, "", "");
            }

          }
        });
      } else {
        isShowButton = false;
        tvBtn.setVisibility(View.GONE);
      }

      if (isShowButton && isShowText) {
        btnPadding.setVisibility(View.VISIBLE);
        tvPadding.setVisibility(View.VISIBLE);
      } else {
        btnPadding.setVisibility(View.VISIBLE);
        tvPadding.setVisibility(View.GONE);
      }

      // Padding on the last row: button only shows the button-side last padding, text only shows
      // the content-side one, both shows the content-side one, and neither shows both. Every
      // earlier row hides both.
      if (i == stateDataEntity.data.size() - 1) { // 最后一个 layoutView
        if (!isShowButton) {
          viewContentLastPadding.setVisibility(View.VISIBLE);
        }
        if (!isShowText) {
          viewBtnLastPadding.setVisibility(View.VISIBLE);
        }
        if (isShowButton && isShowText) {
          viewContentLastPadding.setVisibility(View.VISIBLE);
        }
      } else {
        viewContentLastPadding.setVisibility(View.GONE);
        viewBtnLastPadding.setVisibility(View.GONE);
      }
      mContentView.addView(buttonTextGroupsView);
    }
  }

  /**
   * 添加黄色提示，但不跟其他控件重合
   */
  private void addYelowHintViewNoOverlap(StateDataEntity data) {

    // A null entry adds nothing. The content is set as plain text, with no HTML parsing.
    if (data != null) {

      View yellowHintView = View.inflate(mContext, R.layout.layout_flow_yellow_hint_no_overlap, null);
      yellowHintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      TextView tvMainHint = (TextView) yellowHintView.findViewById(R.id.tvMainHint);
      tvMainHint.setText(data.content);

      mContentView.addView(yellowHintView);
    }
  }

  /**
   * 添加黄色提示，可带子提示和剩余时间
   */
  private void addYelowHintView(StateDataEntity data) {

    if (data != null) {

      View yellowHintView = View.inflate(mContext, R.layout.layout_flow_yellow_hint, null);
      yellowHintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      TextView tvMainHint = (TextView) yellowHintView.findViewById(R.id.tvMainHint);

      tvMainHint.setText(data.content);

      // 查看有无子提示
      ArrayList<StateDataEntity.StateButton> buttonList = data.button;
      // Only the first button becomes the clickable sub-hint. Its Scheme is stored as the tag so
      // onClick can dispatch it.
      if (buttonList != null && !buttonList.isEmpty()) {
        StateDataEntity.StateButton button = buttonList.get(0);
        View layoutSubHint = yellowHintView.findViewById(R.id.layoutSubHint);
        layoutSubHint.setVisibility(View.VISIBLE);

        TextView tvSubhintText = (TextView) yellowHintView.findViewById(R.id.tvSubHintText);
        tvSubhintText.setText(button.text);
        TextView tvSubHintSub = (TextView) yellowHintView.findViewById(R.id.tvSubHintSub);
        tvSubHintSub.setText(button.subText);

        layoutSubHint.setTag(button.scheme);
        layoutSubHint.setOnClickListener(this);
      }

      TextView tvTimeLeft = (TextView) yellowHintView.findViewById(R.id.tv_time_left);
      // The countdown runs only when showRemainingTime equals "1". If remainingTime is not a valid
      // long, the error is logged and the time view stays visible with no text.
      if (data.showRemainingTime != null && "1".equals(data.showRemainingTime)) { // 显示剩余时间
        tvTimeLeft.setVisibility(View.VISIBLE);
        try {
          long countDownTime = Long.parseLong(data.remainingTime);
          showInquiryCountDownTimer(countDownTime, tvTimeLeft);
        } catch (NumberFormatException e) {
          UtilLog.e("FlowDetailFragment NumberFormatException ");
        }
      }
      mContentView.addView(yellowHintView);
    }
  }

  /**
   * 问诊结束倒计时
   *
   * @param countDownTime 剩余秒数
   * @param tvTimer       显示倒计时的TextView
   */
  private void showInquiryCountDownTimer(long countDownTime, final TextView tvTimer) {
    // Cancelling first keeps an earlier timer from writing into its own TextView after a newer
    // hint has started counting.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
      mCountDownTimer = null;
    }
    // Seconds become milliseconds with a one-second tick. For example, 90 starts at 90000 ms and
    // onTick shows 1分29秒 or so as each second passes.
    mCountDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Text is updated only while the presenter's activity exists and is not finishing;
        // mPresenter must therefore be set before the timer ticks.
        if (!(mPresenter.getActivity() == null || mPresenter.getActivity().isFinishing())) {
          tvTimer.setText(Html.fromHtml("<font color='#ff5a50'>" + formatCountDownTime(millisUntilFinished /
              1000) + "</font>" + "<font color='#646464'>后问诊结束</font>"));
        }
      }

      @Override
      public void onFinish() {
        // On finish the countdown shows 0秒 in the same layout as the ticks.
        if (!(mPresenter.getActivity() == null || mPresenter.getActivity().isFinishing())) {
          tvTimer.setText(Html.fromHtml("<font color='#ff5a50'>" + formatCountDownTime(0) + "" +
              "</font><font color='#646464'>后问诊结束</font>"));
        }
      }
    };
    mCountDownTimer.start();
  }

  /**
   * 将传过来的秒转化成“时分秒”格式，如果没有小时或分钟，那么就不需要显示
   */
  private String formatCountDownTime(long second) {
    // Hours show only when there is at least one full hour. For example, 3725 gives 1时2分5秒
    // (3725/60=62, 62%60=2, 3725%60=5), 125 gives 2分5秒, and 45 gives 45秒.
    if (second / 3600 >= 1) {
      return second / 3600 + "时" + second / 60 % 60 + "分" + second % 60 + "秒";
    } else if (second / 60 >= 1) {
      return second / 60 % 60 + "分" + second % 60 + "秒";
    } else {
      return second % 60 + "秒";
    }
  }

  /**
   * Adds a divider, then a block with a centered text and a horizontal button row. The entry must
   * not be null, because data.content is read before any check.
   */
  private void addButtonView(StateDataEntity data) {

    View lineView = getLineView();
    mContentView.addView(lineView);

    LinearLayout stateView = getStateLayout();

    TextView tv = getStateTextView(data.content);
    stateView.addView(tv);

    LinearLayout btnLayout = getStateBtnLayout();
    stateView.addView(btnLayout);

    ArrayList<StateDataEntity.StateButton> buttons = data.button;
    if (buttons != null && !buttons.isEmpty()) {
      int btnSize = buttons.size();
      for (int i = 0; i < btnSize; i++) {
        final StateDataEntity.StateButton stateButton = buttons.get(i);
        Button btn = getStateButton(stateButton);

        // A fixed-width spacer goes before every button except the first, so child 0 of the row is
        // always a Button.
        if (i > 0) {
          View emptyView = new View(mContext);

          int dimen10 = mResources.getDimensionPixelSize(R.dimen.dimen_15);
          LinearLayout.LayoutParams emptyPms = new LinearLayout.LayoutParams(dimen10, 1);
          emptyView.setLayoutParams(emptyPms);

          btnLayout.addView(emptyView);
        }
        btnLayout.addView(btn);
      }
    }

    // Runs after all buttons are added, because it decides the styling from the final child count.
    adjustButtonUI(btnLayout);

    mContentView.addView(stateView);

  }

  /**
   * A single button is set to a fixed dimen_200 width instead of an equal weighted share. With two
   * or more buttons, the first one gets the light background and blue text. The cast is valid
   * because spacers never come first.
   */
  private void adjustButtonUI(LinearLayout btnLayout) {
    if (btnLayout == null) {
      return;
    }

    int btnCount = btnLayout.getChildCount();

    if (btnCount == 0) {
      return;
    }

    // Replacing the layout params drops the weight of 1 set in getStateButton.
    if (btnCount == 1) {
      View btn = btnLayout.getChildAt(0);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mResources.getDimensionPixelSize
          (R.dimen.dimen_200), LinearLayout.LayoutParams.WRAP_CONTENT);
      btn.setLayoutParams(layoutParams);
    } else {
      Button btn = (Button) btnLayout.getChildAt(0);
      btn.setBackgroundResource(R.drawable.selector_b_e4f3ff_s_46a0f0_r_3dp);
      btn.setTextColor(0xFF1E8CE6);
    }
  }

  @NonNull
  private LinearLayout getStateLayout() {

    LinearLayout stateView = new LinearLayout(mContext);
    stateView.setBackgroundColor(Color.WHITE);
    stateView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The gravity flags are combined by addition, which here matches a bitwise OR because the two
    // flags share no bits.
    stateView.setGravity(Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL);
    stateView.setOrientation(LinearLayout.VERTICAL);

    return stateView;
  }

  @NonNull
  private TextView getStateTextView(String content) {
    TextView tv = new TextView(mContext);
    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    int dimen30 = mResources.getDimensionPixelSize(R.dimen.dimen_30);
    int dimen22 = mResources.getDimensionPixelSize(R.dimen.dimen_22);
    tv.setPadding(dimen30, dimen22, dimen30, 0);

    tv.setText(content);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    tv.setTextColor(0xFF000000);

    tv.setGravity(Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL);
    return tv;
  }

  private LinearLayout getStateBtnLayout() {

    LinearLayout layout = new LinearLayout(mContext);
    layout.setBackgroundColor(Color.WHITE);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.setLayoutParams(params);

    int dimen15 = mResources.getDimensionPixelSize(R.dimen.dimen_15);
    int dimen22 = mResources.getDimensionPixelSize(R.dimen.dimen_22);

    layout.setPadding(dimen15, dimen15, dimen15, dimen22);
    layout.setGravity(Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    return layout;
  }

  @NonNull
  private Button getStateButton(final StateDataEntity.StateButton stateButton) {

    Button btn = new Button(mContext);

    // Width 0 with weight 1 makes several buttons share the row width equally.
    LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    btnLayoutParams.weight = 1;

    btn.setLayoutParams(btnLayoutParams);
    btn.setBackgroundResource(R.drawable.selector_b_46a0f0_r_3dp);
    int btnPaddingV = mResources.getDimensionPixelSize(R.dimen.dimen_6);
    int btnPaddingH = mResources.getDimensionPixelSize(R.dimen.dimen_15);
    btn.setPadding(btnPaddingH, btnPaddingV, btnPaddingH, btnPaddingV);
    btn.setText(stateButton.text);
    btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
    btn.setTextColor(0xFFFFFFFF);
    // The tag is set, but this button's own listener reads the scheme from the captured
    // stateButton, not from the tag.
    btn.setTag(stateButton.scheme);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/StateBox$3", "onClick",
            "onClick(Landroid/view/View;)V");
        // Rapid repeat taps are dropped when isFastDoubleClick reports true. The scheme must not
        // be null once mButtonOperator is set, since scheme.type is read unconditionally.
        if (!supplyDataHelper.isFastDoubleClick()) {
          StateDataEntity.Scheme scheme = stateButton.scheme;
          if (mButtonOperator != null) {
            String confirmText = stateButton.confirmText;
            mButtonOperator.dealOperation(scheme.type, scheme.params, confirmText, scheme.coordinate);
          }
        }

      }
    });
    return btn;
  }

  private View getLineView() {
    View view = new View(mContext);
    // One-pixel-high grey divider placed above most row types.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    view.setLayoutParams(params);
    view.setBackgroundColor(0xFFDCDCDC);
    return view;
  }

  /**
   * 当前版本不支持，需要提升版本
   */
  private void addNoSupportView() {
    View view = getLineView();
    mContentView.addView(view);

    // Inflated with mContentView as parent but not attached, so the layout params from the XML
    // apply when it is added below.
    View updateView = LayoutInflater.from(mContext).inflate(R.layout.ptt_case_reply_update, mContentView, false);
    Button updateBtn = (Button) updateView.findViewById(R.id.btn_reply_update);
    updateBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/StateBox$4", "onClick",
            "onClick(Landroid/view/View;)V");
        // The "1" argument is passed through unchanged to the update check.
        AppUpateNew.getInstance().checkUpdate(mContext, "1");
      }
    });
    mContentView.addView(updateView);
  }

  private void addServiceView(StateDataEntity itemData) {
    View lineView = getLineView();
    mContentView.addView(lineView);

    // The child ServiceBox receives the same presenter and button operator before its data is set,
    // so its buttons dispatch through the same operator.
    ServiceBox serviceBox = new ServiceBox(mContext);
    serviceBox.setPresenter(mPresenter);
    serviceBox.setmButtonOperator(mButtonOperator);

    serviceBox.setServiceData(itemData.workStations);
    serviceBox.setGuideBtn(itemData.guideBtn, itemData.direction);
    mContentView.addView(serviceBox.getContentView());
  }

  private void addInputView() {
    // The previous isLastSendVoice value is read into the new InputBox before being reset to
    // false, so only this box sees the earlier voice state. mPresenter.getCaseInfo() must not
    // return null here.
    InputBox mInputBox =
        new InputBox(mContext, mPresenter.getCaseInfo().isShowEndCureBtn, mBottomViewProvider.isLastSendVoice());
    mBottomViewProvider.setLastSendVoice(false);
    mInputBox.setActivity(mContext);
    mInputBox.setmSendPostPresenter(mBottomViewProvider);

    String flowId = getFlowId();
    // A saved draft is restored for the current flow. flowId can be null when the presenter or its
    // case info is missing.
    String draft = mBottomViewProvider.getDraft(flowId);
    mInputBox.setText(draft);
    mContentView.addView(mInputBox.getContentView());
    // The provider keeps a reference to the newest InputBox, replacing any earlier one.
    mBottomViewProvider.setInputBox(mInputBox);
  }

  private void addOnlyTextView(StateDataEntity itemData) {
    View lineView = getLineView();
    mContentView.addView(lineView);
    TextView textView = new TextView(mContext);
    // The TextView requests MATCH_PARENT height but sits in a vertical layout whose height wraps
    // its content.
    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
        .MATCH_PARENT));
    textView.setGravity(Gravity.CENTER);
    textView.setBackgroundColor(Color.WHITE);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
    textView.setTextColor(0xFF000000);
    textView.setText(itemData.content);
    mContentView.addView(textView);
  }

  /**
   * Returns null rather than throwing when the presenter or its case info is missing.
   */
  private String getFlowId() {
    String flowId = null;
    if (mPresenter != null) {
      FlowDetailV2Entity.CaseInfo caseInfo = mPresenter.getCaseInfo();
      if (caseInfo != null) {
        flowId = caseInfo.baseFlowId;
      }
    }
    return flowId;
  }

  @Override
  public void onClick(View v) {
    List<Object> list = new ArrayList<>();
    list.add(v);
    MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/StateBox", "onClick",
        "onClick(Landroid/view/View;)V");
    Object tag = v.getTag();
    // Only views tagged with a Scheme are handled, which here means yellow-hint sub-hints. A null
    // scheme type or a missing operator makes the click a no-op.
    if (tag instanceof StateDataEntity.Scheme) {
      StateDataEntity.Scheme scheme = (StateDataEntity.Scheme) tag;
      if (scheme.type != null && mButtonOperator != null) {
        mButtonOperator.dealOperation(scheme.type, scheme.params, "", scheme.coordinate);
      }

    }
  }

  public void setPresenter(BottomViewContract.Presenter presenter) {
    this.mPresenter = presenter;
  }

  public void setmButtonOperator(ButtonOperator mButtonOperator) {
    this.mButtonOperator = mButtonOperator;
  }

  public void setBottomViewProvider(BottomViewProvider bottomViewProvider) {
    this.mBottomViewProvider = bottomViewProvider;
  }

  /**
   * Hides the whole panel without removing or resetting any rows, so a later showView call brings
   * back the same content.
   */
  public void hideView() {
    mContentView.setVisibility(View.GONE);
  }

  public void showView() {
    mContentView.setVisibility(View.VISIBLE);
  }

  public View getContentView() {
    return mContentView;
  }
}
