/*
 * Shows a list of phone-consultation product entries as rows that switch between a read-only view
 * and an editable form, and hands saves and deletes back to the owning
 * TelOrderSettingsNewActivity. Each entry's edit_status ("1" means editing) decides which layout a
 * row shows when it is bound. The change, save and delete buttons flip that status, toggle the
 * activity's isproduct_add flag and call refresh_layout, addProduct, changeProduct or
 * deleteProduct. Save checks price, time and remark first, then sends an entry with a null id to
 * addProduct, only leaves edit mode when nothing changed, and otherwise sends the entry to
 * changeProduct. The adapter keeps the caller's list by reference, so edit_status changes and
 * removals made here are seen by the activity too.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.telconsult.TelOrderSettingsNewActivity;
import com.selvotec.android.biz.telconsult.entity.TelOrderSettingProductEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class TelOrderSettingProductAdapter extends BaseAdapter {
    /**
     * The constructor and setList both assign the caller's list here, so the initial empty list is
     * replaced before any row is bound.
     */
    private ArrayList<TelOrderSettingProductEntity.content> mBankList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Holds the latest delete confirmation; its button callbacks dismiss the dialog through this
     * field, so it is assigned before showDialog() displays it.
     */
    SimpleDialog simpleDialog;
    /**
     * Owning screen: it supplies the inflater context and dialog context, and it receives every
     * add, change, delete and refresh call.
     */
    private TelOrderSettingsNewActivity activity;

    public TelOrderSettingProductAdapter(
            TelOrderSettingsNewActivity mContext,
            ArrayList<TelOrderSettingProductEntity.content> data) {
        this.activity = mContext;
        this.mBankList = data;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return mBankList == null ? 0 : mBankList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids shift when an entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflate and look up child views only for a new row; recycled rows reuse the holder
        // cached in the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_telcase_setting_product, parent, false);
            holder = new ViewHolder();
            holder.tv_setting_product_price = (TextView) convertView.findViewById(R.id.tv_setting_product_price);
            holder.tv_product_time_value = (TextView) convertView.findViewById(R.id.tv_product_time_value);
            holder.tv_setting_product_scope_value = (TextView) convertView
                    .findViewById(R.id.tv_setting_product_scope_value);
            holder.tv_change = (TextView) convertView.findViewById(R.id.tv_change);
            holder.tv_change_save = (TextView) convertView.findViewById(R.id.tv_change_save);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_setting_product_price_2 = (EditText) convertView.findViewById(R.id.tv_setting_product_price_2);
            holder.tv_product_time_value_2 = (EditText) convertView.findViewById(R.id.tv_product_time_value_2);
            holder.tv_setting_product_scope_value_2 = (EditText) convertView
                    .findViewById(R.id.tv_setting_product_scope_value_2);
            holder.rl_common = (RelativeLayout) convertView.findViewById(R.id.rl_common);
            holder.rl_edit_change = (RelativeLayout) convertView.findViewById(R.id.rl_edit_change);
            holder.tv_content_product = (TextView) convertView.findViewById(R.id.tv_content_product);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Touch listeners are set again on every bind, and each set replaces the previous one, so
        // every EditText keeps one listener.
        setOnTouchListenerToEditext(holder.tv_setting_product_price_2);
        setOnTouchListenerToEditext(holder.tv_product_time_value_2);
        setOnTouchListenerToEditext(holder.tv_setting_product_scope_value_2);
        // The read-only TextViews and the edit fields get the same stored values, so switching
        // mode shows current data; rebinding a row also overwrites anything typed but not yet
        // saved.
        holder.tv_setting_product_price.setText(mBankList.get(position).price);
        holder.tv_product_time_value.setText(mBankList.get(position).time);
        holder.tv_setting_product_scope_value.setText(mBankList.get(position).remark);
        holder.tv_setting_product_price_2.setText(mBankList.get(position).price);
        holder.tv_product_time_value_2.setText(mBankList.get(position).time);
        holder.tv_setting_product_scope_value_2.setText(mBankList.get(position).remark);
        holder.tv_content_product.setText(mBankList.get(position).name);
        // Both branches set every toggled view because rows are recycled; any edit_status other
        // than "1", null included, shows read mode.
        if ("1".equals(mBankList.get(position).edit_status)) {
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.rl_common.setVisibility(View.GONE);
            holder.rl_edit_change.setVisibility(View.VISIBLE);
            holder.tv_change_save.setVisibility(View.VISIBLE);
            holder.tv_change.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
            holder.rl_common.setVisibility(View.VISIBLE);
            holder.rl_edit_change.setVisibility(View.GONE);
            holder.tv_change_save.setVisibility(View.GONE);
            holder.tv_change.setVisibility(View.VISIBLE);
        }
        // Listeners are rebuilt on every bind so they capture this row's position and holder
        // rather than those of an earlier row that used the same view.
        holder.tv_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingProductAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // While a row is being edited the activity's isproduct_add is false; saving an
                // unchanged row or deleting an unsaved row sets it back to true.
                activity.isproduct_add = false;
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.rl_common.setVisibility(View.GONE);
                holder.rl_edit_change.setVisibility(View.VISIBLE);
                holder.tv_change_save.setVisibility(View.VISIBLE);
                holder.tv_change.setVisibility(View.GONE);
                // Storing the status in the entry keeps edit mode when the row is rebound, for
                // example after refresh_layout() or scrolling.
                mBankList.get(position).edit_status = "1";
                activity.refresh_layout();
            }
        });
        holder.tv_change_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingProductAdapter$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                String price = holder.tv_setting_product_price_2.getText().toString().trim();
                String time = holder.tv_product_time_value_2.getText().toString().trim();
                String remark = holder.tv_setting_product_scope_value_2.getText().toString().trim();
                // Empty fields become "0", which always fails a check: price 0 and time 0 are out
                // of range, and remark "0" has length 1, below 5.
                if ("".equals(price))
                    price = "0";
                if ("".equals(time))
                    time = "0";
                if ("".equals(remark))
                    remark = "0";
                // Checks run in the order price, time, remark, and only the first failure shows a
                // toast; for example price "200", time "30" and a ten-character remark pass all
                // three.
                if (Integer.parseInt(price) > 3000 || Integer.parseInt(price) == 0) {
                    ToastUtil.longShow("价格区间目前支持1-1500元");
                } else if (Integer.parseInt(time) > 90 || Integer.parseInt(time) < 5) {
                    ToastUtil.longShow("时长区间目前支持5-90分钟");
                } else if (remark.length() > 255 || remark.length() < 5) {
                    ToastUtil.longShow("咨询范围请填写5-255字之间");
                } else {
                    // A null id marks an entry that was never stored, so it is added. Otherwise
                    // the values are compared as strings, so "050" against a stored "50" counts as
                    // a change and goes to changeProduct.
                    if (mBankList.get(position).id == null) {
                        activity.addProduct(price, time, remark);
                    } else if (price.equals(mBankList.get(position).price) && time.equals(mBankList.get(position).time) && remark.equals(mBankList.get(position).remark)) {
                        // Nothing changed: the row leaves edit mode locally and no activity
                        // request is made.
                        activity.isproduct_add = true;
                        mBankList.get(position).edit_status = "0";
                        notifyDataSetChanged();
                    } else {
                        activity.changeProduct(mBankList.get(position).id, price, time, remark, position,mBankList.get(position).name);

                    }
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingProductAdapter$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // An entry without an id exists only in this list, so the first list entry is
                // removed at once with no confirmation; stored entries go through the dialog.
                if (mBankList.get(position).id == null) {
                    activity.isproduct_add = true;
                    mBankList.remove(0);
                    notifyDataSetChanged();
                } else {
                    showDialog(position);
                }
            }
        });

        return convertView;
    }


    /**
     * While a finger is on the field, the parent is asked not to intercept touches, so a scrolling
     * container does not take the gesture. On ACTION_UP the keyboard is shown if the field has
     * focus, and interception is allowed again. Returning false lets the EditText handle the touch
     * itself as well.
     */
    public void setOnTouchListenerToEditext(EditText edittext) {
        edittext.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingProductAdapter$4", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (edittext.hasFocus()) {
                            KeyBoardManager.show(edittext);
                        }
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                        default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 显示删除电话咨询产品的确认框
     */
    private void showDialog(final int position) {
        // Confirming passes the entry's id and position to activity.deleteProduct; this adapter
        // does not remove the entry itself. Cancelling only closes the dialog.
        simpleDialog = SimpleDialog.getDialog(activity)
                .setCotnentText("确定删除该电话咨询产品么？")
                .setButton1Text("确认").setButton2Text("取消").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                    @Override
                    public void onButton1Click() {
                        simpleDialog.dismissDialog();

                        activity.deleteProduct(mBankList.get(position).id, position);

                    }

                    @Override
                    public void onButton2Click() {
                        simpleDialog.dismissDialog();

                    }
                });
        simpleDialog.showDialog();

    }

    /**
     * 设置数据列表
     */

    public void setList(ArrayList<TelOrderSettingProductEntity.content> data) {
        // Only swaps the reference; the caller must call notifyDataSetChanged() for the list view
        // to show the new data.
        this.mBankList = data;
    }

    /**
     * Cached lookups for one row: plain TextViews for read mode, the EditTexts ending in _2 for
     * edit mode, and the two layouts whose visibility switches between them.
     */
    class ViewHolder {

        public TextView tv_setting_product_price;
        public TextView tv_product_time_value;
        public TextView tv_setting_product_scope_value;
        public TextView tv_change;
        public TextView tv_change_save;
        public TextView tv_delete;
        public EditText tv_setting_product_price_2;
        public EditText tv_product_time_value_2;
        public EditText tv_setting_product_scope_value_2;
        public RelativeLayout rl_common;
        public RelativeLayout rl_edit_change;
        public TextView tv_content_product;
    }
}
