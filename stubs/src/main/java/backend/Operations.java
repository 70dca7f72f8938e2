/*
 * Stand-in for the app's server: the operations of getRequest.aspx (see StubServer). The form field
 * wsMethod selects one; each answer is computed from the request and State, in the JSON shapes of the
 * app's response classes: {"erro":"", "<wrapper>": {...body..., "error": ErrorMessage}}, always HTTP
 * 200; success is errorCode 200 with isError false, a failure isError true with its own code.
 */
package backend;

import backend.State.Account;
import backend.State.Car;
import backend.State.Card;
import backend.State.Charge;
import backend.State.Irregularity;
import backend.State.Message;
import backend.State.Pass;
import backend.State.Purchase;
import backend.State.Rate;
import backend.State.Recovery;
import backend.State.Ride;
import backend.State.Station;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

final class Operations {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A refused operation: its code, title and message go in the answer's error object. */
    static final class Fail extends RuntimeException {
        final int code;
        final String title;
        String link;

        Fail(int code, String title, String message) { super(message); this.code = code; this.title = title; }
    }

    /** One request: its fields, the state, and the success text the app shows. */
    static final class Req {
        final State st;
        final Map<String, String> f;
        String okTitle = "", okMsg = "";

        Req(State st, Map<String, String> f) { this.st = st; this.f = f; }

        String s(String... keys) {
            for (String k : keys) {
                String v = f.get(k);
                if (v != null && !v.isEmpty() && !v.equals("null")) return v.trim();
            }
            return "";
        }

        String need(String label, String... keys) {
            String v = s(keys);
            if (v.isEmpty()) throw new Fail(400, "Atenção", "Informe " + label + ".");
            return v;
        }

        void ok(String title, String msg) { okTitle = title; okMsg = msg; }

        /** The logged-in account: by userToken (the access token); the app's scrambled slots also
         *  put the login, e-mail or global id there, so those are matched too. */
        Account user() {
            Account a = find();
            if (a == null) throw new Fail(401, "Sessão encerrada", "Faça login novamente.");
            return a;
        }

        Account find() {
            String t = s("userToken");
            for (Account a : st.accounts.values()) if (!t.isEmpty() && t.equals(a.accessToken)) return a;
            for (String v : new String[] {t, s("globalid"), s("globalId")}) {
                if (v.isEmpty()) continue;
                for (Account a : st.accounts.values())
                    if (v.equals(a.id) || v.equalsIgnoreCase(a.email) || v.equals(a.phone) || !a.cpf.isEmpty() && v.equals(a.cpf))
                        return a;
            }
            return null;
        }
    }

    private static final Map<String, String[]> KEYS = new HashMap<>();

    private static void keys(String wrappers, String... methods) {
        for (String m : methods) KEYS.put(m, wrappers.split(","));
    }

    static {
        keys("loginResponse", "ws1");
        keys("creditCardResponse", "ws2", "ws3");
        keys("InfoResponse", "ws4");
        keys("vechicleResponse", "ws5", "ws6", "ws14", "ws15");
        keys("HistoryResponse", "ws7");
        keys("releaseResponse", "ws8", "ws26");
        keys("buySubscriptionResponse", "ws9");
        keys("activateParkingResponse", "ws10", "ws20", "ws48", "ws64");
        keys("registerResponse", "ws11");
        keys("loginResponse,ValidateTokenResponse", "ws12", "ws17");
        keys("activedVechicleResponse", "ws13", "ws44");
        keys("loginResponse,ChangePasswordResponse", "ws16", "ws18", "ws60");
        keys("loginResponse,cardResponse", "ws19");
        keys("chatBotResponse", "ws21");
        keys("response", "ws23");
        keys("debitUrlResponse", "ws25", "ws42");
        keys("cardResponse", "ws27", "ws43");
        keys("stationResponse", "ws28", "ws41");
        keys("ticketsResponse", "ws29", "ws30", "ws31", "ws52", "ws53", "ws40", "ws45");
        keys("StationHistoryResponse", "ws33", "ws34");
        keys("StationPurchaseHistoryResponse", "ws35");
        keys("BoletoResponse", "ws36");
        keys("StationInsertProblemResponse", "ws37");
        keys("openRatesResponse", "ws38", "ws39");
        keys("RateResponse,rateResponse", "ws46", "ws63");
        keys("ParkingOptionResponse", "ws47");
        keys("addressResponse,ValidateTokenResponse", "ws49", "ws51", "ws65");
        keys("IrregularityResponse", "ws54", "ws69");
        keys("NewPasswordResponse", "ws58");
        keys("ValidateCodeResponse", "ws59");
        keys("PicPayResponse", "ws61");
        keys("HistorialPaymentResponse", "ws62");
        keys("PixResponse", "ws66");
        keys("WsResponse", "ws67");
        keys("UpdateUserStatus", "ws68");
        keys("ValidateTokenResponse", "ws70");
        keys("DeleteAccountResponse", "ws71");
        keys("IrregularityHistoryResponse", "ws72");
        keys("directionResponse", "ws73");
    }

    static String handle(State st, Map<String, String> f) {
        String ws = f.getOrDefault("wsMethod", "");
        String[] wrappers = KEYS.get(ws);
        if (wrappers == null) return GSON.toJson(Map.of("erro", "Operação desconhecida: " + ws));
        synchronized (st.lock) {
            Req r = new Req(st, f);
            JsonObject body;
            JsonObject err;
            try {
                String session = r.s("sessionId");
                if (session.isEmpty()) throw new Fail(401, "Sessão expirada", "Abra o aplicativo novamente.");
                st.sessions.putIfAbsent(session, State.now());
                String forced = st.nextErrorFor == null ? null : st.nextErrorFor.get(ws);
                if (forced != null) {
                    st.nextErrorFor = null;
                    Fail fail = new Fail(500, "Erro", forced);
                    fail.link = st.nextErrorLink;
                    throw fail;
                }
                body = dispatch(ws, r);
                err = error(false, 200, r.okTitle, r.okMsg);
            } catch (Fail e) {
                body = new JsonObject();
                err = error(true, e.code, e.title, e.getMessage());
                if (e.link != null) {
                    JsonObject m = err.getAsJsonObject("message");
                    m.addProperty("action", true);
                    m.addProperty("actionRedirect", "WEB");
                    m.addProperty("url", e.link);
                }
            } catch (RuntimeException e) {
                body = new JsonObject();
                err = error(true, 500, "Erro", "Não foi possível concluir a operação. " + e);
            }
            body.add("error", err);
            for (String k : new String[] {"whatsapp", "startTime", "serverTime", "message", "endTime", "appVersion", "timeStamp"})
                if (!body.has(k)) body.addProperty(k, k.endsWith("Time") ? State.date(State.now()) : "");
            JsonObject env = new JsonObject();
            env.addProperty("erro", "");
            for (String w : wrappers) env.add(w, body);
            return GSON.toJson(env);
        }
    }

    private static JsonObject dispatch(String ws, Req r) {
        switch (ws) {
            case "ws1": return login(r);
            case "ws2": return addCard(r);
            case "ws3": return editCard(r);
            case "ws4": return home(r);
            case "ws5": return addVehicle(r);
            case "ws6": return removeVehicle(r);
            case "ws7": return statement(r);
            case "ws8": return unlockByQr(r);
            case "ws9": return buyPass(r);
            case "ws10": case "ws48": case "ws64": return park(r);
            case "ws11": return buyCredits(r);
            case "ws12": return signUp(r);
            case "ws13": return activeVehicles(r);
            case "ws14": case "ws15": return journey(r);
            case "ws16": return editProfile(r);
            case "ws17": return sendValidation(r, true);
            case "ws18": return sendValidation(r, false);
            case "ws19": return picture(r);
            case "ws20": return endParking(r);
            case "ws21": return chat(r);
            case "ws23": return elderly(r);
            case "ws25": case "ws42": return debitUrl(r);
            case "ws26": return startUsage(r);
            case "ws27": return refreshUser(r);
            case "ws28": return stations(r);
            case "ws29": return tickets(r);
            case "ws30": return cancelReservation(r);
            case "ws31": return bikeAtPosition(r, true);
            case "ws52": return bikeAtPosition(r, false);
            case "ws53": return takeBikeAtStation(r);
            case "ws33": return rideHistory(r);
            case "ws34": return rateRide(r);
            case "ws35": return purchaseHistory(r);
            case "ws36": return boleto(r);
            case "ws37": return reportProblem(r);
            case "ws38": return openRates(r);
            case "ws39": return payOpenRate(r);
            case "ws40": return renewPass(r);
            case "ws41": return favourite(r);
            case "ws43": return payProduct(r);
            case "ws44": return acknowledge(r);
            case "ws45": return promoCode(r);
            case "ws46": case "ws63": return rates(r);
            case "ws47": return parkingOptions(r);
            case "ws49": return address(r);
            case "ws51": return acceptTerms(r);
            case "ws54": return irregularity(r);
            case "ws58": return recoveryStart(r);
            case "ws59": return recoveryCode(r);
            case "ws60": return recoveryPassword(r);
            case "ws61": return picPay(r);
            case "ws62": return paymentHistory(r);
            case "ws65": return identity(r);
            case "ws66": return pix(r);
            case "ws67": return readMessage(r);
            case "ws68": return noDocument(r);
            case "ws69": return irregularities(r);
            case "ws70": return validateToken(r);
            case "ws71": return deleteAccount(r);
            case "ws72": return irregularityHistory(r);
            case "ws73": return route(r);
            default: throw new Fail(404, "Erro", "Operação não disponível: " + ws);
        }
    }

    // ---- accounts ----------------------------------------------------------------------------

    private static JsonObject login(Req r) {
        String phone = State.digits(r.need("o celular", "login"));
        String password = r.need("a senha", "userPassword");
        Account a = null;
        for (Account x : r.st.accounts.values())
            if (x.phone.equals(phone) || phone.length() >= 10 && x.phone.length() >= 10 && (x.phone.endsWith(phone) || phone.endsWith(x.phone))) a = x;
        if (a == null) throw new Fail(404, "Usuário não encontrado", "Não há conta com este celular.");
        if (!a.password.equals(password)) throw new Fail(401, "Senha incorreta", "Confira sua senha e tente novamente.");
        if (!r.s("firebaseToken").isEmpty()) a.firebaseToken = r.s("firebaseToken");
        if (!a.validated) a.validationCode = r.st.code();
        return userBundle(r.st, a);
    }

    private static JsonObject signUp(Req r) {
        String name = r.need("o nome", "name");
        String phone = State.digits(r.need("o celular", "cellphone"));
        String email = r.need("o e-mail", "email");
        String password = r.need("a senha", "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "E-mail inválido", "Confira o e-mail informado.");
        if (phone.length() < 10) throw new Fail(400, "Celular inválido", "Informe o celular com DDD.");
        if (password.length() < 6) throw new Fail(400, "Senha fraca", "A senha deve ter ao menos 6 caracteres.");
        String cpf = State.digits(r.s("cpf"));
        if (!cpf.isEmpty() && !validCpf(cpf)) throw new Fail(400, "CPF inválido", "Confira o CPF informado.");
        for (Account x : r.st.accounts.values()) {
            if (x.phone.equals(phone)) throw new Fail(409, "Celular já cadastrado", "Já existe uma conta com este celular.");
            if (x.email.equalsIgnoreCase(email)) throw new Fail(409, "E-mail já cadastrado", "Já existe uma conta com este e-mail.");
            if (!cpf.isEmpty() && cpf.equals(x.cpf)) throw new Fail(409, "CPF já cadastrado", "Já existe uma conta com este CPF.");
        }
        Account a = r.st.createAccount(name, phone, email, password);
        a.cpf = cpf;
        a.cnpj = State.digits(r.s("cnpj"));
        a.company = r.s("iscnpj").equalsIgnoreCase("true");
        a.dob = r.s("dob");
        a.countryCode = r.s("countryCode").isEmpty() ? "55" : r.s("countryCode");
        a.advertise = r.s("advertiseAgreement").equalsIgnoreCase("true");
        a.picture = r.s("picture");
        a.address.put("address", r.s("street"));
        a.validated = false;
        a.validationCode = r.st.code();
        // No SMS goes out here, though the reply says one was sent: the new code only waits in
        // validationCode until validateToken (ws70) compares it with what the user types.
        r.ok("Cadastro realizado", "Enviamos um código por SMS para confirmar seu celular.");
        return userBundle(r.st, a);
    }

    private static JsonObject validateToken(Req r) {
        Account a = r.user();
        String code = r.need("o código", "validationToken");
        if (a.validationCode.isEmpty() || !a.validationCode.equals(code))
            throw new Fail(400, "Código inválido", "O código informado não confere.");
        a.validated = true;
        a.validationCode = "";
        r.ok("Celular confirmado", "Seu celular foi confirmado.");
        return new JsonObject();
    }

    private static JsonObject acceptTerms(Req r) {
        r.user().termsAccepted = true;
        return new JsonObject();
    }

    private static JsonObject editProfile(Req r) {
        Account a = r.user();
        String email = r.s("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "E-mail inválido", "Confira o e-mail informado.");
        String cpf = State.digits(r.s("cpf"));
        if (!cpf.isEmpty() && !validCpf(cpf)) throw new Fail(400, "CPF inválido", "Confira o CPF informado.");
        for (Account x : r.st.accounts.values())
            if (x != a && !email.isEmpty() && email.equalsIgnoreCase(x.email)) throw new Fail(409, "E-mail já cadastrado", "Já existe uma conta com este e-mail.");
        if (!r.s("name").isEmpty()) a.name = r.s("name");
        if (!email.isEmpty()) a.email = email;
        if (!State.digits(r.s("phone")).isEmpty()) a.phone = State.digits(r.s("phone"));
        if (!cpf.isEmpty()) a.cpf = cpf;
        if (!r.s("dob").isEmpty()) a.dob = r.s("dob");
        r.ok("Perfil atualizado", "Seus dados foram atualizados.");
        return userBundle(r.st, a);
    }

    private static JsonObject sendValidation(Req r, boolean email) {
        Account a = r.user();
        if (email) a.emailValidationSent = true;
        else { a.smsValidationSent = true; a.validationCode = r.st.code(); }
        r.ok("Validação enviada", email ? "Enviamos um link de validação para " + a.email + "."
                : "Enviamos um código por SMS para o celular " + a.phone + ".");
        return userBundle(r.st, a);
    }

    private static JsonObject picture(Req r) {
        Account a = r.user();
        String pic = r.need("a foto", "profilePicture");
        try { Base64.getMimeDecoder().decode(pic.replaceFirst("^data:[^,]*,", "")); }
        catch (IllegalArgumentException e) { throw new Fail(400, "Foto inválida", "Não foi possível ler a imagem."); }
        a.picture = pic;
        r.ok("Foto atualizada", "Sua foto de perfil foi atualizada.");
        JsonObject b = userBundle(r.st, a);
        b.addProperty("url", "");
        return b;
    }

    private static JsonObject address(Req r) {
        Account a = r.user();
        String zip = State.digits(r.need("o CEP", "zipcode"));
        if (zip.length() != 8) throw new Fail(400, "CEP inválido", "O CEP deve ter 8 dígitos.");
        a.address.put("zipcode", zip);
        a.address.put("address", r.need("o endereço", "address"));
        a.address.put("number", r.s("number"));
        a.address.put("district", r.s("district"));
        a.address.put("city", r.need("a cidade", "city"));
        a.address.put("state", r.s("state"));
        a.address.put("additionalInformation", r.s("addInfo"));
        r.ok("Endereço salvo", "Seu endereço foi atualizado.");
        return o("user", userJson(r.st, a));
    }

    private static JsonObject deleteAccount(Req r) {
        Account a = r.user();
        for (Car c : a.cars) if (c.parked()) throw new Fail(409, "Estacionamento ativo", "Encerre o estacionamento do veículo " + c.plate + " antes de excluir a conta.");
        for (Pass p : a.passes) if (p.status.equals("TRIP")) throw new Fail(409, "Viagem em andamento", "Devolva a bicicleta antes de excluir a conta.");
        r.st.accounts.remove(a.id);
        r.ok("Conta excluída", "Sua conta foi excluída.");
        return new JsonObject();
    }

    private static JsonObject recoveryStart(Req r) {
        String login = r.need("o celular, e-mail ou CPF", "login");
        Account a = null;
        for (Account x : r.st.accounts.values())
            if (login.equalsIgnoreCase(x.email) || State.digits(login).equals(x.phone) || !x.cpf.isEmpty() && State.digits(login).equals(x.cpf)) a = x;
        if (a == null) throw new Fail(404, "Usuário não encontrado", "Não há conta com estes dados.");
        if (r.s("type").equalsIgnoreCase("CPF")) return recoveryByCpf(a);
        Recovery rec = new Recovery(a.id, r.st.code());
        r.st.recoveries.put(rec.token, rec);
        JsonObject layout = o("backButtonLabel", "Voltar", "buttonLabel", "Confirmar", "hasScreen", true, "requestToken", rec.token,
                "sendButtonLabel", "Reenviar código", "subtitle", "Código enviado para " + mask(a.phone),
                "description", "Você pode pedir outro código em <<60>> segundos.", "timer", 60, "title", "Digite o código de 6 dígitos que enviamos por SMS.");
        JsonObject none = layout.deepCopy();
        none.addProperty("hasScreen", false);
        // No e-mail is sent for the EMAIL type. Only the success text changes, and the reply
        // carries the same SMS-code layout and recovery token as the other types.
        if (r.s("type").equalsIgnoreCase("EMAIL")) r.ok("E-mail enviado", "Enviamos as instruções para " + a.email + ".");
        return o("layoutCellphone", layout, "layoutCPF", none);
    }

    /** A CPF of an account: the step that asks where the code goes, the account's phone or its e-mail, typed again. */
    private static JsonObject recoveryByCpf(Account a) {
        List<JsonObject> types = List.of(o("description", "Digite o celular da conta (" + mask(a.phone) + ")", "text", "Celular", "type", "CELULAR"),
                o("description", "Digite o e-mail da conta", "text", "E-mail", "type", "EMAIL"));
        JsonObject layout = o("backButtonLabel", "Voltar", "buttonLabel", "Enviar código", "description", "", "hasScreen", true,
                "subtitle", "Para onde enviamos o código?", "title", "Recuperar senha pelo CPF", "types", types);
        return o("layoutCPF", layout, "layoutCellphone", o("hasScreen", false));
    }

    private static JsonObject recoveryCode(Req r) {
        Recovery rec = r.st.recoveries.get(r.need("o código de solicitação", "requestToken"));
        if (rec == null) throw new Fail(404, "Solicitação expirada", "Comece a recuperação de senha novamente.");
        if (!rec.code.equals(r.need("o código", "code"))) throw new Fail(400, "Código inválido", "O código informado não confere.");
        rec.verified = true;
        return o("layoutEnterPassword", o("backButtonLabel", "Voltar", "buttonLabel", "Salvar", "hasScreen", true,
                "requestToken", rec.token, "subtitle", "Digite a nova senha", "title", "Nova senha"));
    }

    private static JsonObject recoveryPassword(Req r) {
        Recovery rec = r.st.recoveries.get(r.need("o código de solicitação", "requestToken"));
        if (rec == null || !rec.verified) throw new Fail(403, "Solicitação inválida", "Confirme o código antes de trocar a senha.");
        String password = r.need("a nova senha", "password");
        if (password.length() < 6) throw new Fail(400, "Senha fraca", "A senha deve ter ao menos 6 caracteres.");
        Account a = r.st.accounts.get(rec.accountId);
        if (a == null) throw new Fail(404, "Usuário não encontrado", "A conta não existe mais.");
        a.password = password;
        r.st.recoveries.remove(rec.token);
        r.ok("Senha alterada", "Sua nova senha já pode ser usada.");
        return new JsonObject();
    }

    /** ws27: the token's account, when the user the request names (globalid: its login, id, e-mail, CPF or name, as the screens send it) is that account. */
    private static JsonObject refreshUser(Req r) {
        Account a = r.user();
        String who = r.s("globalid");
        if (!(who.equals(a.phone) || who.equals(a.id) || who.equalsIgnoreCase(a.email) || who.equals(a.name) || !a.cpf.isEmpty() && who.equals(a.cpf)))
            throw new Fail(401, "Sessão encerrada", "Faça login novamente.");
        return o("user", userJson(r.st, a), "url", "");
    }

    private static JsonObject elderly(Req r) {
        Account a = r.user();
        String code = r.need("o código da credencial", "elderlyCode");
        if (!code.matches("[A-Za-z0-9]{4,}")) throw new Fail(400, "Código inválido", "Confira o código da credencial de idoso.");
        a.elderlyCode = code;
        r.ok("Credencial cadastrada", "Sua credencial de idoso foi cadastrada.");
        return o("user", userJson(r.st, a), "status", "");
    }

    private static JsonObject identity(Req r) {
        Account a = r.user();
        String selfie = r.need("a selfie", "selfie");
        String front = r.need("a frente do documento", "frontImage");
        String back = r.s("backImage");   // a CNH is captured whole, in one picture
        a.identityImages.put("selfie", selfie);
        a.identityImages.put("frontImage", front);
        a.identityImages.put("backImage", back);
        a.identityStatus = "SUBMITTED";
        r.ok("Documentos enviados", "Recebemos sua selfie e seu documento.");
        return new JsonObject();
    }

    /** The identity check's screens: sc1 the invitation, sc2 the steps, sc3 the document choice, sc4/sc5 after each capture. */
    private static JsonObject cafLayout() {
        String img = "android.resource://br.com.renvavex.bikevitoria/drawable/";
        JsonObject photos = o("title", "Documento", "description", "Fotografe seu documento", "urlImage", img + "cnh_caf");
        JsonObject selfie = o("title", "Selfie", "description", "Tire uma selfie", "urlImage", img + "img_logo_projeto");
        JsonObject done = o("title", "Pronto", "description", "Envie para análise", "urlImage", img + "img_logo_projeto");
        JsonObject photosOk = o("title", "Documento", "description", "Documento fotografado", "urlImage", img + "cnh_front_caf");
        JsonObject selfieOk = o("title", "Selfie", "description", "Selfie registrada", "urlImage", img + "img_logo_projeto");
        return o("layout_sc1", o("title", "Verificação de identidade", "description", "Confirme sua identidade com uma selfie e um documento.",
                        "urlImage", "", "buttonAccepted", "Verificar agora", "buttonDenied", "Agora não"),
                "layout_sc2", o("title", "Verificação", "description", "", "buttonLabel", "Começar", "options", List.of(photos, selfie, done)),
                "layout_sc3", o("title", "Escolha o documento", "description", "Qual documento você vai fotografar?", "buttonLabel", "Continuar",
                        "options", List.of(o("title", "RG", "description", "Frente e verso", "urlImage", img + "generic_front_caf"),
                                o("title", "CNH", "description", "Aberta", "urlImage", img + "cnh_caf"),
                                o("title", "Não tenho documento", "description", "Enviar depois", "urlImage", img + "img_logo_projeto"))),
                "layout_sc4", o("title", "Verificação", "description", "", "buttonLabel", "Tirar selfie", "options", List.of(photosOk, selfie, done)),
                "layout_sc5", o("title", "Verificação", "description", "", "buttonLabel", "Enviar", "options", List.of(photosOk, selfieOk, done)));
    }

    private static JsonObject noDocument(Req r) {
        Account a = r.user();
        a.identityStatus = "NO_DOCUMENT";
        return o("layout", o("title", "Sem documento", "description", "Você poderá enviar o documento depois, pelo seu perfil.",
                "urlImage", "", "buttonAccepted", "Entendi"));
    }

    // ---- home, inbox, chat -------------------------------------------------------------------

    /** The registration video: a placeholder in the app's raw resources. */
    static final String VIDEO_URL = "android.resource://br.com.renvavex.bikevitoria/raw/video_cadastro";

    static final String KML_DATE = "2024-01-01 00:00:00";

    private static JsonObject home(Req r) {
        State st = r.st;
        Account a = r.find();
        // No token: a visitor, who gets the app's info without a user. A token of no account (deleted,
        // or from another server) ends in the error the splash screen answers by opening the intro.
        if (a == null && !r.s("userToken").isEmpty()) throw new Fail(401, "Sessão encerrada", "Faça login novamente.");
        if (a != null && !r.s("firebaseToken").isEmpty()) a.firebaseToken = r.s("firebaseToken");
        JsonObject b = a == null ? o("vehicles", List.of(), "inboxMessages", List.of(), "creditCards", List.of(), "tickets", List.of())
                : userBundle(st, a);
        List<JsonObject> langs = new ArrayList<>();
        st.screenLanguages.forEach((name, text) -> {
            String[] t = text.split("\n", 2);
            langs.add(o("title", t[0], "name", name, "description", t[1]));
        });
        b.add("screenLanguages", tree(langs));
        b.add("kml", kml(r.s("kmlDate")));
        b.add("kmlZae", kml(r.s("kmlDateZae")));
        b.add("creditCardBrands", tree(List.of(brandJson(1, "Visa"), brandJson(2, "Mastercard"), brandJson(3, "Elo"), brandJson(4, "Amex"))));
        b.add("vehicleType", tree(List.of(o("active", true, "image", "", "name", "Carro", "type", "C"),
                o("active", true, "image", "", "name", "Moto", "type", "M"))));
        for (String k : new String[] {"heatMap", "bikes", "parkingMeter", "agents", "sensores", "pos", "friends"}) b.add(k, new JsonArray());
        b.add("calculator", o("value", "10,00", "cadValue", 0, "buttonText", "Comprar", "currency", "R$", "cadCurrency", "",
                "maxValue", 500, "minValue", 5, "title", "Comprar créditos", "values", creditValues()));
        b.add("sector", sector());
        b.add("map", mapPlot(st));
        b.add("configuration", configuration(st.baseUrl == null ? "" : st.baseUrl));
        for (String k : new String[] {"isBalanceActived", "isWalletRenvavexActived", "isBonusActived", "isCreditCardActived",
                "isDebitCardActived", "isPaymentSlipActived", "isPicPayActived", "isPixActived"}) b.addProperty(k, true);
        b.add("countries", tree(List.of(o("active", true, "flag", "", "countryCode", "55", "mask", "(##) #####-####",
                "name", "Brasil", "shortName", "BR"))));
        b.add("topics", tree(st.topics));
        b.add("screenLoginLink", o("color", "#1565C0", "description", "Conheça o Bike Vitória", "url", (st.baseUrl == null ? "" : st.baseUrl) + "pagina.aspx?nome=projeto", "link", ""));
        JsonObject action = apiError(200, st.action == null ? "" : st.action[0], st.action == null ? "" : st.action[1]);
        action.addProperty("callbackToken", st.action == null ? "" : st.action[2]);
        b.add("Action", o("isError", false, "show", st.action != null, "message", action, "hasCancelButton", false));
        if (!b.has("rates")) b.add("rates", rateGroups(st, null));
        if (!b.has("problems")) b.add("problems", problems());
        if (!b.has("bikeProject")) b.add("bikeProject", bikeProject(st));
        if (!b.has("popup")) b.add("popup", popup(st));
        if (!b.has("advertising")) b.add("advertising", o("type", ""));
        return b;
    }

    /** ws44: the action message shown at start was dismissed; it is not shown again. */
    /** Configuration2: contacts of the app and the project, and the texts of a few screens. */
    private static JsonObject configuration(String base) {
        List<JsonObject> types = List.of(o("description", "Receba o código por SMS", "text", "Celular", "type", "CELULAR"),
                o("description", "Receba o código por e-mail", "text", "E-mail", "type", "EMAIL"),
                o("description", "Informe o CPF da conta", "text", "CPF", "type", "CPF"));
        return o("phone", "0800 000 0000", "phoneSaoJose", "0800 000 0001", "fallbackPhone", "(27) 3000-0000",
                "supportPhone", "0800 000 0000", "email", "contato@bikevitoria.example", "facebook", base + "pagina.aspx?nome=facebook", "twitter", "@bikevitoria",
                "url", base + "pagina.aspx?nome=sobre", "term", base + "pagina.aspx?nome=termos", "logoUrl", "",
                "incident", base + "pagina.aspx?nome=fale-conosco", "agreeCollectData", "Concordo com a coleta dos meus dados para uso do serviço.",
                "projectUrl", base + "pagina.aspx?nome=projeto", "projectTwitter", "@bikevitoria", "projectTerm", base + "pagina.aspx?nome=termos",
                "projectPhone", "(27) 3000-0000", "projectLogoUrl", "", "projectFacebook", base + "pagina.aspx?nome=facebook", "projectEmail", "projeto@bikevitoria.example",
                "layout", o("statusScreen", o("title", "Conta bloqueada", "description", "Sua conta tem pendências. Regularize para voltar a usar o serviço.",
                                "urlImage", "", "buttonText", "Regularizar agora",
                                "notNowButton", o("message", "Se preferir, <<link>> mais tarde.", "linkText", "regularize")),
                        "forgetPassword", o("ForgetPasswordLabel", "Esqueci minha senha", "ForgetPasswordLabelColor", "#1565C0",
                                "backButtonLabel", "Voltar", "buttonLabel", "Enviar código", "description", "Como deseja recuperar sua senha?",
                                "subtitle", "Escolha uma opção", "title", "Recuperar senha", "inputLabel", "Informe o dado escolhido", "types", types),
                        "deleteAccount", o("buttonAcceptLabel", "Excluir", "buttonDenyLabel", "Cancelar", "color", "#C62828",
                                "description", "Sua conta e seus dados serão excluídos.", "enabled", true, "hasRequest", false,
                                "popupStringLabel", "Excluir minha conta", "type", "DELETE"),
                        "buyPopupScreen", o("buttonLabel", "Comprar", "description", "", "footerText", o("text", "Ajuda", "description", "", "url", base + "pagina.aspx?nome=ajuda"),
                                "showScreen", false, "urlImage", "", "title", "")));
    }

    private static JsonObject acknowledge(Req r) {
        String token = r.need("o código da mensagem", "callbackToken");
        if (r.st.action != null && r.st.action[2].equals(token)) r.st.action = null;
        return o("messages", error(false, 200, "", ""), "bikes", List.of(), "vehicles", List.of(), "tickets", List.of(),
                "agents", List.of(), "percentParking", "0", "heatMap", List.of());
    }

    private static JsonObject readMessage(Req r) {
        Account a = r.user();
        String token = r.need("a mensagem", "inboxToken");
        for (Message m : a.messages) if (m.token.equals(token)) { m.read = true; return new JsonObject(); }
        throw new Fail(404, "Mensagem não encontrada", "A mensagem não existe mais.");
    }

    private static final Set<String> BASE_FIELDS = Set.of("appId", "sessionId", "wsMethod", "imei", "servicePassword", "serviceId",
            "userLatitude", "userLongitude", "userIP", "mobileOS", "language", "deviceInfo", "apiLevel", "appVersion", "aparelho",
            "checksum", "userToken", "globalid", "globalId", "latitude", "longitude");

    private static JsonObject chat(Req r) {
        Account a = r.user();
        String text = "";
        for (Map.Entry<String, String> e : r.f.entrySet()) if (!BASE_FIELDS.contains(e.getKey()) && !e.getValue().isEmpty()) text = e.getValue();
        if (text.isEmpty()) throw new Fail(400, "Mensagem vazia", "Escreva sua mensagem.");
        a.chat.add(text);
        String low = text.toLowerCase(Locale.ROOT), reply;
        if (low.contains("saldo") || low.contains("crédito")) reply = "Seu saldo é " + State.money(a.balanceCents) + ".";
        else if (low.contains("passe") || low.contains("bike") || low.contains("bicicleta"))
            reply = a.passes.isEmpty() ? "Você não tem passes. Compre um na aba Bike." : "Você tem " + a.passes.size() + " passe(s).";
        else if (low.contains("placa") || low.contains("veículo") || low.contains("estacion"))
            reply = "Você tem " + a.cars.size() + " veículo(s) cadastrado(s).";
        else reply = "Recebemos sua mensagem (protocolo " + a.chat.size() + "). Um atendente responderá em breve.";
        return o("message", reply, "response", reply);
    }

    // ---- vehicles and parking ----------------------------------------------------------------

    private static JsonObject addVehicle(Req r) {
        Account a = r.user();
        String plate = r.need("a placa", "plate").toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
        if (!plate.matches("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}")) throw new Fail(400, "Placa inválida", "Informe a placa no formato ABC1234 ou ABC1D23.");
        if (a.car(plate) != null) throw new Fail(409, "Veículo já cadastrado", "A placa " + plate + " já está na sua conta.");
        String type = r.s("type").isEmpty() ? "C" : r.s("type");
        Car c = r.st.addVehicle(a, plate, type);
        c.model = r.s("model"); c.year = r.s("year"); c.state = r.s("state"); c.city = r.s("city");
        r.ok("Veículo cadastrado", "A placa " + plate + " foi cadastrada.");
        return o("vehicles", cars(r.st, a), "agents", List.of());
    }

    private static JsonObject removeVehicle(Req r) {
        Account a = r.user();
        Car c = car(r, a);
        if (c.parked()) throw new Fail(409, "Estacionamento ativo", "A placa " + c.plate + " tem estacionamento ativo.");
        a.cars.remove(c);
        if (c.defaultCar && !a.cars.isEmpty()) a.cars.get(0).defaultCar = true;
        r.ok("Veículo removido", "A placa " + c.plate + " foi removida.");
        return o("vehicles", cars(r.st, a), "agents", List.of());
    }

    private static Car car(Req r, Account a) {
        String token = r.s("vehicleToken"), plate = r.s("plate");
        for (Car c : a.cars) if (c.token.equals(token) || c.plate.equalsIgnoreCase(plate)) return c;
        throw new Fail(404, "Veículo não encontrado", "Escolha um veículo cadastrado.");
    }

    /** ws14: the user's vehicles (the one the journey token names, or all) with the zones each may park in;
     *  ws15: the parking spots with a sensor, in the envelope's marker list (status 1 occupied). */
    private static JsonObject journey(Req r) {
        Account a = r.user();
        List<JsonObject> sensors = new ArrayList<>(), vehicles = new ArrayList<>();
        if (r.s("wsMethod").equals("ws15")) {
            for (double[] s : r.st.sensors)
                sensors.add(o("marker", "sensor", "latitude", s[0], "longitude", s[1], "label", s[2] == 1 ? "Ocupada" : "Livre", "intensity", 0, "status", (int) s[2]));
            return o("vehicles", vehicles, "agents", sensors);
        }
        for (Car c : a.cars) {
            if (!r.s("jorneyToken").isEmpty() && !c.token.equals(r.s("jorneyToken"))) continue;
            JsonObject v = carJson(r.st, c);
            v.getAsJsonObject("usage").add("sector", sector());
            vehicles.add(v);
        }
        return o("vehicles", vehicles, "agents", sensors);
    }

    private static JsonObject activeVehicles(Req r) {
        Account a = r.user();
        long active = a.cars.stream().filter(Car::parked).count();
        List<JsonObject> vehicles = new ArrayList<>(cars(r.st, a));
        for (Pass p : a.passes) if (p.status.equals("TRIP")) vehicles.add(rideJson(r.st, p));
        return o("messages", error(false, 200, "", ""), "bikes", List.of(), "vehicles", vehicles, "tickets", passes(a),
                "agents", List.of(), "rates", rateGroups(r.st, null),
                "percentParking", a.cars.isEmpty() ? "0" : String.valueOf(100 * active / a.cars.size()),
                "map", mapPlot(r.st), "heatMap", List.of());
    }

    private static JsonObject rates(Req r) {
        Account a = r.user();
        Car c = r.s("vehicleToken").isEmpty() ? null : car(r, a);
        JsonObject rates = rateGroups(r.st, c == null ? null : c.type);
        if (r.s("wsMethod").equals("ws63")) {
            // The zone map's rates carry how each can be paid: the balance or a saved card.
            zone(r);
            List<JsonObject> options = new ArrayList<>();
            for (JsonObject po : paymentOptions(a, true))
                if (po.get("token").getAsString().equals("balance") || po.get("isCard").getAsBoolean()) options.add(po);
            for (JsonElement t : rates.getAsJsonArray("zaeRates")) t.getAsJsonObject().add("paymentOption", tree(options));
        }
        return o("rates", rates);
    }

    private static JsonObject parkingOptions(Req r) {
        Account a = r.user();
        Car c = car(r, a);
        List<JsonObject> rates = new ArrayList<>();
        for (Rate t : r.st.rates.values()) if (t.type.equals(c.type)) rates.add(rateJson(t, rates.isEmpty()));
        List<JsonObject> options = new ArrayList<>();
        for (JsonObject po : paymentOptions(a, true)) {
            if (!po.get("isCard").getAsBoolean() && !po.get("token").getAsString().equals("balance")) continue;
            po.add("ratesOption", tree(List.of(o("title", "Tempo de estacionamento", "showTitle", true, "rates", rates))));
            options.add(po);
        }
        return o("paymentOption", options);
    }

    /** ws10 (formPayment letter, cardToken), ws48 (paymentToken), ws64 (paymentOptionToken, sectorToken). */
    private static JsonObject park(Req r) {
        Account a = r.user();
        Car c = car(r, a);
        if (r.s("wsMethod").equals("ws64")) zone(r);
        Rate rate = r.st.rate(r.need("a tarifa", "rateToken"));
        if (rate == null || !rate.type.equals(c.type)) throw new Fail(404, "Tarifa inválida", "Escolha uma tarifa para este veículo.");
        String action = r.s("parkingType").isEmpty() ? "A" : r.s("parkingType");
        if (action.equals("R") && !c.parked()) throw new Fail(409, "Sem estacionamento ativo", "Não há estacionamento ativo para renovar.");
        if (action.equals("A") && c.parked()) throw new Fail(409, "Veículo já estacionado", "A placa " + c.plate + " já tem estacionamento ativo.");
        String method = method(r.s("formPayment", "paymentToken", "paymentOptionToken"), "balance");
        if (action.equals("A")) place(r, c);
        String product = "PARK:" + c.token + ":" + rate.token;
        Charge paid = pay(r, a, method, product, "Estacionamento " + rate.title + " - " + c.plate, rate.cents, r.s("cardToken"));
        if (paid.status.equals("PAID")) r.ok("Estacionamento ativado", "A placa " + c.plate + " está estacionada até " + State.date(c.usageEnd) + ".");
        else r.ok("Pagamento pendente", "O estacionamento começa quando o pagamento for confirmado.");
        return o("user", userJson(r.st, a), "vehicles", cars(r.st, a));
    }

    /** Where the car is parked: the activation's vehicle position, else the device's, else (ws64) its zone's; kept
     *  for its usage (the card's street view). */
    private static void place(Req r, Car c) {
        for (String[] k : new String[][] {{"latitude", "longitude"}, {"userLatitude", "userLongitude"}}) {
            try {
                double lat = Double.parseDouble(r.s(k[0])), lon = Double.parseDouble(r.s(k[1]));
                if (lat != 0 || lon != 0) { c.lat = lat; c.lon = lon; return; }
            } catch (NumberFormatException ignored) { }
        }
        Object[] zone = ZONES.get(r.s("sectorToken"));
        if (zone != null) { c.lat = ((double[]) zone[1])[0]; c.lon = ((double[]) zone[1])[1]; }
    }

    private static JsonObject endParking(Req r) {
        Account a = r.user();
        String token = r.need("o estacionamento", "usageToken");
        for (Car c : a.cars) {
            if (!token.equals(c.usageToken) || !c.parked()) continue;
            c.usageEnd = State.now();
            r.ok("Estacionamento encerrado", "O estacionamento da placa " + c.plate + " foi encerrado.");
            return o("user", userJson(r.st, a), "vehicles", cars(r.st, a));
        }
        throw new Fail(404, "Estacionamento não encontrado", "Não há estacionamento ativo com este código.");
    }

    // ---- payments ----------------------------------------------------------------------------

    /** The payment method from a letter code (A/E balance, C card, D boleto, B bonus) or an option token. */
    static String method(String code, String fallback) {
        switch (code) {
            case "": return fallback;
            case "A": case "E": case "balance": case "wallet": return "balance";
            case "C": case "credit": case "card": return "card";
            case "D": case "boleto": case "billet": return "boleto";
            case "B": case "bonus": return "bonus";
            case "pix": return "pix";
            case "picPay": return "picPay";
            case "debit": return "debit";
            default: return code.startsWith("CT") ? "card" : code;
        }
    }

    /** Pays product with the method; balance and bonus settle at once, a card is charged
     *  (declined unless a test approved it), the others leave a pending charge. */
    private static Charge pay(Req r, Account a, String method, String product, String description, long cents, String cardToken) {
        State st = r.st;
        switch (method) {
            case "balance":
                if (a.balanceCents < cents) throw new Fail(402, "Saldo insuficiente", "Seu saldo é " + State.money(a.balanceCents) + "; o valor é " + State.money(cents) + ".");
                a.balanceCents -= cents;
                break;
            case "bonus":
                if (a.elderlyCode.isEmpty()) throw new Fail(403, "Sem benefício", "Cadastre a credencial de idoso para usar o benefício.");
                cents = 0;
                break;
            case "card": {
                Card card = null;
                for (Card k : a.cards) if (k.token.equals(cardToken) || card == null && k.defaultCard) card = k;
                if (card == null) throw new Fail(404, "Cartão não encontrado", "Cadastre um cartão de crédito.");
                Charge c = charge(st, "card", a, product, description, cents);
                if (st.approvedCardCharges == 0) {
                    c.status = "DECLINED";
                    throw new Fail(402, "Pagamento recusado", "O cartão final " + card.lastDigits + " foi recusado.");
                }
                st.approvedCardCharges--;
                c.status = "PAID";
                complete(st, a, c);
                return c;
            }
            case "pix": case "boleto": case "picPay": case "debit":
                return charge(st, method, a, product, description, cents);
            default:
                throw new Fail(400, "Forma de pagamento inválida", "Escolha outra forma de pagamento.");
        }
        Charge c = new Charge("L" + st.ids.incrementAndGet(), method, a.id, product, description, cents);
        c.status = "PAID";
        complete(st, a, c);
        return c;
    }

    private static Charge charge(State st, String method, Account a, String product, String description, long cents) {
        Charge c = new Charge("CH" + st.ids.incrementAndGet(), method, a.id, product, description, cents);
        st.charges.put(c.id, c);
        return c;
    }

    /** A paid charge completes its purchase: credits, pass, parking, irregularity or open rate. */
    static void complete(State st, Account a, Charge c) {
        if (a == null) return;
        String[] p = c.product.split(":", 3);
        switch (p[0]) {
            case "CREDIT": a.balanceCents += c.cents; break;
            case "PASS": st.addPass(a, p[1]); break;
            case "PARK": {
                Car car = null;
                for (Car x : a.cars) if (x.token.equals(p[1])) car = x;
                Rate rate = st.rates.get(p[2]);
                if (car == null || rate == null) break;
                long from = car.parked() ? car.usageEnd : State.now();
                if (!car.parked()) {
                    car.usageToken = "U" + st.ids.incrementAndGet();
                    car.usageStart = State.now();
                    Ride h = new Ride(st.ids.incrementAndGet(), "C");
                    h.plate = car.plate; h.description = rate.title;
                    a.rides.add(h);
                }
                car.usageEnd = from + rate.minutes * 60_000L;
                car.usageRate = rate.token;
                car.usagePriceCents = c.cents;
                car.lastActivation = State.date(State.now());
                Ride last = null;
                for (Ride h : a.rides) if (h.plate.equals(car.plate)) last = h;
                if (last != null) { last.end = car.usageEnd; last.priceCents += c.cents; }
                break;
            }
            case "IRREG":
                for (Irregularity i : st.irregularities)
                    if (p[1].equals(i.token) || p[1].equals("ALL") && a.car(i.plate) != null
                            || p[1].equals("PLATE") && p.length > 2 && p[2].equals(i.plate)) i.paid = true;
                break;
            case "OPENRATE": a.openRates.remove(p[1]); break;
            default: break;
        }
        if (c.cents > 0 || !c.method.equals("bonus"))
            a.purchases.add(new Purchase(st.ids.incrementAndGet(), c.description, c.method, c.cents));
        if (!c.method.equals("balance") && !c.method.equals("bonus") && !c.method.equals("card"))
            a.messages.add(new Message("Pagamento confirmado", c.description + " (" + State.money(c.cents) + ") foi pago."));
    }

    /** productToken: a rate (bike pass or parking credits), an irregularity, an open rate or a value. */
    private static String[] product(Req r, Account a, String token) {
        Rate rate = r.st.rate(token);
        if (rate != null) return rate.type.equals("B")
                ? new String[] {"PASS:" + rate.token, rate.title, String.valueOf(rate.cents)}
                : new String[] {"CREDIT", "Créditos de estacionamento", String.valueOf(rate.cents)};
        // a credit amount's creditToken (creditValues), as the credits screen sends it for PIX, boleto and PicPay
        if (token.matches("CRED\\d{1,4}")) return new String[] {"CREDIT", "Compra de créditos", String.valueOf(Long.parseLong(token.substring(4)) * 100)};
        List<Irregularity> due = due(r.st, a);
        if (token.equals(irregularityToken(a))) {
            if (due.isEmpty()) throw new Fail(400, "Nada a pagar", "Não há irregularidades em aberto.");
            return new String[] {"IRREG:ALL", "Irregularidades", String.valueOf(due.stream().mapToLong(i -> i.cents).sum())};
        }
        for (Irregularity i : due) if (i.token.equals(token)) return new String[] {"IRREG:" + i.token, "Irregularidade " + i.plate, String.valueOf(i.cents)};
        String plate = token.startsWith("IRRP-") ? token.substring(5) : token.toUpperCase(Locale.ROOT);
        long plateDue = due.stream().filter(i -> i.plate.equals(plate)).mapToLong(i -> i.cents).sum();
        if (plateDue > 0) return new String[] {"IRREG:PLATE:" + plate, "Irregularidades " + plate, String.valueOf(plateDue)};
        Long open = a.openRates.get(token);
        if (open != null) return new String[] {"OPENRATE:" + token, token.substring(token.indexOf('|') + 1), String.valueOf(open)};
        long cents = cents(token);
        if (cents > 0) return new String[] {"CREDIT", "Compra de créditos", String.valueOf(cents)};
        throw new Fail(404, "Produto não encontrado", "Não foi possível identificar a compra.");
    }

    static long cents(String value) {
        String v = value.replace("R$", "").trim();
        if (!v.matches("\\d{1,6}([.,]\\d{1,2})?")) return -1;
        String[] p = v.split("[.,]");
        return Long.parseLong(p[0]) * 100 + (p.length > 1 ? Long.parseLong((p[1] + "0").substring(0, 2)) : 0);
    }

    private static JsonObject addCard(Req r) {
        Account a = r.user();
        String number = State.digits(r.need("o número do cartão", "creditCardNumber"));
        if (number.length() < 13 || number.length() > 19 || !luhn(number)) throw new Fail(400, "Cartão inválido", "Confira o número do cartão.");
        String expires = r.need("a validade", "expires");
        String[] mmyy = expires.split("/");
        if (mmyy.length != 2 || !mmyy[0].matches("\\d{1,2}") || !mmyy[1].matches("\\d{2}|\\d{4}"))
            throw new Fail(400, "Validade inválida", "Informe a validade no formato MM/AA.");
        int month = Integer.parseInt(mmyy[0]), year = Integer.parseInt(mmyy[1]) % 100;
        java.time.YearMonth now = java.time.YearMonth.now();
        if (month < 1 || month > 12 || year < now.getYear() % 100 || year == now.getYear() % 100 && month < now.getMonthValue())
            throw new Fail(400, "Cartão vencido", "Confira a validade do cartão.");
        if (!r.s("securityCode").matches("\\d{3,4}") && !r.s("isSecurityCodeDynamic").equals("true"))
            throw new Fail(400, "Código inválido", "Informe o código de segurança do cartão.");
        for (Card k : a.cards) if (k.lastDigits.equals(number.substring(number.length() - 4)) && k.brand.equals(State.brand(number)))
            throw new Fail(409, "Cartão já cadastrado", "Este cartão já está na sua conta.");
        Card c = r.st.addCard(a, number, r.need("o nome impresso no cartão", "name"));
        c.expires = expires;
        c.corporative = r.s("isCorporative").matches("true|1");
        c.dynamicCode = r.s("isSecurityCodeDynamic").equals("true");
        if (r.s("defaultCard").matches("true|1")) for (Card k : a.cards) k.defaultCard = k == c;
        r.ok("Cartão cadastrado", "O cartão final " + c.lastDigits + " foi cadastrado.");
        return o("creditCard", cards(a));
    }

    private static JsonObject editCard(Req r) {
        Account a = r.user();
        String token = r.need("o cartão", "cardToken");
        Card c = a.cards.stream().filter(k -> k.token.equals(token)).findFirst()
                .orElseThrow(() -> new Fail(404, "Cartão não encontrado", "O cartão não está mais na sua conta."));
        // "1" is what both removal dialogs send (the cards tab's, request code 1, and the card pick screen's).
        if (r.s("operation").equals("1")) {
            a.cards.remove(c);
            if (c.defaultCard && !a.cards.isEmpty()) a.cards.get(0).defaultCard = true;
            r.ok("Cartão removido", "O cartão final " + c.lastDigits + " foi removido.");
        } else {
            for (Card k : a.cards) k.defaultCard = k == c;
            r.ok("Cartão principal", "O cartão final " + c.lastDigits + " agora é o principal.");
        }
        return o("creditCard", cards(a));
    }

    private static void checkPassword(Req r, Account a) {
        if (!r.s("userPassword").isEmpty() && !r.s("userPassword").equals(a.password))
            throw new Fail(401, "Senha incorreta", "Confira sua senha e tente novamente.");
    }

    private static JsonObject buyPass(Req r) {
        Account a = r.user();
        checkPassword(r, a);
        Rate rate = r.st.rate(r.need("o passe", "typeCode"));
        if (rate == null || !rate.type.equals("B")) throw new Fail(404, "Passe não encontrado", "Escolha um passe da lista.");
        // no card token ("Usar meus créditos"): the balance pays
        pay(r, a, r.s("cardToken").isEmpty() ? "balance" : "card", "PASS:" + rate.token, rate.title, rate.cents, r.s("cardToken"));
        r.ok("Compra realizada", rate.title + " comprado.");
        return o("tickets", passes(a), "user", userJson(r.st, a));
    }

    /** The credit amounts the buy screen offers (calculator.values, PaymentValue). */
    private static List<JsonObject> creditValues() {
        List<JsonObject> list = new ArrayList<>();
        for (int reais : new int[] {10, 20, 50}) {
            String money = State.money(reais * 100L);
            list.add(o("value", (double) reais, "valueLabel", money, "currencyText", reais + " créditos", "paymentSlip", reais >= 20,
                    "creditToken", "CRED" + reais, "paymentSlipText", "Boleto: " + money, "paymentSlipValue", (double) reais,
                    "strikethrough", false, "discountLabel", "", "totalLabel", "Total: " + money, "picPayText", "PicPay: " + money,
                    "pixText", "Pix: " + money));
        }
        return list;
    }

    private static JsonObject buyCredits(Req r) {
        Account a = r.user();
        checkPassword(r, a);
        long cents = cents(r.need("o valor", "value"));
        if (cents < 100) throw new Fail(400, "Valor inválido", "Informe um valor a partir de R$ 1,00.");
        pay(r, a, "card", "CREDIT", "Compra de créditos", cents, r.s("cardToken"));
        r.ok("Compra realizada", State.money(cents) + " em créditos foram adicionados.");
        return o("user", userJson(r.st, a));
    }

    private static JsonObject payProduct(Req r) {
        Account a = r.user();
        String[] p = product(r, a, r.need("a compra", "productToken", "buCode"));
        String m = method(r.s("formPaymentToken", "selectedCardType"), "");
        Charge c = pay(r, a, m, p[0], p[1], Long.parseLong(p[2]), r.s("formPaymentToken"));
        r.ok(c.status.equals("PAID") ? "Pagamento realizado" : "Pagamento pendente",
                p[1] + " (" + State.money(c.cents) + ")" + (c.status.equals("PAID") ? " foi pago." : " aguarda pagamento."));
        return o("user", userJson(r.st, a), "url", c.status.equals("PAID") ? "" : payUrl(r.st, c));
    }

    /** ws25 (value/rateToken/ticket/...) and ws42 (productToken): a debit charge and its bank page. */
    private static JsonObject debitUrl(Req r) {
        Account a = r.user();
        String token = r.s("productToken", "rateToken", "ticket", "value");
        if (token.isEmpty()) throw new Fail(400, "Atenção", "Escolha o que deseja pagar.");
        String[] p = product(r, a, token);
        if (p[0].startsWith("CREDIT") && !r.s("vehicleToken").isEmpty() && r.st.rate(token) != null)
            p = new String[] {"PARK:" + car(r, a).token + ":" + r.st.rate(token).token, p[1], p[2]};
        Charge c = pay(r, a, "debit", p[0], p[1], Long.parseLong(p[2]), "");
        return o("url", payUrl(r.st, c));
    }

    static String payUrl(State st, Charge c) { return (st.baseUrl == null ? "" : st.baseUrl) + "pay.aspx?charge=" + c.id; }

    private static JsonObject boleto(Req r) {
        Account a = r.user();
        String[] p = product(r, a, r.need("a compra", "productToken"));
        Charge c = pay(r, a, "boleto", p[0], p[1], Long.parseLong(p[2]), "");
        String due = new java.text.SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new java.util.Date(c.created + 3 * 86_400_000L));
        String line = barcode(c);
        a.messages.add(new Message("Boleto gerado", p[1] + ": " + State.money(c.cents) + ", vence em " + due + "."));
        return o("boleto", o("DataVencimento", due, "Valor", c.cents / 100.0, "Message", "Pague em qualquer banco ou lotérica até o vencimento.",
                "description", p[1], "paymentNumber", line, "value", State.money(c.cents), "expiration", due, "title", "Boleto"),
                "inboxMessages", messages(a));
    }

    private static JsonObject pix(Req r) {
        Account a = r.user();
        String[] p = product(r, a, r.need("a compra", "productToken"));
        Charge c = pay(r, a, "pix", p[0], p[1], Long.parseLong(p[2]), "");
        String copy = pixCode(c);
        return o("pix", o("QrCodeImage", qrImage(copy), "QrCodeLocation", copy, "value", State.money(c.cents),
                "created", State.date(c.created), "expiration", State.date(c.created + 30 * 60_000L),
                "layout", o("backButtonLabel", "Voltar", "buttonLabel", "Compartilhar QR Code", "copyButtonPixLabel", "Copiar código Pix",
                        "description", "Pague pelo app do seu banco com o QR Code ou o código copia e cola.", "expirationLabel", "Válido até",
                        "imgURL", "", "paymentHistoryLabel", "Histórico de pagamentos", "subtitle", p[1], "title", "Pix", "valueLabel", "Valor")));
    }

    /** A PIX charge's copy-and-paste code (the QR code's text). */
    private static String pixCode(Charge c) {
        // Only the BR Code field layout is followed. The 58, 36 and 06 length fields are literals,
        // whatever the lengths of the charge id and the amount. The BR Code standard ends every
        // payload with a CRC field (tag 63), and none is added here.
        return "00020126580014br.gov.bcb.pix0136" + c.id + "5204000053039865406" + String.format(Locale.ROOT, "%.2f", c.cents / 100.0);
    }

    private static JsonObject picPay(Req r) {
        Account a = r.user();
        String[] p = product(r, a, r.need("a compra", "productToken"));
        Charge c = pay(r, a, "picPay", p[0], p[1], Long.parseLong(p[2]), "");
        return o("picPay", o("QrCodeImage", qrImage("picpay:" + c.id), "value", State.money(c.cents),
                "created", State.date(c.created), "expiration", State.date(c.created + 30 * 60_000L),
                "layout", o("backButtonLabel", "Voltar", "buttonLabel", "Abrir PicPay", "description", "Pague com o PicPay lendo o QR Code.",
                        "expirationLabel", "Válido até", "imgURL", "", "paymentHistoryLabel", "Histórico de pagamentos", "subtitle", p[1],
                        "title", "PicPay", "valueLabel", "Valor")));
    }

    private static JsonObject openRates(Req r) {
        Account a = r.user();
        List<JsonObject> list = new ArrayList<>();
        a.openRates.forEach((token, cents) -> list.add(o("date", State.date(State.now()), "description",
                token.substring(token.indexOf('|') + 1), "openRatesToken", token, "value", State.money(cents))));
        return o("openRates", list);
    }

    private static JsonObject payOpenRate(Req r) {
        Account a = r.user();
        String token = r.need("a tarifa", "openRatesToken");
        Long cents = a.openRates.get(token);
        if (cents == null) throw new Fail(404, "Tarifa não encontrada", "Esta tarifa já foi paga.");
        // "T": the open rate paid with no card (ActionClickListener 4), from the balance
        String m = r.s("formPayment").equals("T") ? "balance" : method(r.s("formPayment"), "balance");
        Charge paid = pay(r, a, m, "OPENRATE:" + token, token.substring(token.indexOf('|') + 1), cents, r.s("cardToken"));
        r.ok(paid.status.equals("PAID") ? "Tarifa paga" : "Pagamento pendente",
                paid.status.equals("PAID") ? "A tarifa foi paga." : "A tarifa será baixada quando o pagamento for confirmado.");
        return openRates(r);
    }

    private static JsonObject promoCode(Req r) {
        Account a = r.user();
        String code = r.need("o código promocional", "code").toUpperCase(Locale.ROOT);
        Long cents = r.st.promoCodes.get(code);
        if (cents == null) throw new Fail(404, "Código inválido", "O código " + code + " não existe.");
        if (a.usedPromos.contains(code)) throw new Fail(409, "Código já utilizado", "Você já usou o código " + code + ".");
        a.usedPromos.add(code);
        a.balanceCents += cents;
        a.purchases.add(new Purchase(r.st.ids.incrementAndGet(), "Código promocional " + code, "promo", cents));
        r.ok("Código aplicado", State.money(cents) + " foram creditados no seu saldo.");
        return o("tickets", passes(a), "user", userJson(r.st, a));
    }

    private static JsonObject paymentHistory(Req r) {
        Account a = r.user();
        List<JsonObject> open = new ArrayList<>(), paid = new ArrayList<>();
        for (Charge c : r.st.charges.values()) {
            if (!c.accountId.equals(a.id) || c.status.equals("DECLINED")) continue;
            boolean done = c.status.equals("PAID");
            boolean pix = c.method.equals("pix"), boleto = c.method.equals("boleto");
            (done ? paid : open).add(o("QrCodeImage", pix ? qrImage(pixCode(c)) : "", "QrCodeLocation", boleto ? barcode(c) : pix ? pixCode(c) : "",
                    "date", State.date(c.created), "help", "", "number", boleto ? barcode(c) : c.id, "receiptUrl", done || boleto ? payUrl(r.st, c) : "",
                    "status", done ? "Pago" : "Aguardando pagamento", "statusColor", done ? "#2E7D32" : "#F9A825",
                    "title", c.description, "type", c.method, "valid", !done, "validReceipt", done, "value", State.money(c.cents)));
        }
        return o("historial", o("layout", o("NumberLabel", "Número", "backButtonLabel", "Voltar", "copyButtonLabel", "Copiar",
                "copyButtonPixLabel", "Copiar código Pix", "dateLabel", "Data", "openPurchasesLabel", "Em aberto", "paidPurchasesLabel", "Pagos",
                "receiptButtonLabel", "Comprovante", "shareButtonLabel", "Compartilhar", "statusLabel", "Situação", "title", "Pagamentos",
                "valueLabel", "Valor"), "openPurchases", open, "paidPurchases", paid));
    }

    // ---- bike --------------------------------------------------------------------------------

    private static JsonObject stations(Req r) {
        Account a = r.user();
        String id = r.s("stationId");
        List<JsonObject> list = new ArrayList<>();
        for (Station s : r.st.stations.values()) if (id.isEmpty() || id.equals("0") || s.id.equals(id)) list.add(stationJson(r, a, s));
        if (list.isEmpty()) throw new Fail(404, "Estação não encontrada", "A estação " + id + " não existe.");
        return o("stations", list);
    }

    private static JsonObject favourite(Req r) {
        Account a = r.user();
        String id = r.need("a estação", "stationId");
        if (!r.st.stations.containsKey(id)) throw new Fail(404, "Estação não encontrada", "A estação " + id + " não existe.");
        a.favourites.remove(id);
        if (!r.s("like").equals("false")) a.favourites.add(id);
        r.f.remove("stationId");
        return stations(r);
    }

    private static JsonObject tickets(Req r) {
        Account a = r.user();
        if (!r.s("firebaseToken").isEmpty()) a.firebaseToken = r.s("firebaseToken");
        return ticketsBody(r, a);
    }

    private static JsonObject ticketsBody(Req r, Account a) {
        String image = (r.st.baseUrl == null ? "" : r.st.baseUrl) + "imagem.aspx?nome=";
        return o("tickets", passes(a), "user", userJson(r.st, a), "ReleaseBikeImage", image + "retirada", "ReleaseBikeWithRuleImage", image + "regra",
                "distanceMeters", 0, "hasRule", false, "messageReleaseBike", "Retire a bicicleta quando a trava abrir.",
                "messageWithRuleReleaseBike", "Devolva a bicicleta em até 60 minutos.");
    }

    private static Pass pass(Req r, Account a) {
        String token = r.need("o passe", "ticketToken");
        for (Pass p : a.passes) if (p.token.equals(token)) {
            if (p.expires < State.now()) throw new Fail(410, "Passe vencido", "Compre um novo passe.");
            return p;
        }
        throw new Fail(404, "Passe não encontrado", "Escolha um dos seus passes.");
    }

    private static Station station(Req r) {
        Station s = r.st.stations.get(r.need("a estação", "stationId", "stationNumber"));
        if (s == null) throw new Fail(404, "Estação não encontrada", "Escolha uma estação do mapa.");
        return s;
    }

    /** ws31 reserves the bike at a dock; ws52 withdraws it (the reserved one or a free one). */
    private static JsonObject bikeAtPosition(Req r, boolean reserve) {
        Account a = r.user();
        Pass p = pass(r, a);
        Station s = station(r);
        long dock = Long.parseLong(State.digits(r.need("a posição", "positionNumber")));
        String status = s.docks.get(dock);
        if (status == null) throw new Fail(404, "Posição inválida", "A estação não tem a posição " + dock + ".");
        boolean mine = p.status.equals("RESERVED") && p.stationId.equals(s.id) && p.position == dock;
        if (reserve) {
            if (!p.status.equals("AVAILABLE")) throw new Fail(409, "Passe em uso", "Este passe já tem uma reserva ou viagem.");
            if (!status.equals("AVAILABLE")) throw new Fail(409, "Bicicleta indisponível", "Escolha outra bicicleta.");
            s.docks.put(dock, "RESERVED");
            p.status = "RESERVED";
            p.stationId = s.id; p.stationName = s.name; p.position = dock; p.bikeNumber = s.bikes.get(dock);
            p.tripStart = State.now();
            r.ok("Bicicleta reservada", "A bicicleta " + p.bikeNumber + " está reservada na posição " + dock + ".");
            return ticketsBody(r, a);
        }
        if (!mine && !(p.status.equals("AVAILABLE") && status.equals("AVAILABLE")))
            throw new Fail(409, "Bicicleta indisponível", "Escolha outra bicicleta.");
        return withdraw(r, a, p, s, dock);
    }

    private static JsonObject takeBikeAtStation(Req r) {
        Account a = r.user();
        Pass p = pass(r, a);
        Station s = station(r);
        if (!p.status.equals("AVAILABLE") && !p.status.equals("RESERVED")) throw new Fail(409, "Passe em uso", "Este passe já está em viagem.");
        long dock = State.digits(r.s("positionNumber")).isEmpty() ? 0 : Long.parseLong(State.digits(r.s("positionNumber")));
        if (p.status.equals("RESERVED") && p.stationId.equals(s.id)) dock = p.position;
        else if (!"AVAILABLE".equals(s.docks.get(dock)))
            dock = s.docks.entrySet().stream().filter(e -> e.getValue().equals("AVAILABLE")).map(Map.Entry::getKey).findFirst()
                    .orElseThrow(() -> new Fail(409, "Estação sem bicicletas", "Não há bicicletas disponíveis em " + s.name + "."));
        return withdraw(r, a, p, s, dock);
    }

    private static JsonObject withdraw(Req r, Account a, Pass p, Station s, long dock) {
        if (p.status.equals("RESERVED") && !(p.stationId.equals(s.id) && p.position == dock)) freeReservation(r.st, p);
        p.bikeNumber = s.bikes.remove(dock);
        s.docks.put(dock, "EMPTY");
        p.status = "TRIP";
        p.stationId = s.id; p.stationName = s.name; p.position = dock; p.tripStart = State.now();
        r.ok("Bicicleta liberada", "Retire a bicicleta " + p.bikeNumber + " da posição " + dock + ".");
        return ticketsBody(r, a);
    }

    private static void freeReservation(State st, Pass p) {
        Station s = st.stations.get(p.stationId);
        if (s != null && "RESERVED".equals(s.docks.get(p.position))) s.docks.put(p.position, "AVAILABLE");
        p.status = "AVAILABLE"; p.stationId = ""; p.stationName = ""; p.position = 0; p.bikeNumber = 0;
    }

    private static JsonObject cancelReservation(Req r) {
        Account a = r.user();
        Pass p = pass(r, a);
        if (!p.status.equals("RESERVED")) throw new Fail(409, "Sem reserva", "Este passe não tem reserva.");
        freeReservation(r.st, p);
        r.ok("Reserva cancelada", "Sua reserva foi cancelada.");
        return ticketsBody(r, a);
    }

    private static JsonObject renewPass(Req r) {
        Account a = r.user();
        Pass p = pass(r, a);
        p.renew = r.s("renew").equals("true");
        r.ok("Renovação automática", p.renew ? "O passe será renovado ao vencer." : "O passe não será renovado.");
        return ticketsBody(r, a);
    }

    /** ws8: the typed number (ticketId) or the scanned QR code names the bike; a usable pass withdraws it, or with
     *  ticketId "0" (the app's avulso mode) a single ride paid from the balance. */
    private static JsonObject unlockByQr(Req r) {
        Account a = r.user();
        String code = r.s("QRCode", "ticketId");
        boolean single = r.s("ticketId").equals("0");
        if (code.isEmpty()) throw new Fail(400, "Atenção", "Leia o QR Code ou digite o número da bicicleta.");
        String number = State.digits(code);
        for (Station s : r.st.stations.values())
            for (Map.Entry<Long, Long> b : s.bikes.entrySet()) {
                if (!String.valueOf(b.getValue()).equals(number)) continue;
                Pass p = single ? null : a.passes.stream().filter(x -> x.expires > State.now() && (x.status.equals("AVAILABLE")
                        || x.status.equals("RESERVED") && x.bikeNumber == b.getValue())).findFirst()
                        .orElseThrow(() -> new Fail(403, "Sem passe", "Compre um passe para retirar a bicicleta."));
                if ("RESERVED".equals(s.docks.get(b.getKey())) && (p == null || p.bikeNumber != b.getValue()))
                    throw new Fail(409, "Bicicleta reservada", "Esta bicicleta está reservada.");
                if (single) {
                    pay(r, a, "balance", "SINGLE", r.st.singleRide.title, r.st.singleRide.cents, "");
                    a.passes.add(p = new Pass(r.st.ids.incrementAndGet(), r.st.singleRide));
                }
                JsonObject body = withdraw(r, a, p, s, b.getKey());
                JsonObject bike = rideJson(r.st, p);
                bike.addProperty("code", code);
                List<JsonObject> vehicles = new ArrayList<>(cars(r.st, a));
                vehicles.add(bike);
                body.add("vehicles", tree(vehicles));
                return body;
            }
        throw new Fail(404, "Bicicleta não encontrada", "Confira o número da bicicleta.");
    }

    /** A bike in a ride, as a vehicle of type "B": its number, its lock's address (12 hex digits) and the ride's usage. */
    static JsonObject rideJson(State st, Pass p) {
        JsonObject bike = carJson(st, null);
        String mac = String.format(Locale.ROOT, "C8478C00%02X%02X", (p.bikeNumber >> 8) & 0xFF, p.bikeNumber & 0xFF);
        for (String k : new String[] {"type", "vehicleType"}) bike.addProperty(k, "B");
        bike.addProperty("vehicleToken", p.token);
        bike.addProperty("macAddress", mac);
        bike.addProperty("mac", mac);
        bike.addProperty("licensePlate", String.valueOf(p.bikeNumber));
        JsonObject usage = bike.getAsJsonObject("usage");
        usage.addProperty("actived", true);
        usage.addProperty("isIncreasing", true);
        usage.addProperty("usageToken", p.token);
        usage.addProperty("created", State.date(p.tripStart));
        return bike;
    }

    /** ws26: the app starts the usage of the bike it unlocks over Bluetooth (counted on the ride's pass). */
    private static JsonObject startUsage(Req r) {
        Account a = r.user();
        String token = r.need("o uso", "usageToken");
        for (Pass p : a.passes) if (p.token.equals(token) && p.status.equals("TRIP")) { p.usageStarts++; return new JsonObject(); }
        for (Car c : a.cars) if (token.equals(c.usageToken)) return new JsonObject();
        throw new Fail(404, "Uso não encontrado", "Não há viagem em andamento.");
    }

    private static JsonObject reportProblem(Req r) {
        Account a = r.user();
        String issues = r.s("listIssues").replaceAll("[\\[\\]\\s]", "");
        String text = r.s("description");
        if (issues.isEmpty() && text.isEmpty()) throw new Fail(400, "Atenção", "Escolha ao menos um problema.");
        a.problems.add("estação " + r.s("stationNumber") + ", posição " + r.s("positionNumber") + ", passe " + r.s("ticketToken")
                + ": " + issues + " " + text);
        r.ok("Problema registrado", "Obrigado! Protocolo " + a.problems.size() + ".");
        return new JsonObject();
    }

    private static JsonObject route(Req r) {
        double[] pts = new double[4];
        String[] keys = {"latitudeOrigin", "longitudeOrigin", "latitudeDestination", "longitudeDestination"};
        for (int i = 0; i < 4; i++) {
            try { pts[i] = Double.parseDouble(r.need("a posição", keys[i])); }
            catch (NumberFormatException e) { throw new Fail(400, "Posição inválida", "Não foi possível traçar a rota."); }
        }
        return o("polyline", polyline(pts));
    }

    // ---- history and irregularities ----------------------------------------------------------

    private static List<Ride> since(Req r, List<Ride> rides) {
        return rides.stream().filter(x -> within(r, x.start)).toList();
    }

    /** The history period of the request: "filter" days back from now ("0", empty or absurd: the whole history). */
    private static boolean within(Req r, long time) {
        String days = State.digits(r.s("filter"));
        if (days.isEmpty() || days.length() > 4 || Long.parseLong(days) == 0) return true;
        return time >= State.now() - Long.parseLong(days) * 86_400_000L;
    }

    private static JsonObject statement(Req r) {
        Account a = r.user();
        return o("usageHistory", since(r, a.rides).stream().map(x -> rideJson(r.st, x)).toList(),
                "purchaseHistory", a.purchases.stream().map(Operations::purchaseJson).toList());
    }

    private static JsonObject rideHistory(Req r) {
        Account a = r.user();
        return o("footerText", "Dúvidas sobre uma viagem? Fale com o suporte.",
                "usageHistory", since(r, a.rides).stream().map(x -> rideJson(r.st, x)).toList());
    }

    private static JsonObject rateRide(Req r) {
        Account a = r.user();
        String token = r.need("a viagem", "tokenHistory");
        int rating;
        try { rating = Integer.parseInt(r.need("a nota", "rating")); } catch (NumberFormatException e) { rating = 0; }
        if (rating < 1 || rating > 5) throw new Fail(400, "Nota inválida", "Dê uma nota de 1 a 5.");
        Ride ride = a.rides.stream().filter(x -> x.token.equals(token)).findFirst()
                .orElseThrow(() -> new Fail(404, "Viagem não encontrada", "A viagem não existe."));
        ride.rating = rating;
        r.ok("Avaliação enviada", "Obrigado pela avaliação!");
        return rideHistory(r);
    }

    private static JsonObject purchaseHistory(Req r) {
        return o("purchaseHistory", r.user().purchases.stream().filter(p -> within(r, p.date)).map(Operations::purchaseJson).toList());
    }

    private static List<Irregularity> due(State st, Account a) {
        return st.irregularities.stream().filter(i -> !i.paid && a.car(i.plate) != null).toList();
    }

    static String irregularityToken(Account a) { return "IRRS-" + a.id; }

    private static JsonObject irregularitySummary(State st, Account a) {
        List<Irregularity> due = due(st, a);
        List<JsonObject> vehicles = new ArrayList<>();
        for (Car c : a.cars) {
            List<Irregularity> mine = due.stream().filter(i -> i.plate.equals(c.plate)).toList();
            if (mine.isEmpty()) continue;
            JsonObject v = carJson(st, c);
            v.addProperty("quantity", String.valueOf(mine.size()));
            v.addProperty("valueString", State.money(mine.stream().mapToLong(i -> i.cents).sum()));
            v.addProperty("date", State.date(mine.get(0).date));
            v.addProperty("expirationDate", State.date(mine.get(0).date + 5 * 86_400_000L));
            v.addProperty("hasCancelButton", true);
            v.addProperty("cancelToken", "IRRP-" + c.plate);
            vehicles.add(v);
        }
        return o("hasIrregularity", !due.isEmpty(), "valueString", State.money(due.stream().mapToLong(i -> i.cents).sum()),
                "TotalQuantity", String.valueOf(due.size()), "irregularityToken", irregularityToken(a), "vehicles", vehicles);
    }

    private static JsonObject irregularityLayout(State st, Account a) {
        JsonObject s = irregularitySummary(st, a);
        return o("title", "Irregularidades", "subtitle", "Regularize para evitar multa", "description", "Pague as notificações de estacionamento irregular.",
                "totalValue", s.get("valueString").getAsString(), "totalValueByVehicle", "Valor por veículo", "payButtonText", "Regularizar agora",
                "buttonAccepted", "Pagar", "buttonDenied", "Depois", "cancelButtonLabel", "Cancelar", "irregularityText", "Irregularidades",
                "detailText", "Detalhes", "licensePlateText", "Placa", "numberText", "Número", "dateText", "Data", "addressText", "Local",
                "expirationText", "Vencimento", "statusText", "Situação", "urlImage", "", "urlVideo", "");
    }

    private static JsonObject irregularity(Req r) {
        Account a = r.user();
        return o("irregularity", irregularitySummary(r.st, a), "layout", irregularityLayout(r.st, a), "paymentOption", paymentOptions(a, true));
    }

    private static JsonObject irregularities(Req r) {
        Account a = r.user();
        JsonObject s = irregularitySummary(r.st, a);
        List<JsonObject> items = new ArrayList<>();
        for (Irregularity i : due(r.st, a)) {
            JsonObject v = carJson(r.st, a.car(i.plate));
            v.addProperty("quantity", "1");
            v.addProperty("valueString", State.money(i.cents));
            v.addProperty("date", State.date(i.date));
            v.addProperty("expirationDate", State.date(i.date + 5 * 86_400_000L));
            items.add(o("TotalQuantity", 1, "irregularityToken", i.token, "layout", irregularityLayout(r.st, a),
                    "paymentOption", paymentOptions(a, true), "valueString", State.money(i.cents), "vehicle", v));
        }
        return o("hasIrregularity", s.get("hasIrregularity"), "irregularities", items, "TotalQuantity", s.get("TotalQuantity"),
                "irregularityToken", s.get("irregularityToken"), "layout", irregularityLayout(r.st, a),
                "paymentOption", paymentOptions(a, true), "valueString", s.get("valueString"));
    }

    private static JsonObject irregularityHistory(Req r) {
        Account a = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (Irregularity i : r.st.irregularities) {
            if (a.car(i.plate) == null) continue;
            list.add(o("address", lm("Local", i.address), "date", lm("Data", State.date(i.date)),
                    "expirationDate", lm("Vencimento", State.date(i.date + 5 * 86_400_000L)), "help", lm("Ajuda", ""),
                    "licensePlate", lm("Placa", i.plate), "number", lm("Número", i.number),
                    "paymentStatus", lm("Pagamento", i.paid ? "Pago" : "Em aberto"), "status", lm("Situação", i.paid ? "Regularizada" : "Pendente"),
                    "valueString", lm("Valor", State.money(i.cents))));
        }
        return o("hasIrregularity", !due(r.st, a).isEmpty(), "irregularitiesList", list, "screenTitle", "Histórico de irregularidades");
    }

    private static JsonObject lm(String text, String value) {
        return o("text", text, "textColor", "#757575", "value", value, "valueColor", "#212121");
    }

    // ---- JSON of the state -------------------------------------------------------------------

    /** The user and everything the login payload carries (LoginResponse.Login). */
    private static JsonObject userBundle(State st, Account a) {
        return o("vehicles", cars(st, a), "user", userJson(st, a), "rates", rateGroups(st, null), "problems", problems(),
                "popup", popup(st), "inboxMessages", messages(a), "friends", List.of(),
                "creditCards", cards(a), "tickets", passes(a), "advertising", o("type", ""), "bikeProject", bikeProject(st));
    }

    static JsonObject userJson(State st, Account a) {
        JsonObject irr = irregularitySummary(st, a);
        Map<String, String> addr = a.address;
        return o("accessToken", a.accessToken, "token", a.accessToken,
                "sessionToken", a.accessToken, "userToken", a.accessToken, "id", a.id, "userId", a.id, "globalId", a.id, "identifier", a.id, "cpf", a.cpf, "document", a.cpf,
                "login", a.phone, "name", a.name, "fullName", a.name, "userName", a.name, "label", a.name.split(" ")[0],
                "email", a.email, "phone", a.phone, "birthDate", a.dob, "cnpj", a.cnpj, "isCompany", a.company,
                "isFirstLogin", a.purchases.isEmpty(), "isSocialAccount", false, "userType", a.company ? "2" : "1",
                "accountType", a.company ? 2 : 1, "notificationCount", 0, "balance", State.money(a.balanceCents),
                "creditBalance", State.money(a.balanceCents), "credits", State.money(a.balanceCents),
                "imageBase64", a.picture, "photo", a.picture,
                "walletMobility", o("value", a.balanceCents / 100.0, "stringValue", State.money(a.balanceCents), "help", "Saldo para estacionar e comprar passes."),
                "videoPopup", o("hasPopup", a.videoPopup, "layout", o("title", "Como usar", "description", "Veja no vídeo como concluir seu cadastro.", "urlVideo", VIDEO_URL,
                        "buttonAccepted", "Assistir ao vídeo", "buttonDenied", "Agora não")),
                "legalAgreement", o("buttonAccepted", "Aceitar", "buttonDenied", "Recusar", "hasLegal", !a.termsAccepted,
                        "subtitle", "Leia e aceite os termos para continuar.", "title", "Termos de uso", "url", "", "urlText", "Ler os termos"),
                "checkTokenPopup", o("buttonAccepted", "Confirmar", "buttonDenied", "Cancelar", "description", "Digite o código que enviamos por SMS para " + mask(a.phone) + ".",
                        "hasCheck", !a.validated, "subtitle", "Confirme seu celular", "title", "Código de verificação", "url", "", "urlImage", "", "urlText", ""),
                "irregularityPopup", o("buttonAccepted", "Regularizar", "buttonDenied", "Depois", "detailText", "Ver detalhes",
                        "irregularityText", "Você tem irregularidades", "paymentOption", paymentOptions(a, true), "subtitle", "Regularize para evitar multa.",
                        "title", "Irregularidades", "totalValue", irr.get("valueString"), "totalValueByVehicle", "Total a pagar", "urlImage", "",
                        "cancelButtonLabel", "Cancelar", "irregularity", irr),
                "accountStatus", o("irregularity", irr),
                "contract", o("detail", o("value", irr.get("irregularityToken"))),
                "caf", o("layout", cafLayout(), "token", a.accessToken),
                "selfieCaf", o("isValid", true, "hasSelfie", a.identityRequired && a.identityStatus.isEmpty(), "token", ""),
                "selfie", o("layout", o(), "hasSelfie", a.identityRequired && a.identityStatus.isEmpty(), "userToken", a.accessToken),
                "selfieValidation", o("required", false),
                "address", o("address", addr.getOrDefault("address", ""), "state", addr.getOrDefault("state", ""),
                        "city", addr.getOrDefault("city", ""), "number", addr.getOrDefault("number", ""),
                        "district", addr.getOrDefault("district", ""), "zipcode", addr.getOrDefault("zipcode", ""),
                        "additionalInformation", addr.getOrDefault("additionalInformation", "")));
    }

    private static List<JsonObject> cars(State st, Account a) {
        return a.cars.stream().map(c -> carJson(st, c)).toList();
    }

    static JsonObject carJson(State st, Car c) {
        boolean on = c != null && c.parked();
        long left = on ? (c.usageEnd - State.now()) / 1000 : 0;
        JsonObject usage = o("wapCode", 0, "timeLeft", (int) (left / 60), "timer_subtitle", on ? "Tempo restante" : "",
                "time", on ? (left / 60) + " min" : "", "parkingDescription", on ? st.rates.get(c.usageRate).title : "",
                "parkingType", on ? "A" : "", "situationFlag", 0, "ruleTime", 0, "price", on ? c.usagePriceCents / 100.0 : 0.0,
                "longitude", on ? c.lon : 0.0, "latitude", on ? c.lat : 0.0, "expiration", on ? State.date(c.usageEnd) : "", "enableDisable", on && st.parkingCanEnd,
                "created", on ? State.date(c.usageStart) : "", "cardCode", "", "isIncreasing", false, "timer", left,
                "actived", on, "renewal", on, "usageToken", on ? c.usageToken : "", "jorneyStatus", 0, "sector", null);
        List<JsonObject> rates = new ArrayList<>();
        if (c != null) for (Rate t : st.rates.values()) if (t.type.equals(c.type)) rates.add(rateJson(t, rates.isEmpty()));
        // A plate with open irregularity notices may still park, once the user confirms the warning.
        long open = c == null ? 0 : st.irregularities.stream().filter(i -> !i.paid && i.plate.equals(c.plate)).count();
        return o("vehicleToken", c == null ? "" : c.token, "type", c == null ? "" : c.type,
                "parkMessage", open == 0 ? o("title", "", "message", "", "hasMessage", false, "sendRequest", false)
                        : o("title", "Irregularidades em aberto", "message", "A placa " + c.plate + " tem " + open
                        + " notificação(ões) em aberto. Deseja estacionar mesmo assim?", "hasMessage", true, "sendRequest", true),
                "model", c == null ? "" : c.model, "lockerVersion", 0, "licensePlate", c == null ? "" : c.plate,
                "defaultCar", c != null && c.defaultCar, "hasCancelButton", on, "cancelToken", on ? c.usageToken : "",
                "brand", c == null ? "" : c.brand, "lastActivation", c == null ? "" : c.lastActivation, "mac", "",
                "vehicleType", c == null ? "" : c.type, "date", on ? State.date(c.usageStart) : "", "expirationDate", on ? State.date(c.usageEnd) : "",
                "quantity", "", "valueString", "", "timerAlarm", 15, "rates", rates, "ratesGPS", List.of(), "usage", usage);
    }

    private static List<JsonObject> cards(Account a) {
        return a.cards.stream().map(c -> o("isCorporative", c.corporative, "label", c.brand + " final " + c.lastDigits,
                "number", "**** **** **** " + c.lastDigits, "defaultCard", c.defaultCard, "cardtoken", c.token, "brand", c.brand,
                "image", "", "isSecurityCodeDynamic", c.dynamicCode, "cvv", "")).toList();
    }

    private static List<JsonObject> passes(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (Pass p : a.passes) {
            boolean trip = p.status.equals("TRIP");
            list.add(o("additionalFee", false, "messageBeforeUse", "", "created", State.date(p.created), "expires", State.date(p.expires),
                    "popupTitle", p.rate.title, "popupDescription", p.rate.description, "ticketId", p.id, "ticketType", p.rate.title,
                    "ticketTypeCode", p.rate.token, "title", p.rate.title, "description", p.rate.description,
                    "subtitle", "Válido até " + State.date(p.expires), "ticketToken", p.token, "renewType", p.renew ? "ON" : "OFF",
                    "tripActive", trip, "childrenTicket", false,
                    "status", o("bikeNumber", p.bikeNumber, "isIncreasing", trip, "position", p.position,
                            "stationId", p.stationId.isEmpty() ? 0 : Long.parseLong(p.stationId), "stationName", p.stationName,
                            "timer", p.status.equals("AVAILABLE") ? 0 : (State.now() - p.tripStart) / 1000,
                            "type", p.expires < State.now() ? "BLOCKED" : p.status)));
        }
        return list;
    }

    private static List<JsonObject> messages(Account a) {
        return a.messages.stream().map(m -> o("inboxToken", m.token, "action", !m.actionRedirect.isEmpty(), "actionRedirect", m.actionRedirect, "url", m.url,
                "title", m.title, "message", m.text, "date", m.date, "read", m.read)).toList();
    }

    static JsonObject rateJson(Rate t, boolean first) {
        return o("type", t.type, "title", t.title, "subtitle", t.description, "rateToken", t.token, "priceValue", t.cents / 100.0,
                "priceCZAD", "", "price", State.money(t.cents), "description", t.description, "isTransportationCard", false,
                "childrenTicket", false, "defaultValue", first, "defaultRate", first, "Id", t.id,
                "help", "", "discountLabel", "", "timeLabel", t.minutes >= 1440 ? (t.minutes / 1440) + " dia(s)" : t.minutes + " min",
                "totalLabel", "Total: " + State.money(t.cents), "obs", "", "tachado", false, "paymentOption", List.of());
    }

    private static JsonObject rateGroups(State st, String carType) {
        List<JsonObject> zae = new ArrayList<>(), bike = new ArrayList<>();
        for (Rate t : st.rates.values()) {
            if (t.type.equals("B")) bike.add(rateJson(t, bike.isEmpty()));
            else if (carType == null || t.type.equals(carType)) zae.add(rateJson(t, zae.isEmpty()));
        }
        return o("zaeRates", zae, "bikeRates", bike);
    }

    private static List<JsonObject> paymentOptions(Account a, boolean withBalance) {
        List<JsonObject> list = new ArrayList<>();
        String[][] opts = {{"balance", "Saldo", "Saldo: " + State.money(a.balanceCents)}, {"credit", "Cartão de crédito", "Pague com cartão cadastrado"},
                {"pix", "Pix", "Pagamento instantâneo"}};
        String lastNumbers = a.cards.stream().filter(c -> c.defaultCard).map(c -> c.lastDigits).findFirst().orElse("");
        for (String[] op : opts) {
            if (!withBalance && op[0].equals("balance")) continue;
            list.add(o("token", op[0], "type", op[0], "title", op[1], "ratesOption", List.of(), "isCard", op[0].equals("credit"),
                    "lastNumbers", op[0].equals("credit") ? lastNumbers : "", "help", "", "description", op[2], "defaultOption", list.isEmpty(), "isLastUseCreditCard", false,
                    "isSecurityCodeDynamic", false, "CardsAccepted", List.of("credit", "debit")));
        }
        return list;
    }

    private static JsonObject stationJson(Req r, Account a, Station s) {
        int bikes = 0, broken = 0, spots = 0;
        List<JsonObject> pos = new ArrayList<>();
        for (Map.Entry<Long, String> d : s.docks.entrySet()) {
            if (d.getValue().equals("AVAILABLE")) bikes++;
            if (d.getValue().equals("MAINTENANCE_BIKE")) broken++;
            if (d.getValue().equals("EMPTY")) spots++;
            pos.add(o("positionNumber", d.getKey(), "status", d.getValue()));
        }
        String distance = "";
        try {
            double lat = Double.parseDouble(r.s("latitude", "userLatitude")), lon = Double.parseDouble(r.s("longitude", "userLongitude"));
            if (lat != 0 || lon != 0) distance = String.format(Locale.ROOT, "%.1f km", km(lat, lon, s.lat, s.lon));
        } catch (NumberFormatException ignored) { }
        return o("stationStatus", bikes == 0 ? "EMPTY" : spots == 0 ? "FULL" : "NORMAL", "stationId", Long.parseLong(s.id),
                "stationCapacity", s.docks.size(), "name", s.name, "distance", distance, "longitude", s.lon, "latitude", s.lat,
                "isFavoriteStation", a.favourites.contains(s.id), "childrensStation", false, "bikeQuantity", bikes,
                "bikeMaintenanceQuantity", broken, "availableSpot", spots, "position", pos, "address", s.address,
                "stationColor", o("iconColor", bikes == 0 ? "#9E9E9E" : "#2E7D32", "labelColor", "#FFFFFF", "borderColor", "#1B5E20",
                        "iconMiniColor", "#2E7D32"));
    }

    private static JsonObject rideJson(State st, Ride x) {
        JsonObject origin = null, dest = null;
        for (Station s : st.stations.values()) {
            JsonObject so = o("stationId", Long.parseLong(s.id), "name", s.name, "address", s.address, "latitude", s.lat, "longitude", s.lon);
            if (s.name.equals(x.origin)) origin = so;
            if (s.name.equals(x.destination)) dest = so;
        }
        long end = x.end == 0 ? State.now() : x.end;
        return o("activationCode", x.token, "bikeNumber", x.bikeNumber, "cadQty", "", "canRate", x.kind.equals("B") && x.rating == 0,
                "code", x.token, "date", State.date(x.start), "description", x.description, "destinationDate", x.end == 0 ? "" : State.date(x.end),
                "destinationStation", dest, "endTime", x.end == 0 ? "" : State.date(x.end), "id", x.id, "latitude", "", "location", "",
                "longitude", "", "originDate", State.date(x.start), "originStation", origin, "paymentOption", "", "plate", x.plate,
                "polyline", "", "price", State.money(x.priceCents), "rating", x.rating, "receiptButtonLabel", "Recibo", "receiptUrl", "",
                "startTime", State.date(x.start), "status", x.end > State.now() || x.end == 0 ? "Em andamento" : "Finalizada",
                "ticketNumber", x.token, "time", ((end - x.start) / 60_000) + " min", "tokenHistory", x.token,
                "usageTime", ((end - x.start) / 60_000) + " min", "validReceipt", false, "vehicleType", x.kind);
    }

    private static JsonObject purchaseJson(Purchase p) {
        return o("date", State.date(p.date), "cadQuantity", "", "cadQuantityLabel", "", "paymentOption", p.method, "price", State.money(p.cents),
                "schedule", "", "creditCard", "", "type", p.method, "czad", "", "id", p.id, "description", p.description,
                "time", State.date(p.date).substring(11), "code", String.valueOf(p.id), "tab", "");
    }

    private static JsonObject kml(String clientDate) {
        return o("updated", KML_DATE.equals(clientDate), "kml", "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document/></kml>",
                "created", KML_DATE, "kmlDate", KML_DATE, "kmlDateZae", KML_DATE);
    }

    private static JsonObject brandJson(int code, String name) { return o("imageUrl", "", "description", name, "brandCode", code); }

    /** The parking zones (street stretches): token, name and the two ends of the stretch. */
    static final Map<String, Object[]> ZONES = new LinkedHashMap<>();

    static {
        ZONES.put("S1", new Object[] {"Centro", new double[] {-20.3195, -40.3379, -20.3210, -40.3352}});
        ZONES.put("S2", new Object[] {"Praia do Canto", new double[] {-20.2985, -40.2955, -20.2968, -40.2921}});
    }

    private static JsonObject sector() {
        List<JsonObject> sectors = new ArrayList<>();
        for (Map.Entry<String, Object[]> z : ZONES.entrySet()) {
            double[] p = (double[]) z.getValue()[1];
            sectors.add(o("description", z.getValue()[0], "latitude", p[0], "longitude", p[1], "polyline", polyline(p), "hasSector", true, "sectorToken", z.getKey()));
        }
        return o("inicialColor", "#3F51B5", "colorSelected", "#1A237E", "style", "", "colorUnselected", "#9FA8DA", "mapZoom", 15.0, "width", 4.0,
                "sectors", sectors);
    }

    /** The zone of a zone-map request (ws63, ws64), which must be one of the map's. */
    private static void zone(Req r) {
        if (!ZONES.containsKey(r.need("a zona", "sectorToken"))) throw new Fail(404, "Zona não encontrada", "Escolha uma zona de estacionamento no mapa.");
    }

    /** The map's layers: the station layer holds a marker per station of the state. */
    private static JsonObject mapPlot(State st) {
        List<JsonObject> stations = new ArrayList<>();
        for (State.Station s : st.stations.values())
            stations.add(o("marker", s.id, "latitude", s.lat, "longitude", s.lon, "label", s.name, "intensity", 0, "status", 1));
        List<JsonObject> agents = new ArrayList<>();
        for (double[] a : st.agents)
            agents.add(o("marker", "agent", "latitude", a[0], "longitude", a[1], "label", "Agente", "intensity", 0, "status", 1));
        JsonObject plot = new JsonObject();
        for (String k : new String[] {"station", "bike", "pos", "agent", "meters", "sensor", "kml"})
            plot.add(k, o("show", k.equals("station"), "nameFilter", k, "markers", k.equals("station") ? stations : k.equals("agent") ? agents : List.of(), "icon", "", "kml", "", "activated", k.equals("station"), "status", true));
        return o("plot", plot);
    }

    /** The popup a POPUP inbox message shows: the stand-in's picture, and the page a tap on it opens. */
    private static JsonObject popup(State st) {
        String base = st.baseUrl == null ? "" : st.baseUrl;
        return o("urlRedirect", base + "pagina.aspx?nome=projeto", "url", base + "imagem.aspx?nome=popup");
    }

    private static JsonObject problems() {
        String[] p = {"Pneu furado", "Corrente solta", "Freio com defeito", "Banco quebrado"};
        List<JsonObject> bike = new ArrayList<>();
        for (int i = 0; i < p.length; i++) bike.add(o("sequence", String.valueOf(i + 1), "description", p[i], "bikeId", i + 1));
        return o("bikeProblems", bike, "stationProblems", List.of(o("sequence", "1", "description", "Trava não abre", "bikeId", 0),
                o("sequence", "2", "description", "Totem apagado", "bikeId", 0)));
    }

    private static JsonObject bikeProject(State st) {
        List<JsonObject> items = new ArrayList<>();
        String[] p = {"Pneu furado", "Corrente solta", "Freio com defeito", "Banco quebrado"};
        for (int i = 0; i < p.length; i++) items.add(o("Id", i + 1, "description", p[i], "sequence", String.valueOf(i + 1)));
        return o("rate", rateGroups(st, "B").get("bikeRates"), "problems", List.of(o("id", 1, "title", "Bicicleta", "items", items),
                        o("id", 2, "title", "Estação", "items", List.of(o("Id", 11, "description", "Trava não abre", "sequence", "1"),
                                o("Id", 12, "description", "Totem apagado", "sequence", "2")))),
                "kml", kml(""), "enterprise", List.of());
    }

    // ---- helpers -----------------------------------------------------------------------------

    static JsonObject error(boolean isError, int code, String title, String msg) {
        return o("isError", isError, "show", isError || !msg.isEmpty(), "message", apiError(code, title, msg));
    }

    private static JsonObject apiError(int code, String title, String msg) {
        return o("userTitle", title, "userMessage", msg, "moreInfo", "", "errorCode", code, "developerMessage", "",
                "action", false, "actionRedirect", "", "url", "", "callbackToken", "");
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], tree(kv[i + 1]));
        return j;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(tree(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    private static String mask(String phone) {
        return phone.length() > 4 ? "*".repeat(phone.length() - 4) + phone.substring(phone.length() - 4) : phone;
    }

    private static String barcode(Charge c) {
        String digits = State.digits(c.id);
        // A bank boleto's typed line has 47 digits including check digits. This one computes no
        // check digit: it is the fixed prefix, then the id's digits left-padded with zeros to 20,
        // then the amount in cents padded to 10. For example, charge CH42 of R$ 12,50 gives the
        // prefix, 18 zeros, 42 and 0000001250, 35 digits in all.
        return "23790" + "0".repeat(Math.max(0, 20 - digits.length())) + digits + String.format(Locale.ROOT, "%010d", c.cents);
    }

    /** A small PNG derived from the text (a stand-in picture, not a scannable QR code), as a data URI. */
    private static String qrImage(String text) {
        int n = 21, scale = 4;
        BufferedImage img = new BufferedImage(n * scale, n * scale, BufferedImage.TYPE_INT_RGB);
        int h = text.hashCode();
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++) {
                h = h * 1103515245 + 12345;
                int rgb = ((h >>> 16) & 1) == 0 ? 0xFFFFFF : 0x000000;
                for (int dy = 0; dy < scale; dy++) for (int dx = 0; dx < scale; dx++) img.setRGB(x * scale + dx, y * scale + dy, rgb);
            }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            return "";
        }
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Encoded polyline (Google's format) of the walk from origin to destination, in 10 steps. */
    private static String polyline(double[] p) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (int i = 0; i <= 10; i++) {
            long lat = Math.round((p[0] + (p[2] - p[0]) * i / 10) * 1e5), lon = Math.round((p[1] + (p[3] - p[1]) * i / 10) * 1e5);
            for (long d : new long[] {lat - lastLat, lon - lastLon}) {
                long v = d < 0 ? ~(d << 1) : d << 1;
                while (v >= 0x20) { sb.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
                sb.append((char) (v + 63));
            }
            lastLat = lat; lastLon = lon;
        }
        return sb.toString();
    }

    private static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    static boolean validCpf(String cpf) {
        if (cpf.length() != 11 || cpf.chars().distinct().count() == 1) return false;
        for (int len = 9; len <= 10; len++) {
            int sum = 0;
            for (int i = 0; i < len; i++) sum += (cpf.charAt(i) - '0') * (len + 1 - i);
            int check = (sum * 10) % 11 % 10;
            if (check != cpf.charAt(len) - '0') return false;
        }
        return true;
    }

    private Operations() { }
}
