;; Turns this seller's paid GM orders into confirmed Printful orders, and lets the seller read its
;; own Printful catalog as capability-shaped maps. A background future repeatedly calls
;; reconcile-paid-orders!, which asks the GM for paid orders and for capabilities. It attaches each
;; order's sync variant from the capability's "printful:<id>" external-ref, fetches the cart's
;; shipping address, and posts the order through create-order!. Each success is written under
;; [:market :printful-orders] in the agent's KV storage, keyed by GM order-id, and that map keeps
;; later passes from posting the same order again. Catalog reads go through list-products* and
;; fetch-product*, which both unwrap Printful's result envelope via api-result.
(ns agent-cyrerix.games.market.sellers.printful
  "Printful store-commerce provider (seller side).

   Printful is a print-on-demand fulfillment API, not a storefront — like
   WooCommerce, Printful sellers do NOT collect payment (the platform is
   merchant-of-record via Stripe Connect, so coseller settlement runs
   through the platform ledger unchanged). Unlike WooCommerce, an order
   confirmed with Printful draws down the SELLER'S OWN pre-funded Printful
   account balance to cover manufacturing+shipping cost — this provider
   does not (and cannot) verify that balance; a confirm failure due to
   insufficient funds surfaces as an ordinary create-order! failure, logged
   and retried by the reconcile loop like any other transient error.

   - Seller protocol events (declare-capability, propose-offer,
     mark-fulfilled, …) are forwarded natively to the Game Master, exactly
     like the :cyrerix and :woocommerce providers.
   - Once a component order for this seller is :paid, the agent creates AND
     confirms a Printful order via the v1 REST API (POST /orders with
     confirm: true — Printful's default is an uncharged draft; confirming
     is what triggers billing and starts fulfillment) so the vendor's
     Printful account picks it up. Driven by the same poll-and-reconcile
     loop pattern as WooCommerce (see `reconcile-paid-orders!`), keyed off
     the GM as the source of truth. Idempotent via the agent's KV storage.
   - Unlike WooCommerce (which stamps correlation ids into meta_data),
     Printful orders natively support an `external_id` field — used
     directly for the GM order-id, no workaround needed.

   Fulfillment/shipment tracking flows back in through
   `agent-cyrerix.games.market.payments.printful-webhook`."
  (:require [agent-cyrerix.games.market.sellers :as sellers]
            [agent-cyrerix.client :as client]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.string :as str]
            [clojure.tools.logging :as log]))

;; Every request URL in this namespace is built by appending a path to this base.
(def ^:private api-base "https://api.printful.com")

(defn- minor-units->decimal-string
  "Converts an integer minor-unit amount (e.g. USD cents) to the decimal
   dollar string Printful's retail_price expects, e.g. 397 -> \"3.97\".
   Confirmed live: sending the raw minor-unit integer (\"397\") is read by
   Printful as $397.00, not $3.97 — a 100x overstatement that also inflates
   Printful's own computed tax/duty on the order."
  [minor-units]
  ;; Dividing a bigdec by 100M is exact, and setScale 2 forces two decimals: 397 -> 3.97M ->
  ;; "3.97", 1000 -> 10M -> "10.00", 5 -> "0.05".
  (str (.setScale (/ (bigdec minor-units) 100M) 2 java.math.RoundingMode/HALF_UP)))

(defn- order-items
  "Map a GM order to Printful order items. Prefers an explicit
   sync_variant_id carried on the accepted terms (see
   `with-variant-line-item`); an order with no resolvable Printful sync
   variant can't be fulfilled by this provider, so callers should filter
   those out before calling create-order!.

   Uses sync_variant_id (the store's own synced/designed product variant),
   not the raw catalog variant_id — confirmed live against a real Printful
   store: a bare variant_id is rejected with \"Item can't be submitted
   without any print files\" unless design files are supplied, whereas a
   sync_variant_id already carries the seller's uploaded artwork."
  [order]
  ;; Quantity falls back to 1 when the terms carry none. The sync variant id is read as stored and
  ;; may be nil if with-variant-line-item found no mapping for the order's capability.
  (let [terms (:accepted-terms order)
        sync-variant-id (get-in terms [:printful :sync-variant-id])
        qty (or (:quantity terms) 1)
        price (get-in terms [:price :amount])
        item {:sync_variant_id sync-variant-id
              :quantity qty}]
    [(if price
       ;; retail_price is sent only when the terms carry a price amount; otherwise the item goes
       ;; with just variant and quantity.
       (assoc item :retail_price (minor-units->decimal-string price))
       item)]))

(defn printful-external-id
  "Printful's external_id has a 32-character limit (confirmed live —
   \"Invalid External ID specified\"); GM order-ids (\"order-\" + a 36-char
   UUID) are 42 characters, always over it. A UUID with its dashes stripped
   is exactly 32 hex characters — Printful's exact limit — and is losslessly
   reversible, see `order-id-from-external-id`."
  [order-id]
  ;; Worked example: "order-123e4567-e89b-12d3-a456-426614174000" ->
  ;; "123e4567-e89b-12d3-a456-426614174000" -> "123e4567e89b12d3a456426614174000", which is 32
  ;; characters.
  (-> (str order-id)
      ;; The anchored pattern removes the prefix only at the start, so an id without it passes
      ;; through with just its dashes removed.
      (str/replace #"^order-" "")
      (str/replace "-" "")))

(defn order-id-from-external-id
  "Reverses `printful-external-id`. A 32 hex-char string is assumed to be a
   dash-stripped GM order-id (UUID) and is rehyphenated; anything else
   returns nil so callers fall back to another lookup instead of treating
   an unrelated external_id as a GM order-id."
  [external-id]
  (when (string? external-id)
    ;; re-matches needs the whole string to be 32 hex characters, and (?i) also admits uppercase
    ;; hex, whose case is kept in the rebuilt id.
    (when (re-matches #"(?i)[0-9a-f]{32}" external-id)
      (str "order-"
           ;; Cutting at 8, 12, 16 and 20 restores the 8-4-4-4-12 UUID grouping, so the example
           ;; above maps back to its original order-id.
           (str/join "-" [(subs external-id 0 8)
                          (subs external-id 8 12)
                          (subs external-id 12 16)
                          (subs external-id 16 20)
                          (subs external-id 20 32)])))))

;; order-outcome treats an order in either of these states as a failure even when it has an id.
(def ^:private terminal-non-ok-statuses
  #{"failed" "canceled"})

(defn- auth-opts
  "Builds clj-http opts with auth headers. `extra` may itself carry :headers
   (e.g. Content-Type) — merged with, not replaced by, the auth headers, so
   the base map's :headers key must be assoc'd in last."
  [api-token store-id extra]
  ;; (str nil) is "", so a nil or empty store-id leaves out the X-PF-Store-Id header and sends only
  ;; the bearer token.
  (let [auth-headers {"Authorization" (str "Bearer " api-token)}
        base-headers (if (str/blank? (str store-id))
                       auth-headers
                       (assoc auth-headers "X-PF-Store-Id" (str store-id)))]
    ;; Merge order matters: the defaults come first, then extra's non-header keys, which can
    ;; override the timeouts. The combined header map goes last so it is never replaced. With
    ;; :throw-exceptions false, non-2xx replies come back as ordinary responses, and callers must
    ;; inspect :status themselves.
    (merge {:accept :json
            :throw-exceptions false
            :conn-timeout 10000
            :socket-timeout 10000}
           (dissoc extra :headers)
           {:headers (merge base-headers (:headers extra))})))

(defn- order-outcome
  "Printful returns HTTP 200 even when confirming fails after order creation
   (e.g. \"No payment method added\") — the order object's own :status/:error
   fields are the real signal, not the HTTP status or presence of an :id
   (confirmed live). A recovered/looked-up order can also be in a terminal
   non-ok state (canceled, failed) — that must not be reported as success
   either."
  [result]
  ;; All four checks must hold. A nil result, which is what a failed lookup or an unparseable body
  ;; produces, falls to the failure branch with the fixed error string.
  (if (and result
           (:id result)
           (not (contains? terminal-non-ok-statuses (:status result)))
           (nil? (:error result)))
    {:ok? true :printful-order-id (:id result) :body result}
    {:ok? false :error (or (:error result) "printful-order-not-confirmed") :body result}))

(defn fetch-order-by-external-id
  "Looks up an existing order by external_id (Printful's `@<external_id>`
   lookup form). Returns the order result map, or nil if not found/on error."
  [api-token store-id external-id & [base]]
  (try
    ;; Any failure collapses to nil: an exception from the request, a body that isn't JSON, or a
    ;; body without :result.
    (let [resp (http/get (str (or base api-base) "/orders/@" external-id)
                         (auth-opts api-token store-id {}))
          parsed (try (json/parse-string (:body resp) true)
                      (catch Exception _ nil))]
      ;; The HTTP status isn't checked here; whatever :result holds is returned, and order-outcome
      ;; judges it.
      (:result parsed))
    (catch Exception _ nil)))

(defn create-order!
  "Create and confirm an order in the seller's Printful account. `recipient`
   is the buyer's shipping address (Printful's shape: name/address1/city/
   state_code/country_code/zip — the caller is responsible for resolving it
   from the GM cart, since the GM order itself doesn't carry it). Returns
   {:ok? true :printful-order-id id :body ...} on success, {:ok? false
   :status s :error e} otherwise. Pure w.r.t. agent state — HTTP only — so
   it is unit testable by stubbing clj-http."
  [{:keys [api-token store-id api-base] :or {api-base api-base}} order recipient]
  ;; Neither a blank token nor a missing recipient is sent to Printful; both return a 400-shaped
  ;; failure without any HTTP call.
  (if (or (str/blank? (str api-token)) (nil? recipient))
    {:ok? false :status 400 :error "printful-missing-credentials-or-recipient"}
    ;; The external_id comes deterministically from the GM order-id, so a retry of the same order
    ;; posts the same value. That is what lets the duplicate branch below find the earlier order.
    (let [external-id (printful-external-id (:id order))
          url (str api-base "/orders?confirm=true")
          body (json/generate-string {:external_id external-id
                                      :recipient recipient
                                      :items (order-items order)})
          opts (auth-opts api-token store-id
                          {:headers {"Content-Type" "application/json"}
                           :body body})]
      (try
        ;; A 2xx reply whose body fails to parse leaves result nil, and order-outcome then reports
        ;; a failure.
        (let [resp (http/post url opts)
              parsed (try (json/parse-string (:body resp) true)
                          (catch Exception _ nil))
              result (:result parsed)]
          (cond
            ;; The nil check on :status comes before the numeric comparison, which would otherwise
            ;; throw on a response that has no status.
            (and (:status resp) (<= 200 (:status resp) 299))
            (order-outcome result)
            :else
            ;; A duplicate is recognised either by the API error code or by the message text. The
            ;; existing order is then fetched by external_id and judged like a fresh one, so an
            ;; already confirmed order counts as success and gets cached by the caller.
            (let [already-exists? (or (= "OR-13" (get-in parsed [:error :api_error_code]))
                                      (re-find #"(?i)already exists"
                                               (str (get-in parsed [:error :message]))))]
              (if already-exists?
                (order-outcome (fetch-order-by-external-id api-token store-id external-id api-base))
                {:ok? false :status (:status resp) :error (or (:error parsed) (:body resp))}))))
        ;; Network errors and timeouts become a 502-shaped failure; the reconcile loop logs it and
        ;; tries the order again on its next pass.
        (catch Exception e
          (log/error e "[Market/Printful] Order creation failed" {:url url})
          {:ok? false :status 502 :error "printful-order-create-exception"})))))

;; The same credentials map serves the order path, the catalog lookups and the webhook's order check.
(defn provider-cfg [config]
  (let [seller (get-in config [:market :seller])]
    {:api-token (:printful-api-token seller)
     :store-id (:printful-store-id seller)
     :api-base (or (:printful-api-base seller) api-base)}))

(defn- deref-state [agent-state]
  ;; Accepts either an atom or a plain map, so callers can pass the agent's live state or a
  ;; snapshot.
  (if (instance? clojure.lang.IAtom agent-state)
    (deref agent-state)
    agent-state))

(defn- seller-name [agent-state config]
  ;; The value in agent state wins over config; note that the config key here is :playername, not
  ;; :player-name.
  (or (:player-name (deref-state agent-state))
      (:playername config)))

(defn- reconcile-game-name [agent-state config]
  (or (:game-name (deref-state agent-state))
      (:game-name config)))

(defn- gm-query-data
  "Extract a query result value from a submit-action! response. MoM's
   /api/v1/action wraps the GM's response under :gm-result, so a GM query
   result {:data {k [...]}} arrives at [:gm-result :data k]. Falls back to
   the unwrapped shapes for robustness (and older/stubbed responses)."
  [resp k]
  ;; A parsed body is preferred over the raw :body, and [] is the fallback so callers can always
  ;; iterate over the result.
  (let [body (or (:parsed-body resp) (:body resp) {})]
    ;; An empty vector is truthy, so an empty result found at the wrapped path stops the fallback
    ;; chain there.
    (or (get-in body [:gm-result :data k])
        (get-in body [:data k])
        (get body k)
        [])))

(defn- paid-orders
  [submit-action seller game-name]
  (let [query {:event/type "market/query-orders"
               :event/data {:player-name seller
                            :filters {:seller seller :status "paid"}}}
        query (if game-name (assoc query :game-name game-name) query)]
    ;; Only orders with status "paid" and this seller are requested; :game-name is added only when
    ;; one is known.
    (gm-query-data (submit-action query) :orders)))

(def ^:private printful-ref-prefix "printful:")

(defn- capability-variant-ids
  "Map of capability-id -> Printful sync-variant-id, parsed from each
   capability's external-ref (\"printful:<sync-variant-id>\"). Printful
   requires a sync_variant_id on every order item, and the GM order only
   carries the capability-id — so the sync variant is resolved from the
   capability here."
  [submit-action seller game-name]
  ;; Fetches every capability this seller has declared, so one round-trip resolves variants for all
  ;; orders in a pass.
  (let [query {:event/type "market/query-capabilities"
               :event/data {:player-name seller
                            :filters {:seller seller}}}
        query (if game-name (assoc query :game-name game-name) query)
        caps (gm-query-data (submit-action query) :capabilities)]
    (into {}
          (keep (fn [c]
                  ;; Both keyword and string keys are read, since the GM response may use either.
                  ;; Refs without the prefix make keep drop the entry, e.g. "printful:4012345"
                  ;; gives [cap-id "4012345"], and the variant stays a string.
                  (let [ref (str (or (:external-ref c) (get c "external-ref") ""))
                        id (or (:id c) (get c "id"))]
                    (when (str/starts-with? ref printful-ref-prefix)
                      [id (subs ref (count printful-ref-prefix))]))))
          caps)))

(defn- with-variant-line-item
  "Inject {:printful {:sync-variant-id ...}} onto an order whose capability
   maps to a known Printful sync variant, unless it already carries one."
  [order variant-ids]
  (let [cap-id (or (:capability-id order) (get order "capability-id"))
        variant-id (get variant-ids cap-id)
        terms (:accepted-terms order)]
    ;; A sync variant already present on the terms wins; an order whose capability has no mapping
    ;; is returned unchanged.
    (if (and variant-id (nil? (get-in terms [:printful :sync-variant-id])))
      (assoc-in order [:accepted-terms :printful :sync-variant-id] variant-id)
      order)))

(defn- cart-recipient
  "Resolves the buyer's shipping address for an order's cart, in Printful's
   recipient shape. :shipping-address lives on the cart, not the order (see
   market.clj snapshot-order/snapshot-checkout — it's never copied down), so
   this is a separate GM round-trip, mirroring quoting.woocommerce's
   quote-cart-addons! cart lookup."
  [submit-action seller game-name cart-id]
  ;; A nil cart-id yields a nil recipient, which create-order! turns into a missing-recipient
  ;; failure.
  (if-not cart-id
    nil
    (let [query {:event/type "market/query-cart"
                 :event/data {:player-name seller :cart-id cart-id}}
          query (if game-name (assoc query :game-name game-name) query)
          resp (submit-action query)
          cart (gm-query-data resp :cart)
          addr (or (:shipping-address cart) (get cart "shipping-address"))]
      ;; A cart without a shipping address yields nil as well, so that order fails and is retried
      ;; on later passes.
      (when addr
        ;; A missing country becomes "". A full name such as "United Kingdom" becomes "GB", and a
        ;; value that is already a code, such as "GB", passes through.
        (let [country-raw (or (:country addr) (get addr "country") "")
              ;; Maps common full country names to 2-char codes; any other
              ;; value passes through unchanged.
              country-name->code {"Australia" "AU" "United Kingdom" "GB" "Brazil" "BR"
                                  "Canada" "CA" "United States" "US" "Mexico" "MX"
                                  "Japan" "JP" "Italy" "IT" "China" "CN"
                                  "France" "FR" "Netherlands" "NL" "Spain" "ES"
                                  "Germany" "DE" "India" "IN"}
              country-code (or (get country-name->code country-raw) country-raw)
              recipient {:name (or (:name addr) (get addr "name") seller)
                         :address1 (or (:address_1 addr) (get addr "address_1")
                                       ;; Both the address_1 and address1 spellings are accepted, with
                                       ;; keyword or string keys; the first non-nil value wins.
                                       (:address1 addr) (get addr "address1"))
                         :city (or (:city addr) (get addr "city"))
                         :country_code country-code
                         :zip (or (:postcode addr) (get addr "postcode")
                                  ;; postcode is preferred over zip when both are present.
                                  (:zip addr) (get addr "zip"))}]
          ;; state_code is added only when the address has a state, so addresses without one send
          ;; no state_code key.
          (if (or (:state addr) (get addr "state"))
            (assoc recipient :state_code (or (:state addr) (get addr "state")))
            recipient))))))

(defn reconcile-paid-orders!
  "For each :paid GM order owned by this seller that does not yet have a
   cached Printful order, create+confirm the Printful order and record it
   in KV storage. Idempotent. Returns the number of orders newly created."
  [agent-state config submit-action]
  ;; A blank seller returns 0 before any GM or storage call is made.
  (let [seller (seller-name agent-state config)
        game-name (reconcile-game-name agent-state config)
        cfg (provider-cfg config)]
    (if (str/blank? (str seller))
      0
      ;; Cached keys go through name because KV round-trips may return them as keywords while GM
      ;; ids are strings; name makes both plain strings.
      (let [memory (or (client/storage-reload! agent-state config) {})
            cached-ids (into #{} (map name) (keys (get-in memory [:market :printful-orders])))
            variant-ids (capability-variant-ids submit-action seller game-name)
            orders (map #(with-variant-line-item % variant-ids)
                        ;; This map is lazy, so the variant injection runs as the reduce consumes
                        ;; to-create.
                        (paid-orders submit-action seller game-name))
            to-create (remove #(contains? cached-ids (name (:id %))) orders)]
        (reduce (fn [n order]
                  ;; Orders are processed one at a time, with one cart query and one Printful POST
                  ;; for each uncached order.
                  (let [recipient (cart-recipient submit-action seller game-name (:cart-id order))
                        result (create-order! cfg order recipient)]
                    (if (:ok? result)
                      ;; Storage is reloaded just before each write instead of reusing memory, so
                      ;; the merge starts from the latest stored map, including entries written
                      ;; earlier in this same pass.
                      (let [mem (or (client/storage-reload! agent-state config) {})
                            entry {(:id order) {:printful-order-id (:printful-order-id result)
                                                :checkout-id (:checkout-id order)
                                                :status :created
                                                :created-at (System/currentTimeMillis)}}
                            updated (update-in mem [:market :printful-orders] merge entry)]
                        (client/storage-push-kv! agent-state config updated)
                        (log/info "[Market/Printful] Created + confirmed Printful order"
                                  {:order-id (:id order) :printful-order-id (:printful-order-id result)})
                        ;; Only successes are counted and cached; a failed order stays uncached and
                        ;; is attempted again on the next pass.
                        (inc n))
                      (do (log/warn "[Market/Printful] Failed to create Printful order"
                                    {:order-id (:id order) :error (:error result)})
                          n))))
                0 to-create)))))

;; defonce keeps the running loop's handle when the namespace is reloaded.
(defonce ^:private reconcile-loop (atom nil))

(defn start-reconcile-loop!
  "Start a background loop that periodically reconciles paid GM orders into
   the seller's Printful account. Call from a game's main once the agent is
   running. No-op unless the configured seller provider is :printful."
  [agent-state config]
  ;; For any other provider this returns nil and starts nothing.
  (when (= :printful (get-in config [:market :seller :provider]))
    ;; The interval defaults to 15000 ms when the config doesn't set one.
    (let [interval (or (get-in config [:market :seller :printful-reconcile-ms]) 15000)
          submit-action (fn [action] (client/submit-action! agent-state config action))
          f (future
              ;; Each pass's exceptions are caught, so one failed pass doesn't end the future. The
              ;; sleep follows each pass, so passes are spaced by the pass's own duration plus the
              ;; interval.
              (while true
                (try
                  (reconcile-paid-orders! agent-state config submit-action)
                  (catch Exception e
                    (log/error e "[Market/Printful] reconcile loop error")))
                ;; The sleep sits outside the try, so an interrupt from future-cancel during the
                ;; sleep ends the loop.
                (Thread/sleep interval)))]
      ;; Only the newest future is stored here, and stop-reconcile-loop! cancels only that one.
      (reset! reconcile-loop f)
      f)))

(defn stop-reconcile-loop! []
  ;; Does nothing when no loop is stored.
  (when-let [f @reconcile-loop]
    (future-cancel f)
    (reset! reconcile-loop nil)))

(defmethod sellers/handle-seller-event! :printful
  [_cfg outbound ctx]
  ;; Seller events are forwarded unchanged through the context's submit-action; no Printful call is
  ;; involved.
  ((:submit-action ctx) outbound))

;; --- catalog lookup (the agent reading its own Printful catalog) ----------

(def ^:private max-images
  "The market protocol keeps at most 8 images per capability; returning more is
   work the GM will throw away."
  8)

;; Only https URLs pass; nil and non-string values are rejected.
(defn- https-url? [u]
  (and (string? u) (str/starts-with? u "https://")))

(defn- strip-ref
  "Accepts either the \"printful:<id>\" ref an agent reads from list-products or
   a bare id, so a caller cannot get this wrong."
  [product-ref]
  ;; The input is trimmed before the prefix check, so both "printful:123" and " 123 " become "123".
  (let [s (str/trim (str product-ref))]
    (if (str/starts-with? s printful-ref-prefix)
      (subs s (count printful-ref-prefix))
      s)))

(defn- decimal-string->minor-units
  "Printful quotes retail_price as a decimal string (\"25.00\"); the market
   protocol carries minor units. This is the inverse of the conversion the order
   path already does, and getting it backwards is a 100x error in either
   direction — see minor-units->decimal-string."
  [s]
  (try
    (when-not (str/blank? (str s))
      ;; Worked example: "25.00" -> 2500 and "3.975" -> 397.5 -> 398 under HALF_UP. A blank input
      ;; gives nil, and an unparseable string throws inside the try and also gives nil.
      (.longValue (.setScale (* (bigdec (str s)) 100M) 0 java.math.RoundingMode/HALF_UP)))
    (catch Exception _ nil)))

(defn- api-result
  "Unwrap Printful's {:code :result} envelope, or return a failure map."
  [resp operation]
  ;; A nil response or a non-2xx status takes the failure branch. A 2xx reply with an unparseable
  ;; body still counts as ok, with a nil :result.
  (if (and resp (<= 200 (:status resp) 299))
    (let [body (try (json/parse-string (:body resp) true)
                    (catch Exception _ nil))]
      {:ok? true :result (:result body)})
    ;; Error bodies are cut to at most 200 characters before being returned.
    (let [s (some-> resp :body str)]
      (log/warn "[printful] catalog lookup failed"
                {:operation operation :status (:status resp)})
      {:ok? false
       :error (or (when s (subs s 0 (min 200 (count s))))
                  "printful-request-failed")
       :status (:status resp)})))

(defn list-products*
  "Testable core of list-products: takes the resolved {:api-token :store-id}."
  [{:keys [api-token store-id api-base] :or {api-base api-base}}]
  ;; The request isn't wrapped in try, so an exception from http/get reaches the caller.
  (let [resp (http/get (str api-base "/store/products")
                       (auth-opts api-token store-id {}))
        outcome (api-result resp :list-products)]
    (if-not (:ok? outcome)
      outcome
      ;; Each ref carries the prefix, so it can be passed straight back to fetch-product.
      (mapv (fn [p]
              {:ref (str printful-ref-prefix (:id p))
               :name (:name p)})
            (:result outcome)))))

(defn fetch-product*
  "Testable core of fetch-product. Returns a capability-shaped map.

   :external-ref names the SYNC VARIANT, not the product: that is what the
   fulfilment path resolves (see capability-variant-ids) and a product-level ref
   would silently fail at order time. A Printful product with several variants
   collapses to its first here — one capability per variant is the seller
   agent's call, and it can list the others itself."
  [{:keys [api-token store-id api-base] :or {api-base api-base}} product-ref]
  (let [id (strip-ref product-ref)
        resp (http/get (str api-base "/store/products/" id)
                       (auth-opts api-token store-id {}))
        outcome (api-result resp :fetch-product)]
    (if-not (:ok? outcome)
      outcome
      (let [result (:result outcome)
            product (:sync_product result)
            variants (:sync_variants result)
            variant (first variants)
            images (->> (concat [(:thumbnail_url product)]
                                (for [v variants
                                      f (:files v)
                                      :when (= "preview" (:type f))]
                                  (:preview_url f)))
                        (filter https-url?)
                        distinct
                        (take max-images)
                        (mapv (fn [u] {:url u :alt (or (:name product) "")})))
            amount (decimal-string->minor-units (:retail_price variant))
            capability {:title (:name product)
                        :kind "catalog-product"
                        :external-ref (str printful-ref-prefix (:id variant))
                        :images images}
            capability (if (:name variant) (assoc capability :description (:name variant)) capability)]
        ;; Terms are attached only when the first variant's price parses, and the currency falls
        ;; back to "USD".
        (if amount
          (assoc capability :terms {:price {:amount amount
                                            :currency (or (:currency variant) "USD")}})
          capability)))))

(defmethod sellers/list-products :printful
  [_cfg ctx]
  ;; Both multimethods ignore their first argument and read credentials from the context's config.
  (list-products* (provider-cfg (:config ctx))))

(defmethod sellers/fetch-product :printful
  [_cfg product-ref ctx]
  (fetch-product* (provider-cfg (:config ctx)) product-ref))
