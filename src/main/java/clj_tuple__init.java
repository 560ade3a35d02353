/*
 * Sets up the clj-tuple namespace when the class initializes. __init0 interns the Vars hash-map,
 * vector and tuple along with their metadata. load then switches into the namespace and binds
 * hash-map and vector to new function objects. tuple gets no function of its own and is bound to
 * the very object already in vector's root, which is why its binding must come after vector's. The
 * static initializer wraps load in pushed namespace and loader bindings and pops them even if load
 * fails.
 */
import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IPersistentVector;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.List;

public class clj_tuple__init {

static public Var inNsVar;
static public AFn tupleNsSymbol;
static public AFn coreNsSymbol;
static public Var hashMapVar;
static public AFn hashMapMeta;
static public Var vectorVar;
static public AFn vectorMeta;
static public Var tupleVar;
static public AFn tupleMeta;
/**
 * Same order as any namespace load: in-ns, the loading function, the transaction unless the
 * namespace is clojure.core, then metadata and root for each Var.
 */
static public void load() {
	((IFn)(inNsVar.getRawRoot())).invoke(tupleNsSymbol);
	((IFn)(new clj_tuple$loading__6789__auto____759())).invoke();
	// clj-tuple differs from clojure.core, so this branch always runs.
	if(!tupleNsSymbol.equals(coreNsSymbol)) {
		LockingTransaction.runInTransaction(new clj_tuple$fn__761());
	}
	{Var v_var = hashMapVar;
	 v_var.setMeta((IPersistentMap)hashMapMeta);
	 v_var.bindRoot(new clj_tuple$hash_map());
	}
	{Var v_var = vectorVar;
	 v_var.setMeta((IPersistentMap)vectorMeta);
	 v_var.bindRoot(new clj_tuple$vector());
	}
	{Var v_var = tupleVar;
	 v_var.setMeta((IPersistentMap)tupleMeta);
	 // Reads vector's raw root immediately after it was bound, so tuple and vector share one
	 // function object. Moving this block above vector's would capture the unbound placeholder
	 // instead.
	 v_var.bindRoot(vectorVar.getRawRoot());
	}
}
static public void __init0() {
	inNsVar = (Var)RT.var("clojure.core","in-ns");
	tupleNsSymbol = (AFn)Symbol.intern(null, "clj-tuple");
	coreNsSymbol = (AFn)Symbol.intern(null, "clojure.core");
	hashMapVar = (Var)RT.var("clj-tuple","hash-map");
	// hash-map's arglists run from zero to six key-value pairs, plus a variadic form with & rst.
	// The forms with four or more pairs need eight or more symbols, beyond the six-slot helper, so
	// they are built with RT.vector from an array.
	hashMapMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
           vector0(),
            vector(Symbol.intern(null, "k1"), Symbol.intern(null, "v1")),
            vector(Symbol.intern(null, "k1"), Symbol.intern(null, "v1"), Symbol.intern(null, "k2"), Symbol.intern(null, "v2")),
            vector(Symbol.intern(null, "k1"), Symbol.intern(null, "v1"), Symbol.intern(null,"k2"), Symbol.intern(null, "v2"), Symbol.intern(null, "k3"), Symbol.intern(null, "v3")),
            RT.vector(new Object[]{Symbol.intern(null, "k1"), Symbol.intern(null, "v1"), Symbol.intern(null,"k2"), Symbol.intern(null, "v2"), Symbol.intern(null, "k3"), Symbol.intern(null, "v3"), Symbol.intern(null, "k4"), Symbol.intern(null, "v4")}),
            RT.vector(new Object[]{Symbol.intern(null, "k1"), Symbol.intern(null, "v1"), Symbol.intern(null,"k2"), Symbol.intern(null, "v2"), Symbol.intern(null, "k3"), Symbol.intern(null, "v3"), Symbol.intern(null, "k4"), Symbol.intern(null, "v4"), Symbol.intern(null, "k5"), Symbol.intern(null, "v5")}),
            RT.vector(new Object[]{Symbol.intern(null, "k1"), Symbol.intern(null, "v1"), Symbol.intern(null,"k2"), Symbol.intern(null, "v2"), Symbol.intern(null, "k3"), Symbol.intern(null, "v3"), Symbol.intern(null, "k4"), Symbol.intern(null, "v4"), Symbol.intern(null, "k5"), Symbol.intern(null, "v5"), Symbol.intern(null, "k6"), Symbol.intern(null, "v6")}),
            RT.vector(new Object[]{Symbol.intern(null, "k1"), Symbol.intern(null, "v1"), Symbol.intern(null,"k2"), Symbol.intern(null, "v2"), Symbol.intern(null, "k3"), Symbol.intern(null, "v3"), Symbol.intern(null, "k4"), Symbol.intern(null, "v4"), Symbol.intern(null, "k5"), Symbol.intern(null, "v5"), Symbol.intern(null, "k6"), Symbol.intern(null, "v6"), Symbol.intern(null, "&"), Symbol.intern(null, "rst")})})), keyword(null, "line"), Integer.valueOf(8), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "clj_tuple.clj");
	vectorVar = (Var)RT.var("clj-tuple","vector");
	// vector's arglists cover zero to six elements with the fixed helpers. The seventh form, six
	// names plus & rst, has eight symbols and so uses RT.vector.
	vectorMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
            vector0(),
            vector(Symbol.intern(null, "x")),
            vector(Symbol.intern(null, "x"),Symbol.intern(null, "y")),
            vector(Symbol.intern(null, "x"),Symbol.intern(null, "y"),Symbol.intern(null, "z")),
            vector(Symbol.intern(null, "x"),Symbol.intern(null, "y"),Symbol.intern(null, "z"),Symbol.intern(null, "w")),
            vector(Symbol.intern(null, "x"),Symbol.intern(null, "y"),Symbol.intern(null, "z"),Symbol.intern(null, "w"),Symbol.intern(null, "u")),
            vector(Symbol.intern(null, "x"),Symbol.intern(null, "y"),Symbol.intern(null, "z"),Symbol.intern(null, "w"),Symbol.intern(null, "u"),Symbol.intern(null, "v")),
            RT.vector(new Object[]{Symbol.intern(null, "x"), Symbol.intern(null, "y"), Symbol.intern(null, "z"), Symbol.intern(null, "w"), Symbol.intern(null, "u"), Symbol.intern(null, "v"), Symbol.intern(null, "&"), Symbol.intern(null, "rst")})})), keyword(null, "doc"), "Returns a collection which behaves like a vector, but is highly efficient for index lookups,\n   hash calculations, equality checks, and reduction.  If there are more than six elements,\n   returns a normal vector.", keyword(null, "line"), Integer.valueOf(36), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "clj_tuple.clj");
	tupleVar = (Var)RT.var("clj-tuple","tuple");
	// tuple's metadata holds only its source position, with no arglists or doc string.
	tupleMeta = (AFn)RT.map(keyword(null, "line"), Integer.valueOf(61), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "clj_tuple.clj");
}
static {
	// The fields must exist before load reads them, and *ns* must be thread-bound before in-ns
	// runs, hence this order.
	__init0();
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("clj_tuple__init").getClassLoader());
	try{
		load();
	} finally {
		// Restores the prior *ns* and loader whether load returned or threw.
		Var.popThreadBindings();
	}
}

/**
 * Empty Tuple, used for the zero-argument arglists of hash-map and vector.
 */
static public IPersistentVector vector0(){ return Tuple.create(); }

/**
 * Fixed-size Tuple helpers for one to six elements. Six is the longest arglist built here without
 * RT.vector.
 */
static public IPersistentVector vector(Object _1){
 return Tuple.create(_1);
}
static public IPersistentVector vector(Object _1,Object _2){
 return Tuple.create(_1,_2);
}
static public IPersistentVector vector(Object _1,Object _2,Object _3){
 return Tuple.create(_1,_2,_3);
}
static public IPersistentVector vector(Object _1,Object _2,Object _3,Object _4){
 return Tuple.create(_1,_2,_3,_4);
}
static public IPersistentVector vector(Object _1,Object _2,Object _3,Object _4,Object _5){
 return Tuple.create(_1,_2,_3,_4,_5);
}
static public IPersistentVector vector(Object _1,Object _2,Object _3,Object _4,Object _5,Object _6){
 return Tuple.create(_1,_2,_3,_4,_5,_6);
}
/**
 * The array passed in is viewed through Arrays.asList, and the cast requires a List.
 */
static public Object list(Object items){
	return PersistentList.create((List)items);
}
/**
 * Interned, so every :arglists, :doc or :line key built here is the same Keyword instance.
 */
static public Keyword keyword(String ns, String name){
	return Keyword.intern(ns, name);
}
}
