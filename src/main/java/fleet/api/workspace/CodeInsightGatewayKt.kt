/*
 * Helpers on DocumentLocation that set and test a flag in its meta map, and read its file name.
 */
@file:JvmName("CodeInsightGatewayKt")

package fleet.api.workspace

const val WithoutErrorHighlightingKey: String = "withoutHighlighting"

fun DocumentLocation.withoutErrorHighlighting(): DocumentLocation {
  // A null meta counts as empty. Adding the key replaces any earlier value, and copy leaves the
  // receiver unchanged.
  val currentMeta = meta ?: emptyMap()
  return copy(meta = currentMeta + mapOf(WithoutErrorHighlightingKey to "true"))
}

/**
 * Only the exact string "true" counts, and a null meta gives false.
 */
fun DocumentLocation.isWithoutErrorHighlighting(): Boolean = meta?.get(WithoutErrorHighlightingKey) == "true"

val DocumentLocation.filename: String
  get() = this.fileAddress.path.name
