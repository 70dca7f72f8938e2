package testutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import backend.State;
import backend.StubServer;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static android.os.Looper.getMainLooper;

/**
 * Starts the backend stand-in and the app as Android starts it, for tests and the start command.
 * The stand-in is one per JVM (BuildConfig.SERVER_URL is read once); RxJava's background work runs
 * on the calling thread, and results posted to the main thread run when the main looper is idled.
 */
public final class AppStart {

    private static StubServer server;

    /** Replies RxJava delivers to the main thread, run by idle() (as replies arrive after a screen shows). */
    private static final Queue<Runnable> replies = new ConcurrentLinkedQueue<>();

    private AppStart() {}

    /** The stand-in of this JVM, started on first use (its state is shared by the tests of this JVM). */
    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer();
            server.startForApp();
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.from(replies::add));
        return server;
    }

    public static State state() {
        return server().state();
    }

    /** A server session as the start leaves it (startSession.aspx): its id and each wsN under its own name. */
    public static void session(String id) {
        java.util.HashMap<String, String> data = new java.util.HashMap<>();
        data.put("sessioId", id);
        for (int n = 1; n <= 73; n++) data.put("ws" + n, "ws" + n);
        br.com.renvavex.plataformamobc.PlataformaMobcApplication.sessionData = data;
    }

    /** Stores the login the way the app keeps it after a log-in: the account's token. */
    public static void loggedIn(State.Account account) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", account.accessToken)
                .putString("PREF_KEY_ACCESS_TOKEN", account.accessToken)
                .commit();
    }

    /** Runs what is due on the main thread, including delayed work up to the given time. */
    public static void idle(Duration upTo) {
        for (int round = 0; round < 20; round++) {
            boolean ran = false;
            for (Runnable reply; (reply = replies.poll()) != null; ran = true) reply.run();
            Shadows.shadowOf(getMainLooper()).idleFor(upTo);
            if (!ran && replies.isEmpty()) return;
        }
    }

    /** Starts the manifest's launcher, SplashActivity, and lets it run its session and info load. */
    public static SplashActivity startSplash() {
        server();
        // The launched screen's window gets the focus, as on a device (the screens show their dialogs
        // only while they have it).
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()
                .windowFocusChanged(true);
        idle(Duration.ofSeconds(2));
        return controller.get();
    }

    /** Starts the screen from's last start asked for, which must be of type expected. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected a start of " + expected.getSimpleName() + ", got " + next);
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle(Duration.ofSeconds(2));
        return activity;
    }

    /** Opens the main screen's Uso tab and taps the tile at this position of its grid (OptionFragment's). */
    public static View usageTile(Activity main, int position) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(br.com.renvavex.bikevitoria.R.id.navigation))
                .setSelectedItemId(br.com.renvavex.bikevitoria.R.id.nav_option);
        idle(Duration.ofSeconds(1));
        androidx.recyclerview.widget.RecyclerView grid = main.findViewById(br.com.renvavex.bikevitoria.R.id.rv_list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        tile.performClick();
        return tile;
    }

    /** The texts the screen shows, one a line, in layout order. */
    public static String texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the screen into target/&lt;name&gt;.png and returns the file. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
