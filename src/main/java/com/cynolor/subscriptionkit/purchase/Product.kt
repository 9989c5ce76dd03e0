/*
 * Holds one store product as mapped by Gson: only fields marked with Expose are read, and
 * SerializedName gives the snake_case JSON keys. Public properties have private setters, so
 * callers can only read them. Equality and hashing cover all seven fields, so two products with
 * the same id but different prices are not equal.
 */
package com.cynolor.subscriptionkit.purchase

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Product {

    @Expose
    var productId: String? = null
        private set

    @Expose
    var type: ProductType? = null
        private set

    @Expose
    private var price: String? = null

    /**
     * Price in millionths of the currency unit, so 1.99 is 1990000; stays 0 when the JSON lacks
     * the key.
     */
    @SerializedName("price_amount_micros")
    @Expose
    var priceAmountMicros: Long = 0
        private set

    @SerializedName("price_currency_code")
    @Expose
    var priceCurrencyCode: String? = null
        private set

    @Expose
    private var title: String? = null

    @Expose
    private var description: String? = null

    /**
     * Compares every field, including the private price, title and description, so a change in any
     * of them makes two products unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false
        if (productId != other.productId
                || type != other.type
                || price != other.price
                || priceAmountMicros != other.priceAmountMicros
                || priceCurrencyCode != other.priceCurrencyCode
                || title != other.title
                || description != other.description) {
            return false
        }
        return true
    }

    /**
     * Combines the same seven fields as equals using the multiplier 31, with 0 for null, so equal
     * products always hash alike.
     */
    override fun hashCode(): Int {
        var result = productId?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + priceAmountMicros.hashCode()
        result = 31 * result + (priceCurrencyCode?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Product(productId=$productId, type=$type, price=$price, priceAmountMicros=$priceAmountMicros, priceCurrencyCode=$priceCurrencyCode, title=$title, description=$description)"
    }
}
