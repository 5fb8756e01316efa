/*
 * Shows a list of answering-time slot entries (week, start time, order count) as rows with a
 * display mode and an edit mode chosen by each entry's edit_state. In edit mode the row shows
 * buttons that ask the owning TelOrderSettingsNewActivity to open its time and order-count dialogs
 * for that row position. Save sends a new entry (null id) to addTimes once its placeholder texts
 * are gone, and sends a stored entry to changeTimes after filling hour and minute from its "HH:mm"
 * start time when needed. Delete drops an unsaved entry locally and asks for confirmation before
 * calling deleteTimes for a stored one. Like the product adapter, it shares the activity's list
 * and its istime_add flag.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.telconsult.TelOrderSettingsNewActivity;
import com.selvotec.android.biz.telconsult.entity.TelOrderSettingTimeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class TelOrderSettingTimeAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    /**
     * The caller's list, kept by reference and replaced by setList; edit_state, hour and min are
     * written straight into its entries.
     */
    public ArrayList<TelOrderSettingTimeEntity.content> mBankList = new ArrayList<>();
    public TelOrderSettingsNewActivity mContext;
    SimpleDialog simpleDialog;
    public String number, id;

    public TelOrderSettingTimeAdapter(TelOrderSettingsNewActivity mContext,
                                      ArrayList<TelOrderSettingTimeEntity.content> data) {
        this.mBankList = data;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mBankList == null ? 0 : mBankList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBankList == null ? 0 : mBankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when there is no recycled view; otherwise reuse the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_telcase_setting_time, parent, false);
            holder = new ViewHolder();
            holder.week = (TextView) convertView.findViewById(R.id.tv_setting_time_week);
            holder.starttime = (TextView) convertView.findViewById(R.id.tv_setting_starttime);
            holder.ordercnt = (TextView) convertView.findViewById(R.id.tv_setting_order_cnt);
            holder.tv_change = (TextView) convertView.findViewById(R.id.tv_change);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.iv_time_setting = (ImageView) convertView.findViewById(R.id.iv_time_setting);
            holder.tv_change_save = (TextView) convertView.findViewById(R.id.tv_change_save);
            holder.iv_order_number_setting = (ImageView) convertView.findViewById(R.id.iv_order_number_setting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Entries with add == 1 show week and order count as stored and hide the start time. Other
        // entries treat "开始时间" in week as "no start time chosen" and hide it, and treat "单数" as an
        // unset count. Any other count gets the "单" suffix, so "3" shows as "3单". INVISIBLE keeps
        // the start time's space in the layout.
        if (mBankList.get(position).add == 1) {
            holder.week.setText(mBankList.get(position).week);
            holder.ordercnt.setText(mBankList.get(position).ordercnt);
            holder.starttime.setVisibility(View.INVISIBLE);
        } else {
            if ("开始时间".equals(mBankList.get(position).week)) {
                holder.week.setText(mBankList.get(position).week);
                holder.starttime.setVisibility(View.INVISIBLE);
            } else {
                holder.week.setText(mBankList.get(position).week);
                holder.starttime.setVisibility(View.VISIBLE);
                holder.starttime.setText(mBankList.get(position).startTime);
            }
            if ("单数".equals(mBankList.get(position).ordercnt)) {
                holder.ordercnt.setText(mBankList.get(position).ordercnt);
            } else {
                holder.ordercnt.setText(mBankList.get(position).ordercnt + "单");
            }
        }
        // Both branches set every edit control because recycled rows may come from the other mode;
        // any edit_state other than "1" shows display mode.
        if ("1".equals(mBankList.get(position).edit_state)) {
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.iv_time_setting.setVisibility(View.VISIBLE);
            holder.iv_order_number_setting.setVisibility(View.VISIBLE);
            holder.tv_change_save.setVisibility(View.VISIBLE);
            holder.tv_change.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
            holder.iv_time_setting.setVisibility(View.GONE);
            holder.iv_order_number_setting.setVisibility(View.GONE);
            holder.tv_change_save.setVisibility(View.GONE);
            holder.tv_change.setVisibility(View.VISIBLE);
        }
        holder.tv_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingTimeAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Entering edit mode clears istime_add and stores edit_state in the entry, so the
                // mode survives the rebind triggered by refresh_layout().
                mContext.istime_add = false;
                mBankList.get(position).edit_state = "1";
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.iv_time_setting.setVisibility(View.VISIBLE);
                holder.iv_order_number_setting.setVisibility(View.VISIBLE);
                holder.tv_change_save.setVisibility(View.VISIBLE);
                holder.tv_change.setVisibility(View.GONE);
                mContext.refresh_layout();
            }
        });
        holder.tv_change_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingTimeAdapter$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // This is the list's own entry object, so the hour and min filled in below are
                // kept in the list.
                TelOrderSettingTimeEntity.content data = mBankList.get(position);
                if (data.id == null) {
                    // A new entry still holding either placeholder is rejected with a toast;
                    // otherwise its hour and min are sent as stored.
                    if ("开始时间".equals(mBankList.get(position).week) || "单数".equals(mBankList.get(position).ordercnt)) {
                        ToastUtil.longShow("未设置正确参数，请确认!");
                    } else {
                        mContext.addTimes(data.week, data.hour, data.min, data.ordercnt);
                    }
                } else {
                    // hour/min not set yet: take them from the "HH:mm" start time
                    if (TextUtils.isEmpty(data.hour) || TextUtils.isEmpty(data.min)) {
                        if (!TextUtils.isEmpty(data.startTime)) {
                            // Only an exact two-part split is used: "09:30" gives hour "09" and
                            // min "30". "9" or "09:30:00" leave hour and min as they were, so
                            // changeTimes may still get empty values.
                            String[] arrTimes = data.startTime.split(":");
                            if (arrTimes.length == 2) {
                                data.hour = arrTimes[0];
                                data.min = arrTimes[1];
                            }
                        }
                    }
                    // Every stored entry is sent on save, with no check for unchanged values.
                    mContext.changeTimes(data.id, data.week, data.hour, data.min, data.ordercnt);
                }
            }
        });
        holder.iv_time_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingTimeAdapter$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Hands only the row position to the activity's showPriceDialog; this adapter does
                // not change the entry here.
                mContext.showPriceDialog(position);

            }
        });
        holder.iv_order_number_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingTimeAdapter$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Passes the current count, which may still be the "单数" placeholder, together with
                // the row position.
                mContext.showSetConsultCntDialog(mBankList.get(position).ordercnt, position);

            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/adapter/TelOrderSettingTimeAdapter$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                // An entry without an id exists only in this list, so the first list entry is
                // removed right away and istime_add is set back to true; stored entries need
                // confirmation.
                if (mBankList.get(position).id == null) {
                    mContext.istime_add = true;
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
     * 设置数据列表
     */

    public void setList(ArrayList<TelOrderSettingTimeEntity.content> data) {
        // Only swaps the reference; the caller must call notifyDataSetChanged() for the rows to
        // update.
        this.mBankList = data;
    }

    /**
     * Cached child views of one row, stored in the row view's tag by getView().
     */
    class ViewHolder {
        public TextView week;
        public TextView starttime;
        public TextView ordercnt;
        public TextView tv_change;
        public TextView tv_delete;
        public ImageView iv_time_setting;
        public TextView tv_change_save;
        public ImageView iv_order_number_setting;

    }


    /**
     * 显示删除固定接听时间的确认框
     */
    private void showDialog(final int position) {
        // Confirming passes only the entry's id to mContext.deleteTimes; the list entry is not
        // removed here. Cancelling only closes the dialog.
        simpleDialog = SimpleDialog.getDialog(mContext)
                .setCotnentText("确定删除该固定接听时间么？")
                .setButton1Text("确认").setButton2Text("取消").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                    @Override
                    public void onButton1Click() {
                        simpleDialog.dismissDialog();
                        mContext.deleteTimes(mBankList.get(position).id);

                    }

                    @Override
                    public void onButton2Click() {
                        simpleDialog.dismissDialog();

                    }
                });
        simpleDialog.showDialog();

    }

}
