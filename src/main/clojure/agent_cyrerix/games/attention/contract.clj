;; Player-side contract for attention/* events, in the shape of the market contract: canonical-specs,
;; strict-validate (player-name injected, required keys and types checked, unknown keys refused) and
;; capability-contract for the manifest.
(ns agent-cyrerix.games.attention.contract
  (:require [clojure.set :as set]
            [clojure.string :as str]))

(defn- present-string? [value]
  (and (string? value) (not (str/blank? value))))

(defn- map-value? [value]
  (map? value))

(defn- vector-of-strings? [value]
  (and (vector? value) (every? present-string? value)))

;; A keyword is compared by its name, so :approve matches "approve".
(defn- enum? [allowed value]
  (contains? allowed (if (keyword? value) (name value) value)))

(defn- task-item-valid? [task]
  ;; A planned task needs a title; anything else on it is the strategist's own detail.
  (and (map? task)
       (present-string? (:title task))
       (or (nil? (:spec task)) (map? (:spec task)))))

;; Each type tag here is read by type-valid?, json-schema-for-type and example-value, so a new tag
;; needs a case in all three. The three notification events take :player-name only as optional, so
;; they validate without one.
(def canonical-specs
  {"attention/produce-content" {:required {:player-name :string :task-id :string} :optional {}}
   "attention/submit-draft" {:required {:player-name :string :task-id :string :content :any} :optional {}}
   "attention/submit-produced-draft" {:required {:player-name :string :task-id :string} :optional {}}
   "attention/publish-draft" {:required {:player-name :string :task-id :string} :optional {}}
   "attention/research-plan" {:required {:player-name :string} :optional {}}
   "attention/publish-research" {:required {:player-name :string :summary :string :findings :map
                                            :sources :string-list :artifacts :map :topics :string-list}
                                 :optional {}}
   "attention/update-plan" {:required {:player-name :string :tasks :tasks} :optional {}}
   "attention/update-bible" {:required {:player-name :string :updates :map} :optional {}}
   "attention/update-roster" {:required {:player-name :string :updates :map} :optional {}}
   "attention/update-calendar" {:required {:player-name :string :action :calendar-action :event :map}
                                :optional {}}
   "attention/create-task" {:required {:player-name :string :spec :map} :optional {}}
   "attention/update-task" {:required {:player-name :string :task-id :string :updates :map} :optional {}}
   "attention/assign-task" {:required {:player-name :string :task-id :string :assignee-name :string}
                            :optional {}}
   "attention/query-tasks" {:required {:player-name :string} :optional {:filters :map}}
   "attention/claim-task" {:required {:player-name :string :task-id :string} :optional {}}
   "attention/review-task" {:required {:player-name :string :task-id :string :decision :decision}
                            :optional {:feedback :string}}
   "attention/task-assigned" {:required {:notification-id :string :task-id :string :assignee-name :string
                                         :assigned-by :string :task :map}
                              :optional {:player-name :string :workflow-revision :integer}}
   "attention/review-requested" {:required {:notification-id :string :task-id :string :creator-name :string
                                            :task :map}
                                 :optional {:player-name :string :workflow-revision :integer}}
   "attention/review-result" {:required {:notification-id :string :task-id :string :assignee-name :string
                                         :decision :decision :reviewed-by :string}
                              :optional {:feedback :string :published-feed-id :string :player-name :string
                                         :workflow-revision :integer}}})

;; An unlisted tag falls through to false, which rejects every value. :any accepts anything that is
;; present, nil included.
(defn- type-valid? [expected value]
  (case expected
    :string (present-string? value)
    :string-list (vector-of-strings? value)
    :map (map-value? value)
    :integer (integer? value)
    :decision (enum? #{"approve" "reject"} value)
    :calendar-action (enum? #{"add" "update" "remove"} value)
    :tasks (and (vector? value) (every? task-item-valid? value))
    :any true
    false))

(defn- detail [field issue expected received]
  {:field field :issue issue :expected expected :received received})

(defn validation-error [event-type details]
  {:code "validation_error"
   :message "Payload validation failed"
   :event-type event-type
   :details details})

;; All problems are gathered: missing required keys, then wrong types, then undeclared keys.
(defn- validate-known-event [event-type event-data]
  ;; Missing keys are found with a sentinel, so a key present with nil is not "required". Instead
  ;; it fails its type check: {:player-name nil} reports invalid_type. The result is nil when
  ;; nothing is wrong.
  (let [{:keys [required optional]} (get canonical-specs event-type)
        allowed (set/union (set (keys required)) (set (keys optional)))
        missing (for [[k _] required
                      :when (= ::missing (get event-data k ::missing))]
                  (detail (str "event/data." (name k)) "required" "field is required" nil))
        wrong (for [[k expected] (concat required optional)
                    :let [v (get event-data k ::missing)]
                    :when (and (not= v ::missing) (not (type-valid? expected v)))]
                (detail (str "event/data." (name k)) "invalid_type" (name expected) v))
        unknown (for [k (set/difference (set (keys event-data)) allowed)]
                  (detail (str "event/data." (name k)) "unknown_field" "field is not allowed"
                          (get event-data k)))
        details (vec (concat missing wrong unknown))]
    (when (seq details)
      (validation-error event-type details))))

;; The order of precedence is event data, then the payload's own keys, then an atom agent state,
;; then a plain-map agent state, then config :playername. The get-in on an atom yields nil, so the
;; two agent-state forms do not clash.
(defn resolve-player-name [payload ctx]
  (or (get-in payload [:event/data :player-name])
      (:player-name payload)
      (:player/name payload)
      (:player-name (when (instance? clojure.lang.IAtom (:agent-state ctx))
                      @(:agent-state ctx)))
      (get-in ctx [:agent-state :player-name])
      (get-in ctx [:config :playername])))

;; A name already in the event data is never replaced. A blank resolved name is not injected.
;; Non-map event data is left alone so validation reports it. A payload with no :event/data gets {}
;; here.
(defn normalize-attention-payload [payload ctx]
  (let [event-data (or (:event/data payload) {})
        player-name (resolve-player-name payload ctx)]
    (assoc payload :event/data
           (if (and (map? event-data)
                    (nil? (:player-name event-data))
                    (present-string? player-name))
             (assoc event-data :player-name player-name)
             event-data))))

;; The checks run in order, and only the first structural failure is reported; field-level problems
;; are collected only once the type is known and the data is a map.
(defn validate-attention-payload [payload]
  (let [event-type (:event/type payload)
        event-data (:event/data payload)]
    (cond
      (not (string? event-type))
      (validation-error (str event-type) [(detail "event/type" "invalid_type" "string" event-type)])

      (not (contains? canonical-specs event-type))
      (validation-error event-type
                        [(detail "event/type" "unknown_event" "supported attention/* event" event-type)])

      (not (map? event-data))
      (validation-error event-type [(detail "event/data" "invalid_type" "map" event-data)])

      :else (validate-known-event event-type event-data))))

;; Normalizing first lets a payload without a player name pass when the context supplies one. The
;; payload returned on success is the normalized one.
(defn strict-validate [payload ctx]
  (let [normalized (normalize-attention-payload payload ctx)]
    (if-let [err (validate-attention-payload normalized)]
      {:ok? false :error err}
      {:ok? true :payload normalized})))

;; :any and unknown tags produce an empty schema, which accepts any value.
(defn- json-schema-for-type [t]
  (case t
    :string {:type "string" :minLength 1}
    :string-list {:type "array" :items {:type "string" :minLength 1}}
    :map {:type "object"}
    :integer {:type "integer"}
    :decision {:type "string" :enum ["approve" "reject"]}
    :calendar-action {:type "string" :enum ["add" "update" "remove"]}
    :tasks {:type "array"
            :items {:type "object" :required ["title"]
                    :properties {"title" {:type "string" :minLength 1} "spec" {:type "object"}}}}
    :any {}
    {}))

;; An event type absent from canonical-specs gets an open object schema instead of a closed one.
(defn event-data-schema [event-type]
  (if-let [{:keys [required optional]} (get canonical-specs event-type)]
    {:$schema "https://json-schema.org/draft/2020-12/schema"
     :type "object"
     :required (vec (map name (keys required)))
     :properties (into {} (for [[k t] (concat required optional)]
                            [(name k) (json-schema-for-type t)]))
     :additionalProperties false}
    {:$schema "https://json-schema.org/draft/2020-12/schema"
     :type "object"
     :additionalProperties true}))

;; Each example satisfies type-valid? for its tag.
(defn- example-value [t]
  (case t
    :string "example"
    :string-list ["example"]
    :map {}
    :integer 1
    :decision "approve"
    :calendar-action "add"
    :tasks [{:title "example"}]
    "example"))

;; Only required keys are filled in, so each example is the smallest payload that passes
;; validate-known-event.
(defn example-valid-payload [event-type]
  {:event/type event-type
   :event/data (into {} (for [[k t] (:required (get canonical-specs event-type))]
                          [k (example-value t)]))})

;; What a caller gets back for a payload that leaves out every required field.
(defn example-errors [event-type]
  ;; An unknown event type has no required keys, so it yields an empty vector.
  (let [required (:required (get canonical-specs event-type))]
    (if (seq required)
      [(validation-error event-type
                         (vec (for [[k _] required]
                                (detail (str "event/data." (name k)) "required" "field is required" nil))))]
      [])))

(defn capability-contract [event-type]
  {:schema (event-data-schema event-type)
   :examples [(example-valid-payload event-type)]
   :errors (example-errors event-type)})
