(ns agent-cyrerix.games.market.sellers.stubs
  (:require [agent-cyrerix.games.market.sellers :as sellers]))
