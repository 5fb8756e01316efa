/*
 * A list item for the patient case detail list that shows either a sample-case block or a no-cases
 * block. init binds the views and fills the grid with three fixed images. bindData picks the block
 * from the global show-example flag alone. Tapping the delete text sets that flag to false and
 * calls the owning fragment's onResume so the fragment can refresh.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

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

/**
 * 默认病例适配器
 */

public class OnlineDefaultExampleAdapter extends AbsAdapterItem<OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity> {

    /**
     * The fragment is kept only so the delete handler can call its onResume.
     */
    public OnlineDefaultExampleAdapter(OnlinePatientCaseDetailListFragment fragment) {
        this.fragment = fragment;
    }

    OnlinePatientCaseDetailListFragment fragment;

    @Override
    public int getItemLayout() {
        return R.layout.pre_drgroup_default_example_item;
    }

    @InjectView(R.id.pre_drgroup_patient_delete_example_text)
    TextView textView;

    @OnClick(R.id.pre_drgroup_patient_delete_example_text)
    public void onDeleteExampleTextClicked(View v){
        // The flag is saved as false, so bindData shows the no-cases block from then on.
        HelperFactory.getInstance().getGlobalHelper().putIsShowExampleCourse(false);
        // onResume is called directly; what it refreshes is decided by the fragment.
        fragment.onResume();
    }

    @InjectView(R.id.pre_local_patient_example_grid_view)
    GridView gridView;

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
        // Each init gives the grid its own new MyAdapter.
        gridView.setAdapter(new MyAdapter());
    }

    @InjectView(R.id.pre_no_cases)
    LinearLayout llPreNoCases;

    @InjectView(R.id.pre_defalut_cases)
    LinearLayout llPreDefalutCases;

    @Override
    public void bindData(OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity o) {
        // The flag alone decides the layout: true shows the sample cases, and false shows the
        // no-cases block.
        if (HelperFactory.getInstance().getGlobalHelper().isShowExampleCourse()) {
            llPreNoCases.setVisibility(View.GONE);
            llPreDefalutCases.setVisibility(View.VISIBLE);
        } else {
            llPreNoCases.setVisibility(View.VISIBLE);
            llPreDefalutCases.setVisibility(View.GONE);
        }
    }

    class MyAdapter extends BaseAdapter {


        /**
         * Three fixed images, so getCount is 3; the second and third use the same drawable.
         */
        int[] ress = {
                R.drawable.pre_drgroup_recorder,
                R.drawable.pre_drgroup_img_1,
                R.drawable.pre_drgroup_img_1
        };

        @Override
        public int getCount() {
            return ress.length;
        }

        @Override
        public Object getItem(int position) {
            // There is no per-item data behind the grid: getItem returns null and every id is 0.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView.
            convertView = View.inflate(parent.getContext(), R.layout.ptt_item_photo_adapter, null);
            //添加图片的控件赋值
            ImageView iv_item_photo = (ImageView) convertView.findViewById(R.id.iv_item_photo);
            iv_item_photo.setImageResource(ress[position]);
            // A non-clickable image does not consume touches, so taps reach the grid.
            iv_item_photo.setClickable(false);
            return convertView;
        }

    }

}
