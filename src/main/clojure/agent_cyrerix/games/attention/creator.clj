;; The creator's work on a task. game-state is the agent's stored memory: assigned tasks sit under
;; [:attention :work-in-progress] (put there by the task-assigned notification), each with its spec,
;; and a produced draft is kept on the agent (:produced-drafts) and on its task until it is
;; submitted by reference. Failures are thrown as ex-info carrying :status and :code, which
;; protocol/handle-agent-action turns into responses.
(ns agent-cyrerix.games.attention.creator
  (:require [agent-cyrerix.games.attention.drafts :as drafts]
            [clojure.string :as str]
            [clojure.tools.logging :as log]))

(defn- set-mdc! [agent-state]
  ;; No MDC backend is on the classpath, so the agent and player go into the thread's name.
  (let [{:keys [id player-name]} @agent-state]
    (.setName (Thread/currentThread) (str "attention-creator[" id "/" player-name "]"))))

(declare value-by-id)

(defn- task-by-id [tasks task-id]
  ;; Tasks are a map keyed by id in memory, or a sequence of task maps.
  (if (map? tasks)
    (value-by-id tasks task-id)
    (some #(when (= (str task-id) (str (or (:task-id %) (:id %)))) %) tasks)))

;; Memory comes back from storage with keyword keys, so a string id may be stored as a keyword.
(defn- key-by-id [m id]
  (cond
    (contains? m id) id
    (and (string? id) (contains? m (keyword id))) (keyword id)
    (and (keyword? id) (contains? m (name id))) (name id)
    :else nil))

(defn- value-by-id [m id]
  (some->> (key-by-id m id) (get m)))

(defn- resolve-player-name [ctx event-data]
  (or (:player-name event-data)
      (:player-name @(:agent-state ctx))
      (get-in ctx [:config :playername])))

(defn- resolve-approver [ctx task event-data]
  ;; Whoever assigned the task reviews it, unless the request names someone.
  (or (:approver event-data)
      (:assigned-by task)))

(defn- normalize-draft-status [status]
  ;; Stored statuses come back from JSON as strings.
  (when (or (string? status) (keyword? status))
    (keyword (str/lower-case (name status)))))

(def ^:private allowed-submit-content-keys
  #{:headline :title :topics :summary :featured_image :cta :body :metadata})

(def ^:private forbidden-submit-content-keys
  #{:faqs :posts})

(defn- nonblank-string? [value]
  (and (string? value) (not (str/blank? value))))

(defn- shape-for [value]
  (cond
    (nil? value) "null"
    (map? value) "object"
    (sequential? value) "array"
    (string? value) "string"
    (number? value) "number"
    (boolean? value) "boolean"
    :else (.getSimpleName (class value))))

(defn- content-detail [field issue expected received]
  {:field (str "event/data.content" (when field (str "." (name field)))) :issue issue :expected expected :received received})

(defn- validate-submit-content [content]
  ;; Returns the problems found, or nil when the content can be submitted.
  (if-not (map? content)
    [(content-detail nil "invalid_type" "object" (shape-for content))]
    (let [ks (set (keys content))
          forbidden (for [k (filter forbidden-submit-content-keys ks)]
                      (content-detail k "forbidden_field" "a single draft, not a collection" (shape-for (get content k))))
          unknown (for [k (remove (into allowed-submit-content-keys forbidden-submit-content-keys) ks)]
                    (content-detail k "unknown_field" (str "one of " (sort (map name allowed-submit-content-keys)))
                                    (shape-for (get content k))))
          required (for [k [:title :body] :when (not (nonblank-string? (get content k)))]
                     (content-detail k "required" "non-empty string" (shape-for (get content k))))
          typed (concat
                 (for [k [:headline :summary :cta :featured_image]
                       :let [v (get content k)]
                       :when (and (contains? content k) (not (string? v)))]
                   (content-detail k "invalid_type" "string" (shape-for v)))
                 (when (and (contains? content :topics)
                            (not (and (sequential? (:topics content)) (every? string? (:topics content)))))
                   [(content-detail :topics "invalid_type" "array of strings" (shape-for (:topics content)))])
                 (when (and (contains? content :metadata) (not (map? (:metadata content))))
                   [(content-detail :metadata "invalid_type" "object" (shape-for (:metadata content)))]))
          details (vec (concat forbidden unknown required typed))]
      (when (seq details) details))))

(defn- template-content [spec brand-bible task-id]
  ;; The draft used when the LLM is off: built from the task spec and the brand bible alone.
  (let [title (or (:title spec) (:topic spec) (str "Draft for task " task-id))
        voice (or (:voice brand-bible) (:tone brand-bible))
        topics (vec (filter string? (or (:topics spec) (when (:topic spec) [(:topic spec)]))))]
    (cond-> {:title title
             :headline title
             :summary (or (:brief spec) (:summary spec) title)
             :body (str/join "\n\n" (remove str/blank? [(str (or (:brief spec) title))
                                                        (some->> voice (str "Voice: "))
                                                        (some->> (:cta spec) (str "Next step: "))]))
             :topics topics}
      (:cta spec) (assoc :cta (:cta spec)))))

(defn- generate-content [ctx brand-bible spec task-id]
  (let [llm-cfg (get-in ctx [:config :llm])]
    (if (:enabled llm-cfg)
      (drafts/generate-draft llm-cfg brand-bible spec)
      (template-content spec brand-bible task-id))))

;; Each command returns {:result ...}, plus :memory when the task's item changed; the protocol
;; pushes that memory back to storage.
(defn produce-content!
  ([ctx game-state task-id] (produce-content! ctx game-state task-id {}))
  ([ctx game-state task-id event-data]
   (set-mdc! (:agent-state ctx))
   (let [items (get-in game-state [:attention :work-in-progress] {})
         task (task-by-id items task-id)]
     (when-not task
       (throw (ex-info (str "No task " task-id " is assigned to this agent") {:status 404 :code "task-not-found"})))
     (let [spec (or (:spec task) {})
           brand-bible (or (get-in game-state [:attention :brand-bible]) (:brand-bible spec))
           draft (generate-content ctx brand-bible spec task-id)]
       (log/info "Produced draft for task" task-id)
       (swap! (:agent-state ctx) assoc-in [:produced-drafts (str task-id)] draft)
       {:memory (assoc-in game-state [:attention :work-in-progress (or (key-by-id items task-id) task-id)]
                          (assoc task :draft draft :status :produced :produced-at (System/currentTimeMillis)))
        :result {:task-id task-id
                 :player-name (resolve-player-name ctx event-data)
                 :status "produced"
                 :draft draft}}))))

(defn publish-draft!
  ([ctx game-state task-id] (publish-draft! ctx game-state task-id {}))
  ([ctx game-state task-id event-data]
   (set-mdc! (:agent-state ctx))
   (let [items (get-in game-state [:attention :work-in-progress] {})
         task (task-by-id items task-id)
         status (normalize-draft-status (:status task))]
     (when-not task
       (throw (ex-info (str "No task " task-id " is assigned to this agent") {:status 404 :code "task-not-found"})))
     ;; Only a draft the reviewer approved goes out.
     (when-not (= :approved status)
       (throw (ex-info (str "Task " task-id " is " (if status (name status) "not reviewed"))
                       {:status 409 :code "draft-not-approved"})))
     (let [resp ((:submit-action ctx) {:event/type "attention/publish-draft"
                                       :event/data {:player-name (resolve-player-name ctx event-data)
                                                    :task-id task-id}})]
       (when-not (<= 200 (or (:status resp) 202) 299)
         (throw (ex-info "MoM refused the publication" {:status (:status resp) :code "publish-refused"
                                                        :details (:parsed-body resp)})))
       {:memory (assoc-in game-state [:attention :work-in-progress (or (key-by-id items task-id) task-id)]
                          (assoc task :status :published :published-at (System/currentTimeMillis)))
        :result {:task-id task-id :status "published" :submitted (:parsed-body resp)}}))))

(defn submit-draft! [ctx game-state payload]
  (set-mdc! (:agent-state ctx))
  (let [{:keys [task-id content] :as event-data} (:event/data payload)]
    (when-let [problems (validate-submit-content content)]
      (throw (ex-info "The draft content can't be submitted" {:status 400 :code "invalid-content" :details problems})))
    (let [items (get-in game-state [:attention :work-in-progress] {})
          task (or (task-by-id items task-id) {:task-id task-id})
          approver (resolve-approver ctx task event-data)
          resp ((:submit-action ctx) {:event/type "attention/submit-draft"
                                      :event/data (cond-> {:player-name (resolve-player-name ctx event-data)
                                                           :task-id task-id
                                                           :content content}
                                                    approver (assoc :approver approver))})]
      (when-not (<= 200 (or (:status resp) 202) 299)
        (throw (ex-info "MoM refused the draft" {:status (:status resp) :code "submit-refused"
                                                 :details (:parsed-body resp)})))
      {:memory (assoc-in game-state [:attention :work-in-progress (or (key-by-id items task-id) task-id)]
                         (assoc task :draft content :status :submitted :submitted-at (System/currentTimeMillis)))
       :result {:task-id task-id :status "submitted" :approver approver :submitted (:parsed-body resp)}})))

(defn submit-produced-draft! [ctx game-state payload]
  ;; The draft produce-content! kept on the task is submitted as if it had been sent inline.
  (let [task-id (get-in payload [:event/data :task-id])
        draft (or (get-in @(:agent-state ctx) [:produced-drafts (str task-id)])
                  ;; After a restart the draft is still on the task in stored memory.
                  (:draft (task-by-id (get-in game-state [:attention :work-in-progress] {}) task-id)))]
    (when-not draft
      (throw (ex-info (str "No produced draft is kept for task " task-id) {:status 404 :code "no-produced-draft"})))
    (submit-draft! ctx game-state (assoc-in payload [:event/data :content] draft))))
