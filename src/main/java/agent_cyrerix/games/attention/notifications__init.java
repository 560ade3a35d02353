/*
 * Turns the Clojure namespace agent-cyrerix.games.attention.notifications into live Vars when the
 * class is initialized. __init0 resolves the Vars, builds their metadata, and builds the two
 * constants: the number 100 and a map from three event-type strings to keywords. load then
 * switches namespace, runs the loading function and a transaction, and binds inbox-limit. Next it
 * runs a further function, binds callback-key, and finally binds six functions, from key-by-id
 * through handle-notification. Only handle-notification has no private flag in its metadata. All
 * state lives in these static fields and the Var roots they receive.
 */
package agent_cyrerix.games.attention;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The fields are filled once by __init0, and each Var's root is set once by load in a fixed order.
 */
public class notifications__init {
    public static Var const__0;

    public static AFn const__1;

    public static AFn const__2;

    public static Var const__3;

    public static AFn const__10;

    /**
     * Typed as Object because it holds a boxed Long, not a map or Var.
     */
    public static Object const__11;

    public static Var const__12;

    public static AFn const__14;

    public static AFn const__18;

    public static Var const__19;

    public static AFn const__23;

    public static Var const__24;

    public static AFn const__27;

    public static Var const__28;

    public static AFn const__31;

    public static Var const__32;

    public static AFn const__35;

    public static Var const__36;

    public static AFn const__39;

    public static Var const__40;

    public static AFn const__43;

    public static Var const__44;

    public static AFn const__47;

    /**
     * Must follow __init0; the order inside it matters because the call after inbox-limit runs
     * with only the Vars bound before it.
     */
    public static void load() {

        ((IFn) const__0.getRawRoot()).invoke(const__1);

        new agent_cyrerix.games.attention.notifications$loading__6789__auto____3617().invoke();

        // Both symbols are fixed and unequal, so this branch is always taken.
        if (!const__1.equals(const__2)) {
            final Callable transaction = (Callable) new agent_cyrerix.games.attention.notifications$fn__3619();
            try {
                // Runs the callable in an STM transaction, and any exception it throws leaves
                // through the sneakyThrow below.
                LockingTransaction.runInTransaction(transaction);
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
        }

        const__3.setMeta((IPersistentMap) const__10);
        // inbox-limit's root is the Long 100 from const__11, and the Var is marked private.
        const__3.bindRoot(const__11);

        // Runs after inbox-limit is bound and before callback-key and every function Var below
        // have roots.
        new agent_cyrerix.games.attention.notifications$fn__3621().invoke();

        const__12.setMeta((IPersistentMap) const__14);
        // callback-key's root is a map keyed by strings rather than keywords, so it is looked up
        // with the raw event-type string.
        const__12.bindRoot(const__18);

        const__19.setMeta((IPersistentMap) const__23);
        // Each function Var below gets a fresh function instance as its root, with metadata
        // applied first.
        const__19.bindRoot(new agent_cyrerix.games.attention.notifications$key_by_id());

        const__24.setMeta((IPersistentMap) const__27);
        const__24.bindRoot(new agent_cyrerix.games.attention.notifications$notification_record());

        const__28.setMeta((IPersistentMap) const__31);
        const__28.bindRoot(new agent_cyrerix.games.attention.notifications$add_to_inbox());

        const__32.setMeta((IPersistentMap) const__35);
        const__32.bindRoot(new agent_cyrerix.games.attention.notifications$update_work_item());

        const__36.setMeta((IPersistentMap) const__39);
        const__36.bindRoot(new agent_cyrerix.games.attention.notifications$persisted_QMARK_());

        const__40.setMeta((IPersistentMap) const__43);
        const__40.bindRoot(new agent_cyrerix.games.attention.notifications$lock_for());

        const__44.setMeta((IPersistentMap) const__47);
        // handle-notification is bound last, so every private helper above already has its root
        // when this Var gets one.
        const__44.bindRoot(new agent_cyrerix.games.attention.notifications$handle_notification());
    }

    /**
     * Interns each Var with RT.var and builds its metadata, and also builds the two plain
     * constants const__11 and const__18.
     */
    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "agent-cyrerix.games.attention.notifications");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "inbox-limit");
        const__10 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 6, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
        // Autoboxed to a Long, so callers reading inbox-limit get a Long and not an Integer.
        const__11 = 100L;
        const__12 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "callback-key");
        const__14 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 10, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
        // For example, looking up the string attention/review-result yields the keyword
        // on-attention-review-result. Any string other than these three yields nil, as does the
        // keyword form of a key.
        const__18 = ((AFn)
                RT.map("attention/task-assigned", RT.keyword(null, "on-attention-task-assigned"), "attention/review-requested", RT.keyword(null, "on-attention-review-requested"), "attention/review-result", RT.keyword(null, "on-attention-review-result")));
        const__19 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "key-by-id");
        const__23 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "m"), Symbol.intern(null, "id"))
                })), RT.keyword(null, "line"), 15, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
        const__24 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "notification-record");
        const__27 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "event-type"), Symbol.intern(null, "data"))
                })), RT.keyword(null, "line"), 24, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
        const__28 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "add-to-inbox");
        const__31 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "memory"), Symbol.intern(null, "notification"))
                })), RT.keyword(null, "line"), 32, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
        const__32 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "update-work-item");
        // update-work-item takes four arguments, with the current time passed in as now.
        const__35 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "memory"), Symbol.intern(null, "event-type"), Symbol.intern(null, "data"), Symbol.intern(null, "now"))
                })), RT.keyword(null, "line"), 51, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
        const__36 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "persisted?");
        const__39 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "response"))
                })), RT.keyword(null, "line"), 85, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
        const__40 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "lock-for");
        const__43 = (AFn)
                RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "ctx"))
                })), RT.keyword(null, "line"), 89, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
        const__44 = (Var) RT.var("agent-cyrerix.games.attention.notifications", "handle-notification");
        // Has no private entry, so handle-notification is the one public function Var here, taking
        // a single request argument.
        const__47 = (AFn)
                RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{
                        Tuple.create(Symbol.intern(null, "request"))
                })), RT.keyword(null, "line"), 100, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/notifications.clj");
    }

    static {
        // Must run before load, which reads the fields it assigns.
        __init0();
        // The bindings pushed here are popped in the finally block whether or not load throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.notifications__init").getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
