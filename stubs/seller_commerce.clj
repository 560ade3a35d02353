;; STAND-IN for a Seller Commerce API v1 service, the shape both Yvatar (:yvatar-base-url) and the
;; generic seller-commerce provider (:commerce-base-url) talk to; neither can be reached from here.
;; It serves GET /seller-commerce/v1/catalog, POST /seller-commerce/v1/events/query and
;; POST /seller-commerce/v1/events/{id}/ack with a Bearer service token (SC_TOKEN). Its catalog comes
;; from stubs/store-products.edn. The service fulfils a Market order itself: the first time an order
;; id is asked about, a grant is opened for it, and once the buyer has claimed it (SC_CLAIM_MS later)
;; a claim event is reported until it is acknowledged.
(ns stubs.seller-commerce
  (:require [cheshire.core :as json]
            [clojure.edn :as edn]
            [compojure.core :refer [GET POST routes]]
            [ring.adapter.jetty :as jetty]))

(def token (or (System/getenv "SC_TOKEN") "sc_local"))
(def claim-ms (Long/parseLong (or (System/getenv "SC_CLAIM_MS") "3000")))

(defn- reply [status body]
  {:status status :headers {"Content-Type" "application/json"} :body (json/generate-string body)})

(defn- catalog [port]
  {:catalog-version 1
   :currency "USD"
   :items (vec (for [p (edn/read-string (slurp "stubs/store-products.edn"))]
                 {:sku (:sku p) :label (:name p) :title (:name p) :description (:description p)
                  :amount-cents (.longValue (.movePointRight (bigdec (:price p)) 2))
                  :images [{:url (str "http://localhost:" port "/images/" (:sku p) ".png") :alt (:name p)}]}))})

(defn- events-for [state order-ids]
  (let [now (System/currentTimeMillis)]
    (swap! state update :grants (fn [g] (reduce #(update %1 %2 (fnil identity now)) g order-ids)))
    (vec (for [id order-ids
               :let [opened (get-in @state [:grants id])
                     event-id (str "claim-" id)]
               :when (and (>= (- now opened) claim-ms) (not ((:acked @state) event-id)))]
           {:id event-id :type "grant.claimed" :order-id id :claimed-at (+ opened claim-ms)}))))

(defn app-for [port]
  ;; Each service keeps its own grants.
  (let [state (atom {:grants {} :acked #{}})
        catalog (catalog port)
        api (routes
              (GET "/seller-commerce/v1/catalog" [] (reply 200 catalog))
              (POST "/seller-commerce/v1/events/query" request
                (let [ids (:order-ids (json/parse-string (slurp (:body request)) true))]
                  (reply 200 {:events (events-for state (filter string? ids))})))
              (POST "/seller-commerce/v1/events/:id/ack" [id]
                (if (contains? (:grants @state) (subs id (min (count id) 6)))
                  (do (swap! state update :acked conj id)
                      (println "seller-commerce: event" id "acknowledged")
                      (reply 200 {:acknowledged id}))
                  (reply 404 {:error "unknown-event"}))))]
    (fn [request]
      (if (= (str "Bearer " token) (get-in request [:headers "authorization"]))
        (or (api request) (reply 404 {:error "not-found"}))
        (reply 401 {:error "unauthorized"})))))

(defn start! [port]
  (println "Seller Commerce stand-in on port" port)
  (jetty/run-jetty (app-for port) {:port port :join? false}))
