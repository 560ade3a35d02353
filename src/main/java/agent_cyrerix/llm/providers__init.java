/*
 * Loads the Clojure namespace agent-cyrerix.llm.providers in two steps, run in order by the static
 * block. initConstants interns the Vars, the :default keyword and the metadata maps. load switches
 * to the namespace, runs three setup functions, and registers a method under :default on the
 * invoke-provider! multimethod. It then gives six helper Vars their metadata and a function root
 * each. The static fields carry every value from the first step to the second.
 */
package agent_cyrerix.llm;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class providers__init {
    static public Var inNsVar;
    static public AFn currentNsSym;
    static public AFn clojureCoreSym;
    /**
     * invoke-provider! and the :default keyword get no metadata here; load reads the Var's root as
     * a MultiFn.
     */
    static public Var invokeProviderVar;
    static public Keyword defaultKey;
    static public Var llmErrorVar;
    static public AFn llmErrorMeta;
    static public Var parseJsonBodyVar;
    static public AFn parseJsonBodyMeta;
    static public Var apiKeyVar;
    static public AFn apiKeyMeta;
    static public Var requestMaxTokensVar;
    static public AFn requestMaxTokensMeta;
    static public Var requestTimeoutMsVar;
    static public AFn requestTimeoutMsMeta;
    static public Var providerOptionsVar;
    static public AFn providerOptionsMeta;

    static {
        // Has to run before load, which uses the fields filled here; if it ran later, load would
        // hit null fields.
        initConstants();
        // Pushes thread bindings for the namespace and this class's loader so in-ns can set the
        // namespace; the finally pops them even when load fails.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.llm.providers__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    static public void load() {
        ((IFn) inNsVar.getRawRoot()).invoke(currentNsSym);
        // Runs after in-ns, so it executes with agent-cyrerix.llm.providers as the current
        // namespace.
        new providers$loading__6789__auto____3203().invoke();
        // currentNsSym is always agent-cyrerix.llm.providers, so this check never matches and
        // providers$fn__3205 always runs in a transaction.
        if (!((Symbol) (Object) currentNsSym).equals(clojureCoreSym)) {
            LockingTransaction.runInTransaction(new providers$fn__3205());
        }
        // Runs before addMethod on the next line, which casts the root of invoke-provider! to
        // MultiFn; if that root is not a MultiFn by then, a ClassCastException ends the load.
        new providers$fn__3207().invoke();
        ((MultiFn) invokeProviderVar.getRawRoot()).addMethod(defaultKey, new providers$fn__3213());
        // None of the six helper Vars below carries :private metadata, so all stay public.
        Var llmError = llmErrorVar;
        llmError.setMeta((IPersistentMap) llmErrorMeta);
        // Metadata is set before bindRoot for each Var, so the arglists and source position are
        // already in place when its function is bound.
        llmError.bindRoot(new providers$llm_error());
        Var parseJsonBody = parseJsonBodyVar;
        parseJsonBody.setMeta((IPersistentMap) parseJsonBodyMeta);
        parseJsonBody.bindRoot(new providers$parse_json_body());
        Var apiKey = apiKeyVar;
        apiKey.setMeta((IPersistentMap) apiKeyMeta);
        apiKey.bindRoot(new providers$api_key());
        Var requestMaxTokens = requestMaxTokensVar;
        requestMaxTokens.setMeta((IPersistentMap) requestMaxTokensMeta);
        requestMaxTokens.bindRoot(new providers$request_max_tokens());
        Var requestTimeoutMs = requestTimeoutMsVar;
        requestTimeoutMs.setMeta((IPersistentMap) requestTimeoutMsMeta);
        requestTimeoutMs.bindRoot(new providers$request_timeout_ms());
        Var providerOptions = providerOptionsVar;
        providerOptions.setMeta((IPersistentMap) providerOptionsMeta);
        providerOptions.bindRoot(new providers$provider_options());
    }

    static public void initConstants() {
        inNsVar = (Var) RT.var("clojure.core", "in-ns");
        currentNsSym = (AFn) (Object) Symbol.intern(null, "agent-cyrerix.llm.providers");
        clojureCoreSym = (AFn) (Object) Symbol.intern(null, "clojure.core");
        invokeProviderVar = (Var) RT.var("agent-cyrerix.llm.providers", "invoke-provider!");
        // Used as the dispatch value for the method that load adds to invoke-provider!.
        defaultKey = (Keyword) RT.keyword(null, "default");
        llmErrorVar = (Var) RT.var("agent-cyrerix.llm.providers", "llm-error");
        // llm-error has two arities: one takes message and data, the other also takes cause.
        llmErrorMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "message"), Symbol.intern(null, "data")), Tuple.create(Symbol.intern(null, "message"), Symbol.intern(null, "data"), Symbol.intern(null, "cause")))), RT.keyword(null, "line"), 16, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/providers.clj"});
        parseJsonBodyVar = (Var) RT.var("agent-cyrerix.llm.providers", "parse-json-body");
        // parse-json-body has a single arity taking cfg, response and operation.
        parseJsonBodyMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cfg"), Symbol.intern(null, "response"), Symbol.intern(null, "operation")))), RT.keyword(null, "line"), 22, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/providers.clj"});
        apiKeyVar = (Var) RT.var("agent-cyrerix.llm.providers", "api-key");
        // api-key takes only cfg; line, column and file record the definition's position in
        // agent_cyrerix/llm/providers.clj.
        apiKeyMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cfg")))), RT.keyword(null, "line"), 35, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/providers.clj"});
        requestMaxTokensVar = (Var) RT.var("agent-cyrerix.llm.providers", "request-max-tokens");
        // request-max-tokens takes cfg and request, while request-timeout-ms and provider-options
        // below take only cfg.
        requestMaxTokensMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cfg"), Symbol.intern(null, "request")))), RT.keyword(null, "line"), 40, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/providers.clj"});
        requestTimeoutMsVar = (Var) RT.var("agent-cyrerix.llm.providers", "request-timeout-ms");
        requestTimeoutMsMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cfg")))), RT.keyword(null, "line"), 46, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/providers.clj"});
        providerOptionsVar = (Var) RT.var("agent-cyrerix.llm.providers", "provider-options");
        providerOptionsMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "cfg")))), RT.keyword(null, "line"), 50, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/llm/providers.clj"});
    }
}
