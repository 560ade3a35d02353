/*
 * Registers the agent-cyrerix.seat namespace, attaches its doc string and binds six functions
 * around one held seat token. __init0 builds the vars, their doc-bearing metadata and two copies
 * of the namespace doc: one on the namespace symbol and one as a plain map. The static block then
 * runs load inside pushed namespace and loader bindings. load selects the namespace, replaces its
 * metadata with the doc map, runs two namespace-level forms and binds current, store!, clear!,
 * details, due-for-refresh? and seat-changed?. Going by their docs, current is the accessor to use
 * for authorization, and details is only for logging and tests.
 */
package agent_cyrerix;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class seat__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__3;
    public static AFn const__4;
    public static Var const__5;
    public static AFn const__13;
    public static Var const__14;
    public static AFn const__17;
    public static Var const__18;
    public static AFn const__21;
    public static Var const__22;
    public static AFn const__25;
    public static Var const__26;
    public static AFn const__29;

    public static Var const__30;
    public static AFn const__33;

    static {
        // Assigns every const field before load reads them, since a null field there would fail
        // class initialization.
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.seat__init").getClassLoader());
        try {
            load();
        } finally {
            // Pops in finally so the thread's binding stack stays balanced even if load throws.
            Var.popThreadBindings();
        }
    }

    /**
     * in-ns must run before Namespace.find, because the namespace is looked up by symbol and would
     * not exist without it, making resetMeta fail on null.
     */
    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        ((AReference)Namespace.find((Symbol)const__1)).resetMeta((IPersistentMap)const__3);
        ((IFn)(new seat$loading__6789__auto____2956())).invoke();
        // const__1 is agent-cyrerix.seat, never clojure.core, so this branch is always taken.
        if (!((Symbol)const__1).equals(const__4))
            try {
                LockingTransaction.runInTransaction((Callable)new seat$fn__2958());
            } catch (Exception e) {
                // The exception from the transaction is rethrown unchanged rather than wrapped.
                throw Util.sneakyThrow(e);
            }
        ((IFn)(new seat$fn__2960())).invoke();
        const__5.setMeta((IPersistentMap)const__13);
        // current takes no arguments; its doc says it yields nil once the token is past its own
        // expiry, so callers use the agent credential instead.
        const__5.bindRoot(new seat$current());
        const__14.setMeta((IPersistentMap)const__17);
        // store! takes one map and destructures token, expires-in, game-name, player-name and
        // membership-id from it; its doc gives expires-in in seconds, with refresh due at half of
        // it.
        const__14.bindRoot(new seat$store_BANG_());
        const__18.setMeta((IPersistentMap)const__21);
        // clear! takes no arguments; its doc ties it to a re-claim onto a different player.
        const__18.bindRoot(new seat$clear_BANG_());
        const__22.setMeta((IPersistentMap)const__25);
        // details returns the held seat without the expiry check that current applies.
        const__22.bindRoot(new seat$details());
        const__26.setMeta((IPersistentMap)const__29);
        // Its doc says due-for-refresh? is true when no token is held, so the first exchange
        // follows the same path as a later refresh.
        const__26.bindRoot(new seat$due_for_refresh_QMARK_());

        const__30.setMeta((IPersistentMap)const__33);
        // seat-changed? takes game-name and player-name and compares them with the ones the held
        // token names.
        const__30.bindRoot(new seat$seat_changed_QMARK_());
    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        // The doc is attached to the namespace symbol itself, so it travels with const__1 wherever
        // that symbol is used.
        const__1 = ((AFn)((IObj)Symbol.intern(null, "agent-cyrerix.seat")).withMeta((IPersistentMap)RT.map(Keyword.intern(null, "doc"), "The seat token this agent currently holds.\n\n   A seat token names WHICH PLAYER this agent acts as, in one game — the\n   principal MoM was missing until now. The agent's own MOM_JWT proves which\n   process is calling; it says nothing about the player, which is why a game\n   master could never treat an agent as an authenticated member.\n\n   Held here rather than in agent-state because `client/auth-header` is the\n   single choke point every outbound call already passes through, and it\n   receives only `config`. Threading agent-state through `http-opts` would touch\n   every call site in the namespace to move one string.\n\n   One seat, not a map of them: an agent claims a seat in exactly one game (see\n   discovery/claim-player!, which stores :game-name on agent-state), so keying\n   by game would model a fleet arrangement that does not exist. If an agent ever\n   plays two games at once, this is the place that has to grow.\n\n   No state means no seat token, which is the correct and safe default: calls\n   fall back to the agent credential and behave exactly as they did before.")));
        // The same doc text again, as a bare map; load passes this one to resetMeta, which
        // replaces rather than merges the namespace's metadata.
        const__3 = ((AFn)RT.map(Keyword.intern(null, "doc"), "The seat token this agent currently holds.\n\n   A seat token names WHICH PLAYER this agent acts as, in one game — the\n   principal MoM was missing until now. The agent's own MOM_JWT proves which\n   process is calling; it says nothing about the player, which is why a game\n   master could never treat an agent as an authenticated member.\n\n   Held here rather than in agent-state because `client/auth-header` is the\n   single choke point every outbound call already passes through, and it\n   receives only `config`. Threading agent-state through `http-opts` would touch\n   every call site in the namespace to move one string.\n\n   One seat, not a map of them: an agent claims a seat in exactly one game (see\n   discovery/claim-player!, which stores :game-name on agent-state), so keying\n   by game would model a fleet arrangement that does not exist. If an agent ever\n   plays two games at once, this is the place that has to grow.\n\n   No state means no seat token, which is the correct and safe default: calls\n   fall back to the agent credential and behave exactly as they did before."));
        const__4 = ((AFn)Symbol.intern(null, "clojure.core"));
        const__5 = ((Var)RT.var("agent-cyrerix.seat", "current"));
        // A single empty arglist, so current takes no arguments.
        const__13 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), Keyword.intern(null, "doc"), "The live seat token, or nil.\n\n   Returns nil once the token is past its own expiry, so a refresh that has been\n   failing cannot leave a stale credential in play until MoM rejects it. The\n   caller falls back to the agent credential, which is a working request rather\n   than a 401.", Keyword.intern(null, "line"), 25, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/seat.clj"));
        const__14 = ((Var)RT.var("agent-cyrerix.seat", "store!"));
        // The arglist holds one destructuring map with a :keys vector, not separate parameters, so
        // callers pass a single map.
        const__17 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "token"), Symbol.intern(null, "expires-in"), Symbol.intern(null, "game-name"), Symbol.intern(null, "player-name"), Symbol.intern(null, "membership-id"))))})), Keyword.intern(null, "doc"), "Records a freshly exchanged seat token. `expires-in` is seconds.\n\n   Refresh is scheduled at 50% of the lifetime, matching how a game master\n   refreshes its service JWT. Half a TTL of slack means a transient MoM outage\n   costs a retry rather than an outage of our own.", Keyword.intern(null, "line"), 37, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/seat.clj"));
        const__18 = ((Var)RT.var("agent-cyrerix.seat", "clear!"));
        const__21 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), Keyword.intern(null, "doc"), "Drops the held seat token. Used when the seat itself changes underneath us —\n   a re-claim onto a different player must not keep acting as the old one.", Keyword.intern(null, "line"), 58, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/seat.clj"));
        const__22 = ((Var)RT.var("agent-cyrerix.seat", "details"));
        const__25 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), Keyword.intern(null, "doc"), "The held seat, for logging and tests. Never the caller's authorization\n   source — use `current`, which enforces expiry.", Keyword.intern(null, "line"), 64, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/seat.clj"));
        const__26 = ((Var)RT.var("agent-cyrerix.seat", "due-for-refresh?"));
        const__29 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), Keyword.intern(null, "doc"), "Whether the held token has passed its halfway mark. True when nothing is\n   held at all, since the first exchange is just a refresh from nothing.", Keyword.intern(null, "line"), 70, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/seat.clj"));
        const__30 = (Var)RT.var("agent-cyrerix.seat", "seat-changed?");
        // Source positions here point into agent_cyrerix/seat.clj, as they do for the other vars.
        const__33 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "game-name"), Symbol.intern(null, "player-name"))})), Keyword.intern(null, "doc"), "Whether the held token names a different player or game than the one the\n   agent now occupies.", Keyword.intern(null, "line"), 78, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/seat.clj"));
    }
}
