;; Keeps the agent's lease at MoM: a heartbeat every :heartbeat-interval-ms on a background thread.
;; When MoM answers that it no longer knows the agent, the agent drops its seat token, registers
;; again and claims its player again under its new id. Consecutive failures past
;; :wedge-heartbeat-threshold mark the agent wedged.
(ns agent-cyrerix.heartbeat
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.discovery :as discovery]
            [agent-cyrerix.identity :as identity]
            [agent-cyrerix.seat :as seat]
            [agent-cyrerix.state :as state]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.tools.logging :as log]))

;; The same value bounds both the connect and the read wait of a heartbeat, 15000 ms when the
;; config has no :heartbeat-timeout-ms, so one stalled tick can hold the loop for about twice that
;; before the next sleep.
(defn- heartbeat-timeout-ms [config]
  (:heartbeat-timeout-ms config 15000))

;; Builds the clj-http options through client/http-opts, adding the timeouts and the payload
;; already serialized to a JSON string.
(defn- heartbeat-http-opts [config payload]
  (let [timeout (heartbeat-timeout-ms config)]
    (client/http-opts config {:socket-timeout timeout
                              :connection-timeout timeout
                              :body (json/generate-string payload)})))

;; Deletes the persisted id first so that bootstrap-identity! finds no file and registers anew
;; rather than reusing the id MoM rejected. On success it resets status and failure count and
;; claims the player again under the new id when :game-name is set. Its true or false becomes
;; send-heartbeat!'s result.
(defn- recover-agent! [agent-state config]
  (log/warn "MoM no longer knows agent" (:id @agent-state) "- registering again")
  (identity/delete-persisted-agent-id! config)
  ;; The old seat token would stand in for the agent credential at registration.
  (seat/clear!)
  ;; With the file gone, bootstrap registers anew and persists the new id.
  (if (identity/bootstrap-identity! agent-state config)
    (do (swap! agent-state assoc :status :running :heartbeat-failures 0)
        (log/info "Recovered as agent" (:id @agent-state))
        (when-let [game-name (:game-name @agent-state)]
          (discovery/claim-player! agent-state config game-name))
        true)
    ;; A failed registration counts as one more heartbeat failure; the wedge threshold is checked
    ;; only in send-heartbeat!'s last branch.
    (do (swap! agent-state update :heartbeat-failures (fnil inc 0))
        (log/error "Recovery registration failed")
        false)))

;; Returns true on a 200, recover-agent!'s result on 404 or 410, and false otherwise.
(defn send-heartbeat! [agent-state config]
  ;; validate-heartbeat-state throws when :id is missing or empty. That happens outside the try, so
  ;; the exception leaves this fn and is logged by the loop's catch.
  (let [{:keys [id incarnation status game-name player-name roles desired-role]}
        (state/validate-heartbeat-state @agent-state)
        url (str (:mom-url config) "/api/v1/agents/" id "/heartbeat")
        payload (cond-> {:agent-id id
                         :incarnation incarnation
                         :status (name (or status :running))
                         :roles (mapv name roles)}
                  game-name (assoc :game-name game-name)
                  player-name (assoc :player-name player-name)
                  desired-role (assoc :desired-role (name desired-role)))
        resp (try (http/post url (heartbeat-http-opts config payload))
                  ;; A network error yields a nil response, so status-code is nil and the tick
                  ;; falls to the failure branch without the "refused" log.
                  (catch Exception e
                    (log/warn "Heartbeat failed:" (.getMessage e))
                    nil))
        status-code (:status resp)]
    (cond
      (= 200 status-code)
      ;; An unreadable body parses to nil. (contains? nil :roles) is false, so the held roles stay
      ;; as they are. A body with "roles":["creator"] sets #{:creator}, and an empty list clears
      ;; them.
      (let [body (try (json/parse-string (str (:body resp)) true) (catch Exception _ nil))]
        (swap! agent-state
               (fn [s]
                 (cond-> (assoc s
                                :status :running
                                :last-heartbeat-at (System/currentTimeMillis)
                                :heartbeat-failures 0)
                   ;; MoM confirms the roles it granted; dispatch authorizes against these.
                   (contains? body :roles) (assoc :roles (set (map keyword (:roles body)))))))
        true)

      (#{404 410} status-code)
      (recover-agent! agent-state config)

      :else
      ;; The count is read from swap!'s return value, so it is the value after this increment even
      ;; if another thread touched the atom.
      (let [failures (:heartbeat-failures (swap! agent-state update :heartbeat-failures (fnil inc 0)))]
        (when status-code
          (log/warn "Heartbeat refused" {:status status-code :failures failures}))
        ;; With the defaults of 10 failures and 5000 ms, wedging needs ten failing ticks with nine
        ;; sleeps between them, at least 45 s. :status stays :wedged until a 200 or a successful
        ;; recovery sets :running.
        (when (>= failures (:wedge-heartbeat-threshold config 10))
          (log/error "Heartbeat wedged after" failures "consecutive failures")
          (swap! agent-state assoc :status :wedged))
        false))))

;; The running loop's future; nil when no loop runs.
(defonce ^:private heartbeat-loop (atom nil))

(defn stop-heartbeat-loop! []
  (when-let [f @heartbeat-loop]
    ;; future-cancel interrupts the loop thread. Its Thread/sleep then throws InterruptedException,
    ;; and the loop ends.
    (future-cancel f)
    (reset! heartbeat-loop nil)
    (log/info "Heartbeat loop stopped")))

(defn- refresh-seat!
  "Keep the agent's seat token current, riding the heartbeat tick.

   A dedicated thread would need its own lifecycle, shutdown and failure mode;
   this loop already ticks every few seconds and already stops when the agent
   does. The check is two timestamp comparisons unless a refresh is actually
   due, so it costs nothing on the hot path.

   Swallows everything. The heartbeat is how MoM knows this agent is alive, and
   a seat problem must never cost us the lease \u2014 market does not require a seat
   yet, so the worst case is acting on the agent credential as before."
  [agent-state config]
  ;; No refresh is attempted until a game is known; player-name may still be nil here.
  (try
    (let [{:keys [game-name player-name]} @agent-state]
      (when game-name
        (client/ensure-seat-token! config game-name player-name)))
    (catch Throwable t
      (log/warn "Seat refresh failed:" (.getMessage t)))))

(defn start-heartbeat-loop! [agent-state config]
  ;; Stopping first keeps at most one loop future in the atom.
  (stop-heartbeat-loop!)
  (let [interval (:heartbeat-interval-ms config 5000)]
    (reset! heartbeat-loop
            (future
              (loop []
                (try
                  ;; Seat refresh runs after the heartbeat, so a recovery that cleared the seat
                  ;; token gets a new one on the same tick.
                  (send-heartbeat! agent-state config)
                  (refresh-seat! agent-state config)
                  ;; Any throw from a tick, such as a missing id, is logged and the loop keeps
                  ;; going.
                  (catch Throwable t
                    (log/error t "Heartbeat tick failed")))
                ;; The sleep returns false only when interrupted, which is how stop-heartbeat-loop!
                ;; ends the loop.
                (when (try (Thread/sleep (long interval)) true
                           (catch InterruptedException _ false))
                  (recur)))))
    (log/info "Heartbeat loop started every" interval "ms")))
