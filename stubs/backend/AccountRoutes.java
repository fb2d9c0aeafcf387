// Stand-in for the app's backend (not the real server): accounts, guests, tokens and the
// user's language settings.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static backend.Http.bad;
import static backend.Http.obj;
import static backend.Server.Auth.ANON_IF_MARKED;
import static backend.Server.Auth.NONE;
import static backend.Server.Auth.USER;

final class AccountRoutes {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern COLOR = Pattern.compile("#[0-9A-Fa-f]{6}");

    private AccountRoutes() {
    }

    static void register(Server server, Store s, Views v) {
        server.add("POST", "api/auth/tokens", NONE, r -> login(s, r));
        server.add("POST", "api/auth/tokens/fromGuest", USER, r -> login(s, r));
        server.add("POST", "api/auth/facebook", NONE, r -> provider(s, r, "fb:", false));
        server.add("POST", "api/auth/facebook/fromGuest", USER, r -> provider(s, r, "fb:", true));
        server.add("POST", "api/auth/google", NONE, r -> provider(s, r, "g:", false));
        server.add("POST", "api/auth/google/fromGuest", USER, r -> provider(s, r, "g:", true));

        server.add("POST", "api/users/guest", NONE, r -> {
            String name;
            do {
                name = "guest" + s.hex(4);
            } while (s.usernameTaken(name, null));
            String password = s.hex(6);
            s.newUser(name, null, password, true);
            return obj("username", name, "password", password);
        });
        server.add("POST", "api/users", NONE, r -> {
            checkAccountForm(s, r, null);
            Store.User u = s.newUser(r.f("username").trim(), r.f("email").trim(), r.f("password"), false);
            u.referrer = r.f("referrer");
            return obj("id", u.id);
        });
        server.add("POST", "api/users/my/upgrade", USER, r -> {
            checkAccountForm(s, r, r.user);
            r.user.username = r.f("username").trim();
            r.user.email = r.f("email").trim();
            r.user.password = r.f("password");
            r.user.guest = false;
            return obj("id", r.user.id);
        });
        server.add("GET", "api/users/username", NONE, r -> {
            String base = r.q("username") == null ? "" : r.q("username").trim();
            String name = base;
            for (int i = 1; !name.isEmpty() && s.usernameTaken(name, null); i++) {
                name = base + i;
            }
            return obj("username", name);
        });
        server.add("POST", "api/users/password/reset", NONE, r -> {
            String email = r.f("email");
            Store.User u = s.findLogin(email);
            if (u == null || u.email == null || !u.email.equalsIgnoreCase(email)) {
                throw bad("unknown_email", "There is no account with this e-mail address.");
            }
            s.passwordResets.add(u.email);
            return null;
        });
        server.add("POST", "api/users/my/put", USER, r -> {
            Store.User u = r.user;
            if (r.has("name")) {
                String name = r.f("name").trim();
                if (name.isEmpty() || s.usernameTaken(name, u)) {
                    throw bad("username_taken", "This username is already taken.");
                }
                u.username = name;
            }
            u.image = r.has("image") ? (r.f("image").isEmpty() ? null : r.f("image")) : u.image;
            u.desc = r.has("desc") ? r.f("desc") : u.desc;
            u.motivation = r.has("motivation") ? r.f("motivation") : u.motivation;
            u.language = r.has("language") ? r.f("language") : u.language;
            u.interfaceLang = r.has("interface") ? r.f("interface") : u.interfaceLang;
            return null;
        });
        server.add("POST", "api/users/my/push", USER, r -> {
            r.user.firebase = r.f("firebase");
            return null;
        });
        server.add("POST", "api/users/my/delete", USER, r -> {
            s.deleteUser(r.user);
            return null;
        });

        server.add("GET", "api/data/langs", ANON_IF_MARKED, r -> {
            List<Object> result = new ArrayList<>();
            for (Store.Language l : s.languages) {
                result.add(v.language(l, r.q("imageSize")));
            }
            return result;
        });
        server.add("GET", "api/sets/langs", USER, r -> {
            Store.Lesson latest = null;
            for (Store.Lesson l : s.lessons.values()) {
                if (l.owner == r.user.id && (latest == null || l.created >= latest.created)) {
                    latest = l;
                }
            }
            if (latest != null) {
                return obj("q_lang", latest.qLang, "a_lang", latest.aLang);
            }
            String learning = r.user.levels.isEmpty() ? null : r.user.levels.keySet().iterator().next();
            return obj("q_lang", learning, "a_lang", r.user.language);
        });
        server.add("GET", "api/extra/langAndLevel", USER, r -> r.user.levels);
        server.add("POST", "api/extra/langAndLevel", USER, r -> {
            r.user.levels.clear();
            r.user.levels.putAll(r.form);
            return null;
        });
        server.add("GET", "api/extra/articleColor", USER, r -> obj("f", r.user.colorF, "m", r.user.colorM,
            "n", r.user.colorN));
        server.add("POST", "api/extra/articleColor/put", USER, r -> {
            for (String key : new String[]{"f", "m", "n"}) {
                if (r.has(key) && !COLOR.matcher(r.f(key)).matches()) {
                    throw bad("invalid_color", "Colours must look like #RRGGBB.");
                }
            }
            r.user.colorF = r.has("f") ? r.f("f") : r.user.colorF;
            r.user.colorM = r.has("m") ? r.f("m") : r.user.colorM;
            r.user.colorN = r.has("n") ? r.f("n") : r.user.colorN;
            return null;
        });
    }

    static Map<String, Object> token(Store s, Store.User u, boolean isNew) {
        Store.Token t = s.issue(u);
        return obj("token", t.token, "uuid", u.uuid, "expires", t.expires, "new", isNew);
    }

    private static Object login(Store s, Http.Req r) {
        Store.User u = s.findLogin(r.f("login"));
        if (u == null || u.password == null || !u.password.equals(r.f("password"))) {
            throw bad("invalid_credentials", "Wrong login or password.");
        }
        if (r.has("firebase")) {
            u.firebase = r.f("firebase");
        }
        return token(s, u, false);
    }

    /** The provider token cannot be checked here, so it stands as an opaque identity. */
    private static Object provider(Store s, Http.Req r, String prefix, boolean fromGuest) {
        String accessToken = r.f("accessToken");
        if (accessToken == null || accessToken.isEmpty()) {
            throw bad("invalid_credentials", "Sign-in failed.");
        }
        String identity = prefix + accessToken;
        for (Store.User u : s.users.values()) {
            if (u.identities.contains(identity)) {
                return token(s, u, false);
            }
        }
        Store.User u = fromGuest ? r.user : null;
        if (u == null) {
            String name;
            do {
                name = "user" + s.hex(4);
            } while (s.usernameTaken(name, null));
            u = s.newUser(name, null, null, false);
            u.referrer = r.f("referrer");
        }
        u.identities.add(identity);
        u.guest = false;
        return token(s, u, true);
    }

    private static void checkAccountForm(Store s, Http.Req r, Store.User self) {
        String username = r.f("username") == null ? "" : r.f("username").trim();
        String email = r.f("email") == null ? "" : r.f("email").trim();
        if (username.isEmpty()) {
            throw bad("invalid_username", "Enter a username.");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw bad("invalid_email", "Enter a valid e-mail address.");
        }
        if (r.f("password") == null || r.f("password").isEmpty()) {
            throw bad("invalid_password", "Enter a password.");
        }
        if (s.usernameTaken(username, self)) {
            throw bad("username_taken", "This username is already taken.");
        }
        if (s.usernameTaken(email, self)) {
            throw bad("email_taken", "An account with this e-mail address already exists.");
        }
    }
}
