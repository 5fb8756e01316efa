/*
 * A full-width, bottom-anchored picker for a count from 1 to 6. It reads the preselected count
 * string and an int index from the arguments, then highlights the matching tile. Tapping a tile
 * takes its shown text as the new count and repaints the tiles. Confirm dismisses and reports the
 * count and index to the host activity through TelOrderSelectCallback, while close dismisses
 * without reporting. The host activity must implement that interface, since onAttach casts it.
 */
package com.android.comm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelOrderSelectCntDialog extends DialogFragment implements View.OnClickListener{
	Dialog dialog;
	/**
	 * The starting "" leaves every tile unhighlighted when no arguments are given.
	 */
	String cnt = "";
	public static final String CONSULT_CNT = "cnt";
	private Map<String, TextView> tvMap;
	public static final String CONSULT_NUMBER = "number";
	/**
	 * Never changed here; it is passed back unchanged alongside the chosen count.
	 */
	int index ;
	TelOrderSelectCallback callback;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.telorder_settings_num_everyday, null);
		initData(view);
		dialog = new Dialog(getActivity(), R.style.FloatDialogStyle);
		dialog.setContentView(view);
		// A tap outside closes the dialog the same way as the close button, without calling the
		// callback.
		dialog.setCanceledOnTouchOutside(true); 
		return dialog;
	}
	@Override
	public void onAttach(Activity act){
		super.onAttach(act);
		// The cast throws ClassCastException if the host activity does not implement
		// TelOrderSelectCallback.
		this.callback = (TelOrderSelectCallback)act;
	}
	private void initData(View view) {
		tvMap = new HashMap<String, TextView>();
		Bundle data = getArguments();
		if(data!=null){
			cnt = data.getString(CONSULT_CNT);
			// Bundle.getInt returns 0 when the key is absent.
			index = data.getInt(CONSULT_NUMBER);
		}
		TextView tvNum1 = (TextView)view.findViewById(R.id.tv_num1);
		TextView tvNum2 = (TextView)view.findViewById(R.id.tv_num2);
		TextView tvNum3 = (TextView)view.findViewById(R.id.tv_num3);
		TextView tvNum4 = (TextView)view.findViewById(R.id.tv_num4);
		TextView tvNum5 = (TextView)view.findViewById(R.id.tv_num5);
		TextView tvNum6 = (TextView)view.findViewById(R.id.tv_num6);
		// The keys are the strings "1" to "6" and are matched against tile text, so a tile's shown
		// text must equal its key; tapping tv_num3 showing "3" sets cnt to "3" and highlights only
		// that tile.
		tvMap.put("1", tvNum1);
		tvMap.put("2", tvNum2);
		tvMap.put("3", tvNum3);
		tvMap.put("4", tvNum4);
		tvMap.put("5", tvNum5);
		tvMap.put("6", tvNum6);
		setSelectItem(cnt);
		ImageButton ibClose = (ImageButton)view.findViewById(R.id.ib_close);
		TextView tvComfire = (TextView)view.findViewById(R.id.tv_comfirm);
		tvNum1.setOnClickListener(this);
		tvNum2.setOnClickListener(this);
		tvNum3.setOnClickListener(this);
		tvNum4.setOnClickListener(this);
		tvNum5.setOnClickListener(this);
		tvNum6.setOnClickListener(this);
		ibClose.setOnClickListener(this);
		tvComfire.setOnClickListener(this);
	}
	private void setSelectItem(String cnt) {
		// An empty count returns before any repaint, so the tiles keep their layout backgrounds.
		if(""==cnt||"".equals(cnt)){
			return;
		}
		// Every tile is repainted on each call, so at most one stays highlighted; a count matching
		// no key turns all six gray.
		for(Map.Entry<String, TextView> entry :tvMap.entrySet()){
			String key = entry.getKey();
			if(cnt.equals(key)){
				entry.getValue().setBackgroundResource(R.drawable.telorder_set_select_cnt);
			}else{
				entry.getValue().setBackgroundResource(R.drawable.shape_gray_stroke_white_content_bold);

			}
		}
	}
	
	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<Object>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/android/comm/dialog/TelOrderSelectCntDialog", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (view.getId()) {
		case R.id.ib_close:
			dialog.dismiss();
			break;
		case R.id.tv_comfirm:
			dialog.dismiss();
			// Reports the count last tapped, or the preselected one if no tile was tapped.
			this.callback.selectCnt(cnt,index);
			break;
		default:
			// Any other view reaching this handler is one of the six tiles, so the cast to
			// TextView holds.
			cnt = ((TextView)view).getText().toString();
			break;
		}
		// Runs after every click, including close and confirm, and repaints from the current
		// count.
		setSelectItem(cnt);
	}
	

	
	 @Override
	    public void onStart() {
	        super.onStart();
	        // onStart can run with no dialog attached, and the window lookups below would then
	        // fail.
	        if (getDialog() == null) {
	            return;
	        }
	        WindowManager wm2  = this.getActivity().getWindowManager();    	
	    	Display display2 = wm2.getDefaultDisplay();               //宽度 
	        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
	        // The width is set to the full display width in pixels and the height wraps the
	        // content; together with BOTTOM gravity this pins the dialog along the bottom edge,
	        // and the layout is set again on every start.
	        lp.width = display2.getWidth();
	        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        getDialog().getWindow().setAttributes(lp);
	        getDialog().getWindow().setGravity(Gravity.BOTTOM);
	    }
	public interface TelOrderSelectCallback{
		public void selectCnt(String cnt,int index1);
	}
	
}
