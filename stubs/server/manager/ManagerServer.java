// Stand-in for the manager server that the app registers with (the real one is not to be had).
// Run: java stubs/server/manager/ManagerServer.java PORT [--auto-connect MIN] [--offline MIN]
//      [--version V] [--template ID]
// It listens on loopback, keeps the registered HardIDs in memory and logs each answer. A line
// "register HARDID" on its input registers a device as the manager's user would; "cancel HARDID"
// deregisters it, and it is then answered 100004.
package manager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManagerServer {
    static final int SUCCESS = 0, CANCEL = 100004, UNREGISTER = 100003, REGISTERREPEAT = 100009;
    private static final String BASE = "/DGRestService/DG/";
    private static final Pattern HARD_ID = Pattern.compile("\"HardID\"\\s*:\\s*\"([^\"]*)\"");

    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    private int autoConnectTime = 1, offLineTime = 30;
    private String version = "1", templateId = "1";

    private ManagerServer(int port, String... options) throws IOException {
        for (int i = 0; i + 1 < options.length; i += 2) {
            switch (options[i]) {
                case "--auto-connect": autoConnectTime = Math.max(1, Integer.parseInt(options[i + 1])); break;
                case "--offline": offLineTime = Integer.parseInt(options[i + 1]); break;
                case "--version": version = options[i + 1]; break;
                case "--template": templateId = options[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + options[i]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String path : new String[] {"commitregisterinfo", "login", "heartbeat", "strategy", "anonymityconnection"}) {
            server.createContext(BASE + path, this::answer);
        }
        server.start();
    }

    /** Starts a server on the port (0: any free one). */
    public static ManagerServer start(int port, String... options) throws IOException {
        return new ManagerServer(port, options);
    }

    public HttpServer server() {
        return server;
    }

    /** Registers the device, as the manager's user would. */
    public void register(String hardId) {
        cancelled.remove(hardId);
        registered.add(hardId);
    }

    /** Deregisters the device: it is answered 100004 from now on. */
    public void cancel(String hardId) {
        registered.remove(hardId);
        cancelled.add(hardId);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher matcher = HARD_ID.matcher(body);
        String hardId = matcher.find() ? matcher.group(1) : "";
        int status;
        if (cancelled.contains(hardId)) {
            status = CANCEL;
        } else if (path.equals("commitregisterinfo")) {
            status = registered.add(hardId) ? SUCCESS : REGISTERREPEAT;
        } else {
            status = registered.contains(hardId) ? SUCCESS : UNREGISTER;
        }
        String json = "{\"Status\":" + status;
        if (status == SUCCESS) {
            json += ",\"ManagerHardID\":\"manager\",\"ManagerIP\":\"" + exchange.getLocalAddress().getHostString()
                    + "\",\"Strategy\":{\"AutoConnectTime\":" + autoConnectTime + ",\"OffLineTime\":" + offLineTime
                    + ",\"Version\":\"" + version + "\",\"TemplateID\":\"" + templateId
                    + "\",\"StrategyType\":1,\"EnterpriseID\":\"1\",\"SelfCode\":\"1\"}";
        }
        byte[] answer = (json + "}").getBytes(StandardCharsets.UTF_8);
        System.out.println(path + " HardID=" + hardId + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        String[] options = new String[args.length - 1];
        System.arraycopy(args, 1, options, 0, options.length);
        ManagerServer manager = start(Integer.parseInt(args[0]), options);
        System.out.println("manager stand-in at http://127.0.0.1:" + manager.server.getAddress().getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("register ")) {
                manager.register(line.substring(9).trim());
            } else if (line.startsWith("cancel ")) {
                manager.cancel(line.substring(7).trim());
            }
        }
    }
}
