;; Handles the attention commands that act on the agent's own work: validates the payload against
;; the attention contract, reloads the agent's memory as the game state, runs the creator or
;; strategist command, stores the memory it hands back and answers with its result.
(ns agent-cyrerix.games.attention.protocol
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.games.attention.contract :as contract]
            [agent-cyrerix.games.attention.creator :as creator]
            [agent-cyrerix.games.attention.strategist :as strategist]
            [clojure.tools.logging :as log]))

(defn- success-response
  ;; With a nil result the body is just {:success true}, with no :data key.
  ([] (success-response nil))
  ([result]
   {:status 200
    :body (cond-> {:success true} (some? result) (assoc :data result))}))

(defn- error-response
  ;; The two-argument form carries a bare error string. The five-argument form builds a structured
  ;; error map with :code, :message, :event-type and :details.
  ([status error]
   {:status status
    :body {:success false :error error}})
  ([status code message event-type details]
   {:status status
    :body {:success false
           :error {:code code :message message :event-type event-type :details details}}}))

(defn handle-agent-action [request]
  ;; Validation runs first, and the event type and data come from the validated payload. The log
  ;; line reads the raw body, so it also shows rejected requests.
  (let [ctx (:context request)
        {:keys [ok? payload error]} (contract/strict-validate (:body request) ctx)
        event-type (:event/type payload)
        data (:event/data payload)]
    (log/info "[Attention] Agent action received:" (:event/type (:body request)))
    (cond
      (not ok?) {:status 400 :body {:success false :error error}}
      ;; The default case and all strategist commands submit through :submit-action, so it is
      ;; checked before any memory is loaded.
      (nil? (:submit-action ctx)) (error-response 500 "missing-submit-action")
      :else
      ;; The agent's memory is reloaded on every call and passed to the command as its game state.
      ;; A nil reload answers 503 without running anything.
      (if-let [memory (client/storage-reload! (:agent-state ctx) (:config ctx))]
        (try
          ;; Event types not listed here are submitted to MoM as they are, and only the parsed body
          ;; of the response is returned.
          (let [out (case event-type
                      "attention/produce-content" (creator/produce-content! ctx memory (:task-id data) data)
                      "attention/submit-draft" (creator/submit-draft! ctx memory payload)
                      "attention/submit-produced-draft" (creator/submit-produced-draft! ctx memory payload)
                      "attention/publish-draft" (creator/publish-draft! ctx memory (:task-id data) data)
                      "attention/research-plan" (strategist/research-plan! ctx memory payload)
                      "attention/publish-research" (strategist/publish-research! ctx memory payload)
                      "attention/update-plan" (strategist/update-plan! ctx memory payload)
                      "attention/update-bible" {:result (:parsed-body (strategist/update-bible! ctx (:updates data)))}
                      "attention/update-roster" {:result (:parsed-body (strategist/update-roster! ctx (:updates data)))}
                      "attention/update-calendar"
                      {:result (:parsed-body (strategist/update-calendar! ctx (:action data) (:event data)))}
                      {:result (:parsed-body ((:submit-action ctx) payload))})
                pushed (when (:memory out)
                         (client/storage-push-kv! (:agent-state ctx) (:config ctx) (:memory out)))]
            ;; Only commands that hand back :memory are checked against storage. A missing push
            ;; response, or a status outside 200–299, gives 503 even though the command already
            ;; ran, and its result goes into :details.
            (if (and (:memory out) (not (and pushed (<= 200 (:status pushed) 299))))
              (error-response 503 "storage-failed" "The command ran but its memory was not stored"
                              event-type (:result out))
              (success-response (:result out))))
          ;; Thrown ex-info carrying :status becomes an error response with its code and details.
          ;; Any other exception propagates to the caller.
          (catch clojure.lang.ExceptionInfo e
            (let [{:keys [status code details]} (ex-data e)]
              (if status
                (error-response status code (.getMessage e) event-type details)
                (throw e)))))
        (error-response 503 "storage-reload-failed")))))
