/*
 * Holds the editable state of the order-completion page as one serializable value: address parts,
 * phone, image, remark and coordinates.
 */
package net.belmelor.kfwknight.ui.completeorder

import java.io.Serializable

public class PageDataWrapper : Serializable {

     var addressTitle: String = ""

     var addressDetail: String = ""

     var addressDoor: String  = ""

     var phone: String = ""

     var imageUrl: String = ""

     var remarkInfo: String = ""

     var lat: Double = 0.0

     var lng: Double = 0.0

    /**
     * Copies every field into a new instance. The fields are immutable strings and doubles, so the
     * copy shares no mutable state.
     */
    fun deepCopy():PageDataWrapper{
        val wrapper = PageDataWrapper()
        wrapper.addressTitle=addressTitle
        wrapper.addressDetail=addressDetail
        wrapper.addressDoor=addressDoor
        wrapper.phone=phone
        wrapper.imageUrl=imageUrl
        wrapper.remarkInfo=remarkInfo
        wrapper.lat=lat
        wrapper.lng=lng
        return wrapper
    }
}
