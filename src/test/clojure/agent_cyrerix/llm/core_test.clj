;; Tests llm/ask with http/post redefined to capture the URL, decoded JSON body and headers of the
;; last request. It checks the request shape and reply parsing for Anthropic and OpenAI. It also
;; checks that an HTTP failure and an unknown provider both throw ex-info with a :category in
;; ex-data.
(ns agent-cyrerix.llm.core-test
  (:require [agent-cyrerix.llm.core :as llm]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.test :refer [deftest is testing]]))

;; `seen` keeps only the latest request. `reply` is a thunk, so each test supplies its own
;; response.
(defn- capture-post [reply]
  (let [seen (atom nil)]
    [seen (fn [url opts]
            (reset! seen {:url url :body (json/parse-string (:body opts) true) :headers (:headers opts)})
            (reply))]))

(deftest generate-text-through-anthropic
  (let [[seen post] (capture-post #(hash-map :status 200 :body (json/generate-string {:content [{:type "text" :text "hi there"}]})))]
    (with-redefs [http/post post]
      ;; The provider is given as a string, and the result reports it as the keyword :anthropic.
      (let [result (llm/ask {:provider "anthropic" :model "m1" :auth {:api-key "k"}} "be brief" "hello")]
        (is (= {:text "hi there" :provider :anthropic :model "m1"} (dissoc result :raw-response)))
        (is (= "https://api.anthropic.com/v1/messages" (:url @seen)))
        (is (= "be brief" (get-in @seen [:body :system])))
        ;; The system prompt goes in top-level :system, and messages holds only the user turn.
        (is (= [{:role "user" :content "hello"}] (get-in @seen [:body :messages])))))))

(deftest generate-text-through-openai
  (let [[seen post] (capture-post #(hash-map :status 200 :body (json/generate-string {:choices [{:message {:content "ok"}}]})))]
    (with-redefs [http/post post]
      ;; The configured base-url gets /v1/chat/completions appended.
      (let [result (llm/ask {:provider :openai :model "g" :base-url "http://127.0.0.1:1" :auth {:api-key "k"}} "sys" "q")]
        (is (= "ok" (:text result)))
        (is (= "http://127.0.0.1:1/v1/chat/completions" (:url @seen)))
        ;; For OpenAI, the system prompt is sent as the first message, with role "system".
        (is (= ["system" "user"] (map :role (get-in @seen [:body :messages]))))))))

(deftest provider-errors
  (testing "an error status becomes a categorized llm error"
    ;; Throws the way clj-http does on an error status: ex-info with :status and :body in its data.
    (with-redefs [http/post (fn [_ _] (throw (ex-info "status 500" {:status 500 :body "boom"})))]
      ;; `is` with thrown? returns the caught exception, so its ex-data can be checked.
      (let [e (is (thrown? clojure.lang.ExceptionInfo (llm/ask {:provider :openai} "s" "u")))]
        (is (= [:llm/http-error 500] ((juxt :category :status) (ex-data e)))))))
  (testing "an unknown provider is a configuration error"
    (let [e (is (thrown? clojure.lang.ExceptionInfo (llm/ask {:provider :nope} "s" "u")))]
      ;; An unrecognized provider keyword is categorized as a configuration error.
      (is (= :llm/configuration-error (:category (ex-data e)))))))
