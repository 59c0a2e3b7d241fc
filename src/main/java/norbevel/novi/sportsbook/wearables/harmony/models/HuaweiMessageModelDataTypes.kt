/*
 * Kinds of watch message a HuaweiMessageModel carries; only LOGIN exists.
 */
package norbevel.novi.sportsbook.wearables.harmony.models

enum class HuaweiMessageModelDataTypes {
    LOGIN
}
