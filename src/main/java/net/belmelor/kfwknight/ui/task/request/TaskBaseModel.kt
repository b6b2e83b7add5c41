/*
 * Base ViewModel for task screens that also observes a lifecycle. The shared config and order
 * settings load lazily on first access, while the repository stays null until onCreate builds it
 * from the owner.
 */
package net.belmelor.kfwknight.ui.task.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import net.belmelor.kfwknight.base.ResultProvider
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.storage.configs.OrderSettings
import result.ApiResult
import result.ResultStatus

open class TaskBaseModel : ViewModel(), DefaultLifecycleObserver, ResultProvider {

    protected val configs: Configs by lazy { KeyValueProvider.get(Configs::class.java) }
    protected val orderSettings: OrderSettings by lazy { KeyValueProvider.get(OrderSettings::class.java) }
    /**
     * Null before onCreate, so subclasses must not use it earlier.
     */
    protected var repository: OrderRepository? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = OrderRepository(owner)
    }

    /** A list to show, tagged (the new-task list: whether the list goes back to the top). */
    protected fun <T> T.toPayloadResult(tag: Any?): ApiResult<T> = ApiResult(this, ResultStatus(ResultStatus.SUCCESS, ""), tag)

    /** A list to show with the text of why it is so (no location yet, offline, the server's failure). */
    protected fun <T> T.toMessageResult(message: String?): ApiResult<T> = ApiResult(this, ResultStatus("-1", message))
}
