/*
 * Stores one detail row per category entry within a course, in the ORMLite table
 * patientcoursedetails, linked to a PatientCourse by patientCourseId and to a category by
 * categoryId. Each row also holds a date, a server id and eight spare strings. Static finders load
 * details by local id, server id or parent course. Instance methods query the content rows, and
 * look up and cache the category and its first- and second-level views. isImage, isText and
 * isRecord judge a detail by its first content row only.
 */
package com.selvotec.android.doctor.entity;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 床旁，手术情况。。等，大类细项，<br>
 * 表名patientcoursedetails，<br>
 */
@DatabaseTable(tableName = "patientcoursedetails")
public class PatientCourseDetail extends BaseEntity implements Serializable
{

   private static final long   serialVersionUID           = -4804456364452118394L;

   /** 字段 大类明细Id-只作业务计算 */
   @DatabaseField(generatedId = true)
   private int                 id;
   /**
    * 字段 病历大类 Id, 即{@link PatientCourse#getId()}<br>
    */
   public final static String   PATIENTCOURSEID_FIELD_NAME = "patientCourseId";
   /**
    * Only the course id is stored. With foreignAutoCreate, ORMLite inserts a PatientCourse whose
    * id is still unset before this detail is created.
    */
   @DatabaseField(foreign = true, foreignAutoCreate = true, columnName = PATIENTCOURSEID_FIELD_NAME, foreignColumnName = "id")
   private PatientCourse       patientCourse;
   /** 字段 病历细分类 id，病历明细录入内容按细分类分组 */
   @DatabaseField
   private int                 categoryId;
   /** 字段 明细日期 */
   @DatabaseField
   private String              occurDate;

   /** ServerId 初始为"" */
   @DatabaseField
   private String              serverId;
   @DatabaseField
   private String              field8;
   @DatabaseField
   private String              field7;
   @DatabaseField
   private String              field6;
   @DatabaseField
   private String              field5;
   @DatabaseField
   private String              field4;
   @DatabaseField
   private String              field3;
   @DatabaseField
   private String              field2;
   @DatabaseField
   private String              field1;

   /**
    * 基本方法
    */
   public PatientCourseDetail() {
   }

   /**
    * private constructor
    *
    * @param patientCourse
    *           对应病历主表
    * @param categoryId
    *           细分类
    * @param occurDate
    *           明细日期
    */
   private PatientCourseDetail(PatientCourse patientCourse, int categoryId, String occurDate) {
      this.patientCourse = patientCourse;
      this.categoryId = categoryId;
      this.occurDate = occurDate;
      // New details start with serverId "" and empty spare fields, so none of these strings are
      // null.
      this.serverId = "";
      this.field8 = "";
      this.field7 = "";
      this.field6 = "";
      this.field5 = "";
      this.field4 = "";
      this.field3 = "";
      this.field2 = "";
      this.field1 = "";

   }

   /**
    * 真正的构造函数
    *
    * @param patientCourse
    * @param categoryId
    * @param occurDate
    * @return
    */
   public static PatientCourseDetail createByBiz(PatientCourse patientCourse, int categoryId, String occurDate) {
      return new PatientCourseDetail(patientCourse, categoryId, occurDate);
   }

   void save() {
      try {
         // createOrUpdate inserts when the id is unset or not found in the table, and otherwise
         // updates that row; errors are only logged.
         HdfDBHelper.getInstance().getDao(PatientCourseDetail.class).createOrUpdate(this);
      } catch (SQLException e) {
         UtilLog.e("[SQL_SAVE] PatientCourseDetail.save", e.getMessage());
      }
   }

   void delete() {
      try {
         // Removes only this row, matched by id; its content rows are left as they are.
         HdfDBHelper.getInstance().getDao(PatientCourseDetail.class).delete(this);
      } catch (SQLException e) {
         UtilLog.e("[SQL_SAVE] PatientCourseDetail.delete", e.getMessage());
      }
   }

   /**
    * 病历大分里的细项明细
    */
   public List<PatientCourseDetailContent> getPatientCourseDetailContent() {
      // Not cached, so each call runs a new query. PatientCourse loops call this once per detail.
      return PatientCourseDetailContent.findByPatientCourseDetail(this);
   }

   /**
    * 按明细大类分组的内容
    *
    * @return
    */
   public List<PatientCourseDetailContent> getPatientCourseDetailContentGroup() {
      // Loads the contents grouped by detail category, through the content class.
      return PatientCourseDetailContent.findByPatientCourseDetailGroup(this);
   }

   /** @see #getFirstLevelCategory */
   private PatientCourseDetailCategory firstLevelCategory;
   /**
    * 获取第一级 分类
    *
    * @return
    */

   public PatientCourseDetailCategory getFirstLevelCategory() {
      // Worked out once and then reused. A first-level category is its own first level; otherwise
      // its parent is used. If the category lookup returns null, the isFirstLevel call throws
      // NullPointerException.
      if (this.firstLevelCategory == null) {
         PatientCourseDetailCategory cate = this.getCategory();
         if (cate.isFirstLevel()) {
            // 要取自己的一级分类的话，请用这个
            this.firstLevelCategory = cate;
         } else {
            this.firstLevelCategory = cate.getParentCategory();
         }
      }
      return this.firstLevelCategory;
   }

   /** @see #getSecondLevelCategory */
   private PatientCourseDetailCategory secondLevelCategory;
   /**
    * 获取第二级 分类
    *
    * @return
    */
   public PatientCourseDetailCategory getSecondLevelCategory() {
      // First-level categories have no second level and give null. Because null also means "not
      // computed yet", that case runs the lookup again on every call.
      if (this.secondLevelCategory == null) {
         PatientCourseDetailCategory cate = this.getCategory();
         if (cate.isFirstLevel()) {
            this.secondLevelCategory = null;
         } else {
            this.secondLevelCategory = cate;
         }
      }
      return this.secondLevelCategory;
   }

   /** @see #getCategory */
   private PatientCourseDetailCategory category;
   public PatientCourseDetailCategory getCategory() {
      // Looked up by categoryId on first use and then reused. Calling setCategoryId later does not
      // clear this cached value.
      if (this.category == null) {
         this.category = PatientCourseDetailCategory.find(this.categoryId);
      }
      return this.category;
   }

   /**
    * 是否图片
    *
    * @return 第一条内容是否为图片类型，无内容时为false
    */
   public boolean isImage() {
      // Each call queries the contents again; the loop returns on its first pass.
      List<PatientCourseDetailContent> pcdcList = this.getPatientCourseDetailContent();
      for (PatientCourseDetailContent pcdc : pcdcList) {
         if (pcdc.isImage())
            return true;
         else
            return false;
      }
      return false;
   }

   /**
    * 是否文字
    *
    * @return 第一条内容是否为文字类型，无内容时为false
    */
   public boolean isText() {
      // Works like isImage but tests for text content.
      List<PatientCourseDetailContent> pcdcList = this.getPatientCourseDetailContent();
      for (PatientCourseDetailContent pcdc : pcdcList) {
         if (pcdc.isText())
            return true;
         else
            return false;
      }
      return false;
   }

   /**
    * 是否录音
    *
    * @return 第一条内容是否为录音类型，无内容时为false
    */
   public boolean isRecord(){
      // Works like isImage but tests for recording content.
      List<PatientCourseDetailContent> pcdcList = this.getPatientCourseDetailContent();
      for (PatientCourseDetailContent pcdc : pcdcList) {
         if (pcdc.isRecord())
            return true;
         else
            return false;
      }
      return false;
   }

   /**
    * 通过id查找病历明细
    *
    * @param id
    *           病历明细ID
    * @return 病历明细
    */
   public static PatientCourseDetail find(Integer id) {
      Dao<PatientCourseDetail, Integer> pcdDao;
      PatientCourseDetail needDetail = null;
      try {
         pcdDao = HdfDBHelper.getInstance().getDao(PatientCourseDetail.class);
         // Returns null when no row has this id, or after an SQLException.
         needDetail = pcdDao.queryForId(id);
      } catch (SQLException e) {
         UtilLog.e("[SQL_QUERY] PatientCourseDetail.find", e.getMessage());
      }
      return needDetail;
   }

   /**
    * 通过服务端ID查找
    *
    * @param serverId
    *           服务端id
    * @return 病历明细
    */
   public static PatientCourseDetail findByServerId(String serverId) {
      Dao<PatientCourseDetail, Integer> pcdDao;
      PatientCourseDetail needDetail = null;
      try {
         pcdDao = HdfDBHelper.getInstance().getDao(PatientCourseDetail.class);
         // Returns the first match or null. New details all have serverId "", so "" matches any
         // unsynced detail.
         needDetail = pcdDao.queryBuilder().where().eq("serverId", serverId).queryForFirst();
      } catch (SQLException e) {
         UtilLog.e("[SQL_QUERY] PatientCourseDetail.findByServerId", e.getMessage());
      }
      return needDetail;
   }

   /**
    * 按病历大类查找病历明细
    *
    * @param patientCourse
    *           病历大类
    * @return 病历明细列表
    */
   public static List<PatientCourseDetail> findByPatientCourse(PatientCourse patientCourse) {
      Dao<PatientCourseDetail, Integer> patientCourseDetailDao;
      List<PatientCourseDetail> patientCourseDetailList = new ArrayList<PatientCourseDetail>();
      try {
         patientCourseDetailDao = HdfDBHelper.getInstance().getDao(PatientCourseDetail.class);
         // No ordering is set, so details come back in whatever order the database gives; the list
         // is empty on SQLException, and a null patientCourse throws NullPointerException.
         patientCourseDetailList = patientCourseDetailDao.queryBuilder().where().eq(PatientCourseDetail.PATIENTCOURSEID_FIELD_NAME, patientCourse.getId())
               .query();
      } catch (SQLException e) {
         UtilLog.e("[SQL_QUERY] PatientCourseDetail.findByPatientCourse", e.getMessage());
      }
      return patientCourseDetailList;
   }

   public int getId()
   {
      return id;
   }

   public void setId(int id)
   {
      this.id = id;
   }

   public PatientCourse getPatientCourse()
   {
      return patientCourse;
   }

   public void setPatientCourse(PatientCourse patientCourse)
   {
      this.patientCourse = patientCourse;
   }

   public int getCategoryId()
   {
      return categoryId;
   }

   public void setCategoryId(int categoryId)
   {
      // Does not reset the cached category or level values above.
      this.categoryId = categoryId;
   }

   public String getOccurDate()
   {
      return occurDate;
   }

   public void setOccurDate(String occurDate)
   {
      this.occurDate = occurDate;
   }

   public String getServerId() {
      return serverId;
   }

   public void setServerId(String serverId) {
      this.serverId = serverId;
   }

}
