(ns agent-cyrerix.games.market.payments.stubs
  (:require [agent-cyrerix.games.market.payments :as payments]))
