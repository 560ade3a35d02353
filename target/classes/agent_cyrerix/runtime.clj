;; Starts and stops the agent process. start-agent! bootstraps identity into the agent-state atom,
;; exiting the JVM on failure, then starts the heartbeat loop and an HTTP server kept in
;; server-instance. stop-agent! reverses this.
(ns agent-cyrerix.runtime
  (:require [agent-cyrerix.identity :as identity]
            [agent-cyrerix.heartbeat :as heartbeat]
            [agent-cyrerix.server :as server]
            [agent-cyrerix.discovery :as discovery]
            [clojure.tools.logging :as log]))

;; defonce keeps the handle across namespace reloads; nil means no server is running.
(defonce ^:private server-instance (atom nil))

(defn stop-agent! [agent-state config]
  (log/info "Shutting down agent resources...")
  ;; Errors are logged rather than thrown, so the later shutdown steps still run.
  (try
    (discovery/leave-game! agent-state config)
    (catch Exception e
      (log/error e "Error while leaving game")))
  (heartbeat/stop-heartbeat-loop!)
  (when-let [server (deref server-instance)]
    (server/stop-server! server)
    ;; Clearing the atom stops a repeated call from stopping the same server again.
    (reset! server-instance nil))
  ;; After this call, Clojure agents and futures can't be used in this process.
  (shutdown-agents)
  (log/info "Agent shutdown complete."))

(defn start-agent!
  ([agent-state config callbacks] (start-agent! agent-state config callbacks nil))
  ([agent-state config callbacks extra-routes]
   (log/info "Starting Cyrerix Agent...")
   
   (if-not (identity/bootstrap-identity! agent-state config)
     (do
       (log/error "Bootstrap failed. Identity is mandatory.")
       (System/exit 1)
       nil)
     (do
       (log/info "Identity bootstrapped:" (:id @agent-state))
       
       (heartbeat/start-heartbeat-loop! agent-state config)
       
       (let [app (server/create-app agent-state config callbacks extra-routes)
             server (server/start-server! app config)]
         ;; Stored so stop-agent! can find and stop it.
         (reset! server-instance server)
         (log/info "Agent listening on port" (:agent-port config))
         
         agent-state)))))
