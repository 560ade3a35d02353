;; STAND-IN for the Printful API, which can't be reached from here (the agent's
;; [:market :seller :printful-api-base] points at it). It serves the paths the seller code calls:
;; GET /store/products, GET /store/products/{id}, POST /orders?confirm=true and
;; GET /orders/@{external_id}, with a Bearer token (PRINTFUL_TOKEN). Its sync products come from
;; stubs/store-products.edn, one sync variant each; orders are kept in memory and an external_id is
;; accepted once. Like Printful's fulfilment, each confirmed order ships after PRINTFUL_FULFIL_MS and
;; the package_shipped webhook goes to PRINTFUL_WEBHOOK_URL.
(ns stubs.printful
  (:require [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.edn :as edn]
            [compojure.core :refer [GET POST routes]]
            [ring.adapter.jetty :as jetty]))

(def token (or (System/getenv "PRINTFUL_TOKEN") "pf_local"))

(defonce state (atom {:seq 5000 :orders {}}))

(def products
  (delay (vec (map-indexed (fn [i p] {:id (inc i) :name (:name p) :variant-id (+ 1001 i) :price (:price p)})
                           (edn/read-string (slurp "stubs/store-products.edn"))))))

(defn- reply [status body]
  {:status status :headers {"Content-Type" "application/json"} :body (json/generate-string body)})

(defn- ship-later! [external-id]
  (future
    (Thread/sleep (Long/parseLong (or (System/getenv "PRINTFUL_FULFIL_MS") "3000")))
    (let [order (get-in (swap! state update-in [:orders external-id] assoc :status "fulfilled") [:orders external-id])
          shipment {:carrier "USPS" :tracking_number (str "PF" (:id order))
                    :tracking_url (str "https://tracking.example/PF" (:id order))}]
      (println "printful: order" (:id order) "shipped")
      (let [url (or (System/getenv "PRINTFUL_WEBHOOK_URL") "http://localhost:9090/v1/event")]
        (println "printful: webhook to" url "->"
                 (:status (http/post url {:content-type :json :throw-exceptions false
                                          :body (json/generate-string
                                                  {:type "package_shipped" :created (quot (System/currentTimeMillis) 1000)
                                                   :retries 0 :store 1 :data {:shipment shipment :order order}})})))))))

(defn- create-order [request]
  (let [{:keys [external_id recipient items]} (json/parse-string (slurp (:body request)) true)
        by-variant (into {} (map (juxt (comp str :variant-id) identity) @products))]
    (cond
      (get-in @state [:orders external_id])
      (reply 400 {:code 400 :error {:api_error_code "OR-13" :message "Order with this external ID already exists"}})
      (not (and (:address1 recipient) (:country_code recipient)))
      (reply 400 {:code 400 :error {:message "Recipient address is incomplete"}})
      (not-every? #(by-variant (str (:sync_variant_id %))) items)
      (reply 400 {:code 400 :error {:message "Item can't be submitted without a known sync variant"}})
      :else
      ;; Costs here hold only the subtotal of the variant prices, always in USD, whereas Printful's
      ;; own order costs also carry shipping, tax and a total.
      (let [lines (mapv #(assoc % :name (:name (by-variant (str (:sync_variant_id %))))) items)
            subtotal (reduce + (map #(* (or (:quantity %) 1) (bigdec (:price (by-variant (str (:sync_variant_id %)))))) items))
            order {:id (:seq (swap! state update :seq inc)) :external_id external_id :recipient recipient
                   :items lines :status (if (= "true" (get-in request [:params "confirm"] "false")) "pending" "draft")
                   :costs {:subtotal (str subtotal) :currency "USD"}}]
        (swap! state assoc-in [:orders external_id] order)
        (println "printful: order" (:id order) (:status order) "for external id" external_id)
        (when (= "pending" (:status order)) (ship-later! external_id))
        (reply 200 {:code 200 :result order})))))

(def app
  (let [api (routes
              (GET "/store/products" []
                ;; Each listed sync product carries only its id and name in this stub; Printful's
                ;; product list also gives fields such as the variant count, the thumbnail and how
                ;; many are synced.
                (reply 200 {:code 200 :result (mapv #(select-keys % [:id :name]) @products)}))
              (GET "/store/products/:id" [id]
                (if-let [p (some #(when (= id (str (:id %))) %) @products)]
                  (reply 200 {:code 200 :result {:sync_product {:id (:id p) :name (:name p)}
                                                 :sync_variants [{:id (:variant-id p) :name (:name p)
                                                                  :retail_price (:price p) :currency "USD" :files []}]}})
                  (reply 404 {:code 404 :error {:message "Not found"}})))
              (POST "/orders" request (create-order request))
              (GET "/orders/@:external-id" [external-id]
                (if-let [o (get-in @state [:orders external-id])]
                  (reply 200 {:code 200 :result o})
                  (reply 404 {:code 404 :error {:message "Not found"}}))))]
    (fn [request]
      (if (= (str "Bearer " token) (get-in request [:headers "authorization"]))
        (or (api (assoc request :params (into {} (for [kv (some-> (:query-string request) (clojure.string/split #"&"))
                                                       :let [[k v] (clojure.string/split kv #"=" 2)]] [k v]))))
            (reply 404 {:code 404 :error {:message "Not found"}}))
        (reply 401 {:code 401 :error {:message "Unauthorized"}})))))

(defn start! [port]
  (println "Printful stand-in on port" port)
  (jetty/run-jetty #'app {:port port :join? false}))
