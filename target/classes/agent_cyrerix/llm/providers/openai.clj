;; Implements the :openai branch of the providers invoke-provider! multimethod. It turns a
;; request's messages into a chat-completions JSON payload, POSTs it with bearer auth, and returns
;; the first choice's message content as :text alongside the provider, model and raw body. Failures
;; are rethrown through providers/llm-error, keeping any existing :category and otherwise tagging
;; them as retryable :llm/http-error.
(ns agent-cyrerix.llm.providers.openai
  (:require [agent-cyrerix.llm.providers :as providers]
            [cheshire.core :as json]
            [clj-http.client :as http]))

;; Role keywords become strings via name, for example :user becomes "user"; any other message keys
;; are dropped.
(defn- openai-message
  [{:keys [role content]}]
  {:role (name role)
   :content content})

(defmethod providers/invoke-provider! :openai
  [cfg request]
  (let [url (str (:base-url cfg) "/v1/chat/completions")
        timeout-ms (providers/request-timeout-ms cfg)
        payload (merge {:model (:model cfg)
                        :max_tokens (providers/request-max-tokens cfg request)
                        :messages (mapv openai-message (:messages request))}
                       ;; provider-options is merged last, so its keys override the model,
                       ;; max_tokens or messages built above.
                       (providers/provider-options cfg))
        opts {:headers {"Authorization" (str "Bearer " (providers/api-key cfg))
                        "content-type" "application/json"}
              :body (json/generate-string payload)
              :socket-timeout timeout-ms
              :connection-timeout timeout-ms
              :throw-exceptions true}]
    (try
      (let [resp (http/post url opts)
            body (providers/parse-json-body cfg resp :generate-text)
            text (get-in body [:choices 0 :message :content])]
        ;; A response with no first choice also yields nil here and fails this check.
        (when-not (string? text)
          (throw (providers/llm-error "OpenAI response did not contain message content"
                                      {:category :llm/response-shape-error
                                       :provider (:provider cfg)
                                       :operation :generate-text
                                       :response-body body})))
        {:text text
         :provider (:provider cfg)
         :model (:model cfg)
         :raw-response body})
      ;; This clause must come before the Exception clause, since ExceptionInfo is a subclass and
      ;; would otherwise be caught there.
      (catch clojure.lang.ExceptionInfo e
        ;; errors that already carry a category are passed on unchanged
        (if (:category (ex-data e))
          (throw e)
          (throw (providers/llm-error "OpenAI request failed"
                                      (merge {:category :llm/http-error
                                              :provider (:provider cfg)
                                              :operation :generate-text
                                              :url url
                                              :retryable? true}
                                             (when-let [status (:status (ex-data e))]
                                               {:status status})
                                             (when-let [body (:body (ex-data e))]
                                               {:response-body body})) e))))
      ;; Other exceptions, such as socket timeouts, have no ex-data, so status and body are left
      ;; out.
      (catch Exception e
        (throw (providers/llm-error "OpenAI request failed"
                                    (merge {:category :llm/http-error
                                            :provider (:provider cfg)
                                            :operation :generate-text
                                            :url url
                                            :retryable? true}
                                           (when-let [status (:status (ex-data e))]
                                             {:status status})
                                           (when-let [body (:body (ex-data e))]
                                             {:response-body body})) e))))))
