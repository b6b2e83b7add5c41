package net.belmelor.kfwknight.ui.task

/** Taps on a task list's bottom action bar: its main button and its setting text. */
interface TaskClickCallback {
    fun clickButton()
    fun clickSetting()
}
