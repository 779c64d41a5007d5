// Stand-in for the app's backend server: billing (prices, checkout, cancel). It serves a price
// list and opens checkout sessions whose page, served here, says the payment is not completed:
// this stand-in takes no payment and never turns a plan paid.
package com.mellemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

final class BillingRoutes {
    /** Product name, description, nickname, interval ("month", "year", "once"), cents, words. */
    private static final Object[][] PRICES = {
            {"Amateur", "For writers getting started", "20,000 AI words a month", "month", 499, 20000},
            {"Professional", "For working songwriters", "60,000 AI words a month", "month", 999, 60000},
            {"Amateur", "For writers getting started", "20,000 AI words a month, billed yearly", "year", 4790, 20000},
            {"Professional", "For working songwriters", "60,000 AI words a month, billed yearly", "year", 9590, 60000},
            {"Word Pack", "10,000 extra AI words, no subscription", "One-time word pack", "once", 299, 10000},
    };

    private BillingRoutes() {
    }

    static void register(Router r, Store store) {
        for (Object[] p : PRICES) {
            JsonObject product = new JsonObject();
            product.addProperty("name", (String) p[0]);
            product.addProperty("description", (String) p[1]);
            JsonObject price = new JsonObject();
            price.addProperty("id", "price_" + store.newId());
            price.addProperty("unitAmount", (Integer) p[4]);
            price.addProperty("currency", "usd");
            price.addProperty("nickname", (String) p[2]);
            price.addProperty("interval", (String) p[3]);
            price.addProperty("words", (Integer) p[5]);
            price.add("product", product);
            store.prices.put(price.get("id").getAsString(), price);
        }

        r.add("GET", "prices", (req, a) -> {
            JsonArray monthly = new JsonArray(), yearly = new JsonArray(), once = new JsonArray();
            for (JsonObject p : store.prices.values()) {
                String interval = p.get("interval").getAsString();
                if (interval.equals("month")) monthly.add(p.deepCopy());
                else if (interval.equals("once")) once.add(p.deepCopy());
                else yearly.add(yearly(store, p));
            }
            JsonObject plan = new JsonObject();
            plan.add("monthlyPlan", monthly);
            plan.add("yearlyPlan", yearly);
            plan.add("oneTimePlan", once);
            JsonObject data = new JsonObject();
            data.add("plan", plan);
            return Res.ok("Prices", data);
        });

        r.add("POST", "checkout", (req, a) -> {
            String priceId = req.str("priceId");
            JsonObject price = priceId == null ? null : store.prices.get(priceId);
            if (price == null) return Res.error(404, "Price not found");
            boolean oneTime = req.bool("isOneTime");
            if (oneTime != price.get("interval").getAsString().equals("once")) {
                return Res.error(400, oneTime ? "This price is a subscription" : "This price is a one-time purchase");
            }
            if (!oneTime && a.getPlanType().contains("premium")) {
                return Res.error(409, "You are already a premium customer, please cancel the subscription");
            }
            String id = "cs_" + store.newId();
            JsonObject session = new JsonObject();
            session.addProperty("id", id);
            session.addProperty("priceId", priceId);
            session.addProperty("isOneTime", oneTime);
            session.addProperty("isAndroid", req.bool("isAndroid"));
            session.addProperty("type", req.query.get("type"));
            session.addProperty("status", "open");
            session.addProperty("paid", false);
            session.addProperty("created_at", store.nowText());
            a.checkouts.put(id, session);
            store.checkoutOwners.put(id, a.id);
            return Res.ok("Checkout session created", new JsonPrimitive(req.base() + "checkout_page/" + id));
        });

        r.open("GET", "checkout_page/{Id}", (req, none) -> {
            String id = req.param("Id");
            String owner = store.checkoutOwners.get(id);
            Account a = owner == null ? null : store.accountById(owner);
            JsonObject session = a == null ? null : a.checkouts.get(id);
            if (session == null) return Res.html(404, page("Checkout not found", "There is no checkout session " + escape(id) + "."));
            JsonObject price = store.prices.get(session.get("priceId").getAsString());
            String what = escape(price.getAsJsonObject("product").get("name").getAsString() + " - "
                    + price.get("nickname").getAsString());
            return Res.html(200, page("Payment not completed",
                    "<p>" + what + ": " + money(price.get("unitAmount").getAsInt()) + "</p>"
                            + "<p>Account: " + escape(a.email) + "</p>"
                            + "<p>Session " + escape(id) + " is " + escape(session.get("status").getAsString())
                            + ". The payment is not completed: this test server takes no payments,"
                            + " and your plan stays " + escape(a.getPlanType()) + ".</p>"));
        });

        r.add("GET", "cancel", (req, a) -> {
            if (!a.getPlanType().contains("premium")) return Res.error(400, "You have no active subscription to cancel");
            a.setPlanType("expired");
            return Res.ok("Your subscription has been cancelled", null);
        });
    }

    /** A yearly price with the product under "product1" and its saving against twelve months. */
    private static JsonObject yearly(Store store, JsonObject p) {
        JsonObject out = p.deepCopy();
        out.add("product1", out.remove("product"));
        int cents = p.get("unitAmount").getAsInt();
        String name = p.getAsJsonObject("product").get("name").getAsString();
        int monthlyCents = 0;
        for (JsonObject m : store.prices.values()) {
            if (m.get("interval").getAsString().equals("month")
                    && m.getAsJsonObject("product").get("name").getAsString().equals(name)) {
                monthlyCents = m.get("unitAmount").getAsInt();
            }
        }
        int fullYear = monthlyCents * 12;
        JsonObject stats = new JsonObject();
        stats.addProperty("yearMonth", Math.round(cents / 12.0f) / 100.0f);
        stats.addProperty("withoutDisYearPrice", Math.round(fullYear / 100.0f));
        stats.addProperty("yearMonthDis", fullYear == 0 ? 0 : Math.round(100 - cents * 100.0f / fullYear));
        out.add("priceStatics1", stats);
        return out;
    }

    private static String money(int cents) {
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
