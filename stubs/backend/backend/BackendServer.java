/*
 * Stand-in for the MiJobs backend: the server behind utils/ApiUtils (API_SERVER), which cannot be
 * had. It serves every URL the app requests through ApiUtils on loopback and keeps its state in
 * memory: accounts and passwords, the codes it "texts" (printed to its console), tokens, bound
 * devices, point records and sign-ins, uploaded band packets and the day records decoded from
 * them, opinions and uploaded pictures. Statistics are computed from the packets it was sent;
 * weather (weather.json) and the firmware catalogue (firmware.json) come from the data files
 * beside this one.
 *
 * Use: BackendServer s = BackendServer.start(); then -Dmijobs.api.server=s.url() (read when
 * ApiUtils loads).
 *
 * Replies are {"code":0,"msg":"","data":...}. Refused requests: code 1 and a readable msg. A
 * request that needs a signed-in user and brings an unknown token: code 2, "api.common.token-expire".
 *
 * Band packets (statistics/uploadData: form field data = JSON array of hex
 * strings, spaces optional), as BleManager uploads them. Numbers are little-endian.
 *   byte 0 = 0x08, byte 1 = kind, byte 2 = packet number from 1 (1 opens a new day record; a
 *   number out of turn is a repeat and is dropped), byte 3 = payload length, then the payload.
 *   Kinds, today / history (same layout): 03/05 steps, 04/06 sleep, 07/08 heart rate,
 *   09/0a blood pressure. Packet 1 of every kind starts with year(2) month day.
 *   Steps:  p1 +4 start minute of day(2), slot minutes, slot count, packet count;
 *           p2 steps(4) kcal(4) distance m(4) active seconds(4);
 *           p3.. slots of 5 bytes, a 40-bit number: mode 2 bits (0 walking, else a sport mode),
 *           steps 12, active minutes 4, kcal 10, distance m 12.
 *   Sleep:  p1 +4 end hour, end minute, total minutes(2), -, packet count;
 *           p2 light count, deep count, awake count, light minutes(2), deep minutes(2);
 *           p3.. (state, minutes) pairs in time order ending at the end time: 1 awake, 2 light, 3 deep.
 *           A record dated D is the night that ends on D (charted 12:00 of D-1 to 12:00 of D).
 *   Heart:  p1 +4 start minute of day(2), resting rate, reading count(2), packet count;
 *           p2 rate zone limits; p3.. (minutes since the previous reading, rate) pairs; rate 0 = none.
 *   Blood:  p1 +4 reading count, packet count; p2.. (hour, minute, systolic, diastolic) quads.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    private static final Gson GSON = new Gson();
    private static final String[][] SIGN_TEXTS = {
            {"The journey of a thousand miles begins with one step.", "Laozi"},
            {"Walking is man's best medicine.", "Hippocrates"},
            {"It does not matter how slowly you go as long as you do not stop.", "Confucius"},
            {"Early to bed and early to rise makes a man healthy, wealthy and wise.", "Benjamin Franklin"}};
    private static final List<String> OPEN = Arrays.asList("user/login", "user/oauthLogin",
            "user/sendCodeForRegister", "user/sendCodeForReset", "user/verifyRegister", "user/verifyReset",
            "user/postOpinion", "weather", "integration/sign_text", "firmware/checkVersion");

    private final HttpServer server;
    private final File dataDir;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final List<Map<String, Object>> opinions = new ArrayList<>();

    static class Account {
        String account, password, userId, deviceId = "";
        Map<String, String> info = new HashMap<>();
        List<Map<String, String>> points = new ArrayList<>();
        Map<LocalDate, Day> days = new HashMap<>();
    }

    /** One day decoded from the band's packets. */
    static class Day {
        int steps, kcal, distance, activeSeconds, sportSteps;
        int[] hourSteps = new int[24], hourSport = new int[24];
        int[] sleep; // minutes of the night per chart hour (12:00 .. 11:00) x {light, deep, awake}
        List<int[]> heart = new ArrayList<>(); // {minute of day, rate}
        List<int[]> blood = new ArrayList<>(); // {minute of day, systolic, diastolic}
    }

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts on a free loopback port with the data files in stubs/backend. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0, new File("stubs/backend"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code texted to an account (what its owner reads on the phone). */
    public synchronized String codeSentTo(String account) {
        String code = codes.get("register:" + account);
        return code != null ? code : codes.get("reset:" + account);
    }

    /** The opinions sent so far (the support team's inbox). */
    public synchronized List<Map<String, Object>> opinions() {
        return new ArrayList<>(opinions);
    }

    /** A point record the token's account earned days ago (its past, oldest first). */
    public synchronized void pastPoint(String token, int daysAgo, String score, String type) {
        Account a = tokens.get(token);
        addPoint(a, score, type);
        a.points.get(a.points.size() - 1).put("time", LocalDate.now().minusDays(daysAgo) + " 08:00:00");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("/upload/pictures/") || path.startsWith("/firmware/")) {
                byte[] file = path.startsWith("/firmware/") ? firmwareFile(path.substring(10)) : picture(path.substring(17));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if (type.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            Object reply;
            if (path.equals("/upload/uploadPictureByFile")) {
                reply = uploadPicture(type, body);
            } else if (path.startsWith("/api/")) {
                reply = api(path.substring(5), p, ex.getRequestHeaders().getFirst("token"));
            } else {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private synchronized Object api(String path, Map<String, String> p, String token) {
        Account me = token == null ? null : tokens.get(token);
        if (me == null && !OPEN.contains(path)) return reply(2, "api.common.token-expire", null);
        String account = p.getOrDefault("account", "");
        Account known = accounts.get(account);
        switch (path) {
            case "user/login":
                if (known == null) return refuse("Account does not exist");
                if (known.password == null || !known.password.equals(p.get("password"))) return refuse("Wrong password");
                return ok(session(known));
            case "user/oauthLogin": {
                String key = p.get("from") + ":" + p.get("openid");
                Account a = accounts.get(key);
                if (a == null) a = newAccount(key, null);
                return ok(session(a));
            }
            case "user/sendCodeForRegister":
                if (known != null) return refuse("Account already exists");
                return ok(text("register", account));
            case "user/sendCodeForReset":
                if (known == null) return refuse("Account does not exist");
                return ok(text("reset", account));
            case "user/verifyRegister": {
                if (known != null) return refuse("Account already exists");
                String bad = checkPassword(p.get("password"));
                // E-mail accounts (mode 0) are registered without a code.
                if (bad == null && "1".equals(p.get("mode"))) bad = checkCode("register", account, p.get("code"));
                if (bad != null) return refuse(bad);
                return ok(session(newAccount(account, p.get("password"))));
            }
            case "user/verifyReset": {
                if (known == null) return refuse("Account does not exist");
                String bad = checkPassword(p.get("password"));
                if (bad == null) bad = checkCode("reset", account, p.get("code"));
                if (bad != null) return refuse(bad);
                known.password = p.get("password");
                tokens.values().removeIf(a -> a == known);
                return ok(null);
            }
            case "user/info":
                for (String k : new String[]{"avatar", "nickname", "gender", "birthYear", "birthMonth", "height", "weight"})
                    if (p.containsKey(k)) me.info.put(k, p.get(k));
                return ok(me.info);
            case "user/postOpinion": {
                if (p.getOrDefault("content", "").isEmpty()) return refuse("Please write your feedback");
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("pid", String.valueOf(opinions.size() + 1));
                o.put("type", Integer.parseInt(p.getOrDefault("type", "0")));
                o.put("userId", me == null ? 0 : Integer.parseInt(me.userId));
                o.put("content", p.get("content"));
                o.put("picture", GSON.fromJson(p.getOrDefault("picture", "[]"), String[].class));
                o.put("name", p.get("name"));
                o.put("email", p.get("email"));
                o.put("createTime", now());
                opinions.add(o);
                return ok(o);
            }
            case "userdevice/bind": {
                String id = p.getOrDefault("deviceId", "");
                for (Account a : accounts.values())
                    if (a != me && a.deviceId.equals(id)) return refuse("Device is bound to another account");
                me.deviceId = id;
                return ok(map("deviceId", id));
            }
            case "userdevice/unbind":
                if (!me.deviceId.equals(p.get("deviceId"))) return refuse("Device is not bound to this account");
                me.deviceId = "";
                return ok(null);
            case "integration/add":
                return ok(addPoint(me, p.get("score"), p.get("type")));
            case "integration/sign":
                for (Map<String, String> r : me.points)
                    if ("0".equals(r.get("type")) && r.get("time").startsWith(LocalDate.now().toString()))
                        return refuse("Already checked in today");
                return ok(addPoint(me, p.get("score"), "0"));
            case "integration/stat":
                return ok(pointState(me));
            case "integration/getList": {
                int size = Integer.parseInt(p.getOrDefault("size", "20"));
                int from = Integer.parseInt(p.getOrDefault("page", "0")) * size;
                List<Map<String, String>> newest = new ArrayList<>(me.points);
                Collections.reverse(newest);
                return ok(newest.subList(Math.min(from, newest.size()), Math.min(from + size, newest.size())));
            }
            case "integration/getMonthList": {
                String date = p.getOrDefault("date", "");
                String month = (date.isEmpty() ? LocalDate.now().toString() : date).substring(0, 7);
                List<Map<String, String>> signs = new ArrayList<>();
                for (Map<String, String> r : me.points)
                    if ("0".equals(r.get("type")) && r.get("time").startsWith(month)) signs.add(r);
                return ok(signs);
            }
            case "integration/sign_text": {
                String[] t = SIGN_TEXTS[LocalDate.now().getDayOfYear() % SIGN_TEXTS.length];
                return ok(map("text", t[0], "author", t[1]));
            }
            case "firmware/checkVersion":
                return checkVersion(Integer.parseInt(p.getOrDefault("version", "0")));
            case "weather":
                return ok(map("data", map("now", weather())));
            case "statistics/uploadData": {
                List<String> hexes = GSON.fromJson(p.getOrDefault("data", "[]"), new TypeToken<List<String>>() {
                }.getType());
                return ok(map("days", decode(me, hexes)));
            }
            default:
                if (path.startsWith("statistics/get")) return statistics(me, path.substring(14), p);
                return refuse("Unknown request " + path);
        }
    }

    // ---- accounts, codes, points

    private Account newAccount(String account, String password) {
        Account a = new Account();
        a.account = account;
        a.password = password;
        a.userId = String.valueOf(10000001 + accounts.size());
        accounts.put(account, a);
        return a;
    }

    private Map<String, Object> session(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        Map<String, Object> data = new LinkedHashMap<>(a.info);
        data.put("token", token);
        data.put("userId", a.userId);
        data.put("deviceId", a.deviceId);
        data.put("account", a.account);
        return data;
    }

    private Object text(String purpose, String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + account, code);
        System.out.println("[backend] text to " + account + ": your MiJobs code is " + code);
        return null;
    }

    private String checkCode(String purpose, String account, String code) {
        String sent = codes.get(purpose + ":" + account);
        if (sent == null || !sent.equals(code)) return "Wrong verification code";
        codes.remove(purpose + ":" + account);
        return null;
    }

    private static String checkPassword(String password) {
        return password == null || password.length() < 6 || password.length() > 16
                ? "Please enter a password of 6 to 16 characters" : null;
    }

    private Map<String, Object> addPoint(Account a, String score, String type) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("score", String.valueOf(Integer.parseInt(score)));
        r.put("time", now());
        r.put("type", type);
        a.points.add(r);
        return pointState(a);
    }

    /** total: all points; cont: days signed in a row up to today (or yesterday). */
    private static Map<String, Object> pointState(Account a) {
        int total = 0;
        List<String> signed = new ArrayList<>();
        for (Map<String, String> r : a.points) {
            total += Integer.parseInt(r.get("score"));
            if ("0".equals(r.get("type"))) signed.add(r.get("time").substring(0, 10));
        }
        LocalDate day = LocalDate.now();
        if (!signed.contains(day.toString())) day = day.minusDays(1);
        int cont = 0;
        while (signed.contains(day.toString())) {
            cont++;
            day = day.minusDays(1);
        }
        return map("total", total, "cont", cont);
    }

    // ---- files

    private Object checkVersion(int version) {
        JsonObject newest = null;
        for (JsonElement e : GSON.fromJson(readData("firmware.json"), JsonArray.class)) {
            int v = e.getAsJsonObject().get("version").getAsInt();
            if (v > version && (newest == null || v > newest.get("version").getAsInt())) newest = e.getAsJsonObject();
        }
        if (newest == null) return refuse("Already the latest version");
        JsonObject data = newest.deepCopy();
        data.addProperty("url", url() + "/firmware/" + newest.get("name").getAsString());
        return ok(data);
    }

    /** A DFU package built from the catalogue entry: manifest.json, init packet and image. */
    private byte[] firmwareFile(String name) throws IOException {
        for (JsonElement f : GSON.fromJson(readData("firmware.json"), JsonArray.class)) {
            if (!name.equals(f.getAsJsonObject().get("name").getAsString())) continue;
            byte[] image = new byte[16384];
            byte[] tag = ("MiJobs band firmware " + f.getAsJsonObject().get("version").getAsString() + "\n").getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < image.length; i++) image[i] = tag[i % tag.length];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("manifest.json"));
                zip.write("{\"manifest\":{\"application\":{\"bin_file\":\"app.bin\",\"dat_file\":\"app.dat\"}}}".getBytes(StandardCharsets.US_ASCII));
                zip.putNextEntry(new ZipEntry("app.dat"));
                zip.write(Arrays.copyOf(tag, 14));
                zip.putNextEntry(new ZipEntry("app.bin"));
                zip.write(image);
            }
            return out.toByteArray();
        }
        return null;
    }

    private Object uploadPicture(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int name = s.indexOf("filename=\"");
        if (name < 0) return refuse("No file");
        String fileName = s.substring(name + 10, s.indexOf('"', name + 10));
        int start = s.indexOf("\r\n\r\n", name) + 4;
        int end = s.indexOf("\r\n" + boundary, start);
        String id = UUID.randomUUID().toString().replace("-", "")
                + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        synchronized (this) {
            pictures.put(id, Arrays.copyOfRange(body, start, end));
        }
        return ok(map("url", url() + "/upload/pictures/" + id));
    }

    private synchronized byte[] picture(String id) {
        return pictures.get(id);
    }

    /** One entry of weather.json a day, in turn. */
    private Object weather() {
        JsonArray days = GSON.fromJson(readData("weather.json"), JsonArray.class);
        return days.get(LocalDate.now().getDayOfYear() % days.size());
    }

    private String readData(String name) {
        try {
            return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- band packets

    /** Decodes each day record in the packets into the account's days; answers how many. */
    static int decode(Account a, List<String> hexes) {
        List<List<byte[]>> records = new ArrayList<>();
        List<Integer> kinds = new ArrayList<>();
        Map<Integer, List<byte[]>> open = new HashMap<>();
        for (String hex : hexes) {
            byte[] b = hex(hex);
            if (b.length < 4 || b[0] != 8) continue;
            int kind = u(b, 1), no = u(b, 2);
            List<byte[]> rec = open.get(kind);
            if (no == 1) {
                open.put(kind, rec = new ArrayList<>());
                records.add(rec);
                kinds.add(kind);
            } else if (rec == null || no != rec.size() + 1) {
                continue;
            }
            rec.add(Arrays.copyOfRange(b, 4, Math.min(b.length, 4 + u(b, 3))));
        }
        for (int r = 0; r < records.size(); r++) {
            List<byte[]> rec = records.get(r);
            byte[] p1 = rec.get(0);
            LocalDate date = LocalDate.of(u16(p1, 0), u(p1, 2), u(p1, 3));
            Day d = a.days.computeIfAbsent(date, k -> new Day());
            switch (kinds.get(r)) {
                case 0x03:
                case 0x05:
                    sport(d, rec);
                    break;
                case 0x04:
                case 0x06:
                    sleep(d, rec);
                    break;
                case 0x07:
                case 0x08:
                    d.heart.clear();
                    int t = u16(p1, 4);
                    for (int[] pair : items(rec, 2, 2)) {
                        t += pair[0];
                        if (pair[1] > 0) d.heart.add(new int[]{t, pair[1]});
                    }
                    break;
                case 0x09:
                case 0x0a:
                    d.blood.clear();
                    for (int[] q : items(rec, 1, 4))
                        if (q[2] > 0) d.blood.add(new int[]{q[0] * 60 + q[1], q[2], q[3]});
                    break;
            }
        }
        return records.size();
    }

    private static void sport(Day d, List<byte[]> rec) {
        if (rec.size() < 2) return;
        byte[] p1 = rec.get(0), t = rec.get(1);
        d.steps = u32(t, 0);
        d.kcal = u32(t, 4);
        d.distance = u32(t, 8);
        d.activeSeconds = u32(t, 12);
        d.sportSteps = 0;
        Arrays.fill(d.hourSteps, 0);
        Arrays.fill(d.hourSport, 0);
        int minute = u16(p1, 4), slot = u(p1, 6);
        for (int[] s : items(rec, 2, 5)) {
            long v = 0;
            for (int i = 4; i >= 0; i--) v = v << 8 | s[i];
            int steps = (int) (v >> 2 & 0xfff), hour = Math.min(23, minute / 60);
            d.hourSteps[hour] += steps;
            if ((v & 3) != 0) {
                d.hourSport[hour] += steps;
                d.sportSteps += steps;
            }
            minute += slot;
        }
    }

    private static void sleep(Day d, List<byte[]> rec) {
        List<int[]> pairs = items(rec, 2, 2);
        int t = u(rec.get(0), 4) * 60 + u(rec.get(0), 5);
        for (int[] pair : pairs) t -= pair[1];
        d.sleep = new int[72];
        for (int[] pair : pairs) {
            if (pair[0] < 1 || pair[0] > 3) continue;
            for (int m = 0; m < pair[1]; m++, t++) {
                int hour = Math.max(0, Math.min(23, Math.floorDiv(t + 720, 60)));
                d.sleep[hour * 3 + (pair[0] == 2 ? 0 : pair[0] == 3 ? 1 : 2)]++;
            }
        }
    }

    /** The payload bytes of packets from index first on, cut into items of the given size. */
    private static List<int[]> items(List<byte[]> rec, int first, int size) {
        List<int[]> out = new ArrayList<>();
        for (int i = first; i < rec.size(); i++) {
            byte[] p = rec.get(i);
            for (int j = 0; j + size <= p.length; j += size) {
                int[] item = new int[size];
                for (int k = 0; k < size; k++) item[k] = u(p, j + k);
                out.add(item);
            }
        }
        return out;
    }

    // ---- statistics (shapes of pojo/statstics)

    private Object statistics(Account a, String what, Map<String, String> p) {
        String kind = what.replaceAll("Data(ByDay|ByWeek|ByMonth)$", "");
        int period = what.endsWith("ByDay") ? 0 : what.endsWith("ByWeek") ? 1 : 2;
        LocalDate day = period == 2 ? YearMonth.parse(p.get("month")).atDay(1) : LocalDate.parse(p.get("day"));
        return ok(item(a, kind, day, period));
    }

    /** period 0: the day by hours; 1: its week (Sunday first) by days; 2: its month by days. */
    private Map<String, Object> item(Account a, String kind, LocalDate day, int period) {
        LocalDate from = period == 0 ? day : period == 1 ? day.minusDays(day.getDayOfWeek().getValue() % 7) : day.withDayOfMonth(1);
        int buckets = period == 0 ? 24 : period == 1 ? 7 : day.lengthOfMonth();
        Day[] days = new Day[buckets];
        for (int i = 0; i < (period == 0 ? 1 : buckets); i++) days[i] = a.days.getOrDefault(from.plusDays(i), new Day());
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> item = new LinkedHashMap<>();
        List<int[]> readings = new ArrayList<>(); // {bucket, value...} of heart / blood readings
        for (int i = 0; i < buckets; i++) {
            Day d = period == 0 ? days[0] : days[i];
            int num = period == 2 ? i + 1 : i;
            if (kind.equals("BMotion")) {
                int step = period == 0 ? d.hourSport[i] : d.sportSteps, total = period == 0 ? d.hourSteps[i] : d.steps;
                list.add(map("step", step, "total", total, "num", num));
            } else if (kind.equals("Sleep")) {
                int[] s = new int[3];
                if (d.sleep != null)
                    for (int h = 0; h < 24; h++)
                        if (period != 0 || h == i) for (int k = 0; k < 3; k++) s[k] += d.sleep[h * 3 + k];
                list.add(map("num", num, "light", s[0], "deep", s[1], "weak", s[2]));
                if (period == 0 || d.sleep != null) readings.add(new int[]{i, s[0], s[1], s[2]});
            } else {
                boolean heart = kind.equals("HeartRate");
                List<int[]> in = new ArrayList<>();
                for (int[] r : heart ? d.heart : d.blood)
                    if (period != 0 || r[0] / 60 == i) in.add(r);
                int[] s = summary(in, 1), l = heart ? s : summary(in, 2);
                list.add(heart ? map("val", s[0], "num", num, "min", s[1], "max", s[2])
                        : map("low", l[0], "high", s[0], "val", in.size(), "num", num));
                for (int[] r : in) readings.add(r);
            }
        }
        item.put("list", list);
        if (kind.equals("BMotion")) {
            int step = 0, total = 0, distance = 0, duration = 0, energy = 0;
            for (int i = 0; i < (period == 0 ? 1 : buckets); i++) {
                step += days[i].sportSteps;
                total += days[i].steps;
                distance += days[i].distance;
                duration += days[i].activeSeconds / 60;
                energy += days[i].kcal;
            }
            // distance in 10 m, as the band's live totals: the screens show it / 100 as km
            item.putAll(map("step", step, "total", total, "distance", distance / 10, "duration", duration, "energy", energy));
        } else if (kind.equals("Sleep")) {
            // a day's minutes; a week's or month's average per night slept
            int[] s = new int[3];
            for (int[] r : readings) for (int k = 0; k < 3; k++) s[k] += r[k + 1];
            int n = period == 0 ? 1 : Math.max(1, readings.size());
            item.putAll(map("total", (s[0] + s[1] + s[2]) / n, "light", s[0] / n, "deep", s[1] / n, "weak", s[2] / n));
        } else if (kind.equals("HeartRate")) {
            int[] s = summary(readings, 1);
            item.putAll(map("state", s[0] == 0 ? 0 : s[0] > 100 ? 1 : s[0] < 60 ? 2 : 0, "minimun", s[1], "maximum", s[2], "average", s[0]));
            List<Map<String, Object>> entities = new ArrayList<>();
            if (period == 0)
                for (int[] r : readings) entities.add(map("rate", r[1], "time", String.format("%02d:%02d", r[0] / 60, r[0] % 60)));
            item.put("entityList", entities);
        } else {
            int[] high = summary(readings, 1), low = summary(readings, 2);
            int[] max = null, min = null;
            for (int[] r : readings) {
                if (max == null || r[1] > max[1]) max = r;
                if (min == null || r[1] < min[1]) min = r;
            }
            item.putAll(map("state", high[0] == 0 ? 0 : high[0] > 140 || low[0] > 90 ? 1 : high[0] < 90 || low[0] < 60 ? 2 : 0,
                    "averageHigh", high[0], "averageLow", low[0],
                    "maximumHigh", max == null ? 0 : max[1], "maximumLow", max == null ? 0 : max[2],
                    "minimunHigh", min == null ? 0 : min[1], "minimunLow", min == null ? 0 : min[2]));
        }
        return item;
    }

    /** {average, min, max} of column k of the readings; zeros when there are none. */
    private static int[] summary(List<int[]> readings, int k) {
        if (readings.isEmpty()) return new int[3];
        int sum = 0, min = Integer.MAX_VALUE, max = 0;
        for (int[] r : readings) {
            sum += r[k];
            min = Math.min(min, r[k]);
            max = Math.max(max, r[k]);
        }
        return new int[]{Math.round((float) sum / readings.size()), min, max};
    }

    // ---- plumbing

    private static Map<String, Object> ok(Object data) {
        return reply(0, "", data);
    }

    private static Map<String, Object> refuse(String msg) {
        return reply(1, msg, null);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data == null ? new HashMap<>() : data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] hex(String hex) {
        String h = hex.replaceAll("\\s", "");
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static int u(byte[] b, int i) {
        return i < b.length ? b[i] & 0xff : 0;
    }

    private static int u16(byte[] b, int i) {
        return u(b, i) | u(b, i + 1) << 8;
    }

    private static int u32(byte[] b, int i) {
        return u16(b, i) | u16(b, i + 2) << 16;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
