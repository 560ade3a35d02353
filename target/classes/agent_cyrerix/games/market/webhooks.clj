;; Passes each inbound request through three provider handlers in a fixed order. The first handler
;; that returns a non-nil response answers the request, and a 404 answers it when no handler does.
(ns ^{:doc "Inbound webhook ingestion for market store-commerce providers. Install `on-event`
   as the runtime's :on-event callback (routed from POST /v1/event) so external
   commerce webhooks (Shopify fulfillment, WooCommerce fulfillment, Printful fulfillment)
   are verified and relayed to the Game Master. Each provider handler returns nil
   when the request is not theirs, so they chain cleanly."}
  agent-cyrerix.games.market.webhooks
  (:require [agent-cyrerix.games.market.payments.printful-webhook :as printful-webhook]
            [agent-cyrerix.games.market.payments.shopify-webhook :as shopify-webhook]
            [agent-cyrerix.games.market.payments.woocommerce-webhook :as woo-webhook]))

;; Order matters here. An earlier handler wins if two would both claim a request, and each handler
;; must return nil for requests that are not its own.
(def ^:private handlers
  [shopify-webhook/handle-event!
   woo-webhook/handle-event!
   printful-webhook/handle-event!])

(defn on-event
  "Ring handler for POST /v1/event. Tries each provider webhook handler in turn and
   returns the first non-nil response; 404 if none claimed the request. The request
   must carry :context {:submit-action :agent-state :config} and :raw-body."
  [request]
  ;; `some` stops at the first truthy result. For example, if the Shopify handler returns nil and
  ;; the WooCommerce handler returns a response, Printful is never called. A handler returning
  ;; false also counts as declining.
  (or (some #(% request) handlers)
      {:status 404
       :body {:error "no-webhook-handler"
              :status "ignored"}}))
