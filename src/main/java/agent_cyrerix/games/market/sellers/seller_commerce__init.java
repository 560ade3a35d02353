/*
 * Loads the Clojure namespace agent-cyrerix.games.market.sellers.seller-commerce into the runtime
 * when this class is initialized. The static initializer first builds every symbol, Var handle and
 * metadata map through __init0. It then pushes a namespace and class-loader binding frame, runs
 * load, and pops that frame even if load throws. load switches to the namespace and attaches its
 * doc metadata. It then sets each Var's metadata and binds its root in turn, registers
 * implementations under :seller-commerce on three multimethods from the parent sellers namespace,
 * and binds start-loop! last.
 */
package agent_cyrerix.games.market.sellers;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Has only static members, and all its work runs from the static initializer when the class is
 * first initialized.
 */
public class seller_commerce__init{

/**
 * Relies on __init0 having filled every field, since each is null before that. Vars are bound in
 * the order written here, so a Var is available to the steps after it but still unbound for any
 * step before it.
 */
public static void load() {
   ((IFn)(inNsVar.getRawRoot())).invoke(nsSymbol);
   // Replaces the namespace's metadata with nsMeta, the same doc map that nsSymbol carries.
   // Namespace.find cannot miss here, because the in-ns call just before creates the namespace if
   // it does not exist.
   Namespace.find((Symbol)(nsSymbol)).resetMeta((IPersistentMap)(nsMeta));
   (new seller_commerce$loading__6789__auto____4599()).invoke();
   // Skipped only when the namespace is clojure.core itself, which nsSymbol never equals.
   // Otherwise the function runs inside a Clojure STM transaction, which may retry its body when
   // transactions conflict.
   if(!(((Symbol)(nsSymbol)).equals(clojureCoreSymbol)))
   LockingTransaction.runInTransaction(new seller_commerce$fn__4601());

    // Each following block takes the same three steps: reuse the local var, replace its metadata
    // (arglists, privacy and source position), then bind its root. managed-fields gets the vector
    // prepared in __init0 as its root, and every later block binds a new instance of its own
    // function class.
    Var var = managedFieldsVar;
    var.setMeta((IPersistentMap)(managedFieldsMeta));
  var.bindRoot(managedFieldsRoot);
    var = cfgVar;
    var.setMeta((IPersistentMap)(cfgMeta));
  var.bindRoot(new seller_commerce$cfg());
    var = endpointVar;
    var.setMeta((IPersistentMap)(endpointMeta));
  var.bindRoot(new seller_commerce$endpoint());
    var = optsVar;
    var.setMeta((IPersistentMap)(optsMeta));
  var.bindRoot(new seller_commerce$opts());
    var = kebabKeysVar;
    var.setMeta((IPersistentMap)(kebabKeysMeta));
  var.bindRoot(new seller_commerce$kebab_keys());
    var = validCatalogVar;
    var.setMeta((IPersistentMap)(validCatalogMeta));
  var.bindRoot(new seller_commerce$valid_catalog_QMARK_());
    var = catalogResultVar;
    var.setMeta((IPersistentMap)(catalogResultMeta));
  var.bindRoot(new seller_commerce$catalog_result());
    var = fetchCatalogVar;
    var.setMeta((IPersistentMap)(fetchCatalogMeta));
  var.bindRoot(new seller_commerce$fetch_catalog());
    var = itemToCapabilityVar;
    var.setMeta((IPersistentMap)(itemToCapabilityMeta));
  var.bindRoot(new seller_commerce$item__GT_capability());
    var = successVar;
    var.setMeta((IPersistentMap)(successMeta));
  var.bindRoot(new seller_commerce$success_QMARK_());
    var = dataVar;
    var.setMeta((IPersistentMap)(dataMeta));
  var.bindRoot(new seller_commerce$data());
    var = eventVar;
    var.setMeta((IPersistentMap)(eventMeta));
  var.bindRoot(new seller_commerce$event());
    var = viewVar;
    var.setMeta((IPersistentMap)(viewMeta));
  var.bindRoot(new seller_commerce$view());
    var = syncCatalogVar;
    var.setMeta((IPersistentMap)(syncCatalogMeta));
  var.bindRoot(new seller_commerce$sync_catalog_BANG_());
    var = reconcileVar;
    var.setMeta((IPersistentMap)(reconcileMeta));
  var.bindRoot(new seller_commerce$reconcile_BANG_());
  ((MultiFn)(handleSellerEventVar.getRawRoot())).addMethod(sellerCommerceKeyword, new seller_commerce$fn__4736());
  ((MultiFn)(listProductsVar.getRawRoot())).addMethod(sellerCommerceKeyword, new seller_commerce$fn__4739());
  ((MultiFn)(fetchProductVar.getRawRoot())).addMethod(sellerCommerceKeyword, new seller_commerce$fn__4745());
  (new seller_commerce$fn__4750()).invoke();
    // start-loop! is bound last, after the :seller-commerce methods are added to
    // handle-seller-event!, list-products and fetch-product and after one more anonymous function
    // runs. A call to start-loop! during any of those steps would therefore find its Var still
    // unbound.
    var = startLoopVar;
    var.setMeta((IPersistentMap)(startLoopMeta));
  var.bindRoot(new seller_commerce$start_loop_BANG_());
}

/**
 * Fills every static field before load reads them. RT.var interns each Var in its namespace and
 * creates the namespace and Var if absent, so the handles exist before their roots are bound.
 */
public static void __init0(){
	inNsVar = (Var) RT.var("clojure.core", "in-ns");
	// The namespace symbol carries the doc string as metadata. nsMeta below holds the same doc map
	// for the resetMeta call in load.
	nsSymbol = (AFn) ((IObj)(Symbol.intern(null, "agent-cyrerix.games.market.sellers.seller-commerce"))).withMeta(RT.map(new Object[]{RT.keyword(null, "doc"), "Generic Seller Commerce API v1 adapter. The seller service owns catalog and\n   fulfillment; this agent reconciles that state into Market capabilities."}));
	nsMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "doc"), "Generic Seller Commerce API v1 adapter. The seller service owns catalog and\n   fulfillment; this agent reconciles that state into Market capabilities."});
	clojureCoreSymbol = Symbol.intern(null, "clojure.core");
	managedFieldsVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "managed-fields");
	managedFieldsMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 13, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	// Root value bound to managed-fields: a vector of nine keywords, from :title through :images,
	// kept in this order.
	managedFieldsRoot = (AFn) RT.vector(new Object[]{RT.keyword(null, "title"), RT.keyword(null, "description"), RT.keyword(null, "kind"), RT.keyword(null, "external-ref"), RT.keyword(null, "terms"), RT.keyword(null, "coseller-commission-bps"), RT.keyword(null, "commerce"), RT.keyword(null, "entitlements"), RT.keyword(null, "images")});
	cfgVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "cfg");
	cfgMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})), RT.keyword(null, "line"), 17, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	endpointVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "endpoint");
	endpointMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(new Object[]{RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "base-url"))}), Symbol.intern(null, "path"))})), RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	optsVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "opts");
	optsMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(new Object[]{RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "token"))}))})), RT.keyword(null, "line"), 28, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	kebabKeysVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "kebab-keys");
	kebabKeysMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "value"))})), RT.keyword(null, "line"), 33, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	validCatalogVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "valid-catalog?");
	validCatalogMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "catalog"))})), RT.keyword(null, "line"), 43, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	catalogResultVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "catalog-result");
	catalogResultMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "body"))})), RT.keyword(null, "line"), 52, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	fetchCatalogVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "fetch-catalog");
	fetchCatalogMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})), RT.keyword(null, "line"), 58, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	itemToCapabilityVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "item->capability");
	itemToCapabilityMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"), Symbol.intern(null, "catalog"), Symbol.intern(null, "item"))})), RT.keyword(null, "line"), 78, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	successVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "success?");
	successMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "response"))})), RT.keyword(null, "line"), 107, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	dataVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "data");
	dataMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "response"), Symbol.intern(null, "k"))})), RT.keyword(null, "line"), 112, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	eventVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "event");
	eventMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "state"), Symbol.intern(null, "config"), Symbol.intern(null, "type"), Symbol.intern(null, "body"))})), RT.keyword(null, "line"), 116, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	viewVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "view");
	viewMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "cap"))})), RT.keyword(null, "line"), 121, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	syncCatalogVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "sync-catalog!");
	// Unlike the maps above, this metadata has no :private entry, so sync-catalog! is public and
	// callable from other namespaces. reconcile! and start-loop! have the same kind of metadata.
	syncCatalogMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "state"), Symbol.intern(null, "config"), Symbol.intern(null, "submit"))})), RT.keyword(null, "line"), 124, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	reconcileVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "reconcile!");
	reconcileMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "state"), Symbol.intern(null, "config"), Symbol.intern(null, "submit"))})), RT.keyword(null, "line"), 174, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
	// Var of a multimethod in the parent sellers namespace. load casts its root to MultiFn, so
	// that namespace must already have defined the multimethod, or the cast throws
	// ClassCastException.
	handleSellerEventVar = (Var) RT.var("agent-cyrerix.games.market.sellers", "handle-seller-event!");
	// Dispatch value used by all three addMethod registrations in load.
	sellerCommerceKeyword = RT.keyword(null, "seller-commerce");
	listProductsVar = (Var) RT.var("agent-cyrerix.games.market.sellers", "list-products");
	fetchProductVar = (Var) RT.var("agent-cyrerix.games.market.sellers", "fetch-product");
	startLoopVar = (Var) RT.var("agent-cyrerix.games.market.sellers.seller-commerce", "start-loop!");
	startLoopMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "state"), Symbol.intern(null, "config"))})), RT.keyword(null, "line"), 215, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/market/sellers/seller_commerce.clj"});
}

static{
	__init0();
	// Pushes thread bindings for the current namespace and loader, so the in-ns call inside load
	// changes only this thread's namespace. popThreadBindings in the finally block restores them
	// even when load throws.
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.sellers.seller_commerce__init").getClassLoader());
	try{
  load();
	}finally{
    Var.popThreadBindings();
	}
}

 /**
  * Written once by __init0 and then only read by load, and this class never reassigns them
  * afterward.
  */
 public static Var inNsVar;
 public static AFn nsSymbol;
 public static AFn nsMeta;
 public static AFn clojureCoreSymbol;
 /**
  * Each Var field is paired with a Meta field, which load installs with setMeta before binding
  * that Var's root.
  */
 public static Var managedFieldsVar;
 public static AFn managedFieldsMeta;
 public static AFn managedFieldsRoot;
 public static Var cfgVar;
 public static AFn cfgMeta;
 public static Var endpointVar;
 public static AFn endpointMeta;
 public static Var optsVar;
 public static AFn optsMeta;
 public static Var kebabKeysVar;
 public static AFn kebabKeysMeta;
 public static Var validCatalogVar;
 public static AFn validCatalogMeta;
 public static Var catalogResultVar;
 public static AFn catalogResultMeta;
 public static Var fetchCatalogVar;
 public static AFn fetchCatalogMeta;
 public static Var itemToCapabilityVar;
 public static AFn itemToCapabilityMeta;
 public static Var successVar;
 public static AFn successMeta;
 public static Var dataVar;
 public static AFn dataMeta;
 public static Var eventVar;
 public static AFn eventMeta;
 public static Var viewVar;
 public static AFn viewMeta;
 public static Var syncCatalogVar;
 public static AFn syncCatalogMeta;
 public static Var reconcileVar;
 public static AFn reconcileMeta;
 public static Var handleSellerEventVar;
 public static Keyword sellerCommerceKeyword;
 public static Var listProductsVar;
 public static Var fetchProductVar;
 public static Var startLoopVar;
 public static AFn startLoopMeta;
}
