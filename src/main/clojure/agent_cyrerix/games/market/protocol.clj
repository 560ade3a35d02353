(ns agent-cyrerix.games.market.protocol
  (:require [agent-cyrerix.games.market.contract :as contract]
            [agent-cyrerix.games.market.sellers :as sellers]
            agent-cyrerix.games.market.sellers.cyrerix
            agent-cyrerix.games.market.sellers.printful
            agent-cyrerix.games.market.sellers.shopify
            agent-cyrerix.games.market.sellers.woocommerce
            agent-cyrerix.games.market.sellers.yvatar
            agent-cyrerix.games.market.sellers.seller-commerce
            agent-cyrerix.games.market.sellers.stubs
            [agent-cyrerix.games.market.payments :as payments]
            agent-cyrerix.games.market.payments.cyrerix
            agent-cyrerix.games.market.payments.printful
            agent-cyrerix.games.market.payments.shopify
            agent-cyrerix.games.market.payments.woocommerce
            agent-cyrerix.games.market.payments.stubs
            [agent-cyrerix.seat :as seat]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.string :as str]
            [clojure.tools.logging :as log]))

;; The two-argument arity puts a bare value under :error. The five-argument arity builds a
;; structured error map, which the validation-failure path uses.
(defn- error-response
  ([status error]
   {:status status
    :body   {:success false
             :error   error}})
  ([status code message event-type details]
   {:status status
    :body   {:success    false
             :error      {:code       code
                          :message    message
                          :event-type event-type
                          :details    details}}}))

;; Prefers :parsed-body, which the quote-failure and catalog paths set, over :body. Returns nil
;; when neither is a map, for example when the body is a string, so the caller falls back to a
;; generic forwarded reply.
(defn- parsed-submit-body
  [submit-result]
  (cond
    (map? (:parsed-body submit-result)) (:parsed-body submit-result)
    (map? (:body submit-result)) (:body submit-result)
    :else nil))

(defn- submit-status
  [submit-result]
  ;; A result with no :status is reported as 202, which suits an action that was only handed on.
  (or (:status submit-result) 202))

(defn- seller-provider-cfg
  [ctx]
  ;; Reads [:config :market :seller], defaulting to an empty map before normalizing. Each branch
  ;; that needs the config calls this again.
  (sellers/normalize-seller-config (get-in ctx [:config :market :seller] {})))

;; Asks the GM to record cart quotes for the accepted offers; returns an
;; error result when the GM does not answer 200, nil otherwise.
(defn- record-woo-quotes-before-accept!
  [ctx data]
  (let [gm-url (get-in ctx [:config :market :gm-url])
        token (seat/current)]
    ;; Returns nil without any request when gm-url is blank or there is no seat token, so the
    ;; accept goes ahead with no recorded quote.
    (when (and (not (str/blank? gm-url))
               token)
      ;; Trailing slashes are stripped so that a base ending in one or more slashes still yields
      ;; exactly one slash before the path.
      (let [base (str/replace gm-url #"/+$" "")
            response (http/post (str base "/api/market/cart/agent-quote")
                                {:headers {"Authorization" (str "Bearer " token)}
                                 :content-type :json
                                 :accept :json
                                 :body (json/generate-string {:player-name (:player-name data)
                                                              :cart-id (:cart-id data)
                                                              :offer-ids (:offer-ids data)})
                                 :as :json
                                 :throw-exceptions false
                                 :conn-timeout 10000
                                 :socket-timeout 10000})]
        ;; Because :throw-exceptions is false, a non-200 reply comes back as a map, and a missing
        ;; status becomes 502. The error is shaped like a submit result so handle-market-action can
        ;; return it through parsed-submit-body.
        (when-not (= 200 (:status response))
          {:status (or (:status response) 502)
           :parsed-body {:success false
                         :error {:code "woocommerce-server-quote-failed"
                                 :details (get-in response [:body :error])}}})))))

(defn handle-market-action
  "Validate a market/* payload, normalize player-name, submit it to the GM,
   and relay the GM response body when available. This is intentionally
   different from the generic passthrough handler because Market query events
   are expected to return data to the buyer/seller/broker loop."
  [request]
  (let [context (:context request)
        submit-action (:submit-action context)
        payload (:body request)
        event-type (:event/type payload)]
    (log/info "[Market] Agent action received:" event-type)
    (cond
      ;; This check runs on the raw body, before validation.
      (nil? event-type)
      (error-response 400 "missing-event-type")

      (nil? submit-action)
      (error-response 500 "missing-submit-action")

      :else
      ;; payload is rebound to the validated payload, so later reads use that version, while
      ;; event-type still comes from the raw body.
      (let [{:keys [ok? payload error]} (contract/strict-validate payload context)]
        (if-not ok?
          (error-response 400
                          (or (:code error) "validation_error")
                          (or (:message error) "Payload validation failed")
                          (:event-type error)
                          (:details error))
          (try
            ;; Only type and data, plus the four identifier keys when truthy, are sent on. Any
            ;; other keys of the validated payload are dropped.
            (let [outbound {:event/type (:event/type payload)
                            :event/data (:event/data payload)}
                  outbound (cond-> outbound
                             (:game/name payload) (assoc :game/name (:game/name payload))
                             (:game-name payload) (assoc :game-name (:game-name payload))
                             (:correlation/id payload) (assoc :correlation/id (:correlation/id payload))
                             (:trace/id payload) (assoc :trace/id (:trace/id payload)))
                  quote-error (when (= event-type "market/accept-cart-offers")
                                (record-woo-quotes-before-accept!
                                  context
                                  (:event/data outbound)))
                  submit-result (cond
                                  quote-error
                                  quote-error

                                  ;; Catalog events are answered locally with status 200.
                                  ;; list-products returns every product, and any other catalog
                                  ;; event fetches one product by :product-ref.
                                  (sellers/catalog-event? event-type)
                                  {:status 200
                                   :parsed-body {:success true
                                                 :event/type event-type
                                                 :data (if (= event-type "market/list-products")
                                                         {:products (sellers/list-products (seller-provider-cfg context) context)}
                                                         {:product (sellers/fetch-product (seller-provider-cfg context)
                                                                                          (get-in payload [:event/data :product-ref])
                                                                                          context)})}}

                                  (sellers/seller-event? event-type)
                                  (sellers/handle-seller-event! (seller-provider-cfg context) outbound context)

                                  (payments/payment-event? event-type)
                                  (payments/handle-payment-event! (seller-provider-cfg context) outbound context)

                                  :else
                                  ;; Events that no local handler claims go to the GM through
                                  ;; submit-action.
                                  (submit-action outbound))
                  body (parsed-submit-body submit-result)]
              ;; When no map body is available, the reply marks the action as forwarded and
              ;; reports success unless the status is an error.
              (if body
                {:status (submit-status submit-result)
                 :body body}
                {:status (submit-status submit-result)
                 :body {:success (< (submit-status submit-result) 400)
                        :forwarded true
                        :event/type event-type}}))
            ;; Catches failures from the quote request, the seller and payment handlers, and
            ;; submit-action, and logs them as a uniform 500.
            (catch Exception e
              (log/error e "[Market] Submit failed")
              (error-response 500 "market-submit-failed"))))))))
