// Stand-in for Baidu's translation server and the online speech (TTS) server, which can't be reached
// here. Translation checks appid and sign (MD5 of appid + q + salt + key) and translates each line of
// q between zh and lao through the glossary stubs/glossary.txt; a line it doesn't know comes back as
// it is. Speech answers a WAV tone whose length follows the text.
// Run on its own: java -cp <classes and fastjson> standin.StandInServer PORT APPID KEY
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    public static final String TRANSLATE_PATH = "/api/trans/vip/translate";
    public static final String TTS_PATH = "/translate_tts";

    /** Starts on 127.0.0.1 at the port (0 takes a free one), checking requests against appid and key. */
    public static HttpServer start(int port, String appid, String key) throws IOException {
        Map<String, Map<String, String>> glossary = new HashMap<>();
        glossary.put("zh", new HashMap<>());
        glossary.put("lao", new HashMap<>());
        for (String line : Files.readAllLines(Paths.get("stubs/glossary.txt"), StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            glossary.get("zh").put(pair[0], pair[1]);
            glossary.get("lao").put(pair[1], pair[0]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(TRANSLATE_PATH, exchange -> {
            Map<String, String> p = params(exchange);
            String q = p.getOrDefault("q", "");
            JSONObject answer = new JSONObject();
            if (!appid.equals(p.get("appid"))) {
                answer.put("error_code", "52003");
                answer.put("error_msg", "UNAUTHORIZED USER");
            } else if (!md5(appid + q + p.get("salt") + key).equals(p.get("sign"))) {
                answer.put("error_code", "54001");
                answer.put("error_msg", "Invalid Sign");
            } else {
                // Only from picks the glossary and to is never read. So from=auto, which Baidu's
                // service detects, or any pair outside zh and lao, comes back unchanged here
                // instead of translated.
                Map<String, String> words = glossary.getOrDefault(p.get("from"), new HashMap<>());
                JSONArray results = new JSONArray();
                for (String src : q.split("\n")) {
                    JSONObject result = new JSONObject();
                    result.put("src", src);
                    result.put("dst", words.getOrDefault(src, src));
                    results.add(result);
                }
                answer.put("from", p.get("from"));
                answer.put("to", p.get("to"));
                answer.put("trans_result", results);
            }
            reply(exchange, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(TTS_PATH, exchange -> {
            // Only q is read, so any language sent with it has no effect on the answer, unlike a
            // real speech service, which speaks in the language asked for.
            String text = params(exchange).getOrDefault("q", "");
            reply(exchange, "audio/wav", wav(text.codePointCount(0, text.length())));
        });
        server.start();
        return server;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An 8 kHz, 8-bit mono WAV of a tone, a tenth of a second per character. */
    private static byte[] wav(int characters) {
        int samples = 800 * Math.max(characters, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, 8000, 4);
        writeInt(out, 8000, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write((i / 9) % 2 == 0 ? 160 : 96);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort());
    }
}
