;; STAND-IN for the Game Master of the market and avatar games, which can't be reached from here.
;; It is no game server: it keeps the market's records in memory (seller capabilities and defaults,
;; buyer intents, carts, offers, orders, cart quotes, returns and refunds) and the players' avatars,
;; and changes them as the actions say; its categories and hashtags come from
;; stubs/market-taxonomy.edn. MoM's stand-in hands it every market/* and avatar/* action
;; (handle-action!) and wraps the answer under :gm-result; on its own port it serves the one path the
;; agent calls directly, POST /api/market/cart/agent-quote (the market :gm-url).
(ns stubs.gm
  (:require [clojure.edn]
            [clojure.string :as str]
            [compojure.core :refer [POST routes]]
            [ring.adapter.jetty :as jetty]
            [ring.middleware.json :refer [wrap-json-body wrap-json-response]]))

(defonce state (atom {:seq 0}))

(defn- new-id! [prefix]
  (str prefix "-" (:seq (swap! state update :seq inc))))

(defn- ok [data] [200 {:success true :data data}])
(defn- refused [status code] [status {:success false :error {:code code}}])

(defn- matches? [filters record]
  (every? (fn [[k v]] (= (str (if (keyword? v) (name v) v)) (str (get record k)))) filters))

(defn- query [kind filters]
  (vec (filter #(matches? filters %) (vals (get @state kind)))))

(def ^:private taxonomy-slugs (delay (clojure.edn/read-string (slurp "stubs/market-taxonomy.edn"))))

(defn- taxonomy [kind prefix]
  (vec (map-indexed (fn [i slug] {:id (str prefix "-" (inc i)) :slug slug}) (kind @taxonomy-slugs))))

(defn- amount-of [terms] (get-in terms [:price :amount] 0))

(defn- owned [kind id owner-key player]
  ;; The record, or the refusal when it is missing or belongs to someone else.
  (let [r (get-in @state [kind id])]
    (cond (nil? r) (refused 404 (str (name kind) "-not-found"))
          (and owner-key (not= player (get r owner-key))) (refused 403 "not-yours")
          :else r)))

(def ^:private singular
  {:capabilities :capability :intents :intent :carts :cart :offers :offer :orders :order :returns :return
   :checkouts :checkout})

(defn- change! [kind id owner-key player f]
  (let [r (owned kind id owner-key player)]
    (if (vector? r)
      r
      (let [updated (f r)]
        (if (vector? updated)
          updated
          (do (swap! state assoc-in [kind id] updated) (ok {(singular kind) updated})))))))

(defn- create! [kind prefix record]
  (let [id (new-id! prefix)
        r (assoc record :id id :created-at (System/currentTimeMillis))]
    (swap! state assoc-in [kind id] r)
    (ok {(singular kind) r})))

(defn- accept-offers [player {:keys [cart-id offer-ids offer-addons]}]
  (let [cart (owned :carts cart-id :buyer player)]
    (if (vector? cart)
      cart
      (let [offers (filter #(and (= cart-id (:cart-id %)) (= "open" (:status %))
                                 (or (empty? offer-ids) (some #{(:id %)} offer-ids)))
                           (vals (:offers @state)))
            checkout-id (new-id! "checkout")
            quote (get-in @state [:quotes cart-id])]
        (if (empty? offers)
          (refused 409 "no-open-offers")
          (let [orders (vec (for [o offers
                                  ;; Shipping and tax the buyer had quoted at the seller's store.
                                  :let [{:keys [shipping tax]} (get offer-addons (keyword (:id o)))
                                        currency (get-in o [:terms :price :currency])]]
                              (cond-> {:id (str "order-" (java.util.UUID/randomUUID)) :checkout-id checkout-id :cart-id cart-id :offer-id (:id o)
                                       :buyer player :seller (:seller o) :capability-id (:capability-id o)
                                       :accepted-terms (:terms o) :currency currency
                                       :total {:amount (+ (amount-of (:terms o)) (:amount shipping 0) (:amount tax 0))
                                               :currency currency}
                                       :shipping-address (:shipping-address cart)
                                       :status "awaiting-payment" :quote quote :accepted-at (System/currentTimeMillis)}
                                shipping (assoc :shipping shipping)
                                tax (assoc :tax tax))))]
            (swap! state (fn [s] (-> (reduce #(assoc-in %1 [:orders (:id %2)] %2) s orders)
                                     (update :offers #(reduce (fn [m o] (assoc-in m [(:id o) :status] "accepted")) % offers))
                                     (assoc-in [:checkouts checkout-id] {:id checkout-id :buyer player :cart-id cart-id
                                                                         :order-ids (mapv :id orders) :status "open"})
                                     (assoc-in [:carts cart-id :status] "checked-out"))))
            (ok {:checkout-id checkout-id :orders orders})))))))

(defn- set-paid [order]
  (if (#{"awaiting-payment" "paid"} (:status order))
    (assoc order :status "paid" :paid-at (System/currentTimeMillis))
    (refused 409 (str "order-" (:status order)))))

(defn- market-action [player event-type d]
  (case event-type
    "market/declare-capability" (create! :capabilities "cap" (merge (:capability d) {:seller player :status "active"}))
    "market/update-capability" (change! :capabilities (:capability-id d) :seller player #(merge % (:updates d)))
    "market/withdraw-capability" (change! :capabilities (:capability-id d) :seller player #(assoc % :status "withdrawn"))
    "market/set-seller-defaults" (do (swap! state update-in [:sellers player] merge (dissoc d :player-name))
                                     (ok {:seller (get-in @state [:sellers player])}))
    "market/express-intent" (create! :intents "intent" (merge (:intent d) {:buyer player :status "open"}))
    "market/update-intent" (change! :intents (:intent-id d) :buyer player #(merge % (:updates d)))
    "market/withdraw-intent" (change! :intents (:intent-id d) :buyer player #(assoc % :status "withdrawn"))
    "market/create-cart" (create! :carts "cart" (merge (:cart d) {:buyer player :status "open" :items [] :offer-ids []}))
    "market/update-cart" (change! :carts (:cart-id d) :buyer player #(merge % (:updates d)))
    "market/archive-cart" (change! :carts (:cart-id d) :buyer player #(assoc % :status "archived"))
    "market/add-to-cart"
    ;; The capability is bought through an auto-generated offer from its seller at its listed terms.
    (let [cap (get-in @state [:capabilities (:capability-id d)])
          cart (owned :carts (:cart-id d) :buyer player)]
      (cond (not= "active" (:status cap)) (refused 404 "capability-not-found")
            (vector? cart) cart
            :else (let [offer (get-in (create! :offers "offer" {:cart-id (:id cart) :capability-id (:id cap)
                                                                 :seller (:seller cap) :buyer player :terms (:terms cap)
                                                                 :status "open" :auto-generated true})
                                      [1 :data :offer])]
                    (change! :carts (:id cart) :buyer player
                             #(-> % (update :items conj {:capability-id (:id cap) :offer-id (:id offer)
                                                         :quantity (or (:quantity d) 1)})
                                  (update :offer-ids conj (:id offer)))))))
    "market/consider-offer" (change! :carts (:cart-id d) :buyer player #(update % :offer-ids (comp vec distinct conj) (:offer-id d)))
    "market/unconsider-offer"
    (change! :carts (:cart-id d) :buyer player #(update % :offer-ids (comp vec (partial remove #{(:offer-id d)}))))
    "market/remove-from-cart"
    (let [offer (get-in @state [:offers (:offer-id d)])
          cart (owned :carts (:cart-id d) :buyer player)]
      (cond (not= (:cart-id d) (:cart-id offer)) (refused 404 "offer-not-found")
            (vector? cart) cart
            (not (:auto-generated offer)) (refused 409 "not-auto-generated")
            :else (do (swap! state assoc-in [:offers (:id offer) :status] "withdrawn")
                      (change! :carts (:id cart) :buyer player
                               #(-> % (update :offer-ids (comp vec (partial remove #{(:id offer)})))
                                    (update :items (comp vec (partial remove (comp #{(:id offer)} :offer-id)))))))))
    "market/propose-offer"
    (let [offer (:offer d) cart (get-in @state [:carts (:cart-id offer)])]
      (if-not cart
        (refused 404 "carts-not-found")
        (create! :offers "offer" (merge offer {:seller player :buyer (:buyer cart) :status "open"}))))
    "market/update-offer" (change! :offers (:offer-id d) :seller player #(merge % (:updates d)))
    "market/withdraw-offer" (change! :offers (:offer-id d) :seller player #(assoc % :status "withdrawn"))
    "market/accept-cart-offers" (accept-offers player d)
    "market/pay-order" (change! :orders (:order-id d) :buyer player set-paid)
    "market/mark-checkout-paid"
    (let [c (owned :checkouts (:checkout-id d) :buyer player)]
      (if (vector? c)
        c
        (do (doseq [id (:order-ids c)] (change! :orders id nil nil set-paid))
            (swap! state assoc-in [:checkouts (:checkout-id d) :status] "paid")
            (ok {:checkout-id (:checkout-id d) :orders (mapv #(get-in @state [:orders %]) (:order-ids c))}))))
    "market/confirm-payment"
    (change! :orders (:order-id d) :buyer player
             #(if (#{"paid" "succeeded" "captured"} (:payment-status d)) (set-paid %) (assoc % :payment-status (:payment-status d))))
    "market/mark-payment-received" (change! :orders (:order-id d) :seller player set-paid)
    "market/mark-fulfilled"
    (change! :orders (:order-id d) :seller player
             #(if (= "paid" (:status %))
                (merge % (select-keys d [:carrier :tracking-number :tracking-url])
                       {:status "fulfilled" :fulfillment-status (or (:fulfillment-status d) "fulfilled")
                        :fulfilled-at (System/currentTimeMillis)})
                (refused 409 (str "order-" (:status %)))))
    "market/request-return"
    (let [o (owned :orders (:order-id d) :buyer player)]
      (if (vector? o)
        o
        (let [id (or (:return-id d) (new-id! "return"))
              r (merge (dissoc d :player-name) {:id id :order-id (:id o) :buyer player :seller (:seller o) :status "requested"})]
          (swap! state assoc-in [:returns id] r)
          (ok {:return r}))))
    ("market/approve-return" "market/deny-return" "market/mark-return-received")
    (change! :returns (:return-id d) :seller player
             #(merge % (dissoc d :player-name)
                     {:status ({"market/approve-return" "approved" "market/deny-return" "denied"
                                "market/mark-return-received" "received"} event-type)}))
    ("market/mark-return-shipped" "market/cancel-return")
    (change! :returns (:return-id d) :buyer player
             #(merge % (dissoc d :player-name) {:status (if (= event-type "market/cancel-return") "cancelled" "shipped")}))
    "market/issue-refund"
    (let [o (owned :orders (:order-id d) :seller player)]
      (if (vector? o)
        o
        (let [r {:id (:refund-id d) :order-id (:id o) :seller player :buyer (:buyer o)
                 :amount {:amount (:amount d) :currency (or (:currency d) (:currency o))}
                 :return-id (:return-id d) :reason (:reason d) :status "refunded"}]
          (swap! state #(-> % (assoc-in [:refunds (:refund-id d)] r) (assoc-in [:orders (:id o) :status] "refunded")))
          (ok {:refund r}))))
    "market/query-capabilities" (ok {:capabilities (query :capabilities (:filters d))})
    "market/query-intents" (ok {:intents (query :intents (:filters d))})
    "market/query-carts" (ok {:carts (query :carts (merge {:buyer player} (:filters d)))})
    "market/query-cart" (let [c (owned :carts (:cart-id d) nil nil)]
                          (if (vector? c) c (ok {:cart (assoc c :quote (get-in @state [:quotes (:id c)]))
                                                 :offers (query :offers {:cart-id (:id c)})})))
    "market/query-checkouts" (ok {:checkouts (query :checkouts (:filters d))})
    "market/query-offers" (ok {:offers (query :offers (:filters d))})
    "market/query-order" (let [o (owned :orders (:order-id d) nil nil)] (if (vector? o) o (ok {:order o})))
    "market/query-orders" (ok {:orders (query :orders (:filters d))})
    "market/query-returns" (ok {:returns (query :returns (:filters d))})
    "market/query-refunds" (ok {:refunds (query :refunds (:filters d))})
    "market/query-hashtags" (ok {:hashtags (taxonomy :hashtags "tag")})
    "market/query-categories" (ok {:categories (taxonomy :categories "cat")})
    (refused 400 "unknown-market-action")))

(defn- avatar-action [player event-type d]
  (let [avatar (get-in @state [:avatars player])
        fields (dissoc d :player-name :target)]
    (case event-type
      "avatar/create" (if avatar
                        (refused 409 "avatar-exists")
                        (do (swap! state assoc-in [:avatars player] (assoc fields :player-name player :status "active"))
                            (ok {:avatar (get-in @state [:avatars player])})))
      "avatar/get-public" (let [a (get-in @state [:avatars (or (:target d) player)])]
                            (if a (ok {:avatar (select-keys a [:player-name :name :occupation :portrait-url :status])})
                                (refused 404 "avatar-not-found")))
      ("avatar/get" "avatar/query-avatar")
      (let [a (get-in @state [:avatars (or (:target d) player)])]
        (if a (ok {:avatar a}) (refused 404 "avatar-not-found")))
      (if-not avatar
        (refused 404 "avatar-not-found")
        (let [updated (case event-type
                        "avatar/update" (merge avatar fields)
                        "avatar/generate-portrait"
                        (assoc avatar :pending-portrait-url
                               (str "portrait://" player "/" (:seq (swap! state update :seq inc))))
                        "avatar/accept-portrait" (if-let [p (:pending-portrait-url avatar)]
                                                   (-> avatar (assoc :portrait-url p) (dissoc :pending-portrait-url))
                                                   avatar)
                        nil)]
          (if updated
            (do (swap! state assoc-in [:avatars player] updated) (ok {:avatar updated}))
            (refused 400 "unknown-avatar-action")))))))

(defn handle-action!
  "Applies one action for `player`; returns [status body]."
  [player event]
  (let [t (str (:event/type event)) d (or (:event/data event) {})]
    (if (str/starts-with? t "avatar/")
      (avatar-action player t d)
      (market-action player t d))))

(defn- quote-cart [request]
  (let [{:keys [player-name cart-id offer-ids]} (:body request)
        cart (get-in @state [:carts cart-id])
        offers (filter #(and (= cart-id (:cart-id %)) (= "open" (:status %))
                             (or (empty? offer-ids) (some #{(:id %)} offer-ids)))
                       (vals (:offers @state)))]
    (cond
      (str/blank? (get-in request [:headers "authorization"])) {:status 401 :body {:error "seat-token-required"}}
      (nil? cart) {:status 404 :body {:error "cart-not-found"}}
      (not= player-name (:buyer cart)) {:status 403 :body {:error "not-your-cart"}}
      (empty? offers) {:status 409 :body {:error "no-open-offers"}}
      :else (let [lines (mapv #(hash-map :offer-id (:id %) :amount (amount-of (:terms %))
                                         :currency (get-in % [:terms :price :currency])) offers)
                  q {:cart-id cart-id :lines lines :total (reduce + (map :amount lines))
                     :currency (:currency (first lines)) :quoted-at (System/currentTimeMillis)}]
              (swap! state assoc-in [:quotes cart-id] q)
              {:status 200 :body {:success true :quote q}}))))

(def app
  (-> (routes (POST "/api/market/cart/agent-quote" request (quote-cart request))
              (fn [_] {:status 404 :body {:error "not-found"}}))
      (wrap-json-body {:keywords? true})
      wrap-json-response))

(defn start! [port]
  (println "Game Master stand-in on port" port)
  (jetty/run-jetty #'app {:port port :join? false}))
