/*
 * Lets the user view and edit two server-backed lists, each shown in its own NoScrollListView
 * through an adapter: products with price, time, remark and name, and answer time slots with week,
 * hour, minute and order count. init injects the views, starts both list fetches and shows a wait
 * dialog that the API callbacks dismiss. Adding a row inserts a blank editing entry at index 0 and
 * clears isproduct_add or istime_add. That flag blocks another add until an add, change or delete
 * call succeeds. While either flag is false, leaving by the title button or the back key first
 * asks for confirmation. Product saves patch the local row in place, whereas time saves reload the
 * whole time list from the server.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.TelOrderSelectCntDialog;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.adapter.TelOrderSettingProductAdapter;
import com.selvotec.android.biz.telconsult.adapter.TelOrderSettingTimeAdapter;
import com.selvotec.android.biz.telconsult.api.AddProductListApi;
import com.selvotec.android.biz.telconsult.api.AddTimeApi;
import com.selvotec.android.biz.telconsult.api.ChangeProductListApi;
import com.selvotec.android.biz.telconsult.api.ChangeTimeApi;
import com.selvotec.android.biz.telconsult.api.DeleteProductListApi;
import com.selvotec.android.biz.telconsult.api.DeleteTimeApi;
import com.selvotec.android.biz.telconsult.api.GetTelProductListApi;
import com.selvotec.android.biz.telconsult.api.GetTelTimeListApi;
import com.selvotec.android.biz.telconsult.entity.TelOrderChangeProductEntity;
import com.selvotec.android.biz.telconsult.entity.TelOrderChangeTimeEntity;
import com.selvotec.android.biz.telconsult.entity.TelOrderSettingProductEntity;
import com.selvotec.android.biz.telconsult.entity.TelOrderSettingTimeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.NoScrollListView;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

import java.util.ArrayList;

/**
 * Implements the count-selection callback so that TelOrderSelectCntDialog can report a chosen
 * count through selectCnt.
 */
public class TelOrderSettingsNewActivity extends AbsBaseActivity implements TelOrderSelectCntDialog.TelOrderSelectCallback {
    @InjectView(R.id.tv_telorder_product_add)
    TextView tv_telorder_product_add;
    @InjectView(R.id.tv_telorder_time_update)
    TextView tv_telorder_time_update;
    @InjectView(R.id.lv_telorder_product)
    NoScrollListView lv_telorder_product;
    @InjectView(R.id.lv_telorder_time)
    NoScrollListView lv_telorder_time;
    @InjectView(R.id.btn_title_left)
    TextView btn_title_left;
    @InjectView(R.id.ll_tel_product)
    LinearLayout ll_tel_product;

    TelOrderSettingProductAdapter telordersettingproductadapter;
    TelOrderSettingTimeAdapter telordersettingtimeadapter;
    TelOrderSettingProductEntity data = new TelOrderSettingProductEntity();
    /**
     * Backing lists for the two adapters. The fetch callbacks replace these references with the
     * server's lists and hand them to the adapters through setList. Row indexes used by the edit
     * methods therefore point into the latest fetched list plus any locally inserted rows.
     */
    ArrayList<TelOrderSettingProductEntity.content> productList = new ArrayList<TelOrderSettingProductEntity.content>();
    ArrayList<TelOrderSettingTimeEntity.content> timelist = new ArrayList<TelOrderSettingTimeEntity.content>();
    SimpleDialog simpleDialog;
    /**
     * 标志变量，控制是否可以续增产品列表；
     */
    public boolean isproduct_add = true;
    /**
     * 标志变量，控制是否可以续增时间；
     */
    public boolean istime_add = true;

    /**
     * Created in init by DialogUtils.getWaitDialog; every show and dismiss goes through
     * showProgress and removeProgress.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_telorder_settings_new;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    protected void removeProgress() {
        dialog.dismiss();
    }

    public void showProgress() {
        dialog.show();
    }

    /**
     * ButterKnife.inject must run before setAdapter, because the list fields are set only by
     * injection. The two fetches are queued before the adapters and the wait dialog are created,
     * and their callbacks call setList and removeProgress on them.
     */
    @Override
    protected void init() {
        //去除背景色，避免过度绘制
        getWindow().setBackgroundDrawable(null);
        //获取资源
        ButterKnife.inject(this);
        //获取接听时间数据并放入list中
        getTimeListData();
        //获取产品数据并放入list中
        getProductListData();

        telordersettingproductadapter = new TelOrderSettingProductAdapter(this, productList);
        telordersettingtimeadapter = new TelOrderSettingTimeAdapter(this, timelist);
        lv_telorder_time.setAdapter(telordersettingtimeadapter);
        lv_telorder_product.setAdapter(telordersettingproductadapter);
        dialog = DialogUtils.getWaitDialog(this);
        // Stays visible until a fetch callback dismisses it; each of the two fetch callbacks calls
        // removeProgress.
        showProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取选中的续增次数
    @Override
    public void selectCnt(String cnt, int num) {
        // num is used directly as an index into timelist, so it must be in range. add changes from
        // the 1 given to new rows to 0, the same value showPriceDialog sets after a time is
        // picked.
        timelist.get(num).ordercnt = cnt;
        timelist.get(num).add = 0;
        telordersettingtimeadapter.notifyDataSetChanged();

    }

    //刷新UI
    public void refresh_layout() {
        telordersettingproductadapter.notifyDataSetChanged();
        telordersettingtimeadapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_title_left, R.id.tv_telorder_product_add, R.id.tv_telorder_time_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left: {
                if (!isproduct_add || !istime_add) {
                    showDialog();
                } else {
                    finish();
                }
                break;
            }
            case R.id.tv_telorder_product_add: {
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.no_internet);
                } else if (productList.size() >= 7) {
                    ToastUtil.longShow("最多可设置7个产品");
                } else if (isproduct_add) {
                    // The new row goes to index 0 with edit_status "1", empty price, time and
                    // remark, and a fixed default name. addProduct later relies on this pending
                    // row being at index 0.
                    TelOrderSettingProductEntity.content data = new TelOrderSettingProductEntity.content();
                    data.edit_status = "1";
                    data.price = "";
                    data.time = "";
                    data.remark = "";
                    data.name = "电话咨询";
                    productList.add(0, data);
                    telordersettingproductadapter.notifyDataSetChanged();
                    // Stays false until addProduct, changeProduct or deleteProduct succeeds, so
                    // this button inserts at most one unsaved product row at a time.
                    isproduct_add = false;
                } else {
                    ToastUtil.longShow("请先保存当前编辑的内容");
                }
                break;
            }
            case R.id.tv_telorder_time_update: {
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.no_internet);
                } else if (timelist.size() >= 7) {
                    ToastUtil.longShow("最多可设置7个接听时间");
                } else if (istime_add) {
                    // In this placeholder row, week and ordercnt hold display labels rather than
                    // real values, and add is 1. hour, min and startTime are not set here;
                    // showPriceDialog fills them.
                    TelOrderSettingTimeEntity.content timedata = new TelOrderSettingTimeEntity.content();
                    timedata.week = "开始时间";
                    timedata.ordercnt = "单数";
                    timedata.edit_state = "1";
                    timedata.add = 1;
                    timelist.add(0, timedata);
                    telordersettingtimeadapter.notifyDataSetChanged();
                    // Restored to true only when addTimes, changeTimes or deleteTimes succeeds.
                    istime_add = false;
                } else {
                    ToastUtil.longShow("请先保存当前编辑的内容");
                }
                break;
            }
        }
    }

    /**
     * 获取接听时间列表数据
     */
    public void getTimeListData() {
        // On success the whole timelist reference is replaced by the server's list, which also
        // drops any unsaved placeholder row; the adapter is reattached and given the new list. On
        // error the local list is kept and the server message is shown.
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetTelTimeListApi(new GetTelTimeListApi.Request(), new GetTelTimeListApi.Response() {
            @Override
            public void onSuccess(TelOrderSettingTimeEntity telordersettingtimeentity) {
                removeProgress();
                //更新时间数据
                timelist = telordersettingtimeentity.content;
                lv_telorder_time.setAdapter(telordersettingtimeadapter);
                telordersettingtimeadapter.setList(timelist);
            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * 获取产品列表数据
     */
    public void getProductListData() {
        // Same flow as getTimeListData: success swaps in the server's product list, which discards
        // local pending rows, and error only shows the message.
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetTelProductListApi(new GetTelProductListApi.Request(), new GetTelProductListApi.Response() {
            @Override
            public void onSuccess(TelOrderSettingProductEntity telordersettingproductentity) {
                removeProgress();
                //更新产品数据
                productList = telordersettingproductentity.content;
                lv_telorder_product.setAdapter(telordersettingproductadapter);
                telordersettingproductadapter.setList(productList);

            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * 更改产品数据
     *
     * @param id
     * @param price
     * @param time
     * @param remark
     * @param i
     * @param name
     */
    public void changeProduct(String id, String price, String time, String remark, final int i, String name) {
        // i is captured for the callback, so the row at i must not move between the request and
        // the response. On success, that row is overwritten with the product the server returns
        // and set to edit_status "0", and the add lock is released.
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new ChangeProductListApi(new ChangeProductListApi.Request(id, price, time, remark), new ChangeProductListApi.Response() {
            @Override
            public void onSuccess(TelOrderChangeProductEntity data) {
                removeProgress();
                productList.get(i).id = data.content.product.id;
                productList.get(i).price = data.content.product.price;
                productList.get(i).time = data.content.product.time;
                productList.get(i).remark = data.content.product.remark;
                productList.get(i).name = data.content.product.name;
                productList.get(i).edit_status = "0";
                telordersettingproductadapter.notifyDataSetChanged();

                ToastUtil.longShow("修改成功");
                isproduct_add = true;
            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * The row is removed locally only after the server confirms the delete; on error it stays in
     * the list. i must still point at the same row when the response arrives.
     */
    public void deleteProduct(String id, final int i) {
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new DeleteProductListApi(new DeleteProductListApi.Request(id), new DeleteProductListApi.Response() {
            @Override
            public void onSuccess(TelOrderChangeProductEntity telordersettingproductentity) {
                removeProgress();
                productList.remove(i);
                telordersettingproductadapter.notifyDataSetChanged();
                isproduct_add = true;
            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * Saves the pending new row. On success it fills productList.get(0), the row onClick inserted,
     * with the server's values, including id and utime, so later change or delete calls can use
     * that id.
     */
    public void addProduct(String price, String time, String remark) {
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new AddProductListApi(new AddProductListApi.Request(price, time, remark), new AddProductListApi.Response() {
            @Override
            public void onSuccess(TelOrderChangeProductEntity data) {
                removeProgress();
                TelOrderSettingProductEntity.content data_list = productList.get(0);
                data_list.price = data.content.product.price;
                data_list.remark = data.content.product.remark;
                data_list.time = data.content.product.time;
                data_list.id = data.content.product.id;
                data_list.name = data.content.product.name;
                data_list.utime = data.content.product.utime;
                data_list.edit_status = "0";
                telordersettingproductadapter.notifyDataSetChanged();
                ToastUtil.longShow("添加成功");
                isproduct_add = true;
            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * Unlike product edits, time edits are not patched locally: success reloads the full list
     * through getTimeListData, which also replaces any other pending time row.
     */
    public void changeTimes(String id, String week, String hour, String min, String ordercnt) {
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new ChangeTimeApi(new ChangeTimeApi.Request(id, week, hour, min, ordercnt), new ChangeTimeApi.Response() {
            @Override
            public void onSuccess(TelOrderChangeTimeEntity telordersettingproductentity) {
                removeProgress();
                getTimeListData();
                ToastUtil.longShow("修改成功");
                istime_add = true;
            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * Deletes by server id; the local row disappears only through the reload that follows success.
     */
    public void deleteTimes(String id) {
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new DeleteTimeApi(new DeleteTimeApi.Request(id), new DeleteTimeApi.Response() {
            @Override
            public void onSuccess(TelOrderChangeTimeEntity telordersettingproductentity) {
                removeProgress();
                getTimeListData();
                istime_add = true;
                ToastUtil.longShow("删除成功");
            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * Creates a new slot on the server; on success the reload replaces the placeholder row with
     * the server's list.
     */
    public void addTimes(String week, String hour, String min, String ordercnt) {
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new AddTimeApi(new AddTimeApi.Request(week, hour, min, ordercnt), new AddTimeApi.Response() {
            @Override
            public void onSuccess(TelOrderChangeTimeEntity telordersettingproductentity) {
                removeProgress();
                getTimeListData();
                ToastUtil.longShow("添加成功");
                istime_add = true;
            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * 显示单数选择弹出框
     *
     * @param cnt
     * @param index
     */
    public void showSetConsultCntDialog(String cnt, int index) {
        // Passes the current count as "cnt" and the row position as "number".
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, in which case the dialog may not be restored.
        TelOrderSelectCntDialog selectDialog = new TelOrderSelectCntDialog();

        Bundle bundle = new Bundle();
        bundle.putString("cnt", cnt);
        bundle.putInt("number", index);

        selectDialog.setArguments(bundle);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction().add(selectDialog, "").commitAllowingStateLoss();
    }

    public static void startActivity(Activity activity, String id, String name, String name1, String time) {
        // The four values travel as the extras orderid, name, illness and calltime; name1 is
        // stored under "illness".
        Intent intent = new Intent(activity, TelOrderSettingsNewActivity.class);
        intent.putExtra("orderid", id);
        intent.putExtra("name", name);
        intent.putExtra("illness", name1);
        intent.putExtra("calltime", time);
        activity.startActivity(intent);
    }

    public TelSettingWheelSelectDialog priceWheelSelectDialog;

    /**
     * 调起时间弹出框
     */
    public void showPriceDialog(final int num) {
        // Opens the wheel dialog with an empty argument bundle. The listener is registered after
        // show and writes into timelist at num, so num must still be a valid row when the user
        // confirms.
        priceWheelSelectDialog = new TelSettingWheelSelectDialog();
        Bundle bundle = new Bundle();
        priceWheelSelectDialog.setArguments(bundle);
        priceWheelSelectDialog.show(getSupportFragmentManager(), "");
        priceWheelSelectDialog.selecteListener(new TelSettingWheelSelectDialog.GetPriceListener() {

            @Override
            public void getPrice(String week, String hour, String min) {
                // hour and min each drop their last character, so a three-character hour keeps
                // only its first two characters. startTime is then built as hour:min from the
                // trimmed values. An empty hour or min string makes substring(0, -1) throw.
                timelist.get(num).hour = hour.substring(0, hour.length() - 1);
                timelist.get(num).min = min.substring(0, min.length() - 1);
                timelist.get(num).week = week;
                timelist.get(num).edit_state = "1";
                timelist.get(num).startTime = timelist.get(num).hour + ":" + timelist.get(num).min;
                timelist.get(num).add = 0;
                telordersettingtimeadapter.notifyDataSetChanged();

            }
        });
    }


    private void showDialog() {
        // Hides the soft keyboard before showing the confirmation. Button 1 dismisses the dialog
        // and finishes, discarding edits; button 2 only dismisses it, so editing continues.
        KeyboardUtil.hideSoftInput(this);
        simpleDialog = SimpleDialog.getDialog(this).setCotnentText("是否放弃正在编辑的内容").setButton1Text("放弃编辑").setButton2Text("继续编辑").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton1Click() {
                simpleDialog.dismissDialog();
                finish();
            }

            @Override
            public void onButton2Click() {
                simpleDialog.dismissDialog();
            }
        });
        simpleDialog.showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (!isproduct_add || !istime_add) {
                    showDialog();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
