/*
 * Pairs a deleted protocol path with its stored content handle and file attributes.
 */
package fleet.api.workspace.document

import fleet.api.FileAttributes
import fleet.api.ProtocolPath

data class DeletedPath(
    val path: ProtocolPath,
    val content: ContentStorageApi.BlobObjectHandle,
    val fileAttributes: FileAttributes,
)
