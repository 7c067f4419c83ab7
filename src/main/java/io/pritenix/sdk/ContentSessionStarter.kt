package io.pritenix.sdk

/**
 * Callback that starts a new content session on the adapter for the given id.
 */
internal class ContentSessionStarter(
    private val adapter: DzAdapter,
) : (String) -> Unit {
    /**
     * Each call starts a fresh session, and the id is passed through unchanged.
     */
    override fun invoke(contentId: String) {
        adapter.startNewContentSession(contentId)
    }
}
