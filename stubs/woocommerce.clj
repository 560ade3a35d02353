;; STAND-IN for a WooCommerce store, which can't be reached from here. It serves the wc/v3 REST paths
;; the seller code calls (products, orders, order refunds; Basic auth with the consumer key and
;; secret) and the Store API cart paths the buyer's quote calls, keeping products (from
;; stubs/store-products.edn), orders, refunds and cart sessions in memory. Totals, tax and shipping
;; are computed from the request and its settings: WOO_TAX_BPS (tax on items, basis points) and
;; WOO_SHIPPING (flat rate, minor units). Like a store's own staff, it completes each paid order after
;; WOO_FULFIL_MS and delivers the signed order.completed webhook to WOO_WEBHOOK_URL.
(ns stubs.woocommerce
  (:require [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.edn :as edn]
            [clojure.string :as str]
            [compojure.core :refer [GET POST PUT routes]]
            [ring.adapter.jetty :as jetty]
            [ring.middleware.keyword-params :refer [wrap-keyword-params]]
            [ring.middleware.params :refer [wrap-params]])
  (:import (java.util Base64)
           (javax.crypto Mac)
           (javax.crypto.spec SecretKeySpec)))

(defn- setting [k default] (or (System/getenv k) default))
(def consumer-key (setting "WOO_KEY" "ck_local"))
(def consumer-secret (setting "WOO_SECRET" "cs_local"))
(def tax-bps (Long/parseLong (setting "WOO_TAX_BPS" "0")))
(def flat-shipping (Long/parseLong (setting "WOO_SHIPPING" "500")))

(defonce state (atom {:seq 100 :orders {} :refunds {} :carts {}}))

(def products
  (delay (vec (map-indexed (fn [i p] (assoc p :id (inc i) :status "publish" :regular_price (:price p)))
                           (edn/read-string (slurp "stubs/store-products.edn"))))))

(defn- next-id! [] (:seq (swap! state update :seq inc)))
(defn- ->minor [s] (.longValue (.movePointRight (bigdec (str s)) 2)))
(defn- ->decimal [minor] (.toPlainString (.movePointLeft (BigDecimal/valueOf (long minor)) 2)))
(defn- tax-on [minor] (quot (* minor tax-bps) 10000))

(defn- json-reply
  ([status body] (json-reply status body {}))
  ([status body headers] {:status status :headers (merge {"Content-Type" "application/json"} headers)
                          :body (json/generate-string body)}))

(defn- authorized? [request]
  (= (str "Basic " (.encodeToString (Base64/getEncoder) (.getBytes (str consumer-key ":" consumer-secret))))
     (get-in request [:headers "authorization"])))

(defn- body-of [request] (json/parse-string (slurp (:body request)) true))

(defn- meta-value [order k] (some #(when (= k (:key %)) (:value %)) (:meta_data order)))

(defn- sign [secret body]
  (let [mac (doto (Mac/getInstance "HmacSHA256") (.init (SecretKeySpec. (.getBytes secret "UTF-8") "HmacSHA256")))]
    (.encodeToString (Base64/getEncoder) (.doFinal mac (.getBytes body "UTF-8")))))

(defn- complete-later! [id]
  ;; Staff ship the order and WooCommerce tells the seller's webhook.
  (future
    (Thread/sleep (Long/parseLong (setting "WOO_FULFIL_MS" "3000")))
    (let [order (get (swap! state update-in [:orders id] assoc :status "completed"
                            :tracking_number (str "WOO-TRACK-" id)) :orders)
          body (json/generate-string (get order id))]
      (println "woocommerce: order" id "completed")
      (let [url (setting "WOO_WEBHOOK_URL" "http://localhost:9090/v1/event")]
        (let [resp (http/post url {:body body :content-type :json :throw-exceptions false
                                   :headers {"X-WC-Webhook-Topic" "order.completed"
                                             "X-WC-Webhook-Signature" (sign (setting "WOO_WEBHOOK_SECRET" "woo_webhook_local") body)}})]
          (println "woocommerce: webhook to" url "->" (:status resp)))))))

(defn- create-order [request]
  ;; An order posted without a status keeps none here, whereas WooCommerce sets it to pending; tax
  ;; is a single rate on the item total from WOO_TAX_BPS, not WooCommerce's tax classes and
  ;; location rules.
  (let [b (body-of request)
        items (mapv (fn [li] (let [p (some #(when (or (= (:product_id li) (:id %)) (= (:sku li) (:sku %))) %) @products)
                                   total (if (:total li) (->minor (:total li)) (* (or (:quantity li) 1) (->minor (:price p))))]
                               (assoc li :total (->decimal total) :name (or (:name li) (:name p)))))
                    (:line_items b))
        items-total (reduce + (map (comp ->minor :total) items))
        shipping (reduce + (map (comp ->minor :total) (:shipping_lines b)))
        tax (tax-on items-total)
        id (next-id!)
        order (merge b {:id id :line_items items :currency (or (:currency b) "USD")
                        :total (->decimal (+ items-total shipping tax)) :shipping_total (->decimal shipping)
                        :total_tax (->decimal tax) :date_created_gmt (str (java.time.Instant/now))})]
    (swap! state assoc-in [:orders id] order)
    (println "woocommerce: order" id "created" (:status order) (:total order) "for" (meta-value order "cyrerix-order-id"))
    (json-reply 201 order)))

(defn- update-order [id request]
  (let [b (body-of request)
        before (get-in @state [:orders id])]
    (if-not before
      (json-reply 404 {:code "woocommerce_rest_shop_order_invalid_id"})
      ;; Only status and set_paid are taken from the update; WooCommerce's PUT would also apply the
      ;; order's other writable fields, such as addresses, line items and meta data.
      (let [after (merge before (select-keys b [:status :set_paid]))]
        (swap! state assoc-in [:orders id] after)
        (when (and (= "processing" (:status after)) (not= "processing" (:status before)))
          (complete-later! id))
        (json-reply 200 after)))))

(defn- page [request items]
  (let [per (Long/parseLong (str (get-in request [:params :per_page] "10")))
        n (Long/parseLong (str (get-in request [:params :page] "1")))
        pages (max 1 (long (Math/ceil (/ (count items) (double per)))))]
    ;; Only X-WP-TotalPages is sent; WooCommerce also sends X-WP-Total with the item count.
    (json-reply 200 (vec (take per (drop (* per (dec n)) items))) {"X-WP-TotalPages" (str pages)})))

(defn- create-refund [id request]
  (let [b (body-of request)
        order (get-in @state [:orders id])]
    (if-not order
      (json-reply 404 {:code "woocommerce_rest_shop_order_invalid_id"})
      (let [refunded (reduce + (map (comp ->minor :amount) (get-in @state [:refunds id])))]
        (if (> (+ refunded (->minor (:amount b))) (->minor (:total order)))
          (json-reply 400 {:code "woocommerce_rest_invalid_refund_amount"})
          ;; api_refund only sets the refunded_payment flag here, whereas WooCommerce with
          ;; api_refund true asks the payment gateway to return the money and fails the refund if
          ;; the gateway can't.
          (let [r (merge (select-keys b [:amount :reason :meta_data])
                         {:id (next-id!) :refunded_payment (boolean (:api_refund b))})]
            (swap! state update-in [:refunds id] (fnil conj []) r)
            (json-reply 201 r)))))))

;; Store API: a cart session per Cart-Token.
(defn- cart-view [token]
  (let [{:keys [items address rate]} (get-in @state [:carts token])
        items-total (reduce + (map #(* (:quantity %) (->minor (:price %))) items))
        rates (when address [{:rate_id "flat_rate:1" :name "Flat rate" :price (str flat-shipping)}
                             {:rate_id "express:2" :name "Express" :price (str (* 2 flat-shipping))}])
        shipping (or (some #(when (= rate (:rate_id %)) (Long/parseLong (:price %))) rates)
                     (some-> (first rates) :price Long/parseLong) 0)]
    {:items items
     :shipping_rates (if rates [{:package_id 0 :shipping_rates rates}] [])
     :totals {:currency_code "USD" :currency_minor_unit 2 :total_items (str items-total)
              :total_shipping (str shipping) :total_tax (str (tax-on items-total))
              :total_price (str (+ items-total shipping (tax-on items-total)))}}))

(defn- with-cart [request f]
  (let [token (or (get-in request [:headers "cart-token"]) (str (java.util.UUID/randomUUID)))]
    (swap! state update-in [:carts token] #(or % {:items []}))
    (let [error (f token)]
      (if error
        (json-reply 400 error {"Cart-Token" token "Nonce" token})
        (json-reply 200 (cart-view token) {"Cart-Token" token "Nonce" token})))))

(def app
  (-> (routes
        (GET "/wp-json/wc/store/v1/cart" request (with-cart request (constantly nil)))
        (POST "/wp-json/wc/store/v1/cart/add-item" request
          (let [{:keys [id quantity]} (body-of request)]
            (with-cart request
              (fn [token]
                (if-let [p (some #(when (= id (:id %)) %) @products)]
                  ;; Adding the same product twice gives two cart lines here; WooCommerce's Store
                  ;; API raises the quantity of the existing line instead.
                  (do (swap! state update-in [:carts token :items] conj
                             {:id id :name (:name p) :price (:price p) :quantity (or quantity 1)})
                      nil)
                  {:code "woocommerce_rest_cart_invalid_product"})))))
        (POST "/wp-json/wc/store/v1/cart/update-customer" request
          (let [address (:shipping_address (body-of request))]
            (with-cart request (fn [token] (swap! state assoc-in [:carts token :address] address) nil))))
        (POST "/wp-json/wc/store/v1/cart/select-shipping-rate" request
          (let [rate (:rate_id (body-of request))]
            (with-cart request (fn [token] (swap! state assoc-in [:carts token :rate] rate) nil))))
        (fn [request]
          ;; The wc/v3 REST API needs the store's consumer key and secret.
          (when (str/starts-with? (:uri request) "/wp-json/wc/v3/")
            (if-not (authorized? request)
              (json-reply 401 {:code "woocommerce_rest_cannot_view"})
              ((routes
                 (GET "/wp-json/wc/v3/products" request
                   (let [{:keys [sku status]} (:params request)]
                     (page request (filter #(and (or (nil? sku) (= sku (:sku %))) (or (nil? status) (= status (:status %))))
                                           @products))))
                 (GET "/wp-json/wc/v3/data/currencies/current" []
                   (json-reply 200 {:code "USD" :name "United States (US) dollar" :symbol "$"}))
                 (POST "/wp-json/wc/v3/orders" request (create-order request))
                 (GET "/wp-json/wc/v3/orders" request
                   (let [after (get-in request [:params :after])]
                     (page request (filter #(or (nil? after) (pos? (compare (:date_created_gmt %) after)))
                                           (reverse (sort-by :id (vals (:orders @state))))))))
                 (GET "/wp-json/wc/v3/orders/:id" [id]
                   (if-let [o (get-in @state [:orders (Long/parseLong id)])]
                     (json-reply 200 o)
                     (json-reply 404 {:code "woocommerce_rest_shop_order_invalid_id"})))
                 (PUT "/wp-json/wc/v3/orders/:id" [id :as request] (update-order (Long/parseLong id) request))
                 (GET "/wp-json/wc/v3/orders/:id/refunds" [id :as request]
                   (page request (get-in @state [:refunds (Long/parseLong id)] [])))
                 (POST "/wp-json/wc/v3/orders/:id/refunds" [id :as request] (create-refund (Long/parseLong id) request)))
               request))))
        (fn [_] (json-reply 404 {:code "rest_no_route"})))
      wrap-keyword-params
      wrap-params))

(defn start! [port]
  (println "WooCommerce stand-in on port" port)
  (jetty/run-jetty #'app {:port port :join? false}))
