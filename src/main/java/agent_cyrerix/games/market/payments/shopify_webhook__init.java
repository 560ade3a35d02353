/*
 * Sets up the Clojure namespace for inbound shipment webhooks when this class is first loaded. The
 * static block fills the constant fields, pushes namespace and loader bindings, runs load, and
 * pops those bindings even if load throws. load makes the namespace current and replaces its
 * metadata with the doc map. It then runs the loading function object and, for any namespace other
 * than clojure.core, a function inside a transaction. Last, it gives eight vars their metadata and
 * binds each root to a new function object; __init0 must finish first because load reads the
 * constants it writes.
 */
package agent_cyrerix.games.market.payments;

import clojure.lang.AFn;
import clojure.lang.AReference;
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

/**
 * Each static field is written once by __init0 and read by load; each Var field from const__5 on
 * is paired with the AFn field after it, which holds that var's metadata map.
 */
public class shopify_webhook__init {
   /**
    * The in-ns var from clojure.core; load calls its root function to create and enter the
    * namespace before anything is defined in it.
    */
   public static Var const__0;
   /**
    * Namespace symbol with the doc string attached as metadata; it is passed to in-ns and then
    * reused to look the namespace up.
    */
   public static AFn const__1;
   /**
    * Doc-only map that load sets as the namespace object's own metadata.
    */
   public static AFn const__3;
   public static AFn const__4;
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
   public static Var const__39;
   public static AFn const__42;

   public shopify_webhook__init() {
   }

   /**
    * in-ns must run before Namespace.find, since find returns null for a namespace that does not
    * exist yet and resetMeta would then throw a NullPointerException.
    */
   public static void load() {
      ((IFn)const__0.getRawRoot()).invoke(const__1);
      ((AReference)Namespace.find((Symbol)const__1)).resetMeta((IPersistentMap)const__3);
      // Invoked with no arguments once the namespace is current and its metadata set, before any
      // var below is bound.
      shopify_webhook$loading__6789__auto____5116 loadingFn = new shopify_webhook$loading__6789__auto____5116();
      ((IFn)loadingFn).invoke();
      // Symbol.equals compares namespace and name, so with the names set in __init0 this test is
      // always true and the function always runs; runInTransaction executes it inside a ref
      // transaction, which may retry it on conflict.
      if(!((Symbol)const__1).equals(const__4)) {
         LockingTransaction.runInTransaction(new shopify_webhook$fn__5118());
      }

      // Each block sets metadata before bindRoot, so the private flag, arglists and doc are in
      // place when the function becomes reachable; bindRoot replaces any earlier root, so a second
      // load rebinds all eight vars.
      Var hmacSha256Base64Var = const__5;
      hmacSha256Base64Var.setMeta((IPersistentMap)const__14);
      // Per its arglists, hmac-sha256-base64 takes a secret and a message, both tagged String.
      hmacSha256Base64Var.bindRoot(new shopify_webhook$hmac_sha256_base64());
      Var hmacValidVar = const__15;
      hmacValidVar.setMeta((IPersistentMap)const__18);
      // hmac-valid? takes raw-body, secret and signature, in that order.
      hmacValidVar.bindRoot(new shopify_webhook$hmac_valid_QMARK_());
      Var resolveOrderIdVar = const__19;
      resolveOrderIdVar.setMeta((IPersistentMap)const__22);
      // resolve-order-id takes body and memory; its metadata also carries a doc string saying both
      // order ids are compared as strings.
      resolveOrderIdVar.bindRoot(new shopify_webhook$resolve_order_id());
      Var resolveTrackingVar = const__23;
      resolveTrackingVar.setMeta((IPersistentMap)const__26);
      resolveTrackingVar.bindRoot(new shopify_webhook$resolve_tracking());
      // deref-state takes agent-state, while player-name and game-name below each take ctx; all of
      // these are private.
      Var derefStateVar = const__27;
      derefStateVar.setMeta((IPersistentMap)const__30);
      derefStateVar.bindRoot(new shopify_webhook$deref_state());
      Var playerNameVar = const__31;
      playerNameVar.setMeta((IPersistentMap)const__34);
      playerNameVar.bindRoot(new shopify_webhook$player_name());
      Var gameNameVar = const__35;
      gameNameVar.setMeta((IPersistentMap)const__38);
      gameNameVar.bindRoot(new shopify_webhook$game_name());
      Var handleEventVar = const__39;
      handleEventVar.setMeta((IPersistentMap)const__42);
      // handle-event! takes a single request, and its metadata is the only one of the eight maps
      // without :private true, so it is the var meant for use from other namespaces.
      handleEventVar.bindRoot(new shopify_webhook$handle_event_BANG_());
   }

   /**
    * RT.var interns each var in its namespace if absent, so all eight exist, still unbound, before
    * load binds them.
    */
   public static void __init0() {
      const__0 = (Var)RT.var("clojure.core", "in-ns");
      // This doc string matches the one in const__3: the symbol carries it into in-ns, while
      // const__3 is what resetMeta puts on the namespace.
      const__1 = (AFn)((IObj)Symbol.intern((String)null, "agent-cyrerix.games.market.payments.shopify-webhook")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), "Ingest inbound Shopify webhooks (fulfillment/shipment) and relay them to\n   the Game Master as market/mark-fulfilled. Payment is NOT handled here — a\n   checkout is paid once at the platform Stripe Checkout — so only the\n   fulfillments/create and fulfillments/update topics are acted on.\n\n   Shopify signs webhooks with an HMAC-SHA256 of the raw request body,\n   base64 encoded, in the X-Shopify-Hmac-Sha256 header — confirmed live:\n   this uses the app's own client secret (the same one used for the\n   client_credentials token exchange, sellers/shopify.clj), NOT a separate\n   arbitrary shared secret the way WooCommerce's webhook signing works.\n   The player HTTP server exposes the raw body as :raw-body (see\n   agent-cyrerix.server/wrap-raw-body).\n\n   Unlike WooCommerce (which stamps an cyrerix-order-id into meta_data)\n   or Printful (which carries external_id on the shipment's order object),\n   Shopify's fulfillment webhook payload is fulfillment-level only — no\n   custom correlation field is present at all. The GM order-id is resolved\n   purely via a reverse lookup of the cached :shopify-orders map by\n   Shopify's own order id (see sellers/shopify.clj reconcile-paid-orders!),\n   not preferred-field-then-fallback like the other two providers."}));
      const__3 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "doc"), "Ingest inbound Shopify webhooks (fulfillment/shipment) and relay them to\n   the Game Master as market/mark-fulfilled. Payment is NOT handled here — a\n   checkout is paid once at the platform Stripe Checkout — so only the\n   fulfillments/create and fulfillments/update topics are acted on.\n\n   Shopify signs webhooks with an HMAC-SHA256 of the raw request body,\n   base64 encoded, in the X-Shopify-Hmac-Sha256 header — confirmed live:\n   this uses the app's own client secret (the same one used for the\n   client_credentials token exchange, sellers/shopify.clj), NOT a separate\n   arbitrary shared secret the way WooCommerce's webhook signing works.\n   The player HTTP server exposes the raw body as :raw-body (see\n   agent-cyrerix.server/wrap-raw-body).\n\n   Unlike WooCommerce (which stamps an cyrerix-order-id into meta_data)\n   or Printful (which carries external_id on the shipment's order object),\n   Shopify's fulfillment webhook payload is fulfillment-level only — no\n   custom correlation field is present at all. The GM order-id is resolved\n   purely via a reverse lookup of the cached :shopify-orders map by\n   Shopify's own order id (see sellers/shopify.clj reconcile-paid-orders!),\n   not preferred-field-then-fallback like the other two providers."});
      const__4 = (AFn)Symbol.intern((String)null, "clojure.core");
      const__5 = (Var)RT.var("agent-cyrerix.games.market.payments.shopify-webhook", "hmac-sha256-base64");
      // Metadata map: :private true, one arglist of two String-tagged parameters, plus :line,
      // :column and :file giving the source position.
      const__14 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(((IObj)Symbol.intern((String)null, "secret")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "tag"), Symbol.intern((String)null, "String")})), ((IObj)Symbol.intern((String)null, "message")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "tag"), Symbol.intern((String)null, "String")})))})), RT.keyword((String)null, "line"), Integer.valueOf(29), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/payments/shopify_webhook.clj"});
      const__15 = (Var)RT.var("agent-cyrerix.games.market.payments.shopify-webhook", "hmac-valid?");
      const__18 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "raw-body"), Symbol.intern((String)null, "secret"), Symbol.intern((String)null, "signature"))})), RT.keyword((String)null, "line"), Integer.valueOf(35), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/payments/shopify_webhook.clj"});
      const__19 = (Var)RT.var("agent-cyrerix.games.market.payments.shopify-webhook", "resolve-order-id");
      const__22 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "body"), Symbol.intern((String)null, "memory"))})), RT.keyword((String)null, "doc"), "Reverse-looks-up the GM order-id from the cached :shopify-orders map by\n   Shopify's own order id — the only correlation mechanism available, since\n   the fulfillment webhook payload carries no custom field. Confirmed live:\n   the webhook's order_id arrives as a JSON number, but the cached\n   :shopify-order-id is stored as a string (gid->numeric-id in\n   sellers/shopify.clj returns a string) — both sides are coerced to string\n   here so a real delivery actually matches.", RT.keyword((String)null, "line"), Integer.valueOf(42), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/payments/shopify_webhook.clj"});
      const__23 = (Var)RT.var("agent-cyrerix.games.market.payments.shopify-webhook", "resolve-tracking");
      const__26 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "body"))})), RT.keyword((String)null, "line"), Integer.valueOf(59), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/payments/shopify_webhook.clj"});
      const__27 = (Var)RT.var("agent-cyrerix.games.market.payments.shopify-webhook", "deref-state");
      const__30 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "agent-state"))})), RT.keyword((String)null, "line"), Integer.valueOf(66), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/payments/shopify_webhook.clj"});
      const__31 = (Var)RT.var("agent-cyrerix.games.market.payments.shopify-webhook", "player-name");
      const__34 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "ctx"))})), RT.keyword((String)null, "line"), Integer.valueOf(69), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/payments/shopify_webhook.clj"});
      const__35 = (Var)RT.var("agent-cyrerix.games.market.payments.shopify-webhook", "game-name");
      const__38 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "ctx"))})), RT.keyword((String)null, "line"), Integer.valueOf(75), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/payments/shopify_webhook.clj"});
      const__39 = (Var)RT.var("agent-cyrerix.games.market.payments.shopify-webhook", "handle-event!");
      const__42 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "request"))})), RT.keyword((String)null, "doc"), "Handle an incoming /v1/event Ring request as a Shopify webhook. Returns a\n   Ring response map if handled; nil if the request is not a Shopify webhook\n   (so callers can chain other handlers). The request must carry\n   :context {:submit-action :agent-state :config} and :raw-body.", RT.keyword((String)null, "line"), Integer.valueOf(80), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/payments/shopify_webhook.clj"});
   }

   static {
      // Must come first so load never dereferences a null constant field.
      __init0();
      // Pushes thread bindings for the current namespace and loader, using this class's own
      // loader, so in-ns inside load can set a thread-local namespace binding.
      clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.payments.shopify_webhook__init").getClassLoader());

      try {
         load();
      } finally {
         // Running this in finally restores the caller's namespace and loader even when load
         // throws, keeping the binding stack balanced.
         Var.popThreadBindings();
      }

   }
}
