/*
 * Stand-in for the app's server: the state it keeps in memory (see StubServer). Accounts with their
 * vehicles, cards, credits, passes, rides, messages and history; stations, rates, irregularities and
 * promo codes; the charges of every payment. No real money moves: a charge stays unpaid (a card
 * charge is declined) until a test marks it paid (markPaid) or arms the next card charge
 * (approveNextCardCharge).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class State {

    /** A liveness verdict: on the selfie stored at imageUrl, whether the face was alive and how open its eyes were (0-1). */
    public static final class LivenessCheck {
        public final String id = UUID.randomUUID().toString(), imageUrl;
        public final boolean alive;
        public final double eyesScore;
        LivenessCheck(String imageUrl, boolean alive, double eyesScore) { this.imageUrl = imageUrl; this.alive = alive; this.eyesScore = eyesScore; }
    }

    public static final class Account {
        public final String id;
        public String accessToken = UUID.randomUUID().toString();
        public String name, email, phone, countryCode = "55", cpf = "", cnpj = "", password, dob = "";
        public boolean advertise, company, termsAccepted = true, validated = true;
        public String validationCode = "";
        public boolean emailValidationSent, smsValidationSent, videoPopup;
        /** The server asks this account for the identity check (selfie and document) until it has sent them. */
        public boolean identityRequired;
        public String picture = "", elderlyCode = "", identityStatus = "";
        public String firebaseToken = "";
        /** The identity check's images as ws65 received them: selfie, frontImage, backImage. */
        public final Map<String, String> identityImages = new LinkedHashMap<>();
        /** The liveness service's verdicts on this account's selfies, oldest first. */
        public final List<LivenessCheck> livenessChecks = new ArrayList<>();
        public final Map<String, String> address = new LinkedHashMap<>();
        public long balanceCents;
        public final List<Car> cars = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Pass> passes = new ArrayList<>();
        public final List<Ride> rides = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Purchase> purchases = new ArrayList<>();
        public final List<String> favourites = new ArrayList<>();
        public final List<String> usedPromos = new ArrayList<>();
        public final List<String> problems = new ArrayList<>();
        public final List<String> chat = new ArrayList<>();
        public final Map<String, Long> openRates = new LinkedHashMap<>();

        Account(String id) { this.id = id; }

        public Car car(String plate) {
            for (Car c : cars) if (c.plate.equalsIgnoreCase(plate)) return c;
            return null;
        }
    }

    public static final class Car {
        public final String token = "V" + UUID.randomUUID().toString().substring(0, 8);
        public String plate, type = "C", model = "", brand = "", year = "", state = "", city = "";
        public boolean defaultCar;
        /** Parking in force: usage token, rate, expiry (ms); null when parked nowhere. */
        public String usageToken, usageRate;
        public long usageStart, usageEnd, usagePriceCents;
        public String lastActivation = "";
        /** Where the car was parked, as its activation places it (Operations.place). */
        public double lat, lon;

        public boolean parked() { return usageToken != null && usageEnd > now(); }
    }

    public static final class Card {
        public final String token = "CT" + UUID.randomUUID().toString().substring(0, 8);
        public String name, lastDigits, brand, expires;
        public boolean defaultCard, corporative, dynamicCode;
    }

    public static final class Rate {
        public final String token, title, type, description;
        public final long cents;
        public final int minutes, id;

        Rate(int id, String token, String title, String type, long cents, int minutes, String description) {
            this.id = id; this.token = token; this.title = title; this.type = type; this.cents = cents;
            this.minutes = minutes; this.description = description;
        }
    }

    /** A bike pass; status is AVAILABLE (usable), RESERVED, TRIP or BLOCKED. */
    public static final class Pass {
        public final long id;
        public final String token = "TK" + UUID.randomUUID().toString().substring(0, 8);
        public final Rate rate;
        public final long created, expires;
        public boolean renew;
        public String status = "AVAILABLE";
        public String stationId = "", stationName = "";
        public long position, bikeNumber, tripStart;
        /** How many times the app started this ride's usage (ws26, the Bluetooth unlock). */
        public int usageStarts;

        Pass(long id, Rate rate) {
            this.id = id; this.rate = rate; this.created = now();
            this.expires = created + rate.minutes * 60_000L;
        }
    }

    public static final class Station {
        public final String id, name, address;
        public final double lat, lon;
        /** Dock number to status: AVAILABLE (a bike), EMPTY, RESERVED or MAINTENANCE_BIKE. */
        public final Map<Long, String> docks = new LinkedHashMap<>();
        /** Dock number to the bike number it holds. */
        public final Map<Long, Long> bikes = new LinkedHashMap<>();

        Station(String id, String name, String address, double lat, double lon) {
            this.id = id; this.name = name; this.address = address; this.lat = lat; this.lon = lon;
        }
    }

    /** A bike ride or a parking activation, as the history shows it. */
    public static final class Ride {
        public final long id;
        public final String kind, token = "H" + UUID.randomUUID().toString().substring(0, 8);
        public final long start;
        public long end;
        public String plate = "", bikeNumber = "", origin = "", destination = "", description = "";
        public long priceCents;
        public int rating;

        Ride(long id, String kind) { this.id = id; this.kind = kind; this.start = now(); }
    }

    public static final class Message {
        public final String token = "M" + UUID.randomUUID().toString().substring(0, 8);
        public final String title, text, date;
        public boolean read;
        /** What tapping it does (WEB, URI, POPUP, ADD_CARD, REPORT_PROBLEM, VIDEO, TEXT; empty: nothing) and its url. */
        public String actionRedirect = "", url = "";

        Message(String title, String text) { this.title = title; this.text = text; this.date = date(now()); }
    }

    /** A purchase made (history) with the payment method that paid it. */
    public static final class Purchase {
        public final long id;
        public final String description, method;
        public final long cents;
        public long date;

        Purchase(long id, String description, String method, long cents) {
            this.id = id; this.description = description; this.method = method; this.cents = cents; this.date = now();
        }
    }

    /** One charge of a payment: method card/pix/boleto/picPay/debit; status PENDING, DECLINED or PAID. */
    public static final class Charge {
        public final String id, method, accountId, product, description;
        public final long cents, created = now();
        public String status = "PENDING";

        Charge(String id, String method, String accountId, String product, String description, long cents) {
            this.id = id; this.method = method; this.accountId = accountId; this.product = product;
            this.description = description; this.cents = cents;
        }
    }

    public static final class Irregularity {
        public final String token = "IR" + UUID.randomUUID().toString().substring(0, 8);
        public final String plate, address, number;
        public final long cents, date = now();
        public boolean paid;

        Irregularity(String plate, long cents, String address, String number) {
            this.plate = plate; this.cents = cents; this.address = address; this.number = number;
        }
    }

    /** Password recovery in progress: the code sent and whether it was verified. */
    public static final class Recovery {
        public final String token = UUID.randomUUID().toString(), accountId, code;
        public boolean verified;

        Recovery(String accountId, String code) { this.accountId = accountId; this.code = code; }
    }

    final Object lock = new Object();
    final Map<String, Long> sessions = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Recovery> recoveries = new LinkedHashMap<>();
    final Map<String, Station> stations = new LinkedHashMap<>();
    final Map<String, Rate> rates = new LinkedHashMap<>();
    final Map<String, Charge> charges = new LinkedHashMap<>();
    final List<Irregularity> irregularities = new ArrayList<>();
    final Map<String, Long> promoCodes = new LinkedHashMap<>();
    final List<Message> broadcast = new ArrayList<>();
    final List<String> topics = new ArrayList<>();
    final Map<String, String> screenLanguages = new LinkedHashMap<>();
    final AtomicLong ids = new AtomicLong(1000);
    final Random random = new Random();
    Map<String, String> nextErrorFor;
    String nextErrorLink;
    String baseUrl;
    /** The identity SDKs' uploads by storage link: null until the capture is PUT there. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** What was sent through the "fale conosco" page. */
    public final List<String> contactMessages = new ArrayList<>();
    /** Whether the city lets a parking ticket be ended before its time (the vehicle cards offer "Desativar", else add time). */
    public boolean parkingCanEnd = true;
    /** Where the parking agents on duty are (latitude, longitude): the map's agent layer (ws13). */
    public final List<double[]> agents = new ArrayList<>();
    /** The parking spots with a sensor (latitude, longitude, 1 occupied / 0 free): the park map's sensors (ws15). */
    public final List<double[]> sensors = new ArrayList<>(List.of(new double[] {-20.3198, -40.3372, 1}, new double[] {-20.3204, -40.3363, 0}));
    /** Title, text and callback token of the action message ws4 carries until ws44 acknowledges it. */
    String[] action;
    int approvedCardCharges;
    /** The single ride's fare (ws8 in the app's avulso mode): one ride, not a pass on sale. */
    public final Rate singleRide = new Rate(0, "BIKE_SINGLE", "Viagem avulsa", "B", 300, 60, "Uma viagem de até 60 minutos");

    State() {
        rate("ZAE_C_60", "1 hora", "C", 200, 60, "Estacionamento rotativo por 1 hora");
        rate("ZAE_C_120", "2 horas", "C", 400, 120, "Estacionamento rotativo por 2 horas");
        rate("ZAE_M_60", "1 hora (moto)", "M", 100, 60, "Estacionamento de moto por 1 hora");
        rate("BIKE_DAY", "Passe diário", "B", 500, 24 * 60, "Viagens ilimitadas de até 60 minutos por 24 horas");
        rate("BIKE_MONTH", "Passe mensal", "B", 2000, 30 * 24 * 60, "Viagens ilimitadas de até 60 minutos por 30 dias");
        station("1", "Praça Costa Pereira", "Praça Costa Pereira, Centro, Vitória", -20.3195, -40.3379, 8, 5);
        station("2", "Parque Moscoso", "Av. Cleto Nunes, Parque Moscoso, Vitória", -20.3203, -40.3427, 6, 2);
        station("3", "Praia de Camburi", "Av. Dante Michelini, Jardim Camburi, Vitória", -20.2795, -40.2912, 10, 0);
        promoCodes.put("BEMVINDO10", 1000L);
        topics.add("bikevitoria");
        topics.add("bikevitoria_android");
        broadcast.add(new Message("Bem-vindo", "Bem-vindo ao Bike Vitória! Compre um passe e retire sua bicicleta."));
        String[][] langs = {
            {"HOME", "Sobre o aplicativo", "Bicicletas compartilhadas e estacionamento rotativo em Vitória."},
            {"HOME_PROJECT", "O projeto", "Bike Vitória: bicicletas compartilhadas nas estações da cidade."},
            {"MENU_BIKE", "Bike", ""}, {"MENU_PARK", "Estacionar", ""}, {"MENU_MOBC", "Menu", ""},
            {"MENU_USAGE", "Uso", ""}, {"CARD_TITLE", "Cartões", ""},
            {"BUTTON_ADD_BALANCE", "Adicionar saldo", ""}, {"BUTTON_BUY_HISTORY", "Histórico de compras", ""},
            {"BUTTON_USE_HISTORY", "Histórico de uso", ""}, {"BUTTON_IRREGULARITY", "Irregularidades", ""},
            {"BUTTON_IRREGULARITY_HISTORY", "Histórico de irregularidades", ""},
            {"BUTTON_PAYMENT_FARES", "Pagamentos", ""}, {"BUTTON_SUPPORT", "Suporte", ""},
            {"BUTTON_TRIP", "Viagens", ""}, {"BUTTON_MESSAGES", "Mensagens", ""}, {"EDIT_PROFILE", "Editar perfil", ""},
            {"INTRO_LABEL", "Mobilidade na palma da mão", ""}, {"ALARM_INFO", "Alarme", "Avisaremos 15 minutos antes do fim."},
            {"AUTOMATIC_RENOVATION", "Renovação automática", "Renova o passe ao vencer."},
            {"PARKING_OPTION", "Opções de estacionamento", ""}, {"PAYMENT_OPTION", "Forma de pagamento", ""},
            {"PAYMENT_SLIP_SCREEN", "Boleto", ""}, {"PIX_TITLE", "Pix", ""},
            {"ZAE_CONFIRM_ACTIVATION", "Confirmar ativação", ""}, {"ZAE_CONFIRM_SALE", "Confirmar compra", ""},
            {"ZAE_CONFIRM_SALE_TITLE", "Compra de estacionamento", ""}, {"RELEASE_BIKE", "Liberar bicicleta", ""},
            {"AVULSO_RATE", "Tarifa avulsa", "Leia o QR Code da bicicleta ou digite o número dela."},
            {"DETACHED_RATE", "Tarifa avulsa", "Leia o QR Code da bicicleta ou digite o número dela."},
            {"ADD_CARD", "Adicionar cartão", "Cadastre um cartão de crédito para pagar passes e créditos."},
            {"ADD_CARD_DESCRIPTION", "Pague passes e créditos com seus cartões cadastrados.", ""},
            {"CARD_NAME_TEXT", "Nome impresso no cartão", ""}, {"CARD_NUMBER_TEXT", "Número do cartão", ""},
            {"CVV_TITLE", "Pedir o código de segurança a cada compra", ""},
            {"BUTTON_ADD_CARD", "Cadastrar cartão", ""}, {"BUTTON_ADD_NEW_CARD", "Novo cartão", ""},
            {"BUTTON_BUY_PASS", "Comprar passe", ""}, {"BIKE_CARD_ASSINATURA", "Passes", "Escolha o passe que deseja comprar."},
            {"BIKE_CARD_AVULSO", "Viagem avulsa", "Pague só esta viagem com seu saldo."},
            {"BUY_PASS_BIKE", "Passe escolhido", "Válido a partir da compra"},
            {"PAYMENT_METHOD_BIKE", "Forma de pagamento", "Toque para escolher"}, {"PAYMENT_METHOD", "Forma de pagamento", ""},
            {"BUTTON_PROMOTIONALL_CODE", "Código promocional", ""},
            {"BUTTON_REPORT_PROBLEMS", "Reportar problema", "Conte o que aconteceu com a bicicleta ou a estação."},
            {"REPORTED_PROBLEM", "Problema reportado", "Obrigado! Vamos verificar o quanto antes."},
            {"IRREGULARITY_NOTICE", "Aviso de irregularidade", ""}, {"CARD_FINISH", "Desativar", ""}, {"CARD_RENEW", "Renovar", ""}};
        for (String[] l : langs) screenLanguages.put(l[0], l[1] + "\n" + l[2]);
    }

    private void rate(String token, String title, String type, long cents, int minutes, String description) {
        rates.put(token, new Rate(1001 + rates.size(), token, title, type, cents, minutes, description));
    }

    private void station(String id, String name, String address, double lat, double lon, int docks, int bikes) {
        Station s = new Station(id, name, address, lat, lon);
        for (long d = 1; d <= docks; d++) {
            boolean bike = d <= bikes;
            s.docks.put(d, bike ? "AVAILABLE" : "EMPTY");
            if (bike) s.bikes.put(d, Long.parseLong(id) * 100 + d);
        }
        stations.put(id, s);
    }

    // ---- test API ----------------------------------------------------------------------------

    /** Creates a validated account that has accepted the terms; log in with phone and password. */
    public Account createAccount(String name, String phone, String email, String password) {
        synchronized (lock) {
            Account a = new Account(String.valueOf(ids.incrementAndGet()));
            a.name = name; a.phone = digits(phone); a.email = email; a.password = password;
            for (Message m : broadcast) a.messages.add(new Message(m.title, m.text));
            accounts.put(a.id, a);
            return a;
        }
    }

    public Account account(String phoneOrEmail) {
        synchronized (lock) {
            for (Account a : accounts.values())
                if (a.phone.equals(digits(phoneOrEmail)) && !digits(phoneOrEmail).isEmpty()
                        || a.email != null && a.email.equalsIgnoreCase(phoneOrEmail)) return a;
            return null;
        }
    }

    public List<Account> accounts() { synchronized (lock) { return new ArrayList<>(accounts.values()); } }

    public Car addVehicle(Account a, String plate, String type) {
        synchronized (lock) {
            Car c = new Car();
            c.plate = plate.toUpperCase(Locale.ROOT); c.type = type; c.defaultCar = a.cars.isEmpty();
            a.cars.add(c);
            return c;
        }
    }

    public Card addCard(Account a, String number, String name) {
        synchronized (lock) {
            Card c = new Card();
            String n = digits(number);
            c.name = name; c.lastDigits = n.substring(Math.max(0, n.length() - 4)); c.brand = brand(n);
            c.expires = "12/30"; c.defaultCard = a.cards.isEmpty();
            a.cards.add(c);
            return c;
        }
    }

    public Pass addPass(Account a, String rateToken) {
        synchronized (lock) {
            Pass p = new Pass(ids.incrementAndGet(), rate(rateToken));
            a.passes.add(p);
            return p;
        }
    }

    public void setBalance(Account a, long cents) { synchronized (lock) { a.balanceCents = cents; } }

    public Irregularity addIrregularity(String plate, long cents, String address) {
        synchronized (lock) {
            Irregularity i = new Irregularity(plate.toUpperCase(Locale.ROOT), cents, address,
                    String.valueOf(ids.incrementAndGet()));
            irregularities.add(i);
            return i;
        }
    }

    public Message sendMessage(Account a, String title, String text) {
        synchronized (lock) {
            Message m = new Message(title, text);
            a.messages.add(m);
            return m;
        }
    }

    /** A message whose tap does actionRedirect with url (a page, a video name ...). */
    public Message sendMessage(Account a, String title, String text, String actionRedirect, String url) {
        Message m = sendMessage(a, title, text);
        m.actionRedirect = actionRedirect;
        m.url = url;
        return m;
    }

    public void addPromoCode(String code, long cents) { synchronized (lock) { promoCodes.put(code, cents); } }

    public void addOpenRate(Account a, String description, long cents) {
        synchronized (lock) { a.openRates.put("OR" + ids.incrementAndGet() + "|" + description, cents); }
    }

    public List<Charge> charges() { synchronized (lock) { return new ArrayList<>(charges.values()); } }

    public Charge lastCharge() {
        synchronized (lock) {
            Charge last = null;
            for (Charge c : charges.values()) last = c;
            return last;
        }
    }

    /** Marks a pending charge paid, as the bank would; the purchase then completes. */
    public void markPaid(String chargeId) {
        synchronized (lock) {
            Charge c = charges.get(chargeId);
            if (c == null || c.status.equals("PAID")) return;
            c.status = "PAID";
            Operations.complete(this, accounts.get(c.accountId), c);
        }
    }

    /** The next card charge is approved instead of declined. */
    public void approveNextCardCharge() { synchronized (lock) { approvedCardCharges++; } }

    /** The next answer to wsMethod (e.g. "ws4") is an error with this message. */
    public void failNext(String wsMethod, String message) {
        failNext(wsMethod, message, null);
    }

    /** The same, and the error's message opens this web page (action WEB) when link is not null. */
    public void failNext(String wsMethod, String message, String link) {
        synchronized (lock) { nextErrorFor = Map.of(wsMethod, message); nextErrorLink = link; }
    }

    /** ws4 carries this action message (title, text) until the app acknowledges it (ws44). */
    public String showAction(String title, String text) {
        synchronized (lock) {
            action = new String[] {title, text, "CB" + ids.incrementAndGet()};
            return action[2];
        }
    }

    public boolean actionPending() { synchronized (lock) { return action != null; } }

    /** Ends the bike trip of a pass at a station's free dock, as a dock would report it. */
    public Ride returnBike(Account a, String passToken, String stationId) {
        synchronized (lock) {
            for (Pass p : a.passes) {
                if (!p.token.equals(passToken) || !p.status.equals("TRIP")) continue;
                Station s = stations.get(stationId);
                for (Map.Entry<Long, String> d : s.docks.entrySet()) {
                    if (!d.getValue().equals("EMPTY")) continue;
                    d.setValue("AVAILABLE");
                    s.bikes.put(d.getKey(), p.bikeNumber);
                    Ride r = new Ride(ids.incrementAndGet(), "B");
                    r.bikeNumber = String.valueOf(p.bikeNumber); r.origin = p.stationName; r.destination = s.name;
                    r.description = p.rate.title; r.end = now();
                    a.rides.add(r);
                    p.status = "AVAILABLE"; p.bikeNumber = 0; p.position = 0; p.stationId = ""; p.stationName = "";
                    if (p.rate == singleRide) a.passes.remove(p);   // a single ride ends with its ride
                    return r;
                }
            }
            return null;
        }
    }

    public Station station(String id) { return stations.get(id); }

    /** A rate by its token or its numeric Id (the app sends either). */
    public Rate rate(String tokenOrId) {
        synchronized (lock) {
            for (Rate r : rates.values()) if (r.token.equals(tokenOrId) || String.valueOf(r.id).equals(tokenOrId)) return r;
            return null;
        }
    }

    /** The code of the account's latest password recovery (sent by SMS in real life), or null. */
    public String recoveryCode(Account a) {
        synchronized (lock) {
            String code = null;
            for (Recovery r : recoveries.values()) if (r.accountId.equals(a.id)) code = r.code;
            return code;
        }
    }

    /** The bytes PUT to an upload link the SDKs were given, or null. */
    public byte[] uploaded(String link) { synchronized (lock) { return uploads.get(link); } }

    // ---- helpers -----------------------------------------------------------------------------

    static long now() { return System.currentTimeMillis(); }

    static String date(long ms) { return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).format(new Date(ms)); }

    static String money(long cents) { return String.format(Locale.ROOT, "R$ %d,%02d", cents / 100, Math.abs(cents % 100)); }

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    static String brand(String number) {
        if (number.startsWith("4")) return "Visa";
        if (number.matches("5[1-5].*|2[2-7].*")) return "Mastercard";
        if (number.matches("3[47].*")) return "Amex";
        return "Elo";
    }

    String code() { return String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)); }
}
