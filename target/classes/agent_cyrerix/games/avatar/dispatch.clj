;; Builds the avatar protocol's capability manifest and its dispatch function. Command and query
;; tables become capability maps that all route to protocol/handle-avatar-action. Commands are
;; limited to the :creator role, while queries allow :any. The avatar entry is merged with the
;; introspection manifest, and then every non-:meta capability gets its contract merged in. The
;; result backs a handler that is built once, at namespace load.
(ns ^{:doc "Player-side manifest for the Avatar Protocol. Each avatar/* capability routes to\n   protocol/handle-avatar-action (validate \u2192 submit to GM \u2192 relay). Merged into the\n   agent's manifest so a player role can drive its own avatar."} agent-cyrerix.games.avatar.dispatch
  (:require [agent-cyrerix.dispatch :as dispatch]
            [agent-cyrerix.games.avatar.contract :as contract]
            [agent-cyrerix.games.avatar.protocol :as protocol]))

;; e.g. :avatar :generate-portrait => "avatar/generate-portrait"
(defn- capability->event-type
  [proto-key cap-key]
  (str (name proto-key) "/" (name cap-key)))

;; :meta entries stay as they are; other capabilities get their contract merged in.
(defn- enrich-capability-contract
  [proto-key cap-key cap-def]
  (if (= cap-key :meta)
    cap-def
    ;; The contract map is merged second, so its keys override cap-def's on a clash. A nil contract
    ;; leaves cap-def unchanged. For example, (:avatar, :create) looks up "avatar/create".
    (merge cap-def (contract/capability-contract (capability->event-type proto-key cap-key)))))

;; Walks every protocol's capabilities and enriches each one.
(defn- enrich-manifest
  [m]
  ;; Both levels rebuild their maps from {}, so the output keeps exactly the input's protocol and
  ;; capability keys.
  (reduce-kv (fn [acc proto-key capabilities]
               (assoc acc proto-key
                      (reduce-kv (fn [proto-map cap-key cap-def]
                                   (assoc proto-map cap-key
                                          (enrich-capability-contract proto-key cap-key cap-def)))
                                 {}
                                 capabilities)))
             {}
             m))

(def ^:private command-events
  {:create            {:role :creator :doc "Create your avatar with a persona (requires :name)." :input [:map [:player-name :string] [:name :string]]}
   :update            {:role :creator :doc "Update persona fields on your avatar." :input [:map [:player-name :string]]}
   :generate-portrait {:role :creator :doc "Generate a pending portrait for your avatar." :input [:map [:player-name :string]]}
   :accept-portrait   {:role :creator :doc "Promote your pending portrait to your accepted portrait." :input [:map [:player-name :string]]}})

(def ^:private query-events
  {:get              {:doc "Fetch your avatar's full rich persona." :input [:map [:player-name :string]]}
   :get-public       {:doc "Fetch your avatar's embed-safe public profile." :input [:map [:player-name :string]]}
   :query-avatar     {:doc "Read the local avatar mirror (status, ids, cached urls)." :input [:map [:player-name :string] [:target {:optional true} :string]]}})

(defn- command-capability [{:keys [role doc input]}]
  {:handler protocol/handle-avatar-action
   :type :command
   :doc doc
   :roles #{role}
   :input input})

(defn- query-capability [{:keys [doc input]}]
  {:handler protocol/handle-avatar-action
   :type :query
   :doc doc
   :roles #{:any}
   :input input})

(def base-manifest
  {:avatar
   (merge {:meta {:description "Provider-agnostic avatar protocol (persona + portrait + public profile)"
                  :version "1.0.0"}}
          ;; The command keys, query keys and :meta are all distinct, so this merge drops no entry.
          (into {} (for [[event capability] command-events]
                     [event (command-capability capability)]))
          (into {} (for [[event capability] query-events]
                     [event (query-capability capability)])))})

(def manifest
  ;; Merging comes before enrichment, so capabilities from the introspection manifest also get
  ;; their contracts looked up.
  (enrich-manifest (dispatch/merge-manifests dispatch/introspection-manifest base-manifest)))

(def default-manifest manifest)

(def dispatch-avatar-handler
  ;; This captures the already-enriched manifest, so handlers see the contract fields alongside
  ;; :handler, :type and :roles.
  (dispatch/build-dispatch-fn {:manifest manifest}))
