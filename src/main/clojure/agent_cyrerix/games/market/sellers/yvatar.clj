;; Mirrors an external credit catalog into Market capabilities for one seller and relays that
;; service's claim events into Market order fulfillment. fetch-catalog pulls and validates the
;; catalog over HTTP with a bearer token, and item->capability turns each item into a capability
;; keyed by the prefixed SKU. sync-catalog! resolves taxonomy ids, diffs the catalog against the
;; seller's active capabilities, and sends declare, update and withdraw actions through the
;; caller's submit-action function. reconcile-claimed-grants! marks claimed orders fulfilled and
;; then acknowledges each event. Two futures, kept in atoms, repeat registration plus sync and the
;; reconcile pass on their own intervals until stop-reconcile-loop! cancels them.
(ns ^{:doc "Yvatar closed-loop credit catalog adapter. Yvatar owns payment and balance
   fulfillment; the seller agent publishes its immutable SKU/catalog metadata
   into ordinary Market capabilities."}
  agent-cyrerix.games.market.sellers.yvatar
  (:require [agent-cyrerix.games.market.sellers :as sellers]
            [agent-cyrerix.client :as client]
            [clj-http.client :as http]
            [cheshire.core :as json]
            [clojure.string :as str]
            [clojure.tools.logging :as log]
            [clojure.walk :as walk])
  (:import [java.net URI]))

;; Used both to build external refs from SKUs and to strip them back off, in fetch-product* and
;; capability-sku.
(def ^:private ref-prefix "yvatar:")
;; Every slug here and in hashtag-slugs must exist in Market, or resolve-taxonomy fails and no sync
;; writes happen.
(def ^:private category-slugs #{"ai"})
(def ^:private hashtag-slugs #{"agents" "personas" "avatars"})
;; Only these fields decide whether an existing listing differs from the catalog, so server-side
;; fields such as id or status never trigger an update.
(def ^:private managed-capability-fields
  [:title :description :kind :external-ref :terms :coseller-commission-bps
   :commerce :images :category-ids :hashtag-ids])

(defn- safe-image-url?
  [value]
  (and (string? value)
       (try
         (let [uri (URI. (str/trim value))
               scheme (some-> (.getScheme uri) str/lower-case)
               host (some-> (.getHost uri) str/lower-case)]
           (and host
                (nil? (.getUserInfo uri))
                (or (= "https" scheme)
                    (and (= "http" scheme)
                         (contains? #{"localhost" "127.0.0.1" "[::1]" "::1"}
                                    host)))))
         (catch Exception _ false))))

;; Either value may be nil when the config lacks it, and fetch-catalog then reports missing
;; credentials.
(defn- provider-cfg [config]
  (let [seller (get-in config [:market :seller])]
    {:base-url (:yvatar-base-url seller)
     :service-token (:yvatar-service-token seller)}))

;; Requires a positive integer version and a sequential item list with unique SKUs. Each item needs
;; a non-blank sku and label, positive integer amount-cents, and a non-empty vector of images that
;; each have a URL passing safe-image-url? and a non-blank alt. An empty item list is valid.
(defn- valid-catalog? [catalog]
  (let [items (:items catalog)
        skus (map :sku items)]
    (and (map? catalog)
         (integer? (:catalog-version catalog))
         (pos? (:catalog-version catalog))
         (sequential? items)
         ;; Duplicate SKUs would collide as keys in the desired map that sync-catalog! builds.
         (= (count skus) (count (distinct skus)))
         (every? (fn [item]
                   (and (map? item)
                        (string? (:sku item)) (not (str/blank? (:sku item)))
                        (string? (:label item)) (not (str/blank? (:label item)))
                        (integer? (:amount-cents item))
                        (pos? (:amount-cents item))
                        (vector? (:images item))
                        (seq (:images item))
                        (every? #(and (map? %)
                                      (safe-image-url? (:url %))
                                      (string? (:alt %))
                                      (not (str/blank? (:alt %))))
                                (:images item))))
                 items))))

;; Returns {:ok? true :catalog body} or a failure map with :status and :error. str turns nil
;; credentials into "" so they count as blank, and no request is made then.
(defn- fetch-catalog [{:keys [base-url service-token]}]
  (if (or (str/blank? (str base-url)) (str/blank? (str service-token)))
    {:ok? false :status 400 :error "yvatar-missing-credentials"}
    ;; Trailing slashes are stripped so the path joins with a single slash. :throw-exceptions false
    ;; returns non-2xx responses instead of throwing, and :as :json parses the body into
    ;; keyword-keyed maps.
    (let [resp (http/get (str (str/replace base-url #"/+$" "")
                              "/seller-commerce/v1/catalog")
                         {:headers {"Authorization" (str "Bearer " service-token)}
                          :as :json
                          :throw-exceptions false})
          ok (and (= 200 (:status resp))
                  (valid-catalog? (:body resp)))]
      ;; A 200 with a body that fails validation becomes 502 "yvatar-invalid-catalog". Any other
      ;; status is passed through with the raw body as the error.
      (if ok
        {:ok? true :catalog (:body resp)}
        {:ok? false
         :status (if (= 200 (:status resp)) 502 (:status resp))
         :error (if (= 200 (:status resp))
                  "yvatar-invalid-catalog"
                  (:body resp))}))))

;; The two-arity form omits taxonomy ids and serves fetch-product*. The three-arity form adds them
;; for sync. The price stays in cents, and 3500 bps is a 35% co-seller commission. The catalog
;; version sits in :commerce, so a version bump alone changes managed-view and makes sync update
;; every listing.
(defn- item->capability
  ([catalog item]
   (item->capability catalog item nil))
  ([catalog item taxonomy]
   (let [sku (str (:sku item))
         capability {:title (:label item)
                     :description "Closed-loop Yvatar service credits. No cash value; redeemable only on Yvatar."
                     :kind "digital-service-credit"
                     :external-ref (str ref-prefix sku)
                     :terms {:price {:amount (:amount-cents item)
                                     :currency "USD"}}
                     :images (:images item)
                     :coseller-commission-bps 3500
                     :commerce {:checkout-owner :seller
                                :adapter :yvatar
                                :external-sku sku
                                :catalog-version (:catalog-version catalog)}}]
     ;; With no taxonomy, the id keys are left out entirely rather than set to nil.
     (if taxonomy
       (assoc capability
              :category-ids (:category-ids taxonomy)
              :hashtag-ids (:hashtag-ids taxonomy))
       capability))))

;; On success this returns a vector of {:ref :name} maps; on failure it returns the fetch-catalog
;; failure map, so callers must tell the two apart.
(defn list-products* [cfg]
  (let [result (fetch-catalog cfg)]
    (if-not (:ok? result)
      result
      (mapv (fn [item] {:ref (str ref-prefix (:sku item))
                        :name (:label item)})
            (get-in result [:catalog :items])))))

;; Accepts a prefixed ref or a bare SKU, so "yvatar:abc" and "abc" both look up "abc". Each call
;; fetches the whole catalog, and an unknown SKU yields a 404 map.
(defn fetch-product* [cfg product-ref]
  (let [sku (str/replace-first (str product-ref) #"^yvatar:" "")
        result (fetch-catalog cfg)]
    (if-not (:ok? result)
      result
      (if-let [item (some #(when (= sku (str (:sku %))) %)
                          (get-in result [:catalog :items]))]
        (item->capability (:catalog result) item)
        {:ok? false :status 404 :error "yvatar-sku-not-found"}))))

;; Outbound events are forwarded unchanged to the submit function taken from ctx.
(defmethod sellers/handle-seller-event! :yvatar
  [_cfg outbound ctx]
  ((:submit-action ctx) outbound))

;; Provider settings come from the config in ctx, not from the dispatch cfg argument.
(defmethod sellers/list-products :yvatar
  [_cfg ctx]
  (list-products* (provider-cfg (:config ctx))))

(defmethod sellers/fetch-product :yvatar
  [_cfg product-ref ctx]
  (fetch-product* (provider-cfg (:config ctx)) product-ref))

;; Accepts :parsed-body or :body, with keyword or string keys, and a result nested under gm-result
;; or at the top level. For example {:body {"gm-result" {"success" true}}} gives true, and a
;; missing body gives false.
(defn- successful-action? [response]
  (let [body (or (:parsed-body response) (:body response) {})
        result (or (:gm-result body) (get body "gm-result") body)]
    (boolean (or (:success result) (get result "success")))))

;; Tries six key shapes in order and falls back to [], so callers always get a collection to
;; filter.
(defn- gm-query-data [response k]
  (let [body (or (:parsed-body response) (:body response) {})]
    (or (get-in body [:gm-result :data k])
        (get-in body [:data k]) (get body k)
        (get-in body ["gm-result" "data" (name k)])
        (get-in body ["data" (name k)]) (get body (name k))
        [])))

;; A game name stored in agent state wins over the configured one.
(defn- game-name [agent-state config]
  (or (:game-name @agent-state) (:game-name config)))

(defn- action-event [agent-state config event-type data]
  (cond-> {:event/type event-type
           :event/data data}
    ;; :game-name is added only when some name resolved, so events otherwise carry just type and
    ;; data.
    (game-name agent-state config)
    (assoc :game-name (game-name agent-state config))))

;; Builds slug→id; if a slug repeats, the later entry wins.
(defn- taxonomy-by-slug [entries]
  (into {} (map (juxt :slug :id)) entries))

;; Both queries must succeed, and every required slug must resolve. The maps act as predicates in
;; remove, so a hashtags map lacking "avatars" yields :missing-hashtags ["avatars"]. On success the
;; ids follow sorted slug order, so hashtags come out as agents, avatars, personas.
(defn- resolve-taxonomy [agent-state config submit-action]
  (let [seller (or (:player-name @agent-state)
                   (:playername config))
        categories-response
        (submit-action (action-event agent-state config "market/query-categories"
                                     {:player-name seller}))
        hashtags-response
        (submit-action (action-event agent-state config "market/query-hashtags"
                                     {:player-name seller}))]
    (if-not (and (successful-action? categories-response)
                 (successful-action? hashtags-response))
      {:ok? false :stage :taxonomy :error "yvatar-taxonomy-query-failed"}
      (let [categories (taxonomy-by-slug
                        (gm-query-data categories-response :categories))
            hashtags (taxonomy-by-slug
                      (gm-query-data hashtags-response :hashtags))
            missing-categories (remove categories category-slugs)
            missing-hashtags (remove hashtags hashtag-slugs)]
        (if (or (seq missing-categories) (seq missing-hashtags))
          {:ok? false :stage :taxonomy :error "yvatar-taxonomy-missing"
           :missing-categories (vec (sort missing-categories))
           :missing-hashtags (vec (sort missing-hashtags))}
          {:ok? true
           :category-ids (mapv categories (sort category-slugs))
           :hashtag-ids (mapv hashtags (sort hashtag-slugs))})))))

;; Turns strings into keywords so values read back from Market, such as "active", compare equal to
;; :active. nil and other types pass through.
(defn- normalize-enum [value]
  (cond
    (keyword? value) value
    (string? value) (keyword value)
    :else value))

;; Keys are keywordized deeply first, so a capability returned with string keys compares equal to
;; one built by item->capability.
(defn- managed-view [capability]
  (let [capability (walk/keywordize-keys capability)]
    (-> (select-keys capability managed-capability-fields)
        (update :kind normalize-enum)
        (update-in [:commerce :checkout-owner] normalize-enum)
        (update-in [:commerce :adapter] normalize-enum))))

;; The ref prefix is checked first. The adapter plus external-sku is a fallback. Capabilities
;; matching neither give nil and are ignored by sync.
(defn- capability-sku [capability]
  (let [capability (walk/keywordize-keys capability)
        external-ref (str (or (:external-ref capability) ""))
        adapter (normalize-enum (get-in capability [:commerce :adapter]))]
    (cond
      (str/starts-with? external-ref ref-prefix)
      (subs external-ref (count ref-prefix))

      (= :yvatar adapter)
      (some-> (get-in capability [:commerce :external-sku]) str)

      :else nil)))

(defn- active-capability? [capability]
  (= :active (normalize-enum (:status (walk/keywordize-keys capability)))))

(defn- capability-id [capability]
  (:id (walk/keywordize-keys capability)))

;; Returns false without submitting when no player name resolves. The 3500 default commission
;; matches the per-item value in item->capability.
(defn register-seller!
  "Register the Yvatar player as a seller once per agent start. Repeating this
   is safe, but the catalog loop retains success so it does not create an audit
   entry on every periodic catalog check."
  [agent-state config submit-action]
  (let [seller (or (:player-name @agent-state)
                   (:playername config))]
    (and (not (str/blank? (str seller)))
         (successful-action?
          (submit-action
           (action-event agent-state config "market/set-seller-defaults"
                         {:player-name seller
                          :default-commission-bps 3500
                          :store-commerce-provider "yvatar"}))))))

(defn sync-catalog!
  "Make the seller's active, Yvatar-managed capabilities match the authoritative
   Yvatar catalog. Missing SKUs are declared, changed SKUs are updated, removed
   SKUs and duplicate active listings are withdrawn. Returns a summary map and
   performs no writes when the catalog is already current."
  [agent-state config submit-action]
  ;; The catalog is fetched before the player name is checked, so that request happens even when
  ;; the identity stage then fails.
  (let [seller (or (:player-name @agent-state)
                   (:playername config))
        catalog-result (fetch-catalog (provider-cfg config))]
    (cond
      (str/blank? (str seller))
      {:ok? false :stage :identity :error "yvatar-missing-player-name"}

      (not (:ok? catalog-result))
      (assoc (select-keys catalog-result [:status :error])
             :ok? false :stage :catalog)

      :else
      (let [taxonomy (resolve-taxonomy agent-state config submit-action)]
        (if-not (:ok? taxonomy)
          taxonomy
          (let [catalog (:catalog catalog-result)
                desired (into (sorted-map)
                              (map (fn [item]
                                     [(str (:sku item))
                                      (item->capability catalog item taxonomy)]))
                              (:items catalog))
                query-response
                (submit-action
                 (action-event agent-state config "market/query-capabilities"
                               {:player-name seller
                                :filters {:seller seller}}))]
            (if-not (successful-action? query-response)
              {:ok? false :stage :query :error "yvatar-capability-query-failed"}
              ;; Only active listings that carry a SKU count. group-by leaves sku → vector of [sku
              ;; capability] pairs.
              (let [existing (->> (gm-query-data query-response :capabilities)
                                  (filter active-capability?)
                                  (keep (fn [capability]
                                          (when-let [sku (capability-sku capability)]
                                            [sku capability])))
                                  (group-by first))
                    actions
                    (concat
                     (mapcat
                      (fn [[sku capability]]
                        ;; Sorting by id string makes the choice of primary deterministic. A
                        ;; listing already equal in managed view is preferred, else the lowest id.
                        ;; For example, with ids "a" and "b" for one SKU where only "b" matches,
                        ;; "b" is kept unchanged and "a" is withdrawn.
                        (let [matches (sort-by #(str (capability-id %))
                                               (map second (get existing sku)))
                              primary (or (some #(when (= (managed-view %)
                                                          (managed-view capability))
                                                   %)
                                                matches)
                                          (first matches))
                              extras (remove #(= (capability-id primary)
                                                 (capability-id %))
                                             matches)
                              head (cond
                                     (nil? primary)
                                     [[:declared
                                       (action-event agent-state config "market/declare-capability"
                                                     {:player-name seller
                                                      :capability capability})]]
                                     (not= (managed-view primary)
                                           (managed-view capability))
                                     [[:updated
                                       (action-event agent-state config "market/update-capability"
                                                     {:player-name seller
                                                      :capability-id (capability-id primary)
                                                      :updates capability})]]
                                     :else [])]
                          (concat
                           head
                           (map (fn [duplicate]
                                  [:withdrawn
                                   (action-event agent-state config "market/withdraw-capability"
                                                 {:player-name seller
                                                  :capability-id (capability-id duplicate)})])
                                extras))))
                      desired)
                     ;; Withdraws every active listing whose SKU has left the catalog, including
                     ;; all duplicates of that SKU.
                     (mapcat
                      (fn [[sku matches]]
                        (when-not (contains? desired sku)
                          (map (fn [[_ capability]]
                                 [:withdrawn
                                  (action-event agent-state config "market/withdraw-capability"
                                                {:player-name seller
                                                 :capability-id (capability-id capability)})])
                               matches)))
                      existing))]
                ;; Actions are submitted one at a time here, which also realizes the lazy sequence.
                ;; A failure does not stop later actions. It clears :ok? and bumps :failed instead
                ;; of the operation's counter.
                (reduce (fn [result [operation action]]
                          (if (successful-action?
                               (submit-action action))
                            (update result operation inc)
                            (-> result
                                (assoc :ok? false)
                                (update :failed inc))))
                        {:ok? true :declared 0 :updated 0 :withdrawn 0 :failed 0}
                        actions)))))))))

;; Returns the number of events acknowledged in this pass, and 0 without any calls when credentials
;; or player name are blank.
(defn reconcile-claimed-grants!
  "Relay Yvatar's durable per-order claim events into Market fulfillment. An
   event is acknowledged only after mark-fulfilled succeeds, so commission
   eligibility cannot be lost to a process crash."
  [agent-state config submit-action]
  (let [{:keys [base-url service-token]} (provider-cfg config)
        seller (or (:player-name @agent-state)
                   (:playername config))]
    (if (or (str/blank? (str base-url))
            (str/blank? (str service-token))
            (str/blank? (str seller)))
      0
      (let [opts {:headers {"Authorization" (str "Bearer " service-token)}
                  :as :json :throw-exceptions false}
            orders-response
            (submit-action
             (action-event agent-state config "market/query-orders"
                           {:player-name seller
                            :filters {:seller seller}}))
            order-ids (when (successful-action? orders-response)
                        (->> (gm-query-data orders-response :orders)
                             ;; Orders are re-filtered by seller on the client, in addition to the
                             ;; query filter.
                             (filter #(= seller (:seller %)))
                             (map :id)
                             (filter string?)
                             distinct))
            events (mapcat
                    (fn [ids]
                      (let [response (http/post
                                      (str (str/replace base-url #"/+$" "")
                                           "/seller-commerce/v1/events/query")
                                      (assoc opts :content-type :json
                                             :body (json/generate-string
                                                    {:order-ids (vec ids)})))]
                        (if (= 200 (:status response))
                          (filter #(contains? (set ids) (:order-id %))
                                  (get-in response [:body :events]))
                          [])))
                    ;; Order ids are sent in batches of 100. A batch with a non-200 reply adds no
                    ;; events, and events for ids outside the batch are dropped.
                    (partition-all 100 order-ids))]
        (reduce (fn [n event]
                  (let [action (action-event agent-state config "market/mark-fulfilled"
                                             {:player-name seller
                                              :order-id (:order-id event)
                                              :fulfillment-status "fulfilled"})
                        result (submit-action action)]
                    ;; The ack is sent only after mark-fulfilled succeeds, so a failed mark leaves
                    ;; the event unacknowledged for a later pass. A non-200 ack is not counted.
                    (if (successful-action? result)
                      (let [ack (http/post
                                 (str (str/replace base-url #"/+$" "")
                                      "/seller-commerce/v1/events/"
                                      (:id event) "/ack")
                                 opts)]
                        (if (= 200 (:status ack)) (inc n) n))
                      n)))
                0 events)))))

;; defonce keeps the running futures' handles across namespace reloads, so stop-reconcile-loop! can
;; still cancel them.
(defonce ^:private reconcile-loop (atom nil))
(defonce ^:private catalog-loop (atom nil))

(defn start-reconcile-loop!
  [agent-state config]
  ;; Does nothing and returns nil unless the configured provider is :yvatar. Otherwise it returns
  ;; the future, which also replaces the one held in the atom.
  (when (= :yvatar (get-in config [:market :seller :provider]))
    (let [interval (or (get-in config [:market :seller :yvatar-reconcile-ms])
                       15000)
          submit-action (partial client/submit-action! agent-state config)
          task (future
                 ;; Runs until future-cancel interrupts it. Exceptions from a pass are logged and
                 ;; the loop sleeps the interval, 15000 ms by default.
                 (while true
                   (try (reconcile-claimed-grants!
                         agent-state config submit-action)
                        (catch Exception e (log/warn e "Yvatar fulfillment reconcile failed")))
                   (Thread/sleep interval)))]
      (reset! reconcile-loop task)
      task)))

(defn start-catalog-loop!
  [agent-state config]
  (when (= :yvatar (get-in config [:market :seller :provider]))
    (let [interval (or (get-in config [:market :seller :yvatar-catalog-sync-ms])
                       300000)
          retry-interval (or (get-in config [:market :seller :yvatar-reconcile-ms])
                             15000)
          submit-action (partial client/submit-action! agent-state config)
          task (future
                 ;; Once registration succeeds, the true flag is carried through recur, so
                 ;; register-seller! is not called again for this future.
                 (loop [registered? false]
                   (let [registered-now?
                         (or registered?
                             (try (register-seller!
                                   agent-state config submit-action)
                                  (catch Exception e
                                    (log/warn e "Yvatar seller registration failed")
                                    false)))
                         result (when registered-now?
                                  (try
                                    (sync-catalog!
                                     agent-state config submit-action)
                                    (catch Exception e
                                      (log/warn e "Yvatar catalog sync failed")
                                      {:ok? false :stage :exception})))
                         changed (when result
                                   (select-keys result
                                                [:declared :updated
                                                 :withdrawn :failed]))]
                     (when (and result (not (:ok? result)))
                       (log/warn "Yvatar catalog sync incomplete" result))
                     (when (and result (:ok? result)
                                (some pos? (vals changed)))
                       (log/info "Yvatar catalog synchronized" changed))
                     ;; A successful sync waits the full interval, 300000 ms by default. A failed
                     ;; registration or sync retries after the reconcile interval, 15000 ms by
                     ;; default.
                     (Thread/sleep (if (and registered-now? (:ok? result))
                                     interval
                                     retry-interval))
                     (recur registered-now?))))]
      (reset! catalog-loop task)
      task)))

;; Cancels both the reconcile and catalog futures, if present, and clears their atoms.
(defn stop-reconcile-loop! []
  (when-let [task @reconcile-loop]
    (future-cancel task)
    (reset! reconcile-loop nil))
  (when-let [task @catalog-loop]
    (future-cancel task)
    (reset! catalog-loop nil)))
