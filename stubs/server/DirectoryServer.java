/*
 * Stand-in for the two servers the app fetches its XML from, listings.example and
 * catalog.example, which can't be reached here. It is no part of the app: the tests (and a person
 * trying the app) start it on 127.0.0.1 and point the JVM's http proxy at it, so that the app's
 * own URLs arrive here unchanged. It serves, from the data in directory.tsv beside it:
 *   /mobile/getcompanies.php?query=&category=&curlat=&curlong=&isNearby=  companies whose field
 *       for the category holds the query (any field for an empty or unknown category), with their
 *       distance from curlat/curlong when both are given, nearest first when isNearby is true;
 *   /mobile/getcompanyaddresses.php?cpid=  that company's addresses;
 *   /mobile/getproducts.php  the products;
 *   /mobile/logo.php?cpid=  a small logo image made for that company.
 * Start it by hand with: java stubs/server/DirectoryServer.java [port]   (from the project root)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public class DirectoryServer {
    static final String DATA = "stubs/server/directory.tsv";
    /** Column of each search category in a company row (C id name activity management region product ...). */
    static final Map<String, Integer> CATEGORY_COLUMN = Map.of(
            "company", 2, "activity", 3, "management", 4, "region", 5, "product", 6);

    final List<String[]> companies = new ArrayList<>();
    final List<String[]> addresses = new ArrayList<>();
    final List<String[]> products = new ArrayList<>();

    DirectoryServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("C")) companies.add(f);
            else if (f[0].equals("A")) addresses.add(f);
            else if (f[0].equals("P")) products.add(f);
        }
    }

    public static HttpServer start(int port) throws IOException {
        DirectoryServer data = new DirectoryServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", data::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("Stand-in servers on 127.0.0.1:" + port + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String host = exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "text/xml; charset=utf-8";
        switch (exchange.getRequestURI().getPath()) {
            case "/mobile/getcompanies.php": body = companies(q, host); break;
            case "/mobile/getcompanyaddresses.php": body = addresses(q.getOrDefault("cpid", "")); break;
            case "/mobile/getproducts.php": body = products(); break;
            case "/mobile/logo.php": body = logo(q.getOrDefault("cpid", "")); type = "image/png"; break;
            default: body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    byte[] companies(Map<String, String> q, String host) {
        String text = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        Integer column = CATEGORY_COLUMN.get(q.getOrDefault("category", ""));
        Double lat = number(q.get("curlat")), lon = number(q.get("curlong"));
        List<String[]> found = new ArrayList<>();
        Map<String[], Double> distance = new HashMap<>();
        for (String[] c : companies) {
            boolean match = false;
            for (int i = 2; i <= 6; i++) {
                if ((column == null || column == i) && c[i].toLowerCase(Locale.ROOT).contains(text)) match = true;
            }
            if (!match) continue;
            found.add(c);
            if (lat != null && lon != null) distance.put(c, kilometres(lat, lon, Double.parseDouble(c[9]), Double.parseDouble(c[10])));
        }
        if ("true".equals(q.get("isNearby")) && !distance.isEmpty()) found.sort(Comparator.comparing(distance::get));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<COMPANIES>\n");
        for (String[] c : found) {
            Double d = distance.get(c);
            xml.append("<COMPANY>");
            field(xml, "COMPANY_ID", c[1]);
            field(xml, "COMPANY_NAME", c[2]);
            field(xml, "COMPANY_LOGO", "http://" + host + "/mobile/logo.php?cpid=" + c[1]);
            field(xml, "COMPANY_ACTIVITIES", c[3]);
            field(xml, "COMPANY_ADDRESS", c[7]);
            field(xml, "COMPANY_PHONE", c[8]);
            field(xml, "COMPANY_DISTANCE", d == null ? "" : String.format(Locale.ROOT, "%.1f km", d));
            field(xml, "COMPANY_LATITUDE", c[9]);
            field(xml, "COMPANY_LONGITUDE", c[10]);
            xml.append("</COMPANY>\n");
        }
        return xml.append("</COMPANIES>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    byte[] addresses(String cpid) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<COMPANY_ADDRESSES>\n");
        for (String[] a : addresses) {
            if (!a[1].equals(cpid)) continue;
            xml.append("<COMPANY_ADDRESS>");
            field(xml, "COMPANY_ID", a[1]);
            field(xml, "ADDRESS", a[2]);
            field(xml, "PHONE", a[3]);
            xml.append("</COMPANY_ADDRESS>\n");
        }
        return xml.append("</COMPANY_ADDRESSES>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    byte[] products() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PRODUCTS>\n");
        for (String[] p : products) {
            xml.append("<PRODUCT>");
            field(xml, "PRODUCT_TITLE", p[1]);
            field(xml, "PRODUCT_DESCRIPTION", p[2]);
            xml.append("</PRODUCT>\n");
        }
        return xml.append("</PRODUCTS>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A square in a colour of the company's own, with a white disc, as PNG; null for an unknown id. */
    byte[] logo(String cpid) throws IOException {
        String[] company = companies.stream().filter(c -> c[1].equals(cpid)).findFirst().orElse(null);
        if (company == null) return null;
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((company[2].hashCode() & 0xff) / 255f, 0.6f, 0.7f));
        g.fillRect(0, 0, 32, 32);
        g.setColor(Color.WHITE);
        g.fillOval(8, 8, 16, 16);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static void field(StringBuilder xml, String name, String value) {
        String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        xml.append('<').append(name).append('>').append(escaped).append("</").append(name).append('>');
    }

    static Double number(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
