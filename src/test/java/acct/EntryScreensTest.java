/*
 * Starts the app from the splash and checks the first-run pages, the intro's link and buttons, the
 * account-blocked screen and the registration-video screen against the server set up through
 * AppStart. Each test reads the next screen through AppStart.follow or through the intent
 * Robolectric recorded as started. One test destroys the splash early to show that no screen is
 * started after it has closed.
 */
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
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

/** A new install: the walkthrough pages, the intro (log in or create an account; its link opens the project's
 * page); the account-blocked screen (its Uso tile titled as the screen) and its two buttons. */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    @Test
    public void newInstallGoesThroughTheWalkthroughAndTheIntroToLogInAndSignUp() {
        // no stored login: after the info load (which stores the countries) the first-run pages
        WalkthroughActivity walkthrough = AppStart.follow(AppStart.startSplash(), WalkthroughActivity.class);
        ViewPager pager = walkthrough.findViewById(R.id.view_pager);
        assertEquals("the vehicle page is not this bike city's", 3, pager.getAdapter().getCount());
        assertTrue(AppStart.texts(walkthrough).contains("Bicicletas compartilhadas"));
        assertEquals(View.VISIBLE, walkthrough.findViewById(R.id.btn_next).getVisibility());
        // Next moves one page, from index 0 to 1; the jump to the last page below uses
        // setCurrentItem without smooth scrolling, so no animation has to finish.
        walkthrough.findViewById(R.id.btn_next).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(AppStart.texts(walkthrough).contains("Pronto!"));
        // On the last of the three pages, the start button replaces the next button.
        assertEquals(View.VISIBLE, walkthrough.findViewById(R.id.btn_start_app).getVisibility());
        assertEquals(View.GONE, walkthrough.findViewById(R.id.btn_next).getVisibility());

        walkthrough.findViewById(R.id.btn_start_app).performClick();
        IntroductionActivity intro = AppStart.follow(walkthrough, IntroductionActivity.class);
        String texts = AppStart.texts(intro);
        assertTrue(texts, texts.contains("Mobilidade na palma da mão"));
        assertTrue(texts, texts.contains("Conheça o Bike Vitória"));
        // the link opens the project's page
        intro.findViewById(R.id.tv_screen_login_link).performClick();
        Intent project = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, project.getAction());
        // Only the tail of the link is compared, so the check does not depend on the configured
        // host.
        assertTrue(project.getDataString(), project.getDataString().endsWith("pagina.aspx?nome=projeto"));

        // "Entrar": the log-in takes the stored country's phone mask; "Cadastrar": the sign-up form
        intro.findViewById(R.id.btn_login).performClick();
        LoginActivity login = AppStart.follow(intro, LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.tiedit_telefone)).setText("27988887777");
        // Typing the eleven digits 27988887777 yields the area code 27 in parentheses, then 98888,
        // a hyphen and 7777.
        assertEquals("(27) 98888-7777", ((TextView) login.findViewById(R.id.tiedit_telefone)).getText().toString());
        // The intro activity still exists under Robolectric after it starts the log-in screen, so
        // its register button can be clicked straight away.
        intro.findViewById(R.id.btn_register).performClick();
        AppStart.follow(intro, CreateAccountActivity.class);
    }

    /** Leaving the splash once its info is loaded, before it moves on: no screen opens after it has closed. */
    @Test
    public void leavingTheSplashBeforeItMovesOnOpensNoScreen() {
        AppStart.server();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true);
        // Zero idle time, then the full pause-stop-destroy sequence, so the splash is gone before
        // any delayed step it scheduled; the two seconds after that give such a step time to run.
        AppStart.idle(Duration.ZERO);
        splash.pause().stop().destroy();
        AppStart.idle(Duration.ofSeconds(2));
        // A null next intent means nothing was started after the splash closed.
        assertEquals(null, Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void blockedScreenShowsItsTextsAndItsButtonsOpenThePurchaseOrTheHelpPage() {
        State.Account account = AppStart.state().createAccount("Rui Bloqueio", "27988880051", "rui@bloqueio.com", "segredo51");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        View tile = AppStart.usageTile(main, 12);   // the Uso tab's account-status tile, titled as the screen
        assertEquals("Conta bloqueada", ((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
        StatusBlockActivity status = AppStart.follow(main, StatusBlockActivity.class);
        assertEquals("Conta bloqueada", ((TextView) status.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("Regularizar agora", ((TextView) status.findViewById(R.id.bt_resume_regularize_now)).getText().toString());
        assertEquals("Se preferir, regularize mais tarde.",
                ((TextView) status.findViewById(R.id.tv_resume_button_not_now)).getText().toString().replaceAll("\\s+", " ").trim());

        // "Regularizar agora" opens the purchase (ClickDispatcher 16): a cancel keeps the screen, a purchase closes it
        status.findViewById(R.id.bt_resume_regularize_now).performClick();
        // Returns the request the button made; its intent is reused below to answer that request.
        ShadowActivity.IntentForResult buy = Shadows.shadowOf(status).getNextStartedActivityForResult();
        assertEquals(ConfirmBuyActivity.class.getName(), buy.intent.getComponent().getClassName());
        // A cancelled purchase result is delivered to the screen, which must stay open.
        Shadows.shadowOf(status).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
        assertFalse(status.isFinishing());
        // the "regularize later" link opens the configured footer page (DialogClickListener 7)
        status.findViewById(R.id.tv_resume_button_not_now).performClick();
        // The link is checked between the two results, while the screen is still open after the
        // cancel.
        Intent page = Shadows.shadowOf(status).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("pagina.aspx?nome=ajuda"));
        // The same purchase intent now returns RESULT_OK, and that alone finishes the screen.
        Shadows.shadowOf(status).receiveResult(buy.intent, Activity.RESULT_OK, null);
        assertTrue(status.isFinishing());
    }

    @Test
    public void userWithTheVideoPopupIsShownTheRegistrationVideoScreenAtStart() {
        State.Account account = AppStart.state().createAccount("Fábio Reis", "27988880005", "fabio@example.com", "segredo5");
        // Setting this flag on the server's account is the only difference from a normal login,
        // and it sends the splash to the video screen instead of main.
        account.videoPopup = true;
        AppStart.loggedIn(account);
        SplashActivity splash = AppStart.startSplash();
        RegistrationInstructionsVideoActivity video = AppStart.follow(splash, RegistrationInstructionsVideoActivity.class);
        String texts = AppStart.texts(video);
        assertTrue(texts, texts.contains("Veja no vídeo como concluir seu cadastro."));
        assertTrue(texts, texts.contains("Assistir ao vídeo"));
    }
}
