/*
 * Tests the park tab's vehicle card pager in MainActivity. Tickets are written straight into the
 * backend State before login; then the tab is selected, active vehicles are requested, and each
 * card is found by its plate among the pager's child views. The checks cover remaining time, the
 * countdown, the alarm toggle, the street-view launch, the card's back side and how it lasts
 * across a refresh, ending a ticket, the add-time purchase launch, and the expiry alarm in
 * WorkManager. WorkManager is set up before each test with a synchronous executor, so the state of
 * queued and cancelled work can be read at once.
 */
package park;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.map.MapsFragment;
import com.google.android.gms.maps.model.LatLng;
import app.model.TicketAction;
import app.model2.Vehicle;
import app.payment.Constants;
import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map's vehicle cards (the pages VehiclePagerAdapter builds over the park map) and the actions on an active ticket. */
@RunWith(RobolectricTestRunner.class)
public class VehicleCardsTest {

    /**
     * The map schedules alarms through WorkManager, so a delegate must be set first. With
     * Runnable::run as every executor, enqueue and cancel complete inside the click, and single()
     * sees the new state straight away.
     */
    @Before
    public void workManager() {
        Context context = RuntimeEnvironment.getApplication();
        Executor sync = Runnable::run;
        Configuration config = new Configuration.Builder().setExecutor(sync).setTaskExecutor(sync).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(sync), true));
    }

    /**
     * Marks the car as parked in backend state. The usage token comes from the plate, the rate is
     * ZAE_C_120 above 60 minutes and ZAE_C_60 otherwise, and the end is start plus minutes; for 14
     * minutes that is start + 840000 ms. The fixed coordinates are what the street-view intent
     * must carry.
     */
    private static State.Car park(State.Car car, int minutes) {
        car.usageToken = "U" + car.plate;
        car.usageRate = minutes > 60 ? "ZAE_C_120" : "ZAE_C_60";
        car.usageStart = System.currentTimeMillis();
        car.usageEnd = car.usageStart + minutes * 60_000L;
        car.lat = -20.3195;
        car.lon = -40.3379;
        return car;
    }

    /** The app started logged in, on the park tab with the user's vehicles loaded (ws13). */
    private static MapsFragment parkTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_park);
        // The park tab's content fragment must be the MapsFragment, or the cast fails.
        MapsFragment map = (MapsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // Requests the vehicles directly and idles so the pager is filled before any card is read.
        map.requestActiveVehicles();
        AppStart.idle(Duration.ofSeconds(1));
        return map;
    }

    /** The map's vehicle at that position, its page shown in the card pager as a swipe to it does. */
    private static View card(MapsFragment map, int position) {
        // false jumps to the page without scrolling. The pager holds only some pages as children,
        // so the page is matched by the plate it shows and not by its child index.
        map.vehiclePager.setCurrentItem(position, false);
        AppStart.idle(Duration.ofMillis(100));
        String plate = map.vehicles.get(position).getLicensePlate();
        for (int i = 0; i < map.vehiclePager.getChildCount(); i++) {
            View page = map.vehiclePager.getChildAt(i);
            // An active card shows the plate in tv_plate and a waiting card shows it in tv_board,
            // so both views are checked.
            for (int id : new int[]{R.id.tv_plate, R.id.tv_board}) {
                TextView shown = page.findViewById(id);
                // contentEquals compares against the CharSequence without converting it to a
                // String.
                if (shown != null && plate.contentEquals(shown.getText())) return page;
            }
        }
        throw new AssertionError("no page for " + plate);
    }

    /**
     * Throws if the view lacks that id, which is why the waiting card's tv_plate is checked for
     * null before this is called.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheCarsAndTheirTickets() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Elisa Prado", "27999990031", "elisa@example.com", "segredo1");
        // Positions 0, 1 and 2 follow this order: a car with 120 minutes, a motorbike with no
        // ticket, and a car with 14 minutes.
        park(state.addVehicle(account, "CAR1A23", "C"), 120);
        state.addVehicle(account, "MOT2B34", "M");
        park(state.addVehicle(account, "END3C45", "C"), 14);
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        MapsFragment map = parkTab(main);

        View parked = card(map, 0);
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, parked.getVisibility());
        assertEquals("CAR1A23", text(parked, R.id.tv_plate));
        // 120 minutes reads as 2 horas. The countdown starts at 01:59 because some seconds have
        // passed since usageStart.
        assertEquals("Tempo restante: 2 horas (A)", text(parked, R.id.tv_remaining_time));
        assertTrue(text(parked, R.id.tv_timer_countdown), text(parked, R.id.tv_timer_countdown).startsWith("01:59:"));
        assertEquals("Desativar", text(parked, R.id.tv_add_time_vehicle));
        assertEquals("Alarme desativado", text(parked, R.id.tv_active_alarm));
        assertEquals(View.VISIBLE, parked.findViewById(R.id.tv_active_alarm).getVisibility());
        // its street view (StreetViewClickListener 0) opens where the car was parked
        parked.findViewById(R.id.tv_street_view).performClick();
        // The next started activity carries the parked position as a LatLng extra named latlng.
        Intent street = shadowOf(main).getNextStartedActivity();
        assertEquals(new LatLng(-20.3195, -40.3379), street.getParcelableExtra("latlng"));

        // the motorbike has no ticket: its card waits for an activation
        View waiting = card(map, 1);
        assertEquals("MOT2B34", text(waiting, R.id.tv_board));
        assertTrue(waiting.findViewById(R.id.tv_plate) == null || text(waiting, R.id.tv_plate).isEmpty());

        // under 15 minutes left there is no time to warn before the end: no alarm toggle
        View ending = card(map, 2);
        assertEquals("END3C45", text(ending, R.id.tv_plate));
        // 14 minutes left is under the 15-minute warning lead, so the toggle is hidden.
        assertEquals(View.GONE, ending.findViewById(R.id.tv_active_alarm).getVisibility());

        // a vehicle the server sent without its usage gets no card
        Vehicle broken = new Vehicle();
        broken.setLicensePlate("BAD0000");
        // updateMarkers replaces the cards with this list; a Vehicle whose usage was never set
        // yields a single hidden page.
        map.updateMarkers(new ArrayList<>(List.of(broken)), app.model.VehicleType.CAR);
        AppStart.idle(Duration.ofMillis(100));
        assertEquals(1, map.vehiclePager.getChildCount());
        assertEquals(View.GONE, map.vehiclePager.getChildAt(0).getVisibility());
    }

    @Test
    public void moreIconTurnsTheCardToItsBack() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Gil Teles", "27999990033", "gil@example.com", "segredo1");
        park(state.addVehicle(account, "FLP4D56", "C"), 120);
        AppStart.loggedIn(account);
        MapsFragment map = parkTab(AppStart.follow(AppStart.startSplash(), MainActivity.class));

        // The flip takes effect at once: no idle comes between the click and the checks.
        View parked = card(map, 0);
        assertEquals(View.GONE, parked.findViewById(R.id.layout_active_car_back).getVisibility());
        parked.findViewById(R.id.img_more_front_vehicle).performClick();
        assertEquals(View.GONE, parked.findViewById(R.id.layout_active_car_front).getVisibility());
        assertEquals(View.VISIBLE, parked.findViewById(R.id.layout_active_car_back).getVisibility());
        // the pages rebuilt by the next refresh keep that side for the plate
        map.requestActiveVehicles();
        AppStart.idle(Duration.ofSeconds(1));
        // card() finds the page again because the refresh may have built new views, and the back
        // side still shows.
        assertEquals(View.VISIBLE, card(map, 0).findViewById(R.id.layout_active_car_back).getVisibility());
    }

    @Test
    public void activeTicketEndsAddsTimeAndTogglesTheAlarm() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Fabio Reis", "27999990032", "fabio@example.com", "segredo1");
        // END1A11 (120 minutes) is position 0 and ADD2B22 (60 minutes) is position 1.
        State.Car first = park(state.addVehicle(account, "END1A11", "C"), 120);
        State.Car second = park(state.addVehicle(account, "ADD2B22", "C"), 60);
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        MapsFragment map = parkTab(main);

        // deactivate: asked first; cancelling keeps the ticket, confirming ends it (ws20)
        View ending = card(map, 0);
        ending.findViewById(R.id.tv_add_time_vehicle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // Negative only closes the dialog, and the ticket stays active in backend state.
        assertTrue(first.parked());
        ending.findViewById(R.id.tv_add_time_vehicle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertFalse(first.parked());
        // Only the first car's ticket ends. Its card turns into the waiting form, with the plate
        // in tv_board.
        assertTrue(second.parked());
        assertFalse(map.vehicles.get(0).getUsage().getActived());
        assertEquals("END1A11", text(card(map, 0), R.id.tv_board));

        // where a ticket can't be ended early the card adds time: the ticket purchase for that car
        state.parkingCanEnd = false;
        map.requestActiveVehicles();
        AppStart.idle(Duration.ofSeconds(1));
        View adding = card(map, 1);
        assertEquals("Adicionar tempo", text(adding, R.id.tv_add_time_vehicle));
        adding.findViewById(R.id.tv_add_time_vehicle).performClick();
        Intent purchase = shadowOf(main).getNextStartedActivity();
        // The purchase screen is named by the class name in MapsFragment.CONFIRM_BUY_ZAE, and the
        // intent carries the vehicle and the renew action.
        assertEquals(MapsFragment.CONFIRM_BUY_ZAE, purchase.getComponent().getClassName());
        assertEquals("ADD2B22", ((Vehicle) purchase.getParcelableExtra(Constants.VEHICLE_KEY)).getLicensePlate());
        assertEquals(TicketAction.RENOVAR, purchase.getParcelableExtra("EXTRA_PARKING_TYPE_ENUM"));

        // the expiry alarm: on schedules the plate's work 15 minutes before the end, off cancels it
        adding.findViewById(R.id.tv_active_alarm).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals("Alarme ativado", text(adding, R.id.tv_active_alarm));
        assertEquals("Alarme com 15 minutos de antecedência", ShadowToast.getTextOfLatestToast());
        WorkManager work = WorkManager.getInstance(main);
        // Turning the alarm on queues exactly one work tagged with the plate.
        assertEquals(WorkInfo.State.ENQUEUED, single(work, "ADD2B22").getState());
        adding.findViewById(R.id.tv_active_alarm).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals("Alarme desativado", text(adding, R.id.tv_active_alarm));
        assertEquals("Alarme desativado", ShadowToast.getTextOfLatestToast());
        // Cancelled work keeps its info with state CANCELLED, so single() still finds exactly one
        // entry.
        assertEquals(WorkInfo.State.CANCELLED, single(work, "ADD2B22").getState());
        assertTrue(adding.findViewById(R.id.tv_active_alarm).isEnabled());
        // The stored alarm for the plate is marked disabled, while the toggle stays usable.
        assertFalse(map.getPreferenceHelper().getAlarms().get("ADD2B22").enabled);
    }

    /**
     * Waits on the future of work infos for the tag and asserts there is exactly one. Any
     * exception from get becomes an AssertionError that keeps its cause.
     */
    private static WorkInfo single(WorkManager work, String tag) {
        try {
            java.util.List<WorkInfo> infos = work.getWorkInfosByTag(tag).get();
            assertEquals(1, infos.size());
            return infos.get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
