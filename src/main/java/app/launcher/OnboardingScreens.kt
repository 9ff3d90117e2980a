package app.launcher

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.clean.ui.CacheClearAction
import app.clean.ui.PermissionCallback
import app.permission.StorageAccessRequester
import app.ui.common.AppTheme
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import se.ma.sm.mvvm.loading.LauncherActivity

@Composable
fun LoadingScreen(activity: LauncherActivity, ready: MutableState<Boolean>, storageChecked: MutableState<Boolean>, onContinue: (Boolean) -> Unit) {
    // Remembered so the stage survives recomposition and starts at 0.
    val stage: MutableIntState = remember { mutableIntStateOf(0) }

    AppTheme(dynamicColor = false) {
        // The overload called here takes the state holders, callback, activity and stage, and
        // returns a function of the padding; that function runs at once with the scaffold's
        // innerPadding, so the content is laid out inside the scaffold insets.
        Scaffold { innerPadding -> LoadingScreen(ready, storageChecked, onContinue, activity, stage)(innerPadding) }
    }
}

@Composable
fun ScanningIndicator(modifier: Modifier) {
    // The transition is remembered across recompositions and keeps running for as long as this
    // composable stays in composition.
    val infiniteTransition = rememberInfiniteTransition("Scanning")
    // Rotation moves linearly from 0 to 360 degrees over 1000 ms and then restarts, which gives a
    // steady one turn per second with no visible jump, because 360 and 0 look the same; at 500 ms
    // the angle is 180.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotation"
    )

    // The caller's modifier comes first, so its placement applies before the fixed 28 dp size and
    // the rotation; rotate only changes drawing, not the laid-out size.
    Image(
        painter = painterResource(R.mipmap.rotate_loading),
        modifier = modifier
            .size(28.dp)
            .rotate(rotation),
        contentDescription = null,
    )
}

/**
 * Skip calls onNext straight away, while Continue goes through StorageAccessRequester with both
 * launchers and the countdown action; the result of either launcher also ends in onNext, directly
 * or through PermissionCallback.
 */
@Composable
fun PermissionScreen(activity: LauncherActivity, innerPadding: PaddingValues, onNext: () -> Unit) {
    // The scope is tied to this composable, so coroutines launched from it are cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Job of the running countdown, replaced each time a new one is started
    val countDownJob = remember { Ref.ObjectRef<Job?>() }
    // Keyed on scope, activity and onNext, so a new action is built if any of them changes; the
    // countDownJob holder is remembered without keys and is shared across those rebuilds.
    val backgroundCountDownJob = remember(coroutineScope, activity, onNext) {
        CacheClearAction(countDownJob, coroutineScope, activity, onNext, 3)
    }

    // The activity result is ignored: whatever comes back, onNext runs.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { onNext() }
    )

    // The map of permission results goes to a PermissionCallback built with onNext, the activity,
    // the launcher above and the countdown action, which is invoked with that map.
    val permissionStorageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { result ->
            PermissionCallback(onNext, activity, permissionLauncher, backgroundCountDownJob, 2)(result)
        }
    )

    // The Unit key makes flagSetter run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        flagSetter()
    }

    // Drawn first so everything in the Box below sits on top; Crop fills the screen while keeping
    // the aspect ratio and clips what overflows.
    Image(
        painter = painterResource(R.mipmap.auth_bg),
        modifier = Modifier.fillMaxSize(),
        contentDescription = null,
        contentScale = ContentScale.Crop,
    )

    // Only this Box applies innerPadding; the background image above ignores it and spans the
    // whole screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
    ) {
        // A 100 dp corner radius is more than half the height, so the ends of the outline become
        // full semicircles.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 8.dp, end = 20.dp)
                .border(1.dp, color = Color(0xFF626976), RoundedCornerShape(100.dp))
        ) {
            // The clickable sits after the padding, so the 11 by 4 dp padding is part of the area
            // that triggers onNext.
            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 11.dp, vertical = 4.dp)
                    .noRippleClickable(true) { onNext() },
                text = stringResource(R.string.skip),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF626976)
                )
            )
        }

        // Title and subtitle are placed by top padding inside the same Box, not in a column; their
        // 44 dp and 82 dp offsets keep them apart, so a larger title font can make them overlap.
        Text(
            modifier = Modifier
                .padding(top = 44.dp, start = 40.dp, end = 40.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.cache_clean),
            style = TextStyle(
                fontSize = 24.sp,
                lineHeight = 30.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF232935)
            ),
            textAlign = TextAlign.Center
        )

        Text(
            modifier = Modifier
                .padding(top = 82.dp, start = 40.dp, end = 40.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.storage_clean),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF626976)
            ),
            textAlign = TextAlign.Center
        )

        // Width is the Box width minus 78 dp, and height follows from width divided by 0.5755102;
        // a 360 dp wide Box gives 282 dp wide and 490 dp tall.
        Image(
            painter = painterResource(R.mipmap.auth_phone),
            modifier = Modifier
                .padding(start = 39.dp, end = 39.dp, top = 151.dp)
                .fillMaxWidth()
                .aspectRatio(0.5755102f),
            contentDescription = null,
        )

        // zIndex 100 draws this white 88 dp bar above the earlier siblings, so where the phone
        // image reaches the bottom, the bar and button cover it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(100F)
                .align(Alignment.BottomCenter)
                .height(88.dp)
                .background(Color(0xFFFFFFFF))
        ) {

            // A 56 dp button centred in the 88 dp bar leaves 16 dp above and below.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 24.dp, end = 24.dp)
                    .fillMaxWidth(1F)
                    .height(56.dp)
                    .background(Color(0xFF2265F7), RoundedCornerShape(100.dp))
                    .noRippleClickable(true) {
                        // A new requester is built on each tap and invoked at once, with the same
                        // launchers and countdown action that the callbacks above use.
                        StorageAccessRequester(onNext, permissionLauncher, backgroundCountDownJob, permissionStorageLauncher, activity, 1)()
                    }
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string._continue),
                    style = TextStyle(
                        color = Color(0xFFFFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                )
            }

        }
    }
}
