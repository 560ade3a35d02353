/*
 * Defines the Clojure namespace agent-cyrerix.games.attention.contract when this class is
 * initialized. The static block fills the public static fields through __init0 and __init1, pushes
 * thread bindings for the namespace and class loader, runs load, and pops those bindings even if
 * load throws. load switches into the namespace, runs two setup functions, then gives each var its
 * metadata and its root value in a fixed order. The shared state is the set of static fields,
 * holding Vars, symbols, keywords, metadata maps and event spec maps; load reads them, so both
 * init methods must run before it. One var, canonical-specs, holds a data map from event type
 * strings to required and optional field types; every other var is bound to a function object.
 */
package agent_cyrerix.games.attention;

import clojure.lang.AFn;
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
 * Has no instance members; all of its state is the static fields, which are assigned once during
 * class initialization and read only by load.
 */
public class contract__init {
    /**
     * Var for clojure.core/in-ns; load calls its root function with const__1 to make this
     * namespace current.
     */
    public static Var const__0;
    /**
     * Symbol naming this namespace; it is both the in-ns argument and the left side of the
     * clojure.core comparison in load.
     */
    public static AFn const__1;
    public static AFn const__2;
    /**
     * Each Var field from here on is paired with the AFn field after it; load installs that map as
     * the var's metadata before binding its root.
     */
    public static Var const__3;
    public static AFn const__12;
    public static Var const__13;
    public static AFn const__16;
    public static Var const__17;
    public static AFn const__20;
    public static Var const__21;
    public static AFn const__24;
    public static Var const__25;
    public static AFn const__28;
    public static Var const__29;
    public static AFn const__31;
    /**
     * const__32 and const__40 are the keywords :required and :optional, used as keys when load
     * builds spec entries inline. RT.keyword interns keywords, so these are the same instances as
     * the :required and :optional keys inside the prebuilt spec maps.
     */
    public static Keyword const__32;
    public static Keyword const__40;
    /**
     * From const__47 to const__92 the fields hold event specs. const__47, const__56, const__62,
     * const__65 and const__89 are complete {:required .. :optional ..} maps; the others hold only
     * the required field map, which load wraps with an empty :optional map.
     */
    public static AFn const__47;
    public static AFn const__50;
    public static AFn const__51;
    public static AFn const__56;
    public static AFn const__57;
    public static AFn const__58;
    public static AFn const__62;
    public static AFn const__65;
    public static AFn const__69;
    public static AFn const__71;
    public static AFn const__72;
    public static AFn const__73;
    public static AFn const__74;
    public static AFn const__75;
    public static AFn const__77;
    public static AFn const__84;
    public static AFn const__85;
    public static AFn const__89;
    public static AFn const__92;
    public static Var const__93;
    public static AFn const__96;
    public static Var const__97;
    public static AFn const__100;
    public static Var const__101;
    public static AFn const__104;
    public static Var const__105;
    public static AFn const__108;
    public static Var const__109;
    public static AFn const__112;
    public static Var const__113;
    public static AFn const__116;
    public static Var const__117;
    public static AFn const__120;
    public static Var const__121;
    public static AFn const__124;
    public static Var const__125;
    public static AFn const__128;
    public static Var const__129;
    public static AFn const__132;
    public static Var const__133;
    public static AFn const__136;
    public static Var const__137;
    public static AFn const__140;
    public static Var const__141;
    public static AFn const__144;
    public static Var const__145;
    public static AFn const__148;

    /**
     * The order matters: the namespace is made current first, then the setup functions run, and
     * only then are the vars bound. A var read before its bindRoot call has run is still unbound.
     */
    public static void load() {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        (new agent_cyrerix.games.attention.contract$loading__6789__auto____3443()).invoke();
        // In __init0, const__1 is set to this namespace's symbol and const__2 to clojure.core.
        // They never match, so the transaction below always runs for this class.
        if (!((Symbol) const__1).equals(const__2)) {
            try {
                // LockingTransaction runs the callable inside a Clojure STM transaction. The
                // callable may be retried on conflict, so it runs at least once before any vars
                // are bound.
                LockingTransaction.runInTransaction((Callable) new agent_cyrerix.games.attention.contract$fn__3445());
            } catch (Exception e) {
                // Util.sneakyThrow rethrows the caught exception unchanged, without wrapping it.
                // The throw keyword is only there to satisfy Java's flow analysis. Failing here
                // aborts class initialization.
                throw Util.sneakyThrow(e);
            }
        }
        // Each var gets the same two steps: setMeta installs its metadata map (the :private flag
        // where present, :arglists, and position entries), then bindRoot sets its value. The
        // :arglists entries describe the function but do not enforce its arity.
        Var presentStringVar = const__3;
        // present-string? is marked private and takes one argument, value.
        presentStringVar.setMeta((IPersistentMap) const__12);
        presentStringVar.bindRoot(new agent_cyrerix.games.attention.contract$present_string_QMARK_());
        Var mapValueVar = const__13;
        mapValueVar.setMeta((IPersistentMap) const__16);
        // map-value? and vector-of-strings? are both private one-argument predicates over value.
        mapValueVar.bindRoot(new agent_cyrerix.games.attention.contract$map_value_QMARK_());
        Var vectorOfStringsVar = const__17;
        vectorOfStringsVar.setMeta((IPersistentMap) const__20);
        vectorOfStringsVar.bindRoot(new agent_cyrerix.games.attention.contract$vector_of_strings_QMARK_());
        Var enumVar = const__21;
        enumVar.setMeta((IPersistentMap) const__24);
        // enum? is private and takes allowed, then value.
        enumVar.bindRoot(new agent_cyrerix.games.attention.contract$enum_QMARK_());
        Var taskItemValidVar = const__25;
        taskItemValidVar.setMeta((IPersistentMap) const__28);
        // task-item-valid? is private and takes a single task.
        taskItemValidVar.bindRoot(new agent_cyrerix.games.attention.contract$task_item_valid_QMARK_());
        // canonical-specs has no :private flag and no :arglists in its metadata. It is a public
        // data value, not a function.
        Var canonicalSpecsVar = const__29;
        canonicalSpecsVar.setMeta((IPersistentMap) const__31);
        // RT.mapUniqueKeys does not check for duplicates, so each event type string may appear
        // only once. The keys are strings, not keywords, so lookups must use strings. For example,
        // the entry for "attention/claim-task" yields {:required {:player-name :string, :task-id
        // :string}, :optional {}}. Of the 19 entries, 14 are built here with an empty :optional
        // map. The five prebuilt ones carry their own optional fields.
        canonicalSpecsVar.bindRoot(RT.mapUniqueKeys(new Object[]{
                "attention/review-result", const__47,
                "attention/update-roster", RT.mapUniqueKeys(new Object[]{
                        const__32, const__50,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/publish-draft", RT.mapUniqueKeys(new Object[]{
                        const__32, const__51,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/review-requested", const__56,
                "attention/update-bible", RT.mapUniqueKeys(new Object[]{
                        const__32, const__57,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/submit-produced-draft", RT.mapUniqueKeys(new Object[]{
                        const__32, const__58,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/query-tasks", const__62,
                "attention/review-task", const__65,
                "attention/update-calendar", RT.mapUniqueKeys(new Object[]{
                        const__32, const__69,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/create-task", RT.mapUniqueKeys(new Object[]{
                        const__32, const__71,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/research-plan", RT.mapUniqueKeys(new Object[]{
                        const__32, const__72,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/claim-task", RT.mapUniqueKeys(new Object[]{
                        const__32, const__73,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/produce-content", RT.mapUniqueKeys(new Object[]{
                        const__32, const__74,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/update-task", RT.mapUniqueKeys(new Object[]{
                        const__32, const__75,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/update-plan", RT.mapUniqueKeys(new Object[]{
                        const__32, const__77,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/publish-research", RT.mapUniqueKeys(new Object[]{
                        const__32, const__84,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/assign-task", RT.mapUniqueKeys(new Object[]{
                        const__32, const__85,
                        const__40, PersistentArrayMap.EMPTY}),
                "attention/task-assigned", const__89,
                "attention/submit-draft", RT.mapUniqueKeys(new Object[]{
                        const__32, const__92,
                        const__40, PersistentArrayMap.EMPTY})}));
        // type-valid? is private and takes expected, then value. Its arguments match the
        // field-to-type-tag pairs in the specs above.
        Var typeValidVar = const__93;
        typeValidVar.setMeta((IPersistentMap) const__96);
        typeValidVar.bindRoot(new agent_cyrerix.games.attention.contract$type_valid_QMARK_());
        // detail is private, with four arguments: field, issue, expected and received.
        Var detailVar = const__97;
        detailVar.setMeta((IPersistentMap) const__100);
        detailVar.bindRoot(new agent_cyrerix.games.attention.contract$detail());
        // validation-error is public and takes event-type and details.
        Var validationErrorVar = const__101;
        validationErrorVar.setMeta((IPersistentMap) const__104);
        validationErrorVar.bindRoot(new agent_cyrerix.games.attention.contract$validation_error());
        // validate-known-event is private and takes event-type and event-data.
        Var validateKnownEventVar = const__105;
        validateKnownEventVar.setMeta((IPersistentMap) const__108);
        validateKnownEventVar.bindRoot(new agent_cyrerix.games.attention.contract$validate_known_event());
        // resolve-player-name, normalize-attention-payload and strict-validate are public and each
        // take payload and ctx.
        Var resolvePlayerNameVar = const__109;
        resolvePlayerNameVar.setMeta((IPersistentMap) const__112);
        resolvePlayerNameVar.bindRoot(new agent_cyrerix.games.attention.contract$resolve_player_name());
        Var normalizePayloadVar = const__113;
        normalizePayloadVar.setMeta((IPersistentMap) const__116);
        normalizePayloadVar.bindRoot(new agent_cyrerix.games.attention.contract$normalize_attention_payload());
        // validate-attention-payload is public and takes only payload, with no ctx argument.
        Var validatePayloadVar = const__117;
        validatePayloadVar.setMeta((IPersistentMap) const__120);
        validatePayloadVar.bindRoot(new agent_cyrerix.games.attention.contract$validate_attention_payload());
        Var strictValidateVar = const__121;
        strictValidateVar.setMeta((IPersistentMap) const__124);
        strictValidateVar.bindRoot(new agent_cyrerix.games.attention.contract$strict_validate());
        // json-schema-for-type and example-value are private and take a single argument, t.
        Var jsonSchemaForTypeVar = const__125;
        jsonSchemaForTypeVar.setMeta((IPersistentMap) const__128);
        jsonSchemaForTypeVar.bindRoot(new agent_cyrerix.games.attention.contract$json_schema_for_type());
        // event-data-schema, example-valid-payload, example-errors and capability-contract are
        // public and each take event-type.
        Var eventDataSchemaVar = const__129;
        eventDataSchemaVar.setMeta((IPersistentMap) const__132);
        eventDataSchemaVar.bindRoot(new agent_cyrerix.games.attention.contract$event_data_schema());
        Var exampleValueVar = const__133;
        exampleValueVar.setMeta((IPersistentMap) const__136);
        exampleValueVar.bindRoot(new agent_cyrerix.games.attention.contract$example_value());
        Var exampleValidPayloadVar = const__137;
        exampleValidPayloadVar.setMeta((IPersistentMap) const__140);
        exampleValidPayloadVar.bindRoot(new agent_cyrerix.games.attention.contract$example_valid_payload());
        Var exampleErrorsVar = const__141;
        exampleErrorsVar.setMeta((IPersistentMap) const__144);
        exampleErrorsVar.bindRoot(new agent_cyrerix.games.attention.contract$example_errors());
        Var capabilityContractVar = const__145;
        capabilityContractVar.setMeta((IPersistentMap) const__148);
        // This is the last binding; once it returns, load is done and the static block pops the
        // thread bindings.
        capabilityContractVar.bindRoot(new agent_cyrerix.games.attention.contract$capability_contract());
    }

    /**
     * RT.var interns each var, creating the namespace if it is absent, so the Var objects exist
     * here but have no root value until load runs. Both this method and __init1 must finish before
     * load, which reads every field they set.
     */
    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        // Symbol.intern with a null namespace gives unqualified symbols, so the comparison in load
        // compares plain names.
        const__1 = (AFn) Symbol.intern(null, "agent-cyrerix.games.attention.contract");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = (Var) RT.var("agent-cyrerix.games.attention.contract", "present-string?");
        // Metadata for present-string?, built with RT.map. It holds :private true, an :arglists
        // list with one vector [value], and :line, :column and :file entries.
        const__12 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "value"))})), RT.keyword(null, "line"), 5, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__13 = (Var) RT.var("agent-cyrerix.games.attention.contract", "map-value?");
        const__16 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "value"))})), RT.keyword(null, "line"), 8, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__17 = (Var) RT.var("agent-cyrerix.games.attention.contract", "vector-of-strings?");
        const__20 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "value"))})), RT.keyword(null, "line"), 11, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__21 = (Var) RT.var("agent-cyrerix.games.attention.contract", "enum?");
        const__24 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "allowed"), Symbol.intern(null, "value"))})), RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__25 = (Var) RT.var("agent-cyrerix.games.attention.contract", "task-item-valid?");
        const__28 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "task"))})), RT.keyword(null, "line"), 17, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__29 = (Var) RT.var("agent-cyrerix.games.attention.contract", "canonical-specs");
        // canonical-specs metadata holds only position entries, with no :private or :arglists.
        const__31 = (AFn) RT.map(RT.keyword(null, "line"), 23, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__32 = (Keyword) RT.keyword(null, "required");
        const__40 = (Keyword) RT.keyword(null, "optional");
        // Spec for "attention/review-result". It requires five fields, with :decision typed by the
        // tag :decision, and allows four optional fields, with :workflow-revision typed :integer.
        // The type tags are plain keywords in this map.
        const__47 = (AFn) RT.map(RT.keyword(null, "required"), RT.map(RT.keyword(null, "notification-id"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"), RT.keyword(null, "assignee-name"), RT.keyword(null, "string"), RT.keyword(null, "decision"), RT.keyword(null, "decision"), RT.keyword(null, "reviewed-by"), RT.keyword(null, "string")), RT.keyword(null, "optional"), RT.map(RT.keyword(null, "feedback"), RT.keyword(null, "string"), RT.keyword(null, "published-feed-id"), RT.keyword(null, "string"), RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "workflow-revision"), RT.keyword(null, "integer")));
        // const__50 and const__57 are equal maps but separate constants, and so are const__51,
        // const__58, const__73 and const__74. Changing one event's fields does not change the
        // others.
        const__50 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "updates"), RT.keyword(null, "map"));
        const__51 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"));
        // Spec for "attention/review-requested". It requires a :task field typed :map, and its
        // optional fields are :player-name and :workflow-revision.
        const__56 = (AFn) RT.map(RT.keyword(null, "required"), RT.map(RT.keyword(null, "notification-id"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"), RT.keyword(null, "creator-name"), RT.keyword(null, "string"), RT.keyword(null, "task"), RT.keyword(null, "map")), RT.keyword(null, "optional"), RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "workflow-revision"), RT.keyword(null, "integer")));
        const__57 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "updates"), RT.keyword(null, "map"));
        const__58 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"));
        // Spec for "attention/query-tasks". :player-name is its only required field, and :filters
        // typed :map is optional.
        const__62 = (AFn) RT.map(RT.keyword(null, "required"), RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string")), RT.keyword(null, "optional"), RT.map(RT.keyword(null, "filters"), RT.keyword(null, "map")));
        const__65 = (AFn) RT.map(RT.keyword(null, "required"), RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"), RT.keyword(null, "decision"), RT.keyword(null, "decision")), RT.keyword(null, "optional"), RT.map(RT.keyword(null, "feedback"), RT.keyword(null, "string")));
        // update-calendar is the only event that uses the :calendar-action tag, on its :action
        // field.
        const__69 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "action"), RT.keyword(null, "calendar-action"), RT.keyword(null, "event"), RT.keyword(null, "map"));
        const__71 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "spec"), RT.keyword(null, "map"));
        // research-plan requires only :player-name, so this is the smallest spec.
        const__72 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"));
        const__73 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"));
        const__74 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"));
        const__75 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"), RT.keyword(null, "updates"), RT.keyword(null, "map"));
        // update-plan types its :tasks field with the :tasks tag, not :map or :string-list.
        const__77 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "tasks"), RT.keyword(null, "tasks"));
        // publish-research has six required fields, with :sources and :topics typed :string-list.
        const__84 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "summary"), RT.keyword(null, "string"), RT.keyword(null, "findings"), RT.keyword(null, "map"), RT.keyword(null, "sources"), RT.keyword(null, "string-list"), RT.keyword(null, "artifacts"), RT.keyword(null, "map"), RT.keyword(null, "topics"), RT.keyword(null, "string-list"));
        const__85 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"), RT.keyword(null, "assignee-name"), RT.keyword(null, "string"));
        // Spec for "attention/task-assigned". It requires five fields, including :assigned-by and
        // :task, and has the same optional pair as review-requested.
        const__89 = (AFn) RT.map(RT.keyword(null, "required"), RT.map(RT.keyword(null, "notification-id"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"), RT.keyword(null, "assignee-name"), RT.keyword(null, "string"), RT.keyword(null, "assigned-by"), RT.keyword(null, "string"), RT.keyword(null, "task"), RT.keyword(null, "map")), RT.keyword(null, "optional"), RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "workflow-revision"), RT.keyword(null, "integer")));
        // submit-draft types :content as :any, unlike submit-produced-draft, whose spec has only
        // :player-name and :task-id.
        const__92 = (AFn) RT.map(RT.keyword(null, "player-name"), RT.keyword(null, "string"), RT.keyword(null, "task-id"), RT.keyword(null, "string"), RT.keyword(null, "content"), RT.keyword(null, "any"));
        const__93 = (Var) RT.var("agent-cyrerix.games.attention.contract", "type-valid?");
        const__96 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "expected"), Symbol.intern(null, "value"))})), RT.keyword(null, "line"), 108, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__97 = (Var) RT.var("agent-cyrerix.games.attention.contract", "detail");
    }

    public static void __init1() {
        // Continues the field assignments from __init0. It sets the remaining metadata maps and
        // vars that load uses.
        const__100 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "field"), Symbol.intern(null, "issue"), Symbol.intern(null, "expected"), Symbol.intern(null, "received"))})), RT.keyword(null, "line"), 120, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__101 = (Var) RT.var("agent-cyrerix.games.attention.contract", "validation-error");
        // validation-error metadata has no :private entry, so the var is public.
        const__104 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"), Symbol.intern(null, "details"))})), RT.keyword(null, "line"), 123, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__105 = (Var) RT.var("agent-cyrerix.games.attention.contract", "validate-known-event");
        const__108 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"), Symbol.intern(null, "event-data"))})), RT.keyword(null, "line"), 129, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__109 = (Var) RT.var("agent-cyrerix.games.attention.contract", "resolve-player-name");
        const__112 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"), Symbol.intern(null, "ctx"))})), RT.keyword(null, "line"), 162, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__113 = (Var) RT.var("agent-cyrerix.games.attention.contract", "normalize-attention-payload");
        const__116 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"), Symbol.intern(null, "ctx"))})), RT.keyword(null, "line"), 171, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__117 = (Var) RT.var("agent-cyrerix.games.attention.contract", "validate-attention-payload");
        const__120 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"))})), RT.keyword(null, "line"), 181, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__121 = (Var) RT.var("agent-cyrerix.games.attention.contract", "strict-validate");
        const__124 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "payload"), Symbol.intern(null, "ctx"))})), RT.keyword(null, "line"), 200, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__125 = (Var) RT.var("agent-cyrerix.games.attention.contract", "json-schema-for-type");
        const__128 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "t"))})), RT.keyword(null, "line"), 207, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__129 = (Var) RT.var("agent-cyrerix.games.attention.contract", "event-data-schema");
        const__132 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})), RT.keyword(null, "line"), 225, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__133 = (Var) RT.var("agent-cyrerix.games.attention.contract", "example-value");
        const__136 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "t"))})), RT.keyword(null, "line"), 238, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__137 = (Var) RT.var("agent-cyrerix.games.attention.contract", "example-valid-payload");
        const__140 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})), RT.keyword(null, "line"), 249, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__141 = (Var) RT.var("agent-cyrerix.games.attention.contract", "example-errors");
        const__144 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})), RT.keyword(null, "line"), 262, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
        const__145 = (Var) RT.var("agent-cyrerix.games.attention.contract", "capability-contract");
        const__148 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "event-type"))})), RT.keyword(null, "line"), 280, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "agent_cyrerix/games/attention/contract.clj");
    }

    static {
        // __init0 must run before __init1 and load, since load dereferences every field; a null
        // field there would end class initialization with an exception.
        __init0();
        __init1();
        // pushNSandLoader pushes thread bindings that include *ns* and the compiler's class
        // loader. The loader is taken from this class, looked up by name, so the in-ns call in
        // load can set *ns*.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.attention.contract__init").getClassLoader());
        try {
            load();
        } finally {
            // The pop runs in finally and balances the push above, so the caller's thread bindings
            // are restored whether load completes or throws.
            Var.popThreadBindings();
        }
    }
}
