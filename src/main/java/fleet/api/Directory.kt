/*
 * Serializable Location variant that identifies a directory solely by its file address.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
public data class Directory(
  val fileAddress: FileAddress,
) : Location
