/*
 * Stateless singleton factory that constructs a new DeepLinkManagerConformerImpl on every
 * invocation and never caches or reuses one between calls.
 */
package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.utils.delegates.DeepLinkManagerConformerImpl

/**
 * Creates the [DeepLinkManagerConformerImpl] used by [CasinoNativeActivity]
 */
internal object DeepLinkManagerConformerFactory : () -> DeepLinkManagerConformerImpl {
    override fun invoke(): DeepLinkManagerConformerImpl {
        return DeepLinkManagerConformerImpl()
    }
}
