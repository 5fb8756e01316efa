/*
 * Maps rows of the patientcoursedetailcontents table, each an attachment, voice recording or text
 * item belonging to one PatientCourseDetail through the patientCourseDetailId foreign key. Several
 * logical fields live in the generic columns field1 to field4, and the FIELD_ constants name those
 * columns for queries. Rows are built locally by createByBiz or written in bulk by batchSave.
 * Query helpers find them by id, server id, server URL or owning detail, with grouped variants
 * that collapse rows sharing a category and date. getContent fills in a missing local path through
 * PatientCaseResourceProxy and saves it. queryNeedDownUrlAndSuffixMap lists the server files still
 * to be fetched for the current user.
 */
package com.selvotec.android.doctor.entity;

import android.annotation.SuppressLint;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.entity.knowledge.PatientCaseResourceProxy;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;

@DatabaseTable(tableName = "patientcoursedetailcontents")
@SuppressLint("NewApi")
public class PatientCourseDetailContent extends BaseEntity implements Serializable
{
	private static final long serialVersionUID = -4804456364452118394L;

    /**
     * Cached DAO, filled on the first batchSave call and used only by batchSave.
     */
    public static Dao<PatientCourseDetailContent, Integer> xContentDao;

	/**
	 * These are column names, not Java field names. Builder queries and raw SQL must use field1 to
	 * field4, because the columnName attributes rename serverUrl, serverSuffix, categoryId and
	 * occurDate to them.
	 */
	public static final String PATIENTCOURSEDETAILID_FIELD_NAME	= "patientCourseDetailId";
	public static final String FIELD_SERVERURL 					= "field1";
	public static final String FIELD_SERVERSUFFIX				= "field2";
	public static final String FIELD_CATEGORYID					= "field3";
	public static final String FIELD_OCCURDATE					= "field4";


	/**
	 * The three values stored in type; isImage, isRecord, isText and getTypeDefineMap compare
	 * against exactly these strings.
	 */
	public static final String TYPE_ATTACHMENT	= "ATTACHMENT";	// 附件
	public static final String TYPE_RECORD		= "RECORD";		// 录音
	public static final String TYPE_TEXT		= "TEXT";		// 文字
	
	
	@DatabaseField( generatedId = true )
	private int id;
	
	/**
	 * foreignAutoCreate makes ORMLite insert the referenced PatientCourseDetail, if it has no id
	 * yet, when this row is created; only that detail's id is stored in the patientCourseDetailId
	 * column.
	 */
	@DatabaseField( columnName = "patientCourseDetailId", foreign = true, foreignAutoCreate = true, foreignColumnName = "id" )
	private PatientCourseDetail patientCourseDetail;
	
	@DatabaseField
	private String type;
	
	@DatabaseField
	private String content;
	
	@DatabaseField
	private String serverId;
	
	@DatabaseField
	private int serverVersion;
	
	@DatabaseField
	private int recordSecond;
	
	@DatabaseField
	private String serverAttachmentId;
	
	
	/**
	 * Both columns are declared non-null, so the constructor fills them with "" until server
	 * values are set.
	 */
	@DatabaseField( columnName="field1", canBeNull=false )
	private String serverUrl;

	@DatabaseField( columnName="field2", canBeNull=false )
	private String serverSuffix;

	@DatabaseField( columnName="field3"  )
    private String categoryId;

	@DatabaseField( columnName="field4"  )
    private String occurDate;


	@DatabaseField( columnName="field8" )
	private String field8;

	@DatabaseField( columnName="field7" )
	private String field7;

	@DatabaseField( columnName="field6")
	private String field6;

	@DatabaseField( columnName="field5" )
	private String field5;
	
	public PatientCourseDetailContent(){
		
	}
	
	
	/**
	 * serverId and serverAttachmentId start as "". This marks the row as not yet uploaded for
	 * needSync2Server and keeps it out of queryNeedDownUrlAndSuffixMap.
	 */
	private PatientCourseDetailContent(
			PatientCourseDetail patientCourseDetail,
			String type,
			String content,
			int recordSecond,
			String categoryId,
			String occurDate){
		this.patientCourseDetail = patientCourseDetail;
		this.type = type;
		this.content = content;
		this.recordSecond = recordSecond;
		
		this.serverAttachmentId = "";
		this.serverId = "";
		this.serverVersion = 0;

		this.serverUrl = "";
		this.serverSuffix = "";
		this.categoryId = categoryId;
		this.occurDate = occurDate;

        this.field8 = "";
        this.field7 = "";
        this.field6 = "";
        this.field5 = "";
	}
	
	
	public static PatientCourseDetailContent createByBiz(
			PatientCourseDetail patientCourseDetail,
			String type,
			String content,
			int recordSecond,
			String categoryId,
			String occurDate){
		return new PatientCourseDetailContent(patientCourseDetail, type, content, recordSecond, categoryId, occurDate);
		
	}
	
	
	/**
	 * Builds a new ordered map on every call, mapping each type code to its display label;
	 * getTypeDesc therefore returns null for a type outside the three keys.
	 */
	public static Map<String, String> getTypeDefineMap(){
		Map<String, String> typeMap = new LinkedHashMap<String, String>();
		typeMap.put(TYPE_ATTACHMENT, "拍照");
		typeMap.put(TYPE_RECORD, "语音");
		typeMap.put(TYPE_TEXT, "手工");
		
		return typeMap;
	}
	
	/**
	 * createOrUpdate inserts when no row has this id and updates otherwise, so getContent can call
	 * it on a row that is already stored.
	 */
	public void save() {

        try {
            Dao<PatientCourseDetailContent, Integer> xIdcDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);
            xIdcDao.createOrUpdate(this);

        } catch (SQLException e) {
            UtilLog.e("[SQL_SAVE] PatientCourseDetailContent.save", e.getMessage());
        }
	}

	void delete() {

		try {
			Dao<PatientCourseDetailContent, Integer> xIdcDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);
			xIdcDao.delete(this);

		} catch (SQLException e) {
			UtilLog.e("[SQL_SAVE] PatientCourseDetailContent.delete", e.getMessage());
		}


	}


    public static void batchSave(final LinkedList<PatientCourseDetailContent> contentList) {
        try {
            if( xContentDao==null ) {
                xContentDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);
            }

            // As in the category class, the loop runs as a single batch and skips null entries;
            // any exception ends in a log line and does not reach the caller.
            xContentDao.callBatchTasks(new Callable<Void>() {
                public Void call() throws SQLException {
                    for (PatientCourseDetailContent content : contentList) {

                        if( content!=null ) {
                            xContentDao.createOrUpdate(content);
                        }
                    }

                    return null;
                }
            });

        } catch (SQLException e) {
            UtilLog.e("[SQL_SAVE] PatientCourseDetailContent.batchSave", e.getMessage());

        } catch( Exception e ){
            UtilLog.e("[SQL_SAVE] PatientCourseDetailContent.batchSave", e.getMessage());
        }
    }
	
	
    
	// if is image content return true, else return false;
	// 
	public boolean isImage()
	{
		// Requires a non-null type, since equals is called on it; isText and isRecord have the
		// same precondition.
		return type.equals(TYPE_ATTACHMENT);
	}
	
	
	
	public boolean isText(){
		return type.equals(TYPE_TEXT);
	}
	
	
	public boolean isRecord()
	{
		return type.equals(TYPE_RECORD);
	}
	
	
	public String getTypeDesc(){
		return getTypeDefineMap().get(type);
	}
	
	
	public boolean needSync2Server(){
		// Only image or record rows that have local content but no serverId need uploading.
		// Example: type RECORD, serverId "" and content "/a.amr" gives true. The same row with
		// serverId "42" gives false, and so does any TEXT row.
		return ( this.isImage() || this.isRecord() ) && this.serverId.length()<=0 && this.content.length()>0;
	}
	
	
	public static PatientCourseDetailContent find(Integer id){
        PatientCourseDetailContent patientCourseDetailContent = null;
        try {
            Dao<PatientCourseDetailContent, Integer> patientCourseDetailContentDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);
            patientCourseDetailContent = patientCourseDetailContentDao.queryForId(id);

        } catch(SQLException e) {
            UtilLog.e("[SQL_QUERY] Patient.find", e.getMessage());
        }
        return patientCourseDetailContent;
	}
	

	public static PatientCourseDetailContent findByServerId(String serverId){
		PatientCourseDetailContent pcdc = null;
        try {
            Dao<PatientCourseDetailContent, Integer> dao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);
            // Returns the first match or null; no ordering is applied, so if several rows share a
            // server id, the database decides which one is returned.
            pcdc = dao.queryBuilder().where().eq("serverId", serverId).queryForFirst();

        } catch(SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientCourseDetailContent.findByServerId", e.getMessage());
        }
        return pcdc;
	}


	// 和上面一样，按条件查询
	//
	public static PatientCourseDetailContent findByServerUrl(String serverUrl){
		PatientCourseDetailContent pcdc = null;
		try {
			Dao<PatientCourseDetailContent, Integer> dao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);

			// Matches on the raw column name field1, which holds serverUrl.
			pcdc = dao.queryBuilder().where().eq("field1", serverUrl).queryForFirst();

		} catch(SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientCourseDetailContent.findByServerUrl", e.getMessage());
		}
		return pcdc;
	}


	public static List<PatientCourseDetailContent> findByPatientCourseDetail(PatientCourseDetail patientCourseDetail){
		
        List<PatientCourseDetailContent> patientCourseDetailContentList = new ArrayList<PatientCourseDetailContent>();
        try {
            Dao<PatientCourseDetailContent, Integer> patientCourseDetailContentDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);
            // Filters the foreign key column by the detail's local id, so the detail must already
            // be stored; the list is empty on error.
            patientCourseDetailContentList = patientCourseDetailContentDao.queryBuilder().where().eq("patientCourseDetailId", patientCourseDetail.getId()).query();
            
        } catch(SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientCourseDetailContent.findByPatientCourseDetail", e.getMessage());
        }
        return patientCourseDetailContentList;
	}
	

    public static List<PatientCourseDetailContent> findByPatientCourseDetailGroup(PatientCourseDetail patientCourseDetail){
		
        List<PatientCourseDetailContent> patientCourseDetailContentList = new ArrayList<PatientCourseDetailContent>();
        try {
            Dao<PatientCourseDetailContent, Integer> patientCourseDetailContentDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);
            // Grouping by the category column and then the date column returns one row per
            // distinct pair within this detail, standing in for its group; the query does not
            // control which row's other columns are returned.
            patientCourseDetailContentList = patientCourseDetailContentDao.queryBuilder().groupBy( FIELD_CATEGORYID ).groupBy(FIELD_OCCURDATE).where().eq(PATIENTCOURSEDETAILID_FIELD_NAME, patientCourseDetail.getId()).query();
            
        } catch(SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientCourseDetailContent.findByPatientCourseDetail", e.getMessage());
        }
        return patientCourseDetailContentList;
	}


    public static List<PatientCourseDetailContent> findByPatienCourseDetailContentGroup(ArrayList<Integer> array){

        List<PatientCourseDetailContent> patientCourseDetailContentList = new ArrayList<PatientCourseDetailContent>();
        try {
            Dao<PatientCourseDetailContent, Integer> patientCourseDetailContentDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailContent.class);
            // Same grouping across several details at once, using IN on the foreign key, sorted by
            // occurDate ascending; occurDate is text, so the order follows string comparison.
            patientCourseDetailContentList = patientCourseDetailContentDao.queryBuilder()
                    .groupBy( FIELD_CATEGORYID ).groupBy(FIELD_OCCURDATE)
                    .orderBy("field4", true)
                    .where().in( PATIENTCOURSEDETAILID_FIELD_NAME, array)
                    .query();

        } catch(SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientCourseDetailContent.findByPatientCourseDetail", e.getMessage());
        }
        return patientCourseDetailContentList;
    }

	// 通过服务端字段；
	//
	public static Map<String, String> queryNeedDownUrlAndSuffixMap()
	{
		// Follows contents to details, courses and patients, keeping only rows for patients whose
		// doctorUserId equals the current user's id. It then selects non-text rows that have a
		// server attachment id but no local content yet. The raw SQL runs through the Patient DAO.
		Map<String, String> urlAndSuffixMap = new HashMap<String, String>();
		try{
			Dao<Patient, Integer> dao = HdfDBHelper.getInstance().getDao(Patient.class);
			GenericRawResults<String[]> rawResults = dao.queryRaw("select a.field1 as url, a.field2 as suffix from patientcoursedetailcontents a "
					+ " inner join patientcoursedetails b on(b.id=a.patientCourseDetailId) "
					+ " inner join patientcourses c on(c.id=b.patientCourseId) "
					+ " inner join patients d on(d.id=c.patientid) "
					+ " where d.doctorUserId= "  + User.getInstance().getUserId()
					+ " and a.content = '' and  a.serverAttachmentId != '' and a.type != 'TEXT'");

			for (String[] resultArray : rawResults) {
				// Rows with an empty url or suffix are skipped. A URL that appears on several rows
				// is kept once, with the suffix from the last of those rows.
				if(!StringUtils.isEmpty(resultArray[0]) && !StringUtils.isEmpty(resultArray[1])){
					urlAndSuffixMap.put(resultArray[0], resultArray[1]);
				}
			}

			rawResults.close();
		}catch(SQLException e){
			UtilLog.e("[SQL_QUERY] PatientCourseDetailContent.queryNeedDownUrlAndSuffixMap", e.getMessage());
		}
		return urlAndSuffixMap;
	}
	
	public int getId()
	{
		return id;
	}


	public void setId(int id)
	{
		this.id = id;
	}


	public PatientCourseDetail getPatientCourseDetail()
	{
		return patientCourseDetail;
	}


	public void setPatientCourseDetail(PatientCourseDetail patientCourseDetail)
	{
		this.patientCourseDetail = patientCourseDetail;
	}


	public String getType()
	{
		return type;
	}


	public void setType(String type)
	{
		this.type = type;
	}


	public String getContent() {

        // For image or record rows with no stored content, the local file path for serverUrl is
        // looked up. When it is found, the path is written back to the row, so this getter can
        // write to the database. If no file is found, the empty content is returned and the lookup
        // repeats on the next call.
        if( StringUtils.isEmpty(content) ) {

            if( this.isImage() || this.isRecord() ) {
                // 查找本地记录
                String filePath = PatientCaseResourceProxy.getInstance(null).getResourcePath(serverUrl);
                if (StringUtils.isNotEmpty(filePath)) {
                    content = filePath;
                    save();
                }
            }

            if( this.isText() ) {
            }
        }

		return content;
	}


	public void setContent(String content)
	{
		this.content = content;
	}


	public String getServerId()
	{
		return serverId;
	}


	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}


	public int getServerVersion()
	{
		return serverVersion;
	}


	public void setServerVersion(int serverVersion)
	{
		this.serverVersion = serverVersion;
	}


	public int getRecordSecond()
	{
		return recordSecond;
	}


	public void setRecordSecond(int recordSecond)
	{
		this.recordSecond = recordSecond;
	}


	public String getServerAttachmentId()
	{
		return serverAttachmentId;
	}


	public void setServerAttachmentId(String serverAttachmentId)
	{
		this.serverAttachmentId = serverAttachmentId;
	}
	
	public String getServerUrl()
	{
		return serverUrl;
	}

	public void setServerUrl(String serverUrl)
	{
		this.serverUrl = serverUrl;
	}

	public String getServerSuffix()
	{
		return serverSuffix;
	}

	public void setServerSuffix(String serverSuffix)
	{
		this.serverSuffix = serverSuffix;
	}

	public String getCategoryId(){
		return categoryId;
	}
	
	public void setCategoryId(String categoryId){
		
		this.categoryId= categoryId;
		
	}

	public String getOccurDate() {
		return occurDate;
	}

	public void setOccurDate(String occurDate) {
		this.occurDate = occurDate;
	}
}
