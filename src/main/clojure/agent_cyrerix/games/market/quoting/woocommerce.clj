;; Fetches live shipping and tax quotes from a vendor's public WooCommerce Store API and shapes
;; them into per-offer addons for a buyer's checkout. `quote-cart-addons!` looks up the cart and
;; capabilities through the caller-supplied `submit-action`, builds one quote request per
;; WooCommerce-bound offer, and passes them to `quote-offer-addons`. That function runs `quote!`
;; once per offer. `quote!` opens a fresh cart session, adds the item, sets the address, selects
;; the cheapest rate and reads the totals, threading the session state through `chain-steps`. The
;; cart-token and nonce returned by each call must go on the next request, so the steps run in that
;; fixed order.
(ns ^{:doc "Buyer-side WooCommerce Store API client for live shipping+tax quotes.\n\n   Unlike the seller-side `wc/v3` REST API (Basic-auth, consumer key/secret,\n   used to create the paid order-of-record), the Store API\n   (`/wp-json/wc/store/v1/cart`) is a PUBLIC, unauthenticated storefront\n   session API \u2014 no seller secrets are involved. A buyer's own player-agent\n   calls it directly, given only the seller's public store URL (resolved from\n   `capability.terms.woocommerce.store-url`, see market.clj declare-capability),\n   to get a real shipping+tax quote off the vendor's actual configured\n   shipping zones and tax rates, before submitting `market/accept-cart-offers`.\n\n   This is plain HTTP, not a GM protocol event \u2014 there is no synchronous\n   seller-query hook in the market protocol (the seller's own WooCommerce\n   integration, `sellers/woocommerce.clj`, only reconciles paid orders after\n   checkout). The buyer's code calls this namespace directly and merges the\n   result into `accept-cart-offers`'s `:offer-addons` payload.\n\n   The exact Store API cart-totals field names used below (`total_shipping`,\n   `total_tax`) are per WooCommerce's public Cart API schema, but \u2014 like the\n   wc/v3 tax_lines shape on the seller side \u2014 should be confirmed against a\n   live store during E2E testing before this is considered fully verified."}
  agent-cyrerix.games.market.quoting.woocommerce
  (:require [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.string :as str]
            [clojure.tools.logging :as log]))

(defn- normalize-store-url [store-url]
  ;; Non-string or blank input yields nil, which `quote!` reports as a missing store URL. Otherwise
  ;; all trailing slashes are stripped, so a value ending in "//" loses both and the endpoint paths
  ;; appended later never produce a double slash.
  (when (and (string? store-url) (not (str/blank? store-url)))
    (str/replace store-url #"/+$" "")))

(defn- header [resp k]
  (let [headers (:headers resp)]
    ;; Header keys may be keywords or strings, and `name` turns either into a string. Both sides
    ;; are lower-cased, so "Cart-Token" matches a lookup for "cart-token". Returns nil when no
    ;; header matches.
    (some (fn [[hk v]]
            (when (= (str/lower-case (name hk)) (str/lower-case k))
              v))
          headers)))

(defn- parse-body [resp]
  (try
    ;; Keywordizes keys, so Store API fields are read as `:totals`, `:shipping_rates` and so on. An
    ;; empty or non-JSON body yields nil instead of throwing.
    (json/parse-string (:body resp) true)
    (catch Exception _
      nil)))

(defn- request-opts [session]
  ;; With `:throw-exceptions false`, non-2xx replies come back as ordinary responses, so every
  ;; caller checks `:status` itself. Both timeouts are in milliseconds, 10 seconds each.
  (cond-> {:accept :json
           :content-type :json
           :throw-exceptions false
           :conn-timeout 10000
           :socket-timeout 10000}
    ;; Each session header is added only when its value is present. `mint-session!` passes an
    ;; empty map, so the first request carries neither header.
    (:cart-token session) (assoc-in [:headers "Cart-Token"] (:cart-token session))
    (:nonce session)      (assoc-in [:headers "Nonce"]      (:nonce session))))

(defn mint-session!
  "Opens a fresh Store API cart session against `base` (a normalized store
   URL). Returns {:ok? true :cart-token :nonce :cart <parsed body>} on
   success. The returned cart-token/nonce must be forwarded on every
   subsequent request in this quote so WooCommerce keeps mutating the same
   (ephemeral, server-side) session cart."
  [base]
  (let [url  (str base "/wp-json/wc/store/v1/cart")
        resp (http/get url (request-opts {}))]
    ;; Any status from 200 through 299 inclusive counts as success. On failure the parsed error
    ;; body is returned, and it may be nil.
    (if (<= 200 (:status resp) 299)
      {:ok? true
       :cart-token (header resp "cart-token")
       :nonce (header resp "nonce")
       :cart (parse-body resp)}
      {:ok? false :status (:status resp) :error (parse-body resp)})))

(defn add-item!
  "Adds one line item ({:product-id id :quantity qty}) to the session cart."
  [base session {:keys [product-id quantity]}]
  (let [url  (str base "/wp-json/wc/store/v1/cart/add-item")
        resp (http/post url (assoc (request-opts session)
                                   :body (json/generate-string {:id       product-id
                                                                :quantity (or quantity 1)})))]
    ;; If a reply omits the cart-token or nonce header, the previous value is kept so the next
    ;; request still targets the same server-side cart.
    (if (<= 200 (:status resp) 299)
      {:ok? true
       :cart-token (or (header resp "cart-token") (:cart-token session))
       :nonce      (or (header resp "nonce")      (:nonce session))
       :cart (parse-body resp)}
      {:ok? false :status (:status resp) :error (parse-body resp)})))

(defn update-customer!
  "Attaches the buyer's shipping address to the session cart so shipping
   zones + tax rates resolve against it. `address` is the opaque map a buyer
   stored on their cart (`market/create-cart` :shipping-address); it is
   forwarded as WooCommerce's `shipping_address` shape as-is."
  [base session address]
  (let [url  (str base "/wp-json/wc/store/v1/cart/update-customer")
        resp (http/post url (assoc (request-opts session)
                                   :body (json/generate-string {:shipping_address address})))]
    ;; Uses the same token fallback as `add-item!`. This result replaces the session state in
    ;; `quote!`, so its `:cart` is the one used for rate selection.
    (if (<= 200 (:status resp) 299)
      {:ok? true
       :cart-token (or (header resp "cart-token") (:cart-token session))
       :nonce      (or (header resp "nonce")      (:nonce session))
       :cart (parse-body resp)}
      {:ok? false :status (:status resp) :error (parse-body resp)})))

;; Lowest-priced shipping rate across all of the cart's shipping packages,
;; or nil when WooCommerce offered none.
(defn- cheapest-rate
  [cart]
  ;; Top-level `:shipping_rates` is a list of packages, each with its own `:shipping_rates`. These
  ;; are flattened into one list of rates.
  (->> (:shipping_rates cart)
       (mapcat (fn [pkg] (:shipping_rates pkg)))
       ;; Prices are compared as integers parsed from their string form. For prices "1200" and
       ;; "500", 500 sorts first. Because `sort-by` is stable, equal prices keep their original
       ;; order.
       (sort-by (comp #(Long/parseLong (str %)) :price))
       first))

(defn select-cheapest-shipping-rate!
  "Selects the lowest-priced shipping rate WooCommerce offered for the
   package (there is normally exactly one package for a single-vendor quote).
   No-op (returns the cart as-is) when no rate is offered."
  [base session cart]
  ;; If no rate exists, the cart is returned unchanged with `:ok? true`, so the totals are still
  ;; read from it.
  (if-let [rate (cheapest-rate cart)]
    ;; The request always names package 0 together with the chosen rate's id. The result carries no
    ;; cart-token or nonce because this is the last network step of a quote.
    (let [url  (str base "/wp-json/wc/store/v1/cart/select-shipping-rate")
          resp (http/post url (assoc (request-opts session)
                                     :body (json/generate-string {:package_id 0
                                                                  :rate_id    (:rate_id rate)})))]
      (if (<= 200 (:status resp) 299)
        {:ok? true :cart (parse-body resp)}
        {:ok? false :status (:status resp) :error (parse-body resp)}))
    {:ok? true :cart cart}))

(defn- cart-totals [cart currency]
  ;; Store API totals are integer strings in the currency's minor units. For example, "1250" parses
  ;; to 1250. A missing field counts as 0, and `:minor-unit` falls back to 2. `quote-offer-addons`
  ;; later keeps only `:shipping` and `:tax`.
  (let [totals      (:totals cart)
        minor-unit  (or (:currency_minor_unit totals) 2)
        parse       (fn [v] (if v (Long/parseLong (str v)) 0))]
    {:shipping {:amount   (parse (:total_shipping totals))
                :currency currency}
     :tax      {:amount   (parse (:total_tax totals))
                :currency currency}
     :minor-unit minor-unit}))

(defn- chain-steps
  "Threads `init` through `steps` (each a `(fn [state] -> state')`), short-
   circuiting on the first step whose result has :ok? false. Keeps the quote
   orchestration flat instead of deeply nested if/let chains."
  [init steps]
  (reduce (fn [state step]
            ;; Only an explicit false stops the chain; a state without `:ok?` keeps going. A
            ;; failure returned by the last step is returned as is.
            (if (false? (:ok? state))
              (reduced state)
              (step state)))
          init
          steps))

(defn- add-items! [base session items]
  ;; Each item's step feeds its updated token and nonce to the next item. The state keeps the
  ;; `:ok?` and `:cart` it received, because only the token keys are merged in.
  (chain-steps session
               (mapv (fn [item]
                       (fn [s]
                         (let [r (add-item! base s item)]
                           (if (:ok? r)
                             ;; On failure, the error map replaces the state and carries `:ok?
                             ;; false`, which halts the outer chain in `quote!`.
                             (merge s (select-keys r [:cart-token :nonce]))
                             r))))
                     items)))

(defn quote!
  "Fetches a live shipping+tax quote from one WooCommerce vendor's Store API.
   `store-url` is the vendor's public storefront base (from
   capability.terms.woocommerce.store-url). `address` is the buyer's cart
   shipping-address. `items` is a vector of {:product-id :quantity}.
   Returns {:ok? true :shipping {...} :tax {...}} or {:ok? false ...}."
  [{:keys [store-url address items currency]}]
  (let [base (normalize-store-url store-url)]
    (if (nil? base)
      {:ok? false :error "woocommerce-missing-store-url"}
      (try
        ;; The result of `mint-session!` is the starting state, so a failed mint short-circuits
        ;; with its `:status` and `:error`.
        (chain-steps (mint-session! base)
                     [#(add-items! base % items)
                      #(update-customer! base % address)
                      (fn [session]
                        ;; Reads `:cart` from the `update-customer!` result, so rates reflect the
                        ;; buyer's address.
                        (let [rated (select-cheapest-shipping-rate! base session (:cart session))]
                          (if (:ok? rated)
                            (merge {:ok? true} (cart-totals (:cart rated) currency))
                            rated)))])
        ;; Network errors and unparsable prices (from `Long/parseLong`) land here and become a
        ;; single error map, so callers always get a map back.
        (catch Exception e
          (log/error e "[Market/WooCommerce] Quote failed" {:store-url store-url})
          {:ok? false :error "woocommerce-quote-exception"})))))

(defn quote-offer-addons
  "For each `{offer-id {:store-url :product-id :quantity :currency}}` entry in
   `quote-requests`, fetches a live shipping+tax quote and assembles the
   `:offer-addons` map to merge into the `market/accept-cart-offers` payload.
   A failed quote for one offer is logged and simply omitted (the GM defaults
   a missing addon to zero shipping/tax) rather than failing the whole cart."
  [address quote-requests]
  ;; Quotes run one after another, each in its own new Store API session holding a single line
  ;; item. Only successful offers get a key in the result.
  (reduce-kv (fn [acc offer-id p]
               (let [{:keys [store-url product-id quantity currency]} p
                     result (quote! {:store-url store-url
                                     :address   address
                                     :items     [{:product-id product-id :quantity quantity}]
                                     :currency  currency})]
                 (if (:ok? result)
                   (assoc acc offer-id (select-keys result [:shipping :tax]))
                   (do
                     (log/warn "[Market/WooCommerce] Skipping quote for offer"
                               {:offer-id offer-id :error (:error result)})
                     acc))))
             {}
             quote-requests))

(defn- gm-query-data
  "Extract a query result value from a submit-action! response. MoM's
   /api/v1/action wraps the GM's response under :gm-result (see the seller-side
   sellers/woocommerce.clj for the identical shape)."
  [resp k]
  ;; A response with neither `:parsed-body` nor `:body` is treated as an empty map, so every lookup
  ;; yields nil.
  (let [body (or (:parsed-body resp) (:body resp) {})]
    ;; Locations are tried in order (nested `:gm-result :data`, then `:data`, then top level), and
    ;; the first non-nil value is returned.
    (or (get-in body [:gm-result :data k])
        (get-in body [:data k])
        (get body k))))

(defn- capability-woo-info
  "Map of capability-id -> {:store-url :product-id}, parsed from each
   capability's public terms.woocommerce block (see market.clj
   declare-capability). Only capabilities that declared one are included."
  [submit-action player-name game-name]
  (let [query {:event/type "market/query-capabilities"
               :event/data {:player-name player-name}}
        query (if game-name (assoc query :game-name game-name) query)
        resp (submit-action query)
        caps (or (gm-query-data resp :capabilities) [])]
    ;; Each field is read under both keyword and string keys, so the response parses correctly
    ;; either way. If two capabilities share an id, the later one wins.
    (into {}
          (keep (fn [c]
                  (let [id        (or (:id c) (get c "id"))
                        woo       (or (get-in c [:terms :woocommerce])
                                      (get-in c ["terms" "woocommerce"]))
                        store-url (and woo (or (:store-url woo) (get woo "store-url")))]
                    ;; A capability without a store URL is dropped; `:product-id` may still be nil
                    ;; for one that has a URL.
                    (when store-url
                      [id {:store-url  store-url
                           :product-id (or (:product-id woo) (get woo "product-id"))}]))))
          caps)))

(defn- offer-quote-request [offer woo-info]
  (let [cap-id (or (:capability-id offer) (get offer "capability-id"))]
    ;; Offers whose capability has no WooCommerce info yield nil and are skipped by the caller.
    (when-let [{:keys [store-url product-id]} (get woo-info cap-id)]
      ;; Quantity falls back to 1. Currency comes from the terms' price map and may be nil.
      (let [terms    (or (:terms offer) (get offer "terms"))
            price    (or (:price terms) (get terms "price"))
            qty      (or (:quantity terms) (get terms "quantity") 1)]
        {:store-url  store-url
         :product-id product-id
         :quantity   qty
         :currency   (or (:currency price) (get price "currency"))}))))

(defn quote-cart-addons!
  "Given the buyer's about-to-be-submitted `market/accept-cart-offers` payload
   data ({:player-name :cart-id :offer-ids (optional)}), resolves the cart's
   shipping-address + offers and any WooCommerce-bound capability among them,
   fetches live quotes, and returns an :offer-addons map ({} when nothing in
   the cart is WooCommerce-bound, or the cart/capability lookups fail) ready
   to merge into the outbound payload. Never throws — a quoting failure here
   should not block the buyer's checkout; it just falls back to zero
   shipping/tax for the affected offer(s), same as an omitted addon."
  [submit-action {:keys [player-name cart-id offer-ids game-name]}]
  ;; Two calls to `submit-action` are made: one for the cart, and one for capabilities only when an
  ;; address and offers exist.
  (try
    (let [query {:event/type "market/query-cart"
                 :event/data {:player-name player-name :cart-id cart-id}}
          query (if game-name (assoc query :game-name game-name) query)
          cart-resp (submit-action query)
          cart      (gm-query-data cart-resp :cart)
          offers    (or (gm-query-data cart-resp :offers) [])
          address   (or (:shipping-address cart) (get cart "shipping-address"))
          target-ids (when (seq offer-ids) (set offer-ids))
          offers    (if target-ids
                      (filter (fn [offer] (contains? target-ids (or (:id offer) (get offer "id"))))
                              offers)
                      offers)]
      ;; Without an address, neither a capability lookup nor a quote is attempted.
      (if (or (nil? address) (empty? offers))
        {}
        (let [woo-info (capability-woo-info submit-action player-name game-name)
              requests (into {}
                             (keep (fn [offer]
                                     (when-let [req (offer-quote-request offer woo-info)]
                                       [(or (:id offer) (get offer "id")) req])))
                             offers)]
          (if (empty? requests)
            {}
            (quote-offer-addons address requests)))))
    ;; Any exception from the lookups or quoting yields an empty addon map.
    (catch Exception e
      (log/error e "[Market/WooCommerce] quote-cart-addons! failed" {:cart-id cart-id})
      {})))
