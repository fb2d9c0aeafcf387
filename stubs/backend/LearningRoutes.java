// Stand-in for the app's backend (not the real server): courses, folders, lessons, flashcards
// and answers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Http.bad;
import static backend.Http.list;
import static backend.Http.obj;
import static backend.Server.Auth.ANON_IF_MARKED;
import static backend.Server.Auth.USER;

final class LearningRoutes {

    private LearningRoutes() {
    }

    static void register(Server server, Store s, Views v) {
        // courses (packages)
        server.add("GET", "api/packages", ANON_IF_MARKED, r -> {
            List<Object> items = new ArrayList<>();
            for (Store.Course c : s.courses.values()) {
                items.add(v.course(r.user, c, r.q("imageSize"), false));
            }
            return list(items);
        });
        server.add("GET", "api/packages/{id}", ANON_IF_MARKED, r -> v.course(r.user, course(s, r.id(0)), r.q("imageSize"), true));
        server.add("POST", "api/packages/{id}/join", USER, r -> obj("id", s.joinCourse(r.user, course(s, r.id(0))).id));

        // folders
        server.add("GET", "api/folders", ANON_IF_MARKED, r -> {
            boolean all = "all".equals(r.q("hidden"));
            List<Object> items = new ArrayList<>();
            if (r.user == null) {
                return obj("items", items, "count", 0, "hidden", true);
            }
            for (Store.Folder f : s.folders.values()) {
                if (f.owner == r.user.id && (all || !f.hidden)) {
                    items.add(v.folder(r.user, f, r.q("imageSize")));
                }
            }
            return obj("items", items, "count", items.size(), "hidden", all);
        });
        server.add("POST", "api/folders", USER, r -> {
            String name = r.f("name") == null ? "" : r.f("name").trim();
            if (name.isEmpty()) {
                throw bad("invalid_name", "Enter a folder name.");
            }
            Store.Folder f = new Store.Folder();
            f.id = s.id();
            f.owner = r.user.id;
            f.name = name;
            f.type = "folder";
            f.modified = Store.now();
            s.folders.put(f.id, f);
            return obj("id", f.id);
        });
        server.add("GET", "api/folders/my", USER, r -> {
            List<Store.Folder> mine = new ArrayList<>();
            for (Store.Folder f : s.folders.values()) {
                if (f.owner == r.user.id && "folder".equals(f.type)) {
                    mine.add(f);
                }
            }
            mine.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
            List<Object> items = new ArrayList<>();
            for (Store.Folder f : mine) {
                items.add(v.folder(r.user, f, r.q("imageSize")));
            }
            return list(items);
        });
        server.add("GET", "api/folders/{id}", USER, r -> v.folder(r.user, s.ownFolder(r.user, r.id(0)), r.q("imageSize")));
        server.add("DELETE", "api/folders/{id}", USER, r -> {
            Store.Folder f = s.ownFolder(r.user, r.id(0));
            if ("mySets".equals(f.type)) {
                throw bad("cannot_delete", "This folder cannot be deleted.");
            }
            s.folders.remove(f.id);
            return null;
        });
        server.add("POST", "api/folders/{id}/put", USER, r -> {
            Store.Folder f = s.ownFolder(r.user, r.id(0));
            if (r.has("hidden")) {
                f.hidden = r.bool("hidden");
            }
            if (r.has("motivation")) {
                f.motivation = r.f("motivation");
            }
            if (r.has("name")) {
                if (r.f("name").trim().isEmpty()) {
                    throw bad("invalid_name", "Enter a folder name.");
                }
                f.name = r.f("name").trim();
            }
            if (r.has("new")) {
                f.quota = Math.max(0, r.num("new", f.quota));
            }
            if (r.has("pin")) {
                f.pin = r.bool("pin");
            }
            if (r.has("rand")) {
                f.rand = r.bool("rand");
            }
            f.modified = Store.now();
            return null;
        });
        server.add("POST", "api/folders/{id}/reset", USER, r -> {
            Store.Folder f = s.ownFolder(r.user, r.id(0));
            Map<Long, Store.Progress> mine = s.progress.getOrDefault(r.user.id, new HashMap<>());
            for (Store.Lesson l : s.folderLessons(f)) {
                l.cards.forEach(mine::remove);
            }
            f.modified = Store.now();
            return null;
        });
        server.add("GET", "api/folders/{id}/sets", USER, r -> {
            List<Store.Lesson> open = new ArrayList<>();
            List<Store.Lesson> paid = new ArrayList<>();
            for (Store.Lesson l : s.folderLessons(s.ownFolder(r.user, r.id(0)))) {
                if (s.canSee(r.user, l)) {
                    (l.restricted ? paid : open).add(l);
                }
            }
            return obj("public", v.lessons(r.user, open, r.q("imageSize")),
                "restricted", v.lessons(r.user, paid, r.q("imageSize")));
        });
        server.add("POST", "api/folders/{id}/sets", USER, r -> {
            Store.Folder f = s.ownFolder(r.user, r.id(0));
            if (!"folder".equals(f.type) && !"heart".equals(f.type)) {
                throw bad("cannot_add", "Lessons cannot be added to this folder.");
            }
            Store.Lesson l = s.visibleLesson(r.user, r.num("id", 0));
            if (!f.sets.contains(l.id)) {
                f.sets.add(l.id);
                f.modified = Store.now();
            }
            return obj("id", l.id);
        });
        server.add("DELETE", "api/folders/{id}/sets/{id}", USER, r -> {
            Store.Folder f = s.ownFolder(r.user, r.id(0));
            f.sets.remove(Integer.valueOf((int) r.id(1)));
            f.modified = Store.now();
            return null;
        });
        server.add("GET", "api/folders/{id}/all", USER, r -> folderList(s, v, r, "all"));
        server.add("GET", "api/folders/{id}/hard", USER, r -> folderList(s, v, r, "hard"));
        server.add("GET", "api/folders/{id}/new", USER, r -> folderList(s, v, r, "new"));
        server.add("GET", "api/folders/{id}/remainingToday", USER, r -> folderList(s, v, r, "remainingToday"));
        server.add("GET", "api/folders/{id}/repetitions", USER, r -> folderList(s, v, r, "repetitions"));

        // lessons (sets)
        server.add("GET", "api/sets", USER, r -> {
            String query = r.q("query") == null ? "" : r.q("query").trim().toLowerCase();
            if (query.isEmpty()) {
                throw bad("query_too_short", "Enter something to search for.");
            }
            List<Store.Lesson> found = new ArrayList<>();
            for (Store.Lesson l : s.lessons.values()) {
                if (s.canSee(r.user, l) && (l.name.toLowerCase().contains(query) || l.desc.toLowerCase().contains(query))) {
                    found.add(l);
                }
            }
            return list(v.lessons(r.user, found, r.q("imageSize")));
        });
        server.add("POST", "api/sets", USER, r -> obj("id", createLesson(s, r.user, r.f("name"), r.bool("private"),
            r.f("q_lang"), r.f("a_lang"), r.f("questions"), r.f("text")).id));
        server.add("GET", "api/sets/my", USER, r -> {
            List<Store.Lesson> mine = new ArrayList<>();
            for (Store.Lesson l : s.lessons.values()) {
                if (l.owner == r.user.id) {
                    mine.add(0, l);
                }
            }
            return list(v.lessons(r.user, mine, r.q("imageSize")));
        });
        server.add("GET", "api/sets/{id}", ANON_IF_MARKED, r -> v.lesson(r.user, s.visibleLesson(r.user, r.id(0)), r.q("imageSize"), true));
        server.add("POST", "api/sets/{id}/put", USER, r -> {
            Store.Lesson l = s.ownLesson(r.user, r.id(0));
            if (r.has("private") && r.bool("private") && !l.priv && !Store.premium(r.user)) {
                throw Http.noPremium("Private lessons need premium.");
            }
            if (r.has("name")) {
                if (r.f("name").trim().isEmpty()) {
                    throw bad("invalid_name", "Enter a lesson name.");
                }
                l.name = r.f("name").trim();
            }
            l.priv = r.has("private") ? r.bool("private") : l.priv;
            l.qLang = r.has("q_lang") ? r.f("q_lang") : l.qLang;
            l.aLang = r.has("a_lang") ? r.f("a_lang") : l.aLang;
            l.updated = Store.now();
            return null;
        });
        server.add("DELETE", "api/sets/{id}", USER, r -> {
            s.deleteLesson(s.ownLesson(r.user, r.id(0)));
            return null;
        });
        server.add("GET", "api/sets/{id}/all", USER, r -> lessonList(s, v, r, "all"));
        server.add("GET", "api/sets/{id}/hard", USER, r -> lessonList(s, v, r, "hard"));
        server.add("GET", "api/sets/{id}/new", USER, r -> lessonList(s, v, r, "new"));

        // flashcards
        server.add("POST", "api/sets/{id}/flashcards", USER, r -> {
            Store.Lesson l = s.ownLesson(r.user, r.id(0));
            if (empty(r.f("q_text")) && empty(r.f("a_text"))) {
                throw bad("empty_flashcard", "Enter a question or an answer.");
            }
            if (!Store.premium(r.user) && s.ownCardCount(r.user) >= Store.FLASHCARDS_LIMIT) {
                throw Http.noPremium("You have reached the flashcard limit of a free account.");
            }
            Store.Card c = s.newCard(l, r.f("q_text"), r.f("a_text"));
            setCardFields(c, r);
            return obj("id", c.id);
        });
        server.add("GET", "api/flashcards/{id}", USER, r -> v.card(r.user, usableCard(s, r.user, r.id(0)), r.q("imageSize")));
        server.add("POST", "api/flashcards/{id}/put", USER, r -> {
            Store.Card c = ownCard(s, r.user, r.id(0));
            c.qText = r.has("q_text") ? r.f("q_text") : c.qText;
            c.aText = r.has("a_text") ? r.f("a_text") : c.aText;
            setCardFields(c, r);
            c.modified = Store.now();
            s.lessons.get(c.lesson).updated = c.modified;
            return null;
        });
        server.add("DELETE", "api/flashcards/{id}", USER, r -> {
            s.deleteCard(ownCard(s, r.user, r.id(0)));
            return null;
        });
        server.add("POST", "api/flashcards/{id}/status/put", USER, r -> {
            Store.Card c = usableCard(s, r.user, r.id(0));
            s.progOrNew(r.user, c.id).status = r.num("status", 0);
            return null;
        });
        server.add("POST", "api/flashcards/order/put", USER, r -> {
            Map<Store.Lesson, List<Long>> byLesson = new LinkedHashMap<>();
            for (Long id : Http.longArray(r.f("order") == null ? "" : r.f("order"), "order")) {
                Store.Card c = s.cards.get(id);
                Store.Lesson l = c == null ? null : s.lessons.get(c.lesson);
                if (l == null || l.owner != r.user.id) {
                    throw bad("invalid_order", "The order names a flashcard you cannot edit.");
                }
                byLesson.computeIfAbsent(l, k -> new ArrayList<>()).add(id);
            }
            for (Map.Entry<Store.Lesson, List<Long>> e : byLesson.entrySet()) {
                Set<Long> order = new LinkedHashSet<>(e.getValue());
                order.addAll(e.getKey().cards);
                e.getKey().cards.clear();
                e.getKey().cards.addAll(order);
                e.getKey().updated = Store.now();
            }
            return null;
        });
        server.add("POST", "api/flashcards/answers", USER, r -> {
            List<Store.Answer> batch = new ArrayList<>();
            try {
                for (JsonElement e : JsonParser.parseString(r.f("answers")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Store.Answer a = new Store.Answer();
                    a.user = r.user.id;
                    a.card = o.get("id").getAsLong();
                    a.time = o.has("time") ? o.get("time").getAsLong() : Store.now();
                    a.note = o.has("note") ? o.get("note").getAsInt() : 0;
                    a.mode = o.has("mode") && !o.get("mode").isJsonNull() ? o.get("mode").getAsString() : null;
                    a.where = o.has("where") && !o.get("where").isJsonNull() ? o.get("where").getAsString() : null;
                    batch.add(a);
                }
            } catch (RuntimeException e) {
                throw bad("invalid_answers", "Invalid answers.");
            }
            batch.sort((a, b) -> Long.compare(a.time, b.time));
            Set<Long> applied = new LinkedHashSet<>();
            for (Store.Answer a : batch) {
                Store.Card c = s.cards.get(a.card);
                if (c != null && s.canUse(r.user, s.lessons.get(c.lesson))) {
                    s.answer(r.user, a);
                    applied.add(a.card);
                }
            }
            return new ArrayList<>(applied);
        });
        server.add("GET", "api/sets/{id}/flashcards/suggest", USER, r -> {
            Store.Lesson target = s.visibleLesson(r.user, r.id(0));
            Set<String> present = new LinkedHashSet<>();
            for (Store.Card c : s.lessonCards(target)) {
                present.add(c.qText.toLowerCase());
            }
            Map<String, List<Store.Card>> byText = new LinkedHashMap<>();
            for (Store.Lesson l : s.lessons.values()) {
                if (l == target || l.priv || !s.canUse(r.user, l) || !same(l.qLang, target.qLang)
                    || !same(l.aLang, target.aLang)) {
                    continue;
                }
                for (Store.Card c : s.lessonCards(l)) {
                    if (!c.qText.isEmpty() && !present.contains(c.qText.toLowerCase())) {
                        byText.computeIfAbsent(c.qText.toLowerCase(), k -> new ArrayList<>()).add(c);
                    }
                }
            }
            List<List<Store.Card>> groups = new ArrayList<>(byText.values());
            groups.sort((a, b) -> b.size() - a.size());
            List<Store.Card> picked = new ArrayList<>();
            for (int i = 0; i < groups.size() && i < r.num("limit", 2); i++) {
                picked.add(groups.get(i).get(0));
            }
            return v.cards(r.user, picked, r.q("imageSize"));
        });
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Store.Course course(Store s, long id) {
        Store.Course c = s.courses.get((int) id);
        if (c == null) {
            throw Http.notFound("Course not found");
        }
        return c;
    }

    private static void setCardFields(Store.Card c, Http.Req r) {
        c.qExample = r.has("q_example") ? r.f("q_example") : c.qExample;
        c.aExample = r.has("a_example") ? r.f("a_example") : c.aExample;
        c.qHint = r.has("q_hint") ? r.f("q_hint") : c.qHint;
        c.aHint = r.has("a_hint") ? r.f("a_hint") : c.aHint;
        c.qImage = r.has("q_image") && !r.f("q_image").isEmpty() ? r.f("q_image") : c.qImage;
        c.aImage = r.has("a_image") && !r.f("a_image").isEmpty() ? r.f("a_image") : c.aImage;
    }

    private static Store.Card usableCard(Store s, Store.User u, long id) {
        Store.Card c = s.cards.get(id);
        if (c == null || !s.canUse(u, s.lessons.get(c.lesson))) {
            throw Http.notFound("Flashcard not found");
        }
        return c;
    }

    private static Store.Card ownCard(Store s, Store.User u, long id) {
        Store.Card c = s.cards.get(id);
        if (c == null || s.lessons.get(c.lesson).owner != u.id) {
            throw Http.notFound("Flashcard not found");
        }
        return c;
    }

    private static Object folderList(Store s, Views v, Http.Req r, String kind) {
        Store.Folder f = s.ownFolder(r.user, r.id(0));
        List<Store.Card> all = s.folderCards(r.user, f);
        return list(v.cards(r.user, pick(s, r.user, f, all, kind), r.q("imageSize")));
    }

    private static Object lessonList(Store s, Views v, Http.Req r, String kind) {
        Store.Lesson l = s.visibleLesson(r.user, r.id(0));
        if (!s.canUse(r.user, l)) {
            throw Http.noPremium("This lesson belongs to a course you have no access to.");
        }
        return list(v.cards(r.user, pick(s, r.user, null, s.lessonCards(l), kind), r.q("imageSize")));
    }

    private static List<Store.Card> pick(Store s, Store.User u, Store.Folder f, List<Store.Card> all, String kind) {
        switch (kind) {
            case "hard": {
                List<Store.Card> hard = new ArrayList<>();
                for (Store.Card c : all) {
                    Store.Progress p = s.prog(u, c.id);
                    if (p != null && p.hard && p.status != 1) {
                        hard.add(c);
                    }
                }
                return hard;
            }
            case "new":
                return f == null ? s.newCards(u, all, Integer.MAX_VALUE, false) : s.newCards(u, all, f.quota, f.rand);
            case "remainingToday":
                return s.remainingToday(u, f);
            case "repetitions":
                return s.dueCards(u, all, false);
            default:
                return all;
        }
    }

    /**
     * Creates a lesson as api/sets does: cards from recognised questions or from pasted text. With no
     * name sent (a card saved with no lesson chosen) the lesson starts unnamed; a blank name is refused.
     */
    static Store.Lesson createLesson(Store s, Store.User u, String name, boolean priv, String qLang, String aLang,
                                     String questions, String text) {
        if (name != null && empty(name)) {
            throw bad("invalid_name", "Enter a lesson name.");
        }
        if (priv && !Store.premium(u)) {
            throw Http.noPremium("Private lessons need premium.");
        }
        Store.Lesson l = s.newLesson(u, name == null ? "" : name.trim(), priv, qLang, aLang);
        if (questions != null) {
            for (String item : questions.split("[\\n,;]")) {
                if (!item.trim().isEmpty()) {
                    List<Object[]> translations = EnrichRoutes.translations(s, u, item.trim(), qLang, aLang);
                    s.newCard(l, item.trim(), translations.isEmpty() ? "" : (String) translations.get(0)[0]);
                }
            }
        }
        if (text != null) {
            for (String line : text.split("\\r?\\n")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] qa = line.split(" - |\\t|;|=", 2);
                s.newCard(l, qa[0].trim(), qa.length > 1 ? qa[1].trim() : "");
            }
        }
        return l;
    }
}
