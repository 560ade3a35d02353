;; Accepts validated attention-game event notifications and records them in the agent's stored
;; memory. For each request it reloads storage, adds the notification to a bounded inbox, and
;; updates the matching work item. It then pushes the new memory back, and only after a successful
;; push does it run an optional per-event callback from the context. A per game+player lock shared
;; through a namespace atom serializes this reload-modify-push sequence so concurrent notifications
;; for one player cannot overwrite each other's writes.
(ns agent-cyrerix.games.attention.notifications
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.games.attention.contract :as contract]
            [clojure.tools.logging :as log]))

;; The inbox keeps only the newest 100 entries, but ids of dropped entries stay in the processed-id
;; map, so they are still rejected as duplicates.
(def ^:private inbox-limit 100)

;; defonce keeps existing lock objects when the namespace is reloaded, so in-flight requests and
;; new ones still share a lock.
(defonce ^:private notification-locks (atom {}))

;; Returns the key form under which id is actually stored in m, or nil if absent. For example, the
;; string "t1" finds a stored :t1 key, and :t1 finds a stored "t1" key.
(defn- key-by-id
  [m id]
  (cond
    (contains? m id) id
    (and (string? id) (contains? m (keyword id))) (keyword id)
    (and (string? id) (contains? m (symbol id))) (symbol id)
    ;; Keyword ids also match keys stored as strings.
    (keyword? id) (when (contains? m (name id)) (name id))
    :else nil))

;; Event types missing from this map get no callback even if they pass validation.
(def ^:private callback-key
  {"attention/task-assigned" :on-attention-task-assigned
   "attention/review-requested" :on-attention-review-requested
   "attention/review-result" :on-attention-review-result})

(defn- notification-record
  [event-type data]
  {:id (:notification-id data)
   :type event-type
   :data (dissoc data :notification-id)
   :received-at (System/currentTimeMillis)
   :read? false})

(defn- add-to-inbox
  [memory notification]
  (let [existing (get-in memory [:attention :notifications] [])
        processed (get-in memory [:attention :processed-notification-ids] {})
        processed-key (key-by-id processed (:id notification))
        duplicate? (or (some? processed-key)
                       ;; Checking the inbox as well catches ids present there but absent from the
                       ;; processed map.
                       (some #(= (:id notification) (:id %)) existing))]
    {:duplicate? duplicate?
     :memory (if duplicate?
               memory
               (-> memory
                   (assoc-in [:attention :notifications]
                             ;; New entries go first, so truncation drops the oldest.
                             (vec (take inbox-limit (cons notification existing))))
                   (assoc-in [:attention :processed-notification-ids
                              ;; Reuses an existing key form so the same id is not stored twice
                              ;; under different types.
                              (or processed-key (:id notification))]
                             (:received-at notification))))}))

(defn- update-work-item
  [memory event-type data now]
  (let [task-id (:task-id data)
        work-items (get-in memory [:attention :work-in-progress] {})
        task-key (or (key-by-id work-items task-id) task-id)
        path [:attention :work-in-progress task-key]
        existing (get-in memory path)]
    (cond
      (= event-type "attention/review-result")
      ;; A missing revision counts as -1. If the stored revision is 3, an incoming 2 or a missing
      ;; revision is ignored, while an incoming 3 or higher replaces the review.
      (let [incoming-revision (or (:workflow-revision data) -1)
            existing-revision (or (:review-revision existing) -1)]
        (if (< incoming-revision existing-revision)
          memory
          ;; Any decision other than exactly "approve" marks the item :rejected.
          (let [item (cond-> (assoc (or existing {:task-id task-id})
                                    :status (if (= "approve" (:decision data)) :approved :rejected)
                                    :reviewed-by (:reviewed-by data)
                                    :reviewed-at now
                                    :review-revision incoming-revision)
                       ;; Feedback is copied whenever the key is present, even if its value is nil,
                       ;; but a falsy published-feed-id is not.
                       (contains? data :feedback) (assoc :feedback (:feedback data))
                       (:published-feed-id data) (assoc :published-feed-id (:published-feed-id data)))]
            (assoc-in memory path item))))

      (= event-type "attention/task-assigned")
      ;; An assignment never overwrites an item that already exists, including one that has already
      ;; been reviewed.
      (if existing
        memory
        (assoc-in memory path
                  {:task-id task-id
                   :status :assigned
                   :spec (get-in data [:task :spec])
                   :assigned-by (:assigned-by data)
                   :assigned-at now}))

      :else memory)))

(defn- persisted?
  [response]
  ;; A nil response, such as a failed push, counts as not persisted.
  (and response
       (<= 200 (:status response) 299)))

(defn- lock-for
  [ctx]
  ;; One lock object per game+player pair.
  (let [agent-state (:agent-state ctx)
        state      (if (instance? clojure.lang.IAtom agent-state)
                     @agent-state
                     agent-state)
        game   (or (:game-name state) (get-in ctx [:config :game-name]))
        player (or (:player-name state) (get-in ctx [:config :playername]))
        key    [game player]]
    (or (get @notification-locks key)
        ;; swap! inserts only when the key is absent, so racing callers all end up with the same
        ;; Object.
        (get (swap! notification-locks #(if (contains? % key) % (assoc % key (Object.)))) key))))

(defn handle-notification
  [request]
  (let [ctx (:context request)
        payload (:original-body request)
        event-type (:event/type payload)
        validation (contract/strict-validate payload ctx)]
    (if-not (:ok? validation)
      {:status 400 :body {:success false :error (:error validation)}}
      (locking (lock-for ctx)
        (let [data (get-in validation [:payload :event/data])
              notification (notification-record event-type data)
              ;; Reload storage before mutating it.
              memory (client/storage-reload! (:agent-state ctx) (:config ctx))]
          ;; Nothing is written if reload fails, so the sender can retry.
          (if (nil? memory)
            {:status 503 :body {:success false :error "notification-storage-reload-failed"}}
            (let [now (:received-at notification)
                  {:keys [duplicate? memory]} (add-to-inbox memory notification)
                  updated-memory (update-work-item memory event-type data now)]
              ;; A duplicate returns success without pushing or calling back, which makes
              ;; redelivery harmless.
              (if duplicate?
                {:status 200 :body {:success true :duplicate true}}
                (let [response (client/storage-push-kv! (:agent-state ctx)
                                                        (:config ctx)
                                                        updated-memory)]
                  ;; On a failed push the callback is skipped, and nothing is marked processed, so
                  ;; a retry is handled afresh.
                  (if-not (persisted? response)
                    {:status 503 :body {:success false :error "notification-storage-failed"}}
                    (try
                      (when-let [callback (get (:callbacks ctx) (get callback-key event-type))]
                        (callback (assoc request
                                         :notification notification
                                         :updated-memory updated-memory)))
                      {:status 200 :body {:success true}}
                      ;; The memory is already stored, so a callback failure is logged and still
                      ;; reported as success, flagged with :callback-failed.
                      (catch Exception e
                        (log/error e "Attention notification callback failed"
                                   {:event-type event-type :notification-id (:id notification)})
                        {:status 200 :body {:success true :callback-failed true}}))))))))))))
