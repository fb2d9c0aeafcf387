// Stand-in for the app's backend (not the real server): the in-memory data, its seed, and the
// learning rules (progress, counters, daily statistics) every area reads.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public final class Store {

    public static final int DAY = 86400;
    public static final int FLASHCARDS_LIMIT = 200;
    public static final int PREMIUM_JN_ID = 1000;

    public static final class User {
        public int id;
        public String uuid;
        public String username;
        public String email;
        public String password;
        public boolean guest;
        public final Set<String> identities = new HashSet<>();
        public String fullName;
        public String image;
        public String desc;
        public String motivation;
        public String language = "en";
        public String interfaceLang = "en";
        public String firebase;
        public String referrer;
        public final Map<String, String> levels = new LinkedHashMap<>();
        public String colorF = "#E53935";
        public String colorM = "#1E88E5";
        public String colorN = "#43A047";
        public long premiumTo;
        public boolean subscription;
        public final Set<Integer> courses = new HashSet<>();
        public int coursesToSelect;
        public final Set<String> usedCodes = new HashSet<>();
        public long created;
        public long lastLogin;
        public int mySets;
        public boolean moderator;
    }

    public static final class Token {
        public String token;
        public int user;
        public long expires;
    }

    public static final class Language {
        public int id;
        public String code;
        public String iso;
        public String name;
        public String namePl;
        public String nativeName;
        public boolean popular;
        public boolean available = true;
    }

    public static final class Lesson {
        public int id;
        public int owner;
        public String name;
        public String desc = "";
        public String qLang;
        public String aLang;
        public String image;
        public boolean priv;
        public boolean restricted;
        public int course;
        public long created;
        public long updated;
        public final List<Long> cards = new ArrayList<>();
    }

    public static final class Card {
        public long id;
        public int lesson;
        public String qText = "";
        public String aText = "";
        public String qExample;
        public String aExample;
        public String qHint;
        public String aHint;
        public String qImage;
        public String aImage;
        public long modified;
    }

    public static final class Progress {
        public long start;
        public long last;
        public long next;
        public int interval;
        public int count;
        public int good;
        public int wrongStreak;
        public int goodStreak;
        public int status;
        public boolean hard;
    }

    public static final class Folder {
        public int id;
        public int owner;
        public String name;
        public String type;
        public String motivation;
        public int course;
        public int quota = 10;
        public boolean rand;
        public boolean hidden;
        public boolean pin;
        public long modified;
        public final List<Integer> sets = new ArrayList<>();
    }

    public static final class Course {
        public int id;
        public int jnId;
        public String name;
        public String desc;
        public String learnLang;
        public String nativeLang;
        public List<String> levels;
        public final List<Integer> sets = new ArrayList<>();
    }

    public static final class PriceItem {
        public int id;
        public int jnId;
        public int priceId;
        public String period;
        public boolean pkg;
    }

    public static final class Price {
        public int id;
        public String type;
        public String period;
        public long price;
        public String currency = "PLN";
    }

    public static final class Code {
        public int premiumDays;
        public int course;
    }

    public static final class WhatsNew {
        public String version;
        public long timestamp;
        public List<String> texts;
    }

    public static final class Answer {
        public int user;
        public long card;
        public long time;
        public int note;
        public String mode;
        public String where;
    }

    public static final class Image {
        public byte[] data;
        public String type;
    }

    public static final class Report {
        public int id;
        public int user;
        public long card;
        public String device;
        public String text;
        public String type;
        public String technical;
    }

    public static final class OcrJob {
        public int id;
        public int user;
        public int percent;
        public String name;
        public String qLang;
        public String aLang;
        public boolean priv;
        public String image;
        public int lesson;
    }

    public static final class Purchase {
        public String orderId;
        public String token;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new HashMap<>();
    public final List<Language> languages = new ArrayList<>();
    public final Map<Integer, Lesson> lessons = new LinkedHashMap<>();
    public final Map<Long, Card> cards = new LinkedHashMap<>();
    public final Map<Integer, Map<Long, Progress>> progress = new HashMap<>();
    public final Map<Integer, Folder> folders = new LinkedHashMap<>();
    public final Map<Integer, Course> courses = new LinkedHashMap<>();
    public final List<PriceItem> priceItems = new ArrayList<>();
    public final Map<Integer, Price> prices = new LinkedHashMap<>();
    public final Map<String, Code> codes = new HashMap<>();
    public final List<WhatsNew> whatsNew = new ArrayList<>();
    public final List<Answer> answers = new ArrayList<>();
    public final Map<String, Image> images = new HashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final Map<Integer, OcrJob> ocrJobs = new HashMap<>();
    public final List<String> passwordResets = new ArrayList<>();
    /** Purchases a test declared paid (Server.registerTestPurchase); nothing else verifies one. */
    public final List<Purchase> testPurchases = new ArrayList<>();
    public final Set<String> processedOrders = new HashSet<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    String baseUrl = "http://127.0.0.1/";

    Store() {
        seed();
    }

    int id() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long day(long unixSeconds) {
        return Math.floorDiv(unixSeconds, DAY);
    }

    static long today() {
        return day(now());
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- accounts

    User newUser(String username, String email, String password, boolean guest) {
        User u = new User();
        u.id = id();
        u.uuid = UUID.randomUUID().toString();
        u.username = username;
        u.email = email;
        u.password = password;
        u.guest = guest;
        u.created = now();
        users.put(u.id, u);
        Folder mySets = new Folder();
        mySets.id = id();
        mySets.owner = u.id;
        mySets.name = "My lessons";
        mySets.type = "mySets";
        mySets.modified = now();
        folders.put(mySets.id, mySets);
        u.mySets = mySets.id;
        return u;
    }

    User findLogin(String login) {
        if (login == null) {
            return null;
        }
        for (User u : users.values()) {
            if (login.equalsIgnoreCase(u.username) || login.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    boolean usernameTaken(String name, User except) {
        User u = findLogin(name);
        return u != null && u != except;
    }

    Token issue(User u) {
        Token t = new Token();
        t.token = hex(16);
        t.user = u.id;
        t.expires = now() + 30L * DAY;
        tokens.put(t.token, t);
        u.lastLogin = now();
        return t;
    }

    User byToken(String token) {
        Token t = tokens.get(token);
        if (t == null || t.expires <= now()) {
            return null;
        }
        return users.get(t.user);
    }

    void deleteUser(User u) {
        tokens.values().removeIf(t -> t.user == u.id);
        folders.values().removeIf(f -> f.owner == u.id);
        for (Lesson l : new ArrayList<>(lessons.values())) {
            if (l.owner == u.id) {
                deleteLesson(l);
            }
        }
        progress.remove(u.id);
        answers.removeIf(a -> a.user == u.id);
        users.remove(u.id);
    }

    static boolean premium(User u) {
        return u != null && u.premiumTo > now();
    }

    int ownCardCount(User u) {
        int n = 0;
        for (Lesson l : lessons.values()) {
            if (l.owner == u.id) {
                n += l.cards.size();
            }
        }
        return n;
    }

    // ---- lessons, folders and access

    boolean canSee(User u, Lesson l) {
        return !l.priv || (u != null && l.owner == u.id);
    }

    boolean courseAccess(User u, int course) {
        return u != null && u.courses.contains(course);
    }

    /** Whether the user may learn the lesson's cards: own, or public and not paid, or paid for. */
    boolean canUse(User u, Lesson l) {
        return canSee(u, l) && (!l.restricted || courseAccess(u, l.course));
    }

    Lesson visibleLesson(User u, long id) {
        Lesson l = lessons.get((int) id);
        if (l == null || !canSee(u, l)) {
            throw Http.notFound("Lesson not found");
        }
        return l;
    }

    Lesson ownLesson(User u, long id) {
        Lesson l = lessons.get((int) id);
        if (l == null || l.owner != u.id) {
            throw Http.notFound("Lesson not found");
        }
        return l;
    }

    Lesson newLesson(User u, String name, boolean priv, String qLang, String aLang) {
        Lesson l = new Lesson();
        l.id = id();
        l.owner = u == null ? 0 : u.id;
        l.name = name;
        l.priv = priv;
        l.qLang = qLang;
        l.aLang = aLang;
        l.created = now();
        l.updated = l.created;
        lessons.put(l.id, l);
        return l;
    }

    Card newCard(Lesson l, String q, String a) {
        Card c = new Card();
        c.id = id();
        c.lesson = l.id;
        c.qText = q == null ? "" : q;
        c.aText = a == null ? "" : a;
        c.modified = now();
        cards.put(c.id, c);
        l.cards.add(c.id);
        l.updated = now();
        return c;
    }

    void deleteCard(Card c) {
        cards.remove(c.id);
        Lesson l = lessons.get(c.lesson);
        if (l != null) {
            l.cards.remove(c.id);
            l.updated = now();
        }
        for (Map<Long, Progress> p : progress.values()) {
            p.remove(c.id);
        }
    }

    void deleteLesson(Lesson l) {
        for (Long id : new ArrayList<>(l.cards)) {
            deleteCard(cards.get(id));
        }
        lessons.remove(l.id);
        for (Folder f : folders.values()) {
            f.sets.remove(Integer.valueOf(l.id));
        }
        for (Course c : courses.values()) {
            c.sets.remove(Integer.valueOf(l.id));
        }
    }

    Folder ownFolder(User u, long id) {
        Folder f = folders.get((int) id);
        if (f == null || f.owner != u.id) {
            throw Http.notFound("Folder not found");
        }
        return f;
    }

    static boolean isCourseFolder(Folder f) {
        return "course".equals(f.type) || "trial".equals(f.type) || "free".equals(f.type);
    }

    /** Every lesson a folder shows, usable or not. */
    List<Lesson> folderLessons(Folder f) {
        List<Integer> ids;
        if ("mySets".equals(f.type)) {
            ids = new ArrayList<>();
            for (Lesson l : lessons.values()) {
                if (l.owner == f.owner) {
                    ids.add(l.id);
                }
            }
        } else if (isCourseFolder(f) && courses.containsKey(f.course)) {
            ids = courses.get(f.course).sets;
        } else {
            ids = f.sets;
        }
        List<Lesson> result = new ArrayList<>();
        for (Integer id : ids) {
            if (lessons.containsKey(id)) {
                result.add(lessons.get(id));
            }
        }
        return result;
    }

    /** The cards of the folder's usable lessons, in lesson order and then position. */
    List<Card> folderCards(User u, Folder f) {
        List<Card> result = new ArrayList<>();
        for (Lesson l : folderLessons(f)) {
            if (canUse(u, l)) {
                result.addAll(lessonCards(l));
            }
        }
        return result;
    }

    List<Card> lessonCards(Lesson l) {
        List<Card> result = new ArrayList<>();
        for (Long id : l.cards) {
            result.add(cards.get(id));
        }
        return result;
    }

    /** The user's folders that hold the lesson. */
    List<Folder> foldersWith(User u, Lesson l) {
        List<Folder> result = new ArrayList<>();
        if (u == null) {
            return result;
        }
        for (Folder f : folders.values()) {
            if (f.owner == u.id && folderLessons(f).contains(l)) {
                result.add(f);
            }
        }
        return result;
    }

    /** The user's folder for a course: created, or upgraded from trial when access came later. */
    Folder joinCourse(User u, Course c) {
        String type = courseAccess(u, c.id) ? "course" : "trial";
        for (Folder f : folders.values()) {
            if (f.owner == u.id && isCourseFolder(f) && f.course == c.id) {
                f.type = type;
                f.modified = now();
                return f;
            }
        }
        Folder f = new Folder();
        f.id = id();
        f.owner = u.id;
        f.name = c.name;
        f.type = type;
        f.course = c.id;
        f.modified = now();
        folders.put(f.id, f);
        return f;
    }

    void grantCourse(User u, int course) {
        u.courses.add(course);
        for (Folder f : folders.values()) {
            if (f.owner == u.id && f.course == course && "trial".equals(f.type)) {
                f.type = "course";
                f.modified = now();
            }
        }
    }

    // ---- progress and counters

    Progress prog(User u, long card) {
        if (u == null) {
            return null;
        }
        Map<Long, Progress> p = progress.get(u.id);
        return p == null ? null : p.get(card);
    }

    Progress progOrNew(User u, long card) {
        return progress.computeIfAbsent(u.id, k -> new HashMap<>()).computeIfAbsent(card, k -> new Progress());
    }

    void answer(User u, Answer a) {
        Progress p = progOrNew(u, a.card);
        long d = day(a.time);
        p.count++;
        p.last = a.time;
        if (p.count == 1) {
            p.start = a.time;
        }
        if (a.note == 1) {
            p.good++;
            p.wrongStreak = 0;
            p.goodStreak++;
            p.interval = p.interval == 0 ? 1 : Math.min(p.interval * 2, 365);
            if (p.goodStreak >= 3) {
                p.hard = false;
            }
        } else {
            p.wrongStreak++;
            p.goodStreak = 0;
            p.interval = 1;
            if (p.wrongStreak >= 2) {
                p.hard = true;
            }
        }
        p.next = (d + p.interval) * DAY;
        answers.add(a);
    }

    static int status(Progress p) {
        return p == null ? 0 : p.status;
    }

    static boolean isNew(Progress p) {
        return p == null || p.count == 0;
    }

    static boolean doneToday(Progress p) {
        return p != null && p.count > 0 && day(p.last) == today();
    }

    static boolean due(Progress p) {
        return p != null && p.count > 0 && day(p.next) <= today();
    }

    public static final class Counts {
        public int all;
        public int hard;
        public int remaining;
        public int inLearning;
        public int newToday;
        public int dueNotDone;
        public int doneToday;
    }

    Counts counts(User u, List<Card> list, int quota) {
        Counts c = new Counts();
        int startedToday = 0;
        for (Card card : list) {
            c.all++;
            Progress p = prog(u, card.id);
            if (status(p) == 1) {
                continue;
            }
            if (p != null && p.hard) {
                c.hard++;
            }
            if (isNew(p)) {
                c.remaining++;
            } else {
                c.inLearning++;
                if (day(p.start) == today()) {
                    startedToday++;
                }
                if (doneToday(p)) {
                    c.doneToday++;
                } else if (due(p)) {
                    c.dueNotDone++;
                }
            }
        }
        c.newToday = Math.max(0, Math.min(quota - startedToday, c.remaining));
        return c;
    }

    /** Cards never answered and not excluded, in order (shuffled when rand), at most limit. */
    List<Card> newCards(User u, List<Card> list, int limit, boolean rand) {
        List<Card> result = new ArrayList<>();
        for (Card c : list) {
            Progress p = prog(u, c.id);
            if (status(p) != 1 && isNew(p)) {
                result.add(c);
            }
        }
        if (rand) {
            Collections.shuffle(result, random);
        }
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    /** Started cards, not excluded, due by the end of today, sorted by next. */
    List<Card> dueCards(User u, List<Card> list, boolean skipDoneToday) {
        List<Card> result = new ArrayList<>();
        for (Card c : list) {
            Progress p = prog(u, c.id);
            if (status(p) != 1 && due(p) && !(skipDoneToday && doneToday(p))) {
                result.add(c);
            }
        }
        result.sort((a, b) -> Long.compare(prog(u, a.id).next, prog(u, b.id).next));
        return result;
    }

    List<Card> remainingToday(User u, Folder f) {
        List<Card> list = folderCards(u, f);
        Counts c = counts(u, list, f.quota);
        List<Card> result = dueCards(u, list, true);
        result.addAll(newCards(u, list, c.newToday, f.rand));
        return result;
    }

    // ---- daily statistics from the answer log (3.3)

    TreeSet<Long> learningDays(User u) {
        TreeSet<Long> days = new TreeSet<>();
        for (Answer a : answers) {
            if (a.user == u.id) {
                days.add(day(a.time));
            }
        }
        return days;
    }

    int drops(User u) {
        TreeSet<Long> days = learningDays(u);
        long d = days.contains(today()) ? today() : today() - 1;
        int run = 0;
        while (days.contains(d)) {
            run++;
            d--;
        }
        return run;
    }

    boolean dropsOk(User u) {
        return learningDays(u).contains(today());
    }

    int dropsMax(User u) {
        int max = 0;
        int run = 0;
        long prev = Long.MIN_VALUE;
        for (long d : learningDays(u)) {
            run = d == prev + 1 ? run + 1 : 1;
            max = Math.max(max, run);
            prev = d;
        }
        return max;
    }

    int answersCount(User u) {
        int n = 0;
        for (Answer a : answers) {
            if (a.user == u.id) {
                n++;
            }
        }
        return n;
    }

    /** Answers per day, today first. */
    List<Integer> grit(User u, int days) {
        Integer[] g = new Integer[days];
        Arrays.fill(g, 0);
        for (Answer a : answers) {
            long back = today() - day(a.time);
            if (a.user == u.id && back >= 0 && back < days) {
                g[(int) back]++;
            }
        }
        return new ArrayList<>(Arrays.asList(g));
    }

    /** Cards started on or before each day, today first. */
    List<Integer> aku(User u, int days) {
        Integer[] k = new Integer[days];
        Arrays.fill(k, 0);
        Map<Long, Progress> p = progress.getOrDefault(u.id, Collections.emptyMap());
        for (Progress pr : p.values()) {
            if (pr.count == 0) {
                continue;
            }
            long back = today() - day(pr.start);
            for (int i = 0; i < days; i++) {
                if (i <= back) {
                    k[i]++;
                }
            }
        }
        return new ArrayList<>(Arrays.asList(k));
    }

    // ---- images

    String putImage(byte[] data, String type) {
        String ext = type != null && type.contains("png") ? "png" : "jpg";
        String file = Http.sha1(data) + "." + ext;
        Image image = new Image();
        image.data = data;
        image.type = type != null ? type : "image/" + ("png".equals(ext) ? "png" : "jpeg");
        images.put(file, image);
        return baseUrl + "static/images/" + file;
    }

    // ---- seed (initial state only)

    private static final String PIXEL_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private void seed() {
        String[][] langs = {
            {"en", "eng", "English", "angielski", "English", "1"},
            {"pl", "pol", "Polish", "polski", "polski", "1"},
            {"de", "deu", "German", "niemiecki", "Deutsch", "1"},
            {"es", "spa", "Spanish", "hiszpański", "español", "1"},
            {"fr", "fra", "French", "francuski", "français", "1"},
            {"it", "ita", "Italian", "włoski", "italiano", "0"},
            {"ru", "rus", "Russian", "rosyjski", "русский", "0"},
        };
        for (String[] s : langs) {
            Language l = new Language();
            l.id = languages.size() + 1;
            l.code = s[0];
            l.iso = s[1];
            l.name = s[2];
            l.namePl = s[3];
            l.nativeName = s[4];
            l.popular = "1".equals(s[5]);
            languages.add(l);
            seedImage("lang-" + l.code + ".png");
        }

        User teacher = newUser("teacher", "teacher@example.org", hex(8), false);
        Lesson animals = seedLesson(teacher, 583365, "Animals", "en", "pl", false, 0,
            "dog", "pies", "cat", "kot", "horse", "koń", "cow", "krowa", "bird", "ptak");
        cards.get(animals.cards.get(0)).qExample = "The dog is barking.";
        cards.get(animals.cards.get(0)).aExample = "Pies szczeka.";
        seedLesson(teacher, 582723, "Colours", "en", "pl", false, 0,
            "red", "czerwony", "blue", "niebieski", "green", "zielony", "yellow", "żółty");
        seedLesson(teacher, 0, "Im Haus", "de", "pl", false, 0,
            "der Tisch", "stół", "die Tür", "drzwi", "das Fenster", "okno");

        Course english = new Course();
        english.id = 1;
        english.jnId = 2001;
        english.name = "English for beginners";
        english.desc = "Everyday English words and phrases.";
        english.learnLang = "en";
        english.nativeLang = "pl";
        english.levels = Arrays.asList("A1", "A2");
        courses.put(english.id, english);
        seedImage("course-1.png");
        seedImage("badge.png");
        english.sets.add(seedLesson(null, 0, "Greetings", "en", "pl", false, 1,
            "hello", "cześć", "good morning", "dzień dobry", "goodbye", "do widzenia").id);
        english.sets.add(seedLesson(null, 0, "Food", "en", "pl", true, 1,
            "bread", "chleb", "water", "woda", "apple", "jabłko", "cheese", "ser").id);
        english.sets.add(seedLesson(null, 0, "Travel", "en", "pl", true, 1,
            "ticket", "bilet", "train", "pociąg", "airport", "lotnisko").id);

        int[][] priceSeed = {{1, 2999}, {2, 14999}, {3, 29999}, {4, 19999}, {10, 9999}, {11, 9999}, {5, 9999}};
        String[][] priceKinds = {{"SUBSCRIPTION", "month"}, {"SUBSCRIPTION", "year"}, {"FOREVER", "forever"},
            {"PREMIUM+CHOOSE", "year"}, {"MEGAPACK", "forever"}, {"LIFETIME", "forever"},
            {"SUBSCRIPTION-EXTRA", "year"}};
        for (int i = 0; i < priceSeed.length; i++) {
            Price p = new Price();
            p.id = priceSeed[i][0];
            p.price = priceSeed[i][1];
            p.type = priceKinds[i][0];
            p.period = priceKinds[i][1];
            prices.put(p.id, p);
            PriceItem item = new PriceItem();
            item.id = i + 1;
            item.jnId = p.id >= 10 ? english.jnId : PREMIUM_JN_ID;
            item.priceId = p.id;
            item.period = p.period;
            item.pkg = p.id == 10;
            priceItems.add(item);
        }

        WhatsNew w = new WhatsNew();
        w.version = "5.0.80";
        w.timestamp = now();
        w.texts = Arrays.asList("Learning drops show your daily streak.", "Lessons can be made from a photo.");
        whatsNew.add(w);
    }

    private void seedImage(String file) {
        Image image = new Image();
        image.data = Base64.getDecoder().decode(PIXEL_PNG);
        image.type = "image/png";
        images.put(file, image);
    }

    private Lesson seedLesson(User owner, int id, String name, String qLang, String aLang, boolean restricted,
                              int course, String... qa) {
        Lesson l = newLesson(owner, name, false, qLang, aLang);
        if (id != 0) {
            lessons.remove(l.id);
            l.id = id;
            lessons.put(id, l);
        }
        l.restricted = restricted;
        l.course = course;
        for (int i = 0; i + 1 < qa.length; i += 2) {
            newCard(l, qa[i], qa[i + 1]);
        }
        return l;
    }
}
