;; Adds the :printful case of the payment-event multimethod, which passes each outbound event
;; unchanged to the context's submit function.
(ns agent-cyrerix.games.market.payments.printful
  "Printful payment dispatch.

   Printful never collects payment from the buyer \u2014 a checkout is paid once at
   the platform Stripe Checkout (game as merchant-of-record); Printful only
   bills the SELLER's own account, separately, when an order is confirmed (see
   sellers/printful.clj create-order!). This method exists only so that a
   :printful-configured agent that happens to route a payment event forwards it
   natively to the Game Master rather than hitting the not-implemented default."
  (:require [agent-cyrerix.games.market.payments :as payments]))

;; The config is ignored, so every :printful agent behaves the same.
(defmethod payments/handle-payment-event! :printful
  [_cfg outbound ctx]
  ;; ctx must hold a :submit-action function; calling a missing one (nil) throws.
  ((:submit-action ctx) outbound))
