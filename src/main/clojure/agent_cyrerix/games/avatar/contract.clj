(ns agent-cyrerix.games.avatar.contract
  "Player-side contract for avatar/* events. Mirrors the market contract's shape
   (canonical-specs + strict-validate + capability-contract) but scoped to the
   Avatar Protocol. Validation is intentionally light — the GM is the authority;
   this just catches obviously malformed calls and injects the player-name."
  (:require [clojure.string :as str]))

;; Whitespace-only strings fail, so a blank resolved name is never injected.
(defn- present-string?
  [value]
  (and (string? value) (not (str/blank? value))))

;; Each event maps its required and optional keys to a type keyword. strict-validate checks only
;; that the required keys are present. The types and optional keys are used only by the generated
;; schema.
(def canonical-specs
  {"avatar/create"
   {:required {:player-name :string :name :string}
    :optional (merge {:external-metadata :map}
                     {:age :any :boundaries :map :goals :map :canon :map
                      :occupation :string :psychology :map
                      :life-history :map :voice :map
                      :controls :map :behavior :map :status :string
                      :style-direction :string
                      :physical :map
                      :gender :string :flaws-strengths :map})}

   "avatar/update"
   {:required {:player-name :string}
    :optional (merge {:external-metadata :map}
                     {:age :any :boundaries :map :goals :map :canon :map
                      :occupation :string :psychology :map :name :string
                      :life-history :map :voice :map
                      :controls :map :behavior :map :status :string
                      :style-direction :string
                      :physical :map
                      :gender :string :flaws-strengths :map})}

   "avatar/generate-portrait"
   {:required {:player-name :string}
    :optional {}}

   "avatar/accept-portrait"
   {:required {:player-name :string}
    :optional {}}

   "avatar/get"
   {:required {:player-name :string}
    :optional {}}

   "avatar/get-public"
   {:required {:player-name :string}
    :optional {}}

   "avatar/query-avatar"
   {:required {:player-name :string}
    :optional {:target :string}}})

(defn- detail
  [field issue expected received]
  {:field field :issue issue :expected expected :received received})

(defn- validation-error
  [event-type details]
  {:ok? false
   :error {:code "validation_error"
           :message "Payload validation failed"
           :event-type event-type
           :details details}})

;; Priority: event/data :player-name → payload :player-name → payload :player/name
;; → deref'd ctx :agent-state :player-name (only when it is an atom)
;; → ctx :agent-state :player-name → ctx :config :playername.
(defn resolve-player-name
  [payload ctx]
  (or (get-in payload [:event/data :player-name])
      (:player-name payload)
      (:player/name payload)
      ;; Keyword lookup on an atom returns nil. An atom-held agent-state is therefore only readable
      ;; through this deref, while the next line covers a plain map.
      (:player-name (when (instance? clojure.lang.IAtom (:agent-state ctx))
                      @(:agent-state ctx)))
      (:player-name (:agent-state ctx))
      (get-in ctx [:config :playername])))

;; Injects the resolved player-name into event/data when it is missing.
(defn normalize-avatar-payload
  [payload ctx]
  ;; A nil event/data becomes {}. For example, {:event/type "avatar/get"} with ctx {:config
  ;; {:playername "p1"}} ends up with event/data {:player-name "p1"}.
  (let [event-data (or (:event/data payload) {})
        player-name (resolve-player-name payload ctx)]
    (assoc payload :event/data
           ;; A non-map event/data passes through unchanged, so strict-validate can report it as
           ;; invalid_type. An existing non-nil player-name, even a blank one, is kept.
           (if (and (map? event-data)
                    (nil? (:player-name event-data))
                    (present-string? player-name))
             (assoc event-data :player-name player-name)
             event-data))))

(defn- missing-required
  [event-type event-data]
  (let [required (keys (:required (get canonical-specs event-type)))]
    (->> required
         ;; Presence is tested with contains?, so a key mapped to nil counts as supplied.
         (remove #(contains? event-data %))
         (mapv #(detail (str "event/data." (name %)) "required" "field is required" nil)))))

(defn strict-validate
  "Returns {:ok? true :payload normalized} or {:ok? false :error {...}}."
  [payload ctx]
  (let [normalized (normalize-avatar-payload payload ctx)
        event-type (:event/type normalized)
        event-data (:event/data normalized)]
    ;; The branches run in order, and each one assumes the earlier checks passed. A type or
    ;; data-shape failure reports one detail, while missing keys are all reported together.
    (cond
      (not (string? event-type))
      (validation-error (str event-type)
                        [(detail "event/type" "invalid_type" "string" event-type)])

      (not (contains? canonical-specs event-type))
      (validation-error event-type
                        [(detail "event/type" "unknown_event"
                                 "supported avatar/* event" event-type)])

      (not (map? event-data))
      (validation-error event-type
                        [(detail "event/data" "invalid_type" "map" event-data)])

      :else
      (let [missing (missing-required event-type event-data)]
        (if (seq missing)
          (validation-error event-type missing)
          {:ok? true :payload normalized})))))

(defn- json-schema-for-type
  [t]
  ;; Unrecognised type keywords fall back to an unconstrained schema, the same as :any.
  (case t
    :map {:type "object"}
    :any {}
    :string {:type "string" :minLength 1}
    {}))

(defn event-data-schema
  [event-type]
  ;; A known event gets a closed schema. An unknown event type still gets an open object schema
  ;; rather than nil.
  (if-let [{:keys [required optional]} (get canonical-specs event-type)]
    {:$schema "https://json-schema.org/draft/2020-12/schema"
     :type "object"
     :required (vec (map name (keys required)))
     :properties
     (into {}
           ;; Optional entries come after required ones, so a key listed in both would keep its
           ;; optional type.
           (for [[k t] (concat required optional)]
             [(name k) (json-schema-for-type t)]))
     :additionalProperties false}
    {:$schema "https://json-schema.org/draft/2020-12/schema"
     :type "object"
     :additionalProperties true}))

(defn capability-contract
  [event-type]
  {:schema (event-data-schema event-type)
   :examples [{:event/type event-type
               :event/data (into {}
                                 ;; The sample holds only required keys: :map fields become {}
                                 ;; and all others "example". For avatar/create this gives
                                 ;; {:player-name "example" :name "example"}. An unknown event
                                 ;; gives an empty map.
                                 (for [[k t] (:required (get canonical-specs event-type))]
                                   [k (if (= t :map) {} "example")]))}]})
