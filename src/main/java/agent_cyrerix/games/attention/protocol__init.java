/*
 * Loads the namespace agent-cyrerix.games.attention.protocol. __init0 resolves its vars and
 * metadata maps, and load then switches to the namespace, runs its loading steps and binds three
 * functions as var roots. success-response and error-response are marked private, so other
 * namespaces reach only handle-agent-action through normal symbol resolution. The static
 * initializer runs both methods under namespace and loader bindings that are pushed for the
 * duration and popped afterwards.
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

public class protocol__init {
    /**
     * The in-ns var; load calls it first so that every later step runs inside this namespace.
     */
    public static Var const__0;

    public static AFn const__1;

    public static AFn const__2;

    public static Var const__3;

    /**
     * Metadata for success-response: private, with two arities, one taking no arguments and one
     * taking result.
     */
    public static AFn const__12;

    public static Var const__13;

    /**
     * error-response metadata lists two arities: status and error, or status, code, message,
     * event-type and details.
     */
    public static AFn const__16;

    public static Var const__17;

    /**
     * handle-agent-action is public and takes a single request argument.
     */
    public static AFn const__20;

    /**
     * Depends on fields set by __init0; if it ran first, each const__ field would still be null.
     */
    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        ((IFn)(new protocol$loading__6789__auto____3195())).invoke();
        // The transaction runs unless the namespace symbol equals clojure.core.
        if (!((Symbol)const__1).equals(const__2))
            LockingTransaction.runInTransaction(new protocol$fn__3604());
        {
            // setMeta comes before bindRoot in each block, so the metadata is in place before the
            // function is installed.
            final Var fnVar = const__3;
            fnVar.setMeta((IPersistentMap)const__12);
            fnVar.bindRoot(new protocol$success_response());
        }
        {
            final Var fnVar = const__13;
            fnVar.setMeta((IPersistentMap)const__16);
            fnVar.bindRoot(new protocol$error_response());
        }
        {
            final Var fnVar = const__17;
            fnVar.setMeta((IPersistentMap)const__20);
            fnVar.bindRoot(new protocol$handle_agent_action());
        }
    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core","in-ns");
        const__1 = (AFn)Symbol.intern(null,"agent-cyrerix.games.attention.protocol");
        const__2 = (AFn)Symbol.intern(null,"clojure.core");
        const__3 = (Var)RT.var("agent-cyrerix.games.attention.protocol","success-response");
        const__12 = (AFn)RT.map(new Object[] { RT.keyword(null,"private"), Boolean.TRUE, RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(), Tuple.create(Symbol.intern(null,"result")) })), RT.keyword(null,"line"), 7, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/protocol.clj" });
        const__13 = (Var)RT.var("agent-cyrerix.games.attention.protocol","error-response");
        const__16 = (AFn)RT.map(new Object[] { RT.keyword(null,"private"), Boolean.TRUE, RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"status"), Symbol.intern(null,"error")), Tuple.create(Symbol.intern(null,"status"), Symbol.intern(null,"code"), Symbol.intern(null,"message"), Symbol.intern(null,"event-type"), Symbol.intern(null,"details")) })), RT.keyword(null,"line"), 13, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/protocol.clj" });
        const__17 = (Var)RT.var("agent-cyrerix.games.attention.protocol","handle-agent-action");
        const__20 = (AFn)RT.map(new Object[] { RT.keyword(null,"arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null,"request")) })), RT.keyword(null,"line"), 24, RT.keyword(null,"column"), 1, RT.keyword(null,"file"), "agent_cyrerix/games/attention/protocol.clj" });
    }

    static {
        __init0();
        // Pushes the namespace and loader bindings that in-ns and the loading steps rely on.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.protocol__init").getClassLoader());
        try {
            load();
        }
        finally {
            // Pops those bindings even if load throws, leaving the thread as it was.
            Var.popThreadBindings();
        }
    }
}
