/*
 * Holds string constants for the medical image screens: web page addresses built from srtHeader
 * plus a host path, custom-scheme addresses, and the DICOM_FINISH broadcast action.
 * MedicalDetailActivity registers for DICOM_FINISH and finishes itself when it receives it.
 */
package com.selvotec.android.medicalimage;

/**
 * Has only static fields and no methods, so it is used purely as a holder of constants.
 */
public class MedicalDicomUrls{
    /**
     * Prefixed to each web address below. Because this field is not final, those constants are
     * computed at class initialization rather than inlined at compile time. Changing srtHeader
     * after the class has loaded does not alter them.
     */
    static String srtHeader = "https://";

    //引导页
    public final static String DICOM_WELCOME_URL = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/guidepage";
    //影像仓库首页
    public final static String DICOM_HOME_URL = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/index";
    //所有影像资料列表
    public final static String DICOM_ALL_IMAGE_LIST = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/allimagelist";
    //我的影像资料列表
    public final static String DICOM_MY_DICOM = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/myimagelist";
    //提交成功页
    public final static String DICOM_COMMIT_SUCCESS = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/successpage";
    //影像消息通知列表
    public final static String DICOM_MSG = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/imagemessageinformlist";
    //我关注的影像列表
    public final static String DICOM_ATTENTION = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/myattentionimagelist";
    //影像资料详情
    public final static String DICOM_DETAIL = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/imagedetail?medicalIamgePatientId=11";
    //全部影像评论
    public final static String DICOM_ALL_COMMENT = MedicalDicomUrls.srtHeader + "m.medportal.example/nimagerepertory/alldiscuss";
    //添加更多影像
    public final static String DICOM_ALTRE = "hdf://nimagerepertory/addMoreImage";
    //更多详情
    public final static String DICOM_DETAIL_PIC = "hdf://nimagerepertory/moredetail";
    //创建讨论
    public final static String DICOM_COMMRNT_REPLAY = "hdf://nimagerepertory/creatediscussion";
    //影像上传
    public final static String DICOM_COMMIT_DICOM = "hdf://nimagerepertory/upLoadImage";
    //finish broadcast
    public final static String DICOM_FINISH = "dicom_finish";

}
