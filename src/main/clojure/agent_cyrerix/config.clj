;; Default settings for the agent and the merge that applies a user's overrides to them.
(ns agent-cyrerix.config
  (:require [cheshire.core :as json]
            [clojure.string :as str]
            [clojure.tools.logging :as log]))

;; The task document is read from the metadata URI with slurp. A public IPv4 address on any network
;; is preferred; otherwise the first private address of the first network that has one is used. A
;; metadata failure is logged and falls through to the local host address.
(defn- discover-fargate-ip
  "Discovers the container's IP. Tries ECS task metadata first (prefers public, falls back to private),
   then falls back to Java InetAddress. Returns nil if all methods fail."
  []
  (or (try
        (when-let [uri (System/getenv "ECS_CONTAINER_METADATA_URI_V4")]
          (let [task (json/parse-string (slurp (str uri "/task")) true)
                nets (mapcat :Networks (:Containers task))]
            (or (some :PublicIPv4Address nets)
                (some #(first (:IPv4Addresses %)) nets))))
        (catch Exception e
          (log/warn "ECS task metadata lookup failed:" (.getMessage e))
          nil))
      (try
        (.getHostAddress (java.net.InetAddress/getLocalHost))
        (catch Exception _ nil))))

(def default-config
  {:wedge-heartbeat-threshold 10
   :heartbeat-interval-ms 5000
   :mom-url "http://localhost:8080"
   :http-wire-log? false
   :llm {:enabled false
         :provider :anthropic
         :model "claude-haiku-4-5-20251001"
         :base-url nil
         :max-tokens 1024
         :timeout-ms 30000
         :auth {:api-key nil}
         :provider-options {}}
   :agent-host "localhost"
   :claim-player-timeout-ms 15000
   :owner-id nil
   :market {:gm-url nil
            :seller {:shopify-client-id nil
                     :woocommerce-consumer-key nil
                     :commerce-base-url nil
                     :commerce-commission-bps 0
                     :commerce-sync-ms 300000
                     :woocommerce-webhook-secret nil
                     :yvatar-catalog-sync-ms 300000
                     :yvatar-base-url nil
                     :shopify-store-url nil
                     :yvatar-service-token nil
                     :shopify-client-secret nil
                     :printful-store-id nil
                     ;; Printful's API host; nil keeps https://api.printful.com.
                     :printful-api-base nil
                     :woocommerce-consumer-secret nil
                     :yvatar-reconcile-ms 15000
                     :commerce-catalog-resource nil
                     :commerce-service-token nil
                     :provider :cyrerix
                     :woocommerce-store-url nil
                     :commerce-adapter nil
                     :printful-api-token nil}}
   :http-timeout-ms 5000
   :heartbeat-timeout-ms 15000
   :agent-port 9090})

;; The value must start with a letter or digit, followed by letters, digits, "_", ".", ":" or "-".
;; For example, "team-1" passes, while "-team", "a b" or any non-string fail.
(defn valid-player-group-id? [value]
  (and (string? value)
       (not (str/blank? value))
       (boolean (re-matches #"[A-Za-z0-9][A-Za-z0-9_.:-]*" value))))

;; A nil overrides map is treated as empty. A non-map override replaces the default wholesale, so
;; :llm nil drops every LLM default, while {:llm {:enabled true}} keeps the model and token limits.
(defn load-config [overrides]
  ;; Nested maps merge key by key, so an override of one LLM or seller setting keeps the rest.
  (let [deep-merge (fn deep-merge [a b]
                     (if (and (map? a) (map? b)) (merge-with deep-merge a b) b))
        cfg (deep-merge default-config (or overrides {}))]
    ;; The group id is checked only when it is present; a malformed one makes load-config throw.
    (when-let [group (:player-group-id cfg)]
      (when-not (valid-player-group-id? group)
        (throw (ex-info "Invalid :player-group-id" {:player-group-id group}))))
    ;; Inside an ECS task the agent is reached at the container's address, not localhost.
    (if (System/getenv "ECS_CONTAINER_METADATA_URI_V4")
      ;; When discovery finds nothing, the configured host is kept.
      (assoc cfg :agent-host (or (discover-fargate-ip) (:agent-host cfg)))
      cfg)))
