/*
 * Lists the drugs of a common recipe page as rows in a ListView. Each row shows the name, the
 * usage text, the quantity, and the stock and suggestion labels. getView reuses row views through
 * a ViewHolder kept in the view's tag, and on every call it rebuilds the text and re-attaches two
 * click handlers. The delete handler asks PrescriptionPageDetailActivity to remove the drug, and
 * the edit handler opens AddMedicalActivity for that drug. The adapter reads the list it was given
 * on each call, so changes to that list show after the ListView refreshes.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.DialogUtils;
import com.selvotec.android.onlineprescribe.activity.AddMedicalActivity;
import com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonMedicineInUseRecipeAdapter extends BaseAdapter {
    private Activity activity;
    private List<PrescribeDrugEntity> datas;

    /**
     * Stores the caller's list itself, so getCount and getView always read its current contents.
     */
    public CommonMedicineInUseRecipeAdapter(Activity activity, List<PrescribeDrugEntity> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position; it is not tied to any drug.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView has none to recycle; its holder rides in the
        // tag so later calls skip the id lookups.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_common_medicine_in_use_recipe, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and specification are joined with one space, and Java string concatenation turns a
        // null value into the text "null".
        holder.tv_common_name.setText(datas.get(position).drugName + " " + datas.get(position).drugSpacifictions);
        // A takeDays value that is null or not numeric makes parseDouble throw, leaving takeDaysNum at 0.
        // The row then shows no "用药N天" part, the same as zero days.
        double takeDaysNum = 0;
        try {
            takeDaysNum = Double.parseDouble(datas.get(position).takeDays);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        // For example, takeDays "7" adds "用药7天 " before the notice, while "0" or an unparsable
        // value leaves that part out.
        if (0 == takeDaysNum) {
            holder.tv_standard.setText(datas.get(position).dosage + " " + DialogUtils.trimString(datas.get(position).useAgeNum) + DialogUtils.trimString(datas.get(position).useage) + " " + datas.get(position).frequency + " " + DialogUtils.trimString(datas.get(position).noticeInfo));
        } else {
            holder.tv_standard.setText(datas.get(position).dosage + " " + DialogUtils.trimString(datas.get(position).useAgeNum) + DialogUtils.trimString(datas.get(position).useage) + " " + datas.get(position).frequency + " " + "用药" + datas.get(position).takeDays + "天 " + DialogUtils.trimString((datas.get(position).noticeInfo)));

        }
        // drugTrueNum and drugNum are joined with no separator after the "数量：" prefix.
        holder.tvNumber.setText("数量：" + datas.get(position).drugTrueNum + datas.get(position).drugNum);
        // Only the exact string "1" counts as in stock; null or any other value shows the
        // out-of-stock label.
        if (!"1".equals(datas.get(position).hasStock)) {
            holder.tv_medicine_lost.setVisibility(View.VISIBLE);
        } else {
            holder.tv_medicine_lost.setVisibility(View.GONE);
        }
        if ("1".equals(datas.get(position).isMedSuggest)) {
            holder.tv_medicine_suggestion.setVisibility(View.VISIBLE);
        } else {
            holder.tv_medicine_suggestion.setVisibility(View.GONE);
        }
        // The handlers are replaced on each getView call, so a recycled row acts on its current
        // position, which the final parameter captures.
        holder.img_delete_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report the click to the monitoring agent
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/CommonMedicineInUseRecipeAdapter$1", "onClick", "onClick(Landroid/view/View;)V");
                // Deletion happens only inside PrescriptionPageDetailActivity; under any other
                // host the click does nothing. A drug without a comUseDrugId gets an error toast
                // instead of a delete call.
                if (activity instanceof PrescriptionPageDetailActivity) {
                    if (TextUtils.isEmpty(datas.get(position).comUseDrugId)) {
                        ToastUtil.longShow("数据错误");
                    } else {
                        ((PrescriptionPageDetailActivity) activity).deleteDrug(datas.get(position), position);
                    }
                }
            }
        });

        holder.tv_edit_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report the click to the monitoring agent
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/CommonMedicineInUseRecipeAdapter$2", "onClick", "onClick(Landroid/view/View;)V");
                // Opens the editor with this row's entity and its comUseDrugId; unlike delete,
                // this does not check the host type or whether the id is empty.
                AddMedicalActivity.startActivity(activity, datas.get(position), false, 0, true, datas.get(position).comUseDrugId, false);
            }
        });
        return convertView;
    }

    /**
     * Holds the seven row views that ButterKnife fills in from the ids below, and is created once
     * per inflated row.
     */
    class ViewHolder {
        @InjectView(R.id.tv_common_name)
        TextView tv_common_name;
        @InjectView(R.id.tv_standard)
        TextView tv_standard;
        @InjectView(R.id.tv_number)
        TextView tvNumber;
        @InjectView(R.id.tv_medicine_lost)
        TextView tv_medicine_lost;
        @InjectView(R.id.tv_medicine_suggestion)
        TextView tv_medicine_suggestion;
        @InjectView(R.id.img_delete_medicine)
        TextView img_delete_medicine;
        @InjectView(R.id.tv_edit_medicine)
        TextView tv_edit_medicine;

        ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
}
