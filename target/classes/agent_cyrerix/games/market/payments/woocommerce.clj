;; Adds the :woocommerce case to the payments multimethod, handing each outbound payment event
;; unchanged to the submit function carried in the context.
(ns ^{:doc "WooCommerce payment dispatch.

   WooCommerce stores never collect payment — a checkout is paid once at the
   platform Stripe Checkout (game as merchant-of-record), so buyer payment events
   are handled by the platform/native path. This method exists only so that a
   :woocommerce-configured agent that happens to route a payment event forwards it
   natively to the Game Master rather than hitting the not-implemented default."}
  agent-cyrerix.games.market.payments.woocommerce
  (:require [agent-cyrerix.games.market.payments :as payments]))

;; The config is never read; ctx must hold a :submit-action function, and its return value becomes
;; this method's result.
(defmethod payments/handle-payment-event! :woocommerce [_cfg outbound ctx]
  ((:submit-action ctx) outbound))
