package app.storage

import android.content.Context
import app.action.AppUtils
import java.io.File
import se.ma.sm.App

/**
 * Envia email de sugestão/feedback para [app].
 */
fun sendFeedbackEmail(app: App) {
    // ACTION_SENDTO with a "mailto:" URI limits the choice to email apps.
    val intent = android.content.Intent(android.content.Intent.ACTION_SENDTO).apply {
        data = android.net.Uri.parse("mailto:")
        putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
        putExtra(android.content.Intent.EXTRA_SUBJECT, "")
        putExtra(android.content.Intent.EXTRA_TEXT, "")
    }
    // Checking resolveActivity first avoids ActivityNotFoundException when no email app is
    // installed.
    if (intent.resolveActivity(app.packageManager) != null) {
        app.startActivity(
            android.content.Intent.createChooser(intent, app.getString(com.storage.master.file.clearpro.R.string.title_mail))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    } else {
        android.widget.Toast.makeText(app, app.getString(com.storage.master.file.clearpro.R.string.no_found), android.widget.Toast.LENGTH_SHORT).show()
    }
}

/**
 * Formata [size] em bytes com a unidade mais adequada.
 *
 * [decimal] = número de casas decimais.
 */
fun formatFileSize(decimal: Int, size: Long): String {
    var value = size.toFloat()
    var unitIndex = 0
    val units = AppUtils.getApp().resources.getStringArray(com.storage.master.file.clearpro.R.array.unit)
    // The loop uses a strict >, so exactly 1024 stays at unit index 0. Example: 1536 bytes gives
    // 1.5 with the second entry of the unit array.
    while (value > 1024) {
        value /= 1024
        unitIndex++
    }
    return "%.${decimal}f".format(value) + " " + units[unitIndex]
}

/**
 * Tamanho total de uma pasta/arquivo em bytes. [item] pode ser arquivo ou diretório (deep).
 */
fun folderSize(item: File): Long {
    if (!item.exists()) return 0L
    // A directory's own length is added on top of the sizes of its children.
    var size = item.length()
    if (item.isDirectory) {
        // A null from listFiles, for example from an unreadable directory, counts as zero
        // children.
        item.listFiles()?.forEach { file -> size += folderSize(file) }
    }
    return size
}

/**
 * Verifica se o usuário já conectou a permição de acesso ao armazenamento.
 * Retorne true quando há permicição.
 */
fun Context.hasStoragePermission(): Boolean {
    // From API 30 only all-files access counts. Below that, both read and write permissions must
    // be granted.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        android.os.Environment.isExternalStorageManager()
    } else {
        val permissions = listOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        permissions.all { permission ->
            androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }
    }
}

/**
 * Verifica se o usuário já conectou a permição de acesso às estatísticas de uso.
 * Retorne true quando há permicição.
 */
fun Context.hasUsageStatsPermission(): Boolean {
    val appOpsManager = getSystemService(android.content.Context.APP_OPS_SERVICE) as android.app.AppOpsManager
    val mode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        InspectionHelper.checkUsageStatsOp(
            appOpsManager, android.os.Process.myUid(), packageName,
        )
    } else {
        appOpsManager.checkOpNoThrow(
            android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), packageName,
        )
    }
    // Only MODE_ALLOWED counts, so MODE_DEFAULT also returns false.
    return mode == android.app.AppOpsManager.MODE_ALLOWED
}

/**
 * Calcula quantos segundos se passaram desde este instante (em ms) até o momento atual, arredondados para cima.
 */
fun Long.elapsedSeconds(): String {
    val now = System.currentTimeMillis()
    // Always rounds up. Example: 1500 ms elapsed gives "2". A time in the future gives zero or a
    // negative number.
    return Math.ceil((now - this) / 1000.0).toInt().toString()
}
