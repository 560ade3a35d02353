;; Starts an agent that plays the attention game. The role (creator or strategist) comes from the
;; command line, else the config's :role, else the ROLE environment variable; it is asked of MoM
;; as the desired role and granted by MoM on a heartbeat. The agent serves the merged
;; introspection, market, avatar and attention manifest, takes store webhooks on POST /v1/event,
;; starts the loop of the configured seller provider, claims its player in the game and leaves the
;; game when the JVM exits.
;;
;; Usage: -main [config.edn [role]]
(ns agent-cyrerix.games.attention.main
  (:require [agent-cyrerix.config :as config]
            [agent-cyrerix.discovery :as discovery]
            [agent-cyrerix.games.attention.dispatch :as attention-dispatch]
            [agent-cyrerix.games.market.sellers.printful :as printful]
            [agent-cyrerix.games.market.sellers.seller-commerce :as seller-commerce]
            [agent-cyrerix.games.market.sellers.shopify :as shopify]
            [agent-cyrerix.games.market.sellers.woocommerce :as woocommerce]
            [agent-cyrerix.games.market.sellers.yvatar :as yvatar]
            [agent-cyrerix.games.market.webhooks :as webhooks]
            [agent-cyrerix.identity :as identity]
            [agent-cyrerix.runtime :as runtime]
            [agent-cyrerix.state :as state]
            [clojure.edn :as edn]
            [clojure.string :as str]
            [clojure.tools.logging :as log])
  (:gen-class))

(def default-game-name "The Js")

(defn- register-shutdown-hook! [state config]
  ;; Ctrl-C or a normal exit leaves the game and stops the heartbeat and the server.
  (.addShutdownHook (Runtime/getRuntime)
                    (Thread. ^Runnable (fn []
                                         (log/info "JVM exiting; stopping the agent")
                                         (runtime/stop-agent! state config)))))

(defn- parse-roles [value]
  ;; "creator", :creator, "creator,strategist" or a collection of those give a set of role keywords.
  (cond
    (nil? value) #{}
    (keyword? value) #{value}
    (string? value) (->> (str/split value #"[,\s]+")
                         (remove str/blank?)
                         (map (comp keyword str/lower-case))
                         set)
    (coll? value) (set (mapcat parse-roles value))
    :else #{}))

(defn- desired-role-value [roles]
  ;; MoM is asked for one role; with several, the first by name is asked for.
  (some-> (first (sort (map name roles))) keyword))

(defn start-attention-agent!
  ([state config] (start-attention-agent! state config nil))
  ([state config role] (start-attention-agent! state config role nil))
  ([state config role notification-callbacks]
   (identity/validate-auth-config! config)
   (let [roles (parse-roles (or role (:role config) (System/getenv "ROLE")))
         desired-role (desired-role-value roles)
         game-name (or (:game-name config) default-game-name)
         callbacks (merge {:on-command attention-dispatch/dispatch-player-handler
                           :on-event webhooks/on-event}
                          notification-callbacks)]
     (when-not desired-role
       (log/warn "No role given; only capabilities open to any role will be served"))
     (swap! state assoc :desired-role desired-role)
     (log/info "Starting attention agent" {:role desired-role :game-name game-name})
     (runtime/start-agent! state config callbacks)
     (register-shutdown-hook! state config)
     ;; Without a seat the agent still serves commands; the market works with the agent credential.
     (when (discovery/claim-player! state config game-name)
       (log/info "Playing" game-name "as" (:player-name @state)))
     ;; Each loop starts only when its provider is the configured [:market :seller :provider].
     (doseq [start-loop! [woocommerce/start-reconcile-loop! shopify/start-reconcile-loop!
                          printful/start-reconcile-loop! yvatar/start-reconcile-loop!
                          yvatar/start-catalog-loop! seller-commerce/start-loop!]]
       (start-loop! state config))
     state)))

(defn -main [& args]
  (let [[config-path role] args
        overrides (if config-path (edn/read-string (slurp config-path)) {})
        cfg (config/load-config overrides)]
    (start-attention-agent! (atom (state/create-initial-state)) cfg role)))
