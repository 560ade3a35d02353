;; Runs each seller provider's order pass with clj-http's get, post and put redefined to one store
;; function per test, client KV storage held in an atom, and a fake submit function in place of the
;; GM. Most provider tests call the pass twice inside one with-store, so both passes share the same
;; HTTP answers and storage memory, and expect 1 and then 0. The catalog test follows the same
;; pattern: a second sync of an unchanged catalog reports 0 changes and sends no declare.
(ns agent-cyrerix.games.market.sellers-test
  "Each seller provider's order rule against a store whose HTTP is replaced: a paid GM order is
   created at the store once, the store's fulfilment becomes mark-fulfilled, and a store error is
   logged while the pass goes on."
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.games.market.sellers.printful :as printful]
            [agent-cyrerix.games.market.sellers.seller-commerce :as seller-commerce]
            [agent-cyrerix.games.market.sellers.shopify :as shopify]
            [agent-cyrerix.games.market.sellers.woocommerce :as woocommerce]
            [agent-cyrerix.games.market.sellers.yvatar :as yvatar]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.string :as str]
            [clojure.test :refer [deftest is testing]]))

;; The one order that every market/query-orders answer returns. Its id with "order-" and the dashes
;; removed gives the Printful external_id checked below. Its :capability-id cap-1 links it to the
;; capability that gm returns.
(def ^:private paid-order
  {:id "order-0f71f681-94c6-402f-b734-db55337e63fe" :seller "seller" :buyer "buyer" :status "paid"
   :cart-id "cart-1" :capability-id "cap-1" :checkout-id "checkout-1"
   :accepted-terms {:price {:amount 1200 :currency "USD"}} :total {:amount 1200 :currency "USD"}})

;; Returns a submit function. It appends each event it gets to `sent` and answers with a successful
;; :parsed-body/:gm-result wrapper. The capability passed in is returned with id cap-1, so a test
;; attaches an :external-ref to paid-order through it. Event types not listed, such as
;; market/mark-fulfilled, succeed with empty data.
(defn- gm
  "The GM behind submit-action: answers the seller's queries and records the rest."
  [sent capability]
  (fn [{:keys [event/type] :as event}]
    ;; Queries and writes are both recorded, so a test can compare the full sequence of event
    ;; types.
    (swap! sent conj event)
    {:status 200
     :parsed-body {:success true
                   :gm-result {:success true
                               :data (case type
                                       "market/query-orders" {:orders [paid-order]}
                                       "market/query-capabilities" {:capabilities [(assoc capability :id "cap-1")]}
                                       "market/query-refunds" {:refunds []}
                                       "market/query-cart" {:cart {:shipping-address {:name "Ann Lee" :address_1 "1 Main St"
                                                                                      :city "Albany" :country "US"
                                                                                      :postcode "12207"}}}
                                       {})}}}))

;; Each method is bound to a closure that passes :get, :post or :put as the store's first argument.
;; push-kv replaces the memory map and reload returns it. KV writes are therefore seen by later
;; calls in the same with-store, but never by another with-store, which starts from an empty atom.
(defmacro ^:private with-store
  "Runs body with HTTP answered by (store method url request) and KV storage in memory."
  [store & body]
  `(let [memory# (atom {})
         call# (fn [method#] (fn [url# req#] (~store method# url# req#)))]
     ;; with-redefs puts the real vars back when body exits, even on a throw.
     (with-redefs [http/get (call# :get) http/post (call# :post) http/put (call# :put)
                   client/storage-reload! (fn [& _#] @memory#)
                   client/storage-push-kv! (fn [_# _# m#] (reset! memory# m#) {:status 200})]
       ~@body)))

;; Gives the body as a JSON string, so the code under test must parse it. claims-store below
;; returns map bodies instead.
(defn- json-reply [status body] {:status status :body (json/generate-string body)})

;; Event types in the order they were sent.
(defn- types [sent] (map :event/type @sent))

(deftest woocommerce-creates-each-paid-order-once
  (let [created (atom 0)
        state (atom {:player-name "seller"})
        config {:market {:seller {:woocommerce-store-url "http://woo.test" :woocommerce-consumer-key "ck"
                                  :woocommerce-consumer-secret "cs"}}}
        woo {:id 7 :currency "USD" :total "12.00" :shipping_total "0.00" :total_tax "0.00"}
        store (fn [method url _]
                (cond
                  ;; A GET on the orders listing returns an empty list. A GET on any other URL
                  ;; falls through cond and gets nil.
                  (and (= :get method) (str/ends-with? url "/orders")) (json-reply 200 [])
                  ;; Creation answers 201 with status on-hold. The later PUT answers with status
                  ;; processing.
                  (= :post method) (do (swap! created inc) (json-reply 201 (assoc woo :status "on-hold")))
                  (= :put method) (json-reply 200 (assoc woo :status "processing"))))]
    (with-store store
      (is (= 1 (woocommerce/reconcile-paid-orders! state config (gm (atom []) {}))))
      ;; Same state atom and same storage memory: the paid order is not created again.
      (is (= 0 (woocommerce/reconcile-paid-orders! state config (gm (atom []) {}))))
      (is (= 1 @created)))
    (testing "a store that refuses the order is logged and the pass goes on"
      ;; Every POST fails with 500 and every other call returns an empty list. The pass returns 0
      ;; instead of throwing.
      (with-store (fn [method _ _] (if (= :post method) (json-reply 500 {:code "internal"}) (json-reply 200 [])))
        (is (= 0 (woocommerce/reconcile-paid-orders! (atom {:player-name "seller"}) config (gm (atom []) {}))))))))

(deftest woocommerce-imports-a-product-in-the-store-currency
  ;; This provider-level config is flat, unlike the nested :market :seller map the reconcile
  ;; functions take.
  (let [cfg {:store-url "http://woo.test" :consumer-key "ck" :consumer-secret "cs"}]
    (with-store (fn [_ url _]
                  ;; The currency comes from this endpoint, so "1500" is read as 1500 JPY even
                  ;; though paid-order's terms are in USD.
                  (if (str/ends-with? url "/data/currencies/current")
                    (json-reply 200 {:code "JPY"})
                    (json-reply 200 [{:sku "mug" :name "Mug" :price "1500"}])))
      ;; The "woocommerce:" prefixed id matches the product whose :sku is mug.
      (is (= {:price {:amount 1500 :currency "JPY"}} (:terms (woocommerce/fetch-product* cfg "woocommerce:mug")))))))

(deftest printful-creates-the-order-with-its-sync-variant
  (let [posted (atom [])
        config {:market {:seller {:printful-api-token "pf" :printful-api-base "http://pf.test"}}}
        store (fn [_ url req]
                ;; Every call, whatever its method, is recorded with its body decoded to keywords
                ;; and answered with result id 5001.
                (swap! posted conj [url (json/parse-string (:body req) true)])
                (json-reply 200 {:code 200 :result {:id 5001 :status "pending"}}))]
    (with-store store
      (is (= 1 (printful/reconcile-paid-orders! (atom {:player-name "seller"}) config
                                                ;; The external-ref "printful:1001" supplies the
                                                ;; variant id sent in the order's items.
                                                (gm (atom []) {:external-ref "printful:1001"}))))
      (is (= 0 (printful/reconcile-paid-orders! (atom {:player-name "seller"}) config
                                                (gm (atom []) {:external-ref "printful:1001"})))))
    ;; Exactly one call over both passes. It goes to /orders?confirm=true with external_id equal to
    ;; the order id's hex digits and sync_variant_id as the string "1001".
    (is (= [["http://pf.test/orders?confirm=true" "0f71f68194c6402fb734db55337e63fe" "1001"]]
           (map (fn [[url body]] [url (:external_id body) (get-in body [:items 0 :sync_variant_id])]) @posted)))))

(deftest shopify-exchanges-a-token-then-creates-the-order
  ;; Clears tokens cached by other tests, so this test sees the token exchange.
  (reset! shopify/token-cache {})
  (let [calls (atom [])
        config {:market {:seller {:shopify-store-url "shop.test" :shopify-client-id "id" :shopify-client-secret "secret"}}}
        store (fn [_ url req]
                (swap! calls conj url)
                ;; The token endpoint hands out "tok", valid for 3600 seconds.
                (if (str/ends-with? url "/access_token")
                  (json-reply 200 {:access_token "tok" :expires_in 3600})
                  ;; Each non-token call must carry the exchanged token in its header. The
                  ;; assertion runs inside the store.
                  (do (is (= "tok" (get-in req [:headers "X-Shopify-Access-Token"])))
                      ;; An orderCreate result with no userErrors counts as created.
                      (json-reply 200 {:data {:orderCreate {:order {:id "gid://shopify/Order/7001"} :userErrors []}}}))))]
    (with-store store
      (is (= 1 (shopify/reconcile-paid-orders! (atom {:player-name "seller"}) config
                                               (gm (atom []) {:external-ref "shopify:2001"}))))
      (is (= 0 (shopify/reconcile-paid-orders! (atom {:player-name "seller"}) config
                                               (gm (atom []) {:external-ref "shopify:2001"})))))
    (is (= ["https://shop.test/admin/oauth/access_token" "https://shop.test/admin/api/2026-07/graphql.json"] @calls))))

(defn- claims-store
  "A Seller Commerce service with one claim for the paid order; acks are recorded."
  [acked events-status]
  ;; URLs other than the events query and ack return nil.
  (fn [_ url _]
    (cond
      (str/ends-with? url "/events/query")
      {:status events-status :body {:events [{:id "evt-1" :order-id (:id paid-order)}]}}
      (str/ends-with? url "/ack") (do (swap! acked conj url) {:status 200 :body {}}))))

(deftest claimed-grants-become-mark-fulfilled-and-are-acknowledged
  ;; The same assertions run for both claim-based providers, each with its own config keys.
  (doseq [[provider reconcile config]
          [[:yvatar yvatar/reconcile-claimed-grants!
            {:market {:seller {:yvatar-base-url "http://yv.test" :yvatar-service-token "t"}}}]
           [:seller-commerce seller-commerce/reconcile!
            {:market {:seller {:commerce-base-url "http://sc.test" :commerce-service-token "t"}}}]]]
    (testing provider
      (let [sent (atom []) acked (atom [])]
        (with-store (claims-store acked 200)
          (is (= 1 (reconcile (atom {:player-name "seller"}) config (gm sent {})))))
        ;; The GM sees only the orders query and then the fulfilment, with nothing else between or
        ;; after.
        (is (= ["market/query-orders" "market/mark-fulfilled"] (types sent)))
        ;; The one claim is acknowledged once.
        (is (= 1 (count @acked))))
      (testing "an events query that fails fulfils nothing"
        (let [sent (atom []) acked (atom [])]
          (with-store (claims-store acked 503)
            (is (= 0 (reconcile (atom {:player-name "seller"}) config (gm sent {})))))
          (is (empty? @acked)))))))

(deftest seller-commerce-sync-leaves-an-unchanged-catalog-alone
  (let [listed (atom []) sent (atom [])
        config {:market {:seller {:commerce-base-url "http://sc.test" :commerce-service-token "t"}}}
        catalog {:catalog_version 1 :items [{:sku "a" :label "A" :amount_cents 500 :billing {:interval "month"}}]}
        ;; The GM keeps what it is sent as JSON and answers queries with it.
        submit (fn [{:keys [event/type event/data]}]
                 (swap! sent conj type)
                 (when (= "market/declare-capability" type)
                   ;; The round-trip through JSON means later queries see string values where
                   ;; keywords were sent. The declared capability is stored with id cap-1 and
                   ;; seller "seller".
                   (swap! listed conj (json/parse-string (json/generate-string (assoc (:capability data) :id "cap-1"
                                                                                      :seller "seller")) true)))
                 {:status 200 :parsed-body {:success true :gm-result {:success true :data {:capabilities @listed}}}})]
    ;; Every HTTP call returns the same one-item catalog, version 1.
    (with-store (fn [_ _ _] {:status 200 :body catalog})
      (seller-commerce/sync-catalog! (atom {:player-name "seller"}) config submit)
      ;; The first sync declared the single item.
      (is (= 1 (count @listed)))
      ;; Clears the log, so only the second sync's events are checked.
      (reset! sent [])
      (is (= {:ok? true :changed 0} (seller-commerce/sync-catalog! (atom {:player-name "seller"}) config submit)))
      ;; The second sync only sets defaults and queries. It sends no declare or update.
      (is (= ["market/set-seller-defaults" "market/query-capabilities"] @sent)))))
