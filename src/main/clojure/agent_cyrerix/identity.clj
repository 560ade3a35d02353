;; Who this agent is at MoM. The id MoM hands out at registration is persisted to a local file so a
;; restarted process keeps the same identity; bootstrap-identity! loads it or registers anew.
(ns agent-cyrerix.identity
  (:require [agent-cyrerix.client :as client]
            [cheshire.core :as json]
            [clojure.java.io :as io]
            [clojure.string :as str]
            [clojure.tools.logging :as log]))

;; A sentinel distinct from nil. nil means "register anew", while this value also makes bootstrap
;; delete the file.
(def ^:private group-mismatch ::group-mismatch)

(defn- agent-id-file [config]
  ;; One file per port, so two agents on one machine keep separate identities.
  (io/file (str ".agent-id-" (:agent-port config))))

;; Writes a JSON record and returns agent-id. :player-group-id is written only when configured, so
;; a record without it matches only a config without it.
(defn save-agent-id! [agent-id incarnation config]
  (let [f (agent-id-file config)]
    (spit f (json/generate-string (cond-> {:agent-id agent-id
                                           :incarnation incarnation
                                           :owner-id (:owner-id config)}
                                    (:player-group-id config)
                                    (assoc :player-group-id (:player-group-id config)))))
    (log/info "Persisted agent id" agent-id "to" (.getPath f))
    agent-id))

;; Returns nil for blank text, and {:agent-id raw} for any text not starting with "{", such as
;; "abc". For JSON it returns the map only when :agent-id is a non-blank string, so "{}" gives nil.
(defn- parse-persisted-agent-record [raw]
  (let [raw (str/trim (str raw))]
    (cond
      (str/blank? raw) nil
      ;; An older file holds the bare id only.
      (not (str/starts-with? raw "{")) {:agent-id raw}
      :else (try
              (let [record (json/parse-string raw true)]
                (when (and (map? record) (string? (:agent-id record))
                           (not (str/blank? (:agent-id record))))
                  record))
              (catch Exception e
                (log/warn "Unreadable persisted agent record:" (.getMessage e))
                nil)))))

(defn load-persisted-agent-id [config]
  (let [f (agent-id-file config)]
    (when (.exists f)
      (when-let [record (parse-persisted-agent-record (slurp f))]
        (let [wanted (:player-group-id config)
              held (:player-group-id record)]
          ;; Group ids must be equal, nil included. A bare-id file (group nil) under a config with
          ;; group "g1" is a mismatch. Owner ids are compared only when both sides have one.
          (cond
            ;; An id registered for another player group must not be reused for this one.
            (and (or wanted held) (not= wanted held))
            (do (log/warn "Persisted agent belongs to another player group"
                          {:persisted held :configured wanted})
                group-mismatch)

            (and (:owner-id record) (:owner-id config)
                 (not= (:owner-id record) (:owner-id config)))
            (do (log/warn "Persisted agent belongs to another owner; ignoring it")
                nil)

            :else record))))))

(defn delete-persisted-agent-id! [config]
  (let [f (agent-id-file config)]
    (when (.exists f)
      (io/delete-file f true)
      (log/info "Deleted persisted agent id" (.getPath f)))))

(defn bootstrap-identity! [agent-state config]
  ;; A mismatched file is deleted before registering. An owner mismatch leaves it in place until
  ;; save-agent-id! overwrites it.
  (let [persisted (load-persisted-agent-id config)]
    (when (= persisted group-mismatch)
      (delete-persisted-agent-id! config))
    ;; A record from a bare-id file has no :owner-id, so the configured owner is used.
    (if (map? persisted)
      (do (swap! agent-state assoc
                 :id (:agent-id persisted)
                 :incarnation (:incarnation persisted)
                 :owner-id (or (:owner-id persisted) (:owner-id config))
                 :player-group-id (:player-group-id config))
          (log/info "Reusing persisted agent id" (:agent-id persisted))
          true)
      (if-let [resp (client/register-agent! (:owner-id config) config)]
        ;; MoM's answer may name the id :agent-id or :id. (str nil) is "", so a missing id counts
        ;; as blank.
        (let [agent-id (or (:agent-id resp) (:id resp))]
          (if (str/blank? (str agent-id))
            (do (log/error "Registration answered without an agent id" resp) false)
            (do (save-agent-id! agent-id (:incarnation resp) config)
                (swap! agent-state assoc
                       :id agent-id
                       :incarnation (:incarnation resp)
                       :owner-id (:owner-id config)
                       :player-group-id (:player-group-id config))
                (log/info "Registered new agent" agent-id)
                true)))
        false))))

(defn validate-auth-config! [config]
  (when (str/blank? (str (:owner-id config)))
    (throw (ex-info "Config needs :owner-id, the MoM user this agent acts for" {})))
  ;; The credential may come from the config or the MOM_JWT environment variable. The config is
  ;; returned so the call can be chained.
  (when (str/blank? (str (or (:mom-jwt config) (System/getenv "MOM_JWT"))))
    (throw (ex-info "No agent credential: set :mom-jwt in the config or MOM_JWT" {})))
  config)
