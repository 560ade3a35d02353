;; The agent's HTTP API. Commands arrive as JSON events on POST /v1/command and go through the
;; dispatch fn (the :on-command callback, or the introspection-only dispatch when none is given);
;; outside events such as store webhooks arrive on POST /v1/event and go to the :on-event callback.
;; Both handlers get :context {:submit-action :agent-state :config :callbacks}.
(ns agent-cyrerix.server
  (:require [agent-cyrerix.client :as client]
            [agent-cyrerix.dispatch :as dispatch]
            [cheshire.core :as json]
            [clojure.string :as str]
            [clojure.tools.logging :as log]
            [compojure.core :refer [GET POST routes]]
            [ring.adapter.jetty :as jetty]
            [ring.middleware.json :refer [wrap-json-body wrap-json-response]]))

(defn- wrap-raw-body [handler]
  ;; Webhook signatures are computed over the exact bytes sent, so they are kept as :raw-body
  ;; and the body stream is handed on unread.
  (fn [request]
    (if-let [body (:body request)]
      (let [raw (slurp body :encoding "UTF-8")]
        (handler (assoc request
                        :raw-body raw
                        :body (java.io.ByteArrayInputStream. (.getBytes raw "UTF-8")))))
      (handler request))))

(defn- wrap-manual-json-fallback [handler]
  ;; A sender that leaves out the JSON content type still gets its body parsed.
  (fn [request]
    (if (instance? java.io.InputStream (:body request))
      (handler (assoc request :body (when-not (str/blank? (:raw-body request))
                                      (try (json/parse-string (:raw-body request) true)
                                           (catch Exception _ nil)))))
      (handler request))))

(defn- create-app-routes [agent-state config callbacks extra-routes]
  (let [dispatch-fn (or (:on-command callbacks) (dispatch/build-dispatch-fn))
        context {:submit-action (fn [event] (client/submit-action! agent-state config event))
                 :agent-state agent-state
                 :config config
                 :callbacks callbacks}
        with-context (fn [handler request]
                       (try
                         (handler (assoc request :context context))
                         (catch Exception e
                           (log/error e "Request failed" (:uri request))
                           (dispatch/error-response 500 "internal-error"))))]
    (apply routes
           (GET "/health" []
             {:status 200 :body {:status "ok"
                                 :agent-id (:id @agent-state)
                                 :agent-status (some-> (:status @agent-state) name)}})
           (POST "/v1/command" request (with-context dispatch-fn request))
           (POST "/v1/event" request
             (if-let [on-event (:on-event callbacks)]
               (with-context on-event request)
               {:status 404 :body {:error "no-event-handler"}}))
           (concat (remove nil? (if (sequential? extra-routes) extra-routes [extra-routes]))
                   [(fn [_] {:status 404 :body {:error "not-found"}})]))))

(defn start-server! [app config]
  (jetty/run-jetty app {:port (:agent-port config) :join? false}))

(defn stop-server! [server]
  (.stop ^org.eclipse.jetty.server.Server server))

(defn create-app
  ([agent-state config callbacks] (create-app agent-state config callbacks nil))
  ([agent-state config callbacks extra-routes]
   (-> (create-app-routes agent-state config callbacks extra-routes)
       wrap-manual-json-fallback
       (wrap-json-body {:keywords? true})
       wrap-raw-body
       wrap-json-response)))
