package app.ads

import kotlin.jvm.internal.Ref

/**
 * Reads ref.element once, when called.
 */
suspend fun jsonPayloadLoader(ref: Ref.ObjectRef<String>): Any? = AdAnalytics.repository.startJson(ref.element)
