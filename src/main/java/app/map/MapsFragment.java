package app.map;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import app.adapter.VehiclePagerAdapter;
import app.clicks.ClickDispatcher;
import app.binding.BoundsListener;
import app.camera2.RunnableTask;
import app.model.ParkingAction;
import app.model.TicketAction;
import app.api.usage.UsageTokenParams;
import app.interactor.LoginInteractor;
import app.interactor.LoginPresenter;
import app.interactor.RequestViewState;
import app.payment.Constants;
import app.response.ActivateParkingEnvelope;
import androidx.appcompat.app.AlertDialog;
import app.presenter.route.RouteMapView;
import app.request.RouteRequest;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import maps.CameraUpdateFactory;
import maps.Polyline;
import app.model.VehicleType;
import app.model2.ErrorMessage;
import app.response.ActivedVehicleEnvelope;
import app.response.VehicleEnvelope;
import app.session.params.DeviceLocationParams;
import app.vehicle2.ActivedVehicleInteractorImpl;
import app.vehicle2.ActivedVehiclePresenter;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import io.reactivex.Observable;
import refs.Holder;
import app.vehicle2.ActivedVehiclePresenterImpl;
import app.vehicle2.ActivedVehicleView;
import app.model2.ActionClickListener;
import app.model2.ClickHandler;
import app.model2.ClickHandler2;
import app.model2.CytaDor;
import app.model2.Ticket;
import app.model.BikeStatus;
import app.response.StationEnvelope;
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity;
import br.com.renvavex.plataformamobc.ui.activities.bike.ConfirmDevolutionActivity;
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import app.model2.Vehicle;
import app.parse.PreferenceStore;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import logging.BaseFragment;
import logging.Callback;
import maps.MapWrapper;
import maps.Marker;
import maps.OnMapReadyCallback;
import maps.SupportMapFragment;
import android.widget.ProgressBar;
import androidx.lifecycle.ViewModelProvider;
import app.login5.LoginInteractorImpl;
import app.login5.LoginPresenterImpl;
import app.login5.LoginView;
import app.model2.ActionMessage;
import app.model2.ClickListener;
import app.payment.PassViewModel;
import app.response.ReleaseEnvelope;
import app.payment3.CallbackAdapter;
import dialog.AlertDialogHelper;
import kotlin.jvm.internal.Ref;
import app.model2.Pino;
import app.model2.Sector;
import app.model2.Sectors;
import app.vehicle.RegisterTabsFragment;
import app.vehicle.params.JourneyLookupParams;
import app.vehicle.params.JourneyParams;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;

/**
 * Map tab: the stored map plot's layers (stations, bikes, meters, points of sale, agents) as markers
 * over the map, the camera following the user until the user moves the map, and the actions on the
 * selected place (route, navigation, buying credits, bike unlock over Bluetooth).
 */
public class MapsFragment extends BaseFragment implements OnMapReadyCallback, Callback, ActivedVehicleView, MapView, BoundsListener, RequestViewState, LoginView,
        app.cytador.StationView, app.login.WalletView {

    public static class Factory {
    }

    public static final class Companion extends Factory {
    }

    public static final Companion Companion = new Companion();
    public static final Factory FACTORY = Companion;

    public static final float DEFAULT_ZOOM = 15f;

    public MapWrapper map;
    public View progressBar;
    public LatLng location;
    public LatLng currentLatLng;
    public Location currentLocation;
    /** The device's last fix: empty until LastLocationListener replaces it with the fix. */
    public Location lastLocation = new Location("");
    public float zoom = DEFAULT_ZOOM;
    public boolean movedByUser;
    public boolean isFollowing;
    public int vehicleMode;
    public int filterIconRes = R.drawable.map_icon_filter_number_station;

    public final ArrayList<Marker> stationMarkers = new ArrayList<>();
    public final ArrayList<Marker> bikeMarkers = new ArrayList<>();
    public final ArrayList<Marker> metersMarkers = new ArrayList<>();
    public final ArrayList<Marker> posMarkers = new ArrayList<>();
    public final ArrayList<Marker> markerHandler = new ArrayList<>();
    /** The park map's spot sensors (ws15) and the lines of its zones (ws14). */
    public final ArrayList<Marker> sensorMarkers = new ArrayList<>();
    public final ArrayList<Polyline> zoneLines = new ArrayList<>();
    /** Station markers in the order of the stored stations, for the selection's icons. */
    public final ArrayList<Marker> markes = stationMarkers;

    public CytaDor selectedStation;
    public CytaDor previousStation;
    public CytaDor pendingStation;
    public Vehicle selectedVehicle;
    public Vehicle pendingVehicle;

    /** Android 12+: the Bluetooth permissions the bike unlock needs. */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                if (!result.containsValue(false) && selectedVehicle != null) finishJourney(selectedVehicle, false);
            });
    /** Below Android 12: the request to turn Bluetooth on. */
    public final ActivityResultLauncher<Intent> locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == android.app.Activity.RESULT_OK && selectedVehicle != null)
                    finishJourney(selectedVehicle, false);
            });

    /** The stations list (CytaDorActivity): the station picked there becomes the map's selection. */
    public final ActivityResultLauncher<Intent> stationsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != android.app.Activity.RESULT_OK || result.getData() == null) return;
                CytaDor station = result.getData().getParcelableExtra("station");
                if (station == null || station.getLatitude() == null || station.getLongitude() == null) return;
                previousStation = selectedStation;
                selectedStation = station;
                this.destination = new LatLng(station.getLatitude(), station.getLongitude());
                if (map != null) MapHelper.INSTANCE.moveCamera(map, this.destination, zoom, false);
                requireActivity().runOnUiThread(new MarkerRefreshTask(this, 1));
                showStationCard();
            });

    private PreferenceStore preferenceHelper;

    /** ws13: the user's vehicles, tickets and the map's layers, refreshed on every resume. */
    public final ActivedVehiclePresenter activedVehiclePresenter = new ActivedVehiclePresenterImpl(new ActivedVehicleInteractorImpl());
    /** The vehicle cards of the shown mode (parking: the user's cars; bike: bikes or the ticket). */
    public final MapContract vehiclePresenter = new VehiclePresenterImpl(new VehicleInteractorImpl());
    public final ArrayList<Vehicle> vehicles = new ArrayList<>();
    /** The user's bike tickets of the last ws13 answer: the bike side's ticket cards. */
    public final ArrayList<Ticket> tickets = new ArrayList<>();
    /** The cards of those vehicles, one page each, over the map; the shown one is the selected vehicle. */
    public VehiclePagerAdapter vehicleAdapter;
    public ViewPager vehiclePager;
    /** The last tapped marker's place, where the route goes. */
    public LatLng destination;
    public RouteMapView routeView;
    /** ws20: ends a vehicle's parking (the card's deactivate). */
    public final LoginPresenter parkingPresenter = new LoginPresenter(new LoginInteractor());
    /** The ticket purchase that activates a vehicle or adds time to its ticket (the classic ZAE screen). */
    public static final String CONFIRM_BUY_ZAE = "br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity";
    public Polyline route;

    // The bike tab (vehicleMode 1) as its listeners name it (BikeFragment): the view, the user's id the
    // bike requests send (globalid), the ticket or vehicle picked elsewhere and the card shown for it.
    public View viewRoot;
    public String device = "";
    public Ticket selectedTicket;
    public int currentPosition;
    /** The card pager's page shown (the card the deactivation greys). */
    public int currentPage;
    /** ws26: starts the usage of the bike unlocked over Bluetooth (ConfirmClickListener). */
    public final app.login5.LoginPresenter usagePresenter = new LoginPresenterImpl(new LoginInteractorImpl());
    /** The bike side's stations (ws28, as the stations list keeps them) and tickets (ws29, as the tickets screen keeps them). */
    public final app.cytador.CytaDorPresenterImpl stationPresenter = new app.cytador.CytaDorPresenterImpl(new app.cytador.LoginModel());
    public final app.login.LoginPresenter ticketPresenter = new app.login.LoginPresenter(new app.login.LoginInteractor());
    /** The card actions a dialog of this screen confirms (ClickListener case 0 names them so). */
    public final MapsFragment presenter = this;
    public AlertDialog finishDialog;
    private boolean actionShown;

    public PreferenceStore getPreferenceHelper() {
        if (preferenceHelper == null) preferenceHelper = new PreferenceStore(requireContext());
        return preferenceHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activedVehiclePresenter.attachContext(requireContext());
        activedVehiclePresenter.attachView(this);
        vehiclePresenter.attachContext(requireContext());
        vehiclePresenter.attachView(this);
        parkingPresenter.attachContext(requireContext());
        parkingPresenter.attachView(this);
        progressBar = view.findViewById(R.id.pbProcessing);
        viewRoot = view;
        usagePresenter.attachContext(requireContext());
        usagePresenter.render(this);
        stationPresenter.render(this);
        stationPresenter.attachContext(requireContext());
        ticketPresenter.render(this);
        ticketPresenter.attachContext(requireContext());
        vehicleAdapter = new VehiclePagerAdapter(requireActivity(), this, getPreferenceHelper(), this);
        vehiclePager = view.findViewById(R.id.vp_vehicle);
        vehiclePager.setAdapter(vehicleAdapter);
        vehiclePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                Object item = position < vehicleAdapter.getItems().size() ? vehicleAdapter.getItems().get(position) : null;
                if (item instanceof Vehicle) selectedVehicle = (Vehicle) item;
            }
        });
        view.findViewById(R.id.btn_my_location).setOnClickListener(new ClickDispatcher(this, 26));
        view.findViewById(R.id.btn_route).setOnClickListener(new ClickHandler(this, 24));
        view.findViewById(R.id.btn_navigation).setOnClickListener(new ClickHandler2(this, 26));
        view.findViewById(R.id.btn_buy_credits).setOnClickListener(new ActionClickListener(this, 23));
        view.findViewById(R.id.btn_stations).setOnClickListener(v -> stationsLauncher.launch(
                new Intent(requireContext(), br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity.class)));
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commitNow();
        }
        mapFragment.getMapAsync(this);
        // A vehicle picked in the plate list (or a ticket) turns the card pager to its card.
        new ViewModelProvider(requireActivity()).get(PassViewModel.class).getResultLiveData()
                .observe(getViewLifecycleOwner(), new TicketObserver(this));
        // The stations screen republishes the stations (a favourite changed): the layers are redrawn.
        new ViewModelProvider(requireActivity()).get(PassViewModel.class).getPriceLiveData()
                .observe(getViewLifecycleOwner(), new LocationObserver(this));
        showActionMessage();
    }

    /** The server's action message of the app info (ws4), once; closing it tells the server (ws44). */
    public void showActionMessage() {
        app.response.HomeResponse info = getPreferenceHelper().getCurrentInfo();
        if (actionShown || info == null) return;
        ActionMessage action = info.getInfoResponse().getAction();
        if (!action.getShow()) return;
        actionShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(action.getMessage().getUserTitle())
                .setMessage(action.getMessage().getUserMessage())
                .setPositiveButton(getString(R.string.ok), null)
                .setOnDismissListener(new DismissListener(action, this));
        if (action.getHasCancelButton()) builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    public PreferenceStore getPreferenceStore() {
        return getPreferenceHelper();
    }

    public app.login5.LoginPresenter getUsagePresenter() {
        return usagePresenter;
    }

    public ActivedVehiclePresenter getCallbackPresenter() {
        return activedVehiclePresenter;
    }

    public VehiclePagerAdapter getVehicleAdapter() {
        return vehicleAdapter;
    }

    @Override
    public void onMapReady(MapWrapper googleMap) {
        map = googleMap;
        // A tap on the map, or a gesture, stops the camera from following the user.
        googleMap.setOnMapClickListener(latLng -> {
            if (!isFollowing) {
                isFollowing = true;
                zoom = googleMap.getCameraPosition().zoom;
            }
        });
        googleMap.setOnCameraMoveStartedListener(reason -> {
            if (reason == MapWrapper.OnCameraMoveStartedListener.REASON_GESTURE) {
                isFollowing = true;
                movedByUser = true;
            }
        });
        googleMap.setOnCameraMoveCanceledListener(() -> {
            isFollowing = true;
            zoom = googleMap.getCameraPosition().zoom;
        });
        googleMap.setOnMarkerClickListener(this::onMarkerClick);
        LatLng here = PlataformaMobcApplication.currentLocation;
        if (here != null) {
            currentLatLng = here;
            location = currentLatLng;
            MapHelper.INSTANCE.moveCamera(googleMap, location, zoom, false);
        }
        refreshVehicleList();
        refreshBikeList();
        // The device's last fix, and its location settings: met, the map takes the current fix;
        // not met, the user is asked to turn location on (request 122).
        LocationServices.getFusedLocationProviderClient(requireActivity()).getLastLocation()
                .addOnSuccessListener(new LastLocationListener(this));
        LocationServices.getSettingsClient(requireActivity())
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create()).build())
                .addOnSuccessListener(new LocationObserver(this))
                .addOnFailureListener(new TicketObserver(this));
    }

    /** Selecting a station marker redraws the previous and the new selection's icons. */
    private boolean onMarkerClick(Marker marker) {
        destination = marker.getPosition();
        if (!stationMarkers.contains(marker)) return false;
        java.util.List<CytaDor> stations = getPreferenceHelper().getStation().getStationResponse().getStations();
        if (stations == null) return false;
        // A station marker's title is the station's id (the plot's marker field).
        for (CytaDor station : stations) {
            if (!String.valueOf(station.getStationId()).equals(marker.getTitle())) continue;
            previousStation = selectedStation;
            selectedStation = station;
            requireActivity().runOnUiThread(new MarkerRefreshTask(this, 1));
            showStationCard();
        }
        return false;
    }

    /** The selected station's card (take or reserve a bike, its bikes) leads the card pager, shown. */
    public void showStationCard() {
        if (vehicleAdapter == null || selectedStation == null || vehicleMode != 1) return;
        ArrayList<Object> items = new ArrayList<>();
        items.add(selectedStation);
        for (Object item : vehicleAdapter.getItems()) if (!(item instanceof CytaDor)) items.add(item);
        vehicleAdapter.updateItems(items);
        vehiclePager.setCurrentItem(0, false);
    }

    /** Draws the parking layers of the stored map plot: meters, points of sale and agents. */
    public void refreshVehicleList() {
        if (map == null || getActivity() == null) return;
        requireActivity().runOnUiThread(new PopulateListTask(this, 1));
        requireActivity().runOnUiThread(new ParkingListTask(this, 0));
        requireActivity().runOnUiThread(new RunnableTask(this, 7));
    }

    /** Draws the bike layers of the stored map plot: stations and bikes. */
    public void refreshBikeList() {
        if (map == null || getActivity() == null) return;
        requireActivity().runOnUiThread(new MarkerRefreshTask(this, 0));
        requireActivity().runOnUiThread(new PopulateListTask(this, 0));
    }

    /** Reloads the layers of the given mode (0 parking, 1 bike). */
    public void loadKml(int mode) {
        vehicleMode = mode;
        if (mode == 0) refreshVehicleList();
        else refreshBikeList();
        // The cards of the mode (the user's cars, or the bike side's) come with the vehicles' request.
        if (isResumed()) requestActiveVehicles();
    }

    public void startLocationUpdates() {
        LatLng here = PlataformaMobcApplication.currentLocation;
        if (lastLocation != null && lastLocation.getTime() != 0) here = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        if (here == null) return;
        location = here;
        // The fix the other screens and every request read (userLatitude/userLongitude, the distance to a station).
        PlataformaMobcApplication.currentLocation = PlataformaMobcApplication.lastLocation = PlataformaMobcApplication.userLocation = here;
        PlataformaMobcApplication.userData = here;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestActiveVehicles();
    }

    @Override
    public void onDestroyView() {
        activedVehiclePresenter.clearView();
        vehiclePresenter.clearView();
        parkingPresenter.clearView();
        stationPresenter.clearView();
        usagePresenter.clearView();
        super.onDestroyView();
    }

    /** Asks the server for the user's vehicles, tickets and map layers around the user (ws13). */
    public void requestActiveVehicles() {
        PreferenceStore prefs = getPreferenceHelper();
        String token = prefs.getUserToken().isEmpty() ? prefs.getAccessToken() : prefs.getUserToken();
        if (token == null || token.isEmpty()) return;
        LatLng here = location != null ? location : PlataformaMobcApplication.userData;
        String cpf = prefs.getUser() != null && prefs.getUser().getCpf() != null ? prefs.getUser().getCpf() : "";
        showLoading(true);
        activedVehiclePresenter.requestByTicket(new DeviceLocationParams(prefs.getImei(), token, cpf,
                String.valueOf(here.latitude), String.valueOf(here.longitude)));
    }

    @Override
    public void showVehicle(ActivedVehicleEnvelope response) {
        ActivedVehicleEnvelope.ActivedVehicleBody body = response.getActivedVechicleResponse();
        getPreferenceHelper().setVehicles(body.getVehicles());
        if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).updateNavigationBadges();
        getPreferenceHelper().setMapPlot(body.getMap());
        refreshVehicleList();
        refreshBikeList();
        tickets.clear();
        tickets.addAll(body.getTickets());
        vehiclePresenter.showMarkers(vehicleMode == 0 ? VehicleType.CAR : VehicleType.BIKE, body.getTickets(), getPreferenceHelper());
        if (vehicleMode == 0) requestParkingLayers();
        else requestStationsAndTickets();
        // The bike mode's ticket card is named after the user's first ticket.
        for (Vehicle vehicle : vehicles)
            if (Boolean.TRUE.equals(vehicle.getTicket()) && !body.getTickets().isEmpty())
                Observable.fromIterable(body.getTickets()).firstElement().subscribe(new VehicleConsumer(new Holder<>(vehicle)));
    }

    @Override
    public void updateMarkers(ArrayList<Vehicle> markers, VehicleType type) {
        vehicles.clear();
        vehicles.addAll(markers);
        if (vehicleAdapter == null) return;
        // The pages are rebuilt; the pager stays on the vehicle that was shown. The bike side's ticket
        // placeholder (VehicleInteractorImpl) is the tickets' cards (unlock by QR, buy a pass), after the selected station's.
        ArrayList<Object> items = new ArrayList<>();
        if (vehicleMode == 1 && selectedStation != null) items.add(selectedStation);
        for (Vehicle marker : markers)
            if (Boolean.TRUE.equals(marker.getTicket()) && !tickets.isEmpty()) items.addAll(tickets);
            else items.add(marker);
        vehicleAdapter.updateItems(items);
        if (selectedVehicle != null) vehiclePager.setCurrentItem(vehicleAdapter.findItemPosition(selectedVehicle), false);
    }

    /** The stations a station marker's tap looks up and the tickets reply the station's bikes read (release picture, message). */
    public void requestStationsAndTickets() {
        PreferenceStore prefs = getPreferenceHelper();
        String token = prefs.getUserToken().isEmpty() ? prefs.getAccessToken() : prefs.getUserToken();
        LatLng here = location != null ? location : PlataformaMobcApplication.userData;
        stationPresenter.searchStations(new app.network.RequestService.RequestParams(prefs.getImei(), token, getGlobalId(), "0",
                String.valueOf(here.latitude), String.valueOf(here.longitude)));
        ticketPresenter.showStatement(new app.api.ticket.FirebaseParams(prefs.getImei(), token, getGlobalId(), prefs.getFirebaseToken()));
    }

    @Override
    public void onStationsLoaded(StationEnvelope response) {
        getPreferenceHelper().setStation(response);
    }

    @Override
    public void onStationsRefreshed(StationEnvelope response) {
        getPreferenceHelper().setStation(response);
    }

    @Override
    public void showWallet(app.response.TicketsEnvelope envelope) {
        getPreferenceHelper().setTicketsResponse(envelope);
    }

    @Override
    public void onError(ErrorMessage error) {
        showError(error);
    }

    /**
     * The park map's own layers: the zones of the user's vehicles (ws14: the selected one's, else all
     * of them) and the spot sensors around (ws15).
     */
    public void requestParkingLayers() {
        PreferenceStore prefs = getPreferenceHelper();
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("jorneyToken", selectedVehicle == null || selectedVehicle.getVehicleToken() == null ? "" : selectedVehicle.getVehicleToken());
        params.put("userToken", prefs.getUserToken().isEmpty() ? prefs.getAccessToken() : prefs.getUserToken());
        params.put("globalid", prefs.getUser() == null || prefs.getUser().getGlobalId() == null ? "" : prefs.getUser().getGlobalId());
        vehiclePresenter.showBikes(new JourneyParams(params));
        vehiclePresenter.showSensors(new JourneyLookupParams(params));
    }

    /**
     * ws14's vehicles draw their zones (their sector's lines, a parked one's in the selected colour);
     * ws15's markers are the spot sensors, free or occupied.
     */
    @Override
    public void showStatus(VehicleEnvelope status) {
        showLoading(false);
        if (map == null || getActivity() == null) return;
        VehicleEnvelope.VehicleBody body = status.getVechicleResponse();
        if (!body.getVehicles().isEmpty()) {
            for (Polyline line : zoneLines) line.remove();
            zoneLines.clear();
            for (Vehicle vehicle : body.getVehicles()) {
                Sector sector = vehicle.getUsage() == null ? null : vehicle.getUsage().getSector();
                if (sector == null || sector.getSectors() == null) continue;
                String color = vehicle.getUsage().getActived() ? sector.getColorSelected() : sector.getColorUnselected();
                for (Sectors zone : sector.getSectors())
                    if (zone.getPolyline() != null) zoneLines.add(map.addPolyline(new PolylineOptions().addAll(PolyUtil.decode(zone.getPolyline()))
                            .color(android.graphics.Color.parseColor(color)).width(sector.getWidth() == null ? 4f : sector.getWidth())));
            }
        }
        if (!body.getAgents().isEmpty()) {
            ArrayList<Pino> sensors = new ArrayList<>();
            Gson gson = new Gson();
            for (Object sensor : body.getAgents()) sensors.add(gson.fromJson(gson.toJsonTree(sensor), Pino.class));
            MapHelper.INSTANCE.addMarkers(requireContext(), map, 4, sensors, sensorMarkers);
        }
    }

    @Override
    public void showError(ErrorMessage error) {
        showLoading(false);
        if (error.getMessage() != null && error.getMessage().getUserMessage() != null && getActivity() != null)
            android.widget.Toast.makeText(requireActivity(), error.getMessage().getUserMessage(), android.widget.Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading(boolean loading) {
        if (progressBar != null) progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void finishJourney(Vehicle vehicle, boolean retry) {
        pendingVehicle = vehicle;
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        onError(vehicle, ParkingAction.FINISH);
    }

    public void sendStationBikeRequest(String stationId) {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        pendingStation = null;
    }

    /** Draws the walking route from the user to the tapped place (ws73). */
    public void sendTrajectoryRequest() {
        LatLng origin = location != null ? location : PlataformaMobcApplication.userData;
        if (destination == null || map == null) return;
        if (routeView == null) routeView = new RouteMapView(requireContext(), this);
        routeView.requestRoute(new RouteRequest(String.valueOf(origin.latitude), String.valueOf(origin.longitude),
                String.valueOf(destination.latitude), String.valueOf(destination.longitude)));
    }

    @Override
    public void onBoundsChanged(PolylineOptions options, LatLngBounds bounds) {
        if (map == null) return;
        if (route != null) route.remove();
        route = map.addPolyline(options);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    public void openNavigation(String travelMode) {
        LatLng target = selectedStation != null && selectedStation.getLatitude() != null && selectedStation.getLongitude() != null
                ? new LatLng(selectedStation.getLatitude(), selectedStation.getLongitude()) : location;
        if (target == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=" + target.latitude + ',' + target.longitude + "&mode=" + travelMode));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) startActivity(intent);
    }

    @Override
    public void onResult(boolean status, CytaDor station) {
        pendingStation = station;
        if (status) sendStationBikeRequest(String.valueOf(station.getStationId()));
    }

    /**
     * The cards' actions: activating or adding time opens the ticket purchase for the vehicle;
     * deactivating asks first, then ends the parking (ws20). A station opens its bikes to take or
     * reserve one; a ticket unlocks (QR code) or buys a pass; a bike in use finishes or unlocks.
     */
    @Override
    public void onError(Object any, ParkingAction code) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (getActivity() == null) return;
        if (any instanceof CytaDor) {
            // A station's bikes, taking or reserving one: ChooseBikeActivity reads the station handed over (setStations),
            // with the user's usable pass, as from the tickets screen.
            StationEnvelope stations = new StationEnvelope();
            stations.getStationResponse().getStations().add((CytaDor) any);
            getPreferenceHelper().setStations(stations);
            Ticket pass = null;
            for (Ticket ticket : tickets) if (pass == null && !ticket.getTripActive()) pass = ticket;
            startActivity(new Intent(requireContext(), ChooseBikeActivity.class).putExtra("EXTRA_TICKET_TOKEN", pass).putExtra("RESERVAR_RETIRAR_STATION_BIKE",
                    (android.os.Parcelable) (code == ParkingAction.RESERVAR_STATION_BIKE ? BikeStatus.RESERVED : BikeStatus.AVAILABLE)));
            return;
        }
        if (any instanceof Ticket && code == ParkingAction.UNLOCK)
            startActivity(new Intent(requireContext(), QrCodeActivity.class).putExtra(Constants.TICKET_KEY, ((Ticket) any).getTicketToken()));
        if (any instanceof Ticket && code == ParkingAction.BUY_PASS)
            startActivity(new Intent(requireContext(), ConfirmBuyActivity.class).putExtra(Constants.BUY_PASS_KEY, (android.os.Parcelable) code));
        if (!(any instanceof Vehicle)) return;
        Vehicle vehicle = (Vehicle) any;
        switch (code) {
            case FINISH: {
                // Asked first; the dialog's button (ClickListener case 0) hands the finish to handleAction.
                finishDialog = new AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.finish_ride))
                        .setMessage(getString(R.string.finish_ride_confirm, vehicle.getLicensePlate()))
                        .setPositiveButton(getString(R.string.finish_ride), null)
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                finishDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickListener(this, vehicle, 0));
                return;
            }
            case UNLOCK_BLUETOOTH:
                // Confirmed, the usage starts (ws26) and the bike's lock is opened over Bluetooth.
                new AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.unlock_bike_title))
                        .setMessage(getString(R.string.unlock_bike_confirm, vehicle.getLicensePlate()))
                        .setPositiveButton(getString(R.string.ok), new ConfirmClickListener(this, vehicle, (ProgressBar) progressBar))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                return;
            case SINGLE_PASS:
                // The single ride without a pass (the bike tab's BIKE_CARD_AVULSO card): the QR unlock in its avulso mode.
                startActivity(new Intent(requireContext(), QrCodeActivity.class).putExtra(Constants.SINGLE_PASS_KEY, true));
                return;
            case UNLOCK_OUTSIDE:
                startActivity(new Intent(requireContext(), QrCodeActivity.class)
                        .putExtra(Constants.TICKET_KEY, vehicle.getUsage() == null ? null : vehicle.getUsage().getUsageToken()));
                return;
            case ATIVAR:
            case RENOVAR: {
                Bundle bundle = new Bundle();
                bundle.putParcelable(Constants.VEHICLE_KEY, vehicle);
                bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", TicketAction.valueOf(code.name()));
                // The user's position and the car's, parked where the user stands (the activation sends both).
                bundle.putParcelable(Constants.LOCATION_KEY, location);
                bundle.putParcelable(Constants.LOCATION_VEHICLE_KEY, location);
                startActivityForResult(new Intent().setClassName(requireContext(), CONFIRM_BUY_ZAE).putExtras(bundle), Constants.TYPE_TWO);
                return;
            }
            case CADASTRAR:
                // The card that adds a vehicle opens the registration (the plates and the new vehicle form).
                replaceFragment(new RegisterTabsFragment(), "TabVehicleFragment", 0);
                return;
            case DESATIVAR: {
                // Confirmed, the card's deactivation (CallbackAdapter) greys its actions and ends the ticket (ws20).
                Ref.ObjectRef<Vehicle> deactivated = new Ref.ObjectRef<>();
                deactivated.element = vehicle;
                AlertDialogHelper.CustomDialogBuilderParams confirm = new AlertDialogHelper.CustomDialogBuilderParams(requireContext());
                confirm.setTitle(getString(R.string.desativar));
                confirm.setMessage(getString(R.string.deactivate_confirm, vehicle.getLicensePlate()));
                confirm.setPositiveText(getString(R.string.ok));
                confirm.setPositiveListener(new CallbackAdapter(this, deactivated, 2));
                confirm.setNegativeText(getString(R.string.cancel));
                confirm.show();
                return;
            }
            default:
        }
    }

    @Override
    public void onAction(Object any, ParkingAction code) {
        onError(any, code);
    }

    @Override
    public void perform(Object station, ParkingAction action) {
        onError(station, action);
    }

    /** Ends a vehicle's parking (ws20) with its usage token (the card's deactivation, CallbackAdapter, sends it). */
    public void requestDeactivation(UsageTokenParams request) {
        showLoading(true);
        parkingPresenter.showSmsRequest(request);
    }

    /** The stored session (imei, tokens, running timers) as the card's deactivation reads it. */
    public PreferenceStore getSession() {
        return getPreferenceHelper();
    }

    /** The user's id (globalid) the deactivation sends. */
    public String getGlobalId() {
        app.model2.User2 user = getPreferenceHelper().getUser();
        return user == null || user.getGlobalId() == null ? "" : user.getGlobalId();
    }

    @Override
    public void showResponse(ActivateParkingEnvelope response) {
        ActivateParkingEnvelope.ActivateParkingBody body = response.getActivateParkingResponse();
        if (body.getError() != null && body.getError().getMessage() != null && body.getError().getMessage().getUserMessage() != null)
            android.widget.Toast.makeText(requireActivity(), body.getError().getMessage().getUserMessage(), android.widget.Toast.LENGTH_LONG).show();
        requestActiveVehicles();
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
    }

    /** The card's route label hides the map under the cards, and shows it again. */
    public void hideMap() {
        View mapView = getView() == null ? null : getView().findViewById(R.id.map);
        if (mapView != null) mapView.setVisibility(View.GONE);
    }

    public void showMap() {
        View mapView = getView() == null ? null : getView().findViewById(R.id.map);
        if (mapView != null) mapView.setVisibility(View.VISIBLE);
    }

    /** The card action a dialog confirmed: finishing a ride opens the bike's return (ConfirmDevolutionActivity). */
    public void handleAction(Object any, ParkingAction code) {
        if (finishDialog != null) finishDialog.dismiss();
        if (code == ParkingAction.FINISH) startActivity(new Intent(requireContext(), ConfirmDevolutionActivity.class));
    }

    /** ws26's answer (the usage start reports no view: the unlock goes on over Bluetooth). */
    @Override
    public void showResponse(ReleaseEnvelope response) {
        showLoading(false);
    }
}
