;; Keeps a vendor's WooCommerce store in step with Market: seller protocol events are forwarded
;; unchanged, paid GM orders become verified Woo orders-of-record, settled GM refunds are mirrored
;; as Woo refund records, and catalog products can be listed and fetched. A background future calls
;; reconcile-paid-orders! and then reconcile-refunds! on each pass. Each of these asks the GM for
;; this seller's records and skips those already stored in the agent's KV map under [:market
;; :woo-orders] or [:market :woo-refunds]. It then reads the store for matching records before it
;; creates anything over the wc/v3 REST API. Each successful write is first held in a process-wide
;; recovery atom keyed by [store-url seller game-name] and is dropped only after the KV push
;; returns 2xx. Money is converted between Market minor-unit integers and Woo decimal strings using
;; the currency's default fraction digits.
(ns agent-cyrerix.games.market.sellers.woocommerce
  "WooCommerce store-commerce provider (seller side).

   WooCommerce sellers do NOT collect payment. Payment for a checkout is collected
   once by the platform (game as merchant-of-record via Stripe Connect), so the
   coseller settlement runs through the platform ledger unchanged. This provider's
   job is to keep the vendor's own WooCommerce store as an *order-of-record + a
   fulfillment surface*:

   - Seller protocol events (declare-capability, propose-offer, mark-fulfilled, \u2026)
     are forwarded natively to the Game Master, exactly like the :cyrerix
     provider.
   - Once a component order for this seller is :paid, the agent creates a held
     order in its WooCommerce store via the wc/v3 REST API, checks its total,
     then marks it paid so the vendor can fulfill it. A poll-and-reconcile loop
     (see `reconcile-paid-orders!`) drives this, keyed off the GM as the source
     of truth. Creation is idempotent via the agent's KV storage.

   Fulfillment/shipment tracking flows back in through
   `agent-cyrerix.games.market.payments.woocommerce-webhook`."
  (:require [agent-cyrerix.games.market.sellers :as sellers]
            [agent-cyrerix.client :as client]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.string :as str]
            [clojure.tools.logging :as log])
  (:import (clojure.lang IAtom)
           (java.math BigDecimal RoundingMode)
           (java.time Instant)
           (java.util Currency)))

;; ---------------------------------------------------------------------------
;; Order-of-record creation (WooCommerce wc/v3 REST API)
;; ---------------------------------------------------------------------------

(defn- normalize-store-url [store-url]
  ;; Returns nil for nil, non-string or blank input, and every caller treats nil as missing
  ;; credentials. Trailing slashes are stripped so that appending "/wp-json/..." to a store URL
  ;; ending in "/" does not produce a double slash.
  (when (and (string? store-url) (not (str/blank? store-url)))
    (str/replace store-url #"/+$" "")))

;; woo-money is defined below order-line-items, and this forward declaration lets the earlier
;; function refer to it.
(declare woo-money)

(defn- order-line-items
  "Map a GM order to WooCommerce line_items. Prefers explicit line-items carried on
   the accepted terms; otherwise falls back to a single named line item priced at
   the order total so the Woo order records the correct amount even when the vendor
   store has no matching catalog product."
  [order]
  (let [terms    (:accepted-terms order)
        explicit (or (get-in terms [:woocommerce :line-items])
                     (:line-items terms))]
    (cond
      (seq explicit)
      (mapv (fn [li]
              ;; Each line defaults to quantity 1. Only the keys present are copied, renamed to
              ;; Woo's snake_case. A :total in minor units is turned into a decimal string, e.g.
              ;; 1250 with USD becomes "12.50".
              (cond-> {:quantity (or (:quantity li) 1)}
                (:product-id li) (assoc :product_id (:product-id li))
                (:sku li)        (assoc :sku (:sku li))
                (:name li)       (assoc :name (:name li))
                (:total li)      (assoc :total (woo-money
                                                 (:total li)
                                                 (get-in terms [:price :currency])))))
            explicit)

      :else
      ;; Fallback single line named from the title, then the capability id, then "Order". With no
      ;; price amount, :total stays nil.
      (let [price (get-in terms [:price :amount])
            title (or (:title terms) (:capability-id order) "Order")]
        [{:name (str title)
          :quantity 1
          :total (when price (woo-money price (get-in terms [:price :currency])))}]))))

(defn- order-currency [order]
  ;; May return nil when neither the accepted terms nor the commission carries a currency.
  (or (get-in order [:accepted-terms :price :currency])
      (get-in order [:commission :amount :currency])))

(defn- minor-units [currency]
  ;; Uses the ISO 4217 default fraction digits, e.g. 2 for USD and 0 for JPY. An unknown code, or
  ;; nil (which becomes ""), makes Currency/getInstance throw.
  (.getDefaultFractionDigits (Currency/getInstance (str/upper-case (str currency)))))

(defn- woo-money [minor currency]
  (.toPlainString
    ;; Minor units to a plain decimal string with no exponent: 1999 USD gives "19.99", and 500 JPY
    ;; gives "500".
    (.movePointLeft (BigDecimal/valueOf (long minor)) (minor-units currency))))

(defn- minor-amount [value currency]
  ;; Inverse of woo-money: "19.99" USD gives 1999. longValueExact throws when the value has more
  ;; decimals than the currency allows, e.g. "19.995" USD, so an odd Woo amount raises instead of
  ;; being rounded.
  (.longValueExact (.movePointRight (bigdec (str value)) (minor-units currency))))

(defn- expected-total [order]
  ;; An explicit order :total wins. Otherwise price, shipping and tax are summed with missing parts
  ;; as 0, e.g. 2000 + 500 + 160 = 2660.
  (or (get-in order [:total :amount])
      (+ (or (get-in order [:accepted-terms :price :amount]) 0)
         (or (get-in order [:shipping :amount]) 0)
         (or (get-in order [:tax :amount]) 0))))

(defn- matching-woo-total? [woo-order order]
  ;; All four checks must hold. Any exception, such as an unknown currency, an unparsable Woo
  ;; amount or a nil expected total passed to long, gives false, so an order that cannot be checked
  ;; counts as a mismatch.
  (try
    ;; Currencies are compared case-insensitively on both sides.
    (and (= (str/upper-case (str (order-currency order)))
            (str/upper-case (str (:currency woo-order))))
         (= (long (expected-total order))
            (minor-amount (:total woo-order) (order-currency order)))
         ;; Shipping and tax recorded by Woo must also match Market's amounts.
         (= (long (or (get-in order [:shipping :amount]) 0))
            ;; Woo reports shipping_total and total_tax as decimal strings. A missing field is read
            ;; as "0", which matches an order with no shipping or tax.
            (minor-amount (or (:shipping_total woo-order) "0") (order-currency order)))
         (= (long (or (get-in order [:tax :amount]) 0))
            (minor-amount (or (:total_tax woo-order) "0") (order-currency order))))
    (catch Exception _
      false)))

;; Second step after create or reuse: PUTs status processing with set_paid true, then checks Woo's
;; reply instead of trusting the request.
(defn- finalize-paid-order!
  [{:keys [store-url consumer-key consumer-secret]} woo-order-id order]
  (let [url (str (normalize-store-url store-url) "/wp-json/wc/v3/orders/" woo-order-id)
        resp (http/put url
               {:basic-auth [(str consumer-key) (str consumer-secret)]
                :content-type :json
                :accept :json
                :body (json/generate-string {:status "processing" :set_paid true})
                :throw-exceptions false
                :conn-timeout 10000
                :socket-timeout 10000})
        parsed (try (json/parse-string (:body resp) true) (catch Exception _ nil))]
    ;; Success needs a 2xx status, "processing" echoed back and amounts that still match. On
    ;; failure the Woo id is returned so the caller can log which record is affected.
    (if (and (<= 200 (or (:status resp) 0) 299)
             (= "processing" (:status parsed))
             (matching-woo-total? parsed order))
      {:ok? true :woo-order-id woo-order-id :body parsed}
      {:ok? false :status (:status resp)
       :error "woocommerce-paid-order-total-mismatch"
       :woo-order-id woo-order-id :body parsed})))

(defn- order-shipping-lines
  "Woo `shipping_lines` for the order's live-quoted :shipping pass-through
   amount (see market.clj snapshot-order), or [] when absent/zero. This is
   what a WooCommerce Store API quote (fetched by the buyer's client before
   accept-cart-offers) ends up charged as, so the vendor's own store total
   matches the real Stripe charge."
  [order]
  ;; A nil, zero or negative amount gives no shipping line, so Woo's shipping_total stays 0 and
  ;; still matches the 0 default in matching-woo-total?.
  (let [amount (get-in order [:shipping :amount])]
    (if (and amount (pos? amount))
      [{:method_title "Shipping"
        :method_id "quoted"
        :total (woo-money amount (order-currency order))}]
      [])))

(defn create-order!
  "Create a held Woo order and mark it paid only after its amounts match Market.
   Returns a map
   {:ok? true :woo-order-id id :body ...} on success, {:ok? false :status s
   :error e} otherwise. Pure w.r.t. agent state — HTTP only — so it is unit
   testable by stubbing clj-http."
  [{:keys [store-url consumer-key consumer-secret]} order]
  ;; Credentials are checked before any HTTP call, and a 400-shaped error is returned without
  ;; touching the store.
  (let [base (normalize-store-url store-url)]
    (cond
      (or (nil? base)
          (str/blank? (str consumer-key))
          (str/blank? (str consumer-secret)))
      {:ok? false :status 400 :error "woocommerce-missing-store-credentials"}

      :else
      ;; The order is created on-hold and unpaid so the vendor cannot fulfil it before its totals
      ;; are verified. finalize-paid-order! then moves it to processing.
      (let [url     (str base "/wp-json/wc/v3/orders")
            currency (order-currency order)
            shipping-lines (order-shipping-lines order)
            tax-amount (get-in order [:tax :amount])
            base-meta [{:key "cyrerix-order-id" :value (:id order)}
                       {:key "cyrerix-checkout-id" :value (:checkout-id order)}
                       {:key "cyrerix-buyer" :value (:buyer order)}]
            ;; The quoted tax is carried through as order meta.
            meta (if (and tax-amount (pos? tax-amount))
                   ;; Tax is sent only as a meta string, not as a tax line. The cyrerix-order-id
                   ;; meta entry is what existing-woo-orders uses to find this order again.
                   (conj base-meta {:key "cyrerix-tax-quoted"
                                    :value (str tax-amount)})
                   base-meta)
            payload  (cond-> {:status "on-hold"
                              :set_paid false
                              :line_items (order-line-items order)
                              :meta_data meta}
                       currency (assoc :currency (str/upper-case (str currency)))
                       ;; The shipping address is passed through unchanged as Woo's shipping
                       ;; object.
                       (:shipping-address order) (assoc :shipping (:shipping-address order))
                       (seq shipping-lines) (assoc :shipping_lines shipping-lines))
            body     (json/generate-string payload)
            opts     {:basic-auth [(str consumer-key) (str consumer-secret)]
                      :content-type :json
                      :accept :json
                      :body body
                      :throw-exceptions false
                      :conn-timeout 10000
                      :socket-timeout 10000}]
        (try
          (let [resp   (http/post url opts)
                status (:status resp)
                parsed (try (json/parse-string (:body resp) true)
                            (catch Exception _ nil))]
            ;; Requires a 2xx status and an :id in the parsed body. An unparsable body gives nil,
            ;; so the error falls back to the raw body.
            (if (and status (<= 200 status 299) (:id parsed))
              ;; Checks against the amounts Woo computed on creation. On a mismatch the order is
              ;; left on-hold and its id is returned.
              (if (matching-woo-total? parsed order)
                ;; Passes the raw store-url, which finalize-paid-order! normalizes again.
                (finalize-paid-order! {:store-url store-url
                                       :consumer-key consumer-key
                                       :consumer-secret consumer-secret}
                                      (:id parsed)
                                      order)
                {:ok? false :status status
                 :error "woocommerce-order-total-mismatch"
                 :woo-order-id (:id parsed) :body parsed})
              {:ok? false :status status
               :error (or parsed (:body resp))}))
          ;; Only thrown errors reach here, from either the POST or the PUT inside
          ;; finalize-paid-order!. Non-2xx replies come back as data because :throw-exceptions is
          ;; false.
          (catch Exception e
            (log/error e "[Market/WooCommerce] Order creation failed" {:url url})
            {:ok? false :status 502 :error "woocommerce-order-create-exception"}))))))

(defn- provider-cfg [config]
  ;; Reads the store URL and key pair from [:market :seller]. The result has the shape that every
  ;; HTTP helper here destructures.
  (let [seller (get-in config [:market :seller])]
    {:store-url       (:woocommerce-store-url seller)
     :consumer-key    (:woocommerce-consumer-key seller)
     :consumer-secret (:woocommerce-consumer-secret seller)}))

(defn- total-pages [response]
  ;; Header names are compared in lowercase because their case varies. Returns nil when the header
  ;; is absent or not a number, and callers then fall back to detecting a short page.
  (when-let [value (some (fn [[k v]]
                           (when (= "x-wp-totalpages"
                                    (str/lower-case (name k)))
                             v))
                         (:headers response))]
    (try (Long/parseLong (str value))
         (catch Exception _ nil))))

(defn- scan-after [orders]
  ;; Lower bound for Woo's after filter: the earliest accepted-at (or paid-at) among the orders
  ;; minus one day (86400000 ms), as an ISO-8601 instant. If any order lacks a numeric timestamp,
  ;; it returns nil and the scan covers all orders. On an empty list, every? is true and min would
  ;; throw, so it is called only with orders to create.
  (when (every? #(number? (or (:accepted-at %) (:paid-at %))) orders)
    (str (Instant/ofEpochMilli
           (- (long (apply min (map #(or (:accepted-at %) (:paid-at %)) orders)))
              86400000)))))

(defn- existing-woo-orders
  "Read Woo orders-of-record by their Cyrerix id before creating anything.
   KV can be unavailable while MoM's player lease is renewing, so KV alone is
   insufficient to prevent duplicate fulfillment orders. Fail closed if Woo
   cannot be read; a later reconcile can safely retry."
  [{:keys [store-url consumer-key consumer-secret]} orders-to-create]
  ;; Returns {:ok? true :orders {cyrerix-id woo-order}} or a failure map. Reads at most 1000
  ;; pages of 100.
  (let [base (normalize-store-url store-url)
        after (scan-after orders-to-create)]
    (if (or (nil? base)
            (str/blank? (str consumer-key))
            (str/blank? (str consumer-secret)))
      {:ok? false :error "woocommerce-missing-store-credentials"}
      (loop [page 1 found {}]
        ;; After 1000 pages (100,000 orders) it fails closed, so nothing is created instead of
        ;; risking a duplicate.
        (if (> page 1000)
          {:ok? false :error "woocommerce-order-scan-limit"}
          (let [result
                (try
                  ;; _fields limits the reply to what the status and total checks need, plus
                  ;; meta_data for the id lookup.
                  (let [url (str base "/wp-json/wc/v3/orders")
                        auth [(str consumer-key) (str consumer-secret)]
                        params {:per_page 100
                                :page page
                                :_fields "id,meta_data,status,currency,total,shipping_total,total_tax"
                                :orderby "date" :order "desc"}
                        params (if after
                                 ;; dates_are_gmt makes Woo read the after bound as UTC, which
                                 ;; matches the Z-suffixed string from Instant.
                                 (assoc params :after after :dates_are_gmt true)
                                 params)
                        resp (http/get url
                               {:basic-auth auth :query-params params
                                :accept :json :throw-exceptions false
                                :conn-timeout 10000 :socket-timeout 10000})
                        orders (when (= 200 (:status resp))
                                 (json/parse-string (:body resp) true))]
                    ;; A non-200 status or a non-list body fails the whole scan. Partial results
                    ;; are never returned.
                    (if-not (sequential? orders)
                      {:ok? false :error "woocommerce-order-scan-failed"
                       :status (:status resp)}
                      {:ok? true :orders (vec orders)
                       :total-pages (total-pages resp)}))
                  (catch Exception e
                    (log/warn e "[Market/WooCommerce] Order scan failed"
                              {:store-url base :page page})
                    {:ok? false :error "woocommerce-order-scan-exception"}))]
            (if-let [orders (:orders result)]
              ;; Indexes by the cyrerix-order-id meta value as a string. Pages are ordered
              ;; newest first, so when several Woo orders share an id, the most recent is kept.
              ;; Orders without that meta entry are ignored.
              (let [found* (reduce (fn [m order]
                                     (if-let [id (some #(when (= "cyrerix-order-id" (:key %))
                                                          (str (:value %)))
                                                       (:meta_data order))]
                                       (if (contains? m id) m (assoc m id order))
                                       m))
                                   found orders)
                    last-page? (if-let [pages (:total-pages result)]
                                 ;; Uses the page-count header when present. Otherwise a page
                                 ;; shorter than 100 ends the scan, e.g. 100 then 37 stops at page
                                 ;; 2, while an exactly full last page costs one more empty
                                 ;; request.
                                 (>= page pages)
                                 (< (count orders) 100))]
                (if last-page?
                  {:ok? true :orders found*}
                  (recur (inc page) found*)))
              result)))))))

(defn- deref-state [agent-state]
  ;; Accepts either an atom or a plain map as agent state.
  (if (instance? IAtom agent-state)
    @agent-state
    agent-state))

(defn- seller-name [agent-state config]
  ;; Agent state's :player-name wins over the config's :playername.
  (or (:player-name (deref-state agent-state))
      (:playername config)))

(defn- reconcile-game-name [agent-state config]
  (or (:game-name (deref-state agent-state))
      (:game-name config)))

(defn- gm-query-data
  "Extract a query result list from a submit-action! response. MoM's
   /api/v1/action wraps the GM's response under :gm-result, so a GM query result
   {:data {k [...]}} arrives at [:gm-result :data k]. Falls back to the unwrapped
   shapes for robustness (and older/stubbed responses)."
  [resp k]
  ;; Returns [] when nothing is found at any of the three paths, so a failed query and an empty
  ;; result look the same to callers.
  (let [body (or (:parsed-body resp) (:body resp) {})]
    (or (get-in body [:gm-result :data k])
        (get-in body [:data k])
        (get body k)
        [])))

;; Asks the GM for this seller's :paid orders.
(defn- paid-orders
  [submit-action seller game-name]
  ;; Scopes the query to this seller both as the acting player and as a filter. game-name is added
  ;; only when known.
  (let [query {:event/type "market/query-orders"
               :event/data {:player-name seller
                            :filters {:seller seller :status "paid"}}}
        query (cond-> query
                game-name (assoc :game-name game-name))]
    (gm-query-data (submit-action query) :orders)))

(defn- settled-refunds [submit-action seller game-name]
  (let [query {:event/type "market/query-refunds"
               :event/data {:player-name seller
                            :filters {:seller seller :status "refunded"}}}
        query (cond-> query
                game-name (assoc :game-name game-name))
        resp (submit-action query)
        body (or (:parsed-body resp) (:body resp) {})]
    ;; Only an explicit false success flag counts as failure; a missing flag passes. If no refund
    ;; list is found at any of the three paths, the result is nil too, which the caller treats as a
    ;; failed query and not as zero refunds.
    (when (and (not= false (:success body))
               (not= false (get-in body [:gm-result :success])))
      (or (get-in body [:gm-result :data :refunds])
          (get-in body [:data :refunds])
          (:refunds body)))))

(defn- refund-id [refund]
  ;; Ids are compared as strings everywhere, so numeric and string ids match.
  (some-> (:id refund) str))

(defn- refund-amount [refund]
  (get-in refund [:amount :amount]))

(defn- refund-currency [refund]
  ;; Uppercased so it compares directly with Woo's order currency and with cached records.
  (some-> (get-in refund [:amount :currency]) str str/upper-case))

;; Reads the Market refund id from Woo's metadata, falling back to the reason
;; format this provider writes.
(defn- refund-market-id
  [woo-refund]
  (or (some #(when (= "cyrerix-refund-id" (:key %)) (str (:value %)))
            (:meta_data woo-refund))
      ;; Takes the text after "Cyrerix refund " up to the first colon or the end, e.g.
      ;; "Cyrerix refund r-12: damaged" gives "r-12". This matches the reason written by
      ;; create-refund-record!.
      (second (re-find #"^Cyrerix refund ([^:]+)(?::|$)"
                       (str (:reason woo-refund))))))

(defn- read-woo-refunds [url opts]
  ;; Collects every refund of one Woo order, with the same 1000-page cap and last-page rule as the
  ;; order scan. Exceptions propagate to create-refund-record!'s try.
  (loop [page 1 records []]
    (if (> page 1000)
      {:ok? false :error "woocommerce-refund-scan-limit"}
      (let [response (http/get url (assoc opts :query-params
                                          {:per_page 100 :page page}))
            batch    (when (= 200 (:status response))
                       (json/parse-string (:body response) true))]
        (if-not (sequential? batch)
          {:ok? false :error "woocommerce-refund-scan-failed"
           :status (:status response)}
          (let [records* (into records batch)
                last-page? (if-let [pages (total-pages response)]
                             (>= page pages)
                             (< (count batch) 100))]
            (if last-page?
              {:ok? true :records records*}
              (recur (inc page) records*))))))))

(defn create-refund-record!
  "Mirror an already-settled Market refund in Woo without calling its gateway or
   restocking. Read the remote refund list before POST, including on retries after
   an uncertain response. A mismatched record is an error, never a success."
  [{:keys [store-url consumer-key consumer-secret]}
   woo-order-id refund]
  (let [base     (normalize-store-url store-url)
        amount   (refund-amount refund)
        currency (refund-currency refund)
        id       (refund-id refund)]
    ;; Amount must be a positive integer in minor units. The refund id, currency, Woo order id and
    ;; credentials must all be present before any HTTP call.
    (cond
      (or (nil? base)
          (str/blank? (str consumer-key))
          (str/blank? (str consumer-secret))
          (nil? woo-order-id)
          (str/blank? id)
          (not (integer? amount))
          (not (pos? amount))
          (str/blank? currency))
      {:ok? false :error "woocommerce-invalid-refund-record"}

      :else
      (let [order-url (str base "/wp-json/wc/v3/orders/" woo-order-id)
            refunds-url (str order-url "/refunds")
            opts {:basic-auth [(str consumer-key) (str consumer-secret)]
                  :accept :json
                  :throw-exceptions false
                  :conn-timeout 10000
                  :socket-timeout 10000}]
        (try
          ;; The order is read first to check its currency. Refunds are listed only if that read
          ;; returned 200.
          (let [order-response (http/get order-url opts)
                order (when (= 200 (:status order-response))
                        (json/parse-string (:body order-response) true))
                refunds-result (when order (read-woo-refunds refunds-url opts))
                records (:records refunds-result)]
            (cond
              (not= 200 (:status order-response))
              {:ok? false :error "woocommerce-refund-order-read-failed"
               :status (:status order-response)}

              ;; Refunding in a different currency than the Woo order is refused before anything is
              ;; written.
              (not= currency (some-> (:currency order) str str/upper-case))
              {:ok? false :error "woocommerce-refund-currency-mismatch"}

              (not (:ok? refunds-result))
              (dissoc refunds-result :records)

              :else
              ;; A record carrying the same Market refund id is accepted only if its amount matches
              ;; and refunded_payment is false, e.g. Woo "5.00" against 500 USD. Anything else is
              ;; reported as a mismatch and not recreated.
              (if-let [existing (some #(when (= id (refund-market-id %)) %) records)]
                (if (and (= amount (minor-amount (:amount existing) currency))
                         (false? (:refunded_payment existing)))
                  {:ok? true :existing? true :woo-refund-id (:id existing)}
                  {:ok? false :error "woocommerce-refund-record-mismatch"})
                ;; The reason embeds the Market id so refund-market-id can still find the record if
                ;; its meta is lost. api_refund false stops Woo from calling a payment gateway, and
                ;; api_restock false leaves stock untouched.
                (let [body {:amount (woo-money amount currency)
                            :reason (str "Cyrerix refund " id
                                         (when-let [reason (:reason refund)]
                                           (str ": " reason)))
                            :api_refund false
                            :api_restock false
                            :meta_data [{:key "cyrerix-refund-id" :value id}
                                        {:key "cyrerix-order-id"
                                         :value (:order-id refund)}]}
                      created-response (http/post refunds-url
                                         (assoc opts :content-type :json
                                                :body (json/generate-string body)))
                      created (when (<= 200 (or (:status created-response) 0) 299)
                                (json/parse-string (:body created-response) true))]
                  ;; The reply must show an id, the same amount and no gateway refund. An uncertain
                  ;; reply counts as failure, and the next pass re-reads the list and finds the
                  ;; record if it was in fact created.
                  (if (and (:id created)
                           (= amount (minor-amount (:amount created) currency))
                           (false? (:refunded_payment created)))
                    {:ok? true :woo-refund-id (:id created)}
                    {:ok? false :error "woocommerce-refund-create-failed"
                     :status (:status created-response)})))))
          ;; Catches errors from any of the HTTP calls or from parsing, including minor-amount's
          ;; exact conversion.
          (catch Exception e
            (log/warn e "[Market/WooCommerce] Refund record sync failed"
                      {:order-id (:order-id refund) :refund-id id})
            {:ok? false :error "woocommerce-refund-record-exception"}))))))

;; Process-wide map from [store-url seller game-name] to {refund-id entry} for records written to
;; Woo but not yet to KV. defonce keeps it across namespace reloads.
(defonce refund-recovery-cache (atom {}))

(defn- recorded-refund? [record woo-id refund]
  ;; A cached record counts only if the Woo order id, amount and currency all match the current
  ;; refund and a Woo refund id was stored. A nil record fails the last check.
  (and (= (str woo-id) (str (:woo-order-id record)))
       (= (refund-amount refund) (:amount record))
       (= (refund-currency refund) (:currency record))
       (some? (:woo-refund-id record))))

(defn- persist-refund-recovery-cache! [agent-state config cache-key memory]
  ;; Pending entries are merged into the loaded memory and pushed. The cache is cleared only on a
  ;; 2xx reply, but the merged memory is returned either way, so this pass treats pending refunds
  ;; as recorded.
  (if-let [pending (seq (get @refund-recovery-cache cache-key))]
    (let [updated (update-in memory [:market :woo-refunds] merge (into {} pending))
          persisted (client/storage-push-kv! agent-state config updated)]
      (when (<= 200 (or (:status persisted) 0) 299)
        (swap! refund-recovery-cache dissoc cache-key))
      updated)
    memory))

(defn reconcile-refunds!
  "Mirror refunded GM records only after the corresponding Woo order exists.
   Remote metadata guards creation when the local KV cache is missing."
  [agent-state config submit-action]
  (let [seller (seller-name agent-state config)
        game-name (reconcile-game-name agent-state config)
        refunds (when-not (str/blank? (str seller))
                  (settled-refunds submit-action seller game-name))]
    (if (nil? refunds)
      (do (log/warn "[Market/WooCommerce] Refund query failed; retrying later") 0)
      ;; Credentials are not checked here; create-refund-record! rejects a store with missing
      ;; credentials.
      (let [cfg (provider-cfg config)
            cache-key [(normalize-store-url (:store-url cfg)) seller game-name]
            memory (or (client/storage-reload! agent-state config) {})
            memory (persist-refund-recovery-cache! agent-state config cache-key memory)
            order-ids (get-in memory [:market :woo-orders])
            cached (get-in memory [:market :woo-refunds])]
        (reduce
          (fn [n refund]
            (let [id (refund-id refund)
                  order-id (str (:order-id refund))
                  woo-id (or (get-in order-ids [(keyword order-id) :woo-order-id])
                             (get-in order-ids [order-id :woo-order-id]))
                  record (or (get cached (keyword id)) (get cached id))]
              (cond
                (recorded-refund? record woo-id refund) n
                ;; The refund waits until reconcile-paid-orders!, which runs first in each loop
                ;; pass, has stored the Woo order id.
                (not woo-id)
                (do (log/warn "[Market/WooCommerce] Refund awaits store order"
                              {:order-id order-id :refund-id (:id refund)})
                    n)
                :else
                (let [result (create-refund-record! cfg woo-id refund)]
                  (if-not (:ok? result)
                    (do (log/warn "[Market/WooCommerce] Refund record sync failed"
                                  {:order-id order-id :refund-id (:id refund)
                                   :error (:error result)})
                        n)
                    ;; Stored under the Market refund id with the values recorded-refund? compares
                    ;; on later passes.
                    (let [entry {id {:woo-order-id woo-id
                                     :woo-refund-id (:woo-refund-id result)
                                     :amount (refund-amount refund)
                                     :currency (refund-currency refund)}}]
                      ;; Cached before the KV write, so a failed push is replayed by
                      ;; persist-refund-recovery-cache! at the start of the next pass.
                      (swap! refund-recovery-cache update cache-key
                             (fnil merge {}) entry)
                      ;; KV is reloaded before each write so entries stored earlier in this pass
                      ;; are kept and only this entry is merged.
                      (let [mem (or (client/storage-reload! agent-state config) {})
                            updated (update-in mem [:market :woo-refunds]
                                               merge entry)
                            persisted (client/storage-push-kv!
                                        agent-state config updated)]
                        (when (<= 200 (or (:status persisted) 0) 299)
                          (swap! refund-recovery-cache update cache-key dissoc id))
                        (when-not (<= 200 (or (:status persisted) 0) 299)
                          (log/warn "[Market/WooCommerce] Refund cache write failed"
                                    {:refund-id id
                                     :status (:status persisted)})))
                      ;; Records that already existed in Woo are not counted; only newly created
                      ;; ones are.
                      (if (:existing? result) n (inc n))))))))
          0 refunds)))))

;; ---------------------------------------------------------------------------
;; SKU resolver: GM order (capability-id) -> WooCommerce product line item
;; ---------------------------------------------------------------------------

;; external-ref convention: "woocommerce:<sku>".
(def ^:private woo-ref-prefix
  "woocommerce:")

(defn- capability-skus
  "Map of capability-id -> WooCommerce SKU, parsed from each capability's
   external-ref (\"woocommerce:<sku>\"). WooCommerce requires a product_id or SKU
   on every order line item, and the GM order only carries the capability-id — so
   the store-of-record SKU is resolved from the capability here."
  [submit-action seller game-name]
  (let [query {:event/type "market/query-capabilities"
               :event/data {:player-name seller
                            :filters {:seller seller}}}
        query (cond-> query
                game-name (assoc :game-name game-name))
        caps (gm-query-data (submit-action query) :capabilities)]
    ;; Capabilities whose external-ref lacks the prefix are dropped. Fields are read as keyword or
    ;; string keys, e.g. "woocommerce:TSHIRT-M" maps its id to "TSHIRT-M".
    (into {}
          (keep (fn [c]
                  (let [ref (str (or (:external-ref c) (get c "external-ref") ""))
                        id  (or (:id c) (get c "id"))]
                    (when (str/starts-with? ref woo-ref-prefix)
                      [id (subs ref (count woo-ref-prefix))]))))
          caps)))

(defn- with-sku-line-item
  "Inject a Woo product line item, unless the order already carries explicit
   line items. Prefer the product id snapshotted in accepted terms, then the
   capability's SKU. The Market
   subtotal is passed explicitly so a later Woo catalog price change cannot
   silently change the seller's order-of-record."
  [order skus]
  (let [cap-id (or (:capability-id order) (get order "capability-id"))
        sku    (get skus cap-id)
        terms (:accepted-terms order)
        product-id (get-in terms [:woocommerce :product-id])
        explicit (or (get-in terms [:woocommerce :line-items])
                     (:line-items terms))]
    ;; Injects a line only when a product id or SKU is known and the terms carry no explicit lines,
    ;; so vendor-supplied lines are never replaced.
    (if (and (or product-id sku) (not (seq explicit)))
      ;; :total is the price amount in minor units for the whole line. order-line-items later turns
      ;; it into a decimal string with woo-money.
      (let [item {:quantity (or (:quantity terms) 1)
                  :total (get-in terms [:price :amount])}
            item (cond-> item
                   product-id (assoc :product-id product-id)
                   ;; A snapshotted product id wins; the SKU is used only when there is none.
                   (and sku (not product-id)) (assoc :sku sku))]
        (assoc-in order [:accepted-terms :woocommerce :line-items] [item]))
      order)))

;; ---------------------------------------------------------------------------
;; Reconcile loop
;; ---------------------------------------------------------------------------

(defonce order-recovery-cache
  ;; Only known Woo order IDs are retained, never payment details.
  (atom {}))

(defn- persist-recovery-cache!
  "Retry KV writes for orders already verified or created by this process.
   While KV is unavailable, this cache prevents a full Woo scan every poll."
  [agent-state config cache-key memory]
  ;; pending maps order ids to entries. It is merged over KV's entries, pushed, and cleared only
  ;; after a 2xx reply.
  (let [pending (get @order-recovery-cache cache-key)]
    (if (seq pending)
      (let [updated (update-in memory [:market :woo-orders] merge pending)
            result (client/storage-push-kv! agent-state config updated)]
        (when (<= 200 (or (:status result) 0) 299)
          (swap! order-recovery-cache dissoc cache-key))
        updated)
      memory)))

(defn reconcile-paid-orders!
  "For each :paid GM order owned by this seller that does not yet have a cached
   WooCommerce order, create the paid Woo order-of-record and record it in KV
   storage. Idempotent. Returns the number of orders newly created."
  [agent-state config submit-action]
  (let [seller    (seller-name agent-state config)
        game-name (reconcile-game-name agent-state config)
        cfg       (provider-cfg config)]
    ;; Without a seller name nothing is queried and 0 is returned.
    (if (str/blank? (str seller))
      0
      (let [cache-key [(normalize-store-url (:store-url cfg)) seller game-name]
            memory     (or (client/storage-reload! agent-state config) {})
            memory     (persist-recovery-cache! agent-state config cache-key memory)
            cached-ids (into #{} (map name) (keys (get-in memory [:market :woo-orders])))
            skus       (capability-skus submit-action seller game-name)
            orders     (map #(with-sku-line-item % skus)
                            (paid-orders submit-action seller game-name))
            to-create  (remove #(contains? cached-ids (name (:id %))) orders)]
        ;; When every paid order is already cached, the store is not scanned at all.
        (if (empty? to-create)
          0
          ;; The scan must succeed before any creation; otherwise the whole pass is skipped and 0
          ;; is returned.
          (let [scan (existing-woo-orders cfg to-create)]
            (if-not (:ok? scan)
              (do (log/warn "[Market/WooCommerce] Skipping creation until existing orders can be checked"
                            (select-keys scan [:error :status]))
                  0)
              (reduce
                (fn [n order]
                  (let [existing (get (:orders scan) (str (:id order)))
                        existing-id (:id existing)
                        result (cond
                                 existing
                                 ;; Preserve completed shipments. Only re-assert paid
                                 ;; for an invalid-looking held/failed record.
                                 (cond
                                   ;; An existing record whose amounts differ is left untouched and
                                   ;; not cached, so it is reported again on every pass.
                                   (not (matching-woo-total? existing order))
                                   {:ok? false
                                    :error "woocommerce-order-total-mismatch"
                                    :woo-order-id existing-id}
                                   ;; Already processing or completed records keep their status, so
                                   ;; shipments in progress are not reverted.
                                   (contains? #{"completed" "processing"}
                                              (:status existing))
                                   {:ok? true :woo-order-id existing-id
                                    :existing? true}
                                   :else
                                   ;; Any other status, such as on-hold after an interrupted
                                   ;; earlier pass, is finalized to paid.
                                   (assoc (finalize-paid-order! cfg existing-id order)
                                          :existing? true))
                                 :else
                                 (create-order! cfg order))]
                    (cond
                      (:ok? result)
                      ;; Reused and new records are stored alike with :status :created, and KV is
                      ;; reloaded fresh before merging this one entry.
                      (do (let [mem     (or (client/storage-reload! agent-state config) {})
                                entry   {(:id order) {:woo-order-id (:woo-order-id result)
                                                      :checkout-id (:checkout-id order)
                                                      :status :created
                                                      :created-at (System/currentTimeMillis)}}
                                updated (update-in mem [:market :woo-orders] merge entry)]
                            ;; Cached before the push, so persist-recovery-cache! replays the entry
                            ;; next pass if KV is unavailable.
                            (swap! order-recovery-cache update cache-key
                                   (fnil merge {}) entry)
                            (let [persisted (client/storage-push-kv! agent-state config updated)]
                              (when (<= 200 (or (:status persisted) 0) 299)
                                (swap! order-recovery-cache update cache-key dissoc (:id order)))
                              (when-not (<= 200 (or (:status persisted) 0) 299)
                                (log/warn "[Market/WooCommerce] Order cache write failed"
                                          {:order-id (:id order)
                                           :status (:status persisted)})))
                            (log/info (if existing-id
                                        "[Market/WooCommerce] Reused paid Woo order-of-record"
                                        "[Market/WooCommerce] Created paid Woo order-of-record")
                                      {:order-id (:id order)
                                       :woo-order-id (:woo-order-id result)}))
                          ;; Reused store orders are not counted; only newly created ones are.
                          (if existing-id n (inc n)))

                      :else
                      (do (log/warn "[Market/WooCommerce] Failed to create Woo order"
                                    {:order-id (:id order) :error (:error result)})
                          n))))
                0
                to-create))))))))

;; Holds the most recently started loop future so stop-reconcile-loop! can cancel it.
(defonce ^:private reconcile-loop (atom nil))

(defn start-reconcile-loop!
  "Start a background loop that periodically reconciles paid GM orders into the
   seller's WooCommerce store. Call from a game's main once the agent is running.
   No-op unless the configured seller provider is :woocommerce."
  [agent-state config]
  ;; Returns nil without starting anything unless the seller provider is :woocommerce. The interval
  ;; defaults to 15000 ms.
  (when (= :woocommerce (get-in config [:market :seller :provider]))
    (let [interval (or (get-in config [:market :seller :woocommerce-reconcile-ms]) 15000)
          submit-action (fn [a] (client/submit-action! agent-state config a))
          f (future
              ;; Orders are reconciled before refunds on each pass, so a refund can find a Woo
              ;; order created earlier in the same pass. Errors are logged and the loop continues.
              (while true
                (try
                  (reconcile-paid-orders! agent-state config submit-action)
                  (reconcile-refunds! agent-state config submit-action)
                  (catch Exception e
                    (log/error e "[Market/WooCommerce] reconcile loop error")))
                ;; The sleep sits outside the try, so the interrupt from future-cancel arriving
                ;; during it ends the loop.
                (Thread/sleep (long interval))))]
      (reset! reconcile-loop f)
      f)))

(defn stop-reconcile-loop!
  []
  ;; Does nothing when no loop is running; otherwise cancels it and clears the reference.
  (when-let [f (deref reconcile-loop)]
    (future-cancel f)
    (reset! reconcile-loop nil)))

;; ---------------------------------------------------------------------------
;; Seller multimethod implementations
;; ---------------------------------------------------------------------------

(defmethod sellers/handle-seller-event! :woocommerce
  [_cfg outbound {:keys [submit-action]}]
  ;; Sends the outbound seller event to the GM unchanged through the supplied submit-action.
  (submit-action outbound))

;; ---- Catalog import: authenticated wc/v3 REST API -------------------------
;; Lists and fetches the seller's own catalog with the same store-url +
;; consumer-key/consumer-secret credentials used for the order write-back above.

(def ^:private max-images 8)

;; Only https image URLs are kept.
(defn- https-url? [u] (and (string? u) (str/starts-with? u "https://")))

(defn- strip-ref [product-ref]
  ;; Accepts "woocommerce:<sku>" or a bare SKU, trimming whitespace.
  (let [s (str/trim (str product-ref))]
    (if (str/starts-with? s woo-ref-prefix)
      (subs s (count woo-ref-prefix))
      s)))

(defn- decimal->minor-units [s currency]
  (try
    (when-not (str/blank? (str s))
      ;; Moves the point by the currency's fraction digits and rounds half up, e.g. "12.5" USD
      ;; gives 1250, "19.995" USD gives 2000 and "1500" JPY gives 1500. Blank or unparsable input,
      ;; or an unknown currency, gives nil.
      (.longValue (.setScale (.movePointRight (bigdec (str s)) (minor-units currency)) 0 RoundingMode/HALF_UP)))
    (catch Exception _ nil)))

(defn- woo-get [{:keys [store-url consumer-key consumer-secret]} path query-params operation]
  ;; Shared authenticated GET for catalog calls. 2xx returns {:ok? true :result parsed}; operation
  ;; is used only in log data.
  (let [base (normalize-store-url store-url)]
    (if (or (nil? base)
            (str/blank? (str consumer-key))
            (str/blank? (str consumer-secret)))
      {:ok? false :status 400 :error "woocommerce-missing-store-credentials"}
      (try
        (let [url (str base path)
              opts (cond-> {:basic-auth [(str consumer-key) (str consumer-secret)]
                            :accept :json
                            :throw-exceptions false
                            :conn-timeout 10000
                            :socket-timeout 10000}
                     ;; Query params are omitted when empty.
                     (seq query-params) (assoc :query-params query-params))
              resp (http/get url opts)
              parsed (try (json/parse-string (:body resp) true) (catch Exception _ nil))]
          (if (and (:status resp) (<= 200 (:status resp) 299))
            {:ok? true :result parsed}
            (do (log/warn "[Market/WooCommerce] catalog lookup failed"
                          {:operation operation :status (:status resp)})
                {:ok? false :status (:status resp) :error (or parsed (:body resp))})))
        (catch Exception e
          (log/error e "[Market/WooCommerce] catalog lookup exception" {:operation operation})
          {:ok? false :status 502 :error "woocommerce-catalog-exception"})))))

(defn- product->images [p]
  ;; Up to 8 distinct https image sources, each with the product name as alt text.
  (mapv (fn [u] {:url u :alt (or (:name p) "")})
        (take max-images
              (distinct (filter https-url? (map :src (:images p)))))))

;; Lists the store's published catalog as [{:ref "woocommerce:<sku>" :name ...}],
;; skipping products without a SKU.
(defn list-products*
  [cfg]
  (let [{:keys [ok?] :as outcome}
        ;; Fetches only the first page of up to 100 published products. It returns a vector of refs
        ;; on success or the failure map unchanged.
        (woo-get cfg "/wp-json/wc/v3/products"
                 {"per_page" "100" "status" "publish"}
                 :list-products)]
    (if-not ok?
      outcome
      (->> (:result outcome)
           ;; Products without a SKU are dropped because their ref is built from it.
           (filter #(not (str/blank? (str (:sku %)))))
           (mapv (fn [p] {:ref (str woo-ref-prefix (:sku p)) :name (:name p)}))))))

(defn fetch-product*
  "Looks the product up BY SKU, because the SKU is what the order path resolves.
   Woo's products endpoint returns a list even for an exact sku match."
  [cfg product-ref]
  (let [sku (strip-ref product-ref)
        {:keys [ok?] :as outcome} (woo-get cfg "/wp-json/wc/v3/products" {"sku" sku} :fetch-product)]
    (if-not ok?
      outcome
      ;; The first match is used; an empty list gives a 404-shaped error.
      (if-let [p (first (:result outcome))]
        ;; Uses price, falling back to regular_price, converted to minor units of the store's
        ;; currency. If neither parses, or the currency can't be read, the item carries no terms.
        (let [currency (:code (:result (woo-get cfg "/wp-json/wc/v3/data/currencies/current" {} :fetch-product)))
              amount (decimal->minor-units (or (:price p) (:regular_price p)) currency)
              item   (cond-> {:title (:name p)
                              :kind "catalog-product"
                              :external-ref (str woo-ref-prefix (:sku p))
                              :images (product->images p)}
                       (:short_description p) (assoc :description (:short_description p)))]
          (if amount
            (assoc item :terms {:price {:amount amount :currency currency}})
            item))
        {:ok? false :status 404 :error "woocommerce-product-not-found"}))))

(defmethod sellers/list-products :woocommerce [_cfg ctx]
  ;; Credentials come from the :config in the multimethod's context.
  (list-products* (provider-cfg (:config ctx))))

(defmethod sellers/fetch-product :woocommerce [_cfg product-ref ctx]
  ;; The product ref is passed through; fetch-product* strips the prefix.
  (fetch-product* (provider-cfg (:config ctx)) product-ref))
