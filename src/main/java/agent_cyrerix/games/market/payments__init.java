/*
 * Loads the Clojure namespace agent-cyrerix.games.market.payments when the class is initialized.
 * The static block sets up the thread bindings. load() then switches into the namespace, runs its
 * setup function and a transaction, and binds three vars, each getting its metadata before its
 * root value. Last, it registers a :default method on handle-payment-event!.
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

public class payments__init {
public static final Var inNsVar = ((Var)(RT.var("clojure.core","in-ns")));
public static final AFn nsName = ((AFn)(Symbol.intern(null,"agent-cyrerix.games.market.payments")));
public static final AFn clojureCoreSymbol = ((AFn)(Symbol.intern(null,"clojure.core")));
public static final Var paymentEventTypesVar = ((Var)(RT.var("agent-cyrerix.games.market.payments","payment-event-types")));
public static final AFn paymentEventTypesMeta = ((AFn)(RT.map(RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "line"),3,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/payments.clj")));
/**
 * The event types are strings, so a membership test matches only string values such as
 * market/pay-order, not keywords; create keeps one copy of a repeated entry instead of throwing.
 */
public static final AFn paymentEventTypes = ((AFn)(PersistentHashSet.create(new Object[]{"market/confirm-payment","market/pay-order"})));
public static final Var paymentEventQVar = ((Var)(RT.var("agent-cyrerix.games.market.payments","payment-event?")));
public static final AFn paymentEventQMeta = ((AFn)(RT.map(RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})),RT.keyword(null, "line"),6,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/payments.clj")));
public static final Var normalizePaymentConfigVar = ((Var)(RT.var("agent-cyrerix.games.market.payments","normalize-payment-config")));
public static final AFn normalizePaymentConfigMeta = ((AFn)(RT.map(RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "cfg"))})),RT.keyword(null, "line"),9,RT.keyword(null, "column"),1,RT.keyword(null, "file"),"agent_cyrerix/games/market/payments.clj")));
public static final Var handlePaymentEventVar = ((Var)(RT.var("agent-cyrerix.games.market.payments","handle-payment-event!")));
/**
 * MultiFn falls back to the method under :default when no other dispatch value matches. load casts
 * handle-payment-event!'s root to MultiFn, so that root must already be one when the registration
 * runs, or loading ends with a ClassCastException.
 */
public static final Keyword defaultKeyword = ((Keyword)(RT.keyword(null, "default")));

public static void load() {
((IFn)(inNsVar.getRawRoot())).invoke(nsName);
((IFn)(new payments$loading__6789__auto____4768())).invoke();
// Symbol equality compares namespace and name, so with these two constants the test is always true
// and the transaction always runs.
if(!(((Symbol)nsName).equals(clojureCoreSymbol)))
try{
LockingTransaction.runInTransaction(new payments$fn__4770());
}
catch(Exception e)
{
// rethrow unchanged, as the compiled namespace does
throw Util.sneakyThrow(e);
}
((Var)(paymentEventTypesVar)).setMeta(((IPersistentMap)(paymentEventTypesMeta)));
((Var)(paymentEventTypesVar)).bindRoot(paymentEventTypes);
((Var)(paymentEventQVar)).setMeta(((IPersistentMap)(paymentEventQMeta)));
((Var)(paymentEventQVar)).bindRoot(new payments$payment_event_QMARK_());
((Var)(normalizePaymentConfigVar)).setMeta(((IPersistentMap)(normalizePaymentConfigMeta)));
((Var)(normalizePaymentConfigVar)).bindRoot(new payments$normalize_payment_config());
((IFn)(new payments$fn__4778())).invoke();
((MultiFn)(handlePaymentEventVar.getRawRoot())).addMethod(defaultKeyword,((IFn)(new payments$fn__4784())));
}

static {
// in-ns changes *ns* with Var.set, which needs a thread binding; this push supplies bindings for
// *ns* and the loader, taking the loader that defined this class.
Compiler.pushNSandLoader(((RT.classForName("agent_cyrerix.games.market.payments__init")).getClassLoader()));
try{
load();
}
finally
{
// Pops the bindings even when load throws, so the caller's *ns* is restored either way.
Var.popThreadBindings();
}
}
}
