;; Routes LLM requests to provider implementations chosen by the config's `:provider` value. It
;; also supplies shared helpers for those implementations: errors built with `ex-info` and tagged
;; with a `:category`, JSON body decoding, and lookups for the API key, token limit, timeout and
;; options, each with a fallback.
(ns agent-cyrerix.llm.providers
  (:require [cheshire.core :as json]))

(defmulti invoke-provider!
  "Execute a provider-specific LLM request.
   Dispatches on the normalized provider keyword."
  (fn [cfg _request] (:provider cfg)))

;; A provider with no registered method, including a nil `:provider`, lands here as a configuration
;; error.
(defmethod invoke-provider! :default [cfg _request]
  (throw (ex-info "Unknown LLM provider"
                  {:category :llm/configuration-error
                   :provider (:provider cfg)
                   :operation :generate-text})))

(defn llm-error
  ([message data]
   (ex-info message data))
  ([message data cause]
   (ex-info message data cause)))

(defn parse-json-body
  [cfg response operation]
  (try
    ;; Keys become keywords; on failure the status and raw body go into the error, and the parse
    ;; exception is kept as its cause.
    (json/parse-string (:body response) true)
    (catch Exception e
      (throw (llm-error "Failed to parse LLM provider response"
                         {:category :llm/response-parse-error
                          :provider (:provider cfg)
                          :operation operation
                          :status (:status response)
                          :response-body (:body response)}
                         e)))))

(defn api-key
  [cfg]
  ;; A key nested under `:auth` wins over a top-level `:api-key`.
  (or (get-in cfg [:auth :api-key])
      (:api-key cfg)))

(defn request-max-tokens
  [cfg request]
  ;; Only nil or false falls through, so a request value of 0 is kept.
  (or (:max-tokens request)
      (:max-tokens cfg)
      1024))

(defn request-timeout-ms
  [cfg]
  (or (:timeout-ms cfg) 30000))

(defn provider-options
  [cfg]
  (or (:provider-options cfg) {}))
