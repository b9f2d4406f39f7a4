/*
 * Stand-in for the dental staff agency's web service: the API under /api/ that the staff app calls
 * through data/retrofitRequest/WebServices (36 endpoints), and the files under /uploads/ (uploaded
 * pictures and receipts, and the documents named in agency-seed.json, served as generated PDFs).
 * It keeps its state in memory while it runs; area managers, practices, documents, notifications
 * and the postcode address book come from agency-seed.json beside this file.
 */
package com.selrivik.cavitydentalstaffagency.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class AgencyServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int FULL_CARD = 40;
    /** JSON keys of searchTimeModel.WorksheetAmData / WorksheetPmData and of dbs.DBSAddressBean. */
    static final String START = "start_time", END = "end_time", TOTAL = "total_time", FROM = "date_from", TO = "date_to";

    private final HttpServer http;
    private final Map<String, Object> seed;
    private final Map<String, List<Map<String, Object>>> db = new HashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();
    private final Map<String, Map<String, Object>> activeCards = new HashMap<>();
    /** A practice's notice, sent once as extra_message with its next rewards reply. */
    private final Map<String, String> notices = new HashMap<>();
    private int seq = 1000;

    private AgencyServer(int port) throws IOException {
        seed = GSON.fromJson(new InputStreamReader(seedStream(), StandardCharsets.UTF_8), Map.class);
        for (String k : new String[]{"nurses", "practices", "timesheets", "expenses", "leaves", "changes", "dbs", "cards"})
            db.put(k, new ArrayList<>());
        for (Map<String, Object> d : docs()) files.put((String) d.get("file"), new Object[]{"application/pdf", pdf((String) d.get("name"))});
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AgencyServer start(int port) throws IOException {
        return new AgencyServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Copies of what the server holds, by kind: nurses, practices (accounts), timesheets (one per AM/PM half), expenses, leaves, changes, dbs, cards (closed stamp cards). */
    public synchronized List<Map<String, Object>> stored(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : db.get(kind)) out.add(new LinkedHashMap<>(m));
        return out;
    }

    private static InputStream seedStream() throws IOException {
        InputStream in = AgencyServer.class.getResourceAsStream("agency-seed.json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/servers/com/selrivik/cavitydentalstaffagency/stubs/agency-seed.json"));
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = URI.create(ex.getRequestURI().getRawPath()).normalize().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/uploads/")) {
                Object[] f = files.get(path.substring("/uploads/".length()));
                send(ex, f == null ? 404 : 200, f == null ? "text/plain" : (String) f[0], f == null ? "Not found".getBytes() : (byte[]) f[1]);
                return;
            }
            Map<String, Object> p = new LinkedHashMap<>();
            Map<String, Object[]> up = new HashMap<>();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json") && body.length > 0) p.putAll((Map<String, Object>) ints(GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class)));
            else if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            else if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, up);
            Map<String, Object> reply = path.startsWith("/api/") ? api(path.substring(5), p, up) : null;
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply != null ? reply : r(0, "Unknown endpoint " + path)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void form(String body, Map<String, Object> p) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to p; file parts with a filename and a body go to up as {content type, bytes, filename}. */
    private static void multipart(byte[] body, String boundary, Map<String, Object> p, Map<String, Object[]> up) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) p.put(name, new String(data, StandardCharsets.UTF_8));
            else if (!filename.isEmpty() && data.length > 0) {
                Matcher m = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                up.put(name, new Object[]{m.find() ? m.group(1).trim() : "application/octet-stream", data, filename});
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    private String keep(String folder, Object[] f) {
        String path = folder + "/" + (++seq) + "_" + ((String) f[2]).replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, f);
        return baseUrl().replace("/api/", "/uploads/") + path;
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> api(String name, Map<String, Object> p, Map<String, Object[]> up) {
        Map<String, Object> nurse = find("nurses", "user_id", s(p, p.containsKey("nurse_id") ? "nurse_id" : "user_id"));
        switch (name) {
            case "login": {
                Map<String, Object> n = find("nurses", "email", s(p, "email").trim().toLowerCase());
                if (n == null || !n.get("payroll_code").equals(s(p, "password").trim()))
                    return r(0, "Invalid email or payroll number.");
                n.put("device_type", s(p, "device_type"));
                n.put("device_token", s(p, "device_token"));
                return r(1, "Login successful.", "user_id", n.get("user_id"), "nurse_name", n.get("fname") + " " + n.get("lname"), "manager_id", n.get("area_manager"));
            }
            case "practice_login": {
                Map<String, Object> a = find("practices", "email", s(p, "email").trim().toLowerCase());
                if (a == null || !a.get("pwd").equals(s(p, "password")))
                    return r(0, "Invalid email or password.");
                return r(1, "Login successful.", "practice_id", a.get("practice_id"), "practice_name", a.get("pname"), "practice_email", a.get("email"));
            }
            case "register": {
                String email = s(p, "email").trim().toLowerCase();
                if (s(p, "fname").isEmpty() || email.isEmpty()) return r(0, "Please enter your name and email.");
                if (find("nurses", "email", email) != null) return r(0, "This email is already registered.");
                Map<String, Object> n = new LinkedHashMap<>();
                String id = String.valueOf(++seq);
                n.put("user_id", id);
                n.put("payroll_code", String.valueOf(100000 + seq));
                for (String k : new String[]{"fname", "lname", "area_manager", "emp_type", "gdc_number", "phone", "dob"}) n.put(k, s(p, k));
                n.put("email", email);
                if (up.containsKey("profile_pic")) n.put("profile_pic", keep("profile", up.get("profile_pic")));
                db.get("nurses").add(n);
                return r(1, "Registration successful. Your payroll number is " + n.get("payroll_code") + ".");
            }
            case "edit_profile": {
                if (nurse == null) return expired();
                for (String k : new String[]{"fname", "lname", "area_manager", "gdc_number", "phone", "dob"}) nurse.put(k, s(p, k));
                if (up.containsKey("profile_pic")) nurse.put("profile_pic", keep("profile", up.get("profile_pic")));
                return r(1, "Profile updated successfully.");
            }
            case "forget":
                return find("nurses", "email", s(p, "email").trim().toLowerCase()) == null ? r(0, "No account found for this email.")
                        : r(1, "Your payroll number has been sent to " + s(p, "email").trim() + ".");
            case "practice_forget":
                return find("practices", "email", s(p, "email").trim().toLowerCase()) == null ? r(0, "No practice account found for this email.")
                        : r(1, "Password reset instructions have been sent to " + s(p, "email").trim() + ".");
            case "practice_register": {
                String email = s(p, "email").trim().toLowerCase();
                if (s(p, "pname").isEmpty() || email.isEmpty() || s(p, "pwd").isEmpty()) return r(0, "Please fill in all the fields.");
                if (find("practices", "email", email) != null) return r(0, "This email is already registered.");
                Map<String, Object> known = null;
                for (Map<String, Object> pr : list(seed, "practices"))
                    if (pc(pr.get("postcode")).equals(pc(s(p, "postalCode")))) known = pr;
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("practice_id", known != null ? known.get("id") : String.valueOf(++seq));
                a.put("pname", s(p, "pname"));
                a.put("postalCode", s(p, "postalCode"));
                a.put("email", email);
                a.put("pwd", s(p, "pwd"));
                a.put("birthdate", s(p, "birthdate"));
                db.get("practices").add(a);
                return r(1, "Registration successful. You can now log in.");
            }
            case "my_profile": {
                if (nurse == null) return expired();
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("name", nurse.get("fname") + " " + nurse.get("lname"));
                d.put("fname", nurse.get("fname"));
                d.put("lname", nurse.get("lname"));
                d.put("payroll_code", nurse.get("payroll_code"));
                d.put("profile_pic", nurse.get("profile_pic"));
                Map<String, Object> m = findIn(list(seed, "area_managers"), "id", nurse.get("area_manager"));
                d.put("area_manager", m != null ? m.get("name") : nurse.get("area_manager"));
                d.put("gdc_registration_number", nurse.get("gdc_number"));
                d.put("emp_email", nurse.get("email"));
                d.put("phone", nurse.get("phone"));
                d.put("dob", nurse.get("dob"));
                d.put("emp_type", nurse.get("emp_type"));
                Map<String, Map<String, Object>> pdfs = (Map<String, Map<String, Object>>) ((Map<String, Object>) seed.get("documents")).get("profile");
                pdfs.forEach((k, v) -> d.put(k, url((String) v.get("file"))));
                return r(1, "Profile found.", "data", d);
            }
            case "training_docs":
            case "compliance_doc": {
                if (nurse == null) return expired();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> d : list((Map<String, Object>) seed.get("documents"), name.equals("training_docs") ? "training" : "compliance"))
                    rows.add(map("url_name", url((String) d.get("file")), "file_name", d.get("name")));
                return r(1, rows.size() + " documents found.", "data", rows);
            }
            case "notifications":
                return nurse == null ? expired() : r(1, "Notifications found.", "data", list(seed, "notifications"));
            case "area_member": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> m : list(seed, "area_managers")) rows.add(map("title", m.get("name"), "value", m.get("id")));
                return r(1, "Area managers found.", "data", rows);
            }
            case "practice_detail": {
                Map<String, Object> pr = practice(s(p, "practice_id"));
                if (pr == null) return r(0, "Practice not found.");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Object e : (List<Object>) pr.get("emails")) rows.add(map("email", e));
                for (Map<String, Object> a : db.get("practices"))
                    if (a.get("practice_id").equals(pr.get("id")) && !((List<Object>) pr.get("emails")).contains(a.get("email"))) rows.add(map("email", a.get("email")));
                return r(1, "Practice found.", "Data", rows);
            }
            case "all_practice_new":
            case "all_practice": {
                if (nurse == null) return expired();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> pr : list(seed, "practices")) {
                    if (!pr.get("manager").equals(s(p, "manager_id"))) continue;
                    Map<String, Object> row = map("title", pr.get("name"), "value", pr.get("id"));
                    if (name.equals("all_practice")) {
                        Map<String, Object> am = half(nurse, s(p, "date"), "AM"), pm = half(nurse, s(p, "date"), "PM");
                        am = am != null && am.get("practice").equals(pr.get("id")) ? am : null;
                        pm = pm != null && pm.get("practice").equals(pr.get("id")) ? pm : null;
                        row.put("description", pr.get("address"));
                        row.put("worksheet_status", am != null ? 1 : 0);
                        row.put("worksheet_am_data", times(am));
                        row.put("worksheet_pm_status", pm != null ? 1 : 0);
                        row.put("worksheet_pm_data", times(pm));
                    }
                    rows.add(row);
                }
                return r(1, rows.size() + " practices found.", "data", rows);
            }
            case "submit_worksheet":
            case "submit_cancelled_worksheet":
            case "paper_worksheet":
                return nurse == null ? expired() : timesheet(name, nurse, p, up);
            case "search_timesheet":
            case "search_paper_timesheet": {
                if (nurse == null) return expired();
                Map<String, Object> am = half(nurse, s(p, "date"), "AM"), pm = half(nurse, s(p, "date"), "PM");
                return r(1, "Timesheet searched.", "data", map("worksheet_status", am != null ? 1 : 0, "worksheet_am_data", times(am),
                        "worksheet_pm_status", pm != null ? 1 : 0, "worksheet_pm_data", times(pm)));
            }
            case "worksheet_reports": {
                if (nurse == null) return expired();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> t : db.get("timesheets")) {
                    if (!t.get("nurse_id").equals(nurse.get("user_id"))) continue;
                    Map<String, Object> pr = practice((String) t.get("practice"));
                    rows.add(map("id", t.get("id"), "type", t.get("half"), "date", t.get("date"), "title", pr != null ? pr.get("name") : t.get("practice"),
                            "start_time", t.get("start_time"), "end_time", t.get("end_time"), "total_time", t.get("total_time"),
                            "comments", t.get("comments"), "status", t.get("status"), "is_completed", t.get("is_completed")));
                }
                rows.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("date")).reversed().thenComparing(m -> (String) m.get("type")));
                return r(1, rows.size() + " timesheets found.", "data", rows);
            }
            case "add_expenses":
            case "search_expenses":
            case "expenses_history":
                return nurse == null ? expired() : expenses(name, nurse, p, up);
            case "forms_annual_leave":
            case "forms_sickness_absence":
            case "forms_maternity_leave":
                return nurse == null ? expired() : leave(name, nurse, p);
            case "upcoming_leaves_requests_history": {
                if (nurse == null) return expired();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> l : db.get("leaves"))
                    if (l.get("user_id").equals(nurse.get("user_id")) && !"Cancelled".equals(l.get("status")) && !"Rejected".equals(l.get("status"))
                            && ((String) l.get("end_date")).compareTo(LocalDate.now().toString()) >= 0)
                        rows.add(map("request_id", l.get("request_id"), "request_type", l.get("request_type"), "start_date", l.get("start_date"),
                                "end_date", l.get("end_date"), "status", l.get("status"), "request_date", l.get("request_date")));
                return r(1, rows.size() + " upcoming requests found.", "data", rows);
            }
            case "upcoming_leaves_requests_history_cancel": {
                if (nurse == null) return expired();
                for (Map<String, Object> l : db.get("leaves"))
                    if (l.get("user_id").equals(nurse.get("user_id")) && l.get("request_id").equals(s(p, "request_id")) && l.get("request_type").equals(s(p, "request_type"))
                            && !"Cancelled".equals(l.get("status"))) {
                        l.put("status", "Cancelled");
                        return r(1, "Your request has been cancelled.");
                    }
                return r(0, "Request not found.");
            }
            case "holiday_diary": {
                if (nurse == null) return expired();
                Map<String, Object> d = map("approved", new ArrayList<String>(), "pending", new ArrayList<String>(), "rejected", new ArrayList<String>());
                for (Map<String, Object> l : db.get("leaves")) {
                    List<String> days = (List<String>) d.get(String.valueOf(l.get("status")).toLowerCase());
                    if (!l.get("user_id").equals(nurse.get("user_id")) || days == null) continue;
                    for (LocalDate x = LocalDate.parse((String) l.get("start_date")); !x.isAfter(LocalDate.parse((String) l.get("end_date"))); x = x.plusDays(1))
                        days.add(x.toString());
                }
                return r(1, ((List<?>) d.get("pending")).size() + " days pending, " + ((List<?>) d.get("approved")).size() + " approved, "
                        + ((List<?>) d.get("rejected")).size() + " rejected.", "data", d);
            }
            case "submit_data_change_request": {
                if (nurse == null) return expired();
                if (s(p, "new_field_name").isEmpty() || s(p, "new_field_value").trim().isEmpty()) return r(0, "Please choose a field and enter the new value.");
                db.get("changes").add(map("id", String.valueOf(++seq), "user_id", nurse.get("user_id"), "new_field_name", s(p, "new_field_name"),
                        "new_field_value", s(p, "new_field_value"), "request_date", LocalDate.now().toString()));
                return r(1, "Your change request has been received.");
            }
            case "practice_rewards":
            case "practice_submit_gift": {
                Map<String, Object> account = find("practices", "practice_id", s(p, "user_id"));
                return account == null ? expired() : rewards(name, (String) account.get("practice_id"), p);
            }
            case "dbs_find_address": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> a : list(seed, "addresses"))
                    if (pc(a.get("postcode")).equals(pc(s(p, "postcode")))) rows.add(address(a));
                Map<String, Object> out = map("success", rows.isEmpty() ? 0 : 1, "message", rows.isEmpty() ? "No addresses found for this postcode." : rows.size() + " addresses found.");
                out.put("addresses", rows);
                return out;
            }
            case "dbs_check_addresses": {
                String problem = checkAddresses(p.get("addresses"));
                return problem != null ? r(0, problem) : r(1, "Address history accepted.");
            }
            case "dbs_submit_application": {
                for (String k : new String[]{"type_of_check", "forename", "surname", "DOB", "signature"})
                    if (s(p, k).isEmpty()) return r(0, "The application is missing " + k + ".");
                String problem = checkAddresses(p.get("addresses"));
                if (problem != null) return r(0, problem);
                Map<String, Object> a = new LinkedHashMap<>(p);
                a.put("reference", "DBS-" + (++seq));
                a.put("received", LocalDate.now().toString());
                db.get("dbs").add(a);
                return r(1, "Application received, reference " + a.get("reference") + ".");
            }
            default:
                return null;
        }
    }

    // A timesheet is kept as one record per half (AM / PM) of a nurse's day; a half can be submitted once.
    private Map<String, Object> timesheet(String name, Map<String, Object> nurse, Map<String, Object> p, Map<String, Object[]> up) {
        if (practice(s(p, "practice")) == null) return r(0, "Selected practice is not valid.");
        if (!date(s(p, "date"))) return r(0, "Please select a valid date.");
        boolean paper = name.equals("paper_worksheet");
        if (paper && !up.containsKey("paper_image")) return r(0, "Please attach a photo of the paper timesheet.");
        if (s(p, "am_start_time").isEmpty() && s(p, "pm_start_time").isEmpty()) return r(0, "Please enter the morning or afternoon times.");
        List<String> halves = new ArrayList<>();
        for (String h : new String[]{"AM", "PM"})
            if (!s(p, h.toLowerCase() + "_start_time").isEmpty() && half(nurse, s(p, "date"), h) == null) halves.add(h);
        if (halves.isEmpty()) return r(0, "This timesheet has already been submitted.");
        String image = paper ? keep("paper_timesheets", up.get("paper_image")) : null;
        for (String h : halves) {
            String x = h.toLowerCase();
            Map<String, Object> t = map("id", String.valueOf(++seq), "nurse_id", nurse.get("user_id"), "date", s(p, "date"), "half", h,
                    "practice", s(p, "practice"), "area_manager", s(p, "area_manager"), "start_time", s(p, x + "_start_time"),
                    "end_time", s(p, x + "_end_time"), "total_time", s(p, x + "_total_time"),
                    "status", paper ? "Paper" : name.equals("submit_cancelled_worksheet") ? "Cancelled" : "Submitted",
                    "comments", s(p, "comments"), "is_completed", s(p, "is_completed"), "shift_type", s(p, "shift_type"),
                    "practice_manager_name", s(p, "practice_manager_name"), "practice_manager_email", s(p, "practice_manager_email"),
                    "signature", s(p, "signature"), "paper_image", image);
            db.get("timesheets").add(t);
        }
        return r(1, "Timesheet submitted successfully.");
    }

    private Map<String, Object> half(Map<String, Object> nurse, String date, String half) {
        for (Map<String, Object> t : db.get("timesheets"))
            if (t.get("nurse_id").equals(nurse.get("user_id")) && t.get("date").equals(date) && t.get("half").equals(half)) return t;
        return null;
    }

    private static Map<String, Object> times(Map<String, Object> t) {
        return t == null ? null : map(START, t.get("start_time"), END, t.get("end_time"), TOTAL, t.get("total_time"));
    }

    // Expenses are claimed per half of a day that has a timesheet: the first free half that was worked takes the claim.
    private Map<String, Object> expenses(String name, Map<String, Object> nurse, Map<String, Object> p, Map<String, Object[]> up) {
        String id = (String) nurse.get("user_id"), date = s(p, "date");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> e : db.get("expenses")) if (e.get("nurse_id").equals(id)) mine.add(e);
        if (name.equals("expenses_history")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : mine)
                rows.add(map("date", e.get("date"), "mileage", e.get("mileage"), "fare", e.get("fare"), "tolls", e.get("tolls"),
                        "parking_fees", e.get("parking_fees"), "extras", e.get("extras")));
            rows.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("date")).reversed());
            return r(1, rows.size() + " expenses found.", "data", rows);
        }
        Map<String, Object> amTs = half(nurse, date, "AM"), pmTs = half(nurse, date, "PM"), am = null, pm = null;
        Map<String, Object> images = new LinkedHashMap<>();
        for (String k : new String[]{"petrol", "fare", "toll", "parking", "extras"}) {
            images.put(k + "_image", "");
            images.put("pm_" + k + "_image", "");
        }
        for (Map<String, Object> e : mine) {
            if (!e.get("date").equals(date)) continue;
            if (e.get("half").equals("AM")) am = e;
            else pm = e;
            ((Map<String, Object>) e.get("images")).forEach((k, v) -> images.put(k, v));
        }
        if (name.equals("search_expenses")) {
            Map<String, Object> out = r(1, "Expenses searched.", "am_status", am != null ? 1 : 0, "am_expenses", claim(am, images),
                    "pm_status", pm != null ? 1 : 0, "pm_expenses", claim(pm, images));
            out.put("practice_status", amTs == null && pmTs == null ? -1 : amTs != null && pmTs != null && amTs.get("practice").equals(pmTs.get("practice")) ? 1 : 0);
            out.put("practice_am", amTs != null ? amTs.get("practice") : "0");
            out.put("practice_pm", pmTs != null ? pmTs.get("practice") : "0");
            return out;
        }
        if (amTs == null && pmTs == null) return r(0, "You must submit timesheet before you submit expenses.");
        String half = amTs != null && am == null ? "AM" : pmTs != null && pm == null ? "PM" : null;
        if (half == null) return r(0, "Expenses for this date have already been submitted.");
        Map<String, Object> e = map("id", String.valueOf(++seq), "nurse_id", id, "date", date, "half", half);
        for (String k : new String[]{"mileage", "parking_fees", "fare", "tolls", "extras"}) e.put(k, s(p, k));
        Map<String, Object> kept = new LinkedHashMap<>();
        up.forEach((k, f) -> kept.put(k, keep("receipts", f)));
        e.put("images", kept);
        db.get("expenses").add(e);
        return r(1, "Expenses submitted successfully.");
    }

    private static Map<String, Object> claim(Map<String, Object> e, Map<String, Object> images) {
        if (e == null) return null;
        Map<String, Object> c = map("mileage", e.get("mileage"), "fare", e.get("fare"), "tolls", e.get("tolls"), "parking_fees", e.get("parking_fees"), "extras", e.get("extras"));
        c.putAll(images);
        return c;
    }

    private Map<String, Object> leave(String name, Map<String, Object> nurse, Map<String, Object> p) {
        String type, start, end;
        if (name.equals("forms_annual_leave")) {
            type = "Annual Leave";
            start = s(p, "date_firstDate");
            end = s(p, "date_lastDate");
        } else {
            type = name.equals("forms_sickness_absence") ? "Sickness Absence" : "Maternity Leave";
            start = s(p, name.equals("forms_sickness_absence") ? "date_sickness" : "date_maternityStart");
            end = date(s(p, "date_start")) ? LocalDate.parse(s(p, "date_start")).minusDays(1).toString() : "";
        }
        if (!date(start) || !date(end) || end.compareTo(start) < 0) return r(0, "Please check the dates of your request.");
        Map<String, Object> l = map("request_id", String.valueOf(++seq), "user_id", nurse.get("user_id"), "request_type", type,
                "start_date", start, "end_date", end, "status", "Pending", "request_date", LocalDate.now().toString());
        p.forEach((k, v) -> l.putIfAbsent(k, v));
        db.get("leaves").add(l);
        return r(1, type + " request received.");
    }

    // A practice's stamps are its timesheet halves (not cancelled shifts); each closed card used 40 of them.
    private Map<String, Object> rewards(String name, String practiceId, Map<String, Object> p) {
        Map<String, Object> card = activeCards.computeIfAbsent(practiceId, k -> map("cardID", String.valueOf(++seq), "createdOn", LocalDate.now().toString()));
        int total = 0;
        for (Map<String, Object> t : db.get("timesheets"))
            if (t.get("practice").equals(practiceId) && !t.get("status").equals("Cancelled")) total++;
        List<Map<String, Object>> past = new ArrayList<>();
        for (Map<String, Object> c : db.get("cards")) if (c.get("practice_id").equals(practiceId)) past.add(0, c);
        int stamps = Math.max(0, Math.min(FULL_CARD, total - FULL_CARD * past.size()));
        if (name.equals("practice_submit_gift")) {
            if (!card.get("cardID").equals(s(p, "card_id"))) return r(0, "This card is not your current card.");
            if (stamps < FULL_CARD) return r(0, "This card is not full yet.");
            if (s(p, "selected_gift").isEmpty()) return r(0, "Please choose a reward.");
            db.get("cards").add(map("practice_id", practiceId, "cardID", card.get("cardID"), "createdOn", card.get("createdOn"),
                    "stamps_count", String.valueOf(FULL_CARD), "selectedGift", s(p, "selected_gift"), "status", "Reward requested"));
            activeCards.remove(practiceId);
            notices.put(practiceId, "Card #" + card.get("cardID") + " is closed: your " + s(p, "selected_gift") + " will be sent to you.");
            return r(1, "Thank you! Your reward (" + s(p, "selected_gift") + ") has been requested.");
        }
        Map<String, Object> active = map("cardID", card.get("cardID"), "createdOn", card.get("createdOn"), "stamps_count", String.valueOf(stamps),
                "status", stamps >= FULL_CARD ? "Full of stamps" : "Collecting stamps");
        return r(1, "Rewards found.", "header_message", "You have " + stamps + " of " + FULL_CARD + " stamps on your current card.",
                "active_card", active, "past_cards", past, "extra_message", notices.remove(practiceId));
    }

    private Map<String, Object> address(Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"recodes", "premise", "organisation", "number", "longitude", "latitude", "pobox", "street", "dependentstreet",
                "dependentlocality", "summaryline", "postcode", "posttown", "county", "subbuildingname", "buildingname"})
            out.put(k, a.containsKey(k) ? a.get(k) : "");
        out.put("premise", join(", ", out.get("subbuildingname"), out.get("buildingname"), join(" ", out.get("number"), out.get("street"))));
        out.put("summaryline", join(", ", out.get("organisation"), out.get("premise"), out.get("dependentlocality"), out.get("posttown"), out.get("county"), out.get("postcode")));
        return out;
    }

    /** The address history of a DBS check must cover the last five years without gaps. */
    private static String checkAddresses(Object list) {
        List<LocalDate[]> spans = new ArrayList<>();
        if (list instanceof List) for (Object o : (List<Object>) list) {
            Map<String, Object> a = (Map<String, Object>) o;
            String from = s(a, FROM), to = s(a, TO);
            if (!date(from) || !date(to) || to.compareTo(from) < 0) return "Each address needs a from date before its to date.";
            spans.add(new LocalDate[]{LocalDate.parse(from), LocalDate.parse(to)});
        }
        if (spans.isEmpty()) return "Please add your address history.";
        spans.sort(Comparator.comparing(x -> x[0]));
        LocalDate covered = spans.get(0)[0].minusDays(1);
        for (LocalDate[] x : spans) {
            if (x[0].isAfter(covered.plusDays(1)) && x[0].isAfter(LocalDate.now().minusYears(5))) return "Your address history has a gap before " + x[0] + ".";
            if (x[1].isAfter(covered)) covered = x[1];
        }
        if (spans.get(0)[0].isAfter(LocalDate.now().minusYears(5)) || covered.isBefore(LocalDate.now().minusDays(7)))
            return "Your addresses must cover the last 5 years up to today.";
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private List<Map<String, Object>> docs() {
        Map<String, Object> d = (Map<String, Object>) seed.get("documents");
        List<Map<String, Object>> all = new ArrayList<>(list(d, "compliance"));
        all.addAll(list(d, "training"));
        all.addAll(list(d, "other"));
        all.addAll(((Map<String, Map<String, Object>>) d.get("profile")).values());
        return all;
    }

    private String url(String file) {
        return baseUrl().replace("/api/", "/uploads/") + file;
    }

    private Map<String, Object> practice(String id) {
        Map<String, Object> pr = findIn(list(seed, "practices"), "id", id);
        Map<String, Object> a = find("practices", "practice_id", id);
        return pr != null ? pr : a == null ? null : map("id", id, "name", a.get("pname"), "manager", "", "address", a.get("postalCode"), "emails", new ArrayList<>());
    }

    private Map<String, Object> find(String kind, String key, Object value) {
        return findIn(db.get(kind), key, value);
    }

    private static Map<String, Object> findIn(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> m : rows) if (m.get(key) != null && m.get(key).equals(value)) return m;
        return null;
    }

    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) m.get(key);
    }

    private static String s(Map<String, Object> p, String key) {
        return p.get(key) == null ? "" : String.valueOf(p.get(key));
    }

    /** Whole numbers parsed from JSON become Integers, as the app sends them. */
    private static Object ints(Object o) {
        if (o instanceof Map) ((Map<String, Object>) o).replaceAll((k, v) -> ints(v));
        if (o instanceof List) ((List<Object>) o).replaceAll(AgencyServer::ints);
        return o instanceof Double && (Double) o == Math.rint((Double) o) ? (Object) ((Double) o).intValue() : o;
    }

    private static String pc(Object postcode) {
        return String.valueOf(postcode).replace(" ", "").toUpperCase();
    }

    private static boolean date(String d) {
        try {
            return d.length() == 10 && LocalDate.parse(d) != null;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static String join(String sep, Object... parts) {
        StringBuilder b = new StringBuilder();
        for (Object o : parts) if (o != null && !o.toString().isEmpty()) b.append(b.length() > 0 ? sep : "").append(o);
        return b.toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> r(int status, String message, Object... kv) {
        Map<String, Object> m = map("status", status, "message", message);
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> expired() {
        return r(-1, "Your session has expired, please log in again.");
    }

    /** A one-page PDF showing the document's name. */
    private static byte[] pdf(String title) {
        String text = "BT /F1 20 Tf 60 760 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
