// Stand-in for the app's backend (not the real server): the JSON shapes the app's models and
// deserializers read, built from the stored data for one user.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Http.date;
import static backend.Http.obj;

final class Views {

    private final Store s;

    Views(Store s) {
        this.s = s;
    }

    /** A plain URL without imageSize, otherwise one entry per requested size (plus "32"). */
    Object image(String url, String imageSize) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (imageSize == null || imageSize.isEmpty()) {
            return url;
        }
        Map<String, Object> sizes = obj("32", url);
        for (String size : imageSize.split(",")) {
            if (!size.trim().isEmpty()) {
                sizes.put(size.trim(), url);
            }
        }
        return sizes;
    }

    String staticUrl(String file) {
        return s.baseUrl + "static/images/" + file;
    }

    Map<String, Object> language(Store.Language l, String imageSize) {
        String url = staticUrl("lang-" + l.code + ".png");
        return obj("id", l.id, "code", l.code, "iso639_2", l.iso, "name", l.name, "name_pl", l.namePl,
            "native", l.nativeName, "popular", l.popular, "available", l.available,
            "image", image(url, imageSize), "circle", image(url, imageSize));
    }

    private Map<String, Object> page(Store.User u, String text, String lang, String example, String hint,
                                     String img, String imageSize) {
        boolean nativeLang = u != null && lang != null && lang.equals(u.language);
        List<String> examples = example == null || example.isEmpty()
            ? Collections.emptyList() : Collections.singletonList(example);
        return obj("text", text == null ? "" : text, "correct", true,
            "meta", obj("lang", lang == null ? "" : lang, "native", nativeLang, "colour", Collections.emptyList()),
            "examples", examples, "hint", hint == null || hint.isEmpty() ? null : hint,
            "image", image(img, imageSize), "audioText", audioUrl(lang, text));
    }

    private String audioUrl(String lang, String text) {
        return s.baseUrl + "static/audio/" + (lang == null ? "" : lang) + "/" + java.net.URLEncoder.encode(
            text == null ? "" : text, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20") + ".wav";
    }

    Map<String, Object> card(Store.User u, Store.Card c, String imageSize) {
        Store.Lesson l = s.lessons.get(c.lesson);
        Store.Progress p = s.prog(u, c.id);
        long today = Store.today() * Store.DAY;
        int interval = p == null ? 0 : p.interval;
        Map<String, Object> m = obj("id", c.id,
            "question", page(u, c.qText, l.qLang, c.qExample, c.qHint, c.qImage, imageSize),
            "answers", Collections.singletonList(page(u, c.aText, l.aLang, c.aExample, c.aHint, c.aImage, imageSize)),
            "new", Store.isNew(p), "hard", p != null && p.hard, "canEdit", u != null && l.owner == u.id,
            "doneToday", Store.doneToday(p), "count", p == null ? 0 : p.count, "good", p == null ? 0 : p.good,
            "status", Store.status(p), "interval", interval, "from", l.name, "fromid", l.id,
            "fromimg", image(l.image, imageSize),
            "ifGood", date(today + (long) Math.max(1, interval * 2) * Store.DAY),
            "ifWrong", date(today + Store.DAY), "lastModified", date(c.modified));
        if (p != null && p.count > 0) {
            m.put("last", date(p.last));
            m.put("next", date(p.next));
            m.put("start", date(p.start));
        }
        return m;
    }

    List<Object> cards(Store.User u, List<Store.Card> list, String imageSize) {
        List<Object> result = new ArrayList<>();
        for (Store.Card c : list) {
            result.add(card(u, c, imageSize));
        }
        return result;
    }

    Map<String, Object> lesson(Store.User u, Store.Lesson l, String imageSize, boolean withCards) {
        Store.Counts c = s.counts(u, s.canUse(u, l) ? s.lessonCards(l) : Collections.emptyList(), Integer.MAX_VALUE);
        boolean access = s.canUse(u, l);
        Store.User owner = s.users.get(l.owner);
        Map<String, Object> m = obj("id", l.id, "jn_id", l.id, "name", l.name, "shortName", l.name,
            "desc", l.desc, "url", "sets/" + l.name.toLowerCase().replaceAll("[^a-z0-9]+", "-") + "-flashcards-" + l.id,
            "private", l.priv, "restricted", l.restricted, "access", access, "mediaAccess", access,
            "approved", owner == null, "mp3", false, "canEdit", u != null && l.owner == u.id,
            "create_time", date(l.created), "update_time", date(l.updated), "lastModified", date(l.updated),
            "flashcards_count", l.cards.size(), "votes_count", 0, "all", l.cards.size(), "hard", c.hard,
            "remaining", c.remaining, "q_lang", l.qLang, "a_lang", l.aLang, "image", image(l.image, imageSize));
        if (owner != null) {
            m.put("author", obj("id", owner.id, "name", owner.username, "rank", 0, "create", date(owner.created),
                "lastvisit", date(owner.lastLogin), "lastModified", date(owner.created)));
        }
        if (l.course != 0) {
            m.put("fromPackage", l.course);
        }
        List<Object> folders = new ArrayList<>();
        for (Store.Folder f : s.foldersWith(u, l)) {
            folders.add(folder(u, f, imageSize));
        }
        m.put("folders", folders);
        if (withCards) {
            // A paid lesson without access comes without its cards.
            m.put("flashcards", cards(u, access ? s.lessonCards(l) : Collections.emptyList(), imageSize));
        }
        return m;
    }

    List<Object> lessons(Store.User u, List<Store.Lesson> list, String imageSize) {
        List<Object> result = new ArrayList<>();
        for (Store.Lesson l : list) {
            result.add(lesson(u, l, imageSize, false));
        }
        return result;
    }

    Map<String, Object> folder(Store.User u, Store.Folder f, String imageSize) {
        List<Store.Card> list = s.folderCards(u, f);
        Store.Counts c = s.counts(u, list, f.quota);
        int total = c.all;
        String img = null;
        Store.Course course = s.courses.get(f.course);
        if (Store.isCourseFolder(f) && course != null) {
            total = 0;
            for (Store.Lesson l : s.folderLessons(f)) {
                total += l.cards.size();
            }
            img = staticUrl("course-" + course.id + ".png");
        }
        int remainingToday = c.dueNotDone + c.newToday;
        return obj("id", f.id, "name", f.name, "type", f.type, "course", f.course, "image", image(img, imageSize),
            "all", c.all, "hard", c.hard, "total", total, "newToday", c.newToday,
            "forToday", remainingToday + c.doneToday, "doneToday", c.doneToday, "remainingToday", remainingToday,
            "inLearning", c.inLearning, "remaining", c.remaining, "isDone", remainingToday == 0,
            "isNewDone", c.newToday == 0, "canDelete", !"mySets".equals(f.type), "new", f.quota, "rand", f.rand,
            "hidden", f.hidden, "mp3", false, "pin", f.pin, "set_count", s.folderLessons(f).size(),
            "motivation", f.motivation, "lastModified", date(f.modified));
    }

    List<Object> coursePrices(Store.Course c) {
        List<Object> result = new ArrayList<>();
        for (Store.PriceItem item : s.priceItems) {
            if (item.jnId == c.jnId && s.prices.containsKey(item.priceId)) {
                result.add(price(s.prices.get(item.priceId)));
            }
        }
        return result;
    }

    Map<String, Object> price(Store.Price p) {
        long months = "year".equals(p.period) ? 12 : "month".equals(p.period) ? 1 : 0;
        return obj("id", p.id, "type", p.type, "period", p.period, "price", p.price, "oldPrice", p.price,
            "monthPrice", months == 0 ? p.price : p.price / months, "oldMonthPrice", months == 0 ? p.price : p.price / months,
            "currency", p.currency, "system", "gplay", "eurotier", 0);
    }

    Map<String, Object> course(Store.User u, Store.Course c, String imageSize, boolean detail) {
        boolean inFolder = false;
        int cardsCount = 0;
        int trial = 0;
        List<Store.Lesson> sets = new ArrayList<>();
        for (Integer id : c.sets) {
            Store.Lesson l = s.lessons.get(id);
            if (l != null) {
                sets.add(l);
                cardsCount += l.cards.size();
                trial += l.restricted ? 0 : 1;
            }
        }
        if (u != null) {
            for (Store.Folder f : s.folders.values()) {
                inFolder |= f.owner == u.id && Store.isCourseFolder(f) && f.course == c.id;
            }
        }
        String img = staticUrl("course-" + c.id + ".png");
        Map<String, Object> m = obj("id", c.id, "jn_id", c.jnId, "name", c.name, "desc", c.desc,
            "desc_list", Collections.singletonList(c.desc), "desc_text", c.desc, "image", img, "smallImage", img,
            "type", "course", "url", "packages/" + c.id, "flashcards_count", cardsCount, "set_count", sets.size(),
            "package_count", 0, "trial_count", trial, "access", s.courseAccess(u, c.id), "inFolder", inFolder,
            "restricted", trial < sets.size(), "forever", s.courseAccess(u, c.id), "learnLang", c.learnLang, "nativeLang", c.nativeLang,
            "levelRange", c.levels, "prices", coursePrices(c),
            "promotionData", obj("active", false, "validTo", 0), "subscription", obj("active", false));
        if (detail) {
            m.put("sets", lessons(u, sets, imageSize));
            m.put("packages", Collections.emptyList());
            m.put("megapacks", Collections.emptyList());
        }
        return m;
    }
}
