/*
 * Renders one voice message: a bubble whose width grows with the recording length, the duration,
 * the time and a head photo. bindData sizes the bubble, starts downloadVoice and installs a click
 * listener that plays the clip with a frame animation once isDownLoaded is set. downloadVoice
 * either finds the url already stored by the sound helper or fetches the file, registers it with
 * the sound helper and sets the flag. The url stored as the bubble image's tag tells a finishing
 * download whether this row still shows the same message.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

public class MyConversationAdapterItemMySay extends AbsAdapterItem<ConversationInfo> {
    /**
     * Cast to Activity for the dip conversion in bindData, so an Activity must be passed.
     */
    Context context;
    /**
     * Available width in pixels; the bubble may use this width minus 100dp.
     */
    int width;
    //定义的数组，存储动画图片
    int[] imagds = {R.drawable.pre_mysay_01, R.drawable.pre_mysay_02, R.drawable.pre_mysay_03};

    public MyConversationAdapterItemMySay(Context context, int width) {
        super();
        this.context = context;
        this.width = width;


    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type6_item;
    }

    @InjectView(R.id.pre_type6_item3_soundtime)
    TextView pre_type6_item3_soundtime;
    @InjectView(R.id.pre_type6_item4_headphoto)
    ImageView pre_type6_item4_headphoto;
    @InjectView(R.id.pre_type6_progressbar)
    ProgressBar pre_type6_progressbar;
    @InjectView(R.id.pre_type6_item1_ctime)
    TextView pre_type6_item1_ctime;

    /**
     * Looked up with findViewById in init rather than injected; playAudio receives it together
     * with the animation frames.
     */
    ImageView pre_type6_item2;

    /**
     * The bubble container, resized per message and used as the tap target for playback.
     */
    RelativeLayout pre_type6_item5;

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        pre_type6_item2 = (ImageView) contentView.findViewById(R.id.pre_type6_item2);
        pre_type6_item5 = (RelativeLayout) contentView.findViewById(R.id.pre_type6_item5);
    }

    @Override
    public void bindData(final ConversationInfo ms) {
        //宽度按声音时长占比计算，但无法超过最大宽度
        int maxWidth = width - UtilsContext.dip2px((Activity) context, 100.0F);
        int length = Integer.parseInt(ms.soundUrlArr.soundTime) + 10;
        int parentWidth = maxWidth / 60 * length;
        if (parentWidth > maxWidth) {
            parentWidth = maxWidth;
        }
        // Sets the width on the container's existing layout params.
        pre_type6_item5.getLayoutParams().width = parentWidth;
        final String soundUrl = ms.soundUrlArr.soundUrl;
        //下载声音,本地没有就下
        downloadVoice(soundUrl);
        pre_type6_item1_ctime.setText(ms.ctime);

        // Each bind starts the icon on pre_mysay_03, the same resting frame that playAudio is
        // given.
        pre_type6_item2.setImageResource(R.drawable.pre_mysay_03);
        // The tag records which message this row now shows; the download callback compares it with
        // its own url.
        pre_type6_item2.setTag(ms.soundUrlArr.soundUrl);
        final ConversationInfo info = ms;
        pre_type6_item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Taps before the file is ready are ignored.
                if (isDownLoaded) {
                    PreAudioPlayUtil.getInstance().playAudio(pre_type6_item2, info.soundUrlArr.soundUrl, imagds, R.drawable.pre_mysay_03, 1);
                }
            }
        });

        pre_type6_item3_soundtime.setText(ms.soundUrlArr.soundTime + "＂");
        // Without a head image url, roleType "0" shows the default doctor picture and "1" the
        // default patient picture. Any other value leaves the view as it was.
        if (ms.headImgUrl == null || ms.headImgUrl.equals("")) {

            if (ms.roleType.equals("0")) {
                pre_type6_item4_headphoto.setImageResource(R.drawable.pre_doctor_photo);
            }
            if (ms.roleType.equals("1")) {
                pre_type6_item4_headphoto.setImageResource(R.drawable.pre_patient_photo);
            }
        } else {
            // Otherwise the image helper loads the url, with the doctor picture passed as its
            // default resource.
            HelperFactory.getInstance().getImaghelper().load(ms.headImgUrl, pre_type6_item4_headphoto, R.drawable.pre_doctor_photo);
        }


    }

    /**
     * Per-row flag read by the play listener. It is set false when a download starts and true once
     * the file is ready.
     */
    boolean isDownLoaded;

    private void downloadVoice(final String url) {
        // An empty or null url does nothing: no download starts, and the flag and progress bar
        // keep their current state.
        if (!StringUtils.isEmpty(url)) {
            // The sound helper is asked whether the url is already stored; only when it is not is
            // a network download started into the app's disk directory.
            if (!HelperFactory.getInstance().getSoundHelper().isCaseFile(url)) {
                HttpUtils http = new HttpUtils();
                http.download(url, SelvotecApplication.getDiskURL(SelvotecApplication.getInstance()),
                        true, true, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        isDownLoaded = false;
                        pre_type6_progressbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The row may have been rebound to another message during the download.
                        // The progress bar and flag change only if the tag still equals this url,
                        // but the file is registered with the sound helper in either case.
                        boolean sameRow = url.equals(pre_type6_item2.getTag());
                        if (sameRow) {
                            pre_type6_progressbar.setVisibility(View.GONE);
                        }
                        HelperFactory.getInstance().getSoundHelper().save(url, responseInfo.result.getPath());
                        // The downloaded file is deleted right after its path is handed to save.
                        responseInfo.result.delete();
                        if (sameRow) {
                            isDownLoaded = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the error is only logged; the progress bar stays as onStart
                        // left it and the flag stays false.
                        UtilLog.i("onFailure" + msg);
                    }
                });
            } else {
                // Already stored: hides any progress bar left from an earlier bind and marks the
                // clip playable.
                pre_type6_progressbar.setVisibility(View.GONE);
                isDownLoaded = true;
            }

        }


    }


}
