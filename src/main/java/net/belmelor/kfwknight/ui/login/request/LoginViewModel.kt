/*
 * Checks login, signup and verification-code input, then passes valid requests to an
 * OrderRepository and publishes each outcome as an ApiResult through MutableResult channels that
 * callers reach via the getters. Input that fails a check never reaches the repository. Instead, a
 * local ApiResult with null data and status code "-1" plus a message is posted. The repository is
 * created only in onCreate, so this ViewModel must observe a lifecycle before any request method
 * runs; until then the safe-calls skip the request and nothing is posted.
 */
package net.belmelor.kfwknight.ui.login.request

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import result.ApiResult
import result.ResultStatus
import com.kunminx.architecture.domain.message.MutableResult
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.net.api.LoginApi
import net.belmelor.net.api.SignupApi
import net.belmelor.net.api.VerificationCodeApi
import net.belmelor.net.util.DeviceUtils

class LoginViewModel: ViewModel(), DefaultLifecycleObserver {

    /**
     * Carries repository login responses and also the local validation failures from login,
     * signup, validateLoginInput and requestVerificationCode.
     */
    private val loginResult = MutableResult<ApiResult<LoginApi.Response>>()
    fun getLoginResult(): MutableResult<ApiResult<LoginApi.Response>> {
        return loginResult
    }
    // 注册
    private val signupResult = MutableResult<ApiResult<SignupApi.Response>>()
    fun getSignupResult(): MutableResult<ApiResult<SignupApi.Response>>{
        return signupResult
    }
    // 获取验证码
    private val verificationResult = MutableResult<ApiResult<VerificationCodeApi.Response>>()
    fun getVerificationResult(): MutableResult<ApiResult<VerificationCodeApi.Response>>{
        return verificationResult
    }

    /**
     * Stays null until onCreate supplies a LifecycleOwner to build the repository.
     */
    private var repository: OrderRepository? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = OrderRepository(owner)
    }

    /**
     * Checks run in order and the first failure wins: empty mobile, then blank password, then
     * agreement. A null password passes the blank check, and only an explicit false for
     * isConfirmed blocks, so a null value proceeds.
     */
    fun login(isConfirmed: Boolean?, mobile: String?, password: String?) {
        // 检测输入
        if(TextUtils.isEmpty(mobile)) {
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "手机号不能为空")))
            return
        }

        if(password != null && password.isBlank()){
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "密码不能为空")))
            return
        }
        if (isConfirmed == false) {
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "未勾选用户协议")))
            return
        }
        val request = LoginApi.Request()

        // With no known location the city is sent as an empty string rather than null.
        val location = UserSession.getInstance().getLocation().value
        val cityCode = location?.city ?: ""
        request.city = cityCode
        request.device_token = DeviceUtils.getDeviceInfo()
        request.mobile = mobile
        request.password = password

        // The repository result is posted unchanged, so success and server errors both arrive on
        // loginResult.
        repository?.login(request) {
            loginResult.setValue(it)
        }
    }

    /**
     * Checks mobile, then pin, then password; unlike login there is no agreement check.
     */
    fun signup(mobile: String?, pin: String?, password: String?, name: String?) {
        // 检测输入
        if(TextUtils.isEmpty(mobile)){
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "手机号不能为空")))
            return
        }

        if(TextUtils.isEmpty(pin) ){
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "请输入验证码")))
            return
        }

        if(password != null && password.isBlank()){
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "密码不能为空")))
            return
        }

        val request = SignupApi.Request()
        request.mobile = mobile
        request.password = password
        request.pin = pin

        repository?.signup(request){
            signupResult.setValue(it)
        }
    }

    /**
     * Runs the same first two checks as login without sending anything. A false return means an
     * error has already been posted to loginResult.
     */
    fun validateLoginInput(mobile: String?, password: String?): Boolean{
        // 检测输入
        if(TextUtils.isEmpty(mobile)){
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "手机号不能为空")))
            return false
        }

        if(password != null && password.isBlank()){
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "密码不能为空")))
            return false
        }

        return true
    }

    /**
     * Only mobile and picCode are checked; picKey goes into the request as given, even if null.
     */
    fun requestVerificationCode(mobile: String?, picCode: String?, picKey: String?) {
        // 检测输入
        if (TextUtils.isEmpty(mobile)){
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "手机号不能为空")))
            return
        }
        if(TextUtils.isEmpty(picCode)){
            loginResult.setValue(ApiResult(null, ResultStatus("-1", "请输入图片验证码")))
            return
        }

        val request = VerificationCodeApi.Request(mobile, picCode, picKey)
        repository?.requestVerificationCode(request) {
            verificationResult.setValue(it)
        }
    }
}
