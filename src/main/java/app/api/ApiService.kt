/*
 * The Retrofit service interface ApiClient creates, holding every ApiEndpoints call.
 */
package app.api

interface ApiService : ApiEndpoints
