// Stand-in for the app's backend (not the real server): search, images, translations,
// completions, examples, language detection, photo/OCR lessons and error reports, all computed
// from the stored lessons and flashcards.
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Http.bad;
import static backend.Http.list;
import static backend.Http.obj;
import static backend.Server.Auth.ANON_IF_MARKED;
import static backend.Server.Auth.USER;

final class EnrichRoutes {

    private EnrichRoutes() {
    }

    static void register(Server server, Store s, Views v) {
        server.add("GET", "api/search/suggest", USER, r -> {
            String query = lower(r.q("query")).trim();
            List<String> texts = new ArrayList<>();
            for (Store.Lesson l : s.lessons.values()) {
                if (s.canSee(r.user, l)) {
                    texts.add(l.name);
                }
            }
            for (Store.Card c : corpus(s, r.user)) {
                texts.add(c.qText);
                texts.add(c.aText);
            }
            Map<String, String> starts = new LinkedHashMap<>();
            Map<String, String> contains = new LinkedHashMap<>();
            for (String t : texts) {
                if (query.isEmpty() || t.isEmpty()) {
                    continue;
                }
                if (lower(t).startsWith(query)) {
                    starts.putIfAbsent(lower(t), t);
                } else if (lower(t).contains(query)) {
                    contains.putIfAbsent(lower(t), t);
                }
            }
            contains.forEach(starts::putIfAbsent);
            List<String> result = new ArrayList<>(starts.values());
            return result.size() > 10 ? new ArrayList<>(result.subList(0, 10)) : result;
        });
        server.add("GET", "api/flashcards/search", USER, r -> {
            String query = lower(r.q("query")).trim();
            if (query.isEmpty()) {
                throw bad("query_too_short", "Enter something to search for.");
            }
            List<Store.Card> found = new ArrayList<>();
            for (Store.Card c : corpus(s, r.user)) {
                if (lower(c.qText).contains(query) || lower(c.aText).contains(query)) {
                    found.add(c);
                }
            }
            return list(v.cards(r.user, found, r.q("imageSize")));
        });

        // images
        server.add("POST", "api/images/put", USER, r -> {
            Http.Part file = filePart(r);
            return obj("image", s.putImage(file.data, file.contentType));
        });
        server.addStatic("static/images/([A-Za-z0-9._-]+)", r -> {
            Store.Image image = s.images.get(r.vars.get(0));
            if (image == null) {
                throw Http.notFound("No such image");
            }
            return new Http.Raw(image.data, image.type);
        });
        // spoken text: no speech engine here, so every text is a fifth of a second of silence
        server.addStatic("static/audio/([a-z]*)/([^/]*)\\.wav", r -> new Http.Raw(silence(1600), "audio/wav"));
        server.add("GET", "api/enrich/images", USER, r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Card c : corpus(s, r.user)) {
                Store.Lesson l = s.lessons.get(c.lesson);
                boolean match = sideMatches(c.qText, l.qLang, r.q("text"), r.q("lang"))
                    || sideMatches(c.aText, l.aLang, r.q("text"), r.q("lang"))
                    || sideMatches(c.qText, l.qLang, r.q("text2"), r.q("lang2"))
                    || sideMatches(c.aText, l.aLang, r.q("text2"), r.q("lang2"));
                for (String img : new String[]{c.qImage, c.aImage}) {
                    if (match && img != null && !img.isEmpty()) {
                        counts.merge(img, 1, Integer::sum);
                    }
                }
            }
            List<Object> result = new ArrayList<>();
            for (Object[] e : ranked(counts, r.num("limit", 50))) {
                result.add(obj("image", e[0]));
            }
            return result;
        });

        // text enrichment
        server.add("GET", "api/enrich/complete", USER, r -> {
            String text = lower(r.q("text"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Card c : corpus(s, r.user)) {
                Store.Lesson l = s.lessons.get(c.lesson);
                if (eq(l.qLang, r.q("lang")) && !c.qText.isEmpty() && lower(c.qText).startsWith(text)) {
                    counts.merge(c.qText, 1, Integer::sum);
                }
                if (eq(l.aLang, r.q("lang")) && !c.aText.isEmpty() && lower(c.aText).startsWith(text)) {
                    counts.merge(c.aText, 1, Integer::sum);
                }
            }
            return suggestions(ranked(counts, r.num("limit", 10)));
        });
        server.add("GET", "api/enrich/translate", USER, r -> {
            List<Object[]> all = translations(s, r.user, r.q("text"), r.q("lang"), r.q("to_lang"));
            int limit = r.num("limit", Integer.MAX_VALUE);
            return suggestions(all.size() > limit ? all.subList(0, limit) : all);
        });
        server.add("GET", "api/enrich/examples", USER, r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String[]> pairs = new LinkedHashMap<>();
            for (Store.Card c : corpus(s, r.user)) {
                Store.Lesson l = s.lessons.get(c.lesson);
                boolean match = (!LearningRoutes.empty(r.q("q_text")) && sideMatches(c.qText, l.qLang, r.q("q_text"), r.q("q_lang")))
                    || (!LearningRoutes.empty(r.q("a_text")) && sideMatches(c.aText, l.aLang, r.q("a_text"), r.q("a_lang")));
                boolean hasExample = !LearningRoutes.empty(c.qExample) || !LearningRoutes.empty(c.aExample);
                if (match && hasExample) {
                    String key = c.qExample + "\u0000" + c.aExample;
                    counts.merge(key, 1, Integer::sum);
                    pairs.put(key, new String[]{c.qExample, c.aExample});
                }
            }
            List<Object> result = new ArrayList<>();
            for (Object[] e : ranked(counts, Integer.MAX_VALUE)) {
                String[] pair = pairs.get(e[0]);
                result.add(obj("q_example", pair[0], "a_example", pair[1], "counter", e[1]));
            }
            return result;
        });
        server.add("GET", "api/enrich/lang", USER, r -> detectLanguage(s, r.user, r.q("text")));

        // lessons from photos
        server.add("POST", "api/enrich/flashcardFromPhoto", USER, r -> {
            String sha = Http.sha1(decode(r.f("content")));
            for (Store.Card c : corpus(s, r.user)) {
                if ((c.qImage != null && c.qImage.contains(sha)) || (c.aImage != null && c.aImage.contains(sha))) {
                    Map<String, Object> card = obj("id", 0,
                        "question", obj("text", c.qText, "correct", true, "meta", obj("lang", r.f("q_lang"))),
                        "answers", List.of(obj("text", c.aText, "correct", true, "meta", obj("lang", r.f("a_lang")))));
                    return card;
                }
            }
            throw bad("not_recognized", "Nothing was recognised in the photo.");
        });
        server.add("POST", "api/enrich/photo", USER, r -> {
            byte[] photo = decode(r.f("content"));
            Store.Lesson l = LearningRoutes.createLesson(s, r.user, r.f("name"), r.bool("private"), r.f("q_lang"),
                r.f("a_lang"), null, null);
            l.desc = r.f("desc") == null ? "" : r.f("desc");
            l.image = s.putImage(photo, "png".equalsIgnoreCase(r.f("format")) ? "image/png" : "image/jpeg");
            return obj("id", l.id);
        });
        server.add("POST", "api/enrich/ocr", USER, r -> {
            Http.Part file = filePart(r);
            Store.OcrJob job = new Store.OcrJob();
            job.id = s.id();
            job.user = r.user.id;
            job.name = r.f("name");
            job.priv = r.bool("private");
            job.qLang = r.f("q_lang");
            job.aLang = r.f("a_lang");
            job.image = s.putImage(file.data, file.contentType);
            s.ocrJobs.put(job.id, job);
            return obj("id", job.id, "status", "processing", "text", "Uploading", "percent", 0, "delay", 500);
        });
        server.add("GET", "api/enrich/ocr/{id}", USER, r -> {
            Store.OcrJob job = s.ocrJobs.get((int) r.id(0));
            if (job == null || job.user != r.user.id) {
                throw Http.notFound("No such job");
            }
            if (job.lesson == 0) {
                job.percent = Math.min(100, job.percent + 25);
            }
            if (job.percent < 100) {
                return obj("id", job.id, "status", "processing", "text", "Reading the photo", "percent", job.percent,
                    "delay", 500);
            }
            if (job.lesson == 0) {
                try {
                    Store.Lesson l = LearningRoutes.createLesson(s, r.user, job.name, job.priv, job.qLang, job.aLang,
                        null, null);
                    l.image = job.image;
                    job.lesson = l.id;
                } catch (Http.ApiError e) {
                    return obj("id", job.id, "status", "error", "text", e.getMessage(), "percent", 100, "delay", 0);
                }
            }
            return obj("id", job.id, "status", "success", "text", "Done", "percent", 100, "delay", 0,
                "set", obj("id", job.lesson));
        });

        // error reports
        server.add("POST", "api/errors", ANON_IF_MARKED, r -> obj("id", report(s, r, 0)));
        server.add("POST", "api/flashcards/{id}/errors", USER, r -> {
            if (!s.cards.containsKey(r.id(0))) {
                throw Http.notFound("Flashcard not found");
            }
            return obj("id", report(s, r, r.id(0)));
        });
    }

    private static int report(Store s, Http.Req r, long card) {
        Store.Report report = new Store.Report();
        report.id = s.id();
        report.user = r.user == null ? 0 : r.user.id;
        report.card = card;
        report.device = r.device;
        report.text = r.f("text");
        report.type = r.f("type");
        report.technical = r.f("technical");
        s.reports.add(report);
        return report.id;
    }

    /** The cards the user may learn: own, public and paid-for lessons. */
    static List<Store.Card> corpus(Store s, Store.User u) {
        List<Store.Card> result = new ArrayList<>();
        for (Store.Lesson l : s.lessons.values()) {
            if (s.canUse(u, l)) {
                result.addAll(s.lessonCards(l));
            }
        }
        return result;
    }

    /** Translation memory: target texts of cards whose source side equals text, most used first. */
    static List<Object[]> translations(Store s, Store.User u, String text, String lang, String toLang) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        if (LearningRoutes.empty(text)) {
            return new ArrayList<>();
        }
        for (Store.Card c : corpus(s, u)) {
            Store.Lesson l = s.lessons.get(c.lesson);
            if (eq(l.qLang, lang) && eq(l.aLang, toLang) && c.qText.trim().equalsIgnoreCase(text.trim()) && !c.aText.isEmpty()) {
                counts.merge(c.aText, 1, Integer::sum);
            }
            if (eq(l.aLang, lang) && eq(l.qLang, toLang) && c.aText.trim().equalsIgnoreCase(text.trim()) && !c.qText.isEmpty()) {
                counts.merge(c.qText, 1, Integer::sum);
            }
        }
        return ranked(counts, Integer.MAX_VALUE);
    }

    private static String detectLanguage(Store s, Store.User u, String text) {
        Map<String, Integer> score = new LinkedHashMap<>();
        List<String> words = new ArrayList<>();
        for (String w : lower(text).split("[^\\p{L}]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        for (Store.Card c : corpus(s, u)) {
            Store.Lesson l = s.lessons.get(c.lesson);
            for (String w : words) {
                if (l.qLang != null && containsWord(c.qText, w)) {
                    score.merge(l.qLang, 1, Integer::sum);
                }
                if (l.aLang != null && containsWord(c.aText, w)) {
                    score.merge(l.aLang, 1, Integer::sum);
                }
            }
        }
        List<Object[]> best = ranked(score, 1);
        if (!best.isEmpty()) {
            return (String) best.get(0)[0];
        }
        for (int cp : (text == null ? "" : text).codePoints().toArray()) {
            Character.UnicodeScript script = Character.UnicodeScript.of(cp);
            switch (script) {
                case CYRILLIC: return "ru";
                case GREEK: return "el";
                case HIRAGANA: case KATAKANA: return "ja";
                case HAN: return "zh";
                case HANGUL: return "ko";
                case ARABIC: return "ar";
                case HEBREW: return "he";
                default: break;
            }
        }
        return "";
    }

    private static boolean containsWord(String text, String word) {
        for (String w : lower(text).split("[^\\p{L}]+")) {
            if (w.equals(word)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sideMatches(String cardText, String cardLang, String text, String lang) {
        if (LearningRoutes.empty(text) || cardText.isEmpty() || (lang != null && !lang.equals(cardLang))) {
            return false;
        }
        return lower(cardText).contains(lower(text).trim());
    }

    private static List<Object> suggestions(List<Object[]> ranked) {
        List<Object> result = new ArrayList<>();
        for (Object[] e : ranked) {
            result.add(obj("text", e[0], "counter", e[1]));
        }
        return result;
    }

    /** Keys sorted by count, highest first (ties keep their first-seen order), at most limit. */
    private static List<Object[]> ranked(Map<String, Integer> counts, int limit) {
        List<Object[]> result = new ArrayList<>();
        counts.forEach((k, n) -> result.add(new Object[]{k, n}));
        result.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    private static Http.Part filePart(Http.Req r) {
        Http.Part file = r.parts.get("file");
        if (file == null) {
            for (Http.Part p : r.parts.values()) {
                file = p.filename != null ? p : file;
            }
        }
        if (file == null || file.data.length == 0) {
            throw bad("no_file", "No image was sent.");
        }
        return file;
    }

    private static byte[] decode(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
            if (data.length == 0) {
                throw bad("no_file", "No image was sent.");
            }
            return data;
        } catch (IllegalArgumentException e) {
            throw bad("invalid_image", "The image could not be read.");
        }
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    /** An 8 kHz, 8-bit mono WAV file of the given number of silent samples. */
    private static byte[] silence(int samples) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
            .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
            .put("data".getBytes()).putInt(samples);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }
}
