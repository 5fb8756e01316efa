/*
 * List item that shows either a sample course or a "no cases" placeholder, depending on a global
 * flag. init() binds the views and fills a grid with three fixed images. bindData() picks which of
 * the two layouts is visible. Tapping the delete text turns the flag off and tells the owning
 * fragment.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;

public class DefaultExampleItem extends AbsAdapterItem<String> {


    @InjectView(R.id.pre_drgroup_patient_delete_example_text)
    TextView textView;
    @InjectView(R.id.pre_local_patient_example_grid_view)
    GridView gridView;
    /**
     * The fragment that is told when the sample is dismissed.
     */
    LocalPatientCourseDetailListFragment fragment;
    @InjectView(R.id.pre_no_cases)
    LinearLayout llPreNoCases;
    @InjectView(R.id.pre_defalut_cases)
    LinearLayout llPreDefalutCases;

    public DefaultExampleItem(LocalPatientCourseDetailListFragment context) {
        super();
        this.fragment = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_drgroup_default_example_item;
    }


    @OnClick(R.id.pre_drgroup_patient_delete_example_text)
    public void onDeleteExampleTextClicked(View v) {
        // The flag is stored before the fragment is notified, so a rebind started from that call
        // already shows the placeholder.
        HelperFactory.getInstance().getGlobalHelper().putIsShowExampleCourse(false);
        fragment.onDeleteDefaultExampleSuccess();
    }

    @Override
    public void init(View v) {
        // The views must be bound before the grid is used on the next line.
        ButterKnife.inject(this, v);
        ArrayList<String> exampleUrls = new ArrayList<String>(0);
        gridView.setAdapter(new MyAdapter());
    }

    @Override
    public void bindData(String data) {
        // Visibility depends only on the global flag, so the two layouts are never shown together.
        if (HelperFactory.getInstance().getGlobalHelper().isShowExampleCourse()) {
            llPreNoCases.setVisibility(View.GONE);
            llPreDefalutCases.setVisibility(View.VISIBLE);
        } else {
            llPreNoCases.setVisibility(View.VISIBLE);
            llPreDefalutCases.setVisibility(View.GONE);
        }

    }

    /**
     * Grid adapter over a fixed array of three drawables. Its items carry no data or ids, so the
     * grid is for display only.
     */
    class MyAdapter extends BaseAdapter {
        int[] ress = {R.drawable.pre_drgroup_recorder, R.drawable.pre_drgroup_img_1, R.drawable.pre_drgroup_img_1};
        @Override
        public int getCount() {
            return ress.length;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every position, and its image is made non-clickable so
            // the picture takes no taps of its own.
            View view = View.inflate(parent.getContext(), R.layout.ptt_item_photo_adapter, null);
            ImageView iv_item_photo = (ImageView) view.findViewById(R.id.iv_item_photo);
            iv_item_photo.setImageResource(ress[position]);
            iv_item_photo.setClickable(false);

            return view;
        }
    }
}
