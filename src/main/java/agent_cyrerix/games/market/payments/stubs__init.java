/*
 * Creates and enters the stubs namespace, then runs its loading function object and, since the
 * name differs from clojure.core, a function inside a transaction; no vars are bound, so loading
 * this class only prepares the namespace.
 */
package agent_cyrerix.games.market.payments;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.LockingTransaction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class stubs__init {
   public static Var const__0;
   public static AFn const__1;
   public static AFn const__2;

   public stubs__init() {
   }

   public static void load() {
      ((IFn)const__0.getRawRoot()).invoke(const__1);
      stubs$loading__6789__auto____4810 loadingFn = new stubs$loading__6789__auto____4810();
      ((IFn)loadingFn).invoke();
      // Symbol.equals compares namespace and name, so this is always true for the stubs symbol.
      if(!((Symbol)const__1).equals(const__2)) {
         LockingTransaction.runInTransaction(new stubs$fn__4812());
      }

   }

   public static void __init0() {
      const__0 = (Var)RT.var("clojure.core", "in-ns");
      const__1 = (AFn)Symbol.intern((String)null, "agent-cyrerix.games.market.payments.stubs");
      const__2 = (AFn)Symbol.intern((String)null, "clojure.core");
   }

   static {
      __init0();
      clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.payments.stubs__init").getClassLoader());

      try {
         load();
      } finally {
         Var.popThreadBindings();
      }

   }
}
