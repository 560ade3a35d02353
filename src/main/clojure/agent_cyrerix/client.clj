;; HTTP client for the MoM platform: registration, seat tokens, leaving a game, the agent's KV
;; storage, the ledger and action submission. Every call goes through http-opts, which carries the
;; seat token when one is held and the agent credential otherwise.
(ns agent-cyrerix.client
  (:require [agent-cyrerix.config :as config]
            [agent-cyrerix.seat :as seat]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.string :as str]
            [clojure.tools.logging :as log]))

;; Config :mom-jwt wins over the MOM_JWT environment variable; when neither is set this is nil, and
;; requests then carry no Authorization header at all.
(defn- agent-credential
  "The agent's own long-lived credential: which PROCESS is calling."
  [config]
  (or (:mom-jwt config) (System/getenv "MOM_JWT")))

;; seat/current is read on every call, so a token stored or cleared between requests takes effect
;; on the very next one.
(defn- auth-header [config]
  ;; The seat token, when a live one is held, names the player; otherwise the agent credential.
  (if-let [token (or (seat/current) (agent-credential config))]
    {"Authorization" (str "Bearer " token)}
    {}))

;; Caller options override the defaults key by key, but :headers is merged separately and last.
;; Caller headers are therefore added to the Authorization header rather than replacing it, and a
;; caller's own "Authorization" would win. With :throw-exceptions false a non-2xx status comes back
;; as a response map, so callers must check :status. Without :http-timeout-ms, both the socket and
;; connection timeouts are 5000 ms.
(defn http-opts [config extra-opts]
  (let [timeout (:http-timeout-ms config 5000)]
    (merge {:socket-timeout timeout
            :connection-timeout timeout
            :content-type :json
            :accept :json
            :throw-exceptions false}
           extra-opts
           {:headers (merge (auth-header config) (:headers extra-opts))})))

(defn- wire-log-enabled? [config]
  ;; Only the literal true switches wire logging on; a truthy value such as the string "true"
  ;; leaves it off.
  (true? (:http-wire-log? config)))

(defn- log-http-request! [method url opts]
  ;; Headers are left out so no credential reaches the log.
  (log/info "HTTP ->" method url (:body opts)))

;; The full response body is logged, not just the status.
(defn- log-http-response! [method url resp]
  (log/info "HTTP <-" method url (:status resp) (:body resp)))

;; A body that is already a map is returned as is. A nil or blank body gives nil, and malformed
;; JSON also gives nil instead of throwing. Object keys come back as keywords.
(defn- parse-json-safe [s]
  (cond
    (map? s) s
    (str/blank? (str s)) nil
    :else (try (json/parse-string s true)
               (catch Exception _ nil))))

;; Transport failures such as timeouts still throw out of here, while HTTP error statuses do not.
;; The response is returned with :parsed-body added, so callers never parse the body themselves.
(defn- request! [method url config opts]
  (let [opts (http-opts config opts)]
    (when (wire-log-enabled? config) (log-http-request! method url opts))
    (let [resp (http/request (assoc opts :method method :url url))
          resp (assoc resp :parsed-body (parse-json-safe (:body resp)))]
      (when (wire-log-enabled? config) (log-http-response! method url resp))
      resp)))

(defn exchange-seat-token!
  "Trade this agent's own credential for a seat token in `game-name`.
   Returns true when one was obtained and held, false otherwise.

   Deliberately builds its own headers rather than going through http-opts: the
   exchange must present the AGENT credential, never the seat token we may
   already hold. MoM refuses a seat token here anyway \u2014 self-renewal would make
   the short TTL decorative, since whoever held a leaked one could extend it
   forever without ever holding the credential it came from \u2014 but the agent
   should not be asking.

   Never throws and never fatal. Market does not yet require a seat, so an agent
   that cannot get one must carry on with its agent credential exactly as it did
   before; a failure here is a logged degradation, not an outage."
  [config game-name]
  ;; The try wraps the whole exchange, including seat/store!, so any failure becomes false.
  (try
    (let [credential (agent-credential config)
          timeout (:http-timeout-ms config 5000)
          resp (http/post (str (:mom-url config) "/api/v1/seat-token")
                          {:headers (cond-> {} credential (assoc "Authorization" (str "Bearer " credential)))
                           :content-type :json
                           :body (json/generate-string {:game-name game-name})
                           :socket-timeout timeout
                           :connection-timeout timeout
                           :throw-exceptions false})
          body (parse-json-safe (:body resp))]
      ;; A 200 without a :token in its body counts as a refusal, just as any other status does.
      (if (and (= 200 (:status resp)) (:token body))
        (do (seat/store! {:token (:token body)
                          :expires-in (:expires-in body)
                          :game-name game-name
                          :player-name (:player-name body)
                          :membership-id (:membership-id body)})
            true)
        (do (log/warn "Seat token exchange refused" {:status (:status resp) :game-name game-name})
            false)))
    (catch Exception e
      (log/warn "Seat token exchange failed:" (.getMessage e))
      false)))

(defn ensure-seat-token!
  "Obtain or renew the seat token if it is due. Cheap enough to call on every
   heartbeat tick: the common case is two timestamp comparisons.

   Re-exchanges early when the agent now occupies a DIFFERENT seat than the one
   we hold, because a re-claim onto another player must not keep acting as the
   old one while the old token is still technically valid."
  [config game-name player-name]
  ;; Returns the exchange's true or false, or nil when no refresh was due. Clearing before a
  ;; re-exchange means that, if the exchange then fails, the old seat's token is no longer held.
  (if (seat/seat-changed? game-name player-name)
    (do (seat/clear!) (exchange-seat-token! config game-name))
    (when (seat/due-for-refresh?)
      (exchange-seat-token! config game-name))))

;; Delegates to the config check, so registration uses the same rule that load-config enforces.
(defn- valid-player-group-id? [value]
  (config/valid-player-group-id? value))

;; Does nothing and returns nil unless the agent has both an id and a game. The leave request still
;; carries the seat token, because the seat is cleared only after the request. The seat and the
;; game keys are dropped whatever status comes back; only an exception from request! leaves them in
;; place.
(defn leave-game! [agent-state config]
  (let [{:keys [id game-name player-name]} @agent-state]
    (when (and id game-name)
      (let [resp (request! :post (str (:mom-url config) "/api/v1/games/leave") config
                           {:body (json/generate-string {:agent-id id :game-name game-name
                                                         :player-name player-name})})]
        (seat/clear!)
        (swap! agent-state dissoc :game-name :player-name)
        (log/info "Left game" game-name {:status (:status resp)})
        resp))))

;; Always returns nil, so every caller's catch branch yields nil. :status is nil unless the
;; exception carries ex-data.
(defn- handle-http-error! [e context-msg url config]
  (log/error context-msg {:url url :status (:status (ex-data e)) :error (.getMessage ^Exception e)})
  (when (wire-log-enabled? config)
    (log/info "HTTP error body" (:body (ex-data e))))
  nil)

;; An absent or malformed :player-group-id is left out of the body rather than sent. The result is
;; the parsed body on any 2xx status, and nil on a refusal or an exception.
(defn register-agent! [owner-id config]
  (let [url (str (:mom-url config) "/api/v1/agents/register")
        group (:player-group-id config)]
    (try
      (let [resp (request! :post url config
                           {:body (json/generate-string
                                    (cond-> {:owner-id owner-id
                                             :host (:agent-host config)
                                             :port (:agent-port config)}
                                      (valid-player-group-id? group) (assoc :player-group-id group)))})]
        (if (<= 200 (:status resp) 299)
          (:parsed-body resp)
          (do (log/error "Agent registration refused" {:status (:status resp) :body (:body resp)})
              nil)))
      (catch Exception e
        (handle-http-error! e "Agent registration failed" url config)))))

;; Agent state beats config, and overrides beat both, even when an override's value is nil. For
;; example, {:player-name nil} removes the player name. Note that the config key here is
;; :playername.
(defn- resolve-storage-context [agent-state config overrides]
  (let [state @agent-state]
    (merge {:agent-id (:id state)
            :game-name (or (:game-name state) (:game-name config))
            :player-name (or (:player-name state) (:playername config))}
           overrides)))

;; The whole resolved context plus :memory is sent as the body. The raw response is returned even
;; for error statuses; nil comes back only when an exception was caught.
(defn storage-push-kv!
  ([agent-state config memory] (storage-push-kv! agent-state config memory nil))
  ([agent-state config memory overrides]
   (let [{:keys [agent-id] :as ctx} (resolve-storage-context agent-state config overrides)
         url (str (:mom-url config) "/api/v1/storage/" agent-id "/kv")]
     (try
       (request! :put url config {:body (json/generate-string (assoc ctx :memory memory))})
       (catch Exception e
         (handle-http-error! e "Storage push failed" url config))))))

(defn storage-reload!
  ([agent-state config] (storage-reload! agent-state config nil))
  ([agent-state config overrides]
   (let [{:keys [agent-id game-name player-name]} (resolve-storage-context agent-state config overrides)
         url (str (:mom-url config) "/api/v1/storage/" agent-id "/kv")]
     (try
       ;; Only names that resolved to a value are sent as query parameters.
       (let [resp (request! :get url config {:query-params (cond-> {}
                                                             game-name (assoc :game-name game-name)
                                                             player-name (assoc :player-name player-name))})]
         ;; nil tells callers the reload failed; an agent with nothing stored gets {}.
         (when (= 200 (:status resp))
           (or (:memory (:parsed-body resp)) {})))
       (catch Exception e
         (handle-http-error! e "Storage reload failed" url config))))))

;; The parsed body is returned whatever the status, so an error body reaches the caller as is. nil
;; means the body was not JSON or the call threw.
(defn ledger-balance! [agent-state config game-name player-name currency]
  (let [url (str (:mom-url config) "/api/v1/ledger/balance")]
    (try
      (:parsed-body (request! :get url config {:query-params {:agent-id (:id @agent-state)
                                                              :game-name game-name
                                                              :player-name player-name
                                                              :currency currency}}))
      (catch Exception e
        (handle-http-error! e "Ledger balance failed" url config)))))

(defn ledger-transfer! [agent-state config opts]
  (let [url (str (:mom-url config) "/api/v1/ledger/transfer")]
    (try
      ;; The agent's own id is set last, overwriting any :agent-id already present in opts.
      (request! :post url config {:body (json/generate-string (assoc opts :agent-id (:id @agent-state)))})
      (catch Exception e
        (handle-http-error! e "Ledger transfer failed" url config)))))

;; The game name is taken first from the event's :game-name, then :game/name, then agent state,
;; then config. The player name falls back only to agent state, never to config. There is no try
;; here, so transport exceptions reach the caller.
(defn submit-action! [agent-state config event]
  (let [state @agent-state
        url (str (:mom-url config) "/api/v1/action")
        game-name (or (:game-name event) (:game/name event) (:game-name state) (:game-name config))
        player-name (or (get-in event [:event/data :player-name]) (:player-name state))]
    (request! :post url config
              {:body (json/generate-string {:agent-id (:id state)
                                            :game-name game-name
                                            :player-name player-name
                                            :event event})})))
