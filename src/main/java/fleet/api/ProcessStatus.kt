/*
 * Enumerates the process states as a serializable enum, written by constant name.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
enum class ProcessStatus {
  Idle,
  Run,
  Sleep,
  Stop,
  Zombie,
  Unknown,
  Tracing,
  Dead,
  Wakekill,
  Waking,
  Parked,
  UninterruptibleDiskSleep
}
