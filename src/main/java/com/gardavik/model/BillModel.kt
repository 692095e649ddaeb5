/*
 * Holds one bill or expense line and carries it between screens as a Parcelable. The primary
 * constructor takes fourteen fields; remarks and state live outside it, are written last in
 * writeToParcel and are read last in the Parcel constructor, so both methods must keep the same
 * order. Alias properties read and write the same backing fields under other names. equals,
 * hashCode and toString cover only the fourteen constructor fields.
 */
package com.gardavik.model

import android.os.Parcel
import android.os.Parcelable
import com.gardavik.model.Attachment

class BillModel(
    var billTypeName: String? = null,
    var billTypeId: String? = null,
    var billNum: String? = null,
    var date: String? = null,
    var billAmount: Double? = null,
    var approveAmount: Double? = null,
    var odExpenseApproveAmount: String? = null,
    var maxAmount: Double? = null,
    var description: String? = null,
    var billPhotos: ArrayList<Attachment>? = null,
    var distance: Double? = null,
    var rate: Double? = null,
    var isLinkedWithOd: Boolean? = null,
    var approverBillPhotos: ArrayList<Attachment>? = ArrayList()
) : Parcelable {
    /**
     * Not part of equals, hashCode or toString, so two bills that differ only here compare equal.
     */
    var remarks: String? = null

    // Under the names the bill form and the claim screens use
    var typeName: String?
        get() = billTypeName
        set(value) { billTypeName = value }
    var typeId: String?
        get() = billTypeId
        set(value) { billTypeId = value }
    var billNumber: String?
        get() = billNum
        set(value) { billNum = value }
    var amount: Double?
        get() = billAmount
        set(value) { billAmount = value }
    /**
     * unit writes distance, so setting unit changes the value that equals, hashCode and the parcel
     * see.
     */
    var unit: Double?
        get() = distance
        set(value) { distance = value }
    var attachments: ArrayList<Attachment>?
        get() = billPhotos
        set(value) { billPhotos = value }
    // Under the names the on-duty expense lists use; the approved amount as the server sent it
    val expenseType: String?
        get() = billTypeName
    val approvedAmount: String?
        get() = odExpenseApproveAmount
    /**
     * Starts at 1 and, like remarks, is left out of equals and hashCode but survives parcelling.
     */
    var state = 1

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later value. Nullable numbers go through readValue, so a null written by writeValue
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        ArrayList<Attachment>().apply { parcel.readList(this, Attachment::class.java.classLoader) },
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        ArrayList<Attachment>().apply { parcel.readList(this, Attachment::class.java.classLoader) }
    ) {
        // The constructor body runs after the primary constructor has consumed fourteen values, so
        // these two are read last, matching writeToParcel.
        remarks = parcel.readString()
        state = parcel.readInt()
    }
    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillModel) return false

        // The Double? fields compare with equals, and the attachment lists compare through
        // ArrayList equality.
        return billTypeName == other.billTypeName &&
                billTypeId == other.billTypeId &&
                billNum == other.billNum &&
                date == other.date &&
                billAmount == other.billAmount &&
                approveAmount == other.approveAmount &&
                odExpenseApproveAmount == other.odExpenseApproveAmount &&
                maxAmount == other.maxAmount &&
                description == other.description &&
                billPhotos == other.billPhotos &&
                distance == other.distance &&
                rate == other.rate &&
                isLinkedWithOd == other.isLinkedWithOd &&
                approverBillPhotos == other.approverBillPhotos
    }

    override fun hashCode(): Int {
        // Uses the same fourteen fields as equals, folded with factor 31 and 0 for nulls, so equal
        // bills always hash alike.
        var result = 0
        result = 31 * result + (billTypeName?.hashCode() ?: 0)
        result = 31 * result + (billTypeId?.hashCode() ?: 0)
        result = 31 * result + (billNum?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (billAmount?.hashCode() ?: 0)
        result = 31 * result + (approveAmount?.hashCode() ?: 0)
        result = 31 * result + (odExpenseApproveAmount?.hashCode() ?: 0)
        result = 31 * result + (maxAmount?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (billPhotos?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (rate?.hashCode() ?: 0)
        result = 31 * result + (isLinkedWithOd?.hashCode() ?: 0)
        result = 31 * result + (approverBillPhotos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // remarks and state are not printed.
        return "BillModel(billTypeName=$billTypeName, billTypeId=$billTypeId, billNum=$billNum, date=$date, billAmount=$billAmount, approveAmount=$approveAmount, odExpenseApproveAmount=$odExpenseApproveAmount, maxAmount=$maxAmount, description=$description, billPhotos=$billPhotos, distance=$distance, rate=$rate, isLinkedWithOd=$isLinkedWithOd, approverBillPhotos=$approverBillPhotos)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billTypeName)
        parcel.writeString(billTypeId)
        parcel.writeString(billNum)
        parcel.writeString(date)
        // writeValue tags the value's type, which lets null amounts survive the round trip;
        // writeDouble could not carry null.
        parcel.writeValue(billAmount)
        parcel.writeValue(approveAmount)
        parcel.writeString(odExpenseApproveAmount)
        parcel.writeValue(maxAmount)
        parcel.writeString(description)
        // A null list is written as length -1 and readList then adds nothing, so a null billPhotos
        // or approverBillPhotos comes back as an empty ArrayList.
        parcel.writeList(billPhotos)
        parcel.writeValue(distance)
        parcel.writeValue(rate)
        parcel.writeValue(isLinkedWithOd)
        parcel.writeList(approverBillPhotos)
        parcel.writeString(remarks)
        parcel.writeInt(state)
    }

    /**
     * Named CREATOR so the Android framework finds it as the static creator field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<BillModel> {
        override fun createFromParcel(parcel: Parcel): BillModel {
            return BillModel(parcel)
        }

        override fun newArray(size: Int): Array<BillModel?> {
            return arrayOfNulls(size)
        }
    }
}
