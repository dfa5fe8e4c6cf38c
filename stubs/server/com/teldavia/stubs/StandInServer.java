/*
 * Answers HTTPS and HTTP on the loopback address from canned in-memory accounts, vehicles and
 * places, and records each request. Its Contentful part checks and serves far less than
 * Contentful's Content Delivery API, as noted where each difference arises.
 */
package com.teldavia.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the product's servers, which cannot be had: sign-in and password reset, the
 * telematics API under /m, the content service's (Contentful CDA) asset API, and the web pages the
 * app loads (terms, vehicle images, shared map links). It listens on 127.0.0.1:443 (TLS with
 * stubs/server.p12) and 127.0.0.1:80, keeps its state in memory and records every request.
 * Robolectric loads test classes once per sandbox, so the running server, the request log and the
 * knobs are shared through the system properties in JDK types only.
 */
public final class StandInServer {

    public static final String KEY_STORE = "stubs/server.p12";
    private static final String SHARED = "com.teldavia.stubs.StandInServer";
    private static final long LOCKOUT_MILLIS = 30 * 60 * 1000L;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StandInServer instance;

    /** One request as received: method, host, path, query, headers and body. */
    public static final class Recorded {
        public final String method, host, path, query, body;
        public final Map<String, List<String>> headers;

        @SuppressWarnings("unchecked")
        Recorded(Object[] raw) {
            method = (String) raw[0];
            host = (String) raw[1];
            path = (String) raw[2];
            query = (String) raw[3];
            body = (String) raw[4];
            headers = (Map<String, List<String>>) raw[5];
        }

        /** First value of the header, any case of its name; null when absent. */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            return null;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final Map<String, Object> shared;

    private StandInServer(Map<String, Object> shared) {
        this.shared = shared;
    }

    /** Starts the server once per JVM, or returns the one already running. */
    @SuppressWarnings("unchecked")
    public static synchronized StandInServer start() {
        if (instance != null) return instance;
        synchronized (System.getProperties()) {
            Map<String, Object> shared = (Map<String, Object>) System.getProperties().get(SHARED);
            if (shared == null) {
                shared = new ConcurrentHashMap<>();
                shared.put("requests", new CopyOnWriteArrayList<Object[]>());
                shared.put("leavePending", new AtomicBoolean());
                final State state = new State((List<Object[]>) shared.get("requests"),
                        (AtomicBoolean) shared.get("leavePending"));
                shared.put("reset", (Runnable) state::reset);
                shared.put("contentDown", state.contentDown);
                shared.put("minVersion", state.minVersion);
                // Server threads take the daemon flag of the thread that creates them.
                final Exception[] failure = new Exception[1];
                Thread starter = new Thread(() -> {
                    try {
                        state.listen();
                    } catch (Exception e) {
                        failure[0] = e;
                    }
                });
                starter.setDaemon(true);
                starter.start();
                try {
                    starter.join();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                if (failure[0] != null) throw new IllegalStateException("stand-in server did not start", failure[0]);
                System.getProperties().put(SHARED, shared);
            }
            instance = new StandInServer(shared);
        }
        return instance;
    }

    /** Every request received so far, oldest first. */
    @SuppressWarnings("unchecked")
    public List<Recorded> requests() {
        List<Recorded> list = new ArrayList<>();
        for (Object[] raw : (List<Object[]>) shared.get("requests")) list.add(new Recorded(raw));
        return list;
    }

    /** Requests whose path contains the given text. */
    public List<Recorded> requests(String pathPart) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded r : requests()) if (r.path.contains(pathPart)) list.add(r);
        return list;
    }

    public void clearRequests() {
        ((List<?>) shared.get("requests")).clear();
    }

    /** While on, status polls of vehicle commands answer PENDING; off (default) they finish. */
    public void leavePending(boolean on) {
        ((AtomicBoolean) shared.get("leavePending")).set(on);
    }

    /** While on, the content service answers 503 (down); off by default. */
    public void contentDown(boolean on) {
        ((AtomicBoolean) shared.get("contentDown")).set(on);
    }

    /** The cv_supported_min_version header that sign-in sends ("1.0" by default). */
    @SuppressWarnings("unchecked")
    public void minVersion(String version) {
        ((AtomicReference<String>) shared.get("minVersion")).set(version);
    }

    /** Back to the first data (vehicles, PINs, stored items) with no request log; tokens stay valid. */
    public void reset() {
        ((Runnable) shared.get("reset")).run();
        clearRequests();
    }

    // ---------------------------------------------------------------- data

    private static final class Account {
        final String email, password, id, pin, firstName, lastName, phone;
        final List<String> vins;
        int wrongPins;
        long lockedUntil;

        Account(String email, String password, String id, String pin, String firstName, String lastName,
                String phone, String... vins) {
            this.email = email;
            this.password = password;
            this.id = id;
            this.pin = pin;
            this.firstName = firstName;
            this.lastName = lastName;
            this.phone = phone;
            this.vins = Arrays.asList(vins);
        }
    }

    private static final class Pkg {
        final String id, name;
        final int endInDays;
        final List<String> services;

        Pkg(String id, String name, int endInDays, String... services) {
            this.id = id;
            this.name = name;
            this.endInDays = endInDays;
            this.services = Arrays.asList(services);
        }
    }

    private static final class Vehicle {
        final String vin, year, make, model;
        final double lat, lng;
        final Pkg[] packages;
        String nickName;

        Vehicle(String vin, String nickName, String year, String make, String model, double lat, double lng,
                Pkg... packages) {
            this.vin = vin;
            this.nickName = nickName;
            this.year = year;
            this.make = make;
            this.model = model;
            this.lat = lat;
            this.lng = lng;
            this.packages = packages;
        }

        boolean active(String service) {
            for (Pkg p : packages) if (p.endInDays > 0 && p.services.contains(service)) return true;
            return false;
        }
    }

    private static final class Place {
        final String name, category, street, city, state, zip, phone;
        final double lat, lng, rating;

        Place(String name, String category, String street, String city, String state, String zip, String phone,
              double lat, double lng, double rating) {
            this.name = name;
            this.category = category;
            this.street = street;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.phone = phone;
            this.lat = lat;
            this.lng = lng;
            this.rating = rating;
        }
    }

    private static final String[] ALL = {"REMOTE_DOOR_SERVICE", "REMOTE_START_STOP_SERVICE", "HORN_LIGHT_SERVICE",
            "POI_SERVICE", "VEHICLE_LOCATOR_SERVICE"};

    private static final Place[] PLACES = {
            new Place("Hills Fuel Stop", "Gasoline", "2500 University Dr", "Auburn Hills", "MI", "48326", "2485550111", 42.6675, -83.2090, 4.0),
            new Place("Opdyke Gas & Go", "Gasoline", "3000 S Opdyke Rd", "Auburn Hills", "MI", "48326", "2485550112", 42.6440, -83.2560, 3.5),
            new Place("Chrysler Drive Coffee", "Coffee", "1 Chrysler Dr", "Auburn Hills", "MI", "48326", "2485550113", 42.6530, -83.2330, 4.5),
            new Place("Centerpoint Hotel", "Hotel", "3600 Centerpoint Pkwy", "Pontiac", "MI", "48341", "2485550114", 42.6500, -83.2450, 4.0),
            new Place("Squirrel Road Diner", "Restaurant", "1900 Squirrel Rd", "Auburn Hills", "MI", "48326", "2485550115", 42.6820, -83.2000, 4.2),
            new Place("Van Ness Fuel", "Gasoline", "1501 Van Ness Ave", "San Francisco", "CA", "94109", "4155550121", 37.7890, -122.4220, 3.8),
            new Place("Mint Street Coffee", "Coffee", "66 Mint St", "San Francisco", "CA", "94103", "4155550122", 37.7823, -122.4076, 4.7),
            new Place("Embarcadero Kitchen", "Restaurant", "1 Embarcadero Ctr", "San Francisco", "CA", "94111", "4155550123", 37.7946, -122.3999, 4.3),
            new Place("Beach Street Inn", "Hotel", "250 Beach St", "San Francisco", "CA", "94133", "4155550124", 37.8077, -122.4157, 4.1),
            new Place("Airfield Fuel Center", "Gasoline", "2201 W Airfield Dr", "Irving", "TX", "75261", "9725550131", 32.8900, -96.9800, 3.9),
    };

    // ---------------------------------------------------------------- server state and routing

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static final class State {
        final List<Object[]> requests;
        final AtomicBoolean leavePending;
        final AtomicBoolean contentDown = new AtomicBoolean();
        final AtomicReference<String> minVersion = new AtomicReference<>("1.0");
        final String apiKey = UUID.randomUUID().toString();
        final Date started = new Date();
        final Map<String, String> tokens = new HashMap<>();
        Map<String, Account> accounts;
        Map<String, Vehicle> vehicles;
        Map<String, JsonElement> store;

        State(List<Object[]> requests, AtomicBoolean leavePending) {
            this.requests = requests;
            this.leavePending = leavePending;
            reset();
        }

        synchronized void reset() {
            accounts = new LinkedHashMap<>();
            for (Account a : new Account[]{
                    new Account("john@example.com", "Passw0rd1", "ACC1001", "1234", "John", "Example", "2485550101",
                            "1C4RJFAG0KC000001", "2C3CDXCT0HH000002"),
                    new Account("empty@example.com", "Passw0rd2", "ACC1002", "1234", "Emma", "Empty", "2485550102"),
                    new Account("expired@example.com", "Passw0rd3", "ACC1003", "1234", "Ed", "Expired", "2485550103",
                            "1C3CCCAB0FN000003")})
                accounts.put(a.email, a);
            vehicles = new LinkedHashMap<>();
            for (Vehicle v : new Vehicle[]{
                    new Vehicle("1C4RJFAG0KC000001", "Family Jeep", "2019", "Jeep", "Grand Cherokee", 42.6526, -83.2343,
                            new Pkg("PKG-1", "Connect", 365, ALL)),
                    new Vehicle("2C3CDXCT0HH000002", "Charger", "2017", "Dodge", "Charger", 37.7793, -122.4193,
                            new Pkg("PKG-2A", "Remote", -30, "REMOTE_START_STOP_SERVICE", "VEHICLE_LOCATOR_SERVICE"),
                            new Pkg("PKG-2B", "Connect", 10, "REMOTE_DOOR_SERVICE", "HORN_LIGHT_SERVICE", "POI_SERVICE")),
                    new Vehicle("1C3CCCAB0FN000003", "Old 200", "2015", "Chrysler", "200", 32.8998, -96.9646,
                            new Pkg("PKG-3", "Connect", -30, ALL))})
                vehicles.put(v.vin, v);
            store = new TreeMap<>();
        }

        void listen() throws Exception {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            for (final ServerSocket s : new ServerSocket[]{tls.getServerSocketFactory().createServerSocket(443, 50, local),
                    new ServerSocket(80, 50, local)})
                daemon(() -> {
                    while (true) {
                        try {
                            final Socket c = s.accept();
                            daemon(() -> serve(c));
                        } catch (IOException e) {
                            return;
                        }
                    }
                });
        }

        static void daemon(Runnable r) {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            t.start();
        }

        /** HTTP/1.1 with keep-alive; header names are sent exactly as written here. */
        void serve(Socket socket) {
            try (Socket c = socket) {
                InputStream in = new BufferedInputStream(c.getInputStream());
                OutputStream out = new BufferedOutputStream(c.getOutputStream());
                for (String line; (line = readLine(in)) != null; ) {
                    if (line.isEmpty()) continue;
                    String[] request = line.split(" ");
                    Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                        int colon = h.indexOf(':');
                        if (colon > 0) headers.computeIfAbsent(h.substring(0, colon).trim(), k -> new ArrayList<>())
                                .add(h.substring(colon + 1).trim());
                    }
                    if ("100-continue".equalsIgnoreCase(first(headers, "Expect"))) {
                        out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    }
                    Reply r = exchange(request[0].toUpperCase(Locale.US), request[1], headers, readBody(in, headers));
                    StringBuilder head = new StringBuilder("HTTP/1.1 ").append(r.code).append(r.code < 300 ? " OK" : " Error")
                            .append("\r\nDate: ").append(httpDate(new Date())).append("\r\nContent-Type: ").append(r.type)
                            .append("\r\nContent-Length: ").append(r.body.length).append("\r\n");
                    for (Map.Entry<String, String> h : r.headers.entrySet())
                        head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
                    out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
                    out.write(r.body);
                    out.flush();
                    if ("close".equalsIgnoreCase(first(headers, "Connection")) || !"HTTP/1.1".equals(request[2])) return;
                }
            } catch (IOException | RuntimeException e) {
                // the client went away or spoke no HTTP
            }
        }

        static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != '\n'; ) {
                if (b < 0) return line.size() == 0 ? null : line.toString("UTF-8");
                if (b != '\r') line.write(b);
            }
            return line.toString("UTF-8");
        }

        static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(first(headers, "Transfer-Encoding"))) {
                for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in))
                    copy(in, body, size);
                while (!readLine(in).isEmpty()) {
                    // trailers
                }
            } else if (first(headers, "Content-Length") != null) {
                copy(in, body, Integer.parseInt(first(headers, "Content-Length")));
            }
            return body.toByteArray();
        }

        static void copy(InputStream in, ByteArrayOutputStream to, int size) throws IOException {
            byte[] buf = new byte[size];
            for (int n = 0, r; n < size; n += r) {
                if ((r = in.read(buf, n, size - n)) < 0) throw new IOException("body cut short");
                to.write(buf, n, r);
            }
        }

        Reply exchange(String method, String target, Map<String, List<String>> headers, byte[] raw) {
            String body = new String(raw, StandardCharsets.UTF_8);
            String host = first(headers, "Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.US);
            int mark = target.indexOf('?');
            String path = mark < 0 ? target : target.substring(0, mark), query = mark < 0 ? null : target.substring(mark + 1);
            try {
                path = new URI(path).getPath();
            } catch (Exception e) {
                // keep the raw path
            }
            Map<String, List<String>> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                copy.put(e.getKey(), Collections.unmodifiableList(e.getValue()));
            requests.add(new Object[]{method, host, path, query, body, Collections.unmodifiableMap(copy)});
            try {
                return route(method, host, path, query, headers, body);
            } catch (RuntimeException e) {
                return error(500, "CV50000", String.valueOf(e));
            }
        }

        synchronized Reply route(String method, String host, String path, String query, Map<String, List<String>> headers,
                                 String body) {
            if (host.equals("cdn.contentful.com")) return contentful(path, query, headers);
            if (path.equals("/as/access_token") || path.equals("/m/idm/oauth2/access_token"))
                return method.equals("POST") ? signIn(parseBody(body, headers)) : error(405, "CV40500", "Use POST");
            if (path.equals("/lnrws/resetPassword"))
                return method.equals("POST") ? resetPassword(parseBody(body, headers)) : error(405, "CV40500", "Use POST");
            if (path.startsWith("/m/")) return api(method, path.substring(2), headers, body);
            if (path.equals("/terms.html")) return page(200, termsPage());
            if (path.startsWith("/images/") && path.endsWith(".png")) return image(path.substring(8, path.length() - 4));
            if (path.equals("/maps")) return mapPage(query);
            return error(404, "CV40400", "No resource at " + path);
        }

        // ------------------------------------------------------------ sign-in

        Reply signIn(JsonObject b) {
            String user = str(b, "username"), password = str(b, "passwd") != null ? str(b, "passwd") : str(b, "password");
            Account a = user == null ? null : accounts.get(user.trim().toLowerCase(Locale.US));
            if (a == null || !a.password.equals(password)) {
                JsonObject e = obj("error", "invalid_grant", "error_description", "Invalid user name or password");
                return json(401, e);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, a.id);
            Reply r = json(200, obj("access_token", token, "token_type", "Bearer", "expires_in", 3600,
                    "account_id", a.id));
            r.headers.put("cv_api_key", apiKey);
            r.headers.put("cv_supported_min_version", minVersion.get());
            return r;
        }

        Reply resetPassword(JsonObject b) {
            String user = str(b, "username");
            Account a = user == null ? null : accounts.get(user.trim().toLowerCase(Locale.US));
            if (a == null) return error(404, "CV40400", "No user " + user);
            return json(200, obj("status", "SUCCESS", "message", "A password reset e-mail was sent to " + a.email));
        }

        // ------------------------------------------------------------ telematics API

        Reply api(String method, String path, Map<String, List<String>> headers, String body) {
            String override = first(headers, "X-Http-Method-Override");
            if (method.equals("POST") && override != null && !override.isEmpty()) method = override.toUpperCase(Locale.US);
            if (first(headers, "CV-ConversationId") == null) return error(412, "CV41201", "Missing header CV-ConversationId");
            String auth = first(headers, "Authorization");
            String token = auth != null && auth.trim().startsWith("Bearer ") ? auth.trim().substring(7).trim() : null;
            Account acc = token == null ? null : byId(tokens.get(token));
            if (acc == null) return error(401, "CV40100", "Invalid or missing bearer token");
            String key = first(headers, "CV-ApiKey");
            if (key != null && !key.isEmpty() && !key.equals(apiKey)) return error(403, "CV40301", "Invalid API key");

            String[] seg = path.split("/");
            Vehicle v = null;
            for (int i = 1; i + 1 < seg.length; i++) {
                if (seg[i].equals("accounts") && !seg[i + 1].equals("express")) {
                    seg[i + 1] = seg[i + 1].replaceFirst("^chrycust:", "");
                    if (!seg[i + 1].equals(acc.id)) return error(403, "CV40302", "Account " + seg[i + 1] + " is not yours");
                } else if (seg[i].equals("vehicles") || seg[i].equals("vehicle")) {
                    v = vehicles.get(seg[i + 1]);
                    if (v == null || !acc.vins.contains(v.vin)) return error(404, "CV40400", "No vehicle " + seg[i + 1]);
                }
            }
            String p = join(seg);
            JsonElement in = parse(body);

            if (p.matches("/subscription/accounts/[^/]+/vehicles") && method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (String vin : acc.vins) list.add(vehicleJson(vehicles.get(vin)));
                return json(200, list);
            }
            if (p.matches("/subscription/(accounts/[^/]+/)?vehicles/[^/]+")) {
                if (method.equals("PUT")) {
                    String nick = in.isJsonObject() ? str(in.getAsJsonObject(), "nickName") : null;
                    if (nick == null || nick.trim().isEmpty()) return error(400, "CV40000", "nickName is required");
                    v.nickName = nick.trim();
                }
                if (method.equals("GET") || method.equals("PUT")) return json(200, vehicleJson(v));
            }
            if (p.equals("/location/poi") && method.equals("POST")) return poiSearch(in);
            if (p.matches("/ref/tsp/[^/]+/helpTelnos") && method.equals("GET")) return helpNumbers(seg[3]);
            if (p.matches("/notification/accounts/[^/]+/vehicles/[^/]+/notifications") && method.equals("GET")
                    && !store.containsKey(p)) return json(200, notificationPreferences(acc));
            return kept(method, p, seg[seg.length - 1], acc, v, in);
        }

        /** Generic rule for the library's paths: POST adds an item, GET reads, PUT replaces, DELETE removes. */
        Reply kept(String method, String p, String last, Account acc, Vehicle v, JsonElement in) {
            switch (method) {
                case "POST": {
                    JsonObject item = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
                    if (!in.isJsonObject() && !in.isJsonNull()) item.add("value", in);
                    String service = p.endsWith("/telemetry/location") ? "VEHICLE_LOCATOR_SERVICE" : SERVICES.get(last);
                    if (v != null && service != null && !v.active(service))
                        return error(403, "CV40303", service + " is not subscribed for " + v.vin);
                    if (item.has("pin")) {
                        String code = checkPin(acc, str(item, "pin"));
                        if (code != null) return error(400, code, code.equals("CV40006") ? "Invalid PIN"
                                : "Too many invalid PIN attempts, PIN is locked");
                        item.remove("pin");
                    }
                    String id = str(item, "deviceToken") != null ? str(item, "deviceToken") : UUID.randomUUID().toString();
                    item.addProperty("serviceRequestId", id);
                    if (v != null) item.addProperty("vin", v.vin);
                    item.addProperty("serviceType", serviceType(p, last, str(item, "command")));
                    item.addProperty("status", "PENDING");
                    item.addProperty("createdDateTime", isoDate(new Date()));
                    store.put(p + "/" + id, item);
                    return json(200, item);
                }
                case "GET": {
                    JsonElement e = store.get(p);
                    if (e != null) {
                        if (pending(e)) finish(e.getAsJsonObject(), p, v);
                        return json(200, e);
                    }
                    String parent = p.substring(0, p.lastIndexOf('/'));
                    if ((SERVICES.containsKey(parent.substring(parent.lastIndexOf('/') + 1)) || parent.endsWith("/telemetry/location"))
                            && !last.matches("[a-z-]+"))
                        return error(404, "CV40401", "No service request " + last);
                    JsonArray list = new JsonArray();
                    for (Map.Entry<String, JsonElement> k : store.entrySet())
                        if (k.getKey().startsWith(p + "/") && k.getKey().indexOf('/', p.length() + 1) < 0) {
                            if (pending(k.getValue())) finish(k.getValue().getAsJsonObject(), k.getKey(), v);
                            list.add(k.getValue());
                        }
                    return json(200, list.size() == 0 && !last.endsWith("s") ? new JsonObject() : list);
                }
                case "PUT": {
                    JsonElement old = store.get(p);
                    if (in.isJsonObject() && old != null && old.isJsonObject() && old.getAsJsonObject().has("serviceRequestId"))
                        in.getAsJsonObject().add("serviceRequestId", old.getAsJsonObject().get("serviceRequestId"));
                    store.put(p, in);
                    return json(200, in);
                }
                case "DELETE": {
                    JsonElement old = store.remove(p);
                    return old == null ? error(404, "CV40401", "Nothing kept at " + p) : json(200, old);
                }
                default:
                    return error(405, "CV40500", method + " is not supported");
            }
        }

        boolean pending(JsonElement e) {
            return e.isJsonObject() && "PENDING".equals(str(e.getAsJsonObject(), "status")) && !leavePending.get();
        }

        void finish(JsonObject item, String p, Vehicle v) {
            item.addProperty("status", "SUCCESS");
            item.addProperty("statusChangeDateTime", isoDate(new Date()));
            if (v != null && p.contains("/telemetry/location/"))
                item.add("location", obj("latitude", v.lat, "longitude", v.lng));
        }

        String checkPin(Account acc, String pin) {
            if (acc.lockedUntil > System.currentTimeMillis()) return "CV40017";
            if (acc.pin.equals(pin)) {
                acc.wrongPins = 0;
                return null;
            }
            if (++acc.wrongPins == 3) {
                acc.wrongPins = 0;
                acc.lockedUntil = System.currentTimeMillis() + LOCKOUT_MILLIS;
            }
            return "CV40006";
        }

        static String serviceType(String p, String last, String command) {
            String c = command == null ? "" : command.toUpperCase(Locale.US);
            switch (last) {
                case "remote-door":
                    return c.contains("UNLOCK") ? "REMOTE_DOOR_UNLOCK" : "REMOTE_DOOR_LOCK";
                case "remote-engine":
                    return c.contains("STOP") ? "REMOTE_STOP" : "REMOTE_START";
                case "remote-horn-and-lights":
                    return "REMOTE_HORNBLOW_LIGHTFLASH";
                default:
                    return p.endsWith("/telemetry/location") ? "VEHICLE_LOCATOR" : last.toUpperCase(Locale.US).replace('-', '_');
            }
        }

        JsonObject vehicleJson(Vehicle v) {
            JsonArray packages = new JsonArray();
            for (Pkg p : v.packages)
                packages.add(obj("id", p.id, "marketingName", p.name,
                        "subscriptionEndDate", isoDate(new Date(System.currentTimeMillis() + p.endInDays * 86400000L)),
                        "services", p.services));
            return obj("vin", v.vin, "nickName", v.nickName, "status", "ACTIVE", "tspId", "TSP1", "year", v.year,
                    "make", v.make, "model", v.model,
                    "modelImage", obj("href", "http://service.example/images/" + v.vin + ".png"), "packages", packages);
        }

        JsonObject notificationPreferences(Account a) {
            JsonArray prefs = new JsonArray();
            for (String service : new String[]{"REMOTE_START", "REMOTE_DOOR_LOCK", "REMOTE_DOOR_UNLOCK",
                    "REMOTE_HORNBLOW_LIGHTFLASH", "ALARM_NOTIFICATION", "STOLEN_VEHICLE_LOCATOR"}) {
                JsonArray types = new JsonArray();
                for (String type : new String[]{"PushNotificationAddress", "EmailContact", "TelephoneNumber"})
                    types.add(obj("type", type, "category", "ALERT", "optIn", String.valueOf(type.startsWith("Push"))));
                prefs.add(obj("serviceName", service, "notificationTypes", types));
            }
            JsonArray phones = new JsonArray(), emails = new JsonArray();
            phones.add(obj("type", "CELLULAR", "value", a.phone));
            emails.add(obj("type", "PERSONAL", "value", a.email));
            return obj("firstName", a.firstName, "lastName", a.lastName,
                    "contactPoints", obj("phones", phones, "emails", emails), "preferences", prefs);
        }

        Reply helpNumbers(String tspId) {
            if (!tspId.equals("FCA_MY17") && !tspId.equals("TSP1")) return error(404, "CV40400", "No TSP " + tspId);
            JsonArray list = new JsonArray();
            String[] brands = {"Jeep", "Dodge", "Chrysler"};
            for (int i = 0; i < brands.length; i++) {
                list.add(obj("service", "Roadside Assistance", "num", "80055501" + (10 + i), "country", "US", "brand", brands[i]));
                list.add(obj("service", "Customer Care", "num", "80055502" + (10 + i), "country", "US", "brand", brands[i]));
            }
            return json(200, list);
        }

        Reply poiSearch(JsonElement in) {
            JsonObject q = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
            JsonObject near = q.has("geoNear") && q.get("geoNear").isJsonObject() ? q.getAsJsonObject("geoNear") : null;
            JsonObject c = near != null && near.has("coordinates") && near.get("coordinates").isJsonObject()
                    ? near.getAsJsonObject("coordinates") : null;
            if (c == null || !c.has("latitude") || !c.has("longitude"))
                return error(400, "CV40000", "geoNear.coordinates latitude and longitude are required");
            double lat = c.get("latitude").getAsDouble(), lng = c.get("longitude").getAsDouble();
            JsonObject d = q.has("distance") && q.get("distance").isJsonObject() ? q.getAsJsonObject("distance") : new JsonObject();
            String unit = str(d, "unit") == null ? "MILE" : str(d, "unit");
            double perMile = unit.toUpperCase(Locale.US).startsWith("K") ? 1.609344 : 1;
            double radius = d.has("value") ? d.get("value").getAsDouble() : 10;
            int max = q.has("maxReturned") && q.get("maxReturned").getAsInt() > 0 ? q.get("maxReturned").getAsInt() : 10;
            String text = str(q, "searchString") == null ? "" : str(q, "searchString").trim().toLowerCase(Locale.US);
            String category = str(q, "searchCategory");
            List<Object[]> hits = new ArrayList<>();
            for (int i = 0; i < PLACES.length; i++) {
                Place pl = PLACES[i];
                String name = pl.name.toLowerCase(Locale.US), cat = pl.category.toLowerCase(Locale.US);
                boolean match = text.isEmpty() || name.contains(text) || cat.contains(text) || text.contains(cat)
                        || text.contains(pl.street.toLowerCase(Locale.US));
                if (category != null && !category.isEmpty() && !category.equalsIgnoreCase(pl.category)) match = false;
                double dist = miles(lat, lng, pl.lat, pl.lng) * perMile;
                if (match && dist <= radius) hits.add(new Object[]{dist, i});
            }
            Collections.sort(hits, (a, b) -> Double.compare((Double) a[0], (Double) b[0]));
            JsonArray list = new JsonArray();
            for (Object[] h : hits.subList(0, Math.min(max, hits.size()))) {
                Place pl = PLACES[(Integer) h[1]];
                list.add(obj("id", "POI-" + (1 + (Integer) h[1]), "name", pl.name, "category", pl.category,
                        "phoneNumber", pl.phone, "rating", pl.rating, "source", "STAND_IN",
                        "geoAddress", obj("address", obj("street", pl.street, "city", pl.city, "state", pl.state,
                                "postalCode", pl.zip, "country", "US"),
                                "coordinate", obj("latitude", pl.lat, "longitude", pl.lng)),
                        "distance", obj("value", Math.round((Double) h[0] * 100) / 100.0, "unit", unit)));
            }
            return json(200, list);
        }

        static double miles(double lat1, double lng1, double lat2, double lng2) {
            double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
            return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }

        Account byId(String id) {
            for (Account a : accounts.values()) if (a.id.equals(id)) return a;
            return null;
        }

        // ------------------------------------------------------------ content service (Contentful CDA)

        Reply contentful(String path, String query, Map<String, List<String>> headers) {
            if (contentDown.get()) return cdaError(503, "ServiceUnavailable", "The service is down.");
            String auth = first(headers, "Authorization");
            // Any non-empty bearer token passes, and only the Authorization header is read, unlike
            // Contentful, which checks the token against the space and also takes it as an
            // access_token query parameter.
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty())
                return cdaError(401, "AccessTokenInvalid", "The access token you sent could not be found or is invalid.");
            Matcher m = Pattern.compile("/spaces/([^/]+)(?:/environments/([^/]+))?(/.*)?").matcher(path);
            if (!m.matches()) return cdaError(404, "NotFound", "The resource could not be found.");
            // Any space or environment id is answered here, unlike Contentful, which gives 404
            // NotFound for one that does not exist.
            String space = m.group(1), env = m.group(2) == null ? "master" : m.group(2);
            String rest = m.group(3) == null ? "" : m.group(3);
            JsonObject locale = obj("code", "en-US", "name", "English (United States)", "default", true,
                    "fallbackCode", null, "sys", obj("id", "en-US", "type", "Locale", "version", 1));
            if (rest.isEmpty() || rest.equals("/"))
                return json(200, obj("sys", obj("type", "Space", "id", space), "name", "Stand-in space",
                        "locales", Collections.singletonList(locale)));
            if (rest.equals("/locales")) return json(200, cdaArray(Collections.singletonList(locale)));
            if (rest.startsWith("/assets/")) {
                JsonObject asset = asset(space, env, rest.substring(8));
                return asset == null ? cdaError(404, "NotFound", "The resource could not be found.") : json(200, asset);
            }
            if (rest.equals("/assets")) {
                // Only the sys.id and sys.id[in] filters are read; every other filter and order
                // parameter is ignored, unlike Contentful, which applies them.
                String ids = query(query).get("sys.id");
                if (ids == null) ids = query(query).get("sys.id[in]");
                List<JsonObject> items = new ArrayList<>();
                for (String id : ids == null ? new String[]{TERMS_ASSET} : ids.split(","))
                    if (asset(space, env, id) != null) items.add(asset(space, env, id));
                return json(200, cdaArray(items));
            }
            // Always an empty array here, unlike Contentful, which lists the entries or content
            // types of the space.
            if (rest.equals("/entries") || rest.equals("/content_types")) return json(200, cdaArray(new ArrayList<>()));
            return cdaError(404, "NotFound", "The resource could not be found.");
        }

        static final String TERMS_ASSET = "3DUnzXgByUEgqG2aqGK26Q";

        JsonObject asset(String space, String env, String id) {
            if (!id.equals(TERMS_ASSET)) return null;
            String at = isoDate(started);
            JsonObject sys = obj("id", id, "type", "Asset", "revision", 1, "locale", "en-US", "createdAt", at, "updatedAt", at,
                    "space", obj("sys", obj("type", "Link", "linkType", "Space", "id", space)),
                    "environment", obj("sys", obj("type", "Link", "linkType", "Environment", "id", env)));
            byte[] html = termsPage().getBytes(StandardCharsets.UTF_8);
            JsonObject file = obj("url", "//service.example/terms.html", "fileName", "terms.html",
                    "contentType", "text/html", "details", obj("size", html.length));
            return obj("sys", sys, "fields", obj("title", "Terms of Service", "file", file));
        }

        static JsonObject cdaArray(List<JsonObject> items) {
            JsonArray a = new JsonArray();
            for (JsonObject i : items) a.add(i);
            // skip and limit are fixed at 0 and 100 whatever the request asked, unlike Contentful,
            // which pages by the skip and limit it is sent.
            return obj("sys", obj("type", "Array"), "total", items.size(), "skip", 0, "limit", 100, "items", a);
        }

        static Reply cdaError(int code, String id, String message) {
            return json(code, obj("sys", obj("type", "Error", "id", id), "message", message,
                    "requestId", UUID.randomUUID().toString()));
        }

        // ------------------------------------------------------------ web pages (port 80)

        static String termsPage() {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Terms of Service</title></head><body>"
                    + "<h1>Terms of Service</h1><p>By using the connected services you agree that the service may "
                    + "send commands to your vehicle and read its location when you ask it to.</p>"
                    + "<p>Services end with your subscription. Keep your PIN private.</p></body></html>";
        }

        Reply image(String vin) {
            Vehicle v = vehicles.get(vin);
            if (v == null) return error(404, "CV40400", "No image for " + vin);
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((vin.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
            g.fillRoundRect(15, 35, 130, 30, 12, 12);
            g.fillRoundRect(45, 18, 70, 25, 12, 12);
            g.setColor(Color.DARK_GRAY);
            g.fillOval(30, 55, 24, 24);
            g.fillOval(106, 55, 24, 24);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Reply(200, "image/png", out.toByteArray());
        }

        /** Page of a shared map link: /maps?ll=lat,lng&q=name&addr=address; its script holds [lat,lng] and the address. */
        static Reply mapPage(String rawQuery) {
            Map<String, String> q = query(rawQuery);
            String[] ll = q.containsKey("ll") ? q.get("ll").split(",") : new String[0];
            double lat, lng;
            try {
                lat = Double.parseDouble(ll[0].trim());
                lng = Double.parseDouble(ll[1].trim());
            } catch (RuntimeException e) {
                return page(400, "<!DOCTYPE html><html><body><p>ll=lat,lng is required</p></body></html>");
            }
            String addr = q.containsKey("addr") ? q.get("addr") : "";
            String name = q.containsKey("q") ? q.get("q") : addr;
            String data = GSON.toJson(Arrays.asList(name, name, Collections.singletonList(addr)))
                    .replace("&", "\\u0026").replace("<", "\\u003c");
            data = data.substring(0, data.length() - 1) + ",[" + lat + "," + lng + "]]";
            return page(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Map</title></head><body>"
                    + "<script>var place=" + data + ";</script>\n<script>document.title=place[0];</script></body></html>");
        }

        // ------------------------------------------------------------ helpers

        static Reply page(int code, String html) {
            return new Reply(code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int code, JsonElement body) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int code, String cvCode, String message) {
            return json(code, obj("status", String.valueOf(code), "code", cvCode, "message", message));
        }

        static JsonObject obj(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2)
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
            return o;
        }

        static String str(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        static String first(Map<String, List<String>> headers, String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        static JsonElement parse(String body) {
            try {
                return body.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(body);
            } catch (RuntimeException e) {
                return new JsonPrimitive(body);
            }
        }

        static JsonObject parseBody(String body, Map<String, List<String>> headers) {
            String type = first(headers, "Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : query(body).entrySet()) o.addProperty(e.getKey(), e.getValue());
                return o;
            }
            JsonElement e = parse(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        static Map<String, String> query(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return map;
        }

        static String join(String[] seg) {
            StringBuilder b = new StringBuilder();
            for (int i = 1; i < seg.length; i++) b.append('/').append(seg[i]);
            return b.toString();
        }

        static String isoDate(Date d) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            return f.format(d);
        }

        static String httpDate(Date d) {
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            return f.format(d);
        }
    }

    /** Vehicle service each command path needs in an unexpired package. */
    private static final Map<String, String> SERVICES = new HashMap<>();

    static {
        SERVICES.put("remote-door", "REMOTE_DOOR_SERVICE");
        SERVICES.put("remote-engine", "REMOTE_START_STOP_SERVICE");
        SERVICES.put("remote-horn-and-lights", "HORN_LIGHT_SERVICE");
        SERVICES.put("poi", "POI_SERVICE");
    }
}
