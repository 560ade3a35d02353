;; Registers the :shopify case of the payments dispatch, which passes the outbound event unchanged
;; to the context's action submitter.
(ns ^{:doc "Shopify payment dispatch.

   Shopify never collects payment from the buyer \u2014 a checkout is paid once at
   the platform Stripe Checkout (game as merchant-of-record); Shopify only
   receives an order-of-record after payment (see sellers/shopify.clj
   create-order!). This method exists only so that a :shopify-configured
   agent that happens to route a payment event forwards it natively to the
   Game Master rather than hitting the not-implemented default."} agent-cyrerix.games.market.payments.shopify
  (:require [agent-cyrerix.games.market.payments :as payments]))

;; Ignores the config, expects ctx to hold a :submit-action function of one argument, and returns
;; whatever that function returns.
(defmethod payments/handle-payment-event! :shopify [_cfg outbound ctx]
  ((:submit-action ctx) outbound))
