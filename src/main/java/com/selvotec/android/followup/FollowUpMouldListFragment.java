/*
 * Shows follow-up plan templates in two lists: an optional "special" group with its own title, and
 * the full list. Each `onResume` sends a request keyed by the current user id. The success
 * callback fills both `XListView`s through `initData`, and the error callback shows a toast. View
 * fields are bound in `init` and cleared in `onDestroyView`. Because the response can arrive after
 * that, the callback checks a bound view before touching the UI. Tapping a row in either list
 * opens `FollowUpPlanMouldActivity` with that row's mould id.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.listview.XListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.adapter.FollowUpMoudleListAdapter;
import com.selvotec.android.followup.api.GetMouldListInfoApi;
import com.selvotec.android.followup.entity.FollowUpListBean;
import com.selvotec.android.followup.entity.FollowUpMouldListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowUpMouldListFragment extends AbsBaseFragment {

    @InjectView(R.id.tv_special_name)
    TextView tvSpecialName;
    @InjectView(R.id.lv_specal)
    XListView lvSpecal;
    @InjectView(R.id.ll_special_view)
    LinearLayout llSpecialView;
    @InjectView(R.id.tv_all)
    TextView tvAll;
    @InjectView(R.id.lv_all)
    XListView lvAll;

    /**
     * The layout must contain all five ids bound above, since each binding is required.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.follow_up_fragment_moudle_list;
    }

    /**
     * The type is ignored, so this fragment shows the same content in every host.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the lists after returning from a template screen.
        // Each load builds new adapters that replace the old ones.
        getListInfo();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
    }

    private void getListInfo() {
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetMouldListInfoApi(
                new GetMouldListInfoApi.GetMouldListInfoApiRequest() {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Concatenating with "" turns the user id into its string form. For
                        // example, id 42 is sent as spaceId=42.
                        params.put("spaceId", "" + User.getInstance().getUserId());
                        return params;
                    }
                },
                new GetMouldListInfoApi.GetMouldListInfoApiRespone() {
                    @Override
                    public void onSuccess(FollowUpMouldListEntity response) {
                        // `ButterKnife.reset` nulls the fields in `onDestroyView`. A response that
                        // lands after that returns here instead of writing to views that no longer
                        // exist.
                        if (llSpecialView == null) {
                            return;
                        }
                        initData(response.getContent());
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Errors only show the server message. The lists and the fragment status
                        // keep whatever state they had before.
                        ToastUtil.longShow(msg);
                    }
                }
        ));
    }

    /**
     * Fills the special and whole sections independently. For example, an empty special list with
     * three whole items hides the special block and shows three rows. `getSpecial()` is
     * dereferenced directly, so the response must include a special object even when its list is
     * empty.
     */
    private void initData(FollowUpMouldListEntity.ContentBean entity) {
        // A null list and an empty list are handled the same way: both hide the whole special
        // block, title included.
        if (entity.getSpecial().getFollowUpList() != null && entity.getSpecial().getFollowUpList().size() > 0) {
            llSpecialView.setVisibility(View.VISIBLE);
            tvSpecialName.setText(entity.getSpecial().getTitle());
            // Declared final so the click listener can index the same list the adapter was built
            // from. That keeps row positions and entries aligned.
            final List<FollowUpListBean> specialList = entity.getSpecial().getFollowUpList();
            FollowUpMoudleListAdapter specialListAdapter = new FollowUpMoudleListAdapter(getActivity(), specialList);
            lvSpecal.setAdapter(specialListAdapter);
            lvSpecal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Object> list = new ArrayList<Object>();
                    list.add(parent);
                    list.add(view);
                    list.add(Integer.valueOf(position));
                    list.add(Long.valueOf(id));
                    // The click arguments are handed to MobileDispatcher, together with a class
                    // name and method signature, before any navigation happens.
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpMouldListFragment$3",
                            "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                    FollowUpPlanMouldActivity.startActivity(getActivity(), specialList.get(position).getFollowUpMouldId());
                }
            });
        } else {
            llSpecialView.setVisibility(View.GONE);
        }
        // The fragment status depends only on the whole list; a response with only special items
        // still takes the FRAGMENT_STATUS_EMPTY branch.
        if (entity.getWhole() != null && entity.getWhole().size() > 0) {
            // The heading is set only when there are items. In the empty case the text view keeps
            // its layout default.
            tvAll.setText("全部随访计划");
            final List<FollowUpListBean> wholeList = entity.getWhole();
            FollowUpMoudleListAdapter allListAdapter = new FollowUpMoudleListAdapter(getActivity(), wholeList);
            lvAll.setAdapter(allListAdapter);
            lvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Object> list = new ArrayList<Object>();
                    list.add(parent);
                    list.add(view);
                    list.add(Integer.valueOf(position));
                    list.add(Long.valueOf(id));
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpMouldListFragment$4",
                            "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                    // `position` indexes straight into `wholeList`, mirroring the special list's
                    // handler above.
                    FollowUpPlanMouldActivity.startActivity(getActivity(), wholeList.get(position).getFollowUpMouldId());
                }
            });
            // FRAGMENT_STATUS_SUCCESS is set when the whole list has items and FRAGMENT_STATUS_EMPTY when it is null or empty.
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow `super.onDestroyView()`. It clears the bound fields that the pending-request
        // check relies on.
        ButterKnife.reset(this);
    }

}
