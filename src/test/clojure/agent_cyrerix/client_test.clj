;; Checks client calls against a stubbed clj-http: with-redefs replaces http/request, records the
;; outgoing request and returns canned responses. This shows the URL and body an action is sent
;; with, and what storage-reload! returns for each kind of answer.
(ns agent-cyrerix.client-test
  (:require [agent-cyrerix.client :as client]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.test :refer [deftest is testing]]))

(def ^:private config {:mom-url "http://mom.test" :http-timeout-ms 1000})

(defn- agent-state [] (atom {:id "a-1" :game-name "The Js" :player-name "p1"}))

(deftest submit-action-names-the-seat
  (let [seen (atom nil)]
    (with-redefs [http/request (fn [req] (reset! seen req)
                                 {:status 200 :body (json/generate-string {:success true :gm-result {:data {:orders []}}})})]
      (let [resp (client/submit-action! (agent-state) config {:event/type "market/query-orders"
                                                              :event/data {:player-name "seller"}})]
        (is (= {:success true :gm-result {:data {:orders []}}} (:parsed-body resp)))
        (is (= "http://mom.test/api/v1/action" (:url @seen)))
        ;; The body carries agent-id and game-name from the state, but the player named in the
        ;; event data ("seller") replaces the state's "p1".
        (is (= ["a-1" "The Js" "seller"]
               ((juxt :agent-id :game-name :player-name) (json/parse-string (:body @seen) true))))))))

(deftest storage-reload-tells-failure-from-empty
  (testing "a stored memory comes back, an empty store is {}, a failed reload is nil"
    (with-redefs [http/request (fn [_] {:status 200 :body "{\"memory\":{\"inbox\":[1]}}"})]
      (is (= {:inbox [1]} (client/storage-reload! (agent-state) config))))
    (with-redefs [http/request (fn [_] {:status 200 :body "{}"})]
      (is (= {} (client/storage-reload! (agent-state) config))))
    ;; Both a 503 and a thrown exception give nil, so a caller can tell a failed reload from an
    ;; empty store.
    (with-redefs [http/request (fn [_] {:status 503 :body ""})]
      (is (nil? (client/storage-reload! (agent-state) config))))
    (with-redefs [http/request (fn [_] (throw (java.net.ConnectException. "refused")))]
      (is (nil? (client/storage-reload! (agent-state) config))))))
