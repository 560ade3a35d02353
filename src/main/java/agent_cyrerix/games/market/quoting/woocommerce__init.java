/*
 * Registers a Clojure namespace and its eighteen function Vars when the JVM initializes this
 * class. The static block first fills every field through __init0, which interns each Var
 * (creating the namespace on the way) and builds each metadata map. It then pushes thread bindings
 * for the current namespace and class loader and runs load inside them, popping them afterwards.
 * load switches into the namespace, replaces its metadata, runs two helper functions, and gives
 * each Var its metadata and a new function instance as root. The static fields are the only shared
 * state, and __init0 must fill them before load reads them.
 */
package agent_cyrerix.games.market.quoting;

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

/**
 * Loads the Clojure namespace agent-cyrerix.games.market.quoting.woocommerce when the class is
 * initialized. Each public Var field below holds one function of that namespace, and the AFn field
 * beside it holds the metadata map applied to that Var. The fields are public static so that the
 * function classes can reach the Vars without looking them up by name on every call.
 */
public class woocommerce__init {
   /**
    * Holds clojure.core/in-ns. load calls its root value directly, so nothing has to be resolved
    * through whichever namespace happens to be current.
    */
   public static Var inNsVar;
   /**
    * The namespace name as a symbol. It carries the same doc map as namespaceMeta, but load puts
    * namespaceMeta on the Namespace object itself, and it is that copy that describes the
    * namespace at runtime.
    */
   public static AFn namespaceSymbol;
   /**
    * Read once, by load's resetMeta call. That call replaces the namespace's metadata wholesale
    * rather than merging into it.
    */
   public static AFn namespaceMeta;
   /**
    * Compared against namespaceSymbol in load, so that the transaction step is skipped only when
    * the namespace being loaded is clojure.core.
    */
   public static AFn clojureCoreSymbol;
   /**
    * Every Var field from here on pairs with the AFn field after it. __init0 interns the Var,
    * which stays unbound until load calls bindRoot, and the map beside it is read only by load's
    * setMeta call.
    */
   public static Var normalizeStoreUrlVar;
   public static AFn normalizeStoreUrlMeta;
   public static Var headerVar;
   public static AFn headerMeta;
   public static Var parseBodyVar;
   public static AFn parseBodyMeta;
   /**
    * Like most of these helpers, request-opts is marked :private in its metadata map. Clojure code
    * in other namespaces cannot refer to it by plain name, even though this Java field is public.
    */
   public static Var requestOptsVar;
   public static AFn requestOptsMeta;
   public static Var mintSessionVar;
   public static AFn mintSessionMeta;
   public static Var addItemVar;
   public static AFn addItemMeta;
   public static Var updateCustomerVar;
   public static AFn updateCustomerMeta;
   public static Var cheapestRateVar;
   public static AFn cheapestRateMeta;
   public static Var selectCheapestVar;
   public static AFn selectCheapestMeta;
   public static Var cartTotalsVar;
   public static AFn cartTotalsMeta;
   public static Var chainStepsVar;
   public static AFn chainStepsMeta;
   public static Var addItemsVar;
   public static AFn addItemsMeta;
   /**
    * quote! is one of the seven Vars whose metadata lacks :private. The others are mint-session!,
    * add-item!, update-customer!, select-cheapest-shipping-rate!, quote-offer-addons and
    * quote-cart-addons!.
    */
   public static Var quoteVar;
   public static AFn quoteMeta;
   public static Var quoteOfferAddonsVar;
   public static AFn quoteOfferAddonsMeta;
   public static Var gmQueryDataVar;
   public static AFn gmQueryDataMeta;
   public static Var capabilityWooInfoVar;
   public static AFn capabilityWooInfoMeta;
   public static Var offerQuoteRequestVar;
   public static AFn offerQuoteRequestMeta;
   public static Var quoteCartAddonsVar;
   public static AFn quoteCartAddonsMeta;

   static {
      // __init0 has to come first, because load dereferences every field. A null field would throw
      // NullPointerException inside this static initializer, and class initialization would then
      // fail with ExceptionInInitializerError.
      __init0();
      // pushNSandLoader pushes thread bindings that include the current namespace and the
      // compiler's class loader. The loader passed here is the one that defined this class, so
      // anything loaded while the bindings hold uses that same loader.
      clojure.lang.Compiler.pushNSandLoader(RT.classForName("agent_cyrerix.games.market.quoting.woocommerce__init").getClassLoader());

      // The try/finally pairs the push with exactly one popThreadBindings, even when load throws.
      // Without it the initializing thread would keep this namespace bound as its current
      // namespace.
      try {
         load();
      } finally {
         Var.popThreadBindings();
      }
   }

   /**
    * Must run inside the bindings pushed by the static block, because in-ns assigns the current
    * namespace through Var.set, and that only works while the namespace Var is thread-bound.
    * Namespace.find then returns the namespace in-ns just made current, so the cast and resetMeta
    * receive a real object. The loading helper class is invoked next, before any of this
    * namespace's function Vars has a root.
    */
   public static void load() {
      ((IFn)inNsVar.getRawRoot()).invoke(namespaceSymbol);
      ((AReference)Namespace.find((Symbol)namespaceSymbol)).resetMeta((IPersistentMap)namespaceMeta);
      ((IFn)(new woocommerce$loading__6789__auto____4091())).invoke();
      // namespaceSymbol and clojureCoreSymbol are built from two different fixed names, so here
      // this test is always true and the helper always runs inside a LockingTransaction.
      // runInTransaction retries its callable when the transaction conflicts, so that body may
      // execute more than once.
      if(!((Symbol)namespaceSymbol).equals(clojureCoreSymbol)) {
         try {
             LockingTransaction.runInTransaction((Callable)(new woocommerce$fn__4093()));
         } catch (Exception e) {
             // runInTransaction declares a checked Exception, while load declares none.
             // sneakyThrow rethrows the same exception object without wrapping it, so callers see
             // its own type; thrown from the static block, it reaches them as the cause of
             // ExceptionInInitializerError.
             throw Util.sneakyThrow(e);
         }
      }

      // In each pair, setMeta comes before bindRoot. Var.setMeta replaces any earlier metadata and
      // adds :ns and :name taken from the Var itself, which is why the maps from __init0 do not
      // hold them. bindRoot then installs a new instance of the function class as the Var's root.
      normalizeStoreUrlVar.setMeta((IPersistentMap)normalizeStoreUrlMeta);
      normalizeStoreUrlVar.bindRoot(new woocommerce$normalize_store_url());
      headerVar.setMeta((IPersistentMap)headerMeta);
      headerVar.bindRoot(new woocommerce$header());
      parseBodyVar.setMeta((IPersistentMap)parseBodyMeta);
      parseBodyVar.bindRoot(new woocommerce$parse_body());
      requestOptsVar.setMeta((IPersistentMap)requestOptsMeta);
      requestOptsVar.bindRoot(new woocommerce$request_opts());
      // Until its bindRoot line runs, a Var holds an unbound marker that throws
      // IllegalStateException when called. load itself calls none of these functions, so swapping
      // the order of two pairs would not change how loading behaves.
      mintSessionVar.setMeta((IPersistentMap)mintSessionMeta);
      mintSessionVar.bindRoot(new woocommerce$mint_session_BANG_());
      addItemVar.setMeta((IPersistentMap)addItemMeta);
      addItemVar.bindRoot(new woocommerce$add_item_BANG_());
      updateCustomerVar.setMeta((IPersistentMap)updateCustomerMeta);
      updateCustomerVar.bindRoot(new woocommerce$update_customer_BANG_());
      cheapestRateVar.setMeta((IPersistentMap)cheapestRateMeta);
      cheapestRateVar.bindRoot(new woocommerce$cheapest_rate());
      selectCheapestVar.setMeta((IPersistentMap)selectCheapestMeta);
      // select-cheapest-shipping-rate! is bound after cheapest-rate, but nothing depends on that
      // order. The function reaches other functions through their Vars at call time, not at
      // binding time.
      selectCheapestVar.bindRoot(new woocommerce$select_cheapest_shipping_rate_BANG_());
      cartTotalsVar.setMeta((IPersistentMap)cartTotalsMeta);
      cartTotalsVar.bindRoot(new woocommerce$cart_totals());
      chainStepsVar.setMeta((IPersistentMap)chainStepsMeta);
      // chain-steps is private yet carries a :doc entry. According to that doc, it threads a state
      // value through step functions and stops at the first result whose :ok? is false.
      chainStepsVar.bindRoot(new woocommerce$chain_steps());
      addItemsVar.setMeta((IPersistentMap)addItemsMeta);
      addItemsVar.bindRoot(new woocommerce$add_items_BANG_());
      quoteVar.setMeta((IPersistentMap)quoteMeta);
      // quote! gets its root here. Its metadata documents the single map it accepts and the :ok?
      // shape of the map it returns.
      quoteVar.bindRoot(new woocommerce$quote_BANG_());
      quoteOfferAddonsVar.setMeta((IPersistentMap)quoteOfferAddonsMeta);
      quoteOfferAddonsVar.bindRoot(new woocommerce$quote_offer_addons());
      gmQueryDataVar.setMeta((IPersistentMap)gmQueryDataMeta);
      gmQueryDataVar.bindRoot(new woocommerce$gm_query_data());
      capabilityWooInfoVar.setMeta((IPersistentMap)capabilityWooInfoMeta);
      capabilityWooInfoVar.bindRoot(new woocommerce$capability_woo_info());
      offerQuoteRequestVar.setMeta((IPersistentMap)offerQuoteRequestMeta);
      offerQuoteRequestVar.bindRoot(new woocommerce$offer_quote_request());
      quoteCartAddonsVar.setMeta((IPersistentMap)quoteCartAddonsMeta);
      // The last binding. Once load returns without throwing, every one of the eighteen Vars holds
      // a function root and its metadata map.
      quoteCartAddonsVar.bindRoot(new woocommerce$quote_cart_addons_BANG_());
   }

   /**
    * __init0 only builds values and invokes nothing from this namespace. RT.var finds or creates
    * the named namespace and interns the Var in it, so by the time load calls in-ns, the namespace
    * and all its Vars already exist, all still unbound.
    */
   public static void __init0() {
      // Looked up by its namespace-qualified name, because no namespace of this code is current
      // while the fields are being filled.
      inNsVar = (Var)RT.var("clojure.core", "in-ns");
      // Symbol.withMeta returns a new symbol that carries the doc map. Symbol equality compares
      // only namespace and name, ignoring metadata, so the clojure.core check in load still
      // compares names only.
      namespaceSymbol = (AFn)((IObj)Symbol.intern((String)null, "agent-cyrerix.games.market.quoting.woocommerce")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), "Buyer-side WooCommerce Store API client for live shipping+tax quotes.\n\n   Unlike the seller-side `wc/v3` REST API (Basic-auth, consumer key/secret,\n   used to create the paid order-of-record), the Store API\n   (`/wp-json/wc/store/v1/cart`) is a PUBLIC, unauthenticated storefront\n   session API — no seller secrets are involved. A buyer's own player-agent\n   calls it directly, given only the seller's public store URL (resolved from\n   `capability.terms.woocommerce.store-url`, see market.clj declare-capability),\n   to get a real shipping+tax quote off the vendor's actual configured\n   shipping zones and tax rates, before submitting `market/accept-cart-offers`.\n\n   This is plain HTTP, not a GM protocol event — there is no synchronous\n   seller-query hook in the market protocol (the seller's own WooCommerce\n   integration, `sellers/woocommerce.clj`, only reconciles paid orders after\n   checkout). The buyer's code calls this namespace directly and merges the\n   result into `accept-cart-offers`'s `:offer-addons` payload.\n\n   The exact Store API cart-totals field names used below (`total_shipping`,\n   `total_tax`) are per WooCommerce's public Cart API schema, but — like the\n   wc/v3 tax_lines shape on the seller side — should be confirmed against a\n   live store during E2E testing before this is considered fully verified."}));
      // The same doc string as on the symbol, built as a separate map. load installs this copy on
      // the Namespace object through resetMeta.
      namespaceMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "doc"), "Buyer-side WooCommerce Store API client for live shipping+tax quotes.\n\n   Unlike the seller-side `wc/v3` REST API (Basic-auth, consumer key/secret,\n   used to create the paid order-of-record), the Store API\n   (`/wp-json/wc/store/v1/cart`) is a PUBLIC, unauthenticated storefront\n   session API — no seller secrets are involved. A buyer's own player-agent\n   calls it directly, given only the seller's public store URL (resolved from\n   `capability.terms.woocommerce.store-url`, see market.clj declare-capability),\n   to get a real shipping+tax quote off the vendor's actual configured\n   shipping zones and tax rates, before submitting `market/accept-cart-offers`.\n\n   This is plain HTTP, not a GM protocol event — there is no synchronous\n   seller-query hook in the market protocol (the seller's own WooCommerce\n   integration, `sellers/woocommerce.clj`, only reconciles paid orders after\n   checkout). The buyer's code calls this namespace directly and merges the\n   result into `accept-cart-offers`'s `:offer-addons` payload.\n\n   The exact Store API cart-totals field names used below (`total_shipping`,\n   `total_tax`) are per WooCommerce's public Cart API schema, but — like the\n   wc/v3 tax_lines shape on the seller side — should be confirmed against a\n   live store during E2E testing before this is considered fully verified."});
      clojureCoreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
      normalizeStoreUrlVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "normalize-store-url");
      // The layout shared by the function metadata maps below: :private true where present, then
      // :arglists as a list of argument vectors. After that come :line, :column and :file, giving
      // where the function sits in its source file; some maps also hold :doc.
      normalizeStoreUrlMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "store-url"))})), RT.keyword((String)null, "line"), Integer.valueOf(28), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      headerVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "header");
      headerMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "resp"), Symbol.intern((String)null, "k"))})), RT.keyword((String)null, "line"), Integer.valueOf(32), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      parseBodyVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "parse-body");
      parseBodyMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "resp"))})), RT.keyword((String)null, "line"), Integer.valueOf(39), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      requestOptsVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "request-opts");
      requestOptsMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "session"))})), RT.keyword((String)null, "line"), Integer.valueOf(42), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      mintSessionVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "mint-session!");
      // mint-session! takes one argument, base. Its doc says the token and nonce it returns must
      // accompany every later request, so the session cart stays the same one.
      mintSessionMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "base"))})), RT.keyword((String)null, "doc"), "Opens a fresh Store API cart session against `base` (a normalized store\n   URL). Returns {:ok? true :cart-token :nonce :cart <parsed body>} on\n   success. The returned cart-token/nonce must be forwarded on every\n   subsequent request in this quote so WooCommerce keeps mutating the same\n   (ephemeral, server-side) session cart.", RT.keyword((String)null, "line"), Integer.valueOf(51), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      addItemVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "add-item!");
      // The arglists vector for add-item! ends in a map with :keys, declaring that its third
      // argument is destructured for product-id and quantity. Arglists are descriptive metadata
      // only; calls are not checked against them.
      addItemMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "base"), Symbol.intern((String)null, "session"), RT.map(new Object[]{RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "product-id"), Symbol.intern((String)null, "quantity"))}))})), RT.keyword((String)null, "doc"), "Adds one line item ({:product-id id :quantity qty}) to the session cart.", RT.keyword((String)null, "line"), Integer.valueOf(67), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      updateCustomerVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "update-customer!");
      // update-customer! takes base, session and address. Its doc says the address map is
      // forwarded unchanged rather than converted field by field.
      updateCustomerMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "base"), Symbol.intern((String)null, "session"), Symbol.intern((String)null, "address"))})), RT.keyword((String)null, "doc"), "Attaches the buyer's shipping address to the session cart so shipping\n   zones + tax rates resolve against it. `address` is the opaque map a buyer\n   stored on their cart (`market/create-cart` :shipping-address); it is\n   forwarded as WooCommerce's `shipping_address` shape as-is.", RT.keyword((String)null, "line"), Integer.valueOf(79), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      cheapestRateVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "cheapest-rate");
      cheapestRateMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "cart"))})), RT.keyword((String)null, "line"), Integer.valueOf(93), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      selectCheapestVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "select-cheapest-shipping-rate!");
      // select-cheapest-shipping-rate! lists one three-argument form: base, session and cart. By
      // its doc, it returns the cart untouched when no rate is offered.
      selectCheapestMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "base"), Symbol.intern((String)null, "session"), Symbol.intern((String)null, "cart"))})), RT.keyword((String)null, "doc"), "Selects the lowest-priced shipping rate WooCommerce offered for the\n   package (there is normally exactly one package for a single-vendor quote).\n   No-op (returns the cart as-is) when no rate is offered.", RT.keyword((String)null, "line"), Integer.valueOf(99), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      cartTotalsVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "cart-totals");
      cartTotalsMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "cart"), Symbol.intern((String)null, "currency"))})), RT.keyword((String)null, "line"), Integer.valueOf(114), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      chainStepsVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "chain-steps");
      chainStepsMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "init"), Symbol.intern((String)null, "steps"))})), RT.keyword((String)null, "doc"), "Threads `init` through `steps` (each a `(fn [state] -> state')`), short-\n   circuiting on the first step whose result has :ok? false. Keeps the quote\n   orchestration flat instead of deeply nested if/let chains.", RT.keyword((String)null, "line"), Integer.valueOf(125), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      addItemsVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "add-items!");
      // add-items! is private and has no :doc. Its arglists give base, session and items, the same
      // leading pair the single-item function takes.
      addItemsMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "base"), Symbol.intern((String)null, "session"), Symbol.intern((String)null, "items"))})), RT.keyword((String)null, "line"), Integer.valueOf(135), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      quoteVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "quote!");
      // quote! declares one argument, a map destructured for store-url, address, items and
      // currency. By its doc, it returns :ok? true with :shipping and :tax, or :ok? false.
      quoteMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(new Object[]{RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "store-url"), Symbol.intern((String)null, "address"), Symbol.intern((String)null, "items"), Symbol.intern((String)null, "currency"))}))})), RT.keyword((String)null, "doc"), "Fetches a live shipping+tax quote from one WooCommerce vendor's Store API.\n   `store-url` is the vendor's public storefront base (from\n   capability.terms.woocommerce.store-url). `address` is the buyer's cart\n   shipping-address. `items` is a vector of {:product-id :quantity}.\n   Returns {:ok? true :shipping {...} :tax {...}} or {:ok? false ...}.", RT.keyword((String)null, "line"), Integer.valueOf(144), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      quoteOfferAddonsVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "quote-offer-addons");
      // quote-offer-addons takes address and quote-requests. Its doc says a failed quote for one
      // offer is logged and left out rather than failing the whole cart.
      quoteOfferAddonsMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "address"), Symbol.intern((String)null, "quote-requests"))})), RT.keyword((String)null, "doc"), "For each `{offer-id {:store-url :product-id :quantity :currency}}` entry in\n   `quote-requests`, fetches a live shipping+tax quote and assembles the\n   `:offer-addons` map to merge into the `market/accept-cart-offers` payload.\n   A failed quote for one offer is logged and simply omitted (the GM defaults\n   a missing addon to zero shipping/tax) rather than failing the whole cart.", RT.keyword((String)null, "line"), Integer.valueOf(168), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      gmQueryDataVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "gm-query-data");
      // gm-query-data takes a response and a key. Its doc places query results under :gm-result in
      // that response.
      gmQueryDataMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "resp"), Symbol.intern((String)null, "k"))})), RT.keyword((String)null, "doc"), "Extract a query result value from a submit-action! response. MoM's\n   /api/v1/action wraps the GM's response under :gm-result (see the seller-side\n   sellers/woocommerce.clj for the identical shape).", RT.keyword((String)null, "line"), Integer.valueOf(203), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      capabilityWooInfoVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "capability-woo-info");
      // capability-woo-info takes submit-action as its first argument, so the caller supplies the
      // function that sends actions. Player and game names follow.
      capabilityWooInfoMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "submit-action"), Symbol.intern((String)null, "player-name"), Symbol.intern((String)null, "game-name"))})), RT.keyword((String)null, "doc"), "Map of capability-id -> {:store-url :product-id}, parsed from each\n   capability's public terms.woocommerce block (see market.clj\n   declare-capability). Only capabilities that declared one are included.", RT.keyword((String)null, "line"), Integer.valueOf(213), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      offerQuoteRequestVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "offer-quote-request");
      offerQuoteRequestMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "offer"), Symbol.intern((String)null, "woo-info"))})), RT.keyword((String)null, "line"), Integer.valueOf(235), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
      quoteCartAddonsVar = (Var)RT.var("agent-cyrerix.games.market.quoting.woocommerce", "quote-cart-addons!");
      // quote-cart-addons! takes submit-action plus a map destructured for player-name, cart-id,
      // offer-ids and game-name. Its doc promises an {} result when nothing applies and says it
      // never throws.
      quoteCartAddonsMeta = (AFn)RT.map(new Object[]{RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "submit-action"), RT.map(new Object[]{RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "player-name"), Symbol.intern((String)null, "cart-id"), Symbol.intern((String)null, "offer-ids"), Symbol.intern((String)null, "game-name"))}))})), RT.keyword((String)null, "doc"), "Given the buyer's about-to-be-submitted `market/accept-cart-offers` payload\n   data ({:player-name :cart-id :offer-ids (optional)}), resolves the cart's\n   shipping-address + offers and any WooCommerce-bound capability among them,\n   fetches live quotes, and returns an :offer-addons map ({} when nothing in\n   the cart is WooCommerce-bound, or the cart/capability lookups fail) ready\n   to merge into the outbound payload. Never throws — a quoting failure here\n   should not block the buyer's checkout; it just falls back to zero\n   shipping/tax for the affected offer(s), same as an omitted addon.", RT.keyword((String)null, "line"), Integer.valueOf(247), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "agent_cyrerix/games/market/quoting/woocommerce.clj"});
   }
}
