/*
 * Owns the per-user greenDAO database and the thread its requests run on. exe queues a BaseRequest
 * on a single-thread executor, so requests never overlap and run in submission order; the
 * request's post methods call back here and are relayed to the main looper. getDaoSession and
 * clearDb share the open helper, session and user id under this object's lock, and the session is
 * rebuilt whenever User reports a different id.
 */
package com.selvotec.android.base.modules.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.selvotec.android.base.app.IPolicy;
import com.selvotec.android.doctor.entity.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import selvotec.sqlite.doctor.DaoMaster;
import selvotec.sqlite.doctor.DaoSession;

/**
 * The local patient database (greenDAO), one file per user: "Selvotec_db_" + userId. Requests
 * (BaseRequest) run one after another on one database thread; their answers are posted to the main
 * thread.
 */
public class DbHelper implements IPolicy {

    public static final String DB_NAME_PREFIX = "Selvotec_db_";

    private final Context mContext;
    /**
     * Bound to the main looper, so every callback posted below runs on the UI thread whichever
     * thread posts it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread: requests wait in its queue and run strictly one after another, in the order exe
     * submits them.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private DaoMaster.DevOpenHelper mOpenHelper;
    private DaoSession mDaoSession;
    /**
     * -1 means no user's database is open.
     */
    private long mUserId = -1;

    public DbHelper(Context context) {
        mContext = context;
    }

    @Override
    public void asyncInit() {
    }

    /**
     * The session of the signed-in user's database; opened on first use and again when the user
     * changes.
     */
    public synchronized DaoSession getDaoSession() {
        long userId = User.getInstance().getUserId();
        // Example: user 7 is open and User now reports 9, so the old helper is closed and the file
        // "Selvotec_db_9" is opened; a null session takes the same path.
        if (mDaoSession == null || userId != mUserId) {
            // Closing first releases the previous user's connection and entity cache before the
            // fields are overwritten.
            close();
            mUserId = userId;
            mOpenHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME_PREFIX + userId, null);
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            mDaoSession = new DaoMaster(db).newSession();
        }
        return mDaoSession;
    }

    /**
     * Calls the request's onStart on the main thread and runs the request on the database thread.
     */
    public void exe(final BaseRequest request) {
        if (request != null) {
            // On the main thread onStart runs at once; from any other thread the pair is posted,
            // so onStart always comes before run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                request.onStart();
                mExecutor.execute(request);
            } else {
                // onStart runs on the main thread, before the request is queued.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.onStart();
                        mExecutor.execute(request);
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void postResponse(final BaseRequest<T> request, final T result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // There is no cancel check here: a request cancelled after it posted its result
                // still gets onCallBack.
                request.onCallBack(result);
            }
        });
    }

    public void postError(final BaseRequest request, final DbError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.onError(error);
            }
        });
    }

    public void postCancel(final BaseRequest request) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.onCancel();
            }
        });
    }

    /**
     * 清空本地数据库的缓存: drops the cached entities and closes the database (at sign-out), so
     * that the next user opens their own file.
     */
    public synchronized void clearDb() {
        close();
        // With the session already nulled by close, the next getDaoSession opens the file of
        // whoever is signed in at that time.
        mUserId = -1;
    }

    /**
     * Not synchronized itself; it is only called from the synchronized getDaoSession and clearDb.
     */
    private void close() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
        if (mOpenHelper != null) {
            mOpenHelper.close();
            mOpenHelper = null;
        }
    }
}
