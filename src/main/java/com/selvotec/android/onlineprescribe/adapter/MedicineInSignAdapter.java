/*
 * Renders a prescription's drugs as numbered rows with the name and specification, a usage line, a
 * quantity line, optional notes and a divider. getView reuses convertView with its ViewHolder kept
 * in the view tag, then rebuilds every text from the PrescribeDrugEntity at that index.
 * generateUsageString turns the chosen dose and unit into text, adding the packaging amount when
 * the dose unit matches the drug's specification unit.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.Utils.DialogUtils;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;

import java.math.BigDecimal;
import java.util.List;

public class MedicineInSignAdapter extends BaseAdapter {
	private Activity activity;
	private List<PrescribeDrugEntity> datas;

	public MedicineInSignAdapter(Activity activity,
			List<PrescribeDrugEntity> datas) {
		this.activity = activity;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int i) {
		return datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A recycled row already carries its holder in the tag; a new row is inflated and tagged
		// so later calls can reuse it.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.item_medicine_in_sign, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		StringBuilder useStr = new StringBuilder();
		// Empty takeDays or "0" leaves out the trailing days phrase; otherwise takeDays "7"
		// appends 用药7天. Both forms start with dosage, usage text and frequency separated by
		// spaces.
		if (TextUtils.isEmpty(datas.get(i).takeDays)	|| "0".equalsIgnoreCase(datas.get(i).takeDays)) {
			useStr.append("用法用量：").append(datas.get(i).dosage).append(" ")
					.append(generateUsageString(datas.get(i))).append(" ").append(datas.get(i).frequency).append(" ");
		} else {
			useStr.append("用法用量：").append(datas.get(i).dosage).append(" ")
					.append(generateUsageString(datas.get(i))).append(" ").append(datas.get(i).frequency).append(" ")
					.append("用药").append(datas.get(i).takeDays).append("天");
		}
		viewHolder.tv_standard.setText(useStr);
		String nameStr = datas.get(i).drugName + " " + datas.get(i).drugSpacifictions;
		SpannableString styledTextName = new SpannableString(nameStr);
		// The name gets the bold style and the space plus specification after it the normal style;
		// e.g. name "ABC" with spec "10mg" gives bold over 0–3 and normal over 3–8.
		styledTextName.setSpan(new TextAppearanceSpan(activity,R.style.tv_black_bold_style),0,datas.get(i).drugName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledTextName.setSpan(new TextAppearanceSpan(activity,R.style.tv_black_normal_style),datas.get(i).drugName.length(), nameStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.tv_common_name.setText(styledTextName, TextView.BufferType.SPANNABLE);
		// drugTrueNum and drugNum are joined with no separator after the label.
		String useNumStr = "数量：" + datas.get(i).drugTrueNum + datas.get(i).drugNum;
		viewHolder.tvNumber.setText(useNumStr);
		// Numbers rows from 1, so position 0 shows "1.".
		viewHolder.tvIndex.setText(i+1+".");
		// Both visibility states are set here because a recycled row may carry the other one.
		if(TextUtils.isEmpty(datas.get(i).noticeInfo)){
			viewHolder.tv_notice_info.setVisibility(View.GONE);
		}else {
			viewHolder.tv_notice_info
					.setText("补充说明：" + datas.get(i).noticeInfo);
			viewHolder.tv_notice_info.setVisibility(View.VISIBLE);
		}

		// The divider is hidden only for the last item in the list.
		if (i == datas.size()-1) {
			viewHolder.view_line.setVisibility(View.GONE);
		} else {
			viewHolder.view_line.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Builds the dose text. Conversion runs only when useAgeNum and useage are both non-empty and
	 * useage equals drugUtspecificationUnit; otherwise number and unit are joined as given.
	 * Example: useAgeNum "20" in mg, specification "10" mg, packing unit box gives 20/10 = 2.0,
	 * printed as "2", so the result is 20mg（2box）.
	 */
	private String generateUsageString(PrescribeDrugEntity prescribeDrugEntity) {
		// 答案字符串
		String answer;
		// 医生开的药品规格数字
		String drugUtspecification = prescribeDrugEntity.drugUtspecification;
		// 医生开的药品规格单位
		String drugUtspecificationUnit = prescribeDrugEntity.drugUtspecificationUnit;
		// 医生开的真正规格单位(包装)
		String drugPackingNumUnit = prescribeDrugEntity.drugPackingNumUnit;

		// 选择的数字
		String selectNum = prescribeDrugEntity.useAgeNum;
		// 选择的选择的药品单位
		String selectUnit = prescribeDrugEntity.useage;
		// 当选择的数额不为空，且选择的单位为规格单位，按照换算处理
		if (!TextUtils.isEmpty(selectNum) && !TextUtils.isEmpty(selectUnit)
				&& selectUnit.equals(drugUtspecificationUnit)) {
			// If either number fails to parse, the catch falls back to the unconverted text.
			try {
				// 当数字解析出错时，按照原文显示
				double selectNumDouble = Double.parseDouble(selectNum);
				double drugUtspecificationdouble = Double
						.parseDouble(drugUtspecification);
				// 当选择无限接近于0的数字，按照原文显示
				if (selectNumDouble < 0.0001
						|| drugUtspecificationdouble < 0.0001) {
					// A dose or specification below 0.0001 skips conversion, which also keeps the
					// division away from zero.
					answer = selectNum + selectUnit;
				} else {
					// 和规格换算,先保留5位小数(进位),再截取到3位小数
					double packingNumDouble = new BigDecimal(selectNumDouble)
							.divide(new BigDecimal(drugUtspecificationdouble),
									5, BigDecimal.ROUND_UP)
							.setScale(3, BigDecimal.ROUND_DOWN)
							.doubleValue();
					// 如果包装为微量，如小数点后第三位也为空，直接显示原始信息
					if (packingNumDouble < 0.001) {
						// The quotient is rounded up to 5 places then cut to 3: 1/3 becomes
						// 0.33334, then 0.333. A dose of 0.005 over specification 10 gives 0.0005,
						// cut to 0.000, so the original text is shown.
						answer = selectNum + selectUnit;
					} else {
						// 换算后的包装数量
						String drugPackingNum = String
								.valueOf(packingNumDouble);
						// 去除.0信息
						if (drugPackingNum.endsWith(".0")) {
							// Strips a trailing ".0" so whole counts print without decimals, e.g.
							// "2.0" becomes "2".
							drugPackingNum = drugPackingNum.substring(0,
									drugPackingNum.lastIndexOf("."));
						}
						// The converted amount and packing unit follow the original dose in
						// full-width parentheses.
						answer = selectNum + selectUnit + "（" + drugPackingNum
								+ drugPackingNumUnit + "）";
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				answer = selectNum + selectUnit;
			}

		} else {
			// 无需换算，直接显示信息
			if (TextUtils.isEmpty(selectNum)) {
				// With no number, only the unit is shown.
				answer = selectUnit;
			} else {
				answer = selectNum + selectUnit;
			}

		}
		// Every branch passes its result through DialogUtils.trimString before returning.
		return DialogUtils.trimString(answer);
	}

	/**
	 * Non-static inner holder; ButterKnife.inject fills its fields from the row view given to the
	 * constructor.
	 */
	class ViewHolder {
		@InjectView(R.id.tv_common_name)
		TextView tv_common_name;
		@InjectView(R.id.tv_standard)
		TextView tv_standard;
		@InjectView(R.id.tv_number)
		TextView tvNumber;
		@InjectView(R.id.tv_index)
		TextView tvIndex;
		@InjectView(R.id.tv_notice_info)
		TextView tv_notice_info;
		@InjectView(R.id.view_line)
		View view_line;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
