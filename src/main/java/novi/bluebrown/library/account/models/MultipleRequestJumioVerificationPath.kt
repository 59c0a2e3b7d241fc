package novi.bluebrown.library.account.models

/**
 * Which document an identity-check run verifies: the ID, a proof of address or a payment card.
 */
enum class MultipleRequestJumioVerificationPath {
    ID,
    DOC,
    CARD
}
