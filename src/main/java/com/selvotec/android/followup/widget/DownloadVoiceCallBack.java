/*
 * Event object carrying a voice string, returned by getData, and a source string; both are set
 * only by the constructor and never change afterward.
 */
package com.selvotec.android.followup.widget;

import com.selvotec.android.base.event.IBaseEvent;

/**
 * 下载声音回调事件
 */

public class DownloadVoiceCallBack implements IBaseEvent<String>
{
    private String voiceInfo;
    private String source;

    public DownloadVoiceCallBack(String voiceInfo, String source)
    {
        this.voiceInfo = voiceInfo;
        this.source = source;
    }

    @Override
    public String getData()
    {
        return voiceInfo;
    }

    public String getSource()
    {
        return source;
    }
}
