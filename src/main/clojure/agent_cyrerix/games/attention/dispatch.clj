;; The attention game's manifest and the player's dispatch function. Attention commands that act on
;; the agent's own work route to protocol/handle-agent-action, notifications to
;; notifications/handle-notification; capabilities listed without a handler, and any other
;; attention/* event, go through attention-passthrough-handler to MoM. The running agent's manifest
;; merges introspection, market, avatar and attention.
(ns agent-cyrerix.games.attention.dispatch
  (:require [agent-cyrerix.dispatch :as dispatch]
            [agent-cyrerix.games.attention.contract :as contract]
            [agent-cyrerix.games.attention.notifications :as notifications]
            [agent-cyrerix.games.attention.protocol :as protocol]
            [agent-cyrerix.games.avatar.dispatch :as avatar-dispatch]
            [agent-cyrerix.games.market.dispatch :as market-dispatch]
            [clojure.string :as str]))

;; Only string event types that start with "attention/" count, so nil, keywords and other
;; protocols' strings go straight to the default passthrough without any contract check.
(defn- attention-event? [event-type]
  (and (string? event-type) (str/starts-with? event-type "attention/")))

;; Builds the event type for a capability: :attention and :submit-draft give
;; "attention/submit-draft", the same string used for :event/type and as a key in
;; contract/canonical-specs.
(defn- capability->event-type [proto-key cap-key]
  (str (name proto-key) "/" (name cap-key)))

(defn- enrich-capability-contract [proto-key cap-key cap-def]
  (let [event-type (capability->event-type proto-key cap-key)]
    ;; The :meta entry and any capability whose event type has no canonical spec are kept as
    ;; declared. For the others, the contract's map is merged over the declared entry, so on a
    ;; shared key such as :input the contract's value wins over [:map].
    (if (or (= cap-key :meta) (not (contains? contract/canonical-specs event-type)))
      cap-def
      (merge cap-def (contract/capability-contract event-type)))))

;; Rebuilds every protocol's capability map entry by entry through enrich-capability-contract,
;; leaving the protocol keys and the capability keys as they were.
(defn- enrich-manifest [m]
  (reduce-kv (fn [acc proto-key capabilities]
               (assoc acc proto-key
                      (reduce-kv (fn [proto-map cap-key cap-def]
                                   (assoc proto-map cap-key (enrich-capability-contract proto-key cap-key cap-def)))
                                 {}
                                 capabilities)))
             {}
             m))

;; Capabilities that carry a :handler are served by that function. Entries without one are still
;; declared here for their :type, :roles and :doc. Under :roles, :any marks the capabilities an
;; agent serves when no role was given.
(def base-manifest
  {:attention
   {:meta {:description "Attention protocol" :version "1.0.0"}
    :produce-content {:handler protocol/handle-agent-action :type :command :doc "Produce content for a task"
                      :roles #{:creator} :input [:map]}
    :submit-draft {:handler protocol/handle-agent-action :type :command :doc "Submit a draft"
                   :roles #{:creator} :input [:map]}
    :submit-produced-draft {:handler protocol/handle-agent-action :type :command
                            :doc "Submit an existing produced draft by reference" :roles #{:creator} :input [:map]}
    :publish-draft {:handler protocol/handle-agent-action :type :command :doc "Publish a draft"
                    :roles #{:creator} :input [:map]}
    :publish-research {:handler protocol/handle-agent-action :type :command :doc "Publish research results"
                       :roles #{:strategist} :input [:map]}
    :research-plan {:handler protocol/handle-agent-action :type :command :doc "Generate a research plan"
                    :roles #{:strategist} :input [:map]}
    :update-plan {:handler protocol/handle-agent-action :type :command :doc "Update the task plan"
                  :roles #{:strategist} :input [:map]}
    :update-bible {:type :command :doc "Update the Brand Bible." :roles #{:strategist} :input [:map]}
    :update-roster {:type :command :doc "Update Agent Personas." :roles #{:strategist} :input [:map]}
    :update-calendar {:type :command :doc "Modify the content calendar." :roles #{:strategist} :input [:map]}
    :create-task {:type :command :doc "Commission a new piece of work." :roles #{:strategist} :input [:map]}
    :update-task {:type :command :doc "Update task details." :roles #{:strategist} :input [:map]}
    :assign-task {:type :command :doc "Directly assign a task to a specific agent." :roles #{:strategist}
                  :input [:map]}
    :query-tasks {:type :query :doc "Find tasks matching filters." :roles #{:any} :input [:map]}
    :claim-task {:type :command :doc "Lock a task for execution." :roles #{:creator} :input [:map]}
    :review-task {:type :command :doc "Approve or reject a submitted draft." :roles #{:strategist} :input [:map]}
    :task-assigned {:handler notifications/handle-notification :type :notification
                    :doc "Record a task assignment and invoke the optional creator callback."
                    :roles #{:creator} :input [:map]}
    :review-requested {:handler notifications/handle-notification :type :notification
                       :doc "Record a submitted draft and invoke the optional strategist callback."
                       :roles #{:strategist} :input [:map]}
    :review-result {:handler notifications/handle-notification :type :notification
                    :doc "Record an approval or rejection and invoke the optional creator callback."
                    :roles #{:creator} :input [:map]}}
   :forwarding
   {:meta {:description "Generic passthrough protocol" :version "1.0.0"}
    :proxy {:type :command :doc "Forward an event through the default passthrough handler" :roles #{:any}
            :input [:map]}
    :strategist-proxy {:type :command :doc "Forward strategist-scoped events through passthrough"
                       :roles #{:strategist} :input [:map]}}})

(def attention-manifest
  ;; Enrichment runs on introspection plus base only. Market and avatar capabilities are merged in
  ;; afterwards, so they never get contract data added.
  (enrich-manifest (dispatch/merge-manifests dispatch/introspection-manifest base-manifest)))

(def manifest
  ;; This is the full manifest the player serves, and dispatch-player-handler is built from it.
  (dispatch/merge-manifests market-dispatch/default-manifest avatar-dispatch/default-manifest attention-manifest))

;; It holds the same value under the name the market and avatar dispatch namespaces also expose.
(def default-manifest manifest)

(defn attention-passthrough-handler
  "Passthrough handler with Attention-specific validation for attention/* events."
  [request]
  ;; The event type is read from the request body, not from the request itself.
  (let [payload (:body request)
        event-type (:event/type payload)]
    (if-not (attention-event? event-type)
      ;; Events outside the attention protocol are forwarded unchanged.
      (dispatch/default-passthrough-handler request)
      ;; Known events are held to their contract; others only get the player name filled in.
      (let [{:keys [ok? payload error]} (if (contains? contract/canonical-specs event-type)
                                          ;; strict-validate answers with {:ok? :payload :error}.
                                          ;; On success its payload, not the original body, is what
                                          ;; gets forwarded.
                                          (contract/strict-validate payload (:context request))
                                          {:ok? true
                                           :payload (contract/normalize-attention-payload payload (:context request))})]
        (if ok?
          ;; The body is replaced with the validated or normalized payload before forwarding. A
          ;; failed validation returns 400 with the contract's error and never reaches MoM.
          (dispatch/default-passthrough-handler (assoc request :body payload))
          {:status 400 :body {:success false :error error}})))))

(def dispatch-player-handler
  ;; main passes this as the agent's :on-command callback. Events that the manifest does not route
  ;; to a handler fall back to attention-passthrough-handler.
  (dispatch/build-dispatch-fn {:manifest manifest :fallback-handler attention-passthrough-handler}))
