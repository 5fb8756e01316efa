/*
 * Renders a group header row with a title and an optional right-hand label. When a target activity
 * class is given, tapping the label opens that activity. The label text and target class come from
 * the constructor or setRightText and are applied on each bindData.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment;

import java.util.ArrayList;
import java.util.List;

public class StringGroupAdapterItem extends AbsAdapterItem<String>
{
	AbsPreBaseFragment fragment;
	TextView pre_item_group_name;
	 TextView pre_item_group_right_name;
	 ImageView tz_right_arrow_iv;
	 String rightText;
	 Class clazz;
	 int visib;

	public StringGroupAdapterItem(AbsPreBaseFragment fragment,String rightText,Class clazz)
	{
		this.fragment=fragment;
		this.rightText=rightText;
		this.clazz=clazz;
	}

	@Override
	public int getItemLayout()
	{
		return R.layout.pre_item_string_group;
	}

	@Override
	public void init(View contentView)
	{
		pre_item_group_name = (TextView) contentView.findViewById(R.id.pre_item_group_name);
		pre_item_group_right_name = (TextView) contentView.findViewById(R.id.pre_item_group_right_name);
		tz_right_arrow_iv = (ImageView) contentView.findViewById(R.id.tz_right_arrow_iv);
	}

	@Override
	public void bindData(String data)
	{
		initRightName(rightText);
		pre_item_group_name.setText(data);
		initClick();
	}

	/**
	 * The new text is applied only in bindData, so it shows on the next bind.
	 */
	public void setRightText(String rightText)
	{
		this.rightText = rightText;
	}

	public void initRightName(String rightName)
	{
		// A null or empty name hides the label with INVISIBLE, so the label still keeps its space
		// in the row.
		if (rightName != null && !"".equals(rightName))
		{
			pre_item_group_right_name.setText(rightName);
			pre_item_group_right_name.setVisibility(View.VISIBLE);
		}
		else
		{
			pre_item_group_right_name.setVisibility(View.INVISIBLE);
		}
	}

	private void initClick()
	{
		// With a null class no listener is set, and the label does nothing on tap.
		if (clazz!=null){
			pre_item_group_right_name.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/prehospital/brandcollege/adapteritem/StringGroupAdapterItem$1",
							"onClick", "onClick(Landroid/view/View;)V");
					if (fragment instanceof CollegeHomeListFragment){

					}
					// The fragment's Activity serves as both the Context and the starter, so the
					// fragment must be attached when the label is tapped.
					fragment.getActivity().startActivity(new Intent(fragment.getActivity(),clazz));
				}
			});
		}
	}
}
