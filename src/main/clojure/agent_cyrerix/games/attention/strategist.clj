;; The strategist's commands. Each one submits its attention/* action to MoM through the ctx's
;; :submit-action and returns {:result ...}, plus :memory when the agent's own memory changed (the
;; protocol pushes it back to storage). A refusal is thrown as ex-info carrying :status and :code.
(ns agent-cyrerix.games.attention.strategist
  (:require [clojure.string :as str]
            [clojure.tools.logging :as log]))

;; It is called at the start of each command, so the thread keeps this name for the log lines that
;; follow.
(defn- set-mdc! [agent-state]
  ;; No MDC backend is on the classpath, so the agent and player go into the thread's name.
  (let [{:keys [id player-name]} @agent-state]
    (.setName (Thread/currentThread) (str "attention-strategist[" id "/" player-name "]"))))

;; Player name precedence is the request's :event/data, then the agent state, then config
;; :playername. The update-* commands pass {}, so for them only the last two apply.
(defn- resolve-player-name [ctx payload]
  (or (get-in payload [:event/data :player-name])
      (:player-name @(:agent-state ctx))
      (get-in ctx [:config :playername])))

(defn- resolve-approver [ctx payload]
  ;; The strategist approves its own research unless the request names someone else.
  (or (get-in payload [:event/data :approver])
      (resolve-player-name ctx payload)))

(defn research-plan!
  ;; Without a payload, the player name comes from the agent state or the config.
  ([ctx game-state] (research-plan! ctx game-state {}))
  ([ctx game-state payload]
   (set-mdc! (:agent-state ctx))
   ;; The plan asks what the brand bible's topics and the open tasks leave unanswered.
   (let [bible (get-in game-state [:attention :brand-bible] {})
         topics (vec (distinct (filter string? (concat (:topics bible) (:pillars bible)))))
         open (->> (vals (get-in game-state [:attention :work-in-progress] {}))
                   ;; Tasks with status "published", as a string or a keyword, are skipped. keep
                   ;; also skips tasks that have no [:spec :title].
                   (remove #(#{"published" :published} (:status %)))
                   (keep #(get-in % [:spec :title])))
         plan {:topics topics
               :questions (vec (concat (for [t topics] (str "What does our audience ask about " t "?"))
                                       ;; One question per topic, followed by one per open task
                                       ;; title. Three topics and two open tasks give five
                                       ;; questions.
                                       (for [t open] (str "What sources support \"" t "\"?"))))
               :generated-at (System/currentTimeMillis)}
         resp ((:submit-action ctx) {:event/type "attention/research-plan"
                                     :event/data {:player-name (resolve-player-name ctx payload) :plan plan}})]
     ;; A response without :status is treated as 202 and accepted. Any other status outside 200–299
     ;; throws with :status and :code, which the protocol turns into an error response.
     (when-not (<= 200 (or (:status resp) 202) 299)
       (throw (ex-info "MoM refused the research plan" {:status (:status resp) :code "research-plan-refused"
                                                       :details (:parsed-body resp)})))
     (log/info "Research plan with" (count (:questions plan)) "questions")
     {:memory (assoc-in game-state [:attention :research-plan] plan)
      :result {:plan plan :submitted (:parsed-body resp)}})))

;; The title uses the first topic, or "findings" when there are none. The body joins the summary,
;; one "key: value" line per finding, and a sources line when sources exist, separated by blank
;; lines. For example, summary "S", findings {:reach "high"} and sources ["x" "y"] give
;; "S\n\nreach: high\n\nSources: x, y".
(defn- build-research-draft [payload]
  (let [{:keys [summary findings sources topics]} (:event/data payload)]
    {:title (str "Research: " (or (first topics) "findings"))
     :summary summary
     :body (str/join "\n\n" (concat [summary]
                                    (for [[k v] findings] (str (name k) ": " v))
                                    (when (seq sources) [(str "Sources: " (str/join ", " sources))])))
     :topics (vec topics)}))

(defn publish-research! [ctx _game-state payload]
  (set-mdc! (:agent-state ctx))
  ;; The request's data is forwarded with :player-name, :approver and :draft set on top, replacing
  ;; any values of the same name. No :memory is returned, so nothing is stored afterwards.
  (let [data (:event/data payload)
        resp ((:submit-action ctx) {:event/type "attention/publish-research"
                                    :event/data (assoc data
                                                       :player-name (resolve-player-name ctx payload)
                                                       :approver (resolve-approver ctx payload)
                                                       :draft (build-research-draft payload))})]
    (when-not (<= 200 (or (:status resp) 202) 299)
      (throw (ex-info "MoM refused the research" {:status (:status resp) :code "publish-research-refused"
                                                  :details (:parsed-body resp)})))
    {:result {:published true :submitted (:parsed-body resp)}}))

;; Titles are trimmed. A missing spec becomes {} and a missing status becomes "planned", while
;; values already present are kept.
(defn- normalize-task [task]
  (cond-> (update task :title str/trim)
    (nil? (:spec task)) (assoc :spec {})
    (nil? (:status task)) (assoc :status "planned")))

(defn update-plan! [ctx _game-state payload]
  (set-mdc! (:agent-state ctx))
  ;; A payload without :tasks submits an empty vector as the plan.
  (let [tasks (mapv normalize-task (get-in payload [:event/data :tasks]))
        resp ((:submit-action ctx) {:event/type "attention/update-plan"
                                    :event/data {:player-name (resolve-player-name ctx payload) :tasks tasks}})]
    (when-not (<= 200 (or (:status resp) 202) 299)
      (throw (ex-info "MoM refused the plan" {:status (:status resp) :code "update-plan-refused"
                                              :details (:parsed-body resp)})))
    {:result {:tasks tasks :submitted (:parsed-body resp)}}))

;; The raw submit-action response is returned with no status check. The protocol answers with its
;; :parsed-body, and update-roster! and update-calendar! behave the same way.
(defn update-bible! [ctx updates]
  (set-mdc! (:agent-state ctx))
  ((:submit-action ctx) {:event/type "attention/update-bible"
                         :event/data {:player-name (resolve-player-name ctx {}) :updates updates}}))

(defn update-roster! [ctx updates]
  (set-mdc! (:agent-state ctx))
  ((:submit-action ctx) {:event/type "attention/update-roster"
                         :event/data {:player-name (resolve-player-name ctx {}) :updates updates}}))

(defn update-calendar! [ctx action event]
  (set-mdc! (:agent-state ctx))
  ((:submit-action ctx) {:event/type "attention/update-calendar"
                         :event/data {:player-name (resolve-player-name ctx {}) :action action :event event}}))
