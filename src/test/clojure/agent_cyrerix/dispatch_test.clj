;; Drives dispatch handlers directly with a fake request whose context holds the agent's roles and
;; a submit-action that records each event. Covers capability introspection, role refusals and
;; passing unclaimed events through to MoM.
(ns agent-cyrerix.dispatch-test
  (:require [agent-cyrerix.dispatch :as dispatch]
            [agent-cyrerix.games.avatar.dispatch :as avatar]
            [clojure.test :refer [deftest is testing]]))

(defn- request [roles body submitted]
  {:body body
   :context {:agent-state (atom {:id "a-1" :roles roles})
             :submit-action (fn [event] (swap! submitted conj event) {:status 200 :parsed-body {:success true}})}})

(deftest query-capabilities-filters-by-role-and-drops-handlers
  (let [caps (get-in (avatar/dispatch-avatar-handler
                       (request #{} {:event/type "introspection/query-capabilities"} (atom [])))
                     [:body :data :capabilities])]
    (is (contains? (:avatar caps) :get))
    (is (not (contains? (:avatar caps) :create)))
    ;; The capability listing must expose no :handler entries, only their descriptions.
    (is (not-any? :handler (mapcat vals (vals caps))))))

(deftest role-check-and-passthrough
  (let [submitted (atom [])]
    (testing "a creator-only command is refused to an agent without the role"
      (is (= 403 (:status (avatar/dispatch-avatar-handler
                            (request #{:strategist} {:event/type "avatar/create" :event/data {}} submitted)))))
      (is (empty? @submitted)))
    (testing "an event no capability claims passes through to submit-action"
      ;; With only the introspection manifest, no capability claims "attention/other", so the event
      ;; reaches submit-action unchanged.
      (let [resp ((dispatch/build-dispatch-fn {:manifest dispatch/introspection-manifest})
                  (request #{} {:event/type "attention/other" :event/data {:x 1} :game-name "g"} submitted))]
        (is (= 200 (:status resp)))
        (is (= [{:event/type "attention/other" :event/data {:x 1} :game-name "g"}] @submitted))))))
