/*
 * Builds and publishes a namespace of market-protocol definitions, ending in a dispatch handler. A
 * static initializer first fills the static fields with vars, symbols, keywords, metadata maps and
 * three constant event tables, split over four `__init` methods. It then calls `load`, which
 * switches into the namespace and binds each var's root in a fixed order. Later bindings read
 * earlier roots: the base manifest, then the enriched manifest, then the default manifest and
 * handler. Several vars are resolved in the `agent-cyrerix.dispatch` namespace, and the manifest
 * and handler read their roots during `load`.
 */
package agent_cyrerix.games.market;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Holds only static state and has no instances; every field is assigned once during class
 * initialization and then read by `load`.
 */
public class dispatch__init {
/**
 * Resolved from `clojure.core` and called first in `load`, so later var lookups happen inside this
 * namespace.
 */
public static Var inNsVar;
public static AFn nsSymbol;
/**
 * Compared against `nsSymbol` in `load` to decide whether the transactional setup step runs.
 */
public static AFn coreSymbol;
public static Var capabilityToEventTypeVar;
/**
 * Metadata maps like this one are attached with `setMeta` before the matching root is bound, so
 * the var's metadata is in place when its value appears.
 */
public static AFn capabilityToEventTypeMeta;
public static Var enrichCapabilityContractVar;
public static AFn enrichCapabilityContractMeta;
public static Var enrichManifestVar;
public static AFn enrichManifestMeta;
public static Var sellerEventsVar;
public static AFn sellerEventsMeta;
/**
 * Constant event table bound as the root of `sellerEventsVar`; the buyer and query tables below
 * follow the same layout.
 */
public static AFn sellerEventsValue;
public static Var buyerEventsVar;
public static AFn buyerEventsMeta;
public static AFn buyerEventsValue;
public static Var queryEventsVar;
public static AFn queryEventsMeta;
public static AFn queryEventsValue;
public static Var commandCapabilityVar;
public static AFn commandCapabilityMeta;
public static Var queryCapabilityVar;
public static AFn queryCapabilityMeta;
public static Var baseManifestVar;
public static AFn baseManifestMeta;
/**
 * Single key of the base manifest map; the whole market section sits under it.
 */
public static Keyword marketKeyword;
public static Var mergeVar;
/**
 * Despite the name, this is an ordinary map `{:meta {...}}` and is the first argument to `merge`,
 * so any later map with a `:meta` key replaces it.
 */
public static AFn marketManifestMeta;
public static Var intoVar;
public static Var manifestVar;
public static AFn manifestMeta;
public static Var mergeManifestsVar;
/**
 * Read with `getRawRoot`, so it must already be bound in `agent-cyrerix.dispatch` when `load`
 * runs.
 */
public static Var introspectionManifestVar;
public static Var defaultManifestVar;
public static AFn defaultManifestMeta;
public static Var dispatchMarketHandlerVar;
public static AFn dispatchMarketHandlerMeta;
public static Var buildDispatchFnVar;
/**
 * Key under which the manifest is passed to `build-dispatch-fn`.
 */
public static Keyword manifestKeyword;

static{
	// All four init methods must finish before `load`, because `load` dereferences the fields they
	// assign; skipping one would leave those fields null and `load` would throw a
	// NullPointerException.
	__init0();
	__init1();
	__init2();
	__init3();
   // Pushes thread bindings for the current namespace and class loader, using this class's own
   // loader so code loaded during `load` resolves through it.
   clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.dispatch__init").getClassLoader());
	try{
   // Any exception from `load` propagates out of the static initializer, so the class fails to
   // initialize.
   load();
   }finally{
	// Runs even when `load` throws, so the bindings pushed above never leak onto the loading
	// thread.
	Var.popThreadBindings();
   }
}

/**
 * Order of the bindings below matters: each of `manifest`, `default-manifest` and
 * `dispatch-market-handler` reads a root bound earlier in this method, so reordering would hand
 * them an unbound value.
 */
public static void load(){
	((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
	((IFn)(new dispatch$loading__6789__auto____3656())).invoke();
	// `nsSymbol` is typed `AFn`, so it is cast through `Object` to `Symbol` to use symbol
	// equality; the block is skipped only when this namespace is `clojure.core` itself.
	if(!((Symbol)(Object)nsSymbol).equals(coreSymbol))
		{
		try{
		// The step runs inside a `LockingTransaction`, so any ref updates it makes are applied
		// atomically or not at all.
		LockingTransaction.runInTransaction(new dispatch$fn__4832());
		}catch(Exception e){
		// `sneakyThrow` rethrows the original exception unchanged without `load` declaring checked
		// exceptions.
		throw Util.sneakyThrow(e);
		}
		}
	// One reused local walks through the vars; each gets metadata first, then its root, so never
	// has a root without its metadata.
	Var v = capabilityToEventTypeVar;
	v.setMeta((IPersistentMap)capabilityToEventTypeMeta);
	// Function-valued vars get a fresh instance of their function class as root; the three event
	// tables below are bound to the prebuilt constant maps instead.
	v.bindRoot(new dispatch$capability__GT_event_type());
	v = enrichCapabilityContractVar;
	v.setMeta((IPersistentMap)enrichCapabilityContractMeta);
	v.bindRoot(new dispatch$enrich_capability_contract());
	v = enrichManifestVar;
	v.setMeta((IPersistentMap)enrichManifestMeta);
	v.bindRoot(new dispatch$enrich_manifest());
	v = sellerEventsVar;
	v.setMeta((IPersistentMap)sellerEventsMeta);
	v.bindRoot(sellerEventsValue);
	v = buyerEventsVar;
	v.setMeta((IPersistentMap)buyerEventsMeta);
	v.bindRoot(buyerEventsValue);
	v = queryEventsVar;
	v.setMeta((IPersistentMap)queryEventsMeta);
	v.bindRoot(queryEventsValue);
	// `command-capability` takes a role and a map with `:doc` and `:input`, per its metadata;
	// `query-capability` takes the map alone.
	v = commandCapabilityVar;
	v.setMeta((IPersistentMap)commandCapabilityMeta);
	v.bindRoot(new dispatch$command_capability());
	v = queryCapabilityVar;
	v.setMeta((IPersistentMap)queryCapabilityMeta);
	v.bindRoot(new dispatch$query_capability());
	v = baseManifestVar;
	v.setMeta((IPersistentMap)baseManifestMeta);
	// Builds `{:market (merge META A B C)}`, where each of A, B and C is `(into {} (f))` for one
	// of three no-argument functions. `into {}` turns whatever pairs each function returns into a
	// map, and `merge` lets later maps win on shared keys. For example, `merge {:meta m} {:x 1}
	// {:x 2}` gives `{:meta m :x 2}`. `mapUniqueKeys` skips duplicate-key checks, which is fine
	// with one key.
	v.bindRoot(RT.mapUniqueKeys(marketKeyword, ((IFn)mergeVar.getRawRoot()).invoke(marketManifestMeta, ((IFn)intoVar.getRawRoot()).invoke(PersistentArrayMap.EMPTY, ((IFn)(new dispatch$fn__4851())).invoke()), ((IFn)intoVar.getRawRoot()).invoke(PersistentArrayMap.EMPTY, ((IFn)(new dispatch$fn__4873())).invoke()), ((IFn)intoVar.getRawRoot()).invoke(PersistentArrayMap.EMPTY, ((IFn)(new dispatch$fn__4895())).invoke()))));
	v = manifestVar;
	v.setMeta((IPersistentMap)manifestMeta);
	// Computes `(enrich-manifest (merge-manifests introspection-manifest base-manifest))`: the
	// introspection manifest is combined with the market base first, and then the combined result
	// is enriched.
	v.bindRoot(((IFn)enrichManifestVar.getRawRoot()).invoke(((IFn)mergeManifestsVar.getRawRoot()).invoke(introspectionManifestVar.getRawRoot(), baseManifestVar.getRawRoot())));
	v = defaultManifestVar;
	v.setMeta((IPersistentMap)defaultManifestMeta);
	// Takes the value `manifest` holds at this moment; rebinding `manifest` afterwards does not
	// change `default-manifest`.
	v.bindRoot(manifestVar.getRawRoot());
	v = dispatchMarketHandlerVar;
	v.setMeta((IPersistentMap)dispatchMarketHandlerMeta);
	// The handler is built once from `{:manifest <current manifest>}`, so later changes to
	// `manifest` are not seen by this handler unless it is rebuilt.
	v.bindRoot(((IFn)buildDispatchFnVar.getRawRoot()).invoke(RT.mapUniqueKeys(manifestKeyword, manifestVar.getRawRoot())));
	}
/**
 * Resolves the first group of vars and symbols and their metadata. The split into four methods
 * only spreads the constant setup out; together they must all run before `load`.
 */
public static void __init0(){
inNsVar = (Var)RT.var("clojure.core","in-ns");
// The namespace symbol uses hyphens, while the file path in the metadata uses underscores for the
// same segments.
nsSymbol = (AFn)(Symbol.intern(null, "agent-cyrerix.games.market.dispatch"));
coreSymbol = (AFn)(Symbol.intern(null, "clojure.core"));
capabilityToEventTypeVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","capability->event-type");
// Metadata marks the var private and records one arity `[proto-key cap-key]`, plus a source file,
// line and column.
capabilityToEventTypeMeta = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "proto-key"), Symbol.intern(null, "cap-key"))}))), RT.keyword(null, "line"), 6, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
enrichCapabilityContractVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","enrich-capability-contract");
// Three-argument arity `[proto-key cap-key cap-def]`; like the other function metadata it sets
// `:private` true.
enrichCapabilityContractMeta = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "proto-key"), Symbol.intern(null, "cap-key"), Symbol.intern(null, "cap-def"))}))), RT.keyword(null, "line"), 9, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
enrichManifestVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","enrich-manifest");
// Single-argument arity `[m]`; this is the function applied to the merged manifest in `load`.
enrichManifestMeta = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "m"))}))), RT.keyword(null, "line"), 16, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
sellerEventsVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","seller-events");
// Data vars carry no `:arglists`; the metadata only marks them private and records their position.
sellerEventsMeta = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 27, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
}
public static void __init1(){
// Maps each seller event keyword to `{:doc .. :input ..}`, where `:input` is a schema vector
// `[:map [key type] ...]`. An entry `[key {:optional true} type]` makes that key optional, and
// entries without the middle map are required. `Tuple.create` is used for vectors of up to six
// elements; longer ones, such as mark-fulfilled with seven, use `RT.vector`. With fifteen entries,
// `RT.map` returns a hash-based map, so iteration need not follow the order written here.
sellerEventsValue = (AFn)RT.map(
		RT.keyword(null, "mark-fulfilled"), RT.map(RT.keyword(null, "doc"), "Record fulfillment/shipment for a paid order (fulfillment-status defaults to \"fulfilled\"), optionally attaching carrier, tracking-number, and tracking-url.", RT.keyword(null, "input"), RT.vector(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "fulfillment-status"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "carrier"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "tracking-number"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "tracking-url"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "propose-offer"), RT.map(RT.keyword(null, "doc"), "Propose concrete deal terms, optionally bound to an intent, capability, or buyer.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "offer"), RT.keyword(null, "map"))
				)), 
				RT.keyword(null, "fetch-product"), RT.map(RT.keyword(null, "doc"), "Fetch one product from this seller's connected store, shaped for declare-capability: :title, :description, :terms, :external-ref and :images. This is the only way to obtain product image URLs — call it before declaring a listing so the capability carries photos.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "product-ref"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "mark-return-received"), RT.map(RT.keyword(null, "doc"), "Confirm the returned goods arrived, optionally noting their condition. The usual precondition for issuing the refund.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "return-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "condition"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "notes"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "update-offer"), RT.map(RT.keyword(null, "doc"), "Update a proposed offer before acceptance.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "offer-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "updates"), RT.keyword(null, "map"))
				)), 
				RT.keyword(null, "update-capability"), RT.map(RT.keyword(null, "doc"), "Mutate title, description, kind, terms, external-ref, metadata, or images for an owned capability. Passing :images replaces the whole vector rather than appending.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "capability-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "updates"), RT.keyword(null, "map"))
				)), 
				RT.keyword(null, "mark-payment-received"), RT.map(RT.keyword(null, "doc"), "Acknowledge receipt of net payout for a paid order.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string"))
																							)), 
																							RT.keyword(null, "list-products"), RT.map(RT.keyword(null, "doc"), "List products in this seller's connected store as [{:ref :name}]. The :ref is the same string to declare as :external-ref. Use this to discover what can be listed.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
																							)), 
																							RT.keyword(null, "issue-refund"), RT.map(RT.keyword(null, "doc"), "Refund an amount (minor units) against a paid order, optionally citing an approved return. The refund-id is caller-supplied and doubles as the ledger and payment-processor idempotency key. Money movement is platform-side; no request is made to the seller's external store.", RT.keyword(null, "input"), RT.vector(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "refund-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "amount"), RT.keyword(null, "int")), Tuple.create(RT.keyword(null, "return-id"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "reason"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "set-seller-defaults"), RT.map(RT.keyword(null, "doc"), "Register as a seller and set default commission (in basis points).", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
																							)), 
																							RT.keyword(null, "withdraw-capability"), RT.map(RT.keyword(null, "doc"), "Withdraw an owned capability.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "capability-id"), RT.keyword(null, "string"))
																							)), 
																							RT.keyword(null, "declare-capability"), RT.map(RT.keyword(null, "doc"), "Declare a seller capability and return the generated capability-id.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "capability"), RT.keyword(null, "map"))
																							)), 
																							RT.keyword(null, "deny-return"), RT.map(RT.keyword(null, "doc"), "Deny a return request, releasing the settlement hold on the order.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "return-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "reason"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "approve-return"), RT.map(RT.keyword(null, "doc"), "Approve a buyer's return request, optionally attaching an RMA number, shipping instructions, and the amount to refund.", RT.keyword(null, "input"), RT.vector(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "return-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "amount"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "int")), Tuple.create(RT.keyword(null, "rma-number"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "instructions"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "withdraw-offer"), RT.map(RT.keyword(null, "doc"), "Withdraw an offer that has not been accepted.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "offer-id"), RT.keyword(null, "string"))
				))
		);
// Buyer table var, resolved here but given its value in `__init2`.
buyerEventsVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","buyer-events");
// Private, like the seller and query tables; other namespaces are not meant to refer to it
// directly.
buyerEventsMeta = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 89, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
}
/**
 * Fills the buyer table and then resolves the query table's var and metadata.
 */
public static void __init2(){
// Same layout as the seller table. Here `amount` on `request-return` is an optional `:int`.
// `payment-ref` on `mark-checkout-paid` and `cart` on `create-cart` are open `:map` values whose
// inner keys the schema doesn't constrain. Of the seventeen entries, only `mark-return-shipped`
// has seven schema elements and so uses `RT.vector`.
buyerEventsValue = (AFn)RT.map(
		RT.keyword(null, "consider-offer"), RT.map(RT.keyword(null, "doc"), "Idempotently add an offer reference to a cart.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "offer-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "request-return"), RT.map(RT.keyword(null, "doc"), "Open a return against a paid order, with a reason and an optional partial amount. While the return is open the order is held back from seller payout.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "return-id"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "reason"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "amount"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "int"))
				)), 
				RT.keyword(null, "unconsider-offer"), RT.map(RT.keyword(null, "doc"), "Idempotently remove an offer reference from a cart.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "offer-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "update-cart"), RT.map(RT.keyword(null, "doc"), "Update cart title or metadata.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "updates"), RT.keyword(null, "map"))
				)), 
				RT.keyword(null, "accept-cart-offers"), RT.map(RT.keyword(null, "doc"), "Accept multiple eligible offers from a cart, with optional all-or-nothing validation.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "mark-return-shipped"), RT.map(RT.keyword(null, "doc"), "Record that the goods were shipped back on an approved return, with carrier and tracking details.", RT.keyword(null, "input"), RT.vector(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "return-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "carrier"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "tracking-number"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "tracking-url"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "express-intent"), RT.map(RT.keyword(null, "doc"), "Declare buyer demand with free-form constraints.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "intent"), RT.keyword(null, "map"))
				)), 
				RT.keyword(null, "update-intent"), RT.map(RT.keyword(null, "doc"), "Update an owned intent.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "intent-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "updates"), RT.keyword(null, "map"))
				)), 
				RT.keyword(null, "remove-from-cart"), RT.map(RT.keyword(null, "doc"), "Counterpart to add-to-cart; withdraws auto-generated offers only.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "offer-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "confirm-payment"), RT.map(RT.keyword(null, "doc"), "Confirm or report the outcome of an async payment (e.g. Shopify checkout).", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "payment-status"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "create-cart"), RT.map(RT.keyword(null, "doc"), "Create a buyer decision workspace.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart"), RT.keyword(null, "map"))
				)), 
				RT.keyword(null, "cancel-return"), RT.map(RT.keyword(null, "doc"), "Withdraw an own return request, releasing the settlement hold.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "return-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "reason"), RT.map(RT.keyword(null, "optional"), Boolean.TRUE), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "add-to-cart"), RT.map(RT.keyword(null, "doc"), "Add a directly-buyable capability to a cart at the listed price (synthesizes an auto-generated offer).", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "capability-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "mark-checkout-paid"), RT.map(RT.keyword(null, "doc"), "Record payment for a checkout, cascading paid status to all included orders.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "checkout-id"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "payment-ref"), RT.keyword(null, "map"))
				)), 
				RT.keyword(null, "archive-cart"), RT.map(RT.keyword(null, "doc"), "Archive an owned cart.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "pay-order"), RT.map(RT.keyword(null, "doc"), "Initiate payment for a pending-payment order.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "withdraw-intent"), RT.map(RT.keyword(null, "doc"), "Withdraw an owned intent.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "intent-id"), RT.keyword(null, "string"))
				))
		);
// Query table var; its value is built in `__init3` before any other field there.
queryEventsVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","query-events");
queryEventsMeta = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 150, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
}
/**
 * Fills the query table and resolves every remaining var and keyword that `load` reads, including
 * those in `agent-cyrerix.dispatch` and `clojure.core`.
 */
public static void __init3(){
// Query events follow the same shape. Most require only `player-name`, even though their docs
// mention filters such as `status`. The schemas here list only `player-name` for them, so those
// filter keys are not declared in `:input`. Only `query-cart` and `query-order` add a required id
// string.
queryEventsValue = (AFn)RT.map(
		RT.keyword(null, "query-carts"), RT.map(RT.keyword(null, "doc"), "Query carts with optional buyer and status filters.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-offers"), RT.map(RT.keyword(null, "doc"), "Query offers with optional seller, buyer, intent-id, capability-id, and status filters.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-returns"), RT.map(RT.keyword(null, "doc"), "Query returns with optional order-id, buyer, seller, status, and auto-approved filters.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-cart"), RT.map(RT.keyword(null, "doc"), "Fetch a cart plus hydrated offers.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "cart-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-checkouts"), RT.map(RT.keyword(null, "doc"), "Query checkouts with optional buyer and status filters.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-intents"), RT.map(RT.keyword(null, "doc"), "Query intents with optional buyer and status filters.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-order"), RT.map(RT.keyword(null, "doc"), "Fetch a single order by ID with current payment status.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string")), Tuple.create(RT.keyword(null, "order-id"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-capabilities"), RT.map(RT.keyword(null, "doc"), "Query capabilities with optional seller, status, and kind filters.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-refunds"), RT.map(RT.keyword(null, "doc"), "Query refunds with optional order-id, checkout-id, buyer, seller, origin, and status filters.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
				)), 
				RT.keyword(null, "query-orders"), RT.map(RT.keyword(null, "doc"), "Query orders with optional buyer, seller, cart-id, and status filters.", RT.keyword(null, "input"), Tuple.create(
				RT.keyword(null, "map"), Tuple.create(RT.keyword(null, "player-name"), RT.keyword(null, "string"))
				))
		);
// `command-capability` and `query-capability` are bound in `load`, before `base-manifest`.
commandCapabilityVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","command-capability");
// The arglist destructures `{:keys [doc input]}` after a `role` argument, matching the `{:doc
// :input}` entries in the event tables.
commandCapabilityMeta = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "role"), RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "doc"), Symbol.intern(null, "input"))))}))), RT.keyword(null, "line"), 182, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
queryCapabilityVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","query-capability");
// Same destructuring as `command-capability` but with no role argument.
queryCapabilityMeta = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), (PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "doc"), Symbol.intern(null, "input"))))}))), RT.keyword(null, "line"), 189, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
baseManifestVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","base-manifest");
// Public var: unlike the helpers above, its metadata has no `:private` flag.
baseManifestMeta = (AFn)RT.map(RT.keyword(null, "line"), 196, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
marketKeyword = (Keyword)(RT.keyword(null, "market"));
mergeVar = (Var)RT.var("clojure.core","merge");
// Manifest-level description and version string, merged first so it sits alongside the
// event-derived entries under `:market`.
marketManifestMeta = (AFn)RT.map(RT.keyword(null, "meta"), RT.map(RT.keyword(null, "description"), "Market protocol for agentic commerce coordination", RT.keyword(null, "version"), "1.0.0"));
intoVar = (Var)RT.var("clojure.core","into");
manifestVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","manifest");
manifestMeta = (AFn)RT.map(RT.keyword(null, "line"), 208, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
// Cross-namespace vars. `RT.var` interns or finds them now, but their roots are read only in
// `load`, so `agent-cyrerix.dispatch` must bind them by then.
mergeManifestsVar = (Var)RT.var("agent-cyrerix.dispatch","merge-manifests");
introspectionManifestVar = (Var)RT.var("agent-cyrerix.dispatch","introspection-manifest");
// Public alias var whose root is set to the same value as `manifest` in `load`.
defaultManifestVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","default-manifest");
defaultManifestMeta = (AFn)RT.map(RT.keyword(null, "line"), 212, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
// Public handler var, the last root bound in `load`.
dispatchMarketHandlerVar = (Var)RT.var("agent-cyrerix.games.market.dispatch","dispatch-market-handler");
dispatchMarketHandlerMeta = (AFn)RT.map(RT.keyword(null, "line"), 214, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/dispatch.clj");
// Called once in `load` with a one-key map; its return value becomes the handler root.
buildDispatchFnVar = (Var)RT.var("agent-cyrerix.dispatch","build-dispatch-fn");
manifestKeyword = (Keyword)(RT.keyword(null, "manifest"));
}
}
