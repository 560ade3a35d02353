/*
 * Loads the avatar contract namespace into the Clojure runtime and defines its vars. The static
 * initializer first fills every constant field through __init0, then runs load with the current
 * namespace and class loader pushed as thread bindings. load switches to the namespace, replaces
 * its metadata, and runs a setup function. It then gives each var its metadata and binds its root:
 * the private helpers, the public validation functions, and canonical-specs, a map from event-type
 * strings to their required and optional field types.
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
 * Loading this class sets up the namespace agent-cyrerix.games.avatar.contract and gives every
 * var listed below its metadata and root value.
 */
public class contract__init {
    /**
     * Holds the clojure.core in-ns var, which load calls first to enter or create the namespace.
     */
    public static Var const__0;
    /**
     * Namespace symbol carrying the doc map as metadata; load passes it to in-ns and then to
     * Namespace.find.
     */
    public static AFn const__1;
    /**
     * The same doc map, standing alone, which load installs as the namespace's own metadata.
     */
    public static AFn const__3;
    /**
     * Compared against the namespace symbol so the transactional step in load is skipped only when
     * the namespace is clojure.core.
     */
    public static AFn const__4;
    public static Var const__5;
    /**
     * Metadata maps such as this one and const__17 are paired with the Var field declared just
     * before them; load sets each map on its var before binding the root.
     */
    public static AFn const__14;
    public static Var const__15;
    public static AFn const__17;
    /**
     * Keys for the required and optional halves of each per-event spec, reused when load builds
     * the spec maps inline.
     */
    public static Keyword const__18;
    public static Keyword const__23;
    public static AFn const__43;
    public static AFn const__46;
    public static AFn const__47;
    public static AFn const__48;
    public static AFn const__49;
    public static AFn const__50;
    public static AFn const__54;
    public static Var const__55;
    public static AFn const__58;
    public static Var const__59;
    public static AFn const__62;
    public static Var const__63;
    public static AFn const__66;
    public static Var const__67;
    public static AFn const__70;
    public static Var const__71;
    public static AFn const__74;
    public static Var const__75;
    public static AFn const__78;
    public static Var const__79;
    public static AFn const__82;
    public static Var const__83;
    public static AFn const__86;
    public static Var const__87;
    public static AFn const__90;
    
    /**
     * Reads every const field, so __init0 must have run first; the static block makes sure of that
     * order.
     */
    public static void load() {
        ((IFn)(const__0.getRawRoot())).invoke(const__1);
        ((AReference)Namespace.find((Symbol)(Object)const__1)).resetMeta((IPersistentMap)const__3);
        ((IFn)(new contract$loading__6789__auto____4915())).invoke();
        // Symbol equality compares namespace and name, so this branch runs for this namespace and
        // would be skipped only if the symbol were clojure.core.
        if(!(((Symbol)(Object)const__1).equals(const__4))) {
            try {
                // Runs the function inside a LockingTransaction so any ref updates it makes commit
                // together or not at all.
                LockingTransaction.runInTransaction((Callable)(new contract$fn__4917()));
            } catch (Exception e) {
                // Util.sneakyThrow rethrows the caught exception unchanged, including checked
                // ones, instead of wrapping it, so the class load fails with the original cause.
                throw Util.sneakyThrow(e);
            }
        }
        
        // One local is reused for every var; each var gets its metadata before bindRoot, so
        // private flags and arglists are already in place when the function becomes reachable.
        Var v;
        v = const__5;
        v.setMeta((IPersistentMap)const__14);
        v.bindRoot(new contract$present_string_QMARK_());
        v = const__15;
        v.setMeta((IPersistentMap)const__17);
        // RT.mapUniqueKeys skips duplicate checking, which is sound here because the seven
        // event-type strings are distinct. Four events get their spec built inline with only
        // player-name required and an empty optional map; for example "avatar/get" maps to
        // {:required {:player-name :string} :optional {}}. create, update and query-avatar use the
        // prebuilt maps const__43, const__46 and const__54.
        v.bindRoot(RT.mapUniqueKeys(new Object[]{"avatar/create", const__43, "avatar/update", const__46, "avatar/generate-portrait", RT.mapUniqueKeys(new Object[]{const__18, const__47, const__23, PersistentArrayMap.EMPTY}), "avatar/accept-portrait", RT.mapUniqueKeys(new Object[]{const__18, const__48, const__23, PersistentArrayMap.EMPTY}), "avatar/get", RT.mapUniqueKeys(new Object[]{const__18, const__49, const__23, PersistentArrayMap.EMPTY}), "avatar/get-public", RT.mapUniqueKeys(new Object[]{const__18, const__50, const__23, PersistentArrayMap.EMPTY}), "avatar/query-avatar", const__54}));
        v = const__55;
        v.setMeta((IPersistentMap)const__58);
        // The remaining vars are function objects, each created once here and shared by every
        // caller through the var root.
        v.bindRoot(new contract$detail());
        v = const__59;
        v.setMeta((IPersistentMap)const__62);
        v.bindRoot(new contract$validation_error());
        v = const__63;
        v.setMeta((IPersistentMap)const__66);
        v.bindRoot(new contract$resolve_player_name());
        v = const__67;
        v.setMeta((IPersistentMap)const__70);
        v.bindRoot(new contract$normalize_avatar_payload());
        v = const__71;
        v.setMeta((IPersistentMap)const__74);
        v.bindRoot(new contract$missing_required());
        v = const__75;
        v.setMeta((IPersistentMap)const__78);
        v.bindRoot(new contract$strict_validate());
        v = const__79;
        v.setMeta((IPersistentMap)const__82);
        v.bindRoot(new contract$json_schema_for_type());
        v = const__83;
        v.setMeta((IPersistentMap)const__86);
        v.bindRoot(new contract$event_data_schema());
        v = const__87;
        v.setMeta((IPersistentMap)const__90);
        v.bindRoot(new contract$capability_contract());
    }
    
    /**
     * All state is static, so an instance carries nothing; loading the class is what matters.
     */
    public contract__init() {
    }
    
    /**
     * Interns each var and builds each constant map once. Vars come from RT.var, which interns
     * them in the named namespace, so load can bind roots on them afterwards.
     */
    public static void __init0() {
        const__0 = ((Var)RT.var("clojure.core", "in-ns"));
        // The doc text is attached as metadata on the symbol itself, separate from the standalone
        // copy in const__3.
        const__1 = ((AFn)((IObj)Symbol.intern(null, "agent-cyrerix.games.avatar.contract")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword(null, "doc"), "Player-side contract for avatar/* events. Mirrors the market contract's shape\n   (canonical-specs + strict-validate + capability-contract) but scoped to the\n   Avatar Protocol. Validation is intentionally light — the GM is the authority;\n   this just catches obviously malformed calls and injects the player-name."})));
        const__3 = ((AFn)RT.map(new Object[]{RT.keyword(null, "doc"), "Player-side contract for avatar/* events. Mirrors the market contract's shape\n   (canonical-specs + strict-validate + capability-contract) but scoped to the\n   Avatar Protocol. Validation is intentionally light — the GM is the authority;\n   this just catches obviously malformed calls and injects the player-name."}));
        const__4 = ((AFn)(Object)Symbol.intern(null, "clojure.core"));
        const__5 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "present-string?"));
        // Marks present-string? as private with a single argument, value.
        const__14 = ((AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "value"))})), RT.keyword(null, "line"), 8, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__15 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "canonical-specs"));
        const__17 = ((AFn)RT.map(new Object[]{RT.keyword(null, "line"), 12, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__18 = ((Keyword)RT.keyword(null, "required"));
        const__23 = ((Keyword)RT.keyword(null, "optional"));
        // Spec for avatar/create: player-name and name are both required strings; the sixteen
        // optional fields are typed as map, string, or any for age.
        const__43 = ((AFn)RT.map(new Object[]{RT.keyword(null, "required"), RT.map(new Object[]{RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "name"), RT.keyword(null, "string")}), RT.keyword(null, "optional"), RT.map(new Object[]{RT.keyword(null, "external-metadata"), RT.keyword(null, "map"), RT.keyword(null, "age"), RT.keyword(null, "any"), RT.keyword(null, "boundaries"), RT.keyword(null, "map"), RT.keyword(null, "goals"), RT.keyword(null, "map"), RT.keyword(null, "canon"), RT.keyword(null, "map"), RT.keyword(null, "occupation"), RT.keyword(null, "string"), RT.keyword(null, "psychology"), RT.keyword(null, "map"), RT.keyword(null, "life-history"), RT.keyword(null, "map"), RT.keyword(null, "voice"), RT.keyword(null, "map"), RT.keyword(null, "controls"), RT.keyword(null, "map"), RT.keyword(null, "behavior"), RT.keyword(null, "map"), RT.keyword(null, "status"), RT.keyword(null, "string"), RT.keyword(null, "style-direction"), RT.keyword(null, "string"), RT.keyword(null, "physical"), RT.keyword(null, "map"), RT.keyword(null, "gender"), RT.keyword(null, "string"), RT.keyword(null, "flaws-strengths"), RT.keyword(null, "map")})}));
        // Spec for avatar/update: only player-name is required and name moves into the optional
        // map, so an update may omit the name that create demands.
        const__46 = ((AFn)RT.map(new Object[]{RT.keyword(null, "required"), RT.map(new Object[]{RT.keyword(null, "player-name"), RT.keyword(null, "string")}), RT.keyword(null, "optional"), RT.map(new Object[]{RT.keyword(null, "external-metadata"), RT.keyword(null, "map"), RT.keyword(null, "age"), RT.keyword(null, "any"), RT.keyword(null, "boundaries"), RT.keyword(null, "map"), RT.keyword(null, "goals"), RT.keyword(null, "map"), RT.keyword(null, "canon"), RT.keyword(null, "map"), RT.keyword(null, "occupation"), RT.keyword(null, "string"), RT.keyword(null, "psychology"), RT.keyword(null, "map"), RT.keyword(null, "name"), RT.keyword(null, "string"), RT.keyword(null, "life-history"), RT.keyword(null, "map"), RT.keyword(null, "voice"), RT.keyword(null, "map"), RT.keyword(null, "controls"), RT.keyword(null, "map"), RT.keyword(null, "behavior"), RT.keyword(null, "map"), RT.keyword(null, "status"), RT.keyword(null, "string"), RT.keyword(null, "style-direction"), RT.keyword(null, "string"), RT.keyword(null, "physical"), RT.keyword(null, "map"), RT.keyword(null, "gender"), RT.keyword(null, "string"), RT.keyword(null, "flaws-strengths"), RT.keyword(null, "map")})}));
        // These four identical maps are built separately and become the required part of the
        // generate-portrait, accept-portrait, get and get-public specs.
        const__47 = ((AFn)RT.map(new Object[]{RT.keyword(null, "player-name"), RT.keyword(null, "string")}));
        const__48 = ((AFn)RT.map(new Object[]{RT.keyword(null, "player-name"), RT.keyword(null, "string")}));
        const__49 = ((AFn)RT.map(new Object[]{RT.keyword(null, "player-name"), RT.keyword(null, "string")}));
        const__50 = ((AFn)RT.map(new Object[]{RT.keyword(null, "player-name"), RT.keyword(null, "string")}));
        // Spec for avatar/query-avatar: player-name required, with target as the only optional
        // string field.
        const__54 = ((AFn)RT.map(new Object[]{RT.keyword(null, "required"), RT.map(new Object[]{RT.keyword(null, "player-name"), RT.keyword(null, "string")}), RT.keyword(null, "optional"), RT.map(new Object[]{RT.keyword(null, "target"), RT.keyword(null, "string")})}));
        const__55 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "detail"));
        // The helper detail is private and takes field, issue, expected and received.
        const__58 = ((AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "field"),Symbol.intern(null, "issue"),Symbol.intern(null, "expected"),Symbol.intern(null, "received"))})), RT.keyword(null, "line"), 46, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__59 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "validation-error"));
        const__62 = ((AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"),Symbol.intern(null, "details"))})), RT.keyword(null, "line"), 49, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__63 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "resolve-player-name"));
        // resolve-player-name has no private flag, so code outside the namespace can call it; it
        // takes a payload and a ctx.
        const__66 = ((AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"),Symbol.intern(null, "ctx"))})), RT.keyword(null, "line"), 56, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__67 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "normalize-avatar-payload"));
        const__70 = ((AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"),Symbol.intern(null, "ctx"))})), RT.keyword(null, "line"), 65, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__71 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "missing-required"));
        const__74 = ((AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"),Symbol.intern(null, "event-data"))})), RT.keyword(null, "line"), 75, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__75 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "strict-validate"));
        // The only per-var metadata here with a doc entry; strict-validate returns either an ok
        // map with the normalized payload or an error map.
        const__78 = ((AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"),Symbol.intern(null, "ctx"))})), RT.keyword(null, "doc"), "Returns {:ok? true :payload normalized} or {:ok? false :error {...}}.", RT.keyword(null, "line"), 81, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__79 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "json-schema-for-type"));
        // json-schema-for-type is private and takes one argument, t.
        const__82 = ((AFn)RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "t"))})), RT.keyword(null, "line"), 108, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__83 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "event-data-schema"));
        const__86 = ((AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})), RT.keyword(null, "line"), 115, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
        const__87 = ((Var)RT.var("agent-cyrerix.games.avatar.contract", "capability-contract"));
        // capability-contract is public and takes an event-type, matching the keys of
        // canonical-specs.
        const__90 = ((AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})), RT.keyword(null, "line"), 128, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/avatar/contract.clj"}));
    }
    
    static {
        // Runs before load so every const field is non-null when load reads it.
        __init0();
        // Pushes thread bindings for the current namespace and the loader of this class, so in-ns
        // and the setup function run against this class's loader.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.avatar.contract__init").getClassLoader());
        try {
            load();
        } finally {
            // Pops the bindings pushed above even when load throws, so the loading thread does not
            // keep this namespace as its current one.
            Var.popThreadBindings();
        }
        
    }
}
