package novi.bluebrown.library.account.models.registration

/**
 * The identity document given at registration: its type and number.
 */
data class Document(val documentId: String? = null, val documentNumber: String? = null)
