/*
 * Unwraps the reference's string and returns startJson's result for it.
 */
package app.ads

import kotlin.jvm.internal.Ref

suspend fun jsonPayloadLoader(ref: Ref.ObjectRef<String>): Any? = Telemetry.repository.startJson(ref.element)
