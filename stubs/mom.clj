;; STAND-IN for the MoM platform, which can't be reached from here. It serves only the paths that
;; agent-cyrerix.client, identity, heartbeat and discovery call, and keeps its state in memory:
;; registered agents and their credentials, heartbeats and confirmed roles, claimed players, seat
;; tokens, KV storage per agent, ledger balances and the actions agents submit. Every answer is
;; computed from that state and the request. Not the real platform: no persistence, no games run here;
;; market/* and avatar/* actions are handed to the Game Master stand-in (stubs/gm.clj) when it runs.
(ns stubs.mom
  (:require [cheshire.core :as json]
            [clojure.string :as str]
            [compojure.core :refer [GET POST PUT routes]]
            [ring.adapter.jetty :as jetty]
            [ring.middleware.json :refer [wrap-json-body wrap-json-response]]
            [ring.middleware.keyword-params :refer [wrap-keyword-params]]
            [ring.middleware.params :refer [wrap-params]]))

(def starting-balance
  "What a player's account holds in a currency the first time it is used."
  (Long/parseLong (or (System/getenv "MOM_STARTING_BALANCE") "1000")))

(def seat-token-ttl-seconds 300)

(defonce state (atom {:agents {} :credentials {} :claims {} :seats {} :kv {} :balances {}
                      :transfers [] :actions [] :next-id 0}))

(defn- next-id! [prefix]
  (str prefix "-" (:next-id (swap! state update :next-id inc))))

(defn- bearer [request]
  (some->> (get-in request [:headers "authorization"]) (re-find #"^Bearer\s+(.+)$") second))

(defn- caller
  "The agent id a bearer token stands for: a live seat token, or a registered agent credential."
  [request]
  (let [token (bearer request)
        {:keys [seats credentials]} @state
        seat (get seats token)]
    (if (and seat (> (:expires-at seat) (System/currentTimeMillis)))
      (:agent-id seat)
      (get credentials token))))

(defn- reply [status body] {:status status :body body})

(defn- authorized [request f]
  (if-let [agent-id (caller request)]
    (f agent-id)
    (reply 401 {:error "unauthorized"})))

(defn- register [request]
  (let [token (bearer request)
        {:keys [owner-id host port player-group-id]} (:body request)]
    (cond
      (str/blank? token) (reply 401 {:error "missing-credential"})
      (str/blank? owner-id) (reply 400 {:error "owner-id-required"})
      :else
      (let [agent-id (next-id! "agent")
            incarnation (inc (count (filter #(= owner-id (:owner-id %)) (vals (:agents @state)))))]
        (swap! state #(-> %
                          (assoc-in [:agents agent-id] {:owner-id owner-id :host host :port port
                                                        :player-group-id player-group-id
                                                        :incarnation incarnation :status "registered"})
                          (assoc-in [:credentials token] agent-id)))
        (println "registered" agent-id "for owner" owner-id "at" (str host ":" port))
        (reply 201 {:agent-id agent-id :incarnation incarnation})))))

(defn- heartbeat [agent-id request]
  (let [{:keys [status roles desired-role game-name player-name]} (:body request)]
    (if-not (= agent-id (caller request))
      (reply 404 {:error "unknown-agent"})
      ;; A desired role is confirmed on the next beat; otherwise the roles the agent holds stay.
      (let [confirmed (if (str/blank? desired-role) (vec roles) [desired-role])]
        (swap! state update-in [:agents agent-id] merge
               {:status status :roles confirmed :game-name game-name :player-name player-name
                :last-heartbeat-at (System/currentTimeMillis)})
        (reply 200 {:agent-id agent-id :roles confirmed})))))

(defn- claim [request]
  (authorized request
    (fn [_]
      (let [{:keys [agent-id game-name player-name]} (:body request)
            claims (:claims @state)
            mine (some (fn [[[g p] a]] (when (and (= g game-name) (= a agent-id)) p)) claims)
            wanted (or player-name mine
                       (first (remove #(contains? claims [game-name %])
                                      (map #(str "player-" %) (iterate inc 1)))))]
        (cond
          (not (get-in @state [:agents agent-id])) (reply 404 {:error "unknown-agent"})
          (str/blank? game-name) (reply 400 {:error "game-name-required"})
          (not (contains? #{nil agent-id} (get claims [game-name wanted])))
          (reply 409 {:error "player-taken" :player-name wanted})
          :else (do (swap! state update :claims assoc [game-name wanted] agent-id)
                    (println agent-id "claimed" wanted "in" game-name)
                    (reply 200 {:game-name game-name :player-name wanted})))))))

(defn- leave [request]
  (authorized request
    (fn [_]
      (let [{:keys [agent-id game-name]} (:body request)
            held (filter (fn [[[g _] a]] (and (= g game-name) (= a agent-id))) (:claims @state))]
        (swap! state update :claims #(apply dissoc % (map key held)))
        (println agent-id "left" game-name)
        (reply 200 {:left (count held) :game-name game-name})))))

(defn- seat-token [request]
  ;; Only the agent credential is traded: a seat token can't renew itself.
  (let [agent-id (get (:credentials @state) (bearer request))
        game-name (get-in request [:body :game-name])
        player-name (some (fn [[[g p] a]] (when (and (= g game-name) (= a agent-id)) p)) (:claims @state))]
    (cond
      (nil? agent-id) (reply 401 {:error "agent-credential-required"})
      (nil? player-name) (reply 404 {:error "no-seat" :game-name game-name})
      :else (let [token (str (java.util.UUID/randomUUID))
                  membership-id (str game-name "/" player-name)]
              (swap! state assoc-in [:seats token]
                     {:agent-id agent-id :game-name game-name :player-name player-name
                      :expires-at (+ (System/currentTimeMillis) (* 1000 seat-token-ttl-seconds))})
              (reply 200 {:token token :expires-in seat-token-ttl-seconds
                          :player-name player-name :membership-id membership-id})))))

(defn- kv-key [agent-id {:keys [game-name player-name]}] [agent-id game-name player-name])

(defn- balance-of [s game-name player-name currency]
  (get-in s [:balances [game-name player-name currency]] starting-balance))

(defn- transfer [agent-id {:keys [game-name player-name to-player-name amount currency]}]
  (let [from (or player-name (get-in @state [:agents agent-id :player-name]))
        amount (if (string? amount) (Double/parseDouble amount) amount)]
    (cond
      (or (str/blank? game-name) (str/blank? from) (str/blank? to-player-name) (str/blank? currency))
      (reply 400 {:error "game-name, player-name, to-player-name and currency are required"})
      (not (and (number? amount) (pos? amount))) (reply 400 {:error "amount must be positive"})
      :else
      (let [moved (atom false)
            s (swap! state
                     (fn [s]
                       (let [have (balance-of s game-name from currency)]
                         (reset! moved (>= have amount))
                         (if (< have amount)
                           s
                           (-> s
                               (assoc-in [:balances [game-name from currency]] (- have amount))
                               (assoc-in [:balances [game-name to-player-name currency]]
                                         (+ (balance-of s game-name to-player-name currency) amount))
                               (update :transfers conj {:from from :to to-player-name :amount amount
                                                        :currency currency :game-name game-name}))))))]
        (if @moved
          (reply 200 {:success true :transfer-id (count (:transfers s))
                      :balance (balance-of s game-name from currency)})
          (reply 409 {:error "insufficient-funds" :balance (balance-of s game-name from currency)}))))))

(defn- action [agent-id request]
  (let [{:keys [game-name player-name event]} (:body request)]
    (if-not (:event/type event)
      (reply 400 {:error "event/type required"})
      (let [action-id (next-id! "action")
            ;; Market and avatar actions go on to the Game Master (its stand-in, when loaded).
            gm (when (re-find #"^(market|avatar)/" (:event/type event))
                 (some-> (find-ns 'stubs.gm) (ns-resolve 'handle-action!)))
            [gm-status gm-body] (when gm (gm player-name event))]
        (swap! state update :actions conj {:action-id action-id :agent-id agent-id
                                           :game-name game-name :player-name player-name :event event})
        (println "action" action-id "from" agent-id (str game-name "/" player-name) (json/generate-string event)
                 (if gm (str "-> GM " gm-status) ""))
        (if gm
          (reply gm-status {:success (<= 200 gm-status 299) :action-id action-id :gm-result gm-body})
          (reply 202 {:success true :accepted true :action-id action-id :event/type (:event/type event)}))))))

(def app
  (-> (routes
        (POST "/api/v1/agents/register" request (register request))
        ;; Only a bearer that stands for the id (its credential or a live seat token) is taken; any
        ;; other gets 404 as an unknown id does, so an agent this process doesn't know (after a
        ;; restart, or whose old id was handed out again) registers again.
        (POST "/api/v1/agents/:id/heartbeat" [id :as request]
          (if (str/blank? (bearer request)) (reply 401 {:error "missing-credential"}) (heartbeat id request)))
        (POST "/api/v1/seat-token" request (seat-token request))
        (POST "/api/v1/games/claim" request (claim request))
        (POST "/api/v1/games/leave" request (leave request))
        (PUT "/api/v1/storage/:id/kv" [id :as request]
          (authorized request
            (fn [_] (swap! state assoc-in [:kv (kv-key id (:body request))] (get-in request [:body :memory]))
              (reply 200 {:success true}))))
        (GET "/api/v1/storage/:id/kv" [id :as request]
          (authorized request
            (fn [_] (reply 200 {:memory (get-in @state [:kv (kv-key id (:params request))] {})}))))
        (GET "/api/v1/ledger/balance" request
          (authorized request
            (fn [_] (let [{:keys [game-name player-name currency]} (:params request)]
                      (reply 200 {:game-name game-name :player-name player-name :currency currency
                                  :balance (balance-of @state game-name player-name currency)})))))
        (POST "/api/v1/ledger/transfer" request (authorized request #(transfer % (:body request))))
        (POST "/api/v1/action" request (authorized request #(action % request)))
        (fn [_] (reply 404 {:error "not-found"})))
      wrap-keyword-params
      wrap-params
      (wrap-json-body {:keywords? true})
      wrap-json-response))

(defn start! [port]
  (println "MoM stand-in on port" port)
  (jetty/run-jetty #'app {:port port :join? false}))
