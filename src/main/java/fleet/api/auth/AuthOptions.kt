/*
 * Holds two string constants that serve as keys for authentication options.
 */
package fleet.api.auth

const val SPACE_AUTH_KEY: String = "SPACE_OAUTH"
const val WAITING_LIST_KEY: String = "WAITING_LIST"
