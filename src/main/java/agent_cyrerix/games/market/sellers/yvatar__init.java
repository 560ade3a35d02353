/*
 * Loads the Clojure namespace agent-cyrerix.games.market.sellers.yvatar when this class is
 * initialized. The static block first runs __init0 and then __init1, which fill the const__ fields
 * with Var handles and metadata maps. It then calls load, which switches into the namespace, sets
 * its doc metadata, binds each Var's root to a constant or a function object, and adds :yvatar
 * methods to three multimethods of the parent sellers namespace. The fields are shared state: the
 * two init methods write them once, and load only reads them, so both init methods must finish
 * before load runs.
 */
package agent_cyrerix.games.market.sellers;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.IPersistentVector;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.Namespace;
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
 * Never instantiated by the code shown. All state lives in static fields that are set once during
 * class initialization and read afterwards by load.
 */
public class yvatar__init {
	/**
	 * Handle for clojure.core/in-ns. load invokes its root function with const__1 to create or
	 * enter this namespace before anything is bound.
	 */
	public static Var const__0;
	/**
	 * Namespace symbol carrying the doc string as metadata. It is both the in-ns argument and the
	 * key passed to Namespace.find, so its name must match the namespace string used by every
	 * RT.var call for this namespace below.
	 */
	public static AFn const__1;
	/**
	 * Doc map that load installs with resetMeta. This replaces whatever metadata the namespace
	 * object held, rather than merging into it.
	 */
	public static AFn const__3;
	/**
	 * The symbol clojure.core, compared with const__1 in load to decide whether the transaction
	 * step runs.
	 */
	public static AFn const__4;
	/**
	 * Each Var field from here comes from RT.var, which interns the named Var if it does not exist
	 * yet. The AFn field that follows a Var is usually its metadata map, which load installs with
	 * setMeta right before bindRoot.
	 */
	public static Var const__5;
	public static AFn const__12;
	public static Var const__13;
	public static AFn const__15;
	public static AFn const__16;
	public static Var const__17;
	public static AFn const__19;
	public static AFn const__20;
	public static Var const__21;
	public static AFn const__23;
	/**
	 * Holds the ten-keyword vector bound to managed-capability-fields. It is assigned in __init0
	 * after const__35 and const__39, which is harmless because no init step reads another field.
	 */
	public static AFn const__34;
	public static Var const__35;
	public static AFn const__39;
	public static Var const__40;
	public static AFn const__43;
	public static Var const__44;
	public static AFn const__47;
	public static Var const__48;
	public static AFn const__51;
	public static Var const__52;
	public static AFn const__55;
	public static Var const__56;
	public static AFn const__59;
	public static Var const__60;
	public static AFn const__63;
	/**
	 * Points outside this namespace, at handle-seller-event! in
	 * agent-cyrerix.games.market.sellers. load adds a :yvatar method to it instead of binding it.
	 */
	public static Var const__64;
	/**
	 * Dispatch value shared by all three addMethod calls in load.
	 */
	public static Keyword const__65;
	/**
	 * Like const__64, these name list-products and fetch-product in the parent sellers namespace,
	 * which load extends with :yvatar methods.
	 */
	public static Var const__66;
	public static Var const__67;
	public static Var const__68;
	public static AFn const__71;
	public static Var const__72;
	public static AFn const__75;
	public static Var const__76;
	public static AFn const__79;
	public static Var const__80;
	public static AFn const__83;
	public static Var const__84;
	public static AFn const__87;
	public static Var const__88;
	public static AFn const__91;
	public static Var const__92;
	public static AFn const__95;
	public static Var const__96;
	public static AFn const__99;
	public static Var const__100;
	public static AFn const__103;
	public static Var const__104;
	public static AFn const__107;
	public static Var const__108;
	public static AFn const__111;
	public static Var const__112;
	public static AFn const__115;
	public static Var const__116;
	public static AFn const__119;
	public static Var const__120;
	public static AFn const__123;
	public static Var const__124;
	public static AFn const__127;
	public static Var const__128;
	public static AFn const__131;
	public static Var const__132;
	public static AFn const__135;

	/**
	 * Fills the first group of fields: the namespace symbol and doc, the two slug sets, the
	 * managed field vector, and the Var/metadata pairs up to taxonomy-by-slug. __init1 fills the
	 * rest. Any field left null would make load fail with a NullPointerException at its first use.
	 */
	public static void __init0() {
		const__0 = ((Var) RT.var("clojure.core", "in-ns"));
		const__1 = ((AFn) ((IObj) Symbol
						.intern((String) null, "agent-cyrerix.games.market.sellers.yvatar"))
				.withMeta(((IPersistentMap) RT.map(Keyword
								.intern((String) null, "doc"), "Yvatar closed-loop credit catalog adapter. Yvatar owns payment and balance\n   fulfillment; the seller agent publishes its immutable SKU/catalog metadata\n   into ordinary Market capabilities.")
						)));
		// Same doc text as the symbol's metadata, kept as its own map because load puts it on the
		// Namespace object, not on the symbol.
		const__3 = ((AFn) RT.map(Keyword.intern((String) null, "doc"),
				"Yvatar closed-loop credit catalog adapter. Yvatar owns payment and balance\n   fulfillment; the seller agent publishes its immutable SKU/catalog metadata\n   into ordinary Market capabilities."));
		const__4 = ((AFn) (Object) Symbol.intern((String) null, "clojure.core"));
		const__5 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"ref-prefix"));
		// Metadata for ref-prefix. The :private true entry makes the Var private to this
		// namespace, and the :line, :column and :file entries record where it is defined in
		// yvatar.clj.
		const__12 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "line"), Integer.valueOf(13),
				Keyword.intern((String) null, "column"), Integer.valueOf(1), Keyword
						.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__13 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"category-slugs"));
		const__15 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "line"), Integer.valueOf(14),
				Keyword.intern((String) null, "column"), Integer.valueOf(1), Keyword
						.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		// Set bound to category-slugs, holding the one string "ai". As a PersistentHashSet it
		// answers membership tests and has no defined iteration order.
		const__16 = ((AFn) (Object) PersistentHashSet.create(new Object[] { "ai" }));
		const__17 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"hashtag-slugs"));
		const__19 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "line"), Integer.valueOf(15),
				Keyword.intern((String) null, "column"), Integer.valueOf(1), Keyword
						.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		// Set bound to hashtag-slugs with three strings. As with category-slugs, iteration order
		// is not fixed.
		const__20 = ((AFn) (Object) PersistentHashSet.create(new Object[] { "agents",
				"personas", "avatars" }));
		const__21 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"managed-capability-fields"));
		const__23 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "line"), Integer.valueOf(16),
				Keyword.intern((String) null, "column"), Integer.valueOf(1), Keyword
						.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__35 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"safe-image-url?"));
		// :arglists is a list with one parameter vector per arity. This one documents a single
		// arity taking value.
		const__39 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "value")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(20),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		// Keyword vector for managed-capability-fields, listing title, description, kind,
		// external-ref, terms, coseller-commission-bps, commerce, images, category-ids and
		// hashtag-ids. Being a vector, it keeps this order, unlike the slug sets.
		const__34 = ((AFn) RT.vector(new Object[] { Keyword.intern(
				(String) null, "title"), Keyword.intern((String) null,
				"description"), Keyword.intern((String) null, "kind"),
				Keyword.intern((String) null, "external-ref"), Keyword.intern(
						(String) null, "terms"), Keyword.intern((String) null,
						"coseller-commission-bps"), Keyword.intern((String) null,
						"commerce"), Keyword.intern((String) null, "images"),
				Keyword.intern((String) null, "category-ids"), Keyword.intern(
						(String) null, "hashtag-ids") }));
		const__40 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"provider-cfg"));
		const__43 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "config")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(34),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__44 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"valid-catalog?"));
		const__47 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "catalog")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(39),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__48 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"fetch-catalog"));
		// The single arglist here is a destructuring map {:keys [base-url service-token]}. It
		// documents fetch-catalog as taking one map read for those two keys.
		const__51 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(RT.map(Keyword
																								.intern((String) null,
																										"keys"),
																						Tuple.create(Symbol
																										.intern((String) null,
																												"base-url"),
																								Symbol.intern((String) null,
																										"service-token")))))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(65),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__52 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"item->capability"));
		// Two parameter vectors, so item->capability is documented with two arities: catalog and
		// item, or catalog, item and taxonomy.
		const__55 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] {
								((IPersistentVector) Tuple.create(Symbol.intern((String) null,
										"catalog"), Symbol.intern((String) null, "item"))),
								((IPersistentVector) Tuple.create(Symbol.intern((String) null,
										"catalog"), Symbol.intern((String) null, "item"),
										Symbol.intern((String) null, "taxonomy"))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(80),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__56 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"list-products*"));
		// This map has no :private entry, so list-products* stays public. The same holds for
		// fetch-product*, register-seller!, sync-catalog!, reconcile-claimed-grants! and the three
		// loop functions, whose metadata also omit it.
		const__59 = ((AFn) RT.map(Keyword.intern((String) null, "arglists"),
				(PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "cfg")))) }))),
				Keyword.intern((String) null, "line"), Integer.valueOf(98),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__60 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"fetch-product*"));
		const__63 = ((AFn) RT.map(Keyword.intern((String) null, "arglists"),
				(PersistentList.create(Arrays.asList(new Object[] { ((IPersistentVector) Tuple
						.create(
								Symbol.intern((String) null, "cfg"),
								Symbol.intern((String) null, "product-ref"))) }))),
				Keyword.intern((String) null, "line"), Integer.valueOf(106),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		// RT.var here targets the sellers namespace, so the Var is looked up or interned there,
		// not in yvatar.
		const__64 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers",
						"handle-seller-event!"));
		// Keyword :yvatar, interned without a namespace, so it equals any other unqualified
		// :yvatar keyword used as a dispatch value.
		const__65 = (Keyword.intern((String) null, "yvatar"));
		const__66 = ((Var) RT.var("agent-cyrerix.games.market.sellers",
				"list-products"));
		const__67 = ((Var) RT.var("agent-cyrerix.games.market.sellers",
				"fetch-product"));
		const__68 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"successful-action?"));
		const__71 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "response")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(127),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__72 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"gm-query-data"));
		const__75 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "response"),
																		Symbol.intern((String) null, "k")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(132),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__76 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"game-name"));
		const__79 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "agent-state"),
																		Symbol.intern((String) null, "config")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(142),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__80 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"action-event"));
		// Metadata for action-event, documenting four parameters in order: agent-state, config,
		// event-type and data.
		const__83 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "agent-state"),
																		Symbol.intern((String) null, "config"),
																		Symbol.intern((String) null, "event-type"),
																		Symbol.intern((String) null, "data")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(145),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__84 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"taxonomy-by-slug"));
		const__87 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "entries")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(149),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
	}

	/**
	 * Fills the remaining Var/metadata pairs, from resolve-taxonomy through stop-reconcile-loop!.
	 * The static block calls it after __init0 and before load.
	 */
	public static void __init1() {
		const__88 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"resolve-taxonomy"));
		const__91 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "agent-state"),
																		Symbol.intern((String) null, "config"),
																		Symbol.intern((String) null, "submit-action")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(152),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__92 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"normalize-enum"));
		const__95 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "value")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(177),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__96 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"managed-view"));
		const__99 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "capability")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(183),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__100 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"capability-sku"));
		const__103 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "capability")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(190),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__104 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"active-capability?"));
		const__107 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "capability")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(203),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__108 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"capability-id"));
		const__111 = ((AFn) RT.map(Keyword.intern((String) null, "private"),
				RT.T, Keyword.intern((String) null, "arglists"), (PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "capability")))) })))
				, Keyword.intern((String) null, "line"), Integer.valueOf(206),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__112 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"register-seller!"));
		// Public metadata with a doc string. The doc describes registration as repeatable, with
		// the catalog loop keeping the success so that audit entries are not written on every
		// periodic check.
		const__115 = ((AFn) RT.map(Keyword.intern((String) null, "arglists"),
				(PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "agent-state"),
																		Symbol.intern((String) null, "config"),
																		Symbol.intern((String) null, "submit-action")))) }))),
				Keyword.intern((String) null, "doc"),
				"Register the Yvatar player as a seller once per agent start. Repeating this\n   is safe, but the catalog loop retains success so it does not create an audit\n   entry on every periodic catalog check.",
				Keyword.intern((String) null, "line"), Integer.valueOf(209),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__116 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"sync-catalog!"));
		// The doc string describes sync-catalog! as declaring missing SKUs, updating changed ones,
		// and withdrawing removed SKUs and duplicate active listings. It returns a summary map and
		// performs no writes when the catalog is already current.
		const__119 = ((AFn) RT.map(Keyword.intern((String) null, "arglists"),
				(PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "agent-state"),
																		Symbol.intern((String) null, "config"),
																		Symbol.intern((String) null, "submit-action")))) }))),
				Keyword.intern((String) null, "doc"),
				"Make the seller's active, Yvatar-managed capabilities match the authoritative\n   Yvatar catalog. Missing SKUs are declared, changed SKUs are updated, removed\n   SKUs and duplicate active listings are withdrawn. Returns a summary map and\n   performs no writes when the catalog is already current.",
				Keyword.intern((String) null, "line"), Integer.valueOf(223),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__120 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"reconcile-claimed-grants!"));
		// The doc string states that an event is acknowledged only after mark-fulfilled succeeds,
		// so a crash between the two leaves the event unacknowledged rather than lost.
		const__123 = ((AFn) RT.map(Keyword.intern((String) null, "arglists"),
				(PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "agent-state"),
																		Symbol.intern((String) null, "config"),
																		Symbol.intern((String) null, "submit-action")))) }))),
				Keyword.intern((String) null, "doc"),
				"Relay Yvatar's durable per-order claim events into Market fulfillment. An\n   event is acknowledged only after mark-fulfilled succeeds, so commission\n   eligibility cannot be lost to a process crash.",
				Keyword.intern((String) null, "line"), Integer.valueOf(323),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__124 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"start-reconcile-loop!"));
		const__127 = ((AFn) RT.map(Keyword.intern((String) null, "arglists"),
				(PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "agent-state"),
																		Symbol.intern((String) null, "config")))) }))),
				Keyword.intern((String) null, "line"), Integer.valueOf(375),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__128 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"start-catalog-loop!"));
		const__131 = ((AFn) RT.map(Keyword.intern((String) null, "arglists"),
				(PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) (Tuple
																.create(Symbol.intern((String) null, "agent-state"),
																		Symbol.intern((String) null, "config")))) }))),
				Keyword.intern((String) null, "line"), Integer.valueOf(388),
				Keyword.intern((String) null, "column"), Integer.valueOf(1),
				Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
		const__132 = ((Var) RT
				.var("agent-cyrerix.games.market.sellers.yvatar",
						"stop-reconcile-loop!"));
		// Arglists holding one empty vector, documenting stop-reconcile-loop! as taking no
		// arguments. Both start functions instead take agent-state and config.
		const__135 = ((AFn) RT.map(Keyword.intern((String) null, "arglists"),
				(PersistentList
						.create(Arrays.asList(new Object[] { ((IPersistentVector) Tuple
						.create()) }))), Keyword.intern((String) null, "line"),
				Integer.valueOf(421), Keyword.intern((String) null, "column"),
				Integer.valueOf(1), Keyword.intern((String) null, "file"),
				"agent_cyrerix/games/market/sellers/yvatar.clj"));
	}

	/**
	 * Runs the namespace body in a fixed order: enter the namespace, reset its metadata, run the
	 * loading function, run the transaction step, then bind the Vars one by one. Each Var gets
	 * setMeta before bindRoot. A call made through one of these Vars before its bindRoot below
	 * finds it unbound and fails.
	 */
	public static void load() {
		((IFn) const__0.getRawRoot()).invoke(const__1);
		((AReference) (Object) Namespace.find((Symbol) (Object) const__1))
				.resetMeta((IPersistentMap) const__3);
		((IFn) (Object) new yvatar$loading__6789__auto____4410()).invoke();
		// Skips the transaction only when the namespace symbol equals clojure.core. Symbol
		// equality ignores metadata, and this namespace's name differs, so here the branch always
		// runs.
		if (!((Symbol) (Object) const__1).equals(const__4)) {
			try {
				// Runs the function object inside a LockingTransaction, the software transactional
				// memory transaction used by refs. Ref changes made there commit together or the
				// body retries.
				LockingTransaction.runInTransaction((Callable) (Object) new yvatar$fn__4412());
			} catch (Exception e) {
				// Util.sneakyThrow rethrows the caught exception as is, without wrapping, so load
				// can propagate checked exceptions without declaring them.
				throw Util.sneakyThrow(e);
			}
		}
		// ref-prefix is bound to the plain string "yvatar:".
		Var refPrefix = const__5;
		refPrefix.setMeta((IPersistentMap) const__12);
		refPrefix.bindRoot("yvatar:");
		// category-slugs and hashtag-slugs receive the prebuilt set constants rather than newly
		// built sets.
		Var categorySlugs = const__13;
		categorySlugs.setMeta((IPersistentMap) const__15);
		categorySlugs.bindRoot(const__16);
		Var hashtagSlugs = const__17;
		hashtagSlugs.setMeta((IPersistentMap) const__19);
		hashtagSlugs.bindRoot(const__20);
		Var managedCapabilityFields = const__21;
		managedCapabilityFields.setMeta((IPersistentMap) const__23);
		// Bound to the vector in const__34. const__23 is only this Var's metadata.
		managedCapabilityFields.bindRoot(const__34);
		Var safeImageUrl = const__35;
		safeImageUrl.setMeta((IPersistentMap) const__39);
		// From here on, each function Var is bound to a new function object, with the metadata
		// holding its documented arglists installed first.
		safeImageUrl.bindRoot(new yvatar$safe_image_url_QMARK_());
		Var providerCfg = const__40;
		providerCfg.setMeta((IPersistentMap) const__43);
		providerCfg.bindRoot(new yvatar$provider_cfg());
		Var validCatalog = const__44;
		validCatalog.setMeta((IPersistentMap) const__47);
		validCatalog.bindRoot(new yvatar$valid_catalog_QMARK_());
		Var fetchCatalog = const__48;
		fetchCatalog.setMeta((IPersistentMap) const__51);
		fetchCatalog.bindRoot(new yvatar$fetch_catalog());
		Var itemToCapability = const__52;
		itemToCapability.setMeta((IPersistentMap) const__55);
		itemToCapability.bindRoot(new yvatar$item__GT_capability());
		Var listProducts = const__56;
		listProducts.setMeta((IPersistentMap) const__59);
		listProducts.bindRoot(new yvatar$list_products_STAR_());
		Var fetchProduct = const__60;
		fetchProduct.setMeta((IPersistentMap) const__63);
		// fetch-product* is bound before the three addMethod calls that follow. Each of those
		// calls casts a sellers Var root to MultiFn, which throws ClassCastException unless that
		// namespace has already defined the Var as a multimethod. A later addMethod for :yvatar on
		// the same multimethod would replace the method registered here.
		fetchProduct.bindRoot(new yvatar$fetch_product_STAR_());
		((MultiFn) const__64.getRawRoot()).addMethod(const__65,
				(IFn) (Object) new yvatar$fn__4462());
		((MultiFn) const__66.getRawRoot()).addMethod(const__65,
				(IFn) (Object) new yvatar$fn__4464());
		((MultiFn) const__67.getRawRoot()).addMethod(const__65,
				(IFn) (Object) new yvatar$fn__4466());
		// successful-action? and the functions after it are bound only after the :yvatar methods
		// are registered.
		Var successfulAction = const__68;
		successfulAction.setMeta((IPersistentMap) const__71);
		successfulAction.bindRoot(new yvatar$successful_action_QMARK_());
		Var gmQueryData = const__72;
		gmQueryData.setMeta((IPersistentMap) const__75);
		gmQueryData.bindRoot(new yvatar$gm_query_data());
		Var gameName = const__76;
		gameName.setMeta((IPersistentMap) const__79);
		gameName.bindRoot(new yvatar$game_name());
		Var actionEvent = const__80;
		actionEvent.setMeta((IPersistentMap) const__83);
		actionEvent.bindRoot(new yvatar$action_event());
		Var taxonomyBySlug = const__84;
		taxonomyBySlug.setMeta((IPersistentMap) const__87);
		taxonomyBySlug.bindRoot(new yvatar$taxonomy_by_slug());
		Var resolveTaxonomy = const__88;
		resolveTaxonomy.setMeta((IPersistentMap) const__91);
		resolveTaxonomy.bindRoot(new yvatar$resolve_taxonomy());
		Var normalizeEnum = const__92;
		normalizeEnum.setMeta((IPersistentMap) const__95);
		normalizeEnum.bindRoot(new yvatar$normalize_enum());
		Var managedView = const__96;
		managedView.setMeta((IPersistentMap) const__99);
		managedView.bindRoot(new yvatar$managed_view());
		Var capabilitySku = const__100;
		capabilitySku.setMeta((IPersistentMap) const__103);
		capabilitySku.bindRoot(new yvatar$capability_sku());
		Var activeCapability = const__104;
		activeCapability.setMeta((IPersistentMap) const__107);
		activeCapability.bindRoot(new yvatar$active_capability_QMARK_());
		Var capabilityId = const__108;
		capabilityId.setMeta((IPersistentMap) const__111);
		capabilityId.bindRoot(new yvatar$capability_id());
		Var registerSeller = const__112;
		registerSeller.setMeta((IPersistentMap) const__115);
		registerSeller.bindRoot(new yvatar$register_seller_BANG_());
		Var syncCatalog = const__116;
		syncCatalog.setMeta((IPersistentMap) const__119);
		syncCatalog.bindRoot(new yvatar$sync_catalog_BANG_());
		Var reconcileClaimedGrants = const__120;
		reconcileClaimedGrants.setMeta((IPersistentMap) const__123);
		// reconcile-claimed-grants! is the last Var bound before the two function objects invoked
		// right after it, so those run with every Var above already bound.
		reconcileClaimedGrants.bindRoot(new yvatar$reconcile_claimed_grants_BANG_());
		((IFn) (Object) new yvatar$fn__4560()).invoke();
		((IFn) (Object) new yvatar$fn__4563()).invoke();
		// The two loop starters and the loop stopper are bound only after those two invocations
		// have returned.
		Var startReconcileLoop = const__124;
		startReconcileLoop.setMeta((IPersistentMap) const__127);
		startReconcileLoop.bindRoot(new yvatar$start_reconcile_loop_BANG_());
		Var startCatalogLoop = const__128;
		startCatalogLoop.setMeta((IPersistentMap) const__131);
		startCatalogLoop.bindRoot(new yvatar$start_catalog_loop_BANG_());
		Var stopReconcileLoop = const__132;
		stopReconcileLoop.setMeta((IPersistentMap) const__135);
		stopReconcileLoop.bindRoot(new yvatar$stop_reconcile_loop_BANG_());
	}

	static {
		// Fields first, because load reads every const__ field and would fail on a null one.
		__init0();
		__init1();
		// Pushes thread bindings for the current namespace and the class loader, taken from this
		// class's own loader, so load runs with them in place.
		clojure.lang.Compiler.pushNSandLoader(
				RT.classForName("agent_cyrerix.games.market.sellers.yvatar__init")
						.getClassLoader());
		try {
			// Loads the namespace. Any exception propagates out of class initialization after the
			// finally block runs.
			load();
		} finally {
			// Pops the bindings in finally, so they are removed even when load throws and the
			// thread's namespace binding is restored.
			Var.popThreadBindings();
		}
	}
}
