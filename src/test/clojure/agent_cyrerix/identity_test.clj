;; Tests agent identity bootstrap and heartbeat recovery, with agent registration redefined to hand
;; out ids from a fixed list. Bootstrap persists the agent id, so a later bootstrap with an empty
;; state reuses it instead of registering again. Each test deletes the persisted id in finally, so
;; one run cannot leak an id into the next.
(ns agent-cyrerix.identity-test
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.heartbeat :as heartbeat]
            [agent-cyrerix.identity :as identity]
            [agent-cyrerix.seat :as seat]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.test :refer [deftest is testing]]))

;; With a threshold of 2, the first 503 heartbeat leaves the agent :running and the second marks it
;; :wedged.
(defn- config [] {:mom-url "http://mom.test" :owner-id "owner-1" :agent-port 59998
                  :wedge-heartbeat-threshold 2})

(defn- registering [ids]
  ;; swap! returns the new count, and dec turns it into a zero-based index. The first call gets
  ;; ids[0] with incarnation 1, the second ids[1] with 2, and a call beyond the list throws from
  ;; nth.
  (let [calls (atom 0)]
    [calls (fn [_owner _config] {:agent-id (nth ids (dec (swap! calls inc))) :incarnation @calls})]))

(deftest bootstrap-registers-then-reuses-the-persisted-id
  (let [[calls register] (registering ["agent-7"])]
    (try
      (with-redefs [client/register-agent! register]
        (let [first-run (atom {}) second-run (atom {})]
          (is (identity/bootstrap-identity! first-run (config)))
          (is (identity/bootstrap-identity! second-run (config)))
          (is (= ["agent-7" "agent-7"] [(:id @first-run) (:id @second-run)]))
          (is (= 1 @calls))
          (testing "an id persisted for another player group is dropped and a new one registered"
            ;; A persisted id whose group differs from the config's :player-group-id loads as this
            ;; keyword rather than as the record.
            (is (= :agent-cyrerix.identity/group-mismatch
                   (identity/load-persisted-agent-id (assoc (config) :player-group-id "g-2")))))))
      (finally (identity/delete-persisted-agent-id! (config))))))

(deftest heartbeat-recovers-or-wedges
  (let [[calls register] (registering ["agent-1" "agent-2"])
        state (atom {})
        status (atom 404)
        claims (atom [])]
    (try
      (with-redefs [client/register-agent! register
                    client/ensure-seat-token! (fn [_ game player] (swap! claims conj [:seat game player]))
                    http/post (fn [url {:keys [body]}]
                                (if (.endsWith ^String url "/games/claim")
                                  (let [{:keys [agent-id player-name]} (json/parse-string body true)]
                                    (swap! claims conj [agent-id player-name])
                                    {:status 200 :body (json/generate-string {:player-name player-name})})
                                  {:status @status :url url :body "{}"}))]
        (identity/bootstrap-identity! state (config))
        (swap! state assoc :game-name "The Js" :player-name "player-1")
        ;; A seat is stored so the test can see recovery drop it.
        (seat/store! {:token "old-seat" :game-name "The Js" :player-name "player-1"})
        (testing "MoM no longer knows the agent: it drops the seat, registers again and claims its player again"
          (is (heartbeat/send-heartbeat! state (config)))
          (is (= ["agent-2" 2] [(:id @state) @calls]))
          (is (= "agent-2" (:agent-id (identity/load-persisted-agent-id (config)))))
          (is (nil? (seat/current)))
          (is (= [["agent-2" "player-1"] [:seat "The Js" "player-1"]] @claims)))
        (testing "repeated refusals past the threshold mark the agent wedged"
          (reset! status 503)
          ;; The first refusal returns false but keeps :running. The second refusal, at the
          ;; threshold, turns it :wedged.
          (is (false? (heartbeat/send-heartbeat! state (config))))
          (is (= :running (:status @state)))
          (heartbeat/send-heartbeat! state (config))
          (is (= :wedged (:status @state)))))
      (finally (identity/delete-persisted-agent-id! (config))))))
