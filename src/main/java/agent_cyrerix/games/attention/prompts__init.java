/*
 * Loads the Clojure namespace agent-cyrerix.games.attention.prompts into the runtime and binds
 * four functions as the roots of its vars. The static initializer fixes the order: __init0 fills
 * the static fields first, and then load runs under pushed namespace and loader bindings that are
 * popped afterwards, even on failure. Each var gets its metadata map before its function is bound.
 * Only format-values is marked private.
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

public class prompts__init {
    /**
     * Var clojure.core/in-ns; load invokes its root with const__1 to make this namespace current.
     */
    public static Var const__0;

    public static AFn const__1;

    /**
     * Symbol clojure.core, used only to decide whether the transactional step in load runs.
     */
    public static AFn const__2;

    public static Var const__3;

    /**
     * Metadata for format-values: private, a single argument v, plus source line, column and file.
     */
    public static AFn const__12;

    public static Var const__13;

    public static AFn const__16;

    public static Var const__17;

    public static AFn const__20;

    public static Var const__21;

    public static AFn const__24;

    /**
     * Requires __init0 to have run and the namespace and loader bindings to be pushed, because
     * in-ns sets the thread-bound current namespace.
     */
    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        ((IFn)(new prompts$loading__6789__auto____3293())).invoke();
        // Skips the transaction only when the namespace being loaded is clojure.core itself; the
        // check uses Symbol equality.
        if (!((Symbol)const__1).equals(const__2))
            LockingTransaction.runInTransaction(new prompts$fn__3295());
        {
            // Each block attaches metadata before binding the root, so the var already carries its
            // private flag and arglists when its function becomes reachable.
            final Var fnVar = const__3;
            fnVar.setMeta((IPersistentMap)const__12);
            fnVar.bindRoot(new prompts$format_values());
        }
        {
            final Var fnVar = const__13;
            fnVar.setMeta((IPersistentMap)const__16);
            fnVar.bindRoot(new prompts$produce_content_system());
        }
        {
            final Var fnVar = const__17;
            fnVar.setMeta((IPersistentMap)const__20);
            fnVar.bindRoot(new prompts$produce_content_user());
        }
        {
            final Var fnVar = const__21;
            fnVar.setMeta((IPersistentMap)const__24);
            fnVar.bindRoot(new prompts$produce_content_user_strict());
        }
    }

    /**
     * RT.var finds or creates each var by namespace and name, so the vars exist before load binds
     * their roots.
     */
    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core","in-ns");
        const__1 = (AFn)Symbol.intern(null,"agent-cyrerix.games.attention.prompts");
        const__2 = (AFn)Symbol.intern(null,"clojure.core");
        const__3 = (Var)RT.var("agent-cyrerix.games.attention.prompts","format-values");
        const__12 = (AFn)RT.map(new Object[] { RT.keyword(null,"private"), Boolean.TRUE, RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"v")) })), RT.keyword(null,"line"), 4, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/prompts.clj" });
        const__13 = (Var)RT.var("agent-cyrerix.games.attention.prompts","produce-content-system");
        const__16 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"brand-bible")) })), RT.keyword(null,"line"), 10, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/prompts.clj" });
        const__17 = (Var)RT.var("agent-cyrerix.games.attention.prompts","produce-content-user");
        const__20 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"spec")) })), RT.keyword(null,"line"), 28, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/prompts.clj" });
        const__21 = (Var)RT.var("agent-cyrerix.games.attention.prompts","produce-content-user-strict");
        const__24 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"spec")) })), RT.keyword(null,"line"), 37, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/prompts.clj" });
    }

    static {
        __init0();
        // Pushes thread bindings for the current namespace and class loader; without them the
        // in-ns call in load would have no thread binding to set.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.prompts__init").getClassLoader());
        try {
            load();
        }
        finally {
            // Runs whether or not load throws, so the caller's namespace and loader bindings are
            // restored.
            Var.popThreadBindings();
        }
    }
}
