;; Routes seller-side market events and vendor catalog queries to implementations chosen by the
;; seller config's :provider value. Callers test an event type with seller-event? or
;; catalog-event?, normalize the config, then call the matching multimethod. A provider with no
;; registered method falls through to a :default method that throws ex-info tagged
;; :market/configuration-error.
(ns agent-cyrerix.games.market.sellers)

;; Exact string membership is the only check, so a type with different case or spacing is not
;; treated as a seller event.
(def ^:private seller-event-types
  #{"market/update-offer"
    "market/update-capability"
    "market/mark-return-received"
    "market/issue-refund"
    "market/withdraw-offer"
    "market/deny-return"
    "market/declare-capability"
    "market/withdraw-capability"
    "market/approve-return"
    "market/mark-fulfilled"
    "market/propose-offer"})

(defn seller-event?
  [event-type]
  ;; A nil or unknown type yields false rather than throwing.
  (contains? seller-event-types event-type))

(defn normalize-seller-config
  [cfg]
  ;; Only a nil or false :provider is replaced, so {} becomes {:provider :cyrerix} while an
  ;; explicit provider is kept. Without this step, a config lacking :provider dispatches on nil and
  ;; reaches :default.
  (update cfg :provider #(or % :cyrerix)))

(defmulti handle-seller-event!
  "Dispatch a seller event to a provider implementation.
   cfg      – normalized seller config map (must have :provider key)
   outbound – validated event map {:event/type ... :event/data ...}
   ctx      – request context (contains :submit-action for the :cyrerix provider)"
  ;; Dispatch reads only the provider; the event and context pass through untouched to the chosen
  ;; method.
  (fn [cfg _outbound _ctx] (:provider cfg)))

(defmethod handle-seller-event! :default
  [cfg _outbound _ctx]
  (throw (ex-info "Unknown seller event provider"
                  {:category :market/configuration-error
                   :provider (:provider cfg)
                   :operation :handle-seller-event})))

;; ---------------------------------------------------------------------------
;; Vendor catalog — the "what do I have to sell?" question
;; ---------------------------------------------------------------------------

(def catalog-event-types
  #{"market/fetch-product"
    "market/list-products"})

(defn catalog-event?
  [event-type]
  (contains? catalog-event-types event-type))

(defmulti list-products
  "List the seller's vendor catalog as [{:ref :name}], where :ref is the same
   \"<provider>:<id>\" string the capability carries as :external-ref — so the
   value an agent reads here is the value it declares with.

   cfg – normalized seller config map (must have :provider key)
   ctx – request context"
  (fn [cfg _ctx] (:provider cfg)))

(defmulti fetch-product
  "Fetch one product as a capability-shaped map — :title, :description, :terms,
   :external-ref, :images — so an agent can pass the result to declare-capability
   with minimal editing rather than inventing copy for a product it cannot see.

   cfg         – normalized seller config map (must have :provider key)
   product-ref – \"<provider>:<id>\" or a bare vendor product id
   ctx         – request context"
  (fn [cfg _product-ref _ctx] (:provider cfg)))

;; Both catalog defaults share this, so their errors differ only in :operation.
(defn- no-catalog!
  [cfg operation]
  (throw (ex-info "Provider has no product catalog"
                  {:category :market/configuration-error
                   :provider (:provider cfg)
                   :operation operation})))

(defmethod list-products :default
  [cfg _ctx]
  (no-catalog! cfg :list-products))

(defmethod fetch-product :default
  [cfg _ref _ctx]
  (no-catalog! cfg :fetch-product))
