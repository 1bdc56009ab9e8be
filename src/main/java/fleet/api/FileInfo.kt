/*
 * Serializable record for one file entry; the optional fields default to null, and the content
 * hash is encoded with BlobSerializer.
 */
package fleet.api

import fleet.rpc.core.Blob
import fleet.rpc.core.BlobSerializer
import kotlinx.serialization.Serializable

@Serializable
data class FileInfo(val name: String,
                    val fileType: FileType,
                    val symlinkTarget: SymlinkTarget? = null,
                    val attributes: FileAttributes? = null,
                    @Serializable(BlobSerializer::class)
                    val contentSha1: Blob? = null)
