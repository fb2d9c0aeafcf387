// Stand-in for the app's backend (not the real server): premium status, products, prices,
// store purchases and promo codes. Nothing here verifies a payment: a
// purchase is accepted only when a test registered it through Server.registerTestPurchase.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Http.bad;
import static backend.Http.date;
import static backend.Http.list;
import static backend.Http.obj;
import static backend.Server.Auth.ANON_IF_MARKED;
import static backend.Server.Auth.USER;

final class PremiumRoutes {

    private PremiumRoutes() {
    }

    static void register(Server server, Store s, Views v) {
        server.add("GET", "api/premium", USER, r -> {
            Store.User u = r.user;
            return obj("valid", Store.premium(u), "validTo", date(u.premiumTo), "username", u.username,
                "language", u.language, "interface", u.interfaceLang, "drops", s.drops(u), "dropsOk", s.dropsOk(u),
                "coursesToSelect", u.coursesToSelect, "flashcards", s.ownCardCount(u), "isModerator", u.moderator,
                "school", false, "promotion", false, "motivation", u.motivation);
        });
        server.add("GET", "api/premiums", ANON_IF_MARKED, r -> list(Collections.singletonList(obj("id", 1,
            "jn_id", Store.PREMIUM_JN_ID, "name", "Premium", "desc", "All features, no limits.",
            "desc_list", List.of("Private lessons", "No flashcard limit", "Courses to choose"),
            "desc_text", "All features, no limits.", "image", v.staticUrl("course-1.png"), "forever", false,
            "subscription", obj("active", r.user != null && r.user.subscription && Store.premium(r.user))))));
        server.add("GET", "api/payu/prices", ANON_IF_MARKED, r -> {
            List<Object> items = new ArrayList<>();
            for (Store.PriceItem item : s.priceItems) {
                items.add(obj("id", item.id, "jn_id", item.jnId, "priceId", item.priceId, "period", item.period,
                    "package", item.pkg));
            }
            List<Object> prices = new ArrayList<>();
            for (Store.Price p : s.prices.values()) {
                prices.add(v.price(p));
            }
            return obj("items", items, "prices", prices);
        });
        server.add("POST", "api/premium/select", USER, r -> {
            List<Long> ids = Http.longArray(r.f("ids") == null ? "[]" : r.f("ids"), "ids");
            if (ids.size() > r.user.coursesToSelect) {
                throw bad("no_courses_to_select", "You cannot choose more courses.");
            }
            for (Long id : ids) {
                if (!s.courses.containsKey(id.intValue())) {
                    throw Http.notFound("Course not found");
                }
            }
            for (Long id : ids) {
                s.grantCourse(r.user, id.intValue());
                s.joinCourse(r.user, s.courses.get(id.intValue()));
                r.user.coursesToSelect--;
            }
            return "OK";
        });
        server.add("POST", "api/gplay/buy", USER, r -> {
            String orderId = r.f("order_id");
            String token = null;
            try {
                JsonObject data = JsonParser.parseString(r.f("data")).getAsJsonObject();
                token = data.has("purchaseToken") ? data.get("purchaseToken").getAsString() : null;
            } catch (RuntimeException e) {
                // no purchase JSON: the app sends the purchase token as order_id, the order id as data
                token = orderId;
                orderId = r.f("data");
            }
            verify(s, orderId, token);
            grant(s, r.user, priceItem(s, r.num("item_id", 0), r.num("price_id", 0)), orderId);
            return null;
        });
        server.add("POST", "api/gplay/subscription", USER, r -> {
            String orderId;
            String token;
            String[] product;
            try {
                JsonObject json = JsonParser.parseString(r.f("json")).getAsJsonObject();
                orderId = json.has("orderId") ? json.get("orderId").getAsString() : null;
                token = json.has("purchaseToken") ? json.get("purchaseToken").getAsString() : null;
                product = json.get("productId").getAsString().split("_");
                Integer.parseInt(product[1]);
                Integer.parseInt(product[2]);
            } catch (RuntimeException e) {
                throw bad("invalid_purchase", "The purchase data could not be read.");
            }
            verify(s, orderId, token);
            Store.PriceItem item = priceItem(s, Integer.parseInt(product[1]), Integer.parseInt(product[2]));
            grant(s, r.user, item, orderId != null ? orderId : token);
            if (item.jnId == Store.PREMIUM_JN_ID) {
                r.user.subscription = true;
            }
            return null;
        });
        server.add("POST", "api/codes", USER, r -> {
            String key = r.f("code") == null ? "" : r.f("code").trim().toUpperCase();
            Store.Code code = s.codes.get(key);
            if (code == null) {
                return obj("success", false, "text", "Unknown code.");
            }
            if (!r.user.usedCodes.add(key)) {
                return obj("success", false, "text", "This code has already been used.");
            }
            if (code.premiumDays > 0) {
                extendPremium(r.user, code.premiumDays);
            }
            if (code.course != 0) {
                s.grantCourse(r.user, code.course);
                s.joinCourse(r.user, s.courses.get(code.course));
            }
            return obj("success", true, "text", "The code has been applied.");
        });
    }

    /** Refuses a purchase no test registered: this stand-in cannot tell a paid one. */
    private static void verify(Store s, String orderId, String token) {
        for (Store.Purchase p : s.testPurchases) {
            if ((p.orderId != null && p.orderId.equals(orderId)) || (p.token != null && p.token.equals(token))) {
                return;
            }
        }
        throw bad("purchase_not_verified", "The purchase could not be verified.");
    }

    private static Store.PriceItem priceItem(Store s, int jnId, int priceId) {
        for (Store.PriceItem item : s.priceItems) {
            if (item.priceId == priceId && (jnId == 0 || item.jnId == jnId)) {
                return item;
            }
        }
        throw bad("unknown_price", "Unknown product or price.");
    }

    private static void grant(Store s, Store.User u, Store.PriceItem item, String orderKey) {
        if (orderKey != null && !s.processedOrders.add(orderKey)) {
            return;
        }
        if (item.jnId == Store.PREMIUM_JN_ID) {
            Store.Price price = s.prices.get(item.priceId);
            extendPremium(u, days(item.period));
            if (price != null && "PREMIUM+CHOOSE".equals(price.type)) {
                u.coursesToSelect += 2;
            }
            return;
        }
        for (Store.Course c : s.courses.values()) {
            if (c.jnId == item.jnId) {
                s.grantCourse(u, c.id);
                s.joinCourse(u, c);
            }
        }
    }

    private static int days(String period) {
        switch (period == null ? "" : period) {
            case "month": return 30;
            case "quarter": return 91;
            case "half": return 182;
            case "year": return 365;
            case "2years": return 730;
            case "forever": return 365 * 100;
            default: return 0;
        }
    }

    private static void extendPremium(Store.User u, int days) {
        u.premiumTo = Math.max(Store.now(), u.premiumTo) + (long) days * Store.DAY;
    }
}
