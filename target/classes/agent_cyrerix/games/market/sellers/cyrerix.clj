;; Handles :cyrerix seller events by passing the outbound value to the context's :submit-action
;; function, ignoring the config.
(ns agent-cyrerix.games.market.sellers.cyrerix
  (:require [agent-cyrerix.games.market.sellers :as sellers]))

(defmethod sellers/handle-seller-event! :cyrerix
  [_cfg outbound ctx]
  ((:submit-action ctx) outbound))
