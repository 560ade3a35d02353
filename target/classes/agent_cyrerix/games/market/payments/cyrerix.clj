;; Handles :cyrerix payment events by passing outbound unchanged to submit-action, ignoring
;; config.
(ns agent-cyrerix.games.market.payments.cyrerix
  (:require [agent-cyrerix.games.market.payments :as payments]))

(defmethod payments/handle-payment-event! :cyrerix
  [_cfg outbound {:keys [submit-action]}]
  (submit-action outbound))
