/*
 * Loads the avatar dispatch namespace into the Clojure runtime when the class is initialized, and
 * binds each of its vars in a fixed order. The static fields are first filled with vars, symbols,
 * keywords and metadata maps by initConstantsA and then initConstantsB. load then switches into
 * the namespace, sets its doc metadata, binds three private helper functions and two constant
 * event tables, and builds the manifest values. Those values form a chain: base-manifest, then
 * manifest, which is built from it, then default-manifest and dispatch-avatar-handler, which are
 * both built from manifest. Later bindings read the roots of earlier ones, so reordering the bind
 * steps would make them read unbound vars.
 */
package agent_cyrerix.games.avatar;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Has no instance state; every var, symbol, keyword and metadata map lives in a public static
 * field so that the static initializer and load can reach it.
 */
public class dispatch__init {
    /**
     * Root of clojure.core/in-ns, invoked by load with nsSymbol to make this namespace current.
     */
    public static Var inNsVar;
    public static AFn nsSymbol;
    /**
     * The same doc map that nsSymbol carries, applied to the Namespace object itself by resetMeta.
     */
    public static AFn nsMeta;
    /**
     * Compared with nsSymbol in load to decide whether the transaction step runs.
     */
    public static AFn clojureCoreSymbol;
    public static Var capabilityToEventTypeVar;
    public static AFn capabilityToEventTypeMeta;
    public static Var enrichCapabilityContractVar;
    public static AFn enrichCapabilityContractMeta;
    public static Var enrichManifestVar;
    public static AFn enrichManifestMeta;
    public static Var commandEventsVar;
    public static AFn commandEventsMeta;
    /**
     * Constant map from four command keywords (create, update, generate-portrait, accept-portrait)
     * to specs with :role, :doc and an :input schema; it is bound as the var root as is.
     */
    public static AFn commandEventsValue;
    public static Var queryEventsVar;
    public static AFn queryEventsMeta;
    /**
     * Constant map for three query keywords; unlike the command specs, these entries have no :role
     * key.
     */
    public static AFn queryEventsValue;
    public static Var commandCapabilityVar;
    public static AFn commandCapabilityMeta;
    public static Var queryCapabilityVar;
    public static AFn queryCapabilityMeta;
    public static Var baseManifestVar;
    public static AFn baseManifestMeta;
    /**
     * The single top-level key of the base-manifest map.
     */
    public static Keyword avatarKeyword;
    public static Var mergeVar;
    /**
     * A map holding only a :meta entry; it is the first argument to merge when base-manifest is
     * built, so a :meta key in either later map would replace it.
     */
    public static AFn avatarMetaMap;
    public static Var intoVar;
    public static Var manifestVar;
    public static AFn manifestMeta;
    public static Var mergeManifestsVar;
    /**
     * Passed as the first argument to merge-manifests, ahead of base-manifest; its var lives in
     * another namespace.
     */
    public static Var introspectionManifestVar;
    public static Var defaultManifestVar;
    public static AFn defaultManifestMeta;
    public static Var dispatchAvatarHandlerVar;
    public static AFn dispatchAvatarHandlerMeta;
    public static Var buildDispatchFnVar;
    /**
     * Key of the single-entry options map handed to build-dispatch-fn.
     */
    public static Keyword manifestKeyword;

    static {
        // Both constant initializers must finish before load, because load dereferences every
        // static field and an unset field would throw a NullPointerException.
        initConstantsA();
        initConstantsB();
        // Pushes thread bindings for the current namespace and the class loader, so the in-ns call
        // inside load changes a thread binding rather than the global root.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.avatar.dispatch__init").getClassLoader());
        try {
            load();
        } finally {
            // Runs even if load throws, so the binding pushed above is always popped and the
            // thread's binding stack stays balanced.
            Var.popThreadBindings();
        }
    }

    /**
     * Each step reads the raw roots of vars bound in earlier steps, so the statements below must
     * keep their order.
     */
    public static void load() {
        ((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
        ((AReference)(Object)Namespace.find((Symbol)(Object)nsSymbol)).resetMeta((IPersistentMap)nsMeta);
        ((IFn)(Object)new dispatch$loading__6789__auto____4913()).invoke();
        // nsSymbol names this avatar dispatch namespace, never clojure.core, so this check always
        // passes and the transaction runs.
        if (!((Symbol)(Object)nsSymbol).equals(clojureCoreSymbol))
        {
            try {
                LockingTransaction.runInTransaction((Callable)(Object)new dispatch$fn__5006());
            } catch (Exception e) {
                // Rethrows any exception from the transaction unchanged, including checked ones,
                // without wrapping it.
                throw Util.sneakyThrow(e);
            }
        }
        // Each var is handled the same way: setMeta replaces its metadata (private flag, arglists,
        // source position), then bindRoot installs the value every thread sees.
        Var capabilityToEventTypeVar = dispatch__init.capabilityToEventTypeVar;
        capabilityToEventTypeVar.setMeta((IPersistentMap)capabilityToEventTypeMeta);
        capabilityToEventTypeVar.bindRoot(new dispatch$capability__GT_event_type());
        Var enrichCapabilityContractVar = dispatch__init.enrichCapabilityContractVar;
        enrichCapabilityContractVar.setMeta((IPersistentMap)enrichCapabilityContractMeta);
        enrichCapabilityContractVar.bindRoot(new dispatch$enrich_capability_contract());
        Var enrichManifestVar = dispatch__init.enrichManifestVar;
        enrichManifestVar.setMeta((IPersistentMap)enrichManifestMeta);
        enrichManifestVar.bindRoot(new dispatch$enrich_manifest());
        Var commandEventsVar = dispatch__init.commandEventsVar;
        commandEventsVar.setMeta((IPersistentMap)commandEventsMeta);
        // The two event tables are bound to constant maps rather than to functions.
        commandEventsVar.bindRoot(commandEventsValue);
        Var queryEventsVar = dispatch__init.queryEventsVar;
        queryEventsVar.setMeta((IPersistentMap)queryEventsMeta);
        queryEventsVar.bindRoot(queryEventsValue);
        Var commandCapabilityVar = dispatch__init.commandCapabilityVar;
        commandCapabilityVar.setMeta((IPersistentMap)commandCapabilityMeta);
        commandCapabilityVar.bindRoot(new dispatch$command_capability());
        Var queryCapabilityVar = dispatch__init.queryCapabilityVar;
        queryCapabilityVar.setMeta((IPersistentMap)queryCapabilityMeta);
        queryCapabilityVar.bindRoot(new dispatch$query_capability());
        Var baseManifestVar = dispatch__init.baseManifestVar;
        baseManifestVar.setMeta((IPersistentMap)baseManifestMeta);
        // Yields {:avatar (merge avatarMetaMap A B)}, where A and B come from pouring each
        // helper's result into an empty map; for example, if A and B share a key, the value from B
        // wins. mapUniqueKeys is safe here because there is only one key.
        baseManifestVar.bindRoot(RT.mapUniqueKeys(new Object[] {avatarKeyword, ((IFn)mergeVar.getRawRoot()).invoke(avatarMetaMap, ((IFn)intoVar.getRawRoot()).invoke(PersistentArrayMap.EMPTY, ((IFn)(Object)new dispatch$fn__5025()).invoke()), ((IFn)intoVar.getRawRoot()).invoke(PersistentArrayMap.EMPTY, ((IFn)(Object)new dispatch$fn__5047()).invoke()))}));
        Var manifestVar = dispatch__init.manifestVar;
        manifestVar.setMeta((IPersistentMap)manifestMeta);
        // manifest = enrich-manifest(merge-manifests(introspection-manifest, base-manifest)),
        // computed once from the roots as they stand at load time, so rebinding base-manifest
        // later does not change it.
        manifestVar.bindRoot(((IFn)dispatch__init.enrichManifestVar.getRawRoot()).invoke(((IFn)mergeManifestsVar.getRawRoot()).invoke(introspectionManifestVar.getRawRoot(), dispatch__init.baseManifestVar.getRawRoot())));
        Var defaultManifestVar = dispatch__init.defaultManifestVar;
        defaultManifestVar.setMeta((IPersistentMap)defaultManifestMeta);
        // Holds the value manifest has at this moment, not a reference to the var, so rebinding
        // manifest later leaves default-manifest unchanged.
        defaultManifestVar.bindRoot(dispatch__init.manifestVar.getRawRoot());
        Var dispatchAvatarHandlerVar = dispatch__init.dispatchAvatarHandlerVar;
        dispatchAvatarHandlerVar.setMeta((IPersistentMap)dispatchAvatarHandlerMeta);
        // The handler is built once from {:manifest manifest}; like default-manifest, it keeps the
        // manifest value from load time.
        dispatchAvatarHandlerVar.bindRoot(((IFn)buildDispatchFnVar.getRawRoot()).invoke(RT.mapUniqueKeys(new Object[] {manifestKeyword, dispatch__init.manifestVar.getRawRoot()})));
    }

    /**
     * RT.var interns a var by namespace and name, creating the namespace if needed, but does not
     * bind it; vars from clojure.core and agent-cyrerix.dispatch must therefore already have roots
     * by the time load reads them.
     */
    public static void initConstantsA() {
        inNsVar = (Var)RT.var("clojure.core", "in-ns");
        // The namespace symbol carries the same doc string as nsMeta in its own metadata.
        nsSymbol = (AFn)((IObj)Symbol.intern((String)null, "agent-cyrerix.games.avatar.dispatch")).withMeta((IPersistentMap)RT.map(new Object[] {RT.keyword((String)null, "doc"), "Player-side manifest for the Avatar Protocol. Each avatar/* capability routes to\n   protocol/handle-avatar-action (validate → submit to GM → relay). Merged into the\n   agent's manifest so a player role can drive its own avatar."}));
        nsMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "doc"), "Player-side manifest for the Avatar Protocol. Each avatar/* capability routes to\n   protocol/handle-avatar-action (validate → submit to GM → relay). Merged into the\n   agent's manifest so a player role can drive its own avatar."});
        clojureCoreSymbol = (AFn)(Object)Symbol.intern((String)null, "clojure.core");
        capabilityToEventTypeVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "capability->event-type");
        // Marks the helper as private and records its arglists and source position; the later
        // helper metadata maps follow the same layout.
        capabilityToEventTypeMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String)null, "proto-key"), Symbol.intern((String)null, "cap-key"))})), RT.keyword((String)null, "line"), 9, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        enrichCapabilityContractVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "enrich-capability-contract");
        enrichCapabilityContractMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String)null, "proto-key"), Symbol.intern((String)null, "cap-key"), Symbol.intern((String)null, "cap-def"))})), RT.keyword((String)null, "line"), 12, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        enrichManifestVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "enrich-manifest");
        enrichManifestMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String)null, "m"))})), RT.keyword((String)null, "line"), 19, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        commandEventsVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "command-events");
        commandEventsMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "line"), 30, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        // Each :input is a schema vector such as [:map [:player-name :string] [:name :string]];
        // only :create also requires :name, while the other commands take just :player-name.
        commandEventsValue = (AFn)RT.map(new Object[] {RT.keyword((String)null, "create"), RT.map(new Object[] {RT.keyword((String)null, "role"), RT.keyword((String)null, "creator"), RT.keyword((String)null, "doc"), "Create your avatar with a persona (requires :name).", RT.keyword((String)null, "input"), Tuple.create(RT.keyword((String)null, "map"), Tuple.create(RT.keyword((String)null, "player-name"), RT.keyword((String)null, "string")), Tuple.create(RT.keyword((String)null, "name"), RT.keyword((String)null, "string")))}), RT.keyword((String)null, "update"), RT.map(new Object[] {RT.keyword((String)null, "role"), RT.keyword((String)null, "creator"), RT.keyword((String)null, "doc"), "Update persona fields on your avatar.", RT.keyword((String)null, "input"), Tuple.create(RT.keyword((String)null, "map"), Tuple.create(RT.keyword((String)null, "player-name"), RT.keyword((String)null, "string")))}), RT.keyword((String)null, "generate-portrait"), RT.map(new Object[] {RT.keyword((String)null, "role"), RT.keyword((String)null, "creator"), RT.keyword((String)null, "doc"), "Generate a pending portrait for your avatar.", RT.keyword((String)null, "input"), Tuple.create(RT.keyword((String)null, "map"), Tuple.create(RT.keyword((String)null, "player-name"), RT.keyword((String)null, "string")))}), RT.keyword((String)null, "accept-portrait"), RT.map(new Object[] {RT.keyword((String)null, "role"), RT.keyword((String)null, "creator"), RT.keyword((String)null, "doc"), "Promote your pending portrait to your accepted portrait.", RT.keyword((String)null, "input"), Tuple.create(RT.keyword((String)null, "map"), Tuple.create(RT.keyword((String)null, "player-name"), RT.keyword((String)null, "string")))})});
        queryEventsVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "query-events");
        queryEventsMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "line"), 48, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        // The :query-avatar input adds a :target entry whose property map {:optional true} lets
        // callers leave it out.
        queryEventsValue = (AFn)RT.map(new Object[] {RT.keyword((String)null, "get"), RT.map(new Object[] {RT.keyword((String)null, "doc"), "Fetch your avatar's full rich persona.", RT.keyword((String)null, "input"), Tuple.create(RT.keyword((String)null, "map"), Tuple.create(RT.keyword((String)null, "player-name"), RT.keyword((String)null, "string")))}), RT.keyword((String)null, "get-public"), RT.map(new Object[] {RT.keyword((String)null, "doc"), "Fetch your avatar's embed-safe public profile.", RT.keyword((String)null, "input"), Tuple.create(RT.keyword((String)null, "map"), Tuple.create(RT.keyword((String)null, "player-name"), RT.keyword((String)null, "string")))}), RT.keyword((String)null, "query-avatar"), RT.map(new Object[] {RT.keyword((String)null, "doc"), "Read the local avatar mirror (status, ids, cached urls).", RT.keyword((String)null, "input"), Tuple.create(RT.keyword((String)null, "map"), Tuple.create(RT.keyword((String)null, "player-name"), RT.keyword((String)null, "string")), Tuple.create(RT.keyword((String)null, "target"), RT.map(new Object[] {RT.keyword((String)null, "optional"), Boolean.TRUE}), RT.keyword((String)null, "string")))})});
        commandCapabilityVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "command-capability");
        // The arglists show a destructured map of :role, :doc and :input, the same keys a command
        // spec holds; query-capability below takes only :doc and :input, matching query specs that
        // have no :role.
        commandCapabilityMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(RT.map(new Object[] {RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "role"), Symbol.intern((String)null, "doc"), Symbol.intern((String)null, "input"))}))})), RT.keyword((String)null, "line"), 59, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        queryCapabilityVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "query-capability");
        queryCapabilityMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(RT.map(new Object[] {RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "doc"), Symbol.intern((String)null, "input"))}))})), RT.keyword((String)null, "line"), 66, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        baseManifestVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "base-manifest");
        baseManifestMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "line"), 73, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        avatarKeyword = (Keyword)RT.keyword((String)null, "avatar");
        mergeVar = (Var)RT.var("clojure.core", "merge");
        avatarMetaMap = (AFn)RT.map(new Object[] {RT.keyword((String)null, "meta"), RT.map(new Object[] {RT.keyword((String)null, "description"), "Provider-agnostic avatar protocol (persona + portrait + public profile)", RT.keyword((String)null, "version"), "1.0.0"})});
        intoVar = (Var)RT.var("clojure.core", "into");
        manifestVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "manifest");
        manifestMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "line"), 83, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        // merge-manifests, introspection-manifest and build-dispatch-fn are interned in the
        // agent-cyrerix.dispatch namespace, not in this one.
        mergeManifestsVar = (Var)RT.var("agent-cyrerix.dispatch", "merge-manifests");
        introspectionManifestVar = (Var)RT.var("agent-cyrerix.dispatch", "introspection-manifest");
        defaultManifestVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "default-manifest");
        defaultManifestMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "line"), 87, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        dispatchAvatarHandlerVar = (Var)RT.var("agent-cyrerix.games.avatar.dispatch", "dispatch-avatar-handler");
    }

    /**
     * Fills the last three constants; load needs them for the dispatch-avatar-handler step.
     */
    public static void initConstantsB() {
        dispatchAvatarHandlerMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "line"), 89, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/dispatch.clj"});
        buildDispatchFnVar = (Var)RT.var("agent-cyrerix.dispatch", "build-dispatch-fn");
        manifestKeyword = (Keyword)RT.keyword((String)null, "manifest");
    }
}
