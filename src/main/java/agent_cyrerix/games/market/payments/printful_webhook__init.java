/*
 * Loads the printful-webhook namespace, which takes in inbound Printful webhook requests for the
 * market. load switches to the namespace, sets its doc metadata and runs the namespace's loading
 * and registration steps. It then defines seven vars, each by setting its metadata and binding its
 * root to a function object. Six are private helpers for state access, player and game names,
 * order-id and tracking resolution, and envelope detection; handle-event! is the public entry that
 * takes a Ring request. __init0 must fill the constants first, and the static block runs load
 * inside a pushed namespace binding that finally always pops.
 */
package agent_cyrerix.games.market.payments;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class printful_webhook__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__3;
    public static AFn const__4;
    /**
     * From here each Var field is followed by the map holding its metadata: const__5 with
     * const__14, const__15 with const__18, and so on through const__35 with const__38.
     */
    public static Var const__5;
    public static AFn const__14;
    public static Var const__15;
    public static AFn const__18;
    public static Var const__19;
    public static AFn const__22;
    public static Var const__23;
    public static AFn const__26;
    public static Var const__27;
    public static AFn const__30;
    public static Var const__31;
    public static AFn const__34;
    public static Var const__35;
    public static AFn const__38;

    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        // Installs the namespace doc from const__3. Namespace.find yields the namespace in-ns just
        // made, and a null here would throw before any var is defined.
        Namespace.find((Symbol)const__1).resetMeta((IPersistentMap)const__3);
        (new printful_webhook$loading__6789__auto____5084()).invoke();
        // This is always true here, because the two symbols differ by name and Symbol equality
        // ignores const__1's metadata.
        if (!const__1.equals(const__4)) {
            LockingTransaction.runInTransaction(new printful_webhook$fn__5086());
        }
        // Metadata is set before bindRoot for every var, so :private and :arglists are already
        // present when the function value becomes reachable through the var.
        const__5.setMeta((IPersistentMap)const__14);
        const__5.bindRoot(new printful_webhook$deref_state());
        const__15.setMeta((IPersistentMap)const__18);
        const__15.bindRoot(new printful_webhook$player_name());
        const__19.setMeta((IPersistentMap)const__22);
        const__19.bindRoot(new printful_webhook$game_name());
        const__23.setMeta((IPersistentMap)const__26);
        // resolve-order-id has two inputs, data and memory. Its doc places the cached
        // :printful-orders map, used as the fallback lookup, in the second one.
        const__23.bindRoot(new printful_webhook$resolve_order_id());
        const__27.setMeta((IPersistentMap)const__30);
        const__27.bindRoot(new printful_webhook$resolve_tracking());
        const__31.setMeta((IPersistentMap)const__34);
        // printful-webhook? matches on body shape alone, a :type string with a :data map, because
        // its doc notes that no identifying header is available.
        const__31.bindRoot(new printful_webhook$printful_webhook_QMARK_());
        const__35.setMeta((IPersistentMap)const__38);
        // handle-event! is the only var defined here without :private, so it alone can be referred
        // from other namespaces. Its doc requires the request to carry :context with
        // :submit-action, :agent-state and :config.
        const__35.bindRoot(new printful_webhook$handle_event_BANG_());
    }

    /**
     * Builds every constant that load reads and interns each var through RT.var. The static block
     * calls it before load.
     */
    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        // The doc string appears twice: attached to the namespace symbol here, and as the plain
        // map in const__3 that load installs on the namespace object. The two must be edited
        // together.
        const__1 = (AFn)((IObj)Symbol.intern(null, "agent-cyrerix.games.market.payments.printful-webhook")).withMeta(RT.map(new Object[]{RT.keyword(null, "doc"), "Ingest inbound Printful webhooks (fulfillment/shipment) and relay them to\n   the Game Master as market/mark-fulfilled. Payment is NOT handled here \u2014 a\n   checkout is paid once at the platform Stripe Checkout \u2014 so only the\n   `package_shipped` topic is acted on.\n\n   Printful's webhook envelope is {:type :created :retries :store :data}.\n   The order id we correlate on is Printful's own `external_id` field, set\n   at creation time to a dash-stripped, 32-char form of the GM order-id\n   (Printful's external_id has a 32-char limit \u2014 see\n   sellers/printful.clj/printful-external-id) carried on the shipment's\n   order object in `:data`; reversed back to the full order-id here via\n   `order-id-from-external-id`.\n\n   SECURITY GAP, not yet resolved: Printful's v1 API (what this provider\n   targets) has no documented request-signing/HMAC scheme the way\n   WooCommerce and Shopify do \u2014 this endpoint currently trusts any request\n   that reaches it claiming to be a Printful webhook, relying only on the\n   URL being unguessable. Printful's v2 API reportedly adds request\n   signing; if/when this provider moves to v2, add real verification here\n   the same way payments/woocommerce_webhook.clj does. Do not treat this as\n   production-ready until that's addressed."}));
        const__3 = (AFn)RT.map(new Object[]{RT.keyword(null, "doc"), "Ingest inbound Printful webhooks (fulfillment/shipment) and relay them to\n   the Game Master as market/mark-fulfilled. Payment is NOT handled here \u2014 a\n   checkout is paid once at the platform Stripe Checkout \u2014 so only the\n   `package_shipped` topic is acted on.\n\n   Printful's webhook envelope is {:type :created :retries :store :data}.\n   The order id we correlate on is Printful's own `external_id` field, set\n   at creation time to a dash-stripped, 32-char form of the GM order-id\n   (Printful's external_id has a 32-char limit \u2014 see\n   sellers/printful.clj/printful-external-id) carried on the shipment's\n   order object in `:data`; reversed back to the full order-id here via\n   `order-id-from-external-id`.\n\n   SECURITY GAP, not yet resolved: Printful's v1 API (what this provider\n   targets) has no documented request-signing/HMAC scheme the way\n   WooCommerce and Shopify do \u2014 this endpoint currently trusts any request\n   that reaches it claiming to be a Printful webhook, relying only on the\n   URL being unguessable. Printful's v2 API reportedly adds request\n   signing; if/when this provider moves to v2, add real verification here\n   the same way payments/woocommerce_webhook.clj does. Do not treat this as\n   production-ready until that's addressed."});
        const__4 = Symbol.intern(null, "clojure.core");
        const__5 = RT.var("agent-cyrerix.games.market.payments.printful-webhook", "deref-state");
        // Each var metadata map holds :private, :arglists as a list of parameter vectors, and
        // :line, :column and :file locating the definition in printful_webhook.clj. deref-state's
        // single parameter is agent-state.
        const__14 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"))})), RT.keyword(null, "line"), 27, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/payments/printful_webhook.clj"});
        const__15 = RT.var("agent-cyrerix.games.market.payments.printful-webhook", "player-name");
        // player-name and game-name each take a single ctx parameter.
        const__18 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"))})), RT.keyword(null, "line"), 30, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/payments/printful_webhook.clj"});
        const__19 = RT.var("agent-cyrerix.games.market.payments.printful-webhook", "game-name");
        const__22 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"))})), RT.keyword(null, "line"), 36, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/payments/printful_webhook.clj"});
        const__23 = RT.var("agent-cyrerix.games.market.payments.printful-webhook", "resolve-order-id");
        // Per this doc, the external_id is the order-id with dashes stripped to fit a 32-character
        // limit. For example, an id of 36 characters with four dashes comes down to exactly 32,
        // and reversing it restores the full id.
        const__26 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "data"), Symbol.intern(null, "memory"))})), RT.keyword(null, "doc"), "Prefer the GM order-id carried as Printful's own `external_id` on the\n   shipment's order object (reversed from its dash-stripped 32-char form);\n   fall back to a reverse lookup of the cached :printful-orders map by\n   Printful order id.", RT.keyword(null, "line"), 41, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/payments/printful_webhook.clj"});
        const__27 = RT.var("agent-cyrerix.games.market.payments.printful-webhook", "resolve-tracking");
        // resolve-tracking reads only the webhook data and, unlike resolve-order-id, takes no
        // memory argument.
        const__30 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "data"))})), RT.keyword(null, "line"), 56, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/payments/printful_webhook.clj"});
        const__31 = RT.var("agent-cyrerix.games.market.payments.printful-webhook", "printful-webhook?");
        const__34 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "body"))})), RT.keyword(null, "doc"), "Best-effort identification of a Printful webhook request \u2014 Printful has\n   no distinguishing header the way WooCommerce/Shopify do, so this checks\n   for the envelope shape instead: {:type \"...\" :data {...}}.", RT.keyword(null, "line"), 62, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/payments/printful_webhook.clj"});
        const__35 = RT.var("agent-cyrerix.games.market.payments.printful-webhook", "handle-event!");
        // Returning nil rather than an error response for an unrecognized request is the contract
        // that lets callers chain this handler ahead of others.
        const__38 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "request"))})), RT.keyword(null, "doc"), "Handle an incoming /v1/event Ring request as a Printful webhook. Returns\n   a Ring response map if handled; nil if the request doesn't look like a\n   Printful webhook (so callers can chain other handlers). The request must\n   carry :context {:submit-action :agent-state :config}.", RT.keyword(null, "line"), 69, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/payments/printful_webhook.clj"});
    }

    static {
        __init0();
        // Binds the current namespace and class loader for the duration of load. popThreadBindings
        // in finally restores the prior bindings even if defining a var throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.payments.printful_webhook__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
