;; Recognizes market payment events and routes them to a payment provider named in the config.
;; Callers normalize the config so that :provider falls back to :cyrerix, then call
;; handle-payment-event!, which chooses a method by :provider. A provider with no method of its own
;; reaches the :default method, which throws.
(ns agent-cyrerix.games.market.payments)

(def ^:private payment-event-types
  #{"market/confirm-payment"
    "market/pay-order"})

;; ---------------------------------------------------------------------------
;; Predicates
;; ---------------------------------------------------------------------------

(defn payment-event? [event-type]
  ;; Set membership: any other string, or nil, gives false.
  (contains? payment-event-types event-type))

;; ---------------------------------------------------------------------------
;; Config normalization
;; ---------------------------------------------------------------------------

;; A missing or nil :provider defaults to :cyrerix.
(defn normalize-payment-config
  [cfg]
  ;; Because it uses `or`, an explicit false is also replaced.
  (update cfg :provider #(or % :cyrerix)))

;; ---------------------------------------------------------------------------
;; Provider dispatch
;; ---------------------------------------------------------------------------

(defmulti handle-payment-event!
  "Dispatch a payment event to a provider implementation.
   cfg      – normalized payment config map (must have :provider key)
   outbound – validated event map {:event/type ... :event/data ...}
   ctx      – request context (contains :submit-action for the :cyrerix provider)"
  ;; Only :provider picks the method; outbound and ctx never affect dispatch.
  (fn [cfg _outbound _ctx] (:provider cfg)))

(defmethod handle-payment-event! :default [cfg _outbound _ctx]
  ;; The :category in the ex-info data marks this as a configuration error rather than a failed
  ;; payment.
  (throw (ex-info "Unknown payment event provider"
                  {:category :market/configuration-error
                   :provider (:provider cfg)
                   :operation :handle-payment-event})))
