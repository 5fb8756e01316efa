/*
 * Binds one surgery-order entry to a list row: onViewCreated looks up the row's views from
 * item_shoushudan and keeps them in fields, and onDataBind casts the bound object to a SurgeryBean
 * and copies its patient name, status, sex and age, diagnosis and submit time into those views.
 */
package com.selvotec.android.shoushudan.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.shoushudan.entity.ShouShuDanListEntity;

public class ShouShuDanItem extends ListViewItem
{
	@Override
	protected int getLayoutId()
	{
		return R.layout.item_shoushudan;
	}

	@Override
	protected void onViewCreated(View view)
	{
		ivHint = (ImageView) view.findViewById(R.id.iv_hint);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvstatus = (TextView) view.findViewById(R.id.tv_status);
		tvSexAge = (TextView) view.findViewById(R.id.tv_sex_age);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvTime = (TextView) view.findViewById(R.id.tv_time);
	}

	@Override
	protected void onDataBind(Object data, int position)
	{
		ShouShuDanListEntity.SurgeryBean surgeryBean = (ShouShuDanListEntity.SurgeryBean) data;
		if (surgeryBean != null)
		{
			// The red dot shows only when isShowRedPoint is exactly the string "1"; null or any
			// other value hides it.
			if ("1".equals(surgeryBean.isShowRedPoint))
			{
				ivHint.setVisibility(View.VISIBLE);
			}
			else
			{
				ivHint.setVisibility(View.GONE);
			}
			tvstatus.setText(surgeryBean.statusDesc);
			tvName.setText(surgeryBean.patientName);
			// Sex and age are joined with one space, e.g. sex "男" and age "30" give "男 30".
			tvSexAge.setText(surgeryBean.sex + " " + surgeryBean.age);
			tvContent.setText("疾病：" + surgeryBean.diagnose);
			tvTime.setText(surgeryBean.submitTime);
		}
	}

	ImageView ivHint;
	TextView tvName;
	TextView tvstatus;
	TextView tvSexAge;
	TextView tvContent;
	TextView tvTime;
}
