package com.belrezo.helmet.base.ui.activity.launch

import androidx.activity.result.ActivityResultLauncher

/** A page start whose result comes back to the callback it was registered with. */
typealias ResultLauncher<I> = ActivityResultLauncher<I>
