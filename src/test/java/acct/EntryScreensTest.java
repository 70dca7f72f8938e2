package acct;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity;
import br.com.renvavex.plataformamobc.ui.activities.walkthrough.WalkthroughActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import backend.State;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J03 the intro (log in or create an account), J02 the walkthrough pages, J51 the account-blocked screen and its two buttons
 * (nothing in the built code opens that screen yet, so the test opens it). */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppStart.idle(Duration.ofSeconds(1));
        return activity;
    }

    private static String started(android.app.Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void introShowsTheServersTextsAndOpensLogInOrSignUp() {
        AppStart.startSplash();   // the info load stores the texts and the login link the intro shows
        IntroductionActivity intro = open(IntroductionActivity.class);
        String texts = AppStart.texts(intro);
        assertTrue(texts, texts.contains("Mobilidade na palma da mão"));
        assertTrue(texts, texts.contains("Conheça o Bike Vitória"));

        intro.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(intro));
        intro.findViewById(R.id.btn_register).performClick();
        assertEquals(CreateAccountActivity.class.getName(), started(intro));
    }

    @Test
    public void walkthroughOfThisCityHasThreePagesAndTheLastOffersTheStart() {
        WalkthroughActivity walkthrough = open(WalkthroughActivity.class);
        ViewPager pager = walkthrough.findViewById(R.id.view_pager);
        assertEquals("the vehicle page is not this bike city's", 3, pager.getAdapter().getCount());
        assertTrue(AppStart.texts(walkthrough).contains("Bicicletas compartilhadas"));
        assertEquals(View.VISIBLE, walkthrough.findViewById(R.id.btn_next).getVisibility());

        pager.setCurrentItem(2, false);
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(AppStart.texts(walkthrough).contains("Pronto!"));
        assertEquals(View.VISIBLE, walkthrough.findViewById(R.id.btn_start_app).getVisibility());
        assertEquals(View.GONE, walkthrough.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void blockedScreenShowsItsTextsAndItsButtonsOpenThePurchaseOrTheHelpPage() {
        AppStart.startSplash();   // stores the configuration with its status screen
        StatusBlockActivity status = open(StatusBlockActivity.class);
        assertEquals("Conta bloqueada", ((TextView) status.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("Regularizar agora", ((TextView) status.findViewById(R.id.bt_resume_regularize_now)).getText().toString());
        assertEquals("Se preferir, regularize mais tarde.",
                ((TextView) status.findViewById(R.id.tv_resume_button_not_now)).getText().toString().replaceAll("\\s+", " ").trim());

        // "Regularizar agora" opens the purchase (ClickDispatcher 16): a cancel keeps the screen, a purchase closes it
        status.findViewById(R.id.bt_resume_regularize_now).performClick();
        ShadowActivity.IntentForResult buy = Shadows.shadowOf(status).getNextStartedActivityForResult();
        assertEquals(ConfirmBuyActivity.class.getName(), buy.intent.getComponent().getClassName());
        Shadows.shadowOf(status).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
        assertFalse(status.isFinishing());
        // the "regularize later" link opens the configured footer page (DialogClickListener 7)
        status.findViewById(R.id.tv_resume_button_not_now).performClick();
        Intent page = Shadows.shadowOf(status).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("pagina.aspx?nome=ajuda"));
        Shadows.shadowOf(status).receiveResult(buy.intent, Activity.RESULT_OK, null);
        assertTrue(status.isFinishing());
    }

    @Test
    public void userWithTheVideoPopupIsShownTheRegistrationVideoScreenAtStart() {
        State.Account account = AppStart.state().createAccount("Fábio Reis", "27988880005", "fabio@example.com", "segredo5");
        account.videoPopup = true;
        AppStart.loggedIn(account);
        SplashActivity splash = AppStart.startSplash();
        RegistrationInstructionsVideoActivity video = AppStart.follow(splash, RegistrationInstructionsVideoActivity.class);
        String texts = AppStart.texts(video);
        assertTrue(texts, texts.contains("Veja no vídeo como concluir seu cadastro."));
        assertTrue(texts, texts.contains("Assistir ao vídeo"));
    }
}
