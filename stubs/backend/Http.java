// Stand-in for the app's backend (not the real server): request parsing, JSON, errors and ETags.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** An answer with an ErrorModel body; the status is one the app's ErrorHandler knows. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String error;

        ApiError(int status, String error, String text) {
            super(text);
            this.status = status;
            this.error = error;
        }

        Map<String, Object> body() {
            return obj("error", error, "error_code", status, "error_text", getMessage());
        }
    }

    static ApiError bad(String error, String text) {
        return new ApiError(400, error, text);
    }

    static ApiError notFound(String text) {
        return new ApiError(404, "not_found", text);
    }

    static ApiError noPremium(String text) {
        return new ApiError(400, "no_premium", text);
    }

    /** Raw bytes to send as they are (images). */
    static final class Raw {
        final byte[] data;
        final String type;

        Raw(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static final class Req {
        String path;
        Headers headers;
        List<String> vars = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, Part> parts = new HashMap<>();
        Store.User user;
        String device;

        long id(int i) {
            return Long.parseLong(vars.get(i));
        }

        String q(String name) {
            return query.get(name);
        }

        String f(String name) {
            String v = form.get(name);
            if (v == null && parts.containsKey(name) && parts.get(name).filename == null) {
                v = parts.get(name).text();
            }
            return v;
        }

        boolean has(String name) {
            return f(name) != null;
        }

        boolean bool(String name) {
            String v = f(name);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        int num(String name, int def) {
            String v = f(name) != null ? f(name) : q(name);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw bad("invalid_value", "Invalid value of " + name);
            }
        }
    }

    /** A JSON object from key/value pairs; null values are left out, as the app's parsers need. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static Map<String, Object> list(List<?> items) {
        return obj("items", items, "count", items.size());
    }

    /** yyyy-MM-dd HH:mm:ss in UTC from unix seconds, or null for 0. */
    static String date(long unixSeconds) {
        if (unixSeconds <= 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(unixSeconds * 1000));
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 maps every byte to one char, so the bytes survive the split unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = chunk.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            Part part = new Part();
            for (String line : chunk.substring(0, headerEnd).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            String content = chunk.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            part.data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.name != null) {
                parts.put(part.name, part);
            }
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static List<Long> longArray(String json, String field) {
        List<Long> ids = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            array.forEach(e -> ids.add(e.getAsLong()));
        } catch (RuntimeException e) {
            throw bad("invalid_value", "Invalid value of " + field);
        }
        return ids;
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
