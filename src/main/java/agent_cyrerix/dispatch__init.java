/*
 * Loads the Clojure namespace agent-cyrerix.dispatch into the runtime when the JVM initializes
 * this class. The static block runs __init0 to fill the const__ fields with vars, symbols,
 * keywords and literal metadata maps. It then pushes namespace and class-loader bindings, runs
 * load, and pops those bindings. load enters the namespace and gives each var its metadata and
 * then its root value, in source order. The introspection-manifest value embeds the root already
 * bound to handle-query-capabilities, so that var must be bound earlier in load.
 */
package agent_cyrerix;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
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
 * Every const__ field is static and written only by __init0, then read by load; the numbering gaps
 * carry no meaning.
 */
public class dispatch__init {
/**
 * const__0 is clojure.core/in-ns, and const__1 and const__2 are the namespace symbols that load
 * compares before its transactional step.
 */
public static Var const__0;
public static AFn const__1;
public static AFn const__2;
public static Var const__3;
/**
 * From here Var and AFn fields mostly alternate: each Var is followed by the metadata map that
 * load attaches to it.
 */
public static AFn const__11;
public static Var const__12;
public static AFn const__15;
public static Var const__16;
public static AFn const__19;
public static Var const__20;
public static AFn const__24;
public static Var const__25;
public static AFn const__28;
public static Var const__29;
public static AFn const__32;
public static Var const__33;
public static AFn const__36;
public static Var const__37;
public static AFn const__40;
public static Var const__41;
public static AFn const__44;
public static Var const__45;
public static AFn const__48;
public static Var const__49;
public static AFn const__52;
public static Var const__53;
public static AFn const__56;
public static Var const__57;
public static AFn const__60;
public static Var const__61;
public static AFn const__64;
public static Var const__65;
public static AFn const__67;
/**
 * The keywords, sets and vectors from const__68 to const__83 are parts of the
 * introspection-manifest map that load assembles.
 */
public static Keyword const__68;
public static Keyword const__69;
public static AFn const__72;
public static Keyword const__73;
public static Keyword const__74;
public static Keyword const__75;
public static Keyword const__76;
public static Keyword const__77;
public static Keyword const__78;
public static AFn const__80;
public static Keyword const__81;
public static AFn const__83;
public static Var const__84;
public static AFn const__87;
public static Var const__88;
public static AFn const__91;

static
 {
// Must run before load, because load dereferences every const__ field and would fail with a
// NullPointerException on any field still null.
__init0();
// Pushes thread bindings for the current namespace and this class's loader, so in-ns and the
// loading function operate under them.
clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.dispatch__init").getClassLoader());
try
 {
load();
 }
finally
 {
// Runs even when load throws, so a failed class initialization leaves no pushed bindings on this
// thread.
Var.popThreadBindings();
 }
 }

/**
 * Switches into agent-cyrerix.dispatch through in-ns, runs the namespace's loading function, then
 * binds every var; a failure anywhere propagates out of the static initializer.
 */
public static void load(){
((IFn)const__0.getRawRoot()).invoke(const__1);
((IFn)(Object)new dispatch$loading__6789__auto____3130()).invoke();
// const__1 is agent-cyrerix.dispatch and const__2 is clojure.core, so this test is always true
// here and the transaction always runs.
if (!((Symbol)(Object)const__1).equals(const__2))
 {
try {
    // Runs dispatch$fn__3132 as a Callable inside an STM transaction; Util.sneakyThrow rethrows
    // any checked exception unwrapped, so class initialization fails with the original exception.
    LockingTransaction.runInTransaction((Callable)(Object)new dispatch$fn__3132());
} catch (Exception e) {
    throw Util.sneakyThrow(e);
}
 }
// For every function var below, setMeta comes before bindRoot, so the :arglists, :private and
// source-position metadata is attached before the var gets its function.
Var success_response_var = const__3;
success_response_var.setMeta((IPersistentMap)const__11);
// Its metadata lists two arities, [data] and [], so it can be called with or without a payload.
success_response_var.bindRoot(new dispatch$success_response());
Var error_response_var = const__12;
error_response_var.setMeta((IPersistentMap)const__15);
error_response_var.bindRoot(new dispatch$error_response());
Var strip_handlers_var = const__16;
strip_handlers_var.setMeta((IPersistentMap)const__19);
strip_handlers_var.bindRoot(new dispatch$strip_handlers());
Var normalize_roles_var = const__20;
normalize_roles_var.setMeta((IPersistentMap)const__24);
// normalize-roles is the first of the helpers whose metadata marks them :private, so code in other
// namespaces cannot refer to them by name.
normalize_roles_var.bindRoot(new dispatch$normalize_roles());
Var extract_agent_state_var = const__25;
extract_agent_state_var.setMeta((IPersistentMap)const__28);
extract_agent_state_var.bindRoot(new dispatch$extract_agent_state());
Var confirmed_role_set_var = const__29;
confirmed_role_set_var.setMeta((IPersistentMap)const__32);
confirmed_role_set_var.bindRoot(new dispatch$confirmed_role_set());
Var role_authorized_QMARK__var = const__33;
role_authorized_QMARK__var.setMeta((IPersistentMap)const__36);
role_authorized_QMARK__var.bindRoot(new dispatch$role_authorized_QMARK_());
Var role_pending_QMARK__var = const__37;
role_pending_QMARK__var.setMeta((IPersistentMap)const__40);
role_pending_QMARK__var.bindRoot(new dispatch$role_pending_QMARK_());
Var filter_by_roles_var = const__41;
filter_by_roles_var.setMeta((IPersistentMap)const__44);
filter_by_roles_var.bindRoot(new dispatch$filter_by_roles());
Var handle_query_capabilities_var = const__45;
handle_query_capabilities_var.setMeta((IPersistentMap)const__48);
// Must be bound before introspection-manifest is built, because that map reads this var's root at
// load time.
handle_query_capabilities_var.bindRoot(new dispatch$handle_query_capabilities());
Var outbound_game_name_var = const__49;
outbound_game_name_var.setMeta((IPersistentMap)const__52);
outbound_game_name_var.bindRoot(new dispatch$outbound_game_name());
Var normalize_passthrough_payload_var = const__53;
normalize_passthrough_payload_var.setMeta((IPersistentMap)const__56);
normalize_passthrough_payload_var.bindRoot(new dispatch$normalize_passthrough_payload());
Var default_passthrough_handler_var = const__57;
default_passthrough_handler_var.setMeta((IPersistentMap)const__60);
default_passthrough_handler_var.bindRoot(new dispatch$default_passthrough_handler());
Var capability_GT__event_type_var = const__61;
capability_GT__event_type_var.setMeta((IPersistentMap)const__64);
// capability->event-type takes a protocol key and a capability key, per its arglists.
capability_GT__event_type_var.bindRoot(new dispatch$capability__GT_event_type());
// Built-in introspection protocol: a single query capability served by handle-query-capabilities.
Var introspection_manifest_var = const__65;
introspection_manifest_var.setMeta((IPersistentMap)const__67);
// Builds {:introspection {:meta {:description, :version} :query-capabilities {:handler f :type
// :query :doc s :roles #{:any} :input [:map]}}}. The :handler is the function object read from the
// var now, not the var, so rebinding handle-query-capabilities later leaves this map with the old
// function. mapUniqueKeys skips duplicate-key checks, so each key literal here must stay distinct.
introspection_manifest_var.bindRoot(RT.mapUniqueKeys(new Object[]{const__68,
        RT.mapUniqueKeys(new Object[]{const__69, const__72, const__73,
        RT.mapUniqueKeys(new Object[]{const__74, const__45.getRawRoot(), const__75, const__76,
        const__77, "Return a JSON-safe manifest (no handlers)", const__78, const__80, const__81, const__83})})}));
Var merge_manifests_var = const__84;
merge_manifests_var.setMeta((IPersistentMap)const__87);
// Its metadata declares a single variadic arity, [& manifests], along with a doc string.
merge_manifests_var.bindRoot(new dispatch$merge_manifests());
Var build_dispatch_fn_var = const__88;
build_dispatch_fn_var.setMeta((IPersistentMap)const__91);
// Bound last, after default-passthrough-handler, which its metadata names as the default for
// :fallback-handler.
build_dispatch_fn_var.bindRoot(new dispatch$build_dispatch_fn());
 }

/**
 * RT.var finds or interns each var, creating the namespace if it is absent; nothing is bound here,
 * so the vars stay unbound until load runs.
 */
public static void __init0(){
const__0 = (Var)RT.var("clojure.core", "in-ns");
const__1 = (AFn)(Object)Symbol.intern(null, "agent-cyrerix.dispatch");
const__2 = (AFn)(Object)Symbol.intern(null, "clojure.core");
const__3 = (Var)RT.var("agent-cyrerix.dispatch", "success-response");
// Each metadata map records :arglists as a list of vectors, one per arity, plus :line, :column and
// :file for the definition; here [data] and [] give success-response two arities.
const__11 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "data")), Tuple.create()})),RT.keyword(null, "line"),Integer.valueOf(5),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__12 = (Var)RT.var("agent-cyrerix.dispatch", "error-response");
const__15 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "status"), Symbol.intern(null, "error"))})),RT.keyword(null, "line"),Integer.valueOf(10),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__16 = (Var)RT.var("agent-cyrerix.dispatch", "strip-handlers");
const__19 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "manifest"))})),RT.keyword(null, "line"),Integer.valueOf(13),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__20 = (Var)RT.var("agent-cyrerix.dispatch", "normalize-roles");
// :private true appears on the role, filtering, query, game-name and event-type helpers, but not
// on the response, manifest or passthrough functions.
const__24 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "value"))})),RT.keyword(null, "line"),Integer.valueOf(23),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__25 = (Var)RT.var("agent-cyrerix.dispatch", "extract-agent-state");
const__28 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "request"), Symbol.intern(null, "payload"))})),RT.keyword(null, "line"),Integer.valueOf(38),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__29 = (Var)RT.var("agent-cyrerix.dispatch", "confirmed-role-set");
const__32 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"))})),RT.keyword(null, "line"),Integer.valueOf(46),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__33 = (Var)RT.var("agent-cyrerix.dispatch", "role-authorized?");
const__36 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "cap-roles"), Symbol.intern(null, "agent-state"))})),RT.keyword(null, "line"),Integer.valueOf(51),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__37 = (Var)RT.var("agent-cyrerix.dispatch", "role-pending?");
const__40 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"))})),RT.keyword(null, "line"),Integer.valueOf(57),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__41 = (Var)RT.var("agent-cyrerix.dispatch", "filter-by-roles");
const__44 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "manifest"), Symbol.intern(null, "agent-state"))})),RT.keyword(null, "line"),Integer.valueOf(60),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__45 = (Var)RT.var("agent-cyrerix.dispatch", "handle-query-capabilities");
const__48 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "request"))})),RT.keyword(null, "line"),Integer.valueOf(79),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__49 = (Var)RT.var("agent-cyrerix.dispatch", "outbound-game-name");
const__52 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"))})),RT.keyword(null, "line"),Integer.valueOf(87),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__53 = (Var)RT.var("agent-cyrerix.dispatch", "normalize-passthrough-payload");
// Two arities: [payload normalized-event-data], and the same plus a map destructured for
// :game-name.
const__56 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"), Symbol.intern(null, "normalized-event-data")), Tuple.create(Symbol.intern(null, "payload"), Symbol.intern(null, "normalized-event-data"), RT.map(new Object[]{RT.keyword(null, "keys"),Tuple.create(Symbol.intern(null, "game-name"))}))})),RT.keyword(null, "line"),Integer.valueOf(91),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__57 = (Var)RT.var("agent-cyrerix.dispatch", "default-passthrough-handler");
const__60 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "request"))})),RT.keyword(null, "line"),Integer.valueOf(103),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__61 = (Var)RT.var("agent-cyrerix.dispatch", "capability->event-type");
const__64 = (AFn)RT.map(new Object[]{RT.keyword(null, "private"),Boolean.TRUE,RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "proto-key"), Symbol.intern(null, "cap-key"))})),RT.keyword(null, "line"),Integer.valueOf(132),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__65 = (Var)RT.var("agent-cyrerix.dispatch", "introspection-manifest");
const__67 = (AFn)RT.map(new Object[]{RT.keyword(null, "line"),Integer.valueOf(135),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__68 = (Keyword)RT.keyword(null, "introspection");
const__69 = (Keyword)RT.keyword(null, "meta");
// The :meta entry of the introspection protocol holds two strings, under :description and
// :version.
const__72 = (AFn)RT.map(new Object[]{RT.keyword(null, "description"),"Player capability discovery",RT.keyword(null, "version"),"1.0.0"});
const__73 = (Keyword)RT.keyword(null, "query-capabilities");
const__74 = (Keyword)RT.keyword(null, "handler");
const__75 = (Keyword)RT.keyword(null, "type");
const__76 = (Keyword)RT.keyword(null, "query");
const__77 = (Keyword)RT.keyword(null, "doc");
const__78 = (Keyword)RT.keyword(null, "roles");
// A one-element set holding :any, stored under :roles of the query capability.
const__80 = (AFn)(Object)PersistentHashSet.create(new Object[]{RT.keyword(null, "any")});
const__81 = (Keyword)RT.keyword(null, "input");
// A one-element vector [:map], stored under :input of the query capability.
const__83 = (AFn)Tuple.create(RT.keyword(null, "map"));
const__84 = (Var)RT.var("agent-cyrerix.dispatch", "merge-manifests");
const__87 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "&"), Symbol.intern(null, "manifests"))})),RT.keyword(null, "doc"),"Shallow-merge protocol maps and capability maps from left to right.",RT.keyword(null, "line"),Integer.valueOf(146),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
const__88 = (Var)RT.var("agent-cyrerix.dispatch", "build-dispatch-fn");
// Zero arity, or one map destructured for :manifest and :fallback-handler, where :or supplies
// default-passthrough-handler when :fallback-handler is absent or nil.
const__91 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(), Tuple.create(RT.map(new Object[]{RT.keyword(null, "keys"),Tuple.create(Symbol.intern(null, "manifest"), Symbol.intern(null, "fallback-handler")),RT.keyword(null, "or"),RT.map(new Object[]{Symbol.intern(null, "fallback-handler"),Symbol.intern(null, "default-passthrough-handler")})}))})),RT.keyword(null, "line"),Integer.valueOf(160),RT.keyword(null, "column"),Integer.valueOf(1),RT.keyword(null, "file"),"agent_cyrerix/dispatch.clj"});
 }
}
