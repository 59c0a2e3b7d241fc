/*
 * Lists three named states that carry no data or behaviour of their own.
 */
package novi.bluebrown.library.account.models.registration

enum class ResetPasswordStatus {
    NoAction,
    SoftReset,
    HardReset,
}
