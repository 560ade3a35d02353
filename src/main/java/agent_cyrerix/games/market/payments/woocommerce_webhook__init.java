/*
 * Sets up a namespace of functions when the class is loaded: __init0 fills every field with a var,
 * symbol or metadata map, and load then binds each var's root to a new function object. The fields
 * are written once by __init0 and read by load, so __init0 must finish first. Of the nine function
 * vars, eight carry :private metadata; handle-event!, which takes a single request, is the only
 * public one. Loading runs between a push and a pop of thread bindings, so the current namespace
 * and class loader are restored even if load throws.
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
 * Every member is static and the work happens in the static initializer, so the first use of the
 * class performs the whole namespace load, and later uses in the same class loader do nothing
 * more.
 */
public class woocommerce_webhook__init {
/**
 * The raw root of in-ns is called directly, so any thread-local binding of in-ns is ignored.
 */
public static Var inNsVar;
public static AFn namespaceSymbol;
/**
 * This is the same doc map attached to namespaceSymbol; load copies it onto the Namespace object,
 * whose metadata is separate from the metadata on its name symbol.
 */
public static AFn namespaceMeta;
public static AFn clojureCoreSymbol;
/**
 * Each Var and AFn pair is one function: __init0 interns the var, and load installs the map as the
 * var's complete metadata.
 */
public static Var hmacSha256Base64Var;
public static AFn hmacSha256Base64Meta;
public static Var hmacValidVar;
public static AFn hmacValidMeta;
public static Var metaValueVar;
public static AFn metaValueMeta;
public static Var resolveOrderIdVar;
public static AFn resolveOrderIdMeta;
public static Var resolveTrackingVar;
public static AFn resolveTrackingMeta;
public static Var derefStateVar;
public static AFn derefStateMeta;
public static Var playerNameVar;
public static AFn playerNameMeta;
public static Var gameNameVar;
public static AFn gameNameMeta;
public static Var handleEventVar;
public static AFn handleEventMeta;

static{
	// This must come before load, which reads these fields; in the other order load would find
	// them null and throw a NullPointerException.
	__init0();
	// Pushes a frame of thread bindings that uses this class's own class loader; the finally block
	// pops exactly this frame.
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.payments.woocommerce_webhook__init").getClassLoader());
	try{
		load();
	}
	finally
	{
		// Runs even when load throws, so a failed load does not leave the calling thread bound to
		// this namespace.
		Var.popThreadBindings();
	}
}

/**
 * The steps run in a fixed order: switch to the namespace, set its metadata, run the loading
 * function, run the transaction function, then bind each var. An exception at any step leaves
 * every later var without a root.
 */
public static void load(){
	{
	((IFn)inNsVar.getRawRoot()).invoke(namespaceSymbol);
	}
	{
	// in-ns has just created or found this namespace, so find does not return null here.
	AReference r = Namespace.find((Symbol) namespaceSymbol);
	// resetMeta replaces the namespace's metadata as a whole rather than merging into it, so a
	// reload drops anything added earlier.
	r.resetMeta((IPersistentMap) namespaceMeta);
	}
	{
	new woocommerce_webhook$loading__6789__auto____5151().invoke();
	}
	{
	// The function is skipped only for clojure.core itself. This symbol names a different
	// namespace, so the function always runs, inside a LockingTransaction that retries it on
	// conflict.
	if (!((Symbol) namespaceSymbol).equals(clojureCoreSymbol))
	LockingTransaction.runInTransaction(new woocommerce_webhook$fn__5153());
	}
	{
	// Metadata is set before the root is bound, so the function is already marked :private and
	// carries its arglists when it becomes callable; setMeta replaces the var's whole metadata
	// map.
	hmacSha256Base64Var.setMeta((IPersistentMap) hmacSha256Base64Meta);
	// A new function instance replaces any earlier root, so after a reload, callers that go
	// through the var get the new function.
	hmacSha256Base64Var.bindRoot(new woocommerce_webhook$hmac_sha256_base64());
	}
	{
	hmacValidVar.setMeta((IPersistentMap) hmacValidMeta);
	hmacValidVar.bindRoot(new woocommerce_webhook$hmac_valid_QMARK_());
	}
	{
	metaValueVar.setMeta((IPersistentMap) metaValueMeta);
	metaValueVar.bindRoot(new woocommerce_webhook$meta_value());
	}
	{
	resolveOrderIdVar.setMeta((IPersistentMap) resolveOrderIdMeta);
	resolveOrderIdVar.bindRoot(new woocommerce_webhook$resolve_order_id());
	}
	{
	resolveTrackingVar.setMeta((IPersistentMap) resolveTrackingMeta);
	resolveTrackingVar.bindRoot(new woocommerce_webhook$resolve_tracking());
	}
	{
	derefStateVar.setMeta((IPersistentMap) derefStateMeta);
	derefStateVar.bindRoot(new woocommerce_webhook$deref_state());
	}
	{
	playerNameVar.setMeta((IPersistentMap) playerNameMeta);
	playerNameVar.bindRoot(new woocommerce_webhook$player_name());
	}
	{
	gameNameVar.setMeta((IPersistentMap) gameNameMeta);
	gameNameVar.bindRoot(new woocommerce_webhook$game_name());
	}
	{
	handleEventVar.setMeta((IPersistentMap) handleEventMeta);
	// Its metadata has no :private entry, so this is the only var in this class that other
	// namespaces can refer to.
	handleEventVar.bindRoot(new woocommerce_webhook$handle_event_BANG_());
	}
}

/**
 * RT.var interns each var in its namespace and creates the namespace if needed, so every var
 * exists, still unbound, before load gives it a root.
 */
public static void __init0(){
	inNsVar = (Var) RT.var("clojure.core", "in-ns");
	// The name symbol has no namespace part and carries the doc map as metadata; Symbol equality
	// ignores metadata, so the clojure.core comparison in load matches on the name alone.
	namespaceSymbol = (AFn) ((IObj) Symbol.intern((String) null, "agent-cyrerix.games.market.payments.woocommerce-webhook")).withMeta((IPersistentMap) RT.map(new Object[] {RT.keyword((String) null, "doc"), "Ingest inbound WooCommerce webhooks (fulfillment/shipment) and relay them to the\n   Game Master as market/mark-fulfilled. Payment is NOT handled here — a checkout is\n   paid once at the platform Stripe Checkout — so only order.completed / fulfillment\n   topics are acted on.\n\n   WooCommerce signs webhooks with an HMAC-SHA256 of the raw request body, base64\n   encoded, in the X-WC-Webhook-Signature header. The player HTTP server exposes the\n   raw body as :raw-body (see agent-cyrerix.server/wrap-raw-body)."}));
	namespaceMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "doc"), "Ingest inbound WooCommerce webhooks (fulfillment/shipment) and relay them to the\n   Game Master as market/mark-fulfilled. Payment is NOT handled here — a checkout is\n   paid once at the platform Stripe Checkout — so only order.completed / fulfillment\n   topics are acted on.\n\n   WooCommerce signs webhooks with an HMAC-SHA256 of the raw request body, base64\n   encoded, in the X-WC-Webhook-Signature header. The player HTTP server exposes the\n   raw body as :raw-body (see agent-cyrerix.server/wrap-raw-body)."});
	clojureCoreSymbol = Symbol.intern((String) null, "clojure.core");
	hmacSha256Base64Var = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "hmac-sha256-base64");
	// The :tag String entries on secret and message are type hints recorded in the arglists;
	// :line, :column and :file give the source position reported for the var.
	hmacSha256Base64Meta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "private"), Boolean.TRUE, RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(((IObj) Symbol.intern((String) null, "secret")).withMeta((IPersistentMap) RT.map(new Object[] {RT.keyword((String) null, "tag"), Symbol.intern((String) null, "String")})), ((IObj) Symbol.intern((String) null, "message")).withMeta((IPersistentMap) RT.map(new Object[] {RT.keyword((String) null, "tag"), Symbol.intern((String) null, "String")})))})), RT.keyword((String) null, "line"), Integer.valueOf(17), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
	hmacValidVar = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "hmac-valid?");
	// raw-body, secret and signature have no :tag entries, so no type hints are recorded for them.
	hmacValidMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "private"), Boolean.TRUE, RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "raw-body"), Symbol.intern((String) null, "secret"), Symbol.intern((String) null, "signature"))})), RT.keyword((String) null, "line"), Integer.valueOf(23), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
	metaValueVar = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "meta-value");
	metaValueMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "private"), Boolean.TRUE, RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "body"), Symbol.intern((String) null, "k"))})), RT.keyword((String) null, "line"), Integer.valueOf(30), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
	resolveOrderIdVar = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "resolve-order-id");
	// The :doc entry is only metadata on the var and has no effect on how the bound function runs.
	resolveOrderIdMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "private"), Boolean.TRUE, RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "body"), Symbol.intern((String) null, "memory"))})), RT.keyword((String) null, "doc"), "Prefer the cyrerix order-id stamped into the Woo order's meta_data; fall back\n   to a reverse lookup of the cached :woo-orders map by Woo order id.", RT.keyword((String) null, "line"), Integer.valueOf(34), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
	resolveTrackingVar = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "resolve-tracking");
	resolveTrackingMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "private"), Boolean.TRUE, RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "body"))})), RT.keyword((String) null, "line"), Integer.valueOf(47), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
	derefStateVar = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "deref-state");
	derefStateMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "private"), Boolean.TRUE, RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "agent-state"))})), RT.keyword((String) null, "line"), Integer.valueOf(63), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
	playerNameVar = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "player-name");
	playerNameMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "private"), Boolean.TRUE, RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "ctx"))})), RT.keyword((String) null, "line"), Integer.valueOf(66), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
	gameNameVar = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "game-name");
	gameNameMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "private"), Boolean.TRUE, RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "ctx"))})), RT.keyword((String) null, "line"), Integer.valueOf(72), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
	handleEventVar = (Var) RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook", "handle-event!");
	// The single arglist takes one request. The doc says a nil return means the request was not
	// handled, which is what lets callers try other handlers after this one.
	handleEventMeta = (AFn) RT.map(new Object[] {RT.keyword((String) null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "request"))})), RT.keyword((String) null, "doc"), "Handle an incoming /v1/event Ring request as a WooCommerce webhook. Returns a\n   Ring response map if handled; nil if the request is not a WooCommerce webhook\n   (so callers can chain other handlers). The request must carry\n   :context {:submit-action :agent-state :config} and :raw-body.", RT.keyword((String) null, "line"), Integer.valueOf(77), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "agent_cyrerix/games/market/payments/woocommerce_webhook.clj"});
}
}
