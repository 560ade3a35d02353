/*
 * Loads the webhooks namespace on class initialization and connects its on-event entry point to
 * the provider webhook handlers. load() switches into the namespace, replaces its metadata with
 * the :doc map, and runs the setup function and a transaction. It then binds handlers to the three
 * provider handle-event! functions and binds on-event.
 */
package agent_cyrerix.games.market;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class webhooks__init {
public static final Var inNsVar = ((Var)(RT.var("clojure.core","in-ns")));
/**
 * The same :doc map appears twice: attached to this symbol and in nsMeta, which load writes onto
 * the Namespace object itself.
 */
public static final AFn nsName = ((AFn)(((IObj)(Symbol.intern(null,"agent-cyrerix.games.market.webhooks"))).withMeta(((IPersistentMap)(RT.map(RT.keyword(null, "doc"),"Inbound webhook ingestion for market store-commerce providers. Install `on-event`\n   as the runtime's :on-event callback (routed from POST /v1/event) so external\n   commerce webhooks (Shopify fulfillment, WooCommerce fulfillment, Printful fulfillment)\n   are verified and relayed to the Game Master. Each provider handler returns nil\n   when the request is not theirs, so they chain cleanly."))))));
public static final AFn nsMeta = ((AFn)(RT.map(RT.keyword(null, "doc"),"Inbound webhook ingestion for market store-commerce providers. Install `on-event`\n   as the runtime's :on-event callback (routed from POST /v1/event) so external\n   commerce webhooks (Shopify fulfillment, WooCommerce fulfillment, Printful fulfillment)\n   are verified and relayed to the Game Master. Each provider handler returns nil\n   when the request is not theirs, so they chain cleanly.")));
public static final AFn clojureCoreSymbol = ((AFn)(Symbol.intern(null,"clojure.core")));
/**
 * Holds a three-element vector of the provider functions as they stood when load ran, in the order
 * of the three provider vars below. Rebinding a provider var's root later does not change this
 * vector, and a provider var still unbound at that moment leaves its unbound placeholder in the
 * slot.
 */
public static final Var handlersVar = ((Var)(RT.var("agent-cyrerix.games.market.webhooks","handlers")));
public static final AFn handlersMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "line"),11,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/webhooks.clj")));
public static final Var shopifyHandleEventVar = ((Var)(RT.var("agent-cyrerix.games.market.payments.shopify-webhook","handle-event!")));
public static final Var wooHandleEventVar = ((Var)(RT.var("agent-cyrerix.games.market.payments.woocommerce-webhook","handle-event!")));
public static final Var printfulHandleEventVar = ((Var)(RT.var("agent-cyrerix.games.market.payments.printful-webhook","handle-event!")));
public static final Var onEventVar = ((Var)(RT.var("agent-cyrerix.games.market.webhooks","on-event")));
public static final AFn onEventMeta = ((AFn)(RT.map(RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "request"))})),RT.keyword(null, "doc"),"Ring handler for POST /v1/event. Tries each provider webhook handler in turn and\n   returns the first non-nil response; 404 if none claimed the request. The request\n   must carry :context {:submit-action :agent-state :config} and :raw-body.",RT.keyword(null, "line"),19,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/webhooks.clj")));

/**
 * Namespace.find follows in-ns because in-ns creates the namespace when it is absent; run earlier,
 * find could return null and resetMeta would throw. resetMeta replaces existing namespace metadata
 * rather than merging.
 */
public static void load() {
((IFn)(inNsVar.getRawRoot())).invoke(nsName);
((AReference)Namespace.find(((Symbol)nsName))).resetMeta(((IPersistentMap)(nsMeta)));
((IFn)(new webhooks$loading__6789__auto____5082())).invoke();
// The symbol carries metadata, but Symbol equality ignores it, so the test is still always true.
if(!(((Symbol)nsName).equals(clojureCoreSymbol)))
try{
// An exception here stops load before handlers or on-event is bound.
LockingTransaction.runInTransaction(new webhooks$fn__5216());
}
catch(Exception e)
{
// rethrow unchanged, as the compiled namespace does
throw Util.sneakyThrow(e);
}
((Var)(handlersVar)).setMeta(((IPersistentMap)(handlersMeta)));
((Var)(handlersVar)).bindRoot(Tuple.create(shopifyHandleEventVar.getRawRoot(),wooHandleEventVar.getRawRoot(),printfulHandleEventVar.getRawRoot()));
((Var)(onEventVar)).setMeta(((IPersistentMap)(onEventMeta)));
((Var)(onEventVar)).bindRoot(new webhooks$on_event());
}

static {
// Pushes *ns* and loader bindings so in-ns can set *ns* during load().
Compiler.pushNSandLoader(((RT.classForName("agent_cyrerix.games.market.webhooks__init")).getClassLoader()));
try{
load();
}
finally
{
// Drops that frame even if load throws.
Var.popThreadBindings();
}
}
}
