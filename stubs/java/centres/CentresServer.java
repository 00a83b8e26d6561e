// Stand-in for the vaccination centres web service behind Urls.PRODUCTION_API, which cannot be had
// here: an HTTP server on loopback answering the app's two WebServices.centres(..) calls from a
// data file of made-up centres (centres.json, from stubs/). Point the app at it with
// -Dvaxontime.api.url=<baseUrl()>. Run alone: main(port), port 0 or none = any free port.
package centres;

import au.gov.belleren.dhhs.vaxontime.util.WorldDistance;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** GET {@code <base>centres?sp=<text>} and {@code <base>centres?sp=&locn=current&locnlat=..&locnlng=..}. */
public final class CentresServer {
  /** The base path of the real service's URL. */
  public static final String BASE_PATH = "/vax/";

  private final HttpServer server;
  private final List<JsonObject> sites = new ArrayList<>();

  private CentresServer(int port) throws IOException {
    try (Reader reader = new InputStreamReader(
        CentresServer.class.getResourceAsStream("/centres.json"), StandardCharsets.UTF_8)) {
      for (JsonElement site : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("sites")) {
        sites.add(site.getAsJsonObject());
      }
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(BASE_PATH + "centres", this::handle);
  }

  /** Starts serving on the loopback port (0: any free port). */
  public static CentresServer start(int port) throws IOException {
    CentresServer centres = new CentresServer(port);
    centres.server.start();
    return centres;
  }

  /** The base URL to give the app, with its trailing slash. */
  public String baseUrl() {
    String host = server.getAddress().getAddress().getHostAddress();
    if (host.contains(":")) host = "[" + host + "]";
    return "http://" + host + ":" + server.getAddress().getPort() + BASE_PATH;
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      if (!"GET".equals(exchange.getRequestMethod())
          || !exchange.getRequestURI().getPath().equals(BASE_PATH + "centres")) {
        send(exchange, 404, "{}");
        return;
      }
      Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
      List<JsonObject> found = new ArrayList<>();
      if ("current".equals(query.get("locn"))) {
        double lat;
        double lng;
        try {
          lat = Double.parseDouble(query.get("locnlat"));
          lng = Double.parseDouble(query.get("locnlng"));
        } catch (NullPointerException | NumberFormatException e) {
          send(exchange, 400, "{}");
          return;
        }
        found.addAll(sites);
        found.sort(Comparator.comparingDouble(site -> distance(lat, lng, site)));
      } else {
        String text = query.containsKey("sp") ? query.get("sp").toLowerCase(Locale.ROOT) : "";
        for (JsonObject site : sites) {
          if (contains(site, "suburb", text) || contains(site, "postcode", text)
              || contains(site, "name", text)) {
            found.add(site);
          }
        }
      }
      JsonArray array = new JsonArray();
      for (JsonObject site : found) array.add(site);
      JsonObject body = new JsonObject();
      body.add("sites", array);
      send(exchange, 200, body.toString());
    } finally {
      exchange.close();
    }
  }

  private static boolean contains(JsonObject site, String field, String text) {
    return site.has(field) && site.get(field).getAsString().toLowerCase(Locale.ROOT).contains(text);
  }

  private static double distance(double lat, double lng, JsonObject site) {
    return WorldDistance.computeDistanceBetween(
        lat, lng, site.get("lat").getAsDouble(), site.get("lng").getAsDouble());
  }

  private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
    Map<String, String> query = new HashMap<>();
    if (rawQuery == null) return query;
    for (String pair : rawQuery.split("&")) {
      int equals = pair.indexOf('=');
      String name = equals < 0 ? pair : pair.substring(0, equals);
      String value = equals < 0 ? "" : pair.substring(equals + 1);
      query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
    }
    return query;
  }

  private static void send(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    CentresServer centres = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("Centres service on " + centres.baseUrl()
        + " (run the app with -Dvaxontime.api.url=" + centres.baseUrl() + "); Ctrl-C stops it.");
  }
}
