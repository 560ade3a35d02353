;; Checks market event payloads against a fixed table of per-event field specs and reports each
;; problem as a structured error map. strict-validate is the entry point. It first fills in
;; :player-name from the payload or the context. It then checks required, typed and unknown fields,
;; and only if those pass does it check any :terms.price shape. The same spec table also produces a
;; JSON Schema per event type and a small contract with an example payload. Every error map has
;; {:code :message :event-type :details}, and each detail names field, issue, expected and
;; received.
(ns agent-cyrerix.games.market.contract
  (:require [clojure.set :as set]
            [clojure.string :as str]))

;; Maps each event type string to {:required {key type} :optional {key type}}. Every type keyword
;; used here must be one that type-valid? handles, or every value of that field fails.
;; json-schema-for-type turns the same keywords into schema fragments. An event listed here is
;; accepted by validate-market-payload and described by event-data-schema; any other event type is
;; rejected as unknown_event.
(def canonical-specs
  {"market/create-cart" {:required {:player-name :string
                                    :cart :map}
                         :optional {}}
   "market/query-returns" {:required {:player-name :string}
                           :optional {:filters :map}}
   "market/confirm-payment" {:required {:player-name :string
                                        :order-id :string
                                        :payment-status :string}
                             :optional {:provider-reference :string
                                        :memo :string}}
   "market/withdraw-intent" {:required {:player-name :string
                                        :intent-id :string}
                             :optional {}}
   "market/query-cart" {:required {:player-name :string
                                   :cart-id :string}
                        :optional {}}
   "market/query-orders" {:required {:player-name :string}
                          :optional {:filters :map}}
   "market/mark-payment-received" {:required {:player-name :string
                                              :order-id :string}
                                   :optional {}}
   "market/fetch-product" {:required {:player-name :string
                                      :product-ref :string}
                           :optional {}}
   "market/query-order" {:required {:player-name :string
                                    :order-id :string}
                         :optional {}}
   "market/update-offer" {:required {:player-name :string
                                     :offer-id :string
                                     :updates :market-offer-updates}
                          :optional {}}
   "market/set-seller-defaults" {:required {:player-name :string}
                                 :optional {:default-commission-bps :epoch-ms
                                            :store-commerce-provider :string}}
   "market/mark-return-shipped" {:required {:player-name :string
                                            :order-id :string
                                            :return-id :string}
                                 :optional {:carrier :string
                                            :tracking-number :string
                                            :tracking-url :string}}
   "market/express-intent" {:required {:player-name :string
                                       :intent :map}
                            :optional {}}
   "market/cancel-return" {:required {:player-name :string
                                      :order-id :string
                                      :return-id :string}
                           :optional {:reason :string}}
   "market/update-capability" {:required {:player-name :string
                                          :capability-id :string
                                          :updates :market-capability-updates}
                               :optional {}}
   "market/query-offers" {:required {:player-name :string}
                          :optional {:filters :map}}
   "market/query-capabilities" {:required {:player-name :string}
                                :optional {:filters :map}}
   "market/unconsider-offer" {:required {:player-name :string
                                         :cart-id :string
                                         :offer-id :string}
                              :optional {}}
   "market/accept-cart-offers" {:required {:player-name :string
                                           :cart-id :string}
                                :optional {:offer-ids :string-list
                                           :require-all-valid :boolean
                                           :offer-addons :map}}
   "market/mark-return-received" {:required {:player-name :string
                                             :order-id :string
                                             :return-id :string}
                                  :optional {:condition :string
                                             :notes :string}}
   "market/consider-offer" {:required {:player-name :string
                                       :cart-id :string
                                       :offer-id :string}
                            :optional {}}
   "market/issue-refund" {:required {:player-name :string
                                     :order-id :string
                                     :refund-id :string
                                     :amount :integer}
                          :optional {:return-id :string
                                     :reason :string
                                     :currency :string}}
   "market/withdraw-offer" {:required {:player-name :string
                                       :offer-id :string}
                            :optional {}}
   "market/deny-return" {:required {:player-name :string
                                    :order-id :string
                                    :return-id :string}
                         :optional {:reason :string}}
   "market/pay-order" {:required {:player-name :string
                                  :order-id :string}
                       :optional {:seller :string
                                  :amount :epoch-ms
                                  :currency :string
                                  :memo :string}}
   "market/remove-from-cart" {:required {:player-name :string
                                         :cart-id :string
                                         :offer-id :string}
                              :optional {}}
   "market/query-refunds" {:required {:player-name :string}
                           :optional {:filters :map}}
   "market/query-carts" {:required {:player-name :string}
                         :optional {:filters :map}}
   "market/declare-capability" {:required {:player-name :string
                                          :capability :map}
                                :optional {}}
   "market/archive-cart" {:required {:player-name :string
                                     :cart-id :string}
                          :optional {}}
   "market/query-checkouts" {:required {:player-name :string}
                             :optional {:filters :map}}
   "market/withdraw-capability" {:required {:player-name :string
                                            :capability-id :string}
                                 :optional {}}
   "market/request-return" {:required {:player-name :string
                                       :order-id :string}
                            :optional {:return-id :string
                                       :reason :string
                                       :amount :integer
                                       :items :list}}
   "market/update-cart" {:required {:player-name :string
                                    :cart-id :string
                                    :updates :market-cart-updates}
                         :optional {}}
   "market/update-intent" {:required {:player-name :string
                                      :intent-id :string
                                      :updates :market-intent-updates}
                           :optional {}}
   "market/list-products" {:required {:player-name :string}
                           :optional {}}
   "market/approve-return" {:required {:player-name :string
                                       :order-id :string
                                       :return-id :string}
                            :optional {:amount :integer
                                       :rma-number :string
                                       :instructions :string}}
   "market/mark-fulfilled" {:required {:player-name :string
                                       :order-id :string}
                            :optional {:fulfillment-status :string
                                       :carrier :string
                                       :tracking-number :string
                                       :tracking-url :string}}
   "market/propose-offer" {:required {:player-name :string
                                      :offer :map}
                           :optional {}}
   "market/query-intents" {:required {:player-name :string}
                           :optional {:filters :map}}
   "market/mark-checkout-paid" {:required {:player-name :string
                                           :checkout-id :string
                                           :payment-ref :map}
                                :optional {}}
   "market/add-to-cart" {:required {:player-name :string
                                    :cart-id :string
                                    :capability-id :string}
                         :optional {:quantity :any}}})

;; Keys allowed inside :updates for capability updates. validate-update-keys reports any other key
;; as unknown_field, and the generated JSON Schema lists exactly these names as properties.
(def capability-update-keys
  #{:description :terms :images :external-ref :title :kind :metadata})

;; Keys allowed inside :updates for offer updates, enforced and published the same way as
;; capability-update-keys.
(def offer-update-keys
  #{:expires-at :capability-id :terms :external-ref :buyer :intent-id :metadata})

;; Keys allowed inside :updates for intent updates.
(def intent-update-keys
  #{:description :constraints :external-ref :title :metadata})

;; Keys allowed inside :updates for cart updates.
(def cart-update-keys
  #{:title :shipping-address :metadata})

;; Backs the :string type. Only non-blank strings pass, so "" and "   " fail just like nil or a
;; number.
(defn- present-string?
  [value]
  (and (string? value)
       (not (str/blank? value))))

(defn- map-value?
  [value]
  (map? value))

;; Only the actual values true and false pass; nil, "true" and 1 all fail the :boolean type.
(defn- boolean-value?
  [value]
  (or (true? value)
      (false? value)))

;; Backs :epoch-ms. It accepts a non-blank string or any number with no range check, so 0, -5 and
;; 1.5 all pass.
(defn- string-or-number?
  [value]
  (or (present-string? value)
      (number? value)))

;; Returns the map's seq, which is truthy only when the map is non-empty. An update map of {}
;; therefore fails, so an update must name at least one key.
(defn- update-map?
  [value]
  (and (map? value)
       (seq value)))

;; Lists and vectors qualify but sets do not. An empty sequence passes because every? is true on no
;; elements.
(defn- vector-of-strings?
  [value]
  (and (sequential? value)
       (every? present-string? value)))

;; Dispatches on the spec's type keyword. An unrecognised keyword falls through to false. :integer
;; uses integer?, so 3 passes but 3.0 and "3" fail.
(defn- type-valid?
  [expected value]
  (case expected
    :string (present-string? value)
    :string-list (vector-of-strings? value)
    :map (map-value? value)
    :boolean (boolean-value? value)
    :integer (integer? value)
    :epoch-ms (string-or-number? value)
    :list (sequential? value)
    :market-offer-updates (update-map? value)
    :market-capability-updates (update-map? value)
    :market-intent-updates (update-map? value)
    :market-cart-updates (update-map? value)
    :any true
    false))

;; Builds one detail entry. Every error below is a vector of these.
(defn- detail
  [field issue expected received]
  {:field field
   :issue issue
   :expected expected
   :received received})

;; Wraps a vector of details into the shared validation_error shape. It is public so callers can
;; build errors with the same code.
(defn validation-error
  [event-type details]
  {:code "validation_error"
   :message "Payload validation failed"
   :event-type event-type
   :details details})

;; Returns the allowed key set for the four update types and nil for any other type. A nil result
;; makes validate-update-keys skip the key check.
(defn- update-allowed-keys
  [expected]
  (case expected
    :market-offer-updates offer-update-keys
    :market-capability-updates capability-update-keys
    :market-intent-updates intent-update-keys
    :market-cart-updates cart-update-keys
    nil))

;; Returns a seq of unknown_field details or nil. For example, cart updates {:title "x" :price 1}
;; yield one detail for "event/data.updates.price" whose expected text lists the allowed key names
;; in sorted order. The offending value is given as received.
(defn- validate-update-keys
  [field expected value]
  ;; Only runs for update-typed fields. Plain :map fields such as :cart or :filters accept any
  ;; keys.
  (when-let [allowed (update-allowed-keys expected)]
    (let [unknown (set/difference (set (keys value)) allowed)]
      (seq (for [k unknown]
             (detail (str field "." (name k))
                     "unknown_field"
                     (str "one of " (sort (map name allowed)))
                     (get value k)))))))

;; Runs only after validate-market-payload has confirmed the event type is in canonical-specs, so
;; spec is never nil here. It gathers all problems rather than stopping at the first. Details come
;; in a fixed order: missing required keys, then type and update-key errors, then unknown top-level
;; keys. It returns nil when nothing is wrong.
(defn- validate-known-event
  [event-type event-data]
  (let [spec (get canonical-specs event-type)
        required (:required spec)
        optional (:optional spec)
        required-keys (set (keys required))
        optional-keys (set (keys optional))
        allowed-keys (set/union required-keys optional-keys)
        present-keys (set (keys event-data))
        unknown-keys (set/difference present-keys allowed-keys)
        missing-details (for [[k _] required
                              :let [v (get event-data k ::missing)]
                              :when (= v ::missing)]
                          ;; The ::missing sentinel separates an absent key from one present with
                          ;; nil. A key given as nil counts as present, so it is not reported here
                          ;; but fails the type check below.
                          (detail (str "event/data." (name k))
                                  "required"
                                  "field is required"
                                  nil))
        type-details (mapcat (fn [[k expected]]
                               ;; Walks required and optional pairs together, so each declared
                               ;; field is type-checked once.
                               (let [v (get event-data k ::missing)
                                     field (str "event/data." (name k))]
                                 (cond
                                   ;; Absent keys add nothing here. Missing required ones are
                                   ;; already reported in missing-details, and absent optional ones
                                   ;; are allowed.
                                   (= v ::missing)
                                   []

                                   ;; A wrong type is reported with the type keyword's name as
                                   ;; expected. The nested key check is then skipped for that
                                   ;; field.
                                   (not (type-valid? expected v))
                                   [(detail field "invalid_type" (name expected) v)]

                                   :else
                                   ;; The type is correct. Update-typed fields also get their inner
                                   ;; keys checked, and the `or` turns nil into [] so mapcat gets a
                                   ;; collection.
                                   (or (validate-update-keys field expected v) []))))
                             (concat required optional))
        unknown-details (for [k unknown-keys]
                          ;; Any top-level key the spec does not declare is rejected. For example,
                          ;; :foo in a market/create-cart payload gives an unknown_field detail for
                          ;; "event/data.foo".
                          (detail (str "event/data." (name k))
                                  "unknown_field"
                                  "field is not allowed"
                                  (get event-data k)))
        details (vec (concat missing-details type-details unknown-details))]
    ;; A nil result means the event data is valid.
    (when (seq details)
      (validation-error event-type details))))

;; Returns the first truthy candidate, in order: event data, then :player-name and :player/name at
;; the top of the payload, then the agent state, then the config's :playername. For example, a
;; payload with :player/name "ann" and an agent-state atom holding "bob" resolves to "ann".
(defn resolve-player-name
  [payload ctx]
  (or (get-in payload [:event/data :player-name])
      (get payload :player-name)
      (get payload :player/name)
      ;; The agent state may be held in an atom or given as a plain map.
      (:player-name (when (instance? clojure.lang.IAtom (:agent-state ctx))
                      @(:agent-state ctx)))
      ;; Handles agent state given as a plain map. When it is an atom, this lookup yields nil and
      ;; the atom branch above has already been tried.
      (get-in ctx [:agent-state :player-name])
      (get-in ctx [:config :playername])))

;; Returns the payload with :event/data always set. An absent :event/data becomes {}, so a payload
;; lacking it gains an empty map plus the resolved name.
(defn normalize-market-payload
  [payload ctx]
  (let [event-data (or (:event/data payload) {})
        player-name (resolve-player-name payload ctx)]
    (assoc payload
           :event/data
           ;; The name is injected only when the event data is a map, has no non-nil :player-name,
           ;; and the resolved name is a non-blank string. An existing value is never overwritten.
           ;; Non-map data is left untouched so validation can report its type.
           (if (and (map? event-data)
                    (nil? (:player-name event-data))
                    (present-string? player-name))
             (assoc event-data :player-name player-name)
             event-data))))

;; Checks the envelope in order and returns the first failure: event type not a string, event type
;; not in canonical-specs, event data not a map. Only when all three pass are the fields themselves
;; validated. It returns nil when the payload is valid.
(defn validate-market-payload
  [payload]
  (let [event-type (:event/type payload)
        event-data (:event/data payload)]
    (cond
      (not (string? event-type))
      ;; The error still needs a string event type, so the bad value is stringified; the raw value
      ;; goes into the detail's received slot.
      (validation-error (str event-type)
                        [(detail "event/type"
                                 "invalid_type"
                                 "string"
                                 event-type)])

      (not (contains? canonical-specs event-type))
      (validation-error event-type
                        [(detail "event/type"
                                 "unknown_event"
                                 "supported market/* event"
                                 event-type)])

      (not (map? event-data))
      (validation-error event-type
                        [(detail "event/data"
                                 "invalid_type"
                                 "map"
                                 event-data)])

      :else
      (validate-known-event event-type event-data))))

;; Shared message for every price-required error built below.
(def ^:private price-required-message
  (str "Capability must include :terms.price with :amount (number) "
       "and :currency (non-empty string)"))

;; Amount must be a number of at least 0 and currency a non-blank string. For example, {:amount 0
;; :currency "USD"} passes, while {:amount "5" :currency "USD"} and {:amount -1 :currency "USD"}
;; fail.
(defn- valid-price-object?
  [v]
  (and (map? v)
       (number? (:amount v))
       (>= (:amount v) 0)
       (present-string? (:currency v))))

(defn- terms-with-invalid-price
  "Returns [field-path received-value] for the first :terms.price subshape
   in event-data that is present but does not match the object spec
   {:amount number≥0 :currency non-empty-string}, else nil."
  [event-data]
  ;; Checks :capability, then :offer, then :updates, and `some` returns the first failing one. A
  ;; :terms map without a :price key passes this check, as does a non-map :terms.
  (some (fn [outer-key]
          (let [terms (get-in event-data [outer-key :terms])]
            (when (and (map? terms)
                       (contains? terms :price)
                       (not (valid-price-object? (:price terms))))
              [(str "event/data." (name outer-key) ".terms.price")
               (:price terms)])))
        [:capability :offer :updates]))

;; Uses code "price-required" rather than "validation_error", so callers can tell a bad price from
;; a spec failure. It always carries exactly one detail.
(defn price-required-error
  [event-type field received]
  {:code "price-required"
   :message price-required-message
   :event-type event-type
   :details [{:field field
              :issue "price-required"
              :expected (str "{:amount number ≥ 0, "
                             ":currency non-empty string}")
              :received received}]})

(defn- validate-terms-price
  [payload]
  ;; Destructures the [field received] pair from terms-with-invalid-price. A nil result means no
  ;; bad price and yields nil.
  (if-let [[field received]
           (terms-with-invalid-price (:event/data payload))]
    (price-required-error (:event/type payload) field received)
    nil))

;; Normalizes the payload, then checks it against its event spec and price terms.
(defn strict-validate
  [payload ctx]
  ;; Validation runs on the normalized payload, so a :player-name supplied only through ctx
  ;; satisfies the required field.
  (let [normalized (normalize-market-payload payload ctx)
        err (or (validate-market-payload normalized)
                (validate-terms-price normalized))]
    ;; On success, callers receive the normalized payload, which may differ from the input by the
    ;; injected :player-name or an added empty :event/data.
    (if err
      {:ok? false
       :error err}
      {:ok? true
       :payload normalized})))

;; Translates spec type keywords into JSON Schema fragments. Update types require at least one
;; property and forbid extra ones, matching update-map? and validate-update-keys. Each allowed key
;; maps to {}, so its value is unconstrained. Keywords without their own case fall to {}, which
;; accepts any value.
(defn- json-schema-for-type
  [t]
  (case t
    :string {:type "string" :minLength 1}
    :string-list {:type "array" :items {:type "string" :minLength 1}}
    :map {:type "object"}
    :boolean {:type "boolean"}
    :epoch-ms {:anyOf [{:type "integer"}
                       {:type "number"}
                       {:type "string" :minLength 1}]}
    :market-offer-updates {:type "object"
                           :minProperties 1
                           :additionalProperties false
                           :properties (zipmap (map name offer-update-keys)
                                               ;; Builds a property map such as {"terms" {}, "buyer"
                                               ;; {}, ...} from the key set, using names without the
                                               ;; leading colon.
                                               (repeat {}))}
    :market-capability-updates {:type "object"
                                :minProperties 1
                                :additionalProperties false
                                :properties (zipmap (map name capability-update-keys)
                                                    (repeat {}))}
    :market-intent-updates {:type "object"
                            :minProperties 1
                            :additionalProperties false
                            :properties (zipmap (map name intent-update-keys)
                                                (repeat {}))}
    :market-cart-updates {:type "object"
                          :minProperties 1
                          :additionalProperties false
                          :properties (zipmap (map name cart-update-keys)
                                              (repeat {}))}
    :any {}
    {}))

(defn event-data-schema
  [event-type]
  ;; An event type absent from canonical-specs gets a permissive object schema that allows any
  ;; properties.
  (if-let [spec (get canonical-specs event-type)]
    (let [required (:required spec)
          optional (:optional spec)]
      {:$schema "https://json-schema.org/draft/2020-12/schema"
       :type "object"
       :required (vec (map name (keys required)))
       :properties (into {}
                         (for [[k t] (concat required optional)]
                           [(name k) (json-schema-for-type t)]))
       :additionalProperties false})
    {:$schema "https://json-schema.org/draft/2020-12/schema"
     :type "object"
     :additionalProperties true}))

;; Pairs an event's schema with one example payload that contains only its required fields.
(defn capability-contract
  [event-type]
  {:schema (event-data-schema event-type)
   :examples [{:event/type event-type
               :event/data (into {}
                                 ;; Each required field gets a placeholder chosen by its type.
                                 ;; Types without a case here, and all of an unknown event's
                                 ;; fields, fall back to the string "example". An unknown event
                                 ;; type produces an empty :event/data map.
                                 (for [[k t] (:required (get canonical-specs event-type))]
                                   [k (case t
                                        :string "example"
                                        :map {}
                                        :integer 1
                                        :market-offer-updates {:terms {}}
                                        :market-capability-updates {:title "Updated title"}
                                        :market-intent-updates {:constraints {}}
                                        :market-cart-updates {:metadata {}}
                                        "example")]))}]})
