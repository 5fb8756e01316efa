/*
 * Drives a drug search screen. Typing into the search box shows a quoted echo of the text and a
 * suggestion list fetched from SearchDrugKeywordsApi, while blank text shows the stored history
 * instead. A search can start from the keyboard, the echo row, a suggestion or a history entry; it
 * hides those lists, puts MedicalSearchFragment into its loading state and shows its container.
 * The isKeywordsClick flag is shared between the suggestion click and the text watcher, so filling
 * the box from a suggestion skips one watcher pass. Extras set by the static launchers are read
 * back at search time, and a broadcast finishes the screen.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.onlineprescribe.Utils.SearchDoctorHistoryUtil;
import com.selvotec.android.onlineprescribe.adapter.SearchDoctorHistoryAdapter;
import com.selvotec.android.onlineprescribe.adapter.SearchMedicalKeywordsAdapter;
import com.selvotec.android.onlineprescribe.api.SearchDrugKeywordsApi;
import com.selvotec.android.onlineprescribe.entity.CommonMedicineResponseEntity;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.entity.DrugKeywordsListEntity;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 *================================
 * 功能：搜索药品主页面
 *================================
 */
public class MedicalSearchActivity extends AbsBaseActivity{
	/**
	 * Default for the "type" extra when request code 2304 comes back with RESULT_OK.
	 */
	public static final int FROM_SETTING = 1;

	@InjectView(R.id.et_search_home)
	EditText etSearchHome;
	@InjectView(R.id.iv_search_home_clear)
	ImageView ivSearchHomeClear;
	@InjectView(R.id.tv_search_list_cancel)
	TextView tvSearchListCancel;
	@InjectView(R.id.lv_medical_keywords)
	ListView lvMedicalKeywords;
	@InjectView(R.id.tv_search_str)
	TextView tvSearchStr;
	@InjectView(R.id.ll_search_str)
	LinearLayout llSearchStr;
	//Fragment view容器
	@InjectView(R.id.ll_fragment_view)
	LinearLayout llFragmentView;
    //历史搜索记录
	@InjectView(R.id.lv_history_keywords)
	ListView lvHistorywords;
	@InjectView(R.id.ll_search_history)
	LinearLayout ll_search_history;
	@InjectView(R.id.tv_clear_history)
	TextView tv_clear_history;

    private View header;
	/**
	 * Set by a suggestion click just before setText, so the resulting onTextChanged only clears it
	 * instead of reshowing the lists and refetching suggestions.
	 */
	private boolean isKeywordsClick = false;
	private List<CommonMedicineResponseEntity.ContentEntity.CommonDrugListEntity> commonMedicineList;
	/**
	 * Holds the last suggestion list received; item clicks index into it by position.
	 */
	private List<String> drugNameList;

	/**
	 * This overload sets no drugType extra, so searches started from it read drugType as 0.
	 */
	public static void startActivityForResult(Activity activity, boolean isPrescribe, boolean add2Page, CommonRecipeInUseEntity commonRecipeInUseEntity, int requestCode) {
		Intent intent = new Intent(activity, MedicalSearchActivity.class);
		intent.putExtra("isPrescribe", isPrescribe);
		intent.putExtra("add2Page", add2Page);
		intent.putExtra("commonRecipeInUseEntity", commonRecipeInUseEntity);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivityForResult(Activity activity, boolean isPrescribe, boolean add2Page, CommonRecipeInUseEntity commonRecipeInUseEntity, int requestCode, int drugType) {
		Intent intent = new Intent(activity, MedicalSearchActivity.class);
		intent.putExtra("isPrescribe", isPrescribe);
		intent.putExtra("add2Page", add2Page);
		intent.putExtra("commonRecipeInUseEntity", commonRecipeInUseEntity);
		intent.putExtra("drugType", drugType);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, MedicalSearchActivity.class);
		activity.startActivity(intent);
	}

	protected boolean isOpenActionBar() {// ACTION BAR
		return false;
	}

	protected String getActionBarTitle() {
		return "搜索药品";
	}

	protected int getLayoutID() {
		return R.layout.recipe_a_medicalsearch;
	}

	private MedicalSearchFragment medicalSearchFragment;

	@Override
	protected void init() {
		// historyLayoutInit and setListener both dereference injected views, so injection must run
		// before them.
		ButterKnife.inject(this);//初始，注解
		// Looked up by ID from the support fragment manager; searchWithMedicineName and
		// onActivityResult both call through this reference.
		medicalSearchFragment = (MedicalSearchFragment) (getSupportFragmentManager().findFragmentById(
				R.id.fragment_medical_search));
		historyLayoutInit();
		setListener();
	}

	@OnClick({R.id.iv_search_home_clear, R.id.tv_search_list_cancel, R.id.ll_search_str})
    public void onClick(View v) {
		switch (v.getId()) {
            case R.id.iv_search_home_clear://点击清除按钮
                searchClear();
                break;
            case R.id.tv_search_list_cancel:
                finish();
                break;
            case R.id.ll_search_str:
                UmengUtil.umengClick(this, "prescribe_medicinesearch_search");
                searchWithMedicineName();
                hideSoftKeyboard(MedicalSearchActivity.this);
                break;
            default:
                break;
        }
    }

	/*
     * 点击清除按钮
     */
	private void searchClear() {
		UtilLog.d("::diary::searchClear");
		// Clearing the text fires the text watcher, which hides the echo row, list and fragment
		// and reloads history, unless isKeywordsClick is still set.
		etSearchHome.setText("");
		ivSearchHomeClear.setVisibility(View.GONE);
		// Focus and the keyboard return to the box so the user can type again straight away.
		showInputMethod(etSearchHome);
	}

	private void setListener() {
		etSearchHome.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is what an Enter key press reports; in either case the box's current
				// text is searched.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					UmengUtil.umengClick(MedicalSearchActivity.this, "prescribe_medicinesearch_search");
                    KeyboardUtils.hideSoftInput(MedicalSearchActivity.this);
					searchWithMedicineName();
				}
				// Returns true for every action, so the editor's default handling is consumed even
				// when no search starts.
				return true;
			}

		});


		etSearchHome.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				UtilLog.d("::diary::beforeTextChanged");
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				UtilLog.d("::diary::onTextChanged");
				// Skipping here keeps the suggestion list from being refetched for text the user
				// just picked.
				if (isKeywordsClick) {
					isKeywordsClick = false;
				} else {
					if (ivSearchHomeClear != null) {
						// The clear icon depends on the raw length, while the lists below depend
						// on the length with spaces removed.
						if (s != null && s.length() > 0) {//输入之后，显示清空按钮
							ivSearchHomeClear.setVisibility(View.VISIBLE);
						} else {
							ivSearchHomeClear.setVisibility(View.GONE);
							llFragmentView.setVisibility(View.GONE);
						}

						// Spaces do not count: for "  " the clear icon shows (length 2) but this
						// branch is skipped, so suggestions hide and history returns.
						if (s != null && s.toString().replaceAll(" ", "").length() > 0) {//如果输入框有内容
							llSearchStr.setVisibility(View.VISIBLE);
							// The text is wrapped in curly quotes, so typing abc shows “abc”.
							tvSearchStr.setText("\u201c" + s + "\u201d");//显示搜索项
							lvMedicalKeywords.setVisibility(View.VISIBLE);

							llFragmentView.setVisibility(View.GONE);
							// One keyword request is made for each text change that passes the
							// check above.
							getKeywords();

							ll_search_history.setVisibility(View.GONE);
						} else {
							UtilLog.d("afterTextChanged==========null");
							llSearchStr.setVisibility(View.GONE);
							lvMedicalKeywords.setVisibility(View.GONE);
							llFragmentView.setVisibility(View.GONE);
							historyLayoutInit();
						}

					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				UtilLog.d("::diary::afterTextChanged");

			}
		});

        /*
         * 清除历史记录
         */
		tv_clear_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each handler like this one first passes its arguments and a descriptor of itself
				// to MobileDispatcher.monitorListener, then does its own work.
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/onlineprescribe/activity/MedicalSearchActivity$3", "onClick",
						"onClick(Landroid/view/View;)V");
				ll_search_history.setVisibility(View.GONE);
				SearchDoctorHistoryUtil.clearHistory();
			}
		});

	}

	//获取搜索关键词
	private void getKeywords() {
		// cancelAPI is called on the shared helper before each new request is queued, once per
		// qualifying text change.
		HelperFactory.getInstance().getAPIHelper().cancelAPI();
		HelperFactory.getInstance().getAPIHelper().putAPI(
				new SearchDrugKeywordsApi(new SearchDrugKeywordsApi.SearchDrugKeywordsApiResquest() {

					@Override
					public String getDrugName() {
						// Read when the request asks for it, so it reflects the box's text at that
						// moment rather than at queuing time.
						return etSearchHome.getEditableText().toString();
					}
				}, new SearchDrugKeywordsApi.SearchDrugKeywordsApiResponse() {

					@Override
					public void onSuccess(DrugKeywordsListEntity o) {
						// The adapter and both listeners are rebuilt on every success. The item
						// listener reads the drugNameList field at click time, so it indexes the
						// latest result.
						drugNameList = o.content.drugNameList;

                        SearchMedicalKeywordsAdapter searchMedicalKeywordsAdapter = new SearchMedicalKeywordsAdapter(MedicalSearchActivity.this, drugNameList);
						lvMedicalKeywords.setAdapter(searchMedicalKeywordsAdapter);
						lvMedicalKeywords.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								List<Object> list = new ArrayList<>();
								list.add(v);
								list.add(event);
								MobileDispatcher.monitorListener(list,
										"com/selvotec/android/onlineprescribe/activity/MedicalSearchActivity$5$1", "onTouch",
										"onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
								hideSoftKeyboard(MedicalSearchActivity.this);
								// Returning false lets the list still scroll and handle clicks
								// after the keyboard is hidden.
								return false;
							}
						});

						lvMedicalKeywords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								List<Object> list = new ArrayList<>();
								list.add(parent);
								list.add(view);
								list.add(Integer.valueOf(position));
								list.add(Long.valueOf(id));
								MobileDispatcher.monitorListener(list,
										"com/selvotec/android/onlineprescribe/activity/MedicalSearchActivity$5$2", "onItemClick",
										"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
								UmengUtil.umengClick(MedicalSearchActivity.this, "prescribe_medicinesearch_suggestword");
								// Must be set before setText so the watcher skips this change; the
								// cursor is then placed at the end of the picked name.
								isKeywordsClick = true;
								etSearchHome.setText(drugNameList.get(position));
								etSearchHome.setSelection(drugNameList.get(position).length());
								searchWithMedicineName();
							}
						});
					}

					@Override
					public void onError(int err, String errMsg) {
						// On failure the list is hidden, but its previous adapter is kept.
						lvMedicalKeywords.setVisibility(View.GONE);
					}
				}));
	}

	//搜索药品
	private void searchWithMedicineName() {

        //如果有关键字栏，移除点击搜索的关键字栏
        if (header != null && lvMedicalKeywords.getHeaderViewsCount() > 0) {
            lvMedicalKeywords.removeHeaderView(header);
        }

        llSearchStr.setVisibility(View.GONE);
        lvMedicalKeywords.setVisibility(View.GONE);
        // The loading status is set before the container is shown, so the fragment appears in its
        // loading state.
        medicalSearchFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_LOADING);
        showFragment();
        // drugType comes from the launching intent and is 0 when the launcher did not set it; 1
        // and 10 are passed as fixed values.
        medicalSearchFragment.search(etSearchHome.getEditableText().toString(), getIntent().getIntExtra("drugType", 0), 1, 10);
	}

	public void showFragment() {
        llFragmentView.setVisibility(View.VISIBLE);
	}

	//输入法键盘隐藏
    public static void hideSoftKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the focused view, so the given activity must have a focused
        // view when this runs.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

	protected void showInputMethod(EditText et) {  
        // The input method shows for the view that has focus, so focus is requested first.
        et.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) et  
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0); 
    } 
	

	 @Override  
	    protected void onPause() {  
	        // Hidden before super.onPause so the keyboard is dismissed whenever this screen
	        // pauses.
	        KeyboardUtil.hideSoftInput(this); 
	        super.onPause();  
	    }
	 // 历史搜索记录
		SearchDoctorHistoryAdapter searchDoctorHistoryAdapter;

		public void historyLayoutInit() {
			// Runs on init and whenever the box becomes blank. After the first non-empty load, the
			// same adapter is reused and given the new data.
			final ArrayList<String> mData = SearchDoctorHistoryUtil.getHistory();
			if (mData.isEmpty()) {
				ll_search_history.setVisibility(View.GONE);
			} else {
				if (searchDoctorHistoryAdapter == null) {
					searchDoctorHistoryAdapter = new SearchDoctorHistoryAdapter(this, mData);
					lvHistorywords.setAdapter(searchDoctorHistoryAdapter);
				} else {
					searchDoctorHistoryAdapter.setData(mData);
				}

				// The listener is set again on each call so it captures the current mData. A click
				// fills the box without setting isKeywordsClick, so the watcher also runs for that
				// text before the search starts.
				lvHistorywords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						List<Object> list = new ArrayList<>();
						list.add(parent);
						list.add(view);
						list.add(Integer.valueOf(position));
						list.add(Long.valueOf(id));
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/onlineprescribe/activity/MedicalSearchActivity$6", "onItemClick",
								"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
						etSearchHome.setText(mData.get(position));
						etSearchHome.setSelection(mData.get(position).length());
						searchWithMedicineName();
						hideSoftKeyboard(MedicalSearchActivity.this);
					}
				});

				ll_search_history.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				// Both codes refresh the fragment with the launching intent's "type" extra; only
				// the default differs, FROM_SETTING for 2304 and 0 for 2305. Other codes and
				// non-OK results do nothing.
				if (requestCode == 2304) {
					medicalSearchFragment.upAddData(getIntent().getIntExtra("type", FROM_SETTING));
				} else if (requestCode == 2305) {
					medicalSearchFragment.upAddData(getIntent().getIntExtra("type", 0));
				}
			}
		}

		@Override
		protected void onResume() {

			super.onResume();

			IntentFilter intentFilter = new IntentFilter(
					"com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity");
			// Registered in onResume and unregistered in onDestroy; any broadcast with this action
			// reaches mMyBroadcastReceiver.
			registerReceiver(mMyBroadcastReceiver, intentFilter);

		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			unregisterReceiver(mMyBroadcastReceiver);
		}

	private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes the screen whatever the intent carries.
			MedicalSearchActivity.this.finish();
		}
	};


}
