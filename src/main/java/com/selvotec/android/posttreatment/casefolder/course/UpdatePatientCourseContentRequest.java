/*
 * A database request that finds the PatientCourseContent row whose Id equals the entity's id and
 * writes back the server id, the category, a content path and, for photos, the thumbnail url. The
 * whole update runs in one transaction. Subclasses supply the callbacks, which receive post(true)
 * on success or postError with a message.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;

import org.apache.commons.lang.StringUtils;

/**
 * 更新本地病程内容数据库请求
 */
public abstract class UpdatePatientCourseContentRequest extends BaseRequest<Boolean> {

    private PatientCourseContentDao patientCourseContentDao;
    private BaseEntity baseEntity;

    /**
     * The entity is only stored here and is read when run executes.
     */
    public UpdatePatientCourseContentRequest(BaseEntity entity) {
        baseEntity = entity;
    }

    @Override
    public void run() {
        //更新本地数据库
        patientCourseContentDao = getDaoSession().getPatientCourseContentDao();
        //开启事务
        getDaoSession().getDatabase().beginTransaction();
        try {
            // greenDAO's unique() returns null when no row matches. The null case is handled
            // below.
            PatientCourseContent data = patientCourseContentDao.queryBuilder().where(PatientCourseContentDao.Properties.Id.eq(baseEntity.id)).unique();

            if (data != null) {
                data.setAttachId(baseEntity.server_id);
                data.setCategoryName(baseEntity.category_name);
                /**
                 * content字段有网络地址时存网络地址，否则存本地地址
                 */
                if (StringUtils.isNotEmpty(baseEntity.net_url)) {
                    data.setContent(baseEntity.net_url);
                } else {
                    data.setContent(baseEntity.url);
                }
                /**
                 * 如果实体是图像的,data.setScontent的意义在于更新网络的缩略图路径
                 */
                if (baseEntity instanceof PhotoEntity) {
                    data.setScontent(((PhotoEntity) baseEntity).thumbnailUrl);
                }

                patientCourseContentDao.update(data);
                // Only this call makes endTransaction commit. An exception or a missing row skips
                // it, and the transaction then ends without committing.
                getDaoSession().getDatabase().setTransactionSuccessful();
                post(true);
            } else {
                // A missing row is reported as an error ("the resource to update does not exist")
                // and nothing is written.
                postError("需更新的资源不存在");
            }
        } catch (Exception e) {
            postError(e.toString());
        } finally {
            // Runs on every path, so the transaction opened above is always closed.
            getDaoSession().getDatabase().endTransaction();
        }
    }

}
