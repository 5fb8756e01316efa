/*
 * Renders one revision record row. init must run on the inflated view before bindData, because
 * bindData writes through the three cached TextView fields. bindData copies the time and workplace
 * text directly. It then maps the state string to a label, a text color and a leading icon.
 */
package com.selvotec.android.doctor.workplace.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.workplace.entity.GetRevisionRecordInfoEntity;

public class RevisionRecordInfoAdapter extends AbsAdapterItem<GetRevisionRecordInfoEntity.RevisionRecordList> {

  /**
   * Used only to resolve the colors and drawables that style the state view.
   */
  private Context mContext;
  private TextView tvRevisionTime;
  private TextView tvRevisionState;
  private TextView tvRevisionInfo;

  public RevisionRecordInfoAdapter(Context context) {
    mContext = context;
  }

  @Override
  public int getItemLayout() {
    return R.layout.biz_revision_record_info_adapter;
  }

  @Override
  public void init(View contentView) {
    tvRevisionTime = (TextView) contentView.findViewById(R.id.tv_revision_time);
    tvRevisionState = (TextView) contentView.findViewById(R.id.tv_revision_state);
    tvRevisionInfo = (TextView) contentView.findViewById(R.id.tv_revision_info);
  }

  @Override
  public void bindData(GetRevisionRecordInfoEntity.RevisionRecordList revisionRecordList) {
    // A null or empty value is written as an empty string rather than skipped. This way the view
    // is cleared instead of keeping earlier text if the same views are bound again.
    if (!TextUtils.isEmpty(revisionRecordList.time)) {
      tvRevisionTime.setText(revisionRecordList.time);
    } else {
      tvRevisionTime.setText("");
    }
    if (!TextUtils.isEmpty(revisionRecordList.workplaceInfo)) {
      tvRevisionInfo.setText(revisionRecordList.workplaceInfo);
    } else {
      tvRevisionInfo.setText("");
    }
    // State matching is exact and case-sensitive. Any other value, including null, leaves the
    // state view's text, color and icon unchanged from whatever they were before.
    if ("PASSED".equals(revisionRecordList.state)) {
      tvRevisionState.setText("审核通过");
      tvRevisionState.setTextColor(mContext.getResources().getColor(R.color.color_text_3ec504));
      // The icon is placed left of the text at its intrinsic size. The three null arguments clear
      // any top, right and bottom drawables.
      tvRevisionState.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
              .getDrawable(R.drawable.biz_workplace_passed), null, null, null);
    } else if ("PENDING".equals(revisionRecordList.state)) {
      tvRevisionState.setText("审核中");
      tvRevisionState.setTextColor(mContext.getResources().getColor(R.color.orange_ff8c28));
      tvRevisionState.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
              .getDrawable(R.drawable.biz_workplace_pending), null, null, null);
    } else if ("DENIED".equals(revisionRecordList.state)) {
      tvRevisionState.setText("审核不通过");
      tvRevisionState.setTextColor(mContext.getResources().getColor(R.color.light_gray));
      tvRevisionState.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
              .getDrawable(R.drawable.biz_workplace_denied), null, null, null);
    }
  }
}
