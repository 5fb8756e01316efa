/*
 * JUnit rule that sets up, before each test, a fresh temporary folder holding the shipped .json
 * answers, a ServerStandIn reading that folder, and a phone-like Robolectric environment built by
 * start. Tests steer the server's answers with reply, which writes into the same folder, and drive
 * the paused main looper through open and idle. The order matters: the folder must exist before
 * the server, and the server before start, since start writes server.baseUrl() into the app's
 * preferences. after clears the proxy system properties and closes the server.
 */
package com.selvotec.android.doctor;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selvotec.android.doctor.async.SynService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.MediaStoreStandIn;
import standin.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user has it on a phone: the server stand-in on this machine with its own data folder, the media
 * store stand-in, the permissions that the manifest asks for allowed, Wi-Fi connected, a back and a front camera that record 480P video, the app's "baseUrl"
 * setting pointing at the stand-in, and the services that the app binds or starts running. Tests give the stand-in its answers with {@link #reply} and read what the app
 * sent from {@link #server}.
 */
public class AppRule extends ExternalResource {
    /**
     * Assigned in before and stays null until it runs, so after and the tests can only use it once
     * before has completed.
     */
    public ServerStandIn server;
    /**
     * New for every rule instance; holds the copied answers, sent.log and any files that reply
     * writes.
     */
    private File data;

    /** The file where the stand-in records what the app sent. */
    public File sentLog() {
        return new File(data, "sent.log");
    }

    @Override
    protected void before() throws Throwable {
        // A new folder per test keeps one test's reply overrides from reaching the next test.
        data = Files.createTempDirectory("standin").toFile();
        // -Ddata picks another answers folder; listFiles returns null when that path is missing or
        // not a directory, and the server then starts on an empty folder.
        File shipped = new File(System.getProperty("data", "stubs/server/data"));
        File[] files = shipped.listFiles();
        if (files != null) {
            // Only names ending in .json are copied; any other file in the shipped folder is
            // ignored.
            for (File f : files) if (f.getName().endsWith(".json")) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        // The 0 is passed through unchanged; the address the app uses is always read back from
        // server.baseUrl() in start.
        server = new ServerStandIn(data, 0);
        start(server);
    }

    @Override
    protected void after() {
        // These are JVM-wide properties, so they are cleared here to keep them from carrying into
        // later tests in the same JVM.
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
        try {
            server.close();
        } catch (IOException e) {
            // the port goes with the test JVM
        }
    }

    /**
     * The app's process-wide singletons that hold the Application or the signed-in user. A new process starts without
     * them; Robolectric gives each test a new Application in the same process, so they are dropped here.
     */
    private static final String[][] SINGLETONS = {
            {"com.selvotec.android.doctor.app.HelperFactory", "mDoctorPolicy"},
            {"com.selvotec.android.base.modules.config.GlobalConfigHelper", "mGlobalConfigHelper"},
            {"com.selvotec.android.doctor.entity.User", "userEntity"},
            {"com.selvotec.android.base.utils.SharedPreferencesHelper", "mInstance"},
            {"com.selvotec.android.base.activity.AbsBaseActivity", "mApplication"},
            {"com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity", "mApplication"},
            {"com.selvotec.android.flow.util.LocalMessageManagerV2", "manager"},
            {"com.android.comm.db.HdfDBHelper", "HdfDBHelper"},
            {"com.selvotec.android.base.app.BasePolicy", "mStorageHelper"},
            {"com.selvotec.android.base.app.BasePolicy", "mAppInfoHelper"},
            {"com.selvotec.android.base.app.BasePolicy", "mAPIHelper"},
            {"com.selvotec.android.base.app.BasePolicy", "mImageHelper"},
            {"com.selvotec.android.base.app.BasePolicy", "mSoundHelper"},
            {"com.selvotec.android.base.app.BasePolicy", "mContext"},
            {"com.selvotec.android.base.app.BasePolicy", "mDbHelper"}};

    /** Points the app at the stand-in as a user's phone would be set up, before any screen opens. */
    static void start(ServerStandIn server) throws Exception {
        // Each pair is class name then static field name; Class.forName throws if a listed class
        // is missing, which fails setup before any screen opens. BasePolicy appears once per field
        // because each field is reset separately.
        for (String[] s : SINGLETONS) ReflectionHelpers.setStaticField(Class.forName(s[0]), s[1], null);
        // a new process also starts with its click guards open, the password unchecked, a finger's touch mode and the SD card mounted
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.selvotec.android.followup.widget.ClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(com.android.comm.consts.CommonConst.class, "STATE_APPLICATION_USER_CHECK_PWD", false);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the phone's media store answers the scan that Android's own code asks for when a file:// Uri goes to the camera
        android.content.pm.ProviderInfo media = new android.content.pm.ProviderInfo();
        media.authority = android.provider.MediaStore.AUTHORITY;
        // Wraps whatever provider is registered for MediaStore's authority at this point;
        // attachInfo gives it the application context and ProviderInfo before it replaces that
        // provider under the same authority.
        MediaStoreStandIn store = new MediaStoreStandIn(ShadowContentResolver.getProvider(android.provider.MediaStore.AUTHORITY_URI));
        store.attachInfo(RuntimeEnvironment.getApplication(), media);
        ShadowContentResolver.registerProviderInternal(media.authority, store);
        server.proxyAll();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS fills requestedPermissions from the manifest; it is null when the
        // manifest asks for none, hence the check.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        // Arguments are detailed state, type, subtype 0, available true and state. mTypeName is
        // written by reflection because NetworkInfo offers no public setter for it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network and the TYPE_WIFI entry are the same object, so both lookups give
        // matching answers.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // and, as on a phone on Wi-Fi, its mobile data is not connected
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // a phone names each of its networks (Robolectric's default mobile one has no name)
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            // Only null names are filled in; every type other than TYPE_MOBILE gets "WIFI".
            if (n.getTypeName() == null) ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "WIFI");
        }
        // a phone has a back camera (0) and a front one (1)
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Orientation is in degrees: 90 for the back sensor and 270 for the front one, as on a
        // portrait phone.
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // and each records video, with the 480P profile that a phone's camera has (720×480 at 30 frames a second, H.264 and AAC)
        for (int camera = 0; camera < 2; camera++) {
            // createProfile's remaining values are duration 0, 2500000 bit/s video, and audio at
            // 128000 bit/s, 44100 Hz and 2 channels. The profile is registered for camera ids 0
            // and 1.
            ShadowCamcorderProfile.addProfile(camera, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(0,
                    CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2500000, 30,
                    720, 480, MediaRecorder.AudioEncoder.AAC, 128000, 44100, 2));
        }
        // commit writes synchronously, so baseUrl is stored before initConfig runs on the next
        // line.
        app.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putString("baseUrl", server.baseUrl()).commit();
        SelvotecApplication.getInstance().initConfig();
        // Android creates the service that the app binds (SynHelper binds SynService) and hands its binder to the connection
        Intent bind = new Intent(app, SynService.class);
        // The binder comes from a SynService built and created here just for binding. It is
        // separate from any SynService instance that the idle handler below creates for start
        // commands.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(SynService.class, bind).create().get().onBind(bind));
        // and, when the main thread is idle, creates each service that the app started (once, as it keeps running) and gives
        // it each start command (an IntentService handles it on its worker thread); Robolectric records a bind as a start too
        Map<String, ServiceController<? extends Service>> running = new HashMap<>();
        // A one-element array because the lambda can only capture effectively final locals. The
        // counter is shared by all services, so start ids run 1, 2, 3… in the order commands
        // arrive.
        int[] startId = {0};
        // Returning true keeps the handler registered, so it runs every time the main queue goes
        // idle for the rest of the test.
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                // filterEquals compares action, data, type, class and categories but not extras,
                // so any recorded start that matches the bind intent is skipped.
                if (i.filterEquals(bind)) continue;
                // The first start of a class builds and creates its service; later starts of the
                // same class reuse that controller and only deliver startCommand with flags 0.
                running.computeIfAbsent(i.getComponent().getClassName(), cls -> Robolectric.buildService(
                        ReflectionHelpers.loadClass(app.getClassLoader(), cls).asSubclass(Service.class)).create())
                        .withIntent(i).startCommand(0, ++startId[0]);
            }
            return true;
        });
    }

    /** The stand-in answers this API with the given JSON from now on. */
    public void reply(String api, String json) throws IOException {
        // Overwrites any existing file for this API, including the copy made in before, in the
        // same folder the server was given.
        Files.write(new File(data, api + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts an activity as the app would and lets what it posts run. */
    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible; idle(1)
        // then runs what those steps posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle(1);
        return c.get();
    }

    /** Lets the app's background work and its answers on the main thread run for the given seconds. */
    public static void idle(int seconds) {
        // Runs seconds*4+1 passes. The first advances 0 ms and only runs what is already due; each
        // later pass advances the clock by 250 ms and sleeps 50 ms of real time so background
        // threads can post results. Example: idle(1) makes 5 passes, giving 1000 ms of looper time
        // and about 200 ms of wall time; idle(0) makes one pass with no sleep.
        for (int i = 0; i <= seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 0 : 250));
            try {
                Thread.sleep(i == 0 ? 0 : 50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps idling instead of aborting the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
