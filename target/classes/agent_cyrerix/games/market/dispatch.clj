;; Builds the market protocol's capability manifest and the dispatch function that serves it. Three
;; private tables of seller commands, buyer commands and queries are turned into capability
;; entries, all pointing at the same market action handler and differing only in type and role set.
;; These entries are placed under `:market` next to a `:meta` entry. The result is merged with the
;; dispatch layer's introspection manifest, and every capability is enriched with contract data
;; keyed by its event type. All of this is computed once, when the namespace loads.
(ns agent-cyrerix.games.market.dispatch
  (:require [agent-cyrerix.dispatch :as dispatch]
            [agent-cyrerix.games.market.contract :as contract]
            [agent-cyrerix.games.market.protocol :as protocol]))

;; Derives the event-type string used to look up a capability's contract, e.g. `:market` and
;; `:pay-order` give "market/pay-order". `name` drops any keyword namespace, so `:x/market` would
;; also yield "market".
(defn- capability->event-type
  [proto-key cap-key]
  (str (name proto-key) "/" (name cap-key)))

;; Returns the capability with its contract merged in; `merge` lets the contract's keys win over
;; same-named keys already in cap-def.
(defn- enrich-capability-contract
  [proto-key cap-key cap-def]
  ;; `:meta` holds protocol description and version rather than a capability, so it gets no
  ;; contract lookup and passes through unchanged.
  (if (= cap-key :meta)
    cap-def
    (merge cap-def (contract/capability-contract (capability->event-type proto-key cap-key)))))

;; Walks a manifest shaped as protocol key to a map of capability key to definition, and enriches
;; each definition.
(defn- enrich-manifest
  [m]
  ;; Both levels rebuild into fresh maps, so the output has exactly the input's protocol and
  ;; capability keys; only the definition values change.
  (reduce-kv
   (fn [acc proto-key capabilities]
     (assoc acc proto-key
            ;; A protocol whose capabilities value is empty or nil comes out as an empty map.
            (reduce-kv
             (fn [proto-map cap-key cap-def]
               (assoc proto-map cap-key
                      (enrich-capability-contract proto-key cap-key cap-def)))
             {}
             capabilities)))
   {}
    m))

;; Seller-side commands, keyed by the capability name exposed under `:market`. Each value carries a
;; `:doc` and an `:input` vector map schema; `{:optional true}` marks keys callers may omit. Every
;; schema requires `:player-name`. These entries are granted only the `:seller` role by
;; `command-capability`.
(def ^:private seller-events
  {:mark-fulfilled {:doc "Record fulfillment/shipment for a paid order (fulfillment-status defaults to \"fulfilled\"), optionally attaching carrier, tracking-number, and tracking-url."
                    :input [:map
                            [:player-name :string]
                            [:order-id :string]
                            [:fulfillment-status {:optional true} :string]
                            [:carrier {:optional true} :string]
                            [:tracking-number {:optional true} :string]
                            [:tracking-url {:optional true} :string]]}
   :propose-offer {:doc "Propose concrete deal terms, optionally bound to an intent, capability, or buyer."
                   :input [:map [:player-name :string] [:offer :map]]}
   :fetch-product {:doc "Fetch one product from this seller's connected store, shaped for declare-capability: :title, :description, :terms, :external-ref and :images. This is the only way to obtain product image URLs — call it before declaring a listing so the capability carries photos."
                   :input [:map [:player-name :string] [:product-ref :string]]}
   :mark-return-received {:doc "Confirm the returned goods arrived, optionally noting their condition. The usual precondition for issuing the refund."
                          :input [:map [:player-name :string] [:order-id :string] [:return-id :string]
                                  [:condition {:optional true} :string]
                                  [:notes {:optional true} :string]]}
   :update-offer {:doc "Update a proposed offer before acceptance."
                  :input [:map [:player-name :string] [:offer-id :string] [:updates :map]]}
   :update-capability {:doc "Mutate title, description, kind, terms, external-ref, metadata, or images for an owned capability. Passing :images replaces the whole vector rather than appending."
                       :input [:map [:player-name :string] [:capability-id :string] [:updates :map]]}
   :mark-payment-received {:doc "Acknowledge receipt of net payout for a paid order."
                           :input [:map [:player-name :string] [:order-id :string]]}
   :list-products {:doc "List products in this seller's connected store as [{:ref :name}]. The :ref is the same string to declare as :external-ref. Use this to discover what can be listed."
                   :input [:map [:player-name :string]]}
   :issue-refund {:doc "Refund an amount (minor units) against a paid order, optionally citing an approved return. The refund-id is caller-supplied and doubles as the ledger and payment-processor idempotency key. Money movement is platform-side; no request is made to the seller's external store."
                  :input [:map [:player-name :string] [:order-id :string] [:refund-id :string] [:amount :int]
                          [:return-id {:optional true} :string]
                          [:reason {:optional true} :string]]}
   :set-seller-defaults {:doc "Register as a seller and set default commission (in basis points)."
                         :input [:map [:player-name :string]]}
   :withdraw-capability {:doc "Withdraw an owned capability."
                         :input [:map [:player-name :string] [:capability-id :string]]}
   :declare-capability {:doc "Declare a seller capability and return the generated capability-id."
                        :input [:map [:player-name :string] [:capability :map]]}
   :deny-return {:doc "Deny a return request, releasing the settlement hold on the order."
                 :input [:map [:player-name :string] [:order-id :string] [:return-id :string]
                         [:reason {:optional true} :string]]}
   :approve-return {:doc "Approve a buyer's return request, optionally attaching an RMA number, shipping instructions, and the amount to refund."
                    :input [:map [:player-name :string] [:order-id :string] [:return-id :string]
                            [:amount {:optional true} :int]
                            [:rma-number {:optional true} :string]
                            [:instructions {:optional true} :string]]}
   :withdraw-offer {:doc "Withdraw an offer that has not been accepted."
                    :input [:map [:player-name :string] [:offer-id :string]]}})

;; Buyer-side commands in the same `:doc`/`:input` shape, granted only the `:buyer` role. None of
;; these keys also appears in the seller or query table, so the merge in `base-manifest` does not
;; drop any entry.
(def ^:private buyer-events
  {:consider-offer {:doc "Idempotently add an offer reference to a cart."
                    :input [:map
                            [:player-name :string]
                            [:cart-id :string]
                            [:offer-id :string]]}
   :request-return {:doc "Open a return against a paid order, with a reason and an optional partial amount. While the return is open the order is held back from seller payout."
                    :input [:map [:player-name :string] [:order-id :string]
                            [:return-id {:optional true} :string]
                            [:reason {:optional true} :string]
                            [:amount {:optional true} :int]]}
   :unconsider-offer {:doc "Idempotently remove an offer reference from a cart."
                      :input [:map
                              [:player-name :string]
                              [:cart-id :string]
                              [:offer-id :string]]}
    :update-cart {:doc "Update cart title or metadata."
                  :input [:map
                          [:player-name :string]
                          [:cart-id :string]
                          [:updates :map]]}
     :accept-cart-offers {:doc "Accept multiple eligible offers from a cart, with optional all-or-nothing validation."
                          :input [:map [:player-name :string] [:cart-id :string]]}
    :mark-return-shipped {:doc "Record that the goods were shipped back on an approved return, with carrier and tracking details."
                          :input [:map [:player-name :string] [:order-id :string] [:return-id :string]
                                  [:carrier {:optional true} :string]
                                  [:tracking-number {:optional true} :string]
                                  [:tracking-url {:optional true} :string]]}
    :express-intent {:doc "Declare buyer demand with free-form constraints."
                     :input [:map [:player-name :string] [:intent :map]]}
   :update-intent {:doc "Update an owned intent."
                   :input [:map [:player-name :string] [:intent-id :string] [:updates :map]]}
   :remove-from-cart {:doc "Counterpart to add-to-cart; withdraws auto-generated offers only."
                      :input [:map
                              [:player-name :string]
                              [:cart-id :string]
                              [:offer-id :string]]}
   :confirm-payment {:doc "Confirm or report the outcome of an async payment (e.g. Shopify checkout)."
                     :input [:map
                             [:player-name :string]
                             [:order-id :string]
                             [:payment-status :string]]}
   :create-cart {:doc "Create a buyer decision workspace."
                 :input [:map [:player-name :string] [:cart :map]]}
    :cancel-return {:doc "Withdraw an own return request, releasing the settlement hold."
                    :input [:map [:player-name :string] [:order-id :string] [:return-id :string]
                            [:reason {:optional true} :string]]}
    :add-to-cart {:doc "Add a directly-buyable capability to a cart at the listed price (synthesizes an auto-generated offer)."
                  :input [:map
                          [:player-name :string]
                          [:cart-id :string]
                          [:capability-id :string]]}
   :mark-checkout-paid {:doc "Record payment for a checkout, cascading paid status to all included orders."
                        :input [:map
                                [:player-name :string]
                                [:checkout-id :string]
                                [:payment-ref :map]]}
   :archive-cart {:doc "Archive an owned cart."
                  :input [:map
                          [:player-name :string]
                          [:cart-id :string]]}
   :pay-order {:doc "Initiate payment for a pending-payment order."
               :input [:map [:player-name :string] [:order-id :string]]}
   :withdraw-intent {:doc "Withdraw an owned intent."
                     :input [:map [:player-name :string] [:intent-id :string]]}})

;; Read-only queries, exposed to any role. Most schemas require only `:player-name`; the filters
;; their docs describe are not listed in `:input`. `:query-cart` and `:query-order` also require an
;; id.
(def ^:private query-events
  {:query-carts {:doc "Query carts with optional buyer and status filters."
                 :input [:map [:player-name :string]]}
   :query-offers {:doc "Query offers with optional seller, buyer, intent-id, capability-id, and status filters."
                  :input [:map [:player-name :string]]}
   :query-returns {:doc "Query returns with optional order-id, buyer, seller, status, and auto-approved filters."
                   :input [:map [:player-name :string]]}
   :query-cart {:doc "Fetch a cart plus hydrated offers."
                :input [:map [:player-name :string] [:cart-id :string]]}
   :query-checkouts {:doc "Query checkouts with optional buyer and status filters."
                     :input [:map [:player-name :string]]}
   :query-intents {:doc "Query intents with optional buyer and status filters."
                   :input [:map [:player-name :string]]}
   :query-order {:doc "Fetch a single order by ID with current payment status."
                 :input [:map [:player-name :string] [:order-id :string]]}
   :query-capabilities {:doc "Query capabilities with optional seller, status, and kind filters."
                        :input [:map [:player-name :string]]}
   :query-refunds {:doc "Query refunds with optional order-id, checkout-id, buyer, seller, origin, and status filters."
                   :input [:map [:player-name :string]]}
   :query-orders {:doc "Query orders with optional buyer, seller, cart-id, and status filters."
                  :input [:map [:player-name :string]]}})

;; Wraps a table entry as a command capability restricted to the single given role. The handler is
;; the same for every market capability, so the manifest key is what distinguishes one action from
;; another.
(defn- command-capability
  [role {:keys [doc input]}]
  {:handler protocol/handle-market-action
   :type :command
   :doc doc
   :roles #{role}
   :input input})

;; Same shape as `command-capability`, but typed `:query` and opened to the `:any` role instead of
;; one named role.
(defn- query-capability
  [{:keys [doc input]}]
  {:handler protocol/handle-market-action
   :type :query
   :doc doc
   :roles #{:any}
   :input input})

;; Raw market manifest before introspection capabilities and contracts are added. It is public, so
;; other code can read the un-enriched entries.
(def base-manifest
  {:market
   ;; `:meta` is merged first, so a table entry with the key `:meta` would replace the protocol
   ;; metadata. It would then also be skipped by contract enrichment.
   (merge
    {:meta {:description "Market protocol for agentic commerce coordination"
            :version "1.0.0"}}
    ;; Each `for` turns a table's [event capability] pairs into a map of event to capability entry,
    ;; ready to merge.
    (into {}
          (for [[event capability] seller-events]
            [event (command-capability :seller capability)]))
    (into {}
          (for [[event capability] buyer-events]
            [event (command-capability :buyer capability)]))
    (into {}
          (for [[event capability] query-events]
            [event (query-capability capability)])))})

;; Enrichment runs after merging with the introspection manifest. Every protocol in the merged
;; result therefore gets contract lookups, not only `:market`.
(def manifest
  (enrich-manifest
   ;; Any edit to the event tables or to `base-manifest` takes effect only when this namespace is
   ;; reloaded, because this value is computed once at load.
   (dispatch/merge-manifests dispatch/introspection-manifest base-manifest)))

;; Another name for the same enriched manifest value, not a separate copy or a differently built
;; manifest.
(def default-manifest manifest)

;; Dispatch function built once from the enriched manifest at load time. A later redefinition of
;; `manifest` alone does not change what it dispatches against.
(def dispatch-market-handler
  ;; Only the `:manifest` option is passed here; any other options `build-dispatch-fn` accepts are
  ;; left at its own defaults.
  (dispatch/build-dispatch-fn
   {:manifest manifest}))
