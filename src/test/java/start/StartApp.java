package start;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.State;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import testutil.AppStart;

/**
 * The start command (README, "Start"): starts the backend stand-in with a demo account logged in,
 * starts the launcher (SplashActivity) until MainActivity shows, prints that screen's texts and
 * writes target/start-main.png. Runs only when asked: mvn -q test -Dtest=StartApp -Dstart=true
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("start"));
        State state = AppStart.state();
        State.Account demo = state.createAccount("Maria Oliveira", "27999990000", "maria@example.com", "senha123");
        state.setBalance(demo, 2550);
        AppStart.loggedIn(demo);

        SplashActivity splash = AppStart.startSplash();
        MainActivity main = AppStart.follow(splash, MainActivity.class);

        File png = AppStart.screenshot(main, "start-main");
        System.out.println("== " + main.getClass().getSimpleName() + " (backend " + AppStart.server().url() + ")");
        System.out.println(AppStart.texts(main));
        System.out.println("== screenshot: " + png.getPath());
    }
}
