/*
 * Loads the doctor's patient groups and hands them to registered listeners, combining a local
 * database table with a versioned server request. getAllGroup adds the listener and starts a
 * network request, reading the table first when the in-memory list is empty. A non-empty server
 * reply is applied to the table on a worker thread, which posts MSG_MEGRE. The handler then
 * re-queries the table on another pool, and the MSG_QUERY result becomes mCachList and is sent to
 * listeners through onLocalData. Listeners are kept in a set, and none are removed here.
 */
package com.selvotec.android.doctor.async.patientgroup;

import android.os.Message;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.app.BaseHandler;
import com.selvotec.android.base.modules.threadpool.ThreadPools;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.HashSet;
import java.util.List;

public class PatientGroupManager {

	private PatientGroupManager mPatientGroupManager;

	/**
	 * Start of the freshness window checked in getAllGroup; set to 0 in the constructor.
	 */
	private long                                lastFreshTime;
	private PatientGroupManagerHandler          mPatientGroupManagerHandler;
	/**
	 * Last list read from the table; set only by the handler on MSG_QUERY.
	 */
	private List<GroupEntity_DB>                mCachList;
	private List<GroupEntity_DB>                mList;
	/**
	 * A set, so registering the same listener again does not duplicate calls; each dispatch
	 * reaches every listener registered so far.
	 */
	private HashSet<IPatientGroupListener> mSetListener;
	public static final int                         MSG_QUERY = 0xFF01;
	public static final int                         MSG_MEGRE = 0xFF02;
	/**
	 * Length in ms of the window in which getAllGroup serves mCachList without asking the server.
	 */
	private static final long      MAX_FRESH_TIME = 5000;

	public PatientGroupManager() {

		lastFreshTime = 0L;
		mPatientGroupManagerHandler = new PatientGroupManagerHandler(this);
		mSetListener = new HashSet<>();

	}

	private void addIPatientGroupManagerListener(IPatientGroupListener listener) {
		if (mSetListener == null) {
			mSetListener = new HashSet<>();
		}
		mSetListener.add(listener);
	}

	public void getAllGroup(boolean isForce,IPatientGroupListener pIPatientGroupManagerListener) {
		addIPatientGroupManagerListener(pIPatientGroupManagerListener);
		// A forced call skips the table read, so listeners hear nothing until the server reply is
		// merged and the table re-queried, or until the reply turns out to have no groups.
		if(isForce) {
			getAllGroupFromNet();
			UtilLog.i("getAllGroup request service first");
		}else if ((System.currentTimeMillis() - lastFreshTime) < MAX_FRESH_TIME && mCachList != null && !mCachList.isEmpty()) {
			dispatchListener(false, mCachList);
		} else {
			// The table is read only when the cache is empty, so listeners get local data before
			// the network answers.
			if (mCachList == null || mCachList.size()==0) {
				getAllGroupFromLocal(mPatientGroupManagerHandler);
			}
			getAllGroupFromNet();
			UtilLog.i("getAllGroup request service");
		}
	}

	private void getAllGroupFromNet() {
		PatientGroupAIP.PatientGroupAPIRequest mPatientGroupAPIRequest = new PatientGroupAIP.PatientGroupAPIRequest() {

			@Override
			protected String getGroupVersion() {
				// The locally stored version goes out as ver; onSuccess overwrites it with the
				// server's ver.
				long lLocalGroupVersion = HelperFactory.getInstance().getGlobalHelper().getPatientGroupVersion();
				return lLocalGroupVersion + "";
			}

			@Override
			public String getUserId() {
				return User.getInstance().getUserId() + "";
			}
		};
		PatientGroupAIP.PatientGroupAPIResponse mPatientGroupAPIResponse = new PatientGroupAIP.PatientGroupAPIResponse() {

			@Override
			public void onSuccess(APIGroupEntity pT) {
				List<GroupEntity_DB> list = null;
				if (pT != null) {
					APIGroupEntity.Group Group = pT.content;
					if (Group != null) {
						long lServerGroupVersion = Group.ver;
						// The version is saved before the merge, and it is saved even when the
						// reply has no groups.
						HelperFactory.getInstance().getGlobalHelper().setPatientGroupVersion(lServerGroupVersion);
						if(Group != null) {
							 list = Group.groups;
							// Groups are merged; an empty or missing list only rereads the table,
							// so listeners still get data.
							if(list!=null&&list.size()>0) {
								mergeServerData2DB(list);
							}else {
								getAllGroupFromLocal(mPatientGroupManagerHandler);
							}

						}
					}

				}
			}

			@Override
			public void onError(int pStatus, String pError) {

			}
		};
		HelperFactory.getInstance().getAPIHelper().putAPI(mPatientGroupAPIRequest, mPatientGroupAPIResponse);
	}

	private void mergeServerData2DB(List<GroupEntity_DB> lGroups) {
		// Writes run on the work pool and reads on the async pool; both report back through the
		// handler.
		ThreadPools.getWorkThreadPool().execute(new SyncDBPatientGroupTask(mPatientGroupManagerHandler, lGroups));
	}

	private void getAllGroupFromLocal(PatientGroupManagerHandler patientGroupManagerHandler) {
		ThreadPools.getAsyncThreadPool().execute(new QueryLocalPatientGroupTask(patientGroupManagerHandler));
	}

	/**
	 * Does nothing when there are no listeners or the list is null or empty. The list is left as
	 * it is, so listeners may keep it and mCachList stays filled when that is the list passed.
	 */
	private void dispatchListener(boolean isCache, List<GroupEntity_DB> pGroupEntity_DB$List) {
		if (mSetListener != null && mSetListener.size() != 0 && pGroupEntity_DB$List != null && pGroupEntity_DB$List.size() != 0) {
			for (IPatientGroupListener listener : mSetListener) {
				// onServerData is reached only from the cache branch of getAllGroup, which passes
				// false, so its flag is always false.
				if (isCache) {
					listener.onLocalData(pGroupEntity_DB$List);
				} else {
					listener.onServerData(isCache, pGroupEntity_DB$List);
				}
			}
		}
	}

	public abstract static class AbsPatientGrpupCallBack {

		/**
		 * Distinct bits, so both states combine as 3.
		 */
		public static final int CALLBACK_STATE_LOCAL = 1;
		public static final int CALLBACK_STATE_SERVER = 1 << 1;

		public AbsPatientGrpupCallBack() {
		}

		protected abstract void onCallBack(int flagState);

		protected abstract boolean needCache();

		/**
		 * 默认不会刷新
		 */
		protected boolean isChanged() {
			return false;
		}

		protected List getData() {
			return null;
		}
	}

	private static class QueryLocalPatientGroupTask implements Runnable {

		private PatientGroupManagerHandler mPatientGroupManagerHandler;

		private QueryLocalPatientGroupTask(PatientGroupManagerHandler patientGroupManagerHandler) {
			this.mPatientGroupManagerHandler = patientGroupManagerHandler;
		}

		@Override
		public void run() {
			RuntimeExceptionDao<GroupEntity_DB, Integer> RuntimeExceptionDao = HdfDBHelper.getInstance().getRuntimeExceptionDao(GroupEntity_DB.class);
			// The whole table is read on the pool thread and handed to the handler as MSG_QUERY.
			List<GroupEntity_DB> List = RuntimeExceptionDao.queryForAll();
			Message msgObj = PatientGroupManagerHandler.getMessage();
			msgObj.what = MSG_QUERY;
			msgObj.obj = List;
			mPatientGroupManagerHandler.sendMessage(msgObj);
		}
	}

	private static class SyncDBPatientGroupTask implements Runnable {

		private List<GroupEntity_DB> mGroups;
		private PatientGroupManagerHandler mPatientGroupManagerHandler;

		private SyncDBPatientGroupTask(PatientGroupManagerHandler patientGroupManagerHandler, List<GroupEntity_DB> pGroups) {
			this.mPatientGroupManagerHandler = patientGroupManagerHandler;
			this.mGroups = pGroups;
		}

		@Override
		public void run() {
			RuntimeExceptionDao<GroupEntity_DB, Integer> RuntimeExceptionDao = HdfDBHelper.getInstance().getRuntimeExceptionDao(GroupEntity_DB.class);
			if (mGroups != null && mGroups.size() != 0) {
				for (GroupEntity_DB mGroupEntity_DB : mGroups) {
					// Each row's type picks the operation, and any other type is skipped; add
					// leaves an existing row with the same id untouched.
					String type = mGroupEntity_DB.type;
					if("add".equals(type)) {
						RuntimeExceptionDao.createIfNotExists(mGroupEntity_DB);
					}else if("update".equals(type)) {
						RuntimeExceptionDao.update(mGroupEntity_DB);
					}else if("del".equals(type)) {
						RuntimeExceptionDao.delete(mGroupEntity_DB);
					}
				}
				// MSG_MEGRE is sent only when there was something to merge.
				Message msg = PatientGroupManagerHandler.getMessage();
				msg.what = MSG_MEGRE;
				mPatientGroupManagerHandler.sendMessage(msg);
			}
		}
	}

	private static class PatientGroupManagerHandler extends BaseHandler<PatientGroupManager> {

		public PatientGroupManagerHandler(PatientGroupManager reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(PatientGroupManager reference, Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case MSG_QUERY:
					Object lObject = msg.obj;
					if (lObject != null && lObject instanceof List) {
						// A null or non-list result leaves the cache as it was.
						reference.mCachList = (List) lObject;
						reference.dispatchListener(true, reference.mCachList);
					}
					break;
				case MSG_MEGRE:
					// Re-queries after a merge so listeners see the changed table; this falls
					// through to default, which only breaks.
					reference.getAllGroupFromLocal(reference.mPatientGroupManagerHandler);
				default:
					break;
				}
			}
		}
	}

	public interface IPatientGroupListener {

		void    onLocalData(List<GroupEntity_DB> pGroupEntity_DBList);

		void       onServerData(boolean isCache, List<GroupEntity_DB> pGroupEntity_DBList);

		boolean needCache();
	}

}
