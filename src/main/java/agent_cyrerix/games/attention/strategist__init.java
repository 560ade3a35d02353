/*
 * Loads agent-cyrerix.games.attention.strategist. __init0 resolves eleven vars and their metadata
 * maps, and load makes the namespace current, runs its loading steps, then binds one function per
 * var in a fixed sequence. Five helpers are marked private: set-mdc!, resolve-player-name,
 * resolve-approver, build-research-draft and normalize-task. The six others are public:
 * research-plan!, publish-research!, update-plan!, update-bible!, update-roster! and
 * update-calendar!. The static initializer pushes namespace and loader bindings around this work
 * and pops them in a finally block, so a failed load leaves no bindings behind.
 */
package agent_cyrerix.games.attention;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class strategist__init {
    /**
     * The in-ns var; its root is called first in load with the namespace symbol held in const__1.
     */
    public static Var const__0;

    /**
     * Namespace symbol passed to in-ns and compared against const__2 to guard the transaction.
     */
    public static AFn const__1;

    /**
     * Symbol clojure.core; load skips the transaction only if const__1 equals it.
     */
    public static AFn const__2;

    public static Var const__3;

    /**
     * set-mdc! metadata: private, taking one argument, agent-state.
     */
    public static AFn const__12;

    public static Var const__13;

    /**
     * resolve-player-name and resolve-approver are both private and both take ctx and payload.
     */
    public static AFn const__16;

    public static Var const__17;

    public static AFn const__20;

    public static Var const__21;

    /**
     * research-plan! is public and has two arities: ctx and game-state, or ctx, game-state and
     * payload.
     */
    public static AFn const__24;

    public static Var const__25;

    /**
     * build-research-draft is private and takes only payload.
     */
    public static AFn const__28;

    public static Var const__29;

    /**
     * publish-research! takes ctx, _game-state and payload; the metadata keeps the parameter names
     * exactly as declared.
     */
    public static AFn const__32;

    public static Var const__33;

    /**
     * normalize-task is private and takes a single task argument.
     */
    public static AFn const__36;

    public static Var const__37;

    /**
     * update-plan! has the same three-argument shape as publish-research!.
     */
    public static AFn const__40;

    public static Var const__41;

    /**
     * update-bible! and update-roster! each take ctx and updates and are public.
     */
    public static AFn const__44;

    public static Var const__45;

    public static AFn const__48;

    public static Var const__49;

    /**
     * update-calendar! takes ctx, action and event.
     */
    public static AFn const__52;

    /**
     * Needs __init0 to have filled every field, which the static block guarantees; any null field
     * here would throw on the first access.
     */
    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        ((IFn)(new strategist$loading__6789__auto____3565())).invoke();
        // The transaction is skipped only when the namespace being loaded is clojure.core.
        if (!((Symbol)const__1).equals(const__2))
            LockingTransaction.runInTransaction(new strategist$fn__3567());
        {
            // On a first load, a var interned by __init0 has no root until its block runs. On a
            // reload, the old root stays in place until bindRoot replaces it.
            final Var fnVar = const__3;
            // Metadata is set before the root, so the private flag is already present when the
            // function becomes reachable.
            fnVar.setMeta((IPersistentMap)const__12);
            fnVar.bindRoot(new strategist$set_mdc_BANG_());
        }
        {
            final Var fnVar = const__13;
            fnVar.setMeta((IPersistentMap)const__16);
            fnVar.bindRoot(new strategist$resolve_player_name());
        }
        {
            final Var fnVar = const__17;
            fnVar.setMeta((IPersistentMap)const__20);
            fnVar.bindRoot(new strategist$resolve_approver());
        }
        {
            final Var fnVar = const__21;
            fnVar.setMeta((IPersistentMap)const__24);
            fnVar.bindRoot(new strategist$research_plan_BANG_());
        }
        {
            final Var fnVar = const__25;
            fnVar.setMeta((IPersistentMap)const__28);
            fnVar.bindRoot(new strategist$build_research_draft());
        }
        {
            final Var fnVar = const__29;
            fnVar.setMeta((IPersistentMap)const__32);
            fnVar.bindRoot(new strategist$publish_research_BANG_());
        }
        {
            final Var fnVar = const__33;
            fnVar.setMeta((IPersistentMap)const__36);
            fnVar.bindRoot(new strategist$normalize_task());
        }
        {
            final Var fnVar = const__37;
            fnVar.setMeta((IPersistentMap)const__40);
            fnVar.bindRoot(new strategist$update_plan_BANG_());
        }
        {
            final Var fnVar = const__41;
            fnVar.setMeta((IPersistentMap)const__44);
            fnVar.bindRoot(new strategist$update_bible_BANG_());
        }
        {
            final Var fnVar = const__45;
            fnVar.setMeta((IPersistentMap)const__48);
            fnVar.bindRoot(new strategist$update_roster_BANG_());
        }
        {
            final Var fnVar = const__49;
            fnVar.setMeta((IPersistentMap)const__52);
            fnVar.bindRoot(new strategist$update_calendar_BANG_());
        }
    }

    /**
     * RT.var finds or creates the namespace and interns each var by name. This must happen before
     * load, because load dereferences these fields.
     */
    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core","in-ns");
        const__1 = (AFn)Symbol.intern(null,"agent-cyrerix.games.attention.strategist");
        const__2 = (AFn)Symbol.intern(null,"clojure.core");
        const__3 = (Var)RT.var("agent-cyrerix.games.attention.strategist","set-mdc!");
        // Only helper maps carry :private true. Every map also records arglists and the source
        // line, column and file.
        const__12 = (AFn)RT.map(new Object[] { RT.keyword(null,"private"), Boolean.TRUE, RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"agent-state")) })), RT.keyword(null,"line"), 7, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__13 = (Var)RT.var("agent-cyrerix.games.attention.strategist","resolve-player-name");
        const__16 = (AFn)RT.map(new Object[] { RT.keyword(null,"private"), Boolean.TRUE, RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"payload")) })), RT.keyword(null,"line"), 11, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__17 = (Var)RT.var("agent-cyrerix.games.attention.strategist","resolve-approver");
        const__20 = (AFn)RT.map(new Object[] { RT.keyword(null,"private"), Boolean.TRUE, RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"payload")) })), RT.keyword(null,"line"), 16, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__21 = (Var)RT.var("agent-cyrerix.games.attention.strategist","research-plan!");
        // The arglists list holds one tuple per arity, in declared order, so the two-argument form
        // of research-plan! comes before the three-argument form.
        const__24 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"game-state")), Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"game-state"), Symbol.intern(null,"payload")) })), RT.keyword(null,"line"), 21, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__25 = (Var)RT.var("agent-cyrerix.games.attention.strategist","build-research-draft");
        const__28 = (AFn)RT.map(new Object[] { RT.keyword(null,"private"), Boolean.TRUE, RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"payload")) })), RT.keyword(null,"line"), 55, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__29 = (Var)RT.var("agent-cyrerix.games.attention.strategist","publish-research!");
        const__32 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"_game-state"), Symbol.intern(null,"payload")) })), RT.keyword(null,"line"), 62, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__33 = (Var)RT.var("agent-cyrerix.games.attention.strategist","normalize-task");
        const__36 = (AFn)RT.map(new Object[] { RT.keyword(null,"private"), Boolean.TRUE, RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"task")) })), RT.keyword(null,"line"), 86, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__37 = (Var)RT.var("agent-cyrerix.games.attention.strategist","update-plan!");
        const__40 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"_game-state"), Symbol.intern(null,"payload")) })), RT.keyword(null,"line"), 90, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__41 = (Var)RT.var("agent-cyrerix.games.attention.strategist","update-bible!");
        const__44 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"updates")) })), RT.keyword(null,"line"), 111, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__45 = (Var)RT.var("agent-cyrerix.games.attention.strategist","update-roster!");
        const__48 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"updates")) })), RT.keyword(null,"line"), 118, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
        const__49 = (Var)RT.var("agent-cyrerix.games.attention.strategist","update-calendar!");
        const__52 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"ctx"), Symbol.intern(null,"action"), Symbol.intern(null,"event")) })), RT.keyword(null,"line"), 125, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/strategist.clj" });
    }

    static {
        __init0();
        // Pushes thread bindings for the current namespace and this class's loader; in-ns inside
        // load needs the namespace binding in order to set it.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.strategist__init").getClassLoader());
        try {
            load();
        }
        finally {
            // Executes whether load succeeds or throws, restoring the bindings that were in effect
            // before the static initializer ran.
            Var.popThreadBindings();
        }
    }
}
