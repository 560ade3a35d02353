/*
 * Loads a Clojure namespace for a seller provider and defines its vars. Class initialisation fills
 * every constant through __init0 and __init1, pushes namespace and class-loader bindings, runs
 * load, and always pops those bindings afterwards. load switches into the namespace, sets its doc
 * metadata, and runs a loading function. It then gives each var its metadata and binds its root,
 * in the order listed, and runs two one-off functions along the way. At three points it registers
 * a :printful method on the handle-seller-event!, list-products and fetch-product multimethods of
 * the parent sellers namespace, so it depends on those being MultiFn roots by then.
 */
package agent_cyrerix.games.market.sellers;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.Namespace;
import clojure.lang.PersistentHashSet;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Holds no instance state: each field is public, static and mutable, but only the static
 * initializer and the two init methods below assign it, and load only reads it, so nothing outside
 * this class should reassign these fields.
 */
public class printful__init {
/**
 * The clojure.core/in-ns var; load invokes its root with the namespace symbol to make that
 * namespace current before any var below is bound.
 */
public static Var const__0;
/**
 * Declared as AFn but holds the namespace Symbol with doc metadata attached, so every use site
 * casts through Object to reach the Symbol.
 */
public static AFn const__1;
/**
 * The same doc map as the metadata on const__1, kept as a bare map so load can install it directly
 * as the namespace's own metadata.
 */
public static AFn const__3;
/**
 * The clojure.core symbol, compared against the namespace symbol to decide whether the
 * transactional step in load runs.
 */
public static AFn const__4;
/**
 * Most fields from here on come in pairs: a Var, followed by the AFn map that load installs with
 * setMeta just before that Var's bindRoot.
 */
public static Var const__5;
public static AFn const__12;
public static Var const__13;
public static AFn const__17;
public static Var const__18;
public static AFn const__21;
public static Var const__22;
public static AFn const__25;
public static Var const__26;
public static AFn const__29;
public static Var const__30;
/**
 * Holds the immutable string set that load binds as the root of terminal-non-ok-statuses; set
 * membership is exact and case-sensitive.
 */
public static AFn const__32;
public static AFn const__33;
public static Var const__34;
public static AFn const__37;
public static Var const__38;
public static AFn const__41;
public static Var const__42;
public static AFn const__45;
public static Var const__46;
public static AFn const__49;
public static Var const__50;
public static AFn const__53;
public static Var const__54;
public static AFn const__57;
public static Var const__58;
public static AFn const__61;
public static Var const__62;
public static AFn const__65;
public static Var const__66;
public static AFn const__69;
public static Var const__70;
public static AFn const__73;
public static Var const__74;
public static AFn const__76;
public static Var const__77;
public static AFn const__80;
public static Var const__81;
public static AFn const__84;
public static Var const__85;
public static AFn const__88;
public static Var const__89;
public static AFn const__92;
public static Var const__93;
public static AFn const__96;
public static Var const__97;
public static AFn const__100;
/**
 * The multimethod var handle-seller-event! in the parent sellers namespace, not in this one; its
 * root must already be a MultiFn when load reaches the addMethod call.
 */
public static Var const__101;
/**
 * The :printful keyword, shared as the dispatch value for all three addMethod registrations, so
 * all three methods answer to the same dispatch key.
 */
public static Keyword const__102;
public static Var const__103;
public static AFn const__105;
/**
 * Typed Object because it holds a boxed Long (8), bound as the root of max-images rather than as a
 * function.
 */
public static Object const__106;
public static Var const__107;
public static AFn const__110;
public static Var const__111;
public static AFn const__114;
public static Var const__115;
public static AFn const__118;
public static Var const__119;
public static AFn const__122;
public static Var const__123;
public static AFn const__126;
public static Var const__127;
public static AFn const__130;
/**
 * These two vars also live in the parent sellers namespace; like const__101 they must resolve to
 * MultiFn roots, or the casts at the end of load throw ClassCastException during class
 * initialisation.
 */
public static Var const__131;
public static Var const__132;

static {
// Both init methods must finish before load runs, since load dereferences every const field and a
// null one would throw NullPointerException inside the static initializer.
__init0();
__init1();
	// Pushes thread bindings for the current namespace and class loader, so the in-ns call and var
	// definitions in load use this class's loader; the matching pop sits in the finally below.
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.sellers.printful__init")
			.getClassLoader());
	// The finally guarantees Var.popThreadBindings runs even when load throws, so the pushed
	// bindings never leak onto the initialising thread's binding stack.
	try
		{load();}
	finally
		{Var.popThreadBindings();}
}

/**
 * Order matters: the namespace must exist and be current (via in-ns) before Namespace.find can
 * return it for resetMeta, and the loading function runs next, before any var of this namespace is
 * bound.
 */
public static void load() {
	((IFn)const__0.getRawRoot()).invoke(const__1);
	((AReference)Namespace.find((Symbol)(Object)const__1)).resetMeta((IPersistentMap)const__3);
	((IFn)new printful$loading__6789__auto____3833()).invoke();
	// Symbol equality compares namespace and name only, so the metadata attached to const__1 does
	// not affect this test; for this namespace the condition is true and the transaction always
	// runs.
	if(!((Symbol)(Object)const__1).equals(const__4))
	{
		// runInTransaction runs the Callable inside an STM transaction, retrying it on conflict,
		// so the function's body may run more than once.
		try {
			LockingTransaction.runInTransaction((Callable)new printful$fn__3835());
		} catch (Exception e) {
			// sneakyThrow rethrows the caught exception unchanged but unchecked, so a checked
			// failure escapes the static initializer, and class loading then fails with
			// ExceptionInInitializerError.
			throw Util.sneakyThrow(e);
		}
	}
	// setMeta replaces the var's whole metadata map, which carries :private, :line, :column and
	// :file, before bindRoot gives the var its value, so the var is marked private before it holds
	// anything.
	const__5.setMeta((IPersistentMap)const__12);
	// Bound to a plain string rather than a function object; callers read it as a value, not by
	// invoking it.
	const__5.bindRoot("https://api.printful.com");
	const__13.setMeta((IPersistentMap)const__17);
	// Each bindRoot from here on installs a fresh instance of a function class as the var's root;
	// callers that go through the var pick up a later rebinding, while a reference captured
	// earlier keeps the old instance.
	const__13.bindRoot(new printful$minor_units__GT_decimal_string());
	const__18.setMeta((IPersistentMap)const__21);
	const__18.bindRoot(new printful$order_items());
	const__22.setMeta((IPersistentMap)const__25);
	// printful-external-id and order-id-from-external-id are bound without :private in their
	// metadata, so unlike most helpers here they can be referred to from other namespaces.
	const__22.bindRoot(new printful$printful_external_id());
	const__26.setMeta((IPersistentMap)const__29);
	// Its doc string states that a 32-hex-character input is rehyphenated and anything else gives
	// nil; for example a 42-character id, "order-" plus a 36-character UUID, loses its four dashes
	// on the way out to become 32 characters.
	const__26.bindRoot(new printful$order_id_from_external_id());
	const__30.setMeta((IPersistentMap)const__32);
	// The root here is the two-string set from const__33, not a function; it is private, so only
	// code in this namespace reads it.
	const__30.bindRoot(const__33);
	const__34.setMeta((IPersistentMap)const__37);
	// auth-opts takes api-token, store-id and extra per its arglists; its doc string requires the
	// auth :headers to be merged into any :headers already in extra, not to replace them.
	const__34.bindRoot(new printful$auth_opts());
	const__38.setMeta((IPersistentMap)const__41);
	const__38.bindRoot(new printful$order_outcome());
	const__42.setMeta((IPersistentMap)const__45);
	// Private lookup helper; per its doc string it returns nil both when no order is found and on
	// error, so a nil result cannot tell those two cases apart.
	const__42.bindRoot(new printful$fetch_order_by_external_id());
	const__46.setMeta((IPersistentMap)const__49);
	// create-order! is public and takes a destructured map with api-token and store-id, plus order
	// and recipient, as its arglists metadata records.
	const__46.bindRoot(new printful$create_order_BANG_());
	const__50.setMeta((IPersistentMap)const__53);
	// provider-cfg, deref-state, seller-name and reconcile-game-name are private single-purpose
	// helpers taking config or agent-state; they carry no doc metadata, only arglists and source
	// position.
	const__50.bindRoot(new printful$provider_cfg());
	const__54.setMeta((IPersistentMap)const__57);
	const__54.bindRoot(new printful$deref_state());
	const__58.setMeta((IPersistentMap)const__61);
	const__58.bindRoot(new printful$seller_name());
	const__62.setMeta((IPersistentMap)const__65);
	const__62.bindRoot(new printful$reconcile_game_name());
	const__66.setMeta((IPersistentMap)const__69);
	// gm-query-data takes a response and a key; its doc string says it looks first under
	// :gm-result then falls back to unwrapped shapes.
	const__66.bindRoot(new printful$gm_query_data());
	const__70.setMeta((IPersistentMap)const__73);
	// paid-orders, capability-variant-ids and cart-recipient all take submit-action as their first
	// argument, so GM access is passed in by the caller rather than looked up here.
	const__70.bindRoot(new printful$paid_orders());
	const__74.setMeta((IPersistentMap)const__76);
	// Binds the ref prefix to the literal "printful:"; strip-ref and capability-variant-ids are
	// documented as parsing refs of the form prefix plus id, so changing this string changes which
	// refs they recognise.
	const__74.bindRoot("printful:");
	const__77.setMeta((IPersistentMap)const__80);
	const__77.bindRoot(new printful$capability_variant_ids());
	const__81.setMeta((IPersistentMap)const__84);
	// with-variant-line-item takes an order and a variant-id map; its doc string says it leaves an
	// order that already carries a sync variant unchanged.
	const__81.bindRoot(new printful$with_variant_line_item());
	const__85.setMeta((IPersistentMap)const__88);
	// cart-recipient takes a cart-id beyond the other three, because its doc string places the
	// shipping address on the cart rather than on the order.
	const__85.bindRoot(new printful$cart_recipient());
	const__89.setMeta((IPersistentMap)const__92);
	// reconcile-paid-orders! must be bound before the one-off function fn__3920 is invoked on the
	// next line, and before the loop start/stop vars below; its doc string says it returns a count
	// of newly created orders.
	const__89.bindRoot(new printful$reconcile_paid_orders_BANG_());
	((IFn)new printful$fn__3920()).invoke();
	const__93.setMeta((IPersistentMap)const__96);
	// start-reconcile-loop! takes agent-state and config; per its doc string it does nothing
	// unless the configured provider is :printful.
	const__93.bindRoot(new printful$start_reconcile_loop_BANG_());
	const__97.setMeta((IPersistentMap)const__100);
	// stop-reconcile-loop! takes no arguments; right after it is bound, load registers the
	// :printful method on handle-seller-event!, and MultiFn.addMethod replaces any method already
	// held for that dispatch value.
	const__97.bindRoot(new printful$stop_reconcile_loop_BANG_());
	((MultiFn)const__101.getRawRoot()).addMethod(const__102, (IFn)new printful$fn__3935());
	const__103.setMeta((IPersistentMap)const__105);
	// max-images holds the Long 8 as a value; per its doc string it is the per-capability image
	// cap of the market protocol.
	const__103.bindRoot(const__106);
	const__107.setMeta((IPersistentMap)const__110);
	// https-url?, strip-ref and the two price helpers are private single-argument functions, bound
	// here so list-products* and fetch-product* below can reach them through their vars.
	const__107.bindRoot(new printful$https_url_QMARK_());
	const__111.setMeta((IPersistentMap)const__114);
	const__111.bindRoot(new printful$strip_ref());
	const__115.setMeta((IPersistentMap)const__118);
	// Inverse of minor-units->decimal-string; per both doc strings, a retail_price of "25.00"
	// corresponds to 2500 minor units, and mixing the two directions gives a 100x error.
	const__115.bindRoot(new printful$decimal_string__GT_minor_units());
	const__119.setMeta((IPersistentMap)const__122);
	// api-result takes a response and an operation name; its doc string says it unwraps a {:code
	// :result} envelope or else returns a failure map.
	const__119.bindRoot(new printful$api_result());
	const__123.setMeta((IPersistentMap)const__126);
	// list-products* and fetch-product* take the resolved {:api-token :store-id} map directly, so
	// they can be called without agent state.
	const__123.bindRoot(new printful$list_products_STAR_());
	const__127.setMeta((IPersistentMap)const__130);
	// Once fetch-product* is bound, load finishes by adding :printful methods to the list-products
	// and fetch-product multimethods; these registrations come last, after every var of this
	// namespace has a root.
	const__127.bindRoot(new printful$fetch_product_STAR_());
	((MultiFn)const__131.getRawRoot()).addMethod(const__102, (IFn)new printful$fn__3987());
	((MultiFn)const__132.getRawRoot()).addMethod(const__102, (IFn)new printful$fn__3989());
}

/**
 * Builds the namespace symbol, doc map, var handles and metadata maps; it only creates values and
 * assigns fields, invoking nothing and binding no root.
 */
public static void __init0() {
	// RT.var interns the var and its namespace if either is missing, so this succeeds even before
	// clojure.core has defined in-ns, though invoking an unbound root later would fail.
	const__0 = (Var)RT.var("clojure.core", "in-ns");
	// withMeta returns a new Symbol carrying the doc map, and that copy is what gets stored;
	// Symbol.intern alone gives a symbol with no metadata.
	const__1 = (AFn)((IObj)Symbol.intern(null, "agent-cyrerix.games.market.sellers.printful")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword(null, "doc"), "Printful store-commerce provider (seller side).\n\n   Printful is a print-on-demand fulfillment API, not a storefront \u2014 like\n   WooCommerce, Printful sellers do NOT collect payment (the platform is\n   merchant-of-record via Stripe Connect, so coseller settlement runs\n   through the platform ledger unchanged). Unlike WooCommerce, an order\n   confirmed with Printful draws down the SELLER'S OWN pre-funded Printful\n   account balance to cover manufacturing+shipping cost \u2014 this provider\n   does not (and cannot) verify that balance; a confirm failure due to\n   insufficient funds surfaces as an ordinary create-order! failure, logged\n   and retried by the reconcile loop like any other transient error.\n\n   - Seller protocol events (declare-capability, propose-offer,\n     mark-fulfilled, \u2026) are forwarded natively to the Game Master, exactly\n     like the :cyrerix and :woocommerce providers.\n   - Once a component order for this seller is :paid, the agent creates AND\n     confirms a Printful order via the v1 REST API (POST /orders with\n     confirm: true \u2014 Printful's default is an uncharged draft; confirming\n     is what triggers billing and starts fulfillment) so the vendor's\n     Printful account picks it up. Driven by the same poll-and-reconcile\n     loop pattern as WooCommerce (see `reconcile-paid-orders!`), keyed off\n     the GM as the source of truth. Idempotent via the agent's KV storage.\n   - Unlike WooCommerce (which stamps correlation ids into meta_data),\n     Printful orders natively support an `external_id` field \u2014 used\n     directly for the GM order-id, no workaround needed.\n\n   Fulfillment/shipment tracking flows back in through\n   `agent-cyrerix.games.market.payments.printful-webhook`."}));
	// Same doc string as on const__1, built as a separate map because resetMeta in load needs an
	// IPersistentMap, not a symbol.
	const__3 = (AFn)RT.map(new Object[]{RT.keyword(null, "doc"), "Printful store-commerce provider (seller side).\n\n   Printful is a print-on-demand fulfillment API, not a storefront \u2014 like\n   WooCommerce, Printful sellers do NOT collect payment (the platform is\n   merchant-of-record via Stripe Connect, so coseller settlement runs\n   through the platform ledger unchanged). Unlike WooCommerce, an order\n   confirmed with Printful draws down the SELLER'S OWN pre-funded Printful\n   account balance to cover manufacturing+shipping cost \u2014 this provider\n   does not (and cannot) verify that balance; a confirm failure due to\n   insufficient funds surfaces as an ordinary create-order! failure, logged\n   and retried by the reconcile loop like any other transient error.\n\n   - Seller protocol events (declare-capability, propose-offer,\n     mark-fulfilled, \u2026) are forwarded natively to the Game Master, exactly\n     like the :cyrerix and :woocommerce providers.\n   - Once a component order for this seller is :paid, the agent creates AND\n     confirms a Printful order via the v1 REST API (POST /orders with\n     confirm: true \u2014 Printful's default is an uncharged draft; confirming\n     is what triggers billing and starts fulfillment) so the vendor's\n     Printful account picks it up. Driven by the same poll-and-reconcile\n     loop pattern as WooCommerce (see `reconcile-paid-orders!`), keyed off\n     the GM as the source of truth. Idempotent via the agent's KV storage.\n   - Unlike WooCommerce (which stamps correlation ids into meta_data),\n     Printful orders natively support an `external_id` field \u2014 used\n     directly for the GM order-id, no workaround needed.\n\n   Fulfillment/shipment tracking flows back in through\n   `agent-cyrerix.games.market.payments.printful-webhook`."});
	const__4 = (AFn)(Object)Symbol.intern(null, "clojure.core");
	// Interning the namespace's vars here creates them unbound; they stay unbound until load
	// reaches their bindRoot, so reading one earlier gives an Unbound value rather than null.
	const__5 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "api-base");
	// :private true hides the var from other namespaces, while :line, :column and :file record its
	// source position for tooling and stack traces.
	const__12 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 37, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__13 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "minor-units->decimal-string");
	const__17 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "minor-units"))})), RT.keyword(null, "doc"), "Converts an integer minor-unit amount (e.g. USD cents) to the decimal\n   dollar string Printful's retail_price expects, e.g. 397 -> \"3.97\".\n   Confirmed live: sending the raw minor-unit integer (\"397\") is read by\n   Printful as $397.00, not $3.97 \u2014 a 100x overstatement that also inflates\n   Printful's own computed tax/duty on the order.", RT.keyword(null, "line"), 41, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__18 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "order-items");
	const__21 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "order"))})), RT.keyword(null, "doc"), "Map a GM order to Printful order items. Prefers an explicit\n   sync_variant_id carried on the accepted terms (see\n   `with-variant-line-item`); an order with no resolvable Printful sync\n   variant can't be fulfilled by this provider, so callers should filter\n   those out before calling create-order!.\n\n   Uses sync_variant_id (the store's own synced/designed product variant),\n   not the raw catalog variant_id \u2014 confirmed live against a real Printful\n   store: a bare variant_id is rejected with \"Item can't be submitted\n   without any print files\" unless design files are supplied, whereas a\n   sync_variant_id already carries the seller's uploaded artwork.", RT.keyword(null, "line"), 50, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__22 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "printful-external-id");
	// This map has no :private key, which is what makes printful-external-id public; the same
	// holds for the maps of order-id-from-external-id, create-order!, reconcile-paid-orders! and
	// the loop vars.
	const__25 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "order-id"))})), RT.keyword(null, "doc"), "Printful's external_id has a 32-character limit (confirmed live \u2014\n   \"Invalid External ID specified\"); GM order-ids (\"order-\" + a 36-char\n   UUID) are 42 characters, always over it. A UUID with its dashes stripped\n   is exactly 32 hex characters \u2014 Printful's exact limit \u2014 and is losslessly\n   reversible, see `order-id-from-external-id`.", RT.keyword(null, "line"), 70, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__26 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "order-id-from-external-id");
	const__29 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "external-id"))})), RT.keyword(null, "doc"), "Reverses `printful-external-id`. A 32 hex-char string is assumed to be a\n   dash-stripped GM order-id (UUID) and is rehyphenated; anything else\n   returns nil so callers fall back to another lookup instead of treating\n   an unrelated external_id as a GM order-id.", RT.keyword(null, "line"), 81, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__30 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "terminal-non-ok-statuses");
	const__32 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 92, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	// PersistentHashSet.create collapses duplicate elements, so the set holds exactly the two
	// distinct status strings.
	const__33 = (AFn)(Object)PersistentHashSet.create(new Object[]{"failed", "canceled"});
	const__34 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "auth-opts");
	// The arglists value is a list of argument vectors, one per arity; here a single
	// three-argument arity is recorded.
	const__37 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "api-token"), Symbol.intern(null, "store-id"), Symbol.intern(null, "extra"))})), RT.keyword(null, "doc"), "Builds clj-http opts with auth headers. `extra` may itself carry :headers\n   (e.g. Content-Type) \u2014 merged with, not replaced by, the auth headers, so\n   the base map's :headers key must be assoc'd in last.", RT.keyword(null, "line"), 94, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__38 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "order-outcome");
	const__41 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "result"))})), RT.keyword(null, "doc"), "Printful returns HTTP 200 even when confirming fails after order creation\n   (e.g. \"No payment method added\") \u2014 the order object's own :status/:error\n   fields are the real signal, not the HTTP status or presence of an :id\n   (confirmed live). A recovered/looked-up order can also be in a terminal\n   non-ok state (canceled, failed) \u2014 that must not be reported as success\n   either.", RT.keyword(null, "line"), 106, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__42 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "fetch-order-by-external-id");
	const__45 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "api-token"), Symbol.intern(null, "store-id"), Symbol.intern(null, "external-id"))})), RT.keyword(null, "doc"), "Looks up an existing order by external_id (Printful's `@<external_id>`\n   lookup form). Returns the order result map, or nil if not found/on error.", RT.keyword(null, "line"), 120, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__46 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "create-order!");
	// The first argument in this arity is a destructuring map {:keys [api-token store-id]}, kept
	// in the metadata as a map built from a keyword and a tuple of symbols.
	const__49 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(new Object[]{RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "api-token"), Symbol.intern(null, "store-id"))}), Symbol.intern(null, "order"), Symbol.intern(null, "recipient"))})), RT.keyword(null, "doc"), "Create and confirm an order in the seller's Printful account. `recipient`\n   is the buyer's shipping address (Printful's shape: name/address1/city/\n   state_code/country_code/zip \u2014 the caller is responsible for resolving it\n   from the GM cart, since the GM order itself doesn't carry it). Returns\n   {:ok? true :printful-order-id id :body ...} on success, {:ok? false\n   :status s :error e} otherwise. Pure w.r.t. agent state \u2014 HTTP only \u2014 so\n   it is unit testable by stubbing clj-http.", RT.keyword(null, "line"), 131, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__50 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "provider-cfg");
	const__53 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})), RT.keyword(null, "line"), 177, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__54 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "deref-state");
	const__57 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"))})), RT.keyword(null, "line"), 182, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__58 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "seller-name");
	const__61 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})), RT.keyword(null, "line"), 185, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__62 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "reconcile-game-name");
	const__65 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})), RT.keyword(null, "line"), 189, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__66 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "gm-query-data");
	const__69 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "resp"), Symbol.intern(null, "k"))})), RT.keyword(null, "doc"), "Extract a query result value from a submit-action! response. MoM's\n   /api/v1/action wraps the GM's response under :gm-result, so a GM query\n   result {:data {k [...]}} arrives at [:gm-result :data k]. Falls back to\n   the unwrapped shapes for robustness (and older/stubbed responses).", RT.keyword(null, "line"), 193, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__70 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "paid-orders");
	const__73 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "submit-action"), Symbol.intern(null, "seller"), Symbol.intern(null, "game-name"))})), RT.keyword(null, "line"), 205, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__74 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "printful-ref-prefix");
	const__76 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 213, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__77 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "capability-variant-ids");
	const__80 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "submit-action"), Symbol.intern(null, "seller"), Symbol.intern(null, "game-name"))})), RT.keyword(null, "doc"), "Map of capability-id -> Printful sync-variant-id, parsed from each\n   capability's external-ref (\"printful:<sync-variant-id>\"). Printful\n   requires a sync_variant_id on every order item, and the GM order only\n   carries the capability-id \u2014 so the sync variant is resolved from the\n   capability here.", RT.keyword(null, "line"), 215, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__81 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "with-variant-line-item");
	const__84 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "order"), Symbol.intern(null, "variant-ids"))})), RT.keyword(null, "doc"), "Inject {:printful {:sync-variant-id ...}} onto an order whose capability\n   maps to a known Printful sync variant, unless it already carries one.", RT.keyword(null, "line"), 236, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__85 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "cart-recipient");
	const__88 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "submit-action"), Symbol.intern(null, "seller"), Symbol.intern(null, "game-name"), Symbol.intern(null, "cart-id"))})), RT.keyword(null, "doc"), "Resolves the buyer's shipping address for an order's cart, in Printful's\n   recipient shape. :shipping-address lives on the cart, not the order (see\n   market.clj snapshot-order/snapshot-checkout \u2014 it's never copied down), so\n   this is a separate GM round-trip, mirroring quoting.woocommerce's\n   quote-cart-addons! cart lookup.", RT.keyword(null, "line"), 247, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__89 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "reconcile-paid-orders!");
	const__92 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"), Symbol.intern(null, "submit-action"))})), RT.keyword(null, "doc"), "For each :paid GM order owned by this seller that does not yet have a\n   cached Printful order, create+confirm the Printful order and record it\n   in KV storage. Idempotent. Returns the number of orders newly created.", RT.keyword(null, "line"), 281, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__93 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "start-reconcile-loop!");
	const__96 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})), RT.keyword(null, "doc"), "Start a background loop that periodically reconciles paid GM orders into\n   the seller's Printful account. Call from a game's main once the agent is\n   running. No-op unless the configured seller provider is :printful.", RT.keyword(null, "line"), 329, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__97 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "stop-reconcile-loop!");
}

/**
 * Finishes the constants from const__100 on, covering the cross-namespace multimethod vars and the
 * helpers defined late in load; it must run after __init0, as the static initializer does.
 */
public static void __init1() {
	// The arglists hold an empty tuple, marking stop-reconcile-loop! as a zero-argument function.
	const__100 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "line"), 348, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	// Refers to a var in the sellers namespace; RT.var creates it unbound if that namespace is not
	// loaded yet, so loading it first is a precondition for the addMethod casts in load.
	const__101 = (Var)RT.var("agent-cyrerix.games.market.sellers", "handle-seller-event!");
	// Keywords are interned, so this instance is identical to every other :printful keyword and
	// matches the dispatch value a caller passes to the multimethods.
	const__102 = (Keyword)RT.keyword(null, "printful");
	const__103 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "max-images");
	const__105 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 365, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj", RT.keyword(null, "doc"), "The market protocol keeps at most 8 images per capability; returning more is\n   work the GM will throw away."});
	// The long literal is autoboxed into a Long and stored as an Object; that is the exact value
	// bound to max-images.
	const__106 = 8L;
	const__107 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "https-url?");
	const__110 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "u"))})), RT.keyword(null, "line"), 370, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__111 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "strip-ref");
	// Its doc string accepts both a prefixed ref and a bare id, so for a given id the two forms
	// should give the same result.
	const__114 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "product-ref"))})), RT.keyword(null, "doc"), "Accepts either the \"printful:<id>\" ref an agent reads from list-products or\n   a bare id, so a caller cannot get this wrong.", RT.keyword(null, "line"), 373, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__115 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "decimal-string->minor-units");
	const__118 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "s"))})), RT.keyword(null, "doc"), "Printful quotes retail_price as a decimal string (\"25.00\"); the market\n   protocol carries minor units. This is the inverse of the conversion the order\n   path already does, and getting it backwards is a 100x error in either\n   direction \u2014 see minor-units->decimal-string.", RT.keyword(null, "line"), 382, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__119 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "api-result");
	const__122 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "resp"), Symbol.intern(null, "operation"))})), RT.keyword(null, "doc"), "Unwrap Printful's {:code :result} envelope, or return a failure map.", RT.keyword(null, "line"), 393, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__123 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "list-products*");
	const__126 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(new Object[]{RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "api-token"), Symbol.intern(null, "store-id"))}))})), RT.keyword(null, "doc"), "Testable core of list-products: takes the resolved {:api-token :store-id}.", RT.keyword(null, "line"), 407, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	const__127 = (Var)RT.var("agent-cyrerix.games.market.sellers.printful", "fetch-product*");
	// Its doc string says a product with several variants collapses to its first, and that
	// :external-ref names the sync variant, matching what capability-variant-ids parses at order
	// time.
	const__130 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(new Object[]{RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "api-token"), Symbol.intern(null, "store-id"))}), Symbol.intern(null, "product-ref"))})), RT.keyword(null, "doc"), "Testable core of fetch-product. Returns a capability-shaped map.\n\n   :external-ref names the SYNC VARIANT, not the product: that is what the\n   fulfilment path resolves (see capability-variant-ids) and a product-level ref\n   would silently fail at order time. A Printful product with several variants\n   collapses to its first here \u2014 one capability per variant is the seller\n   agent's call, and it can list the others itself.", RT.keyword(null, "line"), 418, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/printful.clj"});
	// list-products and fetch-product are resolved in the parent sellers namespace; this namespace
	// adds :printful methods to them instead of defining its own public vars with those names.
	const__131 = (Var)RT.var("agent-cyrerix.games.market.sellers", "list-products");
	const__132 = (Var)RT.var("agent-cyrerix.games.market.sellers", "fetch-product");
}

}
