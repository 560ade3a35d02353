;; Starts the stand-ins for the hosts the agent talks to, each on its own port (see the README).
;; Run from the project root: mvn -q exec:java -Dexec.args=stubs/run.clj
(doseq [f ["stubs/gm.clj" "stubs/mom.clj" "stubs/llm.clj" "stubs/woocommerce.clj" "stubs/printful.clj"
           "stubs/seller_commerce.clj" "stubs/shopify.clj"]]
  (load-file f))

(defn- port [env default] (Long/parseLong (or (System/getenv env) (str default))))

(stubs.mom/start! (port "MOM_PORT" 8080))
(stubs.llm/start! (port "LLM_PORT" 8089))
(stubs.gm/start! (port "GM_PORT" 8090))
(stubs.woocommerce/start! (port "WOO_PORT" 8091))
(stubs.printful/start! (port "PRINTFUL_PORT" 8092))
;; One Seller Commerce service for the seller-commerce provider and one for Yvatar.
(stubs.seller-commerce/start! (port "SC_PORT" 8093))
(stubs.seller-commerce/start! (port "YVATAR_PORT" 8094))
(stubs.shopify/start! (port "SHOPIFY_PORT" 8443))
@(promise)
