/*
 * Loads the namespace agent-cyrerix.games.market.sellers on class initialization. After the
 * namespace switch, setup function and transaction, load() binds the seller event set, its
 * predicate and the config normalizer, then adds a :default method to handle-seller-event!. Next
 * it binds the catalog event set and predicate, runs two more functions and binds no-catalog!.
 * Finally it adds :default methods to list-products and fetch-product. Each of the three addMethod
 * calls depends on its var already holding a MultiFn root at that point.
 */
package agent_cyrerix.games.market;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.PersistentHashSet;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class sellers__init {
public static final Var inNsVar = ((Var)(RT.var("clojure.core","in-ns")));
public static final AFn nsName = ((AFn)(Symbol.intern(null,"agent-cyrerix.games.market.sellers")));
public static final AFn clojureCoreSymbol = ((AFn)(Symbol.intern(null,"clojure.core")));
public static final Var sellerEventTypesVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","seller-event-types")));
/**
 * Private, unlike catalog-event-types, whose metadata has no :private key, so that var stays in
 * ns-publics.
 */
public static final AFn sellerEventTypesMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "line"),3,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/sellers.clj")));
/**
 * Eleven event-type strings in a hash set, so their order carries no meaning; membership is by
 * string equality, and create keeps one copy of a repeated entry rather than throwing.
 */
public static final AFn sellerEventTypes = ((AFn)(PersistentHashSet.create(new Object[]{"market/update-offer","market/update-capability","market/mark-return-received","market/issue-refund","market/withdraw-offer","market/deny-return","market/declare-capability","market/withdraw-capability","market/approve-return","market/mark-fulfilled","market/propose-offer"})));
public static final Var sellerEventQVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","seller-event?")));
public static final AFn sellerEventQMeta = ((AFn)(RT.map(RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})),RT.keyword(null, "line"),27,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/sellers.clj")));
public static final Var normalizeSellerConfigVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","normalize-seller-config")));
public static final AFn normalizeSellerConfigMeta = ((AFn)(RT.map(RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "cfg"))})),RT.keyword(null, "line"),30,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/sellers.clj")));
public static final Var handleSellerEventVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","handle-seller-event!")));
/**
 * Shared by all three addMethod calls in load(); :default is the dispatch value a MultiFn falls
 * back to when no method matches, so these registrations act as fallbacks for
 * handle-seller-event!, list-products and fetch-product.
 */
public static final Keyword defaultKeyword = ((Keyword)(RT.keyword(null, "default")));
public static final Var catalogEventTypesVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","catalog-event-types")));
public static final AFn catalogEventTypesMeta = ((AFn)(RT.map(RT.keyword(null, "line"),59,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/sellers.clj")));
/**
 * Two catalog event types kept apart from the eleven seller event types; no string appears in both
 * sets.
 */
public static final AFn catalogEventTypes = ((AFn)(PersistentHashSet.create(new Object[]{"market/fetch-product","market/list-products"})));
public static final Var catalogEventQVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","catalog-event?")));
public static final AFn catalogEventQMeta = ((AFn)(RT.map(RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})),RT.keyword(null, "line"),63,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/sellers.clj")));
public static final Var noCatalogVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","no-catalog!")));
/**
 * no-catalog! is private and takes cfg and operation; its root is set before the list-products and
 * fetch-product fallbacks are registered.
 */
public static final AFn noCatalogMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "cfg"),Symbol.intern(null, "operation"))})),RT.keyword(null, "line"),85,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/sellers.clj")));
/**
 * Only their roots are used: load casts each to MultiFn, so if either var is unbound or holds
 * another kind of value, loading stops with a ClassCastException.
 */
public static final Var listProductsVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","list-products")));
public static final Var fetchProductVar = ((Var)(RT.var("agent-cyrerix.games.market.sellers","fetch-product")));

public static void load() {
((IFn)(inNsVar.getRawRoot())).invoke(nsName);
((IFn)(new sellers$loading__6789__auto____3791())).invoke();
if(!(((Symbol)nsName).equals(clojureCoreSymbol)))
try{
// Runs before any var below is bound; if the transaction throws, sneakyThrow passes the exception
// on and the sellers vars keep whatever roots they had.
LockingTransaction.runInTransaction(new sellers$fn__3793());
}
catch(Exception e)
{
// rethrow unchanged, as the compiled namespace does
throw Util.sneakyThrow(e);
}
((Var)(sellerEventTypesVar)).setMeta(((IPersistentMap)(sellerEventTypesMeta)));
((Var)(sellerEventTypesVar)).bindRoot(sellerEventTypes);
((Var)(sellerEventQVar)).setMeta(((IPersistentMap)(sellerEventQMeta)));
((Var)(sellerEventQVar)).bindRoot(new sellers$seller_event_QMARK_());
((Var)(normalizeSellerConfigVar)).setMeta(((IPersistentMap)(normalizeSellerConfigMeta)));
((Var)(normalizeSellerConfigVar)).bindRoot(new sellers$normalize_seller_config());
((IFn)(new sellers$fn__3801())).invoke();
((MultiFn)(handleSellerEventVar.getRawRoot())).addMethod(defaultKeyword,((IFn)(new sellers$fn__3807())));
((Var)(catalogEventTypesVar)).setMeta(((IPersistentMap)(catalogEventTypesMeta)));
((Var)(catalogEventTypesVar)).bindRoot(catalogEventTypes);
((Var)(catalogEventQVar)).setMeta(((IPersistentMap)(catalogEventQMeta)));
((Var)(catalogEventQVar)).bindRoot(new sellers$catalog_event_QMARK_());
((IFn)(new sellers$fn__3810())).invoke();
((IFn)(new sellers$fn__3816())).invoke();
((Var)(noCatalogVar)).setMeta(((IPersistentMap)(noCatalogMeta)));
((Var)(noCatalogVar)).bindRoot(new sellers$no_catalog_BANG_());
((MultiFn)(listProductsVar.getRawRoot())).addMethod(defaultKeyword,((IFn)(new sellers$fn__3823())));
((MultiFn)(fetchProductVar.getRawRoot())).addMethod(defaultKeyword,((IFn)(new sellers$fn__3825())));
}

static {
// Pushes *ns* and loader bindings, using this class's loader, so that in-ns inside load() can set
// *ns*.
Compiler.pushNSandLoader(((RT.classForName("agent_cyrerix.games.market.sellers__init")).getClassLoader()));
try{
load();
}
finally
{
// Runs on success and failure alike, so the pushed frame never outlives initialization.
Var.popThreadBindings();
}
}
}
