/*
 * Kept by the certification screen for its photo steps; holds the screen it works for.
 */
package net.belmelor.kfwknight.ui.certification

import androidx.fragment.app.Fragment

class CertificationHelper(val fragment: Fragment)
