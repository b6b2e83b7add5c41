/*
 * Runs the forgot-password flow. resetPassword and requestVerificationCode each check their input
 * in a fixed order and post the first failure to that flow's own MutableResult as an ApiResult
 * with null data and status "-1". Otherwise they hand a request to OrderRepository, whose callback
 * posts the server result to the same channel, so observers can tell a reset outcome from a code
 * request. The repository exists only after onCreate, so requests made before the ViewModel
 * observes a lifecycle are skipped silently.
 */
package net.belmelor.kfwknight.ui.login.request

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import result.ApiResult
import result.ResultStatus
import com.kunminx.architecture.domain.message.MutableResult
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.net.api.ForgetPasswordApi
import net.belmelor.net.api.VerificationCodeApi

class ResetPasswordViewModel : ViewModel(), DefaultLifecycleObserver {
    // 请求修改密码结果
    private val resetResult = MutableResult<ApiResult<ForgetPasswordApi.Response>>()
    fun getResetResult(): MutableResult<ApiResult<ForgetPasswordApi.Response>> {
        return resetResult
    }
    // 请求验证码结果
    private val verificationResult = MutableResult<ApiResult<VerificationCodeApi.Response>>()
    fun getVerificationResult(): MutableResult<ApiResult<VerificationCodeApi.Response>>{
        return verificationResult
    }

    /**
     * Null until onCreate; every request call goes through a safe-call on it.
     */
    private var repository: OrderRepository? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = OrderRepository(owner)
    }

    /**
     * Order: empty mobile, length not 11, empty pin, null or blank password, password under 6
     * characters. Only the first failing message is posted.
     */
    fun resetPassword(mobile: String?, pin: String?, password: String?) {
        // 检测
        if(TextUtils.isEmpty(mobile)) {
            resetResult.setValue(
                ApiResult(
                    null,
                    ResultStatus(
                        "-1",
                        "手机号不能为空"
                    )
                )
            )
            return
        }

        // Only the length is checked, not the characters. For example, "1380000" (7 chars) fails
        // here, while any 11-character string passes.
        if(mobile?.length != 11){
            resetResult.setValue(
                ApiResult(
                    null,
                    ResultStatus(
                        "-1",
                        "请输入11位手机号"
                    )
                )
            )
            return
        }

        if(TextUtils.isEmpty(pin)){
            resetResult.setValue(
                ApiResult(
                    null,
                    ResultStatus(
                        "-1",
                        "请输入验证码"
                    )
                )
            )
            return
        }

        // After this check Kotlin smart-casts password to non-null, which lets the length test
        // below use it directly; a password of spaces only is rejected here.
        if(password.isNullOrBlank()){
            resetResult.setValue(
                ApiResult(
                    null,
                    ResultStatus(
                        "-1",
                        "请输入要设置的密码"
                    )
                )
            )
            return
        }

        // Length counts every character, including inner spaces: "12345" (5) fails and "123456"
        // (6) passes.
        if(password.length < 6){
            resetResult.setValue(
                ApiResult(
                    null,
                    ResultStatus(
                        "-1",
                        "密码至少6位"
                    )
                )
            )
            return
        }

        val request = ForgetPasswordApi.Request()
        request.setMobile(mobile)
        request.setPin(pin)
        // The request field is passwd, not password.
        request.setPasswd(password)

        repository?.resetPassword(request) {
            resetResult.setValue(it)
        }
    }

    /**
     * Applies the same mobile checks as resetPassword but posts failures to verificationResult;
     * picKey is passed on without any check.
     */
    fun requestVerificationCode(mobile: String?, picCode: String?, picKey: String?) {
        // 检测输入
        if(TextUtils.isEmpty(mobile)) {
            verificationResult.setValue(
                ApiResult(
                    null,
                    ResultStatus(
                        "-1",
                        "手机号不能为空"
                    )
                )
            )
            return
        }
        // 校验
        if(mobile?.length != 11){
            verificationResult.setValue(
                ApiResult(
                    null,
                    ResultStatus(
                        "-1",
                        "请输入11位手机号"
                    )
                )
            )
            return
        }

        if(TextUtils.isEmpty(picCode)){
            verificationResult.setValue(
                ApiResult(
                    null,
                    ResultStatus(
                        "-1",
                        "请输入图片验证码"
                    )
                )
            )
            return
        }

        val request = VerificationCodeApi.Request(mobile, picCode, picKey)
        repository?.requestVerificationCode(request) {
            verificationResult.setValue(it)
        }
    }
}
