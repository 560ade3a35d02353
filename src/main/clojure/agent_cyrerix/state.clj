;; The agent's in-memory state: who it is at MoM, which seat it holds and how its heartbeat goes.
(ns agent-cyrerix.state)

(defn create-initial-state []
  {:id nil
   :incarnation nil
   :owner-id nil
   :player-group-id nil
   :game-name nil
   :player-name nil
   :roles #{}
   :status :starting
   :last-heartbeat-at nil
   :heartbeat-failures 0
   :produced-drafts {}})

;; A heartbeat names the agent, so it can only go out once identity has set :id.
(defn validate-heartbeat-state [state]
  (when-not (and (map? state) (string? (:id state)) (seq (:id state)))
    (throw (ex-info "Agent state has no id to heartbeat for" {:state state})))
  state)
