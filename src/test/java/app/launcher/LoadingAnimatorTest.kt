package app.launcher

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.ads.AppConfig
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingAnimatorTest {
    /** Frames 16 ms apart, at once. */
    private val clock = object : MonotonicFrameClock {
        var nanos = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            yield()
            nanos += 16_000_000
            return onFrame(nanos)
        }
    }

    /** Runs the animator from [stage] and returns (stage after, alpha after, onContinue calls). */
    private fun run(stage: Int, enterStorage: Boolean, ready: Boolean = true, storageChecked: Boolean = false) = runBlocking {
        AppConfig.enterStorage = enterStorage
        val stageState = mutableIntStateOf(stage)
        val alpha = Animatable(0f)
        val calls = mutableListOf<Boolean>()
        withContext(clock) {
            LoadingAnimator(mutableStateOf(ready), mutableStateOf(storageChecked), alpha, { calls += it }, stageState)()
        }
        Triple(stageState.intValue, alpha.value, calls)
    }

    @Test
    fun stageAndStorageFlagDecideBetweenPermissionScreenAndGoingOn() {
        // Not ready (the notification answer is pending): nothing moves.
        assertEquals(Triple(0, 0f, listOf<Boolean>()), run(0, enterStorage = true, ready = false))
        // The permission screen has not been seen: stage 1 shows it, the splash does not end.
        assertEquals(Triple(1, 0f, listOf<Boolean>()), run(2, enterStorage = false))
        // Seen (or coming back from it at stage 2): the bar fills and the splash ends.
        assertEquals(Triple(2, 1f, listOf(true)), run(2, enterStorage = true))
        // Storage checked: the bar holds full 2 s, then the splash goes on with onContinue(false).
        assertEquals(Triple(0, 1f, listOf(false)), run(0, enterStorage = false, storageChecked = true))
    }
}
