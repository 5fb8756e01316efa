/*
 * Stand-in for the app's own server (not rebuilt here): a small HTTP server on 127.0.0.1 that answers each API the
 * app calls with the JSON stored for that API in a data folder (<api>.json, the API being the last segment of the
 * request's path), answers an API it holds nothing for with the error reply the app reads, and records what the app
 * sent (method, URL, body) in memory and in <data>/sent.log. Each "@newId" in an answer becomes a server id that it has
 * not handed out before, as the server gives new rows theirs. It takes requests both as an origin server and as the
 * app's HTTP proxy (absolute URLs), so no request leaves this machine; CONNECT (https) is refused.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ServerStandIn implements Runnable {
    /** One request as the app sent it. */
    public static class Sent {
        public final String method, url, api, body;

        Sent(String method, String url, String api, String body) {
            this.method = method;
            this.url = url;
            this.api = api;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + url + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final File data;
    private long lastId = 900000;
    private final ServerSocket socket;
    public final List<Sent> sent = Collections.synchronizedList(new ArrayList<Sent>());

    public ServerStandIn(File data, int port) throws IOException {
        this.data = data;
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "server-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The base URL that points the app here. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/doctorapi/";
    }

    /** Makes every plain-HTTP request of this JVM go through the stand-in, whatever host the code names. */
    public void proxyAll() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** What the app sent to the given API, the last first; null when it sent nothing. */
    public Sent last(String api) {
        synchronized (sent) {
            for (int i = sent.size() - 1; i >= 0; i--) if (sent.get(i).api.equals(api)) return sent.get(i);
        }
        return null;
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                new Thread(new Runnable() {
                    public void run() {
                        serve(s);
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            if (head == null) return;
            String[] lines = head.split("\r\n");
            String[] first = lines[0].split(" ");
            String method = first[0], target = first.length > 1 ? first[1] : "/";
            int length = 0;
            boolean chunked = false;
            for (String l : lines) {
                String low = l.toLowerCase(Locale.ROOT);
                if (low.startsWith("content-length:")) length = Integer.parseInt(l.substring(15).trim());
                if (low.startsWith("transfer-encoding:") && low.contains("chunked")) chunked = true;
            }
            OutputStream out = c.getOutputStream();
            if (method.equals("CONNECT")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                record(method, target, "", "");
                return;
            }
            byte[] body = chunked ? readChunked(in) : readN(in, length);
            String text = new String(body, StandardCharsets.UTF_8);
            String api = apiOf(target);
            record(method, target, api, text);
            File f = new File(data, api + ".json");
            byte[] reply;
            if (!api.isEmpty() && f.isFile()) {
                reply = Files.readAllBytes(f.toPath());
                String answer = new String(reply, StandardCharsets.UTF_8);
                synchronized (this) {
                    while (answer.contains("@newId")) answer = answer.replaceFirst("@newId", String.valueOf(++lastId));
                }
                reply = answer.getBytes(StandardCharsets.UTF_8);
            } else {
                reply = ("{\"errorCode\":404,\"msg\":\"no data for " + api.replace("\"", "") + "\"}").getBytes(StandardCharsets.UTF_8);
            }
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + reply.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(reply);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a broken connection ends that request only
        }
    }

    /** The API a request names: the last segment of its path, without any extension. */
    static String apiOf(String target) {
        String path = target;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String api = path.substring(path.lastIndexOf('/') + 1);
        int dot = api.lastIndexOf('.');
        if (dot > 0) api = api.substring(0, dot);
        try {
            return URLDecoder.decode(api, "UTF-8");
        } catch (IOException e) {
            return api;
        }
    }

    private void record(String method, String target, String api, String body) {
        Sent one = new Sent(method, target, api, body);
        sent.add(one);
        synchronized (this) {
            try (FileOutputStream log = new FileOutputStream(new File(data, "sent.log"), true)) {
                log.write((one + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // the record in memory stays
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, n = 0;
        while ((c = in.read()) >= 0) {
            b.write(c);
            n = (c == '\r' || c == '\n') ? n + 1 : 0;
            if (n == 4) return new String(b.toByteArray(), StandardCharsets.ISO_8859_1).trim();
        }
        return b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.ISO_8859_1).trim();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) break;
            off += r;
        }
        return b;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') line.append((char) c);
            int size = Integer.parseInt(line.toString().split(";")[0].trim(), 16);
            if (size == 0) {
                while ((c = in.read()) >= 0 && c != '\n') {
                    // the empty line that ends the body
                }
                return out.toByteArray();
            }
            out.write(readN(in, size));
            in.read();
            in.read();
        }
    }

    /** java standin.ServerStandIn DATA_DIR [PORT]: serves until stopped. */
    public static void main(String[] args) throws Exception {
        ServerStandIn s = new ServerStandIn(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("server stand-in on " + s.baseUrl() + " with " + args[0]);
        Thread.currentThread().join();
    }
}
