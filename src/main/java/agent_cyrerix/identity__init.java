/*
 * Registers the agent-cyrerix.identity namespace and binds its vars when the class is first
 * initialized. The static block calls __init0, which interns every var and builds its metadata
 * map. It then pushes the namespace and class-loader bindings, runs load and pops the bindings
 * again. load switches into the namespace, runs the loading function and a transaction, then gives
 * each var its metadata and a root value. Every root is a function object except group-mismatch,
 * which holds a keyword.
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

/**
 * Each Var field is paired with the AFn field declared after it, which holds that var's metadata
 * map of arglists, private flag and source position.
 */
public class identity__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__10;
    public static Keyword const__11;
    public static Var const__12;
    public static AFn const__16;

    public static Var const__17;
    public static AFn const__20;
    public static Var const__21;
    public static AFn const__24;
    public static Var const__25;
    public static AFn const__28;

    public static Var const__29;
    public static AFn const__32;

    public static Var const__33;
    public static AFn const__36;

    public static Var const__37;
    public static AFn const__40;

    static {
        // __init0 has to come first, because load reads every const field and would fail on null
        // fields if they were not yet assigned.
        __init0();
        // Binds the current namespace and loader for this thread, so that load and the namespace
        // functions it triggers resolve against this class's loader.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.identity__init").getClassLoader());
        try {
            load();
        } finally {
            // Runs in finally so the pushed thread bindings are released even when load throws,
            // keeping the binding stack balanced.
            Var.popThreadBindings();
        }
    }

    /**
     * The order matters: in-ns creates or selects the namespace before anything is defined in it,
     * and each var gets its metadata just before its root is bound.
     */
    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        ((IFn)(new identity$loading__6789__auto____5224())).invoke();
        // const__1 is fixed as agent-cyrerix.identity, so it never equals clojure.core, and the
        // transaction always runs here.
        if (!((Symbol)const__1).equals(const__2))
            try {
                LockingTransaction.runInTransaction((Callable)(new identity$fn__5226()));
            } catch (Exception e) {
                // sneakyThrow rethrows the original exception, checked or not, without wrapping
                // it, so a class initializer failure carries the real cause.
                throw Util.sneakyThrow(e);
            }
        // group-mismatch is marked private and holds the namespaced keyword
        // :agent-cyrerix.identity/group-mismatch rather than a function, so callers compare
        // against it as a value.
        const__3.setMeta((IPersistentMap)const__10);
        const__3.bindRoot(const__11);
        const__12.setMeta((IPersistentMap)const__16);
        // agent-id-file is private and takes config alone.
        const__12.bindRoot(new identity$agent_id_file());

        const__17.setMeta((IPersistentMap)const__20);
        // save-agent-id! is public and takes agent-id, incarnation and config, in that order.
        const__17.bindRoot(new identity$save_agent_id_BANG_());
        const__21.setMeta((IPersistentMap)const__24);
        // parse-persisted-agent-record is private with a single raw argument.
        const__21.bindRoot(new identity$parse_persisted_agent_record());
        const__25.setMeta((IPersistentMap)const__28);
        const__25.bindRoot(new identity$load_persisted_agent_id());

        const__29.setMeta((IPersistentMap)const__32);
        // delete-persisted-agent-id! and load-persisted-agent-id are both public and take only
        // config.
        const__29.bindRoot(new identity$delete_persisted_agent_id_BANG_());

        const__33.setMeta((IPersistentMap)const__36);
        // bootstrap-identity! takes agent-state before config.
        const__33.bindRoot(new identity$bootstrap_identity_BANG_());

        const__37.setMeta((IPersistentMap)const__40);
        const__37.bindRoot(new identity$validate_auth_config_BANG_());
    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        const__1 = ((AFn)Symbol.intern(null, "agent-cyrerix.identity"));
        const__2 = ((AFn)Symbol.intern(null, "clojure.core"));
        const__3 = ((Var)RT.var("agent-cyrerix.identity", "group-mismatch"));
        // Line and column point into agent_cyrerix/identity.clj, so stack traces and tooling
        // report source positions there.
        const__10 = ((AFn)RT.map(Keyword.intern(null, "private"), true, Keyword.intern(null, "line"), 9, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/identity.clj"));
        const__11 = (Keyword)RT.keyword("agent-cyrerix.identity", "group-mismatch");
        const__12 = ((Var)RT.var("agent-cyrerix.identity", "agent-id-file"));
        const__16 = ((AFn)RT.map(Keyword.intern(null, "private"), true, Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})), Keyword.intern(null, "line"), 11, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/identity.clj"));
        const__17 = ((Var)RT.var("agent-cyrerix.identity", "save-agent-id!"));
        const__20 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-id"), Symbol.intern(null, "incarnation"), Symbol.intern(null, "config"))})), Keyword.intern(null, "line"), 15, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/identity.clj"));
        const__21 = ((Var)RT.var("agent-cyrerix.identity", "parse-persisted-agent-record"));
        const__24 = ((AFn)RT.map(Keyword.intern(null, "private"), true, Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "raw"))})), Keyword.intern(null, "line"), 27, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/identity.clj"));
        const__25 = ((Var)RT.var("agent-cyrerix.identity", "load-persisted-agent-id"));
        const__28 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})), Keyword.intern(null, "line"), 44, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/identity.clj"));
        const__29 = ((Var)RT.var("agent-cyrerix.identity", "delete-persisted-agent-id!"));
        const__32 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})), Keyword.intern(null, "line"), 75, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/identity.clj"));
        const__33 = ((Var)RT.var("agent-cyrerix.identity", "bootstrap-identity!"));
        const__36 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "agent-state"), Symbol.intern(null, "config"))})), Keyword.intern(null, "line"), 83, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/identity.clj"));
        const__37 = ((Var)RT.var("agent-cyrerix.identity", "validate-auth-config!"));
        const__40 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})), Keyword.intern(null, "line"), 116, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "agent_cyrerix/identity.clj"));
    }
}
