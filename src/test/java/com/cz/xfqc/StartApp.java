package com.cz.xfqc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.activity.account.address.AddrCommunityListActivity;
import com.cz.xfqc.activity.account.address.AddrOpenCityListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the server stand-in and the app from its launcher under Robolectric, waits
 * until the tabs show the home page's data, prints the texts on the screen and saves a screenshot
 * (target/screenshot.png). Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 720x1280 phone: the home page sizes its banners and grids from the display width, so the screenshot below
// is taken at the display's own size.
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.DELAY));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, next).setup().get();
        final View screen = tabs.getWindow().getDecorView();
        // A first start has no community yet: the home tab opens the city list. As a user would, pick the
        // first province, its first city and that city's first community.
        HomeActivity home = (HomeActivity) tabs.getLocalActivityManager().getActivity("home");
        Intent cities = shadowOf(home).getNextStartedActivity();
        if (cities != null) {
            Activity chooser = Robolectric.buildActivity(AddrOpenCityListActivity.class, cities).setup().get();
            tapFirst((ListView) chooser.findViewById(R.id.list_view));
            tapFirst((ListView) chooser.findViewById(R.id.list_view));
            Intent communities = shadowOf(chooser).getNextStartedActivity();
            chooser = Robolectric.buildActivity(AddrCommunityListActivity.class, communities).setup().get();
            tapFirst((ListView) chooser.findViewById(R.id.list_view));
        }
        // Lets the home page show the server's goods and categories.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StringBuilder texts = new StringBuilder();
        collect(screen, texts);
        System.out.println("=== The screen shows ===");
        System.out.println(texts);

        int width = 720;
        int height = 1280;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        File file = new File("target/screenshot.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("=== Screenshot: " + file.getAbsolutePath() + " ===");
    }

    /** Waits for the list's rows (answers from the server), then taps the first. */
    private static void tapFirst(final ListView list) throws InterruptedException {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter().getCount() != count) {
                break;
            }
        }
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
