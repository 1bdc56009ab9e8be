/*
 * Exception type that carries only a message, with no cause or extra data.
 */
package fleet.api

class UnwrappingException(message: String) : Exception(message)
