;; The program's main class: loads the config named on the command line and starts the attention
;; agent (see agent-cyrerix.games.attention.main for the arguments).
(ns agent-cyrerix.core
  (:require [agent-cyrerix.games.attention.main :as attention-main])
  (:gen-class))

(def default-game-name attention-main/default-game-name)

(defn -main [& args]
  (apply attention-main/-main args))
