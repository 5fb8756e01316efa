/*
 * Runs keyword searches through a SearchListFragment found in the layout, starting from the
 * keyword and group id in the launching Intent. The first search runs on the first onResume, and
 * later searches run whenever the user submits from the keyboard. getResult, the
 * SearchResultListener callback, receives a hit count and shows the empty-result label when it is
 * zero. A touch outside a focused text field hides the soft keyboard. When a screen started from
 * here returns UPDATE_CASE, the last search reruns, and the code passed to startSearchListActivity
 * becomes this screen's result.
 */
package com.selvotec.android.doctor.patientcourse;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class SearchListActivity extends AbsDoctorActivity implements SearchListFragment.SearchResultListener
{
	/**
	 * Limits the Intent-keyword search to the first onResume, so returning to this screen does not
	 * repeat it.
	 */
	private boolean mIsFirst = true;
	/**
	 * The result code that onActivityResult treats as "a case changed, refresh the list".
	 */
	public static final int UPDATE_CASE = 1;

	/**
	 * Set in init from the layout. Every search path uses it, so init has to run before onResume
	 * and before any editor action.
	 */
	private SearchListFragment mFragment;

	@InjectView(R.id.et_search_home)
	public EditText searchEdit;

	@InjectView(R.id.iv_search_home_clear)
	public ImageView searchClear;

	@InjectView(R.id.tv_search_list_no_patient)
	public TextView noPatient;
	
	
	
	
	/**
	 * 
	 * Activity跳转工具类方法
	 * @param context 启动方Activity
	 * @param searchContent 待搜索框内容
	 * @param groupId 所属组id
	 */
	public static void startSearchListActivity(Activity context,
			String searchContent, String groupId, int resultCode) {
		Intent intent = new Intent(context, SearchListActivity.class);
		intent.putExtra("searchContent", searchContent);
		intent.putExtra("groupId", groupId);
		// resultCode is stored as successCode and only handed back later through setResult in
		// onActivityResult. The request code used here is always 0.
		intent.putExtra("successCode", resultCode);

		context.startActivityForResult(intent, 0);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.a_activity_search_list;
	}

	@Override
	protected void init() {
		ButterKnife.inject(SearchListActivity.this);

		// The text watcher is attached after the setText below, so this visibility is not
		// re-evaluated for the incoming keyword. An empty keyword still leaves the icon visible.
		searchClear.setVisibility(View.VISIBLE);

		// The fragment is declared in the layout, so it exists once the content view is set. The
		// cast assumes it is a SearchListFragment.
		mFragment = (SearchListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_search_list);

		// 上个页面的搜索关键词显示到上边的搜索框
		searchEdit.setText(getIntent().getStringExtra("searchContent"));

		// 监听软键盘上的回车键和搜索键
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event)
			{

				UtilLog.v("---->点击软键盘上的搜索键或回车键");
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					// Hides the empty-result label before every submitted search, so a previous
					// zero-hit result does not linger over new results.
					noPatient.setVisibility(View.GONE);

					// 隐藏手机键盘
					KeyBoardManager.hide(SearchListActivity.this);

					String content = searchEdit.getText().toString().trim();

					// A blank keyword shows a toast and runs no search. The group id passed on may
					// be null when the launcher gave none.
					if (StringUtils.isBlank(content)) {
						Toast.makeText(
								SearchListActivity.this,
								HelperFactory
										.getInstance()
										.getContext()
										.getString(
												R.string.toast_patietns_list_key_search_tip1),
								Toast.LENGTH_SHORT).show();
					} else {
						UtilLog.i("搜索关键词---->" + content);
						mFragment.startSearch("",
								getIntent().getStringExtra("groupId"), content);
					}
				}

				// Returns true for every action, so this field never falls back to the default
				// editor-action handling.
				return true;
			}
		});

		// 监听搜索框的内容变化
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					UtilLog.i("---->编辑框文本的长度大于0");
					searchClear.setVisibility(View.VISIBLE);
				} else {
					UtilLog.i("---->编辑框文本的长度等于0");
					searchClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mIsFirst) {
			mIsFirst = false;
			// 首次进入时按上个页面的搜索关键词搜索
			String content = getIntent()
					.getStringExtra("searchContent").trim();
			// The blank check uses the trimmed keyword, but the search gets the untrimmed extra.
			// For example, " ab " passes the check as "ab" and is searched as " ab ".
			if (StringUtils.isBlank(content)) {
				Toast.makeText(
						this,
						HelperFactory
								.getInstance()
								.getContext()
								.getString(
										R.string.toast_patietns_list_key_search_tip1),
						Toast.LENGTH_SHORT).show();
			} else {
				mFragment.startSearch("",
						getIntent().getStringExtra("groupId"), getIntent()
								.getStringExtra("searchContent"));
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		UtilLog.i("---->dispatchTouchEvent");
		// Only ACTION_DOWN is examined, once per gesture. Every event still goes to super
		// afterwards, so touches keep reaching the views.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前焦点所在的view
			View v = getCurrentFocus();
			// 判断焦点所在的view是否需要隐藏键盘
			if (isShouldHideSoftInput(v, ev)) {
				// 如果需要隐藏键盘，则判断软键盘是否处于活动状态
				if (KeyBoardManager.isActive(this)) {
					// 如果处于活动状态，则隐藏掉
					UtilLog.i("---->点击空白处，隐藏键盘");
					KeyBoardManager.hide(this);
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断用户是否需要隐藏键盘
	 * 
	 * @param v
	 *            当前焦点所在的view
	 * @param event
	 *            触摸事件
	 * @return 需要隐藏，返回true；不需要隐藏，返回false
	 */
	public boolean isShouldHideSoftInput(View v, MotionEvent event) {
		// Returns true only when the focused view is an EditText and the touch lies outside its
		// box. The comparisons are strict, so the edges count as outside. For example, with left
		// 20, top 100, width 300 and height 50, a touch at (50, 120) keeps the keyboard, while a
		// touch at x 20 or y 160 hides it. A null or non-EditText focus always gives false.
		boolean result = false;

		if ((v != null) && (v instanceof EditText)) {
			int[] location = new int[2];
			v.getLocationInWindow(location);

			int left = location[0];
			int top = location[1];

			// 点击位置在输入区域以内时，不隐藏键盘
			if (event.getX() > left && event.getY() > top
					&& event.getX() < left + v.getWidth()
					&& event.getY() < top + v.getHeight()) {
				result = false;
			} else {
				result = true;
			}
		}

		return result;
	}

	@OnClick({ R.id.iv_search_home_clear, R.id.tv_search_list_cancel })
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		UtilLog.i("onClick---->" + v.getId());
		switch (v.getId()) {
		case R.id.tv_search_list_cancel:
			UtilLog.i("---->点击取消按钮");
			// Cancel closes the screen. A result exists only if onActivityResult has already set
			// one.
			finish();
			break;

		case R.id.iv_search_home_clear:
			UtilLog.i("---->点击清空按钮");
			// Emptying the text fires the watcher, which hides the clear icon.
			searchEdit.setText("");
			break;

		default:
			break;
		}
	}

	/**
	 * 接口回调搜索到的结果条目数，如果搜索结果为0，则显示搜索为空
	 */
	@Override
	public void getResult(int total) {
		// Only a total of 0 changes anything. Any other count leaves the label as it is, and the
		// editor action resets it to hidden before each new search.
		if (total == 0) {
			noPatient.setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().hide(mFragment);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode is compared, and requestCode is ignored, so any screen started from here
		// that returns 1 triggers the refresh.
		if (resultCode == UPDATE_CASE) {
			// Passes back the code given to startSearchListActivity, or 0 when the Intent has no
			// successCode.
			this.setResult(getIntent().getIntExtra("successCode", 0));
			UtilLog.v("---->病历更新,更新搜索结果列表");
			// Repeats the last search using the fragment's own groupId and searchContent.
			// Concatenating with an empty string turns the group id into a String.
			mFragment.startSearch("", mFragment.groupId
					+ "", mFragment.searchContent);
		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "搜索";
	}
}
