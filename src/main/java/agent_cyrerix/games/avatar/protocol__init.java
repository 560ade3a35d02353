/*
 * Loads the avatar protocol namespace and binds four function vars: three private helpers and the
 * public handle-avatar-action. initConstants fills the static fields first. The static initializer
 * then pushes namespace and class-loader thread bindings, runs load, and pops those bindings even
 * if load throws. load switches into the namespace, sets its doc metadata, runs the loading
 * function and a transaction step, and then, for each var, sets its metadata before binding its
 * root.
 */
package agent_cyrerix.games.avatar;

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

public class protocol__init {
    public static Var inNsVar;
    public static AFn nsSymbol;
    public static AFn nsMeta;
    public static AFn clojureCoreSymbol;
    public static Var errorResponseVar;
    public static AFn errorResponseMeta;
    public static Var parsedSubmitBodyVar;
    public static AFn parsedSubmitBodyMeta;
    public static Var submitStatusVar;
    public static AFn submitStatusMeta;
    public static Var handleAvatarActionVar;
    public static AFn handleAvatarActionMeta;

    static {
        initConstants();
        // Pushes thread bindings so the in-ns call in load changes only this thread's current
        // namespace; the finally block pops them again even if load throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.avatar.protocol__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    public static void load() {
        ((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
        ((AReference)(Object)Namespace.find((Symbol)(Object)nsSymbol)).resetMeta((IPersistentMap)nsMeta);
        ((IFn)(Object)new protocol$loading__6789__auto____4990()).invoke();
        // nsSymbol names the protocol namespace rather than clojure.core, so this check always
        // passes and the transaction runs.
        if (!((Symbol)(Object)nsSymbol).equals(clojureCoreSymbol))
        {
            try {
                LockingTransaction.runInTransaction((Callable)(Object)new protocol$fn__4992());
            } catch (Exception e) {
                // Rethrows the exception unchanged, checked or not, without wrapping it.
                throw Util.sneakyThrow(e);
            }
        }
        // Metadata is set before bindRoot in each step, so the private flag and arglists are
        // already on the var when it gets its root.
        Var errorResponseVar = protocol__init.errorResponseVar;
        errorResponseVar.setMeta((IPersistentMap)errorResponseMeta);
        errorResponseVar.bindRoot(new protocol$error_response());
        Var parsedSubmitBodyVar = protocol__init.parsedSubmitBodyVar;
        parsedSubmitBodyVar.setMeta((IPersistentMap)parsedSubmitBodyMeta);
        parsedSubmitBodyVar.bindRoot(new protocol$parsed_submit_body());
        Var submitStatusVar = protocol__init.submitStatusVar;
        submitStatusVar.setMeta((IPersistentMap)submitStatusMeta);
        submitStatusVar.bindRoot(new protocol$submit_status());
        Var handleAvatarActionVar = protocol__init.handleAvatarActionVar;
        handleAvatarActionVar.setMeta((IPersistentMap)handleAvatarActionMeta);
        handleAvatarActionVar.bindRoot(new protocol$handle_avatar_action());
    }

    public static void initConstants() {
        inNsVar = (Var)RT.var("clojure.core", "in-ns");
        nsSymbol = (AFn)((IObj)Symbol.intern((String)null, "agent-cyrerix.games.avatar.protocol")).withMeta((IPersistentMap)RT.map(new Object[] {RT.keyword((String)null, "doc"), "Player-side handler for avatar/* actions. Validates via the avatar contract,\n   normalizes the player-name, submits the event to the GM, and relays the GM\n   response body (avatar reads and callbacks return data the agent loop wants).\n   All provider work happens GM-side, so this stays provider-agnostic."}));
        nsMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "doc"), "Player-side handler for avatar/* actions. Validates via the avatar contract,\n   normalizes the player-name, submits the event to the GM, and relays the GM\n   response body (avatar reads and callbacks return data the agent loop wants).\n   All provider work happens GM-side, so this stays provider-agnostic."});
        clojureCoreSymbol = (AFn)(Object)Symbol.intern((String)null, "clojure.core");
        errorResponseVar = (Var)RT.var("agent-cyrerix.games.avatar.protocol", "error-response");
        // Records two arities: a short (status error) form and a long (status code message
        // event-type details) form.
        errorResponseMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String)null, "status"), Symbol.intern((String)null, "error")), Tuple.create(Symbol.intern((String)null, "status"), Symbol.intern((String)null, "code"), Symbol.intern((String)null, "message"), Symbol.intern((String)null, "event-type"), Symbol.intern((String)null, "details"))})), RT.keyword((String)null, "line"), 9, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/protocol.clj"});
        parsedSubmitBodyVar = (Var)RT.var("agent-cyrerix.games.avatar.protocol", "parsed-submit-body");
        // Both this helper and submit-status take a single submit-result argument.
        parsedSubmitBodyMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String)null, "submit-result"))})), RT.keyword((String)null, "line"), 18, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/protocol.clj"});
        submitStatusVar = (Var)RT.var("agent-cyrerix.games.avatar.protocol", "submit-status");
        submitStatusMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String)null, "submit-result"))})), RT.keyword((String)null, "line"), 24, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/protocol.clj"});
        handleAvatarActionVar = (Var)RT.var("agent-cyrerix.games.avatar.protocol", "handle-avatar-action");
        // Unlike the three helpers, this metadata has no :private key, so the handler stays
        // public, and it carries its own doc string.
        handleAvatarActionMeta = (AFn)RT.map(new Object[] {RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String)null, "request"))})), RT.keyword((String)null, "doc"), "Validate an avatar/* payload, submit it to the GM, and relay the response.", RT.keyword((String)null, "line"), 27, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "agent_cyrerix/games/avatar/protocol.clj"});
    }
}
