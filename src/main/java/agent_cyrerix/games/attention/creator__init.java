/*
 * Loads the agent-cyrerix.games.attention.creator namespace into the Clojure runtime. The static
 * initializer first fills every static field with interned vars, symbols, metadata maps and two
 * keyword sets, then calls load while namespace and class-loader thread bindings are pushed. load
 * switches to the namespace and runs its loading and transaction steps. It then gives each of the
 * nineteen vars its metadata and a root value: seventeen get new function objects and two get the
 * keyword sets. The static fields are the only state the two phases share, so __init0 has to
 * finish before load reads any of them.
 */
package agent_cyrerix.games.attention;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentHashSet;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Holds only static state, and its static block runs once per class loader when the class is
 * initialized, which is the point at which the namespace gets loaded.
 */
public class creator__init {
    /**
     * Root of clojure.core/in-ns, which load invokes with nsSymbol so this namespace is current
     * before any of its vars is bound.
     */
    public static Var inNsVar;
    /**
     * Unqualified symbol naming this namespace; load passes it to in-ns and compares it with
     * clojureCoreSymbol.
     */
    public static AFn nsSymbol;
    public static AFn clojureCoreSymbol;
    /**
     * Each Var/Meta pair from here on works the same way: __init0 interns the var in this
     * namespace and builds the map, and load installs that map as the var's metadata just before
     * binding the var's root.
     */
    public static Var setMdcVar;
    public static AFn setMdcMeta;
    public static Var taskByIdVar;
    public static AFn taskByIdMeta;
    public static Var keyByIdVar;
    public static AFn keyByIdMeta;
    public static Var valueByIdVar;
    public static AFn valueByIdMeta;
    public static Var resolvePlayerNameVar;
    public static AFn resolvePlayerNameMeta;
    public static Var resolveApproverVar;
    public static AFn resolveApproverMeta;
    public static Var normalizeDraftStatusVar;
    public static AFn normalizeDraftStatusMeta;
    public static Var allowedSubmitContentKeysVar;
    public static AFn allowedSubmitContentKeysMeta;
    /**
     * Keyword set that load binds directly as the root value of allowedSubmitContentKeysVar, not
     * wrapped in a function object.
     */
    public static AFn allowedSubmitContentKeys;
    public static Var forbiddenSubmitContentKeysVar;
    public static AFn forbiddenSubmitContentKeysMeta;
    /**
     * Keyword set that load binds directly as the root of forbiddenSubmitContentKeysVar, in the
     * same way as the allowed set.
     */
    public static AFn forbiddenSubmitContentKeys;
    public static Var nonblankStringVar;
    public static AFn nonblankStringMeta;
    public static Var shapeForVar;
    public static AFn shapeForMeta;
    public static Var contentDetailVar;
    public static AFn contentDetailMeta;
    public static Var validateSubmitContentVar;
    public static AFn validateSubmitContentMeta;
    public static Var templateContentVar;
    public static AFn templateContentMeta;
    public static Var generateContentVar;
    public static AFn generateContentMeta;
    public static Var produceContentVar;
    public static AFn produceContentMeta;
    public static Var publishDraftVar;
    public static AFn publishDraftMeta;
    public static Var submitDraftVar;
    public static AFn submitDraftMeta;
    public static Var submitProducedDraftVar;
    public static AFn submitProducedDraftMeta;
    
    static {
        // Must come first because load dereferences every field set here, and a field still null
        // at that point would throw a NullPointerException during class initialization.
        __init0();
        // Pushes thread bindings that include the class loader, taken from this class's own
        // loader, so load runs with them in place.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.creator__init").getClassLoader());
        try {
            load();
        } finally {
            // Sits in finally so the bindings pushed above are popped even when load throws,
            // leaving this thread's binding stack as it was before.
            Var.popThreadBindings();
        }
    }
    
    /**
     * Order matters here: the namespace is made current before its loading step runs, and each
     * var's metadata is set immediately before its root is bound, so metadata and value are
     * installed together var by var.
     */
    public static void load() {
        ((IFn)(inNsVar.getRawRoot())).invoke(nsSymbol);
        ((IFn)(new creator$loading__6789__auto____3197())).invoke();
        // Symbol equality compares both namespace and name; nsSymbol and clojureCoreSymbol differ
        // in name, so for this namespace the transaction step below always runs.
        if (!(((Symbol)(nsSymbol)).equals(clojureCoreSymbol))) {
            try {
                // Runs the function object inside an STM transaction; runInTransaction may retry
                // the body on a conflict, and whatever it returns is discarded here.
                LockingTransaction.runInTransaction(new creator$fn__3340());
            } catch (Exception e) {
                // runInTransaction declares a checked exception; rethrow it unchanged
                throw Util.sneakyThrow(e);
            }
        }
        ((Var)(setMdcVar)).setMeta((IPersistentMap)(Object)(setMdcMeta));
        ((Var)(setMdcVar)).bindRoot(new creator$set_mdc_BANG_());
        ((Var)(taskByIdVar)).setMeta((IPersistentMap)(Object)(taskByIdMeta));
        ((Var)(taskByIdVar)).bindRoot(new creator$task_by_id());
        ((Var)(keyByIdVar)).setMeta((IPersistentMap)(Object)(keyByIdMeta));
        ((Var)(keyByIdVar)).bindRoot(new creator$key_by_id());
        ((Var)(valueByIdVar)).setMeta((IPersistentMap)(Object)(valueByIdMeta));
        ((Var)(valueByIdVar)).bindRoot(new creator$value_by_id());
        ((Var)(resolvePlayerNameVar)).setMeta((IPersistentMap)(Object)(resolvePlayerNameMeta));
        ((Var)(resolvePlayerNameVar)).bindRoot(new creator$resolve_player_name());
        ((Var)(resolveApproverVar)).setMeta((IPersistentMap)(Object)(resolveApproverMeta));
        ((Var)(resolveApproverVar)).bindRoot(new creator$resolve_approver());
        ((Var)(normalizeDraftStatusVar)).setMeta((IPersistentMap)(Object)(normalizeDraftStatusMeta));
        ((Var)(normalizeDraftStatusVar)).bindRoot(new creator$normalize_draft_status());
        ((Var)(allowedSubmitContentKeysVar)).setMeta((IPersistentMap)(Object)(allowedSubmitContentKeysMeta));
        ((Var)(allowedSubmitContentKeysVar)).bindRoot(allowedSubmitContentKeys);
        ((Var)(forbiddenSubmitContentKeysVar)).setMeta((IPersistentMap)(Object)(forbiddenSubmitContentKeysMeta));
        ((Var)(forbiddenSubmitContentKeysVar)).bindRoot(forbiddenSubmitContentKeys);
        ((Var)(nonblankStringVar)).setMeta((IPersistentMap)(Object)(nonblankStringMeta));
        ((Var)(nonblankStringVar)).bindRoot(new creator$nonblank_string_QMARK_());
        ((Var)(shapeForVar)).setMeta((IPersistentMap)(Object)(shapeForMeta));
        ((Var)(shapeForVar)).bindRoot(new creator$shape_for());
        ((Var)(contentDetailVar)).setMeta((IPersistentMap)(Object)(contentDetailMeta));
        ((Var)(contentDetailVar)).bindRoot(new creator$content_detail());
        ((Var)(validateSubmitContentVar)).setMeta((IPersistentMap)(Object)(validateSubmitContentMeta));
        ((Var)(validateSubmitContentVar)).bindRoot(new creator$validate_submit_content());
        ((Var)(templateContentVar)).setMeta((IPersistentMap)(Object)(templateContentMeta));
        ((Var)(templateContentVar)).bindRoot(new creator$template_content());
        ((Var)(generateContentVar)).setMeta((IPersistentMap)(Object)(generateContentMeta));
        ((Var)(generateContentVar)).bindRoot(new creator$generate_content());
        ((Var)(produceContentVar)).setMeta((IPersistentMap)(Object)(produceContentMeta));
        ((Var)(produceContentVar)).bindRoot(new creator$produce_content_BANG_());
        ((Var)(publishDraftVar)).setMeta((IPersistentMap)(Object)(publishDraftMeta));
        ((Var)(publishDraftVar)).bindRoot(new creator$publish_draft_BANG_());
        ((Var)(submitDraftVar)).setMeta((IPersistentMap)(Object)(submitDraftMeta));
        ((Var)(submitDraftVar)).bindRoot(new creator$submit_draft_BANG_());
        ((Var)(submitProducedDraftVar)).setMeta((IPersistentMap)(Object)(submitProducedDraftMeta));
        ((Var)(submitProducedDraftVar)).bindRoot(new creator$submit_produced_draft_BANG_());
    }
    
    /**
     * Fills every static field without calling any function of this namespace, so it can run
     * before anything is bound. RT.var finds or creates the namespace and interns the named var in
     * it, so loading again reuses the same Var objects, which load then rebinds.
     */
    public static void __init0() {
        // Looks up the existing clojure.core var rather than copying its value, so load reads the
        // current root when it calls in-ns.
        inNsVar = ((Var)(((Var)(RT.var("clojure.core", "in-ns")))));
        // A null namespace part yields an unqualified symbol, the same one the reader produces for
        // the bare dotted name.
        nsSymbol = ((AFn)(Symbol.intern((String)(null), "agent-cyrerix.games.attention.creator")));
        clojureCoreSymbol = ((AFn)(Symbol.intern((String)(null), "clojure.core")));
        setMdcVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "set-mdc!")))));
        // Metadata maps pair unqualified keywords with values: :private true marks the var
        // private, :arglists holds one vector per arity, and the file, line and column entries
        // record where the definition sits in the Clojure source.
        setMdcMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"))})),
                RT.keyword(null, "line"), 9, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "agent_cyrerix/games/attention/creator.clj"});
        // One arity with two parameters, so the list holds a single Tuple, and that Tuple holds
        // both symbols in order: tasks, then task-id.
        taskByIdVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "task-by-id")))));
        taskByIdMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "tasks"),
                Symbol.intern(null, "task-id"))})), RT.keyword(null, "line"), 13, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        keyByIdVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "key-by-id")))));
        keyByIdMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "m"),
                Symbol.intern(null, "id"))})), RT.keyword(null, "line"), 21, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        valueByIdVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "value-by-id")))));
        valueByIdMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "m"),
                Symbol.intern(null, "id"))})), RT.keyword(null, "line"), 29, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        resolvePlayerNameVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "resolve-player-name")))));
        resolvePlayerNameMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"),
                Symbol.intern(null, "event-data"))})), RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        resolveApproverVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "resolve-approver")))));
        resolveApproverMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"),
                Symbol.intern(null, "task"), Symbol.intern(null, "event-data"))})), RT.keyword(null, "line"), 39,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        // Single-parameter arglist of just status, in the same one-Tuple form as set-mdc! above.
        normalizeDraftStatusVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "normalize-draft-status")))));
        normalizeDraftStatusMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "status"))})),
                RT.keyword(null, "line"), 46, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "agent_cyrerix/games/attention/creator.clj"});
        allowedSubmitContentKeysVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "allowed-submit-content-keys")))));
        // Carries no :arglists key because this var holds a set, not a function; only the private
        // flag and source position are recorded.
        allowedSubmitContentKeysMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 52,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        // Eight distinct keywords, so the set has eight members; none of them is faqs or posts, so
        // this set and the forbidden set below are disjoint.
        allowedSubmitContentKeys = (AFn) PersistentHashSet.create(new Object[]{RT.keyword(null, "headline"),
                RT.keyword(null, "title"), RT.keyword(null, "topics"), RT.keyword(null, "summary"),
                RT.keyword(null, "featured_image"), RT.keyword(null, "cta"), RT.keyword(null, "body"),
                RT.keyword(null, "metadata")});
        forbiddenSubmitContentKeysVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "forbidden-submit-content-keys")))));
        forbiddenSubmitContentKeysMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 55,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        // Two keywords; PersistentHashSet.create keeps one copy of any duplicate, so repeating an
        // entry here would not change the set.
        forbiddenSubmitContentKeys = (AFn) PersistentHashSet.create(new Object[]{RT.keyword(null, "faqs"),
                RT.keyword(null, "posts")});
        nonblankStringVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "nonblank-string?")))));
        nonblankStringMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "value"))})),
                RT.keyword(null, "line"), 58, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "agent_cyrerix/games/attention/creator.clj"});
        shapeForVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "shape-for")))));
        shapeForMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "value"))})),
                RT.keyword(null, "line"), 61, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "agent_cyrerix/games/attention/creator.clj"});
        contentDetailVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "content-detail")))));
        // Four parameters in order field, issue, expected, received; the arglist is only recorded,
        // so the bound function itself decides what arity it accepts.
        contentDetailMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "field"),
                Symbol.intern(null, "issue"), Symbol.intern(null, "expected"), Symbol.intern(null, "received"))})),
                RT.keyword(null, "line"), 69, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "agent_cyrerix/games/attention/creator.clj"});
        validateSubmitContentVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "validate-submit-content")))));
        validateSubmitContentMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "content"))})),
                RT.keyword(null, "line"), 72, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "agent_cyrerix/games/attention/creator.clj"});
        templateContentVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "template-content")))));
        // The recorded order here is spec, brand-bible, task-id, while generate-content below
        // records ctx, brand-bible, spec, task-id, so the two put spec and brand-bible in opposite
        // positions.
        templateContentMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "spec"),
                Symbol.intern(null, "brand-bible"), Symbol.intern(null, "task-id"))})), RT.keyword(null, "line"), 147,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        generateContentVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "generate-content")))));
        generateContentMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"),
                Symbol.intern(null, "brand-bible"), Symbol.intern(null, "spec"), Symbol.intern(null, "task-id"))})),
                RT.keyword(null, "line"), 156, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "agent_cyrerix/games/attention/creator.clj"});
        produceContentVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "produce-content!")))));
        // No :private key, so this var and the three after it are the public ones while the
        // fifteen above are private; two Tuples record two arities, ([ctx game-state task-id] [ctx
        // game-state task-id event-data]).
        produceContentMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"),
                Symbol.intern(null, "game-state"), Symbol.intern(null, "task-id")),
                Tuple.create(Symbol.intern(null, "ctx"), Symbol.intern(null, "game-state"),
                Symbol.intern(null, "task-id"), Symbol.intern(null, "event-data"))})), RT.keyword(null, "line"), 172,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        publishDraftVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "publish-draft!")))));
        // Same two recorded arities as produce-content!, three parameters or four with event-data
        // added at the end.
        publishDraftMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"),
                Symbol.intern(null, "game-state"), Symbol.intern(null, "task-id")),
                Tuple.create(Symbol.intern(null, "ctx"), Symbol.intern(null, "game-state"),
                Symbol.intern(null, "task-id"), Symbol.intern(null, "event-data"))})), RT.keyword(null, "line"), 211,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        submitDraftVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "submit-draft!")))));
        // A single recorded arity that takes a payload in place of a task id, as
        // submit-produced-draft! below does as well.
        submitDraftMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"),
                Symbol.intern(null, "game-state"), Symbol.intern(null, "payload"))})), RT.keyword(null, "line"), 264,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
        submitProducedDraftVar = ((Var)(((Var)(RT.var("agent-cyrerix.games.attention.creator", "submit-produced-draft!")))));
        // Last var interned; load binds it last too, so it is the final root bound when the
        // namespace finishes loading.
        submitProducedDraftMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ctx"),
                Symbol.intern(null, "game-state"), Symbol.intern(null, "payload"))})), RT.keyword(null, "line"), 314,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/creator.clj"});
    }
    
}
