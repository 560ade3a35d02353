/*
 * Loads the Clojure namespace agent-cyrerix.games.market.sellers.stubs without binding any Var
 * from this class. It switches to the namespace, runs its loading function, then runs one function
 * inside an STM transaction, all within a pushed namespace and loader binding frame.
 */
package agent_cyrerix.games.market.sellers;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.LockingTransaction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class stubs__init{

public static void load() {
   ((IFn)(inNsVar.getRawRoot())).invoke(nsSymbol);
   (new stubs$loading__6789__auto____4764()).invoke();
   // nsSymbol never equals clojure.core here, so the transaction step always runs.
   if(!(((Symbol)(nsSymbol)).equals(clojureCoreSymbol)))
   LockingTransaction.runInTransaction(new stubs$fn__4766());
}

public static void __init0(){
	inNsVar = (Var) RT.var("clojure.core", "in-ns");
	nsSymbol = Symbol.intern(null, "agent-cyrerix.games.market.sellers.stubs");
	clojureCoreSymbol = Symbol.intern(null, "clojure.core");
}

static{
	__init0();
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.sellers.stubs__init").getClassLoader());
	try{
  load();
	}finally{
    Var.popThreadBindings();
	}
}

 public static Var inNsVar;
 public static AFn nsSymbol;
 public static AFn clojureCoreSymbol;
}
