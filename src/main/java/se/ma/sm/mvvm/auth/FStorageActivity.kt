/*
 * Sets the AllFilesAccessScreen composable as edge-to-edge content, then launches StorageCheck for
 * this activity in a coroutine on lifecycleScope, which is cancelled when the activity is
 * destroyed.
 */
package se.ma.sm.mvvm.auth

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import app.permission.AllFilesAccessScreen
import compose.StorageCheck
import kotlinx.coroutines.launch

class FStorageActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { AllFilesAccessScreen() }
        lifecycleScope.launch { StorageCheck(this@FStorageActivity) }
    }
}
