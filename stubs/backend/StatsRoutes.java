// Stand-in for the app's backend (not the real server): profile, drops, public user pages,
// badges, ranking, what's new and the widget's flashcards.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Http.list;
import static backend.Http.obj;
import static backend.Server.Auth.USER;

final class StatsRoutes {

    private static final String[][] BADGES = {
        {"First answer", "Answer your first flashcard."},
        {"Three days", "Learn three days in a row."},
        {"A week", "Learn seven days in a row."},
        {"A month", "Learn thirty days in a row."},
        {"100 answers", "Answer 100 flashcards."},
        {"1000 answers", "Answer 1000 flashcards."},
        {"Author", "Create your first lesson."},
    };

    private StatsRoutes() {
    }

    static void register(Server server, Store s, Views v) {
        server.add("GET", "api/users/my", USER, r -> {
            Store.User u = r.user;
            return obj("id", u.id, "username", u.username, "email", u.email, "fullName", u.fullName,
                "image", u.image, "language", u.language, "interface", u.interfaceLang, "premium", Store.premium(u),
                "motivation", u.motivation, "languageMotivation", Collections.emptyMap(), "drops", s.drops(u),
                "grit", s.grit(u, 30), "aku", s.aku(u, 30), "followers", 0, "following", 0,
                "flashcardsCount", s.ownCardCount(u), "flashcardsLimit", Store.FLASHCARDS_LIMIT);
        });
        server.add("GET", "api/users/my/drops", USER, r -> {
            int drops = s.drops(r.user);
            int rank = 1;
            for (Store.User other : s.users.values()) {
                rank += s.drops(other) > drops ? 1 : 0;
            }
            return obj("drops", drops, "dropsMax", s.dropsMax(r.user), "dropsOk", s.dropsOk(r.user), "dropsRank", rank);
        });
        server.add("GET", "api/users/{id}", USER, r -> {
            Store.User u = s.users.get((int) r.id(0));
            if (u == null) {
                throw Http.notFound("User not found");
            }
            List<Store.Lesson> sets = new ArrayList<>();
            for (Store.Lesson l : s.lessons.values()) {
                if (l.owner == u.id && !l.priv) {
                    sets.add(l);
                }
            }
            return obj("id", u.id, "name", u.username, "image", u.image,
                "allDays", (int) (Store.today() - Store.day(u.created)) + 1, "lastLogin", (int) u.lastLogin,
                "learningDays", s.learningDays(u).size(), "drops", s.drops(u), "tags", Collections.emptyList(),
                "sets", v.lessons(r.user, sets, r.q("imageSize")));
        });
        server.add("GET", "api/users/my/badges", USER, r -> {
            Store.User u = r.user;
            int answers = s.answersCount(u);
            int best = s.dropsMax(u);
            boolean author = false;
            for (Store.Lesson l : s.lessons.values()) {
                author |= l.owner == u.id;
            }
            boolean[] earned = {answers >= 1, best >= 3, best >= 7, best >= 30, answers >= 100, answers >= 1000, author};
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < BADGES.length; i++) {
                items.add(obj("name", BADGES[i][0], "desc", BADGES[i][1], "image", v.staticUrl("badge.png"),
                    "level", earned[i] ? 1 : 0));
            }
            return obj("items", items, "offset", 0, "limit", items.size(), "count", items.size());
        });
        server.add("GET", "api/days/ranking", USER, r -> obj("day", ranking(s, r.user, 1), "week", ranking(s, r.user, 7),
            "month", ranking(s, r.user, 30), "year", ranking(s, r.user, 365), "all", ranking(s, r.user, Integer.MAX_VALUE)));
        server.add("GET", "api/data/whatsNew", USER, r -> {
            List<Object> result = new ArrayList<>();
            List<Store.WhatsNew> entries = new ArrayList<>(s.whatsNew);
            entries.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
            for (Store.WhatsNew w : entries) {
                result.add(obj("texts", w.texts, "version", w.version, "timestamp", (int) w.timestamp));
            }
            return result;
        });
        server.add("GET", "api/widget/flashcards", USER, r -> {
            Store.User u = r.user;
            int limit = r.num("limit", 3);
            List<Store.Card> cards = new ArrayList<>();
            int folder = u.mySets;
            for (Store.Folder f : s.folders.values()) {
                if (f.owner == u.id && !f.hidden) {
                    List<Store.Card> due = s.remainingToday(u, f);
                    if (!due.isEmpty()) {
                        folder = f.id;
                        cards = due.size() > limit ? due.subList(0, limit) : due;
                        break;
                    }
                }
            }
            Map<String, Object> result = list(v.cards(u, cards, r.q("imageSize")));
            result.put("extra", obj("dropsOk", s.dropsOk(u), "drops", s.drops(u), "folder", folder, "aku", s.aku(u, 7)));
            return result;
        });
    }

    /** Users by learning days inside the period: the top 10, plus the caller's row. */
    private static List<Object> ranking(Store s, Store.User me, int days) {
        List<Object[]> rows = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            int n = 0;
            for (long d : s.learningDays(u)) {
                n += Store.today() - d < days ? 1 : 0;
            }
            if (n > 0 || u == me) {
                rows.add(new Object[]{u, n});
            }
        }
        rows.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Store.User u = (Store.User) rows.get(i)[0];
            if (i < 10 || u == me) {
                result.add(obj("days", rows.get(i)[1], "place", i + 1, "username", u.username, "me", u == me));
            }
        }
        return result;
    }
}
