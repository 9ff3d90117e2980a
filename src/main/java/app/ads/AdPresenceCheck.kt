/*
 * When invoked, it only reads whether the shared holder currently has an ad, and changes nothing
 * either way.
 */
package app.ads

import app.action.AdBean
import kotlin.jvm.internal.Ref

class AdPresenceCheck(
    private val adHolder: Ref.ObjectRef<AdBean?>
) : () -> Unit {

    override fun invoke() {
        // 条件非空判断
        if (adHolder.element != null) {
            // 空逻辑
        }
    }
}
