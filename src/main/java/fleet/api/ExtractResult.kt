/*
 * Models an extraction outcome as three serializable variants, each tagged by its serial name so
 * decoding can pick the matching subclass.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ExtractResult {
	/**
	 * Progress is nullable, so an Extracting update can carry no progress details.
	 */
	@Serializable
	@SerialName("Extracting")
	class Extracting(val progress: ExtractProgressInformation?)
		: ExtractResult()

	@Serializable
	@SerialName("Done")
	class Done(val path: ProtocolPath)
		: ExtractResult()

	@Serializable
	@SerialName("Failed")
	class Failed(val failure: ExtractFailure)
		: ExtractResult()
}
