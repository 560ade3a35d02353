/*
 * Loads the agent-cyrerix.core namespace in the same way: the static block runs __init0 to intern
 * the vars and build the metadata, then calls load between a push and a pop of namespace and
 * loader bindings. load switches to the namespace, runs its loading steps, then binds
 * default-game-name and -main.
 */
package agent_cyrerix;

import clojure.lang.AFn;
import clojure.lang.Compiler;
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

public class core__init
{
    public static Var inNsVar;
    public static AFn coreNsSymbol;
    public static AFn clojureCoreSymbol;
    public static Var defaultGameNameVar;
    public static AFn defaultGameNameMeta;
    public static Var attentionDefaultGameNameVar;
    public static Var mainVar;
    public static AFn mainMeta;
    
    public static void __init0() {
        core__init.inNsVar = (Var)RT.var("clojure.core", "in-ns");
        core__init.coreNsSymbol = (AFn)Symbol.intern((String)null, "agent-cyrerix.core");
        core__init.clojureCoreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
        core__init.defaultGameNameVar = (Var)RT.var("agent-cyrerix.core", "default-game-name");
        core__init.defaultGameNameMeta = (AFn)RT.map(new Object[] { RT.keyword((String)null, "line"), 5, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/core.clj" });
        // Var read from a different namespace; its root value becomes the root of this namespace's
        // default-game-name.
        core__init.attentionDefaultGameNameVar = (Var)RT.var("agent-cyrerix.games.attention.main", "default-game-name");
        core__init.mainVar = (Var)RT.var("agent-cyrerix.core", "-main");
        // The arglist [& args] records that -main accepts any number of arguments.
        core__init.mainMeta = (AFn)RT.map(new Object[] { RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args")))), RT.keyword((String)null, "line"), 7, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/core.clj" });
    }
    
    public static void load() {
        ((IFn)core__init.inNsVar.getRawRoot()).invoke(core__init.coreNsSymbol);
        new core$loading__6789__auto____171().invoke();
        // agent-cyrerix.core never equals clojure.core, so this transaction step always runs.
        if (!((Symbol)core__init.coreNsSymbol).equals(core__init.clojureCoreSymbol)) {
            try {
                LockingTransaction.runInTransaction((Callable)new core$fn__7529());
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
        }
        final Var defaultGameNameVar = core__init.defaultGameNameVar;
        defaultGameNameVar.setMeta((IPersistentMap)core__init.defaultGameNameMeta);
        // Copies the other var's root value once, at load time; a later rebinding of that var is
        // not seen here. If it has no root yet, the copied value is its unbound marker rather than
        // a name.
        defaultGameNameVar.bindRoot(core__init.attentionDefaultGameNameVar.getRawRoot());
        final Var mainVar = core__init.mainVar;
        mainVar.setMeta((IPersistentMap)core__init.mainMeta);
        // Binds -main, which takes its arguments as one rest sequence.
        mainVar.bindRoot(new core$_main());
    }
    
    static {
        __init0();
        final ClassLoader loader = RT.classForName("agent_cyrerix.core__init").getClassLoader();
        // Pushes namespace and loader bindings; the finally block pops them even if load throws.
        Compiler.pushNSandLoader(loader);
        try {
            load();
        }
        finally {
            Var.popThreadBindings();
        }
    }
}
