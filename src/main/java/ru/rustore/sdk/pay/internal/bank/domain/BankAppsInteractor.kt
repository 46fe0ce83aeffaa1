/*
 * Fetches the SBP bank list. A GET request is built lazily and sent through the connection client,
 * and the JSON reply is mapped to BankItem values in array order.
 */
package ru.rustore.sdk.pay.internal.bank.domain

import org.json.JSONArray
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.connection.ConnectionClient
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFromCallable

/** Banks that take SBP payments: GET api/v1/sbp/banks -> {"banks": [{name, logoUrl, packageName, scheme}]}. */
internal class BankAppsInteractor(private val connection: ConnectionClient) {
    fun getBankApps(): Single<List<BankItem>> =
        SingleFromCallable { GetRequest("api/v1/sbp/banks") }
            .flatMap { connection.createRequest(it) }
            .map { result ->
                val json = JSONObject(result.responseBody)
                // The array may sit under a body wrapper or at the top level; with no banks array
                // the result is an empty list.
                val array = (json.optJSONObject("body") ?: json).optJSONArray("banks") ?: JSONArray()
                List(array.length()) {
                    val bank = array.getJSONObject(it)
                    // name and scheme are required, and a missing one throws JSONException, which
                    // fails the Single. logoUrl and packageName fall back to empty strings.
                    BankItem(
                        Bank(bank.getString("name")),
                        Url(bank.optString("logoUrl")),
                        PackageName(bank.optString("packageName")),
                        BankApp(bank.getString("scheme")),
                    )
                }
            }
}
