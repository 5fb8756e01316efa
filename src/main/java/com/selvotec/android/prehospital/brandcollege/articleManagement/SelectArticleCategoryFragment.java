/*
 * Lets the user choose a category (a school) and a free or charged mode for an article, then
 * publishes it. On start it turns the host activity's article content into paragraph items, queues
 * photo paragraphs that have no attachment id yet, and requests the category list; setList takes
 * the result and settles on a selected school id. Publishing runs checks, shows a loading dialog,
 * uploads queued photos through UploadManager when needed, writes the returned ids into the
 * matching items and sends everything as JSON with CreateArticleByPhoneAPI. Upload failure, cancel
 * and error callbacks dismiss the dialog, re-enable the button and offer retry or draft.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.PublishArticleSuccessDialog;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.brandcollege.articleManagement.api.CreateArticleByPhoneAPI;
import com.selvotec.android.prehospital.brandcollege.articleManagement.api.GetArticleCategoryListAPI;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleBaseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleDetailEntity;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleItemEntity;
import com.selvotec.android.prehospital.brandcollege.entity.MyArticleCoursesEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 选择文章分类
 */
public class SelectArticleCategoryFragment extends AbsPreBaseListFragment implements UploadManager.UploadRequest {

    @InjectView(R.id.tv_free_left_select)
    TextView freeLeftSelect;//左边圆点
    @InjectView(R.id.tv_charge_left_select)
    TextView chargeLeftSelect;//左边圆点
    @InjectView(R.id.tv_charge_info)
    TextView tvChargeInfo;//收费模式的提示信息
    private ArrayList<BaseEntity> mBaseEntities = new ArrayList<>();// 待上传的图片集合
    /**
     * Entries are indexes into mContentInfoEntityList, in the same order as mBaseEntities, so the
     * n-th uploaded id belongs to the n-th stored index.
     */
    private List<Integer> mAttachmentIdPosition = new ArrayList<>();// 存放本地ArticleItemEntity的索引
    private List<MyArticleCoursesEntity.CourseBean> mList = new ArrayList<>();// 服务器返回的后台数据（文章分类）
    /**
     * One item per content paragraph, in source order, so an index into the article content is
     * also an index here; this list is serialized as the article body.
     */
    private List<ArticleItemEntity> mContentInfoEntityList = new ArrayList<>();
    /**
     * Empty means no category is chosen, which blocks publishing.
     */
    private String mSelectedSchoolId = "";// 当前选择的学校id
    private String mArticleId; // 文章id
    private static final String TYPE_PHOTO = "2"; // 图片类型
    /**
     * Once true, a retried publish skips the upload and goes straight to createArticle with the
     * ids already stored.
     */
    private boolean mUploadResourceSuccess = false; // 资源上传是否成功标记
    private SelectArticleCategoryActivity mActivity;

    private String isFree; // 是否免费 1:免费 0:收费

    @Override
    protected int getFooterLayout() {
        return R.layout.pre_select_free_or_not;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ArticleCategoryItem(this);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_article_category_empty_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        ButterKnife.inject(this, contentView);
        // The loading state stays until setList or an error callback changes it.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        if (contentView instanceof ListView) {
            ListView mListView = (ListView) contentView;
            mListView.setDivider(null);
            mListView.setDividerHeight(0);
            contentView.setBackgroundColor(getResources().getColor(R.color.gray_f0f0f0));
        }
        initData();
    }

    private void initData() {
        // Cached for the upload and publish callbacks; the cast assumes the fragment lives in
        // SelectArticleCategoryActivity.
        mActivity = (SelectArticleCategoryActivity) getActivity();
        // 传入的学校id
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("schoolId"))) {
            mSelectedSchoolId = getActivity().getIntent().getStringExtra("schoolId");
        }

        // Free mode is the default: its dot is selected and isFree is set to match, so both agree
        // before any tap.
        freeLeftSelect.setSelected(true);
        isFree = "1";
        // content 结构体 从文章内容界面获取ArticleItemEntity
        getBaseEntity();
        // 文章分类列表

        loadArticleCategoryData();


    }


    /**
     * This overload does nothing; setup happens in the overload that receives the content view.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * 从文章内容构造段落数据和待上传的图片
     */
    public void getBaseEntity() {
        // Called once from initData; calling it again would append a second copy of every
        // paragraph and photo, since these lists are not cleared here.
        if (getActivity() != null) {
            ArticleDetailEntity mArticleContentEntity = ((SelectArticleCategoryActivity) getActivity()).getArticleContentEntity();
            // Nothing is built when the content is empty, leaving both lists empty so publishing
            // goes straight to createArticle.
            if (!mArticleContentEntity.isInputContentNull()) {
                ArrayList<ArticleBaseEntity> mContentEntities = mArticleContentEntity.content.appContentInfo;// 课程信息结构体
                for (int i = 0; i < mContentEntities.size(); i++) {
                    ArticleBaseEntity mContentEntity = mContentEntities.get(i);
                    String articleAttachmentId;
                    // Missing fields get defaults so these three are always set in the item:
                    // attachment id "0", text and subtitle empty.
                    if (mContentEntity.attachmentIds != null) {
                        articleAttachmentId = mContentEntity.attachmentIds;
                    } else {
                        articleAttachmentId = "0";
                    }
                    String paragraphContent;
                    if (mContentEntity.paragraphContent != null) {
                        paragraphContent = mContentEntity.paragraphContent;
                    } else {
                        paragraphContent = "";
                    }
                    String subTitle;
                    if (mContentEntity.subTitle != null) {
                        subTitle = mContentEntity.subTitle;
                    } else {
                        subTitle = "";
                    }
                    AddContentInfosEntity(articleAttachmentId, paragraphContent, mContentEntity.paragraphType, subTitle);
                    // 记住没有上传图片的索引，2 图片类型
                    if (StringUtils.isEmpty(mContentEntity.attachmentIds) && mContentEntity.paragraphType.equals("2")) {
                        mAttachmentIdPosition.add(i);
                        BaseEntity mPhotoEntity = new PhotoEntity();
                        mPhotoEntity.url = mContentEntity.url;
                        mBaseEntities.add(mPhotoEntity);
                    }
                }
            }
        }
    }

    /**
     * 构造mContentInfosEntities
     */
    public void AddContentInfosEntity(String articleAttachmentId, String paragraphContent, String paragraphType, String subTitle) {
        // Wraps one paragraph into the item type sent to the server and appends it, keeping item
        // order equal to paragraph order.
        ArticleItemEntity mContentInfosEntity = new ArticleItemEntity();
        mContentInfosEntity.setParagraphContent(paragraphContent);
        mContentInfosEntity.setParagraphType(paragraphType);
        mContentInfosEntity.setArticleAttachmentId(articleAttachmentId);
        mContentInfosEntity.setSubTitle(subTitle);
        mContentInfoEntityList.add(mContentInfosEntity);
    }

    /**
     * 请求文章分类数据
     */
    private void loadArticleCategoryData() {
        // Without network the fragment shows its error state and sends no request; onRefresh
        // retries through this same method.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }

        // The request is built with this fragment and the user id as a string, then queued on the
        // shared API helper rather than run here.
        GetArticleCategoryListAPI getArticleCategoryListAPI = new GetArticleCategoryListAPI(this, User.getInstance().getUserId() + "");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getArticleCategoryListAPI);
    }

    public void setList(List<MyArticleCoursesEntity.CourseBean> list) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        // The charge hint is HTML in a string resource and is rendered with Html.fromHtml.
        tvChargeInfo.setText(Html.fromHtml(getString(R.string.pre_article_charge_info)));

        mList = list;
        // Keeps a passed-in school id only if it is in the list; otherwise, or with none passed,
        // the first category is chosen. Example: schoolId "s9" with list ids s1, s2 ends as s1.
        // This reads mList.get(0), so the list must not be empty.
        if (!TextUtils.isEmpty(mSelectedSchoolId)) {
            boolean isHasSchoolId = false;
            for (int i = 0; i < mList.size(); i++) {
                // 判断从课程界面传递来的id在不在列表内
                if (mList.get(i).getSchoolId().equals(mSelectedSchoolId)) {
                    isHasSchoolId = true;
                    break;
                }
            }
            if (!isHasSchoolId) {
                // 不在列表内，默认选中第一个 如：删除
                mSelectedSchoolId = mList.get(0).getSchoolId();
            }
        } else {
            // 没有id默认选中第一个
            mSelectedSchoolId = mList.get(0).getSchoolId();
        }
        // setData runs after the id is settled, so rows bind against the final selection.
        setData(mList);
    }

    // 文章分类点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The clicked position indexes mList directly; the new id is what bindData compares each
        // row against.
        mSelectedSchoolId = mList.get(position).getSchoolId();
        updata();
    }

    // 收费模式

    @OnClick({R.id.rl_free_mode, R.id.rl_charge_mode})
    public void onSelectMode(View view) {
        switch (view.getId()) {
            case R.id.rl_free_mode:
                isFree = "1";
                // isFree and the dots are changed together so the value sent matches what is
                // shown.
                checkModeSelected(freeLeftSelect, chargeLeftSelect);
                break;
            case R.id.rl_charge_mode:
                isFree = "0";
                checkModeSelected(chargeLeftSelect, freeLeftSelect);
                break;
        }
    }

    /**
     * Selects the first view and clears the second, leaving exactly one of the two mode dots
     * selected.
     */
    public void checkModeSelected(View trueSelectorView, View falseSelectorView) {
        trueSelectorView.setSelected(true);
        if (falseSelectorView.isSelected()) {
            falseSelectorView.setSelected(false);
        }
    }

    /**
     * 发布文章成功
     */
    public void onPublishArticleSuccess() {
        // 删除本地草稿
        ArticleHelper.getInstance().deleteArticleDraft();
        ToastUtil.longShow("发表成功");
        // The home screen is opened and the close event posted only when a category id is set; the
        // activity finishes in both cases.
        if (!TextUtils.isEmpty(mSelectedSchoolId)) {
            // 回到首页，传递schoolId
            TrainingHomeActivity.startDepartmentCollegeHomeActivity(getActivity(), mSelectedSchoolId);
            EventBus.getDefault().post(new CloseArticleProcessEvent());
        }
        getActivity().finish();
    }

    /**
     * 发表失败弹框
     */
    public void showErrorDialog() {
        if (getActivity() != null) {
            ToastUtil.longShow("发布失败，请联系管理员");
            // Retry calls publishArticle again, which rechecks network and category and reuses
            // uploaded ids if the earlier upload succeeded; the draft button saves content, posts
            // a close event with an empty string and finishes the activity.
            PublishArticleSuccessDialog publishArticleSuccessDialog = new PublishArticleSuccessDialog(getActivity()).builder()
                    .setTitle("抱歉，发表失败")
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("暂存草稿", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/prehospital/brandcollege/articleManagement/SelectArticleCategoryFragment$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            ((SelectArticleCategoryActivity) getActivity()).storeDraft(); // 保存草稿
                            EventBus.getDefault().post(new CloseArticleProcessEvent(""));// 关闭整条流程
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton("再次发表", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/prehospital/brandcollege/articleManagement/SelectArticleCategoryFragment$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            publishArticle();
                        }
                    });
            publishArticleSuccessDialog.show();
        }
    }

    /**
     * 显示没有权限的弹框
     *
     * @param msg 弹框标题
     */
    public void showNoAuthorityDialog(String msg) {
        if (getActivity() != null) {
            // The only button just reports the click to MobileDispatcher; this code takes no
            // further action on it.
            PublishArticleSuccessDialog publishArticleSuccessDialog = new PublishArticleSuccessDialog(getActivity()).builder()
                    .setTitle(msg)
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/prehospital/brandcollege/articleManagement/SelectArticleCategoryFragment$3",
                                    "onClick", "onClick(Landroid/view/View;)V");
                        }
                    });
            publishArticleSuccessDialog.show();
        }
    }

    /**
     * 发布文章
     */
    public void publishArticle() {
        // 判断当前有无网络
        if (!NetWorkUtil.isNetworkConnected()) {
            // With no network the error dialog offers retry or draft; this and every early return
            // below re-enable the button the activity disabled before calling here.
            showErrorDialog();
            mActivity.setPublishEnable(true);
            return;
        }

        // 判断是否选择了文章分类
        if (TextUtils.isEmpty(mSelectedSchoolId)) {
            ToastUtil.longShow("请选择文章分类");
            mActivity.setPublishEnable(true);
            return;
        }
        //判断是否选择了收费模式
        if (TextUtils.isEmpty(isFree)) {
            ToastUtil.longShow("请选择浏览收费模式");
            mActivity.setPublishEnable(true);
            return;
        }

        // 有网络，显示进度条
        LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "正在发表");

        // Uploads first only when photos are queued and no earlier upload succeeded, and onSuccess
        // then calls createArticle; otherwise the article is created at once.
        if (mBaseEntities.size() > 0 && !mUploadResourceSuccess) {
            uploadResource();
        } else {
            createArticle();
        }
    }

    /**
     * 转换成json字符串
     */
    public String entityToJsonString(List<ArticleItemEntity> contentInfosEntities) {

        // Gson writes the items as a JSON array, one object per paragraph.
        Gson gs = new Gson();
        return gs.toJson(contentInfosEntities);
    }

    /**
     * 上传服务器
     */
    private void uploadResource() {
        UploadResManager mUploadResManager = new UploadResManager();
        // This fragment is the UploadRequest, so the upload reports back through onSuccess,
        // onError or cancel.
        UploadManager mUploadManager = new UploadManager(mUploadResManager, mBaseEntities, this);
        mUploadResManager.upload(mUploadManager);
    }


    /**
     * 上传文章
     */
    public void createArticle() {
        String contentInfoStr = entityToJsonString(mContentInfoEntityList);
        if (getActivity() != null) {
            // The article id comes from the activity's intent, not from this fragment's
            // mArticleId, and the title comes from the content entity.
            CreateArticleByPhoneAPI createArticleByPhoneAPI = new CreateArticleByPhoneAPI(this, ((SelectArticleCategoryActivity) getActivity()).getId(), User.getInstance().getUserId() + "", contentInfoStr, ((SelectArticleCategoryActivity) getActivity()).getArticleContentEntity().content.courseTitle, mSelectedSchoolId, isFree);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(createArticleByPhoneAPI);
        }
    }

    /**
     * 网络接口错误处理
     */
    @Override
    public boolean defaultErrorHandle(int errorCode, String errorString) {
        return super.defaultErrorHandle(errorCode, errorString);
    }

    /**
     * 关闭发表的弹窗
     */
    public void dismissWDialog() {
        // Allowing state loss lets the dismiss go through even if a callback arrives after the
        // state was saved.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    @Override
    public void cancel() {
        // Same recovery as onError: hide the loading dialog, re-enable publishing and offer retry
        // or draft.
        dismissWDialog();
        mActivity.setPublishEnable(true);
        showErrorDialog();
    }


    @Override
    public void onSuccess(String attachmentIds, List<String> attachmentIdList) {
        // 资源上传成功
        if (attachmentIdList != null) {
            // A non-null id list counts as success even if it is shorter than the queue, and the
            // flag makes later retries skip the upload.
            mUploadResourceSuccess = true;
            int position = 0;
            // Returned ids are matched to stored indexes in order. Example: indexes [1, 4] and ids
            // ["a", "b"] set item 1 to "a" and item 4 to "b"; with only ["a"] the loop stops after
            // item 1, leaving item 4 at its default.
            for (int i = 0; i < mAttachmentIdPosition.size(); i++) {
                mContentInfoEntityList.get(mAttachmentIdPosition.get(i)).setArticleAttachmentId(attachmentIdList.get(position));
                position++;
                if (position == attachmentIdList.size()) {
                    break;
                }
            }
            createArticle();
        } else {
            // 上传失败
            dismissWDialog();
            mActivity.setPublishEnable(true);
            showErrorDialog();
        }

    }

    @Override
    public void onError() {
        // Recovery runs only while the fragment is attached, since showErrorDialog needs the host
        // activity.
        if (getActivity() != null) {
            dismissWDialog();
            mActivity.setPublishEnable(true);
            showErrorDialog();
        }
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    /**
     * 重写setFragmentType()使它不生效
     *
     * @param type
     */
    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Refresh reloads the category list, subject to the same network check.
        loadArticleCategoryData();
    }

    public void onGetCategoryError(int errorCode, String msg) {
        // Error code 81201 is shown as the empty category layout; every other code goes to the
        // default handler.
        if (errorCode == 81201) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            defaultErrorHandle(errorCode, msg);
        }
    }

    /**
     * 适配器
     */
    public class ArticleCategoryItem extends AbsAdapterItem<MyArticleCoursesEntity.CourseBean> {

        /**
         * Kept so bindData can read the fragment's current mSelectedSchoolId.
         */
        private SelectArticleCategoryFragment fragment;
        private TextView left_select;
        private TextView item_name;

        ArticleCategoryItem(SelectArticleCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemLayout() {
            return R.layout.article_classfication_item;
        }


        @Override
        public void init(View convertView) {
            // Caches the two views of this item view for bindData.
            left_select = (TextView) convertView.findViewById(R.id.left_select);
            item_name = (TextView) convertView.findViewById(R.id.item_name);
        }

        @Override
        public void bindData(MyArticleCoursesEntity.CourseBean bean) {
            item_name.setText(bean.getSchoolName());
            // left_select 代表的是圆点的选中状态
            if (fragment.mSelectedSchoolId.equals(bean.getSchoolId())) {
                left_select.setSelected(true);
            } else {
                left_select.setSelected(false);
            }
        }

    }

    public String getArticleId() {
        return mArticleId;
    }

    public void setArticleId(String mArticleId) {
        this.mArticleId = mArticleId;
    }

}
