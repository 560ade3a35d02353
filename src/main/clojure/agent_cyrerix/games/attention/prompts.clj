;; Prompt text for the creator's content drafts. The system prompt carries the brand bible; the user
;; prompt carries the task spec and the JSON shape the draft must come back in.
(ns agent-cyrerix.games.attention.prompts
  (:require [cheshire.core :as json]
            [clojure.string :as str]))

(defn- format-values [v]
  ;; Maps and vectors are shown as JSON, strings as they are, nothing as "(none)".
  (cond
    (nil? v) "(none)"
    (string? v) v
    (keyword? v) (name v)
    :else (json/generate-string v {:pretty true})))

(defn produce-content-system [brand-bible]
  (str/join "\n"
            ["You are a content creator working for a brand."
             "Follow the brand bible below in tone, audience and vocabulary."
             ""
             "Brand bible:"
             (format-values brand-bible)]))

(def ^:private draft-shape
  "{\"title\": string, \"headline\": string, \"summary\": string, \"body\": string, \"topics\": [string], \"cta\": string}")

(defn produce-content-user [spec]
  (str/join "\n"
            ["Write a draft for this task."
             ""
             "Task spec:"
             (format-values spec)
             ""
             (str "Answer with a JSON object: " draft-shape)]))

(defn produce-content-user-strict [spec]
  ;; Used for the retry after an answer that was not a usable draft.
  (str (produce-content-user spec)
       "\n\nAnswer with the JSON object only: no prose, no markdown fences. "
       "\"title\" and \"body\" must be non-empty strings."))
