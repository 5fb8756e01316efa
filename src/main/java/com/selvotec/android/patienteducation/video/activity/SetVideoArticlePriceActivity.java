/*
 * Publishing screen for a recorded video article: it loads price options, lets the user pick a
 * preset or type a custom price, and then runs a chained upload. Release uploads the cover
 * thumbnail, whose returned attachment id goes into the create-article request, whose reply
 * supplies the article id and upload signature used to start the video upload through
 * TXUploadManager. When that upload finishes, the video file id is sent back to the server, and
 * only after that reply is the draft deleted and the article home page opened. The price in
 * mPrice, the upload info in mTxUploadInfo and the videoUploadSucceed flag carry state between
 * these steps, so a failed video upload can be retried without redoing the cover and article
 * steps.
 */
package com.selvotec.android.patienteducation.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.patienteducation.article.view.CenterAlignImageSpan;
import com.selvotec.android.patienteducation.audio.adapter.SpaceItemDecoration;
import com.selvotec.android.patienteducation.video.adapter.SetVideoArticlePriceAdapter;
import com.selvotec.android.patienteducation.video.entity.CreateVideoArticleEntity;
import com.selvotec.android.patienteducation.video.entity.PriceEntity;
import com.selvotec.android.patienteducation.video.entity.RequestVideoEntity;
import com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity;
import com.selvotec.android.patienteducation.video.entity.VideoArticlePriceEntity;
import com.selvotec.android.patienteducation.video.entity.VideoupdateVideoIdEntity;
import com.selvotec.android.patienteducation.video.util.VideoArticleCacheUtil;
import com.selvotec.android.patienteducation.video.view.CircleProgressDialog;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;
import com.selvotec.android.prehospital.brandcollege.video.txupload.PerUploadListener;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadInfo;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadManager;
import com.selvotec.media.libs.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @des 拍摄发布的页面
 */
public class SetVideoArticlePriceActivity extends BaseActivity implements SetVideoArticlePriceAdapter.ISetPriceInterface, UploadManager.UploadRequest {
    @InjectView(R.id.tv_release)
    TextView tvRelease;
    @InjectView(R.id.ll_enter_price)
    LinearLayout llEnterPrice;
    @InjectView(R.id.et_price)
    EditText etPrice;
    @InjectView(R.id.tv_article_price_tips)
    TextView tvArticlePriceTips;
    @InjectView(R.id.rv_prices)
    public RecyclerView mRvPrices;


    private SetVideoArticlePriceAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so requestPriceData fills it with addAll
     * and then only needs notifyDataSetChanged.
     */
    private List<PriceEntity> mList;
    private String mVideoPath;  //文章视频路径
    private String mPhotoPath;//文章视频封面图片路径
    private String mAttachmentId;//封面图片附件 id
    /**
     * Gains one entry each time videoList2Json runs; its JSON becomes the videoList parameter of
     * the create request.
     */
    private ArrayList<RequestVideoEntity> mRequestVideoEntityList;
    private float mPrice = -2;//文章价格，-2 未选择，-1 自定义价格
    private String mDuration; //时长
    private VideoArticleCacheEntity mVideoArticleCacheEntity;
    /**
     * Set from the create reply; it also keys the per-upload listener in TXUploadManager, so it
     * must be set before startUploadVideo and remains the key used for removal.
     */
    private String mArticleId;
    /**
     * First paragraph id from the create reply, paired with the uploaded video's file id in
     * videoUpdate2Json.
     */
    private String mArticleParagraphId;


    /**
     * Holds a single PhotoEntity pointing at the thumbnail path; this is what UploadManager
     * uploads as the cover.
     */
    private ArrayList<BaseEntity> mPhotoList;//文章视频封面图片链接集合
    private CircleProgressDialog mCircleProgressDialog;
    private ArrayList<String> videoList;
    /**
     * Built once in the create callback and kept, so a retry after a failed video upload reuses
     * the same article id and signature.
     */
    private TXUploadInfo mTxUploadInfo;//腾讯云视频上传信息
    /**
     * Starts true; onUploadVideoFailed sets it false, after which uploadImage skips the cover and
     * article steps and restarts only the video upload.
     */
    private boolean videoUploadSucceed = true; //是否上传视频成功
    private long mVideoSize;//视频大小

    private PerUploadListener videoUploadListener = new PerUploadListener() {
        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onProgressChanged(long currentSize, long totalSize) {
            // Multiplies before dividing in long arithmetic, e.g. 30 of 120 bytes gives 3000 / 120
            // = 25; dividing first would turn every partial value into 0.
            int progress = (int) (currentSize * 100 / totalSize);
            if (null != mCircleProgressDialog) {
                mCircleProgressDialog.setProgressAsynchronize(progress);
            }
        }

        @Override
        public void onUploadSuccess(TXUploadInfo uploadInfo) {
            onUploadVideoSuccess(uploadInfo);
            // Both outcomes remove the listener under mArticleId, the same key startUploadVideo
            // added it with.
            TXUploadManager.getInstance().removePerUploadListener(mArticleId);
        }

        @Override
        public void onUploadFail(int errorCode) {
            onUploadVideoFailed();
            TXUploadManager.getInstance().removePerUploadListener(mArticleId);
        }
    };


    /**
     * Puts the path under "PATH" and the cache entity in a "DATA" bundle, the keys that
     * getIntentData reads.
     */
    public static void startActivity(Activity activity, String thumbnailPath, String videoPath, String intro, String title, String duration, VideoArticleCacheEntity videoArticleCacheEntity) {
        Intent intent = new Intent(activity, SetVideoArticlePriceActivity.class);
        intent.putExtra("thumbnailPath", thumbnailPath);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("duration", duration);
        intent.putExtra("localData", videoArticleCacheEntity);
        intent.putExtra("PATH", videoPath);
        Bundle bundle = new Bundle();
        bundle.putSerializable("localData", videoArticleCacheEntity);
        intent.putExtra("DATA", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_video_article_price;
    }

    @Override
    protected void onViewCreated(View v) {
        // Must run first, because it fills tvArticlePriceTips, etPrice and mRvPrices, which
        // getIntentData and the rest of this method use.
        ButterKnife.inject(this);
        UmengUtil.umengClick(this, "shipingluzhi_shipingwancheng");
        getIntentData();
        requestPriceData();
        mList = new ArrayList<>();
        mRequestVideoEntityList = new ArrayList<>();
        // Three price options per row.
        mRvPrices.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SetVideoArticlePriceAdapter(this, mList, this);
        mRvPrices.addItemDecoration(new SpaceItemDecoration());
        mRvPrices.setAdapter(mAdapter);
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, and the lower bound of 5 is checked only by
                // checkEditPrice at release time.
                if (s.toString().trim().length() > 0) {
                    float priceText;
                    try {
                        priceText = Float.parseFloat(s.toString().trim());
                        // Only warns and keeps the typed value; e.g. 60 shows this toast now, and
                        // checkEditPrice rejects it again on release.
                        if (priceText > 50) {
                            ToastUtil.longShow("价格为5~50元");
                        }
                    } catch (NumberFormatException e) {
                        // Replaces unparsable text such as a lone "." with "0"; this fires the
                        // watcher once more, but "0" parses, so it stops there.
                        etPrice.setText("0");
                    }
                }
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("视频患教");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        //文章视频地址
        mVideoPath = intent.getStringExtra("PATH");
        // Thumbnail, duration and size are all derived from the video file itself rather than from
        // the thumbnailPath or duration extras.
        mPhotoPath = MediaUtils.getOrCreateThumbnailPath(this, mVideoPath);
        BaseEntity entity = new PhotoEntity();
        entity.url = mPhotoPath;
        mPhotoList = new ArrayList<>();
        mPhotoList.add(entity);
        //时长
        mDuration = Str.toString(MediaUtils.getMediaDurationFromMetadata(mVideoPath) / 1000);
        mVideoSize = MediaUtils.getMediaFileSize(mVideoPath);
        // Requires the DATA bundle that startActivity puts; the cache entity later supplies the
        // title, intro and draft name.
        mVideoArticleCacheEntity = (VideoArticleCacheEntity) intent.getBundleExtra("DATA").getSerializable("localData");
        //价格建议文字处理
        Drawable dr = ContextCompat.getDrawable(this, R.drawable.icon_article_price_tips);
        // The bounds give the span its drawn size; a drawable whose bounds were never set would be
        // drawn with zero size.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(dr);
        SpannableString spanStr = new SpannableString("image好大夫小编会根据患者搜索习惯，优化您的文章标题，帮您更好的传播品牌");
        // Covers characters 0 to 5, so the five letters of the placeholder word are drawn as the
        // icon and never appear as text.
        spanStr.setSpan(span, 0, "image".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArticlePriceTips.setText(spanStr);
    }

    //获取价格数据
    private void requestPriceData() {
        // Without a network no request is sent and the grid stays empty.
        if (NetWorkUtil.checkNetWork()) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorarticle_getVideoArticlePriceList");
            builder.clazz(VideoArticlePriceEntity.class);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity entity) {
                    setStatus(3);
                    if (entity != null) {
                        VideoArticlePriceEntity response = (VideoArticlePriceEntity) entity;
                        // A missing or empty price list leaves the grid unchanged.
                        if (response.getPriceList() != null && response.getPriceList().size() > 0) {
                            mList.addAll(response.getPriceList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            builder.request();
        }

    }

    //创建文章
    private void createVideoArticle() {
        if (NetWorkUtil.checkNetWork()) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorarticle_createVideoArticle");
            builder.put("title", mVideoArticleCacheEntity.getArticalListTitle());
            // A missing intro is sent as an empty string; the price goes as its float text, e.g. a
            // preset 10 becomes "10.0" and a custom 12.5 becomes "12.5".
            builder.put("intro", mVideoArticleCacheEntity.getArticleIntro() == null ? "" : mVideoArticleCacheEntity.getArticleIntro());
            builder.put("price", mPrice + "");
            // videoList2Json reads mAttachmentId, which onSuccess sets just before calling this
            // method.
            builder.put("videoList", videoList2Json());
            builder.clazz(CreateVideoArticleEntity.class);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity entity) {
                    setStatus(3);
                    if (entity != null && entity.errorCode == 0) {
                        CreateVideoArticleEntity response = (CreateVideoArticleEntity) entity;
                        // Only the first signature entry is used, so the reply must carry at least
                        // one.
                        mArticleParagraphId = response.content.signatureList.get(0).articleParagraphId;
                        mArticleId = response.content.articleId;
                        //腾讯云视频上传信息初始化
                        mTxUploadInfo = new TXUploadInfo();
                        // The article id doubles as the course video id and as the uuid of the
                        // upload.
                        mTxUploadInfo.courseVideoId = response.content.articleId;//视频id
                        mTxUploadInfo.duration = mDuration;//视频时长
                        mTxUploadInfo.signature = response.content.signatureList.get(0).signature;//签名
                        mTxUploadInfo.videoPath = mVideoPath;//视频路径
                        mTxUploadInfo.userId = "" + User.getInstance().getUserId();//用户id
                        mTxUploadInfo.videoName = mVideoArticleCacheEntity.getArticalListTitle();//视频名称
                        File file = new File(mVideoPath);
                        // Size is read from the file here, separately from mVideoSize, which only
                        // feeds the Wi-Fi dialog text.
                        mTxUploadInfo.videoSize = file.length();//视频大小
                        mTxUploadInfo.uploadedSize = 0;
                        mTxUploadInfo.uuid = response.content.articleId;//UUID
                        //开始上传
                        startUploadVideo(mTxUploadInfo);
                    } else {
                        // After a failed create the user can press release again;
                        // videoUploadSucceed is still true, so that restarts from the cover
                        // upload.
                        if (null != mCircleProgressDialog) {
                            mCircleProgressDialog.dismiss();
                        }
                        ToastUtil.longShow("发布失败，请重新发布");
                    }
                }
            });
            builder.request();
        }
    }


    private void startUploadVideo(TXUploadInfo mTxUploadInfo) {
        Utils.logD("上传视频：准备上传视频...");
        UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "scvideopub2");
        // init runs before each upload, and the listener is added after uploadVideo is called,
        // keyed by the article id set in the create callback.
        TXUploadManager.getInstance().init(this);
        TXUploadManager.getInstance().uploadVideo(mTxUploadInfo);
        TXUploadManager.getInstance().addPerUploadListener(mArticleId, videoUploadListener);
    }


    //上传图片，视频上传失败过则直接重新上传视频
    private void uploadImage() {

        // A new progress dialog is made on every attempt; the upload listener and the error paths
        // dismiss whichever one is current.
        mCircleProgressDialog = new CircleProgressDialog(this);
        mCircleProgressDialog.builder().show();
        if (videoUploadSucceed) {
            UploadResManager mUploadResManager = new UploadResManager();
            // This activity is passed as the UploadRequest, so the result comes back through
            // onSuccess or onError.
            UploadManager mUploadManager = new UploadManager(mUploadResManager, mPhotoList, this);
            mUploadResManager.upload(mUploadManager);
        } else {
            startUploadVideo(mTxUploadInfo);
        }
    }


    @OnClick({R.id.tv_release})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                // Example: picking preset 20 has set mPrice to 20 and publishes at once, while the
                // custom option sets -1 and the typed text must pass checkEditPrice, which stores
                // it in mPrice.
                if (mPrice == -2) {
                    ToastUtil.longShow("请选择价格");
                    return;
                } else if (mPrice == -1) {
                    if (checkEditPrice()) {
                        release();
                    }
                } else {
                    release();
                }
                break;
        }
    }

    private void release() {
        UmengUtil.umengClick(this, "shipingluzhi_fabu");
        // No network shows a toast; a non-Wi-Fi connection first shows a dialog that offers to
        // keep a draft or publish anyway; Wi-Fi publishes directly.
        if (NetWorkUtil.isNetworkConnected()) {
            if (!NetWorkUtil.isWifiConnected()) {//提示使用wifi上传
                final GeneralDialog dialog = new GeneralDialog(this);
                dialog.builder().setCancelableOnTouchOutside(false)
                        .setNegativeButton("暂存草稿", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/patienteducation/video/activity/SetVideoArticlePriceActivity$5",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                // Keeps the draft and starts no upload.
                                saveLocalData();
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("发布", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/patienteducation/video/activity/SetVideoArticlePriceActivity$4",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                uploadImage();
                                dialog.dismiss();
                            }

                        }).setTitle("上传提示")
                        .setMsg("本次视频共" + MediaUtils.formatFileSizeMB(mVideoSize) + "M，建议wifi环境下发布（视频已存入本地相册）").show();
                return;
            }

            uploadImage();
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
    }

    //校验自定义价格
    private boolean checkEditPrice() {
        boolean isVaild = false;
        float priceText;
        int length = etPrice.getText().toString().trim().length();
        if (length == 0) {
            ToastUtil.longShow("请输入价格");
        } else {
            try {
                priceText = Float.parseFloat(etPrice.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtil.longShow("价格有误");
                return isVaild;
            }
            // Accepts 5 to 50 inclusive, e.g. 4.99 and 50.01 fail while 5 and 50 pass; only a
            // passing value overwrites mPrice, so after a failure it stays -1.
            if (priceText < 5 || priceText > 50) {
                ToastUtil.longShow("价格为5~50元");
            } else {
                mPrice = priceText;
                isVaild = true;
            }
        }

        return isVaild;
    }

    private String videoUpdate2Json(String fileId){
        ArrayList<VideoUpdate> videoUpdateArrayList = new ArrayList<>();
        VideoUpdate videoUpdate = new VideoUpdate();
        videoUpdate.articleParagraphId = mArticleParagraphId;
        videoUpdate.videoId  = fileId;
        videoUpdateArrayList.add(videoUpdate);
         // Produces a one-element array such as [{"articleParagraphId":"p1","videoId":"f9"}].
         return new Gson().toJson(videoUpdateArrayList);
    }
    /**
     * Plain holder whose field names become the JSON keys of the video id update.
     */
    class VideoUpdate {
        String articleParagraphId;
        String videoId;
    }


    //请求列表转为json
    private String videoList2Json() {
        // Wraps the cover attachment id and the duration string in one entry before the whole list
        // is serialized.
        RequestVideoEntity requestVideoEntity = new RequestVideoEntity();
        requestVideoEntity.setAttachmentId(mAttachmentId);
        requestVideoEntity.setDuration(mDuration);
        mRequestVideoEntityList.add(requestVideoEntity);
        return new Gson().toJson(mRequestVideoEntityList);
    }

    @Override
    public void notifyDataChange() {
        // Redraws the whole price grid.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setButtonClickable(boolean isClickable) {
        tvRelease.setClickable(isClickable);
        if (isClickable) {
            tvRelease.setBackgroundResource(R.drawable.start_record_bg_blue);
        } else {
            tvRelease.setBackgroundResource(R.drawable.start_record_bg_gray);
        }
    }

    @Override
    public void setPublishPrice(String price, String decs) {
        // An empty price string marks the custom option, showing the input row and setting the -1
        // sentinel; any other string hides the row and becomes the price, e.g. "20" gives 20.0,
        // while an unparsable string leaves mPrice at its previous value.
        if ("".equals(price)) {
            llEnterPrice.setVisibility(View.VISIBLE);
            mPrice = -1;
        } else {
            llEnterPrice.setVisibility(View.GONE);
            try {
                mPrice = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                ToastUtil.longShow("价格有误");
            }
        }
    }

    @Override
    public void onSuccess(String ids, List<String> idsArray) {
        // Only a non-empty id string moves on to article creation; idsArray is not read.
        if (!TextUtils.isEmpty(ids)) {
            mAttachmentId = ids;
            //创建文章
            createVideoArticle();
        }
    }

    @Override
    public void onError() {
        ToastUtil.longShow("上传图片失败");
        // Closing the dialog lets the user release again; videoUploadSucceed is unchanged, so that
        // retry uploads the cover again.
        if (null != mCircleProgressDialog) {
            mCircleProgressDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * 视频上传成功
     */
    private void onUploadVideoSuccess(TXUploadInfo uploadInfo) {
        // The dialog closes before the id update is sent, so no progress is shown while its reply
        // is awaited.
        if (mCircleProgressDialog != null) {
            mCircleProgressDialog.dismiss();
        }
        // Success is shown and the draft deleted only once the video id update returns a reply.
        if (NetWorkUtil.checkNetWork()) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorarticle_updateVideoId");
            builder.put("articleId", mArticleId);
            builder.put("videoList", videoUpdate2Json(uploadInfo.fileId));
            builder.clazz(VideoupdateVideoIdEntity.class);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity entity) {
                    // On failure the screen stays open and the draft is kept; since
                    // videoUploadSucceed is still true, a new release starts again from the cover
                    // upload.
                    if (entity == null || entity.errorCode != 0) {
                        ToastUtil.longShow("发布失败，请重新发布");
                        return;
                    }
                    ToastUtil.longShow("发布成功");
                    deleteLocalData();
                    Intent intent = new Intent(SetVideoArticlePriceActivity.this, ArticleHomePageActivity.class);
                    // Passes needRefresh as true to the home page, then finishes this screen so it
                    // leaves the back stack.
                    intent.putExtra("needRefresh", true);
                    SetVideoArticlePriceActivity.this.startActivity(intent);
                    SetVideoArticlePriceActivity.this.finish();
                }
            });
            builder.request();
        }
    }

    private void onUploadVideoFailed() {
        if (null != mCircleProgressDialog) {
            mCircleProgressDialog.dismiss();
        }
        // Makes the next uploadImage call go straight to startUploadVideo with the stored
        // mTxUploadInfo.
        videoUploadSucceed = false;
        ToastUtil.longShow("视频上传失败，请重新发布");
    }
    private void deleteLocalData() {
        // Skips deletion when there is no cache entity or it has no draft name.
        if (mVideoArticleCacheEntity != null && !TextUtils.isEmpty(mVideoArticleCacheEntity.getDraftName())) {
            VideoArticleCacheUtil.getInstance().deleteVideoArtileFile(mVideoArticleCacheEntity.getDraftName());
        }
    }


    //存草稿
    private void saveLocalData() {
        // Stores the cache entity as received; the price chosen on this screen is not written into
        // it first.
        VideoArticleCacheUtil.getInstance().savaEntityToFile(mVideoArticleCacheEntity, true);
    }
}
