;; Provider-agnostic entry to the LLM providers: fills the config's gaps from per-provider defaults,
;; shapes the request, and hands both to the providers multimethod.
(ns agent-cyrerix.llm.core
  (:require [agent-cyrerix.llm.providers :as providers]
            [agent-cyrerix.llm.providers.anthropic]
            [agent-cyrerix.llm.providers.openai]))

(def ^:private provider-defaults
  {:anthropic {:base-url "https://api.anthropic.com"}
   :openai {:base-url "https://api.openai.com"}})

(defn normalize-config [cfg]
  (let [provider (some-> (:provider cfg) name keyword)
        defaults (get provider-defaults provider)]
    (-> (merge defaults cfg)
        (assoc :provider provider)
        ;; An explicit nil base-url (the default config's) still falls back to the provider's own.
        (assoc :base-url (or (:base-url cfg) (:base-url defaults))))))

(defn- normalize-message [{:keys [role content]}]
  {:role (keyword (name (or role :user)))
   :content (str content)})

(defn normalize-request [request]
  (let [messages (mapv normalize-message (:messages request))
        inline-system (some #(when (= :system (:role %)) (:content %)) messages)
        system (or (:system-prompt request) inline-system)]
    ;; Both shapes are kept: anthropic drops system messages and reads :system-prompt, openai sends
    ;; the messages as they are.
    (cond-> {:messages (if (and system (not inline-system))
                         (into [{:role :system :content system}] messages)
                         messages)}
      system (assoc :system-prompt system)
      (:max-tokens request) (assoc :max-tokens (:max-tokens request)))))

(defn generate-text
  "Provider-agnostic text generation entrypoint.
   Returns {:text string :provider kw :model string :raw-response map}."
  [cfg request]
  (providers/invoke-provider! (normalize-config cfg) (normalize-request request)))

(defn ask [cfg system-prompt user-prompt]
  (generate-text cfg {:system-prompt system-prompt
                      :messages [{:role :user :content user-prompt}]}))
