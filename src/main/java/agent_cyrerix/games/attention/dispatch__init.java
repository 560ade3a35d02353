/*
 * Loads the Clojure namespace agent-cyrerix.games.attention.dispatch: it fills static fields with
 * vars, keywords and constant maps, then binds each namespace var in a fixed order. The namespace
 * builds an Attention protocol manifest plus a forwarding protocol, merges it with introspection
 * entries and the market and avatar default manifests, and builds a player dispatch function from
 * the merged manifest. The attention passthrough handler is the fallback for that dispatch
 * function. Each var is read with getRawRoot right after it is bound, so the order of steps in
 * load decides which values exist when.
 */
package agent_cyrerix.games.attention;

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

public class dispatch__init {
    /**
     * Vars, keywords and constant maps shared by load; __init0 and __init1 assign every one before
     * load reads any.
     */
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
    public static AFn const__27;
    public static Keyword const__28;
    public static Keyword const__29;
    public static Keyword const__30;
    public static Var const__31;
    public static Keyword const__32;
    public static Keyword const__33;
    public static Keyword const__34;
    public static Keyword const__35;
    public static AFn const__37;
    public static Keyword const__38;
    public static AFn const__40;
    public static Keyword const__41;
    public static AFn const__45;
    public static Keyword const__46;
    public static AFn const__49;
    public static Keyword const__50;
    public static AFn const__53;
    public static Keyword const__54;
    public static AFn const__55;
    public static AFn const__56;
    public static Keyword const__57;
    public static AFn const__60;
    public static Keyword const__61;
    public static Var const__62;
    public static Keyword const__63;
    public static AFn const__64;
    public static AFn const__65;
    public static Keyword const__66;
    public static AFn const__67;
    public static AFn const__68;
    public static Keyword const__69;
    public static AFn const__70;
    public static AFn const__71;
    public static Keyword const__72;
    public static AFn const__75;
    public static Keyword const__76;
    public static AFn const__77;
    public static AFn const__78;
    public static Keyword const__79;
    public static AFn const__82;
    public static Keyword const__83;
    public static AFn const__86;
    public static Keyword const__87;
    public static AFn const__88;
    public static AFn const__89;
    public static Keyword const__90;
    public static AFn const__95;
    public static Keyword const__96;
    public static AFn const__99;
    public static Keyword const__100;
    public static AFn const__101;
    public static AFn const__102;
    public static Keyword const__103;
    public static AFn const__106;
    public static Keyword const__107;
    public static AFn const__108;
    public static AFn const__109;
    public static Keyword const__110;
    public static AFn const__111;
    public static AFn const__112;
    public static Keyword const__113;
    public static AFn const__123;
    public static Var const__124;
    public static AFn const__126;
    public static Var const__127;
    public static Var const__128;
    public static Var const__129;
    public static AFn const__131;
    public static Var const__132;
    public static Var const__133;
    public static Var const__134;
    public static AFn const__136;
    public static Var const__137;
    public static AFn const__140;
    public static Var const__141;
    public static AFn const__143;
    public static Var const__144;
    public static Keyword const__145;
    public static Keyword const__146;

    static {
        // Both init methods must finish before load, because load dereferences these fields and
        // would hit nulls otherwise.
        __init0();
        __init1();
        // Pushes thread bindings for the current namespace and this class's loader, so the in-ns
        // call inside load changes only this thread's binding.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.dispatch__init").getClassLoader());
        try {
            load();
        } finally {
            // Runs in finally so the pushed bindings are popped even when load throws, leaving the
            // caller's namespace as it was.
            Var.popThreadBindings();
        }
    }

    /**
     * Bindings must stay in this order: each later root reads earlier roots through getRawRoot,
     * and an unbound var there would yield an unbound placeholder rather than a manifest.
     */
    public static void load() {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        new dispatch$loading__6789__auto____3128().invoke();
        // The two symbols are fixed and differ, so this branch always runs; the step executes
        // inside an STM transaction, and a checked exception is rethrown unchecked through
        // sneakyThrow.
        if (!(const__1).equals(const__2)) {
            try {
                LockingTransaction.runInTransaction((Callable) ((new dispatch$fn__5065())));
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
        }
        // Metadata is attached before the root is bound; the first four vars get :private true,
        // their arglists and source position.
        const__3.setMeta((IPersistentMap) const__12);
        // Each of these four vars receives a fresh function instance; enrich-manifest must be
        // bound here because the attention-manifest step calls it.
        const__3.bindRoot(new dispatch$attention_event_QMARK_());
        const__13.setMeta((IPersistentMap) const__16);
        const__13.bindRoot(new dispatch$capability__GT_event_type());
        const__17.setMeta((IPersistentMap) const__20);
        const__17.bindRoot(new dispatch$enrich_capability_contract());
        const__21.setMeta((IPersistentMap) const__24);
        const__21.bindRoot(new dispatch$enrich_manifest());
        // base-manifest is a plain map and needs no function object.
        const__25.setMeta((IPersistentMap) const__27);
        // Builds base-manifest as {:attention {...} :forwarding const__123}; capability maps that
        // carry a :handler are built here because the handler is read from a var root at load
        // time, so later redefinition of handle-agent-action or handle-notification is not seen by
        // this map. Commands use handle-agent-action and notifications use handle-notification;
        // the capabilities taken from constant maps (such as update-bible or claim-task) have no
        // :handler key. Keys in each map must be distinct.
        const__25.bindRoot(RT.mapUniqueKeys(new Object[]{const__28, RT.mapUniqueKeys(new Object[]{const__29, RT.mapUniqueKeys(new Object[]{const__30, const__31.getRawRoot(), const__32, const__33, const__34, "Produce content for a task", const__35, const__37, const__38, const__40}), const__41, const__45, const__46, const__49, const__50, const__53, const__54, RT.mapUniqueKeys(new Object[]{const__30, const__31.getRawRoot(), const__32, const__33, const__34, "Submit a draft", const__35, const__55, const__38, const__56}), const__57, const__60, const__61, RT.mapUniqueKeys(new Object[]{const__30, const__62.getRawRoot(), const__32, const__63, const__34, "Record a task assignment and invoke the optional creator callback.", const__35, const__64, const__38, const__65}), const__66, RT.mapUniqueKeys(new Object[]{const__30, const__62.getRawRoot(), const__32, const__63, const__34, "Record a submitted draft and invoke the optional strategist callback.", const__35, const__67, const__38, const__68}), const__69, RT.mapUniqueKeys(new Object[]{const__30, const__31.getRawRoot(), const__32, const__33, const__34, "Publish a draft", const__35, const__70, const__38, const__71}), const__72, const__75, const__76, RT.mapUniqueKeys(new Object[]{const__30, const__62.getRawRoot(), const__32, const__63, const__34, "Record an approval or rejection and invoke the optional creator callback.", const__35, const__77, const__38, const__78}), const__79, const__82, const__83, const__86, const__87, RT.mapUniqueKeys(new Object[]{const__30, const__31.getRawRoot(), const__32, const__33, const__34, "Update the task plan", const__35, const__88, const__38, const__89}), const__90, const__95, const__96, const__99, const__100, RT.mapUniqueKeys(new Object[]{const__30, const__31.getRawRoot(), const__32, const__33, const__34, "Submit an existing produced draft by reference", const__35, const__101, const__38, const__102}), const__103, const__106, const__107, RT.mapUniqueKeys(new Object[]{const__30, const__31.getRawRoot(), const__32, const__33, const__34, "Publish research results", const__35, const__108, const__38, const__109}), const__110, RT.mapUniqueKeys(new Object[]{const__30, const__31.getRawRoot(), const__32, const__33, const__34, "Generate a research plan", const__35, const__111, const__38, const__112})}), const__113,
                const__123}));
        const__124.setMeta((IPersistentMap) const__126);
        // Worked order: merge-manifests(introspection-manifest, base-manifest) runs first, then
        // enrich-manifest is applied to that result, and the enriched map becomes
        // attention-manifest.
        const__124.bindRoot(((IFn) const__21.getRawRoot()).invoke(((IFn) const__127.getRawRoot()).invoke(const__128.getRawRoot(), const__25.getRawRoot())));
        const__129.setMeta((IPersistentMap) const__131);
        // Merges three manifests in the order market, avatar, attention; the market and avatar
        // namespaces must already have bound their default-manifest vars for real maps to arrive
        // here.
        const__129.bindRoot(((IFn) const__127.getRawRoot()).invoke(const__132.getRawRoot(), const__133.getRawRoot(), const__124.getRawRoot()));
        const__134.setMeta((IPersistentMap) const__136);
        // Copies the current value of manifest; rebinding manifest later does not update
        // default-manifest.
        const__134.bindRoot(const__129.getRawRoot());
        const__137.setMeta((IPersistentMap) const__140);
        // The passthrough handler must be bound before dispatch-player-handler reads it on the
        // next lines.
        const__137.bindRoot(new dispatch$attention_passthrough_handler());
        const__141.setMeta((IPersistentMap) const__143);
        // Calls build-dispatch-fn with {:manifest <merged manifest> :fallback-handler <passthrough
        // handler>} and stores the returned value as dispatch-player-handler.
        const__141.bindRoot(((IFn) const__144.getRawRoot()).invoke(RT.mapUniqueKeys(new Object[]{const__145, const__129.getRawRoot(), const__146, const__137.getRawRoot()})));
    }

    /**
     * Interns vars by namespace and name with RT.var and interns keywords; vars in other
     * namespaces are created here if absent, but their roots are only read later in load.
     */
    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core","in-ns");
        const__1 = (AFn)Symbol.intern(null, "agent-cyrerix.games.attention.dispatch");
        const__2 = (AFn)Symbol.intern(null, "clojure.core");
        const__3 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","attention-event?");
        const__12 = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})), RT.keyword(null, "line"), 11, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        const__13 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","capability->event-type");
        // Metadata for capability->event-type, which takes proto-key and cap-key.
        const__16 = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "proto-key"), Symbol.intern(null, "cap-key"))})), RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        const__17 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","enrich-capability-contract");
        // Metadata for enrich-capability-contract, which takes proto-key, cap-key and cap-def.
        const__20 = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "proto-key"), Symbol.intern(null, "cap-key"), Symbol.intern(null, "cap-def"))})), RT.keyword(null, "line"), 17, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        const__21 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","enrich-manifest");
        const__24 = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "m"))})), RT.keyword(null, "line"), 24, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        const__25 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","base-manifest");
        // base-manifest metadata has no :private key, so the var is public.
        const__27 = (AFn)RT.map(RT.keyword(null, "line"), 35, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        const__28 = (Keyword)RT.keyword(null, "attention");
        const__29 = (Keyword)RT.keyword(null, "produce-content");
        const__30 = (Keyword)RT.keyword(null, "handler");
        // Handler var for command capabilities; its root is read only once, inside load.
        const__31 = (Var)RT.var("agent-cyrerix.games.attention.protocol","handle-agent-action");
        const__32 = (Keyword)RT.keyword(null, "type");
        const__33 = (Keyword)RT.keyword(null, "command");
        const__34 = (Keyword)RT.keyword(null, "doc");
        const__35 = (Keyword)RT.keyword(null, "roles");
        // Role set #{:creator}; several identical sets and [:map] tuples are kept as separate
        // fields, one per capability that uses them.
        const__37 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "creator")});
        const__38 = (Keyword)RT.keyword(null, "input");
        // Input spec [:map], shared in form by every capability in both protocols.
        const__40 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__41 = (Keyword)RT.keyword(null, "update-bible");
        // Complete capability map for update-bible with type, doc, roles and input, but no
        // handler.
        const__45 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Update the Brand Bible.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
        const__46 = (Keyword)RT.keyword(null, "meta");
        // Protocol metadata under the :meta key: description and version string.
        const__49 = (AFn)RT.map(RT.keyword(null, "description"), "Attention protocol", RT.keyword(null, "version"), "1.0.0");
        const__50 = (Keyword)RT.keyword(null, "create-task");
        const__53 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Commission a new piece of work.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
        const__54 = (Keyword)RT.keyword(null, "submit-draft");
        const__55 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "creator")});
        const__56 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__57 = (Keyword)RT.keyword(null, "update-task");
        const__60 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Update task details.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
        const__61 = (Keyword)RT.keyword(null, "task-assigned");
        // Handler var for notification capabilities such as task-assigned, review-requested and
        // review-result.
        const__62 = (Var)RT.var("agent-cyrerix.games.attention.notifications","handle-notification");
        // Type keyword placed in notification capability maps in place of :command.
        const__63 = (Keyword)RT.keyword(null, "notification");
        const__64 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "creator")});
        const__65 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__66 = (Keyword)RT.keyword(null, "review-requested");
        const__67 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")});
        const__68 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__69 = (Keyword)RT.keyword(null, "publish-draft");
        const__70 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "creator")});
        const__71 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__72 = (Keyword)RT.keyword(null, "assign-task");
        const__75 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Directly assign a task to a specific agent.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
        const__76 = (Keyword)RT.keyword(null, "review-result");
        const__77 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "creator")});
        const__78 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__79 = (Keyword)RT.keyword(null, "review-task");
        const__82 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Approve or reject a submitted draft.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
        const__83 = (Keyword)RT.keyword(null, "update-roster");
        const__86 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Update Agent Personas.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
        const__87 = (Keyword)RT.keyword(null, "update-plan");
        const__88 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")});
        const__89 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__90 = (Keyword)RT.keyword(null, "query-tasks");
        // query-tasks is the only capability in the attention protocol typed :query, and it allows
        // role :any.
        const__95 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "query"), RT.keyword(null, "doc"), "Find tasks matching filters.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "any")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
        const__96 = (Keyword)RT.keyword(null, "claim-task");
        // claim-task is a command limited to the :creator role.
        const__99 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Lock a task for execution.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "creator")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
    }

    /**
     * Second half of the constant setup; it must run before load because load reads fields
     * assigned here as well.
     */
    public static void __init1() {
        const__100 = (Keyword)RT.keyword(null, "submit-produced-draft");
        const__101 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "creator")});
        const__102 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__103 = (Keyword)RT.keyword(null, "update-calendar");
        const__106 = (AFn)RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Modify the content calendar.", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map")));
        const__107 = (Keyword)RT.keyword(null, "publish-research");
        const__108 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")});
        const__109 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__110 = (Keyword)RT.keyword(null, "research-plan");
        const__111 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")});
        const__112 = (AFn)Tuple.create(RT.keyword(null, "map"));
        const__113 = (Keyword)RT.keyword(null, "forwarding");
        // Forwarding protocol map: :meta plus :proxy (any role) and :strategist-proxy (strategist
        // role), neither with a :handler key.
        const__123 = (AFn)RT.map(RT.keyword(null, "meta"), RT.map(RT.keyword(null, "description"), "Generic passthrough protocol", RT.keyword(null, "version"), "1.0.0"), RT.keyword(null, "proxy"), RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Forward an event through the default passthrough handler", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "any")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map"))), RT.keyword(null, "strategist-proxy"), RT.map(RT.keyword(null, "type"), RT.keyword(null, "command"), RT.keyword(null, "doc"), "Forward strategist-scoped events through passthrough", RT.keyword(null, "roles"), PersistentHashSet.create(new Object[]{RT.keyword(null, "strategist")}), RT.keyword(null, "input"), Tuple.create(RT.keyword(null, "map"))));
        const__124 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","attention-manifest");
        // No :private entry here either, so attention-manifest is public.
        const__126 = (AFn)RT.map(RT.keyword(null, "line"), 159, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        // Shared merge and introspection vars from agent-cyrerix.dispatch; load calls
        // merge-manifests twice, with two and then three manifests.
        const__127 = (Var)RT.var("agent-cyrerix.dispatch","merge-manifests");
        const__128 = (Var)RT.var("agent-cyrerix.dispatch","introspection-manifest");
        const__129 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","manifest");
        const__131 = (AFn)RT.map(RT.keyword(null, "line"), 163, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        // Default manifests of the market and avatar namespaces, read at load time.
        const__132 = (Var)RT.var("agent-cyrerix.games.market.dispatch","default-manifest");
        const__133 = (Var)RT.var("agent-cyrerix.games.avatar.dispatch","default-manifest");
        const__134 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","default-manifest");
        const__136 = (AFn)RT.map(RT.keyword(null, "line"), 168, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        const__137 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","attention-passthrough-handler");
        // The only metadata map here with a :doc string; the handler takes a single request
        // argument.
        const__140 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "request"))})), RT.keyword(null, "doc"), "Passthrough handler with Attention-specific validation for attention/* events.", RT.keyword(null, "line"), 170, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        const__141 = (Var)RT.var("agent-cyrerix.games.attention.dispatch","dispatch-player-handler");
        const__143 = (AFn)RT.map(RT.keyword(null, "line"), 210, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/dispatch.clj");
        // Factory that load calls with an options map to produce dispatch-player-handler.
        const__144 = (Var)RT.var("agent-cyrerix.dispatch","build-dispatch-fn");
        // Option keys passed to build-dispatch-fn: the merged manifest and the fallback handler.
        const__145 = (Keyword)RT.keyword(null, "manifest");
        const__146 = (Keyword)RT.keyword(null, "fallback-handler");
    }
}
