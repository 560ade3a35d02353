;; Routes a command's event type ("protocol/capability") to the handler its manifest names, after
;; checking the agent's confirmed roles; events no capability claims go to the fallback handler,
;; which by default passes them through to MoM as the player's action.
(ns agent-cyrerix.dispatch
  (:require [clojure.string :as str]
            [clojure.tools.logging :as log]))

;; The success envelope wraps the data in {:success true :data ...}; the no-argument form sends nil
;; data.
(defn success-response
  ([data] {:status 200 :body {:success true :data data}})
  ([] (success-response nil)))

(defn error-response [status error]
  {:status status :body {:success false :error error}})

;; Removes the :handler function from every map capability so the manifest can be encoded as JSON;
;; non-map entries are kept unchanged.
(defn strip-handlers [manifest]
  (into {} (for [[proto caps] manifest]
             [proto (into {} (for [[k cap] caps] [k (if (map? cap) (dissoc cap :handler) cap)]))])))

;; Accepts a single keyword or string, or a collection of them. Namespaces are dropped, so
;; :game/admin and "admin" both become :admin.
(defn- normalize-roles [value]
  (cond
    (nil? value) #{}
    (or (keyword? value) (string? value)) #{(keyword (name value))}
    :else (into #{} (map #(keyword (name %))) value)))

;; The context's agent state wins over the payload's, and an atom or other deref-able value is
;; dereferenced.
(defn- extract-agent-state [request payload]
  (let [s (or (get-in request [:context :agent-state]) (:agent-state payload))]
    (if (instance? clojure.lang.IDeref s) @s s)))

(defn- confirmed-role-set [agent-state]
  (normalize-roles (:roles agent-state)))

;; A capability with no roles, or one listing :any, is open to everyone. Otherwise one shared
;; confirmed role is enough: roles ["creator"] satisfy #{:creator}.
(defn- role-authorized? [cap-roles agent-state]
  (let [cap-roles (normalize-roles cap-roles)]
    (or (empty? cap-roles)
        (contains? cap-roles :any)
        (boolean (some (confirmed-role-set agent-state) cap-roles)))))

;; A role asked for at start but not yet confirmed by the game.
(defn- role-pending? [agent-state]
  ;; For example, a :desired-role of "creator" with :roles [] counts as pending.
  (boolean (and (:desired-role agent-state)
                (not (contains? (confirmed-role-set agent-state)
                                (keyword (name (:desired-role agent-state))))))))

;; :meta entries survive whatever the agent's roles, so the protocol description stays visible.
(defn- filter-by-roles [manifest agent-state]
  (into {} (for [[proto caps] manifest]
             [proto (into {} (filter (fn [[k cap]] (or (= k :meta) (role-authorized? (:roles cap) agent-state)))
                                     caps))])))

(defn- handle-query-capabilities [request]
  (let [state (extract-agent-state request (:body request))]
    (success-response {:capabilities (strip-handlers (filter-by-roles (:manifest request) state))
                       :roles (confirmed-role-set state)
                       :role-pending (role-pending? state)})))

(defn- outbound-game-name [payload]
  (or (:game/name payload) (:game-name payload)))

;; The outbound event keeps only the type, the given data, a game name and a correlation id. The
;; game name and correlation id are left out when absent.
(defn normalize-passthrough-payload
  ([payload normalized-event-data]
   (normalize-passthrough-payload payload normalized-event-data {:game-name (outbound-game-name payload)}))
  ([payload normalized-event-data {:keys [game-name]}]
   (cond-> {:event/type (:event/type payload)
            :event/data normalized-event-data}
     game-name (assoc :game-name game-name)
     (:correlation/id payload) (assoc :correlation/id (:correlation/id payload)))))

;; Answers 500 when the context has no submit-action. The reply body prefers the parsed response,
;; then a map body, then a synthesized forwarded body. The status defaults to 202 when the result
;; has none.
(defn default-passthrough-handler [request]
  (let [payload (:body request)
        submit-action (get-in request [:context :submit-action])]
    (if-not submit-action
      (error-response 500 "missing-submit-action")
      (let [result (submit-action (normalize-passthrough-payload payload (or (:event/data payload) {})))
            body (or (:parsed-body result) (when (map? (:body result)) (:body result)))]
        {:status (or (:status result) 202)
         :body (or body {:success true :forwarded true :event/type (:event/type payload)})}))))

(defn- capability->event-type [proto-key cap-key]
  (str (name proto-key) "/" (name cap-key)))

;; Built-in introspection protocol: a single query capability served by handle-query-capabilities.
(def introspection-manifest
  {:introspection {:meta {:description "Player capability discovery" :version "1.0.0"}
                   :query-capabilities {:handler handle-query-capabilities
                                        :type :query
                                        :doc "Return a JSON-safe manifest (no handlers)"
                                        :roles #{:any}
                                        :input [:map]}}})

(defn merge-manifests
  "Shallow-merge protocol maps and capability maps from left to right."
  [& manifests]
  ;; Capability maps are merged key by key, so a later manifest replaces an earlier capability of
  ;; the same name entirely.
  (apply merge-with merge manifests))

(defn build-dispatch-fn
  ([] (build-dispatch-fn {}))
  ([{:keys [manifest fallback-handler] :or {fallback-handler default-passthrough-handler}}]
   ;; Routes are keyed by the "protocol/capability" string, with :meta entries skipped. Without a
   ;; manifest, only introspection is routed.
   (let [manifest (or manifest introspection-manifest)
         routes (into {} (for [[proto caps] manifest [k cap] caps :when (not= k :meta)]
                           [(capability->event-type proto k) cap]))]
     (fn [request]
       (let [payload (:body request)
             event-type (:event/type payload)
             cap (get routes (str event-type))
             request (assoc request :manifest manifest :original-body (or (:original-body request) payload))]
         (cond
           ;; A nil event type stringifies to "", so it is rejected here before any lookup.
           (str/blank? (str event-type)) (error-response 400 "missing-event-type")
           (nil? cap) (fallback-handler request)
           (not (role-authorized? (:roles cap) (extract-agent-state request payload)))
           (do (log/warn "Capability refused for role" event-type)
               (error-response 403 {:code "role-not-authorized" :event-type event-type}))
           ;; A capability listed without a handler of its own is forwarded by the fallback.
           :else ((:handler cap fallback-handler) request)))))))
