/*
 * Loads the shopify payments namespace, sets its docstring as namespace metadata and registers a
 * :shopify method on the shared handle-payment-event! multimethod. As in the other provider
 * namespaces, __init0 sets the constants before load, and the namespace binding pushed for load is
 * popped in finally.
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

public class shopify__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__3;
    public static AFn const__4;
    public static Var const__5;
    public static Keyword const__6;

    /**
     * addMethod stores the method under :shopify in the multimethod's table and replaces any
     * earlier method for that key. Loading the namespace again therefore swaps the handler instead
     * of adding a second one.
     */
    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        // The doc map is installed on the namespace object after in-ns has created it. Without
        // that, Namespace.find would return null and this call would throw.
        Namespace.find((Symbol)const__1).resetMeta((IPersistentMap)const__3);
        (new shopify$loading__6789__auto____4798()).invoke();
        // True here because the names differ; the check skips the transaction only when the
        // namespace is clojure.core.
        if (!const__1.equals(const__4)) {
            LockingTransaction.runInTransaction(new shopify$fn__4800());
        }
        ((MultiFn)const__5.getRawRoot()).addMethod(const__6, new shopify$fn__4802());
    }

    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = (AFn)((IObj)Symbol.intern(null, "agent-cyrerix.games.market.payments.shopify")).withMeta(RT.map(new Object[]{RT.keyword(null, "doc"), "Shopify payment dispatch.\n\n   Shopify never collects payment from the buyer \u2014 a checkout is paid once at\n   the platform Stripe Checkout (game as merchant-of-record); Shopify only\n   receives an order-of-record after payment (see sellers/shopify.clj\n   create-order!). This method exists only so that a :shopify-configured\n   agent that happens to route a payment event forwards it natively to the\n   Game Master rather than hitting the not-implemented default."}));
        const__3 = (AFn)RT.map(new Object[]{RT.keyword(null, "doc"), "Shopify payment dispatch.\n\n   Shopify never collects payment from the buyer \u2014 a checkout is paid once at\n   the platform Stripe Checkout (game as merchant-of-record); Shopify only\n   receives an order-of-record after payment (see sellers/shopify.clj\n   create-order!). This method exists only so that a :shopify-configured\n   agent that happens to route a payment event forwards it natively to the\n   Game Master rather than hitting the not-implemented default."});
        const__4 = Symbol.intern(null, "clojure.core");
        // RT.var interns this var if it is absent, but the MultiFn cast in load needs the parent
        // payments namespace to have bound it as a multimethod first.
        const__5 = RT.var("agent-cyrerix.games.market.payments", "handle-payment-event!");
        const__6 = RT.keyword(null, "shopify");
    }

    static {
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.payments.shopify__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
