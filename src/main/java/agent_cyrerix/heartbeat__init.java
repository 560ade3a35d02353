/*
 * Loads the Clojure namespace agent-cyrerix.heartbeat when the JVM initializes this class. The
 * static block fills the const__ fields, pushes namespace and loader bindings, runs load, and pops
 * the bindings even if load fails. load enters the namespace, runs its loading function and a
 * transactional step, then gives each var its metadata and root function in source order. One
 * anonymous top-level function is invoked after send-heartbeat! is bound and before
 * stop-heartbeat-loop! is, so its effects fall between those two bindings.
 */
package agent_cyrerix;

import clojure.lang.AFn;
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
import java.util.concurrent.Callable;

public class heartbeat__init {
public static Var const__0;
public static AFn const__1;
public static AFn const__2;
public static Var const__3;
public static AFn const__12;
public static Var const__13;
public static AFn const__16;
public static Var const__17;
public static AFn const__20;
public static Var const__21;
public static AFn const__24;
public static Var const__25;
public static AFn const__28;
public static Var const__29;
public static AFn const__33;
public static Var const__34;
public static AFn const__37;

static
 {
// Must come first, because load reads every const__ field.
__init0();
clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.heartbeat__init").getClassLoader());
try
 {
load();
 }
finally
 {
// Popped in finally, so a failing load does not leave this thread's bindings pushed.
Var.popThreadBindings();
 }
 }

public static void load(){
((IFn)const__0.getRawRoot()).invoke(const__1);
((IFn)(Object)new heartbeat$loading__6789__auto____5255()).invoke();
// const__1 is agent-cyrerix.heartbeat rather than clojure.core, so the transactional step always
// runs.
if (!((Symbol)(Object)const__1).equals(const__2))
 {
try {
    // Util.sneakyThrow rethrows checked exceptions unwrapped, so they surface from class
    // initialization unchanged.
    LockingTransaction.runInTransaction((Callable)(Object)new heartbeat$fn__5263());
} catch (Exception e) {
    throw Util.sneakyThrow(e);
}
 }
// heartbeat-timeout-ms is private and takes the config map, per its metadata.
Var heartbeat_timeout_ms_var = const__3;
heartbeat_timeout_ms_var.setMeta((IPersistentMap)const__12);
heartbeat_timeout_ms_var.bindRoot(new heartbeat$heartbeat_timeout_ms());
Var heartbeat_http_opts_var = const__13;
heartbeat_http_opts_var.setMeta((IPersistentMap)const__16);
heartbeat_http_opts_var.bindRoot(new heartbeat$heartbeat_http_opts());
// recover-agent! and send-heartbeat! both take agent-state and config; only recover-agent! is
// private.
Var recover_agent_BANG__var = const__17;
recover_agent_BANG__var.setMeta((IPersistentMap)const__20);
recover_agent_BANG__var.bindRoot(new heartbeat$recover_agent_BANG_());
Var send_heartbeat_BANG__var = const__21;
send_heartbeat_BANG__var.setMeta((IPersistentMap)const__24);
send_heartbeat_BANG__var.bindRoot(new heartbeat$send_heartbeat_BANG_());
((IFn)(Object)new heartbeat$fn__5308()).invoke();
Var stop_heartbeat_loop_BANG__var = const__25;
stop_heartbeat_loop_BANG__var.setMeta((IPersistentMap)const__28);
// stop-heartbeat-loop! takes no arguments, per its arglists.
stop_heartbeat_loop_BANG__var.bindRoot(new heartbeat$stop_heartbeat_loop_BANG_());
Var refresh_seat_BANG__var = const__29;
refresh_seat_BANG__var.setMeta((IPersistentMap)const__33);
// refresh-seat! is private and takes agent-state and config; it is bound before
// start-heartbeat-loop!, the last var in this namespace.
refresh_seat_BANG__var.bindRoot(new heartbeat$refresh_seat_BANG_());
Var start_heartbeat_loop_BANG__var = const__34;
start_heartbeat_loop_BANG__var.setMeta((IPersistentMap)const__37);
start_heartbeat_loop_BANG__var.bindRoot(new heartbeat$start_heartbeat_loop_BANG_());
 }

/**
 * Interns each var and builds its metadata map without binding anything; the vars hold no root
 * value until load calls bindRoot.
 */
public static void __init0(){
const__0 = (Var)RT.var("clojure.core", "in-ns");
const__1 = (AFn)(Object)Symbol.intern(null, "agent-cyrerix.heartbeat");
const__2 = (AFn)(Object)Symbol.intern(null, "clojure.core");
const__3 = (Var)RT.var("agent-cyrerix.heartbeat", "heartbeat-timeout-ms");
const__12 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})),RT.keyword(null, "line"),Integer.valueOf(12),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/heartbeat.clj"});
const__13 = (Var)RT.var("agent-cyrerix.heartbeat", "heartbeat-http-opts");
const__16 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"), Symbol.intern(null, "payload"))})),RT.keyword(null, "line"),Integer.valueOf(16),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/heartbeat.clj"});
const__17 = (Var)RT.var("agent-cyrerix.heartbeat", "recover-agent!");
const__20 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})),RT.keyword(null, "line"),Integer.valueOf(22),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/heartbeat.clj"});
const__21 = (Var)RT.var("agent-cyrerix.heartbeat", "send-heartbeat!");
const__24 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})),RT.keyword(null, "line"),Integer.valueOf(59),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/heartbeat.clj"});
const__25 = (Var)RT.var("agent-cyrerix.heartbeat", "stop-heartbeat-loop!");
const__28 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})),RT.keyword(null, "line"),Integer.valueOf(143),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/heartbeat.clj"});
const__29 = (Var)RT.var("agent-cyrerix.heartbeat", "refresh-seat!");
// The only metadata map in this namespace that also carries a :doc string besides :arglists and
// source position.
const__33 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})),RT.keyword(null, "doc"),"Keep the agent's seat token current, riding the heartbeat tick.\n\n   A dedicated thread would need its own lifecycle, shutdown and failure mode;\n   this loop already ticks every few seconds and already stops when the agent\n   does. The check is two timestamp comparisons unless a refresh is actually\n   due, so it costs nothing on the hot path.\n\n   Swallows everything. The heartbeat is how MoM knows this agent is alive, and\n   a seat problem must never cost us the lease \u2014 market does not require a seat\n   yet, so the worst case is acting on the agent credential as before.",RT.keyword(null, "line"),Integer.valueOf(149),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/heartbeat.clj"});
const__34 = (Var)RT.var("agent-cyrerix.heartbeat", "start-heartbeat-loop!");
const__37 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})),RT.keyword(null, "line"),Integer.valueOf(170),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/heartbeat.clj"});
 }
}
