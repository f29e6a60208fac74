/*
 * Mutable holder filled field by field. Every String starts empty, except phoneType, which stays
 * null until it is set. hasBindThemeId starts false.
 */
package com.quavafen.callmodule.data.model

/**
 * What is known of a phone number: its region and line type (from the number-prefix database)
 * and the contact it belongs to.
 */
class PhoneNumberInfo {
    var phoneNumber: String = ""
    var province: String = ""
    var city: String = ""
    var zipCode: String = ""
    var areaCode: String = ""
    var phoneType: String? = null
    var contactName: String = ""
    var hasBindThemeId: Boolean = false
    var contactPatternIndex: String = ""
    var contactId: String = ""
}
