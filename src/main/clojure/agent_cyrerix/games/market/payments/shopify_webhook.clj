;; Checks a Shopify fulfillment webhook's signature against the raw request body, maps its Shopify
;; order id back to a game-side order id from freshly reloaded storage, and submits a
;; mark-fulfilled event carrying whatever tracking fields are present. handle-event! is the only
;; public entry point. It returns nil for requests whose topic is not a fulfillment topic, 401 when
;; the signature check fails, and 200 for every other handled case, including ignored ones. The
;; signature is checked before storage is reloaded or any action is submitted.
(ns ^{:doc "Ingest inbound Shopify webhooks (fulfillment/shipment) and relay them to
   the Game Master as market/mark-fulfilled. Payment is NOT handled here \u2014 a
   checkout is paid once at the platform Stripe Checkout \u2014 so only the
   fulfillments/create and fulfillments/update topics are acted on.

   Shopify signs webhooks with an HMAC-SHA256 of the raw request body,
   base64 encoded, in the X-Shopify-Hmac-Sha256 header \u2014 confirmed live:
   this uses the app's own client secret (the same one used for the
   client_credentials token exchange, sellers/shopify.clj), NOT a separate
   arbitrary shared secret the way WooCommerce's webhook signing works.
   The player HTTP server exposes the raw body as :raw-body (see
   agent-cyrerix.server/wrap-raw-body).

   Unlike WooCommerce (which stamps an cyrerix-order-id into meta_data)
   or Printful (which carries external_id on the shipment's order object),
   Shopify's fulfillment webhook payload is fulfillment-level only \u2014 no
   custom correlation field is present at all. The GM order-id is resolved
   purely via a reverse lookup of the cached :shopify-orders map by
   Shopify's own order id (see sellers/shopify.clj reconcile-paid-orders!),
   not preferred-field-then-fallback like the other two providers."}
  agent-cyrerix.games.market.payments.shopify-webhook
  (:require [agent-cyrerix.client :as client]
            [clojure.string :as str]
            [clojure.tools.logging :as log])
  (:import (java.security MessageDigest)
           (javax.crypto Mac)
           (javax.crypto.spec SecretKeySpec)
           (java.util Base64)))

;; Produces the expected header value: HMAC-SHA256 keyed by the secret's UTF-8 bytes over the
;; message's UTF-8 bytes, encoded as standard padded base64 text.
(defn- hmac-sha256-base64 [^String secret ^String message]
  (let [mac (Mac/getInstance "HmacSHA256")
        key (SecretKeySpec. (.getBytes secret "UTF-8") "HmacSHA256")]
    (.init mac key)
    (.encodeToString (Base64/getEncoder) (.doFinal mac (.getBytes message "UTF-8")))))

(defn- hmac-valid? [raw-body secret signature]
  (try
    ;; Compares the two base64 strings as byte arrays with MessageDigest/isEqual, which returns
    ;; false when the lengths differ, so a truncated signature never matches.
    (MessageDigest/isEqual (.getBytes ^String (hmac-sha256-base64 secret raw-body) "UTF-8")
                           (.getBytes (str signature) "UTF-8"))
    ;; Any exception while computing or comparing, such as a body that is not a String, is logged
    ;; and treated as a mismatch, which leads to a 401.
    (catch Exception e
      (log/error e "[Market/Shopify] HMAC verification error")
      false)))

(defn- resolve-order-id
  "Reverse-looks-up the GM order-id from the cached :shopify-orders map by
   Shopify's own order id — the only correlation mechanism available, since
   the fulfillment webhook payload carries no custom field. Confirmed live:
   the webhook's order_id arrives as a JSON number, but the cached
   :shopify-order-id is stored as a string (gid->numeric-id in
   sellers/shopify.clj returns a string) — both sides are coerced to string
   here so a real delivery actually matches."
  [body memory]
  (let [shopify-order-id (str (:order_id body))]
    ;; Returns the first cached entry whose id matches. Keyword keys are turned into plain strings
    ;; by name. A missing :shopify-orders map makes some return nil.
    (some (fn [[order-id m]]
            (when (= (str (:shopify-order-id m)) shopify-order-id)
              (name order-id)))
          (get-in memory [:market :shopify-orders]))))

(defn- resolve-tracking
  [body]
  {:carrier         (:tracking_company body)
   :tracking-number (or (:tracking_number body) (first (:tracking_numbers body)))
   :tracking-url    (or (:tracking_url body) (first (:tracking_urls body)))})

;; The agent state may arrive either as an atom or as a plain map.
(defn- deref-state [agent-state]
  (if (instance? clojure.lang.IAtom agent-state) (deref agent-state) agent-state))

(defn- player-name [ctx]
  (let [agent-state (:agent-state ctx)
        config      (:config ctx)]
    ;; Player name from agent state wins over :playername in config.
    (or (:player-name (deref-state agent-state)) (:playername config))))

(defn- game-name [ctx]
  (or (:game-name (deref-state (:agent-state ctx)))
      (:game-name (:config ctx))))

(defn handle-event!
  "Handle an incoming /v1/event Ring request as a Shopify webhook. Returns a
   Ring response map if handled; nil if the request is not a Shopify webhook
   (so callers can chain other handlers). The request must carry
   :context {:submit-action :agent-state :config} and :raw-body."
  [request]
  ;; Header names are looked up in lower case, matching how Ring normalises header keys.
  (let [headers   (:headers request)
        topic     (get headers "x-shopify-topic")
        signature (get headers "x-shopify-hmac-sha256")]
    (when (and topic (str/starts-with? topic "fulfillments/"))
      (let [ctx           (:context request)
            agent-state   (:agent-state ctx)
            config        (:config ctx)
            submit-action (:submit-action ctx)
            body          (:body request)
            webhook-secret (get-in config [:market :seller :shopify-client-secret])]
        ;; A missing secret, a missing signature header, a missing raw body or a mismatched HMAC
        ;; all lead to the same 401 response.
        (if (or (nil? webhook-secret)
                (not (and signature (:raw-body request)
                          (hmac-valid? (:raw-body request) webhook-secret signature))))
          (do
            (log/warn "[Market/Shopify] Webhook HMAC verification failed")
            {:status 401 :body {:error "hmac-verification-failed"}})
          ;; A nil storage result becomes an empty map, so the lookup yields nil and the request
          ;; ends as no-matching-order rather than failing.
          (let [memory   (or (client/storage-reload! agent-state config) {})
                order-id (resolve-order-id body memory)]
            ;; The unmatched-order branch comes first, so an unknown order is reported as
            ;; no-matching-order even when its fulfillment is cancelled.
            (cond
              (not order-id)
              (do (log/warn "[Market/Shopify] Webhook: no matching order"
                            {:topic topic :shopify-order-id (:order_id body)})
                  {:status 200 :body {:status "ignored" :reason "no-matching-order"}})

              ;; A cancelled or failed fulfillment doesn't fulfil the order.
              (contains? #{"cancelled" "error" "failure"} (:status body))
              {:status 200 :body {:status "ignored" :reason "not-fulfilled"}}

              :else
              (let [{:keys [carrier tracking-number tracking-url]} (resolve-tracking body)
                    gname (game-name ctx)
                    data (cond-> {:player-name        (player-name ctx)
                                  :order-id           order-id
                                  :fulfillment-status "fulfilled"}
                           carrier         (assoc :carrier carrier)
                           tracking-number (assoc :tracking-number tracking-number)
                           tracking-url    (assoc :tracking-url tracking-url))
                    event (cond-> {:event/type "market/mark-fulfilled"
                                   :event/data data}
                            gname (assoc :game-name gname))]
                ;; The result of submit-action is not inspected; the response is 200 with the order
                ;; id whenever the call returns without throwing.
                (submit-action event)
                (log/info "[Market/Shopify]" topic "-> mark-fulfilled" {:order-id order-id})
                {:status 200 :body {:status "ok" :order-id order-id}}))))))))
