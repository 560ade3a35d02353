;; Handles one request at a time. It checks that the payload has an event type and that the context
;; supplies a submit function, then runs the contract's strict validation. A whitelisted subset of
;; the validated payload is sent through that function. The result becomes a status/body map, and
;; every failure path gets an error map from error-response.
(ns ^{:doc "Player-side handler for avatar/* actions. Validates via the avatar contract,\n   normalizes the player-name, submits the event to the GM, and relays the GM\n   response body (avatar reads and callbacks return data the agent loop wants).\n   All provider work happens GM-side, so this stays provider-agnostic."} agent-cyrerix.games.avatar.protocol
  (:require [agent-cyrerix.games.avatar.contract :as contract]
            [clojure.tools.logging :as log]))

(defn- error-response
  ([status code message event-type details]
   {:status status
    :body {:success false
           :error {:code code
                   :message message
                   :event-type event-type
                   :details details}}})
  ([status error]
   {:status status
    :body {:success false
           :error error}}))

;; Prefers an already-parsed map over a raw :body. It returns nil when neither is a map, such as a
;; string body, so the caller falls back to a synthetic acknowledgement.
(defn- parsed-submit-body [submit-result]
  (cond
    (map? (:parsed-body submit-result)) (:parsed-body submit-result)
    (map? (:body submit-result)) (:body submit-result)
    :else nil))

(defn- submit-status [submit-result]
  ;; A submit result without :status is reported as 202.
  (or (:status submit-result) 202))

(defn handle-avatar-action
  "Validate an avatar/* payload, submit it to the GM, and relay the response."
  [request]
  (let [ctx (:context request)
        submit-action (:submit-action ctx)
        payload (:body request)
        event-type (:event/type payload)]
    (log/info "[Avatar] Agent action received:" event-type)
    (cond
      (nil? event-type)
      ;; In this two-arity form, :error holds the bare code string rather than a map.
      (error-response 400 "missing-event-type")

      (nil? submit-action)
      (error-response 500 "missing-submit-action")

      :else
      ;; The destructured payload shadows the request body, so all code below uses the validated
      ;; payload.
      (let [{:keys [ok? payload error]} (contract/strict-validate payload ctx)]
        (if-not ok?
          (error-response 400
                          (or (:code error) "validation_error")
                          (or (:message error) "Payload validation failed")
                          (:event-type error)
                          (:details error))
          (try
            (let [outbound (cond-> {:event/type (:event/type payload)
                                    :event/data (:event/data payload)}
                             ;; Optional keys are copied only when truthy, and any other payload
                             ;; keys are dropped.
                             (:game/name payload) (assoc :game/name (:game/name payload))
                             (:game-name payload) (assoc :game-name (:game-name payload))
                             (:correlation/id payload) (assoc :correlation/id (:correlation/id payload))
                             (:trace/id payload) (assoc :trace/id (:trace/id payload)))
                  submit-result (submit-action outbound)
                  body (parsed-submit-body submit-result)]
              (if body
                {:status (submit-status submit-result)
                 :body body}
                {:status (submit-status submit-result)
                 :body {:success (< (submit-status submit-result) 400)
                        :forwarded true
                        :event/type event-type}}))
            ;; Any exception from submitting or building the body becomes a 500 instead of
            ;; propagating to the caller.
            (catch Exception e
              (log/error e "[Avatar] Submit failed")
              (error-response 500 "avatar-submit-failed"))))))))
