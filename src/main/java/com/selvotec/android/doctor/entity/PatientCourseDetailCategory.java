/*
 * Maps rows of the patientcoursedetailcategories table to a category tree. Each row points to its
 * parent through parentServerId, which holds the parent's serverId, and top-level rows carry "0".
 * Rows arrive from the server through createByServer and are written in one batch by batchSave.
 * queryIds, queryAllCount and queryMaxUtime report what is already stored, and queryMaxUtime
 * yields the newest serverUtime. Navigation goes through getChildList and getParentCategory, which
 * query once and cache the result on the instance. Every query logs a SQLException and returns
 * null, an empty list, 0 or "0" instead of throwing.
 */
package com.selvotec.android.doctor.entity;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

@DatabaseTable(tableName = "patientcoursedetailcategories")
public class PatientCourseDetailCategory extends BaseEntity implements Serializable
{
	private static final long serialVersionUID = -4804456364452118394L;

    /**
     * Cached DAO, set on first use by batchSave and reused there, including inside its batch
     * callback; the other methods fetch their own DAO from HdfDBHelper on each call.
     */
    public static Dao<PatientCourseDetailCategory, Integer> categoryDao;
	
	public static final String STATUS_VALID = "VALID";
	public static final String STATUS_INVALID = "INVALID";
	/**
	 * Value stored in parentServerId for root categories; findTopLevelList and isFirstLevel match
	 * on exactly this string.
	 */
	public static final String TOP_CATEGORY_ID = "0";
	
	
	@DatabaseField( generatedId = true )
	private int id;
	
	@DatabaseField
	private String name;
	
	@DatabaseField
	private String serverId;		// 服务端id；
	
	@DatabaseField
	private String status;
	
	@DatabaseField
	private String parentServerId;

	@DatabaseField
	private String serverUtime;		// 服务端更新时间；

	@DatabaseField
	private String field4;
	
	@DatabaseField
	private String field3;
	
	@DatabaseField
	private String field2;
	
	@DatabaseField
	private String field1;
	
	/**
	 * Neither cache has a DatabaseField, so neither is stored; both are filled lazily per instance
	 * after the row is loaded.
	 */
	private List<PatientCourseDetailCategory> childList;
	private PatientCourseDetailCategory parentCategory;
	
	public PatientCourseDetailCategory(){
		
	}
	
	/**
	 * Leaves id at 0 so the DAO assigns the generated id on insert; the unused text columns get ""
	 * rather than null.
	 */
	private PatientCourseDetailCategory(
			String name,
			String status,
			String serverId,
			String parentServerId){
		
		this.name = name;
		this.status = status;
		this.serverId = serverId;
		this.parentServerId = parentServerId;

		this.serverUtime = "";
		this.field4 = "";
		this.field3 = "";
		this.field2 = "";
		this.field1 = "";
	}
	
	
	public static PatientCourseDetailCategory createByServer(
			String name,
			String status,
			String serverId,
			String parentServerId){
		
		return new PatientCourseDetailCategory(name, status, serverId, parentServerId);
		
	}


	/**
	 * Uses create, not createOrUpdate, so each call inserts a row with a new generated id; a
	 * SQLException is only logged.
	 */
	void save() {

        try {
            Dao<PatientCourseDetailCategory, Integer> xIdcDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
            xIdcDao.create(this);

        } catch (SQLException e) {
            UtilLog.e("[SQL_SAVE] Patient.save", e.getMessage());
        }
	}


    public static void batchSave(final LinkedList<PatientCourseDetailCategory> categoryList) {
        try {
            if( categoryDao==null ) {
                categoryDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
            }

            // callBatchTasks runs the whole loop as one batch; null entries are skipped and each
            // row is inserted or updated by its id. Any failure, checked or unchecked, is logged
            // and swallowed, so the caller gets no signal.
            categoryDao.callBatchTasks(new Callable<Void>() {
                public Void call() throws SQLException {
                    for (PatientCourseDetailCategory category : categoryList) {

                        if( category!=null ) {
                            categoryDao.createOrUpdate(category);
                        }
                    }

                    return null;
                }
            });

        } catch (SQLException e) {
            UtilLog.e("[SQL_SAVE] PatientCourseDetailCategory.batchSave", e.getMessage());

        } catch( Exception e ){
        	UtilLog.e("[SQL_SAVE] PatientCourseDetailCategory.batchSave", e.getMessage());
        }
    }


	/**
	 * Loaded once, so later table changes are not seen by this instance; an empty result stays
	 * cached as an empty list and is not queried again.
	 */
	public List<PatientCourseDetailCategory> getChildList(){
		if( this.childList==null ){
			this.childList = PatientCourseDetailCategory.findAllByParent(this);
		}
		return this.childList;
	}
	
	
	/**
	 * Looks up the row whose serverId equals this row's parentServerId. When none matches, as for
	 * a root whose parent is "0" when no row has serverId "0", null stays cached and the query
	 * runs again on the next call.
	 */
	public PatientCourseDetailCategory getParentCategory(){
		if( this.parentCategory==null ){
			this.parentCategory = PatientCourseDetailCategory.findByParentServerId(this.parentServerId);
		}
		return this.parentCategory;
	}
	
	public boolean isFirstLevel(){
		// True only when parentServerId is exactly "0"; status is not checked, and parentServerId
		// must be non-null.
		return this.parentServerId.equals(PatientCourseDetailCategory.TOP_CATEGORY_ID);
	}
	
	
	public static PatientCourseDetailCategory find(Integer id){
		
        PatientCourseDetailCategory category = null;
        try {
            Dao<PatientCourseDetailCategory, Integer> xIdcDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
            category = xIdcDao.queryForId(id);

        } catch(SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientCourseDetailCategory.find", e.getMessage());
        }
        return category;
	}
	

	public static PatientCourseDetailCategory findByServerId(String serverId){
		
		PatientCourseDetailCategory category = null;
        try {
            Dao<PatientCourseDetailCategory, Integer> xIdcDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
            category = xIdcDao.queryBuilder().where().eq("serverId", serverId).queryForFirst();

        } catch(SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientCourseDetailCategory.findByServerId", e.getMessage());
        }
        return category;
	}
	
	
	public static PatientCourseDetailCategory findByParentServerId(String parentServerId){
		
		PatientCourseDetailCategory category = null;
        try {
            Dao<PatientCourseDetailCategory, Integer> xIdcDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
            category = xIdcDao.queryBuilder().where().eq("serverId", parentServerId ).queryForFirst();

        } catch(SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientCourseDetailCategory.findByParentServerId", e.getMessage());
        }
        return category;
	}
	
	
	public static List<PatientCourseDetailCategory> findTopLevelList(){
		
		List<PatientCourseDetailCategory> categoryList = new LinkedList<PatientCourseDetailCategory>();
		try {
			Dao<PatientCourseDetailCategory, Integer> categoryDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
			// Only VALID roots are returned; on a SQLException the empty LinkedList created above
			// is returned.
			categoryList = categoryDao.queryBuilder().where().eq("parentServerId", PatientCourseDetailCategory.TOP_CATEGORY_ID).and().eq("status", STATUS_VALID).query();
		} catch(SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientCourseDetailCategory.findTopLevelList", e.getMessage());
		}
		
		return categoryList;
	}
	
	
	public static List<PatientCourseDetailCategory> findAllByParent( PatientCourseDetailCategory category ){
		
		List<PatientCourseDetailCategory> categoryList = new LinkedList<PatientCourseDetailCategory>();
		try {
			Dao<PatientCourseDetailCategory, Integer> categoryDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
			// Children are matched on the parent's serverId, not its local id, and INVALID
			// children are left out.
			categoryList = categoryDao.queryBuilder().where().eq("parentServerId", category.getServerId()).and().eq("status", STATUS_VALID).query();
		} catch(SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientCourseDetailCategory.findTopLevelList", e.getMessage());
		}
		
		return categoryList;
	}


	// 返回表中所有的serverId值；
	//
	public static List<String> queryIds() {
		// Includes rows of every status, in the order the database returns them; each result row
		// has a single column, read at index 0.
		List<String> retList = new ArrayList<String>();
		try {
			Dao<PatientCourseDetailCategory, Integer> patientCourseDetailCategoryDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
			GenericRawResults<String[]> rawResults = patientCourseDetailCategoryDao.queryRaw("select serverId from patientcoursedetailcategories");

			for (String[] ss : rawResults) {
				retList.add(ss[0]);
			}

			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientCourseDetailCategory.queryIds", e.getMessage());
		}
		return retList;
	}



    public static int queryAllCount() {
        int count = 0;
        try {
            String sql = "select count(*) from patientcoursedetailcategories ";
            Dao<PatientCourseDetailCategory, Integer> xIdcDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
            // Counts all rows regardless of status; queryRawValue returns a long, which is cast to
            // int.
            count = (int) xIdcDao.queryRawValue(sql);   // count

        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientCourseDetailCategory.queryAllCount", e.getMessage());
        }

        return count;
    }


	public static String queryMaxUtime() {
		// "0" is returned when the query fails or yields no rows; for an empty table max() yields
		// one row with a null value, which also leaves "0".
		String maxUtime = "0";
		try {
			String sql = "select max(serverUtime) from patientcoursedetailcategories ";
			Dao<PatientCourseDetailCategory, Integer> patientCourseDetailCategoryDao = HdfDBHelper.getInstance().getDao(PatientCourseDetailCategory.class);
			GenericRawResults<String[]> rawResults = patientCourseDetailCategoryDao.queryRaw(sql);

			// max() compares the stored text, so the empty serverUtime written by createByServer
			// sorts lowest. If every row holds "", the result is "" rather than "0".
			for (String[] ss : rawResults) {
				if (ss[0] != null) {
					maxUtime = ss[0];
				}
			}

			rawResults.close();
		} catch (SQLException e) {
			UtilLog.e("[SQL_QUERY] PatientCourseDetailCategory.queryMaxUtime", e.getMessage());
		}
		return maxUtime;
	}


	public int getId()
	{
		return id;
	}


	public void setId(int id)
	{
		this.id = id;
	}


	public String getName()
	{
		return name;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public String getServerId()
	{
		return serverId;
	}


	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}


	public String getStatus()
	{
		return status;
	}


	public void setStatus(String status)
	{
		this.status = status;
	}


	public String getParentServerId()
	{
		return parentServerId;
	}


	public void setParentServerId(String parentServerId)
	{
		this.parentServerId = parentServerId;
	}

	public String getServerUtime()
	{
		return serverUtime;
	}


	public void setServerUtime(String serverUtime)
	{
		this.serverUtime = serverUtime;
	}
}
