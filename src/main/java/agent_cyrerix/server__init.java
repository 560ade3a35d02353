/*
 * Loads the agent-cyrerix.server namespace into the Clojure runtime when the class is initialized.
 * The static block fills the symbol, Var and metadata fields, then pushes namespace and
 * class-loader thread bindings and runs load. It pops those bindings even if loading throws. load
 * switches the current namespace with in-ns and runs a setup function object, then runs another
 * function object inside an STM transaction. It then gives each of six Vars its metadata and a
 * function object as root value. Three of those Vars carry :private true, while start-server!,
 * stop-server! and create-app do not.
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

public class server__init {
    /**
     * Resolved at field initialization, before __init0 runs, so load can reach in-ns through its
     * raw root.
     */
    public static Var const__0 = ((Var)RT.var("clojure.core", "in-ns"));
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__12;
    public static Var const__13;
    public static AFn const__16;
    public static Var const__17;
    public static AFn const__20;
    public static Var const__21;
    public static AFn const__24;
    public static Var const__25;
    public static AFn const__28;
    public static Var const__29;
    public static AFn const__32;
    /**
     * Must run before load, because load reads every field set here and they stay null until this
     * runs.
     */
    public static void __init0(){
        const__1 = ((AFn)(Object)Symbol.intern(null, "agent-cyrerix.server"));
        const__2 = ((AFn)(Object)Symbol.intern(null, "clojure.core"));
        const__3 = ((Var)RT.var("agent-cyrerix.server", "wrap-raw-body"));
        // Metadata for wrap-raw-body: private, one arglist taking handler, plus the source file,
        // line and column the definition is recorded at.
        const__12 = ((AFn)(RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "handler")))), RT.keyword(null, "line"), 13, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/server.clj")));
        const__13 = ((Var)RT.var("agent-cyrerix.server", "wrap-manual-json-fallback"));
        const__16 = ((AFn)(RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "handler")))), RT.keyword(null, "line"), 22, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/server.clj")));
        const__17 = ((Var)RT.var("agent-cyrerix.server", "create-app-routes"));
        // Metadata lists a single four-argument form: agent-state, config, callbacks and
        // extra-routes.
        const__20 = ((AFn)(RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"), Symbol.intern(null, "callbacks"), Symbol.intern(null, "extra-routes")))), RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/server.clj")));
        const__21 = ((Var)RT.var("agent-cyrerix.server", "start-server!"));
        const__24 = ((AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "app"), Symbol.intern(null, "config")))), RT.keyword(null, "line"), 82, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/server.clj")));
        const__25 = ((Var)RT.var("agent-cyrerix.server", "stop-server!"));
        const__28 = ((AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "server")))), RT.keyword(null, "line"), 85, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/server.clj")));
        const__29 = ((Var)RT.var("agent-cyrerix.server", "create-app"));
        // Two arglists are listed, so create-app is described as taking agent-state, config and
        // callbacks, with or without a fourth extra-routes argument.
        const__32 = ((AFn)(RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"), Symbol.intern(null, "callbacks")), Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"), Symbol.intern(null, "callbacks"), Symbol.intern(null, "extra-routes")))), RT.keyword(null, "line"), 90, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/server.clj")));
    }
    /**
     * Setup steps run first, in order: in-ns, the setup function, then the transaction step. The
     * Var bindings follow.
     */
    public static void load(){
        ((IFn)(const__0).getRawRoot()).invoke(const__1);
        ((IFn)(Object)new server$loading__6789__auto____5329()).invoke();
        // Compares the namespace symbol with clojure.core, and the transaction step is skipped
        // only when they match; here const__1 and const__2 differ, so it runs.
        if(!const__1.equals(const__2)) {
            try {
                // runInTransaction executes the callable inside a Clojure STM transaction, which
                // may retry it on conflict, so any ref changes it makes commit together.
                LockingTransaction.runInTransaction((Callable)(Object)new server$fn__7442());
            } catch (Exception e) {
                // sneakyThrow rethrows the checked exception unchanged, so callers see the
                // original type even though load declares no exceptions.
                throw Util.sneakyThrow(e);
            }
        }
        {
            Var var = (Var)const__3;
            // setMeta replaces the Var's whole metadata map with the prepared one, including the
            // :private flag and arglists.
            var.setMeta((IPersistentMap)const__12);
            // Once the root is bound, calls through the Var reach this function object.
            var.bindRoot((server$wrap_raw_body)(Object)new server$wrap_raw_body());
        }
        {
            Var var = (Var)const__13;
            var.setMeta((IPersistentMap)const__16);
            var.bindRoot((server$wrap_manual_json_fallback)(Object)new server$wrap_manual_json_fallback());
        }
        {
            Var var = (Var)const__17;
            var.setMeta((IPersistentMap)const__20);
            var.bindRoot((server$create_app_routes)(Object)new server$create_app_routes());
        }
        {
            Var var = (Var)const__21;
            var.setMeta((IPersistentMap)const__24);
            // No :private key in this Var's metadata, so start-server! is reachable from other
            // namespaces; it takes app and config.
            var.bindRoot((server$start_server_BANG_)(Object)new server$start_server_BANG_());
        }
        {
            Var var = (Var)const__25;
            var.setMeta((IPersistentMap)const__28);
            // stop-server! takes the single server argument, per the arglist in const__28.
            var.bindRoot((server$stop_server_BANG_)(Object)new server$stop_server_BANG_());
        }
        {
            Var var = (Var)const__29;
            var.setMeta((IPersistentMap)const__32);
            var.bindRoot((server$create_app)(Object)new server$create_app());
        }
    }
    static{
        __init0();
        // Binds the current namespace and loader for this thread, using this class's own class
        // loader so classes of the namespace resolve from the same place.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.server__init").getClassLoader());
        try{
            load();
        } finally{
            // Runs in finally so a failing load does not leave the thread's namespace and loader
            // bindings pushed.
            Var.popThreadBindings();
        }
    }
}
