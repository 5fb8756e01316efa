/*
 * Shows a school's home screen as one scrolling list with two tabs: courses (mType 1) and topics
 * (mType 0). onViewCreated binds the views, builds two header views and both adapters, then
 * getFirData loads page 1 together with the school info. doWithUI configures the headers and the
 * role-dependent controls from that school info. dealWithList either replaces or appends data in
 * the active adapter and advances mCurrentPage. Tab clicks and loadMore go through getListData,
 * which is compared against the pages count. Item clicks are routed by role to a detail screen, to
 * payment, or to a join-status check. Return from those screens refreshes the page through
 * onActivityResult or onResume.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.pay.CommonPayActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.adapteritem.CaseDicussAdapter;
import com.selvotec.android.prehospital.brandcollege.adapteritem.CourseManagerAdapter;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.communication.activity.DiscussDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.CaseDiscussEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.JoinStatusEntity;
import com.selvotec.android.prehospital.brandcollege.entity.PlayCourseOrderEntity;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingCourseHomeEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovalActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 新首页
 */
public class CourseTrainingHomeActivity extends BaseActivity implements
		ScrollMonitorListView.OnLoadMoreListener, ScrollMonitorListView.OnScrollChangedListener {

	/**
	 * Request codes compared in onActivityResult. A payment result of 1 opens the stored course.
	 * RESULT_OK from a detail or publish screen triggers onFresh.
	 */
	public final static int PAY_COURSE_REQUESTCODE = 0xfc1b;
	public final static int COURSE_DETAIL = 0x312;// 课程详情
	public final static int PUBLISH_CODE = 0x228;

	/**
	 * These views belong to the activity layout and are bound by ButterKnife.inject in
	 * onViewCreated. header2 contains views with the same ids, which initHeader looks up
	 * separately into the head_ fields.
	 */
	@InjectView(R.id.sm_lv)
	public ScrollMonitorListView sm_lv;

	@InjectView(R.id.ll_menu)
	public LinearLayout ll_menu;

	@InjectView(R.id.rl_course)
	public RelativeLayout rl_course;
	@InjectView(R.id.tv_course)
	public TextView tv_course;

	@InjectView(R.id.rl_discuss)
	public RelativeLayout rl_discuss;
	@InjectView(R.id.tv_discuss)
	public TextView tv_discuss;

	@InjectView(R.id.ll_bottom)
	public LinearLayout ll_bottom;
	@InjectView(R.id.ll_btn)
	public LinearLayout ll_btn;
	@InjectView(R.id.tv_goto_publish)
	public TextView tv_goto_publish;

	/**
	 * Reference view whose on-screen y position onScroll compares with header2's menu to decide
	 * whether ll_menu is shown.
	 */
	@InjectView(R.id.line)
	public View line;

	/**
	 * Selected and normal underline views for the course tab (1) and the topic tab (2);
	 * updateButton shows exactly one view of each pair.
	 */
	@InjectView(R.id.line1_sel)
	public View line1_sel;
	@InjectView(R.id.line2_sel)
	public View line2_sel;
	@InjectView(R.id.line1_nor)
	public View line1_nor;
	@InjectView(R.id.line2_nor)
	public View line2_nor;

	// header
	public LinearLayout ll_zhaomu;
	/**
	 * Found in header by initHeader rather than injected, because header is inflated on its own
	 * and only then added to the list.
	 */
	public TextView tz_wait_student;
	public RelativeLayout rl_auditnum_layout;
	public TextView tv_zhaomu;
	public TextView tv_goto_zhaomu;
	public View view_10dp;
	public TextView tv_message;

	private CourseManagerAdapter courseManagerAdapter;
	
	/**
	 * Both are inflated in initHeader, which onViewCreated runs before initListAndAdapter adds
	 * them as list headers, header at position 0 and header2 at position 1.
	 */
	View header;
	View header2;

	/**
	 * header2's copies of the tab controls, kept in step with the activity copies by updateButton.
	 */
	public View head_line1_sel;
	public View head_line2_sel;
	public View head_line1_nor;
	public View head_line2_nor;
	public RelativeLayout head_rl_course;
	public TextView head_tv_course;
	public RelativeLayout head_rl_discuss;
	public TextView head_tv_discuss;
	public LinearLayout head_ll_menu;

	/**
	 * 请求的位置
	 */
	private int mCurrentPage = 1;
	/**
	 * Page count from the last response's pageInfo, or 0 when it is missing or unparsable. For
	 * example, with pageCount "3", the first page leaves mCurrentPage at 2. loadMore then fetches
	 * pages 2 and 3, and stops once mCurrentPage reaches 4.
	 */
	private int pages = 0;

	/**
	 * 1代表课程，0代表话题
	 */
	private int mType = 1;
	/**
	 * Read from the intent in onViewCreated and sent with every request.
	 */
	private String schoolId;

	/**
	 * Created in onTitleBarCreated; until then showLoadingDialog(true) does nothing.
	 */
	private AwaitingDialog mLoadingDialog;

	/**
	 * Only shows the dialog when it exists and is not already showing, so repeated calls don't
	 * stack it.
	 */
	public void showLoadingDialog(boolean isShow) {
		if (isShow) {
			if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show(this, null);
			}
		} else {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Dismisses and drops the dialog only when it is showing; called from onDestroy before super.
	 */
	public void destroyDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	/**
	 * 从消息或审批页面返回时需要刷新
	 */
	private boolean isNeedFresh = false;

	@Override
	public void onReload() {
		// Repeats the first-page request for whichever tab mType currently holds.
		getFirData();
	}

	/**
	 * Kept from onTitleBarCreated so that doWithUI can replace the title with the school name and
	 * show the right button by role.
	 */
	private TitleBarLayout.TitleBar mtitlebar;
	private View mRightBtn;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_course_discuss;
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle(getIntent().getStringExtra("title"));
		mtitlebar = titlebar;
		TitleBarItem titleBarItem = titlebar.newRightItem();
		mRightBtn = titleBarItem.getContentView();
		// Stays hidden until doWithUI shows it for roles "0" and "1".
		mRightBtn.setVisibility(View.GONE);
		titleBarItem.setText("班级介绍");
		titleBarItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// The class intro opens only when the intent carries a non-empty schoolId.
				if (!TextUtils.isEmpty(getIntent().getStringExtra("schoolId"))) {
					ClassIntroActivity.startActivity(
							CourseTrainingHomeActivity.this,
							getIntent().getStringExtra("schoolId"));
				}
			}
		});
		mLoadingDialog = new AwaitingDialog();
	}

	public static void startActivity(Context context, String schoolId) {
		// Passes an empty title, which doWithUI later replaces with the school name.
		startActivity(context, schoolId, "");
	}

	public static void startActivity(Context context, String schoolId,
			String title) {
		// Both extras are read back: schoolId in onViewCreated and by the title-bar button, title
		// in onTitleBarCreated.
		Intent intent = new Intent(context, CourseTrainingHomeActivity.class);
		intent.putExtra("schoolId", schoolId);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onViewCreated(View view) {
		// Injection must come first, because the listener and adapter setup below use the injected
		// fields. The two arrays are reused by every onScroll call.
		ButterKnife.inject(this);
		lineLocation = new int[2];
		menuLocation = new int[2];
		schoolId = getIntent().getStringExtra("schoolId");
		initLister();
		initHeader();
		initListAndAdapter();
		// Offline, it shows a toast and calls setStatus(4) without any request, the same status
		// used for empty or failed responses. Online, it sets status 2, and the response later
		// sets status 3.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.ptt_video_net_error);
			setStatus(4);
		} else {
			setStatus(2);
			getFirData();
		}
	}

	private void initLister() {
		// Tab clicks are ignored on a fast repeat and when offline. mType changes only if it
		// differs from the clicked tab, so tapping the active tab does not reload. mType is set
		// before the request, and getListData flips it back if page 1 fails.
		rl_course.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$2", "onClick",
						"onClick(Landroid/view/View;)V");
				if (!Utils.isFastClick()) {
					if (!NetWorkUtil.isNetworkConnected()) {
						ToastUtil.longShow(R.string.ptt_video_net_error);
					} else {
						if (mType != 1) {
							mType = 1;
							upButton(mType);
						}
					}
				}
			}
		});
		rl_discuss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$3", "onClick",
						"onClick(Landroid/view/View;)V");
				if (!Utils.isFastClick()) {
					if (!NetWorkUtil.isNetworkConnected()) {
						ToastUtil.longShow(R.string.ptt_video_net_error);
					} else {
						if (mType != 0) {
							mType = 0;
							upButton(mType);
						}
					}
				}
			}
		});
		// Opens course or topic publishing according to the current tab and passes role along. A
		// PUBLISH_CODE result with RESULT_OK refreshes the page.
		ll_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				List<Object> list = new ArrayList<>();
				list.add(arg0);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$4", "onClick",
						"onClick(Landroid/view/View;)V");
				if (!Utils.isFastClick()) {
					if (mType == 1) {
						PublishCourseActivity.startActivityForResult(
								CourseTrainingHomeActivity.this, schoolId,
								role, PUBLISH_CODE);
					} else {
						PublishDiscussActivity.startActivityForResult(
								CourseTrainingHomeActivity.this, schoolId,
								role, PUBLISH_CODE);
					}
				}
			}
		});
	}

	/**
	 * Adds both headers and creates both adapters, starting on the course adapter to match the
	 * initial mType 1. dealWithList later switches adapters with setAdapter when the tab changes.
	 */
	private void initListAndAdapter() {
		sm_lv.addHeaderView(header);
		sm_lv.addHeaderView(header2);
		courseManagerAdapter = new CourseManagerAdapter(this, schoolId);
		caseDicussAdapter = new CaseDicussAdapter(this, schoolId);
		sm_lv.setAdapter(courseManagerAdapter);
		sm_lv.setOnLoadMoreListener(this);
		sm_lv.setOnScrollChangedListener(this);
	}

	private void initHeader() {
		// header holds the notice row, the pending-approval row, the message line and a spacer.
		header = View.inflate(this, R.layout.activity_training_header, null);
		ll_zhaomu = (LinearLayout) header.findViewById(R.id.ll_zhaomu);
		tz_wait_student = (TextView) header.findViewById(R.id.tz_wait_student);
		rl_auditnum_layout = (RelativeLayout) header
				.findViewById(R.id.rl_auditnum_layout);
		tv_zhaomu = (TextView) header.findViewById(R.id.tv_zhaomu);
		tv_goto_zhaomu = (TextView) header.findViewById(R.id.tv_goto_zhaomu);
		view_10dp = header.findViewById(R.id.view_10dp);
		tv_message = (TextView) header.findViewById(R.id.tv_message);
		tv_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$5", "onClick",
						"onClick(Landroid/view/View;)V");
				MessageListActivity.startActivity(
						CourseTrainingHomeActivity.this, schoolId);
				// Marks the page stale so that onResume reloads it after the message screen
				// closes; the approval row does the same.
				isNeedFresh = true;
			}
		});

		rl_auditnum_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$6", "onClick",
						"onClick(Landroid/view/View;)V");
				ApprovalActivity.startActivity(CourseTrainingHomeActivity.this,
						schoolId);
				isNeedFresh = true;
			}
		});

		// header2 repeats the tab menu with the same ids as the activity layout, so these lookups
		// must go through header2 to get its own copies.
		header2 = View.inflate(this, R.layout.activity_training_header2, null);
		head_line1_sel = header2.findViewById(R.id.line1_sel);
		head_line2_sel = header2.findViewById(R.id.line2_sel);
		head_line1_nor = header2.findViewById(R.id.line1_nor);
		head_line2_nor = header2.findViewById(R.id.line2_nor);
		head_ll_menu = (LinearLayout) header2.findViewById(R.id.ll_menu);
		head_rl_course = (RelativeLayout) header2.findViewById(R.id.rl_course);
		head_rl_discuss = (RelativeLayout) header2
				.findViewById(R.id.rl_discuss);
		head_tv_course = (TextView) header2.findViewById(R.id.tv_course);
		head_tv_discuss = (TextView) header2.findViewById(R.id.tv_discuss);

		// Same rules as the activity's tab listeners, so the two copies behave identically.
		head_rl_course.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$7", "onClick",
						"onClick(Landroid/view/View;)V");
				if (!Utils.isFastClick()) {
					if (!NetWorkUtil.isNetworkConnected()) {
						ToastUtil.longShow(R.string.ptt_video_net_error);
					} else {
						if (mType != 1) {
							mType = 1;
							upButton(mType);
						}
					}
				}
			}
		});
		head_rl_discuss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$8", "onClick",
						"onClick(Landroid/view/View;)V");
				if (!Utils.isFastClick()) {
					if (!NetWorkUtil.isNetworkConnected()) {
						ToastUtil.longShow(R.string.ptt_video_net_error);
					} else {
						if (mType != 0) {
							mType = 0;
							upButton(mType);
						}
					}
				}
			}
		});
	}
	
	/**
	 * 读取第一页数据
	 */
	public void getFirData() {
		// Loads page 1 of the active tab together with the school info, sending sourceType from
		// mType and a page size of 10.
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorcollege_getSchoolInfoNew");// 获取课程信息
		builder.put("sourceType", mType + "");
		builder.put("schoolId", schoolId);
		builder.put("nowPage", "1");
		builder.put("pageSize", "10");
		builder.clazz(TrainingCourseHomeEntity.class);
		builder.callback(new RequestCallback() {

			@Override
			public void onReceived(long id, BaseRequest request,
					ResponseEntity entity) {
				// The status is set to 3 and the dialog is hidden for any response, before
				// errorCode is checked.
				setStatus(3);
				showLoadingDialog(false);
				if (entity.errorCode == 0) {
					if (entity instanceof TrainingCourseHomeEntity) {
						TrainingCourseHomeEntity courseEntity = (TrainingCourseHomeEntity) entity;
						if (courseEntity.content == null) {
							// 在这里提示没有数据
							setStatus(4);
						} else {
							// role is stored before doWithUI, which stores it again and switches
							// on it.
							role = courseEntity.content.role;
							doWithUI(courseEntity.content);
							// The current tab picks the list: contentList for courses,
							// communicationList for topics. isFirst is true, so the list keeps its
							// position.
							if (mType == 1) {
								tv_goto_publish.setText("发布新课程");
								dealWithList(courseEntity.content.contentList,
										null, 1, true);
							} else {
								tv_goto_publish.setText("发布新话题");
								dealWithList(null,
										courseEntity.content.communicationList,
										0, true);
							}
							// Updates pages so that loadMore knows how far to go.
							getPages(courseEntity.pageInfo);
						}
					} else {
						setStatus(4);
					}
				} else if (81902 == entity.errorCode
						|| 81318 == entity.errorCode) {
					ToastUtil.longShow(entity.msg);
					CourseTrainingHomeActivity.this.finish();
				} else {
					setStatus(4);
				}
			}
		});
		builder.request();
	}

	/**
	 * Clears the stale flag and ends the load-more state. A non-empty page 1 replaces the tab's
	 * data, sets that adapter and updates the tab bars. A non-empty later page is appended. An
	 * empty page 1 marks the adapter empty and stops load-more, while an empty later page only
	 * shows a toast. For example, switching to topics with four items sets caseDicussAdapter,
	 * selects position 1 and leaves mCurrentPage at 2.
	 */
	private void dealWithList(List<CourseEntity.ContentList> courseList,
			List<CaseDiscussEntity.Content> caseList, int type, boolean isFirst) {
		isNeedFresh = false;
		sm_lv.setLoadingMoreFinished();
		if ((courseList != null && courseList.size() > 0)
				|| (caseList != null && caseList.size() > 0)) {
			if (mCurrentPage == 1) {
				if (1 == type) {
					courseManagerAdapter.setEmpty(false);
					courseManagerAdapter.setDataList(courseList);
					sm_lv.setAdapter(courseManagerAdapter);
				} else {
					caseDicussAdapter.setEmpty(false);
					caseDicussAdapter.setDataList(caseList);
					sm_lv.setAdapter(caseDicussAdapter);
				}
				// Position 1 is header2, because the headers were added as header and then
				// header2. Tab switches and loads with isFirst false therefore scroll the tab menu
				// to the top.
				if (!isFirst) {
					sm_lv.setSelection(1);
				}
				updateButton(type);
			} else {
				if (1 == type) {
					courseManagerAdapter.addData(courseList);
				} else {
					caseDicussAdapter.addData(caseList);
				}
			}
			// Advances only when data arrived, so an empty response never skips a page.
			mCurrentPage++;
		} else {
			if (mCurrentPage == 1) {
				sm_lv.setIsNoMoreData(true);
				if (1 == type) {
					courseManagerAdapter.setEmpty(true);
					sm_lv.setAdapter(courseManagerAdapter);
				} else {
					caseDicussAdapter.setEmpty(true);
					sm_lv.setAdapter(caseDicussAdapter);
				}
				if (!isFirst) {
					sm_lv.setSelection(1);
				}
				updateButton(type);
			} else {
				// 提示
				courseManagerAdapter.setEmpty(false);
				caseDicussAdapter.setEmpty(false);
				ToastUtil.longShow("没有更多数据了");
				sm_lv.setIsNoMoreData(true);
				sm_lv.setLoadingMoreFinished();
			}
		}
	}

	/**
	 * Screen coordinates filled on each onScroll; index 1 holds y.
	 */
	int[] lineLocation;
	int[] menuLocation;

	public String role;

	/**
	 * Applies the school info: title, the notice row, then the role-specific controls. The notice
	 * row is set first because the role branches read its visibility.
	 */
	public void doWithUI(TrainingCourseHomeEntity.Content entity) {
		mtitlebar.setTitle(entity.schoolName);
		this.role = entity.role;
		// The notice row appears only for informNew type "0" (labelled recruitment) or "1"
		// (labelled notice); any other type or a null informNew hides it.
		if (entity.informNew != null && ("0".equals(entity.informNew.type)
				|| "1".equals(entity.informNew.type))) {
			// 就是当这条信息是招募信息的时候，需要显示这个布局
			ll_zhaomu.setVisibility(View.VISIBLE);
			CollegeUtils.toggleEllipsize(CourseTrainingHomeActivity.this,
					tv_goto_zhaomu, 2, entity.informNew.title, "查看",
					R.color.color_48aeff, false);
			if ("0".equals(entity.informNew.type)) {
				tv_zhaomu.setText("最新招募");
			} else {
				tv_zhaomu.setText("最新公告");
			}
			// The listener captures entity, so a click opens the detail for the notice from this
			// response. It re-checks informNew and routes by type.
			ll_zhaomu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/prehospital/brandcollege/home/CourseTrainingHomeActivity$10", "onClick",
							"onClick(Landroid/view/View;)V");
					if (entity.informNew != null) {
						// 跳转到详情页面
						if ("0".equals(entity.informNew.type)) {
							RecruitDetailActivity.startActivity(
									CourseTrainingHomeActivity.this,
									entity.schoolId, entity.informNew.informId);

							// 招募详情
						} else if ("1".equals(entity.informNew.type)) {
							// 公告详情
							NoticeDetailActivity.startActivity(
									CourseTrainingHomeActivity.this,
									entity.schoolId, entity.informNew.informId);
						}
					}
				}
			});

		} else {
			ll_zhaomu.setVisibility(View.GONE);
		}

		// role must be non-null, because switching on a null String throws. A value other than
		// "0", "1" or "2" leaves the controls unchanged.
		switch (role) {
		case "0":
			// 老师
			ll_bottom.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.VISIBLE);
			tv_course.setText("课程管理");
			head_tv_course.setText("课程管理");
			// The approval row shows only when notAuditNum is non-empty and not "0".
			if (!"0".equals(entity.notAuditNum)
					&& !TextUtils.isEmpty(entity.notAuditNum)) {
				rl_auditnum_layout.setVisibility(View.VISIBLE);
				tz_wait_student.setText("有" + entity.notAuditNum
						+ "个学员加入申请待您批准");
			} else {
				rl_auditnum_layout.setVisibility(View.GONE);
			}
			// Called after the approval row's visibility is set, because doWithHeader reads that
			// visibility to place the spacer.
			doWithHeader(entity);
			break;
		case "1":
			// 学员

			if (mType == 1) {
				ll_bottom.setVisibility(View.GONE);
			} else {
				ll_bottom.setVisibility(View.VISIBLE);
			}
			mRightBtn.setVisibility(View.VISIBLE);
			tv_course.setText("课程学习");
			head_tv_course.setText("课程学习");
			rl_auditnum_layout.setVisibility(View.GONE);
			doWithHeader(entity);
			break;
		case "2":
			// Role "2" gets no publish bar, right button, message line or approval row.
			// doWithHeader is skipped, so the spacer follows the notice row alone.
			ll_bottom.setVisibility(View.GONE);
			mRightBtn.setVisibility(View.GONE);
			tv_course.setText("课程学习");
			head_tv_course.setText("课程学习");
			tv_message.setVisibility(View.GONE);
			rl_auditnum_layout.setVisibility(View.GONE);
			if (ll_zhaomu.getVisibility() == View.VISIBLE) {
				view_10dp.setVisibility(View.VISIBLE);
			} else {
				view_10dp.setVisibility(View.GONE);
			}
			break;
		}

	}

	/**
	 * Shows the message line when messageNum is non-empty and not "0". With messages, view_10dp is
	 * visible only if both the approval row and the notice row are gone. Without messages, it is
	 * visible only when the notice row is visible. For example, messageNum "3" with the notice row
	 * visible hides the spacer.
	 */
	public void doWithHeader(TrainingCourseHomeEntity.Content entity) {
		if (!TextUtils.isEmpty(entity.messageNum)
				&& !"0".equals(entity.messageNum)) {
			tv_message.setVisibility(View.VISIBLE);
			tv_message.setText("有" + entity.messageNum + "条新消息");
			if (rl_auditnum_layout.getVisibility() == View.GONE
					&& ll_zhaomu.getVisibility() == View.GONE) {
				view_10dp.setVisibility(View.VISIBLE);
			} else {
				view_10dp.setVisibility(View.GONE);
			}
		} else {
			tv_message.setVisibility(View.GONE);
			if (ll_zhaomu.getVisibility() == View.VISIBLE) {
				view_10dp.setVisibility(View.VISIBLE);
			} else {
				view_10dp.setVisibility(View.GONE);
			}
		}
	}

	private CaseDicussAdapter caseDicussAdapter;

	@Override
	public void loadMore() {
		// mCurrentPage already points at the next page to request, so it is compared directly with
		// the page count.
		if (mCurrentPage <= pages) {
			getListData(mType, mCurrentPage);
		} else {
			sm_lv.setLoadingMoreFinished();
			sm_lv.setIsNoMoreData(true);
			ToastUtil.longShow("没有更多数据了");
		}
	}

	/**
	 * type==1 课程； type==0 话题
	 */
	public void getListData(final int type, int pageId) {
		// Uses a different API from getFirData and fetches only list data. The response class
		// follows type, so the instanceof checks below match.
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorcollege_getContentList4AllNew");
		builder.put("schoolId", schoolId);
		builder.put("type", type + "");
		builder.put("nowPage", pageId + "");
		builder.put("pageSize", "10");
		if (type == 1) {
			builder.clazz(CourseEntity.class);
		} else {
			builder.clazz(CaseDiscussEntity.class);
		}
		builder.callback(new RequestCallback() {

			@Override
			public void onReceived(long id, BaseRequest request,
					ResponseEntity entity) {
				// Unlike getFirData, this response does not change the screen status.
				showLoadingDialog(false);
				if (entity.errorCode == 0) {
					if (1 == type) {
						if (entity instanceof CourseEntity) {
							CourseEntity courseEntity = (CourseEntity) entity;
							dealWithList(courseEntity.content, null, 1, false);
							getPages(courseEntity.pageInfo);
						}
					} else {
						if (entity instanceof CaseDiscussEntity) {
							CaseDiscussEntity courseEntity = (CaseDiscussEntity) entity;
							dealWithList(null, courseEntity.content, 0, false);
							getPages(courseEntity.pageInfo);
						}
					}

				} else {
					// When a page-1 request fails, which is the tab-switch case, mType is flipped
					// back to the other tab. This undoes the click that set it, since only two
					// types exist.
					ToastUtil.longShow(entity.msg);
					sm_lv.setLoadingMoreFinished();
					if (mCurrentPage == 1) {
						if (1 == type) {
							mType = 0;
						} else {
							mType = 1;
						}
					}
				}
			}
		});
		builder.request();
	}

	private void getPages(CaseDiscussEntity.PageInfo pageInfo) {
		if (pageInfo != null) {
			// Any parse failure gives 0, which makes the next loadMore stop.
			try {
				pages = Integer.parseInt(pageInfo.pageCount);
			} catch (Exception e) {
				pages = 0;
			}
		} else {
			pages = 0;
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// Compares the y of line with the y of header2's menu. The activity's ll_menu is hidden
		// while line is above header2's menu and shown otherwise, so only one tab bar is visible.
		head_ll_menu.getLocationOnScreen(menuLocation);
		line.getLocationOnScreen(lineLocation);
		if (lineLocation[1] < menuLocation[1]) {
			ll_menu.setVisibility(View.GONE);
		} else {
			ll_menu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tab-switch path: back to page 1 with load-more re-enabled. The request goes through
	 * getListData, so the school info is not reloaded.
	 */
	private void upButton(int type) {
		mCurrentPage = 1;
		showLoadingDialog(true);
		sm_lv.setIsNoMoreData(false);
		getListData(type, mCurrentPage);
	}
	
	/**
	 * Full reload through getFirData, dropping the stored course-click state. Used on return from
	 * the message, approval, detail and publish screens.
	 */
	private void onFresh(){
		isShowKeyBoard = false;
		clickCoursePosition = -1;
		mCurrentPage = 1;
		showLoadingDialog(true);
		sm_lv.setIsNoMoreData(false);
		getFirData();
	}

	/**
	 * Keeps both tab bars in step: highlight colour, selected underline and publish label. For
	 * role "1", the publish bar shows only on the topic tab.
	 */
	private void updateButton(int type) {
		if (type == 1) {// 课程
			if ("1".equals(role)) {
				ll_bottom.setVisibility(View.GONE);
			}
			tv_goto_publish.setText("发布新课程");
			tv_course.setTextColor(getResources().getColor(
					R.color.color_48aeff));
			line1_sel.setVisibility(View.VISIBLE);
			line1_nor.setVisibility(View.GONE);
			line2_sel.setVisibility(View.GONE);
			line2_nor.setVisibility(View.VISIBLE);
			tv_discuss.setTextColor(getResources().getColor(R.color.black));

			head_tv_course.setTextColor(getResources().getColor(
					R.color.color_48aeff));
			head_line1_sel.setVisibility(View.VISIBLE);
			head_line1_nor.setVisibility(View.GONE);
			head_line2_sel.setVisibility(View.GONE);
			head_line2_nor.setVisibility(View.VISIBLE);
			head_tv_discuss.setTextColor(getResources().getColor(R.color.black));

		} else {
			if ("1".equals(role)) {
				ll_bottom.setVisibility(View.VISIBLE);
			}
			tv_goto_publish.setText("发布新话题");
			line1_sel.setVisibility(View.GONE);
			line1_nor.setVisibility(View.VISIBLE);
			line2_sel.setVisibility(View.VISIBLE);
			line2_nor.setVisibility(View.GONE);
			tv_course.setTextColor(getResources().getColor(R.color.black));
			tv_discuss.setTextColor(getResources().getColor(
					R.color.color_48aeff));
			
			head_line1_sel.setVisibility(View.GONE);
			head_line1_nor.setVisibility(View.VISIBLE);
			head_line2_sel.setVisibility(View.VISIBLE);
			head_line2_nor.setVisibility(View.GONE);
			head_tv_course.setTextColor(getResources().getColor(R.color.black));
			head_tv_discuss.setTextColor(getResources().getColor(
					R.color.color_48aeff));
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is torn down.
		destroyDialog();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isNeedFresh is set by the message and approval clicks and cleared by dealWithList once
		// data arrives.
		if (isNeedFresh) {
			onFresh();
		}
	}

	/**
	 * Saved by onItemCourseClick so that onActivityResult can open the course after payment
	 * succeeds.
	 */
	private boolean isShowKeyBoard = false;
	private CourseEntity.ContentList course;
	private int clickCoursePosition = -1;

	/**
	 * Role "2" first checks join status, and role "0" opens the detail directly. For any other
	 * role, a course with isFree "0" and isPay "0" goes to payment first. The course, position and
	 * keyboard flag are stored for the payment return.
	 */
	public void onItemCourseClick(CourseEntity.ContentList course, int position,
			boolean isShowKeyBoard) {
		if (Utils.isFastClick()) {
			return;
		}
		this.isShowKeyBoard = isShowKeyBoard;
		this.course = course;
		clickCoursePosition = position;
		if ("2".equals(role)) {
			getStatus(course.courseId);
		} else if ("0".equals(role)) {
			CourseDetailActivity.startActivityForResult(this, course.courseId,
					isShowKeyBoard, COURSE_DETAIL);
		} else {
			// 收费且未支付的课程，先去购买页面购买
			if ("0".equals(course.isFree) && "0".equals(course.isPay)) {
				toPay(course.courseId);
			} else {
				CourseDetailActivity.startActivityForResult(this,
						course.courseId, isShowKeyBoard, COURSE_DETAIL);
			}
		}
	}

	/**
	 * Same role routing as for courses, without the payment step.
	 */
	public void onItemCaseClick(CaseDiscussEntity.Content caseDiscuss) {
		if (!Utils.isFastClick()) {
			if ("2".equals(role)) {
				getStatus(caseDiscuss.communicationId);
			} else {
				DiscussDetailActivity.startActivityForResult(this,
						caseDiscuss.communicationId, COURSE_DETAIL);
			}
		}
	}

	/**
	 * 获取课程订单信息后进入支付页面
	 */
	public void toPay(String courseId) {
		// Requests the order for the course and then opens the payment screen with its fields.
		// Nothing happens when the response has no content.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.ptt_video_net_error);
		} else {
			showLoadingDialog(true);
			BaseRequest.Builder builder = new BaseRequest.Builder();
			builder.api("doctorcollege_getCourseOrderInfo"); // 获取课程订单信息
			// The buyer's space id comes from the User singleton.
			builder.put("buyerSpaceId", String.valueOf(User.getInstance()
					.getSpaceId())); // 从个人中心获取spaceId
			builder.put("courseId", courseId); // 课程ID
			builder.clazz(PlayCourseOrderEntity.class); // 返回的类名
			builder.callback(new RequestCallback() {
				@Override
				public void onReceived(long id, BaseRequest request,
						ResponseEntity entity) {
					showLoadingDialog(false);
					if (entity.errorCode == 0) {
						PlayCourseOrderEntity enty = (PlayCourseOrderEntity) entity;
						if (enty.content != null) {
							Intent i = new Intent(
									CourseTrainingHomeActivity.this,
									CommonPayActivity.class);
							i.putExtra("OrderNumber",
									enty.content.orderNumber);
							i.putExtra("OrderName", enty.content.orderName);
							i.putExtra("ServiceType", enty.content.serviceType);
							i.putExtra("DrName", enty.content.drName);
							i.putExtra("TotalPayment",
									Double.valueOf(enty.content.totoalPayment));
							i.putExtra("PayTime", -1L);
							i.putExtra("ClassName", enty.content.className);
							// onActivityResult treats result code 1 for this request as a
							// completed payment.
							CourseTrainingHomeActivity.this.startActivityForResult(i, PAY_COURSE_REQUESTCODE);
						}
					} else {
						ToastUtil.longShow(entity.msg);
					}
				}
			});
			builder.request();
		}
	}

	/**
	 * Checks whether the user has joined the school. sourceId is passed through, and the detail
	 * screen is chosen by mType. Joined users open the detail. An application within 24 hours gets
	 * a pending toast, and every other case shows the join dialog.
	 */
	private void getStatus(final String sourceId) {
		showLoadingDialog(true);
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorcollege_isApply2JoinSchoolNew");
		builder.put("schoolId", schoolId);
		builder.clazz(JoinStatusEntity.class);
		builder.callback(new RequestCallback() {

			@Override
			public void onReceived(long id, BaseRequest request,
					ResponseEntity entity) {
				showLoadingDialog(false);
				if (entity.errorCode == 0) {
					JoinStatusEntity en = (JoinStatusEntity) entity;
					if (en.content != null) {
						if ("1".equals(en.content.isJoin)) {
							if (mType == 1) {
								CourseDetailActivity
										.startActivityForResult(
												CourseTrainingHomeActivity.this,
												sourceId, COURSE_DETAIL);
							} else {
								DiscussDetailActivity
										.startActivityForResult(
												CourseTrainingHomeActivity.this,
												sourceId, COURSE_DETAIL);
							}
						} else {
							// 这里要分别进行处理
							if ("1".equals(en.content.isApply)) {
								if ("1".equals(en.content.isApplyIn24Hour)) {
									ToastUtil
											.longShow("您加入培训班的申请正在审核中");
								} else {
									// 显示系统提示框
									showAssistantDoctorDialog(null);
								}
							} else {
								// 显示系统提示框
								showAssistantDoctorDialog(null);
							}
						}
					}
				} else {
					ToastUtil.longShow(entity.msg);
				}
			}
		});
		builder.request();
	}

	/**
	 * Built once on first use and reused afterwards.
	 */
	private SimpleDialog simpleDialog;

	/**
	 * 显示系统提示框
	 */
	public void showAssistantDoctorDialog(String msgContent) {
		if (simpleDialog == null) {
			simpleDialog = SimpleDialog.getDialog(this);
			simpleDialog.setButton1Text("我再想想").setButton2Text("申请加入")
					.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
						@Override
						public void onButton1Click() {
							simpleDialog.dismissDialog();
						}

						@Override
						public void onButton2Click() {
							// 前往申请页面
							startApplyJoinSchoolActivity();
							simpleDialog.dismissDialog();
						}
					});
		}
		String msg;
		// A null or empty message falls back to the default no-permission string; the callers here
		// pass null.
		if (StringUtils.isEmpty(msgContent)) {
			msg = this
					.getString(R.string.brandcollege_no_permission_browse_course);
		} else {
			msg = msgContent;
		}
		simpleDialog.setCotnentText(msg);
		simpleDialog.showDialog();
	}

	/**
	 * 启动申请页面
	 */
	private void startApplyJoinSchoolActivity() {
		Bundle bundle = new Bundle();
		// The application screen receives the school id and type "1".
		bundle.putString("schoolId", schoolId);
		bundle.putString("type", "1");
		ApplyJoinSchoolActivity.startApplyJoinSchoolActivity(this, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a payment result of 1, opens the stored course and refreshes its row. The row
		// refresh is skipped when no position was stored (-1).
		if (requestCode == PAY_COURSE_REQUESTCODE && resultCode == 1) {
			CourseDetailActivity.startActivityForResult(this, course.courseId,
					isShowKeyBoard, COURSE_DETAIL);
			if (clickCoursePosition != -1) {
				courseManagerAdapter.notifyData(clickCoursePosition);
			}
		}
		// RESULT_OK from a detail or publish screen reloads the whole page.
		if (resultCode == RESULT_OK && (requestCode == COURSE_DETAIL || requestCode == PUBLISH_CODE)) {
			onFresh();
		}
	}
}
