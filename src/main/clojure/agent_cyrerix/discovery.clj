;; The agent's place in a game: claiming its player (which stores :game-name and :player-name on
;; agent-state and obtains the seat token) and leaving the game again.
(ns agent-cyrerix.discovery
  (:require [agent-cyrerix.client :as client]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.tools.logging :as log]))

;; Delegates to the client, which clears the seat and the game keys from agent-state.
(defn leave-game! [agent-state config]
  (client/leave-game! agent-state config))

(defn claim-player!
  "Claims a player in `game-name` for this agent, retrying until
   :claim-player-timeout-ms has passed. Returns true once claimed."
  [agent-state config game-name]
  ;; With the default 15000 ms deadline and a 500 ms pause between attempts, this makes roughly 30
  ;; attempts.
  (let [deadline (+ (System/currentTimeMillis) (:claim-player-timeout-ms config 15000))
        url (str (:mom-url config) "/api/v1/games/claim")]
    (loop []
      ;; Agent state is re-read on each attempt. The player name comes from state, then config
      ;; :playername, and is omitted from the request when neither has one.
      (let [{:keys [id player-name]} @agent-state
            player-name (or player-name (:playername config))
            resp (try (http/post url (client/http-opts config
                                                       {:body (json/generate-string
                                                                (cond-> {:agent-id id :game-name game-name}
                                                                  player-name (assoc :player-name player-name)))}))
                      (catch Exception e
                        (log/warn "Claim player failed:" (.getMessage e))
                        nil))
            body (try (json/parse-string (str (:body resp)) true) (catch Exception _ nil))]
        (cond
          (and (= 200 (:status resp)) (:player-name body))
          ;; The player name the server returned is stored, not the one requested.
          (do (swap! agent-state assoc :game-name game-name :player-name (:player-name body))
              (log/info "Claimed player" (:player-name body) "in" game-name)
              ;; The result of the seat exchange is ignored; the claim still returns true if no
              ;; seat token was obtained.
              (client/ensure-seat-token! config game-name (:player-name body))
              true)

          (< (System/currentTimeMillis) deadline)
          (do (Thread/sleep 500) (recur))

          :else
          (do (log/error "Could not claim a player in" game-name {:status (:status resp)})
              false))))))
