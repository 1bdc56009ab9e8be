/*
 * Hashes file bytes with SHA-1 and wraps the 20-byte digest in a Blob.
 */
package fleet.api

import fleet.rpc.core.Blob
import java.security.MessageDigest

public fun fileHash(bytes: ByteArray): Blob =
  Blob(MessageDigest.getInstance("SHA-1").digest(bytes))
