;; Implements the :anthropic case of the shared provider multimethod. It builds a Messages API JSON
;; payload from the request, posts it with clj-http, and returns the first content block's text
;; along with the provider, model and parsed body. Timeouts, token limit, API key, extra options
;; and JSON parsing all come from the providers namespace. Failures surface as llm-error exceptions
;; that carry a :category.
(ns agent-cyrerix.llm.providers.anthropic
  (:require [agent-cyrerix.llm.providers :as providers]
            [cheshire.core :as json]
            [clj-http.client :as http]))

;; Converts a message to the wire shape, turning a keyword role such as :user into "user" and
;; dropping every key except role and content.
(defn- anthropic-message
  [{:keys [role content]}]
  {:role (name role)
   :content content})

(defmethod providers/invoke-provider! :anthropic
  [cfg request]
  (let [url (str (:base-url cfg) "/v1/messages")
        timeout-ms (providers/request-timeout-ms cfg)
        payload (merge {:model (:model cfg)
                        :max_tokens (providers/request-max-tokens cfg request)
                        :messages (mapv anthropic-message
                                        ;; System-role messages are removed because the system
                                        ;; prompt goes in the top-level :system field instead.
                                        (remove #(= :system (:role %)) (:messages request)))}
                       (when-let [system-prompt (:system-prompt request)]
                         {:system system-prompt})
                       ;; Provider options are merged last, so they can override model, max_tokens,
                       ;; messages or system.
                       (providers/provider-options cfg))
        opts {:headers {"x-api-key" (providers/api-key cfg)
                        "anthropic-version" "2023-06-01"
                        "content-type" "application/json"}
              :body (json/generate-string payload)
              :socket-timeout timeout-ms
              :connection-timeout timeout-ms
              :throw-exceptions true}]
    (try
      (let [resp (http/post url opts)
            body (providers/parse-json-body cfg resp :generate-text)
            text (get-in body [:content 0 :text])]
        (when-not (string? text)
          (throw (providers/llm-error "Anthropic response did not contain text content"
                                      {:category :llm/response-shape-error
                                       :provider (:provider cfg)
                                       :operation :generate-text
                                       :response-body body})))
        {:text text
         :provider (:provider cfg)
         :model (:model cfg)
         :raw-response body})
      (catch clojure.lang.ExceptionInfo e
        ;; Exceptions that already carry a :category, such as the shape error thrown above, pass
        ;; through unchanged. Others, such as clj-http status errors raised because
        ;; :throw-exceptions is true, are wrapped with their status and body when present.
        (if (:category (ex-data e))
          (throw e)
          (throw (providers/llm-error "Anthropic request failed"
                                      (merge {:category :llm/http-error
                                              :provider (:provider cfg)
                                              :operation :generate-text
                                              :url url
                                              :retryable? true}
                                             (when-let [status (:status (ex-data e))]
                                               {:status status})
                                             (when-let [body (:body (ex-data e))]
                                               {:response-body body}))
                                      e))))
      ;; Non-ExceptionInfo failures, such as socket timeouts, get the same wrapping. ex-data
      ;; returns nil for them, so status and body are left out.
      (catch Exception e
        (throw (providers/llm-error "Anthropic request failed"
                                    (merge {:category :llm/http-error
                                            :provider (:provider cfg)
                                            :operation :generate-text
                                            :url url
                                            :retryable? true}
                                           (when-let [status (:status (ex-data e))]
                                             {:status status})
                                           (when-let [body (:body (ex-data e))]
                                             {:response-body body}))
                                    e))))))
