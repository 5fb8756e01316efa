/*
 * Renders one shared-message row of the flow list from a TempletEntity: timestamp, avatar, sender
 * name, title, content and an optional tip line. getLayoutId supplies the layout, onViewCreated
 * binds the views, and onDataBind fills them again on every bind, using router and activity from
 * BaseItem. Tapping the avatar dispatches the user's scheme, and tapping the content opens the
 * message scheme through WebPageRouter. A long press on the container offers a delete popup only
 * for state 3 messages or the last row, and that popup deletes either locally or through the
 * server.
 */
package com.selvotec.android.flow.templet;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.libs.webview.WebPageRouter;

import java.util.ArrayList;
import java.util.List;

public class ShareRightItem extends BaseItem{

    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    /**
     * Divider shown and hidden together with tvTip.
     */
    @InjectView(R.id.view_tip)
    View viewTip;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Long-press target for the delete popup.
     */
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_share_right;
    }

    @Override
    protected void onViewCreated(View view) {
        // Must run before onDataBind, which uses every bound field without a null check.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object data, final int position) {
        // data must be a TempletEntity, or this cast throws.
        final TempletEntity templetEntity = (TempletEntity) data;
        //时间戳
        if(TextUtils.isEmpty(templetEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(templetEntity.formatTime);
        }

        final TempletEntity.UserInfo userInfo = templetEntity.userInfo;
        //头像与姓名
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            // With no head image the placeholder is shown directly;
            // only "doctor" schemes get the doctor placeholder, all else the patient one.
            if(!TextUtils.isEmpty(userInfo.headImage)) {
                // A null scheme takes the patient drawable, the same as any type other than
                // "doctor".
                if(scheme != null){
                    if("doctor".equals(scheme.type)){
                        HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                ivHead.setImageResource(defaultHead(scheme));
            }

            // Visibility is set on both branches, so a reused row always matches the current name.
            if(TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }

            // The head listener is set only when a scheme exists; a recycled row without one has
            // its earlier listener cleared.
            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ShareRightItem$1", "onClick", "onClick(Landroid/view/View;)V");
                        // scheme is captured at bind time, so the tap uses the type and params of
                        // the row as it was last bound.
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            } else {
                ivHead.setOnClickListener(null);
            }

        } else {
            // Without userInfo the avatar gets no click handler, so a reused row cannot dispatch
            // an earlier user's scheme.
            ivHead.setOnClickListener(null);
        }

        //标题
        tvTitle.setText(templetEntity.title);
        //内容
        tvContent.setText(templetEntity.content);
        //跳转内容
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ShareRightItem$2", "onClick", "onClick(Landroid/view/View;)V");
                WebPageRouter.go(activity, templetEntity.scheme);
            }
        });

        //tips
        if(TextUtils.isEmpty(templetEntity.tips)) {
            viewTip.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        } else {
            viewTip.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(templetEntity.tips);
        }

        // position is final and captured, so the check runs against the index this row was bound
        // at, not the one it holds at press time.
        llContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/ShareRightItem$3", "onLongClick", "onLongClick(Landroid/view/View;)Z");
                boolean hasLost = false;
                // only state 3 messages or the last item offer deletion
                if (templetEntity.state == 3 || position == activity.getItemCount()-1) {
                    hasLost = true;
                    longClickOnlyDel(templetEntity, v);
                } else {
                    hasLost = false;
                }
                return hasLost;
            }
        });

    }

    /**
     * Shows a delete popup anchored to v on the top activity. Pressing delete dismisses the popup
     * first. A state 3 message is then removed through activity.deleteMsg, and any other message,
     * such as a last row in another state, goes through deleteMsgWithServer.
     */
    private void longClickOnlyDel(final TempletEntity contentEntity, View v) {
        final CopyPopWindow mCopyPop = new CopyPopWindow(HelperFactory.getInstance().getTopActivity(), true, false,false);
        mCopyPop.setIDelClickListener(new CopyPopWindow.IDelClickListener() {
            @Override
            public void onDelClicked() {
                mCopyPop.dismiss();
                if(contentEntity.state == 3){
                    activity.deleteMsg(contentEntity);
                } else {
                    activity.deleteMsgWithServer(contentEntity);
                }
            }
        });
        // Anchored to the long-pressed container view.
        mCopyPop.showPopWindow(v);
    }
}
