package norbevel.novi.sportsbook.data_factories

/**
 * The data factory of the identity check (Mexico), as the Koin module provides it. The screen
 * reads only the document types it verifies.
 */
class KycDataFactoryMX {
    /** The document the user verifies: an identity document or a proof of address. */
    enum class DocumentType { ID, ADDRESS }
}
