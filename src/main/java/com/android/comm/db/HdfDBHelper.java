package com.android.comm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selvotec.android.doctor.app.HelperFactory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public class HdfDBHelper extends OrmLiteSqliteOpenHelper
{
	  /**
	   * Database name 
	   */
	  private static final String DATABASE_NAME = "selvotec.db";

	  /**
	   * Database version 
	   */
	  private static final int DATABASE_VERSION = 1;
	  /**
	   * Single shared helper; the field has the same name as the class, so inside this class the
	   * unqualified name refers to the field.
	   */
	  private static HdfDBHelper HdfDBHelper = null;
	  
	  /**
	   * @param context android context
	   */
	  private HdfDBHelper(final Context context)
	  {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }
	  /**
	   * Synchronized so concurrent first calls create only one helper. It takes the context from
	   * HelperFactory, which must be ready before the first call.
	   */
	  public static synchronized HdfDBHelper getInstance(){
			if(HdfDBHelper == null){
				HdfDBHelper = new HdfDBHelper(HelperFactory.getInstance().getContext());
			}
			return HdfDBHelper;
	  }
	  
	  /**
	   * This is called when the database is created. This creates the tables
	   * and indexes in the database.
	   * 
	   * @param database instance of sqlite db
	   * @param connectionSource ormlite connection source
	   */
	  @Override 
	  public void onCreate(final SQLiteDatabase database,
	      final ConnectionSource connectionSource)
	  {
		  // Runs only when the database file is first created; schema changes to existing installs
		  // need a version bump and onUpgrade code.
		  TableUtil.createTable(database);
	  }
	  /**
	   * This is called when your application is upgraded and it has a higher
	   * version number. This allows you to adjust the various data to match the
	   * new version number.
	   * 
	   * @param connectionSource ormlite connection source
	   * @param oldVersion old version
	   * @param newVersion new version
	   */
	  @Override 
	  public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource,
	      final int oldVersion, final int newVersion)
	  {

	  }

	  /**
	   * Closes the connection source if it is still open when the helper is collected; the
	   * singleton field normally keeps it alive for the life of the process.
	   */
	  @Override
	  protected void finalize() throws Throwable
	  {
	    super.finalize();
	    if (this.getConnectionSource().isOpen())
	    {
	      this.getConnectionSource().close();
	    }
	  }
}
