/*
 * Loads the namespace agent-cyrerix.games.market.protocol on class initialization. After switching
 * into the namespace and running its setup function and a transaction, load() binds six vars in
 * turn. Each var gets its metadata first and then a new function object as its root. Five of them
 * are marked :private; only handle-market-action carries a :doc string and stays public.
 */
package agent_cyrerix.games.market;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class protocol__init {
public static final Var inNsVar = ((Var)(RT.var("clojure.core","in-ns")));
public static final AFn nsName = ((AFn)(Symbol.intern(null,"agent-cyrerix.games.market.protocol")));
public static final AFn clojureCoreSymbol = ((AFn)(Symbol.intern(null,"clojure.core")));
public static final Var errorResponseVar = ((Var)(RT.var("agent-cyrerix.games.market.protocol","error-response")));
/**
 * The arglists describe two arities, [status error] and [status code message event-type details],
 * for tools such as doc to show; metadata only describes the function and does not enforce those
 * arities. :private true keeps the var out of ns-publics.
 */
public static final AFn errorResponseMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "status"),Symbol.intern(null, "error")),Tuple.create(Symbol.intern(null, "status"),Symbol.intern(null, "code"),Symbol.intern(null, "message"),Symbol.intern(null, "event-type"),Symbol.intern(null, "details"))})),RT.keyword(null, "line"),23,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/protocol.clj")));
public static final Var parsedSubmitBodyVar = ((Var)(RT.var("agent-cyrerix.games.market.protocol","parsed-submit-body")));
public static final AFn parsedSubmitBodyMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "submit-result"))})),RT.keyword(null, "line"),34,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/protocol.clj")));
public static final Var submitStatusVar = ((Var)(RT.var("agent-cyrerix.games.market.protocol","submit-status")));
public static final AFn submitStatusMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "submit-result"))})),RT.keyword(null, "line"),40,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/protocol.clj")));
public static final Var sellerProviderCfgVar = ((Var)(RT.var("agent-cyrerix.games.market.protocol","seller-provider-cfg")));
public static final AFn sellerProviderCfgMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"))})),RT.keyword(null, "line"),43,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/protocol.clj")));
public static final Var recordWooQuotesVar = ((Var)(RT.var("agent-cyrerix.games.market.protocol","record-woo-quotes-before-accept!")));
public static final AFn recordWooQuotesMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"),Symbol.intern(null, "data"))})),RT.keyword(null, "line"),47,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/protocol.clj")));
public static final Var handleMarketActionVar = ((Var)(RT.var("agent-cyrerix.games.market.protocol","handle-market-action")));
public static final AFn handleMarketActionMeta = ((AFn)(RT.map(RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "request"))})),RT.keyword(null, "doc"),"Validate a market/* payload, normalize player-name, submit it to the GM,\n   and relay the GM response body when available. This is intentionally\n   different from the generic passthrough handler because Market query events\n   are expected to return data to the buyer/seller/broker loop.",RT.keyword(null, "line"),68,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/protocol.clj")));

/**
 * Must run with *ns* thread-bound, as the static block arranges; on a thread without that binding
 * in-ns fails. Each bindRoot replaces the var's root, so a second call installs new function
 * objects.
 */
public static void load() {
((IFn)(inNsVar.getRawRoot())).invoke(nsName);
((IFn)(new protocol$loading__6789__auto____3789())).invoke();
// Symbol.equals looks only at namespace and name, and these differ, so control always reaches the
// transaction.
if(!(((Symbol)nsName).equals(clojureCoreSymbol)))
try{
// The function runs inside an STM transaction and is retried on conflict; if it throws,
// sneakyThrow passes the exception on, class initialization fails and none of the vars below get
// bound.
LockingTransaction.runInTransaction(new protocol$fn__4814());
}
catch(Exception e)
{
// rethrow unchanged, as the compiled namespace does
throw Util.sneakyThrow(e);
}
((Var)(errorResponseVar)).setMeta(((IPersistentMap)(errorResponseMeta)));
((Var)(errorResponseVar)).bindRoot(new protocol$error_response());
((Var)(parsedSubmitBodyVar)).setMeta(((IPersistentMap)(parsedSubmitBodyMeta)));
((Var)(parsedSubmitBodyVar)).bindRoot(new protocol$parsed_submit_body());
((Var)(submitStatusVar)).setMeta(((IPersistentMap)(submitStatusMeta)));
((Var)(submitStatusVar)).bindRoot(new protocol$submit_status());
((Var)(sellerProviderCfgVar)).setMeta(((IPersistentMap)(sellerProviderCfgMeta)));
((Var)(sellerProviderCfgVar)).bindRoot(new protocol$seller_provider_cfg());
((Var)(recordWooQuotesVar)).setMeta(((IPersistentMap)(recordWooQuotesMeta)));
((Var)(recordWooQuotesVar)).bindRoot(new protocol$record_woo_quotes_before_accept_BANG_());
((Var)(handleMarketActionVar)).setMeta(((IPersistentMap)(handleMarketActionMeta)));
((Var)(handleMarketActionVar)).bindRoot(new protocol$handle_market_action());
}

static {
// Class initialization happens once per class loader, so the namespace loads once through this
// class; the bindings pushed here for *ns* and the loader frame the whole of load().
Compiler.pushNSandLoader(((RT.classForName("agent_cyrerix.games.market.protocol__init")).getClassLoader()));
try{
load();
}
finally
{
// Restores the thread's previous *ns* and loader bindings even when load throws.
Var.popThreadBindings();
}
}
}
