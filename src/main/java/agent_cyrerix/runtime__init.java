/*
 * Registers the agent-cyrerix.runtime namespace and binds two public entry points, stop-agent! and
 * start-agent!. It uses the same sequence as the other init classes: __init0 interns the vars, and
 * a static block wraps load in pushed namespace and loader bindings that are popped in finally.
 */
package agent_cyrerix;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class runtime__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;

    public static Var const__3;
    public static AFn const__11;

    public static Var const__12;
    public static AFn const__15;

    static {
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.runtime__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        ((IFn)(new runtime$loading__6789__auto____5222())).invoke();
        // The namespace symbol is fixed and differs from clojure.core, so the transaction always
        // runs.
        if (!((Symbol)const__1).equals(const__2))
            try {
                LockingTransaction.runInTransaction((Callable)new runtime$fn__7482());
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
        ((IFn)(new runtime$fn__7484())).invoke();
        const__3.setMeta((IPersistentMap)const__11);
        const__3.bindRoot(new runtime$stop_agent_BANG_());
        const__12.setMeta((IPersistentMap)const__15);
        // start-agent! is bound last, after stop-agent!.
        const__12.bindRoot(new runtime$start_agent_BANG_());
    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        const__1 = ((AFn)Symbol.intern(null, "agent-cyrerix.runtime"));
        const__2 = ((AFn)Symbol.intern(null, "clojure.core"));
        const__3 = ((Var)RT.var("agent-cyrerix.runtime", "stop-agent!"));
        const__11 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})), Keyword.intern(null, "line"), 10, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/runtime.clj"));
        const__12 = ((Var)RT.var("agent-cyrerix.runtime", "start-agent!"));
        // start-agent! has two arities: agent-state, config and callbacks, or those three plus
        // extra-routes.
        const__15 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"), Symbol.intern(null, "callbacks")), Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"), Symbol.intern(null, "callbacks"), Symbol.intern(null, "extra-routes"))})), Keyword.intern(null, "line"), 22, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/runtime.clj"));
    }
}
