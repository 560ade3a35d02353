/*
 * Prepares the woocommerce payments namespace and adds one method, keyed by :woocommerce, to the
 * handle-payment-event! multimethod of the parent payments namespace. The static block fills the
 * constants, pushes namespace and loader bindings, runs load and pops the bindings in finally.
 * load enters the namespace, replaces its metadata with the doc map, runs the loading function
 * object and the transaction function, and registers the method last.
 */
package agent_cyrerix.games.market.payments;

import clojure.lang.AFn;
import clojure.lang.AReference;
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

public class woocommerce__init {
   public static Var const__0;
   public static AFn const__1;
   public static AFn const__3;
   public static AFn const__4;
   public static Var const__5;
   public static Keyword const__6;

   public woocommerce__init() {
   }

   /**
    * Registration needs handle-payment-event! already bound to a MultiFn, because getRawRoot on an
    * unbound var returns an Unbound object and the cast would throw a ClassCastException;
    * addMethod replaces any method already held under :woocommerce.
    */
   public static void load() {
      ((IFn)const__0.getRawRoot()).invoke(const__1);
      ((AReference)Namespace.find((Symbol)const__1)).resetMeta((IPersistentMap)const__3);
      woocommerce$loading__6789__auto____4804 loadingFn = new woocommerce$loading__6789__auto____4804();
      ((IFn)loadingFn).invoke();
      if(!((Symbol)const__1).equals(const__4)) {
         LockingTransaction.runInTransaction(new woocommerce$fn__4806());
      }

      ((MultiFn)const__5.getRawRoot()).addMethod(const__6, new woocommerce$fn__4808());
   }

   public static void __init0() {
      const__0 = (Var)RT.var("clojure.core", "in-ns");
      const__1 = (AFn)((IObj)Symbol.intern((String)null, "agent-cyrerix.games.market.payments.woocommerce")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), "WooCommerce payment dispatch.\n\n   WooCommerce stores never collect payment — a checkout is paid once at the\n   platform Stripe Checkout (game as merchant-of-record), so buyer payment events\n   are handled by the platform/native path. This method exists only so that a\n   :woocommerce-configured agent that happens to route a payment event forwards it\n   natively to the Game Master rather than hitting the not-implemented default."}));
      const__3 = (AFn)RT.map(new Object[]{RT.keyword((String)null, "doc"), "WooCommerce payment dispatch.\n\n   WooCommerce stores never collect payment — a checkout is paid once at the\n   platform Stripe Checkout (game as merchant-of-record), so buyer payment events\n   are handled by the platform/native path. This method exists only so that a\n   :woocommerce-configured agent that happens to route a payment event forwards it\n   natively to the Game Master rather than hitting the not-implemented default."});
      const__4 = (AFn)Symbol.intern((String)null, "clojure.core");
      const__5 = (Var)RT.var("agent-cyrerix.games.market.payments", "handle-payment-event!");
      // Dispatch value for the added method: an event whose dispatch result equals this keyword
      // reaches that method instead of the default.
      const__6 = (Keyword)RT.keyword((String)null, "woocommerce");
   }

   static {
      __init0();
      clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.payments.woocommerce__init").getClassLoader());

      try {
         load();
      } finally {
         Var.popThreadBindings();
      }

   }
}
