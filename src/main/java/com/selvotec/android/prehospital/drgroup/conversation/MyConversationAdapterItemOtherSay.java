/*
 * Shows one voice message sent by someone else: name, hospital and faculty, time, head photo, and
 * a play bubble whose width grows with the clip length. bindData sizes the bubble, starts
 * downloadVoice, and tags the play icon with the sound URL. The download callbacks then use that
 * tag and the isDownLoaded flag to decide whether a click may play the clip through
 * PreAudioPlayUtil. The views are looked up by id in init, which must run before bindData.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.utils.PreAudioPlayUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * 群聊别人发的语音
 */
public class MyConversationAdapterItemOtherSay extends AbsAdapterItem<ConversationInfo> {

    TextView textView;
    Context context;
    /**
     * Full width in pixels that the bubble width is derived from.
     */
    int width;

    ImageView pre_type7_item3_headphoto;/* 照片 */
    TextView pre_type7_item1_name;/* 姓名 */
    TextView pre_type2_item2_hospital;/* 医院 */
    TextView pre_type7_item1_ctime;/* 发言时间 */
    ImageView pre_type7_item4;/* 播放或停止 */
    TextView pre_type7_item6_soundtime;/* 音频时长 */
    RelativeLayout pre_type7_item5;
    /**
     * Set by the download callbacks. A click plays audio only while this is true.
     */
    boolean isDownLoaded;/* 音频文件是否已经下载 */

    AnimationDrawable animationDrawable;
    /**
     * Animation frames passed to the player, with pre_other_say3 also used as the still image.
     */
    int[] imagds = new int[] { R.drawable.pre_other_say1, R.drawable.pre_other_say2, R.drawable.pre_other_say3 };
    String hospitalname;
    String faculty;
    ProgressBar pre_type7_progress;/* 下载音频等待提示 */

    public MyConversationAdapterItemOtherSay(Context context, int width) {
        this.context = context;
        this.width = width;

    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type7_item;
    }

    @Override
    public void init(View contentView) {
        pre_type7_item4 = (ImageView) contentView.findViewById(R.id.pre_type7_item4);
        pre_type7_item5 = (RelativeLayout) contentView.findViewById(R.id.pre_type7_item5);
        pre_type7_item1_ctime = (TextView) contentView.findViewById(R.id.pre_type7_item1_ctime);
        pre_type7_item6_soundtime = (TextView) contentView.findViewById(R.id.pre_type7_item6_soundtime);
        pre_type7_item1_name = (TextView) contentView.findViewById(R.id.pre_type7_item1_name);
        pre_type2_item2_hospital = (TextView) contentView.findViewById(R.id.pre_type2_item2_hospital);
        pre_type7_item3_headphoto = (ImageView) contentView.findViewById(R.id.pre_type7_item3_headphoto);
        pre_type7_progress = (ProgressBar) contentView.findViewById(R.id.pre_type7_progress);

    }

    @Override
    public void bindData(final ConversationInfo info) {
        // Width scales linearly with seconds plus 10 and is capped at wi. With width 1080 and
        // dip2px returning 300, wi is 780. A 5 s clip gives 780/60*15 = 195 px, and any clip of 50
        // s or more hits the cap. A soundTime that is not an integer makes parseInt throw.
        int wi = width - UtilsContext.dip2px((Activity) context, 100.0F);
        int timu = Integer.parseInt(info.soundUrlArr.soundTime) + 10;
        int currentWidth = wi / 60 * timu;
        if (currentWidth > wi) {
            currentWidth = wi;
        }

        pre_type7_item5.getLayoutParams().width = currentWidth;
        // The tag is set after the download starts, and onSuccess compares against it, so the tag
        // must name this row's URL by the time the callback runs.
        downloadVoice(info.soundUrlArr.soundUrl);
        pre_type7_item4.setImageResource(R.drawable.pre_other_say3);
        pre_type7_item4.setTag(info.soundUrlArr.soundUrl);
        pre_type7_item5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // A click before the clip is available does nothing.
                if (isDownLoaded) {
                    PreAudioPlayUtil.getInstance().playAudio(pre_type7_item4, info.soundUrlArr.soundUrl, imagds, R.drawable.pre_other_say3, 1);
                }
            }
        });

        pre_type7_item6_soundtime.setText(info.soundUrlArr.soundTime + "＂");

        pre_type7_item1_ctime.setText(info.ctime);
        pre_type7_item1_name.setText(info.name);
        UtilLog.d("str.hospitalName  + str.faculty" + info.hospitalName + " " + info.faculty);
        // Null hospital or faculty becomes an empty string, so the label never shows "null". With
        // both null it is a single space.
        if (info.hospitalName == null) {
            hospitalname = "";
        } else {

            hospitalname = info.hospitalName;
        }

        if (info.faculty == null) {

            faculty = "";
        } else {
            faculty = info.faculty;
        }
        pre_type2_item2_hospital.setText(hospitalname + " " + faculty);

        // Without a head URL, roleType "0" or "1" picks the doctor or patient placeholder. With a
        // URL, the same role picks the default image passed to the loader, and any other role
        // skips loading, so the view keeps its previous image.
        if (info.headImgUrl == null || info.headImgUrl.equals("")) {

            if (info.roleType.equals("0")) {
                pre_type7_item3_headphoto.setImageResource(R.drawable.pre_doctor_photo);
            }
            if (info.roleType.equals("1")) {
                pre_type7_item3_headphoto.setImageResource(R.drawable.pre_patient_photo);
            }
        } else {

            if (info.roleType.equals("0")) {
                HelperFactory.getInstance().getImaghelper()
                        .load(info.headImgUrl, pre_type7_item3_headphoto, R.drawable.pre_doctor_photo);
            }
            if (info.roleType.equals("1")) {

                HelperFactory.getInstance().getImaghelper()
                        .load(info.headImgUrl, pre_type7_item3_headphoto, R.drawable.pre_patient_photo);
            }
        }

    }

    /**
     * 下载音频文件
     * 
     * @param url
     */
    private void downloadVoice(final String url) {
        // An empty or null URL returns at once and leaves isDownLoaded and the progress bar as
        // they were.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Downloads only when the sound helper's isCaseFile returns false for this URL. Otherwise
        // the clip is treated as ready at once.
        if (!HelperFactory.getInstance().getSoundHelper().isCaseFile(url)) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.download(url, SelvotecApplication.getDiskURL(SelvotecApplication.getInstance()), true, true,
                    new RequestCallBack<File>() {

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onStart() {
                            // Each new download marks the item unready and shows the progress bar.
                            pre_type7_progress.setVisibility(View.VISIBLE);
                            isDownLoaded = false;
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // The play icon's tag holds the URL the view currently shows. If the
                            // view has since been bound to another message, the bar and flag
                            // belong to that message and are left alone, but the file is still
                            // saved.
                            boolean sameRow = url.equals(pre_type7_item4.getTag());
                            if (sameRow) {
                                pre_type7_progress.setVisibility(View.GONE);
                            }
                            // The downloaded file is deleted right after save receives its path.
                            HelperFactory.getInstance().getSoundHelper().save(url, responseInfo.result.getPath());
                            responseInfo.result.delete();
                            if (sameRow) {
                                isDownLoaded = true;
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Failure only logs. The progress bar stays visible and isDownLoaded
                            // stays false, so clicks do not play.
                            UtilLog.i("onFailure" + msg);
                        }
                    });
        } else {
            // Reached when isCaseFile returns true for the URL.
            pre_type7_progress.setVisibility(View.GONE);
            isDownLoaded = true;
        }
    }
}
