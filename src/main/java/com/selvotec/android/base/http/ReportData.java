package com.selvotec.android.base.http;

/**
 * Field names are kept short as they stand; ip and cu default to "0".
 */
public class ReportData {

    public String mn;											//模块名
    public String st;											//状态（成功1和失败0）
    public long lg;													//耗时
    public String ck;											//随机队列
    public String ip = "0";										//真实ip
    public String et;										//异常
    public String cu = "0";										//鼠标停留时间
    public String cp;										//城市
}
