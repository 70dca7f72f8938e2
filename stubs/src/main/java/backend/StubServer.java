/*
 * Stand-in for the app's server (a small HTTP server on 127.0.0.1, JDK com.sun.net.httpserver).
 * It serves the two paths the app posts forms to: startSession.aspx (opens a session and maps each
 * "wsN" to the selector "wsN") and getRequest.aspx (the field wsMethod selects the operation, see
 * Operations). State lives in memory (State); a test reads it and does what only a test may do
 * through state(): create an account, mark a charge paid, make the next answer an error.
 * The app finds it through the system property app.server.url (BuildConfig.SERVER_URL). It also
 * answers the identity SDKs' upload links (uploads) and keeps the captures PUT to them (storage/...),
 * checks their mobile token (tokens/...) and judges a stored selfie (faces/liveness); the SDKs'
 * clients reach it when the system property sdk.server.url names it.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class StubServer {

    private final State state = new State();
    private HttpServer http;
    private String url;

    /** Starts on 127.0.0.1 on a free port; returns the base URL, "http://127.0.0.1:PORT/". */
    public synchronized String start() {
        if (http != null) return url;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        http.createContext("/startSession.aspx", ex -> answer(ex, startSession(form(ex))));
        http.createContext("/getRequest.aspx", ex -> answer(ex, Operations.handle(state, form(ex))));
        http.createContext("/pay.aspx", ex -> answer(ex, payPage(form(ex).getOrDefault("charge", ""))));
        http.createContext("/pagina.aspx", ex -> answer(ex, page(form(ex))));
        http.createContext("/imagem.aspx", StubServer::image);
        http.createContext("/uploads", this::uploadLinks);
        http.createContext("/storage/", this::storage);
        http.createContext("/quality", this::quality);
        http.createContext("/tokens/", this::tokens);
        http.createContext("/faces/liveness", this::liveness);
        http.createContext("/face/liveness", this::liveness);
        http.createContext("/trace", ex -> answer(ex, ex.getRequestHeaders().getFirst("Authorization") == null ? 401 : 200, "{}"));
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state.baseUrl = url;
        return url;
    }

    /** Starts and sets the system property app.server.url the app reads its base URL from. */
    public String startForApp() {
        String base = start();
        System.setProperty("app.server.url", base);
        return base;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public String url() { return url; }

    public State state() { return state; }

    private String startSession(Map<String, String> f) {
        Map<String, String> reply = new LinkedHashMap<>();
        if (f.getOrDefault("appId", "").isEmpty() || f.getOrDefault("imei", "").isEmpty()) {
            reply.put("erro", "Não foi possível iniciar a sessão.");
        } else {
            String id = UUID.randomUUID().toString();
            synchronized (state.lock) { state.sessions.put(id, State.now()); }
            reply.put("sessioId", id);
            for (int n = 1; n <= 73; n++) reply.put("ws" + n, "ws" + n);
        }
        return new Gson().toJson(reply);
    }

    /** The bank's page of a charge (debit redirect, receipt): shows it; paying happens only by a test's markPaid. */
    private String payPage(String chargeId) {
        synchronized (state.lock) {
            State.Charge c = state.charges.get(chargeId);
            String text = c == null ? "Cobrança não encontrada." : c.description + " - " + State.money(c.cents) + " - "
                    + (c.status.equals("PAID") ? "pago" : "aguardando pagamento");
            return "<html><body><h3>" + text.replace("<", "&lt;") + "</h3></body></html>";
        }
    }

    /**
     * The in-app web pages (about, terms, project, help, talk to us). "Fale conosco" keeps the message
     * it is sent and answers through the app's bridge, Android.showToast, which makes the app reload its data.
     */
    private String page(Map<String, String> f) {
        String name = f.getOrDefault("nome", "");
        String title, body;
        switch (name) {
            case "sobre": title = "Sobre o Bike Vitória"; body = "<p>Bicicletas compartilhadas e estacionamento rotativo.</p>"; break;
            case "projeto": title = "O projeto"; body = "<p>Mobilidade sustentável para a cidade.</p>"; break;
            case "termos": title = "Termos de uso"; body = "<p>Ao usar o aplicativo você aceita estes termos.</p>"; break;
            case "ajuda": title = "Ajuda"; body = "<p>Dúvidas frequentes sobre passes, créditos e estações.</p>"; break;
            case "facebook": title = "Bike Vitória no Facebook"; body = "<p>Siga-nos.</p>"; break;
            case "fale-conosco": {
                title = "Fale conosco";
                String text = f.getOrDefault("mensagem", "").trim();
                if (!text.isEmpty()) {
                    synchronized (state.lock) { state.contactMessages.add(text); }
                    body = "<p>Mensagem recebida.</p><script>Android.showToast('Recebemos sua mensagem. Protocolo "
                            + state.contactMessages.size() + ".');</script>";
                } else {
                    body = "<form method='post' action='pagina.aspx?nome=fale-conosco'><textarea name='mensagem'></textarea>"
                            + "<button type='submit'>Enviar</button></form>";
                }
                break;
            }
            default: title = "Página não encontrada"; body = "";
        }
        return "<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body
                + "</body></html>";
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) body = body.isEmpty() ? query : body + "&" + query;
        Map<String, String> f = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return f;
    }

    /** The pictures the app's answers name (the bike release dialog's, the inbox popup's): a plain 64x64 PNG. */
    private static void image(HttpExchange ex) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x2E7D32));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) { png.writeTo(os); }
    }

    /**
     * The identity SDKs' upload links (GET uploads, the mobile token in Authorization): a fresh storage
     * link to PUT the capture to, which is also where it is read afterwards. No token: 401 with a message.
     */
    private void uploadLinks(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> reply = new LinkedHashMap<>();
        if (token == null || token.isEmpty()) {
            reply.put("message", "Token de acesso inválido.");
            answer(ex, 401, new Gson().toJson(reply));
            return;
        }
        String link = url + "storage/" + UUID.randomUUID();
        synchronized (state.lock) { state.uploads.put(link, null); }
        reply.put("uploadUrl", link);
        reply.put("getUrl", link);
        answer(ex, new Gson().toJson(reply));
    }

    /** PUT stores a capture at a link uploadLinks gave; GET reads it back. Other links: 404. */
    private void storage(HttpExchange ex) throws IOException {
        String link = url + ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] stored;
        synchronized (state.lock) {
            if (!state.uploads.containsKey(link)) stored = null;
            else if (ex.getRequestMethod().equals("PUT")) state.uploads.put(link, stored = body);
            else stored = state.uploads.get(link);
        }
        if (stored == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        boolean put = ex.getRequestMethod().equals("PUT");
        ex.sendResponseHeaders(200, put ? -1 : stored.length);
        try (OutputStream os = ex.getResponseBody()) { if (!put) os.write(stored); }
    }

    /**
     * The document SDK's quality check (GET quality?url=link, the mobile token in Authorization) of a capture
     * stored at link: score is its sharpness, the mean luminance step between neighbouring pixels (a flat frame
     * scores 0; the SDK asks for 1.8 by default); label is the document read in it by a plain rule: "blank" when
     * nothing stands out from the frame's border colour, else by the shape of what does: a portrait card is the
     * open CNH ("cnh_full"), a landscape one an RG front ("rg_front"). No token: 401; an unknown link: 404.
     */
    private void quality(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null || token.isEmpty()) {
            answer(ex, 401, "{\"message\":\"Token de acesso inválido.\"}");
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        String link = query == null ? "" : java.net.URLDecoder.decode(query.replaceFirst("^.*?url=", "").replaceFirst("&.*$", ""), "UTF-8");
        int[][] lum = luminance(ex, link);
        if (lum == null) return;
        int w = lum[0].length, h = lum.length;
        long steps = 0, count = 0;
        int background = lum[0][0], left = w, right = -1, top = h, bottom = -1;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            if (x + 1 < w) { steps += Math.abs(lum[y][x + 1] - lum[y][x]); count++; }
            if (y + 1 < h) { steps += Math.abs(lum[y + 1][x] - lum[y][x]); count++; }
            if (Math.abs(lum[y][x] - background) > 24) {
                left = Math.min(left, x); right = Math.max(right, x); top = Math.min(top, y); bottom = Math.max(bottom, y);
            }
        }
        String label = right < 0 ? "blank" : (bottom - top > right - left ? "cnh_full" : "rg_front");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("score", count == 0 ? 0.0 : (double) steps / count);
        reply.put("label", label);
        answer(ex, new Gson().toJson(reply));
    }

    /** The account whose access token (the SDKs' mobile token, the user's caf token) is in Authorization; else null. */
    private State.Account sdkAccount(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        synchronized (state.lock) {
            for (State.Account a : state.accounts.values()) if (a.accessToken.equals(token)) return a;
        }
        return null;
    }

    /** The liveness SDK's token check (GET tokens/{verify|status}): valid while it is an account's access token. */
    private void tokens(HttpExchange ex) throws IOException {
        answer(ex, "{\"isValid\":" + (sdkAccount(ex) != null) + "}");
    }

    /**
     * The liveness check of a selfie stored at imageUrl (POST {face|faces}/liveness, the mobile token in Authorization).
     * Read in the picture by plain rules: a face is there when the centre half's mean brightness differs from the
     * border's by more than 12 levels (as the face detector's); it is alive when its cheeks (the middle of the face's
     * lower half) show skin texture, a mean luminance step of at least 1.5 between neighbouring pixels (a printed or
     * on-screen face is flat); the eyes score is how much darker than the face the darkest spot of the eye band (the
     * middle of the face's upper half) is, 0 to 1 (a hundred levels or more: 1).
     * The verdict is kept on the account. No face: code FACE_NOT_FOUND; no token: 401; an unknown link: 404.
     */
    private void liveness(HttpExchange ex) throws IOException {
        State.Account account = sdkAccount(ex);
        if (account == null) {
            answer(ex, 401, "{\"message\":\"Token de acesso inválido.\"}");
            return;
        }
        com.google.gson.JsonObject body = new Gson().fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), com.google.gson.JsonObject.class);
        String link = body == null || !body.has("imageUrl") ? "" : body.get("imageUrl").getAsString();
        int[][] lum = luminance(ex, link);
        if (lum == null) return;
        int w = lum[0].length, h = lum.length;
        long centre = 0, border = 0, steps = 0;
        int centreCount = 0, borderCount = 0, stepCount = 0;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            boolean inCentre = x >= w / 4 && x < 3 * w / 4 && y >= h / 4 && y < 3 * h / 4;
            if (inCentre) { centre += lum[y][x]; centreCount++; } else { border += lum[y][x]; borderCount++; }
            if (x > 3 * w / 8 && x < 5 * w / 8 && y >= h / 2 && y < 5 * h / 8) { steps += Math.abs(lum[y][x] - lum[y][x - 1]); stepCount++; }
        }
        double face = (double) centre / centreCount;
        if (Math.abs(face - (double) border / borderCount) <= 12) {
            answer(ex, "{\"code\":\"FACE_NOT_FOUND\",\"message\":\"Rosto não encontrado.\"}");
            return;
        }
        int darkest = 255;
        for (int y = 3 * h / 8; y < h / 2; y++) for (int x = 3 * w / 8; x < 5 * w / 8; x++) darkest = Math.min(darkest, lum[y][x]);
        State.LivenessCheck check = new State.LivenessCheck(link, (double) steps / stepCount >= 1.5, Math.max(0, Math.min(1, (face - darkest) / 100)));
        synchronized (state.lock) { account.livenessChecks.add(check); }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", check.id);
        reply.put("isAlive", check.alive);
        reply.put("eyesScore", check.eyesScore);
        reply.put("imageUrl", link);
        answer(ex, new Gson().toJson(reply));
    }

    /** The luminance (0-255) of each pixel of the picture uploaded at link; null, answered 404, when none is. */
    private int[][] luminance(HttpExchange ex, String link) throws IOException {
        byte[] stored;
        synchronized (state.lock) { stored = state.uploads.get(link); }
        java.awt.image.BufferedImage img = stored == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(stored));
        if (img == null) {
            answer(ex, 404, "{\"message\":\"Imagem não encontrada.\"}");
            return null;
        }
        int w = img.getWidth(), h = img.getHeight();
        int[][] lum = new int[h][w];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int rgb = img.getRGB(x, y);
            lum[y][x] = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
        }
        return lum;
    }

    private static void answer(HttpExchange ex, String text) throws IOException {
        answer(ex, 200, text);
    }

    private static void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (text.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
