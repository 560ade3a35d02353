;; Draft generation through llm.core: ask for a JSON draft, keep only the draft keys, and ask once
;; more with a stricter prompt when the first answer is not a usable draft.
(ns agent-cyrerix.games.attention.drafts
  (:require [agent-cyrerix.games.attention.prompts :as prompts]
            [agent-cyrerix.llm.core :as llm]
            [cheshire.core :as json]
            [clojure.string :as str]
            [clojure.tools.logging :as log]))

;; Anything else the model returns is dropped. Only :title and :body are required, by valid-draft?.
(def ^:private draft-allowed-keys
  #{:headline :title :topics :summary :featured_image :cta :body :metadata})

(defn- extract-json
  "Extract JSON from LLM text, stripping any markdown fences."
  [text]
  (let [t (str/trim (str text))
        fenced (second (re-find #"(?s)```(?:json)?\s*(.*?)\s*```" t))
        candidate (or fenced t)
        start (str/index-of candidate "{")
        end (str/last-index-of candidate "}")]
    ;; Returns nil when there are no braces, when they are in the wrong order, or when the slice is
    ;; not valid JSON.
    (when (and start end (< start end))
      (try (json/parse-string (subs candidate start (inc end)) true)
           (catch Exception _ nil)))))

(defn- nonblank-string? [v]
  (and (string? v) (not (str/blank? v))))

(defn- valid-draft? [m]
  (and (map? m)
       (nonblank-string? (:title m))
       (nonblank-string? (:body m))))

(defn- sanitize-draft [m]
  (select-keys m draft-allowed-keys))

(defn generate-draft
  "Generate draft content using the generic LLM core.
   Returns a map with at least :title and :body."
  [llm-cfg brand-bible spec]
  (let [system (prompts/produce-content-system brand-bible)
        first-try (extract-json (:text (llm/ask llm-cfg system (prompts/produce-content-user spec))))]
    ;; A nil or incomplete first answer leads to exactly one retry with the strict prompt. If that
    ;; also fails, an ex-info carrying the spec is thrown.
    (if (valid-draft? first-try)
      (sanitize-draft first-try)
      (do (log/warn "LLM draft unusable; asking again with the strict prompt")
          (let [second-try (extract-json (:text (llm/ask llm-cfg system (prompts/produce-content-user-strict spec))))]
            (if (valid-draft? second-try)
              (sanitize-draft second-try)
              (throw (ex-info "LLM did not return a usable draft" {:spec spec}))))))))
