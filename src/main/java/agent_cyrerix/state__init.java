/*
 * Loads the agent-cyrerix.state namespace when the class is initialized. Fields are filled first,
 * then namespace and loader bindings are pushed, load is run, and the bindings are popped in a
 * finally block. load switches to the namespace and runs its setup function and transaction step.
 * It then binds create-initial-state and validate-heartbeat-state, each with its metadata.
 */
package agent_cyrerix;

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

public class state__init {
    /**
     * Initialized with the field itself, so it is ready before __init0 fills the rest.
     */
    public static Var const__0 = ((Var)RT.var("clojure.core", "in-ns"));
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__11;
    public static Var const__12;
    public static AFn const__15;
    public static void __init0(){
        const__1 = ((AFn)(Object)Symbol.intern(null, "agent-cyrerix.state"));
        const__2 = ((AFn)(Object)Symbol.intern(null, "clojure.core"));
        const__3 = ((Var)RT.var("agent-cyrerix.state", "create-initial-state"));
        // The arglist is an empty tuple, so create-initial-state is described as taking no
        // arguments; it has no :private key.
        const__11 = ((AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword(null, "line"), 5, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/state.clj")));
        const__12 = ((Var)RT.var("agent-cyrerix.state", "validate-heartbeat-state"));
        // validate-heartbeat-state is described as taking one state argument.
        const__15 = ((AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "state")))), RT.keyword(null, "line"), 24, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/state.clj")));
    }
    public static void load(){
        ((IFn)(const__0).getRawRoot()).invoke(const__1);
        ((IFn)(Object)new state$loading__6789__auto____5257()).invoke();
        // Skipped only if the namespace symbol equals clojure.core, which it does not here.
        if(!const__1.equals(const__2)) {
            try {
                LockingTransaction.runInTransaction((Callable)(Object)new state$fn__5259());
            } catch (Exception e) {
                // Checked exceptions from the transaction propagate unwrapped.
                throw Util.sneakyThrow(e);
            }
        }
        {
            Var var = (Var)const__3;
            // Metadata goes on before the root is bound; the root then points calls at the new
            // function object.
            var.setMeta((IPersistentMap)const__11);
            var.bindRoot((state$create_initial_state)(Object)new state$create_initial_state());
        }
        {
            Var var = (Var)const__12;
            var.setMeta((IPersistentMap)const__15);
            var.bindRoot((state$validate_heartbeat_state)(Object)new state$validate_heartbeat_state());
        }
    }
    static{
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.state__init").getClassLoader());
        try{
            load();
        } finally{
            // Runs even when load throws, restoring the thread's previous namespace binding.
            Var.popThreadBindings();
        }
    }
}
