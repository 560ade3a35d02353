;; Keeps one process-wide seat token in a private atom that every function here reads or replaces.
;; `store!` computes absolute expiry and refresh times from the exchange's relative lifetime.
;; `current` hands out the token only before that expiry. `due-for-refresh?` and `seat-changed?`
;; let a caller decide when to exchange again or `clear!` first.
(ns ^{:doc "The seat token this agent currently holds.

   A seat token names WHICH PLAYER this agent acts as, in one game \u2014 the
   principal MoM was missing until now. The agent's own MOM_JWT proves which
   process is calling; it says nothing about the player, which is why a game
   master could never treat an agent as an authenticated member.

   Held here rather than in agent-state because `client/auth-header` is the
   single choke point every outbound call already passes through, and it
   receives only `config`. Threading agent-state through `http-opts` would touch
   every call site in the namespace to move one string.

   One seat, not a map of them: an agent claims a seat in exactly one game (see
   discovery/claim-player!, which stores :game-name on agent-state), so keying
   by game would model a fleet arrangement that does not exist. If an agent ever
   plays two games at once, this is the place that has to grow.

   No state means no seat token, which is the correct and safe default: calls
   fall back to the agent credential and behave exactly as they did before."}
  agent-cyrerix.seat
  (:require [clojure.tools.logging :as log]))

;; Holds nil or the map built by `store!`; `defonce` keeps an existing value if the namespace is
;; evaluated again.
(defonce ^:private held (atom nil))


(defn current
  "The live seat token, or nil.

   Returns nil once the token is past its own expiry, so a refresh that has been
   failing cannot leave a stale credential in play until MoM rejects it. The
   caller falls back to the agent credential, which is a working request rather
   than a 401."
  []
  (when-let [{:keys [token ^long expires-at]} (deref held)]
    ;; Strict `>` makes a token dead at exactly `expires-at`, and a map without a token also yields
    ;; nil.
    (when (and token (> expires-at (System/currentTimeMillis)))
      token)))


(defn store!
  "Records a freshly exchanged seat token. `expires-in` is seconds.

   Refresh is scheduled at 50% of the lifetime, matching how a game master
   refreshes its service JWT. Half a TTL of slack means a transient MoM outage
   costs a retry rather than an outage of our own."
  [{:keys [token expires-in game-name player-name membership-id]}]
  (let [now    (System/currentTimeMillis)
        ttl-ms (* (or expires-in 3600) 1000)]
    ;; Replacing the whole map means no field of a previous seat survives a new exchange.
    (reset! held {:token         token
                  :game-name     game-name
                  :player-name   player-name
                  :membership-id membership-id
                  :expires-at    (+ now ttl-ms)
                  :refresh-at    (+ now (quot ttl-ms 2))})
    (log/info "Seat token acquired"
              {:game-name game-name :player-name player-name
               :membership-id membership-id :expires-in expires-in})))


(defn clear!
  "Drops the held seat token. Used when the seat itself changes underneath us —
   a re-claim onto a different player must not keep acting as the old one."
  []
  (reset! held nil))


(defn details
  "The held seat, for logging and tests. Never the caller's authorization
   source — use `current`, which enforces expiry."
  []
  (deref held))


(defn due-for-refresh?
  "Whether the held token has passed its halfway mark. True when nothing is
   held at all, since the first exchange is just a refresh from nothing."
  []
  (let [{:keys [refresh-at]} (deref held)]
    (or (nil? refresh-at)
        ;; `>=` counts the exact halfway instant as due.
        (>= (System/currentTimeMillis) ^long refresh-at))))


(defn seat-changed?
  "Whether the held token names a different player or game than the one the
   agent now occupies."
  [game-name player-name]
  ;; With nothing held this returns nil, so an empty holder never reports a change;
  ;; `due-for-refresh?` covers that case instead.
  (when-let [{held-game :game-name held-player :player-name} (deref held)]
    (or (not= held-game game-name)
        (not= held-player player-name))))
