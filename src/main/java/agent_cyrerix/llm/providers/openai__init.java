/*
 * Loads the agent-cyrerix.llm.providers.openai namespace during static initialization: __init0
 * prepares the symbols, vars and metadata, then load runs inside namespace and class-loader
 * bindings. load enters the namespace, runs its loading function and a transaction, and binds the
 * private var openai-message. It then adds a method to the invoke-provider! multimethod under the
 * :openai dispatch value, next to the methods that other provider namespaces register under their
 * own keywords.
 */
package agent_cyrerix.llm.providers;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class openai__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__12;
    public static Var const__13;
    public static Keyword const__14;

    /**
     * This depends on __init0 having filled the static fields. The static block guarantees that
     * order, but a direct call made earlier would meet null fields.
     */
    public static void load() {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        ((IFn) (Object) new openai$loading__6789__auto____3243()).invoke();
        // The transaction is skipped only for clojure.core itself. The namespace symbol here is
        // never that, so the branch is always taken.
        if (!((Symbol) ((Object) const__1)).equals(const__2)) {
            try {
                LockingTransaction.runInTransaction((Callable) (Object) new openai$fn__3245());
            } catch (Exception e) {
                // Any exception from the transaction is rethrown unwrapped, which leaves the
                // namespace partly loaded and fails class initialization.
                throw Util.sneakyThrow(e);
            }
        }
        Var const__3 = openai__init.const__3;
        // The var is marked private, with a single arglist that destructures role and content from
        // one map argument. The openai$openai_message instance becomes its root.
        const__3.setMeta((IPersistentMap) const__12);
        const__3.bindRoot(new openai$openai_message());
        ((MultiFn) const__13.getRawRoot()).addMethod(const__14, (IFn) (Object) new openai$fn__3250());
    }

    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) (Object) Symbol.intern((String) null, "agent-cyrerix.llm.providers.openai");
        const__2 = (AFn) (Object) Symbol.intern((String) null, "clojure.core");
        // This is the var that load attaches metadata to and binds.
        const__3 = (Var) RT.var("agent-cyrerix.llm.providers.openai", "openai-message");
        const__12 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "private"),
            (Object) Boolean.TRUE,
            RT.keyword((String) null, "arglists"),
            (Object) PersistentList.create(Arrays.asList(new Object[]{
                Tuple.create(RT.map(new Object[]{
                    RT.keyword((String) null, "keys"),
                    Tuple.create(Symbol.intern((String) null, "role"), Symbol.intern((String) null, "content"))
                }))
            })),
            RT.keyword((String) null, "line"),
            (Object) 6,
            RT.keyword((String) null, "column"),
            (Object) 1,
            RT.keyword((String) null, "file"),
            (Object) "agent_cyrerix/llm/providers/openai.clj"
        });
        // The root of this var is cast to MultiFn in load, so invoke-provider! must already be a
        // multimethod when this class initializes.
        const__13 = (Var) RT.var("agent-cyrerix.llm.providers", "invoke-provider!");
        const__14 = (Keyword) RT.keyword((String) null, "openai");
    }

    static {
        __init0();
        // The finally pops the namespace and loader bindings that this call pushes, whether or not
        // load succeeds.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName((String) "agent_cyrerix.llm.providers.openai__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
