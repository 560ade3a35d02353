;; STAND-IN for the LLM APIs (Anthropic /v1/messages, OpenAI /v1/chat/completions), which can't be
;; reached from here. It is no language model: it reads the prompt it gets and writes its answer
;; from it. When the prompt carries a "Task spec:" JSON block (the creator's draft prompts), the
;; answer is a JSON draft built from that spec and the brand bible in the system prompt; otherwise
;; it restates the question. Each call is counted, and a key must be sent.
(ns stubs.llm
  (:require [cheshire.core :as json]
            [clojure.string :as str]
            [compojure.core :refer [POST routes]]
            [ring.adapter.jetty :as jetty]
            [ring.middleware.json :refer [wrap-json-body wrap-json-response]]))

(defonce calls (atom 0))

(defn- json-after [label text]
  ;; The JSON value printed after `label`, up to the next blank line.
  (when-let [i (some-> text (str/index-of label))]
    (let [block (first (str/split (str/trim (subs text (+ i (count label)))) #"\n\s*\n"))]
      (try (json/parse-string block true) (catch Exception _ nil)))))

(defn- answer [system user]
  (if-let [spec (json-after "Task spec:" user)]
    (let [bible (json-after "Brand bible:" system)
          title (or (:title spec) (:topic spec) (first (str/split-lines (str (:brief spec)))) "Untitled")
          voice (or (:voice bible) (:tone bible))]
      (json/generate-string
        {:title title
         :headline (str title (when voice (str " (" voice ")")))
         :summary (or (:brief spec) title)
         :body (str/join "\n\n" (remove str/blank? [(str "On " title ".")
                                                    (:brief spec)
                                                    (when (seq (:topics spec))
                                                      (str "Covers " (str/join ", " (:topics spec)) "."))
                                                    (some->> (:cta spec) (str "Next: "))]))
         :topics (vec (filter string? (:topics spec)))}))
    (str "You asked: " (str/trim (subs user 0 (min 200 (count user)))))))

(defn- text-of [content]
  (if (string? content) content (str/join "\n" (keep :text content))))

(defn- last-user [messages]
  (text-of (:content (last (filter #(= "user" (:role %)) messages)))))

(defn- keyed? [request]
  (not (str/blank? (or (get-in request [:headers "x-api-key"])
                       (second (re-find #"^Bearer\s+(\S+)" (str (get-in request [:headers "authorization"]))))))))

(def app
  (-> (routes
        (POST "/v1/messages" {body :body :as request}
          (if-not (keyed? request)
            {:status 401 :body {:type "error" :error {:type "authentication_error" :message "x-api-key missing"}}}
            (let [text (answer (text-of (:system body)) (last-user (:messages body)))]
              {:status 200 :body {:id (str "msg_" (swap! calls inc)) :type "message" :role "assistant"
                                  :model (:model body) :content [{:type "text" :text text}]
                                  :stop_reason "end_turn"}})))
        (POST "/v1/chat/completions" {body :body :as request}
          (if-not (keyed? request)
            {:status 401 :body {:error {:message "Authorization missing" :type "invalid_request_error"}}}
            (let [system (text-of (:content (first (filter #(= "system" (:role %)) (:messages body)))))
                  text (answer system (last-user (:messages body)))]
              {:status 200 :body {:id (str "chatcmpl-" (swap! calls inc)) :object "chat.completion"
                                  :model (:model body)
                                  :choices [{:index 0 :message {:role "assistant" :content text}
                                             :finish_reason "stop"}]}})))
        (fn [_] {:status 404 :body {:error "not-found"}}))
      (wrap-json-body {:keywords? true})
      wrap-json-response))

(defn start! [port]
  (println "LLM stand-in on port" port)
  (jetty/run-jetty #'app {:port port :join? false}))
