;; STAND-IN for a Shopify store's Admin API, which can't be reached from here. It serves https only,
;; as the seller code calls "https://" + store-url: on start it makes a self-signed certificate for
;; localhost (target/stubs/shopify-keystore.jks) and a trust store holding it
;; (target/stubs/truststore.jks) that the agent's JVM is started with. Paths: the client-credentials
;; token exchange (POST /admin/oauth/access_token, SHOPIFY_CLIENT_ID / SHOPIFY_CLIENT_SECRET) and the
;; Admin GraphQL endpoint, where it answers the three operations the code sends (orderCreate, the
;; products list, one product) from its products (stubs/store-products.edn) and its orders in memory.
;; Like the store's staff, it fulfils each order after SHOPIFY_FULFIL_MS and delivers the
;; fulfillments/create webhook, signed with the client secret, to SHOPIFY_WEBHOOK_URL.
(ns stubs.shopify
  (:require [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.edn :as edn]
            [clojure.java.io :as io]
            [clojure.java.shell :as shell]
            [clojure.string :as str]
            [compojure.core :refer [POST routes]]
            [ring.adapter.jetty :as jetty]
            [ring.middleware.params :refer [wrap-params]])
  (:import (java.util Base64)
           (javax.crypto Mac)
           (javax.crypto.spec SecretKeySpec)))

(def client-id (or (System/getenv "SHOPIFY_CLIENT_ID") "shp_id"))
(def client-secret (or (System/getenv "SHOPIFY_CLIENT_SECRET") "shp_secret"))

(defonce state (atom {:seq 7000 :tokens #{} :orders {}}))

(def products
  (delay (vec (map-indexed (fn [i p] (assoc p :id (+ 101 i) :variant-id (+ 2001 i)))
                           (edn/read-string (slurp "stubs/store-products.edn"))))))

(defn- reply [status body]
  {:status status :headers {"Content-Type" "application/json"} :body (json/generate-string body)})

(defn- sign [body]
  (let [mac (doto (Mac/getInstance "HmacSHA256") (.init (SecretKeySpec. (.getBytes client-secret "UTF-8") "HmacSHA256")))]
    (.encodeToString (Base64/getEncoder) (.doFinal mac (.getBytes body "UTF-8")))))

(defn- fulfil-later! [order-id]
  (future
    (Thread/sleep (Long/parseLong (or (System/getenv "SHOPIFY_FULFIL_MS") "3000")))
    (swap! state assoc-in [:orders order-id :fulfillment_status] "fulfilled")
    (println "shopify: order" order-id "fulfilled")
    (let [url (or (System/getenv "SHOPIFY_WEBHOOK_URL") "http://localhost:9090/v1/event")]
      (let [body (json/generate-string {:id (+ 90000 order-id) :order_id order-id :status "success"
                                        :tracking_company "UPS" :tracking_number (str "1Z" order-id)
                                        :tracking_urls [(str "https://tracking.example/1Z" order-id)]})]
        (println "shopify: webhook to" url "->"
                 (:status (http/post url {:body body :content-type :json :throw-exceptions false
                                          :headers {"X-Shopify-Topic" "fulfillments/create"
                                                    "X-Shopify-Hmac-Sha256" (sign body)}})))))))

;; Every product comes back here with no featured image, an empty image list and exactly one
;; variant, whatever the product file holds; Shopify returns a product's real images and all of its
;; variants.
(defn- product-node [p]
  {:id (str "gid://shopify/Product/" (:id p)) :title (:name p) :description (:description p)
   :featuredImage nil :images {:edges []}
   :variants {:edges [{:node {:id (str "gid://shopify/ProductVariant/" (:variant-id p)) :price (:price p)}}]}
   :priceRangeV2 {:minVariantPrice {:amount (:price p) :currencyCode "USD"}}})

;; Operations are told apart by matching text in the query, not by parsing it, and any query other
;; than the three matched gets only an error; Shopify's GraphQL endpoint would run it and return
;; the fields it asked for.
(defn- graphql [{:keys [query variables]}]
  (cond
    (str/includes? query "orderCreate")
    (let [{:keys [lineItems shippingAddress note]} (:order variables)
          variants (set (map #(str "gid://shopify/ProductVariant/" (:variant-id %)) @products))
          unknown (remove (comp variants :variantId) lineItems)]
      (if (or (seq unknown) (empty? lineItems))
        {:data {:orderCreate {:order nil :userErrors [{:field ["order" "lineItems"] :message "Variant not found"}]}}}
        (let [id (:seq (swap! state update :seq inc))]
          (swap! state assoc-in [:orders id] {:id id :line_items lineItems :shipping_address shippingAddress
                                              :note note :financial_status "paid"})
          (println "shopify: order" id "created," note)
          (fulfil-later! id)
          {:data {:orderCreate {:order {:id (str "gid://shopify/Order/" id)} :userErrors []}}})))
    (re-find #"products\s*\(" query)
    {:data {:products {:edges (mapv #(hash-map :node (product-node %)) @products)}}}
    (re-find #"product\s*\(" query)
    {:data {:product (some #(when (= (:id variables) (str "gid://shopify/Product/" (:id %))) (product-node %)) @products)}}
    :else {:errors [{:message "This stand-in answers only the operations the agent sends"}]}))

(def app
  (-> (routes
        (POST "/admin/oauth/access_token" {params :form-params}
          (if (and (= "client_credentials" (params "grant_type"))
                   (= client-id (params "client_id")) (= client-secret (params "client_secret")))
            (let [t (str "shpat_" (java.util.UUID/randomUUID))]
              (swap! state update :tokens conj t)
              (reply 200 {:access_token t :scope "write_orders,read_products" :expires_in 86399}))
            (reply 401 {:error "invalid_client"})))
        (POST "/admin/api/:version/graphql.json" request
          ;; A token handed out here stays valid for as long as the process runs, even though the
          ;; exchange reports an expires_in, whereas Shopify's client-credentials tokens expire.
          (if ((:tokens @state) (get-in request [:headers "x-shopify-access-token"]))
            (reply 200 (graphql (json/parse-string (slurp (:body request)) true)))
            (reply 401 {:errors "[API] Invalid API key or access token"})))
        (fn [_] (reply 404 {:errors "Not Found"})))
      wrap-params))

(defn- keytool [& args]
  (let [r (apply shell/sh "keytool" args)]
    (when-not (zero? (:exit r)) (throw (ex-info "keytool failed" r)))))

(defn start! [port]
  ;; A fresh certificate each start; the trust store is rewritten with it.
  (let [dir (doto (io/file "target/stubs") .mkdirs)
        ks (str (io/file dir "shopify-keystore.jks"))
        ts (str (io/file dir "truststore.jks"))
        cert (str (io/file dir "shopify.crt"))]
    (doseq [f [ks ts cert]] (io/delete-file f true))
    (keytool "-genkeypair" "-alias" "shopify" "-keyalg" "RSA" "-keysize" "2048" "-validity" "30"
             "-dname" "CN=localhost" "-ext" "SAN=dns:localhost,ip:127.0.0.1"
             "-keystore" ks "-storepass" "changeit" "-keypass" "changeit")
    (keytool "-exportcert" "-alias" "shopify" "-keystore" ks "-storepass" "changeit" "-file" cert)
    (keytool "-importcert" "-noprompt" "-alias" "shopify" "-file" cert "-keystore" ts "-storepass" "changeit")
    (println "Shopify stand-in on https port" port "- trust store" ts)
    (jetty/run-jetty #'app {:http? false :ssl? true :ssl-port port :keystore ks :key-password "changeit"
                            :join? false})))
