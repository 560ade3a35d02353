;; Acts as the Shopify seller-side provider: it forwards seller protocol events to the Game Master
;; unchanged, mirrors paid GM orders into a Shopify store as orders-of-record, and reads that
;; store's catalog. A background future repeatedly calls reconcile-paid-orders!, which queries the
;; GM for paid orders and the seller's capabilities, attaches a variant id from each capability's
;; "shopify:" external-ref, fetches the cart's shipping address, and calls create-order! for each
;; order not yet recorded in the agent's KV storage. Both create-order! and the catalog path
;; through graphql! obtain a token from ensure-access-token!, which shares the token-cache atom
;; keyed by store URL. Catalog results use the same "shopify:<numeric id>" refs that the order path
;; parses.
(ns ^{:doc "Shopify store-commerce provider (seller side).

   Like WooCommerce and Printful, a Shopify seller does NOT collect payment
   (the platform is merchant-of-record via Stripe Connect, so coseller
   settlement runs through the platform ledger unchanged) \u2014 this replaces an
   earlier, architecturally different Shopify provider that had the buyer
   pay through Shopify's own Storefront checkout; that model is gone.

   - Seller protocol events (declare-capability, propose-offer,
     mark-fulfilled, \u2026) are forwarded natively to the Game Master, exactly
     like the :cyrerix, :woocommerce, and :printful providers.
   - Once a component order for this seller is :paid, the agent creates an
     order-of-record in Shopify via the Admin GraphQL API's `orderCreate`
     mutation, marked `financialStatus: PAID` \u2014 this only sets bookkeeping
     status and, per Shopify's own docs, does NOT collect payment or create
     a transaction (mirrors WooCommerce's `set_paid true`; no double-charge
     risk). Driven by the same poll-and-reconcile loop pattern as
     WooCommerce/Printful (see `reconcile-paid-orders!`), keyed off the GM
     as the source of truth. Idempotent via the agent's KV storage.
   - Unlike Printful's `external_id`, Shopify's `orderCreate` mutation has
     **no server-side idempotency/duplicate-detection field** \u2014 a retry
     after a lost response can create a duplicate order. This matches
     WooCommerce's existing risk profile exactly (dedup is entirely the
     reconcile loop's own KV cache), not a new gap introduced here.
   - `orderCreate` requires an Admin API access token with the `write_orders`
     scope. As of January 2026, Shopify deprecated legacy custom apps and
     their static Admin API tokens \u2014 a Dev Dashboard custom app instead
     issues a client id/secret, exchanged for a real access token via the
     client_credentials grant (POST .../admin/oauth/access_token). That
     access token is short-lived \u2014 24 hours (`expires_in: 86399`, confirmed
     live) \u2014 so this provider fetches and caches one per store, transparently
     refreshing shortly before expiry rather than requiring one long-lived
     config value the way WooCommerce/Printful's static tokens work.
     Dev/trial stores are rate-limited to 5 new orders/minute (Shopify's own
     documented limit).
   - Confirmed live against a real Dev Dashboard app/store: the token
     exchange, `orderCreate` with `financialStatus: PAID`, variant/line-item
     resolution, and shippingAddress mapping all work exactly as designed
     (order created, correct note/address/line-item on inspection). The
     fulfillment webhook path (payments/shopify_webhook.clj) was not
     live-verified \u2014 that's a follow-up once a real fulfillment can be
     triggered on this store.

   Fulfillment/shipment tracking flows back in through
   `agent-cyrerix.games.market.payments.shopify-webhook`."}
  agent-cyrerix.games.market.sellers.shopify
  (:require [agent-cyrerix.games.market.sellers :as sellers]
            [agent-cyrerix.client :as client]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.string :as str]
            [clojure.tools.logging :as log])
  (:import (java.math RoundingMode)))

;; ---------------------------------------------------------------------------
;; Order-of-record creation (unit-testable by stubbing clj-http)

(def ^:private admin-api-version "2026-07")

(defn- graphql-url [store-url]
  (str "https://" store-url "/admin/api/" admin-api-version "/graphql.json"))

;; Only the new order's id and userErrors are requested; create-order! counts any userErrors entry
;; as a failure even on an HTTP 2xx.
(def ^:private order-create-mutation
  "mutation orderCreate($order: OrderCreateOrderInput!) {
     orderCreate(order: $order) {
       order { id }
       userErrors { field message }
     }
   }")

(defn- variant-gid
  "Shopify's GraphQL API takes line items as a global id string
   (gid://shopify/ProductVariant/<id>), not the bare numeric id stored on
   the capability's external-ref."
  [variant-id]
  (str "gid://shopify/ProductVariant/" variant-id))

(defn- gid->numeric-id
  "Reverses the gid:// wrapper Shopify puts on the created order's own id
   (e.g. \"gid://shopify/Order/6270701199937\" -> \"6270701199937\"). The
   fulfillment webhook's order_id field is the bare numeric id, not a gid,
   so this conversion is required for the two to correlate at reconcile
   time (see payments/shopify_webhook.clj resolve-order-id)."
  [gid]
  ;; Non-string input such as nil returns nil; a string with no slash comes back unchanged as its
  ;; own last segment.
  (when (string? gid)
    (last (str/split gid #"/"))))

(defn- order-line-items
  "Map a GM order to Shopify order line items. Prefers an explicit
   variant-id carried on the accepted terms (see `with-variant-line-item`);
   an order with no resolvable Shopify variant can't be fulfilled by this
   provider, so callers should filter those out before calling create-order!."
  [order]
  ;; Each GM order always maps to exactly one Shopify line item, and quantity defaults to 1 when
  ;; the accepted terms carry none.
  (let [terms      (:accepted-terms order)
        variant-id (get-in terms [:shopify :variant-id])
        qty        (or (:quantity terms) 1)]
    [{:variantId (variant-gid variant-id)
      :quantity  qty}]))

(defn- split-name
  "Naive first/last name split — Shopify's shippingAddress wants both
   fields separately; the GM's cart shipping-address only carries a single
   :name. Confirmed live against a real order: Shopify accepts this split
   without complaint."
  [full-name]
  ;; The limit of 2 splits only at the first whitespace run: "First Middle Last" gives first
  ;; "First" and last "Middle Last", and a single word fills both fields.
  (let [parts (str/split (str full-name) #"\s+" 2)]
    {:first-name (first parts)
     :last-name  (or (second parts) (first parts))}))

;; Uses the same bare-host convention as graphql-url.
(defn- token-exchange-url [store-url]
  (str "https://" store-url "/admin/oauth/access_token"))

(def ^{:doc "store-url -> {:access-token ... :expires-at (epoch-ms)}. Not ^:private so
   tests can reset it between runs."}
  token-cache
  ;; Shared by create-order! and graphql!. It is keyed only by store-url, so every credential set
  ;; for one store shares a single entry.
  (atom {}))

(def ^:private refresh-skew-ms
  "Refresh this long before the token's actual expiry, to absorb clock drift
   and in-flight request latency."
  ;; 60,000 ms. With expires_in 86399, the cached expires-at is now + 86,399,000 - 60,000, which is
  ;; now + 86,339,000 ms.
  (* 60 1000))

(defn- fetch-access-token!
  "Exchanges client-id/client-secret for a fresh access token via the
   client_credentials grant. Returns {:ok? true :access-token ... :expires-in
   ...} or {:ok? false :status s :error e}."
  [store-url client-id client-secret]
  ;; The credentials are sent form-encoded. throw-exceptions false makes non-2xx replies come back
  ;; as ordinary responses, which are then classified below instead of thrown.
  (let [url  (token-exchange-url store-url)
        opts {:form-params     {:grant_type    "client_credentials"
                                :client_id     client-id
                                :client_secret client-secret}
              :throw-exceptions false
              :conn-timeout     10000
              :socket-timeout   10000}]
    (try
      (let [resp   (http/post url opts)
            parsed (try (json/parse-string (:body resp) true)
                        (catch Exception _ nil))]
        ;; Success needs both a 2xx status and an access_token in the body; a 2xx reply without a
        ;; token is still reported as a failure.
        (if (and (:status resp) (<= 200 (:status resp) 299) (:access_token parsed))
          {:ok? true :access-token (:access_token parsed) :expires-in (:expires_in parsed)}
          {:ok?    false
           :status (:status resp)
           :error  (or parsed (:body resp))}))
      ;; Connection failures and timeouts land here and are mapped to a synthetic 502.
      (catch Exception e
        (log/error e "[Market/Shopify] Access token exchange failed" {:url url})
        {:ok? false :status 502 :error "shopify-token-exchange-exception"}))))

(defn- ensure-access-token!
  "Returns a valid access token for store-url, using the cache when the
   cached token still has life left, otherwise fetching and caching a fresh
   one. Returns nil on exchange failure (logged)."
  [store-url client-id client-secret]
  (let [cached (get @token-cache store-url)
        now    (System/currentTimeMillis)]
    ;; The refresh skew is already subtracted from :expires-at, so a plain comparison with now
    ;; decides whether the cached token is reused.
    (if (and cached (> (:expires-at cached) now))
      (:access-token cached)
      (let [result (fetch-access-token! store-url client-id client-secret)]
        (if (:ok? result)
          ;; A missing expires_in counts as 0, which puts expires-at in the past by the skew, so
          ;; the next call fetches again. Concurrent callers may each fetch a token, and the last
          ;; swap! wins.
          (do (swap! token-cache assoc store-url
                     {:access-token (:access-token result)
                      :expires-at   (- (+ now (* 1000 (or (:expires-in result) 0))) refresh-skew-ms)})
              (:access-token result))
          ;; Returning nil lets callers branch with if-let and report a token failure without
          ;; making the GraphQL call.
          (do (log/error "[Market/Shopify] Could not obtain access token"
                         {:store-url store-url :error (:error result)})
              nil))))))

(defn create-order!
  "Create an order-of-record in the seller's Shopify store, marked
   financialStatus PAID (bookkeeping only — does not collect payment or
   create a transaction, per Shopify's own docs). `recipient` is the buyer's
   shipping address shape produced by `cart-recipient`. Returns
   {:ok? true :shopify-order-id id :body ...} on success, {:ok? false
   :status s :error e} otherwise. Exchanges/caches an access token as a side
   effect (see `ensure-access-token!`) — not as strictly pure as
   WooCommerce/Printful's create-order!, but still unit testable by stubbing
   clj-http for both the token exchange and the GraphQL call."
  [{:keys [store-url client-id client-secret]} order recipient]
  ;; Wrapping each value in str makes nil count as blank. A missing recipient is rejected before
  ;; any network call, the token exchange included.
  (if (or (str/blank? (str store-url)) (str/blank? (str client-id)) (str/blank? (str client-secret)) (nil? recipient))
    {:ok? false :status 400 :error "shopify-missing-credentials-or-recipient"}
    ;; A failed token exchange returns 502 "shopify-token-exchange-failed" without reaching
    ;; GraphQL.
    (if-let [access-token (ensure-access-token! store-url client-id client-secret)]
      ;; recipient is sent as shippingAddress verbatim, so it must already use Shopify's camelCase
      ;; keys, as cart-recipient builds them. The note carries the GM order id so the Shopify order
      ;; can be traced back to it.
      (let [url  (graphql-url store-url)
            body (json/generate-string
                  {:query     order-create-mutation
                   :variables {:order {:lineItems      (order-line-items order)
                                       :shippingAddress recipient
                                       :financialStatus "PAID"
                                       :note           (str "cyrerix-order-id: " (:id order))}}})
            opts {:headers          {"X-Shopify-Access-Token" access-token
                                     "Content-Type"           "application/json"}
                  :accept           :json
                  :body             body
                  :throw-exceptions false
                  :conn-timeout     10000
                  :socket-timeout   10000}]
        (try
          (let [resp (http/post url opts)
                parsed (try (json/parse-string (:body resp) true)
                            (catch Exception _ nil))
                graphql-errors (:errors parsed)
                result (get-in parsed [:data :orderCreate])
                user-errors (:userErrors result)
                order-id-gid (get-in result [:order :id])]
            ;; GraphQL can answer 200 while reporting top-level errors or userErrors, so all of
            ;; these conditions plus a returned order gid are required. On failure the error
            ;; prefers userErrors, then errors, then the raw body.
            (if (and (:status resp)
                     (<= 200 (:status resp) 299)
                     (empty? graphql-errors)
                     (empty? user-errors)
                     order-id-gid)
              {:ok? true :shopify-order-id (gid->numeric-id order-id-gid) :body result}
              {:ok? false :status (:status resp) :error (or (seq user-errors) (seq graphql-errors) (:body resp))}))
          ;; Transport exceptions become a synthetic 502 so the reconcile loop just logs the
          ;; failure and moves on.
          (catch Exception e
            (log/error e "[Market/Shopify] Order creation failed" {:url url})
            {:ok? false :status 502 :error "shopify-order-create-exception"})))
      {:ok? false :status 502 :error "shopify-token-exchange-failed"})))

;; ---------------------------------------------------------------------------
;; Reconcile loop

(defn- provider-cfg [config]
  ;; Missing keys yield nils here; create-order! and graphql! reject blank values before any
  ;; network call.
  (let [seller (get-in config [:market :seller])]
    {:store-url     (:shopify-store-url seller)
     :client-id     (:shopify-client-id seller)
     :client-secret (:shopify-client-secret seller)}))

(defn- deref-state [agent-state]
  ;; agent-state may arrive either as an atom or as an already-dereferenced map.
  (if (instance? clojure.lang.IAtom agent-state) @agent-state agent-state))

(defn- seller-name [agent-state config]
  ;; A player-name in agent state takes precedence over :playername in config.
  (or (:player-name (deref-state agent-state)) (:playername config)))

(defn- reconcile-game-name [agent-state config]
  (or (:game-name (deref-state agent-state)) (:game-name config)))

(defn- gm-query-data
  "Extract a query result value from a submit-action! response. MoM's
   /api/v1/action wraps the GM's response under :gm-result, so a GM query
   result {:data {k [...]}} arrives at [:gm-result :data k]. Falls back to
   the unwrapped shapes for robustness (and older/stubbed responses)."
  [resp k]
  ;; For example, {:parsed-body {:gm-result {:data {:orders [o]}}}} yields [o]. When no shape
  ;; matches, the result is [], so callers simply iterate nothing.
  (let [body (or (:parsed-body resp) (:body resp) {})]
    (or (get-in body [:gm-result :data k])
        (get-in body [:data k])
        (get body k)
        [])))

(defn- paid-orders
  [submit-action seller game-name]
  ;; Filtering by seller and "paid" status happens on the GM side. :game-name is attached only when
  ;; one is known.
  (let [query {:event/type "market/query-orders"
               :event/data {:player-name seller :filters {:seller seller :status "paid"}}}
        query (if game-name (assoc query :game-name game-name) query)]
    (gm-query-data (submit-action query) :orders)))

(def ^:private shopify-ref-prefix "shopify:")

(defn- capability-variant-ids
  "Map of capability-id -> Shopify variant-id, parsed from each capability's
   external-ref (\"shopify:<variant-id>\"). Shopify requires a variant id on
   every order line item, and the GM order only carries the capability-id —
   so the variant is resolved from the capability here."
  [submit-action seller game-name]
  ;; All of the seller's capabilities are fetched once per reconcile pass, rather than once per
  ;; order.
  (let [query {:event/type "market/query-capabilities"
               :event/data {:player-name seller :filters {:seller seller}}}
        query (if game-name (assoc query :game-name game-name) query)
        caps (gm-query-data (submit-action query) :capabilities)]
    (into {}
          (keep (fn [c]
                  ;; Keyword and string keys are both accepted. Refs without the "shopify:" prefix
                  ;; are dropped, "shopify:123" maps to "123", and a later duplicate capability id
                  ;; overwrites an earlier one.
                  (let [ref (str (or (:external-ref c) (get c "external-ref") ""))
                        id  (or (:id c) (get c "id"))]
                    (when (str/starts-with? ref shopify-ref-prefix)
                      [id (subs ref (count shopify-ref-prefix))]))))
          caps)))

(defn- with-variant-line-item
  "Inject {:shopify {:variant-id ...}} onto an order whose capability maps
   to a known Shopify variant, unless it already carries one."
  [order variant-ids]
  ;; A variant-id already present on the accepted terms wins. An order whose capability has no
  ;; mapping passes through unchanged.
  (let [cap-id     (or (:capability-id order) (get order "capability-id"))
        variant-id (get variant-ids cap-id)
        terms      (:accepted-terms order)]
    (if (and variant-id (nil? (get-in terms [:shopify :variant-id])))
      (assoc-in order [:accepted-terms :shopify :variant-id] variant-id)
      order)))

(def ^:private country-name->code
  "Common full country names -> ISO-3166-1 alpha-2, lowercased keys.
   Confirmed live: Shopify's shippingAddress.countryCode is a strict enum of
   2-letter codes, but the GM UI's shipping-address form is a free-text
   field with no dropdown/validation (see the-js-game resources/ui/index.html
   #shipping-country) — a buyer can and did type \"United States\" instead of
   \"US\", which orderCreate rejects outright. This is a defensive,
   necessarily-incomplete normalizer, not a substitute for fixing the form
   itself to a real country-code select."
  {"belgium" "BE"
   "australia" "AU"
   "india" "IN"
   "japan" "JP"
   "brazil" "BR"
   "mexico" "MX"
   "great britain" "GB"
   "canada" "CA"
   "ireland" "IE"
   "sweden" "SE"
   "italy" "IT"
   "south africa" "ZA"
   "china" "CN"
   "uk" "GB"
   "usa" "US"
   "finland" "FI"
   "norway" "NO"
   "united kingdom" "GB"
   "austria" "AT"
   "switzerland" "CH"
   "united states" "US"
   "u.s.a." "US"
   "poland" "PL"
   "united states of america" "US"
   "spain" "ES"
   "germany" "DE"
   "singapore" "SG"
   "netherlands" "NL"
   "new zealand" "NZ"
   "denmark" "DK"
   "portugal" "PT"
   "south korea" "KR"
   "france" "FR"})

(defn- normalize-country-code
  [country]
  (let [s (str/trim (str country))]
    (cond
      ;; Any two-letter input is upper-cased as is ("us" becomes "US"). Otherwise the lower-cased
      ;; name is looked up (" United States " becomes "US"), and unknown names are returned trimmed
      ;; but otherwise unchanged.
      (re-matches #"(?i)[a-z]{2}" s) (str/upper-case s)
      :else (or (get country-name->code (str/lower-case s)) s))))

(defn- cart-recipient
  "Resolves the buyer's shipping address for an order's cart, in Shopify's
   recipient shape. :shipping-address lives on the cart, not the order (see
   market.clj snapshot-order/snapshot-checkout — it's never copied down), so
   this is a separate GM round-trip, mirroring quoting.woocommerce's
   quote-cart-addons! cart lookup."
  [submit-action seller game-name cart-id]
  ;; A nil cart-id yields a nil recipient, which makes create-order! return its 400 error for that
  ;; order.
  (when cart-id
    (let [query {:event/type "market/query-cart" :event/data {:player-name seller :cart-id cart-id}}
          query (if game-name (assoc query :game-name game-name) query)
          resp (submit-action query)
          cart (gm-query-data resp :cart)
          addr (or (:shipping-address cart) (get cart "shipping-address"))]
      (when addr
        ;; When the address has no name, the seller's name is split instead.
        (let [{:keys [first-name last-name]} (split-name (or (:name addr) (get addr "name") seller))]
          ;; address1 accepts either address_1 or address1, and zip accepts either postcode or zip,
          ;; with keyword or string keys in each case.
          (cond-> {:firstName    first-name
                   :lastName     last-name
                   :address1     (or (:address_1 addr) (get addr "address_1") (:address1 addr) (get addr "address1"))
                   :city         (or (:city addr) (get addr "city"))
                   :countryCode  (normalize-country-code (or (:country addr) (get addr "country")))
                   :zip          (or (:postcode addr) (get addr "postcode") (:zip addr) (get addr "zip"))}
            ;; provinceCode is added only when a state exists, and it is passed through without
            ;; normalization.
            (or (:state addr) (get addr "state"))
            (assoc :provinceCode (or (:state addr) (get addr "state")))))))))

(defn reconcile-paid-orders!
  "For each :paid GM order owned by this seller that does not yet have a
   cached Shopify order, create the Shopify order-of-record and record it
   in KV storage. Idempotent. Returns the number of orders newly created."
  [agent-state config submit-action]
  (let [seller      (seller-name agent-state config)
        game-name   (reconcile-game-name agent-state config)
        cfg         (provider-cfg config)]
    ;; A blank seller returns 0 without querying the GM at all.
    (if (str/blank? (str seller))
      0
      ;; Keys under [:market :shopify-orders] may come back from storage as keywords or strings, so
      ;; both they and order ids go through name before comparison.
      (let [memory      (or (client/storage-reload! agent-state config) {})
            cached-ids  (into #{} (map name) (keys (get-in memory [:market :shopify-orders])))
            variant-ids (capability-variant-ids submit-action seller game-name)
            orders      (map #(with-variant-line-item % variant-ids)
                             (paid-orders submit-action seller game-name))
            to-create   (remove #(contains? cached-ids (name (:id %))) orders)]
        ;; Orders are processed one at a time. Each one costs a cart query, a possible token
        ;; exchange and one orderCreate, and the accumulator counts only the successes.
        (reduce (fn [n order]
                  (let [recipient (cart-recipient submit-action seller game-name (:cart-id order))
                        result (create-order! cfg order recipient)]
                    (if (:ok? result)
                      ;; Storage is reloaded again right before writing, and the new entry is
                      ;; merged into :shopify-orders, so entries pushed earlier in this pass are
                      ;; kept.
                      (let [mem     (or (client/storage-reload! agent-state config) {})
                            entry   {(:id order) {:shopify-order-id (:shopify-order-id result)
                                                  :checkout-id      (:checkout-id order)
                                                  :status           :created
                                                  :created-at       (System/currentTimeMillis)}}
                            updated (update-in mem [:market :shopify-orders] merge entry)]
                        ;; This KV record is the only thing that stops the next pass from creating
                        ;; the same order again.
                        (client/storage-push-kv! agent-state config updated)
                        (log/info "[Market/Shopify] Created Shopify order-of-record"
                                  {:order-id (:id order) :shopify-order-id (:shopify-order-id result)})
                        (inc n))
                      ;; Failed orders are not recorded, so they are retried on every later pass.
                      (do (log/warn "[Market/Shopify] Failed to create Shopify order"
                                    {:order-id (:id order) :error (:error result)})
                          n))))
                0
                to-create)))))

;; defonce keeps the running future's handle across namespace reloads, so stop-reconcile-loop! can
;; still cancel it.
(defonce ^:private reconcile-loop (atom nil))

(defn start-reconcile-loop!
  "Start a background loop that periodically reconciles paid GM orders into
   the seller's Shopify store. Call from a game's main once the agent is
   running. No-op unless the configured seller provider is :shopify."
  [agent-state config]
  (when (= :shopify (get-in config [:market :seller :provider]))
    ;; The interval defaults to 15000 ms between passes.
    (let [interval      (or (get-in config [:market :seller :shopify-reconcile-ms]) 15000)
          submit-action (fn [action] (client/submit-action! agent-state config action))
          f             (future
                          ;; The loop never ends by itself. The sleep sits outside the try, so an
                          ;; interrupt from future-cancel during the sleep ends the future instead
                          ;; of being caught and logged.
                          (while true
                            (try (reconcile-paid-orders! agent-state config submit-action)
                                 (catch Exception e (log/error e "[Market/Shopify] reconcile loop error")))
                            (Thread/sleep (long interval))))]
      ;; Only this future is stored, and it is the one stop-reconcile-loop! cancels.
      (reset! reconcile-loop f)
      f)))

(defn stop-reconcile-loop!
  []
  ;; This does nothing when no loop is recorded.
  (when-let [f @reconcile-loop]
    (future-cancel f)
    (reset! reconcile-loop nil)))

;; ---------------------------------------------------------------------------
;; Provider implementation

(defmethod sellers/handle-seller-event! :shopify
  [_cfg outbound ctx]
  ;; The outbound event goes unchanged to the context's submit-action, and that call's result is
  ;; returned.
  ((:submit-action ctx) outbound))

;; ----------------------------------------------------------------------------
;; Catalog discovery via Shopify's Admin GraphQL, already used for
;; create-order! above. :ref carries the "shopify:" prefix so it lines up
;; with the capability external-ref the order path resolves.

(def ^:private max-images 8)

;; Only the first 100 products, each with its first variant, are requested; no further pages are
;; fetched.
(def ^:private list-products-query
  "query { products(first: 100) { edges { node { id title
       variants(first: 1) { edges { node { id } } } } } } }")

;; Only the first variant is read, and its id becomes the external-ref in fetch-product*.
(def ^:private fetch-product-query
  "query($id: ID!) { product(id: $id) {
       id title description
       featuredImage { url altText }
       images(first: 10) { edges { node { url altText } } }
       variants(first: 1) { edges { node { id price } } }
       priceRangeV2 { minVariantPrice { amount currencyCode } } } }")

(defn- https-url? [u]
  ;; Only https image URLs are kept; nil and other schemes are dropped.
  (and (string? u) (str/starts-with? u "https://")))

(defn- distinct-by-url
  "featuredImage is normally also present in images(), so the lead photo would
   otherwise appear twice."
  [images]
  ;; Order is preserved and the first image with a given URL wins.
  (:out (reduce (fn [{:keys [seen out]} img]
                  (if (contains? seen (:url img))
                    {:seen seen :out out}
                    {:seen (conj seen (:url img)) :out (conj out img)}))
                {:seen #{} :out []}
                images)))

(defn- strip-ref [product-ref]
  ;; Accepts either "shopify:123" or a bare "123", and both yield "123".
  (let [s (str/trim (str product-ref))]
    (if (str/starts-with? s shopify-ref-prefix)
      (subs s (count shopify-ref-prefix))
      s)))

(defn- decimal->minor-units
  "Shopify quotes money as a decimal string (\"25.00\"); the market protocol
   carries minor units."
  [s]
  (try
    (when-not (str/blank? (str s))
      ;; "25.00" becomes 2500, and "19.999" becomes 1999.9, which rounds HALF_UP to 2000. A blank
      ;; value gives nil, and an unparseable one is caught and also gives nil.
      (.longValue (.setScale (* (bigdec (str s)) 100M) 0 RoundingMode/HALF_UP)))
    (catch Exception _ nil)))

(defn- graphql!
  [{:keys [store-url client-id client-secret]} query variables operation]
  ;; This applies the same credential checks as create-order!, but needs no recipient.
  (if (or (str/blank? (str store-url))
          (str/blank? (str client-id))
          (str/blank? (str client-secret)))
    {:ok? false :status 400 :error "shopify-missing-credentials"}
    (if-let [access-token (ensure-access-token! store-url client-id client-secret)]
      (try
        (let [url  (graphql-url store-url)
              payload (cond-> {:query query} variables (assoc :variables variables))
              resp (http/post url {:headers          {"X-Shopify-Access-Token" access-token
                                                      "Content-Type"           "application/json"}
                                   :accept           :json
                                   :body             (json/generate-string payload)
                                   :throw-exceptions false
                                   :conn-timeout     10000
                                   :socket-timeout   10000})
              parsed (try (json/parse-string (:body resp) true) (catch Exception _ nil))]
          ;; Only transport status and top-level errors are checked here. A 2xx with null data
          ;; still counts as ok.
          (if (and (:status resp) (<= 200 (:status resp) 299) (empty? (:errors parsed)))
            {:ok? true :data (:data parsed)}
            (do (log/warn "[Market/Shopify] catalog lookup failed"
                          {:operation operation :status (:status resp)})
                {:ok? false :status (:status resp) :error (or (seq (:errors parsed)) (:body resp))})))
        (catch Exception e
          (log/error e "[Market/Shopify] catalog lookup exception" {:operation operation})
          {:ok? false :status 502 :error "shopify-catalog-exception"}))
      {:ok? false :status 502 :error "shopify-token-exchange-failed"})))

(defn list-products* [cfg]
  ;; A failed outcome map is returned as is, so callers receive either a vector or an error map.
  (let [{:keys [ok?] :as outcome} (graphql! cfg list-products-query nil :list-products)]
    (if-not ok?
      outcome
      ;; Each ref uses the product's numeric id, which is the form fetch-product* expects, and not
      ;; a variant id.
      (mapv (fn [{:keys [node]}]
              {:ref  (str shopify-ref-prefix (gid->numeric-id (:id node)))
               :name (:title node)})
            (get-in outcome [:data :products :edges])))))

(defn fetch-product*
  "Returns a capability-shaped map. :external-ref names the VARIANT, matching
   what the order path resolves — a product-level id would fail at order time."
  [cfg product-ref]
  ;; Rebuilds the Product gid from either form of ref.
  (let [gid     (str "gid://shopify/Product/" (strip-ref product-ref))
        outcome (graphql! cfg fetch-product-query {:id gid} :fetch-product)]
    (if-not (:ok? outcome)
      outcome
      (let [p       (get-in outcome [:data :product])
            variant (get-in p [:variants :edges 0 :node])
            images  (->> (cons (:featuredImage p)
                               (map :node (get-in p [:images :edges])))
                         (filter (comp https-url? :url))
                         ;; Alt text falls back to the product title, then to "".
                         (map (fn [i] {:url (:url i) :alt (or (:altText i) (:title p) "")}))
                         distinct-by-url
                         (take max-images)
                         vec)
            amount (or (decimal->minor-units (:price variant))
                       (decimal->minor-units (get-in p [:priceRangeV2 :minVariantPrice :amount])))
            product {:title        (:title p)
                     :kind         "catalog-product"
                     :external-ref (str shopify-ref-prefix (gid->numeric-id (:id variant)))
                     :images       images}
            product (if-let [d (:description p)] (assoc product :description d) product)]
        (if amount
          ;; Currency defaults to "USD" when none is returned. Without any parseable price, :terms
          ;; is left out entirely.
          (let [currency (or (get-in p [:priceRangeV2 :minVariantPrice :currencyCode]) "USD")]
            (assoc product :terms {:price {:amount amount :currency currency}}))
          product)))))

(defmethod sellers/list-products :shopify
  [_cfg ctx]
  ;; The cfg argument is ignored; credentials come from the context's config via provider-cfg.
  (list-products* (provider-cfg (:config ctx))))

(defmethod sellers/fetch-product :shopify
  [_cfg product-ref ctx]
  ;; The product-ref is passed through to fetch-product*, which strips any "shopify:" prefix.
  (fetch-product* (provider-cfg (:config ctx)) product-ref))
