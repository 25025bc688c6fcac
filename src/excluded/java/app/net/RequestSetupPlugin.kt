package app.net

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline

object RequestSetupPlugin : ClientHook<suspend (HttpRequestBuilder, suspend () -> Unit) -> Unit> {

    override fun install(
        client: HttpClient,
        handler: suspend (HttpRequestBuilder, suspend () -> Unit) -> Unit,
    ) {
        // Hands the request builder and the pipeline's proceed step to the handler
        client.requestPipeline.intercept(HttpRequestPipeline.Before) {
            // Passing proceed lets the handler run code after the remaining request phases finish,
            // not only before them.
            handler(context, ::proceed)
        }
    }

}
