(ns agent-cyrerix.identity-test
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.heartbeat :as heartbeat]
            [agent-cyrerix.identity :as identity]
            [clj-http.client :as http]
            [clojure.test :refer [deftest is testing]]))

(defn- config [] {:mom-url "http://mom.test" :owner-id "owner-1" :agent-port 59998
                  :wedge-heartbeat-threshold 2})

(defn- registering [ids]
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
            (is (= :agent-cyrerix.identity/group-mismatch
                   (identity/load-persisted-agent-id (assoc (config) :player-group-id "g-2")))))))
      (finally (identity/delete-persisted-agent-id! (config))))))

(deftest heartbeat-recovers-or-wedges
  (let [[calls register] (registering ["agent-1" "agent-2"])
        state (atom {})
        status (atom 404)]
    (try
      (with-redefs [client/register-agent! register
                    http/post (fn [url _] {:status @status :url url :body "{}"})]
        (identity/bootstrap-identity! state (config))
        (testing "MoM no longer knows the agent: it registers again under a new id"
          (is (heartbeat/send-heartbeat! state (config)))
          (is (= ["agent-2" 2] [(:id @state) @calls]))
          (is (= "agent-2" (:agent-id (identity/load-persisted-agent-id (config))))))
        (testing "repeated refusals past the threshold mark the agent wedged"
          (reset! status 503)
          (is (false? (heartbeat/send-heartbeat! state (config))))
          (is (= :running (:status @state)))
          (heartbeat/send-heartbeat! state (config))
          (is (= :wedged (:status @state)))))
      (finally (identity/delete-persisted-agent-id! (config))))))
