/*
 * Immutable snapshot of the cleaning screen, holding one Item per file category plus memory, each
 * defaulting to its string and icon resources, along with scan and selection totals.
 * SizeRecalcLambda derives cleanSize and isCleanEnabled from it.
 */
package app.clean.ui

import com.storage.master.file.clearpro.R

/**
 * copy() is shallow, so Item objects, which are mutable, are shared by every copy, and changing
 * one shows in all of them.
 */
data class JunkGroup(
    val cache : Item = Item(
        R.string.clean_cache, R.mipmap.clean_cache),
    val ad : Item = Item(
        R.string.clean_ad, R.mipmap.clean_ad),
    val apk : Item = Item(
        R.string.clean_apk, R.mipmap.clean_apk),
    val residual : Item = Item(
        R.string.clean_residual, R.mipmap.clean_residual),
    val temp : Item = Item(
        R.string.clean_temp, R.mipmap.clean_temp),
    val crash : Item = Item(
        R.string.clean_crash, R.mipmap.clean_crash),
    val empty : Item = Item(
        R.string.clean_empty, R.mipmap.clean_empty),

    val memory : Item = Item(
        R.string.clean_memory, R.mipmap.clean_moor),

    val scanOver: Boolean = false,

    val cleanSize : Long = 0L,
    val totalSize: Long = 0L,
    val isCleanEnabled: Boolean = false
)
