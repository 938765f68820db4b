package bramerex.ru.zalvitix.network

import bramerex.ru.zalvitix.error.ErrorHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback whose failures go to ErrorHandler; subclasses handle the response.
 */
abstract class BaseCallback<T> : Callback<T> {

    /**
     * Left empty, so responses, error statuses included, are ignored unless a subclass overrides
     * this.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        ErrorHandler().handle(t)
    }
}
