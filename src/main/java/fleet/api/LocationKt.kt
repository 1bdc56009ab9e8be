/*
 * Turns a location into a start and end offset pair, falling back to zero.
 */
@file:JvmName("LocationKt")

package fleet.api

fun Location.navigationRange(): Pair<Long, Long> =
  navigationRangeOptional() ?: (0L to 0L)

/**
 * Gives null for other kinds, such as Unknown; a SourcePosition gives an empty range, so offset 7
 * yields 7 to 7.
 */
fun Location.navigationRangeOptional(): Pair<Long, Long>? =
  when (this) {
    is SourcePosition -> offset to offset
    is SymbolLocation -> targetRange.start to targetRange.end
    is SourceRange -> range.start to range.end
    else -> null
  }
