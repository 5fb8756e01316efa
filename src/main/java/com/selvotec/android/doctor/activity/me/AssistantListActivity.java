/*
 * Shows a list of assistants fetched from the assistant_getAssistantInfos API in a RecyclerView,
 * with an add button and a done button that closes the screen with RESULT_OK. onViewCreated
 * injects the views, wires the two buttons and calls fetchData. Each successful fetch stores the
 * add-assistant link and builds a fresh AssistantListAdapter around the response. Each row is laid
 * out by its assistantType, and its buttons open a confirm dialog that calls
 * changeAssistantRequest or deleteAssistantRequest. A successful change or delete calls fetchData
 * again, so the list is rebuilt from the server rather than edited in place.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.entity.AssistantChangeEntity;
import com.selvotec.android.doctor.activity.me.entity.AssistantDeleteEntity;
import com.selvotec.android.doctor.activity.me.entity.AssistantListEntity;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.libs.router.Router;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

public class AssistantListActivity extends BaseActivity {
    /**
     * Request code for callers to pass to startActivity, which hands it on to
     * startActivityForResult.
     */
    public static final int REQUEST_CODE_ASSISTANT_LIST = 1001;
    /**
     * Stays null until a fetch returns content, and is then overwritten on every such fetch, even
     * when the list is empty.
     */
    private String mAddAssistantUrl;
    /**
     * These fields are written directly by the generated injector from the same package, so they
     * must stay non-private and are null until ButterKnife.inject runs in onViewCreated.
     */
    @InjectView(R.id.rv_assistant_list)
    RecyclerView rvAssistantList;
    @InjectView(R.id.tv_add_assistant)
    TextView tvAddAssistant;
    @InjectView(R.id.done_button)
    TextView tvDoneButton;
    /**
     * The click is first passed to MobileDispatcher.monitorListener with the view and a descriptor
     * of this handler. Router.go then opens the add link last stored by fetchData.
     */
    private View.OnClickListener addAssistantOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<Object> list = new ArrayList<>();
            list.add(view);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/AssistantListActivity$4",
                    "onClick", "onClick(Landroid/view/View;)V");
            Router.go(AssistantListActivity.this, -1, mAddAssistantUrl);
        }
    };
    /**
     * Done goes through the same onBackKeyPressed path as the back key, so both ways out set
     * RESULT_OK.
     */
    private View.OnClickListener doneOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<Object> list = new ArrayList<>();
            list.add(view);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/AssistantListActivity$5",
                    "onClick", "onClick(Landroid/view/View;)V");
            onBackKeyPressed();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assistant_list;
    }

    @Override
    protected void onViewCreated(View view) {
        // Must come first: the three injected fields are null until this call, and the lines below
        // dereference them.
        ButterKnife.inject(this);
        rvAssistantList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is disabled, so the RecyclerView takes no part in nested scroll
        // dispatch with its parents.
        rvAssistantList.setNestedScrollingEnabled(false);
        tvAddAssistant.setOnClickListener(addAssistantOnClickListener);
        tvDoneButton.setOnClickListener(doneOnClickListener);
        // Loads the list once per view creation; later reloads come only from a successful change
        // or delete.
        fetchData();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("我的助手");
    }

    /**
     * Starts the screen for a result. The caller's onActivityResult receives requestCode with
     * RESULT_OK when this screen leaves through onBackKeyPressed.
     */
    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AssistantListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onBackKeyPressed() {
        // The result is set before delegating, so it is already in place if the base handling
        // finishes the activity.
        setResult(Activity.RESULT_OK);
        super.onBackKeyPressed();
    }

    /**
     * Fetches the assistant list and rebuilds the adapter. With no network it does nothing and
     * shows nothing. Status 2 is set before the request and 3 once it returns. An empty or
     * missing list sets status 1 and keeps any adapter already attached.
     */
    private void fetchData() {
        if (NetWorkUtil.checkNetWork()){
            setStatus(2);
            BaseRequest.Builder builder = new BaseRequest.Builder();
            // The response is parsed into AssistantListEntity, which onSuccess casts back to;
            // naming a different class here would make that cast fail.
            builder.api("assistant_getAssistantInfos");
            builder.clazz(AssistantListEntity.class);
            builder.callback(new RequestCallbackV2() {
                @Override
                public void onSuccess(long mark, BaseRequest request, ResponseEntity responseEntity) {
                    // Status 3 is set first, so it applies on every return path below, including
                    // the error toasts.
                    setStatus(3);
                    if (responseEntity == null) {
                        ToastUtil.shortShow("数据错误");
                        return;
                    }
                    AssistantListEntity entity = (AssistantListEntity) responseEntity;
                    if (entity.content == null) {
                        ToastUtil.shortShow("数据错误");
                        return;
                    }
                    // Stored before the empty-list check, so the add button has a link even when
                    // there are no assistants.
                    mAddAssistantUrl = entity.content.addAssistantUrl;
                    if (entity.content.assistantList == null || entity.content.assistantList.size() <= 0) {
                        setStatus(1);
                        return;
                    }
                    // The adapter keeps a reference to this whole entity, not a copy, and rows
                    // read assistantList from it by position.
                    AssistantListAdapter adapter = new AssistantListAdapter(entity);
                    rvAssistantList.setAdapter(adapter);
                }

                @Override
                public void onFailed(long mark, BaseRequest request, ResponseEntity responseEntity) {
                    setStatus(3);
                    // A null failure response ends with status 3 and no message.
                    if (responseEntity != null) {
                        ToastUtil.shortShow(responseEntity.msg);
                    }
                }
            });
            builder.request();
        }
    }

    /**
     * Asks the server to replace the assistant identified by sourceId. Only the change button of
     * the type "1" row calls it.
     */
    private void changeAssistantRequest(String sourceId) {
        if (NetWorkUtil.checkNetWork()){
            setStatus(2);
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("assistant_changeHdfAssistant");
            // sourceId is taken from the assistant the row captured when it was bound.
            builder.put("sourceId", sourceId);
            builder.clazz(AssistantChangeEntity.class);
            builder.callback(new RequestCallbackV2() {
                @Override
                public void onSuccess(long mark, BaseRequest request, ResponseEntity responseEntity) {
                    setStatus(3);
                    if (responseEntity == null) {
                        ToastUtil.shortShow("数据错误");
                        return;
                    }
                    AssistantChangeEntity entity = (AssistantChangeEntity) responseEntity;
                    if (entity.content == null) {
                        ToastUtil.shortShow("数据错误");
                        return;
                    }
                    // "1".equals is null-safe, so a missing flag falls into the failure branch. On
                    // success the list is fetched again rather than patched locally.
                    if ("1".equals(entity.content.isChangeSussess)) {
                        // A non-empty server msg takes priority; otherwise a fixed success text is
                        // shown.
                        ToastUtil.shortShow(TextUtils.isEmpty(entity.content.msg) ? "更换成功" : entity.content.msg);
                        fetchData();
                    } else {
                        ToastUtil.shortShow(TextUtils.isEmpty(entity.content.msg) ? "更换失败" : entity.content.msg);
                    }
                }

                @Override
                public void onFailed(long mark, BaseRequest request, ResponseEntity responseEntity) {
                    setStatus(3);
                    if (responseEntity != null) {
                        ToastUtil.shortShow(responseEntity.msg);
                    }
                }
            });
            builder.request();
        }
    }

    /**
     * Asks the server to remove the assistant with sourceId. It is called from the delete dialog
     * of both row types.
     */
    public void deleteAssistantRequest(String sourceId) {
        if (NetWorkUtil.checkNetWork()){
            setStatus(2);
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("assistant_deleteAssistant");
            builder.put("sourceId", sourceId);
            builder.clazz(AssistantDeleteEntity.class);
            builder.callback(new RequestCallbackV2() {
                @Override
                public void onSuccess(long mark, BaseRequest request, ResponseEntity responseEntity) {
                    setStatus(3);
                    if (responseEntity == null) {
                        ToastUtil.shortShow("数据错误");
                        return;
                    }
                    AssistantDeleteEntity entity = (AssistantDeleteEntity) responseEntity;
                    if (entity.content == null) {
                        ToastUtil.shortShow("数据错误");
                        return;
                    }
                    // Success means the returned state is exactly CANCELED. Any other or null
                    // state, even in a successful response, shows the failure text and leaves the
                    // list unchanged.
                    if ("CANCELED".equals(entity.content.assistantState)) {
                        ToastUtil.shortShow(TextUtils.isEmpty(entity.content.msg) ? "删除成功" : entity.content.msg);
                        fetchData();
                    } else {
                        ToastUtil.shortShow(TextUtils.isEmpty(entity.content.msg) ? "删除失败" : entity.content.msg);
                    }
                }

                @Override
                public void onFailed(long mark, BaseRequest request, ResponseEntity responseEntity) {
                    setStatus(3);
                    if (responseEntity != null) {
                        ToastUtil.shortShow(responseEntity.msg);
                    }
                }
            });
            builder.request();
        }
    }

    /**
     * Adapter over one fetched entity. It dereferences content and assistantList without checks,
     * and fetchData only constructs it after confirming both are non-null and the list is
     * non-empty.
     */
    private class AssistantListAdapter extends RecyclerView.Adapter {
        /**
         * View type ids returned by getItemViewType; that method also returns 3 for rows it cannot
         * classify.
         */
        private final int HDF_ASSISTANT = 1;
        private final int DOCTOR_ASSISTANT = 2;
        private AssistantListEntity assistantListEntity;

        AssistantListAdapter(AssistantListEntity assistantListEntity) {
            this.assistantListEntity = assistantListEntity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An unknown view type, such as 3, gets an empty placeholder holder that binds
            // nothing, since RecyclerView rejects a null holder.
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case HDF_ASSISTANT:
                    // Inflated against the parent for layout params but not attached, because
                    // RecyclerView attaches the holder's view itself.
                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_selvotec_assistant, parent, false);
                    viewHolder = new HDFAssistantItemHolder(itemView);
                    break;
                case DOCTOR_ASSISTANT:
                    View itemView1 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_doctor_assistant, parent, false);
                    viewHolder = new DoctorAssistantItemHolder(itemView1);
                    break;
                default:
                    viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    };
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Holders are dispatched by class, not by view type. The placeholder holder matches
            // neither check and stays empty.
            if (holder instanceof HDFAssistantItemHolder) {
                ((HDFAssistantItemHolder) holder).bindData(assistantListEntity.content.assistantList.get(position));
            }
            if (holder instanceof DoctorAssistantItemHolder) {
                ((DoctorAssistantItemHolder) holder).bindData(assistantListEntity.content.assistantList.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example: type "1" gives 1 and "2" gives 2. A null row or null type gives 3. Any
            // other string, such as "5", keeps this starting value and gets the HDF layout.
            int viewType = HDF_ASSISTANT;
            AssistantListEntity.Assistant assistant = assistantListEntity.content.assistantList.get(position);
            if (assistant == null || assistant.assistantType == null) {
                viewType = 3;
            } else {
                switch (assistant.assistantType) {
                    case "1":
                        viewType = HDF_ASSISTANT;
                        break;
                    case "2":
                        viewType = DOCTOR_ASSISTANT;
                        break;
                    default:
                        break;
                }
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            // Counts every element, including null ones, which getItemViewType maps to the
            // placeholder type.
            return assistantListEntity.content.assistantList.size();
        }

        /**
         * Row for an assistant of type "2". It shows role, grade, name and mobile, and offers only
         * delete.
         */
        private class DoctorAssistantItemHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private TextView tvGrade;
            private TextView tvName;
            private TextView tvMobile;
            private Button btnDel;

            /**
             * Null or empty fields become "", and every text view is set on each bind, so a
             * recycled row never keeps text from a previous assistant.
             */
            void bindData(final AssistantListEntity.Assistant assistant) {
                tvGrade.setText(TextUtils.isEmpty(assistant.grade) ? "" : assistant.grade);
                tvName.setText(TextUtils.isEmpty(assistant.name) ? "" : assistant.name);
                tvMobile.setText(TextUtils.isEmpty(assistant.mobile) ? "" : assistant.mobile);
                tvTitle.setText(TextUtils.isEmpty(assistant.role) ? "" : assistant.role);

                // Each bind sets a new listener that replaces the old one, so the captured
                // assistant is always the one this row currently shows.
                btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$DoctorAssistantItemHolder$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // A new dialog is built on each click. Only the positive button sends the
                        // delete request; the negative button only reports its click.
                        final GeneralDialog deleteConfirmDialog = new GeneralDialog(AssistantListActivity.this).builder();
                        deleteConfirmDialog.setTitle("确定删除该助手？");
                        deleteConfirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$DoctorAssistantItemHolder$1$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                deleteAssistantRequest(assistant.sourceId);
                            }
                        });
                        deleteConfirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$DoctorAssistantItemHolder$1$2",
                                        "onClick", "onClick(Landroid/view/View;)V");
                            }
                        });
                        deleteConfirmDialog.show();
                    }
                });
            }

            /**
             * The row's views are looked up once per holder, so bindData does no view lookups.
             */
            DoctorAssistantItemHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvGrade = (TextView) itemView.findViewById(R.id.tv_grade);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
                btnDel = (Button) itemView.findViewById(R.id.btn_del);
            }
        }

        /**
         * Row for type "1" and for unknown non-null types. It shows head image, hospital details
         * and specialty, with buttons to change, delete and expand a specialty longer than three
         * lines.
         */
        private class HDFAssistantItemHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private RoundImageView ivHead;
            private TextView tvName;
            private TextView tvFaculty;
            private TextView tvHospital;
            TextView tvSpecialize;
            private Button btnChange;
            private Button btnDel;
            TextView openButton;

            void bindData(final AssistantListEntity.Assistant assistant) {
                HelperFactory.getInstance()
                        .getImaghelper()
                        .load(assistant.headImage, ivHead, R.drawable.default_doc);
                tvName.setText(TextUtils.isEmpty(assistant.name) ? "" : assistant.name);
                tvFaculty.setText(TextUtils.isEmpty(assistant.hospitalFacultyName) ? "" : assistant.hospitalFacultyName);
                tvHospital.setText(TextUtils.isEmpty(assistant.hospitalName) ? "" : assistant.hospitalName);
                tvSpecialize.setText(TextUtils.isEmpty(assistant.specialize) ? "" : assistant.specialize);
                tvTitle.setText(TextUtils.isEmpty(assistant.role) ? "" : assistant.role);
                // Measures the same text that was just set, using tvSpecialize's paint so the
                // estimate follows that view's font.
                String speclize = TextUtils.isEmpty(assistant.specialize) ? "" : assistant.specialize;
                int count = measureLineCount(speclize, tvSpecialize);
                // Example: an estimate of 4 lines shows the toggle and clamps the view to 3 lines
                // ending in an ellipsis. An estimate of 3 or fewer hides the toggle.
                if (count > 3) {
                    openButton.setVisibility(View.VISIBLE);
                    tvSpecialize.setMaxLines(3);
                    tvSpecialize.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    openButton.setVisibility(View.GONE);
                }
                // Only this row type offers change. Confirming calls changeAssistantRequest, and a
                // success refetches the whole list.
                btnChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$HDFAssistantItemHolder$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        final GeneralDialog changeConfirmDialog = new GeneralDialog(AssistantListActivity.this).builder();
                        changeConfirmDialog.setTitle("确定后，将重新给您找个助手");
                        changeConfirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$HDFAssistantItemHolder$1$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                changeAssistantRequest(assistant.sourceId);
                            }
                        });
                        changeConfirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$HDFAssistantItemHolder$1$2",
                                        "onClick", "onClick(Landroid/view/View;)V");
                            }
                        });
                        changeConfirmDialog.show();
                    }
                });
                btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$HDFAssistantItemHolder$2",
                                "onClick", "onClick(Landroid/view/View;)V");
                        final GeneralDialog deleteConfirmDialog = new GeneralDialog(AssistantListActivity.this).builder();
                        deleteConfirmDialog.setTitle("确定删除该助手？");
                        deleteConfirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$HDFAssistantItemHolder$2$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                deleteAssistantRequest(assistant.sourceId);
                            }
                        });
                        deleteConfirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$HDFAssistantItemHolder$2$2",
                                        "onClick", "onClick(Landroid/view/View;)V");
                            }
                        });
                        deleteConfirmDialog.show();
                    }
                });
                // The toggle keeps its state in its own label. When it reads "展开" it switches to
                // the other label with an up arrow and lifts the line limit. Any other label
                // switches back to "展开", a down arrow and three lines.
                openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/AssistantListActivity$AssistantListAdapter$HDFAssistantItemHolder$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                        String openButtonText = openButton.getText().toString();
                        if ("展开".equals(openButtonText)) {
                            openButton.setText("收起");
                            openButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pre_jiantou_shang, 0);
                            tvSpecialize.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            openButton.setText("展开");
                            openButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pre_jiantou_xia, 0);
                            tvSpecialize.setMaxLines(3);
                        }
                    }
                });
            }

            HDFAssistantItemHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                ivHead = (RoundImageView) itemView.findViewById(R.id.iv_head);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvFaculty = (TextView) itemView.findViewById(R.id.tv_faculty);
                tvHospital = (TextView) itemView.findViewById(R.id.tv_hospital);
                tvSpecialize = (TextView) itemView.findViewById(R.id.tv_specialize);
                btnChange = (Button) itemView.findViewById(R.id.btn_change);
                btnDel = (Button) itemView.findViewById(R.id.btn_del);
                openButton = (TextView) itemView.findViewById(R.id.open_button);
            }

            // Estimates how many lines the text takes in the given TextView
            private int measureLineCount(String msg, TextView tv) {
                Context mContext = tv.getContext();
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                float width = wm.getDefaultDisplay().getWidth();// 屏幕的宽度
                // The usable line width is the screen width minus 45dp and a further 40 pixels.
                // Example: on a 1080-pixel screen where 45dp converts to 135 pixels, the width is
                // 1080 - 135 - 40 = 905.
                float cacheWidth = width - ACommonHelper.dp2px(mContext, 45) - 40.0F;
                int count = 0;
                // Each segment between line breaks takes at least one line. An empty segment
                // counts 1, and a non-empty one counts the ceiling of its measured width over the
                // line width. Example with width 905: segments measuring 1000, 0 and 500 give 2 +
                // 1 + 1 = 4. String.split drops trailing empty segments, so a final newline adds
                // nothing.
                if (msg.contains("\n")) {
                    String[] splits = msg.split("\n");
                    for (String str : splits) {
                        if (str.length() > 0) {
                            float wordCount = tv.getPaint().measureText(str);
                            int wordCountInline = (int) Math.ceil(wordCount / cacheWidth);
                            count += wordCountInline;
                        } else {
                            count++;
                        }
                    }
                } else {
                    // Empty text counts as 0 lines, so the toggle stays hidden.
                    if (TextUtils.isEmpty(msg)) {
                        count = 0;
                    } else {
                        float wordCount = tv.getPaint().measureText(msg);
                        int wordCountInline = (int) Math.ceil(wordCount / cacheWidth);
                        count += wordCountInline;
                    }
                }
                return count;
            }
        }
    }
}
