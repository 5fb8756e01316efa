/*
 * Shows a full-screen dialog with one non-cyclic wheel of prices, each shown with a 元 suffix, and
 * reports the chosen entry to a CommonSelectListener. onCreateDialog reads the price array and the
 * starting index from the fragment arguments before it builds the view, so the wheel adapter gets
 * its labels ready-made. Confirm dismisses the dialog and calls the listener twice; cancel or a
 * tap on the background only dismisses it.
 */
package com.selvotec.android.doctor.activity.netcase.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.yizhen.widget.StrericWheelAdapter;
import com.selvotec.android.basic.yizhen.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class NetSettingWheelSelectDialog1 extends DialogFragment
{
	public static String TYPEKEY = "type";
	/**
	 * Set by the host before the dialog is shown; the confirm handler calls it without a null
	 * check.
	 */
	private CommonSelectListener commonSelectListener;

	public void setCommonSelectListener(CommonSelectListener commonSelectListener)
	{
		this.commonSelectListener = commonSelectListener;
	}

	public static String PRICES_ARRAY = "prices_array";
	public static String TYPE_ONE_INDEX = "type_one_index";

	public static String TYPE_TWO_INDEX1 = "type_two_index1";
	public static String TYPE_TWO_INDEX2 = "type_two_index2";

	private int typeTwoSelection1 = -1;
	private int typeTwoSelection2 = -1;
	private int typeOneSelection = -1;

	private WheelView wheelViewDurition;

	private String[] limitNums;
	private String[] priceArray;
	private String[] priceArrayToShow;

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		initSelection(getArguments());
		Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		initDiaLogContentView(dialog);
		return dialog;
	}

	private void initSelection(Bundle arg)
	{
		// Bundle.getInt returns 0 for a missing key, so the -1 starting value is replaced by 0
		// when TYPE_TWO_INDEX1 was not passed.
		typeTwoSelection1 = arg.getInt(TYPE_TWO_INDEX1);
		typeTwoSelection2 = arg.getInt(TYPE_TWO_INDEX2);
		priceArray = arg.getStringArray(PRICES_ARRAY);
		// The clone keeps priceArray holding the bare values and gives the wheel its own array of
		// labels, so an entry "30" is shown as "30元".
		priceArrayToShow = priceArray.clone();
		for (int i = 0; i < priceArrayToShow.length; i++)
		{
			priceArrayToShow[i] = priceArray[i] + "元";
		}
	}

	private void initDiaLogContentView(Dialog dialog)
	{
		View contentView = getActivity().getLayoutInflater().inflate(R.layout.a_dialog_yz_selec_nameplaces, null);
		initView(contentView);
		dialog.setContentView(contentView);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Widening the window to MATCH_PARENT both ways lets the root view fill the screen, which
		// is what lets a tap outside the wheel reach the root's dismiss listener.
		if (getDialog() != null)
		{
			WindowManager.LayoutParams param = getDialog().getWindow().getAttributes();
			param.width = WindowManager.LayoutParams.MATCH_PARENT;
			param.height = WindowManager.LayoutParams.MATCH_PARENT;
			getDialog().getWindow().setAttributes(param);
		}
	}

	private void initView(View rootView)
	{
		rootView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Each click handler passes the view, its listener class name and method signature
				// to MobileDispatcher.monitorListener before acting on the click.
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog1$1", "onClick",
						"onClick(Landroid/view/View;)V");
				dismiss();
			}
		});
		wheelViewDurition = (WheelView) rootView.findViewById(R.id.timeWheel1);
		initWheelView();
		rootView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog1$2", "onClick",
						"onClick(Landroid/view/View;)V");
				dismiss();
				// The wheel position indexes both arrays alike, because priceArrayToShow was built
				// element by element from priceArray.
				int nameplace = wheelViewDurition.getCurrentItem();
				// The first callback gets the suffixed label and its index, for example "30元" and
				// 2; the second gets the bare value "30".
				commonSelectListener.getLimitNumSelect(priceArray[nameplace] + "元", nameplace);
				commonSelectListener.getNameSelect(priceArray[nameplace]);
			}
		});
		rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog1$3", "onClick",
						"onClick(Landroid/view/View;)V");
				dismiss();
			}
		});
	}

	private void initWheelView()
	{
		StrericWheelAdapter NameplaceAdapter = new StrericWheelAdapter(priceArrayToShow);
		wheelViewDurition.setAdapter(NameplaceAdapter);

		// A stored index of -1 falls back to the first entry, 0.
		if (typeTwoSelection1 != -1)
		{
			wheelViewDurition.setCurrentItem(typeTwoSelection1);
		} else
		{
			wheelViewDurition.setCurrentItem(0);
		}

		wheelViewDurition.setCyclic(false);
		wheelViewDurition.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Confirm calls getLimitNumSelect first and then getNameSelect, both for the same wheel
	 * position.
	 */
	public interface CommonSelectListener
	{
		public void getNameSelect(String type);

		public void getLimitNumSelect(String nameplace, int nameplaceposition);
	}
}
