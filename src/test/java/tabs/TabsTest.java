/*
 * Drives MainActivity's bottom tabs against the state each test builds: an account, its vehicles,
 * messages, irregularities or promo codes. start() logs the account in and follows the splash to
 * the main screen. Tab switches are then checked through shown(), the fragment in R.id.content. On
 * the map tab the tests check the station markers, the vehicles saved in preferences, the card
 * list in bike and park mode, and a walking route. The usage grid's tiles are tapped and followed
 * to their activities, the add-vehicle card leads through registration back to the park map, and
 * the menu tab opens the profile, with or without a stored user.
 */
package tabs;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;

import app.map.MapsFragment;
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity;
import maps.StreetViewPanorama;
import maps.SupportStreetViewPanoramaFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import app.model2.Vehicle;
import app.main.MainMenuFragment;
import app.parse.PreferenceStore;
import app.option.OptionFragment;
import app.vehicle.RegisterTabsFragment;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.history.PurchaseHistoryFragment;
import app.history.UsageExtractFragment;
import app.history.UsageHistoryFragment;
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity;
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity;
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity;
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity;
import deleteaccount.ProfileFragment;
import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import maps.Marker;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MainActivity's bottom tabs: the map (stations and the user's vehicles, ws4 and ws13) and the usage tab. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * The account is stored as logged in before the splash starts; AppStart.follow returns the
     * MainActivity that the splash leads to.
     */
    private static MainActivity start(State.Account account) {
        AppStart.loggedIn(account);
        return AppStart.follow(AppStart.startSplash(), MainActivity.class);
    }

    /**
     * Tabs put their fragment in R.id.content, so tests read it here and compare with == to see
     * when a tab keeps the same instance.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void mapTabShowsTheStationsAndKeepsTheUsersVehicles() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Bruno Lima", "27999990011", "bruno@example.com", "segredo1");
        // Two vehicles, of types C and M; the park mode later lists them in this order.
        state.addVehicle(account, "ABC1D23", "C");
        state.addVehicle(account, "XYZ9K88", "M");
        // the device's fix: the route starts there
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        // The route's first point must match these coordinates within 1e-5.
        fix.setLatitude(-20.3150);
        fix.setLongitude(-40.3100);
        fix.setTime(System.currentTimeMillis());
        // The permission and the GPS provider's last known location are both set before start(),
        // so they are in place before the app runs.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);

        MainActivity main = start(account);

        MapsFragment map = (MapsFragment) shown(main);
        // MainActivity keeps this installation's push token (its fetch's listener, MultiplexHandler 5)
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), map.getPreferenceHelper().getFirebaseToken());
        List<String> stations = new ArrayList<>();
        for (Marker marker : map.map.getMarkers()) stations.add(marker.getTitle());
        // Marker titles are the station ids, read in the order the map holds the markers.
        assertEquals(List.of("1", "2", "3"), stations);
        assertEquals(state.station("1").lat, map.map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // ws13 stored the stand-in's vehicles; the bike mode shows two cards (no pass yet: the single ride, and register)
        List<String> plates = new ArrayList<>();
        for (Vehicle v : map.getPreferenceHelper().getVehicles()) plates.add(v.getLicensePlate());
        // The stored list keeps the order in which the vehicles were added.
        assertEquals(List.of("ABC1D23", "XYZ9K88"), plates);
        // There are two cards although two vehicles are stored: in bike mode the first card is the
        // single ride and the second is the register card.
        assertEquals(2, map.vehicles.size());
        assertTrue(map.vehicles.get(0).getSinglePass() && map.vehicles.get(1).getSemCadastro());

        // the park tab keeps the same map and shows the cars, then the card that adds one (a personal account,
        // accountType 1; type 2 is the restricted account that adds none)
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_park);
        // The refresh is asked for here and given one second before the checks.
        map.requestActiveVehicles();
        AppStart.idle(Duration.ofSeconds(1));
        // The park tab keeps the same fragment instance instead of replacing it.
        assertTrue(shown(main) == map);
        assertEquals(0, map.vehicleMode);
        // Park mode has three cards: the two cars, then the add card, with the second car at index
        // 1.
        assertEquals(3, map.vehicles.size());
        assertEquals("XYZ9K88", map.vehicles.get(1).getLicensePlate());

        // the route button (ClickHandler case 24) draws the walking route from the fix to the tapped station (ws73)
        map.sendTrajectoryRequest();
        // With no station tapped yet, the request draws nothing and route stays null.
        assertTrue(map.route == null);
        // Marker index 1 is station "2", which becomes the route's end.
        map.map.clickMarker(map.map.getMarkers().get(1));
        map.sendTrajectoryRequest();
        AppStart.idle(Duration.ofSeconds(1));
        List<LatLng> points = map.route.getPoints();
        assertEquals(-20.3150, points.get(0).latitude, 1e-5);
        assertEquals(-40.3100, points.get(0).longitude, 1e-5);
        // The last point is station 2's position, so the route runs from the fix to the tapped
        // station.
        assertEquals(state.station("2").lat, points.get(points.size() - 1).latitude, 1e-5);
        assertEquals(state.station("2").lon, points.get(points.size() - 1).longitude, 1e-5);
        // The polyline object itself is among the map's drawn lines.
        assertTrue(map.map.getPolylines().contains(map.route));
    }

    /** The tile at this position of the Uso tab's grid (OptionFragment's order), tapped, and the screen it opens. */
    private static <T extends android.app.Activity> T usage(MainActivity main, int position, Class<T> screen) {
        // The tile is tapped first; follow then returns the activity of the requested class that
        // the tap started.
        AppStart.usageTile(main, position);
        return AppStart.follow(main, screen);
    }

    @Test
    public void usageTabOpensTheInboxWithItsBadgeTheHistoryTheIrregularitiesAndThePromoCode() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Carla Dias", "27999990012", "carla@example.com", "segredo1");
        // Two messages, so the inbox badge must read 2.
        state.sendMessage(account, "Bem-vinda", "Seu cadastro está pronto.");
        state.sendMessage(account, "Promoção", "Ganhe 10% em créditos.");
        state.addVehicle(account, "USO1A23", "C");
        state.addIrregularity("USO1A23", 1250, "Rua Sete, 10");
        // The code USO10 is worth 1000 cents of balance.
        state.addPromoCode("USO10", 1000);
        MainActivity main = start(account);

        // the inbox tile carries the unread count (setCount) and opens the messages
        View inbox = AppStart.usageTile(main, 0);
        assertTrue(shown(main) instanceof OptionFragment);
        assertEquals("Mensagens", ((TextView) inbox.findViewById(R.id.tv_title)).getText().toString());
        // The badge is compared with the stored message count.
        assertEquals(String.valueOf(account.messages.size()), ((TextView) inbox.findViewById(R.id.tv_badge)).getText().toString());
        MessageActivity messages = AppStart.follow(main, MessageActivity.class);
        assertEquals(account.messages.size(), ((RecyclerView) messages.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        // the history: this flavour's rides page, then its purchases page
        TabHistoryActivity rides = usage(main, 1, TabHistoryActivity.class);
        // Tiles 1 and 2 open the same activity class; the first fragment inside tells the rides
        // page from the purchases page.
        assertTrue(rides.getSupportFragmentManager().getFragments().get(0) instanceof UsageHistoryFragment);
        TabHistoryActivity purchases = usage(main, 2, TabHistoryActivity.class);
        assertTrue(purchases.getSupportFragmentManager().getFragments().get(0) instanceof PurchaseHistoryFragment);
        // the parking activations: the statement page in the screen's home container
        HistoricoAtivacaoActivity activations = usage(main, 3, HistoricoAtivacaoActivity.class);
        assertTrue(activations.getSupportFragmentManager().findFragmentById(R.id.home) instanceof UsageExtractFragment);

        // the irregularities of the user's vehicles (ws69), and their history
        IrregularityNewActivity irregularities = usage(main, 7, IrregularityNewActivity.class);
        RecyclerView notices = irregularities.findViewById(R.id.rv_list);
        notices.measure(0, 0);
        notices.layout(0, 0, 1080, 1920);
        // One row, for the single irregularity added on USO1A23.
        assertEquals(1, notices.getAdapter().getItemCount());
        // This only checks that tile 9 opens the irregularity history.
        usage(main, 9, IrregularityHistoryActivity.class);

        // the promo code: a wrong code is refused, the right one credits the balance (ws45)
        PromotionalCodeActivity promo = usage(main, 6, PromotionalCodeActivity.class);
        ((TextView) promo.findViewById(R.id.tie_code)).setText("ERRADO");
        promo.findViewById(R.id.bt_send).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // A refused code leaves the balance at 0 cents.
        assertEquals(0L, account.balanceCents);
        ((TextView) promo.findViewById(R.id.tie_code)).setText("USO10");
        promo.findViewById(R.id.bt_send).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // USO10 adds its 1000 cents to the balance.
        assertEquals(1000L, account.balanceCents);
    }

    /** The card pager's "add a vehicle" card (CarView's item_no_car), tapped. */
    private static void tapAddVehicleCard(MapsFragment map) {
        // Only the pager's attached children are searched. The first add view that has a click
        // listener is tapped, then the app idles one second; add views without a listener are
        // skipped.
        for (int i = 0; i < map.vehiclePager.getChildCount(); i++) {
            View add = map.vehiclePager.getChildAt(i).findViewById(R.id.ll_no_car);
            if (add != null && add.hasOnClickListeners()) {
                add.performClick();
                AppStart.idle(Duration.ofSeconds(1));
                return;
            }
        }
        // Reached only when no attached card has a clickable add view.
        throw new AssertionError("no add-vehicle card");
    }

    @Test
    public void bikeTabsAddVehicleCardRegistersACarThatTheParkMapShowsInItsZones() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Edu Vaga", "27999990014", "edu@example.com", "segredo1");
        MainActivity main = start(account);
        MapsFragment map = (MapsFragment) shown(main);
        // The bike tab starts in mode 1; after registration the same fragment is in mode 0.
        assertEquals(1, map.vehicleMode);

        // the bike tab's only card adds a vehicle (ParkingAction.CADASTRAR): the registration, its new-vehicle tab
        tapAddVehicleCard(map);
        RegisterTabsFragment tabs = (RegisterTabsFragment) main.getSupportFragmentManager().findFragmentByTag("TabVehicleFragment");
        // Tab index 1 is the new-vehicle form.
        tabs.getTabLayout().getTabAt(1).select();
        AppStart.idle(Duration.ofSeconds(1));
        View form = tabs.requireView();
        RecyclerView types = form.findViewById(R.id.rv_vehicle);
        types.measure(0, 0);
        // Laying out the type list gives it children, so child 0, the first type, can be clicked.
        types.layout(0, 0, 1080, 400);
        types.getChildAt(0).findViewById(R.id.cv_new_vehicle).performClick();
        ((TextView) form.findViewById(R.id.editTextPlacaLetras)).setText("ZON1A23");
        ((TextView) form.findViewById(R.id.tie_model)).setText("Onix");
        ((TextView) form.findViewById(R.id.tie_year)).setText("2022");
        form.findViewById(R.id.bt_new_vehicle).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        // The saved car becomes the account's first car in the state.
        assertEquals("ZON1A23", account.cars.get(0).plate);

        // the app goes on to the park map: the car's card, the zones of ws14 and the spot sensors of ws15
        assertTrue(shown(main) == map);
        assertEquals(0, map.vehicleMode);
        assertEquals("ZON1A23", map.vehicles.get(0).getLicensePlate());
        // Two zone lines, from ws14; the first starts at -20.3195, -40.3379, and all of them are
        // drawn on the map.
        assertEquals(2, map.zoneLines.size());
        assertEquals(-20.3195, map.zoneLines.get(0).getPoints().get(0).latitude, 1e-5);
        assertEquals(-40.3379, map.zoneLines.get(0).getPoints().get(0).longitude, 1e-5);
        assertTrue(map.map.getPolylines().containsAll(map.zoneLines));
        // Two sensor markers, from ws15; the first sits at -20.3198, -40.3372.
        assertEquals(2, map.sensorMarkers.size());
        assertEquals(new LatLng(-20.3198, -40.3372), map.sensorMarkers.get(0).getPosition());

        // the park map's add card opens the registration again: its list now holds the car
        tapAddVehicleCard(map);

        RegisterTabsFragment again = (RegisterTabsFragment) main.getSupportFragmentManager().findFragmentByTag("TabVehicleFragment");
        // Opening registration again gives a new fragment instance.
        assertTrue(again != tabs);
        RecyclerView plates = again.requireView().findViewById(R.id.plate_list_recyclerview);
        plates.measure(0, 0);
        plates.layout(0, 0, 1080, 1920);
        // The plate list now holds the one car registered above.
        assertEquals(1, plates.getAdapter().getItemCount());
    }

    @Test
    public void menuTabShowsTheUserAndOpensTheProfile() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Diego Rocha", "27999990013", "diego@example.com", "segredo1");
        MainActivity main = start(account);

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(shown(main) instanceof MainMenuFragment);
        // The header shows the account's stored name.
        assertEquals("Diego Rocha", ((TextView) main.findViewById(R.id.name_profile)).getText().toString());

        // Tapping the profile row adds the fragment tagged ProfileFragment.
        main.findViewById(R.id.ll_perfil).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ProfileFragment") instanceof ProfileFragment);
    }

    @Test
    public void menuTabOpensWhileNoUserIsStoredYet() {
        MainActivity main = start(AppStart.state().createAccount("Ivo Sem", "27999990014", "ivo@example.com", "segredo1"));
        // The stored user is cleared after the main screen is up, so the menu tab must open with
        // no user.
        new PreferenceStore(main).setUser(null);

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(shown(main) instanceof MainMenuFragment);
    }

    @Test
    public void streetViewStandsAtTheParkedCarsPlace() {
        // as a car card's street-view button (StreetViewClickListener case 0) opens it
        LatLng place = new LatLng(-20.3195, -40.3379);
        // The point the panorama must stand at is passed under the extra key "latlng".
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), StreetViewActivity.class)
                .putExtra("latlng", place);
        StreetViewActivity screen = Robolectric.buildActivity(StreetViewActivity.class, intent).setup().get();
        AppStart.idle(Duration.ofSeconds(1));

        StreetViewPanorama panorama = ((SupportStreetViewPanoramaFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.streetviewpanorama)).getStreetViewPanorama();
        // The panorama stands at the given point, user navigation is on, and the camera has a tilt
        // and a bearing of 20.
        assertEquals(place, panorama.getPosition());
        assertTrue(panorama.isUserNavigationEnabled());
        assertEquals(20f, panorama.getPanoramaCamera().tilt, 0f);
        assertEquals(20f, panorama.getPanoramaCamera().bearing, 0f);
    }
}
