/*
 * Loads a patient's consultation records from the server page by page and shows them as
 * selectable, expandable rows. onFresh and onNextPage set the shared page string and call
 * getCoummunicateConetntList, which checks the network and queues a GetCoummunicateRequest. On
 * success the request stores the paging fields, clears the list for page 1 and appends the new
 * rows. Each row keeps its ticked state in the isSelect flag of its ZiXunCaseEntity, so
 * getSelectData, getSelectPic and isHasSelectData all scan the data list. After each toggle the
 * registered OnSelectDataListener learns whether anything is still ticked.
 */
package com.selvotec.android.prehospital.drgroupnew.drgroupexpand;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.pulllistview.PadListView;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择咨询内容
 */
public class SelectCommunicateContentFragment extends AbsPreBasePullListFragment {
    /**
     * Page requested next. It is a string because it is sent as a request parameter, and onFresh
     * resets it to 1.
     */
    private String page = "1";
    private String pageSize = "10";
    /**
     * Copied from pageInfo of the last response that had rows; onNextPage parses it together with
     * totalpage to decide whether another page exists.
     */
    private String nowpage;
    private String totalpage;
    /**
     * Set by the hosting activity; each call site checks it for null.
     */
    private OnSelectDataListener listener;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onFresh() {
        page = "1";
        getCoummunicateConetntList();
    }

    @Override
    protected void onNextPage() {
        // Example: with nowpage 1 and totalpage 2, page becomes 2 and a request is made. Once
        // nowpage reaches 2, a toast is shown and the pull indicator stops without a request.
        if (Integer.parseInt(totalpage) > Integer.parseInt(nowpage)) {
            page = "" + (Integer.parseInt(nowpage) + 1);
            getCoummunicateConetntList();
        }else {
            ToastUtil.longShow("没有更多了");
            pullDone();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {
        ((TextView)emptyLayout.findViewById(R.id.empty_text)).setText("该患者暂无咨询内容");
    }

    @Override
    protected void setmListViewParams(PadListView mListView) {
        mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
        mListView.setDividerHeight(ACommonHelper.dp2px(getActivity(),10));
        mListView.setBackgroundColor(getResources().getColor(R.color.activity_gray_bg));
    }

    private void initData(){
        getCoummunicateConetntList();
    }

    private void getCoummunicateConetntList(){
        // With no connection, no request is queued and the fragment shows its error state
        // directly.
        if(!NetWorkUtil.isNetworkConnected()){
            ToastUtil.longShow("您的互联网好像没有连接");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }else {
            // The request reads page and pageSize in its constructor, so page must already hold
            // the wanted value.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetCoummunicateRequest(this));
        }
    }

    /**
     * Holds the fragment through the reference given to super, and every callback receives that
     * fragment back. It may already be detached when the response arrives.
     */
    class GetCoummunicateRequest extends AbsAPIRequestNew<SelectCommunicateContentFragment,ZiXunEntity>{
        public GetCoummunicateRequest(SelectCommunicateContentFragment reference) {
            super(reference);
            // patientId comes from the arguments the activity set in init; page and pageSize are
            // the fragment's current values.
            putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            putParams("patientId", getArguments().getString("patientId"));
            putParams("pageId", page);
            putParams("pageSize",pageSize);
        }

        @Override
        public Class<ZiXunEntity> getClazz() {
            return ZiXunEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getZiXunContent";
        }

        @Override
        public void onSuccess(SelectCommunicateContentFragment mSelectCommunicateContentFragment, ZiXunEntity ziXunEntity) {
            // Skips all UI work once the fragment or its activity is gone.
            if (isParentNull(mSelectCommunicateContentFragment)) return;

            // A missing or empty list leaves the current rows and paging fields unchanged.
            if (ziXunEntity.content.ziXunList != null && ziXunEntity.content.ziXunList.size() > 0) {
                nowpage = ziXunEntity.content.pageInfo.nowpage;
                totalpage = ziXunEntity.content.pageInfo.pages;

                // Page 1 means a fresh load, so old rows are dropped before the new ones are
                // added; later pages are appended.
                if(page.equals("1")){
                    mSelectCommunicateContentFragment.getData().clear();
                    mSelectCommunicateContentFragment.updata();
                }

                mSelectCommunicateContentFragment.addData(ziXunEntity.content.ziXunList);
                mSelectCommunicateContentFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }else {
                // The empty state is shown only when the first page has no rows; an empty later
                // page keeps what is already listed.
                if (ziXunEntity.content.pageInfo.nowpage.equals("1")) {
                    mSelectCommunicateContentFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                }
            }

            // Runs after both branches so the refresh or load-more indicator stops.
            pullDone();
        }

        @Override
        public void onError(SelectCommunicateContentFragment mSelectCommunicateContentFragment, int errorCode, String msg) {
            if (isParentNull(mSelectCommunicateContentFragment)) {
                return;
            }
            // defaultErrorHandle receives the server code and message before the error state is
            // shown.
            mSelectCommunicateContentFragment.defaultErrorHandle(errorCode, msg);
            mSelectCommunicateContentFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            pullDone();
        }

        /**
         * The fragment counts as gone when it is null or no longer attached to an activity.
         */
        private boolean isParentNull(SelectCommunicateContentFragment mSelectCommunicateContentFragment) {
            return mSelectCommunicateContentFragment == null || mSelectCommunicateContentFragment.getActivity() == null;
        }
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    /**
     * Returns the ticked entries in list order. An entry counts as ticked only when isSelect
     * equals yes, so null or any other value means unticked. Never returns null.
     */
    public ArrayList<ZiXunCaseEntity> getSelectData(){
        ArrayList<ZiXunCaseEntity> ziXunCaseList = new ArrayList<>();

        if (getData() ==null){
            return ziXunCaseList;
        }

        for (ZiXunCaseEntity entity : (List<ZiXunCaseEntity>)getData()) {
            if(entity.isSelect != null && entity.isSelect.equals("yes")){
                ziXunCaseList.add(entity);
            }
        }

        return ziXunCaseList;
    }

    /**
     * Photo total if the current selection were imported: the photoNumber argument plus the
     * attachments of each ticked entry. Example: photoNumber 90 and two ticked entries with 6 and
     * 5 attachments give 101, which the row click rejects as over 100.
     */
    public int getSelectPic(){
        ArrayList<ZiXunAttachmentEntity> entityArrayList = new ArrayList<>();

        if (getData() == null){
            return getArguments().getInt("photoNumber");
        }

        for (ZiXunCaseEntity entity : (List<ZiXunCaseEntity>)getData()) {
            if(entity.isSelect != null && entity.isSelect.equals("yes")){
                if(entity.attachmentList!=null){
                    for (ZiXunAttachmentEntity attachmentEntity:entity.attachmentList) {
                        entityArrayList.add(attachmentEntity);
                    }
                }
            }
        }

        return entityArrayList.size() + getArguments().getInt("photoNumber");
    }

    /**
     * Stops at the first ticked entry; a null list or a list with nothing ticked gives false.
     */
    public boolean isHasSelectData(){
        if (getData() == null)
            return false;

        for (ZiXunCaseEntity entity : (List<ZiXunCaseEntity>)getData()) {
            if(entity.isSelect != null &&entity.isSelect.equals("yes")){
                return true;
            }
        }

        return false;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new CoummunicateConetntItem();
    }

    /**
     * Binds one ZiXunCaseEntity to a reused row view. It resets the select icon and the expand
     * state before applying the entity's own flags.
     */
    class CoummunicateConetntItem extends AbsAdapterItem<ZiXunCaseEntity>{
        private View contentView;
        private TextView communicate_content_txt;
        private TouchInvalidGridView communicate_content_img;
        private TextView open_button;
        private ImageView select_icon;
        private View itemBottomDivider;

        @Override
        public int getItemLayout() {
            return R.layout.item_select_communicate;
        }

        @Override
        public void init(View contentView) {
            this.contentView = contentView;

            select_icon = (ImageView) contentView.findViewById(R.id.select_icon);
            communicate_content_txt = (TextView) contentView.findViewById(R.id.communicate_content_txt);
            communicate_content_img = (TouchInvalidGridView) contentView.findViewById(R.id.communicate_content_img);
            open_button = (TextView) contentView.findViewById(R.id.open_button);
            itemBottomDivider = contentView.findViewById(R.id.item_bottom_divider);
        }

        @Override
        public void bindData(final ZiXunCaseEntity ziXunCaseEntity) {
            // A new image adapter is made for each bind, and a null attachment list becomes an
            // empty list, so getCount never sees null.
            final Adapter_CommunicateContentImg adapterCommunicateContentImg = new Adapter_CommunicateContentImg();
            adapterCommunicateContentImg.setData(ziXunCaseEntity.attachmentList == null ? new ArrayList<ZiXunAttachmentEntity>() : ziXunCaseEntity.attachmentList);
            communicate_content_img.setAdapter(adapterCommunicateContentImg);

            // Text takes priority: an entry with text hides the image grid even if it has
            // attachments, and only an entry without text shows the photo grid.
            if (!TextUtils.isEmpty(ziXunCaseEntity.content)) {
                communicate_content_img.setVisibility(View.GONE);
                communicate_content_txt.setTextColor(getResources().getColor(android.R.color.background_dark));
                communicate_content_txt.setText(ziXunCaseEntity.content);
                open_button.setVisibility(View.GONE);

                // The expand button appears only when the text is estimated to wrap past 5 lines,
                // which is the limit applied while collapsed.
                int lineCount = measureLineCount(ziXunCaseEntity.content, communicate_content_txt);
                if(lineCount>5){
                    open_button.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)itemBottomDivider.getLayoutParams();
                    lp.setMargins(0,0,0,0);
                    itemBottomDivider.setLayoutParams(lp);
                }

            }else if(ziXunCaseEntity.attachmentList != null && ziXunCaseEntity.attachmentList.size()>0){
                communicate_content_txt.setTextColor(getResources().getColor(R.color.color_text_light_gray));
                communicate_content_txt.setText("资料照片：");
                communicate_content_img.setVisibility(View.VISIBLE);
                open_button.setVisibility(View.GONE);
                // More than 4 photos means more than one row in the 4-column grid, so only then is
                // there anything to expand.
                if(adapterCommunicateContentImg.getCount()>4){
                    open_button.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)itemBottomDivider.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    itemBottomDivider.setLayoutParams(lp);
                }
            }

            /**
             * 需要注意: onTouchEvent返回的值决定着当前View是否消耗该事件, 并且决定之前的系列事件的方法是否被调用
             * 如果我们拦截了, 我们当然是不希望GridView去处理，把它直接跳过
             * */
            communicate_content_img.setOnTouchInvalidPositionListener(new TouchInvalidGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    // Returning false leaves touches on the grid's empty area unconsumed, so they
                    // fall through to the row's click listener and still toggle selection.
                    return false;
                }
            });

            // Set to off first because the reused view may still show the icon of a previously
            // bound entry.
            select_icon.setImageResource(R.drawable.select_off);
            if(ziXunCaseEntity.isSelect != null && ziXunCaseEntity.isSelect.equals("yes")){
                select_icon.setImageResource(R.drawable.select_on);
            }

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking is never refused, and it reports the remaining selection state.
                    if(ziXunCaseEntity.isSelect != null && ziXunCaseEntity.isSelect.equals("yes")){
                        ziXunCaseEntity.isSelect = "no";
                        select_icon.setImageResource(R.drawable.select_off);
                        if(listener!=null)
                            listener.onSelectData(isHasSelectData());
                    }else {
                        // The flag is set to yes before the check because getSelectPic counts only
                        // ticked entries. If the total passes 100, the flag goes back to no and
                        // the icon stays off.
                        ziXunCaseEntity.isSelect = "yes";
                        if(getSelectPic()>100){
                            ToastUtil.longShow("照片最多添加100张");
                            ziXunCaseEntity.isSelect = "no";
                        }else {
                            if (listener != null) {
                                listener.onSelectData(isHasSelectData());
                            }
                            select_icon.setImageResource(R.drawable.select_on);
                        }
                    }
                }
            });

            // picSize sets the expanded grid height. Rows start collapsed unless isOpen is open,
            // and the state is stored on the entity so it survives rebinding.
            final int picSize = ziXunCaseEntity.attachmentList == null ? 0 : ziXunCaseEntity.attachmentList.size();
            setItemViewState(false,picSize);
            if (!TextUtils.isEmpty(ziXunCaseEntity.isOpen) && ziXunCaseEntity.isOpen.equals("open")) {
                setItemViewState(true,picSize);
            }

            open_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(ziXunCaseEntity.isOpen) && ziXunCaseEntity.isOpen.equals("open")) {
                        ziXunCaseEntity.isOpen = "close";
                        setItemViewState(false,picSize);
                    } else {
                        ziXunCaseEntity.isOpen = "open";
                        setItemViewState(true,picSize);
                    }
                }
            });
        }

        /**
         * 根据item的状态设置相应位置
         * @param isOpen boolean
         * @param picSize int
         */
        private void setItemViewState(boolean isOpen, int picSize){
            // Expanded shows every text line and every grid row; collapsed limits text to 5 lines
            // and the grid to one row's height.
            if (isOpen){
                open_button.setText("收起");
                open_button.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.pre_jiantou_shang,0);
                communicate_content_txt.setMaxLines(Integer.MAX_VALUE);
                setImgGridViewHeight(false, picSize);
            }else {
                open_button.setText("展开");
                open_button.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.pre_jiantou_xia,0);
                communicate_content_txt.setMaxLines(5);
                setImgGridViewHeight(true, picSize);
            }
        }

        /**
         * isSetOneHeight true gives the height of a single grid row; false sizes the grid for all
         * picSize photos.
         */
        private void setImgGridViewHeight(boolean isSetOneHeight, int picSize) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)communicate_content_img.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            Context context = communicate_content_img.getContext();

            if(isSetOneHeight){
                layoutParams.height = ((Adapter_CommunicateContentImg)communicate_content_img.getAdapter()).getItemHeight(context);
            }else {
                //注意gridviw的列数为4；
                int rows = (int)Math.ceil((double) picSize /4);
                // Row heights plus a 10dp gap between rows. Example: 9 photos give ceil(9/4) = 3
                // rows, so the height is 3 item heights plus 2 gaps of 10dp.
                layoutParams.height = ((Adapter_CommunicateContentImg)communicate_content_img.getAdapter()).getItemHeight(context)*rows+(rows-1)*ACommonHelper.dp2px(context,10);
            }

            communicate_content_img.setLayoutParams(layoutParams);
        }

        /**
         * 计算文本在指定textview中的行数
         *
         * @param text
         * @param mTextView
         * @return
         */
        private int measureLineCount(String text, TextView mTextView) {
            final Context context = mTextView.getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); //获取屏幕宽度
            // Uses the whole display width rather than the TextView's, reduced by 45dp, as the
            // basis of the estimate.
            int width = wm.getDefaultDisplay().getWidth();
            float singleLineWidth = width - ACommonHelper.dp2px(context,45);

            int lineCount = 0;
            float textLinePerWidth = singleLineWidth - 40/*此处为Activity和文本内容的总Padding*/;
            // Each newline-separated line wraps on its own: its pixel width is divided by the
            // usable width and rounded up, and an empty line counts as one. Example: lines of
            // 900px and 300px with 600px usable give 2 + 1 = 3. split drops trailing empty
            // strings, so trailing newlines add nothing.
            if(text.contains("\n")){
                String[] lines = text.split("\n");
                for(String singleLine : lines){
                    if(singleLine.length()>0){
                        Paint paint = mTextView.getPaint();
                        final float length = paint.measureText(singleLine);
                        lineCount += (int) Math.ceil(length / textLinePerWidth);
                    }else {
                        lineCount += 1;
                    }
                }
            }else {
                if (TextUtils.isEmpty(text)) {
                    lineCount = 0;
                } else {
                    Paint paint = mTextView.getPaint();
                    final float length = paint.measureText(text);
                    lineCount = (int) Math.ceil(length / textLinePerWidth);
                }
            }
            return lineCount;
        }
    }

    /**
     * Must be set before rows are clicked for the action-bar button to follow the selection.
     */
    public void setOnSelectDataListener(OnSelectDataListener listener){
        this.listener = listener;
    }

    /**
     * Receives true when at least one entry is ticked after a click, and false when none remain.
     */
    public interface OnSelectDataListener{
        public void onSelectData(boolean isData);
    }
}
