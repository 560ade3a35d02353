/*
 * Sets up the agent-cyrerix.client namespace when the class initializes. The static initializer
 * first runs __init0, which fills the static fields with interned Vars, symbols and metadata maps.
 * It then runs load, which switches into the namespace and binds the root of each of the nineteen
 * Vars to a fresh function object. __init0 has to run first, because load only reads the fields it
 * fills. load runs inside pushed thread bindings, and the initializer pops them in every case,
 * including when load throws.
 */
package agent_cyrerix;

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

public class client__init {

/**
 * Handle on clojure.core/in-ns. load calls its raw root with the namespace symbol to make
 * agent-cyrerix.client the current namespace before anything else runs.
 */
static public Var inNsVar;
/**
 * Compared with coreNsSymbol in load to decide whether the transaction step runs.
 */
static public AFn agentCyrerixClientNsSymbol;
static public AFn coreNsSymbol;
/**
 * Each Var field below is paired with a metadata map field of the same stem. __init0 fills both,
 * and load attaches the map to the Var before giving the Var its root value.
 */
static public Var agentCredentialVar;
/**
 * Marks agent-credential private (RT.T as the :private value), with one arity taking config, its
 * doc string and its source position.
 */
static public AFn agentCredentialMeta;
static public Var authHeaderVar;
static public AFn authHeaderMeta;
/**
 * One of the Vars without the private flag, so other namespaces can refer to it directly. It takes
 * config and extra-opts.
 */
static public Var httpOptsVar;
static public AFn httpOptsMeta;
static public Var wireLogEnabledVar;
static public AFn wireLogEnabledMeta;
static public Var logHttpRequestVar;
static public AFn logHttpRequestMeta;
static public Var logHttpResponseVar;
static public AFn logHttpResponseMeta;
static public Var parseJsonSafeVar;
static public AFn parseJsonSafeMeta;
/**
 * Public. Per its doc string, the bound function reports success as true or false and does not
 * throw, so callers branch on the result rather than catch.
 */
static public Var exchangeSeatTokenVar;
static public AFn exchangeSeatTokenMeta;
static public Var ensureSeatTokenVar;
static public AFn ensureSeatTokenMeta;
static public Var validPlayerGroupIdVar;
static public AFn validPlayerGroupIdMeta;
static public Var leaveGameVar;
static public AFn leaveGameMeta;
static public Var handleHttpErrorVar;
static public AFn handleHttpErrorMeta;
static public Var registerAgentVar;
static public AFn registerAgentMeta;
static public Var resolveStorageContextVar;
static public AFn resolveStorageContextMeta;
/**
 * Its metadata lists two arities, one with a trailing overrides argument and one without.
 * storage-reload! follows the same pattern.
 */
static public Var storagePushKvVar;
static public AFn storagePushKvMeta;
static public Var storageReloadVar;
static public AFn storageReloadMeta;
static public Var ledgerBalanceVar;
static public AFn ledgerBalanceMeta;
static public Var ledgerTransferVar;
static public AFn ledgerTransferMeta;
static public Var submitActionVar;
static public AFn submitActionMeta;
/**
 * Must run with *ns* already thread-bound, which the static initializer arranges, because in-ns
 * sets *ns* and that set needs a thread binding to succeed.
 */
static public void load() {
	((IFn)(inNsVar.getRawRoot())).invoke(agentCyrerixClientNsSymbol);
	((IFn)(new client$loading__6789__auto____2954())).invoke();
	// The two symbols differ here, so the transaction always runs. The guard skips it only when
	// the namespace being loaded is clojure.core itself.
	if(!agentCyrerixClientNsSymbol.equals(coreNsSymbol)) {
		// Runs the function inside an STM transaction, which retries its body if the transaction
		// conflicts with another.
		LockingTransaction.runInTransaction(new client$fn__2981());
	}
	{Var v_var = agentCredentialVar;
	 // setMeta replaces the Var's metadata with the prebuilt map, so the private flag, arglists
	 // and doc are in place by the time the Var gains a value.
	 v_var.setMeta((IPersistentMap)agentCredentialMeta);
	 // bindRoot installs a new function instance as the root value seen by every thread without
	 // its own binding. Callers going through the Var read the root at call time, so a later
	 // rebind changes behaviour for all of them.
	 v_var.bindRoot(new client$agent_credential());
	}
	{Var v_var = authHeaderVar;
	 v_var.setMeta((IPersistentMap)authHeaderMeta);
	 v_var.bindRoot(new client$auth_header());
	}
	{Var v_var = httpOptsVar;
	 v_var.setMeta((IPersistentMap)httpOptsMeta);
	 v_var.bindRoot(new client$http_opts());
	}
	{Var v_var = wireLogEnabledVar;
	 v_var.setMeta((IPersistentMap)wireLogEnabledMeta);
	 v_var.bindRoot(new client$wire_log_enabled_QMARK_());
	}
	{Var v_var = logHttpRequestVar;
	 v_var.setMeta((IPersistentMap)logHttpRequestMeta);
	 v_var.bindRoot(new client$log_http_request_BANG_());
	}
	{Var v_var = logHttpResponseVar;
	 v_var.setMeta((IPersistentMap)logHttpResponseMeta);
	 v_var.bindRoot(new client$log_http_response_BANG_());
	}
	{Var v_var = parseJsonSafeVar;
	 v_var.setMeta((IPersistentMap)parseJsonSafeMeta);
	 v_var.bindRoot(new client$parse_json_safe());
	}
	{Var v_var = exchangeSeatTokenVar;
	 v_var.setMeta((IPersistentMap)exchangeSeatTokenMeta);
	 v_var.bindRoot(new client$exchange_seat_token_BANG_());
	}
	{Var v_var = ensureSeatTokenVar;
	 v_var.setMeta((IPersistentMap)ensureSeatTokenMeta);
	 v_var.bindRoot(new client$ensure_seat_token_BANG_());
	}
	{Var v_var = validPlayerGroupIdVar;
	 v_var.setMeta((IPersistentMap)validPlayerGroupIdMeta);
	 v_var.bindRoot(new client$valid_player_group_id_QMARK_());
	}
	{Var v_var = leaveGameVar;
	 v_var.setMeta((IPersistentMap)leaveGameMeta);
	 v_var.bindRoot(new client$leave_game_BANG_());
	}
	{Var v_var = handleHttpErrorVar;
	 v_var.setMeta((IPersistentMap)handleHttpErrorMeta);
	 v_var.bindRoot(new client$handle_http_error_BANG_());
	}
	{Var v_var = registerAgentVar;
	 v_var.setMeta((IPersistentMap)registerAgentMeta);
	 v_var.bindRoot(new client$register_agent_BANG_());
	}
	{Var v_var = resolveStorageContextVar;
	 v_var.setMeta((IPersistentMap)resolveStorageContextMeta);
	 v_var.bindRoot(new client$resolve_storage_context());
	}
	{Var v_var = storagePushKvVar;
	 v_var.setMeta((IPersistentMap)storagePushKvMeta);
	 v_var.bindRoot(new client$storage_push_kv_BANG_());
	}
	{Var v_var = storageReloadVar;
	 v_var.setMeta((IPersistentMap)storageReloadMeta);
	 v_var.bindRoot(new client$storage_reload_BANG_());
	}
	{Var v_var = ledgerBalanceVar;
	 v_var.setMeta((IPersistentMap)ledgerBalanceMeta);
	 v_var.bindRoot(new client$ledger_balance_BANG_());
	}
	{Var v_var = ledgerTransferVar;
	 v_var.setMeta((IPersistentMap)ledgerTransferMeta);
	 v_var.bindRoot(new client$ledger_transfer_BANG_());
	}
	{Var v_var = submitActionVar;
	 v_var.setMeta((IPersistentMap)submitActionMeta);
	 // Last binding. Once load returns, all nineteen Vars have roots, and a call through any of
	 // them made before its own bindRoot would reach an unbound Var.
	 v_var.bindRoot(new client$submit_action_BANG_());
	}
}
/**
 * Only interns and builds objects, with no namespace switch or function call. RT.var interns each
 * Var in agent-cyrerix.client, creating the namespace if it does not exist yet, so every field is
 * non-null before load reads it.
 */
static public void __init0() {
	inNsVar = (Var)RT.var("clojure.core","in-ns");
	agentCyrerixClientNsSymbol = (AFn)Symbol.intern(null, "agent-cyrerix.client");
	coreNsSymbol = (AFn)Symbol.intern(null, "clojure.core");
	agentCredentialVar = (Var)RT.var("agent-cyrerix.client","agent-credential");
	// Metadata keys are interned keywords, so repeated keyword calls yield the identical object.
	// The :line, :column and :file entries record where each definition sits in client.clj.
	agentCredentialMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "config"))})), keyword(null, "doc"), "The agent's own long-lived credential: which PROCESS is calling.", keyword(null, "line"), Integer.valueOf(9), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	authHeaderVar = (Var)RT.var("agent-cyrerix.client","auth-header");
	authHeaderMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "config"))})), keyword(null, "line"), Integer.valueOf(15), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	httpOptsVar = (Var)RT.var("agent-cyrerix.client","http-opts");
	httpOptsMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "config"),Symbol.intern(null, "extra-opts"))})), keyword(null, "line"), Integer.valueOf(25), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	wireLogEnabledVar = (Var)RT.var("agent-cyrerix.client","wire-log-enabled?");
	wireLogEnabledMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "config"))})), keyword(null, "line"), Integer.valueOf(37), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	logHttpRequestVar = (Var)RT.var("agent-cyrerix.client","log-http-request!");
	logHttpRequestMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "method"),Symbol.intern(null, "url"),Symbol.intern(null, "opts"))})), keyword(null, "line"), Integer.valueOf(40), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	logHttpResponseVar = (Var)RT.var("agent-cyrerix.client","log-http-response!");
	logHttpResponseMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "method"),Symbol.intern(null, "url"),Symbol.intern(null, "resp"))})), keyword(null, "line"), Integer.valueOf(54), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	parseJsonSafeVar = (Var)RT.var("agent-cyrerix.client","parse-json-safe");
	parseJsonSafeMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "s"))})), keyword(null, "line"), Integer.valueOf(61), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	exchangeSeatTokenVar = (Var)RT.var("agent-cyrerix.client","exchange-seat-token!");
	exchangeSeatTokenMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "config"),Symbol.intern(null, "game-name"))})), keyword(null, "doc"), "Trade this agent's own credential for a seat token in `game-name`.\n   Returns true when one was obtained and held, false otherwise.\n\n   Deliberately builds its own headers rather than going through http-opts: the\n   exchange must present the AGENT credential, never the seat token we may\n   already hold. MoM refuses a seat token here anyway \u2014 self-renewal would make\n   the short TTL decorative, since whoever held a leaked one could extend it\n   forever without ever holding the credential it came from \u2014 but the agent\n   should not be asking.\n\n   Never throws and never fatal. Market does not yet require a seat, so an agent\n   that cannot get one must carry on with its agent credential exactly as it did\n   before; a failure here is a logged degradation, not an outage.", keyword(null, "line"), Integer.valueOf(67), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	ensureSeatTokenVar = (Var)RT.var("agent-cyrerix.client","ensure-seat-token!");
	ensureSeatTokenMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "config"),Symbol.intern(null, "game-name"),Symbol.intern(null, "player-name"))})), keyword(null, "doc"), "Obtain or renew the seat token if it is due. Cheap enough to call on every\n   heartbeat tick: the common case is two timestamp comparisons.\n\n   Re-exchanges early when the agent now occupies a DIFFERENT seat than the one\n   we hold, because a re-claim onto another player must not keep acting as the\n   old one while the old token is still technically valid.", keyword(null, "line"), Integer.valueOf(122), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	validPlayerGroupIdVar = (Var)RT.var("agent-cyrerix.client","valid-player-group-id?");
	validPlayerGroupIdMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "value"))})), keyword(null, "line"), Integer.valueOf(135), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	leaveGameVar = (Var)RT.var("agent-cyrerix.client","leave-game!");
	leaveGameMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config"))})), keyword(null, "line"), Integer.valueOf(141), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	handleHttpErrorVar = (Var)RT.var("agent-cyrerix.client","handle-http-error!");
	handleHttpErrorMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "e"),Symbol.intern(null, "context-msg"),Symbol.intern(null, "url"),Symbol.intern(null, "config"))})), keyword(null, "line"), Integer.valueOf(158), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	registerAgentVar = (Var)RT.var("agent-cyrerix.client","register-agent!");
	registerAgentMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "owner-id"),Symbol.intern(null, "config"))})), keyword(null, "line"), Integer.valueOf(167), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	resolveStorageContextVar = (Var)RT.var("agent-cyrerix.client","resolve-storage-context");
	resolveStorageContextMeta = (AFn)RT.map(keyword(null, "private"), RT.T, keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config"),Symbol.intern(null, "overrides"))})), keyword(null, "line"), Integer.valueOf(206), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	storagePushKvVar = (Var)RT.var("agent-cyrerix.client","storage-push-kv!");
	// The second arglist adds overrides as a fourth parameter and is built with the four-element
	// vector helper.
	storagePushKvMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config"),Symbol.intern(null, "memory")),vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config"),Symbol.intern(null, "memory"),Symbol.intern(null, "overrides"))})), keyword(null, "line"), Integer.valueOf(213), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	storageReloadVar = (Var)RT.var("agent-cyrerix.client","storage-reload!");
	storageReloadMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config")),vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config"),Symbol.intern(null, "overrides"))})), keyword(null, "line"), Integer.valueOf(238), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	ledgerBalanceVar = (Var)RT.var("agent-cyrerix.client","ledger-balance!");
	// Five parameters, the widest arglist here, and the reason the vector helpers go up to five
	// elements.
	ledgerBalanceMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config"),Symbol.intern(null, "game-name"),Symbol.intern(null, "player-name"),Symbol.intern(null, "currency"))})), keyword(null, "line"), Integer.valueOf(263), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	ledgerTransferVar = (Var)RT.var("agent-cyrerix.client","ledger-transfer!");
	ledgerTransferMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config"),Symbol.intern(null, "opts"))})), keyword(null, "line"), Integer.valueOf(283), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
	submitActionVar = (Var)RT.var("agent-cyrerix.client","submit-action!");
	submitActionMeta = (AFn)RT.map(keyword(null, "arglists"), list(Arrays.asList(new Object[]{
        vector(Symbol.intern(null, "agent-state"),Symbol.intern(null, "config"),Symbol.intern(null, "event"))})), keyword(null, "line"), Integer.valueOf(305), keyword(null, "column"), Integer.valueOf(1), keyword(null, "file"), "agent_cyrerix/client.clj");
}
static {
	// Fields first, then namespace setup. pushNSandLoader thread-binds *ns* and the compiler's
	// class loader, the latter set to this class's own loader, so in-ns and any class lookups
	// during load resolve against it.
	__init0();
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.client__init").getClassLoader());
	try{
		load();
	} finally {
		// Popping in finally restores the thread's previous *ns* and loader even when load throws.
		// The exception then leaves the static initializer as a class initialization error.
		Var.popThreadBindings();
	}
}

/**
 * Arglist helpers. Each overload wraps its arguments, in order, in a fixed-size Tuple vector.
 * Overloads exist for one to five elements.
 */
static public IPersistentVector vector(Object _1,Object _2){
 return Tuple.create(_1,_2);
}
static public IPersistentVector vector(Object _1){
 return Tuple.create(_1);
}
static public IPersistentVector vector(Object _1,Object _2,Object _3,Object _4){
 return Tuple.create(_1,_2,_3,_4);
}
static public IPersistentVector vector(Object _1,Object _2,Object _3){
 return Tuple.create(_1,_2,_3);
}
static public IPersistentVector vector(Object _1,Object _2,Object _3,Object _4,Object _5){
 return Tuple.create(_1,_2,_3,_4,_5);
}
/**
 * Wraps a java.util.List in a persistent list. items must be a List, or the cast throws
 * ClassCastException.
 */
static public Object list(Object items){
	return PersistentList.create((List)items);
}
/**
 * Interns the keyword, so the same namespace and name always return the same Keyword object.
 */
static public Keyword keyword(String ns, String name){
	return Keyword.intern(ns, name);
}
}
