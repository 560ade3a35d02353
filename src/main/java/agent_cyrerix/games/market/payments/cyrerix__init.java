/*
 * Loads the cyrerix payments namespace and adds its handler to the shared handle-payment-event!
 * multimethod under the :cyrerix key. The static block fills the constants, then runs load with a
 * namespace and class-loader binding pushed, and pops that binding in finally.
 */
package agent_cyrerix.games.market.payments;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class cyrerix__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static Keyword const__4;

    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        (new cyrerix$loading__6789__auto____4786()).invoke();
        // This is always true here, since the namespace symbol differs from clojure.core, so the
        // registration transaction runs. The cast below needs handle-payment-event! to be bound to
        // a MultiFn already.
        if (!const__1.equals(const__2)) {
            LockingTransaction.runInTransaction(new cyrerix$fn__4788());
        }
        ((MultiFn)const__3.getRawRoot()).addMethod(const__4, new cyrerix$fn__4790());
    }

    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "agent-cyrerix.games.market.payments.cyrerix");
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("agent-cyrerix.games.market.payments", "handle-payment-event!");
        const__4 = RT.keyword(null, "cyrerix");
    }

    static {
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.payments.cyrerix__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
