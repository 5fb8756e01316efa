/*
 * Stores one medical-record course per row in the ORMLite table patientcourses, holding a patient
 * link, a type code, a date, a remark, server sync state (id, version, modify and finished flags)
 * and eight spare string fields. Static helpers convert type codes to numeric ids and back, and
 * static finders load courses by local id, server id or patient. Raw SQL queries return a
 * patient's server ids and versions, and list finished courses that still have no server id. Child
 * details are loaded on first use and cached, then walked to find attachments or the next content
 * to sync. One overload of queryNeedSyncIdList runs on a single background thread and reports back
 * on the UI thread through IPatientCourse.
 */
package com.selvotec.android.doctor.entity;

import android.app.Activity;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.threadpool.ThreadPools;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 病历大类，<br>
 * 表名patientcourses，<br>
 */
@DatabaseTable(tableName = "patientcourses")
public class PatientCourse extends BaseEntity implements Serializable
{

   private static final long   serialVersionUID          = -4804456364452118394L;

   /** 初诊 <br>取值大类代号=1 */
   public static final String TYPE_FIRST_MEDICAL = "FIRST";
   /** 复诊 <br>取值大类代号=2 */
   public static final String TYPE_MORE_MEDICAL = "MORE";
   /** 手术 <br>取值大类代号=3 */
   public static final String TYPE_SURGERY_MEDICAL = "SURGERY";
   /** 住院 <br>取值大类代号=4 */
   public static final String TYPE_IN_HOSPITAL_MEDICAL = "INHOSPITAL";
   /** 出院 <br>取值大类代号=5 */
   public static final String TYPE_OUT_HOSPITAL_MEDICAL = "OUTHOSPITAL";
   /** 门诊化验检查 <br>取值大类代号=6 */
   public static final String TYPE_CONSTITUTION_MEDICAL = "CONTITUTION";
   /** 门诊出院 <br>取值大类代号=7 */
   public static final String TYPE_OUT_CONSTITUTION_MEDICAL = "OUTCONSTITUTION";
   /** 其他 <br>取值大类代号=8 */
   public static final String TYPE_OTHER = "OTHER";

   /**
    * Maps a type code to its id 1..8 in declaration order, so "SURGERY" gives 3; any unrecognised
    * code gives 0, and a null flCode throws NullPointerException because equals is called on it.
    */
   public static int getFenLeiId(String flCode) {
      if (flCode.equals(TYPE_FIRST_MEDICAL)) {
         return 1;
      } else if (flCode.equals(TYPE_MORE_MEDICAL)) {
         return 2;
      } else if (flCode.equals(TYPE_SURGERY_MEDICAL)) {
         return 3;
      } else if (flCode.equals(TYPE_IN_HOSPITAL_MEDICAL)) {
         return 4;
      } else if (flCode.equals(TYPE_OUT_HOSPITAL_MEDICAL)) {
         return 5;
      } else if (flCode.equals(TYPE_CONSTITUTION_MEDICAL)) {
         return 6;
      } else if (flCode.equals(TYPE_OUT_CONSTITUTION_MEDICAL)) {
         return 7;
      } else if (flCode.equals(TYPE_OTHER)) {
         return 8;
      }

      return 0;
   }

   /**
    * Reverses getFenLeiId for ids 1..8. Any other id, including the 0 that getFenLeiId returns for
    * unknown codes, falls back to TYPE_FIRST_MEDICAL, so an unknown code turned to an id and back
    * comes out as "FIRST".
    */
   public static String switchDaoType(int id) {
      switch (id) {
      case 1:
         return TYPE_FIRST_MEDICAL; // 初诊
      case 2:
         return TYPE_MORE_MEDICAL; // 复诊
      case 3:
         return TYPE_SURGERY_MEDICAL; // 手术
      case 4:
         return TYPE_IN_HOSPITAL_MEDICAL; // 住院
      case 5:
         return TYPE_OUT_HOSPITAL_MEDICAL; // 出院
      case 6:
         return TYPE_CONSTITUTION_MEDICAL; // 门诊化验检查
      case 7:
         return TYPE_OUT_CONSTITUTION_MEDICAL; // 门诊出院
      case 8:
         return TYPE_OTHER; // 其他
      default:
         return TYPE_FIRST_MEDICAL;
      }
   }

   /** 未完结 */
   public static final int FINISHED_INIT = 0;
   /** 已完结 */
   public static final int FINISHED_ON = 1;

   /** 编辑状态-只读 */
   public static final int MODIFY_STATUS_INIT = 0;
   /** 编辑状态-编辑过 */
   public static final int MODIFY_STATUS_CHANGED = 1;

   /** 字段 病历大类Id-只作业务计算 */
   @DatabaseField(generatedId = true)
   private int                     id; 

   /** 字段 患者Id */
   public final static String PATIENTID_FIELD_NAME = "patientId";
   /**
    * Only the patient's id is stored, in column patientId. With foreignAutoCreate, ORMLite first
    * inserts a Patient whose id is still unset when this course is created.
    */
   @DatabaseField(foreign = true, foreignAutoCreate = true, columnName = PATIENTID_FIELD_NAME, foreignColumnName = "id")
   private Patient                 patient;
   /** 字段 大类代号 */
   @DatabaseField
   private String                  type;
   /** 字段 日期 */
   @DatabaseField
   private String                  occurDate;
   /** 字段 补充说明 */
   @DatabaseField
   private String                  remark;

   /** 字段 服务器ID, 初始为"" */
   @DatabaseField
   private String                  serverId;
   /** 字段 服务器版本号 */
   @DatabaseField
   private int                     serverVersion;
   /** 字段 是否编辑过 */
   @DatabaseField
   private int                     modifyStatus;
   /** 字段 是否已完结 */
   @DatabaseField
   private int                     isFinished;
   /** 字段 1 */
   @DatabaseField
   private String                  field1;
   /** 字段 2 */
   @DatabaseField
   private String                  field2;
   /** 字段 3 */
   @DatabaseField
   private String                  field3;
   /** 字段 4 */
   @DatabaseField
   private String                  field4;
   /** 字段 5 */
   @DatabaseField
   private String                  field5;
   /** 字段 6 */
   @DatabaseField
   private String                  field6;
   /** 字段 7 */
   @DatabaseField
   private String                  field7;
   /** 字段 8 */
   @DatabaseField
   private String                  field8;

   /**
    * 基本方法
    */
   public PatientCourse() {
   }

   /**
    * private constructor
    *
    * @param patient
    *           患者
    * @param type
    *           大分类代号
    * @param occurDate
    *           日期
    * @param remark
    *           补充说明描述
    * @param state
    *           存入field1
    */
   private PatientCourse(Patient patient, String type, String occurDate, String remark, String state) {
      this.patient = patient;
      this.type = type;
      this.occurDate = occurDate;
      this.remark = remark;
      // New courses start unsynced: serverId is the empty string, version 0, marked changed and
      // not finished. queryNeedSyncIdList matches serverId='' exactly, so this must stay "" rather
      // than null.
      this.serverId = "";
      this.serverVersion = 0;
      this.modifyStatus = MODIFY_STATUS_CHANGED;
      this.isFinished = FINISHED_INIT;
      // The state argument is kept in field1; the other spare fields get "" instead of staying
      // null.
      this.field1 = state;
      this.field8 = "";
      this.field7 = "";
      this.field6 = "";
      this.field5 = "";
      this.field4 = "";
      this.field3 = "";
      this.field2 = "";
   }

   /**
    * 真正的构造函数
    *
    * @param patient
    * @param type
    * @param occurDate
    * @param remark
    * @param state
    * @return
    */
   public static PatientCourse createByBiz(Patient patient, String type, String occurDate, String remark, String state) {
      return new PatientCourse(patient, type, occurDate, remark, state);
   }

   /**
    * 病历大分类定义
    *
    * @return
    */
   public static Map<String, String> getTypeDefineMap() {
      return HdfBaseInfo.getInstance().getPatientCourseTypeDefineMap();
   }

   /**
    * 保存
    */
   void save() {
      try {
         // Inserts a new row, and ORMLite fills in the generated id. An SQLException is only
         // logged, so the caller cannot tell that the save failed.
         HdfDBHelper.getInstance().getDao(PatientCourse.class).create(this);
      } catch (SQLException e) {
         UtilLog.e("[SQL_SAVE] PatientCourse.save", e.getMessage());
      }
   }

   /**
    * 更新
    */
   void update() {
      try {
         // Matches the row by id, so the course must already have been saved; failures are only
         // logged.
         HdfDBHelper.getInstance().getDao(PatientCourse.class).update(this);
      } catch (SQLException e) {
         UtilLog.e("[SQL_SAVE] PatientCourse.update", e.getMessage());
      }
   }

   /**
    * 删除
    */
   void delete() {
      try {
         // Removes only this row, matched by id; the detail rows that point to it are left as they
         // are.
         HdfDBHelper.getInstance().getDao(PatientCourse.class).delete(this);
      } catch (SQLException e) {
         UtilLog.e("[SQL_SAVE] PatientCourse.delete", e.getMessage());
      }
   }

   /**
    * 标记已完结
    */
   public void markFinished() {
      // Changes only the in-memory value; update() must be called to store it. Once stored as
      // FINISHED_ON, the course can be picked by queryNeedSyncIdList if it has no server id.
      this.isFinished = PatientCourse.FINISHED_ON;
   }

   /**
    * 获取下一个需要同步到Server的内容
    */
   public PatientCourseDetailContent getNextSyncPatientCourseContent() {
      // Goes through details in the order findByPatientCourse returns them, and through each
      // detail's contents in order, and returns the first content that needs sync; returns null
      // when none does. The detail list is cached, but contents are queried again on every call.
      List<PatientCourseDetail> pcdList = this.getPatientCourseDetailList();
      for (PatientCourseDetail patientCourseDetail : pcdList) {
         List<PatientCourseDetailContent> pcdcList = patientCourseDetail.getPatientCourseDetailContent();
         for (PatientCourseDetailContent pcdc : pcdcList) {
            if (pcdc.needSync2Server()) {
               return pcdc;
            }
         }
      }
      return null;
   }

   /** 病历大分里的细项明细 */
   private List<PatientCourseDetail> patientCourseDetailList;

   /**
    * Not a database column. It is filled from the database on first call and then reused for the
    * life of this object, so details saved later are not seen through this instance.
    */
   public List<PatientCourseDetail> getPatientCourseDetailList() {
      if (this.patientCourseDetailList == null) {
         this.patientCourseDetailList = PatientCourseDetail.findByPatientCourse(this);
      }
      return this.patientCourseDetailList;
   }

   public String getTypeDesc() {
      // Returns null when the type code has no entry in the definition map.
      return getTypeDefineMap().get(type);
   }

   /**
    * 按条件查找
    *
    * @param patient
    *           对应的患者
    * @param isASC
    *           true为按OccurDate升序<br>
    *           false为按OccurDate降序
    * @return
    */
   public static List<PatientCourse> findByPatient(Patient patient, boolean isASC) {
      Dao<PatientCourse, Integer> patientCourseDao;
      List<PatientCourse> needPatientGroupList = new ArrayList<PatientCourse>();
      try {
         // On SQLException the empty list created above is returned. A null patient throws
         // NullPointerException. occurDate is a String, so the sort is by text, not by date value.
         patientCourseDao = HdfDBHelper.getInstance().getDao(PatientCourse.class);
         // 按日期升序降序排列
         needPatientGroupList = patientCourseDao.queryBuilder().orderBy("occurDate", isASC).where()
               .eq(PatientCourse.PATIENTID_FIELD_NAME, patient.getId()).query();
      } catch (SQLException e) {
         UtilLog.e("[SQL_QUERY] PatientCourse.findByPatient", e.getMessage());
      }
      return needPatientGroupList;
   }

   /**
    * 患者是否有录音或者图片
    */
   public boolean hasAttachment() {
      // Stops at the first content that is an image or a recording; the else-continue branch does
      // not change the loop.
      List<PatientCourseDetail> pcdList = this.getPatientCourseDetailList();
      for (PatientCourseDetail patientCourseDetail : pcdList) {
         List<PatientCourseDetailContent> pcdcList = patientCourseDetail.getPatientCourseDetailContent();
         for (PatientCourseDetailContent pcdc : pcdcList) {
            if (pcdc.isImage() || pcdc.isRecord()) {
               return true;
            } else {
               continue;
            }
         }
      }
      return false;
   }

   /**
    * 通过id查找病历
    *
    * @param id
    *           病历ID
    * @return 病历
    */
   public static PatientCourse find(Integer id) {
      Dao<PatientCourse, Integer> PatientGroupDao;
      PatientCourse needPatientGroup = null;
      try {
         PatientGroupDao = HdfDBHelper.getInstance().getDao(PatientCourse.class);
         // queryForId gives null when no row has this id, and the method also returns null after
         // an SQLException.
         needPatientGroup = PatientGroupDao.queryForId(id);
      } catch (SQLException e) {
         UtilLog.e("[SQL_QUERY] PatientCourse.find", e.getMessage());
      }
      return needPatientGroup;
   }

   /**
    * 通过服务端ID查找
    *
    * @param serverId
    *           服务端id
    * @return 病历
    */
   public static PatientCourse findByServerId(String serverId) {
      Dao<PatientCourse, Integer> pcDao;
      PatientCourse needPatientGroup = null;
      try {
         pcDao = HdfDBHelper.getInstance().getDao(PatientCourse.class);
         // Returns the first matching row or null. All courses not yet synced share serverId "",
         // so searching for "" returns whichever of them the database gives first.
         needPatientGroup = pcDao.queryBuilder().where().eq("serverId", serverId).queryForFirst();
      } catch (SQLException e) {
         UtilLog.e("[SQL_QUERY] PatientCourse.findByServerId", e.getMessage());
      }
      return needPatientGroup;
   }

   /**
    * 按患者查找已存在的病历大分类ServerId,跟版本号
    *
    * @param patient
    * @return <sid,sver (server id,server version)>
    */
   public static Map<String, Object> queryIdAndVer(Patient patient) {
      Map<String, Object> retMap = new HashMap<String, Object>();
      Dao<PatientCourse, Integer> patientCourseDao;
      try {
         patientCourseDao = HdfDBHelper.getInstance().getDao(PatientCourse.class);
         // Keys are server ids and values are versions, both read as strings from the raw result,
         // so values are Strings despite the Object type. Rows sharing a server id, such as
         // several unsynced courses with "", collapse into one entry, and the last row read wins.
         GenericRawResults<String[]> rawResults = patientCourseDao
               .queryRaw("select serverId, serverVersion from patientcourses where patientId=" + patient.getId());
         for (String[] resultArray : rawResults) {
            retMap.put(resultArray[0], resultArray[1]);
         }
         rawResults.close();
      } catch (SQLException e) {
         UtilLog.e("[SQL_QUERY] PatientCourse.queryIdAndVer", e.getMessage());
      }
      return retMap;
   }

   // 得到需要从本机同步到Server端的记录Id
   public static LinkedList<Integer> queryNeedSyncIdList() {
	   // Logs the name of the calling thread.
	   UtilLog.i("queryNeedSyncIdList", ""+Thread.currentThread().getName());
      Dao<PatientCourse, Integer> patientCourseDao;
      
      LinkedList<Integer> needSaveList = new LinkedList<Integer>();
      try {
    	  
         patientCourseDao = HdfDBHelper.getInstance().getDao(PatientCourse.class);

         // Selects the local ids of courses that belong to the current doctor's patients, have no
         // server id yet, have a patient that already has a server id, and are finished, ordered
         // by patient id. Ids come back as strings and are parsed; the list stays empty on
         // SQLException.
         GenericRawResults<String[]> rawResults = patientCourseDao
               .queryRaw("select a.id as id from patientcourses a inner join patients b on(b.id=a.patientid) "
                     + " where b.doctorUserId=" + User.getInstance().getUserId() + " and a.serverId='' and b.serverId!='' and a.isFinished="
                     + PatientCourse.FINISHED_ON + " order by b.id");
         for (String[] ss : rawResults) {
            needSaveList.add(Integer.valueOf(ss[0]));
         }
         rawResults.close();
      } catch (SQLException e) {
         UtilLog.e("[SQL_QUERY] PatientCourse.queryNeedSyncIdList", e.getMessage());
      }
      
      return needSaveList;
   }

   
   /**
    * Runs the same course query as above on the shared single-thread pool, so calls are handled
    * one at a time, and also asks Patient.queryNeedSyncIdList4Menzhen. It then passes two flags to
    * the callback on the activity's UI thread. If an SQLException occurs, the callback is never
    * called.
    */
   public static void queryNeedSyncIdList(final Activity activity,final IPatientCourse iPatientCourse) {
	   ThreadPools.getSingleThreadPool().execute(
	            new Runnable() {

	               @Override
	               public void run() {
	            	   
	            	   // 设置CloudwiseThreadStart和CloudwiseThreadEnd来用于区分子线程
	            	   MobileDispatcher.CloudwiseThreadStart(); 
	            	   // Both flags stay false unless their list has at least one id.
	            	   boolean is_patient = false;
	  		  		   boolean is_patientCourse = false;
	            	   
	                  Dao<PatientCourse, Integer> patientCourseDao;

	                  LinkedList<Integer> needSaveList = new LinkedList<Integer>();
	                  try {

	                     patientCourseDao = HdfDBHelper.getInstance().getDao(PatientCourse.class);

	                     GenericRawResults<String[]> rawResults = patientCourseDao
	                           .queryRaw("select a.id as id from patientcourses a inner join patients b on(b.id=a.patientid) "
	                                 + " where b.doctorUserId=" + User.getInstance().getUserId() + " and a.serverId='' and b.serverId!='' and a.isFinished="
	                                 + PatientCourse.FINISHED_ON + " order by b.id");
	                     for (String[] ss : rawResults) {
	                        needSaveList.add(Integer.valueOf(ss[0]));
	                     }
	                     rawResults.close();
	                     
						// needSaveList is created above and cannot be null here; the flag becomes
						// true when at least one course id was found.
						if (needSaveList != null && needSaveList.size() > 0) {
							is_patientCourse = true;
						}

	  		  		    LinkedList<Integer> needSaveList_patient = Patient.queryNeedSyncIdList4Menzhen();
							
						if (needSaveList_patient != null && needSaveList_patient.size() > 0) {
							is_patient = true;
						}
	  		  		    
	  		  		 // Copied into final locals so the anonymous Runnable below can read them.
	  		  		 final boolean final_patient = is_patient;
					 final boolean final_patientCourse = is_patientCourse;
					 
					 // Posts the callback to the main thread so it can touch views; the worker
					 // thread does not wait for it to run.
					 activity.runOnUiThread(new Runnable() {

						
						@Override
						public void run() {
							MobileDispatcher.CloudwiseThreadStart();
						    // Arguments are in the order (patient flag, course flag).
						    iPatientCourse.onCallBack(final_patient,final_patientCourse);
						    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
						}
					});

	                  } catch (SQLException e) {
	                     UtilLog.e("[SQL_QUERY] PatientCourse.queryNeedSyncIdList", e.getMessage());
	                  }
	                  // 设置CloudwiseThreadEnd来用于区分子线程
	                  MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
	               }
	         });
	      
   }

   /**
    * Receives the results of the async queryNeedSyncIdList: whether any patients and whether any
    * courses need syncing.
    */
   public interface IPatientCourse {
	   public void onCallBack(boolean is_patient,boolean is_pc);
	   
   }
  
   /**
    * Joins course and child data into one string with no separators. Because id is an int added to
    * a String, id 5 with type "MORE" starts the result as "5MORE", followed by the doctor user id,
    * remark and date, then each detail's id and category name and each content's id and text.
    */
   public String xToString() {
      StringBuffer strBuf = new StringBuffer();
      List<PatientCourseDetail> patientCourseDetailList = this.getPatientCourseDetailList();
      for (PatientCourseDetail patientCourseDetail : patientCourseDetailList) {
         strBuf.append(patientCourseDetail.getId());
         // A detail with no category adds nothing here, instead of the text "null".
         strBuf.append(patientCourseDetail.getCategory() == null ? "" : patientCourseDetail.getCategory().getName());
         List<PatientCourseDetailContent> patientCourseDetailContentList = patientCourseDetail.getPatientCourseDetailContent();
         for (PatientCourseDetailContent patientCourseDetailContent : patientCourseDetailContentList) {
            strBuf.append(patientCourseDetailContent.getId());
            strBuf.append(patientCourseDetailContent.getContent());
         }
      }

      // getPatient() must not be null here, or this line throws NullPointerException.
      return id + type + this.getPatient().getDoctorUserId() + this.getRemark() + this.occurDate + strBuf.toString();
   }

   public int getId()
   {
      return id;
   }

   public void setId(int id)
   {
      this.id = id;
   }

   public Patient getPatient()
   {
      return patient;
   }

   public void setPatient(Patient patient)
   {
      this.patient = patient;
   }

   public String getType()
   {
      return type;
   }

   public void setType(String type)
   {
      this.type = type;
   }

   public String getOccurDate()
   {
      return occurDate;
   }

   public void setOccurDate(String occurDate)
   {
      this.occurDate = occurDate;
   }

   public String getRemark()
   {
      return remark;
   }

   public void setRemark(String remark)
   {
      this.remark = remark;
   }

   public int getServerVersion()
   {
      return serverVersion;
   }

   public void setServerVersion(int serverVersion)
   {
      this.serverVersion = serverVersion;
   }

   public int getModifyStatus()
   {
      return modifyStatus;
   }

   public void setModifyStatus(int modifyStatus)
   {
      this.modifyStatus = modifyStatus;
   }

   public String getServerId()
   {
      return serverId;
   }

   public void setServerId(String serverId)
   {
      this.serverId = serverId;
   }

   public int getIsFinished()
   {
      return isFinished;
   }

   public void setIsFinished(int isFinished)
   {
      this.isFinished = isFinished;
   }

   public void setField1(String field1)
   {
      this.field1 = field1;
   }

}
