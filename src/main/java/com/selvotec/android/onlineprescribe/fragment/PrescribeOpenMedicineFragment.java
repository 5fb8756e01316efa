/*
 * Shows the drugs of the prescription held by PrescribeInfoHelper as rows of up to five items,
 * lets the user add, edit and delete them, then either opens SignatureActivity after a server
 * check or saves the list as a named common recipe. init reads the recipe type and property and
 * builds rows through initDrugData. From then on, mDrugsList, the row views and the add controls
 * are kept in step by addMedicineToLayout, the delete handler and canAddMedicine. The open button
 * runs several checks before sending the list to CheckDrugInfosApi, and isClick blocks further
 * sends until a later step clears it. The save path runs saveComRecipe, the name dialog,
 * GetComRecipeTitleListApi, onSuccessGetComRecipeInfo and AddComRecipeApi in that order.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.DialogUtils;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.activity.AddMedicalActivity;
import com.selvotec.android.onlineprescribe.activity.MedicalListActivity;
import com.selvotec.android.onlineprescribe.activity.MedicinePriceActivity;
import com.selvotec.android.onlineprescribe.activity.NewAddMedicalActivityV2;
import com.selvotec.android.onlineprescribe.activity.SignatureActivity;
import com.selvotec.android.onlineprescribe.api.AddComRecipeApi;
import com.selvotec.android.onlineprescribe.api.CheckDrugInfosApi;
import com.selvotec.android.onlineprescribe.api.GetComRecipeTitleListApi;
import com.selvotec.android.onlineprescribe.entity.GetComRecipeTitleListEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;
import com.selvotec.android.onlineprescribe.widget.CustomEditTextDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.libs.utils.Str;

import java.util.ArrayList;
import java.util.List;

public class PrescribeOpenMedicineFragment extends AbsBaseFragment {
    @InjectView(R.id.bottom_line)
    View bottom_line;

    public static final String IS_PRESCRIBE = "isPrescribe";
    public static final int ADD_MEDICAL_REQUEST_CODE = 0x900;
    public static final int EDIT_MEDICAL_REQUEST_CODE = 0x901;
    public static final int REPLACE_MEDICAL_REQUEST_CODE = 0x902;
    @InjectView(R.id.tv_add_drug)
    TextView tvAddDrug;
    @InjectView(R.id.tv_add_drug_continue)
    TextView tvAddDrugContinue;
    @InjectView(R.id.tv_add_drug_no)
    TextView tvAddDrugNo;
    @InjectView(R.id.ll_medicinelist)
    LinearLayout llMedicineList;
    @InjectView(R.id.ll_open_medicine)
    RelativeLayout ll_open_medicine;

    /**
     * Rows in llMedicineList are created in the same order as this list. Deletes remove the row's
     * entity from both this list and the helper's drug list.
     */
    ArrayList<PrescribeDrugEntity> mDrugsList = new ArrayList<>();

    /**
     * When this is "1", every row hides both the out-of-stock label and the suggestion label (see
     * createMedicineItemLayout).
     */
    public String recipeType;
    /**
     * When this is "1", gotoAddMedical opens MedicalListActivity instead of the patient-based add
     * screen.
     */
    public String recipeProperty;
    public WaitingDialog waitingDialog;
    private GeneralDialog dialog;
    /**
     * Time of the last tap on the open button, used for the 800 ms double-tap window in onClick.
     */
    private long preCurrentTime = 0;

    private CustomEditTextDialog customEditTextDialog;
    private String customRecipeTitle;
    /**
     * True while a check or save flow started from this screen is running, so a second tap does
     * not queue another CheckDrugInfosApi.
     */
    private boolean isClick;

    @InjectView(R.id.tv_look_price)
    TextView tvLookPrice;
    /**
     * Display height in pixels, compared with bottom_line's screen position in the layout
     * listener.
     */
    private int screenHeight;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_prescribe_open_medicine;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        UmengUtil.umengClick(getActivity(), "prescribe_medicine_visit");
        // Injection must come before initView and initData, which both use the bound fields.
        ButterKnife.inject(this, contentView);
        waitingDialog = WaitingDialog.getDialog(getActivity()).setCotnentText("正在处理");
        // Type and property stay null when any level is missing, and every "1" comparison on them
        // then takes its non-"1" branch.
        PrescribeInfosEntity entity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();
        if (entity != null && entity.content != null && entity.content.recipeInfo != null) {
            recipeType = entity.content.recipeInfo.recipeType;
            recipeProperty = entity.content.recipeProperty;
        }
        initView();
        initData();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private void initView() {
        // Both add texts behave the same way: quick-medicine prescriptions first ask for
        // confirmation in a dialog, while others go straight to gotoAddMedical.
        tvAddDrug.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAddDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$1", "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "prescribe_medicine_add");
                if (isQuickMedicine()) {
                    showQuickMedicineAddDialog();
                } else {
                    gotoAddMedical();
                }
            }
        });

        tvAddDrugContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$2", "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "prescribe_medicine_add");
                if (isQuickMedicine()) {
                    showQuickMedicineAddDialog();
                } else {
                    gotoAddMedical();
                }
            }
        });

        //屏幕的高度
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        //固定在底部的view的监听
        bottom_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on every layout pass, so the panel's visibility is recomputed whenever
                // the layout changes.
                int[] location = new int[2];
                bottom_line.getLocationOnScreen(location); //获取控件对应的屏幕坐标xy
                // Example: with a screen height of 1920 and bottom_line at y 1918 the gap is 2, so
                // after 50 ms the panel is shown or hidden by drug count. If the view has been
                // pushed up to y 1100, the gap is 820 and the panel is hidden at once.
                if(screenHeight - location[1] < 5){
                    //延迟后再显示view
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MobileDispatcher.CloudwiseThreadStart();
                            //判断ll_open_medicine是否要展开
                            if (mDrugsList != null && !mDrugsList.isEmpty()) {
                                //展开
                                ll_open_medicine.setVisibility(View.VISIBLE);
                            } else {
                                //收起
                                ll_open_medicine.setVisibility(View.GONE);
                            }
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        }
                    }, 50);
                }else{
                    ll_open_medicine.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        PrescribeInfosEntity entity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();
        if (entity == null || entity.content == null) {
            return;
        }
        initDrugData(entity.content.recipeInfo.drugInfos);
    }

    public void initDrugData(ArrayList<PrescribeDrugEntity> drugInfos) {
        // Null or empty input leaves mDrugsList and the rows untouched and only hides the panel.
        // Rows are inserted at indexes 0 to size-1, so any existing rows would end up after the
        // new ones.
        if (drugInfos != null && !drugInfos.isEmpty()) {
            // The list is adopted by reference, not copied, so later deletes change the caller's
            // list as well.
            mDrugsList = drugInfos;
            int size = mDrugsList.size();
            for (int i = 0; i < size; i++) {
                addMedicineToLayout(mDrugsList.get(i), i);
            }
            ll_open_medicine.setVisibility(View.VISIBLE);
        } else {
            ll_open_medicine.setVisibility(View.GONE);
        }
    }

    private void gotoAddMedical() {
        // If the helper holds no patient info, the non-"1" branch does nothing.
        if ("1".equals(recipeProperty)) {
            MedicalListActivity.startActivity(getActivity(), true);
        } else {
            if (PrescribeInfoHelper.getInstance().getPatientInfo() == null) {
                return;
            }
            NewAddMedicalActivityV2.startActivity(getActivity(), PrescribeInfoHelper.getInstance().getPatientInfo().patientId, true);
        }
    }

    /**
     * 添加药物到使用方法界面;
     */
    public void addMedicineToLayout(PrescribeDrugEntity entity, int position) {

        // position must be between 0 and the current child count, because addView inserts at that
        // index; canAddMedicine then updates the add controls for the new count.
        View item = createMedicineItemLayout(View.inflate(getActivity(),
                R.layout.item_prescribe_open_medicine, null), entity, position);
        llMedicineList.addView(item, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        canAddMedicine();
    }


    /**
     * Fills one inflated row from entity and wires its delete, edit and row-tap handlers, then
     * returns the row for the caller to insert.
     */
    public View createMedicineItemLayout(View item,
                                         PrescribeDrugEntity entity, int position) {

        TextView name_specification = (TextView) item
                .findViewById(R.id.tv_medicine_name_specification);

        View layoutSize = item.findViewById(R.id.layout_medicine_size);

        TextView size = (TextView) item.findViewById(R.id.tv_medicine_size);

        TextView medicine_lost = (TextView) item.findViewById(R.id.tv_medicine_lost);

        View layoutUsageDosage = item.findViewById(R.id.layout_usage_dosage);

        TextView usAge_dosAge = (TextView) item.findViewById(R.id.tv_medicine_usage_dosage);

        View needEditHint = item.findViewById(R.id.layout_need_edit);
        final TextView delete = (TextView) item.findViewById(R.id.tv_delete_medicine);
        final TextView editView = (TextView) item.findViewById(R.id.tv_edit_medicine);
        final TextView tv_medicine_suggestion = (TextView) item.findViewById(R.id.tv_medicine_suggestion);

        // The out-of-stock label is hidden when hasStock is "1" or recipeType is "1"
        // (case-insensitive), and shown otherwise.
        if ("1".equals(entity.hasStock)||"1".equalsIgnoreCase(recipeType)) {
            // 有库存
            medicine_lost.setVisibility(View.GONE);
        } else {
            // 无库存
            medicine_lost.setVisibility(View.VISIBLE);
        }

        // The suggestion label is shown only when recipeType is not "1" and isMedSuggest is "1".
        if("1".equalsIgnoreCase(recipeType)||!"1".equals(entity.isMedSuggest)) {
            tv_medicine_suggestion.setVisibility(View.GONE);
        }else{
            tv_medicine_suggestion.setVisibility(View.VISIBLE);
        }

        StringBuilder sb = new StringBuilder();// 药品名和规格
        sb.append(entity.drugName + " ");
        if (!TextUtils.isEmpty(entity.drugSpacifictions)) {
            sb.append(entity.drugSpacifictions);
        }
        name_specification.setText(sb.toString());

        // 需要编辑的
        if (entity.isNeedEdit()
                && !entity.isNumAndDosageOk(entity.isSpecialTerm)) {
            // A row that needs editing and whose quantity and dosage fail isNumAndDosageOk shows
            // only the edit hint, with both the size and usage lines hidden.
            needEditHint.setVisibility(View.VISIBLE);
            layoutSize.setVisibility(View.GONE);
            layoutUsageDosage.setVisibility(View.GONE);
        } else { // 不需要编辑的
            needEditHint.setVisibility(View.GONE);
            layoutSize.setVisibility(View.VISIBLE);
            layoutUsageDosage.setVisibility(View.VISIBLE);

            size.setText(entity.drugTrueNum + entity.drugNum);

            // 用法用量
            setUsAgeDosAge(usAge_dosAge, entity);
        }

        // 删除和编辑按钮tag设置
        item.setTag(entity); // 设置药品对象

        // The row carries its entity and the delete button carries the row, so the handler reaches
        // the entity through two getTag calls instead of a captured index that deletes would make
        // stale.
        delete.setTag(item); // 设置父容器view
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$4", "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "prescribe_medicine_delete");
                PrescribeDrugEntity deleteDrugEntity = (PrescribeDrugEntity) ((View) delete.getTag()).getTag();

                String title;
                String positiveBtnText;
                String negativeButtonText;
                // Drugs marked isNeedEdit get a different title and different button labels in the
                // delete confirmation.
                if (deleteDrugEntity.isNeedEdit()) {
                    title = "该订单中患者希望您开具此药，确认继续删除么？";
                    positiveBtnText = "确认，删除";
                    negativeButtonText = "再和患者沟通下";
                } else {
                    title = "删除该药品么？";
                    positiveBtnText = "删除";
                    negativeButtonText = "再想想";
                }
                GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder().setTitle(title).setCancelableOnTouchOutside(false).setPositiveButton
                        (positiveBtnText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$4$2", "onClick", "onClick(Landroid/view/View;)V");
                                // remove(Object) drops the first element equal to the tagged
                                // entity from mDrugsList and from the helper's drug list.
                                llMedicineList
                                        .removeView((View) delete.getTag());
                                mDrugsList.remove(((View) delete.getTag()).getTag());
                                PrescribeInfoHelper.getInstance().getDrugInfos().remove(((View) delete.getTag()).getTag());

                                // After the removal, the panel is hidden when no drug is left and
                                // shown otherwise.
                                if (mDrugsList.size() == 0) {
                                    //收起
                                    ll_open_medicine.setVisibility(View.GONE);
                                }else{
                                    //展开
                                    ll_open_medicine.setVisibility(View.VISIBLE);
                                }
                                canAddMedicine();
                            }
                        }).setNegativeButton(negativeButtonText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$4$1", "onClick", "onClick(Landroid/view/View;)V");
                            }
                        });
                generalDialog.show();
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$5", "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "prescribe_medicine_modify");
                // For drugs without a catalogue id, the row position is read at click time, so
                // earlier deletes are accounted for. Drugs with a catalogue id get -1 instead.
                if (TextUtils.isEmpty(entity.drugCatalogueId)) {
                    entity.index = llMedicineList.indexOfChild(item);
                } else {
                    entity.index = -1;
                }
                AddMedicalActivity.startActivity(getActivity(), entity, false, EDIT_MEDICAL_REQUEST_CODE, false, "",false);
            }
        });


        // Tapping anywhere on the row does the same as the edit button.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$6", "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "prescribe_medicine_modify");
                if (TextUtils.isEmpty(entity.drugCatalogueId)) {
                    entity.index = llMedicineList.indexOfChild(item);
                } else {
                    entity.index = -1;
                }
                AddMedicalActivity.startActivity(getActivity(), entity, false, EDIT_MEDICAL_REQUEST_CODE, false,"",false);
            }
        });


        return item;
    }

    private void setUsAgeDosAge(TextView usAge_dosAge, PrescribeDrugEntity entity) {
        // takeDays stays 0 when it is null or not a number, and 0 drops the days segment. Example:
        // "7" adds the 用药7天 part; "0", "0.0", null or "abc" all omit it.
        double takeDays = 0;
        try {
            takeDays = Double.parseDouble(entity.takeDays);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        if (0 == takeDays) {
            //用药天数为0时不显示用药天数
            usAge_dosAge.setText(entity.dosage + " " + DialogUtils.trimString(entity.useAgeNum) +
             DialogUtils.trimString(entity.useage) + " "
                    + entity.frequency + " " + DialogUtils.trimString(entity.noticeInfo));
        } else {
            usAge_dosAge.setText(entity.dosage + " " + DialogUtils.trimString(entity.useAgeNum) +
                    DialogUtils.trimString(entity.useage) + " "
                    + entity.frequency + " " + "用药" + entity.takeDays
                    + "天 " + DialogUtils.trimString(entity.noticeInfo));
        }


    }

    /**
     * The view injector wires these two ids to this method through debounced listeners.
     */
    @OnClick({R.id.btn_open_medicine, R.id.tv_look_price})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_price: //查看药品价格
                // The current list is stored in PrescribeInfoHelper before the price screen opens.
                PrescribeInfoHelper.getInstance().saveDrugInfos(mDrugsList);
                MedicinePriceActivity.startActivity(getActivity());
                break;
            case R.id.btn_open_medicine:
                UmengUtil.umengClick(getActivity(), "prescribe_medicine_next");
                // Checks run in this order: usage complete, list non-empty, double-tap window,
                // 90-day limit, then the in-flight flag. An empty list passes isDragsListOK, so it
                // reaches the add-drug toast.
                if (!isDragsListOK()) {
                    ToastUtil.longShow("请编辑药品的服用方法");
                    return;
                }

                if (mDrugsList.size() == 0) {
                    ToastUtil.longShow("请先添加药品");
                    return;
                }
                // A rejected tap also moves preCurrentTime, so taps keep being dropped until 800
                // ms pass with no tap. Example: taps at 0, 500 and 1000 ms — the first proceeds,
                // the second is dropped and moves the mark to 500, and the third is only 500 ms
                // later, so it is dropped too.
                if (System.currentTimeMillis() - preCurrentTime < 800) {
                    preCurrentTime = System.currentTimeMillis();
                    return;
                }
                preCurrentTime = System.currentTimeMillis();

                if(hasDayMore90()){
                    dayMore90Dialog();
                    return;
                }
                // isClick stays true until goToSignatureActivity, reSetClick or a save-recipe step
                // resets it.
                if(!isClick){
                    isClick = true;
                    // The whole drug list is sent as Gson JSON.
                    CheckDrugInfosApi checkDrugInfosApi = new CheckDrugInfosApi(this, new Gson().toJson(mDrugsList), 1);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(checkDrugInfosApi);
                }
                break;
        }
    }

    /**
     * Stores the list in the helper before opening the signature screen, then re-enables the open
     * button.
     */
    public void goToSignatureActivity(){
        PrescribeInfoHelper.getInstance().saveDrugInfos(mDrugsList);
        SignatureActivity.startActivity(getActivity());
        isClick = false;
    }

    /**
     * When data is missing, the activity finishes at once. When commitSuccessed is true, a
     * confirmation is asked before finishing without saving. Otherwise, the list is saved to the
     * helper and the activity finishes.
     */
    public void checkFinish() {
        if (PrescribeInfoHelper.getInstance().getPrescribeInfosEntity() == null || PrescribeInfoHelper.getInstance().getPrescribeInfosEntity().content == null) {
            getActivity().finish();
            return;
        }
        if (PrescribeInfoHelper.getInstance().getPrescribeInfosEntity().content.commitSuccessed) {
            dialog = new GeneralDialog(getActivity()).builder().setTitle("内容将丢失，确定放弃吗？").setCancelableOnTouchOutside(false).setPositiveButton
                    ("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$8", "onClick", "onClick(Landroid/view/View;)V");
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).setNegativeButton("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$7", "onClick", "onClick(Landroid/view/View;)V");
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else {
            PrescribeInfoHelper.getInstance().saveDrugInfos(mDrugsList);
            getActivity().finish();
        }
    }

    public boolean isQuickMedicine() {
        PrescribeInfosEntity entity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();
        // Only the value "1" counts; a missing entity or content gives false.
        return entity == null || entity.content == null ? false : TextUtils.equals("1", entity.content.recipeInfo.isQuickMedicine);
    }

    private void showQuickMedicineAddDialog() {
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder().setTitle("确定要添加患者请求之外的药品么").setCancelableOnTouchOutside(false).setPositiveButton
                ("确定，继续添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$10", "onClick", "onClick(Landroid/view/View;)V");
                        // Confirming continues to the normal add flow; the negative button only
                        // reports the click.
                        gotoAddMedical();
                    }
                }).setNegativeButton("先不添加了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$9", "onClick", "onClick(Landroid/view/View;)V");
                    }
                });
        generalDialog.show();
    }

    public void clearMedicineBack() {
        // Removes every row and resets the add controls to the empty state; mDrugsList and the
        // helper's lists are not touched here.
        llMedicineList.removeAllViews();
        canAddMedicine();
    }

    private boolean isDragsListOK() {
        // Returns true for an empty list, and false at the first drug whose quantity and dosage
        // fail isNumAndDosageOk with its own isSpecialTerm.
        for (PrescribeDrugEntity drag : mDrugsList) {
            if (!drag.isNumAndDosageOk(drag.isSpecialTerm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Missing prescription data releases isClick so the open button works again. The dialog is
     * prefilled with the first diagnosis, or with a default title when there is no diagnosis.
     */
    public void saveComRecipe() {
        PrescribeInfosEntity entity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();
        if (entity == null || entity.content == null || entity.content.recipeInfo == null) {
            isClick = false;
            return;
        }
        if (entity.content.recipeInfo.diagnosisArr != null && !entity.content.recipeInfo.diagnosisArr.isEmpty()) {
            showEditTextDialog(entity.content.recipeInfo.diagnosisArr.get(0));
        } else {
            showEditTextDialog("保存常用处方");
        }
    }

    private void showEditTextDialog(String title) {
        customEditTextDialog = new CustomEditTextDialog(getActivity());
        // The name field is a single line, prefilled with the given title; its length is checked
        // only when save is pressed.
        customEditTextDialog.setTitleAndHint("请输入常用处方名称", "最多可输入10个字");
        customEditTextDialog.setEditMaxLines(1);
        customEditTextDialog.setEditText(title);
        customEditTextDialog.setCanceledOnTouchOutside(false);
        customEditTextDialog.setLeftAndRightButtonText("取消", "保存");
        customEditTextDialog.setButtonClickListenter(new CustomEditTextDialog.IEditTextDialogClickListener() {
            @Override
            public void customDialogLeftClick(View view) {
                // Cancelling only releases isClick so the open button works again.
                isClick = false;
            }

            @Override
            public void customDialogRightClick(View view) {
                // Empty names and names longer than 10 characters are rejected with a toast and
                // release isClick. Example: a 10-character name passes and an 11-character one is
                // rejected.
                customRecipeTitle = customEditTextDialog.getEditContent();
                if (TextUtils.isEmpty(customRecipeTitle)) {
                    ToastUtil.longShow("请输入常用处方名称");
                    isClick = false;
                } else if (customRecipeTitle.length() > 10) {
                    ToastUtil.longShow(R.string.prescribe_name_limit_10);
                    isClick = false;
                } else {
                    getComRecipeInfo();
                }
            }
        });
        customEditTextDialog.showDialog();
    }

    private void getComRecipeInfo() {
        // Fetches the existing common recipe titles so the new name can be checked against the
        // count limit and for duplicates.
        GetComRecipeTitleListApi getComRecipeTitleListApi = new GetComRecipeTitleListApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getComRecipeTitleListApi);
    }

    /**
     * Relies on customRecipeTitle having been set by the dialog's save button. Rejects when 20 or
     * more titles already exist, so 20 saved titles block a 21st. Also rejects when an existing
     * title equals the new name exactly. Otherwise closes the dialog and saves.
     */
    public void onSuccessGetComRecipeInfo(GetComRecipeTitleListEntity getComRecipeTitleListEntity) {
        // A missing entity or content returns without changing isClick.
        if (getComRecipeTitleListEntity == null || getComRecipeTitleListEntity.content == null) {
            return;
        }

        ArrayList<String> commonPresList = getComRecipeTitleListEntity.content.titleList;
        if (commonPresList == null){
            isClick = false;
            return;
        }
        if (commonPresList.size() >= 20) {
            isClick = false;
            ToastUtil.longShow(R.string.prescribe_count_limit_20);
        } else {
            if (commonPresList.size() > 0) {
                for (int i = 0; i < commonPresList.size(); i++) {
                    if (customRecipeTitle.equals(commonPresList.get(i))) {
                        isClick = false;
                        ToastUtil.longShow(R.string.prescribe_name_exist);
                        return;
                    }
                }
            }
            customEditTextDialog.hideInputMethod();
            customEditTextDialog.dismissDialog();
            addComRecipe(customRecipeTitle);
        }
    }

    private void addComRecipe(String recipeTitle) {
        // Shows the waiting dialog; it is hidden only where hiddenLoadingDialog is called. The
        // full drug list is saved as JSON under the given title.
        showLoadingDialog();
        String comRecipeJson = new Gson().toJson(mDrugsList);
        AddComRecipeApi addComRecipeApi = new AddComRecipeApi(this, recipeTitle, comRecipeJson);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(addComRecipeApi);

    }

    public void onSuccessAddComRecipe() {
        // Releases isClick and shows a one-button confirmation that only reports the click.
        isClick = false;
        new GeneralDialog(getActivity()).builder().setTitle("常用处方保存成功").setCancelableOnTouchOutside(false).setPositiveButton
                ("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$12", "onClick", "onClick(Landroid/view/View;)V");
                    }
                }).show();
    }

    public void showLoadingDialog() {
        if (waitingDialog != null) {
            waitingDialog.showDialog();
        }
    }

    public void hiddenLoadingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismissDialog();
        }
    }

    public String haveDataTag() {
        // Returns "1" when mDrugsList holds at least one drug and "0" otherwise; it reflects the
        // list, not the row views.
        return mDrugsList.isEmpty() ? "0" : "1";
    }

    /**
     * 判断是否可以添加更多的child
     */
    public void canAddMedicine() {
        // Counts rows in llMedicineList, not entries in mDrugsList. Example: 0 rows show
        // tvAddDrug, 1 to 4 rows show tvAddDrugContinue, and 5 or more show only tvAddDrugNo, so
        // no add control is visible.
        if (llMedicineList.getChildCount() >= 5) {
            tvAddDrugNo.setVisibility(View.VISIBLE);
            tvAddDrug.setVisibility(View.GONE);
            tvAddDrugContinue.setVisibility(View.GONE);
        } else if (llMedicineList.getChildCount() == 0) {
            tvAddDrugNo.setVisibility(View.GONE);
            tvAddDrug.setVisibility(View.VISIBLE);
            tvAddDrugContinue.setVisibility(View.GONE);
        } else {
            tvAddDrugNo.setVisibility(View.GONE);
            tvAddDrug.setVisibility(View.GONE);
            tvAddDrugContinue.setVisibility(View.VISIBLE);
        }

    }

    public void reSetClick(){
        // Clears the in-flight flag so the open button can send again.
        isClick=false;
    }

    private boolean hasDayMore90() {
        for (PrescribeDrugEntity drag : mDrugsList) {
            // The limit is strictly greater than 90: 90 days passes and 91 triggers the dialog.
            // The loop stops at the first drug over the limit.
            if (Str.toInt(drag.takeDays) > 90) {
                return true;
            }
        }
        return false;
    }

    private void dayMore90Dialog() {
        // The dialog only informs and dismisses; the open flow stays stopped until the days are
        // edited.
        final GeneralDialog numDialog = new GeneralDialog(getActivity()).builder();
        numDialog.setTitle("线上处方的用药天数不能超过90天哦，请修改");
        numDialog.setPositiveButton(
                "知道了",
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeOpenMedicineFragment$13", "onClick", "onClick(Landroid/view/View;)V");
                        numDialog.dismiss();
                    }
                });
        numDialog.show();
    }
}
