;; Turns a parsed webhook body into at most one submitted market/mark-fulfilled action. The request
;; flows from the envelope-shape check, to a topic dispatch, to order-id resolution against the
;; incoming data and reloaded storage memory, to a confirming order fetch at Printful, and finally
;; to building the fulfilment event. Player and game names come from the agent state (an atom or a
;; plain map) and fall back to config. Every path that handles the body answers with status 200, so
;; outcomes are told apart only by the response body.
(ns ^{:doc "Ingest inbound Printful webhooks (fulfillment/shipment) and relay them to\n   the Game Master as market/mark-fulfilled. Payment is NOT handled here \u2014 a\n   checkout is paid once at the platform Stripe Checkout \u2014 so only the\n   `package_shipped` topic is acted on.\n\n   Printful's webhook envelope is {:type :created :retries :store :data}.\n   The order id we correlate on is Printful's own `external_id` field, set\n   at creation time to a dash-stripped, 32-char form of the GM order-id\n   (Printful's external_id has a 32-char limit \u2014 see\n   sellers/printful.clj/printful-external-id) carried on the shipment's\n   order object in `:data`; reversed back to the full order-id here via\n   `order-id-from-external-id`.\n\n   Printful's v1 API (what this provider targets) has no documented\n   request-signing/HMAC scheme the way WooCommerce and Shopify do, so a\n   webhook is not trusted on its own: the order is looked up at Printful\n   (GET /orders/@external_id, with the seller's API token) and relayed only\n   when Printful itself reports it shipped."}
  agent-cyrerix.games.market.payments.printful-webhook
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.games.market.sellers.printful :as printful]
            [clojure.tools.logging :as log]))

(defn- deref-state [agent-state]
  ;; Lets callers pass either an atom or an already-dereferenced map, so the name lookups below
  ;; work with both.
  (if (instance? clojure.lang.IAtom agent-state) @agent-state agent-state))

(defn- player-name [ctx]
  (let [agent-state (:agent-state ctx) config (:config ctx)]
    ;; Note the config fallback key is :playername, without a dash, unlike the state key.
    (or (:player-name (deref-state agent-state))
        (:playername config))))

(defn- game-name [ctx]
  (or (:game-name (deref-state (:agent-state ctx)))
      (:game-name (:config ctx))))

(defn- resolve-order-id
  "Prefer the GM order-id carried as Printful's own `external_id` on the
   shipment's order object (reversed from its dash-stripped 32-char form);
   fall back to a reverse lookup of the cached :printful-orders map by
   Printful order id."
  [data memory]
  ;; some-> stops on a missing external_id, so only then does the scan of cached orders run; e.g. a
  ;; cache entry {:abc {:printful-order-id 42}} and a webhook order id 42 give "abc". With no match
  ;; at all, the result is nil.
  (or (some-> (get-in data [:order :external_id]) printful/order-id-from-external-id)
      (let [printful-id (get-in data [:order :id])]
        (some (fn [[order-id v]]
                (when (= (:printful-order-id v) printful-id)
                  (name order-id)))
              (get-in memory [:market :printful-orders])))))

(defn- resolve-tracking
  [data]
  ;; Accepts tracking fields either nested under :shipment or flat in :data; any absent field
  ;; becomes nil here and is dropped later.
  (let [shipment (or (:shipment data) data)]
    {:carrier         (:carrier shipment)
     :tracking-number (:tracking_number shipment)
     :tracking-url    (:tracking_url shipment)}))

(defn- printful-webhook?
  "Best-effort identification of a Printful webhook request \u2014 Printful has
   no distinguishing header the way WooCommerce/Shopify do, so this checks
   for the envelope shape instead: {:type \"...\" :data {...}}."
  [body]
  ;; Expects the body already parsed into a keyword-keyed map; a raw string or string-keyed map
  ;; fails this check and the handler returns nil.
  (and (map? body)
       (string? (:type body))
       (map? (:data body))))

(defn handle-event!
  "Handle an incoming /v1/event Ring request as a Printful webhook. Returns
   a Ring response map if handled; nil if the request doesn't look like a
   Printful webhook (so callers can chain other handlers). The request must
   carry :context {:submit-action :agent-state :config}."
  [request]
  (let [body (:body request)]
    (if-not (printful-webhook? body)
      nil
      (let [topic        (:type body)
            data         (:data body)
            ctx          (:context request)
            agent-state  (:agent-state ctx)
            config       (:config ctx)
            submit-action (:submit-action ctx)]
        (case topic
          "package_shipped"
          ;; Storage is reloaded on every shipped event so the cached order map is current; a nil
          ;; result is treated as empty memory.
          (let [memory   (or (client/storage-reload! agent-state config) {})
                order-id (resolve-order-id data memory)
                {:keys [api-token store-id api-base]} (printful/provider-cfg config)]
            (cond
              (nil? order-id)
              (do
                (log/warn "[Market/Printful] Webhook: no matching order"
                          {:topic topic :printful-order-id (get-in data [:order :id])})
                {:status 200 :body {:status "ignored" :reason "no-matching-order"}})

              ;; Printful's own record of the order must show it shipped.
              (not (contains? #{"partial" "fulfilled"}
                              ;; If the fetch yields nothing, :status is nil and falls into the
                              ;; not-shipped branch, as does any status other than partial or
                              ;; fulfilled.
                              (:status (printful/fetch-order-by-external-id
                                         api-token store-id (printful/printful-external-id order-id) api-base))))
              (do
                (log/warn "[Market/Printful] Webhook: Printful doesn't show the order shipped" {:order-id order-id})
                {:status 200 :body {:status "ignored" :reason "not-shipped"}})

              :else
              ;; cond-> adds carrier and tracking fields only when they are non-nil, so the event
              ;; never carries empty tracking keys.
              (let [{:keys [carrier tracking-number tracking-url]} (resolve-tracking data)
                    gname   (game-name ctx)
                    fulfilment (cond-> {:player-name       (player-name ctx)
                                        :order-id          order-id
                                        :fulfillment-status "fulfilled"}
                                 carrier         (assoc :carrier carrier)
                                 tracking-number (assoc :tracking-number tracking-number)
                                 tracking-url    (assoc :tracking-url tracking-url))
                    event {:event/type "market/mark-fulfilled"
                           :event/data fulfilment}]
                ;; The game name sits at the top level of the event, not inside :event/data, and is
                ;; added only when one was found.
                (submit-action (cond-> event gname (assoc :game-name gname)))
                (log/info "[Market/Printful]" topic "-> mark-fulfilled" {:order-id order-id})
                {:status 200 :body {:status "ok" :order-id order-id}})))

          ;; Unknown / not-needed topic — acknowledge without acting.
          (do
            ;; Still answers 200 so the sender sees the delivery as accepted.
            (log/debug "[Market/Printful] Unhandled webhook topic" topic)
            {:status 200 :body {:status "ignored" :topic topic}}))))))
