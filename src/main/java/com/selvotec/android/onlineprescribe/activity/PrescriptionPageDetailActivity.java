/*
 * Shows one saved prescription template and lets the doctor rename it, add or delete its drugs, or
 * delete the whole template. The caller passes the template entity in the intent. onViewCreated
 * binds the views and reads that entity, and every onResume reloads the drug list from the server
 * into commonDrugsList, which the adapter displays. Renaming, drug deletion and template deletion
 * each start from a dialog and queue an API call on the shared API helper. Their callbacks update
 * the screen and flags such as isReName and isDeleteDrug. On back, backButton turns those flags
 * into a "type" result for the caller before finishing.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.adapter.CommonMedicineInUseRecipeAdapter;
import com.selvotec.android.onlineprescribe.api.DelComRecipeInCommonUseApi;
import com.selvotec.android.onlineprescribe.api.DeleteOneDrugApi;
import com.selvotec.android.onlineprescribe.api.EditComRecipeNameApi;
import com.selvotec.android.onlineprescribe.api.GetCommonMedicineListApi;
import com.selvotec.android.onlineprescribe.api.GetOneDetailCommonUseApi;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.entity.GetComRecipeTitleListEntity;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;
import com.selvotec.android.onlineprescribe.entity.OneDrugDetailEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.selvotec.android.onlineprescribe.widget.CustomEditTextDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用处方笺详情
 */
public class PrescriptionPageDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_recipe_name)
    public TextView tv_recipe_name;
    /**
     * Built over commonDrugsList itself, so every change to that list needs notifyDataSetChanged
     * to show up.
     */
    private CommonMedicineInUseRecipeAdapter commonMedicineInUseRecipeAdapter;
    /**
     * Single list instance shared with the adapter. getData refills it in place, delete removes
     * from it, and onClick uses its size for the 30-drug cap.
     */
    private List<PrescribeDrugEntity> commonDrugsList = new ArrayList<>();
    @InjectView(R.id.list_medicine)
    public ListView list_medicine;//药品列表
    @InjectView(R.id.rl_empty)
    RelativeLayout rl_empty;//无药品时显示的布局
    CustomEditTextDialog customEditTextDialog;//编辑常用处方笺名称对话框

    /**
     * Taken from the intent entity in onViewCreated and sent with the detail, template-delete and
     * rename requests.
     */
    String comRecipeId;//常用处方笺id
    /**
     * Starts as the intent's copy and is replaced by the server copy whenever getData gets
     * content. This object is handed to the add-drug screen.
     */
    CommonRecipeInUseEntity commonRecipeInUseEntity;//常用处方笺实体类
    public WaitingDialog waitingDialog;

    @InjectView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * isReName, isDeleteDrug and isAddDrug only feed the result chosen in backButton.
     */
    boolean isReName;//是否重新命名过
    boolean isDeleteDrug;//是否删除过药品
    /**
     * Set as soon as the add-drug screen is opened, not when a drug is actually saved there.
     */
    boolean isAddDrug;

    /**
     * Raw display height in pixels, compared in the layout listener with bottom_line's on-screen y
     * position.
     */
    private int screenHeight;
    @InjectView(R.id.bottom_line)
    View bottom_line;

    private boolean drugRoom;
    /**
     * True while the title check and rename requests are running, so that only one save runs at a
     * time. It is cleared when that chain ends offline, on a duplicate title, on an error or on a
     * rename reply.
     */
    boolean isClick;

    public static final int REQUEST_DELETE = 8;

    /**
     * Also sets "newAdd". When it is true, backButton reports type 3 whatever else happened on
     * this screen.
     */
    public static void startActivityForResult(Activity activity, boolean drugRoom, boolean isAdd, CommonRecipeInUseEntity commonRecipeInUseEntity, int code) {
        Intent intent = new Intent(activity, PrescriptionPageDetailActivity.class);
        intent.putExtra("drugRoom", drugRoom);
        intent.putExtra("newAdd", isAdd);
        intent.putExtra("commonRecipeInUseEntity", commonRecipeInUseEntity);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Leaves "newAdd" unset, and getBooleanExtra then reads it as false.
     */
    public static void startActivityForResult(Activity activity, boolean drugRoom, CommonRecipeInUseEntity commonRecipeInUseEntity, int code) {
        Intent intent = new Intent(activity, PrescriptionPageDetailActivity.class);
        intent.putExtra("drugRoom", drugRoom);
        intent.putExtra("commonRecipeInUseEntity", commonRecipeInUseEntity);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("模板详情");
        titleBar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
        // The right title-bar item asks to delete the whole template identified by comRecipeId.
        TitleBarItem rightItem = titleBar.newRightItem();
        rightItem.setText("删除模板");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.umengClick(PrescriptionPageDetailActivity.this, "prescribe_commonrecipe_delete");
                showDeleteDialog(comRecipeId);
            }
        });
    }

    @Override
    protected void onBackKeyPressed() {
        backButton();
    }

    /**
     * Consumes the back key and returns true, so that backButton sets the result before finishing
     * instead of the default handling closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击回退/返回键的操作
     */
    private void backButton() {
        // Only the first matching case is reported, in the order newAdd → 3, rename → 2 with
        // newTitle, drug deleted → 4, add screen opened → 5. For example, a rename plus a drug
        // deletion returns type 2 only. With no flag set, setResult is never called, and the
        // caller receives RESULT_CANCELED.
        if (getIntent().getBooleanExtra("newAdd", false)) {
            Intent i = new Intent();
            i.putExtra("type", 3);
            setResult(RESULT_OK, i);

        } else if (isReName) {
            Intent i = new Intent();
            i.putExtra("type", 2);
            // customRecipeTitle holds the text from the most recent save attempt in the rename
            // dialog.
            i.putExtra("newTitle", customRecipeTitle);
            setResult(RESULT_OK, i);

        } else if (isDeleteDrug) {
            Intent i = new Intent();
            i.putExtra("type", 4);
            setResult(RESULT_OK, i);

        } else if (isAddDrug) {
            Intent i = new Intent();
            i.putExtra("type", 5);
            setResult(RESULT_OK, i);
        }

        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_page;
    }

    @Override
    protected void onViewCreated(View v) {
        setStatus(2);
        ButterKnife.inject(this);
        findViewById(R.id.tv_change_name).setOnClickListener(this);
        findViewById(R.id.tv_jump2medicine).setOnClickListener(this);//添加药品
        drugRoom = getIntent().getBooleanExtra("drugRoom", false);
        // The intent must carry this entity, because the next line dereferences it without a null
        // check.
        commonRecipeInUseEntity = (CommonRecipeInUseEntity) getIntent().getSerializableExtra("commonRecipeInUseEntity");

        comRecipeId = commonRecipeInUseEntity.getCommonPresId();

        tv_recipe_name.setText(commonRecipeInUseEntity.getCommonPresTitle());
        commonMedicineInUseRecipeAdapter = new CommonMedicineInUseRecipeAdapter(this, commonDrugsList);
        list_medicine.setAdapter(commonMedicineInUseRecipeAdapter);
        // Measured once here, and reused by every later run of the layout listener.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        // Runs after every layout pass because it is never removed. If bottom_line's top lies
        // within 5 px of the screen bottom, ll_bottom is shown 50 ms later; otherwise it is hidden
        // at once. Example: with screenHeight 1920, y = 1917 gives 3 < 5, so the bar is shown; y =
        // 1200 gives 720, so it is hidden.
        bottom_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                bottom_line.getLocationOnScreen(location);
                if (screenHeight - location[1] < 5) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_bottom.setVisibility(View.VISIBLE);

                        }
                    }, 50);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so drugs added on the add-drug screen appear on return.
        getData();
    }

    @Override
    public void onReload() {
        setStatus(2);
        getData();
        super.onReload();
    }

    private void getData() {
        // When offline, no request is made: a toast is shown and setStatus(4) is set, the same
        // status used on request failure.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            setStatus(4);
            return;
        }
        GetOneDetailCommonUseApi getOneDetailCommonUseApi = new GetOneDetailCommonUseApi(new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData response) {
                // Skips UI updates if the screen is already closing when the reply arrives.
                if (!isFinishing()) {
                    setStatus(3);
                    OneDrugDetailEntity entity = (OneDrugDetailEntity) response;
                    // A null content still sets status 3, but leaves the list and its visibility
                    // as they were.
                    if (entity.content != null) {
                        commonRecipeInUseEntity = entity.content;
                        // Only visibility changes here; commonDrugsList keeps its previous
                        // contents.
                        if (entity.content.commonDrugsList == null || entity.content.commonDrugsList.size() <= 0) {
                            list_medicine.setVisibility(View.GONE);
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            list_medicine.setVisibility(View.VISIBLE);
                            rl_empty.setVisibility(View.GONE);
                            // Clearing and refilling in place keeps the adapter bound to the same
                            // list instance.
                            commonDrugsList.clear();
                            commonDrugsList.addAll(entity.content.commonDrugsList);
                            commonMedicineInUseRecipeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                setStatus(4);
            }
        }, comRecipeId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getOneDetailCommonUseApi);
    }

    private long preCurrentTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump2medicine:
                // The cap counts the currently loaded drugs: 29 still opens the add screen, 30
                // only shows the toast.
                if (commonDrugsList.size() >= 30) {
                    ToastUtil.longShow("最多添加30个药品");
                } else {
                    isAddDrug = true;
                    NewAddMedicalActivityV2.startActivity(this, false, commonRecipeInUseEntity);
                }
                break;

            case R.id.tv_change_name:
                // The dialog is prefilled with the trimmed current title.
                showEditTextDialog(tv_recipe_name.getText().toString().trim());
                break;
        }
    }

    /**
     * 删除常用处方笺
     */
    public void showDeleteDialog(String comRecipeId) {
        GeneralDialog generalDialog = new GeneralDialog(this)
                .builder()
                .setTitle("确认删除该模板吗？")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delComRecipe(comRecipeId);
                    }
                });
        generalDialog.show();
    }

    /**
     * 删除常用处方笺接口
     */
    private void delComRecipe(String commonPresId) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            return;
        }
        // The loading dialog is shown only after the network check passes, and each callback
        // dismisses it.
        showLoadingDialog("删除中");
        //删除常用处方笺
        DelComRecipeInCommonUseApi delComRecipeInCommonUseApi = new DelComRecipeInCommonUseApi(
                new AbsAPICallback() {
                    @Override
                    public void onSuccess(ResponseData response) {
                        if (!isFinishing()) {
                            dismissLoadingDialog();
                            IsSuccessEntity entity = (IsSuccessEntity) response;
                            // This request treats "1" as success, while the rename and drug-delete
                            // requests check for "0". Any other value just leaves the screen open
                            // with the loading dialog dismissed.
                            if ("1".equals(entity.content.isSuccess)) {

                                Intent intent = new Intent();
                                // Type 1 is set here and the screen finishes directly, bypassing
                                // backButton, so no other flag is reported.
                                intent.putExtra("type", 1);
                                setResult(RESULT_OK, intent);

                                PrescriptionPageDetailActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                    }
                }, commonPresId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(delComRecipeInCommonUseApi);
    }

    /**
     * Last title typed into the rename dialog; read by getListData, editComRecipe and backButton.
     */
    String customRecipeTitle;

    /**
     * 重命名常用处方笺对话框
     */
    private void showEditTextDialog(String title) {
        customEditTextDialog = new CustomEditTextDialog(this);
        customEditTextDialog.setTitleAndHint("请输入常用处方名称", "最多可输入10个字");
        customEditTextDialog.setEditMaxLines(1);
        customEditTextDialog.setEditText(title);
        customEditTextDialog.setCanceledOnTouchOutside(false);
        customEditTextDialog.setLeftAndRightButtonText("取消", "保存");
        customEditTextDialog.setButtonClickListenter(new CustomEditTextDialog.IEditTextDialogClickListener() {
            @Override
            public void customDialogLeftClick(View view) {
            }

            @Override
            public void customDialogRightClick(View view) {
                customRecipeTitle = customEditTextDialog.getEditContent();
                // Checks run in order: empty is rejected, then more than 10 characters (e.g. 11)
                // is rejected, then an unchanged name just closes the dialog. Only a new name
                // reaches the server.
                if (TextUtils.isEmpty(customRecipeTitle)) {
                    ToastUtil.longShow("请输入常用处方名称");
                } else {
                    if (customRecipeTitle.length() > 10) {
                        ToastUtil.longShow(R.string.prescribe_name_limit_10);
                    } else {
                        if (customRecipeTitle.equals(tv_recipe_name.getText().toString().trim())) {
                            customEditTextDialog.hideInputMethod();
                            customEditTextDialog.dismissDialog();
                        } else {
                            // 800ms 内的重复点击不发请求
                            if (System.currentTimeMillis() - preCurrentTime < 800) {
                                preCurrentTime = System.currentTimeMillis();
                            } else {
                                preCurrentTime = System.currentTimeMillis();
                                // Blocks a second check-and-rename chain while one is still
                                // waiting for replies.
                                if (!isClick) {
                                    isClick = true;
                                    getListData();
                                }
                            }

                        }
                    }
                }

            }
        });
        customEditTextDialog.showDialog();
    }

    /**
     * 获取常用处方笺名字列表
     */
    public void getListData() {
        // isClick is reset here, so a later save can retry once the network is back.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            isClick = false;
            return;
        }
        // Fetches all template titles, so that duplicates are detected on the client before
        // renaming.
        final GetCommonMedicineListApi delComRecipeInCommonUseApi = new GetCommonMedicineListApi(
                new AbsAPICallback() {
                    @Override
                    public void onSuccess(ResponseData response) {
                        if (!isFinishing()) {
                            GetComRecipeTitleListEntity entity = (GetComRecipeTitleListEntity) response;
                            if (entity != null && entity.content != null && entity.content.titleList != null) {
                                for (int i = 0; i < entity.content.titleList.size(); i++) {
                                    // Exact, case-sensitive match. On a hit the toast is shown,
                                    // isClick is cleared, and the dialog stays open for another
                                    // name.
                                    if (customRecipeTitle.equals(entity.content.titleList.get(i))) {
                                        ToastUtil.longShow(R.string.prescribe_name_exist);
                                        isClick = false;
                                        return;
                                    }
                                }
                            }

                            // Reached when no title matched, or when the reply had no title list
                            // at all.
                            editComRecipe(customRecipeTitle);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        isClick = false;
                    }
                });
        HelperFactory.getInstance().getAPIHelper().putNewAPI(delComRecipeInCommonUseApi);
    }

    /**
     * 重命名常用处方笺接口
     */
    public void editComRecipe(final String customRecipeTitle) {
        // The parameter shadows the field of the same name, so the title shown and sent is the one
        // passed in.
        final EditComRecipeNameApi editComRecipeNameApi = new EditComRecipeNameApi(
                new AbsAPICallback() {
                    @Override
                    public void onSuccess(ResponseData response) {
                        if (!isFinishing()) {
                            isClick = false;
                            dismissLoadingDialog();
                            IsSuccessEntity entity = (IsSuccessEntity) response;
                            // "0" means success here. The dialog closes, the shown title updates,
                            // and isReName makes back return type 2 with the new title.
                            if ("0".equals(entity.content.isSuccess)) {
                                customEditTextDialog.hideInputMethod();
                                customEditTextDialog.dismissDialog();
                                tv_recipe_name.setText(customRecipeTitle);//重新设置
                                isReName = true;

                            } else {
                                // On a server refusal the dialog stays open and the server's
                                // reason is shown.
                                ToastUtil.longShow(entity.content.failReason);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Unlike a refusal, a request error closes the dialog and shows the error
                        // message.
                        isClick = false;
                        customEditTextDialog.hideInputMethod();
                        customEditTextDialog.dismissDialog();
                        ToastUtil.longShow(errorMessage);
                    }
                }, comRecipeId, customRecipeTitle);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(editComRecipeNameApi);
    }

    /**
     * 删除该药品对话框
     */
    public void deleteDrug(final PrescribeDrugEntity drugEntity, final int position) {
        GeneralDialog generalDialog = new GeneralDialog(this)
                .builder()
                .setTitle("确认删除该药品吗？")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set on confirmation, before the request result is known, so
                        // back reports type 4 even if the deletion fails.
                        isDeleteDrug = true;
                        delete(drugEntity.comUseDrugId, position);
                    }
                });
        generalDialog.show();
    }

    /**
     * 删除该药品
     */
    private void delete(String comUseDrugId, final int position) {
        // Unlike the other requests, this one has no network check and no loading dialog.
        DeleteOneDrugApi deleteOneDrugApi = new DeleteOneDrugApi(new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData response) {
                if (!isFinishing()) {
                    IsSuccessEntity entity = (IsSuccessEntity) response;
                    if ("0".equals(entity.content.isSuccess)) {

                        // position must still index the same drug when the reply arrives; the item
                        // is removed by index, not by id.
                        commonDrugsList.remove(position);
                        // The entity now shares this list instance, so the add-drug screen
                        // receives the shortened list.
                        commonRecipeInUseEntity.commonDrugsList = commonDrugsList;
                        commonMedicineInUseRecipeAdapter.notifyDataSetChanged();

                        // After the last drug is removed, the empty layout replaces the list.
                        if (commonDrugsList.size() == 0) {
                            list_medicine.setVisibility(View.GONE);
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.longShow(entity.content.failReason);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.longShow(errorMessage);

            }
        }, comUseDrugId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(deleteOneDrugApi);
    }

    /**
     * 显示加载中...
     */
    private void showLoadingDialog(String text) {
        // Uses a single shared LoadingDialog instance. interceptBackKey stops back from closing it
        // while a request runs.
        LoadingDialog.getLoadingDialogInstance().interceptBackKey().show(getSupportFragmentManager(), text);
    }

    /**
     * 隐藏加载中...
     */
    public void dismissLoadingDialog() {
        // dismissAllowingStateLoss lets network callbacks dismiss it even after the activity's
        // state has been saved.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    /**
     * 弹出软键盘
     */
    protected void showInputMethod(final EditText et) {
        // The view is focused first, because showSoftInput acts on the view that has focus.
        et.requestFocus();
        final InputMethodManager imm = (InputMethodManager) et
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }
}
