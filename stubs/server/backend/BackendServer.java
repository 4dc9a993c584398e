/*
 * Stand-in for the app's backend server (every request of webservices/WebServices), for Google's
 * Directions (XML) and Geocoding (JSON) web services and for the card payment page, all on one
 * local HTTP server. Plain JDK only. State lives in memory and starts from /seed.txt; places come
 * from /places.tsv (both classpath resources, stubs/data). Run alone: java backend.BackendServer [port]
 * It reads requests off a plain ServerSocket, because the JDK's HttpServer refuses the "//cab/..."
 * path that the app's tracking request has. Like a web framework, it reads a urlencoded form body
 * (by Content-Length) and merges its parameters with the query's: the app posts passwords that way.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static class Customer {
        public String id, phone, password, firstName, lastName, email, code;
        public boolean verified, wallet, easypaisaAdded, easypaisaDefault;
        public double balance;
        public final List<Card> cards = new ArrayList<>();
    }

    /** A saved card; its id is its number, so both path styles of the app find it. */
    public static class Card {
        public String id, number;
        public boolean isDefault;
    }

    public static class Booking {
        /** status: "upcoming", "cancelled" or "completed"; nature: "1" intra-city, "3" inter-city. */
        public String id, phone, status, nature, pickupTime, city, pickupAddress, dropAddress;
        public String promoId, cardId, driverName, driverPhone, cabReg, comment;
        public double fare;
        /** 1 at creation, then 2 = card, 3 = EasyPaisa, 4 = wallet. */
        public int paymentMethod = 1, driverRate, appRate, rideRate, receipts;
        /** Feedback flags sent as true (arrival_time, professionalism, ...). */
        public final List<String> issues = new ArrayList<>();
        /** Every booking[...] value of the creating request, decoded once. */
        public final Map<String, String> params = new LinkedHashMap<>();
    }

    record Rate(String id, String name, String perKm, String surcharge) {}
    record Promo(String code, String id, int percent, String screen) {}
    record Named(String id, String name) {}
    record Place(String id, String name, double lat, double lng) {}
    record Reply(int code, String type, String body) {}

    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern TIME = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})\\s+(\\d{1,2})\\s*:\\s*(\\d{1,2})\\s*([AaPp][Mm])?");

    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final List<Rate> rates = new ArrayList<>();
    private final Map<String, Promo> promos = new HashMap<>();
    private final List<Named> terminals = new ArrayList<>(), types = new ArrayList<>();
    private final Map<String, List<Named>> dropoffs = new HashMap<>();
    private final Map<String, String> fares = new HashMap<>();
    private final Map<String, double[]> cabs = new HashMap<>();
    private final List<Place> places = new ArrayList<>();
    private final Random random = new Random();
    private int nextCustomerId = 1, nextBookingId = 1001;
    private ServerSocket socket;
    private Thread acceptor;
    /** Every request target (path and query) received, in order. */
    public final List<String> targets = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Loads the seed data and serves on 127.0.0.1:port from daemon threads. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.load();
        s.socket = new ServerSocket();
        s.socket.setReuseAddress(true);
        s.socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        s.acceptor = daemon(s::acceptLoop);
        return s;
    }

    /** Closes the listening socket and waits until the port is free again. */
    public void stop() {
        try {
            socket.close();
            acceptor.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    /** The customer with this phone number or id, or null. */
    public synchronized Customer customer(String phoneOrId) {
        Customer c = customers.get(phoneOrId);
        if (c != null) return c;
        for (Customer x : customers.values()) if (x.id.equals(phoneOrId)) return x;
        return null;
    }

    /** Every booking of the customer with this phone number, in creation order. */
    public synchronized List<Booking> bookings(String phone) {
        List<Booking> list = new ArrayList<>();
        for (Booking b : bookings) if (b.phone.equals(phone)) list.add(b);
        return list;
    }

    // ---------------------------------------------------------------- seed data

    private void load() throws IOException {
        for (String line : lines("/seed.txt")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "customer" -> {
                    Customer c = new Customer();
                    c.id = String.valueOf(nextCustomerId++);
                    c.phone = f[1]; c.password = f[2]; c.firstName = f[3]; c.lastName = f[4]; c.email = f[5];
                    c.verified = f[6].equals("true"); c.code = f[7].isEmpty() ? null : f[7];
                    c.balance = Double.parseDouble(f[8]); c.wallet = f[9].equals("true");
                    c.easypaisaAdded = f[10].equals("true"); c.easypaisaDefault = f[11].equals("true");
                    customers.put(c.phone, c);
                }
                case "card" -> addCard(customers.get(f[1]), f[2]).isDefault = f[3].equals("true");
                case "city" -> rates.add(new Rate(f[1], f[2], f[3], f[4]));
                case "promo" -> promos.put(f[1], new Promo(f[1], f[2], Integer.parseInt(f[3]), f[4]));
                case "terminal" -> terminals.add(new Named(f[1], f[2]));
                case "type" -> types.add(new Named(f[1], f[2]));
                case "dropoff" -> dropoffs.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new Named(f[2], f[3]));
                case "fare" -> fares.put(f[1] + "/" + f[2] + "/" + f[3], f[4]);
                case "cab" -> cabs.put(f[1], new double[]{Double.parseDouble(f[2]), Double.parseDouble(f[3])});
                case "booking" -> {
                    Booking b = new Booking();
                    b.id = f[1]; b.phone = f[2]; b.status = f[3]; b.nature = f[4]; b.pickupTime = f[5];
                    b.city = f[6]; b.pickupAddress = f[7]; b.dropAddress = f[8]; b.fare = Double.parseDouble(f[9]);
                    b.driverName = blankToNull(f[10]); b.driverPhone = blankToNull(f[11]); b.cabReg = blankToNull(f[12]);
                    bookings.add(b);
                    nextBookingId = Math.max(nextBookingId, Integer.parseInt(b.id) + 1);
                }
                default -> throw new IOException("Unknown seed line: " + line);
            }
        }
        List<String> rows = lines("/places.tsv");
        for (String row : rows.subList(Math.min(1, rows.size()), rows.size())) {
            String[] f = row.split("\t");
            if (f.length >= 4) places.add(new Place(f[0], f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3])));
        }
    }

    private static List<String> lines(String resource) throws IOException {
        List<String> list = new ArrayList<>();
        InputStream in = BackendServer.class.getResourceAsStream(resource);
        if (in == null) return list;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) list.add(l);
        }
        return list;
    }

    private static String blankToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static Card addCard(Customer c, String number) {
        Card k = findCard(c, number);
        if (k != null) return k;
        k = new Card();
        k.id = k.number = number;
        c.cards.add(k);
        return k;
    }

    // ---------------------------------------------------------------- dispatch

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                daemon(() -> serve(c));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** One request per connection: request line, headers and any form body in, one answer out, then close. */
    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(15000);
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            int length = 0;
            // Only a Content-Length body is read: a chunked request body, which an HTTP/1.1 server
            // must decode, leaves length at 0 here, so its form parameters are lost.
            for (String h = line; h != null && !h.isEmpty(); ) {
                h = in.readLine();
                if (h != null && h.toLowerCase(Locale.ROOT).startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
            }
            char[] form = new char[length];
            for (int n = 0, k; n < length && (k = in.read(form, n, length - n)) > 0; ) n += k;
            String[] req = line == null ? new String[0] : line.split(" ");
            Reply r = req.length == 3 ? answer(req[0], req[1], new String(form)) : new Reply(400, JSON, fail("Bad request"));
            byte[] body = r.body().getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + r.code() + (r.code() == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type()
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private synchronized Reply answer(String method, String raw, String form) {
        targets.add(raw);
        int qm = raw.indexOf('?');
        Reply r;
        try {
            List<String> p = new ArrayList<>();
            for (String s : (qm < 0 ? raw : raw.substring(0, qm)).split("/")) if (!s.isEmpty()) p.add(decode(s));
            Map<String, String> q = new HashMap<>();
            for (String kv : ((qm < 0 ? "" : raw.substring(qm + 1)) + "&" + form).split("&")) {
                int eq = kv.indexOf('=');
                if (!kv.isEmpty()) q.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
            }
            r = route(p, q);
        } catch (RuntimeException e) {
            r = new Reply(500, JSON, fail("Server error: " + e));
        }
        System.out.println(method + " " + raw + " -> " + r.code());
        return r;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String at(List<String> p, int i) {
        return i < p.size() ? p.get(i) : "";
    }

    private Reply route(List<String> p, Map<String, String> q) {
        switch (at(p, 0)) {
            case "signup": return ok(signup(q));
            case "login": return ok(login(at(p, 1), q.getOrDefault("password", "")));
            case "rates": return ok(rates(q));
            case "charges": return ok(charges());
            case "inter_city":
                if (at(p, 1).equals("terminal")) return ok(terminals());
                if (at(p, 1).equals("fare")) return ok(interCityFare(at(p, 2), at(p, 3), q.getOrDefault("type", "")));
                if (at(p, 2).equals("cities")) return ok(dropoffCities(at(p, 1)));
                break;
            case "cab":
                if (at(p, 2).equals("tracking")) return ok(track(at(p, 1)));
                break;
            case "customer":
                Customer c = customer(at(p, 1));
                return ok(c == null ? fail("Customer not found") : customerRequest(c, p, q));
            case "card":
                if (p.size() == 1) return new Reply(200, "text/html; charset=utf-8", cardPage(q));
                if (at(p, 1).equals("add")) return new Reply(200, "text/plain; charset=utf-8", cardAdd(q));
                break;
            case "maps":
                // Whatever format segment follows in the path, directions always answer in XML and
                // geocode always in JSON, whereas Google's web services answer in the format that
                // the path names.
                if (at(p, 2).equals("directions")) return new Reply(200, "application/xml; charset=utf-8", directions(q));
                if (at(p, 2).equals("geocode")) return ok(geocode(q.getOrDefault("latlng", "")));
                break;
        }
        return new Reply(404, JSON, fail("Unknown request"));
    }

    private String customerRequest(Customer c, List<String> p, Map<String, String> q) {
        String what = at(p, 2), arg = at(p, 3);
        switch (what) {
            case "activate": return activate(c, arg);
            case "update": return update(c, q);
            case "reset": return reset(c);
            case "balance": return json(obj("status", true, "balance", money(c.balance)));
            case "cards": return json(paymentInfo(c, obj("status", true)));
            case "card": return q.containsKey("default") ? defaultCard(c, arg) : deleteCard(c, arg);
            case "easypaisa": return easypaisa(c, arg, q);
            case "wallet":
                setDefault(c, null, false, true);
                return json(obj("status", true, "message", "Wallet is now your default payment method"));
            case "cash":
                setDefault(c, null, false, false);
                return json(obj("status", true, "message", "Cash is now your default payment method"));
            case "promo_codes": return promo(arg, q);
            case "booking": return arg.equals("new") ? newBooking(c, q) : fail("Unknown request");
            case "bookings":
                if (arg.isEmpty()) return rides(c);
                Booking b = null;
                for (Booking x : bookings) if (x.id.equals(arg) && x.phone.equals(c.phone)) b = x;
                return b == null ? fail("Booking not found") : bookingRequest(b, c, at(p, 4), q);
        }
        return fail("Unknown request");
    }

    // ---------------------------------------------------------------- customers

    private String signup(Map<String, String> q) {
        String phone = q.getOrDefault("customer[phone_number]", "");
        if (phone.isEmpty()) return fail("Phone number is required");
        if (customers.containsKey(phone)) return fail("This phone number is already registered");
        Customer c = new Customer();
        c.id = String.valueOf(nextCustomerId++);
        c.phone = phone;
        c.password = q.getOrDefault("customer[password]", "");
        c.firstName = q.getOrDefault("customer[first_name]", "");
        c.lastName = q.getOrDefault("customer[last_name]", "");
        c.email = q.getOrDefault("customer[email]", "");
        c.code = String.format("%04d", random.nextInt(10000));
        customers.put(phone, c);
        System.out.println("Activation code for " + phone + ": " + c.code);
        return json(obj("status", true, "customers", customerJson(c)));
    }

    private String login(String phone, String password) {
        Customer c = customers.get(phone);
        if (c == null || !c.password.equals(password)) return fail("Invalid phone number or password");
        if (!c.verified) System.out.println("Activation code for " + phone + ": " + c.code);
        List<Object> cities = new ArrayList<>();
        for (Rate r : rates) cities.add(obj("id", r.id(), "name", r.name()));
        return json(paymentInfo(c, obj("status", true, "customer", customerJson(c), "cities", cities)));
    }

    private static Map<String, Object> customerJson(Customer c) {
        return obj("id", c.id, "phone_number", c.phone, "first_name", c.firstName, "last_name", c.lastName,
                "email", blankToNull(c.email), "verified", String.valueOf(c.verified),
                "check_status", c.verified ? "Active" : "Code is not verified", "balance", money(c.balance));
    }

    /** Adds the cards and the payment flags that login and the card list report. */
    private static Map<String, Object> paymentInfo(Customer c, Map<String, Object> m) {
        List<Object> cards = new ArrayList<>();
        for (Card k : c.cards) cards.add(obj("id", k.id, "card_number", k.number, "default", k.isDefault));
        m.put("cards", cards);
        m.put("is_easypaisa_added", String.valueOf(c.easypaisaAdded));
        m.put("is_easypaisa_default", String.valueOf(c.easypaisaDefault));
        m.put("is_wallet", String.valueOf(c.wallet));
        return m;
    }

    private String activate(Customer c, String code) {
        if (c.code == null || !c.code.equals(code)) return fail("Invalid verification code");
        c.verified = true;
        return json(obj("status", true, "message", "Your account is verified"));
    }

    private String update(Customer c, Map<String, String> q) {
        if (q.containsKey("customer[password]")) {
            c.password = q.get("customer[password]");
            return json(obj("status", true, "message", "Password changed"));
        }
        if (!q.containsKey("customer[first_name]")) return fail("Nothing to update");
        c.firstName = q.get("customer[first_name]");
        c.lastName = q.getOrDefault("customer[last_name]", c.lastName);
        c.email = q.getOrDefault("customer[email]", c.email);
        return json(obj("status", true, "message", "Profile updated"));
    }

    private String reset(Customer c) {
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < 8; i++) pw.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        c.password = pw.toString();
        System.out.println("New password for " + c.phone + ": " + c.password);
        return json(obj("status", true, "message", "A new password has been sent to you"));
    }

    // ---------------------------------------------------------------- payment methods

    /** Makes one method the default: the given card, EasyPaisa, the wallet, or (all false) cash. */
    private static void setDefault(Customer c, Card card, boolean easypaisa, boolean wallet) {
        for (Card k : c.cards) k.isDefault = k == card;
        c.easypaisaDefault = easypaisa;
        c.wallet = wallet;
    }

    private static Card findCard(Customer c, String number) {
        for (Card k : c.cards) if (k.number.equals(number)) return k;
        return null;
    }

    private String defaultCard(Customer c, String number) {
        Card k = findCard(c, number);
        if (k == null) return fail("Card not found");
        setDefault(c, k, false, false);
        return json(obj("status", true, "message", "Default card changed"));
    }

    private String deleteCard(Customer c, String number) {
        Card k = findCard(c, number);
        if (k == null) return fail("Card not found");
        c.cards.remove(k);
        return json(obj("status", true, "message", "Card removed"));
    }

    private String easypaisa(Customer c, String action, Map<String, String> q) {
        if (action.equals("new")) {
            c.easypaisaAdded = true;
            return json(obj("status", true, "message", "EasyPaisa account added"));
        }
        if (action.equals("delete")) {
            c.easypaisaAdded = c.easypaisaDefault = false;
            return json(obj("status", true, "message", "EasyPaisa account removed"));
        }
        if (!"true".equals(q.get("default"))) return fail("Unknown request");
        if (!c.easypaisaAdded) return fail("No EasyPaisa account added");
        setDefault(c, null, true, false);
        return json(obj("status", true, "message", "EasyPaisa is now your default payment method"));
    }

    /** The card page (card_url): a form for a card number, submitted to /card/add. */
    private String cardPage(Map<String, String> q) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Add a card</title></head><body><h3>Add a card for " + html(q.getOrDefault("CName", "")) + "</h3>"
                + "<form action=\"/card/add\" method=\"get\">");
        for (String k : new String[]{"CustomerID", "CName", "CMobile"})
            b.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(html(q.getOrDefault(k, ""))).append("\">");
        return b.append("<p>Card number <input name=\"number\" inputmode=\"numeric\" required></p>"
                + "<p>CNIC <input name=\"CCNIC\"></p><p><input type=\"submit\" value=\"Add card\"></p></form></body></html>").toString();
    }

    /** Records the card and answers with the raw JSON document that Card_WebView_Activity looks for. */
    private String cardAdd(Map<String, String> q) {
        Customer c = customer(q.getOrDefault("CustomerID", ""));
        if (c == null) c = customer(q.getOrDefault("CMobile", ""));
        String number = q.getOrDefault("number", "").replaceAll("\\D", "");
        if (c == null || number.isEmpty())
            return json(obj("Success", false, "Message", c == null ? "Customer not found" : "Card number is required", "Response", List.of()));
        Card k = addCard(c, number);
        return json(obj("Success", true, "Response", List.of(obj("CustomerID", c.id, "CName", c.firstName + " " + c.lastName,
                "CMobile", c.phone, "CCNIC", q.getOrDefault("CCNIC", ""), "CardNumber", k.number, "CardID", k.id))));
    }

    // ---------------------------------------------------------------- fares

    private String charges() {
        List<Object> list = new ArrayList<>();
        for (Rate r : rates) list.add(obj("name", r.name(), "per_km_rate", r.perKm(), "surcharge", r.surcharge()));
        return json(obj("status", true, "rates", list));
    }

    /** Intra-city fare: the first city named in the pick-up text (else the first city), its rate per km. */
    private String rates(Map<String, String> q) {
        String pickup = q.getOrDefault("pickup_area", "");
        double km;
        try {
            km = Double.parseDouble(q.getOrDefault("distance", ""));
        } catch (NumberFormatException e) {
            return fail("Invalid distance");
        }
        if (rates.isEmpty()) return fail("No rates available");
        Rate city = rates.get(0);
        for (Rate r : rates) if (pickup.toLowerCase(Locale.ROOT).contains(r.name().toLowerCase(Locale.ROOT))) { city = r; break; }
        double fare = Math.round(Double.parseDouble(city.perKm()) * km);
        if (pickup.toLowerCase(Locale.ROOT).contains("airport")) fare += Double.parseDouble(city.surcharge());
        return json(obj("status", true, "fare", money(fare), "actual_distance", String.valueOf(km), "city", city.name()));
    }

    /** A promo code valid on its own screen: intra (pick_point/drop_point) or inter (from/to). */
    private String promo(String code, Map<String, String> q) {
        Promo pr = promos.get(code.trim().toUpperCase(Locale.ROOT));
        if (pr == null) return fail("Invalid promo code");
        String screen = q.containsKey("from") ? "inter" : "intra";
        if (!pr.screen().equals(screen)) return fail("This promo code is not valid for this booking");
        double fare;
        try {
            fare = Double.parseDouble(q.getOrDefault("fare", ""));
        } catch (NumberFormatException e) {
            return fail("Invalid fare");
        }
        return json(obj("status", true, "new_fare", money(Math.round(fare * (100 - pr.percent()) / 100.0)), "promo_id", pr.id()));
    }

    private String terminals() {
        List<Object> t = new ArrayList<>(), ty = new ArrayList<>();
        for (Named n : terminals) t.add(obj("id", n.id(), "name", n.name()));
        for (Named n : types) ty.add(obj("id", n.id(), "type", n.name()));
        return json(obj("status", true, "terminals", t, "type", ty));
    }

    private String dropoffCities(String terminal) {
        List<Named> list = dropoffs.get(terminal);
        if (list == null) return fail("No drop-off cities for this terminal");
        List<Object> out = new ArrayList<>();
        for (Named n : list) out.add(obj("id", n.id(), "name", n.name()));
        return json(obj("status", true, "cities", out));
    }

    private String interCityFare(String terminal, String city, String type) {
        String fare = fares.get(terminal + "/" + city + "/" + type);
        return fare == null ? fail("No fare for this route and car type") : json(obj("status", true, "fare", fare));
    }

    // ---------------------------------------------------------------- bookings

    private String newBooking(Customer c, Map<String, String> q) {
        Booking b = new Booking();
        q.forEach((k, v) -> {
            if (k.startsWith("booking[") && k.endsWith("]")) b.params.put(k.substring(8, k.length() - 1), v);
        });
        Map<String, String> a = b.params;
        b.pickupTime = pickupTime(a.getOrDefault("pickup_time", ""));
        if (b.pickupTime == null) return fail("Invalid pickup time");
        try {
            b.fare = Double.parseDouble(a.getOrDefault("booking_fare", ""));
            b.paymentMethod = Integer.parseInt(a.getOrDefault("payment_method", "1"));
        } catch (NumberFormatException e) {
            return fail("Invalid fare");
        }
        b.id = String.valueOf(nextBookingId++);
        b.phone = c.phone;
        b.status = "upcoming";
        b.nature = a.getOrDefault("booking_nature", "1");
        b.city = a.getOrDefault("city", "");
        boolean inter = b.nature.equals("3");
        b.pickupAddress = a.getOrDefault(inter ? "pickup" : "pickup_area", "");
        b.dropAddress = a.getOrDefault(inter ? "drop" : "drop_area", "");
        String promo = a.getOrDefault("promo_code_id", "nil");
        b.promoId = promo.equals("nil") || promo.isEmpty() ? null : promo;
        bookings.add(b);
        return json(obj("status", true, "bookings", bookingJson(b)));
    }

    /** "YYYY-M-D h : m AM|PM" to "YYYY-MM-DD HH:MM:SS", or null. */
    static String pickupTime(String t) {
        Matcher m = TIME.matcher(t.trim());
        if (!m.matches()) return null;
        int h = Integer.parseInt(m.group(4));
        if (m.group(6) != null) h = h % 12 + (m.group(6).equalsIgnoreCase("PM") ? 12 : 0);
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                    .atStartOfDay().plusHours(h).plusMinutes(Integer.parseInt(m.group(5)))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> bookingJson(Booking b) {
        return obj("id", b.id, "pickup_time", b.pickupTime, "city", b.city, "pickup_address", b.pickupAddress,
                "drop_address", b.dropAddress, "booking_fare", b.fare, "payment_method", b.paymentMethod,
                "booking_nature", b.nature, "status", b.status, "driver_name", b.driverName,
                "driver_phone", b.driverPhone, "cab_reg_number", b.cabReg);
    }

    private String rides(Customer c) {
        List<Object> up = new ArrayList<>(), past = new ArrayList<>();
        for (Booking b : bookings(c.phone)) (b.status.equals("upcoming") ? up : past).add(bookingJson(b));
        return json(obj("status", true, "up_coming", up, "past_bookings", past));
    }

    private String bookingRequest(Booking b, Customer c, String action, Map<String, String> q) {
        switch (action) {
            case "cancel":
                if (!b.status.equals("upcoming")) return fail("This booking can no longer be cancelled");
                b.status = "cancelled";
                return json(obj("status", true, "message", "Your booking has been cancelled"));
            case "receipt":
                b.receipts++;
                System.out.println("Receipt of booking " + b.id + " sent to " + c.email);
                return json(obj("status", true, "message", "Receipt has been sent to your email address"));
            case "feedback":
                try {
                    b.driverRate = Integer.parseInt(q.getOrDefault("driver_rate", "0"));
                    b.appRate = Integer.parseInt(q.getOrDefault("app_rate", "0"));
                    b.rideRate = Integer.parseInt(q.getOrDefault("ride_rate", "0"));
                } catch (NumberFormatException e) {
                    return fail("Invalid rating");
                }
                b.comment = q.getOrDefault("comment", "");
                b.issues.clear();
                for (String k : new String[]{"arrival_time", "professionalism", "driving", "trip_route", "car_quality", "other"})
                    if ("true".equals(q.get(k))) b.issues.add(k);
                return json(obj("status", true, "message", "Thank you for your feedback"));
            case "update":
                int method;
                try {
                    method = Integer.parseInt(q.getOrDefault("booking[payment_method]", ""));
                } catch (NumberFormatException e) {
                    return fail("Invalid payment method");
                }
                String card = q.getOrDefault("booking[customer_card_info_id]", "-1");
                if (method == 2 && findCard(c, card) == null) return fail("Card not found");
                b.paymentMethod = method;
                b.cardId = method == 2 ? card : null;
                return json(obj("status", true, "message", "Payment method updated"));
        }
        return fail("Unknown request");
    }

    private String track(String reg) {
        double[] pos = cabs.get(reg);
        return pos == null ? fail("Cab not found") : json(obj("status", true, "lat", pos[0], "long", pos[1]));
    }

    // ---------------------------------------------------------------- Google web services

    private Place place(String ref) {
        // Only a place id from places.tsv, bare or after "place_id:", is resolved; Google's
        // Directions service also takes addresses and "lat,lng" pairs, which here find no place
        // and give NOT_FOUND.
        String id = ref.startsWith("place_id:") ? ref.substring(9) : ref;
        for (Place pl : places) if (pl.id().equals(id)) return pl;
        return null;
    }

    /** Directions XML: one straight step from origin to destination. */
    private String directions(Map<String, String> q) {
        // Mode, waypoints, alternatives and the API key are ignored, and the answer is one
        // straight great-circle step with a distance but no duration or instructions, where the
        // Directions service follows roads and gives durations for each leg and step.
        Place a = place(q.getOrDefault("origin", "")), b = place(q.getOrDefault("destination", ""));
        if (a == null || b == null) return "<DirectionsResponse><status>NOT_FOUND</status></DirectionsResponse>";
        long m = Math.round(haversine(a.lat(), a.lng(), b.lat(), b.lng()));
        String dist = "<distance><value>" + m + "</value><text>"
                + (m < 1000 ? m + " m" : String.format(Locale.US, "%.1f km", m / 1000.0)) + "</text></distance>";
        String start = "<start_location><lat>" + a.lat() + "</lat><lng>" + a.lng() + "</lng></start_location>";
        String end = "<end_location><lat>" + b.lat() + "</lat><lng>" + b.lng() + "</lng></end_location>";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse><status>OK</status><route><leg><step>"
                + start + end + "<polyline><points>" + polyline(a.lat(), a.lng(), b.lat(), b.lng()) + "</points></polyline>"
                + dist + "</step>" + start + end + dist + "</leg></route></DirectionsResponse>";
    }

    /** Geocoding JSON: the nearest known place to "lat,lng". */
    private String geocode(String latlng) {
        // Only reverse lookups through latlng are served: an address-only request fails to parse
        // and gets INVALID_REQUEST, a missing API key is not refused, and the answer is the one
        // nearest loaded place however far away, with no address_components or types, unlike
        // Google's Geocoding service.
        String[] f = latlng.split(",");
        Place best = null;
        try {
            double lat = Double.parseDouble(f[0].trim()), lng = Double.parseDouble(f[1].trim());
            for (Place pl : places)
                if (best == null || haversine(lat, lng, pl.lat(), pl.lng()) < haversine(lat, lng, best.lat(), best.lng())) best = pl;
        } catch (RuntimeException e) {
            return json(obj("status", "INVALID_REQUEST", "results", List.of()));
        }
        // ZERO_RESULTS comes only when no places were loaded, since any valid coordinate otherwise
        // matches some place.
        if (best == null) return json(obj("status", "ZERO_RESULTS", "results", List.of()));
        return json(obj("status", "OK", "results", List.of(obj("formatted_address", best.name(), "place_id", best.id(),
                "geometry", obj("location", obj("lat", best.lat(), "lng", best.lng()))))));
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded-polyline format of the points (lat, lng, lat, lng, ...). */
    static String polyline(double... pts) {
        StringBuilder b = new StringBuilder();
        long prevLat = 0, prevLng = 0;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            long lat = Math.round(pts[i] * 1e5), lng = Math.round(pts[i + 1] * 1e5);
            for (long v : new long[]{lat - prevLat, lng - prevLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) b.append((char) ((0x20 | (v & 0x1f)) + 63));
                b.append((char) (v + 63));
            }
            prevLat = lat;
            prevLng = lng;
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- JSON and text helpers

    private static Reply ok(String json) {
        return new Reply(200, JSON, json);
    }

    /** An error answer; callers read "error" or, for some, "message". */
    private static String fail(String msg) {
        return json(obj("status", false, "error", msg, "message", msg));
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Boolean || v instanceof Number) return v.toString();
        if (v instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, x) -> j.add(json(k) + ":" + json(x)));
            return j.toString();
        }
        if (v instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object x : c) j.add(json(x));
            return j.toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char ch : v.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
