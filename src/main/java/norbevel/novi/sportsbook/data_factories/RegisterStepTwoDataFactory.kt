package norbevel.novi.sportsbook.data_factories

/**
 * The data factory of registration step two, as the Koin module provides it. Other steps read the
 * sysnames of its document fields.
 */
class RegisterStepTwoDataFactory {
    /** The sysnames of the identity document fields: the document type and its number. */
    enum class Sysnames(val value: String) {
        DocumentType("documentType"),
        DocumentCommon("documentCommon")
    }
}
