;; Exercises the market side of a running agent: player dispatch for buyer and creator actions,
;; webhooks sent through the real Ring app on /v1/event, and the start-up of the configured
;; seller's reconcile loop. HTTP, MoM submission, storage and seat lookups are stubbed with
;; with-redefs. Webhook tests post raw bytes so the server's raw-body and signature handling runs
;; as in production.
(ns agent-cyrerix.games.market.running-agent-test
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.discovery :as discovery]
            [agent-cyrerix.games.attention.dispatch :as attention]
            [agent-cyrerix.games.attention.main :as main]
            [agent-cyrerix.games.market.sellers.shopify :as shopify]
            [agent-cyrerix.games.market.sellers.woocommerce :as woocommerce]
            [agent-cyrerix.games.market.webhooks :as webhooks]
            [agent-cyrerix.runtime :as runtime]
            [agent-cyrerix.seat :as seat]
            [agent-cyrerix.server :as server]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.test :refer [deftest is testing]])
  (:import (java.io ByteArrayInputStream)
           (java.util Base64)
           (javax.crypto Mac)
           (javax.crypto.spec SecretKeySpec)))

;; Records only each submitted event's type. The :market :gm-url is where the buyer quote is
;; posted.
(defn- ctx [roles submitted]
  {:submit-action (fn [e] (swap! submitted conj (:event/type e)) {:status 200 :parsed-body {:success true}})
   :agent-state (atom {:id "a-1" :player-name "p1" :roles roles})
   :config {:market {:gm-url "http://gm.test"}}})

(deftest buyer-accept-is-quoted-at-the-gm-first
  (let [submitted (atom [])
        quoted (atom nil)]
    (with-redefs [seat/current (constantly "seat-1")
                  http/post (fn [url req] (reset! quoted [url (count @submitted)]) {:status 200 :body {:success true}})]
      (let [resp (attention/dispatch-player-handler
                   {:body {:event/type "market/accept-cart-offers" :event/data {:cart-id "cart-1"}}
                    :context (ctx #{:buyer} submitted)})]
        (is (= 200 (:status resp)))
        ;; A count of 0 at the moment of the GM post shows the quote happened before anything was
        ;; submitted to MoM.
        (is (= ["http://gm.test/api/market/cart/agent-quote" 0] @quoted))
        (is (= ["market/accept-cart-offers"] @submitted))))))

(deftest avatar-action-reaches-mom
  (let [submitted (atom [])
        resp (attention/dispatch-player-handler
               {:body {:event/type "avatar/create" :event/data {:name "Ann"}}
                :context (ctx #{:creator} submitted)})]
    (is (= 200 (:status resp)))
    (is (= ["avatar/create"] @submitted))))

;; Base64 of an HMAC-SHA256 over the body's UTF-8 bytes, the form the x-wc-webhook-signature header
;; carries.
(defn- sign [secret body]
  (let [mac (doto (Mac/getInstance "HmacSHA256") (.init (SecretKeySpec. (.getBytes secret "UTF-8") "HmacSHA256")))]
    (.encodeToString (Base64/getEncoder) (.doFinal mac (.getBytes body "UTF-8")))))

(deftest woocommerce-webhook-on-the-event-route
  (let [actions (atom [])
        config {:market {:seller {:woocommerce-webhook-secret "whsec"}}}
        app (server/create-app (atom {:id "a-1" :player-name "seller"}) config {:on-event webhooks/on-event})
        body (json/generate-string {:id 77 :status "completed" :tracking_number "TN1"
                                    :meta_data [{:key "cyrerix-order-id" :value "order-5"}]})
        post (fn [signature & [to]]
               ((or to app)
                {:request-method :post :uri "/v1/event"
                 :headers {"content-type" "application/json" "x-wc-webhook-topic" "order.completed"
                           "x-wc-webhook-signature" signature}
                 :body (ByteArrayInputStream. (.getBytes body "UTF-8"))}))]
    (with-redefs [client/submit-action! (fn [_ _ e] (swap! actions conj e) {:status 200 :parsed-body {:success true}})
                  client/storage-reload! (constantly {})]
      (testing "a badly signed webhook is refused and nothing is sent"
        ;; Prefixing "x" makes the signature wrong while keeping it well formed.
        (is (= 401 (:status (post (str "x" (sign "whsec" body)))))))
      (testing "without a configured secret an unsigned webhook is refused too"
        ;; This app's config has no webhook secret, and a nil signature is still refused rather
        ;; than accepted.
        (is (= 401 (:status (post nil (server/create-app (atom {:id "a-1"}) {} {:on-event webhooks/on-event}))))))
      (is (empty? @actions))
      (testing "a signed one becomes mark-fulfilled for the stamped order"
        (is (= 200 (:status (post (sign "whsec" body)))))
        ;; The order id comes from the body's cyrerix-order-id meta entry, and the tracking number
        ;; from tracking_number.
        (is (= [["market/mark-fulfilled" "order-5" "TN1"]]
               (map (juxt :event/type (comp :order-id :event/data) (comp :tracking-number :event/data)) @actions)))))))

;; The Printful webhook carries no signature. Instead the agent looks the order up at Printful and
;; relays it only once Printful's status is "fulfilled", so the same webhook is posted twice around
;; a status change.
(deftest printful-webhook-is-relayed-once-printful-shows-the-order-shipped
  (let [actions (atom [])
        printful-status (atom "pending")
        config {:market {:seller {:printful-api-token "pf" :printful-api-base "http://pf.test"}}}
        app (server/create-app (atom {:id "a-1" :player-name "seller"}) config {:on-event webhooks/on-event})
        body (json/generate-string {:type "package_shipped"
                                    :data {:shipment {:tracking_number "PF1"}
                                           :order {:external_id "0f71f68194c6402fb734db55337e63fe"}}})
        post #(app {:request-method :post :uri "/v1/event" :headers {"content-type" "application/json"}
                    :body (ByteArrayInputStream. (.getBytes body "UTF-8"))})]
    (with-redefs [client/submit-action! (fn [_ _ e] (swap! actions conj e) {:status 200 :parsed-body {:success true}})
                  client/storage-reload! (constantly {})
                  http/get (fn [url _]
                             ;; The lookup goes to the configured API base under orders/@ plus the
                             ;; webhook's external_id.
                             (is (= "http://pf.test/orders/@0f71f68194c6402fb734db55337e63fe" url))
                             {:status 200 :body (json/generate-string {:code 200 :result {:id 1 :status @printful-status}})})]
      (testing "a webhook for an order Printful hasn't shipped is not relayed"
        (is (= 200 (:status (post))))
        (is (empty? @actions)))
      (reset! printful-status "fulfilled")
      (is (= 200 (:status (post))))
      ;; The order id sent to MoM is rebuilt from the external id rather than passed through
      ;; verbatim.
      (is (= [["market/mark-fulfilled" "order-0f71f681-94c6-402f-b734-db55337e63fe" "PF1"]]
             (map (juxt :event/type (comp :order-id :event/data) (comp :tracking-number :event/data)) @actions))))))

(deftest the-configured-seller-loop-starts
  (let [passes (atom 0)]
    ;; Agent start-up, player claiming and the shutdown hook are stubbed, so only the seller loop
    ;; does real work, counting passes.
    (with-redefs [runtime/start-agent! (fn [state & _] state)
                  discovery/claim-player! (constantly true)
                  main/register-shutdown-hook! (constantly nil)
                  woocommerce/reconcile-paid-orders! (fn [& _] (swap! passes inc) 0)
                  woocommerce/reconcile-refunds! (constantly 0)]
      (try
        (main/start-attention-agent! (atom {}) {:owner-id "o" :mom-jwt "j"
                                                :market {:seller {:provider :woocommerce}}} "seller")
        ;; The sleep gives the background loop time for at least one pass.
        (Thread/sleep 300)
        (is (pos? @passes))
        ;; @@ derefs the private var, then the atom, so a non-nil value means the loop's future is
        ;; held. The unconfigured Shopify loop must stay nil.
        (is (some? @@#'woocommerce/reconcile-loop))
        (is (nil? @@#'shopify/reconcile-loop))
        ;; Stopping in finally keeps the loop from running on into other tests.
        (finally (woocommerce/stop-reconcile-loop!))))))
