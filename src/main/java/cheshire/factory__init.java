/*
 * Sets up the cheshire.factory namespace when its class initializes. __init0 builds every symbol,
 * var and metadata map, including class tags that need the Jackson JsonFactory, SmileFactory and
 * CBORFactory classes to be loadable. load then enters the namespace, attaches its doc string, and
 * runs the loading function and a transaction. It binds the default date-format string and the
 * three factory-making functions, and runs four further anonymous functions at fixed points. Last,
 * it declares *json-factory*, *smile-factory* and *cbor-factory* dynamic with nil roots. The
 * static block wraps all of this in namespace and class-loader thread bindings and pops them
 * afterwards.
 */
package cheshire;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class factory__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__3;
    public static AFn const__4;
    public static Var const__5;
    public static AFn const__11;
    public static Var const__12;
    public static AFn const__16;
    public static Var const__17;
    public static AFn const__20;
    public static Var const__21;
    public static AFn const__24;
    public static Var const__25;
    public static AFn const__30;
    public static Var const__31;
    public static AFn const__34;
    public static Var const__35;
    public static AFn const__38;

    /**
     * The steps run in source order. The namespace must exist, through in-ns, before its metadata
     * is reset, and each var's metadata is set just before its root is bound.
     */
    public static void load() {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        ((AReference) (Object) Namespace.find((Symbol) (Object) const__1)).resetMeta((IPersistentMap) const__3);
        ((IFn) (Object) new factory$loading__6789__auto____1648()).invoke();
        // Since cheshire.factory is not clojure.core, the transaction always runs.
        if (!((Symbol) ((Object) const__1)).equals(const__4)) {
            try {
                LockingTransaction.runInTransaction((Callable) (Object) new factory$fn__1650());
            } catch (Exception e) {
                // The original exception is rethrown without wrapping, so class initialization
                // fails with the real cause.
                throw Util.sneakyThrow(e);
            }
        }
        Var const__5 = factory__init.const__5;
        const__5.setMeta((IPersistentMap) const__11);
        // The root is a date pattern string in which the quoted T and Z are printed as literal
        // letters rather than read as pattern fields.
        const__5.bindRoot("yyyy-MM-dd'T'HH:mm:ss'Z'");
        ((IFn) (Object) new factory$fn__1652()).invoke();
        Var const__12 = factory__init.const__12;
        const__12.setMeta((IPersistentMap) const__16);
        // The arglist metadata for this var and the next two gives a single opts parameter. It
        // tags the arglist vector with a Jackson factory class as the return-type hint:
        // JsonFactory here, then SmileFactory and CBORFactory.
        const__12.bindRoot(new factory$make_json_factory());
        Var const__17 = factory__init.const__17;
        const__17.setMeta((IPersistentMap) const__20);
        const__17.bindRoot(new factory$make_smile_factory());
        Var const__21 = factory__init.const__21;
        const__21.setMeta((IPersistentMap) const__24);
        const__21.bindRoot(new factory$make_cbor_factory());
        ((IFn) (Object) new factory$fn__1661()).invoke();
        ((IFn) (Object) new factory$fn__1664()).invoke();
        ((IFn) (Object) new factory$fn__1667()).invoke();
        // setDynamic(true) returns the same Var, so each chain marks the var dynamic, gives it
        // metadata and a nil root.
        Var asDynamic = const__25.setDynamic(true);
        asDynamic.setMeta((IPersistentMap) const__30);
        // Until a caller rebinds it, *json-factory* reads as nil, and the same holds for the two
        // vars below.
        asDynamic.bindRoot(null);
        Var asDynamic2 = const__31.setDynamic(true);
        asDynamic2.setMeta((IPersistentMap) const__34);
        asDynamic2.bindRoot(null);
        Var asDynamic3 = const__35.setDynamic(true);
        asDynamic3.setMeta((IPersistentMap) const__38);
        asDynamic3.bindRoot(null);
    }

    /**
     * Fills every static field read by load. Because of the RT.classForName calls below, this
     * fails if any of the three Jackson factory classes cannot be loaded.
     */
    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        // The namespace symbol carries the doc map as metadata, and const__3 holds an equal map
        // that load applies to the live Namespace object.
        const__1 = (AFn) ((IObj) Symbol.intern((String) null, "cheshire.factory")).withMeta((IPersistentMap) RT.map(new Object[]{
            RT.keyword((String) null, "doc"),
            (Object) "Factories used for JSON/SMILE generation, used by both the core and\n custom generators."
        }));
        // load passes this map to resetMeta on the namespace that Namespace.find returns. That
        // lookup only succeeds because in-ns has just created the namespace.
        const__3 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "doc"),
            (Object) "Factories used for JSON/SMILE generation, used by both the core and\n custom generators."
        });
        const__4 = (AFn) (Object) Symbol.intern((String) null, "clojure.core");
        const__5 = (Var) RT.var("cheshire.factory", "default-date-format");
        // Source-location metadata, with no arglists, since this var holds a plain string.
        const__11 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "line"),
            (Object) 11,
            RT.keyword((String) null, "column"),
            (Object) 1,
            RT.keyword((String) null, "file"),
            (Object) "cheshire/factory.clj"
        });
        const__12 = (Var) RT.var("cheshire.factory", "make-json-factory");
        const__16 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "arglists"),
            (Object) PersistentList.create(Arrays.asList(new Object[]{
                ((IObj) Tuple.create(Symbol.intern((String) null, "opts"))).withMeta((IPersistentMap) RT.map(new Object[]{
                    RT.keyword((String) null, "tag"),
                    Symbol.intern((String) null, "com.fasterxml.jackson.core.JsonFactory")
                }))
            })),
            RT.keyword((String) null, "line"),
            (Object) 28,
            RT.keyword((String) null, "column"),
            (Object) 1,
            RT.keyword((String) null, "file"),
            (Object) "cheshire/factory.clj"
        });
        const__17 = (Var) RT.var("cheshire.factory", "make-smile-factory");
        const__20 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "arglists"),
            (Object) PersistentList.create(Arrays.asList(new Object[]{
                ((IObj) Tuple.create(Symbol.intern((String) null, "opts"))).withMeta((IPersistentMap) RT.map(new Object[]{
                    RT.keyword((String) null, "tag"),
                    Symbol.intern((String) null, "com.fasterxml.jackson.dataformat.smile.SmileFactory")
                }))
            })),
            RT.keyword((String) null, "line"),
            (Object) 57,
            RT.keyword((String) null, "column"),
            (Object) 1,
            RT.keyword((String) null, "file"),
            (Object) "cheshire/factory.clj"
        });
        const__21 = (Var) RT.var("cheshire.factory", "make-cbor-factory");
        const__24 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "arglists"),
            (Object) PersistentList.create(Arrays.asList(new Object[]{
                ((IObj) Tuple.create(Symbol.intern((String) null, "opts"))).withMeta((IPersistentMap) RT.map(new Object[]{
                    RT.keyword((String) null, "tag"),
                    Symbol.intern((String) null, "com.fasterxml.jackson.dataformat.cbor.CBORFactory")
                }))
            })),
            RT.keyword((String) null, "line"),
            (Object) 84,
            RT.keyword((String) null, "column"),
            (Object) 1,
            RT.keyword((String) null, "file"),
            (Object) "cheshire/factory.clj"
        });
        const__25 = (Var) RT.var("cheshire.factory", "*json-factory*");
        // The metadata pairs :dynamic true with a :tag holding the resolved JsonFactory Class
        // object. This differs from the arglist tags above, which are symbols.
        const__30 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "dynamic"),
            (Object) Boolean.TRUE,
            RT.keyword((String) null, "tag"),
            (Object) RT.classForName((String) "com.fasterxml.jackson.core.JsonFactory"),
            RT.keyword((String) null, "line"),
            (Object) 117,
            RT.keyword((String) null, "column"),
            (Object) 1,
            RT.keyword((String) null, "file"),
            (Object) "cheshire/factory.clj"
        });
        const__31 = (Var) RT.var("cheshire.factory", "*smile-factory*");
        // The same shape as the *json-factory* metadata, tagged with the SmileFactory class.
        const__34 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "dynamic"),
            (Object) Boolean.TRUE,
            RT.keyword((String) null, "tag"),
            (Object) RT.classForName((String) "com.fasterxml.jackson.dataformat.smile.SmileFactory"),
            RT.keyword((String) null, "line"),
            (Object) 119,
            RT.keyword((String) null, "column"),
            (Object) 1,
            RT.keyword((String) null, "file"),
            (Object) "cheshire/factory.clj"
        });
        const__35 = (Var) RT.var("cheshire.factory", "*cbor-factory*");
        // The same shape again, tagged with the CBORFactory class.
        const__38 = (AFn) RT.map(new Object[]{
            RT.keyword((String) null, "dynamic"),
            (Object) Boolean.TRUE,
            RT.keyword((String) null, "tag"),
            (Object) RT.classForName((String) "com.fasterxml.jackson.dataformat.cbor.CBORFactory"),
            RT.keyword((String) null, "line"),
            (Object) 121,
            RT.keyword((String) null, "column"),
            (Object) 1,
            RT.keyword((String) null, "file"),
            (Object) "cheshire/factory.clj"
        });
    }

    static {
        __init0();
        // The class loader comes from looking this class up by name. The finally pops the pushed
        // bindings even if load throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName((String) "cheshire.factory__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
