;; Verifies inbound WooCommerce order webhooks and forwards completed orders to the Game Master as
;; a fulfillment action. handle-event! keeps only requests whose topic starts with "order.", checks
;; the HMAC of :raw-body against the seller's configured secret, and then dispatches on the topic.
;; For fulfillment topics it reloads stored memory, resolves the internal order id and tracking
;; fields from the payload, and calls the context's submit-action. Player and game names come from
;; the agent state, which may be an atom or a plain map, with config as the fallback.
(ns ^{:doc "Ingest inbound WooCommerce webhooks (fulfillment/shipment) and relay them to the\n   Game Master as market/mark-fulfilled. Payment is NOT handled here \u2014 a checkout is\n   paid once at the platform Stripe Checkout \u2014 so only order.completed / fulfillment\n   topics are acted on.\n\n   WooCommerce signs webhooks with an HMAC-SHA256 of the raw request body, base64\n   encoded, in the X-WC-Webhook-Signature header. The player HTTP server exposes the\n   raw body as :raw-body (see agent-cyrerix.server/wrap-raw-body)."}
  agent-cyrerix.games.market.payments.woocommerce-webhook
  (:require [agent-cyrerix.client :as client]
            [clojure.string :as str]
            [clojure.tools.logging :as log])
  (:import (java.security MessageDigest)
           (javax.crypto Mac)
           (javax.crypto.spec SecretKeySpec)
           (java.util Base64)))

;; ---------------------------------------------------------------------------
;; HMAC
;; ---------------------------------------------------------------------------

(defn- hmac-sha256-base64 [^String secret ^String message]
  ;; A new Mac is created on each call because Mac instances hold state and are not thread-safe.
  ;; Both the key and the body are UTF-8 encoded, and the digest is rendered as standard padded
  ;; base64 to match the header format.
  (let [mac (Mac/getInstance "HmacSHA256")
        key (SecretKeySpec. (.getBytes secret "UTF-8") "HmacSHA256")]
    (.init mac key)
    (String. (.encode (Base64/getEncoder) (.doFinal mac (.getBytes message "UTF-8"))))))

(defn- hmac-valid?
  [raw-body secret signature]
  (try
    ;; MessageDigest/isEqual compares the full byte arrays without stopping at the first mismatch.
    ;; The header must therefore equal the computed base64 text exactly. Any exception is logged
    ;; and treated as a mismatch, so the caller answers 401.
    (MessageDigest/isEqual (.getBytes ^String (hmac-sha256-base64 secret raw-body) "UTF-8")
                           (.getBytes ^String signature "UTF-8"))
    (catch Exception e
      (log/error e "[Market/WooCommerce] HMAC verification error")
      false)))

;; ---------------------------------------------------------------------------
;; Payload helpers
;; ---------------------------------------------------------------------------

;; Look up a value in a WooCommerce meta_data list by key.
(defn- meta-value
  [body k]
  ;; name lets k be a string or a keyword, and str turns a nil :key into "". Entries whose :value
  ;; is nil or false are passed over, so some moves on to later entries. For example, k "carrier"
  ;; with meta_data [{:key "carrier" :value "X"}] yields "X".
  (some (fn [m] (when (= (name k) (str (:key m))) (:value m)))
        (:meta_data body)))

(defn- resolve-order-id
  "Prefer the cyrerix order-id stamped into the Woo order's meta_data; fall back
   to a reverse lookup of the cached :woo-orders map by Woo order id."
  [body memory]
  ;; The fallback scans :woo-orders entries and compares :woo-order-id to the payload :id with =. A
  ;; numeric id never matches a string id. The map key is returned via name, so it must be a
  ;; keyword, symbol or string.
  (or (meta-value body "cyrerix-order-id")
      (let [woo-id (:id body)]
        (some (fn [[order-id v]]
                (when (= (:woo-order-id v) woo-id)
                  (name order-id)))
              (get-in memory [:market :woo-orders])))))

;; Extract carrier, tracking number and tracking URL from a WooCommerce
;; order/fulfillment payload.
(defn- resolve-tracking
  [body]
  ;; Only the first fulfillment is consulted. For each field the precedence is top-level snake_case
  ;; key, then fulfillment key, then meta_data. A field found nowhere is nil.
  (let [fulfillment (first (:fulfillments body))
        carrier (or (:carrier body)
                    (:tracking_provider body)
                    (:tracking-provider fulfillment)
                    (:carrier fulfillment)
                    (meta-value body "carrier"))
        tracking-number (or (:tracking_number body)
                            (:tracking-number fulfillment)
                            (meta-value body "tracking-number"))
        tracking-url (or (:tracking_url body)
                         (:tracking-url fulfillment)
                         (meta-value body "tracking-url"))]
    {:carrier carrier
     :tracking-number tracking-number
     :tracking-url tracking-url}))

;; ---------------------------------------------------------------------------
;; Handler
;; ---------------------------------------------------------------------------

(defn- deref-state
  [agent-state]
  ;; Both a live atom and an already-dereferenced map are accepted.
  (if (instance? clojure.lang.IAtom agent-state)
    (deref agent-state)
    agent-state))

(defn- player-name [ctx]
  (let [{:keys [agent-state config]} ctx]
    ;; Note that the config fallback uses the key :playername, not :player-name.
    (or (:player-name (deref-state agent-state))
        (:playername config))))

(defn- game-name [ctx]
  (or (:game-name (deref-state (:agent-state ctx)))
      (:game-name (:config ctx))))

(defn handle-event!
  "Handle an incoming /v1/event Ring request as a WooCommerce webhook. Returns a
   Ring response map if handled; nil if the request is not a WooCommerce webhook
   (so callers can chain other handlers). The request must carry
   :context {:submit-action :agent-state :config} and :raw-body."
  [request]
  (let [headers (:headers request)
        topic (get headers "x-wc-webhook-topic")
        signature (get headers "x-wc-webhook-signature")]
    ;; Not a WooCommerce webhook request — let other handlers try.
    (when (and topic (str/starts-with? topic "order."))
      (let [ctx (:context request)
            {:keys [agent-state config submit-action]} ctx
            body (:body request)
            seller-config (get-in config [:market :seller])
            webhook-secret (:woocommerce-webhook-secret seller-config)]
        (cond
          ;; HMAC verification
          (or (nil? webhook-secret)
              (nil? signature)
              (nil? (:raw-body request))
              (not (hmac-valid? (:raw-body request) webhook-secret signature)))
          (do
            (log/warn "[Market/WooCommerce] Webhook HMAC verification failed")
            {:status 401 :body {:error "hmac-verification-failed"}})

          :else
          (case topic
            ;; --- order.completed / fulfillment: relay tracking to Game Master ---
            ("order.updated" "order.completed" "order.fulfilled")
            ;; Storage is reloaded so that :woo-orders reflects the latest cache. A nil result
            ;; becomes an empty map, which leaves only the meta_data route to an order id.
            (let [memory (or (client/storage-reload! agent-state config) {})
                  order-id (resolve-order-id body memory)
                  status (some-> (:status body) str)]
              (cond
                ;; order.updated is only acted on once the order is completed.
                (and (= topic "order.updated") (not= status "completed"))
                {:status 200 :body {:status "ignored" :reason "not-completed"}}

                (nil? order-id)
                (do
                  (log/warn "[Market/WooCommerce] Webhook: no matching order"
                            {:topic topic :woo-order-id (:id body)})
                  {:status 200 :body {:status "ignored" :reason "no-matching-order"}})

                :else
                (let [{:keys [carrier tracking-number tracking-url]} (resolve-tracking body)
                      gname (game-name ctx)
                      data (cond-> {:player-name (player-name ctx)
                                    :order-id order-id
                                    :fulfillment-status "fulfilled"}
                             carrier (assoc :carrier carrier)
                             tracking-number (assoc :tracking-number tracking-number)
                             tracking-url (assoc :tracking-url tracking-url))]
                  (submit-action (cond-> {:event/type "market/mark-fulfilled"
                                          :event/data data}
                                   gname (assoc :game-name gname)))
                  (log/info "[Market/WooCommerce]" topic "-> mark-fulfilled" {:order-id order-id})
                  {:status 200 :body {:status "ok" :order-id order-id}})))

            ;; --- Unknown topic ---
            (do
              (log/debug "[Market/WooCommerce] Unhandled webhook topic" topic)
              {:status 200 :body {:status "ignored" :topic topic}})))))))
