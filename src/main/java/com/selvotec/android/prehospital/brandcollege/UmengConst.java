/*
 * Analytics event identifiers for the college screens: home scrolling, article and video lists,
 * student circles, case publishing and patient views. As interface fields they are implicitly
 * public static final and inlined into callers, so each value has to match its event name exactly.
 */
package com.selvotec.android.prehospital.brandcollege;

/**
 * The SC_USER_ keys at the end use an uppercase "SC" prefix, unlike the lowercase values above,
 * and are sent exactly as written.
 */
public interface UmengConst {

    //名医学院充值后分享
    String COLLEGE_SCHOMETOREC = "schometorec";
    //名医学院临床显微镜列表结束
    String COLLEGE_SCCENCERREC = "sccencerrec";

    //名医学院临床显微镜列表发布
    String COLLEGE_SCCENTERHELP = "sccenterhelp";
    //名医学院临床显微镜列表发布成功
    String COLLEGE_SCCENTERMYPATIENT = "sccentermypatient";
    //名医学院临床显微镜列表升序
    String COLLEGE_SCCENTERUPDOWN = "sccenterupdown";
    //名医学院临床显微镜列表我要病例
    String COLLEGE_SCCENTERMYCOCENTER = "sccentermycocenter";
    //名医学院临床显微镜列表我要讨论
    String COLLEGE_SCCENTERCOL = "sccentercol";



    //名医学院文章列表结束
    String COLLEGE_SCARTPUB2 = "scartpub2";
    //名医学院文章列表发布
    String COLLEGE_SCARTPUB1 = "scartpub1";
    //名医学院文章收藏
    String COLLEGE_SCARTCOL = "scartcol";

    //名医学院视频列表发布返回
    String COLLEGE_SCVIDEOPUB2 = "scvideopub2";

    //名医学院视频列表发布视屏
    String COLLEGE_SCVIDEOPUB1 = "scvideopub1";
    /**
     * Three actions after the video publish entry: help, shoot and pick a local file.
     */
    String COLLEGE_SCVIDEOPUB1TOHELP = "scvideopub1tohelp";
    String COLLEGE_SCVIDEOPUB1TOSHOOT = "scvideopub1toshoot";
    String COLLEGE_SCVIDEOPUB1TOLOCAL = "scvideopub1tolocal";

    //名医学院视频列表收藏
    String COLLEGE_SCVIDEOCOL = "scvideocol";
    //名医学院视频列表下载
    String COLLEGE_SCVIDEODOWN = "scvideodown";



    //名医学院首页上下滚动
    String COLLEGE_SCHOME = "schome";
    //名医学院首页至医生
    String COLLEGE_SCHOMETOCENTER = "schometocenter";

    //名医学院至医生和学生圈
    String COLLEGE_SCHOMETOCOCENTER = "schometococenter";

    //名医学院至我的学生圈
    String COLLEGE_SCHOMETOMYCOCENTER = "schometomycocenter";

    //名医学院至创建学生圈
    String COLLEGE_SCHOMETOCREATE = "schometocreate";

    //名医学院至加入学生圈
    String COLLEGE_SCHOMETOJOIN = "schometojoin";

    //名医学院医情病历
    String COLLEGE_SCCREATE = "sccreate";
    /**
     * Keys for the medical-case home screen.
     */
    String COLLEGE_SCCCHOME = "sccchome";
    //名医学院医情病历发布一条病历
    String COLLEGE_SCCCHOMETOPUB1 = "sccchometopub1";
    /**
     * Publish options from that screen: recruitment, notice, curriculum and case.
     */
    String COLLEGE_SCCCHOMETOPUB1RECRUIT = "sccchometopub1recruit";
    String COLLEGE_SCCCHOMETOPUB1NOTICE = "sccchometopub1notice";
    String COLLEGE_SCCCHOMETOPUB1CURRICULUM = "sccchometopub1curriculum";
    String COLLEGE_SCCCHOMETOPUB1CASE = "sccchometopub1case";


    //名医学院医情病历发布多条病历
    String COLLEGE_SCCCHOMETOPUB2 = "sccchometopub2";
    //名医学院医情病历至我的学生圈
    String COLLEGE_SCCCHOMETOMEMBER = "sccchometomember";
    //名医学院医情病历至一条微病例
    String COLLEGE_SCCCHOMETOCASE = "sccchometocase";
    //名医学院医情病历至图文课程_个人收费
    String COLLEGE_SCCCHOMETOCHARGEART = "sccchometochargeart";
    //名医学院医情病历至视频课程_个人收费
    String COLLEGE_SCCCHOMETOCHARGEVIDEO = "sccchometochargevideo";
    //名医学院医情病历至图文课程_免费（院内会员）
    String COLLEGE_SCCCHOMETOFREEART = "sccchometofreeart";
    //名医学院医情病历至视频课程_免费（院内会员）
    String COLLEGE_SCCCHOMETOFREEVIDEO = "sccchometofreevideo";
    //名医学院医情病历至申请加入
    String COLLEGE_SCCCHOMETOJOIN = "sccchometojoin";

    //名医学院我的患者
    String SC_USER_ALL = "SCuserall";
    //名医学院医情病历至我的学生
    String SC_USER_MEMBER = "SCusermember";
    //名医学院医情病历至待查看病历
    String SC_USER_NEW = "SCusernew";
    //名医学院医情病历至查看我的患者
    String SC_USER_LOOK = "SCuserlook";

}
