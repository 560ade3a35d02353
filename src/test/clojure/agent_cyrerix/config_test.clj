;; Checks that load-config deep-merges overrides into default-config, that nil yields the defaults
;; unchanged, and how player group ids are validated.
(ns agent-cyrerix.config-test
  (:require [agent-cyrerix.config :as config]
            [clojure.test :refer [deftest is testing]]))

(deftest load-config-merges-nested-overrides
  (let [cfg (config/load-config {:agent-port 9191
                                 :llm {:enabled true :provider :openai}
                                 :market {:seller {:provider :woocommerce}}})]
    (is (= 9191 (:agent-port cfg)))
    (testing "nested maps keep the defaults they do not override"
      (is (= [true :openai 1024] ((juxt :enabled :provider :max-tokens) (:llm cfg))))
      (is (= :woocommerce (get-in cfg [:market :seller :provider])))
      (is (= 15000 (get-in cfg [:market :seller :yvatar-reconcile-ms]))))
    (is (= config/default-config (config/load-config nil)))))

(deftest player-group-ids
  (is (config/valid-player-group-id? "group-1"))
  (is (not (config/valid-player-group-id? " ")))
  (is (not (config/valid-player-group-id? 42)))
  ;; load-config checks the group id itself and throws ex-info instead of returning a config.
  (is (thrown? clojure.lang.ExceptionInfo (config/load-config {:player-group-id "bad group"}))))
