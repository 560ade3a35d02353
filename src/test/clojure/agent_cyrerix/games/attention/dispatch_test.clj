;; Runs attention events through the player's dispatch fn with storage, MoM and the LLM stubbed in
;; memory. Each test feeds a sequence of events and then inspects the responses, the stored memory
;; and the actions that reached submit-action. Events in one run share the memory atom, so a task
;; assigned by the first event is visible to later ones.
(ns agent-cyrerix.games.attention.dispatch-test
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.games.attention.dispatch :as attention]
            [cheshire.core :as json]
            [clj-http.client :as http]
            [clojure.test :refer [deftest is testing]]))

(def ^:private task
  {:notification-id "n-1" :task-id "t-1" :assignee-name "p1" :assigned-by "strat"
   :task {:spec {:title "Winter launch" :brief "Announce the winter collection"}}})

(defn- run
  "Sends each event through the player's dispatch fn as the server does, with storage, MoM and the
   role held in memory. Returns the responses, the stored memory and the submitted actions."
  [{:keys [roles llm callbacks]} & events]
  ;; The submit stub answers 202 with accepted, so a 202 response shows an event reached MoM
  ;; through it.
  (let [memory (atom {})
        submitted (atom [])
        ctx {:submit-action (fn [e] (swap! submitted conj e) {:status 202 :parsed-body {:accepted true}})
             :agent-state (atom {:id "a-1" :player-name "p1" :roles roles})
             :config {:llm (merge {:enabled false} llm)}
             :callbacks callbacks}]
    (with-redefs [client/storage-reload! (fn [& _] @memory)
                  client/storage-push-kv! (fn [_ _ m] (reset! memory (json/parse-string (json/generate-string m) true))
                                            {:status 200})]
      {:responses (mapv #(attention/dispatch-player-handler {:body % :context ctx}) events)
       :memory @memory
       :submitted @submitted})))

(deftest task-assigned-lands-in-the-inbox-and-calls-back
  (let [seen (atom nil)
        {[resp] :responses memory :memory}
        (run {:roles #{:creator} :callbacks {:on-attention-task-assigned #(reset! seen (:notification %))}}
             {:event/type "attention/task-assigned" :event/data task})]
    (is (= 200 (:status resp)))
    (is (= ["n-1"] (map :id (get-in memory [:attention :notifications]))))
    (is (= "assigned" (get-in memory [:attention :work-in-progress :t-1 :status])))
    (is (= "n-1" (:id @seen)))))

(deftest produce-content-uses-template-or-llm
  (testing "with the LLM off the draft comes from the task spec"
    (let [{[_ resp] :responses} (run {:roles #{:creator}}
                                     {:event/type "attention/task-assigned" :event/data task}
                                     {:event/type "attention/produce-content" :event/data {:task-id "t-1"}})]
      (is (= "Winter launch" (get-in resp [:body :data :draft :title])))))
  (testing "with the LLM on, the fenced JSON answer becomes the draft and is submitted by reference"
    ;; This stub replaces the Anthropic call: the URL is the configured base-url plus /v1/messages,
    ;; and the prompt must mention the task title.
    (with-redefs [http/post (fn [url req]
                              (is (= "http://llm.test/v1/messages" url))
                              (is (re-find #"Winter launch" (:body req)))
                              {:status 200
                               :body (json/generate-string
                                       {:content [{:type "text"
                                                   :text "```json\n{\"title\":\"Cold days\",\"body\":\"Warm coats.\",\"faqs\":[]}\n```"}]})})]
      (let [{[_ produced submitted] :responses actions :submitted}
            (run {:roles #{:creator} :llm {:enabled true :provider :anthropic :base-url "http://llm.test"}}
                 {:event/type "attention/task-assigned" :event/data task}
                 {:event/type "attention/produce-content" :event/data {:task-id "t-1"}}
                 {:event/type "attention/submit-produced-draft" :event/data {:task-id "t-1"}})]
        ;; The draft keeps title and body from the fenced answer; the empty :faqs does not appear
        ;; in it.
        (is (= {:title "Cold days" :body "Warm coats."} (get-in produced [:body :data :draft])))
        (is (= 200 (:status submitted)))
        ;; The submitted draft is taken from the stored draft by task id, with the approver taken
        ;; from the task's :assigned-by.
        (is (= [{:event/type "attention/submit-draft"
                 :event/data {:player-name "p1" :task-id "t-1" :content {:title "Cold days" :body "Warm coats."}
                              :approver "strat"}}]
               actions))))))

(deftest commands-are-checked-before-they-reach-mom
  ;; Three commands are each refused before submit-action: a forbidden field, an undeclared field
  ;; and a capability outside the held role.
  (let [{[forbidden unknown-field not-mine] :responses actions :submitted}
        (run {:roles #{:creator}}
             {:event/type "attention/submit-draft"
              :event/data {:task-id "t-1" :content {:title "t" :body "b" :faqs []}}}
             {:event/type "attention/claim-task" :event/data {:task-id "t-1" :extra 1}}
             {:event/type "attention/research-plan" :event/data {}})]
    (testing "a draft with a forbidden key is refused, naming the key"
      (is (= 400 (:status forbidden)))
      ;; :faqs is refused even as an empty list, and the error names its path inside the event.
      (is (= ["event/data.content.faqs"] (map :field (get-in forbidden [:body :error :details])))))
    (testing "a known event with an undeclared field is refused by the contract"
      (is (= [["event/data.extra" "unknown_field"]]
             (map (juxt :field :issue) (get-in unknown-field [:body :error :details])))))
    (testing "a creator cannot call a strategist-only capability"
      (is (= 403 (:status not-mine))))
    (is (empty? actions))))

(deftest other-attention-events-pass-through-to-mom
  (let [{[resp] :responses actions :submitted}
        (run {:roles #{:strategist}} {:event/type "attention/rename-brand" :event/data {:name "J"}})]
    (is (= 202 (:status resp)))
    ;; A passed-through event gets the agent's :player-name added to its data, and MoM's 202 is
    ;; returned as it came.
    (is (= [{:event/type "attention/rename-brand" :event/data {:name "J" :player-name "p1"}}] actions))))
