/*
 * Completion screen for a submitted check or inspection sheet. init binds the views, opens the
 * event bus, posts CloseAllCheckEvent and sets the tip text from the "fromPage" extra. onResume
 * logs an analytics key chosen by origin. onClick logs a click event and, for two of the buttons,
 * either returns to the flow chart or opens the sheet detail. jumpToFlow posts FlowFreshEvent("0")
 * and CloseAllCheckFinishEvent, then finishes the host activity. onEvent finishes the host when
 * that close event arrives.
 */
package com.selvotec.android.internethospital.checklist;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.internethospital.checklist.entity.GetCheckedListResponseEntity;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 展示开检查/检验项目成功后页面
 */
public class CreateInspectionSheetFinishFragment extends AbsPreBaseFragment {

    boolean isToDetail = false;
    boolean  flag = false;

    @InjectView(R.id.tv_detail_tip)
    TextView tvDetailTip;

    /**
     * Read in initView; a missing extra yields 0, which equals FROMCHECK.
     */
    int fromPage;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Marked successful immediately, since nothing is loaded before the page is shown.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Views must be injected before initView, which writes to tvDetailTip.
        ButterKnife.inject(this,contentView);
        openEventBus();
        // Posted as soon as the page is built, so subscribers to CloseAllCheckEvent learn that the
        // sheet is finished.
        EventBus.getDefault().post(new CloseAllCheckEvent());
        initView();
    }

    private void initView(){
        fromPage=getActivity().getIntent().getIntExtra("fromPage",0);
        if(fromPage== CreateInspectionSheetFinishActivity.FROMCHECK)
        {
            tvDetailTip.setText("检查申请单已开具完成，");
        }else
        {
            tvDetailTip.setText("检验申请单已开具完成，");
        }
    }

    /**
     * Builds a numbered list, one item per line, with no trailing newline. Two items named A and B
     * with contents x and y give "1、A：x\n2、B：y". An empty content list returns "".
     */
    private String getTextStr(GetCheckedListResponseEntity response) {
        StringBuilder sb = new StringBuilder();
        String detailTextStr = "";
        if (response.getContent().size() > 0) {
            for (int index = 0; index < response.getContent().size(); index++) {
                sb.append((index + 1) + "、").append(response.getContent().get(index).getItemName())
                        .append("：");
                sb.append(response.getContent().get(index).getItemContent());
                if (index != response.getContent().size() - 1) {
                    sb.append("\n");
                }
            }
            detailTextStr = sb.toString();
        }

        return detailTextStr;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.createinspectionsheetfinishfragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view after it is destroyed so the fragment holds no stale reference.
        butterknife.ButterKnife.reset(this);
    }

    @OnClick({R.id.bt_continue_inquire, R.id.bt_continue_create_check, R.id.bt_continue_create_inspection
    , R.id.tv_see_detail})
    public void onClick(View view) {
        Intent intent=getActivity().getIntent();
        String id=intent.getStringExtra("id");
        intent.getStringExtra("clinicId");
        CheckListPatientInfo patientInfo=intent.getParcelableExtra("patientInfo");
        switch (view.getId()) {
            case R.id.bt_continue_inquire:
                UmengUtil.umengClick(getActivity(),"workstation_Interrogation");
                //跳转流程图
                jumpToFlow();
                break;
            case R.id.bt_continue_create_check:
                UmengUtil.umengClick(getActivity(),"workstation_Continuetoopenchecklist1");
                break;
            case R.id.bt_continue_create_inspection:
                UmengUtil.umengClick(getActivity(),"workstation_Continuetoopenchecklist2");
                break;
            case R.id.tv_see_detail:
                UmengUtil.umengClick(getActivity(),"workstation_Viewdetails");
                // fromPage is passed on so the detail screen knows whether it shows a check or an
                // inspection sheet.
                InspectionSheetDetailActivity.startInspectionSheetDetailActivity(getActivity(),id, fromPage);
                break;
        }
    }

    public void jumpToFlow() {
        //跳转流程图
        EventBus.getDefault().post(new FlowFreshEvent("0"));
        EventBus.getDefault().post(new CloseAllCheckFinishEvent());
        getActivity().finish();
    }

    /**
     * EventBus calls this by its onEvent name once the fragment is registered.
     */
    public void onEvent(CloseAllCheckFinishEvent event) {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        // Uses a separate analytics key for a check sheet and an inspection sheet submitted
        // successfully.
        if(fromPage== CreateInspectionSheetFinishActivity.FROMCHECK) {
            UmengUtil.umengClick(getActivity(),"workstation_Checklistsubmittedsuccessfully1");
        }else {
            UmengUtil.umengClick(getActivity(),"workstation_Checklistsubmittedsuccessfully2");
        }
        super.onResume();
    }

    /**
     * Wraps the view's text by hand at the usable width, which is the width minus horizontal
     * padding, and indents each wrapped continuation line by spaces about as wide as ident. Each
     * raw line that fits is kept as it is. A longer line is measured one character at a time, and
     * a newline goes in before the first character that would overflow. Example: a width of 100
     * and characters 30 wide each; three fit (90), the fourth reaches 120, so a newline is added
     * and that character is retried on the new line after the indent.
     */
    private String autoSplitText(TextView tv, String ident) {
        final String rawText = tv.getText().toString();
        final Paint tvPaint = tv.getPaint();
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft()
                - tv.getPaddingRight();
        // 用空格拼出与缩进文本等宽的缩进
        String indentSpace = "";
        float indentWidth = 0;
        // Builds the indent only when ident is non-empty and narrower than the usable width;
        // otherwise the indent is "" with width 0.
        if (!TextUtils.isEmpty(ident)) {
            final float rawIndentWidth = tvPaint.measureText(ident);
            if (rawIndentWidth < tvWidth) {
                // Adds spaces until their measured width reaches ident's width, so indentWidth
                // ends up equal to or just above it.
                while ((indentWidth = tvPaint.measureText(indentSpace)) < rawIndentWidth) {
                    indentSpace += " ";
                }
            }
        }
        // Removing \r makes CRLF text split on \n the same way as LF text.
        final String rawTextLines[] = rawText.replaceAll("\r", "").split("\n");
        final StringBuilder sbNewText = new StringBuilder();
        for (final String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    //换行后的新行先补上缩进
                    if(lineWidth < 0.1f && cnt!=0){
                        sbNewText.append(indentSpace);
                        lineWidth += indentWidth;
                    }
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Steps back so the overflowing character is handled again on the new
                        // line.
                        cnt--;
                    }
                }
            }
            sbNewText.append("\n");
        }

        // 把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // Each line received a newline; the last one is dropped unless the original text ended
            // with a newline.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

}
