/*
 * Gson model carrying the web socket link returned by the server.
 */
package com.valsalia.apps.mydoro.api.models

import com.google.gson.annotations.SerializedName

data class WebSocketMessage(
    @SerializedName("web_socket_link")
    val webSocketLink: String
)
