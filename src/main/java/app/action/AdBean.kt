/*
 * Pairs a loaded ad and its id with an expiry time in epoch milliseconds.
 */
package app.action

data class AdBean(
    val id: String,
    val ad: Any,
    val expiredTime: Long
) {
    val isNotExpired: Boolean
        get() = expiredTime > System.currentTimeMillis()
}
