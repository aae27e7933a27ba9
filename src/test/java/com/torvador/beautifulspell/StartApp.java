/*
 * Starts the app in Robolectric the way a device would: the splash screen first, then the main
 * screen built from the intent the splash started. It grants the permissions the main screen asks
 * for and waits until the home list has loaded from the test server. It then lays out the window,
 * prints every visible non-empty text and saves a native-rendered PNG screenshot.
 */
package com.torvador.beautifulspell;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvador.beautifulspell.ui.activity.MainActivity;
import com.torvador.beautifulspell.ui.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the stand-in shop server and the app in Robolectric, as a device
 * starts it; prints the home screen's visible texts and writes target/screenshots/main.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts first so its base URL is set before the splash or main screen sends
        // anything.
        System.out.println("stand-in shop server at " + Shop.server().baseUrl());
        // the user allows what MainActivity asks for at start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by 800 ms so delayed work the splash posted
        // within that span runs; only then is its started intent read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric does not launch the next activity by itself, so MainActivity is built from
        // the splash's intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerviewMainTabItemList);
        // More than one item in the adapter is taken as proof that the server's answer has filled
        // the list.
        Shop.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        View decor = main.getWindow().getDecorView();
        // Measures and lays out the window at its current size, so views have bounds for the
        // visibility checks and the drawing below.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        System.out.println("visible texts of " + main.getClass().getSimpleName() + ":");
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE, drawing fills the ARGB_8888 bitmap with real pixels.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        // The path is relative to the working directory, and mkdirs creates target/screenshots if
        // it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first in child order. A view that is not shown or has no visible
     * rectangle is skipped together with its whole subtree. Any TextView subclass with non-empty
     * text is printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
