/*
 * Shows seven fixed regions as keys and, for the tapped region, its provinces as values; tapping a
 * province opens CityAndHospitalActivity with that province name. All data is built in code, with
 * no requests. init builds the region keys and preselects the first region. A region's province
 * list is filled only from onKeysClick, which looks the region up by name and writes into
 * mDataList at the clicked position.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;

import java.util.ArrayList;
import java.util.List;

public class DistrictAndProvinceFragment extends AbsPreBaseMapListFragment {
    // Key内容
    private List<String> mDistrictList;
    /**
     * One item per region, with the name in t and the provinces in list after that region has been
     * clicked.
     */
    private List<MapListDataItem> mDataList;

    private LayoutInflater mInflater;
    private String selectedKeyOpsiton = "";// 记录被选中的Key

    /**
     * One province list per region; each is rebuilt on every click of its region.
     */
    private ArrayList<String> item1list, item2list, item3list, item4list, item5list, item6list, item7list;

    @Override
    protected void init(Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getActivity());

        setKeyListSpacing(0);
        setValueListSpacing(0);

        mDistrictList = new ArrayList<>();
        mDistrictList.add("华北");
        mDistrictList.add("华东");
        mDistrictList.add("华南");
        mDistrictList.add("华中");
        mDistrictList.add("西北");
        mDistrictList.add("西南");
        mDistrictList.add("东北");

        // parsingData also sets the highlight to the first region, "华北".
        mDataList = parsingData(mDistrictList);

        setData(mDataList);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public View getKeyView(View convertView, Object key) {
        // Inflated anew on every call, so the highlight always follows selectedKeyOpsiton.
        View view = mInflater.inflate(R.layout.pre_item_district_key, null);

        TextView mDistrictKey = (TextView) view.findViewById(R.id.pre_item_district_key_tv);
        ImageView mIvDistrict = (ImageView) view.findViewById(R.id.pre_item_district_left_iv);
        mDistrictKey.setText(key.toString());

        if (selectedKeyOpsiton.equals(key.toString())) {// 当前选中的Key高亮显示，否则显示原色
            mIvDistrict.setVisibility(View.VISIBLE);
            mDistrictKey.setTextColor(0xff4dd095);
            mDistrictKey.setBackgroundColor(Color.WHITE);

        }else{

            mIvDistrict.setVisibility(View.GONE);
            mDistrictKey.setTextColor(0xff666666);
            mDistrictKey.setBackgroundColor(0xffeeeeee);
        }
        return view;
    }

    @Override
    public View getValuesView(View convertView, Object value) {
        final ViewHoder viewHoder;
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.pre_item_province_value, null);
            viewHoder = new ViewHoder();
            viewHoder.tvProvince = (TextView) convertView.findViewById(R.id.pre_item_province_value_tv);
            convertView.setTag(viewHoder);
        }else{
            viewHoder = (ViewHoder)convertView.getTag();
        }

        // Values are the province name Strings set by initProvince.
        viewHoder.tvProvince.setText((String) value);

        return convertView;
    }

    @Override
    public void onKeysClick(int keyPosition, Object key) {
        selectedKeyOpsiton = (String) key;
        setOnKeyClickIsRefresh(true);
        // The province list must be in place before notifyDataSetChanged, or the clicked region
        // would redraw with its old list.
        initProvince(keyPosition, selectedKeyOpsiton);
        notifyDataSetChanged();
    }

    @Override
    public void onValuesClick(int keyPosition, int position, Object value) {

        super.onValuesClick(keyPosition, position, value);

        // The province name is the only thing passed on to the city and hospital screen.
        CityAndHospitalActivity.startActitity(getActivity(), value.toString());
    }
    
    private List<MapListDataItem> parsingData(List<String> districtList){
		List<MapListDataItem> mList = new ArrayList<MapListDataItem>();
		if (districtList != null && districtList.size() > 0)
		{
			for (int i = 0; i < districtList.size(); i++)
			{
				MapListDataItem item = new MapListDataItem();
				item.t = districtList.get(i);
				mList.add(item);
			}
		}
		// There is no empty check here, so this needs at least one entry; the seven built-in
		// regions meet that.
		selectedKeyOpsiton = (String) mList.get(0).t;
		return mList;
	}

    /**
     * Matches the region by its text and replaces its list. Example: clicking "华南" at position 2
     * sets mDataList.get(2).list to its three provinces. A name that matches no branch leaves the
     * list unchanged. The parameter hides the field of the same name.
     */
    private void initProvince(int keyPosition, String selectedKeyOpsiton) {
        if (selectedKeyOpsiton.equals("华北")) {
            item1list = new ArrayList<>();
            item1list.add("北京");
            item1list.add("天津");
            item1list.add("河北");
            item1list.add("山西");
            item1list.add("内蒙古");
            mDataList.get(keyPosition).list = item1list;

        } else if (selectedKeyOpsiton.equals("华东")) {
            item2list = new ArrayList<>();
            item2list.add("上海");
            item2list.add("江苏");
            item2list.add("浙江");
            item2list.add("山东");
            item2list.add("安徽");
            item2list.add("福建");
            item2list.add("江西");
            mDataList.get(keyPosition).list = item2list;
        } else if (selectedKeyOpsiton.equals("华南")) {
            item3list = new ArrayList<>();
            item3list.add("广东");
            item3list.add("广西");
            item3list.add("海南");
            mDataList.get(keyPosition).list = item3list;
        } else if (selectedKeyOpsiton.equals("华中")) {
            item4list = new ArrayList<>();
            item4list.add("湖北");
            item4list.add("湖南");
            item4list.add("河南");
            mDataList.get(keyPosition).list = item4list;
        } else if (selectedKeyOpsiton.equals("西北")) {
            item5list = new ArrayList<>();
            item5list.add("陕西");
            item5list.add("甘肃");
            item5list.add("青海");
            item5list.add("宁夏");
            item5list.add("新疆");

            mDataList.get(keyPosition).list = item5list;
        } else if (selectedKeyOpsiton.equals("西南")) {
            item6list = new ArrayList<>();
            item6list.add("重庆");
            item6list.add("四川");
            item6list.add("贵州");
            item6list.add("云南");
            item6list.add("西藏");

            mDataList.get(keyPosition).list = item6list;
        } else if (selectedKeyOpsiton.equals("东北")) {
            item7list = new ArrayList<>();
            item7list.add("辽宁");
            item7list.add("吉林");
            item7list.add("黑龙江");

            mDataList.get(keyPosition).list = item7list;
        }
    }

    /**
     * Holds the province TextView as the recycled row's tag.
     */
    public class ViewHoder{
        TextView tvProvince;
    }
}
