package agent_cyrerix.games.market.sellers;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * Loads the Cyrerix seller namespace. Apart from loading itself, its only effect is adding one
 * method to the sellers multimethod.
 */
public class cyrerix__init {
public static Var inNsVar;
public static AFn namespaceSymbol;
public static AFn clojureCoreSymbol;
public static Var handleSellerEventVar;
public static Keyword cyrerixKeyword;

static{
	__init0();
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.sellers.cyrerix__init").getClassLoader());
	try{
		load();
	}
	finally
	{
		Var.popThreadBindings();
	}
}

public static void load(){
	{
	((IFn)inNsVar.getRawRoot()).invoke(namespaceSymbol);
	}
	{
	new cyrerix$loading__6789__auto____3827().invoke();
	}
	{
	if (!((Symbol) namespaceSymbol).equals(clojureCoreSymbol))
	LockingTransaction.runInTransaction(new cyrerix$fn__3829());
	}
	{
	// register this seller's handler under the :cyrerix dispatch value
	((MultiFn)handleSellerEventVar.getRawRoot()).addMethod(cyrerixKeyword, new cyrerix$fn__3831());
	}
}

public static void __init0(){
	inNsVar = (Var) RT.var("clojure.core", "in-ns");
	namespaceSymbol = Symbol.intern((String) null, "agent-cyrerix.games.market.sellers.cyrerix");
	clojureCoreSymbol = Symbol.intern((String) null, "clojure.core");
	// The agent-cyrerix.games.market.sellers namespace must define handle-seller-event! before
	// this class loads. Otherwise the var's root is not a MultiFn, and the cast in load() throws.
	handleSellerEventVar = (Var) RT.var("agent-cyrerix.games.market.sellers", "handle-seller-event!");
	// addMethod replaces any method already registered under :cyrerix, so reloading this
	// namespace does not add a second handler.
	cyrerixKeyword = (Keyword) RT.keyword((String) null, "cyrerix");
}
}
