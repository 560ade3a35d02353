;; Holds one pure function that turns a loosely typed topic collection into a vector of canonical
;; topic strings.
(ns agent-cyrerix.topics
  (:require [clojure.string :as str]))

;; Trims and lower-cases string topics, dropping blanks, non-strings and
;; duplicates while keeping the order of first occurrence.
(defn normalize-topics
  [topics]
  ;; Sets, maps, nil or a lone string are not sequential, so each yields an empty vector.
  (let [items (if (sequential? topics) topics [])]
    (loop [remaining items
           seen #{}
           result []]
      (if (seq remaining)
        (let [value (first remaining)
              normalized (when (string? value)
                           (str/lower-case (str/trim value)))]
          (if (or (nil? normalized)
                  (str/blank? normalized)
                  ;; Duplicates are checked after normalizing, so " Foo" and "foo" collapse to one
                  ;; entry, the first.
                  (contains? seen normalized))
            (recur (rest remaining) seen result)
            (recur (rest remaining)
                   (conj seen normalized)
                   (conj result normalized))))
        result))))
