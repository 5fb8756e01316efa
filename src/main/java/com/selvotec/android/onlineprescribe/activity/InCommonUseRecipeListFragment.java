/*
 * Shows the doctor's common prescriptions in a pull-to-refresh list, loads them from the server,
 * and either applies one to the prescription being written or creates new ones. init reads the
 * launching intent's "isPrescribe" and "haveDataTag" extras, binds the adapter to the shared
 * commonPresList and calls getData. requestDataSuceess then refills that list from a response. In
 * prescribe mode the bottom button loads the selected recipe's drugs into PrescribeInfoHelper,
 * optionally after a confirmation dialog, then opens PrescribeOpenMedicineActivity. In manage mode
 * it asks for a name, validates it and posts AddComRecipeNameApi, while freshForDeletePage and
 * reName patch the list after outside deletes and renames.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.adapter.CommonRecipeInUseListAdapter;
import com.selvotec.android.onlineprescribe.api.AddComRecipeNameApi;
import com.selvotec.android.onlineprescribe.api.GetInUseCommonRecipeApi;
import com.selvotec.android.onlineprescribe.api.GetOneDetailCommonUseApi;
import com.selvotec.android.onlineprescribe.entity.CommonPresDrugInuseListEntity;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.entity.GetSingleRecipeResponseEntity;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;
import com.selvotec.android.onlineprescribe.entity.OneDrugDetailEntity;
import com.selvotec.android.onlineprescribe.widget.CustomEditTextDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class InCommonUseRecipeListFragment extends AbsBaseFragment {

    @InjectView(R.id.list_recipe)
	public PullToRefreshListView recipeList;

	@InjectView(R.id.tv_common_page_goto)
	public TextView tv_common_page_goto;

	@InjectView(R.id.ll_bottom)
	LinearLayout ll_bottom;
	@InjectView(R.id.bottom_line)
	View bottom_line;

	private CommonRecipeInUseListAdapter commonRecipeInUseListAdapter;

	private ListView listView;

	/**
	 * The adapter receives this list in init, so every change here is made in place and followed
	 * by notifyDataSetChanged.
	 */
	private List<CommonRecipeInUseEntity> commonPresList = new ArrayList<>();// 列表

	/**
	 * Inflated only when isPrescribe is true, so it stays null in manage mode and is only ever
	 * added or removed in prescribe mode.
	 */
	View footView;// 底部view

	/**
	 * Nothing in this class assigns it, so showLoadingDialog and hiddenLoadingDialog do nothing
	 * until it is set from outside.
	 */
	public WaitingDialog waitingDialog;// 加载圈

	CustomEditTextDialog customEditTextDialog;

	String customRecipeTitle;// 常用处方名称

	/**
	 * Time of the last accepted or rejected save tap, used for the 800 ms debounce in
	 * showEditTextDialog.
	 */
	private long preCurrentTime = 0;

	private int screenHeight;

	/**
	 * True while an AddComRecipeNameApi request is in flight; both callbacks clear it, so a second
	 * save cannot send a duplicate request.
	 */
	private boolean isClick;// 是否点击

	private boolean isPrescribe;// 是否来自处方单

    /**
     * Read from the intent in init; a null or missing tag simply means no confirmation is shown.
     */
    private String haveDataTag;// 为"1"时使用处方前提示覆盖

	@Override
	protected int getContentLayout() {
		return R.layout.onlinerecipe_fragment_common_use_recipe_list;
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// A pull-to-refresh reloads the whole list through the same path as the first load.
		getData();
	}

    public boolean isShowCoverDialog(){
        // Putting the literal first makes a null tag return false instead of throwing; "1" matches
        // case-insensitively.
        return "1".equalsIgnoreCase(haveDataTag);
    }

    /**
     * 使用处方
     * @param commonRecipeId
     */
    public void setUseRecipe(String commonRecipeId){
        // With haveDataTag "1" the user must confirm in showCoverDialog, which then calls
        // getSingleRecipeDetail; with any other value the recipe is loaded at once.
        if(isShowCoverDialog()){
            showCoverDialog(commonRecipeId);
        }else{
            getSingleRecipeDetail(commonRecipeId);
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.onlinerecipe_fragment_commonrecipe_list_empty;
    }

    /**
     * 空布局页面
     * @param view
     */
    @Override
    protected void onEmptyLayoutInit(View view) {
        // Reads the same extra as init; the "create" button on the empty page appears only outside
        // prescribe mode.
        boolean hasRecipe=getActivity().getIntent().getBooleanExtra("isPrescribe", false);
        if(!hasRecipe) {
            view.findViewById(R.id.empty_ll_bottom).setVisibility(View.VISIBLE);
            TextView tv1 = (TextView) view.findViewById(R.id.empty_tv_common_page_goto);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    // Passes the clicked view and this listener's class and method descriptors to
                    // MobileDispatcher before the real handling runs.
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/onlineprescribe/activity/InCommonUseRecipeListFragment$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // An empty title opens a blank name dialog; this path skips the 20-item check
                    // in addCommonPage.
                    showEditTextDialog("");
                }
            });
        }
    }

	/**
	 * 设置底部按钮是否可用
	 * @param isEnable
	 */
    public void setEditState(boolean isEnable){
        tv_common_page_goto.setEnabled(isEnable);
    }
	/**
	 * 获取单个处方的内容，使用处方
	 */
	private void getSingleRecipeDetail(String commonRecipeId) {
		// When offline the method shows a toast and sends no request.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.ptt_video_net_error);
			return;
		}

		// 召唤接口
		GetOneDetailCommonUseApi getOneDetailCommonUseApi = new GetOneDetailCommonUseApi(
				new AbsAPICallback() {
					@Override
					public void onSuccess(ResponseData entity) {
						// The response can arrive after the fragment has lost its activity or the
						// activity is finishing; returning here avoids using a null or dying
						// activity.
						if (getActivity() == null || getActivity().isFinishing()) {
							return;
						}
						OneDrugDetailEntity oneDrugDetailEntity = (OneDrugDetailEntity) entity;
						// The drug list is stored in the PrescribeInfoHelper singleton before the
						// medicine page opens; finishing this activity afterwards removes the list
						// screen from the back stack.
						PrescribeInfoHelper.getInstance().
							saveDrugInfos((ArrayList)oneDrugDetailEntity.content.commonDrugsList);

						PrescribeOpenMedicineActivity.startActivity(getActivity());
						getActivity().finish();
					}

					@Override
					public void onError(int errorCode, String msg) {

					}
				}, commonRecipeId);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(getOneDetailCommonUseApi);
	}

	public void requestUsetRecipeDataSuceess(GetSingleRecipeResponseEntity getSingleRecipeResponseEntity){

	}
	/**
	 * 获取了常用处方list
	 * 
	 * @param commonPresDrugInuseListEntity
	 */
	public void requestDataSuceess(
			CommonPresDrugInuseListEntity commonPresDrugInuseListEntity) {
		// The footer is removed first so that a refresh never stacks a second copy. For example, 8
		// items add the footer once, and a later refresh with 5 items removes it without re-adding
		// it.
		if(isPrescribe && listView.getFooterViewsCount() >= 1) {
			listView.removeFooterView(footView);
		}
		// The pull spinner is stopped before any branch, including the empty ones.
		recipeList.onRefreshComplete();
		if (commonPresDrugInuseListEntity == null
				|| commonPresDrugInuseListEntity.content == null) {// 没有数据
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			return;
		} 
		if(commonPresList != null) {
			// Clearing before addAll makes a refresh replace the rows rather than append to them.
			commonPresList.clear();
		}
		if (commonPresDrugInuseListEntity.content.commonPresList != null	&& commonPresDrugInuseListEntity.content.commonPresList.size() > 0) {// 有数据
			if(isPrescribe && commonPresDrugInuseListEntity.content.commonPresList.size() > 6){
				listView.addFooterView(footView);
			}
			commonPresList.addAll(commonPresDrugInuseListEntity.content.commonPresList);
			commonRecipeInUseListAdapter.notifyDataSetChanged();
			// Scrolls back to the first row after each reload.
			listView.setSelection(0);
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		} else {//无数据
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		}
	}

	/**
	 * 请求网络获取常用处方数据
	 */
	public void getData() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.ptt_video_net_error);
			// Unlike getSingleRecipeDetail, an offline load also switches the fragment to its
			// error layout.
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			return;
		}

		// 召唤接口
		GetInUseCommonRecipeApi api = new GetInUseCommonRecipeApi(this);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Must run first, because everything below uses the injected views.
		ButterKnife.inject(this, contentView);
        UmengUtil.umengClick(getActivity(), "prescribe_commonrecipe_visit");
		isPrescribe =  getActivity().getIntent().getBooleanExtra("isPrescribe", false);
        // With no intent the tag becomes an empty string, so isShowCoverDialog returns false.
        haveDataTag = getActivity().getIntent()==null?"":getActivity().getIntent().getStringExtra("haveDataTag");
        
		// 初始化adapter
		commonRecipeInUseListAdapter = new CommonRecipeInUseListAdapter(getActivity(), this,isPrescribe);
		commonRecipeInUseListAdapter.setData(commonPresList);
		if(isPrescribe){
			footView = View.inflate(getActivity(), R.layout.item_null_medicine, null);
		}
		listView = recipeList.getRefreshableView();

		listView.setAdapter(commonRecipeInUseListAdapter);
		
		recipeList.setMode(4);

		// The request is asynchronous, so the button text and listeners below are set up before
		// any response arrives.
		getData();
		
		if (isPrescribe) {
            tv_common_page_goto.setText("使用");
		}else {
            tv_common_page_goto.setText("新建常用处方");
		}
		initClick();
	}

	/**
	 * 初始化底部按钮点击及显示控制
	 */
	private void initClick() {
		
		tv_common_page_goto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/onlineprescribe/activity/InCommonUseRecipeListFragment$5", "onClick",
						"onClick(Landroid/view/View;)V");
				if (isPrescribe) {// 用于处方单
					// Acts only when the selected index is below the list size; for example,
					// selected 3 with 3 items does nothing.
					if (commonRecipeInUseListAdapter.getSelected() < commonPresList.size()) {// 防止数组越界
						UmengUtil.umengClick(getActivity(), "prescribe_commonrecipe_use");
						CommonRecipeInUseEntity commonRecipeInUseEntity = commonPresList.get(commonRecipeInUseListAdapter
							.getSelected());
						setUseRecipe(commonRecipeInUseEntity.getCommonPresId());
					}
				} else {// 管理
					addCommonPage();
				}
			}
		});
		// The screen height is captured once and compared on every layout pass below.
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		ViewTreeObserver treeObserver = bottom_line.getViewTreeObserver();
		treeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// location[1] is the on-screen top of bottom_line. If it is within 5 px of
						// the screen bottom (for example 1917 on a 1920 screen), ll_bottom is
						// shown after 50 ms; at 1200 it is hidden immediately.
						int[] location = new int[2];
						bottom_line.getLocationOnScreen(location);
						float bottom = location[1];
						if (screenHeight - bottom < 5) {
							// The global-layout callback runs on the UI thread, so this Handler
							// posts the delayed show back to that same thread.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									MobileDispatcher.CloudwiseThreadStart();
									ll_bottom.setVisibility(View.VISIBLE);
									MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
								}
							}, 50);
						}else {
							ll_bottom.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * loading加载圈
	 */
	public void showLoadingDialog() {
		if (waitingDialog != null) {
			waitingDialog.showDialog();
		}
	}

	/**
	 * 隐藏loading加载圈
	 */
	public void hiddenLoadingDialog() {
		if (waitingDialog != null) {
			waitingDialog.dismissDialog();
		}
	}

	/**
	 * 提示使用常用处方将覆盖已添加的药品
	 */
	private void showCoverDialog(final String commonRecipeId) {
		// Dismissing by touching outside is disabled, so the user must choose. Cancel only records
		// the click, while confirm loads the recipe.
		new GeneralDialog(getActivity())
				.builder()
				.setTitle("使用常用处方后已经添加的药\n品将被覆盖，确定使用吗？")
				.setCancelableOnTouchOutside(false)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/onlineprescribe/activity/InCommonUseRecipeListFragment$4", "onClick",
								"onClick(Landroid/view/View;)V");
					}
				})
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/onlineprescribe/activity/InCommonUseRecipeListFragment$3", "onClick",
								"onClick(Landroid/view/View;)V");
						getSingleRecipeDetail(commonRecipeId);
					}
				}).show();
	}

	/**
	 * 得到删除相关值刷新列表
	 */
	public void freshForDeletePage() {
		// The host activity decides which index is used. InCommonRecipeListActivity removes the
		// adapter's selected row from commonPresList, with -1 meaning no selection; otherwise the
		// adapter deletes by its own delete index.
		if (getActivity() instanceof InCommonRecipeListActivity) {//管理功能
			if (commonRecipeInUseListAdapter.getSelected() < commonPresList.size() && commonRecipeInUseListAdapter.getSelected() != -1) {
				commonPresList.remove(commonRecipeInUseListAdapter.getSelected());
				commonRecipeInUseListAdapter.notifyDataSetChanged();
			}
            // When the last row has been removed, the fragment switches to the empty layout.
            if(commonRecipeInUseListAdapter.getData() != null && commonRecipeInUseListAdapter.getData().size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
		} else {//从处方单进入
			if (commonRecipeInUseListAdapter.getDelete() < commonPresList.size()) {
				commonRecipeInUseListAdapter.deleteByIndex();
				commonRecipeInUseListAdapter.notifyDataSetChanged();
			}
            if(commonRecipeInUseListAdapter.getData() != null && commonRecipeInUseListAdapter.getData().size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
		}
	}

	/**
	 * 得到重命名的名字刷新列表
	 * @param newTitle
	 */
	public void reName(String newTitle) {
		// Uses the same host-based choice as freshForDeletePage: the selected index under
		// InCommonRecipeListActivity, otherwise the delete index.
		if (getActivity() instanceof InCommonRecipeListActivity) {
			commonPresList.get(commonRecipeInUseListAdapter.getSelected()).setCommonPresTitle(newTitle);
		}else {
			commonPresList.get(commonRecipeInUseListAdapter.getDelete()).setCommonPresTitle(newTitle);
		}
		commonRecipeInUseListAdapter.notifyDataSetChanged();
	}

	/**
	 * 统一处方名称输入框调用方法
	 */
	public void addCommonPage() {
		// Caps the list at 20: with 20 or more rows a toast is shown instead of the dialog.
		if (commonPresList.size() >= 20) {
			ToastUtil.longShow(R.string.prescribe_count_limit_20);
		} else {
			showEditTextDialog("");
		}
	}

	/**
	 * 常用处方名称输入弹框
	 */
	private void showEditTextDialog(String title) {
		customEditTextDialog = new CustomEditTextDialog(getActivity());
		// The hint promises the 10-character limit that is enforced at save time.
		customEditTextDialog.setTitleAndHint("请输入常用处方名称", "最多可输入10个字");
		customEditTextDialog.setEditMaxLines(1);
		customEditTextDialog.setEditText(title);
		customEditTextDialog.setCanceledOnTouchOutside(false);
		customEditTextDialog.setLeftAndRightButtonText("取消", "保存");
		customEditTextDialog.setButtonClickListenter(new CustomEditTextDialog.IEditTextDialogClickListener() {

			@Override
			public void customDialogRightClick(View v) {
				// Validation runs in order: empty, longer than 10 characters, then a duplicate
				// title. Each failure shows a toast and returns, leaving the dialog open for
				// another try.
				customRecipeTitle = customEditTextDialog.getEditContent();
				if (TextUtils.isEmpty(customRecipeTitle)) {
					ToastUtil.longShow("请输入常用处方名称");
					return;
				}
				// length counts UTF-16 chars, so an 11-character name is rejected.
				if (customRecipeTitle.length() > 10) {
					ToastUtil.longShow(R.string.prescribe_name_limit_10);
					return;
				}
				if (commonPresList.size() > 0) {
					for (int i = 0; i < commonPresList.size(); i++) {
						if (customRecipeTitle.equals(commonPresList.get(i).getCommonPresTitle())) {
							ToastUtil.longShow(R.string.prescribe_name_exist);
							return;
						}
					}
				}
				customEditTextDialog.hideInputMethod();
				// A tap within 800 ms of the previous one is dropped and also restarts the window.
				// For example, a tap at 0 ms passes, one at 500 ms is dropped, and one at 1000 ms
				// is also dropped because it is 500 ms after the last tap.
				if (System.currentTimeMillis() -preCurrentTime < 800 ) {
					preCurrentTime = System.currentTimeMillis();
					return;
				}
				preCurrentTime =System.currentTimeMillis();
				if (!isClick) {
					isClick = true;
					addComRecipe(customRecipeTitle);
				}
			}

			@Override
			public void customDialogLeftClick(View v) {

			}
		});
		customEditTextDialog.showDialog();
	}

	/**
	 * 新建常用处方
	 *
	 */
	public void addComRecipe(final String customRecipeTitle) {
		AddComRecipeNameApi addComRecipeNameApi = new AddComRecipeNameApi(
				new AbsAPICallback() {
					@Override
					public void onSuccess(ResponseData entity) {
						// isClick is reset in both callbacks so that a later save can send again.
						isClick = false;
						customEditTextDialog.dismissDialog();
						IsSuccessEntity isSuccessEntity = (IsSuccessEntity) entity;
						// Only the "0" result builds a local entity from the returned id and typed
						// title and opens the detail page with request code 8; any other value
						// just closes the dialog.
						if ("0".equals(isSuccessEntity.content.isSuccess)) {
							// -1 clears the selection, the same "none" value that
							// freshForDeletePage checks for.
							commonRecipeInUseListAdapter.setSelected(-1);
							CommonRecipeInUseEntity commonRecipeInUseEntity = new CommonRecipeInUseEntity();
							commonRecipeInUseEntity.setCommonPresId(isSuccessEntity.content.comRecipeId);
							commonRecipeInUseEntity.setCommonPresTitle(customRecipeTitle);
							PrescriptionPageDetailActivity.startActivityForResult(getActivity(), false, true, commonRecipeInUseEntity, 8);
						}
					}

					@Override
					public void onError(int errorCode, String msg) {
						isClick = false;
						ToastUtil.longShow(msg);
						customEditTextDialog.dismissDialog();
					}
				}, customRecipeTitle);
		// Queues the request with the shared API helper; the callbacks above handle the reply.
		HelperFactory.getInstance().getAPIHelper().putNewAPI(addComRecipeNameApi);
	}
}
