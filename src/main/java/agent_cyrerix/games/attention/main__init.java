/*
 * Turns the Clojure namespace agent-cyrerix.games.attention.main into live Vars when the class is
 * initialized. The static block runs __init0 first, which resolves six namespace Vars plus in-ns
 * and builds their metadata maps. It then pushes namespace and class-loader bindings and runs
 * load, popping the bindings afterwards. load switches namespace, runs the loading function and a
 * transaction, and binds default-game-name to a string. It then binds register-shutdown-hook!,
 * parse-roles, desired-role-value, start-attention-agent! and -main to function objects, each
 * after its metadata is set.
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
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The public static fields stay null until __init0 assigns them, and load relies on all of them
 * being set.
 */
public class main__init {
    public static Var const__0;

    public static AFn const__1;

    public static AFn const__2;

    public static Var const__3;

    public static AFn const__9;

    public static Var const__10;

    public static AFn const__15;

    public static Var const__16;

    public static AFn const__19;

    public static Var const__20;

    public static AFn const__23;

    public static Var const__24;

    public static AFn const__27;

    public static Var const__28;

    public static AFn const__31;

    /**
     * Sets metadata and then the root for each Var in the order they appear, so each function
     * object is in place before the Vars that follow it.
     */
    public static void load() {

        ((IFn) const__0.getRawRoot()).invoke(const__1);

        new agent_cyrerix.games.attention.main$loading__6789__auto____173().invoke();

        // The namespace symbol and the clojure.core symbol are fixed and differ, so the
        // transaction always runs.
        if (!const__1.equals(const__2)) {
            final Callable transaction = (Callable) new agent_cyrerix.games.attention.main$fn__7500();
            try {
                LockingTransaction.runInTransaction(transaction);
            } catch (Exception e) {
                // Rethrows without wrapping, so the original exception type surfaces from class
                // initialization.
                throw Util.sneakyThrow(e);
            }
        }

        const__3.setMeta((IPersistentMap) const__9);
        // The root is this string literal as written, and its metadata map has no private flag.
        const__3.bindRoot("The Js");

        const__10.setMeta((IPersistentMap) const__15);
        const__10.bindRoot(new agent_cyrerix.games.attention.main$register_shutdown_hook_BANG_());

        const__16.setMeta((IPersistentMap) const__19);
        const__16.bindRoot(new agent_cyrerix.games.attention.main$parse_roles());

        const__20.setMeta((IPersistentMap) const__23);
        const__20.bindRoot(new agent_cyrerix.games.attention.main$desired_role_value());

        const__24.setMeta((IPersistentMap) const__27);
        // One function object is bound here, and the metadata lists three arities for it: two,
        // three or four arguments.
        const__24.bindRoot(new agent_cyrerix.games.attention.main$start_attention_agent_BANG_());

        const__28.setMeta((IPersistentMap) const__31);
        // The metadata for -main gives it a variadic signature with & args.
        const__28.bindRoot(new agent_cyrerix.games.attention.main$_main());
    }

    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "agent-cyrerix.games.attention.main");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = (Var) RT.var("agent-cyrerix.games.attention.main", "default-game-name");
        // Carries only line, column and file, so default-game-name stays public.
        const__9 = (AFn)
                RT.map(RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/main.clj");
        const__10 = (Var) RT.var("agent-cyrerix.games.attention.main", "register-shutdown-hook!");
        const__15 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "state"), Symbol.intern(null, "config"))
                })), RT.keyword(null, "line"), 21, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/main.clj");
        const__16 = (Var) RT.var("agent-cyrerix.games.attention.main", "parse-roles");
        const__19 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "value"))
                })), RT.keyword(null, "line"), 29, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/main.clj");
        const__20 = (Var) RT.var("agent-cyrerix.games.attention.main", "desired-role-value");
        const__23 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "roles"))
                })), RT.keyword(null, "line"), 45, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/main.clj");
        const__24 = (Var) RT.var("agent-cyrerix.games.attention.main", "start-attention-agent!");
        // The arglists go from state and config up to adding role and then notification-callbacks,
        // one list per arity.
        const__27 = (AFn)
                RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "state"), Symbol.intern(null, "config")),
                        Tuple.create(Symbol.intern(null, "state"), Symbol.intern(null, "config"), Symbol.intern(null, "role")),
                        Tuple.create(Symbol.intern(null, "state"), Symbol.intern(null, "config"), Symbol.intern(null, "role"), Symbol.intern(null, "notification-callbacks"))
                })), RT.keyword(null, "line"), 51, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/main.clj");
        const__28 = (Var) RT.var("agent-cyrerix.games.attention.main", "-main");
        const__31 = (AFn)
                RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "&"), Symbol.intern(null, "args"))
                })), RT.keyword(null, "line"), 122, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/main.clj");
    }

    static {
        // Must run before load, because load reads every const field.
        __init0();
        // Pushes bindings for the current namespace and class loader that the finally block pops
        // even if load fails.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.main__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
