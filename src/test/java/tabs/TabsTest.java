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
import app.option.OptionFragment;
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

    private static MainActivity start(State.Account account) {
        AppStart.loggedIn(account);
        return AppStart.follow(AppStart.startSplash(), MainActivity.class);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void mapTabShowsTheStationsAndKeepsTheUsersVehicles() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Bruno Lima", "27999990011", "bruno@example.com", "segredo1");
        state.addVehicle(account, "ABC1D23", "C");
        state.addVehicle(account, "XYZ9K88", "M");

        MainActivity main = start(account);

        MapsFragment map = (MapsFragment) shown(main);
        // MainActivity keeps this installation's push token (its fetch's listener, MultiplexHandler 5)
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), map.getPreferenceHelper().getFirebaseToken());
        List<String> stations = new ArrayList<>();
        for (Marker marker : map.map.getMarkers()) stations.add(marker.getTitle());
        assertEquals(List.of("1", "2", "3"), stations);
        assertEquals(state.station("1").lat, map.map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // ws13 stored the stand-in's vehicles; the bike mode shows one card (no bike yet: register)
        List<String> plates = new ArrayList<>();
        for (Vehicle v : map.getPreferenceHelper().getVehicles()) plates.add(v.getLicensePlate());
        assertEquals(List.of("ABC1D23", "XYZ9K88"), plates);
        assertEquals(1, map.vehicles.size());
        assertTrue(map.vehicles.get(0).getSemCadastro());

        // the park tab keeps the same map and shows the cars, then the card that adds one (a personal account,
        // accountType 1; type 2 is the restricted account that adds none)
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_park);
        map.requestActiveVehicles();
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(shown(main) == map);
        assertEquals(0, map.vehicleMode);
        assertEquals(3, map.vehicles.size());
        assertEquals("XYZ9K88", map.vehicles.get(1).getLicensePlate());

        // the route button (ClickHandler case 24) draws the walking route to the tapped station (ws73)
        map.sendTrajectoryRequest();
        assertTrue(map.map.getPolylines().isEmpty());
        map.map.clickMarker(map.map.getMarkers().get(1));
        map.sendTrajectoryRequest();
        AppStart.idle(Duration.ofSeconds(1));
        List<LatLng> points = map.route.getPoints();
        assertEquals(state.station("2").lat, points.get(points.size() - 1).latitude, 1e-5);
        assertEquals(state.station("2").lon, points.get(points.size() - 1).longitude, 1e-5);
        assertEquals(1, map.map.getPolylines().size());
    }

    @Test
    public void usageTabCountsTheUnreadMessages() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Carla Dias", "27999990012", "carla@example.com", "segredo1");
        state.sendMessage(account, "Bem-vinda", "Seu cadastro está pronto.");
        state.sendMessage(account, "Promoção", "Ganhe 10% em créditos.");
        MainActivity main = start(account);
        assertTrue(account.messages.size() >= 2);

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_option);
        AppStart.idle(Duration.ofSeconds(1));

        assertTrue(shown(main) instanceof OptionFragment);
        assertEquals("Mensagens não lidas: " + account.messages.size(),
                ((TextView) main.findViewById(R.id.tv_unread)).getText().toString());
    }

    @Test
    public void menuTabShowsTheUserAndOpensTheProfile() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Diego Rocha", "27999990013", "diego@example.com", "segredo1");
        MainActivity main = start(account);

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertEquals("Diego Rocha", ((TextView) main.findViewById(R.id.name_profile)).getText().toString());

        main.findViewById(R.id.ll_perfil).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ProfileFragment") instanceof ProfileFragment);
    }

    @Test
    public void streetViewStandsAtTheParkedCarsPlace() {
        // as a car card's street-view button (StreetViewClickListener case 0) opens it
        LatLng place = new LatLng(-20.3195, -40.3379);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), StreetViewActivity.class)
                .putExtra("latlng", place);
        StreetViewActivity screen = Robolectric.buildActivity(StreetViewActivity.class, intent).setup().get();
        AppStart.idle(Duration.ofSeconds(1));

        StreetViewPanorama panorama = ((SupportStreetViewPanoramaFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.streetviewpanorama)).getStreetViewPanorama();
        assertEquals(place, panorama.getPosition());
        assertTrue(panorama.isUserNavigationEnabled());
        assertEquals(20f, panorama.getPanoramaCamera().tilt, 0f);
        assertEquals(20f, panorama.getPanoramaCamera().bearing, 0f);
    }
}
