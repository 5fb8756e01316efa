/*
 * Drop-down menu of label/tag rows shown next to an anchor view. setList copies entries into the
 * menu's own list. The first showAsDropDown builds the ListView, adapter and PopupWindow, which
 * are reused until a row is tapped. A tap forwards the row's tag to the registered listener, then
 * dismisses and drops the window, so the next show rebuilds it from the current entries.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailPopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private List<PatientDetailPopupWindowEntity> list;
    private PatientDetailPopupWindonAdapter patientDetailPopupWindonAdapter;
    private ListView listview;
    private PopupWindow pop;
    private PopListOnItemClickListener popListOnItemClickListener;

    public PatientDetailPopupWindow(Context context) {
        this.context = context;
        list = new ArrayList<PatientDetailPopupWindowEntity>();

    }

    /**
     * Clears and refills its own list instead of keeping the caller's, so later changes to the
     * caller's list have no effect here.
     */
    public void setList(List<PatientDetailPopupWindowEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        if (patientDetailPopupWindonAdapter != null) {
            patientDetailPopupWindonAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(
            PopListOnItemClickListener popListOnItemClickListener) {
        this.popListOnItemClickListener = popListOnItemClickListener;
    }

    private boolean showPopupwindon() {
        if (list != null) {
            View view = View.inflate(context, R.layout.a_popupwindon, null);
            listview = (ListView) view.findViewById(R.id.lv_poplist);
            listview.setDividerHeight(0);

            patientDetailPopupWindonAdapter = new PatientDetailPopupWindonAdapter(
                    context, list);
            listview.setAdapter(patientDetailPopupWindonAdapter);
            listview.setOnItemClickListener(this);
            pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            // The background together with focusable lets the window take focus and close on
            // outside touches.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            return true;
        } else {
            UtilLog.i("= =PatientDetailPopupWindow List is null");
        }
        return false;
    }

    public void showAsDropDown(View view, int xoff, int yoff) {
        if (pop == null) {
            if (showPopupwindon()) {
                pop.showAsDropDown(view, xoff, yoff);
            }
        } else {
            pop.showAsDropDown(view, xoff, yoff);
        }
    }

    public void getWidth() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patientdetail/PatientDetailPopupWindow",
                "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        if (popListOnItemClickListener != null) {
            String name = ((PatientDetailPopupWindonAdapter.Holder) view.getTag()).item_name.getText()
                    .toString();
            // The tag is read from the row's Holder, set by the adapter, not derived from
            // position.
            int tag = ((PatientDetailPopupWindonAdapter.Holder) view.getTag()).tag;
            UtilLog.i("= =Onitemclick name===" + name);
            UtilLog.i("= =OnItemClick tag===" + tag);
            popListOnItemClickListener.popListOnItemClick(tag);
        }
        // pop is set to null so the next showAsDropDown goes through showPopupwindon again.
        pop.dismiss();
        pop = null;
    }

    /**
     * Receives the tag of a tapped row.
     */
    public interface PopListOnItemClickListener {
        public void popListOnItemClick(int tag);
    }

}
