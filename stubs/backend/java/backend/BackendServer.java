/*
 * Stand-in for the app's REST backend (network/APIInterface.kt), which can't be had here. It does
 * the work of every endpoint the app calls on the records of a seed file (stubs/backend/seed.json)
 * and keeps what the app sends while it runs: devices, tokens, training images and features,
 * sign-in attempts, attendances, attendance images and location trackers.
 *
 * Run: java ... backend.BackendServer [host] [port] [seed file]; the README has the command.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
  private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
  private static final Gson GSON = new GsonBuilder().serializeNulls().create();

  private final JsonObject seed;
  private final HttpServer server;
  private final Map<String, Integer> tokens = new HashMap<>();
  private final List<JsonObject> devices = new ArrayList<>();
  private final Map<Integer, Integer> trainingImages = new HashMap<>();
  private final Map<Integer, List<float[]>> trainedFeatures = new HashMap<>();
  private final List<JsonObject> attempts = new ArrayList<>();
  private final List<JsonObject> attendances = new ArrayList<>();
  private final List<JsonObject> trackers = new ArrayList<>();
  private final List<byte[]> attendanceImages = new ArrayList<>();

  private BackendServer(JsonObject seed, String host, int port) throws IOException {
    this.seed = seed;
    server = HttpServer.create(new InetSocketAddress(host, port), 0);
    server.createContext("/", exchange -> {
      try {
        handle(exchange);
      } catch (RuntimeException e) {
        e.printStackTrace();
        reply(exchange, 500, "\"" + e + "\"");
      } finally {
        exchange.close();
      }
    });
  }

  /** Starts a server on host:port (0 for a free port) with the records of the seed file. */
  public static BackendServer start(String host, int port, Path seedFile) throws IOException {
    JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
    BackendServer backend = new BackendServer(seed, host, port);
    backend.server.start();
    return backend;
  }

  public String url() {
    InetSocketAddress address = server.getAddress();
    return "http://" + address.getHostString() + ":" + address.getPort();
  }

  /** The location trackers received so far. */
  public synchronized List<JsonObject> locationTrackers() {
    return new ArrayList<>(trackers);
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    String host = args.length > 0 ? args[0] : "127.0.0.1";
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8000;
    Path seed = Path.of(args.length > 2 ? args[2] : "stubs/backend/seed.json");
    System.out.println("Backend stand-in at " + start(host, port, seed).url());
  }

  // ---- requests

  private synchronized void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    byte[] body = exchange.getRequestBody().readAllBytes();
    String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
    Map<String, List<String>> form = contentType.startsWith("application/x-www-form-urlencoded")
        ? parseForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
    Map<String, byte[]> parts = contentType.startsWith("multipart/form-data")
        ? parseMultipart(body, contentType) : new HashMap<>();

    switch (path) {
      case "/verify_college/":
        replyRecord(exchange, "colleges", find("colleges", "code", first(form, "code")));
        return;
      case "/verify_faculty/":
        replyRecord(exchange, "faculty", find("faculty", "faculty_id", first(form, "faculty_id")));
        return;
      case "/verify_student/":
        replyRecord(exchange, "students", find("students", "reg_no", first(form, "reg_no")));
        return;
      case "/add_device/":
        reply(exchange, 200, GSON.toJson(addDevice(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject())));
        return;
      case "/get_token/":
        replyToken(exchange, Integer.parseInt(first(form, "device_id")));
        return;
      default:
    }
    if (!tokens.containsKey(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
      reply(exchange, 403, "{\"detail\": \"Invalid token\"}");
      return;
    }
    Matcher m;
    if ((m = match("/get_student_time_table/(\\d+)", path)) != null) {
      JsonObject student = byId("students", Integer.parseInt(m.group(1)));
      replyLectures(exchange, student == null ? null : "section", student == null ? 0 : student.get("section").getAsInt());
    } else if ((m = match("/get_faculty_time_table/(\\d+)", path)) != null) {
      replyLectures(exchange, "faculty", Integer.parseInt(m.group(1)));
    } else if (path.equals("/fv/fv_get_no_of_training_images/")) {
      reply(exchange, 200, String.valueOf(seed.get("training_images").getAsInt()));
    } else if (path.equals("/fv/fv_store_user_images/")) {
      int user = Integer.parseInt(new String(parts.get("id"), StandardCharsets.UTF_8).trim());
      reply(exchange, 200, String.valueOf(trainingImages.merge(user, 1, Integer::sum)));
    } else if (path.equals("/fv/fv_train_user/")) {
      List<float[]> held = trainedFeatures.computeIfAbsent(Integer.parseInt(first(form, "id")), k -> new ArrayList<>());
      held.add(floats(form.get("feats")));
      reply(exchange, 200, String.valueOf(held.size()));
    } else if (path.equals("/sign_in/")) {
      reply(exchange, 200, "{\"result\": " + signIn(form) + "}");
    } else if (path.equals("/upload_attendance_image/")) {
      attendanceImages.add(parts.get("file"));
      reply(exchange, 200, String.valueOf(attendanceImages.size()));
    } else if ((m = match("/get_attendance_status/(\\d+)/(\\d+)/", path)) != null) {
      JsonObject latest = null;
      for (JsonObject attempt : attempts) {
        JsonObject attendance = attempt.getAsJsonObject("attendance");
        if (attendance.getAsJsonObject("user").get("id").getAsString().equals(m.group(1))
            && attendance.getAsJsonObject("lecture").get("id").getAsString().equals(m.group(2))) {
          latest = attempt;
        }
      }
      reply(exchange, latest == null ? 404 : 200, latest == null ? "{\"detail\": \"Not found\"}" : GSON.toJson(latest));
    } else if ((m = match("/fetch_attendance_for_user_by_date/(\\d+)/([\\d-]+)", path)) != null) {
      JsonArray found = new JsonArray();
      for (JsonObject attendance : attendances) {
        if (attendance.getAsJsonObject("user").get("id").getAsString().equals(m.group(1))
            && attendance.get("login_timestamp").getAsString().startsWith(m.group(2))) {
          found.add(attendance);
        }
      }
      reply(exchange, 200, GSON.toJson(found));
    } else if (path.equals("/add_user_location_tracker/")) {
      JsonObject tracker = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
      tracker.addProperty("id", trackers.size() + 1);
      trackers.add(tracker);
      reply(exchange, 200, GSON.toJson(tracker));
    } else {
      reply(exchange, 404, "{\"detail\": \"Not found\"}");
    }
  }

  private JsonObject addDevice(JsonObject request) {
    String owner = request.has("user") ? "user" : "college";
    int ownerId = request.getAsJsonObject(owner).get("id").getAsInt();
    String identifier = request.get("identifier").getAsString();
    for (JsonObject device : devices) {
      if (device.get("identifier").getAsString().equals(identifier) && device.has(owner)
          && !device.get(owner).isJsonNull() && device.getAsJsonObject(owner).get("id").getAsInt() == ownerId) {
        return device;
      }
    }
    JsonObject device = new JsonObject();
    device.addProperty("id", devices.size() + 1);
    device.add("user", owner.equals("user") ? record("users", byId("users", ownerId)) : JsonNull.INSTANCE);
    device.add("college", owner.equals("college") ? record("colleges", byId("colleges", ownerId)) : JsonNull.INSTANCE);
    device.addProperty("identifier", identifier);
    device.addProperty("is_active", true);
    devices.add(device);
    return device;
  }

  private void replyToken(HttpExchange exchange, int deviceId) throws IOException {
    if (deviceId < 1 || deviceId > devices.size()) {
      reply(exchange, 400, "{\"detail\": \"Unknown device\"}");
      return;
    }
    // A plain text body in the "Token <key>" form that the Authorization header then carries.
    String token = "Token " + UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, deviceId);
    reply(exchange, 200, token);
  }

  /** Recognised when the user is trained, the features lie near a trained vector and the place is in the classroom. */
  private boolean signIn(Map<String, List<String>> form) {
    int userId = Integer.parseInt(first(form, "user_id"));
    JsonObject lecture = record("lectures", byId("lectures", Integer.parseInt(first(form, "lecture_id"))));
    float[] feats = floats(form.get("feats"));
    double lat = Double.parseDouble(first(form, "lat")), lng = Double.parseDouble(first(form, "lng"));
    JsonObject classroom = lecture.getAsJsonObject("classroom");
    JsonObject room = classroom.getAsJsonObject("location");
    boolean inside = Boolean.parseBoolean(first(form, "is_within_radius"))
        && metres(lat, lng, room.get("lat").getAsDouble(), room.get("lng").getAsDouble()) < classroom.get("radius").getAsDouble();
    boolean recognised = inside && isTrained(userId) && trainedFeatures.get(userId).stream()
        .anyMatch(v -> distance(v, feats) <= seed.get("recognition_distance").getAsDouble());

    JsonObject attendance = new JsonObject();
    attendance.add("user", record("users", byId("users", userId)));
    attendance.add("lecture", lecture);
    if (recognised) {
      attendance.addProperty("id", attendances.size() + 1);
      attendance.addProperty("login_timestamp", first(form, "timestamp"));
      attendance.add("logout_timestamp", JsonNull.INSTANCE);
      attendances.add(attendance);
    }
    JsonObject location = new JsonObject();
    location.addProperty("lat", lat);
    location.addProperty("lng", lng);
    location.addProperty("floor", Integer.parseInt(first(form, "floor")));
    JsonObject attempt = new JsonObject();
    attempt.addProperty("id", attempts.size() + 1);
    attempt.add("location", location);
    attempt.add("attendance", attendance);
    int deviceId = Integer.parseInt(first(form, "device_id"));
    attempt.add("device", deviceId >= 1 && deviceId <= devices.size() ? devices.get(deviceId - 1) : JsonNull.INSTANCE);
    attempt.addProperty("is_recognized", recognised);
    attempt.addProperty("is_within_radius", inside);
    attempt.addProperty("distance", Integer.parseInt(first(form, "distance")));
    attempt.addProperty("timeStamp", first(form, "timestamp"));
    attempt.addProperty("image", first(form, "image"));
    attempts.add(attempt);
    return recognised;
  }

  private void replyLectures(HttpExchange exchange, String field, int id) throws IOException {
    JsonArray lectures = new JsonArray();
    if (field != null) {
      for (JsonElement lecture : seed.getAsJsonArray("lectures")) {
        if (lecture.getAsJsonObject().get(field).getAsInt() == id) {
          lectures.add(record("lectures", lecture.getAsJsonObject()));
        }
      }
    }
    reply(exchange, 200, GSON.toJson(lectures));
  }

  // ---- records, with their nested records as the app's models hold them

  /** For each table, the fields that hold ids of another table's records, and that table. */
  private static final Map<String, Map<String, String>> NESTED = Map.ofEntries(
      Map.entry("universities", Map.of("location", "locations")),
      Map.entry("colleges", Map.of("university", "universities", "location", "locations")),
      Map.entry("departments", Map.of("college", "colleges")),
      Map.entry("courses", Map.of("college", "colleges")),
      Map.entry("subjects", Map.of("department", "departments")),
      Map.entry("semesters", Map.of("course", "courses", "subjects", "subjects")),
      Map.entry("sections", Map.of("semester", "semesters")),
      Map.entry("classrooms", Map.of("college", "colleges", "location", "locations")),
      Map.entry("faculty", Map.of("user", "users", "department", "departments")),
      Map.entry("students", Map.of("user", "users", "section", "sections")),
      Map.entry("lectures", Map.of("subject", "subjects", "classroom", "classrooms", "faculty", "faculty", "section", "sections")));

  /**
   * A record of the table with its nested records; a user with is_trained, a lecture with
   * current_attendance_time on today's date for one of today's, else on the next date of its day.
   */
  private JsonObject record(String table, JsonObject record) {
    JsonObject out = record.deepCopy();
    for (Map.Entry<String, String> field : NESTED.getOrDefault(table, Map.of()).entrySet()) {
      JsonElement value = out.get(field.getKey());
      if (value == null || value.isJsonNull()) {
        continue;
      }
      if (value.isJsonArray()) {
        JsonArray records = new JsonArray();
        for (JsonElement id : value.getAsJsonArray()) {
          records.add(record(field.getValue(), byId(field.getValue(), id.getAsInt())));
        }
        out.add(field.getKey(), records);
      } else {
        out.add(field.getKey(), record(field.getValue(), byId(field.getValue(), value.getAsInt())));
      }
    }
    if (table.equals("colleges")) {
      out.remove("code");
    } else if (table.equals("users")) {
      out.addProperty("is_trained", isTrained(record.get("id").getAsInt()));
    } else if (table.equals("lectures")) {
      LocalTime time = LocalTime.parse(record.get("time").getAsString());
      DayOfWeek day = DayOfWeek.of(record.get("day_of_the_week").getAsInt() + 1);
      LocalDate date = LocalDate.now();
      while (date.getDayOfWeek() != day) {
        date = date.plusDays(1);
      }
      out.addProperty("current_attendance_time", date.atTime(time).format(TIME_FORMAT));
    }
    return out;
  }

  private boolean isTrained(int userId) {
    return trainedFeatures.getOrDefault(userId, List.of()).size() >= seed.get("training_images").getAsInt();
  }

  private JsonObject byId(String table, int id) {
    return find(table, "id", String.valueOf(id));
  }

  private JsonObject find(String table, String field, String value) {
    for (JsonElement record : seed.getAsJsonArray(table)) {
      JsonElement v = record.getAsJsonObject().get(field);
      if (v != null && v.getAsString().equals(value)) {
        return record.getAsJsonObject();
      }
    }
    return null;
  }

  // ---- helpers

  private void replyRecord(HttpExchange exchange, String table, JsonObject record) throws IOException {
    if (record == null) {
      reply(exchange, 400, "{\"detail\": \"Not found\"}");
    } else {
      reply(exchange, 200, GSON.toJson(record(table, record)));
    }
  }

  private static void reply(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Matcher match(String regex, String path) {
    Matcher m = Pattern.compile(regex).matcher(path);
    return m.matches() ? m : null;
  }

  private static String first(Map<String, List<String>> form, String name) {
    List<String> values = form.get(name);
    return values == null ? null : values.get(0);
  }

  private static Map<String, List<String>> parseForm(String body) {
    Map<String, List<String>> form = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), k -> new ArrayList<>())
            .add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return form;
  }

  /** The parts of a multipart/form-data body by their name. */
  private static Map<String, byte[]> parseMultipart(byte[] body, String contentType) {
    byte[] boundary = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
    Map<String, byte[]> parts = new HashMap<>();
    int at = indexOf(body, boundary, 0);
    while (at >= 0) {
      int start = at + boundary.length + 2;
      int next = indexOf(body, boundary, start);
      if (next < 0) {
        break;
      }
      int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
      Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(headers);
      if (name.find()) {
        byte[] content = new byte[next - 2 - (headersEnd + 4)];
        System.arraycopy(body, headersEnd + 4, content, 0, content.length);
        parts.put(name.group(1), content);
      }
      at = next;
    }
    return parts;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }

  private static float[] floats(List<String> values) {
    float[] out = new float[values == null ? 0 : values.size()];
    for (int i = 0; i < out.length; i++) {
      out[i] = Float.parseFloat(values.get(i));
    }
    return out;
  }

  private static double distance(float[] a, float[] b) {
    if (a.length != b.length) {
      return Double.MAX_VALUE;
    }
    double sum = 0;
    for (int i = 0; i < a.length; i++) {
      sum += (a[i] - b[i]) * (a[i] - b[i]);
    }
    return Math.sqrt(sum);
  }

  private static double metres(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 6371008.8 * 2 * Math.asin(Math.sqrt(h));
  }
}
