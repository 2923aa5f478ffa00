// Stand-in for the Aloali shop's PHP backend (Common.base_url): a small HTTP server that answers every path of AloaliAPI from stubs/server/seed.json, kept in memory.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Tables of the seed (each a JSON array of objects whose keys are the app's JSON names):
 * danhmuccon, sanpham, squangcao, storenew, dcuahang, dquangcao, dsanpham, danhgia (with masp or macuahang),
 * diemden, stores, quatang, users, tienthuong, trungthuong, donhang.
 */
public final class AloaliServer {
    private interface Route { Object answer(Map<String, String> f) throws IOException; }

    /** A client mistake: answered as 400 with the message as plain text. */
    private static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Bad(String m) { super(m); }
    }

    private static final int ALL = Integer.MAX_VALUE, PAGE = 10;
    private static final Predicate<JsonObject> ANY = o -> true;

    private final JsonObject db;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private byte[] body;          // body of the request being answered (handlers are serialized)
    private String contentType;
    private Path uploads;

    private AloaliServer(JsonObject db) throws IOException {
        this.db = db;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        routes();
    }

    public static AloaliServer start(File seedFile) throws IOException {
        JsonObject db;
        try (Reader r = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, JsonObject.class);
        }
        AloaliServer s = new AloaliServer(db);
        s.http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        synchronized (this) {
            if (uploads != null) {
                File[] files = uploads.toFile().listFiles();
                if (files != null) for (File x : files) x.delete();
                uploads.toFile().delete();
                uploads = null;
            }
        }
    }

    // ---------------------------------------------------------------- the paths of AloaliAPI

    private void routes() {
        Predicate<JsonObject> onSale = o -> n(o, "giaspnew") > 0;
        Comparator<JsonObject> discount = Comparator.comparingDouble(
                (JsonObject o) -> (n(o, "giasp") - n(o, "giaspnew")) / Math.max(1, n(o, "giasp"))).reversed()
                .thenComparing(desc("idsp"));

        routes.put("getSsanphammoinhat.php", f -> q("sanpham", ANY, desc("idsp"), 0, PAGE));
        routes.put("getSsieugiamgia.php", f -> q("sanpham", onSale, discount, 0, 6));
        routes.put("getStatcasieugiamgia.php", f -> q("sanpham", onSale, discount, 0, ALL));
        routes.put("getStopbinhchon.php", f -> q("sanpham", ANY, desc("slsao").thenComparing(desc("idsp")), 0, 6));
        routes.put("getSquangcao.php", f -> q("squangcao", ANY, null, 0, ALL));
        routes.put("getSsanphammoinhatIDdanhmuc.php", f -> {
            Set<String> subs = new HashSet<>();
            for (JsonObject c : rows("danhmuccon")) if (s(c, "iddanhmuc").equals(p(f, "iddanhmuc"))) subs.add(s(c, "idloaisp"));
            return q("sanpham", o -> subs.contains(s(o, "iddanhmuccon")), desc("idsp"), 0, ALL);
        });
        routes.put("getSdanhmuccon.php", f -> q("danhmuccon", eq("iddanhmuc", p(f, "iddanhmuc")), asc("idloaisp"), 0, ALL));
        routes.put("getSsanpham.php", f -> q("sanpham", eq("iddanhmuccon", p(f, "iddanhmuccon")), desc("idsp"), offset(f), PAGE));
        routes.put("getSsanphamIDshop1.php", f -> q("sanpham", eq("idshop", p(f, "idshop")), desc("idsp"), offset(f), PAGE));
        routes.put("getSTimkiemsp.php", f -> {
            String word = p(f, "tensp").trim().toLowerCase(Locale.ROOT);
            return q("sanpham", o -> s(o, "tensp").toLowerCase(Locale.ROOT).contains(word), desc("idsp"), offset(f), PAGE);
        });
        routes.put("getSChitietsp.php", f -> q("sanpham", eq("idsp", p(f, "idsp")), null, 0, ALL));
        routes.put("getScuahang.php", f -> q("storenew", eq("id", p(f, "idstore")), null, 0, ALL));
        routes.put("getSdanhgiasp.php", f -> newestFirst("danhgia", eq("masp", p(f, "masp")), offset(f), PAGE));
        routes.put("insertDanhgiasp.php", f -> review(f, "masp"));
        routes.put("getDdanhgiacuahang.php", f -> newestFirst("danhgia", eq("macuahang", p(f, "macuahang")), 0, ALL));
        routes.put("insertDanhgiacuahang.php", f -> review(f, "macuahang"));
        routes.put("getDcuahang.php", f -> q("dcuahang", ANY, null, 0, ALL));
        routes.put("getDbanners.php", f -> q("dquangcao", ANY, null, 0, ALL));
        routes.put("getDsanphamnew.php", f -> q("dsanpham", eq("iddanhmucD", p(f, "iddanhmucD")), desc("idspD"), 0, ALL));
        routes.put("getDsanphamCH.php", f -> q("dsanpham", eq("idcuahangD", p(f, "idcuahangD")), desc("idspD"), 0, ALL));
        routes.put("getT_diemden.php", f -> q("diemden", ANY, null, 0, ALL));
        routes.put("getSquatang.php", f -> q("quatang", ANY, asc("stt"), 0, ALL));
        routes.put("insertDanhsachtrungthuong.php", f -> {
            JsonObject gift = first("quatang", eq("maquatang", need(f, "maquatang")));
            JsonObject r = new JsonObject();
            r.addProperty("stt", nextId("trungthuong", "stt"));
            r.addProperty("phone", need(f, "phone"));
            for (String k : new String[]{"tenquatang", "mota", "maquatang", "maloai", "sotien"}) r.addProperty(k, p(f, k));
            r.addProperty("ngaytrungthuong", today());
            r.addProperty("ngayhethan", gift == null ? "" : s(gift, "ngayhethan"));
            table("trungthuong").add(r);
            return "success";
        });
        routes.put("getStrungthuong.php", f -> q("trungthuong", eq("phone", p(f, "userphone")), desc("stt"), 0, ALL));
        routes.put("checkUser.php", f -> {
            boolean exists = first("users", eq("phone", need(f, "phone"))) != null;
            JsonObject r = new JsonObject();
            r.addProperty("exists", exists);
            r.addProperty("error_msg", exists ? "User already existed with " + p(f, "phone") : "User does not exist");
            return r;
        });
        routes.put("getUser.php", f -> {
            JsonObject u = first("users", eq("phone", p(f, "phone")));
            return u != null ? u : error("User does not exist");
        });
        routes.put("register.php", f -> {
            String phone = need(f, "phone");
            if (first("users", eq("phone", phone)) != null) return error("User already existed with " + phone);
            JsonObject u = new JsonObject();
            for (String k : new String[]{"phone", "name", "birthday", "address"}) u.addProperty(k, p(f, k));
            table("users").add(u);
            JsonObject w = new JsonObject();   // a new user starts with an empty wallet
            w.addProperty("name", p(f, "name"));
            w.addProperty("wallet", 0);
            w.addProperty("phoneuser", phone);
            w.addProperty("ngay", today());
            table("tienthuong").add(w);
            return u;
        });
        routes.put("getTienthuong.php", f -> q("tienthuong", eq("phoneuser", p(f, "userphone")), null, 0, ALL));
        routes.put("insertChitietdonhangnew.php", f -> {
            String phone = need(f, "userphone");
            long used = Math.max(0, (long) num(p(f, "tienthuong"), 0));
            JsonObject o = new JsonObject();
            o.addProperty("iddonhang", nextId("donhang", "iddonhang"));
            o.addProperty("ngaymua", today());
            o.addProperty("ngaygiao", "");
            o.addProperty("giadonhang", need(f, "giadonhang"));
            o.addProperty("userphone", phone);
            for (String k : new String[]{"diachi", "comment"}) o.addProperty(k, p(f, k));
            o.addProperty("trangthai", "0");
            o.addProperty("chuyenkhoan", "0");
            o.addProperty("chitietdonhang", p(f, "chitietdonhang"));
            o.addProperty("tienthuong", String.valueOf(used));
            o.addProperty("coupon", p(f, "coupon"));
            table("donhang").add(o);
            JsonObject w = first("tienthuong", eq("phoneuser", phone));
            if (w != null && used > 0) w.addProperty("wallet", Math.max(0, (long) n(w, "wallet") - used));
            return "success";
        });
        routes.put("getSdonhangnew.php", f -> {
            double status = num(need(f, "trangthai"), Double.NaN);
            return q("donhang", eq("userphone", p(f, "userphone")).and(o -> n(o, "trangthai") == status), desc("iddonhang"), 0, ALL);
        });
        routes.put("getNearbystore.php", f -> {
            double lat = num(need(f, "lat"), Double.NaN), lng = num(need(f, "lng"), Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lng)) throw new Bad("error: lat and lng must be numbers");
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject o : rows("stores")) {
                double km = haversineKm(lat, lng, n(o, "lat"), n(o, "lng"));
                if (km > 10) continue;
                JsonObject c = copy(o);
                c.addProperty("distance_in_km", Math.round(km * 1000) / 1000.0);
                near.add(c);
            }
            near.sort(Comparator.comparingDouble((JsonObject o) -> n(o, "distance_in_km")));
            return page(near, 0, ALL);
        });
        routes.put("uploadfile.php", f -> upload());
    }

    private String review(Map<String, String> f, String owner) {
        JsonObject r = new JsonObject();
        r.addProperty("madanhgia", p(f, "madanhgia"));
        r.addProperty(owner, need(f, owner));
        for (String k : new String[]{"tieude", "noidung", "tennguoidanhgia"}) r.addProperty(k, p(f, k));
        r.addProperty("ngaydanhgia", today());
        int stars = (int) num(p(f, "sosao"), 0);
        if (stars < 0 || stars > 5) throw new Bad("error: sosao must be 0..5");
        r.addProperty("sosao", stars);
        table("danhgia").add(r);
        return "success";
    }

    /** Saves the file parts of a multipart/form-data body in a temporary folder; answers their names, comma-joined. */
    private String upload() throws IOException {
        String ct = contentType == null ? "" : contentType;
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/form-data") || b < 0) throw new Bad("error: multipart/form-data expected");
        String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        if (uploads == null) uploads = Files.createTempDirectory("aloali-uploads");
        List<String> saved = new ArrayList<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                if (name.isEmpty() || name.equals("..") || name.equals(".")) name = "file" + (saved.size() + 1);
                if (saved.contains(name)) name = (saved.size() + 1) + "_" + name;
                int dataEnd = next - 2;   // the CRLF before the next delimiter
                byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                Files.write(uploads.resolve(name), data);
                saved.add(name);
            }
            at = next;
        }
        if (saved.size() != 2) throw new Bad("error: two file parts expected, got " + saved.size());
        return String.join(",", saved);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Route route = routes.get(path);
            if (route == null) { send(ex, 404, "text/plain; charset=utf-8", "not found: " + path); return; }
            body = readAll(ex.getRequestBody());
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            Object out;
            try {
                out = route.answer(form);
            } catch (Bad e) {
                send(ex, 400, "text/plain; charset=utf-8", e.getMessage());
                return;
            }
            if (out instanceof String) send(ex, 200, "text/plain; charset=utf-8", (String) out);
            else send(ex, 200, "application/json; charset=utf-8", out.toString());
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "error: " + e);
        } finally {
            body = null;
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- the in-memory tables

    private JsonArray table(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) { a = new JsonArray(); db.add(name, a); }
        return a;
    }

    private List<JsonObject> rows(String name) {
        return where(name, ANY);
    }

    /** The table's rows that pass the filter, in seed and insertion order. */
    private List<JsonObject> where(String name, Predicate<JsonObject> filter) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(name)) if (filter.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    /** Rows of the table that pass the filter, sorted (null: seed order), `count` of them from `offset`. */
    private JsonArray q(String name, Predicate<JsonObject> filter, Comparator<JsonObject> order, int offset, int count) {
        List<JsonObject> l = where(name, filter);
        if (order != null) l.sort(order);
        return page(l, offset, count);
    }

    /** Rows in reverse insertion order (the seed lists oldest first; inserts are appended). */
    private JsonArray newestFirst(String name, Predicate<JsonObject> filter, int offset, int count) {
        List<JsonObject> l = where(name, filter);
        Collections.reverse(l);
        return page(l, offset, count);
    }

    private JsonObject first(String name, Predicate<JsonObject> filter) {
        for (JsonObject o : rows(name)) if (filter.test(o)) return o;
        return null;
    }

    private String nextId(String name, String key) {
        long max = 0;
        for (JsonObject o : rows(name)) max = Math.max(max, (long) n(o, key));
        return String.valueOf(max + 1);
    }

    private static JsonArray page(List<JsonObject> l, int offset, int count) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, offset); i < l.size() && a.size() < count; i++) a.add(l.get(i));
        return a;
    }

    private static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    private static JsonObject error(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("error_msg", msg);
        return r;
    }

    private static Predicate<JsonObject> eq(String key, String value) { return o -> s(o, key).equals(value); }

    private static Comparator<JsonObject> asc(String key) { return Comparator.comparingDouble((JsonObject o) -> n(o, key)); }

    private static Comparator<JsonObject> desc(String key) { return asc(key).reversed(); }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double n(JsonObject o, String key) { return num(s(o, key), 0); }

    private static double num(String s, double dflt) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static String p(Map<String, String> f, String key) { String v = f.get(key); return v == null ? "" : v; }

    private static String need(Map<String, String> f, String key) {
        String v = p(f, key);
        if (v.trim().isEmpty()) throw new Bad("error: missing " + key);
        return v;
    }

    private static int offset(Map<String, String> f) { return (int) Math.max(0, num(p(f, "limit"), 0)); }

    private static String today() { return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()); }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
