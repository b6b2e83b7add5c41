package com.coding.base

import android.os.Bundle
import androidx.navigation.NavController

/** Opens the destination of the action with the arguments given (DensityUtils2.navigate). */
fun NavController.safeNavigate(actionId: Int, args: Bundle?) = DensityUtils2.navigate(this, actionId, args)

fun NavController.navigateTo(actionId: Int, args: Bundle?) = DensityUtils2.navigate(this, actionId, args)
fun NavController.navigateSafely(actionId: Int, args: Bundle? = null) = DensityUtils2.navigate(this, actionId, args)
