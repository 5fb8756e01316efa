/*
 * Shows one course's detail screen with its paged reply list. From here the user can post replies,
 * reply to a person, delete replies and toggle the course's favourite state. getFirData fetches
 * the detail together with the first reply page and binds both list headers and the adapter; later
 * pages come through loadMore and getListData. Every successful post or delete calls onRefresh,
 * which reloads replies from page 1. mCurrentPage and pages are shared by all paging paths, while
 * isKeyboardShowing and the emoji container's visibility decide whether a tap dismisses input or
 * acts.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.CourseReplyAdapter;
import com.selvotec.android.prehospital.brandcollege.entity.CaseDiscussEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseDetailEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseReplyEntity;
import com.selvotec.android.prehospital.brandcollege.entity.UpVoteEntity;
import com.selvotec.android.prehospital.brandcollege.home.view.EmojiBoardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CourseDetailActivity
 * @Description: 品牌体系专业建设-品牌学院(课程详情)
 */
@SuppressLint("NewApi")
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
		View.OnLayoutChangeListener, ScrollMonitorListView.OnLoadMoreListener, AbsListView.OnScrollListener,
		EmojiBoardFragment.OnInputResultCallBack {

	/**
	 * Shown whenever no specific reply is targeted; clearReplyInfo, onRefresh and
	 * showReplyView(null) all restore it.
	 */
	private static final String REPLY_EDIT_HINT_NORMAL = "请输入回复内容";

	/**
	 * Intent extra holding the course id, which every request sends.
	 */
	public static final String KEY_COURSE_ID = "courseId";

	private String courseId;
	/**
	 * dealWithList clears it after the first reply page, so the keyboard opens automatically at
	 * most once.
	 */
	private boolean isShowKeyBoard;   // true,需要显示键盘，false,不需要显示键盘
	private Handler handler = new Handler();
	private Dialog delDialog;
	/**
	 * The next reply page to request. It starts at 1 and dealWithList increments it after every
	 * response, so after the first load it already points at page 2.
	 */
	private int mCurrentPage = 1;
	/**
	 * Total reply pages as parsed by getPages. It is 0 when the value is missing or unparseable,
	 * which makes loadMore stop immediately.
	 */
	private int pages = 0;
	@InjectView(R.id.layout_root)
	LinearLayout layoutRoot;
	@InjectView(R.id.iv_emoji)
	ImageView iv_emoji;
	@InjectView(R.id.list)
	ScrollMonitorListView listView;
	@InjectView(R.id.edt_comment)
	EditText edtComment;
	@InjectView(R.id.btn_send)
	View btnSend;
	@InjectView(R.id.container)
	LinearLayout mContainer;
	private CourseReplyAdapter adapter;
	/**
	 * header and headerReply become the list's header views at positions 0 and 1.
	 */
	private CourseDetailHeader header;
	private CourseDetailHeaderReply headerReply;

	private TextView tv_right;

	/**
	 * Derived from root layout height changes in onLayoutChange, not queried from the input method
	 * manager.
	 */
	private boolean isKeyboardShowing;
	/**
	 * The reply being answered; null means a top-level reply to the course. When set, it is sent
	 * as replyId and replyUserId.
	 */
	private CourseEntity.ReplyInfolist replyWho;
	private int itemTopOffset = 0;
	/**
	 * "1" means favourited. It stays empty until the detail loads, which keeps the title button
	 * inert.
	 */
	private String isCollection;
	/**
	 * Set by onRefresh after a post or delete, so finishActivity returns RESULT_OK to the caller.
	 */
	public boolean isRefresh = false;
	/**
	 * True while onRefresh's page-1 reload is in flight. It blocks loadMore and makes dealWithList
	 * scroll to the reply header.
	 */
	private boolean isFresh = false;
	private EmojiBoardFragment mEmojiBoardFragment;

	/**
	 * Uses request code 0 and does not open the keyboard automatically.
	 */
	public static void startActivity(Activity activity, String courseId) {
		startActivityForResult(activity, courseId, 0);
	}

	public static void startActivityForResult(Activity activity, String courseId, int requestCode) {
		startActivityForResult(activity, courseId, false, requestCode);
	}

	public static void startActivityForResult(Activity activity, String courseId, boolean showKeyboard, int requestCode) {
		Intent intent = new Intent(activity, CourseDetailActivity.class);
		intent.putExtra(KEY_COURSE_ID, courseId);
		intent.putExtra("isShowKeyBoard", showKeyboard);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onReload() {
		getFirData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.college_course_detail;
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
		titleBar.setTitle("课程详情");
		TitleBarItem tbi = titleBar.newRightItem();
		tv_right = tbi.getTextView();
		tbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/communication/activity/CourseDetailActivity$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// While the keyboard or emoji board is open, a tap only closes them. The favourite
				// toggle runs only when both are closed and isCollection has been loaded.
				if (!isKeyboardShowing && mContainer.getVisibility() != View.VISIBLE) {
					if (!TextUtils.isEmpty(isCollection)) {
						UmengUtil.umengClick(CourseDetailActivity.this, "scartcol");
						aboutCollection();
					}
				} else {
					hiddenKeyboard();
					hideEmojiBoard();
				}

			}
		});
	}

	@Override
	protected void onBackKeyPressed() {
		finishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean resultBln = false;
		// The back key always goes through finishActivity, so input closes and the result is set
		// before finishing; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		} else {
			resultBln = super.onKeyDown(keyCode, event);
		}
		return resultBln;
	}

	private void finishActivity() {
		hideEmojiBoard();
		hiddenKeyboard();
		if (isRefresh) {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Reloads only page 1 of the replies, not the course detail. Clearing the input and reply
	 * target here means a successful post leaves an empty field.
	 */
	private void onRefresh() {
		listView.setIsNoMoreData(false);
		clearReplyInfo();
		header.showLoadingDialog(true);
		isFresh = true;
		isRefresh = true;
		edtComment.setText("");
		edtComment.setHint(REPLY_EDIT_HINT_NORMAL);
		mCurrentPage = 1;
		getListData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Without a login, opens the login screen and closes this one.
		if (!User.getInstance().isLogined()) {
			Intent intent = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onViewCreated(View view) {
		// Extras are read first. Injection must come before initListener, which attaches listeners
		// to injected views, and initList must run before getFirData because the callback writes
		// to the headers and adapter.
		courseId = getIntent().getStringExtra(KEY_COURSE_ID);
		isShowKeyBoard = getIntent().getBooleanExtra("isShowKeyBoard",false);
		ButterKnife.inject(this);
		initListener();
		initList();
		getFirData();
	}

	/**
	 * @Description: 第一次请求  拿到头 尾纪录
	 */
	public void getFirData() {
		// When offline, shows a toast, sets the failure status used throughout this method and
		// sends no request.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.ptt_video_net_error);
			setStatus(4);
			return;
		} else {
			setStatus(2);
		}

		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorcollege_getCourseDetailNew");
		builder.put("courseId", courseId);
		builder.clazz(CourseDetailEntity.class);
		builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
						setStatus(3);
						if (entity.errorCode == 0) {
							if (entity instanceof CourseDetailEntity) {
								CourseDetailEntity dataEntity = (CourseDetailEntity) entity;

								if (dataEntity.content == null) {
									setStatus(4);
								} else {
									// isShowKeyBoard stays true until dealWithList clears it
									// below, so the list also scrolls to the reply header.
									if (isShowKeyBoard) {
										edtComment.postDelayed(new Runnable() {
											@Override
											public void run() {
												MobileDispatcher.CloudwiseThreadStart();
												showKeyboard();
												MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
											}
										}, 200);
									}
									isCollection = dataEntity.content.isCollection;
									updateRight(isCollection);
									header.bindData(dataEntity.content);
									headerReply.bindData(dataEntity.content);

                                    // The first reply page arrives with the detail; because
                                    // mCurrentPage is 1 here, dealWithList replaces the adapter
                                    // contents. Missing pageInfo yields an empty list and pages 0.
                                    if (dataEntity.content != null && dataEntity.content.replyAbout != null
                                            &&  dataEntity.content.replyAbout.pageInfo != null) {
                                        getPages(dataEntity.content.replyAbout.pageInfo);
                                        dealWithList(dataEntity.content.replyAbout.replyList,dataEntity.content.replyAbout.pageInfo.total);
                                    } else {
                                        dealWithList(null,"0");
                                        pages = 0;
                                    }
								}
							} else {
								setStatus(4);
							}
						} else {
							ToastUtil.longShow(entity.msg);
							setStatus(4);
						}
					}
				});
		builder.request();

	}

	/**
	 * Example: pages "3" gives 3; "" or "abc" makes parseInt throw and gives 0; null pageInfo also
	 * gives 0.
	 */
	private void getPages(CaseDiscussEntity.PageInfo pageInfo) {
		if (pageInfo != null) {
			try {
				pages = Integer.parseInt(pageInfo.pages);
			} catch (Exception e) {
				pages = 0;
			}
		} else {
			pages = 0;
		}
	}

	/**
	 * @Description: 获取回复列表
	 */
	public void getListData() {
		// Requests mCurrentPage at 10 replies per page. The caller must set mCurrentPage first:
		// onRefresh resets it to 1, and loadMore relies on dealWithList's increment.
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorcollege_getReplyListNew");
		builder.put("courseId", courseId);
		builder.put("nowPage", mCurrentPage + "");
		builder.put("pageSize", "10");
		builder.clazz(CourseReplyEntity.class);
		builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
						// Responses that arrive after the activity is finishing are ignored.
						if (CourseDetailActivity.this != null && !CourseDetailActivity.this.isFinishing()) {
							listView.setLoadingMoreFinished();
							header.showLoadingDialog(false);
							if (entity.errorCode != 0) {
								ToastUtil.longShow(entity.msg);
								// Clearing isFresh on error unblocks loadMore. mCurrentPage is not
								// advanced, so the next load retries the same page.
								isFresh = false;
								return;
							}
							CourseReplyEntity dataEntity = (CourseReplyEntity) entity;
							if (dataEntity.content != null) {
								// Paging data is used only when the pages string is non-empty;
								// otherwise the list is treated as empty and paging stops.
								if (dataEntity.content.pageInfo != null &&
										!TextUtils.isEmpty(dataEntity.content.pageInfo.pages)) {
									getPages(dataEntity.content.pageInfo);
									dealWithList(dataEntity.content.replyList, dataEntity.content.pageInfo.total);
								}else{
									dealWithList(null, "0");
								    pages = 0;
								}

							} else {
								dealWithList(null, "0");
								pages = 0;
							}
						}
					}
				});
		builder.request();
	}

	/**
	 * @param data 处理数据
	 */
	private void dealWithList(List<CourseEntity.ReplyInfolist> data, String total) {
		headerReply.updateReplyNum(total);
		if (data != null && data.size() > 0) {
			if (mCurrentPage == 1) {
				adapter.setData(data);
			} else {
				adapter.addData(data);
			}
		} else {
			// An empty first page is still passed to setData so that earlier replies are cleared
			// from the adapter.
			if (mCurrentPage == 1) {
				adapter.setData(data);
			} else {
				ToastUtil.longShow("没有更多数据了");
			}
			// Whenever a page comes back empty, the list is told there is no more data to load.
			listView.setIsNoMoreData(true);
		}

		// Position 1 is the reply header, because initList adds two headers in order.
		if (isFresh || isShowKeyBoard)
			listView.setSelection(1);

		isShowKeyBoard = false;
		isFresh = false;
		// Incremented even when the response is empty.
		mCurrentPage++;
	}

	private void initList() {
		// Header order matters: the course header sits at position 0 and the reply header at 1.
		// setSelection(1) and replyOnClick's offset depend on this.
		header = new CourseDetailHeader(this, 1);
		View headerView = header.getHeaderView();
		headerReply = new CourseDetailHeaderReply(this, 1);
		View replyView = headerReply.getHeaderView();
		listView.addHeaderView(headerView);
		listView.addHeaderView(replyView);
		adapter = new CourseReplyAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnLoadMoreListener(this);
	}

	private void initListener() {
		layoutRoot.addOnLayoutChangeListener(this);
		btnSend.setOnClickListener(this);
		iv_emoji.setOnClickListener(this);
		// Send stays disabled until text exists. Whitespace-only text enables the button, but
		// isInputOk rejects it on send.
		btnSend.setEnabled(false);
		edtComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(edtComment.getText().toString())) {
					btnSend.setEnabled(false);
				} else {
					btnSend.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/prehospital/brandcollege/communication/activity/CourseDetailActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.btn_send:
				onSendClick();
				break;
			case R.id.iv_emoji:

                // When the board is closed: focus the field, drop the keyboard, then show the
                // board 300 ms later. When it is open: bring back the keyboard and hide the board.
                if(mContainer.getVisibility() == View.GONE) {
                    edtComment.setFocusable(true);
                    edtComment.requestFocus();
                    hiddenKeyboard();
                    edtComment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MobileDispatcher.CloudwiseThreadStart();
                            showEmojiBoard();
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        }
                    }, 300);
                }else{
                    showKeyboard();
                    hideEmojiBoard();

                }

			default:
				break;
		}
	}
    private void onSendClick() {
		// Both checks trim, but the untrimmed text is sent. Example: 501 non-space characters show
		// the limit toast and send no request.
		if (isInputOk() && limitInputLength(500)) {
			sendReplyRequest(replyWho);
		}
	}

	private boolean isInputOk() {
		String inputStr = edtComment.getText().toString().trim();
		return inputStr.length() > 0;
	}

	private boolean limitInputLength(int maxLength) {
		String inputStr = edtComment.getText().toString().trim();
		boolean valid = true;
		if (inputStr.length() > maxLength) {
			ToastUtil.longShowWithImage("最多可回复" + maxLength + "字", R.drawable.brand_reward_dialog_close);
			valid = false;
		}
		return valid;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the send action is consumed; other actions return false and are left to the editor.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			onSendClick();
			return true;
		}
		return false;
	}

	/**
	 * @param who 发送回复
	 */
	private void sendReplyRequest(CourseEntity.ReplyInfolist who) {
		header.showLoadingDialog(true);
		String content = edtComment.getText().toString();
		// replyWho keeps the target until onRefresh clears it after a success.
		replyWho = who;
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorcollege_replyCourseNew");
		builder.put("courseId", courseId);
		// Without a target, the text is posted as a top-level reply to the course.
		if (who != null) {
			builder.put("replyId", who.replyId);
			builder.put("replyUserId", who.collegeUserId);
		}
		builder.put("replyContent", content);
		builder.clazz(UpVoteEntity.class);
		builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
						if (CourseDetailActivity.this != null && !CourseDetailActivity.this.isFinishing()) {
							if (entity.errorCode != 0) {
								header.showLoadingDialog(false);
								ToastUtil.longShow(entity.msg);
								return;
							}
							UpVoteEntity dataEntity = (UpVoteEntity) entity;
							// On success, input closes and onRefresh runs; the loading dialog
							// stays up until the reload's callback hides it.
							if ("1".equals(dataEntity.content.isSuccess)) {
								hiddenKeyboard();
								hideEmojiBoard();
								ToastUtil.longShow("回复成功");
								onRefresh();
							} else {
								header.showLoadingDialog(false);
								ToastUtil.longShow(entity.msg);
							}
						}
					}
				});
		builder.request();
	}

	public void showKeyboard() {
		edtComment.requestFocus();
		InputMethodManager imm = (InputMethodManager) edtComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the input method's state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public void hiddenKeyboard() {
        // Also restores the emoji icon, since hiding the keyboard goes hand in hand with the
        // board's toggle state.
        iv_emoji.setImageDrawable(getResources().getDrawable(R.drawable.join_discuss_emoji));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the decor view's window token, so it works no matter which view holds focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * 回复事件：弹出键盘，并把被回复的条目滚动到输入框上方
	 *
	 * @param replyInfo   被回复的评论
	 * @param view        被点击的条目
	 * @param viewFromTop 条目在列表中的位置（不含列表头）
	 */
	public void replyOnClick(final CourseEntity.ReplyInfolist replyInfo, final View view, final int viewFromTop) {
		// With the keyboard open, a tap only dismisses input and the reply target.
		if (isKeyboardShowing) {
			hiddenKeyboard();
			clearReplyInfo();
			hideEmojiBoard();
		} else {
			showReply(replyInfo);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MobileDispatcher.CloudwiseThreadStart();
					int listHeight = listView.getHeight();

					int itemHeight = view.getHeight();

					// The delayed read uses the list's height after showReply opened the keyboard.
					// Example: list 1200 px and item 200 px give an offset of 1000, which aligns
					// the item's bottom with the list's bottom just above the input. The header
					// count (2) is added because viewFromTop excludes headers.
					itemTopOffset = listHeight - itemHeight;

					listView.setSelectionFromTop(viewFromTop + listView.getHeaderViewsCount(), itemTopOffset);
					MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
				}
			}, 500);
		}
	}

	public void deleteOnClick(final CourseEntity.ReplyInfolist replyInfo) {
		// Same dismiss-only rule as replyOnClick; a delete dialog opens only while the keyboard is
		// closed.
		if (isKeyboardShowing) {
			hiddenKeyboard();
			clearReplyInfo();
			hideEmojiBoard();
		} else {
			delDialog = DialogUtils.get2BtnDialog(CourseDetailActivity.this,
					"是否删除当前评论？", null, "取消", "删除",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/prehospital/brandcollege/communication/activity/CourseDetailActivity$8",
									"onClick", "onClick(Landroid/view/View;)V");
							delDialog.cancel();
						}
					},
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/prehospital/brandcollege/communication/activity/CourseDetailActivity$9",
									"onClick", "onClick(Landroid/view/View;)V");
							// The dialog closes before the request starts.
							delDialog.cancel();
							deleteReplyRequest(replyInfo);
						}
					});
			delDialog.show();
		}
	}

	/**
	 * @param replyInfo 删除评论
	 */
	private void deleteReplyRequest(CourseEntity.ReplyInfolist replyInfo) {
		// The loading dialog is hidden here only on failure; on success, onRefresh's reload hides
		// it.
		header.showLoadingDialog(true);
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorcollege_removeReplyNew");
		builder.put("replyId", replyInfo.replyId);
		builder.clazz(UpVoteEntity.class);
		builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
						if (entity.errorCode == 0) {
							UpVoteEntity dataEntity = (UpVoteEntity) entity;
							if ("1".equals(dataEntity.content.isSuccess)) {
								ToastUtil.longShow("删除成功");
								onRefresh();
							} else {
								header.showLoadingDialog(false);
								ToastUtil.longShow(entity.msg);
							}
						} else {
							header.showLoadingDialog(false);
							ToastUtil.longShow(entity.msg);
						}
					}
				});
		builder.request();
	}

	/**
	 * @param replyInfo  回复事件 显示键盘
	 */
	private void showReply(CourseEntity.ReplyInfolist replyInfo) {
		// With no target, only the keyboard opens, and the current hint and replyWho are left
		// untouched.
		if (replyInfo == null) {
			showKeyboard();
		} else {
			showReplyView(replyInfo);
		}
	}

	public void showReplyView() {
		showReplyView(null);
	}

	public void setPosition() {
		listView.setSelection(1);
	}

	public void showReplyView(CourseEntity.ReplyInfolist replyInfo) {
		// replyWho is always reset first, so a null call drops any previous target.
		replyWho = null;
		if (replyInfo == null) {
			edtComment.setHint(REPLY_EDIT_HINT_NORMAL);
		} else {
			replyWho = replyInfo;
			edtComment.setHint("回复" + replyInfo.collegeUserName + "：");
		}
		showKeyboard();
	}

	@Override
	public void loadMore() {
		// Ignored while a refresh is in flight, so page 1 and later pages cannot interleave.
		if (!isFresh) {
			if (mCurrentPage <= pages) {
				getListData();
			} else {
				listView.setLoadingMoreFinished();
				listView.setIsNoMoreData(true);
				ToastUtil.longShow("没有更多数据了");
			}
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Example: oldBottom 1800 and bottom 1000 give 800 > 0, so the keyboard counts as showing
		// and the emoji board is hidden. Growth means the keyboard closed. Zero bounds, as on
		// first layout, are skipped.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) < 0) {
			isKeyboardShowing = false;
		} else if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > 0) {
			isKeyboardShowing = true;
			hideEmojiBoard();
		}
	}

	public void clearReplyInfo() {
		replyWho = null;
		edtComment.setHint(REPLY_EDIT_HINT_NORMAL);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		switch (i) {
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				// Any drag or fling closes the board. The keyboard and reply target are dropped
				// only if the keyboard is showing.
				hideEmojiBoard();
				if (isKeyboardShowing) {
					hiddenKeyboard();
					clearReplyInfo();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i2, int i3) {

	}

	private void showEmojiBoard() {
        iv_emoji.setImageDrawable(getResources().getDrawable(R.drawable.join_discuss_key_board));
		// The first show creates the fragment bound to edtComment and replaces the container's
		// content; later shows just reveal it. The container's visibility is the state other
		// methods check.
		if (mContainer.getVisibility() != View.VISIBLE) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (mEmojiBoardFragment == null) {
				mEmojiBoardFragment = EmojiBoardFragment.getInstance(this, edtComment, 45, this);
				ft.replace(R.id.container, mEmojiBoardFragment);
			} else {
				ft.show(mEmojiBoardFragment);
			}
			ft.commit();
			mContainer.setVisibility(View.VISIBLE);
		}
	}

	private void hideEmojiBoard() {
        iv_emoji.setImageDrawable(getResources().getDrawable(R.drawable.join_discuss_emoji));

        // The transaction runs only when the container is showing.
        if (mContainer.getVisibility() != View.GONE) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.hide(mEmojiBoardFragment);
			ft.commit();
			mContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onInputResult(CharSequence c) {

	}


	/**
	 * @Description:  收藏/取消收藏课程
	 */
	private void aboutCollection() {
		header.showLoadingDialog(true);
		BaseRequest.Builder builder = new BaseRequest.Builder();
		// When isCollection is "1", cancelling sends the courseIds key; otherwise favouriting
		// sends courseId. Local state flips only when isSuccess is "1".
		if ("1".equals(isCollection)) {
			builder.api("doctorcollege_cancelCollectionCourse");
			builder.put("courseIds", courseId);
		} else {
			builder.api("doctorcollege_collectionCourse");
			builder.put("courseId", courseId);
		}
		builder.clazz(UpVoteEntity.class);
		builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
						header.showLoadingDialog(false);
						if (entity.errorCode == 0) {
							UpVoteEntity dataEntity = (UpVoteEntity) entity;
							if ("1".equals(dataEntity.content.isSuccess)) {
								if ("1".equals(isCollection)) {
									ToastUtil.longShow("取消收藏成功");
									isCollection = "0";
								} else {
									ToastUtil.longShow("收藏成功");
									isCollection = "1";
								}
								updateRight(isCollection);
							} else {
								ToastUtil.longShow(entity.msg);
							}
						} else {
							ToastUtil.longShow(entity.msg);
						}
					}
				});
		builder.request();
	}

	private void updateRight(String isCollection) {
		// Only "1" shows the cancel label; any other value, including empty, shows the favourite
		// label.
		if ("1".equals(isCollection)) {
			tv_right.setText("取消收藏");
		} else {
			tv_right.setText("收藏");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the header's mPdfLoader, if one was started, before the activity is torn down.
		if (header.mPdfLoader != null) {
			header.mPdfLoader.cancel(true);
		}
		super.onDestroy();
	}

	// 禁止该页面触发自动隐藏键盘功能
	@Override
	protected boolean isShouldHideSoftInput(View v, MotionEvent event) {
		return false;
	}
}
