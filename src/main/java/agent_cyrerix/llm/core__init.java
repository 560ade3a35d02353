/*
 * Loads the Clojure namespace agent-cyrerix.llm.core when this class is initialized. initConstants
 * first interns every Var and builds the metadata maps and the provider-defaults value. load then
 * switches to the namespace, runs two setup functions, and gives each Var its metadata and then
 * its root value. The static fields are the only state the two methods share, and load reads
 * fields that stay null until initConstants has filled them.
 */
package agent_cyrerix.llm;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class core__init {
    /**
     * Namespace handles used by load; clojureCoreSym is used only in the comparison that decides
     * whether core$fn__3256 runs.
     */
    static public Var inNsVar;
    static public AFn currentNsSym;
    static public AFn clojureCoreSym;
    /**
     * Each Var field below is paired with a metadata map that load applies before binding the
     * Var's root; provider-defaults also has a precomputed value.
     */
    static public Var providerDefaultsVar;
    static public AFn providerDefaultsMeta;
    static public AFn providerDefaultsValue;
    static public Var normalizeConfigVar;
    static public AFn normalizeConfigMeta;
    static public Var normalizeMessageVar;
    static public AFn normalizeMessageMeta;
    static public Var normalizeRequestVar;
    static public AFn normalizeRequestMeta;
    static public Var generateTextVar;
    static public AFn generateTextMeta;
    static public Var askVar;
    static public AFn askMeta;

    static {
        // Must come first, since load dereferences the Var and map fields this call assigns.
        initConstants();
        // Pushes thread bindings for the current namespace and this class's loader so in-ns can
        // set the namespace; the finally below pops them even if load throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.llm.core__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    static public void load() {
        ((IFn) inNsVar.getRawRoot()).invoke(currentNsSym);
        // Runs core$loading__6789__auto____3201 after the namespace switch, so it executes with
        // agent-cyrerix.llm.core as the current namespace.
        new core$loading__6789__auto____3201().invoke();
        // The transaction is skipped only for clojure.core; currentNsSym is always
        // agent-cyrerix.llm.core here, so core$fn__3256 always runs.
        if (!((Symbol) (Object) currentNsSym).equals(clojureCoreSym)) {
            LockingTransaction.runInTransaction(new core$fn__3256());
        }
        Var providerDefaults = providerDefaultsVar;
        // Metadata goes on before bindRoot, so the private flag and source position are already
        // set when the value is bound.
        providerDefaults.setMeta((IPersistentMap) providerDefaultsMeta);
        providerDefaults.bindRoot(providerDefaultsValue);
        Var normalizeConfig = normalizeConfigVar;
        normalizeConfig.setMeta((IPersistentMap) normalizeConfigMeta);
        // Each function Var gets a new instance of its function class as its root, replacing any
        // root the Var already had.
        normalizeConfig.bindRoot(new core$normalize_config());
        Var normalizeMessage = normalizeMessageVar;
        normalizeMessage.setMeta((IPersistentMap) normalizeMessageMeta);
        // normalize-message is marked private in its metadata, like provider-defaults;
        // normalize-config, normalize-request, generate-text and ask are not.
        normalizeMessage.bindRoot(new core$normalize_message());
        Var normalizeRequest = normalizeRequestVar;
        normalizeRequest.setMeta((IPersistentMap) normalizeRequestMeta);
        normalizeRequest.bindRoot(new core$normalize_request());
        Var generateText = generateTextVar;
        generateText.setMeta((IPersistentMap) generateTextMeta);
        // The generate-text metadata carries a doc string describing its result map of :text,
        // :provider, :model and :raw-response.
        generateText.bindRoot(new core$generate_text());
        Var ask = askVar;
        ask.setMeta((IPersistentMap) askMeta);
        ask.bindRoot(new core$ask());
    }

    static public void initConstants() {
        // RT.var interns the Var if it is absent, so each lookup below creates its Var before load
        // gives it a root.
        inNsVar = (Var) RT.var("clojure.core", "in-ns");
        currentNsSym = (AFn) (Object) Symbol.intern(null, "agent-cyrerix.llm.core");
        clojureCoreSym = (AFn) (Object) Symbol.intern(null, "clojure.core");
        providerDefaultsVar = (Var) RT.var("agent-cyrerix.llm.core", "provider-defaults");
        // The line, column and file entries record where the definition sits in
        // agent_cyrerix/llm/core.clj.
        providerDefaultsMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 7, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/core.clj"});
        // Maps the :anthropic and :openai keywords each to a one-entry map holding a :base-url
        // string.
        providerDefaultsValue = (AFn) RT.map(new Object[] {RT.keyword(null, "anthropic"), RT.map(new Object[] {RT.keyword(null, "base-url"), "https://api.anthropic.com"}), RT.keyword(null, "openai"), RT.map(new Object[] {RT.keyword(null, "base-url"), "https://api.openai.com"})});
        normalizeConfigVar = (Var) RT.var("agent-cyrerix.llm.core", "normalize-config");
        // :arglists is a list with one vector per arity; normalize-config has one arity taking
        // cfg.
        normalizeConfigMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cfg")))), RT.keyword(null, "line"), 11, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/core.clj"});
        normalizeMessageVar = (Var) RT.var("agent-cyrerix.llm.core", "normalize-message");
        // The single arglist takes one map argument and destructures its role and content keys.
        normalizeMessageMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(RT.map(new Object[] {RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "role"), Symbol.intern(null, "content"))})))), RT.keyword(null, "line"), 26, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/core.clj"});
        normalizeRequestVar = (Var) RT.var("agent-cyrerix.llm.core", "normalize-request");
        normalizeRequestMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "request")))), RT.keyword(null, "line"), 44, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/core.clj"});
        generateTextVar = (Var) RT.var("agent-cyrerix.llm.core", "generate-text");
        generateTextMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cfg"), Symbol.intern(null, "request")))), RT.keyword(null, "doc"), "Provider-agnostic text generation entrypoint.\n   Returns {:text string :provider kw :model string :raw-response map}.", RT.keyword(null, "line"), 62, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/core.clj"});
        askVar = (Var) RT.var("agent-cyrerix.llm.core", "ask");
        // ask has one arity with three arguments: cfg, system-prompt and user-prompt.
        askMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cfg"), Symbol.intern(null, "system-prompt"), Symbol.intern(null, "user-prompt")))), RT.keyword(null, "line"), 84, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/core.clj"});
    }
}
