/*
 * The start: runs the app on the Robolectric host as its users run it. The backend stand-in runs
 * on loopback with the app pointed at it, the band stand-in is in range, and a new user opens the
 * app from the launcher, turns on notification access and allows the permissions it asks for,
 * then goes through the guide into home and its tabs. Each screen reached is printed (activity and
 * visible texts) and saved as a picture under target/screens/. The app does the rest.
 *
 * Run: mvn -B -ntp -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import band.Band;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File SCREENS = new File("target/screens");
    private int count;

    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @Test
    public void start() {
        Host.setUp();
        new Band("C0:11:22:33:44:55").install();

        ActivityController<Activity> launch = Host.launch();
        show(launch.get());
        Intent settings = Host.nextStarted();
        System.out.println("The app asks for: " + settings.getAction());
        Host.grantNotificationAccess();
        Host.grantPermissions();
        shadowOf(launch.get()).receiveResult(settings, Activity.RESULT_OK, null);

        ActivityController<Activity> guide = Host.open(Host.nextStarted());
        show(guide.get());
        tap(guide.get(), "jump");

        ActivityController<Activity> home = Host.open(Host.nextStarted());
        show(home.get());
        for (String tab : new String[]{"tab_travel", "tab_me", "tab_board"}) {
            tap(home.get(), tab);
            show(home.get());
        }
        home.pause().stop();
        System.out.println("Home stopped; logs written.");
    }

    /** The user taps the view with this id. */
    private static void tap(Activity screen, String id) {
        View view = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
        System.out.println("Tap: " + id);
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void show(Activity screen) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        View root = screen.getWindow().getDecorView();
        collect(root, texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        SCREENS.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++count, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, List<String> texts) {
        // off-screen pages of a pager are not seen
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
