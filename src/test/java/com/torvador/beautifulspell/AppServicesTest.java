/*
 * Checks app-wide services in one test. It covers the start log line in the console and the CSV
 * log file, and the crash record written by the default uncaught exception handler, along with its
 * hand-off to the handler that was set before it. It also covers the location permission answers
 * sent to a Handler as message codes, the saved lng/lat, and the distance a search result shows
 * once requests carry that location. Later steps rely on the grants and preferences set by earlier
 * ones.
 */
package com.torvador.beautifulspell;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torvador.beautifulspell.base.App;
import com.torvador.beautifulspell.ui.activity.ChoseCityActivity;
import com.torvador.beautifulspell.ui.activity.MainSearchActivity;
import com.torvador.beautifulspell.util.PermissionUtil;
import com.torvador.beautifulspell.util.SPUtils;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J22: app services — console and disk log, crash log, permission answers, location for requests. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    /**
     * Message what codes from PermissionUtil, in arrival order. The denied request adds -1 and -2;
     * the granted one adds 1 and 1.
     */
    private final List<Integer> answers = new ArrayList<>();
    private final Handler recorder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(msg.what);
        }
    };

    /**
     * Runs before the test, ahead of any activity built in it.
     */
    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    @Test
    public void logsCrashesAnswersPermissionsAndSendsTheLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // App.onCreate logged its start to the console and to the CSV file
        File csv = new File(app.getFilesDir(), "logger/logs.csv");
        // A CSV row holds the level, the tag and the quoted message, in that order.
        assertTrue(read(csv).contains("DEBUG,BeautifulSpell,\"app onCreate end time"));
        // The console line is framed: the message begins after the "│ " border.
        assertTrue(ShadowLog.getLogsForTag("BeautifulSpell").stream().anyMatch(l -> l.msg.startsWith("│ app onCreate end time")));

        // This thread has no handler of its own, so its exception reaches the default handler,
        // which appends the crash to the same CSV file.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("j22 crash");
        });
        crashing.start();
        crashing.join();
        // The substring starts at the crash message, so the checks ignore earlier rows.
        String crash = read(csv).substring(read(csv).indexOf("IllegalStateException: j22 crash"));
        // Stack lines are joined with " <br> ".
        assertTrue(crash.startsWith("IllegalStateException: j22 crash <br> "));
        assertTrue(crash.contains("App version: 1.0.0"));
        assertTrue(crash.contains("--------------------App end-----------------------"));
        // The current default handler is swapped for a recorder to see what a crash passes on,
        // then restored right after.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>(); // a crash goes on to the handler before, which ends the app
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        // The assertion below shows that this exact error object reached the recorder.
        Throwable error = new Error("j22");
        ((App) app).new MyUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        Thread.setDefaultUncaughtExceptionHandler(installed);
        assertEquals(Arrays.asList(error), handedOn);

        // first visit of the province screen: coarse denied (asked again later), fine denied for good
        ChoseCityActivity city = Robolectric.buildActivity(ChoseCityActivity.class).setup().get();
        // Starts the request; the answer is given by hand below through the RxPermissions
        // fragment.
        PermissionUtil.getLocationPermission(city, recorder);
        // With the rationale set for coarse, its denial yields -1; fine has no rationale and
        // yields -2.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true);
        ((RxPermissions.PermissionsFragment) city.getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, new String[] {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                        new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        // Answers are posted to the main looper, so it is idled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(-1, -2), answers);
        // No longitude is stored while permission is denied.
        assertEquals("", SPUtils.getParam("lng", ""));

        // granted in the settings; the device knows where it is (at the first hospital)
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        // The GPS provider returns this location as its last known one, with longitude, latitude
        // and the current time set.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(113.3245);
        here.setLatitude(23.1378);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A fresh screen asks again; both permissions are already granted, so two answers of 1
        // follow the earlier -1 and -2.
        ChoseCityActivity again = Robolectric.buildActivity(ChoseCityActivity.class).setup().get();
        PermissionUtil.getLocationPermission(again, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(-1, -2, 1, 1), answers);
        // The coordinates are stored as strings in preferences under lng and lat.
        assertEquals("113.3245", SPUtils.getParam("lng", ""));
        assertEquals("23.1378", SPUtils.getParam("lat", ""));

        // a request now carries lng/lat: the server measures the distance to the hospital
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.mEtSearchMainSearch);
        keyword.setText("光子");
        // The keyboard's Done action runs the search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView list = search.findViewById(R.id.recyclerViewMainSearchItemList);
        Shop.waitUntil(() -> list.findViewById(R.id.tv_main_hospital_hospital_distance) != null);
        // The distance is zero because the stored coordinates are the hospital's own.
        assertEquals("0m", ((TextView) list.findViewById(R.id.tv_main_hospital_hospital_distance)).getText().toString());
    }

    /**
     * Reads the whole file as UTF-8 on each call, so every call sees the rows written since the
     * previous one.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
