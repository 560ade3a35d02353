/*
 * Loads the printful payments namespace, installs its docstring as namespace metadata, and
 * registers a :printful method on the shared handle-payment-event! multimethod. __init0 runs
 * before load so every constant is set, and the pushed namespace binding is popped in finally even
 * if load throws.
 */
package agent_cyrerix.games.market.payments;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class printful__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__3;
    public static AFn const__4;
    public static Var const__5;
    public static Keyword const__6;

    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        // resetMeta swaps in the whole doc map from const__3, which is the same map const__1
        // carries as symbol metadata. Namespace.find returns null if in-ns had not created the
        // namespace, and this line would then throw.
        Namespace.find((Symbol)const__1).resetMeta((IPersistentMap)const__3);
        (new printful$loading__6789__auto____4792()).invoke();
        // Symbol equality ignores metadata, so comparing the annotated const__1 with clojure.core
        // is a plain name check. It is true here, so the transaction runs.
        if (!const__1.equals(const__4)) {
            LockingTransaction.runInTransaction(new printful$fn__4794());
        }
        ((MultiFn)const__5.getRawRoot()).addMethod(const__6, new printful$fn__4796());
    }

    /**
     * The multimethod var is looked up with RT.var, which interns it. The MultiFn cast in load
     * therefore succeeds only once the parent payments namespace has bound handle-payment-event!
     * to a multimethod.
     */
    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = (AFn)((IObj)Symbol.intern(null, "agent-cyrerix.games.market.payments.printful")).withMeta(RT.map(new Object[]{RT.keyword(null, "doc"), "Printful payment dispatch.\n\n   Printful never collects payment from the buyer \u2014 a checkout is paid once at\n   the platform Stripe Checkout (game as merchant-of-record); Printful only\n   bills the SELLER's own account, separately, when an order is confirmed (see\n   sellers/printful.clj create-order!). This method exists only so that a\n   :printful-configured agent that happens to route a payment event forwards it\n   natively to the Game Master rather than hitting the not-implemented default."}));
        const__3 = (AFn)RT.map(new Object[]{RT.keyword(null, "doc"), "Printful payment dispatch.\n\n   Printful never collects payment from the buyer \u2014 a checkout is paid once at\n   the platform Stripe Checkout (game as merchant-of-record); Printful only\n   bills the SELLER's own account, separately, when an order is confirmed (see\n   sellers/printful.clj create-order!). This method exists only so that a\n   :printful-configured agent that happens to route a payment event forwards it\n   natively to the Game Master rather than hitting the not-implemented default."});
        const__4 = Symbol.intern(null, "clojure.core");
        const__5 = RT.var("agent-cyrerix.games.market.payments", "handle-payment-event!");
        const__6 = RT.keyword(null, "printful");
    }

    static {
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.payments.printful__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
