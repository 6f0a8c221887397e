// Stand-in for the chat client library's exceptions (the library is not served); not the real thing.
package chat.rocket.common

open class RocketChatException(message: String, cause: Throwable? = null) : Exception(message, cause)
class RocketChatApiException(val errorType: String?, message: String) : RocketChatException(message)
class RocketChatAuthException(message: String) : RocketChatException(message)
class RocketChatNetworkErrorException(message: String, cause: Throwable? = null) : RocketChatException(message, cause)
