/*
 * Picks a province and then a city on two linked wheels inside a full-screen dialog fragment. The
 * first wheel lists provinces from the region_province string array. The second lists the cities
 * in Consts.REGION_CITIES at the same index, and it is rebuilt whenever the first wheel changes.
 * Confirming closes the dialog and returns the two names joined by a hyphen, plus both indexes to
 * an optional second listener. setCurrentItem and the listeners must be set before the dialog is
 * created, because the wheels are built only in onCreateDialog.
 */
package com.selvotec.android.posttreatment.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressSelectDialog extends DialogFragment {

    private GetAddressStringListener selcetListener;
    private GetAddressPositionListener positionListener;
    /**
     * Both start at 0 and are read only by initWheelView, so a later setCurrentItem call does not
     * move wheels that already exist.
     */
    private int parentPosition;
    private int childPosition;
    private List<String> mCityList;
    /**
     * Loaded once, when the fragment is constructed, from the application context via
     * HelperFactory. Position i in this list is paired with Consts.REGION_CITIES[i].
     */
    private List<String> mProvinceList = Arrays.asList(HelperFactory.getInstance().getContext()
            .getResources().getStringArray(R.array.region_province));
    private WheelView wheelView1;
    private WheelView wheelView2;
    private StrericWheelAdapterWithList adapterWithListCity;
    private StrericWheelAdapterWithList adapterWithListPro;

    public void setClickListener(GetAddressStringListener listener) {
        this.selcetListener = listener;
    }

    public void setPositionListener(GetAddressPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initView wires up the content before it is set on the dialog, so the wheels and buttons
        // are ready when the dialog first shows.
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.ptt_dialog_casefolder_selec_address, null);
        initView(contentView);
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog exists and stretches its window to MATCH_PARENT in both
        // directions, so the root view covers the screen.
        if (getDialog() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    private void initView(View contentView) {
        // The root view fills the window, so a tap anywhere not handled by a child view closes the
        // dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/widget/AddressSelectDialog$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
        wheelView1 = (WheelView) contentView
                .findViewById(R.id.timeWheel1);
        wheelView2 = (WheelView) contentView.findViewById(R.id.timeWheel2);
        wheelView1.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mCityList = Arrays
                        .asList(Consts.REGION_CITIES[wheelView1.getCurrentItem()]);
                adapterWithListCity = new StrericWheelAdapterWithList(mCityList);
                wheelView2.setAdapter(adapterWithListCity);
                wheelView2.setCurrentItem(0);
                wheelView2.setCyclic(false);
                wheelView2.setInterpolator(new AnticipateOvershootInterpolator());
            }
        });
        // Runs after the change listener is registered, so both wheels get their initial adapters
        // and positions here.
        initWheelView();

        // 确定
        contentView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/widget/AddressSelectDialog$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Closes the dialog, then reports the names joined by "-": wheels showing "P" and
                // "C" give "P-C". selcetListener is called without a null check; positionListener
                // receives the two indexes only when set.
                dismiss();
                selcetListener.getStringNameSelect(wheelView1.getCurrentItemValue() + "-" + wheelView2.getCurrentItemValue());
                if (positionListener != null)
                    positionListener.getAddressPositionSelect(wheelView1.getCurrentItem(), wheelView2.getCurrentItem());
            }
        });
        // 取消
        contentView.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/widget/AddressSelectDialog$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Cancel only closes the dialog and notifies neither listener.
                dismiss();
            }
        });
    }

    /**
     * 初始化wheelView
     */
    private void initWheelView() {
        // 省份
        adapterWithListPro = new StrericWheelAdapterWithList(mProvinceList);
        // The province wheel starts at parentPosition, does not wrap around and scrolls with an
        // anticipate-overshoot animation.
        wheelView1.setAdapter(adapterWithListPro);
        wheelView1.setCurrentItem(parentPosition);
        wheelView1.setCyclic(false);// 不可循环滚动
        wheelView1.setInterpolator(new AnticipateOvershootInterpolator());
        // 市区
        List<String> cities = Arrays
                .asList(Consts.REGION_CITIES[parentPosition]);
        // The city list comes from the stored parentPosition, so it matches the province selected
        // above. An out-of-range parentPosition throws ArrayIndexOutOfBoundsException here.
        mCityList = cities;
        adapterWithListCity = new StrericWheelAdapterWithList(
                mCityList);
        wheelView2.setAdapter(adapterWithListCity);
        wheelView2.setCurrentItem(childPosition);
        wheelView2.setCyclic(false);
        wheelView2.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Stores the initial selection; call it before the dialog is shown.
     */
    public void setCurrentItem(int parentPosition, int childPosition) {
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
    }


    /**
     * 地点选择接口
     */
    public interface GetAddressStringListener {
        void getStringNameSelect(String name);
    }

    /**
     * The reported indexes can be passed back through setCurrentItem to reopen the picker at the
     * same place.
     */
    public interface GetAddressPositionListener {
        void getAddressPositionSelect(int parentPosition, int childPosition);
    }
}
