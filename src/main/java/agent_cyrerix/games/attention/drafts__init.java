/*
 * Turns the Clojure namespace agent-cyrerix.games.attention.drafts into live Vars when the class
 * is initialized. The static block runs __init0 first to resolve every Var and build its metadata
 * map and constant values into the static fields. It then pushes namespace and class-loader thread
 * bindings and runs load. load switches into the namespace, runs its loading function and a
 * transaction, and then gives each Var its metadata followed by its root value. The Vars are
 * draft-allowed-keys, extract-json, nonblank-string?, valid-draft?, sanitize-draft and
 * generate-draft.
 */
package agent_cyrerix.games.attention;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentHashSet;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Holds the namespace's Vars and their constants as public statics that __init0 fills in and load
 * reads, so the fields are null until __init0 has run.
 */
public class drafts__init {
    public static Var const__0;

    public static AFn const__1;

    public static AFn const__2;

    public static Var const__3;

    public static AFn const__10;

    public static AFn const__19;

    public static Var const__20;

    public static AFn const__25;

    public static Var const__26;

    public static AFn const__29;

    public static Var const__30;

    public static AFn const__33;

    public static Var const__34;

    public static AFn const__37;

    public static Var const__38;

    public static AFn const__41;

    /**
     * Reads every const field, so it depends on __init0 having run first, which the static block
     * ensures; calling it earlier would hit a null field.
     */
    public static void load() {

        ((IFn) const__0.getRawRoot()).invoke(const__1);

        // Runs only after in-ns has switched the current namespace to the drafts symbol.
        new agent_cyrerix.games.attention.drafts$loading__6789__auto____3199().invoke();

        // The two symbols are interned from different fixed names, so this test is always true
        // here and the transaction always runs.
        if (!const__1.equals(const__2)) {
            final Callable transaction = (Callable) new agent_cyrerix.games.attention.drafts$fn__3308();
            try {
                // runInTransaction runs the callable inside a Clojure STM transaction and may
                // retry it.
                LockingTransaction.runInTransaction(transaction);
            } catch (Exception e) {
                // sneakyThrow rethrows the caught exception unchanged even though load declares no
                // checked exceptions, so a failure here aborts class initialization.
                throw Util.sneakyThrow(e);
            }
        }

        // Each Var gets its metadata before its root, so the private flag and source position are
        // in place once the value appears.
        const__3.setMeta((IPersistentMap) const__10);
        // The root is a persistent set of eight keywords, with featured_image written using an
        // underscore.
        const__3.bindRoot(const__19);

        const__20.setMeta((IPersistentMap) const__25);
        const__20.bindRoot(new agent_cyrerix.games.attention.drafts$extract_json());

        const__26.setMeta((IPersistentMap) const__29);
        const__26.bindRoot(new agent_cyrerix.games.attention.drafts$nonblank_string_QMARK_());

        const__30.setMeta((IPersistentMap) const__33);
        const__30.bindRoot(new agent_cyrerix.games.attention.drafts$valid_draft_QMARK_());

        const__34.setMeta((IPersistentMap) const__37);
        const__34.bindRoot(new agent_cyrerix.games.attention.drafts$sanitize_draft());

        const__38.setMeta((IPersistentMap) const__41);
        // generate-draft is bound last, after the helper Vars above it already have their roots.
        const__38.bindRoot(new agent_cyrerix.games.attention.drafts$generate_draft());
    }

    /**
     * Builds every constant: RT.var interns each Var by namespace and name, and the maps carry
     * keys such as private, arglists, doc, line, column and file.
     */
    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "agent-cyrerix.games.attention.drafts");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = (Var) RT.var("agent-cyrerix.games.attention.drafts", "draft-allowed-keys");
        const__10 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 8, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/drafts.clj");
        // Lookups against this set are exact, so the keyword featured-image with a hyphen would
        // not match featured_image.
        const__19 = (AFn)
                PersistentHashSet.create(RT.keyword(null, "headline"), RT.keyword(null, "title"), RT.keyword(null, "topics"), RT.keyword(null, "summary"), RT.keyword(null, "featured_image"), RT.keyword(null, "cta"), RT.keyword(null, "body"), RT.keyword(null, "metadata"));
        const__20 = (Var) RT.var("agent-cyrerix.games.attention.drafts", "extract-json");
        const__25 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "text"))
                })), RT.keyword(null, "doc"), "Extract JSON from LLM text, stripping any markdown fences.", RT.keyword(null, "line"), 11, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/drafts.clj");
        const__26 = (Var) RT.var("agent-cyrerix.games.attention.drafts", "nonblank-string?");
        const__29 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "v"))
                })), RT.keyword(null, "line"), 20, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/drafts.clj");
        const__30 = (Var) RT.var("agent-cyrerix.games.attention.drafts", "valid-draft?");
        const__33 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "m"))
                })), RT.keyword(null, "line"), 24, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/drafts.clj");
        const__34 = (Var) RT.var("agent-cyrerix.games.attention.drafts", "sanitize-draft");
        const__37 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "m"))
                })), RT.keyword(null, "line"), 30, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/drafts.clj");
        const__38 = (Var) RT.var("agent-cyrerix.games.attention.drafts", "generate-draft");
        // Unlike the other four maps in this file, this one has no private entry, and its single
        // arglist takes llm-cfg, brand-bible and spec.
        const__41 = (AFn)
                RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "llm-cfg"), Symbol.intern(null, "brand-bible"), Symbol.intern(null, "spec"))
                })), RT.keyword(null, "doc"), "Generate draft content using the generic LLM core.\n   Returns a map with at least :title and :body.", RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/drafts.clj");
    }

    static {
        __init0();
        // Pushes thread bindings that the finally block below must pop, so the bindings stay
        // balanced even if load throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.drafts__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
