/*
 * Loads the agent-cyrerix.config namespace into the Clojure runtime and binds its four vars:
 * discover-fargate-ip, default-config, valid-player-group-id? and load-config. The static
 * initializer first runs __init0, which interns the vars and builds the symbols, keywords, numbers
 * and metadata maps kept in the static fields. It then pushes namespace and class-loader thread
 * bindings, calls load, and pops those bindings in a finally block. load switches to the
 * namespace, runs its loading steps, and then gives each var its metadata and root value. __init0
 * must run before load, because load reads every field it sets.
 */
package agent_cyrerix;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Loads the {@code agent-cyrerix.config} namespace and binds its vars.
 */
public class config__init
{
    /**
     * Root function of clojure.core/in-ns, which load calls to make agent-cyrerix.config the
     * current namespace before any var is bound here.
     */
    public static Var inNsVar;
    public static AFn configNsSymbol;
    public static AFn clojureCoreSymbol;
    public static Var discoverFargateIpVar;
    public static AFn discoverFargateIpMeta;
    public static Var defaultConfigVar;
    public static AFn defaultConfigMeta;
    /**
     * From here on, each Keyword field is followed by an Object field holding its default, when it
     * has one, and load puts the pair into the default-config map; numeric defaults are boxed Long
     * values.
     */
    public static Keyword wedgeHeartbeatThresholdKey;
    public static Object wedgeHeartbeatThreshold;
    public static Keyword heartbeatIntervalMsKey;
    public static Object heartbeatIntervalMs;
    public static Keyword momUrlKey;
    public static Keyword httpWireLogKey;
    public static Keyword llmKey;
    public static Keyword enabledKey;
    public static Keyword providerKey;
    /**
     * Used as the value of :provider inside the nested :llm map, not as a key.
     */
    public static Keyword anthropicValue;
    public static Keyword modelKey;
    public static Keyword baseUrlKey;
    public static Keyword maxTokensKey;
    public static Object maxTokens;
    public static Keyword timeoutMsKey;
    public static Object timeoutMs;
    public static Keyword authKey;
    /**
     * Nested :auth value of the :llm map; its one entry, :api-key, is nil in the defaults.
     */
    public static AFn authMap;
    public static Keyword providerOptionsKey;
    public static Keyword agentHostKey;
    public static Keyword claimPlayerTimeoutMsKey;
    public static Object claimPlayerTimeoutMs;
    public static Keyword ownerIdKey;
    public static Keyword marketKey;
    /**
     * Value of :market in default-config: :gm-url nil plus a :seller map of store and service
     * settings, most of them nil, with :commerce-commission-bps 0, sync intervals of 300000 ms
     * (five minutes), a reconcile interval of 15000 ms and a :provider keyword.
     */
    public static AFn gmSellerConfig;
    public static Keyword httpTimeoutMsKey;
    public static Object httpTimeoutMs;
    public static Keyword heartbeatTimeoutMsKey;
    public static Object heartbeatTimeoutMs;
    public static Keyword agentPortKey;
    public static Object agentPort;
    public static Var validPlayerGroupIdVar;
    public static AFn validPlayerGroupIdMeta;
    public static Var loadConfigVar;
    public static AFn loadConfigMeta;

    /**
     * Only creates values: RT.var finds or interns each var in its namespace but leaves it
     * unbound, and load gives every var its metadata and root afterwards.
     */
    public static void __init0() {
        config__init.inNsVar = (Var)RT.var("clojure.core", "in-ns");
        config__init.configNsSymbol = (AFn)Symbol.intern((String)null, "agent-cyrerix.config");
        config__init.clojureCoreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
        config__init.discoverFargateIpVar = (Var)RT.var("agent-cyrerix.config", "discover-fargate-ip");
        // Marks discover-fargate-ip :private with an empty arglist, so it takes no arguments; the
        // :doc string says it returns nil when every lookup fails.
        config__init.discoverFargateIpMeta = (AFn)RT.map(new Object[] { RT.keyword((String)null, "private"), true, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create())), RT.keyword((String)null, "doc"), "Discovers the container's IP. Tries ECS task metadata first (prefers public, falls back to private),\n   then falls back to Java InetAddress. Returns nil if all methods fail.", RT.keyword((String)null, "line"), 8, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/config.clj" });
        config__init.defaultConfigVar = (Var)RT.var("agent-cyrerix.config", "default-config");
        config__init.defaultConfigMeta = (AFn)RT.map(new Object[] { RT.keyword((String)null, "line"), 40, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/config.clj" });
        config__init.wedgeHeartbeatThresholdKey = (Keyword)RT.keyword((String)null, "wedge-heartbeat-threshold");
        config__init.wedgeHeartbeatThreshold = 10L;
        config__init.heartbeatIntervalMsKey = (Keyword)RT.keyword((String)null, "heartbeat-interval-ms");
        config__init.heartbeatIntervalMs = 5000L;
        config__init.momUrlKey = (Keyword)RT.keyword((String)null, "mom-url");
        config__init.httpWireLogKey = (Keyword)RT.keyword((String)null, "http-wire-log?");
        config__init.llmKey = (Keyword)RT.keyword((String)null, "llm");
        config__init.enabledKey = (Keyword)RT.keyword((String)null, "enabled");
        config__init.providerKey = (Keyword)RT.keyword((String)null, "provider");
        config__init.anthropicValue = (Keyword)RT.keyword((String)null, "anthropic");
        config__init.modelKey = (Keyword)RT.keyword((String)null, "model");
        config__init.baseUrlKey = (Keyword)RT.keyword((String)null, "base-url");
        config__init.maxTokensKey = (Keyword)RT.keyword((String)null, "max-tokens");
        config__init.maxTokens = 1024L;
        config__init.timeoutMsKey = (Keyword)RT.keyword((String)null, "timeout-ms");
        config__init.timeoutMs = 30000L;
        config__init.authKey = (Keyword)RT.keyword((String)null, "auth");
        config__init.authMap = (AFn)RT.map(new Object[] { RT.keyword((String)null, "api-key"), null });
        config__init.providerOptionsKey = (Keyword)RT.keyword((String)null, "provider-options");
        config__init.agentHostKey = (Keyword)RT.keyword((String)null, "agent-host");
        config__init.claimPlayerTimeoutMsKey = (Keyword)RT.keyword((String)null, "claim-player-timeout-ms");
        config__init.claimPlayerTimeoutMs = 15000L;
        config__init.ownerIdKey = (Keyword)RT.keyword((String)null, "owner-id");
        config__init.marketKey = (Keyword)RT.keyword((String)null, "market");
        // The :seller map is built with RT.map, so it holds each key exactly once.
        config__init.gmSellerConfig = (AFn)RT.map(new Object[] { RT.keyword((String)null, "gm-url"), null, RT.keyword((String)null, "seller"), RT.map(new Object[] { RT.keyword((String)null, "shopify-client-id"), null, RT.keyword((String)null, "woocommerce-consumer-key"), null, RT.keyword((String)null, "commerce-base-url"), null, RT.keyword((String)null, "commerce-commission-bps"), 0L, RT.keyword((String)null, "commerce-sync-ms"), 300000L, RT.keyword((String)null, "woocommerce-webhook-secret"), null, RT.keyword((String)null, "yvatar-catalog-sync-ms"), 300000L, RT.keyword((String)null, "yvatar-base-url"), null, RT.keyword((String)null, "shopify-store-url"), null, RT.keyword((String)null, "yvatar-service-token"), null, RT.keyword((String)null, "shopify-client-secret"), null, RT.keyword((String)null, "printful-store-id"), null, RT.keyword((String)null, "woocommerce-consumer-secret"), null, RT.keyword((String)null, "yvatar-reconcile-ms"), 15000L, RT.keyword((String)null, "commerce-catalog-resource"), null, RT.keyword((String)null, "commerce-service-token"), null, RT.keyword((String)null, "provider"), RT.keyword((String)null, "cyrerix"), RT.keyword((String)null, "woocommerce-store-url"), null, RT.keyword((String)null, "commerce-adapter"), null, RT.keyword((String)null, "printful-api-token"), null }) });
        config__init.httpTimeoutMsKey = (Keyword)RT.keyword((String)null, "http-timeout-ms");
        config__init.httpTimeoutMs = 5000L;
        config__init.heartbeatTimeoutMsKey = (Keyword)RT.keyword((String)null, "heartbeat-timeout-ms");
        config__init.heartbeatTimeoutMs = 15000L;
        config__init.agentPortKey = (Keyword)RT.keyword((String)null, "agent-port");
        config__init.agentPort = 9090L;
        config__init.validPlayerGroupIdVar = (Var)RT.var("agent-cyrerix.config", "valid-player-group-id?");
        // The arglist records that valid-player-group-id? takes one argument, value.
        config__init.validPlayerGroupIdMeta = (AFn)RT.map(new Object[] { RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "value")))), RT.keyword((String)null, "line"), 81, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/config.clj" });
        config__init.loadConfigVar = (Var)RT.var("agent-cyrerix.config", "load-config");
        // The arglist records that load-config takes one argument, overrides.
        config__init.loadConfigMeta = (AFn)RT.map(new Object[] { RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "overrides")))), RT.keyword((String)null, "line"), 88, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/config.clj" });
    }
    
    /**
     * Runs with *ns* and the loader already bound by the static block; every step after in-ns
     * works in agent-cyrerix.config.
     */
    public static void load() {
        ((IFn)config__init.inNsVar.getRawRoot()).invoke(config__init.configNsSymbol);
        // Runs the namespace's loading function; this must follow in-ns so it acts on
        // agent-cyrerix.config and not on the caller's namespace.
        new config$loading__6789__auto____175().invoke();
        // Both symbols are fixed constants and agent-cyrerix.config never equals clojure.core, so
        // the transaction below always runs.
        if (!((Symbol)config__init.configNsSymbol).equals(config__init.clojureCoreSymbol)) {
            try {
                // runInTransaction runs the callable inside an STM transaction and may retry it on
                // a conflict.
                LockingTransaction.runInTransaction((Callable)new config$fn__2912());
            } catch (Exception e) {
                // sneakyThrow rethrows the caught exception unwrapped, including checked ones, so
                // class initialization fails with the real cause.
                throw Util.sneakyThrow(e);
            }
        }
        final Var discoverFargateIpVar = config__init.discoverFargateIpVar;
        // Metadata is set before the root is bound, so the var carries its :private and :doc
        // entries as soon as it holds a value.
        discoverFargateIpVar.setMeta((IPersistentMap)config__init.discoverFargateIpMeta);
        discoverFargateIpVar.bindRoot(new config$discover_fargate_ip());
        final Var defaultConfigVar = config__init.defaultConfigVar;
        defaultConfigVar.setMeta((IPersistentMap)config__init.defaultConfigMeta);
        defaultConfigVar.bindRoot(RT.mapUniqueKeys(new Object[] { config__init.wedgeHeartbeatThresholdKey, config__init.wedgeHeartbeatThreshold, config__init.heartbeatIntervalMsKey, config__init.heartbeatIntervalMs, config__init.momUrlKey, "http://localhost:8080", config__init.httpWireLogKey, Boolean.FALSE, config__init.llmKey, RT.mapUniqueKeys(new Object[] { config__init.enabledKey, Boolean.FALSE, config__init.providerKey, config__init.anthropicValue, config__init.modelKey, "claude-haiku-4-5-20251001", config__init.baseUrlKey, null, config__init.maxTokensKey, config__init.maxTokens, config__init.timeoutMsKey, config__init.timeoutMs, config__init.authKey, config__init.authMap, config__init.providerOptionsKey, PersistentArrayMap.EMPTY }), config__init.agentHostKey, "localhost", config__init.claimPlayerTimeoutMsKey, config__init.claimPlayerTimeoutMs, config__init.ownerIdKey, null, config__init.marketKey, config__init.gmSellerConfig, config__init.httpTimeoutMsKey, config__init.httpTimeoutMs, config__init.heartbeatTimeoutMsKey, config__init.heartbeatTimeoutMs, config__init.agentPortKey, config__init.agentPort }));
        final Var validPlayerGroupIdVar = config__init.validPlayerGroupIdVar;
        validPlayerGroupIdVar.setMeta((IPersistentMap)config__init.validPlayerGroupIdMeta);
        // Binds the predicate that takes one value.
        validPlayerGroupIdVar.bindRoot(new config$valid_player_group_id_QMARK_());
        final Var loadConfigVar = config__init.loadConfigVar;
        loadConfigVar.setMeta((IPersistentMap)config__init.loadConfigMeta);
        // Bound last; it takes overrides, and default-config already has its root at this point.
        loadConfigVar.bindRoot(new config$load_config());
    }
    
    static {
        // Fills the static fields before load reads them.
        __init0();
        // Uses this class's own loader, so code run during load resolves classes through the
        // loader that defined the namespace.
        final ClassLoader loader = RT.classForName("agent_cyrerix.config__init").getClassLoader();
        // Pushes bindings for *ns* and the loader; the finally block pops them even when load
        // throws, so the calling thread's bindings are left as they were.
        Compiler.pushNSandLoader(loader);
        try {
            load();
        }
        finally {
            Var.popThreadBindings();
        }
    }
}
