/*
 * A Gson TypeToken that captures ArrayList<CreditCardBrand> for deserializing lists.
 */
package app.parse

import app.model2.CreditCardBrand

import com.google.gson.reflect.TypeToken

class ListTypeToken : TypeToken<ArrayList<CreditCardBrand>>()
