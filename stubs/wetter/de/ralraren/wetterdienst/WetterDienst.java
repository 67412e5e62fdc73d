package de.ralraren.wetterdienst;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the weather service that Wetter reads, whose host can't be had here: an HTTP
 * server on 127.0.0.1 (ephemeral port). Als_Proxy_Setzen points the JVM's http.proxyHost and
 * http.proxyPort at it, so Wetter's own URL reaches it as a proxy request. It answers with the
 * XML that Wetter_Aktualisieren parses, built from the conditions set for that place; a place
 * with nothing set gets a reply without current_conditions.
 */
public class WetterDienst {
    private final HttpServer server;
    private final Map<String, String> wetter = new ConcurrentHashMap<String, String>();

    public WetterDienst() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::Antworten);
        server.start();
    }

    public void Als_Proxy_Setzen() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * Sets the current conditions for a place; icon is the name of the condition ("rain",
     * "sunny", ...), temp_f is computed from temp_c.
     */
    public void Setze_Wetter(double laengengrad, double breitengrad, String beschreibung,
            int temp_c, String feuchtigkeit, String icon, String wind) {
        wetter.put(Ort(laengengrad, breitengrad), "<current_conditions>"
                + Feld("condition", beschreibung)
                + Feld("temp_f", String.valueOf(Math.round(temp_c * 9 / 5.0 + 32)))
                + Feld("temp_c", String.valueOf(temp_c))
                + Feld("humidity", feuchtigkeit)
                + Feld("icon", "/ig/images/weather/" + icon + ".gif")
                + Feld("wind_condition", wind)
                + "</current_conditions>");
    }

    public void Beenden() {
        server.stop(0);
    }

    /** The place as the request names it: latitude,longitude in millionths of a degree. */
    private static String Ort(double laengengrad, double breitengrad) {
        return (int) (breitengrad * 1E6) + "," + (int) (laengengrad * 1E6);
    }

    private static String Feld(String name, String wert) {
        return "<" + name + " data=\"" + wert + "\"/>";
    }

    private void Antworten(HttpExchange exchange) throws IOException {
        String anfrage = exchange.getRequestURI().getRawQuery();
        String ort = anfrage == null ? "" : anfrage.replaceFirst("^weather=,,,", "");
        byte[] antwort = ("<?xml version=\"1.0\"?><xml_api_reply version=\"1\"><weather>"
                + wetter.getOrDefault(ort, "") + "</weather></xml_api_reply>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, antwort.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(antwort);
        }
    }
}
