/*
 * Renders one checklist post in the flow-detail list and wires the actions under it.
 * getConvertView fills the time, title, optional project line and HTML body. It then hands the row
 * to dealBottom, which picks one of three footers from the post type and link URL: a detail link
 * with a cancel option, a jump to another case, or nothing. A cancel tap leads through
 * showCancelDialog to a CancelCheckOrderAPI request. The flag showCancelButton drives both the
 * body colours and which cancel controls appear. The last Activity passed in is kept in mContext,
 * and the click handlers and the dialog use it.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.InspectionSheetDetailActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.selvotec.android.posttreatment.flow.api.CancelCheckOrderAPI;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.CancelOrderResponseEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChecklistItem extends BaseItem
{

	/**
	 * Overwritten on every getConvertView call, so listeners read whichever activity was passed
	 * most recently, at the moment they fire rather than when they were attached.
	 */
	private Activity mContext;
	@Override
	public View getConvertView(final Activity context, View convertView, final int position, final List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, final String spaceId)
	{
		this.mContext = context;
		ViewHolder viewHolder ;
		// Usual holder pattern: inflate and look up the child views once per new row, then reuse
		// them through the view's tag when the list recycles the row.
		if (convertView == null)
		{
			
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.flow_item_checklist, null);
			viewHolder.mTvPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
			viewHolder.mItemFlowChecklistTitle = (TextView) convertView.findViewById(R.id.item_flow_checklist_title);
			viewHolder.mTvCheckProject = (TextView) convertView.findViewById(R.id.tv_check_project);
			viewHolder.mItemFlowChecklistContent = (TextView) convertView.findViewById(R.id.item_flow_checklist_content);
			viewHolder.mTvSeeMore = (TextView) convertView.findViewById(R.id.tv_see_more);
			viewHolder.mLineBottom = convertView.findViewById(R.id.line_bottom);
			viewHolder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tv_cancel_order);
			viewHolder.ivCancelOrder = (ImageView) convertView.findViewById(R.id.iv_cancel_tag);
			viewHolder.tv_referral_goto = (TextView) convertView.findViewById(R.id.tv_referral_goto);
			// The else branch reads the holder back from this tag; a recycled view without it
			// would make getTag return null and the field accesses below would throw.
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String postTime = FlowDetailHelper.getPostTime(position,entity);
		viewHolder.mTvPostTime.setText(postTime);
		
		String title = FlowDetailHelper.getPostTitle(position,entity);
		viewHolder.mItemFlowChecklistTitle.setText(title);
        String subTitle = FlowDetailHelper.getSubTitle(position, entity);
        // Blank covers null, empty and whitespace-only text; VISIBLE is set again in the other
        // branch because a recycled row may have been hidden by an earlier post.
        if (StringUtils.isBlank(subTitle)) {
            viewHolder.mTvCheckProject.setVisibility(View.GONE);
        } else {
            viewHolder.mTvCheckProject.setText(subTitle);
            viewHolder.mTvCheckProject.setVisibility(View.VISIBLE);
        }
		
		List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> mContentListEntities = FlowDetailHelper.getPostContentList(position,entity);

		// The body text and the project line are recoloured on every bind, because a recycled row
		// may carry the colours of a post in the other state.
		dealCancelTextColor(viewHolder.mItemFlowChecklistContent,viewHolder.mTvCheckProject,entity.get(position).showCancelButton,mContentListEntities);
		dealBottom(entity,position,viewHolder);
		return convertView;
	}

	/**
	 * Value "2" greys both views and builds the body with grey titles; any other value, including
	 * null (equalsIgnoreCase(null) is false), uses the normal colours and blue titles.
	 */
	private void dealCancelTextColor(TextView textView,TextView tvProgect, String showCancelButton,List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> mContentListEntities)
	{
		if("2".equalsIgnoreCase(showCancelButton)){
			textView.setTextColor(0xff999999);
            tvProgect.setTextColor(0xff999999);
			textView.setText(Html.fromHtml(getContent(mContentListEntities,true)));
		}else{
            tvProgect.setTextColor(0xffff8c28);
			textView.setTextColor(0xff000000);
			textView.setText(Html.fromHtml(getContent(mContentListEntities,false)));
		}
		
	}

	private class ViewHolder
	{
		TextView mItemFlowChecklistTitle;
		TextView mTvPostTime;
		TextView mTvCheckProject;
		TextView mItemFlowChecklistContent;
		TextView mTvSeeMore;
		View mLineBottom;
		TextView tvCancelOrder;
		ImageView ivCancelOrder;
		TextView tv_referral_goto;
	}

    /**
     * Type value that marks a post as a check sheet and selects the first footer branch in
     * dealBottom.
     */
    private static final String CHECKLIST = "CheckSheetFlowPost";

	/**
	 * Chooses the footer. A check-sheet post gets "see details" plus cancel controls; a link
	 * containing "toOtherFlowDetail" gets a jump button; anything else hides every footer view,
	 * including the divider line.
	 */
	private void dealBottom(final List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, final int position, final ViewHolder viewHolder)
	{
		String  type = FlowDetailHelper.getType(position,entity);
		// Both cancel views are reset up front so a recycled row never keeps a cancel control from
		// a previous post; the check-sheet branch then turns them back on as needed.
		viewHolder.tvCancelOrder.setVisibility(View.GONE);
		viewHolder.ivCancelOrder.setVisibility(View.GONE);
        if (CHECKLIST.equals(type)) {
			viewHolder.tv_referral_goto.setVisibility(View.GONE);
            viewHolder.mTvSeeMore.setVisibility(View.VISIBLE);
            viewHolder.mTvSeeMore.setText("查看详情>>");
            viewHolder.mLineBottom.setVisibility(View.VISIBLE);
            viewHolder.mTvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/ChecklistItem$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Always 0 from this screen; it is passed as the third argument of
                    // startInspectionSheetDetailActivity.
                    int from = 0;
                    InspectionSheetDetailActivity.startInspectionSheetDetailActivity(mContext, FlowDetailHelper.getPostId(position, entity), from);
                }
            });
            // "0" means the post can still be cancelled, but the text button shows only when the
            // host is FlowDetailActivity, since the dialog's loading and refresh steps go through
            // that activity's fragment.
            if ("0".equalsIgnoreCase(entity.get(position).showCancelButton) && mContext instanceof FlowDetailActivity) {
                viewHolder.tvCancelOrder.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCancelOrder.setVisibility(View.GONE);
            }
            // "2" shows the cancelled tag image instead; for any other value both cancel views
            // stay hidden.
            if ("2".equalsIgnoreCase(entity.get(position).showCancelButton)) {
                viewHolder.ivCancelOrder.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCancelOrder.setVisibility(View.GONE);
            }
            // Attached whatever the visibility, but it can only be tapped while the button is
            // shown, which is the "0" case.
            viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/ChecklistItem$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(mContext, "gzt_qxjcd");
                    showCancelDialog(FlowDetailHelper.getPostId(position, entity));
                }
            });
        }else if(FlowDetailHelper.getLinkUrl(position,entity) != null
                && FlowDetailHelper.getLinkUrl(position,entity).contains("toOtherFlowDetail")){
            // getLinkUrl is evaluated again here after the two checks in the condition; the value
            // is kept final so the click listener can parse it later.
            final String url = FlowDetailHelper.getLinkUrl(position,entity);
            viewHolder.tv_referral_goto.setVisibility(View.VISIBLE);
            viewHolder.tv_referral_goto.setText(FlowDetailHelper.getLinkName(position,entity));
            viewHolder.mLineBottom.setVisibility(View.VISIBLE);
            viewHolder.mTvSeeMore.setVisibility(View.GONE);
            viewHolder.tv_referral_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/ChecklistItem$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (!NetWorkUtil.isNetworkConnected()){
                        ToastUtil.longShow(R.string.no_internet);
                    } else {
                        // spaceId, caseId and caseType are pulled from the link URL by key through
                        // getValue. A URL without a spaceId value makes the tap do nothing; the
                        // network check above also stops the tap with a toast when offline.
                        if(!TextUtils.isEmpty(FlowDetailHelper.getValue(url,"spaceId="))&&
                                !TextUtils.isEmpty(User.getInstance().getSpaceId() + "")
                                ){
                            // Same space as the logged-in user opens the case in
                            // FlowDetailActivity; a different space opens OtherDetailActivity,
                            // which is also given caseType and the link's spaceId. Both get
                            // patient id and name from the FlowAdapterFactory singleton.
                            if(FlowDetailHelper.getValue(url,"spaceId=").equals(User.getInstance().getSpaceId() + "")){
                                FlowDetailActivity.startActivityForResult(mContext,"flow",FlowDetailHelper.getValue(url,"caseId="),
                                        FlowAdapterFactory.getInstance().patientId,FlowAdapterFactory.getInstance().patientName,"",0
                                );
                            }else {
                                OtherDetailActivity.startActivity(mContext, FlowDetailHelper.getValue(url,"caseType="), FlowDetailHelper.getValue(url,"caseId="),
                                        FlowAdapterFactory.getInstance().patientId, FlowAdapterFactory.getInstance().patientName, "", FlowDetailHelper.getValue(url,"spaceId="));
                            }
                        }
                    }
                }
            });
        }else {
            // Neither check sheet nor jump link: the footer is fully collapsed.
            viewHolder.tv_referral_goto.setVisibility(View.GONE);
            viewHolder.mLineBottom.setVisibility(View.GONE);
            viewHolder.mTvSeeMore.setVisibility(View.GONE);
        }
	}

	/**
	 * Asks for confirmation before cancelling the check order postId. The negative button only
	 * dismisses; the positive button runs the request.
	 */
	private void showCancelDialog(final String postId) {
        final GeneralDialog dialog = new GeneralDialog(mContext);
        dialog.builder();
        dialog.setTitle("您确定要取消此检查申请单吗？ ");
        dialog.setNegativeButton("再想想", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/ChecklistItem$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/ChecklistItem$5",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(mContext, "gzt_qdqxjcd");
                // A null network type counts as offline; the method returns before any loading
                // indicator is shown, so nothing needs to be undone.
                if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
                    ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                    return;
                }
                if (mContext instanceof FlowDetailActivity) {
                    ((FlowDetailActivity) mContext).flowDetailFragment.showLoading();
                }
                // The request object hands postId back as the check order id; the response
                // callbacks below finish the flow.
                HelperFactory.getInstance().getAPIHelper().putAPI(new CancelCheckOrderAPI(new CancelCheckOrderAPI.CancelCheckOrderAPIRequest() {
                    @Override
                    public String getCheckOrderId() {
                        return postId;
                    }
                }, new CancelCheckOrderAPI.CancelCheckOrderAPIResponse() {
                    @Override
                    public void onSuccess(CancelOrderResponseEntity cancelOrderResponseEntity) {
                        // A successful HTTP call can still report status "fail" in its content;
                        // the server message is toasted, and the list is refreshed in both cases
                        // so the row shows the server's current state.
                        if ("fail".equalsIgnoreCase(cancelOrderResponseEntity.getContent().getStatus())) {
                            ToastUtil.longShow(cancelOrderResponseEntity.msg);
                        }
                        if (mContext instanceof FlowDetailActivity) {
                            ((FlowDetailActivity) mContext).flowDetailFragment.refreshMySelf();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Codes 130001 and 130002 both refresh the flow list before toasting, the
                        // first with a fixed message and the second with the server text; any
                        // other code only shows msg.
                        if (errorCode == 130001) {  //患者已上传结果，不支持取消
                            ((FlowDetailActivity) mContext).flowDetailFragment.refreshMySelf();
                            ToastUtil.longShow("患者已上传检查结果，不支持取消");
                            return;
                        } else if (errorCode == 130002) {
                            ((FlowDetailActivity) mContext).flowDetailFragment.refreshMySelf();
                            ToastUtil.longShow(msg);
                            return;
                        }
                        ToastUtil.longShow(msg);
                    }
                }));
            }
        });
        // Made non-cancelable so the dialog is closed through its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

	/**
	 * Joins the entries into one HTML string: each title in a font tag, followed by its content
	 * and a line break when the content is not blank. Example with isColor false and entries
	 * (A,"x") and (B,""): "<font color='#518bbb'>A</font>x<br/><font color='#518bbb'>B</font>".
	 */
	private String getContent(List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> contentListEntities,boolean isColor)
	{
		// A null list returns null, and that value goes straight to Html.fromHtml in
		// dealCancelTextColor.
		if(contentListEntities == null)
			return null;

		StringBuilder expandContent = new StringBuilder();
		for (int i = 0; i < contentListEntities.size(); i++)
		{
			String title = FlowDetailHelper.turnString(contentListEntities.get(i).getTitle());
			String content = FlowDetailHelper.turnString(contentListEntities.get(i).getContent());
			if(isColor)
				expandContent.append("<font color="+"'#999999'"+">" + title + "</font>");
			else
				expandContent.append("<font color="+"'#518bbb'"+">" + title + "</font>");
			if (StringUtils.isNotBlank(content))
				expandContent.append(content + "<br/>");
		}

		String resultString ;
		// Cuts off the final "<br/>" (5 characters) so the body does not end with a blank line;
		// this happens only when the last entry had non-blank content.
		if (expandContent.toString().endsWith("<br/>"))
		{
			resultString = expandContent.replace(expandContent.length() - 5, expandContent.length(), "").toString();
		} else
		{
			resultString = expandContent.toString();
		}

		// Plain newlines inside titles or contents become HTML breaks, because Html.fromHtml does
		// not treat "\n" as a line break. This runs after the trim, so a content of "x\n" still
		// ends as "x<br/>".
		resultString = resultString.replace("\n", "<br/>");
		return resultString;
	}
}
