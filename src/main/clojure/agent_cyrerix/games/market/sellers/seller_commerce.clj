;; Loads a seller's catalog from a classpath JSON resource or the Seller Commerce HTTP API,
;; validates it and turns each item into a Market capability map. sync-catalog! registers seller
;; defaults, then compares the desired capabilities with the existing ones by SKU and submits
;; declare, update and withdraw events. reconcile! looks up the seller's orders, asks the commerce
;; service for their events, marks each order fulfilled and acknowledges the event. start-loop!
;; runs sync and then reconcile forever on a background future. Seller and game names come from the
;; state atom first and from config second.
(ns ^{:doc "Generic Seller Commerce API v1 adapter. The seller service owns catalog and
   fulfillment; this agent reconciles that state into Market capabilities."}
  agent-cyrerix.games.market.sellers.seller-commerce
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.games.market.sellers :as sellers]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.java.io :as io]
            [clojure.string :as str]
            [clojure.tools.logging :as log]
            [clojure.walk :as walk]))

;; Only these keys are compared when deciding whether an existing capability needs an update, so
;; changes to any other key never trigger one.
(def ^:private managed-fields
  [:title :description :kind :external-ref :terms :coseller-commission-bps
   :commerce :entitlements :images])

;; Applies defaults: adapter "seller-commerce" and commission 0. A non-numeric commission makes the
;; long coercion throw.
(defn- cfg [config]
  (let [seller (get-in config [:market :seller])]
    {:adapter           (or (:commerce-adapter seller) "seller-commerce")
     :base-url          (:commerce-base-url seller)
     :token             (:commerce-service-token seller)
     :catalog-resource  (:commerce-catalog-resource seller)
     :commission-bps    (long (or (:commerce-commission-bps seller) 0))}))

(defn- endpoint [{:keys [base-url]} path]
  (str (str/replace (str base-url) #"/+$" "") path))

;; Exceptions are off, so non-2xx replies come back as ordinary response maps that callers check by
;; :status. :unexceptional parses the JSON body only for successful statuses.
(defn- opts [{:keys [token]}]
  {:headers {"Authorization" (str "Bearer " token)
             "Seller-Commerce-Version" "1"}
   :as :json :coerce :unexceptional :throw-exceptions false})

;; Keywordizes string keys first, then renames keyword keys at every depth, turning
;; "catalog_version" into :catalog-version.
(defn- kebab-keys [value]
  (walk/postwalk
    (fn [x]
      (if (map? x)
        (into {} (map (fn [[k v]]
                        [(if (keyword? k)
                           (keyword (str/replace (name k) "_" "-"))
                           k)
                         v])
                      x))
        x))
    (walk/keywordize-keys value)))

;; Rules: a positive integer :catalog-version and a non-empty vector of maps, each with a non-blank
;; :sku. SKUs must be unique once stringified, so 1 and "1" collide. The seq check runs before
;; distinct?, which would fail with no arguments.
(defn- valid-catalog? [catalog]
  (and (map? catalog)
       (integer? (:catalog-version catalog))
       (pos? (:catalog-version catalog))
       (vector? (:items catalog))
       (seq (:items catalog))
       (every? #(and (map? %) (not (str/blank? (str (:sku %))))) (:items catalog))
       (apply distinct? (map (comp str :sku) (:items catalog)))))

;; An invalid catalog is reported as 502 because its content came from outside this agent.
(defn- catalog-result [body]
  (let [catalog (kebab-keys body)]
    (if (valid-catalog? catalog)
      {:ok? true :catalog catalog}
      {:ok? false :status 502 :error "seller-commerce-invalid-catalog"})))

;; A configured resource takes precedence over HTTP. Only resource reading and JSON parsing are
;; caught. On the HTTP path, transport exceptions reach the caller.
(defn- fetch-catalog [config]
  (let [{:keys [base-url token catalog-resource] :as settings} (cfg config)]
    (if-not (str/blank? (str catalog-resource))
      (try
        (if-let [resource (io/resource catalog-resource)]
          (catalog-result (json/parse-string (slurp resource) true))
          {:ok? false :status 500
           :error "seller-commerce-catalog-resource-not-found"})
        (catch Exception _
          {:ok? false :status 500
           :error "seller-commerce-invalid-catalog-resource"}))
      ;; This failure carries no :status. Callers only test :ok?.
      (if (or (str/blank? (str base-url)) (str/blank? (str token)))
        {:ok? false :error "seller-commerce-missing-credentials"}
        (let [response (http/get (endpoint settings "/seller-commerce/v1/catalog")
                                 (opts settings))]
          ;; Any non-200 passes the upstream status through, with the raw body as the error.
          (if (= 200 (:status response))
            (catalog-result (:body response))
            {:ok? false :status (:status response) :error (:body response)}))))))

;; Price is :price, or else built from :amount-cents with the catalog currency (default "USD"). A
;; :billing map adds :recurring with a keyword interval and a count defaulting to 1. Checkout stays
;; enabled unless the item sets it explicitly to false.
(defn- item->capability [config catalog item]
  (let [{:keys [adapter commission-bps]} (cfg config)
        price (or (:price item) {:amount (:amount-cents item)
                                 :currency (or (:currency catalog) "USD")})
        billing (:billing item)
        recurring (when (map? billing)
                    {:interval (keyword (:interval billing))
                     :interval-count (long (or (:interval-count billing) 1))})
        price (if recurring (assoc price :recurring recurring) price)]
    {:external-ref (str adapter ":" (:sku item))
     :title (or (:title item) (:label item))
     :description (or (:description item) "Seller-provided digital service")
     :kind (or (:kind item) "digital-service")
     :terms {:price price}
     :commerce (cond-> {:checkout-owner :seller
                        :adapter (keyword adapter)
                        :external-sku (str (:sku item))
                        :catalog-version (long (:catalog-version catalog))
                        :checkout-enabled (not (false? (:checkout-enabled item)))
                        :fulfillment (or (:fulfillment item)
                                         {:type :account-entitlement
                                          :recipient {:type :email}})}
                 ;; :price-ref and :subscription-group are added only when the item has a truthy
                 ;; value for them.
                 (:price-ref item) (assoc :price-ref (:price-ref item))
                 (:subscription-group item)
                 (assoc :subscription-group (:subscription-group item)))
     :entitlements (vec (or (:entitlements item) []))
     :images (vec (or (:images item) []))
     :coseller-commission-bps commission-bps}))

;; Reads :parsed-body, then :body. It unwraps a gm-result wrapper under a keyword or string key,
;; otherwise it uses the body itself. It accepts success under either key form.
(defn- success? [response]
  (let [body (or (:parsed-body response) (:body response) {})
        result (or (:gm-result body) (get body "gm-result") body)]
    (boolean (or (:success result) (get result "success")))))

;; Falls back to an empty vector, so callers can map over the result even when the reply had no
;; data.
(defn- data [response k]
  (let [body (or (:parsed-body response) (:body response) {})]
    (or (get-in body [:gm-result :data k])
        (get-in body [:data k]) [])))

;; The game name from state wins over config. The key is left out when neither has one.
(defn- event [state config type body]
  (let [action {:event/type type :event/data body} game-name (or (:game-name @state) (:game-name config))]
    (if game-name (assoc action :game-name game-name) action)))

;; A JSON round trip, as the capability takes to the Game Master and back, keywordizes the keys and
;; turns enum values such as :seller into strings, so a capability from a query compares equal to
;; one built here.
(defn- view [cap] (select-keys (json/parse-string (json/generate-string cap) true) managed-fields))

(defn sync-catalog!
  [state config submit]
  ;; Order matters: the catalog is fetched and validated, then defaults are registered, and only
  ;; after that are capabilities queried and changed. A failed fetch is returned unchanged.
  (let [seller (or (:player-name @state) (:playername config))
        {:keys [adapter commission-bps]} (cfg config)
        fetched (fetch-catalog config)]
    (if-not (:ok? fetched)
      fetched
      (let [register (submit (event state config "market/set-seller-defaults"
                                    {:player-name seller
                                     :default-commission-bps commission-bps
                                     :store-commerce-provider adapter}))]
        ;; A failed registration stops the pass before any capability is touched.
        (if-not (success? register)
          {:ok? false :error "seller-registration-failed"}
          (let [catalog (:catalog fetched)
                desired (into {} (map (fn [item]
                                        [(str (:sku item))
                                         (item->capability config catalog item)]))
                              (:items catalog))
                queried (submit (event state config "market/query-capabilities"
                                       {:player-name seller :filters {:seller seller}}))
                existing (->> (data queried :capabilities)
                              (map walk/keywordize-keys)
                              (filter #(= seller (:seller %)))
                              (filter #(= (str/lower-case (str adapter))
                                          (some-> (get-in % [:commerce :adapter]) name str/lower-case)))
                              (group-by #(str (get-in % [:commerce :external-sku]))))
                actions (concat
                         ;; For each desired SKU, the first existing capability is updated when its
                         ;; managed view differs. When the view is the same nothing is sent. When
                         ;; no capability exists, a declaration is sent.
                         (for [[sku cap] desired]
                           (let [old (first (get existing sku))]
                             (if old
                               (when (not= (view old) (view cap))
                                 (event state config "market/update-capability"
                                        {:player-name seller :capability-id (:id old) :updates cap}))
                               (event state config "market/declare-capability"
                                      {:player-name seller :capability cap}))))
                         ;; Withdraws extra duplicates of SKUs that are still desired, and all
                         ;; capabilities of SKUs gone from the catalog. Example: two caps for "a",
                         ;; with "a" desired, withdraws the second. Caps for "b", with "b" absent,
                         ;; are all withdrawn.
                         (for [[sku caps] existing
                               old (if (contains? desired sku) (rest caps) caps)]
                           (event state config "market/withdraw-capability"
                                  {:player-name seller :capability-id (:id old)})))
                results (map submit (remove nil? actions))]
            {:ok? (every? success? results) :changed (count results)}))))))

;; Returns the number of events acknowledged. It returns 0 when the seller has no string order ids
;; or no base URL is set.
(defn reconcile! [state config submit]
  (let [{:keys [adapter] :as settings} (cfg config)
        seller (or (:player-name @state) (:playername config))
        queried (submit (event state config "market/query-orders"
                               {:player-name seller :filters {:seller seller}}))
        ids (vec (distinct (filter string? (map :id (data queried :orders)))))]
    (if (or (empty? ids) (str/blank? (str (:base-url settings))))
      0
      ;; A non-200 reply to the event query yields no events, so nothing is marked.
      (let [response (http/post (endpoint settings "/seller-commerce/v1/events/query")
                                (assoc (opts settings) :content-type :json
                                       :body (json/generate-string {:order-ids ids})))
            events (if (= 200 (:status response)) (get-in response [:body :events]) [])]
        ;; An event is acknowledged only after its mark-fulfilled submission succeeds. It is
        ;; counted only when the ack returns 200.
        (reduce (fn [n claim]
                  (if (success? (submit (event state config "market/mark-fulfilled"
                                               {:player-name seller :order-id (:order-id claim)
                                                :fulfillment-status "fulfilled"})))
                    (let [ack (http/post
                               (endpoint settings
                                         (str "/seller-commerce/v1/events/" (:id claim) "/ack"))
                               (opts settings))]
                      (if (= 200 (:status ack)) (inc n) n))
                    n))
                0 events)))))

;; Passes the outbound action unchanged to the context's submit function.
(defmethod sellers/handle-seller-event! :seller-commerce [_ outbound ctx]
  ((:submit-action ctx) outbound))

;; On success this returns a vector of {:ref :name} with adapter-prefixed refs. On failure it
;; returns the error map itself.
(defmethod sellers/list-products :seller-commerce
  [_provider ctx]
  (let [result (fetch-catalog (:config ctx))
        adapter (:adapter (cfg (:config ctx)))]
    (if (:ok? result)
      (mapv #(hash-map :ref (str adapter ":" (:sku %))
                       :name (or (:title %) (:label %)))
            (get-in result [:catalog :items]))
      result)))

(defmethod sellers/fetch-product :seller-commerce
  [_provider product-ref ctx]
  (let [result (fetch-catalog (:config ctx))
        adapter (:adapter (cfg (:config ctx)))
        sku (str/replace-first (str product-ref) (re-pattern (str "^" adapter ":")) "")]
    ;; When the fetch fails there are no items, so the result is also the 404 map.
    (if-let [item (some #(when (= sku (str (:sku %))) %) (get-in result [:catalog :items]))]
      (item->capability (:config ctx) (:catalog result) item)
      {:ok? false :status 404 :error "seller-commerce-sku-not-found"})))

;; defonce keeps the future's handle across namespace reloads.
(defonce ^:private loop-handle (atom nil))

;; Starts catalog and fulfillment reconciliation when this process owns the
;; :seller-commerce provider; retries sooner after a failed pass.
(defn start-loop!
  [state config]
  ;; Starts nothing and returns nil unless the configured provider is :seller-commerce.
  (when (= :seller-commerce (get-in config [:market :seller :provider]))
    ;; A loop started earlier is cancelled so only one runs.
    (some-> @loop-handle future-cancel)
    (let [submit #(client/submit-action! state config %)
          interval (long (or (get-in config [:market :seller :commerce-sync-ms]) 300000))
          retry-interval 15000
          task (future
                 (while true
                   (let [result (try
                                  (let [synced (sync-catalog! state config submit)]
                                    (when (:ok? synced) (reconcile! state config submit))
                                    synced)
                                  ;; Any exception is logged and treated as a failed pass, so the
                                  ;; loop keeps running.
                                  (catch Exception e
                                    (log/warn e "Seller commerce sync failed")
                                    {:ok? false}))]
                     (Thread/sleep (long (if (:ok? result) interval retry-interval))))))]
      (reset! loop-handle task))))
