/*
 * Stand-in for the app's MobileAppService: a small HTTP server on the loopback interface that
 * answers <address>/MobileAppService.svc/<Endpoint> from stubs/server/data.json, for the app's
 * screens and tests. It also serves the certificate images under /images/.
 */
package mobileappservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests are form-encoded POSTs (UTF-8) or GETs with a query. Replies are
 * {"success": bool, "message": …} as application/json; an unknown endpoint gets HTTP 404.
 */
public final class MobileAppService {

    static final String PATH = "/MobileAppService.svc/";
    private static final String IMAGES = "/images/";

    /** What "message" holds when a request fails: the app's model decides the JSON type. */
    enum Shape {
        /** The model's message is a String: the failure's text. */
        TEXT,
        /** The model's message is a list: []. */
        LIST,
        /** The model's message is an object: {}. */
        OBJECT
    }

    /** Computes the "message" of a successful reply; throws Failure otherwise. */
    interface Handler {
        Object answer(Params params);
    }

    private static final class Route {
        final Shape shape;
        final Handler handler;

        Route(Shape shape, Handler handler) {
            this.shape = shape;
            this.handler = handler;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Data data;
    private final HttpServer server;
    private final ExecutorService executor;

    private MobileAppService(Data data, int port) throws IOException {
        this.data = data;
        new Account(data).register(this);
        new Home(data).register(this);
        new Enterprises(data).register(this);
        new Maps(data).register(this);
        new Collection(data).register(this);
        new Analysis(data).register(this);
        new CarbonAttention(data).register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "MobileAppService");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static MobileAppService start(int port) {
        try {
            return new MobileAppService(Data.load(), port);
        } catch (IOException e) {
            throw new IllegalStateException("MobileAppService cannot listen on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The service address the app's requests are built on, ending in "/". */
    public String getAddress() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The in-memory data, e.g. to check what PasswordModify and Feedback changed. */
    public Data getData() {
        return data;
    }

    /** Port from args[0], default 9019; runs until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9019;
        MobileAppService service = start(port);
        System.out.println("MobileAppService stand-in at " + service.getAddress());
    }

    /** Called by the endpoint groups to add their endpoints. */
    void add(String endpoint, Shape shape, Handler handler) {
        routes.put(endpoint, new Route(shape, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(IMAGES)) {
                sendImage(exchange, path.substring(IMAGES.length()));
                return;
            }
            Route route = path.startsWith(PATH) ? routes.get(path.substring(PATH.length())) : null;
            if (route == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> values = new HashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), values);
            if ("POST".equals(exchange.getRequestMethod())) {
                readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), values);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Params params = new Params(values, host != null ? host : "127.0.0.1:" + getPort());
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object message = route.handler.answer(params);
                reply.put("success", true);
                reply.put("message", message);
            } catch (Failure failure) {
                reply.put("success", false);
                reply.put("message", failed(route.shape, failure));
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Object failed(Shape shape, Failure failure) {
        switch (shape) {
            case LIST:
                return new ArrayList<>();
            case OBJECT:
                return new LinkedHashMap<>();
            default:
                return failure.getMessage();
        }
    }

    private static void readForm(String form, Map<String, String> values) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private void sendImage(HttpExchange exchange, String name) throws IOException {
        File folder = imageFolder();
        File file = folder == null ? null : new File(folder, name);
        if (file == null || !name.matches("[A-Za-z0-9_.-]+") || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    /** stubs/server/images under the working folder, or under the project the classes came from. */
    private static File imageFolder() {
        File folder = new File("stubs/server/images");
        if (folder.isDirectory()) {
            return folder;
        }
        try {
            File classes = new File(MobileAppService.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File dir = classes; dir != null; dir = dir.getParentFile()) {
                folder = new File(dir, "stubs/server/images");
                if (folder.isDirectory()) {
                    return folder;
                }
            }
        } catch (URISyntaxException | RuntimeException e) {
            return null;
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
