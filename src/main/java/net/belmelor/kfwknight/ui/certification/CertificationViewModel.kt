/*
 * Keeps the certification form's input and sends it through an AccountRepository, posting each
 * result to a LiveData the screen observes. bindLifecycle must run first; until it does, the
 * submit and token calls do nothing and post nothing. The screen sets the fields before it checks
 * or submits the form.
 */
package net.belmelor.kfwknight.ui.certification

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.CertificationApi
import net.belmelor.net.api.GetQiNiuTokenApi
import result.ApiResult

class CertificationViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Null until bindLifecycle runs; every call uses ?. so it is skipped while this is null.
     */
    private var repository: AccountRepository? = null
    val certificationResult = MutableLiveData<ApiResult<CertificationApi.Response>>()
    val qiNiuTokenResult = MutableLiveData<ApiResult<GetQiNiuTokenApi.Response>>()

    var name: String = ""
    var idCard: String = ""
    var contactName: String = ""
    var contactMobile: String = ""
    var province: String = ""
    var city: String = ""
    var district: String = ""
    var idCardFile: File = File("")
    var portraitFile: File = File("")

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        repository = AccountRepository(lifecycleOwner)
    }

    fun submitCertification(courierId: Int) {
        repository?.submitCertification(
            CertificationApi.Request()
                .setCourier_id(courierId)
                .setName(name)
                .setId_card(idCard)
                .setContact_mobile(contactMobile)
                .setContact_name(contactName)
                .setProvince(province)
                .setCity(city)
                .setDistrict(district),
            { certificationResult.value = it }
        )
    }

    /**
     * Province and district are not checked, so a form with only city filled still counts as
     * complete; both files must exist.
     */
    fun isFormComplete(): Boolean {
        return name.isNotEmpty() &&
                idCard.isNotEmpty() &&
                contactName.isNotEmpty() &&
                contactMobile.isNotEmpty() &&
                city.isNotEmpty() &&
                idCardFile.exists() &&
                portraitFile.exists()
    }

    fun isValidIdCard(idCard: String): Boolean {
        // Accepts exactly 18 digits or X/x in any position: "11010119900307123X" passes, a
        // 17-character string fails.
        return idCard.length == 18 && idCard.matches(Regex("^[0-9Xx]{18}$"))
    }

    fun isValidPhone(phone: String): Boolean {
        // Eleven digits, 1 then 3–9: "13912345678" passes, "12912345678" fails.
        return phone.matches(Regex("^1[3-9]\\d{9}$"))
    }

    fun requestQiNiuToken(key: String, type: Int){
        repository?.getQiNiuToken(key, type, { this.qiNiuTokenResult.value = it })
    }
}
