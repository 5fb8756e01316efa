/*
 * Lets the user choose provinces for a recruitment. init reads the current selection and a school
 * id from the host activity's intent, then loadData queues a RecruitSelectAreaApi request;
 * initData builds the grid lists from a RecruitSelectAreaEntity. The selection lives in the static
 * areaStr as names each followed by two spaces. It is mirrored into the activity's
 * tv_selected_area label, which onRightSubmit returns to the caller under "Areas". listData feeds
 * the grid of toggleable tiles, plus an add tile while otherData still holds unlisted provinces;
 * picking one in the dialog moves it from otherData into listData. AreaAdapter and the dialog call
 * addSelectedArea, delSelectedArea, removeData and showAreaDialog to keep the string, the label
 * and both lists in step.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;
import com.selvotec.android.prehospital.brandcollege.recruit.api.RecruitSelectAreaApi;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitSelectAreaEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecruitSelectAreaFragment extends AbsPreBaseFragment {
    /**
     * Selected province names, each followed by two spaces, for example "A  B  ". Being static, it
     * is shared by all instances and keeps its value until init overwrites it from the intent.
     */
    static String areaStr = "";
    /**
     * Provinces not yet shown as tiles. The dialog lists these, and a pick removes its entry here.
     */
    List<RecruitSelectAreaEntity.ContentBean.OtherBean> otherData = new ArrayList<RecruitSelectAreaEntity.ContentBean.OtherBean>();
    /**
     * Grid tiles. While otherData is non-empty, the last element is an add tile (isadd true) with
     * no province data, and removeData depends on that position.
     */
    List<RecruitSelectAreaEntity.ContentBean.ListBean> listData = new ArrayList<>();
    private AreaAdapter areaAdapter;
    /**
     * Label in the host activity's layout, not this fragment's. It shows areaStr or the "无限制  "
     * placeholder, and onRightSubmit reads its text as the result.
     */
    TextView tv_selected_area;
    /**
     * Created by the first showAreaDialog call and reused on later calls.
     */
    BaseDialog baseDialog;
    private String schoolId;
    @InjectView(R.id.gv_area)
    GridView gv_area;


    @InjectView(R.id.ll_area)
    LinearLayout ll_area;

    /**
     * Intentionally empty: the fragment type has no effect here.
     */
    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Must run before loadData, because initData later writes into gv_area.
        ButterKnife.inject(this, contentView);

        // The extra may be absent; TextUtils.isEmpty treats the resulting null as empty, so the
        // placeholder is shown.
        areaStr = getActivity().getIntent().getStringExtra("areas");
        schoolId = getActivity().getIntent().getStringExtra("schoolId");
        // Looked up on the activity, so the activity's layout must already contain
        // tv_selected_area when init runs.
        tv_selected_area = (TextView) getActivity().findViewById(R.id.tv_selected_area);
        if (!TextUtils.isEmpty(areaStr)) {
            tv_selected_area.setText(areaStr);
        } else {
            tv_selected_area.setText("无限制  ");
        }
        loadData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_recruit_select_area_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears gv_area and ll_area after the view hierarchy is torn down.
        ButterKnife.reset(this);
    }

    /**
     * With no connection it shows a toast, switches to the error status and sends nothing.
     * Otherwise it queues the area request for this school through the shared API helper.
     */
    private void loadData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {

            // 获取地区列表
            RecruitSelectAreaApi api = new RecruitSelectAreaApi(this, schoolId);

            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    /**
     * Rebuilds both lists from the response. Selected provinces the server placed in otherData are
     * promoted to checked tiles, tiles already listed and selected are checked, and an add tile is
     * appended if any provinces remain. The adapter then gets listData itself, so later in-place
     * changes show after notifyDataSetChanged.
     */
    public void initData(RecruitSelectAreaEntity entity) {

        // Refreshes the label in case areaStr changed since init.
        if (!TextUtils.isEmpty(areaStr)) {
            tv_selected_area.setText(areaStr);
        } else {
            tv_selected_area.setText("无限制  ");
        }
        otherData = entity.getContent().getOther();
        listData = entity.getContent().getList();

        // For "A  B  " this yields ["A", "B"]; the trailing separator adds no empty entry because
        // split drops trailing empty strings.
        String[] arr = areaStr.split("  ");
        List<String> selected = Arrays.asList(arr);

        // Iterates backwards so removing the current element does not shift the indices still to
        // be visited.
        for (int i = otherData.size() - 1; i >= 0; i--) {
            RecruitSelectAreaEntity.ContentBean.OtherBean otherBean = otherData.get(i);
            // A selected province found in otherData is turned into a checked tile, so the user
            // can see and untick it.
            if (selected.contains(otherBean.getCnProvince())) {

                RecruitSelectAreaEntity.ContentBean.ListBean listBean = new RecruitSelectAreaEntity.ContentBean.ListBean();
                listBean.setCnProvince(otherBean.getCnProvince());
                listBean.setProvince(otherBean.getProvice());
                listBean.setTotal(otherBean.getTotal());
                // isadd false marks a real province tile rather than the add tile.
                listBean.isadd = false;
                listBean.ischecked = true;

                listData.add(listBean);
                // Removal keeps the province out of the dialog list, since it is now a tile.
                otherData.remove(otherBean);

            }
        }

        // Checks tiles the server already listed that appear in the saved selection.
        for (RecruitSelectAreaEntity.ContentBean.ListBean listBean : listData) {
            if (selected.contains(listBean.getCnProvince())) {
                listBean.ischecked = true;
            }
        }


        // The add tile goes last, and only while provinces remain to pick. With otherData empty,
        // the grid ends at the last real tile.
        if (otherData.size() > 0) {
            RecruitSelectAreaEntity.ContentBean.ListBean listBean = new RecruitSelectAreaEntity.ContentBean.ListBean();
            listBean.isadd = true;
            listData.add(listBean);
        }

        areaAdapter = new AreaAdapter(this, listData);
        gv_area.setAdapter(areaAdapter);

        // Switches the fragment to its success state once the grid has an adapter.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Turns the trailing add tile into a checked tile for the picked province. In this code the
     * dialog opens only from the add tile, which exists only while otherData is non-empty, so the
     * last listData element is that tile. A fresh add tile is appended if provinces remain. For
     * example, with 3 in otherData, a pick leaves 2 plus a new add tile; picking the last one
     * leaves no add tile.
     */
    public void removeData(RecruitSelectAreaEntity.ContentBean.OtherBean otherBean) {
        otherData.remove(otherBean);
        RecruitSelectAreaEntity.ContentBean.ListBean listBean =
                listData.get(listData.size() - 1);
        listBean.setCnProvince(otherBean.getCnProvince());
        listBean.setProvince(otherBean.getProvice());
        listBean.setTotal(otherBean.getTotal());
        listBean.isadd = false;
        listBean.ischecked = true;
        if (otherData.size() > 0) {
            RecruitSelectAreaEntity.ContentBean.ListBean bean = new RecruitSelectAreaEntity.ContentBean.ListBean();
            bean.isadd = true;
            listData.add(bean);
        }

        areaAdapter.notifyDataSetChanged();

    }

    /**
     * Appends the name plus two spaces unless the name is empty or already occurs anywhere in
     * areaStr. For example, "A  " plus "B" gives "A  B  ". A tile tap can reach this twice for one
     * change; the second call finds the name present and changes nothing.
     */
    public void addSelectedArea(String area) {
        if (!TextUtils.isEmpty(area) && !(areaStr.contains(area))) {
            areaStr += area + "  ";
            tv_selected_area.setText(areaStr);
        }
    }

    /**
     * Removes the name together with its two trailing spaces; for example, "A  B  " minus "A"
     * gives "B  ". If only whitespace remains, the label falls back to the placeholder. A repeated
     * call for the same name finds nothing to replace.
     */
    public void delSelectedArea(String area) {
        if (!TextUtils.isEmpty(area)) {
            areaStr = areaStr.replace(area + "  ", "");

            if (TextUtils.isEmpty(areaStr.trim())) {
                tv_selected_area.setText("无限制  ");
            } else {
                tv_selected_area.setText(areaStr);
            }

        }

    }

    /**
     * Returns the label text rather than areaStr. The placeholder maps to an empty string, so the
     * caller receives "" when nothing is selected and two-space-separated names otherwise. The
     * activity then finishes with RESULT_OK.
     */
    public void onRightSubmit() {
        Intent data = new Intent();
        data.putExtra("Areas", TextUtils.equals("无限制  ",tv_selected_area.getText().toString())?"" :tv_selected_area.getText().toString());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * The dialog and its list are built once. Every call shows the dialog at 240 by 270 dp,
     * converted to pixels for the current screen.
     */
    public void showAreaDialog() {
        if (baseDialog == null) {
            baseDialog = new BaseDialog(getActivity(), R.style.dialog_down);
            View view = View.inflate(getActivity(), R.layout.tz_dialog_area_list_layout, null);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            initDialogListView(listView, otherData);
            baseDialog.setContentView(view);
            baseDialog.setCanceledOnTouchOutside(true);
            baseDialog.getWindow().setGravity(Gravity.CENTER);

        }
        int wightsPix = UtilsContext.dip2px(getActivity(), 240);
        int heightPix = UtilsContext.dip2px(getActivity(), 270);
        baseDialog.showAllFill(wightsPix, heightPix);
    }

    /**
     * The list adapter reads data.size() and names on each call and shares the otherData list
     * object passed at build time. getItem returns null and getItemId returns 0; the click handler
     * uses the position to index otherData directly.
     */
    private void initDialogListView(ListView listView, final List<RecruitSelectAreaEntity.ContentBean.OtherBean> data) {
        BaseAdapter mDiseaseTimeAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup viewGroup) {
                // Reuses a recycled row when given one; only the name text is rebound.
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.item_dialog_area_list_layout, null);
                }

                TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);

                tv_area_name.setText(data.get(i).getCnProvince());

                return convertView;
            }
        };
        listView.setAdapter(mDiseaseTimeAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<Object> args = new ArrayList<>();
                args.add(adapterView);
                args.add(view);
                args.add(i);
                args.add(l);
                MobileDispatcher.monitorListener(args,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitSelectAreaFragment$2", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The name is added before removeData runs. removeData drops the entry from
                // otherData, after which index i would point at a different province; both lookups
                // here happen before that removal.
                addSelectedArea(otherData.get(i).getCnProvince());
                removeData(otherData.get(i));
                // Closes the dialog after each pick, so only one province is added per opening.
                baseDialog.dismiss();

            }
        });
    }


    /**
     * Grid adapter over the fragment's listData. Each getView call inflates a new view instead of
     * reusing convertView, so the listeners and final locals are bound to the bean at that
     * position. Taps update the bean and call back into the fragment to keep areaStr and the label
     * matched.
     */
    private static class AreaAdapter extends BaseAdapter {

        Context context;
        List<RecruitSelectAreaEntity.ContentBean.ListBean> data;
        RecruitSelectAreaFragment fragment;

        public AreaAdapter(RecruitSelectAreaFragment fragment, List<RecruitSelectAreaEntity.ContentBean.ListBean> data) {
            this.context = fragment.getActivity();
            this.data = data;
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            // A null list counts as an empty grid.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = null;
            final RecruitSelectAreaEntity.ContentBean.ListBean bean = data.get(i);
            // Real province tiles and the add tile use different layouts.
            if (!bean.isadd) {

                view = LayoutInflater.from(context).inflate(R.layout.item_choose_area,
                        viewGroup, false);

                TextView area_name = (TextView) view.findViewById(R.id.area_name);
                TextView area_num = (TextView) view.findViewById(R.id.area_num);
                final CheckBox checkbox = (CheckBox) view.findViewById(R.id.area_checkbox);
                final LinearLayout item_area_layout = (LinearLayout) view.findViewById(R.id.item_area_layout);
                final TextView area_name1 = area_name;
                final TextView area_num1 = area_num;
                area_name.setText(bean.getCnProvince());
                // For example, a total of 12 is shown as "12人".
                area_num.setText(bean.getTotal() + "人");

                // The checked state is applied before the listeners are attached, so this
                // setChecked does not trigger onCheckedChanged.
                if (bean.ischecked) {
                    area_name.setTextColor(context.getResources().getColor(R.color.color_48aeff));
                    area_num.setTextColor(context.getResources().getColor(R.color.color_48aeff));
                    item_area_layout.setBackgroundResource(R.drawable.shape_choose_area_blue);
                    checkbox.setChecked(true);
                } else {
                    area_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    area_num.setTextColor(context.getResources().getColor(R.color.color_666666));
                    item_area_layout.setBackgroundResource(R.drawable.shape_choose_area_gray);
                    checkbox.setChecked(false);
                }

                // A tile tap flips ischecked and calls checkbox.setChecked, which fires the
                // checkbox listener below. That listener already updates the bean, areaStr and the
                // colours, so the following delSelectedArea or addSelectedArea finds the string
                // already updated and leaves it unchanged.
                item_area_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> args = new ArrayList<>();
                        args.add(view);
                        MobileDispatcher.monitorListener(args,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitSelectAreaFragment$AreaAdapter$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        if (bean.ischecked) {
                            bean.ischecked = false;
                            checkbox.setChecked(false);
                            fragment.delSelectedArea(bean.getCnProvince());
                            area_name1.setTextColor(context.getResources().getColor(R.color.color_666666));
                            area_num1.setTextColor(context.getResources().getColor(R.color.color_666666));
                            item_area_layout.setBackgroundResource(R.drawable.shape_choose_area_gray);
                        } else {
                            bean.ischecked = true;
                            checkbox.setChecked(true);
                            fragment.addSelectedArea(bean.getCnProvince());
                            area_name1.setTextColor(context.getResources().getColor(R.color.color_48aeff));
                            area_num1.setTextColor(context.getResources().getColor(R.color.color_48aeff));
                            item_area_layout.setBackgroundResource(R.drawable.shape_choose_area_blue);
                        }
                    }
                });

                // Handles taps on the checkbox and setChecked calls from the tile handler. It sets
                // bean.ischecked, areaStr and the colours from the new checked state.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        List<Object> args = new ArrayList<>();
                        args.add(compoundButton);
                        args.add(isChecked);
                        MobileDispatcher.monitorListener(args,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitSelectAreaFragment$AreaAdapter$2",
                                "onCheckedChanged", "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
                        if (isChecked) {
                            bean.ischecked = true;
                            fragment.addSelectedArea(bean.getCnProvince());
                            area_name1.setTextColor(context.getResources().getColor(R.color.color_48aeff));
                            area_num1.setTextColor(context.getResources().getColor(R.color.color_48aeff));
                            item_area_layout.setBackgroundResource(R.drawable.shape_choose_area_blue);
                        } else {
                            bean.ischecked = false;
                            fragment.delSelectedArea(bean.getCnProvince());
                            area_name1.setTextColor(context.getResources().getColor(R.color.color_666666));
                            area_num1.setTextColor(context.getResources().getColor(R.color.color_666666));
                            item_area_layout.setBackgroundResource(R.drawable.shape_choose_area_gray);
                        }
                    }
                });
            } else {
                // The add tile has no province data; tapping it only opens the picker.
                view = LayoutInflater.from(context).inflate(R.layout.item_add_area,
                        viewGroup, false);
                RelativeLayout item_area_layout = (RelativeLayout) view.findViewById(R.id.item_area_layout);
                item_area_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> args = new ArrayList<>();
                        args.add(view);
                        MobileDispatcher.monitorListener(args,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitSelectAreaFragment$AreaAdapter$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // Opens the picker only while unlisted provinces remain.
                        if (fragment.otherData.size() > 0) {
                            fragment.showAreaDialog();
                        }


                    }
                });
            }

            return view;
        }
    }

}
