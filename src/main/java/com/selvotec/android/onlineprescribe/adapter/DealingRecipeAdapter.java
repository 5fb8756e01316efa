/*
 * Lists refused prescriptions, each showing patient, diagnosis and the audit remark, with actions
 * to ignore or edit the entry. getView reuses rows through a tagged ViewHolder and attaches fresh
 * listeners on each bind. Ignoring an entry asks for confirmation in a dialog. It then removes the
 * row locally, hides the list through the host PharmacyActivity when nothing is left, and sends an
 * ignore request to the server. Editing opens the entry's touch URL in RecipeDetailActivity.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.activity.PharmacyActivity;
import com.selvotec.android.onlineprescribe.activity.RecipeDetailActivity;
import com.selvotec.android.onlineprescribe.entity.RefusedRecipeListEntity;

import java.util.ArrayList;
import java.util.List;

public class DealingRecipeAdapter extends BaseAdapter
{
    /**
     * Holds the most recently built confirm dialog so its button listeners can dismiss it.
     */
    private Dialog dialog;

    private Context context;

    /**
     * Starts empty so the count is 0 before refreshData is called. refreshData may later replace
     * it with null, which getCount and getItem tolerate.
     */
    private List<RefusedRecipeListEntity.RefusedRecipeEntity> mRefusedRecipeEntities = new ArrayList<RefusedRecipeListEntity.RefusedRecipeEntity>();

    public DealingRecipeAdapter(Context context)
    {
        super();
        this.context = context;
    }

    public void refreshData(List<RefusedRecipeListEntity.RefusedRecipeEntity> mRefusedRecipeEntities)
    {
        // Replaces the list by reference and redraws, so later edits by the caller to that list
        // show on the next refresh.
        this.mRefusedRecipeEntities = mRefusedRecipeEntities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mRefusedRecipeEntities == null ? 0 : mRefusedRecipeEntities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mRefusedRecipeEntities == null ? null : mRefusedRecipeEntities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // Rows are recycled: a new row stores its ViewHolder as the tag, and a reused row reads it
        // back.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dealing_recipe, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the visibility because a recycled row keeps whatever visibility its
        // last position left.
        if (position == 0)
        {
            viewHolder.tvFirstTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.tvFirstTitle.setVisibility(View.GONE);
        }
        final RefusedRecipeListEntity.RefusedRecipeEntity entity = mRefusedRecipeEntities.get(position);
        // The patient and diagnosis texts get fixed Chinese label prefixes meaning patient and
        // diagnosis.
        viewHolder.tvPatientInfo.setText("患者: " + entity.getPatientInfo());
        viewHolder.tvDiseaseInfo.setText("诊断: " + entity.getDiagnosis());
        // The audit remark is formatted into a string resource, and the result is parsed as HTML
        // for styling.
        viewHolder.tvDoctorAdvice.setText(Html.fromHtml(context.getResources().getString(R.string.refused_recipe_doctor_advince, entity.getAuditRemark())));

        viewHolder.ivDeleteRecipe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/DealingRecipeAdapter$1", "onClick", "onClick(Landroid/view/View;)V");
                // Builds a two-button confirm dialog; the first listener belongs to the cancel
                // button and the second to the confirm button.
                dialog = DialogUtils.get2BtnDialog(context, "确认忽略该条记录吗？", "", "取消", "确认", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<Object>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/DealingRecipeAdapter$1$1", "onClick", "onClick(Landroid/view/View;)V");
                        dialog.dismiss();
                    }
                }, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<Object>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/DealingRecipeAdapter$1$2", "onClick", "onClick(Landroid/view/View;)V");
                        // Removes by the position captured at bind time, then redraws so the
                        // remaining rows shift up.
                        mRefusedRecipeEntities.remove(position);
                        DealingRecipeAdapter.this.notifyDataSetChanged();
                        if (mRefusedRecipeEntities.size() == 0)
                        {
                            ((PharmacyActivity) context).hideListView();
                        }
                        // The server request is sent after the local removal, and its callback
                        // ignores the response, so the row stays gone whatever the server answers.
                        deleteRecipe(entity.getId());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        viewHolder.ivEditRecipe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/DealingRecipeAdapter$2", "onClick", "onClick(Landroid/view/View;)V");
                // Does nothing when the entry has no touch URL. The context must be an Activity
                // for the cast.
                if (!TextUtils.isEmpty(entity.getTouchUrl()))
                {// 打开触屏版网址
                    RecipeDetailActivity.startActivity((Activity) context, entity.getTouchUrl());
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's widgets, filled by ButterKnife from the annotated ids.
     */
    static class ViewHolder
    {
        @InjectView(R.id.tv_first_title)
        TextView tvFirstTitle;
        @InjectView(R.id.iv_edit_recipe)
        TextView ivEditRecipe;
        @InjectView(R.id.iv_delete_recipe)
        TextView ivDeleteRecipe;
        @InjectView(R.id.tv_patient_info)
        TextView tvPatientInfo;
        @InjectView(R.id.tv_disease_info)
        TextView tvDiseaseInfo;
        @InjectView(R.id.tv_doctor_advice)
        TextView tvDoctorAdvice;// 医生建议

        public ViewHolder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Builds and sends a request to the ignore-refused-prescription API with the entry id as "id",
     * parsing the reply as a plain ResponseEntity.
     */
    private void deleteRecipe(String requestid)
    {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipedetail_ignorePrescriptionRefused");
        builder.clazz(ResponseEntity.class);
        builder.put("id", requestid);
        builder.request(new RequestCallback()
        {

            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity response)
            {
            }
        });
    }
}
